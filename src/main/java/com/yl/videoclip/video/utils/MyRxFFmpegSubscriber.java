/*
 * Each instance covers one ffmpeg job writing to dstPath. The constructor builds and shows the
 * dialog at once, progress callbacks update its text, and onFinish, onCancel or onError end the
 * job. isEnd is shared between those callbacks and the dialog's dismiss listener, which calls exit
 * only while the job is running. type only picks the tool name used in every message.
 */
package com.yl.videoclip.video.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.ToastUtil;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 剪辑工具的ffmpeg任务：处理中显示进度对话框，完成后通知媒体库新文件并显示保存位置；
 * 处理中关闭对话框（返回键）即取消任务。取消或失败时删除未完成的文件。
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {

    private Context mContext;
    private String type;
    private String dstPath;
    private CustomCancelDialog dialog;
    private TextView tvContent;
    private ImageView ivConfirm;
    private ImageView ivLoad;
    /**
     * Set once the job has ended, so closing the dialog afterwards cancels nothing.
     */
    private boolean isEnd = false;

    public MyRxFFmpegSubscriber(Context context, String type, String dstPath) {
        mContext = context;
        this.type = type;
        this.dstPath = dstPath;
        // The dialog gives its views back through callBack; until then the view fields are null,
        // which is why onProgress and showEnd check tvContent.
        dialog = new CustomCancelDialog(context, "clip", getName() + "中，请稍候...", new CustomCancelDialog.Listener_Clip() {
            @Override
            public void callBack(TextView tvContent, ImageView ivConfirm, ImageView ivCancel, ImageView ivLoad, boolean status) {
                // Called with false when the dialog is built: keep its views for the reports.
                if (!status) {
                    MyRxFFmpegSubscriber.this.tvContent = tvContent;
                    MyRxFFmpegSubscriber.this.ivConfirm = ivConfirm;
                    MyRxFFmpegSubscriber.this.ivLoad = ivLoad;
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Once the job has ended, dismissing only closes the dialog.
                if (!isEnd) {
                    RxFFmpegInvoke.getInstance().exit();
                }
            }
        });
        dialog.show();
    }

    /**
     * 工具名称
     */
    private String getName() {
        // type is matched exactly; any other value gets the generic name.
        switch (type) {
            case "cut_time":
                return "视频剪切";
            case "cut_zip":
                return "视频压缩";
            case "cut_pts":
                return "视频变速";
            case "sizing":
                return "视频裁剪";
            default:
                return "视频处理";
        }
    }

    @Override
    public void onFinish() {
        isEnd = true;
        FileUtil.sendBroadcastFile(mContext, new File(dstPath));
        showEnd(getName() + "完成，已保存到：\n" + dstPath);
    }

    /**
     * @param progress     进度百分比
     * @param progressTime 已处理的时长，微秒
     */
    @Override
    public void onProgress(int progress, long progressTime) {
        if (tvContent != null) {
            // With type "cut_time" and progress 42 this shows "视频剪切中 42%"; progressTime is not
            // used.
            tvContent.setText(getName() + "中 " + progress + "%");
        }
    }

    @Override
    public void onCancel() {
        isEnd = true;
        // Removes the partial output. File.delete returns false without throwing when there is no
        // file, and that result is ignored.
        new File(dstPath).delete();
        ToastUtil.showShort(mContext, getName() + "已取消");
    }

    @Override
    public void onError(String message) {
        isEnd = true;
        new File(dstPath).delete();
        showEnd(getName() + "失败：" + message);
    }

    /**
     * The dialog stays with the result and its confirm button closes it.
     */
    private void showEnd(String text) {
        // ivLoad and ivConfirm are set together with tvContent in the dialog callback, so this one
        // check covers all three.
        if (tvContent != null) {
            tvContent.setText(text);
            ivLoad.setVisibility(View.GONE);
            ivConfirm.setVisibility(View.VISIBLE);
        }
    }
}

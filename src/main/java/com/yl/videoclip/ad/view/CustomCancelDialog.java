/*
 * Confirmation dialog with two image buttons, several modes chosen by a type string, and an
 * optional native feed ad under the text. The constructors only store text, listener and the ad
 * flag; onCreate inflates the layout, configures it in setViews and logs an analytics event.
 * Button listeners are attached only after delayMillis, which is 1500 ms unless a mode, the ad
 * check or the huawei exit case sets it to 0, so clicks before then do nothing. Confirm calls
 * whichever listener a constructor set, clears the "custom" feed tag and dismisses.
 */
package com.yl.videoclip.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.GlideLoadUtils;

public class CustomCancelDialog extends Dialog {

    private Context mContext;
    private LayoutInflater inflater;
    private View contentView;
    private Listener listener;
    private Listener_Clip listener_clip;
    private Listener_Input listener_input;
    /**
     * Only the two constructors taking isShow change this. When it is false, no feed ad is
     * requested even if ads are allowed.
     */
    private boolean showAD = true;
    /**
     * Defaults for the content, confirm and cancel text, kept when a constructor receives an empty
     * string.
     */
    private String s_content = "请确定";
    private String s_confirm = "确定";
    private String s_cancel = "取消";
    private String s_title = "";
    /**
     * The handled values are "input", "clip", "cancel", "sizing", "cut_time", "cut_zip" and
     * "cut_pts"; an empty or any other value gives the plain layout.
     */
    private String s_type = "";
    private FrameLayout mFeedContainer;
    private TextView tvContent;
    private ListenerCut listenerCut;

    /**
     * Sets no confirm listener, so confirm only clears the feed tag and dismisses, while cancel
     * reports false to listenerCut instead of dismissing.
     */
    public CustomCancelDialog(Context context, ListenerCut listenerCut) {
        super(context, R.style.CustomDialog);
        this.listenerCut = listenerCut;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public CustomCancelDialog(Context context, String content,
                              Listener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        mContext = context;
        if (!TextUtils.isEmpty(content)) {
            this.s_content = content;
        }
        inflater = LayoutInflater.from(context);
    }

    /*控制是否显示广告，创建对话框*/
    public CustomCancelDialog(Context context, String content,
                              Boolean isShow,
                              Listener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        mContext = context;
        showAD = isShow;
        if (!TextUtils.isEmpty(content)) {
            this.s_content = content;
        }
        inflater = LayoutInflater.from(context);
    }

    /*模式不同，创建对话框*/
    public CustomCancelDialog(Context context, String type, String content,
                              Listener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        mContext = context;
        if (!TextUtils.isEmpty(content)) {
            this.s_content = content;
        }
        if (!TextUtils.isEmpty(type)) {
            this.s_type = type;
        }
        inflater = LayoutInflater.from(context);
    }

    /*模式不同，控制是否显示广告，创建对话框*/
    public CustomCancelDialog(Context context, String type, String content,
                              Listener listener, boolean isShow) {
        // Unlike the other constructors, this one copies content and type as given, without
        // keeping the defaults for empty values.
        super(context, R.style.CustomDialog);
        this.listener = listener;
        mContext = context;
        showAD = isShow;
        s_content = content;
        s_type = type;
        inflater = LayoutInflater.from(context);
    }

    public CustomCancelDialog(Context context, String type, String content,
                              Listener_Clip listener) {
        super(context, R.style.CustomDialog);
        this.listener_clip = listener;
        mContext = context;
        if (!TextUtils.isEmpty(content)) {
            this.s_content = content;
        }
        if (!TextUtils.isEmpty(type)) {
            this.s_type = type;
        }
        inflater = LayoutInflater.from(context);
    }

    /*输入模式*/
    public CustomCancelDialog(Context context, String type, String content,
                              Listener_Input listener) {
        super(context, R.style.CustomDialog);
        this.listener_input = listener;
        mContext = context;
        if (!TextUtils.isEmpty(content)) {
            this.s_content = content;
        }
        if (!TextUtils.isEmpty(type)) {
            this.s_type = type;
        }
        inflater = LayoutInflater.from(context);
    }

    /*自定义标题和按钮文字，创建对话框*/
    public CustomCancelDialog(Context context, String title, String content, String leftType,
                              String rightType,
                              Listener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        mContext = context;
        if (!TextUtils.isEmpty(content)) {
            this.s_content = content;
        }
        if (!TextUtils.isEmpty(leftType)) {
            s_confirm = leftType;
        }
        if (!TextUtils.isEmpty(rightType)) {
            s_cancel = rightType;
        }
        if (!TextUtils.isEmpty(title)) {
            s_title = title;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViews();
        MobclickAgent.onEvent(mContext, "twice_dialog");
    }

    private void setViews() {
        contentView = inflater.inflate(R.layout.layout_dialog_custom, null);
        this.setContentView(contentView);
        tvContent = contentView.findViewById(R.id.tv_content);
        ImageView ivCancel = contentView.findViewById(R.id.iv_left);
        ImageView ivConfirm = contentView.findViewById(R.id.iv_right);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView etInput = contentView.findViewById(R.id.et_input);
        ImageView ivLoad = contentView.findViewById(R.id.iv_load);
        if (TextUtils.isEmpty(s_title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(s_title);
        }
        if (TextUtils.isEmpty(s_type)) {
            etInput.setVisibility(View.GONE);
        } else if ("input".equals(s_type)) {
            // Input mode shows the prompt in the title and hides the content text; the confirm
            // click passes the trimmed input to listener_input.
            etInput.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(s_content);
        } else if ("clip".equals(s_type)) {
            // Clip mode hides both buttons and hands the views to listener_clip with status false
            // before showing the loading image. It needs the Listener_Clip constructor, since
            // listener_clip is null otherwise.
            tvContent.setGravity(Gravity.CENTER);

            ivCancel.setVisibility(View.GONE);
            ivConfirm.setVisibility(View.GONE);

            listener_clip.callBack(tvContent, ivConfirm, ivCancel, ivLoad, false);

            ivLoad.setVisibility(View.VISIBLE);
            GlideLoadUtils.loadResource(mContext, mContext.getDrawable(R.mipmap.image_loading),
                    ivLoad);
        } else if ("cancel".equals(s_type)) {
            // Cancel mode moves the content into the title and hides the content text.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(s_content);
            tvContent.setVisibility(View.GONE);
        }
        mFeedContainer = contentView.findViewById(R.id.feed_container);
        // Runs for every mode after the mode handling, even where tvContent was hidden.
        tvContent.setText(s_content);

        // These four modes attach the listeners at once and keep the window's default width; all
        // other modes widen the window to the full screen width.
        if ("sizing".equals(s_type) || "cut_time".equals(s_type) || "cut_zip".equals(s_type) || "cut_pts".equals(s_type)) {
            delayMillis = 0;
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(s_content);
            tvContent.setVisibility(View.GONE);
        } else {
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = this.mContext.getResources().getDisplayMetrics();
            lp.width = (int) (d.widthPixels * 1.0); //宽度
            dialogWindow.setAttributes(lp);
        }


        // Each call builds a new ADUtils, which repeats the server check. When ads cannot show,
        // the listeners attach at once; when they can, back and outside taps no longer close the
        // dialog.
        if (!new ADUtils("GMNativeAd", this.mContext).regex()) {
            delayMillis = 0;
        } else {
            /*有广告时不可点击外部或返回关闭*/
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }


        // The ad is requested only when ads are allowed, showAD is true and isHuaWeiAndBack
        // agrees. Its callback then preloads another ad with the same slot arguments.
        if (new ADUtils("GMNativeAd", this.mContext).regex() && showAD) {
            if (isHuaWeiAndBack()) {
                new Ad_Feed_Utils().show_ad(this.mContext, mFeedContainer, Constant.CSJ_AD_Feed_03, 26, "custom",
                        new Ad_Feed_Utils.ListenerPreAD() {
                            @Override
                            public void success(boolean isSuccess) {
                                new Ad_Feed_Utils().preAD(mContext, Constant.CSJ_AD_Feed_03, 26);
                            }
                        });
            }
        }

        // delayMillis is read here, after every step above has had its chance to set it to 0.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a ListenerCut the dialog stays open and the caller gets false;
                        // otherwise the click just dismisses. The feed tag is cleared either way.
                        if (listenerCut != null) {
                            listenerCut.callBack(false);
                        } else {
                            dismiss();
                        }
                        Ad_Feed_Utils.cancelTag("custom");
                    }
                });
                ivConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first non-null listener runs, checked in the order listener,
                        // listener_input, listener_clip, and the clip listener gets status true.
                        // Dismiss follows in every case.
                        if (listener != null) {
                            listener.callBack();
                        } else if (listener_input != null) {
                            listener_input.callBack(etInput.getText().toString().trim());
                        } else if (listener_clip != null) {
                            listener_clip.callBack(tvContent, ivConfirm, ivCancel, ivLoad, true);
                        }
                        Ad_Feed_Utils.cancelTag("custom");
                        dismiss();
                    }
                });

            }
        }, delayMillis);
    }

    /**
     * Field initialisers run before the constructor body, so this is 1500 when setViews starts.
     */
    int delayMillis = 1500;


    public interface Listener_Clip {
        void callBack(TextView tvContent, ImageView ivConfirm, ImageView ivCancel, ImageView ivLoad, boolean status);
    }

    public interface Listener_Input {
        void callBack(String number);
    }

    public interface Listener {
        void callBack();
    }

    public interface ListenerCut {
        void callBack(boolean status);
    }

    /**
     * Returns false only for the "huawei" channel when the content contains "退出", and in that case
     * it also zeroes delayMillis. Example: channel "huawei" with content "请确定" gives true, and a
     * null channel gives true.
     */
    private boolean isHuaWeiAndBack() {

        String channel = MyApplication.getChannel();
        if (channel != null && "huawei".equals(channel)) {
            if (s_content != null && s_content.contains("退出")) {
                delayMillis = 0;
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

}

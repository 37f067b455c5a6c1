/*
 * Shows a permission prompt as a dialog styled with CustomDialog, whose text and button actions
 * depend on the type string "reject_authorization" or "request_per". The constructors store the
 * type, texts and optional callbacks, and onCreate then inflates the layout and wires the two
 * image buttons. Cancel reports a refusal through Listener or Listener_Result. Confirm either
 * reports acceptance or, after a refusal, opens the app's system settings page.
 */
package com.yl.videoclip.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yl.videoclip.R;
import com.yl.videoclip.app.MyApplication;

public class PermissionDialog extends Dialog {
    private View contentView;
    private LayoutInflater inflater;
    private Context mContext;
    private Listener listener;
    private Listener_Result listener_result;
    private Listener_Intent listener_intent;
    private String type;//dialog的内容类型
    private String title = null;
    private String content = null;

    /**
     * Use this when cancelling after a refusal should notify Listener, and confirming should run
     * Listener_Intent instead of opening settings; either callback may be null.
     */
    public PermissionDialog(Context context, String type, String title, String content, Listener listener, Listener_Intent listener_intent) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        this.listener_intent = listener_intent;
        mContext = context;
        this.type = type;
        this.title = title;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Use this when the caller needs a boolean answer: false from cancel, and true from confirm
     * unless the type is reject_authorization.
     */
    public PermissionDialog(Context context, String type, String title, String content, Listener_Result listener_result) {
        super(context, R.style.CustomDialog);
        this.listener_result = listener_result;
        mContext = context;
        this.type = type;
        this.title = title;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With no callbacks, cancel only dismisses, and confirm does nothing unless the type is
     * reject_authorization, which opens settings.
     */
    public PermissionDialog(Context context, String type, String title, String content) {
        super(context, R.style.CustomDialog);
        mContext = context;
        this.type = type;
        this.title = title;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here, so the inflated layout and its listeners exist only once the
        // dialog is created, typically on the first show().
        setViews();
    }

    private void setViews() {
        contentView = inflater.inflate(R.layout.layout_dialog_permission, null);
        setContentView(contentView);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_content = contentView.findViewById(R.id.tv_content);

        ImageView iv_confirm = contentView.findViewById(R.id.iv_confirm);
        ImageView iv_cancel = contentView.findViewById(R.id.iv_cancel);

        // Any other type leaves the layout's own title and content text. For a refusal, the
        // confirm image is also swapped for image_privacy_cancel.
        if ("reject_authorization".equals(type)) {//用户拒绝授权
            tv_content.setText(content);
            tv_title.setText(title);
            iv_confirm.setImageDrawable(MyApplication.getContext().getDrawable(R.mipmap.image_privacy_cancel));
        } else if ("request_per".equals(type)) {//请求权限
            tv_content.setText(content);
            tv_title.setText(title);
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a refusal, both callbacks fire if both are set; for request_per, only
                // Listener_Result is told false.
                if ("reject_authorization".equals(type)) {//用户拒绝授权
                    if (listener != null)
                        listener.success();
                    if (listener_result != null)
                        listener_result.success(false);
                } else if ("request_per".equals(type)) {//请求权限
                    if (listener_result != null)
                        listener_result.success(false);
                }
                // The dialog is dismissed for every type, after the callbacks have run.
                dismiss();
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a Listener_Intent, confirm opens the system app-details screen; this
                // branch does not call dismiss, so the dialog stays shown.
                if ("reject_authorization".equals(type)) {//用户拒绝授权
                    if (listener_intent != null) {
                        listener_intent.success();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // A "package" URI built from the context's package name selects which app
                        // the settings screen describes.
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        mContext.startActivity(intent);
                    }
                } else if (listener != null) {
                    listener.success();
                    dismiss();
                } else if (listener_result != null) {
                    listener_result.success(true);
                    dismiss();
                }
            }
        });
    }

    public interface Listener_Location {
        void success(boolean isSuccess);
    }

    public interface Listener {
        void success();
    }

    public interface Listener_Intent {
        void success();
    }

    /**
     * Receives false when the user cancels, and true when the user confirms outside the
     * reject_authorization flow.
     */
    public interface Listener_Result {
        void success(boolean isSuccess);
    }
}

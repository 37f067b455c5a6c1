/*
 * Settings page whose three rows each lead somewhere: the privacy policy opens in Activity_WebView
 * at the address WebViewPath gives, feedback goes through an input dialog to UserInfo.toProblem,
 * and the gesture row opens GestureEditActivity in its change mode. Only onClick holds logic; the
 * page loads no data.
 */
package com.yl.videoclip.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.ad.inter.UserInfo;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.main.activity.Activity_WebView;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.utils.WebViewPath;

/**
 * 设置: the privacy policy, feedback to the backend and changing the safe's gesture.
 */
public class Fragment_Video_Setting extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_setting;
    }

    /**
     * Nothing to load: every action starts from a click.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.rl_privacy_policy, R.id.rl_feedback, R.id.rl_update_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_privacy_policy://隐私政策
                Intent intent = new Intent(getActivity(), Activity_WebView.class);
                // Activity_WebView reads this same key, so the two names must match.
                intent.putExtra("s_url", WebViewPath.getPath(getActivity()));
                startActivity(intent);
                break;
            case R.id.rl_feedback://意见反馈
                to_feedback();
                break;
            case R.id.rl_update_pwd://修改手势密码
                Intent intentPwd = new Intent(getActivity(), GestureEditActivity.class);
                // GestureEditActivity gets its mode through the "type" extra.
                intentPwd.putExtra("type", "setting_upPwd");
                startActivity(intentPwd);
                break;
        }
    }

    /**
     * The answer comes on a network thread; Toa shows it on the UI thread of the activity held
     * here, so it is shown even if the page has been left meanwhile.
     */
    private void to_feedback() {
        // Taken once, before the dialog, so the callbacks keep using this activity even after the
        // fragment detaches and getActivity would return null.
        final Activity mActivity = getActivity();
        new CustomCancelDialog(mActivity, "input", "意见反馈", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String content) {
                // Empty or null input stops here with a toast; nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    Toa.to_msg("反馈内容不能为空", mActivity);
                    return;
                }
                // Sends the text; success and failure each end in a toast, with no retry.
                new UserInfo().toProblem(content, "", new UserInfo.Success() {
                    @Override
                    public void Success(String data, String msg) {
                        Toa.to_msg("反馈成功，感谢您的反馈", mActivity);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Toa.to_msg("反馈失败，请稍后再试", mActivity);
                    }
                });
            }
        }).show();
    }
}

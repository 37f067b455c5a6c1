/*
 * Abstract Fragment base that fixes the lifecycle hooks and runs a runtime-permission flow.
 * Subclasses supply getLayoutResId and initData. onAttach passes the arguments to initArgs,
 * onCreateView inflates the layout and calls initWidget to bind views with ButterKnife, and
 * onViewCreated calls initData. Permission requests share the fields per and requestCode, which
 * the launcher callbacks read back, so only the latest request is tracked. A full grant ends in
 * onPermissionsResult(requestCode), which subclasses override.
 */
package com.yl.videoclip.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yl.videoclip.base.utils.ActivityCollector;
import com.yl.videoclip.utils.PermissionDialog;
import com.yl.videoclip.utils.PermissionHelp;

import java.util.Objects;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Unbinder unbinder;
    private PermissionDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initArgs(getArguments());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        // Set here and cleared in onDetach, so activity is non-null only between view creation and
        // detach.
        activity = getActivity();
        initWidget(root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Configuration configuration = getResources().getConfiguration();
        // Fixing fontScale at 1 and deriving scaledDensity from density ignores the system font
        // size. With density 3.0, scaledDensity becomes 1 × 3.0 = 3.0, so sp sizes render like dp.
        configuration.fontScale = (float) 1;
        //0.85 小, 1 标准大小, 1.15 大, 1.3 超大
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        activity.getBaseContext().getResources().updateConfiguration(configuration, metrics);

        // Runs on every resume, not once per creation.
        ActivityCollector.addActivity(getActivity(), this.getClass());
    }

    public abstract int getLayoutResId();

    /**
     * An override that skips super leaves unbinder null, and onDestroyView then throws on
     * unbind().
     */
    @CallSuper
    protected void initWidget(View root) {
        unbinder = ButterKnife.bind(this, root);
    }

    protected void initArgs(Bundle bundle) {

    }

    /**
     * Called from onViewCreated with the saved state, after initWidget has bound the views.
     */
    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * 请求权限
     */
    String[] per = {};
    /**
     * The latest request's code, stored with per. The result callbacks read these fields instead
     * of receiving them, so a second request made before the first returns replaces both.
     */
    int requestCode = -1;

    /**
     * Defaults to WRITE_EXTERNAL_STORAGE with request code 0.
     */
    protected void requestPermission() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void requestPermission(String per) {
        requestPermission(per, 0);
    }

    protected void requestPermission(String[] per) {
        requestPermission(per, 0);
    }

    protected void requestPermission(String per, int requestCode) {
        requestPermission(new String[]{per}, requestCode);
    }

    /**
     * Every overload without startPermission ends here. A null or empty array launches nothing, so
     * onPermissionsResult is never called.
     */
    protected void requestPermission(String[] per, int requestCode) {
        this.requestCode = requestCode;
        this.per = per;
        if (per != null && per.length > 0) {
            launPermisssion.launch(per);
        }
    }

    boolean eleven = false;

    protected void requestPermission(String[] per, int requestCode, boolean startPermission) {
        requestPermission(per, requestCode, startPermission, false);
    }

    /**
     * 请求权限
     *
     * @param per           必须的权限
     * @param startPermission 获取权限的必要性，如果为false，则直接调用requestPermission
     */
    protected void requestPermission(String[] per, int requestCode, boolean startPermission, boolean finish) {

        // With startPermission false this is plain requestPermission(per, requestCode), and finish
        // is ignored.
        if (!startPermission) {
            requestPermission(per, requestCode);
        } else {
            try {
                boolean allgranted = true;

                // Checks every permission even after one fails; any denied one leads to the
                // explanation dialog instead of an immediate result.
                for (int i = 0; i < per.length; i++) {
                    if (!PermissionHelp.justCheckPermission(getActivity(), per[i])) {
                        allgranted = false;
                    }
                }
                //如果全部权限获得，直接执行方法onPermissionsResult
                if (allgranted) {
                    onPermissionsResult(requestCode);
                } else {
                    PermissionDialog requestDialog = new PermissionDialog(getActivity(), "request_per", "权限申请", "当前操作需要您授权相应权限,否则可能无法正常使用此功能", new PermissionDialog.Listener_Result() {
                        @Override
                        public void success(boolean result) {
                            //申请权限
                            if (result) {
                                // Accepting the explanation launches the system prompt through
                                // launPermisssion.
                                requestPermission(per, requestCode);
                            } else {//拒绝授权

                                // 用户不同意，向用户展示该权限作用
                                //提示用户去设置界面（允许权限）
                                dialog = new PermissionDialog(getActivity(),
                                        "reject_authorization",
                                        "权限申请结果",
                                        "您拒绝了权限申请，无法使用此功能，您可以点击'前往设置'打开权限",
                                        new PermissionDialog.Listener() {
                                            @Override
                                            public void success() {
                                                // First button of the declined dialog: finishes the
                                                // host activity only when finish is true.
                                                if (finish) {
                                                    getActivity().finish();
                                                }
                                            }
                                        }, new PermissionDialog.Listener_Intent() {
                                    @Override
                                    public void success() {
                                        // Opens this app's system details screen through
                                        // settingResult, whose callback checks the permissions
                                        // again on return.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                        settingResult.launch(intent);//打开设置，允许权限
                                    }
                                });
                                // Stored in the dialog field and non-cancelable, so it stays up
                                // until a button is used or settingResult cancels it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        }
                    });
                    requestDialog.setCanceledOnTouchOutside(false);
                    requestDialog.setCancelable(false);
                    requestDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both launchers are registered as field initializers, so they exist before the fragment is
     * created, as AndroidX requires for registerForActivityResult. This callback counts a grant
     * only when every entry in per maps to true. A missing entry makes requireNonNull throw, and
     * the catch prints it, so neither branch runs.
     */
    ActivityResultLauncher<String[]> launPermisssion = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        try {
            boolean allgranted = true;
            for (int i = 0; i < per.length; i++) {
                Boolean aBoolean = result.get(per[i]);
                boolean granted = Objects.requireNonNull(aBoolean).equals(true);
                allgranted = granted && allgranted;
            }
            //如果全部获取权限，调用获取权限的结果方法
            if (allgranted) {
                onPermissionsResult(requestCode);
            } else {//如果拒绝授权
                // Unlike the dialog in the startPermission flow, this one is built without
                // listeners and shown with its default cancel settings.
                new PermissionDialog(getActivity(),
                        "reject_authorization",
                        "权限申请结果",
                        "您拒绝了权限申请，无法使用此功能，您可以点击'前往设置'打开权限").show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    /**
     * Runs when the user returns from the settings screen. If every permission in per is now
     * granted, it cancels the declined dialog, if one exists, and reports success. Otherwise it
     * does nothing and that dialog stays up.
     */
    ActivityResultLauncher<Intent> settingResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {

            try {
                boolean allgranted = true;
                for (int i = 0; i < per.length; i++) {
                    if (!PermissionHelp.justCheckPermission(getActivity(), per[i])) {
                        allgranted = false;
                    }
                }
                //如果全部获取权限，调用获取权限的结果方法
                if (allgranted) {
                    if (dialog != null) dialog.cancel();
                    onPermissionsResult(requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * 获取的权限的结果，是否全部允许
     *
     * @param requestCode
     */
    protected void onPermissionsResult(int requestCode) {

    }
}

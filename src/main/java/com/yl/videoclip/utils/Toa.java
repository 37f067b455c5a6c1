/*
 * Shows short or long toasts from any thread by handing the work to the activity's UI thread, and
 * can hide a RelativeLayout first. Every message path ends in show or show_long, which turn an
 * empty text or the literal string "null" into a fixed failure notice, so an empty text never
 * appears as a blank toast. A null activity makes each to_msg overload, and the non-main branch of
 * to_msg_long, do nothing.
 */
package com.yl.videoclip.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public class Toa {


    /**
     *根据 code 吐司信息
     * @param code 错误码
     * @param msg 错误信息
     * @param context 上下文
     */
    public static void to_msg(int code, final String msg, final Activity context) {

        // runOnUiThread runs the Runnable at once when called on the UI thread and queues it
        // otherwise, so the toast may appear after this method returns.
        if (context != null) {
            try {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(msg, context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 根据code 吐司，隐藏 rl
     * @param code 错误码
     * @param msg 错误信息
     * @param context 上下文
     * @param rl 需要隐藏的布局
     */
    public static void to_msg(int code, final String msg, final Activity context, final RelativeLayout rl) {

        if (context != null) {
            try {
                // The try only guards posting the Runnable. An exception thrown later inside run,
                // for example from a null rl, escapes on the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The layout is hidden and the toast shown within the same UI-thread task,
                        // so no other queued UI work runs between the two steps.
                        rl.setVisibility(View.GONE);
                        show(msg, context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 吐司 msg, 隐藏rl
     * @param msg
     * @param context
     * @param rl
     */
    public static void to_msg(final String msg, final Activity context, final RelativeLayout rl) {

        if (context != null) {
            try {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl.setVisibility(View.GONE);
                        show(msg, context);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏rl
     * @param activity
     * @param rl
     */
    public static void to_msg(Activity activity, final RelativeLayout rl) {
        // Hides rl on the UI thread and shows no toast.
        if (activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 吐司
     * @param s
     * @param context
     */
    public static void to_msg(final String s, final Activity context) {
        // This overload has no try, unlike the others, so an exception from runOnUiThread reaches
        // the caller.
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(s, context);
                }
            });
        }
    }
    private static void show(String message, Activity activity) {
        // Example: an empty msg, a null msg and the text "null" all give the fixed failure notice,
        // while "Saved" is shown as given.
        if (TextUtils.isEmpty(message)
                || "null".equals(message)
        ) {
            ToastUtil.showShort(activity, "操作失败, 请稍后再试!");
        } else {
            ToastUtil.showShort(activity, message);
        }
    }

    /**
     * 长时吐司
     * @param code
     * @param msg
     * @param context
     */
    public static void to_msg_long(int code, final String msg,
                                   final Activity context) {
        // On the main thread this shows msg directly; other threads post it to the UI thread.
        if ("main".equals(Thread.currentThread().getName())) {
            // On the main thread the long toast is shown before this method returns.
            show_long(msg, context);
        } else if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show_long(msg, context);
                }
            });
        }
    }

    /**
     * 长时吐司
     * @param s
     * @param context
     */
    public static void to_msg_long(final String s, final Activity context) {
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show_long(s, context);
                }
            });
        }
    }

    /**
     * Follows the same empty/"null" rule as show, but uses ToastUtil.showLong for the longer
     * duration.
     */
    private static void show_long(String message, Activity activity) {
        if (TextUtils.isEmpty(message)
                || "null".equals(message)
        ) {
            ToastUtil.showLong(activity, "操作失败,请稍后再试!");
        } else {
            ToastUtil.showLong(activity, message);
        }
    }


}

/*
 * Shows a 160dp-wide popup with three tappable rows; tapping one passes the code "1", "2" or "3"
 * to the Success callback given at construction and then dismisses the popup. The constructor
 * inflates the layout, binds the rows with ButterKnife, which also routes their clicks to
 * onViewClicked, and then sets size, focus, touch handling and background.
 */
package com.yl.videoclip.main.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yl.videoclip.R;

public class CustomOptionPw extends PopupWindow {
    @BindView(R.id.relativeScan)
    RelativeLayout relativeScan;
    @BindView(R.id.relativeMsgCenter)
    RelativeLayout relativeMsgCenter;
    @BindView(R.id.relativeAddFriend)
    RelativeLayout relativeAddFriend;
    private View contentView;
    Context mContext;
    Handler handler;
    /**
     * Called without a null check in onViewClicked, so a null listener fails on the first tap.
     */
    Success listener;
    private LayoutInflater mInflater;
    public CustomOptionPw(Context mContext, Success listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_option_pw, null);
        setContentView(view);
        // Binding needs the inflated view; it fills the three row fields and attaches their click
        // handlers.
        ButterKnife.bind(this, view);
        // Dp2Px reads mContext, so it works only after the assignment above.
        int w = Dp2Px(160);
        //设置宽度
        setWidth(w);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        //设置背景透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchInterceptor(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    // Consuming ACTION_OUTSIDE keeps those events from the popup's
                                    // own touch handling, which is where a tap outside would
                                    // dismiss it; all other events pass through unchanged.
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        return true;
                                    }
                                    return false;
                                }
                            }
        );
    }
    public int Dp2Px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8 rather than 7.
        return (int) (dp * scale + 0.5f);
    }
    @OnClick({R.id.relativeAddFriend, R.id.relativeScan, R.id.relativeMsgCenter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeAddFriend:
                listener.Success("1");
                break;
            case R.id.relativeScan:
                listener.Success("2");
                break;
            case R.id.relativeMsgCenter:
                listener.Success("3");
                break;
        }
        // Runs after whichever code was sent; a click from any other view id sends nothing but
        // still dismisses.
        dismiss();
    }
    public interface Success {
        void Success(String code);
    }
}

/*
 * Wraps one GestureDrawline and sizes it as the largest square that fits, centred in its own
 * bounds. setParentView adds this view to a given layout so that it fills it. clearDrawlineState
 * passes through to the grid.
 */
package com.yl.videoclip.encrypt.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 手势密码区域：把 GestureDrawline 九宫格放成居中的正方形，放进 setParentView 给出的布局
 */
public class GestureContentView extends ViewGroup {

    private final GestureDrawline gestureDrawline;

    /**
     * @param isVerify 是否为验证模式，验证时与 passWord 比较
     * @param passWord 验证模式下的正确密码
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(gestureDrawline);
    }

    /**
     * 设置手势解锁显示到哪个布局里面
     */
    public void setParentView(ViewGroup parent) {
        // MATCH_PARENT in both directions makes this view take the parent's full area; the square
        // child is then centred inside it.
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child gets the shorter side exactly. For a measured size of 1080 by 1500, the grid
        // is measured at 1080 by 1080.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        gestureDrawline.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = gestureDrawline.getMeasuredWidth();
        // This centres the square. With a width of 1080, a height of 1500 and a side of 1080, left
        // is 0 and top is 210.
        int left = (r - l - side) / 2;
        int top = (b - t - side) / 2;
        gestureDrawline.layout(left, top, left + side, top + side);
    }

    /**
     * 清除已画的手势，delayTime 毫秒内以错误颜色显示
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }
}

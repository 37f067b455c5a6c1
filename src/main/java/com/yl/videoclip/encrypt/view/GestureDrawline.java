/*
 * Draws a 3x3 grid of points and tracks a single touch stroke over them. Each point entered is
 * added once to checked and marked selected. On finger up, the points' 1-based numbers joined in
 * order form the code. In setting mode the code goes to onGestureCodeInput. In verify mode it is
 * compared with passWord and leads to checkedSuccess, or to markWrong and checkedFail. After any
 * non-empty stroke, drawing is disabled until clearDrawlineState (or a cancelled touch) runs
 * clearState, which resets the points, the lines and the touch flags.
 */
package com.yl.videoclip.encrypt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格：画出 3x3 个点，手指经过的点连成线，抬起时把经过的点的序号（1-9）连成密码串交给回调。
 * 验证模式下与 passWord 比较，错误时点和线变为错误颜色。
 */
public class GestureDrawline extends View {

    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;

    // 九个点的中心和状态（Constant.POINT_STATE_*）
    private final float[][] points = new float[9][2];
    private final int[] states = new int[9];
    // 已连接的点，按连接顺序
    private final List<Integer> checked = new ArrayList<>();
    private float radius;
    /**
     * The last touch position, used as the loose end of the line while the finger moves.
     */
    private float moveX;
    private float moveY;
    private boolean isMoving = false;
    // 抬起后到 clearDrawlineState 清除前不再接受绘制
    private boolean isDrawEnable = true;

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Resets everything to the untouched state. It runs at once on a cancelled touch or on
     * clearDrawlineState(0), and after the delay otherwise.
     */
    private final Runnable clearState = new Runnable() {
        @Override
        public void run() {
            checked.clear();
            for (int i = 0; i < states.length; i++) {
                states[i] = Constant.POINT_STATE_NORMAL;
            }
            isMoving = false;
            isDrawEnable = true;
            invalidate();
        }
    };

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Worked example: for w = h = 900, each cell is 300, point 4 is centred at (450, 450), the
        // radius is 90 and the line width is 22.5.
        float cellW = w / 3f;
        float cellH = h / 3f;
        for (int i = 0; i < 9; i++) {
            points[i][0] = cellW * (i % 3 + 0.5f);
            points[i][1] = cellH * (i / 3 + 0.5f);
        }
        radius = Math.min(cellW, cellH) * 0.3f;
        linePaint.setStrokeWidth(radius / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // markWrong marks all checked points together, so the first checked point's state decides
        // the colour of the whole line.
        boolean wrong = !checked.isEmpty() && states[checked.get(0)] == Constant.POINT_STATE_WRONG;
        linePaint.setColor(color(wrong ? Constant.POINT_STATE_WRONG : Constant.POINT_STATE_SELECTED));
        for (int i = 1; i < checked.size(); i++) {
            float[] from = points[checked.get(i - 1)];
            float[] to = points[checked.get(i)];
            canvas.drawLine(from[0], from[1], to[0], to[1], linePaint);
        }
        // While the finger is down, a segment joins the last connected point to the finger.
        if (isMoving && !checked.isEmpty()) {
            float[] last = points[checked.get(checked.size() - 1)];
            canvas.drawLine(last[0], last[1], moveX, moveY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            pointPaint.setColor(color(states[i]));
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setStrokeWidth(radius / 10);
            canvas.drawCircle(points[i][0], points[i][1], radius, pointPaint);
            pointPaint.setStyle(Paint.Style.FILL);
            // A point's inner dot is radius / 6 when it is normal and radius / 3 when it is
            // selected or wrong.
            canvas.drawCircle(points[i][0], points[i][1],
                    states[i] == Constant.POINT_STATE_NORMAL ? radius / 6 : radius / 3, pointPaint);
        }
    }

    private int color(int state) {
        switch (state) {
            case Constant.POINT_STATE_SELECTED:
                return ContextCompat.getColor(getContext(), R.color.gesture_point_selected);
            case Constant.POINT_STATE_WRONG:
                return ContextCompat.getColor(getContext(), R.color.gesture_point_wrong);
            default:
                return ContextCompat.getColor(getContext(), R.color.gesture_point_normal);
        }
    }

    /**
     * 手指所在的点，不在任何点上时为 -1
     */
    private int pointAt(float x, float y) {
        // This returns the first point whose circle holds the touch. The circles cannot overlap,
        // because the radius is 0.3 of a cell and the centres are a full cell apart.
        for (int i = 0; i < 9; i++) {
            float dx = x - points[i][0];
            float dy = y - points[i][1];
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private boolean check(float x, float y) {
        int index = pointAt(x, y);
        // Points already connected are skipped, so each digit appears at most once in the code.
        if (index < 0 || checked.contains(index)) {
            return false;
        }
        checked.add(index);
        states[index] = Constant.POINT_STATE_SELECTED;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            // While drawing is disabled, touches are still consumed but change nothing.
            return true;
        }
        moveX = event.getX();
        moveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = true;
                // onPointDown fires only when the press lands on a point.
                if (check(moveX, moveY)) {
                    callBack.onPointDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                check(moveX, moveY);
                // Once any point is connected, every move event reports onGestureLineMove, even if
                // it adds no new point.
                if (!checked.isEmpty()) {
                    callBack.onGestureLineMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                // Lifting the finger without touching any point leaves drawing enabled and calls
                // nothing.
                if (!checked.isEmpty()) {
                    isDrawEnable = false;
                    StringBuilder code = new StringBuilder();
                    for (int index : checked) {
                        // Worked example: checked [0, 4, 8] gives the code "159".
                        code.append(index + 1);
                    }
                    if (!isVerify) {
                        // In setting mode nothing resets here; drawing stays disabled until the
                        // caller runs clearDrawlineState.
                        callBack.onGestureCodeInput(code.toString());
                    } else if (code.toString().equals(passWord)) {
                        callBack.checkedSuccess();
                    } else {
                        markWrong();
                        callBack.checkedFail();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearState.run();
                break;
        }
        invalidate();
        return true;
    }

    private void markWrong() {
        for (int index : checked) {
            states[index] = Constant.POINT_STATE_WRONG;
        }
    }

    /**
     * 清除已画的手势；delayTime 大于 0 时先以错误颜色显示 delayTime 毫秒再清除
     */
    public void clearDrawlineState(long delayTime) {
        // Removing the pending reset first stops an earlier delayed clear from ending this new
        // wait early.
        removeCallbacks(clearState);
        if (delayTime > 0) {
            // With a delay of, say, 1000, touches are ignored and the points show as wrong for one
            // second before clearState runs.
            isDrawEnable = false;
            markWrong();
            invalidate();
            postDelayed(clearState, delayTime);
        } else {
            clearState.run();
        }
    }

    public interface GestureCallBack {

        /**
         * 设置模式：抬手时画出的密码串
         */
        void onGestureCodeInput(String gestureCode);

        /**
         * 画线过程中
         */
        void onGestureLineMove();

        /**
         * 按下时落在一个点上
         */
        void onPointDown();

        /**
         * 验证模式：密码错误
         */
        void checkedFail();

        /**
         * 验证模式：密码正确
         */
        void checkedSuccess();
    }
}

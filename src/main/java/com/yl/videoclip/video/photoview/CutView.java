/*
 * Draws a crop frame over a box left by four margins, darkens everything outside the frame, and
 * lets one finger move the frame or drag its corners. A touch down picks a mode through grab. Each
 * move passes only the change since the last event to drag, which clamps the frame to the margin
 * box and the minimum side. Up or cancel clears the mode. The frame is put back over the whole box
 * whenever the margins or the view size change, so a crop the user made is lost then.
 */
package com.yl.videoclip.video.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频画面裁剪框：盖在视频上，四角拖动改变大小，框内拖动移动位置。
 * The video's place in this view is set by {@link #setMargin}; the frame stays inside it and
 * starts as the whole video. {@link #getCutArr} gives the frame relative to the video's top left
 * corner, {@link #getRectWidth}/{@link #getRectHeight} the video's size on screen.
 */
public class CutView extends View {

    /**
     * Mode codes kept in mode; NONE means the touch holds nothing, and grab returns it for touches
     * away from the frame.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    /**
     * Pixel distances from each view edge to the video; the frame is kept inside the box they
     * leave.
     */
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /** The frame, in this view's coordinates. */
    private final RectF rect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** How near a corner a touch grabs it, and the smallest frame side. */
    private final float touchSize;
    /**
     * Corner drags stop before a side gets shorter than this, e.g. 96 px at density 2.
     */
    private final float minSize;
    /**
     * Set on touch down and read by drag for every move of the same gesture.
     */
    private int mode = NONE;
    /**
     * The previous pointer position, so each move applies only its own delta and not the total
     * since touch down.
     */
    private float lastX;
    private float lastY;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns dp into pixels: at density 3, touchSize is 72 px and minSize 144 px.
        float density = getResources().getDisplayMetrics().density;
        touchSize = 24 * density;
        minSize = 48 * density;
        shadePaint.setColor(Color.parseColor("#99000000"));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3 * density);
    }

    /**
     * 设置视频在本控件中的位置（距四边的距离），裁剪框回到整个视频
     */
    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        // getWidth is 0 before layout, so the frame made here can be empty; onSizeChanged resets
        // it again once the size is known.
        resetRect();
    }

    /**
     * 裁剪框的左、上、右、下，以视频左上角为原点
     */
    public float[] getCutArr() {
        // Moves the origin to the video's corner: with marginLeft 20 and rect.left 50, the first
        // value is 30.
        return new float[]{rect.left - marginLeft, rect.top - marginTop, rect.right - marginLeft, rect.bottom - marginTop};
    }

    public int getRectWidth() {
        // For example, a 1080 px wide view with margins of 40 on each side gives 1000.
        return getWidth() - marginLeft - marginRight;
    }

    public int getRectHeight() {
        return getHeight() - marginTop - marginBottom;
    }

    private void resetRect() {
        rect.set(marginLeft, marginTop, getWidth() - marginRight, getHeight() - marginBottom);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout, or when the margins use up the whole view, the frame has no area and
        // nothing is drawn.
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        // 框外变暗
        canvas.drawRect(0, 0, getWidth(), rect.top, shadePaint);
        canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), shadePaint);
        // The side strips only span from the frame's top to its bottom, so they don't overlap the
        // top and bottom strips and darken the same pixels twice.
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, shadePaint);
        canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, shadePaint);
        canvas.drawRect(rect, linePaint);
        // Each corner arm is touchSize long, capped at half the width so the marks from two
        // corners don't cross; e.g. a 30 px wide frame gives arms of 15 px. The vertical arms use
        // the same length.
        float l = Math.min(touchSize, rect.width() / 2);
        canvas.drawLine(rect.left, rect.top, rect.left + l, rect.top, cornerPaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + l, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right - l, rect.top, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + l, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + l, rect.bottom, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - l, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right - l, rect.bottom, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - l, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = grab(x, y);
                lastX = x;
                lastY = y;
                // Returning false on touch down means this view gets no more events from the
                // gesture, so touches away from the frame reach the views below it.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                // Redraws after every move, because drag only changes rect.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Which part of the frame a touch at (x, y) takes hold of. */
    private int grab(float x, float y) {
        // Each edge is tested on its own, so on a frame narrower than twice touchSize a touch can
        // be near both left and right.
        boolean left = Math.abs(x - rect.left) <= touchSize;
        boolean right = Math.abs(x - rect.right) <= touchSize;
        boolean top = Math.abs(y - rect.top) <= touchSize;
        boolean bottom = Math.abs(y - rect.bottom) <= touchSize;
        // Corners are tried in this order and the first match wins. A touch near the middle of an
        // edge resizes nothing: it moves the frame if it is inside, and is ignored otherwise.
        if (left && top) {
            return LEFT_TOP;
        } else if (right && top) {
            return RIGHT_TOP;
        } else if (left && bottom) {
            return LEFT_BOTTOM;
        } else if (right && bottom) {
            return RIGHT_BOTTOM;
        } else if (rect.contains(x, y)) {
            return MOVE;
        }
        return NONE;
    }

    /** Moves the grabbed part by (dx, dy), keeping the frame inside the video and not too small. */
    private void drag(float dx, float dy) {
        // The limits are the margin box, the same one resetRect fills.
        float minL = marginLeft;
        float minT = marginTop;
        float maxR = getWidth() - marginRight;
        float maxB = getHeight() - marginBottom;
        switch (mode) {
            case MOVE:
                // Clamps the delta rather than the edges, so the frame keeps its size: with
                // rect.left 30, minL 20 and dx -25, dx becomes -10 and the left edge lands on 20.
                dx = Math.max(minL - rect.left, Math.min(maxR - rect.right, dx));
                dy = Math.max(minT - rect.top, Math.min(maxB - rect.bottom, dy));
                rect.offset(dx, dy);
                break;
            case LEFT_TOP:
                // The new edge is kept at least minSize from the opposite one, then kept inside
                // the margin: with right 300, minSize 96 and left+dx 250, left becomes 204. The
                // margin bound is applied last, so it wins when the two conflict.
                rect.left = Math.max(minL, Math.min(rect.right - minSize, rect.left + dx));
                rect.top = Math.max(minT, Math.min(rect.bottom - minSize, rect.top + dy));
                break;
            case RIGHT_TOP:
                // The same two limits, reversed for a right edge: at most the margin, at least
                // minSize from the left.
                rect.right = Math.min(maxR, Math.max(rect.left + minSize, rect.right + dx));
                rect.top = Math.max(minT, Math.min(rect.bottom - minSize, rect.top + dy));
                break;
            case LEFT_BOTTOM:
                rect.left = Math.max(minL, Math.min(rect.right - minSize, rect.left + dx));
                rect.bottom = Math.min(maxB, Math.max(rect.top + minSize, rect.bottom + dy));
                break;
            case RIGHT_BOTTOM:
                rect.right = Math.min(maxR, Math.max(rect.left + minSize, rect.right + dx));
                rect.bottom = Math.min(maxB, Math.max(rect.top + minSize, rect.bottom + dy));
                break;
        }
    }
}

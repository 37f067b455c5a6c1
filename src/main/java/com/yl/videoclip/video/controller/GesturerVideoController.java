package com.yl.videoclip.video.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.GestureVideoController;

/**
 * 手势控制器: the base of the app's player controller. DKPlayer's GestureVideoController does the
 * gesture work (slide to seek, brightness and volume, tap to show the controls, double tap to
 * play or pause); the subclass gives the layout and the control components.
 */
public abstract class GesturerVideoController extends GestureVideoController {

    /**
     * Both constructors pass straight to GestureVideoController. The class is abstract, so a
     * subclass still has to supply the layout.
     */
    public GesturerVideoController(@NonNull Context context) {
        super(context);
    }

    public GesturerVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

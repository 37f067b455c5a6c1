package com.yl.videoclip.video.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.component.CompleteView;

/**
 * 播放完成: shown when the video has played to its end (and the play mode does not go on to
 * another one): replay, and back out of full screen. DKPlayer's CompleteView does the work.
 */
public class CompleteViewer extends CompleteView {

    /**
     * Adds no behaviour: every state change and click is handled by CompleteView itself.
     */
    public CompleteViewer(@NonNull Context context) {
        super(context);
    }
}

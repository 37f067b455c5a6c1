/*
 * Requests music-stream audio focus on behalf of one listener at a time and passes the system's
 * focus changes to it. A gain calls audioStart, and a permanent, transient or duckable loss calls
 * audioPause. The same static focus listener is passed on every request, while the static target
 * it forwards to is replaced each time.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.media.AudioManager;

import com.yl.videoclip.app.MyApplication;

/**
 * One player at a time holds the audio focus: the last listener asked for gets the focus changes.
 */
public class MyAudioManager {

    public interface AudioListener {
        void audioStart();

        void audioPause();
    }

    /**
     * The most recent requester; focus changes reach only this listener.
     */
    private static AudioListener listener;

    private static final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            listener.audioStart();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            listener.audioPause();
        }
    };

    public static void requestAudioFocus(AudioListener audioListener) {
        // The listener is stored before the request. The request's result is ignored, and a
        // granted request does not itself call audioStart; only later focus changes arrive through
        // the callback.
        listener = audioListener;
        AudioManager audioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}

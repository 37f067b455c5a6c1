/*
 * Requests audio focus through MyAudioManager with a listener that starts the given VideoView on
 * audioStart and pauses it on audioPause.
 */
package com.yl.videoclip.utils;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoViewFocusUtils {

    public static void audioFocus(VideoView videoView) {
        MyAudioManager.requestAudioFocus(new MyAudioManager.AudioListener() {
            @Override
            public void audioStart() {
                videoView.start();
            }

            @Override
            public void audioPause() {
                videoView.pause();
            }
        });
    }


}

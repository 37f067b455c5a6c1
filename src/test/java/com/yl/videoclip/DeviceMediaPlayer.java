package com.yl.videoclip;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's media player: Robolectric's ShadowMediaPlayer, plus what it lacks, the video's size.
 * As on a device, the size is known once the video is prepared and goes to the size listener
 * before the prepared listener hears of it. Registered for every run in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

    @RealObject
    private MediaPlayer realPlayer;
    private int videoWidth;
    private int videoHeight;

    @Override
    public void invokePreparedListener() {
        // Probed on every prepare, so a new data source gets its own size; non-video sources give
        // 0, 0.
        int[] size = Device.videoSize(Device.address(getDataSource()));
        videoWidth = size[0];
        videoHeight = size[1];
        MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(realPlayer, "mOnVideoSizeChangedListener");
        // Runs before super, so the size listener hears before the prepared listener. It is not
        // called at all when the width is 0.
        if (listener != null && videoWidth > 0) {
            listener.onVideoSizeChanged(realPlayer, videoWidth, videoHeight);
        }
        super.invokePreparedListener();
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        return videoWidth;
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        return videoHeight;
    }
}

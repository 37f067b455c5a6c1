package com.yl.videoclip.video.photoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The preview player of the cut screens: DKPlayer's VideoView on the system MediaPlayer, opened
 * by path like a plain VideoView, telling its listener when the video is prepared and giving the
 * video's own size.
 */
public class MyVideoView extends VideoView {

    private MediaPlayer.OnPreparedListener onPreparedListener;

    public MyVideoView(@NonNull Context context) {
        this(context, null);
    }

    public MyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each player this view makes is an AndroidMediaPlayer that passes the prepare event on to
        // onPreparedListener.
        setPlayerFactory(new PlayerFactory<AndroidMediaPlayer>() {
            @Override
            public AndroidMediaPlayer createPlayer(Context context) {
                return new AndroidMediaPlayer(context) {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The player's own prepare handling runs before the listener is told.
                        super.onPrepared(mp);
                        // The listener is read when preparing ends, so it may be set after
                        // setVideoPath as long as that is before the video is prepared.
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(mp);
                        }
                    }
                };
            }
        });
    }

    /**
     * Opens the video at once, as a plain VideoView does; it plays as soon as it is prepared.
     */
    public void setVideoPath(String path) {
        setUrl(path);
        start();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * The video's width in pixels as the player reported it; 0 before it is known.
     */
    public int getVideoWidth() {
        // getVideoSize gives width at index 0 and height at index 1.
        return getVideoSize()[0];
    }

    public int getVideoHeight() {
        return getVideoSize()[1];
    }
}

/*
 * A bound Android service that plays the tracks of musicBean() one after another with a single
 * MediaPlayer and reports each change to one registered listener. Clients bind, take the service
 * from MyBinder and must call setOnMediaPlayerStateChange before any play call, because the
 * listener is called with no null check. Every play path sets music_position and goes through
 * to_play, which checks the entry, loads and starts it, then chains the next track on completion.
 * The index and title are written to shared preferences on each step, under keys ending in
 * keySuffix().
 */
package com.yl.videoclip.video.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.MyAudioManager;
import com.yl.videoclip.utils.SpManager;
import com.yl.videoclip.video.bean.AudioBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ServiceMusic extends Service {


    /**
     * Created lazily by the play methods; until then it is null, which isPlaying reports as not
     * playing.
     */
    MediaPlayer mMediaPlayer;
    private MediaPlayerStateChange listener;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder hands back this same service instance.
        return new MyBinder();
    }


    public class MyBinder extends Binder {

        public ServiceMusic getMyService() {
            return ServiceMusic.this;
        }
    }

    /**
     * The list played, the track saved at the last run and the suffix of the saved keys (read
     * back by MyApplication); ServiceMusic_Favorite plays the favorites' list under its own names.
     */
    protected List<AudioBean> musicBean() {
        return Constant.MUSIC_BEAN;
    }

    protected int savedPosition() {
        return Constant.MUSIC_POSITION;
    }

    protected String keySuffix() {
        return "";
    }


    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Index into musicBean(): -1 means nothing loaded or the list has ended, 9999 means the last
     * load failed.
     */
    int music_position = -1;

    /**
     * 播放暂停音乐
     */
    public void start_music() {
        // With no track loaded and nothing playing (index -1: the last load found nothing, or the
        // list ended) the player has nothing to resume, so the track is loaded again.
        if (mMediaPlayer == null || (music_position == -1 && !mMediaPlayer.isPlaying())) {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // With a saved index of 3, playback resumes at track 3; a saved -1 starts at the first
            // track.
            if (savedPosition() != -1) {
                music_position = savedPosition();
            } else {
                music_position = 0;
            }
            // The listener hears of the track before loading, so if loading fails it gets
            // toPlayFinish afterwards.
            listener.toMusicUpOrNext(getBitmap(), getName());
            to_play(music_position);
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            listener.toStart(false);
            LogK.e("1111111111");
        } else {
            LogK.e("222222222222");
            LogK.e("getBitmap()=" + getBitmap() + "  getName()=" + getName());
            audioFocus();
            mMediaPlayer.start();
            listener.toStart(true);
            listener.toMusicUpOrNext(getBitmap(), getName());
        }
        saveMusicData();
    }


    /**
     * Only pauses: the listener is not told and nothing is saved.
     */
    public void start_music_loadad() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }


    /**
     * 播放或者暂停音乐
     *
     * @param position
     * @param isPause
     */
    public void start_music_to_position(int position,boolean isPause) {
        audioFocus();
        // Same index: only pause or resume, without reloading the source. A player created here
        // (the index was restored from an earlier run) first loads the track.
        if (music_position == position) {
            music_position = position;
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                // to_play already starts playback; the branch below then pauses it, or calls start
                // again on the running player.
                to_play(position);
            }
            if(isPause){
                mMediaPlayer.pause();
                listener.toStart(false);
            }else {
                mMediaPlayer.start();
                listener.toStart(true);
            }
        } else {
            music_position = position;
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                listener.toMusicUpOrNext(getBitmap(), getName());
                to_play(music_position);
            } else {
                to_play(position);
            }
            // Runs after loading; when the player was just created, the listener was also told
            // before loading.
            listener.toMusicUpOrNext(getBitmap(), getName());
        }
        saveMusicData();

    }

    private void to_play(int position) {
        try {
            // Saved before the checks, so the stored index is the one passed in, even if it turns
            // out invalid.
            saveMusicData();
            audioFocus();
            //判断是否仍有数据
            if (musicBean() == null || musicBean().size() <= 0 || position >= musicBean().size() || !new File(musicBean().get(position).getPath()).exists()) {
                music_position = -1;
                listener.toPlayFinish();
                return;
            }
            // reset returns the player to the idle state; setDataSource on a player that already
            // holds a source throws IllegalStateException.
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(musicBean().get(position).getPath());
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only one ad entry is skipped. With 4 tracks at index 2 and an ad at 3, the
                    // index becomes 4, and to_play then sees 4 >= 4 and reports finish.
                    if (music_position < musicBean().size() - 1) {
                        music_position++;
                        if ("ad".equals(musicBean().get(music_position).getAd_type())) {
                            music_position++;
                        }
                        listener.toMusicUpOrNext(getBitmap(), getName());
                        saveMusicData();
                        to_play(music_position);
                    } else {
                        music_position = -1;
                        saveMusicData();
                        listener.toPlayFinish();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from setDataSource or prepare leaves the index at 9999, which is past
            // any normal list size, so getName and getBitmap return empty values; the listener
            // hears that nothing plays.
            music_position = 9999;
            listener.toPlayFinish();
        }
    }

    /**
     * 保持SP
     */
    private void saveMusicData() {
        // commit writes synchronously; the keys get the subclass suffix so two lists keep separate
        // saved state.
        SharedPreferences.Editor editor = SpManager.startWrite(MyApplication.getContext(), getResources().getString(R.string.sp_name));
        editor.putInt("MUSIC_POSITION" + keySuffix(), music_position);
        editor.putString("MUSIC_NAME" + keySuffix(), getName());
        editor.commit();
    }

    //请求音频焦点
    private void audioFocus() {
        // A new callback is registered on each request; focus gain restarts the player and focus
        // loss pauses it.
        MyAudioManager.requestAudioFocus(new MyAudioManager.AudioListener() {
            @Override
            public void audioStart() {
                mMediaPlayer.start();
            }

            @Override
            public void audioPause() {
                mMediaPlayer.pause();
            }
        });
    }

    /**
     * 上一首
     */
    public void start_up_music() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // Stepping back skips one "ad" entry; from index 0, or from 1 over an ad at 0, it wraps
            // to the last track. A position of -1 also wraps, since it is not greater than 0.
            if (music_position > 0) {
                music_position--;
                if ("ad".equals(musicBean().get(music_position).getAd_type())) {
                    music_position--;
                }
                if (music_position < 0) {
                    music_position = musicBean().size() - 1;
                }
            } else {
                // With 5 tracks at index 0, the index becomes 4.
                music_position = musicBean().size() - 1;
            }
            listener.toMusicUpOrNext(getBitmap(), getName());
            to_play(music_position);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 下一首
     */
    public void start_next_music() {
        try {
            // An empty or null list does nothing at all, and the listener hears nothing.
            if (musicBean() != null && musicBean().size() > 0) {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                // At the last index it wraps to 0; with 3 tracks, 2 becomes 0. From 9999 it also
                // goes to 0, since 9999 is not below size - 1.
                if (music_position < musicBean().size() - 1) {
                    music_position++;
                    if ("ad".equals(musicBean().get(music_position).getAd_type())) {
                        music_position++;
                    }
                } else {
                    music_position = 0;
                }
                listener.toMusicUpOrNext(getBitmap(), getName());
                to_play(music_position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        else
            return false;
    }

    public int getMusicPosition() {
        return music_position;
    }

    /**
     * Sets the index only, with no load or save; a later start_music_to_position with the same
     * index then treats that track as the current one.
     */
    public void setMusicPosition(int position) {
        music_position = position;
    }

    /**
     * Any exception, as with index -1, 9999 or a null list, leaves the empty title.
     */
    public String getName() {
        String name = "";
        try {
            name = musicBean().get(music_position).getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }


    /**
     * Index -1 passes the size test but get(-1) throws. A file with no embedded picture makes art
     * null and art.length throws. Both are caught, so the result is null; it is also null when
     * decodeByteArray cannot decode the bytes.
     */
    public Bitmap getBitmap() {
        try {
            if (musicBean() != null && musicBean().size() > 0 && music_position < musicBean().size()) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象
                mmr.setDataSource(musicBean().get(music_position).getPath());
                byte[] art = mmr.getEmbeddedPicture();
                mmr.release();
                return BitmapFactory.decodeByteArray(art, 0, art.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * toStart reports play (true) or pause (false), toMusicUpOrNext a track change with cover and
     * title, and toPlayFinish the end of the list or a failed load.
     */
    public interface MediaPlayerStateChange {
        void toStart(boolean statrt);
        void toMusicUpOrNext(Bitmap bitmap, String name);
        void toPlayFinish();
    }

    /**
     * Holds a single listener, and a new call replaces the previous one.
     */
    public void setOnMediaPlayerStateChange(MediaPlayerStateChange listener) {
        this.listener = listener;
    }
}

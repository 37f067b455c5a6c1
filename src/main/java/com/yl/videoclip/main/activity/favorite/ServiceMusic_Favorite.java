package com.yl.videoclip.main.activity.favorite;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.yl.videoclip.app.Constant;
import com.yl.videoclip.video.bean.AudioBean;
import com.yl.videoclip.video.service.ServiceMusic;

import java.util.List;

/**
 * The music service of the favorites page: ServiceMusic's player over Constant.MUSIC_BEAN_FAVORITE,
 * its track saved as MUSIC_POSITION_FAVORITE / MUSIC_NAME_FAVORITE, apart from the music list's.
 */
public class ServiceMusic_Favorite extends ServiceMusic {

    /**
     * The binder hands out this service itself, so a bound page can call the service directly.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {

        public ServiceMusic_Favorite getMyService() {
            return ServiceMusic_Favorite.this;
        }
    }

    @Override
    protected List<AudioBean> musicBean() {
        // This returns the shared static list itself, so changes made to it elsewhere change what
        // this service plays.
        return Constant.MUSIC_BEAN_FAVORITE;
    }

    @Override
    protected int savedPosition() {
        return Constant.MUSIC_POSITION_FAVORITE;
    }

    @Override
    protected String keySuffix() {
        // This suffix keeps the favorites' saved track apart from the music list's, for example
        // MUSIC_POSITION_FAVORITE.
        return "_FAVORITE";
    }
}

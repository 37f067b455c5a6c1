/*
 * Opens the app's database with GDOpenHelper and uses greenDAO sessions the way the screens do:
 * inserting, querying by property and deleting favorites and play history. It also runs onUpgrade
 * from 1 to 2 over an older FAVORITE_PHOTO layout. Reads go through newly opened sessions, so each
 * assertion sees stored rows. The upgrade test checks that HISTORY_PLAY rows survive, that the
 * columns FAVORITE_PHOTO shares with its old form are carried over, and that no temporary tables
 * remain.
 */
package com.yl.videoclip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.yl.videoclip.db.DaoMaster;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.FavoriteMusicDao;
import com.yl.videoclip.db.FavoritePhotoDao;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.yl.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.yl.videoclip.main.bean.HistoryPlay;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The app's database as MyApplication.initDb opens it (GDOpenHelper on test.db, a DaoMaster
 * session), used the way the screens use it, and kept across a schema upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class GDOpenHelperTest {

    private static final String MP3 = "/sdcard/Music/a.mp3";
    private static final String URL = "https://example.com/v.mp4";

    /**
     * JUnit builds a new test instance per test method, so each test gets its own helper on
     * test.db.
     */
    private final GDOpenHelper helper = new GDOpenHelper(RuntimeEnvironment.getApplication(), "test.db");

    /** A new session each time, so rows come from the table, not from the session's cache. */
    private DaoSession openSession() {
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void favoriteAndHistoryAreStoredFoundAndDeleted() {
        DaoSession session = openSession();
        // Activity_MusicScan.toFavorite
        FavoriteMusic music = new FavoriteMusic();
        music.setMusic_id(42);
        music.setTitle("a");
        music.setDuration(185000);
        music.setPath(MP3);
        // 3000000000 is above the int maximum of 2147483647, so the round trip shows FileSize is
        // stored and read back as a long.
        music.setFileSize(3000000000L);
        music.setDate("1700000000");
        session.getFavoriteMusicDao().insert(music);
        // Fragment_URL_Play.insertDB
        HistoryPlayDao historyPlayDao = session.getHistoryPlayDao();
        // The lookup by URL that the screen makes before inserting finds nothing on the empty
        // table, so the single history row read later comes from this one insert.
        assertTrue(historyPlayDao.queryBuilder().where(HistoryPlayDao.Properties.Url.eq(URL)).build().list().isEmpty());
        HistoryPlay historyPlay = new HistoryPlay();
        historyPlay.setName(URL);
        historyPlay.setType("video_url");
        historyPlay.setUrl(URL);
        historyPlayDao.insert(historyPlay);

        session = openSession();
        // Fragment_Music reads all favorites; Fragment_URL_Play all history rows
        List<FavoriteMusic> musics = session.getFavoriteMusicDao().queryBuilder().build().list();
        assertEquals(1, musics.size());
        assertEquals(42, musics.get(0).getMusic_id());
        assertEquals(185000, musics.get(0).getDuration());
        assertEquals(3000000000L, musics.get(0).getFileSize());
        assertEquals(MP3, musics.get(0).getPath());
        assertEquals("1700000000", musics.get(0).getDate());
        List<HistoryPlay> history = session.getHistoryPlayDao().queryBuilder().list();
        assertEquals(1, history.size());
        assertEquals("video_url", history.get(0).getType());
        assertEquals(URL, history.get(0).getUrl());

        // Unfavorite by path (Fragment_Music), delete history by name (Fragment_URL_Play)
        session.getFavoriteMusicDao().queryBuilder().where(FavoriteMusicDao.Properties.Path.eq(MP3))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // These deletes run as SQL and leave the session's cached entities alone; reopening the
        // session below makes the counts come from the table.
        session.getHistoryPlayDao().queryBuilder().where(HistoryPlayDao.Properties.Name.eq(URL))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session = openSession();
        // Both counts are zero only if the deletes matched the rows by the text PATH and NAME
        // values.
        assertEquals(0, session.getFavoriteMusicDao().count());
        assertEquals(0, session.getHistoryPlayDao().count());
    }

    @Test
    public void upgradeKeepsTheRowsAndTheSharedColumns() {
        HistoryPlay historyPlay = new HistoryPlay();
        historyPlay.setName("page");
        historyPlay.setType("web_url");
        historyPlay.setUrl(URL);
        // This row is written under the current schema, before the upgrade, and is checked after
        // it.
        openSession().getHistoryPlayDao().insert(historyPlay);
        // An older FAVORITE_PHOTO: no DURATION, NAME or TYPE, and a column the new one lacks
        Database db = helper.getWritableDb();
        db.execSQL("DROP TABLE \"FAVORITE_PHOTO\"");
        db.execSQL("CREATE TABLE \"FAVORITE_PHOTO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"PATH\" TEXT, \"OLD\" TEXT)");
        // The single old row fills PATH, which the new table shares, and OLD, which the new table
        // lacks and must drop.
        db.execSQL("INSERT INTO \"FAVORITE_PHOTO\" (\"PATH\", \"OLD\") VALUES (?, ?)", new Object[]{"/sdcard/a.jpg", "x"});

        // onUpgrade is called directly on the open database, with the old and new versions passed
        // as 1 and 2.
        helper.onUpgrade(db, 1, 2);

        DaoSession session = openSession();
        List<HistoryPlay> history = session.getHistoryPlayDao().loadAll();
        assertEquals(1, history.size());
        // Name and type read back unchanged, so the upgrade kept HISTORY_PLAY's data.
        assertEquals("page", history.get(0).getName());
        assertEquals("web_url", history.get(0).getType());
        // Activity_ImageSacn looks a favorite photo up by path
        List<FavoritePhoto> photos = session.getFavoritePhotoDao().queryBuilder()
                .where(FavoritePhotoDao.Properties.Path.eq("/sdcard/a.jpg")).build().list();
        // The old row is found by its PATH, so the shared column was copied into the new
        // FAVORITE_PHOTO.
        assertEquals(1, photos.size());
        // DURATION had no old column, so the migrated row reads back null for it.
        assertNull(photos.get(0).getDuration());
        // An empty sqlite_temp_master means no temporary table or index is left in this connection
        // after the upgrade.
        Cursor temp = db.rawQuery("SELECT name FROM sqlite_temp_master", null);
        assertFalse(temp.moveToFirst());
        temp.close();
    }
}

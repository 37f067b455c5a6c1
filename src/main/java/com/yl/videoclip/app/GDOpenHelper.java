/*
 * Opens the greenDAO database, and on a schema version change hands the upgrade to MigrationHelper
 * for the history and favorites tables.
 */
package com.yl.videoclip.app;

import android.content.Context;

import com.yl.videoclip.base.utils.MigrationHelper;
import com.yl.videoclip.db.DaoMaster;
import com.yl.videoclip.db.FavoriteMusicDao;
import com.yl.videoclip.db.FavoritePhotoDao;
import com.yl.videoclip.db.FavoriteVideoDao;
import com.yl.videoclip.db.HistoryPlayDao;

import org.greenrobot.greendao.database.Database;

public class GDOpenHelper extends DaoMaster.OpenHelper {

    public GDOpenHelper(Context context, String name)
    {
        super(context, name);
    }

    //重写onUpgrade方法，调用MigrationHelper类的migrate方法
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion)
    {
        // Runs the parent upgrade first. MigrationHelper.migrate then gets the four DAO classes
        // and a listener, which creates or drops every table through DaoMaster with the
        // ifNotExists or ifExists flag it is given.
        super.onUpgrade(db, oldVersion, newVersion);
        //参数依次为 数据库，新的DAO类，都传进去就行
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, HistoryPlayDao.class, FavoriteVideoDao.class, FavoritePhotoDao.class, FavoriteMusicDao.class);
    }
}

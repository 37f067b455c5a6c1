/*
 * Builds one DAO per entity for a single session and hands them out through getters. Each master
 * config is cloned before its identity scope is set, so sessions from one master share table
 * metadata but keep separate entity caches. registerDao then maps each entity class to its DAO,
 * which is how the base session's generic insert, load and delete calls find the right one.
 */
package com.yl.videoclip.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;
import com.yl.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.yl.videoclip.main.bean.HistoryPlay;

import com.yl.videoclip.db.FavoriteMusicDao;
import com.yl.videoclip.db.FavoritePhotoDao;
import com.yl.videoclip.db.FavoriteVideoDao;
import com.yl.videoclip.db.HistoryPlayDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteMusicDaoConfig;
    private final DaoConfig favoritePhotoDaoConfig;
    private final DaoConfig favoriteVideoDaoConfig;
    private final DaoConfig historyPlayDaoConfig;

    /**
     * Created once in the constructor and never replaced.
     */
    private final FavoriteMusicDao favoriteMusicDao;
    private final FavoritePhotoDao favoritePhotoDao;
    private final FavoriteVideoDao favoriteVideoDao;
    private final HistoryPlayDao historyPlayDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Copied so that setting this session's identity scope leaves the master's map and other
        // sessions untouched.
        favoriteMusicDaoConfig = daoConfigMap.get(FavoriteMusicDao.class).clone();
        // The type picks the cache: Session keeps loaded entities by key, None keeps none.
        favoriteMusicDaoConfig.initIdentityScope(type);

        favoritePhotoDaoConfig = daoConfigMap.get(FavoritePhotoDao.class).clone();
        favoritePhotoDaoConfig.initIdentityScope(type);

        favoriteVideoDaoConfig = daoConfigMap.get(FavoriteVideoDao.class).clone();
        favoriteVideoDaoConfig.initIdentityScope(type);

        historyPlayDaoConfig = daoConfigMap.get(HistoryPlayDao.class).clone();
        historyPlayDaoConfig.initIdentityScope(type);

        // Each DAO is made from its own session config and bound to this session.
        favoriteMusicDao = new FavoriteMusicDao(favoriteMusicDaoConfig, this);
        favoritePhotoDao = new FavoritePhotoDao(favoritePhotoDaoConfig, this);
        favoriteVideoDao = new FavoriteVideoDao(favoriteVideoDaoConfig, this);
        historyPlayDao = new HistoryPlayDao(historyPlayDaoConfig, this);

        // Lets calls such as insert(entity) on the session pick the DAO by the entity's class.
        registerDao(FavoriteMusic.class, favoriteMusicDao);
        registerDao(FavoritePhoto.class, favoritePhotoDao);
        registerDao(FavoriteVideo.class, favoriteVideoDao);
        registerDao(HistoryPlay.class, historyPlayDao);
    }

    public FavoriteMusicDao getFavoriteMusicDao() {
        return favoriteMusicDao;
    }

    public FavoritePhotoDao getFavoritePhotoDao() {
        return favoritePhotoDao;
    }

    public FavoriteVideoDao getFavoriteVideoDao() {
        return favoriteVideoDao;
    }

    public HistoryPlayDao getHistoryPlayDao() {
        return historyPlayDao;
    }

}

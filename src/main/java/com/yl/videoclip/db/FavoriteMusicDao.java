/*
 * Maps FavoriteMusic objects to rows of FAVORITE_MUSIC for greenDAO. Properties fixes each field's
 * ordinal and column name; createTable and dropTable manage the table; the two bindValues methods
 * write an entity into a statement; readKey and both readEntity methods rebuild entities from a
 * cursor row. All of them share one column order, id first through date last, so adding or moving
 * a field means changing every one of them together.
 */
package com.yl.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.yl.videoclip.main.activity.favorite.bean.FavoriteMusic;

/** 
 * DAO for table "FAVORITE_MUSIC".
*/
public class FavoriteMusicDao extends AbstractDao<FavoriteMusic, Long> {

    /**
     * greenDAO's DaoConfig reads this field to know which table the DAO works on.
     */
    public static final String TABLENAME = "FAVORITE_MUSIC";

    /**
     * Properties of entity FavoriteMusic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored as _id; being a boxed Long lets a new entity have no
         * id before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long maps to a NOT NULL column, so an unset value is stored as 0, never as
         * NULL.
         */
        public final static Property Music_id = new Property(1, long.class, "music_id", false, "MUSIC_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(3, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(4, String.class, "album", false, "ALBUM");
        public final static Property AlbumId = new Property(5, long.class, "albumId", false, "ALBUM_ID");
        public final static Property CoverPath = new Property(6, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(9, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(10, long.class, "fileSize", false, "FILE_SIZE");
        /**
         * Ordinal 11 is the last, so one entity's row spans offsets 0 to 11 from its start.
         */
        public final static Property Date = new Property(11, String.class, "date", false, "DATE");
    }


    public FavoriteMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from handing out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_MUSIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 1: music_id
                "\"TITLE\" TEXT," + // 2: title
                "\"ARTIST\" TEXT," + // 3: artist
                "\"ALBUM\" TEXT," + // 4: album
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 5: albumId
                "\"COVER_PATH\" TEXT," + // 6: coverPath
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"PATH\" TEXT," + // 8: path
                "\"FILE_NAME\" TEXT," + // 9: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 10: fileSize
                "\"DATE\" TEXT);"); // 11: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_MUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteMusic entity) {
        // The statement is reused between entities, so old values must be cleared; a null field is
        // skipped below and then goes in as NULL.
        stmt.clearBindings();
 
        // Bind positions are one-based, so ordinal n binds at n + 1; a null id leaves _id NULL,
        // and SQLite then picks the next id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null case and are always bound; each String is bound only when
        // not null.
        stmt.bindLong(2, entity.getMusic_id());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
        stmt.bindLong(6, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(7, coverPath);
        }
        stmt.bindLong(8, entity.getDuration());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
        stmt.bindLong(11, entity.getFileSize());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteMusic entity) {
        // Binds exactly as the DatabaseStatement version above, for a raw SQLiteStatement; a
        // change to one must go into the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMusic_id());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(5, album);
        }
        stmt.bindLong(6, entity.getAlbumId());
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(7, coverPath);
        }
        stmt.bindLong(8, entity.getDuration());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
        stmt.bindLong(11, entity.getFileSize());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(12, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 for a plain query,
        // later when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavoriteMusic readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so NULL stays null rather than 0; the NOT NULL
        // ones are read straight with getLong.
        FavoriteMusic entity = new FavoriteMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // music_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artist
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // album
            cursor.getLong(offset + 5), // albumId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverPath
            cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileName
            cursor.getLong(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoriteMusic entity, int offset) {
        // Overwrites every field of an existing entity from the row, e.g. when greenDAO refreshes
        // an object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic_id(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtist(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbumId(cursor.getLong(offset + 5));
        entity.setCoverPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileSize(cursor.getLong(offset + 10));
        entity.setDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavoriteMusic entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid from the insert is the new id; writing it
        // back lets the object be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavoriteMusic entity) {
        // Gives null both for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteMusic entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write the new key back into the entity after insert through
        // updateKeyAfterInsert.
        return true;
    }
    
}

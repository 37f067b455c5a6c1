/*
 * Maps FavoriteVideo objects to FAVORITE_VIDEO rows for greenDAO. The ten Properties, _id then
 * nine TEXT columns, set one position order that createTable, both bindValues methods and both
 * readEntity methods follow, with bind positions one above the ordinals. Because every field
 * besides the key is a String, no column is NOT NULL and every read and bind checks for null.
 */
package com.yl.videoclip.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.yl.videoclip.main.activity.favorite.bean.FavoriteVideo;

/** 
 * DAO for table "FAVORITE_VIDEO".
*/
public class FavoriteVideoDao extends AbstractDao<FavoriteVideo, Long> {

    /**
     * DaoConfig takes the table name from this field, and MigrationHelper derives its copy name
     * FAVORITE_VIDEO_TEMP from it.
     */
    public static final String TABLENAME = "FAVORITE_VIDEO";

    /**
     * Properties of entity FavoriteVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key, stored as _id; a boxed Long so an entity can exist with no id before it is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ThumbPath = new Property(3, String.class, "thumbPath", false, "THUMB_PATH");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property MimeType = new Property(6, String.class, "mimeType", false, "MIME_TYPE");
        /**
         * Duration, date and size are Strings stored as TEXT, so SQL ordering on them is by text:
         * "9" comes after "10".
         */
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
        public final static Property Date = new Property(8, String.class, "date", false, "DATE");
        /**
         * Size is ordinal 9, the last, bound at position 10.
         */
        public final static Property Size = new Property(9, String.class, "size", false, "SIZE");
    }


    public FavoriteVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it an existing table makes
        // the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it equals the rowid and ids of deleted rows
        // are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TITLE\" TEXT," + // 2: title
                "\"THUMB_PATH\" TEXT," + // 3: thumbPath
                "\"PATH\" TEXT," + // 4: path
                "\"DISPLAY_NAME\" TEXT," + // 5: displayName
                "\"MIME_TYPE\" TEXT," + // 6: mimeType
                "\"DURATION\" TEXT," + // 7: duration
                "\"DATE\" TEXT," + // 8: date
                "\"SIZE\" TEXT);"); // 9: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS guard is added only when ifExists is true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteVideo entity) {
        // Clears bindings from the previous use of this statement; without it a null field here
        // would keep the previous entity's value.
        stmt.clearBindings();
 
        // Position is ordinal + 1: id binds at 1, size at 10. A null id leaves _id NULL and SQLite
        // assigns the next id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null String is skipped, so after clearBindings it is stored as NULL.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteVideo entity) {
        // Mirrors the DatabaseStatement version above for a raw SQLiteStatement; the two must bind
        // the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(7, mimeType);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(9, date);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(10, size);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the entity's offset; NULL gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavoriteVideo readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's ten columns start in the row, so column n is read at
        // offset + n.
        FavoriteVideo entity = new FavoriteVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mimeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // size
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavoriteVideo entity, int offset) {
        // Overwrites every field of an entity already held, e.g. when greenDAO refreshes it from
        // the table.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavoriteVideo entity, long rowId) {
        // The rowid returned by the insert is the new _id; storing it on the entity lets later
        // update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavoriteVideo entity) {
        // Null for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteVideo entity) {
        // An entity whose id is still null has not been stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO set the generated key on the entity after insert.
        return true;
    }
    
}

/*
 * The copies are made before any table is dropped and read back only after the tables are created
 * again, and the _TEMP name is the only link between a table and its copy across the two passes.
 * The copies are TEMPORARY tables, which SQLite keeps only for the current connection, so one
 * migrate call must run on a single Database.
 */
package com.yl.videoclip.base.utils;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * greenDAO schema upgrade that keeps the data: each DAO's table is copied into a temporary table,
 * all tables are dropped and created again through the listener, then the columns that the old
 * and the new table share are copied back and the temporary tables dropped.
 */
public class MigrationHelper {

    /**
     * A copy's name is the table name plus this suffix, so FAVORITE_MUSIC is copied to
     * FAVORITE_MUSIC_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Rows of tables whose DAO class is not passed here are not copied, so if the listener
        // drops those tables their data is gone.
        generateTempTables(db, daoClasses);
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        restoreData(db, daoClasses);
    }

    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            // A table that the old schema did not have has nothing to keep.
            if (!tableExists(db, false, tableName)) {
                continue;
            }
            String tempTableName = tableName + TEMP_SUFFIX;
            // Removes any copy already under that name so the CREATE below does not fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
            // CREATE ... AS SELECT copies column names and rows but no keys, defaults or
            // constraints.
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
        }
    }

    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + TEMP_SUFFIX;
            // Temporary copies are listed in sqlite_temp_master; a table with no copy stays empty,
            // as just created.
            if (!tableExists(db, true, tempTableName)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            // A column only in the new table gets its default or NULL; a column only in the old
            // table is dropped along with the copy.
            for (String column : daoConfig.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add(column);
                }
            }
            // With no shared column nothing is inserted, but the copy is still dropped below.
            if (columns.size() > 0) {
                String columnSQL = "\"" + TextUtils.join("\",\"", columns) + "\"";
                db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnSQL + ") SELECT " + columnSQL
                        + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static boolean tableExists(Database db, boolean isTemp, String tableName) {
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            // COUNT(*) always gives one row; a count above zero means a table of that name exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}

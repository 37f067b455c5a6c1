/*
 * Keeps the gesture password in the gesture_password table of gesture.db, with one text column for
 * the password and one for a time string. queryGestureTableCount reports whether any row exists.
 * queryGesturePassword reads the first row's password. insertGestureInfo adds a row and
 * updateGestureInfo overwrites every row. Each query closes its cursor through try-with-resources.
 */
package com.yl.videoclip.encrypt.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 手势密码数据库：表 gesture_password 只存一行，密码与 GestureEditActivity.GESTURE_TIME
 */
public class PublicSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "gesture.db";
    /**
     * Raising this version runs onUpgrade, which is empty, so the existing table would be kept
     * unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLES_NAME_GESTURE = "gesture_password";
    private static final String COLUMN_PWD = "gesture_pwd";
    private static final String COLUMN_TIME = "gesture_time";

    public PublicSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLES_NAME_GESTURE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PWD + " TEXT, " + COLUMN_TIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 是否已设置手势密码
     */
    public boolean queryGestureTableCount(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLES_NAME_GESTURE, null)) {
            // True when the table holds at least one row, even if that row's password is NULL.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /**
     * 保存的手势密码，没有时为 null
     */
    public String queryGesturePassword(SQLiteDatabase db) {
        // Ordered by _id with a limit of "1", this reads only the oldest row. It returns null when
        // the table is empty or that row's password is NULL.
        try (Cursor cursor = db.query(TABLES_NAME_GESTURE, new String[]{COLUMN_PWD}, null, null, null, null, "_id", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void insertGestureInfo(SQLiteDatabase db, String pwd, String time) {
        // Each call adds another row; after two inserts, queryGesturePassword still returns the
        // first one.
        db.insert(TABLES_NAME_GESTURE, null, values(pwd, time));
    }

    public void updateGestureInfo(SQLiteDatabase db, String pwd, String time) {
        // The null where clause applies the new values to every row in the table.
        db.update(TABLES_NAME_GESTURE, values(pwd, time), null, null);
    }

    private static ContentValues values(String pwd, String time) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PWD, pwd);
        values.put(COLUMN_TIME, time);
        return values;
    }
}

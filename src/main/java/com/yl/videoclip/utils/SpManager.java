package com.yl.videoclip.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Both fields are shared static state, so every call replaces them and the last caller's file
 * wins.
 */
public class SpManager {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * 启动写入sp模块
     * @param context
     * @param sharedPreferencesName sharedpreferences 名
     * @return SharedPreferences.Editor 写入对象
     */
    public  static SharedPreferences.Editor startWrite(Context context, String sharedPreferencesName){
        // The same name always returns the same preferences file.
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Each call starts a new Editor, so changes reach disk only after the caller commits or
        // applies the returned one.
        editor = sharedPreferences.edit();
        return editor;
    }
    /**
     * 启动读模块
     * @param context
     * @param sharedPreferencesName sharedpreferences 名
     * @return SharedPreferences 读模块
     */
    public static SharedPreferences startRead(Context context, String sharedPreferencesName){
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

}

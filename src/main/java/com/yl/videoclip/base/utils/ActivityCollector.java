package com.yl.videoclip.base.utils;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activities on screen, by the class of the page that showed them.
 */
public class ActivityCollector {

    private static final Map<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> clz) {
        // Keeps one entry per class. A second activity of the same class replaces the first and
        // keeps the first one's place in the order.
        activities.put(clz, activity);
    }
}

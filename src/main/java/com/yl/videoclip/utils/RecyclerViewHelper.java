/*
 * Two one-call setups for a RecyclerView list, vertical or horizontal. Each gives it a
 * non-reversed LinearLayoutManager and then the adapter.
 */
package com.yl.videoclip.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a RecyclerView as a list: a linear layout manager and the adapter.
 */
public class RecyclerViewHelper {

    /**
     * 竖直列表
     */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The layout manager is set before the adapter so items can be laid out from the first
        // bind. false keeps the first item at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 水平列表
     */
    public static void initRecyclerViewH(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Same as the vertical setup, with items running from the start edge sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }
}

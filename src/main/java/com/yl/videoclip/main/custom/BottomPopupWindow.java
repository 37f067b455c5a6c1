/*
 * Bottom-sheet menu assembled with chained calls: builder inflates the layout and makes the
 * dialog, the setters change the title and how the menu may be dismissed, each addSheetItem
 * appends a row, and show displays it. builder has to run first, since every other method uses the
 * views and dialog it creates.
 */
package com.yl.videoclip.main.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.videoclip.R;

/**
 * 底部弹出菜单: a title, the added items in order and 取消, at the bottom of the screen over the
 * whole width. Built as builder().setTitle(..).addSheetItem(..)...show(); an item's click closes
 * the menu and reports the item's number (1 for the first) to its listener.
 */
public class BottomPopupWindow {

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout llItems;
    /**
     * Number of items added so far; each addSheetItem raises it and gives the new item that
     * number.
     */
    private int count;

    public BottomPopupWindow(Context context) {
        this.context = context;
    }

    public BottomPopupWindow builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_popup_window, null);
        tvTitle = view.findViewById(R.id.tv_popup_title);
        llItems = view.findViewById(R.id.ll_popup_items);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A minimum width of the screen's width in pixels, so the sheet spans the display even
        // when its rows are narrow.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its content, anchored to the bottom by the gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public BottomPopupWindow setTitle(String title, int color, int size) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // Made visible only here, so a menu with no setTitle call keeps whatever visibility the
        // layout gives the title.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomPopupWindow setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BottomPopupWindow setCanceled(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomPopupWindow addSheetItem(String name, int color, int size, final OnSheetItemClickListener listener) {
        // Numbered when added, so the first item reports 1, the second 2, and so on; calling
        // builder again does not reset the count.
        final int which = ++count;
        // Inflated with llItems as parent only for its layout params, then added below, so items
        // appear in call order.
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bottom_popup_window, llItems, false);
        item.setText(name);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is already closing when the listener runs.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        llItems.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}

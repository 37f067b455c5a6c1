package com.yl.videoclip.vcvp.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page holder of the slide browser that knows the adapter it is bound by.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private for holders in this package; null until setRecyclerBaseAdapter is called.
     */
    RecyclerView.Adapter recyclerBaseAdapter = null;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}

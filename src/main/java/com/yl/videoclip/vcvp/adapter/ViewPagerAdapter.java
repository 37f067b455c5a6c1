/*
 * Backs a paged list in which each page is a RecyclerItemNormalHolder inflated from
 * vc_slide_vp_layout and bound from a shared SlideVideo list. The adapter keeps the caller's list
 * by reference, so later changes to it show up after a notify, and it hands itself to each holder
 * before binding. It also logs when pages enter and leave the screen.
 */
package com.yl.videoclip.vcvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yl.videoclip.R;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.vcvp.entity.SlideVideo;
import com.yl.videoclip.vcvp.holder.RecyclerItemNormalHolder;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ViewPagerAdapter.class.getSimpleName();

    private List<SlideVideo> itemDataList = null;
    private Context context = null;

    public ViewPagerAdapter(Context context, List<SlideVideo> itemDataList) {
        this.itemDataList = itemDataList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vc_slide_vp_layout, parent, false);
        return new RecyclerItemNormalHolder(context, view);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Logged page numbers are 1-based: holder position 0 logs as page 1.
        LogK.e("View 离屏 " + "第" + (holder.getAdapterPosition() + 1) + "页");
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogK.e("View 加入屏幕 " + "第" + (holder.getAdapterPosition() + 1) + "页");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItemNormalHolder normalHolder = (RecyclerItemNormalHolder) holder;
        // This is set on every bind rather than at creation, because a holder can be reused for
        // any position.
        normalHolder.setRecyclerBaseAdapter(this);
        normalHolder.onBind(position, itemDataList);
    }

    @Override
    public int getItemCount() {
        return itemDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type means any created holder may be recycled into any page.
        return 1;
    }

}

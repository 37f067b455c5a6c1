/*
 * Connects the video fragment's four views for ButterKnife. The constructor finds the recycler
 * view, the empty-state image, the loading image and the ad container by id and assigns them to
 * the fragment, failing on a view that is missing or has the wrong type. unbind sets all four back
 * to null and throws if it is called a second time.
 */
package com.yl.videoclip.main.activity.favorite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Video_ViewBinding implements Unbinder {
  private Fragment_Video target;

  public Fragment_Video_ViewBinding(Fragment_Video target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_no_favorite, "field 'ivNoFavorite'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'mFeedContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_Video target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoFavorite = null;
    target.ivLoading = null;
    target.mFeedContainer = null;
  }
}

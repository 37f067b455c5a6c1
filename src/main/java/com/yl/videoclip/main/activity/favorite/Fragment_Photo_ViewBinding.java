/*
 * Connects the photo fragment's views for ButterKnife. The constructor looks up the recycler view
 * and the empty-state image by id in the inflated layout and stores them on the fragment, failing
 * if one is missing or has the wrong type. unbind sets them back to null.
 */
package com.yl.videoclip.main.activity.favorite;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Photo_ViewBinding implements Unbinder {
  private Fragment_Photo target;

  public Fragment_Photo_ViewBinding(Fragment_Photo target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_no_favorite, "field 'ivNoFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    Fragment_Photo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoFavorite = null;
  }
}

/*
 * Butter Knife binding for Activity_Favorite. It finds each view by id, assigns it to the
 * activity's fields and routes clicks on the three tabs and the back button to the activity's
 * onClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.yl.videoclip.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_Favorite_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Activity_Favorite target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewTabVideo;

  private View viewTabPhoto;

  private View viewTabMusic;

  private View viewBack;

  public Activity_Favorite_ViewBinding(Activity_Favorite target) {
    // For an activity, the window's decor view is the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Favorite_ViewBinding(final Activity_Favorite target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw an exception that names the field if the id is missing or the
    // view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_favorite_video, "field 'tvFavoriteVideo' and method 'onClick'");
    target.tvFavoriteVideo = Utils.castView(view, R.id.tv_favorite_video, "field 'tvFavoriteVideo'", TextView.class);
    viewTabVideo = view;
    // The debouncing listener ignores clicks that arrive too close together, then forwards the
    // view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewFavoriteVideo = Utils.findRequiredView(source, R.id.view_favorite_video, "field 'viewFavoriteVideo'");
    view = Utils.findRequiredView(source, R.id.tv_favorite_photo, "field 'tvFavoritePhoto' and method 'onClick'");
    target.tvFavoritePhoto = Utils.castView(view, R.id.tv_favorite_photo, "field 'tvFavoritePhoto'", TextView.class);
    viewTabPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewFavoritePhoto = Utils.findRequiredView(source, R.id.view_favorite_photo, "field 'viewFavoritePhoto'");
    view = Utils.findRequiredView(source, R.id.tv_favorite_music, "field 'tvFavoriteMusic' and method 'onClick'");
    target.tvFavoriteMusic = Utils.castView(view, R.id.tv_favorite_music, "field 'tvFavoriteMusic'", TextView.class);
    viewTabMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewFavoriteMusic = Utils.findRequiredView(source, R.id.view_favorite_music, "field 'viewFavoriteMusic'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // The back button is bound only for clicks, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Activity_Favorite target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFavoriteVideo = null;
    target.viewFavoriteVideo = null;
    target.tvFavoritePhoto = null;
    target.viewFavoritePhoto = null;
    target.tvFavoriteMusic = null;
    target.viewFavoriteMusic = null;
    target.viewPager = null;

    // Removing the listeners drops the references they hold to the activity, along with the stored
    // views.
    viewTabVideo.setOnClickListener(null);
    viewTabVideo = null;
    viewTabPhoto.setOnClickListener(null);
    viewTabPhoto = null;
    viewTabMusic.setOnClickListener(null);
    viewTabMusic = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

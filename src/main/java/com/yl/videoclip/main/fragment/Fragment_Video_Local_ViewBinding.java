/*
 * Fills Fragment_Video_Local's view fields from its root view and sends four of those views'
 * clicks to its single onClick, keeping each clicked view so unbind can remove its listener. Every
 * lookup is required, so a layout missing any listed id fails at construction. unbind clears the
 * fields and listeners, and only one unbind is allowed.
 */
package com.yl.videoclip.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;
import com.youth.banner.Banner;

/**
 * Binds the home screen's banner, entries and feed container, and routes the four entries' clicks
 * to Fragment_Video_Local.onClick.
 */
public class Fragment_Video_Local_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private Fragment_Video_Local target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View rlFavoriteClick;
  private View rlVideoClick;
  private View rlMusicClick;
  private View rlPhotoClick;

  public Fragment_Video_Local_ViewBinding(final Fragment_Video_Local target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The same view is both a field and a click source, so it is fetched once untyped and then
    // cast to its field's type.
    view = Utils.findRequiredView(source, R.id.rl_favorite, "field 'rlFavorite' and method 'onClick'");
    target.rlFavorite = Utils.castView(view, R.id.rl_favorite, "field 'rlFavorite'", RelativeLayout.class);
    rlFavoriteClick = view;
    // Butter Knife's debouncing listener ignores clicks until the main thread runs a posted reset,
    // and that flag is shared by all such listeners, so two quick taps on different entries start
    // only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onClick'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    rlVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music, "field 'rlMusic' and method 'onClick'");
    target.rlMusic = Utils.castView(view, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
    rlMusicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views take no clicks and are only looked up with their types.
    target.llBg02 = Utils.findRequiredViewAsType(source, R.id.ll_bg_02, "field 'llBg02'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'mFeedContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_Video_Local target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rlFavorite = null;
    target.rlVideo = null;
    target.rlMusic = null;
    target.rlPhoto = null;
    target.llBg02 = null;
    target.rlBanner = null;
    target.ivBanner = null;
    target.ivVideo = null;
    target.ivBg = null;
    target.mFeedContainer = null;

    // Uses the views stored here, not the fragment's fields, which are already null at this point.
    rlFavoriteClick.setOnClickListener(null);
    rlFavoriteClick = null;
    rlVideoClick.setOnClickListener(null);
    rlVideoClick = null;
    rlMusicClick.setOnClickListener(null);
    rlMusicClick = null;
    rlPhotoClick.setOnClickListener(null);
    rlPhotoClick = null;
  }
}

/*
 * View binder for Fragment_Clip. The constructor finds each required view in source and stores it
 * in the fragment's field. It gives the four entries debouncing click listeners that forward to
 * target.onClick, and keeps those views so unbind can detach the listeners. unbind then clears
 * every bound field and throws if the bindings were already cleared.
 */
package com.yl.videoclip.main.fragment.clip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Clip_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind call throw.
   */
  private Fragment_Clip target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View rlVideoClipSizeClick;
  private View rlVideoClipTimeClick;
  private View rlVideoClipZipClick;
  private View rlVideoClipPtsClick;

  public Fragment_Clip_ViewBinding(final Fragment_Clip target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string becomes
    // part of that exception message.
    view = Utils.findRequiredView(source, R.id.rl_video_clip_size, "field 'rlVideoClipSize' and method 'onClick'");
    target.rlVideoClipSize = Utils.castView(view, R.id.rl_video_clip_size, "field 'rlVideoClipSize'", RelativeLayout.class);
    rlVideoClipSizeClick = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread re-enables
    // them, so a fast double tap sends one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_clip_time, "field 'rlVideoClipTime' and method 'onClick'");
    target.rlVideoClipTime = Utils.castView(view, R.id.rl_video_clip_time, "field 'rlVideoClipTime'", RelativeLayout.class);
    rlVideoClipTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_clip_zip, "field 'rlVideoClipZip' and method 'onClick'");
    target.rlVideoClipZip = Utils.castView(view, R.id.rl_video_clip_zip, "field 'rlVideoClipZip'", RelativeLayout.class);
    rlVideoClipZipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_clip_pts, "field 'rlVideoClipPts' and method 'onClick'");
    target.rlVideoClipPts = Utils.castView(view, R.id.rl_video_clip_pts, "field 'rlVideoClipPts'", RelativeLayout.class);
    rlVideoClipPtsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The feed container takes no clicks, so it is only looked up and cast.
    target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'mFeedContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_Clip target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlVideoClipSize = null;
    target.rlVideoClipTime = null;
    target.rlVideoClipZip = null;
    target.rlVideoClipPts = null;
    target.mFeedContainer = null;

    // Removing the listeners stops these views from keeping the fragment reachable after unbind.
    rlVideoClipSizeClick.setOnClickListener(null);
    rlVideoClipSizeClick = null;
    rlVideoClipTimeClick.setOnClickListener(null);
    rlVideoClipTimeClick = null;
    rlVideoClipZipClick.setOnClickListener(null);
    rlVideoClipZipClick = null;
    rlVideoClipPtsClick.setOnClickListener(null);
    rlVideoClipPtsClick = null;
  }
}

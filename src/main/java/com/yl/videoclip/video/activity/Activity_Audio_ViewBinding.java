/*
 * Connects Activity_Audio's view fields and click handler to views found by id, in ButterKnife's
 * binding form. The constructor looks up each required view in source, which is the window's decor
 * view by default, casts it and assigns it to the target's field. The six clickable views also get
 * a debouncing listener that forwards to target.onClick, and they are kept so unbind can detach
 * them. unbind clears the target's fields and those listeners, and throws if called a second time.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

import xyz.doikki.videoplayer.player.VideoView;

public class Activity_Audio_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Activity_Audio target;

  /**
   * These references are kept only so unbind can remove the click listeners.
   */
  private View backClickView;
  private View upClickView;
  private View startClickView;
  private View nextClickView;
  private View muteClickView;
  private View patternClickView;

  public Activity_Audio_ViewBinding(Activity_Audio target) {
    // Binds against the whole window, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Audio_ViewBinding(final Activity_Audio target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onClick'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    upClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    muteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pattern, "field 'ivPattern' and method 'onClick'");
    target.ivPattern = Utils.castView(view, R.id.iv_pattern, "field 'ivPattern'", ImageView.class);
    patternClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Activity_Audio target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivPhoto = null;
    target.videoView = null;
    target.ivUp = null;
    target.ivStart = null;
    target.ivNext = null;
    target.tvCurrentTime = null;
    target.seekBar = null;
    target.tvTotalTime = null;
    target.ivMute = null;
    target.ivPattern = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    backClickView.setOnClickListener(null);
    backClickView = null;
    upClickView.setOnClickListener(null);
    upClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    patternClickView.setOnClickListener(null);
    patternClickView = null;
  }
}

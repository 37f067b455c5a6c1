/*
 * Binds an Activity_MusicScan's view fields to views found in its layout, routes clicks on five of
 * those views to its onClick, and undoes all of this in unbind. The constructor looks up each view
 * by resource id under a root view and casts it to the field's type. It keeps its own references
 * to the clickable views, so unbind can still detach their listeners after the activity's fields
 * are cleared. Binding happens once per instance, and unbind may run only once.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_MusicScan_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private Activity_MusicScan target;

  /**
   * Held apart from the target's fields because unbind nulls those fields before removing
   * listeners from these views.
   */
  private View ivBackView;
  private View ivAudioUpView;
  private View ivAudioStartView;
  private View ivAudioNextView;
  private View tvRightView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or every required lookup fails.
   */
  public Activity_MusicScan_ViewBinding(Activity_MusicScan target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity_MusicScan_ViewBinding(final Activity_MusicScan target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception thrown when the id is missing from the layout
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives before an earlier click has finished
    // posting, so a quick double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same target.onClick, which has to tell them apart by
        // v's id.
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no separate reference to
    // them is kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivBottomMusicIcon = Utils.findRequiredViewAsType(source, R.id.iv_bottom_music_icon, "field 'ivBottomMusicIcon'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_up, "field 'ivAudioUp' and method 'onClick'");
    target.ivAudioUp = Utils.castView(view, R.id.iv_audio_up, "field 'ivAudioUp'", ImageView.class);
    ivAudioUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_start, "field 'ivAudioStart' and method 'onClick'");
    target.ivAudioStart = Utils.castView(view, R.id.iv_audio_start, "field 'ivAudioStart'", ImageView.class);
    ivAudioStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_next, "field 'ivAudioNext' and method 'onClick'");
    target.ivAudioNext = Utils.castView(view, R.id.iv_audio_next, "field 'ivAudioNext'", ImageView.class);
    ivAudioNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relativeTitle, "field 'relativeTitle'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Activity_MusicScan target = this.target;
    // A second unbind throws here instead of failing with a null pointer on the listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.ivBottomMusicIcon = null;
    target.tvMusicName = null;
    target.ivAudioUp = null;
    target.ivAudioStart = null;
    target.ivAudioNext = null;
    target.tvRight = null;
    target.cardview = null;
    target.rlVideo = null;
    target.llBottom = null;
    target.relativeTitle = null;
    target.llNoData = null;
    target.mBannerContainer = null;

    // The anonymous listeners capture target, so clearing them keeps these views from holding the
    // activity alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAudioUpView.setOnClickListener(null);
    ivAudioUpView = null;
    ivAudioStartView.setOnClickListener(null);
    ivAudioStartView = null;
    ivAudioNextView.setOnClickListener(null);
    ivAudioNextView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

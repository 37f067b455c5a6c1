/*
 * Binds Activity_Video_Cut_Time's view fields from a view tree and routes clicks on the back and
 * save views to its onClick. The constructor looks up each id, checks its type and assigns the
 * field. unbind reverses this by clearing the fields and listeners, and it may be called only
 * once.
 */
package com.yl.videoclip.video.clipvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Wires the views and click handlers for Activity_Video_Cut_Time; the clickable views are kept so
 * unbind can detach their listeners.
 */
public class Activity_Video_Cut_Time_ViewBinding implements Unbinder {
  private Activity_Video_Cut_Time target;

  private View ivBackView;
  private View tvRightView;

  public Activity_Video_Cut_Time_ViewBinding(Activity_Video_Cut_Time target) {
    // Given only the activity, the lookup root is its window's decor view, so the layout must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Video_Cut_Time_ViewBinding(final Activity_Video_Cut_Time target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so one quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoView.class);
    target.sbStart = Utils.findRequiredViewAsType(source, R.id.sb_start, "field 'sbStart'", SeekBar.class);
    target.sbEnd = Utils.findRequiredViewAsType(source, R.id.sb_end, "field 'sbEnd'", SeekBar.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity_Video_Cut_Time target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.player = null;
    target.sbStart = null;
    target.sbEnd = null;
    target.tvStart = null;
    target.tvEnd = null;

    // The clickable views were kept so their listeners can be removed here and stop holding the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

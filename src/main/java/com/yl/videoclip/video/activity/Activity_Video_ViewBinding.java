/*
 * Connects Activity_Video's player and title fields to the views found under the window's decor
 * view, and clears both fields on unbind(). No click handlers are attached, so unbind only has
 * fields to reset. A second unbind() throws because target is cleared first.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

import xyz.doikki.videoplayer.player.VideoView;

public class Activity_Video_ViewBinding implements Unbinder {
  private Activity_Video target;

  public Activity_Video_ViewBinding(Activity_Video target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Video_ViewBinding(Activity_Video target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity_Video target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTitle = null;
  }
}

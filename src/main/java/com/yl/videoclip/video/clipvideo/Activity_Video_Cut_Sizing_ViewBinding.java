/*
 * Binds the crop activity's title, save button, video view and CutView into its fields. Clicks on
 * the save button and the back icon each go through a debouncing listener to the activity's
 * onClick. unbind undoes all of this, and it can be called only once.
 */
package com.yl.videoclip.video.clipvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;
import com.yl.videoclip.video.photoview.CutView;
import com.yl.videoclip.video.photoview.MyVideoView;

public class Activity_Video_Cut_Sizing_ViewBinding implements Unbinder {
  private Activity_Video_Cut_Sizing target;

  private View tvRightView;
  private View ivBackView;

  public Activity_Video_Cut_Sizing_ViewBinding(Activity_Video_Cut_Sizing target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Video_Cut_Sizing_ViewBinding(final Activity_Video_Cut_Sizing target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vv_play = Utils.findRequiredViewAsType(source, R.id.vv_play, "field 'vv_play'", MyVideoView.class);
    target.mSizeCutView = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'mSizeCutView'", CutView.class);
    // The back icon has no field, so only its view is kept, so that unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Activity_Video_Cut_Sizing target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.vv_play = null;
    target.mSizeCutView = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Connects Activity_VideoSacn's view fields to the views in its window and sends taps on the back
 * icon and the right-hand text to the activity's onClick(View). The constructor looks up each view
 * by id and stores it in the activity's field. It also keeps the two clickable views so unbind()
 * can detach their listeners. unbind() may run only once, and it nulls every field it set.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_VideoSacn_ViewBinding implements Unbinder {
  private Activity_VideoSacn target;

  private View ivBackView;

  private View tvRightView;

  public Activity_VideoSacn_ViewBinding(Activity_VideoSacn target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // in the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_VideoSacn_ViewBinding(Activity_VideoSacn target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and its message names the field
    // and method, so a layout that drops this view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops extra taps that arrive before the previous one is released, so
    // onClick gets one event per burst. The tapped view is passed on so onClick can tell the back
    // icon from the right-hand text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relativeTitle, "field 'relativeTitle'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'mFeedContainer'", FrameLayout.class);
    target.llPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'llPb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Activity_VideoSacn target = this.target;
    // Clearing target before anything else makes a second unbind() throw here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvRight = null;
    target.relativeTitle = null;
    target.llNoData = null;
    target.mFeedContainer = null;
    target.llPb = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // these views no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

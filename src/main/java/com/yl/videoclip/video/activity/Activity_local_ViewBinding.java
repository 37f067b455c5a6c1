/*
 * Connects Activity_local's back icon and title fields to the views under the window's decor view,
 * and forwards back-icon taps to onViewClicked(). The clickable view is kept in a field so
 * unbind() can detach its listener. unbind() nulls both fields and throws if it is called a second
 * time.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_local_ViewBinding implements Unbinder {
  private Activity_local target;

  private View ivBackView;

  public Activity_local_ViewBinding(Activity_local target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity_local_ViewBinding(Activity_local target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity_local target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

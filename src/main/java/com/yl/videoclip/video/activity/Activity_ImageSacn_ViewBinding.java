/*
 * Connects Activity_ImageSacn's annotated fields and its onClick method to views looked up by id
 * under a root view, and undoes this in unbind. Each lookup throws if the view is missing or has
 * the wrong type. The two clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_ImageSacn_ViewBinding implements Unbinder {
  private Activity_ImageSacn target;

  private View ivBackClickView;

  private View tvRightClickView;

  public Activity_ImageSacn_ViewBinding(Activity_ImageSacn target) {
    // The root is the window's decor view, so the activity's layout must already be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_ImageSacn_ViewBinding(final Activity_ImageSacn target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // then forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relativeTitle, "field 'relativeTitle'", RelativeLayout.class);
    target.mainGrid = Utils.findRequiredViewAsType(source, R.id.main_grid, "field 'mainGrid'", GridView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Activity_ImageSacn target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.relativeTitle = null;
    target.mainGrid = null;
    target.llNoData = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}

/*
 * Binds Activity_Video_Cut_Zip's view fields and sends clicks on the back view and the three
 * preset views to its onClick. Each required id is looked up under the given root, checked for its
 * type and assigned. The four clickable views are kept so unbind can remove their listeners.
 * unbind clears the activity's fields and may be called only once.
 */
package com.yl.videoclip.video.clipvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Wires the views and click handlers for Activity_Video_Cut_Zip; the clickable views are kept so
 * unbind can detach their listeners.
 */
public class Activity_Video_Cut_Zip_ViewBinding implements Unbinder {
  private Activity_Video_Cut_Zip target;

  private View ivBackView;
  private View tvHighView;
  private View tvStandardView;
  private View tvLowView;

  public Activity_Video_Cut_Zip_ViewBinding(Activity_Video_Cut_Zip target) {
    // Given only the activity, the lookup root is its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Video_Cut_Zip_ViewBinding(final Activity_Video_Cut_Zip target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each clickable view gets its own debouncing listener that calls the same onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.tv_high, "field 'tvHigh' and method 'onClick'");
    target.tvHigh = Utils.castView(view, R.id.tv_high, "field 'tvHigh'", TextView.class);
    tvHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_standard, "field 'tvStandard' and method 'onClick'");
    target.tvStandard = Utils.castView(view, R.id.tv_standard, "field 'tvStandard'", TextView.class);
    tvStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_low, "field 'tvLow' and method 'onClick'");
    target.tvLow = Utils.castView(view, R.id.tv_low, "field 'tvLow'", TextView.class);
    tvLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Activity_Video_Cut_Zip target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.player = null;
    target.tvHigh = null;
    target.tvStandard = null;
    target.tvLow = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvHighView.setOnClickListener(null);
    tvHighView = null;
    tvStandardView.setOnClickListener(null);
    tvStandardView = null;
    tvLowView.setOnClickListener(null);
    tvLowView = null;
  }
}

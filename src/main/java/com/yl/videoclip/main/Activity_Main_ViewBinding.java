/*
 * Binds Activity_Main to its layout. It looks up each required view from a root view, assigns it
 * to the activity's fields, and routes taps on the four tab icons to the activity's onClick. It
 * keeps its own references to the four clickable views so that unbind can detach their listeners
 * later. unbind releases everything once, and a second call throws.
 */
package com.yl.videoclip.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_Main_ViewBinding implements Unbinder {
  private Activity_Main target;

  private View ivLocalView;

  private View ivPrivateView;

  private View ivOnlineView;

  private View ivSettingView;

  public Activity_Main_ViewBinding(Activity_Main target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Main_ViewBinding(final Activity_Main target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_local, "field 'ivLocal' and method 'onClick'");
    target.ivLocal = Utils.castView(view, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    ivLocalView = view;
    // The listener captures target and debounces taps, dropping further clicks until the UI thread
    // runs its next pass. This stacks with the activity's own 1.5 s lockout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_private, "field 'ivPrivate' and method 'onClick'");
    target.ivPrivate = Utils.castView(view, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
    ivPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_online, "field 'ivOnline' and method 'onClick'");
    target.ivOnline = Utils.castView(view, R.id.iv_online, "field 'ivOnline'", ImageView.class);
    ivOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views take no click handler, so they are only looked up and cast in one step.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tvTopLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_topLeftTitle, "field 'tvTopLeftTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity_Main target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than null out the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocal = null;
    target.ivPrivate = null;
    target.ivOnline = null;
    target.ivSetting = null;
    target.viewPager = null;
    target.tvTopLeftTitle = null;

    // Each listener holds the activity through its captured target, so removing the listeners
    // stops the views from keeping the activity reachable.
    ivLocalView.setOnClickListener(null);
    ivLocalView = null;
    ivPrivateView.setOnClickListener(null);
    ivPrivateView = null;
    ivOnlineView.setOnClickListener(null);
    ivOnlineView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}

/*
 * Connects Fragment_Video_Clip's pager and two icons to its fields and routes both icons' clicks
 * through a debouncing listener to onClick; unbind clears the fields and listeners and may run
 * only once.
 */
package com.yl.videoclip.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Video_Clip_ViewBinding implements Unbinder {
  private Fragment_Video_Clip target;

  private View ivClipView;

  private View ivUrlView;

  public Fragment_Video_Clip_ViewBinding(Fragment_Video_Clip target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one step, throwing if the pager is missing or not a ViewPager2; it gets
    // no click handler.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.iv_clip, "field 'ivClip' and method 'onClick'");
    target.ivClip = Utils.castView(view, R.id.iv_clip, "field 'ivClip'", ImageView.class);
    // Kept so unbind can remove the listener after target.ivClip is nulled.
    ivClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_url, "field 'ivUrl' and method 'onClick'");
    target.ivUrl = Utils.castView(view, R.id.iv_url, "field 'ivUrl'", ImageView.class);
    ivUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment_Video_Clip target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivClip = null;
    target.ivUrl = null;

    // The listeners capture target, so detaching them stops the views from keeping the fragment
    // reachable.
    ivClipView.setOnClickListener(null);
    ivClipView = null;
    ivUrlView.setOnClickListener(null);
    ivUrlView = null;
  }
}

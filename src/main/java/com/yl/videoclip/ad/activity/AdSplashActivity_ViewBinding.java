/*
 * Butter Knife binding that finds the splash container and image by id under a root view, assigns
 * them to the activity's fields, and clears them again in unbind.
 */
package com.yl.videoclip.ad.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class AdSplashActivity_ViewBinding implements Unbinder {
  private AdSplashActivity target;

  public AdSplashActivity_ViewBinding(AdSplashActivity target) {
    // The window's decor view serves as the root, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AdSplashActivity_ViewBinding(AdSplashActivity target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdSplashActivity target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.ivSplash = null;
  }
}

/*
 * Connects Activity_Encrypt_Home's annotated fields and click handler to views under a given root
 * using ButterKnife helpers. The constructor looks up each required id, casts it where a typed
 * field needs it, and stores it in the activity. Clicks on the two tab labels and the back icon
 * are routed to the activity's onClick through debouncing listeners. Those three clickable views
 * are also kept here so unbind can detach their listeners; unbind clears every bound field and can
 * succeed only once.
 */
package com.yl.videoclip.encrypt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_Encrypt_Home_ViewBinding implements Unbinder {
  private Activity_Encrypt_Home target;

  private View tvEncryptVideoView;

  private View tvEncryptPhotoView;

  private View ivBackView;

  public Activity_Encrypt_Home_ViewBinding(Activity_Encrypt_Home target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_Encrypt_Home_ViewBinding(final Activity_Encrypt_Home target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, the lookup throws and the description string appears in
    // the exception message, so no field is left silently null.
    view = Utils.findRequiredView(source, R.id.tv_encrypt_video, "field 'tvEncryptVideo' and method 'onClick'");
    target.tvEncryptVideo = Utils.castView(view, R.id.tv_encrypt_video, "field 'tvEncryptVideo'", TextView.class);
    tvEncryptVideoView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewEncryptVideo = Utils.findRequiredView(source, R.id.view_encrypt_video, "field 'viewEncryptVideo'");
    view = Utils.findRequiredView(source, R.id.tv_encrypt_photo, "field 'tvEncryptPhoto' and method 'onClick'");
    target.tvEncryptPhoto = Utils.castView(view, R.id.tv_encrypt_photo, "field 'tvEncryptPhoto'", TextView.class);
    tvEncryptPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewEncryptPhoto = Utils.findRequiredView(source, R.id.view_encrypt_photo, "field 'viewEncryptPhoto'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The back icon has no bound field, only the click handler, so this view is held solely in
    // ivBackView.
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
    Activity_Encrypt_Home target = this.target;
    // The first call nulls this.target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEncryptVideo = null;
    target.viewEncryptVideo = null;
    target.tvEncryptPhoto = null;
    target.viewEncryptPhoto = null;
    target.llTop = null;
    target.content = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    tvEncryptVideoView.setOnClickListener(null);
    tvEncryptVideoView = null;
    tvEncryptPhotoView.setOnClickListener(null);
    tvEncryptPhotoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

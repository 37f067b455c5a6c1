/*
 * Binds GestureEditActivity's ivBack and tvTitle fields to views under a given root and sends
 * back-icon clicks to the activity's onClick through a debouncing listener. The back view is kept
 * so unbind can remove its listener after clearing both fields.
 */
package com.yl.videoclip.encrypt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class GestureEditActivity_ViewBinding implements Unbinder {
  private GestureEditActivity target;

  private View ivBackView;

  public GestureEditActivity_ViewBinding(GestureEditActivity target) {
    // Uses the window's decor view as the root, so the lookups depend on setContentView having
    // already run, as GestureEditActivity's onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GestureEditActivity_ViewBinding(final GestureEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GestureEditActivity target = this.target;
    // The first call nulls this.target, so any later call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

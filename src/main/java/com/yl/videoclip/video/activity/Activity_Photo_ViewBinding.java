/*
 * Binds Activity_Photo's views by id through Butter Knife helpers and routes clicks on nine of
 * them to the activity's single onClick. The two-argument constructor looks up each view in the
 * source tree and writes it into the activity's field. For clickable views it also keeps the view
 * here and installs a debouncing listener. unbind reverses both steps: it clears the activity's
 * sixteen bound fields, then detaches and drops each stored listener view, and it may run only
 * once per binding.
 */
package com.yl.videoclip.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

import com.edmodo.cropper.CropImageView;

/**
 * Wires the editor's views and sends taps on the title, tool, crop and filter buttons to onClick;
 * the clickable views are kept so unbind can detach their listeners.
 */
public class Activity_Photo_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind uses this to refuse a second call.
   */
  private Activity_Photo target;

  /**
   * The nine clickable views are held here apart from the activity's fields because unbind nulls
   * those fields first and still needs these references to detach the listeners.
   */
  private View ivBackView;
  private View tvRightView;
  private View llClipView;
  private View llRotatingView;
  private View llFilterView;
  private View ivFilterCancelView;
  private View ivFilterOkView;
  private View tvCancelView;
  private View tvSaveView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window. The
   * activity's content view must already be set, or the required lookups throw.
   */
  public Activity_Photo_ViewBinding(Activity_Photo target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one: a missing id, or a view of another class, throws with the
   * quoted field description in the message. The layout and the activity's fields must therefore
   * stay in step.
   */
  public Activity_Photo_ViewBinding(final Activity_Photo target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // A clickable view is fetched once as a plain View and cast for the typed field. The same
    // object is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives while a previously handled click is
    // still being processed, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners call the same onClick with the view that was tapped, so telling the
        // buttons apart is left to that method.
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_clip, "field 'llClip' and method 'onClick'");
    target.llClip = Utils.castView(view, R.id.ll_clip, "field 'llClip'", LinearLayout.class);
    llClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rotating, "field 'llRotating' and method 'onClick'");
    target.llRotating = Utils.castView(view, R.id.ll_rotating, "field 'llRotating'", LinearLayout.class);
    llRotatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onClick'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // llFunction, rlTypeFilter, mCropImageView and llTypeClip get no click listener, so they need
    // no stored view for unbind.
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_filter_cancel, "field 'ivFilterCancel' and method 'onClick'");
    target.ivFilterCancel = Utils.castView(view, R.id.iv_filter_cancel, "field 'ivFilterCancel'", ImageView.class);
    ivFilterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter_ok, "field 'ivFilterOk' and method 'onClick'");
    target.ivFilterOk = Utils.castView(view, R.id.iv_filter_ok, "field 'ivFilterOk'", ImageView.class);
    ivFilterOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlTypeFilter = Utils.findRequiredViewAsType(source, R.id.rl_type_filter, "field 'rlTypeFilter'", RelativeLayout.class);
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.CropImageView, "field 'mCropImageView'", CropImageView.class);
    target.llTypeClip = Utils.findRequiredViewAsType(source, R.id.ll_type_clip, "field 'llTypeClip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Call once when the activity's views are torn down; after it, any use of the bound fields meets
   * null.
   */
  @Override
  public void unbind() {
    Activity_Photo target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding counts as unbound from this point on.
    this.target = null;

    target.ivPhoto = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.llClip = null;
    target.llRotating = null;
    target.llFilter = null;
    target.llFunction = null;
    target.ivFilterCancel = null;
    target.ivFilterOk = null;
    target.rlTypeFilter = null;
    target.mCropImageView = null;
    target.llTypeClip = null;
    target.tvCancel = null;
    target.tvSave = null;

    // Removing each listener drops the anonymous object that captured the activity, so the view no
    // longer keeps the activity reachable through it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llClipView.setOnClickListener(null);
    llClipView = null;
    llRotatingView.setOnClickListener(null);
    llRotatingView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    ivFilterCancelView.setOnClickListener(null);
    ivFilterCancelView = null;
    ivFilterOkView.setOnClickListener(null);
    ivFilterOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}

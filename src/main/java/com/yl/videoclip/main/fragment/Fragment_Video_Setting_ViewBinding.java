/*
 * Wires the settings page's three rows to its onClick and keeps the rows so unbind can detach
 * them; no view fields are filled, since the fragment only needs the clicks. Each row id must
 * exist in the layout or construction fails.
 */
package com.yl.videoclip.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Video_Setting_ViewBinding implements Unbinder {
  private Fragment_Video_Setting target;

  private View rlPrivacyPolicyView;

  private View rlFeedbackView;

  private View rlUpdatePwdView;

  /**
   * Each listener is Butter Knife's debouncing kind, so a second tap before the main thread resets
   * the shared flag is ignored.
   */
  public Fragment_Video_Setting_ViewBinding(final Fragment_Video_Setting target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onClick'");
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_pwd, "method 'onClick'");
    rlUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind throw instead of removing the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlUpdatePwdView.setOnClickListener(null);
    rlUpdatePwdView = null;
  }
}

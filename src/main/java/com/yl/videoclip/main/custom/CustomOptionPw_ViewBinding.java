/*
 * Connects the popup's three required rows to its fields and sends each row's clicks through a
 * debouncing listener to onViewClicked; unbind undoes both. The constructor runs on the inflated
 * popup view, and unbind may be called only once afterward.
 */
package com.yl.videoclip.main.custom;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class CustomOptionPw_ViewBinding implements Unbinder {
  private CustomOptionPw target;

  private View relativeAddFriendView;

  private View relativeScanView;

  private View relativeMsgCenterView;

  public CustomOptionPw_ViewBinding(CustomOptionPw target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.relativeAddFriend, "field 'relativeAddFriend' and method 'onViewClicked'");
    // Throws if the found view is not a RelativeLayout.
    target.relativeAddFriend = Utils.castView(view, R.id.relativeAddFriend, "field 'relativeAddFriend'", RelativeLayout.class);
    // The raw view is kept apart from the target field so unbind can still detach its listener
    // after the fields are cleared.
    relativeAddFriendView = view;
    // Repeated clicks arriving before the debouncer re-enables are dropped, so onViewClicked sees
    // one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeScan, "field 'relativeScan' and method 'onViewClicked'");
    target.relativeScan = Utils.castView(view, R.id.relativeScan, "field 'relativeScan'", RelativeLayout.class);
    relativeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeMsgCenter, "field 'relativeMsgCenter' and method 'onViewClicked'");
    target.relativeMsgCenter = Utils.castView(view, R.id.relativeMsgCenter, "field 'relativeMsgCenter'", RelativeLayout.class);
    relativeMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomOptionPw target = this.target;
    // A second unbind throws here instead of failing on the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.relativeAddFriend = null;
    target.relativeScan = null;
    target.relativeMsgCenter = null;

    relativeAddFriendView.setOnClickListener(null);
    relativeAddFriendView = null;
    relativeScanView.setOnClickListener(null);
    relativeScanView = null;
    relativeMsgCenterView.setOnClickListener(null);
    relativeMsgCenterView = null;
  }
}

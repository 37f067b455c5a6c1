/*
 * View binder for Fragment_URL_Play. It assigns the feed container, the URL field, the start icon
 * and the recycler view to the fragment's fields. Only the start icon gets a debouncing click
 * listener that forwards to target.onClick. unbind nulls the fields, detaches that listener, and
 * throws if the bindings were already cleared.
 */
package com.yl.videoclip.main.fragment.clip;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_URL_Play_ViewBinding implements Unbinder {
  private Fragment_URL_Play target;

  /**
   * Kept only so unbind can detach the start icon's listener.
   */
  private View ivUrlStartClick;

  public Fragment_URL_Play_ViewBinding(final Fragment_URL_Play target, View source) {
    this.target = target;

    View view;
    target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'mFeedContainer'", FrameLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    // findRequiredView throws, with this description in the message, if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.iv_url_start, "field 'ivUrlStart' and method 'onClick'");
    target.ivUrlStart = Utils.castView(view, R.id.iv_url_start, "field 'ivUrlStart'", ImageView.class);
    ivUrlStartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Fragment_URL_Play target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedContainer = null;
    target.etUrl = null;
    target.ivUrlStart = null;
    target.recyclerView = null;

    // Detaching the listener stops the icon from keeping the fragment reachable after unbind.
    ivUrlStartClick.setOnClickListener(null);
    ivUrlStartClick = null;
  }
}

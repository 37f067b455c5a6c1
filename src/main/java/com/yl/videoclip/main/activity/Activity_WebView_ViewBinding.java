/*
 * Connects Activity_WebView to its layout: the constructor puts the title and web view into the
 * activity's fields and wires the back button to onClick, and unbind undoes both, after which the
 * binding cannot be used again.
 */
package com.yl.videoclip.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Activity_WebView_ViewBinding implements Unbinder {
  private Activity_WebView target;

  private View ivBackView;

  public Activity_WebView_ViewBinding(Activity_WebView target) {
    // Searches the whole window from its decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public Activity_WebView_ViewBinding(final Activity_WebView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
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
    Activity_WebView target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

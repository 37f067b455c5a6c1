/*
 * Butter Knife binding for Fragment_Encrypt_Video. It finds the recycler view, import image and
 * no-data layout in the inflated view, assigns them to the fragment, and routes debounced taps on
 * the import image to target.onClick(); unbind reverses all of it.
 */
package com.yl.videoclip.encrypt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Encrypt_Video_ViewBinding implements Unbinder {
  private Fragment_Encrypt_Video target;

  private View importView;

  public Fragment_Encrypt_Video_ViewBinding(final Fragment_Encrypt_Video target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, and the quoted field description is
    // used in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_import, "field 'ivImport' and method 'onClick'");
    target.ivImport = Utils.castView(view, R.id.iv_import, "field 'ivImport'", ImageView.class);
    // Held so that unbind can remove the listener from this exact view.
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_Encrypt_Video target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivImport = null;
    target.llNoData = null;

    importView.setOnClickListener(null);
    importView = null;
  }
}

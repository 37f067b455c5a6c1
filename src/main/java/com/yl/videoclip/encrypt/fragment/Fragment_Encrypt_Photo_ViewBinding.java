/*
 * Butter Knife binding for Fragment_Encrypt_Photo. The constructor looks up the three views in the
 * inflated layout, assigns them to the fragment's fields, and wires a debounced click on the
 * import image to target.onClick(); unbind clears those fields and the listener.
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

public class Fragment_Encrypt_Photo_ViewBinding implements Unbinder {
  private Fragment_Encrypt_Photo target;

  private View importView;

  public Fragment_Encrypt_Photo_ViewBinding(final Fragment_Encrypt_Photo target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_import, "field 'ivImport' and method 'onClick'");
    target.ivImport = Utils.castView(view, R.id.iv_import, "field 'ivImport'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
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
    Fragment_Encrypt_Photo target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivImport = null;
    target.llNoData = null;

    importView.setOnClickListener(null);
    importView = null;
  }
}

/*
 * Butter Knife binding for Fragment_Music. The constructor looks up each annotated view in the
 * inflated layout, casts it and assigns it to the fragment's fields. It also routes the three
 * player buttons to the fragment's onClick. unbind reverses this by clearing the fragment fields
 * and removing the click listeners.
 */
package com.yl.videoclip.main.activity.favorite;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yl.videoclip.R;

public class Fragment_Music_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here marks the bindings as already released.
   */
  private Fragment_Music target;

  /**
   * The button views are kept so unbind can remove their listeners after the fragment's own fields
   * are nulled.
   */
  private View ivAudioUpView;

  private View ivAudioStartView;

  private View ivAudioNextView;

  public Fragment_Music_ViewBinding(final Fragment_Music target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_no_favorite, "field 'ivNoFavorite'", ImageView.class);
    target.ivBottomMusicIcon = Utils.findRequiredViewAsType(source, R.id.iv_bottom_music_icon, "field 'ivBottomMusicIcon'", ImageView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_up, "field 'ivAudioUp' and method 'onClick'");
    target.ivAudioUp = Utils.castView(view, R.id.iv_audio_up, "field 'ivAudioUp'", ImageView.class);
    ivAudioUpView = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_start, "field 'ivAudioStart' and method 'onClick'");
    target.ivAudioStart = Utils.castView(view, R.id.iv_audio_start, "field 'ivAudioStart'", ImageView.class);
    ivAudioStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_next, "field 'ivAudioNext' and method 'onClick'");
    target.ivAudioNext = Utils.castView(view, R.id.iv_audio_next, "field 'ivAudioNext'", ImageView.class);
    ivAudioNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Fragment_Music target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoFavorite = null;
    target.ivBottomMusicIcon = null;
    target.cardview = null;
    target.rlVideo = null;
    target.tvMusicName = null;
    target.ivAudioUp = null;
    target.ivAudioStart = null;
    target.ivAudioNext = null;
    target.llBottom = null;
    target.rlMusic = null;
    target.mBannerContainer = null;

    // Listeners are removed so the old buttons no longer hold a reference through the bound
    // fragment.
    ivAudioUpView.setOnClickListener(null);
    ivAudioUpView = null;
    ivAudioStartView.setOnClickListener(null);
    ivAudioStartView = null;
    ivAudioNextView.setOnClickListener(null);
    ivAudioNextView = null;
  }
}

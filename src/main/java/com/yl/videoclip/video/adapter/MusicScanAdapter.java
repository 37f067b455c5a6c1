/*
 * Binds an audio list in which each row is either a song or a feed ad, chosen by the item's ad
 * type. Song rows show a cover thumbnail, the title, an artist-album line and a favorite icon. Ad
 * rows hide the song content and hand the row's FrameLayout to Ad_Feed_Utils, which draws the ad.
 * The optional Listener is called when an "ad" row's ad reports success, and getItemViewType gives
 * every position its own view type.
 */
package com.yl.videoclip.video.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.utils.GlideLoadUtils;
import com.yl.videoclip.video.bean.AudioBean;
import com.yl.videoclip.video.utils.CoverLoader;

public class MusicScanAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    /**
     * Activity passed to Ad_Feed_Utils when ads are shown. The single-argument constructor leaves
     * it null.
     */
    Activity mActivity;

    public MusicScanAdapter(int layoutResId, Activity activity) {
        super(layoutResId);
        mActivity = activity;
    }

    public MusicScanAdapter(int layoutResId, Activity activity, Listener listener) {
        super(layoutResId);
        mActivity = activity;
        this.listener = listener;
    }
    public MusicScanAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(final BaseViewHolder helper, AudioBean item) {

        // Only the first few ad rows keep their ad tag active
        if ("f_ad".equals(item.getAd_type())) {
            // Positions 0 to 3 count as the first few. For example, an "f_ad" row bound at
            // position 2 sets the "f_list_audio" tag, while the same row bound at position 5
            // cancels it.
            if (helper.getAdapterPosition() > 3)
                Ad_Feed_Utils.cancelTag("f_list_audio");
            else
                Ad_Feed_Utils.setTag("f_list_audio");
        } else if ("ad".equals(item.getAd_type())) {
            if (helper.getAdapterPosition() > 3)
                Ad_Feed_Utils.cancelTag("list_audio");
            else
                Ad_Feed_Utils.setTag("list_audio");
        }
        FrameLayout mFeedContainer = helper.getView(R.id.m_feed_container);
        LinearLayout ll_content = helper.getView(R.id.ll_music);

        if (item != null) {
            if ("f_ad".equals(item.getAd_type())) {
                ll_content.setVisibility(View.GONE);
                // "f_ad" rows carry no ad object, so show_ad loads one for the slot. Its success
                // callback then preloads another ad with the same slot constant and the same
                // argument 16.
                new Ad_Feed_Utils().show_ad(mActivity, mFeedContainer, Constant.CSJ_AD_Feed_03, 16, "f_list_audio", new Ad_Feed_Utils.ListenerPreAD() {
                    @Override
                    public void success(boolean oks) {
                        new Ad_Feed_Utils().preAD(mActivity,Constant.CSJ_AD_Feed_03,16);
                    }
                });
            } else if ("ad".equals(item.getAd_type())) {
                ll_content.setVisibility(View.GONE);
                // "ad" rows carry their own ad object, so just_show_ad draws that ad and reports
                // success to the adapter's listener.
                new Ad_Feed_Utils().just_show_ad(mActivity, mFeedContainer, item.getAd(), Constant.CSJ_AD_Feed_04, "list_audio", new Ad_Feed_Utils.Listener() {
                    @Override
                    public void success(boolean oks) {
                        listener.success();
                    }
                });
            } else {
                if (item != null) {

                    ll_content.setVisibility(View.VISIBLE);
                    // Song rows must show the content and hide the ad container again, because a
                    // holder bound earlier as an ad row left them the other way round.
                    mFeedContainer.setVisibility(View.GONE);
                    if (item != null) {
                        // CoverLoader supplies the thumbnail source for the item, and the default
                        // music image is passed as the second argument.
                        GlideLoadUtils.loadResource(MyApplication.getContext(), CoverLoader.getInstance().loadThumbnail(item), Integer.valueOf(R.mipmap.image_music_default), (ImageView) helper.getView(R.id.iv_thumbPath));
                    } else {
                        GlideLoadUtils.loadResource(MyApplication.getContext(), Integer.valueOf(R.mipmap.image_music_default), Integer.valueOf(R.mipmap.image_music_default), (ImageView) helper.getView(R.id.iv_thumbPath));
                    }

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        helper.setText(R.id.tv_title, item.getTitle());
                    } else {
                        helper.setText(R.id.tv_title, "");
                    }

                    if (!TextUtils.isEmpty(item.getArtist()) && !TextUtils.isEmpty(item.getAlbum())) {
                        // Joining and then stripping removes an unknown side. "Artist-<unknown>"
                        // becomes "Artist", and "<unknown>-Hits" becomes "Hits".
                        helper.setText(R.id.tv_artist_album, (item.getArtist() + "-" + item.getAlbum()).replace("-<unknown>", "").replace("<unknown>-", ""));
                    } else if (!TextUtils.isEmpty(item.getArtist())) {
                        helper.setText(R.id.tv_artist_album, item.getArtist());
                    } else if (!TextUtils.isEmpty(item.getAlbum())) {
                        helper.setText(R.id.tv_artist_album, item.getAlbum());
                    } else {
                        helper.setText(R.id.tv_artist_album, "");
                    }
                    if (item.isFavorite()) {
                        GlideLoadUtils.loadResource(MyApplication.getContext(), Integer.valueOf(R.mipmap.image_to_favorite_check), (ImageView) helper.getView(R.id.iv_favorite));
                    } else {
                        GlideLoadUtils.loadResource(MyApplication.getContext(), Integer.valueOf(R.mipmap.image_to_favorite), (ImageView) helper.getView(R.id.iv_favorite));
                    }
                    // Taps on these two children go to the adapter's item-child click listener,
                    // not to the row click.
                    helper.addOnClickListener(R.id.iv_more);
                    helper.addOnClickListener(R.id.iv_favorite);
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }

    private Listener listener;
    /**
     * Callback for the owning screen, invoked when an "ad" row's ad reports success. Only the
     * three-argument constructor sets it.
     */
    public interface Listener {
        void success();
    }

}

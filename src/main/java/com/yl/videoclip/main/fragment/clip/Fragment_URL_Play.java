/*
 * Plays a video URL the user types and keeps a history of played URLs in a GreenDAO table. On
 * every resume it reloads all history rows and rebuilds the list newest first. It may insert one
 * native ad at index 1, and shows a feed ad instead of the list when history is empty. Starting a
 * URL records it at once and opens the player after an interstitial callback. Tapping a history
 * item routes by its stored type to the web view or the video player. Deleting asks for
 * confirmation, then removes matching rows and the adapter item.
 */
package com.yl.videoclip.main.fragment.clip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Feed_Utils;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.ad.view.CustomCancelDialog;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.fm.adapter.HistoryPlayAdapter;
import com.yl.videoclip.main.activity.Activity_WebView;
import com.yl.videoclip.main.bean.HistoryPlay;
import com.yl.videoclip.main.fragment.clip.bean.UrlBean;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.CustomLoadMoreView;
import com.yl.videoclip.utils.LogK;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.video.activity.Activity_Video;

import org.greenrobot.greendao.query.DeleteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fragment_URL_Play extends BaseFragment {

    @BindView(R.id.feed_container)
    FrameLayout mFeedContainer;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.iv_url_start)
    ImageView ivUrlStart;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private HistoryPlayAdapter mAdapter;
    private List<UrlBean> new_list;
    /**
     * onResume reads the history rows through this DAO and the delete dialog removes them through
     * it.
     */
    private HistoryPlayDao historyPlayDao = new MyApplication().getDaoSession().getHistoryPlayDao();
    private List<HistoryPlay> history_list;
    int width = 28;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_url_play;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"video_clip_feed");//统计
        // Reloads all rows on each resume, so a URL that to_start inserted shows up after
        // returning from the player.
        history_list = historyPlayDao.queryBuilder().list();
        initRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("url_play");
    }

    private void initRecyclerView() {
        new_list = new ArrayList<>();
        // Reversing puts the last rows returned by the query at the top of the list.
        Collections.reverse(history_list);
        // With no history the list is hidden and a feed ad fills the container instead. The return
        // comes before the adapter is built, so init_sys_list is never reached with an empty list.
        if (history_list == null || history_list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            mFeedContainer.setVisibility(View.VISIBLE);
            new Ad_Feed_Utils().show_ad(getActivity(), mFeedContainer, Constant.CSJ_AD_Feed_02, 26,"url_play",new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean flag) {
                    new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_02, 26);
                }
            });
            return;
        }
        mFeedContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Copies each row's name, type and URL into a UrlBean, which is what the adapter displays.
        for (int i = 0; i < history_list.size(); i++) {
            UrlBean urlBean = new UrlBean();
            urlBean.setName(history_list.get(i).getName());
            urlBean.setType(history_list.get(i).getType());
            urlBean.setUrl(history_list.get(i).getUrl());
            new_list.add(urlBean);

        }
        // The adapter callback scrolls back to the first item.
        mAdapter = new HistoryPlayAdapter(R.layout.item_history_play, getActivity(), new HistoryPlayAdapter.Listener() {//inflate布局文件
            @Override
            public void success() {
                recyclerView.scrollToPosition(0);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());//上拉加载自定义
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setNewData(new_list);
        // The whole history is loaded at once, so load-more is ended immediately.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);

        /**
         * 聚合广告位
         */
        String appId = Constant.CSJ_APPID;
        // Allows the native ad only for a non-empty app id that is at most 7 characters long or
        // does not end in "0". For example "1234567" passes, "12345678" passes and "12345670"
        // fails.
        boolean flag = false;
        if (!TextUtils.isEmpty(appId)) {
            flag = appId.length() <= 7 || !appId.endsWith("0");
        }
        ADUtils adUtils = new ADUtils("GMNativeAd", getActivity());
        // The aggregated native ad is requested only when the regex check passes, the network is
        // connected and the app id check allows it.
        if (adUtils.regex() && AppUtil.connectStatus(MyApplication.getContext()) && flag) {
            new Ad_Feed_Utils().get_ad(getActivity(), Constant.CSJ_AD_Feed_02, 26, new Ad_Feed_Utils.ListenerAD() {
                @Override
                public void success(TTFeedAd ttFeedAd) {
                    init_sys_list(ttFeedAd);//注册聚合数据
                }
            }, "url_play",new Ad_Feed_Utils.ListenerPreAD() {
                @Override
                public void success(boolean flag) {
                    new Ad_Feed_Utils().preAD(getActivity(), Constant.CSJ_AD_Feed_02, 26);
                }
            });
        }

    }


    /**
     * Inserts the ad bean at index 1, after the newest history item. add(1, ...) needs at least
     * one element, which the early return for empty history ensures. A null ad leaves the list as
     * it is and only scrolls to the top.
     */
    private void init_sys_list(TTFeedAd ttFeedAd) {
        if (ttFeedAd != null) {
            UrlBean urlBean = new UrlBean();
            urlBean.setType("ad");//区分
            urlBean.setmGMNativeAd(ttFeedAd);
            new_list.add(1, urlBean);
            mAdapter.notifyDataSetChanged();//加载数据
        }
        recyclerView.scrollToPosition(0);
    }

    private void initOnClick(HistoryPlayAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // position is the adapter position, which is also the index into
                    // mAdapter.getData().
                    case R.id.tv_url_name://跳转
                        to(position, mAdapter);
                        break;
                    case R.id.iv_del://删除
                        new CustomCancelDialog(getActivity(), "确认删除历史记录? ", new CustomCancelDialog.Listener() {
                            @Override
                            public void callBack() {
                                try {
                                    // Deletes every row whose Name equals the item's name, which
                                    // insertDB sets to the URL. The adapter item at the captured
                                    // position is removed next. Exceptions are printed and leave
                                    // the list unchanged.
                                    DeleteQuery<HistoryPlay> deleteQuery = historyPlayDao.queryBuilder().where(HistoryPlayDao.Properties.Name.eq(mAdapter.getData().get(position).getName())).buildDelete();
                                    deleteQuery.executeDeleteWithoutDetachingEntities();
                                    mAdapter.remove(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_url_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_url_start:
                to_start();
                break;
        }
    }



    /**
     * Trims the input and accepts it only if it starts with "https" and ends with ".mp4", so an
     * "http" address is refused with a toast. Empty input shows a dialog whose callback clears the
     * field.
     */
    private void to_start() {
        String url = etUrl.getText().toString().trim();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("https") && url.endsWith(".mp4")) {//可以播放
                Ad_Screen_Utils ad_screen_utils = new Ad_Screen_Utils();
                ad_screen_utils.showInterFullAd(getActivity(), new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean flag) {
                        Intent intent = new Intent(getActivity(), Activity_Video.class);
                        intent.putExtra("intent_type","video");
                        intent.putExtra("file_path", url);
                        startActivity(intent);
                    }
                });
                // The URL is recorded right away, not inside the ad callback, so it enters history
                // even if the player never opens.
                insertDB(url, "video_url");
            } else {
                Toast.makeText(getActivity(), "暂不支持此类型地址,请填写正确的视频地址,'https'开头和'.mp4'结尾", Toast.LENGTH_SHORT).show();
            }
        } else {
            new CustomCancelDialog(getActivity(), "视频地址不能为空", false, new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    etUrl.setText("");
                }
            }).show();
        }
    }

    /**
     * Inserts a row only when no row has the same URL, so replaying a URL adds no duplicate. Name
     * and URL are both set to the URL.
     */
    private void insertDB(String url, String type) {
        LogK.e("url=" + url + "  type=" + type);
        HistoryPlayDao historyPlayDao = new MyApplication().getDaoSession().getHistoryPlayDao();

        List<HistoryPlay> history_list = new MyApplication().getDaoSession().getHistoryPlayDao().queryBuilder().where(HistoryPlayDao.Properties.Url.eq(url)).build().list();
        if (history_list == null || history_list.size() == 0) {
            LogK.e("history_list=" + history_list + " history_list.size()=" + history_list.size());
            HistoryPlay historyPlay = new HistoryPlay();
            historyPlay.setName(url);
            historyPlay.setType(type);
            historyPlay.setUrl(url);
            historyPlayDao.insert(historyPlay);
        }
    }


    /**
     * Routes a history item by its stored type. "web_url" opens Activity_WebView with an "s_url"
     * extra. "video_url" opens Activity_Video with the same extras as to_start. Any other type,
     * including "ad", shows a toast. In both routes the activity starts only from the screen-ad
     * callback.
     */
    private void to(int position, HistoryPlayAdapter mAdapter) {
        String type = mAdapter.getData().get(position).getType();
        final String url = mAdapter.getData().get(position).getUrl();
        switch (type) {
            case "web_url":
                Ad_Screen_Utils ad_screen_utils = new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean flag) {
                        Intent intent = new Intent(getActivity(), Activity_WebView.class);
                        intent.putExtra("s_url", url);
                        startActivity(intent);
                    }
                });

                break;
            case "video_url":
                Ad_Screen_Utils ad_screen_utils1 = new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean flag) {
                        Intent intent = new Intent(getActivity(), Activity_Video.class);
                        intent.putExtra("intent_type","video");
                        intent.putExtra("file_path", url);
                        startActivity(intent);
                    }
                });
                break;

            default:
                Toa.to_msg("暂不支持此播放链接！请输入选择链接地址", getActivity());
                break;
        }

    }
}

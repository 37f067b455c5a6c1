/*
 * Shows the stored play history as a list: scan() reads every HistoryPlay row through the DAO, and
 * initRecyclerView() copies name, type and url into UrlBean items for a new HistoryPlayAdapter and
 * toggles the empty-state view. A rescan runs on initData, on each onResume, on pull-to-refresh,
 * and from a repeating timer started on unhiding, which rescans only while Constant.HISTORY_PLAY
 * is set. Tapping an item's delete view removes rows by name; tapping its name opens a web page or
 * the video player by the stored type once Ad_Screen_Utils calls back.
 */
package com.yl.videoclip.fm.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.Ad_Screen_Utils;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.base.BaseFragment;
import com.yl.videoclip.db.DaoSession;
import com.yl.videoclip.db.HistoryPlayDao;
import com.yl.videoclip.fm.adapter.HistoryPlayAdapter;
import com.yl.videoclip.main.activity.Activity_WebView;
import com.yl.videoclip.main.bean.HistoryPlay;
import com.yl.videoclip.main.fragment.clip.bean.UrlBean;
import com.yl.videoclip.utils.RecyclerViewHelper;
import com.yl.videoclip.utils.Toa;
import com.yl.videoclip.video.activity.Activity_Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_HistoryPlay extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Snapshot of all rows from the last scan(); replaced wholesale each time and read only by
     * initRecyclerView.
     */
    private List<HistoryPlay> history_list;

    private DaoSession daoSession;
    private HistoryPlayDao historyPlayDao;
    private Context mContext;
    private Activity mActivity;
    private final static int HANDLER_UI = 1;
    /**
     * Takes the DAO at construction, before any view exists, so scan() can query as soon as
     * initData runs.
     */
    public Fragment_HistoryPlay() {
        daoSession = new MyApplication().getDaoSession();
        historyPlayDao = daoSession.getHistoryPlayDao();
    }


    /**
     * Driven by LocalReceiver; casts the context it stored to Activity, so that context must be an
     * Activity or the cast throws ClassCastException.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mActivity = (Activity) mContext;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };
    /**
     * Only HANDLER_UI messages start the timer; any other what value is ignored.
     */
    public Handler handlerUI = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_UI) {
                startTimerTask();
            }
        }
    };
    TimerTask task = null;
    Timer timer = null;
    /**
     * Timer period in seconds, multiplied by 1000 when scheduling, so 3 gives 3000 ms.
     */
    long time = 3;

    /**
     * The null check on task makes repeat calls do nothing: the first call creates one Timer and
     * task, later unhiding reuses them, so at most one timer is scheduled per fragment.
     */
    private void startTimerTask() {
        if (task == null) {
            timer = new Timer();
            task = new TimerTask() {

                @Override

                public void run() {
                    // This runs on the Timer's background thread; scan() touches views, so it is
                    // posted to the UI thread, and the flag is cleared only after that scan.
                    if (Constant.HISTORY_PLAY) {
                        // The timer is cancelled at onDestroy, before the fragment detaches and
                        // getActivity() turns null.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override

                            public void run() {
                                scan();
                                Constant.HISTORY_PLAY = false;
                            }
                        });
                    }
                }

            };

            // First run at once, then every time seconds, until onDestroy cancels the timer.
            timer.schedule(task, 0, 1000 * time);

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the fragment was never unhidden, since only startTimerTask creates the timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment starts the timer; hiding it does not stop it.
        if (!hidden) {

            Message message = Message.obtain();
            message.what = HANDLER_UI;
            handlerUI.sendMessage(message);
        }

    }
    /**
     * Acts only on the "cn.receiver.insertDB" action, storing the context for handler first; other
     * actions do nothing.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            mContext = context;
            String action = intent.getAction();
            switch (action) {

                case "cn.receiver.insertDB":
                    handler.sendEmptyMessage(0);
                    break;

            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        scan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // ViewPager2 calls no onHiddenChanged: the table is read again each time the page shows.
        scan();
    }

    /**
     * Shows the spinner, reads all rows on the calling thread, then rebuilds the list, which hides
     * the spinner again.
     */
    private void scan() {
        swipeRefresh.setRefreshing(true);
        history_list = historyPlayDao.queryBuilder().list();
        initRecyclerView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history;
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so initOnClick sets the
     * click listeners again each time; success() scrolls back to the top when the adapter calls
     * it.
     */
    private void initRecyclerView() {
        List<UrlBean> new_list = new ArrayList<>();
        for (int i = 0; i < history_list.size(); i++) {
            UrlBean urlBean = new UrlBean();
            urlBean.setName(history_list.get(i).getName());
            urlBean.setType(history_list.get(i).getType());
            urlBean.setUrl(history_list.get(i).getUrl());
            new_list.add(urlBean);
        }
        HistoryPlayAdapter mAdapter = new HistoryPlayAdapter(R.layout.item_history_play, getActivity(), new HistoryPlayAdapter.Listener() {
            @Override
            public void success() {
                recyclerView.scrollToPosition(0);
            }
        });
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setNewData(new_list);
        initOnClick(mAdapter);
        // Zero rows shows the no-data view in place of the list.
        llNoData.setVisibility(new_list.size() == 0 ? View.VISIBLE : View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    private void initOnClick(final HistoryPlayAdapter mAdapter) {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        try {
                            // Deletes every stored row whose name equals the clicked item's name,
                            // without detaching cached entities; the adapter then drops only the
                            // clicked position.
                            historyPlayDao.queryBuilder()
                                    .where(HistoryPlayDao.Properties.Name.eq(mAdapter.getData().get(position).getName()))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            mAdapter.remove(position);
                            // Only turned on here; the next scan hides it again if rows exist.
                            if ( mAdapter.getData().size()== 0)
                                llNoData.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case R.id.tv_url_name:
                        to(position, mAdapter);
                        break;
                }


            }
        });
    }

    /**
     * Picks the target by the stored type string: "web_url" opens Activity_WebView with the url as
     * s_url, "video_url" opens Activity_Video with it as file_path; both start only from the
     * Ad_Screen_Utils callback and ignore isShow.
     */
    private void to(int position, HistoryPlayAdapter mAdapter) {

        String type = mAdapter.getData().get(position).getType();
        final String url = mAdapter.getData().get(position).getUrl();
        switch (type) {
            case "web_url":
                Ad_Screen_Utils mAd_Screen_utils = new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean isShow) {
                        Intent intent = new Intent(getActivity(), Activity_WebView.class);
                        intent.putExtra("s_url", url);
                        startActivity(intent);
                    }
                });
                break;
            case "video_url":
                Ad_Screen_Utils mAd_Utils = new Ad_Screen_Utils(getActivity(), true, new Ad_Screen_Utils.CQP() {
                    @Override
                    public void success(boolean isShow) {
                        Intent intent = new Intent(getActivity(), Activity_Video.class);
                        intent.putExtra("intent_type","video");
                        intent.putExtra("file_path", url);
                        startActivity(intent);
                    }

                });
                break;
            // Any other type opens nothing and only passes a fixed message to Toa.to_msg.
            default:
                Toa.to_msg("暂不支持此播放链接！请输入选择链接地址", getActivity());
                break;
        }

    }


    @Override
    public void onRefresh() {
        scan();
    }
}

/*
 * Screen that shows a fixed title and closes when the back icon is tapped. It supplies its layout
 * id and title text through the BaseActivity hooks. It binds its views with ButterKnife once
 * super.onCreate returns, and that lookup throws if the bound views are not in the window by then.
 */
package com.yl.videoclip.video.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;

public class Activity_local extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int intiLayout() {
        return R.layout.activity_teamwork_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        tvTitle.setText("第一个跳转");

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

package com.yl.videoclip.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.yl.videoclip.utils.TitleBarUtils;

/**
 * Base activity: sets the status bar, the layout from intiLayout, binds ButterKnife, then calls
 * initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This is read only once, in onCreate, so a change after onCreate has no effect on the screen
     * that is already built.
     */
    private boolean isShowTitleBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen without the title bar draws under a transparent status bar.
        TitleBarUtils.hideTitle(!isShowTitleBar, this);
        setContentView(intiLayout());
        // This must come after setContentView so that the annotated views exist; initView and
        // initData run after the bind and can use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Called before super.onCreate.
     */
    public void setShowTitleBar(boolean isShowTitleBar) {
        this.isShowTitleBar = isShowTitleBar;
    }

    protected abstract int intiLayout();

    protected abstract void initView();

    protected abstract void initData();
}

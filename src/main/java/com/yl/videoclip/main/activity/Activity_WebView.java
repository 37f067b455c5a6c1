package com.yl.videoclip.main.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.base.BaseActivity;

/**
 * Shows the page at the "s_url" extra (a web address from the play history, or the privacy
 * policy's local file) under a title bar with back and the page's title.
 */
public class Activity_WebView extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int intiLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        // The privacy policy is a file the app writes into its files folder.
        webView.getSettings().setAllowFileAccess(true);
        // Links open in this view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        // The title bar shows the title each page reports, so it follows the page through links.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        // The extra is not checked here. Callers set "s_url" to either a web address or the policy
        // file's path.
        webView.loadUrl(getIntent().getStringExtra("s_url"));
    }

    /**
     * Back closes only this page. The WebView's own page history is not walked back first.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView releases its resources here and must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}

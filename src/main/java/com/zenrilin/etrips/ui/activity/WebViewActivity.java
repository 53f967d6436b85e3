/*
 * Shows a web page whose title comes from the TITLE_KEY extra and whose address comes from the
 * URL_KEY extra, resolved through ApiClient.toFullUrl. getLayoutId and initPresenter supply the
 * layout and presenter to BaseActivity. initView wires the back button, enables JavaScript, keeps
 * navigation inside the WebView and routes load progress to showProgress. Back presses walk the
 * page history before leaving, and onDestroy detaches the presenter.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.api.ApiClient;
import com.zenrilin.etrips.presenter.WebViewPresenter;
import com.zenrilin.etrips.ui.view.WithdrawView;
import com.zenrilin.etrips.utils.AppConstants;

/**
 * 网页：显示extra "title"，加载extra "url"。url是站内相对路径时前面补上服务器地址
 */
public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WithdrawView {
    private LinearLayout activity_web_view;
    private ImageView iv_back;
    private TextView tv_title;
    private ProgressBar pb_web_view;
    private WebView wv_web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initPresenter() {
        // The activity is both the context and the view for the presenter, and start is called
        // right after construction.
        presenter = new WebViewPresenter(this, this);
        presenter.start();
    }

    /**
     * 初始化页面并加载网页
     */
    @Override
    public void initView() {
        activity_web_view = (LinearLayout) findViewById(R.id.activity_web_view);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pb_web_view = (ProgressBar) findViewById(R.id.pb_web_view);
        wv_web_view = (WebView) findViewById(R.id.wv_web_view);

        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(getIntent().getStringExtra(AppConstants.TITLE_KEY));
        wv_web_view.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        wv_web_view.setWebViewClient(new WebViewClient());
        // onProgressChanged reports values from 0 to 100, which drive the progress bar through
        // showProgress.
        wv_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra(AppConstants.URL_KEY);
        // With no URL extra the page stays blank, but the title and listeners are already set up.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        wv_web_view.loadUrl(ApiClient.toFullUrl(url));
    }

    /**
     * 加载进度，100时隐藏进度条
     */
    @Override
    public void showProgress(int progress) {
        pb_web_view.setProgress(progress);
        // The bar hides once progress reaches 100 and shows again when a new load reports less
        // than 100.
        pb_web_view.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        Snackbar.make(activity_web_view, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showStatusCode(int code) {
        Snackbar.make(activity_web_view, code, Snackbar.LENGTH_LONG).show();
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public void onBackPressed() {
        // Each back press goes one page back in the WebView history; only when none is left does
        // the activity close.
        if (wv_web_view.canGoBack()) {
            wv_web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the start call in initPresenter.
        presenter.detach();
    }
}

/*
 * Shows one notice in a WebView: onCreate reads the notice ID from the intent, appends it to the
 * notice detail config and loads the result. The container that the exercise screens show is
 * hidden, the right title text is blanked, and the back area is the only view onClick handles.
 */
package com.neusoft.cooventure.web;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NoticeDetailActivity.class.getName();
    private WebView noticeWebView;
    private String url;
    private String noticeId;
    private RelativeLayout webViewRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // getStringExtra returns null when the extra is absent, and the concatenation below then
        // ends the URL with the text null.
        noticeId = getIntent().getStringExtra(ParameterName.NOTICEID);
        initView();
        url = Config.NOTICEDETAIL_CONFIG + noticeId;
        Log.i(TAG, "url:" + url);
        setWebViewData(url);
    }

    /**
     * 设置webView数据
     */
    private void setWebViewData(String url) {
        noticeWebView.loadUrl(url);
    }

    /**
     * 初始化View
     */
    private void initView() {
        noticeWebView = (WebView) findViewById(R.id.webView);
        webViewRelative = (RelativeLayout) findViewById(R.id.webViewRelative);
        webViewRelative.setVisibility(View.GONE);
    }

    @Override
    protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left,
            TextView title_right) {
        super.setCustomTitle(title_leftView, title_left1, title_left, title_right);
        // Only the back area gets a listener, so onClick needs no other branch.
        title_leftView.setOnClickListener(this);
        setRightTitleText("");
        setTitleText("公告详情");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_leftView) {
            finish();
        }
    }
}

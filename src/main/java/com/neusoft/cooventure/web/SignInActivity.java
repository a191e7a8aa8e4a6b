/*
 * Opens an activity's sign-in page with the user's identity attached. onCreate takes the activity
 * ID and URL from the intent, reads the user ID and key from LoginModel, and appends user.id and
 * an MD5 signature before loading the page in the WebView. The container is hidden, and the title
 * bar keeps a back area and a blank right text.
 */
package com.neusoft.cooventure.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.util.MD5Util;

/**
 * <p>
 * 文件描述：签到功能
 * <p>
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private String url;
    private String activityId;
    private ResultBean resultBean;
    private String userId;
    private String key;
    private String signature ;
    private String activityUrl;
    private RelativeLayout webViewRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        activityId = getIntent().getStringExtra(ParameterName.ACTIVITYID);
        // getExtras() is dereferenced directly, so the intent must carry extras; a missing
        // activity ID enters the signature as the text null.
        activityUrl = getIntent().getExtras().getString(ParameterName.ACTIVITYURL);
        userId = LoginModel.getInstance().getUserInfo().getUserId();
        key = LoginModel.getInstance().getUserInfo().getKey();
        // Built like the exercise detail signature: MD5 of activity ID, user ID and key in that
        // order, so ID 5 and user 9 hash the text 59 followed by the key.
        signature = MD5Util.MD5Encode(activityId + userId + key);
        // The parameters start with & rather than ?, so they form a valid query only when
        // activityUrl already contains one.
        url = activityUrl + "&user.id=" + userId + "&signature=" + signature;
        setWebViewData(url);
    }

    /**
     * 初始化View
     */
    private void initView() {
        webViewRelative = (RelativeLayout) findViewById(R.id.webViewRelative);
        webView = (WebView) findViewById(R.id.webView);
        webViewRelative.setVisibility(View.GONE);
    }

    /**
     * 设置webView的数据源
     * @param url
     */
    private void setWebViewData(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left,
            TextView title_right) {
        super.setCustomTitle(title_leftView, title_left1, title_left, title_right);
        title_leftView.setOnClickListener(this);
        // The right title listener is registered, but onClick acts only on the back area, so a tap
        // there does nothing.
        title_right.setOnClickListener(this);
        setTitleText("签到");
        setRightTitleText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_leftView) {
            finish();
        }
    }
}

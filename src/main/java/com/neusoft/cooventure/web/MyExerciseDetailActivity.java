/*
 * Shows a detail page for one activity from a passed ResultBean: the page loads from the detail
 * config plus the activity ID, and a gray button under it only displays the status. The button
 * gets no click listener, so onClick handles just the back area and sharing, which sends the page
 * URL with st=1 appended. The share text is blanked when the activity is cancelled.
 */
package com.neusoft.cooventure.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.util.MobShare;

/**
 * 我的活动详情
 */
public class MyExerciseDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyExerciseDetailActivity.class.getName();
    private WebView webView;
    private String url;
    private Button webViewButton;
    private String exerciseId;
    private String exerciseTitle;
    private ResultBean resultBean;
    private int activityStatus;
    private int applyStatus;
    private RelativeLayout webViewRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // 初始化View
        initView();
        // 接收上个界面携带过来的信息
        resultBean = (ResultBean) getIntent().getExtras().get(ParameterName.EXERCISEBEAN);
        // The bean is required here, because a missing bean or missing extras throws
        // NullPointerException before anything loads.
        exerciseId = resultBean.getId();
        exerciseTitle = resultBean.getActivityTitle();
        // Non-numeric status strings make Integer.valueOf throw NumberFormatException.
        activityStatus = Integer.valueOf(resultBean.getActivityStatus());
        applyStatus = Integer.valueOf(resultBean.getApplyStatus());
        url = Config.EXERCISE_DETAIL_CONFIG + exerciseId;
        setWebViewData(url);
        Log.e(TAG, "activityStatus:" + activityStatus);
        Log.e(TAG, "applyStatus:" + applyStatus);
        // 判断是否活动取消
        if (activityStatus == 300) {
            // 如果活动取消右上角隐藏分享文字
            setRightTitleText("");
        } else {
            setRightTitleText("分享");
        }
        // 判断活动是否结束
        if (activityStatus == 200) {
            // Same precedence as the enroll screen, with the first match winning. Here applyStatus
            // 100 reads as already enrolled, and any other combination leaves the layout's text.
            webViewButton.setText("活动结束");
        } else if (activityStatus == 300) {
            // 判断活动是否取消
            webViewButton.setText("活动取消");
        } else if (applyStatus == 200) {
            // 判断活动报名是否结束
            webViewButton.setText("报名结束");
        } else if (applyStatus == 100) {
            // 判断活动是否已经报名过
            webViewButton.setText("已经报名");
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        webViewRelative = (RelativeLayout) findViewById(R.id.webViewRelative);
        webView = (WebView) findViewById(R.id.webView);
        webViewButton = (Button) findViewById(R.id.webViewButton);
        // 设置背景为灰色
        webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
        // The container is made visible here, while the notice and sign-in screens hide it.
        webViewRelative.setVisibility(View.VISIBLE);

    }

    /**
     * 设置webView的数据
     * 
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
        title_right.setOnClickListener(this);
        // The right title text is set in onCreate from the activity status, not here.
        setTitleText("活动详情");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_leftView) {
            finish();
        } else if (v.getId() == R.id.title_right) {
            MobShare.getInstanace(getApplicationContext()).showShare(exerciseTitle, "", url + "&st=1");
        }
    }
}

/*
 * Shows an activity's detail page in a WebView, with an enroll button whose text and clickability
 * follow the activity's status. onCreate works from either a passed ResultBean, loading the detail
 * page by its ID, or an activity ID and URL, loading a signed URL and querying the server for the
 * status fields; both paths end in setButtonText. A tap on the button calls the enroll service
 * when the user is logged in, and a successful enrollment runs getExerciseDetail again so the
 * count and button text refresh. The right title text shares the stored url through MobShare with
 * st=1 appended.
 */
package com.neusoft.cooventure.web;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.dialog.ApplyDialogActivity;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.ApplyExerciseService;
import com.neusoft.cooventure.service.ExerciseDetailService;
import com.neusoft.cooventure.util.MD5Util;
import com.neusoft.cooventure.util.MobShare;

/**
 * <p>
 * 文件描述：活动详情
 * <p>
 */
public class ExerciseDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ExerciseDetailActivity.class.getName();
    private WebView webView;
    private String url;
    private Button webViewButton;
    private String exerciseId;
    private String exerciseTitle;
    private ResultBean resultBean;
    /**
     * Enrolled count as text, placed into the enroll button label; it is replaced whenever
     * getExerciseDetail returns.
     */
    private String userCount;
    private int activityStatus;
    private int applyStatus;
    private boolean isLogin;// 判断是否登陆
    private String userId;
    private String schoolCode;
    private String key;
    /**
     * Fixed deal type sent with every enroll request; nothing in this class changes it.
     */
    private String dealType = ParameterName.EXERCISE_APPLY;
    private String activityUrl;// 活动地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and initView run before the steps below, because setButtonText
        // and setWebViewData use the views that initView looks up.
        setContentView(R.layout.activity_webview);
        // 初始化View
        initView();
        // Login state and user credentials are read only here, so a later login or logout is not
        // seen by this screen until it is created again.
        isLogin = LoginModel.getInstance().isLogin();
        userId = LoginModel.getInstance().getUserInfo().getUserId();
        schoolCode = LoginModel.getInstance().getUserInfo().getSchoolCode();
        key = LoginModel.getInstance().getUserInfo().getKey();
        // 接收传过来的参数
        resultBean = (ResultBean) getIntent().getExtras().get(ParameterName.EXERCISEBEAN);
        // A passed bean already holds the status fields, so no server query is made and the page
        // loads from the detail config plus the ID. The intent must carry extras, because
        // getExtras() is dereferenced without a check.
        if (resultBean != null) {
            exerciseId = resultBean.getId();
            exerciseTitle = resultBean.getActivityTitle();
            userCount = resultBean.getUserCount();
            // Statuses arrive as strings, and a non-numeric one makes Integer.valueOf throw
            // NumberFormatException, which stops onCreate.
            activityStatus = Integer.valueOf(resultBean.getActivityStatus());
            applyStatus = Integer.valueOf(resultBean.getApplyStatus());
            Log.e(TAG, "activityStatus" + activityStatus);
            Log.e(TAG, "applyStatus" + applyStatus);
            // 调用初始化控件的文字
            setButtonText(activityStatus, applyStatus);
            // 拼接活动详情的接口
            url = Config.EXERCISE_DETAIL_CONFIG + exerciseId;
            setWebViewData(url);
        } else {
            // 未传入活动对象时，按活动ID查询详情并加载带签名的活动地址
            exerciseId = getIntent().getExtras().getString(ParameterName.ACTIVITYID);
            activityUrl = getIntent().getExtras().getString(ParameterName.ACTIVITYURL);
            // The button keeps its layout text until this query's callback calls setButtonText;
            // exerciseTitle and userCount stay null until then.
            getExerciseDetail(userId, exerciseId, key);
            // MD5 of activity ID, user ID and key joined in that order with no separator; for
            // example, ID 12 and user 7 hash the text 127 followed by the key.
            String signature = MD5Util.MD5Encode(exerciseId + userId + key);
            // 分享的地址不带用户ID和签名
            url = activityUrl;
            setWebViewData(activityUrl + "&user.id=" + userId + "&signature=" + signature);

        }
        Log.i(TAG, "exerciseId" + exerciseId);
        Log.i(TAG, "exerciseTitle" + exerciseTitle);
    }

    /**
     * 活动详情接口
     * @param userId 用户ID
     * @param activityId 活动ID
     * @param key
     */
    private void getExerciseDetail(String userId, String activityId, String key) {
        // Each call creates a new service instance. On success the callback overwrites the count,
        // title and both statuses, then redraws the button.
        ExerciseDetailService exerciseDetailService = new ExerciseDetailService(getApplicationContext());
        exerciseDetailService.getExerciseDetail(userId, activityId, key, new ExerciseDetailService.CallBackMassage() {

            @Override
            public void callBackTo(BaseBean resultBean) {
                // Only the first entry of the result list is used, and an empty list throws
                // IndexOutOfBoundsException here.
                ResultBean detailBean = resultBean.getResultBeans().get(0);
                userCount = detailBean.getUserCount();
                exerciseTitle = detailBean.getActivityTitle();
                activityStatus = Integer.valueOf(detailBean.getActivityStatus());
                applyStatus = Integer.valueOf(detailBean.getApplyStatus());
                Log.i(TAG, "报名 查询活动详情activityStatus" + activityStatus);
                Log.i(TAG, "报名 查询活动详情applyStatus" + applyStatus);
                Log.i(TAG, "报名 查询活动详情userCount" + userCount);
                setButtonText(activityStatus, applyStatus);
            }

            @Override
            public void callBackError(BaseBean resultBean) {
                // On failure the fields keep their previous values and only the server's message
                // is shown.
                ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
            }
        });
    }

    /**
     * 设置webView的数据
     * @param url
     */
    private void setWebViewData(String url) {
        Log.e(TAG, url);
        webView.loadUrl(url);
    }

    /**
     * 初始化View
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webViewButton = (Button) findViewById(R.id.webViewButton);
        // This activity handles the button's clicks, along with the title bar views registered in
        // setCustomTitle.
        webViewButton.setOnClickListener(this);
    }

    /**
     * 设置按钮的文字
     * @param activityStatus
     * @param applyStatus
     */
    private void setButtonText(int activityStatus, int applyStatus) {
        // Checks run in order and the first match wins: activity ended (200), then cancelled
        // (300), then enrollment closed (applyStatus 200), then open (applyStatus 100). For
        // example, activityStatus 300 with applyStatus 100 shows cancelled. Any other combination
        // leaves the button's text and state as they were.
        if (isLogin) {
            if (activityStatus == 200) {
                // 判断活动是否结束
                webViewButton.setText("活动结束");
                webViewButton.setClickable(false);
                webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
            } else if (activityStatus == 300) {
                // 判断活动是否取消
                webViewButton.setText("活动取消");
                webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                webViewButton.setClickable(false);
            } else if (applyStatus == 200) {
                // 判断活动报名是否结束
                webViewButton.setText("报名结束");
                webViewButton.setClickable(false);
                webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
            } else if (applyStatus == 100) {
                // 报名进行中，显示已报名人数
                webViewButton.setText("立即报名" + "(" + userCount + "人已报名)");
            }
        } else {
            // The logged-out branch keeps the same order. When enrollment is open it also makes
            // the button clickable, and onClick then answers a tap with a login prompt instead of
            // enrolling.
            if (activityStatus == 200) {
                // 判断活动是否结束
                webViewButton.setText("活动结束");
                webViewButton.setClickable(false);
                webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
            } else if (activityStatus == 300) {
                // 判断活动是否取消
                webViewButton.setText("活动取消");
                webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
                webViewButton.setClickable(false);
            } else if (applyStatus == 200) {
                // 判断活动报名是否结束
                webViewButton.setText("报名结束");
                webViewButton.setClickable(false);
                webViewButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
            } else if (applyStatus == 100) {
                // 报名进行中，显示已报名人数
                webViewButton.setClickable(true);
                webViewButton.setText("立即报名" + "(" + userCount + "人已报名)");
            }
        }
    }

    @Override
    protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left,
            TextView title_right) {
        // Registers this activity for the back area and the right title text, which onClick tells
        // apart by view ID.
        super.setCustomTitle(title_leftView, title_left1, title_left, title_right);
        title_leftView.setOnClickListener(this);
        title_right.setOnClickListener(this);
        setTitleText("活动详情");
        setRightTitleText("分享");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_leftView) {
            finish();
        } else if (v.getId() == R.id.webViewButton) {
            // 调用报名接口
            if (isLogin) {
                apply();
            } else {
                ToastUtils.showToast(getApplicationContext(), "请登录后再报名");
            }
        } else if (v.getId() == R.id.title_right) {
            // The stored url never carries the user ID or signature. In the ID-only path the
            // shared title is null until the detail query's callback sets it.
            MobShare.getInstanace(getApplicationContext()).showShare(exerciseTitle, "", url + "&st=1");
        }
    }

    /**
     * 调用报名接口
     */
    private void apply() {
        // Sends the user ID, activity ID, school code, fixed deal type and key. Both outcomes show
        // the returned bean in ApplyDialogActivity.
        ApplyExerciseService applyExerciseService = new ApplyExerciseService(getApplicationContext());
        applyExerciseService.applyExercise(userId, exerciseId, schoolCode, dealType, key,
                new ApplyExerciseService.CallBackMassage() {

            @Override
            public void callBackTo(BaseBean resultBean) {
                // Success also re-queries the detail, so the button shows the new enrolled count
                // and status.
                ApplyDialogActivity.toThisActivity(ExerciseDetailActivity.this, resultBean);
                // 刷新View
                getExerciseDetail(userId, exerciseId, key);
            }

            @Override
            public void callBackError(BaseBean resultBean) {
                // A failed enrollment leaves the button and the count unchanged.
                ApplyDialogActivity.toThisActivity(ExerciseDetailActivity.this, resultBean);
            }
        });
    }
}

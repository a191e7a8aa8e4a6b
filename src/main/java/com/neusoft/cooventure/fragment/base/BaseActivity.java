/*
 * Base activity that keeps each instance in the shared ActivityStack from create to destroy and
 * reports resume and pause to the push and analytics libraries. After each setContentView it finds
 * the standard title bar views and calls the setCustomTitle hook, so subclasses can style the bar.
 * setContentView must run before setTitleText or setRightTitleText, because the title views are
 * only found there.
 */
package com.neusoft.cooventure.fragment.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.base.ActivityStack;
import com.android.util.Log;
import com.android.util.StringUtil;
import com.neusoft.cooventure.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    
    // 所有背景的alpha值
    public static final int ALPHA_INT = 120;
    private static String TAG = BaseActivity.class.getSimpleName();
    
    // 标头标题
    private TextView title_center;
    // 右侧文字
    private TextView title_right;
    // 左侧图片
    private ImageView title_left;
    // 左侧布局
    private LinearLayout title_leftView;
    // 左侧文字
    private TextView title_left1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the stack holds the activity for its whole
        // life.
        ActivityStack.getInstance().addActivity(this);
        Log.v(TAG,"To=======>"+this);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title views are looked up only after super.setContentView, because findViewById
        // finds nothing before the layout is inflated.
        ActivityStack.getInstance().lookingStack();
        initTitle();
    }
    
    public void setContentView(int layoutResID, boolean clearShare) {
        super.setContentView(layoutResID);
        ActivityStack.getInstance().lookingStack();
        initTitle();
    }
    
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ActivityStack.getInstance().lookingStack();
        initTitle();
    }
    
    /**
     * A layout without these ids leaves the fields null. The setCustomTitle hook gets the views so
     * a subclass can change the bar without repeating the lookups.
     */
    protected void initTitle() {
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_leftView = (LinearLayout) findViewById(R.id.title_leftView);
        setCustomTitle(title_leftView, title_left1, title_left, title_right);
    }
    
    /**
     * 自定义title
     * 
     * @param title_leftView
     * @param title_left1
     * @param title_left
     * @param title_right
     */
    protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left, TextView title_right) {}
    
    /**
     * A null name is ignored and keeps the current text; an empty string is set as it is.
     */
    public void setTitleText(String titleName) {
        if (titleName != null) {
            title_center.setText(titleName);
        }
    }
    
    /**
     * getString throws Resources.NotFoundException for an id that is not a string resource.
     */
    public void setTitleText(int rId) {
        String titleName = getResources().getString(rId);
        setTitleText(titleName);
    }
    
    /**
     * 标题右文字
     * 
     * @param titleRightName
     */
    public void setRightTitleText(String titleRightName) {
        // Any non-null text, including an empty one, takes this branch, so only null reaches the
        // visibility test.
        if (titleRightName != null) {
            title_right.setText(titleRightName);
        } else if (StringUtil.isEmpty(titleRightName)) {
            title_right.setVisibility(View.GONE);
        }
    }
    
    public void setRightTitleText(int rId) {
        String titleRightName = getResources().getString(rId);
        setRightTitleText(titleRightName);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // The stack gets the activity again when an existing instance is brought back with a new
        // intent.
        ActivityStack.getInstance().addActivity(this);
        super.onNewIntent(intent);
    }
    
    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, while the instance is still the one that was added.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The push library is given the application context and the analytics agent the activity.
        // Each call is matched by a pause call in onPause.
        JPushInterface.onResume(this.getApplicationContext());
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this.getApplicationContext());
        MobclickAgent.onPause(this);
    }

    /**
     * 改变layout的背景alpha值
     * @param layout
     */
    public void setAllBackgroudAlpha(View layout) {
        // The view must have a background. Drawable alpha runs 0–255, so ALPHA_INT 120 leaves it
        // about 47% opaque. mutate keeps other views that share the resource opaque.
        Drawable drawable = layout.getBackground().mutate();
        drawable.setAlpha(ALPHA_INT);
        layout.setBackgroundDrawable(drawable);
    }
}

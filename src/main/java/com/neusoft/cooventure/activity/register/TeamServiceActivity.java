/*
 * Displays the team service terms from a static layout under the title 服务条款, and the title's back
 * control closes the screen.
 */
package com.neusoft.cooventure.activity.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.fragment.base.BaseActivity;

/**
 * 团队服务条款
 * 
 */
public class TeamServiceActivity extends BaseActivity implements
	View.OnClickListener {

    private static String TAG = TeamServiceActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_teamservice);
    }

    @Override
    protected void setCustomTitle(LinearLayout title_leftView,
	    TextView title_left1, ImageView title_left, TextView title_right) {
	super.setCustomTitle(title_leftView, title_left1, title_left,
		title_right);
	// Pressing the left title area calls onClick, which finishes the activity because this is the
	// only view id it handles.
	title_leftView.setOnClickListener(this);
	this.setTitleText("服务条款");
	this.setRightTitleText("");
    }

    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.title_leftView) {
	    finish();
	}

    }

}

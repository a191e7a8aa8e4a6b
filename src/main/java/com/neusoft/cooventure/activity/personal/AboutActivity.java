package com.neusoft.cooventure.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.fragment.base.BaseActivity;

/**
 * 关于页面，返回键关闭
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("关于");
		setRightTitleText("");
		title_leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

/*
 * Test screen that builds a vertical list of ten buttons in code. Button ids run from 2000 to
 * 2009, and every button reports to onClick. Id 2000 opens WelcomeActivity. Id 2001 logs app and
 * device details and the screen size. Every other id does nothing.
 */
package com.neusoft.cooventure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.util.Log;
import com.neusoft.cooventure.activity.start.WelcomeActivity;
import com.neusoft.cooventure.util.SystemUtil;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
	private HashMap<String, String> hashMap;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		setContentView(linearLayout);
		
		Button btn[] = new Button[10];
		for (int i = 0; i < 10; i++) {
			btn[i] = new Button(getApplicationContext());
			// Ids are 2000 plus the index, so the fourth button (i = 3) gets 2003, which is the
			// value onClick compares against.
			btn[i].setId(2000 + i);
			btn[i].setText("Button_" + i);
			btn[i].setOnClickListener(this);
			linearLayout.addView(btn[i]);
			setContentView(linearLayout);
		}
		hashMap = new HashMap<String, String>();
		hashMap.put("aaa", "111");
		hashMap.put("bbb", "222");
		hashMap.put("ccc", "333");
		hashMap.put("ddd", "444");
		hashMap.put("eee", "555");
		hashMap.put("fff", "666");
		hashMap.put("ggg", "777");
	}

	@Override
	public void onClick(View v) {
		// Matching is done on the raw ids set in onCreate.
		if (v.getId() == 2000) {
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), WelcomeActivity.class);
			startActivity(mIntent);
		} else if (v.getId() == 2001) {
			// The seven values are concatenated with no separator into a single error-level log
			// line under the tag "TAG".
			Log.e("TAG", SystemUtil.getAppVersionName(getApplicationContext())
					+ SystemUtil.getDeviceID(getApplicationContext())
					+ SystemUtil.getImei(getApplicationContext()) +

					SystemUtil.getImsi(getApplicationContext())
					+ SystemUtil.getPhoneModel()
					+ SystemUtil.getReleseVerison() + SystemUtil.getSDKModel());
			// Width and height are joined by "===", so a point of (1080, 1920) logs as
			// "1080===1920".
			Log.e("TAG", SystemUtil.getScreen(getApplicationContext()).x + "==="
					+ SystemUtil.getScreen(getApplicationContext()).y);
		} else if (v.getId() == 2002) {

		} else if (v.getId() == 2003) {

		} else if (v.getId() == 2004) {

		} else if (v.getId() == 2005) {

		} else if (v.getId() == 2006) {

		} else if (v.getId() == 2007) {

		} else {

		}
	}
}

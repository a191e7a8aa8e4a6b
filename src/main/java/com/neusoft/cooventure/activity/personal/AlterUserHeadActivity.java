/*
 * Offers a choice of how to get a new profile picture and reports it to the screen that opened it.
 * Taking a photo returns 1 and picking an existing image returns 2, each under the ALTERHEAD extra
 * with RESULT_OK, while the title button closes without a result. The screen does no image work
 * itself; the caller acts on the returned code.
 */
package com.neusoft.cooventure.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.util.Log;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;

public class AlterUserHeadActivity extends BaseActivity implements
		View.OnClickListener {
	
	private static String TAG = AlterUserHeadActivity.class.getName();
	
	private LinearLayout alterUserHead;
	private Button userhead_photograph;
	private Button userhead_choose;
	private Button userhead_titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_userhead);
		initView();
	}

	private void initView() {
		alterUserHead = (LinearLayout) findViewById(R.id.alterUserHead);
		userhead_photograph = (Button) findViewById(R.id.userhead_photograph);
		userhead_choose = (Button) findViewById(R.id.userhead_choose);
		userhead_titleText = (Button)findViewById(R.id.userhead_titleText);

		alterUserHead.setOnClickListener(this);
		userhead_photograph.setOnClickListener(this);
		userhead_choose.setOnClickListener(this);
		userhead_titleText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The caller tells the two choices apart only by these codes, 1 for the camera button and
		// 2 for the choose button.
		if(v.getId() == R.id.userhead_photograph){
			toResultActivity(1);
		}else if(v.getId() == R.id.userhead_choose){
			toResultActivity(2);
		}else if(v.getId()==R.id.userhead_titleText){
			finish();
		}else if(v.getId()==R.id.alterUserHead){
			
		}
	}
	
	/**
	 * Opens this screen with request code ALTERHEADCODE. The caller's onActivityResult reads the
	 * choice from the ALTERHEAD extra.
	 */
	public static void toAlterUserHead(Context context,Activity ac,int Flag){
		
		Intent mIntent = new Intent();
		// context only names the target class; ac starts it, so ac is the activity whose
		// onActivityResult receives the choice.
		mIntent.setClass(context, AlterUserHeadActivity.class);
		ac.startActivityForResult(mIntent, ParameterName.ALTERHEADCODE);
	}
	
	private void toResultActivity(int alterHeadFlag){
		Intent mIntent = new Intent();
		Log.e(TAG, "alterHeadFlag:" + alterHeadFlag);
		mIntent.putExtra(ParameterName.ALTERHEAD, alterHeadFlag);
		setResult(RESULT_OK,mIntent);
		finish();
	}
}

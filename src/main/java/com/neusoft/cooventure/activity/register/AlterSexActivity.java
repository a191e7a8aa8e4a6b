package com.neusoft.cooventure.activity.register;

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

/**
 * Sex picker. It returns 1 for alterSex_nan and 0 for alterSex_nv under the extra ALTERSEX.
 * Cancel or a tap on the outer layout finishes without setResult, so the caller gets
 * RESULT_CANCELED and keeps its earlier choice.
 */
public class AlterSexActivity extends BaseActivity implements View.OnClickListener
{

	private Button alterSex_nan;
	private Button alterSex_nv;
	private int altersex;
	private Button alterSex_cancel;
	private LinearLayout alterSexLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_altersex);
		initView();
	}

	private void initView()
	{
		alterSex_cancel = (Button) findViewById(R.id.alterSex_cancel);
		alterSex_nan = (Button) findViewById(R.id.alterSex_nan);
		alterSex_nv = (Button) findViewById(R.id.alterSex_nv);
		alterSex_nan.setOnClickListener(this);
		alterSex_nv.setOnClickListener(this);
		alterSex_cancel.setOnClickListener(this);
		// Tapping the surrounding layout closes the picker the same way cancel does.
		alterSexLinear = (LinearLayout) findViewById(R.id.alterSexLinear);
		alterSexLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.alterSex_nan)
		{
			altersex = 1;
			Log.e("TAG", "性别" + altersex);
			toResultActivity(altersex);
		}
		else if (v.getId() == R.id.alterSex_nv)
		{
			altersex = 0;
			toResultActivity(altersex);
			Log.e("TAG", "性别" + altersex);
		}
		else if (v.getId() == R.id.alterSex_cancel)
		{
			finish();

		}
		else if (v.getId() == R.id.alterSexLinear)
		{

			finish();
		}
	}

	/**
	 * Starts the picker for a result with request code ALTERSEXCODE. The caller reads the choice in
	 * onActivityResult.
	 */
	public static void toAlterSex(Context context, Activity ac, int Flag)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(context, AlterSexActivity.class);
		ac.startActivityForResult(mIntent, ParameterName.ALTERSEXCODE);
	}

	/**
	 * The key ALTERSEX must match the key the caller reads.
	 */
	private void toResultActivity(int altersex)
	{
		Intent mIntent = new Intent();
		mIntent.putExtra(ParameterName.ALTERSEX, altersex);
		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

}

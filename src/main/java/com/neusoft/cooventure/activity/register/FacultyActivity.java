/*
 * Shows the departments of one school and returns the tapped one to the activity that started it.
 * onCreate reads the school code from the intent and asks SchoolInfoService for the department
 * list. The success callback stores the list and builds the adapter from it. A tap looks up the
 * department at that position in the stored list, sends its name and code back with the school,
 * then finishes.
 */
package com.neusoft.cooventure.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.adapter.FacultyAdapter;
import com.neusoft.cooventure.bean.FacultyListBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.SchoolInfoService;

public class FacultyActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	private static String TAG = FacultyActivity.class.getName();

	private ListView faculty_listView;
	private FacultyAdapter facultyAdapter;

	/**
	 * Null until the service's success callback stores it.
	 */
	private FacultyListBean facultyListBean;
	/**
	 * ---------获取到的学校id为字符串---------
	 **/
	private String schoolCode;

	/**
	 * Created in onCreate before getFacultyInfo, which needs it.
	 */
	private SchoolInfoService schoolInfoService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faculty);
		schoolInfoService = new SchoolInfoService(getApplicationContext());
		schoolCode = getIntent().getStringExtra(ParameterName.SCHOOLCODE);
		initView();
		getFacultyInfo();
	}

	private void getFacultyInfo()
	{
		// The code travels as a string and is parsed here; a null or non-numeric code makes
		// Integer.valueOf throw NumberFormatException.
		schoolInfoService.GetFacultyInfo(Integer.valueOf(schoolCode), new SchoolInfoService.FacultyCallBackMassage()
		{

			@Override
			public void callBackTo(FacultyListBean facultyListBean)
			{
				// Stored before the adapter is set, so the list exists by the time any row can be
				// tapped.
				setFacultyListBean(facultyListBean);
				facultyAdapter = new FacultyAdapter(getApplicationContext(), facultyListBean);
				faculty_listView.setAdapter(facultyAdapter);
			}

			// On error nothing is shown and the list gets no adapter, so no row can be tapped.
			@Override
			public void callBackError(FacultyListBean facultyListBean)
			{

			}
		});
	}

	/**
	 * 过时的
	 * */
	@Deprecated
	public static void toThisActivity(Activity ac, String schoolName, FacultyListBean facultyListBean)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(ac.getApplicationContext(), FacultyActivity.class);
		mIntent.putExtra(ParameterName.FACULTYINFO, facultyListBean);
		mIntent.putExtra(ParameterName.SCHOOLNAME, schoolName);
		mIntent.putExtra(ParameterName.SCHOOLCODE, facultyListBean.getSchoolid());
		// CHOOSE_SCHOOLS here and CHOOSE_FACULTY in the overload below let a caller tell the two
		// entry points apart.
		ac.startActivityForResult(mIntent, ParameterName.CHOOSE_SCHOOLS);
	}

	public static void toThisActivity(Activity ac, String schoolCode)
	{
		Intent mIntent = new Intent();
		mIntent.setClass(ac.getApplicationContext(), FacultyActivity.class);
		mIntent.putExtra(ParameterName.SCHOOLCODE, schoolCode);
		// Only the school code is sent, so the result's SCHOOLNAME is null when the screen is
		// started this way.
		ac.startActivityForResult(mIntent, ParameterName.CHOOSE_FACULTY);
	}

	private void initView()
	{
		faculty_listView = (ListView) findViewById(R.id.faculty_listView);
		faculty_listView.setOnItemClickListener(this);
	}

	@Override
	protected void setCustomTitle(LinearLayout title_leftView, TextView title_left1, ImageView title_left, TextView title_right)
	{
		super.setCustomTitle(title_leftView, title_left1, title_left, title_right);
		setTitleText("选择院系");
		setRightTitleText("");
		title_leftView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Overloads Activity.setResult with an extra Activity parameter. It returns the name and code
	 * under FACULTYNAME and FACULTYCODE, with the school it was started for, then finishes.
	 */
	private void setResult(Activity ac, String facultyName, String facultyCode)
	{
		Bundle bundle = new Bundle();
		// Taken from the starting intent, so it is whatever the caller put there, or null if it
		// put none.
		bundle.putString(ParameterName.SCHOOLNAME, getIntent().getStringExtra(ParameterName.SCHOOLNAME));
		bundle.putString(ParameterName.SCHOOLCODE, schoolCode);
		bundle.putString(ParameterName.FACULTYNAME, facultyName);
		bundle.putString(ParameterName.FACULTYCODE, facultyCode);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		ac.setResult(Activity.RESULT_OK, intent);
		ac.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is used directly as an index into getDepartment(); e.g. position 2 returns
		// the name and id of the list's third department.
		setResult(this, getFacultyListBean().getDepartment().get(position).getName(), getFacultyListBean().getDepartment().get(position).getId());
	}

	public FacultyListBean getFacultyListBean()
	{
		return facultyListBean;
	}

	public void setFacultyListBean(FacultyListBean facultyListBean)
	{
		this.facultyListBean = facultyListBean;
	}
}

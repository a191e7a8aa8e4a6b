package com.neusoft.cooventure.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.android.util.tools.HttpLoad;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.adapter.SchoolAdapter;
import com.neusoft.cooventure.bean.FacultyListBean;
import com.neusoft.cooventure.bean.SchoolInfoBean;
import com.neusoft.cooventure.bean.SchoolListBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.SchoolInfoService;

import java.util.ArrayList;

/**
 * 选择学校、班级页面
*/
public class SelectSchoolActivity extends BaseActivity {
	
	private static String TAG = SelectSchoolActivity.class.getName();
	
	/**学校名称输入框*/
	private EditText selectSchool_EditText;
	/**取消按钮*/
	private TextView selectSchool_Cancel;
	/**网络访问类*/
	private HttpLoad httpLoad;
	/**学校列表*/
	private ListView selectschoolList;
	/**列表填充*/
	private SchoolAdapter schoolAdapter;
	/**数据服务类*/
	private SchoolInfoService schoolInfoService;
	/**
	 * This must always hold the list the ListView currently shows, because item clicks read school
	 * ids and names from it by position.
	 */
	private SchoolListBean schoolListBean;
	/**学校列表*/
	private ArrayList<SchoolInfoBean> schoolInfoBeans;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectschool);
		httpLoad = HttpLoad.getInstanace(this.getApplicationContext());
		//获取学校信息服务
		schoolInfoService = new SchoolInfoService(this.getApplicationContext());
		// The recommended-school callback sets an adapter on selectschoolList, which initView
		// assigns. The list must be bound before that callback runs.
		initData();
		initView();
	}
	/**
	 * 功能:
	 * Activity跳转方法
	 */
	public static void toThisActivity(Activity mActivity) {
		Intent mIntent = new Intent();
		mIntent.setClass(mActivity, SelectSchoolActivity.class);
		// CHOOSE_SCHOOLS is the code onActivityResult checks. This activity's own result goes
		// back to the caller under the same code.
		mActivity.startActivityForResult(mIntent, ParameterName.CHOOSE_SCHOOLS);
	}
	
	/**
	 * 功能：获取数据,获取指定学校列表
	 * void
	 */
	private void initData() {
		//获取对应学校列表
		schoolInfoService.getSchoolInfo(Config.RECOMMEND_SCHOOL, new SchoolInfoService.SchoolCallBackMassage() {
			
			@Override
			public void callBackTo(SchoolListBean schoolListBean) {
				//获取学校信息对象
				setSchoolListBean(schoolListBean);
				//display数据在listview上。
				schoolAdapter = new SchoolAdapter(getApplicationContext(), schoolListBean);
				selectschoolList.setAdapter(schoolAdapter);
			}

			@Override
			public void callBackError(SchoolListBean schoolListBean) {
			}
		});
	}
	
	private void initView() {
		selectSchool_EditText = (EditText) findViewById(R.id.selectSchool_EditText);
		selectSchool_Cancel = (TextView) findViewById(R.id.selectSchool_Cancel);
		selectschoolList = (ListView) findViewById(R.id.selectschoolList);
		//取消按钮事件
		selectSchool_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			SelectSchoolActivity.this.finish();
			}
		});
		//学校输入框事件
		selectSchool_EditText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				// Only the Enter key-down is handled and consumed. Enter key-up and all other keys
				// return false and pass through.
				if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					String schoolName = selectSchool_EditText.getText().toString().trim();
					Log.e(TAG, "schoolName:"+schoolName);
					if(StringUtil.isEmpty(schoolName)){
						ToastUtils.showToast(SelectSchoolActivity.this.getApplicationContext(), "请输入学校名称");
					}else {
						// The trimmed school name is appended to the base URL, URL-encoded as UTF-8.
						String url = Config.SCHOOL_CONFIG + Uri.encode(schoolName);
						//获取指定学校的信息列表
						schoolInfoService.getSchoolInfo(url, new SchoolInfoService.SchoolCallBackMassage() {
							
							@Override
							public void callBackTo(SchoolListBean schoolListBean) {
								//获取到学校信息对象
								setSchoolListBean(schoolListBean);
								SchoolAdapter adpter = new SchoolAdapter(SelectSchoolActivity.this.getApplicationContext(), schoolListBean);
								selectschoolList.setAdapter(adpter);
								//数据改变刷新listview
								adpter.notifyDataSetChanged();
							}

							@Override
							public void callBackError(SchoolListBean schoolListBean) {
							}
						});
					}
					flag = true;
				}
				return flag;
			}
		});
		//listview子项点击事件
		selectschoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Integer.valueOf needs the school id to be a decimal integer string, otherwise it
				// throws NumberFormatException. The clicked school is kept, so the callback reads it
				// even if a new search has replaced the list meanwhile.
				final SchoolInfoBean school = schoolListBean.getSchool().get(position);
				SchoolInfoService schoolInfoService = new SchoolInfoService(SelectSchoolActivity.this.getApplicationContext());
				//参数为当前点击学校的id.获取指定学校的班级列表。
				schoolInfoService.GetFacultyInfo(Integer.valueOf(school.getId()), new SchoolInfoService.FacultyCallBackMassage() {
					
					@Override
					public void callBackTo(FacultyListBean facultyListBean) {
						//获取到班级列表;
						FacultyActivity.toThisActivity(SelectSchoolActivity.this,school.getName(), facultyListBean);
					}

					@Override
					public void callBackError(FacultyListBean facultyListBean) {
						
					}
				});
			}
		});
		
	}
	/**
	 * 功能:
	 * 当选择完班级后返回注册模块给响应的返回值
	 * @param  mActivity 当前Activity
	 * @param  SchoolName 学校名称
	 * @param  SchoolCode 学校代码
	 * @param  FacultyName 班级名称
	 * @param  FacultyCode 班级代码
	 * void
	 */
	private void setResult(Activity mActivity,String SchoolName,
			String SchoolCode,String FacultyName,String FacultyCode) {
		Bundle bundle = new Bundle();
		bundle.putString(ParameterName.SCHOOLNAME, SchoolName);
		bundle.putString(ParameterName.SCHOOLCODE, SchoolCode);
		bundle.putString(ParameterName.FACULTYNAME, FacultyName);	
		bundle.putString(ParameterName.FACULTYCODE, FacultyCode);
		Intent mIntent =new Intent();
		mIntent.putExtras(bundle);
		// This calls the framework Activity.setResult. The private method around it is only an
		// overload with different parameters.
		mActivity.setResult(Activity.RESULT_OK, mIntent);
		mActivity.finish();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode)
		{
		case Activity.RESULT_OK:
			// CHOOSE_SCHOOLS is the result of the faculty step. It is forwarded unchanged to this
			// activity's own caller, and then this activity finishes. data and its extras must be
			// present. A missing entry becomes the string "null" through String.valueOf.
			if (requestCode == ParameterName.CHOOSE_SCHOOLS) {
				this.setResult(this, String.valueOf(data.getExtras().get(ParameterName.SCHOOLNAME)),
						String.valueOf(data.getExtras().get(ParameterName.SCHOOLCODE)),
						String.valueOf(data.getExtras().get(ParameterName.FACULTYNAME)),
						String.valueOf(data.getExtras().get(ParameterName.FACULTYCODE)));
			}
			break;
		}	
		
	}
	public SchoolListBean getSchoolListBean() {
		return schoolListBean;
	}
	public void setSchoolListBean(SchoolListBean schoolListBean) {
		this.schoolListBean = schoolListBean;
	}
	
	
	
	
}

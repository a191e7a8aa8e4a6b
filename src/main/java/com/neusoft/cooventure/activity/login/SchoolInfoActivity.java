/*
 * Lets a caller pick a school through startActivityForResult. On open it loads a recommended list
 * from Config.RECOMMEND_SCHOOL. Pressing Enter in the search box queries Config.SCHOOL_CONFIG with
 * the URL-encoded name. Each result replaces both the list's adapter and schoolListBean. Tapping a
 * row reads the name and id at that position from schoolListBean and returns them, so
 * schoolListBean must be the data behind the adapter currently shown.
 */
package com.neusoft.cooventure.activity.login;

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
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.adapter.SchoolAdapter;
import com.neusoft.cooventure.bean.SchoolListBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.service.SchoolInfoService;

/**
 * 用于选择学校
 */
public class SchoolInfoActivity extends BaseActivity {
	private EditText selectSchool_EditText;
	private TextView selectSchool_Cancel;
	private ListView selectschoolList;
	/**
	 * Created in onCreate before initData, which needs it for the first request.
	 */
	private SchoolInfoService schoolInfoService;
	private SchoolAdapter schoolAdapter;
	private SchoolListBean schoolListBean;
	/**
	 * Used as the log tag for the typed search text.
	 */
	private static String TAG = SchoolInfoActivity.class.getName();
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectschool);
		schoolInfoService = new SchoolInfoService(getApplicationContext());
		flag = getIntent().getStringExtra(ParameterName.FLAG);
		initData();
		initView();
	}

	public static void toThisActivity(Activity ac) {
		Intent intent = new Intent();
		intent.setClass(ac, SchoolInfoActivity.class);
		// The caller matches CHOOSE_SCHOOLS in onActivityResult to read the chosen school.
		ac.startActivityForResult(intent, ParameterName.CHOOSE_SCHOOLS);
	}

	// 初始化UI
	private void initView() {
		selectSchool_EditText = (EditText) findViewById(R.id.selectSchool_EditText);
		selectSchool_Cancel = (TextView) findViewById(R.id.selectSchool_Cancel);
		selectschoolList = (ListView) findViewById(R.id.selectschoolList);
		selectSchool_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SchoolInfoActivity.this.finish();
			}
		});
		selectSchool_EditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the Enter key-down starts a search and is consumed. Enter key-up and all
				// other keys return false, so the EditText handles them as usual.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					String schoolName = selectSchool_EditText.getText()
							.toString().trim();
					Log.e(TAG, "schoolName:" + schoolName);
					if (StringUtil.isEmpty(schoolName)) {
						ToastUtils.showToast(getApplicationContext(), "请输入学校名称");
					} else {
						// Uri.encode percent-escapes the name before it is appended. For example,
						// "a b" becomes "a%20b", and non-ASCII characters become %-escaped UTF-8.
						String url = Config.SCHOOL_CONFIG + Uri.encode(schoolName);
						schoolInfoService.getSchoolInfo(url,
								new SchoolInfoService.SchoolCallBackMassage() {
									@Override
									public void callBackTo(
											SchoolListBean schoolListBean) {
										// Stored so that row clicks index the same list that this
										// adapter shows.
										setSchoolListBean(schoolListBean);
										// This local adapter shadows the schoolAdapter field,
										// which keeps the one built in initData.
										SchoolAdapter schoolAdapter = new SchoolAdapter(
												getApplicationContext(),
												schoolListBean);
										selectschoolList
												.setAdapter(schoolAdapter);
										schoolAdapter.notifyDataSetChanged();

									}

									// A failed search is ignored and the current list stays on
									// screen.
									@Override
									public void callBackError(
											SchoolListBean schoolListBean) {
									}

								});
					}
					return true;
				}
				return false;
			}
		});
		selectschoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes the school list from the most recent successful load, matching
				// the rows on screen.
				setResult(schoolListBean.getSchool().get(position).getName(),
						schoolListBean.getSchool().get(position).getId());
			}
		});
	}

	private void initData() {
		// 首先初始化Listview
		schoolInfoService.getSchoolInfo(Config.RECOMMEND_SCHOOL,
				new SchoolInfoService.SchoolCallBackMassage() {
					@Override
					public void callBackTo(SchoolListBean schoolListBean) {

						setSchoolListBean(schoolListBean);
						schoolAdapter = new SchoolAdapter(
								getApplicationContext(), schoolListBean);
						selectschoolList.setAdapter(schoolAdapter);
					}

					// A failed load is ignored and the list stays empty until a search succeeds.
					@Override
					public void callBackError(SchoolListBean schoolListBean) {
					}

				});

	}

	/**
	 * Returns the name under ParameterName.SCHOOLNAME and the id under ParameterName.SCHOOLCODE,
	 * then closes with RESULT_OK.
	 */
	private void setResult(String schoolName, String schoolCode) {
		Bundle bundle = new Bundle();
		bundle.putString(ParameterName.SCHOOLNAME, schoolName);
		bundle.putString(ParameterName.SCHOOLCODE, schoolCode);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		SchoolInfoActivity.this.setResult(RESULT_OK, intent);
		SchoolInfoActivity.this.finish();
	}

	/**
	 * Holds the data behind the current adapter; both load callbacks replace it.
	 */
	public SchoolListBean getSchoolListBean() {
		return schoolListBean;
	}

	public void setSchoolListBean(SchoolListBean schoolListBean) {
		this.schoolListBean = schoolListBean;
	}

}

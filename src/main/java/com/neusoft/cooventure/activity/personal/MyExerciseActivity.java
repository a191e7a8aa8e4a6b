/*
 * Shows the logged-in user's activities in a pull-to-refresh list that loads one page at a time
 * from MyExerciseService. onCreate reads the user id, school code and key from LoginModel and
 * requests page 1. Pulling down reloads page 1, and pulling up asks for the next page while
 * pageCount does not pass pageTotal. The flag field carries which action started a request into
 * the service callback, where setListAdapter uses it to decide how to apply the result, then ends
 * the pull and resets flag to 0. Tapping a row opens MyExerciseDetailActivity with that row's
 * bean.
 */
package com.neusoft.cooventure.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.ToastUtils;
import com.android.util.pulltorefresh.PullToRefreshBase;
import com.android.util.pulltorefresh.PullToRefreshListView;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.adapter.MyExerciseAdapter;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.MyExerciseService;
import com.neusoft.cooventure.web.MyExerciseDetailActivity;

import java.util.ArrayList;

/**
 * 我的活动
 * 
 * @ClassName: MyExerciseActivity
 */
public class MyExerciseActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener {
	private PullToRefreshListView pullToRefreshListView;
	private ListView myExerciseList;
	private TextView myExercise_EmptyView;
	private MyExerciseAdapter myExerciseAdapter;
	private LoginUserBean userBean;
	/**
	 * Last page requested, counted from 1; pull-down resets it to 1 and pull-up adds one before
	 * checking it against pageTotal.
	 */
	private int pageCount;// 页数
	private String userId;
	private String key;
	private String schoolCode;
	/**
	 * Set from each successful response, so it reflects the page count the server last reported.
	 */
	private int pageTotal;// 总页数
	private ArrayList<ResultBean> resultBeans;// 数据
	/**
	 * The list the adapter shows and onItemClick indexes; it is replaced on first load and
	 * refresh, and grown on load-more.
	 */
	private ArrayList<ResultBean> beans;
	private static String TAG = MyExerciseActivity.class.getName();
	/**
	 * Must be set before a request starts, because only the callback reads it to pick how the
	 * result is applied.
	 */
	private int flag = 0;//表示是刷新flag为1，加载更多flag为2，默认0是第一次加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myexercise);
		userBean = LoginModel.getInstance().getUserInfo();
		userId = userBean.getUserId();
		schoolCode = userBean.getSchoolCode();
		key = userBean.getKey();
		pageCount = 1;
		myExerciseAdapter = new MyExerciseAdapter(
				getApplicationContext());
		// Must run before the first request so that the callbacks find pullToRefreshListView and
		// myExerciseList already set.
		initView();
		getExerciseList(userId, schoolCode, key, pageCount);
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.myExerciseList);
		myExerciseList = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnItemClickListener(this);
		// BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		myExercise_EmptyView = (TextView) findViewById(R.id.myExercise_emptyView);
		// The ListView shows this text while it has no adapter or the adapter is empty, which also
		// covers the time before the first response.
		myExerciseList.setEmptyView(myExercise_EmptyView);
	}

	private void getExerciseList(String userId, String schoolCode, String key, int pageCount) {
		MyExerciseService myExerciseService = new MyExerciseService(
				getApplicationContext());
		// The page number goes to the service as a string, and a new service object is made for
		// each request.
		myExerciseService.getMyExercise(userId, schoolCode, key, String.valueOf(pageCount),
				new MyExerciseService.CallBackMassage() {
					@Override
					public void callBackTo(BaseBean resultBean) {
						resultBeans = resultBean.getResultBeans();
						// Integer.valueOf throws NumberFormatException if the reported page count
						// is not a plain integer.
						pageTotal = Integer.valueOf(resultBean.getPageCount());
						setListAdapter(pageTotal, resultBeans);
					}

					@Override
					public void callBackError(BaseBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
						// The pull ends here too, and a page that did not come is asked for again on
						// the next pull.
						if (flag == 2) {
							// For example, a pull-up raised pageCount from 2 to 3; a failure puts
							// it back to 2, so the next pull-up again yields 3.
							MyExerciseActivity.this.pageCount--;
						}
						pullToRefreshListView.onRefreshComplete();
						// Clears the mode so a later response is not taken as a refresh or
						// load-more.
						flag = 0;
					}
				});
	}

	private void setListAdapter(int pageTotal, ArrayList<ResultBean> resultBeans) {
		// First load: the adapter is attached to the list only here, so later modes just notify
		// it.
		if (flag == 0) {
			beans = new ArrayList<ResultBean>();
			setBeans(resultBeans);
			myExerciseAdapter.setResultBeans(getBeans());
			myExerciseList.setAdapter(myExerciseAdapter);
		} else if (flag == 1) {
			beans = new ArrayList<ResultBean>();
			setBeans(resultBeans);
			myExerciseAdapter.setResultBeans(getBeans());
			myExerciseAdapter.notifyDataSetChanged();
		} else if (flag == 2) {
			Log.e(TAG, "resultBeans" + resultBeans.size());
			Log.e(TAG, "getBeans" + getBeans().size());
			// The adapter holds the beans list itself, so this appends to beans too, which
			// onItemClick indexes.
			myExerciseAdapter.addResultBeans(resultBeans);
			Log.e(TAG, "getBeans" + getBeans().size());
			myExerciseAdapter.notifyDataSetChanged();
		}
		pullToRefreshListView.onRefreshComplete();
		// Resetting here means every successful response leaves the activity back in first-load
		// mode until the next pull sets flag again.
		flag = 0;
	}

	/**
	 * 方法: 自定义头部<br>
	 * 参数:
	 * 
	 * @param title_leftView
	 * @param title_left1
	 * @param title_left
	 * @param title_right
	 */
	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("我的活动");
		setRightTitleText("");
		title_leftView.setOnClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		flag = 1;
		pageCount  = 1;
		getExerciseList(userId, schoolCode, key, pageCount);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		flag = 2;
		Log.i(TAG, "上拉");
		pageCount++;
		Log.i(TAG, "pageCount:" + pageCount);
		Log.i(TAG, "pageNum:" + pageTotal);
		// With pageTotal 3, pull-ups fetch pages 2 and 3; the next one makes pageCount 4 and shows
		// "已显示全部" instead of requesting.
		if (pageCount < pageTotal) {
			getExerciseList(userId, schoolCode, key, pageCount);

		} else if (pageCount == pageTotal) {
			getExerciseList(userId, schoolCode, key, pageCount);
		} else {
			ToastUtils.showToast(getApplicationContext(), "已显示全部");
			// No request is made in this branch, so no callback will end the pull; the pull is
			// ended one second later here instead.
			myExerciseList.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 1000);
		}
	}

	public ArrayList<ResultBean> getBeans() {
		return beans;
	}

	/**
	 * Only swaps the reference; the adapter keeps whatever list it was last given.
	 */
	public void setBeans(ArrayList<ResultBean> beans) {
		this.beans = beans;
	}

	@Override
	public void onClick(View v) {
		// In the shown code only title_leftView registers this listener, through setCustomTitle.
		if (v.getId() == R.id.title_leftView) {
			this.finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent();
		// position counts the pull-to-refresh header row as 0, so the bean sits at position - 1.
		mIntent.putExtra(ParameterName.EXERCISEBEAN, getBeans().get(position - 1));
		mIntent.setClass(getApplicationContext(),
				MyExerciseDetailActivity.class);
		startActivity(mIntent);		
	}

}

/*
 * Shows the user's system notices as a paged list that can be pulled down to reload page one or
 * pulled up to load the next page. Each fetch goes through getMessageList to MessageListService,
 * and the success callback hands the page to setListAdapter. The shared flag field tells that
 * method whether the page is a first load (0), a refresh (1) or an appended page (2), and is reset
 * to 0 once a reply is handled. pageCount is the page last asked for and pageTotal the count the
 * server last reported; tapping a row opens MessageDetailActivity with that notice.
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
import com.neusoft.cooventure.adapter.MessageListAdapter;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.MessageListService;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {

	private static String TAG = MessageActivity.class.getName();

	private PullToRefreshListView pullToRefreshListView;
	private ListView myMessageList;
	private TextView message_emptyView;
	private String userId;
	private String noticeType = ParameterName.NOTICETYPE_VALUE;
	private String key;
	/**
	 * Total pages as reported by the server; it is 0 until the first reply arrives.
	 */
	private int pageTotal;
	private int pageCount = 1;
	private MessageListAdapter messageListAdapter;
	/**
	 * 0 first load, 1 pull-down refresh, 2 pull-up append; set by the pull handlers before the
	 * request and read when the reply arrives.
	 */
	private int flag = 0;
	private ArrayList<ResultBean> resultBeans;
	private String schoolCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		userId = LoginModel.getInstance().getUserInfo().getUserId();
		key = LoginModel.getInstance().getUserInfo().getKey();
		messageListAdapter = new MessageListAdapter(getApplicationContext());
		initView();
		getMessageList(userId, noticeType, pageCount, key);
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.messageList);
		myMessageList = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		message_emptyView = (TextView) findViewById(R.id.message_emptyView);
		myMessageList.setEmptyView(message_emptyView);
		getMessageList(userId, noticeType, pageCount, key);
		
		
	}

	private void getMessageList(String userId, String noticeType, int pageCount, String key) {
		MessageListService messageListService = new MessageListService(getApplicationContext());
		messageListService.getMessageList(userId, noticeType, pageCount, key,
				new MessageListService.CallBackMassage() {

					@Override
					public void callBackTo(BaseBean resultBean) {
						resultBeans = resultBean.getResultBeans();
						// The reply carries the page's notices and the total page count as a
						// string, which is parsed into pageTotal for the next pull-up check.
						pageTotal = Integer.valueOf(resultBean.getPageCount());
						setListAdapter(pageTotal, resultBeans);
					}

					@Override
					public void callBackError(BaseBean resultBean) {
						ToastUtils
								.showToast(getApplicationContext(), resultBean.getResultMsg());	
						// The pull ends here too, and a page that did not come is asked for again on
						// the next pull.
						if (flag == 2) {
							MessageActivity.this.pageCount--;
						}
						pullToRefreshListView.onRefreshComplete();
						flag = 0;
					}
				});

	}

	private ArrayList<ResultBean> beans;

	/**
	 * Modes 0 and 1 replace the list with the new page. Mode 2 appends the page to the adapter,
	 * which holds the beans list itself, so onItemClick sees it too.
	 */
	private void setListAdapter(int pageTotal, ArrayList<ResultBean> resultBeans) {
		// Mode 0 attaches the adapter to the list; modes 1 and 2 reuse it and just notify it of
		// the change.
		if (flag == 0) {
			setBeans(new ArrayList<ResultBean>());
			setBeans(resultBeans);
			messageListAdapter.setResultBeans(getBeans());
			myMessageList.setAdapter(messageListAdapter);
		} else if (flag == 1) {
			setBeans(new ArrayList<ResultBean>());
			setBeans(resultBeans);
			messageListAdapter.setResultBeans(getBeans());
			messageListAdapter.notifyDataSetChanged();
		} else if (flag == 2) {
			Log.e(TAG, "resultBeans" + resultBeans.size());
			Log.e(TAG, "getBeans" + getBeans().size());
			messageListAdapter.addResultBeans(resultBeans);
			Log.e(TAG, "getBeans" + getBeans().size());
			messageListAdapter.notifyDataSetChanged();
		}
		// Every successful reply closes the pull indicator, after a one-second delay.
		myMessageList.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshListView.onRefreshComplete();
			}
		}, 1000);
		Log.e(TAG, "setListAdapter==>Flag" + flag);
		// Resetting to 0 makes any reply not started by a pull count as a first load.
		flag = 0;
	}

	// 设置标题栏
	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("系统通知");
		setRightTitleText("");
		title_leftView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions start one past the first bean, so the tapped position is shifted down by
		// one: position 1 opens the bean at index 0.
		ResultBean resultBean = getBeans().get(position - 1);
		Intent mIntent = new Intent();
		mIntent.setClass(getApplicationContext(),
				MessageDetailActivity.class);
		mIntent.putExtra(ParameterName._RESULTBEAN, resultBean);
		startActivity(mIntent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		flag = 1;
		Log.e(TAG, "Flag" + flag);
		// A refresh always restarts from page 1, and the reply replaces the whole list.
		pageCount = 1;
		getMessageList(userId, noticeType, pageCount, key);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		flag = 2;
		Log.e(TAG, "Flag" + flag);
		// The page number is raised before the check. Example with pageTotal 3 after page 1: the
		// first pull asks for page 2, the second for page 3, and the third gives 4, which shows
		// the all-shown toast and only closes the indicator.
		pageCount++;
		if (pageCount < pageTotal) {
			getMessageList(userId, noticeType, pageCount, key);
		} else if (pageCount == pageTotal) {
			getMessageList(userId, noticeType, pageCount, key);
		} else {
			ToastUtils
					.showToast(getApplicationContext(), "已显示全部");
			myMessageList.postDelayed(new Runnable() {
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

	public void setBeans(ArrayList<ResultBean> beans) {
		this.beans = beans;
	}

}

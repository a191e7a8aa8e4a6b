/*
 * Shows notices in a pull-to-refresh list that loads one page at a time from NoticeListService,
 * following the same first-load, refresh and load-more steps as the activity list. onCreate reads
 * the user's credentials and the notice type, then requests page 1. The flag set by each pull
 * tells setListAdapter, inside the success callback, whether to attach the adapter, replace the
 * rows, or append them. On success the pull is ended one second after the data is applied. Tapping
 * a row opens NoticeDetailActivity with only that notice's id.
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
import com.neusoft.cooventure.service.NoticeListService;
import com.neusoft.cooventure.web.NoticeDetailActivity;

import java.util.ArrayList;

/**
 * @ClassName: NoticeActivity
 * @Description: 公告
 * 
 */
public class NoticeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener {
	private PullToRefreshListView pullToRefreshListView;
	private ListView myNoticeList;
	private TextView notice_emptyView;
	private MessageListAdapter noticeListAdapter;
	private int pageCount;// 页数
	private String userId;
	private String key;
	/**
	 * Replaced in onCreate by ParameterName.NOTICETYPE_VALUE before any request is made.
	 */
	private String noticeType = "";
	private String schoolCode;
	private int pageTotal;// 总页数
	private ArrayList<ResultBean> resultBeans;// 数据
	private ArrayList<ResultBean> beans;
	private static String TAG = NoticeActivity.class.getName();
	/**
	 * Set by each pull before its request and read in the callback; reset to 0 once a response is
	 * handled.
	 */
	private int flag = 0;// 表示是刷新flag为1，加载更多flag为2，默认0是第一次加载
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nontice);
		pageCount = 1;
		userId = LoginModel.getInstance().getUserInfo().getUserId();
		schoolCode = LoginModel.getInstance().getUserInfo().getSchoolCode();
		key = LoginModel.getInstance().getUserInfo().getKey();
		noticeType = ParameterName.NOTICETYPE_VALUE;
		noticeListAdapter = new MessageListAdapter(getApplicationContext());
		initView();
		// initView runs first so the callbacks find the list views in place.
		getNoticeList(userId, schoolCode, noticeType, pageCount, key);
	}

	private void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.noticeList);
		myNoticeList = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnItemClickListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		notice_emptyView = (TextView) findViewById(R.id.notice_emptyView);
		myNoticeList.setEmptyView(notice_emptyView);
	}

	private void getNoticeList(String userId, String schoolCode,
			String noticeType, int pageCount, String key) {
		NoticeListService noticeListService = new NoticeListService(
				getApplicationContext());
		noticeListService.getNoticeList(userId, schoolCode, noticeType,
				pageCount, key, new NoticeListService.CallBackMassage() {

					@Override
					public void callBackError(BaseBean resultBean) {
						ToastUtils.showToast(getApplicationContext(),
								resultBean.getResultMsg());
						// The pull ends here too, and a page that did not come is asked for again on
						// the next pull.
						if (flag == 2) {
							NoticeActivity.this.pageCount--;
						}
						// Unlike the success path, which waits a second, the pull ends at once
						// when the request fails.
						pullToRefreshListView.onRefreshComplete();
						flag = 0;
					}

					@Override
					public void callBackTo(BaseBean resultBean) {
						resultBeans = resultBean.getResultBeans();
						// Integer.valueOf throws NumberFormatException if the reported page count
						// is not a plain integer.
						pageTotal = Integer.valueOf(resultBean.getPageCount());
						Log.e(TAG,"pageTotal:"+pageTotal);
						setListAdapter(pageTotal, resultBeans);
					}
				});
	}

	private void setListAdapter(int pageTotal, ArrayList<ResultBean> resultBeans) {
		// First load: beans ends up as the response list itself, and the adapter is attached to
		// the list only here.
		if (flag == 0) {
			setBeans(new ArrayList<ResultBean>());
			setBeans(resultBeans);
			noticeListAdapter.setResultBeans(getBeans());
			myNoticeList.setAdapter(noticeListAdapter);
		} else if (flag == 1) {
			setBeans(new ArrayList<ResultBean>());
			setBeans(resultBeans);
			noticeListAdapter.setResultBeans(getBeans());
			noticeListAdapter.notifyDataSetChanged();
		} else if (flag == 2) {
			Log.e(TAG, "resultBeans" + resultBeans.size());
			Log.e(TAG, "getBeans" + getBeans().size());
			// The adapter holds the beans list itself, so this appends to beans too, which
			// onItemClick indexes.
			noticeListAdapter.addResultBeans(resultBeans);
			Log.e(TAG, "getBeans" + getBeans().size());
			noticeListAdapter.notifyDataSetChanged();
		}
		// The pull ends a second after the data is applied, while flag is cleared right away on
		// the next line.
		myNoticeList.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshListView.onRefreshComplete();
			}
		}, 1000);

		Log.e(TAG, "setListAdapter==>Flag" + flag);
		flag = 0;
	}

	/**
	 * @方法: 自定义头部<br>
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
		setTitleText("公告");
		setRightTitleText("");
		// Back in the title bar closes this screen.
		title_leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		flag = 1;
		Log.e(TAG, "Flag" + flag);
		// The page counter restarts so a later pull-up continues from page 2.
		pageCount = 1;
		getNoticeList(userId, schoolCode, noticeType, pageCount, key);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		flag = 2;
		Log.e(TAG, "Flag" + flag);
		pageCount++;
		// With pageTotal 2, one pull-up fetches page 2 and the next makes pageCount 3 and shows
		// "已显示全部"; only a pull-down resets the counter.
		if (pageCount < pageTotal) {
			getNoticeList(userId, schoolCode, noticeType, pageCount, key);

		} else if (pageCount == pageTotal) {
			getNoticeList(userId, schoolCode, noticeType, pageCount, key);
		} else {
			ToastUtils.showToast(getApplicationContext(), "已显示全部");
			// No request is made in this branch, so nothing else ends the pull.
			myNoticeList.postDelayed(new Runnable() {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent();
		mIntent.setClass(getApplicationContext(), NoticeDetailActivity.class);
		// Only the notice's id is passed; the detail screen receives no other field from the row.
		mIntent.putExtra(ParameterName.NOTICEID, getBeans().get(
				position - 1).getId());
		startActivity(mIntent);
	}
}

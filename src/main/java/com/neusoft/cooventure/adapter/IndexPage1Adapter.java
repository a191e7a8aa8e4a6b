/*
 * Binds a list of activity ResultBeans to list rows showing the activity's image, title, place,
 * start time, organizer and a status badge. The list can be replaced through setResultBeans or
 * extended through addResultBeans for paging. Each row caches its child views in a ViewHolder kept
 * in the view tag. The badge text and colour are chosen from the activity and apply status codes.
 */
package com.neusoft.cooventure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.ImageUtil;
import com.android.util.Log;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;

import java.util.ArrayList;

public class IndexPage1Adapter extends BaseAdapter {

	public IndexPage1Adapter(Context context,
			ArrayList<ResultBean> resultBeans) {
		super();
		setContext(context);
		setResultBeans(resultBeans);
	}

	/**
	 * This constructor leaves resultBeans null, so setResultBeans must be called before getCount
	 * or addResultBeans runs.
	 */
	public IndexPage1Adapter(Context context) {
		super();
		setContext(context);
	}

	private static String TAG = IndexPage1Adapter.class.getName();

	private ArrayList<ResultBean> resultBeans;

	private Context context;

	/**
	 * 追加数据
	 * 
	 * @param resultBeans
	 */
	public void addResultBeans(ArrayList<ResultBean> resultBeans) {
		// Items are appended to the adapter's own list in order. The list view only shows them
		// after notifyDataSetChanged is called.
		for (int i = 0; i < resultBeans.size(); i++) {
			this.resultBeans.add(resultBeans.get(i));
		}
		Log.i(TAG, "addResultBeans" + this.resultBeans.size());
	}

	@Override
	public int getCount() {
		return getResultBeans().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the bean, so callers read
		// getResultBeans().get(position) themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: its child views are looked up once and kept in the
		// tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context.getApplicationContext())
					.inflate(R.layout.item_indexpage1_list, null);
			holder = new ViewHolder();

			holder.Item_IndexPage1_ImageView = (ImageView) convertView
					.findViewById(R.id.Item_IndexPage1_ImageView);

			holder.Item_IndexPage1_TitleText = (TextView) convertView
					.findViewById(R.id.Item_IndexPage1_TitleText);

			holder.Item_IndexPage1_PartName = (TextView) convertView
					.findViewById(R.id.Item_IndexPage1_PartName);

			holder.Item_IndexPage1_PartTime = (TextView) convertView
					.findViewById(R.id.Item_IndexPage1_PartTime);

			holder.Item_IndexPage1_Status = (TextView) convertView
					.findViewById(R.id.Item_IndexPage1_Status);

			holder.Item_IndexPage1_PartName1 = (TextView) convertView
					.findViewById(R.id.Item_IndexPage1_PartName1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image path from the bean is joined to the Config.TESTURL prefix to form the address
		// that ImageUtil loads.
		ImageUtil.display(Config.TESTURL + getResultBeans().get(position).getImageUrl(),
				holder.Item_IndexPage1_ImageView);
		holder.Item_IndexPage1_TitleText.setText(getResultBeans().get(position)
				.getActivityTitle());
		holder.Item_IndexPage1_PartName.setText(getResultBeans().get(position)
				.getActivityPlace());
		holder.Item_IndexPage1_PartTime.setText("活动时间:"
				+ getResultBeans().get(position).getHoldStartTime());
		holder.Item_IndexPage1_PartName1.setText("主办单位:"
				+ getResultBeans().get(position).getPartName());
		// Both status values are strings parsed as ints, so a null or non-numeric value throws
		// here. For example, an activity status of "100" with an apply status of "100" shows 立即报名
		// on blue.
		int applyStatus = Integer.valueOf(getResultBeans().get(position)
				.getApplyStatus());
		int activityStatus = Integer.valueOf(getResultBeans().get(position)
				.getActivityStatus());
		// An ended activity (200) wins over the apply status. Apply status 200 means closed and
		// 100 means open. Any other value clears the text and colour a recycled row kept.
		if (activityStatus == 200) {
			holder.Item_IndexPage1_Status.setText("活动结束");
			holder.Item_IndexPage1_Status.setBackgroundColor(context
					.getResources().getColor(R.color.gray_bg));
		} else if (applyStatus == 200) {
			holder.Item_IndexPage1_Status.setText("报名结束");
			holder.Item_IndexPage1_Status.setBackgroundColor(context
					.getResources().getColor(R.color.gray_bg));
		} else if (applyStatus == 100) {
			holder.Item_IndexPage1_Status.setText("立即报名");
			holder.Item_IndexPage1_Status.setBackgroundColor(context
					.getResources().getColor(R.color.blue));
		} else {
			holder.Item_IndexPage1_Status.setText("");
			holder.Item_IndexPage1_Status.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView Item_IndexPage1_ImageView;
		TextView Item_IndexPage1_TitleText;
		TextView Item_IndexPage1_PartName;
		TextView Item_IndexPage1_PartName1;
		TextView Item_IndexPage1_PartTime;
		TextView Item_IndexPage1_Status;
	}

	public ArrayList<ResultBean> getResultBeans() {
		return resultBeans;
	}

	public void setResultBeans(ArrayList<ResultBean> resultBeans) {
		this.resultBeans = resultBeans;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}

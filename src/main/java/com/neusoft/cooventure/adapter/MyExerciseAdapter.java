/*
 * Binds the user's own activity ResultBeans to rows showing the image, title, place, start time
 * and a status label. The label shows ended or cancelled first, and otherwise the check-in state.
 * Rows reuse their child views through a ViewHolder in the view tag, and addResultBeans extends
 * the list for paging.
 */
package com.neusoft.cooventure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.ImageUtil;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;

import java.util.ArrayList;

public class MyExerciseAdapter extends BaseAdapter {

    public MyExerciseAdapter(Context context, ArrayList<ResultBean> resultBeans) {
	super();
	setContext(context);
	setResultBeans(resultBeans);
    }

    /**
     * No list is set here, and the field defaults to null, so setResultBeans must run before the
     * adapter is shown or appended to.
     */
    public MyExerciseAdapter(Context context) {
	super();
	setContext(context);
    }

    private static String TAG = MyExerciseAdapter.class.getName();

    private ArrayList<ResultBean> resultBeans = null;
    private Context context = null;

    /**
     * 追加数据
     * 
     * @param resultBeans
     */
    public void addResultBeans(ArrayList<ResultBean> resultBeans) {
	// Appends in order without logging. Callers must still notify the adapter to refresh.
	for (int i = 0; i < resultBeans.size(); i++) {
	    this.resultBeans.add(resultBeans.get(i));
	}
    }

    @Override
    public int getCount() {
	return getResultBeans().size();
    }

    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	if (convertView == null) {
	    convertView = LayoutInflater.from(context.getApplicationContext())
		    .inflate(R.layout.item_myexercise_list, null);
	    holder = new ViewHolder();
	    holder.Item_myExercise_ImageView = (ImageView) convertView
		    .findViewById(R.id.Item_myExercise_ImageView);

	    holder.Item_myExercise_TitleText = (TextView) convertView
		    .findViewById(R.id.Item_myExercise_TitleText);

	    holder.Item_myExercise_PartName = (TextView) convertView
		    .findViewById(R.id.Item_myExercise_PartName);

	    holder.Item_myExercise_PartTime = (TextView) convertView
		    .findViewById(R.id.Item_myExercise_PartTime);

	    holder.Item_myExercise_Status = (TextView) convertView
		    .findViewById(R.id.Item_myExercise_Status);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	// The image address is the Config.TESTURL prefix followed by the bean's image path.
	ImageUtil.display(Config.TESTURL + getResultBeans().get(position).getImageUrl(),
		holder.Item_myExercise_ImageView);

	holder.Item_myExercise_TitleText.setText(getResultBeans().get(position)
		.getActivityTitle());
	holder.Item_myExercise_PartName.setText(getResultBeans().get(position)
		.getActivityPlace());
	holder.Item_myExercise_PartTime.setText("活动时间:"
		+ getResultBeans().get(position).getHoldStartTime());

	// Both codes are parsed from strings, so a null or non-numeric value throws
	// NumberFormatException.
	int activityStatus = Integer.valueOf(getResultBeans().get(position)
		.getActivityStatus());
	int whetherCheckin = Integer.valueOf(getResultBeans().get(position)
		.getWhetherCheckin());
	// Activity status 200 shows 活动结束 and 300 shows 活动取消. Any other status falls to the check-in
	// flag, where 0 gives 未签到 and 1 gives 已签到, while any other flag leaves the label as it was.
	if (activityStatus == 200) {
	    holder.Item_myExercise_Status.setText("活动结束");
	} else if (activityStatus == 300) {
	    holder.Item_myExercise_Status.setText("活动取消");
	} else {
	    if (whetherCheckin == 0) {
		holder.Item_myExercise_Status.setText("未签到");
	    } else if (whetherCheckin == 1) {
		holder.Item_myExercise_Status.setText("已签到");
	    }
	}
	return convertView;
    }

    public Context getContext() {
	return context;
    }

    public void setContext(Context context) {
	this.context = context;
    }

    public ArrayList<ResultBean> getResultBeans() {
	return resultBeans;
    }

    public void setResultBeans(ArrayList<ResultBean> resultBeans) {
	this.resultBeans = resultBeans;
    }

    class ViewHolder {
	ImageView Item_myExercise_ImageView;
	TextView Item_myExercise_TitleText;
	TextView Item_myExercise_PartName;
	TextView Item_myExercise_PartTime;
	TextView Item_myExercise_Status;
    }

}

/*
 * Binds notice ResultBeans to list rows that show each notice's title and an unread marker. The
 * list can be set at construction or later and extended with addResultBeans, and rows reuse child
 * views cached in a ViewHolder.
 */
package com.neusoft.cooventure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.ResultBean;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

    public MessageListAdapter(Context context,
	    ArrayList<ResultBean> resultBeans) {
	super();
	this.context = context;
	setResultBeans(resultBeans);
    }

    /**
     * The list is left null here, so setResultBeans must come before any getCount or append call.
     */
    public MessageListAdapter(Context context) {
	super();
	this.context = context;
    }

    private static String TAG = MessageListAdapter.class.getName();

    private ArrayList<ResultBean> resultBeans;

    private Context context;

    /**
     * 追加数据
     * 
     * @param resultBeans
     */
    public void addResultBeans(ArrayList<ResultBean> resultBeans) {
	// New notices are added after the existing ones. The count is logged, and the list refreshes
	// only after notifyDataSetChanged.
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
	    // Child views are looked up only when a row is first inflated and are then read back from
	    // the tag.
	    convertView = LayoutInflater.from(context.getApplicationContext())
		    .inflate(R.layout.item_noticelist, null);
	    holder = new ViewHolder();
	    holder.notice_unread = (ImageView) convertView
		    .findViewById(R.id.notice_unread);
	    holder.notice_title = (TextView) convertView
		    .findViewById(R.id.notice_title);
	    holder.notice_time = (TextView) convertView
		    .findViewById(R.id.notice_time);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	holder.notice_title.setText(getResultBeans().get(position)
		.getNoticeTitle());
	// The read flag is parsed from a string. A value of 0 shows the unread marker and any other
	// value hides it, and because both branches set visibility a recycled row never keeps the old
	// state.
	int readFlag = Integer.valueOf(getResultBeans().get(position)
		.getReadFlag());
	if (readFlag == 0) {
	    holder.notice_unread.setVisibility(View.VISIBLE);
	} else {
	    holder.notice_unread.setVisibility(View.GONE);
	}
	return convertView;
    }

    class ViewHolder {
	ImageView notice_unread;
	TextView notice_title;
	TextView notice_time;
	RelativeLayout notice_relative;
    }

    public ArrayList<ResultBean> getResultBeans() {
	return resultBeans;
    }

    public void setResultBeans(ArrayList<ResultBean> resultBeans) {
	this.resultBeans = resultBeans;
    }

}

/*
 * Feeds a list view with one row per school in a SchoolListBean, showing each school's name in the
 * school list item layout.
 */
package com.neusoft.cooventure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.cooventure.R;
import com.neusoft.cooventure.bean.SchoolListBean;

public class SchoolAdapter extends BaseAdapter {

    /**
     * The bean is stored as given, so changes to its school list appear after the adapter is
     * notified.
     */
    public SchoolAdapter(Context c, SchoolListBean schoolListBean) {
	super();
	setSchoolListBean(schoolListBean);
	context = c;
    }

    private static String TAG = SchoolAdapter.class.getName();
    private SchoolListBean schoolListBean;
    private Context context;

    @Override
    public int getCount() {
	// The row count is the school list size, so the bean and its list must be non-null.
	return schoolListBean.getSchool().size();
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
	    holder = new ViewHolder();
	    // The layout is inflated only for new rows, and recycled rows read their cached views from
	    // the tag.
	    convertView = LayoutInflater.from(context.getApplicationContext())
		    .inflate(R.layout.item_schoollist, null);
	    holder.item_schoolName = (TextView) convertView
		    .findViewById(R.id.item_schoolName);
	    holder.item_schoolList = (RelativeLayout) convertView
		    .findViewById(R.id.item_schoolList);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	// The name is written on every bind, so a recycled row always shows the school at its own
	// position.
	holder.item_schoolName.setText(getSchoolListBean().getSchool().get(position).getName());
	return convertView;
    }

    class ViewHolder {
	TextView item_schoolName;
	RelativeLayout item_schoolList;
    }

    public SchoolListBean getSchoolListBean() {
	return schoolListBean;
    }

    public void setSchoolListBean(SchoolListBean schoolListBean) {
	this.schoolListBean = schoolListBean;
    }

}

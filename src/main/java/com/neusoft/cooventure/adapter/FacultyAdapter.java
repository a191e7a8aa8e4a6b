/*
 * Feeds a list view with one row per department in a FacultyListBean. Each row reuses the school
 * list item layout and shows only the department name.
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
import com.neusoft.cooventure.bean.FacultyListBean;

public class FacultyAdapter extends BaseAdapter {

    public FacultyAdapter(Context c, FacultyListBean facultyListBean) {
	super();
	context = c;
	setFacultyListBean(facultyListBean);
    }

    private static String TAG = FacultyAdapter.class.getName();
    private FacultyListBean facultyListBean;
    private Context context;

    @Override
    public int getCount() {
	// The row count is the department list size, so the bean and its department list must be
	// non-null before the list asks for rows.
	return facultyListBean.getDepartment().size();
    }

    @Override
    public Object getItem(int position) {
	// getItem returns the position instead of a department, so callers must look the entry up in
	// the bean themselves.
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
	    // Inflating with a null parent drops the parent's layout params. The view holder is stored
	    // in the tag so a recycled row skips findViewById.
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
	// The name is set on every call, whether the row is new or recycled, so a reused row never
	// shows a stale department.
	holder.item_schoolName.setText(facultyListBean.getDepartment().get(position).getName());
	return convertView;
    }

    class ViewHolder {
	TextView item_schoolName;
	RelativeLayout item_schoolList;
    }

    public FacultyListBean getFacultyListBean() {
	return facultyListBean;
    }

    public void setFacultyListBean(FacultyListBean facultyListBean) {
	this.facultyListBean = facultyListBean;
    }

}

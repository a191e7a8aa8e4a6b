/*
 * Shows one system notice in full. The notice picked in the list arrives as a ResultBean under the
 * _RESULTBEAN extra. Its id, with the cached userId and key, is sent to MessageDetailService, and
 * the first bean of the reply fills the title, time and body views. Views are looked up before the
 * request is made so the callback can fill them.
 */
package com.neusoft.cooventure.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.Log;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.MessageDetailService;

public class MessageDetailActivity extends BaseActivity  implements View.OnClickListener {

	private static String TAG = MessageDetailActivity.class.getName();
	
	private TextView messageDetails_title;
	private TextView messageDetails_time;
	private TextView messageDetails_textDetail;
	private String userId;
	private String key;
	private String noticeId;
	private ResultBean resultBean;
	private ResultBean bean;
	private String noticeTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagedetail);
		userId = LoginModel.getInstance().getUserInfo().getUserId();
		key = LoginModel.getInstance().getUserInfo().getKey();
		// The extra must be present, as it is when MessageActivity opens this screen; only its id
		// is used, and the displayed text comes from the server reply.
		resultBean=(ResultBean) getIntent().getExtras().get(ParameterName._RESULTBEAN);
		noticeId = resultBean.getId();
		
		Log.i(TAG, "noticeId:"+noticeId);
		initView();
		getMessageDetail();
	}

	private void getMessageDetail() {
		MessageDetailService messageDetailService = new MessageDetailService(getApplicationContext());
		messageDetailService.getMessageDetail(userId, noticeId, key,
				new MessageDetailService.CallBackMassage() {
					@Override
					public void callBackTo(BaseBean resultBean) {
						// Only the first bean of the reply is shown; on error the message is
						// toasted and the views keep their layout text.
						bean = resultBean.getResultBeans().get(0);
						setResultData(bean);
					}

					@Override
					public void callBackError(BaseBean resultBean) {
						ToastUtils
								.showToast(getApplicationContext(), resultBean.getResultMsg());	
					}
				});
	}

	private void setResultData(ResultBean bean) {
		messageDetails_title.setText(bean.getNoticeTitle());
		// The creation time is shown after the label 活动时间 (activity time).
		messageDetails_time.setText("活动时间:" + bean.getCreatetime());
		messageDetails_textDetail.setText(bean.getNoticeDetail());
	}

	// 设置标题栏
	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("系统通知");
		setRightTitleText("");
		// Only the left title area gets a listener; the right title is blank.
		title_leftView.setOnClickListener(this);
	}

	private void initView() {
		messageDetails_title = (TextView) findViewById(R.id.messageDetails_title);
		messageDetails_time = (TextView) findViewById(R.id.messageDetails_time);
		messageDetails_textDetail = (TextView) findViewById(R.id.messageDetails_textDetail);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftView) {
			finish();
		}
	}
}

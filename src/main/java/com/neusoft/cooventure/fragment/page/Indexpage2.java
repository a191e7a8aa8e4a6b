/*
 * Fragment page that shows the signed-in user's profile and sends taps on it to the personal
 * screens. onCreateView inflates the layout and binds the views. Each onStart reloads the name,
 * student number, school line, avatar and unread system-message badge from LoginModel, and
 * UnReadMessageService fills the badge asynchronously. A single onClick dispatches on view id to
 * start activities or to open the logout dialog, whose confirm button replaces the stored login
 * with an empty user and restarts the application.
 */
package com.neusoft.cooventure.fragment.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.ActivityStack;
import com.android.util.ImageUtil;
import com.android.util.Log;
import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.android.util.widget.CircularImage;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.activity.personal.MessageActivity;
import com.neusoft.cooventure.activity.personal.MyExerciseActivity;
import com.neusoft.cooventure.activity.personal.NoticeActivity;
import com.neusoft.cooventure.activity.personal.SettingActivity;
import com.neusoft.cooventure.activity.personal.UserInfoActivity;
import com.neusoft.cooventure.application.CoApplication;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseFragment;
import com.neusoft.cooventure.service.UnReadMessageService;

public class Indexpage2  extends BaseFragment implements View.OnClickListener{
    private static String TAG=Indexpage2.class.getName();
    private View indexPage2View;
    private RelativeLayout index_page2_userHead;
    private CircularImage index_page2_userHeadValue;
    private RelativeLayout index_page2_message;
    private RelativeLayout index_page2_exercise;
    private TextView indexPage2_userName;
    private TextView indexPage2_StudentNumber;
    private TextView indexPage2_school;
    private RelativeLayout index_page2_setting;
    private View    message_line2;
    /**
     * User snapshot taken once in onCreateView and used for the role check when the views are
     * bound; the logout handler overwrites it with an empty bean.
     */
    private LoginUserBean loginUserBean;
    private String userHeadUrl;
    private RelativeLayout message_notice;
    private RelativeLayout message_system;
    private Button  index_page2_logout;
    private TextView message_systemUnread;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root is not attached to container here; the fragment
		// machinery adds the returned view itself.
		indexPage2View=inflater.inflate(R.layout.indexpage2, null);
		// Must be read before findViewById below, because binding hides the notice row based on
		// this bean's role id.
		loginUserBean=LoginModel.getInstance().getUserInfo();
		findViewById(indexPage2View);
		return indexPage2View;
	}
       /**
        * Binds every view field from the inflated tree and registers this fragment as the click
        * listener for seven rows and buttons, all dispatched in onClick. It also hides rows that
        * do not apply to the user's role. It is called only from onCreateView, so the check runs
        * once per created view.
        */
       private void findViewById(View indexPage2View){  
    	 index_page2_userHead=(RelativeLayout) indexPage2View.findViewById(R.id.index_page2_userHead);
    	 index_page2_userHeadValue=(CircularImage) indexPage2View.findViewById(R.id.index_page2_userHeadValue);
    	 index_page2_message=(RelativeLayout) indexPage2View.findViewById(R.id.index_page2_message);
    	 index_page2_exercise=(RelativeLayout) indexPage2View.findViewById(R.id.index_page2_exercise);
    	 indexPage2_userName=(TextView) indexPage2View.findViewById(R.id.indexPage2_userName);
    	 indexPage2_StudentNumber=(TextView) indexPage2View.findViewById(R.id.indexPage2_StudentNumber);
    	 indexPage2_school=(TextView) indexPage2View.findViewById(R.id.indexPage2_school);
    	 index_page2_logout=(Button) indexPage2View.findViewById(R.id.index_page2_logout);
    	 message_line2=indexPage2View.findViewById(R.id.message_line2);
    	index_page2_setting=(RelativeLayout)indexPage2View.findViewById(R.id.index_page2_setting);
     	index_page2_setting.setOnClickListener(this);
     	
    	 message_notice=(RelativeLayout) indexPage2View.findViewById(R.id.message_notice);
    	 message_system=(RelativeLayout) indexPage2View.findViewById(R.id.message_system);
    	 message_systemUnread=(TextView) indexPage2View.findViewById(R.id.message_systemUnread);
    	 
    	 
    	 // Users whose role id equals IDENTITYROLEID see neither the notice row nor its divider;
    	 // the listener is still attached below, but a GONE view receives no taps.
    	 if(loginUserBean.getRoleid().equals(ParameterName.IDENTITYROLEID)){
    		 message_notice.setVisibility(View.GONE);
    		 message_line2.setVisibility(View.GONE);
    	 }
    	 
    	 
    	 message_notice.setOnClickListener(this);
    	 message_system.setOnClickListener(this);

        index_page2_userHead.setOnClickListener(this);
     	index_page2_message.setOnClickListener(this);
     	index_page2_exercise.setOnClickListener(this);
     	index_page2_logout.setOnClickListener(this);
     	
       }
       
       /**
        * Reads each value from LoginModel's current user rather than from the loginUserBean field,
        * so edits made on other screens appear when onStart calls this again.
        */
       private void setuserInfo(){
    	  String userId=LoginModel.getInstance().getUserInfo().getUserId();
    	  String  userName=LoginModel.getInstance().getUserInfo().getUserName();
    	  String  userSid=LoginModel.getInstance().getUserInfo().getUserSId();
    	  String  schoolName=LoginModel.getInstance().getUserInfo().getSchoolName();
    	  String  facultyName=LoginModel.getInstance().getUserInfo().getFacultyName();
    	  String  key=LoginModel.getInstance().getUserInfo().getKey();
    	// An empty or missing student number collapses the view with GONE instead of leaving a
    	// blank line.
    	if(!StringUtil.isEmpty(userSid)){
    		indexPage2_StudentNumber.setText(userSid);
    			
    	}else{
    		
    		indexPage2_StudentNumber.setVisibility(View.GONE);
    	}
    	// With both names the school line reads school, a space, then faculty, so school 'A' and
    	// faculty 'B' give 'A B'. With only the school it shows that alone. With no school it is
    	// hidden, even when a faculty name exists.
    	if(!StringUtil.isEmpty(schoolName)&&!StringUtil.isEmpty(facultyName)){
    		 indexPage2_school.setText(schoolName+" "+facultyName);
    		
    	}else if(!StringUtil.isEmpty(schoolName)&&StringUtil.isEmpty(facultyName)){
    		indexPage2_school.setText(schoolName);
    	}else{
    		indexPage2_school.setVisibility(View.GONE);
    	}
    	
    	indexPage2_userName.setText(userName);
    	// Starts the asynchronous unread-count request; the badge changes later, in the callback.
    	getUnreadMessage(userId,key);
       }
       
       /**
        * Asks UnReadMessageService for this user's count of messages of type NOTICETYPE_VALUE,
        * signed with key, and shows the result on the system-message badge. The service gets the
        * application context, which outlives this fragment's activity.
        */
       private void getUnreadMessage(String userId,String key){
    	   UnReadMessageService unReadMessageService=new UnReadMessageService(getActivity().getApplicationContext());
           unReadMessageService.unreadMessage(userId,ParameterName.NOTICETYPE_VALUE,key, new UnReadMessageService.CallBackMassage() {
			@Override
			public void callBackTo(ResultBean resultBean) {
				// Takes the count from the first entry of the result list; it must be a decimal
				// integer string, for example '3', which shows a badge reading 3.
				int count=Integer.valueOf(resultBean.getResultBeans().get(0).getCount());
				if(count!=0){
				   message_systemUnread.setVisibility(View.VISIBLE);
				   message_systemUnread.setText(count+"");
				}else{
				   // INVISIBLE rather than GONE keeps the badge's space, so the row layout does
				   // not shift when the count drops to zero.
				   message_systemUnread.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void callBackError(ResultBean resultBean) {
				// 页面已离开时不再提示
				if (getActivity() != null) {
					ToastUtils.showToast(getActivity().getApplicationContext(), resultBean.getResultMsg());
				}
			}
		});
       }

       /**
        * Dispatches on the clicked view id, and each branch builds an explicit Intent. The message
        * row and the system-message row both open MessageActivity. Logout goes through a
        * confirmation dialog instead of acting at once.
        */
       @Override
       public void onClick(View v) {
           if(v.getId()==R.id.index_page2_userHead){
        	   Intent mIntent= new Intent();
                mIntent.setClass(getActivity().getApplicationContext(),UserInfoActivity.class);
                getActivity().startActivity(mIntent);
           }else if(v.getId()==R.id.index_page2_message){
               Log.e(TAG, "消息");
        	     Intent mIntent= new Intent();
                 mIntent.setClass(getActivity().getApplicationContext(),MessageActivity.class);
                 getActivity().startActivity(mIntent);
        
           }else if(v.getId()==R.id.index_page2_exercise){
               Log.e(TAG, "活动");
        	     Intent mIntent= new Intent();
                 mIntent.setClass(getActivity().getApplicationContext(),MyExerciseActivity.class);
                 getActivity().startActivity(mIntent);
           
           }else if(v.getId()==R.id.index_page2_logout){
               Log.e(TAG, "注销");
                showExitDialog();
        	
           }else if(v.getId()==R.id.message_notice){
        	    Intent mIntent=new Intent();
     		    mIntent.setClass(getActivity().getApplicationContext(), NoticeActivity.class);
     		    startActivity(mIntent);
           }else if(v.getId()==R.id.message_system){
        	    Intent mIntent= new Intent();
                mIntent.setClass(getActivity().getApplicationContext(),MessageActivity.class);
                startActivity(mIntent);
           }else if(v.getId()==R.id.index_page2_setting){
        	Intent mIntent= new Intent();
            mIntent.setClass(getActivity().getApplicationContext(),SettingActivity.class);
            startActivity(mIntent); 
           }
       }
        
       /**
        * Confirmation dialog for logout; only the positive button acts, and the negative one just
        * dismisses the dialog.
        */
       private void showExitDialog(){
    	   AlertDialog.Builder  builder=new AlertDialog.Builder(getActivity());
    	   builder.setTitle("温馨提示");
    	   builder.setMessage("确定退出登录");
    	   builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Puts an empty LoginUserBean into this field and into LoginModel and passes it to
				// loginScuessSave. Only then does it call logOff, remove all activities from
				// ActivityStack and restart the application.
				loginUserBean=new LoginUserBean();
				LoginModel.setLoginUserBean(loginUserBean);
				LoginModel.getInstance().loginScuessSave(loginUserBean);
				LoginModel.getInstance().logOff();
				ActivityStack.getInstance().removeAll(); 
		        CoApplication.getCoApplication().restartApplication();
			}
		  });
    	   builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		  });
    	   builder.show();
       }

       /**
        * Runs each time the fragment becomes visible, so the profile text, avatar and badge are
        * refreshed after the user returns from another screen.
        */
       @Override
       public void onStart() {
            Log.e(TAG, "onStart");
            setuserInfo();
            String  headerUrl=LoginModel.getInstance().getUserInfo().getHerderImageUrl();
            Log.e(TAG, "HeaderUrl获取:"+headerUrl);
            if(!StringUtil.isEmpty(headerUrl)){
            	// The stored avatar path is relative and is appended to Config.TESTURL before
            	// ImageUtil loads it into the round image; path '/h/1.png' becomes TESTURL
            	// followed by '/h/1.png'.
            	headerUrl=Config.TESTURL+headerUrl;
            	Log.e(TAG, "headerUrl:"+headerUrl);
            	ImageUtil.display(headerUrl, index_page2_userHeadValue);
            }else{
            	Log.e(TAG, "为啥进来");
            	// Without an avatar path, the userhead_bg drawable is set as the view background
            	// instead.
            	index_page2_userHeadValue.setBackgroundDrawable(getResources().getDrawable(R.drawable.userhead_bg));
            }
            String  userId=LoginModel.getInstance().getUserInfo().getUserId();
            String  key=LoginModel.getInstance().getUserInfo().getKey();
            getUnreadMessage(userId,key);
		    super.onStart();
       }

       /**
        * This and the lifecycle overrides below only log their callback name and delegate to the
        * superclass.
        */
       @Override
       public void onResume() {
            Log.e(TAG, "onResume");
		    super.onResume();
       }

       @Override
       public void onPause() {
            Log.e(TAG, "onPause");
		    super.onPause();
       }

       @Override
       public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    	    Log.e(TAG, "onActivityCreated");
    	    super.onActivityCreated(savedInstanceState);
       }


       @Override
       public void onCreate(@Nullable Bundle savedInstanceState) {
            Log.e(TAG, "onCreate");
    	    super.onCreate(savedInstanceState);
       }


	@Override
	public void onAttach(Activity activity) {
		 Log.e(TAG, "onAttach");
		 super.onAttach(activity);
	}
       
       
       
       
}

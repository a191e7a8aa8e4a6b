/*
 * Shows the signed-in user's profile from LoginModel and opens a child screen for each editable
 * row. Each child's answer comes back to onActivityResult under the request code it was started
 * with. Sex, school and faculty changes are sent at once through save, with "" for the other
 * fields. A new real name or phone number only updates this screen. A new head image goes from
 * source choice to camera or gallery, then to crop, then to imageCorp, which writes a JPEG and
 * hands it to upLoadImage. Successful server replies replace the user info held by LoginModel.
 */
package com.neusoft.cooventure.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.ImageUtil;
import com.android.util.PicTool;
import com.android.util.StringUtil;
import com.android.util.ToastUtils;
import com.android.util.pic.PicCropConstant;
import com.android.util.pic.PicCropUtils;
import com.android.util.widget.CircularImage;
import com.neusoft.cooventure.FileImageUpload;
import com.neusoft.cooventure.R;
import com.neusoft.cooventure.activity.login.SchoolInfoActivity;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.activity.login.model.LoginUserBean;
import com.neusoft.cooventure.activity.register.AlterSexActivity;
import com.neusoft.cooventure.activity.register.FacultyActivity;
import com.neusoft.cooventure.config.Config;
import com.neusoft.cooventure.config.ParameterName;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.UserResetInfoService;
import com.neusoft.cooventure.util.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class PersonalActivity extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = PersonalActivity.class.getName();

	private RelativeLayout personal_userHead, personal_userName, personal_nickName,
			personal_sex, personal_phoneNum, personal_school, personal_faculty,
			personal_classNum;
	private TextView personal_userNameValue, personal_nickNameValue, personal_sexValue,
			personal_phoneNumValue, personal_schoolValue, personal_facultyValue,
			personal_classNumValue;
	
	private CircularImage personal_userHeadValue;

	private Button saveButon;

	/**
	 * Last real name returned by the rename screen; it stays "" until one is accepted.
	 */
	private String newUserName = "";
	private String phoneNum;

	private LoginUserBean loginUserBean;
	private String userId;
	private String roleid;
	private String schoolCode;
	private String userRealName;
	/**
	 * Set from the bean only when its sex value is "0" or "1"; otherwise it keeps the int default
	 * 0 until the sex screen returns.
	 */
	private int sexValue;
	private String facultyCode;
	private String imageUrl;
	private String key;

	private String schoolName;
	private String facultyName;

	private View personal_line6, personal_line7, personal_line8;
	/**
	 * After setUserInfo runs, this holds Config.TESTURL followed by the stored image path, or null
	 * when the user has none.
	 */
	private String userHeadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		// The bean's fields are copied before initView because initView reads roleid to decide
		// which rows to hide. setUserInfo must come after initView, since it writes into the views
		// that initView looks up.
		loginUserBean = LoginModel.getInstance().getUserInfo();
		userId = loginUserBean.getUserId();
		roleid = loginUserBean.getRoleid();
		userRealName = loginUserBean.getUserRealName();
		schoolCode = loginUserBean.getSchoolCode();
		facultyCode = loginUserBean.getFacultyCode();
		imageUrl = loginUserBean.getHerderImageUrl();
		key = loginUserBean.getKey();
		schoolName = loginUserBean.getSchoolName();
		facultyName = loginUserBean.getFacultyName();
		initView();
		setUserInfo(loginUserBean);
	}
	
	/**
	 *设置个人信息
	 */
	private void setUserInfo(LoginUserBean loginUserBean){
		if (loginUserBean.getUserName() != null) {
			personal_nickNameValue.setText(loginUserBean.getUserName());
		} else {
			personal_nickNameValue.setText("未填写");
		}
		if (loginUserBean.getUserRealName() != null) {
			personal_userNameValue.setText(loginUserBean.getUserRealName());
		} else {
			personal_userNameValue.setText("未填写");
		}
		// Any sex value other than "0" or "1" leaves the label as the layout sets it.
		if (loginUserBean.getSexValue().equals("0")) {
			personal_sexValue.setText("女");
			sexValue = 0;
		} else if(loginUserBean.getSexValue().equals("1")) {
			personal_sexValue.setText("男");
			sexValue = 1;
		} 
		if (loginUserBean.getUserPhoneNumber() != null) {
			personal_phoneNumValue.setText(loginUserBean.getUserPhoneNumber());
		} else {
			personal_phoneNumValue.setText("未填写");
		}
		if (loginUserBean.getSchoolName() != null) {
			personal_schoolValue.setText(loginUserBean.getSchoolName());
		} else {
			personal_schoolValue.setText("未填写");
		}
		if (loginUserBean.getFacultyName() != null) {
			personal_facultyValue.setText(loginUserBean.getFacultyName());
		} else {
			personal_facultyValue.setText("未填写");
		}
		if (loginUserBean.getUserSId()!= null) {
			personal_classNumValue.setText(loginUserBean.getUserSId());
		} else {
			personal_classNumValue.setText("未填写");
		}
		userHeadUrl = loginUserBean.getHerderImageUrl();
		if(userHeadUrl != null){
			// The stored head path is appended to Config.TESTURL before ImageUtil loads it.
			userHeadUrl = Config.TESTURL+userHeadUrl;
			Log.e(TAG, "userHeadUrl:"+userHeadUrl);
			ImageUtil.display(userHeadUrl, personal_userHeadValue);
		}else{
			personal_userHeadValue.setImageDrawable(getResources().getDrawable(R.drawable.userhead_bg));
		}
	}

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		personal_userHeadValue =(CircularImage)findViewById(R.id.personal_userHeadValue);
		personal_userHead = (RelativeLayout) findViewById(R.id.personal_userHead);
		personal_userName = (RelativeLayout) findViewById(R.id.personal_userName);
		personal_nickName = (RelativeLayout) findViewById(R.id.personal_nickName);
		personal_sex = (RelativeLayout) findViewById(R.id.personal_sex);
		personal_phoneNum = (RelativeLayout) findViewById(R.id.personal_phoneNum);
		personal_school = (RelativeLayout) findViewById(R.id.personal_school);
		personal_faculty = (RelativeLayout) findViewById(R.id.personal_faculty);
		personal_classNum = (RelativeLayout) findViewById(R.id.personal_classNum);
		saveButon = (Button) findViewById(R.id.saveButon);
		personal_userHead.setOnClickListener(this);
		personal_userName.setOnClickListener(this);
		personal_nickName.setOnClickListener(this);
		personal_sex.setOnClickListener(this);
		personal_phoneNum.setOnClickListener(this);
		
		personal_line6 = findViewById(R.id.personal_line6);
		personal_line7 = findViewById(R.id.personal_line7);
		personal_line8 = findViewById(R.id.personal_line8);
		
		// Users whose roleid equals IDENTITYROLEID do not see the school, faculty and class rows
		// or their separator lines. Listeners are still attached below, but hidden rows cannot be
		// clicked.
		if(roleid.equals(ParameterName.IDENTITYROLEID)){
			personal_school.setVisibility(View.GONE);
			personal_faculty.setVisibility(View.GONE);
			personal_classNum.setVisibility(View.GONE);
			
			personal_line6.setVisibility(View.GONE);
			personal_line7.setVisibility(View.GONE);
			personal_line8.setVisibility(View.GONE);
		}
		
		personal_school.setOnClickListener(this);
		personal_faculty.setOnClickListener(this);
		personal_classNum.setOnClickListener(this);
		saveButon.setOnClickListener(this);

		// These labels are filled by setUserInfo, which runs only after this lookup.
		personal_userNameValue = (TextView) findViewById(R.id.personal_userNameValue);
		personal_nickNameValue = (TextView) findViewById(R.id.personal_nickNameValue);
		personal_sexValue = (TextView) findViewById(R.id.personal_sexValue);
		personal_phoneNumValue = (TextView) findViewById(R.id.personal_phoneNumValue);
		personal_schoolValue = (TextView) findViewById(R.id.personal_schoolValue);
		personal_facultyValue = (TextView) findViewById(R.id.personal_facultyValue);
		personal_classNumValue = (TextView) findViewById(R.id.personal_classNumValue);

	}

	/**
	 * 标题栏
	 */
	@Override
	protected void setCustomTitle(LinearLayout title_leftView,
			TextView title_left1, ImageView title_left, TextView title_right) {
		super.setCustomTitle(title_leftView, title_left1, title_left,
				title_right);
		setTitleText("个人资料");
		// The right title is cleared, so this screen has no right-hand action.
		setRightTitleText("");
		title_leftView.setOnClickListener(this);
	}

	/**
	 * 点击响应
	 */
	@Override
	public void onClick(View v) {
		// Request codes set here must match the branches in onActivityResult: ALTERHEADCODE head,
		// RENAME real name, ALTERSEXCODE sex, ALTERPHONENUMCODE phone.
		if (v.getId() == R.id.title_leftView) {
			finish();
		} else if (v.getId() == R.id.personal_userHead) { // 修改头像
			AlterUserHeadActivity.toAlterUserHead(getApplicationContext(), this, ParameterName.ALTERHEADCODE);
		} else if (v.getId() == R.id.personal_userName) { // 修改真实姓名
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(), AlterUserActivity.class);
			startActivityForResult(mIntent, ParameterName.RENAME);
		} else if (v.getId() == R.id.personal_nickName) { // 修改昵称

		} else if (v.getId() == R.id.personal_sex) { // 修改性别
			AlterSexActivity.toAlterSex(getApplicationContext(), this, ParameterName.ALTERSEXCODE);
		} else if (v.getId() == R.id.personal_phoneNum) { // 修改手机号
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(),
					ReSetPhoneNumActivity.class);
			startActivityForResult(mIntent, ParameterName.ALTERPHONENUMCODE);
		}else if(v.getId() == R.id.personal_school){ //修改学校
			// onActivityResult expects the school pick under request code CHOOSE_SCHOOLS and the
			// faculty pick under CHOOSE_FACULTY.
			SchoolInfoActivity.toThisActivity(this);
		}else if(v.getId() == R.id.personal_faculty){ //修改学院
			// Passes the current schoolCode. A school pick updates that field first, so a later
			// faculty pick uses the new code.
			FacultyActivity.toThisActivity(this, schoolCode);
		}

	}
	
	/**
	 * 保存修改项
	 */
	private void save(String userId,String roleid,String userRealName,String sexValue,String schoolCode,String facultyCode,String imageUrl,String key){
		// Without a user id nothing is sent and the screen closes.
		if(loginUserBean.getUserId() == null){
			finish();
		}else{
			UserResetInfoService userResetInfoService = new UserResetInfoService(getApplicationContext());
			// A null or empty faculty code is sent as "".
			facultyCode = StringUtil.isEmpty(facultyCode) ? "" : facultyCode;
			// Each caller in this class passes one changed value (sex, school or faculty) together
			// with userId and key, and "" in every other slot.
			userResetInfoService.userInfoReset(userId, roleid, userRealName, String.valueOf(sexValue), schoolCode, facultyCode, imageUrl, key, new UserResetInfoService.CallBackMassage() {
				
				@Override
				public void callBackTo(BaseBean resultBean) {
					//修改本地用户数据
					LoginModel.getInstance().setUserInfo(resultBean);
					ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
				}
				
				@Override
				public void callBackError(BaseBean resultBean) {
					ToastUtils.showToast(getApplicationContext(), resultBean.getResultMsg());
				}
			});
		}
	}

	/**
	 * 对于从子窗口返回的控制，在本Activity中设置返回控制
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A child that is cancelled or fails leaves the labels and
		// fields unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK: {
			// The child returns sex as an Integer extra ALTERSEX. Only 0 and 1 update the label,
			// but the value is saved either way.
			if (requestCode == ParameterName.ALTERSEXCODE) { // 设置性别
				sexValue = (Integer) data.getExtras().get(ParameterName.ALTERSEX);
				if(sexValue == 0){
					personal_sexValue.setText("女");
				}else if(sexValue == 1){
					personal_sexValue.setText("男");
				}
				save(userId, "", "", String.valueOf(sexValue), "", "", "", key);
			} else if (requestCode == ParameterName.CHOOSE_SCHOOLS) { // 设置学校
				// Picking a school clears the shown faculty and facultyCode, but save sends only
				// the new schoolCode.
				personal_schoolValue.setText(String.valueOf(data.getExtras().get(ParameterName.SCHOOLNAME)));
				personal_facultyValue.setText("未填写");
				schoolCode = String.valueOf(data.getExtras().get(ParameterName.SCHOOLCODE));
				facultyCode = "";
				save(userId, "", "", "", schoolCode, "", "", key);
			}else if (requestCode == ParameterName.CHOOSE_FACULTY) { // 设置学院
				personal_facultyValue.setText(String.valueOf(data.getExtras().get(ParameterName.FACULTYNAME)));
				facultyCode = String.valueOf(data.getExtras().get(ParameterName.FACULTYCODE));
				save(userId, "", "", "", "", facultyCode, "", key);
			}else if(requestCode == ParameterName.RENAME){ //重命名
				// The extra is read through String.valueOf, so a missing extra becomes the text
				// "null" before the StringUtil.isEmpty check.
				Log.e(TAG, ""+StringUtil.isEmpty(String.valueOf(data.getExtras().get(ParameterName.RENAMEVALUE))));
				// A name that StringUtil.isEmpty rejects leaves both the label and userRealName
				// unchanged. An accepted name updates only this screen and is not passed to save
				// here.
				if(!StringUtil.isEmpty(String.valueOf(data.getExtras().get(ParameterName.RENAMEVALUE)))){
					newUserName = String.valueOf(data.getExtras().get(ParameterName.RENAMEVALUE)); //获取子窗口返回的标志
					personal_userNameValue.setText(newUserName);
					userRealName = newUserName;
				}
			}else if (requestCode == ParameterName.ALTERHEADCODE) {
				// ALTERHEAD picks the source of the new head image: 1 camera, 2 gallery, 0
				// nothing.
				int flag = (Integer) data.getExtras().get(ParameterName.ALTERHEAD);
				resetUserHead(flag);
			} else if(requestCode == ParameterName.ALTERPHONENUMCODE){ //重置手机号返回
				// This branch only shows the new number. It is not saved from this class.
				phoneNum = (String)data.getExtras().get(ParameterName.ALTERPHONENUM);
				personal_phoneNumValue.setText(phoneNum);
			}else if (requestCode == PicCropConstant.KITKAT_LESS) { // 相册
				// Older gallery results are cropped straight from the returned Uri. The crop
				// output comes back under INTENT_CROP.
				Uri uri = data.getData();
				// 调用裁剪头像。
				PicCropUtils.getInstance().cropPicture(this, uri);
			} else if (requestCode == PicCropConstant.KITKAT_ABOVE) {
				Uri uri = data.getData();
				// Newer gallery Uris are first turned into a file path by PicCropUtils.
				String thePath = PicCropUtils.getInstance().getPath(this, uri);
				// 没有文件路径的图片按原Uri裁剪
				PicCropUtils.getInstance().cropPicture(this, thePath == null ? uri : Uri.fromFile(new File(thePath)));
				
			} else if (requestCode == PicCropConstant.PHOTO_GRAPH) { // 相机
				Uri picUri;
				try {
					// PicTool turns the camera result into a Uri for cropping. If that fails with
					// an IOException, the user sees a read-failure toast and no crop starts.
					picUri = PicTool.crameReturnUri(data, this);
					Log.e(TAG, "picUri:"+picUri);
					PicCropUtils.getInstance().cropPicture(this, picUri);
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(), "图片读取失败");
				}
			} else if (requestCode == PicCropConstant.INTENT_CROP) {
				//保存剪切的图片
				imageCorp(data);
			}
		}
		}
	}

	/**
	 * 重新设置头像
	 */
	private void resetUserHead(int flag) {
		// Any flag other than 1 or 2 does nothing, just like 0.
		switch (flag) {
		case 1:
			Log.e(TAG, "拍照");
			// The camera result comes back as request code PHOTO_GRAPH.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, PicCropConstant.PHOTO_GRAPH);
			break;
		case 2:
			Log.e(TAG, "图库");
			// onActivityResult receives the gallery pick under KITKAT_LESS or KITKAT_ABOVE.
			PicCropUtils.getInstance().selectPicture(this);
			break;
		case 0:
			break;
		}
	}
	
	/**
	 * 保存图片
	 */
	private void imageCorp(Intent data) {
		Bitmap bitmap = null;
		// The cropped image arrives either as a content Uri, read through MediaStore, or as an
		// inline bitmap in the "data" extra. A read error only prints a stack trace and leaves
		// bitmap null.
		if (data.getData() != null) {
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
						data.getData());
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			bitmap = data.getParcelableExtra("data");
		}
		// A crop that could not be read leaves the head as it was.
		if (bitmap == null) {
			ToastUtils.showToast(getApplicationContext(), "图片读取失败");
			return;
		}
		
		// The new head is shown right away, whatever the upload result.
		personal_userHeadValue.setImageBitmap(bitmap);
		// Creates the folder "Cooventure" at the root of external storage. mkdir creates only that
		// last folder.
		File temp = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/" + "Cooventure" + "/");

		if (!temp.exists()) {
			temp.mkdir();
		}
		// The file name is the current time in milliseconds, so each crop writes a new file
		// instead of overwriting an earlier one.
		File TempFile = new File(temp.getAbsolutePath() + "/"
				+ Calendar.getInstance().getTimeInMillis() + ".jpg");
		FileOutputStream foutput;
		try {
			foutput = new FileOutputStream(TempFile);
			// JPEG at quality 100. The toast appears only when compress reports success, but the
			// upload below runs either way.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foutput)) {
				Toast.makeText(this, "已生成缓存文件，等待上传！文件位置："+TempFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
			}
			// The stream is closed before the upload so the file is complete when it is read. An
			// IOException from opening, writing or closing skips the upload.
			foutput.close();
			//当压缩完毕之后，进行图片的上传
			upLoadImage(userId, bitmap, TempFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置上传图片
	 */
	private void upLoadImage(String userId,Bitmap bitmap,File upLoadFile){
		// The signature is the MD5 of userId followed by key. For userId "42" and key "k", the
		// string that gets hashed is "42k".
		String signature = userId+key;
		signature = MD5Util.MD5Encode(signature);
		// userId and the signature travel as the query parameters user.id and signature.
		final String actionUrl = Config.UPLOADIMG_CONFIG+"?user.id="+userId+"&signature="+signature;
		Log.e(TAG, "actionUrl:"+actionUrl);
		//要使用网络必须在全新的线程中进行
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The upload runs on a new thread so the network call stays off the main thread.
				FileImageUpload.uploadFile(upLoadFile, actionUrl, new FileImageUpload.CallBackMassage() {
					
					// On success, LoginModel's user info is replaced with the returned bean.
					// Errors are ignored, and the locally shown head stays as it is.
					@Override
					public void callBackTo(BaseBean resultBean) {
						//修改本地用户数据
						LoginModel.getInstance().setUserInfo(resultBean);
					}
					
					@Override
					public void callBackError(BaseBean resultBean) {
					}
				});
			}
		}).start();
	}

}

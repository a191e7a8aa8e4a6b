/*
 * Main screen with two bottom tabs that switch between two fragment pages in one container. Each
 * selection grays both tabs, then hides the existing pages. Inside the same transaction it
 * highlights the chosen tab and either adds its page the first time or shows it. The personal tab
 * needs a login. Without one it opens the login screen. With one it drops the old page so a new
 * one is built. Back asks for confirmation before tearing down the activity stack.
 */
package com.neusoft.cooventure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.base.ActivityStack;
import com.neusoft.cooventure.activity.login.SelectLoginActivity;
import com.neusoft.cooventure.activity.login.model.LoginModel;
import com.neusoft.cooventure.fragment.base.BaseActivity;
import com.neusoft.cooventure.fragment.page.Indexpage1;
import com.neusoft.cooventure.fragment.page.Indexpage2;
import com.neusoft.cooventure.updata.UpDataModel;

/**
 * IndexActivity 实现底部导航，由HomePage和PersonalPage两个页面组成
 * 
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {

	private static String TAG = IndexActivity.class.getName();

	// 是否在前台显示
	public static boolean isForeground = false;

	// 定义底部导航按钮
	private RelativeLayout index_bottom_home;
	private RelativeLayout index_bottom_personal;

	private TextView index_bottom_home_textView;
	private TextView index_bottom_personal_textView;

	// 管理Fragment
	private static FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	// 各个页面
	private Indexpage1 indexpage1;
	private Indexpage2 indexpage2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		UpDataModel.getInstanace(getApplicationContext(), 0);// 检测更新
		// 初始化控件
		findViewById();
		setJPush();
		// 获取管理者
		fragmentManager = getSupportFragmentManager();

		// 初始化选中
		setSelectIndexPage(0);
	}

	private void setJPush() {
	}

	/**
	 * 选中某个页面，
	 * 
	 * @param indexPage
	 */
	private void setSelectIndexPage(int indexPage) {
		resetBtn();
		// fragmentManager must already be set; onCreate assigns it just before the first call.
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (indexPage) {
		case 0:
			index_bottom_home_textView.setTextColor(getResources().getColor(
					R.color.blue));
			index_bottom_home_textView.setCompoundDrawablesWithIntrinsicBounds(
					null, getResources().getDrawable(
							R.drawable.index_bottom_home_image_p), null, null);
			// A first visit adds the page, which also makes it visible. Later visits only unhide
			// the page that hideFragments hid above.
			if (indexpage1 == null) {
				indexpage1 = new Indexpage1();
				transaction.add(R.id.id_content, indexpage1);
			} else {
				transaction.show(indexpage1);
			}
			break;
		case 1:
			index_bottom_personal_textView
					.setTextColor(getResources().getColor(R.color.blue));
			index_bottom_personal_textView
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							getResources().getDrawable(
									R.drawable.index_bottom_personal_image_p),
							null, null);
			if (indexpage2 == null) {
				indexpage2 = new Indexpage2();
				transaction.add(R.id.id_content, indexpage2);
			} else {
				transaction.show(indexpage2);
			}
			transaction.show(indexpage2);
			break;
		// Any other index still commits, leaving every page hidden and both tabs gray.
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 隐藏全部页面
	 * 
	 * @param fTransaction
	 */
	private void hideFragments(FragmentTransaction fTransaction) {
		// The null checks are needed because a page exists only after its tab has been selected
		// once.
		if (indexpage1 != null) {
			fTransaction.hide(indexpage1);
		}
		if (indexpage2 != null) {
			fTransaction.hide(indexpage2);
		}
	}

	/**
	 * 重置未选中按钮
	 */
	private void resetBtn() {
		// Puts both tabs in the unselected gray color and plain icon, so the case in
		// setSelectIndexPage only has to restyle the chosen tab.
		index_bottom_home_textView.setTextColor(getResources().getColor(
				R.color.gray_text));
		index_bottom_personal_textView.setTextColor(getResources().getColor(
				R.color.gray_text));
		index_bottom_home_textView
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.index_bottom_home_image), null, null);
		index_bottom_personal_textView
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.index_bottom_personal_image),
						null, null);
	}

	/**
	 * 初始化控件
	 */
	private void findViewById() {
		index_bottom_home = (RelativeLayout) findViewById(R.id.index_bottom_home);
		index_bottom_personal = (RelativeLayout) findViewById(R.id.index_bottom_personal);

		// Both layouts use this activity as listener, and onClick tells them apart by view id.
		index_bottom_home.setOnClickListener(this);
		index_bottom_personal.setOnClickListener(this);
		index_bottom_home_textView = (TextView) findViewById(R.id.index_bottom_home_textView);
		index_bottom_personal_textView = (TextView) findViewById(R.id.index_bottom_personal_textView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_bottom_home:// 主页
			setSelectIndexPage(0);
			break;
		case R.id.index_bottom_personal:
			// 是否登录
			boolean isLogin = LoginModel.getInstance().isLogin();
			if (isLogin) {
				// The old page is removed, and clearing this makes setSelectIndexPage create and add
				// a new Indexpage2 on this tap.
				if (indexpage2 != null) {
					fragmentManager.beginTransaction().remove(indexpage2).commit();
				}
				indexpage2 = null;
				setSelectIndexPage(1);
			} else {
				// The tab is not switched here, so the current page and tab styling stay as they
				// were.
				SelectLoginActivity.toThisActivity(this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 重写返回键弹出询问框
	 */
	@Override
	public void onBackPressed() {

		// Back never leaves directly. Only the positive button ends the app, and the negative
		// button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("确定退出应用");
		// 设置确定销毁全部Activity
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The two ActivityStack calls run in this order when the user confirms.
						ActivityStack.getInstance().removeAll();// 杀死所有的主页面
						ActivityStack.getInstance().killApplication();
					}
				});
		// 取消销毁Dialog窗口
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
}

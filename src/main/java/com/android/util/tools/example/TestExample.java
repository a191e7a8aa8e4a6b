/*
 * Shows how to use the HttpLoad singleton. It posts a login bean to a URL and receives a parsed
 * ResultBean through a callback, with the request tagged "woqu". The same tag is passed to stop
 * when the user presses Back.
 */
package com.android.util.tools.example;

import android.app.Activity;
import android.os.Bundle;

import com.android.util.tools.HttpLoad;
import com.android.util.tools.IntenerBackInterface;

public class TestExample extends Activity {
	private HttpLoad httpLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpLoad = HttpLoad.getInstanace(getApplicationContext());
	}
	
	/**
	 * 直接数据请求数据返回实体数据
	 */
	private void test2Web(){
		String url = "http://203.0.113.10:80/demo/user/login.html";
		LoginToBean toBean = new LoginToBean();
		toBean.setLogin_name("admin");
		toBean.setPassword("PASSWORD_PLACEHOLDER");
		// The tag "woqu" must match the one given to stop in onBackPressed.
		httpLoad.requestWebObject(toBean, url, new IntenerBackInterface<ResultBean>() {

					@Override
					public void nomalBack(ResultBean result) {

					}

					@Override
					public void errorBack(String string) {

					}
				},"woqu",null);
	}
	

	@Override
	public void onBackPressed() {
		//绑定一个Activity 页面生命周期之前都销毁方法，
		//告诉框架不要再往页面返回接口了，比如倒计时的页面不应该在返回数据了
		httpLoad.stop("woqu");
		super.onBackPressed();
	}

}

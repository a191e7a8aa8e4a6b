/*
 * Wraps a location client. The constructor creates the client and registers a LocationCore as its
 * listener. Start and request calls first apply the options and act only while the shared static
 * switch allows location. Saved results are read back through LocationSharePreference rather than
 * from the client.
 */
package com.android.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationModel {
	private Context context;
	private LocationClient locationClient;
	private LocationCore locationCore;
	/**
	 * Static, so turning location off through setCanLocation affects every LocationModel instance.
	 * It is separate from the switch stored by LocationSharePreference, which isCanLocation does
	 * not read.
	 */
	private static boolean canLocation = true;
	private LocationClientOption.LocationMode TEMP_MODE = LocationClientOption.LocationMode.Hight_Accuracy;
	private String TEMP_COOR = "bd09ll";// 返回的百度坐标类型，不出意外，就用这个。
	public static boolean locationDone = false;

	public LocationModel(Context context) {
		// Static and reset on each construction, so creating another model clears the flag for
		// every reader.
		locationDone = false;
		setContext(context);
		initLocation(context);

	}

	private void initLocation(Context context) {
		locationClient = new LocationClient(context);
		locationCore = new LocationCore(locationClient, context);
		locationClient.registerLocationListener(locationCore);// 注册监听函数
	}

	private void setOption() {
		if (locationClient != null) {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(TEMP_MODE);
			// Asks the client for a fix every 5000 ms, that is every five seconds, once it has
			// been started.
			option.setScanSpan(5000);
			option.setCoorType(TEMP_COOR);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
		}
	}

	public void startLocation() {
		if (isCanLocation()) {
			setOption();
			locationClient.start();

		}
	}

	public void requestLocation() {
		if (isCanLocation()) {
			setOption();
			locationClient.requestLocation();
			
		}
	}

	public void stopLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	public LocationBean getLocationBean() {
		return LocationSharePreference.getLocationBean(getContext());
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	public void setLocationClient(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	public static boolean isCanLocation() {
		return canLocation;
	}

	public static void setCanLocation(boolean canLocation) {
		LocationModel.canLocation = canLocation;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}

package com.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * The listener LocationModel registers on its LocationClient: each fix is saved as the last
 * location and marks the location as done.
 */
public class LocationCore implements BDLocationListener {

	private Context context;

	public LocationCore(LocationClient locationClient, Context context) {
		this.context = context;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		LocationBean locationBean = new LocationBean();
		locationBean.setLatitude(location.getLatitude());
		locationBean.setLongitude(location.getLongitude());
		locationBean.setProvince(location.getProvince());
		locationBean.setCity(location.getCity());
		locationBean.setDistrict(location.getDistrict());
		locationBean.setAddress(location.getAddrStr());
		LocationSharePreference.saveLocationBean(context, locationBean);
		LocationModel.locationDone = true;
	}
}

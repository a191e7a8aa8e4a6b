/*
 * Stand-in for the location SDK's LocationClient, written for this project (not the vendor's
 * code). It reports the host's location: start and requestLocation take the last known fix of
 * Android's LocationManager (GPS, else network) and hand it to the registered listeners, with
 * the address from Android's Geocoder when the option asks for one. No fix, no callback. The
 * coordinates are the host's as they are.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private Context context;
	private Geocoder geocoder;
	private LocationClientOption option = new LocationClientOption();
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		this.context = context;
		geocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		requestLocation();
	}

	public void stop() {
	}

	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return;
		}
		BDLocation location = new BDLocation();
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		if (option.isNeedAddress) {
			try {
				List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address address = found.get(0);
					location.province = address.getAdminArea();
					location.city = address.getLocality();
					location.district = address.getSubLocality();
					location.addrStr = address.getAddressLine(0);
				}
			} catch (IOException e) {
				// No geocoder on this host: the fix goes without an address.
			}
		}
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	/** The geocoder the addresses come from (a test feeds it through Robolectric's shadow). */
	public Geocoder getGeocoder() {
		return geocoder;
	}
}

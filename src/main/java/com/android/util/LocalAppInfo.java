/*
 * Reads device, SIM, build and package facts through platform services and returns them as strings
 * or numbers. Each method is static and independent, and takes a Context only when it needs a
 * system service or the package manager.
 */
package com.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LocalAppInfo {

	/**
	 * 获取设备IMEI
	 * @param c
	 * 			  上下文
	 * @return
	 *  		  设备标识符
	 */
	public static String getImei(Context c){
	TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);  
	// The telephony getters pass on whatever TelephonyManager returns, including null when the
	// value is unavailable. They need the phone-state permission.
	return telephonyManager.getDeviceId();
}
	
	/**
	 * 获取用户识别代码
	 * @param c
	 * @return
	 */
	public static String getSubscriberId(Context c){
		TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);  
		return telephonyManager.getSubscriberId();
	}
	
	public static String getSimSerialNumber(Context c){
		TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);  
		return telephonyManager.getSimSerialNumber();
	}

	public static String getDeviceSoftwareVersion(Context c){
		TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);  
		return telephonyManager.getDeviceSoftwareVersion();
	}
	
	/**
	 * 获取当前的Android SDK版本
	 * @return
	 */
	public static String getSDKVersion(){
		return android.os.Build.VERSION.SDK;
	}
	
	/**
	 * 系统版本
	 * @return
	 */
	public static String getVersionRelease(){
		return "Android "+android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 *  获取手机型号
	 * @return
	 */
	public static String getDeviceModel(){
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取手机厂家
	 * @return
	 */
	public static String getDeviceFactory(){
		return android.os.Build.BRAND;
	}
	/**
	 * 获取MAC地址
	 * @param c
	 * @return
	 */
	public static String getMacAddress(Context c){
		final WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}
	
	public static boolean getVersionBoolean(Context c,String versionCode){
		// Parses versionCode with Integer.valueOf, which throws NumberFormatException for
		// non-numeric text. Returns true only when the given code is strictly greater than the
		// installed one; for example, "12" against an installed 11 gives true, and "11" gives
		// false.
		return Integer.valueOf(versionCode) > getVersionCode(c);
	}
	
	public static String getVersionName(Context c){
		// Falls back to this placeholder name when any exception occurs during the package lookup.
		String versionName = "公测版";
		try {
			PackageManager manager = c.getPackageManager();
			PackageInfo info = manager.getPackageInfo(c.getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return versionName;
	}
	
	public static int getVersionCode(Context c){
		// Falls back to 10000 only when the package is not found, and getVersionBoolean then
		// compares against 10000.
		int versionCode = 10000;
		try {
			PackageManager manager = c.getPackageManager();
			PackageInfo info = manager.getPackageInfo(c.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.i(LocalAppInfo.class.getName(), "取不到版本号默认给10000");
		}
		return versionCode;
	}
}

/*
 * Static queries for device and app details: telephony identifiers, screen size, OS release, model
 * and API level, and the app's version name. Each telephony and screen method reads a fresh value
 * from the system service on every call and also overwrites a matching static field before it
 * returns. The telephony calls need the phone-state permission from Android.
 */
package com.neusoft.cooventure.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

/**
 * 设备信息工具类
 */
public class SystemUtil {
    private static Point screenPoint;
    private static String imei;
    private static String imsi;
    private static String deviceId;
    public static String getImei(Context c) {
        TelephonyManager telephonemanage = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // The value returned is the SIM card serial number from getSimSerialNumber.
        imei = telephonemanage.getSimSerialNumber();
        return imei;
    }

    public static String getImsi(Context c) {
        TelephonyManager telephonemanage = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber ID comes from the SIM and is null when it is not available.
        imsi = telephonemanage.getSubscriberId();
        return imsi;
    }

    public static String getDeviceID(Context c) {
        TelephonyManager telephonemanage = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = telephonemanage.getDeviceId();
        return deviceId;
    }

    public static Point getScreen(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        // A new Point is made on each call and filled with the default display's pixel width and
        // height.
        screenPoint = new Point();
        screenPoint.x = wm.getDefaultDisplay().getWidth();
        screenPoint.y = wm.getDefaultDisplay().getHeight();
        return screenPoint;
    }

    public static String getReleseVerison() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSDKModel() {
        // The API level as a string, e.g. "19".
        return Build.VERSION.SDK;
    }

    /**
     * 获取应用版本名称
     *
     * @param context 本地信息
     * @return 应用版本名称，如果发生异常，返回空字符串
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Looks up the hard-coded package name rather than context.getPackageName(). A missing
            // package or an empty version name both end in "".
            PackageInfo pi = pm.getPackageInfo("com.neusoft.cooventure", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return versionName;
    }
}

/*
 * Persists location data in the private preferences file named by FILE_NAME. It holds a boolean
 * switch that defaults to true when never stored, and the last LocationBean serialized to JSON
 * with Gson under one key. Each save replaces the previous bean.
 */
package com.android.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class LocationSharePreference {

    private static final String FILE_NAME = "location";
    private static final String LOCATION_FLAG = "locationFlag";
    private static final String ITEM_NAME = "info";

    public static boolean canLocation(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        boolean flag = sp.getBoolean(LOCATION_FLAG, true);
        return flag;
    }

    public static void setLocation(Context mContext, boolean flag) {
        SharedPreferences sp = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(LOCATION_FLAG, flag);
        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit();
    }

    public static LocationBean getLocationBean(Context mContext) {
        LocationBean locationBean = null;
        SharedPreferences sp = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        // A missing entry yields null rather than an empty bean, so callers must check for null
        // before using the result.
        String temp = sp.getString(ITEM_NAME, null);
        if (temp != null) {
            Gson gson = new Gson();
            locationBean = gson.fromJson(temp, LocationBean.class);
        }
        return locationBean;
    }

    public static void saveLocationBean(Context mContext, LocationBean locationBean) {
        SharedPreferences sp = mContext.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String temp = gson.toJson(locationBean);
        editor.putString(ITEM_NAME, temp);
        editor.commit();
    }

}

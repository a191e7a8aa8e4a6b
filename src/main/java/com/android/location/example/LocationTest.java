package com.android.location.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.base.BaseApplication;
import com.android.location.LocationBean;

public class LocationTest extends Activity {
    private static String TAG=LocationTest.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        BaseApplication.getBaseApplication().getLocationModel().startLocation();
        // The city comes from the saved bean, which stays null until a location has been stored;
        // startLocation does not wait for a fix, so with no bean nothing is logged.
        LocationBean bean = BaseApplication.getBaseApplication().getLocationModel().getLocationBean();
        if (bean != null) {
            Log.e(TAG,"城市"+ bean.getCity());
        }
    }
}

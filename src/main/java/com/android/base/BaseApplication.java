/*
 * Sets up process-wide services when the application starts. It builds a LocationModel from the
 * application context, starts location at once and initialises ImageUtil. It then publishes itself
 * through a static field, so other code can reach the location model without holding a Context.
 */
package com.android.base;

import android.app.Application;
import android.util.Log;

import com.android.location.LocationModel;
import com.android.util.ImageUtil;

public class BaseApplication extends Application {

    private LocationModel locationModel;
    private static String TAG=BaseApplication.class.getName();
    @Override
    public void onCreate() {
        super.onCreate();
        setLocationModel(new LocationModel(getApplicationContext()));
        getLocationModel().startLocation();
        ImageUtil.initImageUtil(getApplicationContext());
        setBaseApplication(this);
        Log.i(TAG,"BaseApplication初始化完成");
    }

    /**
     * Stays null until onCreate runs, so static callers that run before then get null.
     */
    public static BaseApplication baseApplication = null;

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }
    public static BaseApplication getBaseApplication() {
        return baseApplication;
    }

    public static void setBaseApplication(BaseApplication baseApplication1) {
        baseApplication = baseApplication1;
    }
}

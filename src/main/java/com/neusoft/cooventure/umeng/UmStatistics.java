/*
 * Static wrappers that pass activity visibility to the Umeng MobclickAgent. resumeDo and pauseDo
 * are meant to be called as a pair from an activity's onResume and onPause, and init turns the
 * agent's debug mode off.
 */
package com.neusoft.cooventure.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmStatistics {
    private static final boolean DEBUG = false;// true:开启debug模式
    private static final boolean ERROR_STATISTICS = true;// true：开启错误统计

    /**
     * 当前activity可见，</br>
     * 调用方法：onResume()方法中
     */
    public static void resumeDo(Activity mActivity) {
        MobclickAgent.onResume(mActivity);
    }

    /**
     * 当前activity不可见，</br>
     * 调用方法：onPause()方法中
     */
    public static void pauseDo(Activity mActivity) {
        MobclickAgent.onPause(mActivity);
    }

    /**
     * activity调试模式配置,</br>
     * 调用方法：onCreate()方法中
     *
     * @param mContext
     */
    public static void init(Context mContext) {
        MobclickAgent.setDebugMode(false);
    }
}

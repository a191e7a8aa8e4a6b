/*
 * Static helpers over the private preferences file "upDataSp", which holds two keys: a boolean
 * that records whether the user ignored an update, and the last server reply as Gson JSON.
 * UpDataModel writes both after it shows a dialog and reads them back to decide whether a
 * launch-time check should show anything.
 */
package com.neusoft.cooventure.updata;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.ActivityStack;
import com.google.gson.Gson;
import com.neusoft.cooventure.application.CoApplication;
import com.neusoft.cooventure.bean.ResultBean;
import com.neusoft.cooventure.fragment.base.BaseBean;

/**
 * 版本更新检测的sp类
 */
public class UpDataSp {
    private final static String FILE_NAME = "upDataSp";
    private static UpDataSp upDataSp;
    private Context mContext;
    private static final String  UPDATAINFO= "updataInfo";
    private static final String OVERLOOK = "overlook";





    public static UpDataSp getInstance(){
        if(upDataSp == null){
            upDataSp = new UpDataSp();
        }
        return upDataSp;
    }

    /**
     * 忽略更新store 取
     * @param mContext
     * @return
     */
    public static boolean isOverLook(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to false, so before any choice is stored, launch checks are never suppressed.
        return sp.getBoolean(OVERLOOK,false);
    }

    /**
     * 忽略更新store 存
     * @param mContext
     * @param flag
     */
    public static void setOverLook(Context mContext,boolean flag){
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(OVERLOOK,flag);
        // commit writes synchronously, so the value is on disk before the method returns.
        edit.commit();
    }

    public static void setUpdataInfo(Context mContext,BaseBean resultBean){
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(resultBean);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(UPDATAINFO,json);
        edit.commit();
    }

    public static String getUpdataJson(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(UPDATAINFO,null);
    }


    /**
     * Reads the JSON through getContext rather than through the argument. It parses the JSON as
     * ResultBean and joins the version fields as UpDataModel does, and it returns 0 when nothing
     * is stored, so any positive server version counts as newer.
     */
    public static int  getUpdataInfo(Context mContext){
        int versionNumb = 0;
        String json = getUpdataJson(getContext());
        if (json == null) {
            versionNumb = 0;
        } else {
            Gson gson = new Gson();
            ResultBean resultBean = gson.fromJson(json, ResultBean.class);
            versionNumb =  Integer.valueOf(String.valueOf(resultBean.getVersion_num()) + resultBean.getVersion_num_fragments());
        }
        return versionNumb;
    }

    /**
     * Uses the top activity's application context when an activity exists, otherwise the
     * CoApplication base application's context.
     */
    private static Context getContext(){
        Context context;
        if(ActivityStack.getInstance().theLastActivity()!=null){
            context = ActivityStack.getInstance().theLastActivity().getApplicationContext();
        }else {
            context = CoApplication.getBaseApplication().getApplicationContext();
        }
        return context;
    }

}

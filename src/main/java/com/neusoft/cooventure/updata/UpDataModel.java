/*
 * Asks the server for the latest app version and, when it is newer than the installed build, shows
 * an update dialog on the top activity. getInstanace stores the check mode in a static flag, then
 * runs getUpdata, whose UpDataService callback decides whether to call setData. Version numbers on
 * both sides are built by joining the digits of version_num and version_num_fragments. The ignore
 * choice and the last server reply are kept through UpDataSp, so launch-time checks can skip a
 * version the user has already ignored.
 */
package com.neusoft.cooventure.updata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.WindowManager;

import com.android.base.ActivityStack;
import com.android.util.Log;
import com.android.util.ToastUtils;
import com.neusoft.cooventure.application.CoApplication;
import com.neusoft.cooventure.fragment.base.BaseBean;
import com.neusoft.cooventure.service.UpDataService;

/**
 * app更新管理检测类
 */
public class UpDataModel {
    /**
     * Built once with the first caller's context, and later calls reuse it, so that first context
     * is the one used for every request and preference read.
     */
    private static UpDataModel upDataModel;
    private Context context;
    private Activity activity;
    private static String TAG = UpDataModel.class.getName();
    private String updFlag;
    /**
     * Check mode shared by the callback and the dialog: 0 is the launch-time global check. 1 is
     * the settings-page check, which toasts when the app is current and offers cancel instead of
     * ignore.
     */
    private static int flag;

    /**
     * 获得
     * @param context
     * @param flag
     * @return
     */
    public static UpDataModel getInstanace(Context context, int flag) {
        if (upDataModel == null) {
            upDataModel = new UpDataModel(context);
        }
        // Set before the request is sent because the asynchronous callback and setData read the
        // static flag, not a value captured with this call.
        setFlag(flag);
        upDataModel.getUpdata();
        return upDataModel;
    }

    public UpDataModel(Context context) {
        this.context = context;
    }


    /**
     * 获取更新信息
     */

    public void getUpdata() {
        UpDataService updateService = new UpDataService(context);
        updateService.getUpData(new UpDataService.CallBackMassage() {
            @Override
            public void callBackTo(BaseBean resultBean) {
                // The fields are joined as text and then parsed, e.g. version_num 1 with fragments
                // 23 gives "123" and so 123. A non-numeric result makes Integer.valueOf throw
                // NumberFormatException.
                int serverVersion = Integer.valueOf(String.valueOf(resultBean.getVersion_num()) + resultBean.getVersion_num_fragments());
                if (UpDataModel.getFlag() == 0) {//全局检测
                    // In global mode the dialog is skipped only when the stored version is at
                    // least the server's and the user chose ignore. Example: stored 123, ignored,
                    // server 123 skips; server 124 shows it again. The reply is stored afterwards,
                    // so the next comparison uses it.
                    if (UpDataSp.getUpdataInfo(context) < serverVersion || !UpDataSp.isOverLook(context)) {
                        setData(resultBean);
                        UpDataSp.setUpdataInfo(context, resultBean);
                    }
                } else {//设置页面检测
                    setData(resultBean);
                    UpDataSp.setUpdataInfo(context, resultBean);
                }
            }

            @Override
            public void callBackError(BaseBean resultBean) {
            }
        });
    }


    /**
     * 设置更新信息
     * @param resultBean
     */
    private void setData(final BaseBean resultBean) {
        // The dialog needs an activity window, so it is attached to the topmost activity in
        // ActivityStack rather than to the stored context.
        activity = ActivityStack.getInstance().theLastActivity();
        updFlag = resultBean.getForce_upd_flag();
        // Title and body arrive Base64-encoded and are decoded with the platform default charset.
        String updTitle = new String(Base64.decode(resultBean.getUpd_title(), Base64.DEFAULT));
        String updContent = new String(Base64.decode(resultBean.getUpd_content(), Base64.DEFAULT));
        final PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String versionString = String.valueOf(resultBean.getVersion_num()) + resultBean.getVersion_num_fragments();
        int version = info.versionCode;
        // The installed versionCode is compared with the same joined number, e.g. 123 installed
        // against "123" counts as current. Only the settings check reports this to the user.
        if (version >= Integer.valueOf(versionString)){
            if(getFlag() == 1){
                ToastUtils.showToast(context, "当前为最新版本");
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(updTitle);
            Log.e(TAG,"updContent:"+updContent);
            builder.setMessage(updContent);
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A force flag of "0" opens the download URL and then shuts the app down
                    // through CoApplication. Either branch clears the ignore flag, so a later
                    // launch check is not suppressed.
                    if (updFlag.equals("0")) {//强制更新
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(resultBean.getUpdate_url());
                        intent.setData(content_url);
                        activity.startActivity(intent);
                        CoApplication.getCoApplication().destory();
                        UpDataSp.setOverLook(context, false);
                    } else {//非强制更新
                        UpDataSp.setOverLook(context, false);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(resultBean.getUpdate_url());
                        intent.setData(content_url);
                        activity.startActivity(intent);
                    }
                }
            });
            // Settings mode gets a cancel button that leaves the ignore flag alone. Global mode
            // gets ignore, which for optional updates stores true and so mutes launch checks until
            // the server version rises. For a forced update both buttons close the app.
            if(getFlag() == 1){
               builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (updFlag.equals("0")) {//强制更新
                            dialog.dismiss();
                            CoApplication.getCoApplication().destory();
                        } else {//非强制更新
                            dialog.dismiss();
                        }
                    }
                });
            }else {
                builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (updFlag.equals("0")) {//强制更新
                            dialog.dismiss();
                            CoApplication.getCoApplication().destory();
                        } else {//非强制更新
                            dialog.dismiss();
                            UpDataSp.setOverLook(context, true);
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            // Outside touches do not close it, nor does the back key a forced update, so one of
            // the buttons handles the forced-update exit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(!updFlag.equals("0"));
            // An application window of the top activity, which needs no overlay permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            dialog.show();
        }
    }

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(int flag) {
        UpDataModel.flag = flag;
    }
}

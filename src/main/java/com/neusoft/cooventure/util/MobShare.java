/*
 * Opens the ShareSDK one-key share panel for a title, text and page URL. showShare initialises the
 * SDK with the stored context and fills an OnekeyShare. When the text is empty it uses the title
 * as text. A content callback then reshapes the parameters for the WeChat platforms just before
 * each share.
 */
package com.neusoft.cooventure.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.android.util.Log;
import com.android.util.StringUtil;

/**
 * 分享模块类根据分享标题 分享内容 和分享页面地址进行分享
 *
 */
public class MobShare {
    private static MobShare mobShare;
    private Context context;
    private static String TAG = MobShare.class.getName();

    /**
     * Created once, and it keeps the first caller's context for every later share and for the
     * panel itself.
     */
    public static MobShare getInstanace(Context context){
        if(mobShare == null){
            mobShare = new MobShare(context);
        }
        return mobShare;
    }

    public MobShare(Context context){
        this.context = context;
    }

    public void showShare(final String shareTitle,String shareText,final String shareUrl) {
        ShareSDK.initSDK(context);
        Log.d(TAG,"Context:"+context+"/n shareTitle:"+shareTitle+"/n shareText:"+shareText+"/n shareUrl:"+shareUrl);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);
        if(!StringUtil.isEmpty(shareText)){
            oks.setText(shareText);
        }else {
            oks.setText(shareTitle);
        }
        oks.setUrl(shareUrl);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // WeChat chats share as a webpage, with the URL carried in the extra info and the
                // title used as the text.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setExtInfo(shareUrl);
                    paramsToShare.setText(shareTitle);
                }
                // WeChat Moments shares as a webpage titled with the share title, and other
                // platforms keep the values set above.
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(shareTitle);
                }
            }
        });

// 启动分享GUI
        oks.show(context);
    }
}

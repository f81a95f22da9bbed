/*
 * Keeps the WeChat API handle, the QQ Tencent instance and each platform's app credentials in
 * static fields shared across the app. init stores the given WeChat and QQ keys plus fixed Alipay
 * and Weibo values, then builds both SDK clients from those fields. Login helpers read wxApi and
 * tencent directly, so init must run first.
 */
package com.cyrimex.api;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.ganguo.utils.util.log.Logger;

public class SocialSdk {

    public static IWXAPI wxApi;
    public static Tencent tencent;
    public static String wxAppId;
    public static String wxAppSecret;
    public static String qqAppId;
    public static String alipayAppId;
    public static String weiboAppKey;
    public static String weiboRedirectUrl;
    public static String weiboScope;


    private static void initSdks(Context context){
        registerWeChat(context);
        initTencent(context);
    }

    /**
     * Fields are assigned before initSdks because the two setup methods read wxAppId and qqAppId
     * from the statics, not from these parameters.
     */
    public static void init(Context context,String wxAppId,String wxSecret,String qqAppKey){
        SocialSdk.wxAppId = wxAppId;
        wxAppSecret = wxSecret;
        qqAppId = qqAppKey;
        alipayAppId = "YOUR_ALIPAY_APP_ID";
        weiboAppKey = "YOUR_WEIBO_APP_KEY";
        weiboRedirectUrl = "http://www.baidu.com";
        weiboScope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";

        initSdks(context);
        Logger.i("initStage");
    }

    private static void registerWeChat(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        wxApi.registerApp(wxAppId);
    }

    private static void initTencent(Context context) {
        // A failure from createInstance is swallowed, leaving tencent at its prior value, which is
        // null on a first call.
        try {
            tencent = Tencent.createInstance(qqAppId, context);
        } catch (Exception e) {
        }
    }

}

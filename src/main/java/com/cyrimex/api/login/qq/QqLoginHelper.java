package com.cyrimex.api.login.qq;

import android.app.Activity;

import com.cyrimex.api.SocialSdk;
import com.tencent.tauth.IUiListener;

public class QqLoginHelper {

    public static void login(Activity activity, IUiListener listener) {
        //调用SDK方法完成登陆并获取token等信息
        // A stored session would make login answer nothing: it is dropped so that QQ signs in anew.
        if (SocialSdk.tencent.isSessionValid()) {
            SocialSdk.tencent.logout(activity);
        }
        SocialSdk.tencent.login(activity, "all", listener);
    }
}

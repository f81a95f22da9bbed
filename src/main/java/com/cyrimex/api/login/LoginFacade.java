/*
 * Static entry points that hand a login off to the QQ or WeChat helper; results arrive later
 * through the given listener, for WeChat by way of WeChatEntryActivity, never as a return value.
 */
package com.cyrimex.api.login;

import android.app.Activity;
import android.content.Context;

import com.cyrimex.api.ThirdPartyCallback;
import com.cyrimex.api.login.qq.QqLoginHelper;
import com.cyrimex.api.login.wechat.WeChatLoginHelper;
import com.tencent.tauth.IUiListener;

public class LoginFacade {


    public static void loginQq(Activity activity, IUiListener listener) {
        QqLoginHelper.login(activity, listener);
    }

    public static void loginWeChat(Context context, ThirdPartyCallback listener) {
        WeChatLoginHelper.login(context, listener);
    }
}

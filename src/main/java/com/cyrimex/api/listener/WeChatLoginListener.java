/*
 * Forwards WeChat login outcomes, as dispatched by WeChatEntryActivity, to a LoginCallback tagged
 * LoginType.WECHAT. Success carries the authorization code that the activity stored statically
 * just before dispatch.
 */
package com.cyrimex.api.listener;

import com.cyrimex.api.ThirdPartyCallbackAdapter;
import com.cyrimex.api.login.LoginCallback;
import com.cyrimex.api.base.LoginType;
import com.cyrimex.api.wechat.entry.WeChatEntryActivity;

import io.ganguo.utils.util.log.Logger;

public class WeChatLoginListener extends ThirdPartyCallbackAdapter {

    private LoginCallback callback;

    public WeChatLoginListener(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            // onSuccess is reached only when the answer's state matched, so this is the code from
            // that same answer.
            callback.onWeChatLoginSuccess(WeChatEntryActivity.code);
        }
        Logger.e("WeChatLoginListener:onSuccess");
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onLoginCancel(LoginType.WECHAT);
        }
        Logger.e("WeChatLoginListener:onCancel");
    }

    @Override
    public void onFailed() {
        if (callback != null) {
            callback.onLoginFailed(LoginType.WECHAT, "微信登录失败");
        }
        Logger.e("WeChatLoginListener:onFailed");
    }

    /**
     * onFinally only logs, so when WeChat is missing the LoginCallback hears nothing.
     */
    @Override
    public void onFinally() {
        Logger.e("WeChatLoginListener:onFinally");
    }
}

/*
 * Turns the QQ SDK's UI results into LoginCallback calls tagged LoginType.QQ. A completed login
 * carries a JSONObject whose openid, access_token and expires_in strings go to onQqLoginSuccess. A
 * missing key, an SDK error or a cancel each becomes the matching failure or cancel call. With a
 * null callback every outcome is only logged.
 */
package com.cyrimex.api.listener;

import com.cyrimex.api.login.LoginCallback;
import com.cyrimex.api.base.LoginType;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.ganguo.utils.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginListener implements IUiListener {

    private LoginCallback callback;

    public QqLoginListener(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Object obj) {
        // A null or empty result returns with no callback at all, so the caller gets neither
        // success nor failure.
        if (obj != null) {
            JSONObject jsonObj = (JSONObject) obj;
            if (jsonObj == null || jsonObj.length() == 0) {
                return;
            }
            String openId, accessToken, expires;
            try {
                // getString throws JSONException when a key is absent, which lands in the catch
                // below and reports a failure.
                openId = jsonObj.getString("openid");
                accessToken = jsonObj.getString("access_token");
                expires = jsonObj.getString("expires_in");
                if (callback != null) {
                    callback.onQqLoginSuccess(openId, accessToken, expires);
                }
            } catch (JSONException e) {
                Logger.e("QQLoginListener:error:JSONObject数据解析失败:数据解析失败");
                if (callback != null) {
                    callback.onLoginFailed(LoginType.QQ, "QQ登录失败");
                }
            }

        }

    }

    @Override
    public void onCancel() {


        if (callback != null) {
            callback.onLoginCancel(LoginType.QQ);
        }
        Logger.e("QQLoginListener:onCancel");

    }

    @Override
    public void onError(UiError obj) {

        Logger.e("QQLoginListener:error:"+obj.toString());

        if (callback != null && obj != null) {
            callback.onLoginFailed(LoginType.QQ, obj.errorMessage);
        }
    }
}

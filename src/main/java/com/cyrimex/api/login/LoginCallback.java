/*
 * Receives login results: cancel or failure with the provider's LoginType, or the provider's
 * success data, either QQ tokens or a WeChat authorization code.
 */
package com.cyrimex.api.login;

import com.cyrimex.api.base.LoginType;

public interface LoginCallback {
    void onLoginCancel(LoginType type);

    void onLoginFailed(LoginType type, String message);

    void onQqLoginSuccess(String openId, String accessToken, String expiresIn);

    void onWeChatLoginSuccess(String code);
}

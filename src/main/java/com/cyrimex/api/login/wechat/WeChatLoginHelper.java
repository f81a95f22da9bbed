/*
 * Starts a WeChat OAuth request and keeps the listener and a fresh random state in static fields,
 * which WeChatEntryActivity reads when WeChat answers. Each login call replaces both, so only the
 * latest request's state can match an answer.
 */
package com.cyrimex.api.login.wechat;

import android.content.Context;

import com.cyrimex.api.SocialSdk;
import com.cyrimex.api.ThirdPartyCallback;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import io.ganguo.utils.common.ToastHelper;

import java.security.SecureRandom;

public class WeChatLoginHelper {

    private static final SecureRandom RANDOM = new SecureRandom();

    private static ThirdPartyCallback listener;

    private static String state;

    public static String getState() {
        return state;
    }

    /**
     * Sixteen random bytes become 32 lowercase hex digits; masking with 0xff gives 0 to 255, so a
     * byte of -1 prints as ff and every byte yields exactly two digits.
     */
    private static String newState() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static ThirdPartyCallback getListener() {
        return listener;
    }

    public static void login(Context context, ThirdPartyCallback listener) {
        WeChatLoginHelper.setListener(listener);
        if (!SocialSdk.wxApi.isWXAppInstalled()) {
            ToastHelper.showMessage(context, "您的微信版本过低或未安装微信，需要安装微信才能使用...");
            listener.onFinally();
        } else {
            // 调起微信登录授权
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is stored before sendReq so it is in place when the answer is checked
            // against it.
            state = newState();
            req.state = state;
            SocialSdk.wxApi.sendReq(req);
        }
    }

    public static void setListener(ThirdPartyCallback listener) {
        WeChatLoginHelper.listener = listener;
    }
}

/*
 * Receives WeChat's answers through wxApi.handleIntent, which calls onResp. Type 1 is handled as a
 * login and type 2 as a share; a login's state is checked, the error code picks one listener call,
 * that type's listener is cleared and the activity finishes. The authorization code stays in a
 * static field for WeChatLoginListener.
 */
package com.cyrimex.api.wechat.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrimex.api.SocialSdk;
import com.cyrimex.api.ThirdPartyCallback;
import com.cyrimex.api.login.wechat.WeChatLoginHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信处理回调的类，处理流程为：
 * 【1】启动WeChatEntryActivity后判断是分享还是登录
 * 【2】取得对应的监听
 * 【3】做出结果回应
 */
public class WeChatEntryActivity extends Activity implements
		IWXAPIEventHandler {
    public static String code;
   public static String getCode() {
        return code;
    }
    public static void setCode(String code) {
        WeChatEntryActivity.code = code;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SocialSdk.wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest answer when the activity is reused.
		setIntent(intent);
		SocialSdk.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		ThirdPartyCallback listener = null;
		int errCode = resp.errCode;
		if (resp.getType() == 1) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			String expectedState = WeChatLoginHelper.getState();
			// A login answer counts only if its state equals the one login stored; otherwise the
			// code is cleared and a success (0) becomes -4, so it reaches onFailed, while a cancel
			// (-2) stays a cancel.
			if (expectedState != null && expectedState.equals(authResp.state)) {
				setCode(authResp.code);
			} else {
				setCode(null);
				if (errCode == 0) {
					errCode = -4;
				}
			}
			listener = WeChatLoginHelper.getListener();
		} else if (resp.getType() == 2) {
			listener = WeChatResultHolder.getListener();
		}
		// Any other type falls back to the login listener; a share answer with no share listener
		// goes to nobody.
		if (listener == null && resp.getType() != 2) {
			listener = WeChatLoginHelper.getListener();
		}
		// -4 maps to onFailed, -2 to onCancel, 0 to onSuccess, and any other code only to
		// onFinally.
		switch (errCode) {
			case -4:
				if (listener != null) {
					listener.onFailed();
				}
				break;
			// 用户取消
			case -2:
				if (listener != null) {
					listener.onCancel();
				}
				break;
			case 0:
				if (listener != null) {
					listener.onSuccess();
				}

				break;
			default:
				if (listener != null) {
					listener.onFinally();
				}
				break;
		}
		// Clearing after dispatch stops a later answer from reaching a listener of an earlier
		// request.
		if (resp.getType() == 1) {
			WeChatLoginHelper.setListener(null);
		} else if (resp.getType() == 2) {
			WeChatResultHolder.setListener(null);
		}
		finish();
	}
}

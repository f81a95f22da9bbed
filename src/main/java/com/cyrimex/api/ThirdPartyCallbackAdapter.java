/*
 * Default ThirdPartyCallback whose cancel, failure and finally handlers only write a debug log,
 * leaving onSuccess to subclasses, which override the others as needed.
 */
package com.cyrimex.api;

import android.util.Log;

public abstract class ThirdPartyCallbackAdapter implements ThirdPartyCallback {
    @Override
    public void onCancel() {
        Log.d(ThirdPartyCallbackAdapter.class+"自定义回调方法", "分享/登录取消");
    }

    @Override
    public void onFailed() {
        Log.d(ThirdPartyCallbackAdapter.class+"自定义回调方法", "分享/登录败");

    }

    @Override
    public void onFinally() {
        Log.d(ThirdPartyCallbackAdapter.class+"自定义回调方法", "分享/登录结束");

    }
}

/*
 * Holds the share listener that WeChatEntryActivity takes for type-2 answers and sets back to null
 * after dispatching one.
 */
package com.cyrimex.api.wechat.entry;

import com.cyrimex.api.ThirdPartyCallback;

public class WeChatResultHolder {

    public static ThirdPartyCallback listener;

    private static int retryCount = 0;
    private static boolean pending = false;

    public static ThirdPartyCallback getListener() {
        return listener;
    }

    public static void setListener(ThirdPartyCallback listener) {
        WeChatResultHolder.listener = listener;
    }
}

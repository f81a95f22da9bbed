/*
 * Robolectric tests of third-party sign-in started from the portal page. The page's WebViewClient
 * takes over the oauth.php link only when the matching app is installed. It then shows a loading
 * dialog. The test plays back the app's answer, as an activity result for QQ or an entry-activity
 * start for WeChat. Success must load the callback URL with the code, the app id and the forward
 * value, and cancel or failure must show their toasts.
 */
package com.braderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braderio.bean.Constants;
import com.braderio.view.activity.MainActivity;
import com.cyrimex.api.wechat.entry.WeChatEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The prefix of the sign-in links the page opens; each test appends the type and forward
     * parameters.
     */
    private static final String OAUTH = "https://user.portal.example/oauth.php?type=";

    private MainActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        activity = MainScreenTest.launch();
        webView = activity.getBinding().webView;
        client = shadowOf(webView).getWebViewClient();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers a fake installed package, so the sign-in app counts as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private Dialog startLogin(String type) {
        // A true return means the client took over the URL instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, OAUTH + type + "&forward=home"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        return loading;
    }

    private void answerQq(int resultCode, String response) {
        answerQq(resultCode, new Intent().putExtra("key_response", response));
    }

    private void answerQq(int resultCode, Intent answer) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Checks that the request went to the QQ app for a result before the answer is fed back to
        // the activity.
        assertEquals(11101, request.requestCode);
        assertEquals("com.tencent.mobileqq", request.intent.getPackage());
        shadowOf(activity).receiveResult(request.intent, resultCode, answer);
        // Idling the main looper lets the result handling run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qqSignInLoadsTheCallbackOrTellsWhyNot() {
        assertFalse(client.shouldOverrideUrlLoading(webView, OAUTH + "qq&forward=home"));
        install("com.tencent.mobileqq");

        Dialog loading = startLogin("qq");
        // A complete answer: its access_token t1 becomes the code in the callback URL.
        answerQq(Activity.RESULT_OK, "{\"openid\":\"o1\",\"access_token\":\"t1\",\"expires_in\":\"7776000\"}");
        assertEquals("https://user.portal.example/callback.php?type=qq&code=t1&appid=" + Constants.QQ_APPID + "&forward=home",
                shadowOf(webView).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());

        startLogin("qq");
        answerQq(Activity.RESULT_CANCELED, (String) null);
        assertEquals(activity.getString(R.string.login_cancel), ShadowToast.getTextOfLatestToast());

        loading = startLogin("qq");
        // An answer without an access_token counts as a failure and also closes the dialog.
        answerQq(Activity.RESULT_OK, "{\"openid\":\"o1\"}");
        assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());

        startLogin("qq");
        // An error answer shows its own error message as the toast.
        answerQq(Activity.RESULT_OK, new Intent().putExtra("key_error_code", 110).putExtra("key_error_msg", "网络不可用"));
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    /** Sends WeChat's answer to the entry activity, as WeChat does, with the state it was asked for. */
    private void answerWeChat(int errCode, boolean sameState) {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        Intent answer = new Intent(activity, WeChatEntryActivity.class)
                .putExtra("wx_type", 1).putExtra("wx_err_code", errCode).putExtra("wx_code", "c1")
                .putExtra("wx_state", sameState ? request.getStringExtra("wx_state") : "other");
        // Creating the entry activity delivers the answer, as the WeChat app starting it would.
        Robolectric.buildActivity(WeChatEntryActivity.class, answer).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatSignInLoadsTheCallbackOrTellsWhyNot() {
        // While the WeChat app is not installed, the client leaves the link to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, OAUTH + "weixin&forward=home"));
        install("com.tencent.mm");

        Dialog loading = startLogin("weixin");
        answerWeChat(0, true);
        assertEquals("https://user.portal.example/callback.php?type=weixin&code=c1&appid=" + Constants.WECHAT_APPID + "&forward=home",
                shadowOf(webView).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());

        startLogin("weixin");
        answerWeChat(0, false);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        startLogin("weixin");
        // Code -4 ends in the failure toast, like the wrong state does, while -2 below counts as a
        // cancel.
        answerWeChat(-4, true);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        startLogin("weixin");
        answerWeChat(-2, true);
        assertEquals(activity.getString(R.string.login_cancel), ShadowToast.getTextOfLatestToast());
    }
}

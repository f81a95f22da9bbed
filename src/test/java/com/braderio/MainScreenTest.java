/*
 * Drives MainActivity under Robolectric and checks how its screen reacts: the web view's first
 * load and the restore of the last finished URL, the back key, the progress bar, the main menu,
 * the sub-menu, the address dialog, fullscreen mode with its floating assistant and tiny menu,
 * dragging the assistant, and links with non-web schemes. Before each test, setUp builds a fresh
 * activity through its whole start-up and idles the main looper, so posted work has run before any
 * check. Helpers click views and advance the paused looper clock, finish a page load by calling
 * the WebViewClient by hand, and pop intents the activity started. ShadowWebView loads nothing
 * itself, so every page event a test needs is fired explicitly.
 */
package com.braderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braderio.bean.Constants;
import com.braderio.databinding.ActivityMainBinding;
import com.braderio.databinding.IncludeMainMenuBinding;
import com.braderio.databinding.IncludeSubMenuBinding;
import com.braderio.download2.UrlPreferences;
import com.braderio.view.activity.DownLoadTaskActivity;
import com.braderio.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Kept so a test can take the activity through pause, stop and destroy before launching
     * another one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ActivityMainBinding binding;
    private WebView webView;
    private ShadowWebView shadowWebView;

    /**
     * Static so UploadTest can reuse it; it builds a separate activity and leaves this class's
     * fields untouched.
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main thread during start-up before the caller inspects the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and making it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        binding = activity.getBinding();
        webView = binding.webView;
        shadowWebView = shadowOf(webView);
    }

    /**
     * The 400 ms of looper time lets delayed work after a click finish, such as the sub-menu's
     * slide that later assertions read as its final translation.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Each call consumes one entry of the application's started-activity list, so calls must
     * follow the order in which the activity started them.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The shadow neither loads pages nor fires callbacks, so the URL is recorded with loadUrl and
     * onPageFinished is called directly. What the tests check is the activity's reaction to it,
     * such as saving the URL and updating the history buttons.
     */
    private void finishPage(String url) {
        webView.loadUrl(url);
        shadowWebView.getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sharing wraps the send intent in a chooser, so the text sits inside the chooser's
     * EXTRA_INTENT and not on the chooser itself.
     */
    private static String sharedText(Intent chooser) {
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void startLoadsHomePageThenTheSavedUrl() {
        // A fresh start loads HOME_PAGE, not a saved URL, and starts with the main menu visible,
        // the assistant hidden and mixed content never allowed.
        assertEquals(Constants.HOME_PAGE, shadowWebView.getLastLoadedUrl());
        assertEquals(View.VISIBLE, binding.mainMenu.getVisibility());
        assertEquals(View.GONE, binding.assistantView.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        finishPage("https://user.portal.example/forum");
        // Destroying the first activity and launching a second shows that the URL saved by
        // onPageFinished outlives the activity and is what the next start loads.
        controller.pause().stop().destroy();
        // The fields are re-pointed so that finishPage drives the new web view. The activity field
        // still holds the first activity, and the check below reads through it.
        webView = launch().getBinding().webView;
        shadowWebView = shadowOf(webView);
        assertEquals("https://user.portal.example/forum", shadowWebView.getLastLoadedUrl());
        finishPage("https://user.portal.example/forum/2");
        assertEquals("https://user.portal.example/forum/2", UrlPreferences.getUrl(activity));
    }

    @Test
    public void startLogsTheEnvironmentBanner() {
        // Exact equality on the message, so any change to the banner's wording breaks this test.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("****** AppEnvironment ******")));
    }

    /**
     * Bindings inflated here get no view model. executePendingBindings applies them at once, so
     * the checks see the views as they are with null variables: not clickable and with no
     * drawable.
     */
    @Test
    public void bindingsWithoutAViewModelLeaveTheirViewsOff() {
        LayoutInflater inflater = activity.getLayoutInflater();
        IncludeMainMenuBinding mainMenu = DataBindingUtil.inflate(inflater, R.layout.include_main_menu, null, false);
        mainMenu.executePendingBindings();
        assertFalse(mainMenu.backwardLayout.isClickable());
        assertNull(mainMenu.backwardIcon.getDrawable());
        IncludeSubMenuBinding subMenu = DataBindingUtil.inflate(inflater, R.layout.include_sub_menu, null, false);
        subMenu.executePendingBindings();
        assertNull(subMenu.icon.getDrawable());
        ActivityMainBinding main = DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
        main.executePendingBindings();
        // Child 0 of the tiny menu is its back button, as the fullscreen test shows; the check
        // depends on that child order.
        assertFalse(main.tinyMenu.getChildAt(0).isClickable());
    }

    @Test
    public void backKeyGoesBackInHistoryThenExitsOnDoublePress() {
        // With history present, the back key calls goBack instead of starting the exit sequence.
        shadowWebView.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowWebView.getGoBackInvocations());

        shadowWebView.setCanGoBack(false);
        // Without history, the first press only shows the toast and keeps the activity. The second
        // press, sent straight after, finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageProgressAndFinishDriveProgressBarAndHistoryButtons() {
        // A reported progress of 5 is expected to show as 10 on the bar, so the bar does not show
        // the raw value. This number must change with any change to how the activity maps
        // progress.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        assertEquals(10, binding.progressBar.getProgress());
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        // The bar is checked as gone only after 400 ms of looper time, which leaves room for any
        // delayed hide at 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, binding.progressBar.getVisibility());

        // The history buttons are not clickable before any page has finished. They are updated on
        // onPageFinished from canGoBack and canGoForward.
        assertFalse(activity.findViewById(R.id.lly_backward).isClickable());
        shadowWebView.setCanGoBack(true);
        finishPage("https://user.portal.example/thread/1");
        assertEquals("https://user.portal.example/thread/1", UrlPreferences.getUrl(activity));
        assertTrue(activity.findViewById(R.id.lly_backward).isClickable());
        // Forward stays off because the shadow's canGoForward was never set and stays false.
        assertFalse(activity.findViewById(R.id.lly_forward).isClickable());
        assertTrue(binding.tinyMenu.getChildAt(0).isClickable());
    }

    @Test
    public void mainMenuNavigatesSharesAndTogglesTheSubMenu() {
        // A different URL is loaded first, so the next check shows that the home click loaded
        // HOME_PAGE itself.
        webView.loadUrl("https://user.portal.example/a");
        click(R.id.lly_home);
        assertEquals(Constants.HOME_PAGE, shadowWebView.getLastLoadedUrl());

        shadowWebView.setCanGoBack(true);
        finishPage("https://user.portal.example/b");
        click(R.id.lly_backward);
        assertEquals(1, shadowWebView.getGoBackInvocations());

        click(R.id.lly_share);
        // The shared text is compared with whatever the web view reports as its current URL.
        assertEquals(webView.getUrl(), sharedText(nextStarted()));

        View subMenu = binding.subMenu;
        // The first drawer click opens the sub-menu: the mask shows and the sub-menu moves by one
        // pixel less than its height, so a height of 200 gives -199. The second click closes it
        // back to 0, and the third opens it again for the mask test.
        click(R.id.lly_drawer);
        assertEquals(View.VISIBLE, binding.mask.getVisibility());
        // The 0.5 tolerance absorbs float rounding in the animated translation.
        assertEquals(-subMenu.getHeight() + 1, subMenu.getTranslationY(), 0.5f);
        click(R.id.lly_drawer);
        assertEquals(View.GONE, binding.mask.getVisibility());
        assertEquals(0, subMenu.getTranslationY(), 0.5f);
        click(R.id.lly_drawer);
        // The mask has no id passed to click, so it is clicked directly and the same 400 ms of
        // looper time is run by hand.
        binding.mask.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, binding.mask.getVisibility());
        assertEquals(0, subMenu.getTranslationY(), 0.5f);
    }

    /**
     * A long click on the drawer opens an AlertDialog whose view has the EditText as its first
     * child. The positive button submits the text, and the helper returns the web view's last
     * loaded URL.
     */
    private String enterAddress(String address) {
        activity.findViewById(R.id.lly_drawer).performLongClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(address);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowWebView.getLastLoadedUrl();
    }

    @Test
    public void addressDialogLoadsWhatIsTyped() {
        assertEquals("http://example.org/a", enterAddress("example.org/a"));
        assertEquals("https://example.org/b", enterAddress("https://example.org/b"));
        assertEquals("https://example.org/b", enterAddress(""));
    }

    /**
     * Every entry is reached through the drawer. A gone mask afterwards shows that the entry's
     * click also closed the sub-menu.
     */
    private void openSubMenuAndClick(int id) {
        click(R.id.lly_drawer);
        click(id);
        assertEquals(View.GONE, binding.mask.getVisibility());
    }

    @Test
    public void subMenuEntriesActAndCloseTheSubMenu() {
        // The entry's child 0 is its icon and child 1 its label; the checks depend on that order.
        ViewGroup pictureMode = activity.findViewById(R.id.lly_picture_mode);
        ImageView icon = (ImageView) pictureMode.getChildAt(0);
        TextView label = (TextView) pictureMode.getChildAt(1);
        assertEquals(activity.getString(R.string.no_picture_mode), label.getText().toString());
        openSubMenuAndClick(R.id.lly_picture_mode);
        // The first click blocks network images and switches the label to exit_no_picture, the
        // icon to ic_eye and the toast to enter_no_picture_mode. The second click reverses all
        // four.
        assertTrue(webView.getSettings().getBlockNetworkImage());
        assertEquals(activity.getString(R.string.exit_no_picture), label.getText().toString());
        assertEquals(R.drawable.ic_eye, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.enter_no_picture_mode), ShadowToast.getTextOfLatestToast());
        openSubMenuAndClick(R.id.lly_picture_mode);
        assertFalse(webView.getSettings().getBlockNetworkImage());
        assertEquals(activity.getString(R.string.no_picture_mode), label.getText().toString());
        assertEquals(activity.getString(R.string.exit_no_picture_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_eye_disabled, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A cookie is set first so the clear entry can be shown to remove it as well as the cache
        // and history.
        CookieManager.getInstance().setCookie("https://user.portal.example", "sid=1");
        openSubMenuAndClick(R.id.lly_clear_cache);
        assertTrue(shadowWebView.wasClearCacheCalled());
        assertTrue(shadowWebView.wasClearHistoryCalled());
        assertNull(CookieManager.getInstance().getCookie("https://user.portal.example"));
        assertEquals(activity.getString(R.string.clear_cache_done), ShadowToast.getTextOfLatestToast());

        // The reload count is read first, so the check does not depend on reloads made earlier.
        int reloads = shadowWebView.getReloadInvocations();
        openSubMenuAndClick(R.id.lly_refresh);
        assertEquals(reloads + 1, shadowWebView.getReloadInvocations());

        openSubMenuAndClick(R.id.lly_down);
        // The download entry opens DownLoadTaskActivity by explicit component.
        assertEquals(DownLoadTaskActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Fullscreen hides the main menu and shows the floating assistant in its place.
        openSubMenuAndClick(R.id.lly_fullscreen);
        assertEquals(View.GONE, binding.mainMenu.getVisibility());
        assertEquals(View.VISIBLE, binding.assistantView.getVisibility());
    }

    @Test
    public void fullscreenAssistantOpensTheTinyMenuAndItsButtonsAct() {
        // Fullscreen is entered through the sub-menu, and a tap on the assistant shows the tiny
        // menu.
        click(R.id.lly_drawer);
        click(R.id.lly_fullscreen);
        binding.assistantView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.tinyMenu.getVisibility());

        shadowWebView.setCanGoBack(true);
        finishPage("https://user.portal.example/c");
        // By child index the tiny menu is back, reload, share, exit fullscreen, then downloads.
        // These clicks act at once, since their checks run without idling the looper.
        binding.tinyMenu.getChildAt(0).performClick();
        assertEquals(1, shadowWebView.getGoBackInvocations());

        int reloads = shadowWebView.getReloadInvocations();
        binding.tinyMenu.getChildAt(1).performClick();
        assertEquals(reloads + 1, shadowWebView.getReloadInvocations());
        binding.tinyMenu.getChildAt(2).performClick();
        assertEquals(webView.getUrl(), sharedText(nextStarted()));
        binding.tinyMenu.getChildAt(4).performClick();
        assertEquals(DownLoadTaskActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Child 3 leaves fullscreen: the main menu returns and both the assistant and the tiny
        // menu are gone.
        binding.assistantView.performClick();
        binding.tinyMenu.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.mainMenu.getVisibility());
        assertEquals(View.GONE, binding.assistantView.getVisibility());
        assertEquals(View.GONE, binding.tinyMenu.getVisibility());
    }

    /** Drags the assistant's centre to (toX, toY) in steps of at most 10 px and lets go. */
    private void dragAssistantTo(float toX, float toY) {
        View assistant = binding.assistantView;
        // The drag starts from the assistant's centre in the frame's own coordinates, which are
        // the coordinates the frame's touch events use.
        float x = assistant.getLeft() + assistant.getWidth() / 2f;
        float y = assistant.getTop() + assistant.getHeight() / 2f;
        // Steps is the distance over 10, rounded up. From a centre at (300, 500) to (64, 500) the
        // distance is 236, giving 24 moves of about 9.8 px each, 10 ms apart.
        int steps = (int) Math.ceil(Math.hypot(toX - x, toY - y) / 10);
        long down = SystemClock.uptimeMillis();
        binding.dragFrameLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= steps; step++) {
            // The position is interpolated from the start, so the last step lands exactly on the
            // target with no drift.
            binding.dragFrameLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10,
                    MotionEvent.ACTION_MOVE, x + (toX - x) * step / steps, y + (toY - y) * step / steps, 0));
        }
        binding.dragFrameLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 10,
                MotionEvent.ACTION_UP, toX, toY, 0));
        // One second of looper time lets any settling after release finish. The layout pass that
        // follows then makes getLeft and getTop report the final spot that the tests assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        binding.dragFrameLayout.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void assistantDraggedNearAnEdgeStaysOnThatEdge() {
        click(R.id.lly_drawer);
        click(R.id.lly_fullscreen);
        // A padding of 16 on every side puts each edge the assistant can settle on at 16 px inside
        // the frame.
        binding.dragFrameLayout.setPadding(16, 16, 16, 16);
        shadowOf(Looper.getMainLooper()).idle();
        View assistant = binding.assistantView;
        // Released with its left side at 64 - w/2 and its height unchanged, the assistant is
        // nearest the left edge and is expected to end with its left at the padding, 16.
        dragAssistantTo(64, assistant.getTop() + assistant.getHeight() / 2f);
        assertEquals(16, assistant.getLeft());

        // The centre at 26 + h/2 puts the top 10 px below the padded top, with the assistant
        // horizontally centred, so the top edge wins and the top is expected at 16.
        dragAssistantTo(binding.dragFrameLayout.getWidth() / 2f, 26 + assistant.getHeight() / 2f);
        assertEquals(16, assistant.getTop());

        // Released nearer to the bottom edge than to the left one.
        int height = binding.dragFrameLayout.getHeight();
        // The left side lands at 76, 60 px from the padding, and the bottom at height - 26, 10 px
        // from it, so the bottom is expected at height - 16.
        dragAssistantTo(76 + assistant.getWidth() / 2f, height - 26 - assistant.getHeight() / 2f);
        assertEquals(height - 16, assistant.getBottom());
    }

    @Test
    public void linksWithOtherSchemesOpenAppsOrTheMarket() {
        // An https link returns false, which leaves the web view to load it.
        WebViewClient client = shadowWebView.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://user.portal.example/d"));

        // A handler is registered for the tel: intent, so the activity can resolve one. It then
        // returns true and starts a VIEW intent carrying the same URI.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:123")), dialer);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals(Uri.parse("tel:123"), nextStarted().getData());

        // The intent: URI names a package with nothing installed to handle it, and the activity is
        // expected to open the market details page for that package.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        assertEquals(Uri.parse("market://details?id=com.example.scanner"), nextStarted().getData());

        // A malformed intent: URI is still consumed (true), and the expected toast text is
        // compared literally.
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent:#Intent;S.broken"));
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the main browser screen: a WebView plus bound menu flags, with native QQ and WeChat
 * login, file upload, downloads and image saving hooked into it. onViewAttached pulls the views
 * from the binding and wires everything in a fixed order, ending with loading the last saved URL.
 * MyWebViewClient intercepts the portal's oauth URLs, launches native login, and the LoginCallback
 * methods load the portal callback URL with the code and the stored postFix. File choosers store a
 * ValueCallback that the RxBus subscribers in initUploadCallback complete when the activity result
 * arrives. Page loads, progress and back-navigation state reach the layout only through the
 * ObservableField members.
 */
package com.braderio.viewmodel;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braderio.R;
import com.braderio.bean.Constants;
import com.braderio.databinding.ActivityMainBinding;
import com.braderio.download.FileDownloader;
import com.braderio.download.RetrofitClient;
import com.braderio.download2.DownloadManager;
import com.braderio.download2.FileShareHelper;
import com.braderio.download2.UrlPreferences;
import com.braderio.download2.ViewAnimator;
import com.braderio.marker.Marker;
import com.braderio.view.activity.DownLoadTaskActivity;
import com.braderio.view.dialog.LoadingDialog;
import com.braderio.view.dialog.PickerDialog;
import com.cyrimex.api.base.LoginType;
import com.cyrimex.api.listener.QqLoginListener;
import com.cyrimex.api.listener.WeChatLoginListener;
import com.cyrimex.api.login.LoginCallback;
import com.cyrimex.api.login.LoginFacade;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.ganguo.library.AppManager;
import io.ganguo.library.rx.RxVMLifecycle;
import io.ganguo.library.rx.bus.RxBus;
import io.ganguo.library.viewmodel.BaseViewModel;
import io.ganguo.library.viewmodel.ViewModelHelper;
import io.ganguo.library.viewmodel.view.ActivityInterface;
import io.ganguo.utils.common.ToastHelper;
import io.ganguo.utils.util.UiThreadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Is the login callback for the QQ and WeChat listeners and the data-binding target for
 * activity_main, so every public ObservableField and on* method here is reachable from the layout.
 */
public class MainViewModel extends BaseViewModel<ActivityInterface<ActivityMainBinding>> implements LoginCallback {

    /**
     * Holds the part of the intercepted oauth URL after its type prefix; it must be set in
     * shouldOverrideUrlLoading before login starts, because both success callbacks append it to
     * the callback URL they load.
     */
    private String postFix;

    private final String TAG = "BRADERIO";

    /**
     * Completes WeChat login by loading the portal callback with the returned code, the app id and
     * postFix, so the web session finishes sign-in; the dialog shown by tryWechatLogin is
     * dismissed here.
     */
    @Override
    public void onWeChatLoginSuccess(String code) {
        String url = "https://user.portal.example/callback.php?type=weixin&code=" + code + "&appid=" + Constants.WECHAT_APPID + postFix;
        webView.loadUrl(url);
        hideLoadingDialog();
        ToastHelper.showMessage(getContext(), getContext().getResources().getString(R.string.login_success));
    }

    /**
     * Same flow as the WeChat case, but only the code and the QQ app id go into the URL; openId
     * and token are not passed on.
     */
    @Override
    public void onQqLoginSuccess(String openId, String code, String token) {
        String url = "https://user.portal.example/callback.php?type=qq&code=" + code + "&appid=" + Constants.QQ_APPID + postFix;
        webView.loadUrl(url);
        hideLoadingDialog();
        ToastHelper.showMessage(getContext(), getContext().getResources().getString(R.string.login_success));
    }

    public void onSinaLoginSuccess(String uid, String accessToken) {
    }

    /**
     * Both failure and cancel only toast and dismiss the loading dialog, so the WebView stays on
     * the page that started the login.
     */
    @Override
    public void onLoginFailed(LoginType loginType, String message) {
        ToastHelper.showMessage(getContext(), message);
        hideLoadingDialog();
    }

    @Override
    public void onLoginCancel(LoginType loginType) {
        ToastHelper.showMessage(getContext(), getContext().getResources().getString(R.string.login_cancel));
        hideLoadingDialog();
    }

    public QqLoginListener qqLoginListener;
    public WeChatLoginListener weChatLoginListener;
    /**
     * Shows the dim overlay behind the open sub menu; a tap on it runs onCloseMenu through
     * onMaskClick.
     */
    public ObservableField<Boolean> maskVisible = new ObservableField<>(false);
    /**
     * Fullscreen state: assistantVisible true with mainMenuVisible false hides the main menu, and
     * onExitFullscreen restores both.
     */
    public ObservableField<Boolean> assistantVisible = new ObservableField<>(false);
    public ObservableField<Boolean> tinyMenuVisible = new ObservableField<>(false);
    /**
     * Starts on the disabled icon and is only refreshed after a page finishes, through the
     * check_back_forward_signal subscriber.
     */
    public ObservableField<Integer> backwardBackground = new ObservableField<>(R.drawable.ic_backward_white_disable);
    public ObservableField<Boolean> backwardClickable = new ObservableField<>(false);
    public ObservableField<Boolean> mainMenuVisible = new ObservableField<>(true);
    public ObservableField<Boolean> progressBarVisible = new ObservableField<>(false);
    /**
     * Starts at 10, the floor the progress handlers reset to, so the bar never shows less than ten
     * percent.
     */
    public ObservableField<Integer> progress = new ObservableField<>(10);

    private MainMenuViewModel mainMenuViewModel;

    private FileDownloader callBack;

    private SubMenuViewModel subMenuViewModel;
    WebView webView;
    private LinearLayout mainMenu;

    /**
     * True while the sub menu is slid out; toggleSubMenu, onShareClick and onCloseMenu all read it
     * to pick the animation direction and must keep it in step with the view.
     */
    boolean isSubMenuOpened = false;
    LinearLayout subMenu;
    private LinearLayout tinyMenu;

    private Marker service;

    private Action0 onDrawerClick;
    private Action0 onFullscreenClick;
    private Action0 onShareClick;
    private Action0 onCloseMenu;

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_main;
    }

    MyWebViewClient client;

    /**
     * Pending upload target for the single-Uri openFileChooser path; it is completed and cleared
     * by the upload_file_signal subscriber.
     */
    ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-Uri target for the onShowFileChooser path; it is completed and cleared by the
     * upload_file_above_l_signal subscriber.
     */
    ValueCallback<Uri[]> uploadCallbackL;

    /**
     * Order matters: the Action0 fields must exist before the menus are built, because the menu
     * view models capture them, and the login listeners must exist before the WebView can route
     * oauth URLs to them.
     */
    @Override
    public void onViewAttached(View view) {
        mainMenu = getView().getBinding().mainMenu;
        subMenu = getView().getBinding().subMenu;
        tinyMenu = getView().getBinding().tinyMenu;
        webView = getView().getBinding().webView;
        initService();
        initActions();
        initListeners();
        initUploadCallback();
        initMainMenu(mainMenu);
        initSubMenu(subMenu);
        initTinyMenu(tinyMenu);
        initWebView(webView);
    }

    private LoadingDialog loadingDialog;

    /**
     * Dropping the reference after dismissing lets showLoadingDialog create a fresh dialog for the
     * next login attempt.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds the menu callbacks shared by the main and sub menus; closing animates the sub menu
     * from minus its height back to 0, the reverse of how toggleSubMenu opens it.
     */
    private void initActions() {
        onDrawerClick = () -> toggleSubMenu();
        onFullscreenClick = () -> {
            assistantVisible.set(true);
            mainMenuVisible.set(false);
        };
        // Shares the current page's title and URL, then closes the sub menu and mask if it was
        // open.
        onShareClick = () -> {
            FileShareHelper.share(webView.getTitle(), webView.getUrl());
            if (isSubMenuOpened) {
                ViewAnimator.animateTranslationY(subMenu, 300, -subMenu.getHeight(), 0);
                isSubMenuOpened = false;
                maskVisible.set(false);
            }
        };
        // Unlike share, this hides the mask even when the sub menu is closed, so a mask tap always
        // clears it.
        onCloseMenu = () -> {
            if (isSubMenuOpened) {
                ViewAnimator.animateTranslationY(subMenu, 300, -subMenu.getHeight(), 0);
                isSubMenuOpened = false;
            }
            maskVisible.set(false);
        };
    }

    private void initListeners() {
        qqLoginListener = new QqLoginListener(this);
        weChatLoginListener = new WeChatLoginListener(this);
    }

    /**
     * Besides the menu actions, a long press on the drawer button opens linkDialog for typing an
     * address by hand.
     */
    private void initMainMenu(ViewGroup container) {
        mainMenuViewModel = new MainMenuViewModel(webView).onAction(onDrawerClick, onShareClick, onCloseMenu);
        ViewModelHelper.bind(container, mainMenuViewModel);
        mainMenuViewModel.getView().getBinding().drawerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                linkDialog();
                return true;
            }
        });
    }

    private void initService() {
        service = RetrofitClient.getService(Marker.class);
    }

    private void initSubMenu(ViewGroup container) {
        subMenuViewModel = new SubMenuViewModel(webView).onAction(onFullscreenClick, onDrawerClick);
        ViewModelHelper.bind(container, subMenuViewModel);
    }

    /**
     * The container argument is not used; it only subscribes to check_back_forward_signal, sent by
     * onPageFinished, and recomputes the back button's icon and clickability from
     * webView.canGoBack().
     */
    private void initTinyMenu(ViewGroup container) {
        RxBus.getDefault().receiveEvent(Boolean.class, "check_back_forward_signal").compose(RxVMLifecycle.<Boolean>bindViewModel(this)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                backwardBackground.set(webView.canGoBack() ? R.drawable.ic_backward_white : R.drawable.ic_backward_white_disable);
                backwardClickable.set(webView.canGoBack());
            }
        });
    }

    /**
     * Completes the pending file chooser callbacks from an activity-result Intent delivered over
     * RxBus; the RxVMLifecycle binding ends each subscription with this view model.
     */
    private void initUploadCallback() {
        RxBus.getDefault().receiveEvent(Intent.class, "upload_file_signal")
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent data) {
                        if (uploadCallback != null) {
                            // A null Intent, such as a cancelled chooser, still answers the
                            // callback with null so the page can start another upload.
                            uploadCallback.onReceiveValue(data == null ? null : data.getData());
                            uploadCallback = null;
                        }
                    }
                });
        RxBus.getDefault().receiveEvent(Intent.class, "upload_file_above_l_signal")
                .compose(RxVMLifecycle.bindViewModel(this))
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent data) {
                        if (uploadCallbackL != null) {
                            if (data == null) {
                                uploadCallbackL.onReceiveValue(null);
                            } else {
                                String dataString = data.getDataString();
                                ClipData clipData = data.getClipData();
                                Uri[] results = null;
                                // Several picked files arrive as ClipData items, one Uri each; a
                                // single pick comes through the data string instead.
                                if (clipData != null) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                                // When a data string is present it replaces any ClipData results
                                // with that one Uri.
                                if (dataString != null)
                                    results = new Uri[]{Uri.parse(dataString)};
                                uploadCallbackL.onReceiveValue(results);
                            }
                            // Cleared after answering so a later activity result cannot reuse a
                            // callback that was already given a value.
                            uploadCallbackL = null;
                        }
                    }
                });
    }


    /**
     * Sets up storage paths, settings, clients and listeners, then loads the URL saved by the last
     * onPageFinished.
     */
    private void initWebView(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Cache and database paths live under a BRADERIO folder on external storage, the same
        // folder name the download code uses.
        File direct = new File(Environment.getExternalStorageDirectory(), "BRADERIO");
        if (!direct.exists()) {
            direct.mkdir();
        }
        File cacheFile = new File(direct, "webviewCache.db");
        File databaseFile = new File(direct, "webview.db");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        if (!databaseFile.exists()) {
            databaseFile.mkdirs();
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCachePath(cacheFile.getAbsolutePath());
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getSettings().setDatabasePath(databaseFile.getAbsolutePath());
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a marker to the default user agent so pages served to this app can tell it apart
        // from a plain browser.
        webView.getSettings().setUserAgentString(userAgent + " -appclient");

        webView.setLongClickable(false);
        webView.setPadding(0, 0, 0, 0);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The chrome client drives the progress bar and file choosers; the view client handles
        // oauth and non-web URLs and saves the URL of each finished page.
        webView.setWebChromeClient(new MyWebChromeClient());
        client = new MyWebViewClient();
        webView.setWebViewClient(client);

        webView.setDownloadListener(new MyDownloadListener());

        webView.loadUrl(UrlPreferences.getUrl(getContext()));

        // Long-press handling only for images: it returns true for image hits so the press is
        // consumed, and false otherwise so the WebView keeps its default behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean flag = false;
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    String s[] = {"保存图片到本地"};
                    builder.setItems(s, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片的路径
                            final String url = hitTestResult.getExtra();
                            //下载图片
                            switch (which) {
                                case 0:
                                    // saveImage downloads over the network, so it runs on a new
                                    // thread; its outcome toasts are posted back to the UI thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveImage(url);
                                        }
                                    }).start();
                                    break;
                            }
                        }
                    });
                    builder.show();
                    flag = true;
                }
                return flag;
            }
        });
    }

    class MyWebChromeClient extends WebChromeClient {

        /**
         * Maps progress to the bar: below 10 shows 10, 10 to 89 shows the raw value, and 90 or
         * more jumps to 100, then hides the bar and resets it to 10 after 300 ms. For example 95
         * shows 100 and then disappears.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress < 10) {
                progressBarVisible.set(true);
                progress.set(10);
            } else if (newProgress < 90) {
                progressBarVisible.set(true);
                progress.set(newProgress);
            } else {
                progress.set(100);
                UiThreadHelper.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBarVisible.set(false);
                        progress.set(10);
                    }
                }, 300);
            }
        }

        /**
         * Images go to the in-app PickerDialog; any other type stores the callback and starts a
         * system chooser with request code 11, answered later by the upload_file_above_l_signal
         * subscriber. It always returns true, claiming the request.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 显示选择图片控件
                if (fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                    showChooseDialog(filePathCallback);
                } else {
                    uploadCallbackL = filePathCallback;
                    getView().getActivity().startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), getContext().getResources().getString(R.string.choose_app_to_launch)), 11);
                }
            }
            return true;
        }

        /**
         * The openFileChooser overloads chain down to the three-argument form, passing a null
         * accept type and an empty capture value.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, null);
        }

        public void openFileChooser(ValueCallback uploadFiles, String acceptType) {
            openFileChooser(uploadFiles, acceptType, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captures) {
            if ("image/*".equals(acceptType)) {
                openChooseDialog(uploadFile);
            } else {
                uploadCallback = uploadFile;
                openNativeChooseDialog("*/*");
            }
        }

        private void showChooseDialog(final ValueCallback<Uri[]> uploadFiles) {
            new PickerDialog(getContext()).onPicked(new Action1<File>() {
                @Override
                public void call(File file) {
                    // A dismissed picker yields null, which is sent as an empty array rather than
                    // null.
                    uploadFiles.onReceiveValue(file == null ? new Uri[]{} : new Uri[]{Uri.fromFile(file)});
                }
            }).show();
        }

        private void openChooseDialog(final ValueCallback<Uri> uploadFile) {
            new PickerDialog(getContext()).onPicked(new Action1<File>() {
                @Override
                public void call(File file) {
                    uploadFile.onReceiveValue(file == null ? null : Uri.fromFile(file));
                }
            }).show();
        }

        /**
         * Request code 11 matches the one used in onShowFileChooser.
         */
        private void openNativeChooseDialog(String type) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);
            getView().getActivity().startActivityForResult(Intent.createChooser(i, getContext().getResources().getString(R.string.choose_app_to_launch)), 11);
        }
    }


    /**
     * For URLs outside the web schemes, it parses them as intent URIs and hands them to another
     * app or to the market. The only caller passes true, and tracing every branch shows that any
     * non-web URL then returns true and is never loaded in the WebView, while web URLs return
     * false.
     */
    private boolean shouldOverrideUrlLoadingByAppInternal(WebView view, String url, boolean ignoreUnknownUrlChange) {
        boolean overrideUrl = false;
        if (!isAcceptedScheme(url)) {
            Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                ToastHelper.showMessage(getContext(), "未安装应用");
                return ignoreUnknownUrlChange;
            }
            // Clearing the component and selector makes the intent resolve by its action, data and
            // categories only, not by a component named inside the URL.
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }

            // When nothing can handle the intent, it falls back to the market page for the package
            // named in the intent URI, if one was given.
            if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                if (tryHandleByMarket(intent))
                    overrideUrl = true;
                else if (ignoreUnknownUrlChange)
                    overrideUrl = true;
            } else {
                try {
                    getContext().startActivity(intent);
                    overrideUrl = true;
                } catch (ActivityNotFoundException ex) {
                    ToastHelper.showMessage(getContext(), "未安装应用");
                    overrideUrl = ignoreUnknownUrlChange;
                }
            }
        }
        return overrideUrl;
    }

    private boolean tryHandleByMarket(Intent intent) {
        boolean handled = false;
        String packageId = intent.getPackage();
        if (packageId != null) {
            Uri marketUri = Uri.parse("market://details?id=" + packageId);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                getContext().startActivity(marketIntent);
                handled = true;
            } catch (ActivityNotFoundException e) {
                ToastHelper.showMessage(getContext(), "未安装应用");
            }
        }
        return handled;
    }

    /**
     * Matches http, https, ftp or file followed by ://, the inline, data, about or javascript
     * schemes followed by a colon, or any text with a colon later followed by an @; the match is
     * case-insensitive.
     */
    private final Pattern ACCEPTED_URI_SCHEME = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    private boolean isAcceptedScheme(String url) {
        url = url.toLowerCase();
        return ACCEPTED_URI_SCHEME.matcher(url).matches();
    }

    class MyDownloadListener implements DownloadListener {

        /**
         * Takes the last URL path segment, then prefers the text after filename= in
         * Content-Disposition with quotes removed. For example, attachment; filename="b.pdf" gives
         * b.pdf. baseName then drops any path before the final slash or backslash.
         */
        private String getFileName(String url, String disposition) {
            String filename = url.substring(url.lastIndexOf('/') + 1, url.length());
            if (!(disposition == null || disposition.equals(""))) {
                final String keyWord = "filename=";
                int index = disposition.indexOf(keyWord);
                if (index != -1) {
                    filename = disposition.substring(index + keyWord.length(), disposition.length());
                    filename = filename.replace("\"", "");
                }
            }
            return baseName(filename);
        }

        /**
         * Both separators are checked; with neither present lastIndexOf gives -1, so cut + 1 is 0
         * and the whole name is kept.
         */
        private String baseName(String name) {
            int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            return name.substring(cut + 1);
        }

        private void initFileCallback(String file_name) {
            callBack = new FileDownloader(Environment.getExternalStorageDirectory() + File.separator + "BRADERIO", file_name) {
                @Override
                protected void progress(long completeByte, long totalByte) {
                    int progr = (int) Math.round(completeByte * 1.0 / totalByte * 100);
                    if (progr < 10) {
                        progressBarVisible.set(true);
                        progress.set(10);
                    } else if (progr < 90) {
                        progressBarVisible.set(true);
                        progress.set(progr);
                    } else {
                        progress.set(100);
                        UiThreadHelper.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBarVisible.set(false);
                                progress.set(10);
                            }
                        }, 300);
                    }
                }
            };
        }

        /**
         * Without the storage permission it only requests it (code 10, with a rationale dialog)
         * and toasts; the download is not queued, so the user has to start it again after
         * granting.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (!AndPermission.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AndPermission.with(getView().getActivity())
                        .requestCode(10)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(getView().getActivity())
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(getContext(), rationale).show();
                            }
                        })
                        .send();
                ToastHelper.showMessage(getContext(), getContext().getResources().getString(R.string.unauthorized_please_retry_after_authorization));
            } else {
                ToastHelper.showMessage(getContext(), "开始下载文件");
                String fileName = getFileName(url, contentDisposition);
                // Queued through the app's own download2 DownloadManager, not the platform one.
                DownloadManager.getInstance().enqueue(url, fileName);
            }

        }
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * The QQ and WeChat oauth URLs are caught by their prefix, and the remainder is kept in
         * postFix for the callback URL. If the native client is missing, the try method returns
         * false and the WebView loads the oauth page itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean state = false;
            if (url.contains("https://user.portal.example/oauth.php?type=qq")) {
                // For example, a URL ending in ?type=qq&state=1 leaves &state=1 in postFix.
                postFix = url.replace("https://user.portal.example/oauth.php?type=qq", "");
                state = tryQqLogin();
            } else if (url.contains("https://user.portal.example/oauth.php?type=weixin")) {
                postFix = url.replace("https://user.portal.example/oauth.php?type=weixin", "");
                state = tryWechatLogin();
            } else {
                state = shouldOverrideUrlLoadingByAppInternal(view, url, true);
            }
            return state;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Saving every finished URL lets initWebView reopen the last page on the next launch;
            // the signal then refreshes the back button.
            UrlPreferences.setUrl(getContext(), url);
            RxBus.getDefault().send(true, "check_back_forward_signal");
        }

        /**
         * getPackageInfo throws when the client package is not installed, which leads to the catch
         * block and a false result. Otherwise the loading dialog is shown and login starts, with
         * the result arriving through the LoginCallback methods.
         */
        private boolean tryWechatLogin() {
            boolean status = false;
            try {
                PackageManager packageManager = getContext().getPackageManager();
                packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_PROVIDERS);
                status = true;
                showLoadingDialog(R.string.rising_wechat_client);
                LoginFacade.loginWeChat(getView().getActivity(), weChatLoginListener);
                Log.e(TAG, "Wechat client available");
            } catch (Exception e) {
                Log.e(TAG, "Wechat client unavailable");
                status = false;
            }
            return status;
        }

        private boolean tryQqLogin() {
            boolean status = false;
            try {
                PackageManager packageManager = getContext().getPackageManager();
                packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
                status = true;
                showLoadingDialog(R.string.rising_qq_client);
                LoginFacade.loginQq(getView().getActivity(), qqLoginListener);
                Log.e(TAG, "QQ client available");
            } catch (Exception e) {
                Log.e(TAG, "QQ client unavailable");
                status = false;
            }
            return status;
        }
    }

    /**
     * Overwrites any previous reference, and hideLoadingDialog is the only place that clears it.
     */
    private void showLoadingDialog(@StringRes int msg) {
        loadingDialog = new LoadingDialog(getContext(), getContext().getResources().getString(msg));
        loadingDialog.show();
    }

    AlertDialog dialog;
    EditText linkEdit;

    public void linkDialog() {
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 20;
            params.rightMargin = 20;
            params.leftMargin = 20;
            params.topMargin = 20;
            linkEdit = new EditText(getContext());
            linkEdit.setLayoutParams(params);
            layout.addView(linkEdit);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("请输入地址");
            builder.setView(layout);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!linkEdit.getText().toString().equals("")) {
                        String url = linkEdit.getText().toString();
                        if (!linkEdit.getText().toString().startsWith("http")) {
                            url = "http://" + url;
                        }
                        webView.loadUrl(url);
                    }
                }
            });
            builder.setNegativeButton("取消", null);
            dialog = builder.create();
        }
        dialog.show();
    }

    /**
     * Animates from the current position to the other state: closed goes from 0 to 1 minus the
     * height, open goes back to 0. For example, a height of 200 slides between 0 and -199. The
     * flag and mask then flip together.
     */
    final void toggleSubMenu() {
        ViewAnimator.animateTranslationY(subMenu, 300,
                isSubMenuOpened ? -subMenu.getHeight() + 1 : 0,
                !isSubMenuOpened ? -subMenu.getHeight() + 1 : 0);
        isSubMenuOpened = !isSubMenuOpened;
        maskVisible.set(isSubMenuOpened);
    }

    /**
     * Requests the body unencoded so decodeStream gets plain image bytes; any failure returns
     * null, which saveImage reports as a failed save.
     */
    public Bitmap getImageBitmap(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            is = connection.getInputStream();
            Log.d("文件大小", "" + is.available());
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            if (connection != null) connection.disconnect();
        }
        return bitmap;
    }

    /**
     * Called on a background thread, so every toast is posted to the UI thread. The file name is
     * the current time to the second in a fixed fourteen-digit pattern, plus .jpg.
     */
    public void saveImage(String imageurl) {
        try {
            final Bitmap mBitmap = getImageBitmap(imageurl);
            if (mBitmap != null) {
                String bitName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                String fileName = bitName + ".jpg";
                save2Album(mBitmap, fileName);
            } else {
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into DownloadManager.downloadDir, creating the
     * folder first if needed.
     */
    private void save2Album(Bitmap mBitmap, String fileName) {

        File file = new File(DownloadManager.downloadDir, fileName);
        FileOutputStream fos = null;
        try {
            file.getParentFile().mkdirs();
            if (!file.exists())
                file.createNewFile();

            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    public void onDown() {
        Intent intent = new Intent(getContext(), DownLoadTaskActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Hides the tiny menu first; the back button can only be pressed when backwardClickable says
     * there is history.
     */
    public void onBackward() {
        tinyMenuVisible.set(false);
        webView.goBack();
    }

    public void onShare() {
        tinyMenuVisible.set(false);
        FileShareHelper.share(webView.getTitle(), webView.getUrl());
    }

    /**
     * Null-checked because the mask can be tapped before initActions has run.
     */
    public void onMaskClick() {
        if (onCloseMenu != null)
            onCloseMenu.call();
    }

    /**
     * Undoes onFullscreenClick and fades the main menu in from transparent over 300 ms.
     */
    public void onExitFullscreen() {
        tinyMenuVisible.set(false);
        assistantVisible.set(false);
        mainMenuVisible.set(true);
        ObjectAnimator mEnterFull = ObjectAnimator.ofFloat(mainMenu, "alpha", 0.0f, 1.0f);
        mEnterFull.setDuration(300);
        mEnterFull.start();
    }

    public void onRefresh() {
        webView.reload();
    }

    public void toggleTinyMenu() {
        tinyMenuVisible.set(!tinyMenuVisible.get());
    }

    /**
     * Walks back through WebView history first; only at the first page does it defer to
     * AppManager's double-press exit.
     */
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            AppManager.exitByDoublePressed(getContext());
        }
    }

    /**
     * Pauses, destroys and drops the WebView; any later call that reaches webView, such as a
     * queued subscriber, would find it null.
     */
    @Override
    public void onDestroy() {
        webView.onPause();
        webView.destroy();
        webView = null;
    }
}

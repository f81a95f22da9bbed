/*
 * Drives the small sub-menu over a WebView, offering fullscreen, a no-picture mode, cache and
 * cookie clearing, reload and opening the download task screen. The picture-mode icon and text
 * fields are created when the view attaches, so the toggle needs the view attached first. Each tap
 * runs its action and then calls the close callback set through onAction.
 */
package com.braderio.viewmodel;

import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.braderio.R;
import com.braderio.databinding.IncludeSubMenuBinding;
import com.braderio.view.activity.DownLoadTaskActivity;

import io.ganguo.library.viewmodel.BaseViewModel;
import io.ganguo.library.viewmodel.view.ViewInterface;
import io.ganguo.utils.common.ToastHelper;

import rx.functions.Action0;

/**
 * 小尺寸的子菜单
 */

public class SubMenuViewModel extends BaseViewModel<ViewInterface<IncludeSubMenuBinding>> {
    WebView webView;

    /**
     * Created in onViewAttached, so they are null until then.
     */
    public ObservableField<Integer> picModeIcon;
    public ObservableField<String> picModeText;

    public SubMenuViewModel(WebView webView) {
        this.webView = webView;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_sub_menu;
    }

    Action0 onFullscreenClick;

    Action0 onCloseSubMenu;

    public SubMenuViewModel onAction(Action0 onFullscreenClick, Action0 onCloseSubMenu) {
        this.onFullscreenClick = onFullscreenClick;
        this.onCloseSubMenu = onCloseSubMenu;
        return this;
    }

    @Override
    public void onViewAttached(View view) {
        // Initial icon and text match blockImage starting out false.
        picModeIcon = new ObservableField<>(R.drawable.ic_eye_disabled);
        picModeText = new ObservableField<>(getContext().getResources().getString(R.string.no_picture_mode));

        // The download entry gets this model's listener directly here, so a tap on it also runs
        // the shared close callback.
        view.findViewById(R.id.lly_down).setOnClickListener(getClickListener());
    }

    /**
     * Current no-picture state; togglePicMode flips it and pushes it into the WebView settings and
     * the bound icon and text.
     */
    private boolean blockImage = false;

    /**
     * Clears cache, form data and history, then reloads so the page is fetched again without the
     * cleared data.
     */
    final void clearCache() {
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.reload();
    }

    /**
     * API 22 and later use removeAllCookies plus flush; older versions clear through
     * CookieSyncManager and sync afterwards.
     */
    @SuppressWarnings("deprecation")
    final void clearCookie() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMgr = CookieSyncManager.createInstance(getContext());
            cookieSyncMgr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMgr.stopSync();
            cookieSyncMgr.sync();
        }
    }

    /**
     * Starting from false, one tap blocks network images, switches to the enabled eye icon and the
     * exit text, shows the enter toast and reloads; a second tap reverses each step.
     */
    final void togglePicMode() {
        blockImage = !blockImage;
        webView.getSettings().setBlockNetworkImage(blockImage);
        picModeIcon.set(blockImage ? R.drawable.ic_eye : R.drawable.ic_eye_disabled);
        picModeText.set(getContext().getResources().getString(blockImage ? R.string.exit_no_picture : R.string.no_picture_mode));
        ToastHelper.showMessage(getContext(), getContext().getResources().getString(blockImage ? R.string.enter_no_picture_mode : R.string.exit_no_picture_mode));
        webView.reload();
    }

    /**
     * A fresh listener is built on each call, and all of them share this view model's state.
     */
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lly_fullscreen:
                        if (onFullscreenClick != null) onFullscreenClick.call();
                        break;
                    case R.id.lly_picture_mode:
                        togglePicMode();
                        break;
                    case R.id.lly_clear_cache:
                        clearCache();
                        // Cookies are cleared along with the cache before the single completion
                        // toast is shown.
                        clearCookie();
                        ToastHelper.showMessage(getContext(), getContext().getResources().getString(R.string.clear_cache_done));
                        break;
                    case R.id.lly_refresh:
                        webView.reload();
                        break;
                    case R.id.lly_down:
                        Intent intent = new Intent(getContext(), DownLoadTaskActivity.class);
                        getContext().startActivity(intent);
                        break;
                }
                // Runs after every branch, including ids not listed, so any tap handled here
                // closes the sub-menu.
                if (onCloseSubMenu != null) onCloseSubMenu.call();
            }
        };
    }
}

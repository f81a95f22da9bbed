/*
 * Drives the large main menu over a WebView: back and forward buttons are enabled and iconed from
 * the WebView's history, and taps either navigate the WebView or hand off to callbacks set by the
 * host. The host wires its callbacks with onAction; history state is refreshed whenever an RxBus
 * signal arrives while the view is attached, and the subscription is released in onDestroy.
 */
package com.braderio.viewmodel;

import android.databinding.ObservableField;
import android.view.View;
import android.webkit.WebView;

import com.braderio.R;
import com.braderio.bean.Constants;
import com.braderio.databinding.IncludeMainMenuBinding;

import io.ganguo.library.rx.bus.RxBus;
import io.ganguo.library.viewmodel.BaseViewModel;
import io.ganguo.library.viewmodel.view.ViewInterface;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 大尺寸的主菜单
 */

public class MainMenuViewModel extends BaseViewModel<ViewInterface<IncludeMainMenuBinding>> {

    WebView webView;

    /**
     * Start disabled and stay so until the first refresh signal arrives.
     */
    public ObservableField<Boolean> backwardClickable = new ObservableField<>(false);
    public ObservableField<Boolean> forwardClickable = new ObservableField<>(false);
    public ObservableField<Integer> backwardBackground = new ObservableField<>(R.drawable.ic_backward_disabled);
    public ObservableField<Integer> forwardBackground = new ObservableField<>(R.drawable.ic_forward_disabled);

    public MainMenuViewModel(WebView webView) {
        this.webView = webView;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.include_main_menu;
    }

    /**
     * The clickable flag and the icon for each direction are set from the same WebView query, so
     * the icon always matches whether the button works.
     */
    final void updateClickAbility() {
        backwardClickable.set(webView.canGoBack());
        backwardBackground.set(webView.canGoBack() ? R.drawable.ic_backward : R.drawable.ic_backward_disabled);
        forwardClickable.set(webView.canGoForward());
        forwardBackground.set(webView.canGoForward() ? R.drawable.ic_forward : R.drawable.ic_forward_disabled);
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home, back and forward navigate and then close the menu; drawer and share only
                // call their callbacks and leave closing to the host.
                switch (v.getId()) {
                    case R.id.lly_drawer:
                        if (onDrawerClick != null) onDrawerClick.call();
                        break;
                    case R.id.lly_home:
                        webView.loadUrl(Constants.HOME_PAGE);
                        if (onCloseMenu != null) onCloseMenu.call();
                        break;
                    case R.id.lly_backward:
                        webView.goBack();
                        if (onCloseMenu != null) onCloseMenu.call();
                        break;
                    case R.id.lly_forward:
                        webView.goForward();
                        if (onCloseMenu != null) onCloseMenu.call();
                        break;
                    case R.id.lly_share:
                        if (onShareClick != null) onShareClick.call();
                        break;
                }
            }
        };
    }

    Action0 onDrawerClick;

    Action0 onShareClick;

    Action0 onCloseMenu;

    /**
     * Returns this so it can be chained after construction; any callback may be null and is then
     * skipped on click.
     */
    public MainMenuViewModel onAction(Action0 onDrawerClick, Action0 onShareClick, Action0 onCloseMenu) {
        this.onDrawerClick = onDrawerClick;
        this.onShareClick = onShareClick;
        this.onCloseMenu = onCloseMenu;
        return this;
    }

    private Subscription clickableSub;

    @Override
    public void onViewAttached(View view) {
        // The Boolean payload is ignored; any event on this channel just triggers a fresh read of
        // the WebView's history.
        clickableSub = RxBus.getDefault().receiveEvent(Boolean.class, "check_back_forward_signal").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                updateClickAbility();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the subscription so later signals no longer touch this view model or its WebView.
        RxBus.unSubscribe(clickableSub);
    }
}

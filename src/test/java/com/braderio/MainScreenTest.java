package com.braderio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.braderio.bean.Constants;
import com.braderio.download2.UrlPreferences;
import com.braderio.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void startLoadsHomePageThenTheSavedUrl() {
        MainActivity first = launch();
        assertEquals(Constants.HOME_PAGE, shadowOf(first.getBinding().webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, first.getBinding().mainMenu.getVisibility());
        assertEquals(View.GONE, first.getBinding().assistantView.getVisibility());

        UrlPreferences.setUrl(RuntimeEnvironment.getApplication(), "https://user.portal.example/forum");
        MainActivity later = launch();
        assertEquals("https://user.portal.example/forum", shadowOf(later.getBinding().webView).getLastLoadedUrl());
    }
}

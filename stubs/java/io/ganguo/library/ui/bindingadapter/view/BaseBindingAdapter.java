// Stand-in for the io.ganguo Android library (not served by any registry): view binding adapters.
package io.ganguo.library.ui.bindingadapter.view;

import android.view.View;

public class BaseBindingAdapter {

    public static void visible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}

// Stand-in for the io.ganguo Android library (not served by any registry): an activity as a view.
package io.ganguo.library.viewmodel.view;

import android.app.Activity;

public interface ActivityInterface<B> extends ViewInterface<B> {
    Activity getActivity();
}

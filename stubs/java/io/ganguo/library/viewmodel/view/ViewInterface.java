// Stand-in for the io.ganguo Android library (not served by any registry): a view model's view.
package io.ganguo.library.viewmodel.view;

import android.content.Context;

public interface ViewInterface<B> {
    B getBinding();

    Context getContext();
}

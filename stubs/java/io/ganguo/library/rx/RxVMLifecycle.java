// Stand-in for the io.ganguo Android library (not served by any registry): ties a stream to a
// view model's life.
package io.ganguo.library.rx;

import io.ganguo.library.viewmodel.BaseViewModel;
import rx.Observable;

public class RxVMLifecycle {

    public static <T> Observable.Transformer<T, T> bindViewModel(final BaseViewModel viewModel) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(viewModel.destroyEvent());
            }
        };
    }
}

// Stand-in for the io.ganguo Android library (not served by any registry): the view model base.
package io.ganguo.library.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.view.View;

import io.ganguo.library.viewmodel.view.ViewInterface;
import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BaseViewModel<V extends ViewInterface> extends BaseObservable {
    private final PublishSubject<Void> destroyed = PublishSubject.create();
    private V view;

    public abstract int getItemLayoutId();

    public abstract void onViewAttached(View view);

    public V getView() {
        return view;
    }

    public Context getContext() {
        return view.getContext();
    }

    public void onDestroy() {
    }

    /**
     * Emits once the view model is ended, whether or not onDestroy called super.
     */
    public Observable<Void> destroyEvent() {
        return destroyed;
    }

    void attach(V view) {
        this.view = view;
    }

    void end() {
        onDestroy();
        destroyed.onNext(null);
    }
}

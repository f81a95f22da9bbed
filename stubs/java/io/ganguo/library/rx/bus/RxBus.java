// Stand-in for the io.ganguo Android library (not served by any registry): an event bus keyed by
// tag.
package io.ganguo.library.rx.bus;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * One shared bus keeps a serialized publish subject per tag, made on first use, and receiveEvent
 * narrows a tag's events to one type.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final ConcurrentHashMap<String, Subject<Object, Object>> subjects = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void send(Object event, String tag) {
        subject(tag).onNext(event);
    }

    /**
     * Null events are passed on as they are.
     */
    public <T> Observable<T> receiveEvent(final Class<T> type, String tag) {
        return subject(tag).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object event) {
                return event == null || type.isInstance(event);
            }
        }).cast(type);
    }

    private Subject<Object, Object> subject(String tag) {
        Subject<Object, Object> subject = subjects.get(tag);
        if (subject == null) {
            subjects.putIfAbsent(tag, PublishSubject.create().toSerialized());
            subject = subjects.get(tag);
        }
        return subject;
    }
}

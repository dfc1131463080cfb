/*
 * Provides a single process-wide event bus. send pushes an RxBusMessageEvent into a
 * PublishSubject, and toObservable returns that same subject, so a subscriber receives only events
 * sent after it subscribes.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class MTS_RxBus {
    private static MTS_RxBus instance;
    private PublishSubject<RxBusMessageEvent> bus = PublishSubject.create();

    private MTS_RxBus() {
    }

    public static MTS_RxBus getInstance(){
        // The instance is created on the first call and returned by every later call.
        if(instance == null){
            instance = new MTS_RxBus();
        }
        return instance;
    }

    public void send(RxBusMessageEvent ob) {
        bus.onNext(ob);
    }

    public Observable<RxBusMessageEvent> toObservable() {
        return bus;
    }
}

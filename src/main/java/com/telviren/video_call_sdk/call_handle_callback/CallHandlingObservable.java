package com.telviren.video_call_sdk.call_handle_callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands call states ("CREATE_CALL", "ACCEPTED", "REJECTED", "FINISHED", "TIMEOUT") on to the
 * registered observers. An observer registered twice is told once.
 */
public class CallHandlingObservable {
    private static CallHandlingObservable instance;
    /**
     * Copy-on-write means notifyObservers loops over a snapshot. An observer can remove itself
     * during a callback without ConcurrentModificationException.
     */
    private final List<CallHandlingObserver> observers = new CopyOnWriteArrayList<>();

    public static synchronized CallHandlingObservable getInstance() {
        if (instance == null) {
            instance = new CallHandlingObservable();
        }
        return instance;
    }

    public void registerObserver(CallHandlingObserver observer) {
        // Duplicates are detected with equals, so one instance is notified once per state.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(CallHandlingObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(String status, String message) {
        // A switch on a null String throws NullPointerException, so a null status is dropped here.
        if (status == null) return;
        for (CallHandlingObserver observer : observers) {
            // Other statuses, such as "DENIED", reach no observer.
            switch (status) {
                case "CREATE_CALL":
                    observer.onCreateCall(message);
                    break;
                case "ACCEPTED":
                    observer.onAcceptCall(message);
                    break;
                case "REJECTED":
                    observer.onRejectCall(message);
                    break;
                case "FINISHED":
                    observer.onEndCall(message);
                    break;
                case "TIMEOUT":
                    observer.onTimeOut(message);
                    break;
            }
        }
    }
}

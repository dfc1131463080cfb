/*
 * Singleton registry of repeating timers. registerViewTimer wraps a listener in a TimeSheet with
 * its own Timer, stores it under an increasing key and returns that key for stopViewTimer;
 * clearViewTimer and reset cancel every entry. Each tick reads the static isRunning flag: while it
 * is false the tick cancels its own timer instead of calling the listener, so the flag must be
 * true for listeners to run. reset also drops the instance, so the next getInstance starts keys at
 * 0 again.
 */
package com.brinotia.android.mts;

import android.util.Log;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class MTSProcessManager {
    private ConcurrentHashMap<Long, TimeSheet> timerProcessMap;
    private static MTSProcessManager instance;
    private long keyIndex;
    public static boolean isRunning = false;

    private class TimeSheet {
        private String key;
        private Timer timer;
        private TimerTask task;

        private TimeSheet(final TimerSheetListener listener, long delay, long period) {
            // The listener's toString, used only in the log that stopViewTimer builds.
            key = listener.toString();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isRunning) {
                        listener.run();
                    } else {
                        task.cancel();
                        timer.cancel();
                    }
                }
            };
            // Runs the listener first after delay ms, then every period ms, on this timer's own
            // thread.
            timer.schedule(task, delay, period);
        }

        /**
         * Fields are nulled so that a second cancel does nothing.
         */
        private void cancel() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
    }

    private MTSProcessManager() {
        timerProcessMap = new ConcurrentHashMap<>();
    }

    public static MTSProcessManager getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new MTSProcessManager();
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            for (TimeSheet timeSheet : instance.timerProcessMap.values()) {
                if (timeSheet == null) {
                    continue;
                }
                try {
                    timeSheet.cancel();
                } catch (Exception e) {
                }
            }
            instance.timerProcessMap.clear();
            instance.clearViewTimer();

            isRunning = false;
            instance = null;
        } else {
            isRunning = false;
        }
    }

    public long registerViewTimer(TimerSheetListener listener, long delay, long period) {
        // Returns the value before the increment: the first registration gets 0 and the next gets
        // 1; keys are not reused after a stop.
        long currentKeyIndex = keyIndex;
        keyIndex++;
        TimeSheet timeSheet = new TimeSheet(listener, delay, period);
        timerProcessMap.put(currentKeyIndex, timeSheet);
        Log.i("MTS", "Timer: " + timerProcessMap.size());
        return currentKeyIndex;
    }

    public void stopViewTimer(long processIndex) {
        // remove returns null for an unknown or already stopped key, so stopping twice does
        // nothing.
        TimeSheet timeSheet = timerProcessMap.remove(processIndex);
        if (timeSheet == null) {
            return;
        }
        timeSheet.cancel();

        String s = "Timer: " + timerProcessMap.size();
        for (long key : timerProcessMap.keySet()) {
            s += (": " + timerProcessMap.get(key).key);
        }
        Log.i("MTS", s);
    }

    public void clearViewTimer() {
        // Keys are copied so that entries can be removed while iterating.
        HashSet<Long> timerKeys = new HashSet<>(timerProcessMap.keySet());
        for (long timerKey : timerKeys) {
            TimeSheet timeSheet = timerProcessMap.remove(timerKey);
            timeSheet.cancel();
        }
        timerProcessMap.clear();
    }
}

/*
 * Tracks pending long presses and fires them from its own background thread. add records a
 * listener with the current time and ignores one that is already queued, compared with equals. A
 * thread started in the constructor scans the queue every 200 ms. Once more than
 * LONG_TIME_PRESS_ALLOW ms have passed for an entry, it calls that listener on this thread, not
 * the UI thread, and drops the entry. remove cancels a pending entry, and setting isRunning to
 * false ends the loop.
 */
package com.brinotia.chart.engine.chart;

import java.util.concurrent.ConcurrentLinkedQueue;

public class NotifyProcessManager {
	public static final long LONG_TIME_PRESS_ALLOW = 1000;
	private ConcurrentLinkedQueue<NotifyProcess> listeners;
	public boolean isRunning = true;

	private class NotifyProcess {
		long time;
		LongPressListener listener;

		public boolean isNotify() {
			// An entry added at time t fires at the first scan after t + 1000 ms, so roughly 1000
			// to 1200 ms later.
			return System.currentTimeMillis() - time > LONG_TIME_PRESS_ALLOW;
		}

		public void notifyLongPress() {
			if (listener == null) {
				return;
			}

			listener.onLongPress();
		}
	}

	NotifyProcessManager() {
		listeners = new ConcurrentLinkedQueue<NotifyProcess>();
		new Thread() {

			@Override
			public void run() {
				while (isRunning) {

					for (NotifyProcess process : listeners) {
						if (process.isNotify()) {
							process.notifyLongPress();
							// Removing during iteration is allowed because ConcurrentLinkedQueue
							// iterators are weakly consistent and do not throw.
							listeners.remove(process);
						}
					}

					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

			}
		}.start();
	}

	void add(LongPressListener listener) {
		for (NotifyProcess process : listeners) {
			if (process.listener != null && process.listener.equals(listener)) {
				return;
			}
		}
		NotifyProcess process = new NotifyProcess();
		process.time = System.currentTimeMillis();
		process.listener = listener;
		listeners.add(process);

	}

	void remove(LongPressListener listener) {
		for (NotifyProcess process : listeners) {
			if (process.listener != null && process.listener.equals(listener)) {
				listeners.remove(process);
			}
		}
	}

}

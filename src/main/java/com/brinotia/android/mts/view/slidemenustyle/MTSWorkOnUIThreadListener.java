/*
 * Single-method callback for one unit of work, run through doWork.
 */
package com.brinotia.android.mts.view.slidemenustyle;

public interface MTSWorkOnUIThreadListener {
    void doWork();
}

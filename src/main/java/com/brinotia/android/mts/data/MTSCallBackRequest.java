/*
 * Base for deferred callbacks carrying an int key; UPDATE_FULL_VIEW (-1) is used when no key is
 * given.
 */
package com.brinotia.android.mts.data;

public abstract class MTSCallBackRequest {
    public static final int UPDATE_FULL_VIEW = -1;
    protected int key = UPDATE_FULL_VIEW;

    public MTSCallBackRequest(int key) {
        this.key = key;
    }

    public MTSCallBackRequest() {
        this.key = UPDATE_FULL_VIEW;
    }

    public abstract void callBack();
}

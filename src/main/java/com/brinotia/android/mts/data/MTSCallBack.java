/*
 * Adapts one notifyData(int) handler into MTSCallBackRequest objects: key(int) binds a fixed key,
 * key() reads this instance's key when fired, and callBack() passes this instance's own key.
 */
package com.brinotia.android.mts.data;

public abstract class MTSCallBack extends MTSCallBackRequest {
    public MTSCallBackRequest key(final int key) {
        return new MTSCallBackRequest(key) {
            @Override
            public void callBack() {
                notifyData(key);
            }
        };
    }

    public MTSCallBackRequest key() {
        return new MTSCallBackRequest() {
            @Override
            public void callBack() {
                notifyData(MTSCallBack.this.key);
            }
        };
    }

    @Override
    public void callBack() {
        notifyData(key);
    }

    public abstract void notifyData(int key);
}

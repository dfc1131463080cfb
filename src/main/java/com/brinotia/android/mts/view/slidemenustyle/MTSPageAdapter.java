/*
 * Pager adapter base that funnels refresh notices through a Handler: each notice id becomes a
 * message, and on handling it the waiting status is hidden and updateData(int) runs on the
 * handler's thread. Subclasses override updateData(int); the id -1 ends up there too, via
 * updateData().
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.os.Handler;
import android.os.Message;

import androidx.viewpager.widget.PagerAdapter;

import com.brinotia.android.mts.data.MTSCallBack;
import com.brinotia.android.mts.utils.MTSHelper;

public abstract class MTSPageAdapter extends PagerAdapter {

    public static final int NOTIFY_DATA_ID  = 0;
    public static final int NOTIFY_ALERT_ID = 1;

    /**
     * Built without a Looper, so it binds to the thread that constructs the adapter.
     */
    private Handler mHandler = new Handler (new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int notifyId = msg.what;
            MTSHelper.hideWaitingStatus();
            if (notifyId == -1) {
                updateData ();
                return true;
            }
            updateData(notifyId);
            return true;
        }
    });

    public void notifyData() {
        callBackRequest.callBack();
    }

    public void notifyData (int id) {
        updateDataInternal(id);
    }

    protected void updateData () {
        updateData(-1);
    }

    protected void updateData (int id) {

    }

    protected MTSCallBack callBackRequest = new MTSCallBack() {
        @Override
        public void notifyData(int data) {
            updateDataInternal(data);
        }
    };

    private void updateDataInternal (int notifyId) {
        mHandler.sendEmptyMessage(notifyId);
    }
}

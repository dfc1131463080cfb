/*
 * Fragment with the fixed unique id 1148 whose click handling does nothing.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.view.View;

import com.brinotia.android.mts.view.MTSFragment;

public class MTSRightMenuFagment extends MTSFragment {

    @Override
    public int getUniqueId() {
        return 1148;
    }

    @Override
    protected void onClickInternal(View v) {

    }
}

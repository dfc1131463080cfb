package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.brinotia.bvsc.mts.R;

/**
 * Auction registration history: the status screen's date filter and list, asking for view type 2
 * (history) instead of 1, without the action button.
 */
public class AuctionHistoryFragment extends AuctionStatusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button can only be hidden after the parent has inflated and wired the shared layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.tf_oe_auc_btnAction).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected int getViewType() {
        // 2 asks the shared status screen for history rows; the status screen itself asks for 1.
        return 2;
    }

    @Override
    public int getUniqueId() {
        return 1056;
    }
}

/*
 * Shows a menu of three auction screens and opens the one the user taps. onCreateView inflates the
 * layout and calls initView, which sets up the list through initAdapter and initListener. The
 * click listener reads the number stored in the tapped entry and pushes the register, status or
 * history fragment, each with its back button enabled.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class AuctionMenuFragment extends MTSFragment {
    private View view;
    private ListView listView;
    private LinkedList<CommonAdapter.DataHolder> tableData;
    private CommonAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_auc_menu, container, false);
        initView();
        return view;
    }

    private void initView() {
        listView = view.findViewById(R.id.tf_oe_auc_listMenu);
        listView.setDividerHeight(0);
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // mAdapter outlives the fragment's view, so the entries are built only on the first call.
        // A recreated view reattaches the existing adapter to its new ListView.
        if (mAdapter == null) {
            tableData = new LinkedList<>();
            // The second argument is the number the click listener matches on, not the row index.
            // Entries 1, 2 and 3 open register, status and history.
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_auc_title_infor), 1));
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_auc_status), 2));
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_auc_his), 3));

            mAdapter = new CommonAdapter(MTSHelper.context, tableData);
            listView.setAdapter(mAdapter);
        } else {
            listView.setAdapter(mAdapter);
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index only selects the entry in tableData. The screen is chosen by
                // item.position, so moving rows keeps each label tied to its screen.
                CommonAdapter.DataHolder item = tableData.get(position);
                if (item.position == 1) {
                    AuctionRegisterFragment f = new AuctionRegisterFragment();
                    f.setUsingBackButton(true);
                    MTSMainActivity.switchContent(f, true);
                }
                if (item.position == 2) {
                    AuctionStatusFragment f = new AuctionStatusFragment();
                    f.setUsingBackButton(true);
                    MTSMainActivity.switchContent(f, true);
                }
                if (item.position == 3) {
                    AuctionHistoryFragment f = new AuctionHistoryFragment();
                    f.setUsingBackButton(true);
                    MTSMainActivity.switchContent(f, true);
                }
            }
        });
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_AUCTION_MENU;
    }

    @Override
    protected void onClickInternal(View v) {

    }
}

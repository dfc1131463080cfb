/*
 * Shows a three-entry menu for cash advances against shares sold, and each entry opens its own
 * screen. onCreateView inflates the layout, and initView fills the list and attaches the item
 * click handler. That handler reads the same tableData list the adapter was built from.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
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

/**
 * Màn hình Menu de điều khiển ứng trước tiền bán cổ phiếu
 * 
 */
public class FO_UF_CA_CashAdvanceMenuFragment extends MTSFragment {
    private ListView listView;
    private CommonAdapter mAdapter;
    private View view;
    /**
     * Holds entries with positions 0, 1 and 2. The click handler reads the entry at the tapped row
     * and branches on its position field.
     */
    private LinkedList<CommonAdapter.DataHolder> tableData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.mts_slidemenu_trading_cash_advance, container, false);
        initView();
        return view;
    }

    /**
     * Load Menu
     */
    private void initView() {
        listView = (ListView) view.findViewById(R.id.list_fo_uf_ca_controller);
        listView.setDividerHeight(0);
        initAdapter();
        initListener();
    }

    /**
     * Load List Menu
     */
    private void initAdapter() {
        // The adapter and tableData are built only once per fragment instance. When the view is
        // recreated, the existing adapter is set on the new ListView.
        if (mAdapter == null)
        {
            tableData = new LinkedList<CommonAdapter.DataHolder>();
            tableData.add(new CommonAdapter.DataHolder(
                    getString(R.string.mts_cashadvance_title), 0));
            tableData.add(new CommonAdapter.DataHolder(
                    getString(R.string.mts_cashadvance_status), 1));
            tableData.add(new CommonAdapter.DataHolder(
                    getString(R.string.mts_cashadvance_history), 2));
            mAdapter = new CommonAdapter(MTSHelper.context, tableData);
            listView.setAdapter(mAdapter);
        }
        else
        {
            listView.setAdapter(mAdapter);
        }

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CASH_ADVANCE;
    }

    /**
     * Cài đặt sự kiện click Menu
     */
    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // The entry is looked up by the tapped row index, and the branch uses its stored
                // position value. Any value other than 0 or 1 opens the history screen.
                CommonAdapter.DataHolder dataHolder = tableData.get(position);
                if (dataHolder.position == 0) {
                    // Tạo mới yêu cầu ứng trước tiền bán cổ phiếu
                    FO_UF_CA_RequestControllerActivity requestControlFragment = new FO_UF_CA_RequestControllerActivity();
                    requestControlFragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(requestControlFragment, true);
                } else if (dataHolder.position == 1) {
                    // Tra cứu trạng thái ứng trước tiền bán cổ phiếu
                    Intent intent = MTSHelper.createIntent(FO_UF_CA_StatusControllerActivity.class);
                    // This entry starts a separate Activity through an Intent, while the other two
                    // replace the main content with a fragment that has a back button.
                    MTSHelper.startActivity("FO_UF_CA_StatusControllerActivity", intent);
                } else {
                    // Tra cứu lịch sử ứng trước tiền bán cổ phiếu
                    FO_UF_CA_HistoryFragment historyFragment = new FO_UF_CA_HistoryFragment();
                    historyFragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(historyFragment, true);
                }
            }
        });
    }

    @Override
    protected void onClickInternal(View v) {

    }

}

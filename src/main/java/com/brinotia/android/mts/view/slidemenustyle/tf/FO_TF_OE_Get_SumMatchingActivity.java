/*
 * Loads matched-order totals for the target customer and shows them grouped by account in a list
 * that stays fully expanded. onCreate finds the views and then sends the request. The success
 * callback stores the result and calls notifyData(0), and updateData then renders whatever
 * responseList holds. A server error is shown as a message, and a transport failure leaves the
 * screen unchanged.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_TF_OE_Get_SumMatchingActivity extends MTSActivity {
    private TextView customerId;
    private ExpandableListView sumMatchingList;
    private ArrayList<FO_TF_OE_Get_SumMatchingDTO> responseList;
    private FO_TF_OE_Get_SumMatchingExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_oe_get_sum_matching_layout);
        initView();
        loadData();
    }

    private void initView() {
        customerId = (TextView) findViewById(R.id.sum_matching_customer_id);
        sumMatchingList = (ExpandableListView) findViewById(R.id.sum_matching_list);
    }

    private void loadData() {
        FO_TF_OE_Get_SumMatchingRequest request = new FO_TF_OE_Get_SumMatchingRequest();
        // The request carries the target customer id and the account being viewed, with pageIndex
        // and pageSize both 0 and an empty symbol.
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        request.pageIndex = 0;
        request.pageSize = 0;
        request.symbol = "";
        TradingAPIClient.getInstance().FO_TF_OE_Get_SumMatching(request, new APICallBack<FO_TF_OE_Get_SumMatchingResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_Get_SumMatchingResponse response) {
                // A server-side error shows its message and leaves responseList unchanged, so no
                // redraw is triggered.
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                }
                else
                {
                    responseList = response.result;
                    notifyData(0);
                }

            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    @Override
    protected void updateData(int requestId) {
        // A null or empty result replaces the label with the NoData2 text and centers it.
        if (responseList == null || responseList.size() == 0) {
            customerId.setText(MTSHelper.getString(R.string.NoData2));
            customerId.setGravity(Gravity.CENTER);
        } else {
            // Appends the customer id to whatever the label currently shows, so each successful
            // update adds to the text left by earlier runs.
            customerId.setText(customerId.getText() + " " + AccountManager.getInstance().getTargetCustomerId());
            customerId.setGravity(Gravity.LEFT);
            // The copy gives the adapter a list separate from responseList.
            ArrayList<FO_TF_OE_Get_SumMatchingDTO> dtoList = new ArrayList<>(responseList);
            // On the first update the adapter is created and attached; on later updates its data
            // is swapped and notifyDataSetChanged redraws the list.
            if (adapter == null) {
                adapter = new FO_TF_OE_Get_SumMatchingExpandableAdapter(dtoList);
                sumMatchingList.setAdapter(adapter);
            } else {
                adapter.setData(dtoList);
                adapter.notifyDataSetChanged();
            }
            // Expands every group, one per account, so every detail row is visible.
            for (int i = 0; i < dtoList.size(); i++) {
                sumMatchingList.expandGroup(i);
            }
            // Returning true consumes each group tap, so the user cannot collapse a group.
            sumMatchingList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View view,
                                            int groupPosition, long id) {
                    return true;
                }
            });
        }
    }
}

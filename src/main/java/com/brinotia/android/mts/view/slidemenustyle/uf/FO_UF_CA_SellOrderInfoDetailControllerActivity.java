/*
 * Shows the sold trades behind one cash advance date. The trade date arrives as the "tradeDate"
 * intent extra; onCreate builds the list with initView and then calls loadSellOrderInfo, which
 * requests the rows for the current account through AccountAPIClient. The callback never touches
 * views directly: it posts HIDE_LOADING and then either an error dialog message or LOAD_DATA to
 * mHandler. The handler creates the adapter on the first result and only notifies it on later
 * ones.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Sell order Detail Controller Activity
 */
public class FO_UF_CA_SellOrderInfoDetailControllerActivity extends MTSActivity implements View.OnClickListener {

    TextView emptyElement;
    private static final int MSG_TOAST = 1;
    private static final int LOAD_DATA = 2;
    private static final int HIDE_LOADING = 3;

    private FO_UF_CA_SellOrderInfoDetailControllerAdapter mAdapter;
    private PullToRefreshListView listView;
    private ListView listSellOrderInfo;
    private View header;
    private ArrayList<FO_UF_CA_SellOrderInfoDetailDTO> mData;
    private String tradeDate;

    // Object use Handler to update UI
    // User can not update UI in background thread
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages are handled in the order sent, so the loading indicator is hidden before
            // the list is filled or the error dialog opens.
            switch (msg.what) {
                case LOAD_DATA:

                    // The adapter is created with the list held at this moment, and the no-data
                    // text is assigned only after a result arrives.
                    if (mAdapter == null) {
                        mAdapter = new FO_UF_CA_SellOrderInfoDetailControllerAdapter(FO_UF_CA_SellOrderInfoDetailControllerActivity.this, mData);
                        listSellOrderInfo.setAdapter(mAdapter);
                        emptyElement.setText(getString(R.string.NoData2));
                    } else {
                        mAdapter.notifyDataSetChanged();
                        emptyElement.setText(getString(R.string.NoData2));
                    }

                    break;
                case HIDE_LOADING:
                    hideLoadingIndicator();
                    break;
                case MSG_TOAST:
                    showDialog(msg, null);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // extra here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fo_uf_ca_sell_order_info_detail);
        initView();
        loadSellOrderInfo();
    }

    private void initView() {
        // The header is inflated without a parent and added before any adapter is set, which older
        // ListView versions require for header views.
        header = getLayoutInflater().inflate(R.layout.fo_uf_ca_sell_order_info_detail_header, null);
        findViewById(R.id.btn_ca_sell_order_detail_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.list_fo_ca_sell_order_detail);
        emptyElement = (TextView) findViewById(R.id.emptyElement);
        listView.setEmptyView(emptyElement);
        listSellOrderInfo = listView.getRefreshableView();
        listSellOrderInfo.setDividerHeight(0);
        listSellOrderInfo.addHeaderView(header);
        Intent data = getIntent();
        // A missing extra leaves tradeDate null, and it is sent as is in the request.
        tradeDate = data.getStringExtra("tradeDate");

        MTSHelper.logForDebug("CA Detail tradeDate: " + tradeDate);
    }

    private void loadSellOrderInfo() {
        FO_UF_CA_SellOrderInfoDetailRequest mRequest = new FO_UF_CA_SellOrderInfoDetailRequest();
        // The request identifies the logged-in user, the target customer from AccountManager and
        // the account being viewed, plus the trade date from the intent.
        mRequest.customerId = AccountManager.getInstance().getLoggedUserName();
        mRequest.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        mRequest.accountNo = getCurrentAccountViewed();
        mRequest.tradeDate = tradeDate;
        showLoadingIndicator();

        AccountAPIClient.getInstance().FO_UF_CA_GetSellOrderInfo(mRequest, new APICallBack<FO_UF_CA_SellOrderInfoDetailResponse>() {
            @Override
            public void onSuccess(FO_UF_CA_SellOrderInfoDetailResponse data) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                // A response carrying an error shows its error string in a dialog and leaves mData
                // unchanged.
                if (data.hasError()) {
                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), data.getErrorString(),
                            getString(R.string.ok)));
                } else {
                    mData = data.result;
                    mHandler.sendEmptyMessage(LOAD_DATA);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                        getString(R.string.ECI063), getString(R.string.ok)));
            }
        });
    }

    @Override
    public void onClickInternal(View v) {
        // Only the back button registered in initView is handled; it closes the screen.
        if (v.getId() == R.id.btn_ca_sell_order_detail_back) {
            finish();
        }
    }
}

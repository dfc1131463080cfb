/*
 * Shows the total assets of the account now viewed as a nine-group expandable list. onCreateView
 * binds the views, caches the customer info and calls loadTotalAsset. loadTotalAsset's API
 * callbacks post messages to mHandler, which shows or hides the loading indicator and, once a
 * reply is stored in totalAssetItem, calls setData. setData rebuilds every group from that item
 * and gives a new TotalAssetListAdapter to the list. Tapping the last-update icon asks for a bank
 * balance refresh and, on success, loads the total asset again, as reloadDataByAccountType also
 * does.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GetBankBalanceRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GetBankBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Request;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Response;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.ExpandableListChild;
import com.brinotia.android.mts.view.component.ExpandableListGroup;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TotalAssetFragment extends MTSFragment implements View.OnClickListener {
    /**
     * Message codes for mHandler. Each msg.what value picks one branch in the callback, so the
     * four values must stay distinct.
     */
    private static final int HANDLER_SHOW_LOADING = 0;
    private static final int HANDLER_HIDE_LOADING = 1;
    private static final int SHOW_TOAST_MESSAGE = 2;
    private static final int UPDATE_DATA_ON_UI = 3;

    /**
     * Root view from onCreateView. initView finds every child through it, so it must be set before
     * initView runs.
     */
    private View view;

    private ExpandableListView listView;
    private LinearLayout layoutLastUpdate;

    private ImageView ivLastUpdate;
    private TextView tvLastUpdate;

    // Data
    private FO_CM_PM_TotalAsset_Response.TotalAssetItem totalAssetItem;
    /**
     * Rebuilt from scratch on each setData call and handed to a new adapter, which keeps this same
     * list rather than a copy.
     */
    private ArrayList<ExpandableListGroup> arrayGroup;
    /**
     * Read once in onCreateView. onClickInternal sends no bank balance request while it is null.
     */
    private TF_AM_AI_CustomerInfoDTO customerInfo;

    /**
     * Built without a Looper, so it binds to the Looper of the thread that constructs the
     * fragment. The API callbacks only post codes here, so the indicator, toast and list changes
     * run on that thread, whatever thread a reply arrives on.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_SHOW_LOADING) {
                showLoadingIndicator();
            } else if (msg.what == HANDLER_HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == SHOW_TOAST_MESSAGE) {
                MTSHelper.showMessage((String) msg.obj);
            } else if (msg.what == UPDATE_DATA_ON_UI && isAdded()) {
                // A reply that comes after the user has left the screen draws nothing.
                setData();
            }
            // Returning false lets the Handler's own handleMessage run as well. For this plain
            // Handler that adds nothing.
            return false;
        }
    });

    // ///////////////////////////////////////////////
    // Layout methods
    // ///////////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the caller, which adds it to the
        // container.
        view = inflater.inflate(R.layout.fo_cm_pm_total_asset_activity, container, false);

        // Must run before loadTotalAsset. A quick reply leads to setData, which uses listView and
        // the last-update views.
        initView();

        // Fetched before any click can happen, so the bank name and bank account number are ready
        // for the refresh request.
        customerInfo = AccountManager.getInstance().getCustomerInfo();
        loadTotalAsset(getCurrentAccountViewed());

        return view;
    }

    private void initView() {
        // Points the base class's mProgressBar field at this layout's loading view.
        mProgressBar = view.findViewById(R.id.layout_loading);

        listView = (ExpandableListView) view.findViewById(R.id.totalAsset_ExpandableListView);
        layoutLastUpdate = (LinearLayout) view.findViewById(R.id.total_asset_layoutLastUpdate);

        ivLastUpdate = (ImageView) view.findViewById(R.id.total_asset_ivLastUpdate);
        tvLastUpdate = (TextView) view.findViewById(R.id.total_asset_tvLastUpdate);
        // The icon is the only click target and is routed through onClickInternal.
        ivLastUpdate.setOnClickListener(this);
    }

    @Override
    public void onClickInternal(View v) {
        // Sends the viewed account with the customer's bank name and bank account number. A reply
        // without error reloads the total asset, so the new inquiry time and balances appear. An
        // error reply shows a fixed message, and a failure shows nothing. No loading indicator is
        // shown while this request runs.
        if (v.getId() == ivLastUpdate.getId() && customerInfo != null) {
            FO_CM_PM_GetBankBalanceRequest request = new FO_CM_PM_GetBankBalanceRequest();
            request.accountNo = getCurrentAccountViewed();
            request.bankName = customerInfo.bankName;
            request.bankAcc = customerInfo.bankAcctNo;
            AccountAPIClient.getInstance().FO_CM_PM_GetBankBalance(request, new APICallBack<FO_CM_PM_GetBankBalanceResponse>() {
                @Override
                public void onSuccess(FO_CM_PM_GetBankBalanceResponse obj) {
                    if (obj.hasError()) {
                        MTSHelper.showMessage("FO_CM_PM_GetBankBalance hasError");
                    } else {
                        loadTotalAsset(getCurrentAccountViewed());
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }

    @Override
    protected void reloadDataByAccountType() {
        // Reloads for whatever account getCurrentAccountViewed returns at the time of the call.
        loadTotalAsset(getCurrentAccountViewed());
    }

    // ///////////////////////////////////////////////
    // Support methods
    // ///////////////////////////////////////////////
    private void setData() {
        // Returns with no change until a reply has been stored, so any earlier list stays on
        // screen.
        if (totalAssetItem == null) {
            return;
        }
        // The last-update row appears only when the reply has an inquiry time. The label text and
        // that time are joined with no separator added here.
        if (totalAssetItem.bANKINQIRYDT != null) {
            layoutLastUpdate.setVisibility(View.VISIBLE);
            tvLastUpdate.setText(getString(R.string.FO_CM_PM_LASTUPDATE) + totalAssetItem.bANKINQIRYDT);
        } else {
            layoutLastUpdate.setVisibility(View.GONE);
        }

        // A fresh list each time, so a reload never appends to the groups of an earlier reply.
        arrayGroup = new ArrayList<ExpandableListGroup>();

        // Cash
        ExpandableListGroup cashGroup = new ExpandableListGroup();
        cashGroup.setName("1. " + getString(R.string.FO_CM_PM_Cash));
        // Each group header shows its own total field from the reply. It is not computed by adding
        // up the children below it.
        cashGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.bALANCE, true));

        // Children whose value is zero are left out, so a group can end up with fewer rows or
        // none. For example, with cIBALANCE 0 and tDBALANCE 500, the TD row becomes the first cash
        // child. Rows keep the order of the if-blocks.
        ArrayList<ExpandableListChild> cashItems = new ArrayList<ExpandableListChild>();
        // cIBALANCE
        if (totalAssetItem.cIBALANCE != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_CI_Balance), Utils.formatAsMarketValue(totalAssetItem.cIBALANCE, true));
            cashItems.add(child);
        }

        // tDBALANCE
        if (totalAssetItem.tDBALANCE != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_TD_Balance), Utils.formatAsMarketValue(totalAssetItem.tDBALANCE, true));
            cashItems.add(child);
        }

        // iNTBALANCE
        if (totalAssetItem.iNTBALANCE != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_INT_Balance), Utils.formatAsMarketValue(totalAssetItem.iNTBALANCE, true));
            cashItems.add(child);
        }

        // cASH_RECEIVING_T0
        if (totalAssetItem.cASH_RECEIVING_T0 != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_Cash_Receiving_T0), Utils.formatAsMarketValue(totalAssetItem.cASH_RECEIVING_T0, true));
            cashItems.add(child);
        }

        // cASH_RECEIVING_T1
        if (totalAssetItem.cASH_RECEIVING_T1 != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_Cash_Receiving_T1), Utils.formatAsMarketValue(totalAssetItem.cASH_RECEIVING_T1, true));
            cashItems.add(child);
        }

        // cASH_RECEIVING_T2
        if (totalAssetItem.cASH_RECEIVING_T2 != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_Cash_Receiving_T2), Utils.formatAsMarketValue(totalAssetItem.cASH_RECEIVING_T2, true));
            cashItems.add(child);
        }

        // cARECEIVING
        if (totalAssetItem.cARECEIVING != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_CA_Receiving), Utils.formatAsMarketValue(totalAssetItem.cARECEIVING, true));
            cashItems.add(child);
        }
        cashGroup.setItems(cashItems);

        // Securities
        ExpandableListGroup securitiesGroup = new ExpandableListGroup();
        securitiesGroup.setName("2. " + getString(R.string.FO_CM_PM_Securities));
        securitiesGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.tOTALSEAMT, true));

        ArrayList<ExpandableListChild> securitiesItems = new ArrayList<ExpandableListChild>();
        // nONMRQTTYAMT
        if (totalAssetItem.nONMRQTTYAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_NONMRQTTYAMT), Utils.formatAsMarketValue(totalAssetItem.nONMRQTTYAMT, true));
            securitiesItems.add(child);
        }

        // qTTYAMT
        if (totalAssetItem.qTTYAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_QTTYAMT), Utils.formatAsMarketValue(totalAssetItem.qTTYAMT, true));
            securitiesItems.add(child);
        }
        securitiesGroup.setItems(securitiesItems);

        // Liabilities
        ExpandableListGroup liabilitiesGroup = new ExpandableListGroup();
        liabilitiesGroup.setName("3. " + getString(R.string.FO_CM_PM_Liabilities));
        liabilitiesGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.tOTALODAMT, true));

        ArrayList<ExpandableListChild> liabilitiesItems = new ArrayList<ExpandableListChild>();
        // tRFBUYAMT
        if (totalAssetItem.tRFBUYAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_TRFBUYAMT), Utils.formatAsMarketValue(totalAssetItem.tRFBUYAMT, true));
            liabilitiesItems.add(child);
        }

        // sECUREAMT
        if (totalAssetItem.sECUREAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_SECUREAMT), Utils.formatAsMarketValue(totalAssetItem.sECUREAMT, true));
            liabilitiesItems.add(child);
        }

        // t0AMT
        if (totalAssetItem.t0AMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_T0AMT), Utils.formatAsMarketValue(totalAssetItem.t0AMT, true));
            liabilitiesItems.add(child);
        }

        // mRAMT
        if (totalAssetItem.mRAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_MRAMT), Utils.formatAsMarketValue(totalAssetItem.mRAMT, true));
            liabilitiesItems.add(child);
        }

        // rCVADVAMT
        if (totalAssetItem.rCVADVAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_RCVADVAMT), Utils.formatAsMarketValue(totalAssetItem.rCVADVAMT, true));
            liabilitiesItems.add(child);
        }

        // dFODAMT
        if (totalAssetItem.dFODAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_DFODAMT), Utils.formatAsMarketValue(totalAssetItem.dFODAMT, true));
            liabilitiesItems.add(child);
        }

        // tDODAMT
        if (totalAssetItem.tDODAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_TDODAMT), Utils.formatAsMarketValue(totalAssetItem.tDODAMT, true));
            liabilitiesItems.add(child);
        }

        // dEPOFEEAMT
        if (totalAssetItem.dEPOFEEAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_DEPOFEEAMT), Utils.formatAsMarketValue(totalAssetItem.dEPOFEEAMT, true));
            liabilitiesItems.add(child);
        }
        liabilitiesGroup.setItems(liabilitiesItems);

        // Equity
        ExpandableListGroup equityGroup = new ExpandableListGroup();
        equityGroup.setName("4. " + getString(R.string.FO_CM_PM_Equity));
        equityGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.nETASSVAL, true));
        // An empty list rather than null, because the adapter calls getItems().size() on every
        // group.
        equityGroup.setItems(new ArrayList<ExpandableListChild>());

        // Initial Margin Requirements
        ExpandableListGroup imrGroup = new ExpandableListGroup();
        imrGroup.setName("5. " + getString(R.string.FO_CM_PM_Initial_Margin_Requirements));
        // The header uses sESECURED. Its two children are the available and buy amounts, and each
        // is hidden when zero.
        imrGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.sESECURED, true));

        ArrayList<ExpandableListChild> imrItems = new ArrayList<ExpandableListChild>();
        // sESECURED_AVL
        if (totalAssetItem.sESECURED_AVL != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_SESECURED_AVL), Utils.formatAsMarketValue(totalAssetItem.sESECURED_AVL, true));
            imrItems.add(child);
        }

        // sESECURED_BUY
        if (totalAssetItem.sESECURED_BUY != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_SESECURED_BUY), Utils.formatAsMarketValue(totalAssetItem.sESECURED_BUY, true));
            imrItems.add(child);
        }
        imrGroup.setItems(imrItems);

        // Margin Equity
        ExpandableListGroup marginEquityGroup = new ExpandableListGroup();
        marginEquityGroup.setName("6. " + getString(R.string.FO_CM_PM_Margin_Equity));
        // Margin equity mixes bank, cash, credit limit, securities, debt, fee and receivable
        // amounts, seven rows at most, each hidden when zero.
        marginEquityGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.aCCOUNTVALUE, true));

        ArrayList<ExpandableListChild> marginEquityItems = new ArrayList<ExpandableListChild>();
        // bANKAVLBAL
        if (totalAssetItem.bANKAVLBAL != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_BankAccountAvalable), Utils.formatAsMarketValue(totalAssetItem.bANKAVLBAL, true));
            marginEquityItems.add(child);
        }

        // cIBALANCE2
        if (totalAssetItem.cIBALANCE2 != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_cIBALANCE2), Utils.formatAsMarketValue(totalAssetItem.cIBALANCE2, true));
            marginEquityItems.add(child);
        }

        // mRCRLIMIT
        if (totalAssetItem.mRCRLIMIT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_MRCRLIMIT), Utils.formatAsMarketValue(totalAssetItem.mRCRLIMIT, true));
            marginEquityItems.add(child);
        }

        // qTTYAMT
        if (totalAssetItem.qTTYAMT != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_QTTYAMT), Utils.formatAsMarketValue(totalAssetItem.qTTYAMT, true));
            marginEquityItems.add(child);
        }

        // tOTALODAMT2
        if (totalAssetItem.tOTALODAMT2 != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_TOTALODAMT2), Utils.formatAsMarketValue(totalAssetItem.tOTALODAMT2, true));
            marginEquityItems.add(child);
        }

        // aDVANDFEE
        if (totalAssetItem.aDVANDFEE != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_ADVANDFEE), Utils.formatAsMarketValue(totalAssetItem.aDVANDFEE, true));
            marginEquityItems.add(child);
        }

        // rCVAMT1
        if (totalAssetItem.rCVAMT1 != 0) {
            ExpandableListChild child = new ExpandableListChild();
            child.SetData(getString(R.string.FO_CM_PM_RCVAMT1), Utils.formatAsMarketValue(totalAssetItem.rCVAMT1, true));
            marginEquityItems.add(child);
        }
        marginEquityGroup.setItems(marginEquityItems);

        // Excess Initial Margin
        ExpandableListGroup emiGroup = new ExpandableListGroup();
        emiGroup.setName("7. " + getString(R.string.FO_CM_PM_Excess_Innitial_Margin));
        // No children: excess initial margin shows only the pP0 value.
        emiGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.pP0, true));
        emiGroup.setItems(new ArrayList<ExpandableListChild>());

        // ME/MS
        ExpandableListGroup meMsGroup = new ExpandableListGroup();
        meMsGroup.setName("8. " + getString(R.string.FO_CM_PM_ME_MS));
        // mRRATE goes through the same market-value formatter as the money amounts, and " %" is
        // then appended.
        meMsGroup.setValue(Utils.formatAsMarketValue(totalAssetItem.mRRATE, true) + " %");
        meMsGroup.setItems(new ArrayList<ExpandableListChild>());

        // The group 9 total is computed here rather than read from the reply. For example,
        // bANKAVLBAL 1,000,000 and hOLDBALANCE 250,000 give 1,250,000 in the header. The sum is
        // held as a long.
        long bankActTotal = totalAssetItem.bANKAVLBAL + totalAssetItem.hOLDBALANCE;

        // Bank Account Avalable
        ExpandableListGroup bankActGroup = new ExpandableListGroup();
        bankActGroup.setName("9. " + getString(R.string.FO_CM_PM_BankAccountAvalable));
        bankActGroup.setValue(Utils.formatAsMarketValue(bankActTotal, true));

        // Unlike the other groups, both children are added even when zero, so this group always
        // has two rows.
        ArrayList<ExpandableListChild> bankActItems = new ArrayList<ExpandableListChild>();
        ExpandableListChild bankAvailableChild = new ExpandableListChild();
        bankAvailableChild.SetData(getString(R.string.FO_CM_PM_BankAvailable), Utils.formatAsMarketValue(totalAssetItem.bANKAVLBAL, true));
        bankActItems.add(bankAvailableChild);

        ExpandableListChild holdBalanceChild = new ExpandableListChild();
        holdBalanceChild.SetData(getString(R.string.FO_CM_PM_HoldBalance), Utils.formatAsMarketValue(totalAssetItem.hOLDBALANCE, true));
        bankActItems.add(holdBalanceChild);
        bankActGroup.setItems(bankActItems);

        // Add data in group
        arrayGroup.add(cashGroup);
        // The order of these adds fixes group positions 0 to 8, matching the prefixes "1." to
        // "9.". The adapter uses these positions as group ids.
        arrayGroup.add(securitiesGroup);
        arrayGroup.add(liabilitiesGroup);
        arrayGroup.add(equityGroup);
        arrayGroup.add(imrGroup);
        arrayGroup.add(marginEquityGroup);
        arrayGroup.add(emiGroup);
        arrayGroup.add(meMsGroup);
        arrayGroup.add(bankActGroup);

        // A new adapter on every call replaces whatever the list showed before.
        TotalAssetListAdapter mainAdapter = new TotalAssetListAdapter(MTSHelper.context, arrayGroup);
        listView.setAdapter(mainAdapter);
    }

    /**
     * Loading is shown first and hidden on either outcome. The reply is stored in totalAssetItem
     * before UPDATE_DATA_ON_UI is sent, so setData reads the new item. A reply with a null result
     * keeps the previous item and redraws nothing. If calls overlap, each reply overwrites the
     * field, so the last reply to arrive is the one drawn.
     */
    private void loadTotalAsset(String accountNo) {
        mHandler.sendEmptyMessage(HANDLER_SHOW_LOADING);
        FO_CM_PM_TotalAsset_Request request = new FO_CM_PM_TotalAsset_Request();
        request.accountNo = accountNo;
        AccountAPIClient.getInstance().FO_CM_PM_TotalAsset(request, new APICallBack<FO_CM_PM_TotalAsset_Response>() {
            @Override
            public void onSuccess(FO_CM_PM_TotalAsset_Response obj) {
                // Sent before the update message, so the indicator is hidden before the list is
                // rebuilt.
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
                if (obj.result != null) {
                    totalAssetItem = obj.result;
                    mHandler.sendEmptyMessage(UPDATE_DATA_ON_UI);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failure only hides the indicator. The list keeps its last contents and no
                // message is shown.
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
            }
        });
    }

    @Override
    public int getUniqueId() {
        // Returns this fragment's id constant from MTSConstant.
        return MTSConstant.FRAGMENT_TOTAL_ASSET;
    }
}

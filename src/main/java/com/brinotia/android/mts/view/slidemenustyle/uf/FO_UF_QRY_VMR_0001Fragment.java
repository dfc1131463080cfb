/*
 * Shows the VMR_0001 account list for the viewed account. onCreateView inflates the layout,
 * attaches the empty view and runs loadData once; nothing in this fragment triggers a reload
 * afterwards. loadData sends one request, stores a good result in TradingManager and sends
 * REFRESH_DATA, which builds the adapter the first time and notifies it after that. A server error
 * or an empty result puts text in the list's empty view, while a failed call shows a dialog; all
 * these steps go through updateData's switch.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_0001Request;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_0001Response;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_QRY_VMR_0001Fragment extends MTSFragment {
    private View view;
    private ListView listView;
    private FO_UF_QRY_VMR_0001Adapter adapter;
    /**
     * Message codes for updateData; each value must differ from the others for the switch to tell
     * them apart.
     */
    private static final int REFRESH_DATA = 3;
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    protected static final int MSG_SET_ERR = 4;
    protected static final int MSG_SHOW_DIALOG = 5;
    private String strShowDialog;
    private TextView tvEmptyElement;
    private String responseErr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.uf_vmr_0001, container, false);
        initView();
        loadData();
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.uf_vmr_0001_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        // The ListView shows tvEmptyElement while it has no adapter or an empty one, so error and
        // no-data text appear there.
        listView.setEmptyView(tvEmptyElement);
    }

    private void loadData() {
        // A broker account with no default account id gets no request: no loader is shown and the
        // list keeps no adapter, so only the empty view with its layout text is visible.
        if(AccountManager.getInstance().getIsBrokerAccount() && AccountManager.getInstance().getDefaultAccountId() == null) {
            return;
        }
        notifyData(SHOW_LOADING);

        FO_UF_QRY_VMR_0001Request request = new FO_UF_QRY_VMR_0001Request();
        request.accountNo = getCurrentAccountViewed();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        // Sort and paging fields are sent with fixed values; this screen has no control that
        // changes them.
        request.sortNode = "";
        request.sortType = 0;
        request.pageIndex = 0;
        request.pageSize = 0;
        TradingAPIClient.getInstance().FO_UF_QRY_VMR_0001(request, new APICallBack<FO_UF_QRY_VMR_0001Response>() {
            @Override
            public void onSuccess(FO_UF_QRY_VMR_0001Response response) {
                notifyData(HIDE_LOADING);
                // A server error keeps the stored rows and the list as they were and only sets the
                // empty-view text; the loader was already hidden above.
                if (response.hasError()) {
                    responseErr = response.getErrorString();
                    updateData(MSG_SET_ERR);
                    return;
                }
                // Stored and refreshed even when empty, so an empty result replaces any earlier
                // rows before the no-data text is set.
                TradingManager.getInstance().setVmr0001s(response.result);
                notifyData(REFRESH_DATA);
                if (response.result == null || response.result.size() == 0) {
                    responseErr = getString(R.string.NoData2);
                    notifyData(MSG_SET_ERR);
                    return;
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed call leaves the list unchanged and shows the generic error message in a
                // dialog.
                notifyData(HIDE_LOADING);
                strShowDialog = getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });
    }

    @Override
    protected void updateData(int msgType) {
        switch (msgType) {
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case REFRESH_DATA:
                // Created and attached on the first refresh; later refreshes only tell it the
                // stored rows changed.
                if (adapter == null) {
                    adapter = new FO_UF_QRY_VMR_0001Adapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                break;
            case MSG_SET_ERR:
                // Only sets the text; the ListView decides whether the empty view is visible,
                // based on whether the adapter has rows.
                tvEmptyElement.setText(responseErr);
                break;
        }
    }

    /**
     * This fragment registers no click listeners of its own, so there is nothing to handle here.
     */
    @Override
    protected void onClickInternal(View v) {

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_VMR0001;
    }
}

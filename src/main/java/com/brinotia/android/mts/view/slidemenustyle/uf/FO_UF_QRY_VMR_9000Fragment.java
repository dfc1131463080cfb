/*
 * Shows the VMR_9000 list for the viewed account. onCreateView inflates the layout, attaches the
 * empty view and runs loadData once; nothing in this fragment reloads the list later. loadData
 * sends one request, stores a good result in TradingManager and sends REFRESH_DATA, which builds
 * the adapter the first time and notifies it afterwards. A server error or an empty result writes
 * text into the list's empty view, while a failed call opens an error dialog. updateData
 * dispatches all of these codes in one switch.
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
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_9000Request;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_9000Response;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_QRY_VMR_9000Fragment extends MTSFragment {
    private View view;
    private ListView listView;
    private FO_UF_QRY_VMR_9000Adapter adapter;
    /**
     * Message codes for updateData; each must keep a distinct value, since the switch tells them
     * apart by value alone.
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
        view = inflater.inflate(R.layout.uf_vmr_9000, container, false);
        initView();
        loadData();
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.uf_vmr_9000_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        // The ListView shows tvEmptyElement while it has no adapter or an empty one, so the error
        // and no-data text are seen there.
        listView.setEmptyView(tvEmptyElement);
    }

    private void loadData() {
        // A broker account with no default account id sends no request and shows no loader; the
        // list stays without an adapter and only the empty view's layout text is visible.
        if(AccountManager.getInstance().getIsBrokerAccount() && AccountManager.getInstance().getDefaultAccountId() == null) {
            return;
        }
        notifyData(SHOW_LOADING);

        FO_UF_QRY_VMR_9000Request request = new FO_UF_QRY_VMR_9000Request();
        request.accountNo = getCurrentAccountViewed();
        // Only the viewed account and target customer are set on this request; no sort or paging
        // fields are filled in.
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        TradingAPIClient.getInstance().FO_UF_QRY_VMR_9000(request, new APICallBack<FO_UF_QRY_VMR_9000Response>() {
            @Override
            public void onSuccess(FO_UF_QRY_VMR_9000Response response) {
                notifyData(HIDE_LOADING);
                // A server error leaves the stored rows and the list untouched and only sets the
                // empty-view text; the loader is already hidden by then.
                if (response.hasError()) {
                    responseErr = response.getErrorString();
                    updateData(MSG_SET_ERR);
                    return;
                }
                // Stored and refreshed even when the result is empty, so old rows are replaced
                // before the no-data text is set.
                TradingManager.getInstance().setVmr9000s(response.result);
                notifyData(REFRESH_DATA);
                if (response.result == null || response.result.size() == 0) {
                    responseErr = getString(R.string.NoData2);
                    notifyData(MSG_SET_ERR);
                    return;
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed call keeps the current list and reports the generic error message in a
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
                // Created and attached on the first refresh; later refreshes only notify it that
                // the stored rows changed.
                if (adapter == null) {
                    adapter = new FO_UF_QRY_VMR_9000Adapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                break;
            case MSG_SET_ERR:
                // Only sets the text; whether it shows depends on the ListView finding the adapter
                // empty.
                tvEmptyElement.setText(responseErr);
                break;
        }
    }

    @Override
    protected void onClickInternal(View v) {

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_VMR9000;
    }
}

/*
 * Lets the user look up room margin for one stock symbol and lists the returned rows. onCreateView
 * fills the symbol autocomplete from the full stock list, wires the search button and runs
 * loadData once. On that first run the field is still empty, so the stored rows are cleared and
 * the no-data text appears. Each press of the search button runs loadData again: it sends the
 * typed symbol with the viewed account and target customer, stores a good result in TradingManager
 * and redraws the list. Loading, refresh, error and dialog steps are signalled as integer codes
 * that updateData handles in one switch.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetRoomMarginRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetRoomMarginResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellViewAutocompleteAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_QRY_GetRoomMarginFragment extends MTSFragment {
    /**
     * Message codes handled by updateData; each must keep a value distinct from the others, since
     * the switch picks its case by value alone.
     */
    private static final int REFRESH_DATA = 3;
    private View view;
    private Button btnSearch;
    private ListView listView;
    private FO_UF_QRY_GetRoomMarginAdapter adapter;
    private AutoCompleteTextView etSymbol;
    private ArrayList<String> allSymbols;
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    protected static final int MSG_SET_ERR = 4;
    protected static final int MSG_SHOW_DIALOG = 5;
    /**
     * Error text for the dialog, assigned just before MSG_SHOW_DIALOG is sent.
     */
    private String strShowDialog;
    private TextView tvEmptyElement;
    /**
     * Text for the list's empty view, assigned before MSG_SET_ERR is sent and displayed by that
     * case.
     */
    private String responseErr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.uf_room_margin, container, false);
        try {
            allSymbols = StockDataManager.getInstance().getSymbols("ALL");
        } catch (Exception e) {
            // On any exception the list falls back to empty, so the autocomplete offers no
            // suggestions but a symbol can still be typed and searched.
            allSymbols = new ArrayList<String>();
        }
        initView();
        loadData();
        return view;
    }

    private void initView() {
        etSymbol = (AutoCompleteTextView) view.findViewById(R.id.uf_room_margin_etStockSymbol);
        TF_OE_BuySellViewAutocompleteAdapter adapter = new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context, R.layout.tf_oe_buy_sell_auto_complete_cell, allSymbols);
        etSymbol.setAdapter(adapter);
        btnSearch = (Button) view.findViewById(R.id.uf_room_margin_btnSearch);
        listView = (ListView) view.findViewById(R.id.uf_room_margin_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        // The ListView shows this view while it has no adapter or an empty one, which is where the
        // no-data and server error text become visible.
        listView.setEmptyView(tvEmptyElement);
        // AllCaps upper-cases typed letters, so typing abc sends the symbol ABC.
        etSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        btnSearch.setOnClickListener(this);
    }

    private void loadData() {
        notifyData(SHOW_LOADING);

        FO_UF_QRY_GetRoomMarginRequest request = new FO_UF_QRY_GetRoomMarginRequest();
        request.accountNo = getCurrentAccountViewed();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        String symbol = etSymbol.getText().toString().trim();
        // An empty field sends no request; it clears the stored rows and refreshes, so earlier
        // results disappear before the no-data text is shown.
        if (symbol == null || symbol.equals("")) {
            TradingManager.getInstance().setRoomMargins(null);
            notifyData(REFRESH_DATA);
            responseErr = getString(R.string.NoData2);
            notifyData(MSG_SET_ERR);
            return;
        }
        request.stockSymbol = symbol;
        TradingAPIClient.getInstance().FO_UF_QRY_GetRoomMargin(request, new APICallBack<FO_UF_QRY_GetRoomMarginResponse>() {
            @Override
            public void onSuccess(FO_UF_QRY_GetRoomMarginResponse response) {
                notifyData(HIDE_LOADING);
                // A server error leaves the stored rows and the list as they were and only puts
                // the error text in the empty view.
                if (response.hasError()) {
                    responseErr = response.getErrorString();
                    updateData(MSG_SET_ERR);
                    return;
                }
                // Stored and refreshed even when empty, so an empty result replaces the previous
                // rows before the no-data text is set.
                TradingManager.getInstance().setRoomMargins(response.result);
                notifyData(REFRESH_DATA);
                if (response.result == null || response.result.size() == 0) {
                    responseErr = getString(R.string.NoData2);
                    notifyData(MSG_SET_ERR);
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
                // The first refresh creates and attaches the adapter; later refreshes only tell it
                // that the data changed.
                if (adapter == null) {
                    adapter = new FO_UF_QRY_GetRoomMarginAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                break;
            case MSG_SET_ERR:
                tvEmptyElement.setText(responseErr);
                // Also hides the loader, which the empty-symbol path in loadData relies on because
                // that path sends SHOW_LOADING but never HIDE_LOADING.
                hideLoadingIndicator();
                break;
        }
    }

    @Override
    protected void onClickInternal(View v) {
        // Only the search button runs a new query; other clicks are ignored.
        if (v.getId() == btnSearch.getId()) {
            loadData();
        }
    }



    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_ROOM_MARGIN;
    }
}

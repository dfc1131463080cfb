package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Gallery;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderRequest;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellViewAutocompleteAdapter;

import java.util.ArrayList;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

/**
 * Two-firm put-through order (putThroughType 2): the customer sells from one of his accounts to a
 * buyer at another member firm, named by the counterpart fields. Continue opens
 * PutThroughGroupConfirmFragment with the order under "RequestParams".
 */
public class PutThroughGroupFragment extends MTSFragment {
    private View view;
    private AutoCompleteTextView etSymbol;
    private EditText etStockInfo1, etStockInfo2, etVolNormal, etVolPledge, etVolTotal, etPrice, etDes;
    private EditText etVLK_Doi_Ung, etDai_dien_san, etHomologous_CustomerId;
    private Gallery gallerySellAccountNo;
    private ArrayList<String> lstSellAccountNos = new ArrayList<String>();
    private ArrayList<String> allSymbols;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_pt_group_fragment, container, false);
        initView();
        return view;
    }

    private void initView() {
        etSymbol = (AutoCompleteTextView) view.findViewById(R.id.tf_oe_pt_symbol);
        etStockInfo1 = (EditText) view.findViewById(R.id.tf_oe_pt_stockInfo1);
        etStockInfo2 = (EditText) view.findViewById(R.id.tf_oe_pt_stockInfo2);
        etVolNormal = (EditText) view.findViewById(R.id.tf_oe_pt_vol_normal);
        etVolPledge = (EditText) view.findViewById(R.id.tf_oe_pt_vol_pledge);
        etVolTotal = (EditText) view.findViewById(R.id.tf_oe_pt_vol_total);
        etPrice = (EditText) view.findViewById(R.id.tf_oe_pt_price);
        etDes = (EditText) view.findViewById(R.id.tf_oe_pt_des);
        etVLK_Doi_Ung = (EditText) view.findViewById(R.id.tf_oe_pt_tVLK_Doi_Ung);
        etDai_dien_san = (EditText) view.findViewById(R.id.tf_oe_pt_dai_dien_san);
        etHomologous_CustomerId = (EditText) view.findViewById(R.id.tf_oe_pt_homologous_CustomerId);
        gallerySellAccountNo = (Gallery) view.findViewById(R.id.mts_common_combo_gallery2);

        try {
            allSymbols = StockDataManager.getInstance().getSymbols("ALL");
        } catch (Exception ignore) {
            // If the symbol list cannot be loaded, the empty list keeps the autocomplete and the
            // contains() check working, but stock info is never filled.
            allSymbols = new ArrayList<String>();
        }
        etSymbol.setAdapter(new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context,
                R.layout.tf_oe_buy_sell_auto_complete_cell, allSymbols));

        lstSellAccountNos = AccountManager.getInstance().getAccountListAsString();
        gallerySellAccountNo.setAdapter(new TF_OE_BuySellAdapter(MTSHelper.context, lstSellAccountNos));
        // The account being viewed is preselected only if it is in the list. Otherwise the gallery
        // keeps its default position.
        int current = lstSellAccountNos.indexOf(getCurrentAccountViewed());
        if (current >= 0) {
            gallerySellAccountNo.setSelection(current);
        }

        Utils.autoFormatNumber(etPrice);
        Utils.autoFormatNumber(etVolNormal);
        Utils.autoFormatNumber(etVolPledge);
        // Runs on every keystroke, but setupStockInfo fills fields only once the text equals a
        // known symbol.
        etSymbol.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setupStockInfo(s.toString());
            }
        });
        TextWatcher totalWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both volume fields. Each edit recomputes the total, e.g.
                // 1,000 normal + 500 pledged shows 1,500.
                etVolTotal.setText(Utils.formatAsStockVolume(Utils.parseLong(etVolNormal.getText().toString())
                        + Utils.parseLong(etVolPledge.getText().toString())));
            }
        };
        etVolNormal.addTextChangedListener(totalWatcher);
        etVolPledge.addTextChangedListener(totalWatcher);

        view.findViewById(R.id.action_cont_res_btnCont).setOnClickListener(this);
        view.findViewById(R.id.action_cont_res_btnReset).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(this);
    }

    /** Fills the price line and the name only for an exact known symbol. */
    private void setupStockInfo(String s) {
        // Upper-casing here means "abc" and "ABC" look up the same entry.
        s = s == null ? "" : s.toUpperCase(Locale.getDefault());
        if (allSymbols.contains(s)) {
            TF_OE_StockInfo stockInfoModel = StockDataManager.getInstance().transformToStockInfo(s);
            if (stockInfoModel != null) {
                etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoModel.priorClose
                        + " " + getString(R.string.mts_trading_order_floor) + " : " + stockInfoModel.floorPrice
                        + " " + getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoModel.ceilingPrice);
                etStockInfo2.setText(stockInfoModel.stockName);
            }
        }
    }

    @Override
    protected void onClickInternal(View v) {
        int vId = v.getId();
        if (vId == R.id.mts_common_combo_btnLeft2) {
            // Left stops at the first account and right at the last, so the selection never leaves
            // the list.
            if (gallerySellAccountNo.getSelectedItemPosition() > 0)
                gallerySellAccountNo.setSelection(gallerySellAccountNo.getSelectedItemPosition() - 1);
        } else if (vId == R.id.mts_common_combo_btnRight2) {
            if (gallerySellAccountNo.getSelectedItemPosition() + 1 < lstSellAccountNos.size())
                gallerySellAccountNo.setSelection(gallerySellAccountNo.getSelectedItemPosition() + 1);
        } else if (vId == R.id.action_cont_res_btnCont) {
            long volume = Utils.parseLong(etVolNormal.getText().toString());
            long pledge = Utils.parseLong(etVolPledge.getText().toString());
            // Checks run in this order and only the first failure is shown: symbol, then a
            // positive normal-plus-pledged volume (either part may be 0), then a positive price,
            // then a non-empty account list. The last check must come before get() on the selected
            // position.
            if (etSymbol.getText().toString().trim().equals("")) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI002));
            } else if (volume + pledge <= 0) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI003));
            } else if (Utils.parseLong(etPrice.getText().toString()) <= 0) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI004));
            } else if (lstSellAccountNos.isEmpty()) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI230));
            } else {
                FO_TF_OE_PT_New_PutThroughOrderRequest request = new FO_TF_OE_PT_New_PutThroughOrderRequest();
                request.sellTargetCustomerId = AccountManager.getInstance().getTargetCustomerId();
                // The buyer side stays empty. The counterpart is named only by the three free-text
                // fields below.
                request.buyTargetCustomerId = "";
                request.sellAccountNo = lstSellAccountNos.get(gallerySellAccountNo.getSelectedItemPosition());
                request.buyAccountNo = "";
                // The symbol is trimmed and upper-cased here as well, since the field itself may
                // still hold lower case.
                request.symbol = etSymbol.getText().toString().trim().toUpperCase(Locale.getDefault());
                request.volume = volume;
                request.mortgageVolume = pledge;
                // The total is recomputed from the parsed values, not read from etVolTotal, e.g.
                // 2,000 + 0 = 2,000, which gives tradingType 1.
                request.totalVolume = volume + pledge;
                request.price = Utils.parseLong(etPrice.getText().toString());
                request.tVLK_Doi_Ung = etVLK_Doi_Ung.getText().toString();
                request.dai_Dien_San = etDai_dien_san.getText().toString();
                request.homologous_CustomerId = etHomologous_CustomerId.getText().toString();
                request.desc = etDes.getText().toString();
                request.side = "S";
                request.putThroughType = 2;
                // 1 normal shares only, 2 pledged only, 3 both.
                request.tradingType = volume > 0 && pledge > 0 ? 3 : (pledge > 0 ? 2 : 1);
                // A new order starts with order status 0 and cancel status 0.
                request.orderStatus = 0;
                request.cancelStatus = 0;
                PutThroughGroupConfirmFragment cf = new PutThroughGroupConfirmFragment();
                Bundle bd = new Bundle();
                bd.putSerializable("RequestParams", request);
                cf.setArguments(bd);
                cf.setUsingBackButton(true);
                MTSMainActivity.switchContent(cf, true);
            }
        } else if (vId == R.id.action_cont_res_btnReset) {
            // Clearing the two volume fields fires totalWatcher, which rewrites etVolTotal. The
            // selected sell account is kept.
            etSymbol.setText("");
            etVolNormal.setText("");
            etVolPledge.setText("");
            etPrice.setText("");
            etDes.setText("");
            etVLK_Doi_Ung.setText("");
            etDai_dien_san.setText("");
            etHomologous_CustomerId.setText("");
            etStockInfo1.setText("");
            etStockInfo2.setText("");
        }
    }

    /**
     * No-op before/on callbacks, so each watcher above overrides only afterTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public int getUniqueId() {
        return 1062;
    }
}

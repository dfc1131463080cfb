/*
 * Collects a fund code, buy or sell side, volume and account for a fund order, then hands the
 * order to FundRegisterAcceptFragment. onCreateView reads an optional preselected fund and side
 * and builds the views and account gallery in initView. loadNavlData then fetches the NAV list for
 * the selected account, and its fund codes fill allSymbols, which both the autocomplete adapter
 * and validateSymbol use. initView must run before loadNavlData because the request takes the
 * gallery's selected account. Continue validates the input, builds an FO_TF_OE_FUND_ActionRequest
 * and passes it in the arguments under "RequestParam".
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoDTO;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.AccountNoAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellViewAutocompleteAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FundRegisterFragment extends MTSFragment {

    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int REFRESH_DATA = 2;

    private View view;
    /**
     * The side choices in fixed order, so gallery position 0 becomes side "B" and position 1
     * becomes side "S" in the order.
     */
    private ArrayList<String> lstOrderType;
    private Gallery galleryOrderType;

       
    private AutoCompleteTextView etSymbol;
    private EditText etVolume;
    private Gallery galleryAccountNo;
    private TextView tvAccount;
    private Button btnCont;
    private Button btnAccount_left_tf_oe_buy_sell;
    private Button btnAccount_right_tf_oe_buy_sell;
    /**
     * Filled only by a NAV load without error; until then every symbol fails validateSymbol with
     * ECI284.
     */
    private ArrayList<String> allSymbols = new ArrayList<String>();
    private ArrayList<String> lstAccount;
    /**
     * Preset fund code from the arguments; Bundle.getString gives null when the key is missing,
     * which the null check in initView covers.
     */
    private String selectedSymbol = "";  
    /**
     * Starting gallery index for the side; it is 0, buy, when the arguments carry no "OrderType".
     */
    private int orderType = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_fund_register, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must use exactly the key "SeletedFundCode" for the preset fund.
            selectedSymbol = bundle.getString("SeletedFundCode");
            orderType = bundle.getInt("OrderType");
        }
        initView();
        loadNavlData();
        return view;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_FUND_REG;
    }

    private void initView() {
        etSymbol = (AutoCompleteTextView) view.findViewById(R.id.tf_oe_fund_reg_symbol);
        if (selectedSymbol != null)
            etSymbol.setText(selectedSymbol);
        galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
        lstOrderType = new ArrayList<>();
        lstOrderType.add(getString(R.string.mts_buy));
        lstOrderType.add(getString(R.string.mts_sell));
        TF_OE_BuySellAdapter orderTypeAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstOrderType);
        galleryOrderType.setAdapter(orderTypeAdapter);
        galleryOrderType.setSelection(orderType);
        
        etVolume = (EditText) view.findViewById(R.id.tf_oe_fund_reg_volume);
        // Continue reads this field back through Utils.parseLong.
        Utils.autoFormatNumber(etVolume);
        btnCont = (Button) view.findViewById(R.id.action_cont_res_btnCont);
        mTvErrorInline = (TextView) view.findViewById(R.id.mts_common_tvErrorInline);
        galleryAccountNo = (Gallery) view.findViewById(R.id.layout_gallery_gallery);
        galleryAccountNo.setVisibility(View.VISIBLE);
        tvAccount = (TextView) view.findViewById(R.id.tf_oe_fund_account);
        tvAccount.setText(AccountManager.getInstance().getTargetCustomerId());

        // Set action
        btnCont.setOnClickListener(this);
        view.findViewById(R.id.action_cont_res_btnReset).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);

        btnAccount_left_tf_oe_buy_sell = (Button) view.findViewById(R.id.layout_gallery_btnBack);
        btnAccount_right_tf_oe_buy_sell = (Button) view.findViewById(R.id.layout_gallery_btnNext);
        // Must run after galleryAccountNo is found and before loadNavlData, which reads its
        // selected item.
        initAccountGalerry();

        // Steps the account gallery one place, stopping at the first and last entries; with no
        // account list the buttons do nothing. Example: with three accounts at position 2, right
        // does nothing because 2 < 2 fails.
        btnAccount_left_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (lstAccount != null) {
                    if (galleryAccountNo.getSelectedItemPosition() > 0) {
                        galleryAccountNo.setSelection(galleryAccountNo.getSelectedItemPosition() - 1);
                    }
                }
            }
        });
        btnAccount_right_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (lstAccount != null) {
                    if (galleryAccountNo.getSelectedItemPosition() < lstAccount.size() - 1) {
                        galleryAccountNo.setSelection(galleryAccountNo.getSelectedItemPosition() + 1);
                    }
                }
            }
        });

    }

    /**
     * Requests NAV info for the selected account with page index and size 0 and blank date fields.
     * A reply without error is stored whole in TradingManager, each fundCode is appended to
     * allSymbols and REFRESH_DATA is posted; an error reply or a failed call only hides the
     * loader, leaving allSymbols as it was.
     */
    private void loadNavlData() {
        notifyData(SHOW_LOADING);
        FO_TF_SQ_NAVL_GetInfoRequest request = new FO_TF_SQ_NAVL_GetInfoRequest();
        // Null when the account list was empty, since initAccountGalerry then sets no adapter.
        request.accountNo = (String) galleryAccountNo.getSelectedItem();
        request.pageIndex = 0;
        request.pageSize = 0;
        request.valuationDate = "";
        request.timeClosedRecord = "";
        request.nextTradingDate = "";
        TradingAPIClient.getInstance().FO_TF_SQ_NAVL_GetInfo(request, new APICallBack<FO_TF_SQ_NAVL_GetInfoResponse>() {

            @Override
            public void onSuccess(FO_TF_SQ_NAVL_GetInfoResponse response) {
                // The loader is hidden before the error check, so every reply clears it.
                notifyData(HIDE_LOADING);

                if (!response.hasError()) {
                    TradingManager.getInstance().setNavInfo(response.result);
                    if (response.result != null && response.result.size() > 0) {
                        for (int i = 0; i < response.result.size(); i++) {
                            FO_TF_SQ_NAVL_GetInfoDTO fundCode = response.result.get(i);
                            allSymbols.add(fundCode.fundCode);
                        }
                    }

                    notifyData(REFRESH_DATA);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                notifyData(HIDE_LOADING);
            }
        });
    }

    /**
     * Rebuilds the autocomplete adapter over allSymbols; runs after the load through REFRESH_DATA.
     */
    private void showData() {
        TF_OE_BuySellViewAutocompleteAdapter etSymbolAdapter = new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context,
                R.layout.tf_oe_buy_sell_auto_complete_cell, allSymbols);
        etSymbol.setAdapter(etSymbolAdapter);
    }

    /**
     * Selects the default account when it is in the list, else the first. Example: list [A, B, C]
     * with default B selects index 1; a default not in the list, or an exception from the lookup,
     * selects 0. A null or empty list leaves the gallery without an adapter.
     */
    private void initAccountGalerry() {
        lstAccount = AccountManager.getInstance().getAccountListAsString();
        if (lstAccount == null || lstAccount.size() == 0) {
            return;
        }

        AccountNoAdapter adapter = new AccountNoAdapter(getActivity(), lstAccount);
        galleryAccountNo.setAdapter(adapter);
        try {
            String accountDefault = AccountManager.getInstance().getDefaultAccountId();
            int index = lstAccount.indexOf(accountDefault);
            if (index >= 0) {
                galleryAccountNo.setSelection(index);
            } else {
                galleryAccountNo.setSelection(0);
            }
        } catch (Exception e) {
            galleryAccountNo.setSelection(0);
        }
    }

    @Override
    protected void updateData(int action) {
        switch (action) {
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case REFRESH_DATA:
                showData();
                break;
        }
    }

    /**
     * Returns "" when value exactly matches a loaded fund code, ECI002 when it is empty and ECI284
     * otherwise. The match is case-sensitive: with allSymbols [X, Y], "Y" returns "" and "y"
     * returns ECI284.
     */
    public String validateSymbol(String value) {
        if (value.length() == 0) {
            return MTSHelper.getString(R.string.ECI002);
        }

        boolean found = false;
        for (int i = 0; i < allSymbols.size(); i++) {
            if (allSymbols.get(i).equals(value)) {
                found = true;
            }
        }
        if (found == false) {
            return MTSHelper.getString(R.string.ECI284);
        }
        return "";
    }
    
    @Override
    protected void onClickInternal(View v) {
        int id = v.getId();

        // The side arrows move one step within 0 to lstOrderType.size() - 1; with two entries,
        // right from position 1 stays at 1.
        if (id == R.id.mts_common_combo_btnLeft) {
            if (galleryOrderType.getSelectedItemPosition() - 1 >= 0)
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
        }

        if (id == R.id.mts_common_combo_btnRight) {
            if (lstOrderType.size() > galleryOrderType.getSelectedItemPosition() + 1)
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
        }

        if (id == btnCont.getId()) {

            Utils.hidekeyboard(getActivity());

            // The symbol is checked first, then an empty volume; each failure shows its message in
            // a dialog and inline and returns before any order is built.
            String symbolError = validateSymbol(etSymbol.getText().toString());
            String message = "";
            if (!symbolError.equals("")) {
                message = symbolError;
                Utils.showErrorMessage(message);
                showErrorInline(message);
                return;
            } else {
                // An empty volume stops here; text that parses to 0 is caught by the later check.
                if (etVolume.getText().toString().isEmpty() || etVolume.getText().toString().equals("")) {
                    MTSHelper.showErrorDialog(R.string.ECI003, getString(R.string.dialog_title_error));
                    showErrorInline(getString(R.string.ECI003));
                    return;
                }

                FundRegisterAcceptFragment fragment = new FundRegisterAcceptFragment();
                fragment.setUsingBackButton(true);

                FO_TF_OE_FUND_ActionRequest order = new FO_TF_OE_FUND_ActionRequest();
                order.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
                order.accountNo = (String) galleryAccountNo.getSelectedItem();
                order.symbol = etSymbol.getText().toString();

                // Position 0 maps to "B" and any other position to "S", which
                // FundRegisterAcceptFragment shows back as buy or sell.
                if (galleryOrderType.getSelectedItemPosition() == 0)
                    order.side = "B";
                else
                    order.side = "S";

                String volume = etVolume.getText().toString();
                if (volume != null && !volume.equals("")) {
                    order.volume = Utils.parseLong(volume);
                }

                // Fixed values for a new registration: both statuses 0, blank date and remark, id
                // -1 and action 1.
                order.orderStatus = 0;
                order.cancelStatus = 0;
                order.registerDate = "";
                order.remark = "";

                order.id = -1;
                order.action = 1;// dang ky

                // A later check overwrites message, so a zero volume reports ECI003 even if the
                // symbol were also blank; validateSymbol has already rejected an empty symbol.
                if (order.symbol == null || order.symbol.equals(""))
                    message = getString(R.string.ECI002);
                if (order.volume == 0)
                    message = getString(R.string.ECI003);

                if (!message.equals("")) {
                    MTSHelper.showMessage(message);
                    showErrorInline(message);
                    return;
                }
                // Put data into fragment
                Bundle bundle = new Bundle();
                bundle.putSerializable("RequestParam", order);
                fragment.setArguments(bundle);
                // Switch to FundRegisterAcceptFragment
                hideErrorInline();
                MTSMainActivity.switchContent(fragment, true);
            }
        }

        // Reset clears only the symbol and volume text; the side and account selections and the
        // loaded fund codes stay, and Continue is enabled again.
        if (id == R.id.action_cont_res_btnReset) {
            etSymbol.setText("");
            etVolume.setText("");
            hideErrorInline();
            btnCont.setEnabled(true);
        }

    }

}

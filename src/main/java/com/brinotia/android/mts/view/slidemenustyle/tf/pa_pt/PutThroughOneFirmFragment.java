/*
 * Builds a form for a put-through sell order within one firm: the user types a symbol, volumes,
 * price and target customer ids, and picks sell and buy account numbers from two galleries.
 * Tapping a check icon calls loadAccountInformation, whose callback fills an account-number list
 * and rebuilds both gallery adapters through updateData. Selecting a sell account calls
 * loadPortfolio, which stores the custody balance in AccountManager that checkVol later reads and
 * refreshes the portfolio list. The continue button validates the form, fills a
 * FO_TF_OE_PT_New_PutThroughOrderRequest and hands it in a Bundle to the confirmation fragment.
 * Results from network callbacks reach the views only through notifyData ids handled in
 * updateData.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellViewAutocompleteAdapter;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class PutThroughOneFirmFragment extends MTSFragment {
    private EditText etStockInfo1, etStockInfo2, etVolNormal, etVolPledge, etVolTotal, etPrice, etPeriod, etDes, etVLK_Doi_Ung, etDai_dien_san, etHomologous_CustomerId;
    private AutoCompleteTextView etSymbol;
    private View view;
    /**
     * Set by setupStockInfo only when the typed text matches a known symbol; holds the prices
     * shown in etStockInfo1.
     */
    private TF_OE_StockInfo stockInfoModel;
    /**
     * Symbols from StockDataManager, or an empty list if that lookup throws; feeds both the
     * autocomplete adapter and the known-symbol test in setupStockInfo.
     */
    private ArrayList<String> allSymbols;
    /**
     * Created on the first LOAD_PORTFOLIO update; later updates only notify it.
     */
    private PortfolioSimpleAdapter adapter;
    private ListView listPortFolio;

    private TF_OE_BuySellAdapter adapterSellAccountNo;
    private Gallery gallerySellAccountNo;

    /**
     * Ids passed to notifyData and handled in updateData; the four values 0, 1, 3 and 5 differ, so
     * each selects exactly one case.
     */
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int AFTER_GET_ACCOUNT_INFO = 3;
    private final int LOAD_PORTFOLIO = 5;

    private LinearLayout layoutTargetBuy;
    /**
     * Null until the first successful account lookup for that side; each lookup replaces the whole
     * list with the response result.
     */
    private ArrayList<TF_AM_AI_AccountListResult2> sellAccountList;
    private ArrayList<TF_AM_AI_AccountListResult2> buyAccountList;
    /**
     * Backing lists for the sell and buy galleries; gallery position i maps to entry i. Each
     * lookup assigns a new list object, so the adapters must be rebuilt by setGalleryAccountNo
     * rather than notified.
     */
    private ArrayList<String> lstSellAccountNos = new ArrayList<String>();
    private ArrayList<String> lstBuyAccountNos = new ArrayList<String>();

    private TF_OE_BuySellAdapter adapterBuyAccountNo;
    private Gallery galleryBuyAccountNo;
    private EditText etSellTargetCustomerId, etBuyTargetCustomerId;
    private ImageView ivCheckSellTargetCustomerId, ivCheckBuyTargetCustomerId;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        view = inflater.inflate(R.layout.tf_oe_pt_one_firm_fragment, container, false);
        // initView must run first: initListener attaches listeners to the fields that initView
        // assigns.
        initView();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested again on every resume, so returning from another screen restores
        // it.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initView() {
        etSymbol = (AutoCompleteTextView) view.findViewById(R.id.tf_oe_pt_symbol);
        etStockInfo1 = (EditText) view.findViewById(R.id.tf_oe_pt_stockInfo1);
        etStockInfo2 = (EditText) view.findViewById(R.id.tf_oe_pt_stockInfo2);
        etVolNormal = (EditText) view.findViewById(R.id.tf_oe_pt_vol_normal);
        etVolPledge = (EditText) view.findViewById(R.id.tf_oe_pt_vol_pledge);
        etVolTotal = (EditText) view.findViewById(R.id.tf_oe_pt_vol_total);
        etPrice = (EditText) view.findViewById(R.id.tf_oe_pt_price);
        etPeriod = (EditText) view.findViewById(R.id.tf_oe_pt_period);
        etDes = (EditText) view.findViewById(R.id.tf_oe_pt_des);
        etVLK_Doi_Ung = (EditText) view.findViewById(R.id.tf_oe_pt_tVLK_Doi_Ung);
        etDai_dien_san = (EditText) view.findViewById(R.id.tf_oe_pt_dai_dien_san);
        etHomologous_CustomerId = (EditText) view.findViewById(R.id.tf_oe_pt_homologous_CustomerId);

        listPortFolio = (ListView) view.findViewById(R.id.listPortFolio);
        layoutTargetBuy = (LinearLayout) view.findViewById(R.id.tf_oe_pt_targetBuyLayout);

        gallerySellAccountNo = (Gallery) view.findViewById(R.id.mts_common_combo_gallery2);
        galleryBuyAccountNo = (Gallery) view.findViewById(R.id.mts_common_combo_gallery3);

        etSellTargetCustomerId=(EditText) view.findViewById(R.id.tf_oe_pt_sellTargetCustomerId);
        etBuyTargetCustomerId=(EditText) view.findViewById(R.id.tf_oe_pt_buyTargetCustomerId);
        ivCheckSellTargetCustomerId=(ImageView) view.findViewById(R.id.tf_oe_pt_checkSellTargetCustomerId);
        ivCheckBuyTargetCustomerId=(ImageView) view.findViewById(R.id.tf_oe_pt_checkBuyTargetCustomerId);

        // If the symbol lookup throws, the empty list leaves the autocomplete with no suggestions
        // and setupStockInfo never matches.
        try {
            allSymbols = StockDataManager.getInstance().getSymbols("ALL");
        } catch (Exception ignore) {
            allSymbols = new ArrayList<>();
        }

        TF_OE_BuySellViewAutocompleteAdapter autoCompleteAdapter = new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context, R.layout.tf_oe_buy_sell_auto_complete_cell, allSymbols);
        etSymbol.setAdapter(autoCompleteAdapter);

        ivCheckSellTargetCustomerId.setOnClickListener(this);
        ivCheckBuyTargetCustomerId.setOnClickListener(this);

        // Price and period are formatted by Utils as the user types; the two volume fields format
        // themselves in their own watchers.
        Utils.autoFormatNumber(etPrice);
        Utils.autoFormatNumber(etPeriod);

    }


    /**
     * Both adapters are rebuilt over the current lists after either account lookup, so both
     * galleries are reset even when only one list changed.
     */
    private void setGalleryAccountNo() {
        adapterSellAccountNo = new TF_OE_BuySellAdapter(MTSHelper.context, lstSellAccountNos);
        gallerySellAccountNo.setAdapter(adapterSellAccountNo);

        adapterBuyAccountNo = new TF_OE_BuySellAdapter(MTSHelper.context, lstBuyAccountNos);
        galleryBuyAccountNo.setAdapter(adapterBuyAccountNo);
    }

    private void initListener() {
        // The left/right arrow pairs suffixed 2 step the sell gallery and those suffixed 3 step
        // the buy gallery.
        view.findViewById(R.id.action_cont_res_btnCont).setOnClickListener(this);
        view.findViewById(R.id.action_cont_res_btnReset).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnLeft3).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight3).setOnClickListener(this);
        etSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the whole field text; a partial symbol leaves the
                // earlier stock info on screen because setupStockInfo only writes on a full match.
                setupStockInfo(etSymbol.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVolNormal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is removed before setText so the reformatting does not call
                // afterTextChanged again and recurse; it is re-added at the end.
                etVolNormal.removeTextChangedListener(this);
                try {
                    // Only a positive value is reformatted, so an empty field is not turned into a
                    // number.
                    long value = Utils.parseLong(s.toString());
                    if (value > 0) {
                        String formattedString = Utils.formatValueInput(value);
                        etVolNormal.setText(formattedString);
                        //setting cursor position to end of text
                        etVolNormal.setSelection(etVolNormal.getText().length());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // The total is the sum of the two volume fields, for example a normal volume of
                // 1000 and a pledged volume of 500 give 1500 in stock-volume format.
                etVolTotal.setText(Utils.formatAsStockVolume(Utils.parseLong(s.toString()) + Utils.parseLong(etVolPledge.getText().toString())));
                // An amount over the held balance blanks the total to "0" but leaves the typed
                // volume in place; the continue handler checks the normal volume again.
                if (! checkVol(false)){
                    etVolTotal.setText("0");
                }
                etVolNormal.addTextChangedListener(this);
            }
        });

        etVolPledge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same removal and re-add as the normal-volume watcher, for the same reason.
                etVolPledge.removeTextChangedListener(this);
                try {
                    long value = Utils.parseLong(s.toString());
                    if (value > 0) {
                        String formattedString = Utils.formatValueInput(value);
                        etVolPledge.setText(formattedString);
                        //setting cursor position to end of text
                        etVolPledge.setSelection(etVolPledge.getText().length());
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // Recomputes the total from the pledged text plus the normal field, mirroring the
                // normal-volume watcher.
                etVolTotal.setText(Utils.formatAsStockVolume(Utils.parseLong(s.toString()) + Utils.parseLong(etVolNormal.getText().toString())));
                // Here the pledged volume is compared with pledgeShare rather than available; a
                // failure again blanks only the total.
                if (! checkVol(true)){
                    etVolTotal.setText("0");
                }
                etVolPledge.addTextChangedListener(this);
            }
        });

        gallerySellAccountNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                // Each selection change, including one made by the arrow buttons, loads the
                // portfolio for the selected sell account with the sell target customer id
                // currently typed.
                loadPortfolio(lstSellAccountNos.get(gallerySellAccountNo.getSelectedItemPosition()),etSellTargetCustomerId.getText().toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Checks the entered normal or pledged volume against the balance held for the entered symbol
    private boolean checkVol(boolean isPledge) {
        // The balance list last stored by a successful loadPortfolio; checkVol makes no request of
        // its own.
        ArrayList<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> data = AccountManager.getInstance().getStockBalanceForPutThrough();
        FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO balanceOfCustodyCDDTO = null;
        boolean isSymbolMatching = false;
        boolean isComparable = true;
        // With no stored balance the normal-volume message is shown even when the pledged volume
        // is being checked.
        if (data.size() == 0) {
            MTSHelper.showMessage(getString(R.string.tf_oe_pt_vol_normal_error));
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            balanceOfCustodyCDDTO = data.get(i);
            // The text is upper-cased as in setupStockInfo, so a lower-case symbol that shows
            // stock info also matches here.
            if (etSymbol.getText().toString().toUpperCase(Locale.getDefault()).equals(balanceOfCustodyCDDTO.symbol)) {
                isSymbolMatching = true;
            }
        }
        // A symbol absent from the balance also reports the normal-volume message whatever
        // isPledge is.
        if (!isSymbolMatching) {
            MTSHelper.showMessage(getString(R.string.tf_oe_pt_vol_normal_error));
            return false;
        }

        // Every entry for the symbol is compared until one is exceeded; for example available 2000
        // and a normal volume of 2500 sets isComparable to false and stops the loop.
        for (int i = 0; i < data.size(); i++) {
            balanceOfCustodyCDDTO = data.get(i);
            if (etSymbol.getText().toString().toUpperCase(Locale.getDefault()).equals(balanceOfCustodyCDDTO.symbol)) {
                if (isPledge) {
                    if (Utils.parseLong(etVolPledge.getText().toString()) > balanceOfCustodyCDDTO.pledgeShare){
                        isComparable=false;
                        break;
                    }
                } else {
                    if (Utils.parseLong(etVolNormal.getText().toString()) > balanceOfCustodyCDDTO.available){
                        isComparable=false;
                        break;
                    }
                }
            }
        }
        // Only the message differs by side: pledged and normal volumes have their own error
        // strings.
        if (isPledge) {
            if (!isComparable) {
                MTSHelper.showMessage(getString(R.string.tf_oe_pt_vol_pledge_error));
                return false;
            }
        } else {
            if (!isComparable) {
                MTSHelper.showMessage(getString(R.string.tf_oe_pt_vol_normal_error));
                return false;
            }
        }
        return true;
    }

    private void setupStockInfo(String s) {
        // The null guard only skips upper-casing; allSymbols.contains then decides whether
        // anything is shown.
        if (s != null) {
            s = s.toUpperCase(Locale.getDefault());
        }
        if (allSymbols.contains(s)) {
            stockInfoModel = StockDataManager.getInstance().transformToStockInfo(s);
            // Shows reference (prior close), floor and ceiling prices on one line, with the stock
            // name in the second field.
            etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoModel.priorClose + " " + getString(R.string.mts_trading_order_floor) + " : " + stockInfoModel.floorPrice + " " + getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoModel.ceilingPrice);
            etStockInfo2.setText(stockInfoModel.stockName);
        }
    }

    @Override
    protected void updateData(int id) {
        switch (id){
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case AFTER_GET_ACCOUNT_INFO:
                setGalleryAccountNo();
                break;
            case LOAD_PORTFOLIO:
                // The first portfolio load creates and attaches the adapter; later loads only tell
                // the existing adapter its data changed.
                if (adapter == null) {
                    adapter = new PortfolioSimpleAdapter();
                    listPortFolio.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * Fetches accounts for the given target customer id with pageIndex and pageSize 0;
     * forSellAccountNo picks which list is filled. The caller shows the loading indicator and both
     * callbacks hide it; a server error shows its message and leaves the lists unchanged, and a
     * failure only hides the indicator.
     */
    public void loadAccountInformation(final boolean forSellAccountNo, String targetCustomerId){
        TF_AM_AI_AccountListRequest request;
        request = new TF_AM_AI_AccountListRequest();
        request.pageIndex = 0;
        request.pageSize = 0;
        request.targetCustomerId = targetCustomerId;
        AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_AccountListResponse responseModel) {
                notifyData(HIDE_LOADING);
                if (responseModel.hasError()) {
                    MTSHelper.showMessage(responseModel.getErrorString());
                } else {
                    if (forSellAccountNo){
                        sellAccountList = new ArrayList<>();
                        sellAccountList = responseModel.result.result;
                        // Account numbers are taken in response order, so gallery positions line
                        // up with the account records.
                        lstSellAccountNos = getAccountListAsString(true);
                    }
                    else{
                        buyAccountList = new ArrayList<>();
                        buyAccountList = responseModel.result.result;
                        lstBuyAccountNos = getAccountListAsString(false);
                    }

                    // Rebuilds both gallery adapters on the UI path through updateData.
                    notifyData(AFTER_GET_ACCOUNT_INFO);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                notifyData(HIDE_LOADING);
            }
        });
    }

    /**
     * Requests the custody balance for the account and target customer id. Only a successful,
     * error-free response replaces the balance that checkVol reads; errors show a message and
     * failures do nothing, so the previous balance stays in place.
     */
    public void loadPortfolio(String accountNo, String targetCustomerId){
        FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request request = new FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request();
        request.accountNo = accountNo;
        request.symbol = "";
        request.targetCustomerId = targetCustomerId;

        AccountAPIClient.getInstance().FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD(request, new APICallBack<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response>() {
            @Override
            public void onSuccess(FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response rModel) {
                if (rModel.hasError()) {
                    MTSHelper.showMessage(rModel.getErrorString());
                } else {
                    AccountManager.getInstance().setStockBalanceForPutThrough(rModel.result);
                    notifyData(LOAD_PORTFOLIO);
                }
            }

            @Override
            public void onFailed(Throwable error) {
            }
        });
    }

    /**
     * Returns account numbers in list order for the chosen side; a list not loaded yet gives an
     * empty list.
     */
    public ArrayList<String> getAccountListAsString(boolean forSellAccountNo) {
        ArrayList<String> lst = new ArrayList<>();
        if (forSellAccountNo){
            if (sellAccountList == null)
                return lst;
            for (TF_AM_AI_AccountListResult2 sellAccountNo : sellAccountList) {
                lst.add(sellAccountNo.accountNo);
            }
        }
        else {
            if (buyAccountList == null)
                return lst;
            for (TF_AM_AI_AccountListResult2 buyAccountNo : buyAccountList) {
                lst.add(buyAccountNo.accountNo);
            }
        }
        return lst;
    }


    @Override
    protected void onClickInternal(View v) {
        int vId = v.getId();

        // Arrow buttons move the selection by one within bounds: at position 0 left does nothing,
        // and with three accounts at position 2 right does nothing.
        if (vId == R.id.mts_common_combo_btnLeft2) {
            if (gallerySellAccountNo.getSelectedItemPosition() - 1 >= 0)
                gallerySellAccountNo.setSelection(gallerySellAccountNo.getSelectedItemPosition() - 1);
        }
        if (vId == R.id.mts_common_combo_btnRight2) {
            if (lstSellAccountNos.size() > gallerySellAccountNo.getSelectedItemPosition() + 1)
                gallerySellAccountNo.setSelection(gallerySellAccountNo.getSelectedItemPosition() + 1);
        }

        if (vId == R.id.mts_common_combo_btnLeft3) {
            if (galleryBuyAccountNo.getSelectedItemPosition() - 1 >= 0)
                galleryBuyAccountNo.setSelection(galleryBuyAccountNo.getSelectedItemPosition() - 1);
        }
        if (vId == R.id.mts_common_combo_btnRight3) {
            if (lstBuyAccountNos.size() > galleryBuyAccountNo.getSelectedItemPosition() + 1)
                galleryBuyAccountNo.setSelection(galleryBuyAccountNo.getSelectedItemPosition() + 1);
        }

        // Check icons are matched by their view ids; the indicator shown here is hidden by the
        // lookup callback on success or failure.
        if (vId==ivCheckSellTargetCustomerId.getId()){
            showLoadingIndicator();
            loadAccountInformation(true,etSellTargetCustomerId.getText().toString());
        }
        if (vId==ivCheckBuyTargetCustomerId.getId()){
            showLoadingIndicator();
            loadAccountInformation(false,etBuyTargetCustomerId.getText().toString());
        }


        if (vId == R.id.action_cont_res_btnCont) {
            final FO_TF_OE_PT_New_PutThroughOrderRequest newPutThroughOrderRequest =new FO_TF_OE_PT_New_PutThroughOrderRequest();
            // Validation stops at the first failing rule, so only one message is shown per tap.
            // The pledged volume is not checked again here; the normal volume is checked against
            // the balance.
            if (etSymbol.getText().toString().equals("")) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI002));
            } else if (etVolNormal.getText().toString().equals("")) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI003));
            } else if (etPrice.getText().toString().equals("")) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI004));
            }
            else if (Utils.parseLong(etVolNormal.getText().toString())==0){
                MTSHelper.showMessage("Tổng khối lượng phải lớn hơn 0");
            }
            else if (lstSellAccountNos==null || lstSellAccountNos.size()==0){
                MTSHelper.showMessage("Bạn chưa nhập số tiểu khoản bán");
            }
            else if (!checkVol(false)) {
                // checkVol has already shown the message.
            }
            else {
                // Only reached when every rule above has passed, so the symbol, volume, price and
                // sell account are present.
                newPutThroughOrderRequest.sellTargetCustomerId=etSellTargetCustomerId.getText().toString();
                newPutThroughOrderRequest.buyTargetCustomerId=etBuyTargetCustomerId.getText().toString();

                // Guards the position lookup so an empty gallery leaves sellAccountNo unset.
                if (gallerySellAccountNo.getCount()>0) {
                    newPutThroughOrderRequest.sellAccountNo = lstSellAccountNos.get(gallerySellAccountNo.getSelectedItemPosition());
                }
                // The buy account number is sent empty; the buy side is identified here by
                // buyTargetCustomerId.
                newPutThroughOrderRequest.buyAccountNo="";
                newPutThroughOrderRequest.symbol = etSymbol.getText().toString().toUpperCase(Locale.getDefault());
                newPutThroughOrderRequest.volume = Utils.parseLong(etVolNormal.getText().toString());
                newPutThroughOrderRequest.mortgageVolume = Utils.parseLong(etVolPledge.getText().toString());
                // The total is read back from etVolTotal with its decimal part removed, so it is 0
                // when a watcher blanked it after a failed check.
                newPutThroughOrderRequest.totalVolume = Utils.parseLong(Utils.removeDecimal(etVolTotal.getText().toString()));
                newPutThroughOrderRequest.price = Utils.parseLong(etPrice.getText().toString());
                newPutThroughOrderRequest.tVLK_Doi_Ung = etVLK_Doi_Ung.getText().toString();
                newPutThroughOrderRequest.dai_Dien_San = etDai_dien_san.getText().toString();
                newPutThroughOrderRequest.homologous_CustomerId = etHomologous_CustomerId.getText().toString();
                // Side and putThroughType are fixed for this form.
                newPutThroughOrderRequest.side = "S";
                newPutThroughOrderRequest.putThroughType = 1;
                // Both volumes above zero give type 3, only pledged gives 2, only normal gives 1;
                // for example normal 1000 with pledged 0 gives 1. If neither is positive
                // tradingType is not set here.
                if (newPutThroughOrderRequest.volume>0 && newPutThroughOrderRequest.mortgageVolume>0){
                    newPutThroughOrderRequest.tradingType = 3;
                }
                else if (newPutThroughOrderRequest.mortgageVolume>0){
                    newPutThroughOrderRequest.tradingType = 2;
                }
                else if (newPutThroughOrderRequest.volume>0){
                    newPutThroughOrderRequest.tradingType = 1;
                }
                newPutThroughOrderRequest.orderStatus = 0;
                newPutThroughOrderRequest.cancelStatus = 0;
                // The confirmation fragment reads the request from its arguments under the key
                // "RequestParams" and is shown with a back button.
                PutThroughOneFirmConfirmFragment cf = new PutThroughOneFirmConfirmFragment();
                Bundle bd = new Bundle();
                bd.putSerializable("RequestParams", newPutThroughOrderRequest);
                cf.setArguments(bd);
                cf.setUsingBackButton(true);
                MTSMainActivity.switchContent(cf, true);

            }
        }

        // Reset clears the symbol, volumes, price, period, description and stock info; target
        // customer ids, counterpart fields and the account galleries keep their values.
        if (vId == R.id.action_cont_res_btnReset) {
            etSymbol.setText("");
            etVolNormal.setText("");
            etVolPledge.setText("");
            etPrice.setText("");
            etPeriod.setText("");
            etDes.setText("");
            etStockInfo1.setText("");
            etStockInfo2.setText("");
        }
    }



    @Override
    public int getUniqueId() {
        // Identifies this fragment by the MTSConstant value for the one-firm put-through screen.
        return MTSConstant.FRAGMENT_PT_FIRM1;
    }


}

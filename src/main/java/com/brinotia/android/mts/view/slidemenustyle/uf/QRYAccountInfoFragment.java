/*
 * Screen that looks up a customer's account details and delegate accounts, then fills a selectable
 * list of that customer's account numbers. The search button or the Done key on the customer ID
 * field calls loadData, which sends the info query. A successful result is stored in qryInfoRes,
 * and its delegate list goes to TradingManager for QRYAccountInfoAdapter. When a customer ID is
 * present, requestAccountList then loads the account numbers for the Gallery. Every UI change is
 * sent through notifyData as an event code and carried out in updateData. saveAccountNo and
 * saveCustomerID keep the gallery position and the last customer ID between searches.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class QRYAccountInfoFragment extends MTSFragment {

    private View view;
    private ListView listDelegate;
    private QRYAccountInfoAdapter adapter;
    private TextView tvEmptyElement;
    // Begin account info
    private EditText etCustomerId;
    private Gallery galleryAccountNo;

    private EditText etIdentifierCard;
    private Button btnSearch;
    // End

    private final int SHOW_LOADING = 0;
    /**
     * Event codes given to notifyData and switched on in updateData; each value must differ, since
     * one case runs per code.
     */
    private final int HIDE_LOADING = 1;
    private final int UPDATE_UI = 2;
    protected final static int MSG_SET_ERR = 3;
    private static final int REFRESH_DATA = 4;
    private final int SET_DEFAULT = 5;
    /**
     * Set just before MSG_SET_ERR, which shows it both as the list's empty text and as an error
     * message.
     */
    private String responseErr;

    // Begin account info
    private TextView qry_acc_info_fullname ;
    private TextView qry_acc_info_birthday ;
    private TextView qry_acc_info_identifier_card ;
    private TextView qry_acc_info_issueDate ;
    private TextView qry_acc_info_issuePlace ;
    private TextView qry_acc_info_sex ;
    private TextView qry_acc_info_phone ;
    private TextView qry_acc_info_cellphone ;
    private TextView qry_acc_info_address ;
    private TextView qry_acc_info_email ;

    /**
     * UPDATE_UI reads this object's fields with no null check on the object, so loadData assigns
     * it before sending UPDATE_UI or calling requestAccountList.
     */
    private FO_UF_QRY_GetAccountInfoDTO qryInfoRes;

    /**
     * Backs the gallery and is null until the first account list or reset; the arrow buttons do
     * nothing while it is null.
     */
    private ArrayList<String> lstAccountNo;
    /**
     * Gallery position that REFRESH_DATA restores after replacing the adapter; changed by
     * selection and by the arrow buttons.
     */
    int saveAccountNo;
    /**
     * Customer ID for which the account list was last requested; empty until then.
     */
    String saveCustomerID;
    /**
     * Set when the info query returns no result, so that the following MSG_SET_ERR clears the
     * gallery even though the customer ID field is not empty; cleared by any response without an
     * error.
     */
    boolean isSetEmptyGalleryAccountNo = false;

    // End

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qry_account_info_fragment, container, false);
        listDelegate = (ListView)view.findViewById(R.id.qry_account_info_delegate_header_listView);
        tvEmptyElement = (TextView)view.findViewById(R.id.emptyElement);
        // While the adapter is empty, tvEmptyElement is shown instead, and MSG_SET_ERR writes the
        // error text into it.
        listDelegate.setEmptyView(tvEmptyElement);

        // Begin account info
        qry_acc_info_fullname = (TextView)view.findViewById(R.id.qry_acc_info_fullname);
        qry_acc_info_birthday = (TextView)view.findViewById(R.id.qry_acc_info_birthday);
        qry_acc_info_identifier_card = (TextView)view.findViewById(R.id.qry_acc_info_identifier_card);
        qry_acc_info_issueDate = (TextView)view.findViewById(R.id.qry_acc_info_issueDate);
        qry_acc_info_issuePlace = (TextView)view.findViewById(R.id.qry_acc_info_issuePlace);
        qry_acc_info_sex = (TextView)view.findViewById(R.id.qry_acc_info_sex);
        qry_acc_info_phone = (TextView)view.findViewById(R.id.qry_acc_info_phone);
        qry_acc_info_cellphone = (TextView)view.findViewById(R.id.qry_acc_info_cellphone);
        qry_acc_info_address = (TextView)view.findViewById(R.id.qry_acc_info_address);
        qry_acc_info_email = (TextView)view.findViewById(R.id.qry_acc_info_email);

        etCustomerId = (EditText)view.findViewById(R.id.qry_account_info_etCustomerId);
        // Prefills the default account's customer number, or a resource string when there is no
        // default account; SET_DEFAULT applies the same rule.
        String customerId = AccountManager.getInstance().getDefaultAccount() == null ? MTSHelper.getString(R.string.default_customer_id) : AccountManager.getInstance().getDefaultAccount().customerNo;
        etCustomerId.setText(customerId);
        etCustomerId.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loadData();
                }
                // Only the Done action starts a search; returning false leaves the action
                // unconsumed, so the system's default handling still runs.
                return false;
            }
        });

        etIdentifierCard = (EditText)view.findViewById(R.id.qry_account_info_etIdentifierCard);

        // Letters typed into the customer ID are turned to upper case.
        etCustomerId.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        btnSearch = (Button)view.findViewById(R.id.qry_account_info_btnSearch);
        btnSearch.setOnClickListener(this);

        galleryAccountNo = (Gallery)view.findViewById(R.id.mts_common_combo_gallery);
        galleryAccountNo.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recorded so REFRESH_DATA can restore this position after the next account list
                // arrives.
                saveAccountNo = galleryAccountNo.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The left and right arrows step the gallery selection; see the id checks in
        // onClickInternal.
        view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
        // End account info
        saveCustomerID = "";
        return view;
    }

    /**
     * Sends the info query for the typed customer ID and card number. accountNo is left empty when
     * the customer ID is empty, when the ID differs from saveCustomerID, or when reading the
     * selection throws; otherwise it is the selected gallery entry. For example, with
     * saveCustomerID "C1" and the field now "C2", accountNo is "" so the old customer's account is
     * not sent with the new ID.
     */
    private void loadData() {
        notifyData(SHOW_LOADING);
        FO_UF_QRY_GetAccountInfoRequest request = new FO_UF_QRY_GetAccountInfoRequest();
        request.cardId = etIdentifierCard.getText().toString();
        request.targetCustomerId = etCustomerId.getText().toString();

        if (request.targetCustomerId.length() > 0) {
            try {

                if (!saveCustomerID.equals("") && !saveCustomerID.equals(etCustomerId.getText().toString())) {
                    request.accountNo = "";
                } else {
                    request.accountNo = galleryAccountNo.getSelectedItem().toString();
                }
            }catch (Exception e){
                request.accountNo = "";
            }


        } else {
            request.accountNo = "";
            // With no customer ID, the gallery is cleared at once, before the reply arrives.
            resetDataEmptyGalleryAccountNo();
        }
        TradingAPIClient.getInstance().FO_UF_QRY_GetAccountInfo(request, new APICallBack<FO_UF_QRY_GetAccountInfoResponse>() {

            @Override
            public void onSuccess(FO_UF_QRY_GetAccountInfoResponse result) {
                // Balances the SHOW_LOADING sent at the start; requestAccountList shows the
                // indicator again for its own call.
                notifyData(HIDE_LOADING);
                if(result.hasError()){
                    responseErr = result.getErrorString();
                    notifyData(MSG_SET_ERR);
                }else{
                    isSetEmptyGalleryAccountNo = false; // after request return oke so don't reset gallery account
                    qryInfoRes = new FO_UF_QRY_GetAccountInfoDTO();
                    if (result.result != null) {
                        TradingManager.getInstance().setQryDelegateAccountNos(result.result.delegateAccountNos);
                        qryInfoRes = result.result;
                        // With a customer ID, UPDATE_UI waits for the account list and is sent
                        // from requestAccountList; without one the screen updates now.
                        // saveCustomerID is set as soon as the list request is sent, not when it
                        // succeeds.
                        if (etCustomerId.getText().length() > 0) {
                            requestAccountList(etCustomerId.getText().toString());
                            saveCustomerID = etCustomerId.getText().toString();
                        } else {
                            notifyData(UPDATE_UI);
                        }
                    }else {
                        // No result is treated as no data: the flag makes the MSG_SET_ERR reset
                        // empty the gallery, the delegate list is cleared, and SET_DEFAULT then
                        // puts the default customer ID back in the field.
                        isSetEmptyGalleryAccountNo =true;
                        TradingManager.getInstance().setQryDelegateAccountNos(null);
                        responseErr = getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                        notifyData(SET_DEFAULT);
                    }

                }
            }

            @Override
            public void onFailed(Throwable error) {
                notifyData(HIDE_LOADING);
                // On a failed call the typed customer ID and the gallery stay as they were; only
                // the details are blanked, and the gallery as well if the ID field is empty.
                responseErr = getString(R.string.ECS2);
                notifyData(MSG_SET_ERR);
            }
        });
    }

    /**
     * Fetches the accounts of the given customer and rebuilds the gallery from their numbers. On
     * an error, or an empty list, the list is emptied, the error is shown and the field gets the
     * default customer ID. Every successful reply ends in REFRESH_DATA, so lstAccountNo is always
     * assigned before that event, which calls size() on it.
     */
    public void requestAccountList(String targetCustomerId) {
        notifyData(SHOW_LOADING);
        TF_AM_AI_AccountListRequest request = new TF_AM_AI_AccountListRequest();
        request.accountNo = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        request.targetCustomerId = targetCustomerId;
        AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {

            @Override
            public void onSuccess(TF_AM_AI_AccountListResponse result) {
                notifyData(HIDE_LOADING);
                if (result.hasError()) { // Emergency reset galleryAccountNo  and so on
                    responseErr = result.getErrorString();
                    // This branch also reaches REFRESH_DATA below, so an empty list is set first
                    // to keep size() off null.
                    lstAccountNo = new ArrayList<>();
                    notifyData(MSG_SET_ERR);
                    notifyData(SET_DEFAULT);
                } else {
                    ArrayList<TF_AM_AI_AccountListResult2> result2 = result.result.result;
                    // With no accounts lstAccountNo is emptied, and UPDATE_UI and
                    // REFRESH_DATA still run.
                    if (result2.size() == 0) {// if length 0 can't put to lstAccountNo
                        lstAccountNo = new ArrayList<String>();
                        responseErr = getString(R.string.broker_account_does_not_exits);
                        notifyData(MSG_SET_ERR);
                        notifyData(SET_DEFAULT);
                    } else {
                        lstAccountNo = new ArrayList<String>();
                        // Account numbers keep the server's order, so gallery positions match the
                        // indices of result2.
                        for (int i = 0; i < result2.size(); i++) {
                            lstAccountNo.add(result2.get(i).accountNo);
                        }
                    }
                    notifyData(UPDATE_UI);
                }
                notifyData(REFRESH_DATA);
            }

            @Override
            public void onFailed(Throwable error) {
                // No REFRESH_DATA here, so the gallery keeps its previous adapter unless the
                // MSG_SET_ERR reset clears it.
                notifyData(HIDE_LOADING);
                responseErr = getString(R.string.ECS2);
                notifyData(MSG_SET_ERR);
            }
        });
    }


    /**
     * Blanks all ten detail fields so a failed search does not leave the previous customer's
     * details on screen.
     */
    private void resetDataEmptyDisplay() {
        qry_acc_info_fullname.setText("");
        qry_acc_info_birthday.setText("");
        qry_acc_info_identifier_card.setText("");
        qry_acc_info_issueDate.setText("");
        qry_acc_info_issuePlace.setText("");
        qry_acc_info_sex.setText("");
        qry_acc_info_phone.setText("");
        qry_acc_info_cellphone.setText("");
        qry_acc_info_address.setText("");
        qry_acc_info_email.setText("");
    }

    /**
     * Clears the gallery only when the customer ID is empty or the no-result flag is set; on other
     * errors the previous account list stays. lstAccountNo is replaced with the same empty list,
     * so the arrow buttons find no position to move to.
     */
    private void resetDataEmptyGalleryAccountNo() {
            if ((etCustomerId.getText().toString()).isEmpty() || isSetEmptyGalleryAccountNo) {
                lstAccountNo = new ArrayList<String>();
                TF_OE_BuySellAdapter buySellAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstAccountNo);
                galleryAccountNo.setAdapter(buySellAdapter);
            }


    }
    @Override
    protected void updateData(int event) {
        switch (event){
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case UPDATE_UI:
                // The adapter is made on the first UPDATE_UI; later updates only notify it, since
                // it reads TradingManager's list on its own.
                if (adapter == null){
                    adapter = new QRYAccountInfoAdapter();
                    listDelegate.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
                // A null field keeps its previous text; only MSG_SET_ERR blanks the details.
                if (qryInfoRes.fullname != null){
                    qry_acc_info_fullname.setText(qryInfoRes.fullname);
                }
                if (qryInfoRes.birthday != null){
                    qry_acc_info_birthday.setText(Utils.getStringFormatDateTime(qryInfoRes.birthday, ""));
                }
                if (qryInfoRes.issueCardNo != null){
                    qry_acc_info_identifier_card.setText(qryInfoRes.issueCardNo);
                }
                if (qryInfoRes.issueDate != null){
                    qry_acc_info_issueDate.setText(Utils.getStringFormatDateTime(qryInfoRes.issueDate, ""));
                }
                if (qryInfoRes.issuePlace != null){
                    qry_acc_info_issuePlace.setText(qryInfoRes.issuePlace);
                }
                if (qryInfoRes.sex != null){
                    // The code "001" shows the account_info_male string and "002" the
                    // account_info_female string; any other value blanks the field.
                    if (qryInfoRes.sex.equals("001")){
                        qry_acc_info_sex.setText(getString(R.string.account_info_male));
                    }else if (qryInfoRes.sex.equals("002")){
                        qry_acc_info_sex.setText(getString(R.string.account_info_female));
                    }else{
                        qry_acc_info_sex.setText("");
                    }
                }
                if (qryInfoRes.phone != null){
                    qry_acc_info_phone.setText(qryInfoRes.phone);
                }
                if (qryInfoRes.cellphone != null){
                    qry_acc_info_cellphone.setText(qryInfoRes.cellphone);
                }
                if (qryInfoRes.address != null){
                    qry_acc_info_address.setText(qryInfoRes.address);
                }
                if (qryInfoRes.email != null){
                    qry_acc_info_email.setText(qryInfoRes.email);
                }
                break;
            case MSG_SET_ERR:

                // Display and gallery are reset before the message is shown, so the error never
                // appears next to stale details.
                resetDataEmptyDisplay(); // reset display
                resetDataEmptyGalleryAccountNo(); // reset gallery account
                tvEmptyElement.setText(responseErr);
                Utils.showErrorMessage(responseErr);
                break;
            case REFRESH_DATA:
                // A new adapter is built from lstAccountNo on each refresh rather than the old one
                // being notified.
                TF_OE_BuySellAdapter buySellAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstAccountNo);
                galleryAccountNo.setAdapter(buySellAdapter);
                // Restores the saved position; past the end of the new list it falls back to the
                // first account.
                if (saveAccountNo >= lstAccountNo.size()) {
                    saveAccountNo = 0;
                }
                // For example, saveAccountNo 3 with a two-account list becomes 0; with an empty
                // list 0 is not less than 0, so it also becomes 0.
                galleryAccountNo.setSelection(saveAccountNo);
                break;
            case SET_DEFAULT:
                String customerId = AccountManager.getInstance().getDefaultAccount() == null ? MTSHelper.getString(R.string.default_customer_id) : AccountManager.getInstance().getDefaultAccount().customerNo;
                etCustomerId.setText(customerId);
                break;
        }
    }

    @Override
    protected void onClickInternal(View v) {
        int id = v.getId();

        // The ids are checked in separate ifs; a view matches at most one of them.
        if (id == btnSearch.getId()) {
            loadData();
        }

        if (id == R.id.mts_common_combo_btnLeft) {
            if (lstAccountNo == null) {
            } else if (galleryAccountNo.getSelectedItemPosition() > 0) {
                saveAccountNo = galleryAccountNo.getSelectedItemPosition() - 1;
                galleryAccountNo.setSelection(saveAccountNo);
            }
        }
        if (id == R.id.mts_common_combo_btnRight) {
            if (lstAccountNo == null) {
            } else if (galleryAccountNo.getSelectedItemPosition() < lstAccountNo.size() - 1) {
                saveAccountNo = galleryAccountNo.getSelectedItemPosition() + 1;
                galleryAccountNo.setSelection(saveAccountNo);
            }
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_QRY_ACCOUNT_INFO;
    }
}

/*
 * Shows the viewed customer's bank accounts, followed by their internal accounts, in a swipeable
 * gallery, with the selected entry's details and status below it. Loading is two chained requests.
 * loadBankAccount asks for bank accounts tagged GET_BANK_ACCOUNT, and updateData copies them and
 * then asks for internal accounts tagged GET_INTERNAL_ACCOUNT. That second pass appends them and
 * builds the adapter. The shared bankAccounts list and indexSelected tie the gallery position to
 * the activate and cancel actions, whose success posts LOAD_DATA so the whole chain reruns.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_BankAccountDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class BankAccountFragment extends MTSFragment{

    /**
     * Message codes for mHandler. GET_BANK_ACCOUNT and GET_INTERNAL_ACCOUNT serve instead as
     * request keys that updateData branches on, and the handler does not act on them.
     */
    private static final int LOAD_DATA = 0;
    private static final int MSG_TOAST = 1;
    private static final int SHOW_LOADING = 2;
    private static final int HIDE_LOADING = 4;
    private static final int GET_BANK_ACCOUNT = 5;
    private static final int GET_INTERNAL_ACCOUNT = 6;
    
    /**
     * Gallery position of the entry the activate and cancel buttons act on. It is set on each
     * selection and reset to 0 when the first entry is shown on the initial load.
     */
    private int indexSelected = 0;
    private Gallery mGallery;
    /**
     * Holds bank accounts first, then internal accounts converted to the same type, so a gallery
     * position indexes straight into this list.
     */
    private ArrayList<TF_AM_AI_Get_BankAccountDTO> bankAccounts;
    private AccountBankInfoAdapter mAdapter;
    private TextView txtAccount;
    private TextView txtBeneficiary;
    private TextView txtWithBank;
    private TextView txtCity;
    private TextView txt_bank_status;
    private Button btn_bank_active;
    private Button btn_bank_cancel;
    private LinearLayout account_Active_Group;
    private LinearLayout accout_bank_bankStatusGroup;
    private LinearLayout mts_slidemenu_account_bank_bank_place;
    private View view;
    
    private ImageView btnAccount_left_tf_oe_buy_sell;
    private ImageView btnAccount_right_tf_oe_buy_sell;

    /**
     * Built with the Handler(Callback) constructor, so messages run on the looper of the thread
     * that creates the fragment. API callbacks post here instead of touching views themselves.
     * Returning false lets the Handler's own handleMessage run as well, which adds nothing here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_DATA) {
                // LOAD_DATA restarts the full two-request load; it is posted after an account
                // status change succeeds.
                loadBankAccount();
            } else if(msg.what == MSG_TOAST){
                showDialog(msg, null);
            }
            else if(msg.what == HIDE_LOADING){
                hideLoadingIndicator();
            }else if(msg.what == SHOW_LOADING){
                showLoadingIndicator();
            }
            return false;
        }
    });


    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_BANK_ACCOUNT;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_account_bank,container, false);
        // Created before initView and the first request so that updateData can clear it and append
        // to it.
        bankAccounts = new ArrayList<TF_AM_AI_Get_BankAccountDTO>();
        initView();
        // Starts the load only after initView, because updateData writes into the text views that
        // initView looks up.
        loadBankAccount();
        return view;
    }

    private void initView() {
        accout_bank_bankStatusGroup = (LinearLayout)view.findViewById(R.id.accout_bank_StatusGroup);
        mts_slidemenu_account_bank_bank_place = (LinearLayout)view.findViewById(R.id.mts_slidemenu_account_bank_bank_place);
        
        txt_bank_status = (TextView)view.findViewById(R.id.txt_bank_status);
        
        btnAccount_left_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_left_tf_oe_buy_sell);
        btnAccount_right_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_right_tf_oe_buy_sell);
        btnAccount_left_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Steps the gallery back one place and does nothing at position 0.
                    if(bankAccounts!=null  ){
                        if(  mGallery.getSelectedItemPosition() - 1 >= 0){
                            mGallery.setSelection(mGallery.getSelectedItemPosition() - 1);
                        }
                    }
                }
            });
        btnAccount_right_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(bankAccounts!=null  ){
                    // Advances only while the next index is below bankAccounts.size(). For
                    // example, with 3 entries, position 2 stays put.
                    if(  mGallery.getSelectedItemPosition() + 1 < bankAccounts.size()){
                        mGallery.setSelection(mGallery.getSelectedItemPosition() + 1);
                    }
                }
            }
        });
        account_Active_Group = (LinearLayout)view.findViewById(R.id.account_Active_Group); 
        btn_bank_active = (Button) view.findViewById(R.id.btn_bank_active);
        btn_bank_cancel = (Button) view.findViewById(R.id.btn_bank_cancel);
        // With enableInternalStatus, the status row is shown and the activate and cancel buttons
        // get the fragment as listener; onClickInternal tells them apart by id. Without the flag
        // they have no listener, though account_Active_Group can still become visible for status
        // 3.
        if(BuildConfig.getInstance().enableInternalStatus){
            accout_bank_bankStatusGroup.setVisibility(View.VISIBLE);
            btn_bank_cancel.setOnClickListener(this);
            btn_bank_active.setOnClickListener(this);
        }
            
        txtAccount = (TextView)view.findViewById(R.id.txt_bank_accountno);
        txtBeneficiary = (TextView)view.findViewById(R.id.txt_beneficiary);
        txtWithBank = (TextView)view.findViewById(R.id.txt_bank_withbank);
        txtCity = (TextView)view.findViewById(R.id.txt_bank_city);
        mGallery = (Gallery)view.findViewById(R.id.gallery_bank_id);
        // Refills the detail fields on every gallery selection. Any exception, from a missing
        // entry or a null field, blanks the text fields and hides the bank row instead.
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                    View view, int position, long id) {

                try {
                    // Stored before anything that can throw, so the buttons still target this
                    // entry if a later line fails.
                    indexSelected = position;
                    txtBeneficiary.setText(bankAccounts.get(position).beneficiary);
                    // Only the text before the first dash is shown, so "12345-01" displays as
                    // "12345". A null bankAccount throws here and lands in the catch.
                    if(bankAccounts.get(position).bankAccount.contains("-"))
                        txtAccount.setText(bankAccounts.get(position).bankAccount.split("-")[0]);
                    else
                        txtAccount.setText(bankAccounts.get(position).bankAccount);
                    txtWithBank.setText(Utils.decodeHTML(bankAccounts.get(position).bankName));
                    // The bank row is hidden when bankName is null or empty, which keeps an empty
                    // label off screen.
                    if(bankAccounts.get(position).bankName!=null&& !bankAccounts.get(position).bankName.equals("")){
                        mts_slidemenu_account_bank_bank_place.setVisibility(View.VISIBLE);
                    }else{
                        mts_slidemenu_account_bank_bank_place.setVisibility(View.GONE);
                    }
                    txtCity.setText(bankAccounts.get(position).province);
                    txt_bank_status.setText(getBankAccountStatus(bankAccounts.get(position).status));
                    // Status 3 is the only code that reveals the activate and cancel group.
                    if(bankAccounts.get(position).status==3)
                        account_Active_Group.setVisibility(View.VISIBLE);
                    else account_Active_Group.setVisibility(View.GONE);

                } catch (Exception e) {
                    txtBeneficiary.setText("");
                    txtAccount.setText("");
                    txtWithBank.setText("");
                    mts_slidemenu_account_bank_bank_place.setVisibility(View.GONE);
                    txtCity.setText("");
                    txt_bank_status.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        

        // enableBankStatus shows the status row on its own, without wiring up the buttons.
        if(BuildConfig.getInstance().enableBankStatus){
            accout_bank_bankStatusGroup.setVisibility(View.VISIBLE);     
        }
        // Action code 0 matches neither branch of updateData, so this call changes nothing; the
        // load that fills the views starts from onCreateView.
        updateData(0);
    }

    @Override
    protected void showDialog(Message msg, MTSDialog.Listener listener) {
        Bundle bundle = msg.getData();
        if(bundle == null) return;
        
        if(bundle.getInt("numberOfButton") == 1)
        {
            showDialog(bundle.getString("title"),
                    bundle.getString("message"),
                    bundle.getString("btnText"), listener);
        }
        else{
            showDialog(bundle.getString("title"),
                    bundle.getString("message"),
                    bundle.getString("btnPosText"),
                    bundle.getString("btnNegText"), listener);          
        }
    }
    
    /**
     * Maps a status code to its display string. 0 and -1 both give the suspend text, 1 through 5
     * each have their own, and any other code gives an empty string. Needs an attached activity,
     * since it reads resources through getActivity().
     */
    private String getBankAccountStatus(int intInternalStatus){
        String result = "";
        
        switch (intInternalStatus) {
        case 0:
            result= getActivity().getResources().getString(R.string.InternalStatus_Suspend);
            break;
        case 1:
            result= getActivity().getResources().getString(R.string.InternalStatus_Active);
            break;
        case 2:
            result= getActivity().getResources().getString(R.string.InternalStatus_Approved_PGD);
            break;
        case 3:
            result= getActivity().getResources().getString(R.string.InternalStatus_Approved_DVKH);
            break;
        case 4:
            result= getActivity().getResources().getString(R.string.InternalStatus_Rejected);
            break;
        case 5:
            result = getActivity().getResources().getString(R.string.InternalStatus_Cancelled);
            break;
        case -1:
            result= getActivity().getResources().getString(R.string.InternalStatus_Suspend);
            break;
        }
        
        return result;
    }

    /**
     * GET_BANK_ACCOUNT appends bank accounts and requests internal accounts. GET_INTERNAL_ACCOUNT
     * appends those, builds the adapter and hides the loader. GET_BANK_ACCOUNT clears the list
     * before appending, so reloading without a new view does not repeat entries.
     */
    @Override
    protected void updateData(int actionCode) {
        if(actionCode == GET_BANK_ACCOUNT)
        {
            // Reads the result that FO_AM_Get_BankAccount left in AccountManager. A null or empty
            // source leaves the list empty.
            ArrayList<TF_AM_AI_Get_BankAccountDTO> source = AccountManager.getInstance().getBankAccounts();

            bankAccounts.clear();
            if(source!=null && source.size()>0)
            {
                for(int i = 0 ; i< source.size(); i++)
                    bankAccounts.add(source.get(i));

            }
            // Only on the first load, while no adapter exists, are the details filled from entry 0
            // directly; on later loads mAdapter is already set and this block is skipped. An empty
            // list throws at get(0), and the catch blanks the fields.
            if(mAdapter == null)
            {
                try {
                    txtBeneficiary.setText(bankAccounts.get(0).beneficiary);
                    if(bankAccounts.get(0).bankAccount.contains("-"))
                        txtAccount.setText(bankAccounts.get(0).bankAccount.split("-")[0]);
                    else
                        txtAccount.setText(Utils.decodeHTML(bankAccounts.get(0).bankAccount));
                    txtWithBank.setText(bankAccounts.get(0).bankName);
                    if(bankAccounts.get(0).bankName!=null && !bankAccounts.get(0).bankName.equals("") ){
                        mts_slidemenu_account_bank_bank_place.setVisibility(View.VISIBLE);
                    }else{
                        mts_slidemenu_account_bank_bank_place.setVisibility(View.GONE);
                    }
                    txtCity.setText(bankAccounts.get(0).province);
                    indexSelected = 0;
                    txt_bank_status.setText(getBankAccountStatus(bankAccounts.get(0).status));
                    if(bankAccounts.get(0).status==3)
                        account_Active_Group.setVisibility(View.VISIBLE);
                    else account_Active_Group.setVisibility(View.GONE);

                } catch (Exception e) {
                    txtBeneficiary.setText("");
                    txtAccount.setText("");
                    txtWithBank.setText("");
                    mts_slidemenu_account_bank_bank_place.setVisibility(View.GONE);
                    txtCity.setText("");
                    txt_bank_status.setText("");
                }

            }
            // Second request of the chain. Its GET_INTERNAL_ACCOUNT key brings control back into
            // the branch below.
            AccountManager.getInstance().FO_AM_GetInternalAccount(getCurrentAccountViewed(), callBackRequest.key(GET_INTERNAL_ACCOUNT));

        }
        if(actionCode == GET_INTERNAL_ACCOUNT)
        {
            ArrayList<TF_AM_AI_GetInternalAccountDTO> arrInternalAccounts = AccountManager.getInstance().getInternalAccounts();
            if(arrInternalAccounts!=null && arrInternalAccounts.size()>0)
            {
                for(int i = 0 ; i< arrInternalAccounts.size(); i++)
                {
                    // Each internal account becomes an entry carrying only name, number, type and
                    // customer id. It is appended after the bank entries, so the gallery lists
                    // bank accounts first.
                    TF_AM_AI_Get_BankAccountDTO _tf_AM_AI_Get_BankAccountDTO = new TF_AM_AI_Get_BankAccountDTO();
                    TF_AM_AI_GetInternalAccountDTO _tf_AM_AI_GetInternalAccountDTO = arrInternalAccounts.get(i);
                    _tf_AM_AI_Get_BankAccountDTO.beneficiary = _tf_AM_AI_GetInternalAccountDTO.customerName;
                    _tf_AM_AI_Get_BankAccountDTO.bankAccount = _tf_AM_AI_GetInternalAccountDTO.accountNo;
                    _tf_AM_AI_Get_BankAccountDTO.actType = _tf_AM_AI_GetInternalAccountDTO.accountTypeName;
                    _tf_AM_AI_Get_BankAccountDTO.customerID = _tf_AM_AI_GetInternalAccountDTO.customerId;
                    bankAccounts.add(_tf_AM_AI_Get_BankAccountDTO);
                }
            }
            // Every load builds a new adapter from the combined list and replaces the previous
            // one.
            mAdapter = new AccountBankInfoAdapter(MTSHelper.context,toBankAccountItems(bankAccounts));

            mGallery.setAdapter(mAdapter);
            // Ends the loader that loadBankAccount started with SHOW_LOADING.
            mHandler.sendEmptyMessage(HIDE_LOADING);

        }
    }

    /**
     * Copies each entry's account number, type and customer id into the
     * adapter's item type; the result has the same order and size.
     */
    private ArrayList<BankAccountDTO> toBankAccountItems(ArrayList<TF_AM_AI_Get_BankAccountDTO> param)
    {
        ArrayList<BankAccountDTO> arrResult = new ArrayList<BankAccountDTO>();
        for(int i=0; i<param.size(); i++)
        {

            BankAccountDTO tempObject = new BankAccountDTO();
            tempObject.accountNo = param.get(i).bankAccount;
            tempObject.accountType = param.get(i).actType;
            tempObject.customerId = param.get(i).customerID;
            arrResult.add(tempObject);
        }
        return arrResult;
    }
    
    private void loadBankAccount() {
        // The loader shown here stays up until the GET_INTERNAL_ACCOUNT pass of updateData hides
        // it.
        mHandler.sendEmptyMessage(SHOW_LOADING);
        AccountManager.getInstance().FO_AM_Get_BankAccount(getCurrentAccountViewed(), callBackRequest.key(GET_BANK_ACCOUNT));
    }

    @Override
    protected void onClickInternal(View v) {
        // Both buttons call updateInternalAccount for the selected entry's account number and
        // differ only in the status code: 1 to activate and 5 to cancel. These match the active
        // and cancelled codes in getBankAccountStatus.
        if(v.getId() == R.id.btn_bank_active){
                
            // Guards against indexSelected pointing past the end of a list that came back shorter
            // on reload.
            if(indexSelected < bankAccounts.size()){
                AccountManager.getInstance().updateInternalAccount(String.valueOf(bankAccounts.get(indexSelected).bankAccount),1,2,"",new APICallBack<GeneralAPIResponse>(){

                    @Override
                    public void onSuccess(GeneralAPIResponse response) {
                        if(response.hasError() == false)
                        {
                            // On success, the whole list is reloaded so the new status appears.
                            mHandler.sendEmptyMessage(LOAD_DATA);
                        }
                        else {
                            mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), response.getErrorString(), getString(R.string.ok)));
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // A failed call hides the loader and shows a generic error dialog, while
                        // an error inside a response shows the server's own message.
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                        mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), getString(R.string.ECI063), getString(R.string.ok)));
                    }
                    
                });
            }
        }
        else if(v.getId() == R.id.btn_bank_cancel){
            if(indexSelected < bankAccounts.size()){
                AccountManager.getInstance().updateInternalAccount(String.valueOf(bankAccounts.get(indexSelected).bankAccount),5,2,"",new APICallBack<GeneralAPIResponse>(){

                    @Override
                    public void onSuccess(GeneralAPIResponse response) {
                        if(response.hasError() == false)
                        {
                            mHandler.sendEmptyMessage(LOAD_DATA);
                        }
                        else {
                            mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), response.getErrorString(), getString(R.string.ok)));
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                        mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), getString(R.string.ECI063), getString(R.string.ok)));
                    }
                    
                });
            }
        
        }
    }

}

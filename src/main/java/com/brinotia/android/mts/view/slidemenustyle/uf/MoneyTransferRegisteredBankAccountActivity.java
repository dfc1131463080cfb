/*
 * Shows a transfer form for a session passed in the arguments under "transfer". It requests the
 * registered bank accounts for the session's transfer account and fills the receiver fields from
 * the account selected in the Gallery. It then validates the typed amount against the transferable
 * money, the min and max bounds and the balance that must remain. After that it copies the form
 * into the session and opens the confirm screen with that session. The flow runs onCreateView,
 * then loadData and the request. The callback updateData then calls updateBankListView, and each
 * selection calls updateViewData. Pressing accept runs onClickInternal and then runTrnsfer.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_BankAccountDTO;
import com.brinotia.android.mts.utils.EditTextBackEvent;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * This is tab activity for displaying a money transfer 1st view controller,i.e. bank account view.
 *
 */
public class MoneyTransferRegisteredBankAccountActivity extends MTSFragment {
    
    /**
     * fee type key defined for composing map data for display fee title
     * */
    public static final String EXTRA_KEY_FEE_TYPE      = "fee_type";
    
    private  View               view;          //view
    /**
     * callback key for the registered bank account list request
     */
    private static final int NOTIFY_MONEY_TRANSFER_BANKS = 2;
    /**
     * title view
     */
    private TextView            titleView;
    /**
     * banks view
     */
    private Gallery registeredBankListView;
    
    /**
     * receiver name view
     */
    private TextView            receiverNameView;
    /**
     * receiver card id viewer
     */
    private TextView            receiverCardIdView;
    /**
     * receiver bank viewer
     */
    private TextView            receiverBankView;
    /**
     * Shows the session's cash balance, for display only. Validation checks against
     * getMoneyTransfer, which is shown in avaiableMountView.
     */
    private TextView            cashavaiable;
    
    /**
     * amount available for transfer viewer
     */
    private TextView            avaiableMountView;
    
    /**
     * amount to transfer viewer
     */
    private EditTextBackEvent         amountView;
    /**
     * Shows the note template with the minimum put in {0} and the maximum in {1}.
     */
    private TextView            tvLabelMoneyAlert;
    
    /**
     * remark viewer
     */
    private EditTextBackEvent         remarkView;

    /**
     * Initiate a transfer button viewer
     */
    private Button              acceptButtonView;
    
    /**
     * Reset button viewer
     */
    private Button              resetButtonView;
    
    /**
     * Session data for transfering
     */
    private MoneyTransferSessionData session;
    
    /**
     * minimum value allowed to send up to
     */
    private long minAllow;
    
    /**
     * maximum value allowed to send up to
     */
    private long maxAllow;
    
    /**
     * Arrow buttons that move the Gallery selection one step left or right.
     */
    private ImageView btnAccount_left_tf_oe_buy_sell, btnAccount_right_tf_oe_buy_sell;
    /**
     * Kept from onCreateView so adapter rows can be inflated later, when the bank list callback
     * arrives.
     */
    LayoutInflater mInflater;
    private ArrayList<String> feeTypes;
    /**
     * Stays null until updateBankListView runs, which the arrow handlers check before moving the
     * selection.
     */
    private ArrayList<TF_AM_AI_Get_BankAccountDTO> banks;
    /**
     * Filled from the selected bank account, then copied into the session by runTrnsfer.
     */
    private TextView id_card_pass,issue_date,issuePlace;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Set layout for the 1st view
		view = inflater.inflate(R.layout.uf_mt_money_transfer_registed_bank_account_view_controller_activity, container, false);
		btnAccount_left_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_left_tf_oe_buy_sell);
		btnAccount_right_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_right_tf_oe_buy_sell);
		// Find and store views to future use.
		titleView = (TextView) view.findViewById(R.id.tf_title_uf_mt_money_transfer_bank_account_account_view);
		registeredBankListView = (Gallery) view.findViewById(R.id.moneyTransferBankRegisteredListView);
		receiverNameView = (TextView) view.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_bank_account_account_view);
		receiverCardIdView = (TextView) view.findViewById(R.id.tv_cmnd_uf_mt_money_transfer_bank_account_account_view);
		receiverBankView = (TextView) view.findViewById(R.id.tv_bank_name_uf_mt_money_transfer_bank_account_account_view);
		avaiableMountView = (TextView) view.findViewById(R.id.tv_amount_uf_mt_money_transfer_bank_account_account_view);
		amountView = (EditTextBackEvent) view.findViewById(R.id.et_amount_send_uf_mt_money_transfer_bank_account_account_view);
		remarkView = (EditTextBackEvent) view.findViewById(R.id.et_content_send_uf_mt_money_transfer_bank_account_account_view);
		acceptButtonView = (Button) view.findViewById(R.id.btn_accept_uf_mt_money_transfer_bank_account_account_view);
		acceptButtonView.setOnClickListener(this);
		resetButtonView = (Button) view.findViewById(R.id.btn_reset_uf_mt_money_transfer_bank_account_account_view);
		resetButtonView.setOnClickListener(this);
		cashavaiable = (TextView) view.findViewById(R.id.tv_amount_uf_mt_money_transfer_portfolio_cash_avaiable);
		id_card_pass = (TextView) view.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_bank_account_id_card_pass);
		issue_date = (TextView) view.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_bank_account_issue_date);
		issuePlace =  (TextView) view.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_bank_account_issuePlace);
		TextView titleAmountMoneyTransfer = (TextView) view.findViewById(R.id.titleAmountMoneyTransfer);
		tvLabelMoneyAlert = (TextView) view.findViewById(R.id.tv_lbl_money_alert);
		// Adds " (*)" to the amount title to mark the field as required.
		titleAmountMoneyTransfer.setText(Utils.append(titleAmountMoneyTransfer.getText().toString(), " (*)"));
		
		mInflater = inflater;
		
		// Must run after every findViewById above, because it attaches handlers to the arrow
		// buttons and to amountView.
		initListener();
		
		//Load data
		loadData();
		
		return view;
	}
	
	private void initListener() {
		btnAccount_left_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(banks != null){
					try {
						// Stops at index 0 with no wrap-around.
						if (registeredBankListView.getSelectedItemPosition() > 0){
							registeredBankListView.setSelection(registeredBankListView.getSelectedItemPosition() - 1);
						}
					} catch (Exception e) {
						
					}
				}
			}
		});
		
		btnAccount_right_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(banks != null) {
					// Stops at the last index. With 3 accounts, a selection of 2 stays at 2.
					if (registeredBankListView.getSelectedItemPosition() < banks.size() - 1) {
						registeredBankListView.setSelection(registeredBankListView.getSelectedItemPosition() + 1);
					}
				}
			}
		});
		
		// Rebuilt on each call with the two fee-type labels.
		feeTypes = new ArrayList<String>();
		feeTypes.add(MTSHelper.getString(R.string.mts_moneytransfer_transfer_fee_type_in));
		feeTypes.add(MTSHelper.getString(R.string.mts_moneytransfer_transfer_fee_type_out));
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		ArrayAdapter feeTypeAdapter = new ArrayAdapter<String>(MTSHelper.context, R.layout.mts_simple_textview_item_layout, feeTypes) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Row views are inflated once and their TextView is cached in the tag, so recycled
				// rows skip the lookup.
				if(convertView == null){
					convertView = mInflater.inflate(R.layout.mts_simple_textview_item_layout, parent, false);
					holder = new ViewHolder();
					holder.textview = (TextView) convertView.findViewById(R.id.textView1);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Guards against a position past the end of the list, and then returns the row
				// unchanged.
				if(feeTypes == null) return convertView;
				if(position >= feeTypes.size()) return convertView;
				
				holder.textview.setText(feeTypes.get(position));
				return convertView;
			}
			
		};
		
		Utils.autoFormatNumber(amountView);
	}

	
	@Override
	public void onClickInternal(View v) {
		// Click on 'resetButton' 
		if(resetButtonView.getId() == v.getId()){
			clearInput();
			hideErrorInline();
			return;
		}
		
		// Click on 'acceptButton' 
		if(acceptButtonView.getId() == v.getId()){
			// hide keyboard before validating the input
			Utils.hidekeyboard(this.getActivity());
			String amount = amountView.getText().toString();
			// An empty amount shows ECI246 and runs no further checks.
			if (TextUtils.isEmpty(amount)) {
				MTSHelper.showErrorDialog(getString(R.string.ECI246), getString(R.string.dialog_title_error));
				showErrorInline(getString(R.string.ECI246));
			}
			else {
				try {
					// A parse failure is caught at the bottom of this method and reported as
					// ECI301.
					final long money = Utils.parseLong(amount);
					
					// Amounts above the transferable money are rejected first, before the min/max
					// bounds. For example, transferable 5,000,000 with an entry of 6,000,000 gives
					// ECI242.
					if(money > session.getMoneyTransfer()){
						MTSHelper.showErrorDialog(getString(R.string.ECI242),
								getString(R.string.dialog_title_error));
						showErrorInline(getString(R.string.ECI242));
						return;
					}
					
					// Below the minimum, the message shows both bounds: min in {0}, max in {1}.
					if (money < minAllow) {
						String errorMessage = getString(R.string.ECI_UNKNOWN5)
								.replace("{0}", "" + Utils.getStringFromNumber(minAllow))
								.replace("{1}", "" + Utils.getStringFromNumber(maxAllow));
						MTSHelper.showErrorDialog(errorMessage, getString(R.string.dialog_title_error));
						showErrorInline(errorMessage);
						return;
					} else if (money > maxAllow) {
						String errorMessage = getString(R.string.ECI_UNKNOWN9)
								.replace("{0}", Utils.getStringFromNumber(maxAllow));
												
						AlertDialog.Builder dlgAlert = new AlertDialog.Builder(MTSHelper.context);
						dlgAlert.setTitle(R.string.dialog_title_ok);
						dlgAlert.setMessage(errorMessage);
						dlgAlert.setPositiveButton(R.string.mts_accept, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								runTrnsfer(money);
							}
						});
						dlgAlert.setNegativeButton(R.string.mts_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						dlgAlert.show();
						showErrorInline(errorMessage);
						return;
					}else{
						// Within the bounds, the balance left must not fall below the required
						// minimum. For example, transferable 10,000,000 minus 9,500,000 leaves
						// 500,000, which is under a 1,000,000 minimum and gives ECI461.
						double toalBalance = session.getMoneyTransfer();
						double numberTransfer = Utils.getNumberFromString(amount).doubleValue();
						if(toalBalance - numberTransfer < session.localTransfer_RequiredMinBalance){
							String errorMessage = getString(R.string.ECI461);
							MTSHelper.showErrorDialog(errorMessage, getString(R.string.dialog_title_error));
							showErrorInline(errorMessage);
							return;
						}
					}
					
					// Reached only when the amount is within the bounds and enough balance
					// remains.
					runTrnsfer(money);
					
				} catch (NumberFormatException e) {
					MTSHelper.showErrorDialog(getString(R.string.ECI301), getString(R.string.dialog_title_error));
				}
			}
		}
	}

	/**
	 * Copies the form's current text into the shared session, so the receiver data matches the
	 * account shown at the moment accept is pressed. The same session object is then passed on to
	 * the confirm screen.
	 */
	private void runTrnsfer(long money) {
		// Update current session
		session.setRemark(remarkView.getText().toString());
		session.setAmount(money);
		session.setReceiverName(receiverNameView.getText().toString());
		session.setReceiverAccountNo(receiverCardIdView.getText().toString());
		session.setReceiverBankName(receiverBankView.getText().toString());
		session.setaCNIDCODE(id_card_pass.getText().toString());
		session.setaCNIDDATE(issue_date.getText().toString());
		session.setaCNIDPLACE(issuePlace.getText().toString());
		
		// start next view controller
		MTSFragment fragment = new MoneyTransferConfirmActivity();
		fragment.setUsingBackButton(true);

		Bundle bundle = new Bundle();
		// Uses the same "transfer" key that loadData reads, so the confirm screen gets the session
		// in the same way.
		bundle.putSerializable("transfer", session);
		fragment.setArguments(bundle);
		MTSMainActivity.switchContent(fragment, true);
		// Clears the inline error once the next screen has been requested.
		hideErrorInline();
	}
	
	private void clearInput() {
		amountView.setText("");
		remarkView.setText("");
	}
	
	private void loadData(){
		Bundle bundle = getArguments();
		// Without arguments the form stays empty, session stays null and no bank request is made.
		if (bundle == null) {
			return;
		}
	    MoneyTransferSessionData session = (MoneyTransferSessionData) bundle
	    		.getSerializable("transfer");
	    
	    // Holds the session received from the previous screen. runTrnsfer later writes into this
	    // object.
	    this.session = session;
	    titleView.setText(session.getTitle());
	    receiverNameView.setText(session.getReceiverName());
	    avaiableMountView.setText(Utils.formatAsStockVolume(session.getMoneyTransfer()));
	    cashavaiable.setText(Utils.formatAsStockVolume(session.getCashBalance()));
	    // The bounds are copied locally so validation and both messages use the same pair.
	    maxAllow = session.maxAllow;
	    minAllow = session.minAllow;
	    String note = MTSHelper.getString(R.string.mts_moneytransfer_note).replace("{0}", Utils.getStringFromNumber(minAllow)).replace("{1}", Utils.getStringFromNumber(maxAllow));
	    tvLabelMoneyAlert.setText(note);
	    //update registered bank list view
	    AccountManager.getInstance().FO_AM_Get_BankAccount(
	    		session.getTransferAccountNo(),callBackRequest.key(NOTIFY_MONEY_TRANSFER_BANKS));
	}
	
	@Override
	protected void updateData(int key) {
		// Only the bank-list key is handled. Any other key is ignored here.
		if (key == NOTIFY_MONEY_TRANSFER_BANKS) {
			updateBankListView();
		}
	}

	private void updateBankListView() {
		banks = AccountManager.getInstance().getBankAccountsByStatus();
		// A null result becomes an empty list, so the arrow handlers and the adapter always get a
		// list.
		if (banks == null) {
			banks = new ArrayList<TF_AM_AI_Get_BankAccountDTO>();
		}
		
		// With no accounts, accept is disabled. The dialog is shown only while the fragment is
		// attached, because getString needs that.
		if (banks == null || banks.size() == 0) {
			if(isAdded()){
				MTSHelper.showErrorDialog(getString(R.string.ECI235), getString(R.string.dialog_title_error));
			}
			acceptButtonView.setEnabled(false);
		} else {
			acceptButtonView.setEnabled(true);
		}
		
		@SuppressWarnings({ "rawtypes", "unchecked" })
		ArrayAdapter aa = new ArrayAdapter<TF_AM_AI_Get_BankAccountDTO>(MTSHelper.context, R.layout.mts_simple_textview_item_layout, banks) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
            	ViewHolder holder;
            	if(convertView == null){
            		convertView = mInflater.inflate(R.layout.mts_simple_textview_item_layout, parent, false);
            		holder = new ViewHolder();
            		holder.textview = (TextView) convertView.findViewById(R.id.textView1);
                    convertView.setTag(holder);
            	}else{
            		holder = (ViewHolder) convertView.getTag();
            	}
               
                if(banks == null) return convertView;
                if(position >= banks.size()) return convertView;
                
                holder.textview.setText(banks.get(position).bankAccount);
                holder.textview.setTextColor(getResources().getColor(R.color.id_account_color));
                return convertView;
            }
            
         };
         
        // The first account fills the fields at once. Later Gallery selections update them through
        // the listener below.
        if (banks != null && banks.size() > 0){
        	updateViewData(banks.get(0));
        }
        
        registeredBankListView.setAdapter(aa);           
        registeredBankListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
 			@Override
 			public void onItemSelected(AdapterView<?> arg0, View arg1,
 					int arg2, long arg3) {
 				// Reads the selected item from the Gallery itself rather than from the position
 				// argument.
 				TF_AM_AI_Get_BankAccountDTO value = (TF_AM_AI_Get_BankAccountDTO) registeredBankListView.getSelectedItem();
 				updateViewData(value);
 			}
 			
 			@Override
 			public void onNothingSelected(AdapterView<?> arg0) {
 			}
         });
	}
	
	/**
	 * Fills the receiver fields from one account: bankAccount goes to receiverCardIdView, and the
	 * issue date passes through Utils.formatDate. runTrnsfer later copies this displayed text into
	 * the session, so the session gets the formatted date.
	 */
	private void updateViewData(TF_AM_AI_Get_BankAccountDTO value){
		receiverNameView.setText(value.beneficiary);
		receiverBankView.setText(value.bankName);
		receiverCardIdView.setText(value.bankAccount);
		id_card_pass.setText(value.aCNIDCODE);
		issue_date.setText(Utils.formatDate(value.aCNIDDATE));
		issuePlace.setText(value.aCNIDPLACE);
	}
	

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_ORDER_BANK;
	}
	
	/**
	 * Caches a row's single TextView for the recycled views in both adapters.
	 */
	private static class ViewHolder{
		TextView textview;
	}

}

/*
 * Shows whether the customer has an alternate account, their bank account number and their auto
 * transfer flag, and lets a non-broker open the screen that changes that flag. onCreateView
 * inflates the layout and binds the views. Each onResume asks AccountManager for the customer info
 * with a callback key inherited from MTSFragment. updateData then reads the cached info back from
 * AccountManager and fills the texts. A tap on the icon hands the current flag to
 * BankConnectionChangeAutoTransferActivity.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class BankConnectionFragment extends MTSFragment{

	private View view;
	private TextView tvAccountConnection;
	private TextView tvBankNo;
	private TextView tvAutoTransfer;
	private ImageView ivAutoTransferAction;
	
	/**
	 * Written only in updateData and read in onClickInternal.
	 */
	TF_AM_AI_CustomerInfoDTO customerInfo;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_bank_connection_layout, container, false);
    	initView();
    	setUsingBackButton(true);
        return view;
    }
	 
	@Override
    public int getUniqueId() {
	    return MTSConstant.FRAGMENT_BANK_CONNECTION;
    }

	/**
	 * Must run after the layout is inflated, because every lookup goes through the view field.
	 */
	private void initView(){
		tvAccountConnection = (TextView)view.findViewById(R.id.bank_connection_accountConnection);
		tvBankNo = (TextView)view.findViewById(R.id.bank_connection_bankNo);
		tvAutoTransfer = (TextView)view.findViewById(R.id.bank_connection_autoTransfer);
		ivAutoTransferAction = (ImageView)view.findViewById(R.id.bank_connection_autoTransferAction);
		ivAutoTransferAction.setOnClickListener(this);
		// Broker accounts never see the icon, so they have no way to reach the change screen.
		if(AccountManager.getInstance().getIsBrokerAccount()){
			ivAutoTransferAction.setVisibility(View.GONE);
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        // The data is fetched again on every resume, so coming back from the change activity shows
        // the flag as it now stands.
        loadData();
    }

    private void loadData(){
    	// Nothing comes back from this call; the result arrives later through updateData.
    	AccountManager.getInstance().getCustomerInfo(callBackRequest.key());
    }
	
	@Override
    protected void updateData(int callBackRequest) {
			// customerInfo stays null until the first callback; a tap on the auto transfer icon
			// before then is ignored.
			customerInfo = AccountManager.getInstance().getCustomerInfo();
		// A null customerInfo or a null alternateAcct or autotrf throws here, and the catch hides
		// the icon and shows the error. Only an exact "Y" shows Yes, so "y" or "N" both show No.
		try {
			if (customerInfo.alternateAcct
					.equals("Y")) {
				tvAccountConnection.setText(getString(R.string.mts_yes));
			} else {
				tvAccountConnection.setText(getString(R.string.mts_no));
			}
			tvBankNo.setText(customerInfo.bankAcctNo);
			if (customerInfo.autotrf.equals("Y")) {
				tvAutoTransfer.setText(getString(R.string.mts_yes));
			} else
				tvAutoTransfer.setText(getString(R.string.mts_no));
		} catch (Exception e) {
			ivAutoTransferAction.setVisibility(View.GONE);
			MTSHelper.showMessage("Bank Connection has error");
		}
		
    }
	
	@Override
	protected void onClickInternal(View v) {
		// The null check drops taps made before the first update.
		if(v.getId() == ivAutoTransferAction.getId() && customerInfo != null){
			Intent intent = new Intent(MTSHelper.context, BankConnectionChangeAutoTransferActivity.class);
			// Passes the flag exactly as the server sent it, under the key "autotrf".
			intent.putExtra("autotrf", customerInfo.autotrf);
			MTSHelper.startActivity("BankConnectionChangeAutoTransferActivity", intent);
			
		}
	}

}

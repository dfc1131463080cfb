/*
 * Collects an amount and a description for retrieving credit from a selected account and, after
 * local checks, passes them on to RetrieveCreditAmountConfirmFragment. The selected record arrives
 * in the arguments under "SelectedDTO" and fills the custody code, the account number and the
 * retrievable amount. Continue runs checkEci, builds a request from the current fields and hands
 * both the request and the record to the confirm screen in a new bundle. Reset clears only the
 * amount and the description.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class RetrieveCreditAmountFragment extends MTSFragment {

    private View view;

    private EditText etDate;
    private EditText etCustodyCD;
    private EditText etAccountNo;
    private EditText canableRetrieveAmountT0;
    private EditText etVol;
    private EditText etDesc;

    /**
     * May be null, in which case the fields stay blank and checkEci skips the upper-limit check.
     */
    FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO clickedDto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_gua_retrieve_layout, container, false);

        Bundle bundle = getArguments();
        // Needs arguments set before the fragment is shown, because getArguments returns null
        // otherwise and this line would throw a NullPointerException.
        clickedDto = (FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO) bundle.getSerializable("SelectedDTO");
        
        initView();
        return view;
    }

    private void initView() {
    	 etDate = (EditText) view
                 .findViewById(R.id.tf_oe_gua_retrieve_date);
    	 etDate.setText(Utils.getCurrentDate());
    	 
         etCustodyCD = (EditText) view
                 .findViewById(R.id.tf_oe_gua_custodyCD);
         
         etAccountNo = (EditText) view
                 .findViewById(R.id.tf_oe_gua_accountNo);
         canableRetrieveAmountT0 = (EditText) view
                 .findViewById(R.id.tf_oe_gua_canableRetrieveAmountT0);
         
         etVol = (EditText) view
                 .findViewById(R.id.tf_oe_gua_retrieve_volume);
         // The amount field is formatted as the user types, and checkEci and the request both read
         // it back through Utils.parseLong.
         Utils.autoFormatNumber(etVol);
         etDesc = (EditText) view
                 .findViewById(R.id.tf_oe_gua_retrieve_desc);
                
         // Listeners are set by resource id, and onClickInternal compares against the same R.id
         // constants instead of stored Button fields.
         view.findViewById(R.id.action_cont_res_btnCont).setOnClickListener(this);
         view.findViewById(R.id.action_cont_res_btnReset).setOnClickListener(this);
         
         if (clickedDto != null) {
             etCustodyCD.setText(clickedDto.custodyCD);
             etAccountNo.setText(clickedDto.accountNo);
             canableRetrieveAmountT0.setText(Utils.formatAsStockVolume(clickedDto.canableRetrieveAmountT0));
         }
    }


    private void retrieve() {
    	FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest requestData = new FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest();
    	requestData.targetCustomerId = etCustodyCD.getText().toString();
    	requestData.accountNo  = etAccountNo.getText().toString();
    	requestData.amount = Utils.parseLong(etVol.getText().toString());
    	requestData.desc = etDesc.getText().toString();
         
        TradingAPIClient
                .getInstance()
                .FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo(
                		requestData,
                        new APICallBack<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {
                            public void onSuccess(FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse response) {

                                if (response.hasError()) {
                                     MTSHelper.showMessage(response.getErrorString());
                                } else {
                                	if(response.result.partnerCode.equals("0"))
                                	{
                                		MTSHelper.showMessage(getString(R.string.tf_oe_gua_success));
                                	}
                                	else
                                	{
                                		//response.messageObject => process information message
                                		MTSHelper.showMessage(Utils.getConfirmMessage(response.messageObject));
                                	}                                	
                                }
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                               
                            }
                        });
    }

    
    /**
     * Set by checkEci only when it returns false, and read right after the failed check to show
     * the reason.
     */
    private String errECI = "";
    private boolean checkEci() {
    	long amount = Utils.parseLong(etVol.getText().toString());  
    	// An amount of zero is rejected with the ECI_UNKNOWN2 text.
    	if(amount == 0)
    	{
    		errECI = getString(R.string.ECI_UNKNOWN2);
    		return false;
    	}
    	
    	// An amount above the retrievable amount fails: with 1,000 available, 1,500 gets
    	// ECI_UNKNOWN4 and 1,000 passes. Only the zero check and this one are made.
    	if(clickedDto != null && amount > clickedDto.canableRetrieveAmountT0)
    	{
    		errECI = getString(R.string.ECI_UNKNOWN4);
    		return false;
    	}
    	    	
        return true;
    }

    @Override
    protected void onClickInternal(View v) {
        int viewId = v.getId();

        if (viewId == R.id.action_cont_res_btnCont) {
        	if (checkEci()) 
        	{        		
        		// The request is built from the field values at the moment of the tap, with the
        		// custody code field as targetCustomerId; the confirm screen sends this object
        		// unchanged.
        		FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest requestData = new FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest();
            	
            	requestData.targetCustomerId = etCustodyCD.getText().toString();
            	requestData.accountNo  = etAccountNo.getText().toString();
            	requestData.amount = Utils.parseLong(etVol.getText().toString());
            	requestData.desc = etDesc.getText().toString();
        		
                RetrieveCreditAmountConfirmFragment f = new RetrieveCreditAmountConfirmFragment();
                f.setUsingBackButton(true);
                Bundle b = new Bundle();
                // These keys must match the ones the confirm fragment reads in onCreateView, or it
                // will find null there.
                b.putSerializable("RequestParam", requestData);
                b.putSerializable("SelectedDTO", clickedDto);
                f.setArguments(b);
                                              
                MTSMainActivity.switchContent(f, true);
            } else {
            	// A failed check is shown both inline and through Utils.showErrorMessage, and no
            	// navigation happens.
            	showErrorInline(errECI);
            	Utils.showErrorMessage(errECI);
            }
        }
        if (viewId == R.id.action_cont_res_btnReset) {
            // Reset leaves the custody code, the account number and the retrievable amount alone,
            // since those come from the selected record.
            etVol.setText("");
            etDesc.setText("");
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_GUA_RETRIEVE;
    }

}

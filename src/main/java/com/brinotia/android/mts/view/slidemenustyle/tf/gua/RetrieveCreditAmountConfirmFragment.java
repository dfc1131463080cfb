/*
 * Shows a read-only summary of a credit retrieval request and sends it to the server when the user
 * confirms. The request object and the selected credit-line record arrive in the fragment
 * arguments under "RequestParam" and "SelectedDTO", as RetrieveCreditAmountFragment puts them
 * there, and onCreateView reads both before initView fills the fields. Confirm calls retrieve,
 * whose callback stores a message in responseMsg and then asks for AFTER_RETRIEVE_SUCCESS or
 * SHOW_ERROR, which updateData turns into a dialog or an error display. The success dialog's
 * button and the Cancel button both call popBackStack and then onBackPressed to move back from
 * this screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class RetrieveCreditAmountConfirmFragment extends MTSFragment {

    private View view;

    private EditText etDate;
    private EditText etCustodyCD;
    private EditText etAccountNo;
    private EditText canableRetrieveAmountT0;
    private EditText etVol;
    private EditText etDesc;

    private Button btnAccept;
    private Button btnCancel;
    private Button btnConfirm;
    private Button btnBack;
    
    
    /**
     * Supplies the custody code, account number and retrievable amount shown here; when it is null
     * those fields stay blank.
     */
    private FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO clickedDto;
    /**
     * Sent unchanged by retrieve; the amount and description shown on screen are taken from it, so
     * what the user sees is what gets sent.
     */
    private FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest requestParam;

    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int AFTER_RETRIEVE_SUCCESS = 3;
    /**
     * Message types handled by updateData; value 2 has no case here.
     */
    private static final int SHOW_ERROR = 4;

    /**
     * Filled by the callback before SHOW_ERROR or AFTER_RETRIEVE_SUCCESS is dispatched, and read
     * by updateData for the dialog or the error text.
     */
    private String responseMsg = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_gua_retrieve_confirm_layout, container, false);

        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is shown, because getArguments returns null
        // otherwise and this call would throw a NullPointerException.
        clickedDto = (FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO) bundle.getSerializable("SelectedDTO");
        requestParam = (FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest) bundle.getSerializable("RequestParam");
        
        initView();
        return view;
    }

    private void initView() {
    	 etDate = (EditText) view
                 .findViewById(R.id.tf_oe_gua_retrieve_date);
    	 // The date is display only, taken from Utils; retrieve sends requestParam and does not
    	 // read this field.
    	 etDate.setText(Utils.getCurrentDate());
    	 
         etCustodyCD = (EditText) view
                 .findViewById(R.id.tf_oe_gua_custodyCD);
         
         etAccountNo = (EditText) view
                 .findViewById(R.id.tf_oe_gua_accountNo);
         canableRetrieveAmountT0 = (EditText) view
                 .findViewById(R.id.tf_oe_gua_canableRetrieveAmountT0);
         
         etVol = (EditText) view
                 .findViewById(R.id.tf_oe_gua_retrieve_volume);
         etDesc = (EditText) view
                 .findViewById(R.id.tf_oe_gua_retrieve_desc);
         
         
         btnAccept = (Button) this.view
                 .findViewById(R.id.action_accept_confirm_btnAccept);
         btnConfirm = (Button) this.view
                 .findViewById(R.id.action_accept_confirm_btnConfirm);
         btnBack = (Button) this.view
                 .findViewById(R.id.action_accept_confirm_btnGoBack);
         btnCancel = (Button) this.view
                 .findViewById(R.id.action_accept_confirm_btnCancel);

         btnAccept.setOnClickListener(this);
         btnConfirm.setOnClickListener(this);
         btnBack.setOnClickListener(this);
         btnCancel.setOnClickListener(this);
         
         if (clickedDto != null) {
             etCustodyCD.setText(clickedDto.custodyCD);
             etAccountNo.setText(clickedDto.accountNo);
             // The retrievable amount is a number in the record and is formatted with the same
             // volume formatting as the requested amount below.
             canableRetrieveAmountT0.setText(Utils.formatAsStockVolume(clickedDto.canableRetrieveAmountT0));
         }
         
         if (requestParam != null)
         {
        	 etVol.setText(Utils.formatAsStockVolume(requestParam.amount));
             etDesc.setText(requestParam.desc);
         }
         
         // Of the four shared action buttons, only Confirm and Cancel are shown, so the Back and
         // Accept branches in onClickInternal are not reached through the visible buttons.
         btnAccept.setVisibility(View.GONE);
         btnConfirm.setVisibility(View.VISIBLE);
         btnBack.setVisibility(View.GONE);
         btnCancel.setVisibility(View.VISIBLE);
    }


    private void retrieve() {
        // Shows the indicator before the request; each callback path hides it before doing
        // anything else.
        notifyData(SHOW_LOADING);
         
        TradingAPIClient
                .getInstance()
                .FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo(
                	requestParam,
                        new APICallBack<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {
                            public void onSuccess(FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse response) {
                                notifyData(HIDE_LOADING);

                                if (response.hasError()) {
                                    responseMsg = response.getErrorString();
                                    notifyData(SHOW_ERROR);
                                } else {
                                	// A partnerCode of "0" counts as success; any other code shows
                                	// the text built from messageObject through the error path.
                                	if(response.result.partnerCode.equals("0"))
                                	{
                                		responseMsg = getString(R.string.tf_oe_gua_success);
                                        notifyData(AFTER_RETRIEVE_SUCCESS);
                                	}
                                	else
                                	{
                                		responseMsg = Utils.getConfirmMessage(response.messageObject);
                                        notifyData(SHOW_ERROR);
                                	}
                                    
                                }
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                notifyData(HIDE_LOADING);
                                // A network failure shows the ECS2 text through the same error
                                // path as a server error.
                                responseMsg = getString(R.string.ECS2);
                                notifyData(SHOW_ERROR);
                            }
                        });
    }


    @Override
    protected void updateData(int type) {
        switch (type) {
            case SHOW_LOADING: {
                showLoadingIndicator();
                break;
            }
            case HIDE_LOADING: {
                hideLoadingIndicator();
                break;
            }
            case AFTER_RETRIEVE_SUCCESS: {            	
            	showDialog(getString(R.string.mts_notice),
                        responseMsg,
                        getString(R.string.mts_confirm),
                        new MTSDialog.Listener() {
							
							@Override
							public void onClicked(int position) {
								// Any button position in the dialog leads back the same way as the
								// Cancel button.
								getActivity().getSupportFragmentManager().popBackStack();
								getActivity().onBackPressed();
							}
						}
                );
            	
                break;
            }
            case SHOW_ERROR: {         
                // The error text is shown both inline in this screen and through
                // Utils.showErrorMessage.
                showErrorInline(responseMsg);
                Utils.showErrorMessage(responseMsg);
                break;
            }
            default:
                break;
        }
        
    }

    @Override
    protected void onClickInternal(View v) {
        int viewId = v.getId();

        // Each button id is checked in its own if, and a tap matches at most one of them.
        if (viewId == btnBack.getId()) {            
            getActivity().onBackPressed();
        }
        if (viewId == btnCancel.getId()) {
        	getActivity().getSupportFragmentManager().popBackStack();
            getActivity().onBackPressed();
        }
        if (viewId == btnAccept.getId()) {
        }

        if (viewId == btnConfirm.getId()) {	
            // Each tap on Confirm calls retrieve again and sends the same requestParam.
            retrieve();                  	
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_GUA_RETRIEVE_CONF;
    }

}

/*
 * Shows the indentures chosen on an earlier screen and confirms them with the server in two steps.
 * Accept sends a create request holding every selected contract number, and a successful reply
 * reveals the confirm-code layout. Confirm then submits the entered code together with the
 * contract number returned by that first reply. Both network callbacks store their outcome in
 * fields and call notifyData with a code, and updateData switches on that code to change the
 * screen. Confirm therefore depends on an earlier successful Accept, because submitRequest reads
 * signOrderListRes.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_CreateRequestForIndentureConfirmationDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureDTO;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ConfirmIndentureActivity extends MTSFragment {
    private final int CONTRACT_NO_LIST = 1;
    /**
     * Codes passed to notifyData by the callbacks and matched in updateData's switch.
     */
    private final int SHOW_CONFIRM_CODE_LAYOUT = 1;
    private final int AFTER_CONFIRM_SUCCESS = 2;
    private final int SHOW_ERROR = 3;
    private View view;
    private ListView listView;
    private ConfirmIndentureAdapter adapter;
    /**
     * Read from the "SelectedOrder" argument. It feeds both the list adapter and the contract
     * numbers sent by createRequest.
     */
    private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> selectedOrder;
    private LinearLayout uf_oc_confirm_order_footer, confirmLayout;
    private Button btnAccept;
    private Button btnConfirm;
    private Button btnCancel;
    private String selectedAccountNo;
    /**
     * Shared between the network callbacks and updateData. It holds the server error text, the
     * generic ECS2 text, or the success text, whichever the last callback wrote.
     */
    private String responseMsg;
    /**
     * Set only when the create call succeeds. submitRequest takes its contractNo from here.
     */
    private FO_UF_OTH_KH_CreateRequestForIndentureConfirmationDTO signOrderListRes;
    private TextView tvConfirmMessage;
    private MessageLangDto confirmMessageResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before loadData, because loadData sets the adapter on the listView
        // that initView looks up.
        view = inflater.inflate(R.layout.uf_oc_confirm_indenture_activity, container, false);
        initView();
        loadData();
        return view;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_KH_CONFIRM;
    }

    private void loadData() {
        Bundle bundle = getArguments();
        // Arguments must be present and carry an ArrayList of indenture DTOs under "SelectedOrder"
        // and the account number under "SelectedAccount"; the cast is unchecked.
        selectedOrder = (ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>) bundle.getSerializable("SelectedOrder");
        selectedAccountNo = bundle.getString("SelectedAccount");
        adapter = new ConfirmIndentureAdapter(selectedOrder);

        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.uf_oc_confirm_listView);
        listView.setDividerHeight(0);

        uf_oc_confirm_order_footer = (LinearLayout) view.findViewById(R.id.action_accept_confirm_root);
        confirmLayout = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);

        tvConfirmMessage = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);
        btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
        btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
        // The go-back button is hidden and Cancel is shown instead; Cancel leaves through the
        // activity's onBackPressed.
        view.findViewById(R.id.action_accept_confirm_btnGoBack).setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);
        btnCancel.setVisibility(View.VISIBLE);

        // This fragment is the listener for all three buttons, and onClickInternal tells them
        // apart by view id.
        btnAccept.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected int[] getViewIdForCheckingPinIfNeed() {
        // Only the Confirm button's id is returned to the base class's pin-check hook.
        return new int[]{btnConfirm.getId()};
    }

    @Override
    public void onClickInternal(View v) {
        // The ids are compared in three separate if statements. Since they belong to different
        // buttons, at most one branch runs per click.
        int id = v.getId();
        if (id == btnAccept.getId()) {
            createRequest();
        }

        if (id == btnConfirm.getId()) {
            submitRequest();
        }

        if (id == btnCancel.getId()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Builds the create request from the target customer, the selected account, every selected
     * contract number, and the OTP type looked up for the "UF_OTH_KH" function code.
     */
    private void createRequest() {
        FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest request = new FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = selectedAccountNo;
        request.contractNos = convertToListString();
        request.otpType = AccountManager.getInstance().getOtpType(selectedAccountNo, "UF_OTH_KH");
        TradingAPIClient.getInstance().FO_UF_OTH_KH_CreateRequestForIndentureConfirmation(request, new APICallBack<FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse>() {
            @Override
            public void onSuccess(FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse response) {
                // An error reply routes its text to SHOW_ERROR. Otherwise the result and the
                // confirm message are kept for the confirm layout and for submitRequest.
                if (response.hasError()) {
                    responseMsg = response.getErrorString();
                    notifyData(SHOW_ERROR);
                } else {
                    signOrderListRes = response.result;
                    confirmMessageResponse = response.messageObject;
                    notifyData(SHOW_CONFIRM_CODE_LAYOUT);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // A failed call, as opposed to an error reply, always shows the generic ECS2
                // message.
                responseMsg = getString(R.string.ECS2);
                notifyData(SHOW_ERROR);
            }
        });
    }

    /**
     * Sends the confirm code for the request created by createRequest, using the same account and
     * OTP type.
     */
    private void submitRequest() {
        FO_UF_OC_CHK_ConfirmCodeRequest request = new FO_UF_OC_CHK_ConfirmCodeRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = selectedAccountNo;
        request.otpType = AccountManager.getInstance().getOtpType(selectedAccountNo, "UF_OTH_KH");
        // The typed code is trimmed and passed through getPinCode with the OTP type and function
        // code before it is sent.
        request.confirmCode = AccountManager.getInstance().getPinCode(request.otpType, txtPinCode.getText().toString().trim(), false, "UF_OTH_KH","");
        request.contractNo = signOrderListRes.contractNo;
        TradingAPIClient.getInstance().FO_UF_OTH_KH_SubmitRequestForIndenture(request, new APICallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData response) {
                if (response.hasError()) {
                    responseMsg = response.getErrorString();
                    notifyData(SHOW_ERROR);
                } else {
                    responseMsg = getString(R.string.uf_kh_confirm_success);
                    notifyData(AFTER_CONFIRM_SUCCESS);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                responseMsg = getString(R.string.ECS2);
                notifyData(SHOW_ERROR);
            }
        });
    }

    /**
     * A null or empty selection gives an empty list. Otherwise the contract numbers are copied in
     * list order, so three selected rows give a three-element list in the same order.
     */
    private ArrayList<String> convertToListString() {
        if (selectedOrder == null || selectedOrder.size() == 0) {
            return new ArrayList<>();
        }
        ArrayList<String> orders = new ArrayList<>();
        for (int i = 0; i < selectedOrder.size(); i++) {
            orders.add(selectedOrder.get(i).contractNo);
        }
        return orders;
    }

    /**
     * Runs the screen change chosen by a callback. Errors are shown both inline and through
     * Utils.showErrorMessage, and a success hides the action footer before the dialog opens.
     */
    @Override
    protected void updateData(int what) {
        switch (what) {
            case SHOW_ERROR:
                showErrorInline(responseMsg);
                Utils.showErrorMessage(responseMsg);
                break;
            case SHOW_CONFIRM_CODE_LAYOUT:
                showConfirmCodeLayout();
                break;
            case AFTER_CONFIRM_SUCCESS: {
                uf_oc_confirm_order_footer.setVisibility(View.GONE);
                final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                dialog.showDialog2Button(getString(R.string.mts_notice), responseMsg, getString(R.string.ok), getString(R.string.uf_oc_history_title_short));
                // The dialog cannot be dismissed without pressing a button, so the user must pick
                // one of the two paths below.
                dialog.setCancelable(false);
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int which) {
                        // A value of 2 returns to the previous screen. A value of 1 clears the
                        // back state and opens the confirmation history with its back button
                        // enabled.
                        if (which == 2) {
                            dialog.cancel();
                            getActivity().onBackPressed();
                        } else if (which == 1) {
                            dialog.cancel();
                            MTSMainActivity.clearBackState();
                            ConfirmIndentureHistoryFragment historyFragment = new ConfirmIndentureHistoryFragment();
                            historyFragment.setUsingBackButton(true);
                            MTSMainActivity.switchContent(historyFragment, true);
                        }
                    }
                });
            }
            break;

        }
    }

    /**
     * Shows the pin field only when showPinCode returns true for the account's "UF_OTH_KH" OTP
     * type. It then swaps Accept for Confirm and shows the message returned by the create call.
     */
    private void showConfirmCodeLayout() {
        if (AccountManager.getInstance().showPinCode(AccountManager.getInstance().getOtpType(selectedAccountNo, "UF_OTH_KH"))) {
            setShowPincode(true);
        } else {
            setShowPincode(false);
        }
        // Passes the "UF" function code and the screen title to the base class.
        setFunCode("UF", getString(R.string.uf_kh_title));

        confirmLayout.setVisibility(View.VISIBLE);
        btnAccept.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);

        tvConfirmMessage.setText(Utils.getConfirmMessage(confirmMessageResponse));
    }
}

/*
 * Lists the viewed account's auction registrations between two dates, reloads that list on a
 * timer, and lets the user cancel a selected registration after a PIN or OTP confirmation.
 * loadAuctionHis checks the dates, sends the list request, and hands the result to TradingManager.
 * It then raises event codes that updateData switches on to refresh the ListView, hide the loading
 * indicator or show messages. Cancelling runs in a fixed order: btnCancel starts
 * initValidateAuthen, its success event opens showDialog, and that dialog's confirm button calls
 * cancelAuction. A successful cancel ends in RUN_AFTER_CANCEL, which reloads the list. Callbacks
 * pass text to the UI through responseMsg and strShowDialog, which they set before raising the
 * event that reads them.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_ActionRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_ActionResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

/***
 *
 * Màn hình tra cứu kết quả
 */
public class AuctionStatusFragment extends MTSFragment {
    private ListView listView;
    private RelativeLayout tf_oe_auc_layoutAction;
    private Button btnCancel, btnSearch;

    private TextView tvEmptyElement;

    private EditText etFromDate;
    private EditText etToDate;
    private ImageView ivFromDate;
    private ImageView ivToDate;
    private MTSDialog mainDialog;

    private boolean isFirst;

    private boolean mIsFromDate;
    private MTSDateTimePicker dateTimePicker;
    private String strShowDialog;
    private AuctionHistoryAdapter adapter;
    private String responseMsg;

    private View view;

    /**
     * Event codes raised through notifyData or callBackRequest.key and handled in updateData's
     * switch. They must stay distinct, since two equal constants would be duplicate case labels.
     */
    private static final int HIDE_LOADING = 1;
    private static final int REFRESH_DATA = 2;
    private static final int RUN_AFTER_CANCEL = 5;
    private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 3;
    protected static final int MSG_SET_ERR = 4;
    protected static final int MSG_SHOW_DIALOG = 6;
    protected static final int SHOW_ERROR_CANCEL_FUND = 7;
    private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is requested straight after the views exist, so the default date range set in
        // initView is the first query.
        view = inflater.inflate(R.layout.tf_oe_auc_status, container, false);
        initView();
        loadAuctionHis();
        isFirst = true;
        return view;
    }

    private void initView() {
        dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.tf_oe_auc_datetimePicker);

        listView = (ListView) view.findViewById(R.id.tf_oe_auc_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        listView.setEmptyView(tvEmptyElement);
        tf_oe_auc_layoutAction = (RelativeLayout) view.findViewById(R.id.tf_oe_auc_layoutAction);

        btnCancel = (Button) view.findViewById(R.id.tf_oe_auc_btnActionCancel);

        etFromDate = (EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
        etToDate = (EditText) view.findViewById(R.id.mts_common_filter_etToDate);

        ivFromDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnFromDate);
        ivToDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnToDate);
        btnSearch = (Button) view.findViewById(R.id.mts_common_filter_btnSearch);
        // The search starts with a from-date from Utils.dateSubtractionDate(7) and a to-date of
        // today, so no user input is needed for the first load.
        etFromDate.setText(Utils.dateSubtractionDate(7));

        etToDate.setText(Utils.getCurrentDate());

        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        view.findViewById(R.id.tf_oe_auc_btnAction).setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        view.findViewById(R.id.tf_oe_auc_btnActionClose).setOnClickListener(this);

        // Both date icons share one picker, so the mIsFromDate flag set in onClickInternal chooses
        // which field receives the picked date.
        dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void showDateTime(String date) {
                if (mIsFromDate)
                    etFromDate.setText(date);
                else
                    etToDate.setText(date);
            }

            @Override
            public void hideDateTime() {

            }
        });
        // A long press toggles the action bar and selects the row. A plain tap only selects it.
        // Both refresh the row highlight and re-evaluate whether Cancel may be pressed.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                tf_oe_auc_layoutAction.setVisibility(tf_oe_auc_layoutAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                setCancelButton();
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                setCancelButton();
            }
        });
    }


    /**
     * Cancel is enabled only when a row is selected and that row's status is 1. For example,
     * selecting a row with status 1 enables it, while status 2 or no selection (index -1) disables
     * it. A null adapter means no list has loaded yet.
     */
    public void setCancelButton() {
        if (adapter == null || adapter.getSelectedIndex() == -1) {
            btnCancel.setEnabled(false);
            return;
        }
        FO_TF_OE_AUC_Get_Reg_Auction_ListDTO history = adapter.getData().get(adapter.getSelectedIndex());
        if (history.status == 1)
            btnCancel.setEnabled(true);
        else
            btnCancel.setEnabled(false);
    }


    /**
     * Sends an action request with action 2 for the selected row, using its auctionListId and
     * regAuctionId. It returns without a request when nothing is selected.
     */
    private void cancelAuction(String pinCode) {
        if (adapter.getSelectedIndex() == -1)
            return;
        final FO_TF_OE_AUC_Get_Reg_Auction_ListDTO sellingDTO = adapter.getData().get(adapter.getSelectedIndex());
        final FO_TF_OE_AUC_ActionRequest request = new FO_TF_OE_AUC_ActionRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        request.auctionId = sellingDTO.auctionListId;
        request.executedStatus = 0;
        request.cancelStatus = 0;
        request.registerDate = "";
        request.remark = "";
        request.regAuctionId = sellingDTO.regAuctionId;
        request.action = 2;// 2: Huỷ

        // The raw input is turned into the value sent as pinCode according to the OTP type
        // configured for this account and the "TF_OE_AUC" function.
        int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), "TF_OE_AUC");
        request.pinCode = AccountManager.getInstance().getPinCode(otpType, pinCode, true, "TF_OE_AUC", request.accountNo);

        TradingAPIClient.getInstance().FO_TF_OE_AUC_Action(request, new APICallBack<FO_TF_OE_AUC_ActionResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_AUC_ActionResponse response) {
                if (response.hasError()) {
                    // Return code "667" does not raise an error event. Instead it rebuilds an
                    // init-validate response from this response's message object and transaction
                    // id and stores it under "TF_OE_AUC" and the account, where showDialog reads
                    // it.
                    if (response.retCode.equals("667")) {
                        MTSHelper.showMessage("ECS667");
                        FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = new FO_AM_InitValidateAuthenResponse();
                        initValidateAuthenResponse.messageObject = response.messageObject;
                        FO_AM_InitValidateAuthenDTO result = new FO_AM_InitValidateAuthenDTO();
                        result.authenTransactionId = response.result.transactionId;
                        initValidateAuthenResponse.result = result;
                        AccountManager.getInstance().setInitValidateAuthenResponse("TF_OE_AUC", request.accountNo, initValidateAuthenResponse);
                    } else {
                        responseMsg = response.getErrorString();
                        notifyData(SHOW_ERROR_CANCEL_FUND);
                    }
                } else {
                    // On success, RUN_AFTER_CANCEL shows the notice dialog with its own string.
                    // responseMsg is set afterwards, for the MSG_SET_ERR event that puts the same
                    // text in the empty-list view.
                    notifyData(RUN_AFTER_CANCEL);
                    responseMsg = MTSHelper.getString(R.string.tf_oe_auc_register_fai);
                    notifyData(MSG_SET_ERR);
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                strShowDialog = MTSHelper.getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });
    }


    @Override
    protected void reloadDataByAccountType() {
        loadAuctionHis();
        isFirst = true;
    }

    /** 1 asks for the current registrations; AuctionHistoryFragment asks for 2, the history. */
    protected int getViewType() {
        return 1;
    }

    /**
     * Validates the date fields, requests the list, and on a clean response schedules its own next
     * run through mHandler. This makes it a polling loop.
     */
    private void loadAuctionHis() {
        boolean isValidRange = Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString());
        // Of the two date checks, only the first shows a message here (ECI380). The second returns
        // without one.
        if (!isValidRange) {
            Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
            return;
        }

        boolean isValidDateRange = Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString());
        if (!isValidDateRange) {
            return;
        }

        if (isFirst) {
            isFirst = false;
        }

        FO_TF_OE_AUC_Get_Reg_Auction_ListRequest request = new FO_TF_OE_AUC_Get_Reg_Auction_ListRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        // The -1 statuses and id, together with pageSize and pageIndex 0, are the values this
        // request sends for an unfiltered, unpaged query. viewType selects current registrations
        // or history by subclass.
        request.executedStatus = -1;
        request.cancelStatus = -1;
        request.fromDate = Utils.parseDate(etFromDate.getText().toString());
        request.toDate = Utils.parseDate(etToDate.getText().toString());
        request.viewType = getViewType();
        request.id = -1;
        request.pageSize = 0;
        request.pageIndex = 0;

        TradingAPIClient.getInstance().FO_TF_OE_AUC_Get_Reg_Auction_List(request, new APICallBack<FO_TF_OE_AUC_Get_Reg_Auction_ListResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_AUC_Get_Reg_Auction_ListResponse response) {
                // The loading indicator is hidden before the response is inspected, so it is
                // cleared on both error and success.
                notifyData(HIDE_LOADING);
                if (response.hasError()) {
                    responseMsg = response.getErrorString();
                    notifyData(MSG_SET_ERR);
                } else {
                    // Schedule an automatic refresh of the list
                    mHandler.sendEmptyMessageDelayed(0, MTSConstant.TIME_DELAY_TO_REQUEST_STATUS);
                    if (response.result != null) {
                        TradingManager.getInstance().setAuctionDTOS(response.result);
                    } else {
                        TradingManager.getInstance().setAuctionDTOS(null);
                    }
                    // An empty or null result puts the NoData2 text in the empty view.
                    // REFRESH_DATA is still raised so an existing adapter redraws without the old
                    // rows.
                    if (response.result == null || response.result.size() == 0) {
                        responseMsg = MTSHelper.getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                    }
                    notifyData(REFRESH_DATA);
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                notifyData(HIDE_LOADING);
                strShowDialog = MTSHelper.getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });
    }


    /**
     * Every message reloads the list, whatever its what value. Messages are dropped in onStop.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadAuctionHis();
            return true;
        }
    });

    @Override
    protected void updateData(int event) {
        switch (event) {
            case REFRESH_DATA: {
                // The adapter is created on the first refresh and only notified afterwards. It is
                // built without arguments, since the rows reach TradingManager rather than this
                // adapter.
                if (adapter == null) {
                    adapter = new AuctionHistoryAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            break;

            case HIDE_LOADING: {
                hideLoadingIndicator();
            }
            break;

            // A failed authentication start only clears the loading indicator, so no confirmation
            // dialog opens.
            case RUN_AFTER_INIT_AUTHEN_FAIL: {
                hideLoadingIndicator();
            }
            break;

            case MSG_SET_ERR:
                tvEmptyElement.setText(responseMsg);
                break;
            // Authentication has been initialised and its response stored, so the confirmation
            // dialog can now read it.
            case RUN_AFTER_INIT_VALIDATE_AUTHEN:
                hideLoadingIndicator();
                showDialog();
                break;

            // The notice cannot be dismissed by back or an outside touch. Its button closes both
            // the notice and mainDialog, reloads the list, and hides the action bar.
            case RUN_AFTER_CANCEL: {
                final MTSDialog dialog = new MTSDialog(MTSHelper.context);
                dialog.setCancelable(false);
                dialog.showDialog1Button(MTSHelper.getString(R.string.mts_notice), MTSHelper.getString(R.string.tf_oe_auc_register_fai), MTSHelper.getString(R.string.mts_confirm));
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int buttonId) {
                        dialog.cancel();
                        mainDialog.cancel();
                        loadAuctionHis();
                        tf_oe_auc_layoutAction.setVisibility(View.GONE);
                    }
                });
            }
            break;

            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                break;
            // A rejected cancel shows a separate dialog and, when the confirmation dialog exists,
            // also shows the message inline in it.
            case SHOW_ERROR_CANCEL_FUND:
                MTSDialog errorDialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                errorDialog.showDialog1Button(MTSHelper.getString(R.string.mts_notice), responseMsg, MTSHelper.getString(R.string.ok));
                if (mainDialog != null)
                    mainDialog.showErrorInline(responseMsg);
                break;
        }
    }


    /**
     * Builds the confirmation dialog from the init-validate response stored for "TF_OE_AUC" and
     * the current account. The PIN field is shown or hidden by the account's OTP type.
     */
    private void showDialog() {
        FO_AM_InitValidateAuthenResponse responseValidateAuthen = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE_AUC", getCurrentAccountViewed());
        mainDialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);

        int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), "TF_OE_AUC");
        if (AccountManager.getInstance().showPinCode(otpType)) {
            mainDialog.setShowPincode(true);
        } else {
            mainDialog.setShowPincode(false);
        }
        mainDialog.showDialog2Button(MTSHelper.getString(R.string.tf_oe_auc_title),
                Utils.getConfirmMessage(responseValidateAuthen.messageObject), MTSHelper.getString(R.string.mts_cancel),
                MTSHelper.getString(R.string.mts_confirm), "TF_OE_AUC", getCurrentAccountViewed());
        // The listener treats button id 2 as dismiss and id 1 as confirm. Confirm passes the
        // dialog's input to cancelAuction and keeps the dialog open until the result arrives.
        mainDialog.hideAlert();

        mainDialog.setListener(new MTSDialog.Listener() {
            @Override
            public void onClicked(int buttonId) {
                if (buttonId == 2) {
                    mainDialog.cancel();
                } else if (buttonId == 1) {
                    cancelAuction(mainDialog.getInput());
                }
            }
        });
    }

    @Override
    protected void onClickInternal(View v) {
        // These are separate if checks rather than a chain, so each distinct view id matches at
        // most one branch.
        int id = v.getId();

        if (id == ivFromDate.getId()) {
            mIsFromDate = true;
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
        }

        if (id == ivToDate.getId()) {
            mIsFromDate = false;
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
        }

        if (id == btnSearch.getId()) {
            loadAuctionHis();
        }
        if (id == R.id.tf_oe_auc_btnAction) {
            // The action bar is not toggled while the list has no rows. With no rows there is
            // nothing to cancel.
            if (listView == null || listView.getCount() <= 0) {
                return;
            }
            tf_oe_auc_layoutAction.setVisibility(tf_oe_auc_layoutAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            setCancelButton();
        }
        if (id == btnCancel.getId()) {
            // Cancel first starts authentication. The two keys name the events updateData receives
            // on success and failure.
            AccountManager.getInstance().initValidateAuthen(getCurrentAccountViewed(),
                    "TF_OE_AUC",
                    callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN),
                    callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
        }
        if (id == R.id.tf_oe_auc_btnActionClose) {
            tf_oe_auc_layoutAction.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStop() {
        // Removing all callbacks and messages stops the polling loop while the fragment is not
        // visible.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_AUCTION_STATUS;
    }
}

/*
 * Shows a paged list of the current account's money transfers, refreshes it on a timer, and lets
 * the user cancel a transfer in two server steps. Row clicks in MoneyTransferStatusAdapter write
 * the public fields contracNo and canCancel, and the Cancel button reads them. The cancel request
 * returns a response that is kept in cancelMoneyTransferResponse. A confirm dialog then sends the
 * entered pin with that response's contract number, and a success reloads the list. Network
 * callbacks post message codes to mHandler instead of touching views directly, and the shown list
 * itself is read from AccountManager in updateData().
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.TimerSheetListener;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_MT_SubmitCancelMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_SubmitCancelMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.UF_MT_CancelMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.UF_MT_CancelMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusDto;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferStatusActivity extends MTSFragment implements
		View.OnClickListener, TimerSheetListener {
	private int pageSize = 10; // paging size
	private int page = 1; // paging page
	private ListView listMoneyStatus; // List View Money Transfer Status
	private MoneyTransferStatusAdapter adapter;
	private Button btnAction; // Button show Action
	private String accountDTO; // AccountDTO selected
	private int accType; // Account type selected
	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
	private boolean isFirstLoad; // check First Load
	private RelativeLayout relativeAction; // RelativeLayout chua Button Cancel,Close
	private Button btnCancel, btnClose;	
	/**
	 * Set by the adapter when a row is clicked or long-clicked, and passed to
	 * cancelMoneyTransferStatus by the Cancel button.
	 */
	public String contracNo = "";//store contracNo
	/**
	 * Stays -1 until a row is chosen; showHideAction enables the Cancel button only for 1, and the
	 * Cancel click handler blocks only a value of exactly 0.
	 */
	public int canCancel = -1; //cancel flag of the selected row
	public int dataId = -1; //Id select
	/**
	 * Created with a Callback, so messages run on the looper of the thread that built this
	 * fragment; API callbacks post codes here so that view changes happen on that thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == CANCEL_DATA) {
				// A reload always restarts from the first page; this path serves both a successful
				// cancel confirmation and every timer tick.
				page=1;
				fillDataTable(false);
				
			} else if(msg.what == HIDE_LOADING){
				hideLoadingIndicator();
			}else if(msg.what == MSG_SET_ERR){
				// The cancel request and a rejected confirm set responseErr. The submit-cancel
				// failure path sets only strShowDialog, so this shows whatever responseErr last
				// held, or null.
				tvEmptyElement.setText(responseErr);
			} else if(msg.what == SHOW_LOADING) {

				showLoadingIndicator();						
			}
			
			// Returning false lets Handler.handleMessage run as well, which does nothing for a
			// plain Handler.
			return false;
		}
	});
	/**
	 * Returned by registerViewTimer and needed by onStop to stop the same timer.
	 */
	private long key;
	private TextView tvEmptyElement;//Text View No Data
	private String responseErr;
	private String strShowDialog;
	/**
	 * Holds the first-step cancel result; showDialogSubmit and submitCancelMoneyTransfer both read
	 * it, so it must be set before either runs.
	 */
	private UF_MT_CancelMoneyTransferResponse cancelMoneyTransferResponse;
	
	private final static int MSG_DIALOG = 3; //Message
	private static final int CANCEL_DATA = 2;
	private static final int HIDE_LOADING = 4;
	private static final int MODIFY_DATA = 1;
	protected static final int MSG_SET_ERR = 6; //Message set Error
	private static final int SHOW_SUBMIT_DIALOG = 5; //Message update Dialog
	private static final int SHOW_LOADING = 8;
	
	// ------------------------------------------------------------
	// Ui Components
	// ------------------------------------------------------------
	private View rootView;

	/**
	 * Views must be looked up in initView before listener() attaches click handlers to them; the
	 * refresh timer is registered each time the view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.uf_mt_money_transfer_status_view_controller_activity,
				container, false);
		
		initView();
		listener();
		initRefreshData();
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	protected void reloadDataByAccountType() {
		// Makes the next fetch show the loading indicator, as a fresh screen would.
		isFirstLoad= true;
		fillDataTable(false);
	}
	
	
	private void initRefreshData() {
		// Registers this fragment as the timer listener, so its run() is called with the start and
		// repeat delays from MTSConstant.
		key = MTSProcessManager.getInstance().registerViewTimer(this,MTSConstant.START_TIME_TO_REQUEST_STATUS, MTSConstant.TIME_DELAY_TO_REQUEST_STATUS);
		
	}
	

	/**
	 * Called when the system detects that this Activity is now visible
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Each time the screen becomes visible it re-reads the selected account, shows the loading
		// indicator once, and fetches page 1 again.
		isFirstLoad = true;
		
		accountDTO = getCurrentAccountViewed();
		accType = accountType(accountDTO);
		page = 1;
		fillDataTable(false);
	}
	
	/**
	 * Init View
	 */
	private void initView() {
		
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context,
				R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(
				MTSHelper.context, R.anim.picker_move_down);
		btnAction = (Button) rootView
				.findViewById(R.id.btn_action_uf_mt_money_transfer_status_view);
		
		// set adapter to List View Money Transfer Status
		listMoneyStatus = (ListView) rootView
				.findViewById(R.id.listMoneyStatusView);
		tvEmptyElement = (TextView) rootView.findViewById(R.id.emptyElement);
		// Because the adapter starts with a null list, getCount is 0 and the list shows
		// tvEmptyElement until data arrives.
		listMoneyStatus.setEmptyView(tvEmptyElement);
		// RelativeLayout daily order action
		relativeAction = (RelativeLayout) rootView
				.findViewById(R.id.relative_money_transfer_history_action);
		btnCancel = (Button) rootView
				.findViewById(R.id.btn_cancel_money_transfer_history);
		btnClose = (Button) rootView
				.findViewById(R.id.btn_close_money_transfer_history);
		// The adapter gets this fragment so its row handlers can set canCancel and contracNo and
		// call showHideAction.
		adapter = new MoneyTransferStatusAdapter(MTSHelper.context,this,null);
		listMoneyStatus.setAdapter(adapter);
	}

	/**
	 * Listener Click Button
	 */
	private void listener() {
		btnAction.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnClose.setOnClickListener(this);
	}

	/**
	 * Show and Hide Layout Action (Button Cancel,Close)
	 */
	public void showHideAction() {

		// The enabled state is reset on every toggle from the latest selected row, so a row whose
		// flag is not 1 gets a disabled Cancel button.
		if(canCancel == 1){
			btnCancel.setEnabled(true);
		}else{
			btnCancel.setEnabled(false);
			notifyData();
		}
		
		// Toggles the action panel: a GONE panel is shown and slides up, and a visible one slides
		// down and is hidden.
		if (relativeAction.getVisibility() == View.GONE) {
			relativeAction.setVisibility(View.VISIBLE);
			relativeAction.startAnimation(pickerMoveUpAnimation);
			
		} else {
			relativeAction.startAnimation(pickerMoveDownAnimation);
			relativeAction.setVisibility(View.GONE);
			
		}
	}

	/**
	 * fillDataTable Money Transfer Status
	 * 
	 * @param isRefresh
	 */
	private void fillDataTable( Boolean isRefresh) {

		// The spinner appears only when isFirstLoad is set (in onResume or on an account-type
		// reload); timer-driven reloads fetch silently.
		if (isFirstLoad) {
			mHandler.sendEmptyMessage(SHOW_LOADING);
			isFirstLoad = false;
		}

			// page is only ever set to 1 in this class, so each request asks for the first
			// pageSize (10) rows of the account; callBackRequest comes from the parent class.
			AccountManager.getInstance().FO_UF_MT_GetMoneyTransferStatus(getCurrentAccountViewed(),
					pageSize, page, callBackRequest);	
		
	}

	
	
	/**
	 * Requests cancellation of the given transfer contract
	 */
	public void cancelMoneyTransferStatus(String contractNo){

		// First of the two cancel steps: this request returns the confirmation data that the pin
		// dialog shows.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		
		UF_MT_CancelMoneyTransferRequest request = new UF_MT_CancelMoneyTransferRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		request.contractNo = contractNo;	
		// The OTP type is sent as a decimal string, for example 2 becomes "2".
		request.otpType = ""+ AccountManager.getInstance().getOtpType(getCurrentAccountViewed(),"UF_MT");
		
		
		AccountAPIClient.getInstance().FO_UF_MT_CancelMoneyTransfer(request, new APICallBack<UF_MT_CancelMoneyTransferResponse>()
		{

			@Override
			public void onSuccess(UF_MT_CancelMoneyTransferResponse response)
			{
				// The loading indicator is hidden before the response is checked, so both outcomes
				// clear it.
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (response.hasError())
				{
					
					strShowDialog = response.getErrorString();
					responseErr = response.getErrorString();
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				}
				else
				{
					// The response is kept for the dialog message and for the contract number that
					// the confirm step sends.
					cancelMoneyTransferResponse = new UF_MT_CancelMoneyTransferResponse();
					cancelMoneyTransferResponse = response;
					
					notifyData(SHOW_SUBMIT_DIALOG);
					
				}
			}

			@Override
			public void onFailed(Throwable e)
			{
				mHandler.sendEmptyMessage(HIDE_LOADING);
			}
		});
	}
	
	/**
	 * Called when the Activity is no longer visible at all.
	 * This will happen either because the Activity is being destroyed, or because
	 * another Activity (or an existing instance of this Activity) has been resumed and 
	 * is covering this Activity.
	 */
	@Override
	public void onStop() {
		// Stops the timer that initRefreshData registered, using its key.
		MTSProcessManager.getInstance().stopViewTimer(key);		
		super.onStop();
	}
	
	@Override
	protected void updateData(int id) {
		switch (id) {
		case MODIFY_DATA:
			// MODIFY_DATA only repaints the rows already held by the adapter.
			adapter.notifyDataSetChanged();
			break;
		case SHOW_SUBMIT_DIALOG:
			showDialogSubmit();
			break;
		}
	}
	
	@Override
	protected void updateData() {
		// Rebuilds the list from AccountManager's stored transfer statuses and sets the empty-view
		// text.
		hideLoadingIndicator();

		
		ArrayList<UF_MT_GetMoneyTransferStatusDto> moneyTranferStatuss = AccountManager.getInstance().getMoneyTranferStatuss();
		
		// A null list returns early: the adapter keeps its previous rows and no HIDE_LOADING
		// message is posted.
		if (moneyTranferStatuss == null){
			
			tvEmptyElement.setText(MTSHelper.getString(R.string.NoData2));
			return;
		}else if(moneyTranferStatuss.size() == 0){
			tvEmptyElement.setText(MTSHelper.getString(R.string.NoData2));
		}
			adapter.loadData(moneyTranferStatuss);
			adapter.notifyDataSetChanged();

		// For an empty list, a stored error string replaces the "no data" text; if no error is
		// stored, the method returns before posting HIDE_LOADING.
		if (moneyTranferStatuss == null || moneyTranferStatuss.size() == 0) {
			String sErr = AccountManager.getInstance().getMoneyTranferHistorysResErr();
			if (sErr == null) {
				return;
			}
			tvEmptyElement.setText(sErr);
		}
		
		mHandler.sendEmptyMessage(HIDE_LOADING);
	}

	/*
	 * Confirmation dialog for cancelling the selected transfer
	 */
	private void showDialogSubmit() {
		
		// The dialog text is the fixed cancel prompt followed by the confirm message built from
		// the first-step response.
		String message = MTSHelper.getString(R.string.CashTransferCancelMessage) + "\n"
				+ Utils.getConfirmMessage(cancelMoneyTransferResponse.messageObject);
		
		final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);
		
		int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(),"UF_MT");
		// The pin field is shown only when AccountManager says this OTP type needs a pin code.
		if(AccountManager.getInstance().showPinCode(otpType)){
			dialog.setShowPincode(true);
		}else{
			dialog.setShowPincode(false);
		}
		
		dialog.showDialog2Button(MTSHelper.getString(R.string.mts_notice), message,
				MTSHelper.getString(R.string.mts_cancel), MTSHelper
						.getString(R.string.mts_confirm), "UF",getCurrentAccountViewed());
		
		dialog.hideAlert();
		
		dialog.setListener(new MTSDialog.Listener() {
			
			@Override
			public void onClicked(int id) {
				// Button id 1 sends the typed input as the pin; id 2 only closes the dialog.
				if (id == 1) {
					String pinCode = dialog.getInput();
					submitCancelMoneyTransfer(pinCode);
					dialog.cancel();
				} else if (id == 2) {
					dialog.cancel();
				}
				
			}
	
		});
	}
	
	/**
	 * Confirms the pending cancellation with the entered pin code
	 */
	public void submitCancelMoneyTransfer(String pinCode){
		
		// Second cancel step; cancelMoneyTransferResponse must hold a successful first-step result
		// or reading its contract number fails.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		
		FO_UF_MT_SubmitCancelMoneyTransferRequest request = new FO_UF_MT_SubmitCancelMoneyTransferRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		// The contract number comes from the first-step response, not from the currently selected
		// row.
		request.contractNo = cancelMoneyTransferResponse.result.contractNo;	
		request.otpType = ""+ AccountManager.getInstance().getOtpType(request.accountNo,"UF_MT");
		// The OTP type string built above is parsed back to an int for getPinCode, for example "2"
		// becomes 2.
		request.confirmCode = AccountManager.getInstance()
				.getPinCode(Integer.parseInt(request.otpType), pinCode, false, "UF_MT", "");
		
		
		AccountAPIClient.getInstance().FO_UF_MT_SubmitCancelMoneyTransfer(request, new APICallBack<FO_UF_MT_SubmitCancelMoneyTransferResponse>()
		{

			@Override
			public void onSuccess(FO_UF_MT_SubmitCancelMoneyTransferResponse response)
			{
				mHandler.sendEmptyMessage(HIDE_LOADING);
				
				if (response.hasError())
				{
					strShowDialog = response.getErrorString();
					responseErr = response.getErrorString();
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				}
				else
				{
				
					// On success the list is reloaded from page 1 so the cancelled transfer shows
					// its new status.
					strShowDialog = MTSHelper.getString(R.string.moneyTransfercancel);
					mHandler.sendEmptyMessage(CANCEL_DATA);
				}
			}

			@Override
			public void onFailed(Throwable e)
			{
				mHandler.sendEmptyMessage(HIDE_LOADING);
				strShowDialog = "SubmitCancelMoneyTransfer on error";
				mHandler.sendEmptyMessage(MSG_SET_ERR);
			}
		});
	}
	
	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_action_uf_mt_money_transfer_status_view) {
			// The action panel toggles only when the list has at least one row.
			if (adapter != null && adapter.getCount() > 0) {
				showHideAction();
			}
		} else if (id == R.id.btn_cancel_money_transfer_history) {
			if(canCancel != 0){
				// The panel is hidden before the request starts, and the contract number from the
				// last row click is sent.
				relativeAction.startAnimation(pickerMoveDownAnimation);
				relativeAction.setVisibility(View.GONE);
				
				cancelMoneyTransferStatus(contracNo);
			}
			
		}  else if (id == R.id.btn_close_money_transfer_history) {
			
			relativeAction.startAnimation(pickerMoveDownAnimation);
			relativeAction.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void run() {			
			// Called by the process manager's view timer; it reuses the CANCEL_DATA path to reload
			// page 1 on the handler thread.
			mHandler.sendEmptyMessage(CANCEL_DATA);					
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_STATUS;
	}
}

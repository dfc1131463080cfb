/*
 * Shows the logged-in user's cash advance requests as a paged list and lets the user cancel one of
 * them. Each load builds a status request for the account being viewed and the current page, then
 * passes it to AccountManager with the LOAD_DATA key. loadData then reads the stored list back
 * from AccountManager and binds it through FO_UF_CA_StatusControllerAdapter. The adapter writes
 * the tapped row's contract number and status into contractNo and statusIndex, which the option
 * panel and the cancel flow read. The cancel callbacks report back only by posting mHandler
 * messages.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_CA_CancelAdvanceSatusRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusRequest;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_StatusControllerActivity extends MTSActivity implements View.OnClickListener {
	private static final int LOAD_DATA = 0;
	private static final int CANCEL_CASH_ADVANCE = 2;
	/**
	 * Page index sent with each status request. It starts at 1 here, is set to 0 on resume or
	 * after an account change, and the scroll listener increments it.
	 */
	private int page = 1;
	/**
	 * Rows requested per page; the scroll listener's row threshold of 10 matches this default.
	 */
	private int pageSize = 10;
	private String msgResponse;
	private static final int MSG_DIALOG = 3;
	protected static final int MSG_SET_ERR = 6;
	private ListView listCashAdvace;
	private ArrayList<FO_UF_CA_GetAdvanceStatusDTO> data;
	private FO_UF_CA_StatusControllerAdapter mAdapter;
	private Context mContext;
	/**
	 * Timer key passed to MTSProcessManager.stopViewTimer when the screen stops.
	 */
	private long key;
	private TextView tvEmptyElement;
	private Animation pickerMoveUpAnimation;
	private Animation pickerMoveDownAnimation;
	private RelativeLayout layoutOption;
	private Button btnBackCashAdvance;
	private Button btnActionCashAdvance;
	private Button btnCancelCashAdvance;
	private Button btnCloseCashAdvance;
	/**
	 * advanceStatus of the row last tapped in the adapter, or -1 when nothing is selected; only
	 * the value 1 enables cancelling.
	 */
	public int statusIndex = -1;
	private static final int HIDE_LOADING = 4;
	/**
	 * Gate that lets one next-page request through per loaded batch: the scroll listener clears it
	 * and loadData sets it again.
	 */
	private Boolean flagLoadData = true;
	public static boolean forceReloadData = false;
	private String responseErr;
	/**
	 * Contract number of the tapped row, filled in by the adapter, sent by FO_UF_CA_CancelAdvance
	 * and cleared on back.
	 */
	public String contractNo = "";
	public int advanceStatus = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fo_uf_ca_status_controller);
		data = new ArrayList<FO_UF_CA_GetAdvanceStatusDTO>();
		mContext = this;
		initView();
		loadDataCashAdvance(false);
		forceReloadData = false;
	}
	
	@Override
	protected void hideCommonChangeAccountPopup() {
		super.hideCommonChangeAccountPopup();
		
		page = 0;
		loadDataCashAdvance(false);
	}
	
	@Override
	protected void onStop() {
		// Emptying mHandler's queue after stopping keeps queued dialog, error or reload messages
		// from running while the screen is not visible.
		MTSProcessManager.getInstance().stopViewTimer(key);
		super.onStop();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	protected void onResumeInternal() {
		page = 0;
		loadDataCashAdvance(false);
	}
	
	/**
	 * Init View
	 */
	private void initView() {
		// The null checks let initView run again without reloading the picker animations or
		// looking up the option-panel views a second time.
		if (pickerMoveUpAnimation == null) {
			pickerMoveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_move_up);
		}
		if (pickerMoveDownAnimation == null) {
			pickerMoveDownAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_move_down);
		}
		listCashAdvace = (ListView) findViewById(R.id.listCashAdvaceView);
		listCashAdvace.setDividerHeight(0);
		tvEmptyElement = (TextView) findViewById(R.id.emptyElement);
		// The list shows tvEmptyElement when the adapter has no rows, and MSG_SET_ERR writes error
		// or no-data text into it.
		listCashAdvace.setEmptyView(tvEmptyElement);
		if (layoutOption == null) {
			layoutOption = (RelativeLayout) findViewById(R.id.layout_ca_status_cancel);			
		}
		if (btnBackCashAdvance == null) {
			btnBackCashAdvance = (Button) findViewById(R.id.btn_ca_status_back);
		}
		if (btnActionCashAdvance == null) {
			btnActionCashAdvance = (Button) findViewById(R.id.btn_ca_status_option_info_controller);
		}
		if (btnCancelCashAdvance == null) {
			btnCancelCashAdvance = (Button) findViewById(R.id.btn_ca_status_cancel);
		}
		if (btnCloseCashAdvance == null) {
			btnCloseCashAdvance = (Button) findViewById(R.id.btn_ca_status_close);
		}
		listener();
	}
	
	/**
	 * Set listener
	 */
	private void listener() {
		btnBackCashAdvance.setOnClickListener(this);
		btnActionCashAdvance.setOnClickListener(this);
		btnCancelCashAdvance.setOnClickListener(this);
		btnCloseCashAdvance.setOnClickListener(this);
		listCashAdvace.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Get List
				data = AccountManager.getInstance().getAdvanceStatus();
				
				if (data == null) {
					return;
				}
				// Load the next page when the end of the list is reached
				if (firstVisibleItem + 1 + visibleItemCount > totalItemCount &&
						data.size() >= 10 && flagLoadData) {
					flagLoadData = false;
					page++;
					loadDataCashAdvance(true);
				}
			}
		});
	}
	
	/**
	 * Requests the current page for the viewed account with empty date and contract filters and
	 * status "-1". The LOAD_DATA key matches the action that updateData(int) answers with
	 * loadData. HIDE_LOADING is posted as soon as the call is issued, not when the reply arrives.
	 */
	private void loadDataCashAdvance(boolean isFirstLoad) {
		FO_UF_CA_GetAdvanceStatusRequest request = new FO_UF_CA_GetAdvanceStatusRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = getCurrentAccountViewed();
		request.beginAdvDate = "";
		request.endAdvDate = "";
		request.beginTradeDate = "";
		request.endTradeDate = "";
		request.contractNo = "";
		request.status = "-1";
		request.pageIndex = page;
		request.pageSize = pageSize;
		
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		AccountManager.getInstance().FO_UF_CA_GetAdvanceStatus(request,callBackRequest.key(LOAD_DATA));
		mHandler.sendEmptyMessage(HIDE_LOADING);
	}
	
	/**
	 * Cancels the advance named by contractNo, which the adapter set on the last row tap. An error
	 * response puts its text into both the dialog and the empty-list label. A clean response posts
	 * CANCEL_CASH_ADVANCE to reload the list, and a failed call shows the ECI063 string.
	 */
	public void FO_UF_CA_CancelAdvance() {
		FO_UF_CA_CancelAdvanceSatusRequest request = new FO_UF_CA_CancelAdvanceSatusRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.contractNo = contractNo;
		AccountAPIClient.getInstance().FO_UF_CA_CancelAdvance(request, new APICallBack() {
			
			@Override
			public void onSuccess(ResponseData data) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (data.hasError()) {
					responseErr = data.getErrorString();
					msgResponse = data.getErrorString();
					mHandler.sendEmptyMessage(MSG_DIALOG);
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				} else {
					mHandler.sendEmptyMessage(CANCEL_CASH_ADVANCE);
				}
			}
			
			@Override
			public void onFailed(Throwable e) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				msgResponse = getString(R.string.ECI063);
				mHandler.sendEmptyMessage(MSG_DIALOG);
			}
		});
	}
	
	
	/**
	 * Built while the activity is constructed, so its messages run on that thread's looper.
	 * Returning false still lets the Handler's own handleMessage run after this callback.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_DIALOG) {
				showDialog(getString(R.string.dialog_title_error), msgResponse, getString(R.string.ok), null);				
			}else if(msg.what==CANCEL_CASH_ADVANCE){
				// Dropping the adapter makes the next loadData build a fresh one with no selected
				// row, and the shared selection index is reset to match.
				mAdapter = null;
				Enums.index_CA_STATUS = -1;
				loadDataCashAdvance(false);
			}else if(msg.what==HIDE_LOADING){
				hideLoadingIndicator();
			} else if (msg.what == MSG_SET_ERR) {
				tvEmptyElement.setText(responseErr);
				tvEmptyElement.setVisibility(View.VISIBLE);
			}
			return false;
		}
	});
	
	@Override
	protected void updateData() {
		loadData();
	}
	
	private void loadData() {
		// Reopens the scroll gate now that a response has been stored, so the next page can be
		// requested.
		flagLoadData = true;
		data = AccountManager.getInstance().getAdvanceStatus();
		// The first load creates the adapter and hides the option panel. Later loads only ask the
		// adapter to refresh, which makes it re-read the list from AccountManager.
		if (mAdapter == null) {
			if (data == null || data.size() == 0) {
				responseErr = AccountManager.getInstance().getMoneyTranferHistorysResErr();
				mHandler.sendEmptyMessage(MSG_SET_ERR);
			}
			layoutOption.setVisibility(View.GONE);
			mAdapter = new FO_UF_CA_StatusControllerAdapter(mContext, this, data);
			listCashAdvace.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// An empty result replaces any earlier error text with the NoData2 message for the empty
		// view, whether or not the adapter was just created.
		if (data == null || data.size() == 0) {
			responseErr = MTSHelper.getString(R.string.NoData2);
			mHandler.sendEmptyMessage(MSG_SET_ERR);
		}
	}
	
	@Override
	protected void updateData(int action) {
		// Only LOAD_DATA is acted on; any other action is ignored.
		switch (action) {
		case LOAD_DATA:
			loadData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * reload display
	 */
	public void loadRefreshDataCashAdvance() {
		// Goes through notifyData with LOAD_DATA, the same action that updateData(int) turns into
		// loadData.
		notifyData(LOAD_DATA);
	}
	
	/**
	 * Ask the user to confirm cancelling the cash advance
	 */
	private void confirmCancel() {
		// The dialog is built on MTSHelper.context rather than on this activity. The mts_no label
		// sits on the positive button, whose null listener only dismisses the dialog, while the
		// mts_yes label on the negative button starts the cancellation.
		AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
		builder.setTitle(getString(R.string.mts_notice));
		builder.setMessage(getString(R.string.ConfirmCancelCashAdvance));
		builder.setPositiveButton(getString(R.string.mts_no), null);
		builder.setNegativeButton(getString(R.string.mts_yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				FO_UF_CA_CancelAdvance();				
			}
		});
		builder.show();
	}
	
	@Override
	public void onClickInternal(View v) {
		switch (v.getId()) {
		case R.id.btn_ca_status_back:
			// Clears the shared selection index and the chosen contract number before finishing.
			Enums.index_CA_STATUS = -1;
			contractNo = "";
			finish();
			break;
		case R.id.btn_ca_status_option_info_controller:
			// The cancel button is styled as active only for statusIndex 1 and greyed out for any
			// other status or when nothing is selected; the cancel click applies the same rule.
			if (statusIndex != -1) {
				if (statusIndex == 1) {
					btnCancelCashAdvance.setBackgroundResource(R.drawable.button_large_yellow_state);
					btnCancelCashAdvance.setTextColor(Color.BLACK);
				} else {
					btnCancelCashAdvance.setBackgroundResource(R.drawable.button_disable);
					btnCancelCashAdvance.setTextColor(Color.GRAY);
				}
			} else {
				btnCancelCashAdvance.setBackgroundResource(R.drawable.button_disable);
				btnCancelCashAdvance.setTextColor(Color.GRAY);
			}
			
			// Toggles the option panel: it is shown and slid up when hidden, and slid down and
			// hidden otherwise.
			if (layoutOption.getVisibility() == View.GONE) {
				layoutOption.setVisibility(View.VISIBLE);
				layoutOption.startAnimation(pickerMoveUpAnimation);
			} else {
				layoutOption.startAnimation(pickerMoveDownAnimation);
				layoutOption.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_ca_status_cancel:
			// Cancelling is only allowed when the selected status is 1
			if (statusIndex == 1) {
				// The panel is hidden before the confirmation dialog opens.
				layoutOption.startAnimation(pickerMoveDownAnimation);
				layoutOption.setVisibility(View.GONE);
				confirmCancel();
			}
			break;
		case R.id.btn_ca_status_close:
			layoutOption.startAnimation(pickerMoveDownAnimation);
			layoutOption.setVisibility(View.GONE);
		default:
			break;
		}
	}	
}

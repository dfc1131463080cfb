/*
 * Shows the cash balance of the account being viewed as a list whose headers and rows are tied to
 * one settlement day, T+curT. Creating the view builds the widgets, sets the header text and asks
 * AccountManager for the balance. updateData then rebuilds the adapter for the current day. The
 * day is set from the account type on resume or account reload, and tapping the header steps it
 * down. flagCheck tracks an option panel that slides up or down, and the buy button or a row's buy
 * callback opens the order entry screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import vn.brinotia.bvsc.mts.R;

public class TF_CM_PM_CashBalanceActivity extends MTSFragment  implements View.OnClickListener,
		CashBalanceAdapter.ClickBuyButtonListener{

	private ListView listBalance;
	private Button btnAction;
	private CashBalanceAdapter mAdapter;
	private Context mContext;
	private View view;
	/**
	 * Settlement day offset shown in the headers and passed to the adapter, kept in the range 0 to
	 * 3. It starts at 0 until the account type sets it.
	 */
	private int curT;
	private TextView tvWaitingReceiveHeader, tvWaitingSendHeader;
	private RelativeLayout relativeLogout;
	private Button btnBuySell, btnClose;
	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
	private boolean flagCheck;
	/**
	 * Starts at 0, so onResume only reloads on first run when accountType returns something other
	 * than 0.
	 */
	private int accType;//reload when update
	private String accountDTO;

	
	public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState){

		view = inflater.inflate(R.layout.tf_cm_pm_cashbalance_view_controller, container, false);

		mContext = MTSHelper.context;
		// Closes the last purchase power screen, if one is still open, before this one takes over.
		if (FO_CM_PM_GetPurcharsePowerActivity.lastCreated != null){
			FO_CM_PM_GetPurcharsePowerActivity.lastCreated.finish();
		}
		initView();

		// The balance comes back through callBackRequest, which is inherited from MTSFragment.
		loadCashBalance();

		return view;
	}

	@Override
	protected void reloadDataByAccountType() {
		// Unlike onResume, this reloads the headers and the balance even when the account type has
		// not changed.
		accountDTO = getCurrentAccountViewed();
		int type = accountType(accountDTO);
		if (type != accType) {
			accType = type;
			// account type 1 shows T+3 when enabled, otherwise T+2
			if (type == 1 && BuildConfig.getInstance().CashBalance_EnableT3)
				curT = 3;
			else curT = 2;
		}
		loadTData();
		loadCashBalance();
	}

	@Override
	public void onResume() {
		super.onResume();
		accountDTO = getCurrentAccountViewed();
		int type = accountType(accountDTO);
		if (type != accType) {
			accType = type;
			// Same day rule as reloadDataByAccountType, but it only applies and reloads when the
			// type changed.
			if (type == 1 && BuildConfig.getInstance().CashBalance_EnableT3)
				curT = 3;
			else curT = 2;
			loadTData();
			loadCashBalance();
		}
	}
	private void initView(){
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.picker_move_down);
		btnAction = (Button) view.findViewById(R.id.btn_balance_action);
		view.findViewById(R.id.layout_txtwtrHeader).setOnClickListener(this);
		listBalance = (ListView) view.findViewById(R.id.listBalanceView);
		listBalance.setDividerHeight(0);
		tvWaitingReceiveHeader = (TextView)view.findViewById(R.id.txtwtrHeader);
		tvWaitingSendHeader = (TextView)view.findViewById(R.id.txtwtsHeader);
		relativeLogout = (RelativeLayout) view.findViewById(R.id.layout_cashbalance_option_info_controller);
		btnBuySell = (Button) view.findViewById(R.id.btn_buy_cashbalance_controller);
		btnBuySell.setText(getString(R.string.mts_buy));

		btnClose = (Button) view.findViewById(R.id.btn_cashbalance_close_night_controller);
		// mAdapter is still null here, so only the header text is set.
		loadTData();
		listener();
	}

	// steps the shown settlement day down, wrapping back to the highest one
	private void onHeaderChangeClicked() {
		curT--;
		// The wrap looks only at the build flag, not at the account type. For example, with the
		// flag on, 2 goes to 1, then 0, then 3.
		if (curT < 0)
			if (BuildConfig.getInstance().CashBalance_EnableT3)
				curT = 3;
			else curT = 2;
		loadTData();
	}
	private void loadTData() {
		// For curT 2 this builds the prefix "T+2/", which goes in front of each localized header.
		String t = "T+"+curT+"/";
		String ctrh = t+getString(R.string.mts_portfolio_waiting_received).toString();
		tvWaitingReceiveHeader.setText(ctrh);
		ctrh = t+getString(R.string.mts_portfolio_waiting_sent).toString();
		tvWaitingSendHeader.setText(ctrh);
		if (mAdapter != null) {
			mAdapter.setCurType(curT);
			// Replaces the adapter so that its rows match the new day.
			updateData();
		}
	}

	private void listener(){
		btnAction.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnBuySell.setOnClickListener(this);
	}

	
	@Override
	protected void updateData() {
		// The adapter takes the balance that AccountManager holds when it is made.
		mAdapter = new CashBalanceAdapter(this);
		mAdapter.setCurType(curT);
		listBalance.setAdapter(mAdapter);
	}

	@Override
	public void onClickBuyButton() {
		// Sends a row's buy tap down the same path as tapping the buy button.
		onClickInternal(btnBuySell);
	}

	private void loadCashBalance(){
		AccountManager.getInstance().FO_CM_PM_Get_CashBalance(getCurrentAccountViewed(), callBackRequest);
	}
	
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CASH_BALANCE;
	}
	
	@Override
	public void onClickInternal(View view) {

		int id = view.getId();
		if (id == R.id.layout_txtwtrHeader) {
			onHeaderChangeClicked();
		} else if (id == R.id.btn_balance_action) {
			// flagCheck is true while the panel is shown. It is made visible before its animation
			// starts so that the slide can be seen.
			if(!flagCheck){
				relativeLogout.setVisibility(View.VISIBLE);
				relativeLogout.startAnimation(pickerMoveUpAnimation);
				flagCheck = true;
			}else{
				relativeLogout.startAnimation(pickerMoveDownAnimation);
				relativeLogout.setVisibility(View.GONE);
				flagCheck = false;
			}
		} else if (id == R.id.btn_cashbalance_close_night_controller) {
			// Always hides the panel and clears flagCheck, whatever state it was in.
			relativeLogout.startAnimation(pickerMoveDownAnimation);
			relativeLogout.setVisibility(View.GONE);
			flagCheck = false;
		} else if (id == R.id.btn_buy_cashbalance_controller) {
			Intent intent = new Intent(mContext, TF_OE_BuySellActivity.class);
			intent.putExtra("OrderType", 0);
			// Opens order entry with OrderType 0 and request code 2.
			startActivityForResult(intent, 2);
		}
	}
}

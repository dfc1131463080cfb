/*
 * Shows the purchasing power of the account currently viewed as pages in a ViewPager, loaded
 * through AccountAPIClient. onCreate builds the views, and onResumeInternal checks the account's
 * type against the cached accType. On a change it either moves to the cash balance screen (type 1)
 * or loads data. The API callback stores an error text in msgResponse or the result list in data,
 * then posts a message to mHandler, which shows an error dialog or rebuilds the pager. A slide-up
 * action panel holds a buy button that opens the order screen with request code 2, and a RESULT_OK
 * from that screen also closes this one.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_CM_PM_GetPurchasePowerDTO;
import com.brinotia.android.mts.dto.account.TF_CM_PM_GetPurchasePowerResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_CM_PM_GetPurcharsePowerActivity extends MTSActivity implements View.OnClickListener{
	/**
	 * Set in onCreate to the most recently created instance of this screen.
	 */
	public static Activity lastCreated;
	private Button btnBackBalance,btnBalanceAction;
	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
	private RelativeLayout layoutPPowerAction;
	private String msgResponse;

	private Button btnBuy,btnCloseLayoutAction;
	private ViewPager viewPager;
	private  FO_CM_PM_GetPurcharsePowerAdapter mAdapter;
	private LinePageIndicator viewpagerIndicator;
	private ArrayList<TF_CM_PM_GetPurchasePowerDTO> data;//Data change when Account change
	private String accountDTO;
	/**
	 * Reset to -1 in onCreate; onResumeInternal acts only when the current account's type differs
	 * from this value.
	 */
	private int accType;
	private static final int MSG_TOAST = 0;
	private static final int UPDATE_DATA = 1;
	/**
	 * The API callbacks never touch views themselves; they post here so that the dialog and the
	 * pager update run on this handler's thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == MSG_TOAST){
				// msgResponse must be set before MSG_TOAST is sent; both failure paths in
				// loadAccountInfo do so.
				showDialog(getString(R.string.dialog_title_error),msgResponse, getString(R.string.ok), null);
			}
			else if(msg.what == UPDATE_DATA){
				// Every successful response rebuilds the pager with the latest data.
				initViewPager();
			}
			return false;
		}
	});
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.fo_cm_pm_get_purcharse_power);
		lastCreated = this;
		accType = -1;
		initView();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a launched screen closes the action panel at once, without the
		// slide-down animation.
		if(layoutPPowerAction.getVisibility() != View.GONE)
			layoutPPowerAction.setVisibility(View.GONE);
		// Request code 2 belongs to the buy order screen started in onClickInternal, so a
		// completed order finishes this screen as well.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void hideCommonChangeAccountPopup() {
		super.hideCommonChangeAccountPopup();
		// A type-1 account is refused here: the previous account is restored and a dialog is
		// shown. Other types reload, but accType is not updated on this path.
		if(accountType(getCurrentAccountViewed()) == 1){
			rollBackToPreviousAccount();
			new MTSDialog(this). showDialog1Button(
					getString(R.string.dialog_title_ok),
					getString(R.string.ECI417),
					getString(R.string.ok));
		} else {
			loadAccountInfo();
		}
		
	}
	@Override
	protected void onResumeInternal(){
		accountDTO = getCurrentAccountViewed();
		int accTypeNew = accountType(accountDTO);
		// Example: on the first resume accType is -1; if the account's type is 0, accType becomes
		// 0 and data loads, and a later resume on the same account does nothing. Type 1 switches
		// to the cash balance screen and leaves accType unchanged.
		if(accTypeNew!=accType){
			if(accTypeNew==1){
				TF_CM_PM_CashBalanceActivity balanceFragment = new TF_CM_PM_CashBalanceActivity();
				balanceFragment.setUsingBackButton(true);
				MTSMainActivity.switchContent(balanceFragment, true);
			} else {
				accType = accTypeNew;
				loadAccountInfo();
			}
			
		}
	}
	
	private void initView() {
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_move_down);
		viewPager = (ViewPager) findViewById(R.id.view_pager_fo_cm_pm_get_purcharse_power);
		viewpagerIndicator = (LinePageIndicator) findViewById(R.id.indicator_fo_cm_pm_get_purcharse_power);
		btnBackBalance = (Button) findViewById(R.id.btn_back_balance);
		btnBalanceAction = (Button) findViewById(R.id.btn_balance_action);
		layoutPPowerAction = (RelativeLayout) findViewById(R.id.layout_p_power_action);
		btnBuy = (Button) findViewById(R.id.btn_buy_p_power);
		btnCloseLayoutAction = (Button) findViewById(R.id.btn_close_layout_p_power_action);
		
		View btnAccNav = findViewById(R.id.layoutAccountNavigation);
		btnAccNav.setOnClickListener(this);
		listener();
	}
	
	private void listener(){
		btnBackBalance.setOnClickListener(this);
		btnBalanceAction.setOnClickListener(this);
		
		btnBuy.setOnClickListener(this);
		btnCloseLayoutAction.setOnClickListener(this);
	}
	
	/**
	 * A new adapter is created for the current data each time, so data arriving later replaces
	 * what the pager shows.
	 */
	protected void initViewPager() {
		mAdapter = new FO_CM_PM_GetPurcharsePowerAdapter(FO_CM_PM_GetPurcharsePowerActivity.this, data);
		viewPager.setAdapter(mAdapter);
		// Rebinding the indicator makes it follow the new adapter's page count; requestLayout
		// makes it redraw.
		viewpagerIndicator.setViewPager(viewPager);
		viewpagerIndicator.requestLayout();
	}
		
	private void loadAccountInfo() {
		TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
		// The account is read again at call time, not taken from accountDTO, so an account picked
		// in the popup is the one queried.
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = getCurrentAccountViewed();
		AccountAPIClient.getInstance().FO_CM_PM_GetPurchasePower(request, new APICallBack<TF_CM_PM_GetPurchasePowerResponse>() {
			@Override
			public void onSuccess(TF_CM_PM_GetPurchasePowerResponse respone) {
				if(respone.hasError()){
					msgResponse = respone.getErrorString();
					mHandler.sendEmptyMessage(MSG_TOAST);
				} else {
					data = respone.result;
					mHandler.sendEmptyMessage(UPDATE_DATA);
				}
			}
			
			@Override 
			public void onFailed(Throwable e) {
				// A transport failure gets the generic ECI063 text and goes through the same error
				// dialog as a server error.
				msgResponse =getString(R.string.ECI063);
				mHandler.sendEmptyMessage(MSG_TOAST);
			}
		});
	}
	
	@Override
	public void onClickInternal(View view) {
		int id = view.getId();
		if (id == R.id.btn_back_balance) {
			finish();
		}else if (id == R.id.btn_balance_action) {
			// Each tap toggles the panel: it is made visible before sliding up, and it slides down
			// as it is hidden.
			if (layoutPPowerAction.getVisibility() == View.GONE) {
				layoutPPowerAction.setVisibility(View.VISIBLE);
				layoutPPowerAction.startAnimation(pickerMoveUpAnimation);
			} else {
				layoutPPowerAction.startAnimation(pickerMoveDownAnimation);
				layoutPPowerAction.setVisibility(View.GONE);
			}
		}else if (id == R.id.btn_close_layout_p_power_action) {
			layoutPPowerAction.startAnimation(pickerMoveDownAnimation);
			layoutPPowerAction.setVisibility(View.GONE);
		}else if (id == R.id.btn_buy_p_power) {
			// The Intent is built from MTSHelper.context rather than this activity. OrderType 0 is
			// passed, and request code 2 ties the result to onActivityResult.
			Intent intent = new Intent(MTSHelper.context,TF_OE_BuySellActivity.class);
			intent.putExtra("OrderType", 0);
			startActivityForResult(intent, 2);
		}
	}
}

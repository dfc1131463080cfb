/*
 * Lets the user pick a new birthday on a date picker and submit it as a change request.
 * onCreateView reads the cached customer info, wires the picker and buttons, seeds the picker from
 * the current birthday and creates a Handler that goes back one screen. The picker's display
 * callback keeps newBirthday current. Accept sends it with the PIN text to FO_AM_CAI_New, and
 * success posts to the Handler so the screen closes. Cancel goes back without sending.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinotia.MTS.utils.MTSDateTimePickerNoAnimationAndCloseButton;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class EditAccountInfoBirthdayFragment extends MTSFragment {

	private View view;
	private TF_AM_AI_CustomerInfoDTO customerInfo;

	private MTSDateTimePickerNoAnimationAndCloseButton mDateTimePicker;
	private Button btnAccept;
	private Button btnCancel;

	/**
	 * Set only by the picker's showDateTime callback, so it is null until the picker reports a
	 * date.
	 */
	private String newBirthday;
	Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.edit_account_info_birthday_layout,
				container, false);

		// Must be set before setTextDateTime and sendChanging, which read birthday and customerID
		// from it.
		customerInfo = AccountManager.getInstance().getCustomerInfo();

		initView();
		setUsingBackButton(true);
		setTextDateTime();

		// The message's contents are ignored; any message sent here goes back one screen.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				getActivity().onBackPressed();
			}
		};

		return view;
	}

	private void initView() {
		mDateTimePicker = (MTSDateTimePickerNoAnimationAndCloseButton) view
				.findViewById(R.id.edit_account_info_birthday_datePicker);

		btnAccept = (Button) view
				.findViewById(R.id.edit_account_info_birthday_accept);
		btnCancel = (Button) view
				.findViewById(R.id.edit_account_info_birthday_cancel);

		initListener();
	}

	private void initListener() {

		mDateTimePicker
				.registerDateTimeDisplay(new MTSDateTimePickerNoAnimationAndCloseButton.IDateTimePicker() {

					@Override
					public void showDateTime(String strDateTime) {
						// Holds the picker's text after Utils.parseDateDayMonthYear has converted
						// it; the request sends this string as is.
						newBirthday = Utils.parseDateDayMonthYear(strDateTime);
					}

					@Override
					public void hideDateTime() {

					}
				});

		btnAccept.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaches the display callback that was registered in initListener.
		mDateTimePicker.unRegisterDateTimeDisplay();
	}

	/**
	 * The cached birthday goes through Utils.convertRestDateTime and is split on "/". When
	 * resolveLangId() is 1, the parts are read as day/month/year; otherwise they are read as
	 * month/day/year. For example "05/03/1990" gives day 5, month 3 under id 1, but month 5, day 3
	 * under any other id. Fewer than three parts, or a part that is not a number, makes the parse
	 * throw.
	 */
	private void setTextDateTime() {

		String customerDate = customerInfo.birthday;
		customerDate = Utils.convertRestDateTime(customerDate);
		String[] arrayDate = customerDate.split("/");
		int year = 0;
		int month = 0;
		int day = 0;

		if (AppConfig.getInstance().resolveLangId() == 1) {
			day = Integer.parseInt(arrayDate[0]);
			month = Integer.parseInt(arrayDate[1]);
			year = Integer.parseInt(arrayDate[2]);
		} else {
			month = Integer.parseInt(arrayDate[0]);
			day = Integer.parseInt(arrayDate[1]);
			year = Integer.parseInt(arrayDate[2]);
		}

		mDateTimePicker.initData(day, month, year);
		mDateTimePicker.showDatePicker();
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_EDIT_ACCOUNT_BIRTHDAY;
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		// The two ids differ, so at most one of these separate checks matches.
		if (id == btnCancel.getId()) {
			getActivity().onBackPressed();
		}
		if (id == btnAccept.getId()) {
			sendChanging();
		}
	}
	
	/**
	 * Returns only the Accept button's id to this base-class hook.
	 */
	@Override
	protected int[] getViewIdForCheckingPinIfNeed(){
		return new int[]{
				btnAccept.getId()
		};
	}
	
	/**
	 * Builds the change request: customerId is the logged user, targetCustomerId and custodyCD are
	 * both the customer's customerID, and pinToken is the trimmed text of the inherited
	 * txtPinCode. Only a successful reply posts to mHandler and leaves the screen. An error reply
	 * or a failure only shows a message, so the user stays and can try again.
	 */
	private void sendChanging(){
		FO_AM_CAI_NewRequest requestDto = new FO_AM_CAI_NewRequest();
		requestDto.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		requestDto.targetCustomerId = customerInfo.customerID;
		requestDto.pinToken = txtPinCode.getText().toString()
				.trim();
		requestDto.content = newBirthday;
		// A fixed type of 10, separate from the 1, 4, 9 or other infoId values that
		// EditAccountInfoFragment sends.
		requestDto.type = 10;
		requestDto.custodyCD = customerInfo.customerID;
		AccountAPIClient.getInstance().FO_AM_CAI_New(requestDto, new APICallBack<FO_AM_CAI_NewResponse>() {
			
			@Override
			public void onSuccess(FO_AM_CAI_NewResponse result) {
				if(result.hasError()){
					MTSHelper.showMessage(result.getErrorString());
				} else {
					MTSHelper.showMessage(getString(R.string.bank_connection_change_success));
					mHandler.sendEmptyMessage(0);
				}
			}
			
			@Override
			public void onFailed(Throwable error) {
				MTSHelper.showMessage(MTSHelper.getString(R.string.ECI063));
			}
		}); 
	}
}

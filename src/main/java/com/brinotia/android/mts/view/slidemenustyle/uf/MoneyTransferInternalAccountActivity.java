/*
 * Runs the screen for a transfer between internal accounts. It reads a MoneyTransferSessionData
 * from the fragment arguments and looks up the beneficiary's accounts by customer id and identity
 * card number. It lists the eligible accounts in a Gallery, checks the amount against the session
 * limits and passes the updated session to MoneyTransferConfirmActivity. The lookup callbacks
 * store their results in internalAccounts and err and post message codes to mHandler, which runs
 * the matching screen update. Because err is shared, each path writes it before posting
 * ERR_IN_LINE or SHOW_MESSAGE, and those branches read it only when the message is handled.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetCustomerLookupDTO;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetCustomerLookupRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetCustomerLookupResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.EditTextBackEvent;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Registers itself as the click listener for the reset, accept and check buttons, so those clicks
 * all arrive in onClickInternal.
 */
public class MoneyTransferInternalAccountActivity extends MTSFragment {
	private View view;
	private TextView titleView;
	private TextView receiverName;
	private TextView avaiableMountView;
	private EditTextBackEvent amountView;
	private EditTextBackEvent remarkView;
	private Button resetButtonView;
	private Gallery galleryAccountNos;
	private Button acceptButtonView;
	private ArrayList<FO_UF_MT_GetCustomerLookupDTO> internalAccounts;
	private MoneyTransferSessionData session;
	private LayoutInflater mInflater;
	/**
	 * Message codes for mHandler. Each code is tested in its own if, so a message runs only the
	 * branch for its code.
	 */
	private final int NOTIFY_INTERNAL_ACCOUNT = 2, MSG_TOAST = 3, HIDE_LOADING = 4,ERR_IN_LINE = 5,SHOW_MESSAGE = 6,CLEAR_ACCOUNT = 7;

	private TextView accountNo,accountNoSend,accountSubNoSend;
	private TextView cashavaiable;
	private EditTextBackEvent etBeneficiaryId;
	private TextView tvLabelMoneyAlert;
	private EditTextBackEvent etBeneficiaryIdentifierCard;
	/**
	 * Holds the last error text. ERR_IN_LINE and SHOW_MESSAGE read it when handled, not when
	 * posted, so a write in between changes the text that is shown.
	 */
	String err = "";
	private EditTextBackEvent etBeneficiaryName;
	private ArrayAdapter<FO_UF_MT_GetCustomerLookupDTO> adapter;
	private Button btnCheckBeneficiaryIdentifierCard;
	/**
	 * Set in onItemSelected and restored at the end of updateInternalAccount, so rebuilding the
	 * gallery keeps the user's choice.
	 */
	int positionselected = -1; // position of the selected account
	ImageView btnAccount_left_tf_oe_buy_sell, btnAccount_right_tf_oe_buy_sell; // button
																				// select
																				// account
																				// no
	private long minAllow;
	private long maxAllow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only on the first call. Later calls return the same widgets, so
		// field contents persist and loadData runs only once.
		if (view == null) {
			view = inflater.inflate(
					R.layout.uf_mt_money_transfer_internal_account_view_controller_activity,
					container, false);

			internalAccounts = new ArrayList<FO_UF_MT_GetCustomerLookupDTO>();

			titleView = (TextView) view
					.findViewById(R.id.tf_title_uf_mt_money_transfer_internal_account_view);
			receiverName = (TextView) view
					.findViewById(R.id.tv_name_uf_mt_money_transfer_internal_account_view);
			avaiableMountView = (TextView) view
					.findViewById(R.id.tv_receive_amount_uf_mt_money_transfer_internal_account_view);

			accountNo = (TextView) view
					.findViewById(R.id.tv_name_uf_mt_money_transfer_internal_account_accountNo);

			accountNoSend = (TextView) view.findViewById(R.id.tv_id_number_user_transfer_send);
			accountSubNoSend = (TextView) view.findViewById(R.id.tv_account_sub_number_send);
			amountView = (EditTextBackEvent) view
					.findViewById(R.id.et_transfer_amount_uf_mt_money_transfer_internal_account_view);
			remarkView = (EditTextBackEvent) view
					.findViewById(R.id.et_transfer_content_uf_mt_money_transfer_internal_account_view);
			galleryAccountNos = (Gallery) view
					.findViewById(R.id.internalAccountListView);
			resetButtonView = (Button) view
					.findViewById(R.id.btn_reset_uf_mt_money_transfer_internal_account_view);

			cashavaiable = (TextView) view
					.findViewById(R.id.tv_amount_uf_mt_money_transfer_portfolio_cash_avaiable);

			etBeneficiaryId = (EditTextBackEvent) this.view
					.findViewById(R.id.uf_mt_beneficiaryId);
			// AllCaps upper-cases letters as text enters the field, including text set in code.
			etBeneficiaryId.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			etBeneficiaryIdentifierCard = (EditTextBackEvent) this.view
					.findViewById(R.id.uf_mt_beneficiaryIdentifierCard);
			etBeneficiaryName = (EditTextBackEvent) this.view
					.findViewById(R.id.uf_mt_beneficiaryName);
			TextView titleNumberIdTextView = (TextView) view.findViewById(R.id.titleNumberId);
			TextView titleAmountTextView = (TextView) view.findViewById(R.id.titleAmountMoneyTransfer);
			// Appends " (*)" to the customer id and amount labels to mark them as required.
			titleNumberIdTextView.setText(Utils.append(titleNumberIdTextView.getText().toString(), " (*)"));
			titleAmountTextView.setText(Utils.append(titleAmountTextView.getText().toString(), " (*)"));

			btnCheckBeneficiaryIdentifierCard = (Button) this.view.findViewById(R.id.uf_mt_btnCheckIdentifierCard);
			btnCheckBeneficiaryIdentifierCard.setOnClickListener(this);

			tvLabelMoneyAlert = (TextView) view.findViewById(R.id.tv_label_alert_money);

			resetButtonView.setOnClickListener(this);

			acceptButtonView = (Button) view
					.findViewById(R.id.btn_accept_uf_mt_money_transfer_internal_account_view);
			acceptButtonView.setOnClickListener(this);

			btnAccount_left_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_left_tf_oe_buy_sell);
			btnAccount_right_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_right_tf_oe_buy_sell);

			// The beneficiary id is prefilled from AccountManager and locked at the next steps, so
			// the user only types the identity card number; reset restores this same value.
			etBeneficiaryId.setText(AccountManager.getInstance()
					.getTargetCustomerId());
			accountNoSend.setText(AccountManager.getInstance()
					.getTargetCustomerId());
			etBeneficiaryId.setEnabled(false);

			Utils.autoFormatNumber(amountView);
			btnAccount_left_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (internalAccounts != null) {
							// The left arrow moves the selection one step back and stops at index
							// 0; the right arrow stops at size - 1, so with three accounts
							// position 2 stays put.
							if (galleryAccountNos.getSelectedItemPosition() > 0)
								galleryAccountNos.setSelection(galleryAccountNos.getSelectedItemPosition() - 1);
						}
					} catch (Exception e) {
						Log.e("Exception", "Avery" + e.toString());
					}
				}
			});
			btnAccount_right_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (internalAccounts != null) {
						if (galleryAccountNos.getSelectedItemPosition() < internalAccounts.size() - 1)
							galleryAccountNos.setSelection(galleryAccountNos
									.getSelectedItemPosition() + 1);
					}

				}
			});

			// Used by the adapter's getView to inflate gallery rows.
			mInflater = LayoutInflater.from(MTSHelper.context);
			loadData();
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// When an identity card number is already typed, the lookup is sent again on resume.
		// updateInternalAccount then rebuilds the gallery from the current list, returning at once
		// if the list is empty.
		if (etBeneficiaryIdentifierCard != null && !"".equals(etBeneficiaryIdentifierCard.getText().toString()))
			requestLoadInternalAccount();

		updateInternalAccount();
	}


	/**
	 * A Handler built with only a callback uses the looper of the thread that constructs the
	 * fragment, so updates posted from the API callbacks run on that thread. Returning false also
	 * lets the base handleMessage run, which does nothing.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == MSG_TOAST) {
				String message = msg.getData().getString("message");
				Utils.showErrorMessage(message);
			}
			if (msg.what == HIDE_LOADING) {
				MTSHelper.hideWaitingStatus();
			}
			if (msg.what == NOTIFY_INTERNAL_ACCOUNT) {
				updateInternalAccount();
				hideErrorInline();
				// getCurrentFocus can return null when no view has focus; the exception that
				// follows is caught, so the list update and error clearing above still take
				// effect.
				try {
					((InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
			if (msg.what == ERR_IN_LINE) {
				showErrorInline(err);
			}
			if (msg.what == SHOW_MESSAGE) {
				Utils.showErrorMessage(err);
			}

			if (msg.what == CLEAR_ACCOUNT) {
				clearInternalAccount();
			}

			return false;
		}
	});

	/**
	 * Returns early when the fragment has no arguments. Otherwise it fills the header, balances
	 * and limits from the serialized session under the key "transfer".
	 */
	private void loadData() {
		Bundle bundle = getArguments();
		if (bundle == null)
			return;

		session = (MoneyTransferSessionData) bundle.getSerializable("transfer");

		titleView.setText(session.getTitle());
		avaiableMountView.setText(Utils.formatStockVolume(session.getMoneyTransfer()));
		cashavaiable.setText(Utils.formatAsStockVolume(session.getCashBalance()));
		receiverName.setText(session.getReceiverName());
		accountSubNoSend.setText(session.getReceiverAccountNo());
		
		maxAllow = session.maxAllow;
		minAllow = session.minAllow;
		
		String noteFormat = MTSHelper.getString(R.string.mts_moneytransfer_note);
		// Fills the {0} and {1} placeholders with the formatted limits; with minAllow 50000 and
		// maxAllow 500000 both numbers appear in the note in that order.
		String note = noteFormat
				.replace("{0}", Utils.getStringFromNumber(minAllow))
				.replace("{1}", Utils.getStringFromNumber(maxAllow));
		tvLabelMoneyAlert.setText(note);


		// A build flag decides whether the account gallery is shown at all.
		if (BuildConfig.getInstance().usingGetAccountInfoForInternalTransfer) {
			galleryAccountNos.setVisibility(View.GONE);
		} else {
			galleryAccountNos.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Builds the lookup request from the two beneficiary fields. It checks the customer id first
	 * and then the identity card, and on the first empty one it shows a message and an inline
	 * error and sends nothing.
	 */
	private void requestLoadInternalAccount() {
		FO_UF_MT_GetCustomerLookupRequest request = new FO_UF_MT_GetCustomerLookupRequest();
		request.targetCustomerId = etBeneficiaryId.getText().toString();
		request.identity = etBeneficiaryIdentifierCard.getText().toString();

		if (request.targetCustomerId == null || request.targetCustomerId.equals("")) {
			err = getString(R.string.ECI230);
			Utils.showErrorMessage(err);
			mHandler.sendEmptyMessage(ERR_IN_LINE);
			return;
		}

		if (request.identity == null || request.identity.equals("")) {
			err = getString(R.string.money_transfer_err_identifier);
			Utils.showErrorMessage(err);
			mHandler.sendEmptyMessage(ERR_IN_LINE);
			return;
		}

		// The waiting indicator is shown here and hidden by HIDE_LOADING, which both the success
		// and failure callbacks post.
		MTSHelper.showWaitingStatus();
		AccountAPIClient.getInstance().FO_UF_MT_GetCustomerLookup(request, new APICallBack<FO_UF_MT_GetCustomerLookupResponse>() {

			@Override
			public void onSuccess(FO_UF_MT_GetCustomerLookupResponse response) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (response.hasError()) {
					err = response.getErrorString();
					Utils.showErrorMessage(err);
					mHandler.sendEmptyMessage(ERR_IN_LINE);
				} else {
					// A null result keeps the previous list, so the previous list's size decides
					// the branch below.
					if (response.result != null)
						internalAccounts = response.result;
					// The three codes are handled in the order posted: a message box, then the
					// inline error, then clearInternalAccount, which clears the name because the
					// list is empty.
					if (internalAccounts.size() == 0) {
						err = getString(R.string.ECI045);
						mHandler.sendEmptyMessage(SHOW_MESSAGE);
						mHandler.sendEmptyMessage(ERR_IN_LINE);
						mHandler.sendEmptyMessage(CLEAR_ACCOUNT);
						return;
					}

					mHandler.sendEmptyMessage(NOTIFY_INTERNAL_ACCOUNT);
				}

			}

			@Override
			public void onFailed(Throwable error) {
				// On a network or call failure, the loading indicator is hidden and the name shown
				// for the previous beneficiary is cleared.
				mHandler.sendEmptyMessage(HIDE_LOADING);
				err = getString(R.string.money_transfer_err_res);
				Utils.showErrorMessage(err);
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				etBeneficiaryName.setText("");
			}

		});

	}

	@Override
	public void onClickInternal(View v) {
		// Reset clears the typed fields and the inline error but keeps internalAccounts and the
		// gallery.
		if (resetButtonView.getId() == v.getId()) {
			amountView.setText("");
			remarkView.setText("");
			etBeneficiaryName.setText("");
			etBeneficiaryId.setText(AccountManager.getInstance().getTargetCustomerId());
			etBeneficiaryIdentifierCard.setText("");
			hideErrorInline();
		}else if (acceptButtonView.getId() == v.getId()) {
			Utils.hidekeyboard(getActivity());

			// Check condition
			if (internalAccounts == null || internalAccounts.size() == 0) {
				if (etBeneficiaryId.getText().toString().equals("")) {
					err = getString(R.string.ECI230);
					mHandler.sendEmptyMessage(ERR_IN_LINE);
					mHandler.sendEmptyMessage(SHOW_MESSAGE);
					return;
				}

				if (etBeneficiaryIdentifierCard.getText().toString().equals("")) {
					err = getString(R.string.money_transfer_err_identifier);
					mHandler.sendEmptyMessage(ERR_IN_LINE);
					mHandler.sendEmptyMessage(SHOW_MESSAGE);
					return;
				}

				if (etBeneficiaryName.getText().toString().equals("")) {
					err = getString(R.string.ECI044);
					mHandler.sendEmptyMessage(ERR_IN_LINE);
					mHandler.sendEmptyMessage(SHOW_MESSAGE);
					return;
				}

				// A name typed in without a lookup has no account behind it to send to.
				err = getString(R.string.ECI045);
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				mHandler.sendEmptyMessage(SHOW_MESSAGE);
				return;
			}

			// Refuses the transfer when the account selected in the gallery has the same number as
			// the session's transfer account.
			if (session.getTransferAccountNo().equals(internalAccounts.get(galleryAccountNos.getSelectedItemPosition()).accountNo)) {

				err = getString(R.string.money_transfer_err_beneficiaryid);
				MTSHelper.showErrorDialog(
						err,
						getString(R.string.dialog_title_error));
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				return;
			}

			long amount = 0;
			String amountString = amountView.getText().toString();

			if (TextUtils.isEmpty(amountString)) {
				err = getString(R.string.ECI246);
				MTSHelper.showErrorDialog(
						err,
						getString(R.string.dialog_title_error));
				mHandler.sendEmptyMessage(ERR_IN_LINE);

				return;
			}

			// The amount is checked in this order: it must parse, then it must not exceed the
			// money available to transfer, then it must lie in the min and max range, and finally
			// it must leave at least the required minimum balance.
			try {
				amount = Utils.parseLong(amountString);
				if (amount <= session.getMoneyTransfer()) {
					if (amount < minAllow || amount > maxAllow) {
						// amountString is reused here as the message text; this branch returns, so
						// the later steps still see the typed amount.
						amountString = getString(R.string.ECI_UNKNOWN5).replace("{0}", ""+Utils.getStringFromNumber(minAllow)).replace("{1}", ""+Utils.getStringFromNumber(maxAllow));
						MTSHelper.showErrorDialog(amountString, getString(R.string.dialog_title_error));
						showErrorInline(amountString);
						return;
					}

					// Worked case: with 1,000,000 available and an amount of 400,000, moneyRemain
					// is 600,000 and is compared with localTransfer_RequiredMinBalance.
					long moneyRemain = session.getMoneyTransfer() - Utils.getNumberFromString(amountString).longValue();
					if (moneyRemain < session.localTransfer_RequiredMinBalance) {
						String message = getString(R.string.ECI461);
						MTSHelper.showErrorDialog(
								message,
								getString(R.string.dialog_title_error));
						showErrorInline(message);
						return;
					}


					// The remark and amount are stored in the same session object that travels to
					// the confirmation screen under the key "transfer".
					session.setRemark(remarkView.getText().toString());
					session.setAmount(amount);


					MoneyTransferConfirmActivity fragment = new MoneyTransferConfirmActivity();
					fragment.setUsingBackButton(true);
					Bundle argument = new Bundle();
					argument.putSerializable("transfer", session);
					fragment.setArguments(argument);
					MTSMainActivity.switchContent(fragment, true);
					hideErrorInline();

					View focusView = getActivity().getCurrentFocus();
					if (focusView != null) {
						hideSoftKeyboard(focusView);
					}


				} else {
					err = getString(R.string.ECI242);
					MTSHelper.showErrorDialog(
							err,
							getString(R.string.dialog_title_error));
					mHandler.sendEmptyMessage(ERR_IN_LINE);
				}
			} catch (NumberFormatException e) {
				err = getString(R.string.ECI301);
				MTSHelper.showErrorDialog(
						err,
						getString(R.string.dialog_title_error));
				mHandler.sendEmptyMessage(ERR_IN_LINE);
			}

		}

		// This is a separate if rather than another else branch, so it is checked after the reset
		// and accept branches.
		if (v.getId() == btnCheckBeneficiaryIdentifierCard.getId())
			requestLoadInternalAccount();
	}

	/**
	 * clear internal account
	 */
	private void clearInternalAccount() {
		// Acts only when no accounts remain. It then clears the name and tells the adapter to
		// redraw from the current list.
		if (internalAccounts != null && internalAccounts.size() != 0)
			return;

		etBeneficiaryName.setText("");

		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * update internalAccount
	 */
	private void updateInternalAccount() {

		// Keeps only the entries whose isCoreBank flag is false and replaces internalAccounts with
		// that filtered list. With no eligible entry, accept is disabled and the account error is
		// shown.
		if (internalAccounts == null || internalAccounts.size() == 0)
			return;

		ArrayList<FO_UF_MT_GetCustomerLookupDTO> accounts = new ArrayList<FO_UF_MT_GetCustomerLookupDTO>();
		for (int i = 0; i < internalAccounts.size(); i++) {
			if (!internalAccounts.get(i).isCoreBank) {
				accounts.add(internalAccounts.get(i));
			}
		}

		this.internalAccounts = accounts;
		if (accounts.size() < 1) {
			Utils.showErrorMessage(getString(R.string.money_transfer_err_account));
			acceptButtonView.setEnabled(false);
			err = getString(R.string.money_transfer_err_account);
			mHandler.sendEmptyMessage(ERR_IN_LINE);
			return;
		} else
			acceptButtonView.setEnabled(true);

		if (adapter == null) {
			// The adapter is built once. getCount and getItem read the field, so they follow
			// whichever list internalAccounts currently holds rather than the list passed in here.
			adapter = new ArrayAdapter<FO_UF_MT_GetCustomerLookupDTO>(MTSHelper.context,R.layout.mts_simple_textview_item_layout, internalAccounts) {
				@Override
				public int getCount() {
					return internalAccounts.size();
				}

				@Override
				public FO_UF_MT_GetCustomerLookupDTO getItem(int position) {
					return internalAccounts.get(position);
				}

				@Override
				public void remove(FO_UF_MT_GetCustomerLookupDTO object) {
					super.remove(object);
				}

				@Override
				public void add(FO_UF_MT_GetCustomerLookupDTO object) {
					super.add(object);
				}

				// Recycled rows keep their TextView in a ViewHolder tag, so findViewById runs once
				// per inflated row.
				@Override
				public View getView(int position, View convertView,ViewGroup parent) {
					ViewHolder holder;
					if (convertView == null) {
						convertView = mInflater.inflate(R.layout.mts_simple_textview_item_layout, parent,false);
						holder = new ViewHolder();
						holder.textview = (TextView) convertView.findViewById(R.id.textView1);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}

					holder.textview.setText(getItem(position).accountNo);
					holder.textview.setTextColor(getResources().getColor(R.color.id_account_color));

					return convertView;
				}
			};
		}
		// Each call reattaches the adapter and the selection listener, so the gallery reflects the
		// latest filtered list.
		galleryAccountNos.setAdapter(adapter);

		galleryAccountNos
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View itemView,
							int position, long id){
						// Copies the chosen account into the session: custodyCD as the receiver
						// account number, accountNo as the receiver name and fullName for display.
						// The identity card details go along too.
						Object object = galleryAccountNos.getSelectedItem();
						
						if (object == null)
							return;
						positionselected = position;
						FO_UF_MT_GetCustomerLookupDTO selectedAccount = ((FO_UF_MT_GetCustomerLookupDTO) object);
						session.setReceiverAccountNo(selectedAccount.custodyCD);
						session.setReceiverName(selectedAccount.accountNo);
						session.setReceiverNameForDisplay(selectedAccount.fullName);
						accountNo.setText(internalAccounts.get(position).accountNo);
						etBeneficiaryName.setText(selectedAccount.fullName);
						
						// keep the identifier card details for the transfer information screen
						session.setaCNIDCODE(etBeneficiaryIdentifierCard.getText().toString());
						session.setaCNIDDATE(Utils.formatDate(internalAccounts.get(position).idDate));
						session.setaCNIDPLACE(internalAccounts.get(position).idPlace);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}

				});

		// With a single account the gallery selects it by itself. If it is the sender's own
		// account, the error is shown and accept stays disabled.
		if (internalAccounts.size() == 1) {
			if (session.getTransferAccountNo().equals(internalAccounts.get(galleryAccountNos.getSelectedItemPosition()).accountNo)) {

				err = getString(R.string.money_transfer_err_beneficiaryid);
				MTSHelper.showErrorDialog(
						err,
						getString(R.string.dialog_title_error));
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				acceptButtonView.setEnabled(false);
				return;
			}
		}

		// Restores the previous selection after the adapter is reattached, if one was ever made.
		if (positionselected != -1) {
			galleryAccountNos.setSelection(positionselected);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_INTERNAL;
	}

	/**
	 * Caches the row's TextView for reuse by getView.
	 */
	private static class ViewHolder {
		TextView textview;
	}
}

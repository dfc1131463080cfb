package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;


import vn.brinotia.bvsc.mts.R;

/**
 * Money transfer of type 1: cash withdrawn at a bank by the account holder against the identity
 * card. MoneyTransferActivity passes the session under "transfer" with the holder's name, card
 * number, issue date and place; here the customer names the bank, branch and city where the cash
 * is collected and the amount, which is checked against the same limits as the other transfer
 * types before MoneyTransferConfirmActivity takes over.
 */
public class MoneyTransferWithdrawIndentityCardActivity extends MTSFragment {

	private View view;
	private TextView titleView;
	private TextView receiverNameView, cardIdView, issueDateView, issuePlaceView;
	private TextView availableAmountView, cashAvailableView, tvLabelMoneyAlert;
	private EditText bankNameView, bankBranchView, cityView;
	private EditText amountView, remarkView;
	private Button acceptButtonView, resetButtonView;

	private MoneyTransferSessionData session;
	private long minAllow;
	private long maxAllow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_mt_money_transfer_id_card_view_controller_activity, container, false);
		titleView = (TextView) view.findViewById(R.id.tf_title_uf_mt_money_transfer_id_card);
		receiverNameView = (TextView) view.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_id_card);
		cardIdView = (TextView) view.findViewById(R.id.tv_cmnd_uf_mt_money_transfer_id_card);
		issueDateView = (TextView) view.findViewById(R.id.tv_issue_date_uf_mt_money_transfer_id_card);
		issuePlaceView = (TextView) view.findViewById(R.id.tv_issue_place_uf_mt_money_transfer_id_card);
		availableAmountView = (TextView) view.findViewById(R.id.tv_amount_uf_mt_money_transfer_id_card);
		cashAvailableView = (TextView) view.findViewById(R.id.tv_cash_available_uf_mt_money_transfer_id_card);
		tvLabelMoneyAlert = (TextView) view.findViewById(R.id.tv_lbl_money_alert);
		bankNameView = (EditText) view.findViewById(R.id.et_bank_name_uf_mt_money_transfer_id_card);
		bankBranchView = (EditText) view.findViewById(R.id.et_bank_branch_uf_mt_money_transfer_id_card);
		cityView = (EditText) view.findViewById(R.id.et_city_uf_mt_money_transfer_id_card);
		amountView = (EditText) view.findViewById(R.id.et_amount_send_uf_mt_money_transfer_id_card);
		remarkView = (EditText) view.findViewById(R.id.et_content_send_uf_mt_money_transfer_id_card);
		acceptButtonView = (Button) view.findViewById(R.id.btn_accept_uf_mt_money_transfer_id_card);
		resetButtonView = (Button) view.findViewById(R.id.btn_reset_uf_mt_money_transfer_id_card);
		acceptButtonView.setOnClickListener(this);
		resetButtonView.setOnClickListener(this);
		Utils.autoFormatNumber(amountView);
		loadData();
		return view;
	}

	private void loadData() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		session = (MoneyTransferSessionData) bundle.getSerializable(MoneyTransferActivity.EXTRA_KEY_TRANSFER);
		if (session == null) {
			return;
		}
		titleView.setText(session.getTitle());
		receiverNameView.setText(session.getReceiverName());
		cardIdView.setText(session.getaCNIDCODE());
		issueDateView.setText(session.getaCNIDDATE());
		issuePlaceView.setText(session.getaCNIDPLACE());
		availableAmountView.setText(Utils.formatAsStockVolume(session.getMoneyTransfer()));
		cashAvailableView.setText(Utils.formatAsStockVolume(session.getCashBalance()));
		maxAllow = session.maxAllow;
		minAllow = session.minAllow;
		String note = MTSHelper.getString(R.string.mts_moneytransfer_note)
				.replace("{0}", Utils.getStringFromNumber(minAllow))
				.replace("{1}", Utils.getStringFromNumber(maxAllow));
		tvLabelMoneyAlert.setText(note);
	}

	private void showError(String message) {
		MTSHelper.showErrorDialog(message, getString(R.string.dialog_title_error));
		showErrorInline(message);
	}

	@Override
	public void onClickInternal(View v) {
		if (v.getId() == resetButtonView.getId()) {
			amountView.setText("");
			remarkView.setText("");
			bankNameView.setText("");
			bankBranchView.setText("");
			cityView.setText("");
			hideErrorInline();
			return;
		}
		if (v.getId() != acceptButtonView.getId() || session == null) {
			return;
		}
		Utils.hidekeyboard(getActivity());

		if (TextUtils.isEmpty(bankNameView.getText().toString().trim())) {
			showError(getString(R.string.mts_moneytransfer_id_card_bank_required));
			return;
		}
		String amountString = amountView.getText().toString();
		if (TextUtils.isEmpty(amountString)) {
			showError(getString(R.string.ECI246));
			return;
		}
		long amount;
		try {
			amount = Utils.parseLong(amountString);
		} catch (NumberFormatException e) {
			showError(getString(R.string.ECI301));
			return;
		}
		// Same rules and order as the internal transfer: not above the transferable money, inside
		// the configured range, and leaving the required minimum balance.
		if (amount > session.getMoneyTransfer()) {
			showError(getString(R.string.ECI242));
			return;
		}
		if (amount < minAllow || amount > maxAllow) {
			showError(getString(R.string.ECI_UNKNOWN5)
					.replace("{0}", Utils.getStringFromNumber(minAllow))
					.replace("{1}", Utils.getStringFromNumber(maxAllow)));
			return;
		}
		if (session.getMoneyTransfer() - amount < session.localTransfer_RequiredMinBalance) {
			showError(getString(R.string.ECI461));
			return;
		}

		session.setAmount(amount);
		session.setRemark(remarkView.getText().toString());
		session.setReceiverBankName(bankNameView.getText().toString().trim());
		session.setReceiverBankBranch(bankBranchView.getText().toString().trim());
		session.setCity(cityView.getText().toString().trim());

		MTSFragment fragment = new MoneyTransferConfirmActivity();
		fragment.setUsingBackButton(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable(MoneyTransferActivity.EXTRA_KEY_TRANSFER, session);
		fragment.setArguments(bundle);
		MTSMainActivity.switchContent(fragment, true);
		hideErrorInline();
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_ID_CARD;
	}
}

package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * What the conditional orders that stay in force between two dates (TF_COO_TCO_View,
 * TF_COO_ST_View) have in common: account, symbol, volume, begin and end dates, matching type
 * (1 OOC, 2 GTC), the checks of these, the PIN confirmation and the answer of the server. In edit
 * state the order given by setEditDto is changed; otherwise it only pre-fills a new order.
 */
public abstract class TF_COO_DatedOrderView extends MTSFragment {
	protected static final String COO_TAG = "TF_COO";
	private static final int ORDER_SENT = 101;
	private static final int SHOW_ERROR = 102;

	protected boolean mIsEditState;
	protected FO_TF_COO_Get_OrderInfoDTOs orderInfo;

	protected View view;
	protected AutoCompleteTextView etSymbol;
	protected EditText etVolume, etFromDate, etToDate;
	protected TextView tvTitle;
	protected Button btnSend;
	private Gallery galleryAccount;
	private ArrayList<String> lsAccount = new ArrayList<String>();
	private RadioButton rbOOC, rbGTC;
	private MTSDateTimePicker dateTimePicker;
	private boolean mIsFromDate;
	private String responseMsg = "";

	public void setIsEditState(boolean isEditState) {
		mIsEditState = isEditState;
	}

	public void setEditDto(FO_TF_COO_Get_OrderInfoDTOs editDto) {
		orderInfo = editDto;
	}

	/** True when the order of setEditDto is changed, false for a new order. */
	protected abstract boolean isChange();

	protected abstract int getLayoutId();

	/** The title of a new order. */
	protected abstract int getTitleId();

	/** Finds and fills the views of the order kind; called after the common ones. */
	protected abstract void initOrderViews();

	/** The symbol changed (typed or chosen) or the account did. */
	protected abstract void onSymbolOrAccountChanged();

	/** Checks the order kind's own fields, confirms and sends; the common checks passed. */
	protected abstract void send(String accountNo, String symbol, long volume, int matchingType);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(getLayoutId(), container, false);
		tvTitle = (TextView) view.findViewById(R.id.tv_title_tf_coo_dated);
		galleryAccount = (Gallery) view.findViewById(R.id.gallery_account_tf_coo_dated);
		etSymbol = (AutoCompleteTextView) view.findViewById(R.id.edt_symbol_tf_coo_dated);
		etVolume = (EditText) view.findViewById(R.id.edt_volume_tf_coo_dated);
		etFromDate = (EditText) view.findViewById(R.id.edt_from_date_tf_coo_dated);
		etToDate = (EditText) view.findViewById(R.id.edt_to_date_tf_coo_dated);
		rbOOC = (RadioButton) view.findViewById(R.id.rb_ooc_tf_coo_dated);
		rbGTC = (RadioButton) view.findViewById(R.id.rb_gtc_tf_coo_dated);
		btnSend = (Button) view.findViewById(R.id.btn_send_tf_coo_dated);
		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.datetimePicker_tf_coo_dated);

		ArrayList<String> symbols;
		try {
			symbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			symbols = new ArrayList<String>();
		}
		etSymbol.setAdapter(new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context,
				R.layout.tf_oe_buy_sell_auto_complete_cell, symbols));
		etSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etSymbol.addTextChangedListener(new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				onSymbolOrAccountChanged();
			}
		});
		Utils.autoFormatNumber(etVolume);
		lsAccount = AccountManager.getInstance().getAccountListAsString();
		galleryAccount.setAdapter(new TF_OE_BuySellAdapter(MTSHelper.context, lsAccount));
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			@Override
			public void showDateTime(String date) {
				(mIsFromDate ? etFromDate : etToDate).setText(date);
			}

			@Override
			public void hideDateTime() {
			}
		});
		int[] clickable = {R.id.btn_back_tf_coo_dated, R.id.btn_account_left_tf_coo_dated, R.id.btn_account_right_tf_coo_dated,
				R.id.btn_from_date_tf_coo_dated, R.id.btn_to_date_tf_coo_dated, R.id.btn_send_tf_coo_dated};
		for (int id : clickable) {
			view.findViewById(id).setOnClickListener(this);
		}
		initOrderViews();

		etFromDate.setText(Utils.getCurrentDate());
		etToDate.setText(Utils.getCurrentDate());
		int account = lsAccount.indexOf(getCurrentAccountViewed());
		rbOOC.setChecked(orderInfo != null && orderInfo.matchingType == 1);
		rbGTC.setChecked(!rbOOC.isChecked());
		if (orderInfo != null) {
			etVolume.setText(String.valueOf(orderInfo.volume));
			etSymbol.setText(orderInfo.stockName);
			if (isChange()) {
				account = lsAccount.indexOf(orderInfo.accountNo);
				etFromDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
				etToDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
				// The symbol and account of an order are kept on change.
				etSymbol.setEnabled(false);
				galleryAccount.setEnabled(false);
			}
		}
		if (account >= 0) {
			galleryAccount.setSelection(account);
		}
		tvTitle.setText(isChange() ? R.string.tf_oe_edit_order : getTitleId());
		btnSend.setText(isChange() ? R.string.tf_oe_edit_order : R.string.tf_oe_send_order);
		return view;
	}

	protected String selectedAccount() {
		return lsAccount.isEmpty() ? "" : lsAccount.get(Math.max(0, galleryAccount.getSelectedItemPosition()));
	}

	protected String beginDate() {
		return Utils.parseDate(etFromDate.getText().toString());
	}

	protected String endDate() {
		return Utils.parseDate(etToDate.getText().toString());
	}

	/** The order lines every confirmation starts with. */
	protected String confirmContent(String accountNo, String side, String kind, String symbol, long volume) {
		return getString(R.string.mts_account_no) + ": <b>" + accountNo + "</b><br/>"
				+ getString(R.string.mts_trading_order_type) + ": <b>" + Utils.formatSideString(side) + " " + kind + "</b><br/>"
				+ getString(R.string.mts_trading_stock_symbol) + ": <b>" + symbol + "</b><br/>"
				+ getString(R.string.mts_stock_volume) + ": <b>" + Utils.formatAsStockVolume(volume) + "</b><br/>"
				+ getString(R.string.mts_trading_order_effective_date) + ": <b>" + etFromDate.getText() + " - " + etToDate.getText() + "</b><br/>";
	}

	/** Hands the server's answer to the screen: an error dialog, or the order management list. */
	protected <T extends ResponseData> APICallBack<T> sendCallBack() {
		return new APICallBack<T>() {
			@Override
			public void onSuccess(T response) {
				if (response.hasError()) {
					responseMsg = response.getErrorString();
					notifyData(SHOW_ERROR);
				} else {
					notifyData(ORDER_SENT);
				}
			}

			@Override
			public void onFailed(Throwable e) {
				responseMsg = MTSHelper.getString(R.string.ECI063);
				notifyData(SHOW_ERROR);
			}
		};
	}

	@Override
	protected void updateData(int key) {
		if (key == ORDER_SENT) {
			hideLoadingIndicator();
			showDialog(getString(R.string.dialog_title_ok), getString(R.string.RejectOrderReasonSuccess), getString(R.string.ok), null);
			MTSMainActivity.switchContent(new TF_COO_Management(), true);
		} else if (key == SHOW_ERROR) {
			hideLoadingIndicator();
			showDialog(getString(R.string.dialog_title_error), responseMsg, getString(R.string.ok), null);
		}
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_back_tf_coo_dated) {
			getActivity().onBackPressed();
		} else if (id == R.id.btn_account_left_tf_coo_dated || id == R.id.btn_account_right_tf_coo_dated) {
			int position = galleryAccount.getSelectedItemPosition() + (id == R.id.btn_account_left_tf_coo_dated ? -1 : 1);
			if (galleryAccount.isEnabled() && position >= 0 && position < lsAccount.size()) {
				galleryAccount.setSelection(position);
				onSymbolOrAccountChanged();
			}
		} else if (id == R.id.btn_from_date_tf_coo_dated || id == R.id.btn_to_date_tf_coo_dated) {
			mIsFromDate = id == R.id.btn_from_date_tf_coo_dated;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, mIsFromDate);
		} else if (id == R.id.btn_send_tf_coo_dated) {
			if (lsAccount.isEmpty()) {
				Utils.showErrorMessage(getString(R.string.ECI230));
				return;
			}
			String symbol = etSymbol.getText().toString().trim();
			long volume = Utils.parseLong(etVolume.getText().toString());
			String error = Utils.validateSymbol(symbol);
			if (error.length() == 0) {
				String volumeError = Utils.checkValidationTotalVolumn(volume, "", symbol);
				error = volumeError == null ? "" : volumeError;
			}
			if (error.length() > 0) {
				Utils.showErrorMessage(error);
				return;
			}
			if (!Utils.validateFrom_ToDate(etFromDate.getText().toString(), etToDate.getText().toString())) {
				return;
			}
			send(selectedAccount(), symbol, volume, rbOOC.isChecked() ? 1 : 2);
		}
	}

	protected abstract static class AfterTextChanged implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}

/*
 * Shows a customer's loan list and loan totals, filtered by a maturity date range, a disbursement
 * date range, an as-of date, a status and a due-date status. onCreateView wires the views, fills
 * in default dates and runs the first load. loadData checks both date ranges, builds a request
 * from the text fields and the two gallery positions, and sends it. The callback stores the
 * results in fields and posts message codes through notifyData, which updateData handles by
 * updating the list, the totals or the messages. The shared focus field links each date button in
 * onClickInternal to the picker callback that writes the chosen date.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfo;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_RPT_GetLoanInfoFragment extends MTSFragment {
	private View view;
	private Button btnSearch;
	private Button btnCancel;
	private EditText etToDate;
	private EditText etMatureFromDate;
	private EditText etMatureToDate;
	private EditText etDisbursementFromDate;
	private EditText etDisbursementToDate;
	private ExpandableListView stockTransactionList;
	private FO_UF_RPT_GetLoanInfoAdapter adapter;
	private ImageView btnFilterhisorder;
	private MTSDateTimePicker dateTimePicker;
	/**
	 * Totals labels, filled from cashInHand, advance, outstandingBalance and total when SET_DATA
	 * is handled.
	 */
	TextView tvOutstandingBalance, tvSum_Payment, tvAdvanced_value, tvCashInHand;

	private Gallery galleryStatus;
	private Gallery galleryDueDateStatus;
	private TF_OE_BuySellAdapter adapterStatus;
	private TF_OE_BuySellAdapter adapterDueDateStatus;
	private ArrayList<String> lstStatus;
	private ArrayList<String> lstDueDateStatus;

	private LinearLayout lnFilter;

	private TextView tvEmptyElement;

	/**
	 * Index 0 to 4 of the date field that receives the picker's result. onClickInternal sets it
	 * before opening the picker, and showDateTime reads it.
	 */
	int focus = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_loan_info_layout, container, false);
		// initView must run first because it assigns the EditText fields that setDateDefault
		// writes. setDateDefault must run before loadData so the first request reads filled-in
		// dates.
		initView();
		setDateDefault();
		loadData();
		return view;
	}

	@Override
	protected void reloadDataByAccountType() {
		// Re-queries with whatever filter values are currently on screen.
		loadData();
	}

	private void setDateDefault() {
		etToDate.setText(Utils.getCurrentDate());
		etMatureFromDate.setText(Utils.dateSubtractionDate(7));
		etMatureToDate.setText(Utils.getCurrentDate());
		etDisbursementFromDate.setText(Utils.dateSubtractionDate(7));
		etDisbursementToDate.setText(Utils.getCurrentDate());
	}

	private void initView() {
		stockTransactionList = (ExpandableListView) view.findViewById(R.id.uf_loan_info_listView);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		// When the adapter has no rows, the list shows tvEmptyElement instead, and MSG_SET_ERR
		// writes the error or no-data text there.
		stockTransactionList.setEmptyView(tvEmptyElement);

		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.uf_loan_info_datePicker);
		// The callback reads the EditText fields only when it fires, so assigning them after
		// registration is fine. onDestroy removes the registration.
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

			@Override
			public void showDateTime(String date) {
				// Values 0 to 4 match the focus values set in onClickInternal, so a date picked
				// after tapping the mature-to button lands in etMatureToDate.
				switch (focus) {
				case 0:
					etToDate.setText(date);
					break;
				case 1:
					etMatureFromDate.setText(date);
					break;
				case 2:
					etMatureToDate.setText(date);
					break;
				case 3:
					etDisbursementFromDate.setText(date);
					break;
				case 4:
					etDisbursementToDate.setText(date);
					break;

				default:
					break;
				}
			}

			@Override
			public void hideDateTime() {

				// Closing the picker reloads the data, so each date change re-queries without a
				// press on Search.
				loadData();
			}
		});
		etToDate = (EditText) view.findViewById(R.id.uf_loan_info_etToDate);
		etMatureFromDate = (EditText) view.findViewById(R.id.uf_loan_info_etMatureFromDate);
		etMatureToDate = (EditText) view.findViewById(R.id.uf_loan_info_etMatureToDate);
		etDisbursementFromDate = (EditText) view.findViewById(R.id.uf_loan_info_etDisbursementFromDate);
		etDisbursementToDate = (EditText) view.findViewById(R.id.uf_loan_info_etDisbursementToDate);

		btnFilterhisorder = (ImageView) view.findViewById(R.id.uf_oc_status_btnFilterhisorder);
		lnFilter = (LinearLayout) view.findViewById(R.id.lnFilter);
		tvCashInHand = (TextView) view.findViewById(R.id.tvCashInHand);
		tvAdvanced_value = (TextView) view.findViewById(R.id.tvAdvanced_value);
		tvOutstandingBalance = (TextView) view.findViewById(R.id.tvOutstandingBalance);
		tvSum_Payment = (TextView) view.findViewById(R.id.tvSum_Payment);
		btnFilterhisorder.setOnClickListener(this);
		btnCancel = (Button) view.findViewById(R.id.uf_oc_his_opt_btnCancel);
		btnSearch = (Button) view.findViewById(R.id.uf_loan_opt_btnSearch);
		btnCancel.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		view.findViewById(R.id.uf_loan_info_btnToDate).setOnClickListener(this);
		view.findViewById(R.id.uf_loan_info_btnMatureFromDate).setOnClickListener(this);
		view.findViewById(R.id.uf_loan_info_btnMatureToDate).setOnClickListener(this);
		view.findViewById(R.id.uf_loan_info_btnDisbursementFromDate).setOnClickListener(this);
		view.findViewById(R.id.uf_loan_info_btnDisbursementToDate).setOnClickListener(this);

		galleryStatus = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
		// The item order must match the switch in loadData: position 0 sends "ALL", 1 sends "001",
		// 2 sends "002".
		lstStatus = new ArrayList<String>();
		lstStatus.add(MTSHelper.getString(R.string.mts_status_all));
		lstStatus.add(MTSHelper.getString(R.string.mts_loaninfo_status_001));
		lstStatus.add(MTSHelper.getString(R.string.mts_loaninfo_status_002));
		adapterStatus = new TF_OE_BuySellAdapter(getActivity(), lstStatus);
		galleryStatus.setAdapter(adapterStatus);

		galleryDueDateStatus = (Gallery) view.findViewById(R.id.mts_common_combo_gallery2);
		// Four entries at positions 0 to 3. loadData maps them to "ALL", "001", "002" and "003".
		lstDueDateStatus = new ArrayList<String>();
		lstDueDateStatus.add(MTSHelper.getString(R.string.mts_status_all));
		lstDueDateStatus.add(MTSHelper.getString(R.string.mts_loaninfo_dueDateStatus_001));
		lstDueDateStatus.add(MTSHelper.getString(R.string.mts_loaninfo_dueDateStatus_002));
		lstDueDateStatus.add(MTSHelper.getString(R.string.mts_loaninfo_dueDateStatus_003));
		adapterDueDateStatus = new TF_OE_BuySellAdapter(getActivity(), lstDueDateStatus);
		galleryDueDateStatus.setAdapter(adapterDueDateStatus);

		// Arrow buttons step the two galleries one item at a time. onClickInternal keeps each step
		// within the list bounds.
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(this);

	}

	private void loadData() {
		// For a broker account with no default account, it returns without a request, so no
		// loading indicator shows and the screen keeps its old data.
		if (AccountManager.getInstance().getIsBrokerAccount()) {
			if (AccountManager.getInstance().getDefaultAccountId() == null) {
				return;
			}
		}
		/* Check date range */
		String fromDate = etMatureFromDate.getText().toString();
		String toDate = etMatureToDate.getText().toString();
		// Both ranges pass through isValidSearchDateRange first and show ECI380 on failure. They
		// then pass through validateFrom_ToDateRange, which returns here without showing a message
		// of its own.
		if (!Utils.isValidSearchDateRange(fromDate, toDate)) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}
		fromDate = etDisbursementFromDate.getText().toString();
		toDate = etDisbursementToDate.getText().toString();
		if (!Utils.isValidSearchDateRange(fromDate, toDate)) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}
		/* begin order Validate */
		fromDate = etMatureFromDate.getText().toString();
		toDate = etMatureToDate.getText().toString();
		if (!Utils.validateFrom_ToDateRange(fromDate, toDate)) {
			return;
		}
		fromDate = etDisbursementFromDate.getText().toString();
		toDate = etDisbursementToDate.getText().toString();
		if (!Utils.validateFrom_ToDateRange(fromDate, toDate)) {
			return;
		}
		/* end order Validate */

		// Show loading indicator
		notifyData(SHOW_LOADING);

		FO_UF_RPT_GetLoanInfoRequest request = new FO_UF_RPT_GetLoanInfoRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();

		// Any position other than 1 or 2 falls to "ALL". For example, position 2 sends "002".
		switch (galleryStatus.getSelectedItemPosition()) {
		case 1:// position of "001"
			request.status = "001";
			break;

		case 2:// position of "002"
			request.status = "002";
			break;
		default:// position of "ALL"
			request.status = "ALL";
			break;
		}
		switch (galleryDueDateStatus.getSelectedItemPosition()) {
		case 1:// position of "001"
			request.dueDateStatus = "001";
			break;
		case 2:// position of "002"
			request.dueDateStatus = "002";
			break;
		case 3:// position of "003"
			request.dueDateStatus = "003";
			break;
		default:// position of "ALL"
			request.dueDateStatus = "ALL";
			break;
		}
		// These fields are fixed for every request, whatever the filters are.
		request.resourceType = "ALL";
		// The displayed date text is turned into the request's date form through Utils.parseDate.
		request.toDate = Utils.parseDate(etToDate.getText().toString());
		request.matureFrom = Utils.parseDate(etMatureFromDate.getText().toString());
		request.matureTo = Utils.parseDate(etMatureToDate.getText().toString());
		request.disbuseFrom = Utils.parseDate(etDisbursementFromDate.getText().toString());
		request.disbuseTo = Utils.parseDate(etDisbursementToDate.getText().toString());
		request.sortNode = "";
		request.sortType = 0;
		request.pageIndex = 0;
		request.pageSize = 0;

		TradingAPIClient.getInstance().FO_UF_RPT_GetLoanInfo(request,
				new APICallBack<FO_UF_RPT_GetLoanInfoResponse>() {

					@Override
					public void onSuccess(FO_UF_RPT_GetLoanInfoResponse response) {

						notifyData(HIDE_LOADING);
						// On a server error, the totals are zeroed and the list is replaced with
						// an empty one, so no stale rows or totals stay on screen. The error text
						// appears in the empty view.
						if (response.hasError()) {
							responseErr = response.getErrorString();
							notifyData(MSG_SET_ERR);
							cashInHand = 0;
							outstandingBalance = 0;
							advance = 0;
							total = 0;
							resData = new ArrayList<FO_UF_RPT_GetLoanInfo>();
							notifyData(SET_DATA);
							notifyData(REFRESH_DATA);
						} else {
							// If the result or its loan list is null, the response is treated as
							// no data: zero totals, an empty list and the NoData2 text.
							if (response.result != null && response.result.loanInfos != null) {

								resData = response.result.loanInfos;
								cashInHand = response.result.cashInHand;
								outstandingBalance = response.result.outstandingBalance;
								advance = response.result.advance;
								total = response.result.total;

							} else {
								cashInHand = 0;
								outstandingBalance = 0;
								advance = 0;
								total = 0;
								resData = new ArrayList<FO_UF_RPT_GetLoanInfo>();
								responseErr = getString(R.string.NoData2);
								notifyData(MSG_SET_ERR);
							}

							// The totals labels are set first and the list second, in both the
							// data and no-data cases.
							notifyData(SET_DATA);
							notifyData(REFRESH_DATA);

						}
					}

					@Override
					public void onFailed(Throwable t) {
						notifyData(HIDE_LOADING);
						// On a transport failure, only the indicator is hidden and a dialog is
						// shown. resData and the totals keep their previous values.
						strShowDialog = getString(R.string.ECS2);
						notifyData(MSG_SHOW_DIALOG);
					}
				});

	}

	@Override
	protected void updateData(int what) {
		switch (what) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;

		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case MSG_SHOW_DIALOG:
			Utils.showErrorMessage(strShowDialog);
			break;
		case REFRESH_DATA:
			// resData is null until the first response arrives, so a refresh before then does
			// nothing.
			if (resData == null)
				return;
			// The adapter is created once and then reused through setData, which keeps the list's
			// scroll and adapter binding.
			if (adapter == null) {
				adapter = new FO_UF_RPT_GetLoanInfoAdapter(resData);
				stockTransactionList.setAdapter(adapter);
			} else {
				adapter.setData(resData);
				adapter.notifyDataSetChanged();
			}

			// Expands every group so each loan's detail rows show. With 3 loans, groups 0, 1 and 2
			// are expanded.
			for (int i = 0; i < resData.size(); i++) {
				stockTransactionList.expandGroup(i);
			}
			break;
		case SET_DATA:
			// All four totals use the same formatter that appends the dong unit. Zeroed values
			// from the error paths show as formatted zero.
			tvCashInHand.setText(Utils.formatStockPriceWithDongUnit(cashInHand));
			tvAdvanced_value.setText(Utils.formatStockPriceWithDongUnit(advance));
			tvOutstandingBalance.setText(Utils.formatStockPriceWithDongUnit(outstandingBalance));
			tvSum_Payment.setText(Utils.formatStockPriceWithDongUnit(total));
			break;
		case MSG_SET_ERR:
			tvEmptyElement.setText(responseErr);
			break;

		}

	}

	@Override
	protected void onClickInternal(View v) {
		// The checks are separate ifs rather than else-ifs. Only one id matches a given view, so
		// only one branch runs.
		if (v.getId() == R.id.uf_loan_info_btnToDate) {
			focus = 0;
			// The second and third arguments are the range pair, and the flag is true for a
			// from-date and false for a to-date. The single as-of date passes etToDate as both
			// ends.
			Utils.setTextDateTimePicker(dateTimePicker, etToDate, etToDate, false);
		}
		if (v.getId() == R.id.uf_loan_info_btnMatureFromDate) {
			focus = 1;
			Utils.setTextDateTimePicker(dateTimePicker, etMatureFromDate, etMatureToDate, true);
		}
		if (v.getId() == R.id.uf_loan_info_btnMatureToDate) {
			focus = 2;
			Utils.setTextDateTimePicker(dateTimePicker, etMatureFromDate, etMatureToDate, false);
		}
		if (v.getId() == R.id.uf_loan_info_btnDisbursementFromDate) {
			focus = 3;
			Utils.setTextDateTimePicker(dateTimePicker, etDisbursementFromDate, etDisbursementToDate, true);
		}
		if (v.getId() == R.id.uf_loan_info_btnDisbursementToDate) {
			focus = 4;
			Utils.setTextDateTimePicker(dateTimePicker, etDisbursementFromDate, etDisbursementToDate, false);
		}
		// The filter icon and Cancel both toggle the filter panel. isFilter starts false, so the
		// first press shows the panel.
		if (v.getId() == btnFilterhisorder.getId()) {
			if (isFilter) {
				lnFilter.setVisibility(View.GONE);
			} else {
				lnFilter.setVisibility(View.VISIBLE);
			}
			isFilter = !isFilter;
		}
		if (v.getId() == btnCancel.getId()) {
			if (isFilter) {
				lnFilter.setVisibility(View.GONE);
			} else {
				lnFilter.setVisibility(View.VISIBLE);
			}
			isFilter = !isFilter;
		}
		if (v.getId() == btnSearch.getId()) {
			loadData();
		}

		if (v.getId() == R.id.mts_common_combo_btnLeft) {
			// The left arrow stops at position 0. The right arrow stops at size minus 1, for
			// example at 2 for the three-item status list.
			if (galleryStatus.getSelectedItemPosition() > 0) {
				galleryStatus.setSelection(galleryStatus.getSelectedItemPosition() - 1);
			}
		}
		if (v.getId() == R.id.mts_common_combo_btnRight) {
			if (galleryStatus.getSelectedItemPosition() < lstStatus.size() - 1) {
				galleryStatus.setSelection(galleryStatus.getSelectedItemPosition() + 1);
			}
		}
		if (v.getId() == R.id.mts_common_combo_btnLeft2) {
			if (galleryDueDateStatus.getSelectedItemPosition() > 0) {
				galleryDueDateStatus.setSelection(galleryDueDateStatus.getSelectedItemPosition() - 1);
			}
		}
		if (v.getId() == R.id.mts_common_combo_btnRight2) {
			if (galleryDueDateStatus.getSelectedItemPosition() < lstDueDateStatus.size() - 1) {
				galleryDueDateStatus.setSelection(galleryDueDateStatus.getSelectedItemPosition() + 1);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the callback registered in initView, so the picker stops writing into this
		// fragment's fields.
		dateTimePicker.unRegisterDateTimeDisplay();
	}

	@Override
	public int getUniqueId() {
		// Identifies this screen through the constant for the loan info fragment.
		return MTSConstant.FRAGMENT_LOAN_INFO;
	}

	/**
	 * Message codes passed to notifyData and handled in updateData. The values 0, 1, 3, 4, 5 and 6
	 * are distinct, so each one selects a single case.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;

	private static final int REFRESH_DATA = 3;
	private static final int SET_DATA = 6;
	protected static final int MSG_SHOW_DIALOG = 5;
	protected static final int MSG_SET_ERR = 4;
	private String strShowDialog;
	/**
	 * Written by the API callback and read by updateData. It stays null until the first response
	 * arrives.
	 */
	private ArrayList<FO_UF_RPT_GetLoanInfo> resData;
	private String responseErr;
	private boolean isFilter;
	/**
	 * Totals from the last response, zeroed on error or when there is no data, and shown when
	 * SET_DATA is handled.
	 */
	public long cashInHand;
	public long advance;
	public long outstandingBalance;
	public long total;

}

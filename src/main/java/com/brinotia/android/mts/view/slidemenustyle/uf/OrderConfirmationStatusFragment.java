package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationStatusDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationStatusResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_SignOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_SignOrderListResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Orders of the viewed account that still wait for the customer's confirmation, by date range,
 * side and symbol. Rows are checked one by one, all at once or confirmed singly; the checked
 * orders are then signed in one FO_UF_OC_SignOrderList call with the PIN / OTP entered below the
 * list.
 */
public class OrderConfirmationStatusFragment extends MTSFragment implements
		OrderConfirmationStatusAdapter.OCStatus_ItemClickListener,
		OrderConfirmationStatusAdapter.OCStatus_ItemConfirmener {

	/** Function code of order confirmation, as in the confirmation counts of ConfirmationMenu. */
	private static final String FUNCTION_UF_OC = "UF_OC";

	private static final int LOAD_DATA = 1;
	private static final int SHOW_LOADING = 2;
	private static final int HIDE_LOADING = 3;
	private static final int MSG_SET_ERR = 4;
	private static final int MSG_SHOW_DIALOG = 5;
	private static final int SHOW_PIN_LAYOUT = 6;
	private static final int AFTER_SIGN_SUCCESS = 7;

	private View view;
	private ListView listView;
	private TextView tvEmptyElement;
	private EditText etFromDate, etToDate, etSearchSymbol;
	private ImageView ivFromDate, ivToDate;
	private Button btnSearch, btnFooterConfirm, btnSign, btnCancelSign;
	private CheckBox cbFooterSelectAll;
	private TextView tvFooterCountSelected;
	private LinearLayout searchAdvanceLayout, pinCodeRoot;
	private MTSDateTimePicker dateTimePicker;
	private Gallery galleryOrderType;
	private ArrayList<OrderConfirmationOrderFilter> lstOrderType;

	private OrderConfirmationStatusAdapter adapter;
	private ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> listOCStatus = new ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO>();
	private boolean mIsFromDate;
	private boolean showAdvanceSearch = false;
	private String responseErr;
	private String strShowDialog;

	private final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LOADING:
				showLoadingIndicator();
				break;
			case HIDE_LOADING:
				hideLoadingIndicator();
				break;
			case LOAD_DATA:
				initAdapter();
				break;
			case MSG_SET_ERR:
				tvEmptyElement.setText(responseErr);
				break;
			case MSG_SHOW_DIALOG:
				Utils.showErrorMessage(strShowDialog);
				break;
			case SHOW_PIN_LAYOUT:
				showPinLayout();
				break;
			case AFTER_SIGN_SUCCESS:
				hidePinLayout();
				Utils.showErrorMessage(strShowDialog);
				loadData();
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_oc_status_fragment, container, false);
		initView();
		setDateDefault();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	protected void reloadDataByAccountType() {
		loadData();
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.uf_oc_status_listView);
		listView.setDividerHeight(0);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);

		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.uf_oc_status_datetime_picker);
		etFromDate = (EditText) view.findViewById(R.id.uf_oc_status_etFromDate);
		etToDate = (EditText) view.findViewById(R.id.uf_oc_status_etToDate);
		ivFromDate = (ImageView) view.findViewById(R.id.uf_oc_status_ivFromDate);
		ivToDate = (ImageView) view.findViewById(R.id.uf_oc_status_ivToDate);
		btnSearch = (Button) view.findViewById(R.id.uf_oc_status_btnSearch);
		etSearchSymbol = (EditText) view.findViewById(R.id.uf_oc_status_etSearchSymbol);
		etSearchSymbol.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		cbFooterSelectAll = (CheckBox) view.findViewById(R.id.uf_oc_status_footer_cbCheckAll);
		btnFooterConfirm = (Button) view.findViewById(R.id.uf_oc_status_footer_btnConfirm);
		tvFooterCountSelected = (TextView) view.findViewById(R.id.uf_oc_status_footer_tvSelectedCount);

		pinCodeRoot = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
		btnSign = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnCancelSign = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);
		pinCodeRoot.setVisibility(View.GONE);

		searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.uf_oc_status_searchingLayoutView);
		galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
		// Same side keys as the history screen, "*" being "any side" for the status query.
		lstOrderType = new ArrayList<OrderConfirmationOrderFilter>();
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_all), "*"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_buy), "B"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_sell), "S"));
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < lstOrderType.size(); i++) {
			names.add(lstOrderType.get(i).name);
		}
		galleryOrderType.setAdapter(new TF_OE_BuySellAdapter(getActivity(), names));
		galleryOrderType.setSelection(0);
		searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		updateSelectedCount(0);
		initListener();
	}

	private void initListener() {
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnFooterConfirm.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		btnCancelSign.setOnClickListener(this);
		view.findViewById(R.id.uf_oc_status_btnFilter).setOnClickListener(this);
		view.findViewById(R.id.uf_oc_status_btnCancel).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);

		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			@Override
			public void showDateTime(String dateTimeText) {
				if (mIsFromDate)
					etFromDate.setText(dateTimeText);
				else
					etToDate.setText(dateTimeText);
			}

			@Override
			public void hideDateTime() {
				loadData();
			}
		});

		cbFooterSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				for (int i = 0; i < listOCStatus.size(); i++) {
					listOCStatus.get(i).isChecked = isChecked;
				}
				if (adapter != null) {
					adapter.setDatas(listOCStatus);
					adapter.notifyDataSetChanged();
					updateSelectedCount(adapter.getSelectedCount());
				}
			}
		});
	}

	private void setDateDefault() {
		etFromDate.setText(Utils.dateSubtractionDate(30));
		etToDate.setText(Utils.getCurrentDate());
	}

	private void updateSelectedCount(int count) {
		tvFooterCountSelected.setText(getString(R.string.uf_oc_status_selected_count, count));
	}

	private void initAdapter() {
		if (adapter == null) {
			adapter = new OrderConfirmationStatusAdapter(listOCStatus, this);
			listView.setAdapter(adapter);
		} else {
			adapter.setDatas(listOCStatus);
			adapter.notifyDataSetChanged();
		}
		updateSelectedCount(adapter.getSelectedCount());
	}

	private void loadData() {
		if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(),
				etToDate.getText().toString())) {
			return;
		}
		handler.sendEmptyMessage(SHOW_LOADING);

		FO_UF_OC_Get_OrderConfirmationStatusRequest request = new FO_UF_OC_Get_OrderConfirmationStatusRequest();
		request.accountNo = getCurrentAccountViewed();
		request.realCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.beginDate = Utils.parseDate(etFromDate.getText().toString());
		request.endDate = Utils.parseDate(etToDate.getText().toString());
		request.orderStatus = 0;
		request.pageIndex = 0;
		request.pageSize = 0;
		request.side = lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key;
		request.symbol = etSearchSymbol.getText().toString().trim();

		TradingAPIClient.getInstance().FO_UF_OC_Get_OrderConfirmationStatus(request,
				new APICallBack<FO_UF_OC_Get_OrderConfirmationStatusResponse>() {
					@Override
					public void onSuccess(FO_UF_OC_Get_OrderConfirmationStatusResponse response) {
						handler.sendEmptyMessage(HIDE_LOADING);
						if (response.hasError()) {
							responseErr = response.getErrorString();
							handler.sendEmptyMessage(MSG_SET_ERR);
							return;
						}
						listOCStatus = new ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO>();
						if (response.result != null) {
							listOCStatus.addAll(response.result);
						}
						handler.sendEmptyMessage(LOAD_DATA);
						if (listOCStatus.size() == 0) {
							responseErr = getString(R.string.NoData2);
							handler.sendEmptyMessage(MSG_SET_ERR);
						}
					}

					@Override
					public void onFailed(Throwable error) {
						handler.sendEmptyMessage(HIDE_LOADING);
						strShowDialog = getString(R.string.ECS2);
						handler.sendEmptyMessage(MSG_SHOW_DIALOG);
					}
				});
	}

	/** The PIN / OTP area opens under the list; the checked rows are signed from there. */
	private void showPinLayout() {
		int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), FUNCTION_UF_OC);
		setShowPincode(AccountManager.getInstance().showPinCode(otpType));
		setFunCode("UF", getString(R.string.uf_oc_title));
		pinCodeRoot.setVisibility(View.VISIBLE);
		btnFooterConfirm.setEnabled(false);
	}

	private void hidePinLayout() {
		pinCodeRoot.setVisibility(View.GONE);
		btnFooterConfirm.setEnabled(true);
		if (txtPinCode != null) {
			txtPinCode.setText("");
		}
	}

	@Override
	protected int[] getViewIdForCheckingPinIfNeed() {
		return new int[] { R.id.action_accept_confirm_btnConfirm };
	}

	private void signSelectedOrders() {
		final ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> selected = adapter.getSelectedOrder();
		if (selected.size() == 0) {
			strShowDialog = getString(R.string.ECI600);
			handler.sendEmptyMessage(MSG_SHOW_DIALOG);
			return;
		}
		String accountNo = getCurrentAccountViewed();
		FO_UF_OC_SignOrderListRequest request = new FO_UF_OC_SignOrderListRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = new ArrayList<String>();
		request.fisOrderID = new ArrayList<Integer>();
		request.orderConfirmationID = new ArrayList<String>();
		request.symbol = new ArrayList<String>();
		request.transTime = new ArrayList<String>();
		// One entry per checked order in each list, in the same order.
		for (int i = 0; i < selected.size(); i++) {
			FO_UF_OC_Get_OrderConfirmationStatusDTO item = selected.get(i);
			request.accountNo.add(item.accountNo);
			request.fisOrderID.add((int) item.fisOrderID);
			request.orderConfirmationID.add(String.valueOf((long) item.orderConfirmationID));
			request.symbol.add(item.secSymbol);
			request.transTime.add(item.transDate);
		}
		// From waiting for confirmation (0) to confirmed (1).
		request.orgStatusOC = 0;
		request.statusOC = 1;
		request.otpType = AccountManager.getInstance().getOtpType(accountNo, FUNCTION_UF_OC);
		request.confirmCode = AccountManager.getInstance().getPinCode(request.otpType,
				txtPinCode.getText().toString().trim(), false, FUNCTION_UF_OC, accountNo);
		request.orderPin = "";

		handler.sendEmptyMessage(SHOW_LOADING);
		TradingAPIClient.getInstance().FO_UF_OC_SignOrderList(request,
				new APICallBack<FO_UF_OC_SignOrderListResponse>() {
					@Override
					public void onSuccess(FO_UF_OC_SignOrderListResponse response) {
						handler.sendEmptyMessage(HIDE_LOADING);
						if (response.hasError()) {
							strShowDialog = response.getErrorString();
							handler.sendEmptyMessage(MSG_SHOW_DIALOG);
						} else {
							strShowDialog = getString(R.string.uf_oc_confirm_success);
							handler.sendEmptyMessage(AFTER_SIGN_SUCCESS);
						}
					}

					@Override
					public void onFailed(Throwable error) {
						handler.sendEmptyMessage(HIDE_LOADING);
						strShowDialog = getString(R.string.ECS2);
						handler.sendEmptyMessage(MSG_SHOW_DIALOG);
					}
				});
	}

	@Override
	public void onItemClick(int selectedCount, int position) {
		updateSelectedCount(selectedCount);
	}

	@Override
	public void onItemConfirm(FO_UF_OC_Get_OrderConfirmationStatusDTO item) {
		// The adapter has left only this row checked.
		updateSelectedCount(1);
		handler.sendEmptyMessage(SHOW_PIN_LAYOUT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dateTimePicker != null) {
			dateTimePicker.unRegisterDateTimeDisplay();
		}
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == ivFromDate.getId()) {
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		} else if (id == ivToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		} else if (id == btnSearch.getId()) {
			Utils.hidekeyboard(getActivity());
			hidePinLayout();
			loadData();
		} else if (id == btnFooterConfirm.getId()) {
			if (adapter == null || adapter.getSelectedCount() == 0) {
				strShowDialog = getString(R.string.ECI600);
				handler.sendEmptyMessage(MSG_SHOW_DIALOG);
				return;
			}
			handler.sendEmptyMessage(SHOW_PIN_LAYOUT);
		} else if (id == btnSign.getId()) {
			hideSoftKeyboard(v);
			signSelectedOrders();
		} else if (id == btnCancelSign.getId()) {
			hidePinLayout();
		} else if (id == R.id.uf_oc_status_btnFilter) {
			showAdvanceSearch = !showAdvanceSearch;
			searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		} else if (id == R.id.uf_oc_status_btnCancel) {
			showAdvanceSearch = false;
			searchAdvanceLayout.setVisibility(View.GONE);
		} else if (id == R.id.mts_common_combo_btnLeft) {
			if (galleryOrderType.getSelectedItemPosition() > 0)
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
		} else if (id == R.id.mts_common_combo_btnRight) {
			if (galleryOrderType.getSelectedItemPosition() < lstOrderType.size() - 1)
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_ORDER_CONFIRM_STATUS;
	}
}

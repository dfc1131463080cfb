/*
 * Shows the default account's advertising entries in a list and lets the user cancel one. When
 * Type is 1 the list is a history query over a from/to date range; any other value gives a
 * current-status query with no dates. A load is triggered on resume, on Search and when the date
 * picker closes. loadData builds the request from the symbol field and the two filter galleries,
 * and the API callbacks post message codes to mHandler, which switches the footer progress bar,
 * rebinds the adapter or sets the empty-view text. Cancelling goes: select a row, open the option
 * panel, press delete, make sure the "TF_OE" validate-authen response is cached, confirm in a
 * dialog, then cancelAdv; on success the list reloads.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Cancel_AdvertisingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Cancel_AdvertisingResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingRequestStatus;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.OrderConfirmationOrderFilter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AdvertisingStatusFragment extends MTSFragment{
    /**
     * Codes switched on in mHandler (1, 2, 3, 6, 7 and 9) and in updateData (2, 3, 4 and 5). Each
     * handler tests msg.what against every code, so the values must stay distinct within each
     * handler.
     */
    private final int LOAD_DATA = 1;
    private final int SHOW_LOADING = 2;
    private final int HIDE_LOADING = 3;
    /**
     * Footer row added to the list. It holds the progress bar that SHOW_LOADING and HIDE_LOADING
     * toggle while a query runs.
     */
    private View listviewFooter;
    private ProgressBar listviewProgressBar;

    private EditText etSearchSymbol;
    private Button btnSearch;
    private Gallery galleryOrderType;
    private Gallery galleryOrderType2;
    private EditText etFromDate, etToDate;
    private ImageView ivFromDate, ivToDate;
    private boolean mIsFromDate;
    private MTSDateTimePicker dateTimePicker;
    private LinearLayout searchAdvanceLayout;
    /**
     * Flipped by the filter button and cleared by the cancel button. It decides whether the
     * advanced search layout is visible.
     */
    boolean showAdvanceSearch = false;
    private TextView tvEmptyElement;
    private AdvertisingStatusAdapter adapter;
    /**
     * Replaced with a fresh list on each successful response and then handed to the adapter in
     * initAdapter.
     */
    private ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO> listADsStatus;
    /**
     * Set by onClickDeleteAds; cancelAdv reads its id, so it must be set before the confirm dialog
     * can send a request.
     */
    FO_TF_OE_PA_Get_AdvertisingDTO clickedDto = null;

    private View view;
    private ListView listView;

    RelativeLayout	layoutOption;
    Button			btnDelete;
    private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
    private TF_OE_BuySellAdapter orderTypeAdapter;
    private TF_OE_BuySellAdapter orderTypeAdapter2;
    ArrayList<OrderConfirmationOrderFilter> lstOrderType;
    ArrayList<OrderConfirmationOrderFilter> lstOrderType2;
    ArrayList<String> lstStringOrderType;
    ArrayList<String> lstStringOrderType2;

    private int pageIndex = 0;
    /**
     * A value of 1 selects history mode: the action button is hidden, the title changes and the
     * dated history endpoint is used. onCreateView restores it from the fragment arguments.
     */
    private int Type;
	/**
     * Index of current clicked item on ListView
     */
    private int selectItemIndex = -1;
    /**
     * Error text from a failed cancel. The SHOW_ERROR_CANCEL_FUND branch of mHandler shows it.
     */
    private String responseMsg;
    /**
     * Keys passed through callBackRequest.key(...) so that each chained account step comes back as
     * the matching updateData case.
     */
    private static final int AFTER_GET_BROKER_INFO = 4;
    private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 5;

    private static final int RUN_AFTER_CANCEL = 9;

    protected static final int SHOW_ERROR_CANCEL_FUND = 7;

    /**
     * Cancel confirmation dialog created in showDialog. It is closed by its own cancel button or
     * by the success dialog's listener.
     */
    private MTSDialog mainDialog;
    /**
     * Text placed in the list's empty view by MSG_SET_ERR. It holds either a server error or the
     * no-data string.
     */
    private String responseErr;

    protected static final int MSG_SET_ERR = 6;
    private TextView nav_pa;
    /**
     * A Handler made with the no-argument constructor uses the looper of the thread that
     * constructs the fragment. API callbacks send codes here so that view changes run on that
     * thread.
     */
    private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == SHOW_LOADING){
				listviewProgressBar.setVisibility(View.VISIBLE);
			}
			
			if(msg.what == HIDE_LOADING){
				listviewProgressBar.setVisibility(View.GONE);
			}
			
			if(msg.what == LOAD_DATA){
				initAdapter();
			}
			if (msg.what == MSG_SET_ERR) {
				tvEmptyElement.setText(responseErr);
			}
			if (msg.what == SHOW_ERROR_CANCEL_FUND) {
				// A cancel error appears twice: as a one-button notice, and also inline in the
				// confirm dialog when that dialog exists, so the user can retry from it.
				MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
				dialog.showDialog1Button(getString(R.string.mts_notice), responseMsg, getString(R.string.ok));
				if (mainDialog != null) {
					mainDialog.showErrorInline(responseMsg);
				}
			}
			if (msg.what == RUN_AFTER_CANCEL) {
				// The success notice cannot be dismissed by back or by an outside touch. Its
				// button closes the notice and the confirm dialog, then reloads the list so the
				// cancelled entry's new state appears.
				final MTSDialog dialog = new MTSDialog(MTSHelper.context);
				dialog.setCancelable(false);
				dialog.showDialog1Button(getString(R.string.mts_notice), getString(R.string.tf_oe_pa_cancel_success), getString(R.string.mts_confirm));
				dialog.setListener(new MTSDialog.Listener() {
					
					@Override
					public void onClicked(int button) {
						dialog.cancel();
						mainDialog.cancel();
						loadData();
					}
				});
			}
		}
    	
    };
    
    /**
     * Builds a new fragment and leaves the receiver untouched. Type is stored in the field and
     * also in the arguments, so a fragment rebuilt from its arguments keeps its mode; for example,
     * init(1) gives history mode.
     */
    public AdvertisingStatusFragment init(int type){
		AdvertisingStatusFragment fragment = new AdvertisingStatusFragment();
		fragment.Type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (getArguments() != null) {
			// If the key is missing, the value already in Type is kept.
			Type = getArguments().getInt("type", Type);
		}
		view = inflater.inflate(R.layout.tf_oe_pa_status_fragment, container, false);
		
		// Inflated with no parent because addFooterView attaches it to the list later.
		listviewFooter = inflater.inflate(R.layout.listview_footer, null);
		
		// initView must run first because it looks up etFromDate and etToDate, which
		// setDateDefault fills.
		initView();
		setDateDefault();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the list reflects changes made while the fragment was
		// hidden.
		loadData();
	}
	private void initView(){
		listView = (ListView) view.findViewById(R.id.tf_oe_pa_status_listView);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		// Left blank so that no empty message shows before the first response sets one through
		// MSG_SET_ERR.
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);

		listviewProgressBar = (ProgressBar) listviewFooter.findViewById(R.id.listview_footer_progressBar);
		listView.setDividerHeight(0);
		// The footer is added here, before initAdapter sets any adapter on the list.
		listView.addFooterView(listviewFooter);

		dateTimePicker  = (MTSDateTimePicker) view.findViewById(R.id.tf_oe_pa_status_datetime_picker);
		etFromDate = (EditText) view.findViewById(R.id.tf_oe_pa_status_etFromDate);
		etToDate =(EditText) view.findViewById(R.id.tf_oe_pa_status_etToDate);

		ivFromDate = (ImageView) view.findViewById(R.id.tf_oe_pa_status_ivFromDate);
		ivToDate = (ImageView) view.findViewById(R.id.tf_oe_pa_status_ivToDate);

		btnSearch = (Button) view.findViewById(R.id.tf_oe_pa_status_btnSearch);
		searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.tf_oe_pa_status_searchingLayoutView);
		nav_pa = (TextView) view.findViewById(R.id.nav_pa);

		galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
		lstStringOrderType = new ArrayList<String>();
		lstOrderType = new ArrayList<OrderConfirmationOrderFilter>();

		// Keys "", "B" and "S" map to the side filter in loadData. List order must match gallery
		// positions because loadData indexes this list by the selected position.
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_all), ""));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_buy), "B"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_sell), "S"));

		// Copies the display names in the same order, so position n in the gallery is entry n in
		// lstOrderType.
		for(int idx = 0; idx < lstOrderType.size(); idx++)
		{
			lstStringOrderType.add(lstOrderType.get(idx).name);
		}

		orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType);
		galleryOrderType.setAdapter(orderTypeAdapter);
		galleryOrderType.setSelection(0);

		galleryOrderType2 = (Gallery) view.findViewById(R.id.mts_common_combo_gallery2);
		lstStringOrderType2 = new ArrayList<String>();
		lstOrderType2 = new ArrayList<OrderConfirmationOrderFilter>();

		// Lot filter keys "", "1", "2" and "3" become lotNumber -1, 1, 2 and 3 in loadData.
		// Position 3 maps to 3 through the final else branch.
		lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_all), ""));
		lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_lot_big), "1"));
		lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_lot_small), "2"));
		lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.tf_oe_pa_lot_medium), "3"));

		for(int idx = 0; idx < lstOrderType2.size(); idx++)
		{
			lstStringOrderType2.add(lstOrderType2.get(idx).name);
		}

		orderTypeAdapter2 = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType2);
		galleryOrderType2.setAdapter(orderTypeAdapter2);
		galleryOrderType2.setSelection(0);
		// Starts hidden because showAdvanceSearch is initially false.
		searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		etSearchSymbol = (EditText) view.findViewById(R.id.uf_oc_status_etSearchSymbol);
		// Forces the typed symbol to upper case before it is sent as the request's symbol.
		etSearchSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

		layoutOption = (RelativeLayout) view.findViewById(R.id.layout_notify_index_detail_option);
		btnDelete = (Button)view.findViewById(R.id.layout_notify_index_option_btnDelete);

		pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);

		// Shown by default and hidden below only in history mode (Type == 1), so cancelling is
		// reachable only from the status list.
		view.findViewById(R.id.btn_port_folio_action).setVisibility(View.VISIBLE);
		// History mode hides the action button and changes the title.
		if (Type == 1) {
			view.findViewById(R.id.btn_port_folio_action).setVisibility(View.GONE);
			nav_pa.setText(R.string.tf_oe_pa_history_title);
		}
		initListener();
	}
	private void initListener() {
		// The fragment itself is passed as the listener. The clicked view's id is compared in
		// onClickInternal.
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);

		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

    		@Override
    		public void showDateTime(String value) {
    			// mIsFromDate is set in onClickInternal before the picker opens, which decides
    			// which field receives the chosen value.
    			if (mIsFromDate) {
    				etFromDate.setText(value);
				} else{
					etToDate.setText(value);
				}
    		}

    		@Override
    		public void hideDateTime() {
    			// Closing the picker reloads the list, so a changed date range takes effect
    			// without pressing Search.
    			loadData();
    		}
    	});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The remembered index is read later by the action button and by delete. The
				// adapter highlights it after notifyDataSetChanged.
				selectItemIndex = position;
				adapter.setSelectedIndex(selectItemIndex);
				adapter.notifyDataSetChanged();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
										   int index, long arg3) {
				/**
				 * Set Background to identify item (it's clicked item)
				 */
				selectItemIndex = index;
				adapter.setSelectedIndex(index);
				adapter.notifyDataSetChanged();
				// Returns false, so the long press is left unconsumed after the row is
				// highlighted.
				return false;
			}
		});
		btnSearch.setOnClickListener(this);
		view.findViewById(R.id.tf_oe_pa_status_btnFilter).setOnClickListener(this);
		view.findViewById(R.id.tf_oe_pa_status_btnCancel).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(this);
		view.findViewById(R.id.btn_port_folio_action).setOnClickListener(this);
		view.findViewById(R.id.layout_notify_index_option_btnClose).setOnClickListener(this);
		btnDelete.setOnClickListener(this);
	}
	
	private void setDateDefault() {
		// The default range is from Utils.dateSubtractionDate(7) to the current date. Only history
		// requests read these fields.
		etFromDate.setText(Utils.dateSubtractionDate(7));
		etToDate.setText(Utils.getCurrentDate());
	}
	
	private void initAdapter(){
		// The first call creates the adapter and attaches it. Later calls swap in the new list and
		// notify, keeping the same adapter attached to the list.
		if(adapter == null){
			adapter = new AdvertisingStatusAdapter(listADsStatus, this);
			listView.setAdapter(adapter);
		}else{
			adapter.setDatas(listADsStatus);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadData(){
		// Goes through the handler like every other footer progress change.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		// Type picks the endpoint. Any value other than 1 sends a status request without dates; 1
		// sends a history request that adds fromDate and toDate.
		if (Type != 1) {
			FO_TF_OE_PA_Get_AdvertisingRequestStatus params = new FO_TF_OE_PA_Get_AdvertisingRequestStatus();

			params.symbol = etSearchSymbol.getText().toString();
			params.status = -1;
			params.side = "";

			if (galleryOrderType != null && orderTypeAdapter != null)
			{
				// Maps the selected side filter: key "" gives side "", key "B" gives "B", and
				// anything else gives "S". For example, gallery position 2 gives "S".
				if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "")
				{
					params.side = "";
				}
				else if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "B")
				{
					params.side = "B";
				}
				else
				{
					params.side = "S";
				}
			}
			if (galleryOrderType2 != null && orderTypeAdapter2 != null)
			{
				// Maps the selected lot filter. For example, position 0 (key "") gives -1,
				// position 2 (key "2") gives 2, and position 3 falls through to 3.
				if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "")
				{
					params.lotNumber = -1;
				}
				else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "1")
				{
					params.lotNumber = 1;
				}
				else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "2")
				{
					params.lotNumber = 2;
				}
				else
				{
					params.lotNumber = 3;
				}
			}

			params.id = -1;
			// Paging values are fixed at 0 in both request types.
			params.pageSize = 0;
			params.pageIndex = 0;
			// Queries always target the account returned by getDefaultAccountId.
			params.accountNo = AccountManager.getInstance().getDefaultAccountId();
			TradingAPIClient.getInstance().FO_TF_OE_PA_Get_AdvertisingStatus(params, new APICallBack<FO_TF_OE_PA_Get_AdvertisingResponse>(){

				@Override
				public void onSuccess(final FO_TF_OE_PA_Get_AdvertisingResponse response) {
					// Hides the footer progress bar before any branch, so it is cleared on success
					// and on error alike.
					mHandler.sendEmptyMessage(HIDE_LOADING);
					if (response.hasError()) {
					   // The error is posted as a popup, and the same text also goes to the empty
					   // view through MSG_SET_ERR.
					   new Handler().post(new Runnable() {

						    @Override
							public void run() {
								Utils.showErrorMessage( response.getErrorString() );
							}
						   });
					   responseErr = response.getErrorString();
					   mHandler.sendEmptyMessage(MSG_SET_ERR);
					}
					else{
						listADsStatus = new ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO>();
						if (response.result != null) {
							listADsStatus.clear();
							listADsStatus.addAll(response.result);
							mHandler.sendEmptyMessage(LOAD_DATA);
						}
						// Handles a null or empty result by binding an empty list, so the empty
						// view appears, and setting the no-data text. For example, with 0 items
						// the block above already sent LOAD_DATA, and this block sends LOAD_DATA
						// again followed by MSG_SET_ERR.
						if (response.result == null || response.result.size() == 0){
							listADsStatus.clear();
							mHandler.sendEmptyMessage(LOAD_DATA);
							responseErr = MTSHelper.getString(R.string.NoData2);
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}
					}
				}

				@Override
				public void onFailed(Throwable e) {
					mHandler.sendEmptyMessage(HIDE_LOADING);
				}
			});
		}else{
			FO_TF_OE_PA_Get_AdvertisingRequest request = new FO_TF_OE_PA_Get_AdvertisingRequest();
			request.symbol = etSearchSymbol.getText().toString();
			request.status = -1;
			request.side = "";

			if (galleryOrderType != null && orderTypeAdapter != null)
			{
				if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "")
				{
					request.side = "";
				}
				else if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "B")
				{
					request.side = "B";
				}
				else
				{
					request.side = "S";
				}
			}
			if (galleryOrderType2 != null && orderTypeAdapter2 != null)
			{
				if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "")
				{
					request.lotNumber = -1;
				}
				else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "1")
				{
					request.lotNumber = 1;
				}
				else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "2")
				{
					request.lotNumber = 2;
				}
				else
				{
					request.lotNumber = 3;
				}
			}

			request.id = -1;
			// The typed dates are parsed for the history query only. The status branch sends no
			// dates.
			request.fromDate = Utils.parseDate(etFromDate.getText().toString());
			request.toDate = Utils.parseDate(etToDate.getText().toString());
			request.pageSize = 0;
			request.pageIndex = 0;
			request.accountNo = AccountManager.getInstance().getDefaultAccountId();
			TradingAPIClient.getInstance().FO_TF_OE_PA_Get_AdvertisingHistory(request, new APICallBack<FO_TF_OE_PA_Get_AdvertisingResponse>(){

				@Override
				public void onSuccess(final FO_TF_OE_PA_Get_AdvertisingResponse response) {
					mHandler.sendEmptyMessage(HIDE_LOADING);
					if (response.hasError()) {
					   new Handler().post(new Runnable() {

							@Override
							public void run() {
								Utils.showErrorMessage( response.getErrorString() );
							}
						   });
					   responseErr = response.getErrorString();
					   mHandler.sendEmptyMessage(MSG_SET_ERR);
					}
					else{
						listADsStatus = new ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO>();
						if (response.result != null) {
							listADsStatus.clear();
							listADsStatus.addAll(response.result);
							mHandler.sendEmptyMessage(LOAD_DATA);
						}
						if (response.result == null || response.result.size() == 0){
							listADsStatus.clear();
							mHandler.sendEmptyMessage(LOAD_DATA);
							responseErr = MTSHelper.getString(R.string.NoData2);
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}
					}
				}

				@Override
				public void onFailed(Throwable e) {
					mHandler.sendEmptyMessage(HIDE_LOADING);
				}
			});
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the display callback registered in initListener, so the picker stops calling
		// back into this fragment once it is destroyed.
		dateTimePicker.unRegisterDateTimeDisplay();
	}
	
	@Override
	protected void onClickInternal(View v) {
		// Each test is a separate if, so one click runs every branch whose id matches.
		if (v.getId() == ivFromDate.getId()) {
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		}
		if (v.getId() == ivToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		}
		if (v.getId() == btnSearch.getId()) {
			loadData();
		}
		if (v.getId() == R.id.tf_oe_pa_status_btnFilter) {
			showAdvanceSearch = !showAdvanceSearch;
			searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		}
		if (v.getId() == R.id.tf_oe_pa_status_btnCancel) {
			showAdvanceSearch = false;
			searchAdvanceLayout.setVisibility(View.GONE);
		}
		if (v.getId() == R.id.mts_common_combo_btnLeft) {
			// Steps the gallery by one within 0 to size-1. For example, with 3 entries at position
			// 2, Right does nothing. Changing the selection does not reload; the new filter
			// applies on the next loadData.
			if (galleryOrderType.getSelectedItemPosition() > 0) {
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
			}
		}
		if (v.getId() == R.id.mts_common_combo_btnRight) {
			if (galleryOrderType.getSelectedItemPosition() < lstStringOrderType.size() - 1) {
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
			}
		}
		if (v.getId() == R.id.mts_common_combo_btnLeft2) {
			if (galleryOrderType2.getSelectedItemPosition() > 0) {
				galleryOrderType2.setSelection(galleryOrderType2.getSelectedItemPosition() - 1);
			}
		}
		if (v.getId() == R.id.mts_common_combo_btnRight2) {
			if (galleryOrderType2.getSelectedItemPosition() < lstStringOrderType2.size() - 1) {
				galleryOrderType2.setSelection(galleryOrderType2.getSelectedItemPosition() + 1);
			}
		}
		if(v.getId() == R.id.btn_port_folio_action) {
			// Opens the option panel only for an in-range selected row. Delete is enabled only
			// when that row's status is 1.
			if(adapter != null
					&& adapter.getCount() > 0 && selectItemIndex >= 0 && selectItemIndex < adapter.getCount()) {
				boolean canShow = adapter.getData(selectItemIndex).status == 1;
				Show_LayoutOptionDetail(canShow);
			}
		}
		if(v.getId() == R.id.layout_notify_index_option_btnClose) {
			Hide_LayoutOptionDetail();
		}
		if (v.getId() == R.id.layout_notify_index_option_btnDelete) {
			Hide_LayoutOptionDetail();
			// The panel closes first. The index is checked again against the current adapter count
			// because the list may have been reloaded since selection.
			if(selectItemIndex < 0
					|| selectItemIndex >= adapter.getCount()) {
				return;
			}

			try {
				// Hands the selected DTO to the cancel flow. Any exception it throws is caught
				// here and ignored.
				onClickDeleteAds((FO_TF_OE_PA_Get_AdvertisingDTO) adapter.getItem(selectItemIndex));
			} catch (Exception e) {

			}
		}
	}

	private void showDialog() {
		try {
			// Reads the confirmation text from the cached "TF_OE" validate-authen response. If
			// building the dialog throws, the error is only logged and no dialog appears.
			MessageLangDto messageObject = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "").messageObject;
			StringBuilder builder = new StringBuilder();
			String message = Utils.getConfirmMessage(messageObject);
			builder.append("\n");
			builder.append(message);
			mainDialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);
			mainDialog.setShowPincode(false);
			// Button 2 closes the dialog; button 1 sends the typed input to cancelAdv. The dialog
			// stays open until the success notice closes it, so an error can be shown inline.
			mainDialog.showDialog2Button(MTSHelper.getString(R.string.tf_oe_pa_cancel_title), builder.toString(), MTSHelper.getString(R.string.mts_cancel), MTSHelper.getString(R.string.mts_confirm), "TF_OE_AUC", getCurrentAccountViewed());
			mainDialog.setListener(new MTSDialog.Listener() {
				
				@Override
				public void onClicked(int button) {
					if (button == 2) {
						mainDialog.cancel();
					}
					else
					if (button == 1) {
						cancelAdv(mainDialog.getInput());
					}
				}
			});
		} catch (Exception e) {
			MTSHelper.logForDebug(e.toString());
		}
	}

	public void onClickDeleteAds(FO_TF_OE_PA_Get_AdvertisingDTO model) {
		clickedDto = model;
		// With no cached validate-authen response, the flow fetches broker info, which returns as
		// AFTER_GET_BROKER_INFO. That step runs initValidateAuthenForBroker, which returns as
		// RUN_AFTER_INIT_VALIDATE_AUTHEN, and that case hides the indicator and calls showDialog.
		if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "") == null) {
			notifyData(SHOW_LOADING);
			AccountManager.getInstance().getAccountInfoForBroker(callBackRequest.key(AFTER_GET_BROKER_INFO));
		}
		else {
			showDialog();
		}
	}
	private void Show_LayoutOptionDetail(boolean canShow) {
		// The slide-up animation is set before the panel becomes visible so that it plays on
		// appearance.
		layoutOption.setAnimation(pickerMoveUpAnimation);
		layoutOption.setVisibility(View.VISIBLE);
		// Delete is disabled when no row is chosen (-1) or the row's status is not 1.
		if(selectItemIndex == -1 || !canShow) {
			btnDelete.setEnabled(false);
		}else {
			btnDelete.setEnabled(true);
		}
	}
	private void Hide_LayoutOptionDetail() {
		layoutOption.setAnimation(pickerMoveDownAnimation);
		layoutOption.setVisibility(View.GONE);
	}
	@Override
	protected void updateData(int action) {
        // These loading calls use the base fragment's indicator, not the list footer's progress
        // bar.
        switch (action) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case AFTER_GET_BROKER_INFO:
			AccountManager.getInstance().initValidateAuthenForBroker("TF_OE", callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN));
			break;
		case RUN_AFTER_INIT_VALIDATE_AUTHEN:
			hideLoadingIndicator();
    		showDialog();
			break;

		}
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_PA_STATUS;
    }

	private void cancelAdv(String input) {
		FO_TF_OE_PA_Cancel_AdvertisingRequest request = new FO_TF_OE_PA_Cancel_AdvertisingRequest();
		// Depends on clickedDto from onClickDeleteAds, which runs before showDialog in every path.
		request.id = clickedDto.id;
		int authenType = AccountManager.getInstance().getAuthenTypeForBroker("TF_OE");
		// The pin code sent with the request is derived from the broker authen type for "TF_OE"
		// and the text typed in the confirm dialog.
		request.pinCode =  AccountManager.getInstance().getPinCode(authenType, input, true, "TF_OE", "");

		TradingAPIClient.getInstance().FO_TF_OE_PA_Cancel_Advertising(request, new APICallBack<FO_TF_OE_PA_Cancel_AdvertisingResponse>() {

			@Override
			public void onSuccess(FO_TF_OE_PA_Cancel_AdvertisingResponse response) {
				// An error stores the text and posts SHOW_ERROR_CANCEL_FUND; success posts
				// RUN_AFTER_CANCEL. onFailed is empty, so a transport failure leaves the confirm
				// dialog open with no message.
				if(response.hasError()) {
					responseMsg = response.getErrorString();
					mHandler.sendEmptyMessage(SHOW_ERROR_CANCEL_FUND);
				}else{
					mHandler.sendEmptyMessage(RUN_AFTER_CANCEL);
				}
			}

			@Override
			public void onFailed(Throwable e) {

			}
		});
	}
}

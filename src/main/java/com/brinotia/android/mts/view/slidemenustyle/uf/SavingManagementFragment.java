/*
 * Shows the saving books of the viewed account between two dates, and lets the user switch the
 * list between amount and interest columns. onCreateView fills default dates. After that,
 * onResume, the search button and reloadDataByAccountType each run loadData, which checks the
 * range and calls FO_UF_OTH_SAV_GetSavingBooks. The callback stores results or error text in
 * fields and passes an action code to notifyData. updateData handles those same codes and rebuilds
 * the adapter on every call. Tapping a row opens SavingBookDetailActivity, and the adapter's
 * withdraw callback opens SavingBookDetailWithdraw.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Lists the customer's saving books for a date range; a tapped book opens its detail, and its
 * withdraw button the withdraw screen (registered as the adapter's click listener).
 */
public class SavingManagementFragment extends MTSFragment implements SavingManagementAdapter.OnWithdrawClickListener
{

	// View Components
	private Button btnSearch;
	private ListView listSaving;
	private TextView tvEmptyElement;
	private EditText etFromDate;
	private EditText etToDate;
	private ImageView ivFromDate;
	private ImageView ivToDate;
	TextView sav_remainAmt;
	private MTSDateTimePicker dateTimePicker;
	// Data
	private ArrayList<FO_UF_OTH_SAV_GetSavingBooksDTO> dataForAdapter;
	private SavingManagementAdapter adapter;
	private View view;
	RelativeLayout tf_os_today_orders_header_change;
	TextView tf_os_today_orders_header_change1_textView;
	/**
	 * Records which date field the shared picker writes into; onClickInternal sets it before
	 * opening the picker, and showDateTime reads it.
	 */
	private boolean mIsFromDate;

	public SavingManagementFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fo_uf_sav_saving_management_activity, container, false);
		// initView must run before setDateDefault, because setDateDefault writes into the
		// EditTexts that initView looks up.
		initView();
		setDateDefault();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads on every resume using whatever dates are in the fields; onCreateView runs before
		// onResume, so the first load uses the default dates.
		loadData();
	}

	private void initView()
	{
		listSaving = (ListView) view.findViewById(R.id.fo_uf_sav_management_listSaving);
		listSaving.setDividerHeight(0);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);

		// The empty view appears when the adapter has no rows; updateData puts the error or
		// no-data text into it.
		listSaving.setEmptyView(tvEmptyElement);
		// Tapping a book opens its detail, with its discount and pay actions.
		listSaving.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				Intent intent = new Intent(MTSHelper.context, SavingBookDetailActivity.class);
				// The position indexes dataForAdapter directly, which is the list that initAdapter
				// last handed to the adapter.
				intent.putExtra("selectedDTO", dataForAdapter.get(position));
				MTSHelper.startActivity("SavingBookDetailActivity", intent);
			}
		});

		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.fo_uf_sav_management_dateTimePicker);
		etFromDate = (EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
		etToDate = (EditText) view.findViewById(R.id.mts_common_filter_etToDate);
		ivFromDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnFromDate);
		ivToDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnToDate);
		btnSearch = (Button) view.findViewById(R.id.mts_common_filter_btnSearch);
		btnSearch.setText(getString(R.string.mts_view));
		tf_os_today_orders_header_change1_textView = (TextView) view.findViewById(R.id.tf_os_today_orders_header_change1_textView);
		sav_remainAmt = (TextView) view.findViewById(R.id.sav_remainAmt);
		tf_os_today_orders_header_change = (RelativeLayout) view.findViewById(R.id.tf_os_today_orders_header_change);

		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker()
		{

			@Override
			public void showDateTime(String value)
			{
				// Routes the picked value by mIsFromDate: true fills etFromDate, false fills
				// etToDate.
				if (mIsFromDate == true)

				{
					etFromDate.setText(value);
				}
				else
				{
					etToDate.setText(value);

				}

			}

			@Override
			public void hideDateTime()
			{

			}
		});
		// onClickInternal tells these four views apart by their ids.
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tf_os_today_orders_header_change.setOnClickListener(this);
	}

	private void setDateDefault()
	{
		// The from date comes from Utils.dateSubtractionDate(7) and the to date from
		// Utils.getCurrentDate.
		etFromDate.setText(Utils.dateSubtractionDate(7));
		etToDate.setText(Utils.getCurrentDate());
	}

	@Override
	protected void reloadDataByAccountType()
	{
		// Switching the viewed account queries again with the same dates.
		loadData();
	}

	@Override
	public void onClickInternal(View v)
	{
		int id = v.getId();

		if (id == ivFromDate.getId())
		{
			// Set before the picker opens so that the picked value lands in etFromDate.
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		}

		if (id == ivToDate.getId())
		{
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		}

		if (id == btnSearch.getId())
		{
			loadData();
		}
		// tf_os_today_orders_header_change
		if (id == R.id.tf_os_today_orders_header_change)
		{
			// Flips the adapter between volume and interest display, then sets both header labels
			// to match: volume shows sav_savingAmt and sav_remainAmt, otherwise the two interest
			// strings.
			adapter.setIsVolume(!adapter.isVolume());

			if (adapter.isVolume())
			{

				tf_os_today_orders_header_change1_textView.setText(getString(R.string.sav_savingAmt));
				sav_remainAmt.setText(getString(R.string.sav_remainAmt));
			}
			else
			{

				tf_os_today_orders_header_change1_textView.setText(getString(R.string.sav_saving_Interestreceived));
				sav_remainAmt.setText(getString(R.string.sav_saving_InterestNotreceived));
			}

			// Redraws the rows so they show the columns of the new mode.
			adapter.notifyDataSetChanged();
		}
	}

	private void initAdapter()
	{

		// The first load creates the adapter with this fragment as the withdraw listener; later
		// loads reuse it and only swap in the new list.
		if (adapter == null)
		{

			adapter = new SavingManagementAdapter(dataForAdapter, this);
			listSaving.setAdapter(adapter);

		}
		else
		{

			adapter.setData(dataForAdapter);
			adapter.notifyDataSetChanged();
			listSaving.setAdapter(adapter);
		}

	}

	private String strShowDialog;
	private String responseErr;
	/**
	 * These are the action codes passed to notifyData and matched in updateData; 0 matches none of
	 * them, so it only rebuilds the list.
	 */
	private final int SHOW_LOADING = 2;
	private final int HIDE_LOADING = 1;
	protected static final int MSG_SET_ERR = 3;
	protected static final int MSG_SHOW_DIALOG = 4;

	private void loadData()
	{
		// An invalid range shows ECI380 and sends no request.
		if (Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString()) == false)
		{
			String strShowDialog = MTSHelper.getString(R.string.ECI380);

			Utils.showErrorMessage(strShowDialog);

			return;
		}

		// This second check returns without a message here; any message is left to Utils.
		if (Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString()) == false)
		{

			return;
		}

		notifyData(SHOW_LOADING);

		FO_UF_OTH_SAV_GetSavingBooksRequest request = new FO_UF_OTH_SAV_GetSavingBooksRequest();
		// The request carries the target customer, the account being viewed, and both field dates
		// parsed by Utils.parseDate.
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		request.fromDate = Utils.parseDate(etFromDate.getText().toString());
		request.toDate = Utils.parseDate(etToDate.getText().toString());

		TradingAPIClient.getInstance().FO_UF_OTH_SAV_GetSavingBooks(request, new APICallBack<FO_UF_OTH_SAV_GetSavingBooksResponse>()
		{

			@Override
			public void onSuccess(FO_UF_OTH_SAV_GetSavingBooksResponse response)
			{
				// The loading indicator is hidden before any other action, on both the success and
				// the failure path.
				notifyData(HIDE_LOADING);
				if (response.hasError())
				{
					// On a server error dataForAdapter is left unchanged, so the list keeps its
					// previous rows and only the empty-view text changes.
					responseErr = response.getErrorString();
					notifyData(MSG_SET_ERR);

				}
				else
				{
					// The list is replaced even when it is empty, and notifyData(0) rebuilds the
					// adapter; a null or empty result then puts NoData2 into the empty view.
					dataForAdapter = response.result;
					notifyData(0);
					if (response.result == null || response.result.size() == 0)
					{
						responseErr = getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					}

				}

			}

			@Override
			public void onFailed(Throwable error)
			{
				notifyData(HIDE_LOADING);
				// A call failure shows ECS2 as an error message rather than in the empty view.
				strShowDialog = getString(R.string.ECS2);

				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}

	@Override
	protected void updateData(int action)
	{

		if (action == MSG_SET_ERR)
		{
			tvEmptyElement.setText(responseErr);
		}

		if (action == SHOW_LOADING)
		{
			showLoadingIndicator();
		}

		if (action == HIDE_LOADING)
		{
			hideLoadingIndicator();
		}

		if (action == MSG_SHOW_DIALOG)
		{
			Utils.showErrorMessage(strShowDialog);
		}

		// Runs for every action, including SHOW_LOADING, so each notifyData rebuilds the adapter
		// from dataForAdapter.
		initAdapter();

	}

	@Override
	public int getUniqueId()
	{
		return MTSConstant.FRAGMENT_SAVING_MANAGEMENT;
	}

	@Override
	public void onItemClick(FO_UF_OTH_SAV_GetSavingBooksDTO book)
	{
		SavingBookDetailWithdraw fragment = new SavingBookDetailWithdraw();
		Bundle bundle = new Bundle();

		// Stamps the viewed account on the book before passing it, so the withdraw screen receives
		// it inside selectedSavingBookDTO.
		book.accountNo = getCurrentAccountViewed();
		bundle.putSerializable("selectedSavingBookDTO", book);
		fragment.setArguments(bundle);
		fragment.setUsingBackButton(true);
		MTSMainActivity.switchContent(fragment, true);
	}
}

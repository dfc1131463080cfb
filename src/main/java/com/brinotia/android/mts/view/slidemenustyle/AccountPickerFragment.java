/*
 * Shows a dialog that cannot be cancelled by the user, for picking one account from a list. On
 * creation it takes the cached account list from AccountManager and fills the customer id box. For
 * a broker account the box gets the first account's customer id; for any other account it gets the
 * logged-in user name, and the box and search are disabled. It then marks the account matching the
 * "currentAccountViewed" argument. A search first calls the customer-info service, and only on
 * success posts GET_ACCOUNT_LIST to the handler, which requests the account list. A non-empty
 * result replaces latestLoadList, updates AccountManager and posts REFRESH_LIST to rebind the
 * adapter. Tapping a row commits the list, passes the item to the accept listener and dismisses.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AccountPickerFragment extends DialogFragment{
	AccountPickerAdapter adapter;
	private EditText etCustomerId;
	private ImageButton btnSearch;
	private ListView list_accountNos;
	private Button btnCancel;

	/**
	 * Stays empty when no arguments are given; compared with each accountNo to choose the initial
	 * highlight.
	 */
	private String curentAccountNo = "";
	private OnDialogAcceptListener onAcceptListener;
	private static final int GET_ACCOUNT_LIST = 1;
	private static final int REFRESH_LIST = 2;

	/**
	 * Service callbacks post messages here, so reading the edit text and rebinding the list run on
	 * the thread that created this handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_ACCOUNT_LIST) {
				requestAccountList(etCustomerId.getText().toString());
			}

			if (msg.what == REFRESH_LIST){
				initAdapter();
			}
		}
	};

	/**
	 * The list the adapter shows: AccountManager's cached list at creation, replaced by each
	 * successful non-empty search result.
	 */
	ArrayList<TF_AM_AI_AccountListResult2> latestLoadList;

	public void setAcceptListener(OnDialogAcceptListener listener) {
		this.onAcceptListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.curentAccountNo = getArguments().getString("currentAccountViewed", "");
		}
		// Back presses and outside touches cannot close the dialog; only Cancel or a row tap
		// dismiss it.
		this.setCancelable(false);
		this.getDialog().setTitle(MTSHelper.getString(R.string.mts_select_account_title));
		View mRootView = inflater.inflate(R.layout.layout_select_account, container, false);

		etCustomerId = (EditText) mRootView.findViewById(R.id.etCustomerId);
		etCustomerId.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		etCustomerId.setSelection(etCustomerId.getText().length());

		btnSearch = (ImageButton) mRootView.findViewById(R.id.btnSearch);

		list_accountNos = (ListView) mRootView.findViewById(R.id.list_accountNos);
		btnCancel = (Button) mRootView.findViewById(R.id.btnCancel);
		list_accountNos.setEmptyView(mRootView.findViewById(R.id.emptyElement));
		latestLoadList = AccountManager.getInstance().getAccountList();
		if(latestLoadList == null){
			latestLoadList = new ArrayList<>();
		}

		if (AccountManager.getInstance().getIsBrokerAccount()) {
			if (latestLoadList.size() > 0) {
				etCustomerId.setText(latestLoadList.get(0).customerId);
			}
		} else {
			etCustomerId.setText(AccountManager.getInstance().getLoggedUserName());
			etCustomerId.setEnabled(false);
			btnSearch.setEnabled(false);
		}

		/*
		 * Reset SelectedIndex
		 */
		for (int i = 0; latestLoadList.size() > 0 && i < latestLoadList.size(); i++) {
			// Clearing every item first leaves at most one row highlighted, since the adapter
			// compares selectedIndex with the position.
			latestLoadList.get(i).selectedIndex = -1;
		}

		/*
		 * Current Index
		 */
		for (int i = 0; latestLoadList.size() > 0 && i < latestLoadList.size(); i++) {
			// Stores the item's own index to match the adapter's test: if the fourth item matches,
			// selectedIndex becomes 3 and only row 3 is highlighted.
			if (latestLoadList.get(i).accountNo.equals(curentAccountNo)) {
				latestLoadList.get(i).selectedIndex = i;
				break;
			}
		}
		initListener();
		initAdapter();

		return mRootView;
	}

	private void initAdapter() {
		// A posted REFRESH_LIST can arrive after the fragment is detached, when getActivity would
		// give no activity to inflate rows from.
		if(isAdded()) {
			if (adapter == null) {
				adapter = new AccountPickerAdapter(getActivity().getLayoutInflater(), latestLoadList);
				list_accountNos.setAdapter(adapter);
			} else {
				adapter.changeData(latestLoadList);
				list_accountNos.setAdapter(adapter);
			}
		}
	}

	private void initListener() {
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String customerId = etCustomerId.getText().toString().trim();
				if (customerId.equals("")) {
					MTSHelper.showErrorDialog(R.string.ECI230, MTSHelper.getString(R.string.dialog_title_error));
				} else {
					// The lookup runs only for an id other than the logged-in user's own name and
					// the customer already targeted, so repeated searches for the same customer
					// make no calls.
					if (!customerId.equals(AccountManager.getInstance().getLoggedUserName())
							&& !customerId.equals(AccountManager.getInstance().getTargetCustomerId())) {
						loadCustomerInfo();
					}
				}
			}
		});

		list_accountNos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _av, View _arg, int _index, long arg3) {
					if (latestLoadList != null) {
						// Commits the shown list and its first item's customerNo as the target
						// customer, which the search check then treats as already loaded.
						AccountManager.getInstance().setAccountList(latestLoadList);
						AccountManager.getInstance().setTargetCustomerId(latestLoadList.get(0).customerNo);
					}

				// The listener must be set through setAcceptListener before any row is tapped.
				AccountPickerFragment.this.onAcceptListener.onAccept((TF_AM_AI_AccountListResult2) _av.getAdapter().getItem(_index));
				AccountPickerFragment.this.dismiss();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountPickerFragment.this.dismiss();
			}
		});
	}

	private void loadCustomerInfo() {
		TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
		request.accountNo = "";

		// The untrimmed text is sent, while the search button checked the trimmed value.
		request.targetCustomerId = etCustomerId.getText().toString();

		AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request, new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
			@Override
			public void onSuccess(TF_AM_AI_CustomerInfoResponse response) {
				if (response.hasError()) {
					MTSHelper.showMessage(response.getErrorString());
				} else {
					// The account list is requested through the handler, which reads the edit text
					// again when it handles the message.
					mHandler.sendEmptyMessage(GET_ACCOUNT_LIST);
				}
			}

			@Override
			public void onFailed(Throwable t) {
			}
		});
	}

	public void requestAccountList(String _customerId) {
		TF_AM_AI_AccountListRequest request = new TF_AM_AI_AccountListRequest();
		// The logged-in user is always the requester; the searched customer is passed separately
		// as targetCustomerId.
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = "";
		request.pageIndex = 0;
		request.pageSize = 0;
		request.targetCustomerId = _customerId;

		AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {
			@Override
			public void onSuccess(TF_AM_AI_AccountListResponse response) {
				if (response.hasError()) {
					MTSHelper.showMessage(response.getErrorString());
				} else {
					ArrayList<TF_AM_AI_AccountListResult2> loadedList = response.result.result;
					if(loadedList == null){
						loadedList = new ArrayList<>();
					}

					// An empty result shows a message and keeps the previous list on screen.
					if (loadedList.size() == 0) {
						MTSHelper.showMessage(R.string.broker_account_does_not_exits);
					} else {
						latestLoadList = loadedList;
						AccountManager.getInstance().setAccountList(latestLoadList);
						// The first returned account becomes the default account, and its
						// customerNo becomes the target customer.
						AccountManager.getInstance().setDefaultAccountId(latestLoadList.get(0).accountNo);
						AccountManager.getInstance().setTargetCustomerId(latestLoadList.get(0).customerNo);

						mHandler.sendEmptyMessage(REFRESH_LIST);
					}
				}
			}

			@Override
			public void onFailed(Throwable t) {}
		});
	}
	/**
	 * Receives the account the user tapped, just before the dialog is dismissed.
	 */
	public interface OnDialogAcceptListener {
		public void onAccept(TF_AM_AI_AccountListResult2 account);
	}
}

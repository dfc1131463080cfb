/*
 * Shows the signed-in user's trading accounts as two stacked lists, owned and delegated, and lets
 * a non-broker user switch the active account by tapping a row. A broker instead types or picks a
 * customer id: the id is checked with a customer-info call and then that customer's accounts are
 * fetched. Results are written into the AccountManager singleton. A HANDLER_LOAD_ACCOUNT_INFO
 * message then makes the handler rerun loadData and updateUserInfo, which rebuild the rows and
 * header from that shared state. Customers a broker has looked up are kept in SharedPreferences as
 * "id-name" strings and offered again in a popup list.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_SwitchToAuthenticatedAccountRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SwitchToAuthenticatedAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import vn.brinotia.bvsc.mts.R;

/**
 * Buttons in this screen register the fragment itself as their click listener, and onClickInternal
 * tells them apart by comparing view ids.
 */
public class AccountListFragment extends MTSFragment {



	private Button btn_account_infor;
	private LinearLayout chooseAccount;
	private EditText etChoseAccount;
	private Button btnAcceptAccountChose;
	private LinearLayout loIDLogin;
	/**
	 * Used as the SharedPreferences file name for the broker's saved customers and for the last
	 * looked-up id.
	 */
	public static String ACC_NO_BROKER_CHOSE = "accountsNoBrokerChose";
	public static String SELECTED_ACC_NO = "SelectedAccountNo";
	/**
	 * Key of the string set holding "customerId-customerName" entries.
	 */
	public static String ARR_ACC_NO_BROKER_CHOSE = "arrayListAccountsNoBrokerChose";
	/**
	 * Last account list read from AccountManager by loadData.
	 */
	private ArrayList<TF_AM_AI_AccountListResult2> accountList;

	private ImageView ivChooseAccount;
	/**
	 * Message codes handled by mHandler; network callbacks post these instead of updating views
	 * themselves.
	 */
	private static final int HANDLER_SHOW_LOADING = 0;
	private static final int HANDLER_HIDE_LOADING = 1;
	private static final int HANDLER_LOAD_ACCOUNT_INFO = 2;
	private static final int GET_ACCOUNT_LIST = 3;
	private static final int SHOW_ERROR = 4;
	private static final int HIDE_KEYBOARD = 5;


	private int highlightTextColor;
	private int unselectedTextColor;
	private TextView txtCustomerId;
	private TextView txtCustomerName;
	private TextView txtDefaultAccount;

	private TextView txtIDLogin;
	private LinearLayout ownerList;
	/**
	 * Screen position of ivChooseAccount, recorded in onClickInternal just before onShowPopup
	 * reads it to place the popup.
	 */
	Point point;
	private PopupWindow popWindow;
	AccountListAdapter adapter;
	/**
	 * In-memory "customerId-customerName" entries backing the popup adapter; reloaded from
	 * preferences on each header refresh and extended by requestAccountList.
	 */
	ArrayList<String> accountsChose ;
	/**
	 * Error text set by a callback just before it posts SHOW_ERROR, which displays this field.
	 */
	private String responseMsg;
	/**
	 * Display height in pixels, recorded each time the popup is opened.
	 */
	int mDeviceHeight;
	private View view;
	private LayoutInflater mInflater;
	private Button btn_changce_pass_pin;
	private LinearLayout delegateList;

	/**
	 * Row holders kept across reloads; holder i is rebound to item i on each render instead of
	 * inflating new rows.
	 */
	private ArrayList<ViewHolder> ownerHolders;
	private ArrayList<ViewHolder> delegateHolders ;

	/*
	 * Internal class to cached the Views of Cell Layout
	 */
	private class ViewHolder {
		LinearLayout linearImage; // (LinearLayout) right part of the Cell
		RelativeLayout layour; // (RelativeLayout) layout of whole cell
		TextView txtCustomerId; // (TextView) Title of the Cell
		TextView txtCustomerName;
		/**
		 * Check icon that gets the selected drawable on the default account's row.
		 */
		ImageView imgCheckAccount;
		/**
		 * Divider under the row; hidden on the last row and on a lone row.
		 */
		View bottomDivider;
		/**
		 * Gives the id and name texts of a row the same color, highlighted or unselected.
		 */
		void setTextColor(int color) {
            txtCustomerId.setTextColor(color);
            txtCustomerName.setTextColor(color);
        }
	}

	/**
	 * Accounts split by isDelegate in loadData, or copied from lists stored in AccountManager.
	 */
	private ArrayList<TF_AM_AI_AccountListResult2> delegateAccounts;
	private ArrayList<TF_AM_AI_AccountListResult2> ownerAccounts;
	/**
	 * Account sections that are hidden for a broker who has no account list yet.
	 */
	private View viewSubAccount;
	private View viewAccount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The colors are read before initView because initView already renders the rows, which use
		// them.
		highlightTextColor = getResources().getColor(R.color.list_header_tv_color);
		unselectedTextColor = getResources().getColor(R.color.order_status_item_unchecked_color);
		// Kept so initDataView can inflate new rows on later reloads.
		mInflater = inflater;
		view = inflater.inflate(R.layout.mts_slidemenu_account_list, container,
				false);
		initView();

		// Reading the saved customers here means accountsChose is set even if updateUserInfo threw
		// before its own assignment.
		accountsChose = getStoreAccountNo();
		return view;
	}

	private void initView() {
	    // Holder lists must exist before loadData, since initDataView reads and appends to them.
	    ownerHolders = new ArrayList<>();
	    delegateHolders = new ArrayList<>();
		txtIDLogin = (TextView) view.findViewById(R.id.txtIDLogin);
		txtCustomerName = (TextView) view.findViewById(R.id.txtCustomerName);
		txtCustomerId = (TextView) view.findViewById(R.id.txtCustomerID);
		txtDefaultAccount = (TextView) view.findViewById(R.id.txtDefaultAccount);
		ownerList = (LinearLayout) view.findViewById(R.id.listview_owner_account);
		delegateList = (LinearLayout) view.findViewById(R.id.listview_delegate_account);


		chooseAccount = (LinearLayout)view.findViewById(R.id.choose_account_for_broker);
		loIDLogin = (LinearLayout)view.findViewById(R.id.loIDLogin);
		etChoseAccount = (EditText)view.findViewById(R.id.et_account_chose);
		// Typed customer ids are forced to upper case as they are entered.
		etChoseAccount.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		ivChooseAccount = (ImageView)view.findViewById(R.id.iv_choose_account);
		ivChooseAccount.setOnClickListener(this);
		btnAcceptAccountChose = (Button)view.findViewById(R.id.btnAcceptAccountChose);
		btnAcceptAccountChose.setOnClickListener(this);
		btn_account_infor = (Button)view.findViewById(R.id.btn_account_infor);
		btn_account_infor.setOnClickListener(this);
		btn_changce_pass_pin = (Button)view.findViewById(R.id.btn_changce_pass_pin);
		btn_changce_pass_pin.setOnClickListener(this);
		viewAccount = view.findViewById(R.id.viewAccount);
		viewSubAccount = view.findViewById(R.id.viewSubAccount);
		//update data
		if (AccountManager.getInstance().getDefaultAccount() == null) {
			etChoseAccount.setText(MTSHelper.getString(R.string.default_customer_id));
		}
		// Header first, then the lists; both read the same AccountManager state.
		updateUserInfo();
		loadData();
	}

	/**
	 * Builds the row label from the account number; with full type display enabled it appends the
	 * type by accountType: 1 gives the localized normal label, 3 gives "(T3)", 6 gives "(Margin)",
	 * and any other value adds nothing. For example, accountNo "A12" with type 6 becomes "A12
	 * (Margin)".
	 */
	private String getAccountId(TF_AM_AI_AccountListResult2 data) {
		if (BuildConfig.getInstance().EnableDisplayFullAccountType) {
			int _roleId = 0;
			_roleId = data.accountType;
			String customerInfo = data.customerId;
			String accountNo = data.accountNo;
			switch (_roleId) {
			case 1: // Normal account (Cash account)
				accountNo += " (" + MTSHelper.getString(R.string.account_type_normal) + ")";
				break;
			case 3: // T3
				accountNo += " (T3)";
				break;
			case 6: // Margin
				accountNo += " (Margin)";
				break;
			}
			return accountNo;
		} else {
			return data.accountNo;
		}
	}
	/**
	 * Refreshes the header from AccountManager. A broker sees the chooser and login-id row, and
	 * with no account list yet both account sections are hidden and the name comes from the
	 * customer info. Everyone else gets the name from the customer info with both sections shown.
	 * The whole body sits in a catch-all, so an exception partway leaves the later fields
	 * unchanged and is not reported.
	 */
	private void updateUserInfo() {
		try {
			if (AccountManager.getInstance().getIsBrokerAccount())
				chooseAccount.setVisibility(View.VISIBLE);
			else
				chooseAccount.setVisibility(View.GONE);
			String defaultAccId = AccountManager.getInstance().getDefaultAccountId();
			txtIDLogin.setText(AccountManager.getInstance().getLoggedUserName());

			if (AccountManager.getInstance().getIsBrokerAccount()) {
				loIDLogin.setVisibility(View.VISIBLE);
				if (AccountManager.getInstance().getAccountList() == null
						|| AccountManager.getInstance().getAccountList().size() == 0) {
					txtCustomerName.setText(AccountManager.getInstance()
							.getCustomerInfo().getCustomerName());
					viewAccount.setVisibility(View.GONE);
					viewSubAccount.setVisibility(View.GONE);
				} else {
					// With accounts present, the broker's name comes from the account matching the
					// default account id.
					txtCustomerName
							.setText(AccountManager.getInstance()
									.getAccount(defaultAccId).getCustomerName());
					viewAccount.setVisibility(View.VISIBLE);
					viewSubAccount.setVisibility(View.VISIBLE);

				}
			} else {
				txtCustomerName.setText(AccountManager.getInstance()
						.getCustomerInfo().getCustomerName());
				loIDLogin.setVisibility(View.GONE);
				viewAccount.setVisibility(View.VISIBLE);
				viewSubAccount.setVisibility(View.VISIBLE);
			}


			txtCustomerId.setText(AccountManager.getInstance().getTargetCustomerId());
			txtDefaultAccount.setText(getAccountId(AccountManager.getInstance().getDefaultAccount()));
			// The chooser text is reset after every refresh, so a typed id does not survive a
			// completed lookup.
			etChoseAccount.setText(MTSHelper.getString(R.string.default_customer_id));
			// Posted rather than run inline, so the keyboard is hidden after the current message
			// finishes.
			mHandler.sendEmptyMessage(HIDE_KEYBOARD);
			// The entries come from a stored set, so their order need not follow the order they
			// were added in.
			accountsChose = getStoreAccountNo();
		}catch (Exception e){

		}
	}

	/**
	 * Splits the account list into owner (isDelegate 0) and delegate (isDelegate 1) lists; other
	 * isDelegate values appear in neither. With a null account list nothing is re-rendered and the
	 * previous rows stay on screen.
	 */
	private void loadData() {
		this.accountList = AccountManager.getInstance().getAccountList();

		if (this.accountList != null) {
			int size = this.accountList.size();
			this.ownerAccounts = new ArrayList<TF_AM_AI_AccountListResult2>();
			this.delegateAccounts = new ArrayList<TF_AM_AI_AccountListResult2>();
			for (int i = 0; i < size; ++i) {
				if (this.accountList.get(i).isDelegate == 0) { // Tai khoan do chu tai khoan so huu
					this.ownerAccounts.add(this.accountList.get(i));
				} else if (this.accountList.get(i).isDelegate == 1){ // Tai khoan do chu tai khoan ue quyen
					this.delegateAccounts.add(this.accountList.get(i));
				}
			}

		// lists stored in AccountManager take precedence over the split above
		if (AccountManager.getInstance().getOwnerAccountList() != null) {
			this.ownerAccounts = new ArrayList<TF_AM_AI_AccountListResult2>();
			this.ownerAccounts.addAll(AccountManager.getInstance().getOwnerAccountList());
		}
		if (AccountManager.getInstance().getDelegateAccountList() != null) {
			this.delegateAccounts = new ArrayList<TF_AM_AI_AccountListResult2>();
			this.delegateAccounts.addAll(AccountManager.getInstance().getDelegateAccountList());
		}
		// Rendering happens inside the null check, so both lists are drawn only after a list has
		// been read.
		initDataView(ownerAccounts, ownerList, ownerHolders);
		initDataView(delegateAccounts, delegateList, delegateHolders);


		}

	}

	/**
	 * Matches the cached rows to the data. Extra holders are hidden when there are fewer items;
	 * otherwise all existing holders are made visible and new rows are inflated for the rest. For
	 * example, 3 holders and 1 item hide holders 2 and 1 and rebind holder 0; 2 holders and 4
	 * items show both and append two new rows.
	 */
	private void initDataView(ArrayList<TF_AM_AI_AccountListResult2> data,LinearLayout list, ArrayList<ViewHolder> holders) {
		int size = data.size();
		int holderCount = holders.size();
		if(size < holderCount)
		{
			for (int i = holderCount - 1; i > size - 1; i--) {
				holders.get(i).layour.setVisibility(View.GONE);
			}
		}
		else
		{
			for (int i = 0; i < holderCount; i++) {
				holders.get(i).layour.setVisibility(View.VISIBLE);
			}
		}
		for (int i = 0; i < data.size(); i++) {
			// re-use the Created view.
			ViewHolder holder = null;
			if (i < holders.size()) {
				holder = holders.get(i);
			} else {
				View aV = mInflater.inflate(
						R.layout.am_cai_cell_controller, list, false);
				holder = new ViewHolder();
				holder.linearImage = (LinearLayout) aV
						.findViewById(R.id.layout_right_am_cai_cell_controller);
				holder.layour = (RelativeLayout) aV
						.findViewById(R.id.layout_am_cai_cell_controller);
				holder.txtCustomerId = (TextView) aV
						.findViewById(R.id.tvCustomerId_am_cai_cell_controller);
				holder.txtCustomerName = (TextView) aV
						.findViewById(R.id.tvCustomerName_am_cai_cell_controller);
				holder.imgCheckAccount = (ImageView) aV.findViewById(R.id.img_check_account);
				holder.bottomDivider = aV.findViewById(R.id.bottom_divider);
				// The listener is attached once, at inflation, and reads the account from the
				// row's tag, so rebinding a reused row only has to replace the tag.
				holder.layour.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// check if account login is broker account
						if (AccountManager.getInstance().getIsBrokerAccount()) {

							// Brokers cannot switch accounts by tapping a row; they pick a
							// customer with the chooser instead.
							return;
						}


						TF_AM_AI_AccountListResult2 aDto = (TF_AM_AI_AccountListResult2) v
								.getTag();

						AccountManager.getInstance().setTargetCustomerId(aDto.customerId);
						// Tapping a delegated account saves the current split lists in
						// AccountManager, so loadData keeps showing both lists after the switch
						// reduces the account list to the response. Tapping an owned account
						// clears them, so the lists are rebuilt from the response.
						if(aDto.isDelegate == 1)
						{
							AccountManager.getInstance().setDelegateAccountList(delegateAccounts);
							AccountManager.getInstance().setOwnerAccountList(ownerAccounts);
						}
						else
						{
							AccountManager.getInstance().setOwnerAccountList(null);
							AccountManager.getInstance().setDelegateAccountList(null);
						}
						switchAccount(aDto);
					}
				});
				list.addView(aV);
				holders.add(holder);
			}

			TF_AM_AI_AccountListResult2 aData = data.get(i);

			holder.txtCustomerId.setText(getAccountId(aData));
			holder.txtCustomerName.setText(aData.getCustomerName());
			// The tag is what the click listener reads, so it must follow the item each time a
			// holder is reused.
			holder.layour.setTag(aData);

			// A row counts as selected when its accountNo equals the default account id; a row
			// with a null accountNo is never selected.
			Boolean isSelected = false;
			if (aData.accountNo != null)
				isSelected = aData.accountNo.equals(AccountManager.getInstance().getDefaultAccountId());
			if (!isSelected) {
				holder.linearImage.setVisibility(View.GONE);
                holder.setTextColor(unselectedTextColor);
				// The background depends on position: a lone row gets the whole shape, otherwise
				// the first row gets the top, the last the bottom and the rest the center. For
				// example, 3 rows give top, center, bottom.
				if (data.size() == 1) {
                    holder.layour.setBackgroundResource(R.drawable.bg_whole_account_state);
					holder.bottomDivider.setVisibility(View.GONE);
                } else {
                    if (i == 0) {
                        holder.layour.setBackgroundResource(R.drawable.bg_top_account_state);
                    } else if (i == data.size() - 1) {
                        holder.layour.setBackgroundResource(R.drawable.bg_bottom_account_state);
						holder.bottomDivider.setVisibility(View.GONE);
                    } else {
                        holder.layour.setBackgroundResource(R.drawable.bg_center_account_state);
					}
                }
			} else {
				holder.linearImage.setVisibility(View.VISIBLE);
                holder.setTextColor(highlightTextColor);

				if (data.size() == 1) {
                    holder.layour.setBackgroundResource(R.drawable.bg_whole_account_active);
                } else {
                    if (i == 0) {
                        holder.layour.setBackgroundResource(R.drawable.bg_top_account_active);
                    } else if (i == data.size() - 1) {
                        holder.layour.setBackgroundResource(R.drawable.bg_bottom_account_active);
                    } else {
                        holder.layour.setBackgroundResource(R.drawable.bg_center_account_active);
                    }
                }
				// Only the selected row gets the check drawable.
				holder.imgCheckAccount.setBackgroundResource(R.drawable.check_account_selected);
			}
		}
	}

	/**
	 * Switch to the account chosen in the list
	 *
	 * @param _dtoClick the clicked account
	 */
	private void switchAccount(TF_AM_AI_AccountListResult2 _dtoClick) {
		// Asks the server to make the tapped account and its customer the active ones.
		FO_AM_SwitchToAuthenticatedAccountRequest request = new FO_AM_SwitchToAuthenticatedAccountRequest();
		request.targetAccountNo = _dtoClick.accountNo;
		request.targetCustomerId = _dtoClick.customerId;
		// The call is asynchronous; onFailed is empty, so a failed call changes nothing and shows
		// no message.
		AccountAPIClient.getInstance().FO_AM_SwitchToAuthenticatedAccount(request, new
				APICallBack<FO_AM_SwitchToAuthenticatedAccountResponse>() {

			@Override
			public void onSuccess(FO_AM_SwitchToAuthenticatedAccountResponse response) {
				// A server-side error is shown through the handler and stops all state updates.
				if (response.hasError()) {
					responseMsg = response.getErrorString();
					mHandler.sendEmptyMessage(SHOW_ERROR);
					return;
				}
				MTSHelper.showMessage(MTSHelper.getString(R.string.mts_string_account_margin_update_success));
					 // For a delegated account the first result entry takes the OTP profiles and
					 // is marked delegated, then becomes the whole account list; this reads
					 // result.get(0), so it expects at least one entry.
					 if (_dtoClick.isDelegate == 1)
					 {
						 AccountManager.getInstance().setOTPProfilesDefault(response.result.get(0).oTPProfiles);
						 response.result.get(0).isDelegate = 1;
						 AccountManager.getInstance().setAccountList(response.result);
					 }
					 else
					 {
						 // For an owned account the OTP profiles come from the tapped row. The
						 // response is split with isDelegate 0 as owned and any other value as
						 // delegated, unlike loadData, which keeps only 0 and 1.
						 AccountManager.getInstance().setOTPProfilesDefault(_dtoClick.oTPProfiles);
						 // chia list account ve bao gom tai khoan di uy quyen va duoc uy quyen
						 ArrayList<TF_AM_AI_AccountListResult2> own_accounts = new ArrayList<>();
						 ArrayList<TF_AM_AI_AccountListResult2> delegate_accounts = new ArrayList<>();

						 for (int i =0 ; i<response.result.size() ;i++)
						 {
							 TF_AM_AI_AccountListResult2 account = response.result.get(i);
							 if(account.isDelegate == 0)
								 own_accounts.add(account);
							 else
								 delegate_accounts.add(account);

						 }
						 AccountManager.getInstance().setDelegateAccountList(delegate_accounts);
						 AccountManager.getInstance().setAccountList(own_accounts);
					 }


                    // just update account id
                    AccountManager.getInstance().setDefaultAccountId(_dtoClick.accountNo);
                    // A broker's target customer comes from the chooser text, anyone else's from
                    // the tapped account.
                    if(AccountManager.getInstance().getIsBrokerAccount()){
                        AccountManager.getInstance().setTargetCustomerId(etChoseAccount.getText().toString());
                    }else{
                        AccountManager.getInstance().setTargetCustomerId(_dtoClick.customerId);
                    }
					// The handler then reruns loadData and updateUserInfo on the new state.
					mHandler.sendEmptyMessage(HANDLER_LOAD_ACCOUNT_INFO);

			}

			@Override
			public void onFailed(Throwable error) {

			}
		});
	}


	/**
	 * Checks the typed customer id with a customer-info request; only a successful reply posts
	 * GET_ACCOUNT_LIST, which then fetches that customer's accounts. On success the loading
	 * indicator stays up for the next request.
	 */
	private void loadCustomerInfo() {

		showLoadingIndicator();
		TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
		request.accountNo = "";
		// The target is read from the chooser field at call time.
		request.targetCustomerId = etChoseAccount.getText().toString();

		AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request, new APICallBack<TF_AM_AI_CustomerInfoResponse>() {

			@Override
			public void onSuccess(TF_AM_AI_CustomerInfoResponse response) {
				if (response.hasError()) {
					responseMsg = response.getErrorString();
					mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
					// Hide is posted before the error, so the indicator is gone when the message
					// appears.
					mHandler.sendEmptyMessage(SHOW_ERROR);
					return;
				}
				mHandler.sendEmptyMessage(GET_ACCOUNT_LIST);
			}

			@Override
			public void onFailed(Throwable error) {
				mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
			}
		});
	}

	/**
	 * Fetches the accounts of customerId on behalf of the logged-in user, persists the lookup and
	 * makes the first returned account the default.
	 */
	public void requestAccountList(String customerId) {

		mHandler.sendEmptyMessage(HANDLER_SHOW_LOADING);
		TF_AM_AI_AccountListRequest _request = new TF_AM_AI_AccountListRequest();
		// The request's customerId is the logged-in user name; the looked-up customer travels as
		// targetCustomerId.
		_request.customerId = AccountManager.getInstance().getLoggedUserName();
		_request.accountNo = "";
		_request.pageIndex = 0;
		_request.pageSize = 0;
		_request.targetCustomerId = customerId;

		AccountAPIClient.getInstance().FO_AM_GetAccountInfo(_request, new APICallBack<TF_AM_AI_AccountListResponse>() {
			@Override
			public void onSuccess(TF_AM_AI_AccountListResponse response) {
				//dissmiss dialog
				mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
				mHandler.sendEmptyMessage(HIDE_KEYBOARD);
				if (response.hasError()) {
					responseMsg = response.getErrorString();
					mHandler.sendEmptyMessage(SHOW_ERROR);
				} else {

					ArrayList<TF_AM_AI_AccountListResult2> accountList = response.result.result;

					// An empty result shows a message and stores nothing.
					if(accountList.size() == 0){
						MTSHelper.showMessage(R.string.broker_account_does_not_exits);
						return;
					}
					// Entries join id and name with "-", for example "ABC123" and "Name" give
					// "ABC123-Name"; the popup later keeps only the text before the first "-".
					String customerName = accountList.get(0).customerName;
					if(accountsChose.size()==0 && accountsChose !=null){
						accountsChose.add(customerId+"-"+customerName);
					}
					// An entry that is already present is not added twice.
					if(!accountsChose.contains(customerId+"-"+customerName))
					accountsChose.add(customerId+"-"+customerName);
					// Records the id of the last looked-up customer.
					setSelectedAccountNo(customerId);

					MTSHelper.showMessage(R.string.mts_string_account_margin_update_success);
					AccountManager.getInstance().setAccountList(accountList);
					// Saves the updated entries before the default account and target customer
					// change.
					storeAccountNo();
					AccountManager.getInstance().setDefaultAccountId(response.result.result.get(0).accountNo);
					// The target customer becomes the first account's customerNo rather than the
					// typed id.
					AccountManager.getInstance().setTargetCustomerId(response.result.result.get(0).customerNo);
					mHandler.sendEmptyMessage(HANDLER_LOAD_ACCOUNT_INFO);
				}
			}

			@Override
			public void onFailed(Throwable error) {
				mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
				mHandler.sendEmptyMessage(HIDE_KEYBOARD);
			}
		});
	}


	/**
	 * Writes accountsChose as a string set and commits synchronously; duplicates collapse into one
	 * entry.
	 */
	public void storeAccountNo(){
			SharedPreferences.Editor preferences = MTSHelper.context.getSharedPreferences(
					ACC_NO_BROKER_CHOSE, Context.MODE_PRIVATE).edit();
			Set<String> set = new HashSet<String>();
			set.addAll(accountsChose);
			preferences.putStringSet(ARR_ACC_NO_BROKER_CHOSE,set);
			preferences.commit();
	}

	/**
	 * Returns a new list each call, empty when nothing has been stored, so callers never receive
	 * null.
	 */
	public ArrayList<String> getStoreAccountNo(){
		Set<String> resultAcc;
		SharedPreferences preferences = MTSHelper.context.getSharedPreferences(
				ACC_NO_BROKER_CHOSE, Context.MODE_PRIVATE);
		 resultAcc = preferences.getStringSet(ARR_ACC_NO_BROKER_CHOSE, null);
		if(resultAcc !=null){
			return new ArrayList<>(resultAcc);
		}
		return new ArrayList<>() ;
	}


	public void setSelectedAccountNo(String accoutNo){
		SharedPreferences.Editor preferences = MTSHelper.context.getSharedPreferences(
				ACC_NO_BROKER_CHOSE, Context.MODE_PRIVATE).edit();
		preferences.putString(SELECTED_ACC_NO,accoutNo);
		preferences.commit();
	}

	public String getSelectedAccountNo(){
		SharedPreferences preferences = MTSHelper.context.getSharedPreferences(
				ACC_NO_BROKER_CHOSE, Context.MODE_PRIVATE);
		// Returns "" when no lookup has been recorded.
		return preferences.getString(SELECTED_ACC_NO,"");
	}

	@Override
	protected void onClickInternal(View view) {
		// An empty id shows an error dialog; the logged-in user's own name is ignored without a
		// message; any other id starts the lookup.
		if (view.getId() == this.btnAcceptAccountChose.getId()) {
			String customerId = etChoseAccount.getText().toString();
			if (customerId.equals("")) {
				MTSHelper.showErrorDialog(R.string.ECI230, MTSHelper.getString(R.string.dialog_title_error));
				return;
			}
			if(customerId.equals(AccountManager.getInstance().getLoggedUserName()))
			    return;
			loadCustomerInfo();
		}
		if (view.getId() == this.btn_account_infor.getId()) {
			AccountInfoFragment frm = new AccountInfoFragment();
			frm.setUsingBackButton(true);
			MTSMainActivity.switchContent(frm,true);
		}
		if (view.getId() == this.btn_changce_pass_pin.getId()) {
			MTSFragment frm ;
			// Brokers go straight to the password change screen; other users get the password/PIN
			// menu.
			if (AccountManager.getInstance().getIsBrokerAccount())
			    frm = new ChangePasswordFragment();
			else
				frm = new ChangePassPinMenuFragment();
			frm.setUsingBackButton(true);
			MTSMainActivity.switchContent(frm,true);
		}

		// The icon's screen position is stored first because onShowPopup places the popup relative
		// to it.
		if(view.getId() == this.ivChooseAccount.getId()){
			int[] location = new int[2];
			ivChooseAccount.getLocationOnScreen(location);
			point = new Point();
			point.x = location[0];
			point.y = location[1];
			onShowPopup();
		}
	}


	/**
	 * A Handler made without a Looper belongs to the thread that builds the fragment; messages are
	 * handled in the order they are posted.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_HIDE_LOADING) {
				hideLoadingIndicator();
			} else if (msg.what == HANDLER_SHOW_LOADING) {
				showLoadingIndicator();
			} else if (msg.what == HANDLER_LOAD_ACCOUNT_INFO) {
				// Lists are rebuilt before the header, both from the state the callbacks just
				// wrote.
				loadData();
				updateUserInfo();
			} else if (msg.what == GET_ACCOUNT_LIST) {
				// The chooser text is read when this message is handled, not when it was posted.
				requestAccountList(etChoseAccount.getText().toString());
			} else if (msg.what == SHOW_ERROR) {
				Utils.showErrorMessage(responseMsg);
			} else if (msg.what == HIDE_KEYBOARD) {
				// Any failure while hiding the keyboard, such as no view having focus, is ignored.
				try {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
			}

		}

	};

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_ACCOUNT_LIST;
	}



	/**
	 * Opens a 260 by 240 dp popup listing the saved customers, placed 24 dp right of and below the
	 * chooser icon. It is focusable and accepts outside touches. Sizes are converted from dp, so
	 * at a density of 2 the popup is 520 by 480 px with a 48 px offset.
	 */
	public void onShowPopup(){

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the custom layout/view
		View customView = inflater.inflate(R.layout.broker_popup_list_account,null);
		ListView listview = (ListView)customView.findViewById(R.id.commentsListView);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		mDeviceHeight = height;
		setSimpleList(listview);
		Resources r = getResources();
		int _w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
				r.getDisplayMetrics());

		int _h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
				r.getDisplayMetrics());

		popWindow = new PopupWindow(
				customView,
				_w,
				_h,
				true
		);
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.broker_popup_list_account_bg));
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);

		int _pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				r.getDisplayMetrics());

		// point must already hold the icon's position; onClickInternal sets it just before calling
		// this method.
		popWindow.showAtLocation(customView, Gravity.NO_GRAVITY, point.x + _pixels, point.y + _pixels);
		ImageView ivDeleteAccount = (ImageView)customView.findViewById(R.id.btnShowDelete);
		// The icon toggles the adapter's delete mode.
		ivDeleteAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				adapter.setShowDelete();
			}
		});

	}


	/**
	 * The adapter wraps accountsChose itself, so the popup shows the entries current when it
	 * opens.
	 */
	private void setSimpleList(ListView listView){

		adapter = new AccountListAdapter(accountsChose, getActivity().getLayoutInflater());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View arg1, int i, long arg3) {
				// Picking an entry puts only the id part into the chooser and closes the popup;
				// the lookup still needs the accept button.
				String account = accountsChose.get(i).split("-")[0];
				etChoseAccount.setText(account);
				popWindow.dismiss();
			}
		});
	}


}

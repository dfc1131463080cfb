/*
 * Abstract base fragment that sets up shared screen parts from whichever of them the subclass
 * layout contains: a back button, an account header with picker, a PIN entry block, a loading
 * spinner and an inline error. onCreate builds the callback and onViewCreated finds the optional
 * views, so subclasses can rely on those fields only after onViewCreated. Refresh requests go from
 * notifyData through mHandler to updateData, which subclasses override. onClick handles the back
 * button, the account header and popup, and the PIN check before passing other clicks to
 * onClickInternal. The selected account lives in currentAccountViewed, and the account manager's
 * default fills in while it is unset.
 */
package com.brinotia.android.mts.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSCallBack;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.PassInfo;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.AccountPickerFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import vn.brinotia.bvsc.mts.R;

public abstract class MTSFragment extends Fragment implements View.OnClickListener {

	/**
	 * Argument key for the account to show when the screen opens; showDialogForChangeAccount also
	 * passes it to the picker dialog.
	 */
	public static final String CURRENT_ACCOUNT = "currentAccountViewed";

	protected Button backButton;
	protected View mProgressBar;
	protected TextView mTvErrorInline;
	private LinearLayout backButtonLayoutView;
	private OnBackButtonListener backButtonListener;
	private boolean isHideBackButton;
	/**
	 * Custom back button label; when it is empty, initBackButton uses the localized default text.
	 */
	private String backButtonText;
	/**
	 * Xu ly
	 */
	protected MTSCallBack callBackRequest; // callback

	/**
	 * Null means no account was picked; getCurrentAccountViewed then returns the default account
	 * id.
	 */
	private String currentAccountViewed; // account dang hien thi
											// (UF,CF,CM,...)
	private View commonChangeAccountPopupView;
	private View headTitle;

	private TextView txtAccount;
	private TextView txtPopupAccount;

	private View mView;
	/**
	 * Dung de update du lieu
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			MTSHelper.hideWaitingStatus();
			// -1 is the no-argument case. updateData() itself forwards to updateData(-1), so a
			// subclass that overrides only updateData(int) receives -1 for it as well.
			if (what == -1) {
				updateData();
			} else {
				updateData(what);
			}
			return true;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The callback exists from onCreate on, before any request started from the view can
		// report back.
		this.initCallBack();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initBackButton(view);
		// xu ly account
		this.initOtherIfNeed(view);
		this.mView = view;
	}

	/**
	 * Does nothing when the button is hidden or the layout has no backButtonLayoutView. With the
	 * slide menu enabled and back navigation off, the slide-menu variant is inflated; otherwise
	 * the menu-bar variant. Each path adds a container only when containerBackButton is not
	 * already a direct child, so running this again on the same layout does not add a second
	 * button.
	 */
	protected void initBackButton(View rootView) {

		if (isHideBackButton()) {
			return;
		}

		backButtonLayoutView = (LinearLayout) rootView
				.findViewById(R.id.backButtonLayoutView);
		if (backButtonLayoutView == null) {
			return;
		}

		if (BuildConfig.getInstance().isEnableSlideMenu && !useBackButton) {
			this.initBackButtonForSlideMenu(backButtonLayoutView);
		} else {
			if (-1 == backButtonLayoutView.indexOfChild(backButtonLayoutView
					.findViewById(R.id.containerBackButton))) {
				backButtonLayoutView.addView(MTSHelper
						.getViewFromLayout(R.layout.mts_backbutton_menubar_layout));
			}
		}

		backButton = (Button) backButtonLayoutView
				.findViewById(R.id.backButtonView);

		if (backButton != null) {
			backButton.setOnClickListener(this);
			// Text is set only in back-navigation mode; in slide-menu mode the inflated layout
			// keeps its own label.
			if (useBackButton) {
				if (TextUtils.isEmpty(backButtonText)) {
					backButton.setText(getString(R.string.mts_back));
				} else {
					backButton.setText(backButtonText);
				}
			}
		}
	}

	protected void initBackButtonForSlideMenu(LinearLayout backButtonLayoutView) {
		if (-1 == backButtonLayoutView.indexOfChild(backButtonLayoutView
				.findViewById(R.id.containerBackButton))) {
			backButtonLayoutView.addView(MTSHelper
					.getViewFromLayout(R.layout.mts_backbutton_slidemenu_layout));
		}
	}

	/**
	 * Khoi tao, xu ly thong tin lien quan account nhu header, account no, pw ..
	 */
	private void initOtherIfNeed(View rootView) {
		// Any exception ends the remaining lookups silently, so fields assigned later in this
		// block (spinner, inline error, account field, alert) stay null.
		try {
			headTitle = rootView.findViewById(R.id.navigationTitle);

			if (headTitle != null) {
				headTitle.setOnClickListener(this);// header event

				txtAccount = (TextView) rootView
						.findViewById(R.id.txtAccountNavigation);

				// The argument replaces the current account before the header is filled, so the
				// header shows either the argument's account or the default account id.
				if (getArguments() != null
						&& getArguments().getString(CURRENT_ACCOUNT) != null) {
					setCurrentAccountViewed(getArguments().getString(
							CURRENT_ACCOUNT));
				}
				setSelectedAccountTypeView(getCurrentAccountViewed());

				initCommonChangeAccountPopupLayout(rootView);
			}

			pinLayout = rootView.findViewById(R.id.pin_layout_root);

			// init control pin layout if need
			if (pinLayout != null) {
				savePinCode = (ToggleButton) pinLayout
						.findViewById(R.id.orderConfirmSavePin);
				txtPinCode = (EditText) pinLayout
						.findViewById(R.id.orderConfirmPin);

				// Gaining focus calls the subclass hook; losing focus does nothing.
				txtPinCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							handleEdtPinCodeGetFocus();
						}

					}
				});

				TF_AM_AI_CustomerInfoDTO customerInfo = AccountManager
						.getInstance().getCustomerInfo();
				if (customerInfo != null) {
					// authType 0 shows the save-PIN toggle and 1 hides it; any other value keeps
					// the visibility the layout sets. setShowHidePinCodeForType can change it
					// again later.
					switch (customerInfo.authType) {
					case 0:
						savePinCode.setVisibility(View.VISIBLE);
						break;
					case 1:
						savePinCode.setVisibility(View.GONE);
						break;
					}
				}
			}

			// A screen without layout_loading keeps the spinner its onCreateView set (EmailConfigurationFragment).
			if (rootView.findViewById(R.id.layout_loading) != null)
				mProgressBar = rootView.findViewById(R.id.layout_loading);
			mTvErrorInline = (TextView) rootView
					.findViewById(R.id.mts_common_tvErrorInline);

			edAccount = (TextView) rootView.findViewById(R.id.fo_uf_sav_accountNo);
			mTvAlert = (TextView) rootView.findViewById(R.id.mts_common_tvAlert);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Adds a type label only when full display is enabled: type 1 gets the localized normal label,
	 * 3 gets " (T3)" and 6 gets " (Margin)". For example, account "X1" of type 6 becomes "X1
	 * (Margin)". Other types, or the flag turned off, give the bare number.
	 */
	private String getAccountNo(TF_AM_AI_AccountListResult2 accInfo) {
		String accNo;
		if (BuildConfig.getInstance().EnableDisplayFullAccountType) {
			int accType = accInfo.accountType;
			accNo = accInfo.accountNo;
			switch (accType) {
			case 1:
				accNo += " (" + getString(R.string.account_type_normal) + ")";
				break;

			case 3:
				accNo += " (T3)";
				break;
			case 6:
				accNo += " (Margin)";
				break;
			default:
				break;
			}
		} else {
			accNo = accInfo.accountNo;
		}
		return accNo;
	}

	/**
	 * Cau tru acc zone
	 */
	private WheelView wheelView;
	/**
	 * Matches the wheel items index for index: wheel position i shows accountHolder[i].
	 */
	private AccountHolder[] accountHolder;
	protected View pinLayout;
	protected ToggleButton savePinCode;

	protected EditText txtPinCode;
	protected TextView mTvAlert;

	private String actionName;

	private boolean showPincode;

	private TextView edAccount;

	private String funCode;

	/**
	 * Builds the account wheel from the account manager's list with the popup hidden. The entry
	 * whose raw number equals the default account id becomes the starting item and fills the popup
	 * text. If none matches, item 0 is selected and the popup text is left unset.
	 */
	private void initCommonChangeAccountPopupLayout(View rootView) {

		commonChangeAccountPopupView = rootView
				.findViewById(R.id.commonChangeAccountPopupView);

		hideCommonChangeAccountPopup();

		rootView.findViewById(R.id.btnClose_account_popup).setOnClickListener(
				this);
		txtPopupAccount = (TextView) rootView
				.findViewById(R.id.txtSelectedAccount);

		wheelView = (WheelView) rootView.findViewById(R.id.account_picker);

		ArrayList<TF_AM_AI_AccountListResult2> arrAccounts = AccountManager
				.getInstance().getAccountList();

		// Sized from the list, and the loop fills each slot, so the array has no null entries.
		accountHolder = new AccountHolder[arrAccounts.size()];
		int i = 0;
		int pos = 0;

		String accountNoDefault = AccountManager.getInstance()
				.getDefaultAccountId();

		for (TF_AM_AI_AccountListResult2 accountInfo : arrAccounts) {
			AccountHolder holder = new AccountHolder();
			holder.accountNoShort = accountInfo.accountNo;
			holder.accountNo = getAccountNo(accountInfo);

			// Wheel line: display number, " - ", customer name, e.g. "X1 (Margin) - <name>".
			holder.value = getAccountNo(accountInfo) + " - "
					+ accountInfo.getCustomerName();
			if (accountNoDefault != null
					&& accountNoDefault.equals(accountInfo.accountNo)) { // account
				// default
				// hien
				// tai
				// (default)
				setSelectedAccountText(holder.value);
				pos = i;
			}
			accountHolder[i++] = holder;
		}

		RequestTypeWheelAdapter adapter = new RequestTypeWheelAdapter(
				accountHolder);
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(pos);
		// The current account stores the raw number, while the header and account field show the
		// display form that may carry a type suffix. Entries with an empty display number are
		// ignored.
		wheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (accountHolder != null && newValue >= 0
						&& newValue < accountHolder.length) {
					AccountHolder holder = accountHolder[newValue];
					if (holder.accountNo == null
							|| "".equals(holder.accountNo)) {
						return;
					}
					
					final String accountNo = holder.accountNo;
					
					setCurrentAccountViewed(holder.accountNoShort);
					setSelectedAccountTypeView(accountNo);
					setSelectedAccountText(holder.value);

					if (edAccount != null)
						edAccount.setText(accountNo);

					// Subclass hook to refetch data for the newly selected account.
					reloadDataByAccountType();
				}
			}
		});

		rootView.findViewById(R.id.btnClose_account_popup).setOnClickListener(
				this);

		// Applied after the header text was set in initOtherIfNeed. It changes the stored account,
		// and so what getCurrentAccountViewed returns, but not the header.
		Bundle bundle = getArguments();
		if (bundle != null && bundle.getString("accountNo") != null) {
			setCurrentAccountViewed(bundle.getString("accountNo"));
		}
	}

	/**
	 * accountNo is the display form, accountNoShort the raw number, value the full wheel line.
	 */
	private class AccountHolder {
		private String accountNo;
		private String accountNoShort;
		private String value;
	}

	private class RequestTypeWheelAdapter extends ArrayWheelAdapter<AccountHolder> {

		public RequestTypeWheelAdapter(AccountHolder[] items) {
			super(MTSHelper.context, items);
		}

		@Override
		public CharSequence getItemText(int index) {
			// Reads the outer accountHolder field rather than the array passed to the constructor;
			// here they are the same array. An index out of range gives an empty string.
			if (accountHolder != null && index >= 0 && index < accountHolder.length) {
				return accountHolder[index].value;
			}
			return "";
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			MTSHelper.configWheelViewText(view);
		}
	}

	/**
	 * Needs txtPopupAccount, which initCommonChangeAccountPopupLayout sets just before calling
	 * this.
	 */
	protected void setSelectedAccountText(String textAccount) {
		txtPopupAccount.setText(textAccount);
	}

	/**
	 * Set account hien hanh
	 * 
	 * @param currentAccountViewed
	 */
	public final void setCurrentAccountViewed(String currentAccountViewed) {
		this.currentAccountViewed = currentAccountViewed;
	}

	/**
	 * On its first call, from initCommonChangeAccountPopupLayout, mTvErrorInline has not been
	 * assigned yet, and the catch absorbs that.
	 */
	protected void hideCommonChangeAccountPopup() {
		commonChangeAccountPopupView.setVisibility(View.GONE);
		try {
			mTvErrorInline.setVisibility(View.GONE);
		} catch (Exception ignored) {
		}
	}

	protected void setSelectedAccountTypeView(String typeAccount) {
		txtAccount.setText(typeAccount);
	}

	/**
	 * Chuan bi callback
	 */
	private void initCallBack() {
		// Created only once; later calls keep the existing callback.
		if (callBackRequest == null) {
			callBackRequest = new MTSCallBack() {
				@Override
				public void notifyData(int what) {
					updateDataInternal(what);
				}
			};
		}
	}

	/**
	 * Goi cap nhap du lieu
	 */
	public void notifyData() {
		// Goes through the lazily created callback object instead of posting to the handler
		// directly.
		MTSCallBack callBack = getCallBackRequest();
		callBack.callBack();
	}

	/**
	 * XU ly callback
	 * 
	 * @Return: CallBackRequest
	 */
	private MTSCallBack getCallBackRequest() {
		if (callBackRequest == null) {
			initCallBack();
		}
		return callBackRequest;
	}

	/**
	 * Update data voi error code
	 * 
	 * @param what
	 */
	public void notifyData(int what) {
		// Posts straight to the handler; pass -1 to reach updateData().
		updateDataInternal(what);
	}

	/**
	 * Goi update den handler
	 * 
	 * @param what
	 */
	private void updateDataInternal(int what) {
		// Queued, not run inline: updateData runs later on the handler's thread.
		mHandler.sendEmptyMessage(what);
	}

	/**
	 * Update du lieu khi da xong
	 */
	protected void updateData() {
		updateData(-1);
	}

	/**
	 * No-op hook for subclasses; receives -1 for a generic refresh.
	 */
	protected void updateData(int what) {

	}

	// check if fragment be click item
	@Override
	public void onClick(View v) {
		
		// Any click hides a visible loading spinner first.
		if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
			mProgressBar.setVisibility(View.GONE);
		}
		
		// With the slide menu on, the listener comes first and the menu opens only when no
		// listener is set. With it off, a click without a listener does nothing.
		if (backButton != null && v.getId() == backButton.getId()) {
			if (BuildConfig.getInstance().isEnableSlideMenu) {
				if (backButtonListener != null) {
					backButtonListener.clicked();
				} else {
					MTSMainActivity.openMenu();
				}
			} else if (backButtonListener != null) {
				backButtonListener.clicked();
			}
			return;
		} else {
			//tong quat xu ly chang account và pin
			if(handleCommonChangeAccount(v.getId())){
				return;
			}
			if(handleCommonPinIfNeed(v.getId())){
				return;
			}
			onClickInternal(v);
		}
	}

	/**
	 * @return current account (UF,CF,CM...)
	 */
	public String getCurrentAccountViewed() {
		// The fallback is read on each call, so while no account is picked a change to the default
		// account is picked up.
		return this.currentAccountViewed == null ? AccountManager
				.getInstance().getDefaultAccountId() : this.currentAccountViewed;
	}

	/**
	 * handle change account, called from common : onClick
	 * 
	 * @param id
	 */
	private boolean handleCommonChangeAccount(int id) {
		if (id == R.id.btnClose_account_popup) {
			hideCommonChangeAccountPopup();
			return true;
		} else if (headTitle != null && headTitle.getId() == id) {

			showDialogForChangeAccount();
			return true;
		}
		return false;
	}

	/**
	 * Removes any existing picker with the same tag before showing a new one. The accept check
	 * compares with the raw field, so when no account was picked yet, accepting the default
	 * account still reloads data.
	 */
	private void showDialogForChangeAccount() {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment prev = fragmentManager.findFragmentByTag("fragment_select_account");
		if (prev != null) {
			fragmentManager.beginTransaction().remove(prev).commit();
		}

		// Create and show the dialog.
		AccountPickerFragment acPicker = new AccountPickerFragment();

		Bundle bundle = new Bundle();
		bundle.putString(CURRENT_ACCOUNT, getCurrentAccountViewed());

		acPicker.setArguments(bundle);
		acPicker.setStyle(DialogFragment.STYLE_NORMAL,
				R.style.CustomDialogWithTitle);

		acPicker.setAcceptListener(new AccountPickerFragment.OnDialogAcceptListener() {

			@Override
			public void onAccept(TF_AM_AI_AccountListResult2 accountListResult) {
				
				if(currentAccountViewed != null && currentAccountViewed.equals(accountListResult.accountNo)){
					return;
				}

				setCurrentAccountViewed(accountListResult.accountNo);
				setSelectedAccountTypeView(accountListResult.accountNo);

				if (edAccount != null)
					edAccount.setText(accountListResult.accountNo);

				reloadDataByAccountType();
			}
		});
		acPicker.show(fragmentManager, "fragment_select_account");

	}

	/**
	 * handle common pin check event
	 * 
	 * @param id
	 */
	private boolean handleCommonPinIfNeed(int id) {
		// For the ids the subclass lists, the PIN is stored with its save flag when the toggle is
		// checked, or an empty unsaved entry is stored, keyed by function code and current
		// account. This happens before the emptiness check. An empty PIN then shows error ECI422
		// both ways and consumes the click. A listed id needs txtPinCode to exist.
		if (checkIdForExecutePin(id)) {
			if (savePinCode != null && savePinCode.isChecked()) {
				AppConfig.getInstance().updatePassInfo(getFunCode(), getCurrentAccountViewed(),
						new PassInfo(txtPinCode.getText().toString(), true));
			} else {
				AppConfig.getInstance().updatePassInfo(getFunCode(), getCurrentAccountViewed(),
						new PassInfo("",	false));
			}
			if (TextUtils.isEmpty(txtPinCode.getText().toString())) {
				try {
					Utils.showErrorMessage(getString(R.string.ECI422));
				} catch (Exception ignored) {
				}
				showErrorInline(getString(R.string.ECI422));
				return true;
			}
		}
		return false;
	}

	/**
	 * kiem tra su kiem click onclick co id nam trong list check
	 * 
	 * @param id
	 * @return
	 */
	private boolean checkIdForExecutePin(int id) {
		// A null array, which is the default, turns the PIN check off.
		int[] checkId = getViewIdForCheckingPinIfNeed();
		if (checkId != null) {
			for (int checkingId : checkId) {
				if (checkingId == id) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * lay view id cho viec check pin trong common
	 * 
	 * @return
	 */
	protected int[] getViewIdForCheckingPinIfNeed() {
		return null;
	}

	protected void handleEdtPinCodeGetFocus() {
	}

	/**
	 * Xu ly click item o tab con
	 * 
	 * @param v
	 */
	protected abstract void onClickInternal(View v);

	// Common
	public final void setBackButtonListener(OnBackButtonListener backButtonListener) {
		this.backButtonListener = backButtonListener;
	}

	public final boolean isHideBackButton() {
		return isHideBackButton;
	}

	public final void setHideBackButton(boolean hideBackButton) {
		isHideBackButton = hideBackButton;
	}

	public final String getBackButtonText() {
		return backButtonText;
	}

	protected boolean useBackButton;

	public boolean getUsingBackButton() {
		return useBackButton;
	}

	/**
	 * Also installs a listener that calls the activity's back handling, even when using is false.
	 * Set this before onViewCreated for the layout and label choice to take effect.
	 */
	public void setUsingBackButton(boolean using) {
		this.useBackButton = using;
		setBackButtonListener(new OnBackButtonListener() {
			@Override
			public void clicked() {
				getActivity().onBackPressed();
			}
		});
	}

	public final void setBackButtonText(String backButtonText) {
		this.backButtonText = backButtonText;
		// An empty label is still stored, but the button is left as is.
		if (backButtonText == null || "".equals(backButtonText)) {
			return;
		}

		Activity activity = getActivity();
		if (activity != null) {
			// Posted to the UI thread, so the label can be set from any thread; when the fragment
			// is not attached to an activity, only the stored text changes.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (backButton != null) {
						backButton.setText(MTSFragment.this.backButtonText);
					}
				}
			});
		}
	}

	protected int accountType(String accountNo) {
		TF_AM_AI_AccountListResult2 accInfo = AccountManager.getInstance()
				.getAccount(accountNo);
		// -1 when the account manager does not know the number.
		return accInfo != null ? accInfo.accountType : -1;
	}

	protected void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public boolean hideSoftKeyboard(View view) {
		// Uses the context held by MTSHelper rather than the activity, so it works while the
		// fragment is detached; the result is always true.
		InputMethodManager imm = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		return true;
	}

	public abstract int getUniqueId();

	/**
	 * Tao message
	 * 
	 * @param what
	 * @param title
	 * @param message
	 * @param btnText
	 * @return
	 */
	public Message buildMessage(int what, String title, String message,
			String btnText) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putString("btnText", btnText);
		// showDialog(Message, ...) reads this count to pick the one-button layout.
		bundle.putInt("numberOfButton", 1);

		Message msg = new Message();
		msg.what = what;
		msg.setData(bundle);
		return msg;
	}

	/**
	 * Tao message
	 * 
	 * @param what
	 * @param title
	 * @param message
	 * @param btnPosText
	 * @param btnNegText
	 * @return
	 */
	protected Message buildMessage(int what, String title, String message,
			String btnPosText, String btnNegText) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putString("btnPosText", btnPosText);
		bundle.putString("btnNegText", btnNegText);
		bundle.putInt("numberOfButton", 2);

		Message msg = new Message();
		msg.what = what;
		msg.setData(bundle);
		return msg;
	}

	protected void showDialog(String title, String message, String btnText,
			final MTSDialog.Listener listener) {
		final MTSDialog dialog = new MTSDialog(getActivity());
		dialog.showDialog1Button(title, message, btnText);

		dialog.setListener(listener);
	}

	protected void showDialog(String title, String message, String btnPosText,
			String btnNegText, final MTSDialog.Listener listener) {
		final MTSDialog dialog = new MTSDialog(getActivity());
		dialog.showDialog2Button(title, message, btnPosText, btnNegText);

		dialog.setListener(listener);
	}

	protected void showDialog(Message msg, final MTSDialog.Listener listener) {
		Bundle bundle = msg.getData();
		if (bundle == null)
			return;

		// Any other count, including a missing key that reads as 0, gives the two-button dialog.
		if (bundle.getInt("numberOfButton") == 1) {
			this.showDialog(bundle.getString("title"),
					bundle.getString("message"), bundle.getString("btnText"),
					listener);
		} else {
			this.showDialog(bundle.getString("title"),
					bundle.getString("message"),
					bundle.getString("btnPosText"),
					bundle.getString("btnNegText"), listener);
		}
	}

	protected void showLoadingIndicator() {
		if (mProgressBar != null) {
			if (mProgressBar.getVisibility() != View.VISIBLE) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	public void hideLoadingIndicator() {
		if (mProgressBar != null) {
			if (mProgressBar.getVisibility() != View.GONE) {
				mProgressBar.setVisibility(View.GONE);
			}
		}
	}

	protected void showErrorInline(String message) {
		if (mTvErrorInline != null) {
			mTvErrorInline.setVisibility(View.VISIBLE);
			mTvErrorInline.setText(message);
		}
	}

	protected void hideErrorInline() {
		if (mTvErrorInline != null) {
			if (mTvErrorInline.getVisibility() != View.GONE) {
				mTvErrorInline.setVisibility(View.GONE);
			}
		}
	}

	public void readResultDataFromFinishedActivity(Intent data) {

	}

	protected void reloadDataByAccountType() {

	}

	/**
	 * With showPincode on, the PIN shows in plain text and the toggle is hidden only for "UF";
	 * otherwise the PIN is masked and the toggle shown. This can override the authType visibility.
	 * A saved PIN for this code and account is then filled in and the toggle checked. In the alert
	 * text, "{0}" is replaced with actionName. funCode must be non-null.
	 */
	private void setShowHidePinCodeForType(String funCode) {
		if (isShowPincode() && txtPinCode != null) {
			txtPinCode
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			
			if (funCode.equals("UF")) {
				savePinCode.setVisibility(View.GONE);
			} else {
				savePinCode.setVisibility(View.VISIBLE);
			}

		} else {
			if (txtPinCode != null) {
				txtPinCode
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				savePinCode.setVisibility(View.VISIBLE);
			}
		}

		if (AppConfig.getInstance().getPassInfo(funCode, getCurrentAccountViewed()).isSave()) {
			if ((txtPinCode != null) && (savePinCode != null)) {
				txtPinCode.setText(AppConfig.getInstance().getPassInfo(funCode, getCurrentAccountViewed())
						.getPass());
				savePinCode.setChecked(true);
			}
		}

		if (mTvAlert != null) {
			mTvAlert.setText(getString(R.string.mts_alert).replace("{0}",
					actionName));
			mTvAlert.setVisibility(View.VISIBLE);
		}

	}

	// show hide pin code
	// neu la false thi an pin code
	public void setShowPincode(boolean b) {
		this.showPincode = b;
	}

	// check hide pin code
	public boolean isShowPincode() {
		return showPincode;
	}

	// setCode FO or Stock
	public void setFunCode(String funCode, String actionName) {
		this.funCode = funCode;
		this.actionName = actionName;

		setShowHidePinCodeForType(funCode);
	}
	
	public String getFunCode(){
		return funCode;
	}
	
	/**
	 * Also returns true when nothing has focus or there is no activity.
	 */
	public boolean hideSoftKeyBoardFocus() {
		if (getActivity() != null) {
			View v = getActivity().getCurrentFocus();
			if (v != null)
				return hideSoftKeyboard(v);
		}
		return true;
	}
}

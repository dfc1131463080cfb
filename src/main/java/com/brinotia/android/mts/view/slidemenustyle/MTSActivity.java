package com.brinotia.android.mts.view.slidemenustyle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSCallBack;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.PassInfo;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.OnHideLoadingListener;

import vn.brinotia.bvsc.mts.R;

/**
 * Base of the stand-alone screens (opened over the main screen or before login): registers itself
 * as MTSHelper's context and dialog listener like MTSFragmentActivity, and gives the screen what
 * MTSFragment gives a fragment: a back button, a loading view, the account shown, an optional PIN
 * block, a handler that turns notifyData codes into updateData calls, and message dialogs.
 */
public class MTSActivity extends FragmentActivity implements View.OnClickListener, MTSDialogListener {

	public static final String CURRENT_ACCOUNT = "currentAccountViewed";

	protected View mProgressBar;
	protected TextView mTvErrorInline;
	protected TextView mTvAlert;
	protected View pinLayout;
	protected ToggleButton savePinCode;
	protected EditText txtPinCode;
	protected Button backButton;
	protected MTSCallBack callBackRequest;

	private String currentAccountViewed;
	private String previousAccountViewed;
	private View headTitle;
	private TextView txtAccount;
	private WheelView accountWheel;
	private String[] accountNos;
	private boolean isLoading;
	private OnHideLoadingListener onHideLoadingListener;
	private View commonChangeAccountPopupView;
	private String funCode;

	/**
	 * Turns notifyData codes into updateData calls on the UI thread; -1 means "no code".
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			MTSHelper.hideWaitingStatus();
			if (what == -1) {
				updateData();
			} else {
				updateData(what);
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MTSHelper.context = this;
		MTSHelper.dialogListener = this;
		MTSHelper.processDialog = new ProgressDialog(this, R.style.MyProgressTheme);
		MTSHelper.processDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		if (getIntent() != null && getIntent().getStringExtra(CURRENT_ACCOUNT) != null) {
			currentAccountViewed = getIntent().getStringExtra(CURRENT_ACCOUNT);
		}
		initCallBack();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back on screen: this activity is again the one MTSHelper shows dialogs on
		MTSHelper.context = this;
		MTSHelper.dialogListener = this;
		onResumeInternal();
	}

	@Override
	protected void onDestroy() {
		MTSHelper.releaseActivity(this);
		super.onDestroy();
	}

	protected void onResumeInternal() {
	}

	/**
	 * Called after each setContentView: finds the common views of the layout.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		View back = findViewById(R.id.btn_back);
		if (back instanceof Button) {
			backButton = (Button) back;
		}
		if (back != null) {
			back.setOnClickListener(this);
		}
		mProgressBar = findViewById(R.id.layout_loading);
		View error = findViewById(R.id.mts_common_tvErrorInline);
		if (error instanceof TextView) {
			mTvErrorInline = (TextView) error;
		}
		View alert = findViewById(R.id.mts_common_tvAlert);
		if (alert instanceof TextView) {
			mTvAlert = (TextView) alert;
		}
		commonChangeAccountPopupView = findViewById(R.id.commonChangeAccountPopupView);
		headTitle = findViewById(R.id.navigationTitle);
		if (headTitle != null) {
			headTitle.setOnClickListener(this);
			View account = findViewById(R.id.txtAccountNavigation);
			if (account instanceof TextView) {
				txtAccount = (TextView) account;
				txtAccount.setText(getCurrentAccountViewed());
			}
		}
		View wheel = findViewById(R.id.account_picker);
		if (wheel instanceof WheelView) {
			initAccountWheel((WheelView) wheel);
		}
		if (commonChangeAccountPopupView != null) {
			commonChangeAccountPopupView.setVisibility(View.GONE);
		}
		View closePopup = findViewById(R.id.btnClose_account_popup);
		if (closePopup != null) {
			closePopup.setOnClickListener(this);
		}
		pinLayout = findViewById(R.id.pin_layout_root);
		if (pinLayout != null) {
			savePinCode = (ToggleButton) pinLayout.findViewById(R.id.orderConfirmSavePin);
			txtPinCode = (EditText) pinLayout.findViewById(R.id.orderConfirmPin);
			TF_AM_AI_CustomerInfoDTO customerInfo = AccountManager.getInstance().getCustomerInfo();
			if (customerInfo != null && savePinCode != null) {
				savePinCode.setVisibility(customerInfo.authType == 1 ? View.GONE : View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
			return;
		}
		if (v.getId() == R.id.btnClose_account_popup) {
			hideCommonChangeAccountPopup();
			return;
		}
		if (headTitle != null && v == headTitle) {
			showCommonChangeAccountPopup();
			return;
		}
		if (handleCommonPinIfNeed(v.getId())) {
			return;
		}
		onClickInternal(v);
	}

	/**
	 * Click on a view of the screen other than the back button and the common views.
	 */
	protected void onClickInternal(View v) {
	}

	private boolean handleCommonPinIfNeed(int id) {
		int[] checkId = getViewIdForCheckingPinIfNeed();
		if (checkId == null || txtPinCode == null) {
			return false;
		}
		for (int checkingId : checkId) {
			if (checkingId == id) {
				if (funCode != null) {
					boolean save = savePinCode != null && savePinCode.isChecked();
					AppConfig.getInstance().updatePassInfo(funCode, getCurrentAccountViewed(),
							new PassInfo(save ? txtPinCode.getText().toString() : "", save));
				}
				if (TextUtils.isEmpty(txtPinCode.getText().toString())) {
					showErrorInline(getString(R.string.ECI422));
					return true;
				}
				return false;
			}
		}
		return false;
	}

	protected int[] getViewIdForCheckingPinIfNeed() {
		return null;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}

	public String getFunCode() {
		return funCode;
	}

	protected void hideCommonChangeAccountPopup() {
		if (commonChangeAccountPopupView != null) {
			commonChangeAccountPopupView.setVisibility(View.GONE);
		}
		hideErrorInline();
	}

	protected void reloadDataByAccountType() {
	}

	/**
	 * The account wheel of the change-account pop-up: one row per account of AccountManager,
	 * starting on the account shown; turning it changes the account shown.
	 */
	private void initAccountWheel(WheelView wheel) {
		accountWheel = wheel;
		ArrayList<TF_AM_AI_AccountListResult2> accounts = AccountManager.getInstance().getAccountList();
		if (accounts == null) {
			accounts = new ArrayList<TF_AM_AI_AccountListResult2>();
		}
		accountNos = new String[accounts.size()];
		String[] labels = new String[accounts.size()];
		int pos = 0;
		for (int i = 0; i < accounts.size(); i++) {
			accountNos[i] = accounts.get(i).accountNo;
			labels[i] = accounts.get(i).accountNo + " - " + accounts.get(i).getCustomerName();
			if (accountNos[i] != null && accountNos[i].equals(getCurrentAccountViewed())) {
				pos = i;
			}
		}
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(this, labels));
		wheel.setCurrentItem(pos);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				if (accountNos != null && newValue >= 0 && newValue < accountNos.length
						&& !TextUtils.isEmpty(accountNos[newValue])) {
					setCurrentAccountViewed(accountNos[newValue]);
					if (txtAccount != null) {
						txtAccount.setText(accountNos[newValue]);
					}
					reloadDataByAccountType();
				}
			}
		});
	}

	/**
	 * Opens the change-account pop-up; the account shown now is kept for
	 * rollBackToPreviousAccount.
	 */
	protected void showCommonChangeAccountPopup() {
		previousAccountViewed = getCurrentAccountViewed();
		if (commonChangeAccountPopupView != null) {
			commonChangeAccountPopupView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Goes back to the account shown before the pop-up was opened (a choice the screen refuses).
	 */
	protected void rollBackToPreviousAccount() {
		if (previousAccountViewed == null) {
			return;
		}
		setCurrentAccountViewed(previousAccountViewed);
		if (txtAccount != null) {
			txtAccount.setText(previousAccountViewed);
		}
		if (accountWheel != null && accountNos != null) {
			for (int i = 0; i < accountNos.length; i++) {
				if (previousAccountViewed.equals(accountNos[i])) {
					accountWheel.setCurrentItem(i);
					break;
				}
			}
		}
	}

	public String getCurrentAccountViewed() {
		return currentAccountViewed == null ? AccountManager.getInstance().getDefaultAccountId()
				: currentAccountViewed;
	}

	public final void setCurrentAccountViewed(String currentAccountViewed) {
		this.currentAccountViewed = currentAccountViewed;
	}

	protected int accountType(String accountNo) {
		TF_AM_AI_AccountListResult2 accInfo = AccountManager.getInstance().getAccount(accountNo);
		return accInfo != null ? accInfo.accountType : -1;
	}

	// Data updates

	private void initCallBack() {
		if (callBackRequest == null) {
			callBackRequest = new MTSCallBack() {
				@Override
				public void notifyData(int what) {
					mHandler.sendEmptyMessage(what);
				}
			};
		}
	}

	public void notifyData() {
		initCallBack();
		callBackRequest.callBack();
	}

	public void notifyData(int what) {
		mHandler.sendEmptyMessage(what);
	}

	protected void updateData() {
		updateData(-1);
	}

	protected void updateData(int what) {
	}

	// Loading and errors

	protected void showLoadingIndicator() {
		isLoading = true;
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			MTSHelper.showWaitingStatus();
		}
	}

	protected void showLoadingIndicatorWithoutText() {
		isLoading = true;
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			MTSHelper.showWaitingDialog();
		}
	}

	public void hideLoadingIndicator() {
		isLoading = false;
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
		MTSHelper.hideWaitingStatus();
		if (onHideLoadingListener != null) {
			onHideLoadingListener.onHideLoading();
		}
	}

	/**
	 * Whether a request started with showLoadingIndicator is still running.
	 */
	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * false ends the loading state (a cancelled request): the loading view is hidden.
	 */
	public void setIsLoading(boolean loading) {
		if (loading) {
			showLoadingIndicator();
		} else {
			hideLoadingIndicator();
		}
	}

	public void setOnHideLoadingListener(OnHideLoadingListener listener) {
		onHideLoadingListener = listener;
	}

	protected void showErrorInline(String message) {
		if (mTvErrorInline != null) {
			mTvErrorInline.setVisibility(View.VISIBLE);
			mTvErrorInline.setText(message);
		}
	}

	protected void hideErrorInline() {
		if (mTvErrorInline != null) {
			mTvErrorInline.setVisibility(View.GONE);
		}
	}

	// Dialogs

	public Message buildMessage(int what, String title, String message, String btnText) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putString("btnText", btnText);
		bundle.putInt("numberOfButton", 1);
		Message msg = new Message();
		msg.what = what;
		msg.setData(bundle);
		return msg;
	}

	protected Message buildMessage(int what, String title, String message, String btnPosText,
			String btnNegText) {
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
		MTSDialog dialog = new MTSDialog(this);
		dialog.showDialog1Button(title, message, btnText);
		dialog.setListener(listener);
	}

	protected void showDialog(String title, String message, String btnPosText, String btnNegText,
			final MTSDialog.Listener listener) {
		MTSDialog dialog = new MTSDialog(this);
		dialog.showDialog2Button(title, message, btnPosText, btnNegText);
		dialog.setListener(listener);
	}

	protected void showDialog(Message msg, final MTSDialog.Listener listener) {
		Bundle bundle = msg.getData();
		if (bundle == null)
			return;
		if (bundle.getInt("numberOfButton") == 1) {
			showDialog(bundle.getString("title"), bundle.getString("message"),
					bundle.getString("btnText"), listener);
		} else {
			showDialog(bundle.getString("title"), bundle.getString("message"),
					bundle.getString("btnPosText"), bundle.getString("btnNegText"), listener);
		}
	}

	@Override
	public void show(ProgressDialog progressDialog) {
		if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void show(ProgressDialog progressDialog, int processContent) {
		if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.setContentView(processContent);
		}
	}

	// Keyboard

	public boolean hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return true;
	}

	public boolean hideSoftKeyBoardFocus() {
		View v = getCurrentFocus();
		return v == null || hideSoftKeyboard(v);
	}

	// Results between activities (request code 1, see MTSHelper.startActivity)

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			readResultDataFromFinishedActivity(data);
		}
	}

	public final Intent buildResult() {
		Intent resultIntent = getIntent();
		buildResultInternal(resultIntent);
		return resultIntent;
	}

	protected void readResultDataFromFinishedActivity(Intent resultIntent) {
	}

	protected void buildResultInternal(Intent resultIntent) {
	}

	/**
	 * The session was ended by the server or by an error: the data is cleared and the user goes
	 * back to login, after a message when there is one to show.
	 */
	public void forceLogout(final String message, final boolean closeApp) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(message)) {
					AccountManager.getInstance().clearSessionAndData();
					AccountManager.getInstance().forceLogout();
					return;
				}
				showDialog(getString(R.string.mts_warning), message, getString(R.string.ok),
						new MTSDialog.Listener() {
							@Override
							public void onClicked(int button) {
								AccountManager.getInstance().clearSessionAndData();
								AccountManager.getInstance().forceLogout();
							}
						});
			}
		});
	}
}

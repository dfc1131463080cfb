/*
 * Shows the customer's account details and lets the user edit phone, email and address. Each
 * resume asks AccountManager for customer info, passing callBackRequest, and updateData reads the
 * info cached in AccountManager to fill the views or blank them. The screen has a read-only mode,
 * with the edit bar shown and the three fields disabled, and an edit mode, with the action bar
 * shown and the fields enabled; delegate and broker accounts get no edit bar at all. Update checks
 * that the three fields are non-empty, sends them and reloads on success.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_UpdateAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class AccountInfoFragment extends MTSFragment {

	private TextView txtCustomerNo;// Số tài khoản
	private TextView txtCardID;// CMND
	private TextView txtCellphone;// Sđt đăng ký giao dịch
	private TextView txtPhoneReceiveSMS;// Sđt nhận tin nhắn
	private TextView txtMktName;// Tên môi giới
	private TextView txtFullName;// Họ tên khách hàng
	private TextView txtIssuePlace;// Nơi cấp CMND
	private TextView txtTradetePhone;// Điện thoại giao dịch
	private TextView txtTaxID;// Mã số thuế
	private TextView txtIssueDate;// Ngày cấp

	private EditText txtAddress;// Địa chỉ
	private EditText txtPhone;// Điện thoại liên hệ
	private EditText txtMail;// Email

	private Button btnEdit, btnRefresh, btnUpdate;

	private LinearLayout layoutEdit;
	private LinearLayout layoutAction;
	private View view;
	/**
	 * Values from the last load; refresh writes phone, email and address back into the fields, and
	 * accountID keeps the loaded customer number.
	 */
	String phone, address, accountID = "", email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_account_info, container,
				false);
		initView();
		return view;
	}

	private void initView() {
		txtCustomerNo = (TextView) view
				.findViewById(R.id.account_info_txt_customer_no);
		txtCardID = (TextView) view.findViewById(R.id.account_info_txt_passport);
		txtCellphone = (TextView) view
				.findViewById(R.id.account_info_txt_cell_phone);
		txtMail = (EditText) view.findViewById(R.id.account_info_txt_mail);
		txtPhoneReceiveSMS = (TextView) view
				.findViewById(R.id.account_info_txt_phone_receive);
		txtMktName = (TextView) view.findViewById(R.id.account_info_txt_MktName);
		txtFullName = (TextView) view
				.findViewById(R.id.account_info_txt_FullName);
		txtIssuePlace = (TextView) view
				.findViewById(R.id.account_info_txt_IssuePlace);
		txtAddress = (EditText) view.findViewById(R.id.account_info_txt_Address);
		txtPhone = (EditText) view.findViewById(R.id.account_info_txt_phone);
		txtTradetePhone = (TextView) view
				.findViewById(R.id.account_info_txt_TradetePhone);
		txtTaxID = (TextView) view.findViewById(R.id.account_info_txt_taxid);
		txtIssueDate = (TextView) view
				.findViewById(R.id.account_info_txt_issue_date);
		layoutAction = (LinearLayout) view
				.findViewById(R.id.account_info_layoutAction);

		layoutEdit = (LinearLayout) view
				.findViewById(R.id.account_info_layoutedit);
		btnRefresh = (Button) view.findViewById(R.id.account_info_btn_refresh);
		btnEdit = (Button) view.findViewById(R.id.account_info_btn_edit);
		// The fragment itself is the click listener for all three buttons.
		btnRefresh.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnUpdate = (Button) view.findViewById(R.id.account_info_btn_update);
		btnUpdate.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches again on every resume, not only after the first creation.
		loadAccountInfo();
	}
	
	@Override
	protected void updateData(int notifyId) {
		// Reads the info cached in AccountManager; notifyId is not used.
		TF_AM_AI_CustomerInfoDTO customerInfo = AccountManager.getInstance()
				.getCustomerInfo();
		if (customerInfo != null) {
			// Delegate and broker accounts hide the edit bar; other accounts are put back into
			// read-only mode.
			if (AccountManager.getInstance().checkDelegateAccountIsActive() == true ||
					AccountManager.getInstance().getIsBrokerAccount() == true) {
				layoutEdit.setVisibility(View.GONE);
			} else {
				reloadstatus();
			}

			// The snapshot fields are taken here alongside the views so refresh can restore
			// exactly what was last loaded.
			accountID = customerInfo.customerNo;
			txtCustomerNo.setText(customerInfo.customerNo);
			txtCardID.setText(customerInfo.cardID);
			txtCellphone.setText(customerInfo.cellPhone);
			email = customerInfo.email;
			txtMail.setText(customerInfo.email);
			txtPhoneReceiveSMS.setText(customerInfo.orderSMS);
			txtMktName.setText(customerInfo.mktName);
			txtFullName.setText(customerInfo.customerName);
			txtIssuePlace.setText(customerInfo.placeIssue);
			address = customerInfo.address;
			txtAddress.setText(customerInfo.address);
			phone = customerInfo.phone;
			txtPhone.setText(customerInfo.phone);
			// The trading phone field is always cleared, whatever the info holds.
			txtTradetePhone.setText("");
			txtTaxID.setText(customerInfo.taxCode);
			// A null issue date returns early, leaving the issue date view with its earlier text.
			if (customerInfo.cardIssue == null)
				return;
			txtIssueDate.setText(Utils.getStringFormatDateTime(
					customerInfo.cardIssue, ""));

		} else {

			// With no info loaded, every view is blanked, but the snapshots and the current mode
			// are left as they were.
			txtCustomerNo.setText("");
			txtCardID.setText("");
			txtCellphone.setText("");
			txtMail.setText("");
			txtPhoneReceiveSMS.setText("");
			txtMktName.setText("");
			txtFullName.setText("");
			txtIssuePlace.setText("");
			txtAddress.setText("");
			txtPhone.setText("");
			txtTradetePhone.setText("");
			txtTaxID.setText("");
			txtIssueDate.setText("");
		}

	}

	private void loadAccountInfo() {
		// A broker with no default account asks with an empty id; otherwise the default account id
		// is sent, which may be null for a non-broker account.
		if (AccountManager.getInstance().getIsBrokerAccount() == true
				&& AccountManager.getInstance().getDefaultAccountId() == null)
			AccountManager.getInstance().getCustomerInfo("", callBackRequest);
		else
			AccountManager.getInstance().getCustomerInfo(
					AccountManager.getInstance().getDefaultAccountId(),
					callBackRequest);
	}

	public void reloadstatus() {
		// Read-only mode: edit bar shown, action bar hidden, the three editable fields disabled.
		layoutEdit.setVisibility(View.VISIBLE);
		layoutAction.setVisibility(View.GONE);
		txtPhone.setEnabled(false);
		txtMail.setEnabled(false);
		txtAddress.setEnabled(false);
	}

	@Override
	protected void onClickInternal(View v) {
		new EditAccountInfoFragment();
		// Refresh throws away edits by writing the last loaded values back.
		if (v.getId() == R.id.account_info_btn_refresh) {
			txtPhone.setText(phone);
			txtMail.setText(email);
			txtAddress.setText(address);
		} else if (v.getId() == R.id.account_info_btn_update) {
			// Checks run phone, then email, then address; the first empty one shows its error and
			// nothing is sent, e.g. phone 0901 with an empty email gets the email error.
			if (txtPhone.getText().toString().equals("")) {
				MTSHelper.showDialogError(getActivity(),
						R.string.account_infor_phone_not_empty);
			} else {
				if (txtMail.getText().toString().equals("")) {
					MTSHelper.showDialogError(getActivity(),
							R.string.account_infor_mail_not_empty);
				} else {
					if (txtAddress.getText().toString().equals("")) {
						MTSHelper.showDialogError(getActivity(),
								R.string.account_infor_address_not_empty);
					} else {
						// The cell phone sent is the registered number from its read-only view,
						// not an edited value.
						AccountManager
								.getInstance()
								.updateInforAccount(
										txtPhone.getText().toString(),
										txtCellphone.getText().toString(),
										txtMail.getText().toString(),
										txtAddress.getText().toString(),
										new APICallBack<FO_UF_CA_UpdateAccountResponse>() {

											@Override
											public void onSuccess(
													FO_UF_CA_UpdateAccountResponse data) {

												// On success, the info is reloaded so the screen and
												// the snapshots match the server. A response with an
												// error shows the server's message.
												if (!data.hasError())
													loadAccountInfo();
												else
													MTSHelper.showMessage(data.getErrorString());
											}

											@Override
											public void onFailed(
													Throwable throwable) {
												// A failed call shows the throwable's text as the
												// message.
												MTSHelper.showMessage(throwable
														.toString());
											}
										});
					}
				}
			}
		} else if (v.getId() == btnEdit.getId()) {
			// Edit mode is the reverse of reloadstatus: the action bar is shown and the three
			// fields are enabled.
			layoutEdit.setVisibility(View.GONE);
			layoutAction.setVisibility(View.VISIBLE);
			txtPhone.setEnabled(true);
			txtMail.setEnabled(true);
			txtAddress.setEnabled(true);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_ACCOUNT_INFO;
	}
	
}

/*
 * A fragment screen where the user enters how many units to register for one rights entry,
 * received in the arguments under "RightInfoDTOSelected". It shows that entry in a list along with
 * its available volume and price, formats the typed volume as it is entered and keeps the payment
 * total updated. Continue checks that the volume is not empty, not zero and not above the
 * available volume. It then builds a registration request and an extras object and opens the
 * confirm fragment with both. The customer name and account are requested from AccountManager on
 * every resume, and updateData fills them in from the cached customer info.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationRequestExtras;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RightInformationInfoRegisterActivity extends MTSFragment {

	private Button btnContinue;
	private Button btnReset;
	private TextView txtCustomerName;
	private TextView txtCustomerID;
	private View view;

	/**
	 * Holds only the selected entry. The list adapter displays it, and it is passed on to the
	 * confirm screen inside the extras.
	 */
	ArrayList<FO_UF_RIR_GetRightInfoDTO> dataList;

	ListView lvRightStockInfor;

	RightInformationInfoDetailAdapter adapterInforDetail;
	TextView tvBuyVolume;
	TextView tvCash;
	TextView tvSumPayment;
	EditText tvOrderBuy;

	String customerName;
	/**
	 * Its price drives the payment total, and its compUnitNew is the upper limit on the volume the
	 * user may enter.
	 */
	FO_UF_RIR_GetRightInfoDTO selectedDto;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fo_uf_rir_right_information_register_layout, container, false);
		initViews();
		return view;
	}

	private void initViews() {
		btnContinue = (Button) view.findViewById(R.id.action_cont_res_btnCont);
		btnReset = (Button) view.findViewById(R.id.action_cont_res_btnReset);
		txtCustomerName = (TextView) view.findViewById(R.id.fo_uf_rir_right_info_register_customerName);
		txtCustomerID = (TextView) view.findViewById(R.id.fo_uf_rir_right_info_register_customerID);
		txtPinCode = (EditText) view.findViewById(R.id.orderConfirmPin);

		lvRightStockInfor = (ListView) view.findViewById(R.id.fo_uf_rir_info_stock_listview);
		tvBuyVolume = (TextView) view.findViewById(R.id.tvBuyVolume);
		tvCash = (TextView) view.findViewById(R.id.tvCash);
		tvSumPayment = (TextView) view.findViewById(R.id.tvSumPayment);
		tvOrderBuy = (EditText) view.findViewById(R.id.tvOrderBuy);

		// Must run after all views are found, because initListener may call loaddata, which writes
		// into them.
		initListener();
	}

	private void initListener() {

		Bundle extra = getArguments();
		// Without arguments, dataList and selectedDto stay unset and no entry is shown.
		if (extra != null) {
			selectedDto = (FO_UF_RIR_GetRightInfoDTO) extra.getSerializable("RightInfoDTOSelected");
			dataList = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
			dataList.add(selectedDto);
			loaddata();
		}

		btnContinue.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		tvOrderBuy.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The listener is detached while the text is rewritten, so the setText below does
				// not fire afterTextChanged again recursively; it is reattached at the end.
				tvOrderBuy.removeTextChangedListener(this);
				try {
					long value = Utils.parseLong(s.toString());
					// Only positive values are reformatted, and the cursor is then moved to the
					// end. Empty or zero input is left exactly as typed.
					if (value > 0) {
						tvOrderBuy.setText(Utils.formatValueInput(value));
						tvOrderBuy.setSelection(tvOrderBuy.getText().length());
					}
					// The total is the typed volume times the unit price. For example, 1,000 units
					// at 10,000 gives 10,000,000.
					double total = Utils.convertFromString(tvOrderBuy.getText().toString()) * selectedDto.price;
					tvSumPayment.setText(Utils.formatStockPriceWithDongUnit(total));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				tvOrderBuy.addTextChangedListener(this);
			}
		});
	}

	/**
	 * Shared by first load and the Reset button: it rebinds the list, restores volume and price,
	 * sets the total to "0" and clears the input.
	 */
	public void loaddata() {

		adapterInforDetail = new RightInformationInfoDetailAdapter(dataList);
		lvRightStockInfor.setAdapter(adapterInforDetail);

		if (selectedDto != null) {
			tvBuyVolume.setText(Utils.formatAsStockVolume(selectedDto.compUnitNew));
			tvCash.setText(Utils.formatStockPriceWithDongUnit(selectedDto.price));
			tvSumPayment.setText("0");
			tvOrderBuy.setText("");
		}
	}

	public void setData() {
		TF_AM_AI_CustomerInfoDTO custoerInfoData = AccountManager.getInstance().getCustomerInfo();
		// With no cached customer info, the name and account fields keep their current text.
		if (null == custoerInfoData)
			return;
		customerName = custoerInfoData.customerName;
		txtCustomerName.setText(customerName);
		txtCustomerID.setText(AccountManager.getInstance().getDefaultAccountId());
	}

	private void loadAccountInfo() {
		String defaulAccount = AccountManager.getInstance().getDefaultAccountId();
		AccountManager.getInstance().getCustomerInfo(defaulAccount, callBackRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The account info is requested again on each resume, so the header reflects the current
		// default account.
		loadAccountInfo();
	}

	@Override
	protected void updateData(int key) {
		setData();
	}

	@Override
	public void onClickInternal(View v) {

		int id = v.getId();

		// Any inline error from an earlier click is cleared before the new click is handled.
		hideErrorInline();
		if (id == btnReset.getId()) {
			loaddata();
		}

		if (id == btnContinue.getId()) {
			// An empty input shows ECI003 both inline and in a dialog, and stops here.
			if (tvOrderBuy.getText().toString().equals("")) {
				String ECI003 = getString(R.string.ECI003);
				showErrorInline(ECI003);
				MTSHelper.showDialogError(getActivity(), ECI003);
				return;
			}

			long usedVolum = Utils.parseLong(tvOrderBuy.getText().toString());
			
			// A volume of zero is rejected with ECI352.
			if (usedVolum == 0){
				String ECI352 = getString(R.string.ECI352);
				showErrorInline(ECI352);
				MTSHelper.showDialogError(getActivity(), ECI352);
				return;
			}
			
			
			// Only volumes above the available units are rejected with ECI302; entering exactly
			// compUnitNew is allowed.
			if (usedVolum > selectedDto.compUnitNew) {
				String ECI302 = getString(R.string.ECI302);
				showErrorInline(ECI302);
				MTSHelper.showDialogError(getActivity(), ECI302);
				return;
			}

			FO_UF_RIR_NewRightInfoRegistrationRequest requestParam = new FO_UF_RIR_NewRightInfoRegistrationRequest();
			requestParam.accountNo = selectedDto.accountNo;
			requestParam.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();

			requestParam.symbol = selectedDto.symbol;
			requestParam.volume = (int) usedVolum;
			requestParam.price = (long) selectedDto.price;
			requestParam.rightType = 0;
			// The OTP type is looked up per account for "UF_RIR". The confirm screen reads it to
			// decide whether the pin entry is shown.
			int otpType = AccountManager.getInstance().getOtpType(selectedDto.accountNo, "UF_RIR");
			requestParam.otpType = otpType;
			requestParam.camasId = selectedDto.camasId;
			requestParam.id = 0;
			requestParam.compUnitNew = selectedDto.compUnitNew;
			// The cast truncates the price to a long before it is multiplied, so the total is
			// computed in long arithmetic. For example, 10,000.0 × 500 gives 5,000,000.
			requestParam.total = (long) selectedDto.price * requestParam.volume;
			
			FO_UF_RIR_NewRightInfoRegistrationRequestExtras requestParamExtras = new FO_UF_RIR_NewRightInfoRegistrationRequestExtras();
			requestParamExtras.CustomerName = customerName;
			requestParamExtras.dataDto = dataList;

			Bundle bundle = new Bundle();
			// These two keys must match the ones the confirm fragment reads in its onCreateView.
			bundle.putSerializable("RequestParam", requestParam);
			bundle.putSerializable("RequestParamExtra", requestParamExtras);

			RightInformationInfoRegisterConfirmFragment fragment = new RightInformationInfoRegisterConfirmFragment();
			fragment.setArguments(bundle);
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_RIGHT_INFORMATION_REG;
	}

}

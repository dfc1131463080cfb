/*
 * Shows the details of one right record, which arrives as a Serializable intent extra under
 * "RightInfoDTOSelected". onCreate sets the layout and then initView, which looks up the text
 * views and fills them from the record. If there are no extras, the views keep their layout text.
 * The back button, routed through onClickInternal, closes the screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import vn.brinotia.bvsc.mts.R;

/**
 * RightInformation Detail activity
 *
 * 
 */
public class RightInformationInfoDetailActivity extends MTSActivity {
	
	/**
	 * These views are looked up once in initView and written only when the intent carries extras.
	 */
	private TextView fo_uf_rir_detail_lastRegisterDate;
	private TextView fo_uf_rir_detail_stockCode;
	private TextView fo_uf_rir_detail_stockRate;
	private TextView fo_uf_rir_detail_transferTime;
	private TextView fo_uf_rir_detail_stockType;
	private TextView fo_uf_rir_detail_price;
	private TextView fo_uf_rir_detail_cash;
	private TextView fo_uf_rir_detail_chargeTime;
	private TextView txtStockName;
	private Button btnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById can only find views once
		// the layout is inflated.
		setContentView(R.layout.fo_uf_rir_right_information_info_detail_layout);
		initView();
	}
	
	@SuppressWarnings("deprecation")
	private void initView() {
		//control
		btnBack = (Button) findViewById(R.id.fo_uf_rir_right_info_detail_btnBack);
		txtStockName = (TextView) findViewById(R.id.fo_uf_rir_right_info_detail_stockName);
		fo_uf_rir_detail_lastRegisterDate = (TextView) findViewById(R.id.fo_uf_rir_detail_lastRegisterDate);
		fo_uf_rir_detail_stockRate = (TextView) findViewById(R.id.fo_uf_rir_detail_stockRate);
		fo_uf_rir_detail_transferTime = (TextView) findViewById(R.id.fo_uf_rir_detail_transferTime);
		fo_uf_rir_detail_stockType = (TextView) findViewById(R.id.fo_uf_rir_detail_stockType);
		fo_uf_rir_detail_stockCode = (TextView) findViewById(R.id.fo_uf_rir_detail_stockCode);
		fo_uf_rir_detail_price = (TextView) findViewById(R.id.fo_uf_rir_detail_price);
		fo_uf_rir_detail_cash = (TextView) findViewById(R.id.fo_uf_rir_detail_cash);
		fo_uf_rir_detail_chargeTime = (TextView) findViewById(R.id.fo_uf_rir_detail_chargeTime);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// When extras exist, this key is assumed to hold a record, and its fields are read
			// without a null check.
			FO_UF_RIR_GetRightInfoDTO rightInfoTO = (FO_UF_RIR_GetRightInfoDTO)extras.getSerializable("RightInfoDTOSelected");
			// newShareCode appears both in the title and in the stock code field below.
			txtStockName.setText(rightInfoTO.newShareCode);
			fo_uf_rir_detail_lastRegisterDate.setText(Utils.getStringFormatDateTime(rightInfoTO.closeDate,""));
			fo_uf_rir_detail_stockRate.setText(rightInfoTO.ownRate);
			// The transfer range is written only when both ends are present, as "from-to".
			// Otherwise the field keeps its layout text.
			if(rightInfoTO.transferFromDate != null && rightInfoTO.transferToDate != null) {
				fo_uf_rir_detail_transferTime.setText(Utils.getStringFormatDateTime(rightInfoTO.transferFromDate,"")
						+ "-" + Utils.getStringFormatDateTime(rightInfoTO.transferToDate,""));
			}
			// stockType is compared with a localized string resource and picks one of two labels.
			// stockType must be non-null for equals to be called.
			if(rightInfoTO.stockType.equals(getString(R.string.money_stockType)))
				fo_uf_rir_detail_stockType.setText(getString(R.string.money_stockType001));
			else
				fo_uf_rir_detail_stockType.setText(getString(R.string.money_stockType001else));
			
			fo_uf_rir_detail_stockCode.setText(rightInfoTO.newShareCode);
			// basicPrice fills the price field, and price fills the cash field.
			fo_uf_rir_detail_price.setText(Utils.formatAsStockVolume(rightInfoTO.basicPrice));
			fo_uf_rir_detail_cash.setText(Utils.formatAsStockVolume(rightInfoTO.price));
			// Like the transfer range, the deposit range needs both dates and is joined with "-".
			if(rightInfoTO.depositFromDate != null && rightInfoTO.depositToDate != null) {
				fo_uf_rir_detail_chargeTime.setText(Utils.getStringFormatDateTime(rightInfoTO.depositFromDate,"")
					+ "-" + Utils.getStringFormatDateTime(rightInfoTO.depositToDate,""));
			}
		}
		
		//Set listener
		btnBack.setOnClickListener(this);
		
	}

	@Override
	public void onClickInternal(View view) {
		int viewId = view.getId();
		// Only the back button is handled here, and it finishes the activity.
		if(viewId == R.id.fo_uf_rir_right_info_detail_btnBack){
			finish();
		}
	}
}

/*
 * Shows a form for posting a new advertisement: the user types a stock symbol, steps through side,
 * lot type and price type with arrow buttons, and enters volume, price, partner and contact.
 * onCreateView inflates the layout and calls initView, which wires the widgets and installs a text
 * watcher on the symbol box. When the typed text matches a known symbol, setupStockInfo fills the
 * shared fields market, celingPrice and floorPrice. The accept click reads those fields to check
 * the volume and the price, builds a FO_TF_OE_PA_New_AdvertisingRequest and opens
 * AdvertisingNewConfirmFragment with it.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_New_AdvertisingRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellViewAutocompleteAdapter;

import java.util.ArrayList;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class AdvertisingNewFragment extends MTSFragment {
	private View view;
	private EditText etVolume;
	private EditText etPrice;
	private TextView etStockInfo1;
	private TextView etStockInfo2;
	private EditText etPartner;
	private EditText etContactInfo;
	private AutoCompleteTextView etSymbol;
	private TF_OE_StockInfo stockInfoModel;
	private TF_MI_StaticStockDataDto stockInfoStatic;
	private Button btnAccept;
	private Button btnCancel;
	/**
	 * The order of entries in these three lists matters, because the accept handler turns the
	 * selected gallery position into a request code, not the item text.
	 */
	private ArrayList<String> lstOrderType = new ArrayList<String>();
	private ArrayList<String> lstLotType = new ArrayList<String>();
	private ArrayList<String> lstPriceType = new ArrayList<String>();
	private Gallery galleryOrderType;
	private Gallery galleryLotType;
	private Gallery galleryPriceType;
	private ArrayList<String> allSymbols;
	/**
	 * Ceiling and floor are in the units of the price box, 1000 times the stock info values, and
	 * are 0 until a symbol is loaded.
	 */
	private long celingPrice;
	private long floorPrice;
	/**
	 * Market code of the loaded symbol. The minimum volume check reads "O", "N" and "U" as HSX,
	 * HNX and UPCOM; the value is empty while no symbol matches.
	 */
	private String market = "";

	public AdvertisingNewFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView reads every widget from this view, so the view must be assigned before initView
		// is called.
		this.view = inflater.inflate(R.layout.tf_oe_pa_new_fragment, container, false);
		initView();
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change can arrive before initView has looked up the galleries, so
		// padding is only set once all three exist.
		if (galleryLotType != null && galleryPriceType != null && galleryOrderType != null) {
			// Landscape gives each gallery 50 pixels of left and right padding; portrait removes
			// it.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				galleryOrderType.setPadding(50, 0, 50, 0);
				galleryLotType.setPadding(50, 0, 50, 0);
				galleryPriceType.setPadding(50, 0, 50, 0);
			} else {
				galleryOrderType.setPadding(0, 0, 0, 0);
				galleryLotType.setPadding(0, 0, 0, 0);
				galleryPriceType.setPadding(0, 0, 0, 0);
			}
		}
	}

	private void initView() {
		this.etSymbol = (AutoCompleteTextView) view.findViewById(R.id.tf_oe_pa_new_symbol);
		this.etStockInfo1 = (EditText) view.findViewById(R.id.tf_oe_pa_stockInfo1);
		this.etStockInfo2 = (EditText) view.findViewById(R.id.tf_oe_pa_stockInfo2);
		this.etVolume = (EditText) view.findViewById(R.id.tf_oe_pa_new_volume);
		this.etPrice = (EditText) view.findViewById(R.id.tf_oe_pa_new_price);
		this.etPartner = (EditText) view.findViewById(R.id.tf_oe_pa_new_partner);
		this.etContactInfo = (EditText) view.findViewById(R.id.tf_oe_pa_new_contactInfo);

		this.galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery2);
		this.galleryLotType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery3);
		this.galleryPriceType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery4);

		try {
			// If the symbol lookup throws, the list is empty, so the autocomplete offers nothing
			// and the watcher never loads stock info.
			allSymbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			allSymbols = new ArrayList<String>();
		}
		TF_OE_BuySellViewAutocompleteAdapter stockAdapter = new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context, R.layout.tf_oe_buy_sell_auto_complete_cell, allSymbols);
		this.etSymbol.setAdapter(stockAdapter);
		this.etSymbol.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Stock info is loaded only once the typed text exactly matches a known symbol;
				// any other input clears the market and limits of the previous symbol.
				market = "";
				celingPrice = 0;
				floorPrice = 0;
				// This match is case-sensitive against the list, so text typed in a different case
				// than the stored symbols loads nothing.
				if (allSymbols.contains(s.toString())) {
					setupStockInfo(etSymbol.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The lists are fields that outlive the view, so clearing them stops a second onCreateView
		// on the same instance from doubling the entries.
		lstOrderType.clear();
		lstOrderType.add(getString(R.string.mts_buy));
		lstOrderType.add(getString(R.string.mts_sell));
		TF_OE_BuySellAdapter orderTypeAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstOrderType);
		this.galleryOrderType.setAdapter(orderTypeAdapter);

		lstLotType.clear();
		lstLotType.add(getString(R.string.tf_oe_pa_lot_large));
		lstLotType.add(getString(R.string.tf_oe_pa_lot_odd));
		lstLotType.add(getString(R.string.tf_oe_pa_lot_medium));
		TF_OE_BuySellAdapter lotTypeAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstLotType);
		this.galleryLotType.setAdapter(lotTypeAdapter);

		lstPriceType.clear();
		lstPriceType.add(getString(R.string.tf_oe_pa_new_priceTypeKnow));
		lstPriceType.add(getString(R.string.tf_oe_pa_new_priceTypeUnKnown));
		TF_OE_BuySellAdapter priceTypeAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstPriceType);
		this.galleryPriceType.setAdapter(priceTypeAdapter);

		this.btnAccept = (Button) this.view.findViewById(R.id.action_cont_res_btnCont);
		this.btnCancel = (Button) this.view.findViewById(R.id.action_cont_res_btnReset);

		Utils.autoFormatNumber(this.etVolume);
		Utils.autoFormatNumber(this.etPrice);

		this.btnAccept.setOnClickListener(this);
		this.btnCancel.setOnClickListener(this);

		// Arrow button pairs 2, 3 and 4 step the order type, lot type and price type galleries,
		// handled in onClickInternal.
		this.view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(this);
		this.view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(this);
		this.view.findViewById(R.id.mts_common_combo_btnLeft3).setOnClickListener(this);
		this.view.findViewById(R.id.mts_common_combo_btnRight3).setOnClickListener(this);
		this.view.findViewById(R.id.mts_common_combo_btnLeft4).setOnClickListener(this);
		this.view.findViewById(R.id.mts_common_combo_btnRight4).setOnClickListener(this);
	}

	private void setupStockInfo(String symbol) {
		if (symbol != null) {
			// Uppercasing uses the default locale, then the symbol is checked against the list
			// again before any data is fetched.
			symbol = symbol.toUpperCase(Locale.getDefault());
		}
		if (allSymbols.contains(symbol)) {
			stockInfoModel = StockDataManager.getInstance().transformToStockInfo(symbol);
			stockInfoStatic = StockDataManager.getInstance().getStaticStockData(symbol);
			// Live stock data is preferred over static data for market and limits; if both are
			// null, the market and limits stay as they were before this call.
			if (stockInfoModel != null) {
				market = stockInfoModel.market;
				etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoModel.priorClose + " " + getString(R.string.mts_trading_order_floor) + " : " + stockInfoModel.floorPrice + " " + getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoModel.ceilingPrice);
				// For example, a ceiling of 25.5 becomes 25500; rounding keeps float error from
				// making it one less.
				celingPrice = Math.round(stockInfoModel.ceilingPrice * 1000);
				floorPrice = Math.round(stockInfoModel.floorPrice * 1000);
			} else if (stockInfoStatic != null) {
				market = stockInfoStatic.market;
				etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoStatic.priorClosePrice + " " + getString(R.string.mts_trading_order_floor) + " : " + stockInfoStatic.floor + " " + getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoStatic.ceiling);
				celingPrice = Math.round(stockInfoStatic.ceiling * 1000);
				floorPrice = Math.round(stockInfoStatic.floor * 1000);
			}
			// The security name always comes from static data, even when the live model supplied
			// the prices.
			if (stockInfoStatic != null) {
				etStockInfo2.setText(stockInfoStatic.securityName);
			}
		}
	}

	@Override
	protected void onClickInternal(View v) {
		final int id = v.getId();
		// Each click clears any inline error first, so a stale message never stays beside a new
		// action.
		hideErrorInline();
		// Each arrow moves the selection by one and stops at the ends. For example, with three lot
		// types at position 2, the right arrow does nothing, and at position 0 the left arrow does
		// nothing.
		if (id == R.id.mts_common_combo_btnLeft2 && this.galleryOrderType.getSelectedItemPosition() - 1 >= 0) {
			this.galleryOrderType.setSelection(this.galleryOrderType.getSelectedItemPosition() - 1);
		}
		if (id == R.id.mts_common_combo_btnRight2 && lstOrderType.size() > this.galleryOrderType.getSelectedItemPosition() + 1) {
			this.galleryOrderType.setSelection(this.galleryOrderType.getSelectedItemPosition() + 1);
		}
		if (id == R.id.mts_common_combo_btnLeft3 && this.galleryLotType.getSelectedItemPosition() - 1 >= 0) {
			this.galleryLotType.setSelection(this.galleryLotType.getSelectedItemPosition() - 1);
		}
		if (id == R.id.mts_common_combo_btnRight3 && lstLotType.size() > this.galleryLotType.getSelectedItemPosition() + 1) {
			this.galleryLotType.setSelection(this.galleryLotType.getSelectedItemPosition() + 1);
		}
		if (id == R.id.mts_common_combo_btnLeft4 && this.galleryPriceType.getSelectedItemPosition() - 1 >= 0) {
			this.galleryPriceType.setSelection(this.galleryPriceType.getSelectedItemPosition() - 1);
		}
		if (id == R.id.mts_common_combo_btnRight4 && lstPriceType.size() > this.galleryPriceType.getSelectedItemPosition() + 1) {
			this.galleryPriceType.setSelection(this.galleryPriceType.getSelectedItemPosition() + 1);
		}
		if (id == btnAccept.getId()) {
			final String symbol = this.etSymbol.getText().toString();
			// A blank result means the symbol passed; any other text is shown in a dialog and the
			// click ends.
			String message = Utils.validateSymbol(symbol);
			if (!message.equals("")) {
				MTSHelper.showErrorDialog(message, MTSHelper.getString(R.string.notice_message));
				return;
			} else {
				FO_TF_OE_PA_New_AdvertisingRequest requestParams = new FO_TF_OE_PA_New_AdvertisingRequest();
				requestParams.symbol = symbol;
				// Position 0 of the order type list is the buy entry, so it maps to "B"; any other
				// position maps to "S".
				requestParams.side = this.galleryOrderType.getSelectedItemPosition() == 0 ? "B" : "S";
				// The first price type entry, the known price, sends 1, and the second sends 0.
				requestParams.priceType = this.galleryPriceType.getSelectedItemPosition() == 0 ? 1 : 0;
				requestParams.price = (int) Utils.parseLong(this.etPrice.getText().toString());
				// Lot codes start at 1: large is 1, odd is 2 and medium is 3, the same numbers the
				// status list turns back into names.
				requestParams.lotNumber = this.galleryLotType.getSelectedItemPosition() + 1;
				long iVolume = Utils.parseLong(this.etVolume.getText().toString());

				// Each minimum volume comes from the API config under its key, with 20000, 5000
				// and 0 passed alongside the HSX, HNX and UPCOM keys.
				int iMinVolHSX = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("MinVolumeTF_OE_PA_HSX", 20000);
				int iMinVolHNX = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("MinVolumeTF_OE_PA_HNX", 5000);
				int iMinVolUPCOM = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("MinVolumeTF_OE_PA_UPCOM", 0);

				// Only a loaded market is checked here; with an empty market no minimum applies.
				// For example, 10000 shares on "O" with a minimum of 20000 shows the HSX error and
				// stops.
				if (market.equals("O") && iVolume < iMinVolHSX) {
					Utils.showErrorMessage(MTSHelper.getString(R.string.pt_error_min_vol).replace("{0}", "" + iMinVolHSX).replace("{1}", "HSX"));
					return;
				} else if (market.equals("N") && iVolume < iMinVolHNX) {
					Utils.showErrorMessage(MTSHelper.getString(R.string.pt_error_min_vol).replace("{0}", "" + iMinVolHNX).replace("{1}", "HNX"));
					return;
				} else if (market.equals("U") && iVolume < iMinVolUPCOM) {
					Utils.showErrorMessage(MTSHelper.getString(R.string.pt_error_min_vol).replace("{0}", "" + iMinVolUPCOM).replace("{1}", "UPCOM"));
					return;
				}

				requestParams.market = market;

				requestParams.contractInfo = etContactInfo.getText().toString();
				requestParams.secpartner = etPartner.getText().toString();
				// The volume is parsed again and cast to int. A zero from the cast or from empty
				// input trips the ECI007 check below.
				requestParams.volume = (int) Utils.parseLong(etVolume.getText().toString());
				// The checks below all run in order and each failure overwrites the message, so
				// the last failing check is the one shown. For example, an empty partner together
				// with a price above the ceiling shows ECI008.
				message = "";
				if (requestParams.symbol.equals("")) {
					message = getString(R.string.ECI002);
				}

				if (requestParams.volume == 0) {
					message = getString(R.string.ECI007);
				}

				if (requestParams.price == 0) {
					message = getString(R.string.ECI006);
				}
				if (requestParams.secpartner.trim().length() == 0) {
					message = MTSHelper.getString(R.string.PA_Validate_parner);
				}

				if (requestParams.contractInfo.trim().length() == 0) {
					message = MTSHelper.getString(R.string.PA_Validate_contact);
				}
				// The price is compared in price-box units. A ceiling of 25.5 is stored as 25500,
				// so 26000 gives ECI008. With no symbol loaded both limits are 0, so any positive
				// price gives ECI008.
				long price = Utils.parseLong(this.etPrice.getText().toString());
				if (price > celingPrice) {
					message = MTSHelper.getString(R.string.ECI008);
				}
				if (price < floorPrice) {
					message = MTSHelper.getString(R.string.ECI009);
				}
				// A failure is shown both inline and as a message, and no request is sent.
				if (!message.equals("")) {
					this.showErrorInline(message);
					Utils.showErrorMessage(message);
					return;
				} else {
					AdvertisingNewConfirmFragment transactionStatusFragment = new AdvertisingNewConfirmFragment();
					Bundle data = new Bundle();
					// The whole request goes to the confirm screen as one serializable value under
					// the key "RequestParams".
					data.putSerializable("RequestParams", requestParams);
					transactionStatusFragment.setArguments(data);
					// The confirm screen is pushed with back navigation, so returning lands on
					// this form with its inputs.
					transactionStatusFragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(transactionStatusFragment, true);
				}
			}
		}
		if (id == btnCancel.getId()) {
			// Only the symbol, volume and price are cleared; partner and contact keep their text.
			// Clearing the symbol fires the watcher, which resets the market and both limits.
			this.etSymbol.setText("");
			this.etVolume.setText("");
			this.etPrice.setText("");
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_PA_NEW;
	}
}

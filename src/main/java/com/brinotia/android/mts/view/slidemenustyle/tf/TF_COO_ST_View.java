package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRes2;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_NewOrderResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

/**
 * Stop-loss / take-profit order (ST): sells a holding when its price falls to the stop-loss or
 * rises to the take-profit trigger, both set as percents of the average cost price (a buy ST
 * order, edited or copied, keeps its side). The trigger prices are worked out by the server as the
 * percents change. In edit state it changes the order given by setEditDto; with buy-plus it starts
 * a new order from it.
 */
public class TF_COO_ST_View extends TF_COO_DatedOrderView {
	private static final int LOAD_AVG_PRICE = 1;
	private static final int LOAD_TRIGGER_PRICE = 2;
	/** The triggers are given as percents of the average price. */
	private static final int TRIGGER_PRICE_TYPE_PERCENT = 1;

	private boolean mIsBuyPlus;
	private TextView tvAvgPrice, tvStopLossTrigger, tvTakeProfitTrigger;
	private EditText etStopLossPercent, etTakeProfitPercent;
	private double avgPrice;
	private FO_TF_COO_ST_GetTriggerPriceRes2 triggerPrice;

	public void setIsBuyPlus(boolean isBuyPlus) {
		mIsBuyPlus = isBuyPlus;
	}

	/** The side of the order edited or copied; a new order sells. */
	private String side() {
		return orderInfo != null && "B".equals(orderInfo.side) ? "B" : "S";
	}

	@Override
	protected boolean isChange() {
		return mIsEditState && !mIsBuyPlus && orderInfo != null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tf_coo_st_view;
	}

	@Override
	protected int getTitleId() {
		return R.string.COO_OderInfo_CooType_ST;
	}

	@Override
	protected void initOrderViews() {
		tvAvgPrice = (TextView) view.findViewById(R.id.tv_avg_price_tf_coo_st);
		etStopLossPercent = (EditText) view.findViewById(R.id.edt_stop_loss_percent_tf_coo_st);
		etTakeProfitPercent = (EditText) view.findViewById(R.id.edt_take_profit_percent_tf_coo_st);
		tvStopLossTrigger = (TextView) view.findViewById(R.id.tv_stop_loss_trigger_tf_coo_st);
		tvTakeProfitTrigger = (TextView) view.findViewById(R.id.tv_take_profit_trigger_tf_coo_st);
		if (orderInfo != null) {
			etStopLossPercent.setText(String.valueOf(orderInfo.stopLossPer));
			etTakeProfitPercent.setText(String.valueOf(orderInfo.takeProfitPer));
		}
		AfterTextChanged percentWatcher = new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				loadTriggerPrice();
			}
		};
		etStopLossPercent.addTextChangedListener(percentWatcher);
		etTakeProfitPercent.addTextChangedListener(percentWatcher);
	}

	@Override
	protected void onSymbolOrAccountChanged() {
		String symbol = etSymbol.getText().toString().trim();
		String accountNo = selectedAccount();
		triggerPrice = null;
		if (symbol.length() > 0 && accountNo.length() > 0) {
			TradingManager.getInstance().FO_TF_COO_ST_GetAvgPrice(symbol, accountNo, callBackRequest.key(LOAD_AVG_PRICE));
		}
	}

	private void loadTriggerPrice() {
		triggerPrice = null;
		String symbol = etSymbol.getText().toString().trim();
		if (symbol.length() == 0 || avgPrice <= 0) {
			return;
		}
		FO_TF_COO_ST_GetTriggerPriceRequest request = new FO_TF_COO_ST_GetTriggerPriceRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = selectedAccount();
		request.symbol = symbol;
		request.avgPrice = (long) avgPrice;
		request.stopLossPercent = Utils.parseDouble(etStopLossPercent.getText().toString());
		request.takeProfitPercent = Utils.parseDouble(etTakeProfitPercent.getText().toString());
		TradingManager.getInstance().FO_TF_COO_ST_GetTriggerPrice(request, callBackRequest.key(LOAD_TRIGGER_PRICE));
	}

	@Override
	protected void updateData(int key) {
		if (key == LOAD_AVG_PRICE) {
			avgPrice = TradingManager.getInstance().getAvgPrice();
			tvAvgPrice.setText(Utils.formatStockPrice(avgPrice));
			loadTriggerPrice();
		} else if (key == LOAD_TRIGGER_PRICE) {
			triggerPrice = TradingManager.getInstance().getTriggerPrice();
			if (triggerPrice != null) {
				tvStopLossTrigger.setText(Utils.formatStockPrice(triggerPrice.triggerLossPrice));
				tvTakeProfitTrigger.setText(Utils.formatStockPrice(triggerPrice.triggerProfitPrice));
			}
		} else {
			super.updateData(key);
		}
	}

	@Override
	protected void send(final String accountNo, final String symbol, final long volume, final int matchingType) {
		final double stopLossPercent = Utils.parseDouble(etStopLossPercent.getText().toString());
		final double takeProfitPercent = Utils.parseDouble(etTakeProfitPercent.getText().toString());
		if (triggerPrice == null || (stopLossPercent <= 0 && takeProfitPercent <= 0)) {
			Utils.showErrorMessage(getString(R.string.tf_coo_st_no_trigger));
			return;
		}
		final FO_TF_COO_ST_GetTriggerPriceRes2 trigger = triggerPrice;
		String content = confirmContent(accountNo, side(), "ST", symbol, volume)
				+ getString(R.string.tf_coo_st_stop_loss) + ": <b>" + Utils.formatStockPrice(trigger.triggerLossPrice) + "</b><br/>"
				+ getString(R.string.tf_coo_st_take_profit) + ": <b>" + Utils.formatStockPrice(trigger.triggerProfitPrice) + "</b>";
		TF_OE_OrderConfirm.show(getActivity(), COO_TAG, accountNo, content, new TF_OE_OrderConfirm.Listener() {
			@Override
			public void onConfirmed(String pinCode) {
				showLoadingIndicator();
				if (isChange()) {
					FO_TF_COO_ST_ChangeOrderRequest request = new FO_TF_COO_ST_ChangeOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.id = String.valueOf(orderInfo.id);
					request.newSecSymbol = symbol;
					request.newside = side();
					request.newVolume = String.valueOf(volume);
					request.newAvgPrice = avgPrice;
					request.newBeginEffectiveDate = beginDate();
					request.newEndEffectiveDate = endDate();
					request.newStopLossPercent = stopLossPercent;
					request.newTakeProfitPercent = takeProfitPercent;
					request.newStopLossAbs = trigger.stopLossAbs;
					request.newTakeProfitAbs = trigger.takeProfitAbs;
					request.newTriggerStopLossPrice = trigger.triggerLossPrice;
					request.newTriggerTakeProfitPrice = trigger.triggerProfitPrice;
					request.newstopLossOrderPrice = trigger.stopLossOrderPrice;
					request.newtakeProfitOrderPrice = trigger.takeProfitOrderPrice;
					request.newStopLossTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.newTakeProfitTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.newMatchingType = matchingType;
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_ST_ChangeOrder(request, TF_COO_ST_View.this.<FO_TF_COO_ST_NewOrderResponse>sendCallBack());
				} else {
					FO_TF_COO_ST_NewOrderRequest request = new FO_TF_COO_ST_NewOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.market = StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
					request.secSymbol = symbol;
					request.side = side();
					request.volume = String.valueOf(volume);
					request.avgPrice = (long) avgPrice;
					request.beginEffectiveDate = beginDate();
					request.endEffectiveDate = endDate();
					request.matchingType = matchingType;
					request.triggerStopLossPrice = trigger.triggerLossPrice;
					request.triggerTakeProfitPrice = trigger.triggerProfitPrice;
					request.stopLossPercent = stopLossPercent;
					request.stopLossAbs = trigger.stopLossAbs;
					request.stopLossOrderPrice = trigger.stopLossOrderPrice;
					request.stopLossTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.takeProfitPercent = takeProfitPercent;
					request.takeProfitAbs = trigger.takeProfitAbs;
					request.takeProfitOrderPrice = trigger.takeProfitOrderPrice;
					request.takeProfitTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.idOrder = "";
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_ST_NewOrder(request, TF_COO_ST_View.this.<FO_TF_COO_ST_NewOrderResponse>sendCallBack());
				}
			}
		});
	}

	@Override
	public int getUniqueId() {
		return 1100;
	}
}

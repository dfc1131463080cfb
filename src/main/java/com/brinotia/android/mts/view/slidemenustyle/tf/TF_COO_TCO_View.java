package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_NewOrderResponse;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

/**
 * Time conditional order (TCO, conditional order type 2, sent as a GTD order): a limit order that
 * stays in force from a begin to an end date, matched once (OOC) or until filled (GTC). In edit
 * state it changes the order given by setEditDto; with buy/sell-plus it starts a new order from it.
 */
public class TF_COO_TCO_View extends TF_COO_DatedOrderView {
	private static final int LOAD_STOCK_INFO = 1;

	private boolean mIsBuySellPlus;
	private TextView tvStockInfo;
	private EditText etPrice;
	private Button btnBuy, btnSell;
	/** 0 buy, 1 sell. */
	private int mOrderType;
	private TF_OE_StockInfo stockInfo;

	public void setIsBuySellPlus(boolean isBuySellPlus) {
		mIsBuySellPlus = isBuySellPlus;
	}

	@Override
	protected boolean isChange() {
		return mIsEditState && !mIsBuySellPlus && orderInfo != null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tf_coo_tco_view;
	}

	@Override
	protected int getTitleId() {
		return R.string.COO_OderInfo_CooType_TCO;
	}

	@Override
	protected void initOrderViews() {
		tvStockInfo = (TextView) view.findViewById(R.id.tv_stock_info_tf_coo_tco);
		etPrice = (EditText) view.findViewById(R.id.edt_price_tf_coo_tco);
		btnBuy = (Button) view.findViewById(R.id.btn_buy_tf_coo_tco);
		btnSell = (Button) view.findViewById(R.id.btn_sell_tf_coo_tco);
		btnBuy.setOnClickListener(this);
		btnSell.setOnClickListener(this);
		if (orderInfo != null) {
			mOrderType = "B".equals(orderInfo.side) ? Enums.ORDER_TYPE_BUY : Enums.ORDER_TYPE_SELL;
			etPrice.setText(String.valueOf(orderInfo.price));
			// The side of an order is kept on change.
			btnBuy.setEnabled(!isChange());
			btnSell.setEnabled(!isChange());
		}
		updateSide();
	}

	private void updateSide() {
		btnBuy.setSelected(mOrderType == Enums.ORDER_TYPE_BUY);
		btnSell.setSelected(mOrderType == Enums.ORDER_TYPE_SELL);
		btnSend.setBackgroundResource(mOrderType == Enums.ORDER_TYPE_BUY ? R.drawable.btn_buy_state : R.drawable.btn_sell_state);
	}

	@Override
	protected void onSymbolOrAccountChanged() {
		String symbol = etSymbol.getText().toString().trim();
		if (symbol.length() > 0) {
			TradingManager.getInstance().FO_TF_OE_Get_StockInformation(symbol, callBackRequest.key(LOAD_STOCK_INFO));
		}
	}

	@Override
	protected void updateData(int key) {
		if (key == LOAD_STOCK_INFO) {
			TF_OE_StockInfo info = TradingManager.getInstance().getLastStockInfo();
			if (info != null && etSymbol.getText().toString().trim().equalsIgnoreCase(info.stockSymbol)) {
				stockInfo = info;
				tvStockInfo.setText(getString(R.string.mts_trading_order_ceiling) + " " + Utils.formatStockPrice(info.ceilingPrice)
						+ "   " + getString(R.string.mts_trading_order_reference) + " " + Utils.formatStockPrice(info.priorClose)
						+ "   " + getString(R.string.mts_trading_order_floor) + " " + Utils.formatStockPrice(info.floorPrice));
			}
		} else {
			super.updateData(key);
		}
	}

	@Override
	protected void onClickInternal(View v) {
		if (v.getId() == R.id.btn_buy_tf_coo_tco || v.getId() == R.id.btn_sell_tf_coo_tco) {
			mOrderType = v.getId() == R.id.btn_buy_tf_coo_tco ? Enums.ORDER_TYPE_BUY : Enums.ORDER_TYPE_SELL;
			updateSide();
		} else {
			super.onClickInternal(v);
		}
	}

	@Override
	protected void send(final String accountNo, final String symbol, final long volume, final int matchType) {
		// The price is in dong, sent without grouping marks.
		final String price = String.valueOf(Utils.parseLong(etPrice.getText().toString()));
		if (Utils.parseLong(price) <= 0) {
			Utils.showErrorMessage(getString(R.string.ECI004));
			return;
		}
		final String side = mOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";
		String content = confirmContent(accountNo, side, "TCO", symbol, volume)
				+ getString(R.string.tf_oe_price) + ": <b>" + Utils.formatAsStockVolume(Utils.parseLong(price)) + "</b>";
		TF_OE_OrderConfirm.show(getActivity(), COO_TAG, accountNo, content, new TF_OE_OrderConfirm.Listener() {
			@Override
			public void onConfirmed(String pinCode) {
				showLoadingIndicator();
				String market = stockInfo != null && symbol.equalsIgnoreCase(stockInfo.stockSymbol) ? stockInfo.market : StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
				if (isChange()) {
					FO_TF_COO_GTD_ChangeOrderRequest request = new FO_TF_COO_GTD_ChangeOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.id = String.valueOf(orderInfo.id);
					request.newSecSymbol = symbol;
					request.newSide = side;
					request.newVolume = String.valueOf(volume);
					request.newPrice = price;
					request.newConPrice = "LO";
					request.newBeginEffectiveDate = beginDate();
					request.newEndEffectiveDate = endDate();
					request.newmatchType = matchType;
					request.market = market;
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_GTD_ChangeOrder(request, TF_COO_TCO_View.this.<FO_TF_COO_GTD_NewOrderResponse>sendCallBack());
				} else {
					FO_TF_COO_GTD_NewOrderRequest request = new FO_TF_COO_GTD_NewOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.secSymbol = symbol;
					request.side = side;
					request.volume = String.valueOf(volume);
					request.price = price;
					request.conPrice = "LO";
					request.matchType = matchType;
					request.market = market;
					request.beginEffectiveDate = beginDate();
					request.endEffectiveDate = endDate();
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_GTD_NewOrder(request, TF_COO_TCO_View.this.<FO_TF_COO_GTD_NewOrderResponse>sendCallBack());
				}
			}
		});
	}

	@Override
	public int getUniqueId() {
		return 1097;
	}
}

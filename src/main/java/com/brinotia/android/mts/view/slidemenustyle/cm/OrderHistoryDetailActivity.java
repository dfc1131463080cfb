/*
 * Shows the details of one past order in a fragment and lets the user open the stock screen or the
 * buy/sell screen for the same symbol. onCreateView inflates the layout, and initViews looks up
 * every view and registers this fragment as their click listener. Only after that does
 * getOrderHistoryInfo copy the order from the fragment arguments into fields and write them to the
 * views, which must already exist. onClickInternal later reads those same fields to toggle an
 * option panel, open the stock detail screen, or start the buy/sell activity prefilled with the
 * order's price, volume and symbol.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import vn.brinotia.bvsc.mts.R;

public class OrderHistoryDetailActivity extends MTSFragment implements View.OnClickListener{

	private TextView txtTitle, txtId, txtCustomerId, txtAccountNo,
	txtStatus, txtVolume, txtMatchedVol, txtCancelVol,
	txtPrice, txtMatchedPrice, txtTransactionFee, txtTax,
	txtTotal, txtChannel;
	private Button btnBackTrading, btnShowInfo;
	/**
	 * Starts empty and is replaced by the "customerId" argument, which is null if that key is
	 * absent.
	 */
	private String customerId = "";
	/**
	 * True while the option panel is showing; the info and close buttons keep it in step with the
	 * panel's visibility.
	 */
	private Boolean flagCheck = false; 
	/**
	 * The option panel that the info button toggles and the close button hides.
	 */
	private RelativeLayout relativeLogout;
	private Button btnBuyHistory, btnSellHistory, btnViewInfo, btnClose,btnBuyPlus,btnSellPlus;
	private String orderId;
	private String orderAccountNo;
	private String orderStatus;
	/**
	 * These are boxed, but they are filled from Bundle.getLong, which gives 0 for a missing key,
	 * so they are not null once the arguments have been read.
	 */
	private Long orderVolume;
	private Long orderMatchedVol;
	private Long orderCancelVol;
	private double orderPrice;
	private String orderConditionPrice;
	private double orderMatchedPrice;
	private double orderTransactionFee;
	private double orderTax;
	private double orderTotal;
	private String orderSymbol;
	private String orderSendTime;
	private String orderCancelTime;
	private String orderChannel;
	private View view;
	private String orderSide;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.tf_oh_order_history_detail_view_controller,container, false);		
		// initViews must run first, because getOrderHistoryInfo writes into the views that it
		// looks up.
		initViews();
		getOrderHistoryInfo();		
		return view;
	}

	private void initViews(){
		txtTitle = (TextView) view.findViewById(R.id.tf_oh_order_history_title);
		txtId = (TextView) view.findViewById(R.id.tf_oh_order_history_id);
		txtCustomerId = (TextView) view.findViewById(R.id.tf_oh_order_history_customer_id);
		txtAccountNo = (TextView) view.findViewById(R.id.tf_oh_order_history_account_no);
		txtStatus = (TextView) view.findViewById(R.id.tf_oh_order_history_status);
		txtVolume = (TextView) view.findViewById(R.id.tf_oh_order_history_volume);
		txtMatchedVol = (TextView) view.findViewById(R.id.tf_oh_order_history_matched_vol);
		txtCancelVol = (TextView) view.findViewById(R.id.tf_oh_order_history_canceled_vol);
		txtPrice = (TextView) view.findViewById(R.id.tf_oh_order_history_price);
		txtMatchedPrice = (TextView) view.findViewById(R.id.tf_oh_order_history_matched_price);
		txtTransactionFee = (TextView) view.findViewById(R.id.tf_oh_order_history_fee);
		txtTax = (TextView) view.findViewById(R.id.tf_oh_order_history_tax);
		txtTotal = (TextView) view.findViewById(R.id.tf_oh_order_history_total);
		txtChannel = (TextView) view.findViewById(R.id.tf_oh_order_history_channel);
		btnBackTrading = (Button) view.findViewById(R.id.btnBackTrading);
		btnShowInfo = (Button) view.findViewById(R.id.tf_oh_order_history_info);
		relativeLogout = (RelativeLayout) view.findViewById(R.id.layout_history_detail_option_info_controller);
		btnBuyHistory = (Button) view.findViewById(R.id.btn_buy_history_controller);
		btnSellHistory = (Button) view.findViewById(R.id.btn_sell_history_controller);
		btnViewInfo = (Button) view.findViewById(R.id.btn_show_information_history_controller);
		btnClose = (Button) view.findViewById(R.id.btn_close_history_controller);
		
		btnBuyPlus = (Button) view.findViewById(R.id.mts_common_action_trading_buy);
		btnSellPlus = (Button) view.findViewById(R.id.mts_common_action_trading_sell);
		// No field is kept for this action; its click is matched by id in onClickInternal.
		view.findViewById(R.id.mts_common_action_trading_showInfo).setOnClickListener(this);

	    btnBackTrading.setOnClickListener(this);
	    btnShowInfo.setOnClickListener(this);
	    
	    // Option menu
	    btnViewInfo.setOnClickListener(this);
	    btnBuyHistory.setOnClickListener(this);
	    btnClose.setOnClickListener(this);
	    btnSellHistory.setOnClickListener(this);
	    
	    // onClickInternal matches the plus buttons through their own getId values, alongside the
	    // option-menu buttons that do the same thing.
	    btnBuyPlus.setOnClickListener(this);
	    btnSellPlus.setOnClickListener(this);
	}
	
	/**
	 * Reads the order from the fragment arguments by fixed keys. With no arguments, every field
	 * keeps its default and the views keep their layout text.
	 */
	private void getOrderHistoryInfo(){		
		Bundle extras = getArguments();
		if(extras != null){
			orderId = extras.getString("id");
			customerId = extras.getString("customerId");
			orderAccountNo = extras.getString("account");
			orderStatus = extras.getString("status");
	        // A missing volume key reads as 0 and is shown as the formatted 0.
	        orderVolume = extras.getLong("volume");
	        orderMatchedVol = extras.getLong("matchedVol");
	        orderCancelVol = extras.getLong("canceledVol");
	        orderPrice = extras.getDouble("price");
	        orderConditionPrice = extras.getString("conditionPrice");
	        orderMatchedPrice = extras.getDouble("matchedPrice");
	        orderTransactionFee = extras.getDouble("fee");
	        orderTax = extras.getDouble("tax");
	        orderTotal = extras.getDouble("total");
	        orderSymbol = extras.getString("symbol");
	        orderSendTime = extras.getString("sendTime");
	        orderCancelTime = extras.getString("cancelTime");
	        orderChannel = extras.getString("channel");
	        orderSide = extras.getString("side");
	        setTextHistoryInfo();
		}	        
	}
	
	/**
	 * Writes the order fields into the views, then labels the title and action buttons by side. It
	 * expects orderStatus to be a numeric string, orderChannel to be non-empty and orderSide to be
	 * non-null; otherwise parseInt, charAt(0) or equals throws.
	 */
	private void setTextHistoryInfo(){
		txtCustomerId.setText(customerId);
		txtId.setText(String.valueOf(orderId));
		txtAccountNo.setText(orderAccountNo);
		txtStatus.setText(Utils.getHistoryOrder(MTSHelper.context,Integer.parseInt(orderStatus)));
        txtVolume.setText(Utils.formatStockVolume(orderVolume.longValue()));
        txtMatchedVol.setText(Utils.formatStockVolume(orderMatchedVol.longValue()));
        txtCancelVol.setText(Utils.formatStockVolume(orderCancelVol.longValue()));
        // The market code is used only to format the condition price of an order that is not a
        // limit order.
        String marketCode = StockDataManager.getInstance().determineMarketCodeForSymbol(orderSymbol);
        		
		// A limit order shows its numeric price; any other order shows its formatted condition price.
		if (Utils.isTypeOfLimitOrder(orderConditionPrice)) {
			Utils.formatStockPrice(orderPrice);
			// The cast to long drops any fraction, so 25300.5 shows as the formatted 25300.
			txtPrice.setText(Utils.formatStockVolume((long) orderPrice));
		} else {
			txtPrice.setText(Utils.formatStockConPrice(orderConditionPrice, marketCode));
		}
		
        txtMatchedPrice.setText(Utils.formatStockVolume((long) orderMatchedPrice));
        // Fee and tax are also truncated to whole units before formatting, while the total goes
        // through formatAsMarketValue instead.
        txtTransactionFee.setText(Utils.formatStockVolume((long) orderTransactionFee));
        txtTax.setText(Utils.formatStockVolume((long) orderTax));
        txtTotal.setText(Utils.formatAsMarketValue(orderTotal));
        // Only the first character of the channel string selects the channel label.
        txtChannel.setText(Utils.getOrderChannel2(MTSHelper.context, orderChannel.charAt(0)));   
        	
        // The side code picks the title and which action button gets the plus label: "B" gives it
        // to buy, and "S" gives it to sell. "M" uses the uf_oc_order_type_mortgage_sell string for
        // the title and labels the buttons as "S" does. Any other code leaves the title and
        // buttons as the layout set them.
        if(orderSide.equals("B")){
        	
        	txtTitle.setText(getString(R.string.mts_trading_order_buy) +" "+ orderSymbol);
        	btnBuyHistory.setText(getString(R.string.mts_trading_order_buy_plus) +" "+ orderSymbol);
        	btnSellHistory.setText(getString(R.string.mts_trading_order_sell) +" "+ orderSymbol);
        	
        	// The plus buttons copy the labels just set, so both button pairs read the same.
        	btnBuyPlus.setText(btnBuyHistory.getText().toString());
        	btnSellPlus.setText(btnSellHistory.getText().toString());
        	
        }else if(orderSide.equals("S")){
        	
        	txtTitle.setText(getString(R.string.mts_trading_order_sell) +" "+ orderSymbol);
        	btnBuyHistory.setText(getString(R.string.mts_trading_order_buy) +" "+ orderSymbol);
        	btnSellHistory.setText(getString(R.string.mts_trading_order_sell_plus) +" "+ orderSymbol);
        	
        	btnBuyPlus.setText(btnBuyHistory.getText().toString());
        	btnSellPlus.setText(btnSellHistory.getText().toString());
        	
        }else if(orderSide.equals("M")){
        	
        	txtTitle.setText(getString(R.string.uf_oc_order_type_mortgage_sell) +" "+ orderSymbol);
        	btnBuyHistory.setText(getString(R.string.mts_trading_order_buy) +" "+ orderSymbol);
        	btnSellHistory.setText(getString(R.string.mts_trading_order_sell_plus) +" "+ orderSymbol);
        	
        	btnBuyPlus.setText(btnBuyHistory.getText().toString());
        	btnSellPlus.setText(btnSellHistory.getText().toString());
        }
        
	}

	@Override
	public void onClickInternal(View v) {
		if(v.getId() == R.id.btnBackTrading){
			getActivity().onBackPressed();
		}else if(v.getId() == R.id.tf_oh_order_history_info){			
			// Info toggles the option panel and flips flagCheck to match: the first tap shows it
			// and the next tap hides it.
			if(!flagCheck){
				relativeLogout.setVisibility(View.VISIBLE);
				flagCheck = true;
			}else{
				relativeLogout.setVisibility(View.GONE);
				flagCheck = false;
			}
		}else if(v.getId() == R.id.btn_close_history_controller){			
			// Close always hides the panel and resets flagCheck, so the next info tap shows the
			// panel again.
			relativeLogout.setVisibility(View.GONE);
			flagCheck = false;
		}else if(v.getId() == R.id.btn_show_information_history_controller || v.getId() == R.id.mts_common_action_trading_showInfo) {
			// Opens the stock detail fragment for this order's symbol through
			// MTSMainActivity.switchContent.
			StockDetailFragment fragment = new StockDetailFragment();
			fragment.setExtras(orderSymbol, -1);
			MTSMainActivity.switchContent(fragment, true);
		}else if(v.getId() == R.id.btn_sell_history_controller || v.getId() == btnSellPlus.getId()){
			// Starts the buy/sell activity as a sell (OrderType 1), prefilled from this order. The
			// price is passed as a string and again as a double under OrderRequestConprice, along
			// with the volume as a string and the symbol.
			Intent intent = new Intent(MTSHelper.context,TF_OE_BuySellActivity.class);
  			intent.putExtra("OrderType", 1);
  			intent.putExtra("OrderRequestPrice", String.valueOf(orderPrice));
  			intent.putExtra("OrderRequestVolume", String.valueOf(orderVolume));
  			intent.putExtra("OrderRequestSecSymbol", orderSymbol);
  			intent.putExtra("OrderRequestConprice", orderPrice);
  			MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
		}else if(v.getId() == R.id.btn_buy_history_controller || v.getId() == btnBuyPlus.getId()){
			// Same extras as the sell branch, but with OrderType 0 for a buy.
			Intent intent = new Intent(MTSHelper.context,TF_OE_BuySellActivity.class);
  			intent.putExtra("OrderType", 0);
  			intent.putExtra("OrderRequestPrice", String.valueOf(orderPrice));
  			intent.putExtra("OrderRequestVolume", String.valueOf(orderVolume));
  			intent.putExtra("OrderRequestSecSymbol", orderSymbol);
  			intent.putExtra("OrderRequestConprice", orderPrice);
  			MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_ORDER_HISTORY_DETAIL;
	}

}

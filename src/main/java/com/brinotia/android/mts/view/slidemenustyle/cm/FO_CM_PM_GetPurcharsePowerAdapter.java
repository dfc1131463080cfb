/*
 * Shows one account's purchasing-power figures across three swipeable pages, each built from its
 * own layout. instantiateItem inflates the page for a position and binds that page's views into
 * the adapter's fields through init50, init60 or init70. It then posts a message to mHandler,
 * which later reads element 0 of mData into those same fields. Two settings decide which optional
 * rows are shown and filled: enableEEIncApp, read once in the constructor, and
 * EnableGroupForMarginAbleList, read again at each bind and fill. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds and refills every page.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_CM_PM_GetPurchasePowerDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_CM_PM_GetPurcharsePowerAdapter extends PagerAdapter {

	/**
	 * Message codes for mHandler; each one selects which page's fields to fill, and
	 * instantiateItem sends the code matching the position it built.
	 */
	private static final int LOAD_DATA_POWER_50 = 0;
	private static final int LOAD_DATA_POWER_60 = 1;
	private static final int LOAD_DATA_POWER_70 = 2;

	/**
	 * Only the first element is ever read; when the list is null or empty, pages are still
	 * inflated but no message is sent, so their values stay as the layouts define them.
	 */
	private ArrayList<TF_CM_PM_GetPurchasePowerDTO> mData;
	private LayoutInflater mInflater;
	/**
	 * Used only to look up the action label strings and background colours on the third page.
	 */
	private Context mContext;
	
	/*
	 * ================= Power 50 =====================
	 */
	private TextView					txtLabel50;
	private TextView					txtTitle50;
	private TextView 					txtAssest;
	private TextView 					txtLiabilities;
	private TextView 					txtEquity;
	private TextView 					txtCashBalance;
	private TextView 					txtLMV;
	private TextView 					txtCollateral;
	private TextView 					txtDebt;
	private TextView 					txtART2;
	private TextView 					txtAPT2;
	private TextView					txtPortfolioBuyUnMatch;
	private TextView					txtEEIncApp;
	private TextView					txtNonPSV;
	private View                        layoutEEIncApp;
	private View						layoutNonPSV;
	
	/*
	 * ================= Power 60 =====================
	 */
	private TextView					txtLabel60;
	private TextView					txtTitle60;
	private TextView					txtMarginRequirement;
	private TextView 					txtBuyMR;
	private TextView 					txtSellMR;
	private TextView 					txtExcess;
	private TextView 					txtPurchasing;
	private TextView 					txtCallMargin;
	private TextView 					txtShortageCAll;
	private TextView 					txtART1;
	private TextView 					txtAPT1;
	private TextView					txtPortfolioSellunmatch;
	private TextView					txtPPApp;
	private TextView					txtGrossAssets;
	private View                        layoutPPApp;
	private View						layoutGrossAssets;
	
	/*
	 * ================= Power 70 =====================
	 */
	private TextView					txtLabel70;
	private TextView					txtTitle70;
	private TextView 					txtCallForceSell;
	private TextView 					txtShortageForce;
	private TextView 					txtCallLMV;
	private TextView 					txtForceLMV;
	private TextView 					txtMarginRation;
	private TextView 					txtWithDrawal;
	private TextView 					txtAction;
	private TextView 					txtAR;
	private TextView 					txtAP;
	private TextView					txtPortfolioAdvWithdrawAp;
	private TextView					txtEEApp;
	private TextView					txtGrossEquity;
	private View                        layoutEEApp;
	private View						layoutGrossEquity;

	
	/**
	 * Value 0 hides the optional rows on all three pages; only value 1 also fills them, so any
	 * other value shows those rows without writing their text.
	 */
	private int enableEEIncApp = 0 ;
	
	public FO_CM_PM_GetPurcharsePowerAdapter(Context context, ArrayList<TF_CM_PM_GetPurchasePowerDTO> data) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Read once here, so a later change to this setting only takes effect for a newly
		// constructed adapter.
		enableEEIncApp = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableEE_inc_app", 0);
		MTSHelper.logForDebug("enableEEIncApp = "+enableEEIncApp);
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes ViewPager destroy and re-instantiate all pages on
		// notifyDataSetChanged, which re-runs the init methods and posts fresh load messages.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the very View returned by instantiateItem, so identity comparison is
		// enough.
		return view == (View) object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Position 0 maps to the first page, 1 to the second, and anything else (only 2, given
		// getCount) to the third.
		View rowView = null;
		if (position == 0) {
			
			// Inflated without a parent and not attached; the addView call below attaches it to
			// the pager afterwards.
			rowView = mInflater.inflate(R.layout.tf_cm_pm_purchasing_power_view_controller_50, null, false);
			init50(rowView);
			if(mData != null && mData.size() > 0){
				// The fill is deferred to the handler, so it runs after this method returns and
				// the view is added; it writes into whichever views the fields reference when the
				// message is processed.
				mHandler.sendEmptyMessage(LOAD_DATA_POWER_50);
			}
		
		} else if (position == 1) {
			rowView = mInflater.inflate(R.layout.tf_cm_pm_purchasing_power_view_controller_60, null, false);
			init60(rowView);
			if(mData != null && mData.size() > 0){
				mHandler.sendEmptyMessage(LOAD_DATA_POWER_60);
			}
		} else {
			rowView = mInflater.inflate(R.layout.tf_cm_pm_purchasing_power_view_controller_70, null, false);
			init70(rowView);
			if(mData != null && mData.size() > 0){
				mHandler.sendEmptyMessage(LOAD_DATA_POWER_70);
			}
		}
		((ViewPager) container).addView(rowView, 0);
		return rowView;
	}

	@Override
	public int getCount() {
		// Always three pages, independent of how many elements mData holds.
		return 3;
	}	
	/**
	 * Binds the first page's views into the shared fields, overwriting any references from an
	 * earlier first page; must run before the LOAD_DATA_POWER_50 message is handled.
	 */
	private void init50(View rowView){
		/*
		 * =======================================Power 50=================================================================
		 */
		
		txtLabel50						= (TextView) rowView.findViewById(R.id.txt_label_power50);
		txtTitle50 						= (TextView) rowView.findViewById(R.id.txt_title_power50);
		txtAssest						= (TextView) rowView.findViewById(R.id.txt_power50_assests);
		txtLiabilities					= (TextView) rowView.findViewById(R.id.txt_power50_liabilities);
		txtEquity						= (TextView) rowView.findViewById(R.id.txt_power50_equity);
		txtCashBalance					= (TextView) rowView.findViewById(R.id.txt_power50_cash_balance);
		txtLMV							= (TextView) rowView.findViewById(R.id.txt_power50_lmv);
		txtCollateral					= (TextView) rowView.findViewById(R.id.txt_power50_collateral);
		txtDebt							= (TextView) rowView.findViewById(R.id.txt_power50_debt);
		txtART2							= (TextView) rowView.findViewById(R.id.txt_power50_art2);
		txtAPT2							= (TextView) rowView.findViewById(R.id.txt_power50_apt2);
		txtPortfolioBuyUnMatch         	= (TextView) rowView.findViewById(R.id.txt_power50_Portfolio_BuyUnMatch);
		// The row container is found first because the value view is looked up inside it and its
		// visibility is toggled as a unit.
		layoutEEIncApp                 	= rowView.findViewById(R.id.Portfolio_EE_inc_app);
		txtEEIncApp         			= (TextView) layoutEEIncApp.findViewById(R.id.txt_Portfolio_EE_inc_app);
		if(enableEEIncApp == 0){
			layoutEEIncApp.setVisibility(View.GONE);				
		}else{
			layoutEEIncApp.setVisibility(View.VISIBLE);				
		}
			
		layoutNonPSV                 	= rowView.findViewById(R.id.layout_non_psv);
		txtNonPSV         			= (TextView) rowView.findViewById(R.id.txt_Portfolio_NonPSV);
		// Uses the BuildConfig value as the fallback for the setting; the handler checks the same
		// key before writing txtNonPSV, so row visibility and filling agree unless the setting
		// changes in between.
		if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableGroupForMarginAbleList", BuildConfig.getInstance().EnableGroupForMarginAbleList)){
			layoutNonPSV.setVisibility(View.VISIBLE);				
		}else{
			layoutNonPSV.setVisibility(View.GONE);				
		}
	
	}
	
	/**
	 * Binds the second page's views; the optional PP row follows enableEEIncApp and the
	 * gross-assets row follows EnableGroupForMarginAbleList, mirroring init50.
	 */
	private void init60(View rowView){
		/*
		 * =======================================Power 60=================================================================
		 */
		txtLabel60						= (TextView) rowView.findViewById(R.id.txt_label_power60);
		txtTitle60 						= (TextView) rowView.findViewById(R.id.txt_title_power60);
		txtMarginRequirement 			= (TextView) rowView.findViewById(R.id.txt_power60_margin_requirement);
		txtBuyMR 						= (TextView) rowView.findViewById(R.id.txt_power60_buy_mr);
		txtSellMR 						= (TextView) rowView.findViewById(R.id.txt_power60_sell_mr);
		txtExcess 						= (TextView) rowView.findViewById(R.id.txt_power60_excess_equity);
		txtPurchasing 					= (TextView) rowView.findViewById(R.id.txt_power60_purchasing);
		txtCallMargin 					= (TextView) rowView.findViewById(R.id.txt_power60_call_margin);
		txtShortageCAll 				= (TextView) rowView.findViewById(R.id.txt_power60_shortage_call);
		txtART1 						= (TextView) rowView.findViewById(R.id.txt_power60_art1);
		txtAPT1 						= (TextView) rowView.findViewById(R.id.txt_power60_apt1);
		txtPortfolioSellunmatch 		= (TextView) rowView.findViewById(R.id.txt_power60_Portfolio_Sellunmatch);
		layoutPPApp  						= rowView.findViewById(R.id.Portfolio_PP_app);
		txtPPApp                  		= (TextView) layoutPPApp.findViewById(R.id.txt_Portfolio_PP_app);
		if(enableEEIncApp == 0){
			layoutPPApp.setVisibility(View.GONE);				
		}else{
			layoutPPApp.setVisibility(View.VISIBLE);				
		}
		
		layoutGrossAssets  				= rowView.findViewById(R.id.layout_gross_assets);
		txtGrossAssets                  		= (TextView) rowView.findViewById(R.id.txt_GrossAssets);
		if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableGroupForMarginAbleList", BuildConfig.getInstance().EnableGroupForMarginAbleList)){
			layoutGrossAssets.setVisibility(View.VISIBLE);				
		}else{
			layoutGrossAssets.setVisibility(View.GONE);				
		}

		/*
		 * =======================================Power 60=================================================================
		 */
}
	
	/**
	 * Binds the third page's views, with the same two settings controlling the EE row and the
	 * gross-equity row.
	 */
	private void init70(View rowView){
		
		txtLabel70					= (TextView) rowView.findViewById(R.id.txt_label_power70);
		txtTitle70 					= (TextView) rowView.findViewById(R.id.txt_title_power70);
		txtCallForceSell 			= (TextView) rowView.findViewById(R.id.txt_power70_call_forcesell);
		txtShortageForce 			= (TextView) rowView.findViewById(R.id.txt_power70_shortage_force);
		txtCallLMV 					= (TextView) rowView.findViewById(R.id.txt_power70_call_lmv);
		txtForceLMV 				= (TextView) rowView.findViewById(R.id.txt_power70_force_lmv);
		txtMarginRation 			= (TextView) rowView.findViewById(R.id.txt_power70_margin_ratio);
		txtWithDrawal 				= (TextView) rowView.findViewById(R.id.txt_power70_withdrawal);
		txtAction 					= (TextView) rowView.findViewById(R.id.txt_power70_action);
		txtAR 						= (TextView) rowView.findViewById(R.id.txt_power70_ar);
		txtAP 						= (TextView) rowView.findViewById(R.id.txt_power70_ap);
		txtPortfolioAdvWithdrawAp 	= (TextView) rowView.findViewById(R.id.txt_power70_Portfolio_AdvWithdrawAp);
		layoutEEApp                 	= rowView.findViewById(R.id.Portfolio_EE_app);
		txtEEApp         			= (TextView) layoutEEApp.findViewById(R.id.txt_Portfolio_EE_app);
		if(enableEEIncApp == 0){
			layoutEEApp.setVisibility(View.GONE);				
		}else{
			layoutEEApp.setVisibility(View.VISIBLE);				
		}
		
		layoutGrossEquity                 	= rowView.findViewById(R.id.layout_gross_equity);
		txtGrossEquity         			= (TextView) rowView.findViewById(R.id.txt_GrossEquity);
		if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableGroupForMarginAbleList", BuildConfig.getInstance().EnableGroupForMarginAbleList)){
			layoutGrossEquity.setVisibility(View.VISIBLE);				
		}else{
			layoutGrossEquity.setVisibility(View.GONE);				
		}
   }
	
	
	/**
	 * Created while the adapter is constructed, so messages run on that thread's looper, one at a
	 * time, after the posting code has returned.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			
			// Each case first sets the percentage label, then formats element 0's fields into the
			// current page's views.
			switch (msg.what) {
				case LOAD_DATA_POWER_50:
					
					// Percentage label from config, falling back to the default value
			    	AccountManager accountManager = AccountManager.getInstance();
			    	// An empty or missing config value falls back to 50, giving the label " 50%:
			    	// "; a stored "45" gives " 45%: ".
			    	String configValue1 = accountManager.loadValueConfigWithKey("BUY_CR1");
			    	if(TextUtils.isEmpty(configValue1)){
			    		configValue1 = "50";
			    	}
			    	txtLabel50.setText(" " + configValue1 + "%: ");
					
					/*
					 * ====================================Power 50=======================================================================
					 */
					
					txtTitle50.setText(Utils.formatAsStockVolume(mData.get(0).accEE_50));
					txtAssest.setText(Utils.formatAsStockVolume(mData.get(0).assets));
					txtLiabilities.setText(Utils.formatAsStockVolume(mData.get(0).liabilities));
					txtEquity.setText(Utils.formatAsStockVolume(mData.get(0).equity));
					txtCashBalance.setText(Utils.formatAsStockVolume(mData.get(0).cashBalance));
					txtLMV.setText(Utils.formatAsStockVolume(mData.get(0).lMV));
					txtCollateral.setText(Utils.formatAsStockVolume(mData.get(0).collateral));
					txtDebt.setText(Utils.formatAsStockVolume(mData.get(0).debt));
					txtART2.setText(Utils.formatAsStockVolume(mData.get(0).aR_T2));
					txtAPT2.setText(Utils.formatAsStockVolume(mData.get(0).aP_T2));
					txtPortfolioBuyUnMatch.setText(Utils.formatAsStockVolume(mData.get(0).buyUnmatch));
					
					// Matches the constructor setting, so this row is written only when init50
					// also made it visible.
					if(enableEEIncApp == 1){
						txtEEIncApp.setText(Utils.formatAsStockVolume(mData.get(0).eE_inc_app));
					}
					// Re-reads the setting at fill time rather than reusing the value used in
					// init50.
					if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableGroupForMarginAbleList", BuildConfig.getInstance().EnableGroupForMarginAbleList)){
						txtNonPSV.setText(Utils.formatAsStockVolume(mData.get(0).nonPSV));
					}
					
					/*
					 * ====================================Power 50=======================================================================
					 */
					
					break;
				case LOAD_DATA_POWER_60:
					
					// Percentage label from config, falling back to the default value
			    	AccountManager accountManager1 = AccountManager.getInstance();
			    	// Same pattern as the first page with its own key; empty falls back to 60, so
			    	// the label reads " 60%: ".
			    	String configValue11 = accountManager1.loadValueConfigWithKey("BUY_CR2");
			    	if(TextUtils.isEmpty(configValue11)){
			    		configValue11 = "60";
			    	}
			    	txtLabel60.setText(" " + configValue11 + "%: ");
					
					/*
					 * ====================================Power 60=======================================================================
					 */
					
					txtTitle60.setText(Utils.formatAsStockVolume(mData.get(0).accEE_60));
					txtMarginRequirement.setText(Utils.formatAsStockVolume(mData.get(0).mR));
					txtBuyMR.setText(Utils.formatAsStockVolume(mData.get(0).buyMr));
					txtSellMR.setText(Utils.formatAsStockVolume(mData.get(0).sellMr));
					txtExcess.setText(Utils.formatAsStockVolume(mData.get(0).eE));
					txtPurchasing.setText(Utils.formatAsStockVolume(mData.get(0).pP));
					txtCallMargin.setText(Utils.formatAsStockVolume(mData.get(0).callMargin));
					txtShortageCAll.setText(Utils.formatAsStockVolume(mData.get(0).shortageCall));
					txtART1.setText(Utils.formatAsStockVolume(mData.get(0).aR_T1));
					txtAPT1.setText(Utils.formatAsStockVolume(mData.get(0).aP_T1));
					txtPortfolioSellunmatch.setText(Utils.formatAsStockVolume(mData.get(0).sellUnmatch));
					// Written only for value 1, the same rule that decides the row's visibility in
					// init60.
					if(enableEEIncApp == 1){
						txtPPApp.setText(Utils.formatAsStockVolume(mData.get(0).pP_app));
					}
					
					if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableGroupForMarginAbleList", BuildConfig.getInstance().EnableGroupForMarginAbleList)){
						txtGrossAssets.setText(Utils.formatAsStockVolume(mData.get(0).grossAssets));
					}
					
					/*
					 * ====================================Power 60=======================================================================
					 */
					
					break;
				case LOAD_DATA_POWER_70:
					
					// Percentage label from config, falling back to the default value
			    	AccountManager accountManager2 = AccountManager.getInstance();
			    	// Empty or missing falls back to 70, producing " 70%: ".
			    	String configValue111 = accountManager2.loadValueConfigWithKey("BUY_CR3");
			    	if(TextUtils.isEmpty(configValue111)){
			    		configValue111 = "70";
			    	}
			    	txtLabel70.setText(" " + configValue111 + "%: ");
				
					/*
					 * ====================================Power 70=======================================================================
					 */
					
					txtTitle70.setText(Utils.formatAsStockVolume(mData.get(0).accEE_70));
					txtCallForceSell.setText(Utils.formatAsStockVolume(mData.get(0).callForceSell));
					txtShortageForce.setText(Utils.formatAsStockVolume(mData.get(0).shortageForce));
					// The two LMV values use price formatting instead of volume formatting, and
					// the margin ratio uses a third formatter with its own arguments.
					txtCallLMV.setText(Utils.formatStockPrice(mData.get(0).callLmv));
					txtForceLMV.setText(Utils.formatStockPrice(mData.get(0).forceLmv));
					txtMarginRation.setText(Utils.formatStockChange(mData.get(0).marginRatio, 4, false, false));
					txtWithDrawal.setText(Utils.formatAsStockVolume(mData.get(0).withdrawal));
					
					// Action 1 shows the force-sell text on red, action 2 the call-margin text on
					// the selected-row colour; any other value clears the text but leaves the
					// background as the freshly inflated layout set it.
					switch (mData.get(0).action) {
						case 1:
							txtAction.setText(mContext.getResources().getString(R.string.mts_portfolio_call_force_sell));
							txtAction.setBackgroundColor(mContext.getResources().getColor(R.color.red));
							break;
						case 2:
							txtAction.setText(mContext.getResources().getString(R.string.mts_portfolio_call_margin));
							txtAction.setBackgroundColor(mContext.getResources().getColor(R.color.listview_bg_color_selected));
							break;
	
					default:
						txtAction.setText("");
						break;
					}
					
					txtAR.setText(Utils.formatAsStockVolume(mData.get(0).aR));
					txtAP.setText(Utils.formatAsStockVolume(mData.get(0).aP));
					txtPortfolioAdvWithdrawAp.setText(Utils.formatAsStockVolume(mData.get(0).advWithdrawAP));
					
					// Written only for value 1, matching the visibility rule applied in init70.
					if(enableEEIncApp == 1){
						txtEEApp.setText(Utils.formatAsStockVolume(mData.get(0).eE_app));
					}
					
					if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableGroupForMarginAbleList", BuildConfig.getInstance().EnableGroupForMarginAbleList)){
						txtGrossEquity.setText(Utils.formatAsStockVolume(mData.get(0).grossEquity));
					}
					/*
					 * ====================================Power 70=======================================================================
					 */
					
			       break;
			default:
				break;
			}
			// Returning false lets the Handler also call its own handleMessage, which does nothing
			// here.
			return false;
		}
	});
}

/*
 * Binds right records for registration to a ListView, using the same holder-and-tag recycling as
 * the other adapters. Each bind looks up the record's newShareCode in StockDataManager to get
 * dynamic data and a company name. The name comes from static data, in Vietnamese or English
 * according to AppConfig's language id. Tapping a non-empty company name opens a one-item
 * QuickAction popup that shows the name.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Right information detail adapter for ListView
 * 
 */
public class RightInformationInfoDetailAdapter extends BaseAdapter {
	
	/** inflater for inflate list row view */
	private LayoutInflater mInflater;
	
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto;
	
	/**
	 * The inflater comes from MTSHelper.context, which must be set before the adapter is built.
	 */
	public RightInformationInfoDetailAdapter(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto) {
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataDto = dataDto;
	}
	
//  Set data for search
	public void setData(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto)
	{
		// Swaps the reference only. The list redraws after notifyDataSetChanged.
		this.dataDto = dataDto;

	}

	public ArrayList<FO_UF_RIR_GetRightInfoDTO> getDataDto()
	{
		return dataDto;
	}
	
	@Override
	public int getCount() {
		return dataDto == null ? 0 : dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id.
		return position;
	}

	/**
	 * Caches a row's views, and also its latest dynamic stock data and popup, so that they stay
	 * tied to the recycled view.
	 */
	private class ViewHolderRightInfo{
		
		private TextView tvRIR_StockName;       // cong ty
		private TextView tvRIR_StockCode;
		private TextView tvRIR_StockType;
		private TextView tvRIR_Price;
		private TextView tvRIR_Executed_Rate;   //Ty le thuc hien
		private TextView tvRIRIssuePrice;      //RightIssuePrice
		private TextView tvRIRLastRegisterDate; //RightLastDate
		
		/**
		 * Refreshed on every bind from StockDataManager by newShareCode.
		 */
		private TF_MI_DynamicStockDataDto siDto;
		
		/*
		 * Popup quick action menu.
		 */
		private QuickAction popupQuickAction;
	}
	
	// create a holder for this adapter
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows are inflated and looked up once. Recycled rows read the holder back from their
		// tag.
		final ViewHolderRightInfo holder;
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.fo_uf_rir_information_list_register_row, null);
			holder = new ViewHolderRightInfo();
			holder.tvRIR_StockName = (TextView) convertView.findViewById(R.id.tvRIR_StockName);  
			holder.tvRIR_StockCode = (TextView) convertView.findViewById(R.id.tvRIR_StockCode);		
			holder.tvRIR_StockType = (TextView) convertView.findViewById(R.id.tvRIR_StockType);
			holder.tvRIR_Price = (TextView) convertView.findViewById(R.id.tvRIR_Price);
			holder.tvRIR_Executed_Rate = (TextView) convertView.findViewById(R.id.tvRIR_Executed_Rate);
			holder.tvRIRIssuePrice = (TextView)convertView.findViewById(R.id.tvRIRIssuePrice);
			holder.tvRIRLastRegisterDate = (TextView)convertView.findViewById(R.id.tvRIRLastRegisterDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderRightInfo) convertView.getTag();
		}
		
		FO_UF_RIR_GetRightInfoDTO rightInfoTO = dataDto.get(position);
		holder.siDto = StockDataManager.getInstance().getDynamicStockData(rightInfoTO.newShareCode);
		
		//get companyName
		String DynamicCompanyName = "";
		// If there is no static data for the code, the name stays empty.
		TF_MI_StaticStockDataDto staticDTO = StockDataManager.getInstance().getStaticStockData(rightInfoTO.newShareCode);
		if(staticDTO != null){
			// Language id 1 uses securityName. Any other id uses securityNameEN. Both are
			// shortened by getShortCompanyName.
			if (AppConfig.getInstance().getLangId()==1)
				DynamicCompanyName = Utils.getShortCompanyName(staticDTO.securityName);
			else
				DynamicCompanyName = Utils.getShortCompanyName(staticDTO.securityNameEN);
		}
		
		
		//Set data on display
		holder.tvRIR_StockName.setText(DynamicCompanyName);
		// A final copy, so that the click listener can capture the name computed for this bind.
		final String StockName = DynamicCompanyName;
		// A new listener is attached on every bind, so a recycled row shows the name of its
		// current record.
		holder.tvRIR_StockName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty name means no static data was found, and a tap then does nothing.
				if(!StockName.equals("")) {
					// show popup menu with the company name
					holder.popupQuickAction = new QuickAction(MTSHelper.context, 1);
					
					ActionItem stockNameAI = new ActionItem(
							1, StockName,
							null);

					holder.popupQuickAction.addActionItem(stockNameAI);	
					
					holder.popupQuickAction.show(holder.tvRIR_StockName);
				}
			}
		});

		holder.tvRIR_StockCode.setText(rightInfoTO.newShareCode);		
		// stockType is parsed to a number, and getStatusRight turns it into a label.
		holder.tvRIR_StockType.setText(Utils.getStatusRight(MTSHelper.context, Utils.parseDouble(rightInfoTO.stockType)));
		// basicPrice and the issue price below are both formatted with the dong unit.
		holder.tvRIR_Price.setText(Utils.formatStockPriceWithDongUnit(rightInfoTO.basicPrice));
		holder.tvRIR_Executed_Rate.setText(rightInfoTO.ownRate);	
		holder.tvRIRIssuePrice.setText(Utils.formatStockPriceWithDongUnit(rightInfoTO.price)); //cash
		holder.tvRIRLastRegisterDate.setText(Utils.getStringFormatDateTime(rightInfoTO.closeDate,""));
		
		return convertView;
	}
}

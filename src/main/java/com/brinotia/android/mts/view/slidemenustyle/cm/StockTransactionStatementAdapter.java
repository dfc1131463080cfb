/*
 * Binds StockTransactionDetail rows to list rows that show a date, a symbol, up and down
 * quantities and a remark. The last row also shows an up/down total summed over every row. Tapping
 * a row stores its position in itemIndex and redraws the list, so only that row is highlighted.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.StockTransactionDetail;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public  class StockTransactionStatementAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Position of the highlighted row; -1 means no row is highlighted.
	 */
	private int itemIndex = -1; 

	private ArrayList<StockTransactionDetail> dataDto;

	public StockTransactionStatementAdapter(Context c,
			                                ArrayList<StockTransactionDetail> d) {
		super();
		dataDto = d;
		// The inflater is taken from MTSHelper.context; the c argument is not used.
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void loadData(ArrayList<StockTransactionDetail> d) {
		// Only the list reference is replaced; the caller must call notifyDataSetChanged for the
		// list to redraw.
		dataDto = d;
	} 

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataDto == null ? 0 : dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		ViewHolderStockTransfer holder;

		// A new row is inflated only when there is no recycled view; otherwise its holder is read
		// from the view's tag.
		if (convertView == null) { 
			
			convertView = mInflater.inflate(R.layout.mts_stock_transfer_statement_adapter_row, null);

			holder = new ViewHolderStockTransfer();
				
			holder.layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			holder.txtDate = (TextView) convertView.findViewById(R.id.mts_stockTranfer_date);
			holder.txtStockSymbol = (TextView) convertView.findViewById(R.id.mts_stockTranfer_symbol);
			holder.txtUp = (TextView) convertView.findViewById(R.id.mts_stockTranfer_up);
			holder.layoutNormal = (LinearLayout) convertView.findViewById(R.id.mts_stockTranfer_Normal);
			holder.layoutTotal = (LinearLayout) convertView.findViewById(R.id.mts_stockTranfer_Total);
			holder.txtDown = (TextView) convertView.findViewById(R.id.mts_stockTranfer_down);
			holder.txtUpTotal = (TextView) convertView.findViewById(R.id.mts_stockTranfer_upTotal);
			holder.txtDownTotal = (TextView) convertView.findViewById(R.id.mts_stockTranfer_downTotal);
			holder.txtDescription = (TextView)convertView.findViewById(R.id.mts_stockTranfer_description);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderStockTransfer) convertView.getTag();
		}

		// set default color for cell
		holder.layoutNormal.setBackgroundResource(R.drawable.row_3_cell_state);
		// The background is reset on every bind first, because a recycled view may still carry the
		// highlight from another position.
		if (position == itemIndex) {
			holder.layoutNormal.setBackgroundResource(R.color.listview_bg_color_selected);
		}
   
		// The listener is set again on each bind so that its captured position matches the row
		// this view now shows.
		holder.layoutNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				itemIndex = position;
				notifyDataSetChanged();
			}
		});
		StockTransactionDetail hisDetail = dataDto.get(position) ;
		// A row without a transaction date shows "-".
		if (hisDetail.transDate == null) {  
			holder.txtDate.setText("-");
		} else {
			holder.txtDate.setText(Utils.getStringFormatDateTime(hisDetail.transDate, ""));  
		} 
		holder.txtStockSymbol.setText(hisDetail.symbol); 
		 
		 
		holder.txtUp.setText(toString(position, hisDetail.up));
		holder.txtDown.setText(toString(position, hisDetail.down));
		
		holder.txtDescription.setText(hisDetail.remark);
		holder.txtDescription.setTextSize(11); 
		// The totals block is visible only on the last row, and its total is recomputed on every
		// bind of that row.
		if (position != dataDto.size() -1 ) {
			holder.layoutTotal.setVisibility(View.GONE);
		} else {
			holder.layoutTotal.setVisibility(View.VISIBLE);
			holder.layoutTotal.setBackgroundResource(R.drawable.row_3_cell_state);
			long up = 0;
			long down = 0; 
			// Each row's up and down values are added into long sums. For example, rows with up
			// values 100 and 250 give an up total of 350.
			for (int i = 0; i < dataDto.size(); i++) {
				StockTransactionDetail d = dataDto.get(i);
				up += d.up;
				down += d.down; 
			}
			holder.txtUpTotal.setText(toString(position, up)); 
			holder.txtDownTotal.setText(toString(position, down));
		}

		return convertView;
	}

	private class ViewHolderStockTransfer {
		private LinearLayout layout, layoutNormal,layoutTotal;
		private TextView txtDate, txtStockSymbol, txtUpTotal, txtDownTotal,txtUp,txtDown,txtDescription;
	}
	
	/**
	 * The position argument does not affect the text; the value is formatted only by
	 * Utils.formatAsStockVolume.
	 */
	private String toString(int type, float value) {
		String ret = "";
		ret = Utils.formatAsStockVolume(value); 
		return ret;
	}
}

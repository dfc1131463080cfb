/*
 * Shows one row per room-margin record held by TradingManager. getData gives MTSBaseAdapter the
 * TradingManager list, and getView takes each row's record through getItemByPosition. It fills a
 * cached holder with the stock symbol and seven volume figures formatted by
 * Utils.formatAsStockVolume. Rows alternate between two background drawables by position.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetRoomMarginDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_QRY_GetRoomMarginAdapter 
			extends MTSBaseAdapter<FO_UF_QRY_GetRoomMarginDTO> {
	private LayoutInflater mInflater;
	public FO_UF_QRY_GetRoomMarginAdapter(){
		// The inflater is taken from the app-wide MTSHelper.context, so the adapter can be built
		// without a context argument.
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	protected ArrayList<FO_UF_QRY_GetRoomMarginDTO> getData() {
		return TradingManager.getInstance().getRoomMargins();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// When first time Load this cell
		if (convertView == null) {
			// Inflates through the inherited inflater field and caches every cell view in a holder
			// stored as the tag, so later binds skip findViewById.
			convertView = inflater.inflate(R.layout.uf_room_margin_list_row, parent, false);
			
			holder = new ViewHolder();
			holder.rootCell = (LinearLayout)convertView.findViewById(R.id.uf_room_margin_rootCell);
			holder.stockSymbol = (TextView)convertView.findViewById(R.id.uf_room_margin_stockSymbol);
			holder.listedVolume = (TextView)convertView.findViewById(R.id.uf_room_margin_listedVolume);
			holder.maximumRoom = (TextView)convertView.findViewById(R.id.uf_room_margin_maximumRoom);
			holder.usedRoom = (TextView)convertView.findViewById(R.id.uf_room_margin_usedRoom);
			holder.currentRoom = (TextView)convertView.findViewById(R.id.uf_room_margin_currentRoom);
			holder.currentRoomOfOutstandingStock = (TextView)convertView.findViewById(R.id.uf_room_margin_currentRoomOfOutstandingStock);
			holder.usedCreaditLineDF = (TextView)convertView.findViewById(R.id.uf_room_margin_usedCreaditLineDF);
			holder.maximumRoomInEstablishment = (TextView)convertView.findViewById(R.id.uf_room_margin_maximumRoomInEstablishment);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Parity picks the stripe: positions 0, 2, ... use row_4_cell_state and positions 1, 3,
		// ... use row_3_cell_state.
		if (position % 2 == 0) {
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		FO_UF_QRY_GetRoomMarginDTO item = (FO_UF_QRY_GetRoomMarginDTO) getItemByPosition(position);
		if (item.stockSymbol != null) {
			holder.stockSymbol.setText(item.stockSymbol);
		}
		holder.listedVolume.setText(Utils.formatAsStockVolume(item.listedVolume));
		holder.maximumRoom.setText(Utils.formatAsStockVolume(item.maximumRoom));
		holder.usedRoom.setText(Utils.formatAsStockVolume(item.usedRoom));
		holder.currentRoom.setText(Utils.formatAsStockVolume(item.currentRoom));
		holder.currentRoomOfOutstandingStock.setText(Utils.formatAsStockVolume(item.currentRoomOfOutstandingStock));
		holder.usedCreaditLineDF.setText(Utils.formatAsStockVolume(item.usedCreaditLineDF));
		holder.maximumRoomInEstablishment.setText(Utils.formatAsStockVolume(item.maximumRoomInEstablishment));
		
		return convertView;
	}
	/**
	 * Holds one cell's views; it is stored as the view tag so that recycled rows reuse them.
	 */
	class ViewHolder{
		LinearLayout rootCell;
		TextView stockSymbol;
		TextView  listedVolume,maximumRoom,usedRoom;
		TextView currentRoom,currentRoomOfOutstandingStock,usedCreaditLineDF,maximumRoomInEstablishment;
	}
	
	

}

/*
 * Shows the list from MarketDataManager's getMarginStockList in a RecyclerView, one row per item.
 * refreshData replaces the whole list for a search key, and onBindViewHolder fills each recycled
 * row from that list. Each row shows an index, symbol, market name and a ratio whose display
 * depends on a config flag. Its Buy and Sell buttons open TF_OE_BuySellActivity with an order type
 * and the row's symbol. The list is empty until refreshData is first called.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.brinotia.android.mts.AppConfigKeyFromAPI
import com.brinotia.android.mts.data.MarketDataManager
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListDTO
import com.brinotia.android.mts.utils.MTSHelper
import com.brinotia.android.mts.utils.Utils
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity

import vn.brinotia.bvsc.mts.R

class MarginListAdapter(var context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<MarginListAdapter.MarginListViewHolder>() {

    /**
     * Looks up each view once when the holder is created, so binding does not repeat findViewById.
     */
    class MarginListViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var txtIndex: TextView = itemView.findViewById(R.id.txtIndex)
        var txtSymbol: TextView = itemView.findViewById(R.id.txtSymbol)
        var txtMarket: TextView = itemView.findViewById(R.id.txtMarket)
        var txtRatio: TextView = itemView.findViewById(R.id.txtRatio)
        var btnBuy: Button = itemView.findViewById(R.id.btnBuy)
        var btnSell: Button = itemView.findViewById(R.id.btnSell)
    }


    /**
     * Replaced as a whole by refreshData, and empty before the first call, so no rows show until
     * then.
     */
    private var dataDto: ArrayList<FO_CM_PM_GetMarginStockListDTO> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarginListViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.mts_margin_stock_cell, parent, false)

        return MarginListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataDto.size
    }

    /**
     * Swaps in a new list for the search key and redraws every row, since no per-item change is
     * computed.
     */
    fun refreshData(keySearch: String) {
        dataDto = MarketDataManager.getInstance().getMarginStockList(keySearch)
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(viewHolder: MarginListViewHolder, position: Int) {
        // Both colors are set on every bind because recycled rows keep their previous color; the
        // first row (position 0) gets ListFRow.
        if (position % 2 == 0)
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.ListFRow))
        else
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.ListSRow))

        val dto = dataDto[position]

        viewHolder.txtIndex.text = "" + (position + 1)
        viewHolder.txtSymbol.text = dto.symbol
        viewHolder.txtMarket.text = MarketDataManager.getInstance().getMarketNameByCode(dto.marketId)


        // A button is enabled only when its flag is exactly 1; any other value disables it.
        viewHolder.btnBuy.isEnabled = dto.canBuy == 1
        viewHolder.btnSell.isEnabled = dto.canSell == 1


        val ratio = dto.ratio.toDouble()
        // The key defaults to 0, so the inverted display applies only when the config returns 1.
        val isEnableMarginRatio = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("CM_PM_EnableMarginRatio", 0) == 1
        if (isEnableMarginRatio) {
            // Show 100 - ratio, clamped at 0; hidden when it reaches 100
            var retValue = 100 - ratio
            // For example, ratio 30 shows 70%, ratio 120 is clamped to 0%, and ratio 0 gives 100,
            // which leaves the cell empty.
            if (retValue < 0) retValue = 0.0
            if (retValue >= 100) {
                viewHolder.txtRatio.setText(R.string.mts_empty_string)
            } else {
                viewHolder.txtRatio.text = Utils.formatStockPrice(retValue) + "%"
            }
        } else {
            // Without the flag the raw ratio is shown, and a ratio of 0 leaves the cell blank.
            if (ratio != 0.0) {
                viewHolder.txtRatio.text = Utils.formatStockPrice(ratio) + "%"
            } else {
                viewHolder.txtRatio.setText(R.string.mts_empty_string)
            }
        }

        // Listeners are set again on every bind, so a recycled row orders its current symbol;
        // OrderType is 0 here and 1 for Sell.
        viewHolder.btnBuy.setOnClickListener {
            val intent = Intent(MTSHelper.context, TF_OE_BuySellActivity::class.java)
            intent.putExtra("OrderType", 0)
            intent.putExtra("OrderRequestSecSymbol", dto.symbol)
            MTSHelper.startActivity("TF_OE_BuySellActivity", intent)
        }

        viewHolder.btnSell.setOnClickListener {
            val intent = Intent(MTSHelper.context, TF_OE_BuySellActivity::class.java)
            intent.putExtra("OrderType", 1)
            intent.putExtra("OrderRequestSecSymbol", dto.symbol)
            MTSHelper.startActivity("TF_OE_BuySellActivity", intent)
        }


    }


}

/*
 * Renders one row per symbol in the inherited listData for a stock search list. It alternates row
 * backgrounds and looks up static stock data per symbol to fill the symbol and company/market
 * line. Clicks and long clicks go to the inherited listener and mark the row as selected.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.price_board_revamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brinotia.android.mts.data.MarketDataManager
import com.brinotia.android.mts.data.StockDataManager
import com.brinotia.android.mts.utils.AppConfig
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.BaseStockListAdapter

import vn.brinotia.bvsc.mts.R

class SearchStockAdapter(context: Context, stockListBaseListener: StockListBaseListener) :
    BaseStockListAdapter<SearchStockAdapter.StockListViewHolder>(context, stockListBaseListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.cell_search_stock, parent, false)
        return StockListViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: StockListViewHolder, position: Int) {

        // The lambda captures the bind-time position, then records it as selectedPosition and
        // rebinds every row so the selection state can be redrawn.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener?.onItemClicked(position)
            selectedPosition = position
            notifyDataSetChanged()
        }
        // Returning true consumes the long press, so a normal click does not also fire after it.
        viewHolder.itemView.setOnLongClickListener {
            onItemClickListener?.onItemLongClicked(position)
            selectedPosition = position
            notifyDataSetChanged()
            true
        }
        // Background alternates by position parity: positions 0, 2, 4 get the even drawable and 1,
        // 3, 5 get the odd one.
        if (position % 2 == 0) {
            viewHolder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.list_row_even)
        } else {
            viewHolder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.list_row_odd)
        }
        val dataDto = StockDataManager.getInstance()
            .getStaticStockData(listData[position])
        // If the symbol has no static data, only the raw symbol text is shown and binding stops,
        // so the company-name view is not written for this row.
        if (dataDto == null) {
            viewHolder.itemView.findViewById<TextView>(com.brinotia.MTS.core.R.id.tvSymbol).text = listData[position]
            return
        }
        viewHolder.itemView.findViewById<TextView>(com.brinotia.MTS.core.R.id.tvSymbol).text = dataDto.stockSymbol
        val staticStockData =
            StockDataManager.getInstance().getStaticStockData(listData[position])
        staticStockData?.let {
            // Any language id other than 1 selects the English security name; id 1 selects
            // securityName. The string template turns a null name into the text "null".
            val securityName = if (AppConfig.getInstance().resolveLangId() != 1) {
                "${it.securityNameEN}"
            } else {
                "${it.securityName}"
            }
            // The line is built as the market display name, then " / ", then the chosen security
            // name.
            viewHolder.itemView.findViewById<TextView>(com.brinotia.MTS.core.R.id.tvCompanyName).text =
                "${MarketDataManager.getInstance().getMarketNameDisplayByCode(it.market)} / $securityName"
        }
    }

    /**
     * One row per entry in listData.
     */
    override fun getItemCount(): Int {
        return listData.size

    }

    class StockListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}

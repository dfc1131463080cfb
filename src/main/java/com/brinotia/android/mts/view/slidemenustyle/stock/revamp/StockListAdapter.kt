/*
 * Binds a RecyclerView list of stock symbols to row views, looking up each symbol's live quote
 * from StockDataManager at bind time and colouring price, change and percent by the trend Utils
 * derives from last price, prior close, ceiling and floor. The symbol list, selected position,
 * context and listeners come from BaseStockListAdapter. A click or long press reports the position
 * to the item listener, stores it as selected and redraws every row so the highlight moves. The
 * holder's animated text views are stopped when a row is recycled, so an animation does not carry
 * over to another symbol.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brinotia.android.mts.data.MarketDataManager
import com.brinotia.android.mts.data.StockDataManager
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto
import com.brinotia.android.mts.utils.AppConfig
import com.brinotia.android.mts.utils.Utils
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener

import vn.brinotia.bvsc.mts.R

class StockListAdapter(context: Context, stockListBaseListener: StockListBaseListener) :
    BaseStockListAdapter<StockListAdapter.StockListViewHolder>(
        context, stockListBaseListener
    ) {
    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockListViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.cell_stock_list, parent, false)
        return StockListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // listData must be set before the RecyclerView asks for the count, or the !! throws.
        return listData!!.size
    }

    override fun onBindViewHolder(viewHolder: StockListViewHolder, position: Int) {

        // Rows alternate backgrounds by position parity, so position 0 gets the even drawable and
        // position 1 the odd one.
        if (position % 2 == 0) {
            viewHolder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.list_row_even)
        } else {
            viewHolder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.list_row_odd)
        }
        // Set on every bind because holders are reused, so a recycled row cannot keep a stale
        // highlight.
        viewHolder.itemView.isSelected = position == selectedPosition

        // get data
        var stockData: TF_MI_DynamicStockDataDto? =
            StockDataManager.getInstance().getDynamicStockData(listData!![position])

        // Starts as the plain symbol; the benefit check below may replace it with the symbol plus
        // an asterisk.
        viewHolder.txtStockName.text = listData!![position]
        // The lambda captures the position from this bind; the full redraw after each click
        // rebinds every row.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener?.onItemClicked(position)
            selectedPosition = position
            // A full redraw is needed because the previously selected row must also lose its
            // highlight.
            notifyDataSetChanged()
        }
        viewHolder.itemView.setOnLongClickListener {
            onItemClickListener?.onItemLongClicked(position)
            selectedPosition = position
            notifyDataSetChanged()
            // Returning true consumes the long press so it is not also handled as a normal click.
            return@setOnLongClickListener true
        }

        // A symbol with no quote yet gets an empty DTO carrying only the symbol, so the row still
        // shows and the code below runs on its default fields.
        if (stockData == null) {
            stockData = TF_MI_DynamicStockDataDto()
            stockData.stockSymbol = listData!![position]
        }
        // Any non-empty benefitStatus other than "0" marks the name, for example "1" turns the
        // symbol into the symbol plus "*".
        if (!TextUtils.isEmpty(stockData!!.benefitStatus) && stockData.benefitStatus != "0") {
            viewHolder.txtStockName.text = stockData.stockSymbol + "*"
        }
        // setup data to view
        val chgType = Utils.getPriceTrend(
            stockData.lastSalePrice,
            stockData.priorClose,
            stockData.ceilingPrice,
            stockData.floorPrice
        )

        val stockColorRes = Utils.getStockColor(chgType)


        viewHolder.imgLineLeft.setBackgroundResource(stockColorRes)

        viewHolder.imgChange.setBackgroundResource(
            Utils.getStockIndicatorImage(chgType)
        )

        // When the formatted last price equals the empty-string resource or "0", the prior close
        // is shown underlined instead, so an untraded stock still shows a price; Html.fromHtml
        // turns the u tags into an underline span.
        val lastSale = Utils.getStringFromNumber(stockData.lastSalePrice)
        // if stock not trading but have prior close
        // show price as prior close

        val txtLastSale = if (lastSale == context!!.getString(R.string.mts_empty_string) || lastSale == "0") {
            "<u>" + Utils.formatStockPrice(stockData.priorClose) + "</u>"
        } else {
            lastSale
        }

        viewHolder.txtPriceStock.setTextWithBKAnim(
            Html.fromHtml(txtLastSale),
            ContextCompat.getColor(context, stockColorRes)
        )
        viewHolder.txtChangeStock.setTextWithBKAnim(
            Utils.formatStockChange(stockData.change, 2, true, false),
            ContextCompat.getColor(context, stockColorRes)
        )
        val chgPct = Utils.formatStockChangePct(stockData.changePercent)

        viewHolder.txtChangePercentStock.setTextWithBKAnim(
            "($chgPct)",
            ContextCompat.getColor(context, stockColorRes)
        )

        // bottom
        viewHolder.txtVol.setTextWithBKAnim(
            Utils.getStringFromNumber(stockData.lastSaleVol),
            ContextCompat.getColor(
                context,
                R.color.white
            )
        )

        // Read from AppConfig on every bind, so a change to the setting applies to rows as they
        // are rebound.
        viewHolder.layoutDetail.visibility =
            if (AppConfig.getInstance().showWatchlistDetail) View.VISIBLE else View.GONE

        // The listener decides whether the total column shows traded value or share count; the
        // label is set in both branches because a reused row may still carry the other label.
        if (stockListBaseListener!!.isTopRankingValueKey) {
            viewHolder.txtTotalVol.setTextWithBKAnim(
                Utils.getStringFromNumber(stockData.totalValue),
                ContextCompat.getColor(context, R.color.white)
            )
            viewHolder.txtTotalVolLabel.setText(R.string.mts_string_total_value)
        } else {
            viewHolder.txtTotalVol.setTextWithBKAnim(
                Utils.getStringFromNumber(stockData.totalShares),
                ContextCompat.getColor(context, R.color.white)
            )
            viewHolder.txtTotalVolLabel.setText(R.string.mts_string_total_volume)
        }

        // The market code from the quote is mapped to a display name by MarketDataManager.
        viewHolder.txtMarket.text =
            MarketDataManager.getInstance().getMarketNameDisplayTopByCode(stockData.market)


    }

    override fun onViewRecycled(holder: StockListViewHolder) {
        super.onViewRecycled(holder)
        // Stops each of the five BKAnimTextView fields before the holder is reused for another
        // position.
        holder.txtPriceStock.stopAnimation()
        holder.txtChangeStock.stopAnimation()
        holder.txtChangePercentStock.stopAnimation()
        holder.txtTotalVol.stopAnimation()
        holder.txtVol.stopAnimation()
    }

    /**
     * Looks up each child view once per inflated row, so binding never calls findViewById;
     * btnDelete is not assigned here and stays null.
     */
    class StockListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtStockName: TextView
        var txtPriceStock: BKAnimTextView
        var txtChangeStock: BKAnimTextView
        var txtChangePercentStock: BKAnimTextView
        var txtTotalVol: BKAnimTextView
        var txtVol: BKAnimTextView
        var txtMarket: TextView
        var imgChange: ImageView
        var txtTotalVolLabel: TextView
        var imgLineLeft: View
        var layoutDetail: LinearLayout
        var btnDelete : Button? = null

        init {
            txtTotalVolLabel = itemView.findViewById(R.id.totalValueLabel)
            layoutDetail = itemView.findViewById(R.id.watch_list_cell_bottom)
            imgLineLeft = itemView.findViewById(R.id.watch_list_cell_in_image);
            txtStockName = itemView.findViewById(R.id.watch_list_cell_simple_label)
            txtPriceStock = itemView.findViewById(R.id.watch_list_cell_price_label)
            txtChangeStock = itemView.findViewById(R.id.watch_list_cell_change_label)
            txtChangePercentStock = itemView.findViewById(R.id.watch_list_cell_change_percent_label)
            imgChange = itemView.findViewById(R.id.watch_list_cell_change_image)
            txtTotalVol = itemView.findViewById(R.id.watch_list_cell_total_volume_label)
            txtMarket = itemView.findViewById(R.id.watch_list_cell_market_label)
            txtVol = itemView.findViewById(R.id.watch_list_cell_volume_label)
        }
    }

}

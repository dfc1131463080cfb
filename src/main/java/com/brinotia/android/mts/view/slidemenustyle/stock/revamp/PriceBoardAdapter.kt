/*
 * Binds a list of stock symbols to price-board rows in a RecyclerView, one row per symbol. For
 * each bound row it looks up the symbol's dynamic quote, falls back to an empty quote when none is
 * cached, and takes the market phase from that market's index data. It then writes price, change,
 * volume and total in a trend colour. The bid and offer columns show one depth level at a time:
 * stepOffers selects the level, nextStep cycles it, and changeData fills only that level while
 * setVisible hides the other two. Clicks update the shared selectedPosition and rebind the whole
 * list, and recycling stops every animated label.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brinotia.android.mts.data.MarketDataManager
import com.brinotia.android.mts.data.StockDataManager
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto
import com.brinotia.android.mts.utils.Utils
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener
import vn.brinotia.bvsc.mts.R

/**
 * Rows come from listData, which is not declared here. context, selectedPosition,
 * onItemClickListener and stockListBaseListener are also used without being declared here, so they
 * belong to BaseStockListAdapter.
 */
class PriceBoardAdapter(
    context: Context,
    stockListBaseListener: StockListBaseListener
) : BaseStockListAdapter<PriceBoardAdapter.PriceBoardViewHolder>(context, stockListBaseListener) {
    /**
     * The three depth levels as values of stepOffers: 0 shows level 1, 1 shows level 2 and 2 shows
     * level 3.
     */
    private var STEP1 = 0
    private val STEP2 = 1
    private val STEP3 = 2
    /**
     * Used only as the divisor of the literal zero volumes in changeData's else branch, where 0 /
     * 10 is integer division giving 0.
     */
    val DISPLAY_VOL_UNIT = 10
    /**
     * The depth level shown by every row. It can be read from outside but changes only through
     * nextStep, and it starts at STEP1.
     */
    var stepOffers = STEP1
        private set

    /**
     * Advances the level in the cycle 0 → 1 → 2 → 0, so STEP3 (2) wraps to STEP1. No rows are
     * rebound here, so the new level appears only when rows are bound again, because changeData
     * and setVisible read stepOffers at bind time.
     */
    fun nextStep() {
        if (stepOffers == STEP3) {
            stepOffers = STEP1
        } else {
            stepOffers++
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that each bind does not
     * search the view tree. The layout cell_price_board_extend must contain every id used here.
     */
    class PriceBoardViewHolder @SuppressLint("WrongConstant") constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var txtSymbol: TextView
        var txtPrice: BKAnimTextView
        var txtChange: BKAnimTextView
        var txtVolume: BKAnimTextView
        var txtTotal: BKAnimTextView
        var txtBid1Price: BKAnimTextView
        var txtBid2Price: BKAnimTextView
        var txtBid3Price: BKAnimTextView
        var txtBid1Vol: BKAnimTextView
        var txtBid2Vol: BKAnimTextView
        var txtBid3Vol: BKAnimTextView
        var txtOffer1Price: BKAnimTextView
        var txtOffer2Price: BKAnimTextView
        var txtOffer3Price: BKAnimTextView
        var txtOffer1Vol: BKAnimTextView
        var txtOffer2Vol: BKAnimTextView
        var txtOffer3Vol: BKAnimTextView
        var imgPriceBoardCellBackground: View
        var imgChange: ImageView

        init {
            this.txtSymbol = itemView.findViewById<TextView>(R.id.tf_sq_symbol)
            this.txtPrice = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_price)
            this.txtChange = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_change)
            this.txtVolume = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_volume)
            this.txtTotal = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_total)
            this.txtBid1Price = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_bid1_price)
            this.txtBid2Price = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_bid2_price)
            this.txtBid3Price = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_bid3_price)
            this.txtBid1Vol = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_bid1_vol)
            this.txtBid2Vol = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_bid2_vol)
            this.txtBid3Vol = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_bid3_vol)
            this.txtOffer1Price = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_offer1_price)
            this.txtOffer2Price = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_offer2_price)
            this.txtOffer3Price = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_offer3_price)
            this.txtOffer1Vol = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_offer1_vol)
            this.txtOffer2Vol = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_offer2_vol)
            this.txtOffer3Vol = itemView.findViewById<BKAnimTextView>(R.id.tf_sq_offer3_vol)
            this.imgChange = itemView.findViewById<ImageView>(R.id.tf_sq_imgchange)
            this.imgPriceBoardCellBackground =
                itemView.findViewById<View>(R.id.price_board_list_cell_in_image)
        }
    }


    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PriceBoardViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.cell_price_board_extend, viewGroup, false)

        return PriceBoardViewHolder(itemView)
    }

    /**
     * The row count is the size of the symbol list. listData must be non-null here, or the !!
     * throws NullPointerException.
     */
    override fun getItemCount(): Int {
        return listData!!.size
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(viewHolder: PriceBoardViewHolder, index: Int) {
        // The holder's adapterPosition, not index, drives striping, selection, the quote lookup
        // and both click callbacks.
        val position = viewHolder.adapterPosition
        // Alternates row backgrounds: position 4 gets list_row_even and position 5 gets
        // list_row_odd.
        if (position % 2 == 0) {
            viewHolder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.list_row_even)
        } else {
            viewHolder.itemView.background =
                ContextCompat.getDrawable(context, R.drawable.list_row_odd)
        }
        // Marks the row selected only when it matches selectedPosition. The click handlers change
        // that field and rebind all rows, so the mark moves to the pressed row.
        viewHolder.itemView.isSelected = position == selectedPosition
        // The result is checked for null below before any field is read.
        var si = StockDataManager.getInstance().getDynamicStockData(listData[position])
        // The listener captures the position read at bind time. It reports the click first, then
        // stores that position as selected and redraws every row.
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClicked(position)
                }
                selectedPosition = position
                notifyDataSetChanged()


            }
        })

        // Works like the click handler but for long presses. Returning true marks the long press
        // as consumed, so no normal click follows it.
        viewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemLongClicked(position)
                }
                selectedPosition = position
                notifyDataSetChanged()
                return true
            }
        })

        // The symbol text comes from the list, so it shows even when no quote exists.
        viewHolder.txtSymbol.text = listData[position]
        // Without a cached quote, a new DTO carrying only the symbol is used, so the rest of the
        // binding still runs.
        if (si == null) {
            si = TF_MI_DynamicStockDataDto()
            si.stockSymbol = listData[position]
        }
        // When the quote names a market and index data for that market is found, its marketStatus
        // replaces the quote's marketPhase. That phase later reaches price formatting in
        // applyEffect.
        if (!TextUtils.isEmpty(si.market)) {
            val markettf = MarketDataManager.getInstance().getIndexData(si.market)
            if (markettf != null) {
                si.marketPhase = markettf.marketStatus
            }
        }

        // The trend of the last sale price against prior close, ceiling and floor. It picks the
        // colour and the arrow image shared by the row's summary fields.
        val trend = Utils.getPriceTrend(
            si.lastSalePrice,
            si.priorClose,
            si.ceilingPrice,
            si.floorPrice
        )
        val txtColor = Utils.getStockColor(trend)
        viewHolder.txtSymbol.setTextColor(ContextCompat.getColor(context, txtColor))
        viewHolder.txtSymbol.setHighlightColor(ContextCompat.getColor(context, txtColor))
        viewHolder.imgChange.setImageResource(
            Utils.getStockIndicatorImage(
                trend
            )
        )

        // The cell background uses the same trend colour resource id as the text.
        viewHolder.imgPriceBoardCellBackground.setBackgroundResource(
            Utils.getStockColor(
                trend
            )
        )
        // without a last sale price, show the prior close
        val price = Utils.formatStockPrice(if (si.lastSalePrice > 0) si.lastSalePrice else si.priorClose)
        viewHolder.txtPrice.setTextWithBKAnim(price, ContextCompat.getColor(context, txtColor))
        // The listener decides which change is shown: percent change or absolute change, both
        // formatted with 2 decimals.
        if (stockListBaseListener.isTopPercentValueKey) {
            viewHolder.txtChange.setTextWithBKAnim(
                Utils.formatStockChange(
                    si.changePercent, 2, true, true
                ), ContextCompat.getColor(context, txtColor)
            )
        } else {
            viewHolder.txtChange.setTextWithBKAnim(
                Utils.formatStockChange(
                    si.change, 2, true, false
                ), ContextCompat.getColor(context, txtColor)
            )
        }
        // lastSaleVol is widened to Long for the volume formatter.
        viewHolder.txtVolume.setTextWithBKAnim(Utils.formatStockVolume(si.lastSaleVol.toLong()), ContextCompat.getColor(context, txtColor))
        // The total column shows either the traded value, condensed by NumberUtil.prettyNumber
        // with 3 as its argument, or the total shares formatted as a volume.
        if (stockListBaseListener.isTopRankingValueKey) {
            viewHolder.txtTotal.setTextWithBKAnim(
                NumberUtil.prettyNumber(
                    si.totalValue, 3, context
                ), ContextCompat.getColor(context, txtColor)
            )
        } else {
            viewHolder.txtTotal.setTextWithBKAnim(Utils.formatStockVolume(si.totalShares), ContextCompat.getColor(context, txtColor))
        }
        // Fills the bid and offer columns for the current level after the summary fields.
        changeData(si, viewHolder)
    }

    /**
     * Stops the animation on all sixteen animated labels before the holder is reused for another
     * row.
     */
    override fun onViewRecycled(holder: PriceBoardViewHolder) {
        super.onViewRecycled(holder)
        holder.txtChange.stopAnimation()
        holder.txtPrice.stopAnimation()
        holder.txtTotal.stopAnimation()
        holder.txtVolume.stopAnimation()
        holder.txtBid1Price.stopAnimation()
        holder.txtBid1Vol.stopAnimation()
        holder.txtBid2Price.stopAnimation()
        holder.txtBid2Vol.stopAnimation()
        holder.txtBid3Price.stopAnimation()
        holder.txtBid3Vol.stopAnimation()
        holder.txtOffer1Price.stopAnimation()
        holder.txtOffer1Vol.stopAnimation()
        holder.txtOffer2Price.stopAnimation()
        holder.txtOffer2Vol.stopAnimation()
        holder.txtOffer3Price.stopAnimation()
        holder.txtOffer3Vol.stopAnimation()
    }

    /**
     * Shows only the current level's four labels, then writes the best bid and best offer of that
     * level. Each cell's colour comes from the trend of its own price against prior close, ceiling
     * and floor, so bid 2 and offer 2 can differ in colour. Labels of hidden levels are not
     * written in this bind.
     */
    private fun changeData(si: TF_MI_DynamicStockDataDto?, viewHolder: PriceBoardViewHolder) {
        if (si != null) {
            setVisible(viewHolder, stepOffers)
            if (stepOffers == STEP1) {
                applyEffect(
                    Utils.getPriceTrend(
                        si.bestBidPrice1,
                        si.priorClose,
                        si.ceilingPrice,
                        si.floorPrice
                    ), si.market, si.marketPhase, viewHolder.txtBid1Price, viewHolder.txtBid1Vol,
                    si.bestBidPrice1, si.bestBidVol1
                )
                applyEffect(
                    Utils.getPriceTrend(
                        si.bestOfferPrice1,
                        si.priorClose,
                        si.ceilingPrice,
                        si.floorPrice
                    ), si.market, si.marketPhase, viewHolder.txtOffer1Price, viewHolder.txtOffer1Vol,
                    si.bestOfferPrice1, si.bestOfferVol1
                )
            } else if (stepOffers == STEP2) {
                applyEffect(
                    Utils.getPriceTrend(
                        si.bestBidPrice2,
                        si.priorClose,
                        si.ceilingPrice,
                        si.floorPrice
                    ), si.market, si.marketPhase, viewHolder.txtBid2Price, viewHolder.txtBid2Vol,
                    si.bestBidPrice2, si.bestBidVol2
                )
                applyEffect(
                    Utils.getPriceTrend(
                        si.bestOfferPrice2,
                        si.priorClose,
                        si.ceilingPrice,
                        si.floorPrice
                    ), si.market, si.marketPhase, viewHolder.txtOffer2Price, viewHolder.txtOffer2Vol,
                    si.bestOfferPrice2, si.bestOfferVol2
                )
            } else if (stepOffers == STEP3) {
                applyEffect(
                    Utils.getPriceTrend(
                        si.bestBidPrice3,
                        si.priorClose,
                        si.ceilingPrice,
                        si.floorPrice
                    ), si.market, si.marketPhase, viewHolder.txtBid3Price, viewHolder.txtBid3Vol,
                    si.bestBidPrice3, si.bestBidVol3
                )
                applyEffect(
                    Utils.getPriceTrend(
                        si.bestOfferPrice3,
                        si.priorClose,
                        si.ceilingPrice,
                        si.floorPrice
                    ), si.market, si.marketPhase, viewHolder.txtOffer3Price,
                    viewHolder.txtOffer3Vol, si.bestOfferPrice3, si.bestOfferVol3
                )
            }
        } else {
            // Without a quote, the current level gets a zero price and a zero volume, and its
            // trend is computed from all-zero prices.
            if (stepOffers == STEP1) {
                applyEffect(
                    Utils.getPriceTrend(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ), "", "", viewHolder.txtBid1Price, viewHolder.txtBid1Vol, 0.0, 0 / DISPLAY_VOL_UNIT
                )
                applyEffect(
                    Utils.getPriceTrend(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ), "", "", viewHolder.txtOffer1Price, viewHolder.txtOffer1Vol, 0.0, 0 / DISPLAY_VOL_UNIT
                )
            } else if (stepOffers == STEP2) {
                applyEffect(
                    Utils.getPriceTrend(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ), "", "", viewHolder.txtBid2Price, viewHolder.txtBid2Vol, 0.0, 0 / DISPLAY_VOL_UNIT
                )
                applyEffect(
                    Utils.getPriceTrend(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ), "", "", viewHolder.txtOffer2Price, viewHolder.txtOffer2Vol, 0.0, 0 / DISPLAY_VOL_UNIT
                )
            } else if (stepOffers == STEP3) {
                applyEffect(
                    Utils.getPriceTrend(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ), "", "", viewHolder.txtBid3Price, viewHolder.txtBid3Vol, 0.0, 0 / DISPLAY_VOL_UNIT
                )
                applyEffect(
                    Utils.getPriceTrend(
                        0.0,
                        0.0,
                        0.0,
                        0.0
                    ), "", "", viewHolder.txtOffer3Price, viewHolder.txtOffer3Vol, 0.0, 0 / DISPLAY_VOL_UNIT
                )
            }
        }
    }

    /**
     * Formats one price and volume pair and sets both labels in the same trend colour. The price
     * formatter also receives the volume, market and phase, so its text can depend on them. The
     * volume is widened to Long for both formatters.
     */
    private fun applyEffect(
        trend: Int, market: String = "", phase: String = "", lblPrice: BKAnimTextView, lblVol: BKAnimTextView,
        price: Double, vol: Int
    ) {
        val priceStr: String = Utils.formatStockPriceIncludeETFStock(price, vol.toLong(), market, phase)
        val volStr: String = Utils.formatStockVolume(vol.toLong())
        val color = Utils.getStockColor(trend)
        lblPrice.setTextWithBKAnim(priceStr, ContextCompat.getColor(context, color))
        lblVol.setTextWithBKAnim(volStr, ContextCompat.getColor(context, color))
    }

    /**
     * Makes exactly one level visible. For step 1 (STEP2), the four level-2 labels are VISIBLE and
     * the other eight are GONE. A step outside 0..2 hides all twelve.
     */
    private fun setVisible(viewHolder: PriceBoardViewHolder, step: Int) {
        setVisible(viewHolder.txtBid1Price, step == STEP1)
        setVisible(viewHolder.txtBid1Vol, step == STEP1)
        setVisible(
            viewHolder.txtOffer1Price,
            step == STEP1
        )
        setVisible(viewHolder.txtOffer1Vol, step == STEP1)
        setVisible(viewHolder.txtBid2Price, step == STEP2)
        setVisible(viewHolder.txtBid2Vol, step == STEP2)
        setVisible(
            viewHolder.txtOffer2Price,
            step == STEP2
        )
        setVisible(viewHolder.txtOffer2Vol, step == STEP2)
        setVisible(viewHolder.txtBid3Price, step == STEP3)
        setVisible(viewHolder.txtBid3Vol, step == STEP3)
        setVisible(
            viewHolder.txtOffer3Price,
            step == STEP3
        )
        setVisible(viewHolder.txtOffer3Vol, step == STEP3)
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden levels take no space in the row layout.
     */
    private fun setVisible(lbl: TextView, isShow: Boolean) {
        lbl.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }


}

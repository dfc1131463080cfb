/*
 * Base RecyclerView adapter holding a list of stock symbols (listData) and the selected row. It
 * also keeps a snapshot of the symbols currently on screen, so an update for one symbol can rebind
 * just that row. The caller reports the visible range through changeVisibleListData. highLightItem
 * then uses that snapshot, or asks for it through callBackGetListVisible when it is empty.
 * Subclasses supply view holders and binding.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener

abstract class BaseStockListAdapter<T : RecyclerView.ViewHolder>(
    var context: Context,
    var stockListBaseListener: StockListBaseListener
) : RecyclerView.Adapter<T>() {
    /**
     * Copy of listData between the last reported first and last visible positions, inclusive.
     */
    private var listVisibleSymbol = ArrayList<String>()
    var listData = ArrayList<String>()
    var onItemClickListener: OnItemRecyclerViewClickListener? = null
    /**
     * -1 means no row is selected.
     */
    var selectedPosition = -1
    private var previousFirstVisibleItem = -1
    private var previousLastVisibleItem = -1
    var callBackGetListVisible: (() -> Unit)? = null

    fun setListener(listener: OnItemRecyclerViewClickListener) {
        onItemClickListener = listener
    }

    /**
     * Returns an empty string for a position at or past the end of the list.
     */
    fun getItem(position: Int): String {
        if (listData.size <= position) {
            return ""
        }
        return listData[position]
    }

    override fun getItemCount(): Int {
        return listData.size

    }

    fun clearSelectedPosition() {
        selectedPosition = -1
    }

    /**
     * The contents are copied into listData, so later changes to the passed list do not affect the
     * adapter. A null argument leaves the adapter empty.
     */
    fun refreshList(data: ArrayList<String>?) {
        listData.clear()
        if (data != null) {
            listData.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * With a snapshot, only the symbol's row is rebound, at firstVisibleItemPosition plus its
     * index in the snapshot; for example, first 10 and index 3 gives row 13. A symbol that is not
     * on screen is ignored. Without a snapshot, the adapter requests one through the callback and
     * rebinds everything.
     */
    fun highLightItem(symbol: String, firstVisibleItemPosition: Int) {
        try {
            if (listVisibleSymbol.size > 0) {
                if (listVisibleSymbol.contains(symbol)) {
                    notifyItemChanged(firstVisibleItemPosition + listVisibleSymbol.indexOf(symbol))
                }
            } else {
                if (listData.size > 0) {
                    callBackGetListVisible?.invoke()
                }
                notifyDataSetChanged()
            }
        } catch (ex: Exception) {
            Log.e("StockList", ex.message)
        }
    }

    /**
     * Ignored while either bound is -1. It returns early for an unchanged range only if a snapshot
     * exists. subList excludes its end, hence the +1. If a bound is out of range, the exception is
     * logged and the earlier snapshot stays.
     */
    fun changeVisibleListData(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        if (firstVisiblePosition != -1 && lastVisiblePosition != -1) {
            if (previousFirstVisibleItem == firstVisiblePosition && previousLastVisibleItem == lastVisiblePosition && listVisibleSymbol.size > 0) {
                return
            }
            previousFirstVisibleItem = firstVisiblePosition
            previousLastVisibleItem = lastVisiblePosition
            try {
                listVisibleSymbol =
                    ArrayList(listData.subList(firstVisiblePosition, lastVisiblePosition + 1))
            } catch (ex: Exception) {
                Log.e("StockListAdapter", ex.message)
            }
        }
    }

    /**
     * An empty snapshot makes the next highLightItem do a full refresh. It also makes
     * changeVisibleListData rebuild the snapshot even for an unchanged range.
     */
    fun clearListVisibleItem() {
        listVisibleSymbol.clear()
    }
}

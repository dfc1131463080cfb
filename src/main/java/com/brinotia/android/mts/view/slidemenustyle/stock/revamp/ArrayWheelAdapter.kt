/*
 * Adapts an ArrayList to the wheel widget's text adapter: the item count is the list size, and
 * each item's text is taken from the list element at that index.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.content.Context

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter

/**
 * Wheel adapter backed by a list of items.
 */
open class ArrayWheelAdapter<T>(context: Context, var items: ArrayList<T>) :
    AbstractWheelTextAdapter(context) {

    override fun getItemsCount(): Int {
        return items.size
    }

    /**
     * Returns null for any index outside 0 until size. CharSequence items are returned unchanged;
     * any other item is converted with toString().
     */
    override fun getItemText(index: Int): CharSequence? {
        if (index >= 0 && index < items.size) {
            val item = items[index]
            return if (item is CharSequence) {
                item
            } else item.toString()
        }
        return null
    }
}

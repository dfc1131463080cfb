/*
 * Shows banks as rows with a logo, a name and alternating backgrounds, and narrows them with a
 * case-insensitive substring filter. mList holds every bank and mFilterList holds the banks
 * currently shown. Both start as the same list object, and each filter result replaces
 * mFilterList. A tap on a row writes the bank name into the field, passes the bank to the callback
 * and dismisses the owning sheet.
 */
package com.brinotia.MTS.core

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BankListSelectionRecyclerViewAdapter(private val fragment: BottomSheetDialogFragment, private val mList:
ArrayList<BankResponse>, private val bidingText: EditText, private val actionSelectItem: (BankResponse) -> Unit) :
    RecyclerView.Adapter<BankListSelectionRecyclerViewAdapter.RecyclerViewHolder>(), Filterable {

    /**
     * The empty list is replaced right away in init, so until a filter runs the shown list is
     * mList itself.
     */
    var mFilterList: ArrayList<BankResponse> = ArrayList()
    init {
        mFilterList = mList
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BankListSelectionRecyclerViewAdapter.RecyclerViewHolder {
        // LayoutInflater: takes the ekyc_bank_item.xml file
        // and converts it into the
        // View object
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.ekyc_bank_item, parent, false)
        // Each holder gets the sheet, the field and the callback so that its row can complete a
        // selection by itself.
        return RecyclerViewHolder(fragment,view, bidingText, actionSelectItem)
    }

    override fun onBindViewHolder(holder: BankListSelectionRecyclerViewAdapter.RecyclerViewHolder, position: Int) {

        // binds the bank name and item to the holder
        val bankName = mFilterList[position].bankName
        holder.onBind(bankName, mFilterList[position])
        // The position counts within the filtered list, so the alternating colours follow the
        // order on screen after filtering.
        holder.decordBackground(position)
    }

    override fun getItemCount(): Int {
        return mFilterList.size
    }
    inner class RecyclerViewHolder(private val fragment: BottomSheetDialogFragment, private var view: View, val bidingText: EditText, val actionSelectItem: (BankResponse) -> Unit) :RecyclerView.ViewHolder(view) {
        val itemRVTextview: TextView = view.findViewById(R.id.itemRVTextview)
        val simpleRecyclerviewitemLayout: LinearLayout  = view.findViewById(R.id.simpleRecyclerviewitemLayout)
        val ivLogo: ImageView = view.findViewById(R.id.ivLogo)
        fun onBind(item: String, bankItem: BankResponse) {
            // A recycled holder starts a new load into the same image view each time it is bound.
            Glide.with(view.context).load(bankItem.logoUrl).into(ivLogo)
            itemRVTextview.text = item
            // The listener is set again on every bind, so a recycled row acts for the bank it now
            // shows, not the one it showed before.
            simpleRecyclerviewitemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The field is filled before the callback runs, and the sheet closes last.
                    bidingText.setText(item)
                    actionSelectItem(bankItem)
                    fragment.dismiss()

                }

            })
        }
        fun decordBackground(position: Int) {
            // Positions 0, 2 and 4 get the even colour. For example, a filter that leaves three
            // banks shows even, odd, even.
            if (position % 2 == 0) {
                simpleRecyclerviewitemLayout.setBackgroundColor(fragment.resources.getColor(R.color.even_item_background))
            } else {
                simpleRecyclerviewitemLayout.setBackgroundColor(fragment.resources.getColor(R.color.odd_item_background))
            }
        }
    }

    /**
     * Each call builds a new Filter, so every query change from the sheet uses its own Filter
     * object.
     */
    override fun getFilter(): Filter {
        return object: Filter() {
            // creating a FilterResults object
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val charSearch = charSequence.toString()
                // An empty query returns mList itself rather than a copy, which brings back every
                // bank.
                val filtered = if (charSearch.isEmpty()) {
                    mList
                } else {
                    // The list is built fresh in mList's order, so matches keep their original
                    // order.
                    val resultList = ArrayList<BankResponse>()
                    for (item in mList) {
                        // Both sides are lowercased with Kotlin's locale-invariant lowercase(), so
                        // the query "ha" matches "Alpha Bank", and so does "HA".
                        if (item.bankName.lowercase().contains(charSearch.lowercase())) {
                            resultList.add(item)
                        }
                    }
                    resultList
                }
                val filterResults = FilterResults()
                // The filtered list is returned, and publishResults stores it in mFilterList on
                // the UI thread.
                filterResults.values = filtered
                // Finally return the filter
                // results which contains
                // the filtered data
                return filterResults
            }

            // This function is executed when
            // filter results are updated
            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults?
            ) {

                // Set the updated list
                // to filtered list
                mFilterList = filterResults?.values as ArrayList<BankResponse>
                // Notify the adapter about
                // the new list created
                notifyDataSetChanged()
            }
        }
    }


}

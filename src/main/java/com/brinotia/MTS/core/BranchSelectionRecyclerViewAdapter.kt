/*
 * Shows branches in a RecyclerView with alternating row colours and filters them by a
 * case-insensitive substring of the branch name. mList is the full source list, owned by the
 * fragment and refilled in place. mFilterList is what rows are drawn from; it starts as that same
 * list and is replaced by each filter result. Tapping a row runs the selection callback, copies
 * the branch name into the bound EditText and dismisses the owning sheet, in that order.
 */
package com.brinotia.MTS.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BranchSelectionRecyclerViewAdapter(private val fragment: BottomSheetDialogFragment,private val mList: ArrayList<BranchResponse>,
                                         private val bidingText: EditText,
                                         private val actionSelectItem: (BranchResponse) -> Unit  ) : RecyclerView.Adapter<BranchSelectionRecyclerViewAdapter.RecyclerViewHolder>(),Filterable {
    /**
     * This starts as the very same list object as mList, so the fragment's in-place refill shows
     * up here until a filter result swaps in another list.
     */
    var mFilterList=mList
    inner class RecyclerViewHolder(private val fragment: BottomSheetDialogFragment,private val view: View,
                                   private val bidingText: EditText,
                                   private val actionSelectItem: (BranchResponse) -> Unit  ): RecyclerView.ViewHolder(view){
        val itemRVTextview = view.findViewById<TextView>(R.id.itemRVTextview)
        val simpleRecyclerviewitemLayout:ConstraintLayout = view.findViewById(R.id.simpleRecyclerviewitemLayout)

        fun onBind(item: BranchResponse){
            itemRVTextview.text = item.branchName
            simpleRecyclerviewitemLayout.setOnClickListener {
                actionSelectItem(item)
                bidingText.setText(item.branchName)
                fragment.dismiss()
            }
        }
        /**
         * Even positions get even_item_background and odd ones odd_item_background, so rows 0 and
         * 2 match and row 1 differs. Since position counts within the filtered list, the stripes
         * restart after each filter.
         */
        fun decordBackground(position: Int){
            if(position % 2 == 0){
                simpleRecyclerviewitemLayout.setBackgroundColor(fragment.resources.getColor(R.color.even_item_background))
            }else{
                simpleRecyclerviewitemLayout.setBackgroundColor(fragment.resources.getColor(R.color.odd_item_background))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.simple_recyclerview_item, parent, false)
        return RecyclerViewHolder(fragment,view,bidingText,actionSelectItem)
    }
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // The position indexes the filtered list, not the full mList.
        holder.onBind(mFilterList.get(position))
        holder.decordBackground(position)
    }
    override fun getItemCount(): Int {
        return mFilterList.size
    }
    override fun getFilter(): Filter {
        return object :Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint.toString()
                val result: ArrayList<BranchResponse>
                // An empty query hands back mList itself rather than a copy, so clearing the
                // search restores the full list object.
                if(query.isEmpty()){
                    // performFiltering runs off the main thread; mFilterList is assigned only in
                    // publishResults.
                    result=mList
                }else{
                    var filteredList = arrayListOf<BranchResponse>()
                    for(item in mList){
                        // Both sides are lowercased, so a query of "Main" matches a branch named
                        // "main street".
                        if (item.branchName.lowercase().contains(query.lowercase())){
                            filteredList.add(item)
                        }
                    }
                    result = filteredList
                }
                val filteResults = FilterResults()
                filteResults.values=result
                return filteResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The cast relies on performFiltering always storing an ArrayList<BranchResponse>
                // in values. Every visible row is then redrawn from the new list.
                mFilterList = results?.values as ArrayList<BranchResponse>
                notifyDataSetChanged()
            }
        }
    }


}

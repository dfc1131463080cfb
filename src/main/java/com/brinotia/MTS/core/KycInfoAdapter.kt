/*
 * Binds a list of ContactLines to RecyclerView rows, one row per entry. Each row shows the contact
 * name as the label, and the phone and address joined by a space as the value.
 */
package com.brinotia.MTS.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class KycInfoAdapter (private val contactLine: ArrayList<ContactLines> = ArrayList()) : RecyclerView.Adapter<KycInfoAdapter.ViewHolder>() {
    lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Set again each time a holder is created, and only the inflater uses it.
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_kyc_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = contactLine.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = contactLine[position]

        holder.tvLabel.text = item.contactName;
        // For example, phone 0123 and address Main St give "0123 Main St".
        holder.tvValue.text = item.contactPhone + " " +
            item.contactAddress;
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvLabel: TextView
        var tvValue: TextView
        init {
            // Both views are looked up once per holder, so binding only sets text.
            tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)!!
            tvValue = itemView.findViewById<TextView>(R.id.tvValue)!!
        }
    }
}

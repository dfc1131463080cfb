/*
 * Shows enrollment types as checkboxes and uses each item's isChecked flag as the selection.
 * Binding sets a row's checkbox from its flag. The listener clears the flag on every item, marks
 * the tapped one, and redraws the whole list 200 ms later so the other boxes match the flags.
 * After any tap exactly one item is flagged, and callers read the choice from the list they passed
 * in.
 */
package com.brinotia.MTS.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class KycTargetAdapter(private val enType: List<CheckEnrollmentTypesResponse> = mutableListOf())
    : RecyclerView.Adapter<KycTargetAdapter.ViewHolder>() {

    lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_kyc_target_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = enType.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = enType[position]

        holder.tvLabel.text = item.enrollmentTypeName

        // The previous row's listener is removed and the state set before the new listener is
        // attached so that recycled holders do not fire the previous row's listener with this state.
        holder.cbType.setOnCheckedChangeListener(null)
        holder.cbType.isChecked = item.isChecked;

        holder.cbType.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                                                     override fun onCheckedChanged(
                                                         buttonView: CompoundButton?,
                                                         isChecked: Boolean
                                                     ) {
                                                         // Any change, even unchecking the selected box, ends
                                                         // with only this item flagged. For example,
                                                         // unchecking row 2 sets row 2 back to true, and the
                                                         // refresh checks it again.
                                                         enType.forEach { it.isChecked = false }

                                                         item.isChecked = true;
                                                         // The delay lets the checkbox finish its own change
                                                         // before notifyDataSetChanged rebinds every row.
                                                         // Each tap posts a separate refresh.
                                                         Handler(Looper.getMainLooper()).postDelayed({
                                                             run {
                                                                 notifyDataSetChanged()
                                                             }
                                                         }, 200)
                                                     }

                                                 }
        );
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvLabel: TextView
        var cbType: CheckBox
        init {
            // Both views are looked up once per holder, so binding only sets text and listeners.
            tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)!!
            cbType = itemView.findViewById<CheckBox>(R.id.cbType)!!
        }
    }

}

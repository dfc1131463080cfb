/*
 * Binds each BankDTO in bankList to an editable row. Owner and account-number text is copied back
 * into the list on every keystroke. Focusing the bank or branch field opens a picker dialog, and
 * its callback stores the chosen codes. The branch picker is given the bankCode that the bank
 * picker stored, so a bank must be picked first. bankListFromAPI must be filled before a bank
 * field gains focus, and the context taken in onCreateViewHolder must be an AppCompatActivity for
 * either dialog to show.
 */
package com.brinotia.MTS.core

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * allowFullNameChange enables or disables the owner field in every row alike.
 */
class BankListAdapter (private val allowFullNameChange:Boolean) : RecyclerView.Adapter<BankListAdapter.ViewHolder>(){
    /**
     * Set from the parent in onCreateViewHolder; it is used to reach the fragment manager and the
     * alert host.
     */
    lateinit var mContext: Context
    /**
     * Rows write their edits into these entries directly, so callers read the final values back
     * from this list.
     */
    var bankList = ArrayList<BankDTO>()
    /**
     * Passed unchanged to the bank picker; it does not affect the row count.
     */
    var bankListFromAPI = ArrayList<BankResponse>()

    /**
     * Each view is looked up once per holder; !! throws when the layout lacks one of these ids.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var searchBankButton = itemView.findViewById<ImageButton>(R.id.searchBankButton)!!
        var accountownerEdittext = itemView.findViewById<EditText>(R.id.accountownerEdittext)!!

        var bankEdiText = itemView.findViewById<EditText>(R.id.bankEdittext)!!

        var searchBranchButton = itemView.findViewById<ImageButton>(R.id.searchBranchButton)!!
        var accountnumberEdittext = itemView.findViewById<EditText>(R.id.accountnumberEdittext)!!
        var branchEditText = itemView.findViewById<EditText>(R.id.branchEditText)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.getContext()
        val inflater = LayoutInflater.from(mContext)
        var view = inflater.inflate(R.layout.layout_bank_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bankList.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.accountownerEdittext.isEnabled = allowFullNameChange
        (holder.accountownerEdittext.tag as? TextWatcher)?.let { holder.accountownerEdittext.removeTextChangedListener(it) }
        holder.accountownerEdittext.setText(bankList.get(position).bankAccountOwner)
        val ownerWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed on each change, so " 123 " is stored as "123" while the
                // field still shows the spaces.
                bankList[position].bankAccountOwner = s.toString().trim()
            }
        }
        holder.accountownerEdittext.addTextChangedListener(ownerWatcher)
        // Kept in the tag so the next bind of this view can remove it.
        holder.accountownerEdittext.tag = ownerWatcher

        // The picker opens on focus gain rather than on click.
        holder.bankEdiText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val bankListFragment = BankListFragment(
                    holder.bankEdiText, bankListFromAPI
                ) { t ->
                    holder.branchEditText.setText("")
                    // A new bank clears the branch, since branches are looked up by bankCode.
                    bankList[position].bankBranchName = ""
                    bankList[position].bankBranchId = ""
                    bankList[position].bankCode = t.bankCode
                }
                // The !! throws if the context is not an AppCompatActivity.
                bankListFragment.show((mContext as? AppCompatActivity)?.supportFragmentManager!!, "abc")
            }
        }

        (holder.accountnumberEdittext.tag as? TextWatcher)?.let { holder.accountnumberEdittext.removeTextChangedListener(it) }
        holder.accountnumberEdittext.setText(bankList[position].bankAccountNo)
        val accountNoWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                bankList[position].bankAccountNo = s.toString().trim()
            }
        }
        holder.accountnumberEdittext.addTextChangedListener(accountNoWatcher)
        holder.accountnumberEdittext.tag = accountNoWatcher

        // The bankCode check runs before hasFocus, so with no bank chosen the alert fires on both
        // gaining and losing focus.
        holder.branchEditText.setOnFocusChangeListener { v, hasFocus ->
            // A branch can only be chosen once a bank has been selected
            if (bankList[position].bankCode.isEmpty()) {
                (mContext as? AccountRegisterActivity)?.showEkycAlert("Bạn chưa chọn ngân hàng")
                return@setOnFocusChangeListener
            }
            if (hasFocus) {
                val branchListFragment = BranchListFragment(
                    holder.branchEditText,
                    bankList[position].bankCode
                ) { t ->
                    bankList[position].bankBranchName = t.branchName
                    // The picked branch's branchCode is stored as bankBranchId.
                    bankList[position].bankBranchId = t.branchCode
                }
                branchListFragment.show((mContext as? AppCompatActivity)?.supportFragmentManager!!, "def")
            }
        }
    }
}

/*
 * A bottom sheet that lists banks, narrows the list as the user types in a search view, and hands
 * the picked bank back to its creator. The caller supplies the text field to fill, the banks to
 * show and a callback. onCreate applies the sheet style, onCreateView inflates the layout and
 * finds the list and search views, and onViewCreated builds the adapter and sends every query
 * change to the adapter's filter. The adapter's rows fill the field, run the callback and close
 * the sheet.
 */
package com.brinotia.MTS.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bank list bottom sheet fragment
 */
class BankListFragment(private val bidingText: EditText?, private val arrBank: ArrayList<BankResponse>, private val actionSelectItem: (BankResponse) -> Unit): BottomSheetDialogFragment() {
    /**
     * Assigned only in onViewCreated, and only when a field to fill was given; the query listener
     * reads it.
     */
    private lateinit var mBankRecyclerViewAdapter: BankListSelectionRecyclerViewAdapter
    lateinit var bankRecyclerView: RecyclerView
    lateinit var bankSearchView: SearchView

    /**
     * The framework recreates the sheet through this after a rotation or a process restore; the
     * field to fill and the callback are gone then, so the recreated sheet closes.
     */
    constructor() : this(null, ArrayList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.EKYCBottomsheetDialog)
        if (bidingText == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bank_list, container, false)
        bankRecyclerView = view!!.findViewById(R.id.bankRecyclerview)
        bankSearchView = view.findViewById(R.id.bankSearchView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated sheet has no field and is already being dismissed in onCreate, so the
        // adapter and listeners are not set up.
        if (bidingText == null) return
        mBankRecyclerViewAdapter = BankListSelectionRecyclerViewAdapter(this,
            arrBank, bidingText, actionSelectItem)
        //Setup bank recycler view
        initializeBankRecyclerView(bankRecyclerView, mBankRecyclerViewAdapter)
        //Setup bank search view
        bankSearchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A tap anywhere on the search view opens its text entry, not only a tap on the
                // icon.
                bankSearchView.setIconified(false)
            }

        })
        bankSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView's default handling; the list
                // already follows each keystroke.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Runs on every change, including clearing the text; an empty query makes the
                // adapter show every bank again.
                mBankRecyclerViewAdapter.filter.filter(newText)
                return false
            }

        })
    }

    /**
     * Sets a vertical, non-reversed list layout, so banks appear top to bottom in list order.
     */
    fun initializeBankRecyclerView(view: RecyclerView, adapter: BankListSelectionRecyclerViewAdapter) {
        view.adapter = adapter
        view.layoutManager =
            LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false)
    }

}

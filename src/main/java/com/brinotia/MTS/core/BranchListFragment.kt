/*
 * Shows a bottom sheet that lists one bank's branches, loaded from the EKYC service, with a search
 * box that narrows the list by name. Once the view exists, it builds the adapter over its own
 * arrBranch list and wires the search view to the adapter's filter. Only then does it request the
 * branches; the response refills that same list in place and tells the adapter to redraw. Tapping
 * a row is handled inside the adapter, which reports the branch, fills the given EditText and
 * closes the sheet. Request subscriptions are held in compositeDisposable.
 */
package com.brinotia.MTS.core

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BranchListFragment(private val bidingText: EditText?, private val bankCode:String, private val actionSelectItem: (BranchResponse) -> Unit) : BottomSheetDialogFragment(),NavigationToolBar {
    lateinit var branchRecyclerview: RecyclerView
    lateinit var branchSearchView:SearchView
    private lateinit var mBranchRecyclerViewAdapter: BranchSelectionRecyclerViewAdapter
    /**
     * Handed to the adapter by reference as its source list, so it is refilled in place rather
     * than reassigned; a new list object would never reach the adapter.
     */
    private var arrBranch = arrayListOf<BranchResponse>()
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Built on first use, which is the branch request made at the end of onViewCreated.
     */
    private val ekycPoint: EKYCEndpoints by lazy {
        EKYCServiceBuilder.buildService()
    }
    /**
     * The framework recreates the sheet through this after a rotation or a process restore; the
     * field to fill and the callback are gone then, so the recreated sheet closes.
     */
    constructor() : this(null, "", {})
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.EKYCBottomsheetDialog)
        if (bidingText == null) dismiss()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_branch_list, container, false)
        branchRecyclerview = view.findViewById(R.id.branchRecyclerview)
        branchSearchView = view.findViewById(R.id.branchSearchView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stopping here keeps a sheet without a field from building the adapter, whose EditText
        // parameter is non-null, and from sending a request.
        if (bidingText == null) return
        setNavigationTitle(requireActivity(), R.string.mts_moneytransfer_bank)
        this.mBranchRecyclerViewAdapter = BranchSelectionRecyclerViewAdapter(this,arrBranch,bidingText,actionSelectItem)
        this.initializeBranchRecyclerView(branchRecyclerview,mBranchRecyclerViewAdapter)
        // A tap anywhere on the collapsed search view expands it, not only a tap on its icon.
        branchSearchView.setOnClickListener {
            branchSearchView.isIconified = false
        }
        this.branchSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Every keystroke reruns the adapter's filter; returning false leaves the search
            // view's default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                mBranchRecyclerViewAdapter.filter.filter(newText)
                return false
            }
        })
        // Requested only after the adapter is set, because onResponseGetBranches calls
        // notifyDataSetChanged on it.
        getBranches(bankCode)
    }
    fun initializeBranchRecyclerView(view: RecyclerView, adapter: BranchSelectionRecyclerViewAdapter){
        view.adapter = adapter
        view.layoutManager = LinearLayoutManager(view.context,LinearLayoutManager.VERTICAL,false)
    }
    /**
     * subscribeOn puts the network call on the IO scheduler, and observeOn delivers the result or
     * error on the main thread, where the list and adapter may be touched.
     */
    private fun getBranches(bankCode:String){
        compositeDisposable.add(
            ekycPoint.getBranches(getCurrentLang(),bankCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response->onResponseGetBranches(response) },
                    {e->onFailure(e)}
                )
        )
    }
    /**
     * Only logs the error; the list keeps its current contents, which are empty on the first load.
     */
    private fun onFailure(t: Throwable) {
        Log.e("MtsDebug", "onfailure " + t.message)

    }
    /**
     * Copies every returned branch into the shared list in the service's order, then redraws all
     * rows.
     */
    private fun onResponseGetBranches(response: List<BranchResponse>){
        this.arrBranch.clear()
        for (it in response){
            this.arrBranch.add(it)
        }
        this.mBranchRecyclerViewAdapter.notifyDataSetChanged()
    }
}

/*
 * Fetches enrollment types from the activity's ekycPoint, lists them in a RecyclerView and, when
 * Next is pressed, acts on the ticked type. onViewCreated starts checkEnroll, whose subscription
 * stores the response in listType and sets up the adapter; gotoDocTypeScreen later reads that same
 * list. The host must be an AccountRegisterActivity, since the fragment casts its activity for the
 * disposable container, the endpoint and enrollmentTypeId.
 */
package com.brinotia.MTS.core

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TargetSelectionFragment : Fragment(), NavigationToolBar {

    lateinit var rvTarget: RecyclerView
    val REQUEST_CODE_SCAN = 1234
    /**
     * Set only when the enrollment request succeeds; empty until then.
     */
    private var listType: List<CheckEnrollmentTypesResponse> = emptyList()
    private lateinit var infoAdapter: KycTargetAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_target_selection, container, false)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up through the activity's views, not the fragment's inflated view, and must exist
        // before the response arrives.
        rvTarget = requireActivity().findViewById(R.id.rvTarget)
        checkEnroll()
        val btnNext = requireActivity().findViewById<Button>(R.id.btnNext)
        btnNext.setOnClickListener {
            gotoDocTypeScreen()
        }
    }

    /**
     * Clicking before the list has loaded finds nothing checked and asks the user to choose.
     */
    private fun gotoDocTypeScreen() {
        // Records whether anything was ticked, so an empty selection gets its own prompt after the
        // loop.
        var isSelected = false
        for (item in listType) {
            // Every item needs a non-null isChecked, and a checked item a non-null supported, or
            // this throws.
            if (item.isChecked!!) {
                isSelected = true
            }
            // A checked but unsupported type stops the loop at once and shows its manual
            // instruction title.
            if (item.isChecked!! && !item.supported!!) {
                showEkycAlert(item!!.manualInstruction!!.messageTitle.toString())
                return
            }
            // The id is stored on the activity before the transaction, which goes on the back
            // stack so Back returns here.
            if (item.isChecked!! && item.supported!!) {
                (activity as AccountRegisterActivity).enrollmentTypeId = item.enrollmentTypeId!!
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.accountRegisterConstrainlayout, DocTypeSelectionFragment())
                    .addToBackStack("DocTypeSelectionFragment")
                    .commit()
            }

        }
        if (!isSelected) {
            showEkycAlert(getString(R.string.ekyc_choose_target_desctiption))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // All three conditions must hold; a cancelled scan or a null intent is ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SCAN) {

            // Each extra is forced non-null, so a result missing any key throws; only INFO_RESULT
            // is shown.
            val resultSubmit = data.getStringExtra("INFO_RESULT")!!
            val resultCompareFace = data.getStringExtra("COMPARE_RESULT")!!
            val resultLivenessPortrait = data.getStringExtra("LIVENESS_RESULT")!!
            val resultLivenessMaskedPortrait =
                data.getStringExtra("MASKED_FACE_RESULT")!!
            val resultLivenessCardFront =
                data.getStringExtra("LIVENESS_CARD_FRONT_RESULT")!!
            val resultLivenessCardRear =
                data.getStringExtra("LIVENESS_CARD_REAR_RESULT")!!
            val cardFrontBase64 = data.getStringExtra("FRONT_IMAGE")!!
            val cardRearBase64 = data.getStringExtra("REAR_IMAGE")!!
            val portraitBase64 = data.getStringExtra("PORTRAIT_IMAGE")!!
            Toast.makeText(context, resultSubmit, Toast.LENGTH_LONG).show()


        }
    }

    /**
     * The request runs on the io scheduler and results come back on the main thread, which the
     * RecyclerView updates need; the disposable is held by the activity's container.
     */
    private fun checkEnroll() {
        (activity as AccountRegisterActivity).compositeDisposable.add(
            (activity as AccountRegisterActivity).ekycPoint.checkEnrollmentTypes(getCurrentLang())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response -> onCheckEnrollmentResponse(response) },
                    { throwable -> onFailure(throwable) }
                ))
    }

    private fun onCheckEnrollmentResponse(response: List<CheckEnrollmentTypesResponse>) {
        Log.e("KycDebug", response.toString())
        // Assigned before the adapter is set, so Next sees the same items the list shows.
        listType = response
        infoAdapter = KycTargetAdapter(response)
        rvTarget.layoutManager = LinearLayoutManager(requireContext())
        rvTarget.addItemDecoration(
            DividerItemDecoration(
               requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        rvTarget.adapter = infoAdapter
    }

    /**
     * Only logs; listType keeps its value (empty after a first failure), so Next then asks the
     * user to choose.
     */
    private fun onFailure(t: Throwable) {
        Log.e("KycDebug", "onfailure ${t.message}")
    }
}

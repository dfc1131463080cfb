package com.brinotia.MTS.core

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.brinotia.android.mts.view.PDFViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.UUID

/**
 * Registration review screen that must be hosted by AccountRegisterActivity: it casts the activity
 * to read prefilled identity data, request parameters and the shared compositeDisposable. It lets
 * the user edit identity fields and a list of bank accounts, then either requests a contract PDF
 * or submits the full KYC request.
 */
class VerifyRegisterInfomationFragment : Fragment(), NavigationToolBar {


    /**
     * Read from the host activity in onViewCreated. When present, it fills the identity fields and
     * supplies the account-holder name for each new bank row.
     */
    var orcInfoObj: OrcInfoObject? = null
    /**
     * Decides which identity fields are editable. When it is null, every field keeps its layout
     * default except phone, which is always disabled.
     */
    var kycConfig: KycConfigResponse? = null
    private lateinit var etName: EditText
    private lateinit var etBirth: EditText
    private lateinit var etNation: EditText
    private lateinit var etDocType: EditText
    private lateinit var etId: EditText
    private lateinit var etIssuesDate: EditText
    private lateinit var etIssuesPlace: EditText
    private lateinit var etAddress: EditText
    private lateinit var etEmail: EditText
    private lateinit var etPhone: EditText
    private lateinit var checkBox: CheckBox
    private lateinit var genderSpinner: Spinner
    private lateinit var btnNext: Button
    private lateinit var progress_bar: ProgressBar
    /**
     * Created in onViewCreated before any click listener can fire. Its bankList is the source of
     * the JSON bank payload for both the contract and submit requests.
     */
    private lateinit var bankAdapter: BankListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception here, such as a different activity type or an unset property, is swallowed
        // and leaves both fields null, so the screen still opens with blank or default fields.
        try {
            orcInfoObj = (activity as AccountRegisterActivity).orcInfoRes.orcObj
            kycConfig = (activity as AccountRegisterActivity).kycConfig
        } catch (e: Exception) {
        }

        // Views are looked up through the activity rather than this fragment's view. These IDs
        // must therefore be reachable in the activity's hierarchy once this fragment's layout is
        // attached.
        progress_bar = requireActivity().findViewById(R.id.progress_bar)
        etName = requireActivity().findViewById(R.id.etName)
        etBirth = requireActivity().findViewById(R.id.etBirth)
        etNation = requireActivity().findViewById(R.id.etNation)
        etDocType = requireActivity().findViewById(R.id.etDocType)
        etId = requireActivity().findViewById(R.id.etId)
        etIssuesDate = requireActivity().findViewById(R.id.etIssuesDate)
        etIssuesPlace = requireActivity().findViewById(R.id.etIssuesPlace)
        etAddress = requireActivity().findViewById(R.id.etAddress)
        etEmail = requireActivity().findViewById(R.id.etEmail)
        etPhone = requireActivity().findViewById(R.id.etPhone)
        checkBox = requireActivity().findViewById(R.id.checkBox)

        // Defaults to true when no config exists and is passed to BankListAdapter, so the bank
        // rows follow the same rule as the name field.
        var allowFullNameChange = true
        if (kycConfig != null) {
            allowFullNameChange = kycConfig!!.allowFullNameChange
            etName.isEnabled = allowFullNameChange
            etBirth.isEnabled = kycConfig!!.allowBirthdayChange
            etNation.isEnabled = kycConfig!!.allowNationalityChange
            etId.isEnabled = kycConfig!!.allowCitizenCardNoChange
            etIssuesDate.isEnabled = kycConfig!!.allowIssueDateChange
            etIssuesPlace.isEnabled = kycConfig!!.allowIssuePlaceChange
            etAddress.isEnabled = kycConfig!!.allowContactAddressChange
            etEmail.isEnabled = kycConfig!!.allowContactEmailChange
        }
        // Phone is always read-only, whatever the config says; its text comes from the activity
        // below.
        etPhone.isEnabled = false

        // Prefill happens only when the identity data was loaded. Email and phone are filled from
        // the activity either way.
        if (orcInfoObj != null) {
            etName.setText(orcInfoObj!!.name)
            etBirth.setText(orcInfoObj!!.birthDay)
            etNation.setText(orcInfoObj!!.nationality)
            etDocType.setText(orcInfoObj!!.cardType)
            etId.setText(orcInfoObj!!.id)
            etIssuesDate.setText(orcInfoObj!!.issueDate)
            etIssuesPlace.setText(orcInfoObj!!.issuePlace)
            etAddress.setText(orcInfoObj!!.recentLocation)
        }
        etEmail.setText((activity as AccountRegisterActivity).email)
        etPhone.setText((activity as AccountRegisterActivity).phoneNumber)
        genderSpinner = requireActivity().findViewById(R.id.genderSpinner)
        // On each selection, the spinner's first child, which is the displayed selected item, is
        // recolored black.
        genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                (parent?.getChildAt(0) as? TextView)?.setTextColor(Color.BLACK)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        btnNext = requireActivity().findViewById(R.id.btnNext)
        // Checks run in order. First, every bank row needs a non-empty bankCode and bankAccountNo,
        // and the first incomplete row stops the tap with the bank alert. Only then is the terms
        // checkbox checked. For example, with two rows where the second has an empty account
        // number, the bank alert shows even if the checkbox is unchecked.
        btnNext.setOnClickListener {
            for (dto in bankAdapter.bankList) {
                if ((dto.bankCode.isEmpty()) || dto.bankAccountNo.isEmpty()) {
                    showEkycAlert(getString(R.string.ekyc_bank_info_missing))
                    return@setOnClickListener
                }
            }
            if (checkBox.isChecked) {
                submit()
            } else {
                showEkycAlert(getString(R.string.ekyc_not_accept))
            }
        }
        val rvBankList: RecyclerView = requireActivity().findViewById(R.id.rvBankList)
        // The adapter is built before getBanks runs, because that asynchronous request later
        // assigns bankListFromAPI on the main thread.
        bankAdapter = BankListAdapter(allowFullNameChange)
        getBanks()
        // The list starts with one empty row. When identity data exists, its name is used as the
        // holder name, and the `!!` requires that name to be non-null.
        if (orcInfoObj != null) {
            bankAdapter.bankList.add(BankDTO(orcInfoObj!!.name!!, "", "", "", ""))
        } else {
            bankAdapter.bankList.add(BankDTO("", "", "", "", ""))
        }
        rvBankList.layoutManager = LinearLayoutManager(requireContext())
        // If the divider drawable resource resolves to null, the decoration keeps its default
        // divider.
        val decoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.ekyc_list_divider)
        if (divider != null) {
            decoration.setDrawable(divider)
        }
        rvBankList.addItemDecoration(decoration)
        rvBankList.adapter = bankAdapter
        val tvAddBank: TextView = requireActivity().findViewById(R.id.tvAddBank)
        tvAddBank.setOnClickListener {
            // At most three rows are allowed. At size 3 an alert shows and nothing is added, so
            // rows are added only while the size is below 3, each followed by a full adapter
            // refresh.
            if (bankAdapter.bankList.size == 3) {
                showEkycAlert(getString(R.string.ekyc_over_maximum_of_bank_account)
                )
                return@setOnClickListener
            }
            if (orcInfoObj != null) {
                bankAdapter.bankList.add(BankDTO(orcInfoObj!!.name!!, "", "", "", ""))
            } else {
                bankAdapter.bankList.add(BankDTO("", "", "", "", ""))
            }
            bankAdapter.notifyDataSetChanged()
        }

        // The contract link sends the current form contents to fetch a contract, without
        // submitting registration.
        val tvReadContract: TextView = requireActivity().findViewById(R.id.tvReadContract)
        tvReadContract.setOnClickListener {
            getKycContract()
        }
    }

    /**
     * Shared error handler for all three requests. It only hides the progress bar and logs, so the
     * user sees no alert. Callers that disable btnNext must re-enable it themselves.
     */
    private fun onFailure(t: Throwable) {
        progress_bar.visibility = View.GONE
        Log.e("KycDebug", "onfailure " + t.message)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflation happens here. All view lookups and wiring wait until onViewCreated, when
        // the layout is attached.
        return inflater.inflate(R.layout.fragment_verify_register_infomation, container, false)
    }

    /**
     * Sends the same form fields as submit, in the same order with the same three blank strings,
     * but without passwords or the verification JSON. The call runs on the io scheduler and
     * delivers on the main thread, so the callbacks can touch views. On success, the returned URL
     * opens in PDFViewActivity.
     */
    private fun getKycContract() {
        progress_bar.visibility = View.VISIBLE
        val gson = Gson()
        // Serializes bankList at tap time, so it includes any edits made in the list rows.
        val arrJson = gson.toJson(bankAdapter.bankList)
        // Gender is sent as the spinner's selected item text, not as an index.
        val gender: String = genderSpinner.selectedItem.toString()
        (activity as AccountRegisterActivity).compositeDisposable.add(
            (activity as AccountRegisterActivity).ekycPoint.getKycContract(
                getCurrentLang(),
                UUID.randomUUID().toString(),
                (activity as AccountRegisterActivity).kycConfig.ekId.toString(),
                (activity as AccountRegisterActivity).kycConfig.confirmNumber.toString(),
                etName.text.toString(),
                etPhone.text.toString(),
                etEmail.text.toString(),
                etId.text.toString(),
                etAddress.text.toString(),
                etBirth.text.toString(),
                gender,
                etNation.text.toString(),
                "",
                "",
                "",
                etIssuesDate.text.toString(),
                etIssuesPlace.text.toString(),
                (activity as AccountRegisterActivity).refCode,
                (activity as AccountRegisterActivity).tradeLocation.placeCode,
                (activity as AccountRegisterActivity).loginUserName,
                arrJson,
                (activity as AccountRegisterActivity).enrollmentTypeId
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<ContractResponse> { contractResponse: ContractResponse ->
                        onGetContractResponse(
                            contractResponse
                        )
                    },
                    Consumer<Throwable> { throwable -> onFailure(throwable) })
        )
    }

    /**
     * Hides the progress bar and passes contractURL to the viewer under the "url" extra key.
     */
    private fun onGetContractResponse(contractResponse: ContractResponse) {
        progress_bar.visibility = View.GONE
        Log.e("KycDebug contract", contractResponse.toString())
        val intent = Intent(requireActivity(), PDFViewActivity::class.java)
        intent.putExtra("url", contractResponse.contractURL)
        startActivity(intent)
    }


    /**
     * Builds the registration request from the form, the bank JSON, the activity's passwords
     * passed through md5(), and the verification JSON strings the activity holds. A fresh UUID is
     * generated per call. The subscription is added to the activity's compositeDisposable, so it
     * is tied to the activity's lifetime.
     */
    private fun submit() {
        val gson = Gson()
        val arrJson = gson.toJson(bankAdapter.bankList)
        progress_bar.visibility = View.VISIBLE
        // Disabling the button blocks a second submission while one is in flight. It is re-enabled
        // on a request error or an unsuccessful response, and stays disabled only when the screen
        // navigates to the success fragment.
        btnNext.isEnabled = false
        val gender: String = genderSpinner.selectedItem.toString()
        (activity as AccountRegisterActivity).fullName = etName.text.toString()
        (activity as AccountRegisterActivity).compositeDisposable.add(
            (activity as AccountRegisterActivity).ekycPoint.submitKyc(
                getCurrentLang(),
                UUID.randomUUID().toString(),
                (activity as AccountRegisterActivity).kycConfig.ekId.toString(),
                (activity as AccountRegisterActivity).kycConfig.confirmNumber.toString(),
                etName.text.toString(),
                etPhone.text.toString(),
                etEmail.text.toString(),
                etId.text.toString(),
                etAddress.text.toString(),
                etBirth.text.toString(),
                gender,
                etNation.text.toString(),
                "",
                "",
                "",
                etIssuesDate.text.toString(),
                etIssuesPlace.text.toString(),
                (activity as AccountRegisterActivity).refCode,
                (activity as AccountRegisterActivity).tradeLocation.placeCode,
                (activity as AccountRegisterActivity).loginUserName,
                arrJson,
                (activity as AccountRegisterActivity).enrollmentTypeId,
                (activity as AccountRegisterActivity).loginPasswd.md5(),
                (activity as AccountRegisterActivity).tradingPasswd.md5()
                ,
                (activity as AccountRegisterActivity).jsonInfo
                ,
                (activity as AccountRegisterActivity).compareRes
                ,
                (activity as AccountRegisterActivity).jsonLivenessFace
                ,
                (activity as AccountRegisterActivity).json3DLivenessFace
                ,
                (activity as AccountRegisterActivity).jsonVerifyFace
                ,
                (activity as AccountRegisterActivity).jsonCheckLivenessBackCard
                ,
                (activity as AccountRegisterActivity).jsonCheckLivenessFrontCard
                ,
                (activity as AccountRegisterActivity).jsonCheckMaskFace
                ,
                (activity as AccountRegisterActivity).jsonAddFace

            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io())
                .subscribe(
                    { response -> onSubmitResponse(response) },
                    { throwable ->
                        btnNext.isEnabled = true
                        // The button is re-enabled before the shared handler, because onFailure
                        // does not touch it.
                        onFailure(throwable)
                    })
        )
    }

    /**
     * Completes a submit: it hides the progress bar, then either reports the failure or moves to
     * the success screen.
     */
    private fun onSubmitResponse(response: SubmitResponse) {
        Log.e("KycDebug submit", response.toString())
        progress_bar.visibility = View.GONE
        // On failure, only the first error message is shown. If the list is null or empty, no
        // alert appears, but the button is still re-enabled.
        if (!response.success) {
            btnNext.isEnabled = true
            response.errorMessages?.firstOrNull()?.let { showEkycAlert(it) }
            return
        }
        // On success, the register container is replaced with KycSuccessFragment, built from the
        // response summary's contact lines and title, and the transaction is added to the back
        // stack under that name.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                R.id.accountRegisterConstrainlayout,
                KycSuccessFragment.newInstance(
                    response.postCreateSummary.contactLines,
                    response.postCreateSummary.messageTitle
                )
            ).addToBackStack("KycSuccessFragment")
            .commit()
    }


    /**
     * Fetches the bank choices in the current language. Errors go only to onFailure, which logs
     * them and hides the progress bar.
     */
    private fun getBanks() {
        (activity as AccountRegisterActivity).compositeDisposable.add(
            (activity as AccountRegisterActivity).ekycPoint.getBanks(
                getCurrentLang()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io())
                .subscribe(
                    { response -> onResponseGetBanks(response) },
                    { throwable -> onFailure(throwable) })
        )

    }

    /**
     * Stores the fetched banks on the adapter as bankListFromAPI, replacing any earlier list.
     */
    private fun onResponseGetBanks(response: ArrayList<BankResponse>) {
        bankAdapter.bankListFromAPI = response

    }
}

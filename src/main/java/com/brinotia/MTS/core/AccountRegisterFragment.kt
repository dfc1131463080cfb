/*
 * Collects a phone number, email, optional referral code and service location for account
 * registration, checks them against the ekycPoint service, then starts a KYC request and hands the
 * returned ID to the OTP screen. Each remote call runs on the IO scheduler, delivers its result on
 * the main thread and is added to the host activity's compositeDisposable, so the host must be an
 * AccountRegisterActivity. The main path runs from the Next button to a confirmation dialog, then
 * the combined email-and-phone check, an optional referral check, newKyc and finally the OTP
 * fragment. The arrTrade, arrArea and arrCodeArea lists are filled from the same trade-location
 * response and share their indexes with the spinner positions.
 */
package com.brinotia.MTS.core

import android.app.Dialog
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.telviren.video_call_sdk.utils.AppCode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * First registration step; its methods cast the host activity to AccountRegisterActivity to reach
 * ekycPoint, compositeDisposable and the shared registration fields.
 */
class AccountRegisterFragment : Fragment(), NavigationToolBar {

    lateinit var etPhoneNumber: TextInputEditText
    lateinit var etEmail: TextInputEditText
    lateinit var etRefCode: EditText
    lateinit var locationSpinner: Spinner
    lateinit var rlSpinner: RelativeLayout
    /**
     * Full trade-location records, replaced as a whole on each response; index i matches spinner
     * position i, which gotoOtpScreen uses to pick the chosen record.
     */
    var arrTrade: List<TradeLocationResponse> = ArrayList()
    /**
     * Display names backing the spinner adapter; it is cleared and refilled in place rather than
     * reassigned, because areaAdapter holds this same list.
     */
    private val arrArea: ArrayList<String> = ArrayList()
    /**
     * Location codes parallel to arrArea; newKyc sends the code at the selected position, and
     * onCheckRefererResponse searches this list for a referral's service center.
     */
    private val arrCodeArea: ArrayList<String> = ArrayList()
    private lateinit var areaAdapter: ArrayAdapter<String>
    /**
     * KYC ID from the newKyc response, passed to VerifyOtpFragment.newInstance.
     */
    var ekID: String = ""

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationTitle(requireActivity(), R.string.mts_account_register)
        // The video configuration request runs independently of the form, and its result only
        // fills AppCode fields.
        getVideoConfig()

        // Views are looked up through the activity's view hierarchy rather than through this
        // fragment's own view.
        val btnNext = requireActivity().findViewById<Button>(R.id.btnNext)
        etPhoneNumber = requireActivity().findViewById(R.id.etPhoneNumber)
        etEmail = requireActivity().findViewById(R.id.etEmail)
        etRefCode = requireActivity().findViewById(R.id.etRefCode)
        rlSpinner = requireActivity().findViewById(R.id.rlSpinner)

        btnNext.setOnClickListener {
            showConfirmPhoneDialog()
        }

        // Returning false leaves the action unconsumed, so the keyboard still does its default
        // Next handling after the phone check starts.
        etPhoneNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkPhone()
            }
            false
        }

        etEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkEmail()
            }
            false
        }

        etRefCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            // Any edit to the referral code unlocks the spinner that an earlier referral check may
            // have locked; locationSpinner is assigned further down in this method, before the
            // user can type.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                rlSpinner.setBackgroundResource(R.drawable.outline_edittext)
                locationSpinner.isEnabled = true
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The referral check runs only on Done with a non-blank code, so a blank code is never
        // sent from here.
        etRefCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (etRefCode.text.trim().isNotEmpty())
                    checkRefCode()
            }
            false
        }

        // Init spiner
        locationSpinner = requireActivity().findViewById(R.id.locationSpinner)
        // Turns the displayed item's text black on each selection; child 0 is the view the spinner
        // shows for the selected item.
        locationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
            ) {
                (adapterView?.getChildAt(0) as? TextView)?.setTextColor(Color.BLACK)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // The adapter starts empty and is backed by arrArea, so refilling that list and notifying
        // the adapter refreshes the spinner.
        areaAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, arrArea)
        locationSpinner.adapter = areaAdapter

        // Called after areaAdapter is created because the response handler calls
        // notifyDataSetChanged on it.
        getTradeLocation()

    }

    private fun showConfirmPhoneDialog() {
        // Non-cancelable dialog: only Edit or Yes can close it, and only Yes continues to the
        // combined check.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_ekyc_confirm_phone_dialog)

        val tvPhoneNumber = dialog.findViewById(R.id.tvPhoneNumber) as TextView
        tvPhoneNumber.text = etPhoneNumber.text.toString().trim()
        val tvEdit = dialog.findViewById(R.id.tvEdit) as TextView
        val tvYes = dialog.findViewById(R.id.tvYes) as TextView
        tvYes.setOnClickListener {
            dialog.dismiss()
            checkEmailWithPhone()
        }

        tvEdit.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Per-field check started by the IME Next key; on success it only logs, and on failure it
     * shows the server's first error message through onCheckResponse.
     */
    private fun checkPhone() {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.checkPhone(
                this.getCurrentLang(),
                etPhoneNumber.text.toString()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(this::onCheckResponse,
                this::onFailure)
        )
    }

    private fun checkEmail() {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.checkEmail(
                this.getCurrentLang(),
                etEmail.text.toString()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(this::onCheckResponse,
                this::onFailure)
        )
    }

    /**
     * isSumbit tells onCheckRefererResponse whether to continue to newKyc (true, on the submit
     * path) or only update the spinner lock (false, from the Done key).
     */
    private fun checkRefCode(isSumbit: Boolean = false) {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.checkRefererCode(
                this.getCurrentLang(),
                etRefCode.text.toString()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe({ onCheckRefererResponse(it, isSumbit) },
                this::onFailure)
        )
    }

    /**
     * First server step after the user confirms the phone number; both values are trimmed before
     * sending.
     */
    private fun checkEmailWithPhone() {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.checkEmailAndPhone(
                this.getCurrentLang(),
                etPhoneNumber.text.toString().trim(),
                etEmail.text.toString().trim()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(this::onCheckEmailAndPhoneResponse,
                this::onFailure)
        )
    }

    /**
     * Errors from all requests in this class end here and are only logged, so the flow stops
     * without any change to the UI.
     */
    private fun onFailure(t: Throwable) {
        Log.e("RegDebug", "onfailure ${t.message}")
    }

    private fun onCheckResponse(response: SimplestResponse) {
        if (!response.success) {

            this.showEkycAlert(response.errorMessages[0])
            return
        }
        Log.e("RegDebug", "sucses:  ${response.toString()}")
    }

    private fun onCheckRefererResponse(
            response: CheckRefererCodeResponse,
            isSumbit: Boolean = false
    ) {
        if (!response.success) {

            this.showEkycAlert(response.errorMessages[0])
            return
        } else {
            // A successful referral check on the submit path skips the spinner update and goes
            // straight to newKyc.
            if (isSumbit) {
                newKyc()
                return
            }
        }
        // A non-empty service center code locks the spinner on the matching location. With codes
        // A, B, C and a response of B, position 1 is selected, disabled and given the disabled
        // background, and the method returns at that first match. If no code matches, the spinner
        // stays disabled with its earlier selection and background.
        if (response.serviceCenterCode.isNotEmpty()) {
            locationSpinner.isEnabled = false
            arrCodeArea.forEachIndexed { index, s ->
                if (s == response.serviceCenterCode) {
                    locationSpinner.setSelection(index)

                    locationSpinner.isEnabled = false
                    rlSpinner.setBackgroundResource(R.drawable.edittext_disable)
                    return
                }
            }
        } else {
            // An empty service center code unlocks the spinner so the user can pick the location.
            rlSpinner.setBackgroundResource(R.drawable.outline_edittext)
            locationSpinner.isEnabled = true
        }
    }

    private fun onCheckEmailAndPhoneResponse(response: SimplestResponse) {
        if (!response.success) {
            this.showEkycAlert(response.errorMessages[0])
            return
        }
        // A non-blank referral code is checked again before submission; in that case newKyc is
        // then started from onCheckRefererResponse.
        if (etRefCode.text.trim().isNotEmpty()) {
            checkRefCode(true)
        } else {
            newKyc()
        }

    }

    /**
     * Joins versionName and versionCode with a hyphen, so 2.3 and 45 give 2.3-45. If the lookup
     * throws, the stack trace is printed and the initial empty value is returned.
     */
    private fun getAppVer(): String {
        var ver: String = ""
        try {
            val pInfo: PackageInfo = requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    0
            )
            if (pInfo != null) {
                ver = pInfo.versionName + "-" + pInfo.versionCode
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ver
    }


    /**
     * Each call sends a fresh random UUID. The location code comes from arrCodeArea at the
     * spinner's selection, so the trade locations must have loaded first.
     */
    private fun newKyc() {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.newKyc(
                this.getCurrentLang(),
                UUID.randomUUID().toString(),
                "Android",
                "6.1",
                getAppVer(),
                etPhoneNumber.text.toString().trim(),
                etEmail.text.toString().trim(),
                "DEFAULT",
                arrCodeArea[locationSpinner.selectedItemPosition],
                etRefCode.text.toString().trim()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(this::onNewKycResponse,
                this::onFailure)
        )
    }

    private fun onNewKycResponse(response: NewKycResponse) {
        Log.e("RegDebug", "${response.toString()}")
        // The ID is stored before navigating because gotoOtpScreen passes ekID to the OTP
        // fragment.
        ekID = response.ekId
        gotoOtpScreen()

    }

    private fun gotoOtpScreen() {

        // Copies the entered values and the selected trade record onto the activity, so they
        // remain there after this fragment is replaced.
        val accountRegisterActivity = activity as AccountRegisterActivity
        accountRegisterActivity.phoneNumber = etPhoneNumber.text.toString()
        accountRegisterActivity.email = etEmail.text.toString()
        accountRegisterActivity.tradeLocation = arrTrade[locationSpinner.selectedItemPosition]
        accountRegisterActivity.refCode = etRefCode.text.toString().trim()

        // Once the KYC request exists, the activity hides its back button and turns on its
        // back-press alert.
        accountRegisterActivity.hideButtonBack()
        accountRegisterActivity.showAlertWhenBackPress = true;

        // Adding the transaction to the back stack lets back navigation bring this fragment back.
        requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.accountRegisterConstrainlayout, VerifyOtpFragment.newInstance(ekID))
                .addToBackStack("VerifyOtpFragment")
                .commit()
    }

    private fun gotoTempScreen() {
        val accountRegisterActivity = activity as AccountRegisterActivity
        accountRegisterActivity.hideButtonBack()
        accountRegisterActivity.showAlertWhenBackPress = true;
        accountRegisterActivity.tradeLocation = arrTrade[locationSpinner.selectedItemPosition]

        requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.accountRegisterConstrainlayout, VerifyOtpFragment())
                .addToBackStack("VerifyOtpFragment")
                .commit()
    }

    /**
     * Each call sends a new random UUID together with fixed string arguments.
     */
    private fun getVideoConfig() {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.getVideoConfig(
                this.getCurrentLang(),
                UUID.randomUUID().toString(),
                "Android",
                "6.1",
                "VNPT-ANDROID",
                "1.1.70",
                "accessCode",
                "bvsmobile"
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(this::getVideoConfigResponse,
                this::onFailure)
        )

    }

    private fun getVideoConfigResponse(response: GetVideoConfigResponse) {
        // The response carries SDK tokens and client secrets, so it is not logged
        Log.e("RegDebug", "video config received")
        // Copies each value into shared AppCode fields, overwriting any values set by an earlier
        // response.
        AppCode.TOKEN_ID_SDK = response.sdkTokenId
        AppCode.TOKEN_KEY_SDK = response.sdkTokenKey
        AppCode.CLIENT_ID = response.sdkClientId
        AppCode.CLIENT_SECRET = response.sdkClientSecret
        AppCode.TOKEN_ID_APP = response.appTokenId
        AppCode.TOKEN_ID_APP_DEST = response.appDestId
    }

    private fun getTradeLocation() {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.getTradeLocations(this.getCurrentLang()).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(
                Schedulers.io()
        ).subscribe(this::onResponseGetTradeLocation,
                this::onFailure)
        )
    }

    /**
     * Refills both lists in response order so that spinner positions, arrArea, arrCodeArea and
     * arrTrade share indexes; for example, the second element of the response becomes index 1 in
     * all three.
     */
    private fun onResponseGetTradeLocation(response: List<TradeLocationResponse>) {
        arrTrade = response;
        arrTrade = response
        arrArea.clear()
        arrCodeArea.clear()
        response.forEach {
            arrArea.add(it.placeName)
            arrCodeArea.add(it.placeCode)
        }
        areaAdapter.notifyDataSetChanged()
    }

}

/*
 * Lets the user pick one of three card check boxes and launches the imported SDK's OCR activity
 * with options from the host's kycConfig. It then checks the scan with two chained server calls.
 * onActivityResult stores the scan JSON, the front hash and the parsed OcrInfoResult both here and
 * on the host AccountRegisterActivity, then calls checkDocInfo. A successful checkDocumentInfo
 * leads to checkCitizenCard. A successful card check opens CompareFaceFragment, and a failure
 * carrying manual instructions opens KycFailureFragment. The click handler, showSdk,
 * onActivityResult and both requests cast activity to AccountRegisterActivity, so the fragment
 * must be hosted there.
 */
package com.brinotia.MTS.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.telviren.idg.sdk.activity.VnptOcrActivity
import com.telviren.idg.sdk.utils.SDKEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A [Fragment] that lets the user pick the identity document type and then
 * starts the OCR scan for it.
 */
class DocTypeSelectionFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onViewCreated from the activity's view hierarchy. Reading them earlier throws
     * because they are lateinit.
     */
    lateinit var cbType1: CheckBox
    lateinit var cbType2: CheckBox
    lateinit var cbType3: CheckBox
    /**
     * jsonInfo, hashFront and orcInfoRes are set together in onActivityResult and read later by
     * the request callbacks. Those callbacks therefore depend on a successful scan having run
     * first.
     */
    lateinit var jsonInfo: String
    lateinit var hashFront: String
    /**
     * Passed to startActivityForResult and matched in onActivityResult. Results with any other
     * request code are ignored.
     */
    val REQUEST_CODE_SCAN = 1234



    lateinit var orcInfoRes: OcrInfoResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_doc_type_selection, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This listener is attached before the check boxes are assigned below. It only reads them
        // on a click, after onViewCreated has finished.
        requireActivity().findViewById<Button>(R.id.btnNext).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Checking a box clears the others, but unchecking one leaves none checked. So
                    // no selection is possible, and that case shows the host's alert instead of
                    // launching the scanner.
                    if (cbType1.isChecked || cbType2.isChecked || cbType3.isChecked) {
                        showSdk()
                    } else {
                        (activity as AccountRegisterActivity).showEkycAlert(getString(R.string.ekyc_missing_choose_card_type))
                    }
                }
            }
        )
        cbType1 = requireActivity().findViewById(R.id.cbType1)
        cbType2 = requireActivity().findViewById(R.id.cbType2)
        cbType3 = requireActivity().findViewById(R.id.cbType3)

        // The three check boxes act as a single choice
        cbType1.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                  if (isChecked) {
                      // Clearing the other boxes fires their listeners with isChecked false, which
                      // do nothing, so the three listeners cannot keep triggering one another.
                      cbType2.isChecked = false
                      cbType3.isChecked = false
                  }
                }
            }
        )
        cbType2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    cbType1.isChecked = false
                    cbType3.isChecked = false
                }
            }
        }
        )
        cbType3.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    cbType1.isChecked = false
                    cbType2.isChecked = false
                }
            }
        }
        )
    }
    /**
     * Replaces the register container with CompareFaceFragment and passes it the raw scan JSON,
     * the front-image hash and the parsed OCR object. The transaction goes on the back stack, so
     * Back returns here.
     */
    private fun gotoCompareScreen(cusInfo: String, hashCompare: String, objOrc: OrcInfoObject) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                R.id.accountRegisterConstrainlayout,
                CompareFaceFragment.newInstance( cusInfo, hashCompare, objOrc)
            ).addToBackStack("CompareFaceFragment")
            .commit()
    }
    /**
     * Builds the scanner intent from kycConfig.clientSDKOptions: tokens, display options, document
     * type, SDK version and, only when enabled, the card-liveness flags. It then launches the
     * scanner for a result.
     */
    private fun showSdk() {
        val kycConfig = (activity as AccountRegisterActivity).kycConfig
        val intent =
            Intent(requireActivity(), VnptOcrActivity::class.java)
        // If clientSDKOptions is null, the ?. calls put null for these three tokens and for the
        // three display options below.
        intent.putExtra("ACCESS_TOKEN", kycConfig.clientSDKOptions?.sdAuthorization)
        intent.putExtra("TOKEN_ID", kycConfig.clientSDKOptions?.sdTokenId)
        intent.putExtra("TOKEN_KEY", kycConfig.clientSDKOptions?.sdTokenKey)

        intent.putExtra("CHALLENGE_CODE", "SAMPLECO")
        // These are defaults. VERSION_SDK may be rewritten by the version block below, and
        // DOCUMENT_TYPE changes only when cbType3 is checked.
        intent.putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.ADVANCED.value)
        // Both cbType1 and cbType2 lead to IDENTITY_CARD. The host's docType is set to match
        // whichever type is sent.
        intent.putExtra("DOCUMENT_TYPE", SDKEnum.DocumentTypeEnum.IDENTITY_CARD.value)
        (activity as AccountRegisterActivity).docType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD
        if (cbType3.isChecked) { // thẻ quân đội
            intent.putExtra("DOCUMENT_TYPE", SDKEnum.DocumentTypeEnum.MILITARY_CARD.value)
            (activity as AccountRegisterActivity).docType = SDKEnum.DocumentTypeEnum.MILITARY_CARD
        }
        intent.putExtra(
            "SHOW_RESULT",
            kycConfig.clientSDKOptions?.ekOptionShowResult
        )
        intent.putExtra(
            "SHOW_DIALOG_SUPPORT",
            kycConfig.clientSDKOptions?.ekOptionShowHelp
        )
        intent.putExtra(
            "HIDE_TRADE_MARK",
            kycConfig.clientSDKOptions?.ekOptionShowTrademark
        )

        try {
            // The version is matched ignoring case. For example, "advanced" gives ADVANCED,
            // "Standard" gives STANDARD, "2" is put as the Int 2, and null puts nothing, so the
            // ADVANCED default stays.
            if ("ADVANCED".equals(kycConfig.clientSDKOptions?.ekOCRSDKVersion, ignoreCase = true)) {
                intent.putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.ADVANCED.value)
            } else if ("STANDARD".equals(
                    if (kycConfig.clientSDKOptions?.ekOCRSDKVersion == null) null else kycConfig.clientSDKOptions?.ekOCRSDKVersion,
                    ignoreCase = true
                )
            ) {
                intent.putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.STANDARD.value)
            } else {
                val ekOCRSDKVersion = kycConfig.clientSDKOptions?.ekOCRSDKVersion
                if (ekOCRSDKVersion != null
                ) {
                    // For text such as "basic", toInt throws NumberFormatException. The empty
                    // catch swallows it, and the ADVANCED value put earlier is kept.
                    intent.putExtra(
                        "VERSION_SDK",
                        ekOCRSDKVersion.toInt()
                    )
                }
            }
        } catch (e: java.lang.Exception) {
        }
        kycConfig.clientSDKOptions?.let {
            // When clientSDKOptions is null or this flag is false, none of the three liveness
            // extras is put.
            if (it.ekOptionCheckLivenessCard) {
                intent.putExtra("CHECK_LIVENESS_CARD", true)
                intent.putExtra("LIVENESS_ADVANCED", true)
                intent.putExtra("LIVENESS_STANDARD", true)
            }

        }
        intent.putExtra("LANGUAGE", SDKEnum.LanguageEnum.VIETNAMESE.value)
        // This second CHALLENGE_CODE put replaces the value set earlier, so this is the value the
        // scanner receives.
        intent.putExtra("CHALLENGE_CODE", "1233455")
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or a null Intent is ignored and nothing on screen changes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN) {
                // These extras are asserted non-null, so an OK result without INFO_RESULT or
                // HASH_FRONT throws here.
                jsonInfo = data.getStringExtra("INFO_RESULT")!!
                hashFront = data.getStringExtra("HASH_FRONT")!!
                val gson = Gson()
                // Parsed here because checkDocResponse and onCheckCardResponse later read
                // orcInfoRes.orcObj. Malformed JSON makes Gson throw at this point.
                orcInfoRes = gson.fromJson(jsonInfo, OcrInfoResult::class.java)
                (activity as AccountRegisterActivity).jsonInfo = jsonInfo
                val livenessFront = data.getStringExtra("LIVENESS_CARD_FRONT_RESULT")
                val livenessBack = data.getStringExtra("LIVENESS_CARD_REAR_RESULT")
                // Liveness strings are copied to the host only when present. A scan without them
                // leaves any values already on the host unchanged.
                livenessFront?.let { (activity as AccountRegisterActivity).jsonCheckLivenessFrontCard = it }
                livenessBack?.let { (activity as AccountRegisterActivity).jsonCheckLivenessBackCard = it }
                (activity as AccountRegisterActivity).hashFront = hashFront
                (activity as AccountRegisterActivity).orcInfoRes = orcInfoRes

                // Passes the liveness results from this scan, which are null when card liveness
                // is disabled.
                checkDocInfo(jsonInfo, livenessFront, livenessBack)
            }
        }
    }
    /**
     * First request in the chain. subscribeOn affects the upstream wherever it appears, so the
     * request runs on the io scheduler while results arrive on the main thread. Success goes to
     * checkDocResponse. Any error, including a non-2xx HTTP reply, goes only to onFailure.
     */
    private fun checkDocInfo(jsonInfo: String, jsonLivenessFront: String?, jsonLivenessBack: String?) {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.checkDocumentInfo(this.getCurrentLang(), (activity as AccountRegisterActivity).kycConfig.ekId.toString(), (activity as AccountRegisterActivity).kycConfig.confirmNumber.toString(), jsonInfo, jsonLivenessFront, jsonLivenessBack)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object: Consumer<SimplestResponse> {
                override fun accept(response: SimplestResponse) {
                    checkDocResponse(response)
                }

            }, object: Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    onFailure(t)
                }

            }))
    }
    /**
     * On success, the card id comes from the orcInfoRes parsed in the same onActivityResult. On
     * failure, the first error message is shown; an empty errorMessages list throws at index 0.
     */
    private fun checkDocResponse(response: SimplestResponse) {
        if (response.success) {
            checkCitizenCard(orcInfoRes.orcObj.id.toString())
        } else {
            showEkycAlert(response.errorMessages[0])
        }
    }
    /**
     * Errors from either request are only logged under the tag DevLog. No alert is shown and no
     * navigation happens.
     */
    private fun onFailure(t: Throwable) {
        Log.e("DevLog", "onfailure " + t.message)
    }
    /**
     * Second request, reached only after checkDocumentInfo reports success. It posts the scanned
     * card number with the host's ekId and has the same threading and error handling as
     * checkDocInfo.
     */
    private fun checkCitizenCard(cardNo: String) {
        (activity as AccountRegisterActivity).compositeDisposable.add((activity as AccountRegisterActivity).ekycPoint.checkCitizenCard(
            this.getCurrentLang(),
            cardNo,
            (activity as AccountRegisterActivity).kycConfig.ekId.toString()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<CheckCitizenCardResponse> {
                override fun accept(response: CheckCitizenCardResponse) {
                    onCheckCardResponse(response)
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    onFailure(t)
                }
            })
        )
    }
    private fun onCheckCardResponse(response: CheckCitizenCardResponse) {
        if (response.success) {
            gotoCompareScreen(jsonInfo, hashFront, orcInfoRes.orcObj)
        } else {
            // If the card check fails without a manualInstruction, nothing happens and the user
            // stays on this screen.
            response.manualInstruction?.let {
                gotoErrorScreen(it)
            }
        }
    }
    /**
     * Hides the host's back button and sets showAlertWhenBackPress on the host before showing
     * KycFailureFragment. The failure screen goes on the back stack under the name
     * "ErrorFragment".
     */
    private fun gotoErrorScreen(manIn: ManualInstruction) {
        (activity as AccountRegisterActivity).hideButtonBack()
        (activity as AccountRegisterActivity).showAlertWhenBackPress = true
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.accountRegisterConstrainlayout, KycFailureFragment.newInstance(manIn))
            .addToBackStack("ErrorFragment")
            .commit()
    }
}

/*
 * Runs the face-comparison step of account registration. Tapping Next launches the SDK's
 * portrait-capture activity, configured from the host activity's client options and OCR data. Its
 * result comes back through onActivityResult, is stored on the host activity, and is sent to the
 * server via compareFace. The server response then routes the user to account setup, a retry
 * dialog, a failure screen or an alert. The code casts the host to AccountRegisterActivity
 * throughout and reads its shared state (kycConfig, orcInfoRes, docType, hashFront, ekycPoint,
 * compositeDisposable), so the fragment only works inside that activity.
 */
package com.brinotia.MTS.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telviren.idg.sdk.activity.VnptPortraitActivity
import com.telviren.idg.sdk.model.CustomerInformation
import com.telviren.idg.sdk.utils.SDKEnum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// the fragment initialization parameters
private const val ARG_CUSTOMER_INFO = "cus_info"
/**
 * Bundle keys written by newInstance; nothing in this file reads them back from arguments.
 */
private const val ARG_HASH_IMAGE_COMPARE = "has_image"
private const val ARG_OBJ_ORC_INFO = "obj_orc_info"

/**
 * A simple [Fragment] subclass.
 * Use the [CompareFaceFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CompareFaceFragment : Fragment() {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the capture result.
     */
    val REQUEST_CODE_SCAN = 1235

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_compare_face, container, false)
    }


    /**
     * The Next button is looked up in the host activity's view tree, not this fragment's inflated
     * view, so it must exist in the activity layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.requireActivity().findViewById<Button>(R.id.btnNext).setOnClickListener {
            showSdkCompare()
        }
    }

    /**
     * Replaces the registration container and adds the transaction to the back stack, so pressing
     * back returns to this screen.
     */
    private fun gotoSetupAccountScreen() {
        requireActivity().supportFragmentManager.beginTransaction().replace(
            R.id.accountRegisterConstrainlayout,
            SetupKycAccountFragment()
        ).addToBackStack("SetupKycAccountFragment").commit()
    }

    /**
     * Any extra read through getClientSDKOptions() is put as null when the options object is null.
     */
    private fun showSdkCompare() {
        val config = (activity as AccountRegisterActivity).kycConfig
        val intent = Intent(requireActivity(), VnptPortraitActivity::class.java).apply {
            putExtra("COMPARE_FLOW", true)
            putExtra("ACCESS_TOKEN", config.getClientSDKOptions()?.getSdAuthorization())
            putExtra("TOKEN_ID", config.getClientSDKOptions()?.getSdTokenId())
            putExtra("TOKEN_KEY", config.getClientSDKOptions()?.getSdTokenKey())
            val faceCompareVersion = config.getClientSDKOptions()?.getEkFaceCompareSDKVersion()
            val showHelp = config.getClientSDKOptions()?.getEkOptionShowHelp()
            val showResult = config.getClientSDKOptions()?.getEkOptionShowResult()
            val showTrademark = config.getClientSDKOptions()?.getEkOptionShowTrademark()
            val checkFaceLiveness =
                config.getClientSDKOptions()?.getEkOptionCheckLivenessFace()

            val checkFaceMask = config.getClientSDKOptions()?.getEkOptionCheckMaskFace()
            val rotateCamera = config.getClientSDKOptions()?.getEkOptionShowRotateCamera()
            val setVoiceVideo =
                config.getClientSDKOptions()?.getEkOptionWantRotateCameraBack()
            val skipVoiceVideo = config.getClientSDKOptions()?.getEkOptionSkipVoiceVideo()
            putExtra("SHOW_DIALOG_SUPPORT", showHelp);
            putExtra("SHOW_RESULT", showResult);
            putExtra("HIDE_TRADE_MARK", showTrademark);
            putExtra("SHOW_SWITCH", rotateCamera);
            putExtra("CHECK_MASKED_FACE", checkFaceMask);
            // The version string is matched ignoring case. "advanced" maps to the ADVANCED value,
            // and a numeric string such as "2" is sent as 2. A non-numeric string such as "basic"
            // throws in parseInt, is caught, and no VERSION_SDK extra is put. A null version also
            // puts none.
            if ("ADVANCED".equals( faceCompareVersion, true)){
                putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.ADVANCED.value);
            }else if ("STANDARD".equals( faceCompareVersion, true)){
                putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.STANDARD.value);
            }else if (  faceCompareVersion != null ) {
                try{
                    putExtra("VERSION_SDK", Integer.parseInt(faceCompareVersion));
                }catch (e: Exception){}

            }
            // The three liveness flags are put only when the option is exactly true; null or false
            // leaves them out.
            if (checkFaceLiveness== true) {
                putExtra("LIVENESS_FACE", true);
                putExtra("LIVENESS_ADVANCED", true);
                putExtra("LIVENESS_STANDARD", true);
            }
            // The back camera is chosen only when the option is exactly true; false or null falls
            // back to the front camera.
            if(setVoiceVideo == true) {
                putExtra("CAMERA_FOR_PORTRAIT", SDKEnum.CameraTypeEnum.BACK.value);
            } else {
                putExtra("CAMERA_FOR_PORTRAIT", SDKEnum.CameraTypeEnum.FRONT.value);
            }

            // thong tin khach hang
            val customerInformation = CustomerInformation().apply {
                // The card id comes from the OCR result held by the host activity, so OCR must
                // have completed before this screen.
                card_id = (activity as AccountRegisterActivity).orcInfoRes.orcObj.id
            }

            putExtra("DOCUMENT_TYPE", (activity as AccountRegisterActivity).docType.value);
            putExtra("HASH_IMAGE_COMPARE", (activity as AccountRegisterActivity).hashFront)
            putExtra("CUSTOMER_INFO", customerInformation.toStringJson())

            // ngon ngu hien thi bên trong SDK
            putExtra("LANGUAGE", SDKEnum.LanguageEnum.VIETNAMESE.value)
            putExtra("CHALLENGE_CODE", "BVSC")
        }

        // The outcome is delivered to onActivityResult with REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled capture or a missing result intent is ignored, leaving the user on this
        // screen to tap Next again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_SCAN -> {
                    val compareResult: String = data.getStringExtra("COMPARE_RESULT") // dinh dang json
                    // Absent mask and liveness results become empty strings so they can be stored
                    // and forwarded as non-null values.
                    val jsonCheckMaskFace = data.getStringExtra("MASKED_FACE_RESULT") ?: ""

                    val jsonLivenessFace =
                        data.getStringExtra("LIVENESS_RESULT") ?: ""
                    val verifyFace = data.getStringExtra("VERIFY_FACE_FLOW")
                    val jsonVerifyFace = data.getStringExtra("ENCODE_RESULT") ?: ""
                    (activity as AccountRegisterActivity).compareRes = compareResult.toString()
                    (activity as AccountRegisterActivity).jsonLivenessFace = jsonLivenessFace.toString()
                    (activity as AccountRegisterActivity).jsonCheckMaskFace = jsonCheckMaskFace.toString()
                    (activity as AccountRegisterActivity).jsonVerifyFace = jsonVerifyFace.toString()
                    // The results are stored on the host activity before the server call, so later
                    // screens can reach them. The liveness and mask values are passed from those
                    // stored copies.
                    compareFace(compareResult.toString(), (activity as AccountRegisterActivity).jsonLivenessFace, (activity as AccountRegisterActivity).jsonCheckMaskFace)
                }
            }
        }
    }

    /**
     * The subscription joins the host activity's CompositeDisposable, so disposing that container
     * also stops this request. The server call runs on the IO scheduler and its callbacks run on
     * the main thread, which lets them touch views and fragments. The two empty-string arguments
     * are fixed.
     */
    private fun compareFace(jsonCompareFace: String, jsonLivenessFace :String, jsonCheckMask :String) {
        var compositeDisposable = (activity as AccountRegisterActivity).compositeDisposable
        var ekycPoint = (activity as AccountRegisterActivity).ekycPoint
        compositeDisposable.add(
            ekycPoint.compareFace(
                this@CompareFaceFragment.getCurrentLang(),
                (activity as AccountRegisterActivity).kycConfig.ekId.toString(),
                (activity as AccountRegisterActivity).kycConfig.confirmNumber.toString(),
                jsonCompareFace,
                jsonLivenessFace,
                "",
                jsonCheckMask,
                ""
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        this.compareFaceResponse(response)
                    },
                    { throwable ->
                        this.onFailure(
                            throwable
                        )
                    }
                )
        )
    }

    /**
     * Routing: success without a manual instruction goes to account setup. Success with an
     * instruction shows the retry dialog when retry is allowed and the failure screen otherwise. A
     * failed response shows its first error message.
     */
    private fun compareFaceResponse(response: CompareFaceResponse) {
        Log.e("EkycDebug compareFace", "" + response.toString())
        if (response.success) {
            val manIn =  response.manualInstruction
            if (manIn != null){
                if (response.retryAllow){
                    showConfirmRetrytDialog(manIn.messageTitle.toString())
                }else{
                    gotoErrorScreen(manIn)
                }
            }else{
                gotoSetupAccountScreen()
            }


        } else {
            showEkycAlert(response.errorMessages.get(0))
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of its two actions. tvYes
     * continues to account setup, while tvEdit dismisses the dialog and relaunches the capture
     * flow.
     */
    private fun showConfirmRetrytDialog(message: String) {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_ekyc_confirm_dialog)

        val tvMessage = dialog.findViewById<TextView>(R.id.tvMessage)
        tvMessage.setText(message)
        val tvEdit = dialog.findViewById<TextView>(R.id.tvEdit)
        val tvYes = dialog.findViewById<TextView>(R.id.tvYes)
        tvYes.setOnClickListener {
            dialog.dismiss()
            gotoSetupAccountScreen()
        }
        tvEdit.setOnClickListener {
            dialog.dismiss()
            showSdkCompare()
        }

        dialog.show()

    }

    /**
     * Errors are only logged: no screen change or message is shown, so the user stays here.
     */
    private fun onFailure(t: Throwable) {
        Log.e("EkycDebug", "onfailure "+ t.message )
    }

    /**
     * Hides the back button and sets the host's back-press flag before showing the failure
     * fragment built from the server's manual instruction.
     */
    private  fun gotoErrorScreen(manIn: ManualInstruction) {
        (activity as AccountRegisterActivity).hideButtonBack()
        (activity as AccountRegisterActivity).showAlertWhenBackPress = true
        requireActivity().supportFragmentManager.beginTransaction().replace(
            R.id.accountRegisterConstrainlayout,
            KycFailureFragment.newInstance(manIn)
        ).addToBackStack("ErrorFragment").commit()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param cusInfo Customer information.
         * @param hashCompare Hash of the image to compare.
         * @param objOrc OCR information object.
         * @return A new instance of fragment CompareFaceFragment.
         */
        @JvmStatic
        fun newInstance(cusInfo: String, hashCompare: String, objOrc: OrcInfoObject) =
            CompareFaceFragment().apply {
                // The arguments Bundle keeps these values with the fragment.
                arguments = Bundle().apply {
                    putString(ARG_CUSTOMER_INFO, cusInfo)
                    putString(ARG_HASH_IMAGE_COMPARE, hashCompare)
                    putParcelable(ARG_OBJ_ORC_INFO, objOrc)
                }
            }
    }
}

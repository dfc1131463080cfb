/*
 * Shows an OTP entry screen for the ekID passed in its arguments, holds the resend link behind a
 * 60-second countdown, and on the activity's next button sends the typed code to fetch KYC config.
 * newInstance stores ekID in the arguments, onCreate reads it back, and onViewCreated binds the
 * views, starts the timer and wires both clicks. Both network calls borrow the host
 * AccountRegisterActivity's disposable container and endpoint client, so the fragment only works
 * inside that activity. A successful config is saved on the activity before moving to
 * TargetSelectionFragment, while failures are only logged. The resend label's enabled flag records
 * whether a countdown is running, and onStart reads it.
 */
package com.brinotia.MTS.core

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.chaos.view.PinView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class VerifyOtpFragment : Fragment(), NavigationToolBar {
    var ekID : String = ""
    var cTimerResendOtp: CountDownTimer? =null
    lateinit var codeOTPPinview: PinView
    lateinit var tvResendCode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is absent, getString yields null and toString turns it into the text
            // "null", not an empty string.
            ekID = it.getString(ARG_EK_ID).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_verify_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeOTPPinview = requireActivity().findViewById(R.id.codeOTPPinview)
        tvResendCode = view.findViewById(R.id.tvResendCode) as TextView
        tvResendCode.isEnabled = false
        tvResendCode.setTextColor(Color.GRAY)
        // The timer runs 60000 ms with 1000 ms ticks, and integer division shows whole seconds, so
        // 59500 ms left displays "(59)".
        cTimerResendOtp = object : CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                tvResendCode.setText(getString(R.string.ekyc_resend_otp) + "(" + (millisUntilFinished / 1000).toString()+")")
            }
            override fun onFinish() {
                // Resend becomes clickable only once the full countdown ends.
                tvResendCode.isEnabled = true
                tvResendCode.setTextColor(Color.BLACK)
                tvResendCode.setText(getString(R.string.ekyc_resend_otp))
            }
        }.start()

        tvResendCode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Disabling first stops further taps from sending more requests until the
                // countdown finishes again.
                tvResendCode.isEnabled = false
                tvResendCode.setTextColor(Color.GRAY)
                // Restarting the same timer disables resend for another full 60 seconds.
                cTimerResendOtp?.start()
                resendOtp()
            }
        })
        // The next button lives in the activity layout, so it is looked up there rather than in
        // this fragment's view.
        val backButton = requireActivity().findViewById<Button>(R.id.btnNext)
        backButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                getKycConfig()
            }
        })
    }

    /**
     * Adding to the back stack lets Back return to this OTP screen.
     */
    private fun gotoTargetScreen() {
        val activity = requireActivity()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.accountRegisterConstrainlayout, TargetSelectionFragment())
            .addToBackStack("TargetSelectionFragment")
            .commit()
    }

    companion object {
        fun newInstance(ekId: String) = VerifyOtpFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EK_ID, ekId)
            }
        }
    }

    /**
     * Cancelling here stops ticks from touching the label after the fragment leaves the screen;
     * the countdown restarts in onStart while resend is still disabled.
     */
    override fun onStop() {
        super.onStop()
        cTimerResendOtp?.let {
            it.cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // A disabled label means the countdown was cut off by onStop, so it restarts from the full
        // 60 seconds rather than resuming.
        if (!tvResendCode.isEnabled) {
            cTimerResendOtp?.cancel()
            cTimerResendOtp?.start()
        }
    }

    private fun getKycConfig(){
        // The cast throws if the host is not an AccountRegisterActivity.
        var compositeDisposable: CompositeDisposable = (getActivity() as AccountRegisterActivity).compositeDisposable
        var ekycPoint: EKYCEndpoints = (getActivity() as AccountRegisterActivity).ekycPoint
        val lang = getCurrentLang()
        // Each request carries a fresh random UUID along with ekID and whatever text is in the pin
        // view at click time.
        compositeDisposable.add(ekycPoint.getKycConfig(lang, UUID.randomUUID().toString(),ekID, codeOTPPinview.text.toString(),"VNPT-ANDROID")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({response -> getConfigResponse(response)},
                {throwable -> onFailure(throwable)}))
    }

    private fun getConfigResponse(response: KycConfigResponse){
        Log.e("DevLog",""+response.toString())
        // On success the whole response is stored on the activity before navigating away.
        if(response.success){
            (getActivity() as AccountRegisterActivity).kycConfig = response
            gotoTargetScreen()
        }else{
            // Only the first error message is shown, and nothing is shown when the list is null or
            // empty.
            response.errorMessages?.firstOrNull()?.let { showEkycAlert(it) }
        }
    }

    /**
     * Errors are only logged, and the screen gives the user no feedback.
     */
    private fun onFailure(t: Throwable){
        Log.e("DevLog","onfailure "+t.message)
    }

    private fun resendOtp(){
        var compositeDisposable: CompositeDisposable = (getActivity() as AccountRegisterActivity).compositeDisposable
        var ekycPoint: EKYCEndpoints = (getActivity() as AccountRegisterActivity).ekycPoint
        val lang = getCurrentLang()
        compositeDisposable.add(ekycPoint.resendOtp(lang, UUID.randomUUID().toString(),ekID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({response -> resendOtpResponse(response)},
                {throwable -> onFailure(throwable)}))
    }

    private fun resendOtpResponse(response: SimplestResponse){
        // The resend result is only logged, whether or not it succeeded.
        Log.e("DevLog",response.toString())
    }

}

/*
 * Runs the account registration screen: it hosts the registration fragment, keeps the registration
 * data in public fields on the activity, and registers the device with a video call SDK so calls
 * can reach it. onCreate first asks the SDK to remove any earlier device registration, adjusts
 * screen density on some high-dpi devices, and then shows the first fragment. registerVideoCall
 * fills the shared AppCode values and registers as a call observer before sending the device
 * registration; a local broadcast can trigger that registration again. The two Fragment extensions
 * at the end give fragments the current language code and the same alert dialog as the activity.
 */
package com.brinotia.MTS.core

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.GsonBuilder
import com.telviren.idg.sdk.utils.SDKEnum
import com.telviren.video_call_sdk.cache.SharePref
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObserver
import com.telviren.video_call_sdk.model.error.ErrorResult
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam
import com.telviren.video_call_sdk.model.request.RemoveDeviceParam
import com.telviren.video_call_sdk.network.delegate.AppCallbackListener
import com.telviren.video_call_sdk.network.delegate.SDKUtils
import com.telviren.video_call_sdk.utils.AppCode
import com.telviren.video_call_sdk.utils.FunctionUtils
import io.reactivex.disposables.CompositeDisposable
import androidx.fragment.app.Fragment
import com.brinotia.android.mts.utils.AppConfig

/**
 * Registration data lives in public mutable fields so that code holding this activity can read and
 * write it. The lateinit fields throw UninitializedPropertyAccessException if read before they are
 * assigned.
 */
class AccountRegisterActivity : AppCompatActivity(), NavigationToolBar, CallHandlingObserver {

    lateinit var kycConfig: KycConfigResponse
    lateinit var tradeLocation: TradeLocationResponse
    lateinit var compareRes: String
    lateinit var hashFront: String
    lateinit var jsonInfo: String
    lateinit var orcInfoRes: OcrInfoResult
    lateinit var enrollmentTypeId: String
    lateinit var refCode: String
    /**
     * Created on first access only, so an activity that never touches it never allocates one.
     */
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * The endpoint service is built once, on first use, and is then reused for the life of this
     * activity.
     */
    val ekycPoint: EKYCEndpoints by lazy { EKYCServiceBuilder.buildService() }
    /**
     * These string fields start as empty strings rather than null, so callers can append to them
     * or compare them without null checks.
     */
    var phoneNumber = ""
    var email = ""
    var jsonCheckLivenessFrontCard = ""
    var jsonCheckLivenessBackCard = ""
    var docType : SDKEnum.DocumentTypeEnum = SDKEnum.DocumentTypeEnum.IDENTITY_CARD
    var jsonLivenessFace = ""
    var json3DLivenessFace = ""
    var jsonCheckMaskFace = ""
    var jsonVerifyFace = ""
    var jsonAddFace = ""
    var loginUserName = ""
    var loginPasswd = ""
    var tradingPasswd = ""
    var fullName = ""
    /**
     * When true, the back key opens the exit confirmation dialog instead of closing the screen.
     */
    var showAlertWhenBackPress = false

    /**
     * Assigned in onCreate; hideButtonBack and shoButtonBack throw if they are called before that.
     */
    lateinit var btnBack: ImageButton

    /**
     * These three overrides call the NavigationToolBar default implementations unchanged.
     */
    override fun setNavigationTitle(activity: FragmentActivity, titleId: Int) {
        super<NavigationToolBar>.setNavigationTitle(activity, titleId)
    }

    override fun setNavigationBarVisibiliy(activity: FragmentActivity, visibility: Int) {
        super<NavigationToolBar>.setNavigationBarVisibiliy(activity, visibility)
    }

    override fun setBackButton(activity: FragmentActivity) {
        super<NavigationToolBar>.setBackButton(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById below. The removeDevice call in between does
        // nothing unless a device token is stored.
        setContentView(R.layout.activity_account_register)

        //remove device
        removeDevice()

        btnBack = findViewById(R.id.btnBack)

        // Worked example: with xdpi 400 and ydpi 410 the average is 405. If densityDpi is 560, the
        // gap is 155, which is over 20. 405 is rounded up to the next multiple of 20, giving 420.
        // That makes densityDpi 420 and density 420 / 160 = 2.625.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val configuration: Configuration = resources.configuration
            if (configuration.densityDpi > 480) {
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                val density = (displayMetrics.xdpi + displayMetrics.ydpi) / 2
                val dpDensity = displayMetrics.densityDpi
                if (dpDensity - density > 20) {
                    // densityDpi gets the rounded dpi; density is the matching scale factor
                    // (dpi / 160).
                    val normalDensity =
                        (Math.ceil(density.toDouble() / 20.0) * 20).toFloat()
                    displayMetrics.density = normalDensity / DisplayMetrics.DENSITY_DEFAULT
                    configuration.densityDpi =
                        (Math.ceil(density.toDouble() / 20.0) * 20).toInt()
                    displayMetrics.setTo(displayMetrics)
                    configuration.setTo(configuration)
                    // Pushes the changed values into this activity's Resources so the layouts
                    // inflated after this point use them.
                    resources.updateConfiguration(configuration, displayMetrics)
                }
            }
        }
        // The activity relies on its own layout and back button, so any action bar from the theme
        // is hidden.
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        setBackButton(this)


        // replace is used, so on recreation a new AccountRegisterFragment takes the place of any
        // fragment the system restored, and the flow starts over.
        supportFragmentManager.beginTransaction()
            .replace(R.id.accountRegisterConstrainlayout, AccountRegisterFragment())
            .commit()

    }

    /**
     * Undoes what registerVideoCall set up: the broadcast receiver and the call observer. Both
     * calls run even if registerVideoCall never ran.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegisterDeviceReceiver)
        CallHandlingObservable.getInstance().removeObserver(this)
        super.onDestroy()
    }

    /**
     * Hàm có nhiệm vụ đăng ký sdk cuộc gọi video tới Server và tạo topic thuê bao để lắng nghe cuộc gọi.
     * @param personId Mã định danh khách hàng
     * @param personName Tên người gọi (khách hàng)
     */

    fun registerVideoCall( personId: String,personName: String) {
        // The topic joins four values with "_". For example, SDK token "s", app token "a", person
        // "P1" and device "AndroidX" give "s_a_P1_AndroidX".
        AppCode.DEVICE_ID = "Android" + Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        AppCode.PERSON_ID = personId
        AppCode.PERSON_NAME = personName
        AppCode.TOPIC_USING = AppCode.TOKEN_ID_SDK + "_"+ AppCode.TOKEN_ID_APP +"_" + AppCode.PERSON_ID + "_" + AppCode.DEVICE_ID

        /* hiển thị lỗi được truyền qua intent (nếu có) */
        handleErrorCall()

        /* đăng ký lắng nghe event */
        CallHandlingObservable.getInstance().registerObserver(this)

        // Clears the stored CALLING flag so that a new registration starts with no call marked as
        // in progress.
        SharePref.getInstance().put("CALLING",false)

        // The receiver lets a later broadcast retry registration, for example once a device token
        // arrives. The direct call below covers the case where a token is already stored. Calling
        // this method again registers the observer again; the receiver stays registered once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegisterDeviceReceiver)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mRegisterDeviceReceiver, IntentFilter("$packageName.call-register-device"))
        processRegisterDevice()
    }

    /**
     * Any broadcast with the action "<packageName>.call-register-device" sends the device
     * registration again, using the AppCode values at that moment.
     */
    private val mRegisterDeviceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            processRegisterDevice()
        }
    }
    /**
     * The dialog cannot be cancelled, so only the close label dismisses it.
     */
    fun showEkycAlert(message: String) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_ekyc_custom_dialog)
        val tvMessage: TextView = dialog.findViewById(R.id.tvMessage)
        tvMessage.text = message
        dialog.findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

    }

    /**
     * Hides or shows the back button only after onCreate has assigned btnBack.
     */
    fun hideButtonBack(){
        btnBack.visibility = View.GONE
    }


    fun shoButtonBack(){
        btnBack.visibility = View.VISIBLE
    }

    /**
     * When the flag is false, the default behaviour runs and finishes the activity.
     */
    override fun onBackPressed() {
        if (showAlertWhenBackPress) {
            showConfirmExitDialog()
        } else
            super.onBackPressed()
    }

    /**
     * tvYes closes the dialog and finishes the activity. tvEdit only closes the dialog, so the
     * user stays on the current step.
     */
    private fun showConfirmExitDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_ekyc_confirm_exit_dialog)
        val tvEdit: TextView = dialog.findViewById(R.id.tvEdit)
        val tvYes: TextView = dialog.findViewById(R.id.tvYes)
        tvYes.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        tvEdit.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    /* Hiển thị lỗi cuộc gọi được truyền qua intent (nếu có) */
    private fun handleErrorCall() {
        // If the intent has no extras, the !! throws and the catch ignores it. A failed cast is
        // ignored the same way, so no error toast is shown.
        try {
            val bundle = intent.extras!!
            val errorResult: ErrorResult? = bundle.getSerializable("ERROR_EXTRA") as ErrorResult?
            if (errorResult != null)
                // The toast shows the error code, a space, and then the message.
                showToast(errorResult.errorCode.toString() + " " + errorResult.message)
        } catch (ignored: Exception) {
        }
    }

    //Huy dang ky device
    private fun removeDevice() {

        // With no stored token there is nothing to remove, so no request is sent.
        val token = SharePref.getInstance().get("DEVICE_TOKEN", String::class.java)

        if (FunctionUtils.isNullOrEmpty(token)) {
            return
        }
        
        // Only success is logged. Errors from removal are ignored and do not stop onCreate.
        val appCallbackListener: AppCallbackListener = object : AppCallbackListener {
            override fun onSuccess(vResponse: String) {
                Log.e("DevUser", "Remove device success")
            }

            override fun onError(err: String) {
            }
        }
        // The parameters come from the values AppCode holds at this moment; registerVideoCall sets
        // them.
        val removeDeviceParam = RemoveDeviceParam()
        removeDeviceParam.deviceId = AppCode.DEVICE_ID
        removeDeviceParam.idgTokenId = AppCode.TOKEN_ID_SDK
        removeDeviceParam.tokenIdApp = AppCode.TOKEN_ID_APP
        removeDeviceParam.personIdApp = AppCode.PERSON_ID

        // With excludeFieldsWithoutExposeAnnotation, Gson writes only the fields marked with
        // @Expose.
        val removeDeviceStr =
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(removeDeviceParam)

        SDKUtils.removeDevice(this, removeDeviceStr, appCallbackListener)
    }


    /* Hàm có nhiệm vụ đăng ký sdk cuộc gọi video tới Server và tạo topic thuê bao để lắng nghe cuộc gọi */
    private fun processRegisterDevice() {
        // This is the same guard as in removeDevice. It also makes the token!! below non-null.
        val token = SharePref.getInstance().get("DEVICE_TOKEN", String::class.java)
        if (FunctionUtils.isNullOrEmpty(token))
            return

        // Both callbacks post their toast through runOnUiThread, so the toast is shown on the main
        // thread no matter which thread the SDK calls from.
        val appCallbackListener: AppCallbackListener = object : AppCallbackListener {
            override fun onSuccess(vResponse: String) {
                runOnUiThread {
                    Toast.makeText(this@AccountRegisterActivity, "Đăng ký video call cho thiết bị thành công!", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onError(err: String) {
                runOnUiThread {
                    Toast.makeText(
                        this@AccountRegisterActivity,
                        "Đăng ký video call cho thiết bị thất bại!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // idgTokenId and token_id both get TOKEN_ID_SDK. Everything except the device token comes
        // from AppCode.
        val registerDeviceParam = RegisterDeviceParam()
        registerDeviceParam.deviceToken = token!!
        registerDeviceParam.idgTokenId = AppCode.TOKEN_ID_SDK // sdk token
        registerDeviceParam.access_token = AppCode.ACCESS_TOKEN_SDK // access token
        registerDeviceParam.token_key = AppCode.TOKEN_KEY_SDK // key token
        registerDeviceParam.token_id = AppCode.TOKEN_ID_SDK // id token
        registerDeviceParam.tokenIdApp = AppCode.TOKEN_ID_APP// định danh ứng dụng
        registerDeviceParam.personIdApp = AppCode.PERSON_ID // id người dùng
        registerDeviceParam.personName = AppCode.PERSON_NAME // tên người dùng
        registerDeviceParam.deviceId = AppCode.DEVICE_ID // device id được tạo trong ứng dụng
        registerDeviceParam.topicUsing = AppCode.TOPIC_USING // topic của ứng dụng
        registerDeviceParam.configBank = AppCode.CONFIG_BANK // cấu hình cho từng ngân hàng
        val registerDeviceStr =
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(registerDeviceParam)

        // The result arrives later in appCallbackListener; this method returns before then.
        SDKUtils.registerDevice(this, registerDeviceStr, appCallbackListener)
    }
    /**
     * Shows AppCode.roomIdCall, not the roomId argument, which may be null.
     */
    override fun onCreateCall(roomId: String?) {
        showToast("RoomID: " + AppCode.roomIdCall)
    }

    /**
     * Each of these observer callbacks logs the room id and shows it in a toast.
     */
    override fun onAcceptCall(roomId: String) {
        Log.d("Home activity", roomId)
        showToast("Callback AcceptCall: $roomId")
    }

    override fun onRejectCall(roomId: String) {
        Log.d("Home activity", roomId)
        showToast("Callback RejectCall: $roomId")
    }

    override fun onEndCall(roomId: String) {
        Log.d("Home activity", roomId)
        showToast("Callback EndCall: $roomId")
    }

    override fun onTimeOut(roomId: String) {
        Log.d("Home activity", roomId)
        showToast("Callback TimeOut: $roomId")
    }
    /**
     * runOnUiThread lets the observer and error callbacks call this from any thread.
     */
    private fun showToast(message: String) {
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
    }
}

/**
 * Get the language code for the current app language
 *
 * - en: English
 * - ja: Japanese
 * - vi: Vietnamese (default)
 */
fun Fragment.getCurrentLang(): String {
    // Reads the language setting at every call, so a language change takes effect without
    // restarting the fragment.
    return when (AppConfig.getInstance().langId) {
        2 -> "en"
        3 -> "ja"
        else -> "vi"
    }
}

/**
 * Show Simple Dialog with a message
 *
 * @param message message of alert
 */
fun Fragment.showEkycAlert(message: String) {

    // requireActivity throws IllegalStateException if the fragment is not attached to an activity.
    var dialog = Dialog(requireActivity()).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setContentView(R.layout.layout_ekyc_custom_dialog)
    }

    // The dialog works like the activity's showEkycAlert: the message is set on tvMessage and only
    // tvClose dismisses it.
    dialog.findViewById<TextView>(R.id.tvMessage).text = message
    dialog.findViewById<TextView>(R.id.tvClose).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

/*
 * Collects a login password and a trading PIN and checks them, while it builds an account name
 * from the location's prefix plus five single-character boxes. Typing in any of those boxes fires
 * a server name check whose reply shows or hides an error line and a list of suggested names. The
 * Next button runs local checks in order and also refuses to continue while that error line is
 * visible, so the button depends on the most recent asynchronous reply. On success, the password,
 * PIN and account name are written into the host AccountRegisterActivity and the verification
 * screen replaces this one.
 */
package com.brinotia.MTS.core

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SetupKycAccountFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    lateinit var btnNext: Button
    lateinit var etAcc1: EditText
    lateinit var etAcc2: EditText
    lateinit var etAcc3: EditText
    lateinit var etAcc4: EditText
    lateinit var etAcc5: EditText
    lateinit var etAcc6: EditText
    lateinit var tvError: TextView
    lateinit var tvGuide: TextView

    lateinit var etPassword: EditText
    lateinit var etRetypePassword: EditText
    lateinit var etPIN: EditText
    lateinit var etRetypePIN: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_setup_kyc_account, container, false)
    }

    /**
     * Views are looked up through the activity rather than this fragment's view, so each id must
     * resolve in the activity's current hierarchy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnNext = requireActivity().findViewById<Button>(R.id.btnNext)
        etAcc1 = requireActivity().findViewById<EditText>(R.id.etAcc1)
        etAcc2 = requireActivity().findViewById<EditText>(R.id.etAcc2)
        etAcc3 = requireActivity().findViewById<EditText>(R.id.etAcc3)
        etAcc4 = requireActivity().findViewById<EditText>(R.id.etAcc4)
        etAcc5 = requireActivity().findViewById<EditText>(R.id.etAcc5)
        etAcc6 = requireActivity().findViewById<EditText>(R.id.etAcc6)
        tvError = requireActivity().findViewById<TextView>(R.id.tvError)
        tvGuide = requireActivity().findViewById<TextView>(R.id.tvGuide)

        etPassword = requireActivity().findViewById<EditText>(R.id.etPassword)
        etRetypePassword = requireActivity().findViewById<EditText>(R.id.etRetypePassword)
        etPIN = requireActivity().findViewById<EditText>(R.id.etPIN)
        etRetypePIN = requireActivity().findViewById<EditText>(R.id.etRetypePIN)

        btnNext.setOnClickListener {
            validateInput()
        }

        // The first account box shows the last character of the location's prefix
        etAcc1.setText((activity as AccountRegisterActivity).tradeLocation.accountPrefix.substring((activity as AccountRegisterActivity).tradeLocation.accountPrefix.length-1, (activity as AccountRegisterActivity).tradeLocation.accountPrefix.length))

        // Both lines start hidden, and validateInput treats a visible tvError as a rejected name.
        tvError.visibility = View.GONE
        tvGuide.visibility = View.GONE

        // Each watcher moves focus to the next box once its box holds exactly one character, and
        // reruns the name check on every change.
        etAcc2.addTextChangedListener(
            GenericTextWatcher(
                etAcc2,
                etAcc3,
                  { checkLogName() })
        )
        etAcc3.addTextChangedListener(
            GenericTextWatcher(
                etAcc3,
                etAcc4,
                {checkLogName()})
        )
        etAcc4.addTextChangedListener(
            GenericTextWatcher(
                etAcc4,
                etAcc5,
                { checkLogName() })
        )
        etAcc5.addTextChangedListener(
            GenericTextWatcher(
                etAcc5,
                etAcc6,
                { checkLogName() })
        )
        // The last box has no next view, so the watcher only runs the name check.
        etAcc6.addTextChangedListener(
            GenericTextWatcher(
                etAcc6,
                null,
                { checkLogName() })
        )


    }

    /**
     * The lookaheads require a digit, a lowercase letter, an uppercase letter and no whitespace,
     * with at least six characters in total. For example, "Abc123" passes, and "abc123" fails
     * because it has no uppercase letter.
     */
    fun isValidPassword(password: String?): Boolean {
        val PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+\$)(?=.*[a-zA-Z0-9!@#\$&*]).{6,}\$"
        return password != null && Regex(PASSWORD_PATTERN).find(password) != null
    }

    /**
     * Checks stop at the first failure and show one alert, in this order: password rule, password
     * match, PIN present, PIN length, PIN match, account name.
     */
    private fun validateInput(){
        var inputPass = etPassword.text.toString().trim()
        var inputRetypePass = etRetypePassword.text.toString().trim()
        var inputPIN = etPIN.text.toString().trim()
        var inputRetypePIN = etRetypePIN.text.toString().trim()

        if (!isValidPassword(inputPass)){
            showEkycAlert(getString(R.string.ekyc_wrong_password_regex))
            return
        }

        if (inputPass != inputRetypePass) {
            showEkycAlert(getString(R.string.ekyc_wrong_password_retype))
            return
        }

        if (inputPIN.length == 0) {
            showEkycAlert(getString(R.string.ekyc_missing_order_pin))
            return
        }

        // Only the length is checked, so any PIN of 1 to 6 characters passes, including
        // non-digits.
        if (inputPIN.length > 6) {
            showEkycAlert(getString(R.string.ekyc_wrong_pin_regex))
            return
        }

        if (inputPIN != inputRetypePIN) {
            showEkycAlert(getString(R.string.ekyc_wrong_order_pin_retype))
            return
        }

        // This reflects the last server reply, so it passes if no reply has marked the name
        // invalid yet.
        if (tvError.visibility == View.VISIBLE){
            showEkycAlert("Số tài khoản không hợp lệ")
            return
        }

        gotoVerifyScreen()
    }

    /**
     * These values are stored untrimmed, even though validation compared trimmed copies.
     */
    private fun gotoVerifyScreen(){
        (activity as AccountRegisterActivity).loginPasswd = etPassword.text.toString()
        (activity as AccountRegisterActivity).tradingPasswd = etPIN.text.toString()
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        // The transaction is added to the back stack, so Back returns to this form.
        ft.replace(R.id.accountRegisterConstrainlayout, VerifyRegisterInfomationFragment())
            .addToBackStack("VerifyRegisterInfomationFragment")
            .commit()
    }

    class GenericTextWatcher constructor(
        private val currentView: View,
        private val nextView: View?,
        private val actionDone: (() -> Unit)?
    ): TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Only etAcc2 to etAcc5 advance focus. The callback then runs on every edit, including
         * deletions.
         */
        override fun afterTextChanged(editable: Editable) {
            val text: String = editable.toString()
            when(currentView.id){
                R.id.etAcc2 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.etAcc3 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.etAcc4 -> if (text.length == 1) nextView!!.requestFocus()
                R.id.etAcc5 -> if (text.length == 1) nextView!!.requestFocus()
            }
            actionDone?.invoke()
        }
    }

    private fun checkLogName(){
        // The full prefix is used, not etAcc1's single character. For example, a 5-character
        // prefix plus five filled boxes gives 10 characters, which is the minimum that gets
        // checked.
        var inputText = (activity as AccountRegisterActivity).tradeLocation.accountPrefix + etAcc2.text.toString().trim() +
                etAcc3.text.toString().trim() + etAcc4.text.toString().trim() +
                etAcc5.text.toString().trim() + etAcc6.text.toString().trim()

        // Shorter names return early without clearing an earlier error, and loginUserName is set
        // only for names of 10 or more characters.
        if (inputText.length < 10)
            return
        else
        (activity as AccountRegisterActivity).loginUserName = inputText
        // If kycConfig.ekId cannot be read, the request is sent with "abc" as the ekId.
        var ekId = "abc"
        try {
            ekId = (activity as AccountRegisterActivity).kycConfig.ekId.toString()
        }catch (e: Exception){}

        (activity as AccountRegisterActivity).compositeDisposable.add(
            (activity as AccountRegisterActivity).ekycPoint
                .checkLoginName(getCurrentLang(), inputText, ekId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { checkNameResponse -> onCheckNameResponse(checkNameResponse) }
                ) { throwable: Throwable -> onFailure(throwable) }
        )
    }

    /**
     * A failed check shows the first error message and the suggestions joined by ", ". For
     * example, ["a","b","c"] gives "a, b, c".
     */
    private fun onCheckNameResponse(response: CheckLoginNameResponse){
        if (response.success == false){
            Log.e("DevLog", "err:  " + response.suggestedNames.toString())
            var tmp: String = ""
            var i = 0
            tvError.visibility = View.VISIBLE
            tvGuide.visibility = View.VISIBLE
            tvError.text = response.errorMessages[0]
            for (element in response.suggestedNames){
                if (i < response.suggestedNames.size -1)
                    tmp += "$element, "
                else
                    tmp += "$element"
                i++
            }
            tvGuide.text = getString(R.string.ekyc_suggest_account_id) + ": " + tmp
        }else {
            // Hiding tvError here is what lets validateInput reach gotoVerifyScreen.
            tvError.visibility = View.GONE
            tvGuide.visibility = View.GONE
        }
    }

    /**
     * Network errors are only logged, so the error line keeps whatever state it had before.
     */
    private fun onFailure(t: Throwable) {
        Log.e("DevLog", "onfailure " + t.message)
    }

}

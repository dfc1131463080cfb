package com.brinotia.MTS.core

import android.app.Dialog
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.brinotia.android.mts.utils.AppConfig

/**
 * Get the language code for the current app language
 *
 * - en: English
 * - ja: Japanese
 * - vi: Vietnamese (default)
 */
fun Fragment.getCurrentLang(): String {
    // Any langId other than 2 or 3, including an unset value, falls back to "vi".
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

    var dialog = Dialog(requireActivity()).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back press and outside taps are ignored; only tvClose dismisses the
        // dialog.
        setCancelable(false)
        setContentView(R.layout.layout_ekyc_custom_dialog)
    }

    dialog.findViewById<TextView>(R.id.tvMessage).text = message
    dialog.findViewById<TextView>(R.id.tvClose).setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()
}

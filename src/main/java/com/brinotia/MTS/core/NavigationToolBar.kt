package com.brinotia.MTS.core

import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import vn.brinotia.bvsc.mts.R

// Extendable trait for the activities that use NavigationBar
interface NavigationToolBar {
    // Programatically set Navigation Bar Title text
    fun setNavigationTitle(activity: FragmentActivity, titleId: Int) {
        // Kotlin treats findViewById as non-null here, so a layout without tvNavigationTitle
        // throws before the text is set.
        val navTitleTextView = activity.findViewById<TextView>(R.id.tvNavigationTitle)
        navTitleTextView.text = activity.getString(titleId)
    }

    // Programatically set Navigation Bar button
    fun setBackButton(activity: FragmentActivity) {
        val backButton = activity.findViewById<ImageButton>(R.id.btnBack)

        backButton.setOnClickListener {
            // With an empty back stack there is nothing left to pop, so back closes the whole
            // activity.
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                activity.finish()
            } else {
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    // Show hide Navigation Bar programatically
    fun setNavigationBarVisibiliy(activity: FragmentActivity, visibilityStatus: Int) {
        // visibilityStatus is passed straight to View.visibility, so it should be VISIBLE,
        // INVISIBLE or GONE.
        val navBarCardView = activity.findViewById<CardView>(R.id.NavigationBar)
        navBarCardView.visibility = visibilityStatus
    }
}

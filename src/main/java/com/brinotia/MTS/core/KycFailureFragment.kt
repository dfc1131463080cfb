/*
 * Shows a failure screen built from a ManualInstruction carried in the fragment arguments.
 * newInstance stores the instruction under MAN_IN, and onCreate reads it back into manIn.
 * onViewCreated then shows its title in tvError and makes the close button end the host activity.
 */
package com.brinotia.MTS.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

private const val MAN_IN = "man_in"
class KycFailureFragment : Fragment()  {
    private var manIn: ManualInstruction? = null
    lateinit var tvError: TextView
    lateinit var btnClose: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null when the arguments lack MAN_IN, and tvError then keeps the text from the
            // layout.
            manIn = it.getParcelable(MAN_IN)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kyc_failure, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvError = view.findViewById(R.id.tvError);
        btnClose = view.findViewById(R.id.btnClose);
        // Finishes the whole host activity, not just this fragment.
        btnClose.setOnClickListener{requireActivity().finish()}

        // Only messageTitle is shown; the details, footer and contact lines are not used here.
        manIn?.let { tvError.text = it.messageTitle }
    }

    companion object {
        fun newInstance(manIn: ManualInstruction) =
            KycFailureFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MAN_IN, manIn)
                }
            }
    }

}

/*
 * Shows the success step of account registration. newInstance stores a contact list and a header
 * message in the arguments, onCreate reads them back, and onViewCreated fills a RecyclerView
 * through KycInfoAdapter and sets the header. The views are looked up on the host activity, and
 * the host is cast to AccountRegisterActivity, so the fragment works only inside that activity.
 * Once the view exists, the fragment records the previous activity and asks the host to register a
 * video call. Pressing next returns RESULT_OK with the login user name and finishes the activity.
 */
package com.brinotia.MTS.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

private const val ARG_CONTACT_LINE = "contact_line"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [KycSuccessFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class KycSuccessFragment : Fragment() {
    var contactLine: ArrayList<ContactLines> = ArrayList();
    private var param2: String? = null
    lateinit var tvInstructionHeader: TextView;
    private lateinit var  infoAdapter: KycInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the arguments lack ARG_CONTACT_LINE, although newInstance always
            // stores it.
            contactLine = it.getParcelableArrayList(ARG_CONTACT_LINE)!!
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kyc_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These ids are looked up on the host activity's views, not on this fragment's inflated
        // view.
        val rvKYC = requireActivity().findViewById<RecyclerView>(R.id.rvContactList)
        tvInstructionHeader = requireActivity().findViewById(R.id.tvInstructionHeader);
        infoAdapter = KycInfoAdapter(contactLine);

        tvInstructionHeader.text = param2.toString()

        rvKYC.layoutManager = LinearLayoutManager(requireContext())
        rvKYC.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        );
        rvKYC.adapter = infoAdapter

        val actionNext = requireActivity().findViewById<Button>(R.id.btnNext)
        // This tap replaces the previous-activity value set when the view was created, so the
        // login class is recorded only when the user leaves through this button.
        actionNext.setOnClickListener {
            // update previous activity
            MyFirebaseMessagingService.setPreviousActivity("com.brinotia.android.baoviet.LoginActivity")
            val intent = Intent()
            // The cast throws ClassCastException if the host is any other activity.
            intent.putExtra("cus_id", (activity as AccountRegisterActivity).loginUserName)
            // Whatever started the host for a result gets the user name back under the cus_id
            // extra.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }

        // update previous activity
        MyFirebaseMessagingService.setPreviousActivity("com.brinotia.MTS.core.AccountRegisterActivity")
        (activity as AccountRegisterActivity).registerVideoCall(
            (activity as AccountRegisterActivity).loginUserName,
            (activity as AccountRegisterActivity).fullName);

    }

    companion object {
        @JvmStatic
        fun newInstance(contacLines: ArrayList<ContactLines>, message: String) =
            KycSuccessFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_CONTACT_LINE, contacLines)
                    putString(ARG_PARAM2, message)
                }
            }
    }
}

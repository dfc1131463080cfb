/*
 * Shows the logged-in user's contact email and phone and, when the build enables it, a
 * contact-center section whose buttons depend on whether the user already has a contact-center
 * record. onCreateView inflates the layout, wires the click listeners, creates a Handler and
 * starts up to two asynchronous account API requests. Their callbacks put results in fields or in
 * the AccountManager singleton and then post a message code, and the Handler does the view work
 * for that code. Error text passes from a callback to the toast branch through mResponseMsg.
 * Clicks open other fragments through MTSMainActivity.switchContent.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_ContactInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_ContactInfoResponse;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_DTO;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_Request;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_Response;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ContactInfoFragment extends MTSFragment {

	private TextView txtEmail;
	private TextView txtPhone;
	private ImageView imgEmail;
	private ImageView img_contact_phone;
	private View view;
	private View loUnsubcribe;
	private View loSubcribe;
	/**
	 * Written by a callback just before it posts MSG_TOAST and read when that message is handled,
	 * so a second failure arriving first can replace the text the first toast shows.
	 */
	private String mResponseMsg;
	/**
	 * Callbacks only post codes here, so all view changes happen in handleMessage on the thread
	 * that created this Handler in onCreateView.
	 */
	private Handler mHandler;
	/**
	 * First contact-center record received, or null when none has been stored;
	 * setUpViewForETranding picks the visible layout from it.
	 */
	private FO_AM_CC_GetCC_DTO getCCDTO;
	
	/**
	 * Message codes for mHandler; each selects one branch of its handleMessage.
	 */
	private static final int MSG_TOAST = 0;
	private static final int SHOW_CC_DATA = 1;
	private static final int SHOW_CONTACT_DATA = 2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mts_slidemenu_account_contact_info, container, false);
		this.view = view;
		initView();
		
		final View contactCenterContainer = view.findViewById(R.id.layout_contact_center);
		// loUnsubcribe and loSubcribe are looked up only in this branch, and
		// loadContactCenterInfo, the only sender of SHOW_CC_DATA, is also called only here.
		if (BuildConfig.getInstance().enableContactCenter) {
			contactCenterContainer.setVisibility(View.VISIBLE);
			loadContactCenterInfo();
			loUnsubcribe = contactCenterContainer.findViewById(R.id.layout_unsubcribe);
			loUnsubcribe.findViewById(R.id.btn_view_more).setOnClickListener(this);
			loUnsubcribe.findViewById(R.id.btn_change).setOnClickListener(this);
			loUnsubcribe.findViewById(R.id.btn_unsubcribe).setOnClickListener(this);
			loSubcribe = contactCenterContainer.findViewById(R.id.layout_subcribe);
			loSubcribe.findViewById(R.id.btn_subcribe).setOnClickListener(this);
		} else {
			contactCenterContainer.setVisibility(View.GONE);
		}
		
		// If this flag is off, the phone icon keeps the visibility the layout gives it; initView
		// has already set its click listener.
		if(BuildConfig.getInstance().enableContactPhoneList){
			img_contact_phone.setVisibility(View.VISIBLE);
		}
		
		
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == MSG_TOAST) {
					Toast.makeText(MTSHelper.context, mResponseMsg, Toast.LENGTH_SHORT).show();
				} else if (msg.what == SHOW_CC_DATA){
					setUpViewForETranding();
				}else if(msg.what == SHOW_CONTACT_DATA){
					updateContactViews();
				}
				// Returning false tells Handler that the message was not consumed, so its own
				// handleMessage still runs after this callback.
				return false;
			}
		});
		
		loadContactInfo();
		
		return view;
	}

	/**
	 * Asks for contact-center records, using the logged user name as both customerId and
	 * cCCustomerId, with an empty mobile and page index and size of 0. An error response becomes a
	 * toast; otherwise the first record, if any, goes into getCCDTO and SHOW_CC_DATA is posted. A
	 * null or empty list leaves getCCDTO as it was, which is null on a new fragment, so the
	 * subscribe layout is then shown.
	 */
	private void loadContactCenterInfo() {

		FO_AM_CC_GetCC_Request requestCCDto = new FO_AM_CC_GetCC_Request();
		requestCCDto.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		requestCCDto.cCCustomerId = AccountManager.getInstance().getLoggedUserName();
		requestCCDto.cCMobile = "";
		requestCCDto.pageIndex = 0;
		requestCCDto.pageSize = 0;
		
		 AccountAPIClient.getInstance().FO_AM_CC_GetCC(requestCCDto, new APICallBack<FO_AM_CC_GetCC_Response>() {
			 @Override
			public void onSuccess(FO_AM_CC_GetCC_Response result) {
				if(result.hasError()){
					mResponseMsg = result.getErrorString();
					mHandler.sendEmptyMessage(MSG_TOAST);
				} else{
					ArrayList<FO_AM_CC_GetCC_DTO> data = result.result;
					if(data != null && data.size() >0){
						getCCDTO = data.get(0);
					}
					mHandler.sendEmptyMessage(SHOW_CC_DATA);
				}
			}
			
			@Override
			public void onFailed(Throwable error) {
				// A transport failure shows a fixed resource string rather than the error's
				// detail.
				mResponseMsg = MTSHelper.getString(R.string.ECI063);
				mHandler.sendEmptyMessage(MSG_TOAST);
			}
		}); 
	}

	/**
	 * Exactly one of the two layouts ends up visible: subscribe when there is no record,
	 * view-more/change/unsubscribe when there is one.
	 */
	private void setUpViewForETranding() {
		if(getCCDTO == null){
			loUnsubcribe.setVisibility(View.GONE);
			loSubcribe.setVisibility(View.VISIBLE);
		}else {
			loUnsubcribe.setVisibility(View.VISIBLE);
			loSubcribe.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs this.view to be set first. The email icon, which leads to the edit screen, is visible
	 * only when AppConfigKeyFromAPI reports EnableChangeAccountInfo as true.
	 */
	private void initView() {
		txtEmail = (TextView) view.findViewById(R.id.txt_contact_email);
		txtPhone = (TextView) view.findViewById(R.id.txt_contact_phone);
		img_contact_phone = (ImageView) view.findViewById(R.id.img_contact_phone);
		imgEmail = (ImageView) view.findViewById(R.id.img_contact_email);
		img_contact_phone.setOnClickListener(this);
		imgEmail.setOnClickListener(this);
		
		if (AppConfigKeyFromAPI.getInstance().getAPIValueByKey(
				"EnableChangeAccountInfo", false)) {
			imgEmail.setVisibility(View.VISIBLE);
		} else {
			imgEmail.setVisibility(View.GONE);
		}

	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CONTACT_INFO;
	}
	
	/** Contact info is requested once in onCreateView; here only the views are refreshed. */
	@Override
	public void onResume() {
		super.onResume();
		updateContactViews();
	}
	
	/**
	 * Reads only the contact info cached in AccountManager, with no network call; a null cache
	 * clears both fields. It runs from onResume and on SHOW_CONTACT_DATA, so the screen shows
	 * whatever was cached last.
	 */
	private void updateContactViews(){
		TF_AM_AI_Get_ContactInfoDTO contactInfo = AccountManager.getInstance().getContactInfo();
		if (contactInfo != null) {
			txtEmail.setText(contactInfo.contactEmail);
			txtPhone.setText(contactInfo.contactPhone);
		} else {
			txtEmail.setText("");
			txtPhone.setText("");
		}
	}

	private void loadContactInfo() {
		// The request carries the logged user name and an empty account number.
		TF_AM_AI_CustomerInfoRequest requestCustomerInfo = new TF_AM_AI_CustomerInfoRequest();
		requestCustomerInfo.customerId = AccountManager.getInstance().getLoggedUserName();
		requestCustomerInfo.accountNo = "";
		
		 AccountAPIClient.getInstance().FO_AM_Get_ContactInfo(requestCustomerInfo, new APICallBack<TF_AM_AI_Get_ContactInfoResponse>() {
			 @Override
			public void onSuccess(TF_AM_AI_Get_ContactInfoResponse result) {
					// The reply's result is cached as it arrives, even if it is null, which
					// updateContactViews then shows as empty fields.
					AccountManager.getInstance().setContactInfo(result.result);
					mHandler.sendEmptyMessage(SHOW_CONTACT_DATA);
			}
			
			@Override
			public void onFailed(Throwable error) {
				mResponseMsg = MTSHelper.getString(R.string.ECI063);
				mHandler.sendEmptyMessage(MSG_TOAST);
			}
		}); 
	}
	
	@Override
	protected void onClickInternal(View v) {
		// The email icon opens the editor only once contact info is cached; before that a tap does
		// nothing.
		if (v.getId() == R.id.img_contact_email) {
			if (AccountManager.getInstance().getContactInfo() != null) {
				
				EditAccountInfoFragment fragment = new EditAccountInfoFragment();
				// 4 selects the email branch of EditAccountInfoFragment's label and empty-input
				// switches, and that screen also sends it as the request type.
				fragment.setInfoId(4);
				
				MTSMainActivity.switchContent(fragment, true);
			}
		} 
		else if (v.getId() == R.id.btn_view_more) {
			// Each of these buttons opens its fragment with the back button turned on before the
			// switch.
			MTSFragment fragment = new CCViewMoreFragment();
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}
		else if (v.getId() == R.id.btn_change) {
			MTSFragment fragment = new CCChangeFragment();
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}
		else if (v.getId() == R.id.btn_unsubcribe) {
		}
		else if (v.getId() == R.id.btn_subcribe) {
			MTSFragment fragment = new CCAgreementFragment();
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		} else if(v.getId() == R.id.img_contact_phone){
			MTSFragment fragment = new ContactPhonesFragment();
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}
	}
}

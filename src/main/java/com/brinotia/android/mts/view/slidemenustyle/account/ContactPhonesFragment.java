/*
 * Lists the contact-center phone numbers for the logged-in user and their default account.
 * onCreateView finds the ListView and starts the request. On a non-null result the list is stored
 * both in accountListPhone and in AccountManager, and SUCCESS is posted to the Handler, which
 * builds an AccountContactPhonesAdapter from AccountManager's list and attaches it. The
 * constructor turns on the back button.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetPhones;
import com.brinotia.android.mts.dto.account.TF_AM_AI_ContactCenterPhonesRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_PhonesResponse;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ContactPhonesFragment extends MTSFragment {

	/**
	 * Starts empty and is replaced by the response list when a request succeeds.
	 */
	ArrayList<FO_AM_AI_GetPhones> accountListPhone = new ArrayList<FO_AM_AI_GetPhones>();
	AccountContactPhonesAdapter adapter;
	/**
	 * Message code that both the callback and the Handler read; it is an instance field with the
	 * value 1.
	 */
	int SUCCESS = 1;
	private String LOAD_PHONES = "LoadPhones";

	public ContactPhonesFragment() {
		super();
		setUsingBackButton(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_center_phones,
				container, false);
		initView(view);
		loadAccountPhones();
		return view;
	}

	private void loadAccountPhones() {
		TF_AM_AI_ContactCenterPhonesRequest request = new TF_AM_AI_ContactCenterPhonesRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.Accountno = AccountManager.getInstance().getDefaultAccountId();

		AccountManager.getInstance().requestAccountPhones(request,
				new APICallBack<TF_AM_AI_Get_PhonesResponse>() {

					@Override
					public void onSuccess(TF_AM_AI_Get_PhonesResponse result) {
						ContactPhonesFragment.this.accountListPhone = result.result;
						// A null list posts nothing, so the ListView is left with no adapter.
						if (ContactPhonesFragment.this.accountListPhone != null) {
							Log.v("TestLog",
									String.valueOf(ContactPhonesFragment.this.accountListPhone
											.size()));
							AccountManager.getInstance().setAccountPhones(
									ContactPhonesFragment.this.accountListPhone);
							handler.sendEmptyMessage(SUCCESS);
						}
					}

					@Override
					public void onFailed(Throwable error) {
					}
				});
	}

	@Override
	protected void updateData(int cmd) {
		AccountManager.getInstance().getAccountPhones();
	}
	

	@Override
	protected void updateData() {
		
	}

	/**
	 * Built during field initialization, so it posts to the looper of the thread that constructs
	 * the fragment. The adapter reads AccountManager's list, which the callback sets just before
	 * posting.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == SUCCESS) {
				adapter = new AccountContactPhonesAdapter(getActivity(),
						AccountManager.getInstance().getAccountPhones());
				lvListPhones.setAdapter(adapter);
			}
			return false;
		}
	});

	private void initView(View view) {
		lvListPhones = (ListView) view.findViewById(R.id.lvListPhones);
	}

	@Override
	protected void onClickInternal(View v) {

	}

	@Override
	public int getUniqueId() {
		return 1018;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// UI
	private ListView lvListPhones;

}

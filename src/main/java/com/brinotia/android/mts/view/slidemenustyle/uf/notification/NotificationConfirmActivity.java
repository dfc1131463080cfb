/*
 * Shows the notifier settings list kept by NewsDataManager, with a back button that closes the
 * screen. initView finds the views, registers this activity as the settings listener, and asks for
 * a first refresh. Later refreshes come through notifySettingsData. updateData ignores its id and
 * reads the current settings list each time.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.NotifySettingsListener;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierDTO;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationConfirmActivity extends MTSActivity implements
		NotifySettingsListener {

	private ListView lvNotification;
	NotificationConfirmAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mts_slidemenu_notification_confirm_fragment);
		initView();
	}

	@Override
	protected void updateData(int dataID) {
		ArrayList<FO_UF_AS_GetNotifierDTO> dataDto = NewsDataManager
				.getInstance().getNotifySettings();
		// The adapter is created on the first update and reused after that, with only its list
		// swapped, so the ListView keeps the same adapter instance.
		if (adapter == null) {
			adapter = new NotificationConfirmAdapter(dataDto);
			lvNotification.setDividerHeight(0);
			lvNotification.setAdapter(adapter);
		} else{
			adapter.setData(dataDto);
		}
			
	}

	@Override
	public void notifyData(int dataID) {
		super.notifyData(dataID);
	}

	private void initView() {
		lvNotification = (ListView) findViewById(R.id.notification_confirm_listNotification);
		findViewById(R.id.notification_confirm_btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		NewsDataManager.getInstance().registerNotifierSettingsListener(this);
		notifyData(1);
	}

	@Override
	public void onClickInternal(View view) {
	}

	@Override
	public void notifySettingsData() {
		notifyData(1);
	}
	
}

/*
 * Shows a fixed menu of seven notification screens and opens the chosen one when its row is
 * tapped. onResume rebuilds the row list, and updateData either creates the list adapter or hands
 * the new rows to the existing one. The tap handler reads each row's stored key, not its on-screen
 * index, and picks which fragment to open. Every target is opened with back-button support through
 * MTSMainActivity.switchContent. The class also holds the shared setting-type and action codes
 * that the sibling notification screens use.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class NotificationMenuFragment extends MTSFragment {
	private View view;
	private ListView listBalanceView;

	@Override
	protected void onClickInternal(View v) {

	}

	/**
	 * Row model for the menu; it is replaced with a new list on every onResume, and the item-click
	 * handler looks rows up in it by list position.
	 */
	private LinkedList<CommonAdapter.DataHolder> tableData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_notification_main_fragment,
				container, false);
		listBalanceView = (ListView) view.findViewById(R.id.listViewNotify);
		listBalanceView.setDividerHeight(0);
		// On the first creation the adapter does not exist yet and is attached later in
		// updateData; if the view is recreated, the adapter built earlier is reattached at once.
		if (mAdapter != null) {
			listBalanceView.setAdapter(mAdapter);
		}

		listBalanceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The branch is chosen by the key stored in the DataHolder, not by the tapped
				// position, so keys and branches must stay paired; for example, the third row
				// carries key 2 and opens NotificationRegisteredFragment.
				CommonAdapter.DataHolder temp = tableData.get(position);
				if (temp.position == 0) {
					NotificationPriceRegisterFragment fragment = new NotificationPriceRegisterFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} else if (temp.position == 1) {
					NotificationPriceHistoryFragment fragment = new NotificationPriceHistoryFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} else if (temp.position == 2) {
					// Keys 2 and 5 build their screens from a new, unfilled DTO plus the flag
					// true, while the other keys use a plain constructor.
					FO_UF_AS_GetNotifierRegistered_DTO empty = new FO_UF_AS_GetNotifierRegistered_DTO();
					NotificationRegisteredFragment fragment = NotificationRegisteredFragment.newInstance(empty, true);
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} else if (temp.position == 3) {
					NotificationIndexFragment fragment = new NotificationIndexFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} else if (temp.position == 4) {
					NotificationIndexHistoryFragment fragment = new NotificationIndexHistoryFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} else if (temp.position == 5) {
					FO_UF_AS_GetNotifierRegistered_DTO empty = new FO_UF_AS_GetNotifierRegistered_DTO();
					NotificationRegisteredIndexFragment fragment = NotificationRegisteredIndexFragment.newInstance(empty, true);
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} else if (temp.position == 6) {
					NotificationSettingFragment fragment = new NotificationSettingFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				}

			}
		});

		return view;
	}

	@Override
	public void onResume(){
		super.onResume();

		// The rows are rebuilt on each resume, so the labels are read again from resources every
		// time the screen comes back into view.
		loadtableData();
	}

	private CommonAdapter mAdapter;

	private void loadtableData(){

		// Rows are added in key order 0 to 6; a new row needs both an entry here and a matching
		// branch in the click handler, or tapping it does nothing.
		tableData = new LinkedList<>();

		CommonAdapter.DataHolder temp = new CommonAdapter.DataHolder(getString(R.string.Notify_Set_Price_Title), 0);
		tableData.add(temp);

		CommonAdapter.DataHolder temp2 = new CommonAdapter.DataHolder(getString(R.string.Notify_History_Price), 1);
		tableData.add(temp2);

		CommonAdapter.DataHolder temp3 = new CommonAdapter.DataHolder(getString(R.string.Notifier_AddNotifyTitle), 2);
		tableData.add(temp3);

		CommonAdapter.DataHolder temp4 = new CommonAdapter.DataHolder(getString(R.string.Notify_Set_Index_Title), 3);
		tableData.add(temp4);

		CommonAdapter.DataHolder temp5 = new CommonAdapter.DataHolder(getString(R.string.Notify_History_Index), 4);
		tableData.add(temp5);

		CommonAdapter.DataHolder temp6 = new CommonAdapter.DataHolder(getString(R.string.Notifier_AddNotifyTitleIndex), 5);
		tableData.add(temp6);

		CommonAdapter.DataHolder temp7 = new CommonAdapter.DataHolder(getString(R.string.Notify_Settings_Title), 6);
		tableData.add(temp7);

		notifyData();
	}

	@Override
	protected void updateData() {
		// The adapter is created lazily with the current tableData; later calls only swap in the
		// newest list and ask the ListView to redraw.
		if (mAdapter == null) {
			mAdapter = new CommonAdapter(MTSHelper.context, tableData);
			listBalanceView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(tableData);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_NOTIFICATION;
	}

	/**
	 * These type codes are distinct powers of two (1, 2, 4, 8), so each one takes its own bit.
	 */
	public static final int NOTIFY_SETTING_TYPE_EMAIL = 1;
	public static final int NOTIFY_SETTING_TYPE_SMS = 2;
	public static final int NOTIFY_SETTING_TYPE_AUDIO = 8;
	public static final int NOTIFY_SETTING_TYPE_MONITOR = 4;

	/**
	 * NOTIFY_PRICE_ACTION is the value the price history screen sends as notifyAction when it asks
	 * for registered notifiers.
	 */
	public static final int NOTIFY_PRICE_ACTION = 2;
	public static final int NOTIFY_INDEX_ACTION = 3;

}

/*
 * Shows the advertisement menu as a list and opens the matching screen when an entry is tapped.
 * The entries are rebuilt on every resume: broker accounts also get a "new" entry, while all
 * accounts get status and history. Each entry carries a fixed action code (1 new, 2 status, 3
 * history), and the click listener dispatches on that code rather than on the row position. The
 * chosen screen is pushed with back navigation.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class MenuPAFragment extends MTSFragment {
	private View view;
	private LinkedList<CommonAdapter.DataHolder> tableData;
	private CommonAdapter mAdapter;
	private ListView listView;

	public MenuPAFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_pa_menu, container, false);
		initView();
		return view;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.tf_oe_pa_menu_listView);
		// A divider height of 0 removes the lines between menu rows.
		listView.setDividerHeight(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter and listener are rebuilt on each resume, so a change in broker status is
		// picked up when the menu is shown again.
		initAdapter();
		initListener();
	}

	@Override
	protected void onClickInternal(View v) {

	}

	private void initAdapter() {
		tableData = new LinkedList<CommonAdapter.DataHolder>();
		if (AccountManager.getInstance().getIsBrokerAccount()) {
			// For non-broker accounts this entry is absent, so position 0 holds code 2. This is
			// why clicks read the stored code instead of the position.
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_pa_new_add), 1));
		}
		tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_pa_status_title), 2));
		tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_pa_history_title), 3));
		mAdapter = new CommonAdapter(MTSHelper.context, tableData);
		listView.setAdapter(null);
		listView.setAdapter(mAdapter);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View itemView, int position, long itemId) {
				// The tapped row's DataHolder gives the action code; tableData is the list the
				// adapter was built from, so positions line up.
				CommonAdapter.DataHolder dh = tableData.get(position);
				MTSFragment fragment = null;
				if (AccountManager.getInstance().getIsBrokerAccount()) {
					if (dh.position == 1) {
						fragment = new AdvertisingNewFragment();
					}
					if (dh.position == 2) {
						fragment = new AdvertisingStatusFragment();
					}
					if (dh.position == 3) {
						// History reuses the status screen with init(1), while status uses the
						// default instance.
						fragment = new AdvertisingStatusFragment().init(1);
					}
				} else {
					if (dh.position == 2) {
						fragment = new AdvertisingStatusFragment();
					}
					if (dh.position == 3) {
						fragment = new AdvertisingStatusFragment().init(1);
					}
				}

				fragment.setUsingBackButton(true);
				MTSMainActivity.switchContent(fragment, true);
			}
		});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_PA_MENU;
	}

}

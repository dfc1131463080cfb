/*
 * Lists three menu entries and opens the matching screen when one is tapped. The inflated view is
 * kept in a field, so later onCreateView calls return the same view and skip the setup of the
 * adapter and listener. Each entry carries a code from 1 to 3, and the click listener maps that
 * code, not the row index, to one of three fragments that initListener creates once.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class MenuFragment extends MTSFragment{
	private View view;
	private ListView listView;

	private LinkedList<CommonAdapter.DataHolder> tableData;
	private CommonAdapter mAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Building only when view is null makes setup run once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.tf_oe_gua_menu, container, false);	
			initView();
		}		
		return view;
	}

	private void initView() {		
		listView = (ListView) view
				.findViewById(R.id.tf_oe_gua_menu_listView);
		listView.setDividerHeight(0);
		initAdapter();
		initListener();
	}
	
	private void initAdapter() {
		// The adapter and its row list are built once; later calls only attach the existing
		// adapter again.
		if (mAdapter == null) {
			tableData = new LinkedList<CommonAdapter.DataHolder>();
			// The number is the code the click listener compares, while the order of the add calls
			// decides which row shows which entry.
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_gua_creditBroInfo), 1));
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_gua_status_title), 2));
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_gua_his), 3));
			mAdapter = new CommonAdapter(MTSHelper.context,
					tableData);
			listView.setAdapter(mAdapter);
		} else {
			listView.setAdapter(mAdapter);
		}
	}

	private void initListener() {

		// The target fragments are created once here and reused on every click, so each tap on an
		// entry shows the same instance again.
		final CreditBrokerInfoFragment creditBrokerInfoFragment = new CreditBrokerInfoFragment();
		creditBrokerInfoFragment.setUsingBackButton(true);

		final CustomerCreditLineStatusFragment customerCreditLineStatusFragment = new CustomerCreditLineStatusFragment();
		customerCreditLineStatusFragment.setUsingBackButton(true);
		
		final CustomerCreditLineInfoFragment customerCreditLineInfoFragment = new CustomerCreditLineInfoFragment();
		customerCreditLineInfoFragment.setUsingBackButton(true);


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The row index reads tableData directly, which lines up because the adapter was
				// built from this same list; tapping the second row, index 1, gives code 2 and
				// opens the status screen.
				CommonAdapter.DataHolder holder = tableData.get(position);
				if (holder.position == 1) {
					MTSMainActivity.switchContent(creditBrokerInfoFragment, true);
				}
				if (holder.position == 2) {
					MTSMainActivity.switchContent(customerCreditLineStatusFragment, true);
				}
				if (holder.position == 3) {
					MTSMainActivity.switchContent(customerCreditLineInfoFragment, true);
				}
			}		
		}
		
		);
	}

	/**
	 * Left empty because the menu reacts only through the list's item listener.
	 */
	@Override
	protected void onClickInternal(View v) {
		
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_GUA_MENU;
	}

}

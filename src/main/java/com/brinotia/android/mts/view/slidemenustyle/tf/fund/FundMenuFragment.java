/*
 * Shows a three-entry menu for the fund screens and opens the screen the user picks. initAdapter
 * builds the entries, each tagged 1, 2 or 3, once per fragment instance and reattaches the same
 * adapter when the view is rebuilt. The click listener maps a tapped entry's tag to a new
 * register, status or history fragment, which opens with a back button through
 * MTSMainActivity.switchContent.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.fund;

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

public class FundMenuFragment extends MTSFragment {
	private View view;
	
	private ListView listView;
	private CommonAdapter mAdapter;
	private LinkedList<CommonAdapter.DataHolder> tableData;

	public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_fund_menu, container, false);
		initView();
	    return view;
	}
	
	private void initView() {
		listView = (ListView) view.findViewById(R.id.tf_oe_fund_listMenu);
		// Zero divider height removes the gap between menu rows.
		listView.setDividerHeight(0);
		
		initAdapter();
		initListener();
	}
	
	private void initAdapter() {
		// tableData and mAdapter are built together, so the click listener always has a non-null
		// tableData to read.
		if (mAdapter == null) {
			tableData = new LinkedList<CommonAdapter.DataHolder>();
			// The second argument is the tag that the click listener compares, not the row index.
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_fund_menu_title), 1));
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_fund_status_title), 2));
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.tf_oe_fund_his_title), 3));
			mAdapter  = new CommonAdapter(MTSHelper.context, tableData);
			listView.setAdapter(mAdapter);
		} else {
			listView.setAdapter(mAdapter);
		}
	}
	
	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index picks the entry and its stored tag picks the screen: rows 0, 1 and
				// 2 carry tags 1, 2 and 3, so tapping the third row opens the history screen.
				CommonAdapter.DataHolder dataHolder = tableData.get(position);
				if (dataHolder.position == 1) {
					// Each tap creates a new fragment instance rather than reusing an earlier one.
					FundRegisterFragment fundRegisterFragment = new FundRegisterFragment();
					fundRegisterFragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fundRegisterFragment, true);
				} 
				if (dataHolder.position == 2) {
					FundStatusFragment fundStatusFragment = new FundStatusFragment();
					fundStatusFragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fundStatusFragment, true);
				} 
				if (dataHolder.position == 3) {
					FundHistoryFragment fundHistoryFragment = new FundHistoryFragment();
					fundHistoryFragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fundHistoryFragment, true);
				} 
			}
		});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_FUND_MENU;
	}
	@Override
	protected void onClickInternal(View v) {
		
	}

}

/*
 * Builds a list menu of money transfer screens and opens the chosen one with back navigation
 * enabled. Each entry pairs a label with a fixed code: 1 for transfer, 2 for status and 3 for
 * history. The status entry is added only when the build config flag allows it. A tap looks up the
 * entry by its list index and picks the screen by the entry's code.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferMenuFragment extends MTSFragment {

	private View view;
	private ListView listView;
	private CommonAdapter mAdapter;
	private LinkedList<CommonAdapter.DataHolder> tableData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_trading_money_transfer,
				container, false);
		
		initView();
		
		return view;
	}
	
	private void initView() {
		listView = (ListView) view.findViewById(R.id.list_fo_uf_mt_controller);
		listView.setDividerHeight(0);
		initAdapter();
		initListener();
	}
	
	private void initAdapter(){
		// The adapter and tableData are kept together across view re-creation, so the click
		// handler always reads the same list the adapter shows.
		if (mAdapter == null) {
			tableData = new LinkedList<CommonAdapter.DataHolder>();
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_moneytransfer), 1));
			if(BuildConfig.getInstance().EnableMoneyTransferStatus) {
				tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_moneytransfer_status), 2));
			}
			tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_moneytransfer_history), 3));

			mAdapter = new CommonAdapter(MTSHelper.context, tableData);
			listView.setAdapter(mAdapter);
		} else {
			listView.setAdapter(mAdapter);
		}
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Dispatch uses the stored code, not the list index, because indices shift when
				// the status entry is left out. With the flag off, index 1 holds code 3 and opens
				// the history screen.
				CommonAdapter.DataHolder holder = tableData.get(position);
				MTSFragment fragment = null;
				
				if(holder.position == 1){ // MoneyTransferActivity
					fragment = new MoneyTransferActivity();
				}
				
				if(holder.position == 2){ // MoneyTransferStatusActivity
					fragment = new MoneyTransferStatusActivity();
				}
				
				if(holder.position == 3){ // MoneyTransferHistoryFragment
					fragment = new MoneyTransferHistoryFragment();
				}
				
				// The back button is enabled before the switch so the user can return to this
				// menu.
				fragment.setUsingBackButton(true);
				MTSMainActivity.switchContent(fragment, true);
			}
		});
	}
	
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_MENU;
	}
	
	@Override
	protected void onClickInternal(View v) {
		
	}

}

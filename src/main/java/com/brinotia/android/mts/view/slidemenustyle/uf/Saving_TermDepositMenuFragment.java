/*
 * Shows the term-deposit menu as a three-row list and opens the matching screen when a row is
 * tapped. The row labels come from the string array in TermDepositAdapter. The click handler maps
 * positions 0, 1 and 2 to the deposit, management and cash-out history fragments, so the array
 * order and the position checks must stay in step. Each opened fragment gets a back button and is
 * shown through MTSMainActivity.switchContent.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class Saving_TermDepositMenuFragment extends MTSFragment
{

	private View view;

	private TermDepositAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fo_uf_sav_menu_layout, null);

		adapter = new TermDepositAdapter();

		ListView lvMenu = (ListView) view.findViewById(R.id.termDepositeMenuListView);
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position follows the order of the data array: 0 is SAV_SendDeposit, 1 is
				// SAV_Management and 2 is sav_cash_out_his.
				MTSFragment fragment = null;

				if (position == 0)
				{
					fragment = new Saving_TermDepositSendMoneyFragment();
				}
				else if (position == 1)
				{

					fragment = new SavingManagementFragment();
				}
				else if (position == 2)
				{

					fragment = new SavingBookCashOutHistoryFragment();
				}

				// Every screen opened from here gets a back button before it is switched in.
				fragment.setUsingBackButton(true);
				MTSMainActivity.switchContent(fragment, true);
			}
		});

		return view;
	}

	class TermDepositAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater = MTSHelper.getInflater();
		/**
		 * The labels are read from resources when onCreateView creates the adapter; their order
		 * fixes the click positions.
		 */
		private String[] data = { MTSHelper.getString(R.string.SAV_SendDeposit),
				MTSHelper.getString(R.string.SAV_Management), MTSHelper.getString(R.string.sav_cash_out_his) };

		public TermDepositAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return data.length;
		}

		@Override
		public Object getItem(int position)
		{
			return data[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup group)
		{
			ViewHolder holder = null;

			// A new view is inflated and its child views cached in the tag; recycled views reuse
			// the cached holder.
			if (view == null)
			{
				view = mInflater.inflate(R.layout.tf_mi_market_list_cell_controller, null);
				holder = new ViewHolder();

				holder.txtName = (TextView) view.findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);
				holder.relativeMarKetListView = (RelativeLayout) view.findViewById(R.id.relative_tf_mi_market_listview_cell_controller);

				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();

			}

			holder.txtName.setText(data[position]);

			// Every row gets the same row_3_cell_state background, unlike the alternating
			// saving-type lists.
			holder.relativeMarKetListView.setBackgroundResource(R.drawable.row_3_cell_state);

			return view;
		}

		private class ViewHolder
		{
			TextView txtName;
			RelativeLayout relativeMarKetListView;
		}
	}

	@Override
	protected void onClickInternal(View view)
	{

	}

	@Override
	public int getUniqueId()
	{
		return MTSConstant.FRAGMENT_TERM_DEPOSIT_MENU;
	}

}

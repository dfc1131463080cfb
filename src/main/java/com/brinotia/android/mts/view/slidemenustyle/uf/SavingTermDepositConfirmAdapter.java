/*
 * Shows saving types as read-only rows, using the same layout, radio button, name and formatted
 * interest rate as SavingTermDepositAdapter. Here the radio is disabled and no click is handled.
 * The checked row comes from this class's own static mSelectedPosition. Each constructor resets it
 * to 0, and callers mark the chosen type through updatelist.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingTermDepositConfirmAdapter extends BaseAdapter
{
	/**
	 * Public and static, so it is shared by every instance; it is distinct from
	 * SavingTermDepositAdapter.mSelectedPosition.
	 */
	public static int mSelectedPosition;
	ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> mData;
	LayoutInflater mInflater;

	public SavingTermDepositConfirmAdapter(ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> data)
	{
		mData = data;
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Creating a new adapter moves the mark back to the first row until updatelist is called.
		mSelectedPosition = 0;
	}

	@Override
	public int getCount()
	{
		if (mData == null)
		{
			return 0;
		}
		return mData.size();
	}

	public static void updatelist(int position)
	{
		mSelectedPosition = position;
	}

	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder = new ViewHolder();

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.fo_uf_sav_saving_termdeposit_row, parent, false);
			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.sav_list_rootCell);
			holder.tvSavingTypeName = (TextView) convertView.findViewById(R.id.tvSavingTypeName);
			holder.tvInRatYear = (TextView) convertView.findViewById(R.id.tvInRatYear);
			holder.rdTypeName = (RadioButton) convertView.findViewById(R.id.rdTypeName);
			// Disabled once at inflation; recycled views keep that state, so touching a row cannot
			// toggle its radio button.
			holder.rdTypeName.setEnabled(false);
			convertView.setTag(holder);
		}
		else
		{
			// get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mPosition = position;
		// set checked state of the radio button

		if (mData != null)
		{
			if (mData.size() > 0)
			{
				// Both branches are needed because a recycled view keeps its old check.
				if (position == mSelectedPosition)
				{
					holder.rdTypeName.setChecked(true);
				}
				else
				{
					holder.rdTypeName.setChecked(false);
				}

			}
		}
		// Uses the same alternation as the selectable adapter: even rows get row_4_cell_state and
		// odd rows row_3_cell_state.
		if (position % 2 == 0)
		{
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		else
		{

			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);

		}

		// The name and rate fill the row for the type at this position; the rate goes through
		// Utils.formatStockNumber.
		FO_UF_OTH_SAV_GetSavingTypeDTO item = mData.get(position);
		holder.tvSavingTypeName.setText(item.savingTypeName);
		holder.tvInRatYear.setText(Utils.formatStockNumber(item.interestRate));

		return convertView;
	}

	public static interface ItemRBClickListener
	{
		void onItemClick(int position);
	}

	class ViewHolder
	{
		int mPosition;
		LinearLayout rootCell;
		RadioButton rdTypeName;
		TextView tvSavingTypeName;
		TextView tvInRatYear;
	}

}

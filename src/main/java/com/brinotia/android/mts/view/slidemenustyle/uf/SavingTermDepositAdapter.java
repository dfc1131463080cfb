/*
 * Binds saving types to rows that show a radio button, the type name and the formatted interest
 * rate, and tells a Saving_TermDepositSendMoneyFragment which row was picked through
 * ItemRBClickListener. The checked row is the static mSelectedPosition. It is shared by every
 * instance, reset to 0 by each constructor and settable through updatelist. Each row compares its
 * position with it when bound.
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

public class SavingTermDepositAdapter extends BaseAdapter
{
	/**
	 * Being static, it holds one value for all instances of this class; it is separate from
	 * SavingTermDepositConfirmAdapter's field of the same name.
	 */
	public static int mSelectedPosition;
	ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> mData;
	LayoutInflater mInflater;
	ItemRBClickListener itemClickListener;

	public SavingTermDepositAdapter(ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> data, Saving_TermDepositSendMoneyFragment clickListener)
	{
		mData = data;
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemClickListener = clickListener;
		// The first row starts out checked.
		mSelectedPosition = 0;
	}

	@Override
	public int getCount()
	{
		// A null list is shown as zero rows.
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

		// The new holder is used only when a row is inflated; recycled rows take the holder stored
		// in their tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.fo_uf_sav_saving_termdeposit_row, parent, false);
			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.sav_list_rootCell);
			holder.tvSavingTypeName = (TextView) convertView.findViewById(R.id.tvSavingTypeName);
			holder.tvInRatYear = (TextView) convertView.findViewById(R.id.tvInRatYear);
			holder.rdTypeName = (RadioButton) convertView.findViewById(R.id.rdTypeName);

			convertView.setTag(holder);
		}
		else
		{
			// get holder back...much faster than inflate
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mPosition = position;
		// clicking the radio button selects this row
		holder.rdTypeName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// position is this bind's final parameter; setting the listener again on each bind
				// stops a recycled view from reporting the row it showed before.
				mSelectedPosition = position;
				itemClickListener.onItemClick(mSelectedPosition);
			}
		});
		if (mData != null)
		{
			if (mData.size() > 0)
			{
				// The checked state is set both ways because a recycled view keeps its old check;
				// for example, a view reused from position 0 would otherwise stay checked.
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
		// Even positions use row_4_cell_state and odd ones row_3_cell_state; for example, position
		// 3 gets row_3_cell_state.
		if (position % 2 == 0)
		{
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		else
		{

			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);

		}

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

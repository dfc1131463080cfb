/*
 * Binds each credit-line record in TradingManager's guaInfoDtos list to a row of the history list,
 * caching each recycled row's child views in a ViewHolder. Amounts are formatted as stock volumes
 * and rows alternate between two backgrounds. Each row's action button calls back into the owning
 * CustomerCreditLineInfoFragment with that row's record, and the fragment then opens the retrieval
 * screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class CustomerCreditLineInfoAdapter extends MTSBaseAdapter<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO> {

	/**
	 * The owning fragment. Its onRetrieve receives the record behind a tapped action button.
	 */
	CustomerCreditLineInfoFragment parent;

	LayoutInflater mInflater;

	public CustomerCreditLineInfoAdapter(
			CustomerCreditLineInfoFragment parent) {
		this.parent = parent;
		// The inflater comes from the app-wide context held in MTSHelper, not from the parent
		// fragment.
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO> getData() {

		// Reads the shared list on every call, so the list shows whatever
		// CustomerCreditLineInfoFragment last stored with setGuaInfoDtos. The adapter keeps no
		// local copy.
		return TradingManager.getInstance().getGuaInfoDtos();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once. Recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.tf_oe_gua_his_list_row, parent,
					false);
			
			viewHolder.rootCell = (LinearLayout) convertView
					.findViewById(R.id.tf_oe_gua_his_rootCell);

			viewHolder.tf_oe_gua_custodyCD = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_custodyCD);

			viewHolder.tf_oe_gua_accountNo = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_accountNo);

			viewHolder.tf_oe_gua_fullName = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_fullName);

			viewHolder.tf_oe_gua_limitOfUser = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_limitOfUser);

			viewHolder.tf_oe_gua_allocatedAccountNoLimit = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_allocatedAccountNoLimit);

			viewHolder.tf_oe_gua_allocatedAccountNoT0 = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_allocatedAccountNoT0);

			viewHolder.tf_oe_gua_canableRetrieveAmountT0 = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_canableRetrieveAmountT0);

			viewHolder.tf_oe_gua_action = (Button) convertView
					.findViewById(R.id.tf_oe_gua_action);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Even positions get row_4_cell_state and odd positions get row_3_cell_state. For example,
		// position 0 gives row_4, 1 gives row_3 and 2 gives row_4. Both branches set the
		// background because a recycled row keeps the one from its previous position.
		if (position % 2 == 0) {
			viewHolder.rootCell
					.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			viewHolder.rootCell
					.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		// Declared final so the click listener below can capture this exact record.
		final FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO item = getItemByPosition(position);

		viewHolder.tf_oe_gua_custodyCD.setText(item.custodyCD);

		viewHolder.tf_oe_gua_accountNo.setText(item.accountNo);
		
		viewHolder.tf_oe_gua_fullName.setText(item.fullName);
		
		// limitOfUser is passed through Utils.parseLong before formatting. The other three amounts
		// go to formatAsStockVolume as they are.
		viewHolder.tf_oe_gua_limitOfUser.setText(Utils.formatAsStockVolume(Utils.parseLong(item.limitOfUser)));

		viewHolder.tf_oe_gua_allocatedAccountNoLimit.setText(Utils.formatAsStockVolume(item.allocatedAccountNoLimit));

		viewHolder.tf_oe_gua_allocatedAccountNoT0.setText(Utils.formatAsStockVolume(item.allocatedAccountNoT0));
		
		viewHolder.tf_oe_gua_canableRetrieveAmountT0.setText(Utils.formatAsStockVolume(item.canableRetrieveAmountT0));

		// A new listener is attached on each bind, so a recycled row's button acts on its current
		// record and not the one it showed before.
		viewHolder.tf_oe_gua_action.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomerCreditLineInfoAdapter.this.parent.onRetrieve(item);

			}
		});

		return convertView;
	}

	/**
	 * Holds one row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		LinearLayout rootCell;
		TextView tf_oe_gua_custodyCD;
		TextView tf_oe_gua_accountNo;
		TextView tf_oe_gua_fullName;
		TextView tf_oe_gua_limitOfUser;
		TextView tf_oe_gua_allocatedAccountNoLimit;
		TextView tf_oe_gua_allocatedAccountNoT0;
		TextView tf_oe_gua_canableRetrieveAmountT0;
		Button tf_oe_gua_action;		
	}

}

/*
 * Fills the rows of a list of broker credit information, with each row showing a broker's name and
 * user name, three limit figures and three T0 credit amounts. The rows come from TradingManager's
 * broker info list through getData, and getView reuses row views through a holder stored in each
 * view's tag.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCreditBrokerInfoDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class CreditBrokerInfoAdapter extends MTSBaseAdapter<FO_TF_OE_GUA_GetCreditBrokerInfoDTO> {

	/**
	 * The inflater is taken from the shared MTSHelper.context when the adapter is created, not
	 * from the parent view.
	 */
	LayoutInflater mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	@Override
	protected ArrayList<FO_TF_OE_GUA_GetCreditBrokerInfoDTO> getData() {
		return TradingManager.getInstance().getGuaCreditBrokerInfo();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up only once; a recycled row gets its
		// cached views back from the tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tf_oe_gua_credit_broker_info_list_row, parent, false);
			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.tf_oe_gua_broker_rootCell);
			holder.tf_oe_gua_fullName = (TextView) convertView.findViewById(R.id.tf_oe_gua_fullName);
			holder.tf_oe_gua_userName = (TextView) convertView.findViewById(R.id.tf_oe_gua_userName);
			holder.tf_oe_gua_allocateLimit = (TextView) convertView.findViewById(R.id.tf_oe_gua_allocateLimit);
			holder.tf_oe_gua_usedLimit = (TextView) convertView.findViewById(R.id.tf_oe_gua_usedLimit);
			holder.tf_oe_gua_remainLimit = (TextView) convertView.findViewById(R.id.tf_oe_gua_remainLimit);
			holder.tf_oe_gua_allocatedCreditAmountT0 = (TextView) convertView.findViewById(R.id.tf_oe_gua_allocatedCreditAmountT0);
			holder.tf_oe_gua_usedCreditAmountT0 = (TextView) convertView.findViewById(R.id.tf_oe_gua_usedCreditAmountT0);
			holder.tf_oe_gua_remainCreditAmountT0 = (TextView) convertView.findViewById(R.id.tf_oe_gua_remainCreditAmountT0);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All eight text fields are set on every call, so a recycled row never keeps values from
		// the row it showed before.
		FO_TF_OE_GUA_GetCreditBrokerInfoDTO brokerInfo = getItemByPosition(position);
		holder.tf_oe_gua_fullName.setText(brokerInfo.fullName);
		holder.tf_oe_gua_userName.setText(brokerInfo.userName);
		// The six numeric values all go through formatAsStockVolume, so limits and T0 amounts
		// share one display format.
		holder.tf_oe_gua_allocateLimit.setText(Utils.formatAsStockVolume(brokerInfo.allocateLimit));
		holder.tf_oe_gua_usedLimit.setText(Utils.formatAsStockVolume(brokerInfo.usedLimit));
		holder.tf_oe_gua_remainLimit.setText(Utils.formatAsStockVolume(brokerInfo.remainLimit));
		holder.tf_oe_gua_allocatedCreditAmountT0.setText(Utils.formatAsStockVolume(brokerInfo.allocatedCreditAmountT0));
		holder.tf_oe_gua_usedCreditAmountT0.setText(Utils.formatAsStockVolume(brokerInfo.usedCreditAmountT0));
		holder.tf_oe_gua_remainCreditAmountT0.setText(Utils.formatAsStockVolume(brokerInfo.remainCreditAmountT0));
		
		return convertView;
	}

	/**
	 * Holds the views of one row so that they are looked up once per inflated row.
	 */
	class ViewHolder {
		LinearLayout rootCell;
		TextView tf_oe_gua_fullName;
		TextView tf_oe_gua_userName;
		TextView tf_oe_gua_allocateLimit;
		TextView tf_oe_gua_usedLimit;
		TextView tf_oe_gua_remainLimit;
		TextView tf_oe_gua_allocatedCreditAmountT0;
		TextView tf_oe_gua_usedCreditAmountT0;
		TextView tf_oe_gua_remainCreditAmountT0;
	}

}

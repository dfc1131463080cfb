/*
 * Turns each notifier entry into a list row that shows its symbol or market name, trigger time,
 * price or volume text, condition text and a confirm button. Rows are inflated once and then
 * reused through a ViewHolder stored in the view's tag. Pressing confirm sends the entry's account
 * number and id to the confirm-notifier API. When the reply has no error, NewsDataManager is asked
 * to request notifications again.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_AS_ConfirmNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationConfirmAdapter extends BaseAdapter {

	/**
	 * Holds the row's child views so a recycled row can be rebound without calling findViewById
	 * again.
	 */
	class ViewHolder {
		LinearLayout rootCell;
		TextView tvStockIndex;
		TextView tvTime;
		TextView tvPreCondition;
		TextView tvCondition;
		Button btnConfirm;
	}

	/**
	 * Stored by reference and swapped by setData. getCount and getItem read it directly, so a null
	 * list would throw on the first size() call.
	 */
	private ArrayList<FO_UF_AS_GetNotifierDTO> dataDto;

	private LayoutInflater mInflater;

	public NotificationConfirmAdapter(ArrayList<FO_UF_AS_GetNotifierDTO> dataDto) {
		this.dataDto = dataDto;
		// The inflater comes from the shared MTSHelper.context, so that field has to be set before
		// any adapter is built.
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<FO_UF_AS_GetNotifierDTO> dataDto) {
		this.dataDto = dataDto;
		// Makes the ListView query getCount again and redraw the visible rows from the new list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an entry's id changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mts_slidemenu_notification_confirm_row_adapter,
					parent, false);
			holder = new ViewHolder();
			holder.rootCell = (LinearLayout) convertView
					.findViewById(R.id.notification_confirm_root_cell);
			holder.tvStockIndex = (TextView) convertView
					.findViewById(R.id.notification_confirm_stock);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.notification_confirm_time);
			holder.tvPreCondition = (TextView) convertView
					.findViewById(R.id.notification_confirm_precondition);
			holder.tvCondition = (TextView) convertView
					.findViewById(R.id.notification_confirm_condition);
			holder.btnConfirm = (Button) convertView
					.findViewById(R.id.notification_confirm_confirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// item is final so the click listener below captures this position's entry. A new listener
		// is set on every bind, so a reused row never confirms an earlier entry. If symbol is
		// empty, the row shows the market name looked up from actionName instead.
		final FO_UF_AS_GetNotifierDTO item = dataDto.get(position);
		/**************************************************** tv StockIndex ****************************************************/
		if (!item.symbol.equals("")) {
			holder.tvStockIndex.setText(item.symbol);
		} else {
			holder.tvStockIndex.setText(MarketDataManager.getInstance().getMarketNameByCode(item.actionName));
		}

		/**************************************************** rootCell background ****************************************************/
		if (position % 2 == 0) {
			// Rows alternate backgrounds by position: for example, 0 and 2 get row_4 and 1 gets
			// row_3.
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}

		// Both row texts come from static helpers on NotificationRegisteredAdapter, so this list
		// formats type, matched value and condition value the same way; type is narrowed to int
		// for them.
		String condition = NotificationRegisteredAdapter
				.getConditionStringWithType((int) item.type, item.matchedValue,
						item.conditionValue);
		/**************************************************** tvTime ****************************************************/
		holder.tvTime.setText(Utils.getStringFormatDateTime(item.triggerDate, item.triggerTime));

		/**************************************************** tvPreCondition ****************************************************/
		String precondition = NotificationRegisteredAdapter
				.getPriceOrVolumeStringWithType((int) item.type,
						item.matchedValue, item.conditionValue);
		holder.tvPreCondition.setText(precondition);

		/**************************************************** tvCondition ****************************************************/
		holder.tvCondition.setText(condition);

		/**************************************************** btnConfirm ****************************************************/
		holder.btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmNotifier(item);
			}
		});

		return convertView;
	}

	private void confirmNotifier(FO_UF_AS_GetNotifierDTO item) {
		FO_UF_AS_ConfirmNotifier_Request requestObj = new FO_UF_AS_ConfirmNotifier_Request();
		requestObj.accountNo = item.accountNo;
		requestObj.notifierId = item.id;
		// Nothing is removed from dataDto here. An error reply only shows a message, and a clean
		// reply leaves the refresh to NewsDataManager.
		MarketAPICLient.getInstance().FO_UF_AS_ConfirmNotifier(requestObj, new APICallBack<ResponseData>() {
			@Override
			public void onSuccess(ResponseData data) {
				if (data.hasError()) {
					MTSHelper.showMessage("ConfirmNotifier hasError");
				} else {
					NewsDataManager.getInstance().requestToGetNotify();
				}
			}

			@Override
			public void onFailed(Throwable e) {

			}
		});
	}
}

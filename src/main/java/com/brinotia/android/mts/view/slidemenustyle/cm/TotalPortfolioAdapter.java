/*
 * Binds a list of TF_CM_PM_Total_Port_FolioDTO rows to a list cell layout, where the last element
 * is drawn as a totals row and every other element as a per-symbol detail row. The fragment given
 * to the constructor receives row selections and also serves as the ClickBuyButtonListener for
 * each row's sell button. curChange and curT pick which DTO quantity fields fill two column pairs,
 * and isPrice switches the value columns between average/market price and invested/current value.
 * notifyDataSetChanged reloads the list from AccountManager before redrawing. Row clicks write the
 * chosen symbol and position into static fields on Enums, which other code shares.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TotalPortfolioAdapter extends BaseAdapter {
	private Context mContext;
	private TotalAssetPagerViewFragment mActivity;
	private LayoutInflater mInflater;
	private ArrayList<TF_CM_PM_Total_Port_FolioDTO> mData;
	/**
	 * The value -1 matches no position, so no row gets the selected colors while it holds that
	 * value.
	 */
	private int selectedIndex = -1;
	/**
	 * 0 shows available and settlement-pending quantities, 1 shows limitTransfer and blocked, and
	 * any other value shows pledgeShare and right.
	 */
	private int curChange;
	/**
	 * Values 0 to 3 choose the buy/sell columns in getView. Any other value sets neither view, so
	 * a recycled cell keeps its earlier text.
	 */
	private int curT;
	private boolean isPrice;
	private ClickBuyButtonListener onClickBuyButtonListener;

	public TotalPortfolioAdapter(Context context,
			TotalAssetPagerViewFragment activity,
			 ArrayList<TF_CM_PM_Total_Port_FolioDTO> mData, int curChange, int curT) {
		mContext = context;
		mActivity = activity;
		this.mData = mData;
		this.curChange = curChange;
		this.curT = curT;
		mInflater = LayoutInflater.from(mContext);

		// The assignment compiles only because the fragment type implements
		// ClickBuyButtonListener. A null fragment leaves the listener null, and the sell-button
		// click checks for that.
		onClickBuyButtonListener = activity;
	}

	/**
	 * Redraws at once through the overridden notifyDataSetChanged, so the data is also reloaded
	 * from AccountManager.
	 */
	public void setChangeAndType(int curChange, int curT) {
		this.curChange = curChange;
		this.curT = curT;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify, so the caller must trigger a refresh before the new mode appears.
	 */
	public void setIsPrice(boolean isPrice) {
		this.isPrice = isPrice;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than failing.
		if (mData == null) {
			return 0;
		}
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds check, so position must be below getCount.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Replaces mData on every refresh, so the list passed to the constructor is used only
		// until the first refresh. From then on getCount follows whatever AccountManager returns,
		// including null.
		mData = AccountManager.getInstance().getTF_CM_PM_Total_Port_FolioDTO();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates the cell and looks up its views only when no recycled view is offered. Recycled
		// views get their cached holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.tf_cm_total_portfolio_cell_controller, parent,
					false);
			holder = new ViewHolder();

			holder.linearCell = (LinearLayout) convertView
					.findViewById(R.id.linear_tf_cm_total_portfolio_cell);
			holder.linearDetailsCell = (LinearLayout) convertView
					.findViewById(R.id.linear_tf_cm_total_portfolio_details_cell);
			holder.linearTotalCell = (LinearLayout) convertView
					.findViewById(R.id.linear_tf_cm_total_portfolio_total_cell);
			holder.txtStockSymbol = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_stock_symbol);
			
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tf_cm_total_tvTotal);
			holder.txtTotal = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_total);
			holder.txtAvail = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_avail);
			holder.txtBuy = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_buy);
			holder.txtSell = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_sell);
			holder.txtValue = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_value);
			holder.txtMarketValue = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_market_value);
			holder.txtGain = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_gain_loss);
			holder.txtGL = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_cell_g_l);
			holder.txtTotalValue = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_total_cell_value);
			holder.txtTotalMarketValue = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_total_cell_market_value);
			holder.txtTotalGain = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_total_cell_gain_loss);
			holder.txtTotalGL = (TextView) convertView
					.findViewById(R.id.txt_t_portfolio_total_cell_g_l);
			holder.lblTotal = (TextView) convertView
					.findViewById(R.id.txt_total);
			holder.btnSell = (Button)convertView
					.findViewById(R.id.portfolio_cell_btnSell);
			
			holder.relativeOrderPlace = (RelativeLayout)convertView.findViewById(R.id.total_portfolio_cell_layout_order_place);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.index = position;
		// Parity drives the striping, e.g. position 4 gives 0 and row_3_cell_state, while position
		// 5 gives 1 and row_4_cell_state.
		int index = position % 2;
		final TF_CM_PM_Total_Port_FolioDTO item = mData.get(position);
		// the last row holds the portfolio totals
		if (position == mData.size() - 1) {
			holder.linearDetailsCell.setVisibility(View.GONE);
			holder.linearTotalCell.setVisibility(View.VISIBLE);
			// In price mode the totals row shows no value or market-value figures, while gain and
			// percent are shown in both modes. The (long) casts drop fractions, e.g. 1234.9
			// becomes 1234.
			if (isPrice) {
				holder.txtTotalValue.setText("");
				holder.txtTotalMarketValue.setText("");
			} else {
				Utils.formatMoneySplitLine(holder.txtTotalValue, (long)item.investValue);
				Utils.formatMoneySplitLine(holder.txtTotalMarketValue, (long)item.currentInvestValue);
			}
			Utils.formatMoneySplitLine(holder.txtTotalGain, (long)item.tempProfit);
			// The text color comes from the sign of the figure through
			// Utils.getStockColorForChange, and the percent below is colored the same way.
			holder.txtTotalGain
					.setTextColor(mContext.getResources()
							.getColor(
									Utils.getStockColorForChange(item.tempProfit)));
			holder.txtTotalGL.setText(Utils
					.formatStockChangePct(item.percentProfit));
			holder.txtTotalGL
					.setTextColor(mContext.getResources()
							.getColor(
									Utils.getStockColorForChange(item.percentProfit)));
		}
			// Striping is applied to every row, including the totals row.
			if (index == 0) {
				holder.linearCell
						.setBackgroundResource(R.drawable.row_3_cell_state);
			} else {
				holder.linearCell
						.setBackgroundResource(R.drawable.row_4_cell_state);
			}

			// A recycled view may still carry the selected color, so unselected rows reapply the
			// stripe and the normal text color.
			if (position == selectedIndex) {
				holder.linearCell
						.setBackgroundColor(mContext.getResources().getColor(
								R.color.listview_bg_color_selected));
				holder.setTextColor(mContext.getResources().getColor(
						R.color.listview_text_color_selected));
			} else {
				if (index == 0) {
					holder.linearCell
							.setBackgroundResource(R.drawable.row_3_cell_state);
				} else {
					holder.linearCell
							.setBackgroundResource(R.drawable.row_4_cell_state);
				}
				holder.setTextColor(mContext.getResources().getColor(
						R.color.listview_text_color_normal));

			}
			// A single listener instance serves all three containers. The check uses contains, so
			// a stored symbol "AB" counts as already selected on a row whose symbol is "ABC", and
			// no refresh happens.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The position is stored even when the symbol is unchanged and nothing is
					// refreshed.
					Enums.index_PORTFOLIO = position;
					if (Enums.name_SYMBOL_T_PORT != null
							&& Enums.name_SYMBOL_T_PORT.length() > 0
							&& mData.get(position).symbol.contains(Enums.name_SYMBOL_T_PORT)) {
						// symbol already selected
					} else {
						Enums.name_SYMBOL_T_PORT = mData.get(position).symbol;
						if (mActivity != null) { // null when TotalPortfolioFragment shows the list
						mActivity.loadRefreshDataTotalPortFolio();
						mActivity.setViews(Enums.index_PORTFOLIO);
						}
						// This refresh reloads mData from AccountManager, so the row drawn next
						// may differ from the one that was clicked.
						TotalPortfolioAdapter.this.notifyDataSetChanged();
					}
				}
			};
			holder.linearCell.setOnClickListener(onClickListener);
			holder.linearDetailsCell.setOnClickListener(onClickListener);
			holder.linearTotalCell.setOnClickListener(onClickListener);
			
			// Repeats the click logic for long presses. Returning false reports the long press as
			// not consumed.
			View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {

					Enums.index_PORTFOLIO = position;
					if (Enums.name_SYMBOL_T_PORT != null
							&& Enums.name_SYMBOL_T_PORT.length() > 0
							&& mData.get(position).symbol.contains(Enums.name_SYMBOL_T_PORT)) {
						// symbol already selected
					} else {
						Enums.name_SYMBOL_T_PORT = mData.get(position).symbol;
						if (mActivity != null) {
						mActivity.loadRefreshDataTotalPortFolio();
						mActivity.setViews(Enums.index_PORTFOLIO);
						}
						TotalPortfolioAdapter.this.notifyDataSetChanged();
					}
					return false;
				}
			};
			
			holder.linearDetailsCell.setOnLongClickListener(onLongClickListener);
			holder.linearTotalCell.setOnLongClickListener(onLongClickListener);
			holder.linearCell.setOnLongClickListener(onLongClickListener);
			
		// Fills detail rows only. The totals row was filled above, and its detail container stays
		// hidden.
		if (position != mData.size() - 1) {
			holder.linearDetailsCell.setVisibility(View.VISIBLE);
			holder.linearTotalCell.setVisibility(View.GONE);
			holder.txtStockSymbol.setText(item.symbol);
			holder.tvTotal.setText(Utils.formatAsStockVolume(item.total));
			
			// Each case fills the same two views from a different pair of DTO fields. Case 2 and
			// default share the pledge/right pair.
			switch (curChange) {
			case 0:
				holder.txtTotal.setText(Utils
						.getStringFromNumberReturnMinus(Double.valueOf(item.available), 3));
				holder.txtAvail.setText(Utils
						.getStringFromNumberReturnMinus(Double.valueOf(item.settlementPendingQtty), 3));
				break;
			case 1:
				holder.txtTotal.setText(Utils
						.getStringFromNumberReturnMinus(item.limitTransfer, 3));
				holder.txtAvail.setText(Utils
						.getStringFromNumberReturnMinus(item.blocked, 3));
				break;
			case 2:
			default:
				holder.txtTotal.setText(Utils
						.getStringFromNumberReturnMinus(item.pledgeShare, 3));
				holder.txtAvail.setText(Utils
						.getStringFromNumberReturnMinus(item.right, 3));
				break;
			}

			// Mapping: 0 gives wTR_T2 and wTS_T1, 1 gives wTR_T1 and wTS_T0, 2 gives wTR_T0 and a
			// fixed zero, and 3 gives wTR_T3 and wTS_T3.
			switch (curT) {
			case 0:
				holder.txtBuy.setText(Utils
						.getStringFromNumberReturnMinus(item.wTR_T2, 3));
				holder.txtSell.setText(Utils
						.getStringFromNumberReturnMinus(item.wTS_T1, 3));
				break;
			case 1:
				holder.txtBuy.setText(Utils
						.getStringFromNumberReturnMinus(item.wTR_T1, 3));
				holder.txtSell.setText(Utils
						.getStringFromNumberReturnMinus(item.wTS_T0, 3));
				break;
			case 2:
				holder.txtBuy.setText(Utils
						.getStringFromNumberReturnMinus(item.wTR_T0, 3));
				holder.txtSell.setText(Utils
						.getStringFromNumberReturnMinus(0));
				break;
			case 3:
				holder.txtBuy.setText(Utils
						.getStringFromNumberReturnMinus(item.wTR_T3, 3));
				holder.txtSell.setText(Utils
						.getStringFromNumberReturnMinus(item.wTS_T3, 3));
				break;
			}

			// Price mode shows unit prices, and the other mode shows the invested and current
			// total values. Gain and percent below do not depend on the mode.
			if (isPrice) {
				Utils.formatMoneySplitLine(holder.txtValue, (long)item.averagePrice);
				Utils.formatMoneySplitLine(holder.txtMarketValue, (long)item.marketPrice);
			} else {
				Utils.formatMoneySplitLine(holder.txtMarketValue, (long)item.currentInvestValue);
				Utils.formatMoneySplitLine(holder.txtValue, (long)item.investValue);
			}
			Utils.formatMoneySplitLine(holder.txtGain, (long)item.tempProfit);
			holder.txtGain
					.setTextColor(mContext.getResources()
							.getColor(
									Utils.getStockColorForChange(item.tempProfit)));
			holder.txtGL.setText(Utils
					.formatStockChangePct(item.percentProfit));

			holder.txtGL
					.setTextColor(mContext.getResources()
							.getColor(
									Utils.getStockColorForChange(item.percentProfit)));
			// The button is enabled only when canSell equals 1, and any other value disables it.
			holder.btnSell.setEnabled(item.canSell==1?true:false);
			// A new listener is attached on each bind and captures this row's item, so a recycled
			// view always reports the row it currently shows.
			holder.btnSell.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onClickBuyButtonListener != null)
					onClickBuyButtonListener.onClickBuyButtonInPortfolio(item);					
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout linearCell;
		LinearLayout linearDetailsCell;
		LinearLayout linearTotalCell;
		TextView txtStockSymbol;
		TextView tvTotal;
		TextView txtTotal;
		TextView txtAvail;
		TextView txtBuy;
		TextView txtSell;
		TextView txtValue;
		TextView txtMarketValue;
		TextView txtGain;
		TextView txtGL;
		TextView txtTotalValue;
		TextView txtTotalMarketValue;
		TextView txtTotalGain;
		TextView txtTotalGL;
		TextView lblTotal;
		Button btnSell;
		
		RelativeLayout relativeOrderPlace;
		/**
		 * Holds the position most recently bound to this view.
		 */
		private int index;

		/**
		 * Covers the plain-colored views only. The gain and G/L views keep the sign-based colors
		 * set in getView, even though this runs after those are set.
		 */
		private void setTextColor(int color) {
			lblTotal.setTextColor(color);
			txtStockSymbol.setTextColor(color);
			txtTotal.setTextColor(color);
			txtAvail.setTextColor(color);
			txtBuy.setTextColor(color);
			txtSell.setTextColor(color);
			txtValue.setTextColor(color);
			txtMarketValue.setTextColor(color);
			txtTotalValue.setTextColor(color);
			txtTotalMarketValue.setTextColor(color);
		}
		
		
	}
	
	/**
	 * Called with the DTO of the row whose sell button was pressed.
	 */
	public interface ClickBuyButtonListener{
		void onClickBuyButtonInPortfolio(TF_CM_PM_Total_Port_FolioDTO dto);
	}
	
}

/*
 * Binds a portfolio list in which every row but the last shows one holding and the last row shows
 * the portfolio totals. The two sub-layouts of one recycled cell are switched by position. Each
 * notifyDataSetChanged re-reads the list from the AccountManager singleton, so after the first
 * redraw the list given to the constructor is replaced. curChange picks what the quantity columns
 * show, and curT picks which settlement day the buy and sell columns show. A row tap records the
 * symbol and position in Enums statics, asks the PortfolioViewListener to refresh and set its
 * views, then highlights the row.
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

import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.PortfolioViewListener;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class PortfolioBalanceAdapter extends BaseAdapter {

    private ArrayList<TF_CM_PM_Total_Port_FolioDTO> mData;
    /**
     * -1 means no row is highlighted. getView only compares this value for equality, so any index
     * outside the list has the same effect.
     */
    private int selectedIndex = -1;
    private Context mContext;
    private LayoutInflater mInflater;
    private PortfolioViewListener listener;

    private ClickBuyButtonListener onClickBuyButtonListener=null;

    /**
     * Callback for a row's button; it receives the same DTO object that the row was bound with.
     */
    public interface ClickBuyButtonListener{
        void onClickBuyButtonInPortfolio(TF_CM_PM_Total_Port_FolioDTO data);
    }

	/**
	 * curChange 0 shows available and total, 1 shows right and pledge share, and any other value
	 * shows margin value and margin ratio. curT 0 to 3 selects the T0 to T3 buy and sell figures;
	 * other values leave the buy and sell texts as they were.
	 */
	private int curChange = 0;
	private int curT=0;

	public PortfolioBalanceAdapter(Context context, PortfolioViewListener listener,
			ArrayList<TF_CM_PM_Total_Port_FolioDTO> data, int curchange, int curt, TotalAssetPagerViewFragment fragment) {
		mContext = context;
		this.listener = listener;
		// A screen that handles the rows' Sell button implements ClickBuyButtonListener.
		if (listener instanceof ClickBuyButtonListener)
			onClickBuyButtonListener = (ClickBuyButtonListener) listener;
		mData = data;
		curChange= curchange;
		curT = curt;

		// The inflater comes from the app-wide MTSHelper.context, while the context argument is
		// kept for reading the selected text color.
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both values take effect on the next bind. The redraw goes through the overridden
	 * notifyDataSetChanged, so the list is also reloaded from AccountManager.
	 */
	public void setChangeAndType(int curChange, int curT) {
		this.curChange = curChange;
		this.curT = curT;
		notifyDataSetChanged();
	}

    /**
     * Passing the index already selected returns early, which skips a reload and redraw.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex == index)
            return;
        selectedIndex = index;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    // Reloads the portfolio from AccountManager before refreshing the list
    @Override
    public void notifyDataSetChanged() {
        // Every redraw replaces mData with whatever AccountManager holds at that moment, including
        // redraws started by taps inside getView. getView then treats the last element of that
        // list as the totals row.
        mData = AccountManager.getInstance().getTF_CM_PM_Total_Port_FolioDTO();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final PortfolioBalanceViewHolder holder;

        // A new cell looks up its child views once and keeps them in a PortfolioBalanceViewHolder
        // tag, and recycled cells reuse that holder. Each field must therefore be rewritten on
        // every bind, or a recycled cell keeps the previous row's values.
        if (view == null) {
            view = mInflater.inflate(R.layout.tf_cm_total_portfolio_cell_controller, viewGroup, false);
            holder = new PortfolioBalanceViewHolder();

            holder.linearCell = (LinearLayout) view
                    .findViewById(R.id.linear_tf_cm_total_portfolio_cell);
            holder.linearDetailsCell = (LinearLayout) view
                    .findViewById(R.id.linear_tf_cm_total_portfolio_details_cell);
            holder.linearTotalCell = (LinearLayout) view
                    .findViewById(R.id.linear_tf_cm_total_portfolio_total_cell);
            holder.txtStockSymbol = (TextView) view
                    .findViewById(R.id.txt_t_portfolio_cell_stock_symbol);
            holder.txtTotal = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_total);
            holder.txtAvail = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_avail);
            holder.txtBuy = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_buy);
            holder.txtSell = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_sell);
            holder.txtAvgPrice = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_avg_price);
            holder.txtMarketPrice = (TextView) view
                    .findViewById(R.id.txt_t_portfolio_cell_market_price);
            holder.txtValue = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_value);
            holder.txtMarketValue = (TextView) view
                    .findViewById(R.id.txt_t_portfolio_cell_market_value);
            holder.txtGain = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_gain_loss);
            holder.txtGL = (TextView) view.findViewById(R.id.txt_t_portfolio_cell_g_l);

            /** footer total */

            holder.txtTotalValue = (TextView) view
                    .findViewById(R.id.txt_t_portfolio_total_cell_value);
            holder.txtTotalMarketValue = (TextView) view
                    .findViewById(R.id.txt_t_portfolio_total_cell_market_value);
            holder.txtTotalGain = (TextView) view
                    .findViewById(R.id.txt_t_portfolio_total_cell_gain_loss);
            holder.txtTotalGL = (TextView) view.findViewById(R.id.txt_t_portfolio_total_cell_g_l);
            holder.lblTotal = (TextView) view.findViewById(R.id.txt_total);

            holder.btnSell = (Button) view.findViewById(R.id.portfolio_cell_btnSell);

            //layout order
            holder.relativeOrderPlace = (RelativeLayout) view.findViewById(R.id.total_portfolio_cell_layout_order_place);
            view.setTag(holder);
        } else {
            holder = (PortfolioBalanceViewHolder) view.getTag();
        }

        final TF_CM_PM_Total_Port_FolioDTO data =mData.get(position);

        // The last element is the totals row. With 5 elements, positions 0 to 3 show holdings and
        // position 4 shows only the totals layout; a one-element list shows only a totals row.
        if (position != mData.size() - 1) {
            holder.linearDetailsCell.setVisibility(View.VISIBLE);
            holder.linearTotalCell.setVisibility(View.GONE);
            holder.txtStockSymbol.setText(data.symbol);

            if (curChange==0) {
                // Quantities are cast to long before formatting, which drops any fraction.
                Utils.formatMoneySplitLine(holder.txtAvail, (long) data.available);
                Utils.formatMoneySplitLine(holder.txtTotal, (long) data.total);

            }else if (curChange==1) {//pledge share
                Utils.formatMoneySplitLine(holder.txtAvail, data.right);
                Utils.formatMoneySplitLine(holder.txtTotal, data.pledgeShare);
            }else {
                // Margin mode puts margin value in the total column and a percentage in the
                // available column.
                Utils.formatMoneySplitLine(holder.txtTotal, (long) data.marginValue);

                // The config key OptionkMarginRatio, with default 0, chooses which ratio is shown.
                // With marginRatio 30 the cell reads "30%" when the key is 0 and "70%" otherwise.
                if (AppConfigKeyFromAPI.getInstance().getAPIValueByKey("OptionkMarginRatio", 0) == 0) {
                    holder.txtAvail.setText(String.valueOf(data.marginRatio) +"%");
                }else {
                    holder.txtAvail.setText(String.valueOf(100 - data.marginRatio) +"%");
                }
            }

            // Each curT fills the buy and sell columns with the figures of its T day, as the
            // header names it.
            switch (curT) {
                case 0:
                    holder.txtBuy.setText(Utils.formatStockVolume(data.wTR_T0));
                    holder.txtSell.setText(Utils.formatStockVolume(data.wTS_T0));
                    break;
                case 1:
                    holder.txtBuy.setText(Utils.formatStockVolume(data.wTR_T1));
                    holder.txtSell.setText(Utils.formatStockVolume(data.wTS_T1));
                    break;
                case 2:
                    holder.txtBuy.setText(Utils.formatStockVolume(data.wTR_T2));
                    holder.txtSell.setText(Utils.formatStockVolume(data.wTS_T2));
                    break;
                case 3:
                    holder.txtBuy.setText(Utils.formatStockVolume(data.wTR_T3));
                    holder.txtSell.setText(Utils.formatStockVolume(data.wTS_T3));
                    break;
            }
            // Average price is formatted with three decimals, while market price uses
            // formatMarketIndex's default.
            holder.txtAvgPrice.setText(Utils.formatMarketIndex(data.averagePrice,3));
            holder.txtMarketPrice.setText(Utils.formatMarketIndex(data.marketPrice));
            Utils.formatMoneySplitLine(holder.txtValue, (long) data.investValue);
            Utils.formatMoneySplitLine(holder.txtValue, (long) data.investValue);
            Utils.formatMoneySplitLine(holder.txtMarketValue,
                    (long) data.currentInvestValue);
            // The gain and percent colors come from getStockColorForChange on the profit values,
            // separately from the selection color applied further down.
            holder.txtGain.setTextColor(MTSHelper.getColor(Utils
                    .getStockColorForChange(data.tempProfit)));
            Utils.formatMoneySplitLine(holder.txtGain, (long) data.tempProfit);
            holder.txtGL.setText(Utils.formatStockChangePct(data.percentProfit));
            holder.txtGL.setTextColor(MTSHelper.getColor(Utils
                    .getStockColorForChange(data.percentProfit)));

        } else {
            // The totals row fills only the value, market value and profit fields. The holding
            // layout is hidden, not cleared.
            holder.linearDetailsCell.setVisibility(View.GONE);
            holder.linearTotalCell.setVisibility(View.VISIBLE);
            Utils.formatMoneySplitLine(holder.txtTotalValue, (long) data.investValue);
            Utils.formatMoneySplitLine(holder.txtTotalMarketValue,
                    (long) data.currentInvestValue);
            holder.txtTotalGain.setTextColor(MTSHelper.getColor(Utils
                    .getStockColorForChange(data.tempProfit)));

            Utils.formatMoneySplitLine(holder.txtTotalGain, (long) data.tempProfit);

            holder.txtTotalGL
                    .setText(Utils.formatStockChangePct(data.percentProfit));
            holder.txtTotalGL
                    .setTextColor(MTSHelper.getColor(Utils
                            .getStockColorForChange(data.percentProfit)));

        }

        // The holder records the position it now shows, and the tap handlers copy this into
        // selectedIndex.
        holder.index = position;

        // The highlight takes the place of the stripe; unselected rows alternate two state
        // drawables by even and odd position.
        if (position == selectedIndex) {

            holder.linearCell.setBackgroundColor(MTSHelper.getColor(R.color.listview_bg_color_selected));
            holder.setTextColor(mContext.getResources().getColor(R.color.listview_text_color_selected));

        } else {

            if (position % 2 == 0) {
                holder.linearCell.setBackgroundResource(R.drawable.row_4_cell_state);
            } else {
                holder.linearCell.setBackgroundResource(R.drawable.row_3_cell_state);
            }

        }

        // The handler is built on every bind so it captures this row's position. It is set on the
        // cell and on both sub-layouts, so a tap anywhere in the row behaves the same.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Enums.index_PORTFOLIO = position;
                // Enums.index_PORTFOLIO is updated first. The tap then does nothing more when a
                // symbol is already stored and this row's symbol contains it, e.g. stored "ABC"
                // with row "ABC" or "ABCD". Otherwise the symbol is stored, the listener refreshes
                // and receives the index, and the row is highlighted through a reload.
                if (Enums.name_SYMBOL_PORT != null
                        && Enums.name_SYMBOL_PORT.length() > 0
                        && mData.get(position).symbol
                        .contains(Enums.name_SYMBOL_PORT)) {
                    return;
                } else {
                    Enums.name_SYMBOL_PORT = mData.get(position).symbol;
                    listener.refresh();
                    listener.setViews(Enums.index_PORTFOLIO);
                    selectedIndex = holder.index;
                    notifyDataSetChanged();
                }
            }
        };

        holder.linearDetailsCell.setOnClickListener(clickListener);
        holder.linearTotalCell.setOnClickListener(clickListener);
        holder.linearCell.setOnClickListener(clickListener);

        // Mirrors the tap handler but returns false, so the long press is not consumed. Android
        // then also delivers a click on release, which the check above turns into a no-op because
        // the stored symbol now matches.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Enums.index_PORTFOLIO = position;
                if (Enums.name_SYMBOL_PORT != null
                        && Enums.name_SYMBOL_PORT.length() > 0
                        && mData.get(position).symbol
                        .contains(Enums.name_SYMBOL_PORT)) {
                    return false;
                } else {
                    Enums.name_SYMBOL_PORT = mData.get(position).symbol;
                    listener.refresh();
                    listener.setViews(Enums.index_PORTFOLIO);
                    selectedIndex = holder.index;
                    notifyDataSetChanged();
                }

                return false;
            }
        };

        holder.linearDetailsCell.setOnLongClickListener(longClickListener);
        holder.linearTotalCell.setOnLongClickListener(longClickListener);
        holder.linearCell.setOnLongClickListener(longClickListener);

        // btnSell
        holder.btnSell.setEnabled(data.canSell==1?true:false);
        // The button is enabled only when canSell equals 1. The handler passes on the DTO captured
        // at this bind.
        holder.btnSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClickBuyButtonListener is the screen when it implements ClickBuyButtonListener;
                // the tap is ignored while it is unset.
                if (onClickBuyButtonListener != null)
                    onClickBuyButtonListener.onClickBuyButtonInPortfolio(data);
            }
        });

        return view;
    }

}

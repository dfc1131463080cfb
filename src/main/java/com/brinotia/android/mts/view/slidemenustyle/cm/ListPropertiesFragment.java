/*
 * Shows the viewed account's cash balance and stock portfolio as lists of rows that the user can
 * select, switch between column sets, and act on. onCreateView wires the views and asks
 * AccountManager for the cash balance once. It also starts a Handler loop that requests the
 * portfolio again after each fetchPorfolioInterval, until onDestroy clears the loop. updateData
 * reads whatever AccountManager currently holds and passes it to addCashView and addPortfolioView.
 * Those two reuse their row views and fill them according to the shared fields curCashType,
 * curPortfolioChange and curPortfolioType, and the text of the payment header. A row tap sets
 * selectedEntryIndex and redraws through highlightView; the action button then slides up a cash or
 * stock panel whose buttons start order, detail or info screens.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_CM_PM_CashBalanceDTO;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ListPropertiesFragment extends MTSFragment {

	// tf_cm_pm_properties_cash_balance_item.xml
	private LinearLayout layoutCash;

	/**
	 * Value rows inside the cash item; both stay null until addCashView inflates that item, which
	 * is why onHeaderChangeClicked checks them for null.
	 */
	private LinearLayout layoutValue_SettlementCycle;
	private RelativeLayout layoutValue_MatchedTransaction;
	/**
	 * Only one of these two headers is visible at a time; onHeaderChangeClicked swaps them
	 * together with their value rows.
	 */
	private RelativeLayout layoutHeader_SettlementCycle;
	private RelativeLayout layoutHeader_MatchedTransaction;

	private LinearLayout layoutPortfolio;

	/**
	 * Its displayed text doubles as state: addCashView compares it with the payment string to
	 * choose between payment and withDrawable, and updateCashHeader2 flips it.
	 */
	private TextView paymentHeader;
	private TextView tvWaitingReceiveHeader, tvWaitingSendHeader;

	/**
	 * Created on the first cash load and reused on every later refresh, so the cash item is
	 * inflated once.
	 */
	private CashBalanceNewViewHolder cashViewHolder;

	/**
	 * One holder per portfolio row, by list index; addPortfolioView grows it when a longer list
	 * arrives, and highlightView and the stock buttons look rows up by selectedEntryIndex.
	 */
	private ArrayList<PortfolioBalanceViewHolder> portViewHolders;

	/**
	 * Starting T-day of the cash waiting columns; onCreateView replaces it with 2 or 1 from the
	 * account type, and onHeaderChangeClicked alternates it between 2 and 1.
	 */
	private final int INDEX_CASH_TYPE = 2;
	private int curCashType = INDEX_CASH_TYPE;
	/**
	 * Selects which T-day's waiting buy and sell figures the portfolio rows show;
	 * onHeaderChangeClicked03 cycles it 2, 1, 0 and back to 2.
	 */
	private int curPortfolioType = 2;
	/**
	 * 0 shows total and available volumes, 1 shows pledged shares and rights;
	 * onHeaderChangeClicked02 toggles it.
	 */
	private int curPortfolioChange = 0;
	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
	/**
	 * Bottom panel holding either the cash or the stock action buttons; it slides in with
	 * pickerMoveUpAnimation and out with pickerMoveDownAnimation.
	 */
	public RelativeLayout layoutActions;
	private LinearLayout layoutCashActions, layoutStockActions;

	private TextView tvTotalHeader, tvAvailHeader, tvHeaderChange ,tvHeaderChangeRight;

	// -2: nothing selected, -1: cash balance, >= 0: portfolio row
	private int selectedEntryIndex = -2;
	/**
	 * Sell button of the stock panel; highlightView relabels it with the selected row's symbol and
	 * enables it only when that row's canSell is 1.
	 */
	private Button btnStockSell;

	/**
	 * Keys attached to the AccountManager requests; the same values are passed as loadType in this
	 * class's own updateData calls.
	 */
	private final static int LOAD_CASH_BALANCE = 1;
	private final static int LOAD_STOCK_BALANCE = 2;
	/**
	 * Taken from the MTSHelper context rather than the fragment's inflater, and used for the cash
	 * and portfolio rows.
	 */
	private LayoutInflater mInflater;
	private int accType;
	/**
	 * Drives the portfolio polling loop; each message requests the portfolio and posts the next
	 * message.
	 */
	private Handler handler;
	/**
	 * Read from remote config with true as the default; it chooses between the V2 portfolio
	 * request and the stock balance request.
	 */
	private Boolean enableOrderStatusV2 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list_properties, container, false);

		// Also read again on every poll, so a changed config value takes effect on the next fetch.
		enableOrderStatusV2 = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableOrderStatusV2", true);

		v.findViewById(R.id.btn_back_assests).setOnClickListener(this);
		v.findViewById(R.id.btn_port_folio_action).setOnClickListener(this);

		layoutCash = (LinearLayout) v.findViewById(R.id.listBalance);
		layoutPortfolio = (LinearLayout) v.findViewById(R.id.list_port_folio);

		layoutHeader_SettlementCycle = (RelativeLayout) v.findViewById(R.id.layout_header_settlement_cycle);
		layoutHeader_MatchedTransaction = (RelativeLayout) v.findViewById(R.id.layout_header_matched_transactions);
		layoutHeader_SettlementCycle.setOnClickListener(this);
		layoutHeader_MatchedTransaction.setOnClickListener(this);
		v.findViewById(R.id.cashHeader).setOnClickListener(this);

		tvWaitingReceiveHeader = (TextView) v.findViewById(R.id.txtwtrHeader);
		tvWaitingSendHeader = (TextView) v.findViewById(R.id.txtwtsHeader);

		v.findViewById(R.id.total_portfolio_header1).setOnClickListener(this);
		v.findViewById(R.id.total_portfolio_header2).setOnClickListener(this);

		tvTotalHeader = (TextView) v.findViewById(R.id.header_change_total);
		tvAvailHeader = (TextView) v.findViewById(R.id.header_avalable);

		tvHeaderChange = (TextView) v.findViewById(R.id.header_change);
		tvHeaderChangeRight = (TextView) v.findViewById(R.id.header_change_right);

		paymentHeader = (TextView) v.findViewById(R.id.paymentHeader);

		layoutActions = (RelativeLayout) v.findViewById(R.id.layout_actions);
		layoutCashActions = (LinearLayout) v.findViewById(R.id.cash_balance_actions);
		layoutStockActions = (LinearLayout) v.findViewById(R.id.stock_balance_actions);

		layoutCashActions.findViewById(R.id.btn_cash_buy).setOnClickListener(this);
		layoutCashActions.findViewById(R.id.btn_cash_close).setOnClickListener(this);

		btnStockSell = (Button) layoutStockActions.findViewById(R.id.btn_stock_sell);
		btnStockSell.setOnClickListener(this);
		layoutStockActions.findViewById(R.id.btn_stock_detail).setOnClickListener(this);
		layoutStockActions.findViewById(R.id.btn_stock_info).setOnClickListener(this);
		layoutStockActions.findViewById(R.id.btn_stock_close).setOnClickListener(this);

		// move up
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_up);
		// move down
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_down);

		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The account type decides which cash fields fill the waiting columns in addCashView, and
		// sets the starting T-day: type 1 starts at T2, any other type at T1.
		accType = this.accountType(getCurrentAccountViewed());
		curCashType = (accType == 1) ? 2 : 1;

		portViewHolders = new ArrayList<PortfolioBalanceViewHolder>();

		// The cash balance is requested once here and again only through reloadDataByAccountType;
		// only the portfolio is polled.
		AccountManager.getInstance().FO_CM_PM_Get_CashBalance(this.getCurrentAccountViewed(),
				callBackRequest.key(LOAD_CASH_BALANCE));

		// reload the portfolio periodically
		handler = new Handler(new Handler.Callback() {

			// Requests the portfolio, then posts message 0 again after fetchPorfolioInterval
			// milliseconds, so the refresh repeats until onDestroy removes the pending message.
			@Override
			public boolean handleMessage(Message msg) {

				enableOrderStatusV2 = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableOrderStatusV2",
						true);

				// Comparing with true unboxes the flag that was just assigned from
				// getAPIValueByKey.
				if (true == enableOrderStatusV2) {
					AccountManager.getInstance().FO_CM_PM_Get_Portfolio_V2(getCurrentAccountViewed(),
							callBackRequest.key(LOAD_STOCK_BALANCE));
				} else {
					AccountManager.getInstance().FO_CM_PM_Get_StockBalance(getCurrentAccountViewed(),
							callBackRequest.key(LOAD_STOCK_BALANCE));
				}
				int fetchPorfolioInterval = BuildConfig.getInstance().fetchPorfolioInterval;
				handler.sendEmptyMessageDelayed(0, fetchPorfolioInterval);
				return false;
			}
		});

		// The first message goes out at once, so the first portfolio request does not wait for the
		// interval.
		handler.sendEmptyMessage(0);

		// Headers are filled from the starting values of the fields before any data arrives.
		updateHeader();
		updateHeader02();
		updateHeader03();
		return v;
	}

	/**
	 * Redraws both lists from AccountManager's latest stored results, whatever loadType is. A null
	 * cash DTO, or a null or empty portfolio list, leaves that section as it was. An exception
	 * while filling one section is swallowed, so the other section still updates.
	 */
	@Override
	protected void updateData(int loadType) {

		TF_CM_PM_CashBalanceDTO cashBalanceDTO = AccountManager.getInstance().getFO_CM_PM_Get_CashBalance();
		if (cashBalanceDTO != null) {
			try {
				addCashView(cashBalanceDTO);
			} catch (Exception e) {

			}
		}

		ArrayList<TF_CM_PM_Total_Port_FolioDTO> arr = AccountManager
				.getInstance().getTF_CM_PM_Total_Port_FolioDTO();
		if (arr != null && arr.size() > 0) {
			try {
				addPortfolioView(arr);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Fills the single cash item, creating the item and its holder on first use.
	 */
	private void addCashView(TF_CM_PM_CashBalanceDTO cashBalanceDTO) {
		if (cashViewHolder == null) {
			cashViewHolder = new CashBalanceNewViewHolder();

			final View cashView = mInflater.inflate(R.layout.tf_cm_pm_properties_cash_balance_item, layoutCash, false);
			// Tapping the cash item selects entry -1 and redraws both lists so the highlight moves
			// to it.
			cashView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedEntryIndex = -1;
					highlightView();
				}
			});
			layoutCash.addView(cashView);

			cashViewHolder.layoutCell = (LinearLayout) cashView.findViewById(R.id.cash_balance_cell);
			cashViewHolder.txtCredit = (TextView) cashView.findViewById(R.id.txtbuyCreditCell);
			cashViewHolder.txtAmount = (TextView) cashView.findViewById(R.id.txtAmountBalCell);

			layoutValue_SettlementCycle = (LinearLayout) cashView.findViewById(R.id.layout_value_settlement_cycle);
			layoutValue_MatchedTransaction = (RelativeLayout) cashView
					.findViewById(R.id.layout_value_matched_transaction);

			cashViewHolder.txtWTS_T2 = (TextView) cashView.findViewById(R.id.txtWTS_T2);
			cashViewHolder.txtWTR_T2 = (TextView) cashView.findViewById(R.id.txtWTR_T2);
			cashViewHolder.txtWTS_T1 = (TextView) cashView.findViewById(R.id.txtWTS_T1);
			cashViewHolder.txtWTR_T1 = (TextView) cashView.findViewById(R.id.txtWTR_T1);

			cashViewHolder.txtPendingBuy = (TextView) cashView.findViewById(R.id.txtPendingBuy);
			cashViewHolder.txtPendingSell = (TextView) cashView.findViewById(R.id.txtPendingSell);
			cashViewHolder.txtDebt = (TextView) cashView.findViewById(R.id.txtDebtBalCell);
		}

		// Values are cast to long before formatting, so any fractional part is dropped; each zero
		// check below sends zero through formatStockVolume instead of the money formatter.
		Utils.formatMoneySplitLine(cashViewHolder.txtCredit, (long) cashBalanceDTO.available);

		// The column follows the header's current text; for example, after one tap on cashHeader
		// the header no longer reads as payment, so withDrawable is shown.
		if (paymentHeader.getText().toString().equalsIgnoreCase(getString(R.string.mts_portfolio_payment))) {
			if (cashBalanceDTO.payment == 0) {
				cashViewHolder.txtAmount.setText(Utils.formatStockVolume(cashBalanceDTO.payment));
			} else {
				Utils.formatMoneySplitLine(cashViewHolder.txtAmount, (long) cashBalanceDTO.payment);
			}
		} else {
			if (cashBalanceDTO.withDrawable == 0) {
				cashViewHolder.txtAmount.setText(Utils.formatStockVolume(cashBalanceDTO.withDrawable));
			} else {
				Utils.formatMoneySplitLine(cashViewHolder.txtAmount, (long) cashBalanceDTO.withDrawable);
			}
		}

		// Re-read on each draw so the field mapping follows the account now viewed.
		accType = this.accountType(this.getCurrentAccountViewed());
		if (accType == 1) {
			// Cases 1 and 2 fill the same fields, so curCashType changes only the header text; any
			// other value leaves the four views untouched.
			switch (curCashType) {
			case 1:
			case 2:
				// wTS/wTR
				if (cashBalanceDTO.wTS_T2 == 0) {
					cashViewHolder.txtWTS_T2.setText(Utils.formatStockVolume(cashBalanceDTO.wTS_T2));
				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTS_T2, (long) cashBalanceDTO.wTS_T2);
				}

				if (cashBalanceDTO.wTR_T2 == 0) {
					cashViewHolder.txtWTR_T2.setText(Utils.formatStockVolume(cashBalanceDTO.wTR_T2));
				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTR_T2, (long) cashBalanceDTO.wTR_T2);
				}

				if (cashBalanceDTO.wTS_T1 == 0) {
					cashViewHolder.txtWTS_T1.setText(Utils.formatStockVolume(cashBalanceDTO.wTS_T1));
				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTS_T1, (long) cashBalanceDTO.wTS_T1);
				}

				if (cashBalanceDTO.wTR_T1 == 0) {
					cashViewHolder.txtWTR_T1.setText(Utils.formatStockVolume(cashBalanceDTO.wTR_T1));
				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTR_T1, (long) cashBalanceDTO.wTR_T1);
				}
				break;
			}
		} else {
			// For other account types the same four views show aR and aP values with the T-days
			// crossed: the views named T2 get the T1 figures, and the views named T1 get the T2
			// figures.
			switch (curCashType) {
			case 1:
			case 2:

				if (cashBalanceDTO.aR_T1 == 0) {
					cashViewHolder.txtWTS_T2.setText(Utils.formatStockVolume(cashBalanceDTO.aR_T1));

				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTS_T2, (long) cashBalanceDTO.aR_T1);

				}

				if (cashBalanceDTO.aP_T1 == 0) {
					cashViewHolder.txtWTR_T2.setText(Utils.formatStockVolume(cashBalanceDTO.aP_T1));

				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTR_T2, (long) cashBalanceDTO.aP_T1);

				}

				if (cashBalanceDTO.aR_T2 == 0) {
					cashViewHolder.txtWTS_T1.setText(Utils.formatStockVolume(cashBalanceDTO.aR_T2));

				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTS_T1, (long) cashBalanceDTO.aR_T2);

				}

				if (cashBalanceDTO.aP_T2 == 0) {
					cashViewHolder.txtWTR_T1.setText(Utils.formatStockVolume(cashBalanceDTO.aP_T2));

				} else {
					Utils.formatMoneySplitLine(cashViewHolder.txtWTR_T1, (long) cashBalanceDTO.aP_T2);

				}

				break;
			}
		}

		if (cashBalanceDTO.buyUnMatch == 0) {
			cashViewHolder.txtPendingBuy.setText(Utils.formatStockVolume(cashBalanceDTO.buyUnMatch));
		} else {
			Utils.formatMoneySplitLine(cashViewHolder.txtPendingBuy, (long) cashBalanceDTO.buyUnMatch);

		}
		if (cashBalanceDTO.sellUnMatch == 0) {
			cashViewHolder.txtPendingSell.setText(Utils.formatStockVolume(cashBalanceDTO.sellUnMatch));
		} else {
			Utils.formatMoneySplitLine(cashViewHolder.txtPendingSell, (long) cashBalanceDTO.sellUnMatch);
		}

		if (cashBalanceDTO.boughtVal == 0) {
			cashViewHolder.txtPendingBuy.setText(Utils.formatStockVolume(cashBalanceDTO.boughtVal));
		} else {
			Utils.formatMoneySplitLine(cashViewHolder.txtPendingBuy, (long) cashBalanceDTO.boughtVal);
		}
		if (cashBalanceDTO.soldVal == 0) {
			cashViewHolder.txtPendingSell.setText(Utils.formatStockVolume(cashBalanceDTO.soldVal));
		} else {
			Utils.formatMoneySplitLine(cashViewHolder.txtPendingSell, (long) cashBalanceDTO.soldVal);
		}

		if (cashBalanceDTO.overdue == 0) {
			// Overdue uses formatAsStockVolume for zero, where the other fields use
			// formatStockVolume.
			cashViewHolder.txtDebt.setText(Utils.formatAsStockVolume(cashBalanceDTO.overdue));
		} else {
			Utils.formatMoneySplitLine(cashViewHolder.txtDebt, (long) cashBalanceDTO.overdue);
		}
		// row 3

		if (selectedEntryIndex == -1) {
			// Index -1 means the cash item is selected, so it gets the selected colours; otherwise
			// it gets the row_3 drawable and normal text.
			cashViewHolder.layoutCell.setBackgroundColor(getResources().getColor(R.color.listview_bg_color_selected));
			cashViewHolder.setTextColor(getResources().getColor(R.color.listview_text_color_selected));
		} else {
			cashViewHolder.layoutCell.setBackgroundResource(R.drawable.row_3_cell_state);
			cashViewHolder.setTextColor(getResources().getColor(R.color.listview_text_color_normal));
		}
	}

	/**
	 * Updates rows in list order, reusing the holder at each index and inflating a row only when
	 * the list is longer than any seen before. The last element is drawn as the totals row, not as
	 * a stock. For example, with three items, rows 0 and 1 show stock details and row 2 shows only
	 * the totals cell.
	 */
	private void addPortfolioView(ArrayList<TF_CM_PM_Total_Port_FolioDTO> arr) {
		for (int i = 0; i < arr.size(); i++) {

			PortfolioBalanceViewHolder viewHolder;
			if (i < portViewHolders.size()) {
				viewHolder = portViewHolders.get(i);
			} else {
				MTSHelper.logForBugTracker("ListProperties create ViewHolder " + i);
				viewHolder = new PortfolioBalanceViewHolder();
				portViewHolders.add(viewHolder);

				final View v = mInflater.inflate(R.layout.tf_cm_total_portfolio_cell_controller, layoutPortfolio,
						false);
				layoutPortfolio.addView(v);

				// add viewHolders
				viewHolder.data = arr.get(i);

				viewHolder.linearCell = (LinearLayout) v.findViewById(R.id.linear_tf_cm_total_portfolio_cell);

				viewHolder.linearDetailsCell = (LinearLayout) v
						.findViewById(R.id.linear_tf_cm_total_portfolio_details_cell);
				// copyIndex fixes the row position for the listeners, and both halves of a row
				// select the same index.
				final int copyIndex = i;
				viewHolder.linearDetailsCell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedEntryIndex = copyIndex;
						highlightView();
					}

				});
				viewHolder.linearTotalCell = (LinearLayout) v
						.findViewById(R.id.linear_tf_cm_total_portfolio_total_cell);
				viewHolder.linearTotalCell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedEntryIndex = copyIndex;
						highlightView();
					}

				});

				viewHolder.txtStockSymbol = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_stock_symbol);
				viewHolder.txtTotal = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_total);
				viewHolder.txtAvail = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_avail);
				viewHolder.txtBuy = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_buy);// wtr
				viewHolder.txtSell = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_sell);// wts
				viewHolder.txtAvgPrice = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_avg_price);
				viewHolder.txtMarketPrice = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_market_price);

				viewHolder.txtValue = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_value);
				viewHolder.txtMarketValue = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_market_value);
				viewHolder.txtGain = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_gain_loss);
				viewHolder.txtGL = (TextView) v.findViewById(R.id.txt_t_portfolio_cell_g_l);

				viewHolder.txtTotalValue = (TextView) v.findViewById(R.id.txt_t_portfolio_total_cell_value);
				viewHolder.txtTotalMarketValue = (TextView) v.findViewById(R.id.txt_t_portfolio_total_cell_market_value);
				viewHolder.txtTotalGain = (TextView) v.findViewById(R.id.txt_t_portfolio_total_cell_gain_loss);
				viewHolder.txtTotalGL = (TextView) v.findViewById(R.id.txt_t_portfolio_total_cell_g_l);

				viewHolder.lblTotal = (TextView) v.findViewById(R.id.txt_total);

				viewHolder.btnSell = (Button) v.findViewById(R.id.portfolio_cell_btnSell);
				final PortfolioBalanceViewHolder cellHolder = viewHolder;
				viewHolder.btnSell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads cellHolder.data at tap time; data is reassigned on every refresh,
						// so the tap acts on the latest figures for that row.
						TF_CM_PM_Total_Port_FolioDTO data = cellHolder.data;
						if (data.canSell == 1) {

							Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);

							// OrderType gets canSell, which is 1 in this branch; both price extras
							// carry pledgePrice, and the volume extra carries totalVolume.
							intent.putExtra("OrderType", data.canSell);
							intent.putExtra("OrderRequestPrice", data.pledgePrice);
							intent.putExtra("OrderRequestVolume", data.totalVolume);
							intent.putExtra("OrderRequestSecSymbol", data.symbol);
							intent.putExtra("OrderRequestConprice", data.pledgePrice);

							startActivityForResult(intent, 2);

						}
					}
				});
			}// end else

			TF_CM_PM_Total_Port_FolioDTO item = arr.get(i);
			// Assigned again here because a reused holder still carries the item from the previous
			// refresh.
			viewHolder.data = item;

			if (item.canSell == 1) {
				viewHolder.btnSell.setEnabled(true);
			} else {
				viewHolder.btnSell.setEnabled(false);
			}
			// Every index except the last is a stock row, and the last index is the totals row.
			if (i != arr.size() - 1) {
				// normal cell
				viewHolder.linearDetailsCell.setVisibility(View.VISIBLE);
				viewHolder.linearTotalCell.setVisibility(View.GONE);

				viewHolder.txtStockSymbol.setText(item.symbol);

				// curPortfolioChange 0 shows volumes; 1 shows pledgeShare and right through the
				// price formatter.
				if (curPortfolioChange == 0) {
					viewHolder.txtTotal.setText(Utils.formatAsStockVolume(item.total));
					viewHolder.txtAvail.setText(Utils.formatAsStockVolume(item.available));

				} else {
					viewHolder.txtTotal.setText(Utils.formatStockPrice(item.pledgeShare));
					viewHolder.txtAvail.setText(Utils.formatStockPrice(item.right));
				}

				// Each value fills the waiting columns with the buy and sell figures of its T day,
				// as the header names it.
				switch (curPortfolioType) {
				case 0:
					viewHolder.txtBuy.setText(Utils.formatStockVolume(item.wTR_T0));
					viewHolder.txtSell.setText(Utils.formatStockVolume(item.wTS_T0));
					break;
				case 1:
					viewHolder.txtBuy.setText(Utils.formatStockVolume(item.wTR_T1));
					viewHolder.txtSell.setText(Utils.formatStockVolume(item.wTS_T1));
					break;
				case 2:
					viewHolder.txtBuy.setText(Utils.formatStockVolume(item.wTR_T2));
					viewHolder.txtSell.setText(Utils.formatStockVolume(item.wTS_T2));
					break;
				case 3:
					viewHolder.txtBuy.setText(Utils.formatStockVolume(item.wTR_T3));
					viewHolder.txtSell.setText(Utils.formatStockVolume(item.wTS_T3));
					break;
				}

				viewHolder.txtAvgPrice.setText(Utils.formatMarketIndex(item.averagePrice, 3));// AVG
				viewHolder.txtMarketPrice.setText(Utils.formatMarketIndex(item.marketPrice));// Mkt
																								// Price

				Utils.formatMoneySplitLine(viewHolder.txtValue, (long) item.investValue);
				Utils.formatMoneySplitLine(viewHolder.txtMarketValue, (long) item.currentInvestValue);
				Utils.formatMoneySplitLine(viewHolder.txtGain, (long) item.tempProfit);

				// Gain and percentage take the colour that Utils.getStockColorForChange returns
				// for each value.
				viewHolder.txtGain.setTextColor(MTSHelper.getColor(Utils.getStockColorForChange(item.tempProfit)));

				viewHolder.txtGL.setText(Utils.formatStockChangePct(item.percentProfit));
				viewHolder.txtGL.setTextColor(MTSHelper.getColor(Utils.getStockColorForChange(item.percentProfit)));

			} else {
				// total cell
				viewHolder.linearDetailsCell.setVisibility(View.GONE);
				viewHolder.linearTotalCell.setVisibility(View.VISIBLE);

				Utils.formatMoneySplitLine(viewHolder.txtTotalValue, (long) item.investValue);
				Utils.formatMoneySplitLine(viewHolder.txtTotalMarketValue, (long) item.currentInvestValue);
				Utils.formatMoneySplitLine(viewHolder.txtTotalGain, (long) item.tempProfit);

				viewHolder.txtTotalGain.setTextColor(MTSHelper.getColor(Utils.getStockColorForChange(item.tempProfit)));

				viewHolder.txtTotalGL.setText(Utils.formatStockChangePct(item.percentProfit));
				viewHolder.txtTotalGL.setTextColor(MTSHelper.getColor(Utils.getStockColorForChange(item.percentProfit)));
			}

			// update entry selected
			if (i == selectedEntryIndex) {
				// A selected row overrides the alternating background and text colour.
				viewHolder.linearCell.setBackgroundColor(MTSHelper.getColor(R.color.listview_bg_color_selected));
				viewHolder.setTextColor(getResources().getColor(R.color.listview_text_color_selected));
			} else {
				// Unselected rows alternate by index: even indexes use row_3 and odd ones row_4,
				// so index 2 gets row_3 and index 3 gets row_4.
				if (i % 2 == 0) {
					// row 3
					viewHolder.linearCell.setBackgroundResource(R.drawable.row_3_cell_state);
				} else {
					// row 4
					viewHolder.linearCell.setBackgroundResource(R.drawable.row_4_cell_state);
				}

				viewHolder.setTextColor(getResources().getColor(R.color.listview_text_color_normal));
			}
		}
	}

	/**
	 * With nothing selected (-2) it does nothing. Otherwise it redraws both lists so the selection
	 * colours follow selectedEntryIndex. For a portfolio row it then relabels the stock panel's
	 * sell button and sets whether it is enabled.
	 */
	private void highlightView() {
		if (selectedEntryIndex == -2) {
			return;
		}
		updateData(LOAD_CASH_BALANCE);
		updateData(LOAD_STOCK_BALANCE);

		if (selectedEntryIndex < 0) {
			// cash balance
			return;
		}
		// stock balance
		TF_CM_PM_Total_Port_FolioDTO item = portViewHolders.get(selectedEntryIndex).data;
		// The label is the sell string, a space and the row's symbol.
		btnStockSell.setText(getString(R.string.mts_sell) + " " + item.symbol);

		btnStockSell.setEnabled(item.canSell == 1 ? true : false);
	}

	/**
	 * Removing all pending messages ends the polling loop; without this, the handler would keep
	 * requesting the portfolio after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Handles every click registered in onCreateView, chosen by view id.
	 */
	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_back_assests) {
			getActivity().onBackPressed();
		} else if (id == R.id.btn_port_folio_action) {
			if (selectedEntryIndex == -2) {
				// not selected any cell
				return;
			}

			// A second tap while the panel is open is ignored, so the slide-up animation does not
			// restart.
			if (layoutActions.getVisibility() == View.VISIBLE) {
				return;
			}

			// The panel shown matches the selection: the cash buttons for -1 and the stock buttons
			// for a portfolio row.
			if (selectedEntryIndex == -1) {
				// cash balance
				layoutCashActions.setVisibility(View.VISIBLE);
				layoutStockActions.setVisibility(View.GONE);

			} else {
				// stock balance
				layoutCashActions.setVisibility(View.GONE);
				layoutStockActions.setVisibility(View.VISIBLE);

			}

			layoutActions.setVisibility(View.VISIBLE);
			layoutActions.startAnimation(pickerMoveUpAnimation);

		} else if (id == R.id.btn_cash_buy) {
			Intent callingIntent = new Intent(getActivity(), TF_OE_BuySellActivity.class);
			// OrderType 0 with no symbol, price or volume extras, unlike the sell launches that
			// pass canSell and the row's figures.
			callingIntent.putExtra("OrderType", 0);
			startActivityForResult(callingIntent, 2);

		} else if (id == R.id.btn_cash_close || id == R.id.btn_stock_close) {
			layoutActions.startAnimation(pickerMoveDownAnimation);
			layoutActions.setVisibility(View.GONE);

		} else if (id == R.id.btn_stock_sell) {
			// Relies on a portfolio row being selected; the stock panel is opened only in that
			// case.
			TF_CM_PM_Total_Port_FolioDTO data = portViewHolders.get(selectedEntryIndex).data;
			if (data.canSell == 1) {

				Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);

				intent.putExtra("OrderType", data.canSell);
				intent.putExtra("OrderRequestPrice", data.pledgePrice);
				intent.putExtra("OrderRequestVolume", data.totalVolume);
				intent.putExtra("OrderRequestSecSymbol", data.symbol);
				intent.putExtra("OrderRequestConprice", data.pledgePrice);

				startActivityForResult(intent, 2);

			}

		} else if (id == R.id.btn_stock_detail) {
			// Hands the symbol to a new StockDetailFragment registered with MTSMainActivity, then
			// finishes this activity.
			StockDetailFragment fragment = new StockDetailFragment();
			fragment.setExtras(portViewHolders.get(selectedEntryIndex).data.symbol, -1);
			MTSMainActivity.registerFragmentOnResume(fragment);
			getActivity().finish();

		} else if (id == R.id.btn_stock_info) {
			Intent intent = new Intent(MTSHelper.context, StartupWebActivity.class);
			intent.putExtra("code", 5);
			startActivityForResult(intent, 3);

		} else if (id == R.id.layout_header_settlement_cycle) {

			// Both cash headers call the same method, so tapping either one swaps them.
			onHeaderChangeClicked();
		} else if (id == R.id.layout_header_matched_transactions) {

			onHeaderChangeClicked();
		} else if (id == R.id.total_portfolio_header1) {
			onHeaderChangeClicked02();
		} else if (id == R.id.total_portfolio_header2) {
			onHeaderChangeClicked03();

		} else if (id == R.id.cashHeader) {
			updateCashHeader2();
		}

	}

	/**
	 * Steps curCashType down and wraps 0 back to 2, so it alternates 2, 1, 2. It then redraws the
	 * cash item and swaps which pair of settlement-cycle or matched-transaction header and value
	 * rows is visible.
	 */
	private void onHeaderChangeClicked() {
		curCashType--;
		if (curCashType < 1)
			curCashType = 2;
		updateHeader();
		updateData(LOAD_CASH_BALANCE);

		if (layoutHeader_SettlementCycle.getVisibility() == View.VISIBLE) {
			layoutHeader_SettlementCycle.setVisibility(View.GONE);
			if (layoutValue_SettlementCycle != null) {
				layoutValue_SettlementCycle.setVisibility(View.GONE);
			}
			layoutHeader_MatchedTransaction.setVisibility(View.VISIBLE);
			if (layoutValue_MatchedTransaction != null) {
				layoutValue_MatchedTransaction.setVisibility(View.VISIBLE);
			}
		} else {
			layoutHeader_SettlementCycle.setVisibility(View.VISIBLE);
			if (layoutValue_SettlementCycle != null) {
				layoutValue_SettlementCycle.setVisibility(View.VISIBLE);
			}
			layoutHeader_MatchedTransaction.setVisibility(View.GONE);
			if (layoutValue_MatchedTransaction != null) {
				layoutValue_MatchedTransaction.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The prefix is T plus curCashType; for example, curCashType 2 puts "T2/" before both the
	 * waiting-received and waiting-sent labels.
	 */
	private void updateHeader() {
		String header = "T" + curCashType + "/";
		String txt1 = getString(R.string.mts_portfolio_waiting_received), txt2 = getString(R.string.mts_portfolio_waiting_sent);
		tvWaitingReceiveHeader.setText(header + txt1);
		tvWaitingSendHeader.setText(header + txt2);
	}

	/**
	 * Toggles curPortfolioChange between 0 and 1, then relabels the two column headers and redraws
	 * the portfolio to match.
	 */
	private void onHeaderChangeClicked02() {
		if (this.curPortfolioChange > 0) {
			this.curPortfolioChange--;
		} else {
			this.curPortfolioChange = 1;
		}
		updateHeader02();
		this.updateData(LOAD_STOCK_BALANCE);
	}

	private void updateHeader02() {
		if (curPortfolioChange == 0) {
			tvTotalHeader.setText(getResources().getString(R.string.mts_portfolio_total));
			tvAvailHeader.setText(getResources().getString(R.string.mts_portfolio_sellable_share_short));
		} else {
			tvTotalHeader.setText(getResources().getString(R.string.mts_portfolio_pledge));
			tvAvailHeader.setText(getResources().getString(R.string.mts_portfolio_right));
		}
	}

	/**
	 * Cycles curPortfolioType 2, 1, 0 and back to 2, relabels the waiting columns and redraws the
	 * portfolio.
	 */
	private void onHeaderChangeClicked03() {
		if (this.curPortfolioType > 0) {
			this.curPortfolioType--;
		} else {
			this.curPortfolioType = 2;
		}
		updateHeader03();
		this.updateData(LOAD_STOCK_BALANCE);
	}

	/**
	 * Builds each waiting-column header as T-day, slash, newline and the buy or sell label. With
	 * Portfolio_SwapHeaderT1vsT2 set, type 1 is labelled T2 and type 2 is labelled T1, while
	 * addPortfolioView still picks the columns by curPortfolioType; for example, type 1 then shows
	 * wTR_T1 under a T2 header.
	 */
	private void updateHeader03() {
		String txt = "T" + this.curPortfolioType + "/\n";
		if (BuildConfig.getInstance().Portfolio_SwapHeaderT1vsT2) {
			if (curPortfolioType == 1) {
				txt = "T2/\n";
			} else if (curPortfolioType == 2) {
				txt = "T1/\n";
			}
		}
		txt += MTSHelper.getString(R.string.mts_trading_order_buy) ;
		tvHeaderChange.setText(txt);
		
		txt = "T" + this.curPortfolioType + "/\n";
		if (BuildConfig.getInstance().Portfolio_SwapHeaderT1vsT2) {
			if (curPortfolioType == 1) {
				txt = "T2/\n";
			} else if (curPortfolioType == 2) {
				txt = "T1/\n";
			}
		}
		txt += MTSHelper.getString(R.string.mts_trading_order_sell) ;
		tvHeaderChangeRight.setText(txt);
	}

	/**
	 * The header text is the only record of which cash column is shown. Text that matches the
	 * payment string, ignoring case, switches to the withdrawable label; anything else switches
	 * back to payment. The cash item is then redrawn to match.
	 */
	private void updateCashHeader2() {
		if (paymentHeader.getText().toString().equalsIgnoreCase(getString(R.string.mts_portfolio_payment))) {
			paymentHeader.setText(getString(R.string.mts_portfolio_cash_drawable));
		} else {
			paymentHeader.setText(getString(R.string.mts_portfolio_payment));
		}
		updateData(LOAD_CASH_BALANCE);
	}

	/**
	 * Re-requests only the cash balance for the account now viewed; the portfolio follows on the
	 * next poll.
	 */
	@Override
	protected void reloadDataByAccountType() {
		AccountManager.getInstance().FO_CM_PM_Get_CashBalance(this.getCurrentAccountViewed(),
				callBackRequest.key(LOAD_CASH_BALANCE));
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_LIST_PROPERTIES;
	}
	
}

/*
 * Binds each symbol in the adapter's data list to a price-board row, reading its live quote from
 * StockDataManager (odd-lot or regular board, as the fragment selects) and colouring the symbol,
 * price, change, volume and total by the price trend. Only one of three bid/offer depth levels is
 * shown at a time, chosen by stepOffers, which nextStep cycles. highLightChange stores the latest
 * change map in changedItems and requests a redraw when a visible symbol changed in the current
 * board mode. getView then reads each symbol's change bits from that map to animate exactly the
 * fields that moved.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import vn.brinotia.bvsc.mts.R;

public class PriceBoardViewAdapter extends StockListBaseAdapter {

	/**
	 * Index of the depth level currently shown, always one of STEP1, STEP2 or STEP3; getView,
	 * changeData and setVisible all read it, so one value drives every row.
	 */
	private int stepOffers = STEP1;

	private static final int STEP1 = 0;
	private static final int STEP2 = 1;
	private static final int STEP3 = 2;

	WatchListPriceBoardCellHolder viewHolder;

	PriceBoardViewAdapter(PriceBoardFragment activity) {
		super(activity);
	}

	@Override
	protected int getStepOffers() {
		return stepOffers;
	}

	@Override
	public void nextStep() {
		if (stepOffers == STEP3) {
			stepOffers = STEP1;
		} else {
			stepOffers++;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new WatchListPriceBoardCellHolder();
			convertView = inflater.inflate(
					R.layout.tf_sq_price_board_cell_controller, parent, false);

			viewHolder.txtSymboy = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_symboy);
			// Captured before any trend colour is applied, so the layout's original symbol colours
			// can be restored when a row later has no quote.
			viewHolder.defaultSymbolColors = viewHolder.txtSymboy.getTextColors();
			viewHolder.txtPrice = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_price);
			viewHolder.txtChange = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_change);
			viewHolder.txtVolume = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_volume);
			viewHolder.txtTotal = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_total);

			viewHolder.txtBid1Price = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_bid1_price);
			viewHolder.txtBid2Price = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_bid2_price);
			viewHolder.txtBid3Price = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_bid3_price);

			viewHolder.txtBid1Vol = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_bid1_vol);
			viewHolder.txtBid2Vol = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_bid2_vol);
			viewHolder.txtBid3Vol = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_bid3_vol);

			viewHolder.txtOffer1Price = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_offer1_price);
			viewHolder.txtOffer2Price = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_offer2_price);
			viewHolder.txtOffer3Price = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_offer3_price);

			viewHolder.txtOffer1Vol = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_offer1_vol);
			viewHolder.txtOffer2Vol = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_offer2_vol);
			viewHolder.txtOffer3Vol = (AnimTextView) convertView
					.findViewById(R.id.tf_sq_offer3_vol);

			viewHolder.imgChange = (ImageView) convertView
					.findViewById(R.id.tf_sq_imgchange);
			viewHolder.imgPriceBoardCellBackground = (ImageView) convertView
					.findViewById(R.id.price_board_list_cell_in_image);

			// Without the tag, the else branch below could not recover the cached views for a
			// recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WatchListPriceBoardCellHolder) convertView.getTag();
		}

		String _stock = data.get(position);
		// For an empty symbol the row's fields are cleared, so a recycled view does not keep the
		// previous row's contents.
		if (!_stock.equals("")) {
			viewHolder.txtSymboy.setText(_stock);
			TF_MI_DynamicStockDataDto entrys = new TF_MI_DynamicStockDataDto();
			if (isDisplayOddLotStock()) {
				entrys = StockDataManager.getInstance().getDynamicStockOddLotData(_stock);
			} else {
				entrys = StockDataManager.getInstance().getDynamicStockData(_stock);
			}

			if (entrys != null) {

				// The trend compares the last sale price with prior close, ceiling and floor; the
				// returned colour id drives the symbol, price, change, volume and total texts as
				// well as the indicator image and row background.
				int priceTrend = Utils.getPriceTrend(entrys.lastSalePrice, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice);
				int color = Utils.getStockColor(priceTrend);
				viewHolder.txtSymboy.setTextColor(MTSHelper.getColor(color));
				viewHolder.txtSymboy.setHighlightColor(color);

				viewHolder.imgChange.setBackgroundResource(Utils.getStockIndicatorImage(priceTrend));
				viewHolder.imgPriceBoardCellBackground.setBackgroundResource(Utils.getStockColor(priceTrend));

				viewHolder.txtPrice.setText(Utils.formatStockPriceWithDongUnit(entrys.lastSalePrice));
				viewHolder.txtPrice.setTextColor(MTSHelper.getColor(color));
				// Only strictly positive changes get an explicit "+" prefix: a change of 500 is
				// shown as "+" followed by its formatted value, while zero or negative values are
				// shown exactly as the formatter returns them.
				if (0 < entrys.change) {
					viewHolder.txtChange.setText(
							"+" + Utils.getStringFromNumberReturnMinus(Double.valueOf(entrys.change)));
				} else {
					viewHolder.txtChange.setText(
							Utils.getStringFromNumberReturnMinus(Double.valueOf(entrys.change)));
				}
				viewHolder.txtChange.setTextColor(MTSHelper.getColor(color));

				if (entrys.stockSymbol.equals("VNM")) {
					Log.e("DevTrace", "volume: " + entrys.lastSaleVol);
				}

				viewHolder.txtVolume.setText(Utils.getStringFromNumberReturnMinus(Integer.valueOf(entrys.lastSaleVol)));
				viewHolder.txtVolume.setTextColor(MTSHelper.getColor(color));

				// The total column shows traded value or traded shares, depending on which ranking
				// key the fragment currently reports.
				if (context.isTopRankingValueKey()) {
					viewHolder.txtTotal.setText(Utils.formatStockVolume(entrys.totalValue));
				} else {
					viewHolder.txtTotal.setText(Utils.formatStockVolume(entrys.totalShares));
				}
				viewHolder.txtTotal.setTextColor(MTSHelper.getColor(color));

				// Fills and shows only the current depth level before any animation below starts,
				// so animated fields already hold their new text.
				changeData(entrys, viewHolder);
				// changedItems stays null until highLightChange first receives a map; rows whose
				// symbol is absent from the map are bound without animation.
				if (changedItems != null && changedItems.containsKey(entrys.stockSymbol)) {
					// each bit of the change flag marks one updated field of the cell
					long changeFlag = changedItems.get(entrys.stockSymbol).flagChange;
					// Bits 0x80, 0x100, 0x200 and 0x400 cover price, change, volume and total. Bid
					// levels 1 to 3 use 0x2 to 0x40, and offer levels 1 to 3 use 0x800 to 0x10000,
					// each level as a price bit followed by a volume bit. The bits are tested
					// whatever level is shown, so hidden depth fields can be animated too.
					if ((changeFlag & 0x80L) > 0) {
						animateFieldChanged(viewHolder.txtPrice, _stock, color);
					}
					if ((changeFlag & 0x100L) > 0) {
						animateFieldChanged(viewHolder.txtChange, _stock, color);
					}
					if ((changeFlag & 0x200L) > 0) {
						animateFieldChanged(viewHolder.txtVolume, _stock, color);
					}
					if ((changeFlag & 0x400L) > 0) {
						animateFieldChanged(viewHolder.txtTotal, _stock, color);
					}

					if ((changeFlag & 0x2L) > 0) {
						animateFieldChanged(viewHolder.txtBid1Price, _stock, color);
					}
					if ((changeFlag & 0x4L) > 0) {
						animateFieldChanged(viewHolder.txtBid1Vol, _stock, color);
					}

					if ((changeFlag & 0x8L) > 0) {
						animateFieldChanged(viewHolder.txtBid2Price, _stock, color);
					}
					if ((changeFlag & 0x10L) > 0) {
						animateFieldChanged(viewHolder.txtBid2Vol, _stock, color);
					}

					if ((changeFlag & 0x20L) > 0) {
						animateFieldChanged(viewHolder.txtBid3Price, _stock, color);
					}
					if ((changeFlag & 0x40L) > 0) {
						animateFieldChanged(viewHolder.txtBid3Vol, _stock, color);
					}

					if ((changeFlag & 0x800L) > 0) {
						animateFieldChanged(viewHolder.txtOffer1Price, _stock, color);
					}
					if ((changeFlag & 0x1000L) > 0) {
						if (entrys.stockSymbol.equals("VNM")) {
							Log.e("DevTrace", "PBCF_OFF1VOL");
						}
						animateFieldChanged(viewHolder.txtOffer1Vol, _stock, color);
					}

					if ((changeFlag & 0x2000L) > 0) {
						animateFieldChanged(viewHolder.txtOffer2Price, _stock, color);
					}
					if ((changeFlag & 0x4000L) > 0) {
						animateFieldChanged(viewHolder.txtOffer2Vol, _stock, color);
					}

					if ((changeFlag & 0x8000L) > 0) {
						animateFieldChanged(viewHolder.txtOffer3Price, _stock, color);
					}
					if ((changeFlag & 0x10000L) > 0) {
						animateFieldChanged(viewHolder.txtOffer3Vol, _stock, color);
					}
				}
			} else {
				// No dynamic data yet: the recycled row must not keep the previous stock's quote.
				clearCell(viewHolder);
				// clearCell also blanked the symbol, so it is written again here and its colour
				// reset to the captured default, leaving a plain symbol with no quote.
				viewHolder.txtSymboy.setText(_stock);
				viewHolder.txtSymboy.setTextColor(viewHolder.defaultSymbolColors);
			}
		} else {
			// clearCell empties the texts and images but does not reset text colours or the
			// visibility of the depth levels.
			clearCell(viewHolder);
		}
		return convertView;
	}

	@Override
	public void highLightChange(final HashMap<String, DynamicChange> list) {
		if (list == null) {
			return;
		}
		changedItems = list;

		for (String item : listDataVisibile) {
			if (list.containsKey(item)) {
				DynamicChange dynamicChange = list.get(item);
				// Changes for the other board mode (odd-lot versus regular) do not trigger a
				// redraw, since those rows show different data. The first matching visible symbol
				// ends the loop, because a single notifyDataSetChanged rebinds every visible row.
				if (dynamicChange != null && dynamicChange.isOddLot == isDisplayOddLotStock()) {
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Writes one depth level's price and volume pair, formatting the price together with the
	 * volume and the market status code, and colours both texts by the given trend.
	 */
	private void applyEffect(int priceTrend, String stockSymbol, String mtCode,
			TextView txtPrice, TextView txtVol,
			double price, int volume) {

		String priceStr = Utils.formatStockPrice(price, volume, mtCode);
		int colorId = Utils.getStockColor(priceTrend);

		txtPrice.setText(priceStr);
		txtPrice.setTextColor(MTSHelper.getColor(colorId));
		txtVol.setText(Utils.formatStockVolume(volume));
		txtVol.setTextColor(MTSHelper.getColor(colorId));
	}

	/**
	 * Fills the two text pairs, bid and offer, for the level in stepOffers only; the texts of the
	 * other two levels are left unchanged.
	 */
	private void changeData(TF_MI_DynamicStockDataDto entrys,
			WatchListPriceBoardCellHolder holder) {
		if (entrys == null) {
			// With no quote, the current level is filled from zeros for price and volume and from
			// a trend computed from all-zero inputs.
			switch (stepOffers) {
				case STEP1:
					applyEffect(Utils.getPriceTrend(0,0,0,0), "", "",
							holder.txtBid1Price, holder.txtBid1Vol, 0, 0);
					applyEffect(Utils.getPriceTrend(0,0,0,0), "", "",
							holder.txtOffer1Price, holder.txtOffer1Vol, 0, 0);
					break;
				case STEP2:
					applyEffect(Utils.getPriceTrend(0,0,0,0), "", "",
							holder.txtBid2Price, holder.txtBid2Vol, 0, 0);
					applyEffect(Utils.getPriceTrend(0,0,0,0), "", "",
							holder.txtOffer2Price, holder.txtOffer2Vol, 0, 0);
					break;
				case STEP3:
					applyEffect(Utils.getPriceTrend(0,0,0,0), "", "",
							holder.txtBid3Price, holder.txtBid3Vol, 0, 0);
					applyEffect(Utils.getPriceTrend(0,0,0,0), "",  "",
							holder.txtOffer3Price, holder.txtOffer3Vol, 0, 0);
					break;
			}
		} else {
			// Visibility is switched before the market lookup, so the current level becomes
			// visible even when the lookup below returns early.
			setVisible(holder, stepOffers);

			if (entrys.stockSymbol.equals("VNM")) {
				Log.e("DevTrace", "bestBidVol1: " + entrys.bestBidVol1 + " bestBidPrice1 " + entrys.bestBidPrice1);
			}

			TF_MI_MarketInfo marketInforEntrys = MarketDataManager.getInstance()
					.getIndexData(entrys.market);
			// Without market info for the stock's market, the level's text is not rewritten and
			// keeps whatever the row last displayed.
			if (marketInforEntrys == null) {
				return;
			}
			// The market status is passed to the price formatter as its code, so how a price is
			// shown can depend on the market's current status.
			String marketCode = marketInforEntrys.marketStatus;
			switch (stepOffers) {
				case STEP1:
					applyEffect(Utils.getPriceTrend(entrys.bestBidPrice1, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice), entrys.stockSymbol,
							marketCode, holder.txtBid1Price,
							holder.txtBid1Vol, entrys.bestBidPrice1,
							entrys.bestBidVol1);

					applyEffect(Utils.getPriceTrend(entrys.bestOfferPrice1, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice), entrys.stockSymbol,
							marketCode, holder.txtOffer1Price,
							holder.txtOffer1Vol, entrys.bestOfferPrice1,
							entrys.bestOfferVol1);
					break;
				case STEP2:
					applyEffect(Utils.getPriceTrend(entrys.bestBidPrice2, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice), entrys.stockSymbol,
							marketCode,	holder.txtBid2Price, holder.txtBid2Vol,
							entrys.bestBidPrice2, entrys.bestBidVol2);

					applyEffect(Utils.getPriceTrend(entrys.bestOfferPrice2, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice), entrys.stockSymbol,
							marketCode,	holder.txtOffer2Price, holder.txtOffer2Vol,
							entrys.bestOfferPrice2, entrys.bestOfferVol2);
					break;
				case STEP3:
					applyEffect(Utils.getPriceTrend(entrys.bestBidPrice3, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice), entrys.stockSymbol,
							marketCode,
							holder.txtBid3Price, holder.txtBid3Vol,
							entrys.bestBidPrice3, entrys.bestBidVol3);

					applyEffect(Utils.getPriceTrend(entrys.bestOfferPrice3, entrys.priorClose, entrys.ceilingPrice, entrys.floorPrice), entrys.stockSymbol,
							marketCode,
							holder.txtOffer3Price, holder.txtOffer3Vol,
							entrys.bestOfferPrice3, entrys.bestOfferVol3);
					break;
			}
		}
	}

	@Override
	protected synchronized ArrayList<String> getData() {
		return super.getData();
	}

	/**
	 * Caches a row's views so a recycled row skips findViewById; one holder exists per inflated
	 * row and travels with it as the view tag.
	 */
	private class WatchListPriceBoardCellHolder {
		private AnimTextView txtSymboy;
		/**
		 * The symbol's original colours from the layout, restored for rows that have no quote.
		 */
		private ColorStateList defaultSymbolColors;
		private AnimTextView txtPrice;
		private AnimTextView txtChange;
		private AnimTextView txtVolume;
		private AnimTextView txtTotal;

		private AnimTextView txtBid1Price;
		private AnimTextView txtBid2Price;
		private AnimTextView txtBid3Price;

		private AnimTextView txtBid1Vol;
		private AnimTextView txtBid2Vol;
		private AnimTextView txtBid3Vol;

		private AnimTextView txtOffer3Price;
		private AnimTextView txtOffer2Price;
		private AnimTextView txtOffer1Price;

		private AnimTextView txtOffer3Vol;
		private AnimTextView txtOffer2Vol;
		private AnimTextView txtOffer1Vol;

		private ImageView imgChange;
		private ImageView imgPriceBoardCellBackground;
	}

	/**
	 * Each level's four views are visible only when that level equals the given step, so exactly
	 * one level is shown at a time. For example, with visible == STEP2 only the level 2 bid and
	 * offer texts stay on screen.
	 */
	private void setVisible(WatchListPriceBoardCellHolder holder, int visible) {
		setVisible(holder.txtBid1Price, visible == STEP1);
		setVisible(holder.txtBid1Vol, visible == STEP1);
		setVisible(holder.txtOffer1Price, visible == STEP1);
		setVisible(holder.txtOffer1Vol, visible == STEP1);

		setVisible(holder.txtBid2Price, visible == STEP2);
		setVisible(holder.txtBid2Vol, visible == STEP2);
		setVisible(holder.txtOffer2Price, visible == STEP2);
		setVisible(holder.txtOffer2Vol, visible == STEP2);

		setVisible(holder.txtBid3Price, visible == STEP3);
		setVisible(holder.txtBid3Vol, visible == STEP3);
		setVisible(holder.txtOffer3Price, visible == STEP3);
		setVisible(holder.txtOffer3Vol, visible == STEP3);
	}

	private void setVisible(TextView view, boolean visible) {
		// GONE rather than INVISIBLE, so hidden levels take no space in the row.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void clearCell(WatchListPriceBoardCellHolder holder) {
		// Blanks every text in the row, including the symbol and all three depth levels whether or
		// not they are currently visible.
		TextView[] fields = {holder.txtSymboy, holder.txtPrice, holder.txtChange,
				holder.txtVolume, holder.txtTotal,
				holder.txtBid1Price, holder.txtBid2Price, holder.txtBid3Price,
				holder.txtBid1Vol, holder.txtBid2Vol, holder.txtBid3Vol,
				holder.txtOffer1Price, holder.txtOffer2Price, holder.txtOffer3Price,
				holder.txtOffer1Vol, holder.txtOffer2Vol, holder.txtOffer3Vol};
		for (TextView field : fields) {
			field.setText("");
		}
		// Resource id 0 removes the background, so no trend indicator or colour from an earlier
		// stock remains.
		holder.imgChange.setBackgroundResource(0);
		holder.imgPriceBoardCellBackground.setBackgroundResource(0);
	}

	@Override
	public void onTransactionLog(TF_MI_GetMarketTransactionsDto dataDto) {

	}
}

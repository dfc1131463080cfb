package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoDTOAssetsInfos;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
  * Class RPTAssetsInfoAdapter.
  */
public class RPTAssetsInfoAdapter extends MTSBaseAdapter<FO_UF_RPT_GetAssetInfoDTOAssetsInfos>{

    /** The rootData. */
    private FO_UF_RPT_GetAssetInfoDTO rootData;
    
    /** The showOdd1. */
    private boolean showOdd1;
    
    /** The showOdd2. */
    private boolean showOdd2;
    
    /** The showOdd3. */
    private boolean showOdd3;
    
    /** The showOdd4. */
    private boolean showOdd4;
    
    /** The m inflater. */
    LayoutInflater mInflater = (LayoutInflater) MTSHelper.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * Instantiates a new rPT assets info adapter.
     */
    public RPTAssetsInfoAdapter() {
        super();
    }


    /* (non-Javadoc)
     * @see com.brinotia.android.mts.utils.MTSBaseAdapter#getData()
     */
    @Override
    protected ArrayList<FO_UF_RPT_GetAssetInfoDTOAssetsInfos> getData() {
        // Rows come from the shared TradingManager list rather than from this adapter, so whatever
        // the fragment last stored there is what gets drawn.
        return TradingManager.getInstance().getAssetsInfos();
    }
    
    /**
     * Sets the root data.
     * 
     * @param rootData the new root data
     */
    public void setRootData(FO_UF_RPT_GetAssetInfoDTO rootData) {
        // The footer on the last row reads its totals from this object, so it must be set before
        // the list is first drawn.
        this.rootData = rootData;
    }

    /**
     * Sets the show odd1.
     * 
     * @param showOdd1 the new show odd1
     */
    public void setShowOdd1(boolean showOdd1) {
        // Each showOdd flag picks which of two fields fills a pair of columns. Changing one only
        // takes effect on the next getView, so callers follow it with notifyDataSetChanged.
        this.showOdd1 = showOdd1;
    }


    /**
     * Sets the show odd2.
     * 
     * @param showOdd2 the new show odd2
     */
    public void setShowOdd2(boolean showOdd2) {
        this.showOdd2 = showOdd2;
    }


    /**
     * Sets the show odd3.
     * 
     * @param showOdd3 the new show odd3
     */
    public void setShowOdd3(boolean showOdd3) {
        this.showOdd3 = showOdd3;
    }


    /**
     * Sets the show odd4.
     * 
     * @param showOdd4 the new show odd4
     */
    public void setShowOdd4(boolean showOdd4) {
        this.showOdd4 = showOdd4;
    }


    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This uses the standard holder pattern. The row layout is inflated once per recycled
        // view, and its children are looked up once and cached in the tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the row's layout params from the list
            // without adding the row to the parent, which the ListView does itself.
            convertView = mInflater.inflate(R.layout.rpt_assets_info_list_row, parent, false);
            holder.rootCell = (LinearLayout)convertView.findViewById(R.id.rpt_assets_rootCell);
            holder.footer = (LinearLayout)convertView.findViewById(R.id.rpt_assets_footer);
            holder.rpt_assets1_symbol = (TextView)convertView.findViewById(R.id.rpt_assets_1);
            holder.rpt_assets2_tradingQtty = (TextView)convertView.findViewById(R.id.rpt_assets_2);
            holder.rpt_assets4_incomingQttty = (TextView)convertView.findViewById(R.id.rpt_assets_4);
            holder.rpt_assets6_totalIncomingQtty = (TextView)convertView.findViewById(R.id.rpt_assets_6);
            holder.rpt_assets8_stockOrderedWithinDay = (TextView)convertView.findViewById(R.id.rpt_assets_8);
            holder.rpt_assets10_availableRoomOfSubaccount = (TextView)convertView.findViewById(R.id.rpt_assets_10);
            holder.rpt_assets12_rateCL = (TextView)convertView.findViewById(R.id.rpt_assets_12);
            holder.rpt_assets14_priceCallCL = (TextView)convertView.findViewById(R.id.rpt_assets_14);
            holder.rpt_assets16_availableForLendingBeforeEndDayAsset  = (TextView)convertView.findViewById(R.id.rpt_assets_16);
            //line2
            holder.rpt_assets18_deferredPaymentCallAsset = (TextView)convertView.findViewById(R.id.rpt_assets_18);
            holder.rpt_assets19_equivalentTangibleAsset = (TextView)convertView.findViewById(R.id.rpt_assets_19);
            holder.rpt_assets20 = (TextView)convertView.findViewById(R.id.rpt_assets_20); //Tiền mặt
            holder.rpt_assets_listSum = (TextView)convertView.findViewById(R.id.rpt_assets_list_sum); //VLQD
            //line3
            holder.rpt_assets21 = (TextView)convertView.findViewById(R.id.rpt_assets_21);
            holder.rpt_assets22 = (TextView)convertView.findViewById(R.id.rpt_assets_22);
            holder.rpt_assets23 = (TextView)convertView.findViewById(R.id.rpt_assets_23);
            holder.rpt_assets24 = (TextView)convertView.findViewById(R.id.rpt_assets_24);
            holder.rpt_assets25 = (TextView)convertView.findViewById(R.id.rpt_assets_25);
            holder.rpt_assets26 = (TextView)convertView.findViewById(R.id.rpt_assets_26);
            holder.rpt_assets27 = (TextView)convertView.findViewById(R.id.rpt_assets_27);
            holder.rpt_assets28 = (TextView)convertView.findViewById(R.id.rpt_assets_28);
            holder.rpt_assets29 = (TextView)convertView.findViewById(R.id.rpt_assets_29);
            holder.rpt_assets30 = (TextView)convertView.findViewById(R.id.rpt_assets_30);
            holder.rpt_assets31 = (TextView)convertView.findViewById(R.id.rpt_assets_31);
            //line4
            holder.rpt_assets32 = (TextView)convertView.findViewById(R.id.rpt_assets_32);
            holder.rpt_assets30_sum = (TextView)convertView.findViewById(R.id.rpt_assets_30_sum);
            holder.rpt_assetssum = (TextView)convertView.findViewById(R.id.rpt_assets_sum);
            
            // Recycled views get their holder back from this tag in the else branch, so the tag
            // must be set before the view is returned.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every call, not only on inflation, because a recycled view
        // keeps the shade of the row it last showed. Even positions use row_4 and odd positions
        // use row_3.
        if (position % 2 == 0)
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        else
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        
        
        // If the item is null, all text is left untouched, so a recycled row keeps whatever values
        // it showed before.
        FO_UF_RPT_GetAssetInfoDTOAssetsInfos item = getItemByPosition(position);
        if (item != null) {
            holder.rpt_assets1_symbol.setText(item.symbol);
            // The symbol and these two columns are fixed. Only the four column pairs below switch
            // with the showOdd flags.
            holder.rpt_assets18_deferredPaymentCallAsset.setText(
                    Utils.formatAsStockVolume(item.deferredPaymentCallAsset));
            holder.rpt_assets19_equivalentTangibleAsset.setText(
                    Utils.formatAsStockVolume(item.equivalentTangibleAsset));
            
            // Each flag swaps both text views of one header group together. The fragment relabels
            // that header with the matching strings, for example showOdd1 selects rpt_assets_3 and
            // rpt_assets_5.
            if (showOdd1) {
                holder.rpt_assets2_tradingQtty.setText(Utils.formatAsStockVolume(item.mortgageQtty));
                holder.rpt_assets4_incomingQttty.setText(Utils.formatAsStockVolume(item.incomingStock));
            } else {
                holder.rpt_assets2_tradingQtty.setText(Utils.formatAsStockVolume(item.tradingQtty));
                holder.rpt_assets4_incomingQttty.setText(Utils.formatAsStockVolume(item.incomingQttty));
            }

            if (showOdd2) {
                holder.rpt_assets6_totalIncomingQtty.setText(Utils.formatAsStockVolume(item.matchedStock));
                holder.rpt_assets8_stockOrderedWithinDay.setText(Utils.formatAsStockVolume(item.totalStockOrderedWithinDay));
            } else {
                holder.rpt_assets6_totalIncomingQtty.setText(Utils.formatAsStockVolume(item.totalIncomingQtty));
                holder.rpt_assets8_stockOrderedWithinDay.setText(Utils.formatAsStockVolume(item.stockOrderedWithinDay));
            }

            if (showOdd3) {
                holder.rpt_assets10_availableRoomOfSubaccount.setText(Utils.formatAsStockVolume(item.usedRoomOfSubaccount));
                holder.rpt_assets12_rateCL.setText(Utils.formatAsStockVolume(item.priceLoanCL));
            } else {
                holder.rpt_assets10_availableRoomOfSubaccount.setText(Utils.formatAsStockVolume(item.availableRoomOfSubaccount));
                holder.rpt_assets12_rateCL.setText(Utils.formatAsStockVolume(item.rateCL));
            }

            if (showOdd4) {
                holder.rpt_assets14_priceCallCL.setText(Utils.formatAsStockVolume(item.purchasingPowerAsset));
                holder.rpt_assets16_availableForLendingBeforeEndDayAsset.setText(Utils.formatAsStockVolume(item.moneyWithrawalCallAsset));
            } else {
                holder.rpt_assets14_priceCallCL.setText(Utils.formatAsStockVolume(item.priceCallCL));
                holder.rpt_assets16_availableForLendingBeforeEndDayAsset.setText(Utils.formatAsStockVolume(item.availableForLendingBeforeEndDayAsset));
            }
            
            // Only the last row shows the footer. With 5 rows, positions 0 to 3 hide it and
            // position 4 shows it. The GONE branch is needed because a recycled view may have been
            // the last row earlier and still be visible.
            if (position < data.size() - 1) {
                holder.footer.setVisibility(View.GONE);
            } else { // show footer
                holder.footer.setVisibility(View.VISIBLE);
                // The footer values are account-level totals from rootData, not from the row item,
                // so they are the same whichever row is last.
                holder.rpt_assets_listSum.setText(Utils.formatAsStockVolume(rootData.totalEquivalentTangibleAsset));
                holder.rpt_assets20.setText(Utils.formatAsStockVolume(rootData.cash));
                holder.rpt_assetssum.setText(Utils.formatAsStockVolume(rootData.netAsset));
                
                holder.rpt_assets27.setText(Utils.formatAsStockVolume(rootData.intradayPayableDeposit));
                // The two loan principal fields and the principal-and-interest fields use the
                // money formatter with line split, while the other footer values use the stock
                // volume formatter.
                holder.rpt_assets30.setText(Utils.formatMoneySplitLine(rootData.principalDFLoan));
                holder.rpt_assets31.setText(Utils.formatMoneySplitLine(rootData.principalAndInterestDFLoan));
                holder.rpt_assets29.setText(Utils.formatMoneySplitLine(rootData.principalAndInterestCLLoan));
                
                holder.rpt_assets21.setText(Utils.formatAsStockVolume(rootData.advanceCash));
                holder.rpt_assets22.setText(Utils.formatAsStockVolume(rootData.custudianFee));
                holder.rpt_assets23.setText(Utils.formatAsStockVolume(rootData.guaranteedLoan));
                holder.rpt_assets24.setText(Utils.formatAsStockVolume(rootData.unmaturelDeferredValue));
                holder.rpt_assets25.setText(Utils.formatAsStockVolume(rootData.dueDeferredValue));
                holder.rpt_assets27.setText(Utils.formatAsStockVolume(rootData.intradayPayableDeposit));
                holder.rpt_assets28.setText(Utils.formatAsStockVolume(rootData.creditLine));
                holder.rpt_assets26.setText(Utils.formatAsStockVolume(rootData.intradayDeferredValue));
                holder.rpt_assets32.setText(Utils.formatAsStockVolume(rootData.lendableAmt));
                holder.rpt_assets30_sum.setText(Utils.formatAsStockVolume(rootData.remainLine));
                
            }
        }
        
        return convertView;
    }
    
    /**
     * The Class ViewHolder.
     */
    class ViewHolder {
        
        /** The rootcell. */
        LinearLayout rootCell;
        
        /** The rpt assets1 symbol. */
        //line1
        TextView rpt_assets1_symbol;
        
        /** The rpt assets2 trading qtty. */
        TextView rpt_assets2_tradingQtty;
        
        /** The rpt assets3 mortgage qtty. */
        TextView rpt_assets3_mortgageQtty;
        
        /** The rpt assets4 incoming qttty. */
        TextView rpt_assets4_incomingQttty;
        
        /** The rpt assets5 incoming stock. */
        TextView rpt_assets5_incomingStock;
        
        /** The rpt assets6 total incoming qtty. */
        TextView rpt_assets6_totalIncomingQtty;
        
        /** The rpt assets7 matched stock. */
        TextView rpt_assets7_matchedStock;
        
        /** The rpt assets8 stock ordered within day. */
        TextView rpt_assets8_stockOrderedWithinDay;
        
        /** The rpt assets9 total stock ordered within day. */
        TextView rpt_assets9_totalStockOrderedWithinDay;
        
        /** The rpt assets10 available room of subaccount. */
        TextView rpt_assets10_availableRoomOfSubaccount;
        
        /** The rpt assets11 used room of subaccount. */
        TextView rpt_assets11_usedRoomOfSubaccount;
        
        /** The rpt assets12 rate cl. */
        TextView rpt_assets12_rateCL;
        
        /** The rpt assets13 price loan cl. */
        TextView rpt_assets13_priceLoanCL;
        
        /** The rpt assets14 price call cl. */
        TextView rpt_assets14_priceCallCL;
        
        /** The rpt assets15 purchasing power asset. */
        TextView rpt_assets15_purchasingPowerAsset;
        
        /** The rpt assets16 available for lending before end day asset. */
        TextView rpt_assets16_availableForLendingBeforeEndDayAsset;
        
        /** The rpt assets17 money withrawal call asset. */
        TextView rpt_assets17_moneyWithrawalCallAsset;
        
        
        //line2
        /** The rpt assets18 deferred payment call asset. */
        TextView rpt_assets18_deferredPaymentCallAsset;
        
        /** The rpt assets19 equivalent tangible asset. */
        TextView rpt_assets19_equivalentTangibleAsset;
        
        /** The rpt assets20. */
        TextView rpt_assets20;                  //Tiền mặt
        
        /** The rpt assets_list sum. */
        TextView rpt_assets_listSum;            //VLQD
        
        //line3
        /** The rpt assets21. */
        TextView rpt_assets21;
        
        /** The rpt assets22. */
        TextView rpt_assets22;
        
        /** The rpt assets23. */
        TextView rpt_assets23;
        
        /** The rpt assets24. */
        TextView rpt_assets24;
        
        /** The rpt assets25. */
        TextView rpt_assets25;
        
        /** The rpt assets26. */
        TextView rpt_assets26;
        
        /** The rpt assets27. */
        TextView rpt_assets27;
        
        /** The rpt assets28. */
        TextView rpt_assets28;
        
        /** The rpt assets29. */
        TextView rpt_assets29;
        
        /** The rpt assets30. */
        TextView rpt_assets30;
        
        /** The rpt assets31. */
        TextView rpt_assets31;
        
        //line4
        /** The rpt assets32. */
        TextView rpt_assets32;
        
        /** The rpt assets30_sum. */
        TextView rpt_assets30_sum;
        
        /** The rpt assetssum. */
        TextView rpt_assetssum;
        
        /** The footer. */
        LinearLayout footer;
        
    }

}

/*
 * Keeps one symbol's intraday ticks newest first, along with a watermark of the latest accepted
 * time and accumulated volume. Batches enter through handleResult(list) and single streamed ticks
 * through handleResult(item). Only ticks that pass the checks go to index 0. Each accepted tick
 * whose symbol matches the pick detail selected in StockDataManager also overwrites that detail's
 * volume, time, price, high and low. A second resolution list is filled by callers without any
 * checks, and clearData resets the log and watermark but not that list.
 */
package com.brinotia.android.mts.data;

import com.brinotia.android.mts.dto.marketinsight.StockPickDetailDTO;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

public class StockTransactionData {

    private final String symbol;
    /**
     * Watermark time; it and accummulatedVol start at 0 and return to 0 in clearData.
     */
    private long time;
    private long accummulatedVol;
    private ArrayList<FO_TF_SQ_StockIntradayDTO> datas;
    private ArrayList<FO_TF_SQ_StockIntradayDTO> resolutionData = new ArrayList<FO_TF_SQ_StockIntradayDTO>();

    public StockTransactionData(String symbol) {
        this.symbol = symbol;
        datas = new ArrayList<FO_TF_SQ_StockIntradayDTO>();
    }


    public String getSymbol() {
        return symbol;
    }

    public String getTime() {
        return time + "";
    }

    /**
     * An item is accepted when either its time or its accumulated volume beats the watermark.
     * Example: with a watermark of 100/500, item 100/600 is accepted, then item 90/600 is rejected
     * because the volume watermark is now 600. A null or empty list does nothing.
     */
    public void handleResult(ArrayList<FO_TF_SQ_StockIntradayDTO> list) {

        if (list != null && list.size() != 0) {

            final int len = list.size();

            // Fetched once per batch, so a selection change during the loop is not seen.
            StockPickDetailDTO detailDTOSelected = StockDataManager.getInstance().getSelectedStockPickDetail();
            for (int i = 0; i < len; i++) {
                FO_TF_SQ_StockIntradayDTO item = list.get(i);
                if (item.time > time || item.accumulatedVol > accummulatedVol) {
                    datas.add(0, item);
                    time = item.time;
                    accummulatedVol = item.accumulatedVol;

                    if (detailDTOSelected != null && item.stockSymbol.equals(detailDTOSelected.stockName)) {
                        detailDTOSelected.vol = item.vol;
                        detailDTOSelected.time = MTSHelper.parseTime(String.valueOf(item.time));
                        detailDTOSelected.stockPrice = item.price;
                        detailDTOSelected.valueHigh = item.highest;
                        detailDTOSelected.valueLow = item.lowest;
                    }
                }
            }

            // After the loop the watermark takes the last item's time only if that is later, so it
            // never moves backwards.
            time = Math.max(time, list.get(list.size()-1).time);
        }
    }

    public void addResolutionData(ArrayList<FO_TF_SQ_StockIntradayDTO> list) {
        resolutionData.addAll(list);
    }

    public void add1ItemToResolutionData(FO_TF_SQ_StockIntradayDTO stockIntradayDTO) {
        resolutionData.add(0, stockIntradayDTO);
    }

    /**
     * Checks only accumulated volume against the head of the log and ignores time. An empty log
     * needs a volume above 0. With a head volume of 1000, a tick at 1000 is dropped and one at
     * 1001 is kept.
     */
    public void handleResult(FO_TF_SQ_StockIntradayDTO stockIntradayDTO) {

        if (datas.size() > 0) {
            FO_TF_SQ_StockIntradayDTO lastDTO = datas.get(0);
            if (stockIntradayDTO.accumulatedVol > lastDTO.accumulatedVol) {
                addNewLog(stockIntradayDTO);
            }
        } else if (stockIntradayDTO.accumulatedVol > 0) {
            addNewLog(stockIntradayDTO);
        }


    }

    /**
     * Newest tick goes to index 0. The watermark time and accumulated volume follow it.
     */
    private void addNewLog(FO_TF_SQ_StockIntradayDTO item) {
        datas.add(0, item);
        mapDataStockPickDetailSelected(item);
        time = item.time;
        accummulatedVol = item.accumulatedVol;
    }

    private void mapDataStockPickDetailSelected(FO_TF_SQ_StockIntradayDTO item) {
        StockPickDetailDTO detailDTOSelected = StockDataManager.getInstance().getSelectedStockPickDetail();
        if (detailDTOSelected != null && item.stockSymbol.equals(detailDTOSelected.stockName)) {
            detailDTOSelected.vol = item.vol;
            detailDTOSelected.time = MTSHelper.parseTime(String.valueOf(item.time));
            detailDTOSelected.stockPrice = item.price;
            detailDTOSelected.valueHigh = item.highest;
            detailDTOSelected.valueLow = item.lowest;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<FO_TF_SQ_StockIntradayDTO> getDatas() {
        return datas;
    }


    public void clearData() {
        time = 0;
        accummulatedVol = 0;
        // A new list is assigned, so lists handed out earlier keep their old entries.
        datas = new ArrayList<FO_TF_SQ_StockIntradayDTO>();
    }

    public void clearResolutionData() {
        resolutionData = new ArrayList<FO_TF_SQ_StockIntradayDTO>();
    }

    public ArrayList<FO_TF_SQ_StockIntradayDTO> getResolutionData() {
        return resolutionData;
    }
}

/*
 * One symbol's row in the asset summary: ordered, incoming, matched and mortgaged quantities, room
 * used and available, call and loan prices, and per-symbol asset values, all as long.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_RPT_GetAssetInfoDTOAssetsInfos {
    public long stockOrderedWithinDay;
    public long priceLoanCL;
    public long equivalentTangibleAsset;
    public long totalStockOrderedWithinDay;
    public String symbol;
    public long moneyWithrawalCallAsset;
    public long priceCallCL;
    public long mortgageQtty;
    public long rateCL;
    public long availableForLendingBeforeEndDayAsset;
    public long incomingQttty;
    public long availableRoomOfSubaccount;
    public long incomingStock;
    public long matchedStock;
    public long tradingQtty;
    public long purchasingPowerAsset;
    public long totalIncomingQtty;
    public long usedRoomOfSubaccount;
    public long deferredPaymentCallAsset;
}

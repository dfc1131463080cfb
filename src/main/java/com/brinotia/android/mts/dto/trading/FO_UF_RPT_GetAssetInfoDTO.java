/*
 * Asset summary for one account and trading date: cash, credit line, loans, deferred payment
 * values, purchasing power and net asset as longs, plus a per-symbol list in assetInfos.
 */
package com.brinotia.android.mts.dto.trading;

import java.util.ArrayList;

public class FO_UF_RPT_GetAssetInfoDTO {
    public long custudianFee;
    public String customerId;
    public long intradayDeferredValue;
    public long totalMoneyWithrawalCallAsset;
    public long totalAvailableForLendingBeforeEndDayAsset;
    public long remainLine;
    public long netAsset;
    public String tradingDate;
    public String accountNo;
    public long intradayPayableDeposit;
    public long guaranteedLoan;
    /**
     * Totals above such as totalPurchasingPowerAsset pair by name with fields of each row, such as
     * purchasingPowerAsset, though nothing in the class computes one from the other.
     */
    public ArrayList<FO_UF_RPT_GetAssetInfoDTOAssetsInfos> assetInfos;
    public long totalDeferredPaymentCallAsset;
    public long advanceCash;
    public long creditLine;
    public long cash;
    public long totalPurchasingPowerAsset;
    public long dueDeferredValue;
    public long lendableAmt;
    public long principalDFLoan;
    public long overDeferredValue;
    public long unmaturelDeferredValue;
    public long principalAndInterestDFLoan;
    public long totalEquivalentTangibleAsset;
    public long principalAndInterestCLLoan;
}

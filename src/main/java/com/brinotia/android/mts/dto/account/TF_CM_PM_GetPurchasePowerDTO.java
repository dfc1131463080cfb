/*
 * Holds one row of purchasing-power figures: payables, receivables, loan and debt values, assets,
 * liabilities, equity, margin ratios, call and force values, and accEE and mtmEE pairs for the
 * suffixes 70, 60, 50 and 1. Every numeric field is a double except action, which is an int. The
 * three fields ending in a are strings.
 */
package com.brinotia.android.mts.dto.account;

public class TF_CM_PM_GetPurchasePowerDTO {
    public int action;
    public double aP;
    public double aP_T2;
    public double aP_T1;
    public double loanLimit;
    public double withdrawal;
    public double debt;
    public double collateral;
    public double nonPSV;
    public double advWithdrawAP;
    public double cashBalance;
    public double buyUnmatch;
    public double sellMr;

    public double liabilities;
    public double assets;
    public double equity;

    public double sellUnmatch;

    public double buyMr;

    public double pP;
    public double aR;
    public double aR_T1;
    public double aR_T2;
    public double eE;
    public double mustSell;

    public double eE_app;
    public double pP_app;
    public double eE_inc_app;
    public double marginRatio;
    public double mR;
    public double accEE_70;
    public double mtmEE_70;
    public double accEE_50;
    public double mtmEE_50;
    public double callLmv;
    public double callSmv;
    public double callMargin;
    public double forceLmv;
    public double forceSmv;
    public double shortageCall;
    public double shortageForce;
    public double sMV;
    public double lMV;
    public double grossAssets;
    public double grossEquity;
    public double callForceSell;
    public double accEE_60;
    public double mtmEE_60;
    public double accEE_1;
    public double mtmEE_1;
    /**
     * These are string fields separate from the numeric aP, aP_T2 and aP_T1, so setting one does
     * not change its counterpart.
     */
    public String aP_a;
    public String aP_T2a;
    public String aP_T1a;


}

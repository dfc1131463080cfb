/*
 * Holds a cash-balance snapshot for one customer number and is the result payload of
 * TF_CM_PM_CashBalanceResponse. Most amounts are doubles, including the T1, T2 and T3 variants.
 * mRRATE, mRRatioLoan, maxQuatity, cALLAMT, cALLDAY and aDDAMT are longs. toString renders part of
 * these fields as one line of text.
 */
package com.brinotia.android.mts.dto.account;

public class TF_CM_PM_CashBalanceDTO {

    public String customerNo;
    public double  total       ;
    public double withDrawable ;
    public double available    ;
    public double  aMT_T1      ;
    public double  aMT_T2      ;
    public double  aMT_T3      ;
    public double  boughtVal   ;
    public double  soldVal     ;
    public double   cashBalance_total         ;
    public double   cashBalance               ;
    public double payment      ;
    public double overdue      ;
    public double  dividendCash;
    public double  aR_T1       ;
    public double  aR_T2       ;
    public double  aR          ;
    public double  aP_T1       ;
    public double  aP_T2       ;
    public double  aP          ;
    public double  canBuy      ;
    public double advanceFinished;
    public double  unsettleBuy ;
    public double  wTR_T1      ;
    public double  wTR_T2      ;
    public double  wTR_T3      ;
    public double  wTS_T1      ;
    public double  wTS_T2      ;
    public double  wTS_T3      ;
    /**
     * These fields and the ones after them up to aDDAMT are longs, so they hold whole numbers
     * only.
     */
    public long mRRATE;
    public long mRRatioLoan;
    public long  maxQuatity    ;
    public long cALLAMT     ;
    public long cALLDAY     ;
    public double sellUnMatch;
    public double buyUnMatch ;
    public long aDDAMT;
    public double advWithdraw;
    public double advancePending;
    public double equity       ;
    public double liabilities  ;
    public double advanceLine  ;
    /**
     * WTR_T2 with a capital W is a different field from wTR_T2 above. Java names are
     * case-sensitive, so each keeps its own value.
     */
    public double WTR_T2    ;
    public double totalT0FinishedAdvanceT1;
    public double totalT0FinishedAdvanceT0;
    public double totalT0FinishedAdvanceT2;

    public double totalT0FinishedAdvanceT3;

    /**
     * Prefixes a class marker and then concatenates label and value pairs with no separator
     * between entries. A null customerNo prints as null, and double values print with a decimal
     * part even where the label says (int). advanceFinished and every field from mRRATE onward are
     * left out. For example, customerNo C1 and total 100 start the text as >>>
     * TF_CM_PM_CashBalanceDTO(String) customerNo: C1(double) total: 100.0.
     */
    @Override
            public String toString() {

        String str = "(String) customerNo: "+customerNo;
        str+="(double) total: "+total;
        str+="(double) withDrawable: "+withDrawable;
        str+="(double) available: "+available;
        str+="(int) aMT_T1: "+aMT_T1;
        str+="(int) aMT_T2: "+aMT_T2;
        str+="(int) aMT_T3: "+aMT_T3;
        str+="(int) boughtVal: "+boughtVal;
        str+="(int) soldVal: "+soldVal;
        str+="(double) cashBalance_total: "+cashBalance_total;
        str+="(double) cashBalance: "+cashBalance;
        str+="(double) payment: "+payment;
        str+="(double) overdue: "+overdue;
        str+="(int) dividendCash: "+dividendCash;
        str+="(int) aR_T1: "+aR_T1;
        str+="(int) aR_T2: "+aR_T2;
        str+="(int) aR: "+aR;
        str+="(int) aP_T1: "+aP_T1;
        str+="(int) aP_T2: "+aP_T2;
        str+="(int) aP: "+aP;
        str+="(int) canBuy: "+canBuy;
        str+="(int) unsettleBuy: "+unsettleBuy;
        str+="(int) wTR_T1: "+wTR_T1;
        str+="(int) wTR_T2: "+wTR_T2;
        str+="(int) wTR_T3: "+wTR_T3;
        str+="(int) wTS_T1: "+wTS_T1;
        str+="(int) wTS_T2: "+wTS_T2;
        str+="(int) wTS_T3: "+wTS_T3;

        return ">>> TF_CM_PM_CashBalanceDTO" + str;
    }
}

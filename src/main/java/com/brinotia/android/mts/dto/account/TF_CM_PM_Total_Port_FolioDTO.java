/*
 * Holds one portfolio row for an account and symbol: quantities, prices, invested and current
 * values, profit figures, pledge, transfer-limit and right values, and margin data.
 * TF_CM_PM_Port_Folio_Response and TF_CM_PM_Total_Port_Folio_Response keep lists of these rows and
 * read symbol to build symbol lists and strings, and toString prints most fields one per line.
 */
package com.brinotia.android.mts.dto.account;

public class TF_CM_PM_Total_Port_FolioDTO {

        public    String	    accountNo;
        public    String	    symbol;
        public    int	        secType;
        public    double	total;
        public    double	totalVolume;
        public    int	    dividendShare;
        public    String	dividendRemark;
        public    String	dividendType;
        public    double	available;
        public    double	marketPrice;
        public    int	    wTR_T0;
        public    int	    wTR_T1;
        public    int	    wTR_T2;
        public    int	    wTR_T3;
        public    int	    wTS_T1;
        public    int	    wTS_T0;
        public    int	    wTS_T2;
        public    int	    wTS_T3;

        public    double	        averagePrice;
        public    double	        startPrice;
        public    double	        investValue;
        public    double	        currentInvestValue;
        public    double	        tempProfit;
        public    double	        percentProfit;
        public    int	            pledgeShare;
        public    int	            limitTransfer;
        public    int	            right;
        public    double	        totalInAccount;
        public    int	            canSell;
        /**
         * This is an int here, while TF_CM_PM_GetPurchasePowerDTO holds marginRatio as a double.
         */
        public    int	            marginRatio;
        public    double	        marginValue;
        public    int	            pledgePrice;
        public    int	            limitTransferPrice;
        public    int	            rightPrice;
        public    double	        total4GainLoss;

    /**
     * wtr_T0 to wts_T1 are separate fields from the upper-case wTR_ and wTS_ fields above, because
     * Java names are case-sensitive. Each group holds its own values, and toString prints only the
     * upper-case group.
     */
    public    int	    wtr_T0;
    public    int	    wtr_T1;
    public    int	    wtr_T2;
    public    int	    wts_T0;
    public    int	    wts_T1;



    public    int	    blocked;//Cổ phiếu bị phong tỏa


    public double settlementPendingQtty;//Số cổ phiếu chờ về



        /**
         * Appends each field's text and a newline in declaration order from accountNo through
         * total4GainLoss, so wTS_T1 comes before wTS_T0. The lowercase wtr_ and wts_ fields,
         * blocked and settlementPendingQtty are not printed. Null strings print as null and
         * doubles keep a decimal part, so account A1, symbol AAA, secType 1 and total 100 start
         * the text as A1, AAA, 1 and 100.0 on four lines.
         */
        @Override
        public String toString() {

            String str = accountNo+"\n";
            str+= symbol+"\n";
            str+= String.valueOf(secType)+"\n";
            str+= String.valueOf(total)+"\n";
            str+= String.valueOf(totalVolume)+"\n";
            str+= String.valueOf(dividendShare)+"\n";
            str+= dividendRemark+"\n";
            str+= dividendType+"\n";
            str+= String.valueOf(available)+"\n";
            str+= String.valueOf(marketPrice)+"\n";
            str+= String.valueOf(wTR_T0)+"\n";
            str+= String.valueOf(wTR_T1)+"\n";
            str+= String.valueOf(wTR_T2)+"\n";
            str+= String.valueOf(wTR_T3)+"\n";
            str+= String.valueOf(wTS_T1)+"\n";
            str+= String.valueOf(wTS_T0)+"\n";
            str+= String.valueOf(wTS_T2)+"\n";
            str+= String.valueOf(wTS_T3)+"\n";


            str+= String.valueOf(averagePrice)+"\n";
            str+= String.valueOf(startPrice)+"\n";
            str+= String.valueOf(investValue)+"\n";
            str+= String.valueOf(currentInvestValue)+"\n";
            str+= String.valueOf(tempProfit)+"\n";
            str+= String.valueOf(percentProfit)+"\n";
            str+= String.valueOf(pledgeShare)+"\n";
            str+= String.valueOf(limitTransfer)+"\n";
            str+= String.valueOf(right)+"\n";
            str+= String.valueOf(totalInAccount)+"\n";
            str+= String.valueOf(canSell)+"\n";
            str+= String.valueOf(marginRatio)+"\n";
            str+= String.valueOf(marginValue)+"\n";
            str+= String.valueOf(pledgePrice)+"\n";
            str+= String.valueOf(limitTransferPrice)+"\n";
            str+= String.valueOf(rightPrice)+"\n";
            str+= String.valueOf(total4GainLoss)+"\n";


            return str;
        }

    }

package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Result is one TotalAssetItem, not a list.
 */
public class FO_CM_PM_TotalAsset_Response extends ResponseData {
	
	public TotalAssetItem result;
	
	/**
	 * Inner class is not static, so creating it needs an enclosing response object.
	 */
	public class TotalAssetItem {
		/**
		 * Most amounts are long and so cannot hold fractions; tOTALODAMT, dEPOFEEAMT, mRRATE and
		 * netAssetValue are double.
		 */
		public long aCCOUNTVALUE;               // Giá trị tổng tài sản
		public long aDVANDFEE;                  // Tổng giá trị hạn mức tối đa nhận ứng trước
		public long rCVADVAMT;
		public long rCVAMT1;
		public long rCVAMT;                     // Tiền về thanh toán (T + 3)
		public double tOTALODAMT;
		public double dEPOFEEAMT;               // Phí lưu ký tạm tính
		public long cARECEIVING;				// Tiền bán chờ về
		public long mRAMT;                      // GIá trị ký quỹ
		public long tDODAMT;
		public long rCVR;
		public long dFODAMT;
		public long nONMRQTTYAMT;
		public double mRRATE;
		public long mRCRLIMITMAX;
		public long mRCRLIMIT;
		public long caAvailableAmt;
		public long pendingBuyAmt;
		public long ratRequiredAmt;
		public long rdtRequiredAmt;
		public long requiredDepositAmt;
		public long debtAmt;
		public long mRQTTYAMT;
		public long cASH_RECEIVING_T0;
		public long cASH_RECEIVING_T1;          // Tiền về T + 1
		public long cASH_RECEIVING_T2;          // Tiền về T + 2
		public long sMSFee;                     // Phí SMS
		public long pP0;                        // Tiền đầu ngày
		/**
		 * Kept apart from tOTALODAMT, which is a double, so the two may hold different values.
		 */
		public long tOTALODAMT2;                // GIá trị dư nợ gốc
		public long hOLDBALANCE;
		public long aVLLIMIT;                   // Hạn mức cho vay còn nhận
		public long tDBALANCE;
		public long bALANCE;
		public long sESECURED_AVL;
		public long sESECURED_BUY;
		public long aDVANCELINE;                // Tổng giá trị hạn mức tối đa nhận ứng trước
		public long dFQTTYAMT;
		public long t0AMT;
		public long tOTALSEAMT;
		public long rat;                        // Giá trị ký quỹ cần phải bổ sung khi call margin vượt event
		public long rdt;
		public long cIBALANCE2;
		public long iNTBALANCE;
		public long tRFBUYAMT;
		public long bANKAVLBAL;                 // Số dư ngân hàng có thể rút
		public long sECUREAMT;
		public long nETASSVAL;                  // Tài sản ròng
		public long cIBALANCE;
		public long sESECURED;
		public long qTTYAMT;
		public String bANKINQIRYDT;
		public long portfolioValue;

		/**
		 * Kept apart from nETASSVAL, which is a long, and totalAssetValue is kept apart from
		 * aCCOUNTVALUE.
		 */
		public double netAssetValue;
		public long totalAssetValue;
	}
}

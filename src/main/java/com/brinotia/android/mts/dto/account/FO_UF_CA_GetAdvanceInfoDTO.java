package com.brinotia.android.mts.dto.account;

/**
 * Advance summary; money fields mix long and double, so sums across them need a cast.
 */
public class FO_UF_CA_GetAdvanceInfoDTO {
    // Ngay ung tien ================
    public String tradeDate;
    // Cash dang ung ================
    public  double cashAmount;
    // Toi da co the ung van================
    public  long maximumAdvance;
    // Phi UT tinh tren so tiền nhập ================
    public double advanceFee;
    //Phi UT tính theo hạn mức ================
    public  long advanceFeeDynamic;
    // Tong phi ung tien ================
    public long advanceFeeDynamicTotal;

    // So tien ung tinh phi ================
    public  long cashAdvancedValueInput;
    // Tổng số tiền đã ứng ================
    public long cashAdvancedValueInputTotal;
    // So tien rut (nhan duoc theo lich)
    public long cashReceiveInput;
    // Tong so tien se nhan duoc
    public long cashReceiveInputTotal;

    
    public  String dueDate;
    // Phí ứng =========
    public double feeRate;
    // TienUngKhacHang
    public double grossAdvance;
    public  int numberOfday;

    // PhaiThuThue == Khau tru thue
    public double tax;
    // Tong phai thu
    public double netAdvance;
    // Đang chờ duyệt
    public double advancePending;
    // Đã được duyệt
    public double advanceFinished;



}

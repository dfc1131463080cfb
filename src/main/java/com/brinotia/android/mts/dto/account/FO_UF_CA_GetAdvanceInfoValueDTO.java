/*
 * Holds five long amounts: cashAdvancedValueInput and its total, cashReceiveInput and its total,
 * and advanceFeeDynamic. Each field is public and also has a plain getter and setter that read or
 * write it with no checks, so a direct field write and a setter call have the same effect. Being
 * long, values are whole numbers, and a negative number passed to a setter is stored as given.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_CA_GetAdvanceInfoValueDTO {

    // So tien muon ứng
    public long cashAdvancedValueInput;
    // Tổng số tiền đã ứng
    public long cashAdvancedValueInputTotal;
    // So tien rut (nhan duoc theo lich)
    public long cashReceiveInput;
    // Tong so tien se nhan duoc
    public long cashReceiveInputTotal;
    // Tong phi ung tien
    public  long advanceFeeDynamic;



    public long getCashAdvancedValueInput() {
        return cashAdvancedValueInput;
    }

    public void setCashAdvancedValueInput(long cashAdvancedValueInput) {
        this.cashAdvancedValueInput = cashAdvancedValueInput;
    }

    public long getCashReceiveInput() {
        return cashReceiveInput;
    }

    public void setCashReceiveInput(long cashReceiveInput) {
        this.cashReceiveInput = cashReceiveInput;
    }

    public long getCashReceiveInputTotal() {
        return cashReceiveInputTotal;
    }

    public void setCashReceiveInputTotal(long cashReceiveInputTotal) {
        this.cashReceiveInputTotal = cashReceiveInputTotal;
    }

    public long getCashAdvancedValueInputTotal() {
        return cashAdvancedValueInputTotal;
    }

    /**
     * No setter touches any other field, so a total is never recomputed when its input changes;
     * callers must set each total themselves.
     */
    public void setCashAdvancedValueInputTotal(long cashAdvancedValueInputTotal) {
        this.cashAdvancedValueInputTotal = cashAdvancedValueInputTotal;
    }

    public long getAdvanceFeeDynamic() {
        return advanceFeeDynamic;
    }

    public void setAdvanceFeeDynamic(long advanceFeeDynamic) {
        this.advanceFeeDynamic = advanceFeeDynamic;
    }


}

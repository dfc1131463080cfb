package com.brinotia.android.mts.dto.account;

/**
 * One matched sell deal; matchValue, sumComm and sumVAT are returned as given, not computed here.
 */
public class FO_UF_CA_SellOrderInfoDetailDTO {
    public String symbol;
    // Ngay ban
    public String dealDate;
    //Gio ban
    public  String dealTime;
    public  double dealPrice;
    public double dealVolume;
    // Khop gia tri
    public double matchValue;

    // Phi
    public double sumComm;
    //Thue
    public  double sumVAT;

}

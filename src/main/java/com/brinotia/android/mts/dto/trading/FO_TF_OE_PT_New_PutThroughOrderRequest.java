/*
 * Parameters for a new put-through order. It names both buyAccountNo and sellAccountNo, each with
 * a target customer id. Price and the volume, mortgageVolume and totalVolume quantities are longs.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, unlike FO_TF_OE_NewOrderRequest, so the Java runtime computes one
 * from the class shape, and any field change alters it.
 */
public class FO_TF_OE_PT_New_PutThroughOrderRequest extends RequestParam implements Serializable{
    public int putThroughType;
    public String buyAccountNo;
    public String sellAccountNo;
    public String symbol;
    public long mortgageVolume;
    public long price;
    public int cancelStatus;
    public String pinCode;
    public int orderStatus;
    public String homologous_CustomerId;
    public String buyTargetCustomerId;
    public String sellTargetCustomerId;
    public long volume;
    public int tradingType;
    public String tVLK_Doi_Ung;
    public String dai_Dien_San;
    public long totalVolume;
    public String side;
    public String desc;
}

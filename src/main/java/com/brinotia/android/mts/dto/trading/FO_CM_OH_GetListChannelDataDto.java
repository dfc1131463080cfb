/*
 * One channel entry. feeRatio is a boxed Double, so it may be null.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_CM_OH_GetListChannelDataDto {
    public String source;
    public Double feeRatio;
    public String serviceType;
    public String traderId;
    public String sourceName;
}

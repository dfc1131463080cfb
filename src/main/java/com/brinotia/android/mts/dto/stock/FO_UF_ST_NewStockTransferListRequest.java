/*
 * Request carrying a token and seven lists of transfer attributes, such as symbols, volumes and
 * receivers, with volumes held as Integer and every other list as strings.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_UF_ST_NewStockTransferListRequest extends RequestParam {
    public String token;

    public ArrayList<String> symbolList;
    public ArrayList<Integer> volumeList;
    public ArrayList<String> secTypeList;
    public ArrayList<String> receiverList;
    public ArrayList<String> accountNoList;
    public ArrayList<String> remarkList;
    public ArrayList<String> clientReqId;
}

/*
 * Response whose result field holds the list of technical-view records returned for a request.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_MI_GetTechnicalViewRespone extends ResponseData {

    public ArrayList< FO_UF_MI_GetTechnicalViewDTO> result;
}

/*
 * Response that carries the favourite lists as a result array.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_SQ_GetFavouriteResponse extends ResponseData {
    public ArrayList<TF_SQ_GetFavouriteResult> result;
}

/*
 * Response whose result is a list of market info snapshots.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_MI_MarketInfoRespone extends ResponseData {

	public ArrayList<TF_MI_MarketInfo> result;

}

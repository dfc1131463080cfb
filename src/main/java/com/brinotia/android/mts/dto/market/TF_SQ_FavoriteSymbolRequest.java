/*
 * Request for the symbols in a watch list or favorite, filtered by data type, market, sector and
 * favorite and ordered by a sort field and order type. toString prints the customer id and these
 * fields, one per line, for inspection.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

/**
 * Request to get list of symbols in WatchList or in Favorite
 */
public class TF_SQ_FavoriteSymbolRequest extends RequestParam {

	public String dataType;
	public int favoriteId;
	public String market;
	public int sectorId;
	public int favId;
	public String favName;
	public String fieldSort;
	public String orderByType;

	/**
	 * Leaves out favoriteId and sessionId, and the last line has no trailing newline.
	 */
	@Override
	public String toString() {
		String log = ">>> TF_SQ_FavoriteSymbolRequest\n";
		log += "customerId: " + customerId + "\n";
		log += "dataType: " + dataType + "\n";
		log += "market: " + market + "\n";
		log += "sectorId: " + sectorId + "\n";
		log += "favId: " + favId + "\n";
		log += "favName: " + favName + "\n";
		log += "fieldSort: " + fieldSort + "\n";
		log += "orderByType: " + orderByType;
		return log;
	}
}

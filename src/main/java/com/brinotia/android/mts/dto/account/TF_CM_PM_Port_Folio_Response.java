/*
 * Response extending ResponseData that holds portfolio rows. getListAsString reduces them to
 * distinct symbols and returns an empty list when result is null.
 */
package com.brinotia.android.mts.dto.account;

import android.text.TextUtils;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_CM_PM_Port_Folio_Response extends ResponseData {
	public ArrayList<TF_CM_PM_Total_Port_FolioDTO> result;
	public ArrayList<String> getListAsString(){
		ArrayList<String> lst = new ArrayList<>();
		if(result == null)
			return lst;
		for (TF_CM_PM_Total_Port_FolioDTO portFolioDTO : result) {
			if(!TextUtils.isEmpty(portFolioDTO.symbol)){
				// Skips empty symbols, symbols already listed and any symbol containing _WFT,
				// keeping first-seen order; for example, rows A, A_WFT, B, A give [A, B].
				if(!lst.contains(portFolioDTO.symbol) && !portFolioDTO.symbol.contains("_WFT"))
					lst.add(portFolioDTO.symbol);
			}
		}
		return  lst;

	}

}

package com.brinotia.android.mts.dto.account;

import android.text.TextUtils;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Total portfolio list with an isNext flag that marks further pages.
 */
public class TF_CM_PM_Total_Port_Folio_Response extends ResponseData {

	public int isNext;
    public ArrayList<TF_CM_PM_Total_Port_FolioDTO> result;

	/**
	 * Walks result; a null result gives an empty string.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		if(result == null)
			return sb.toString();

		for (TF_CM_PM_Total_Port_FolioDTO obj:result){
			sb.append(obj.toString()+"\n");
		}

		return sb.toString();
	}

	/**
	 * Joins symbols with commas and returns "" for a null result. A null symbol appends the text
	 * "null", and an empty first symbol produces no separator before the next one.
	 */
	public String getSymbolAsString(){
		if(result == null)
			return "";
		StringBuffer symbolBuffer = new StringBuffer();
		for (TF_CM_PM_Total_Port_FolioDTO obj:result){
				if(TextUtils.isEmpty(symbolBuffer)){
					symbolBuffer.append(obj.symbol);
				}else {
					symbolBuffer.append(",");
					symbolBuffer.append(obj.symbol);
				}
		}

		return symbolBuffer.toString();
	}

	/**
	 * Distinct non-empty symbols in first-seen order; unlike the other portfolio response, "_WFT"
	 * symbols are kept.
	 */
	public ArrayList<String> getListAsString(){
		ArrayList<String> lst = new ArrayList<>();
		if(result == null)
			return lst;
		for (TF_CM_PM_Total_Port_FolioDTO portFolioDTO : result) {
			if(!TextUtils.isEmpty(portFolioDTO.symbol)){
				if(!lst.contains(portFolioDTO.symbol))
				    lst.add(portFolioDTO.symbol);
			}
		}
		return  lst;
	}

	/**
	 * Builds a quoted list such as 'AAA', 'BBB'. The duplicate test searches the quoted symbol in the
	 * text built so far, and a trailing ", " left by a skipped last row is removed.
	 */
	public String getListAsStringForSort(){
		String lst = "";
		if(result == null)
			return lst;

		for (int i=0 ;i < result.size();i++) {
            TF_CM_PM_Total_Port_FolioDTO portFolioDTO = result.get(i);
			if(!TextUtils.isEmpty(portFolioDTO.symbol)){
				if(!lst.contains("'" + portFolioDTO.symbol + "'")) {
					lst += "'" + portFolioDTO.symbol + "'";
					if(i< (result.size()-1))
					    lst += ", ";
				}
			}
		}
		if(lst.endsWith(", "))
			lst = lst.substring(0, lst.length() - 2);
		return  lst;
	}


}

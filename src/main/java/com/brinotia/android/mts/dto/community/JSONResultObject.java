/*
 * Parses a paged server response into header fields (return code, paging counters, success flag)
 * and a Result array whose elements become models through the supplied JSONModelFactory. A failure
 * in one element is logged and that element is skipped, so the rest of the page is kept.
 */
package com.brinotia.android.mts.dto.community;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResultObject<T extends  JSONBaseObject> extends JSONBaseObject {


        public String retCode;
        public int isNext;
        public int pageSize;
        public int pageIndex;
        public int totalRows;
        public int totalPages;
        public boolean isSuccess;
        public ArrayList<T> result; 
        
        JSONModelFactory<T> factory;

    public JSONResultObject(JSONObject json, JSONModelFactory<T> factory) throws JSONException {
    	super(json);
    	this.factory = factory;
    	
        if(json.has("RetCode")) 
            this.retCode = json.getString("RetCode");
        else Log.w("MTSSignalR", "JSONResultObject warning: an item has no RetCode");
        
        // A missing IsNext is silent and set to 0 explicitly, while the other header keys log a
        // warning when absent.
        if(json.has("IsNext")) 
            this.isNext = json.getInt("IsNext");
        else {this.isNext = 0;}
        
        if(json.has("PageSize")) 
            this.pageSize = json.getInt("PageSize");
        else Log.w("MTSSignalR", "JSONResultObject warning: an item has no PageSize");
        
        if(json.has("PageIndex")) 
            this.pageIndex = json.getInt("PageIndex");
        else Log.w("MTSSignalR", "JSONResultObject warning: an item has no PageIndex");
        
        if(json.has("TotalRows")) 
            this.totalRows = json.getInt("TotalRows");
        else Log.w("MTSSignalR", "JSONResultObject warning: an item has no TotalRows");
        
        if(json.has("TotalPages")) 
            this.totalPages = json.getInt("TotalPages");
        else Log.w("MTSSignalR", "JSONResultObject warning: an item has no TotalPages");
        
        if(json.has("IsSuccess")) 
            this.isSuccess = json.getBoolean("IsSuccess");
        else Log.w("MTSSignalR", "JSONResultObject warning: an item has no IsSuccess");
        
        // result is never null; it stays empty when Result is missing, when factory is null, or
        // when every element fails.
        result = new ArrayList<T>();
        JSONArray jArr = null;
        // getJSONArray throws JSONException when Result is present but not an array, and that
        // stops the whole constructor.
        if(json.has("Result")) 
            jArr = json.getJSONArray("Result");
        
        if(jArr == null)
        	Log.w("MTSSignalR", "JSONObject has no Result");
        else{
        	if(factory == null){
        		Log.w("MTSSignalR", "JSONModelFactory is null");
        	}else{
        		// Items are inserted at the front, so the list ends up in reverse order
        		for(int i=0; i<jArr.length(); i++){
        			// getJSONObject is outside the try, so an element that is not an object throws
        			// out of the constructor instead of being skipped.
        			JSONObject cur = jArr.getJSONObject(i);
        			// Any exception from createModel is caught for that element alone, logged with
        			// the raw JSON, and the element is left out.
        			try{
	        			T chat = factory.createModel(cur);
	        			
	        	        // For example, Result [a, b, c] gives result [c, b, a], and each insert at
	        	        // index 0 shifts the items already in the list.
	        	        result.add(0, chat);
        			}catch(Exception e){
        				Log.e("MTSSignalR", "Could not parse JSONObject: " + cur.toString(), e);
        			}
        		}
        	}
        }
        
    }

    public String toString(){
    	StringBuilder sb = new StringBuilder();
    	sb.append("retCode = " + retCode + "\n");
    	sb.append("isNext = " + isNext + "\n");
    	sb.append("pageIndex = " + pageIndex + "\n");
    	sb.append("pageSize = " + pageSize + "\n");
    	sb.append("totalRows = " + totalRows + "\n");
    	sb.append("totalPages = " + totalPages + "\n");
    	sb.append("isSuccess = " + isSuccess + "\n");
    	
    	// Each item's own toString is appended after the header lines, so multi-line items appear
    	// in full.
    	for(JSONBaseObject item:result){
    		sb.append(item.toString()+ "\n");
    	}
    	
    	return sb.toString();
    }

}

/*
 * Parses one customer account from a contact-list JSON item and exposes it through the
 * JSONBaseObject id and display hooks, with toString doubling as a cached search key.
 */
package com.brinotia.android.mts.dto.community;

import android.text.TextUtils;
import android.util.Log;

import com.brinotia.android.mts.utils.MTSHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONAccount extends JSONBaseObject {

    private static final String TAG = "MTSSignalR";
    public String customerId;
    public String customerNo;
    public String customerName;
    public int status;
    // Cached text used for searching; built lazily in toString()
    public String searchString;
    
    public JSONAccount(){
    	
    }

    public JSONAccount(JSONObject json) throws JSONException {
    	super(json);
        // A missing key only logs a warning under the MTSSignalR tag and leaves the field null or
        // 0.
        if(json.has("CustomerId")) 
            this.customerId = json.getString("CustomerId");
        else Log.w(TAG, "GetContactList warning: an item has no CustomerId");
        
        if(json.has("CustomerNo")) 
            this.customerNo = json.getString("CustomerNo");
        else Log.w(TAG, "GetContactList warning: an item has no CustomerNo");
        
        if(json.has("CustomerName")) 
            this.customerName = json.getString("CustomerName");
        else Log.w(TAG, "GetContactList warning: an item has no CustomerName");
        
        if(json.has("Status")) 
            this.status = json.getInt("Status");
        else Log.w(TAG, "GetContactList warning: an item has no Status");

    }
    
    public String getStringId(){
    	return this.customerId;
    }
    
    public String getDisplayString(){
    	return this.customerName;
    }

    public String toString(){
    	// TextUtils.isEmpty treats null and "" alike, so the key is built on the first call and
    	// reused after that, and later changes to customerId or customerName do not show; with
    	// customerId C01 the key is "C01 " followed by the MTSHelper.stripAccents result for
    	// customerName.
    	if(TextUtils.isEmpty(searchString)){
    		searchString = customerId + " " + MTSHelper.stripAccents(customerName);
    	}
    	return searchString;
    }
    
    /**
     * Copies the four parsed fields through the empty constructor but not searchString, so the
     * copy builds its own key on its first toString call.
     */
    public JSONAccount clone(){
    	JSONAccount ret = new JSONAccount();
    	
    	ret.customerId = this.customerId;
    	ret.customerNo = this.customerNo;
    	ret.customerName = this.customerName;
    	ret.status = this.status;
    	
    	return ret;
    }
    
}

/*
 * Parses the reply to a sent chat message into a return code, an optional error text and a nested
 * message object read by JSONChatMessageInfo.
 */
package com.brinotia.android.mts.dto.community;

import com.brinotia.android.mts.utils.MTSHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JSendMessageResult extends JSONBaseObject {

	public String retCode;
	public String errorMsg;
	public JSONChatMessageInfo messageInfo;
	
	public JSendMessageResult(JSONObject json) throws JSONException{
		super(json);
		
		if(json.has("RetCode"))
			this.retCode = json.getString("RetCode");
		else
			MTSHelper.logForBugTracker("JSendMessageResult: an item has no RetCode");
		
		// ErrorMsg is optional, and when it is absent nothing is logged and errorMsg stays null.
		if(json.has("ErrorMsg"))
			this.errorMsg = json.getString("ErrorMsg");
		
		// A JSONException from parsing the nested object passes out of this constructor.
		if(json.has("MessageInfo"))
			this.messageInfo = new JSONChatMessageInfo(json.getJSONObject("MessageInfo"));
		else
			MTSHelper.logForBugTracker("JSendMessageResult: an item has no MessageInfo");
		
	}
	
	public String toString(){
		String s = "";
		
		s += "retCode = " + retCode + "\n";
		s += "errorMsg = " + errorMsg + "\n";
		// A null messageInfo prints as null; otherwise its multi-line toString is inlined.
		s += "messageInfo = " + messageInfo;
		
		return s;
	}
}

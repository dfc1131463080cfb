/*
 * Reads a chat-message notification JSON object into four public fields, checking each key on its
 * own, and renders the values as labelled lines for debugging.
 */
package com.brinotia.android.mts.dto.community;

import com.brinotia.android.mts.utils.MTSHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JChatMessageNotification extends JSONBaseObject {
	public int roomID;
	public String senderID;
	public String senderName;
	public int totalMessages;
	
    public JChatMessageNotification(JSONObject json) throws JSONException {
    	super(json);
        // An absent key leaves its field at the Java default (0 or null) and passes a message to
        // MTSHelper.logForBugTracker instead of failing, but a present value of the wrong type
        // still makes getInt or getString throw JSONException.
        if(json.has("RoomID")) 
            this.roomID = json.getInt("RoomID");
        else
            MTSHelper.logForBugTracker("JChatMessageNotification: an item has no RoomID");
        
        if(json.has("SenderID")) 
            this.senderID = json.getString("SenderID");
        else
            MTSHelper.logForBugTracker("JChatMessageNotification: an item has no SenderID");
        
        if(json.has("SenderName")) 
            this.senderName = json.getString("SenderName");
        else
            MTSHelper.logForBugTracker("JChatMessageNotification: an item has no SenderName");
        
        if(json.has("TotalMessages"))
            this.totalMessages = json.getInt("TotalMessages");
        else
            MTSHelper.logForBugTracker("JChatMessageNotification: an item has no TotalMessages");
        
    }

    /**
     * Builds one "name = value" line per field; for example, roomID 7 gives "roomID = 7", and a
     * null string field prints as null.
     */
    public String toString(){
    	String s = "";
    	s += "roomID = " + roomID + "\n";
    	s += "senderID = " + senderID + "\n";
    	s += "senderName = " + senderName + "\n";
    	s += "totalMessages = " + totalMessages;
    	
    	return s;
    }
}

/*
 * Parses one chat message from a JSON object, from a history list or nested in a send result, into
 * public fields, logging most missing keys, and prints them for debugging.
 */
package com.brinotia.android.mts.dto.community;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONChatMessageInfo extends JSONBaseObject {


	public int messageId;
        
        public String senderID;
        public String receiverID;
        public int roomId;
        public long timestamp;
        public String message;
        public String dateTime;
        public String senderName;
        
    public JSONChatMessageInfo() {
    	
    }

    
    public JSONChatMessageInfo(JSONObject json) throws JSONException {
    	super(json);
    	// A missing MessageID is silent and leaves messageId at 0, while the other keys log a
    	// warning when absent.
    	if(json.has("MessageID")) 
            this.messageId = json.getInt("MessageID");
        
        // Warning texts use the names UserFromId, UserToId and RoomId, so search the logs by those
        // names to find a missing SenderID, ReceiverID or RoomID.
        if(json.has("SenderID")) 
            this.senderID = json.getString("SenderID");
        else
        	Log.w("MTSSignalR", "getChatHistory warning: an item has no UserFromId");
        if(json.has("ReceiverID")) 
            this.receiverID = json.getString("ReceiverID");
        else Log.w("MTSSignalR", "getChatHistory warning: an item has no UserToId");
        
        if(json.has("RoomID")) 
            this.roomId = json.getInt("RoomID");
        else Log.w("MTSSignalR", "getChatHistory warning: an item has no RoomId");
        
        // Timestamp is read with getLong, so a value beyond the int range is kept whole.
        if(json.has("Timestamp")) 
            this.timestamp = json.getLong("Timestamp");
        else Log.w("MTSSignalR", "getChatHistory warning: an item has no Timestamp");
        
        if(json.has("Message")) 
            this.message = json.getString("Message");
        else Log.w("MTSSignalR", "getChatHistory warning: an item has no Message");
        
        if(json.has("DateTime")) 
            this.dateTime = json.getString("DateTime");
        else Log.w("MTSSignalR", "getChatHistory warning: an item has no DateTime");

        // A missing SenderName becomes an empty string rather than null.
        if(json.has("SenderName")) 
            this.senderName = json.getString("SenderName");
        else  { this.senderName = "";}
    }
    
    /**
     * Prints senderID and receiverID under the labels userFromId and userToId, and leaves
     * senderName out.
     */
    public String toString(){
    	String s = "";
    	s += "messageId = " + messageId + "\n";
    	s += "userFromId = " + senderID + "\n";
    	s += "userToId = " + receiverID + "\n";
    	s += "roomId = " + roomId + "\n";
    	s += "timestamp = " + timestamp + "\n";
    	s += "message = " + message + "\n";
    	s += "dateTime = " + dateTime;
    	
    	return s;
    }
}

/*
 * Parses one chat room entry from a room-list JSON item, exposing roomID and roomName through the
 * JSONBaseObject id and display hooks, and prints the fields for debugging.
 */
package com.brinotia.android.mts.dto.community;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// Represent a chat room instance.
/// </summary>
public class JSONChatRoom extends JSONBaseObject {
    
	public String customerID;
    public int roomID;
    public String roomName;
    public boolean isOwner;
    public String authorID;
    public int totalUsers;
    public int totalOnline;
    
    public JSONChatRoom(JSONObject json) throws JSONException {
    	super(json);
    	
        // Every key is optional, and a missing one logs a warning and leaves null, 0 or false; a
        // present value of the wrong type makes the getter throw JSONException out of the
        // constructor.
        if(json.has("CustomerID")) 
            this.customerID = json.getString("CustomerID");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no CustomerID");
        
        if(json.has("RoomID")) 
            this.roomID = json.getInt("RoomID");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no RoomID");
        
        if(json.has("RoomName")) 
            this.roomName = json.getString("RoomName");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no RoomName");
        
        // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case, and
        // throws for any other value.
        if(json.has("IsOwner")) 
            this.isOwner = json.getBoolean("IsOwner");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no IsOwner");
        
        if(json.has("AuthorID")) 
            this.authorID = json.getString("AuthorID");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no AuthorID");
        
        if(json.has("TotalUsers")) 
            this.totalUsers = json.getInt("TotalUsers");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no TotalUsers");
        
        if(json.has("TotalOnline")) 
            this.totalOnline = json.getInt("TotalOnline");
        else Log.w("MTSSignalR", "getRoomsList warning: an item has no TotalOnline");
        
    }

    /**
     * Replaces the base default of -1 with the parsed roomID, which is 0 when RoomID was missing;
     * getStringId is not overridden, so it keeps returning null.
     */
    public int getIntId(){
    	return this.roomID;
    }
    
    public String getDisplayString(){
    	return this.roomName;
    }
    
    /**
     * Lists the parsed fields one per line, leaving out authorID.
     */
    public String toString(){
    	String s = "";
    	s += "customerID = " + customerID + "\n";
    	s += "roomID = " + roomID + "\n";
    	s += "roomName = " + roomName + "\n";
    	s += "isOwner = " + isOwner + "\n";
    	s += "totalUsers = " + totalUsers + "\n";
    	s += "totalOnline = " + totalOnline;
    	
    	return s;
    }

}

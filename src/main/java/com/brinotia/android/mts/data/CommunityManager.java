/*
 * Keeps the chat feature's state in memory: accounts, rooms, the current chat target, members per
 * room ID and message lists per chat target. Accounts are loaded by updateAccounts, which also
 * picks the owner matching the logged-in user name, or replaced by setAccountList; rooms come from
 * setRoomList and are then edited in place. chatKey can be a JSONAccount or a JSONChatRoom, and
 * several methods cast it to JSONChatRoom, so it must point at a room before they run. One shared
 * instance is handed out by getInstance.
 */
package com.brinotia.android.mts.data;

import android.text.TextUtils;

import com.brinotia.android.mts.dto.community.JChatMessageNotification;
import com.brinotia.android.mts.dto.community.JSONAccount;
import com.brinotia.android.mts.dto.community.JSONBaseObject;
import com.brinotia.android.mts.dto.community.JSONChatMessageInfo;
import com.brinotia.android.mts.dto.community.JSONChatRoom;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityManager {
    private static CommunityManager instance;
    /**
     * The conversation now open; removeOfflineEntry checks it with instanceof, while
     * getContactsInRoom, addContactsToRoom and renameRoom cast it straight to JSONChatRoom.
     */
    private JSONBaseObject chatKey;

    private ArrayList<JChatMessageNotification> offlineNotification;
    private ArrayList<JSONAccount> accountList;
    private ArrayList<JSONChatRoom> roomList;
    private JSONAccount owner;

    /**
     * Members per room ID; a key with an empty list still counts as present for checkRoomContacts.
     */
    private HashMap<Integer, ArrayList<JSONAccount>> contacts;
    /**
     * Messages per chat target, matched through JSONBaseObject's equals and hashCode.
     */
    private HashMap<JSONBaseObject, ArrayList<JSONChatMessageInfo>> messages;

    public static CommunityManager getInstance() {
        if (instance != null) return instance;
        instance = new CommunityManager();

        return instance;
    }

    /**
     * Linear search by customerId; on a miss it logs to the bug tracker and returns false without
     * touching chatKey. accountList must already exist, as the loop reads the field directly.
     */
    public boolean setChatKeyFromUserId(String customerId) {
        for (JSONAccount acc : accountList) {
            if (acc.customerId.equals(customerId)) {
                setChatKey(acc);
                return true;
            }
        }
        MTSHelper.logForBugTracker(
                "CommunityManager >> setChatKeyFromUserId failed with " + customerId);
        return false;
    }

    public void setChatKey(JSONBaseObject obj) {
        chatKey = obj;
    }

    public JSONBaseObject getChatKey() {
        return chatKey;
    }

    public JSONAccount getOwner() {
        return owner;
    }

    /**
     * Keeps the same list object, clears it, then copies references from list; null or empty input
     * leaves it empty, and later changes to the caller's list do not reach it.
     */
    public void setAccountList(ArrayList<JSONAccount> list) {
        if (accountList == null) accountList = new ArrayList<>();
        if (accountList.size() != 0) accountList.clear();
        if (list == null || list.size() == 0) return;
        accountList.addAll(list);
    }

    public ArrayList<JSONAccount> getAccountList() {
        if (accountList == null) accountList = new ArrayList<>();
        // Returns a copy, so adding or removing entries on the result leaves the stored list
        // alone, though the JSONAccount objects are shared.
        return new ArrayList<>(accountList);
    }

    public JSONAccount getAccount(String customerId) {
        // Called only so that accountList is non-null before the loop; the returned copy is
        // discarded.
        getAccountList();
        for (JSONAccount acc : accountList) {
            if (acc.customerId.equals(customerId)) return acc;
        }
        return null;
    }

    /**
     * Builds a fresh roomList with one JSONChatRoom per array element, so [] gives an empty list.
     * If the text is not a JSON array, the exception propagates and the previous list stays.
     */
    public void setRoomList(String response) throws Exception {
        JSONArray arr = new JSONArray(response);
        roomList = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            JSONChatRoom room = new JSONChatRoom(o);
            roomList.add(room);
        }
    }

    public ArrayList<JSONChatRoom> getRoomList() {
        if (roomList == null) roomList = new ArrayList<>();

        return new ArrayList<>(roomList);
    }

    public Set<Integer> getKeySet() {
        if (contacts == null) contacts = new HashMap<>();
        return contacts.keySet();
    }


    /**
     * Returns null when no chat is open; otherwise chatKey must be a JSONChatRoom for the cast.
     */
    public ArrayList<JSONAccount> getContactsInRoom() {
        if (chatKey == null) return null;
        return getContactsInRoom(((JSONChatRoom) chatKey).roomID);
    }

    /**
     * null means the room has no entry, which callers can tell apart from an empty member list.
     */
    public ArrayList<JSONAccount> getContactsInRoom(int roomId) {
        if (contacts == null || !contacts.containsKey(roomId)) return null;
        return contacts.get(roomId);
    }

    /**
     * Appends to the current room's members when it has an entry; otherwise stores the caller's
     * list itself, so later appends here also change that list.
     */
    public void addContactsToRoom(ArrayList<JSONAccount> list) {
        if (contacts == null) contacts = new HashMap<>();
        int roomId = ((JSONChatRoom) chatKey).roomID;
        if (contacts.containsKey(roomId)) {
            contacts.get(roomId).addAll(list);
        } else {
            contacts.put(roomId, list);
        }
    }

    public void addContactsToRoom(int roomId, ArrayList<JSONAccount> list) {
        if (contacts == null) contacts = new HashMap<>();
        if (contacts.containsKey(roomId)) contacts.remove(roomId);
        contacts.put(roomId, list);
    }

    public void removeRoomContacts(int roomId) {
        if (contacts == null) return;
        if (contacts.containsKey(roomId)) contacts.remove(roomId);
    }

    public void addMessage(JSONChatMessageInfo message) {
        addMessage(chatKey, message);
    }

    public void addRoomMessage(int roomId, JSONChatMessageInfo message) {
        // If no room has this ID, findRoom returns null and the message is filed under a null key,
        // which HashMap allows.
        JSONChatRoom r = findRoom(roomId);
        addMessage(r, message);
    }

    public void addMessage(JSONBaseObject chatAuthor, JSONChatMessageInfo message) {
        if (messages == null) messages = new HashMap<>();
        if (messages.containsKey(chatAuthor)) {
            messages.get(chatAuthor)
                    .add(message);
        } else {
            ArrayList<JSONChatMessageInfo> list = new ArrayList<>();
            list.add(message);
            messages.put(chatAuthor, list);
        }
    }

    public ArrayList<JSONChatMessageInfo> getRoomMessage(int roomId) {
        JSONChatRoom r = findRoom(roomId);
        return getMessages(r);
    }

    public ArrayList<JSONChatMessageInfo> getMessages(JSONBaseObject chatAuthor) {
        if (messages == null || !messages.containsKey(chatAuthor)) return null;
        // Returns the stored list itself, not a copy, so changes to it alter what later callers
        // see.
        return messages.get(chatAuthor);
    }

    public JSONChatRoom findRoom(int roomId) {
        for (JSONChatRoom r : roomList) {
            if (r.roomID == roomId) return r;
        }
        return null;
    }

    public JSONAccount findUser(String customerId) {
        for (JSONAccount a : accountList) {
            if (a.customerId.equals(customerId)) return a;
        }
        return null;
    }

    public JSONChatRoom getRoomAt(int position) {
        if (roomList == null || roomList.size() <= position) return null;
        return roomList.get(position);
    }

    public boolean checkRoomContactsAt(int position) {
        JSONChatRoom r = roomList.get(position);
        return checkRoomContacts(r.roomID);
    }

    public boolean checkRoomContacts(int roomId) {
        if (contacts == null) contacts = new HashMap<>();
        return contacts.containsKey(roomId);
    }

    public void updateRoom(int roomId, String roomName) {
        JSONChatRoom room = findRoom(roomId);
        room.roomName = roomName;
    }

    public void deleteRoom(int roomId) {
        // Walks backwards so a removal never shifts an index still to be visited; every room with
        // the ID goes, so IDs 3, 5, 3 become 5 after deleting 3.
        for (int i = roomList.size() - 1; i >= 0; i--) {
            JSONChatRoom r = roomList.get(i);
            if (r.roomID == roomId) roomList.remove(i);
        }
    }

    public void addRoom(JSONChatRoom room) {
        roomList.add(room);
    }

    public void removeUserFromRoom(int roomId, String customerId) {
        if (!contacts.containsKey(roomId)) return;
        ArrayList<JSONAccount> arr = contacts.get(roomId);
        // Scans from the end and removes only the last member with that customerId; contacts must
        // already exist.
        for (int i = arr.size() - 1; i >= 0; i--) {
            if (arr.get(i)
                    .customerId
                    .equals(customerId)) {
                arr.remove(i);
                break;
            }
        }
    }

    public void addUserToRoom(int roomId, ArrayList<JSONAccount> added) {
        if (!contacts.containsKey(roomId)) return;
        ArrayList<JSONAccount> arr = contacts.get(roomId);
        for (JSONAccount account : added) {
            arr.add(account);
        }
    }

    public void changeUserStatus(int roomId, String customerId, boolean status) {
        if (contacts == null) contacts = new HashMap<>();
        // A negative roomId targets the global account list instead of a room; only the first
        // matching account changes, to 1 for true or 0 for false.
        if (roomId < 0) {
            if (accountList == null) return;
            for (JSONAccount acc : accountList) {
                if (acc.customerId.equals(customerId)) {
                    acc.status = status ? 1 : 0;
                    return;
                }
            }
            return;
        }

        if (!contacts.containsKey(roomId)) return;
        for (JSONAccount acc : contacts.get(roomId)) {
            if (!acc.customerId.equals(customerId)) continue;
            acc.status = status ? 1 : 0;
            break;
        }
    }

    private HashMap<JSONBaseObject, ArrayList<JSONChatMessageInfo>> getMessages() {
        if (messages == null) messages = new HashMap<>();
        return messages;
    }

    public void insertMessages(ArrayList<JSONChatMessageInfo> messages) {
        HashMap<JSONBaseObject, ArrayList<JSONChatMessageInfo>> result = getMessages();
        // Replaces the whole message list for the current chatKey with the given list object.
        if (result.containsKey(chatKey)) result.remove(chatKey);
        result.put(chatKey, messages);
    }

    public boolean checkMessage(JSONBaseObject chatAuthor) {
        if (messages == null) messages = new HashMap<>();
        return messages.containsKey(chatAuthor) && messages.get(chatAuthor)
                                                           .size() > 0;
    }

    /**
     * Updates both chatKey and the matching roomList entry because they can be different objects
     * with the same ID; chatKey must be a JSONChatRoom.
     */
    public void renameRoom(int roomId, String newName) {
        JSONChatRoom chatRoom = (JSONChatRoom) chatKey;
        if (chatRoom.roomID == roomId) chatRoom.roomName = newName;
        JSONChatRoom r = findRoom(roomId);
        if (r != null) r.roomName = newName;
    }

    /**
     * Rebuilds accountList, skipping entries whose customerId is empty or the text null; owner
     * keeps its old value when no entry matches. A JSONException is printed and swallowed:
     * unparsable text keeps the old list, a failure partway keeps the accounts added so far.
     */
    public void updateAccounts(String newAccount) {
        try {
            JSONArray arr = new JSONArray(newAccount);
            accountList = new ArrayList<>();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                JSONAccount acc = new JSONAccount(o);
                if (TextUtils.isEmpty(acc.customerId) || acc.customerId.equals("null"))
                    continue;
                if (AccountManager.getInstance().getLoggedUserName().equals(acc.customerId)) {
                    owner = acc;
                }
                accountList.add(acc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOfflineNotification(ArrayList<JChatMessageNotification> lst) {
        offlineNotification = lst;
    }

    public ArrayList<JChatMessageNotification> getOfflineNotification() {
        return offlineNotification;
    }

    public boolean removeOfflineEntry() {
        // Only a direct chat with an account can clear a notification; a room chatKey returns
        // false.
        if (chatKey instanceof JSONAccount) {
            JSONAccount acc = (JSONAccount) chatKey;
            return removeOfflineEntry(acc.getStringId());
        }
        return false;
    }

    public boolean removeOfflineEntry(String cusomerId) {
        // Removes the first notification whose senderID matches and reports whether one was found;
        // offlineNotification must have been set.
        for (int i = 0; i < offlineNotification.size(); i++) {
            JChatMessageNotification n = offlineNotification.get(i);
            if (n.senderID.equals(cusomerId)) {
                offlineNotification.remove(i);
                return true;
            }
        }
        return false;
    }
}

/*
 * Room figures for one stock symbol: maximum, current and used room, listed volume, used credit
 * line and query time, with quantities as longs.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_QRY_GetRoomMarginDTO {
    public String stockSymbol;
    public long maximumRoomInEstablishment;
    public long maximumRoom;
    public String queryTime;
    public long currentRoom;
    public long usedRoom;
    public long usedCreaditLineDF;
    public long currentRoomOfOutstandingStock;
    public long listedVolume;
}

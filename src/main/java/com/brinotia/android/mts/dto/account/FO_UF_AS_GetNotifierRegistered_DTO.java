/*
 * Holds one registered notifier of an account: buy, sell, price, index and volume limits, a
 * notifyAction and an effective date range. It can be passed between Android components as a
 * Parcel or through Java serialization. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.brinotia.android.mts.dto.account;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FO_UF_AS_GetNotifierRegistered_DTO implements Parcelable,Serializable{
	/**
	 * A fixed version id lets Java serialization read instances written by builds with a
	 * compatible class shape; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public long id;
	public String customerId;
	public String accountNo;
	public String symbol;
	public long maxBuyPrice;
	public long minSellPrice;
	public long maxPrice;
	public long minPrice;
	public long maxIndex;
	public long minIndex;
	public String market;
	public long maxVolume;
	public String notifyAction;
	public long getNotifyAction;
	public String effectiveFromDateTime;
	public String effectiveToDateTime;
	public String effectiveFromDate;
	public String effectiveToDate;
	
	
	/**
	 * Leaves every field at its default, 0 for each long and null for each String.
	 */
	public FO_UF_AS_GetNotifierRegistered_DTO(){
		
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A Parcel holds no field
	 * names, so adding, removing or moving a field on only one side shifts every later value into
	 * the wrong field.
	 */
	protected FO_UF_AS_GetNotifierRegistered_DTO(Parcel in) {
		id = in.readLong();
		customerId = in.readString();
		accountNo = in.readString();
		symbol = in.readString();
		maxBuyPrice = in.readLong();
		minSellPrice = in.readLong();
		maxPrice = in.readLong();
		minPrice = in.readLong();
		maxIndex = in.readLong();
		minIndex = in.readLong();
		market = in.readString();
		maxVolume = in.readLong();
		notifyAction = in.readString();
		getNotifyAction = in.readLong();
		effectiveFromDateTime = in.readString();
		effectiveToDateTime = in.readString();
		effectiveFromDate = in.readString();
		effectiveToDate = in.readString();
	}

	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes each long with writeLong and each String with writeString, which also takes null. Any
	 * new field must be written here and read in the Parcel constructor at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(customerId);
		dest.writeString(accountNo);
		dest.writeString(symbol);
		dest.writeLong(maxBuyPrice);
		dest.writeLong(minSellPrice);
		dest.writeLong(maxPrice);
		dest.writeLong(minPrice);
		dest.writeLong(maxIndex);
		dest.writeLong(minIndex);
		dest.writeString(market);
		dest.writeLong(maxVolume);
		dest.writeString(notifyAction);
		dest.writeLong(getNotifyAction);
		dest.writeString(effectiveFromDateTime);
		dest.writeString(effectiveToDateTime);
		dest.writeString(effectiveFromDate);
		dest.writeString(effectiveToDate);
	}
	/**
	 * Android needs a public static CREATOR on a Parcelable to rebuild instances; createFromParcel
	 * hands the Parcel to the protected constructor, and newArray only allocates an array of
	 * nulls.
	 */
	public static final Creator<FO_UF_AS_GetNotifierRegistered_DTO> CREATOR = new Creator<FO_UF_AS_GetNotifierRegistered_DTO>() {
		@Override
		public FO_UF_AS_GetNotifierRegistered_DTO createFromParcel(Parcel in) {
			return new FO_UF_AS_GetNotifierRegistered_DTO(in);
		}

		@Override
		public FO_UF_AS_GetNotifierRegistered_DTO[] newArray(int size) {
			return new FO_UF_AS_GetNotifierRegistered_DTO[size];
		}
	};



}

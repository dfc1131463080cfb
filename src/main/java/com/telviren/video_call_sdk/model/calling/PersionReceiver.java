package com.telviren.video_call_sdk.model.calling;

import java.util.List;
import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The person an outgoing call goes to: name, phone, devices and destination caller id.
 */
public class PersionReceiver implements Serializable {
    /**
     * Serializable so it can be passed in intent extras. Every field is null when its key is
     * absent.
     */
    @SerializedName("receiverName")
    @Expose
    private String receiverName;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Device ids of the receiver as a JSON array, not a single string.
     */
    @SerializedName("deviceIdReceiver")
    @Expose
    private List<String> deviceIdReceiver;
    @SerializedName("callerIdDest")
    @Expose
    private String callerIdDest;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getDeviceIdReceiver() {
        return deviceIdReceiver;
    }

    public void setDeviceIdReceiver(List<String> deviceIdReceiver) {
        this.deviceIdReceiver = deviceIdReceiver;
    }

    public String getCallerIdDest() {
        return callerIdDest;
    }

    public void setCallerIdDest(String callerIdDest) {
        this.callerIdDest = callerIdDest;
    }

}

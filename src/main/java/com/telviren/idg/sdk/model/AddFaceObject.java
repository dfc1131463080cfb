/*
 * Gson-mapped reply that carries a nested CustomerInformation under customer_information, plus msg
 * and result strings; the getters and setters only read and write the public fields.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddFaceObject {
    /**
     * Gson builds this nested object from the customer_information key, and it stays null when the
     * key is absent or JSON null.
     */
    @SerializedName("customer_information")
    @Expose
    public CustomerInformation customerInformation;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("result")
    @Expose
    public String result;

    public CustomerInformation getCustomerInformation() {
        return customerInformation;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public void setCustomerInformation(CustomerInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

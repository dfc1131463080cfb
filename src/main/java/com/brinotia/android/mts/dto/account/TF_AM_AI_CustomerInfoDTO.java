/*
 * Flat holder for one customer profile: identity, contact and address data, limits, agent and
 * broker fields, bank account details, points, commission, and password and PIN modification
 * dates. Most values are strings, with a few ints and doubles, and getCustomerName gives a decoded
 * form of the stored name.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.utils.Utils;

public class TF_AM_AI_CustomerInfoDTO {

    public String customerID ;
    public int    authType   ;
    public String cellPhone  ;
    public String userName    ;
    public String orderSMS ;
    public String tradeonline ;
    public String sellLimit ;
    public String buyLimit ;
    public String groupId   ;
    public String customerNo;
    public String customerName;
    public String paymentType;
    public String customerGroup;
    public String autotrf ;
    public String userID  ;
    public String sex  ;
    public String email   ;
    public String address ;
    public int isActived;
    public double isAgent;
    public String mktName;
    public String mktID    ;
    public String bankAcctNo;
    public String bankName ;
    public String branchName;
    public String branchCode;
    /**
     * This is the only field with an initializer, so cardIssue is an empty string rather than null
     * before anything is assigned, unlike the other string fields.
     */
    public String cardIssue="";
    public String cardID;
    public String phone   ;
    public String appCreditLine  ;
    public int    agentType ;
    public String agentId;
    public String agentName;
    public String isReset    ;
    public String tradetelephone;
    public String nationality;
    public String occupation;
    public String birthday  ;
    public String contactEmail;
    public String placeIssue ;
    public String contactPhone;
    public String taxCode ;
    public double totalPoint;
    public String pcFlag;
    public double commission;
    public double mrcrlimitmax;
    public String alternateAcct;
    public String modifiedDatePassword     ;
    public String modifiedDatePin ;
    public String tokenID;

    /**
     * Passes the raw name through Utils.decodeHTML on every call, so the field keeps the text
     * exactly as received, and callers that read customerName directly get the undecoded form.
     */
    public String getCustomerName(){
        return  Utils.decodeHTML(customerName);
    }
}

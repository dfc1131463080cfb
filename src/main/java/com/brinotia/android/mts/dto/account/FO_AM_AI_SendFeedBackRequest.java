package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Feedback request: customer name, email, phone, title, content and channel strings, sent with the
 * RequestParam fields.
 */
public class FO_AM_AI_SendFeedBackRequest extends RequestParam {
    public String customerName;
    public String email;
    public String phone;
    public String title;
    public String content;
    public String iChannel;

}

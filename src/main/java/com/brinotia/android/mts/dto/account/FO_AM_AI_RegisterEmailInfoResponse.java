package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response that adds nothing to the shared response base.
 */
public class FO_AM_AI_RegisterEmailInfoResponse extends ResponseData {

}

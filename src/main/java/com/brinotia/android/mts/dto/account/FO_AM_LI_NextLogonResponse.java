/*
 * Response type that adds no fields beyond those inherited from ResponseData.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_AM_LI_NextLogonResponse extends ResponseData {
}

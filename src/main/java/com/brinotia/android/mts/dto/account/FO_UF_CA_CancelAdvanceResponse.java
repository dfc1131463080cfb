/*
 * Response type adding no fields to ResponseData; only its base fields apply.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_CA_CancelAdvanceResponse extends ResponseData {

}

/*
 * Response whose result is one FO_AM_CAI_UpdateInforAccountDTO from the cc subpackage, null when
 * absent.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CAI_UpdateInforAccountDTO;

public class FO_UF_CA_UpdateAccountResponse extends ResponseData {
    public FO_AM_CAI_UpdateInforAccountDTO result;
}

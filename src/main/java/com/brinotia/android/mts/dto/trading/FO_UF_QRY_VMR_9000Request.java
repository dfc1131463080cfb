/*
 * Asks for margin detail rows for one account number.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_QRY_VMR_9000Request extends RequestParam {

    public String accountNo;
}

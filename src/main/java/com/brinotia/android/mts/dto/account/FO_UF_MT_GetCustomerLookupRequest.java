/*
 * Lookup query by full name and identity, both strings.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MT_GetCustomerLookupRequest extends RequestParam {
  public  String fullName;
  public  String identity;
}

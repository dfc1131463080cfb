/*
 * Base for response DTOs, extending APIResponse and giving every subclass the SUCCESS constant.
 */
package com.brinotia.android.mts.dto;

import com.brinotia.android.mts.APIResponse;

public class ResponseData extends APIResponse {
    public static final String SUCCESS = "SUCCESS";
}

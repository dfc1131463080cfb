/*
 * Callback contract for API calls: onSuccess receives the typed response DTO, and onFailed
 * receives the error.
 */
package com.brinotia.android.mts;

import com.brinotia.android.mts.dto.ResponseData;

public interface APICallBack<T extends ResponseData> {
    public void onSuccess(T resultDTO);

    public void onFailed(Throwable e);
}

/*
 * Base for API clients: its getters turn the shared Retrofit client from RestApiService into typed
 * endpoint proxies, setRequestParamDefault fills the session and customer fields of a RequestParam
 * from AccountManager, and two handlers pass a Retrofit Response on to an APICallBack.
 * processResponse only splits HTTP success from failure, while processSuccessful reads the body's
 * return code to decide between a forced logout and normal delivery, then hides the waiting
 * indicator.
 */
package com.brinotia.android.mts.webservices;

import android.content.res.Resources;
import android.text.TextUtils;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AM_LogonResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.webservices.api.FO_AD_API;
import com.brinotia.android.mts.webservices.api.FO_AM_API;
import com.brinotia.android.mts.webservices.api.FO_CM_API;
import com.brinotia.android.mts.webservices.api.FO_TF_API;
import com.brinotia.android.mts.webservices.api.FO_UF_API;

import java.io.IOException;

import retrofit2.Response;

public class BaseApiClient {
    /**
     * Each getter makes a new proxy from the same Retrofit instance, so every proxy shares its
     * base URL, cookies and timeouts.
     */
    protected FO_AM_API getFoAmApi(){
        return RestApiService.getInstance().getClient().create(FO_AM_API.class);
    }

    protected FO_AD_API getFoAdApi(){
        return RestApiService.getInstance().getClient().create(FO_AD_API.class);
    }
    protected FO_UF_API getFoUfApi(){
        return RestApiService.getInstance().getClient().create(FO_UF_API.class);
    }
    protected  FO_CM_API getFoCmApi(){
        return RestApiService.getInstance().getClient().create(FO_CM_API.class);
    }
    protected  FO_TF_API getFoTfApi(){
        return RestApiService.getInstance().getClient().create(FO_TF_API.class);
    }
    /**
     * Default session and customer
     */
    protected void setRequestParamDefault(RequestParam requestParam) {
        String sessionId = AccountManager.getInstance().getSessionId();
        // An absent session becomes an empty string rather than null, while customerId below is
        // left as it was when no user is logged in.
        requestParam.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        String cusId = AccountManager.getInstance().getLoggedUserName();
        if (!TextUtils.isEmpty(cusId)) {
            requestParam.customerId = cusId;
        }
    }

    protected <T extends ResponseData> void processResponse(Response<T> response, APICallBack<T> apiCallBack) {
        // isSuccessful means a 2xx status; the body passed on may still be null.
        if (response.isSuccessful()) {

            apiCallBack.onSuccess(response.body());
        } else {

            try {
                // When the error body is null, neither callback runs.
                if (response.errorBody() != null) {
                    // The raw error body text becomes the exception message.
                    apiCallBack.onFailed(new Exception(response.errorBody().string()));
                }
            } catch (IOException e) {
                e.printStackTrace();
                apiCallBack.onFailed(e);
            }
        }
    }

    protected <T extends ResponseData> void processSuccessful(Response<T> response, APICallBack apiCallBack) {
        T data = response.body();
        // A logon reply is excluded, so a force-logout code in it goes to the caller as a normal
        // result instead of logging out.
        if (data != null && data.hasForceLogoutRetCode() && !(data instanceof FO_AM_LogonResponse)) {
            try {
                // Parsing and re-formatting normalises the code, for example "007" becomes "7"
                // before the message lookup; a non-numeric code only prints the stack trace and no
                // callback runs.
                int retvalue = Integer.parseInt(data.retCode);

                String msg = MTSHelper.getErrorStringByCode(""+retvalue);
                MTSHelper.forceLogout(msg, true);
            }
            catch (NumberFormatException ex){
                ex.printStackTrace();
            } catch (Resources.NotFoundException ex) {
                // With no message resource for the code, the data is delivered as a success
                // instead of forcing logout.
                apiCallBack.onSuccess(data);
            }

        }else {
            apiCallBack.onSuccess(data);
            // The update time is recorded only on this normal path.
            MTSHelper.lastUpdateTime = System.currentTimeMillis();
        }
        // Runs on every path, including the forced logout.
        MTSHelper.hideWaitingStatus();
    }

}

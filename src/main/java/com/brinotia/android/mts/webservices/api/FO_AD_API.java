/*
 * Retrofit endpoint definitions for configuration calls such as holidays, working days, fee ratios
 * and price steps. Each method posts its request object, serialized by the Gson converter, to a
 * path relative to the base URL set in RestApiService, and returns a Call that the caller runs and
 * typically hands to BaseApiClient's response handlers.
 */
package com.brinotia.android.mts.webservices.api;

import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationResponse;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayResponse;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationRequest;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetPriceStepRangeResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FO_AD_API {

    @POST("FO_AD_SC_GetAllConfiguration")
    Call<FO_AD_SC_GetAllConfigurationResponse> getAllConfiguration(@Body FO_AD_SC_GetAllConfigurationRequest param);

    /**
     * This overload and the next post to the same endpoint; Gson serializes whichever body type is
     * passed, so the JSON sent depends on the overload chosen.
     */
    @POST("FO_AD_SC_GetConfiguration4AppPreLogon")
    Call<FO_AD_SC_GetAllConfigurationResponse> getConfiguration4AppPreLogon(@Body RequestParam param);

    @POST("FO_AD_SC_GetConfiguration4AppPreLogon")
    Call<FO_AD_SC_GetAllConfigurationResponse> getConfiguration4AppPreLogon(@Body FO_AD_SC_GetAllConfigurationRequest param);

    @POST("FO_AD_SC_GetConfigurationHoliday")
    Call<FO_AD_SC_GetConfigurationHolidayResponse> getConfigurationHoliday(@Body FO_AD_SC_GetConfigurationHolidayRequest param);

    @POST("FO_AD_SC_GetConfigurationWorking")
    Call<FO_AD_SC_GetConfigurationWorkingResponse> getConfigurationWorking(@Body FO_AD_SC_GetConfigurationWorkingRequest param);

    /**
     * Declared with the trading request and response types, unlike the account types used by the
     * calls above.
     */
    @POST("FO_AD_SC_GetFeeRatioConfiguration")
    Call<FO_AD_SC_GetFeeRatioConfigurationResponse> getFeeRatioConfiguration(@Body FO_AD_SC_GetFeeRatioConfigurationRequest param);

    /**
     * Unlike the other methods, this one takes the endpoint's own name, and its request type is
     * named PriceStepRequest rather than after the endpoint.
     */
    @POST("FO_AD_SC_GetPriceStepRange")
    Call<FO_AD_SC_GetPriceStepRangeResponse> FO_AD_SC_GetPriceStepRange(@Body FO_AD_SC_PriceStepRequest priceStepRequest);
}

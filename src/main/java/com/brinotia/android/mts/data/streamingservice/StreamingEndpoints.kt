/*
 * Declares the Retrofit endpoints of the streaming market-data API: stock and index lists, static
 * data, transaction logs, resolution series and a health check. Each endpoint except the health
 * check posts a JSON body, and most of them return RxJava Observables.
 */
package com.brinotia.android.mts.data.streamingservice

import com.google.gson.JsonObject
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsResponse
import com.brinotia.android.mts.dto.market.TF_MI_GetStaticStockDataResponse
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfoRespone
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StreamingEndpoints {

    @POST("Stock/GetStocks")
    fun getStocks(@Body params: JsonObject): Observable<GetStocksResponse>

    @POST("Stock/GetStatic")
    fun getStatic(@Body params: JsonObject?): Observable<TF_MI_GetStaticStockDataResponse>

    /**
     * Stock/GetTransLogs is mapped three times: this typed request, a JsonObject overload below,
     * and a Call variant that is run with execute or enqueue instead of being subscribed to.
     */
    @POST("Stock/GetTransLogs")
    fun getStockTransLogs(@Body params: GetTransLogs?): Observable<FO_TF_SQ_StockIntradayResponse>

    @POST("Stock/GetTransLogs")
    fun getStockTransLogsV2(@Body params: GetTransLogs?): Call<FO_TF_SQ_StockIntradayResponse>

    @POST("Index/GetList")
    fun getIndexList(@Body params: GetListMarketRequest?): Observable<ListMarketResponse>

    @POST("Index/GetIndexes")
    fun getIndexes(@Body params: JsonObject?): Observable<TF_MI_MarketInfoRespone>

    /**
     * This is the only GET endpoint and it sends no body; its path is resolved against the base
     * URL.
     */
    @GET("healthcheck")
    fun getSnapshotServerName(): Observable<GetServerNameResponse>

    @POST("Stock/GetTransLogs")
    fun getStockTransLogs(@Body params: JsonObject?): Observable<FO_TF_SQ_StockIntradayResponse>

    @POST("Stock/Resolution")
    fun getStockResolution(@Body params: JsonObject?): Observable<FO_TF_SQ_StockIntradayResponse>

    @POST("Index/Resolution")
    fun getIndexResolution(@Body params: JsonObject?): Observable<TF_MI_GetMarketTransactionsResponse>
}

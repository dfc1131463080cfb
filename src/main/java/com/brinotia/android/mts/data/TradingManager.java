/*
 * Caches trading data for the current session in one shared, lazily created instance and fetches
 * it from the server through TradingAPIClient. Each request method builds a request DTO and sends
 * it asynchronously. Most requests fill customerId from AccountManager's logged user name, and
 * some also fill targetCustomerId. In onSuccess the method stores the result in a field and then
 * calls the caller's callback, and screens read that field through the getters. No onFailed
 * handler here calls the caller's callback, and a failure never changes stored data. Paged lists
 * use matching set, add and clear helpers. Error text either goes to responseErr or is shown at
 * once through MTSHelper, and resetAll drops the instance so the next getInstance starts empty.
 */
package com.brinotia.android.mts.data;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoDTO;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalance;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalance_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalance;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfoRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfoResponse;
import com.brinotia.android.mts.dto.trading.CM_CAH_CashTransDTO;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelDataDto;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossDTO;
import com.brinotia.android.mts.dto.trading.FO_CM_SEH_GetStockTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_SEH_GetStockTransactionResponse;
import com.brinotia.android.mts.dto.trading.FO_OE_Cancel_OrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetAvgPriceResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRes2;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_CheckApprovalAccountRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCreditBrokerInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderListDto;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_SubOrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_SubOrderInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoDTODelegateAccountNos;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetRoomMarginDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_0001DTO;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_9000DTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoDTOAssetsInfos;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_CancelStockTransferRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_CancelStockTransferResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusResponse;
import com.brinotia.android.mts.dto.trading.StockTransactionResult;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListDto;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryDataDto;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryRequest;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoDataDto;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderDataDto;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrdersRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetCashOutHistoryDTO;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Class manages all the trading data returned from server.
 * Trading module just have to get data from this class to display to application
 */
public class TradingManager {

	/**
	 * Each field below holds the last server result for one kind of data. Some getters return a
	 * copy of their list and some return the stored list itself. A null field also behaves
	 * differently by getter: some return null and others return an empty list. Check the getter
	 * before relying on either behaviour.
	 */
	private ArrayList<TF_OS_NightOrderDataDto> nightOrders;
	private ArrayList<TF_OS_DealInfoDataDto> dealInfos;
	private ArrayList<FO_TF_OS_Get_OrderInfoDTO> todayOrders;
	private ArrayList<FO_CM_OH_GetListChannelDataDto> channelList;
	private ArrayList<TF_OH_OrderHistoryDataDto> orderHistorys;
	private ArrayList<FO_TF_COO_Get_OrderInfoDTOs> orderInfos;
	private ArrayList<FO_TF_OE_NewOrderListDto> orderList;
	private ArrayList<TF_COO_NO_NewOrderListDto> orderListNO;
	private ArrayList<FO_UF_ST_GetStockTransferInfoDTO> stockTransferInfos;
	private ArrayList<FO_UF_ST_GetStockTransferStatusDTO> stockTransferStatuss;
	private ArrayList<FO_UF_ST_GetStockTransferHistoryDTO> stockTransferHistories;
	private ArrayList<CM_CAH_CashTransDTO> cashTransactions;
	private ArrayList<StockTransactionResult> stockTransactions;
	private ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> realizeGainLoss;
	private ArrayList<FO_UF_RIR_GetRightInfoDTO> rightInfo;
	private ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> rightInfoHistory;
	private ArrayList<FO_UF_QRY_VMR_9000DTO> vmr9000s;
	private ArrayList<FO_UF_QRY_VMR_0001DTO> vmr0001s;
	private ArrayList<FO_UF_QRY_GetRoomMarginDTO> roomMargins;
	private ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> navInfo;
	private ArrayList<FO_TF_OE_AUC_Get_Reg_Auction_ListDTO> auctionDTOS;
	private ArrayList<FO_TF_OE_AUC_Get_Auction_ListDTO> auctionDTOSForReg;
	private ArrayList<FO_TF_OE_FUND_Get_Register_ListDTO> fundDtos;
	private ArrayList<FO_UF_OTH_SAV_GetCashOutHistoryDTO> cashOutHisDTOs;
	private FO_TF_OE_GUA_GetCreditBrokerInfoDTO guaCreditBrokerInfo;
	private ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO> guaStatusDtos;
	private ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO> guaInfoDtos;
	private ArrayList<FO_UF_RPT_GetAssetInfoDTOAssetsInfos> assetsInfos;
	private ArrayList<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos> qryDelegateAccountNos;
	/**
	 * This flag is true while a batch cancel request is in flight. FO_OE_Cancel_OrderList refuses
	 * a second batch until onFailed or onSuccess clears it.
	 */
	private boolean isCancelOrderListFlag;
	private ArrayList<FO_TF_OS_Get_OrderInfoDTO> subOrderInfos;
	private FO_TF_COO_ST_GetTriggerPriceRes2 triggerPrice;
	private String serverTime;
	private double avgPrice;
	/**
	 * cashBalance, cashBalanceCOO, stockBalance and stockBalanceCOO are created with the instance,
	 * so their getters return objects before any load. cashBalance_V2, cashBalanceNO,
	 * stockBalanceNO and lastStockInfo stay null until a request succeeds or a setter runs.
	 */
	private TF_OE_CashBalance cashBalance = new TF_OE_CashBalance();
	private TF_OE_CashBalance_V2 cashBalance_V2;
	private TF_OE_CashBalance_V2 cashBalanceCOO = new TF_OE_CashBalance_V2();
	private TF_OE_CashBalance_V2 cashBalanceNO;
	private TF_OE_StockBalance stockBalanceNO;
	private TF_OE_StockInfo lastStockInfo;
	private TF_OE_StockBalance stockBalance = new TF_OE_StockBalance();
	private TF_OE_StockBalance stockBalanceCOO = new TF_OE_StockBalance();
	/**
	 * This field is public, and this class writes it only with error text or the no-data message.
	 * This class never resets it, so the value read after a callback may come from an earlier
	 * request.
	 */
	public String responseErr;
	/**
	 * Holds the symbol of the last stock-information lookup whose return code was "155". A later
	 * successful lookup does not reset it.
	 */
	private String errSymbol = "";

	/**
	 * Created on the first getInstance call and dropped by resetAll. Every cached list and balance
	 * lives on this object.
	 */
	private static TradingManager instance;

	private TradingManager() {
	};

	/**
	 * Builds the instance on first use. After resetAll, the next call builds a fresh one, so all
	 * cached state returns to its initial values.
	 */
	public static TradingManager getInstance() {
		if (instance != null)
			return instance;

		return (instance = new TradingManager());
	}

	public final TF_OE_CashBalance_V2 getCashBalanceCOO() {
		return cashBalanceCOO;
	}

	public final TF_OE_StockBalance getStockBalanceCOO() {
		return stockBalanceCOO;
	}

	public final TF_OE_StockBalance getStockBalance() {
		return stockBalance;
	}

	public final void setStockBalance(TF_OE_StockBalance stockBalance) {
		this.stockBalance = stockBalance;
	}

	public final TF_OE_CashBalance getCashBalance() {
		return cashBalance;
	}

	public final void setCashBalance(TF_OE_CashBalance cashBalance) {
		this.cashBalance = cashBalance;
	}

	public final TF_OE_CashBalance_V2 getCashBalance_V2() {
		return cashBalance_V2;
	}

	public final void setCashBalance_V2(TF_OE_CashBalance_V2 cashBalance) {
		this.cashBalance_V2 = cashBalance;

	}

	public final TF_OE_StockBalance getStockBalanceNO() {
		return stockBalanceNO;
	}

	public final TF_OE_CashBalance_V2 getCashBalanceNO() {
		return cashBalanceNO;
	}

	/**
	 * Get stock information async.
	 *
	 * @param sym the sym
	 */
	public void FO_TF_COO_NO_Get_StockInformation(String sym,
												  final MTSCallBackRequest callBackRequest) {
		// Asks the server for one symbol's details on behalf of the logged-in user. The final
		// local syms lets the anonymous callback flag errSymbol and update the dynamic stock data
		// for the same symbol.
		TF_OE_StockInfoRequest stockInfoRequest = new TF_OE_StockInfoRequest();
		stockInfoRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();

		stockInfoRequest.symbol = sym;
		final String syms = sym;


		TradingAPIClient
				.getInstance()
				.FO_TF_COO_NO_Get_StockInformation(
						stockInfoRequest,
						new APICallBack<TF_OE_StockInfoResponse>() {

							@Override
							public void onSuccess(TF_OE_StockInfoResponse response) {
								// Return code "155" only marks the symbol. The result is still
								// stored and the callback still runs.
								if (response.retCode.equals("155"))
								{
									errSymbol = syms;
								}
								lastStockInfo = response.result;
								// An empty secType is filled from stockType so readers of
								// lastStockInfo can rely on secType alone. For example, secType ""
								// with stockType "X" leaves both as "X".
								if(lastStockInfo.secType.equals("")) {
									lastStockInfo.secType = lastStockInfo.stockType;
								}

								getInstance().setLastStockInfo(lastStockInfo);

								// Any exception from the best-bid update is caught and dropped, so
								// the caller's callback still runs after lastStockInfo is set.
								try {
									StockDataManager.getInstance()
											.getDynamicStockData(syms)
											.updateBestBidWith(lastStockInfo);
								} catch (Exception e) {
								}
								callBackRequest.callBack();

							}

							// A failed call stores nothing and skips the callback, so a caller
							// waiting on it gets no signal.
							public void onFailed(Throwable e) {

							}
						});
	}

	public String getErrSymbol() {
		return errSymbol;
	}

	/**
	 * Get stock information async.
	 *
	 * @param sym the sym
	 */
	public void FO_TF_OE_Get_StockInformation(String sym,
			final MTSCallBackRequest callBackRequest) {
		// Follows the same steps as FO_TF_COO_NO_Get_StockInformation but through the FO_TF_OE
		// endpoint. Both write the shared lastStockInfo and errSymbol, so whichever response
		// arrives last decides their values.
		TF_OE_StockInfoRequest stockInfoRequest = new TF_OE_StockInfoRequest();
		stockInfoRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();

		stockInfoRequest.symbol = sym;
		final String syms = sym;

		TradingAPIClient
				.getInstance()
				.FO_TF_OE_Get_StockInformation(
						stockInfoRequest,
						new APICallBack<TF_OE_StockInfoResponse>() {

							@Override
							public void onSuccess(TF_OE_StockInfoResponse response) {
								if (response.retCode.equals("155"))
								{
									errSymbol = syms;
								}
								lastStockInfo = response.result;
								if(lastStockInfo.secType.equals("")) {
									lastStockInfo.secType = lastStockInfo.stockType;
								}

								getInstance().setLastStockInfo(lastStockInfo);

								try {
									StockDataManager.getInstance()
											.getDynamicStockData(syms)
											.updateBestBidWith(lastStockInfo);
								} catch (Exception e) {
								}

								callBackRequest.callBack();

							}

							public void onFailed(Throwable e) {

							}
						});
	}

	/**
	 * Returns the stored object itself, not a copy. It is null until a lookup succeeds, and again
	 * after clearLastStockInfo.
	 */
	public final TF_OE_StockInfo getLastStockInfo() {
		return lastStockInfo;
	}

	public final void setLastStockInfo(TF_OE_StockInfo lastStockInfo) {
		this.lastStockInfo = lastStockInfo;
	}

	public void clearLastStockInfo() {
		lastStockInfo = null;
	}

	public void FO_TF_OE_CheckApprovalAccount(String accountNo,
			final MTSCallBackRequest mtsRequestCallback) {
		// Nothing is stored here. A server error shows its message and skips the callback, so the
		// callback fires only for an error-free response.
		FO_TF_OE_CheckApprovalAccountRequest approvalRequest = new FO_TF_OE_CheckApprovalAccountRequest();

		// fill parameter

		approvalRequest.accountNo = accountNo;
		approvalRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		TradingAPIClient.getInstance().FO_TF_OE_CheckApprovalAccount(
				approvalRequest, new APICallBack<ResponseData>() {

					@Override
					public void onSuccess(ResponseData response) {
						if (response.hasError()) {
							MTSHelper.showError(response.errorMsg);
							return;
						}

						mtsRequestCallback.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	public void TF_OS_NightOrderRequest(TF_OS_NightOrdersRequest request,
			final MTSCallBackRequest mtsRequestCallback) {

		// Replaces nightOrders with the response even when the response carries an error.
		// responseErr first gets the error text. It then gets the no-data text if the result is
		// null or empty, which overwrites any earlier error. The callback runs in every success
		// case.
		TradingAPIClient.getInstance().TF_OS_NightOrderRequest(request,
				new APICallBack<TF_OS_NightOrderResponse>() {

					@Override
					public void onSuccess(TF_OS_NightOrderResponse response) {
						if (response.hasError()) {
							setResponseErr(response.getErrorString());
						}

						nightOrders = response.result;
						if (response.result == null
								|| response.result.size() == 0)
							setResponseErr(MTSHelper
									.getString(R.string.NoData2));

						mtsRequestCallback.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	public void TF_OS_NightOrderLoadMoreRequest(
			TF_OS_NightOrdersRequest request,
			final MTSCallBackRequest callBackRequest) {

		// Appends the next page to nightOrders instead of replacing it, and creates the list first
		// if no earlier load or clear made one. Unlike the first-page request, this path reads no
		// error and never sets responseErr.
		TradingAPIClient.getInstance().TF_OS_NightOrderRequest(request,
				new APICallBack<TF_OS_NightOrderResponse>() {

					@Override
					public void onSuccess(TF_OS_NightOrderResponse response) {

						if (nightOrders == null) {
							nightOrders = new ArrayList<TF_OS_NightOrderDataDto>();
						}

						nightOrders.addAll(response.result);

						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	public void TF_OS_DealInfo(String accountNo, long orderNumber,
			final MTSCallBack mtsRequestCallBack) {
		// The order number is sent as decimal text, so 1024 becomes "1024", and refOrderId is sent
		// empty. The response replaces dealInfos without an error check.
		TF_OS_DealInfoRequest request = new TF_OS_DealInfoRequest();
		request.accountNo = accountNo;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.orderNo = "" + orderNumber;
		request.refOrderId = "";

		TradingAPIClient.getInstance().TF_OS_DealInfo(request,
				new APICallBack<TF_OS_DealInfoResponse>() {

					@Override
					public void onSuccess(TF_OS_DealInfoResponse response) {

						dealInfos = response.result;
						mtsRequestCallBack.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Returns the stored list itself when one exists. Otherwise it returns a new empty list that
	 * is not kept, so adding to that list changes nothing stored.
	 */
	public ArrayList<FO_TF_OS_Get_OrderInfoDTO> getSubOrderInfos() {
		return subOrderInfos == null ? new ArrayList<FO_TF_OS_Get_OrderInfoDTO>()
				: subOrderInfos;
	}

	public void setSubOrderInfos(ArrayList<FO_TF_OS_Get_OrderInfoDTO> subOrderInfos) {
		this.subOrderInfos = subOrderInfos;
	}

	public void loadSubOrderInfo(String parentRefOrderID,
			final MTSCallBack callBackRequest) {
		// This request uses targetCustomerId rather than the logged user name, with page size and
		// number 0 and empty id filters besides parentRefOrderID. On a server error the message is
		// shown, subOrderInfos keeps its old value and the callback is skipped.
		FO_TF_OS_SEL_SubOrderInfoRequest request = new FO_TF_OS_SEL_SubOrderInfoRequest();
		request.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		request.parentRefOrderID = parentRefOrderID;
		request.pageSize = 0;
		request.pageNumber = 0;
		request.refOrderID = "";
		request.coreOrderID = "";
		request.orgCoreOrderID = "";

		TradingAPIClient.getInstance().FO_TF_OS_SEL_SubOrderInfo(request,
				new APICallBack<FO_TF_OS_SEL_SubOrderInfoResponse>() {

					@Override
					public void onSuccess(
							FO_TF_OS_SEL_SubOrderInfoResponse response) {
						if (response.hasError()) {
							MTSHelper.showMessage(response.getErrorString());
							return;
						}

						setSubOrderInfos(response.result);
						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}



	public void TF_OS_TodayOrderRequest(FO_TF_OS_Get_OrderInfoRequest orderRequest,
			final MTSCallBackRequest orderCallback) {

		// Replaces todayOrders with the whole response. addTodayOrderList and updateTodayOrderList
		// merge later pages or changes into that list instead of replacing it.
		TradingAPIClient.getInstance().FO_TF_OS_Get_OrderInfo(orderRequest,
				new APICallBack<FO_TF_OS_Get_OrderInfoResponse>() {

					@Override
					public void onSuccess(FO_TF_OS_Get_OrderInfoResponse response) {
						todayOrders = response.result;

						orderCallback.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {
						// The failure path only logs a bug-tracker message. The caller's callback
						// still does not run.
						MTSHelper.logForBugTracker("TF_OS_TodayOrderRequest failed");
					}
				});
	}

	/**
	 * Empties the list in place, or creates it when missing, so later add calls have a list to
	 * append to. Copies already returned by getTodayOrders keep their rows.
	 */
	public void clearTodayOrderList() {
		if (todayOrders == null)
			todayOrders = new ArrayList<FO_TF_OS_Get_OrderInfoDTO>();
		else
			todayOrders.clear();
	}

	public void setTodayOrderList(ArrayList<FO_TF_OS_Get_OrderInfoDTO> list) {
		todayOrders = list;
	}

	/**
	 * Appends only orders whose iD is not yet stored, so refetching an overlapping page adds no
	 * duplicates. With stored ids [1, 2] and incoming ids [2, 3], only 3 is added. Duplicates
	 * inside the incoming list are dropped too, because each dto is checked against the growing
	 * todayOrders.
	 */
	public void addTodayOrderList(ArrayList<FO_TF_OS_Get_OrderInfoDTO> list) {
		if (todayOrders == null)
			todayOrders = new ArrayList<FO_TF_OS_Get_OrderInfoDTO>();

		for (FO_TF_OS_Get_OrderInfoDTO dto : list) {
			if (!containsId(todayOrders, dto.iD))
				todayOrders.add(dto);
		}
	}

	/**
	 * Replaces each stored order whose iD matches an incoming one and never adds orders, so an id
	 * not yet in todayOrders is ignored. With stored ids [1, 2] and incoming [2, 5], only the
	 * order with id 2 is swapped. Every pair is compared, so the cost grows with the product of
	 * both sizes.
	 */
	public void updateTodayOrderList(ArrayList<FO_TF_OS_Get_OrderInfoDTO> list) {
		if (todayOrders == null)
			todayOrders = new ArrayList<FO_TF_OS_Get_OrderInfoDTO>();

		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < todayOrders.size(); j++) {
				if (todayOrders.get(j).iD == list.get(i).iD) {
					todayOrders.set(j, list.get(i));
				}
			}
		}
	}

	/**
	 * Scans the list linearly by iD and returns false for an empty list.
	 */
	public static boolean containsId(
			ArrayList<FO_TF_OS_Get_OrderInfoDTO> orderList, int iD) {
		for (FO_TF_OS_Get_OrderInfoDTO order : orderList) {
			if (order.iD == iD)
				return true;
		}
		return false;
	}

	/**
	 * Scales the value by 10^places, rounds to a whole number with Math.round (halves go toward
	 * positive infinity), then scales back. For example, round(3.14159, 2) goes 314.159, then 314,
	 * then 3.14. Negative places are rejected because the factor would truncate to 0 as a long and
	 * the final division would fail.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}

	/**
	 * Drops the shared instance without clearing it, so getInstance then builds an empty one. Code
	 * holding the old reference still sees old data. Responses to requests started before the
	 * reset still write into the old instance's fields.
	 */
	public static void resetAll() {
		instance = null;
	}

	/**
	 * Loads the order channels, with an "all" entry first.
	 */
	public void TF_OH_OrderChannel(final MTSCallBackRequest orderCallback) {
		// Builds a new list on every success. It starts with a made-up entry that has an empty
		// source and the localized "all" label, followed by the server's channels. A null result
		// leaves only that entry, so after success the list always has at least one row.
		FO_CM_OH_GetListChannelRequest request = new FO_CM_OH_GetListChannelRequest();
		request.channelId = "";
		request.customerId = AccountManager.getInstance().getLoggedUserName();

		TradingAPIClient.getInstance().TF_OH_OrderChannel(request,
				new APICallBack<FO_CM_OH_GetListChannelResponse>() {

					@Override
					public void onSuccess(FO_CM_OH_GetListChannelResponse response) {
						FO_CM_OH_GetListChannelDataDto rootChannelDto = new FO_CM_OH_GetListChannelDataDto();
						rootChannelDto.source = "";
						rootChannelDto.sourceName = MTSHelper
								.getString(R.string.ChanelType_All);

						channelList = new ArrayList<FO_CM_OH_GetListChannelDataDto>();
						channelList.add(rootChannelDto);

						if (response.result != null)
							channelList.addAll(response.result);

						orderCallback.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	public void TF_OH_OrderHistory(TF_OH_OrderHistoryRequest request,
			final MTSCallBackRequest historyCallback) {

		// Replaces orderHistorys with the response, which may be null, without an error check.
		// When it is null, getOrderHistorys returns null rather than an empty list.
		TradingAPIClient.getInstance().TF_OH_OrderHistory(request,
				new APICallBack<TF_OH_OrderHistoryResponse>() {

					@Override
					public void onSuccess(TF_OH_OrderHistoryResponse response) {

						orderHistorys = response.result;
						historyCallback.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});

	}

	/**
	 * Returns a shallow copy, so callers can sort or filter it without changing the stored list,
	 * though the DTOs inside are shared. Returns null when nothing has been loaded or cleared.
	 */
	public final ArrayList<TF_OS_NightOrderDataDto> getNightOrders() {
		if (nightOrders == null)
			return null;

		return new ArrayList<TF_OS_NightOrderDataDto>(nightOrders);
	}

	public void clearNightOrderList() {
		if (nightOrders == null)
			nightOrders = new ArrayList<TF_OS_NightOrderDataDto>();
		else
			nightOrders.clear();
	}

	public final ArrayList<TF_OS_DealInfoDataDto> getDealInfos() {
		if (dealInfos == null)
			return null;

		return new ArrayList<TF_OS_DealInfoDataDto>(dealInfos);
	}

	/**
	 * Unlike getNightOrders, this never returns null: a missing list gives a new empty one.
	 */
	public final ArrayList<FO_TF_OS_Get_OrderInfoDTO> getTodayOrders() {
		if (todayOrders == null)
			return new ArrayList<FO_TF_OS_Get_OrderInfoDTO>();

		return new ArrayList<FO_TF_OS_Get_OrderInfoDTO>(todayOrders);
	}

	public final ArrayList<FO_CM_OH_GetListChannelDataDto> getChannelList() {
		if (channelList == null)
			return new ArrayList<FO_CM_OH_GetListChannelDataDto>();

		return new ArrayList<FO_CM_OH_GetListChannelDataDto>(channelList);
	}

	public final ArrayList<TF_OH_OrderHistoryDataDto> getOrderHistorys() {
		if (orderHistorys == null)
			return null;
		return new ArrayList<TF_OH_OrderHistoryDataDto>(orderHistorys);
	}

	public void FO_TF_COO_Get_OrderInfo(String accountNo, String secSymbol,
			String fromDate, String toDate, int orderStatus, int orderType,
			String side, int pageCount, int rowsPerPage,
			final MTSCallBack callBackRequest) {
		// Always asks for page 1 with pageSize set to pageCount times rowsPerPage, so every load
		// refetches all rows seen so far in one call. For example, 3 pages of 20 rows send
		// pageSize 60. The response then replaces orderInfos.
		FO_TF_COO_Get_OrderInfoRequest requestInfoRequest = new FO_TF_COO_Get_OrderInfoRequest();
		requestInfoRequest.accountNo = accountNo;
		requestInfoRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		requestInfoRequest.fromDate = fromDate;
		requestInfoRequest.toDate = toDate;
		requestInfoRequest.orderStatus = orderStatus;
		requestInfoRequest.orderType = orderType;
		requestInfoRequest.pageNumber = 1;
		requestInfoRequest.pageSize = pageCount * rowsPerPage;
		requestInfoRequest.secSymbol = secSymbol;
		requestInfoRequest.side = side;

		TradingAPIClient.getInstance().FO_TF_COO_Get_OrderInfo(
				requestInfoRequest,
				new APICallBack<FO_TF_COO_Get_OrderInfoResponse>() {

					@Override
					public void onSuccess(FO_TF_COO_Get_OrderInfoResponse response) {
						orderInfos = response.result;
						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Returns a new empty list for both a missing and an empty stored list, and otherwise a
	 * shallow copy.
	 */
	public ArrayList<FO_TF_COO_Get_OrderInfoDTOs> getFO_TF_COO_Get_OrderInfo() {

		if (orderInfos == null || orderInfos.size() == 0) {
			return new ArrayList<FO_TF_COO_Get_OrderInfoDTOs>();
		}
		return new ArrayList<FO_TF_COO_Get_OrderInfoDTOs>(orderInfos);
	}

	public void setOrderInfo(ArrayList<FO_TF_COO_Get_OrderInfoDTOs> arrOrders) {
		this.orderInfos = arrOrders;
	}

	/**
	 * Appends without checking ids, unlike addTodayOrderList, so adding the same page twice
	 * repeats its rows.
	 */
	public void addOrderInfo(ArrayList<FO_TF_COO_Get_OrderInfoDTOs> arrOrders) {
		if (this.orderInfos == null)
			orderInfos = new ArrayList<FO_TF_COO_Get_OrderInfoDTOs>();

		this.orderInfos.addAll(arrOrders);
	}

	public void clearOrderInfo() {
		if (orderInfos == null)
			orderInfos = new ArrayList<FO_TF_COO_Get_OrderInfoDTOs>();
		else
			orderInfos.clear();
	}

	/**
	 * Loads the trigger price for the given request.
	 *
	 * @param request
	 * @param callBackRequest
	 */
	public void FO_TF_COO_ST_GetTriggerPrice(
			FO_TF_COO_ST_GetTriggerPriceRequest request,
			final MTSCallBackRequest callBackRequest) {
		// Stores the result object as it arrives, without an error check, for getTriggerPrice to
		// return.
		TradingAPIClient.getInstance().FO_TF_COO_ST_GetTriggerPrice(request,
				new APICallBack<FO_TF_COO_ST_GetTriggerPriceResponse>() {

					@Override
					public void onSuccess(FO_TF_COO_ST_GetTriggerPriceResponse response) {
						triggerPrice = response.result;
						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	public final FO_TF_COO_ST_GetTriggerPriceRes2 getTriggerPrice() {
		return triggerPrice;
	}

	public void FO_TF_COO_ST_GetAvgPrice(String sym, String accountNo,
			final MTSCallBackRequest orderCallback) {
		// The symbol is trimmed before sending, so " ABC " goes out as "ABC". This request carries
		// targetCustomerId but no customerId. On a server error the message is shown, the stored
		// avgPrice keeps its previous value and the callback is skipped.
		TF_OE_BalanceRequest avgPrice = new TF_OE_BalanceRequest();
		avgPrice.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		avgPrice.accountNo = accountNo;
		avgPrice.symbol = sym.trim();

		TradingAPIClient.getInstance().FO_TF_COO_ST_GetAvgPrice(avgPrice,
				new APICallBack<FO_TF_COO_ST_GetAvgPriceResponse>() {

					@Override
					public void onSuccess(FO_TF_COO_ST_GetAvgPriceResponse response) {
						if (response.hasError()) {
							MTSHelper.showMessage(response.getErrorString());
							return;
						}
						// The qualifier is needed because the local request variable is also named
						// avgPrice and would otherwise shadow the field inside this callback.
						TradingManager.this.avgPrice = response.result;

						orderCallback.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}



	public double getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(double avgPrice) {
		this.avgPrice = avgPrice;
	}

	/**
	 * Stores the caller's list object itself, so later changes the caller makes to that list show
	 * up here.
	 */
	public void setOrderlist(ArrayList<FO_TF_OE_NewOrderListDto> orderList) {
		this.orderList = orderList;
	}

	/**
	 * Copies orderList with the ArrayList copy constructor, which throws on null. setOrderlist
	 * must therefore have been given a non-null list first.
	 */
	public ArrayList<FO_TF_OE_NewOrderListDto> getFO_TF_OE_NewOrderList() {
		return new ArrayList<FO_TF_OE_NewOrderListDto>(orderList);
	}

	public void setOrderListNO(ArrayList<TF_COO_NO_NewOrderListDto> orderList) {
		this.orderListNO = orderList;
	}

	/**
	 * Sends one request that cancels several orders. isCancelOrderListFlag guards it so only one
	 * batch is in flight at a time. The flag is cleared on failure, on a server error and on
	 * success. Only the error-free success path shows the cancelled message and then calls
	 * mtsCallBack.
	 */
	public void FO_OE_Cancel_OrderList(ArrayList<Integer> orderId,
									   ArrayList<String> accountNo, String orderPin, final MTSCallBack mtsCallBack) {
		if (isCancelOrderListFlag) {
			MTSHelper.showMessage(R.string.TO_OrderInfo_StatusCancelling);
			return;
		}
		// Order ids and account numbers are paired by index, so lists of unequal length, a null
		// list or empty lists are dropped without a message and the flag stays false.
		if (orderId == null || accountNo == null
				|| orderId.size() != accountNo.size() || orderId.isEmpty())
			return;

		isCancelOrderListFlag = true;

		StringBuilder ids = null;
		StringBuilder accNo = null;

		// Builds two comma-separated strings in the same order. For example, ids [5, 9] with
		// accounts ["A", "B"] give "5,9" and "A,B". Empty lists return earlier, so both builders
		// are set here.
		for (int i = 0; i < orderId.size(); i++) {
			if (ids == null) {
				ids = new StringBuilder();
				ids.append(orderId.get(i));
			} else
				ids.append("," + String.valueOf(orderId.get(i)));

			if (accNo == null) {
				accNo = new StringBuilder();
				accNo.append(accountNo.get(i));
			} else
				accNo.append("," + accountNo.get(i));
		}

		FO_OE_Cancel_OrderListRequest cancelRequest = new FO_OE_Cancel_OrderListRequest();
		cancelRequest.accountNoList = accNo.toString();
		cancelRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		cancelRequest.idList = ids.toString();
		cancelRequest.orderPin = orderPin;

		TradingAPIClient.getInstance().FO_OE_Cancel_OrderList(cancelRequest,
				new APICallBack<ResponseData>() {

					@Override
					public void onFailed(Throwable arg0) {
						MTSHelper
								.showMessage(R.string.TO_OrderInfo_StatusRejectCancelTooltips);
						isCancelOrderListFlag = false;
					}

					@Override
					public void onSuccess(ResponseData response) {
						if (response.hasError()) {
							isCancelOrderListFlag = false;
							MTSHelper.showError(response.errorMsg);
							return;
						}
						MTSHelper
								.showMessage(R.string.TO_OrderInfo_StatusCanceledTooltips);

						isCancelOrderListFlag = false;
						mtsCallBack.callBack();
					}
				});
	}

	/**
	 * Copies orderListNO the same way, so setOrderListNO must have stored a non-null list first.
	 */
	public ArrayList<TF_COO_NO_NewOrderListDto> getFO_TF_COO_NO_NewOrderList() {
		return new ArrayList<TF_COO_NO_NewOrderListDto>(orderListNO);
	}

	/**
	 * Searches linearly, comparing the long id with each order's id, and returns null when none
	 * matches. orderInfos must be non-null, as it is after clearOrderInfo or a load that returned
	 * rows.
	 */
	public FO_TF_COO_Get_OrderInfoDTOs getFO_TF_COO_Get_OrderInfoById(long id) {
		for (FO_TF_COO_Get_OrderInfoDTOs order : orderInfos) {
			if (order.id == id)
				return order;
		}

		return null;
	}

	public void FO_UF_ST_GetStockTransferInfo(String accountNo, int stockType,
			final MTSCallBackRequest mtsCallBackRequest) {
		// An error here is shown but does not stop the update. The list is still replaced by
		// response.result and the callback, if one was given, still runs.
		FO_UF_ST_GetStockTransferInfoRequest request = new FO_UF_ST_GetStockTransferInfoRequest();
		request.accountNo = accountNo;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.pageIndex = 0;
		request.pageSize = 0;
		request.symbol = "";
		request.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();

		TradingAPIClient
				.getInstance()
				.FO_UF_ST_GetStockTransferInfo(
						request,
						new APICallBack<FO_UF_ST_GetStockTransferInfoResponse>() {

							@Override
							public void onSuccess(
									FO_UF_ST_GetStockTransferInfoResponse response) {
								if (response.hasError()) {
									MTSHelper.showMessage(response
											.getErrorString());
								}

								// Clearing empties the old list object before the field moves to
								// the new result. Lists returned by getStockTransferInfos are
								// separate copies and keep their rows.
								if (stockTransferInfos != null)
									stockTransferInfos.clear();

								stockTransferInfos = response.result;

								if (mtsCallBackRequest != null)
									mtsCallBackRequest.callBack();

							}

							@Override
							public void onFailed(Throwable arg0) {

							}
						});
	}

	public void FO_UF_ST_GetStockTransferStatus(String accountNo, int status,
			final MTSCallBack callback) {
		// Sends page index and size 0, an empty contract number and symbol, secType -1 and the
		// caller's status. Errors go to responseErr, while the result still replaces
		// stockTransferStatuss and the optional callback runs.
		FO_UF_ST_GetStockTransferStatusRequest request = new FO_UF_ST_GetStockTransferStatusRequest();
		request.accountNo = accountNo;
		request.contractNo = "";
		request.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		request.pageIndex = 0;
		request.pageSize = 0;
		request.status = status;
		request.symbol = "";
		request.secType = -1;

		TradingAPIClient
				.getInstance()
				.FO_UF_ST_GetStockTransferStatus(
						request,
						new APICallBack<FO_UF_ST_GetStockTransferStatusResponse>() {

							@Override
							public void onSuccess(
									FO_UF_ST_GetStockTransferStatusResponse response) {
								if (response.hasError())
									setResponseErr(response.getErrorString());

								stockTransferStatuss = response.result;

								if (callback != null)
									callback.callBack();
							}

							@Override
							public void onFailed(Throwable arg0) {
							}
						});

	}

	public void FO_UF_ST_GetStockTransferHistory(String accountNo,
			String fromDate, String toDate, int status,
			final MTSCallBackRequest mtsCallBackRequest) {
		// Loads page 1 with 10 rows and replaces stockTransferHistories.
		// FO_UF_ST_GetMoreStockTransferHistory appends later pages with the same date and status
		// filters.
		FO_UF_ST_GetStockTransferHistoryRequest request = new FO_UF_ST_GetStockTransferHistoryRequest();
		request.accountNo = accountNo;
		request.beginDate = fromDate;
		request.contractNo = "";
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.endDate = toDate;
		request.pageIndex = 1;
		request.pageSize = 10;
		request.secType = -1;
		request.symbol = "";
		request.status = status;
		request.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();

		TradingAPIClient
				.getInstance()
				.FO_UF_ST_GetStockTransferHistory(
						request,
						new APICallBack<FO_UF_ST_GetStockTransferHistoryResponse>() {

							@Override
							public void onSuccess(
									FO_UF_ST_GetStockTransferHistoryResponse response) {
								if (response.hasError())
									setResponseErr(response.getErrorString());

								stockTransferHistories = response.result;
								if (mtsCallBackRequest != null)
									mtsCallBackRequest.callBack();
							}

							@Override
							public void onFailed(Throwable arg0) {
							}
						});
	}

	public void FO_UF_ST_GetMoreStockTransferHistory(String accountNo,
			String fromDate, String toDate, int status, int pageIndex,
			final MTSCallBackRequest mtsCallBackRequest) {
		// The caller supplies pageIndex, for example 2 for the second page of 10 rows, and the
		// rows are appended to the stored history. This path reads no error and does not set
		// responseErr.
		FO_UF_ST_GetStockTransferHistoryRequest request = new FO_UF_ST_GetStockTransferHistoryRequest();
		request.accountNo = accountNo;
		request.beginDate = fromDate;
		request.contractNo = "";
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.endDate = toDate;
		request.pageIndex = pageIndex;
		request.pageSize = 10;
		request.secType = -1;
		request.symbol = "";
		request.status = status;

		TradingAPIClient
				.getInstance()
				.FO_UF_ST_GetStockTransferHistory(
						request,
						new APICallBack<FO_UF_ST_GetStockTransferHistoryResponse>() {

							@Override
							public void onSuccess(
									FO_UF_ST_GetStockTransferHistoryResponse response) {
								if (stockTransferHistories == null)
									stockTransferHistories = new ArrayList<FO_UF_ST_GetStockTransferHistoryDTO>();

								stockTransferHistories.addAll(response.result);
								if (mtsCallBackRequest != null)
									mtsCallBackRequest.callBack();
							}

							@Override
							public void onFailed(Throwable arg0) {

							}
						});
	}

	public void FO_UF_ST_CancelStockTransfer(String contractNo,
			long stockTransferId) {
		// Takes no callback and stores nothing, so the cached transfer lists do not change after a
		// cancel. Any retCode other than "0" shows the error text mapped from that code.
		FO_UF_ST_CancelStockTransferRequest request = new FO_UF_ST_CancelStockTransferRequest();

		request.contractNo = contractNo;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.stockTransferId = stockTransferId;

		TradingAPIClient.getInstance().FO_UF_ST_CancelStockTransfer(request,
				new APICallBack<FO_UF_ST_CancelStockTransferResponse>() {

					@Override
					public void onSuccess(
							FO_UF_ST_CancelStockTransferResponse response) {
						if (!response.retCode.equals("0")) {
							MTSHelper.showError(MTSHelper
									.getErrorStringByCode(response.retCode));
						}
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Returns null when nothing is loaded, and otherwise a shallow copy. The two transfer getters
	 * below work the same way.
	 */
	public final ArrayList<FO_UF_ST_GetStockTransferHistoryDTO> getStockTransferHistories() {
		if (stockTransferHistories == null)
			return null;
		return new ArrayList<FO_UF_ST_GetStockTransferHistoryDTO>(
				stockTransferHistories);
	}

	public final ArrayList<FO_UF_ST_GetStockTransferStatusDTO> getStockTransferStatuss() {
		if (stockTransferStatuss == null)
			return null;
		return new ArrayList<FO_UF_ST_GetStockTransferStatusDTO>(
				stockTransferStatuss);
	}

	public final ArrayList<FO_UF_ST_GetStockTransferInfoDTO> getStockTransferInfos() {
		if (stockTransferInfos == null)
			return null;
		return new ArrayList<FO_UF_ST_GetStockTransferInfoDTO>(
				stockTransferInfos);
	}

	/**
	 * Replaces one row in place. A missing list returns quietly, and an out-of-range index is
	 * caught and ignored, so a bad index changes nothing. Copies handed out earlier are not
	 * affected.
	 */
	public final void editStockTransferInfos(int index,
			FO_UF_ST_GetStockTransferInfoDTO fo_UF_ST_GetStockTransferInfoDTO) {

		if (stockTransferInfos == null)
			return;

		try {
			stockTransferInfos.set(index, fo_UF_ST_GetStockTransferInfoDTO);
		} catch (Exception e) {
		}
	}

	/**
	 * Get the info of customer balance of money in his/her account
	 * 
	 * @param symbol
	 * @param accountNo
	 * @param callBackRequest
	 */
	public void FO_TF_OE_Get_CashBalance(final String symbol,
			final String accountNo, final MTSCallBackRequest callBackRequest) {
		// Sends only customerId, accountNo and symbol. There is no error check, so an error
		// response still replaces cashBalance_V2 and runs the callback.
		TF_OE_BalanceRequest cashBalanceRequest = new TF_OE_BalanceRequest();
		cashBalanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		cashBalanceRequest.accountNo = accountNo;
		cashBalanceRequest.symbol = symbol;
		TradingAPIClient.getInstance().FO_TF_OE_Get_CashBalance(
				cashBalanceRequest,
				new APICallBack<TF_OE_CashBalanceResponse>() {

					@Override
					public void onSuccess(TF_OE_CashBalanceResponse response) {
						// The result is stored for the V2 cash balance getter before the callback
						// signals completion.
						cashBalance_V2 = response.result;
						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Get the info of customer balance of stock in his/her account
	 * 
	 * @param symbol
	 * @param accountNo
	 * @param callBackRequest
	 */
	public void FO_TF_OE_Get_StockBalance(final String symbol,
			final String accountNo, final MTSCallBackRequest callBackRequest) {
		// Replaces stockBalance, which starts as an empty object, with the response result. There
		// is no error check, and the callback runs on every success.
		TF_OE_BalanceRequest stockBalanceRequest = new TF_OE_BalanceRequest();
		stockBalanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		stockBalanceRequest.accountNo = accountNo;
		stockBalanceRequest.symbol = symbol;
		TradingAPIClient.getInstance().FO_TF_OE_Get_StockBalance(
				stockBalanceRequest,
				new APICallBack<TF_OE_StockBalanceResponse>() {

					@Override
					public void onSuccess(TF_OE_StockBalanceResponse response) {
						stockBalance = response.result;
						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Adds price and targetCustomerId to the request. An error is shown, yet the result still
	 * replaces cashBalanceCOO and the callback runs, so the callback fires for both outcomes.
	 */
	public void FO_TF_COO_GetCashBalance(String symbol, String accNo,
			String price, final MTSCallBackRequest getCompleted) {
		TF_OE_BalanceRequest balanceRequest = new TF_OE_BalanceRequest();
		balanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		balanceRequest.accountNo = accNo;
		balanceRequest.symbol = symbol;
		balanceRequest.price = price;
		balanceRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		TradingAPIClient.getInstance().FO_TF_COO_GetCashBalance(
				balanceRequest,
				new APICallBack<TF_OE_CashBalanceResponse>() {

					@Override
					public void onSuccess(TF_OE_CashBalanceResponse response) {
						if (response.hasError()) {
							MTSHelper.showMessage(response.getErrorString());
						}

						cashBalanceCOO = response.result;
						getCompleted.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Same as FO_TF_COO_GetCashBalance with the id field added. It writes the same cashBalanceCOO,
	 * so the two share one result slot and the later response wins.
	 */
	public void FO_TF_COO_GetCashBalance4Edit(String symbol, String accNo,
			String price, String id, final MTSCallBackRequest getCompleted) {
		TF_OE_BalanceRequest balanceRequest = new TF_OE_BalanceRequest();
		balanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		balanceRequest.accountNo = accNo;
		balanceRequest.symbol = symbol;
		balanceRequest.price = price;
		balanceRequest.id = id;
		balanceRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		TradingAPIClient.getInstance().FO_TF_COO_GetCashBalance4Edit(
				balanceRequest,
				new APICallBack<TF_OE_CashBalanceResponse>() {

					@Override
					public void onSuccess(TF_OE_CashBalanceResponse response) {
						if (response.hasError()) {
							MTSHelper.showMessage(response.getErrorString());
						}

						cashBalanceCOO = response.result;
						getCompleted.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * On a server error this shows the message and returns before storing. stockBalanceCOO keeps
	 * its previous value and the callback is skipped.
	 */
	public void FO_TF_COO_GetStockBalance(String symbol, String accNo,
			final MTSCallBackRequest mtsCallBackRequest) {
		TF_OE_BalanceRequest balanceRequest = new TF_OE_BalanceRequest();
		balanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		balanceRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		balanceRequest.accountNo = accNo;
		balanceRequest.symbol = symbol;

		TradingAPIClient.getInstance().FO_TF_COO_GetStockBalance(
				balanceRequest,
				new APICallBack<TF_OE_StockBalanceResponse>() {

					@Override
					public void onSuccess(TF_OE_StockBalanceResponse response) {
						if (response.hasError()) {
							MTSHelper.showMessage(response.getErrorString());
							return;
						}


						stockBalanceCOO = response.result;
						mtsCallBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Like FO_TF_COO_GetStockBalance with id added, but a server error returns without any
	 * message. It shares stockBalanceCOO with that method.
	 */
	public void FO_TF_COO_GetStockBalance4Edit(String symbol, String accNo,
			String id, final MTSCallBackRequest mtsCallBackRequest) {
		TF_OE_BalanceRequest balanceRequest = new TF_OE_BalanceRequest();
		balanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		balanceRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		balanceRequest.accountNo = accNo;
		balanceRequest.symbol = symbol;
		balanceRequest.id = id;

		TradingAPIClient.getInstance().FO_TF_COO_GetStockBalance4Edit(
				balanceRequest,
				new APICallBack<TF_OE_StockBalanceResponse>() {

					@Override
					public void onSuccess(TF_OE_StockBalanceResponse response) {
						if (response.hasError()) {
							return;
						}

						stockBalanceCOO = response.result;
						mtsCallBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {

					}
				});
	}

	/**
	 * Uses the V2 request, sending the price as quotePrice, and stores into cashBalanceNO, which
	 * is separate from the COO and OE balances. On a server error it shows the message and skips
	 * both the update and the callback.
	 */
	public void FO_TF_COO_NO_Get_CashBalance(String symbol, String accountNo,
			String price, final MTSCallBackRequest callBackRequest) {

		TF_OE_BalanceRequest_V2 balanceRequest = new TF_OE_BalanceRequest_V2();
		balanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		balanceRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		balanceRequest.accountNo = accountNo ;
		balanceRequest.symbol = symbol;
		balanceRequest.quotePrice = price;
		TradingAPIClient
				.getInstance()
				.FO_TF_COO_NO_GetCashBalance_V2(
						balanceRequest,
						new APICallBack<TF_OE_CashBalanceResponse_V2>() {

							@Override
							public void onSuccess(
									TF_OE_CashBalanceResponse_V2 response) {
								if (response.hasError()) {
									MTSHelper.showMessage(response
											.getErrorString());
									return;
								}


								cashBalanceNO = response.result;
								callBackRequest.callBack();
							}

							@Override
							public void onFailed(Throwable arg0) {

							}
						});

	}

	/**
	 * Stores into stockBalanceNO, which is separate from stockBalance and stockBalanceCOO. On a
	 * server error it shows the message and skips the update and callback.
	 */
	public void FO_TF_COO_NO_Get_StockBalance(String symbol, String accountNo,
			final MTSCallBackRequest callBackRequest) {
		TF_OE_BalanceRequest balanceRequest = new TF_OE_BalanceRequest();
		balanceRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		balanceRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		balanceRequest.accountNo = accountNo;
		balanceRequest.symbol = symbol;

		TradingAPIClient
				.getInstance()
				.FO_TF_COO_NO_GetStockBalance(
						balanceRequest,
						new APICallBack<TF_OE_StockBalanceResponse>() {

							@Override
							public void onSuccess(
									TF_OE_StockBalanceResponse response) {
								if (response.hasError()) {
									MTSHelper.showMessage(response
											.getErrorString());

									return;
								}


								stockBalanceNO = response.result;
								callBackRequest.callBack();
							}

							@Override
							public void onFailed(Throwable arg0) {

							}
						});

	}

	/**
	 * Cancel night order, trading module just need to send order info(account
	 * no, id, pin...) and then, it will receive it's data
	 */
	public void TF_COO_NO_CancelNightOrder(final String accountNo,
			final String id, final String orderPin,
			final MTSCallBackRequest callBackRequest) {
		// Only an error-free response runs the callback. A server error shows its message, and a
		// failed call only logs for the bug tracker. No cached night order is removed here.
		TF_COO_NO_CancelOrderRequest requestDTO = new TF_COO_NO_CancelOrderRequest();
		requestDTO.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		requestDTO.accountNo = accountNo;
		requestDTO.id = id;
		requestDTO.orderPin = orderPin;

		TradingAPIClient.getInstance().TF_COO_NO_CancelNightOrder(requestDTO,
				new APICallBack<ResponseData>() {

					@Override
					public void onSuccess(ResponseData data) {
						if (data.hasError()) {
							MTSHelper.showError(data.errorMsg);
							return;
						}

						MTSHelper.logForDebug("Cancel Night Order successful.");
						callBackRequest.callBack();
					}

					@Override
					public void onFailed(Throwable arg0) {
						MTSHelper
								.logForBugTracker("Cancel Night Order failed.");
					}
				});
	}

	public final void FO_CM_CAH_GetCashTransaction(String accountNo,
			String fromDate, String toDate, int pageIndex, int rowsPerPage,
			final MTSCallBackRequest mtsCallback) {
		// Fetches one page, chosen by pageIndex and rowsPerPage, and replaces cashTransactions.
		// The add, set and clear helpers below let callers merge pages themselves. The callback is
		// optional.
		FO_CM_CAH_GetCashTransactionRequest cashTransactionRequest = new FO_CM_CAH_GetCashTransactionRequest();
		cashTransactionRequest.accountNo = accountNo;
		cashTransactionRequest.beginDate = fromDate;
		cashTransactionRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		cashTransactionRequest.endDate = toDate;
		cashTransactionRequest.pageIndex = pageIndex;
		cashTransactionRequest.pageSize = rowsPerPage;

		TradingAPIClient
				.getInstance()
				.FO_CM_CAH_GetCashTransaction(
						cashTransactionRequest,
						new APICallBack<FO_CM_CAH_GetCashTransactionResponse>() {

							@Override
							public void onSuccess(
									FO_CM_CAH_GetCashTransactionResponse response) {
								cashTransactions = response.result;
								if (mtsCallback != null) {
									mtsCallback.callBack();
								}
							}

							@Override
							public void onFailed(Throwable arg0) {

							}
						});
	}

	/**
	 * Returns null when nothing is loaded, and otherwise a shallow copy of the stored
	 * transactions.
	 */
	public final ArrayList<CM_CAH_CashTransDTO> getCashTransactions() {
		if (cashTransactions == null) {
			return null;
		}

		return new ArrayList<CM_CAH_CashTransDTO>(cashTransactions);
	}

	/**
	 * Creates the list when missing and appends every row without checking for duplicates.
	 */
	public void addCashTransactions(ArrayList<CM_CAH_CashTransDTO> data) {

		if (cashTransactions == null) {
			cashTransactions = new ArrayList<CM_CAH_CashTransDTO>();
		}
		cashTransactions.addAll(data);
	}

	public void setCashTranstactions(ArrayList<CM_CAH_CashTransDTO> data) {
		cashTransactions = data;
	}

	public void clearCashTranstactions() {
		if (cashTransactions == null)
			cashTransactions = new ArrayList<CM_CAH_CashTransDTO>();
		else
			cashTransactions.clear();
	}

	public String getResponseErr() {
		return responseErr;
	}

	/**
	 * This private setter is the only path by which this class writes error text into responseErr.
	 */
	private void setResponseErr(String responseErr) {
		this.responseErr = responseErr;
	}

	public final void FO_CM_SEH_GetStockTransaction(String accountNo,
			String fromDate, String toDate, int pageIndex, int rowsPerPage,
			String symbol, final MTSCallBackRequest mtsCallback) {
		// Sends stockType empty and the caller's symbol. On a server error the text goes to
		// responseErr and the callback runs without touching stockTransactions, so rows from an
		// earlier load remain.
		FO_CM_SEH_GetStockTransactionRequest stockTransactionRequest = new FO_CM_SEH_GetStockTransactionRequest();
		stockTransactionRequest.accountNo = accountNo;
		stockTransactionRequest.beginDate = fromDate;
		stockTransactionRequest.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		stockTransactionRequest.endDate = toDate;
		stockTransactionRequest.pageIndex = pageIndex;
		stockTransactionRequest.pageSize = rowsPerPage;
		stockTransactionRequest.stockType = "";
		stockTransactionRequest.symbol = symbol;
		stockTransactionRequest.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();

		TradingAPIClient
				.getInstance()
				.FO_CM_SEH_GetStockTransaction(
						stockTransactionRequest,
						new APICallBack<FO_CM_SEH_GetStockTransactionResponse>() {

							@Override
							public void onSuccess(
									FO_CM_SEH_GetStockTransactionResponse response) {
								if (response.hasError()) {
									setResponseErr(response.getErrorString());
									if (mtsCallback != null) {
										mtsCallback.callBack();
									}
									return;
								}

								stockTransactions = response.result;
								if (mtsCallback != null) {
									mtsCallback.callBack();
								}
							}

							@Override
							public void onFailed(Throwable arg0) {
							}
						});
	}

	/**
	 * Returns a new empty list when nothing is stored, and otherwise a shallow copy.
	 */
	public final ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> getRealizeGainLoss() {
		if (realizeGainLoss == null) {
			return new ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO>();
		}

		return new ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO>(realizeGainLoss);
	}

	public void setRealizeGainLoss(ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> response) {
		realizeGainLoss = response;
	}

	/**
	 * If either the stored list or the argument is null, the stored list is replaced by a new
	 * empty one and nothing is added. A null argument therefore also drops any rows already held.
	 */
	public void addRealizeGainLoss(ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> response) {
		if (realizeGainLoss == null || response == null) {
			realizeGainLoss = new ArrayList<>();
			response = new ArrayList<>();
		}
		realizeGainLoss.addAll(response);
	}

	public void clearRealizeGainLoss() {
		if (realizeGainLoss == null)
			realizeGainLoss = new ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO>();
		else {
			realizeGainLoss.clear();
		}
	}

	/**
	 * Never returns null: a missing list gives a new empty one, and otherwise the caller gets a
	 * shallow copy.
	 */
	public final ArrayList<StockTransactionResult> getStockTransactionsDetail() {

		if (this.stockTransactions == null) {
			return new ArrayList<StockTransactionResult>();
		}

		return new ArrayList<StockTransactionResult>(stockTransactions);
	}

	public void setStockTransactions(ArrayList<StockTransactionResult> res) {
		this.stockTransactions = res;
	}

	public final ArrayList<FO_UF_RIR_GetRightInfoDTO> getRightInfo() {
		if (rightInfo == null) {
			return new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
		}

		return new ArrayList<FO_UF_RIR_GetRightInfoDTO>(rightInfo);
	}

	public void setRightInfo(ArrayList<FO_UF_RIR_GetRightInfoDTO> response) {
		rightInfo = response;
	}

	public void addRightInfo(ArrayList<FO_UF_RIR_GetRightInfoDTO> res) {
		if (this.rightInfo == null) {
			rightInfo = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
		}

		rightInfo.addAll(res);
	}

	public void clearRightInfo() {
		if (this.rightInfo == null)
			rightInfo = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
		else
			rightInfo.clear();
	}

	/**
	 * Follows the same null-to-empty and copy rules as getRightInfo above.
	 */
	public final ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> getRIR_Histroy() {
		if (rightInfoHistory == null) {
			return new ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO>();
		}

		return new ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO>(rightInfoHistory);
	}

	public void setRIR_Histroy(ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> response) {
		rightInfoHistory = response;
	}

	public void addRIR_Histroy(ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> res) {
		if (this.rightInfoHistory == null) {
			rightInfoHistory = new ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO>();
		}

		rightInfoHistory.addAll(res);
	}

	public void clearRIR_Histroy() {
		if (this.rightInfoHistory == null)
			rightInfoHistory = new ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO>();
		else
			rightInfoHistory.clear();
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes reach the cache. The empty
	 * list returned for a missing value is new on each call and is never stored. Every list getter
	 * below, except getGuaCreditBrokerInfo, follows this pattern.
	 */
	public ArrayList<FO_UF_QRY_VMR_9000DTO> getVMR9000() {
		return this.vmr9000s == null ? new ArrayList<FO_UF_QRY_VMR_9000DTO>()
				: vmr9000s;
	}

	public void setVmr9000s(ArrayList<FO_UF_QRY_VMR_9000DTO> data) {
		vmr9000s = data;
	}

	public ArrayList<FO_UF_QRY_VMR_0001DTO> getVmr0001s() {
		return this.vmr0001s == null ? new ArrayList<FO_UF_QRY_VMR_0001DTO>()
				: this.vmr0001s;
	}

	public void setVmr0001s(ArrayList<FO_UF_QRY_VMR_0001DTO> data) {
		this.vmr0001s = data;
	}

	public ArrayList<FO_UF_QRY_GetRoomMarginDTO> getRoomMargins() {
		return this.roomMargins == null ? new ArrayList<FO_UF_QRY_GetRoomMarginDTO>()
				: roomMargins;
	}

	public void setRoomMargins(ArrayList<FO_UF_QRY_GetRoomMarginDTO> data) {
		this.roomMargins = data;
	}

	public ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> getNavInfo() {
		return this.navInfo == null ? new ArrayList<FO_TF_SQ_NAVL_GetInfoDTO>()
				: navInfo;
	}

	public void setNavInfo(ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> response) {
		this.navInfo = response;
	}

	public ArrayList<FO_TF_OE_AUC_Get_Reg_Auction_ListDTO> getAuctionDTOS() {
		return this.auctionDTOS == null ? new ArrayList<FO_TF_OE_AUC_Get_Reg_Auction_ListDTO>()
				: auctionDTOS;
	}

	public void setAuctionDTOS(ArrayList<FO_TF_OE_AUC_Get_Reg_Auction_ListDTO> data) {
		this.auctionDTOS = data;
	}

	public ArrayList<FO_TF_OE_AUC_Get_Auction_ListDTO> getAuctionDTOSForReg() {
		return this.auctionDTOSForReg == null ? new ArrayList<FO_TF_OE_AUC_Get_Auction_ListDTO>()
				: auctionDTOSForReg;
	}

	public void setAuctionDTOSForReg(ArrayList<FO_TF_OE_AUC_Get_Auction_ListDTO> data) {
		this.auctionDTOSForReg = data;
	}

	public ArrayList<FO_TF_OE_FUND_Get_Register_ListDTO> getFundDtos() {
		return this.fundDtos == null ? new ArrayList<FO_TF_OE_FUND_Get_Register_ListDTO>()
				: fundDtos;
	}

	public void setFundDtos(ArrayList<FO_TF_OE_FUND_Get_Register_ListDTO> data) {
		this.fundDtos = data;
	}

	public ArrayList<FO_UF_OTH_SAV_GetCashOutHistoryDTO> getCashOutHisDTOs() {
		return this.cashOutHisDTOs == null ? new ArrayList<FO_UF_OTH_SAV_GetCashOutHistoryDTO>()
				: cashOutHisDTOs;
	}

	public void setCashOutHisDTOs(ArrayList<FO_UF_OTH_SAV_GetCashOutHistoryDTO> cashOutHisDTOs) {
		this.cashOutHisDTOs = cashOutHisDTOs;
	}

	/**
	 * Wraps the single stored broker object in a new one-element list, or returns an empty list
	 * when nothing is stored.
	 */
	public ArrayList<FO_TF_OE_GUA_GetCreditBrokerInfoDTO> getGuaCreditBrokerInfo() {
		if (guaCreditBrokerInfo == null)
			return new ArrayList<FO_TF_OE_GUA_GetCreditBrokerInfoDTO>();
		else {
			ArrayList<FO_TF_OE_GUA_GetCreditBrokerInfoDTO> list = new ArrayList<>();
			list.add(guaCreditBrokerInfo);
			return list;
		}
	}

	public void setGuaCreditBrokerInfo(FO_TF_OE_GUA_GetCreditBrokerInfoDTO data) {
		this.guaCreditBrokerInfo = data;
	}

	public ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO> getGuaStatusDtos() {
		return this.guaStatusDtos == null ? new ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO>()
				: guaStatusDtos;
	}

	public void setGuaStatusDtos(
			ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO> guaStatusDTOS) {
		this.guaStatusDtos = guaStatusDTOS;
	}

	public ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO> getGuaInfoDtos() {
		return this.guaInfoDtos == null ? new ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO>()
				: guaInfoDtos;
	}

	public void setGuaInfoDtos(ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO> guaInfoDTOS) {
		this.guaInfoDtos = guaInfoDTOS;
	}

	public ArrayList<FO_UF_RPT_GetAssetInfoDTOAssetsInfos> getAssetsInfos() {
		return this.assetsInfos == null ? new ArrayList<FO_UF_RPT_GetAssetInfoDTOAssetsInfos>()
				: assetsInfos;
	}

	public void setAssetsInfos(ArrayList<FO_UF_RPT_GetAssetInfoDTOAssetsInfos> assetsInfos) {
		this.assetsInfos = assetsInfos;
	}

	public ArrayList<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos> getQryDelegateAccountNos() {
		return this.qryDelegateAccountNos == null ? new ArrayList<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos>()
				: qryDelegateAccountNos;
	}

	public void setQryDelegateAccountNos(
			ArrayList<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos> qryDelegateAccountNos) {
		this.qryDelegateAccountNos = qryDelegateAccountNos;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}


	/**
	 * Forwards the caller's request and callback straight to the FO_TF_OE stock-information
	 * endpoint. Unlike FO_TF_OE_Get_StockInformation, it changes neither lastStockInfo, errSymbol
	 * nor the best bid.
	 */
	public void getStockInformation(TF_OE_StockInfoRequest body, APICallBack<TF_OE_StockInfoResponse> callBackRequest) {
		TradingAPIClient
				.getInstance()
				.FO_TF_OE_Get_StockInformation(body, callBackRequest);
	}

	/**
	 * Forwards to the API client. The response reaches only the caller's callback, and no balance
	 * field here changes.
	 */
	public void getCashBalance_V2TFOE(TF_OE_BalanceRequest_V2 request , APICallBack<TF_OE_CashBalanceResponse_V2> callBack) {
		TradingAPIClient
				.getInstance()
				.getCashBalance_V2TFOE(request,callBack);
	}
}

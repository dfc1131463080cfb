/*
 * Confirms cancellation of a set of conditional orders chosen on an earlier screen. The intent
 * supplies the chosen order ids and the order-info request used there. loadOrder reruns that
 * request and keeps only the orders whose id is in the chosen set, and initAdapter shows them.
 * Confirming needs a non-empty PIN and a yes in a dialog; cancelOrders then sends the ids, the PIN
 * and the account numbers. Network callbacks never touch views directly: they post messages to
 * mHandler, which shows errors, rebuilds the list or reloads after a cancel.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_CancelOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_CancelOrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoResponse;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.io.Serializable;
import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TF_COO_CancelOrderAllViewActivity extends MTSActivity implements View.OnClickListener{
	private static final int MSG_TOAST = 1;
	private static final int REFRESH_LISTVIEW = 5;
	private static final int LOAD_ORDER = 6;
	private ListView listView;
	private Button btnCancelOrder;
	
	private ArrayList<FO_TF_COO_Get_OrderInfoDTOs> orderInfos;
	/**
	 * Subset of orderInfos whose ids are in orderIds; the adapter and getAccountNoList both read
	 * it.
	 */
	private ArrayList<FO_TF_COO_Get_OrderInfoDTOs> orderSelected;
	
	/**
	 * Ids chosen on the previous screen, taken from the orderList extra.
	 */
	private ArrayList<Integer> orderIds;
	
	private TF_COO_ManagementAdapter adapter;
	private FO_TF_COO_Get_OrderInfoRequest infoRequest;
	/**
	 * The Handler is created while the activity is constructed on the main thread, so messages
	 * posted from the API callbacks are handled on that thread. Returning false lets the Handler's
	 * own handleMessage run as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == MSG_TOAST){
				showDialog(msg,null);
			}
			else if(msg.what == REFRESH_LISTVIEW){
				// After a cancel, the list reloads with the changed request, and the confirm
				// button is disabled and greyed so the confirm action is no longer offered.
				loadOrder();
				btnCancelOrder.setEnabled(false);
				btnCancelOrder.setBackgroundResource(R.drawable.rouned_text_grey);
			}
			else if(msg.what == LOAD_ORDER){
				initAdapter();
			}
			return false;
		}
	});
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.tf_coo_cancel_order_viewall_controller);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderIds = bundle.getIntegerArrayList("orderList");
			Serializable tmp = bundle.getSerializable("requestParams");
			if (tmp != null)
			{
				infoRequest = (FO_TF_COO_Get_OrderInfoRequest) tmp;
				// The reused request is narrowed with canCancel set to 1 before the first load.
				infoRequest.canCancel = 1;
			}
		}
        orderInfos = new ArrayList<FO_TF_COO_Get_OrderInfoDTOs>();
        orderSelected = new ArrayList<FO_TF_COO_Get_OrderInfoDTOs>();
        initViews();
    }
    
    private void initViews(){
    	findViewById(R.id.btnCancelOrderBack).setOnClickListener(this);
        findViewById(R.id.cancel_order).setOnClickListener(this);
        findViewById(R.id.confirm_cancel_order).setOnClickListener(this);
        btnCancelOrder = (Button) findViewById(R.id.confirm_cancel_order);
        btnCancelOrder.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listViewOrders);
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.tf_coo_management_listviewheader, listView, false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        // The header is added before any setAdapter call, which older ListView versions require.
        listView.addHeaderView(header);
        loadOrder();
    }
    
    private void initAdapter(){
    	if(adapter == null){
    		// Both paths apply checkAll(true) and setCanChangeCheck(false), so a reloaded list
    		// gets the same settings as the first one.
    		adapter = new TF_COO_ManagementAdapter(orderSelected);
			adapter.checkAll(true);
			adapter.setCanChangeCheck(false);
	        listView.setAdapter(adapter);
    	}
    	else{
    		adapter.setData(orderSelected);
    		adapter.checkAll(true);
			adapter.setCanChangeCheck(false);
    		adapter.notifyDataSetChanged();
    	}
    }
    
    private void loadOrder(){
		TradingAPIClient.getInstance().FO_TF_COO_Get_OrderInfo(infoRequest, new APICallBack<FO_TF_COO_Get_OrderInfoResponse>() {
			@Override
			public void onSuccess(FO_TF_COO_Get_OrderInfoResponse responseData) {
				orderInfos = responseData.result;
				orderSelected.clear();
				// keep only the orders chosen on the previous screen
				for(int i = 0; i < orderInfos.size(); i++){
					// The kept orders follow the response order, not the order of orderIds. An id
					// with no matching order is simply absent.
					if(orderIds.contains(orderInfos.get(i).id)){
						orderSelected.add(orderInfos.get(i));
					}
				}
				mHandler.sendEmptyMessage(LOAD_ORDER);
			}
			
			@Override
			public void onFailed(Throwable ex) {
				mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), getString(R.string.ECI063),getString(R.string.ok)));
			}
		});
    }

	@Override
	public void onClickInternal(View v) {
		switch (v.getId()) {
		case R.id.cancel_order:
		case R.id.btnCancelOrderBack:
			finish();
			break;
		case R.id.confirm_cancel_order:
			// Nothing happens without chosen ids. An empty PIN marks the PIN field with an error
			// and stops before the dialog appears.
			if(orderIds == null || orderIds.size() == 0)
				return;
			if (TextUtils.isEmpty(txtPinCode.getText().toString()))
			{
				txtPinCode.setError(getString(R.string.mts_stockTranfer_detail_empty_pin));
				return;
			}
			showDialog(getString(R.string.TF_OE_CancelOrder), getString(R.string.OrderList_Confirm_Cancel), getString(R.string.no),
					getString(R.string.yes), new MTSDialog.Listener() {
						@Override
						public void onClicked(int result) {
							// Only the yes button, result 1, sends the cancel, and the PIN is read
							// again at that moment.
							if (result == 1) {
								cancelOrders(txtPinCode.getText().toString());
							}
						}
					});
			break;
		}
	}

	private void cancelOrders(String pinNum){
		showLoadingIndicator();
		FO_TF_COO_CancelOrderListRequest requestData = new FO_TF_COO_CancelOrderListRequest();
		requestData.customerId = AccountManager.getInstance().getLoggedUserName();
		// idList comes from orderIds while accountNoList comes from orderSelected, so the two
		// lists can differ in length and order.
		requestData.idList = convertToListString(orderIds);
		requestData.orderPin = pinNum;
		requestData.accountNoList = getAccountNoList();
		TradingAPIClient.getInstance().FO_TF_COO_CancelOrderList(requestData, new APICallBack<FO_TF_COO_CancelOrderListResponse>() {
			@Override
			public void onSuccess(FO_TF_COO_CancelOrderListResponse responseData) {
				// An error reply only shows its message; the list and the button stay as they
				// were.
				if(responseData.hasError()){
					mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), responseData.getErrorString(),getString(R.string.ok)));
				}
				else{
					// reload showing the cancelled orders
					infoRequest.canCancel = -1;
					infoRequest.orderStatus = 7;
					infoRequest.pageNumber = 1;
					mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
				}
			}
			
			@Override
			public void onFailed(Throwable ex) {
				mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), getString(R.string.ECI063),getString(R.string.ok)));
			}
		});
	}
	
	private ArrayList<String> convertToListString(ArrayList<Integer> lsInId){
		// A null or empty list gives a new empty list. Otherwise each id becomes its decimal text,
		// so [12, 7] gives ["12", "7"].
		if(lsInId == null || lsInId.size() == 0)
			return new ArrayList<String>();
		
		ArrayList<String> listStr = new ArrayList<String>();
		for(Integer id : lsInId){
			listStr.add(id.toString());
		}
		return listStr;
	}
	
	private ArrayList<String> getAccountNoList(){
		if(orderIds == null || orderIds.size() == 0)
			return new ArrayList<String>();

		ArrayList<String> list = new ArrayList<String>();
		// One account number is added per kept order, duplicates included; three orders on the
		// same account give that account three times.
		for (FO_TF_COO_Get_OrderInfoDTOs item : orderSelected) {
			list.add(item.accountNo);
		}
		return list;
	}
}

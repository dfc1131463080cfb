/*
 * Shows the detail rows of one order, passed in through the fragment arguments, in a
 * pull-to-refresh list. onCreateView reads the order, builds the views and starts a load, and
 * pulling down starts the same load again. loadAraising sends an OrderInfoDetail request with the
 * customer, account and order id. Its callbacks store either the rows in mLsData or an error text
 * in responseErr before calling notifyData. updateData then rebuilds the adapter or shows the
 * error, and on both paths stops the refresh indicator and hides the waiting dialog.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDetail;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDetailRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDetailResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TF_COO_Araising extends MTSFragment{
	/**
	 * Action codes that the request callbacks give to notifyData and that updateData compares
	 * against.
	 */
	private final int LOAD_DATA = 0;
	private final int RELOAD_DATA = 1;
	private final int LOAD_FAILED = 2;

	private View view;
	private PullToRefreshListView mPullToListAll;
	private ListView mListView;
	private TF_COO_AraisingAdapter mAdapter;
	private ArrayList<FO_TF_COO_Get_OrderInfoDetail> mLsData;
	private TextView tvEmptyElement;
	private ProgressDialog mPrgDialog;
	/**
	 * Order whose details are listed. It is null when the fragment has no arguments or no
	 * SelectedDTO entry, and then loadAraising sends no request.
	 */
	private FO_TF_COO_Get_OrderInfoDTOs selectedDto;
	/**
	 * Error text written by the callbacks just before LOAD_FAILED and read by updateData to show
	 * it.
	 */
	private String responseErr;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.tf_coo_araising, null);
		Bundle bundle = getArguments();
		if (bundle != null) {
			selectedDto = (FO_TF_COO_Get_OrderInfoDTOs) bundle.getSerializable("SelectedDTO");
		}
		initView();
		loadAraising();
		return view; 
	}
	private void initView(){
		tvEmptyElement = (TextView)view.findViewById(R.id.emptyElement);
		mPrgDialog = new ProgressDialog(MTSHelper.context);
		mPullToListAll = (PullToRefreshListView)view.findViewById(R.id.ls_tf_coo_araising);
		mListView = mPullToListAll.getRefreshableView();
		mListView.setDividerHeight(0);
		// The empty view shows tvEmptyElement whenever the list has no adapter or no rows, so the
		// text set in updateData appears in place of the list.
		mListView.setEmptyView(tvEmptyElement);
		mPullToListAll.setOnRefreshListener(onRefresh);
	}

	@Override
	protected void onClickInternal(View view) {

	}

	/**
	 * Only pull-down reloads; pulling up runs an empty method.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> onRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>()
	{
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			loadAraising();
		}
	};

	private void loadAraising() {
		Utils.showWaitingDialog(mPrgDialog);
		if (selectedDto == null)
			return;
		FO_TF_COO_Get_OrderInfoDetailRequest request = new FO_TF_COO_Get_OrderInfoDetailRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = selectedDto.accountNo;
		request.orderId = selectedDto.id;
		request.pageSize = 0;
		request.pageNumber = 0;

		TradingAPIClient.getInstance().FO_TF_COO_Get_OrderInfoDetail(request,
				new APICallBack<FO_TF_COO_Get_OrderInfoDetailResponse>() {
			@Override
			public void onSuccess(FO_TF_COO_Get_OrderInfoDetailResponse response) {
				// An error response, like onFailed, keeps the list and shows the error.
				if (!response.hasError()) {
					mLsData = response.result;
					notifyData(RELOAD_DATA);
				} else {
					responseErr = response.getErrorString();
					notifyData(LOAD_FAILED);
				}
			}

			@Override
			public void onFailed(Throwable ex) {
				responseErr = MTSHelper.getString(R.string.ECI063);
				notifyData(LOAD_FAILED);
			}
		});
	}
	
	@Override
	protected void updateData(int action) {
		// LOAD_DATA has no branch here.
		if (action == RELOAD_DATA) {
			// A null or empty result keeps the old adapter and only sets the empty text.
			if (mLsData != null && mLsData.size() != 0) {
				// Each successful reload that has rows builds a fresh adapter instead of updating
				// the old one.
				mAdapter = new TF_COO_AraisingAdapter(getActivity(), mLsData);
				mListView.setAdapter(mAdapter);
			} else {
				tvEmptyElement.setText(MTSHelper.getString(R.string.NoData2));
			}
			// The refresh indicator and the waiting dialog are closed on both branches, so neither
			// stays up after a pull or after the first load.
			mPullToListAll.onRefreshComplete();
			Utils.hideWaitingStatus(mPrgDialog);
		} else if (action == LOAD_FAILED) {
			mPullToListAll.onRefreshComplete();
			Utils.hideWaitingStatus(mPrgDialog);
			Utils.showErrorMessage(responseErr);
		}
		
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CONDITIONAL_ARAISING;
	}

}

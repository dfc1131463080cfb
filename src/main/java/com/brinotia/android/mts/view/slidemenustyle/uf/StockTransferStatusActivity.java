/*
 * Shows the current account's pending stock-transfer requests. onCreate builds the views, attaches
 * the back button and registers the screen as a timed view. Each call to run (the
 * TimerSheetListener callback), each resume and each account change goes through fillDataTable,
 * which asks TradingManager for the status list with a callback. updateData() takes the latest
 * list from TradingManager and either creates the adapter or hands it the new data.
 * updateData(int) handles action codes for a redraw, a reload after a cancel, or the empty-view
 * error text. The adapter writes statusIndex, index and dataId back onto this activity when a row
 * is tapped.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.TimerSheetListener;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockTransferStatusActivity extends MTSActivity implements
		View.OnClickListener, TimerSheetListener {
	
	/**
	 * Action code that redraws the rows without reloading.
	 */
	private static final int MODIFY_DATA = 1;
	
	/**
	 * Action code that clears the selected index and reloads from the server.
	 */
	private static final int CANCEL_DATA = 2;
	
	/**
	 * Action code that shows the server error, or a no-data message, in the empty view.
	 */
	protected static final int MSG_SET_ERR = 3;
	
	private ListView listStockStatus;
	
	private StockTransferStatusAdapter adapter;

	private String responseErr;
	
	/**
	 * Static, so it is shared by all instances; each onCreate resets it to false.
	 */
	public static boolean forceReloadData = false;
	
	private Animation pickerMoveDownAnimation;
	private Animation pickerMoveUpAnimation;
	
	private Button backButton;
	
	/**
	 * Status of the row last tapped in the adapter.
	 */
	public int statusIndex = -1;

	public boolean checkShowInfo = false;

	private TextView tvEmptyElement;
	
	private RelativeLayout relativeAction;
	
	public int dataId = -1;
	
	/**
	 * Handle returned by the timer registration; it is needed to stop that timer in onDestroy.
	 */
	private long key;
	
	/**
	 * Record id of the tapped row, or -1 for none; CANCEL_DATA resets it.
	 */
	public int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mts_stock_transfer_status_layout);
		initView();
		listener();
		forceReloadData = false;
		initRefreshData();
	}
	
	@Override
	protected void reloadDataByAccountType() {
		fillDataTable(false);
	}
	
	private void initRefreshData() {
		// The interval comes from the build configuration's portfolio fetch setting.
		key = MTSProcessManager.getInstance().registerViewTimer(this,
				MTSConstant.START_TIME_TO_REQUEST_STATUS, BuildConfig.getInstance().fetchPorfolioInterval);
	}
	
	@Override
	protected void onResumeInternal() {
		fillDataTable(false);
	}

	private void initView() {
		
		// The null checks mean these views and animations are loaded only once per instance.
		if(null == pickerMoveUpAnimation){
			pickerMoveUpAnimation = AnimationUtils.loadAnimation(this,
					R.anim.picker_move_up);
		}
		if(null == pickerMoveDownAnimation){
			pickerMoveDownAnimation = AnimationUtils.loadAnimation(this,
					R.anim.picker_move_down);
		}
		if(null == backButton){
			backButton = (Button) findViewById(R.id.btn_back_uf_mt_money_transfer_view);
		}
		
		listStockStatus = (ListView) findViewById(R.id.stock_transfer_status_listview);
		listStockStatus.setDividerHeight(0);
		tvEmptyElement = (TextView) findViewById(R.id.emptyElement);
		// The empty view is shown whenever the adapter has no rows.
		listStockStatus.setEmptyView(tvEmptyElement);
		
		if(null == relativeAction){
			relativeAction = (RelativeLayout) findViewById(R.id.relative_money_transfer_history_action);
		}
	}

	private void listener() {
		backButton.setOnClickListener(this);
	}
	
	private void fillDataTable(Boolean forceGetData) {
		// The result arrives later through callBackRequest; the forceGetData argument is not read.
		TradingManager.getInstance().FO_UF_ST_GetStockTransferStatus(getCurrentAccountViewed(), -1, callBackRequest);
		// The empty-view text is updated right away, before the reply arrives.
		notifyData(MSG_SET_ERR);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer registered under key, so fillDataTable is no longer triggered after the
		// screen is gone.
		MTSProcessManager.getInstance().stopViewTimer(key);
		super.onDestroy();
	}

	@Override
	protected void updateData(int action) {
		switch (action) {
		case MODIFY_DATA:
			adapter.notifyDataSetChanged();
			break;
		case CANCEL_DATA:		
			index = -1;
			fillDataTable(false);
			break;
		case MSG_SET_ERR:
			responseErr = TradingManager.getInstance().getResponseErr();
			// A null or empty server message falls back to the generic no-data string.
			if (responseErr == null || responseErr.equals("")) {
				responseErr = getString(R.string.NoData2);
			}
			tvEmptyElement.setText(responseErr);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void updateData() {
		ArrayList<FO_UF_ST_GetStockTransferStatusDTO> list = TradingManager
				.getInstance().getStockTransferStatuss();

		// The first call creates the adapter and attaches it; later calls reuse it with the new
		// list.
		if (adapter == null) {
			adapter = new StockTransferStatusAdapter(MTSHelper.context, this,
					list);
			listStockStatus.setAdapter(adapter);
		} else {
			adapter.loadData(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickInternal(View v) {
		// Only the back button is handled; it closes the screen.
		if(v.getId() == R.id.btn_back_uf_mt_money_transfer_view){
			finish();
		}
		
	}

	@Override
	public void run() {
		fillDataTable(false);
	}
}

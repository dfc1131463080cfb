/*
 * Shows the account's portfolio as a list and keeps it current. While the fragment is between
 * onResume and onStop, a timer asks AccountManager for the portfolio every ten seconds, and
 * updateData() rebinds the fetched rows to a PortfolioBalanceAdapter. Tapping the two header cells
 * cycles curChange (which column group is shown) and curT (which T+ day is shown); each tap
 * rewrites the header text before pushing the new pair into the adapter. Clicking or long-pressing
 * a row records index_PORTFOLIO, which the slide-up option panel uses to open a prefilled sell
 * order, a StockDetailFragment or the web information page.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.PortfolioViewListener;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import vn.brinotia.bvsc.mts.R;

public class PorfolioFragment extends MTSFragment implements View.OnClickListener,
		PortfolioViewListener, PortfolioBalanceAdapter.ClickBuyButtonListener {

	protected static final int MSG_SET_ERR = 5;
	public static String nameSymbol = "";
	private int index_PORTFOLIO;
	private Animation pickerMoveUpAnimation;
	private Animation pickerMoveDownAnimation;

	// for request
	private Timer updatePortfolioTimer;
	/**
	 * Account type last seen in onResume, used to notice that the viewed account changed.
	 */
	private int accType;

	// for binding data to UI
	private Button btnBuySell;
	private ListView listPortFolio;
	private TextView tvEmptyElement;
	private View view;
	private ArrayList<TF_CM_PM_Total_Port_FolioDTO> mData;
	/**
	 * Column group index: 0, 1 or 2, and only 0 or 1 for account type 1. It is -1 until the first
	 * onCreateView.
	 */
	private int curChange = -1;
	/**
	 * T+ day shown in the right-hand headers, cycling 2, 1, 0. It is -1 until the first
	 * onCreateView.
	 */
	private int curT = -1;
	private String responseErr;
	private PortfolioBalanceAdapter mAdapter;
	private RelativeLayout relativeLogout;
	private Button btnDetail;
	private Button btnInformation;
	private Button btnActionPortFolio;
	private Button btnClose;
	private RelativeLayout relativeOrderPlace;
	private TextView tvTotalHeader;
	private TextView tvAvailHeader;
	private TextView tvHeaderChange;
	private TextView tvHeaderChangeRight;
	/**
	 * Keys passed to notifyData and handled in updateData(int): 3 and 4 rewrite the two header
	 * groups, 1 and 2 update the adapter.
	 */
	private static final int LOAD_TOTAL = 3;
	private static final int LOAD_TOTAL2 = 4;
	private Boolean enableOrderStatusV2;

	private static final int RE_LOAD_DATA = 1;
	private static final int REFRESH_DATA = 2;

	private String accountDTO;

	public void startFeechingData() {

		// The first request runs 500 ms after scheduling and then every 10 s on the timer's own
		// thread. The V2 flag is read again on every tick, so a config change takes effect at the
		// next request. Both calls report back through the same callBackRequest.
		updatePortfolioTimer = new Timer();
		updatePortfolioTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				enableOrderStatusV2 = AppConfigKeyFromAPI.getInstance()
						.getAPIValueByKey("EnableOrderStatusV2", false);

				if (enableOrderStatusV2 == true) {
					AccountManager.getInstance().FO_CM_PM_Get_Portfolio_V2(
							getCurrentAccountViewed(), callBackRequest);
				} else {
					AccountManager.getInstance().FO_CM_PM_Get_StockBalance(
							getCurrentAccountViewed(), callBackRequest);
				}

			}
		}, 500, 10 * 1000);
	}

	public void stopFeechingData() {
		if (updatePortfolioTimer != null)
			updatePortfolioTimer.cancel();
		// Cleared so that onResume, which only starts a timer when this is null, starts a new one;
		// a cancelled Timer cannot be scheduled again.
		updatePortfolioTimer = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_cm_pm_get_portfolio_view,
				container, false);
		// Only negative values are replaced, so a recreated view keeps the modes the user had
		// chosen on this fragment instance.
		if (curChange < 0) {
			curChange = 0;
		}
		if (curT < 0) {
			curT = 2;
		}
		initView();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// initView already starts the timer on first display, so this only restarts it after
		// onStop.
		if (updatePortfolioTimer == null) {
			startFeechingData();
		}

		accountDTO = getCurrentAccountViewed();

		int newAccType = accountType(accountDTO);
		if (newAccType != accType) {
			accType = newAccType;
			// The remembered symbol is cleared on an account switch only when no row is selected,
			// as after the back button set index_PORTFOLIO to -1.
			if (index_PORTFOLIO < 0) {
				Enums.name_SYMBOL_PORT = null;
			}
		}

		if (relativeLogout.getVisibility() != View.GONE) {
			relativeLogout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the sell-order screen. A successful order also leaves this fragment,
		// while the web page opened with code 3 returns here.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().onBackPressed();
			}
		}
	}

	@Override
	public void onStop() {
		// The timer is stopped here and started again in onResume when the screen returns.
		stopFeechingData();
		super.onStop();
	}

	private void initView() {

		pickerMoveUpAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.picker_move_down);

		listPortFolio = (ListView) view.findViewById(R.id.listPortFolioView);

		tvEmptyElement = (TextView) view
				.findViewById(R.id.emptyElement);
		// Blanked so the empty view shows nothing until updateData puts the server's error text in
		// it.
		tvEmptyElement.setText("");
		listPortFolio.setEmptyView(tvEmptyElement);

		btnActionPortFolio = (Button) view
				.findViewById(R.id.btn_port_folio_action);

		btnBuySell = (Button) view
				.findViewById(R.id.btn_buy_portfolio1_controller);
		btnBuySell.setBackgroundResource(R.drawable.button_red_state);
		btnBuySell.setText(getString(R.string.mts_sell));

		btnClose = (Button) view
				.findViewById(R.id.btn_information1_close_night_controller);

		tvTotalHeader = (TextView) view.findViewById(R.id.header_change_total);
		tvAvailHeader = (TextView) view.findViewById(R.id.header_avalable);
		tvHeaderChange = (TextView) view.findViewById(R.id.header_change);
		tvHeaderChangeRight = (TextView) view
				.findViewById(R.id.header_change_right);
		View header1 = view.findViewById(R.id.total_portfolio_header1);
		header1.setOnClickListener(this);
		View header2 = view.findViewById(R.id.total_portfolio_header2);
		header2.setOnClickListener(this);
		view.findViewById(R.id.btn_back_assests).setOnClickListener(this);

		relativeOrderPlace = (RelativeLayout) view
				.findViewById(R.id.total_portfolio_view_layout_order_place);

		relativeLogout = (RelativeLayout) view
				.findViewById(R.id.layout_portfolio1_option_info_controller);

		// The timer starts before the first data arrives, and the header texts are filled from the
		// current curChange and curT at once.
		startFeechingData();
		notifyData(LOAD_TOTAL);
		notifyData(LOAD_TOTAL2);
		listener();

	}

	/**
	 * Called again from setViews after the panel buttons are swapped. Setting a listener replaces
	 * the old one, so repeated calls do not stack handlers.
	 */
	private void listener() {

		btnActionPortFolio.setOnClickListener(this);
		btnClose.setOnClickListener(this);

		btnBuySell.setOnClickListener(this);

		if (btnDetail != null) {
			btnDetail.setOnClickListener(this);
		}

		if (btnInformation != null) {
			btnInformation.setOnClickListener(this);
		}

		listPortFolio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				index_PORTFOLIO = position;

			}
		});

		listPortFolio.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				index_PORTFOLIO = position;
				// The long press both selects the row and toggles the option panel; returning
				// false leaves the event unconsumed.
				portFolioAction();

				return false;
			}
		});

	}

	/**
	 * Cycles the column group. Type 1 accounts go 0→1→0, because 2 exceeds 1 and wraps. Other
	 * accounts go 0→1→2→0, wrapping only at 3.
	 */
	private void onHeaderChangeClicked01() {
		curChange++;

		boolean isAccTypeCM = (accountType(getCurrentAccountViewed()) == 1);
		if (isAccTypeCM && (curChange > 1)) {
			curChange = 0;
		} else if (curChange > 2) {
			curChange = 0;
		}

		// The header text is updated before the adapter is handed the new curChange.
		notifyData(LOAD_TOTAL);
		notifyData(RE_LOAD_DATA);
	}

	/**
	 * Counts the T+ day down and wraps: 2→1→0→2.
	 */
	private void onHeaderChangeClicked02() {
		if (curT > 0)
			curT--;
		else
			curT = 2;

		notifyData(LOAD_TOTAL2);
		notifyData(RE_LOAD_DATA);
	}

	@Override
	public void setViews(int position) {

		index_PORTFOLIO = position;
		mData = AccountManager.getInstance().getTF_CM_PM_Total_Port_FolioDTO();

		if (mData == null)
			return;

		// Every row except the last switches the panel fields to the second panel's views and
		// binds them. For a row with symbol ABC the button reads the sell label plus " ABC", and
		// it is enabled only when canSell is 1. The last row switches back to the first panel.
		if (position < mData.size() - 1) {

			relativeLogout = (RelativeLayout) view
					.findViewById(R.id.layout_portfolio_option_info_controller);

			btnBuySell = (Button) view
					.findViewById(R.id.btn_buy_portfolio_controller);
			btnBuySell.setText(getString(R.string.mts_sell) + " "
					+ mData.get(position).symbol);
			btnBuySell.setEnabled(mData.get(position).canSell == 1);
			btnClose = (Button) view
					.findViewById(R.id.btn_information_close_night_controller);

			btnDetail = (Button) view
					.findViewById(R.id.btn_night_detail_buy_controller);

			btnInformation = (Button) view
					.findViewById(R.id.btn_show_information_night_controller);
			listener();

		} else {

			relativeLogout = (RelativeLayout) view
					.findViewById(R.id.layout_portfolio1_option_info_controller);

		}

	}

	@Override
	protected void updateData() {
		// Takes the latest list and error text from AccountManager. The adapter is created once
		// with the current curChange and curT, and later calls only notify it.
		mData = AccountManager.getInstance().getTF_CM_PM_Total_Port_FolioDTO();
		tvEmptyElement.setText(AccountManager.getInstance()
				.getMoneyTranferHistorysResErr());
		Log.e("check", "updateData");
		if (mAdapter == null) {
			mAdapter = new PortfolioBalanceAdapter(MTSHelper.context, this,
					mData, curChange, curT, null);
			listPortFolio.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onClickInternal(View v) {
		int viewId = v.getId();
		if (viewId == R.id.total_portfolio_header1) {
			onHeaderChangeClicked01();
		} else if (viewId == R.id.total_portfolio_header2) {
			onHeaderChangeClicked02();
		} else if (viewId == R.id.btn_back_assests) {
			// Leaving the screen clears the selection and the remembered symbol, which lets
			// onResume treat the next account switch as having no selected row.
			index_PORTFOLIO = -1;
			Enums.name_SYMBOL_PORT = null;
			getActivity().onBackPressed();
		} else if (viewId == R.id.btn_port_folio_action) {
			portFolioAction();
		} else if (viewId == R.id.btn_buy_portfolio1_controller) {
			// The first panel's sell button opens a sell order without a prefilled symbol, price
			// or volume.
			Intent intent = new Intent(getActivity(),
					TF_OE_BuySellActivity.class);
			intent.putExtra("OrderType", 1);
			startActivityForResult(intent, 2);
		} else if (viewId == R.id.btn_information1_close_night_controller) {

			if (relativeLogout.getVisibility() == View.VISIBLE) {
				relativeLogout.startAnimation(pickerMoveDownAnimation);
				relativeLogout.setVisibility(View.GONE);
			}

		} else if (viewId == R.id.btn_information_close_night_controller) {

			if (relativeLogout.getVisibility() == View.VISIBLE) {
				relativeLogout.startAnimation(pickerMoveDownAnimation);
				relativeLogout.setVisibility(View.GONE);
			}

		} else if (viewId == R.id.btn_buy_portfolio_controller) {

			if (mData == null)
				return;
			// Re-checks the stored index against the current list, because a timer refresh may
			// have shortened the list since the row was chosen.
			if (index_PORTFOLIO < 0 || index_PORTFOLIO >= mData.size())
				return;
			if (mData.get(index_PORTFOLIO).canSell == 1) {
				onClickBuyButtonInPortfolio(mData.get(index_PORTFOLIO));
			}
		} else if (viewId == R.id.btn_night_detail_buy_controller) {
			if (btnDetail != null) {
				StockDetailFragment stockDetail = new StockDetailFragment();
				stockDetail.setExtras(mData.get(index_PORTFOLIO).symbol, -1);
				MTSMainActivity.switchContent(stockDetail, true);
			}

		} else if (viewId == R.id.btn_show_information_night_controller) {

			if (btnInformation != null) {
				loadWebView(5);
			}

		}
	}

	/** A row's Sell button and the panel's sell button open a sell order of that row. */
	@Override
	public void onClickBuyButtonInPortfolio(TF_CM_PM_Total_Port_FolioDTO data) {
		// The volume is cast to long before formatting, so 1500.0 is sent as "1500", and any
		// fraction is dropped. The same pledge price fills both the price and the conprice extras.
		Intent intent = new Intent(getActivity(), TF_OE_BuySellActivity.class);
		intent.putExtra("OrderType", 1);
		intent.putExtra("OrderRequestPrice", String.valueOf(data.pledgePrice));
		intent.putExtra("OrderRequestVolume", String.valueOf((long) data.totalVolume));
		intent.putExtra("OrderRequestSecSymbol", data.symbol);
		intent.putExtra("OrderRequestConprice", String.valueOf(data.pledgePrice));
		startActivityForResult(intent, 2);
	}

	private void portFolioAction() {

		// When showing, the panel is made visible before its animation starts so the move-up can
		// be seen. When hiding, the move-down starts before GONE.
		if (relativeLogout.getVisibility() == View.GONE) {
			relativeLogout.setVisibility(View.VISIBLE);
			relativeLogout.startAnimation(pickerMoveUpAnimation);
		} else {
			relativeLogout.startAnimation(pickerMoveDownAnimation);
			relativeLogout.setVisibility(View.GONE);
		}
	}

	private void loadWebView(int codeForWebView) {
		Intent intent = new Intent(getActivity(), StartupWebActivity.class);
		intent.putExtra("code", codeForWebView);
		// Request code 3 is not handled in onActivityResult, so returning from the page keeps this
		// screen open.
		startActivityForResult(intent, 3);
	}

	@Override
	protected void updateData(int key) {
		Log.e("PorfolioFragment", "updateData key:" + key);
		switch (key) {
		case RE_LOAD_DATA:
			if (mAdapter == null) {
				mAdapter = new PortfolioBalanceAdapter(MTSHelper.context, this,
						mData, curChange, curT, null);
				listPortFolio.setAdapter(mAdapter);
			} else {
				// Hands the adapter the new header modes. The list itself is not replaced here.
				mAdapter.setChangeAndType(curChange, curT);
			}

			break;
		case REFRESH_DATA:
			// Skipped when no adapter exists yet or the list is empty.
			if (mAdapter != null && mData.size() > 0) {
				mAdapter.notifyDataSetChanged();
			}
			break;
		case LOAD_TOTAL: {
			// curChange 0 shows total and sellable, 1 shows pledge and right, and any other value
			// shows margin value and margin ratio.
			if (curChange == 0) {
				tvTotalHeader.setText(getResources().getString(
						R.string.mts_portfolio_total));
				tvAvailHeader.setText(getResources().getString(
						R.string.mts_portfolio_sellable_share_short));
			} else if (curChange == 1) {

				tvTotalHeader.setText(getResources().getString(
						R.string.mts_portfolio_pledge));
				tvAvailHeader.setText(getResources().getString(
						R.string.mts_portfolio_right));
			} else {

				tvTotalHeader.setText(getResources().getString(
						R.string.mts_portfolio_margin_value));
				tvAvailHeader.setText(getResources().getString(
						R.string.mts_portfolio_margin_ratio));
			}
		}
			break;
		case LOAD_TOTAL2: {
			// With curT 2 the headers read "T+2/" followed by a line break and then the buy or
			// sell label.
			String ht = "T+" + curT;
			tvHeaderChange.setText(ht + "/\n"
					+ MTSHelper.getString(R.string.mts_trading_order_buy));
			tvHeaderChangeRight.setText(ht + "/\n"
					+ MTSHelper.getString(R.string.mts_trading_order_sell));
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh() {
		notifyData(REFRESH_DATA);
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_PORTFOLIO;
	}

	@Override
	protected void reloadDataByAccountType() {
		// Column group 2 is not offered to type 1 accounts. Clicking once moves 2 to 3, which
		// wraps to 0 for them and refreshes the headers and the adapter.
		boolean isAccTypeCM = (accountType(getCurrentAccountViewed()) == 1);
		if (isAccTypeCM && (curChange == 2)) {
			onHeaderChangeClicked01();
		}
	}

}

/*
 * Builds and drives the app's slide-out left menu: an expandable list of navigation groups, with a
 * footer that holds a breaking-news ticker, a notifier ticker, a market-index line and a
 * connection-mode indicator. Data comes in through listener callbacks from NewsDataManager and
 * AppConfigKeyFromAPI, and through two local broadcasts about SignalR state and server name; each
 * path ends by redrawing footer views. A handler polls the count of orders awaiting confirmation
 * every 60 seconds, starts the push connection and reloads config. onStop clears the handler's
 * queue and onResume restarts the poll. The badge shows numberOfConfirm plus numberOfNoti, which
 * the order poll and the notifier ticker each write, and updateData redraws it.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.BreakingNewsListener;
import com.brinotia.android.mts.data.MTSSignalR;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.NotifySettingsListener;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_AS_ConfirmNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierDTO;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsDto;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSResultData;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.OnSlideMenuListener;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.MTSHorizotalSrollView;
import com.brinotia.android.mts.view.component.MTSHorizotalSrollView_News;
import com.brinotia.android.mts.view.component.MTSToolTip;
import com.brinotia.android.mts.view.component.MyCustomHorizontalScrollView;
import com.brinotia.android.mts.view.component.QuickAction;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSWorkOnUIThreadListener;
import com.brinotia.android.mts.view.slidemenustyle.account.AccountInfoFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.AccountListFragment;
import com.brinotia.android.mts.view.slidemenustyle.account.UserGuideAndFeedbackMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TodayOrderFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo.MarketInfoListViewFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.ConfirmationMenu;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationConfirmActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationRegisteredAdapter;

import java.util.ArrayList;
import java.util.Date;

import vn.brinotia.bvsc.mts.R;

/**
 * Fragment that is both the menu UI and the listener for news, notifier settings, slide open and
 * close, and config-key changes. Its click handler is the fragment itself, so every button that
 * initView wires goes through onClick.
 */
public class MTSLeftMenu extends MTSFragment implements BreakingNewsListener,OnSlideMenuListener,NotifySettingsListener, AppConfigKeyFromAPI.APIConfigListener{
	private View view;
	private ExpandableListView expListView;
	public static final int MARKET_EXPANDLE_KEY = 0;
	public static final int MARKET_INSIGHT_EXPANDLE_KEY = 1;
	public static final int STOCK_EXPANDLE_KEY = 2;
	public static final int TRADING_EXPANDLE_KEY = 3;
	public static final int ACCOUNT_EXPANDLE_KEY = 4;
	public static final int COMMUNITY_EXPANDLE_KEY = 5;
	public static final int REPORT_EXPANDLE_KEY = 9;

	public static final int PAYMENT_KEY = 12;
	public static final int ASSETS_MANAGER_KEY = 10;
	/**
	 * Tag passed to notifyData whenever the badge count may have changed. updateData has no branch
	 * of its own for it, so it gets only the badge, mode-indicator and underline refresh that
	 * every tag gets.
	 */
	public static final int UPDATE_NUMBER_OF_OC = 11;

	/**
	 * Index of the one group allowed to be open, or -1 when none has been expanded yet. The expand
	 * listener reads it and updates it.
	 */
	private int curExpandGroup = -1;
	private MTSLeftMenuExpandleAdapter expListAdapter;
	private static final int UPDATE_MARKET_LIST = 6;
	private static final int UPDATE_LEFT_MENU = 8;
	private View footerView;
	private Button btnLogout;
	private Button btnOrderConfirm;
	private Button btnBuy;
	private Button btnStatus;
	private Button btnSell;
	private Button txtNumberOfOC;
	private TextView tvLogout;
	private MTSHorizotalSrollView marketIndexLine;
	private MyCustomHorizontalScrollView notifyLayout;
	private MTSHorizotalSrollView_News newsLine;
	private RelativeLayout rlLogout;
	private Button btnAgree;
	private Button btnClose;
	private ImageView btnSearch;
	private LinearLayout txtSearch;
	private TextView txtAccountNo;
	private TextView txtUseGuideAndFeedback;

	private TextView txtNoNews;
	/**
	 * Groups in the confirmation response whose value is not "0". It is summed with numberOfNoti
	 * for the badge text.
	 */
	private int numberOfConfirm;
	/**
	 * Size of the notifier list at the last ticker rebuild. It is reset to 0 when the list is
	 * empty.
	 */
	private int numberOfNoti;
	private TextView tvUsingMode, tvMode;
	private TextView tvModeStatus;
	/**
	 * Set only in onSlideMenuOpen to the available or unavailable string. The connection-status
	 * tooltip substitutes it for its "@" placeholder.
	 */
	private String connectionStatus;
	private ImageButton ibModeSelection;
	private ProgressBar pbModeInd;
	private ImageButton connectionStatusView;
	/**
	 * Stays null until a streaming-success update or a server-name broadcast builds it. While it
	 * is null, tapping tvMode does nothing.
	 */
	private QuickAction tooltipStreaming;
	private LinearLayout ll_mode_layout;

	private String streamingServerName = "";
	private String snapshotServerName = "";
	private int countRetryConnectPushing = 0;
	/**
	 * True between onStop destroying the market-index line and onStart rebuilding it. It keeps
	 * onStart from calling init a second time on the first start, because initView already called
	 * it.
	 */
	private boolean marketIndexStopped = false;

	protected int mPreGroupIndex;

	/**
	 * GET_OC, START_PUSHING_SERVICE and RECALL_GET_ALL_CONFIG are what values mHandler receives.
	 * The values 15 to 18 are tags that updateData compares against.
	 */
	private static final int GET_OC = 13;
	private static final int START_PUSHING_SERVICE = 14;
	private static final int START_PUSHING_CALLBACK_FAILURE = 15;
	private static final int START_PUSHING_CALLBACK_SUCCESS = 16;
	private static final int DISCONNECT_CALLBACK = 17;
	private static final int DISABLE_STREAMING_LAYOUT = 18;
	private static final int RECALL_GET_ALL_CONFIG = 19;
	/**
	 * Handler bound to the looper of the thread that constructs the fragment. Delayed GET_OC and
	 * START_PUSHING_SERVICE messages wait in its queue until they run or until onStop removes them
	 * all.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == START_PUSHING_SERVICE) {
				// Shows the spinner in place of the mode button while the connection starts. The
				// next state broadcast or updateData call swaps them back.
				pbModeInd.setVisibility(View.VISIBLE);
				ibModeSelection.setVisibility(View.GONE);
				MTSSignalR.getInstance().start();
			} else if (msg.what == UPDATE_LEFT_MENU) {
				expListAdapter.notifyDataSetChanged();

			} else if (msg.what == GET_OC) {
				// Each run of the poll posts the next GET_OC itself, so this branch keeps a 60
				// second loop going.
				getNumberOfConfirmOrders();
			}
			// Stands outside the else-if chain, but no message matches more than one branch, so
			// only one action runs per message.
			if (msg.what == RECALL_GET_ALL_CONFIG) {
				AccountManager.getInstance().loadAllConfigFromAPI(null);
			}
			// Returning false lets Handler.handleMessage run as well, and for this plain Handler
			// that does nothing.
			return false;
		}
	});

	/**
	 * Receives "signal_r_state_changed" broadcasts and moves the UI to the view thread. It returns
	 * early when the fragment is detached, because getActivity would then be null.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (!isAdded() || getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String state = intent.getStringExtra("signal_r_state");
					// A reconnecting state leaves the indicator, including any spinner, exactly as
					// it was, and waits for a final state.
					if (state.equalsIgnoreCase("reconnecting")) {
						return;
					}

					final String mode_snap = MTSHelper.getString(R.string.mts_connection_mode_interval);
					final String connAvailable = MTSHelper.getString(R.string.mts_string_connection_available);
					pbModeInd.setVisibility(View.GONE);
					ibModeSelection.setVisibility(View.VISIBLE);
					if (state.equalsIgnoreCase("onClosed")) {
						tvMode.setText(mode_snap);
						ibModeSelection.setBackgroundResource(R.drawable.socket_fai);
						// When streaming closes, the stock-data and market-info polling loops
						// restart, so prices keep updating in interval mode.
						StockDataManager.getInstance().startUpdate();
						MarketDataManager.getInstance().startLoadMarketInfo();
					}
					if (state.equalsIgnoreCase("connected")) {
						tvMode.setText(MTSHelper.getString(R.string.mts_connection_mode_streaming));
						ibModeSelection.setBackgroundResource(R.drawable.socket_success);
						// Once streaming is connected, snapshot polling of stock data stops so the
						// two sources don't both update the prices.
						StockDataManager.getInstance().stopLoadStockData();
					}
					// The OR keeps any paint flags already set and adds the underline, so running
					// this again changes nothing.
					tvMode.setPaintFlags(tvMode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					tvModeStatus.setText(connAvailable);
				}
			});
		}
	};

	/**
	 * Stores the server name from "signal_r_show_server_name" and rebuilds the tooltip from it, on
	 * the view thread.
	 */
	private BroadcastReceiver mServerNameReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (!isAdded() || getActivity() == null) {
				return;
			}
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					streamingServerName = intent.getStringExtra("signal_r_server_name");
					updateServerTooltip();
				}
			});
		}
	};





	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view = inflater.inflate(R.layout.leftmenu_layout, container, false);
		// Registered before initView so a config-key change that arrives during setup reaches
		// onKeychange.
		AppConfigKeyFromAPI.getInstance().setAPIConfigListener(this);
		initView();
		NewsDataManager.getInstance().registerBreakingNewsListener(this);
		NewsDataManager.getInstance().registerNotifierSettingsListener(this);

		// From here on, opening the slide menu calls onSlideMenuOpen, which refreshes the account
		// text and the connection dot.
		MTSMainActivity.registerSlideMenuListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MTSSignalR.getInstance().setContext(getActivity());
		// The receivers are registered here and unregistered in onDestroy, so they stay active
		// while the fragment is stopped. Their isAdded check guards the detached case.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
				new IntentFilter("signal_r_state_changed"));
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(mServerNameReceiver, new IntentFilter("signal_r_show_server_name"));
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the API map has not been updated yet, the full config is requested again. When it
		// has, this branch only logs.
		if (AppConfigKeyFromAPI.getInstance().getIsUpdateApiMap()) {
			Log.e("SignalR", "START_PUSHING_ SERVICE resume start signalR");
		} else {
			Log.e("SignalR", "RECALL_GET_ALL_CONFIG");
			mHandler.sendEmptyMessage(RECALL_GET_ALL_CONFIG);
		}
		// Registering again on every resume keeps notifier-settings callbacks attached.
		// getNumberOfConfirmOrders then restarts the 60 second poll that onStop cancelled.
		NewsDataManager.getInstance().registerNotifierSettingsListener(this);
		getNumberOfConfirmOrders();
	}
	/**
	 * Builds the request from the logged-in session and the viewed account, counts the confirmable
	 * groups in the response, stores that in numberOfConfirm and triggers a badge refresh. Every
	 * path schedules the next GET_OC, so a failure or a missing account never stops the poll.
	 */
	private void getNumberOfConfirmOrders(){
		FO_UF_AS_GetNotificationRequest request = new FO_UF_AS_GetNotificationRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.sessionId = AccountManager.getInstance().getSessionId();
		request.accountNo = getCurrentAccountViewed();
		// With no account selected nothing is sent, and the badge is redrawn from the count it
		// already holds.
		if(request.accountNo == null || request.accountNo.equals("")){
			notifyData(UPDATE_NUMBER_OF_OC);
			mHandler.sendEmptyMessageDelayed(GET_OC, 60000);
			return;
		}
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.type = "";
		TradingAPIClient.getInstance().FO_UF_AS_GetNotification(request, new APICallBack<FO_UF_AS_GetNotificationResponse>() {
			@Override
			public void onSuccess(FO_UF_AS_GetNotificationResponse wsdto) {
				int number = 0 ;
				if(wsdto != null){
					// Counts entries, not the numbers they carry. For example, values "2", "0" and
					// "1" with types A, B and UF_OTH_KH, and the online-indenture flag off, give
					// 1: "0" is skipped and UF_OTH_KH is excluded.
					for(int i = 0; i < wsdto.result.size(); i++){
						FO_UF_AS_GetNotificationDTO dto = wsdto.result.get(i);
						if (dto != null && !dto.value.equals("0")) {
							// UF_OTH_KH entries count only when BuildConfig enables the display of
							// online indenture confirmation.
							if (!"UF_OTH_KH".equals(dto.type) || BuildConfig.getInstance().EnableDisplayConfirmIndentureOnline) {
								number++;
							}
						}
					}
				}
				numberOfConfirm = number;
				mHandler.sendEmptyMessageDelayed(GET_OC, 60000);
				notifyData(UPDATE_NUMBER_OF_OC);
			}

			@Override
			public void onFailed(Throwable ex) {
				// On a failed call the confirmation part of the badge drops to 0 instead of
				// keeping a stale count.
				numberOfConfirm = 0;
				mHandler.sendEmptyMessageDelayed(GET_OC, 60000);
				notifyData(UPDATE_NUMBER_OF_OC);
			}
		});
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is created here, after initView, so anything that calls notifyDataSetChanged
		// on it must run after onActivityCreated.
		expListAdapter = new MTSLeftMenuExpandleAdapter();
		expListView.setAdapter(expListAdapter);
		expListView.setSmoothScrollbarEnabled(true);
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView listView, View v, int groupPosition, int childPosition, long id) {
				Log.v("TestLog", String.valueOf(groupPosition));
				MTSExpandleGroup group = expListAdapter.getGroup(groupPosition);
				if(group == null){
					return false;
				}
				MTSExpandleItem item = group.getItem(childPosition);
				if(item == null){
					return false;
				}
				int curFragId = MTSMainActivity.getCurrentFragmentId();
				Log.v("TestLog", String.valueOf(curFragId));
				// Tapping the item for the screen already shown only closes the menu. A positive
				// id check ensures an unknown current screen (0 or less) always navigates.
				if(curFragId > 0 && item.getKey() == curFragId){
					MTSMainActivity.closeMenu();
					return true;
				} else {
					// The back stack is cleared before the switch, so a menu choice starts a fresh
					// navigation history.
					MTSMainActivity.clearBackState();
				}
				MTSMainActivity.switchContent(item.create(), false);

				return true;
			}
		});

		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps a single group open: expanding group 3 while group 1 is open collapses 1
				// and records 3. Expanding the group already recorded does nothing here.
				if(groupPosition != curExpandGroup){
					if(curExpandGroup > -1)
						expListView.collapseGroup(curExpandGroup);
					curExpandGroup = groupPosition;
				}
			}
		});

		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// The price board group (key 2) navigates directly to the price board, unless its
				// id 1133 is already current. It returns false so the default expand and collapse
				// still happen.
				if(expListAdapter.getGroup(groupPosition).getKey() == 2){
					int curFragId = MTSMainActivity.getCurrentFragmentId();
					if(curFragId > 0 && MTSConstant.FRAGMENT_STOCK_LIST == curFragId){
						MTSMainActivity.closeMenu();
						// Returning true consumes the click, so when the price board is already
						// shown the group neither expands nor collapses.
						return true;
					} else {
						MTSMainActivity.clearBackState();
					}
					MTSMainActivity.switchContent(new PriceBoardNewFragment(), false);
				}
				return false;
			}
		});
	}

	/**
	 * Rebuilds the notifier ticker with one 300 dp card per notifier setting, skipping the card at
	 * excludeIndex; the callers here pass -1, so none is skipped. It then updates numberOfNoti and
	 * refreshes the badge.
	 */
	private void initScrollViewNotifyData(int excludeIndex){
		// Converts 300 dp to pixels for the current screen. At a density of 2.0, for example, each
		// card is 600 px wide.
		int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
				MTSHelper.context.getResources().getDisplayMetrics());
		ArrayList<FO_UF_AS_GetNotifierDTO> notifyData = NewsDataManager.getInstance().getNotifySettings();
		int size = notifyData.size();
		ArrayList<View> arrayViewsItem = new ArrayList<View>();
		LayoutInflater minflater = LayoutInflater.from(MTSHelper.context);
		for(int i = 0; i < size; i++){
			if(excludeIndex == i) continue;
			final FO_UF_AS_GetNotifierDTO item = notifyData.get(i);
			View v = minflater.inflate(R.layout.layout_left_menu_notifier_item, null);
			TextView text = (TextView) v.findViewById(R.id.leftmenu_notifier_item_txtView);
			if(!"".equals(item.symbol)){
				text.setText(item.symbol);
			}else{
				// notifiers without a symbol are shown by market name
				text.setText(MarketDataManager.getInstance().getMarketNameByCode(item.actionName));
			}

			TextView txtViewCondition = (TextView) v.findViewById(R.id.leftmenu_notifier_item_txtViewCondition);
			// The condition text opens the notification confirmation screen, while the confirm
			// button acknowledges only this card's notifier.
			txtViewCondition.setText(NotificationRegisteredAdapter.getConditionStringWithType((int)item.type, item.matchedValue, item.conditionValue));
			txtViewCondition.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MTSHelper.context, NotificationConfirmActivity.class);
					MTSHelper.startActivity("NotificationConfirmFragment", intent);
				}
			});
			// Copied into a final local so each click listener keeps its own loop index.
			final int position = i;
			View btn = v.findViewById(R.id.leftmenu_notifier_item_btnConfirm);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					ConfirmNotifier(item, position);
				}
			});
			ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width,  LinearLayout.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
			arrayViewsItem.add(v);
		}
		// The notifier count is updated with the list; when the list is empty the ticker is
		// cleared and the count drops to 0.
		if(size > 0){
			notifyLayout.setFeatureItems(arrayViewsItem);
			// numberOfNoti takes the full list size, counting any card left out by excludeIndex.
			numberOfNoti = size;
			notifyData(UPDATE_NUMBER_OF_OC);
		}
		if(size == 0){
			notifyLayout.removeAllView();
			numberOfNoti = 0;
			notifyData(UPDATE_NUMBER_OF_OC);
		}
	}

	/**
	 * Rebuilds the breaking-news ticker from NewsDataManager. Titles are numbered and
	 * HTML-decoded, and each one opens the detail screen.
	 */
	private void initScrollViewNewsData(){
		ArrayList<UF_NRS_BreakingNewsDto> dataNews = NewsDataManager.getInstance().getBreakingNews();
		int size = dataNews.size();
		// Ids are kept in list order so the detail screen gets every breaking-news id alongside
		// the tapped position.
		int[] arrIdDataInfo = new int[dataNews.size()];
		for (int k = 0; k < dataNews.size(); k++) {
			UF_NRS_BreakingNewsDto temp = dataNews.get(k);
			arrIdDataInfo[k] = temp.iD;
		}
		ArrayList<TextView> arrayViewsItem = new ArrayList<TextView>();
		if(size > 0){
			// Without an activity there is no inflater, so the ticker and the "no news" label are
			// left untouched.
			if(getActivity() == null){
				return;
			}
			LayoutInflater minflater = LayoutInflater.from(getActivity());
			for(int i = 0; i < size; i++){
				TextView text = (TextView)minflater.inflate(R.layout.layout_left_menu_breaking_news, null);
				// The leading spaces and 1-based number give, for example, "  1. Title" for the
				// first item.
				text.setText("  "+ (i+1) + ". " + Utils.decodeHTML(dataNews.get(i).title));
				text.setTag(i);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MTSHelper.context, UF_NRS_NewsDetailActivity.class);
						Bundle arrBundle = new Bundle();
						// The tag holds the list index i, not the news id. It is sent under "id"
						// together with the full id array.
						int id = (Integer)v.getTag();
						arrBundle.putInt("id", id);
						arrBundle.putIntArray("arrIdDataDto", arrIdDataInfo);
						arrBundle.putBoolean("isBreakingNews",false);
						intent.putExtras(arrBundle);
						MTSHelper.startActivity("NewsDetailActivity", intent);
					}
				});
				arrayViewsItem.add(text);
			}
			// empty views as wide as the scroller pad the start and end of the ticker
			TextView ghostText = new TextView(MTSHelper.context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newsLine.getMeasuredWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
			ghostText.setLayoutParams(params);
			// The padding views go at index 0 and at the end, so the first headline starts one
			// scroller width in from the start.
			arrayViewsItem.add(0, ghostText);
			TextView ghostText1 = new TextView(MTSHelper.context);
			ghostText1.setLayoutParams(params);
			arrayViewsItem.add(ghostText1);
			txtNoNews.setVisibility(View.GONE);
		}else {
			txtNoNews.setVisibility(View.VISIBLE);
		}
		newsLine.setFeatureItems(arrayViewsItem);
	}
	/**
	 * Binds every view and wires click handling to this fragment. The footer fields must be found
	 * before the two ticker builders run, because those builders write into newsLine, notifyLayout
	 * and txtNoNews.
	 */
	private void initView(){
		expListView = (ExpandableListView) view.findViewById(R.id.menuItemExpandleListView);
		// MTSHelper.context is cast to Activity here, so it must hold an Activity when the menu
		// view is created.
		footerView = ((Activity)MTSHelper.context).getLayoutInflater().inflate(R.layout.leftmenu_footer_view, expListView, false);
		expListView.addFooterView(footerView);
		txtNoNews = (TextView) footerView.findViewById(R.id.txt_no_news);
		txtUseGuideAndFeedback = (TextView) footerView.findViewById(R.id.txtUseGuideAndFeedback);
		txtNumberOfOC = (Button) view.findViewById(R.id.tvNumberOfOC);
		txtNumberOfOC.setOnClickListener(this);
		view.findViewById(R.id.leftmenu_img_logo).setOnClickListener(this);

		btnLogout = (Button) view.findViewById(R.id.btnLogoutAccount_leftmenu);
		tvUsingMode = (TextView) view.findViewById(R.id.tvUsingMode);
		tvLogout = (TextView) view.findViewById(R.id.tvLogout);
		btnOrderConfirm = (Button) view.findViewById(R.id.btnOrderConfirm);
		rlLogout = (RelativeLayout) view.findViewById(R.id.layout_logout_leftmenu);
		btnAgree = (Button) view.findViewById(R.id.btn_agree_logout_leftmenu);
		btnClose = (Button) view.findViewById(R.id.btn_close_logout_leftmenu);
		btnSearch = (ImageView) view.findViewById(R.id.btn_leftmenu_search);
		txtSearch = (LinearLayout) view.findViewById(R.id.btn_leftmenu_search_layout);
		btnStatus = (Button) view.findViewById(R.id.btn_leftmenu_status);
		btnBuy = (Button) view.findViewById(R.id.btn_leftmenu_buy);
		btnSell = (Button) view.findViewById(R.id.btn_leftmenu_sell);

		newsLine = (MTSHorizotalSrollView_News) footerView.findViewById(R.id.horiztonal_scrollview_id);
		initScrollViewNewsData();

		notifyLayout = (MyCustomHorizontalScrollView) footerView.findViewById(R.id.leftmenu_footer_layoutNotify_horiztonal_scrollview);
		// -1 matches no index, so every notifier gets a card.
		initScrollViewNotifyData(-1);

		marketIndexLine = (MTSHorizotalSrollView)footerView.findViewById(R.id.scrollview_marketindex_horiztonal);
		marketIndexLine.init();
		// Cleared because init has just run; onStop sets it again once it destroys the line.
		marketIndexStopped = false;
		connectionStatusView = footerView.findViewById(R.id.connectionStatusView);
		connectionStatusView.setOnClickListener(this);
		btnAgree.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		tvLogout.setOnClickListener(this);
		btnOrderConfirm.setOnClickListener(this);
		btnStatus.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		btnSell.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		txtSearch.setOnClickListener(this);
		txtAccountNo = (TextView) view.findViewById(R.id.txt_left_accountNumber);
		txtAccountNo.setText(getAccInfo());
		txtAccountNo.setOnClickListener(this);
		txtUseGuideAndFeedback.setOnClickListener(this);
		view.findViewById(R.id.btnShowAccInfo).setOnClickListener(this);

		ll_mode_layout = footerView.findViewById(R.id.ll_mode_layout);
		// The whole mode row is hidden when the API config key is false. A missing key falls back
		// to true and keeps the row.
		if(!AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnablePriceBoardNavigationBar", true))
		{
			ll_mode_layout.setVisibility(View.GONE);
		}
		pbModeInd = footerView.findViewById(R.id.pbModeIndicator);
		tvModeStatus = footerView.findViewById(R.id.tvModeStatus);
		tvMode = (TextView) footerView.findViewById(R.id.tvMode);
		tvMode.setOnClickListener(this);
		ibModeSelection = (ImageButton) footerView.findViewById(R.id.ibModSelection);
		ibModeSelection.setOnClickListener(this);

		// The using-mode label appears only in debuggable builds.
		if (MTSHelper.isDebuggableMode()){
			tvUsingMode.setVisibility(View.VISIBLE);
		} else {
			tvUsingMode.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns "targetCustomerId - defaultAccountId", for example "A - B", or only the target
	 * customer id when there is no default account.
	 */
	private String getAccInfo(){
		String accInfoString = AccountManager.getInstance().getTargetCustomerId();
		if(AccountManager.getInstance().getDefaultAccountId() != null){
			accInfoString = accInfoString + " - " + AccountManager.getInstance().getDefaultAccountId();
		}
		return accInfoString;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Restores the market-index line only after an onStop has destroyed it.
		if (marketIndexStopped && marketIndexLine != null) {
			marketIndexLine.init();
			marketIndexStopped = false;
		}
	}

	@Override
	public void onStop() {
		marketIndexLine.destroy();
		marketIndexStopped = true;
		// Drops every pending message, which ends the confirmation poll and cancels any scheduled
		// push-service start. onResume restarts the poll but does not post START_PUSHING_SERVICE
		// again.
		mHandler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations in onViewCreated.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mServerNameReceiver);
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_LEFT_MENU;
	}

	/**
	 * Dispatches on the clicked view's id through two chains: logout and order confirmation are
	 * checked first, then the logo check runs on its own, then an else-if chain handles the
	 * remaining buttons.
	 */
	@Override
	public void onClick(final View v){

		if(v.getId() == btnLogout.getId() || v.getId() == tvLogout.getId()){
			// reset the API link to the first configured server before logging out
			String[] listLink = MTSHelper.context.getResources().getStringArray(R.array.choice_server);
			// Before logging out, the API link is reset to the first entry of the choice_server
			// array.
			AppConfig.getInstance().updateLinkAPI(listLink[0]);
			MTSResultData.isExit = false;
			AccountManager.getInstance().logout();
		} else if(v.getId() == btnOrderConfirm.getId() || v.getId() == txtNumberOfOC.getId()){
			MTSMainActivity.switchContent(new ConfirmationMenu(), false);
		}

		if(v.getId() == R.id.leftmenu_img_logo){
			MTSMainActivity.clearBackState();
			MTSMainActivity.switchContent(new MarketInfoListViewFragment(), false);
		}
		if(v.getId() == btnClose.getId()){
			rlLogout.setVisibility(View.INVISIBLE);
		}
		else if(v.getId() == btnAgree.getId()){
			// The confirm button of the logout dialog logs out without resetting the API link.
			MTSResultData.isExit = false;
			AccountManager.getInstance().logout();
		}
		else if(v.getId() == btnSearch.getId() || v.getId() == txtSearch.getId()){
			MTSMainActivity.switchContent(new PriceBoardNewFragment());
		}

		else if(v.getId() == btnStatus.getId()){
			MTSMainActivity.switchContent(new TodayOrderFragment());
		}

		else if(v.getId() == btnBuy.getId()){
			// The buy button sends OrderType 0 and the sell button sends OrderType 1 to the same
			// order-entry activity.
			Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
			intent.putExtra("OrderType", 0);
			MTSHelper.startActivity("NewsDetailActivity", intent);
		}
		else if(v.getId() == btnSell.getId()){
			Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
			intent.putExtra("OrderType", 1);
			MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
		}else if(v.getId() == txtAccountNo.getId()){
			MTSMainActivity.switchContent(new AccountListFragment());
		}else if(v.getId() == connectionStatusView.getId()){
			// The tooltip fills its two "@" placeholders with connectionStatus and with the last
			// update time formatted as yyyy-MM-dd HH:mm:ss.
			String date = Utils.formatDate(new Date(MTSHelper.lastUpdateTime),"yyyy-MM-dd HH:mm:ss");
			MTSToolTip toolTip = new MTSToolTip(MTSHelper.context);
			toolTip.setText(MTSHelper.getString(R.string.mts_string_connection_status).replace("@", connectionStatus)+"\n"+MTSHelper.getString(R.string.mts_string_connection_last_update).replace("@", date));
			toolTip.show(v);
		}
		else if(v.getId() == txtUseGuideAndFeedback.getId()){
			MTSMainActivity.switchContent(new UserGuideAndFeedbackMenuFragment());
		} else if(v.getId() == R.id.btnShowAccInfo) {
			MTSMainActivity.switchContent(new AccountInfoFragment());
		}else if(v.getId() == connectionStatusView.getId()){
			String date = Utils.formatDate(new Date(MTSHelper.lastUpdateTime),"yyyy-MM-dd HH:mm:ss");
			MTSToolTip toolTip = new MTSToolTip(MTSHelper.context);
			toolTip.setText(MTSHelper.getString(R.string.mts_string_connection_status).replace("@", connectionStatus)+"\n"+MTSHelper.getString(R.string.mts_string_connection_last_update).replace("@", date));
			toolTip.show(v);
		}
		else if( v.getId() == ibModeSelection.getId() )
		{
			// the mode selection button itself has no action
		}
		else if( v.getId() == tvMode.getId() )
		{

			// Until a success update or a server-name broadcast has built the tooltip, tapping the
			// mode label does nothing.
			if ( this.tooltipStreaming == null )
			{
				return;
			}
			else{
				tooltipStreaming.show(tvMode);
			}
		}
	}

	@Override
	public void notifyNewsData() {
		// Called when breaking news changes. The rebuild is handed to
		// MTSMainActivity.registerNotifyOnUIThread instead of touching the views inside the
		// callback itself.
		MTSMainActivity.registerNotifyOnUIThread(new MTSWorkOnUIThreadListener() {
			@Override
			public void doWork() {
				initScrollViewNewsData();
			}
		});
	}

	@Override
	public void notifySettingsData() {
		// Called when notifier settings change; it rebuilds the whole notifier ticker with no card
		// excluded.
		MTSMainActivity.registerNotifyOnUIThread(new MTSWorkOnUIThreadListener() {
			@Override
			public void doWork() {
				initScrollViewNotifyData(-1);
			}
		});
	}

	@Override
	public void onSlideMenuOpen() {
		// Runs each time the menu opens, so the account line and the connection dot reflect the
		// state at that moment.
		MTSMainActivity.registerNotifyOnUIThread(new MTSWorkOnUIThreadListener() {
			@Override
			public void doWork() {
				txtAccountNo.setText(getAccInfo());
				// This also sets connectionStatus, the text the connection tooltip later shows.
				if(MTSHelper.isOnline()){
					connectionStatusView.setBackgroundResource(R.drawable.greendot);
					connectionStatus = MTSHelper.getString(R.string.mts_string_connection_available);
				} else {
					connectionStatusView.setBackgroundResource(R.drawable.reddot);
					connectionStatus = MTSHelper.getString(R.string.mts_string_connection_unavailable);
				}
			}
		});
	}

	@Override
	public void onSlideMenuClosed() {
	}

	/**
	 * Sends the notifier's account number and id to acknowledge it. On success without an error,
	 * the notifier list is requested again.
	 */
	private void ConfirmNotifier(FO_UF_AS_GetNotifierDTO data, final int position){
		FO_UF_AS_ConfirmNotifier_Request request = new FO_UF_AS_ConfirmNotifier_Request();
		request.accountNo = data.accountNo;
		request.notifierId = data.id;
		MarketAPICLient.getInstance().FO_UF_AS_ConfirmNotifier(request, new APICallBack<ResponseData>() {
			@Override
			public void onSuccess(ResponseData data) {
				// A response that reports an error shows a message and leaves the ticker
				// unchanged.
				if(data.hasError()){
					MTSHelper.showMessage("ConfirmNotifier hasError");
				} else {
					NewsDataManager.getInstance().requestToGetNotify();
				}
			}

			// A failed call does nothing, so the card stays in the ticker.
			@Override
			public void onFailed(Throwable ex) {

			}
		});
	}

	@Override
	public void onKeychange() {
		// EnableStreamingData falls back to true when the key is missing.
		if (AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableStreamingData", true)) {
			MTSSignalR.getInstance().setForceDisConnect(false);
			// Clears the forced-disconnect flag and starts the push service after 500 ms through
			// the handler, which shows the spinner first.
			mHandler.sendEmptyMessageDelayed(START_PUSHING_SERVICE, 500);
		} else {
			// With streaming disabled, the mode row is hidden through updateData.
			notifyData(DISABLE_STREAMING_LAYOUT);
		}
	}

	@Override
	protected void updateData(int tag) {
		// Addition runs before string concatenation, so 2 and 3 give "5", not "23".
		txtNumberOfOC.setText(numberOfConfirm + numberOfNoti + "");
		// The badge is hidden only when both counts are 0.
		if(numberOfConfirm == 0 && numberOfNoti == 0){
			txtNumberOfOC.setVisibility(View.GONE);
		} else {
			txtNumberOfOC.setVisibility(View.VISIBLE);
		}

		final String msg = MTSHelper.getString(R.string.mts_using_mode);
		final String mode_snap = MTSHelper.getString(R.string.mts_connection_mode_interval);
		final String connAvailable = MTSHelper.getString(R.string.mts_string_connection_available);
		// Every tag resets the indicator to the mode button. This also ends the spinner shown by
		// START_PUSHING_SERVICE.
		pbModeInd.setVisibility(View.GONE);
		ibModeSelection.setVisibility(View.VISIBLE);
		if (tag == START_PUSHING_CALLBACK_FAILURE) {
			Log.e("SignalR", "START_PUSHING_CALLBACK_FAILURE");
			// After a failed start, a new attempt is posted in 10 seconds and snapshot updates
			// resume in the meantime. The retries go on until a start succeeds or onStop clears
			// the queue.
			mHandler.sendEmptyMessageDelayed(START_PUSHING_SERVICE, 10000);
			StockDataManager.getInstance().startUpdate();
			tvMode.setText(mode_snap);
			ibModeSelection.setBackgroundResource(R.drawable.socket_fai);
		}
		if (tag == START_PUSHING_CALLBACK_SUCCESS) {
			Log.e("SignalR", "START_PUSHING_CALLBACK_ SUCCESS 7775");
			// Success replaces any earlier tooltip with one that shows only the streaming-mode
			// label, dropping the server-name text.
			tooltipStreaming = new QuickAction(MTSHelper.context, 1);
			ActionItem actionItem = new ActionItem(1, MTSHelper.getString(R.string.mts_connection_mode_streaming));
			tooltipStreaming.addActionItem(actionItem);

			tvMode.setText(MTSHelper.getString(R.string.mts_connection_mode_streaming));

			ibModeSelection.setBackgroundResource(R.drawable.socket_success);
			// All three snapshot update loops stop while streaming feeds the prices.
			StockDataManager.getInstance().stopUpdate();
			StockDataManager.getInstance().stopUpdateOddLot();
			StockDataManager.getInstance().stopForceUpdate();

		}

		if (tag == DISCONNECT_CALLBACK) {
			Log.e("SignalR", "DISCONNECT_CALLBACK");
			StockDataManager.getInstance().startUpdate();
			// The "{0}" in the using-mode message becomes the interval-mode name.
			MTSHelper.showMessage(msg.replace("{0}", mode_snap));
			tvMode.setText(mode_snap);
			ibModeSelection.setBackgroundResource(R.drawable.socket_fai);
		}

		if (tag == DISABLE_STREAMING_LAYOUT) {
			Log.e("SignalR", "DISABLE_STREAMING LAYOUT");
			ll_mode_layout.setVisibility(View.GONE);
		}
		// Runs for every tag, so the mode label stays underlined and the status text reads as
		// available after any update.
		tvMode.setPaintFlags(tvMode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvModeStatus.setText(connAvailable);
	}

	/**
	 * Replaces the mode tooltip with a single item of two lines, one naming the streaming server
	 * and one naming the snapshot server.
	 */
	private void updateServerTooltip() {
		tooltipStreaming = new QuickAction(MTSHelper.context, 1);

		if (streamingServerName.isEmpty()) {
			streamingServerName = "";
		}

		if(snapshotServerName.isEmpty()) {
			snapshotServerName = "";
		}

		ActionItem actionItem = new ActionItem(1, "Streaming server: " + streamingServerName
				+ "\n" + "Snapshot server: " + snapshotServerName);
		tooltipStreaming.addActionItem(actionItem);
	}

	/**
	 * Empty override: clicks are handled in onClick, not here.
	 */
	@Override
	protected void onClickInternal(View view) {
	}
}

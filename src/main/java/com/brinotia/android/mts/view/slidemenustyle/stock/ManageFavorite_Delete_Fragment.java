/*
 * Shows the stock symbols of one favorite group and lets the user remove symbols, add more or open
 * the group on the price board. The list comes either from a locally stored string list or from a
 * server request, as chosen by the isFromLocal argument. Either load fills dataDto and then posts
 * UPDATE_UI through mHandler, which hands the list to the adapter. A delete in the adapter calls
 * back onDeleteFavorite with every remaining symbol, which rewrites the local list or sends it to
 * the server and then posts RELOAD_DATA to load the group again from the same source.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteRequest;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavorite_Delete_Fragment extends MTSFragment implements ManageFavorite_Delete_ListAdapter.DeleteFavoriteListener {

	/**
	 * Key prefix for local storage; the group name is appended, so group "Bank" is stored under
	 * "fav_listBank".
	 */
	public final static String FAV_LIST = "fav_list";
	private final static String ARG_FAV_NAME = "ArgFavName";
	private final static String ARG_FAV_CODE_NAME = "ArgFavCodeName";
	/**
	 * Message codes handled by mHandler.
	 */
	private final static int UPDATE_UI = 1;
	private final static int RELOAD_DATA = 2;
	private final static String ARG_IS_FROM_LOCAL = "ArgIsFromLocal";

	/**
	 * Chooses local storage (true) or the server (false) for loading, deleting, the watch list
	 * type and the add screen.
	 */
	private boolean isFromLocal;
	private AlertDialog alertDialog;

	private TextView txtTitleFavorite;
	private ListView listFavorite;
	private ImageView imgAddFavorite;
	private Button btnViewFavorite;

	private String favoriteName;
	/**
	 * Numeric group id; it is sent to the server as favoriteId and narrowed to int for the watch
	 * list options.
	 */
	private long favoriteCodeName;

	public ManageFavorite_Delete_ListAdapter adapter;
	/**
	 * Symbols currently shown; null until the first load finishes, and onClickInternal treats null
	 * like an empty group.
	 */
	private ArrayList<TF_MI_DeleteFavoriteDataDto> dataDto;
	private View view;

	public static final String PRICE_BOARD_FRAGMENT = "PriceBoardFragment";
	/**
	 * Read from the "fragment" argument, which newInstance does not set, so it can become null;
	 * onViewCreated compares it with a null-safe equals.
	 */
	private String fromFragment = "";

	/**
	 * Packs the three values that onCreate reads back from the arguments.
	 */
	public static ManageFavorite_Delete_Fragment newInstance(String favoriteName, long favoriteCodeName, boolean isFromLocal) {
		ManageFavorite_Delete_Fragment fragment = new ManageFavorite_Delete_Fragment();
		Bundle args = new Bundle();
		args.putString(ARG_FAV_NAME, favoriteName);
		args.putLong(ARG_FAV_CODE_NAME, favoriteCodeName);
		args.putBoolean(ARG_IS_FROM_LOCAL, isFromLocal);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MANAGE_FAVORRITE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			favoriteName = getArguments().getString(ARG_FAV_NAME);
			favoriteCodeName = getArguments().getLong(ARG_FAV_CODE_NAME);
			isFromLocal = getArguments().getBoolean(ARG_IS_FROM_LOCAL);
		}
	}

	/**
	 * Wraps each stored symbol in a DTO with only symbol set, keeping the stored order; unlike the
	 * server path it does not drop duplicates.
	 */
	public static ArrayList<TF_MI_DeleteFavoriteDataDto> getLocalFav(String name) {
		ArrayList<String> arrStockCodes = MTSHelper.tinydb.getListString(FAV_LIST + name);
		ArrayList<TF_MI_DeleteFavoriteDataDto> arrDataDto = new ArrayList<>();

		for (int i = 0; i < arrStockCodes.size(); i++) {
			TF_MI_DeleteFavoriteDataDto dto = new TF_MI_DeleteFavoriteDataDto();
			dto.symbol = arrStockCodes.get(i);
			arrDataDto.add(dto);
		}

		return arrDataDto;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because initView looks up its child views through it.
		view = inflater.inflate(R.layout.tf_mi_delete_favorite_view_controller, container, false);

		Bundle bundle = getArguments();
		if (bundle != null) {
			fromFragment = bundle.getString("fragment");
		}
		initView();
		// Runs after initView, because the UPDATE_UI message it posts needs the adapter to exist.
		loadDataFavorite();
		return view;
	}

	private void initView() {
		listFavorite = (ListView) view.findViewById(R.id.tf_mi_list_favorite_delete);

		adapter = new ManageFavorite_Delete_ListAdapter(favoriteName, this);
		listFavorite.setAdapter(adapter);

		txtTitleFavorite = (TextView) view.findViewById(R.id.txt_group_favorite_name);
		imgAddFavorite = (ImageView) view.findViewById(R.id.tf_mi_add_favorite);
		btnViewFavorite = (Button) view.findViewById(R.id.tf_mi_view_favorite);

		txtTitleFavorite.setText(Utils.decodeHTML(favoriteName));

		imgAddFavorite.setOnClickListener(this);
		btnViewFavorite.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only when opened from the price board is the inherited back button hidden and the list
		// back button shown instead.
		if (PRICE_BOARD_FRAGMENT.equals(fromFragment)) {
			backButton.setVisibility(View.GONE);
			view.findViewById(R.id.btnBackList).setVisibility(View.VISIBLE);
			view.findViewById(R.id.btnBackList).setOnClickListener(this);
		}
	}

	private void loadFavListFromServer() {
		TF_MI_DeleteFavoriteRequest request = new TF_MI_DeleteFavoriteRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.dataType = "favourite";
		request.market = "";
		request.sectorId = 0;
		request.favName = favoriteName;
		request.fieldSort = "";
		request.orderByType = "ASC";
		// The long id is sent as text, so id 12 becomes "12".
		request.favoriteId = favoriteCodeName + "";
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();

		MarketDataManager.getInstance().getDefaultWatchListData();

		MarketAPICLient.getInstance().TF_MI_DeleteFavorite(request, new APICallBack<TF_MI_DeleteFavoriteResponse>() {

			@Override
			public void onSuccess(TF_MI_DeleteFavoriteResponse data) {
				// On a server error the message is shown and dataDto and the list keep their
				// previous contents.
				if (data.hasError()) {
					MTSHelper.showMessage("loadDataFavorite response hasError");
					return;
				}

				// Each successful load replaces dataDto and keeps the first copy of a symbol, so
				// the result [A, B, A] gives [A, B].
				dataDto = new ArrayList<>();
				ArrayList<TF_MI_DeleteFavoriteDataDto> arr = data.getResult();
				ArrayList<String> filter = new ArrayList<>();

				// Skip duplicate symbols returned by the server
				if (arr != null && arr.size() > 0) {
					for (TF_MI_DeleteFavoriteDataDto item : arr) {
						if (!filter.contains(item.symbol)) {
							filter.add(item.symbol);
							dataDto.add(item);
						}
					}
				}
				// Stores the deduplicated symbols for this group; a null or empty result stores an
				// empty list.
				MarketDataManager.getInstance().putStockToFavorite(favoriteName, filter);
				// Posting through mHandler means updateUI runs on the thread whose looper mHandler
				// uses, whatever thread delivers this callback.
				mHandler.sendEmptyMessage(UPDATE_UI);
			}

			// On failure nothing is shown and the list keeps its previous contents.
			@Override
			public void onFailed(Throwable t) {

			}
		});

	}

	private void loadDataFavorite() {
		if (isFromLocal) {
			dataDto = new ArrayList<>();
			dataDto = getLocalFav(favoriteName);

			mHandler.sendEmptyMessage(UPDATE_UI);
		} else {
			loadFavListFromServer();
		}
	}

	/**
	 * setData also clears the adapter's expanded row, so no delete panel stays open after a
	 * reload.
	 */
	private void updateUI() {
		adapter.setData(dataDto);
		adapter.notifyDataSetChanged();
	}

	/**
	 * allowEmpty is true only when the user confirmed the empty-group dialog. An existing
	 * PriceBoardNewFragment is popped back to, otherwise the back stack is cleared and a new one
	 * is pushed.
	 */
	private void viewFavoriteAction(boolean allowEmpty) {
		// The watch list options must name this group before the price board is shown.
		setDataWatchList();

		String class_name = PriceBoardNewFragment.class.getName();
		Fragment fragment = MTSMainActivity.getFragmentFromBackStack(class_name);

		PriceBoardFragment.allowEmpty = allowEmpty;
		if (fragment != null) {
			MTSMainActivity.popFragmentFromBackStack(class_name, false);
		} else {
			PriceBoardNewFragment newFragment = new PriceBoardNewFragment();
			MTSMainActivity.clearBackState();
			MTSMainActivity.switchContent(newFragment, true);
		}

	}

	/**
	 * Runs UPDATE_UI and RELOAD_DATA in the order they are posted, on mHandler's looper thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == UPDATE_UI) {
				updateUI();
			} else if (msg.what == RELOAD_DATA) {
				loadDataFavorite();
			}
			return false;
		}

	});

	@Override
	protected void onClickInternal(View v) {
		switch (v.getId()) {
		case R.id.tf_mi_view_favorite:
			// An empty or not yet loaded group asks for confirmation instead of opening the price
			// board directly.
			if (dataDto != null && dataDto.size() > 0) {
				viewFavoriteAction(false);
			} else {
				showDialogEmpty();
			}

			break;

		case R.id.tf_mi_add_favorite:
			goToEditWatchListDetailsScreen();
			break;

		case R.id.btnBackList:
			MTSFragment fragment;
			// The build setting picks which watch list screen is opened, and it is told it came
			// from this fragment.
			if(BuildConfig.getInstance().enableUseLocalFavorite){
				fragment = new WatchListMenuFragment();
			}else{
				fragment = new WatchListFragment(false);
			}
			Bundle data = new Bundle();
			data.putString("fragment", "ManageFavorite_Delete_Fragment");
			fragment.setArguments(data);
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
			break;

		default:
			break;
		}
	}

	/**
	 * The first dialog built is cached in alertDialog and reused on later calls, and the isShowing
	 * check keeps it from being shown twice.
	 */
	private void showDialogEmpty() {
		String title = MTSHelper.getString(R.string.mts_notice);
		String message = MTSHelper.getString(R.string.Notifier_FavEmpty);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(MTSHelper.getString(R.string.mts_agree), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				viewFavoriteAction(true);
				dialog.cancel();
			}
		});
		builder.setNegativeButton(MTSHelper.getString(R.string.mts_cancel), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		if (alertDialog == null) {
			alertDialog = builder.create();
		}

		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}

	}

	/**
	 * value holds every remaining symbol, with the deleted one already left out, joined by commas.
	 * The whole list is rewritten rather than one item being removed. An empty value splits into
	 * one empty string, which is skipped, so the stored list ends up empty.
	 */
	@Override
	public void onDeleteFavorite(String name, String value, int type) {
		if (isFromLocal) {
			MTSHelper.tinydb.remove(FAV_LIST + name);
			// For example, the value "VNM,FPT" becomes the list [VNM, FPT] under this group's key.
			String[] array = value.split(",");
			ArrayList<String> symbols = new ArrayList<>();
			for (int i = 0; i < array.length; i++) {
				if (!array[i].isEmpty()) {
					symbols.add(array[i]);
				}
			}
			MTSHelper.tinydb.putListString(FAV_LIST + name, symbols);
			// The list is reloaded from local storage, so the removed symbol drops out of the
			// view.
			mHandler.sendEmptyMessage(RELOAD_DATA);
		} else {
			// The server gets the full remaining list as value and the adapter's type as action,
			// and is reloaded only on success.
			TF_OS_FVActionRequest request = new TF_OS_FVActionRequest();
			request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
			request.name = name;
			request.value = value;
			request.action = type;
			request.type = 0;
			request.favoriteId = favoriteCodeName;

			MarketAPICLient.getInstance().FO_TF_MI_Favourite_Actions(request, new APICallBack<TF_OS_FVActionResponse>() {

				@Override
				public void onSuccess(TF_OS_FVActionResponse data) {
					if (data.hasError()) {
						MTSHelper.showMessage("onDeleteFavorite response has error");
					} else {
						mHandler.sendEmptyMessage(RELOAD_DATA);
					}
				}

				// On failure no reload happens, so the deleted symbol stays visible.
				@Override
				public void onFailed(Throwable t) {

				}
			});

		}

	}

	/**
	 * Changes the options object held by MarketDataManager so that the price board shows this
	 * group. The type text follows the storage source, and no market or sector is set.
	 */
	private void setDataWatchList() {
		TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
		if (isFromLocal) {
			options.typeId = "favourite_local";
		} else {
			options.typeId = "favourite";
		}
		options.marketId = "";
		options.sectorId = 0;
		options.favId = (int) favoriteCodeName;

		options.displayText = favoriteName;
		MarketDataManager.getInstance().getDefaultWatchListData();
		
	}

	/**
	 * Opens the add screen for the same group, id and storage source.
	 */
	private void goToEditWatchListDetailsScreen() {
		ManageFavorite_Add_Fragment fragment;
		if (isFromLocal) {
			fragment = ManageFavorite_Add_Fragment.newInstance(favoriteName, favoriteCodeName, true);
		} else {
			fragment = ManageFavorite_Add_Fragment.newInstance(favoriteName, favoriteCodeName, false);
		}
		fragment.setUsingBackButton(true);
		MTSMainActivity.switchContent(fragment, true);
	}

}

/*
 * Shows a drill-down menu that picks which stock list the price board displays: portfolio,
 * favorites (server or local), sector categories, markets, a special watch list, or a margin
 * basket. The int field currentLevel is the state that every method shares. Item clicks and the
 * back button change it, getDatas returns the list for the current level to the adapter, and
 * updateTitle and loadFavList redraw the header, the button label and the list. Server requests
 * run asynchronously and post to mHandler when they finish. Picking a final item writes the choice
 * into MarketDataManager's default watch list options and then leaves through onBackPressed.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.FavoriteItemDTO;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.dto.market.TF_SQ_FVGetCategoryRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FVGetCategoryResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListDTO;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListRequest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Menu levels are plain int codes stored in currentLevel. Some market codes also serve as item ids
 * in marketData and are turned into market strings by getMarketCodeByLevelMarket.
 */
public class FavCategoryFragment extends MTSFragment implements View.OnClickListener {
    private static final int LEVEL_ROOT = 0;
    private static final int LEVEL_MY_FAVORITES = 1;


    /**
     * Server and local favorite sub-levels sit under LEVEL_MY_FAVORITES. They are reachable only
     * when enableUseLocalFavorite is on, because only then does myFavoriteData hold items carrying
     * these child keys.
     */
    private static final int LEVEL_MY_FAVORITES_LOCAL = 17;
    private static final int LEVEL_MY_FAVORITES_SERVER = 16;


    private static final int LEVEL_CATEGORIES = 2;
    private static final int LEVEL_MARKETS = 3;
    /**
     * Besides acting as levels, these values are matched against item ids in
     * getMarketCodeByLevelMarket. For example, id 9 (VN30) maps to market "V".
     */
    private static final int LEVEL_MARKETS_HOSE = 8;
    private static final int LEVEL_MARKETS_VN30 = 9;
    private static final int LEVEL_MARKETS_HNX = 10;
    private static final int LEVEL_MARKETS_HNX30 = 11;
    private static final int LEVEL_MARKETS_UPCOM = 12;
    private static final int LEVEL_MARKETS_VNX200 = 19;

    private static final int LEVEL_MARKETS_HNX_ODD = 101;

    private static final int LEVEL_MARKETS_ALL_STOCKS = 13;
    private static final int LEVEL_MARGIN_STOCK_LIST = 14;

    private static final int LEVEL_SQ_WL = 18;
    private static final int LEVEL_PORTFOLIO = 15;

    /**
     * These are message codes, but mHandler ignores msg.what and always updates both the title and
     * the list. The distinction only matters in updateData(int).
     */
    private static final int UPDATE_TITLE = 0;
    private static final int LOAD_FAV_LIST_DATA = 1;


    /**
     * There is one list per level. myFavoriteData is built only when local favorites are enabled.
     * categoryData and basketList are filled by async responses and stay null until then, so
     * getDatas can return null for those levels.
     */
    private ArrayList<FavoriteItemDTO> rootData;
    private ArrayList<FavoriteItemDTO> myFavoriteData;
    private ArrayList<FavoriteItemDTO> marketData;
    private ArrayList<FavoriteItemDTO> categoryData;
    private ArrayList<FO_CM_PM_GetBasketListDTO> basketList;


    private TextView tvTitleFavorite;
    private ListView lvFavCategory;
    /**
     * Created lazily in loadFavList and given this fragment. Item clicks read rows back through
     * getItemByPosition, so the adapter must exist before any click at a non-root level.
     */
    public TF_SQ_FavCategoryListViewControllerAdapter adapterList;
    private String currentTitle = "";
    /**
     * Starts at root. Portfolio and SQ WL picks reset it to root before leaving, so the menu
     * reopens at the top.
     */
    private int currentLevel = LEVEL_ROOT;
    private Button btnBack;
    private Button btnCancel;

    /**
     * The inflated view is cached, so menus and listeners are built only on the first
     * onCreateView. A later call returns the same view with currentLevel and the loaded lists
     * kept.
     */
    private View view;

    // Refreshes title and list on the UI thread after data loads
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the handler, which lets network callbacks trigger UI
            // updates through sendEmptyMessage.
            updateTitle();
            loadFavList();
        }
    };

    // Listener change Basket ID
    public interface OnChangeBasketId{
        public void changeBasketId(String id);
    }

    /**
     * Precondition: this must be set with addListenerChangeBasketId before a basket item is
     * chosen, because the margin branch of the click handler calls it directly.
     */
    private OnChangeBasketId listenerBasketId;

    public void addListenerChangeBasketId(OnChangeBasketId listener){
        this.listenerBasketId = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the static menus and wires the views. Later calls skip to
        // returning the cached view.
        if (view == null) {

            view = inflater.inflate(R.layout.tf_sq_fav_category_list_view_controller_activity, container, false);

            //create root
            rootData = new ArrayList<FavoriteItemDTO>();

            // Root items are added in display order (Portfolio, Favorites, Categories, Markets, SQ
            // WL). The click handler indexes rootData by list position, so reordering these
            // additions changes which level each row opens.
            FavoriteItemDTO item3 = new FavoriteItemDTO();
            item3.childKey = LEVEL_PORTFOLIO;
            item3.name = MTSHelper.getString(R.string.PriceBoard_FavPortfolio);
            rootData.add(item3);

            FavoriteItemDTO item1 = new FavoriteItemDTO();
            item1.childKey = LEVEL_MY_FAVORITES;
            item1.name = MTSHelper.getString(R.string.PriceBoard_FavFavorite);
            rootData.add(item1);


            FavoriteItemDTO item2 = new FavoriteItemDTO();
            item2.childKey = LEVEL_CATEGORIES;
            item2.name = MTSHelper.getString(R.string.PriceBoard_FavCategory);
            rootData.add(item2);

            FavoriteItemDTO item4 = new FavoriteItemDTO();
            item4.childKey = LEVEL_MARKETS;
            item4.name = MTSHelper.getString(R.string.PriceBoard_FavMarkets);
            rootData.add(item4);
            
            FavoriteItemDTO item5 = new FavoriteItemDTO();
            item5.childKey = LEVEL_SQ_WL;
            item5.name = MTSHelper.getString(R.string.mts_stock_sq_wl_list);
            rootData.add(item5);

            //create market data
            marketData = new ArrayList<FavoriteItemDTO>();
            // Each market item's id holds its level code, not a server id. VN30 (9) is always
            // present, and HNX30 (11) is added only when enableHNX30 is set. The market click uses
            // this id to derive the market code.
            FavoriteItemDTO item1_1 = new FavoriteItemDTO();
            item1_1.id = 9;
            item1_1.name = MTSHelper.getString(R.string.PriceBoard_VN30);
            marketData.add(item1_1);

            if(BuildConfig.getInstance().enableHNX30){
                FavoriteItemDTO itemHNX30 = new FavoriteItemDTO();
                itemHNX30.id = 11;
                itemHNX30.name = MTSHelper.getString(R.string.PriceBoard_HNX30);
                marketData.add(itemHNX30);
            }

            boolean isEnableUPCOM = BuildConfig.getInstance().isEnableUPCOM;

            // Index 0 is the server sub-menu and index 1 is the local one. Clicks at
            // LEVEL_MY_FAVORITES read myFavoriteData by position.
            if (BuildConfig.getInstance().enableUseLocalFavorite) {
                myFavoriteData = new ArrayList<FavoriteItemDTO>();
                FavoriteItemDTO itemFavServer = new FavoriteItemDTO();
                itemFavServer.childKey = LEVEL_MY_FAVORITES_SERVER;
                itemFavServer.name = getString(R.string.mts_fav_server);
                myFavoriteData.add(itemFavServer);

                FavoriteItemDTO itemFavLocal = new FavoriteItemDTO();
                itemFavLocal.childKey = LEVEL_MY_FAVORITES_LOCAL;
                itemFavLocal.name = getString(R.string.mts_fav_local);
                myFavoriteData.add(itemFavLocal);
            }

            // initView must run first because listener() attaches handlers to the button and list
            // fields it assigns.
            initView(view);
            listener();
        }

        return view;
    }

    private void initView(View view) {
        btnBack = (Button) view.findViewById(R.id.btn_fa_category_back);
        btnCancel = (Button) view.findViewById(R.id.btn_fa_category_cancel);
        tvTitleFavorite = (TextView) view.findViewById(R.id.titleFavoriteText);

        lvFavCategory = (ListView) view.findViewById(R.id.list_favorite_tf_sq_fav_category);
        lvFavCategory.setDividerHeight(0);
    }

    private void listener() {
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        lvFavCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, final long id) {

                // The handler branches on the level being shown when the row was tapped, then
                // either descends to a deeper level or applies a choice and leaves.
                if (currentLevel == LEVEL_ROOT) {
                    FavoriteItemDTO detail = rootData.get(position);

                    // The tapped root row's childKey becomes the new level. For example, tapping
                    // Categories sets currentLevel to 2 before the category request is sent.
                    currentLevel = rootData.get(position).childKey;
                    if (currentLevel == LEVEL_MARGIN_STOCK_LIST) {
                        loadBasketList();
                    }
                    currentTitle = detail.getName();


                    // With local favorites enabled, the static two-item sub-menu is shown at once.
                    // Otherwise the server favorite list is requested, and callBackRequest is
                    // passed along for completion.
                    if (currentLevel == LEVEL_MY_FAVORITES) {

                        if (BuildConfig.getInstance().enableUseLocalFavorite) {
                            notifyData();
                        }else {
                            loadDataFavorite();
                        }
                    } else if(currentLevel == LEVEL_PORTFOLIO){
                        // Portfolio and SQ WL have no sub-list. They set the options directly,
                        // reset the level so the menu reopens at root, and leave.
                        setWatchListOption("portfolio", "", 0, 0, detail.name);
                        currentLevel = LEVEL_ROOT;
                        resumeToPriceboard();
                    } else if(currentLevel == LEVEL_SQ_WL){
                        setWatchListOption("sq_wl", "", 0, 0, detail.name);
                        currentLevel = LEVEL_ROOT;
                        resumeToPriceboard();
                    } else if (currentLevel == LEVEL_CATEGORIES) {
                        // The list stays unrefreshed until the sector response arrives. On failure
                        // getsectorList sets the level back to root.
                        getsectorList();
                    } else {
                        // Markets is served from the static marketData, so only a refresh is
                        // needed.
                        notifyData();
                    }
                } else if (currentLevel == LEVEL_MY_FAVORITES) {
                    // At the favorites level, a tap either opens a server/local sub-menu or,
                    // without local favorites, applies the tapped server favorite.
                    if ((BuildConfig.getInstance().enableUseLocalFavorite)) {
                        FavoriteItemDTO detail = myFavoriteData.get(position);
                        currentTitle = detail.name;
                        currentLevel = detail.childKey;
                        // The server sub-level fetches favorites first. The local sub-level calls
                        // callBackRequest directly without a request, and its rows come from
                        // loadFavGroupListFromLocal in getDatas.
                        if (currentLevel == LEVEL_MY_FAVORITES_SERVER) {
                            loadDataFavorite();
                        }else {
                            callBackRequest.callBack();
                        }
                    }else {
                        // Server rows may be TF_MI_WatchListFavoriteDto, whose id becomes favId.
                        // Other rows use codeName cast to int as favId.
                        if(adapterList.getItemByPosition(position) instanceof TF_MI_WatchListFavoriteDto) {
                            TF_MI_WatchListFavoriteDto detail = (TF_MI_WatchListFavoriteDto) adapterList.getItemByPosition(position);
                            if (detail == null) return;
                            setWatchListOption("favourite", "O", 0, (int) detail.id, detail.name);
                        }else{
                            FavoriteItemDTO detail = adapterList.getItemByPosition(position);
                            if (detail == null) return;
                            setWatchListOption("favourite", "O", 0, ((int) detail.codeName), detail.name);
                        }

                        resumeToPriceboard();
                    }

                } else {
                    // A basket pick hands the basket id to the registered listener and sets type
                    // "margin" with empty market and display text. It returns early, so the
                    // following plain if cannot also run.
                    if (currentLevel == LEVEL_MARGIN_STOCK_LIST) {
                        String basketId = basketList.get(position).basketId;
                        listenerBasketId.changeBasketId(basketId);
                        setWatchListOption("margin", "", 0, 0, "");
                        resumeToPriceboard();
                        return;
                    } if (currentLevel == LEVEL_CATEGORIES) {
                        FavoriteItemDTO detail = adapterList.getItemByPosition(position);
                        if (detail == null) return;
                        String name = detail.name;
                        // The category row's id becomes sectorId, combined with market "ALL" and a
                        // favId of 0.
                        setWatchListOption("sector", "ALL", (int) detail.id, 0, name);
                        resumeToPriceboard();
                    }
                    else if (currentLevel == LEVEL_MARKETS) {
                        FavoriteItemDTO detail = adapterList.getItemByPosition(position);
                        if (detail == null)
                            return;
                        // The market code comes from marketData at the same position rather than
                        // from the adapter row. This relies on getDatas returning marketData at
                        // this level, so positions line up. For example, the VN30 row with id 9
                        // gives "V".
                        setWatchListOption("market", getMarketCodeByLevelMarket(marketData.get(position).id), 0, 0, detail.name);
                        resumeToPriceboard();
                    } else if(currentLevel == LEVEL_MY_FAVORITES_SERVER){
                        FavoriteItemDTO detail = adapterList.getItemByPosition(position);
                        if (detail == null)
                            return;
                        // Server favorites use type "favourite" with market "O", while local ones
                        // below use "favourite_local" with an empty market. Both take favId from
                        // codeName.
                        setWatchListOption("favourite", "O", 0, (int)detail.codeName, detail.name);
                        resumeToPriceboard();
                    }else if(currentLevel == LEVEL_MY_FAVORITES_LOCAL){
                        FavoriteItemDTO detail = adapterList.getItemByPosition(position);
                        if (detail == null)
                            return;
                        setWatchListOption("favourite_local", "", 0, (int)detail.codeName, detail.name);
                        resumeToPriceboard();
                    }
                }
            }


        });
    }


    /**
     * Writes all five fields into the options object obtained from MarketDataManager and returns
     * nothing. The choice reaches the price board only through that shared options object.
     */
    protected void setWatchListOption(String typeId, String marketId, int sectorId
            , int favId, String displayText){
        TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
        options.typeId = typeId;
        options.marketId = marketId;
        options.sectorId = sectorId;
        options.favId = favId;
        options.displayText = displayText;
    }


    /**
     * call api get Fav list
     */
    private void loadDataFavorite() {
        MarketDataManager.getInstance().TF_MI_WatchListFavorite(callBackRequest);
    }

    /**
     * call api get basket list
     */
    private void loadBasketList() {
        FO_CM_PM_GetBasketListRequest request = new FO_CM_PM_GetBasketListRequest();
        // The basket list is requested for the account currently being viewed, not necessarily the
        // logged-in user.
        request.accountNo = getCurrentAccountViewed();

        MarketAPICLient.getInstance().FO_CM_PM_GetBasketList(request, new APICallBack<FO_CM_PM_GetBasketListResponse>() {
            @Override
            public void onSuccess(FO_CM_PM_GetBasketListResponse response) {
                // On an error response, basketList keeps its previous value and the level stays
                // unchanged.
                if(response.hasError()){
                    MTSHelper.showError(R.string.ECI063);
                }else {
                    // A fresh list replaces the old one on each success, copying only the name and
                    // basket id from each result entry.
                    basketList = new ArrayList<>();
                    for (int i = 0; i < response.result.size(); ++i) {
                        FO_CM_PM_GetBasketListDTO dto = new FO_CM_PM_GetBasketListDTO();
                        dto.name = response.result.get(i).basketName;
                        dto.basketId = response.result.get(i).basketId;
                        basketList.add(dto);
                    }
                    mHandler.sendEmptyMessage(UPDATE_TITLE);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    private void getsectorList() {
        TF_SQ_FVGetCategoryRequest request = new TF_SQ_FVGetCategoryRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        // Sectors are requested across all markets, for the logged-in user and in the app's
        // current language.
        request.Market = "ALL";
        request.LangId = AppConfig.getInstance().getLangId();

        MarketAPICLient.getInstance().FO_TF_MI_Favourite_GetSectorList(request, new APICallBack<TF_SQ_FVGetCategoryResponse>() {
            @Override
            public void onSuccess(TF_SQ_FVGetCategoryResponse response) {

                // A null result is ignored silently. The level stays at categories, no refresh is
                // posted, and categoryData keeps its previous value.
                if (response.result != null) {
                    categoryData = new ArrayList<FavoriteItemDTO>();
                    // Response entries are added directly, so they must be FavoriteItemDTO
                    // instances for the adapter and the click handler.
                    categoryData.addAll(response.result);
                    mHandler.sendEmptyMessage(UPDATE_TITLE);
                }
            }

            // On failure the error is shown; the level has already changed, so it returns to
            // root and the list is refreshed.
            @Override
            public void onFailed(Throwable e) {
                MTSHelper.showError(R.string.ECI063);
                currentLevel = LEVEL_ROOT;
                mHandler.sendEmptyMessage(UPDATE_TITLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to this fragment redraws whatever level was last
        // shown.
        notifyData();
    }

    @Override
    protected void updateData() {
        updateTitle();
        loadFavList();
    }

    @Override
    protected void updateData(int what) {
        switch (what) {
            case UPDATE_TITLE:
                updateTitle();
                break;
            case LOAD_FAV_LIST_DATA:
                loadFavList();
                break;
			default:
				break;
        }
    }

    /**
     * Update android list
     */
    private void loadFavList() {
        // The adapter is created once and reads its rows through getDatas. Later calls only notify
        // it so it re-reads the list for the new level.
        if (adapterList == null) {
            adapterList = new TF_SQ_FavCategoryListViewControllerAdapter(this);
            lvFavCategory.setAdapter(adapterList);
        }

        // At the favorites level the right button becomes "manage", and onClickInternal then opens
        // the watch list management screen instead of going back.
        if(currentLevel == LEVEL_MY_FAVORITES) {
            btnCancel.setText(MTSHelper.getString(R.string.mts_manage));
        }else {
            btnCancel.setText(MTSHelper.getString(R.string.mts_cancel));
        }

        adapterList.notifyDataSetChanged();
    }

    /**
     * Update Title
     */
    private void updateTitle() {
        // Returns early when the fragment is detached, because the getString calls below need an
        // attached fragment and async callbacks may arrive after detachment.
        if (isAdded() == false)
            return;

        // Each known level sets a fixed title. Margin sets the text without updating currentTitle,
        // and levels not listed here (portfolio, SQ WL, VNX200) leave the title as it was.
        if (currentLevel == LEVEL_ROOT) {
            currentTitle = MTSHelper.getString(R.string.mts_stock_list);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MY_FAVORITES) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_FavFavorite);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_CATEGORIES) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_FavCategory);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_FavMarkets);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_HOSE) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_HOSE);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_HNX) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_HNX);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_HNX_ODD) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_HNX_Odd);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_HNX30) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_HNX30);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_UPCOM) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_UPCOM);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_VN30) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_VN30);
            tvTitleFavorite.setText(currentTitle);
        } else if (currentLevel == LEVEL_MARKETS_ALL_STOCKS) {
            currentTitle = MTSHelper.getString(R.string.PriceBoard_FavAll);
            tvTitleFavorite.setText(currentTitle);
        } else if(currentLevel == LEVEL_MARGIN_STOCK_LIST){
            tvTitleFavorite.setText(MTSHelper.getString(R.string.mts_stock_margin_list));
        } else if(currentLevel == LEVEL_MY_FAVORITES_SERVER){
            // The title is built as the favorites label followed by the server or local label in
            // spaced parentheses.
            currentTitle = getString(R.string.PriceBoard_FavFavorite) + " ( " + getString(R.string.mts_fav_server) + " ) ";
            tvTitleFavorite.setText(currentTitle);
        }
        else if(currentLevel == LEVEL_MY_FAVORITES_LOCAL){
            currentTitle = getString(R.string.PriceBoard_FavFavorite) + " ( " + getString(R.string.mts_fav_local) + " ) ";
            tvTitleFavorite.setText(currentTitle);
        }
    }

    @Override
    public void onClickInternal(View v) {
        int viewId = v.getId();
        // The right button opens a management fragment only at the favorites level. At every other
        // level it simply goes back.
        if (viewId == R.id.btn_fa_category_cancel) {
            if(LEVEL_MY_FAVORITES == currentLevel) {
                // The management screen depends on the same local-favorites flag that shapes the
                // favorites menu. It is pushed with back navigation enabled.
                MTSFragment newFragment = BuildConfig.getInstance().enableUseLocalFavorite ? new WatchListMenuFragment() : new WatchListFragment(false);
                newFragment.setUsingBackButton(true);
                MTSMainActivity.switchContent(newFragment, true);
            }else {
                this.getActivity().onBackPressed();
            }
        } else if (viewId == R.id.btn_fa_category_back) {
            // Back climbs one level. Favorites, categories, markets and margin go to root, the
            // favorite sub-levels go to favorites, and market sub-levels go to markets.
            if (currentLevel == LEVEL_MY_FAVORITES || currentLevel == LEVEL_CATEGORIES || currentLevel == LEVEL_MARKETS) {
                currentLevel = LEVEL_ROOT;
                notifyData();
            } else if(currentLevel == LEVEL_MY_FAVORITES_SERVER || currentLevel == LEVEL_MY_FAVORITES_LOCAL){
                currentLevel = LEVEL_MY_FAVORITES;
                notifyData();
            }
            else if (currentLevel == LEVEL_MARKETS_HOSE || currentLevel == LEVEL_MARKETS_ALL_STOCKS
                    || currentLevel == LEVEL_MARKETS_HNX || currentLevel == LEVEL_MARKETS_HNX30
                    || currentLevel == LEVEL_MARKETS_UPCOM || currentLevel == LEVEL_MARKETS_VN30
                    || currentLevel == LEVEL_MARKETS_VNX200) {
                currentLevel = LEVEL_MARKETS;
                notifyData();
            }
            else if(currentLevel == LEVEL_MARGIN_STOCK_LIST){
                currentLevel = LEVEL_ROOT;
                notifyData();
            }else if(currentLevel == LEVEL_MARKETS_HNX_ODD){
            	 currentLevel = LEVEL_MARKETS;
                 notifyData();
            }else {

                // At root, or at any level not listed, back leaves the fragment entirely.
                getActivity().onBackPressed();
            }
        }
    }


    /**
     * The wildcard lets one return type cover lists of FavoriteItemDTO subtypes such as the basket
     * DTOs. Levels with no list here get a new empty list, while unloaded categories or baskets
     * yield null.
     */
    public ArrayList<? extends FavoriteItemDTO> getDatas() {
        ArrayList<? extends FavoriteItemDTO> getDatas;
        if (currentLevel == LEVEL_ROOT) {
            getDatas = rootData;
        } else if (currentLevel == LEVEL_MY_FAVORITES) {
            if ((BuildConfig.getInstance().enableUseLocalFavorite)){
                getDatas = myFavoriteData;
            }else {
                getDatas = MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
            }
        } else if (currentLevel == LEVEL_CATEGORIES) {
            getDatas = categoryData;
        } else if(currentLevel == LEVEL_MARGIN_STOCK_LIST){
            getDatas = basketList;
        }
        else if (currentLevel == LEVEL_MARKETS) {
            getDatas = marketData;
        } else if(currentLevel == LEVEL_MY_FAVORITES_SERVER){
            getDatas = MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
        } else if(currentLevel == LEVEL_MY_FAVORITES_LOCAL){
            getDatas = MarketDataManager.getInstance().loadFavGroupListFromLocal();
        }
        else {
            getDatas = new ArrayList<FavoriteItemDTO>();
        }
        return getDatas;
    }

    /**
     * Leaving goes through onBackPressed, so the screen beneath, expected to be the price board,
     * reads the options just written.
     */
    private void resumeToPriceboard() {
        getActivity().onBackPressed();
    }

    /**
     * Maps a market level code to its market string. For example, 11 (HNX30) gives "H". All-stocks
     * gives an empty string, and any unmatched id gives "all".
     */
    protected String getMarketCodeByLevelMarket(long id) {
        String market;
        if (id == FavCategoryFragment.LEVEL_MARKETS_HOSE) {
            market = "O";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_VN30) {
            market = "V";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_HNX) {
            market = "N";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_HNX_ODD) {
            market = "NO";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_HNX30) {
            market = "H";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_UPCOM) {
            market = "U";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_VNX200) {
            market = "Q";
        } else if (id == FavCategoryFragment.LEVEL_MARKETS_ALL_STOCKS) {
            market = "";
        } else {
            market = "all";
        }
        return market;
    }

    @Override
    public int getUniqueId() {
        // This id is the constant that identifies this fragment type to the shared fragment
        // framework.
        return MTSConstant.FRAGMENT_FAVORITE_CATEGORY;
    }
}

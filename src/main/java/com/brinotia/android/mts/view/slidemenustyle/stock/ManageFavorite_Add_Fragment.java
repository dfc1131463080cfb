/*
 * Edits the stock symbols of one favorite group. newInstance stores the group's name, its code and
 * whether the list is kept locally in TinyDB or on the server. ManageFavorite_Add_ListAdapter
 * calls back into getSearching for its filter and into containtSymbol for each row's icon. A tap
 * on a row or on its icon goes through addOrRemoveIfNeed, which saves the change at once, either
 * locally or by a server request. The save button points the default watch list options at this
 * group and returns to the price board.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavorite_Add_Fragment extends MTSFragment {
    /**
     * Bundle keys that carry newInstance's parameters to onCreate.
     */
    private static final String ARG_FAV_NAME = "ArgFavName";
    private static final String ARG_FAV_CODE = "ArgFavCode";
    private static final String ARG_IS_FROM_LOCAL = "ArgIsFromLocal";

    /**
     * Creates the fragment for the given favorite group
     */
    public static ManageFavorite_Add_Fragment newInstance(
        String favoriteName, long favoriteCode, boolean isFromLocal) {
        ManageFavorite_Add_Fragment fragment = new ManageFavorite_Add_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_FAV_NAME, favoriteName);
        args.putLong(ARG_FAV_CODE, favoriteCode);
        args.putBoolean(ARG_IS_FROM_LOCAL, isFromLocal);
        fragment.setArguments(args);
        return fragment;
    }

    private String favoriteName;
    private long favoriteCode;
    private boolean isFromLocal;
    private TextView titleView;
    private EditText searchText;
    private ListView watchlistView;
    /**
     * The group's current symbols, loaded in onCreate from either store and changed in place by
     * addOrRemoveIfNeed.
     */
    private ArrayList<String> addedSymbols;
    /**
     * Stays null until the first text change, so the adapter's first query runs with a null
     * filter.
     */
    private String searching;
    private View view;
    private Button saveButtonNavigationView;
    private ManageFavorite_Add_ListAdapter adapter;
    /**
     * Used both as the request key for the server update and as the argument to updateData.
     */
    public static final int UPDATE_FAVORITE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            favoriteName = getArguments().getString(ARG_FAV_NAME);
            favoriteCode = getArguments().getLong(ARG_FAV_CODE);
            isFromLocal = getArguments().getBoolean(ARG_IS_FROM_LOCAL);
            // Local groups are stored under the key "fav_list" followed by the group name.
            if (isFromLocal){
                addedSymbols = MTSHelper.tinydb.getListString("fav_list"+favoriteName);
            }else {
                addedSymbols = MarketDataManager.getInstance().getStockFromFavorite(favoriteName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_edit_watchlist_detail, container, false);
        // initView reads the inflated view, so view must be assigned first.
        initView();
        return view;
    }

    final String getSearching() {
        return searching;
    }

    /**
     * Initial views
     */
    private void initView() {
        titleView = (TextView) view.findViewById(R.id.titleView);
        titleView.setText(favoriteName);

        watchlistView = (ListView) view.findViewById(R.id.watchlistView);
        watchlistView.setDividerHeight(0);
        // The adapter's constructor queries symbols through getSearching right away.
        adapter = new ManageFavorite_Add_ListAdapter(this);
        watchlistView.setAdapter(adapter);
        watchlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list's items are symbol strings, so the item at the tapped position is the
                // symbol to toggle.
                String symbol = (String) watchlistView.getItemAtPosition(position);
                addOrRemoveIfNeed(symbol);
                adapter.notifyDataSetChanged();
            }

        });

        //Set save button
        saveButtonNavigationView = (Button) view.findViewById(R.id.saveButtonNavigationView);
        saveButtonNavigationView.setOnClickListener(this);

        searchText = (EditText) view.findViewById(R.id.tf_mi_list_search_favorite);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the text and refreshes; the adapter's notifyDataSetChanged
                // reloads the symbols filtered by this value.
                searching = s.toString();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        updateData(UPDATE_FAVORITE);
    }

    /**
     * Check symbol exists in favorite
     */
    public boolean containtSymbol(String symbol) {
        // Matches with equals, so a symbol must equal an entry exactly, including case and spaces.
        return addedSymbols.contains(symbol);
    }

    /**
     * Add/remove symbol to favorite
     */
    public void addOrRemoveIfNeed(String symbol) {
        // Toggles membership: with [A, B], symbol B gives [A] and symbol C gives [A, B, C]. Each
        // toggle is saved immediately.
        if (addedSymbols.contains(symbol)) {
            addedSymbols.remove(symbol);
        } else {
            addedSymbols.add(symbol);
        }
        saveSymbolList(symbol);
    }

    /**
     * Save symbol list
     * @param symbol is removed again if the favorite is over the limit
     */
    private void saveSymbolList(String symbol){
        if (addedSymbols == null){
            addedSymbols = new ArrayList<>();
        }
        if (isFromLocal){
            // The local path writes the whole list, shows the success message and refreshes, with
            // no size limit applied.
            MTSHelper.tinydb.putListString("fav_list"+favoriteName, addedSymbols);
            MTSHelper.showMessage(R.string.mts_stock_favorite_success);
            updateData(UPDATE_FAVORITE);
        }
        else {
            // Joins the symbols with commas, adding a comma only before entries after the first:
            // [A, B, C] becomes "A,B,C".
            String symbolsString = "";
            for (String symbolX : addedSymbols) {
                if (!TextUtils.isEmpty(symbolsString)) {
                    symbolsString += ",";
                }
                symbolsString += symbolX;
            }
            // The limit is checked against the group's list as MarketDataManager returns it. When
            // within Enums.MaxStockDisplay, the request passes the literal 2 and 0 with the group
            // code, and its response is keyed by UPDATE_FAVORITE.
            if (MarketDataManager.getInstance().getStockFromFavorite(favoriteName).size() <= Enums.MaxStockDisplay){
                MarketDataManager.getInstance().FO_TF_MI_Favourite_Actions(favoriteName,
                        symbolsString, 2, 0, favoriteCode,
                        callBackRequest.key(UPDATE_FAVORITE));
            }
            else {
                // Undoes the toggle in memory and shows the limit error, with {0} replaced by
                // Enums.MaxStockDisplay.
                addedSymbols.remove(symbol);
                MTSHelper.showDialogError(MTSHelper.context, MTSHelper.getString(R.string.error_more_twenty).replace("{0}", String.valueOf(Enums.MaxStockDisplay)));
            }
        }
    }

    @Override
    protected void updateData(int callBackId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickInternal(View view) {
        if (view.getId() == saveButtonNavigationView.getId()) {
            // Options are set before navigating, so the price board is reached only after they
            // point to this group.
            setDataWatchList();
            String options = PriceBoardNewFragment.class.getName();
            // Returns to an existing price board on the back stack if there is one; otherwise a
            // new one is pushed.
            if (MTSMainActivity.getFragmentFromBackStack(options) != null){
                MTSMainActivity.popFragmentFromBackStack(options, false);
            }
            else MTSMainActivity.switchContent(new PriceBoardNewFragment(),true);
        }
    }

    /**
     * Set data watch list
     */
    private void setDataWatchList(){
        // Changes fields directly on the options object that MarketDataManager returns.
        TF_SQ_WatchListOptions optionsDto = MarketDataManager.getInstance().getDefaultWatchListOptions();
        if (isFromLocal){
            optionsDto.typeId = "favourite_local";
        }
        else {
            optionsDto.typeId = "favourite";
        }
        optionsDto.marketId = "";
        optionsDto.sectorId = 0;
        // The long group code is narrowed to int for favId.
        optionsDto.favId = (int)favoriteCode;
        optionsDto.displayText = favoriteName;
        MarketDataManager.getInstance().getDefaultWatchListData();
    }

    /**
     * Returns unique id of fragment
     */
    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_MANAGE_FAVORITE_ADD;
    }
}

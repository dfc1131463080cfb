/*
 * Keeps the price board's watch-list selection: the kind of list, its market, sector and favourite
 * ids, its label and its sort order. getInstance hands out one shared instance, while save and
 * load move the same fields to and from fixed keys in the app's private preferences. A sector
 * label arrives later: the server callback in getSectorName writes it, commits, and asks
 * MarketDataManager to reset its default option.
 */
package com.brinotia.android.mts.dto.market;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;

import java.io.Serializable;

import vn.brinotia.bvsc.mts.R;

public class TF_SQ_WatchListOptions implements Serializable {

    public static final String MARKET_TYPE = "market";
    public static final String PORTFOLIO_TYPE = "portfolio";
    public static final String SQ_WL_TYPE = "sq_wl";
    public static final String SECTOR_TYPE = "sector";
    public static final String MARGIN_TYPE = "margin";
    public static final String MARKET_INSIGHT_TYPE = "market_insight";
    public static final String FAVOURITE_TYPE = "favourite";
    public static final String FAVOURITE_TYPE_LOCAL = "favourite_local";

    private static TF_SQ_WatchListOptions instance;
    public String typeId;
    public String marketId;
    public int sectorId;
    public int favId;
    public String displayText;
    public String market;
    public String fieldSort;
    public String orderByType;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    /*
     * typeId is one of the *_TYPE constants above
     */

    private TF_SQ_WatchListOptions() {

        // MTSHelper.context must be set before the first instance is built; every instance opens
        // its own handles on the same private preference file, named after the package.
        pref = MTSHelper.context.getSharedPreferences(MTSHelper.context.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static TF_SQ_WatchListOptions getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new TF_SQ_WatchListOptions();
        return instance;
    }

    /**
     * Joins the four ids with slashes, so sector, an empty market, 12 and 0 give "sector//12/0"; a
     * null marketId appears as "null".
     */
    public String getUnikey() {
        return new String(typeId + "/" + marketId + "/" + sectorId + "/" + favId);
    }

    /**
     * The new instance gets its own preference handles from the constructor instead of sharing
     * this one's.
     */
    public TF_SQ_WatchListOptions copy() {
        TF_SQ_WatchListOptions instance2 = new TF_SQ_WatchListOptions();
        instance2.typeId = this.typeId;
        instance2.marketId = this.marketId;
        instance2.sectorId = this.sectorId;
        instance2.favId = this.favId;
        instance2.displayText = this.displayText;
        instance2.market = this.market;
        instance2.fieldSort = this.fieldSort;
        instance2.orderByType = this.orderByType;
        return instance2;
    }

    /**
     * Lists the fields one per line, the last without a newline; displayText is not included.
     */
    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();

        output.append("typeId: " + typeId + "\n");
        output.append("marketId: " + marketId + "\n");
        output.append("sectorId: " + sectorId + "\n");
        output.append("favId: " + favId + "\n");
        output.append("market: " + market + "\n");
        output.append("fieldSort: " + fieldSort + "\n");
        output.append("orderByType: " + orderByType);
        return output.toString();
    }

    /**
     * Sets the portfolio defaults in memory only, the same values loadWatchListOption falls back
     * to when nothing is stored.
     */
    public void resetWithoutCaching() {
        typeId = PORTFOLIO_TYPE;
        marketId = "";
        sectorId = 0;
        favId = 0;
        displayText = MTSHelper.getString(R.string.PriceBoard_FavPortfolio);
        market = "";
        fieldSort = "";
        orderByType = "ASC";
    }

    /**
     * Writes source's fields, not this object's, under the keys loadWatchListOption reads; commit
     * stores them before returning.
     */
    public void saveWatchListOption(TF_SQ_WatchListOptions source) {
        editor.putString("wldf_typeId", source.typeId);
        editor.putString("wldf_marketId", source.marketId);
        editor.putInt("wldf_sectorId", source.sectorId);
        editor.putInt("wldf_favId", source.favId);
        editor.putString("WLDF_DISPLAYTEXT", source.displayText);
        editor.putString("wldf_market", source.market);
        editor.putString("wldf_fieldSort", source.fieldSort);
        editor.putString("wldf_orderByType", source.orderByType);
        editor.commit();
    }


    /**
     * name must be non-null. Portfolio and sq_wl labels are committed at once; for a sector this
     * commit carries no label, and the getSectorName callback writes the name later.
     */
    public void saveWatchListName(String name, int _sectorId) {
        if (name.equals(PORTFOLIO_TYPE))  {
            editor.putString("WLDF_DISPLAYTEXT", MTSHelper.getString(R.string.PriceBoard_FavPortfolio));
        }
        if (name.equals(SQ_WL_TYPE)) {
            editor.putString("WLDF_DISPLAYTEXT", MTSHelper.getString(R.string.mts_stock_sq_wl_list));
        }
        if (name.equals(SECTOR_TYPE)) {
            getSectorName(_sectorId);
        }

        editor.commit();
        MarketDataManager.getInstance().resetDefaultWatchlistOption();
    }

    /**
     * Builds a fresh option from stored values, using portfolio defaults for any missing key, and
     * leaves this instance unchanged.
     */
    public TF_SQ_WatchListOptions loadWatchListOption() {
        TF_SQ_WatchListOptions option = new TF_SQ_WatchListOptions();

        option.typeId = pref.getString("wldf_typeId", PORTFOLIO_TYPE);
        option.marketId = pref.getString("wldf_marketId", "");
        option.sectorId = pref.getInt("wldf_sectorId", 0);
        option.favId = pref.getInt("wldf_favId", 0);
        // The display text key is upper-case, unlike the others, and is shared with
        // saveWatchListName and getSectorName.
        option.displayText = pref.getString("WLDF_DISPLAYTEXT", MTSHelper.getString(R.string.PriceBoard_FavPortfolio));
        option.market = pref.getString("wldf_market", "");
        option.fieldSort = pref.getString("wldf_fieldSort", "");
        option.orderByType = pref.getString("wldf_orderByType", "ASC");

        return option;
    }

    /**
     * Fetches the sectors for all markets in the app language and stores the matching sector's
     * name; a failure or no match leaves the stored label unchanged.
     */
    public void getSectorName(final int _sectorId) {
        TF_SQ_FVGetCategoryRequest request = new TF_SQ_FVGetCategoryRequest();
        request.Market = "ALL";
        request.LangId = AppConfig.getInstance().getLangId();
        MarketAPICLient.getInstance().FO_TF_MI_Favourite_GetSectorList(request, new APICallBack<TF_SQ_FVGetCategoryResponse>() {
            @Override
            public void onSuccess(TF_SQ_FVGetCategoryResponse model) {
                if (model.result != null) {
                    for (int i = 0; i < model.result.size(); i++) {
                        TF_SQ_FVGetCategoryDTOs item = model.result.get(i);
                        // Every matching id triggers its own write, commit and reset.
                        if (item.id == _sectorId) {
                            editor.putString("WLDF_DISPLAYTEXT", item.getName());
                            editor.commit();
                            MarketDataManager.getInstance().resetDefaultWatchlistOption();
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });

    }

    /**
     * typeId must be non-null. Sector, favourite and portfolio lists give true, and a market list
     * gives true only when MarketDataManager limits that market code; every other type gives
     * false.
     */
    public boolean getNeedSymbolList() {
        return (typeId.equals(MARKET_TYPE) && MarketDataManager.getInstance().isMarketCodeLimit(marketId))
                || typeId.equals(SECTOR_TYPE)
                || typeId.equals(FAVOURITE_TYPE)
                || typeId.equals(PORTFOLIO_TYPE);
    }
}

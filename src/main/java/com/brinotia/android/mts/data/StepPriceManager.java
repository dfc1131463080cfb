/*
 * Loads the price-step ranges from the trading API and publishes them into shared static fields on
 * Enums, which other code reads for step validation and lot sizes. One instance is created lazily
 * by getInstance and then reused. getlistPriceStep sends the request, and its callback writes the
 * outcome. On success it stores the list sorted by min in descending order, plus the volume unit
 * for each market; on failure it stores a null list and turns validation off.
 */
package com.brinotia.android.mts.data;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetPriceStepRangeResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepDTO;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepRequest;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.Collections;
import java.util.Comparator;

public class StepPriceManager {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static StepPriceManager instance;

    private StepPriceManager() {

    }

    public static StepPriceManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new StepPriceManager();

        return instance;
    }

    /**
     * Returns at once and the results land later in the callback, so Enums holds the previous
     * values until then.
     */
    public void getlistPriceStep(FO_AD_SC_PriceStepRequest request) {
        TradingAPIClient.getInstance().FO_AD_SC_GetPriceStep(request, new APICallBack<FO_AD_SC_GetPriceStepRangeResponse>() {

            @Override
            public void onSuccess(FO_AD_SC_GetPriceStepRangeResponse result) {
                // An error reply shows its message and leaves every Enums field as it was.
                if (result.hasError()) {
                    MTSHelper.showMessage(result.getErrorString());
                } else {
                    // Sorts so the largest min comes first, e.g. mins 0, 10000 and 50000 become
                    // 50000, 10000, 0.
                    if (result.result != null) Collections.sort(result.result, new Comparator<FO_AD_SC_PriceStepDTO>() {
                        @Override
                        public int compare(FO_AD_SC_PriceStepDTO o1, FO_AD_SC_PriceStepDTO o2) {
                            return o2.min.compareTo(o1.min);
                        }
                    });
                    Enums.priceStepList = result.result;
                    // No list turns step validation off, as a failed request does.
                    Enums.enableNewStepPricevalidation = result.result != null;
                    if (Enums.priceStepList != null && Enums.priceStepList.size() > 0) {
                        // Each entry with a nonzero volumeUnit overwrites its market's value, so
                        // the last such entry in sorted order (the smallest min) wins. A market
                        // with no such entry keeps its earlier value. market must be non-null
                        // because equalsIgnoreCase is called on it.
                        for (int i = 0; i < Enums.priceStepList.size(); i++) {
                            FO_AD_SC_PriceStepDTO priceDTO = Enums.priceStepList.get(i);
                            if (priceDTO.market.equalsIgnoreCase("O") && priceDTO.volumeUnit != 0) {
                                Enums.HOSEVolumeSub = priceDTO.volumeUnit;
                            }
                            if (priceDTO.market.equalsIgnoreCase("U") && priceDTO.volumeUnit != 0) {
                                Enums.UPCOMVolumeSub = priceDTO.volumeUnit;
                            }
                            if (priceDTO.market.equalsIgnoreCase("N") && priceDTO.volumeUnit != 0) {
                                Enums.HNXVolumeSub = priceDTO.volumeUnit;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                Enums.priceStepList = null;
                Enums.enableNewStepPricevalidation = false;
            }
        });
    }

}

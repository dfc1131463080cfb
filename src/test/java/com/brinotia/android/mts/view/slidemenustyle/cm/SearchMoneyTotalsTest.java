package com.brinotia.android.mts.view.slidemenustyle.cm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * The totals row of the money search sums the rows' amounts with their fractions (it added them
 * into long totals, dropping the fraction of every row).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchMoneyTotalsTest {

    /**
     * Only the two amounts differ between rows. The dates are the same for both.
     */
    private static FO_CM_PM_Search_MoneyDTO row(double org, double od) {
        FO_CM_PM_Search_MoneyDTO d = new FO_CM_PM_Search_MoneyDTO();
        d.oRGAMT = org;
        d.oDAMT = od;
        d.fRDATE = "20261201";
        d.tODATE = "20261231";
        return d;
    }

    @Test
    public void totalsKeepEachRowsFraction() {
        MTSHelper.context = RuntimeEnvironment.getApplication();
        ArrayList<FO_CM_PM_Search_MoneyDTO> rows = new ArrayList<>();
        rows.add(row(1000.5, 200.5));
        rows.add(row(2000.5, 300.5));

        FO_CM_PM_Search_MoneyListAdapter adapter = new FO_CM_PM_Search_MoneyListAdapter(null, rows);
        // The totals are drawn on the last row, position 1 of 2.
        View last = adapter.getView(1, null, new FrameLayout(MTSHelper.context));

        // The fractions add up: 1000.5 + 2000.5 = 3001 and 200.5 + 300.5 = 501. Truncating each
        // row first would give 3000 and 500.
        assertEquals(Utils.formatAsStockVolume(3001L),
                ((TextView) last.findViewById(R.id.search_money_list_item_tvBalance1Total)).getText().toString());
        assertEquals(Utils.formatAsStockVolume(501L),
                ((TextView) last.findViewById(R.id.search_money_list_item_tvBalance2Total)).getText().toString());
    }
}

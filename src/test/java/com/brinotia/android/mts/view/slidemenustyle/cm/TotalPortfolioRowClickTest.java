package com.brinotia.android.mts.view.slidemenustyle.cm;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * TotalPortfolioFragment builds its adapter without a pager fragment; a tap on the row that carries the click handlers (the totals row)
 * selects it (the row click called the missing fragment and crashed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TotalPortfolioRowClickTest {

    private static TF_CM_PM_Total_Port_FolioDTO row(String symbol) {
        TF_CM_PM_Total_Port_FolioDTO d = new TF_CM_PM_Total_Port_FolioDTO();
        d.symbol = symbol;
        return d;
    }

    @Test
    public void rowTapSelectsTheSymbolWithoutPagerFragment() {
        MTSHelper.context = RuntimeEnvironment.getApplication();
        ArrayList<TF_CM_PM_Total_Port_FolioDTO> rows = new ArrayList<>();
        rows.add(row("VNM"));
        rows.add(row("Total"));
        // The static survives between tests in the same JVM. Clearing it shows that the tap is
        // what set it.
        Enums.name_SYMBOL_T_PORT = null;
        // The null argument stands where the pager fragment would go.
        TotalPortfolioAdapter adapter = new TotalPortfolioAdapter(MTSHelper.context, null, rows, 0, 2);
        // Position 1 is the "Total" row, the one that carries the click handlers.
        View cell = adapter.getView(1, null, new FrameLayout(MTSHelper.context));

        cell.findViewById(R.id.linear_tf_cm_total_portfolio_total_cell).performClick();

        assertEquals("Total", Enums.name_SYMBOL_T_PORT);
        // The index is the position of the tapped row.
        assertEquals(1, Enums.index_PORTFOLIO);
    }
}

package com.brinotia.MTS.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Spinner;

import com.brinotia.android.mts.utils.AppConfig;
import com.telviren.video_call_sdk.config.SDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The account registration screen opens on its first step and fills the trade locations from the
 * eKYC API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRegisterScreenTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        SDKConfig.setApplication(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().eKYCBaseURL = server.baseUrl() + "/ekyc/";
        EKYCServiceBuilder.INSTANCE.reBuildService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStepShowsTradeLocations() throws Exception {
        AccountRegisterActivity activity = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.accountRegisterConstrainlayout) instanceof AccountRegisterFragment);

        Spinner locations = activity.findViewById(R.id.locationSpinner);
        assertNotNull(locations);
        long end = System.currentTimeMillis() + 10000;
        while ((locations.getAdapter() == null || locations.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(locations.getAdapter().getCount() > 0);
    }
}

/*
 * Sets up the shared window and layout for slide-menu screens: it hides the title, blocks screen
 * capture when the build config asks, picks a tablet or phone layout and hands off to the
 * subclass's initForTablet or initForPhone. The slide menu view exists only in the phone layout,
 * and the keep-screen-on flag follows the app's auto-lock setting.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.aretha.slidemenu.SlideMenu;
import com.brinotia.android.mts.MyContextWrapper;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;

import vn.brinotia.bvsc.mts.R;

public abstract class MTSBaseSlideActivity extends MTSFragmentActivity {
    protected boolean isTablet;
    private SlideMenu mSlideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // PreventScreenCaptureNonSecure
        if (BuildConfig.getInstance().PreventScreenCaptureNonSecure) {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        isTablet = MTSHelper.isTablet(this);
        // Each init hook runs right after its layout is set, so subclasses can find views in it.
        if (isTablet) {
            setContentView(R.layout.mts_activity_slidemenu_tablet);
            initForTablet();
        } else {
            setContentView(R.layout.mts_activity_slidemenu);
            mSlideMenu = ((SlideMenu) findViewById(R.id.slideMenu));
            initForPhone();
        }

        // check auto lock
        if (AppConfig.getInstance().autoLockPrevent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    protected abstract void initForPhone();

    protected abstract void initForTablet();

    /**
     * Returns null on tablets, where onCreate never looks up the menu.
     */
    public SlideMenu getSlideMenu() {
        return mSlideMenu;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Apply override config here
        super.attachBaseContext(MyContextWrapper.wrapper(newBase));
    }
}

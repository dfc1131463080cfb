package com.brinotia.android.mts.view.slidemenustyle;

/**
 * Screen that stays open when a forced logout is requested.
 */
public class MTSOutOfSecurityActivity  extends MTSActivity {
    @Override
    public void forceLogout(String mess, boolean closeApp) {} // no forced logout on this screen
}

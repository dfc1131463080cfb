/*
 * Hosts the main screen: a slide-menu layout on phones and a four-pane layout on tablets. Its
 * static helpers let other code navigate by reaching the live activity through the shared instance
 * field, swapping fragments into the main content or right-menu containers. mContent tracks the
 * fragment in the main container, and requests stored earlier by registerFragmentOnResume or
 * popFragmentFromBackStack are applied in onResume. While the activity is started, a timer and a
 * handler poll the notifier feed every five minutes and the server time about once a second. Phone
 * setup also removes and re-registers the device with a video-call SDK and observes its call
 * events.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aretha.slidemenu.SlideMenu;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinotia.MTS.core.MyFirebaseMessagingService;
import com.brinotia.MTS.tablet.fragments.FragmentBottomBar;
import com.brinotia.MTS.tablet.fragments.FragmentMarketInfo;
import com.brinotia.MTS.tablet.fragments.FragmentTopBar;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSApplication;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRequest;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRespone;
import com.brinotia.android.mts.dto.trading.FO_TF_COMMON_GetServerTimeResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSResultData;
import com.brinotia.android.mts.utils.TinyDB;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.OnSlideMenuListener;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.MarketInsightFragment;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo.MarketInfoListViewFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObserver;
import com.telviren.video_call_sdk.model.error.ErrorResult;
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam;
import com.telviren.video_call_sdk.model.request.RemoveDeviceParam;
import com.telviren.video_call_sdk.network.delegate.AppCallbackListener;
import com.telviren.video_call_sdk.network.delegate.SDKUtils;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.FunctionUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.brinotia.bvsc.mts.R;

public class MTSMainActivity extends MTSBaseSlideActivity implements CallHandlingObserver {
    /**
     * Message what codes dispatched by mHandler; NOTIFY_NOTIFIER_DATA comes from the news timer
     * and GET_SERVER_TIME from onStart and from the server-time poll itself.
     */
    private static final int NOTIFY_NOTIFIER_DATA = 2;
    private static final int RESET_COUNT_CLICK_BACK = 3;
    private static final int GET_SERVER_TIME = 4;
    private static final int SHOW_DIALOG_RECONNECT = 5;
    /**
     * Fragment currently in the main content container; switchContent and onBackPressed keep it in
     * sync, and slide events, notifyData and activity results are forwarded to it.
     */
    private MTSFragment mContent;
    /**
     * Single live activity reached by every static helper; set in initForPhone and cleared by
     * forceFinished, after which the helpers that check it return without effect.
     */
    private static MTSMainActivity instance;
    /**
     * Only one listener is held; each registerSlideMenuListener call replaces the previous one.
     */
    private OnSlideMenuListener slideMenuListener;
    private static final int RESULT_CODE_MAIN = 54;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Reset to zero on resume, on back navigation, on slide state changes and by the
     * RESET_COUNT_CLICK_BACK message.
     */
    private int countClickBack = 0;
    /**
     * True between onPause and onResume; the reconnect dialog is not shown while it is set.
     */
    private boolean isPause = false;
    /**
     * Fragment waiting to become the root content at the next onResume; null when nothing is
     * pending.
     */
    private MTSFragment fragmentRegitered;
    /**
     * Back-stack name to pop, inclusive, at the next onResume; null or empty means nothing is
     * pending.
     */
    private String fragmentNameRegitered;
    /**
     * Set by finishToMain and cleared in onResume, so it reads true only until this activity is
     * resumed again.
     */
    private boolean isFinishedToMain;
    /**
     * Built once on the first forced logout and reused by later calls.
     */
    private AlertDialog logoutDialog;
    /**
     * Created in onStart only when null and cancelled and nulled in onDestroy, so at most one
     * timer runs.
     */
    private Timer newsTimer;
    /**
     * Rebuilt by setAlertDialog every time SHOW_DIALOG_RECONNECT is handled.
     */
    private AlertDialog alertDialog;
    /**
     * Last slide state seen; it starts at the int default of zero, which is what the first
     * onStateChange call receives as the previous state.
     */
    private int prevState;

    /**
     * Message text of the reconnect dialog; empty until something assigns it.
     */
    private String errMsg = "";
    private int countErr = 0;

    /**
     * The handler has no explicit looper, so it uses the looper of the thread that builds the
     * activity; messages the timer thread sends are therefore handled on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == NOTIFY_NOTIFIER_DATA) {
                requestGetNotifier();
            } else if (msg.what == RESET_COUNT_CLICK_BACK) {
                countClickBack = 0;
            } else if (msg.what == GET_SERVER_TIME) {
                getServerTime();
            } else if (msg.what == SHOW_DIALOG_RECONNECT) {
                // A fresh dialog is built before the checks, so the one shown always carries the
                // current errMsg.
                setAlertDialog();

                if (mContent != null) {
                    String className = instance.mContent.getClass().getSimpleName();
                    // Shown only while the activity is in the foreground and the current content's
                    // simple class name contains the market info list fragment's name.
                    if (!isPause && !alertDialog.isShowing() && className.contains("MarketInfoListViewFragment")) {
                        alertDialog.show();
                    }
                }
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    private boolean marketLoaded = true;

    /**
     * Returns 0 when no content is set; it reads instance without a null check, so callers must
     * wait until initForPhone has set it.
     */
    public static int getCurrentFragmentId() {
        if (instance.mContent != null) {
            return instance.mContent.getUniqueId();
        }
        return 0;
    }

    public static void openMenu() {
        if (instance == null) {
            return;
        }
        instance.getSlideMenu().open(false, true);

    }

    /**
     * Calls the listener's open callback directly, so a listening fragment can refresh without the
     * menu moving.
     */
    public static void updateDefaultAccountIfNeed() {
        if (instance == null) {
            return;
        }
        if (instance.slideMenuListener != null) {
            instance.slideMenuListener.onSlideMenuOpen();
        }
    }

    /**
     * Force finish activity, use carefully
     */
    public static void forceFinished(){
        // Clearing the reference after finish makes every null-checking static helper a no-op
        // until a new activity sets it again.
        if (instance == null) {
            return;
        }
        instance.finish();
        instance = null;
    }

    /**
     * Looks up by the tag that switchContent gives fragments added to the back stack.
     */
    public static Fragment getFragmentFromBackStack(String tagName) {
        return instance.getSupportFragmentManager().findFragmentByTag(tagName);
    }

    public static void popFragmentFromBackStack(String tagName) {
        popFragmentFromBackStack(tagName, true);
    }

    /**
     * Pops the back stack up to the given tag, either now or deferred until onResume
     */
    public static void popFragmentFromBackStack(String tagName, boolean backWhenResume) {
        // By default the pop is only recorded and onResume performs it; passing false pops at
        // once, removing the named entry and every entry above it.
        if (backWhenResume) {
            instance.fragmentNameRegitered = tagName;
        } else {
            instance.getSupportFragmentManager().popBackStack(tagName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void clearBackState() {
        // A null name with the inclusive flag pops every back-stack entry; the pop is queued, not
        // run immediately.
        instance.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void switchContent(MTSFragment fragment) {
        switchContent(fragment, false);
    }

    public static void switchContent(MTSFragment fragment, boolean addToBackState) {
        if (instance == null) {
            return;
        }
        FragmentTransaction transaction = instance.getSupportFragmentManager().beginTransaction();
        if (addToBackState) {
            // The outgoing fragment's class name serves as both the back-stack name and the new
            // fragment's tag. For example, moving from the market info list to another screen
            // stores an entry named after the list's class, so popFragmentFromBackStack with that
            // name returns to it.
            String tagName = instance.mContent.getClass().getName();
            Log.i("debug", "Add to back state: " + fragment.getClass().getSimpleName());
            // mContent is updated before the commit, so static readers see the new screen even
            // though the transaction runs later.
            instance.mContent = fragment;
            transaction.addToBackStack(tagName);
            transaction.replace(R.id.mts_main_content_layout, fragment, tagName);
        } else {
            instance.mContent = fragment;
            transaction.replace(R.id.mts_main_content_layout, fragment);
        }
        Log.i("transaction", "next fragment: " + fragment);
        // commit is asynchronous; the slide menu is then refreshed and closed so the new content
        // is visible.
        transaction.commit();
        instance.getSlideMenu().refreshDrawableState();
        closeMenu();
    }

    public static void switchContent(MTSFragment fragment, boolean addToBackState, boolean clearBackState) {
        if (instance == null) {
            return;
        }
        // popBackStackImmediate removes only the top entry, and synchronously, so the new fragment
        // takes that entry's place instead of stacking above it.
        if (clearBackState) {
            instance.getSupportFragmentManager().popBackStackImmediate();
        }
        switchContent(fragment, addToBackState);
    }

    public static void closeMenu() {
        if (instance == null) {
            return;
        }
        instance.getSlideMenu().close(true);
    }

    public static void registerNotifyOnUIThread(final MTSWorkOnUIThreadListener listener) {
        if (instance == null) {
            return;
        }
        // runOnUiThread runs the work immediately when already on the UI thread and posts it
        // otherwise; nothing runs when no activity exists.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.doWork();
            }
        });

    }

    public static void registerSlideMenuListener(OnSlideMenuListener listener) {
        if (instance == null) {
            return;
        }
        instance.slideMenuListener = listener;

    }

    public static void registerFragmentOnResume(MTSFragment registeredFragment) {
        if (instance == null) {
            return;
        }
        // Consumed in onResume, which clears the whole back stack and makes this fragment the root
        // content.
        instance.fragmentRegitered = registeredFragment;

    }
    public static void removeFragmentRegisteredIfNeed(){
        if (instance == null) {
            return;
        }
        // Cancels a pending registerFragmentOnResume request before the next resume applies it.
        instance.fragmentRegitered = null;
    }

    public static void finishToMain() {
        if (instance == null) {
            return;
        }
        instance.isFinishedToMain = true;
    }

    public static boolean isNeedFinishedToMain() {
        if (instance == null) {
            return false;
        }
        // Returns false when no activity exists.
        return instance.isFinishedToMain;
    }

    public static void registerSecondMenu(MTSFragment fragment) {
        if (instance == null) {
            return;
        }
        // Puts the fragment into the right-menu container, then opens and closes the slide menu
        // and refreshes its drawable state.
        instance.getSupportFragmentManager().beginTransaction()
                .replace(R.id.rightMenuId, fragment)
                .commit();

        openMenu();
        instance.getSlideMenu().refreshDrawableState();
        closeMenu();
    }

    public static void openRightMenu() {
        if (instance == null) {
            return;
        }
        // The direction is widened first because disabledRightMenu leaves only the left menu
        // slidable; openMenu and openSecondMenu differ only in the first argument passed to open.
        instance.enableRightMenu();
        instance.openSecondMenu();
    }

    public static void closeRightMenu() {
        if (instance == null) {
            return;
        }
        instance.getSlideMenu().close(true);
    }

    @Override
    protected void initForPhone() {
        // Starts the asynchronous remove-then-register chain for the video-call SDK before any
        // layout work.
        removeDevice();
        instance = this;
        // MTSHelper.context is the global context used later by the slide listener, the reconnect
        // dialog and the forced-logout check.
        MTSHelper.context = this;
        MTSHelper.tinydb = new TinyDB(this);
        // Inflated into the slide menu in this order: main content, then left menu, then right
        // menu.
        getLayoutInflater().inflate(R.layout.mts_main_layout, getSlideMenu(), true);
        getLayoutInflater().inflate(R.layout.mts_left_menu, getSlideMenu(), true);
        getLayoutInflater().inflate(R.layout.mts_right_menu, getSlideMenu(), true);

        // Starts with only the left menu slidable; openRightMenu widens the direction on demand.
        disabledRightMenu();
        getSlideMenu().setEdgeSlideEnable(true);
        getSlideMenu().setEdgetSlideWidth(40);

        // A build flag picks the first screen; the choice becomes mContent and replaces the main
        // container without a back-stack entry.
        if (BuildConfig.getInstance().enableMarketInsight) {
            mContent = new MarketInsightFragment();
        } else {
            mContent = new MarketInfoListViewFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mts_main_content_layout, mContent)
                .commit();
        // On each slide state change the listener may restore instance, notifies the slide
        // listener, hides the keyboard and forwards the change to content that implements
        // MTSSlideMenuListener.
        getSlideMenu().setOnSlideStateChangeListener(new SlideMenu.OnSlideStateChangeListener() {

            @Override
            public void onSlideStateChange(int state) {
                // Restores the reference if forceFinished cleared it while this activity still
                // receives slide events.
                if (instance == null) {
                    instance = MTSMainActivity.this;
                }
                if (instance.slideMenuListener != null) {
                    // The back-press count is reset only when a slide listener is registered.
                    countClickBack = 0;
                    instance.slideMenuListener.onSlideMenuOpen();
                }
                // Hides the soft keyboard from whichever view has focus so it does not stay over
                // the sliding menu.
                InputMethodManager imm = (InputMethodManager) MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = ((Activity) MTSHelper.context).getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Content gets both the previous and the new state, so it can tell which
                // transition happened.
                if (instance.mContent != null) {
                    if (instance.mContent instanceof MTSSlideMenuListener) {
                        ((MTSSlideMenuListener) instance.mContent).onStateChange(prevState, state);
                    }
                }
                // Saved after forwarding so the next call receives this state as its previous one.
                prevState = state;
            }

            @Override
            public void onSlideOffsetChange(float offset) {

            }
        });
    }

    /**
     * Builds but does not show the reconnect dialog; the caller decides whether to show it.
     */
    private void setAlertDialog() {
        String title = MTSHelper.getString(R.string.mts_notice);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MTSHelper.context);
        alertDialogBuilder.setTitle(title);

        // The only button cancels the dialog; no reconnect action is taken here.
        alertDialogBuilder
                .setMessage(errMsg)
                .setPositiveButton(MTSHelper.getString(R.string.reconnect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialog = alertDialogBuilder.create();
    }

    @Override
    protected void initForTablet() {
        // All four tablet panes go into one transaction, so they are committed together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_topbar, new FragmentTopBar());
        transaction.replace(R.id.main_bottombar, new FragmentBottomBar());

        MTSFragment left = new PriceBoardNewFragment();
        // The left price board is a fixed pane, so its back button is hidden.
        left.setHideBackButton(true);
        transaction.replace(R.id.main_leftbar, left);
        transaction.replace(R.id.main_mainbar, new FragmentMarketInfo());
        transaction.commit();
        MTSHelper.logForDebug("Init MTSMainActivity for tablet");
    }

    @Override
    protected void onResume() {
        super.onResume();
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AccountAPIClient.getInstance().isLoadedAllKeyConfig()) {
                    MarketDataManager.getInstance().loadMarketInfoV2();
                }
            }
        }, 1000);

        isPause = false;
        countClickBack = 0;
        isFinishedToMain = false;
        // finish does not return early, so the resume steps below still run when the process
        // manager reports it is not running.
        if (!MTSProcessManager.isRunning) {
            finish();
        }

        // Resets the global context to this activity, since another activity may have replaced it
        // while this one was paused.
        MTSHelper.context = this;

        // A pending root fragment is applied first: the whole back stack is cleared, then it
        // becomes the content without a back-stack entry.
        if (fragmentRegitered != null) {
            clearBackState();
            switchContent(fragmentRegitered, false);
            fragmentRegitered = null;
        }
        // A deferred pop runs here and removes the named entry and all entries above it.
        if (!TextUtils.isEmpty(fragmentNameRegitered)) {
            instance.getSupportFragmentManager().popBackStack(fragmentNameRegitered, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentNameRegitered = null;
        }
        // Lets the visible content refresh its data each time the activity comes back.
        if (mContent != null) {
            mContent.notifyData();
        }

        MTSApplication mtsApplication = (MTSApplication) this.getApplication();
        // Stops the timer that onPause starts, so returning from another screen cancels whatever
        // it measures.
        mtsApplication.stopActivityTransitionTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        MTSApplication mtsApplication = (MTSApplication) this.getApplication();
        // Paired with stopActivityTransitionTimer in onResume.
        mtsApplication.startActivityTransitionTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (newsTimer == null) {
            newsTimer = new Timer();
            // First run is immediate, then every 5 * 60 * 1000 = 300000 ms (five minutes); each
            // tick only posts a message, so the request is started on the handler's thread.
            newsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(NOTIFY_NOTIFIER_DATA);
                }
            }, 0, 5 * 60 * 1000);
        }
        // Starts the server-time chain 300 ms after start; each successful reply schedules the
        // next call.
        mHandler.sendEmptyMessageDelayed(GET_SERVER_TIME, 300);
    }

    @Override
    protected void onStop() {
        // Drops every pending handler message, which ends the server-time chain until the next
        // onStart. The news timer is not cancelled here, so it keeps posting notifier messages
        // while stopped.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // On tablets back always finishes the activity.
        if (isTablet) {
            finish();
        } else {
            // With back-stack entries, back pops one and mContent is re-read from the visible
            // fragment; with none, back opens the menu instead of leaving.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                countClickBack = 0;
                MTSResultData.isExit = false;
                super.onBackPressed();
                mContent = getDisplayedFragment();
            } else {
                openMenu();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic stock updates and view timers so they do not keep running after the
        // screen is gone.
        StockDataManager.getInstance().stopUpdate();
        StockDataManager.getInstance().stopUpdateOddLot();
        StockDataManager.getInstance().stopForceUpdate();
        MTSProcessManager.getInstance().clearViewTimer();
        // Cancel, purge and nulling let a later onStart create a new timer.
        if (newsTimer != null) {
            newsTimer.cancel();
            newsTimer.purge();
            newsTimer = null;
        }
        mHandler.removeCallbacks(null);
        // Undoes the observer registration made in processRegisterDevice.
        CallHandlingObservable.getInstance().removeObserver(this);
    }


    /**
     * Returns the first visible fragment in the manager's list, cast to MTSFragment, or null when
     * none is visible.
     */
    public MTSFragment getDisplayedFragment() {
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : allFragments) {
            if (fragment == null)
                continue;
            if (fragment.isVisible()) {
                return (MTSFragment) fragment;
            }
        }
        return null;
    }

    public void forceLogout(final String errorMessage, final boolean force) {
        if (instance == null) {
            return;
        }
        // Without force, the session is cleared and the activity finished at once with no prompt;
        // with force, a dialog asks the user first.
        if (!force) { //Silence logout
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AccountManager.getInstance().clearSessionAndData();
                    MTSMainActivity.forceFinished();
                }
            });
        } else {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The dialog is cached, so a later call shows the message from the first call.
                    if (logoutDialog == null) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MTSMainActivity.this);
                        alertDialogBuilder.setTitle(R.string.mts_warning);

                        alertDialogBuilder
                                .setMessage(errorMessage)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Local session data is cleared before the account manager
                                        // performs the logout.
                                        AccountManager.getInstance().clearSessionAndData();
                                        AccountManager.getInstance().forceLogout();
                                    }
                                });
                        logoutDialog = alertDialogBuilder.create();
                    }
                    // The dialog is shown only while this activity is the global context, which
                    // onResume sets, and only if it is not already showing.
                    if (MTSHelper.context instanceof MTSMainActivity) {
                        if (!logoutDialog.isShowing()) {
                            logoutDialog.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void readResultDataFromFinishedActivity(Intent data) {
        // Results from a finished activity are passed on to the current content; nothing happens
        // when no activity or content exists.
        if (instance != null) {
            if (instance.mContent != null) {
                instance.mContent.readResultDataFromFinishedActivity(data);
            }
        }
    }

    public void enableRightMenu() {
        // Acts on the static instance rather than on this object.
        MTSMainActivity mainActivity = instance;
        // 3: slide in both directions
        mainActivity.getSlideMenu().setSlideDirection(3);
    }

    public void disabledRightMenu() {
        MTSMainActivity mainActivity = instance;
        SlideMenu slideMenu = mainActivity.getSlideMenu();
        // Skipped when the slide menu has not been created yet.
        if (slideMenu == null)
            return;
        // 2: left menu only
        mainActivity.getSlideMenu().setSlideDirection(2);
    }

    private void openSecondMenu() {
        getSlideMenu().open(true, true);
    }

    //==============================================================================================
    //====================================[ APIs ]=================================================
    //==============================================================================================

    private void requestGetNotifier() {

        FO_UF_AS_GetNotifierRequest request = new FO_UF_AS_GetNotifierRequest();
        // Nothing is requested until a default account is chosen; the timer retries on its next
        // tick.
        if (AccountManager.getInstance().getDefaultAccountId() == null) return;
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.sessionId = AccountManager.getInstance().getSessionId();
        request.accountNo = AccountManager.getInstance().getDefaultAccountId();
        // Page number and size are sent as zero.
        request.pageNumer = 0;
        request.pageSize = 0;

        // The request is also skipped when there is no session; a failed request is ignored until
        // the next tick.
        if (request.sessionId != null) {
            MarketAPICLient.getInstance().FO_UF_AS_GetNotifier(request, new APICallBack<FO_UF_AS_GetNotifierRespone>() {
                @Override
                public void onSuccess(FO_UF_AS_GetNotifierRespone response) {
                    // The reply's result goes to the news data manager, which holds the notifier
                    // data for other screens.
                    NewsDataManager.getInstance().updateNotifierData(response.result);
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }

    }

    /**
     * Polls the server time: each reply without an error stores the time and schedules another
     * call one second later.
     */
    private void getServerTime() {
        TradingAPIClient.getInstance().FO_TF_COMMON_GetServerTime(new APICallBack<FO_TF_COMMON_GetServerTimeResponse>() {
            @Override
            public void onSuccess(FO_TF_COMMON_GetServerTimeResponse response) {
                // An error reply or a failed request ends the chain; it restarts only on the next
                // onStart.
                if (!response.hasError()) {
                    TradingManager.getInstance().setServerTime(response.result);
                    mHandler.sendEmptyMessageDelayed(GET_SERVER_TIME, 1000);
                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    //------------------------------------------------------------------------------------

    private void removeDevice() {
        // The device token comes from the SDK's shared preferences; without one there is nothing
        // to remove or register.
        String token = SharePref.getInstance().get("DEVICE_TOKEN", String.class);

        if (FunctionUtils.isNullOrEmpty(token)) {
            return;
        }

        // Both the success and the error callback go on to register the device, so registration
        // happens whatever the removal result.
        AppCallbackListener appCallbackListener = new AppCallbackListener() {
            @Override
            public void onSuccess(String success) {
                Log.e("LamLog", "Remove device success");
                processRegisterDevice(AccountManager.getInstance().getTargetCustomerId(),
                        AccountManager.getInstance().getCustomerInfo().getCustomerName());
            }

            @Override
            public void onError(String messageError) {
                Log.e("LamLog", "Remove device error " + messageError);
                processRegisterDevice(AccountManager.getInstance().getTargetCustomerId(),
                        AccountManager.getInstance().getCustomerInfo().getCustomerName());
            }
        };
        // The removal uses the AppCode values left from the previous registration.
        RemoveDeviceParam removeDeviceParam = new RemoveDeviceParam();
        removeDeviceParam.setDeviceId(AppCode.DEVICE_ID);
        removeDeviceParam.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        removeDeviceParam.setTokenIdApp(AppCode.TOKEN_ID_APP);
        removeDeviceParam.setPersonIdApp(AppCode.PERSON_ID);
        // Only fields marked with Gson's Expose annotation are written to the JSON.
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        String json = gson.toJson(removeDeviceParam);
        SDKUtils.removeDevice(MTSMainActivity.this, json, appCallbackListener);
    }

    private void processRegisterDevice(String tokenIdApp, String personIdApp) {
        // Records this activity as the previous activity for the messaging service.
        MyFirebaseMessagingService.setPreviousActivity("com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity");
        // The device id is "Android" followed by the platform ANDROID_ID.
        final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppCode.DEVICE_ID = "Android" + android_id;
        AppCode.PERSON_ID = tokenIdApp;
        AppCode.PERSON_NAME = personIdApp;
        // The topic joins four values with underscores; for example, SDK token "a", app token "b",
        // person "c" and device "Androidx" give "a_b_c_Androidx".
        AppCode.TOPIC_USING = AppCode.TOKEN_ID_SDK + "_" + AppCode.TOKEN_ID_APP + "_" + AppCode.PERSON_ID + "_" + AppCode.DEVICE_ID;

        Log.e("LamLog", tokenIdApp + personIdApp);
        // Registered before the token check, so call events arrive even when no device token is
        // stored.
        CallHandlingObservable.getInstance().registerObserver(this);
        // Resets the SDK's stored calling flag to false.
        SharePref.getInstance().put("CALLING", false);
        handleErrorCall();
        // The token is read again because the steps above do not depend on it; an empty token
        // stops here after the local setup.
        String token = SharePref.getInstance().get("DEVICE_TOKEN", String.class);

        if (FunctionUtils.isNullOrEmpty(token)) {
            return;
        }
        AppCallbackListener appCallbackListener = new AppCallbackListener() {
            @Override
            public void onSuccess(String success) {
                // The SDK callbacks may come from another thread, so each result toast is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MTSMainActivity.this, "Đăng ký video call cho thiết bị thành công!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(String messageError) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MTSMainActivity.this, "Đăng ký video call cho thiết bị thất bại!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        // Carries the device token, the SDK tokens and the person, device and topic values set
        // above.
        RegisterDeviceParam registerDeviceParam = new RegisterDeviceParam();
        registerDeviceParam.setDeviceToken(token);
        registerDeviceParam.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        registerDeviceParam.setAccess_token(AppCode.ACCESS_TOKEN_SDK);
        registerDeviceParam.setToken_key(AppCode.TOKEN_KEY_SDK);
        registerDeviceParam.setToken_id(AppCode.TOKEN_ID_SDK);
        registerDeviceParam.setTokenIdApp(AppCode.TOKEN_ID_APP);
        registerDeviceParam.setPersonIdApp(AppCode.PERSON_ID);
        registerDeviceParam.setPersonName(AppCode.PERSON_NAME);
        registerDeviceParam.setDeviceId(AppCode.DEVICE_ID);
        registerDeviceParam.setTopicUsing(AppCode.TOPIC_USING);
        registerDeviceParam.setConfigBank(AppCode.CONFIG_BANK);
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        String json = gson.toJson(registerDeviceParam);
        SDKUtils.registerDevice(MTSMainActivity.this, json, appCallbackListener);
    }

    private void handleErrorCall() {
        // Check error intent
        Intent intent = getIntent();
        try {
            // Any exception, such as an intent without extras or an extra of another type, is
            // caught and ignored, so a missing error shows no toast.
            ErrorResult errorResult = (ErrorResult) intent.getExtras().getSerializable("ERROR_EXTRA");
            if (errorResult != null) {
                showToast(errorResult.getErrorCode() + " " + errorResult.getMessage());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Posts to the UI thread so callers on any thread can show a long toast.
     */
    private void showToast(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MTSMainActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The call callbacks are received but not acted on in this activity.
     */
    @Override
    public void onCreateCall(String callID) {

    }

    @Override
    public void onAcceptCall(String callID) {

    }

    @Override
    public void onRejectCall(String callID) {

    }

    @Override
    public void onEndCall(String callID) {

    }

    @Override
    public void onTimeOut(String callID) {

    }
}

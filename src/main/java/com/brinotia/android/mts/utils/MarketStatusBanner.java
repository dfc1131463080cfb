/*
 * Rotates a TextView through one-line trading-status messages for the markets coded "O" and "N",
 * and also "U" when BuildConfig enables UPCOM, switching text every 3 seconds. start() loads index
 * data from MarketDataManager, binds the view and starts a java.util.Timer whose task posts to
 * mHandler, so the text is set on the handler's thread rather than on the Timer's. An attach
 * listener stops the Timer when the view leaves the window and restarts it on return.
 * checkAllowOrder() reads the same cached index objects to report whether a market's status
 * permits orders.
 */
package com.brinotia.android.mts.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;

import java.util.Timer;
import java.util.TimerTask;

import vn.brinotia.bvsc.mts.R;

public class MarketStatusBanner {

    private static final int MSG_ANIMATION              = 0x01;

    private Context mContext;

    private TextView mTextView;
    private Animation animation;

    /**
     * Index of the next message to show: 0 for the "O" market, 1 for "N", 2 for "U"; the handler
     * advances it and wraps it.
     */
    private int curPosition;

    /**
     * Null whenever no Timer is running; stopTimer() resets it, so startTimer() never leaves two
     * running.
     */
    private Timer mTimer;

    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            startTimer();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            stopTimer();
        }
    };

    private String hoseStr;
    private String hnxStr;
    private String upcomStr;

    private TF_MI_MarketInfo hnxInfo;
    private TF_MI_MarketInfo hoseInfo;
    private TF_MI_MarketInfo upcomInfo;

    public MarketStatusBanner(Context context) {
        mContext = context;
    }

    public void start(TextView textView) {
        hoseInfo = MarketDataManager.getInstance().getIndexData("O");
        hnxInfo = MarketDataManager.getInstance().getIndexData("N");

        // The index fields are assigned before this check, so an early return replaces them even
        // though no strings are built, no view is bound and no Timer is started on this call.
        if (hoseInfo == null || hnxInfo == null) {
            return;
        }

        if (BuildConfig.getInstance().isEnableUPCOM) {

            upcomInfo = MarketDataManager.getInstance().getIndexData("U");

            if (upcomInfo == null) {
                return;
            }
        }

        String hoseMarketStatus = MarketDataManager.getInstance().getWebTradingStatus(hoseInfo.webTradingStatus, hoseInfo.market, hoseInfo.marketStatus).statusMessage;
        String hnxMarketStatus = MarketDataManager.getInstance().getWebTradingStatus(hnxInfo.webTradingStatus, hnxInfo.market, hnxInfo.marketStatus).statusMessage;

        hoseStr = Utils.getMarketName(hoseInfo.market) + ": " + hoseMarketStatus;
        hnxStr = Utils.getMarketName(hnxInfo.market) + ": " + hnxMarketStatus;

        if (BuildConfig.getInstance().isEnableUPCOM) {
            String upcomTradingStatus = MarketDataManager.getInstance().getWebTradingStatus(upcomInfo.webTradingStatus, upcomInfo.market, upcomInfo.marketStatus).statusMessage;
            upcomStr = Utils.getMarketName(upcomInfo.market) + ": " + upcomTradingStatus;
        }

        animation = AnimationUtils.loadAnimation(mContext, R.anim.left_to_right_out);
        animation.setDuration(200);
        animation.setFillAfter(false);

        // Removing the listener from a previously bound view keeps that view's attach and detach
        // events from starting or stopping the Timer for the new one.
        if (mTextView != null) {
            mTextView.removeOnAttachStateChangeListener(mAttachListener);
        }
        mTextView = textView;
        mTextView.addOnAttachStateChangeListener(mAttachListener);

        // Any earlier Timer is cancelled before a new one starts; the Timer stops when the view
        // detaches and starts again when it reattaches.
        startTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removing queued MSG_ANIMATION messages stops a tick posted just before the cancel from
        // changing the text afterwards.
        mHandler.removeMessages(MSG_ANIMATION);
    }

    private void startTimer() {
        // Stopping first keeps at most one Timer. The task fires at once, with delay 0, and then
        // every 3000 ms; it runs on the Timer's own thread, so it only posts a message.
        stopTimer();
        mTimer = new Timer();

        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_ANIMATION);
            }
        }, 0, 3000);
    }

    /**
     * Returns false only when the cached info for the matching code resolves to a status of 0. A
     * null code becomes "" and falls to default, and an unknown code or info never loaded gives
     * true. For example, "N" with an hnxInfo whose status resolves to 0 returns false, while "X"
     * returns true.
     */
    public boolean checkAllowOrder(String marketCode) {
        if (marketCode == null) {
            marketCode = "";
        }
        boolean allowed = true;
        switch (marketCode) {
            case "O":
                if (hoseInfo == null) {
                    allowed = true;
                    break;
                }
                allowed = MarketDataManager.getInstance().getWebTradingStatus(hoseInfo.webTradingStatus, hoseInfo.market, hoseInfo.marketStatus).status != 0;
                break;
            case "N":
                if (hnxInfo == null) {
                    allowed = true;
                    break;
                }
                allowed = MarketDataManager.getInstance().getWebTradingStatus(hnxInfo.webTradingStatus, hnxInfo.market, hnxInfo.marketStatus).status != 0;
                break;
            case "U":
                if (upcomInfo == null) {
                    allowed = true;
                    break;
                }
                allowed = MarketDataManager.getInstance().getWebTradingStatus(upcomInfo.webTradingStatus, upcomInfo.market, upcomInfo.marketStatus).status != 0;
                break;
            default:
                allowed = true;
                break;
        }

        return allowed;
    }

    /**
     * Built with a Callback and no Looper, so it runs on the Looper of the thread that constructs
     * the banner. Each tick recomputes the status strings from the stored info objects, shows the
     * one at curPosition, then advances it: without UPCOM the sequence is 0, 1, 0, 1, and with it
     * 0, 1, 2, 0.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ANIMATION) {

                String hoseMarketStatus = MarketDataManager.getInstance().getWebTradingStatus(hoseInfo.webTradingStatus, hoseInfo.market, hoseInfo.marketStatus).statusMessage;
                String hnxMarketStatus = MarketDataManager.getInstance().getWebTradingStatus(hnxInfo.webTradingStatus, hnxInfo.market, hnxInfo.marketStatus).statusMessage;

                hoseStr = Utils.getMarketName(hoseInfo.market) + ": " + hoseMarketStatus;
                hnxStr = Utils.getMarketName(hnxInfo.market) + ": " + hnxMarketStatus;

                if (BuildConfig.getInstance().isEnableUPCOM) {
                    String upcomTradingStatus = MarketDataManager.getInstance().getWebTradingStatus(upcomInfo.webTradingStatus, upcomInfo.market, upcomInfo.marketStatus).statusMessage;
                    upcomStr = Utils.getMarketName(upcomInfo.market) + ": " + upcomTradingStatus;
                }


                if (curPosition == 0) {
                    mTextView.setText(hoseStr);
                } else if (curPosition == 1) {
                    mTextView.setText(hnxStr);
                } else {
                    mTextView.setText(upcomStr);
                }

                curPosition++;

                if (BuildConfig.getInstance().isEnableUPCOM) {
                    if (curPosition > 2) curPosition = 0;
                } else {
                    if (curPosition > 1) curPosition = 0;
                }

            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });
}

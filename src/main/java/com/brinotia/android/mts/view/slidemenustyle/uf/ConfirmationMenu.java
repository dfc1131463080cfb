/*
 * Shows counts of orders waiting for confirmation and two lists of notification settings, one for
 * price and one for index. onCreateView inflates and binds the views, asks the server for the
 * counts and queues a notification render for one second later. Each successful reply updates
 * numberOfOC and numberOfOTH, queues the next request 45 seconds later unless mStopped is set, and
 * asks for a count render. updateData acts on the codes passed to notifyData, one branch per code.
 * The lifecycle methods and the API callback share mStopped and mHandler: onStop clears queued
 * work, and onResume starts polling again.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.NotifySettingsListener;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationConfirmAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Implements NotifySettingsListener so that NewsDataManager can call notifySettingsData while this
 * fragment holds the listener slot.
 */
public class ConfirmationMenu extends MTSFragment implements
        NotifySettingsListener {
    private View view;
    private ListView lvPriceNoti, lvIndexNoti;
    private TextView tvNodata;
    private LinearLayout layoutRootOC, layoutRootOTH, layoutRootIndex,
            layoutRootPrice;
    private TextView txtNumberOfOC, txtNumberOfOTH;
    private Button btnViewOC, btnViewOTH;

    private NotificationConfirmAdapter adapterPrice, adapterIndex;
    /**
     * Last counts parsed from the server. They start at 0 and keep their old value when a reply
     * has no entry of that type.
     */
    private long numberOfOC, numberOfOTH;
    /**
     * List sizes from the last UPDATE_NOTI render. They stay 0 until that render runs, and the
     * no-data check adds them to the order counts.
     */
    private int numberOfNotiPrice, numberOfNotiIndex;
    /**
     * Each UPDATE_NOTI render replaces these with new lists instead of clearing them, and the new
     * lists are then handed to the adapters.
     */
    ArrayList<FO_UF_AS_GetNotifierDTO> notifyPrices = new ArrayList<FO_UF_AS_GetNotifierDTO>();
    ArrayList<FO_UF_AS_GetNotifierDTO> notifyIndexs = new ArrayList<FO_UF_AS_GetNotifierDTO>();

    /**
     * UPDATE_NOTI and GET_OC travel through mHandler; UPDATE_NOTI, UPDATE_NUMBER_OF_OC,
     * SHOW_LOADING and HIDE_LOADING are the codes updateData handles.
     */
    private static final int UPDATE_NOTI = 1;
    private static final int GET_OC = 2;
    public static final int UPDATE_NUMBER_OF_OC = 3;
    public static final int SHOW_LOADING = 4;
    public static final int HIDE_LOADING = 5;
    /**
     * Set by onStop. While set, a successful reply schedules no new poll, and onResume uses it to
     * decide whether to fetch again.
     */
    private boolean mStopped;
    /**
     * Created with no Looper argument, so it runs messages on the thread that builds the fragment.
     * GET_OC starts a new count request and UPDATE_NOTI renders the settings lists.
     */
    private Handler mHandler = new Handler( new Handler.Callback() {
        @Override
        public boolean handleMessage( Message msg )
        {
            if ( msg.what == GET_OC )
            {
                getNumberOfConfirmOrders();

            }
            if ( msg.what == UPDATE_NOTI )
            {
                notifyData( UPDATE_NOTI );
            }
            // Returning false lets the Handler's own handleMessage run as well; the base Handler
            // does nothing there.
            return false;
        }
    });

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.uf_confirm_menu_fragment, container,
                false );
        initView();

        // The loading indicator is hidden again in both onSuccess and onFailed of the request.
        notifyData( SHOW_LOADING );
        // Cleared before the first request so that its success callback schedules the 45-second
        // poll.
        mStopped = false;
        getNumberOfConfirmOrders();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        NewsDataManager.getInstance().registerNotifierSettingsListener( this );
        // Fetches only after onStop ran, because onStop removed the pending poll; after a plain
        // pause the queued poll is still waiting.
        if ( mStopped )
        {
            mStopped = false;
            getNumberOfConfirmOrders();
        }
    }

    @Override
    public void onPause()
    {
        // The settings listener is one slot in a singleton: it is let go here, so it keeps no
        // screen that was left, and taken again in onResume.
        NewsDataManager.getInstance().registerNotifierSettingsListener( null );
        super.onPause();
    }

    @Override
    public void onStop()
    {
        // Drops the pending 45-second poll and the delayed list refresh, so no request or view
        // update runs once the fragment is stopped; onResume restarts polling when it comes
        // back.
        mHandler.removeCallbacksAndMessages(null);
        mStopped = true;

        super.onStop();
    }

    @Override
    protected void updateData( int message )
    {
        if ( message == UPDATE_NOTI )
        {
            ArrayList<FO_UF_AS_GetNotifierDTO> notifies = NewsDataManager
                    .getInstance().getNotifySettings();
            notifyPrices = new ArrayList<FO_UF_AS_GetNotifierDTO>();
            notifyIndexs = new ArrayList<FO_UF_AS_GetNotifierDTO>();
            for ( int i = 0; i < notifies.size(); i++ )
            {
                FO_UF_AS_GetNotifierDTO item = notifies.get( i );
                // An item goes to the price list only when notifyAction equals exactly "PRICE".
                // Every other value goes to the index list.
                if ( item.notifyAction.equals( "PRICE" ) )
                {
                    notifyPrices.add( item );
                }
                else
                {
                    notifyIndexs.add( item );
                }
            }

            // del khung index khong co du lieu
            if ( notifyIndexs.size() == 0 )
            {
                layoutRootIndex.setVisibility( View.GONE );
            }
            else
            {
                layoutRootIndex.setVisibility( View.VISIBLE );
            }
            numberOfNotiIndex = notifyIndexs.size();

            // del khung price khong co data
            if ( notifyPrices.size() == 0 )
            {
                layoutRootPrice.setVisibility( View.GONE );
            }
            else
            {
                layoutRootPrice.setVisibility( View.VISIBLE );
            }
            numberOfNotiPrice = notifyPrices.size();
            // This branch only hides the no-data text; the UPDATE_NUMBER_OF_OC branch both shows
            // and hides it.
            if ( numberOfNotiIndex + numberOfNotiPrice > 0 && tvNodata != null )
            {
                tvNodata.setVisibility( View.GONE );
            }

            // The first render creates each adapter. Later renders give the adapter the new list
            // and set it on the ListView again.
            if ( adapterPrice == null )
            {
                adapterPrice = new NotificationConfirmAdapter( notifyPrices );
                lvPriceNoti.setDividerHeight( 0 );
                lvPriceNoti.setAdapter( adapterPrice );
            }
            else
            {
                adapterPrice.setData( notifyPrices );
                lvPriceNoti.setAdapter( adapterPrice );
            }

            if ( adapterIndex == null )
            {
                adapterIndex = new NotificationConfirmAdapter( notifyIndexs );
                lvIndexNoti.setDividerHeight( 0 );
                lvIndexNoti.setAdapter( adapterIndex );
            }
            else
            {
                adapterIndex.setData( notifyIndexs );
                lvIndexNoti.setAdapter( adapterIndex );
            }
        }
        if ( message == UPDATE_NUMBER_OF_OC )
        {
            // getString needs the fragment to be attached to a context, so the row texts are built
            // only while isAdded() is true.
            if ( isAdded() )
            {
                if ( numberOfOC == 0 )
                {
                    layoutRootOC.setVisibility( View.GONE );
                }
                else
                {
                    layoutRootOC.setVisibility( View.VISIBLE );
                    String temp = getString( R.string.mts_footer_number_of_oc )
                            + " ";
                    // The template's "{0}" is replaced with the count, and a space is appended.
                    // For example, numberOfOC 3 turns "... {0} ..." into "... 3 ... ".
                    String _mesage = temp.replace( "{0}", "" + numberOfOC );
                    txtNumberOfOC.setText( _mesage );
                }
                if ( numberOfOTH == 0 )
                {
                    layoutRootOTH.setVisibility( View.GONE );
                }
                else
                {
                    // Check flag here
                    if ( BuildConfig.getInstance().EnableDisplayConfirmIndentureOnline )
                    {
                        layoutRootOTH.setVisibility( View.VISIBLE );
                        String temp = getString( R.string.mts_footer_number_of_oth );
                        String _mesage = temp.replace( "{0}", "" + numberOfOTH );
                        txtNumberOfOTH.setText( _mesage );
                    }
                    else
                    {
                        layoutRootOTH.setVisibility( View.GONE );
                    }

                }

            }
            // Runs whether or not the fragment is attached. It shows the no-data text when all
            // counts are zero and hides it otherwise.
            if ( numberOfNotiIndex + numberOfNotiPrice + numberOfOC + numberOfOTH == 0 )
            {
                if ( tvNodata != null )
                {
                    tvNodata.setVisibility( View.VISIBLE );
                }
            }
            else if ( tvNodata != null )
            {
                tvNodata.setVisibility( View.GONE );
            }
        }
        if ( message == SHOW_LOADING )
        {
            showLoadingIndicator();
        }
        if ( message == HIDE_LOADING )
        {
            hideLoadingIndicator();
        }
    }

    /**
     * Binds the views and registers the settings listener. It also queues the first settings
     * render 1000 ms later, so the lists fill even if no settings change arrives.
     */
    private void initView()
    {
        lvPriceNoti = (ListView) view
                .findViewById( R.id.notification_confirm_listPrice );
        lvIndexNoti = (ListView) view
                .findViewById( R.id.notification_confirm_listIndex );
        layoutRootOC = (LinearLayout) view
                .findViewById( R.id.notification_center_oc_root );
        layoutRootOTH = (LinearLayout) view
                .findViewById( R.id.notification_center_oth_root );
        layoutRootIndex = (LinearLayout) view
                .findViewById( R.id.notification_center_indexRoot );
        layoutRootPrice = (LinearLayout) view
                .findViewById( R.id.notification_center_priceRoot );
        txtNumberOfOC = (TextView) view
                .findViewById( R.id.notification_center_oc_tvMesssage );
        btnViewOC = (Button) view.findViewById( R.id.notification_center_ocView );

        txtNumberOfOTH = (TextView) view
                .findViewById( R.id.notification_center_oth_tvMessage );
        tvNodata = (TextView) view.findViewById( R.id.tvNodata );



        btnViewOTH = (Button) view.findViewById( R.id.notification_center_othView );
        // The fragment itself is the click listener for both buttons; onClickInternal tells them
        // apart by view id.
        btnViewOC.setOnClickListener( this );
        btnViewOTH.setOnClickListener( this );
        NewsDataManager.getInstance().registerNotifierSettingsListener( this );

        mHandler.sendEmptyMessageDelayed( UPDATE_NOTI, 1000 );


    }

    @Override
    public int getUniqueId()
    {
        return MTSConstant.FRAGMENT_CONFIRM_MENU;
    }

    /**
     * Requests confirmation counts for the account being viewed, with the target customer id and
     * an empty type. The reply is a list of type and value pairs.
     */
    private void getNumberOfConfirmOrders()
    {
        FO_UF_AS_GetNotificationRequest request = new FO_UF_AS_GetNotificationRequest();
        request.accountNo = getCurrentAccountViewed();
        request.targetCustomerId = AccountManager.getInstance()
                .getTargetCustomerId();
        request.type = "";

        TradingAPIClient.getInstance().FO_UF_AS_GetNotification( request,
                new APICallBack<FO_UF_AS_GetNotificationResponse>() {

                    @Override
                    public void onSuccess(
                            FO_UF_AS_GetNotificationResponse response )
                    {
                        notifyData( HIDE_LOADING );

                        if ( response.hasError() )
                        {
                            MTSHelper.showMessage( response.getErrorString() );
                        }
                        else
                        {

                            // Only the types "UF_OC" and "UF_OTH_KH" are read, and other types are
                            // ignored. For example, [UF_OC "2", UF_OTH_KH "0"] gives numberOfOC 2
                            // and numberOfOTH 0, so the OC row shows 2 and the OTH row is hidden.
                            for ( int i = 0; i < response.result.size(); i++ )
                            {
                                FO_UF_AS_GetNotificationDTO item = response.result
                                        .get( i );
                                if ( item.type.equals( "UF_OC" ) )
                                {
                                    numberOfOC = Utils.parseLong( item.value );
                                }
                                if ( item.type.equals( "UF_OTH_KH" ) )
                                {
                                    numberOfOTH = Utils.parseLong( item.value );
                                }
                            }
                            // poll again after 45 seconds
                            if ( !mStopped )
                            {
                                // Removing first leaves at most one GET_OC queued, even when
                                // onResume and a running poll both reach this point.
                                mHandler.removeMessages( GET_OC );
                                mHandler.sendEmptyMessageDelayed( GET_OC,
                                        45000L );
                            }
                            // An error reply only shows the message; it schedules no poll and
                            // renders no counts.
                            notifyData( UPDATE_NUMBER_OF_OC );
                        }

                    }

                    @Override
                    public void onFailed(Throwable error)
                    {
                        // On failure the indicator is hidden, and no further poll is scheduled.
                        notifyData( HIDE_LOADING );
                    }
                } );
    }

    @Override
    public void onClickInternal( View v )
    {
        int id = v.getId();
        // Each button opens its status screen with the back button turned on, and the new screen
        // is added to the back stack.
        if ( id == btnViewOC.getId() )
        {
            MTSFragment newContent = new OrderConfirmationStatusFragment();
            newContent.setUsingBackButton( true );
            MTSMainActivity.switchContent( newContent, true );
        }
        if ( id == btnViewOTH.getId() )
        {
            MTSFragment newContent = new ConfirmIndentureStatusFragment();
            newContent.setUsingBackButton( true );
            MTSMainActivity.switchContent( newContent, true );
        }

    }

    @Override
    public void notifySettingsData()
    {
        // Called through the settings listener when the notification settings change; it asks for
        // the same list render as the delayed UPDATE_NOTI.
        notifyData( UPDATE_NOTI );

    }

}

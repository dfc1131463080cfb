/*
 * Shows the logged-in customer's details and then those of their authorized person, using two API
 * calls in a chain. onCreateView binds the text views, creates mHandler and starts the customer
 * request. Each callback stores its result or an error text in a field and posts a message code to
 * mHandler. The handler runs on the thread that created it, so the views are filled there. The
 * handler starts the delegate request only after customer data arrives, because that request needs
 * the customer ID from the first reply. Either failure shows the same error toast.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoDTO;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class AuthorizedPersonInfoFragment extends MTSFragment {

    /**
     * Message codes posted by the API callbacks and dispatched by mHandler's callback.
     */
    private static final int MSG_TOAST = 0;
    private static final int SHOW_CUST_DATA = 1;
    private static final int SHOW_AUTH_DATA = 2;


    private TextView customerID;                                                      //Mã khách hàng
    private TextView customerNumber;                                                  //Số khách hàng
    private TextView fullname;                                                        //Họ và tên
    private TextView authorizedName;                                                  //Tên người giám hộ
    private TextView idPasspord;                                                      //CMND/Passport
    private TextView contactAddress;                                                  //Địa chỉ liên hệ
    private TextView telephone;                                                       //Điện thoại
    private TextView email;                                                           //Email

    /**
     * Written by the API callbacks before their message is posted, and read by the handler when it
     * processes that message.
     */
    private TF_AM_AI_CustomerInfoDTO customerInfo;
    private FO_AM_Get_DelegateInfoDTO authorizedInfo;
    private Handler mHandler;
    /**
     * Shared by both failure paths; it is set just before MSG_TOAST is posted, so the toast shows
     * the latest error text.
     */
    private String responseMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_authorized_person_info, container, false);

        customerID = (TextView) v.findViewById(R.id.txt_customer_id);
        customerNumber = (TextView) v.findViewById(R.id.txt_customer_no);
        fullname = (TextView) v.findViewById(R.id.txt_fullname);
        authorizedName = (TextView) v.findViewById(R.id.txt_authorized_name);
        idPasspord = (TextView) v.findViewById(R.id.txt_cardid_passpord);
        contactAddress = (TextView) v.findViewById(R.id.txt_contact_address);
        telephone = (TextView) v.findViewById(R.id.txt_telephone);
        email = (TextView) v.findViewById(R.id.txt_email);

        // Created without a Looper argument, so it binds to the thread running onCreateView, and
        // every view update goes through it.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_TOAST) {
                    Toast.makeText(MTSHelper.context, responseMsg, Toast.LENGTH_SHORT).show();
                } else if (msg.what == SHOW_CUST_DATA) {
                    showCustomerData();

                    // Chained after the customer data is shown because the delegate request reads
                    // customerInfo.customerID. If the first request fails, this request is never
                    // sent.
                    loadAuthorizedInfo();
                } else if (msg.what == SHOW_AUTH_DATA) {
                    showAuthorizedInfo();
                }

                return false;
            }
        });


        loadCustomerInfo();

        return v;
    }

    private void loadCustomerInfo() {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        // The logged-in user name is sent as the customer ID for the first lookup.
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.accountNo = "";

        AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request, new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_CustomerInfoResponse responses) {
                customerInfo = responses.result;
                // An error reply carries no customer, and the delegate request needs its ID, so it
                // is shown as a failed load.
                if (customerInfo == null) {
                    onFailed(null);
                    return;
                }

                mHandler.sendEmptyMessage(SHOW_CUST_DATA);
            }

            @Override
            public void onFailed(Throwable throwable) {
                responseMsg = MTSHelper.getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
            }
        });
    }

    /**
     * customerInfo is non-null here, because onSuccess posts SHOW_CUST_DATA only after its null
     * check.
     */
    private void showCustomerData() {
        customerNumber.setText(customerInfo.customerNo);
        customerID.setText(customerInfo.customerID);
        fullname.setText(customerInfo.customerName);
    }

    private void loadAuthorizedInfo() {
        FO_AM_Get_DelegateInfoRequest request = new FO_AM_Get_DelegateInfoRequest();
        // Uses the customer ID returned by the first request rather than the logged-in user name,
        // together with the account currently being viewed.
        request.customerId = customerInfo.customerID;
        request.accountNo = getCurrentAccountViewed();

        MTSHelper.logForDebug(request.toString());

        AccountAPIClient.getInstance().FO_AM_Get_DelegateInfo(request, new APICallBack<FO_AM_Get_DelegateInfoResponse>() {
            @Override
            public void onSuccess(FO_AM_Get_DelegateInfoResponse responses) {
                // The result may be null; showAuthorizedInfo checks for that, and no toast is
                // shown in that case.
                authorizedInfo = responses.result;

                mHandler.sendEmptyMessage(SHOW_AUTH_DATA);
            }

            @Override
            public void onFailed(Throwable throwable) {
                responseMsg = MTSHelper.getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
            }
        });
    }

    private void showAuthorizedInfo() {
        // With no delegate data the delegate fields keep their layout defaults, while the customer
        // fields stay filled.
        if (authorizedInfo == null) {
            return;
        }
        authorizedName.setText(authorizedInfo.name);
        idPasspord.setText(authorizedInfo.cardID);
        contactAddress.setText(authorizedInfo.address);
        telephone.setText(authorizedInfo.phone);
        email.setText(authorizedInfo.email);
    }

    @Override
    protected void onClickInternal(View v) {

    }

    /**
     * Returns the constant that identifies this screen.
     */
    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_AUTH_PERSON_INFO;
    }
}

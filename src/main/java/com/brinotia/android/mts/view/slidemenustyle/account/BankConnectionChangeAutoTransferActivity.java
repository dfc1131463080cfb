/*
 * Lets the user switch automatic transfer for the viewed account between yes and no, and submit
 * the change. The current setting comes from the "autotrf" intent extra and is shown as text. The
 * new choice is picked in a two-item gallery moved by arrow buttons. Accept builds a change
 * request from the logged-in user, the viewed account, the entered PIN and the gallery position,
 * and the server's answer is shown as a message.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class BankConnectionChangeAutoTransferActivity extends MTSActivity {

    private Button btnCancel;
    private Button btnAccept;
    private TextView tvChangeOld;
    private ImageButton ibChangeYesNoLeft;
    private ImageButton ibChangeYesNoRight;
    private Gallery galleryYesNo;
    TF_OE_BuySellAdapter adapterOption;
    ArrayList<String> lstOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mts_slidemenu_bank_connection_change_auto_transfer_money);
        initview();
    }

    private void initview() {

        tvChangeOld = (TextView) findViewById(R.id.bank_connection_change_old);
        ibChangeYesNoLeft = (ImageButton) findViewById(R.id.bank_connection_change_changeYesNoLeft);
        ibChangeYesNoRight = (ImageButton) findViewById(R.id.bank_connection_change_changeYesNoRight);
        galleryYesNo = (Gallery) findViewById(R.id.bank_connection_change_galleryYesNo);

        btnAccept = (Button) findViewById(R.id.bank_connection_change_accept);
        btnCancel = (Button) findViewById(R.id.bank_connection_change_cancel);

        // Any "autotrf" value other than "Y" is shown as no. With no extras, the old-value text
        // keeps its layout default.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getString("autotrf").equals("Y")) {
                tvChangeOld.setText(this.getString(R.string.mts_yes));
            } else {
                tvChangeOld.setText(this.getString(R.string.mts_no));
            }
        }
        // Position 0 is yes and position 1 is no; sendChanging depends on this order.
        lstOption = new ArrayList<String>();
        lstOption.add(getString(R.string.mts_yes));
        lstOption.add(getString(R.string.mts_no));
        adapterOption = new TF_OE_BuySellAdapter(MTSHelper.context, lstOption);
        galleryYesNo.setAdapter(adapterOption);

        initListener();
    }

    private void initListener() {
        btnAccept.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        ibChangeYesNoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = galleryYesNo.getSelectedItemPosition();
                // Stops at position 0.
                if (index > 0) {
                    galleryYesNo.setSelection(index - 1);
                }
            }
        });

        ibChangeYesNoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = galleryYesNo.getSelectedItemPosition();
                // Moves only from 0 to 1, matching the two options.
                if ((index) < 1) {
                    galleryYesNo.setSelection(index + 1);
                }
            }
        });
    }

    @Override
    protected int[] getViewIdForCheckingPinIfNeed() {
        // Lists only the accept button, the one whose action sends the PIN taken from txtPinCode.
        return new int[]{btnAccept.getId()};
    }

    @Override
    public void onClickInternal(View v) {
        int id = v.getId();
        // Two separate checks, but the ids differ, so at most one branch runs per click.
        if (id == btnCancel.getId()) {
            finish();
        }
        if (id == btnAccept.getId()) {
            sendChanging();
        }
    }

    private void sendChanging() {
        FO_AM_CAI_NewRequest request = new FO_AM_CAI_NewRequest();
        request.customerId = (AccountManager.getInstance().getLoggedUserName());
        request.targetCustomerId = getCurrentAccountViewed();
        // txtPinCode is inherited from MTSActivity; its trimmed text is sent as pinToken.
        request.pinToken = txtPinCode.getText().toString().trim();
        // Position 0 (yes) becomes "Y"; any other position becomes "N".
        request.content = (galleryYesNo.getSelectedItemPosition() == 0 ? "Y" : "N");
        request.type = (12);
        AccountAPIClient.getInstance().FO_AM_CAI_New(request,
                new APICallBack<FO_AM_CAI_NewResponse>() {

                    @Override
                    public void onSuccess(FO_AM_CAI_NewResponse response) {
                        // The activity stays open after either outcome; only cancel finishes it.
                        if (response.hasError()) {
                            MTSHelper.showMessage(response.getErrorString());
                        } else {
                            MTSHelper.showMessage(getString(R.string.bank_connection_change_success));
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        MTSHelper.showMessage(MTSHelper
                                .getString(R.string.ECI063));
                    }
                });
    }
}

/*
 * Help screen with contact actions. The done and back buttons close it, each hotline label opens
 * the dialer with its number, the website label opens the client link, and the email label starts
 * a send with the contact address filled in. onClickInternal chooses the action by view id.
 */
package com.brinotia.android.baoviet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSOutOfSecurityActivity;

import vn.brinotia.bvsc.mts.R;

public class HelpActivity extends MTSOutOfSecurityActivity {
    private TextView txtCallHN;
    private TextView txtCallHCM;
    private TextView websiteTxt;
    private TextView emailTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mts_slidemenu_help_view_layout);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        txtCallHN = (TextView) findViewById(R.id.txtHotLineHN);
        txtCallHN.setOnClickListener(this);
        txtCallHCM = (TextView) findViewById(R.id.txtHotLineHCM);
        txtCallHCM.setOnClickListener(this);
        websiteTxt = (TextView) findViewById(R.id.txtWebsite);
        websiteTxt.setOnClickListener(this);
        emailTxt = (TextView) findViewById(R.id.txtEmail);
        emailTxt.setOnClickListener(this);


    }

    @Override
    public void onClickInternal(View v) {
        // Done and back behave the same and only close the screen.
        if (v.getId() == R.id.btn_done || v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == txtCallHN.getId()) {
            // ACTION_DIAL only fills the dialer with the tel: number; the user still has to place
            // the call.
            Intent intent = MTSHelper.createIntent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getString(R.string.HotlineNumberHN)));
            startActivity(intent);
        } else if (v.getId() == txtCallHCM.getId()) {
            Intent intent = MTSHelper.createIntent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getString(R.string.HotlineNumberHCM)));
            startActivity(intent);
        } else if (v.getId() == websiteTxt.getId()) {

            // The ClientLink string is parsed as the URI to view.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MTSHelper.getString(R.string.ClientLink)));
            startActivity(intent);
        } else if (v.getId() == emailTxt.getId()) {
            // Only the recipient and a text/html type are set, so the composer opens with no
            // subject or body. The send is launched through MTSHelper.startActivity with the
            // action, not through this activity's startActivity.
            Intent emailIntent = MTSHelper.createIntent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{MTSHelper.getString(R.string.CompanyContactEmail)});
            emailIntent.setType("text/html");
            MTSHelper.startActivity(android.content.Intent.ACTION_SEND, emailIntent);
        }
    }


}

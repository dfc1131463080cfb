/*
 * Lets the user request a discount loan against the saving book passed in under the key
 * selectedSavingBookDTO. The accept click checks the typed amount and calls postAPI, which sends
 * the amount, PIN and book number. Its callback sets errorMessage when needed and raises
 * SHOW_ERROR or SHOW_SUCCESS, which updateData turns into a message. Cancel and back both close
 * the screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_DiscountLoanRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_DiscountLoanResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import vn.brinotia.bvsc.mts.R;

/**
 * Chiết khấu
 *
 */
public class SavingBookDetailDiscountActivity extends MTSActivity {

    /**
     * Book chosen on the detail screen; postAPI reads its bookNo.
     */
    FO_UF_OTH_SAV_GetSavingBooksDTO selectedSavingBookDTO;

    private TextView txtDepositId, txtDepositType, txtSource, txtSendDate, txtDeadline,
            txtAmountOfLoansDiscount, txtAmountCanBeBorrowed, txtBorrowMaximumRate,
            txtInRateDiscount;
    private EditText etAmountPerformingLoans;
    private Button btnAccept;

    /**
     * Set before each SHOW_ERROR is raised and read by updateData; it holds either the server's
     * error string or the ECI063 text.
     */
    private String errorMessage = "";
    /**
     * Codes raised through notifyData and matched in updateData; any other value is ignored there.
     */
    private static final int SHOW_ERROR = 1;
    private static final int SHOW_SUCCESS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fo_uf_sav_saving_book_detail_discount_activity);
        initView();
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            selectedSavingBookDTO = (FO_UF_OTH_SAV_GetSavingBooksDTO) bundle.getSerializable("selectedSavingBookDTO");
        }

        txtDepositId = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_depositID);
        txtDepositType = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_depositType);
        txtSource = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_source);
        txtSendDate = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_sendDate);
        txtDeadline = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_deadline);
        txtAmountOfLoansDiscount = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_amountOfLoanDiscount);
        txtAmountCanBeBorrowed = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_amountCanBeBorrowed);
        txtBorrowMaximumRate = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_borrowMaximumRate);
        txtInRateDiscount = (TextView) findViewById(R.id.fo_uf_sav_book_detail_discount_inRateDiscount);
        etAmountPerformingLoans = (EditText) findViewById(R.id.fo_uf_sav_book_detail_discount_amountPerformingLoans);
        btnAccept = (Button) findViewById(R.id.fo_uf_sav_book_detail_discount_btnAccept);

        initListener();
    }

    private void initListener() {
        findViewById(R.id.fo_uf_sav_book_detail_discount_btnCancel).setOnClickListener(this);
        findViewById(R.id.fo_uf_sav_book_detail_discount_btnBack).setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    @Override
    protected void updateData(int viewID) {
        switch (viewID) {
            case SHOW_ERROR:
                MTSHelper.showMessage(errorMessage);
                break;

            case SHOW_SUCCESS:
                MTSHelper.showMessage(MTSHelper.getString(R.string.SAV_TranSuccess));
                // After success the amount resets to 0, so pressing accept again is refused by the
                // check in onClickInternal until a new amount is typed.
                etAmountPerformingLoans.setText("0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickInternal(View view) {
        int viewId = view.getId();

        // Cancel and back both just close the screen.
        if (viewId == R.id.fo_uf_sav_book_detail_discount_btnCancel
                || viewId == R.id.fo_uf_sav_book_detail_discount_btnBack) {
            finish();
        }
        if (viewId == btnAccept.getId()) {
            String amount = etAmountPerformingLoans.getText().toString();
            // The check is on the raw text: empty and exactly "0" are refused with
            // SAV_DiscountDontTypeAmount, while for example "00" or "500000" go on to postAPI.
            if (!amount.equals("") && !amount.equals("0")) {
                postAPI();
            } else {
                MTSHelper.showMessage(MTSHelper.getString(R.string.SAV_DiscountDontTypeAmount));
            }
        }
    }

    /**
     * Sends the discount loan request; a server error shows its message, success shows the
     * confirmation, and a transport failure shows the failure message.
     */
    private void postAPI() {
        FO_UF_SAV_DiscountLoanRequest getRequest = new FO_UF_SAV_DiscountLoanRequest();
        // The amount sent is the one typed into the field.
        getRequest.amount = Utils.parseLong(etAmountPerformingLoans.getText().toString());
        getRequest.pinCode = txtPinCode.getText().toString().trim();
        // The book is identified by the bookNo of the DTO from the intent.
        getRequest.bookSavingId = selectedSavingBookDTO.bookNo;
        TradingAPIClient.getInstance().FO_UF_SAV_DiscountLoan(getRequest, new APICallBack<FO_UF_SAV_DiscountLoanResponse>() {
            @Override
            public void onSuccess(FO_UF_SAV_DiscountLoanResponse data) {
                if (data.hasError()) {
                    errorMessage = data.getErrorString();
                    notifyData(SHOW_ERROR);
                } else {
                    notifyData(SHOW_SUCCESS);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                errorMessage = MTSHelper.getString(R.string.ECI063);
                notifyData(SHOW_ERROR);
            }
        });
    }

}

/*
 * Shows one saving book's repayment screen and sends a discount-loan repayment for it to the
 * trading API. onCreate sets the layout before initView, which reads the book from the intent
 * extras, binds the views and then calls initListener. Text typed into amountOfRepayment is copied
 * into repaymentOfLoanPrincipalDiscount, and the accept button sends a request built from those
 * fields, the PIN and the book. The API callbacks store errorMessage and pass SHOW_ERROR or
 * SHOW_SUCCESS to notifyData, and updateData switches on those same codes to show the result.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_PayDiscountLoanRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_PayDiscountLoanResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import vn.brinotia.bvsc.mts.R;

public class SavingBookDetailPayActivity extends MTSActivity {
    /**
     * Package-private and left null when the intent has no extras; postAPI reads bookNo and
     * accountNo from it, so the screen needs a book to send anything.
     */
    FO_UF_OTH_SAV_GetSavingBooksDTO selectedSavingBookDTO;
    private TextView txtDepositId, txtDepositType, txtSource,
            txtSendDate, txtDeadline, txtAmountOfLoansDiscount, txtInRateDiscountShort;
    private EditText amountOfRepayment, repaymentOfLoanPrincipalDiscount, interestCoverageDiscount;
    private TextView txtBorrowMaximumRate, txtInRateDiscount;
    private Button btnAccept;

    /**
     * Result codes that the API callbacks pass to notifyData and that updateData matches; any
     * other code falls to the default branch and does nothing.
     */
    private static final int SHOW_ERROR = 1;
    private static final int SHOW_SUCCESS = 2;
    /**
     * Set by either callback just before notifyData(SHOW_ERROR), so updateData shows the text of
     * the latest failure.
     */
    private String errorMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks inside
        // it.
        setContentView(R.layout.fo_uf_sav_saving_book_detail_pay_activity);
        initView();
    }

    private void initView() {
        // Extras can be null, and then selectedSavingBookDTO stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedSavingBookDTO = (FO_UF_OTH_SAV_GetSavingBooksDTO) extras.getSerializable("selectedSavingBookDTO");
        }
        txtDepositId = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_depositID);
        txtDepositType = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_depositType);
        txtSource = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_source);
        txtSendDate = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_sendDate);
        txtDeadline = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_deadline);
        txtAmountOfLoansDiscount = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_amountOfLoanDiscount);
        txtInRateDiscountShort = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_inRateDiscountShort);
        txtBorrowMaximumRate = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_borrowMaximumRate);
        txtInRateDiscount = (TextView) findViewById(R.id.fo_uf_sav_book_detail_pay_inRateDiscount);
        amountOfRepayment = (EditText) findViewById(R.id.fo_uf_sav_book_detail_pay_amountOfRepayment);
        repaymentOfLoanPrincipalDiscount = (EditText) findViewById(R.id.fo_uf_sav_book_detail_pay_repaymentOfLoanPrincipalDiscount);
        interestCoverageDiscount = (EditText) findViewById(R.id.fo_uf_sav_book_detail_pay_interestCoverageDiscount);
        btnAccept = (Button) findViewById(R.id.fo_uf_sav_book_detail_pay_btnAccept);
        // Listeners are attached only after all the view fields are assigned, because the watcher
        // and the click handling use them.
        initListener();
    }

    private void initListener() {
        // The activity itself is the click listener for cancel, back and accept, and it tells them
        // apart by view id in onClickInternal.
        findViewById(R.id.fo_uf_sav_book_detail_pay_btnCancel).setOnClickListener(this);
        findViewById(R.id.fo_uf_sav_book_detail_pay_btnBack).setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        amountOfRepayment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the principal field instead of being parsed, so deleting the
                // last digit leaves the principal blank rather than showing a number.
                if (s.toString().length() == 0) {
                    repaymentOfLoanPrincipalDiscount.setText("");
                } else {
                    // The principal field gets the parsed value rewritten as plain digits, not the
                    // raw text; for example, typing 1500 puts "1500" into
                    // repaymentOfLoanPrincipalDiscount.
                    long aor = Utils.parseLong(s.toString());
                    repaymentOfLoanPrincipalDiscount.setText(aor + "");
                }

            }
        });
    }

    @Override
    protected void updateData(int handleMessage) {
        switch (handleMessage) {
            case SHOW_ERROR:
                MTSHelper.showMessage(errorMessage);
                break;
            case SHOW_SUCCESS:
                MTSHelper.showMessage(MTSHelper.getString(R.string.SAV_TranSuccess));
                // Setting "0" also fires the watcher, so the principal field shows 0 too, and
                // onClickInternal refuses "0" until a new amount is typed.
                amountOfRepayment.setText("0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickInternal(View v) {
        int uniId = v.getId();
        if (uniId == R.id.fo_uf_sav_book_detail_pay_btnCancel || uniId == R.id.fo_uf_sav_book_detail_pay_btnBack) {
            finish();
        }
        if (uniId == btnAccept.getId()) {
            String str = amountOfRepayment.getText().toString();
            // Only an empty string or the literal "0" is refused here; any other text, such as
            // "00", goes on to postAPI.
            if (str.equals("") || str.equals("0")) {
                MTSHelper.showMessage(MTSHelper.getString(R.string.SAV_DiscountDontTypeAmount));
            } else {
                postAPI();
            }
        }

    }


    private void postAPI() {
        FO_UF_SAV_PayDiscountLoanRequest request = new FO_UF_SAV_PayDiscountLoanRequest();
        // The principal comes from the mirrored field, not straight from amountOfRepayment. The
        // interest comes from the interestCoverageDiscount input.
        request.rootDiscountLoan = Utils.parseLong(repaymentOfLoanPrincipalDiscount.getText().toString());
        request.interestDiscountLoan = Utils.parseLong(interestCoverageDiscount.getText().toString());
        request.pinCode = txtPinCode.getText().toString().trim();
        // This needs selectedSavingBookDTO to have been loaded from the extras in initView.
        request.bookSavingId = selectedSavingBookDTO.bookNo;
        request.accountNo = selectedSavingBookDTO.accountNo;
        TradingAPIClient.getInstance().FO_UF_SAV_PayDiscountLoan(request,
                new APICallBack<FO_UF_SAV_PayDiscountLoanResponse>() {
                    @Override
                    public void onSuccess(FO_UF_SAV_PayDiscountLoanResponse response) {
                        // A reply with an error is shown through the handler. onFailed shows
                        // a transport failure the same way.
                        if (response.hasError()) {
                            errorMessage = response.getErrorString();
                            notifyData(SHOW_ERROR);
                        } else {
                            notifyData(SHOW_SUCCESS);
                        }

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        errorMessage = MTSHelper.getString(R.string.ECI063);
                        notifyData(SHOW_ERROR);
                    }
                });

    }

}

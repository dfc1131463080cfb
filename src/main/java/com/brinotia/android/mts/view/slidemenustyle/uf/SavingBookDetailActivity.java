/*
 * Shows the transactions of one saving book handed in through the intent and offers discount, pay
 * and withdraw actions on it. initView reads the book from the extras, disables the actions for
 * broker accounts, starts the detail request and wires the click listeners. A successful request
 * stores the rows and raises a notifyData code, and updateData then builds or refreshes the list
 * adapter. Each action forwards the same book object to the next screen under the key
 * selectedSavingBookDTO.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_SavingBookDetailDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_SavingBookDetailRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_SavingBookDetailResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Chi tiết một sổ tiết kiệm cụ thể
 */
public class SavingBookDetailActivity extends MTSActivity {

    /**
     * Book received under the key selectedDTO; it is forwarded unchanged to the discount, pay and
     * withdraw screens.
     */
    FO_UF_OTH_SAV_GetSavingBooksDTO selectedSavingBookDTO;
    private String accountNo;
    private ListView listSavingBook;
    private ArrayList<FO_UF_SAV_SavingBookDetailDTO> mData;
    private SavingBookDetailAdapter adapter;

    private String bookSavingId;        //id của sổ tiết kiệm đang xét
    private Button btnDiscount, btnPay, btnWithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fo_uf_sav_saving_book_detail_activity);
        initView();
    }

    private void initView() {
        listSavingBook = (ListView) findViewById(R.id.fo_uf_sav_book_detail_listView);
        btnDiscount = (Button) findViewById(R.id.fo_uf_sav_book_detail_discount);
        btnPay = (Button) findViewById(R.id.fo_uf_sav_book_detail_pay);
        btnWithdraw = (Button) findViewById(R.id.fo_uf_sav_book_detail_withdraw);

        Bundle getBundle = this.getIntent().getExtras();
        // Without extras, accountNo and bookSavingId stay null and the detail request is sent with
        // them unset.
        if (getBundle != null) {
            selectedSavingBookDTO = (FO_UF_OTH_SAV_GetSavingBooksDTO) getBundle.getSerializable("selectedDTO");
            accountNo = selectedSavingBookDTO.accountNo;
            bookSavingId = selectedSavingBookDTO.bookNo;
        }

        // Broker accounts can view the transactions, but the three action buttons stay disabled.
        if (AccountManager.getInstance().getIsBrokerAccount()) {
            btnDiscount.setEnabled(false);
            btnPay.setEnabled(false);
            btnWithdraw.setEnabled(false);
        }

        loadSavingBookList();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.fo_uf_sav_book_detail_btnBack).setOnClickListener(this);
        btnDiscount.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
    }

    /**
     * The code is ignored, so every notifyData call from this activity leads to the same adapter
     * step.
     */
    @Override
    protected void updateData(int viewID) {
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            // The adapter receives the list held in mData at this moment.
            adapter = new SavingBookDetailAdapter(mData);
            listSavingBook.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private void loadSavingBookList() {
        FO_UF_SAV_SavingBookDetailRequest request = new FO_UF_SAV_SavingBookDetailRequest();
        // accountNo and bookSavingId are those of the book the intent carries.
        request.accountNo = accountNo;
        request.bookSavingId = bookSavingId;
        TradingAPIClient.getInstance().FO_UF_SAV_SavingBookDetail(request, new APICallBack<FO_UF_SAV_SavingBookDetailResponse>() {
            @Override
            public void onSuccess(FO_UF_SAV_SavingBookDetailResponse data) {
                // Only an error-free response updates the list; a server error and the empty
                // onFailed leave it unchanged with no message.
                if (!data.hasError()) {
                    mData = data.result;
                    notifyData(0);
                }
            }

            @Override
            public void onFailed(Throwable error) {
            }
        });
    }

    /**
     * Xử lý khi component được click
     */
    @Override
    public void onClickInternal(View view) {
        int viewId = view.getId();
        // finish() does not return from this method, so the remaining checks still run, though
        // none match the back id.
        if (viewId == R.id.fo_uf_sav_book_detail_btnBack) finish();

        if (viewId == btnDiscount.getId()) {
            Intent intent = new Intent(MTSHelper.context, SavingBookDetailDiscountActivity.class);
            intent.putExtra("selectedSavingBookDTO", selectedSavingBookDTO);
            MTSHelper.startActivity("SavingBookDetailDiscountActivity", intent);
        }

        if (viewId == btnPay.getId()) {
            Intent intent = new Intent(MTSHelper.context, SavingBookDetailPayActivity.class);
            intent.putExtra("selectedSavingBookDTO", selectedSavingBookDTO);
            MTSHelper.startActivity("SavingBookDetailPayActivity", intent);

        }

        if (viewId == btnWithdraw.getId()) {
            SavingBookDetailWithdraw fragment = new SavingBookDetailWithdraw();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedSavingBookDTO", selectedSavingBookDTO);
            fragment.setArguments(bundle);
            fragment.setUsingBackButton(true);
            // Withdraw opens as a fragment inside the main activity with back-button support, and
            // this activity then closes.
            MTSMainActivity.switchContent(fragment, true);
            finish();
        }

    }
}

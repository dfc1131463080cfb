/*
 * Shows stock that can be moved from a sender account to a receiver account, each picked from a
 * gallery, with the customer's details in the list header. Picking a sender calls loadData, which
 * asks for customer info and transfer info under the keys that updateData later branches on, and
 * also reloads the receiver gallery without the sender. For a margin account, updateView turns on
 * an extra column, and loadValCanTransFromMargin chains a margin-rate request into a value request
 * that fills that column for one row. The send button checks that at least one row is ticked and a
 * receiver is chosen, then opens StockTransferConfirmActivity with the chosen rows and both
 * account numbers.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetAllAccountNoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_Get_ValCanTransFromMarginRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_Get_ValCanTransFromMarginResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.AccountNoAdapter;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * class nay de vien hien danh sach can chuyen sang recevier
 */
public class StockTransferDetailActivity extends MTSFragment
{

	private ListView listView;
	private TextView tvEmptyElement;

	/**
	 * Header views come from the list header layout, not the fragment layout, so they scroll with
	 * the list.
	 */
	private TextView tvFullName, tvIdentifycard, tvCustomerID, labelMoneyCanTransFromMargin;

	private Button sendButton, btnCancel;

	private Gallery gallerySender, galleryReceiver;
	private View view, splitMoneyCanTransFromMargin;
	private LinearLayout rowHeader;

	private StockTransferDetailAdapter adapter;
	/**
	 * Sender and receiver account numbers backing the two galleries; the receiver list is rebuilt
	 * on each load and omits the current sender.
	 */
	private ArrayList<String> lstAccount, lstAccouuntReceiver;

	/**
	 * Keys for the async results handled in updateData, numbered 1, 2 and 3.
	 */
	private static final int NOTIFY_CUSTOMER_INFO = 1;
	private static final int NOTIFY_STOCK_TRANSACTION = NOTIFY_CUSTOMER_INFO + 1;
	private static final int NOTIFY_RECEIVER_ACCOUNT = NOTIFY_STOCK_TRANSACTION + 1;

	/**
	 * Page size sent with each transfer-info request.
	 */
	private int pageSize = 10;

	private ImageButton btnAccountSenderLeft;
	private ImageButton btnAccountSenderRight;
	private ImageButton btnAccountReceiverLeft;
	private ImageButton btnAccountReceiverRight;

	private static final int MSG_SET_ERR = 4;

	protected static final int MSG_SHOW_DIALOG = 5;

	/**
	 * Text handed to myHandler for MSG_SET_ERR and MSG_SHOW_DIALOG; it must be set before the
	 * message is sent.
	 */
	private String responseErr, strShowDialog;


	/**
	 * Handler message codes 1 and 2 reuse the values of the NOTIFY keys, but they go through
	 * myHandler, not updateData.
	 */
	private static final int DO_UPDATE_GALLERY_RECEIVER = 1;
	private static final int DO_UPDATE_ADAPTER = DO_UPDATE_GALLERY_RECEIVER + 1;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, so API
	 * callbacks post here to touch views on that thread.
	 */
	private final Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case DO_UPDATE_GALLERY_RECEIVER:
					loadAcccountNoReceiver();
					break;
				case DO_UPDATE_ADAPTER:
					adapter.notifyDataSetChanged();
					break;
				case MSG_SET_ERR:
					tvEmptyElement.setText(responseErr);
					break;
				case MSG_SHOW_DIALOG:
					Utils.showErrorMessage(strShowDialog);
					break;
			}
		}



	};

	RepeatListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.mts_stock_transfer_layout, container, false);
		initView();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// getSelectedItem is null when the sender list is empty, so nothing is requested then.
		if (gallerySender.getSelectedItem() != null) loadData(gallerySender.getSelectedItem().toString());
	}

	private void loadData(String accountNo)
	{
		// Customer info always uses the default account id; only the transfer info follows the
		// chosen sender.
		AccountManager.getInstance().getCustomerInfo(AccountManager.getInstance().getDefaultAccountId(),
			callBackRequest.key(NOTIFY_CUSTOMER_INFO));
		TradingManager.getInstance().FO_UF_ST_GetStockTransferInfo(accountNo, pageSize,
			callBackRequest.key(NOTIFY_STOCK_TRANSACTION));
	}

	private void initView()
	{
		// The header is inflated on its own and added with addHeaderView, so list positions
		// include it.
		View listviewHeader = MTSHelper.getInflater().inflate(R.layout.mts_stock_transfer_listview_header, null);

		btnCancel = (Button) view.findViewById(R.id.action_cont_res_btnReset);
		rowHeader = (LinearLayout) listviewHeader.findViewById(R.id.mts_stock_transfer_detail_row_header);

		labelMoneyCanTransFromMargin = (TextView) listviewHeader.findViewById(R.id.labelMoneyCanTransFromMargin);
		splitMoneyCanTransFromMargin = listviewHeader.findViewById(R.id.splitMoneyCanTransFromMargin);

		tvFullName = (TextView) listviewHeader.findViewById(R.id.tf_uf_st_tvFullName);
		tvIdentifycard = (TextView) listviewHeader.findViewById(R.id.tf_uf_st_tvIdentifycard);
		tvCustomerID = (TextView) listviewHeader.findViewById(R.id.tf_uf_st_tvCustomerID);

		sendButton = (Button) view.findViewById(R.id.action_cont_res_btnCont);
		sendButton.setOnClickListener(this);

		btnCancel.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.listview_money_transfer_uf_mt);
		listView.setDividerHeight(0);
		listView.addHeaderView(listviewHeader);

		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		listView.setEmptyView(tvEmptyElement);

		gallerySender = (Gallery) view.findViewById(R.id.gallerySender_tf_uf_st);
		galleryReceiver = (Gallery) view.findViewById(R.id.galleryReceiver_tf_uf_st);

		btnAccountSenderLeft = (ImageButton) view.findViewById(R.id.btnAccountSender_left_tf_uf_st);
		btnAccountSenderRight = (ImageButton) view.findViewById(R.id.btnAccountSender_right_tf_uf_st);

		btnAccountReceiverLeft = (ImageButton) view.findViewById(R.id.btnAccountReceiver_left_tf_uf_st);
		btnAccountReceiverRight = (ImageButton) view.findViewById(R.id.btnAccountReceiver_right_tf_uf_st);

		// The sender gallery gets its adapter before any listener is attached.
		loadAccountSender();
		initListener();
	}

	private void initListener()
	{
		gallerySender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				Object obj = gallerySender.getSelectedItem();
				if (obj == null)
				{
					return;
				}

				// Gallery items are account-number strings from lstAccount, so the cast holds.
				String AccountNo = String.class.cast(obj);
				loadData(AccountNo);
				// The receiver list is reloaded so that the new sender can be removed from it.
				myHandler.sendEmptyMessage(DO_UPDATE_GALLERY_RECEIVER);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

		btnAccountSenderLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// At position 0 the left arrow does nothing; otherwise it moves one step back.
				if (lstAccount != null && gallerySender.getSelectedItemPosition() > 0)
				{
					gallerySender.setSelection(gallerySender.getSelectedItemPosition() - 1);
					myHandler.sendEmptyMessage(DO_UPDATE_GALLERY_RECEIVER);
				}
			}
		});

		btnAccountSenderRight.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With 3 accounts, the right arrow moves only from index 0 or 1; at index 2 it
				// does nothing.
				if (lstAccount != null && gallerySender.getSelectedItemPosition() < lstAccount.size() - 1)
				{
					gallerySender.setSelection(gallerySender.getSelectedItemPosition() + 1);
					myHandler.sendEmptyMessage(DO_UPDATE_GALLERY_RECEIVER);
				}
			}
		});

		btnAccountReceiverLeft.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (lstAccouuntReceiver != null && galleryReceiver.getSelectedItemPosition() > 0)
				{
					galleryReceiver.setSelection(galleryReceiver.getSelectedItemPosition() - 1);
				}
			}
		});

		btnAccountReceiverRight.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (lstAccouuntReceiver != null && galleryReceiver.getSelectedItemPosition() < lstAccouuntReceiver.size() - 1)
				{
					galleryReceiver.setSelection(galleryReceiver.getSelectedItemPosition() + 1);
				}
			}
		});

	}

	private void loadAccountSender()
	{
		// A null result is replaced by an empty list so the adapter and the arrow bounds checks
		// can use it.
		lstAccount = AccountManager.getInstance().getAccountListAsString();
		if (lstAccount == null) lstAccount = new ArrayList<String>();

		AccountNoAdapter adapterAccount = new AccountNoAdapter(MTSHelper.context, lstAccount);
		gallerySender.setAdapter(adapterAccount);
		loadAcccountNoReceiver();
	}

	private void loadAcccountNoReceiver()
	{
		// The indicator is hidden in both onSuccess and onFailed.
		showLoadingIndicator();
		RequestParam requestParam = new RequestParam();
		requestParam.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		// The request is scoped by the target customer id, not by the selected sender.
		AccountAPIClient.getInstance().FO_AM_AI_GetAllAccountNo(requestParam, new APICallBack<FO_AM_AI_GetAllAccountNoResponse>()
		{
			@Override
			public void onSuccess(FO_AM_AI_GetAllAccountNoResponse response)
			{
				hideLoadingIndicator();
				if (response.hasError())
				{
					MTSHelper.showMessage(response.getErrorString());
				}
				else
				{
					// Only the accountNo of each result row is kept.
					lstAccouuntReceiver = new ArrayList<String>();
					if (response.result != null)
					{
						for (int i = 0; i < response.result.size(); i++)
						{
							lstAccouuntReceiver.add(response.result.get(i).accountNo);
						}
					}

					notifyData(NOTIFY_RECEIVER_ACCOUNT);

					// An empty or missing result still produces an empty receiver list, and the
					// empty-view text is set to NoData2.
					if (response.result == null || response.result.size() == 0)
					{
						responseErr = getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					}
				}
			}

			@Override
			public void onFailed(Throwable exception)
			{
				hideLoadingIndicator();
			}
		});
	}

	private void updateView()
	{
		// Finds the selected sender in the account list and sizes the header by its account type.
		ArrayList<TF_AM_AI_AccountListResult2> lstAcc = AccountManager.getInstance().getAccountList();

		if (lstAcc.size() > 0)
		{
			responseErr = getString(R.string.NoData2);
			notifyData(MSG_SET_ERR);
		}

		for (int i = 0; i < lstAcc.size(); i++)
		{
			if (lstAcc.get(i).accountNo.equals(gallerySender.getSelectedItem()))
			{
				Log.e("check", "accType" + lstAcc.get(i).accountType);
				// Type 3 shows the margin column and uses weight 5; any other type hides it and
				// uses weight 4, so the columns fill the row either way.
				if (lstAcc.get(i).accountType == 3)
				{
					rowHeader.setWeightSum(5);
					labelMoneyCanTransFromMargin.setVisibility(View.VISIBLE);
					splitMoneyCanTransFromMargin.setVisibility(View.VISIBLE);
					// Uses adapter, so updateData builds the adapter before the first call here.
					adapter.setShowFieldCanTrans(true);
				}
				else
				{
					rowHeader.setWeightSum(4);
					labelMoneyCanTransFromMargin.setVisibility(View.GONE);
					splitMoneyCanTransFromMargin.setVisibility(View.GONE);
					adapter.setShowFieldCanTrans(false);
				}
			}
		}
	}

	@Override
	protected void updateData(int what)
	{
		if (NOTIFY_CUSTOMER_INFO == what)
		{
			updateInfoView();
		}
		else if (NOTIFY_STOCK_TRANSACTION == what)
		{
			if (adapter == null)
			{

				// The fragment is passed to the adapter, which lets rows call back into it.
				adapter = new StockTransferDetailAdapter(MTSHelper.context, StockTransferDetailActivity.this);
				updateView();
				listView.setAdapter(adapter);
			}
			else
			{
				updateView();
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}

			// Send is enabled only while the adapter holds transfer data.
			if (adapter.getData() == null)
			{
				sendButton.setEnabled(false);
			}
			else
			{
				sendButton.setEnabled(true);
			}

		}
		// NOTIFY_RECEIVER_ACCOUNT arrives after loadAcccountNoReceiver has filled
		// lstAccouuntReceiver.
		if (NOTIFY_RECEIVER_ACCOUNT == what)
		{
			try
			{
				// indexOf returns an int, so this removes by position. If the sender is not in the
				// list, remove(-1) throws IndexOutOfBoundsException, which is logged, and the list
				// stays whole.
				lstAccouuntReceiver.remove(lstAccouuntReceiver.indexOf(gallerySender.getSelectedItem()));
			}
			catch (Exception e)
			{
				Log.e("errGetReciver", e.toString());
			}
			// A new adapter is built on each load, which resets the receiver selection.
			AccountNoAdapter adapterAccount = new AccountNoAdapter(MTSHelper.context, lstAccouuntReceiver);
			galleryReceiver.setAdapter(adapterAccount);
		}

	}

	private void updateInfoView()
	{
		TF_AM_AI_CustomerInfoDTO customerInfoTmp = AccountManager.getInstance().getCustomerInfo();
		// Nothing is shown until customer info has been loaded.
		if (customerInfoTmp == null) return;

		String accountNo = getCurrentAccountViewed();

		AccountManager.getInstance().getaccountTypeByAccountNo(accountNo);

		this.tvFullName.setText(customerInfoTmp.customerName);
		this.tvIdentifycard.setText(customerInfoTmp.cardID);
		this.tvCustomerID.setText(customerInfoTmp.customerID);

	};

	@Override
	public void onClickInternal(View view)
	{
		// Any inline error from an earlier click is cleared first.
		this.hideErrorInline();
		if (view.getId() == btnCancel.getId())
		{
			if (adapter != null)
			{
				// Cancel clears all ticks but keeps the loaded rows.
				adapter.uncheckAllItem();
			}
		}
		else if (view.getId() == sendButton.getId())
		{
			// Without an adapter no data has arrived yet, so send does nothing.
			if (adapter == null)
				return;
			ArrayList<FO_UF_ST_GetStockTransferInfoDTO> dto = adapter.getData();
			int numItemChecked = 0;
			for (int i = 0; i < dto.size(); i++)
			{
				if (dto.get(i).isChecked)
					numItemChecked++;
			}
			// The two checks show their message as both a popup and an inline error, and they run
			// in order: no ticked row first, then no receiver.
			if (numItemChecked == 0)
			{
				String message = getString(R.string.StockTransfer_Dont_Have_Choice);
				Utils.showErrorMessage(message);
				showErrorInline(message);
				return;
			}
			else if (galleryReceiver.getSelectedItem() == null)
			{
				String message = getString(R.string.mts_stockTranfer_empty_accountNo);
				showErrorInline(message);
				Utils.showErrorMessage(message);
				return;
			}

			Intent intent = new Intent(MTSHelper.context, StockTransferConfirmActivity.class);

			TF_AM_AI_CustomerInfoDTO customerInfo = AccountManager.getInstance().getCustomerInfo();
			// Without loaded customer info the click ends with no message.
			if (customerInfo == null) return;

			Bundle bundle = new Bundle();
			// Keys read by StockTransferConfirmActivity: the selected rows and the sender and
			// receiver account numbers as strings.
			bundle.putSerializable("selectedItemDTO", adapter.getSelectedOrder());
			bundle.putString("senderAccountNo", gallerySender.getSelectedItem().toString());
			bundle.putString("receiverAccountNo", galleryReceiver.getSelectedItem().toString());

			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	public interface RepeatListener
	{
		void onRepeat();
	}

	/**
	 * Step one of two: gets the margin rate for symbol on the selected sender, then passes the
	 * first result row to the overload below with the same row position and amount.
	 */
	public void loadValCanTransFromMargin(final String symbol, final int position, final long transferAmount)
	{
		FO_UF_ST_GetMarginRateRequest request = new FO_UF_ST_GetMarginRateRequest();
		request.symbol = symbol;
		request.accountNo = gallerySender.getSelectedItem().toString();
		TradingAPIClient.getInstance().FO_UF_ST_GetMarginRate(request, new APICallBack<FO_UF_ST_GetMarginRateResponse>()
		{

			@Override
			public void onSuccess(FO_UF_ST_GetMarginRateResponse response)
			{
				if (response.hasError())
				{
					// This handler posts through myHandler; onFailed uses notifyData instead.
					strShowDialog = "hasError FO_UF_ST_GetMarginRate" + response.getErrorString();
					myHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
				}
				else
				{
					// Only the first rate row is used.
					FO_UF_ST_GetMarginRateDTO dto = response.result.get(0);
					loadValCanTransFromMargin(dto, position, transferAmount);
				}
			}

			@Override
			public void onFailed(Throwable exception)
			{
				strShowDialog = getString(R.string.ECS2);
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}

	/**
	 * Step two: the value sent is transferAmount times mRPRICE times mRRATE over 100. For example,
	 * 1000 shares at mRPRICE 20000 and mRRATE 50 give 1000 * 20000 * 50 / 100 = 10,000,000. avlPP
	 * is passed through from the rate row.
	 */
	public void loadValCanTransFromMargin(FO_UF_ST_GetMarginRateDTO dto, final int position, final long transferAmount)
	{
		FO_UF_ST_Get_ValCanTransFromMarginRequest request = new FO_UF_ST_Get_ValCanTransFromMarginRequest();
		// Reads the sender selected when this request is sent, which may differ from the one used
		// in step one.
		request.accountNo = gallerySender.getSelectedItem().toString();
		request.valCanTrans = transferAmount * dto.mRPRICE * dto.mRRATE / 100;

		request.avlPP = dto.aVLPP;
		TradingAPIClient.getInstance().FO_UF_ST_Get_ValCanTransFromMargin(request,
			new APICallBack<FO_UF_ST_Get_ValCanTransFromMarginResponse>()
			{
				@Override
				public void onSuccess(FO_UF_ST_Get_ValCanTransFromMarginResponse response)
				{
					if (response.hasError())
					{
						strShowDialog = response.getErrorString();
						myHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
						return;
					}
					// The server's vals and the amount are written into the adapter row at
					// position, and the list is refreshed through myHandler.
					adapter.getData().get(position).moneyCanTransFromMargin = response.result.vals;
					adapter.getData().get(position).transferAmount = transferAmount;
					myHandler.sendEmptyMessage(DO_UPDATE_ADAPTER);
				}

				@Override
				public void onFailed(Throwable exception)
				{

				}
			});
	}

	/**
	 * Returns the fixed id that identifies this fragment.
	 */
	@Override
	public int getUniqueId()
	{
		return MTSConstant.FRAGMENT_STOCK_TRANSFER;
	}
}

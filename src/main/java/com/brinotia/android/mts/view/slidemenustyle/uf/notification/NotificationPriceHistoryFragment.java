/*
 * Lists the account's registered price notifications, and lets the user view, edit or delete the
 * selected one. onResume posts a reload to a Handler, and the Handler calls GetNotifierRegistered,
 * which requests the list from MarketAPICLient. Its callback stores the result and posts messages
 * that push the data and the current header labels into NotificationPrice_ListAdapter. The
 * isLoading flag is shared by the fetch and delete calls, and while it is set, new requests are
 * dropped. Delete first asks for confirmation, and after a successful delete the list is fetched
 * again. Header labels toggle when tapped and are passed to the adapter.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_AS_DeleteNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_Response;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationPriceHistoryFragment extends MTSFragment {

	private View view;
	private ListView listView;
	private TextView tvEmptyElement;
	private String responseErr;
	/**
	 * Holds the rows the adapter shows; a successful fetch replaces it with the server's list
	 * rather than refilling it.
	 */
	private ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> arrayNotifierRegisteredItem;
	private NotificationPrice_ListAdapter adapter;

	private static final int HANDLER_SHOW_LOADING = 0;
	private static final int HANDLER_HIDE_LOADING = 1;
	private static final int RELOAD_DEFAULT_LIST = 2;
	private static final int RELOAD_NOTIFY_REGISTERED = 3;
	private static final int UPDATE_HEADER_HANDLER = 4;
	private static final int SHOW_TOAST_MESSAGE = 5;
	/**
	 * MSG_SET_ERR shows responseErr in the empty-list text view, which the ListView displays only
	 * while it has no rows.
	 */
	protected static final int MSG_SET_ERR = 6;
	protected static final int MSG_SHOW_DIALOG = 7;
	private String strShowDialog;
	protected static final int SHOW_CONFIRM_MESSAGE = 8;
	// Header
	private TextView txtView_list_header_price_start_date;
	private TextView txtView_list_header_price_end_min;
	private TextView txtView_list_header_best_buy_price;

	// Option detail item
	private RelativeLayout layout_option_detail;
	private Button btnDetail, btnEdit, btnDelete;
	private Animation pickerMoveUpAnimation;
	private Animation pickerMoveDownAnimation;
	/**
	 * Selected row position; -1 means nothing is selected, and the option panel then disables its
	 * Detail, Edit and Delete buttons.
	 */
	private int selectItemIndex = -1;
	/**
	 * Set before a fetch or delete request is sent and cleared in every callback branch; while it
	 * is true, GetNotifierRegistered, DeleteNotify and DeleteNotifyPriceItem return at once.
	 */
	private boolean isLoading;

	MTSDialog dialog;

	/**
	 * The API callbacks post message codes here instead of touching views directly, so the work
	 * runs on the thread that created the fragment; returning false also lets the Handler's own
	 * handleMessage run.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == HANDLER_SHOW_LOADING) {
				showLoadingIndicator();
			} else if (msg.what == HANDLER_HIDE_LOADING) {
				hideLoadingIndicator();
			}else if (msg.what == RELOAD_DEFAULT_LIST) {
				updateData(RELOAD_DEFAULT_LIST);
			} else if (msg.what == RELOAD_NOTIFY_REGISTERED) {
				GetNotifierRegistered(NotificationMenuFragment.NOTIFY_PRICE_ACTION, false);
			} else if (msg.what == UPDATE_HEADER_HANDLER) {
				updateData(UPDATE_HEADER_HANDLER);
			} else if (msg.what == SHOW_TOAST_MESSAGE) {
				Utils.showErrorMessage((String) msg.obj);
			} else if (msg.what == MSG_SET_ERR) {
				tvEmptyElement.setText(responseErr);
			} else if (msg.what == MSG_SHOW_DIALOG) {
				Utils.showErrorMessage(strShowDialog);
			} else if (msg.what == SHOW_CONFIRM_MESSAGE) {
				Utils.showConfirmMessage((String) msg.obj);
			}

			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.mts_slidemenu_notify_price_fragment,
				container, false);
		isLoading = false;
		initView(view);

		arrayNotifierRegisteredItem = new ArrayList<FO_UF_AS_GetNotifierRegistered_DTO>();

		// The list is created empty here and filled once the fetch started in onResume completes;
		// the value 2 is passed to the adapter unchanged.
		adapter = new NotificationPrice_ListAdapter(
				NotificationPriceHistoryFragment.this, 2,
				arrayNotifierRegisteredItem);

		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
		// The load is posted, not called directly, so it runs after the current message ends; the
		// same message code is reused after a delete.
		mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED);
	}

	private void initView(View v) {

		pickerMoveUpAnimation = AnimationUtils.loadAnimation(
				MTSHelper.context, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(
				MTSHelper.context, R.anim.picker_move_down);

		mProgressBar = v.findViewById(R.id.layout_loading);

		v.findViewById(R.id.btn_back_assests).setOnClickListener(
				this);

		// Load data list view
		listView = (ListView) view
				.findViewById(R.id.notify_price_fragment_listView);

		listView.setDividerHeight(0);

		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		tvEmptyElement.setText("");

		// With the empty view set, an empty list shows tvEmptyElement, and any error or no-data
		// text written to it becomes visible.
		listView.setEmptyView(tvEmptyElement);

		// Option detail item
		layout_option_detail = (RelativeLayout) view
				.findViewById(R.id.layout_notify_index_detail_option);

		// List header title
		txtView_list_header_best_buy_price = (TextView) view
				.findViewById(R.id.notify_price_list_header_best_buy_price);
		txtView_list_header_price_end_min = (TextView) view
				.findViewById(R.id.notify_price_list_header_price_end_min);
		txtView_list_header_price_start_date = (TextView) view
				.findViewById(R.id.notify_price_list_header_price_start_date);
		txtView_list_header_best_buy_price.setOnClickListener(this);
		txtView_list_header_price_end_min.setOnClickListener(this);
		txtView_list_header_price_start_date.setOnClickListener(this);

		// Button
		btnDetail = (Button) view
				.findViewById(R.id.layout_notify_index_option_btnDetail);
		btnEdit = (Button) view
				.findViewById(R.id.layout_notify_index_option_btnEdit);
		btnDelete = (Button) view
				.findViewById(R.id.layout_notify_index_option_btnDelete);
		Button btnClose = (Button) view
				.findViewById(R.id.layout_notify_index_option_btnClose);
		Button btnAction = (Button) view
				.findViewById(R.id.btn_port_folio_action);
		btnDetail.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnAction.setOnClickListener(this);

		// Set event
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A plain tap only records and highlights the row; the option panel opens on a
				// long press or through the action button.
				selectItemIndex = position;
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				selectItemIndex = position;
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
				// Returning false leaves the long press unconsumed, so the ListView may still
				// handle it.
				Show_LayoutOptionDetail();
				return false;
			}
		});

	}

	@Override
	protected void updateData(int typeAction) {
		// The header branch gives the adapter the three label texts shown at that moment; the
		// other branch loads the data, then posts a header update so the labels apply to the new
		// rows.
		if (typeAction == UPDATE_HEADER_HANDLER) {
			adapter.UpdateHeader(
					txtView_list_header_best_buy_price.getText().toString(),
					txtView_list_header_price_end_min.getText().toString(),
					txtView_list_header_price_start_date.getText().toString());
		} else {
			try {
				adapter.setData(arrayNotifierRegisteredItem);
				mHandler.sendEmptyMessage(UPDATE_HEADER_HANDLER);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onClickInternal(View v) {

		int buttonID = v.getId();
		if (buttonID == R.id.btn_back_assests) {
            getActivity().onBackPressed();
		} else if (buttonID == R.id.notify_price_list_header_best_buy_price
				|| buttonID == R.id.notify_price_list_header_price_end_min
				|| buttonID == R.id.notify_price_list_header_price_start_date) {

			UpdateListHeader(buttonID);

		} else if (buttonID == R.id.layout_notify_index_option_btnDetail) {

			Hide_LayoutOptionDetail();
			// Detail reads the selection back from the adapter, while Edit and Delete use the
			// field set by the tap handlers; the bounds check against getCount skips stale
			// positions after the list shrinks.
			selectItemIndex = adapter.getSelectedIndex();
			if (selectItemIndex >= 0 && selectItemIndex < adapter.getCount()) {
				try {
					FO_UF_AS_GetNotifierRegistered_DTO arrayNotifierRegisteredItem = (FO_UF_AS_GetNotifierRegistered_DTO) adapter
							.getItem(selectItemIndex);
					NotificationRegisteredFragment fragment = NotificationRegisteredFragment
							.newInstance(arrayNotifierRegisteredItem, false);
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);

				} catch (Exception e) {
				}
			}

		} else if (buttonID == R.id.layout_notify_index_option_btnEdit) {

			Hide_LayoutOptionDetail();
			if (selectItemIndex >= 0 && selectItemIndex < adapter.getCount()) {

				try {

					FO_UF_AS_GetNotifierRegistered_DTO arrayNotifierRegisteredItem = (FO_UF_AS_GetNotifierRegistered_DTO) adapter
							.getItem(selectItemIndex);
					EditNotifyPriceItem(arrayNotifierRegisteredItem);
				} catch (Exception e) {
				}
			}

		} else if (buttonID == R.id.layout_notify_index_option_btnDelete) {
			Hide_LayoutOptionDetail();
			if (selectItemIndex >= 0 && selectItemIndex < adapter.getCount()) {
				try {
					FO_UF_AS_GetNotifierRegistered_DTO arrayNotifierRegisteredItem = (FO_UF_AS_GetNotifierRegistered_DTO) adapter
							.getItem(selectItemIndex);
					DeleteNotifyPriceItem(arrayNotifierRegisteredItem);
				} catch (Exception e) {
				}
			}

		} else if (buttonID == R.id.layout_notify_index_option_btnClose) {
			Hide_LayoutOptionDetail();

		} else if (buttonID == R.id.btn_port_folio_action) {
			selectItemIndex = adapter.getSelectedIndex();
			Show_LayoutOptionDetail();

		}

	}

	/**
	 * Description : Update list header when click
	 * 
	 * @param buttonViewID
	 */
	private void UpdateListHeader(int buttonViewID) {

		if (buttonViewID == R.id.notify_price_list_header_best_buy_price) {

			// Each header label flips between its two strings, for example from the buy-price text
			// to the sell-price text and back; text that matches neither is left as it is.
			if (txtView_list_header_best_buy_price.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_BuyPrice))) {
				txtView_list_header_best_buy_price
						.setText(getString(R.string.Notifier_SellPrice));
			} else if (txtView_list_header_best_buy_price.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_SellPrice))) {
				txtView_list_header_best_buy_price
						.setText(getString(R.string.Notifier_BuyPrice));
			}

		} else if (buttonViewID == R.id.notify_price_list_header_price_end_min) {

			if (txtView_list_header_price_end_min.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_PriceEndMin))) {
				txtView_list_header_price_end_min
						.setText(getString(R.string.Notifier_PriceEndMax));
			} else if (txtView_list_header_price_end_min.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_PriceEndMax))) {
				txtView_list_header_price_end_min
						.setText(getString(R.string.Notifier_PriceEndMin));
			}
		} else if (buttonViewID == R.id.notify_price_list_header_price_start_date) {

			if (txtView_list_header_price_start_date.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_PriceStartDate))) {
				txtView_list_header_price_start_date
						.setText(getString(R.string.Notifier_PriceEndDate));
			} else if (txtView_list_header_price_start_date.getText()
					.toString()
					.equalsIgnoreCase(getString(R.string.Notifier_PriceEndDate))) {
				txtView_list_header_price_start_date
						.setText(getString(R.string.Notifier_PriceStartDate));
			}
		}

		// Send message to UpdateData
		updateData(UPDATE_HEADER_HANDLER);
	}

	/**
	 * Description : Delete Notify
	 * @param notifyItem
	 */
	public void DeleteNotifyPriceItem(final FO_UF_AS_GetNotifierRegistered_DTO notifyItem) {

		// A delete is not offered while a fetch or delete is already running, so the dialog never
		// opens in that state.
		if (isLoading) {
			return;
		}

		showDialogDeleteItem(new MTSDialog.Listener() {
			@Override
			public void onClicked(int which) {
				// Only choice 1 starts the delete and dismisses the dialog; any other value leaves
				// the dialog to MTSDialog.
				if (which == 1) {
					DeleteNotify(notifyItem.id);
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Description : Edit Notify
	 * @param notifyItem
	 */
	public void EditNotifyPriceItem(FO_UF_AS_GetNotifierRegistered_DTO notifyItem) {
		NotificationPriceRegisterFragment fragment = NotificationPriceRegisterFragment
				.newInstance(notifyItem);
		fragment.setUsingBackButton(true);
		MTSMainActivity.switchContent(fragment, true);
	}

	/**
	 * Description : Display dialog delete item
	 * @param listener
	 */
	private void showDialogDeleteItem(MTSDialog.Listener listener) {
		// The dialog is kept in a field so the listener above can dismiss it after a confirmed
		// choice.
		dialog = new MTSDialog(getActivity(), R.layout.dialog);

		dialog.showDialog2Button(
				getString(R.string.mts_confirm),
				getString(R.string.Notifier_DeleteAskConfirm),
				getString(R.string.mts_cancel), getString(R.string.mts_accept));
		dialog.setListener(listener);
	}

	/**
	 * Description : Display layout
	 */
	private void Show_LayoutOptionDetail() {
		layout_option_detail.setAnimation(pickerMoveUpAnimation);
		layout_option_detail.setVisibility(View.VISIBLE);
		// The panel always opens, but with no selection (-1) only Close and the action button stay
		// usable.
		if (selectItemIndex == -1) {
			btnDetail.setEnabled(false);
			btnEdit.setEnabled(false);
			btnDelete.setEnabled(false);
		} else {
			btnDetail.setEnabled(true);
			btnEdit.setEnabled(true);
			btnDelete.setEnabled(true);
		}
	}

	/**
	 * Description : Hide layout
	 */
	private void Hide_LayoutOptionDetail() {
		layout_option_detail.setAnimation(pickerMoveDownAnimation);
		layout_option_detail.setVisibility(View.GONE);
	}

	/**
	 * Description : Get register notify
	 * @param notifyActionType
	 * @param reload
     */
	private void GetNotifierRegistered(int notifyActionType,
									   final boolean reload) {
		// Overlapping requests are dropped rather than queued, so a resume during a running
		// request does not start a second fetch.
		if (isLoading) {
			return;
		}
		isLoading = true;
		mHandler.sendEmptyMessage(HANDLER_SHOW_LOADING);

		FO_UF_AS_GetNotifierRegistered_Request requestData = new FO_UF_AS_GetNotifierRegistered_Request();
		requestData.accountNo = getCurrentAccountViewed();
		// The request leaves the start date empty and sets the end date to today, with page number
		// and page size both 0.
		requestData.effectiveFromDate = "";
		requestData.effectiveToDate = Utils.parseDate(Utils
				.getCurrentDate());
		requestData.notifyAction = notifyActionType;
		requestData.pageNumer = 0;
		requestData.pageSize = 0;

		MarketAPICLient.getInstance().FO_UF_AS_GetNotifierRegistered(
				requestData,
				new APICallBack<FO_UF_AS_GetNotifierRegistered_Response>() {
					@Override
					public void onSuccess(
							FO_UF_AS_GetNotifierRegistered_Response data) {
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						if (data.hasError()) {
							isLoading = false;
							responseErr = data.getErrorString();
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						} else {
							isLoading = false;
							mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
							// With reload false, a non-null result replaces the list and is pushed
							// to the adapter; a null result keeps the old list but still redraws
							// it; with reload true the list is left alone.
							if (!reload) {
								if (data.result != null) {
									arrayNotifierRegisteredItem = data.result;
								}
								mHandler.sendEmptyMessage(RELOAD_DEFAULT_LIST);
							}

							// An empty or missing result puts the no-data text in the empty view,
							// for example after the last notification is deleted.
							if (data.result == null || data.result.size() == 0) {
								// Set error display no data
								responseErr = getString(R.string.NoData2);
								mHandler.sendEmptyMessage(MSG_SET_ERR);
							}
						}

					}

					@Override
					public void onFailed(Throwable e) {
						// A transport failure keeps the current list and only shows the generic
						// error message.
						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						strShowDialog = getString(R.string.ECS2);
						mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
					}
				});
	}

	/**
	 * Description : Remove notify item
	 * @param id
     */
	private void DeleteNotify(long id) {
		
		if (true == isLoading) {
			return;
		}

		isLoading = true;
		// The indicator is shown directly, not through the Handler, because this runs from the
		// dialog click listener.
		showLoadingIndicator();

		FO_UF_AS_DeleteNotifier_Request requestData = new FO_UF_AS_DeleteNotifier_Request();
		requestData.accountNo = getCurrentAccountViewed();
		requestData.notifierId = id;

		MarketAPICLient.getInstance().FO_UF_AS_DeleteNotifier(requestData,
				new APICallBack<ResponseData>() {
					@Override
					public void onSuccess(ResponseData data) {

						// isLoading is cleared before the reload message is posted, so the
						// GetNotifierRegistered it triggers is not dropped by its own guard.
						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

						if (!data.hasError()) {
							Message message = new Message();
							message.what = SHOW_CONFIRM_MESSAGE;
							message.obj = getString(R.string.PriceBoard_FavDeleteAlertSuccess);
							mHandler.sendMessage(message);

							// A fresh fetch replaces the whole list, so the deleted row disappears
							// without being removed locally.
							mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED); // Update data
						} else {
							// A server-side error is written to the empty-list text, so it is only
							// visible while the list has no rows.
							responseErr = data.getErrorString();
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						strShowDialog = getString(R.string.ECS2);
						mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
						// On a transport failure the generic error dialog is posted first and the
						// delete-failure message second, so both are shown in that order.
						Message message = new Message();
						message.what = SHOW_TOAST_MESSAGE;
						message.obj = getString(R.string.PriceBoard_FavDeleteAlertFail);
						mHandler.sendMessage(message);
					}
				});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_NOTIFICATION_PRICE_HISTORY;
	}

}

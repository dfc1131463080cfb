/*
 * Lists the current account's registered index notifiers and lets the user view, edit or delete
 * one from a slide-up option panel. Each resume posts RELOAD_NOTIFY_REGISTERED to mHandler, which
 * calls GetNotifierRegistered. A successful reply stores the list and posts RELOAD_DEFAULT_LIST.
 * updateData then gives the list to the adapter and posts UPDATE_HEADER_HANDLER so the adapter
 * picks up the date header label. Network callbacks only set fields and post message codes, and
 * mHandler does the view work. The isLoading flag is shared by the list request and the delete
 * request, so neither starts while the other is running.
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

public class NotificationIndexHistoryFragment extends MTSFragment {

	private RelativeLayout layout_option_detail;
	private Animation pickerMoveUpAnimation;
	private Animation pickerMoveDownAnimation;
	private Button btnDetail;
	private Button btnEdit;
	private Button btnDelete;
	private Button btnClose;
	private Button btnAction;

	/**
	 * -1 means no row has been picked yet. Afterwards it keeps the last tapped position across
	 * reloads, which is why onClickInternal checks it against adapter.getCount() before use.
	 */
	private int selectItemIndex = -1;

	/**
	 * Kept in a field so the delete listener can dismiss the dialog after accepting.
	 */
	MTSDialog dialog;
	private boolean isLoading;
	private View view;
	private ListView listView;
	private TextView txtView_list_header_index_start_date;
	private TextView tvEmptyElement;
	private NotificationPrice_ListAdapter adapter;

	/**
	 * Message codes handled by mHandler. Callbacks post these codes instead of touching views.
	 */
	private static final int HANDLER_SHOW_LOADING = 0;
	private static final int HANDLER_HIDE_LOADING = 1;
	private static final int RELOAD_DEFAULT_LIST = 2;
	private static final int RELOAD_NOTIFY_REGISTERED = 3;
	private static final int UPDATE_HEADER_HANDLER = 4;
	private static final int SHOW_TOAST_MESSAGE = 5;
	protected static final int MSG_SET_ERR = 6;
	protected static final int MSG_SHOW_DIALOG = 7;
	protected static final int SHOW_CONFIRM_MESSAGE = 8;

	/**
	 * Replaced by the server's list on each successful reply that is not a load-more.
	 */
	private ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> arrayNotifierRegisteredItem;

	/**
	 * These carry text from network callbacks to mHandler, which reads them when MSG_SHOW_DIALOG
	 * or MSG_SET_ERR arrives.
	 */
	private String strShowDialog;
	private String responseErr;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_notify_index_history_fragment, container, false);
		isLoading = false;
		initView(view);
		// The adapter starts with an empty list; rows arrive only after onResume starts the first
		// request.
		arrayNotifierRegisteredItem = new ArrayList<FO_UF_AS_GetNotifierRegistered_DTO>();
		adapter = new NotificationPrice_ListAdapter(this, 3, arrayNotifierRegisteredItem);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the fragment returns, for example after the detail or edit screen is
		// closed, so the list matches the server.
		mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED);
	}

	private void initView(View view) {

		pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);

		mProgressBar = view.findViewById(R.id.layout_loading);

		view.findViewById(R.id.btn_back_assests).setOnClickListener(this);

		// The shared layout has both a price header and an index header; this screen shows only
		// the index one.
		this.view.findViewById(R.id.notify_header_price).setVisibility(View.GONE);
		this.view.findViewById(R.id.notify_header_index).setVisibility(View.VISIBLE);
		layout_option_detail = (RelativeLayout) this.view.findViewById(R.id.layout_notify_index_detail_option);

		listView = (ListView) this.view.findViewById(R.id.notify_index_fragment_listView);
		listView.setDividerHeight(0);

		tvEmptyElement = (TextView) this.view.findViewById(R.id.emptyElement);
		// The empty view appears when the adapter has no rows. MSG_SET_ERR writes the error or
		// no-data text into it.
		listView.setEmptyView(tvEmptyElement);
		txtView_list_header_index_start_date = (TextView) this.view
				.findViewById(R.id.notify_index_list_header_start_date);
		txtView_list_header_index_start_date.setOnClickListener(this);

		btnDetail = (Button) this.view.findViewById(R.id.layout_notify_index_option_btnDetail);
		btnEdit = (Button) this.view.findViewById(R.id.layout_notify_index_option_btnEdit);
		btnDelete = (Button) this.view.findViewById(R.id.layout_notify_index_option_btnDelete);
		btnClose = (Button) this.view.findViewById(R.id.layout_notify_index_option_btnClose);
		btnAction = (Button) this.view.findViewById(R.id.btn_port_folio_action);

		btnDetail.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnAction.setOnClickListener(this);

		// A tap only highlights the row; a long press also opens the option panel.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
				selectItemIndex = position;
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				selectItemIndex = position;
				adapter.setSelectedIndex(selectItemIndex);
				adapter.notifyDataSetChanged();

				Show_LayoutOptionDetail();
				return false;
			}
		});
	}

	@Override
	protected void updateData(int id) {
		// UPDATE_HEADER_HANDLER only passes the header text to the adapter. Any other id pushes
		// the stored list into the adapter and then queues a header update, so rows and header
		// stay in step.
		if (id == UPDATE_HEADER_HANDLER)
			adapter.UpdateIndexHeader(txtView_list_header_index_start_date.getText().toString());
		else {
			try {
				adapter.setData(arrayNotifierRegisteredItem);
				mHandler.sendEmptyMessage(UPDATE_HEADER_HANDLER);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onClickInternal(View view) {
		// Detail, Edit and Delete each hide the panel first and act only if the stored index is
		// still below the adapter's current row count. Detail reads the adapter's selection, while
		// Edit and Delete use selectItemIndex; both item listeners set the two together.
		int id = view.getId();
		if (id == R.id.btn_back_assests) {
			if (isAdded()) {
				getActivity().onBackPressed();
			}
		} else if (id == R.id.notify_index_list_header_start_date) {
			UpdateListHeader(id);
		} else if (id == R.id.layout_notify_index_option_btnDetail) {
			Hide_LayoutOptionDetail();

			selectItemIndex = adapter.getSelectedIndex();

			if ((selectItemIndex >= 0) && (selectItemIndex < adapter.getCount())) {

				try {
					FO_UF_AS_GetNotifierRegistered_DTO item = (FO_UF_AS_GetNotifierRegistered_DTO) adapter
							.getItem(selectItemIndex);

					NotificationRegisteredIndexFragment fragment = NotificationRegisteredIndexFragment.newInstance(
							item, false);
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				} catch (Exception ex) {
				}

			}

		} else if (id == R.id.layout_notify_index_option_btnEdit) {

			Hide_LayoutOptionDetail();
			if ((selectItemIndex >= 0) && (selectItemIndex < adapter.getCount())) {
				try {
					FO_UF_AS_GetNotifierRegistered_DTO item = (FO_UF_AS_GetNotifierRegistered_DTO) adapter
							.getItem(selectItemIndex);
					EditNotifyIndexItem(item);
				} catch (Exception ex) {
				}

			}
		} else if (id == R.id.layout_notify_index_option_btnDelete) {

			Hide_LayoutOptionDetail();

			if ((selectItemIndex >= 0) && (selectItemIndex < adapter.getCount())) {
				try {
					FO_UF_AS_GetNotifierRegistered_DTO item = (FO_UF_AS_GetNotifierRegistered_DTO) adapter
							.getItem(selectItemIndex);
					DeleteNotifyIndexItem(item);
				} catch (Exception ex) {
				}

			}

		} else if (id == R.id.layout_notify_index_option_btnClose) {
			Hide_LayoutOptionDetail();
		} else if (id == R.id.btn_port_folio_action) {
			Show_LayoutOptionDetail();
		}
	}

	private void UpdateListHeader(int id) {
		// Switches the header between the start-date and end-date labels; any other text is left
		// as it is. The header update then runs directly instead of going through mHandler.
		if (id == R.id.notify_index_list_header_start_date) {
			if (txtView_list_header_index_start_date.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_PriceStartDate))) {
				txtView_list_header_index_start_date.setText(getString(R.string.Notifier_PriceEndDate));
			} else if (txtView_list_header_index_start_date.getText().toString()
					.equalsIgnoreCase(getString(R.string.Notifier_PriceEndDate))) {
				txtView_list_header_index_start_date.setText(getString(R.string.Notifier_PriceStartDate));
			}
		}

		updateData(UPDATE_HEADER_HANDLER);
	}

	public void DeleteNotifyIndexItem(final FO_UF_AS_GetNotifierRegistered_DTO item) {
		// Ignored while a load or delete is running, so no confirm dialog opens then.
		if (isLoading)
			return;
		showDialogDeleteItem(new MTSDialog.Listener() {

			@Override
			public void onClicked(int index) {
				// Only index 1 starts the delete and dismisses the dialog; any other index does
				// nothing here.
				switch (index) {
				case 1:
					DeleteNotify(item.id);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

	public void EditNotifyIndexItem(FO_UF_AS_GetNotifierRegistered_DTO item) {
		NotificationIndexFragment fragment = NotificationIndexFragment.newInstance(item);
		fragment.setUsingBackButton(true);
		MTSMainActivity.switchContent(fragment, true);
	}

	private void showDialogDeleteItem(MTSDialog.Listener mListener) {
		// Shows nothing when the fragment is detached, because getActivity and getString need an
		// attached host.
		if (isAdded()) {
			dialog = new MTSDialog(getActivity(), R.layout.dialog);
			dialog.showDialog2Button(getString(R.string.mts_confirm),
					getString(R.string.Notifier_DeleteAskConfirm), getString(R.string.mts_cancel),
					getString(R.string.mts_accept));
			dialog.setListener(mListener);
		}
	}

	private void Show_LayoutOptionDetail() {
		layout_option_detail.setAnimation(pickerMoveUpAnimation);
		layout_option_detail.setVisibility(View.VISIBLE);

		// Detail, Edit and Delete are enabled only after a row has been picked; Close is not
		// changed here.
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

	private void Hide_LayoutOptionDetail() {
		layout_option_detail.setAnimation(pickerMoveDownAnimation);
		layout_option_detail.setVisibility(View.GONE);
	}

	private void GetNotifierRegistered(String effectiveFromDate, String effectiveToDate, int notifyAction, int pageSize,
			int pageNumber, final boolean IsLoadMore) {
		// Repeat calls are dropped while isLoading is set. Every callback path below clears it
		// again.
		if (true == isLoading)
			return;

		isLoading = true;
		mHandler.sendEmptyMessage(HANDLER_SHOW_LOADING);

		FO_UF_AS_GetNotifierRegistered_Request requestObj = new FO_UF_AS_GetNotifierRegistered_Request();

		requestObj.accountNo = getCurrentAccountViewed();
		requestObj.effectiveFromDate = "";
		// The end date is today's date after formatting by Utils.parseDate.
		requestObj.effectiveToDate = Utils.parseDate(Utils.getCurrentDate());
		requestObj.notifyAction = notifyAction;
		requestObj.pageNumer = 0;
		requestObj.pageSize = 0;

		MarketAPICLient.getInstance().FO_UF_AS_GetNotifierRegistered(requestObj,
				new APICallBack<FO_UF_AS_GetNotifierRegistered_Response>() {
					@Override
					public void onSuccess(FO_UF_AS_GetNotifierRegistered_Response response) {

						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						// On an error reply, the server's error text goes into the empty view.
						if (response.hasError()) {
							isLoading = false;
							responseErr = response.getErrorString();
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						} else {
							isLoading = false;
							mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
							// Only a full reload replaces the stored list. A null result keeps the
							// old list but still runs the reload. A null or empty result also sets
							// the NoData2 text. For example, a reply with 0 items gives an empty
							// list, so the empty view shows NoData2.
							if (true != IsLoadMore) {
								if (response.result != null)
									arrayNotifierRegisteredItem = response.result;
								mHandler.sendEmptyMessage(RELOAD_DEFAULT_LIST);
							}
							if (response.result == null || response.result.size() == 0) {
								responseErr = MTSHelper.context.getString(R.string.NoData2);
								mHandler.sendEmptyMessage(MSG_SET_ERR);
							}
						}
					}

					@Override
					public void onFailed(Throwable e) {
						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						// A transport failure shows the ECS2 text as an error message and leaves
						// the empty view as it was.
						strShowDialog = MTSHelper.context.getString(R.string.ECS2);
						mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
					}
				});
	}

	/**
	 * Uses the same isLoading flag as the list request, so a delete is refused while the list is
	 * loading.
	 */
	private void DeleteNotify(final long notifyId) {
		if (true == isLoading)
			return;

		isLoading = true;
		showLoadingIndicator();

		FO_UF_AS_DeleteNotifier_Request requestObj = new FO_UF_AS_DeleteNotifier_Request();

		requestObj.accountNo = getCurrentAccountViewed();
		requestObj.notifierId = notifyId;

		MarketAPICLient.getInstance().FO_UF_AS_DeleteNotifier(requestObj, new APICallBack<ResponseData>() {
			@Override
			public void onSuccess(ResponseData response) {
				isLoading = false;
				mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
				// An error code is turned into text by MTSHelper and shown as an error. A success
				// shows a confirmation and then reloads from the server, so the deleted row goes
				// away only when the fresh reply arrives.
				if (response.hasError()) {
					String errorString = MTSHelper.getErrorStringByCode(response.retCode);
					Message msg = new Message();
					msg.what = SHOW_TOAST_MESSAGE;
					msg.obj = errorString;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = SHOW_CONFIRM_MESSAGE;
					msg.obj = MTSHelper.context.getString(R.string.PriceBoard_FavDeleteAlertSuccess);
					mHandler.sendMessage(msg);
					mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED);
				}
			}

			@Override
			public void onFailed(Throwable e) {
				isLoading = false;
				mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
				strShowDialog = MTSHelper.context.getString(R.string.ECS2);
				// A failure shows the delete-failed text first and then the ECS2 text.
				Message msg = new Message();
				msg.what = SHOW_TOAST_MESSAGE;
				msg.obj = MTSHelper.context.getString(R.string.PriceBoard_FavDeleteAlertFail);
				mHandler.sendMessage(msg);
				mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
			}
		});
	}

	/**
	 * A Handler made without a Looper argument binds to the thread that creates the fragment.
	 * Returning false from the callback also runs Handler.handleMessage, which this plain Handler
	 * leaves empty.
	 */
	private android.os.Handler mHandler = new android.os.Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == HANDLER_SHOW_LOADING) {
				showLoadingIndicator();
			} else if (msg.what == HANDLER_HIDE_LOADING) {
				hideLoadingIndicator();
			} else if (msg.what == RELOAD_DEFAULT_LIST) {
				updateData(RELOAD_DEFAULT_LIST);
			} else if (msg.what == RELOAD_NOTIFY_REGISTERED) {
				// The arguments are fixed: empty dates, notifyAction 3, paging 0, and IsLoadMore
				// false, so each reply replaces the list.
				GetNotifierRegistered("", "", 3, 0, 0, false);
			} else if (msg.what == UPDATE_HEADER_HANDLER)
				updateData(UPDATE_HEADER_HANDLER);
			else if (msg.what == SHOW_TOAST_MESSAGE) {
				String msgString = (String) msg.obj;

				Utils.showErrorMessage(msgString);
			} else if (msg.what == MSG_SET_ERR) {
				// The text goes into the list's empty view, so it is visible only while the
				// adapter has no rows.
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
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_NOTIFICATION_INDEX_HISTORY;
	}
}

package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Indentures (loan contracts) of the viewed account that still wait for the customer's
 * confirmation: the rows whose contractStatus is "NEW" (the history screen shows the others).
 * Checked rows, or a single row's confirm button, go on to ConfirmIndentureActivity with the
 * "SelectedOrder" and "SelectedAccount" arguments that it reads.
 */
public class ConfirmIndentureStatusFragment extends MTSFragment implements
		ConfirmIndentureStatusAdapter.ConfirmIndentureStatus_ItemClickListener,
		ConfirmIndentureStatusAdapter.ConfirmIndentureStatus_ItemConfirmener {

	private static final int LOAD_DATA = 1;
	private static final int SHOW_LOADING = 2;
	private static final int HIDE_LOADING = 3;
	private static final int MSG_SET_ERR = 4;
	private static final int MSG_SHOW_DIALOG = 5;

	private View view;
	private ListView listView;
	private TextView tvEmptyElement;
	private CheckBox cbFooterSelectAll;
	private TextView tvFooterCountSelected;
	private Button btnFooterConfirm;

	private ConfirmIndentureStatusAdapter adapter;
	private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> listStatus = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
	private String responseErr;
	private String strShowDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_kh_status_fragment, container, false);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	@Override
	protected void reloadDataByAccountType() {
		loadData();
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.uf_oc_status_listView);
		listView.setDividerHeight(0);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);

		cbFooterSelectAll = (CheckBox) view.findViewById(R.id.uf_oc_status_footer_cbCheckAll);
		btnFooterConfirm = (Button) view.findViewById(R.id.uf_oc_status_footer_btnConfirm);
		tvFooterCountSelected = (TextView) view.findViewById(R.id.uf_oc_status_footer_tvSelectedCount);
		btnFooterConfirm.setOnClickListener(this);
		updateSelectedCount(0);

		cbFooterSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				for (int i = 0; i < listStatus.size(); i++) {
					listStatus.get(i).isChecked = isChecked;
				}
				if (adapter != null) {
					adapter.setDatas(listStatus);
					adapter.notifyDataSetChanged();
					updateSelectedCount(adapter.getSelectedCount());
				}
			}
		});
	}

	private void updateSelectedCount(int count) {
		tvFooterCountSelected.setText(getString(R.string.uf_oc_status_selected_count, count));
	}

	private void initAdapter() {
		if (adapter == null) {
			adapter = new ConfirmIndentureStatusAdapter(listStatus, this);
			listView.setAdapter(adapter);
		} else {
			adapter.setDatas(listStatus);
			adapter.notifyDataSetChanged();
		}
		updateSelectedCount(adapter.getSelectedCount());
	}

	private void loadData() {
		notifyData(SHOW_LOADING);
		FO_UF_OTH_KH_GetListIndentureRequest req = new FO_UF_OTH_KH_GetListIndentureRequest();
		req.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		req.accountNo = getCurrentAccountViewed();
		req.searchOption = 0;
		req.fromDate = "";
		req.toDate = "";
		req.sortNode = "";
		req.sortType = 0;
		req.pageSize = 0;
		req.pageIndex = 0;

		TradingAPIClient.getInstance().FO_UF_OTH_KH_GetListIndenture(req,
				new APICallBack<FO_UF_OTH_KH_GetListIndentureResponse>() {
					@Override
					public void onSuccess(FO_UF_OTH_KH_GetListIndentureResponse response) {
						notifyData(HIDE_LOADING);
						if (response.hasError()) {
							responseErr = response.getErrorString();
							notifyData(MSG_SET_ERR);
							return;
						}
						ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> rows = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
						if (response.result != null) {
							for (int i = 0; i < response.result.size(); i++) {
								FO_UF_OTH_KH_GetListIndentureDTO item = response.result.get(i);
								if ("NEW".equalsIgnoreCase(item.contractStatus)) {
									rows.add(item);
								}
							}
						}
						listStatus = rows;
						notifyData(LOAD_DATA);
						if (rows.size() == 0) {
							responseErr = getString(R.string.NoData2);
							notifyData(MSG_SET_ERR);
						}
					}

					@Override
					public void onFailed(Throwable error) {
						notifyData(HIDE_LOADING);
						strShowDialog = getString(R.string.ECS2);
						notifyData(MSG_SHOW_DIALOG);
					}
				});
	}

	@Override
	protected void updateData(int what) {
		switch (what) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case LOAD_DATA:
			initAdapter();
			break;
		case MSG_SET_ERR:
			tvEmptyElement.setText(responseErr);
			break;
		case MSG_SHOW_DIALOG:
			Utils.showErrorMessage(strShowDialog);
			break;
		default:
			break;
		}
	}

	/** Opens the confirm step for the given contracts of the viewed account. */
	private void openConfirm(ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> selected) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ConfirmIndentureHistoryFragment.SELECTED_ORDER, selected);
		bundle.putString(ConfirmIndentureHistoryFragment.SELECTED_ACCOUNT, getCurrentAccountViewed());
		ConfirmIndentureActivity fragment = new ConfirmIndentureActivity();
		fragment.setArguments(bundle);
		fragment.setUsingBackButton(true);
		MTSMainActivity.switchContent(fragment, true);
	}

	@Override
	public void onItemClick(int count, int position) {
		updateSelectedCount(count);
	}

	@Override
	public void onItemConfirm(FO_UF_OTH_KH_GetListIndentureDTO item) {
		ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> selected = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
		selected.add(item);
		openConfirm(selected);
	}

	@Override
	protected void onClickInternal(View v) {
		if (v.getId() == btnFooterConfirm.getId()) {
			if (adapter == null || adapter.getSelectedCount() == 0) {
				strShowDialog = getString(R.string.ECI600);
				notifyData(MSG_SHOW_DIALOG);
				return;
			}
			openConfirm(adapter.getSelectedOrder());
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_KH_STATUS;
	}
}

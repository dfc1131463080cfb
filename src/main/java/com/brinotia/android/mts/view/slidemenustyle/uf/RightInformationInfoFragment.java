package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Rights of the viewed account. Rights open for registration (registerable) are listed first
 * with RightInformationInfoAdapter: a tapped row can be shown in detail
 * (RightInformationInfoDetailActivity) or registered (RightInformationInfoRegisterActivity), both
 * given the row under "RightInfoDTOSelected". The other rights, which need no action, are listed
 * below with RightInformationInfoAutoAdapter.
 */
public class RightInformationInfoFragment extends MTSFragment implements
		RightInformationInfoAdapter.onClickRightInfoListener {

	public static final String EXTRA_RIGHT_INFO_SELECTED = "RightInfoDTOSelected";

	private static final int REFRESH_LISTVIEW = 1;
	private static final int MSG_SET_ERR = 2;
	private static final int MSG_SHOW_DIALOG = 3;
	private static final int SHOW_LOADING = 4;
	private static final int HIDE_LOADING = 5;

	private View view;
	private ListView listView, listViewAuto;
	private TextView tvEmptyElement, tvEmptyAuto;
	private TextView txtInitialStock_Header, txtRightStockBuy_Header;
	private View headerToggle;
	private Button btnDetail, btnRegister;

	private RightInformationInfoAdapter adapter;
	private RightInformationInfoAutoAdapter adapterAuto;
	private ArrayList<FO_UF_RIR_GetRightInfoDTO> registerRights = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
	private ArrayList<FO_UF_RIR_GetRightInfoDTO> autoRights = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
	private FO_UF_RIR_GetRightInfoDTO selectedDto;
	private String responseErr;
	private String strShowDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_uf_rir_right_information_info_layout, container, false);
		initView();
		loadRightInfo();
		return view;
	}

	@Override
	protected void reloadDataByAccountType() {
		loadRightInfo();
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.fo_uf_rir_info_listView);
		listView.setDividerHeight(0);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		listView.setEmptyView(tvEmptyElement);
		listViewAuto = (ListView) view.findViewById(R.id.fo_uf_rir_info_auto_listView);
		listViewAuto.setDividerHeight(0);
		tvEmptyAuto = (TextView) view.findViewById(R.id.fo_uf_rir_info_auto_empty);
		listViewAuto.setEmptyView(tvEmptyAuto);

		headerToggle = view.findViewById(R.id.fo_uf_rir_info_header_toggle);
		txtInitialStock_Header = (TextView) view.findViewById(R.id.fo_uf_rir_info_header_initialStock);
		txtRightStockBuy_Header = (TextView) view.findViewById(R.id.fo_uf_rir_info_header_rightStockBuy);
		btnDetail = (Button) view.findViewById(R.id.fo_uf_rir_info_btnDetail);
		btnRegister = (Button) view.findViewById(R.id.fo_uf_rir_info_btnRegister);

		headerToggle.setOnClickListener(this);
		btnDetail.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		updateActionButtons();
	}

	private void updateActionButtons() {
		btnDetail.setEnabled(selectedDto != null);
		btnRegister.setEnabled(selectedDto != null && selectedDto.registerable);
	}

	private void loadRightInfo() {
		notifyData(SHOW_LOADING);
		FO_UF_RIR_GetRightInfoRequest request = new FO_UF_RIR_GetRightInfoRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		request.pageIndex = 0;
		request.pageSize = 0;
		TradingAPIClient.getInstance().FO_UF_RIR_GetRightInfo(request,
				new APICallBack<FO_UF_RIR_GetRightInfoResponse>() {
					@Override
					public void onSuccess(FO_UF_RIR_GetRightInfoResponse response) {
						notifyData(HIDE_LOADING);
						if (response.hasError()) {
							registerRights = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
							autoRights = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
							notifyData(REFRESH_LISTVIEW);
							responseErr = response.getErrorString();
							notifyData(MSG_SET_ERR);
							return;
						}
						ArrayList<FO_UF_RIR_GetRightInfoDTO> toRegister = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
						ArrayList<FO_UF_RIR_GetRightInfoDTO> auto = new ArrayList<FO_UF_RIR_GetRightInfoDTO>();
						if (response.result != null) {
							for (int i = 0; i < response.result.size(); i++) {
								FO_UF_RIR_GetRightInfoDTO dto = response.result.get(i);
								if (dto.registerable) {
									toRegister.add(dto);
								} else {
									auto.add(dto);
								}
							}
						}
						registerRights = toRegister;
						autoRights = auto;
						notifyData(REFRESH_LISTVIEW);
						if (toRegister.size() == 0) {
							responseErr = getString(R.string.NoData2);
							notifyData(MSG_SET_ERR);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						notifyData(HIDE_LOADING);
						strShowDialog = getString(R.string.ECS2);
						notifyData(MSG_SHOW_DIALOG);
					}
				});
	}

	private void initAdapters() {
		selectedDto = null;
		// A new adapter each load, so its selected row (kept by position) starts empty again.
		adapter = new RightInformationInfoAdapter(registerRights, this);
		listView.setAdapter(adapter);
		if (adapterAuto == null) {
			adapterAuto = new RightInformationInfoAutoAdapter(autoRights);
			listViewAuto.setAdapter(adapterAuto);
		} else {
			adapterAuto.setData(autoRights);
			adapterAuto.notifyDataSetChanged();
		}
		tvEmptyAuto.setText(getString(R.string.NoData2));
		updateActionButtons();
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
		case REFRESH_LISTVIEW:
			initAdapters();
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

	@Override
	public void notifyPosition(int position) {
		if (adapter != null && position >= 0 && position < adapter.getCount()) {
			selectedDto = (FO_UF_RIR_GetRightInfoDTO) adapter.getItem(position);
		}
		updateActionButtons();
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == headerToggle.getId()) {
			if (adapter == null) {
				return;
			}
			// The two cells show volume / new units in the first mode and right / total quantity
			// in the second, as the adapter does.
			adapter.setShowFirstType();
			if (adapter.isShowFirstType()) {
				txtInitialStock_Header.setText(getString(R.string.RIR_Initial_Stock_Units));
				txtRightStockBuy_Header.setText(getString(R.string.RIR_Right_Stock_Units_Buy));
			} else {
				txtInitialStock_Header.setText(getString(R.string.RIR_Right_Quantity));
				txtRightStockBuy_Header.setText(getString(R.string.RIR_Total_Quantity));
			}
			adapter.notifyDataSetChanged();
		} else if (id == btnDetail.getId()) {
			if (selectedDto == null) {
				return;
			}
			Intent intent = new Intent(getActivity(), RightInformationInfoDetailActivity.class);
			intent.putExtra(EXTRA_RIGHT_INFO_SELECTED, selectedDto);
			startActivity(intent);
		} else if (id == btnRegister.getId()) {
			if (selectedDto == null || !selectedDto.registerable) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_RIGHT_INFO_SELECTED, selectedDto);
			RightInformationInfoRegisterActivity fragment = new RightInformationInfoRegisterActivity();
			fragment.setArguments(bundle);
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_RIGHT_INFORMATION_INFO;
	}
}

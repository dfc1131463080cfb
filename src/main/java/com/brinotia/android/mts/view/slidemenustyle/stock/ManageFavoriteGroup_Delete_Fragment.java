/*
 * Lists favorite groups for deletion, read either from the device store or from the server
 * depending on isFromLocal. The adapter reports a delete through onDeleteFavoriteGroup. In local
 * mode the group and its item key are removed from the store at once; in server mode the user
 * confirms first and deleteFavorite sends the delete action. API callbacks do not touch views:
 * they post LOAD_DATA, HIDE_LOADING or LOAD_DATA_FROM_SERVER_COMPLETE to mHandler, which reloads,
 * hides the loading indicator or refreshes the adapter.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteRequest;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_FVActionRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FVActionResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavoriteGroup_Delete_Fragment extends MTSFragment implements ManageFavoriteGroup_Delete_ListAdapter.ManageFavoriteGroup_Delete_Listener {
	private View view;
	private ListView listFavorite;
	private Button btnFavoriteCancel;
    private boolean isFromLocal;

	public ManageFavoriteGroup_Delete_ListAdapter adapter = null;
	/**
	 * Server groups of type 0 from the latest load; rebuilt on each successful reply and also
	 * stored with setFavoriteWatchList.
	 */
	private ArrayList<TF_MI_WatchListFavoriteDto> dataDto;
	/**
	 * Message codes for mHandler; each value is distinct so the switch can tell them apart.
	 */
	private static final int LOAD_DATA = 3;
	private static final int HIDE_LOADING = 4;
	private static final int LOAD_DATA_FROM_SERVER_COMPLETE = 2;

	public ManageFavoriteGroup_Delete_Fragment(boolean isFromLocal) {
		this.isFromLocal = isFromLocal;
	}

	/** Used when the system recreates the fragment; the flag comes back from the saved state. */
	public ManageFavoriteGroup_Delete_Fragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			isFromLocal = savedInstanceState.getBoolean("isFromLocal", isFromLocal);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isFromLocal", isFromLocal);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_mi_deleted_group_favorite_view_controller, container, false);
		initView();
		// Loading comes after initView because it sets the adapter on the listFavorite found
		// there.
		loadDataFavorite();
		return view;
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what){
				case LOAD_DATA_FROM_SERVER_COMPLETE: {
					// The first completion creates the adapter with this fragment as its delete
					// listener. Later completions push the list stored by setFavoriteWatchList
					// just before this message was posted.
					if (adapter == null) {
						adapter = new ManageFavoriteGroup_Delete_ListAdapter(ManageFavoriteGroup_Delete_Fragment.this);
						listFavorite.setAdapter(adapter);
					} else {
						adapter.setData(MarketDataManager.getInstance().getTF_MI_WatchListFavorite());
						adapter.notifyDataSetChanged();
					}
					break;
				}
				case LOAD_DATA: {
					loadDataFavorite();
					break;
				}
				case HIDE_LOADING: {
					hideLoadingIndicator();
					break;
				}
			}

			// Returning false lets the Handler still run its own handleMessage after this
			// callback.
			return false;
		}
	});

	private void initView() {
		listFavorite = (ListView) view.findViewById(R.id.tf_mi_list_favorite);
		listFavorite.setDividerHeight(0);
		btnFavoriteCancel = (Button) view.findViewById(R.id.btn_favorite_cancel);
		btnFavoriteCancel.setOnClickListener(this);
	}

	private void loadDataFavorite() {
        if (isFromLocal) {
	        // In local mode the adapter is created on first use and then refilled from the device
	        // store every time.
	        if (adapter == null) {
		        adapter = new ManageFavoriteGroup_Delete_ListAdapter(ManageFavoriteGroup_Delete_Fragment.this);
		        listFavorite.setAdapter(adapter);
	        }
	        adapter.setData(MarketDataManager.getInstance().loadFavGroupListFromLocal());
	        adapter.notifyDataSetChanged();
        } else {
            loadFavGroupFromServer();
        }
	}

	private void loadFavGroupFromServer() {
		// The indicator is hidden by HIDE_LOADING, which is sent first in both the failure and the
		// success callbacks.
		showLoadingIndicator();

		TF_MI_WatchListFavoriteRequest request = new TF_MI_WatchListFavoriteRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		MarketAPICLient.getInstance().TF_MI_WatchListFavorite(request, new APICallBack<TF_MI_WatchListFavoriteResponse>() {
            @Override
            public void onFailed(Throwable t) {
	            mHandler.sendEmptyMessage(HIDE_LOADING);
            }

            @Override
            public void onSuccess(TF_MI_WatchListFavoriteResponse tfMiWatchListFavoriteResponse) {
	            mHandler.sendEmptyMessage(HIDE_LOADING);
                // On an error reply only a message is shown; the cached list and the adapter keep
                // their old contents.
                if (tfMiWatchListFavoriteResponse.hasError()) {
                    MTSHelper.showMessage("Load favorite group for delete response has Error");
                } else {
                    dataDto = new ArrayList<TF_MI_WatchListFavoriteDto>();
                    ArrayList<TF_MI_WatchListFavoriteDto> data = tfMiWatchListFavoriteResponse.result;
                    if (data != null) {
                        for (int i =0; i < data.size(); i++) {
                            TF_MI_WatchListFavoriteDto dto = data.get(i);
                            // Only type 0 groups are kept, so results typed 0, 1, 0 leave two
                            // groups; a null result stores an empty list.
                            if (dto.type == 0) {
	                            dataDto.add(dto);
                            }
                        }
                    }
                    MarketDataManager.getInstance().setFavoriteWatchList(dataDto);
                    mHandler.sendEmptyMessage(LOAD_DATA_FROM_SERVER_COMPLETE);
                }
            }
        });
	}

    private void deleteFavorite(String favName, String favCode, final int favType, long mineFAGroup) {
	    showLoadingIndicator();

		TF_SQ_FVActionRequest request = new TF_SQ_FVActionRequest();
	    request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		// Action 3 is the delete; the group is identified by Name, Value, Type and favoriteId as
		// the adapter passed them.
		request.Action = 3;
	    request.Name = favName;
		request.Value = favCode;
	    request.Type = favType;
		request.favoriteId = mineFAGroup;
	    MarketAPICLient.getInstance().FO_TF_MI_Favourite_Actions(request, new APICallBack<TF_SQ_FVActionResponse>() {
            @Override
            public void onFailed(Throwable t) {
	            mHandler.sendEmptyMessage(HIDE_LOADING);
            }

            @Override
            public void onSuccess(TF_SQ_FVActionResponse rs) {
                if (rs.hasError()) {
	                mHandler.sendEmptyMessage(HIDE_LOADING);
                    MTSHelper.showMessage("Delete favorite group response has error");
                } else {
                    // On success the indicator is not hidden here. LOAD_DATA reloads from the
                    // server, and that reload sends HIDE_LOADING when its reply arrives.
                    mHandler.sendEmptyMessage(LOAD_DATA);
                    // Said only once the server has deleted the group, and only on a screen still shown.
                    if (isAdded()) {
                        showDialog(getResources().getString(R.string.notice_message), getResources().getString(R.string.PriceBoard_FavDeleteAlertSuccess), getResources().getString(R.string.ok), null);
                    }
                }
            }
        });
    }

	@Override
	protected void onClickInternal(View view) {
		if(view.getId() == R.id.btn_favorite_cancel) {
			getActivity().onBackPressed();
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MANAGE_FAVORITE_GROUP_DEL;
	}


    @Override
    public void onDeleteFavoriteGroup(final String favName, final String favValue, final int favType, final long codeName) {
		if (isFromLocal) {
			ArrayList<TF_MI_WatchListFavoriteDto> favList = MarketDataManager.getInstance().loadFavGroupListFromLocal();
			boolean isFound = false;
			int position = 0;
			// The loop does not stop at a match, so with several case-insensitive matches the last
			// one wins: "b" in ["A","b","B"] picks position 2.
			for (int i=0;i<favList.size();i++) {
				if (favList.get(i).name.equalsIgnoreCase(favName)) {
					isFound = true;
					position = i;
				}
			}
			if (isFound) {
				// Each group's items are stored under "fav_list" plus the name; the key uses
				// favName as passed, not the stored spelling.
				String key = "fav_list" + favName;
				MTSHelper.tinydb.remove(key);
				favList.remove(position);
			}
			// The group list is removed and written back as a copy whether or not a group matched.
			MTSHelper.tinydb.remove("fav_group_list");

			ArrayList<TF_MI_WatchListFavoriteDto> list = new ArrayList<TF_MI_WatchListFavoriteDto>(favList);
			MTSHelper.tinydb.putListObject("fav_group_list", list);
            // LOAD_DATA rereads the device store, so the removed row disappears.
            mHandler.sendEmptyMessage(LOAD_DATA);
		} else {
			// "{0}" in the confirmation text is replaced with the group name.
			final String message = MTSHelper.getString(R.string.confirmDelFV).replace("{0}", favName);
			final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_textsize_content);
			dialog.showDialog2Button(getString(R.string.mts_notice),
					message, getString(R.string.mts_no),getString(R.string.mts_yes));
			// The dialog is not cancelable, so it closes only through its buttons. Index 1 sends
			// the delete and then closes, index 2 just closes, and any other index leaves it open.
			dialog.setCancelable(false);
			dialog.setListener(new MTSDialog.Listener() {
				@Override
				public void onClicked(int buttonIndex) {
					if (buttonIndex == 2) {
						dialog.cancel();
					} else if (buttonIndex == 1) {
                        deleteFavorite(favName, favValue, favType, codeName);
						dialog.cancel();
					}
				}
			});
		}
    }
}

/*
 * Lets the user create a favorite group and see the existing groups, working either on a group
 * list kept on the device or on the server's list, as isFromLocal chooses. initView finds the
 * views, wires the listeners and triggers loadDataFavorite. In local mode the adapter is filled at
 * once; in server mode a request tagged LOAD_DATA is sent, and updateData fills the adapter under
 * that key. addFavorite rejects blank and duplicate names before it writes the local store or
 * sends an add action. Tapping a row opens ManageFavorite_Delete_Fragment for that group with the
 * same isFromLocal flag.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavoriteGroup_Add_Fragment extends MTSFragment {
	private View view;
	private ManageFavoriteGroup_Add_ListAdapter adapter;
	private ListView listFavorite;
	private Button btnFavoriteCancel;
	private ImageView imgFavoriteAdd;
	private EditText txtFavoriteName;
	private ImageView imgSearchDelete;
	/**
	 * Last known length of the name field, refreshed on every text change to decide whether the
	 * clear icon shows.
	 */
	private int textlength = 0;
	/**
	 * Keys for updateData: LOAD_DATA refills the list from the server's cached groups, and
	 * ADD_SUCCESS clears the field and reloads.
	 */
	private static final int LOAD_DATA = 0;
	private static final int ADD_SUCCESS = 1;
	private LinearLayout layoutMain;
    /**
     * Chooses the store for every read and write here: true uses the device list under
     * "fav_group_list", false uses the server's list.
     */
    private boolean isFromLocal;

	public ManageFavoriteGroup_Add_Fragment(boolean isFromLocal) {
        this.isFromLocal = isFromLocal;
	}

	/** Used when the system recreates the fragment; the flag comes back from the saved state. */
	public ManageFavoriteGroup_Add_Fragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The current value is the default, so a bundle lacking the key leaves the
			// constructor's flag in place.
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
		view = inflater.inflate(R.layout.tf_mi_add_group_favorite_view_controller, container, false);
		// initView needs the inflated view already in the field, since every findViewById goes
		// through it.
		initView();
		return view;
	}

	private void initView() {
		layoutMain = (LinearLayout) view.findViewById(R.id.layout_add_group_favorite);
		listFavorite = (ListView) view.findViewById(R.id.tf_mi_list_favorite);
		adapter = new ManageFavoriteGroup_Add_ListAdapter();
		listFavorite.setAdapter(adapter);
		listFavorite.setDividerHeight(0);
		listFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id_item) {
				hideSoftKeyboard(layoutMain);
				// The tapped row is looked up in the same store that the list was filled from.
				ArrayList<TF_MI_WatchListFavoriteDto> wlDtoArray = isFromLocal ? MarketDataManager.getInstance().loadFavGroupListFromLocal()
						: MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
				// A null list or a position outside it, e.g. position 3 of a two-group list, ends
				// the tap without navigating.
				if(wlDtoArray == null) {
					return;
				}
				if(!(wlDtoArray.size()>position && position >=0)) {
					return;
				}
				String groupName = wlDtoArray.get(position).getName();
				long codeName = wlDtoArray.get(position).getCodeName();
				// The next screen gets isFromLocal, so it reads and writes the same store as this
				// one.
				ManageFavorite_Delete_Fragment manageFav = null;
				if (isFromLocal) {
					manageFav = ManageFavorite_Delete_Fragment.newInstance(groupName, codeName, true);

				} else {
					manageFav = ManageFavorite_Delete_Fragment.newInstance(groupName, codeName, false);
				}

				manageFav.setUsingBackButton(true);
				MTSMainActivity.switchContent(manageFav, true);
			}
		});

		btnFavoriteCancel = (Button) view
				.findViewById(R.id.btn_favorite_cancel);
		imgFavoriteAdd = (ImageView) view.findViewById(R.id.btn_favorite_add);
		txtFavoriteName = (EditText) view.findViewById(R.id.edt_new_text);
		txtFavoriteName.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action hides the keyboard and consumes the event; other actions
				// fall through to the default handling.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					hideSoftKeyboard(layoutMain);
					return true;
				}
				return false;
			}
		});
		// Simulate a tap on the name field so it gets focus and opens the keyboard
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// A down event and then an up event at (0,0) of the field, both stamped with the
				// current uptime, run 200 ms after initView.
				txtFavoriteName.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
				txtFavoriteName.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));				
			}
		}, 200);

		imgSearchDelete = (ImageView) view.findViewById(R.id.tf_mi_delete_name_search);
		txtFavoriteName.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textlength = txtFavoriteName.getText().length();
				// The clear icon shows for any text, even spaces, and is removed from the layout
				// (GONE) once the field is empty.
				if (textlength>0) {
					imgSearchDelete.setVisibility(View.VISIBLE);
				}else {
					imgSearchDelete.setVisibility(View.GONE);
				}
			}

		});
		// Loading and click wiring come last because both use the views and the adapter set up
		// above.
		loadDataFavorite();
		listener();
	}

	private void loadDataFavorite() {
        if (isFromLocal) {
	        adapter.setData(MarketDataManager.getInstance().loadFavGroupListFromLocal());
			adapter.notifyDataSetChanged();
        } else {
            // The reply is handled in updateData under LOAD_DATA, which reads the cached server
            // list rather than a value passed in.
            MarketDataManager.getInstance().TF_MI_WatchListFavorite(callBackRequest.key(LOAD_DATA));
        }
	}

	private void listener() {
		btnFavoriteCancel.setOnClickListener(this);
		imgFavoriteAdd.setOnClickListener(this);
		imgSearchDelete.setOnClickListener(this);
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_favorite_cancel) {
			hideSoftKeyboard(layoutMain);
			// Closes the keyboard first, then leaves through the activity's back handling.
			getActivity().onBackPressed();
		} else if (id == R.id.btn_favorite_add) {
            addFavorite();
        } else if (id == R.id.tf_mi_delete_name_search) {
            // Clearing the field also fires onTextChanged, which hides this icon again.
            txtFavoriteName.setText("");
        }
	}

	@Override
	protected void updateData(int what) {
		switch(what){
			case LOAD_DATA:
				adapter.setData(MarketDataManager.getInstance().getTF_MI_WatchListFavorite());
				adapter.notifyDataSetChanged();
				break;
			case ADD_SUCCESS:
				// Clearing the name lets the next add start empty; loadDataFavorite then rereads
				// whichever store isFromLocal picks.
				txtFavoriteName.setText("");
				loadDataFavorite();
				break;
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MANAGE_FAVORITE_GROUP;
	}


    /**
     * Returns true when favName is free and false when a group with the same name exists, and
     * shows ECI264 itself in that case. Names are compared trimmed and lower-cased, so " Tech "
     * against a stored "tech" counts as taken. The scan stops at the first match.
     */
    private boolean checkExistFavGroup(String favName, ArrayList<TF_MI_WatchListFavoriteDto> favList) {

        String favNameCheck = favName.trim().toLowerCase();
        boolean flag = true;

        for (int i = 0; i < favList.size(); i++) {
            String nameCheck = favList.get(i).getName().trim().toLowerCase();
            if (nameCheck.equals(favNameCheck)) {
                MTSHelper.showMessage(getString(R.string.ECI264));
                flag = false;
                break;
            }
        }

        return flag;
    }

	private void addFavorite() {
		String favGroupName = txtFavoriteName.getText().toString();
		// A name that is empty or only spaces shows ECI328 and adds nothing; any other text is
		// stored as typed, spaces included.
		if(favGroupName.trim().equals("")) {
			MTSHelper.showMessage(getString(R.string.ECI328));
			return;
		} else {
            if (isFromLocal) {
	            ArrayList<TF_MI_WatchListFavoriteDto> favList = MarketDataManager.getInstance().loadFavGroupListFromLocal();

	            if (checkExistFavGroup(favGroupName, favList)) {
		            // The whole list is rewritten under "fav_group_list": the old entry is removed
		            // and a copy with the new group appended is stored.
		            MTSHelper.tinydb.remove("fav_group_list");

		            // The new group gets only a name; its other fields keep their defaults.
		            TF_MI_WatchListFavoriteDto watchListFavoriteDto = new TF_MI_WatchListFavoriteDto();
                    watchListFavoriteDto.name = favGroupName;
                    favList.add(watchListFavoriteDto);
                    ArrayList<TF_MI_WatchListFavoriteDto> list = new ArrayList<TF_MI_WatchListFavoriteDto>(favList);
		            MTSHelper.tinydb.putListObject("fav_group_list", list);
		            // Called directly because the local write finishes here, with no reply to wait
		            // for.
		            updateData(ADD_SUCCESS);
	            }
            } else {
				ArrayList<TF_MI_WatchListFavoriteDto> favList = MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
				// Without a cached server list there is nothing to check duplicates against, so
				// the add is dropped silently.
				if(favList == null) {
					return;
				}

                if (checkExistFavGroup(favGroupName, favList)) {
                    // Sends action 1 with the name, an empty value and 0 for the other fields. The
                    // reply is tagged ADD_SUCCESS, the key under which updateData clears the field
                    // and reloads.
                    MarketDataManager.getInstance().FO_TF_MI_Favourite_Actions(favGroupName, "", 1, 0, 0, callBackRequest.key(ADD_SUCCESS));
	                // The success dialog is shown as soon as the request is sent, before any reply
	                // arrives.
	                showDialog(getResources().getString(R.string.notice_message), getResources().getString(R.string.PriceBoard_FavAddAlertSuccess), getResources().getString(R.string.ok), null);
                }
            }
        }
	}

}

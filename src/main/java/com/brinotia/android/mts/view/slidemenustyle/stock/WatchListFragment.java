/*
 * Shows the user's favourite stock groups and opens the screens that view, add or delete them.
 * isFromLocal picks the data source. Local groups load synchronously into the adapter, while
 * remote ones are requested through MarketDataManager with callBackRequest, and updateData reads
 * whatever the manager holds. The flag is saved in the instance state and passed on to every
 * screen this fragment opens, so a recreated fragment and its children keep the same source. A
 * swipe on a row marks it for the adapter's delete button, and a tap opens that group's contents.
 * When opened with a "fragment" argument equal to MANAGEFAVORITE_DELETE_FRAGMENT, a
 * back-to-price-board button replaces the default back button.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.SwipeDetector.SwipeDetector;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.view.EditFavoriteListener;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.brinotia.android.mts.utils.MTSConstant;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Lớp chứa phần có thể sữa đổi nhóm cổ phiếu yêu thích.
 */
public class WatchListFragment extends MTSFragment implements EditFavoriteListener {

    /**
     * Chuổi chỉ ra là đang xóa nhóm yêu thích.
     */
    public static final String MANAGEFAVORITE_DELETE_FRAGMENT = "ManageFavorite_Delete_Fragment";

    private View view;

    private ImageView imgDeleteFavorite;

    private ImageView imgAddFavorite;

    /**
     * Danh sách nhóm cổ phiếu yêu thích.
     */
    private ListView listFavorite;

    /**
     * Adapter cho danh sách nhóm cổ phiếu yêu thích.
     */
    private WatchListListAdapter adapter;

    /**
     * Tiêu đề chứa nhóm cổ phiếu yêu thích.
     */
    private TextView tvTitle;

    /**
     * Vị trí button delete cổ phiếu.
     */
    private int positionDeleteButton = -1;

    public static int index = -1;

    /**
     * Lấy dữ liệu danh mục cổ phiếu ở local hay?
     */
    private boolean isFromLocal;

    /**
     * Bundle key under which isFromLocal survives recreation.
     */
    private static final String KEY_IS_FROM_LOCAL = "WatchListFragment_isFromLocal";

    /**
     * Constructor.
     *
     * @param isFromLocal Lấy dữ liệu ở local hay không?
     */
    public WatchListFragment(boolean isFromLocal) {
        super();
        this.isFromLocal = isFromLocal;
    }

    /**
     * Constructor dùng khi hệ thống tạo lại fragment.
     */
    public WatchListFragment() {
        // Android recreates fragments through the no-argument constructor, which leaves
        // isFromLocal false until onCreate restores it from the saved state.
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value is the default, so a bundle without the key keeps the flag
            // unchanged.
            isFromLocal = savedInstanceState.getBoolean(KEY_IS_FROM_LOCAL, isFromLocal);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_FROM_LOCAL, isFromLocal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // view must be set before initView, which looks up every child on it.
        view = inflater.inflate(R.layout.mts_slidemenu_stock_edit_watch_list, container, false);
        initView();
        return view;
    }
    private void initView() {
        // -1 means no row shows its delete button; the adapter starts from this value.
        positionDeleteButton = -1;
        tvTitle = (TextView) view.findViewById(R.id.stock_edit_watch_list_tvTitle);
        listFavorite = (ListView) view.findViewById(R.id.tf_mi_list_favorite);
        adapter = new WatchListListAdapter(this, positionDeleteButton);
        listFavorite.setAdapter(adapter);
        listFavorite.setDividerHeight(0);
        imgDeleteFavorite = (ImageView) view.findViewById(R.id.delete_group_favorite);
        imgAddFavorite = (ImageView) view.findViewById(R.id.add_group_favorite);
        // The adapter must exist before the data load, because both branches of loadDataFavorite
        // end up filling it.
        loadDataFavorite();
        listener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Comparing from the constant side keeps a missing "fragment" argument from throwing.
        if (bundle != null && MANAGEFAVORITE_DELETE_FRAGMENT.equals(bundle.getString("fragment"))) {
            super.backButton.setVisibility(View.GONE);
            view.findViewById(R.id.btnBackPriceBoard).setVisibility(View.VISIBLE);
            // The btnBackPriceBoard branch of onClickInternal handles this click.
            view.findViewById(R.id.btnBackPriceBoard).setOnClickListener(this);
        }
    }

    /**
     * Cập nhật lại những dữ liệu trong danh sách nhóm cổ phiếu yêu thích.
     */
    private void loadDataFavorite() {

        if (isFromLocal) {
            // Local groups are read at once, so the list is refreshed immediately.
            adapter.setDataDto(MarketDataManager.getInstance().loadFavGroupListFromLocal());
            adapter.notifyDataSetChanged();
        } else {
            // Nothing is put in the adapter here; the remote result arrives through
            // callBackRequest.
            MarketDataManager.getInstance().TF_MI_WatchListFavorite(callBackRequest);
        }
    }

    /**
     * Gán các listener cho giao diện.
     */
    private void listener() {
        imgDeleteFavorite.setOnClickListener(this);
        imgAddFavorite.setOnClickListener(this);
        // One detector serves as the list's touch listener and is queried in the click handler, so
        // the touch gesture is recorded before the click is decided.
        final SwipeDetector swipeDetector = new SwipeDetector();
        listFavorite.setOnTouchListener(swipeDetector);
        listFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (swipeDetector.swipeDetected()) {
                    // A swipe only marks the row for its delete button and refreshes; it does not
                    // open the group.
                    positionDeleteButton = position;
                    adapter.setShowDeleteButton(positionDeleteButton);
                    notifyData();
                } else {

                    positionDeleteButton = -1;

                    // Cast to TF_MI_WatchListFavoriteDto, so the adapter's items must be of that
                    // type.
                    TF_MI_WatchListFavoriteDto favoriteDto = (TF_MI_WatchListFavoriteDto) parent
                            .getItemAtPosition(position);
                    final String name = favoriteDto.name;
                    final long codeName = favoriteDto.codeName;

                    // The group name and codeName are passed on, with the same local or remote
                    // flag as this list.
                    ManageFavorite_Delete_Fragment fragment;
                    if (isFromLocal) {
                        fragment = ManageFavorite_Delete_Fragment.newInstance(name, codeName, true);
                    } else {
                        fragment = ManageFavorite_Delete_Fragment.newInstance(name, codeName, false);
                    }
                    fragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(fragment, true);
                }
            }
        });
    }

    /**
     * Cập nhật lại những dữ lệu trong nhóm yêu thích.
     */
    @Override
    protected void updateData() {
        // Pulls the groups already fetched by the manager, so it shows only what the remote
        // request has stored; local groups are read again from the phone.
        final ArrayList<TF_MI_WatchListFavoriteDto> dataDto = isFromLocal ? MarketDataManager.getInstance().loadFavGroupListFromLocal()
                : MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
        adapter.setDataDto(dataDto);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onClickInternal(View view) {
        // The add and delete branches and the back-button check are independent, so an id matches
        // at most one of them.
        int id = view.getId();
        if (id == R.id.delete_group_favorite) {
            ManageFavoriteGroup_Delete_Fragment fragment;
            if (isFromLocal) {
                fragment = new ManageFavoriteGroup_Delete_Fragment(true);
            } else {
                fragment = new ManageFavoriteGroup_Delete_Fragment(false);
            }
            fragment.setUsingBackButton(true);
            MTSMainActivity.switchContent(fragment, true);
        } else if (id == R.id.add_group_favorite) {
            ManageFavoriteGroup_Add_Fragment fragment;
            if (isFromLocal) {
                fragment = new ManageFavoriteGroup_Add_Fragment(true);
            } else {
                fragment = new ManageFavoriteGroup_Add_Fragment(false);
            }
            fragment.setUsingBackButton(true);
            MTSMainActivity.switchContent(fragment, true);

        }

        if (R.id.btnBackPriceBoard == id) {
            String name = PriceBoardNewFragment.class.getName();
            // If a price board is already in the back stack, the app returns to it. Otherwise the
            // whole back stack is cleared and a new price board is opened.
            if (MTSMainActivity.getFragmentFromBackStack(name) != null) {
                MTSMainActivity.popFragmentFromBackStack(name, false);
            } else {
                PriceBoardNewFragment fragment = new PriceBoardNewFragment();
                MTSMainActivity.clearBackState();
                MTSMainActivity.switchContent(fragment, true);
            }
        }
    }

    @Override
    public void onLoadData() {
        // Reloads the same way as the first display: from local storage or through a new remote
        // request.
        loadDataFavorite();
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_EDIT_FAVORRITE;
    }

}

/*
 * Lists the breaking news held by NewsDataManager. The list is read once, when the view is
 * created, and the same list reference is given to the adapter. Tapping an item opens the news
 * detail activity with the tapped position, that item's created time, and the ids of every listed
 * item in list order.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsDto;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class UF_NRS_HotNewsListFragment extends MTSFragment {
	
	private ArrayList<UF_NRS_BreakingNewsDto> dataDto;
	
	private UF_NRS_HotNewsViewControllerAdapter adapter;

	private ListView listNewsView;
	
	private TextView emptyElement;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(
				R.layout.mts_slidemenu_news_hot_list, container,
				false);
		
		// This must run before the adapter is built, because the adapter receives the dataDto
		// reference.
		getHotNewsData();
		emptyElement = (TextView) layout.findViewById(R.id.emptyElement);
		adapter = new UF_NRS_HotNewsViewControllerAdapter(this.getActivity(), this.dataDto);
		listNewsView = (ListView) layout.findViewById(R.id.hotNewsListView);
		listNewsView.setAdapter(adapter);
		listNewsView.setDividerHeight(0);
		listNewsView.setEmptyView(emptyElement);
		listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long rowId) {

				Intent newsDetailIntent = new Intent(getActivity(),
						UF_NRS_NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				// The "id" key carries the list position, not the record id; the record ids travel
				// in arrIdDataDto.
				bundle.putInt("id", position);
				bundle.putString("time", dataDto.get(position).createdTime);
				bundle.putIntArray("arrIdDataDto", loadIdDataDto());
				bundle.putBoolean("isBreakingNews", false);
				newsDetailIntent.putExtras(bundle);
				MTSHelper.startActivity("NewsDetailActivity", newsDetailIntent);
			}

		});
		return layout;
	}
	
	/**
	 * Builds the ids in list order, so items with ids 7 and 9 give {7, 9}; for an empty list it
	 * also sets the no-data text on the empty view.
	 */
	private int[] loadIdDataDto() {
		int[] arrId = new int[dataDto.size()];
		for (int i = 0; i < dataDto.size(); i++) {
			arrId[i] = dataDto.get(i).iD;
		}
		
		if (dataDto == null || dataDto.size() == 0) {
			emptyElement.setText(getString(R.string.NoData2));
		}
		return arrId;
	}

	@Override
	protected void onClickInternal(View v) {
		
	}

	private void getHotNewsData() {
		// Reads the breaking news list held by NewsDataManager.
		dataDto = NewsDataManager.getInstance().getBreakingNews();
	}
	
	@Override
	public int getUniqueId() {
		// Returns the fixed constant that identifies this fragment as the hot news list.
		return MTSConstant.FRAGMENT_HOT_NEWS_LIST;
	}

}

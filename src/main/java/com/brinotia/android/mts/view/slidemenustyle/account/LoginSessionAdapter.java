/*
 * Binds each login session in AccountManager's shared list to a row showing its user agent, IP and
 * login time. Rows alternate between two backgrounds, and the row at selectedIndex takes the
 * selected colour instead. Each row's action button carries its session as a tag. A tap on that
 * button hands the session to the fragment given to the constructor, through
 * OnSessionInfoClickListener.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class LoginSessionAdapter extends MTSBaseAdapter<FO_AM_LI_GetSessionInfoDTO>{
	
	/**
	 * -1 means no row is selected; setSelectedIndex redraws the list so the highlight moves at
	 * once.
	 */
	private int selectedIndex = -1;
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	@Override
	protected ArrayList<FO_AM_LI_GetSessionInfoDTO> getData() {
		return AccountManager.getInstance().getLoginSessionDTOs();
	}
	
	private OnSessionInfoClickListener itemSessionInfoClickListener;
	
	public LoginSessionAdapter(LoginSessionFragment listener){
		itemSessionInfoClickListener=listener;
	}
	
	class ViewHolder {
		TextView am_li_session_info;
		TextView am_li_session_loc;
		TextView am_li_session_time;
		Button   sessionAction;
		LinearLayout rootCell;
	}
	
	public interface OnSessionInfoClickListener {
		void onItemClick(FO_AM_LI_GetSessionInfoDTO dto);
	}
	
	class  MYSessionInfoClickListener implements View.OnClickListener{
		int    position;
		View view;
		Button btnAction;
		
		public MYSessionInfoClickListener(View view,int position){
			this.view = view;
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			// Looks the button up again in the row view and reads its tag, so the session
			// delivered is the one last bound to that row, not one fixed when this listener was
			// created.
			btnAction = (Button) view.findViewById(R.id.session_Action);
			FO_AM_LI_GetSessionInfoDTO dto=(FO_AM_LI_GetSessionInfoDTO) btnAction.getTag();
			itemSessionInfoClickListener.onItemClick(dto);
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the views cached in its ViewHolder tag instead of finding them
		// again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.am_li_login_session_cell,
					parent, false);
			holder = new ViewHolder();
			holder.rootCell = (LinearLayout) convertView
					.findViewById(R.id.am_li_login_session_rootCell);
			holder.am_li_session_info = (TextView) convertView
					.findViewById(R.id.am_li_session_info);
			holder.am_li_session_loc = (TextView) convertView
					.findViewById(R.id.am_li_session_loc);
			holder.am_li_session_time = (TextView) convertView
					.findViewById(R.id.am_li_session_time);
			holder.sessionAction = (Button) convertView.findViewById(R.id.session_Action);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position % 2 == 0) {
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		
		// Applied after the alternating background so the selection colour wins; for example, with
		// selectedIndex 2, row 2 gets the selected colour instead of the even-row background.
		if(position == selectedIndex){
			holder.rootCell.setBackgroundResource(R.color.listview_bg_color_selected);
		}
		
		FO_AM_LI_GetSessionInfoDTO sessionInfoDTO = getItemByPosition(position);
		if (sessionInfoDTO.userAgent != null)
			holder.am_li_session_info.setText(sessionInfoDTO.userAgent);
		if (sessionInfoDTO.ip != null)
			holder.am_li_session_loc.setText(sessionInfoDTO.ip);
		// The time text is split into characters 0 to 7 and the characters from index 9 to the
		// end, skipping index 8; a string shorter than 9 characters makes substring throw.
		if (sessionInfoDTO.loginTime != null) {
			holder.am_li_session_time
					.setText(Utils.getStringFormatDateTime(
							sessionInfoDTO.loginTime.substring(0, 8),
							sessionInfoDTO.loginTime.substring(9, sessionInfoDTO.loginTime.length()))
							);
		}
		// The tag is set on every bind because a recycled row may now show a different session.
		holder.sessionAction.setTag(sessionInfoDTO);
		holder.sessionAction.setOnClickListener(new MYSessionInfoClickListener(convertView,position));
		return convertView;
	}
}

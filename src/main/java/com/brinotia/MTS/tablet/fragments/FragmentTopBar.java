/*
 * Inflates the fragment_top_bar_tablet layout as this fragment's view, with no data or listeners
 * wired to it; passing false leaves attaching it to the framework.
 */
package com.brinotia.MTS.tablet.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vn.brinotia.bvsc.mts.R;

public class FragmentTopBar extends FragmentBase {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_top_bar_tablet, container, false);

		return v;
	}

}

/*
 * Empty Fragment subclass that the tablet fragments here all extend, adding nothing.
 */
package com.brinotia.MTS.tablet.fragments;

import androidx.fragment.app.Fragment;

public class FragmentBase extends Fragment {

}

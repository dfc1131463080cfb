/*
 * Empty FragmentBase subclass that adds no views or behaviour of its own.
 */
package com.brinotia.MTS.tablet.fragments;

public class FragmentMarketInfo extends FragmentBase {

}

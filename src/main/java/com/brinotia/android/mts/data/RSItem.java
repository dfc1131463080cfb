/*
 * Holds a topic, method, type and string list with fixed defaults.
 */
package com.brinotia.android.mts.data;

import java.util.ArrayList;

class RSItem {
    String Topic = "ResolutionStock";
    String Method = "";
    String Type = "1";
    ArrayList<String> List = new ArrayList();
}

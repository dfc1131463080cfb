/*
 * Builds Intents, filling the context for explicit ones from the shared MTSHelper.context field.
 */
package com.brinotia.android.mts.utils;

import android.content.Intent;

public class MTSIntent extends Intent {

    public MTSIntent(String action) {
        super(action);
    }

    public MTSIntent(Class<?> cls) {
        super(MTSHelper.context, cls);
    }

}

/*
 * Callbacks that receive a progress dialog to show, optionally with an int content value.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.app.ProgressDialog;

public interface MTSDialogListener {
    void show(ProgressDialog progressDialog);
    void show(ProgressDialog progressDialog, int processContent);
}

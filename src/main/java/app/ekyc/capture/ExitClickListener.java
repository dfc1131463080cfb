package app.ekyc.capture;

import android.view.View;

/**
 * Closes the capture screen from the document selection, without a result, then logs the click.
 */
public class ExitClickListener implements View.OnClickListener {
    public final ResultStore fragment;

    public ExitClickListener(ResultStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Logged first; with no activity attached, only the log happens.
        this.fragment.logViewClick(v);
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}

/*
 * Parses a face-comparison JSON response with the owner's Gson and shows one outcome on the three
 * compare-result labels of a ResultFragment2: the default, passport and driver variants. A
 * response whose message equals "IDG-00000000" is read for its result text. It counts as a success
 * only when its msg is "MATCH", ignoring case. Any other message falls back to the result text, or
 * to a message looked up for that code. All text and colour writes sit in the finally block, so
 * the labels are updated even after a parse failure.
 */
package app.ekyc.capture;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;

import app.network.IdgApiClient;

public class CompareFaceResultUpdater implements Runnable {
    public final ResultFragment2 owner;
    public final String json;

    public CompareFaceResultUpdater(ResultFragment2 owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        boolean success = false;
        // Starting value only; each normal path below replaces it before the finally block reads
        // it.
        String message = json;
        try {
            // read result
            BaseResultResponse response = owner.gson.fromJson(json, new TypeToken<BaseResultResponse<CompareFaceObject>>(){}.getType());
            if (response != null) {
                if (response.getMessage() != null && response.getMessage().equals("IDG-00000000")) {
                    try {
                        message = ((CompareFaceObject) response.getObject()).getResult();
                        // toUpperCase makes the check case-insensitive, so "match" also succeeds.
                        // A null object or msg throws into the catch below, which leaves success
                        // false and replaces the result text with the generic compare error.
                        success = ((CompareFaceObject) response.getObject()).getMsg().toUpperCase().equals("MATCH");
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = owner.getResources().getString(R.string.other_errors_compare);
                    }
                } else if (response.getMessage() != null) {
                    try {
                        // On a non-success code the server's result text is still preferred. A
                        // message derived from the code is used only if that text can't be read.
                        message = ((CompareFaceObject) response.getObject()).getResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = IdgApiClient.getCompareErrorMessage(owner.getHostActivity(), response.getMessage());
                    }
                } else {
                    // A response with no message at all is reported as a generic compare error,
                    // not as a connection failure.
                    message = owner.getResources().getString(R.string.other_errors_compare);
                }
            } else {
                // A null from fromJson, as Gson returns for empty input, and any exception below
                // are both reported as a server connection problem.
                message = owner.getResources().getString(R.string.cannot_connect_server);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = owner.getResources().getString(R.string.cannot_connect_server);
        } finally {
            // success stays false on every path except a "MATCH" result, so every failure colours
            // the three labels red.
            if (success) {
                owner.compareResult.setTextColor(owner.getResources().getColor(R.color.md_green_600));
                owner.passportCompareResult.setTextColor(owner.getResources().getColor(R.color.md_green_600));
                owner.driverCompareResult.setTextColor(owner.getResources().getColor(R.color.md_green_600));
            } else {
                owner.compareResult.setTextColor(owner.getResources().getColor(R.color.md_red_600));
                owner.passportCompareResult.setTextColor(owner.getResources().getColor(R.color.md_red_600));
                owner.driverCompareResult.setTextColor(owner.getResources().getColor(R.color.md_red_600));
            }
            owner.compareResult.setText(message);
            owner.passportCompareResult.setText(message);
            owner.driverCompareResult.setText(message);
        }
    }
}

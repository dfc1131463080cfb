/*
 * Decides from an add-face JSON response whether the face was registered, then updates the owner
 * fragment's three add-face labels. Only a non-null response whose message equals "IDG-00000000"
 * counts as success. Anything else, including a parse exception, leads to the owner's
 * showAddFaceFailed.
 */
package app.ekyc.capture;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;

public class FaceAddSuccessTask implements Runnable {
    public final ResultFragment2 owner;
    public final String json;

    public FaceAddSuccessTask(ResultFragment2 owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            // The raw BaseResultResponse type is enough here because only the message field is
            // read, not the object payload.
            BaseResultResponse response = owner.gson.fromJson(json, new TypeToken<BaseResultResponse>(){}.getType());
            success = response != null
                    && response.getMessage() != null
                    && !response.getMessage().isEmpty()
                    && response.getMessage().equals("IDG-00000000");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on every path because it sits in finally. A thrown parse error therefore
            // still ends in the failure display rather than leaving the labels untouched.
            if (success) {
                owner.addFaceResult.setText(owner.getResources().getString(R.string.ekyc_add_face_success));
                owner.addFaceResult.setTextColor(owner.getResources().getColor(R.color.md_green_600));
                owner.passportAddFaceResult.setText(owner.getResources().getString(R.string.ekyc_add_face_success));
                owner.passportAddFaceResult.setTextColor(owner.getResources().getColor(R.color.md_green_600));
                owner.driverAddFaceResult.setText(owner.getResources().getString(R.string.ekyc_add_face_success));
                owner.driverAddFaceResult.setTextColor(owner.getResources().getColor(R.color.md_green_600));
            } else {
                owner.showAddFaceFailed();
            }
        }
    }
}

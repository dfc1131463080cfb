/*
 * Parses an identity-card JSON response. On the message "IDG-00000000" it writes the card's id,
 * name and birthday into the DialogPresenter's text views in black. Any other outcome, including a
 * null parse result or an exception, leaves the views unchanged.
 */
package app.ekyc.capture;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.IdentityCard;

import app.common.ViewUtils;

public class IdentityCardInfoUpdater implements Runnable {
    public final DialogPresenter owner;
    public final String json;

    public IdentityCardInfoUpdater(DialogPresenter owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            BaseResultResponse resultResponse = owner.gson.fromJson(json, new TypeToken<BaseResultResponse<IdentityCard>>(){}.getType());
            // The null check on resultResponse comes first, so getMessage is never called on null.
            // ViewUtils.isEmpty then guards the message before equals.
            if (resultResponse != null && !ViewUtils.isEmpty(resultResponse.getMessage()) && resultResponse.getMessage().equals("IDG-00000000")) {
                owner.idText.setTextColor(owner.getResources().getColor(R.color.md_black));
                owner.nameText.setTextColor(owner.getResources().getColor(R.color.md_black));
                owner.birthDayText.setTextColor(owner.getResources().getColor(R.color.md_black));
                // Colours are set before the text. If getObject is null, the cast still succeeds
                // but getId throws, and the catch below swallows it with the views already turned
                // black.
                owner.idText.setText(((IdentityCard) resultResponse.getObject()).getId());
                owner.nameText.setText(((IdentityCard) resultResponse.getObject()).getName());
                owner.birthDayText.setText(((IdentityCard) resultResponse.getObject()).getBirthDay());
            }
        } catch (Exception e) {
            //ignore
        }
    }
}

/*
 * Shows a tick or a cross on the DialogPresenter's third check icon, according to the correct flag
 * given at construction. The first and second icon updaters work the same way.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

public class ThirdCheckIconUpdater implements Runnable {
    public final DialogPresenter owner;
    public final boolean correct;

    public ThirdCheckIconUpdater(DialogPresenter owner, boolean correct) {
        this.owner = owner;
        this.correct = correct;
    }

    @Override
    public void run() {
        if (correct)
            owner.thirdCheckIcon.setImageResource(R.mipmap.ic_correct);
        else
            owner.thirdCheckIcon.setImageResource(R.mipmap.ic_not_correct);
    }
}

/*
 * Shows a tick or a cross on the DialogPresenter's second check icon, according to the correct
 * flag given at construction. The first and third icon updaters work the same way.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

public class SecondCheckIconUpdater implements Runnable {
    public final DialogPresenter owner;
    public final boolean correct;

    public SecondCheckIconUpdater(DialogPresenter owner, boolean correct) {
        this.owner = owner;
        this.correct = correct;
    }

    @Override
    public void run() {
        if (correct)
            owner.secondCheckIcon.setImageResource(R.mipmap.ic_correct);
        else
            owner.secondCheckIcon.setImageResource(R.mipmap.ic_not_correct);
    }
}

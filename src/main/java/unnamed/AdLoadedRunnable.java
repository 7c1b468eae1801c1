/*
 * UI step after an ad or a task finished. Kind 8 shows the error that a task caught; kind 12 is the
 * output fragment's loaded interstitial.
 */
package unnamed;

import android.content.Context;



public final class AdLoadedRunnable implements Runnable {
    public final byte kind;
    public final Object owner;
    public final Object value;

    public AdLoadedRunnable(Object owner, Exception error, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = error;
    }

    public AdLoadedRunnable(byte kind, Object owner, Object ad, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = ad;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                AppUtils.showError((Context) owner, (Exception) value);
                break;
            case 12:
                ((PassportPhotoFragment) owner).updateAdButtons(true, false);
                break;
        }
    }
}

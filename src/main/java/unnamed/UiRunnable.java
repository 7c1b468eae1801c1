/*
 * UI steps of the output fragment: 1 writes the size labels, 2 closes the photo editor, 3 and 4
 * hide the ad area after an interstitial failed or closed.
 */
package unnamed;

public final class UiRunnable implements Runnable {
    public final PassportPhotoFragment fragment;
    public final byte kind;

    public UiRunnable(PassportPhotoFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) fragment.updateSizeLabels();
        else if (kind == 2) fragment.removePhotoEditor();
        else fragment.updateAdButtons(false, false);
    }
}

/*
 * Screens started from the output fragment: back from Settings (kind 1) the size labels follow the
 * unit, back from a purchase (kind 0) the ads follow the purchase state.
 */
package unnamed;

public final class LauncherResultCallback implements ResultCallback {
    public final PassportPhotoFragment fragment;
    public final byte kind;

    public LauncherResultCallback(PassportPhotoFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 1) fragment.updateSizeLabels();
        else fragment.updateAdButtons(false, !AppUtils.isAdFree());
    }
}

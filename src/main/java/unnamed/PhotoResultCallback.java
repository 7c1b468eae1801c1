/*
 * Holds the output fragment whose pending refresh MultiTaskRunnable 11 runs.
 */
package unnamed;

public final class PhotoResultCallback {
    public final PassportPhotoFragment fragment;

    public PhotoResultCallback(PassportPhotoFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * UI steps of the output fragment with a flag: kind 0 shows or hides the options, kind 1 closes the
 * fragment when its photo is reset, else writes the labels again.
 */
package unnamed;

import android.view.View;

public final class UiFlagRunnable implements Runnable {
    public final PassportPhotoFragment fragment;
    public final boolean flag;
    public final byte kind;

    public UiFlagRunnable(PassportPhotoFragment fragment, boolean flag, byte kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        if (kind == 0) {
            if (fragment.optionsLayout != null) fragment.optionsLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        } else if (flag) {
            fragment.getParentFragmentManager().popBackStack();
        } else {
            fragment.updateSizeLabels();
        }
    }
}

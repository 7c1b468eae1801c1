/*
 * Dialog choices: kind 0 confirms leaving the app from the main screen's back dialog.
 */
package unnamed;

import android.content.DialogInterface;

import de.seltelin.passportphoto.MainActivity;

public final class AspectRatioClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final byte kind;

    public AspectRatioClickListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            ((MainActivity) ((BackNavigationCallback) owner).target).finish();
        }
    }
}

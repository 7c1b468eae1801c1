/*
 * Settings switches: kind 0 the new photo picker, kind 1 the capture mode.
 */
package unnamed;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;

    public SwitchCheckListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppUtils.putBoolean(kind == 0 ? "Setting_NewPhotoPicker" : "CaptureMode", checked);
    }
}

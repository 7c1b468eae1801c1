/*
 * The settings' measuring unit: metric is stored as 0, imperial as 1.
 */
package unnamed;

import android.widget.RadioGroup;

import de.seltelin.passportphoto.R;
import de.seltelin.passportphoto.SettingsActivity;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public RadioCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than R.id.metric, including -1 when the group is cleared, stores 1
        // (imperial) under "MeasuringUnit" on every change.
        AppUtils.putInt(checkedId == R.id.metric ? 0 : 1, "MeasuringUnit");
    }
}

/*
 * The settings' privacy button: shows the consent form again, where the consent service offers it.
 */
package unnamed;

import com.google.android.ump.UserMessagingPlatform;

import de.seltelin.passportphoto.SettingsActivity;

public final class ConsentRunnable implements Runnable {
    public final SettingsActivity activity;

    public ConsentRunnable(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, error -> { });
    }
}

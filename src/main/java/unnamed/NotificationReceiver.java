/*
 * Receives the app's "VSNotificationCenter" broadcasts for the screen that registers it (kind 2
 * MainActivity, 4 the output fragment, 5 SettingsActivity); a changed purchase state updates that
 * screen's ads.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.SettingsActivity;

public final class NotificationReceiver extends BroadcastReceiver {
    /**
     * One of three owner types by kind: MainActivity, the output fragment or SettingsActivity; the
     * casts below throw if kind and owner don't match.
     */
    public final Object activity;
    public final byte kind;

    public NotificationReceiver(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            // Settings does not filter on the message here; the whole intent goes to
            // MultiTaskRunnable kind 14 through runOnUiThread.
            case 5:
                ((SettingsActivity) activity).runOnUiThread(new MultiTaskRunnable(intent, this, (byte) 14));
                break;
            case 2:
                // Only the message extra "VSCheckIapStateNotification" triggers an update; calling
                // equals on the constant keeps a missing extra (null) from throwing.
                if ("VSCheckIapStateNotification".equals(intent.getStringExtra("message"))) {
                    ((MainActivity) activity).updateAdVisibility();
                }
                break;
            case 4:
                // Same filter as kind 2, then refreshLayout(false), the call RefreshRunnable kind
                // 0 also makes.
                if ("VSCheckIapStateNotification".equals(intent.getStringExtra("message"))) {
                    ((PassportPhotoFragment) activity).refreshLayout(false);
                }
                break;
        }
    }
}

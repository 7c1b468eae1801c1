/*
 * Registers a broadcast receiver with the given flags (4 is Context.RECEIVER_NOT_EXPORTED).
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class Preconditions {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        context.registerReceiver(receiver, filter, permission, null, flags);
    }
}

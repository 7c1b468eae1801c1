/*
 * Holds a prepared Intent and launch options and starts an activity for a given Uri. Each launch
 * overwrites the data of the same Intent object.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class ActivityLauncher {
    public final Intent intent;
    public final Bundle options;

    public ActivityLauncher(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.options = bundle;
    }

    public final void launch(Context context, Uri uri) {
        Intent intent = this.intent;
        intent.setData(uri);
        context.startActivity(intent, this.options);
    }
}

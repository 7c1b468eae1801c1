/*
 * Result of an activity started for a result: its result code and the intent it returned.
 */
package unnamed;

import android.content.Intent;

public final class ActivityResult {
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent data, int resultCode) {
        this.data = data;
        this.resultCode = resultCode;
    }
}

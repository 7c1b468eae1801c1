/*
 * Activity result contract. Kind 0 picks an image from the gallery and gives its Uri, or null when
 * nothing was picked. Kind 2 starts the given intent and gives an ActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class LauncherContract extends ActivityResultContract<Object, Object> {
    public final byte kind;

    public LauncherContract(byte kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        if (kind == 0) {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (kind == 0) {
            return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        }
        return new ActivityResult(intent, resultCode);
    }
}

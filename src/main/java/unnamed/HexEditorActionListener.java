/*
 * "Done" on the colour dialog's hex field closes the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class HexEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard is closed through the field's own window token, whichever editor action
        // fires.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the action unconsumed, so the field's default handling still runs
        // after the keyboard is hidden.
        return false;
    }
}

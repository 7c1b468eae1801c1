/*
 * Keeps the colour dialog's hex field to at most six upper-case hex digits.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

public final class HexTextWatcher implements TextWatcher {
    public final EditText editText;
    public final byte kind;

    public HexTextWatcher(EditText editText, byte kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Strips every non-hex character and upper-cases with Locale.ROOT so the result is the
        // same in any device language: "#a1-b2c3d4" becomes "A1B2C3D4", then is cut to "A1B2C3".
        String clean = s.toString().replaceAll("[^0-9a-fA-F]", "").toUpperCase(Locale.ROOT);
        if (clean.length() > 6) clean = clean.substring(0, 6);
        // Replacing the text fires afterTextChanged again; on that pass the text is already clean,
        // so this equality check ends the cycle.
        if (!clean.equals(s.toString())) s.replace(0, s.length(), clean);
    }
}

/*
 * Background colour dialog: a swatch and a hex field (R.id.color_picker_hex); OK hands the colour to the
 * activity's ColorSelectionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import de.seltelin.passportphoto.R;

public final class ColorPickerDialog extends DialogFragment {
    public int color;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        View swatch = new View(requireContext());
        swatch.setBackgroundColor(color);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(48)));
        EditText hex = new EditText(requireContext());
        hex.setId(R.id.color_picker_hex);
        hex.setText(String.format("%06X", color & 0xFFFFFF));
        hex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    color = Color.parseColor("#" + s);
                    swatch.setBackgroundColor(color);
                }
            }
        });
        layout.addView(hex);
        return new AlertDialog.Builder(requireContext()).setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (getActivity() instanceof ColorSelectionListener) {
                        ((ColorSelectionListener) getActivity()).onColorSelected(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}

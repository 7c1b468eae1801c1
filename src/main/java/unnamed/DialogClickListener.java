/*
 * Buttons of dialogs: kind 0 saves the output fragment's sheet as a JPEG with its DPI in the
 * pictures folder, kind 1 deletes a saved sheet and closes, kind 2 only closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import de.seltelin.passportphoto.PassportHelper;
import de.seltelin.passportphoto.R;

import java.io.File;

public final class DialogClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final PassportPhotoFragment fragment;
    public final Dialog dialog;
    public final Bitmap sheet;
    public final String fileName;
    public final byte kind;

    public DialogClickListener(byte kind) {
        this(null, null, null, null, kind);
    }

    public DialogClickListener(PassportPhotoFragment fragment, Dialog dialog, Bitmap sheet, String fileName, byte kind) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.sheet = sheet;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
    }

    @Override
    public void onClick(View v) {
        File file = new File(PassportHelper.getPicturesDirectory(), fileName);
        try {
            if (kind == 0) {
                PassportHelper.saveBitmapWithDpi(sheet, file, sheet.getDensity());
                AppUtils.showMessage(fragment.requireContext(), fragment.getString(R.string.AppTitle), file.getAbsolutePath());
            } else if (file.exists()) {
                PassportHelper.deleteMediaEntry(fragment.requireContext().getContentResolver(), file);
                file.delete();
            }
        } catch (Exception e) {
            AppUtils.showError(fragment.requireContext(), e);
        }
        dialog.dismiss();
    }
}

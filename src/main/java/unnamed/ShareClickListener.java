/*
 * Share button of the output dialog: the sheet is written with its DPI to the share folder and
 * handed to an ACTION_SEND chooser through the app's FileProvider.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import de.seltelin.passportphoto.PassportHelper;

import java.io.File;

/**
 * Handles one share click for one rendered sheet; all its data is fixed in the constructor.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final PassportPhotoFragment fragment;
    public final Dialog dialog;
    public final Bitmap sheet;
    public final String fileName;
    public final String description;
    public final String displayName;

    public ShareClickListener(PassportPhotoFragment fragment, Dialog dialog, Bitmap sheet, String fileName, String description, String displayName) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.sheet = sheet;
        this.fileName = fileName;
        this.description = description;
        this.displayName = displayName;
    }

    @Override
    public void onClick(View v) {
        try {
            File file = new File(PassportHelper.getShareDirectory(), fileName);
            // The bitmap's density is written as the file's DPI, so the shared file keeps the
            // sheet's resolution.
            PassportHelper.saveBitmapWithDpi(sheet, file, sheet.getDensity());
            // FileProvider throws if the file lies outside its configured roots; that failure is
            // handled by the catch below.
            Uri uri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".provider", file);
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(Intent.EXTRA_SUBJECT, displayName)
                    .putExtra(Intent.EXTRA_TEXT, description)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(Intent.createChooser(send, displayName));
        } catch (Exception e) {
            AppUtils.showError(fragment.requireContext(), e);
        }
        // The dialog closes whether or not the share succeeded.
        dialog.dismiss();
    }
}

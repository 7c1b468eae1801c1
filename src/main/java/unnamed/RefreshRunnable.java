/*
 * Output fragment steps: 0 refreshes a recreated fragment, 1 shows the progress, 2 (on the
 * executor) draws the single photo and the five print sheets into the six thumbnails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import de.seltelin.passportphoto.PaperSize;

public final class RefreshRunnable implements Runnable {
    public final PassportPhotoFragment fragment;
    public final byte kind;

    public RefreshRunnable(PassportPhotoFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        PassportPhotoFragment f = fragment;
        // Kinds 0 and 1 are short UI steps; every other kind takes the final branch and draws the
        // sheets.
        if (kind == 0) {
            f.refreshLayout(false);
        } else if (kind == 1) {
            if (f.progressView != null) f.progressView.setVisibility(View.VISIBLE);
        } else {
            // The two arrays pair by index, paperSize1 with thumbnail1 and so on, so both must
            // keep six entries in the same order.
            PaperSize[] sizes = {f.paperSize1, f.paperSize2, f.paperSize3, f.paperSize4, f.paperSize5, f.paperSize6};
            ImageView[] views = {f.thumbnail1, f.thumbnail2, f.thumbnail3, f.thumbnail4, f.thumbnail5, f.thumbnail6};
            for (int i = 0; i < sizes.length; i++) {
                Bitmap photo = AppUtils.currentPhoto;
                // Checked on each pass because the photo, spec or activity can go away while
                // sheets are drawn; then the loop returns and the progress stays visible.
                if (photo == null || AppUtils.documentSpec == null || f.getActivity() == null) return;
                // Each sheet is reduced with scaleToMax to a limit of 400 for use as a thumbnail.
                Bitmap sheet = AppUtils.scaleToMax(f.createPassportSheet(photo, AppUtils.documentSpec, sizes[i]), 400, true);
                // Copied to a local because the lambda can't capture the changing index i; each
                // post gets its own view and sheet.
                ImageView view = views[i];
                f.getActivity().runOnUiThread(() -> view.setImageBitmap(sheet));
            }
            // Posted after the six thumbnail posts from the same thread, so on the UI thread it
            // runs after them, hiding the progress and showing the layout last.
            if (f.getActivity() != null) f.getActivity().runOnUiThread(() -> {
                if (f.progressView != null) f.progressView.setVisibility(View.GONE);
                f.updateLayoutVisibility(true);
            });
        }
    }
}

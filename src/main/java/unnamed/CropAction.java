/*
 * Runs one of four crop-screen actions on a CropView, chosen by the value byte. 0 re-applies the
 * saved aspect ratio, and 1 shows a dialog of aspect-ratio choices. 2 maps the on-screen crop
 * frame to bitmap pixels and crops on a background thread. Any other value cancels. Every cancel
 * path notifies the listener, if one is set, before calling finish().
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.codenia.photoeditor.api.AspectRatioOption;

import de.seltelin.passportphoto.R;

public final class CropAction implements Runnable {
    public final CropView cropView;
    public final byte value;

    public CropAction(CropView cropView, byte b) {
        this.value = b;
        this.cropView = cropView;
    }

    @Override
    public final void run() {
        byte b = this.value;
        if (b == 0) {
            // Reads the saved index from "PhotoEditorPreferences" under "cropSelectedAspectRatio",
            // defaulting to 0 when nothing was stored.
            this.cropView.applyAspectRatio(BundleUtil.context.getSharedPreferences("PhotoEditorPreferences", 0).getInt("cropSelectedAspectRatio", 0));
        } else if (b == 1) {
            // Without an overlay no dialog is shown.
            if (this.cropView.cropOverlay != null) {
                this.cropView.loadAspectRatioOptions();
                // Options are reloaded first and their labels copied in list order, so a dialog
                // row's position equals its option's position.
                CharSequence[] charSequenceArr = new CharSequence[this.cropView.aspectRatioOptions.size()];
                for (int i = 0; i < this.cropView.aspectRatioOptions.size(); i++) {
                    charSequenceArr[i] = ((AspectRatioOption) this.cropView.aspectRatioOptions.get(i)).label;
                }
                Context context = this.cropView.getContext();
                if (context != null) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.photoeditor_simple_list_item, charSequenceArr);
                    View inflate = LayoutInflater.from(context).inflate(R.layout.photoeditor_list_item_header, null);
                    TextView textView = inflate.findViewById(R.id.textTitle);
                    textView.setText(context.getString(R.string.crop_set_aspect_ratio));
                    AlertDialog create = new AlertDialog.Builder(context, R.style.AlertDialogCustom).setCustomTitle(inflate).setAdapter(arrayAdapter, new AspectRatioClickListener(this.cropView, (byte) 1)).create();
                    create.show();
                    if (create.getWindow() != null) {
                        create.getWindow().setBackgroundDrawableResource(2131034249);
                    }
                }
            }
        } else if (b != 2) {
            CropListener listener = this.cropView.listener;
            if (listener != null) {
                listener.onCancel();
            }
            this.cropView.finish();
        } else {
            CropView cropView = this.cropView;
            boolean z = false;
            if (cropView.bitmap != null) {
                Bitmap bitmap2 = cropView.bitmap;
                // Either side above 2500 px turns large-image mode on: 3000x2000 does, 2500x2500
                // does not.
                if (bitmap2.getWidth() > 2500 || cropView.bitmap.getHeight() > 2500) {
                    z = true;
                }
            }
            cropView.setLargeImageMode(z);
            Bitmap bitmap = this.cropView.bitmap;
            CropRect cropRect = null;
            if (!(bitmap == null || bitmap.isRecycled() || this.cropView.cropOverlay == null)) {
                // The overlay rectangle is in view coordinates and is clipped to where the image
                // is drawn. A frame lying fully outside leaves cropRect null.
                RectF rectF = CropView.displayedImageRect(this.cropView.imageView);
                if (rectF != null) {
                    RectF rectF2 = new RectF(this.cropView.cropOverlay.getCropRect());
                    if (rectF2.intersect(rectF)) {
                        // Scale factors convert view pixels to bitmap pixels. A 4000x3000 bitmap
                        // drawn in a 1000x750 rect at (0,100) gives a factor of 4 both ways. A
                        // frame at (100,200) sized 500x250 then maps to x 400, y 400, width 2000,
                        // height 1000.
                        float width = ((float) this.cropView.bitmap.getWidth()) / rectF.width();
                        float height = ((float) this.cropView.bitmap.getHeight()) / rectF.height();
                        int round = Math.round((rectF2.left - rectF.left) * width);
                        int round2 = Math.round((rectF2.top - rectF.top) * height);
                        int round3 = Math.round(rectF2.width() * width);
                        int round4 = Math.round(rectF2.height() * height);
                        // A negative origin is clamped to 0, and width or height is shrunk to stay
                        // inside the bitmap. For example, x 3900 with width 200 on a 4000-wide
                        // bitmap becomes width 100.
                        int i2 = round < 0 ? 0 : round;
                        int i3 = round2 < 0 ? 0 : round2;
                        if (i2 + round3 > this.cropView.bitmap.getWidth()) {
                            round3 = this.cropView.bitmap.getWidth() - i2;
                        }
                        if (i3 + round4 > this.cropView.bitmap.getHeight()) {
                            round4 = this.cropView.bitmap.getHeight() - i3;
                        }
                        // A result of one pixel or less in either direction is rejected, which
                        // sends the action down the cancel path.
                        if (round3 > 1 && round4 > 1) {
                            cropRect = new CropRect(i2, i3, round3, round4);
                        }
                    }
                }
            }
            if (bitmap == null || cropRect == null) {
                CropListener listener2 = this.cropView.listener;
                if (listener2 != null) {
                    listener2.onCancel();
                }
                this.cropView.finish();
                return;
            }
            // Cropping runs through BitmapCropper tagged 13 on a newly started thread, not on the
            // thread calling run.
            new Thread(new BitmapCropper(this.cropView, bitmap, cropRect, (byte) 13)).start();
        }
    }
}

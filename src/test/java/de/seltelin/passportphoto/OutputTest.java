/*
 * Robolectric tests of the output screen. Each test picks a photo, opens PassportPhotoFragment,
 * and may click a card to get its preview dialog. The tests then check the previews and labels,
 * the saved JPEG's size and DPI, the count of photos per sheet, the shared content URI, and the
 * print adapter reached by picking a saved file again. A shadow PrintManager records the adapter
 * instead of printing, so the tests can call its layout and write steps directly.
 */
package de.seltelin.passportphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.PassportPhotoFragment;

/**
 * Installs the recording print shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OutputTest.RecordingPrintManager.class)
public class OutputTest {
    /** The device's print service: keeps the job handed to it. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * The adapter from the latest print call; a test clears it before waiting for a new one.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }
    }

    static PassportPhotoFragment openOutput(MainActivity activity) throws InterruptedException {
        activity.onClickOutput(null);
        // Waits for the fragment in the container, then for thumbnail6 to hold a bitmap as a sign
        // that the previews are drawn.
        LoadedPhoto.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PassportPhotoFragment);
        PassportPhotoFragment fragment = (PassportPhotoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        LoadedPhoto.await(() -> fragment.thumbnail6 != null && ((android.graphics.drawable.BitmapDrawable) fragment.thumbnail6.getDrawable()).getBitmap() != null);
        return fragment;
    }

    /** Clicks a card and waits for its preview dialog. */
    static Dialog make(PassportPhotoFragment fragment, int card) throws InterruptedException {
        // The previous dialog is kept so the wait recognises a new one; title_overlay marks it as
        // the preview dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        fragment.requireView().findViewById(card).performClick();
        LoadedPhoto.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.title_overlay) != null);
        return ShadowDialog.getLatestDialog();
    }

    static File saved() {
        // Exactly one file is expected in the pictures folder; a missing folder makes listFiles
        // return null and the test fail.
        File[] files = de.seltelin.passportphoto.PassportHelper.getPicturesDirectory().listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void theOutputShowsThePhotoAndFiveSheets() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        PassportPhotoFragment fragment = openOutput(activity);
        android.widget.ImageView[] previews = {fragment.thumbnail1, fragment.thumbnail2, fragment.thumbnail3, fragment.thumbnail4, fragment.thumbnail5};
        for (android.widget.ImageView preview : previews) {
            assertNotNull(((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap());
        }
        // The fourth card is labelled for 10 x 15 paper, and its paper spec has the same name.
        assertEquals("10 x 15", fragment.sizeLabel4.getText().toString());
        assertEquals("10 x 15", fragment.paperSize4.name);
        // Back returns to the main screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The back-stack pop is queued, so it is carried out before the container is checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void savingWritesAJpegAtTheTemplatesDpi() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        PassportPhotoFragment fragment = openOutput(activity);
        make(fragment, R.id.select_layout).findViewById(R.id.action_save_image).performClick();
        File file = saved();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the JPEG's size, not its pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // The fallback of -1 makes an unreadable DPI fail the file-name check.
        int dpi = PassportHelper.readDpi(file, -1);
        assertTrue(file.getName().endsWith("_DPI_" + dpi + ".jpg") || file.getName().contains("_DPI_" + dpi));
        // The photo's width at that dpi, plus the 2 px border on each side.
        assertEquals(Math.round(dpi * (AppUtils.documentSpec.widthMm + 0.3) / 25.4) + 4, bounds.outWidth, 1);
        // For a 35×45 mm spec at 300 dpi, this gives 417 + 4 = 421 px wide and 535 + 4 = 539 px
        // high, with 1 px and 3 px of tolerance.
        assertEquals(Math.round(dpi * (AppUtils.documentSpec.heightMm + 0.3) / 25.4) + 4, bounds.outHeight, 3);
    }

    @Test
    public void withoutExifTheDpiComesFromTheFileNameElseTheDefault() throws Exception {
        // The files live in a fresh temporary folder, apart from the app's own folders.
        File dir = java.nio.file.Files.createTempDirectory("dpi").toFile();
        File named = new File(dir, "Photo_DPI_600.jpg"), plain = new File(dir, "Photo.jpg");
        // These JPEGs carry no DPI of their own, so readDpi falls back on the _DPI_600 in the name
        // and otherwise on the default of 72.
        java.nio.file.Files.write(named.toPath(), LoadedPhoto.photo(android.graphics.Bitmap.CompressFormat.JPEG));
        java.nio.file.Files.write(plain.toPath(), LoadedPhoto.photo(android.graphics.Bitmap.CompressFormat.JPEG));
        assertEquals(600, PassportHelper.readDpi(named, 72));
        assertEquals(72, PassportHelper.readDpi(plain, 72));
    }

    @Test
    public void aSheetHoldsAsManyPhotosAsFitThePaper() throws InterruptedException {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        PassportPhotoFragment fragment = openOutput(activity);
        make(fragment, R.id.info_layout);
        PhotoTemplate spec = AppUtils.documentSpec;
        float gap = spec.centerWidth;
        // 101.6×152.4 mm is the 4×6 inch sheet; for 35×45 mm with a gap of 2, upright gives 2×3 =
        // 6 and turned gives 2×4 = 8, so 8 are expected.
        int upright = (int) (101.6f / (spec.widthMm + 0.3f + gap)) * (int) (152.4f / (spec.heightMm + 0.3f + gap));
        int turned = (int) (101.6f / (spec.heightMm + 0.3f + gap)) * (int) (152.4f / (spec.widthMm + 0.3f + gap));
        assertEquals(Math.max(upright, turned), fragment.totalCount);
        // The count must fill a complete grid of columns by rows.
        assertEquals(fragment.columns * fragment.rows, fragment.totalCount);
    }

    @Test
    public void shareSendsTheFilesUri() throws Exception {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        PassportPhotoFragment fragment = openOutput(activity);
        make(fragment, R.id.email_layout).findViewById(R.id.action_share_image).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's own FileProvider authority, package name plus
        // .provider.
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        // Opening the URI shows that the provider resolves it to the written file.
        assertNotNull(activity.getContentResolver().openFileDescriptor(uri, "r"));
    }

    @Test
    public void aSavedPhotoPickedAgainIsPrintedAsAPdf() throws Exception {
        MainActivity activity = LoadedPhoto.pickFromGallery();
        PassportPhotoFragment fragment = openOutput(activity);
        make(fragment, R.id.select_layout).findViewById(R.id.action_save_image).performClick();
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved().toPath());
        // Goes back to the main screen before the saved file is picked again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Cleared so that the wait below sees only the print job from the new pick.
        RecordingPrintManager.adapter = null;
        // The older pick intent, as the Settings switch chooses it, reads the saved size back.
        AppUtils.putBoolean("Setting_NewPhotoPicker", false);
        activity.onClickOpenImage(null);
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/picked/2");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(jpeg));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Picking the saved JPEG should end in a print call, which the shadow records.
        LoadedPhoto.await(() -> RecordingPrintManager.adapter != null);

        assertTrue(RecordingPrintManager.adapter instanceof PhotoPrintAdapter);
        boolean[] laidOut = {false};
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // With null old attributes, the layout counts as new; the callback must run before
        // onLayout returns, since laidOut is checked right after it.
        RecordingPrintManager.adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // The PDF itself needs the device's native PDF writer, which Robolectric lacks.
                assertEquals(1, info.getPageCount());
                assertEquals(PrintDocumentInfo.CONTENT_TYPE_PHOTO, info.getContentType());
                assertTrue(info.getName().endsWith(".pdf"));
                laidOut[0] = true;
            }
        }, null);
        assertTrue(laidOut[0]);
        // Every write answers the print service; one after the first write closed the document fails.
        String[] failed = {null};
        // A real file in the cache folder serves as the print output.
        android.os.ParcelFileDescriptor out = android.os.ParcelFileDescriptor.open(new File(activity.getCacheDir(), "print.pdf"),
                android.os.ParcelFileDescriptor.MODE_CREATE | android.os.ParcelFileDescriptor.MODE_READ_WRITE);
        PrintDocumentAdapter.WriteResultCallback callback = new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFailed(CharSequence error) {
                failed[0] = String.valueOf(error);
            }
        };
        android.print.PageRange[] all = {android.print.PageRange.ALL_PAGES};
        RecordingPrintManager.adapter.onWrite(all, out, new CancellationSignal(), callback);
        // Only the second write's outcome is checked.
        failed[0] = null;
        RecordingPrintManager.adapter.onWrite(all, out, new CancellationSignal(), callback);
        assertNotNull(failed[0]);
    }
}

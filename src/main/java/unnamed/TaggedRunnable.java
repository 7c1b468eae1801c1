/*
 * Packs a receiver, a payload and a one-byte tag into one Runnable, so several deferred actions of
 * the background eraser and picker share a single class. run() switches on the tag and casts
 * receiver and payload to the types that case expects. The pair a creator passes must match the
 * casts for its tag, or run() throws ClassCastException. Some cases queue more work: tag 22 posts
 * a new instance with tag 21, and tag 6 posts an EraserViewTask. Any throwable that escapes a case
 * is rethrown unchanged, whether checked or not.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.R;

import java.util.concurrent.Executors;

public final class TaggedRunnable implements Runnable {
    /**
     * Selects the branch in run(); a tag without a case does nothing.
     */
    public final byte type;
    /**
     * Cast per case to the object the action works on, for example BackgroundEraserView for tag 6
     * or MainActivity for tag 21; it is final, so a task keeps its target for its whole life.
     */
    public final Object receiver;
    /**
     * Cast per case to the action's argument; tag 22 accepts a null or recycled Bitmap and simply
     * returns.
     */
    public final Object payload;

    /**
     * The tag comes last; the three values are only stored, so nothing is checked until run()
     * casts them.
     */
    public TaggedRunnable(Object receiver, Object payload, byte type) {
        this.type = type;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            // Every case ends in return, so no case falls through into the next one.
            switch (this.type) {
                case 6: {
                    BackgroundEraserView eraserView = (BackgroundEraserView) this.receiver;
                    Context context = (Context) this.payload;
                    // Checked before any work; the same test repeats before and after removal,
                    // where a failure marks the result stale instead of returning at once.
                    if (eraserView.released || eraserView.workingBitmap == null || eraserView.workingBitmap.isRecycled()) {
                        return;
                    }
                    // Removal runs only while initialBitmap is unset; a later run with it already
                    // set skips straight to posting EraserViewTask.
                    if (eraserView.initialBitmap == null) {
                        BackgroundRemover backgroundRemover = null;
                        Throwable failure = null;
                        // set when the view was released or its bitmaps recycled while the removal ran
                        boolean stale = false;
                        try {
                            if (eraserView.released || eraserView.workingBitmap == null || eraserView.workingBitmap.isRecycled()) {
                                return;
                            }
                            backgroundRemover = new BackgroundRemover(context);
                            Bitmap bitmapRemoveBackground = backgroundRemover.removeBackground(eraserView.workingBitmap);
                            if (eraserView.released || eraserView.workingBitmap == null || eraserView.workingBitmap.isRecycled()) {
                                stale = true;
                            } else if (bitmapRemoveBackground != null) {
                                // The result is scaled to the mask's size, so a 1200x1600 result
                                // with a 600x800 mask gives a 600x800 initialBitmap; a null result
                                // leaves initialBitmap null for the fallback below.
                                eraserView.initialBitmap = AppUtils.scaleBitmap(bitmapRemoveBackground, eraserView.workingBitmap.getWidth(), eraserView.workingBitmap.getHeight());
                            }
                        } catch (Throwable th) {
                            // Any throwable, including one from the BackgroundRemover constructor,
                            // is kept rather than thrown, so a failed removal still reaches the
                            // fallback and the post below.
                            failure = th;
                        }
                        if (failure != null) {
                            try {
                                Log.e("BackgroundEraserView", "Background removal failed", failure);
                            } finally {
                                // backgroundRemover stays null when its constructor threw, hence
                                // the check before close().
                                if (backgroundRemover != null) {
                                    backgroundRemover.close();
                                }
                            }
                        } else {
                            // On this path the remover was constructed, so it is closed without a
                            // null check; a stale result then returns without posting anything and
                            // without touching initialBitmap.
                            backgroundRemover.close();
                            if (stale) {
                                return;
                            }
                        }
                    }
                    // falls back to a plain white bitmap when removal produced nothing
                    if (eraserView.initialBitmap == null) {
                        eraserView.initialBitmap = Bitmap.createBitmap(eraserView.workingBitmap.getWidth(), eraserView.workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        new Canvas(eraserView.initialBitmap).drawColor(Color.WHITE);
                    }
                    // View.post queues the EraserViewTask with tag 0 on the UI thread, so it runs
                    // after this method returns.
                    eraserView.post(new EraserViewTask(eraserView, (byte) 0));
                    return;
                }
                case 21: {
                    MainActivity mainActivity = (MainActivity) this.receiver;
                    Bitmap bitmap = (Bitmap) this.payload;
                    BackgroundPickerView backgroundPickerView = mainActivity.backgroundPicker;
                    // Runs on the animation frame after tag 22 attaches the overlay; if
                    // backgroundPicker is null by then, the bitmap is dropped.
                    if (backgroundPickerView != null) {
                        backgroundPickerView.setImageBitmap(bitmap);
                        return;
                    }
                    return;
                }
                case 22: {
                    MainActivity mainActivity = ((EraserActionCallback) this.receiver).activity;
                    Bitmap bitmap = (Bitmap) this.payload;
                    // A missing or recycled bitmap ends the task before any view is built.
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    BackgroundPickerView backgroundPickerView = new BackgroundPickerView(mainActivity);
                    backgroundPickerView.thumbnailSize = AppUtils.dpToPx(84);
                    backgroundPickerView.selectedIndex = 0;
                    backgroundPickerView.backgroundViews = new SparseArray<>();
                    backgroundPickerView.thumbnailViews = new SparseArray<>();
                    // The thumbnail pool has at most four threads and never more than the
                    // processor count: 8 cores give 4 threads, 2 cores give 2.
                    backgroundPickerView.executor = Executors.newFixedThreadPool(Math.min(4, Runtime.getRuntime().availableProcessors()));
                    backgroundPickerView.loading = false;
                    backgroundPickerView.released = false;
                    backgroundPickerView.purchaseInProgress = false;
                    View.inflate(mainActivity, R.layout.background_picker_view, backgroundPickerView);
                    backgroundPickerView.contentLayout = backgroundPickerView.findViewById(R.id.picker_content_layout);
                    backgroundPickerView.previewView = new CropImageView(mainActivity);
                    RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    backgroundPickerView.contentLayout.addView(backgroundPickerView.previewView, previewParams);
                    backgroundPickerView.setBackgroundColor(mainActivity.getColor(R.color.backgroundPicker));
                    backgroundPickerView.loadingLayout = backgroundPickerView.findViewById(R.id.picker_loading_layout);
                    backgroundPickerView.lockedOverlay = backgroundPickerView.findViewById(R.id.picker_locked_overlay);
                    backgroundPickerView.progressBar = backgroundPickerView.findViewById(R.id.picker_progress_bar);
                    backgroundPickerView.thumbnailScroll = backgroundPickerView.findViewById(R.id.picker_thumbnail_scroll);
                    backgroundPickerView.thumbnailStrip = backgroundPickerView.findViewById(R.id.picker_thumbnail_strip);
                    backgroundPickerView.actionButton = backgroundPickerView.findViewById(R.id.picker_action_button);
                    backgroundPickerView.closeButton = backgroundPickerView.findViewById(R.id.picker_close_button);
                    // Both buttons start disabled, and this task never enables them.
                    backgroundPickerView.closeButton.setEnabled(false);
                    backgroundPickerView.actionButton.setEnabled(false);
                    backgroundPickerView.actionButton.setOnClickListener(new PickerClickListener(backgroundPickerView, (byte) 0));
                    backgroundPickerView.closeButton.setOnClickListener(new PickerClickListener(backgroundPickerView, (byte) 1));
                    // The 84 dp item height is applied to the toolbar, the thumbnail strip and the
                    // scroll view, so the three rows share one height.
                    int itemHeight = AppUtils.dpToPx(84);
                    backgroundPickerView.thumbnailSize = itemHeight;
                    ViewGroup.LayoutParams toolbarParams = backgroundPickerView.lockedOverlay.getLayoutParams();
                    toolbarParams.height = itemHeight;
                    backgroundPickerView.lockedOverlay.setLayoutParams(toolbarParams);
                    ViewGroup.LayoutParams stripParams = backgroundPickerView.thumbnailStrip.getLayoutParams();
                    stripParams.height = itemHeight;
                    backgroundPickerView.thumbnailStrip.setLayoutParams(stripParams);
                    ViewGroup.LayoutParams scrollParams = backgroundPickerView.thumbnailScroll.getLayoutParams();
                    scrollParams.height = itemHeight;
                    backgroundPickerView.thumbnailScroll.setLayoutParams(scrollParams);
                    // Only one overlay is attached: if backgroundPicker is already set, or the bitmap
                    // was recycled meanwhile, the new picker is not attached and only the layout
                    // is refreshed.
                    if (mainActivity.backgroundPicker == null && !bitmap.isRecycled()) {
                        mainActivity.backgroundPicker = backgroundPickerView;
                        backgroundPickerView.setActivity(mainActivity);
                        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        overlayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        mainActivity.backgroundPicker.setLayoutParams(overlayParams);
                        mainActivity.backgroundPicker.setBackgroundColor(AppUtils.appContext.getColor(R.color.backgroundPicker));
                        mainActivity.overlayContainer.addView(mainActivity.backgroundPicker);
                        // The bitmap is set by a tag-21 task on the next animation frame, after
                        // the overlay has been added to rootLayout, not directly here.
                        mainActivity.backgroundPicker.postOnAnimation(new TaggedRunnable(mainActivity, bitmap, (byte) 21));
                        mainActivity.backgroundPicker.setOnEditorActionListener(new EditorActionHandler(mainActivity));
                    }
                    // Runs whether or not the overlay was attached.
                    mainActivity.overlayContainer.requestLayout();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies Java's flow analysis,
            // and the original throwable propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

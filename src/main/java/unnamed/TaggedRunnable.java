/*
 * Packs a receiver, a payload and a one-byte tag into one Runnable, so many unrelated deferred
 * actions share a single class. run() switches on the tag and casts receiver and payload to the
 * types that case expects. It then acts, sometimes through a static helper and sometimes with
 * inline logic. The pair a creator passes must match the casts for its tag, or run() throws
 * ClassCastException. Some cases queue more work: tag 22 posts a new instance with tag 21, and tag
 * 6 posts an EraserViewTask. Any throwable that escapes a case is rethrown unchanged, whether
 * checked or not.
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.R;

import java.util.concurrent.Executors;






public final class TaggedRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and every other value,
     * negative ones included, falls into the default time-source branch.
     */
    public final byte type;
    /**
     * Cast per case to the object the action works on, for example SequentialExecutor for tag 0 or
     * PlayerImpl for tag 14; it is final, so a task keeps its target for its whole life.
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
                    BackgroundEraserView thisObj = (BackgroundEraserView) this.receiver;
                    Context context = (Context) this.payload;
                    // Checked before any work; the same test repeats before and after removal,
                    // where a failure marks the result stale instead of returning at once.
                    if (thisObj.released || thisObj.workingBitmap == null || thisObj.workingBitmap.isRecycled() || thisObj.workingBitmap == null || thisObj.workingBitmap.isRecycled()) {
                        return;
                    }
                    // Removal runs only while initialBitmap is unset; a later run with it already
                    // set skips straight to posting EraserViewTask.
                    if (thisObj.initialBitmap == null) {
                        BackgroundRemover backgroundRemover = null;
                        Throwable failure = null;
                        // set when the view was released or its bitmaps recycled while the removal ran
                        boolean stale = false;
                        try {
                            if (thisObj.released || thisObj.workingBitmap == null || thisObj.workingBitmap.isRecycled() || thisObj.workingBitmap == null || thisObj.workingBitmap.isRecycled()) {
                                return;
                            }
                            backgroundRemover = new BackgroundRemover(context);
                            Bitmap bitmapRemoveBackground = backgroundRemover.removeBackground(thisObj.workingBitmap);
                            if (thisObj.released || thisObj.workingBitmap == null || thisObj.workingBitmap.isRecycled() || thisObj.workingBitmap == null || thisObj.workingBitmap.isRecycled()) {
                                stale = true;
                            } else if (bitmapRemoveBackground != null) {
                                // The result is scaled to the mask's size, so a 1200x1600 result
                                // with a 600x800 mask gives a 600x800 initialBitmap; a null result
                                // leaves initialBitmap null for the fallback below.
                                thisObj.initialBitmap = AppUtils.scaleBitmap(bitmapRemoveBackground, thisObj.workingBitmap.getWidth(), thisObj.workingBitmap.getHeight());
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
                    if (thisObj.initialBitmap == null) {
                        thisObj.initialBitmap = Bitmap.createBitmap(thisObj.workingBitmap.getWidth(), thisObj.workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        new Canvas(thisObj.initialBitmap).drawColor(Color.WHITE);
                    }
                    // View.post queues the EraserViewTask with tag 0 on the UI thread, so it runs
                    // after this method returns.
                    thisObj.post(new EraserViewTask(thisObj, (byte) 0));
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
                    ImageHolder imageHolder = (ImageHolder) this.receiver;
                    Bitmap bitmap2 = (Bitmap) this.payload;
                    MainActivity mainActivity2 = (MainActivity) imageHolder.activity;
                    // A missing or recycled bitmap ends the task before any view is built.
                    if (bitmap2 == null || bitmap2.isRecycled()) {
                        return;
                    }
                    BackgroundPickerView backgroundPickerView2 = new BackgroundPickerView(mainActivity2);
                    backgroundPickerView2.thumbnailSize = AppUtils.dpToPx(84);
                    backgroundPickerView2.selectedIndex = 0;
                    backgroundPickerView2.backgroundViews = new SparseArray<>();
                    backgroundPickerView2.thumbnailViews = new SparseArray<>();
                    // The thumbnail pool has at most four threads and never more than the
                    // processor count: 8 cores give 4 threads, 2 cores give 2.
                    backgroundPickerView2.executor = Executors.newFixedThreadPool(Math.min(4, Runtime.getRuntime().availableProcessors()));
                    backgroundPickerView2.loading = false;
                    backgroundPickerView2.released = false;
                    backgroundPickerView2.purchaseInProgress = false;
                    View.inflate(mainActivity2, R.layout.background_picker_view, backgroundPickerView2);
                    backgroundPickerView2.contentLayout = (RelativeLayout) backgroundPickerView2.findViewById(R.id.picker_content_layout);
                    backgroundPickerView2.previewView = new CropImageView(mainActivity2);
                    RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(-1, -1);
                    backgroundPickerView2.contentLayout.addView(backgroundPickerView2.previewView, previewParams);
                    backgroundPickerView2.setBackgroundColor(mainActivity2.getColor(R.color.backgroundPicker));
                    backgroundPickerView2.loadingLayout = (RelativeLayout) backgroundPickerView2.findViewById(R.id.picker_loading_layout);
                    backgroundPickerView2.lockedOverlay = (RelativeLayout) backgroundPickerView2.findViewById(R.id.picker_locked_overlay);
                    backgroundPickerView2.progressBar = (ProgressBar) backgroundPickerView2.findViewById(R.id.picker_progress_bar);
                    backgroundPickerView2.thumbnailScroll = (HorizontalScrollView) backgroundPickerView2.findViewById(R.id.picker_thumbnail_scroll);
                    backgroundPickerView2.thumbnailStrip = (LinearLayout) backgroundPickerView2.findViewById(R.id.picker_thumbnail_strip);
                    backgroundPickerView2.actionButton = (Button) backgroundPickerView2.findViewById(R.id.picker_action_button);
                    backgroundPickerView2.closeButton = (ImageButton) backgroundPickerView2.findViewById(R.id.picker_close_button);
                    // Both buttons start disabled, and this task never enables them.
                    backgroundPickerView2.closeButton.setEnabled(false);
                    backgroundPickerView2.actionButton.setEnabled(false);
                    backgroundPickerView2.actionButton.setOnClickListener(new PickerClickListener(backgroundPickerView2, (byte) 0));
                    backgroundPickerView2.closeButton.setOnClickListener(new PickerClickListener(backgroundPickerView2, (byte) 1));
                    // The 84 dp item height is applied to the toolbar, the thumbnail strip and the
                    // scroll view, so the three rows share one height.
                    int itemHeight = AppUtils.dpToPx(84);
                    backgroundPickerView2.thumbnailSize = itemHeight;
                    ViewGroup.LayoutParams toolbarParams = backgroundPickerView2.lockedOverlay.getLayoutParams();
                    toolbarParams.height = itemHeight;
                    backgroundPickerView2.lockedOverlay.setLayoutParams(toolbarParams);
                    ViewGroup.LayoutParams stripParams = backgroundPickerView2.thumbnailStrip.getLayoutParams();
                    stripParams.height = itemHeight;
                    backgroundPickerView2.thumbnailStrip.setLayoutParams(stripParams);
                    ViewGroup.LayoutParams scrollParams = backgroundPickerView2.thumbnailScroll.getLayoutParams();
                    scrollParams.height = itemHeight;
                    backgroundPickerView2.thumbnailScroll.setLayoutParams(scrollParams);
                    // Only one overlay is attached: if backgroundPicker is already set, or the bitmap
                    // was recycled meanwhile, the new picker is not attached and only the layout
                    // is refreshed.
                    if (mainActivity2.backgroundPicker == null && !bitmap2.isRecycled()) {
                        mainActivity2.backgroundPicker = backgroundPickerView2;
                        backgroundPickerView2.setActivity(mainActivity2);
                        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
                        overlayParams.addRule(10);
                        mainActivity2.backgroundPicker.setLayoutParams(overlayParams);
                        mainActivity2.backgroundPicker.setBackgroundColor(AppUtils.appContext.getColor(R.color.backgroundPicker));
                        mainActivity2.overlayContainer.addView(mainActivity2.backgroundPicker);
                        // The bitmap is set by a tag-21 task on the next animation frame, after
                        // the overlay has been added to rootLayout, not directly here.
                        mainActivity2.backgroundPicker.postOnAnimation(new TaggedRunnable(mainActivity2, bitmap2, (byte) 21));
                        mainActivity2.backgroundPicker.setOnEditorActionListener(new EditorActionHandler(mainActivity2));
                    }
                    // Runs whether or not the overlay was attached.
                    mainActivity2.overlayContainer.requestLayout();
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

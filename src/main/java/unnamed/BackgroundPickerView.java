/*
 * Shows a horizontal strip of background thumbnails for a photo, stores the chosen index and
 * decides whether applying a choice first needs a product query. setImageBitmap stores the source
 * and starts DeferredAction 0 on a new thread, and onAttachedToWindow posts DeferredAction 1 when
 * the strip is empty. buildThumbnails lays out one frame per resource id plus one last frame and
 * gives each frame a ThumbnailLoadTask on the executor. onThumbnailLoaded fills one frame; the
 * call that brings the shared counter up to total restores the saved index through
 * selectBackground and shows the strip. release runs on detach and sets released, which makes
 * later callbacks return without touching the views.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundPickerView extends BaseEditorView {

    public Bitmap sourceBitmap;
    /**
     * These point at the last frame's views, so onThumbnailLoaded can change the image of
     * lastThumbnail and release can clear all three drawables.
     */
    public RoundedImageView lastThumbnail, lastBackground, lastBackgroundView;
    public RelativeLayout lockedOverlay;
    /**
     * This is the host for window flags, billing, the color picker and dialog fragments. It is set
     * only through setActivity and set to null by release.
     */
    public MainActivity activity;
    public HorizontalScrollView thumbnailScroll;
    public ProgressBar progressBar;
    public CropImageView previewView;
    public LinearLayout thumbnailStrip;
    public boolean loading;
    /**
     * Outer frame size in pixels. buildThumbnails takes 10dp off each side to get the size of the
     * circle views.
     */
    public int thumbnailSize;
    public ImageButton closeButton;
    public Button actionButton;
    public RelativeLayout contentLayout;
    public RelativeLayout loadingLayout;
    /**
     * Maps frame index to that frame's background circle view, with keys 0 to total-1.
     * buildThumbnails fills it only if it was already assigned, because this class never creates
     * it.
     */
    public SparseArray backgroundViews;
    /**
     * Maps frame index to the small corner overlay of the same frame. It is filled the same way as
     * backgroundViews.
     */
    public SparseArray thumbnailViews;
    public int scrollPadding;
    public ExecutorService executor;
    /**
     * Set once by release. buildThumbnails, showLoading and onThumbnailLoaded check it, so work
     * that was queued before teardown does nothing afterwards.
     */
    public boolean released;
    public int[] thumbnailResIds;
    /**
     * Index of the chosen frame. Index 0 can be applied without the unlock preference; higher
     * indices can't.
     */
    public int selectedIndex;
    public EditorActionCallback editorActionListener;
    /**
     * Set before the product query in applyOrPurchase, so a second call while it is true neither
     * queries nor applies.
     */
    public boolean purchaseInProgress;
    /**
     * Density the last accepted bitmap had before setImageBitmap switched it to DENSITY_NONE.
     */
    public int originalDensity;

    public BackgroundPickerView(Context context) {
        super(context);
    }

    /**
     * Each call starts a new thread running a BlurTask for the current selectedIndex and the
     * source size; threads started earlier are not stopped here. Without a context or a source
     * bitmap, nothing happens.
     */
    public final void startBlurTask() {
        if (this.getContext() != null) {
            if (this.sourceBitmap != null) {
                int width = this.sourceBitmap.getWidth();
                int height = this.sourceBitmap.getHeight();
                int index = this.selectedIndex;
                Thread thread = new Thread(new BlurTask(this, index, width, height));
                thread.start();
            }
        }
    }

    public final void applySelectionFlags() {
        // With the default of false, overlays on frames 1 and up stay visible and the window flag
        // is added until the unlock preference is set.
        boolean unlocked = AppUtils.getBooleanPreference("de.seltelin.biometricpassportphoto.unlock_all_backgrounds", false);

        if (this.thumbnailViews != null) {
            // valueAt works by position. Position equals frame index here because buildThumbnails
            // stores contiguous keys 0 to total-1.
            for(int i = 0; i < this.thumbnailViews.size(); ++i) {
                RoundedImageView image = (RoundedImageView)this.thumbnailViews.valueAt(i);
                if (image != null) {
                    // Frame 0's overlay is always hidden. With unlocked false, frames 1 to total-1
                    // keep their overlay visible.
                    if (i == 0) {
                        image.setVisibility(View.GONE);
                    } else if (unlocked) {
                        image.setVisibility(View.GONE);
                    } else {
                        image.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        MainActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            // Window flag 8192 is worked out again on every call: cleared once unlocked, added
            // otherwise.
            if (unlocked) {
                fragmentActivity.getWindow().clearFlags(8192);
            } else {
                fragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        int count = 0;
        if (this.thumbnailStrip != null) {
            count = this.thumbnailStrip.getChildCount();
        }

        // Posts only when the strip exists and has no children, so a strip that is already built
        // is not built again. After release the strip is null and nothing is posted.
        if ((this.thumbnailStrip != null) && (count == 0)) {
            this.post(new DeferredAction(this, (byte)1));
        }

    }

    public final void applyOrPurchase() {
        boolean unlocked = AppUtils.getBooleanPreference("de.seltelin.biometricpassportphoto.unlock_all_backgrounds", false);
        // Only a non-first frame without the unlock preference goes through the product query;
        // every other case is applied directly below.
        if (!unlocked && this.selectedIndex > 0) {
            MainActivity host = this.activity;
            // With no host, or with a query already pending, the method returns without querying
            // or applying.
            if (host != null && !this.purchaseInProgress) {
                this.purchaseInProgress = true;
                DispatchOwner callback = new DispatchOwner(this, (byte)3);
                BillingClient client = host.billingClient;
                // If the client is missing or not ready, or if queryProductDetailsAsync throws,
                // the same callback receives null right away. The callback therefore handles every
                // outcome.
                if (client != null && client.isReady()) {
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("de.seltelin.biometricpassportphoto.unlock_all_backgrounds")
                                    .setProductType("inapp").build())).build();
                    try {
                        client.queryProductDetailsAsync(params, new AllProductsListener(callback, (byte)0));
                    } catch (Exception ex) {
                        callback.handleResult(null);
                    }
                    return;
                }
                callback.handleResult(null);
            }
            return;
        }

        // Direct path: the locked overlay is disabled, then DeferredAction 6 runs through
        // ViewActions with the action button.
        RelativeLayout overlay = this.lockedOverlay;
        if (overlay != null) {
            overlay.setEnabled(false);
        }
        ViewActions.perform(this.actionButton, new DeferredAction(this, (byte)6));
    }

    public final void showLoading() {
        // Needs the view to be attached, not released, all four views present and not already
        // loading. loading is set before posting, so a repeated call does nothing.
        if (this.isAttachedToWindow()) {
            if (this.released) return;
            LinearLayout strip = this.thumbnailStrip;
            if (strip == null) return;
            HorizontalScrollView scroll = this.thumbnailScroll;
            if (scroll == null) return;
            RelativeLayout loadingView = this.loadingLayout;
            if (loadingView == null) return;
            ProgressBar progress = this.progressBar;
            if (progress == null) return;
            if (!this.loading) {
                this.loading = true;
                loadingView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.INVISIBLE);
                this.post(new DeferredAction(this, (byte)5));
            }
        }
    }

    public final void onThumbnailLoaded(ArrayList images, int index, Bitmap thumbnail, ArrayList thumbnailViews, boolean selected, Bitmap selectedThumbnail, Bitmap normalThumbnail, int total, AtomicInteger completedCount, boolean isRtl) {
        // Fills one frame and then counts it as done. images and thumbnailViews are the lists from
        // buildThumbnails, in frame order.
        if (!this.released) {
            RoundedImageView imageView = (RoundedImageView) images.get(index);
            RoundedImageView thumbnailView;
            // A null or recycled thumbnail leaves the circle empty, but the frame still counts as
            // done below, so loading still finishes.
            if ((imageView != null) && (thumbnail != null) && !thumbnail.isRecycled()) {
                int s = this.getStrokeSize();
                // Padding is the stroke plus 2dp. getStrokeSize is also dpToPx(2), so this is
                // twice that value. It is compared first so unchanged padding is not set again.
                int l = Math.max(0, AppUtils.dpToPx(2)) + s;
                if ((imageView.getPaddingLeft() != l) || (imageView.getPaddingTop() != l) || (imageView.getPaddingRight() != l) || (imageView.getPaddingBottom() != l)) {
                    imageView.setPaddingRelative(l, l, l, l);
                }
                imageView.setImageBitmap(thumbnail);
            }

            thumbnailView = (RoundedImageView) thumbnailViews.get(index);
            // selected decides which of the two shared overlay bitmaps this frame shows.
            if (selected) {
                thumbnailView.setImageBitmap(selectedThumbnail);
            } else {
                thumbnailView.setImageBitmap(normalThumbnail);
            }

            if (index == 0) {
                thumbnailView.setVisibility(View.GONE);
            }

            // Only the final frame has lastThumbnail on top. Its image comes from one of two
            // resources, depending on selected.
            if ((index == total-1) && (this.lastThumbnail != null)) {
                Context ctx = AppUtils.appContext;
                if (selected) {
                    Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.color_choice_selected);
                    this.lastThumbnail.setImageBitmap(b);
                } else {
                    Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.color_choice_normal);
                    this.lastThumbnail.setImageBitmap(b);
                }
            }

            // The counter is shared by all loads. incrementAndGet returns each value only once, so
            // exactly one call sees total and runs the finishing block.
            int done = completedCount.incrementAndGet();
            if (done == total) {
                int storedIndex = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).getInt("LastBackgroundIndex", 0);
                int lastIndex = storedIndex;
                // An out-of-range stored index becomes 0; for example, with 127 frames a stored
                // 130 or -1 becomes 0.
                if ((storedIndex < 0) || (storedIndex >= total)) {
                    lastIndex = 0;
                }

                View scrollableChild = this.thumbnailScroll.getChildAt(0);
                if (scrollableChild != null) {
                    // In RTL the strip starts on the right, so it scrolls to the maximum.
                    // maxScroll is 0 when the content is narrower than the scroll view.
                    int maxScroll = Math.max(0, scrollableChild.getWidth() - this.thumbnailScroll.getWidth());
                    this.thumbnailScroll.scrollTo( isRtl ? maxScroll : 0, 0);
                }

                // silent is true, so restoring the index never opens the color picker. This call
                // also writes the same preference again and starts a blur.
                this.selectBackground(lastIndex, true);

                HorizontalScrollView scrollView = this.thumbnailScroll;
                if ((scrollView != null) && (this.thumbnailStrip != null) && !this.released) {
                    // ScrollRunnable gets the restored index and is posted to the scroll view's
                    // queue instead of running inline.
                    scrollView.post(new ScrollRunnable(this, lastIndex, (byte)1));
                }

                // Overlays and the window flag are set before the strip becomes visible. The
                // buttons are enabled only once every frame has reported.
                this.applySelectionFlags();
                this.thumbnailScroll.setVisibility(View.VISIBLE);
                this.thumbnailStrip.setVisibility(View.VISIBLE);
                this.loadingLayout.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                this.closeButton.setEnabled(true);
                this.actionButton.setEnabled(true);
                // DeferredAction 10 runs on the strip's next animation frame, after the strip has
                // been shown.
                this.thumbnailStrip.postOnAnimation(new DeferredAction(this, (byte)10));
            }
        }
    }

    public final void buildThumbnails() {
        if (!this.released) {
            // Clipping is turned off on the strip and the scroll view so children can draw outside
            // their bounds.
            this.thumbnailStrip.setClipToPadding(false);
            this.thumbnailStrip.setClipChildren(false);
            this.thumbnailScroll.setClipToPadding(false);
            this.thumbnailScroll.setClipChildren(false);
            Context context = getContext();
            if (context != null) {
                Context ctx = context;
                // Existing frames are removed so a rebuild does not duplicate them. The strip
                // stays invisible until the finishing block in onThumbnailLoaded.
                this.thumbnailStrip.removeAllViews();
                this.thumbnailStrip.setVisibility(View.INVISIBLE);
                // Filled only when null, so an array that was assigned earlier is kept.
                if (this.thumbnailResIds == null) {
                    thumbnailResIds = new int[]{R.drawable.background_thumbnail_000,R.drawable.background_thumbnail_001,R.drawable.background_thumbnail_002,R.drawable.background_thumbnail_003,R.drawable.background_thumbnail_004,R.drawable.background_thumbnail_005,R.drawable.background_thumbnail_006,R.drawable.background_thumbnail_007,R.drawable.background_thumbnail_008,R.drawable.background_thumbnail_009,R.drawable.background_thumbnail_010,R.drawable.background_thumbnail_011,R.drawable.background_thumbnail_012,R.drawable.background_thumbnail_013,R.drawable.background_thumbnail_014,R.drawable.background_thumbnail_015,R.drawable.background_thumbnail_016,R.drawable.background_thumbnail_017,R.drawable.background_thumbnail_018,R.drawable.background_thumbnail_019,R.drawable.background_thumbnail_020,R.drawable.background_thumbnail_021,R.drawable.background_thumbnail_022,R.drawable.background_thumbnail_023,R.drawable.background_thumbnail_024,R.drawable.background_thumbnail_025,R.drawable.background_thumbnail_026,R.drawable.background_thumbnail_027,R.drawable.background_thumbnail_028,R.drawable.background_thumbnail_029,R.drawable.background_thumbnail_030,R.drawable.background_thumbnail_031,R.drawable.background_thumbnail_032,R.drawable.background_thumbnail_033,R.drawable.background_thumbnail_034,R.drawable.background_thumbnail_035,R.drawable.background_thumbnail_036,R.drawable.background_thumbnail_037,R.drawable.background_thumbnail_038,R.drawable.background_thumbnail_039,R.drawable.background_thumbnail_040,R.drawable.background_thumbnail_041,R.drawable.background_thumbnail_042,R.drawable.background_thumbnail_043,R.drawable.background_thumbnail_044,R.drawable.background_thumbnail_045,R.drawable.background_thumbnail_046,R.drawable.background_thumbnail_047,R.drawable.background_thumbnail_048,R.drawable.background_thumbnail_049,R.drawable.background_thumbnail_050,R.drawable.background_thumbnail_051,R.drawable.background_thumbnail_052,R.drawable.background_thumbnail_053,R.drawable.background_thumbnail_054,R.drawable.background_thumbnail_055,R.drawable.background_thumbnail_056,R.drawable.background_thumbnail_057,R.drawable.background_thumbnail_058,R.drawable.background_thumbnail_059,R.drawable.background_thumbnail_060,R.drawable.background_thumbnail_061,R.drawable.background_thumbnail_062,R.drawable.background_thumbnail_063,R.drawable.background_thumbnail_064,R.drawable.background_thumbnail_065,R.drawable.background_thumbnail_066,R.drawable.background_thumbnail_067,R.drawable.background_thumbnail_068,R.drawable.background_thumbnail_069,R.drawable.background_thumbnail_070,R.drawable.background_thumbnail_071,R.drawable.background_thumbnail_072,R.drawable.background_thumbnail_073,R.drawable.background_thumbnail_074,R.drawable.background_thumbnail_075,R.drawable.background_thumbnail_076,R.drawable.background_thumbnail_077,R.drawable.background_thumbnail_078,R.drawable.background_thumbnail_079,R.drawable.background_thumbnail_080,R.drawable.background_thumbnail_081,R.drawable.background_thumbnail_082,R.drawable.background_thumbnail_083,R.drawable.background_thumbnail_084,R.drawable.background_thumbnail_085,R.drawable.background_thumbnail_086,R.drawable.background_thumbnail_087,R.drawable.background_thumbnail_088,R.drawable.background_thumbnail_089,R.drawable.background_thumbnail_090,R.drawable.background_thumbnail_091,R.drawable.background_thumbnail_092,R.drawable.background_thumbnail_093,R.drawable.background_thumbnail_094,R.drawable.background_thumbnail_095,R.drawable.background_thumbnail_096,R.drawable.background_thumbnail_097,R.drawable.background_thumbnail_098,R.drawable.background_thumbnail_099,R.drawable.background_thumbnail_100,R.drawable.background_thumbnail_101,R.drawable.background_thumbnail_102,R.drawable.background_thumbnail_103,R.drawable.background_thumbnail_104,R.drawable.background_thumbnail_105,R.drawable.background_thumbnail_106,R.drawable.background_thumbnail_107,R.drawable.background_thumbnail_108,R.drawable.background_thumbnail_109,R.drawable.background_thumbnail_110,R.drawable.background_thumbnail_111,R.drawable.background_thumbnail_112,R.drawable.background_thumbnail_113,R.drawable.background_thumbnail_114,R.drawable.background_thumbnail_115,R.drawable.background_thumbnail_116,R.drawable.background_thumbnail_117,R.drawable.background_thumbnail_118,R.drawable.background_thumbnail_119,R.drawable.background_thumbnail_120,R.drawable.background_thumbnail_121,R.drawable.background_thumbnail_122,R.drawable.background_thumbnail_123,R.drawable.background_thumbnail_124,R.drawable.background_thumbnail_125};
                }

                // One frame more than there are resource ids. With the default 126 ids that gives
                // 127 frames, indices 0 to 126.
                int total = this.thumbnailResIds.length + 1;
                AtomicInteger completedCount = new AtomicInteger(0);
                ArrayList larray = new ArrayList(total);
                ArrayList iarray = new ArrayList(total);
                final int padding = AppUtils.dpToPx(10);
                int strokeSize = this.getStrokeSize();
                // This local shadows the field: frame size minus 10dp on each side, so 300px with
                // 30px padding gives 240px.
                int thumbnailSize = this.thumbnailSize - (padding << 1);

                int horizontalPadding = padding;
                int verticalPadding = padding;

                // Both horizontal values are padding, so the strip has the same padding on all
                // four sides.
                this.thumbnailStrip.setPadding(horizontalPadding, padding, verticalPadding, padding);
                this.scrollPadding = AppUtils.dpToPx(3);
                // The direction comes from the default locale, not from this view's resolved
                // layout direction.
                boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL;
                // The 3dp scroll padding goes on the end edge: left in RTL, right in LTR.
                if (isRtl) {
                    this.thumbnailScroll.setPadding(this.scrollPadding, 0, 0, 0);
                } else {
                    this.thumbnailScroll.setPadding(0, 0, this.scrollPadding, 0);
                }
                this.thumbnailScroll.setHorizontalFadingEdgeEnabled(false);
                this.thumbnailScroll.setFadingEdgeLength(0);
                this.thumbnailScroll.setOverScrollMode(OVER_SCROLL_NEVER);

                boolean isFirst;
                FrameLayout frameLayout;
                LinearLayout.LayoutParams params;
                int spacing;
                int margin;
                int childSize;
                for(int i = 0; i < total; ++i) {
                    isFirst = i == 0;
                    frameLayout = new FrameLayout(ctx);
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Per-frame padding so the first frame gets no extra inset
                    spacing = Math.max(0, padding - strokeSize);
                    boolean isRtlInner = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL;
                    // The first frame has no inset. Each other frame gets spacing on its start
                    // side, left in LTR and right in RTL; for example, 30px padding and a 6px
                    // stroke give 24px.
                    if (isFirst) {
                        frameLayout.setPadding(0, 0, 0, 0);
                    } else {
                        if (isRtlInner) {
                            frameLayout.setPadding(0, 0, spacing, 0);
                        } else {
                            frameLayout.setPadding(spacing, 0, 0, 0);
                        }
                    }
                    frameLayout.setLayoutParams(params);
                    RoundedImageView background = createCircleView(ctx, strokeSize, thumbnailSize);
                    RoundedImageView thumbnail = new RoundedImageView(ctx);
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    thumbnail.setBackgroundColor(Color.TRANSPARENT);
                    // The corner overlay is a third of the circle size. It is pinned with
                    // Gravity.RIGHT, so it stays on the right even in RTL.
                    childSize = thumbnailSize / 3;
                    margin = AppUtils.dpToPx(4);
                    FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(childSize, childSize);
                    thumbnailParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    thumbnailParams.rightMargin = margin;
                    // The bottom margin is 4dp plus another 2dp, each converted separately.
                    thumbnailParams.bottomMargin = margin + AppUtils.dpToPx(2);
                    thumbnail.setLayoutParams(thumbnailParams);
                    // The listener keeps the frame index i for this frame.
                    frameLayout.setOnClickListener(new ThumbnailClickListener(this, i, (byte)0));
                    frameLayout.addView(background);
                    frameLayout.addView(thumbnail);
                    // The last frame gets a third circle view. It is added after the overlay, so
                    // it draws on top of the other two.
                    if (i == (total-1)) {
                        this.lastThumbnail = createCircleView(ctx, strokeSize, thumbnailSize);
                        frameLayout.addView(this.lastThumbnail);
                        this.lastBackground = background;
                        this.lastBackgroundView = thumbnail;
                    }
                    // Both lists are in frame order, the same order as the strip's children.
                    larray.add(background);
                    iarray.add(thumbnail);
                    this.thumbnailStrip.addView(frameLayout);
                }

                int k;
                // Copied only into SparseArrays that are already assigned. Otherwise
                // selectBackground and applySelectionFlags have nothing to update.
                for(k = 0; k < total; ++k) {
                    SparseArray bg = this.backgroundViews;
                    if (bg != null) {
                        bg.put(k, (View)larray.get(k));
                    }

                    SparseArray sv = this.thumbnailViews;
                    if (sv != null) {
                        sv.put(k, (View)iarray.get(k));
                    }
                }

                // The two overlay bitmaps are decoded once and shared by every task. Each frame
                // gets one task, and all tasks share the same counter and lists.
                ExecutorService pool = this.executor;
                if ((pool != null) && !pool.isShutdown()) {
                    Bitmap selectedThumbnail = BitmapFactory.decodeResource(AppUtils.appContext.getResources(), R.drawable.thumbnail_badge_selected);
                    Bitmap normalThumbnail = BitmapFactory.decodeResource(AppUtils.appContext.getResources(), R.drawable.thumbnail_badge_normal);
                    for(int i = 0; i < total; ++i) {
                        pool.execute(new ThumbnailLoadTask(this, pool, i, total, larray, iarray, normalThumbnail, selectedThumbnail, completedCount, isRtl));
                    }
                } else {
                    // Without a live executor no thumbnail is loaded, so the finishing block in
                    // onThumbnailLoaded never runs. The strip is just shown, without restoring the
                    // saved index or enabling the buttons.
                    if (this.loadingLayout != null) {
                        this.loadingLayout.setVisibility(View.GONE);
                    }

                    if (this.progressBar != null) {
                        this.progressBar.setVisibility(View.GONE);
                    }

                    if (this.thumbnailScroll != null) {
                        this.thumbnailScroll.setVisibility(View.VISIBLE);
                    }

                    if (this.thumbnailStrip != null) {
                        this.thumbnailStrip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public final void release() {
        // A second call finds released already true and returns at once.
        if (!this.released) {
            this.released = true;
            CropImageView iv = this.previewView;
            if (iv != null) {
                iv.setImageDrawable(null);
            }

            ViewGroup lv = this.contentLayout;
            if (lv != null) {
                lv.removeAllViews();
            }

            LinearLayout sv = this.thumbnailStrip;
            if (sv != null) {
                // Drawables are cleared on every ImageView in the strip before the frames are
                // removed.
                ArrayList views = new ArrayList();
                collectImageViews(sv, views);

                for(Object view : views) {
                    ((ImageView)view).setImageDrawable(null);
                }

                this.thumbnailStrip.removeAllViews();
                views.clear();
            }

            SparseArray bg = this.backgroundViews;
            if (bg != null) {
                bg.clear();
            }

            SparseArray cv = this.thumbnailViews;
            if (cv != null) {
                cv.clear();
            }

            Button ab = this.actionButton;
            if (ab != null) {
                ab.setOnClickListener(null);
            }

            ImageButton cb = this.closeButton;
            if (cb != null) {
                cb.setImageDrawable(null);
                cb.setOnClickListener(null);
            }

            ExecutorService ex = this.executor;
            if ((ex != null) && !ex.isShutdown()) {
                // shutdownNow interrupts running load tasks and drops queued ones. Any callback
                // that still reaches onThumbnailLoaded sees released and returns.
                ex.shutdownNow();
            }

            AppCompatImageView imgv = this.lastThumbnail;
            if (imgv != null) {
                imgv.setImageDrawable(null);
            }

            imgv = this.lastBackground;
            if (imgv != null) {
                imgv.setImageDrawable(null);
            }

            imgv = this.lastBackgroundView;
            if (imgv != null) {
                imgv.setImageDrawable(null);
            }

            MainActivity ma = this.activity;
            if (ma != null) {
                // FLAG_SECURE is cleared whatever applySelectionFlags set last.
                ma.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            // Setting the views to null makes the null checks in other methods return early after
            // teardown.
            this.actionButton = null;
            this.closeButton = null;
            this.lockedOverlay = null;
            this.contentLayout = null;
            this.previewView = null;
            this.loadingLayout = null;
            this.progressBar = null;
            this.thumbnailScroll = null;
            this.thumbnailStrip = null;
            this.sourceBitmap = null;
            this.backgroundViews = null;
            this.thumbnailViews = null;
            this.executor = null;
            this.thumbnailResIds = null;
            this.lastThumbnail = null;
            this.lastBackground = null;
            this.lastBackgroundView = null;
            this.activity = null;
            this.editorActionListener = null;

            AppUtils.cleanup();
        }
    }

    public final void selectBackground(int index, boolean silent) {
        // selectedIndex must be set before startBlurTask, because the task is built from it.
        this.selectedIndex = index;
        SharedPreferences pref = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        // This is the same file and key that onThumbnailLoaded reads. apply writes in the
        // background and does not block.
        pref.edit().putInt("LastBackgroundIndex", index).apply();
        startBlurTask();
        SparseArray array = this.backgroundViews;
        if (array != null) {
            Context context = getContext();
            if (context != null) {
                int position;
                // Looks up by key, 0 upward. Every circle gets the gap color; the selected one
                // gets its own stroke color, and the rest use the same color resource as the gap.
                for(position = 0; position < array.size(); ++position) {
                    RoundedImageView b = (RoundedImageView)array.get(position);
                    if (b != null) {
                        b.setGapColor(ColorStateList.valueOf(context.getColor(R.color.thumbnail_gap)));
                        if (position == this.selectedIndex) {
                            ColorStateList stroke = ColorStateList.valueOf(context.getColor(R.color.thumbnail_selected));
                            b.strokeColor = stroke != null ? stroke.getDefaultColor() : 0;
                            b.invalidate();
                        } else {
                            ColorStateList stroke = ColorStateList.valueOf(context.getColor(R.color.thumbnail_gap));
                            b.strokeColor = stroke != null ? stroke.getDefaultColor() : 0;
                            b.invalidate();
                        }
                    }
                }
            }
        }

        // With the default array, 126 is the last frame's index. Unless silent, selecting it opens
        // the color picker, starting from the BackgroundColor preference.
        if (index == 126) {
            if (!silent) {
                MainActivity current = this.activity;
                if (current != null) {
                    ColorPickerBuilder builder = ColorPickerFactory.newBuilder();
                    builder.dialogType = 0;
                    builder.color = AppUtils.getInt(-28502, "BackgroundColor");
                    builder.showAlphaSlider = false;
                    builder.allowPresets = false;
                    builder.allowCustom = false;
                    FragmentActivity host = this.activity;
                    ColorPickerDialog dialog = builder.build();
                    dialog.show(host.getSupportFragmentManager(), "color-picker-dialog");

                    View decor = null;
                    if (this.activity.getWindow() != null) {
                        decor = this.activity.getWindow().getDecorView();
                    }
                    if (decor != null) {
                        // DeferredAction 8 runs right after the dialog is shown and DeferredAction
                        // 9 runs 50ms later, both through the decor view's queue.
                        decor.post(new DeferredAction(this, (byte)8));
                        decor.postDelayed(new DeferredAction(this, (byte)9), 50);
                    }
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach releases the view, so it is not rebuilt if it is attached again.
        this.release();
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if ((this.previewView != null) && (bm != null) && !bm.isRecycled()) {
            // The original density is saved, then the bitmap is set to DENSITY_NONE so it is drawn
            // without density scaling. This changes the caller's bitmap object.
            this.originalDensity = bm.getDensity();
            bm.setDensity(Bitmap.DENSITY_NONE);
            this.sourceBitmap = bm;
            this.previewView.setImageBitmap(bm);
            // Each accepted bitmap starts DeferredAction 0 on a new thread.
            Thread t = new Thread(new DeferredAction(this, (byte)0));
            t.start();
        }
    }

    @Override
    public void setOnEditorActionListener(EditorActionCallback callback) {
        this.editorActionListener = callback;
    }

    // Collects all ImageViews in the view hierarchy below the given view
    public static void collectImageViews(View v, java.util.ArrayList out) {
        // Recursion stops at an ImageView; other ViewGroups are walked depth-first in child order.
        if (v instanceof ImageView) {
            out.add((ImageView) v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectImageViews(vg.getChildAt(i), out);
            }
        }
    }

    public static void styleDialogEditText(androidx.fragment.app.FragmentActivity activity) {
        // A finishing or destroyed activity is skipped. Every exception below is caught and
        // ignored.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {

            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment) {
                    DialogFragment df = (DialogFragment) fragment;
                    Dialog dialog = df.getDialog();
                    // Fragments whose dialog is missing or not showing are skipped.
                    if (dialog == null || !dialog.isShowing()) continue;

                    EditText editText = null;
                    try {
                        View hexField = dialog.findViewById(R.id.color_picker_hex);
                        if (hexField instanceof EditText) editText = (EditText) hexField;
                    } catch (Exception ignore) {}

                    // A showing dialog with no EditText at that id moves the loop on to the next
                    // fragment.
                    if (editText == null) continue;

                    // Force EditText content to LTR so typed digits appear left-to-right
                    editText.setTextDirection(View.TEXT_DIRECTION_LTR);
                    editText.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    editText.setGravity(Gravity.START);
                    editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    // Make it single-line and show Done on keyboard
                    editText.setSingleLine(true);
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    // Attach watcher once per EditText
                    Object tag = editText.getTag();
                    // The tag makes repeated calls add HexTextWatcher only once, while the editor
                    // action listener is replaced on every call.
                    if (tag == null || !"hex_patched".equals(tag)) {
                        editText.setTag("hex_patched");
                        editText.addTextChangedListener(new HexTextWatcher(editText, (byte) 0));
                    }

                    editText.setOnEditorActionListener(new HexEditorActionListener());

                    // Stop after the first styled dialog
                    return;
                }
            }
        } catch (Exception ignore) {}
    }

    // Returns true if the average luminance of the center region is above 125
    public static boolean isDarkBitmap(Bitmap bitmap) {
        // AppUtils scales the bitmap to 200 by 200 before cropping.
        Bitmap resized = AppUtils.scaleBitmap(bitmap, 200, 200);

        // Crop the region starting at one third of the image, two thirds in size
        Bitmap cropped = AppUtils.cropBitmap(resized, (int) (resized.getWidth() / 3.0F * 2.0F),
                (int) (resized.getHeight() / 3.0F * 2.0F), (int) (resized.getWidth() / 3.0F),
                (int) (resized.getHeight() / 3.0F));

        // This default is used when cropping returns null or any later step throws, so in those
        // cases the method returns true.
        float luminance = 200.0F;

        if (cropped != null) {
            try {
                int sampleSize = 1500;
                Bitmap scaled = AppUtils.scaleToMax(cropped, sampleSize, false);
                int scaledWidth = scaled.getWidth();
                int scaledHeight = scaled.getHeight();
                int[] pixels = new int[scaledWidth * scaledHeight];
                scaled.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);

                // Rec. 709 luma weights
                double totalLuminance = 0.0;
                for (int pixel : pixels) {
                    int r = Color.red(pixel);
                    int g = Color.green(pixel);
                    // The weights add up to 1, so every pixel's value is between 0 and 255: white
                    // gives 255 and pure red about 54.2.
                    totalLuminance += Color.blue(pixel) * 0.0722 + (g * 0.7152 + r * 0.2126);
                }

                luminance = (float) (totalLuminance / pixels.length);

                if (luminance > 255.0F) luminance = 255.0F;
                if (luminance < 0.0F) luminance = 0.0F;
            } catch (Exception ignored) {
            }
        }

        // The comparison is strict, so an average of exactly 125 gives false and 126 gives true.
        return luminance > 125.0F;
    }

    // Creates a square thumbnail view with a stroke and gap border
    public static RoundedImageView createCircleView(Context ctx, int strokeSize, int diameterPx) {
        RoundedImageView v = new RoundedImageView(ctx);
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(diameterPx, diameterPx);
        lp.gravity = Gravity.CENTER;
        v.setLayoutParams(lp);
        v.setBackgroundColor(Color.TRANSPARENT);
        int gap = AppUtils.dpToPx(2);
        // The stroke and gap are clamped at 0, while the padding below uses strokeSize as given.
        v.strokeSize = Math.max(0, strokeSize);
        v.gapSize = Math.max(0, gap);
        v.invalidate();
        v.setPaddingRelative(strokeSize, strokeSize, strokeSize, strokeSize);
        v.setCircle(false);
        v.setCornerRadius(0f);
        return v;
    }

    private int getStrokeSize() {
        // Same 2dp value that createCircleView uses for the gap.
        return AppUtils.dpToPx(2);
    }

}

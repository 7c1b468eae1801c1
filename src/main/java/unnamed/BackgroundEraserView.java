package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import de.seltelin.passportphoto.R;

import java.util.Locale;

public final class BackgroundEraserView extends BaseEditorView
{
    public int background1ColorA;
    public int background1ColorB;
    public int background2ColorA;
    public int background2ColorB;
    public int background3ColorA;
    public int background3ColorB;
    public int background4ColorA;
    public int background4ColorB;
    public int background5ColorA;
    public int background5ColorB;
    public int background6ColorA;
    public int background6ColorB;
    public EditorActionCallback onEditorActionListener;
    public int densityCache;
    public Bitmap sourceBitmap;
    public Bitmap workingBitmap;
    public EditorState editorState;
    public Bitmap savedBitmap;
    /** Mask that the eraser starts from, made by TaggedRunnable 6. */
    public Bitmap initialBitmap;
    public boolean initialized = false;
    public float zoomScale = 1.0f;
    public boolean released = false;
    public ProgressBar progressBar;
    public View progressLayout;
    public ImageView backgroundOption1;
    public ImageView backgroundOption2;
    public ImageView backgroundOption3;
    public ImageView backgroundOption4;
    public ImageView backgroundOption5;
    public ImageView backgroundOption6;
    public RelativeLayout bottomButtonsLayout;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public RelativeLayout editContainer;
    public MaskEditView eraserCanvas;
    public SeekBar sizeSeekBar;
    public SeekProgressDrawable seekProgressDrawable;
    public ImageButton backgroundButton;
    public Button confirmButton;
    public ImageView eraserToolButton;
    public ImageView drawToolButton;
    public ImageView moveToolButton;

    public BackgroundEraserView(Context context) {
        super(context);
        ClickRouter clickRouter = new ClickRouter(this, (byte) 2);
        inflate(context, R.layout.background_eraser_view, this);
        setBackgroundColor(context.getColor(R.color.backgroundPicker));
        this.progressBar = (ProgressBar) findViewById(R.id.eraser_progress_bar);
        this.progressLayout = findViewById(R.id.eraser_progress_layout);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.backgroundOption1 = (ImageView) findViewById(R.id.eraser_background_option1);
        this.backgroundOption1.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption1.setOnClickListener(clickRouter);
        this.backgroundOption2 = (ImageView) findViewById(R.id.eraser_background_option2);
        this.backgroundOption2.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption2.setOnClickListener(clickRouter);
        this.backgroundOption3 = (ImageView) findViewById(R.id.eraser_background_option3);
        this.backgroundOption3.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption3.setOnClickListener(clickRouter);
        this.backgroundOption4 = (ImageView) findViewById(R.id.eraser_background_option4);
        this.backgroundOption4.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption4.setOnClickListener(clickRouter);
        this.backgroundOption5 = (ImageView) findViewById(R.id.eraser_background_option5);
        this.backgroundOption5.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption5.setOnClickListener(clickRouter);
        this.backgroundOption6 = (ImageView) findViewById(R.id.eraser_background_option6);
        this.backgroundOption6.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption6.setOnClickListener(clickRouter);
        this.bottomButtonsLayout = (RelativeLayout) findViewById(R.id.eraser_bottom_buttons);
        this.undoButton = (ImageButton) findViewById(R.id.eraser_undo_button);
        this.undoButton.setOnClickListener(new ToolClickListener(this, (byte) 0));
        this.undoButton.setAlpha(0.3f);
        this.redoButton = (ImageButton) findViewById(R.id.eraser_redo_button);
        this.redoButton.setOnClickListener(new ToolClickListener(this, (byte) 1));
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.undoButton.setImageResource(R.drawable.arrow_right);
            this.redoButton.setImageResource(R.drawable.arrow_left);
        }
        this.redoButton.setAlpha(0.3f);
        this.editContainer = (RelativeLayout) findViewById(R.id.eraser_edit_container);
        this.eraserCanvas = new MaskEditView(context);
        this.editContainer.addView(this.eraserCanvas, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.eraserCanvas.setOnHistoryStateChangedListener(new EditorHost(this));
        
        this.sizeSeekBar = (SeekBar) findViewById(R.id.eraser_size_seekbar);
        this.sizeSeekBar.setThumb(null);
        this.sizeSeekBar.setStateListAnimator(null);
        this.sizeSeekBar.setMax(100);
        restoreBrushWidth();
        this.seekProgressDrawable = new SeekProgressDrawable(AppUtils.dpToPx(8), AppUtils.dpToPx(40), context.getColor(R.color.eraser_tool_inactive), context.getColor(R.color.eraser_seek_progress), (byte) 0);
        this.sizeSeekBar.setProgressDrawable(this.seekProgressDrawable);
        SeekProgressDrawable seekProgressDrawable = this.seekProgressDrawable;
        seekProgressDrawable.progress = Math.max(0.0f, Math.min(1.0f, (float) this.sizeSeekBar.getProgress() / 100.0f));
        seekProgressDrawable.invalidateSelf();
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, (byte) 0));
        this.backgroundButton = (ImageButton) findViewById(R.id.eraser_background_button);
        this.backgroundButton.setOnClickListener(new ToolClickListener(this, (byte) 2));
        this.confirmButton = (Button) findViewById(R.id.eraser_confirm_button);
        this.confirmButton.setTextColor(context.getColor(R.color.confirm_text));
        this.confirmButton.setOnClickListener(new ToolClickListener(this, (byte) 3));
        this.eraserToolButton = (ImageView) findViewById(R.id.eraser_erase_tool);
        this.eraserToolButton.setOnClickListener(new ToolClickListener(this, (byte) 4));
        this.drawToolButton = (ImageView) findViewById(R.id.eraser_draw_tool);
        this.drawToolButton.setOnClickListener(new ToolClickListener(this, (byte) 5));
        this.moveToolButton = (ImageView) findViewById(R.id.eraser_move_tool);
        this.moveToolButton.setOnClickListener(new ToolClickListener(this, (byte) 6));
        this.backgroundOption1.post(new LayoutReadyRunnable(this, (byte) 0));
        // 1 = eraser, 2 = draw, 3 = move
        int selectedTool = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).getInt("BackgroundEraserSelectedTool", 1);
        if (selectedTool != 2) {
            if (selectedTool != 3) {
                MaskEditView maskEditView = this.eraserCanvas;
                if (maskEditView != null) {
                    maskEditView.setEraserMode(true);
                    this.eraserCanvas.setMoveMode(false);
                    updateToolState();
                }
            } else {
                MaskEditView maskEditView2 = this.eraserCanvas;
                if (maskEditView2 != null) {
                    maskEditView2.setMoveMode(true);
                    updateToolState();
                }
            }
        } else {
            MaskEditView maskEditView3 = this.eraserCanvas;
            if (maskEditView3 != null) {
                maskEditView3.setEraserMode(false);
                this.eraserCanvas.setMoveMode(false);
                updateToolState();
            }
        }
        updateToolState();
    }

    public static float brushSizeOf(BackgroundEraserView backgroundEraserView) {
        return backgroundEraserView.getBrushSize();
    }

    public static void setBackgroundOf(BackgroundEraserView backgroundEraserView, int i) {
        backgroundEraserView.setBackground(i);
    }

    // Builds a bitmap of the given size tiled with a two-colour checkerboard.
    public static Bitmap createCheckerBitmap(int i, int i2, int i3, int i4, int i5) {
        if (i3 % 2 != 0) {
            i3++;
        }
        Bitmap createBitmap = Bitmap.createBitmap(i3, i3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setColor(i4);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(i5);
        float f = ((float) i3) / 2.0f;
        canvas.drawRect(0.0f, 0.0f, f, f, firstPaint);
        canvas.drawRect(f, 0.0f, (float) i3, f, paint);
        canvas.drawRect(0.0f, f, f, (float) i3, paint);
        canvas.drawRect(f, f, (float) i3, (float) i3, firstPaint);
        Bitmap createBitmap2 = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap2);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        BitmapShader bitmapShader = new BitmapShader(createBitmap, tileMode, tileMode);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setShader(bitmapShader);
        canvas2.drawRect(0.0f, 0.0f, (float) i, (float) i2, paint2);
        return createBitmap2;
    }

    private float getBrushSize() {
        float f = AppUtils.dpToPx(1);
        float k2 = f + ((((float) AppUtils.dpToPx(40)) - f) * (((float) this.sizeSeekBar.getProgress()) / 100.0f));
        float f2 = this.zoomScale;
        return Math.max(1.0f, k2 / (!(f2 > 0.0f) ? 1.0f : f2));
    }

    public static void saveSelectedTool(int i2) {
        SharedPreferences.Editor editor = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).edit();
        editor.putInt("BackgroundEraserSelectedTool", i2);
        editor.apply();
    }

    public static int colorWithAlpha(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
    }

    private void setBackground(int background) {
        AppUtils.putInt(background, "BackgroundEraserSelectedBackground");
        updateBackground();
    }

    public final void cancel() {
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.sourceBitmap.setDensity(this.densityCache);
        }
        Bitmap bitmap2 = this.workingBitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            this.workingBitmap.setDensity(this.densityCache);
        }
        EditorActionCallback editorActionCallback = this.onEditorActionListener;
        if (editorActionCallback != null) {
            editorActionCallback.onCancel();
        }
        release();
    }

    public final void setZoomScale(float f) {
        this.zoomScale = !(f > 0.0f) ? 1.0f : f;
        float brushSize = getBrushSize();
        this.eraserCanvas.setBrushSize(brushSize);
        this.eraserCanvas.setEraserSize(brushSize);
    }

    public final void restoreBrushWidth() {
        SharedPreferences sharedPreferences = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        MaskEditView maskEditView = this.eraserCanvas;
        boolean eraserMode = maskEditView != null ? maskEditView.eraserMode : false;
        this.sizeSeekBar.setProgress(eraserMode ? sharedPreferences.getInt("drawToolEraserWidth", 61) : sharedPreferences.getInt("drawToolDrawWidth", 75));
    }

    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        ViewGroup viewGroup = this.editContainer;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        ImageButton imageButton = this.backgroundButton;
        if (imageButton != null) {
            imageButton.setImageDrawable(null);
            this.backgroundButton.setOnClickListener(null);
        }
        Button button = this.confirmButton;
        if (button != null) {
            button.setOnClickListener(null);
        }
        SeekBar seekBar = this.sizeSeekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
        MaskEditView maskEditView = this.eraserCanvas;
        if (maskEditView != null) {
            maskEditView.setOnHistoryStateChangedListener(null);
            this.eraserCanvas.setOnBaseMatrixReadyListener(null);
            this.eraserCanvas.setOnImageReadyListener(null);
        }
        ImageButton undo = this.undoButton;
        if (undo != null) {
            undo.setImageDrawable(null);
            this.undoButton.setOnClickListener(null);
        }
        ImageButton redo = this.redoButton;
        if (redo != null) {
            redo.setImageDrawable(null);
            this.redoButton.setOnClickListener(null);
        }
        ImageView eraserTool = this.eraserToolButton;
        if (eraserTool != null) {
            eraserTool.setImageDrawable(null);
            this.eraserToolButton.setOnClickListener(null);
        }
        ImageView drawTool = this.drawToolButton;
        if (drawTool != null) {
            drawTool.setImageDrawable(null);
            this.drawToolButton.setOnClickListener(null);
        }
        ImageView moveTool = this.moveToolButton;
        if (moveTool != null) {
            moveTool.setImageDrawable(null);
            this.moveToolButton.setOnClickListener(null);
        }
        ImageView option1 = this.backgroundOption1;
        if (option1 != null) {
            option1.setImageDrawable(null);
            this.backgroundOption1.setOnClickListener(null);
        }
        ImageView option2 = this.backgroundOption2;
        if (option2 != null) {
            option2.setImageDrawable(null);
            this.backgroundOption2.setOnClickListener(null);
        }
        ImageView option3 = this.backgroundOption3;
        if (option3 != null) {
            option3.setImageDrawable(null);
            this.backgroundOption3.setOnClickListener(null);
        }
        ImageView option4 = this.backgroundOption4;
        if (option4 != null) {
            option4.setImageDrawable(null);
            this.backgroundOption4.setOnClickListener(null);
        }
        ImageView option5 = this.backgroundOption5;
        if (option5 != null) {
            option5.setImageDrawable(null);
            this.backgroundOption5.setOnClickListener(null);
        }
        ImageView option6 = this.backgroundOption6;
        if (option6 != null) {
            option6.setImageDrawable(null);
            this.backgroundOption6.setOnClickListener(null);
        }
        this.backgroundButton = null;
        this.confirmButton = null;
        this.progressBar = null;
        this.bottomButtonsLayout = null;
        this.editContainer = null;
        this.eraserCanvas = null;
        this.sizeSeekBar = null;
        this.sourceBitmap = null;
        this.workingBitmap = null;
        this.editorState = null;
        this.savedBitmap = null;
        this.progressLayout = null;
        this.undoButton = null;
        this.redoButton = null;
        this.seekProgressDrawable = null;
        this.eraserToolButton = null;
        this.drawToolButton = null;
        this.moveToolButton = null;
        this.backgroundOption1 = null;
        this.backgroundOption2 = null;
        this.backgroundOption3 = null;
        this.backgroundOption4 = null;
        this.backgroundOption5 = null;
        this.backgroundOption6 = null;
        this.onEditorActionListener = null;
        AppUtils.cleanup();
    }

    public final void setImages(Bitmap bitmap, Bitmap workingBitmap, EditorState editorState, Bitmap savedBitmap) {
        if (this.eraserCanvas == null) {
            setAlpha(1.0f);
            return;
        }
        int i2 = bitmap.getDensity();
        this.densityCache = i2;
        this.sourceBitmap = bitmap;
        this.workingBitmap = workingBitmap;
        bitmap.setDensity(0);
        this.workingBitmap.setDensity(0);
        this.editorState = editorState;
        this.savedBitmap = savedBitmap;
        if (!this.initialized) {
            this.initialized = true;
            this.eraserCanvas.setOnBaseMatrixReadyListener(new EditorHost(this));
            if (this.savedBitmap == null) {
                this.eraserCanvas.setImageBitmap(workingBitmap);
            }
            this.eraserCanvas.setDrawingMode(true);
            this.eraserCanvas.resetMatrix();
            this.eraserCanvas.setBrushSize(getBrushSize());
            this.eraserCanvas.setEraserSize(getBrushSize());
            this.eraserCanvas.setOnImageReadyListener(new EditorHost(this));
            Bitmap bitmap2 = this.savedBitmap;
            if (bitmap2 != null) {
                MaskEditView maskEditView = this.eraserCanvas;
                EditorState state = this.editorState;
                // Restores the saved edit in the background
                if (!maskEditView.loading) {
                    maskEditView.imageLoaded = false;
                    maskEditView.setEnabled(false);
                    new Thread(new RestoreStateTask(maskEditView, workingBitmap, state, bitmap2)).start();
                }
            }
        }
        if (this.savedBitmap == null) {
            Context context = getContext();
            new Thread(new TaggedRunnable(this, context, (byte) 6)).start();
            return;
        }
        this.progressLayout.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void updateBackground() {
        if (!this.released && this.eraserCanvas != null) {
            Bitmap bitmap = this.workingBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                int v = this.background1ColorA;
                int v2 = this.background1ColorB;
                switch (AppUtils.getInt(0, "BackgroundEraserSelectedBackground")) {
                    case 1:
                        v = this.background1ColorA;
                        v2 = this.background1ColorB;
                        break;
                    case 2:
                        v = this.background2ColorA;
                        v2 = this.background2ColorB;
                        break;
                    case 3:
                        v = this.background3ColorA;
                        v2 = this.background3ColorB;
                        break;
                    case 4:
                        v = this.background4ColorA;
                        v2 = this.background4ColorB;
                        break;
                    case 5:
                        v = this.background5ColorA;
                        v2 = this.background5ColorB;
                        break;
                    case 6:
                        v = this.background6ColorA;
                        v2 = this.background6ColorB;
                        break;
                    default:
                        break;
                }
                // Tile size is about 3.5% of the mean image side, made even and fitted to the width
                int width = this.workingBitmap.getWidth();
                int i3 = (int) ((this.workingBitmap.getHeight() + width) / 2.0f * 0.035f);
                int i4 = i3 % 2 != 0 ? i3 + 1 : i3;
                float tileCount = (float) Math.ceil((double) this.workingBitmap.getWidth() / i4);
                int tileSize = (int) Math.ceil((double) this.workingBitmap.getWidth() / tileCount);
                Bitmap checker = createCheckerBitmap(this.workingBitmap.getWidth(), this.workingBitmap.getHeight(), tileSize, v, v2);
                this.eraserCanvas.setBackgroundBitmap(checker);
            }
        }
    }

    public final void updateToolState() {
        MaskEditView maskEditView = this.eraserCanvas;
        boolean z = false;
        boolean z2 = maskEditView != null ? maskEditView.moveMode : false;
        SeekBar seekBar = this.sizeSeekBar;
        if (z2) {
            seekBar.setEnabled(false);
            this.sizeSeekBar.setAlpha(0.2f);
            this.eraserToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
            this.drawToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
            this.moveToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_active));
        } else {
            seekBar.setEnabled(true);
            this.sizeSeekBar.setAlpha(1.0f);
            MaskEditView maskEditView2 = this.eraserCanvas;
            boolean eraserMode = maskEditView2 != null ? maskEditView2.eraserMode : false;
            if (eraserMode) {
                this.eraserToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_active));
                this.drawToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
                this.moveToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
            } else {
                this.eraserToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
                this.drawToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_active));
                this.moveToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
            }
        }
        restoreBrushWidth();
        if (this.eraserCanvas != null) {
            float brushSize = getBrushSize();
            MaskEditView maskEditView3 = this.eraserCanvas;
            if (maskEditView3 != null ? maskEditView3.eraserMode : z) {
                maskEditView3.setEraserSize(brushSize);
                return;
            }
            maskEditView3.setBrushSize(brushSize);
        }
    }

    public final void showOverlay(boolean z) {
        RelativeLayout relativeLayout = this.bottomButtonsLayout;
        if (relativeLayout != null) {
            relativeLayout.setBackgroundColor(ColorHelper.withAlpha(getContext().getColor(R.color.banner_background), 102));
            this.bottomButtonsLayout.setVisibility(View.VISIBLE);
        }
        if (z) {
            View view = this.backgroundButton;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            View view2 = this.confirmButton;
            if (view2 != null) {
                view2.setVisibility(View.INVISIBLE);
            }
            View view3 = this.progressBar;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setImages(bitmap, AppUtils.scaleToMax(bitmap, 3000, true), null, null);
        }
    }

    @Override
    public void setOnEditorActionListener(EditorActionCallback onEditActionListener) {
        this.onEditorActionListener = onEditActionListener;
    }
}

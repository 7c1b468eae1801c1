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
        this.progressBar = findViewById(R.id.eraser_progress_bar);
        this.progressLayout = findViewById(R.id.eraser_progress_layout);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.backgroundOption1 = findViewById(R.id.eraser_background_option1);
        this.backgroundOption1.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption1.setOnClickListener(clickRouter);
        this.backgroundOption2 = findViewById(R.id.eraser_background_option2);
        this.backgroundOption2.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption2.setOnClickListener(clickRouter);
        this.backgroundOption3 = findViewById(R.id.eraser_background_option3);
        this.backgroundOption3.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption3.setOnClickListener(clickRouter);
        this.backgroundOption4 = findViewById(R.id.eraser_background_option4);
        this.backgroundOption4.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption4.setOnClickListener(clickRouter);
        this.backgroundOption5 = findViewById(R.id.eraser_background_option5);
        this.backgroundOption5.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption5.setOnClickListener(clickRouter);
        this.backgroundOption6 = findViewById(R.id.eraser_background_option6);
        this.backgroundOption6.setBackgroundColor(Color.TRANSPARENT);
        this.backgroundOption6.setOnClickListener(clickRouter);
        this.bottomButtonsLayout = findViewById(R.id.eraser_bottom_buttons);
        this.undoButton = findViewById(R.id.eraser_undo_button);
        this.undoButton.setOnClickListener(new ToolClickListener(this, (byte) 0));
        this.undoButton.setAlpha(0.3f);
        this.redoButton = findViewById(R.id.eraser_redo_button);
        this.redoButton.setOnClickListener(new ToolClickListener(this, (byte) 1));
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.undoButton.setImageResource(R.drawable.arrow_right);
            this.redoButton.setImageResource(R.drawable.arrow_left);
        }
        this.redoButton.setAlpha(0.3f);
        this.editContainer = findViewById(R.id.eraser_edit_container);
        this.eraserCanvas = new MaskEditView(context);
        this.editContainer.addView(this.eraserCanvas, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.eraserCanvas.setOnHistoryStateChangedListener(new EditorHost(this));
        
        this.sizeSeekBar = findViewById(R.id.eraser_size_seekbar);
        this.sizeSeekBar.setThumb(null);
        this.sizeSeekBar.setStateListAnimator(null);
        this.sizeSeekBar.setMax(100);
        restoreBrushWidth();
        this.seekProgressDrawable = new SeekProgressDrawable(AppUtils.dpToPx(8), AppUtils.dpToPx(40), context.getColor(R.color.eraser_tool_inactive), context.getColor(R.color.eraser_seek_progress), (byte) 0);
        this.sizeSeekBar.setProgressDrawable(this.seekProgressDrawable);
        this.seekProgressDrawable.progress = Math.max(0.0f, Math.min(1.0f, (float) this.sizeSeekBar.getProgress() / 100.0f));
        this.seekProgressDrawable.invalidateSelf();
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, (byte) 0));
        this.backgroundButton = findViewById(R.id.eraser_background_button);
        this.backgroundButton.setOnClickListener(new ToolClickListener(this, (byte) 2));
        this.confirmButton = findViewById(R.id.eraser_confirm_button);
        this.confirmButton.setTextColor(context.getColor(R.color.confirm_text));
        this.confirmButton.setOnClickListener(new ToolClickListener(this, (byte) 3));
        this.eraserToolButton = findViewById(R.id.eraser_erase_tool);
        this.eraserToolButton.setOnClickListener(new ToolClickListener(this, (byte) 4));
        this.drawToolButton = findViewById(R.id.eraser_draw_tool);
        this.drawToolButton.setOnClickListener(new ToolClickListener(this, (byte) 5));
        this.moveToolButton = findViewById(R.id.eraser_move_tool);
        this.moveToolButton.setOnClickListener(new ToolClickListener(this, (byte) 6));
        this.backgroundOption1.post(new LayoutReadyRunnable(this, (byte) 0));
        // 1 = eraser, 2 = draw, 3 = move
        int selectedTool = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).getInt("BackgroundEraserSelectedTool", 1);
        if (selectedTool != 2) {
            if (selectedTool != 3) {
                if (this.eraserCanvas != null) {
                    this.eraserCanvas.setEraserMode(true);
                    this.eraserCanvas.setMoveMode(false);
                    updateToolState();
                }
            } else {
                if (this.eraserCanvas != null) {
                    this.eraserCanvas.setMoveMode(true);
                    updateToolState();
                }
            }
        } else {
            if (this.eraserCanvas != null) {
                this.eraserCanvas.setEraserMode(false);
                this.eraserCanvas.setMoveMode(false);
                updateToolState();
            }
        }
        updateToolState();
    }

    public static float brushSizeOf(BackgroundEraserView backgroundEraserView) {
        return backgroundEraserView.getBrushSize();
    }

    public static void setBackgroundOf(BackgroundEraserView backgroundEraserView, int background) {
        backgroundEraserView.setBackground(background);
    }

    // Builds a bitmap of the given size tiled with a two-colour checkerboard.
    public static Bitmap createCheckerBitmap(int width, int height, int tileSize, int firstColor, int secondColor) {
        if (tileSize % 2 != 0) {
            tileSize++;
        }
        Bitmap tile = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        Paint firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setColor(firstColor);
        Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setColor(secondColor);
        float half = tileSize / 2.0f;
        canvas.drawRect(0.0f, 0.0f, half, half, firstPaint);
        canvas.drawRect(half, 0.0f, tileSize, half, secondPaint);
        canvas.drawRect(0.0f, half, half, tileSize, secondPaint);
        canvas.drawRect(half, half, tileSize, tileSize, firstPaint);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        BitmapShader tileShader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setShader(tileShader);
        resultCanvas.drawRect(0.0f, 0.0f, width, height, shaderPaint);
        return result;
    }

    private float getBrushSize() {
        float minSize = AppUtils.dpToPx(1);
        float size = minSize + ((AppUtils.dpToPx(40) - minSize) * (this.sizeSeekBar.getProgress() / 100.0f));
        return Math.max(1.0f, size / (!(this.zoomScale > 0.0f) ? 1.0f : this.zoomScale));
    }

    public static void saveSelectedTool(int tool) {
        SharedPreferences.Editor editor = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).edit();
        editor.putInt("BackgroundEraserSelectedTool", tool);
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
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
            this.sourceBitmap.setDensity(this.densityCache);
        }
        if (this.workingBitmap != null && !this.workingBitmap.isRecycled()) {
            this.workingBitmap.setDensity(this.densityCache);
        }
        if (this.onEditorActionListener != null) {
            this.onEditorActionListener.onCancel();
        }
        release();
    }

    public final void setZoomScale(float scale) {
        this.zoomScale = !(scale > 0.0f) ? 1.0f : scale;
        float brushSize = getBrushSize();
        this.eraserCanvas.setBrushSize(brushSize);
        this.eraserCanvas.setEraserSize(brushSize);
    }

    public final void restoreBrushWidth() {
        SharedPreferences sharedPreferences = AppUtils.appContext.getSharedPreferences("de.seltelin.passportphoto.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        boolean eraserMode = this.eraserCanvas != null && this.eraserCanvas.eraserMode;
        this.sizeSeekBar.setProgress(eraserMode ? sharedPreferences.getInt("drawToolEraserWidth", 61) : sharedPreferences.getInt("drawToolDrawWidth", 75));
    }

    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        if (this.editContainer != null) {
            this.editContainer.removeAllViews();
        }
        if (this.backgroundButton != null) {
            this.backgroundButton.setImageDrawable(null);
            this.backgroundButton.setOnClickListener(null);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(null);
        }
        if (this.sizeSeekBar != null) {
            this.sizeSeekBar.setOnSeekBarChangeListener(null);
        }
        if (this.eraserCanvas != null) {
            this.eraserCanvas.setOnHistoryStateChangedListener(null);
            this.eraserCanvas.setOnBaseMatrixReadyListener(null);
            this.eraserCanvas.setOnImageReadyListener(null);
        }
        if (this.undoButton != null) {
            this.undoButton.setImageDrawable(null);
            this.undoButton.setOnClickListener(null);
        }
        if (this.redoButton != null) {
            this.redoButton.setImageDrawable(null);
            this.redoButton.setOnClickListener(null);
        }
        if (this.eraserToolButton != null) {
            this.eraserToolButton.setImageDrawable(null);
            this.eraserToolButton.setOnClickListener(null);
        }
        if (this.drawToolButton != null) {
            this.drawToolButton.setImageDrawable(null);
            this.drawToolButton.setOnClickListener(null);
        }
        if (this.moveToolButton != null) {
            this.moveToolButton.setImageDrawable(null);
            this.moveToolButton.setOnClickListener(null);
        }
        if (this.backgroundOption1 != null) {
            this.backgroundOption1.setImageDrawable(null);
            this.backgroundOption1.setOnClickListener(null);
        }
        if (this.backgroundOption2 != null) {
            this.backgroundOption2.setImageDrawable(null);
            this.backgroundOption2.setOnClickListener(null);
        }
        if (this.backgroundOption3 != null) {
            this.backgroundOption3.setImageDrawable(null);
            this.backgroundOption3.setOnClickListener(null);
        }
        if (this.backgroundOption4 != null) {
            this.backgroundOption4.setImageDrawable(null);
            this.backgroundOption4.setOnClickListener(null);
        }
        if (this.backgroundOption5 != null) {
            this.backgroundOption5.setImageDrawable(null);
            this.backgroundOption5.setOnClickListener(null);
        }
        if (this.backgroundOption6 != null) {
            this.backgroundOption6.setImageDrawable(null);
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
        this.densityCache = bitmap.getDensity();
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
            if (this.savedBitmap != null) {
                // Restores the saved edit in the background
                if (!this.eraserCanvas.loading) {
                    this.eraserCanvas.imageLoaded = false;
                    this.eraserCanvas.setEnabled(false);
                    new Thread(new RestoreStateTask(this.eraserCanvas, workingBitmap, this.editorState, this.savedBitmap)).start();
                }
            }
        }
        if (this.savedBitmap == null) {
            new Thread(new TaggedRunnable(this, getContext(), (byte) 6)).start();
            return;
        }
        this.progressLayout.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    public final void updateBackground() {
        if (!this.released && this.eraserCanvas != null) {
            if (this.workingBitmap != null && !this.workingBitmap.isRecycled()) {
                int colorA = this.background1ColorA;
                int colorB = this.background1ColorB;
                switch (AppUtils.getInt(0, "BackgroundEraserSelectedBackground")) {
                    case 1:
                        colorA = this.background1ColorA;
                        colorB = this.background1ColorB;
                        break;
                    case 2:
                        colorA = this.background2ColorA;
                        colorB = this.background2ColorB;
                        break;
                    case 3:
                        colorA = this.background3ColorA;
                        colorB = this.background3ColorB;
                        break;
                    case 4:
                        colorA = this.background4ColorA;
                        colorB = this.background4ColorB;
                        break;
                    case 5:
                        colorA = this.background5ColorA;
                        colorB = this.background5ColorB;
                        break;
                    case 6:
                        colorA = this.background6ColorA;
                        colorB = this.background6ColorB;
                        break;
                    default:
                        break;
                }
                // Tile size is about 3.5% of the mean image side, made even and fitted to the width
                int width = this.workingBitmap.getWidth();
                int meanTile = (int) ((this.workingBitmap.getHeight() + width) / 2.0f * 0.035f);
                int evenTile = meanTile % 2 != 0 ? meanTile + 1 : meanTile;
                float tileCount = (float) Math.ceil((double) this.workingBitmap.getWidth() / evenTile);
                int tileSize = (int) Math.ceil((double) this.workingBitmap.getWidth() / tileCount);
                Bitmap checker = createCheckerBitmap(this.workingBitmap.getWidth(), this.workingBitmap.getHeight(), tileSize, colorA, colorB);
                this.eraserCanvas.setBackgroundBitmap(checker);
            }
        }
    }

    public final void updateToolState() {
        boolean moveMode = this.eraserCanvas != null && this.eraserCanvas.moveMode;
        if (moveMode) {
            this.sizeSeekBar.setEnabled(false);
            this.sizeSeekBar.setAlpha(0.2f);
            this.eraserToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
            this.drawToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_inactive));
            this.moveToolButton.setColorFilter(getContext().getColor(R.color.eraser_tool_active));
        } else {
            this.sizeSeekBar.setEnabled(true);
            this.sizeSeekBar.setAlpha(1.0f);
            boolean eraserMode = this.eraserCanvas != null && this.eraserCanvas.eraserMode;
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
            if (this.eraserCanvas.eraserMode) {
                this.eraserCanvas.setEraserSize(brushSize);
                return;
            }
            this.eraserCanvas.setBrushSize(brushSize);
        }
    }

    public final void showOverlay(boolean busy) {
        if (this.bottomButtonsLayout != null) {
            this.bottomButtonsLayout.setBackgroundColor(ColorHelper.withAlpha(getContext().getColor(R.color.banner_background), 102));
            this.bottomButtonsLayout.setVisibility(View.VISIBLE);
        }
        if (busy) {
            if (this.backgroundButton != null) {
                this.backgroundButton.setVisibility(View.INVISIBLE);
            }
            if (this.confirmButton != null) {
                this.confirmButton.setVisibility(View.INVISIBLE);
            }
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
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

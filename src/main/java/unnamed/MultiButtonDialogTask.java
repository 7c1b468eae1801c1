package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.MediationServiceImpl;

import java.util.ArrayList;
import java.util.Map;

public final class MultiButtonDialogTask implements Runnable {

    public final byte mode;

    public final Object owner;

    public final Object title;

    public final Object message;

    public final Object detail;

    public final Object positiveText;

    public final Object negativeText;

    public final Object negativeAction;

    public final Object neutralText;

    public final Object neutralAction;

    public MultiButtonDialogTask(BackgroundPickerView backgroundPickerView, String title, String message, String detail, String positiveText, String negativeText, DeferredAction negativeAction, String neutralText, DeferredAction neutralAction) {
        this.mode = 0;
        this.owner = backgroundPickerView;
        this.title = title;
        this.message = message;
        this.detail = detail;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.negativeAction = negativeAction;
        this.neutralText = neutralText;
        this.neutralAction = neutralAction;
    }

    public MultiButtonDialogTask(Object owner, Object title, Object message, Object detail, Object positiveText, Object negativeText, Object neutralText, Object negativeAction, Object neutralAction, byte b) {
        this.mode = b;
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.detail = detail;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.negativeAction = negativeAction;
        this.neutralAction = neutralAction;
    }


    @Override
    public final void run() {
        byte mode = this.mode;
        Object canvasScaledForMask = this.neutralAction;
        Object maskBitmap = this.negativeAction;
        Object canvasFloodFilled = this.neutralText;
        Object basePatternBitmap = this.negativeText;
        Object tintedPatternBitmap = this.positiveText;
        Object fillPreviewBitmap = this.detail;
        Object repeatBitmap = this.message;
        Object fillRemoteBitmap = this.title;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                Activity activity = ((BackgroundPickerView) owner).activity;
                try {
                    if (!activity.isFinishing()) {
                        if (!((BackgroundPickerView) owner).activity.isDestroyed()) {
                            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_purchase_subscription, null);
                            TextView titleTextView = (TextView) view.findViewById(R.id.dialog_subscribe_title);
                            titleTextView.setText((String) fillRemoteBitmap);
                            titleTextView.setTextSize(2, 16.0F);
                            TextView descriptionTextView = (TextView) view.findViewById(R.id.dialog_subscribe_description);
                            TextView subtitleTextView = (TextView) view.findViewById(R.id.dialog_subscribe_text);
                            if ((String) repeatBitmap == null) {
                                descriptionTextView.setVisibility(8);
                                subtitleTextView.setVisibility(8);
                            } else {
                                descriptionTextView.setText((String) repeatBitmap);
                                subtitleTextView.setText((String) fillPreviewBitmap);
                            }

                            Button positiveButton = (Button) view.findViewById(R.id.dialog_subscribe_cancel);
                            Button negativeButton = (Button) view.findViewById(R.id.dialog_subscribe_ok);
                            positiveButton.setText((String) tintedPatternBitmap);
                            negativeButton.setText((String) basePatternBitmap);
                            GradientDrawable roundedBackground = new GradientDrawable();
                            roundedBackground.setColor(-1);
                            roundedBackground.setCornerRadius(TypedValue.applyDimension(1, 24.0F, activity.getResources().getDisplayMetrics()));
                            negativeButton.setBackground(roundedBackground);
                            negativeButton.setTextColor(-14272947);

                            AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnDismissListener(new DialogDismissListener((BackgroundPickerView) owner, (byte) 0));

                            positiveButton.setOnClickListener(new DialogCancelClick(dialog, (byte) 0));
                            negativeButton.setOnClickListener(new DialogActionClick(dialog, (DeferredAction) maskBitmap, (byte) 0));

                            if ((String) canvasFloodFilled != null) {
                                Button neutralButton = new Button(activity, null, android.R.attr.borderlessButtonStyle);
                                neutralButton.setText((String) canvasFloodFilled);
                                neutralButton.setAllCaps(false);
                                neutralButton.setTextColor(positiveButton.getTextColors());
                                neutralButton.setTextSize(0, positiveButton.getTextSize());

                                LinearLayout.LayoutParams neutralLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) positiveButton.getLayoutParams());
                                neutralLayoutParams.topMargin = 0;
                                neutralButton.setLayoutParams(neutralLayoutParams);

                                neutralButton.setOnClickListener(new DialogActionClick(dialog, (DeferredAction) canvasScaledForMask, (byte) 1));
                                ViewGroup parent = (ViewGroup) positiveButton.getParent();
                                parent.addView(neutralButton, parent.indexOfChild(positiveButton) + 1);
                            }

                            dialog.show();
                            Window dialogWindow = dialog.getWindow();
                            if (dialogWindow != null) {
                                GradientDrawable windowBackground = new GradientDrawable();
                                windowBackground.setColor(((BackgroundPickerView) owner).activity.getColor(R.color.backgroundPicker));
                                windowBackground.setCornerRadius(TypedValue.applyDimension(1, 16.0F, ((BackgroundPickerView) owner).activity.getResources().getDisplayMetrics()));
                                dialogWindow.setBackgroundDrawable(windowBackground);
                            }
                            return;
                        }
                    }

                    ((BackgroundPickerView) owner).purchaseInProgress = false;
                    return;
                } catch (Exception exception) {
                    ((BackgroundPickerView) owner).purchaseInProgress = false;
                    return;
                }
            case 1:
                ((MaskEditView) owner).restoreEditorState((Bitmap) fillRemoteBitmap, (Bitmap) repeatBitmap, (Bitmap) fillPreviewBitmap, (Canvas) tintedPatternBitmap, (Bitmap) basePatternBitmap, (Canvas) canvasFloodFilled, (ArrayList) maskBitmap, (ArrayList) canvasScaledForMask);
                return;
            default:
                MediationServiceImpl.k(((MediationServiceImpl) owner), (com.applovin.impl.h3) fillRemoteBitmap,
                        (com.applovin.impl.mediation.h) repeatBitmap, (ViewGroup) fillPreviewBitmap,
                        (AdLoadListener) tintedPatternBitmap, (Activity) basePatternBitmap,
                        (com.applovin.impl.mediation.ads.a.a_2) canvasFloodFilled, (Map) maskBitmap,
                        (Map) canvasScaledForMask);
                return;
        }
    }
}

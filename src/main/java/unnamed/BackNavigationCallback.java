/*
 * Handles a back press in one of three ways chosen by kind. Kind 0 drives a FragmentManager. Kind
 * 1 closes the open editor view of MainActivity, otherwise pops a fragment, and otherwise shows a
 * dialog. Any other kind hands the press to a BackAction.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.R;


public final class BackNavigationCallback extends OnBackPressedCallback {
    public final byte kind;
    public final Object target;

    /**
     * Passes true to BackCallback, while the FragmentManager constructor passes false and fixes
     * kind 0.
     */
    public BackNavigationCallback(Object target, byte kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    public BackNavigationCallback(FragmentManager manager) {
        super(false);
        this.kind = 0;
        this.target = manager;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0 -> {
                FragmentManager mng = (FragmentManager) this.target;
                mng.popBackStack();
            }
            case 1 -> {
                // Only the first view that exists is considered: when the background remover panel
                // is present, nothing else is tried even if its close conditions fail, and the
                // same holds for the overlay.
                MainActivity mainActivity = (MainActivity) this.target;
                BackgroundEraserView tools = mainActivity.backgroundRemoverView;
                if (tools != null) {
                    // The panel is cancelled only while it is not released, its toolbar is hidden,
                    // its confirm button is visible and an editor listener is set.
                    if (!tools.released && tools.bottomButtonsLayout != null && tools.bottomButtonsLayout.getVisibility() != View.VISIBLE && tools.confirmButton != null && tools.confirmButton.getVisibility() == View.VISIBLE && tools.onEditorActionListener != null) {
                        tools.cancel();
                    }
                } else {
                    BackgroundPickerView overlay = mainActivity.backgroundPicker;
                    if (overlay != null) {
                        if (!overlay.released && overlay.closeButton != null && overlay.closeButton.getVisibility() == View.VISIBLE && overlay.editorActionListener != null) {
                            // The bitmap's original density is restored before the listener hears
                            // of the cancel and before the overlay is released.
                            if (overlay.sourceBitmap != null && !overlay.sourceBitmap.isRecycled()) {
                                overlay.sourceBitmap.setDensity(overlay.originalDensity);
                            }
                            EditorActionCallback listener = overlay.editorActionListener;
                            if (listener != null) {
                                listener.onCancel();
                            }

                            overlay.release();
                        }
                    } else {
                        int backStackSize = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
                        // With entries present, the top entry is popped from the
                        // fragment manager and AppUtils is notified. With none, a two-button
                        // dialog with an empty title is shown, and its positive button's listener
                        // is given this callback.
                        if (backStackSize > 0) {
                            mainActivity.getSupportFragmentManager().popBackStack();
                            AppUtils.cleanup();
                        } else {
                            (new AlertDialog.Builder(mainActivity))
                                    .setTitle("")
                                    .setMessage(AppUtils.appContext.getString(R.string.exit_message))
                                    .setPositiveButton(AppUtils.appContext.getString(R.string.yes), new AspectRatioClickListener(this, (byte) 0))
                                    .setNegativeButton(AppUtils.appContext.getString(R.string.no), new DialogClickListener((byte) 2)).show();
                        }
                    }
                }
            }
            // Any other kind forwards the press, together with this callback, to the BackAction.
            default -> {
                BackAction action = (BackAction) this.target;
                action.invoke(this);
            }
        }

    }

}

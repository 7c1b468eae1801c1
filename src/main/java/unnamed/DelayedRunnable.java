/*
 * UI steps of MainActivity chosen by mode: 0 redraws the template views, 1 and 2 open the image
 * picker, 4 shows the progress bar and blocks touch, 5 hides it and unblocks touch, 7 shows the
 * template spinner and preview.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import de.seltelin.passportphoto.MainActivity;

public final class DelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final byte mode;

    public DelayedRunnable(MainActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.updateTemplateViews();
                break;
            case 1:
            case 2:
                // The setting chooses the system photo picker or the older pick intent.
                if (AppUtils.getBooleanSetting("Setting_NewPhotoPicker", true)) {
                    activity.galleryLauncher.launch(null);
                } else {
                    activity.pickImageLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*"));
                }
                break;
            case 4:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.touchBlocked = true;
                break;
            case 5:
                activity.progressBar.setVisibility(View.GONE);
                activity.touchBlocked = false;
                break;
            case 7:
                new TaskRunnable(this, (byte) 22).run();
                break;
        }
    }
}

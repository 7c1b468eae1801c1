/*
 * Follows the template spinner: the chosen template becomes the print spec, is stored as
 * SelectedTemplate, and the canvas and overlay are laid out for it. As the gallery's callback it
 * hands a picked image on as request 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import de.seltelin.passportphoto.MainActivity;
import de.seltelin.passportphoto.PassportHelper;
import de.seltelin.passportphoto.PhotoTemplate;

public final class TemplateSelectionListener implements AdapterView.OnItemSelectedListener, ResultCallback {
    public final MainActivity activity;

    public TemplateSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.printSpec = (PhotoTemplate) parent.getItemAtPosition(position);
        PassportHelper.printSize = AppUtils.printSpec;
        AppUtils.putInt(position, "SelectedTemplate");
        activity.layoutPhotoCanvas(true);
        activity.updateTemplateViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onActivityResult(Object uri) {
        if (uri != null) {
            activity.handleActivityResult(new ActivityResult(new Intent().setData((Uri) uri), Activity.RESULT_OK), 1);
        }
    }
}

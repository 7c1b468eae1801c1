/*
 * Starts MainActivity the way the launcher does and prints what the main screen shows. After
 * idling the looper, it prints the tree of visible views under the content root with their ids and
 * texts, then the template chosen in AppUtils.printSpec and every entry in the template spinner.
 */
package de.seltelin.passportphoto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

/**
 * The README's start command: starts MainApplication and the launcher activity MainActivity as a
 * phone does, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs startup work posted to the main looper, so the printout shows the screen
        // after it settles.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        Spinner spinner = activity.findViewById(R.id.background_spinner);
        System.out.println("== chosen template: " + AppUtils.printSpec.getName() + " " + AppUtils.printSpec.getFullLabel());
        System.out.println("== template spinner, " + spinner.getAdapter().getCount() + " entries:");
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            PhotoTemplate t = (PhotoTemplate) spinner.getAdapter().getItem(i);
            System.out.println("  " + i + ": " + t.getName() + " - " + t.getFullLabel());
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id print "-" in place of a resource entry name.
        String id = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        // A Spinner's children are not walked, so only its own line prints; the template list is
        // printed separately from its adapter.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}

/*
 * Shows the fragment container while the output fragment is on the back stack and hides it after.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import de.seltelin.passportphoto.MainActivity;

public final class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public FragmentBackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        boolean open = activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
        activity.fragmentContainer.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}

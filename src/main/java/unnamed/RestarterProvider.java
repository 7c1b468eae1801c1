/*
 * Supplies a Bundle to a saved-state registry in one of two modes chosen by the constructor. In
 * mode 0, target is an AppCompatActivity whose delegate writes instance state into a fresh bundle.
 * In mode 1, target is a LinkedHashSet whose entries are saved as a string list under
 * "classes_to_restore". saveState switches on mode and casts target to match, so the two fields
 * must always be set as a pair.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class RestarterProvider implements SavedStateProvider {
    public final Object target;
    public final byte mode;

    /**
     * Registers itself with the registry under the "androidx.savedstate.Restarter" key as soon as
     * it is built.
     */
    public RestarterProvider(SavedStateRegistry savedStateRegistry) {
        this.mode = 1;
        this.target = new LinkedHashSet();
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    public RestarterProvider(AppCompatActivity appCompatActivity) {
        this.mode = 0;
        this.target = appCompatActivity;
    }

    @Override
    public final Bundle saveState() {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                Bundle bundle = new Bundle();
                ((AppCompatActivity) target).getDelegate().onSaveInstanceState(bundle);
                return bundle;
            default:
                // Starts from an empty bundle built from zero key-value pairs.
                Bundle restartBundle = BundleUtil.bundleOf(Arrays.copyOf(new KeyValuePair[0], 0));
                List classes = CollectionUtil.toList((LinkedHashSet) target);
                // putStringArrayList accepts only an ArrayList, so a list of another type is
                // copied into one first.
                restartBundle.putStringArrayList("classes_to_restore",
                        classes instanceof ArrayList ? (ArrayList) classes : new ArrayList<>(classes));
                return restartBundle;
        }
    }
}

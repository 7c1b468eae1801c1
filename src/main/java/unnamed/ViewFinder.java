/*
 * Searches a view tree depth-first through views registered as keys of trackedViews; for each such
 * view whose tag list is nonempty, it null-checks the last entry and calls
 * ViewTagHandler.handle().
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

public final class ViewFinder {
	public WeakHashMap trackedViews;
	public static final ArrayList registry = new ArrayList();
	public SparseArray tagSets;
	public WeakReference ownerRef;

	public final View findTaggedView(View parent) {
		WeakHashMap views = this.trackedViews;
		if (views != null && views.containsKey(parent)) {
			if (parent instanceof ViewGroup) {
				ViewGroup parentViewGroup = (ViewGroup)parent;
				// Children are visited from the last index down to 0; an unregistered child stops
				// at once.
				int group = parentViewGroup.getChildCount() - 1;
				View v;
				if (group >= 0) {
					do {
						v = this.findTaggedView(parentViewGroup.getChildAt(group));
						if (v != null) {
							return v;
						}

						--group;
					} while(group >= 0);
				}
			}

			// The list under tag key 2131362503 is handled after all children.
			ArrayList tags = (ArrayList)parent.getTag(2131362503);
			if (tags != null) {
				int last = tags.size() - 1;
				if (last >= 0) {
					Objects.requireNonNull(tags.get(last));
					ViewTagHandler.handle();
				}
			}
		}

		return null;
	}
}

/*
 * Presents entries stored in an array as a set. Membership is decided by looking the key up in the
 * backing LookupMap, while iteration and copying go through the list view returned by j().
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzb;
import com.google.android.gms.internal.ads.zzgzl;
import com.google.android.gms.internal.ads.zzhbp;

import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends zzgzl {
    public final transient LookupMap map;
    public final transient Object[] elements;
    /**
     * Number of entries in use; size reports this value, not elements.length.
     */
    public final transient int length;

    public EntrySet(LookupMap map, Object[] entries, int length) {
        this.map = map;
        this.elements = entries;
        this.length = length;
    }

    @Override
    public final zzhbp a_4() {
        return j().listIterator(0);
    }

    @Override
    public final boolean contains(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Object key = entry.getKey();
        Object expectedValue = entry.getValue();
        // An entry counts as present only if its value is non-null and equals the map's value for
        // its key. With the map holding k to 5, (k, 5) is contained, but (k, 6) and (k, null) are
        // not.
        return expectedValue != null && expectedValue.equals(this.map.get(key));
    }

    /**
     * Iteration, like a_4 and m, goes through j(), so entry order follows that list.
     */
    @Override
    public final Iterator iterator() {
        return j().listIterator(0);
    }

    @Override
    public final boolean l() {
        return true;
    }

    @Override
    public final int m(Object[] dst, int offset) {
        return j().m(dst, offset);
    }

    @Override
    public final zzgzb s() {
        return new AsListView(this);
    }

    @Override
    public final int size() {
        return this.length;
    }
}

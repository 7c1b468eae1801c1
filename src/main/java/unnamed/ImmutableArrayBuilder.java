/*
 * Accumulates non-null elements into a growable Object array. add and addAll reserve room through
 * ensureCapacity, then write at size and advance it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgyw;
import com.google.android.gms.internal.ads.zzgyx;

import java.util.Arrays;
import java.util.Collection;

public abstract class ImmutableArrayBuilder extends zzgyw {
    /**
     * When true, the next ensureCapacity copies contents even if no growth is needed, then clears
     * the flag.
     */
    public boolean forceCopy;
    public Object[] contents;
    public int size;

    public ImmutableArrayBuilder(int capacity) {
        CoroutineIntrinsics.checkNonNegative(capacity, "initialCapacity");
        this.contents = new Object[capacity];
        this.size = 0;
    }

    public final void add(Object element) {
        // getClass on null throws NullPointerException, so a null is rejected before capacity
        // changes.
        element.getClass();
        ensureCapacity(1);
        Object[] array = this.contents;
        int i = this.size;
        this.size = i + 1;
        array[i] = element;
    }

    public final void addAll(Iterable elements) {
        if (elements instanceof Collection) {
            Collection list = (Collection) elements;
            ensureCapacity(list.size());
            // Room for the whole collection is reserved first. A zzgyx copies itself into contents
            // at size and returns the new size; any other type falls back to calling a per
            // element.
            if (list instanceof zzgyx) {
                this.size = ((zzgyx) list).m(this.contents, this.size);
                return;
            }
        }
        for (Object obj : elements) {
            a(obj);
        }
    }

    public final void ensureCapacity(int extraCapacity) {
        Object[] array = this.contents;
        int length = array.length;
        int desiredLength = zzgyw.b(length, this.size + extraCapacity);
        // desiredLength comes from zzgyw.b of the current length and the needed size. The array is
        // replaced only when that exceeds the length or a copy is forced.
        if (desiredLength > length || this.forceCopy) {
            this.contents = Arrays.copyOf(this.contents, desiredLength);
            this.forceCopy = false;
        }
    }
}

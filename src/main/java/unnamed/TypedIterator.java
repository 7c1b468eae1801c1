/*
 * Wraps an Iterator whose behaviour is chosen by the kind byte, which is fixed when the object is
 * built. Kinds 0, 1 and 4 return elements cast to String and reject remove. Kind 2, kind 3 and any
 * other value return Map.Entry objects, wrap an entry when its value has a matching type, and pass
 * remove on to the delegate. Each constructor sets kind and delegate together.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzqz;
import com.google.android.gms.internal.measurement.zzmq;
import com.google.android.gms.measurement.internal.zzat;

import java.util.Iterator;
import java.util.Map;

public final class TypedIterator implements Iterator {
    public final byte kind;
    public Iterator delegate;

    /**
     * Kind 1 walks the key set of params.a, so next returns those keys as Strings.
     */
    public TypedIterator(zzat params) {
        this.kind = 1;
        this.delegate = params.a.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        // Every kind forwards to the delegate; only the casts differ.
        switch (this.kind) {
            case 0: return this.delegate.hasNext();
            case 1: return this.delegate.hasNext();
            case 2: return ((Iterator) this.delegate).hasNext();
            case 3: return ((java.util.Iterator) this.delegate).hasNext();
            case 4: return ((java.util.Iterator) this.delegate).hasNext();
            default: return ((java.util.Iterator) this.delegate).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: return (String) delegate.next();
            case 1: return (String) delegate.next();
            // Only entries whose value is an ArrayValue are wrapped in ReadOnlyEntry; all other
            // entries are returned unchanged.
            case 2: {
                Map.Entry entry = (Map.Entry) this.delegate.next();
                if (entry.getValue() instanceof ArrayValue)
                   return new ReadOnlyEntry(entry);
                return entry;
            }
            // Kind 3 does the same with MapValue values and MapEntryWrapper.
            case 3: {
                Map.Entry entry = (Map.Entry) this.delegate.next();
                if (entry.getValue() instanceof MapValue)
                   return new MapEntryWrapper(entry);
                return entry;
            }
            case 4: return (String) this.delegate.next();
            // Any kind other than 0 to 4 ends up here and in the default branches of hasNext and
            // remove.
            default: {
                Map.Entry entry = (Map.Entry) this.delegate.next();
                if (entry.getValue() instanceof zzqz)
                   return new ConsentSdkEntry(entry);
                return entry;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0: throw new UnsupportedOperationException();
            case 1: throw new UnsupportedOperationException("Remove not supported");
            case 2: ((Iterator) this.delegate).remove();
            return;
            case 3: ((java.util.Iterator) this.delegate).remove();
            return;
            case 4: throw new UnsupportedOperationException();
            default: ((java.util.Iterator) this.delegate).remove();
        }
    }

    /**
     * The caller picks the kind; a value outside 0 to 4 gets the default behaviour.
     */
    public TypedIterator(Iterator iterator, byte type) {
        this.kind = type;
        this.delegate = iterator;
    }

    public TypedIterator(zzmq source) {
        this.kind = 4;
        this.delegate = source.a.iterator();
    }

    /**
     * The delegate stays null, so it must be set before hasNext, next or remove is called, since
     * every branch uses it.
     */
    public TypedIterator() {
        this.kind = 0;
    }
}

/*
 * Walks every value of every collection in owner.map as one flat sequence, entry by entry, and
 * keeps owner.totalSize in step with removals made through it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class NestedValuesIterator implements Iterator {
    public final MultiValueMap owner;
    public final Iterator entries;
    public Object currentKey;
    public Collection currentValues;
    public Iterator valueIterator;

    public NestedValuesIterator(MultiValueMap owner) {
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        // Values remain while another map entry exists or the current collection still has one.
        return this.entries.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        // The next entry is loaded only once the current collection is used up.
        if (!this.valueIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.entries.next();
            this.currentKey = entry.getKey();
            Collection collection = (Collection) entry.getValue();
            this.currentValues = collection;
            this.valueIterator = collection.iterator();
        }
        return this.valueIterator.next();
    }

    @Override
    public final void remove() {
        this.valueIterator.remove();
        Collection collection = this.currentValues;
        collection.getClass();
        if (collection.isEmpty()) {
            // A key whose collection becomes empty is removed from the map.
            this.entries.remove();
        }
        this.owner.totalSize--;
    }
}

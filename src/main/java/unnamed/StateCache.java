/*
 * Keeps a map from formatted key strings to StateEntry messages inside a state flow, and replaces
 * the whole map on every write. putEntry retries until compareAndSet accepts its new map.
 * findEntry and buildSnapshot read whichever map is current. refreshEntry combines a lookup with
 * putEntry to restamp an entry with the time from store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StateCache {

    public final TimeSource store;
    public final MutableFlag stateFlow;

    public StateCache(TimeSource store) {
        this.store = store;
        this.stateFlow = StateFlowFactory.create(EmptyMapHolder.INSTANCE);
    }

    /**
     * Splits the current entries by isMarked into two lists, each in map iteration order, and
     * places them in the snapshot's marked and unmarked fields.
     */
    public StateSnapshot buildSnapshot() {
        Collection values = ((Map) stateFlow.getValue()).values();
        ArrayList recycled = new ArrayList();
        ArrayList fresh = new ArrayList();
        Iterator iterator = values.iterator();
        while (iterator.hasNext()) {
            StateEntry value = (StateEntry) iterator.next();
            if (value.isMarked()) {
                recycled.add(value);
            } else {
                fresh.add(value);
            }
        }
        LiteMessageBuilder builder = StateSnapshot.newBuilder();
        builder.copyOnWrite();
        ((StateSnapshot) builder.instance).addAllMarked(recycled);
        builder.copyOnWrite();
        ((StateSnapshot) builder.instance).addAllUnmarked(fresh);
        return (StateSnapshot) builder.build();
    }

    /**
     * Entries are addressed by the DEFAULT-formatted key string, so different EntryKey objects
     * with the same formatted form reach the same entry. A null key throws NullPointerException.
     */
    public StateEntry findEntry(EntryKey key) {
        if (key != null) {
            return (StateEntry) ((Map) stateFlow.getValue()).get(key.format(KeyFormat.DEFAULT));
        } else {
            throw null;
        }
    }

    public void putEntry(EntryKey key, StateEntry entry) {
        if (key == null) {
            throw null;
        }
        String str = key.format(KeyFormat.DEFAULT);
        while (true) {
            MutableFlag flow = stateFlow;
            Object current = flow.getValue();
            Map overloadedPoint1 = (Map) current;
            Object obj;
            // An empty map becomes a one-entry singleton map. Otherwise the current map is copied
            // into a new LinkedHashMap, so the map other readers hold is not mutated. A key
            // already present keeps its position while its value is replaced.
            if (overloadedPoint1.isEmpty()) {
                obj = Collections.singletonMap(str, entry);
            } else {
                LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>(overloadedPoint1);
                linkedHashMap.put(str, entry);
                obj = linkedHashMap;
            }
            // If another writer swapped in a new map after the read, the loop rebuilds from that
            // newer map, so its entries are kept.
            if (flow.compareAndSet(current, obj)) {
                return;
            }
        }
    }

    /**
     * Does nothing when no entry exists for the key. Otherwise it stores a copy of the entry with
     * its timestamp set to store.now(), leaving the other fields as they were.
     */
    public void refreshEntry(EntryKey key) {
        if (key != null) {
            StateEntry entry = findEntry(key);
            if (entry != null) {
                LiteMessageBuilder builder = (StateEntryBuilder) entry.toBuilder();
                EntryTimestamp now = store.now();
                builder.copyOnWrite();
                ((StateEntry) builder.instance).setTimestamp(now);
                putEntry(key, (StateEntry) builder.build());
            }
            return;
        }
        throw null;
    }
}

// Stand-in for an index-based map (like ArrayMap): its entry iterator is its own current entry.
package collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class IndexedMap extends AbstractMap {
    final ArrayList keys;
    final ArrayList values;

    public IndexedMap(int capacity) {
        keys = new ArrayList(capacity);
        values = new ArrayList(capacity);
    }

    @Override
    public Object put(Object key, Object value) {
        int index = keys.indexOf(key);
        if (index < 0) {
            keys.add(key);
            values.add(value);
            return null;
        }
        return values.set(index, value);
    }

    @Override
    public void clear() {
        keys.clear();
        values.clear();
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                // Its iterator has no remove, so remove(key) of a present key throws
                // UnsupportedOperationException; ArrayMap removes it.
                return new IndexedMapIterator(IndexedMap.this);
            }

            @Override
            public int size() {
                return keys.size();
            }
        };
    }
}

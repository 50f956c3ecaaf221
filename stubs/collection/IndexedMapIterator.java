// Stand-in for an index-based map's entry iterator, which is also the current entry.
package collection;

import java.util.Iterator;
import java.util.Map;

public final class IndexedMapIterator implements Iterator, Map.Entry {
    final IndexedMap map;
    int index = -1;

    IndexedMapIterator(IndexedMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index + 1 < map.keys.size();
    }

    @Override
    public Object next() {
        // next() never throws NoSuchElementException past the end, unlike ArrayMap's iterator.
        index++;
        return this;
    }

    @Override
    public Object getKey() {
        return map.keys.get(index);
    }

    @Override
    public Object getValue() {
        return map.values.get(index);
    }

    @Override
    public Object setValue(Object value) {
        return map.values.set(index, value);
    }
}

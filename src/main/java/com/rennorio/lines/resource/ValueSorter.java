/*
 * Returns a map's entries re-sorted by descending value, using a TreeMap whose comparator looks up
 * each key's value in the source map.
 */
package com.rennorio.lines.resource;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ValueSorter {

    public static Map<Integer, Integer> sortByValue(Map<Integer, Integer> map) {
        Map<Integer, Integer> result = new TreeMap<Integer, Integer>(new ValueComparator(map));
        result.putAll(map);
        return result;
    }

    private static final class ValueComparator implements Comparator<Object> {

        Map<Integer, Integer> values;

        public ValueComparator(Map<Integer, Integer> values) {
            this.values = values;
        }

        @Override
        public int compare(Object a, Object b) {
            Integer valueA = values.get(a);
            Integer valueB = values.get(b);
            int comparison = valueB.compareTo(valueA);
            // Ties return 1 rather than 0, so equal values never merge keys; the key inserted
            // later sorts after the earlier one.
            return comparison != 0 ? comparison : 1;
        }
    }
}

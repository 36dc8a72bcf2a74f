package com.rennorio.lines.resource;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ValueSorter {

    /**
     * Returns a TreeMap whose iteration runs from the highest value to the lowest.
     */
    public static Map<Integer, Integer> sortByValue(Map<Integer, Integer> map) {
        Map result = new TreeMap(new ValueComparator(map));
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
            Comparable valueA = (Integer) values.get(a);
            Integer valueB = values.get(b);
            int comparision = valueB.compareTo((Integer) valueA);
            // Ties return 1 so equal values are not merged into one key. As a result, get and
            // containsKey on the sorted map never find a key.
            return comparision != 0 ? comparision : 1;
        }
    }
}

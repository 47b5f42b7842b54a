/*
 * Orders map entries by their Double value from largest to smallest, so a sort puts the highest
 * rate first.
 */
package com.project.utils.CVTemplate;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // 参数是Map.Entry类型的数据，因此需要先强制转换类型
        return compareEntryValues((Map.Entry<String, Double>) o1, (Map.Entry<String, Double>) o2);
    }

    // 按value从大到小排序
    public int compareEntryValues(Map.Entry<String, Double> m1, Map.Entry<String, Double> m2) {
        // Comparing the second value to the first reverses the natural order, so 0.8 sorts before
        // 0.5. A null value throws.
        return m2.getValue().compareTo(m1.getValue());
    }
}

/*
 * Factory helpers for null-or-empty checks and small read-only lists, sets and maps. The set and
 * map builders get a backing collection from a private sizing helper, which picks a compact
 * ArraySet or ArrayMap up to a size limit and a hashed one above it. Each builder then fills that
 * collection and wraps it read-only.
 */
package com.google.android.gms.common.util;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import com.google.android.gms.common.annotation.a;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@a
public final class h {
    private h() {
    }

    @a
    public static boolean a(@Nullable Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        if (collection == null) {
            return true;
        }
        return collection.isEmpty();
    }

    @Deprecated
    @a
    public static <T> List<T> a() {
        return Collections.emptyList();
    }

    @Deprecated
    @a
    public static <T> List<T> a(T item) {
        return Collections.singletonList(item);
    }

    @Deprecated
    @a
    public static <T> List<T> a(T... items) {
        // Zero or one item reuses the shared empty and singleton lists. More items are wrapped
        // around Arrays.asList, which is backed by the given array, so later writes to that array
        // show through the list.
        switch (items.length) {
            case 0:
                return a();
            case 1:
                return a(items[0]);
            default:
                return Collections.unmodifiableList(Arrays.asList(items));
        }
    }

    // Small sets use the compact ArraySet, larger ones a HashSet.
    private static <T> Set<T> a(int capacity, boolean defaultLoadFactor) {
        float loadFactor = defaultLoadFactor ? 0.75f : 1.0f;
        // With false, the limit is 256 and the load factor 1.0; with true, it is 128 and 0.75. So
        // 200 items with true get HashSet(200, 0.75f), and 200 with false get an ArraySet.
        return capacity <= (defaultLoadFactor ? 128 : 256) ? new ArraySet(capacity) : new HashSet(capacity, loadFactor);
    }

    @Deprecated
    @a
    public static <T> Set<T> a(T first, T second, T third) {
        Set set = a(3, false);
        set.add(first);
        set.add(second);
        set.add(third);
        return Collections.unmodifiableSet(set);
    }

    @Deprecated
    @a
    public static <T> Set<T> b(T... items) {
        // Sizes 0 and 1 use the shared sets from Collections, and sizes 2 to 4 are filled by hand.
        // Larger arrays go through the sizing helper, so 300 items get a HashSet with load factor
        // 1.0; duplicate items collapse into one element.
        switch (items.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(items[0]);
            case 2:
                T first = items[0];
                T second = items[1];
                Set twoElementSet = a(2, false);
                twoElementSet.add(first);
                twoElementSet.add(second);
                return Collections.unmodifiableSet(twoElementSet);
            case 3:
                return a(items[0], items[1], items[2]);
            case 4:
                T item1 = items[0];
                T item2 = items[1];
                T item3 = items[2];
                T item4 = items[3];
                Set fourElementSet = a(4, false);
                fourElementSet.add(item1);
                fourElementSet.add(item2);
                fourElementSet.add(item3);
                fourElementSet.add(item4);
                return Collections.unmodifiableSet(fourElementSet);
            default:
                Set result = a(items.length, false);
                Collections.addAll(result, items);
                return Collections.unmodifiableSet(result);
        }
    }

    @a
    public static <T> Set<T> a(int capacity) {
        // Zero capacity gets an empty ArraySet, and other sizes use the 0.75 load factor: 100
        // gives ArraySet(100) and 129 gives a HashSet.
        if (capacity == 0) {
            return new ArraySet();
        }
        return a(capacity, true);
    }

    // Small maps use the compact ArrayMap, larger ones a HashMap.
    private static <K, V> Map<K, V> b(int capacity, boolean defaultLoadFactor) {
        // Up to 256 entries get an ArrayMap of that capacity, and more get HashMap(capacity,
        // 1.0f).
        return capacity <= 256 ? new ArrayMap(capacity) : new HashMap(capacity, 1.0f);
    }

    @a
    public static <K, V> Map<K, V> a(K key1, V value1, K key2, V value2, K key3, V value3) {
        // If two keys are equal, the later put wins and the map holds fewer than three entries.
        Map map = b(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }

    @a
    public static <K, V> Map<K, V> a(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5, K key6, V value6) {
        Map map = b(6, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        map.put(key5, value5);
        map.put(key6, value6);
        return Collections.unmodifiableMap(map);
    }

    @a
    public static <K, V> Map<K, V> a(K[] keys, V[] values) {
        int i = 0;
        // Mismatched lengths fail before any map is made; 2 keys and 3 values throw with the
        // message ending 2 != 3.
        if (keys.length != values.length) {
            throw new IllegalArgumentException(new StringBuilder(66).append("Key and values array lengths not equal: ").append(keys.length).append(" != ").append(values.length).toString());
        }
        switch (keys.length) {
            case 0:
                return Collections.emptyMap();
            case 1:
                return Collections.singletonMap(keys[0], values[0]);
            // Two or more pairs are put in index order, so a repeated key keeps its value from the
            // highest index.
            default:
                Map map = b(keys.length, false);
                while (true) {
                    int index = i;
                    if (index >= keys.length) {
                        return Collections.unmodifiableMap(map);
                    }
                    map.put(keys[index], values[index]);
                    i = index + 1;
                }
        }
    }
}

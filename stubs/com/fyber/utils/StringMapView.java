// Stand-in for the Fyber SDK's string view of a parameter map: reads through to the map, each value as its text.
package com.fyber.utils;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class StringMapView extends AbstractMap<String, String> {
    private final Map<String, Object> map;

    public StringMapView(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        Set<Entry<String, String>> entries = new LinkedHashSet<>();
        for (Entry<String, Object> entry : map.entrySet()) {
            entries.add(new SimpleImmutableEntry<>(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return entries;
    }
}

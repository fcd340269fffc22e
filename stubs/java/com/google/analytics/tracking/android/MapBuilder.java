/*
 * Stands in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android): builds
 * the fields of a hit ("&t" hit type, "&ec" / "&ea" / "&el" / "&ev" of an event).
 */
package com.google.analytics.tracking.android;

import java.util.Map;
import java.util.TreeMap;

public class MapBuilder {
    private final Map<String, String> mMap = new TreeMap<String, String>();

    private MapBuilder(String hitType) {
        mMap.put("&t", hitType);
    }

    public static MapBuilder createAppView() {
        return new MapBuilder("appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder("event");
        builder.mMap.put("&ec", category);
        builder.mMap.put("&ea", action);
        builder.mMap.put("&el", label);
        if (value != null) {
            builder.mMap.put("&ev", value.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return new TreeMap<String, String>(mMap);
    }
}

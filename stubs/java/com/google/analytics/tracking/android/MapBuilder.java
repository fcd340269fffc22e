package com.google.analytics.tracking.android;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import java.util.Map;

public class MapBuilder {
    public static MapBuilder createAppView() { throw new UnsupportedOperationException("skeleton"); }
    public static MapBuilder createEvent(String category, String action, String label, Long value) { throw new UnsupportedOperationException("skeleton"); }
    public Map<String, String> build() { throw new UnsupportedOperationException("skeleton"); }
}

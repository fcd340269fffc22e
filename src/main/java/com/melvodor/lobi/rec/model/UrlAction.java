package com.melvodor.lobi.rec.model;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import java.util.Map;

public final class UrlAction {
    public static UrlAction parse(String url) { throw new UnsupportedOperationException("skeleton"); }
    public int getType() { throw new UnsupportedOperationException("skeleton"); }
    public Map<String, String> getParams() { throw new UnsupportedOperationException("skeleton"); }
}

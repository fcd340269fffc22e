package com.melvodor.lobi.ranking.sdk.model;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public final class Ranking {
    public enum Range { Today, Week, All; public String getValue() { throw new UnsupportedOperationException("skeleton"); } }
    public enum CursorOrigin { Top, Self; public String getValue() { throw new UnsupportedOperationException("skeleton"); } }
}

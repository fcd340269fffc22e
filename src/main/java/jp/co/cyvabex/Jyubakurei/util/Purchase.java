package jp.co.cyvabex.Jyubakurei.util;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class Purchase {
    public String getSku() { throw new UnsupportedOperationException("skeleton"); }
    public String getDeveloperPayload() { throw new UnsupportedOperationException("skeleton"); }
}

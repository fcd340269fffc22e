package jp.co.cyvabex.Jyubakurei.util;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class IabResult {
    public boolean isSuccess() { throw new UnsupportedOperationException("skeleton"); }
    public boolean isFailure() { throw new UnsupportedOperationException("skeleton"); }
    public String getMessage() { throw new UnsupportedOperationException("skeleton"); }
    public int getResponse() { throw new UnsupportedOperationException("skeleton"); }
}

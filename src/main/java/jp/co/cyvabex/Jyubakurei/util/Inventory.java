package jp.co.cyvabex.Jyubakurei.util;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

public class Inventory {
    public Purchase getPurchase(String sku) { throw new UnsupportedOperationException("skeleton"); }
}

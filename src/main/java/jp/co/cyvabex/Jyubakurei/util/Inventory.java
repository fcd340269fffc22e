/*
 * Maps sku to purchase, filled only from this package; a repeated sku keeps the last purchase, an
 * unknown sku returns null.
 */
package jp.co.cyvabex.Jyubakurei.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 持っている（まだ消費していない）購入のリスト
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}

package jp.co.cyvabex.Jyubakurei.util;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.List;

import org.json.JSONException;

public class IabHelper {
    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }
    public IabHelper(Context ctx, String base64PublicKey) { }
    public void enableDebugLogging(boolean enable) { throw new UnsupportedOperationException("skeleton"); }
    public void startSetup(OnIabSetupFinishedListener listener) { throw new UnsupportedOperationException("skeleton"); }
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) { throw new UnsupportedOperationException("skeleton"); }
    public void getPrice(List<String> skuList) throws RemoteException, JSONException { throw new UnsupportedOperationException("skeleton"); }
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) { throw new UnsupportedOperationException("skeleton"); }
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) { throw new UnsupportedOperationException("skeleton"); }
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { throw new UnsupportedOperationException("skeleton"); }
    public void dispose() { throw new UnsupportedOperationException("skeleton"); }
}

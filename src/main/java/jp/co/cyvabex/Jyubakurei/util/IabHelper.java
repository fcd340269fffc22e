/*
 * Wraps the in-app billing service (API version 3, in-app item type only) behind one object.
 * startSetup binds the service and checks support; queryInventoryAsync, getPrice,
 * launchPurchaseFlow and consumeAsync then use it, and dispose unbinds it. mService is the shared
 * gate: it stays null until setup succeeds and again after dispose. While it is null, the
 * operations report IABHELPER_NOT_SET_UP, except getPrice, which returns silently. A purchase is
 * tracked by mRequestCode and mPurchaseListener until handleActivityResult reports it once, and
 * startSetup and launchPurchaseFlow call their listeners before returning.
 */
package jp.co.cyvabex.Jyubakurei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStoreBilling;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリ内課金（Google Playの課金サービス version 3）のヘルパー。
 * セットアップ、持っているアイテムの問い合わせ、価格、購入、消費をまとめる。
 * 結果は各リスナーにメインスレッドで返す。
 * 購入の確認はdeveloperPayloadで呼び出し側が行う（署名はここでは確かめない）。
 */
public class IabHelper {
    /**
     * Aliases for the service's own codes, so callers and IabResult compare against this class
     * alone.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = IInAppBillingService.RESULT_OK;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = IInAppBillingService.RESULT_USER_CANCELED;
    // ヘルパー側のエラー
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_NOT_SET_UP = -1003;

    private static final String TAG = "IabHelper";
    /**
     * Every service call passes version 3 and ITEM_TYPE_INAPP, so subscriptions are never queried
     * or bought here.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = IInAppBillingService.ITEM_TYPE_INAPP;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so runnables posted by the async methods, service calls included,
     * run on the UI thread whichever thread called them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    // セットアップが済むまでnull
    private IInAppBillingService mService;
    // 購入画面の結果を待っている購入
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context rather than the activity, so the helper does not hold an
        // activity alive.
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    // 課金サービスにつなぎ、課金が使えるか確かめる
    public void startSetup(OnIabSetupFinishedListener listener) {
        IInAppBillingService service = PlayStoreBilling.bind(mContext);
        // A null from bind means no billing service: the listener gets BILLING_UNAVAILABLE and
        // mService stays null, so later calls report not set up.
        if (service == null) {
            listener.onIabSetupFinished(new IabResult(IInAppBillingService.RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
            return;
        }
        IabResult result;
        try {
            int response = service.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
            // Only an OK answer counts as supported; any other code is passed through so the
            // caller sees the service's own reason.
            result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                    ? "Setup successful." : "In-app billing not supported.");
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while setting up billing.");
        }
        if (result.isSuccess()) {
            mService = service;
        } else {
            // On failure the binding made above is released at once, so a failed setup leaves
            // nothing bound and dispose has nothing to undo.
            PlayStoreBilling.unbind(mContext);
        }
        logDebug("Setup: " + result);
        // Runs on the caller's thread before startSetup returns.
        listener.onIabSetupFinished(result);
    }

    // 持っている（消費していない）購入を問い合わせる
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Posted rather than run inline, so the listener fires after the current main-thread work
        // ends, even when called from the main thread.
        mHandler.post(new Runnable() {
            public void run() {
                if (mService == null) {
                    listener.onQueryInventoryFinished(notSetUp(), null);
                    return;
                }
                Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // getPurchases reports owned items; a consumed item is no longer owned and so
                    // is absent from the Inventory.
                    Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    int response = owned.getInt(IInAppBillingService.RESPONSE_CODE);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        // Each entry is one purchase JSON; a single unparseable entry fails the
                        // whole refresh with BAD_RESPONSE, discarding those already added.
                        for (String data : owned.getStringArrayList(IInAppBillingService.INAPP_PURCHASE_DATA_LIST)) {
                            inventory.addPurchase(new Purchase(data));
                        }
                        result = new IabResult(response, "Inventory refresh successful.");
                    } else {
                        result = new IabResult(response, "Error refreshing inventory.");
                        // On any failure the listener gets a null Inventory, never a partial one.
                        inventory = null;
                    }
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                    inventory = null;
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data while refreshing inventory.");
                    inventory = null;
                }
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    // 商品の価格を問い合わせてログに出す
    public void getPrice(List<String> skuList) throws RemoteException, JSONException {
        // Before setup this silently does nothing; it has no listener and reports only through
        // exceptions and the debug log.
        if (mService == null) return;
        Bundle query = new Bundle();
        // Copied into an ArrayList because Bundle stores only that concrete list type.
        query.putStringArrayList(IInAppBillingService.ITEM_ID_LIST, new ArrayList<String>(skuList));
        Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
        ArrayList<String> list = details.getStringArrayList(IInAppBillingService.DETAILS_LIST);
        // A non-OK code or a missing list ends the call with a debug line; nothing is thrown.
        if (details.getInt(IInAppBillingService.RESPONSE_CODE) != BILLING_RESPONSE_RESULT_OK || list == null) {
            logDebug("getPrice failed: " + details.getInt(IInAppBillingService.RESPONSE_CODE));
            return;
        }
        for (String json : list) {
            JSONObject item = new JSONObject(json);
            // Prices go only to the debug log, so they appear only after enableDebugLogging(true).
            logDebug("price of " + item.getString("productId") + ": " + item.getString("price"));
        }
    }

    // 購入する。課金サービスが返す購入画面の結果をhandleActivityResultで受ける
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (mService == null) {
            listener.onIabPurchaseFinished(notSetUp(), null);
            return;
        }
        // Recorded before buy so that handleActivityResult, which checks both fields, accepts the
        // result built from the same answer.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        try {
            // extraData travels with the purchase and returns as Purchase.getDeveloperPayload.
            Bundle answer = mService.buy(API_VERSION, act.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = answer.getInt(IInAppBillingService.RESPONSE_CODE);
            // The answer bundle becomes the result directly: USER_CANCELED maps to RESULT_CANCELED
            // and any other code to RESULT_OK, and handleActivityResult reads the code and
            // purchase data from the bundle's extras, so the listener runs before this method
            // returns.
            handleActivityResult(requestCode,
                    response == BILLING_RESPONSE_RESULT_USER_CANCELED ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    new Intent().putExtras(answer));
        } catch (RemoteException e) {
            // Cleared so a later handleActivityResult with the same request code is ignored.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow."), null);
        }
    }

    // 購入画面の結果。待っている購入のものでなければfalse
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only while a purchase is waiting with this request code; a second delivery finds
        // the listener cleared and returns false.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the callback, so each purchase is reported once even if the listener
        // starts another flow.
        mPurchaseListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase canceled."), null);
            return true;
        }
        int response = data == null ? IABHELPER_BAD_RESPONSE
                : data.getIntExtra(IInAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra(IInAppBillingService.INAPP_PURCHASE_DATA);
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
            // Any of these failures hands the listener the response code and a null purchase.
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase(purchaseData);
            logDebug("Purchase successful: " + purchase);
            listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
        } catch (JSONException e) {
            // Unparseable purchase JSON becomes BAD_RESPONSE instead of an exception.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
        }
        return true;
    }

    // 購入を消費する（同じアイテムをまた買えるように）
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mService == null) {
                    listener.onConsumeFinished(purchase, notSetUp());
                    return;
                }
                IabResult result;
                try {
                    // The token names what to consume; after an OK response the sku can be bought
                    // again and no longer shows in queryInventoryAsync.
                    int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
                            ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
                }
                // The purchase is passed back whatever the outcome, so the caller knows which item
                // the result is about.
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    public void dispose() {
        // Unbinds only after a successful setup, since a failed setup already unbound; afterwards
        // every operation reports not set up and a waiting purchase result is dropped. A second
        // call finds mService null and only clears the fields again.
        if (mService != null) PlayStoreBilling.unbind(mContext);
        mService = null;
        mPurchaseListener = null;
    }

    private static IabResult notSetUp() {
        return new IabResult(IABHELPER_NOT_SET_UP, "Billing is not set up.");
    }
}

/*
 * Stands in for Google Play's in-app billing service (the side of the Play store app that
 * util.IabHelper binds to and talks to through IInAppBillingService). It is there only when the Play
 * store package (com.android.vending) is installed. It answers unpaid: every purchase comes back
 * canceled. Only a test may set sPaid; then a purchase is bought and owned until it is consumed.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Record;

public final class PlayStoreBilling implements IInAppBillingService {
    private static final String NAME = "Play billing";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /** Unpaid unless a test sets it. */
    public static boolean sPaid = false;

    // the purchases owned and not yet consumed: token -> purchase data
    private static final Map<String, String> sOwned = new LinkedHashMap<String, String>();
    private static int sOrders = 0;

    private PlayStoreBilling() {
    }

    /** The service, or null when the Play store is not installed. */
    public static IInAppBillingService bind(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Record.add(NAME, "bind " + context.getPackageName() + ": Play store not installed");
            return null;
        }
        Record.add(NAME, "bind " + context.getPackageName());
        return new PlayStoreBilling();
    }

    public static void unbind(Context context) {
        Record.add(NAME, "unbind " + context.getPackageName());
    }

    private static Bundle answer(int response) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, response);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        Record.add(NAME, "isBillingSupported " + apiVersion + " " + type);
        return apiVersion >= 3 && ITEM_TYPE_INAPP.equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> skus = skusBundle.getStringArrayList(ITEM_ID_LIST);
        Record.add(NAME, "getSkuDetails " + skus);
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skus) {
            // Every requested id gets details with the fixed price ¥100 and its own id as title,
            // even an id that was never set up. The Play service answers only for products defined
            // for the app.
            details.add(json("productId", sku, "type", type, "price", "¥100", "title", sku));
        }
        Bundle bundle = answer(RESULT_OK);
        bundle.putStringArrayList(DETAILS_LIST, details);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type) {
        synchronized (sOwned) {
            Record.add(NAME, "getPurchases " + type + ": " + sOwned.size() + " owned");
            Bundle bundle = answer(RESULT_OK);
            // The type argument is ignored and every owned purchase is returned. The Play service
            // also gives item and signature lists here, and this stub does not.
            bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, new ArrayList<String>(sOwned.values()));
            return bundle;
        }
    }

    @Override
    public Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // The Play service answers a purchase with a PendingIntent for its purchase screen. This
        // stub answers at once: canceled unless sPaid, otherwise owned with a numbered token.
        if (!sPaid) {
            Record.add(NAME, "buy " + sku + ": unpaid");
            return answer(RESULT_USER_CANCELED);
        }
        synchronized (sOwned) {
            int order = ++sOrders;
            String token = "token-" + order;
            String data = json("orderId", "order-" + order, "packageName", packageName, "productId", sku,
                    "purchaseState", "0", "developerPayload", developerPayload, "purchaseToken", token);
            sOwned.put(token, data);
            Record.add(NAME, "buy " + sku + ": paid, " + token);
            Bundle bundle = answer(RESULT_OK);
            bundle.putString(INAPP_PURCHASE_DATA, data);
            return bundle;
        }
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (sOwned) {
            boolean owned = sOwned.remove(purchaseToken) != null;
            Record.add(NAME, "consumePurchase " + purchaseToken + (owned ? "" : ": not owned"));
            return owned ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
        }
    }

    private static String json(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}

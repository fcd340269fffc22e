/*
 * Stands in for the interface of Google Play's in-app billing service (version 3), which the Play
 * store app serves and util.IabHelper talks to: only the calls IabHelper makes. PlayStoreBilling is
 * the stand-in service behind it.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {
    // response codes
    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;
    int RESULT_BILLING_UNAVAILABLE = 3;
    int RESULT_ITEM_NOT_OWNED = 8;

    // bundle keys
    String RESPONSE_CODE = "RESPONSE_CODE";
    String ITEM_ID_LIST = "ITEM_ID_LIST";
    String DETAILS_LIST = "DETAILS_LIST";
    String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";

    String ITEM_TYPE_INAPP = "inapp";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** DETAILS_LIST: one JSON object (productId, price, title) for each id of ITEM_ID_LIST. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** INAPP_PURCHASE_DATA_LIST: the purchases owned and not consumed, each as JSON. */
    Bundle getPurchases(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * Buys one item. The answer is what the purchase screen gives back: RESPONSE_CODE, and when
     * bought INAPP_PURCHASE_DATA (JSON: productId, purchaseToken, developerPayload, ...).
     */
    Bundle buy(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}

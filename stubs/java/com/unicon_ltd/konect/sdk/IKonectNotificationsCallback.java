/*
 * Stands in for the Konect push notification SDK's callback interface.
 */
package com.unicon_ltd.konect.sdk;

import org.json.JSONObject;

public interface IKonectNotificationsCallback {
    void onLaunchFromNotification(String scene, String command, JSONObject parameters);
    void onCompleteAdRequest(String scene, boolean success);
    void onCloseAd(String scene, String way);
    void onShowAd(String scene);
}

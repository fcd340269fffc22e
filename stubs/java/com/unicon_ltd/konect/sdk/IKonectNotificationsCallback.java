package com.unicon_ltd.konect.sdk;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import org.json.JSONObject;

public interface IKonectNotificationsCallback {
    void onLaunchFromNotification(String scene, String command, JSONObject parameters);
    void onCompleteAdRequest(String scene, boolean success);
    void onCloseAd(String scene, String way);
    void onShowAd(String scene);
}

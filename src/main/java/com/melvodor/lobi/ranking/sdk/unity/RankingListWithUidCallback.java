/*
 * Delivers the result of getRankingListWithUid to Unity. statusCode 0 wraps the result JSON in a
 * success message. Other codes produce an error message from the "error" array. Each reply is sent
 * to the stored GameObject method with messageId so the Unity side can match it to its request.
 */
package com.melvodor.lobi.ranking.sdk.unity;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class RankingListWithUidCallback implements API.Callback {
    final String messageId;
    final String gameObject;
    final String methodName;

    RankingListWithUidCallback(final String messageId,
            final String gameObject, final String methodName) {
        this.messageId = messageId;
        this.gameObject = gameObject;
        this.methodName = methodName;
    }

    @Override
    public final void onResult(final int statusCode, final JSONObject result) {
        final String message;
        // Success depends only on statusCode, so a 0 with a null result fails inside
        // successMessage.
        if (statusCode == 0) {
            message = LobiBridge.successMessage(messageId, statusCode, result);
        } else {
            message = LobiBridge.errorMessage(messageId, statusCode, result);
        }
        LobiBridge.unitySendMessage(gameObject, methodName, message);
    }
}

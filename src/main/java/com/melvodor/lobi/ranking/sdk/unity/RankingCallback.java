/*
 * Delivers a getRanking result to Unity. onResult turns statusCode 0 into a success message that
 * embeds the result JSON. Any other code becomes an error message built from the result's "error"
 * array. The message goes to the stored GameObject method, tagged with messageId.
 */
package com.melvodor.lobi.ranking.sdk.unity;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class RankingCallback implements API.Callback {
    final String messageId;
    final String gameObject;
    final String methodName;

    RankingCallback(final String messageId, final String gameObject,
            final String methodName) {
        this.messageId = messageId;
        this.gameObject = gameObject;
        this.methodName = methodName;
    }

    @Override
    public final void onResult(final int statusCode, final JSONObject result) {
        final String message;
        // Only 0 counts as success, so any nonzero code, including 200, is sent as an error.
        if (statusCode == 0) {
            message = LobiBridge.successMessage(messageId, statusCode, result);
        } else {
            message = LobiBridge.errorMessage(messageId, statusCode, result);
        }
        LobiBridge.unitySendMessage(gameObject, methodName, message);
    }
}

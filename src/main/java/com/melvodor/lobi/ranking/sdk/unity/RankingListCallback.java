/*
 * Delivers a getRankingList result to Unity. A statusCode of 0 yields a success message with the
 * full result JSON. Any other code yields an error message from the "error" array. Either one is
 * sent to the GameObject method given at construction, with messageId as its id.
 */
package com.melvodor.lobi.ranking.sdk.unity;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class RankingListCallback implements API.Callback {
    final String messageId;
    final String gameObject;
    final String methodName;

    RankingListCallback(final String messageId,
            final String gameObject, final String methodName) {
        this.messageId = messageId;
        this.gameObject = gameObject;
        this.methodName = methodName;
    }

    @Override
    public final void onResult(final int statusCode, final JSONObject result) {
        final String message;
        // A nonzero code never embeds the result object; only its "error" strings reach Unity.
        if (statusCode == 0) {
            message = LobiBridge.successMessage(messageId, statusCode, result);
        } else {
            message = LobiBridge.errorMessage(messageId, statusCode, result);
        }
        LobiBridge.unitySendMessage(gameObject, methodName, message);
    }
}

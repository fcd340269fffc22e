/*
 * Delivers an updateUserName result to Unity. A statusCode of 0 yields a success message with the
 * result JSON (the updated user). Any other code yields an error message from the result's "error"
 * array. Either one goes to the GameObject method given at construction, tagged with messageId.
 */
package com.melvodor.lobi.ranking.sdk.unity;

import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

final class UserNameCallback implements API.Callback {
    final String messageId;
    final String gameObject;
    final String methodName;

    UserNameCallback(final String messageId, final String gameObject,
            final String methodName) {
        this.messageId = messageId;
        this.gameObject = gameObject;
        this.methodName = methodName;
    }

    @Override
    public final void onResult(final int statusCode, final JSONObject result) {
        final String message;
        if (statusCode == 0) {
            message = LobiBridge.successMessage(messageId, statusCode, result);
        } else {
            message = LobiBridge.errorMessage(messageId, statusCode, result);
        }
        LobiBridge.unitySendMessage(gameObject, methodName, message);
    }
}

/*
 * A one-element string list holding the message text "invalid token.", trailing period included.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.ArrayList;

final class InvalidTokenMessages extends ArrayList<String> {
	InvalidTokenMessages() {
		add("invalid token.");
	}
}

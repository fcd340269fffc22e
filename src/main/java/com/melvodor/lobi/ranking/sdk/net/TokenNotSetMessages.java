/*
 * A one-element string list holding the message text "token not set".
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.ArrayList;

final class TokenNotSetMessages extends ArrayList<String> {
	TokenNotSetMessages() {
		add("token not set");
	}
}

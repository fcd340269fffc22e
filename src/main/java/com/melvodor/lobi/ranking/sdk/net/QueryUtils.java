/*
 * Converts between parameter maps and URL query strings.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class QueryUtils {
	/**
	 * Keys are written as given and values are percent-encoded. Entries follow HashMap iteration
	 * order, so their order in the output is not fixed, e.g. {a="x y", b="1"} may give
	 * "b=1&a=x%20y".
	 */
	public final static String buildQuery(Map<String, String> params) {
		StringBuffer query = new StringBuffer();
		for (Map.Entry<String, String> param : params.entrySet()) {
			query.append(String.format("%s=%s&", param.getKey(),
					Uri.encode(param.getValue(), ENCODE)));
		}
		// Drops the trailing "&"; an empty map yields "".
		if (query.length() > 0) {
			query.deleteCharAt(query.length() - 1);
		}
		return query.toString();
	}

	public final static Map<String, String> parseQuery(Uri uri) {
		return decodeQuery(uri);
	}

	/**
	 * Splits on "&", then on the first "=" only, so "a=b=c" gives a -> "b=c" and "a=" gives an
	 * empty value. A pair with no "=" is skipped, a repeated key keeps its last value, and a
	 * missing query yields an empty map.
	 */
	public final static Map<String, String> decodeQuery(Uri uri) {
		String rawQuery = uri.getEncodedQuery();

		Map<String, String> params = new HashMap<String, String>();
		if (rawQuery == null) {
			return params;
		}
		String[] pairs = rawQuery.split("&");
		for (String pair : pairs) {
			String[] param = pair.split("=", 2);
			if (param.length == 2) {
				params.put(Uri.decode(param[0]), Uri.decode(param[1]));
			}
		}
		return params;
	}

	private static final String ENCODE = "UTF-8";

}

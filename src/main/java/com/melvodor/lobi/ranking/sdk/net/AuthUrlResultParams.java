/*
 * Single-entry map whose "url" value is the "1/auths/pre" path, then "?", then the encoded given
 * parameters. The token therefore travels inside the query string.
 */
package com.melvodor.lobi.ranking.sdk.net;

import java.util.HashMap;
import java.util.Map;

final class AuthUrlResultParams extends HashMap<String, String> {

    final AuthUrlCallback parent;
    final Map params;

    AuthUrlResultParams(final AuthUrlCallback task, final Map param)
    {
        this.parent = task;
        this.params = param;
        super.put("url", String.format("https://%s/%s", "api.service.example", 1 + "/auths/pre") + "?" + QueryUtils.buildQuery(this.params));
    }

}

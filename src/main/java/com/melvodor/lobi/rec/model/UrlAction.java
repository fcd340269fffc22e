package com.melvodor.lobi.rec.model;

import android.net.Uri;

import com.melvodor.lobi.ranking.sdk.net.QueryUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * An action the play screen's page asks for with a URL lobirec://&lt;action&gt;?&lt;params&gt;.
 * type: 0 none, 1 accuse (videoId), 2 change name, 3 change icon, 4 share (videoTitle, videoURL)
 */
public final class UrlAction {
    static final String SCHEME = "lobirec";
    static final String[] HOSTS = { null, "accuse", "change_name", "change_icon", "share" };

    private int type;

    private Map<String, String> params = new HashMap<String, String>();

    public static UrlAction parse(String url) {
        final Uri uri = Uri.parse(url);
        final UrlAction action = new UrlAction();
        if (!SCHEME.equals(uri.getScheme())) {
            return action;
        }
        for (int i = 1; i < HOSTS.length; i++) {
            if (HOSTS[i].equals(uri.getHost())) {
                action.type = i;
            }
        }
        if (action.type != 0) {
            action.params = QueryUtils.decodeQuery(uri);
        }
        return action;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

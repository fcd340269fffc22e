/*
 * Turns a nakamapbridge URL sent from the ranking web page into a message. The message holds a
 * numeric type, optional decoded query parameters and an optional javascript: URL to send back to
 * the page. The host name is looked up in BridgeTypeMap to get the type; any other scheme or an
 * unknown host leaves type 0. Some types act during parsing: clicked starts an ad-click task, copy
 * writes the clipboard and storage_set writes the store, so parsing the same URL twice repeats
 * those effects. Callers then read the result through getType, getParams and getScript.
 */
package com.melvodor.lobi.ranking.sdk.model;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.AdClickTask;
import com.melvodor.lobi.ranking.sdk.net.QueryUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class BridgeMessage {
    /**
     * Shared and only read after construction; maps bridge host names to the codes used in the
     * switch below.
     */
    private static final Map<String, Integer> typeCodes = new BridgeTypeMap();

    private int type;

    /**
     * Stays null for every type whose case does not set it, including 0.
     */
    private Map<String, String> params;

    /**
     * A javascript: URL calling helper.bridge.call, or null when the type produces no reply.
     */
    private String script;

    public static final BridgeMessage parse(final String url) {
        final Uri uri = Uri.parse(url);

        final BridgeMessage message = new BridgeMessage();
        message.type = 0;

        final String scheme = uri.getScheme();
        final String host = uri.getHost();

        // A different scheme returns type 0 with null params and script, without reading the host.
        if (!"nakamapbridge".equals(scheme)) {
            return message;
        }

        // A null host or one not in the map keeps type 0.
        for (Map.Entry<String, Integer> entry : typeCodes.entrySet()) {
            if (entry.getKey().equals(host)) {
                message.type = entry.getValue().intValue();
                break;
            }
        }

        // type codes are those registered in BridgeTypeMap
        switch (message.type) {
        case 1: // check_installed
            message.script = buildInstalledCheckScript(uri);
            break;

        case 9: // close
            message.params = QueryUtils.decodeQuery(uri);
            break;

        case 3: // install_or_launch
        case 2: // install
            message.params = QueryUtils.decodeQuery(uri);
            break;

        case 4: // clicked
            final Map<String, String> clickIds = QueryUtils.decodeQuery(uri);
            final String adId = clickIds.get("ad_id");
            if (adId != null && adId.length() != 0) {
                // The click is reported on API's executor rather than here, and only for a
                // non-empty ad_id; params stay null for this type.
                API.sExecutor.execute(new AdClickTask(new AdClickCallback(), adId));
            }
            break;

        case 6: // copy
            final Map<String, String> copiedText = QueryUtils.decodeQuery(uri);
            final String text = copiedText.get("text");

            final Context context = NakamapRanking.sharedInstance().getContext();
            // API levels below 11 only offer the older text ClipboardManager; newer ones get a
            // plain-text ClipData labelled "lobi".
            if (Build.VERSION.SDK_INT < 11) {
                android.text.ClipboardManager clipManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipManager.setText(text);

            } else {
                android.content.ClipboardManager clipManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipManager.setPrimaryClip(ClipData.newPlainText("lobi", text));
            }
            break;

        case 7: // storage_set
            final Map<String, String> storeParams = QueryUtils.decodeQuery(uri);
            final String key = storeParams.get("key");
            final String value = storeParams.get("value");
            // Both key and value must be present; if either is missing, nothing is written.
            if (key != null && value != null) {
                KeyValueStore.putValueByKeys("kKLRDBJavaScriptStorageKey1", key, value);
            }
            break;

        case 8: // storage_retrive
            final Map<String, String> retrieveParams = QueryUtils.decodeQuery(uri);
            String referrer = "";
            if (retrieveParams.get("referrer") != null) {
                referrer = retrieveParams.get("referrer");
            }

            // Reads back every key stored by storage_set under the same group.
            final Map<String, String> scriptParams = KeyValueStore
                    .getValuesByKey1("kKLRDBJavaScriptStorageKey1");
            final StringBuffer scriptBuff = new StringBuffer();
            for (final Map.Entry<String, String> param : scriptParams.entrySet()) {
                // Example: stored a=1 and b=2 give "a" : "1","b" : "2", in the map's iteration
                // order, and the trailing comma is dropped below.
                scriptBuff.append(String.format("%s : %s,", jsString(param.getKey()), jsString(param.getValue())));
            }

            if (scriptBuff.length() > 0) {
                scriptBuff.deleteCharAt(scriptBuff.length() - 1);
            }

            // With referrer top this yields javascript:helper.bridge.call("storage_update@top",
            // {...}); an empty store gives an empty object {}.
            message.script = String.format("javascript:helper.bridge.call(%s, {%s})", jsString("storage_update@" + referrer), scriptBuff.toString());

            break;

        case 11: // update_profile_icon
            final Map<String, String> iconParams = QueryUtils.decodeQuery(uri);

            referrer = "";
            if (iconParams.get("referrer") != null) {
                referrer = iconParams.get("referrer");
            }

            // Same callback name as update_profile_name; only the referrer suffix varies.
            message.script = String.format("javascript:helper.bridge.call(%s)", jsString("updated_profile@" + referrer));
            break;

        case 12: // update_profile_name
            final Map<String, String> nameParams = QueryUtils.decodeQuery(uri);

            referrer = "";
            if (nameParams.get("referrer") != null) {
                referrer = nameParams.get("referrer");
            }

            message.script = String.format("javascript:helper.bridge.call(%s)", jsString("updated_profile@" + referrer));
            // Unlike update_profile_icon, this type also passes the decoded parameters back to the
            // caller.
            message.params = nameParams;

            break;

        case 13: // open_url
            message.params = QueryUtils.decodeQuery(uri);

            break;

        // back, bind and close_loading land here, and like type 0 they leave params and script
        // null.
        default:
            break;
        }

        return message;
    }

    /**
     * Builds the check_installed reply from a JSON array of objects in the ads parameter. For each
     * object it reports the ad_id together with whether the named package is installed. Entries
     * that are not objects are skipped. Invalid JSON in ads makes the method return null after
     * printing the stack trace.
     */
    private static final String buildInstalledCheckScript(final Uri uri) {
        final Map<String, String> queries = QueryUtils.decodeQuery(uri);

        String referrer = "";
        if (queries.get("referrer") != null) {
            referrer = queries.get("referrer");
        }

        final String ads = Uri.decode(queries.get("ads"));

        String script = null;

        try {
            final JSONArray ret = new JSONArray();
            final JSONArray packageNames = new JSONArray(ads);
            final int size = packageNames.length();

            for (int i = 0; i < size; i++) {
                final JSONObject obj = packageNames.optJSONObject(i);
                if (obj == null) {
                    continue;
                }

                final String adId = obj.optString("ad_id");
                final String name = obj.optString("package");
                if (adId == null || name == null) {
                    continue;
                }

                final JSONObject elem = new JSONObject();
                elem.put("ad_id", adId);
                // Configuration.isInstalled asks PackageManager, so this needs the shared context
                // to be set.
                elem.put("is_installed", Configuration.isInstalled(name));

                ret.put(elem);
            }

            if (ret.length() > 0) {
                // Example: ads [{"ad_id":"7","package":"p"}] with p installed and referrer top
                // gives javascript:helper.bridge.call("check_installed@top",
                // [{"ad_id":"7","is_installed":true}]), with key order as JSONObject prints it.
                script = String.format("javascript:helper.bridge.call(%s, %s)", jsString("check_installed@" + referrer),
                        ret.toString().replace("%", "\\u0025"));

            } else {
                // No usable entries still produce a call with an empty array, so the page gets a
                // reply whenever the JSON parses.
                script = String.format("javascript:helper.bridge.call(%s, [])", jsString("check_installed@" + referrer));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return script;
    }

    private static String jsString(final String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    public final int getType() {
        return type;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final String getScript() {
        return script;
    }
}

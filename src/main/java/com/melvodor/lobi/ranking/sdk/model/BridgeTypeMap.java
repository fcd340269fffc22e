/*
 * Fixed table from bridge URL host names to the type codes that BridgeMessage.parse switches on.
 * The fourteen codes run from 1 to 14 with none repeated, leaving 0 for unrecognised messages.
 */
package com.melvodor.lobi.ranking.sdk.model;

import java.util.HashMap;

final class BridgeTypeMap extends HashMap<String, Integer> {
    BridgeTypeMap() {
        put("check_installed", 1);
        put("install", 2);
        put("install_or_launch", 3);
        put("clicked", 4);
        put("back", 5);
        put("copy", 6);
        put("storage_set", 7);
        put("storage_retrive", 8);
        put("close", 9);
        put("bind", 10);
        put("update_profile_icon", 11);
        put("update_profile_name", 12);
        put("open_url", 13);
        put("close_loading", 14);
    }
}

/*
 * Constant values read by the rest of the app: ids and keys for third-party SDKs, Google Play
 * product ids for in-app items, store and web links, the key names the C++ side writes into its
 * UserDefault file, and small integer codes for screen and item state. Nothing here is computed.
 * Renaming a UserDefault key breaks the match with what the C++ side writes, and changing a
 * product id stops purchases matching the items registered in the store.
 */
package jp.co.cyvabex.Jyubakurei.common;

/**
 * アプリ全体で使う定数
 */
public class Define {
    // Tapjoy
    public static final String TAPJOY_APPID = "5e0b7c1d-2a94-4f36-8d1e-9c3a7b2f6d40";
    public static final String TAPJOY_SECRET_KEY = "Qm2hR6yQ1bMh8jOq0kMm";
    public static final String TAPJOY_EVENT_NAME = "direct_play";

    // アプリ内課金のアイテム（Google Playの商品ID）
    public static final String IAP_TYPE_1 = "jp.co.cyvabex.jyubakurei.item01";
    public static final String IAP_TYPE_2 = "jp.co.cyvabex.jyubakurei.item02";
    public static final String IAP_TYPE_3 = "jp.co.cyvabex.jyubakurei.item03";
    public static final String IAP_TYPE_4 = "jp.co.cyvabex.jyubakurei.item04";
    public static final String IAP_TYPE_5 = "jp.co.cyvabex.jyubakurei.item05";
    public static final String IAP_TYPE_6 = "jp.co.cyvabex.jyubakurei.item06";
    public static final String IAP_TYPE_7 = "jp.co.cyvabex.jyubakurei.item07";
    /**
     * A product id separate from the seven single items, so a purchase of it arrives carrying this
     * sku and not the seven individual ones.
     */
    public static final String IAP_TYPE_ALL = "jp.co.cyvabex.jyubakurei.item_all";

    // URL
    public static final String SHIBISAN_URL = "https://shibusan.example/";
    /**
     * Store page for this app's own package id, so it must change along with the package name.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=jp.co.cyvabex.Jyubakurei";

    // 広告
    public static final String AD_CROSSROAD_APPID = "1043";
    public static final String PUBLISHER_ID = "21380";
    public static final String MEDIA_ID = "104771";
    public static final String SPOT_ID = "262115";
    public static final String ADFURIKUN_APPID = "52f3a0b8bb323c7c25000004";

    // C++側がUserDefaultに書くキー
    public static final String RUN_DISTANCE = "runDistance";
    /**
     * Each key must match the C++ side letter for letter, since UserDefault looks values up by
     * exact string.
     */
    public static final String USER_SPEED = "userSpeed";
    public static final String GHOST_SPEED_MINUS = "ghostSpeedMinus";
    public static final String GHOST_DISTANCE = "ghostDistance";
    /**
     * The percent, after-time and status keys each come in eight, numbered 00 to 07, and the three
     * groups share that numbering, so index n uses the three keys ending in n.
     */
    public static final String ITEM_CURRENT_PERCENT_00 = "itemCurrentPercent00";
    public static final String ITEM_CURRENT_PERCENT_01 = "itemCurrentPercent01";
    public static final String ITEM_CURRENT_PERCENT_02 = "itemCurrentPercent02";
    public static final String ITEM_CURRENT_PERCENT_03 = "itemCurrentPercent03";
    public static final String ITEM_CURRENT_PERCENT_04 = "itemCurrentPercent04";
    public static final String ITEM_CURRENT_PERCENT_05 = "itemCurrentPercent05";
    public static final String ITEM_CURRENT_PERCENT_06 = "itemCurrentPercent06";
    public static final String ITEM_CURRENT_PERCENT_07 = "itemCurrentPercent07";
    public static final String ITEM_AFTER_TIME_00 = "itemAfterTime00";
    public static final String ITEM_AFTER_TIME_01 = "itemAfterTime01";
    public static final String ITEM_AFTER_TIME_02 = "itemAfterTime02";
    public static final String ITEM_AFTER_TIME_03 = "itemAfterTime03";
    public static final String ITEM_AFTER_TIME_04 = "itemAfterTime04";
    public static final String ITEM_AFTER_TIME_05 = "itemAfterTime05";
    public static final String ITEM_AFTER_TIME_06 = "itemAfterTime06";
    public static final String ITEM_AFTER_TIME_07 = "itemAfterTime07";
    public static final String ITEM_STATUS_00 = "itemStatus00";
    public static final String ITEM_STATUS_01 = "itemStatus01";
    public static final String ITEM_STATUS_02 = "itemStatus02";
    public static final String ITEM_STATUS_03 = "itemStatus03";
    public static final String ITEM_STATUS_04 = "itemStatus04";
    public static final String ITEM_STATUS_05 = "itemStatus05";
    public static final String ITEM_STATUS_06 = "itemStatus06";
    public static final String ITEM_STATUS_07 = "itemStatus07";
    public static final String CURRENT_PAGE_ID = "currentPageId";

    // 画面ID
    public static final int PAGE_OPENING = 0;

    // アイテムの状態
    public static final int ITEM_EMPTY = 0;
    public static final int ITEM_LOCK = 1;
}

package com.melvodor.lobi.ranking.sdk.model;

/**
 * アクセストークンの状態。load() で保存済みアカウントを読み、トークンの更新が必要なとき
 * (最後の更新から 1 日以上たったとき) isRefreshNeeded() が true を返す。
 */
public final class AuthState {
    private static volatile boolean sRefreshNeeded;

    public static void load() {
        sRefreshNeeded = InstallInfo.isAccountExpired();
    }

    public static boolean isRefreshNeeded() {
        return sRefreshNeeded;
    }
}

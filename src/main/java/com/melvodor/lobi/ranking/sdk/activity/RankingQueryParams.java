/*
 * Builds the query parameters for the ranking page as a map filled once in the constructor. It
 * adds fixed protocol values, the account token, the device language, the install id, the host
 * app's version name and the bind state. Optional path and ranking_type keys then come from the
 * launching intent's extras. The account and installation must be non-null, and the host version
 * lookup needs the shared context to be set.
 */
package com.melvodor.lobi.ranking.sdk.activity;

import android.content.Intent;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.model.InstallInfo;

import java.util.HashMap;
import java.util.Locale;

final class RankingQueryParams extends HashMap<String, String> {
    final RankingActivity activity;

    final InstallInfo installation;

    final Account account;

    RankingQueryParams(final RankingActivity context, final Account account, final InstallInfo installation) {
        super();

        this.activity = context;
        this.account = account;
        this.installation = installation;

        put("version", "3");
        put("platform", "android");
        put("token", account.token);
        // Language code only, such as "en" or "ja", with no country part.
        put("lang", Locale.getDefault().getLanguage());
        put("install_id", installation.getInstallId());
        put("host_version", Configuration.getHostApplicationVersion());
        put("bound", InstallInfo.isBound() ? "true" : "false");

        final Intent intent = context.getIntent();
        // page 1 opens the recommends page
        switch (intent.getIntExtra(RankingActivity.EXTRA_PAGE, RankingActivity.PAGE_RANKING_LIST)) {
        // Any other page value, including the default, adds no path key.
        case RankingActivity.PAGE_AD_RECOMMEND:
            put("path", "/recommends");
            break;
        default:
            break;
        }
        // ranking type defaults to 3 (all)
        switch (intent.getIntExtra(RankingActivity.EXTRA_TYPE, RankingActivity.TYPE_ALL)) {
        case RankingActivity.TYPE_TODAY:
            put("ranking_type", "today");
            break;
        case RankingActivity.TYPE_WEEK:
            put("ranking_type", "week");
            break;
        case RankingActivity.TYPE_LAST_WEEK:
            put("ranking_type", "last_week");
            break;
        case RankingActivity.TYPE_ALL:
            put("ranking_type", "all");
            break;
        // An unknown type value adds no ranking_type key at all, rather than falling back to all.
        default:
            break;
        }
    }
}

/*
 * Static helpers for token refresh, audio duration probing and ad platform parameters.
 * requestAccessTokenIfExpired either answers at once with 0 and null or schedules a TokenFetchTask
 * on API.sExecutor, which calls requestAccessToken; that posts the account's refresh data to
 * oauth/access_token with the callback wrapped in RefreshTokenCallback. readDuration reports
 * through ErrorCallback.
 */
package com.melvodor.lobi.ranking.sdk.net;

import android.media.MediaPlayer;

import com.melvodor.lobi.ranking.sdk.model.Account;
import com.melvodor.lobi.ranking.sdk.model.AuthState;
import com.melvodor.lobi.ranking.sdk.model.Configuration;

import java.io.IOException;
import java.util.Map;

public final class TaskRunner {
	/**
	 * AccessToken 取得処理を executor で実行する。
	 * 条件を満たさなければ 0 と null で callback を実行する。
	 * @param callback Callback
	 */
	public static void requestAccessTokenIfExpired(API.Callback callback) {
		// Loads the stored auth state first, because isRefreshNeeded on the next line reads it.
		AuthState.load();
		if (AuthState.isRefreshNeeded()) {
			API.sExecutor.execute(new TokenFetchTask(callback));
		} else {
			// When no refresh is needed, the callback runs synchronously on the caller's thread,
			// not on the executor.
			callback.onResult(0, null);
		}
	}

	/**
	 * MediaPlayer で音声ファイルを準備する。
	 *
	 * @param url   Uri
	 * @param errorCallback ErrorCallback
	 */
	public static void readDuration(String url, ErrorCallback errorCallback) {
		MediaPlayer mp = null;
		try {
			mp = new MediaPlayer();
			mp.setOnPreparedListener(new MediaDurationListener(errorCallback, mp));
			mp.setOnErrorListener(new MediaErrorListener(errorCallback));
			mp.setDataSource(url);
			// prepare blocks until the source is ready; both listeners are registered before it so
			// the prepared or error event has a receiver.
			mp.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Each failure path releases the player and reports -1 in place of a duration.
			mp.release();
			errorCallback.onDuration(-1);
		} catch (SecurityException e) {
			e.printStackTrace();
			mp.release();
			errorCallback.onDuration(-1);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mp.release();
			errorCallback.onDuration(-1);
		} catch (IOException e) {
			e.printStackTrace();
			mp.release();
			errorCallback.onDuration(-1);
		}
	}

	/**
	 * アドプラットフォーム系のパラメータを追加する。
	 * @param map リクエストパラメータ
	 */
	public static void addAdPlatformParams(Map<String, String> map) {
		final Configuration conf = Configuration.currentConfiguration();
		// Both values must be non-null and non-empty; otherwise neither key is added, so the two
		// are always sent together.
		if (conf.getAdPlatform() != null && conf.getAdPlatform().length() > 0
				&& conf.getAdPlatformId() != null && conf.getAdPlatformId().length() > 0) {
			map.put("ad_platform", conf.getAdPlatform());
			map.put("ad_platform_id", conf.getAdPlatformId());
		}
	}

	/**
	 * oauth/access_token を呼び出す。
	 *
	 * @param callback Callback オブジェクト。
	 */
	public static final void requestAccessToken(API.Callback callback) {
		final Account account = Account.load();
		final Map<String, String> params = API.commonParams();
		params.putAll(new RefreshTokenParams(account));
		API.sendRequest(1,
				String.format("https://%s/%s", "auth.example", "oauth/access_token"),
				params,
				new RefreshTokenCallback(callback));
	}

	/**
	 * 音声準備の結果を受け取る。
	 */
	public interface ErrorCallback {
		public void onDuration(int duration);
	}
}

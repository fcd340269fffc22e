/*
 * Gives Unity scripts static entry points into the ranking and recording SDKs. init must run
 * first: it stores the Application and copies client id, account base name and optional ad
 * platform settings from manifest meta-data into Configuration. Methods then do one of three
 * things: start RankingActivity, forward to LobiRecUnity, or start an API request with a Callback
 * object. Callbacks turn each API result into a JSON string through successMessage or
 * errorMessage. They send that string to a named GameObject method through unitySendMessage, and
 * the caller's id travels with it so Unity can match replies to requests.
 */
package com.melvodor.lobi.ranking.sdk.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;
import com.melvodor.lobi.ranking.sdk.model.Configuration;
import com.melvodor.lobi.ranking.sdk.model.Ranking;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.rec.unity.LobiRecUnity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UnityからAndroid APIを呼び出すための Library。
 */
public class LobiBridge {

    /**
     * Set only by init. openRanking and openAd dereference it, so calling either before init
     * throws NullPointerException.
     */
    private static Application sApplication = null;
    
	private LobiBridge() {
	}

	/**
	 * Builds a reply with a fixed success object, with the status code written as a quoted string.
	 * For id "a1" and code 0 it gives {"status_code" : "0", "result" : {"success" : "1"}, "id" :
	 * "a1"}.
	 */
	final static String defaultSuccessMessage(final String id, int status_code) {
        return String.format("{\"status_code\" : \"%d\", \"result\" : {\"success\" : \"1\"}, \"id\" : \"%s\"}", status_code, id);
    }

    /**
     * The result's JSON text goes in unquoted as the "result" value. result must be non-null,
     * because toString is called on it.
     */
    final static String successMessage(final String id, int status_code, final JSONObject result) {
        return String.format("{\"status_code\" : \"%d\", \"result\" : %s, \"id\" : \"%s\"}", status_code, result.toString(), id);
    }

    /**
     * The error text is every entry of the result's "error" array, each followed by a newline. For
     * ["a","b"] it is "a\nb\n". A null result or an absent array leaves it empty.
     */
    final static String errorMessage(final String id, final int statusCode, final JSONObject result) {
        String errMsg = "";
        if (result != null) {
            JSONArray errArray = result.optJSONArray("error");
            if (errArray != null) {
            	final StringBuffer sb = new StringBuffer();
                final int length = errArray.length();
                for (int i = 0; i < length; i++) {
                    // optString with "" as fallback uses an empty string for an entry it cannot
                    // supply; a non-string entry is used as its string form.
                    sb.append(errArray.optString(i, "") + "\n");
                }
                errMsg = sb.toString();
            }
        }
        // Unlike the success replies, the reply carries an "error" string instead of a "result"
        // object, quoted as JSON. Code 400 with ["bad"] gives "error" : "bad\n".
        return String.format("{\"status_code\" : \"%d\", \"error\" : %s, \"id\" : \"%s\"}", statusCode, JSONObject.quote(errMsg), id);
    }

    /**
     * アプリ内にある RankingActivity を起動する。
     *
     */
    public static void openRanking() {
        // Started from the Application, not an Activity. Android requires FLAG_ACTIVITY_NEW_TASK
        // for that.
        Intent intent = new Intent(sApplication, RankingActivity.class);
        // Page 0 opens the ranking tab; openAd passes 1 for the ad tab.
        intent.putExtra(RankingActivity.EXTRA_PAGE, RankingActivity.PAGE_RANKING_LIST);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        sApplication.startActivity(intent);
    }

    /**
     * アプリ内にある RankingActivity(広告タブ) を起動する。
     *
     */
    public static void openAd() {
        final Intent intent = new Intent(sApplication, RankingActivity.class);
        intent.putExtra(RankingActivity.EXTRA_PAGE, RankingActivity.PAGE_AD_RECOMMEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        sApplication.startActivity(intent);
    }

    /**
     * LobiRanking SDK の初期化をする。
     * 
     * @param application
     *            Application全体を管理するクラス。
     */
    public static void init(final Application application) {
        // Stored before any meta-data lookup, so openRanking and openAd still have a context even
        // if the reads below fail.
        sApplication = application;

        // A NameNotFoundException is only printed and init carries on to the ad-platform block.
        try {
            final ApplicationInfo ai = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);

            // context をセットする。
            NakamapRanking.sharedInstance().setContext(application);

            // AndroidManifest.xml から client_id, account_base_name を読み取り configuration に値をセットする。
            final String clientId = ai.metaData.getString("client_id");
            final String accountBaseName = ai.metaData
                    .getString("account_base_name");
            // Both keys are required. This RuntimeException is not caught by the
            // NameNotFoundException handler, so it leaves init and the ad-platform settings are
            // never read.
            if (clientId == null || accountBaseName == null) {
                throw new RuntimeException(
                        "you shoud define\n"
                                + "<meta-data android:value=\"foo\" android:name=\"client_id\" />\n"
                                + "<meta-data android:value=\"bar\" android:name=\"account_base_name\" />\n"
                                + " in AndroidManifest.xml");
            }
           
            // Values land in the shared Configuration instance, which setAccountBaseName can later
            // overwrite.
            Configuration.currentConfiguration().setCliendId(clientId);
            Configuration.currentConfiguration().setAccountBaseName(accountBaseName);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
       }
        
        // A separate lookup keeps the ad platform optional.
        try {
            final ApplicationInfo ai = application.getPackageManager()
                .getApplicationInfo(application.getPackageName(),
                                    PackageManager.GET_META_DATA);

            // AndroidManifest.xml から ad_platform, ad_platform_id を読み取り configuration に値をセットする。
            final String adPlatform = ai.metaData.getString("ad_platform");
            final String adPlatformId = ai.metaData.getString("ad_platform_id");
            // It is set only when both values are present. TextUtils.isEmpty treats null and ""
            // alike, so a single missing key leaves Configuration unchanged.
            if (!TextUtils.isEmpty(adPlatform) && !TextUtils.isEmpty(adPlatformId)) {
                Configuration.currentConfiguration().setAdPlatform(adPlatform, adPlatformId);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * LobiRec を初期化する。
     *
     * @param activity
     *            録画する Activity 。
     */
    public static void initCapture(final Activity activity) {
        // From here the recording methods are thin pass-throughs to LobiRecUnity, which holds the
        // recording state.
        LobiRecUnity.initCapture(activity);
    }

    /**
     * 動画が用意されている場合は true を 否の場合は false を返す。
     *
     * @return 動画が用意されている場合は true そうでない場合は false。
     */
    public static boolean hasMovie() {
        return LobiRecUnity.hasMovie();
    }

    /**
     * レンダリング前の処理を LobiRec に委ねる。
     */
    public static void cameraPreRender() {
        LobiRecUnity.cameraPreRender();
    }

    /**
     * フレームをキャプチャしてレンダリングする。
     */
    public static void cameraCaptureAndRender() {
        LobiRecUnity.cameraCaptureAndRender();
    }
    
    /**
     * 録画がサポートされているかを取得する。
     *
     * @return サポートされている場合は true そうでない場合は false。
     */
    public static boolean isSupported() {
        return LobiRecUnity.isSupported();
    }
    
    /**
     * RECを録画中かどうかを取得する。
     *
     * @return 録画中の場合は true そうでない場合は false。
     */
    public static boolean isCapturing() {
        return LobiRecUnity.isCapturing();
    }

    /**
     * カメラがフレームを終えた時に呼ばれる。
     *
     * このメソッドは、 LobiRec のための OnEndOfFrameイベントリスナとして働く。
     */
    public static void onEndOfFrame() {
        LobiRecUnity.onEndOfFrame();
    }

    public static void startCapturing() {
        // The Unity-facing names differ from the delegate's names: startCapturing maps to
        // startRecording and stopCapturing maps to stopRecording.
        LobiRecUnity.startRecording();
    }
    
    public static void stopCapturing() {
        LobiRecUnity.stopRecording();
    }    
    
    /**
     * 保存した動画を投稿するための画面へ遷移する。
     *
     * @param movieUri
     *            保存した動画のURI。
     * @param title
     *            動画のタイトル。
     * @param duration
     *            動画の長さ。
     * @param tag
     *            タグ。
     */
    public static void openPostVideoActivity(final String movieUri,
    										 final String title,
    		                                 final long duration,
    		                                 final String tag) {
    	LobiRecUnity.openPostVideoActivity(movieUri, title, duration, tag);
    }

    /**
     * RECアプリを起動する。
     */
    public static void openLobiPlayActivity() {
        LobiRecUnity.openLobiPlayActivity();
    }

    /**
     * アカウントに設定する ベースネームを変更する.
     * 
     * @param accountBaseName
     *            <br />
     *            アカウントのベースネーム。
     */
    public static void setAccountBaseName(final String accountBaseName) {
        // Replaces the base name that init read from the manifest, for later API calls that read
        // Configuration.
        Configuration.currentConfiguration().setAccountBaseName(accountBaseName);
    }
    
	/**
	 * 録画中にマイクを使うかどうかを取得する。
	 *
     * @return マイクを使う場合は true そうでない場合は false。
	 */
	public static boolean getMicEnable() {
        return LobiRecUnity.getMicEnable();
	}

	/**
	 * 録画中にマイクをサポートするかどうかを設定。
     * 
	 * @param enable
	 *            録画中にマイクをサポートする場合は true そうでない場合は false。
	 */
	public static void setMicEnable(final boolean enable) {
        LobiRecUnity.setMicEnable(enable);
	}

	/**
	 * gameObject の methodName に常に "1" を送る。
	 *
	 * @param gameObject
	 *            Unity で登録した GameObject 名。
	 * @param methodName
	 *            gameObject 内の method 名。
	 */
	public static void isMicEnabled(final String gameObject,
			                        final String methodName) {
		// The reply is always "1" and is not taken from getMicEnable.
		unitySendMessage(gameObject, methodName, "1");
	}

	/**
	 * マイクの録画ボリュームを取得する。
	 *
	 * @return 録画ボリューム。
	 */
	public static float getMicVolume() {
		return LobiRecUnity.getMicVolume();
	}

	/**
	 * マイクの録画ボリュームを設定。
	 *
	 * @param volume
	 *            録画ボリューム。
	 */
	public static void setMicVolume(final float volume) {
		LobiRecUnity.setMicVolume(volume);
	}

	/**
	 * ゲームの録画サウンドボリュームを取得。
	 *
	 * @return ゲームの録画サウンドボリューム。
	 */
	public static float getGameSoundVolume() {
		return LobiRecUnity.getGameSoundVolume();
	}

	/**
	 * ゲームの録画サウンドボリュームを設定する。
	 *
	 * @param volume
	 *            ゲームの録画サウンドボリューム。
	 */
	public static void setGameSoundVolume(final float volume) {
		LobiRecUnity.setGameSoundVolume(volume);
	}

	/**
	 * 1フレームごとのキャプチャ枚数の取得。
	 *
	 * @return 1フレームごとのキャプチャ枚数。
	 */
	public static int getCapturePerFrame() {
        return LobiRecUnity.getCapturePerFrame();
	}

	/**
	 * 1フレームごとのキャプチャ枚数を設定する。
	 * 
     * @param count
     *            1フレームごとのキャプチャ枚数。
	 */
	public static void setCapturePerFrame(final int count) {
        LobiRecUnity.setCapturePerFrame(count);
	}
	
	// Ranking
	/**
	 * ベースネームでサインアップする。
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param baseName
	 *          この端末のユーザーベースネーム。
	 */
	public static void signupWithBaseName(final String gameObject,
			                              final String methodName,
			                              final String id,
			                              final String baseName) {
		// The request runs in API. The callback is built from id, gameObject and methodName so the
		// reply can be routed back to Unity.
		API.signupWithBaseName(baseName, new SignupCallback(id, gameObject, methodName));
	}

	/**
	 * UserIconを更新する.
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param file
	 *          ユーザーの画像ファイルのパス。
	 */
	public static void updateUserIcon(final String gameObject,
			                          final String methodName,
			                          final String id,
			                          final String file) {
		// The path is wrapped in a File as given; no existence check is made here.
		API.updateUserIcon(new File(file), new UserIconCallback(id, gameObject, methodName));
	}

	/**
	 * ユーザー名を更新する.
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param userName
	 *          ユーザー名。
	 */
	public static void updateUserName(final String gameObject,
			                          final String methodName,
			                          final String id,
			                          final String userName) {
		API.updateUserName(userName, new UserNameCallback(id, gameObject, methodName));
	}

	/**
	 * ScoreIdをsubmitする.
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param scoreId
	 *          ScoreId。
	 * @param value
	 *          ポイント数。
	 */
	public static void sendRanking(
			final String gameObject,
            final String methodName,
            final String id,
            final String scoreId,
            final long value) {
		// value is a long, so scores beyond the int range pass through unchanged.
		API.sendRanking(scoreId, value, new SendRankingCallback(id, gameObject, methodName));
	}

	/**
	 * ランキングを取得する。
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param scoreId
	 *          ScoreId。
	 * @param rangeIndex
	 *          Ranking.Range のインデックス。
	 * @param cursorCaseIndex
	 *          Ranking.CursorOrigin のインデックス。
	 * @param cursor
	 *          カーソル。
	 * @param length
	 *          取得するランキングの長さ。
	 */
	public static void getRanking(
			final String gameObject,
            final String methodName,
            final String id,
            final String scoreId,
            final int rangeIndex,
            final int cursorCaseIndex,
            final int cursor,
            final int length) {
		// The indexes select enum constants in declaration order, for example rangeIndex 0 picks
		// the first Ranking.Range. An index outside the range throws
		// ArrayIndexOutOfBoundsException on the calling thread before any request is sent.
		API.getRanking(scoreId,
                Ranking.Range.values()[rangeIndex],
                Ranking.CursorOrigin.values()[cursorCaseIndex],
                cursor,
                length,
                new RankingCallback(id, gameObject, methodName));
	}

	/**
	 * ランキングリストを取得する。
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param range
	 *          Ranking.Range のインデックス。
	 */
	public static void getRankingList(
			final String gameObject,
            final String methodName,
            final String id,
            final int range) {
		// range is an index into Ranking.Range.values(). An out-of-range value throws before API
		// is called.
		API.getRankingList(
				Ranking.Range.values()[range],
				new RankingListCallback(id, gameObject, methodName));
	}

	/**
	 * 指定したベースネームのユーザのランキング情報を取得する。
	 *
	 * @param gameObject
     *          Unity で登録した GameObject 名。
	 * @param methodName
	 *          gameObject 内の method 名。
	 * @param id
	 *          結果メッセージの id に入れる値。
	 * @param range
	 *          Ranking.Range のインデックス。
	 * @param baseName
	 *          取得対象のアカウントのベースネーム。
	 */
	public static void getRankingListWithUid(
			final String gameObject,
            final String methodName,
            final String id,
            final int range,
            final String baseName) {
		// Uses the API.getRankingList overload that also takes a base name, so the reply covers
		// the named account.
		API.getRankingList(
        		Ranking.Range.values()[range],
        		baseName,
                new RankingListWithUidCallback(id, gameObject, methodName));
	}

	/**
	 * ランキングが利用できる状態であるかを返す。
     * 
	 * @return 利用できる場合は 1 そうでない場合は 0。
	 */
	public static int isReady() {
        // Reported as 1 or 0 rather than a boolean for the Unity side.
        return NakamapRanking.isReady() ? 1 : 0;
	}

	/**
	 * Reaches UnityPlayer only through reflection, so this class runs without Unity classes on the
	 * classpath. When the class or method is missing the message is silently dropped.
	 */
	public static void unitySendMessage(final String gameObject,
			final String methodName, final String message) {
		// A null target means there is nowhere to deliver, so nothing is sent.
		if (gameObject == null || methodName == null) {
			return;
		}
		final Class<?> unityPlayer;
		try {
			unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
		} catch (final ClassNotFoundException e) {
			return;
		}
		final Method sendMessage;
		try {
			sendMessage = unityPlayer.getMethod("UnitySendMessage", String.class, String.class, String.class);
		} catch (final SecurityException e) {
			return;
		} catch (final NoSuchMethodException e) {
			return;
		}

		try {
			// The null receiver makes this a static call. A null message is sent as "" because
			// Unity receives a string either way.
			sendMessage.invoke(null, gameObject, methodName,
					message != null ? message : "");
		} catch (final IllegalArgumentException e) {
		} catch (final IllegalAccessException e) {
		} catch (final InvocationTargetException e) {
		}
	}
	
    // 録画完了通知
	
    public static void registerMovieCreatedNotification(final String gameObject, final String methodName) {
		// Register methods hand the target to LobiRecUnity. Unregister methods take no target, so
		// each event has one registration at a time from this side.
		LobiRecUnity.registerMovieCreatedNotification(gameObject, methodName);
	}

    public static void unregisterMovieCreatedNotification() {
		LobiRecUnity.unregisterMovieCreatedNotification();
	}

    // 録画失敗通知

    public static void registerMovieCreatedErrorNotification(final String gameObject, final String methodName) {
		LobiRecUnity.registerMovieCreatedErrorNotification(gameObject, methodName);
	}

    public static void unregisterMovieCreatedErrorNotification() {
		LobiRecUnity.unregisterMovieCreatedErrorNotification();
	}

    // アップロード完了通知

    public static void registerMovieUploadedNotification(final String gameObject, final String methodName) {
		LobiRecUnity.registerMovieUploadedNotification(gameObject, methodName);
	}

    public static void unregisterMovieUploadedNotification() {
		LobiRecUnity.unregisterMovieUploadedNotification();
	}

    // アップロード失敗通知

    public static void registerMovieUploadedErrorNotification(final String gameObject, final String methodName) {
		LobiRecUnity.registerMovieUploadedErrorNotification(gameObject, methodName);
	}

    public static void unregisterMovieUploadedErrorNotification() {
		LobiRecUnity.unregisterMovieUploadedErrorNotification();
	}

    // ストレージの容量不足を通知

    public static void registerDryingUpInStorageObserver(final String gameObject, final String methodName) {
		LobiRecUnity.registerDryingUpInStorageObserver(gameObject, methodName);
	}

    public static void unregisterDryingUpInStorageObserver() {
		LobiRecUnity.unregisterDryingUpInStorageObserver();
	}

    // マイクの使用が不能を通知

    public static void registerMicEnableErrorObserver(final String gameObject, final String methodName) {
		LobiRecUnity.registerMicEnableErrorObserver(gameObject, methodName);
	}

    public static void unregisterMicEnableErrorObserver() {
		LobiRecUnity.unregisterMicEnableErrorObserver();
	}

    // 投稿画面を閉じる通知

    public static void registerDismissingPostVideoViewNotification(final String gameObject, final String methodName) {
		LobiRecUnity.registerDismissingPostVideoViewNotification(gameObject, methodName);
	}

    public static void unregisterDismissingPostVideoViewNotification() {
		LobiRecUnity.unregisterDismissingPostVideoViewNotification();
	}
}

/*
 * Bridges the cocos2d-x game and the Android side. Static entry points, called from the game, put
 * a request code in msg.what, plus any argument, and post it to one shared Handler. Its
 * handleMessage then does the Android work: setting or cancelling notification alarms, sending or
 * fetching Lobi ranking scores, opening the ranking, Twitter or ShiBuSan screens, or showing the
 * offline dialog. Results go back to the game by queueing the native methods at the end onto the
 * GL surface's rendering thread. The constructor must run first, because the static Java entry
 * points read the static mHandler, mActivity or glSurfaceView that it sets.
 */
package jp.co.cyvabex.Jyubakurei.cocos2dxInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;
import com.melvodor.lobi.ranking.sdk.model.Ranking;
import com.melvodor.lobi.ranking.sdk.net.API;

import jp.co.cyvabex.Jyubakurei.R;
import jp.co.cyvabex.Jyubakurei.ShiBuSanActivity;
import jp.co.cyvabex.Jyubakurei.common.Common;
import jp.co.cyvabex.Jyubakurei.xmlpraser.DomUserDefaultPraser;
import jp.co.cyvabex.Jyubakurei.xmlpraser.UserDefaultInfo;
import jp.co.cyvabex.lib.twitter.TwitterActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxHandler {

	/**
	 * Request codes carried in msg.what from the static senders to handleMessage; they only need
	 * to be distinct among the switch cases.
	 */
	protected static final int SHOW_NOTIFICATION = 1;
	protected static final int SEND_SCORE_TO_LOBI = 2;
	protected static final int CHECK_NETWORK = 3;
	protected static final int RUN_ON_BACKGROUND = 4;
	protected static final int SHARE_TWITTER = 5;
	private static final int SHOW_SHIBUSAN = 6;
	private static final int CANCEL_NOTIFICATION = 11;
	protected static final int GET_ALL_SCORE_FROM_LOBI = 21;
	protected static final int GO_TO_RANKING_ACTIVITY_LOBI = 22;
	protected static final int SHOW_NET_NOT_CONNECTED_DIALOG = 31;
	protected static final int RUN_ON_FOREGROUND = 41;
	protected static Handler mHandler = null;

	private static Activity mActivity = null;
	/**
	 * Set by shareTwitter and kept until the next call; twitterCallBack reads it later to choose
	 * the native success callback, acting only on 1 and 2.
	 */
	private static int twitterType = 0;
	private static Cocos2dxGLSurfaceView glSurfaceView = null;
	/**
	 * Filled with the orders array by the Lobi ranking callbacks, or set to null when a request or
	 * parse fails; its text is copied into jsonData before the file is written.
	 */
	private JSONArray orderJSONArray = null;
	private String[] score = null;
	private String[] name = null;
	private String[] icon = null;
	private int joinCount = 0;

	private String jsonData = null;

	public static class SetrunOnBackGround {
		public long distance;
		public float speed;

		public SetrunOnBackGround(long distance, float speed) {
			this.distance = distance;
			this.speed = speed;
		}

	}

	/**
	 * Carried in msg.obj by shareTwitter; the SHARE_TWITTER case casts it back to read msg.
	 */
	public static class SetShareTwitterMsg {
		public String msg;

		public SetShareTwitterMsg(String msg) {
			this.msg = msg;
		}
	}

	/**
	 * Carried in msg.obj by lobiSendScore and cast back in the SEND_SCORE_TO_LOBI case.
	 */
	public static class SetLobiScore {
		public int score;

		public SetLobiScore(int score) {
			this.score = score;
		}
	}

	/**
	 * Last distance passed to createAlarmToStartReceiver, used to build the stored push message
	 * text.
	 */
	private static int notificationDistance = 0;


	public Cocos2dxHandler(Activity activity, Cocos2dxGLSurfaceView glSurfaceView) {

		// Both fields are static, so a second instance replaces the activity and surface that
		// every static method uses.
		mActivity = activity;
		this.glSurfaceView = glSurfaceView;

		// Created with no Looper argument, so it binds to the Looper of the thread running this
		// constructor, and all messages are handled on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				// プッシュ通知のアラームを設定する処理
				case Cocos2dxHandler.SHOW_NOTIFICATION:

					Common.isRunBackGround = true;
					// showNotifacation boxes its double into msg.obj, so it is unboxed as Double;
					// longValue drops the fraction, e.g. 1500.9 becomes 1500 ms.
					long millis = ((Double) msg.obj).longValue();
					createAlarmToStartReceiver(millis, msg.arg1);
					break;
				case Cocos2dxHandler.CANCEL_NOTIFICATION:
					Common.cancelNotification(mActivity);
					break;

				case Cocos2dxHandler.SEND_SCORE_TO_LOBI:
					SetLobiScore lobiScore = (SetLobiScore) msg.obj;
					// When offline, scores are dropped without any dialog, unlike the cases that
					// open screens.
					if (Common.internetAvailable(mActivity)) {
						// ★正式スコアをLOBIに送信
						sendScoreToLobi(lobiScore.score);
					}
					break;

				case Cocos2dxHandler.GET_ALL_SCORE_FROM_LOBI:
					if (Common.internetAvailable(mActivity)) {
						// ★LOBIから全てのスコアを取得
						getAllScoreFromLobi();
					}
					break;

				case Cocos2dxHandler.GO_TO_RANKING_ACTIVITY_LOBI:
					if (Common.internetAvailable(mActivity)) {
						// ★ランキング画面に行く
						Intent intent = new Intent(mActivity, RankingActivity.class);
						intent.putExtra(RankingActivity.EXTRA_PAGE, RankingActivity.PAGE_RANKING_LIST);
						mActivity.startActivity(intent);
					} else {
						Common.showNetIsNotConnectedDialog(mActivity);
					}
					break;

				case Cocos2dxHandler.SHARE_TWITTER:
					if (Common.internetAvailable(mActivity)) {
						String shareMessage = ((SetShareTwitterMsg) msg.obj).msg;
						Intent twitterIntent = new Intent(mActivity, TwitterActivity.class);
						// The text reaches TwitterActivity under the extra key shareMessage;
						// twitterType stays set for twitterCallBack.
						twitterIntent.putExtra("shareMessage", shareMessage);
						// ★TwitterActivityを起動
						mActivity.startActivity(twitterIntent);
					} else {
						Common.showNetIsNotConnectedDialog(mActivity);
					}

					break;

				case Cocos2dxHandler.SHOW_SHIBUSAN:
					if (Common.internetAvailable(mActivity)) {
						Intent shiBuSanIntent = new Intent(mActivity, ShiBuSanActivity.class);
						mActivity.startActivity(shiBuSanIntent);
					} else {
						Common.showNetIsNotConnectedDialog(mActivity);
					}

					break;

				case Cocos2dxHandler.SHOW_NET_NOT_CONNECTED_DIALOG:
					Common.showNetIsNotConnectedDialog(mActivity);
					break;

				case Cocos2dxHandler.RUN_ON_BACKGROUND:
					// Only sets the shared background flag; SHOW_NOTIFICATION sets the same flag
					// before scheduling its alarm.
					Common.isRunBackGround = true;
					break;

				case Cocos2dxHandler.RUN_ON_FOREGROUND:
					// toForeGround passes only the activity on to Common.backToForeGround.
					toForeGround(mActivity, 0);
					break;

				}
			}
		};

	}

	/**
	 * Lobiにスコアを保存する
	 * 
	 * @param score
	 */
	private void sendScoreToLobi(int score) {
		// Without a ready Lobi account the score is only logged. The network is checked again
		// here, after the handler's own check.
		if (!NakamapRanking.isReady()) {
			Log.d("LogiRankingSDK", "アカウントが作成されていません");
		} else {
			if (Common.internetAvailable(mActivity)) {
				API.sendRanking(mActivity.getResources().getString(R.string.lobi_ranking_id), score,
						new API.Callback() {
							@Override
							public void onResult(int resultCode, JSONObject result) {
								// Result code 0 counts as success and anything else as failure;
								// either way the outcome is only logged.
								if (resultCode == 0) {
									Log.d("LogiRankingSDK", "スコアの送信に成功しました");
								} else {
									Log.d("LogiRankingSDK", "スコアの送信に失敗しました");
								}
							}
						});
			}
		}

	}

	/**
	 * Lobiから全てのスコアを取得し、ファイルに保存してネイティブ側に通知する ★コールバック関数
	 */
	private void getAllScoreFromLobi() {
		// Same account and network checks as sendScoreToLobi; nothing is fetched or written when
		// either fails.
		if (!NakamapRanking.isReady()) {
			Log.d("LogiRankingSDK", "アカウントが作成されていません");
		} else {
			if (Common.internetAvailable(mActivity)) {
				// The first request passes 1, 1, and its reply is used for ranking.join_count,
				// which decides whether a second request is needed.
				API.getRanking(mActivity.getResources().getString(R.string.lobi_ranking_id),
						Ranking.Range.All, Ranking.CursorOrigin.Top, 1, 1, new API.Callback() {

							@Override
							public void onResult(int resultCode, JSONObject json) {
								if (resultCode == 0) {
									Log.d("LogiRankingSDK", "スコアの取得に成功しました");
									int totalJoinCount = 0;
									try {
										// A missing or malformed join_count counts as 0, which
										// reaches the last branch and leaves no data.
										totalJoinCount = json.getJSONObject("ranking").getInt("join_count");
									} catch (JSONException e) {
										totalJoinCount = 0;
										e.printStackTrace();
									}
									// With more than one participant, the request is repeated with
									// totalJoinCount in place of the last 1. For example, a
									// join_count of 37 sends 1, 37, so the reply's orders can
									// cover every participant.
									if (totalJoinCount > 1) {
										API.getRanking(mActivity.getResources().getString(
												R.string.lobi_ranking_id), Ranking.Range.All,
												Ranking.CursorOrigin.Top, 1, totalJoinCount, new API.Callback() {

													@Override
													public void onResult(	int resultCode, JSONObject allJson) {
														if (resultCode == 0) {
															Log.d("LogiRankingSDK",
																	"スコアの取得に成功しました");
															try {
																orderJSONArray = allJson
																		.getJSONArray("orders");
															} catch (JSONException e) {
																orderJSONArray = null;
																e.printStackTrace();
															}
														} else {
															orderJSONArray = null;
															Log.d("LogiRankingSDK", "再度、スコアの取得に失敗しました");
														}

														// Only a parsed orders array reaches the file and
														// the game; on any failure orderJSONArray is null
														// and nothing is queued.
														if( orderJSONArray  != null) 
														{
															// The file is written before setAllLobiScore is
															// queued, so the write is finished before the native
															// call is scheduled.
															jsonData = orderJSONArray.toString();
															Common.writeJsonFile(mActivity, jsonData);
															// queueEvent runs the native call on the GL
															// rendering thread rather than on the thread
															// delivering this callback.
															glSurfaceView.queueEvent(new Runnable() {

																@Override
																public void run() {
																	setAllLobiScore();
																}
															});
														}
													}
												});
									} else if (totalJoinCount == 1) {
										try {
											orderJSONArray = json.getJSONArray("orders");
										} catch (JSONException e) {
											orderJSONArray = null;
											e.printStackTrace();
										}
										if( orderJSONArray  != null) {
											jsonData = orderJSONArray.toString();
											Common.writeJsonFile(mActivity, jsonData);
											glSurfaceView.queueEvent(new Runnable() {

												@Override
												public void run() {
													setAllLobiScore();
												}
											});
										}
									} else {
										orderJSONArray = null;
									}
								} else {
									orderJSONArray = null;
									Log.d("LogiRankingSDK", "スコアの取得に失敗しました");
								}
							}
						});
			}
		}

	}

	@SuppressWarnings("unused")
	private void createAlarmToStartReceiver(long delayMsec, int distance) {



		// Records when the alarm was set and the distance to show in its message.
		Common.startTime = System.currentTimeMillis();
		notificationDistance = distance;

		DomUserDefaultPraser userDefaultPraser = new DomUserDefaultPraser();
        try {
        	userDefaultPraser.parse(Common.getUserDefaultFilePath(mActivity));
        } catch (Exception e) {
        	new UserDefaultInfo();
            e.printStackTrace();
        }
        
		// The distance is inserted into fixed text, e.g. a distance of 150 puts 150 right after
		// あと.
		String message = "あと" + notificationDistance + "メートル！ ジュバクレイ接近中.....!!";

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mActivity);
		
		// commit writes the preference synchronously, so the message is stored before the alarm
		// below is created.
		pref.edit().putString("pushMessage", message).commit();

		

		// The alarm is scheduled by Common.createAlarm with the caller's delay and distance.
		Common.createAlarm(mActivity, delayMsec, distance);

	}

	private void toForeGround(Context context, long delayMsec) {
		Common.backToForeGround(mActivity);
	}

	/**
	 * The delay arrives as a double and is boxed into msg.obj, while the distance travels in arg1.
	 */
	public static void showNotifacation(double delayMsec, int distance) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.SHOW_NOTIFICATION;
		msg.obj = delayMsec;
		msg.arg1 = distance;
		mHandler.sendMessage(msg);
	}

	public static void cancelNotification() {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.CANCEL_NOTIFICATION;
		mHandler.sendMessage(msg);
	}

	public static void lobiSendScore(int score) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.SEND_SCORE_TO_LOBI;
		msg.obj = new SetLobiScore(score);
		mHandler.sendMessage(msg);
	}

	public static void lobiGetRankingList() {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.GET_ALL_SCORE_FROM_LOBI;
		mHandler.sendMessage(msg);
	}

	public static void lobiGetRanking() {

		Message msg = new Message();
		msg.what = Cocos2dxHandler.GO_TO_RANKING_ACTIVITY_LOBI;
		mHandler.sendMessage(msg);
	}

	public static void alertShow() {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.SHOW_NET_NOT_CONNECTED_DIALOG;
		mHandler.sendMessage(msg);
	}

	/**
	 * Unlike the other entry points, this answers at once on the calling thread instead of posting
	 * a message.
	 */
	public static boolean connectedToNetwork() {
		return Common.internetAvailable(mActivity);
	}

	public static void runOnBackGround() {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.RUN_ON_BACKGROUND;
		mHandler.sendMessage(msg);
	}

	public static void runOnForeGround() {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.RUN_ON_FOREGROUND;
		mHandler.sendMessage(msg);
	}

	public static void shareTwitter(String message, int type) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.SHARE_TWITTER;
		msg.obj = new SetShareTwitterMsg(message);
		// Written on the caller's thread before posting, so twitterCallBack later sees the type of
		// the most recent share.
		twitterType = type;
		mHandler.sendMessage(msg);
	}

	public static void showShiBuSan() {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.SHOW_SHIBUSAN;
		mHandler.sendMessage(msg);
	}

	public static void twitterCallBack() {
		// On the GL thread, type 1 calls twitterSuccessOption, type 2 calls twitterSuccessRelive,
		// and any other value calls nothing.
		glSurfaceView.queueEvent(new Runnable() {

			@Override
			public void run() {
				if (twitterType == 1) {
					twitterSuccessOption();
				} else if (twitterType == 2) {
					twitterSuccessRelive();
				}
			}
		});
	}

	/**
	 * Implemented in native game code and called only through glSurfaceView.queueEvent in this
	 * class.
	 */
	public static native void setAllLobiScore();

	public static native void twitterSuccessRelive();

	public static native void twitterSuccessOption();

}

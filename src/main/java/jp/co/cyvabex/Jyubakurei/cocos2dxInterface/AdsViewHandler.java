/*
 * Routes ad and analytics requests from static entry points onto one Android Handler, so every SDK
 * call and view change runs on the thread that built that handler. The constructor must run first:
 * it starts Google Analytics tracking, inflates the ad layout into the activity's content frame,
 * and prepares the CrossRoad, GameFeat and ImobileSdkAd objects. Only then does it assign the
 * shared static mHandler. Each static method wraps an action code and an optional payload in a
 * Message, and handleMessage switches on the code. It checks connectivity where needed and shows,
 * positions or hides banner frames, walls, interstitials and dialogs, holding the shown frames in
 * fields that are reset to null when hidden.
 */
package jp.co.cyvabex.Jyubakurei.cocos2dxInterface;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.cyvabex.Jyubakurei.R;
import jp.co.cyvabex.Jyubakurei.common.Common;
import jp.co.cyvabex.Jyubakurei.common.Define;
import jp.co.cyvabex.crossroad.CrossRoad;
import jp.live_aid.aid.AdController;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * クラス内容：アプリ内広告関連の処理を受け持つクラス
 * 機能説明：各広告タイプのSDKの初期化、表示非表示、続きなど諸処理をまとめる。
 * 　　　　　　どの広告媒体を利用するのか、バナーとWALLより、ユーザビリティを検討して
 * 　　　　　　開発者チームが決める。
 * 
 * ***注意*** 当クラスを改造する時、すべての処理はAdsViewHanderのHanderQueueの中で引かせて、
 * 					同時に当クラスのプライマリを宣言しないで、マルチスレッドの問題を避ける
 * 					(MessageQueueは自動的に同じスレッド（UIスレッド）に引かせるものです。)
 * */
public class AdsViewHandler {	
	/**
	 * 各種動作のタイプ定義
	 */
	protected static final int SHOW_BOTTOM_BAR = 1;
	protected static final int SHOW_IMOBILE_ICON = 2;
	protected static final int SHOW_CROSSROAD_WALL = 3;
	protected static final int SHOW_GAMEFEAT = 5;
	protected static final int SHOW_SHIBUSAN = 6;
	protected static final int GA_VIEW_START = 7;
	protected static final int SHOW_AID = 8;
	protected static final int GA_EVENT_START = 71;
	protected static final int HIDE_BOTTOM_BAR = 11;
	protected static final int HIDE_IMOBILE_ICON = 21;
	protected static final int SHOW_IMOBILE_INTERSTITIAL = 22;
	protected static final int SHOW_CROSSROAD_INTERSTITIAL = 31;
	
	/**
	 * playで遊ぶボタンもしくは設定ボタンによって、情報を区別する。
	 */
	public static int playOrSetting = 0;
	/**
	 * Lobiを表示するかどうかのフラグ。
	 */
	public static boolean isShowLobi = false;
	
	
	public static int aidCount=0;
	
	/**
	 * アクティビティ
	 */
	private Activity mActivity;
	
	/**
	 * Inflated from R.layout.ads_layout and attached to the content frame in the constructor;
	 * initAdfurikun finds the banner frame and the AdfurikunLayout inside it.
	 */
	private ViewGroup adLayout;
	/**
	 * Icon frames currently shown; null means none, and each show path hides and drops the old
	 * frame before looking it up again.
	 */
	private FrameLayout leftBottomFrame=null;
	private FrameLayout rightBottomFrame=null;
	/**
	 * Screen size as passed to the constructor, used only to compute frame margins.
	 */
	private float mScreenWidth = 0;
	private float mScreenHeight = 0;
	
	/**
	 * クロス・ロード
	 */
	private CrossRoad crossRoad=null;
	
	/**
	 * 真ん中の下のバナー枠
	 */
	private FrameLayout bottomFrame=null;
	
	private boolean isShowCrossRoad=false;
	
	private GameFeatAppController gfAppController;//used for gamefeat
	
	private FrameLayout mFramelayout;
	
	/**
	 * Static so the GA cases of the handler use the tracker started in the constructor.
	 */
	private static EasyTracker easyTracker;

	
	/**
	 * アド・フリ君
	 */
	private AdfurikunLayout adfurikunView;
	
	
    private AdController _adController;
	
	/**
	 * 各広告の表示と処理ロジック
	 */
	protected static Handler mHandler;
	
	/**
	 * コンストラクター。クラスにあるパラメーターの初期化
	 * cocos2dxActivityはcocos2dxのアクティビと、自分実装だと、直接アクテビで実装仕方もできる。
	 * */
    public AdsViewHandler(Cocos2dxActivity context,float screenwidth,float screenheight){
    	mActivity=context;

		mScreenWidth = screenwidth;
		mScreenHeight = screenheight;
    		
    	//Ga利用を用意
		easyTracker = EasyTracker.getInstance(mActivity);
		// activityStart is called once here, for the activity passed in.
		easyTracker.activityStart(mActivity);
       
        //アクヴィのframeLayoutを把握
        mFramelayout = (FrameLayout)mActivity.findViewById(android.R.id.content);
    	
        //ads_viewに載せる
        adLayout = (ViewGroup)mActivity.getLayoutInflater().inflate(R.layout.ads_layout, null);
    	// Attaching here puts the ad frames into the activity's view tree, where the later
    	// findViewById calls look them up.
    	mFramelayout.addView(adLayout);

    	crossRoad=new CrossRoad(mActivity, Define.AD_CROSSROAD_APPID);
    	crossRoad.sendConversion(mActivity);
        
        gfAppController = new GameFeatAppController(); //used for gamefeat
        
        // The full-screen spot is registered and started here, so SHOW_IMOBILE_INTERSTITIAL can
        // later show it by SPOT_ID alone.
        ImobileSdkAd.registerSpotFullScreen(mActivity, Define.PUBLISHER_ID, Define.MEDIA_ID, Define.SPOT_ID);
        ImobileSdkAd.start(Define.SPOT_ID);
        
		// Assigned last. The no-argument Handler binds to the Looper of the thread running this
		// constructor, and every static sender fails with a NullPointerException until this
		// assignment.
		mHandler =new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case SHOW_BOTTOM_BAR:
						// Offline, the banner is neither initialized nor shown; initAdfurikun
						// assigns bottomFrame, so it is non-null on the next line.
						if(Common.internetAvailable(mActivity)){
							initAdfurikun();
							bottomFrame.setVisibility(View.VISIBLE);
						}
						break;
		        	
					case HIDE_BOTTOM_BAR:
						if(bottomFrame!=null){
							bottomFrame.setVisibility(View.GONE);
							// Dropping the reference makes the next SHOW_BOTTOM_BAR look the frame
							// up and set up the banner again.
							bottomFrame=null;
						}
						break;
						
					case SHOW_IMOBILE_ICON:
						// obj is an Integer autoboxed by showImobileIcon, and when it is null the
						// last static value is reused. Value 2 shows the left and right settings
						// icons, 1 shows the single play icon, and any other value shows nothing.
						if(msg.obj!=null){
							playOrSetting=(Integer)msg.obj;
						}
						if(playOrSetting==2){
							initSettingLeftIMobile();
							initSettingRightIMobile();
						}else if(playOrSetting==1){
							initPlayIMobile();
						}
						break;
		
					case HIDE_IMOBILE_ICON:
						// Both icon frames are hidden whatever payload was sent.
						if(leftBottomFrame!=null){
							leftBottomFrame.setVisibility(View.GONE);
							leftBottomFrame=null;
						}
						if(rightBottomFrame!=null){
							rightBottomFrame.setVisibility(View.GONE);
							rightBottomFrame=null;
						}
						break;
					
					case SHOW_CROSSROAD_WALL:
						if(Common.internetAvailable(mActivity)){
							crossRoad.showWall(mActivity);
						}else{
							Common.showNetIsNotConnectedDialog(mActivity);
						}
						break;
					
					// Unlike the wall, no dialog is shown when offline.
					case SHOW_CROSSROAD_INTERSTITIAL:
						if(Common.internetAvailable(mActivity)){
							crossRoad.showInterstitial(mActivity);
						}
						break;
						
					case SHOW_GAMEFEAT:
						if(Common.internetAvailable(mActivity)){
							gfAppController.activateGF(mActivity, true, true, true); //used for gamefeat
							gfAppController.show(mActivity); //used for gamefeat
						}else{
							Common.showNetIsNotConnectedDialog(mActivity);
						}
						break;
						
					case GA_VIEW_START:
						SetGAViewMessage msgViewBody=(SetGAViewMessage) msg.obj;
						// The screen name is set on the tracker itself before the app-view hit is
						// sent.
						easyTracker.set("&cd", msgViewBody.viewName);
						easyTracker.send(MapBuilder.createAppView().build());
						break;
						
					case GA_EVENT_START:
						SetGAEventMessage msgEventBody=(SetGAEventMessage) msg.obj;
						// The event value is passed as null.
						easyTracker.send(MapBuilder.createEvent(msgEventBody.category, msgEventBody.action, msgEventBody.label, null).build());
						break;
						
					case SHOW_AID:
						if(Common.internetAvailable(mActivity)){
							// Preloading starts now, and the on-demand dialog is requested 3000 ms
							// later through a second Handler on this thread. Whether it appears
							// also depends on the DialogBlocker installed in setUpAidAdController.
							setUpAidAdController();
						    _adController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
						    _adController.startPreloading();
							
							final Handler handlerTimer = new Handler();
							handlerTimer.postDelayed(new Runnable() {
						        @Override
						        public void run() {
						        	_adController.showDialog(AdController.DialogType.ON_DEMAND);
						        }
							}, 3000);
						}

						break;
						
					case SHOW_IMOBILE_INTERSTITIAL:
						if(Common.internetAvailable(mActivity)){
							ImobileSdkAd.showAd(mActivity,Define.SPOT_ID);
						}
						break;
						
					default:
		        		break;
				}
				super.handleMessage(msg);
			}
		};
    }
	
	/**
	 * Creates the AdController only on the first call; later calls keep the existing one.
	 */
	protected void setUpAidAdController() {
		if (_adController == null) {
			try {
				_adController = new AdController(
						mActivity.getString(R.string.ad_aid_media_code),
						mActivity) {

					@Override
					protected void dialogDidCreated(Dialog d) {
						// A non-cancelable dialog cannot be dismissed with the back key.
						d.setCancelable(false);
						super.dialogDidCreated(d);
					}

					@Override
					protected void dialogCloseButtonWasClicked(Dialog dialog,
							View v) {
						super.dialogCloseButtonWasClicked(dialog, v);
					}

				};
				_adController
						.setDialogBlocker(new AdController.DialogBlocker() {

							public boolean shouldBlock(AdController ctrl,
									AdController.DialogType dialogType) {
								// Returning true blocks the dialog. ON_EXIT is never blocked, and
								// other types pass only when the attempt count is odd: with counts
								// 1, 2 and 3, only 1 and 3 are shown.
								return dialogType != AdController.DialogType.ON_EXIT
										&& (ctrl
												.countAttemptsToShowDialogOfType(dialogType) % 2 != 1);
							}

						});
			} catch (Exception e) {
				// On failure the stack trace is printed and _adController stays null.
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * アドフリ君の初期化と処理
	 */
	private void initAdfurikun(){
        bottomFrame = (FrameLayout)adLayout.findViewById(R.id.bottom_banner_frame);
        
        //アドフリ君の設定
		final float scale = mActivity.getResources().getDisplayMetrics().density;
		// The banner is 320 by 50 dp in pixels. With density 2.0 that is 640 by 100 (640.5 and
		// 100.5 truncated).
		RelativeLayout.LayoutParams bannerParams =
				new RelativeLayout.LayoutParams((int) (320.0f * scale + 0.5f),(int) (50.0f * scale + 0.5f));
		// This centres the banner horizontally at the bottom edge. For a 1080 by 1920 screen at
		// density 2.0, the left margin is (1080-640.5)*0.5 = 219.75 → 219 and the top margin is
		// 1920-100.5 = 1819.5 → 1819.
		bannerParams.setMargins((int) ((mScreenWidth-(320.0f * scale + 0.5f)) * (0.5)),(int) (mScreenHeight - (50.0f * scale + 0.5f)), 0, 0);
		bottomFrame.setLayoutParams(bannerParams);
		
		adfurikunView = (AdfurikunLayout)adLayout.findViewById(R.id.adfurikun);

    	//アドフリ君のＩＤ
        adfurikunView.setAdfurikunAppKey(Define.ADFURIKUN_APPID);
        // Rotation starts, then onResume is called so the view is active right after setup.
        adfurikunView.startRotateAd();
        adfurikunView.onResume();
	}
	
	
	/**
	 * Shows the single play-screen icon frame, a 75 dp square at the left edge and 5 dp from the
	 * top. At density 2.0 that is 150 px wide with a top margin of 10 (10.5 truncated). Any
	 * earlier left frame is hidden first, even when offline.
	 */
	private void initPlayIMobile(){
        if(leftBottomFrame!=null){
        	leftBottomFrame.setVisibility(View.GONE);
        	leftBottomFrame=null;
        }
        
		if(Common.internetAvailable(mActivity)){
			//アイモバイル広告の設定
	        leftBottomFrame = (FrameLayout)mActivity.findViewById(R.id.center_left_bottom_frame);
			final float scale = mActivity.getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams imobileParams =
					new RelativeLayout.LayoutParams((int) (75.0f * scale + 0.5f),(int) (75.0f * scale + 0.5f));
			imobileParams.setMargins((int) (mScreenWidth * 0),(int) (5.0f * scale + 0.5f), 0, 0);
			leftBottomFrame.setLayoutParams(imobileParams);
			leftBottomFrame.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * アイモバイル広告の初期化と処理(左）
	 * 注意：leftBottomFrame!=nullの時、前のアイモバイル広告を外すことを続いてしますから注意。
	 */
	private void initSettingLeftIMobile(){
        if(leftBottomFrame!=null){
        	leftBottomFrame.setVisibility(View.GONE);
        	leftBottomFrame=null;
        }
        
		if(Common.internetAvailable(mActivity)){
			leftBottomFrame = (FrameLayout)mActivity.findViewById(R.id.center_left_bottom_frame);
			//アイモバイル広告の設定
			final float scale = mActivity.getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams imobileParams =
					new RelativeLayout.LayoutParams((int) (75.0f * scale + 0.5f),(int) (75.0f * scale + 0.5f));
			// The icon is centred in the left third at 32% of the height. For 1080 by 1920 at
			// density 2.0: (360-150.5)*0.5 = 104.75 → 104, and 1920*0.32 = 614.4 → 614.
			imobileParams.setMargins((int) ((mScreenWidth/3.0-(75.0f * scale + 0.5f)) * 0.5),(int) (mScreenHeight * 0.32), 0, 0);
			leftBottomFrame.setLayoutParams(imobileParams);
			leftBottomFrame.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * アイモバイル広告の初期化と処理(右）
	 * 注意：rightBottomFrame!=nullの時、前のアイモバイル広告を外すことを続いてしますから注意。
	 */
	private void initSettingRightIMobile(){
        if(rightBottomFrame!=null){
        	rightBottomFrame.setVisibility(View.GONE);
        	rightBottomFrame=null;
        }
        
		if(Common.internetAvailable(mActivity)){
			rightBottomFrame = (FrameLayout)mActivity.findViewById(R.id.center_right_bottom_frame);
			if(Common.internetAvailable(mActivity)){
				//アイモバイル広告の設定
				final float scale = mActivity.getResources().getDisplayMetrics().density;
				RelativeLayout.LayoutParams imobileParams =
						new RelativeLayout.LayoutParams((int) (75.0f * scale + 0.5f),(int) (75.0f * scale + 0.5f));
				// The icon is centred in the right third: with the same numbers, 720 + 104.75 =
				// 824.75 → 824.
				imobileParams.setMargins((int) (mScreenWidth/3.0*2.0 + ((mScreenWidth/3.0-(75.0f * scale + 0.5f)) * 0.5)),(int) (mScreenHeight * 0.32), 0, 0);
				rightBottomFrame.setLayoutParams(imobileParams);
				rightBottomFrame.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Each static sender only enqueues a Message, so the action runs later on the handler's
	 * thread, in the order sent.
	 */
	public static void showBottomView(){
		Message m = new Message();
		m.what = SHOW_BOTTOM_BAR;
		mHandler.sendMessage(m);
	}
	
	public static void hideBottomView(){
		Message m = new Message();
		m.what = HIDE_BOTTOM_BAR;
		mHandler.sendMessage(m);
	}
	
	public static void startGAView(String viewName){
		Message m = new Message();
		m.what = GA_VIEW_START;
		m.obj=new SetGAViewMessage(viewName);
		mHandler.sendMessage(m);
	}
	

	
	public static void startGAEvent(String category,String action,String label){
		Message m = new Message();
		m.what = GA_EVENT_START;
		m.obj=new SetGAEventMessage(category,action,label);
		mHandler.sendMessage(m);
	}
	
	public static void showImobileIcon(int playOrSetting){
		Message m = new Message();
		m.what = SHOW_IMOBILE_ICON;
		// The int is autoboxed to Integer, which the SHOW_IMOBILE_ICON case unboxes.
		m.obj=playOrSetting;
		mHandler.sendMessage(m);
	}
	
	public static void hideImobileIcon(int playOrSetting){
		Message m = new Message();
		m.what = HIDE_IMOBILE_ICON;
		m.obj=playOrSetting;
		mHandler.sendMessage(m);
	}

	public static void crossRoadWallShow(){
		Message m = new Message();
		m.what = SHOW_CROSSROAD_WALL;
		mHandler.sendMessage(m);
	}
	
	public static void crossRoadPopShow(){
		Message m = new Message();
		m.what = SHOW_CROSSROAD_INTERSTITIAL;
		mHandler.sendMessage(m);
	}
	
	public static void showGameFeat(){
		Message m = new Message();
		m.what = SHOW_GAMEFEAT;
		mHandler.sendMessage(m);
	}
	
	public static void showIMobileInterstitial(){
		Message m = new Message();
		m.what = SHOW_IMOBILE_INTERSTITIAL;
		mHandler.sendMessage(m);
	}
	
	public static void showAidText(){
		Message m = new Message();
		m.what = SHOW_AID;
		mHandler.sendMessage(m);
	}
	
	/**
	 * プレイか設定かを表すメッセージ
	 * 
	 * Type：int
	 * Value：SHOW_IMOBILE_ICONのロゴを表示する場所
	 * 			１：PLAYのアイモバイル広告
	 * 			２：SETTINGのアイモバイル広告
	 */
	public static class SetPlayOrSetting{
		public int playOrSetting=1;
		public SetPlayOrSetting(int playOrSetting){
			this.playOrSetting=playOrSetting;
		}
	}
	
	/**
	 * GA_VIEW_STARTで利用するメッセージ
	 */
	public static class SetGAViewMessage{
		/**
		 * Read by the GA_VIEW_START case as the screen name.
		 */
		public String viewName;
		public SetGAViewMessage(String viewName){
			this.viewName=viewName;
		}
	}
	
	/**GA_EVENT_STARTで利用するメッセージ */
	public static class SetGAEventMessage{
		/**
		 * Passed as the category, action and label of the GA event hit.
		 */
		public String category;
		public String action;
		public String label;
		public SetGAEventMessage(String category,String action,String label){
			this.category = category;
			this.action = action;
			this.label = label;
		}
	}
}

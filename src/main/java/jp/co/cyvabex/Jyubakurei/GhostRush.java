/*
 * Hosts the cocos2d-x game view and connects it to Android services: Tapjoy full-screen ads and
 * events, Google Play in-app billing through IabHelper, and a notification SDK. The public static
 * entry points showTapJoyAds and AndroidIAP post messages to a Handler created in onCreate, and
 * that handler either requests an ad or starts a purchase flow. Billing outcomes pass through the
 * purchase and consume listeners and are reported to the native game with purchasedOrNot on the GL
 * rendering thread: 1 means success and 0 means any failure. The activity, the handler and the
 * pending item type live in static fields, so onCreate must run before the static entry points are
 * used.
 */
package jp.co.cyvabex.Jyubakurei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.tapjoy.TJError;
import com.tapjoy.TJEvent;
import com.tapjoy.TJEventCallback;
import com.tapjoy.TJEventRequest;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.AdsViewHandler;
import jp.co.cyvabex.Jyubakurei.cocos2dxInterface.Cocos2dxHandler;
import jp.co.cyvabex.Jyubakurei.common.Common;
import jp.co.cyvabex.Jyubakurei.common.Define;
import jp.co.cyvabex.Jyubakurei.util.IabHelper;
import jp.co.cyvabex.Jyubakurei.util.IabResult;
import jp.co.cyvabex.Jyubakurei.util.Inventory;
import jp.co.cyvabex.Jyubakurei.util.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;

public class GhostRush extends Cocos2dxActivity implements TapjoyNotifier, TapjoyFullScreenAdNotifier, TJEventCallback{
    /**
     * Message codes handled by mHandler; an ANDROID_IAP message carries a SetIAPType in msg.obj.
     */
    private static final int ANDROID_IAP = 2;
    protected static final int SHOW_TAPJOY_ADS = 1;
    private final String TAG = "Jyubakurei";
    /**
     * Holds the value returned by requestTapjoyConnect in initTapjoy, and stays false when there
     * was no network at startup.
     */
    private boolean isConnectTapjoy = false;
    /**
     * Set in onCreate; the static dialog helpers and the handler all build their UI on this
     * activity.
     */
    private static Activity mActivity = null;
    /**
     * Created in onCreate; showTapJoyAds and AndroidIAP dereference it directly, so calling them
     * before onCreate throws NullPointerException.
     */
    private static Handler mHandler = null;
    /**
     * Stops a second connect-failure dialog from stacking on the first; the dialog's OK button
     * clears it.
     */
    private static boolean isTapJoyConnectDialogShow = false;
    private static boolean isBillingNotSupportDialogShow = false;
    /**
     * True only after IabHelper setup has succeeded with a live helper; the ANDROID_IAP branch
     * reads it to choose between purchasing and reporting failure.
     */
    private boolean   isIABStartSetup = false;
    /**
     * Assigned in onCreateView; callbacks use its queueEvent to run native calls on the rendering
     * thread.
     */
    private Cocos2dxGLSurfaceView glSurfaceView = null;
    /**
     * Current Tapjoy event, replaced by a fresh preloaded one each time content disappears or a
     * video completes.
     */
    private TJEvent directPlayEvent;
    IabHelper mHelper;
    /**
     * Item type of the purchase in progress, 1 to 8, or 0 when the SKU is unknown; AndroidIAP sets
     * it first and the purchase listener may overwrite it from the SKU.
     */
    private static int IABType = 0;
    /**
     * Set in onCreate to 1 below API level 11 and to 0 otherwise, then read through
     * getAndroidSDKNum; it defaults to 1 before onCreate.
     */
    private static int androidSdk = 1;
    
    //AndroidIAPの画面表示のため
    private static class SetIAPType{
        /**
         * Boxes the requested item type so it can travel in Message.obj to the handler.
         */
        public int type;
        public SetIAPType(int type){
            this.type = type;
        }
    };
    static {
        // Loads the native game library when the class loads, so purchasedOrNot and tapJoyClose
        // are bound before any call to them.
        System.loadLibrary("cocos2dcpp");
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHandler cocos2dxHandler = new Cocos2dxHandler(this,this.glSurfaceView);
		mActivity = this;
        Log.i("", "androidSdk -------oncreate");
        // For example, API level 10 gives androidSdk = 1, while API level 11 or higher gives 0.
        if (android.os.Build.VERSION.SDK_INT < 11) {
        	androidSdk = 1;
        }else{
        	androidSdk = 0;
        }
		
		// Billing is set up only when the Play Store package is installed; otherwise
		// isIABStartSetup stays false and each later purchase request is answered with result 0.
		if (isBillingSupport()) {
			initIabHelper(mActivity); 
		}else{
			isIABStartSetup = false;
		}
        initTapjoy(mActivity);
        // Built with no looper argument on the thread running onCreate, so messages sent from any
        // thread are handled on the UI thread, where dialogs and purchase flows can be started.
        mHandler = new Handler(){
            
        	@Override
        	public void handleMessage(Message msg){
        		switch(msg.what){
        			// Requests a full-screen ad only when online; the answer arrives in
        			// getFullScreenAdResponse or getFullScreenAdResponseFailed.
        			case SHOW_TAPJOY_ADS:
        				if(Common.internetAvailable(mActivity)){
        					TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(GhostRush.this);
        				}else{
        					Common.showNetIsNotConnectedDialog(mActivity);
        				}
        				break;	
        			// In this branch, any outcome other than launching a purchase reports result 0
        			// with the requested type, so the game is told the attempt has ended.
        			case ANDROID_IAP:
        				SetIAPType iapTypeObj = (SetIAPType)msg.obj;
        				if(Common.internetAvailable(mActivity)){ 
							// Still false if there was no Play Store, no network at startup, a
							// failed setup, or a setup that has not finished yet.
							if (isIABStartSetup) {
								purchaseIteam(mActivity,iapTypeObj.type);
							}else{
								Log.d(TAG, "IAB start setup fail");
								showBillingNotSupportDialog();
								// 課金画面終了
								inAppBillingResuilt(0, iapTypeObj.type);
							}
        				}else{
        					Common.showNetIsNotConnectedDialog(mActivity);
        					// 課金画面終了
        					inAppBillingResuilt(0, iapTypeObj.type);
        				}
        				break;
					default:
						break;
        		}
        	}
        };
        
        // Reads the display size in pixels and passes both dimensions on to AdsViewHandler.
        DisplayMetrics metrics  = new DisplayMetrics();
        WindowManager wm = (WindowManager) mActivity.getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;
        AdsViewHandler adviewhandler = new AdsViewHandler(this,screenWidth,screenHeight);
    }
    
    /**
     * Builds its dialog on mActivity, so it must run on the UI thread, which is why
     * getFullScreenAdResponseFailed posts to runOnUiThread.
     */
    private static void showTapJoyConnectDialog(){
        if(false == isTapJoyConnectDialogShow){
            isTapJoyConnectDialogShow = true;
            Dialog alertDialog = new AlertDialog.Builder(mActivity).
                setMessage(mActivity.getString(R.string.ad_tapjoy_fail_msg)).
                setCancelable(false).
                setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton){
                            isTapJoyConnectDialogShow = false;
                            dialog.dismiss();
                        }
                    }
                ).create();
            alertDialog.show();
        }
    }
    
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		this.glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests an EGL surface with 5-6-5 RGB, no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		this.glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return this.glSurfaceView;
	}

    @Override
    protected void onResume(){
        super.onResume();
        // The null check covers a session where initTapjoy was offline and never requested a
        // connection.
        if (TapjoyConnect.getTapjoyConnectInstance() != null){
            TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
            TapjoyConnect.getTapjoyConnectInstance().appResume();
        }
	    // Reads the current intent, which onNewIntent replaces, so a notification intent delivered
	    // to the running activity is still processed on resume.
	    KonectNotificationsAPI.processIntent(getIntent());
    }

    @Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in onResume would keep returning the intent that first
		// launched the activity.
		setIntent(intent);
	}
    
    @Override
    protected void onDestroy(){
        // Order matters: the ad SDK is released, the billing helper is disposed and cleared, super
        // runs, and then the process is killed, so none of the static fields carry over into the
        // next launch.
        ImobileSdkAd.activityDestory();
		// Clearing mHelper makes late billing callbacks see null and take their early-return
		// paths.
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onPause(){
        super.onPause();
        if (TapjoyConnect.getTapjoyConnectInstance() != null){
            TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
            TapjoyConnect.getTapjoyConnectInstance().appPause();
        }
    }
    /**
     * The connection is requested only when online, and nothing in this class retries it, so an
     * offline start leaves Tapjoy unused for that session.
     */
    private void initTapjoy(final Context context){
        if(Common.internetAvailable(context)){
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put("enable_logging","true");
            isConnectTapjoy = TapjoyConnect.requestTapjoyConnect(mActivity.getApplicationContext(),
                    Define.TAPJOY_APPID, 
                    Define.TAPJOY_SECRET_KEY, 
                    connectFlags,
                    new TapjoyConnectNotifier(){
                        // Both connect outcomes are forwarded to the activity's own methods.
                        public void connectSuccess(){
                            GhostRush.this.onConnectSuccess();
                        }
                        public void connectFail(){
                            GhostRush.this.onConnectFail();
                        }
                    }
            );
        }
    }
    
    /**
     * Preloads the direct-play event and registers the points, view and video notifiers; all of
     * them depend on the connect instance that now exists.
     */
    public void onConnectSuccess(){
        directPlayEvent = new TJEvent(this, Define.TAPJOY_EVENT_NAME, this);
        directPlayEvent.enablePreload(true);
        directPlayEvent.send();
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier(){
            public void earnedTapPoints(int amount){
            }
        });
        TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier(){
            public void viewWillOpen(int viewType){
            }
            public void viewWillClose(int viewType){
            }
            public void viewDidOpen(int viewType){
            }
             public void viewDidClose(int viewType){
                 // After a Tapjoy view closes, points are refreshed and the native game is told
                 // through tapJoyClose on the rendering thread.
                 TapjoyConnect.getTapjoyConnectInstance().getTapPoints(GhostRush.this);
                 GhostRush.this.glSurfaceView.queueEvent(new Runnable() {
                     public void run() {
                         tapJoyClose();
                     }
                 });
             }
         });
        TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(new TapjoyVideoNotifier(){
            public void videoStart(){
                Log.i(TAG, "video has started");
            }
            public void videoError(int statusCode){
                Log.i(TAG, "there was an error with the video: " + statusCode);
            }
            public void videoComplete(){
                Log.i(TAG, "video has completed");
                TapjoyConnect.getTapjoyConnectInstance().getTapPoints(GhostRush.this);
                // Re-creates and preloads the event so the next direct-play content is ready
                // before it is needed.
                directPlayEvent = new TJEvent(GhostRush.this,Define.TAPJOY_EVENT_NAME,GhostRush.this);
                directPlayEvent.enablePreload(true);
                directPlayEvent.send();
            }
        });
    }
    public void onConnectFail(){
        Log.e(TAG, "Tapjoy connect call failed.");
    }
    /**
     * TapjoyNotifier callbacks for point balance updates; neither does anything.
     */
    public void getUpdatePoints(String currencyName, int pointTotal){
    }
    public void getUpdatePointsFailed(String error){
    }
    /**
     * The dialog must be built on the UI thread, and this callback does not control its own
     * thread, so the call is posted with runOnUiThread.
     */
    public void getFullScreenAdResponseFailed(int error){
        Log.i(TAG, "getFullScreenAdResponseFailed:" + error);
        mActivity.runOnUiThread(new Runnable() { 
            @Override 
            public void run() { 
                showTapJoyConnectDialog(); 
            } 
        });
    }
    /**
     * A loaded ad is shown as soon as its response arrives.
     */
    public void getFullScreenAdResponse(){
        TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
    }
    
    //広告を非表示か判断
    public static int adShouldHide(){
        // Always returns 0.
        int isAdHide = 0;
        return isAdHide;
    }
    
    public static int getAndroidSDKNum (){
        Log.i("", "androidSdk ------- return  " + androidSdk);
        return androidSdk;
    }
    
    //ダイレクトプレイ 
    public void contentDidDisappear(TJEvent event) {
        TapjoyLog.i(TAG, "Tapjoy event content did disappear");
        // Same refresh as after a completed video: update points, then preload a new event for
        // next time.
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
        directPlayEvent = new TJEvent(this,Define.TAPJOY_EVENT_NAME,this);
        directPlayEvent.enablePreload(true);
        directPlayEvent.send();
    }
    public void contentDidShow(TJEvent event) {
        TapjoyLog.i(TAG, "Tapjoy event content did show");
    }
    public void didRequestAction(TJEvent event, TJEventRequest request) {}
    public void sendEventCompleted(TJEvent event, boolean contentAvailable) {
        TapjoyLog.i(TAG, "Tapjoy send event completed, contentAvailable: " + contentAvailable);
    }
    public void sendEventFail(TJEvent event, TJError error) {
        TapjoyLog.i(TAG, "Tapjoy send event failed with error: " + error.message);
    }

    public void contentIsReady(TJEvent event, int status) {
        Log.i(TAG, "Tapjoy direct play content is ready");
        // No status value has its own case, so every status just logs.
        switch (status) {
            default:
                break;
        }
    }
    
    //アイテム販売
    private boolean isBillingSupport() {
        // Gathers the names of all installed packages and reports whether the Play Store package
        // is among them; a null list gives false.
        List<PackageInfo> appList = mActivity.getPackageManager().getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<String>();
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                String packageName = ((PackageInfo) appList.get(i)).packageName;
                packageNameList.add(packageName);
            }
        }
        return packageNameList.contains("com.android.vending");
    }
    /**
     * Uses the same one-at-a-time flag pattern as the Tapjoy dialog; it is called from the
     * handler, so it already runs on the UI thread.
     */
    private static void showBillingNotSupportDialog(){
        if(false == isBillingNotSupportDialogShow){
            isBillingNotSupportDialogShow = true;
            Dialog alertDialog = new AlertDialog.Builder(mActivity)
            .setMessage(mActivity.getString(R.string.billing_not_support_msg))
            .setCancelable(false)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton){
                                isBillingNotSupportDialogShow = false;
                                dialog.dismiss();
                            }
            })
            .create();
        alertDialog.show();
        }
    }
    /**
     * Offline at startup means mHelper stays null, so onActivityResult returns early and purchases
     * are rejected for the whole session.
     */
    private void initIabHelper(Context context) {  
        if (Common.internetAvailable(mActivity)) {
            // Create the helper, passing it our context and the public key to verify signatures with
            mHelper = new IabHelper(context, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

            // enable debug logging (for a production application, you should set this to false).
            mHelper.enableDebugLogging(true);

            Log.d(TAG, "Starting setup.");
            // Setup runs asynchronously, and until this callback runs isIABStartSetup stays false,
            // so any purchase requested earlier gets result 0.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        isIABStartSetup = false;
                        Log.d(TAG, result.getMessage());
                    } else {
                        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                        if(mHelper == null) {
                            isIABStartSetup = false;
                            return;
                        } else {
                        	// The eight SKUs are listed in the same order as item types 1 to 8.
                        	ArrayList<String> skuList = new ArrayList<String>();
        					skuList.add(Define.IAP_TYPE_1);
        					skuList.add(Define.IAP_TYPE_2);
        					skuList.add(Define.IAP_TYPE_3);
        					skuList.add(Define.IAP_TYPE_4);
        					skuList.add(Define.IAP_TYPE_5);
        					skuList.add(Define.IAP_TYPE_6);
        					skuList.add(Define.IAP_TYPE_7);
        					skuList.add(Define.IAP_TYPE_ALL);
        					
                            Log.d(TAG, "Setup successful. Querying inventory.");
                            // The flag is set before the queries, so an exception from getPrice is
                            // only printed and setup still counts as successful.
                            isIABStartSetup = true;
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                            try {
                                mHelper.getPrice(skuList);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                          
						}
                    }
                }
            });
        }
    }
    
    // Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    // Logs whether each of the eight items is owned and changes no state; it returns early if
	    // the helper was disposed or the query failed.
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        Log.d(TAG, "Query inventory finished.");
	        
	        if (mHelper == null) return;
	        
	        // Is it a failure?
	        if (result.isFailure()) {
	            Log.d(TAG, "Failed to query inventory: " + result);
	            return;
	        }
	        
	        Log.d(TAG, "Query inventory was successful.");
	        // An item counts as owned when the inventory holds a purchase for its SKU and
	        // verifyDeveloperPayload accepts it.
	        Purchase   premiumPurchase = inventory.getPurchase(Define.IAP_TYPE_1);
	        boolean isPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
	        Log.d(TAG, "IAP_TYPE_1 is " + (isPremium ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase1 = inventory.getPurchase(Define.IAP_TYPE_2);
	        boolean isPremium1 = (premiumPurchase1 != null && verifyDeveloperPayload(premiumPurchase1));
	        Log.d(TAG, "IAP_TYPE_2 is " + (isPremium1 ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase2 = inventory.getPurchase(Define.IAP_TYPE_3);
	        boolean isPremium2 = (premiumPurchase2 != null && verifyDeveloperPayload(premiumPurchase2));
	        Log.d(TAG, "IAP_TYPE_3 is " + (isPremium2 ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase3 = inventory.getPurchase(Define.IAP_TYPE_4);
	        boolean isPremium3 = (premiumPurchase3 != null && verifyDeveloperPayload(premiumPurchase3));
	        Log.d(TAG, "IAP_TYPE_4 is " + (isPremium3 ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase4 = inventory.getPurchase(Define.IAP_TYPE_5);
	        boolean isPremium4 = (premiumPurchase4 != null && verifyDeveloperPayload(premiumPurchase4));
	        Log.d(TAG, "IAP_TYPE_5 is " + (isPremium4 ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase5 = inventory.getPurchase(Define.IAP_TYPE_6);
	        boolean isPremium5 = (premiumPurchase5 != null && verifyDeveloperPayload(premiumPurchase5));
	        Log.d(TAG, "IAP_TYPE_6 is " + (isPremium5 ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase6 = inventory.getPurchase(Define.IAP_TYPE_7);
	        boolean isPremium6 = (premiumPurchase6 != null && verifyDeveloperPayload(premiumPurchase6));
	        Log.d(TAG, "IAP_TYPE_7 is " + (isPremium6 ? "Purchased" : "Not Purchased"));
	        
	        Purchase   premiumPurchase7 = inventory.getPurchase(Define.IAP_TYPE_ALL);
	        boolean isPremium7 = (premiumPurchase7 != null && verifyDeveloperPayload(premiumPurchase7));
	        Log.d(TAG, "IAP_TYPE_ALL is " + (isPremium7 ? "Purchased" : "Not Purchased"));
	        
	        Log.d(TAG, "Initial inventory query finished; enabling main UI.");
	    }
	};
	
    /**
     * Maps types 1 to 8 to SKUs; any other value leaves string null, so no flow starts and no
     * purchasedOrNot call follows.
     */
    private void purchaseIteam(Activity mActivity,int IAPType) {
        String string = null;
        
        switch (IAPType) {
            case 1:
                string = Define.IAP_TYPE_1;
                break;						
            case 2:
                string = Define.IAP_TYPE_2;
                break;	
            case 3:
                string = Define.IAP_TYPE_3;
                break;
            case 4:
                string = Define.IAP_TYPE_4;
                break;
            case 5:
                string = Define.IAP_TYPE_5;
                break;
            case 6:
                string = Define.IAP_TYPE_6;
                break;
            case 7:
                string = Define.IAP_TYPE_7;
                break;
            case 8:
                string = Define.IAP_TYPE_ALL;
                break;
        }
        if (string != null) {
            String payload = "";
            // onActivityResult hands the Play result to mHelper, which matches it against request
            // code 10001 and then calls mPurchaseFinishedListener.
            mHelper.launchPurchaseFlow(mActivity, string, 10001, mPurchaseFinishedListener, payload);

        }
    }
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    // The type comes from the returned SKU when a purchase object exists; otherwise the value
	    // AndroidIAP stored is kept, so failures still report the requested type.
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
	        if(purchase!= null){
	        	IABType = getIABType(purchase.getSku());
	        }
	        if (mHelper == null){ 
	        	// mHelper is null after onDestroy has disposed it, so the result is reported as a
	        	// failure.
	        	showAlreadyBuy("Error purchasing.Response:"+result.getResponse()+"."+result.getMessage());
	        	inAppBillingResuilt(0,IABType);
	        	return;
	        }
	
	        if (result.isFailure()) {
	        	showAlreadyBuy("Error purchasing.Response:"+result.getResponse()+"."+result.getMessage());
	        	inAppBillingResuilt(0, IABType);
	            Log.e(TAG, "Error purchasing: " + result);
	            return;
	        }      
	        else if (!verifyDeveloperPayload(purchase)) {
	            Log.e(TAG, "Error purchasing. Authenticity verification failed.");
	            showAlreadyBuy("Error purchasing. Authenticity verification failed.");
	            inAppBillingResuilt(0, IABType);
	            return;
	        }
	
	        Log.d(TAG, "Purchase successful.");
	        
	        // A successful purchase is consumed so the same item can be bought again; result 1 is
	        // sent only when the consume finishes.
	        mHelper.consumeAsync(purchase,mConsumeFinishedListener);
	    }
	};
	
    /**
     * Reads the developer payload of a purchase; both the inventory and purchase listeners decide
     * on its answer.
     */
    public boolean verifyDeveloperPayload(Purchase purchase){
    	String payload = purchase.getDeveloperPayload();
    	return true;
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        public void onConsumeFinished(Purchase purchase, IabResult result) {
            
            // Only a successful consume reports result 1; a failed consume shows the error dialog
            // and makes no purchasedOrNot call.
            if (result.isSuccess()) {
                inAppBillingResuilt(1, IABType);
            } else {
            	showAlreadyBuy("Error purchasing.Response:"+result.getResponse()+"."+result.getMessage());
            }
        }
    };
    
    /**
     * Reverse of the switch in purchaseIteam: for example, the SKU Define.IAP_TYPE_ALL gives 8,
     * and an unknown SKU gives 0.
     */
    private int getIABType(String iabString){
        int iapType = 0;
        if(iabString.equals(Define.IAP_TYPE_1)) {
            iapType = 1;
        } else if  (iabString.equals(Define.IAP_TYPE_2)) {
            iapType = 2;
        } else if  (iabString.equals(Define.IAP_TYPE_3)) {
            iapType = 3;
        } else if  (iabString.equals(Define.IAP_TYPE_4)) {
            iapType = 4;
        } else if  (iabString.equals(Define.IAP_TYPE_5)) {
            iapType = 5;
        } else if  (iabString.equals(Define.IAP_TYPE_6)) {
            iapType = 6;
        } else if  (iabString.equals(Define.IAP_TYPE_7)) {
            iapType = 7;
        } else if  (iabString.equals(Define.IAP_TYPE_ALL)) {
            iapType = 8;
        }
        return iapType;
    }

    private  void inAppBillingResuilt(final int result, final int type) {
        // Queued on the GL thread because the native callback has to run on the rendering thread,
        // not on the UI or billing thread.
        glSurfaceView.queueEvent(new Runnable() {
            // This method will be called on the rendering thread:
            public void run() {
                purchasedOrNot(result, type);
            }
        });
    }


    private void showAlreadyBuy(String mess) {
        String message = mess;
        // Builds on this activity a modal message dialog that only its OK button closes.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message)
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .create()
        .show();
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // With no helper, the result returns here before super.onActivityResult is reached.
        if(mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
    
    /**
     * Native callbacks into the game; the callers in this class reach them only through
     * glSurfaceView.queueEvent.
     */
    public native static void purchasedOrNot(int result, int IAPType);
    
    public native static void tapJoyClose();
   
    /**
     * Static entry point that only posts SHOW_TAPJOY_ADS, so the ad request itself runs later on
     * the UI thread.
     */
    public static void showTapJoyAds(){
        Message msg = new Message();
        msg.what = SHOW_TAPJOY_ADS;
        mHandler.sendMessage(msg);
    }
    
    public static void AndroidIAP(int IAPTyp){
        Message msg = new Message();
        msg.what = ANDROID_IAP;
        // Stored right away so the purchase listener still has the requested type when Play
        // returns no purchase object.
        IABType = IAPTyp; // 課金中のタイプチェック
        msg.obj = new SetIAPType(IAPTyp);
        mHandler.sendMessage(msg);
    }
    
    
}

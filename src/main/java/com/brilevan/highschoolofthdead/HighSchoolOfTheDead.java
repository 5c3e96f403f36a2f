/*
 * Runs as the Cocos2d-x activity that hosts the native game and connects it to a purchase SDK.
 * onCreate stores the activity and a handler in static fields, shows a progress dialog, and
 * initializes Purchase with an IAPListener. Static entry points such as iapRequest and the
 * circle-dialog methods post messages to that handler, so dialog work and orders run on the thread
 * that created it. A purchase request maps a 1-based shop index onto IAPID and places the order,
 * and the listener receives the result. One static progress dialog is shared by every show and
 * dismiss path.
 */
package com.brilevan.highschoolofthdead;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class HighSchoolOfTheDead extends Cocos2dxActivity{
	private static final int CHARING_WAY_NONE = 0;
	private static final int CHARING_WAY_GOOGLE_AD = 1;
	private static final int CHARING_WAY_MOFENG = 2;
	// Billing channel in use
	private static final int CHARING_WAY = CHARING_WAY_MOFENG;

	private static final int LANGUAGE_WAY_NONE = 0;
	private static final int LANGUAGE_WAY_CHINESE = 1;
	private static final int LANGUAGE_WAY_ENGLISH = 2;
	// Language in use
	private static final int LANGUAGE_WAY = LANGUAGE_WAY_CHINESE;

	/**
	 * Message codes for MyHandler; only the circle-dialog and purchase codes have cases there, so
	 * codes 0 and 1 are ignored if sent.
	 */
	private static final int HANDLER_SHOW_GAMINGDIALOG = 0;
	private static final int HANDLER_CLOSE_GAMINGDIALOG = 1;
	private static final int HANDLER_SHOW_CIRCLEDIALOG = 2;
	private static final int HANDLER_CLOSE_CIRCLEDIALOG = 3;
	private static final int HANDLER_IAPREQUST = 4;
	
	private static final int ACTIONID_UMENG_PLAYER_DIED = 0;
	private static final int ACTIONID_UMENG_EXTERNAL_SHOPPING = 1;
	private static final int ACTIONID_UMENG_GAME_SHOPPING = 2;
	
	private static ProgressDialog mProgressDialog;
	private static ProgressDialog enterGameProgressDialog;

	public static final boolean BUMENG=true;
	/**
	 * Set in onCreate and used as the Context for dialogs and orders started from static methods.
	 */
	private static HighSchoolOfTheDead instance;
	Purchase purchase  = null;
	
	/**
	 * Created in onCreate on the thread running it, so every message is handled on that thread;
	 * the static senders below throw NullPointerException if called before onCreate has run.
	 */
	private static MyHandler handler;

	/**
	 * Holds the last index passed to iapRequest and keeps it after the request.
	 */
	public static int nShopIndex=0;
	IAPListener listener	=	null;

	// Pay codes, indexed by shop index - 1
	public final static String[] IAPID = 
		{	"30000821014254", "30000821014232",
		"30000821014233", "30000821014234", "30000821014235",
		"30000821014236", "30000821014237", "30000821014238",
		"30000821014239", "30000821014240", "30000821014241",
		"30000821014242", "30000821014250", "30000821014246",
		"30000821014247", "30000821014251", "30000821014252",
		"", "", "", "30000821014253"};
	
	static {
		// Runs once when the class loads, so the native library is present before onCreate.
		System.loadLibrary("game");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		handler = new MyHandler();
		
		showProgressDialogM();
		
		// MM billing
		{
			purchase = Purchase.getInstance();
			
			listener = new IAPListener(HighSchoolOfTheDead.this);
			// Each SDK call has its own try, so a failure in setAppInfo is logged and init is
			// still attempted.
			try {
				purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				purchase.init(HighSchoolOfTheDead.this, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Converts a 1-based shop index to a 0-based array index, e.g. shop index 3 gives 2; the
	 * purchase case applies the same shift inline.
	 */
	private static int transformShopIndexToBillingIndex(int nShopIndexTemp)
	{
		return (nShopIndexTemp-1);
	}
	
	
	/**
	 * Records the index and passes it to the handler in arg1 instead of ordering directly, so the
	 * order is placed on the handler's thread.
	 */
	public static void iapRequest(int nParam)
	{
		nShopIndex = nParam;
		
		Message msg = handler.obtainMessage();
		msg.what = HANDLER_IAPREQUST;
		msg.arg1 = nParam ;		
		handler.sendMessage(msg);
	}
	
	public static void sendMobBuy(String id, int count, double price)
	{
		
	}
	
	public static void sendMobUse(String id, int count, double price)
	{
		
	}
	
	public static void sendMobStartLevel(int hardId, int levelId, int id)
	{
	
	}
	
	public static void sendMobFailLevel(int hardId, int levelId, int id)
	{
		
	}
	
	public static void sendCompleteLevel(int hardId, int levelId, int id)
	{
		
	}
	
	public static void sendMobFinishLevel(int hardId, int levelId, int id)
	{
	
	}

	public static void sendMobClickAsIapSuccess(int resultID)
	{
		
	}
	
	public static void doActionFromCJJ(int actionID)
	{
		
	}

	// Returns JSON with "mac" and "device_id"; device_id falls back to the MAC, then ANDROID_ID
	public static String getDeviceInfo(Context context)
	{
		// Any exception while reading the services is logged and null is returned instead of JSON.
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			// The empty check treats both null and zero-length values as missing.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = mac;
			}
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", deviceId);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared dialog so it is not left attached to a destroyed window.
		dismissProgressDialogM();
	}

	public static void showProgressDialog()
	{
		
	}
	
	public static void closeProgressDialog()
	{
		
	}
	
	public static void showProgressDialog_Circle()
	{
		// Only posts a message; the dialog appears later, when the handler processes it.
		handler.sendEmptyMessage(HANDLER_SHOW_CIRCLEDIALOG);
	}
	
	public static void closeProgressDialog_Circle()
	{
		handler.sendEmptyMessage(HANDLER_CLOSE_CIRCLEDIALOG);
	}
	
	private void showProgressDialogM()
	{
		// The dialog is built once and reused; it is rebuilt only after a dismiss has set the
		// field to null.
		if (null == enterGameProgressDialog)
		{
			enterGameProgressDialog = new ProgressDialog(instance);
			enterGameProgressDialog.setIndeterminate(true);
			enterGameProgressDialog.setCancelable(false);
			enterGameProgressDialog.setCanceledOnTouchOutside(false);  
			enterGameProgressDialog.setMessage("\u8bf7\u7a0d\u5019..."); 
		}

		if (!enterGameProgressDialog.isShowing()) 
			enterGameProgressDialog.show();	
	}
	
	public void dismissProgressDialogM()
	{
		
			// Setting the field to null after dismiss makes the next show build a new dialog bound
			// to the current instance.
			if (null != enterGameProgressDialog && enterGameProgressDialog.isShowing())
			{
				enterGameProgressDialog.dismiss();
				
				enterGameProgressDialog = null;
		
			}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	class MyHandler extends Handler {
		public MyHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_SHOW_CIRCLEDIALOG:
			{
				// Repeats the lazy build-and-show of showProgressDialogM on the same static field.
				if (null == enterGameProgressDialog)
				{
					enterGameProgressDialog = new ProgressDialog(instance);
					enterGameProgressDialog.setIndeterminate(true);
					enterGameProgressDialog.setCancelable(false);
					enterGameProgressDialog.setCanceledOnTouchOutside(false);  
					enterGameProgressDialog.setMessage("\u8bf7\u7a0d\u5019..."); 
				}

				if (!enterGameProgressDialog.isShowing()) 
					enterGameProgressDialog.show();		
			} break;
			
			case HANDLER_CLOSE_CIRCLEDIALOG:
			{
				if (null != enterGameProgressDialog && enterGameProgressDialog.isShowing())
				{
					enterGameProgressDialog.dismiss();
					
					enterGameProgressDialog = null;
			
				}
			}break;
			// For shop index 1, arg1-1 is 0 and the first pay code is ordered; an index outside
			// 1..21 throws inside the try and is logged.
			case HANDLER_IAPREQUST:
			{
				try{
					// Shows the shared dialog before ordering; it stays up until a close message
					// or dismissProgressDialogM removes it.
					showProgressDialogM();
					// arg1 is the shop index, which starts at 1
					purchase.order(instance,IAPID[msg.arg1-1], listener);
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}break;
			}
		}
	}
}

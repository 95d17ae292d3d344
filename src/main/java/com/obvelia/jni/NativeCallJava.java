/*
 * Bridges the game's native code and Java. showPay turns the game's item id into a billing code,
 * price and repeat flag, then starts billing on the UI thread. The payment callback and the other
 * result paths send 0 (success) or 1 (failure) back to native code on the GL thread. All state is
 * static, and init must run first because most methods use the activity or handler it stores.
 */
package com.obvelia.jni;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCallJava {

	private static final String TAG = "NativeCallJava";
	private static final boolean LOG_D = true;
	private static final boolean DO_LOG_TOAST = true;
	private static final boolean TEST_PAY = true;
	/**
	 * init caches the billing SDK's music setting here as 1 or 0, and isMusicOn returns it without
	 * asking the SDK again.
	 */
	private static int _isMusic = 1;
	/**
	 * Repeat flag passed to doBilling; showPay sets it for each item before each billing call.
	 */
	private static boolean _isRepeated = true;
	/**
	 * Ids from the most recent showPay. The pay callback reports against these, so a later showPay
	 * made before a result arrives replaces them.
	 */
	public static int _pageId = 1;
	public static int _orderId = 1;
	
	static Cocos2dxActivity sActivity;
	private static Handler sHandler;
	
	/**
	 * Billing code chosen by showPay and read later on the UI thread when billing starts.
	 */
	public static String sPayID = null;
	public static int iPayID = 0;
	private static int orderCount = 0;
	public static int price = 0;

	/**
	 * Maps the SDK result code to the native convention: 1 reports 0 (success), while 2 and any
	 * other code report 1. For example, a cancelled purchase of item 13 sends (_pageId, _orderId,
	 * 13, 1).
	 */
	public static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		public void onResult(int resultCode, String billingIndex, Object object) {
			String result = null;
			switch (resultCode) {
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				postJavaResultOnGlThread(_pageId, _orderId, iPayID, 0);
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				postJavaResultOnGlThread(_pageId, _orderId, iPayID, 1);
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				postJavaResultOnGlThread(_pageId, _orderId, iPayID, 1);
				break;
			}
			Log.e("tun", "************ IPayCallback onResult = " + result);
		}
	};

	/**
	 * Must run before any other call here. The Handler binds to the looper of the calling thread,
	 * which is the main thread when MainActivity.onCreate calls it.
	 */
	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
		sHandler = new Handler();
		
		if(GameInterface.isMusicEnabled()) {
			_isMusic = 1;
		} else {
			_isMusic = 0;
		}
	}

	/**
	 * Posts to the UI thread, so callers on the GL or any other thread can show a toast.
	 */
	public static void toast(final String msg, final boolean isLong) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(sActivity.getApplicationContext(), msg,
						isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 
	 * @param pageId page id
	 * @param orderId order id
	 * @param callId call id
	 * @param result 
	 * 		Code={0, 1}<br/>
	 * 		注释:0表示成功<br/>
	 *              1表示失败
	 */
	public static void postJavaResultOnGlThread(final int pageId, 
			final int orderId, final int callId, final int result) {
		// Runs javaResult on the GL thread, so native code gets results on its own thread
		// whichever thread produced them.
		sActivity.runOnGLThread(new Runnable() {
			public void run() {
				NativeInterface.javaResult(pageId, orderId, callId, result);
			}
		});
	}

	/**
	 * 
	 * @param pageId page id
	 * @param orderId order id
	 * @param payIdInt 计费paycode的id值 
	 * @param arg1 只用于日志
	 * @param arg2 只用于日志
	 */
	public static void showPay(final int pageId, final int orderId, 
			final int payIdInt, int arg1, int arg2) {
		Log.d(TAG, "===== pageId: " + pageId + ", orderId: " + orderId 
				+ ", payIdInt: " + payIdInt + ", arg1: " + arg1 + ", arg2: " + arg2);
		// Stores the ids for the pay callback before billing starts.
		_pageId = pageId;
		_orderId = orderId;
		iPayID = payIdInt;

		boolean isFree = false;
		if (isFree) {

			sHandler.post(new Runnable() {
				public void run() {
					AlertDialog.Builder b = new AlertDialog.Builder(sActivity);
					b.setTitle("计费测试");
					b.setCancelable(false);
					b.setMessage("计费代号 payIdInt: " + payIdInt);
					b.setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							postJavaResultOnGlThread(pageId, orderId, payIdInt, 0);
						}
					});
					b.setNegativeButton("支付失败", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							postJavaResultOnGlThread(pageId, orderId, payIdInt, 1);
						}
					});
					AlertDialog d = b.show();
					d.setCanceledOnTouchOutside(false);
				}
			});

		} else {

			// Maps the game's item id to a billing code, price and repeat flag; for example, 6
			// gives code "003", price 20 and no repeat. An id not listed reports success at once
			// and starts no billing.
			switch(payIdInt) {
			case 1://支付48元
				sPayID = "5";
				sPayID = "005";
				_isRepeated = true;
				price = 48;
				break;
			case 13://支付4元
				sPayID = "8";
				sPayID = "008";
				_isRepeated = true;
				price = 4;
				break;
			case 6://支付20元
				sPayID = "3";
				sPayID = "003";
				_isRepeated = false;
				price = 20;
				break;
			case 8://支付16元
				sPayID = "4";
				sPayID = "004";
				_isRepeated = true;
				price = 16;
				break;
			case 14://支付20元
				sPayID = "9";
				sPayID = "009";
				_isRepeated = true;
				price = 20;
				break;
			case 7://支付16元
				sPayID = "2";
				sPayID = "002";
				_isRepeated = false;
				price = 16;
				break;
			case 16://支付4元
				sPayID = "6";
				sPayID = "006";
				_isRepeated = true;
				price = 4;
				break;
			case 17://支付20元
				sPayID = "7";
				sPayID = "007";
				_isRepeated = true;
				price = 20;
				break;
			case 9://支付12元
				sPayID = "1";
				sPayID = "001";
				_isRepeated = true;
				price = 12;
				break;
			
			default:
				postJavaResultOnGlThread(pageId, orderId, payIdInt, 0);
				return;
			}
			
			orderCount++;
			// Billing and the analytics pay event run on the UI thread. They read the static
			// sPayID, _isRepeated and price when the Runnable runs, not when it was posted.
			sActivity.runOnUiThread(new Runnable() {
				public void run() {
					GameInterface.doBilling(sActivity, true, _isRepeated, sPayID, null, payCallback);
					//支付统计
					UMGameAgent.pay(price, sPayID, 1, 10.0, 5);
				}
			});
		}
	}

	/**
	 * Logs only logId and ignores the other arguments.
	 */
	public static void doLog(int pageId, int orderId, int logId, int arg1, int arg2) {
		if (LOG_D) {
			Log.e(TAG, "===== NativeCallJava.doLog logId " + logId);
		}
	}

	/**
	 * Only writes a log entry, on the handler's thread; it does not end the app.
	 */
	public static void onExit(int pageId, int orderId, int id) {
		sHandler.post(new Runnable() {
			public void run() {
				if (LOG_D) {
					Log.d(TAG, "===== NativeCallJava.onExit");
				}
			}
		});
	}
	
	/**
	 * Returns 1 at once. The outcome of the exit dialog arrives later in the callback: confirming
	 * finishes the activity and kills the process, and cancelling does nothing.
	 */
	public static int cocosExit() {
		Log.e("tun", "===== NativeCallJava.cocosExit");
		GameInterface.exit(sActivity, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				sActivity.finish();
				Process.killProcess(Process.myPid());
			}
			public void onCancelExit() {
			}
		});
		return  1;
	}
	
	/**
	 * Returns the value cached by init: 1 for on, 0 for off.
	 */
	public static int isMusicOn() {
		Log.e("tun", "===== NativeCallJava.isMusicOn " + _isMusic);
		return  _isMusic;
	}

}

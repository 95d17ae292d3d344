// Stand-in for the analytics SDK: it sends nothing and logs each call and its values.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.d(TAG, "pay money: " + money + ", item: " + item + ", number: " + number
				+ ", price: " + price + ", source: " + source);
	}
}

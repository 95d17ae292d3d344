/*
 * Declares a native hook that passes a result back, keyed by page, order and call ids.
 */
package com.obvelia.jni;

public class NativeInterface {

	public static native void javaResult(int pageId, int orderId, int callId, int result);
}

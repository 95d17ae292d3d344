/* Stand-in for the game's native library (the game's C++ and the Cocos2d-x engine's native half):
 * it logs what the game receives from Java, under the tag "game". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_obvelia_jni_NativeInterface_javaResult(JNIEnv *env, jclass cls,
		jint pageId, jint orderId, jint callId, jint result) {
	char msg[128];
	snprintf(msg, sizeof msg, "javaResult pageId: %d, orderId: %d, callId: %d, result: %d",
			pageId, orderId, callId, result);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

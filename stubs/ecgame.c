/* Stand-in for the game's native Cocos2d-x library ecgame: logs what reaches the game. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, char *msg, int n, jstring orderId) {
	const char *id = orderId ? (*env)->GetStringUTFChars(env, orderId, NULL) : "null";
	snprintf(msg + n, 512 - n, " %s", id);
	if (orderId) (*env)->ReleaseStringUTFChars(env, orderId, id);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "ecgame"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_flying_general_ApiAndroid_nativeCallBackRechargeRet(JNIEnv *env, jclass cls,
		jint iRet, jint iPayType0, jint iPayType1, jstring orderId, jstring info) {
	char msg[512];
	say(env, msg, snprintf(msg, 512, "RechargeRet %d %d %d", iRet, iPayType0, iPayType1), orderId);
}

JNIEXPORT void JNICALL Java_com_flying_general_ApiAndroid_nativeCallBackRechargeInfo(JNIEnv *env, jclass cls,
		jint iRet, jint iPayType0, jstring orderId) {
	char msg[512];
	say(env, msg, snprintf(msg, 512, "RechargeInfo %d %d", iRet, iPayType0), orderId);
}

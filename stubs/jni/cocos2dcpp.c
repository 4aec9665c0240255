/*
 * Stand-in for the game's native side (libcocos2dcpp.so), which is not rebuilt here. It implements
 * the native methods of org.cocos2dx.cpp.A10xHelper, and each writes the call it received to the
 * log through android.util.Log, tag "cocos2dcpp", as "nativePayFailCallback(product_5)".
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *name, const char *arg)
{
	char line[512];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");

	snprintf(line, sizeof line, "%s(%s)", name, arg);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, line));
}

static void logStringCall(JNIEnv *env, const char *name, jstring arg)
{
	const char *chars = (*env)->GetStringUTFChars(env, arg, NULL);

	logCall(env, name, chars);
	(*env)->ReleaseStringUTFChars(env, arg, chars);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_A10xHelper_nativePayCanceledCallback(JNIEnv *env, jclass cls, jstring pid)
{
	logStringCall(env, "nativePayCanceledCallback", pid);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_A10xHelper_nativePayFailCallback(JNIEnv *env, jclass cls, jstring pid)
{
	logStringCall(env, "nativePayFailCallback", pid);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_A10xHelper_nativePaySucessCallback(JNIEnv *env, jclass cls, jstring pid)
{
	logStringCall(env, "nativePaySucessCallback", pid);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_A10xHelper_nativeActCodeSucessCallback(JNIEnv *env, jclass cls, jstring code)
{
	logStringCall(env, "nativeActCodeSucessCallback", code);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_A10xHelper_nativeSwitchSound(JNIEnv *env, jclass cls, jboolean on)
{
	logCall(env, "nativeSwitchSound", on ? "true" : "false");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_A10xHelper_nativePreLoadBattleEffect(JNIEnv *env, jclass cls)
{
	logCall(env, "nativePreLoadBattleEffect", "");
}

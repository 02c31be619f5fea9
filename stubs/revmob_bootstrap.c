/*
 * Stand-in for the native half of RevMobBootstrap, which the host's module build generates for its
 * V8 runtime: nativeBootstrap registers the module's binding with the stand-in runtime by
 * constructing RevMobModulePrototype, which registers itself.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_revmob_ti_android_RevMobBootstrap_nativeBootstrap(JNIEnv *env, jobject bootstrap)
{
	jclass prototype = (*env)->FindClass(env, "com/revmob/titanium/RevMobModulePrototype");
	if (prototype == NULL) {
		return;
	}
	(*env)->NewObject(env, prototype, (*env)->GetMethodID(env, prototype, "<init>", "()V"));
}

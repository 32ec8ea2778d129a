/*
 * Stand-in for libc++_shared.so (the C++ runtime bundled with Android NDK libraries; no Android build
 * of it runs on a JVM host). ClassInSdkManager.init loads it before marsxlog; nothing calls into it,
 * so it only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

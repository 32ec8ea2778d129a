/*
 * Stand-in for libmarsxlog.so (mars xlog, not served; Android ABIs only). The Java side of the
 * com.tencent.mars.xlog stand-in writes the log files itself and declares no native methods, so the
 * library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

/*
 * Stand-in for libnativeAudio-lib (not served; the device audio engine of
 * com.galsalor.audiotoolkit): no OpenSL/APM/AAC. Handles are plain structs. PCM recorded by the
 * Java recorder (EeoAudioRecord) is scaled by the volume multiplier, its level goes to
 * setMicphoneVolume, and while voice recording is on the frame itself is handed to sendAudioData
 * (identity codec); voice-message recording fills the EeoAudioFileRecord direct buffer.
 * Remote audio passed to nativeProcess*AudioData is queued for the Java player (EeoAudioTrack),
 * which gets silence while muted (nativeMute: the speaker; recording goes on);
 * live audio chunks carry a sequence (timeStamp) per uid and channel, and a gap in it is reported
 * as lost chunks through retransLiveAudioChannel0/1, as the engine's jitter buffer would.
 * The low-latency native player/recorder have no device here: they start and stay silent.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define RING 65536

typedef struct {
    pthread_mutex_t lock;
    unsigned char ring[RING];
    int head, size;
    int delayMs;
} Apm;

typedef struct {
    Apm *apm;
    jobject callback;
    int voice, vm;
    float multiplier;
    jobject fileRecord;
    unsigned char *vmBuf;
    int vmCap, vmFill;
} Process;

typedef struct { int started; } Device;

static jobject g_callback = NULL;
static Apm *g_apm = NULL;
static volatile int g_muted = 0;

static Apm *apm_new(void) {
    Apm *a = calloc(1, sizeof(Apm));
    pthread_mutex_init(&a->lock, NULL);
    return a;
}

static void ring_put(Apm *a, const unsigned char *d, int n) {
    if (!a) return;
    pthread_mutex_lock(&a->lock);
    for (int i = 0; i < n; i++) {
        if (a->size == RING) { a->head = (a->head + 1) % RING; a->size--; }
        a->ring[(a->head + a->size) % RING] = d[i];
        a->size++;
    }
    pthread_mutex_unlock(&a->lock);
}

static int ring_get(Apm *a, unsigned char *d, int n) {
    if (!a) return 0;
    pthread_mutex_lock(&a->lock);
    int got = n < a->size ? n : a->size;
    for (int i = 0; i < got; i++) d[i] = a->ring[(a->head + i) % RING];
    a->head = (a->head + got) % RING;
    a->size -= got;
    pthread_mutex_unlock(&a->lock);
    return got;
}

/* peak level of 16-bit little-endian PCM, 0..1 */
static float level(const unsigned char *d, int n) {
    int peak = 0;
    for (int i = 0; i + 1 < n; i += 2) {
        int s = (short) (d[i] | (d[i + 1] << 8));
        if (s < 0) s = -s;
        if (s > peak) peak = s;
    }
    return peak / 32768.0f;
}

static void call_void_float(JNIEnv *env, jobject obj, const char *name, float v) {
    if (!obj) return;
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, name, "(F)V");
    if (m) (*env)->CallVoidMethod(env, obj, m, v);
    (*env)->DeleteLocalRef(env, c);
}

/* ---- EeoAudioManager ---- */
#define M(ret, name) JNIEXPORT ret JNICALL Java_com_galsalor_audiotoolkit_EeoAudioManager_##name

M(jlong, nativeInitApm)(JNIEnv *env, jobject thiz) { g_apm = apm_new(); return (jlong) (intptr_t) g_apm; }
M(jlong, nativeInitCallBackJava)(JNIEnv *env, jobject thiz) { return (jlong) (intptr_t) (*env)->NewGlobalRef(env, thiz); }
M(void, nativeSetCallBackJava)(JNIEnv *env, jobject thiz, jlong cb) { g_callback = (jobject) (intptr_t) cb; }
M(void, nativeMute)(JNIEnv *env, jobject thiz) { g_muted = 1; }
M(void, nativeUnmute)(JNIEnv *env, jobject thiz) { g_muted = 0; }
M(void, nativeSetAudioDelay)(JNIEnv *env, jobject thiz, jint ms) { if (g_apm) g_apm->delayMs = ms; }
M(void, nativeSetVoiceRecordFlag)(JNIEnv *env, jobject thiz, jlong p, jboolean on) { if (p) ((Process *) (intptr_t) p)->voice = on; }
M(void, nativeSetVMRecordFlag)(JNIEnv *env, jobject thiz, jlong p, jboolean on) { if (p) ((Process *) (intptr_t) p)->vm = on; }
M(void, nativeSetVolumeMultiplier)(JNIEnv *env, jobject thiz, jfloat v, jlong p) { if (p) ((Process *) (intptr_t) p)->multiplier = v; }

/* last live audio sequence per uid and channel (0: nothing yet) */
#define STREAMS 64
#define MAX_LOST 50
static struct { jlong uid, ch, last; } g_streams[STREAMS];
static pthread_mutex_t g_streams_lock = PTHREAD_MUTEX_INITIALIZER;

static int stream_find(jlong uid, jlong ch, int create) {
    int free_slot = -1;
    for (int i = 0; i < STREAMS; i++) {
        if (g_streams[i].uid == uid && g_streams[i].ch == ch && g_streams[i].uid != 0) return i;
        if (g_streams[i].uid == 0 && free_slot < 0) free_slot = i;
    }
    if (create && free_slot >= 0) {
        g_streams[free_slot].uid = uid;
        g_streams[free_slot].ch = ch;
        g_streams[free_slot].last = 0;
    }
    return create ? free_slot : -1;
}

static void stream_reset(jlong uid, jlong ch) {
    pthread_mutex_lock(&g_streams_lock);
    int i = stream_find(uid, ch, 0);
    if (i >= 0) g_streams[i].uid = 0;
    pthread_mutex_unlock(&g_streams_lock);
}

/* the sequences between the last one seen and seq go to lost; returns how many */
static int stream_gap(jlong uid, jlong ch, jlong seq, jint *lost) {
    int n = 0;
    pthread_mutex_lock(&g_streams_lock);
    int i = stream_find(uid, ch, 1);
    if (i >= 0) {
        jlong last = g_streams[i].last;
        if (last > 0 && seq > last + 1) {
            for (jlong s = seq - last - 1 > MAX_LOST ? seq - MAX_LOST : last + 1; s < seq; s++) lost[n++] = (jint) s;
        }
        /* a sender that starts again counts from its new first chunk */
        if (seq > last || last - seq > 75) g_streams[i].last = seq;
    }
    pthread_mutex_unlock(&g_streams_lock);
    return n;
}

M(jboolean, nativeLiveAudioStart)(JNIEnv *env, jobject thiz, jlong uid, jlong ch) { stream_reset(uid, ch); return JNI_TRUE; }
M(jboolean, nativeShareAudioStart)(JNIEnv *env, jobject thiz, jlong id) { return JNI_TRUE; }
M(jboolean, nativeExitLiveAudio)(JNIEnv *env, jobject thiz, jlong uid, jlong ch) { stream_reset(uid, ch); return JNI_TRUE; }
M(jboolean, nativeExitShareAudio)(JNIEnv *env, jobject thiz, jlong id) { return JNI_TRUE; }

static jboolean queue_remote(JNIEnv *env, jbyteArray data, jlong uid, jlong ch) {
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    ring_put(g_apm, (unsigned char *) d, n);
    float v = level((unsigned char *) d, n);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    if (g_callback) {
        jclass c = (*env)->GetObjectClass(env, g_callback);
        jmethodID m = (*env)->GetMethodID(env, c, "setRemoteAudioVol", "(JJF)V");
        if (m) (*env)->CallVoidMethod(env, g_callback, m, uid, ch, v);
        (*env)->DeleteLocalRef(env, c);
    }
    return JNI_TRUE;
}
M(jboolean, nativeProcessLiveAudioData)(JNIEnv *env, jobject thiz, jbyteArray d, jlong uid, jlong ch, jlong ts) {
    jint lost[MAX_LOST];
    int n = stream_gap(uid, ch, ts, lost);
    if (n > 0 && g_callback) {
        jintArray array = (*env)->NewIntArray(env, n);
        (*env)->SetIntArrayRegion(env, array, 0, n, lost);
        jclass c = (*env)->GetObjectClass(env, g_callback);
        jmethodID m = (*env)->GetMethodID(env, c, ch == 0 ? "retransLiveAudioChannel0" : "retransLiveAudioChannel1", "([IJ)V");
        if (m) (*env)->CallVoidMethod(env, g_callback, m, array, uid);
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, array);
    }
    return queue_remote(env, d, uid, ch);
}
M(jboolean, nativeProcessShareAudioData)(JNIEnv *env, jobject thiz, jbyteArray d, jlong id, jlong ts) { return queue_remote(env, d, id, 0); }

M(jlong, nativeInitPlayer)(JNIEnv *env, jobject thiz, jint rate, jint ch, jint bps, jint spc, jlong apm) { return (jlong) (intptr_t) calloc(1, sizeof(Device)); }
M(jboolean, nativeStartPlayer)(JNIEnv *env, jobject thiz, jlong p) { if (p) ((Device *) (intptr_t) p)->started = 1; return p ? JNI_TRUE : JNI_FALSE; }
M(void, nativeStopPlayer)(JNIEnv *env, jobject thiz, jlong p) { if (p) ((Device *) (intptr_t) p)->started = 0; }
M(void, nativeReleasePlayer)(JNIEnv *env, jobject thiz, jlong p) { free((void *) (intptr_t) p); }

static Process *process_new(Apm *apm, jobject cb) {
    Process *p = calloc(1, sizeof(Process));
    p->apm = apm;
    p->callback = cb;
    p->multiplier = 1.0f;
    return p;
}
M(jlong, nativeInitRecorder)(JNIEnv *env, jobject thiz, jint rate, jint ch, jint bps, jint spc, jboolean aec, jboolean ns, jboolean agc, jlong apm, jlong cb) {
    return (jlong) (intptr_t) process_new((Apm *) (intptr_t) apm, (jobject) (intptr_t) cb);
}
M(jboolean, nativeStartRecorder)(JNIEnv *env, jobject thiz, jlong r) { return r ? JNI_TRUE : JNI_FALSE; }
M(void, nativeStopRecorder)(JNIEnv *env, jobject thiz, jlong r) {}
M(jlong, nativeGetRecorderProcess)(JNIEnv *env, jobject thiz, jlong r) { return r; }
M(void, nativeReleaseRecorder)(JNIEnv *env, jobject thiz, jlong r) { free((void *) (intptr_t) r); }

/* ---- EeoAudioRecord (Java recorder) ---- */
JNIEXPORT jlong JNICALL Java_com_galsalor_audiotoolkit_EeoAudioRecord_nativeCreateProcess(JNIEnv *env, jobject thiz, jlong apm, jlong cb, jint rate, jint ch) {
    return (jlong) (intptr_t) process_new((Apm *) (intptr_t) apm, (jobject) (intptr_t) cb);
}
JNIEXPORT void JNICALL Java_com_galsalor_audiotoolkit_EeoAudioRecord_nativeReleaseProcess(JNIEnv *env, jobject thiz, jlong p) {
    Process *pr = (Process *) (intptr_t) p;
    if (!pr) return;
    if (pr->fileRecord) (*env)->DeleteGlobalRef(env, pr->fileRecord);
    free(pr);
}
JNIEXPORT void JNICALL Java_com_galsalor_audiotoolkit_EeoAudioRecord_nativeDataIsRecorded(JNIEnv *env, jobject thiz, jbyteArray data, jint len, jlong p) {
    Process *pr = (Process *) (intptr_t) p;
    if (!pr) return;
    jbyte *src = (*env)->GetByteArrayElements(env, data, NULL);
    unsigned char *d = malloc(len);
    for (int i = 0; i + 1 < len; i += 2) {
        float s = (short) ((unsigned char) src[i] | ((unsigned char) src[i + 1] << 8)) * pr->multiplier;
        if (s > 32767) s = 32767;
        if (s < -32768) s = -32768;
        short v = (short) s;
        d[i] = v & 0xff;
        d[i + 1] = (v >> 8) & 0xff;
    }
    (*env)->ReleaseByteArrayElements(env, data, src, JNI_ABORT);
    if (pr->voice && pr->callback) {
        call_void_float(env, pr->callback, "setMicphoneVolume", level(d, len));
        jbyteArray out = (*env)->NewByteArray(env, len);
        (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) d);
        jclass c = (*env)->GetObjectClass(env, pr->callback);
        jmethodID m = (*env)->GetMethodID(env, c, "sendAudioData", "([B)Z");
        if (m) (*env)->CallBooleanMethod(env, pr->callback, m, out);
        (*env)->DeleteLocalRef(env, c);
        (*env)->DeleteLocalRef(env, out);
    }
    if (pr->vm && pr->fileRecord && pr->vmBuf) {
        jclass c = (*env)->GetObjectClass(env, pr->fileRecord);
        jmethodID m = (*env)->GetMethodID(env, c, "encodePcmData", "()Z");
        for (int i = 0; i < len; i++) {
            pr->vmBuf[pr->vmFill++] = d[i];
            if (pr->vmFill == pr->vmCap) {
                pr->vmFill = 0;
                if (m) (*env)->CallBooleanMethod(env, pr->fileRecord, m);
            }
        }
        (*env)->DeleteLocalRef(env, c);
    }
    free(d);
}

/* ---- EeoAudioTrack (Java player) ---- */
JNIEXPORT jint JNICALL Java_com_galsalor_audiotoolkit_EeoAudioTrack_nativeGetPlayoutData(JNIEnv *env, jobject thiz, jbyteArray buf, jint len, jlong apm) {
    unsigned char *d = calloc(1, len);
    int got = ring_get((Apm *) (intptr_t) apm, d, len);
    if (g_muted) memset(d, 0, len);
    (*env)->SetByteArrayRegion(env, buf, 0, len, (jbyte *) d);
    free(d);
    return got;
}

/* ---- EeoAudioFileRecord (voice message) ---- */
JNIEXPORT void JNICALL Java_com_galsalor_audiotoolkit_EeoAudioFileRecord_nativeFilePlayerDirectBufferAddress(JNIEnv *env, jobject thiz, jobject buf, jlong p, jint rate) {
    Process *pr = (Process *) (intptr_t) p;
    if (!pr) return;
    if (pr->fileRecord) (*env)->DeleteGlobalRef(env, pr->fileRecord);
    pr->fileRecord = (*env)->NewGlobalRef(env, thiz);
    pr->vmBuf = (*env)->GetDirectBufferAddress(env, buf);
    pr->vmCap = (int) (*env)->GetDirectBufferCapacity(env, buf);
    pr->vmFill = 0;
}
JNIEXPORT void JNICALL Java_com_galsalor_audiotoolkit_EeoAudioFileRecord_nativeFilePlayerStopVM(JNIEnv *env, jobject thiz, jlong p) {
    Process *pr = (Process *) (intptr_t) p;
    if (!pr) return;
    pr->vm = 0;
    if (pr->fileRecord) (*env)->DeleteGlobalRef(env, pr->fileRecord);
    pr->fileRecord = NULL;
    pr->vmBuf = NULL;
}

/* ---- EeoAudioEncoder: identity codec, 10 ms of PCM in, the same bytes out ---- */
JNIEXPORT jlong JNICALL Java_com_galsalor_audiotoolkit_EeoAudioEncoder_nativeInitApm(JNIEnv *env, jobject thiz) { return (jlong) (intptr_t) apm_new(); }
JNIEXPORT void JNICALL Java_com_galsalor_audiotoolkit_EeoAudioEncoder_nativeReleaseApm(JNIEnv *env, jobject thiz, jlong a) {
    Apm *apm = (Apm *) (intptr_t) a;
    if (apm) { pthread_mutex_destroy(&apm->lock); free(apm); }
}
JNIEXPORT jlong JNICALL Java_com_galsalor_audiotoolkit_EeoAudioEncoder_intNativeRes(JNIEnv *env, jobject thiz, jint in, jint out, jboolean ns, jboolean aec, jboolean agc, jlong apm, jlong res) {
    return (jlong) (intptr_t) calloc(1, sizeof(Device));
}
JNIEXPORT jboolean JNICALL Java_com_galsalor_audiotoolkit_EeoAudioEncoder_releaseNativeRes(JNIEnv *env, jobject thiz, jlong h) { free((void *) (intptr_t) h); return JNI_TRUE; }
JNIEXPORT void JNICALL Java_com_galsalor_audiotoolkit_EeoAudioEncoder_nativeEncode10msData(JNIEnv *env, jobject thiz, jbyteArray buf, jlong h) {
    if (!h) return;
    jclass c = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, c, "processEncodedData", "([B)Z");
    if (m) (*env)->CallBooleanMethod(env, thiz, m, buf);
    (*env)->DeleteLocalRef(env, c);
}

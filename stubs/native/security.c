/*
 * Stand-in for libsecurity (not served): the JNI side of cn.galsalor.security.Security.
 * The real library holds a table of public keys, the session cipher and embedded secrets; this
 * stand-in keeps the same calls and does real, symmetric work so both ends of the Medusa frame
 * (the app and the classroom server stand-in) agree:
 *  - EncryptByPubKey/DecryptByPubKey: XOR, in place, with a keystream chosen by the key index
 *    (15 "public keys"), starting `offset` bytes into that stream; returns the same array.
 *  - Encrypt/Decrypt: RC4 with the given key (the 16-byte session key), into a new array.
 *  - Rc4Decrypt: RC4 in place.
 *  - GetPubKeyIdx/GetPubKeysNum: 0 and 15.
 *  - getSignKey/getTranslateAppId/getTranslateAppKey: empty strings (no keys here; the backend
 *    stand-in's translate.json registers the translation app under the empty id and key).
 */
#include <jni.h>
#include <string.h>
#include <stdint.h>
#include <stdlib.h>

#define PUB_KEYS 15

static void pub_xor(JNIEnv *env, jbyteArray data, jint len, jshort index, jint offset) {
    jsize size = (*env)->GetArrayLength(env, data);
    if (len > size) len = size;
    if (len <= 0) return;
    jbyte *p = (*env)->GetByteArrayElements(env, data, NULL);
    int k = ((int)index % PUB_KEYS + PUB_KEYS) % PUB_KEYS;
    uint32_t x = 0x9E3779B9u ^ (uint32_t)(k * 0x85EBCA6Bu + 1u);
    for (jint i = 0; i < offset; i++) { x ^= x << 13; x ^= x >> 17; x ^= x << 5; }
    for (jint i = 0; i < len; i++) {
        x ^= x << 13; x ^= x >> 17; x ^= x << 5;
        p[i] ^= (jbyte)(x >> 24);
    }
    (*env)->ReleaseByteArrayElements(env, data, p, 0);
}

static void rc4(const unsigned char *key, int keylen, unsigned char *buf, int len) {
    unsigned char s[256];
    int i, j = 0;
    for (i = 0; i < 256; i++) s[i] = (unsigned char)i;
    if (keylen <= 0) return;
    for (i = 0; i < 256; i++) {
        j = (j + s[i] + key[i % keylen]) & 0xFF;
        unsigned char t = s[i]; s[i] = s[j]; s[j] = t;
    }
    i = 0; j = 0;
    for (int n = 0; n < len; n++) {
        i = (i + 1) & 0xFF;
        j = (j + s[i]) & 0xFF;
        unsigned char t = s[i]; s[i] = s[j]; s[j] = t;
        buf[n] ^= s[(s[i] + s[j]) & 0xFF];
    }
}

static jbyteArray rc4_copy(JNIEnv *env, jbyteArray data, jint len, jbyteArray key, jint keyLen) {
    jsize size = (*env)->GetArrayLength(env, data);
    if (len > size) len = size;
    if (len < 0) len = 0;
    jsize ksize = (*env)->GetArrayLength(env, key);
    if (keyLen > ksize) keyLen = ksize;
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (len == 0) return out;
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    unsigned char *tmp = (unsigned char *)malloc(len);
    memcpy(tmp, d, len);
    rc4((unsigned char *)k, keyLen, tmp, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *)tmp);
    free(tmp);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    return out;
}

JNIEXPORT void JNICALL Java_cn_galsalor_security_Security_Rc4Decrypt(JNIEnv *env, jobject self, jbyteArray key, jbyteArray buffer, jint len) {
    jsize size = (*env)->GetArrayLength(env, buffer);
    if (len > size) len = size;
    if (len <= 0) return;
    jsize klen = (*env)->GetArrayLength(env, key);
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    jbyte *b = (*env)->GetByteArrayElements(env, buffer, NULL);
    rc4((unsigned char *)k, klen, (unsigned char *)b, len);
    (*env)->ReleaseByteArrayElements(env, buffer, b, 0);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
}

JNIEXPORT jbyteArray JNICALL Java_cn_galsalor_security_Security_Encrypt(JNIEnv *env, jobject self, jbyteArray data, jint len, jbyteArray key, jint keyLen) {
    return rc4_copy(env, data, len, key, keyLen);
}

JNIEXPORT jbyteArray JNICALL Java_cn_galsalor_security_Security_Decrypt(JNIEnv *env, jobject self, jbyteArray data, jint len, jbyteArray key, jint keyLen) {
    return rc4_copy(env, data, len, key, keyLen);
}

JNIEXPORT jbyteArray JNICALL Java_cn_galsalor_security_Security_EncryptByPubKey(JNIEnv *env, jobject self, jbyteArray data, jint len, jshort index, jint offset) {
    pub_xor(env, data, len, index, offset);
    return data;
}

JNIEXPORT jbyteArray JNICALL Java_cn_galsalor_security_Security_DecryptByPubKey(JNIEnv *env, jobject self, jbyteArray data, jint len, jshort index, jint offset) {
    pub_xor(env, data, len, index, offset);
    return data;
}

JNIEXPORT jshort JNICALL Java_cn_galsalor_security_Security_GetPubKeyIdx(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jshort JNICALL Java_cn_galsalor_security_Security_GetPubKeysNum(JNIEnv *env, jobject self) {
    return PUB_KEYS;
}

JNIEXPORT jstring JNICALL Java_cn_galsalor_security_Security_getSignKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_cn_galsalor_security_Security_getTranslateAppId(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_cn_galsalor_security_Security_getTranslateAppKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

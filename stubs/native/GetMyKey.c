/*
 * Stand-in for libGetMyKey, the maker's native library behind tornerex.com.keylibrary.NativeKey
 * (not to be had here). getMyKeyFromNative() gives the key that CryptoUtil uses as its PBE password;
 * decryptFromNative() undoes the stand-in server's response encoding: Base64, then XOR with the key's bytes.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "u00660-tornerex-key";

static int b64(int c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+' || c == '-') return 62;
    if (c == '/' || c == '_') return 63;
    return -1;
}

JNIEXPORT jstring JNICALL Java_tornerex_com_keylibrary_NativeKey_getMyKeyFromNative(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, KEY);
}

JNIEXPORT jstring JNICALL Java_tornerex_com_keylibrary_NativeKey_decryptFromNative(JNIEnv *env, jobject self, jstring text) {
    if (text == NULL) return NULL;
    const char *in = (*env)->GetStringUTFChars(env, text, NULL);
    size_t len = strlen(in), n = 0, klen = strlen(KEY);
    unsigned char *out = malloc(len + 1);
    unsigned int acc = 0;
    int bits = 0;
    for (size_t i = 0; i < len; i++) {
        int v = b64((unsigned char) in[i]);
        if (v < 0) continue;                 /* padding, line breaks */
        acc = (acc << 6) | (unsigned int) v;
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[n] = (unsigned char) ((acc >> bits) & 0xff) ^ (unsigned char) KEY[n % klen];
            n++;
        }
    }
    (*env)->ReleaseStringUTFChars(env, text, in);
    /* new String(bytes, "UTF-8"): the text is real UTF-8, which NewStringUTF does not take */
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) n, (const jbyte *) out);
    free(out);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, ctor, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

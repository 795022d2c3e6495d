/*
 * native-lib: the native half of com.ralvovio.hollow.jni.J2CMethod.
 *
 * stringToMd5 returns the lower-case hex MD5 of the UTF-8 bytes of its argument (RFC 1321).
 * verificationSHA1 compares the signing certificate's SHA-1 with the release certificate's; that
 * fingerprint is not part of this tree, so the check reports a mismatch (1) on every build here.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>
#include <stdlib.h>

typedef struct { uint32_t state[4]; uint64_t length; unsigned char buffer[64]; size_t used; } md5_ctx;

static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
                          5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
                          4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
                          6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(md5_ctx *c, const unsigned char *p) {
    uint32_t w[16], a = c->state[0], b = c->state[1], cc = c->state[2], d = c->state[3];
    for (int i = 0; i < 16; i++)
        w[i] = (uint32_t) p[i * 4] | (uint32_t) p[i * 4 + 1] << 8 | (uint32_t) p[i * 4 + 2] << 16 | (uint32_t) p[i * 4 + 3] << 24;
    for (int i = 0; i < 64; i++) {
        uint32_t f; int g;
        if (i < 16) { f = (b & cc) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & cc); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ cc ^ d; g = (3 * i + 5) % 16; }
        else { f = cc ^ (b | ~d); g = (7 * i) % 16; }
        uint32_t t = d; d = cc; cc = b;
        uint32_t x = a + f + K[i] + w[g];
        b = b + ((x << R[i]) | (x >> (32 - R[i])));
        a = t;
    }
    c->state[0] += a; c->state[1] += b; c->state[2] += cc; c->state[3] += d;
}

static void md5_update(md5_ctx *c, const unsigned char *data, size_t n) {
    c->length += n;
    while (n > 0) {
        size_t take = 64 - c->used < n ? 64 - c->used : n;
        memcpy(c->buffer + c->used, data, take);
        c->used += take; data += take; n -= take;
        if (c->used == 64) { md5_block(c, c->buffer); c->used = 0; }
    }
}

static void md5_hex(const unsigned char *data, size_t n, char out[33]) {
    md5_ctx c = {{0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476}, 0, {0}, 0};
    uint64_t bits = (uint64_t) n * 8;
    md5_update(&c, data, n);
    unsigned char pad = 0x80, zero = 0, len[8];
    md5_update(&c, &pad, 1);
    while (c.used != 56) md5_update(&c, &zero, 1);
    for (int i = 0; i < 8; i++) len[i] = (unsigned char) (bits >> (8 * i));
    md5_update(&c, len, 8);
    static const char hex[] = "0123456789abcdef";
    for (int i = 0; i < 16; i++) {
        unsigned char byte = (unsigned char) (c.state[i / 4] >> (8 * (i % 4)));
        out[i * 2] = hex[byte >> 4];
        out[i * 2 + 1] = hex[byte & 15];
    }
    out[32] = 0;
}

/* The release certificate's SHA-1 is not in this tree, so no fingerprint is compiled in. */
static const char *RELEASE_SHA1 = NULL;

JNIEXPORT jstring JNICALL Java_com_ralvovio_hollow_jni_J2CMethod_stringToMd5(JNIEnv *env, jclass cls, jstring str) {
    if (str == NULL) return NULL;
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, str, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    char out[33];
    md5_hex((const unsigned char *) data, (size_t) n, out);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jint JNICALL Java_com_ralvovio_hollow_jni_J2CMethod_verificationSHA1(JNIEnv *env, jclass cls, jstring sha1) {
    if (sha1 == NULL || RELEASE_SHA1 == NULL) return 1;
    const char *given = (*env)->GetStringUTFChars(env, sha1, NULL);
    int result = strcmp(given, RELEASE_SHA1) == 0 ? 0 : 1;
    (*env)->ReleaseStringUTFChars(env, sha1, given);
    return result;
}

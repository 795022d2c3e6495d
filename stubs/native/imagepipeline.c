/*
 * Stand-in for Fresco's libimagepipeline (built for Android's libc only): the natives of
 * com.facebook.imagepipeline.memory.NativeMemoryChunk that Fresco 1.13 calls, keeping fetched and
 * decoded bytes in memory allocated here, as the real library does.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define PTR(address) ((void *) (intptr_t) (address))

JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(
        JNIEnv *env, jclass type, jint size) {
    void *pointer = malloc(size);
    if (pointer == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "could not allocate memory");
        return 0;
    }
    return (jlong) (intptr_t) pointer;
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(
        JNIEnv *env, jclass type, jlong pointer) {
    free(PTR(pointer));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(
        JNIEnv *env, jclass type, jlong pointer, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, PTR(pointer));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(
        JNIEnv *env, jclass type, jlong pointer, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, PTR(pointer));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(
        JNIEnv *env, jclass type, jlong destination, jlong source, jint count) {
    memcpy(PTR(destination), PTR(source), count);
}

JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(
        JNIEnv *env, jclass type, jlong pointer) {
    return *((jbyte *) PTR(pointer));
}

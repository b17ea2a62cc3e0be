/*
 * Stand-in for the cocos2d-x engine's native FileIO, which can't be had here: the natives of
 * org.cocos2dx.lib.FileIODataSource over a plain file. The build compiles it with gcc into
 * target/native/libfileio.so; the engine's activity stand-in (Cocos2dxActivity) loads it.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* A file path or a file:// URI (its %XX escapes decoded); the handle is the FILE*, 0 on failure. */
JNIEXPORT jlong JNICALL Java_org_cocos2dx_lib_FileIODataSource_nativeOpen(
        JNIEnv *env, jclass cls, jstring url, jlong offset) {
    const char *s = (*env)->GetStringUTFChars(env, url, NULL);
    int uri = strncmp(s, "file://", 7) == 0;
    const char *p = uri ? s + 7 : s;
    char *path = malloc(strlen(p) + 1), *d = path;
    for (unsigned hex; *p; d++) {
        if (uri && *p == '%' && sscanf(p + 1, "%2x", &hex) == 1) {
            *d = (char) hex;
            p += 3;
        } else {
            *d = *p++;
        }
    }
    *d = '\0';
    (*env)->ReleaseStringUTFChars(env, url, s);
    FILE *f = fopen(path, "rb");
    free(path);
    if (f != NULL && fseeko(f, (off_t) offset, SEEK_SET) != 0) {
        fclose(f);
        f = NULL;
    }
    return (jlong) (intptr_t) f;
}

/* The file's size from its start, -1 when unknown (not a regular file). */
JNIEXPORT jlong JNICALL Java_org_cocos2dx_lib_FileIODataSource_nativeGetSize(
        JNIEnv *env, jclass cls, jlong handle) {
    struct stat st;
    return fstat(fileno((FILE *) (intptr_t) handle), &st) == 0 && S_ISREG(st.st_mode) ? st.st_size : -1;
}

/* Reads up to size bytes into buffer[offset...]: the count read, 0 at the end, -1 on error. */
JNIEXPORT jint JNICALL Java_org_cocos2dx_lib_FileIODataSource_nativeRead(
        JNIEnv *env, jclass cls, jlong handle, jbyteArray buffer, jint offset, jint size) {
    FILE *f = (FILE *) (intptr_t) handle;
    jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    size_t n = fread(bytes + offset, 1, (size_t) size, f);
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, 0);
    return n == 0 && ferror(f) ? -1 : (jint) n;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_FileIODataSource_nativeClose(
        JNIEnv *env, jclass cls, jlong handle) {
    fclose((FILE *) (intptr_t) handle);
}

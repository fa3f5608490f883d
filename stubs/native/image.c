/*
 * Stand-in for the native library "image" (libimage.so), which is not available: it provides the
 * one JNI member that com.oh.image.ImageUtils declares, nativeMatrixMultiply, the product of two
 * n by n matrices given as row-major arrays. build/prepare.sh compiles it into target/native/libimage.so.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jdoubleArray JNICALL
Java_com_oh_image_ImageUtils_nativeMatrixMultiply(JNIEnv *env, jobject thiz, jdoubleArray a,
                                                  jdoubleArray b, jint n) {
    jdouble *pa = (*env)->GetDoubleArrayElements(env, a, NULL);
    jdouble *pb = (*env)->GetDoubleArrayElements(env, b, NULL);
    jdouble *out = calloc((size_t) n * n, sizeof(jdouble));
    for (int i = 0; i < n; i++) {
        for (int k = 0; k < n; k++) {
            jdouble v = pa[i * n + k];
            for (int j = 0; j < n; j++) {
                out[i * n + j] += v * pb[k * n + j];
            }
        }
    }
    (*env)->ReleaseDoubleArrayElements(env, a, pa, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, b, pb, JNI_ABORT);
    jdoubleArray result = (*env)->NewDoubleArray(env, n * n);
    (*env)->SetDoubleArrayRegion(env, result, 0, n * n, out);
    free(out);
    return result;
}

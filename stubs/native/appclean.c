/*
 * Stand-in for the native library appclean (libappclean.so), which can't be had: the JNI members
 * that com.oh.clean.NativeUtils declares, doing the real work with POSIX calls. Sizes are in
 * bytes and times in milliseconds; symbolic links are not followed. A scan handle holds the root,
 * how many directory levels below it are walked (the create call's pathSize) and a cancel flag;
 * cancel only sets the flag, because the Kotlin side may cancel while the walk still runs.
 * build/prepare.sh compiles it into target/native, the tests' java.library.path.
 */
#include <jni.h>
#include <dirent.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

typedef struct {
    char *root;
    int depth;
    volatile int cancelled;
} scan_t;

/* What one walk reports: the scan kind (0 APK, 1 junk files, 2 space), the callback and, for
 * the space scan, the totals per file type. */
#define TYPES 7
static const char *type_names[TYPES] = {"image", "video", "audio", "document", "apk", "archive", "other"};
static const char *type_exts[TYPES - 1] = {
    ".jpg.jpeg.png.gif.bmp.webp.heic.", ".mp4.3gp.mkv.avi.mov.webm.", ".mp3.wav.aac.flac.ogg.m4a.amr.",
    ".pdf.doc.docx.xls.xlsx.ppt.pptx.txt.csv.epub.", ".apk.", ".zip.rar.7z.tar.gz."};

typedef struct {
    JNIEnv *env;
    jobject callback;
    jmethodID on_progress;
    int kind;
    jlong count[TYPES], size[TYPES], newest[TYPES], oldest[TYPES];
} walk_t;

static const char *extension(const char *path) {
    const char *slash = strrchr(path, '/'), *dot = strrchr(path, '.');
    return dot != NULL && (slash == NULL || dot > slash) ? dot : "";
}

static int type_of(const char *path) {
    const char *ext = extension(path);
    size_t n = strlen(ext);
    char key[32];
    if (n < 2 || n + 2 > sizeof key) return TYPES - 1;
    snprintf(key, sizeof key, "%s.", ext);
    for (size_t i = 0; i < n; i++) if (key[i] >= 'A' && key[i] <= 'Z') key[i] += 'a' - 'A';
    for (int t = 0; t < TYPES - 1; t++) if (strstr(type_exts[t], key) != NULL) return t;
    return TYPES - 1;
}

static void report(scan_t *s, walk_t *w, const char *path, int type, jlong a, jlong b, jlong c) {
    JNIEnv *env = w->env;
    jstring text = (*env)->NewStringUTF(env, path);
    (*env)->CallVoidMethod(env, w->callback, w->on_progress, text, type, a, b, c);
    (*env)->DeleteLocalRef(env, text);
    /* An exception thrown by the callback ends the walk and reaches the Kotlin caller. */
    if ((*env)->ExceptionCheck(env)) s->cancelled = 1;
}

static void visit(scan_t *s, walk_t *w, const char *path, const struct stat *st) {
    jlong size = st->st_size, time = (jlong) st->st_mtime * 1000;
    const char *ext = extension(path);
    if (w->kind == 0) {
        if (strcasecmp(ext, ".apk") == 0) report(s, w, path, 1, size, 0, time);
    } else if (w->kind == 1) {
        if (strcasecmp(ext, ".apk") == 0) report(s, w, path, 1, size, time, 1);
        else if (strcasecmp(ext, ".log") == 0) report(s, w, path, 2, size, time, 1);
    } else {
        int t = type_of(path);
        if (w->count[t]++ == 0 || time < w->oldest[t]) w->oldest[t] = time;
        if (time > w->newest[t]) w->newest[t] = time;
        w->size[t] += size;
    }
}

static void walk(scan_t *s, walk_t *w, const char *dir, int level) {
    DIR *d = opendir(dir);
    if (d == NULL) return;
    struct dirent *e;
    char child[4096];
    struct stat st;
    while (!s->cancelled && (e = readdir(d)) != NULL) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) continue;
        if (snprintf(child, sizeof child, "%s/%s", dir, e->d_name) >= (int) sizeof child) continue;
        if (lstat(child, &st) != 0) continue;
        if (S_ISDIR(st.st_mode)) {
            if (level < s->depth) walk(s, w, child, level + 1);
        } else if (S_ISREG(st.st_mode)) {
            visit(s, w, child, &st);
        }
    }
    closedir(d);
}

static jlong tree_size(const char *path) {
    struct stat st;
    if (lstat(path, &st) != 0) return 0;
    if (!S_ISDIR(st.st_mode)) return S_ISREG(st.st_mode) ? st.st_size : 0;
    DIR *d = opendir(path);
    if (d == NULL) return 0;
    jlong sum = 0;
    struct dirent *e;
    char child[4096];
    while ((e = readdir(d)) != NULL) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) continue;
        if (snprintf(child, sizeof child, "%s/%s", path, e->d_name) < (int) sizeof child) sum += tree_size(child);
    }
    closedir(d);
    return sum;
}

static jlong create(JNIEnv *env, jstring path, jint depth) {
    scan_t *s = calloc(1, sizeof *s);
    const char *text = (*env)->GetStringUTFChars(env, path, NULL);
    s->root = strdup(text);
    s->depth = depth;
    (*env)->ReleaseStringUTFChars(env, path, text);
    return (jlong) (intptr_t) s;
}

static void start(JNIEnv *env, jlong handle, jobject callback, int kind) {
    if (handle == -1 || handle == 0) return;
    scan_t *s = (scan_t *) (intptr_t) handle;
    walk_t w = {env, callback, NULL, kind};
    jclass type = (*env)->GetObjectClass(env, callback);
    w.on_progress = (*env)->GetMethodID(env, type, "onProgress", "(Ljava/lang/String;IJJJ)V");
    if (w.on_progress == NULL) return;
    walk(s, &w, s->root, 0);
    /* The space scan reports its totals, one call per file type that has files. */
    for (int t = 0; kind == 2 && t < TYPES && !s->cancelled; t++)
        if (w.count[t] > 0) report(s, &w, type_names[t], (jint) w.count[t], w.size[t], w.newest[t], w.oldest[t]);
}

static void cancel(jlong handle) {
    if (handle != -1 && handle != 0) ((scan_t *) (intptr_t) handle)->cancelled = 1;
}

#define SIZE_FN(name) JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_##name(JNIEnv *env, jobject self, jstring path) { \
    const char *text = (*env)->GetStringUTFChars(env, path, NULL); \
    jlong size = tree_size(text); \
    (*env)->ReleaseStringUTFChars(env, path, text); \
    return size; }
SIZE_FN(nativeGetDirSize)
SIZE_FN(nativeGetFileSize)

#define SCAN_FNS(Name, kind) \
    JNIEXPORT jlong JNICALL Java_com_oh_clean_NativeUtils_nativeCreateScan##Name(JNIEnv *env, jobject self, jstring path, jint depth) { return create(env, path, depth); } \
    JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeStartScan##Name(JNIEnv *env, jobject self, jlong handle, jobject callback) { start(env, handle, callback, kind); } \
    JNIEXPORT void JNICALL Java_com_oh_clean_NativeUtils_nativeCancelScan##Name(JNIEnv *env, jobject self, jlong handle) { cancel(handle); }
SCAN_FNS(Apk, 0)
SCAN_FNS(JunkFile, 1)
SCAN_FNS(Space, 2)

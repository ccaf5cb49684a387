/*
 * Stand-in for the app's native library "native-lib", whose source is not in the tree. It holds the
 * one JNI entry the app calls, NativeLibHelper.lowerFdSan: on Android it lowers bionic's fdsan
 * (file descriptor sanitizer) level from fatal to warn-once. A host without bionic has no fdsan, so
 * there the call has nothing to lower. Built by tools/prepare.py into target/native.
 */
#include <dlfcn.h>

typedef int (*fdsan_set_error_level)(int);

void Java_com_vpnlib_feature_utils_NativeLibHelper_lowerFdSan(void *env, void *clazz) {
    fdsan_set_error_level set_level =
            (fdsan_set_error_level) dlsym(RTLD_DEFAULT, "android_fdsan_set_error_level");
    if (set_level != 0) {
        set_level(1); /* ANDROID_FDSAN_ERROR_LEVEL_WARN_ONCE */
    }
}

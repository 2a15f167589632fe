/*
 * Stand-in for the appliance's native library gettid that
 * com.ibm.hsc.common.util.HscThreadPrintStream loads: getTid() answers the
 * kernel's id of the calling thread.
 */
#include <jni.h>
#include <unistd.h>
#include <sys/syscall.h>

JNIEXPORT jint JNICALL
Java_com_ibm_hsc_common_util_HscThreadPrintStream_getTid(JNIEnv *env, jclass cls)
{
    return (jint) syscall(SYS_gettid);
}

/*
 * Stand-in for the appliance's native credential query library (libhsccredq) that
 * com.ibm.hsc.access.api.AcaUtils loads. It answers the plain account look-ups from the
 * system's user data base: the name and uid of the running user, the uid of a name, the
 * name of a uid and the shadow entry of a name. The appliance's login keys
 * (getLoginkey, getLoginkeyByName, isValidUsr) are not provided here: a call to one of
 * them ends in UnsatisfiedLinkError.
 */
#include <jni.h>
#include <pwd.h>
#include <shadow.h>
#include <unistd.h>

JNIEXPORT jstring JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getUsrname(JNIEnv *env, jclass cls)
{
    struct passwd *pw = getpwuid(getuid());
    return pw == NULL ? NULL : (*env)->NewStringUTF(env, pw->pw_name);
}

JNIEXPORT jint JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getUsrid(JNIEnv *env, jclass cls)
{
    return (jint) getuid();
}

JNIEXPORT jint JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getUsridByName(JNIEnv *env, jclass cls, jstring name)
{
    const char *n;
    struct passwd *pw;
    jint uid = -1;
    if (name == NULL)
        return -1;
    n = (*env)->GetStringUTFChars(env, name, NULL);
    if (n == NULL)
        return -1;
    pw = getpwnam(n);
    if (pw != NULL)
        uid = (jint) pw->pw_uid;
    (*env)->ReleaseStringUTFChars(env, name, n);
    return uid;
}

JNIEXPORT jstring JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getUsrnameByUid(JNIEnv *env, jclass cls, jint uid)
{
    struct passwd *pw = getpwuid((uid_t) uid);
    return pw == NULL ? NULL : (*env)->NewStringUTF(env, pw->pw_name);
}

JNIEXPORT jstring JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getShadowPwByName(JNIEnv *env, jclass cls, jstring name)
{
    const char *n;
    struct spwd *sp;
    jstring pw = NULL;
    if (name == NULL)
        return NULL;
    n = (*env)->GetStringUTFChars(env, name, NULL);
    if (n == NULL)
        return NULL;
    sp = getspnam(n);
    if (sp != NULL && sp->sp_pwdp != NULL)
        pw = (*env)->NewStringUTF(env, sp->sp_pwdp);
    (*env)->ReleaseStringUTFChars(env, name, n);
    return pw;
}

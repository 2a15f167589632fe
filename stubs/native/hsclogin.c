/*
 * Stand-in for the appliance's native login library (libhsclogin) that
 * com.ibm.hsc.security.HscLoginModule loads. authenticate checks a user's password against the
 * system's user data base: 0 when crypt() of the password with the user's shadow hash gives that
 * hash, else 1 (no such user, no shadow entry readable, a locked or empty hash, a wrong password).
 */
#include <jni.h>
#include <crypt.h>
#include <shadow.h>
#include <string.h>

JNIEXPORT jint JNICALL
Java_com_ibm_hsc_security_HscLoginModule_authenticate(JNIEnv *env, jobject obj, jstring user, jstring passwd)
{
    const char *u, *p;
    struct spwd *sp;
    char *hash;
    jint rc = 1;
    if (user == NULL || passwd == NULL)
        return 1;
    u = (*env)->GetStringUTFChars(env, user, NULL);
    if (u == NULL)
        return 1;
    p = (*env)->GetStringUTFChars(env, passwd, NULL);
    if (p == NULL) {
        (*env)->ReleaseStringUTFChars(env, user, u);
        return 1;
    }
    sp = getspnam(u);
    if (sp != NULL && sp->sp_pwdp != NULL && sp->sp_pwdp[0] != '\0' && sp->sp_pwdp[0] != '!'
            && sp->sp_pwdp[0] != '*') {
        hash = crypt(p, sp->sp_pwdp);
        if (hash != NULL && strcmp(hash, sp->sp_pwdp) == 0)
            rc = 0;
    }
    (*env)->ReleaseStringUTFChars(env, passwd, p);
    (*env)->ReleaseStringUTFChars(env, user, u);
    return rc;
}

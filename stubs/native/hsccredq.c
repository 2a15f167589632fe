/*
 * Stand-in for the appliance's native credential query library (libhsccredq) that
 * com.ibm.hsc.access.api.AcaUtils loads. It answers the plain account look-ups from the
 * system's user data base: the name and uid of the running user, the uid of a name, the
 * name of a uid and the shadow entry of a name. A login key is the credential a local
 * process hands the CIM server in place of the user's password: "ST" and 32 random hex
 * digits, made for an account of the system the first time it is asked for and kept in
 * /var/hsc/access/loginkeys (one line "name key" each, readable by root only);
 * isValidUsr answers 0 when the key given is the one kept for the name, else 1. A key
 * that cannot be made or read (no such account, the file not open to the caller) is
 * answered as "", which the Java side takes as invalid.
 */
#include <jni.h>
#include <fcntl.h>
#include <pwd.h>
#include <shadow.h>
#include <stdio.h>
#include <string.h>
#include <sys/file.h>
#include <sys/stat.h>
#include <unistd.h>

#define LOGINKEY_DIR "/var/hsc/access"
#define LOGINKEY_FILE LOGINKEY_DIR "/loginkeys"
#define LOGINKEY_LEN 34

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

/* Opens the key file locked for the caller (made when create is set), or NULL. */
static FILE *openKeys(int create)
{
    int fd;
    FILE *f;
    if (create) {
        mkdir("/var/hsc", 0755);
        mkdir(LOGINKEY_DIR, 0755);
    }
    fd = open(LOGINKEY_FILE, create ? O_RDWR | O_APPEND | O_CREAT : O_RDONLY, 0600);
    if (fd < 0)
        return NULL;
    if (flock(fd, create ? LOCK_EX : LOCK_SH) != 0 || (f = fdopen(fd, create ? "a+" : "r")) == NULL) {
        close(fd);
        return NULL;
    }
    return f;
}

/* Copies the key kept for name into key (LOGINKEY_LEN + 1 bytes); 0 when found. */
static int findKey(FILE *f, const char *name, char *key)
{
    char line[512];
    size_t n = strlen(name);
    rewind(f);
    while (fgets(line, sizeof line, f) != NULL) {
        if (strncmp(line, name, n) == 0 && line[n] == ' ' && strlen(line + n + 1) >= LOGINKEY_LEN) {
            memcpy(key, line + n + 1, LOGINKEY_LEN);
            key[LOGINKEY_LEN] = '\0';
            return 0;
        }
    }
    return -1;
}

/* Makes a new key for name from the system's random source and appends it; 0 when kept. */
static int makeKey(FILE *f, const char *name, char *key)
{
    unsigned char r[(LOGINKEY_LEN - 2) / 2];
    FILE *u = fopen("/dev/urandom", "r");
    int i, ok;
    if (u == NULL)
        return -1;
    ok = fread(r, 1, sizeof r, u) == sizeof r;
    fclose(u);
    if (!ok)
        return -1;
    key[0] = 'S';
    key[1] = 'T';
    for (i = 0; i < (int) sizeof r; i++)
        sprintf(key + 2 + 2 * i, "%02x", r[i]);
    if (fseek(f, 0, SEEK_END) != 0 || fprintf(f, "%s %s\n", name, key) < 0 || fflush(f) != 0)
        return -1;
    return 0;
}

static jstring loginKey(JNIEnv *env, const char *name)
{
    char key[LOGINKEY_LEN + 1] = "";
    FILE *f;
    if (name != NULL && getpwnam(name) != NULL && (f = openKeys(1)) != NULL) {
        if (findKey(f, name, key) != 0 && makeKey(f, name, key) != 0)
            key[0] = '\0';
        fclose(f);
    }
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jstring JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getLoginkey(JNIEnv *env, jclass cls, jint uid)
{
    struct passwd *pw = getpwuid((uid_t) uid);
    return loginKey(env, pw == NULL ? NULL : pw->pw_name);
}

JNIEXPORT jstring JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_getLoginkeyByName(JNIEnv *env, jclass cls, jstring name)
{
    const char *n;
    jstring key;
    if (name == NULL)
        return loginKey(env, NULL);
    n = (*env)->GetStringUTFChars(env, name, NULL);
    if (n == NULL)
        return NULL;
    key = loginKey(env, n);
    (*env)->ReleaseStringUTFChars(env, name, n);
    return key;
}

JNIEXPORT jint JNICALL
Java_com_ibm_hsc_access_api_AcaUtils_isValidUsr(JNIEnv *env, jclass cls, jstring name, jstring pwdkey)
{
    const char *n, *k;
    char key[LOGINKEY_LEN + 1];
    FILE *f;
    jint rc = 1;
    if (name == NULL || pwdkey == NULL)
        return 1;
    n = (*env)->GetStringUTFChars(env, name, NULL);
    if (n == NULL)
        return 1;
    k = (*env)->GetStringUTFChars(env, pwdkey, NULL);
    if (k != NULL) {
        if ((f = openKeys(0)) != NULL) {
            if (findKey(f, n, key) == 0 && strcmp(key, k) == 0)
                rc = 0;
            fclose(f);
        }
        (*env)->ReleaseStringUTFChars(env, pwdkey, k);
    }
    (*env)->ReleaseStringUTFChars(env, name, n);
    return rc;
}

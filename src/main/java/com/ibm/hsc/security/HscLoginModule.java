/*
 * Authenticates a user through JAAS callbacks and turns that user's role list into HscPrincipal
 * objects on the Subject. login() reads the name and password from the CallbackHandler, then looks
 * up a salted-hash key in a static cache shared by all instances. A fresh cache hit skips
 * authentication; otherwise the credentials are checked, and the roles fetched from the shared
 * AcaClient are cached. commit() must follow a successful login() to add the principals, while
 * abort() and logout() undo that state. initialize() has to run first so that the Subject and
 * CallbackHandler are set.
 */
package com.ibm.hsc.security;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Hashtable;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/*
 * This is the HSC LoginModule implementation
 * which caches the login info (see HscLoginModuleCache for its lifetime).
 */
public class HscLoginModule implements LoginModule
{

    // initial state
    private Subject hscSubject;
    private String username;
    private CallbackHandler cbHandler;

    private final int HLModuleId = 11;

    // the authentication status
    private String roleList[] = null;
    /**
     * Set only by a successful login(); commit() does nothing unless it is true, and abort() uses
     * it with commitOK to pick which state to undo.
     */
    private boolean loginOK = false;
    private boolean commitOK = false;

    /**
     * One AcaClient handle shared by every instance; it stays null after an IOException, so the
     * next getAcaClientHandle() call tries again.
     */
    private static AcaClient m_acaCl = null;

    /**
     * Maps the hashed name/password key to an HscLoginModuleCache; login() guards it by
     * synchronizing on the table itself, and it is emptied once it holds 21 entries.
     */
    private static Hashtable userpwCache = new Hashtable(29);

    /**
     * Random for each class load, so the same name and password give a different cache key after
     * every JVM start.
     */
    private static final byte[] cacheKeySalt = newCacheKeySalt();

    private short oldestTSObjIndex = 0;
    private short eqObjIndex = 0;

    static {
        try {
            // A failure here is only printed, so the class still loads and the error shows up
            // later as an UnsatisfiedLinkError when authenticate() is called.
            System.loadLibrary("hsclogin");
        } catch (Throwable tb) {
            System.out.println("Failed loading HscLogin: " +
                               "Throwable occured in static block\n");
            tb.printStackTrace();
        }


    }

    public static AcaClient getAcaClientHandle() {
        if (m_acaCl == null) {
            // ensures user --> (role, timestamp) matches with current
            // role assignments in the ACM repository
            userpwCache.clear();

            try {
                m_acaCl = AcaClient.getNormalAcaClient();
                if (m_acaCl == null) {
                    // Falls back to a directly constructed client when getNormalAcaClient()
                    // returns no client.
                    m_acaCl = new AcaClient();
                }
            } catch (Throwable acaE) {
                // Only an IOException resets the handle explicitly; other throwables are printed
                // and the handle keeps its current value.
                if (acaE instanceof java.io.IOException) {
                    m_acaCl = null;
                    System.err.println("HscLogin: " +
                                       "failed to get AcaClient Handle.\n");
                } else {
                    System.err.println("HscLogin: " +
                                       "getAcaClientHandle failed\n");
                    acaE.printStackTrace();
                }
            }
        }
        return m_acaCl;
    }

    public HscLoginModule()
    {
    }

    // Initialize this LoginModule.
    public void initialize(Subject subject,
                           CallbackHandler callbackHandler,
                           Map sharedState,
                           Map options)
    {

        hscSubject = subject;
        cbHandler = callbackHandler;
        // Sets a process-wide flag in PIHmcAccessUtils on every initialization.
        PIHmcAccessUtils.HSC_ACCESS_CONTROL = true;
    }

    // Perform login processing.
    public boolean login() throws LoginException
    {

        // The CallbackHandler from initialize() is required, because it is the only source of the
        // name and password.
        if (cbHandler == null) {
            throw new LoginException("HscLogin: Null CallbackHandler!");
        }
        Callback callbacks[] = new Callback[2];
        callbacks[0] = new NameCallback("login: ");
        callbacks[1] = new PasswordCallback("password: ", false);

        char tmppasswd[] = null;
        char passwd[] = null;
        try {
            cbHandler.handle(callbacks);
            username = ((NameCallback)callbacks[0]).getName();
            tmppasswd = ((PasswordCallback)callbacks[1]).getPassword();
            // A null password is treated as empty, so the copy and the cache key still work; the
            // copy is taken before clearPassword() wipes the callback's array.
            if (tmppasswd == null)
                tmppasswd = new char[0];
            passwd = new char[tmppasswd.length];
            System.arraycopy(tmppasswd, 0, passwd, 0, tmppasswd.length);
            ((PasswordCallback)callbacks[1]).clearPassword();
        } catch (IOException ioe) {
            System.out.println("HscLogin: IOException occured during getting"+
                               " password");
            throw new LoginException(ioe.toString());
        } catch (UnsupportedCallbackException uce) {
            System.out.println("HscLogin: UnsupportedCallbackException in "+
                               "get-password");
            throw new LoginException("Error: " +
                                     uce.getCallback().toString());
        }

        // Serializes logins across all instances, so cache lookups, insertions and the clearing at
        // 21 entries never interleave; the native and ACA calls also run under this lock.
        synchronized (userpwCache) {
            int rc = -1;
            String passwd2 = new String(passwd);
            // The hashed key puts the name length before the name, so "ab"+"c..." and "a"+"bc..."
            // cannot collide. For example, user "bob" with password "pw" hashes "3:bobpw".
            String cacheKey = hashCacheKey(new StringBuffer().append(username.length())
                .append(':').append(username).append(passwd).toString());
            HscLoginModuleCache loginCache = (HscLoginModuleCache) userpwCache.get(cacheKey);
            if (loginCache == null) {

                // Passwords beginning with "ST" are first checked by AcaUtils.isValidUser. A
                // nonzero result, or any other password (rc stays -1), goes to the native
                // authenticate, and only rc 0 counts as success.
                if (passwd.length >= 2 && passwd[0] == 'S' && passwd[1] == 'T')
                    rc = AcaUtils.isValidUser(username, passwd2);
                
                if(rc != 0)
                	rc = authenticate(username, passwd2);
                if (rc == 0) {
                    // A null result means there is no AcaClient or no role list, so a correct
                    // password alone does not log the user in.
                    HscLoginModuleCache newLoginCache = createObjToCache(username);
                    if (newLoginCache == null) {
                        loginOK = false;
                        String msg = "(" + username + ") Access " +
                            "Manager is down!";
                        throw new FailedLoginException(msg);
                    }

                    // Instead of evicting single entries, the whole cache is dropped when it
                    // reaches 21, so the 22nd distinct login starts from an empty table.
                    if (userpwCache.size() >= 21)/*max is 21*/ {
                        userpwCache.clear();
                    }
                    userpwCache.put(cacheKey, newLoginCache);
                    loginOK = true;
                    return true;
                } else {
                    String errMsg = "User (" + username + ") Authentication failed!";
                    System.out.println("HscLogin: " + errMsg + " (no-cache)");
                    loginOK = false;
                    throw new FailedLoginException(errMsg);
                }
            } else {
                // roleList is taken from the entry even when the entry has expired; on expiry, the
                // re-authentication below replaces it with a fresh list.
                roleList = loginCache.getRoleList();
                // isStillValid() also refreshes the last-use time, so each hit keeps the entry
                // alive for another 30 seconds.
                if (loginCache.isStillValid()) {
                    loginOK = true;
                    return true;
                }
            }

            // Reached only for an expired cache entry; the credentials are checked again exactly
            // as on a miss.
            if (passwd.length >= 2 && passwd[0] == 'S' && passwd[1] == 'T')
                rc = AcaUtils.isValidUser(username, passwd2);
            if(rc != 0)
            	rc = authenticate(username, passwd2);
            if (rc == 0) {
                HscLoginModuleCache newLoginCache = createObjToCache(username);
                if ( newLoginCache == null ) {
                    loginOK = false;
                    String msg = "(" + username + ") Access " +
                        "Manager is down.";
                    throw new FailedLoginException(msg);
                }

                // Overwrites the expired entry under the same key, so the table does not grow and
                // no size check is needed.
                userpwCache.put(cacheKey, newLoginCache);
                loginOK = true;
                return true;
            } else {
                String errMsg = "User (" + username + ") Authentication failed!";
                System.out.println("HscLogin: " + errMsg + "(cached)");
                loginOK = false;
                throw new FailedLoginException(errMsg);
            }
        }
    }

    public boolean isValidLogin(String user, String pw) {
        if ( authenticate(user, pw) == 0 )
            return true;
        else
            return false;
    }

    public HscLoginModuleCache createObjToCache(String userName) {
        AcaClient m_aca = getAcaClientHandle();
        if (m_aca == null)
            return null;
        // Also stores the list in roleList, which commit() later turns into principals.
        roleList = m_aca.GetRoleAncestors(userName);
        if ( roleList == null )
            return null;
        // Current time in milliseconds, used as both the creation time and the last-use time of
        // the new entry.
        long timestamp = ((new Date()).getTime());
        return new HscLoginModuleCache(roleList, timestamp);
    }

    // Method to commit the authentication process (phase 2).
    public boolean commit() throws LoginException 
    {
        if (!loginOK) {
            return false;
        }
        // Fetches the roles when login() left none, returning false if no AcaClient is available;
        // a null list still commits, with no principals added.
        if ( roleList == null ) {
            AcaClient m_aca = getAcaClientHandle();
            if (m_aca == null)
                return false;
            roleList = m_aca.GetRoleAncestors(username);
        }
        
        addPrincipals(username);
        commitOK = true;
        return true;
    }

    // Method to abort the authentication process (phase 2).
    public boolean abort() throws LoginException 
    {
        // Returning false tells the LoginContext to ignore this module, since its own login()
        // failed.
        if (!loginOK) {
            System.out.println("HscAbort: Aborted login after "+
                               "authentication failure");
            return false;
        } else if (loginOK && !commitOK) {
            // login succeeded but overall authentication failed
            System.out.println("HscAbort: Aborted login for user " +
                               username);
            loginOK = false;
            username = null;
            roleList = null;
        } else {
            // overall authentication succeeded and commit succeeded,
            // but someone else's commit failed
            logout();
        }
        return true;
    }

    // Method to logout the user.
    public boolean logout() throws LoginException 
    {
        removePrincipals();
        System.out.println("HscLogout: Logged out user " + username);
        loginOK = false;
        commitOK = false;
        username = null;
        roleList = null;
        return true;
    }

    // Add principals for the role hierarchy
    private int addPrincipals(String user) {
        int len = 0;
        if ( roleList == null )
            return len;
        len = roleList.length;
        Set p = hscSubject.getPrincipals();
        // roleList holds pairs: the even index is the current role and the next index is the role
        // name. For example, {"r1","admin"} gives one principal named "admin" with current role
        // "r1". An odd length would throw ArrayIndexOutOfBoundsException at i+1.
        for (int i = 0; i < len; i += 2) {
            String currRole = roleList[i];
            String roleName = roleList[i+1];
            HscPrincipal roleTmp;
            // The user "ccfw" is recorded with the user name "hscroot" in its principals.
            if (user.equals("ccfw"))
                roleTmp = new HscPrincipal(roleName, currRole, "hscroot");
            else
                roleTmp = new HscPrincipal(roleName, currRole, user);
            p.add(roleTmp);
        }
        return len;
    }

    // Remove the principals for role hierarchy
    private int removePrincipals() {
        int len = 0;
        if ( roleList == null )
            return len;
        len = roleList.length;
        Set p = hscSubject.getPrincipals();
        // Visits every entry, not only the role names; because HscPrincipal equality compares
        // names only, each removal drops any principal whose name matches that entry.
        for (int i = 0; i < len; i++) {
            p.remove(new HscPrincipal(roleList[i]));
        }
        return len;
    }

    private static byte[] newCacheKeySalt() {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return salt;
    }

    /**
     * Hashes the salt followed by the UTF-8 key with SHA-256 and returns 64 lowercase hex
     * characters; every Java platform must support SHA-256, so the exception path is not expected.
     */
    private static String hashCacheKey(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(cacheKeySalt);
            return HexFormat.of().formatHex(md.digest(key.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Native check of the name and password in the hsclogin library; login() and isValidLogin()
     * treat only 0 as success.
     */
    private native int authenticate(String username, String passwd);

}

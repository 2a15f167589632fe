/*
 * Collects static access-control helpers that work around shared state and a few kinds of input.
 * Native calls from the hsccredq library report who the user is and check login keys; the wrappers
 * for the key and validity checks retry a failed result up to twice. initPredefinedUser fills
 * s_predefinedUsers and s_permanentUsers once from two policy files, and the isPermanentUser,
 * isPredefinedUser and getPredefinedUserRole checks read those tables. createLoader must succeed
 * for an MR name before getMrLoader or getInstances can return anything for it, because both read
 * the loaderTbl that createLoader fills. The remaining methods split resource ids of the form
 * type:id|...|..., turn types and task names into localized text, and write failures as system
 * events that name the current user.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Utility methods for access control: native credential queries, predefined
 * user lookup, MR loader management, display names and system event logging.
 */
public class AcaUtils {

    /**
     * Compared by exact, case-sensitive equals, together with the literal "root", in
     * isPermanentUser, isPredefinedUser and isHmcSuperUser, so these names never need an entry in
     * the policy files.
     */
    public static final String HMC_SUPER_USER = "hscroot";
    /**
     * Only isHmcSuperUser accepts this name; isPermanentUser and isPredefinedUser treat it like
     * any other user and look it up in the policy files.
     */
    public static final String CCFW_USER = "ccfw";
    /**
     * Built by concatenation to "#defineUSER" and matched with equals against the first token of a
     * policy line, so "#defineuser" or "#DEFINEUSER" is ignored.
     */
    public final static String TOK_DEFINE_USER = "#" + "defineUSER";
    /**
     * Matched with case-sensitive equals, so a lower-case "perm" does not mark a user permanent.
     */
    public final static String TOK_PERMANENT = "PERM";
    /**
     * The parser never tests for this token; a line starting with "//" is still skipped because it
     * does not start with '#'.
     */
    public final static String TOK_COMMENT = "//";
    /**
     * Ends in '/' because initPredefinedUser appends the file name directly and adds no separator
     * of its own.
     */
    public final static String ACM_POLICY_PATH = "/opt/hsc/data/access/";
    /**
     * Loaded first by initPredefinedUser(), so any role it gives a user can be overridden by the
     * addition list.
     */
    public final static String ACM_POLICY_LIST = "hmcpolicy.list";
    /**
     * Loaded second; if this file is missing, the failure is only logged and the entries from the
     * main list stay in place.
     */
    public final static String ACM_ADDITION_LIST = "hmcAddlPolicy.list";
    public static final String NOTASKS_ASSIGNED_AT_PRESENT = "NOTASKS_ASSIGNED_AT_PRESENT";
    /**
     * Resource Id Delimiter
     */
    public final static String ACM_MRGRP_RESID_DELIMITER = ":";

    /**
     * Separates the fields that follow the type prefix; parseCecMTMS takes the text between the
     * first two, and parseLparMTMS stops at the first one after the '*'.
     */
    public final static String ACM_MRGRP_INST_DELIMITER = "|";
    /**
     * Only the first occurrence counts in parseLparMTMS and getCecResIdFromLparResId.
     */
    public final static String LPAR_CLASS_NAME_DELIM = "*";  //used to parse mtms
    /**
     * AllPartition Instance Name
     */
    public final static String ALL_PARTITIONS_TAG = "ALL_PARTITIONS";
    /**
     * CEC Select Instance Name
     */
    public final static String CEC_SELECT_TAG = "CEC_SELECTION";
    /**
     * Unavailable Instance Name
     */
    public final static String UNAVAILABLE_RSRC = "Unavailable Resource: ";

    /**
     * Matched with startsWith in getDescriptiveRTypeName but with equals in
     * getDescriptiveInstName, so there only an id whose type is exactly lpar gets the
     * all-partitions text.
     */
    public final static String RSRC_TYPE_LPAR = "lpar";
    /**
     * getInstances tests ids and names against this prefix to decide where to add all-partition
     * entries, and getDescriptiveRTypeName names any type that starts with it as a managed system.
     */
    public final static String RSRC_TYPE_CEC = "cec";
    /**
     * Tested first in getDescriptiveRTypeName, before the cec and lpar prefixes.
     */
    public final static String RSRC_TYPE_FRAME = "frame";
    /**
     * Predefined users (user name to role) and permanent users, loaded from the policy files
     */
    private static Hashtable s_predefinedUsers = null;
    /**
     * Null until the first initPredefinedUser() call creates it, which is why isPermanentUser
     * calls that method before reading it.
     */
    private static Vector s_permanentUsers = null;
    /**
     * Records the createLoader outcome for each MR name as an Integer; once a name has an entry,
     * createLoader answers from it and builds no further loader.
     */
    private static Hashtable availTbl = new Hashtable();
    /**
     * Maps an MR name to its initialized loader; only createLoader writes it, and getMrLoader and
     * getInstances read it.
     */
    private static Hashtable loaderTbl = new Hashtable();


    static {
        // Loaded when the class is first used; without the hsccredq library every native call
        // below fails and class initialization throws.
        System.loadLibrary("hsccredq");
    }

    /**
     * The native calls below are served by the library loaded in the static block; the public
     * wrappers add retries only for the key and validity checks.
     */
    static native String getUsrname();

    /**
     * Wrapped by getUserid with no retry; main also calls it directly.
     */
    static native int getUsrid();

    /**
     * Checked by getPwdkey, which treats any result not starting with "ST" as a failed read.
     */
    static native String getLoginkey(int uid);

    /**
     * A result of 0 counts as valid in isValidUser; any other value triggers a retry.
     */
    static native int isValidUsr(String username, String pwdkey);

    /**
     * Wrapped unchanged by getUidByName.
     */
    static native int getUsridByName(String username);

    /**
     * Wrapped unchanged by getUsernameByUid.
     */
    static native String getUsrnameByUid(int uid);

    /**
     * Checked by getPwdkeyByName with the same prefix rule that getPwdkey applies to getLoginkey.
     */
    static native String getLoginkeyByName(String username);

    /**
     * Wrapped unchanged by getShadowPwdByName.
     */
    static native String getShadowPwByName(String username);

    /**
     * Passes the native OS user name straight through; getCurrentUserName falls back to it only
     * when no task context exists.
     */
    public static String getUsername() {
        return getUsrname();
    }

    /**
     * Returns the native uid with no retry and no tracing.
     */
    public static int getUserid() {
        return getUsrid();
    }

    /**
     * Makes one to three native calls; a null key from getLoginkey makes startsWith throw
     * NullPointerException instead of triggering a retry.
     */
    public static String getPwdkey(int uid) {
        // An invalid key is taken as one not starting with "ST"; the call is repeated up to twice
        // and the last result is returned even if still invalid.
        String result = getLoginkey(uid);
        // The prefix is the only test applied, so a key of any length that starts with "ST" is
        // accepted at once.
        if (!result.startsWith("ST")) {
            AcaTrace.WARN("getLoginkey returned an invalid pwdKey, for the userID = " + uid + ", before retrying 1st attempt...");
            // Second attempt, made only when the first key lacked the prefix.
            result = getLoginkey(uid);
            if (!result.startsWith("ST")) {
                AcaTrace.WARN("getLoginkey returned an invalid pwdKey, for the userID = " + uid + ", before retrying 2nd attempt...");
                // Third and last attempt; its result is not checked again.
                result = getLoginkey(uid);
            }
        }
        // May still lack the "ST" prefix, so a caller that needs a usable key has to check it.
        return result;
    }

    /**
     * Both logSysEventIfFailure overloads call this to name the acting user in their events.
     */
    public static String getCurrentUserName() {
        String value = null;
        UserContext userContext = UserContext.getCurrentUserContext();
        // Inside a task context the context user wins; a system context is treated as root.
        // Outside a context the native OS user is used.
        if (userContext != null) {
            if (userContext.isSystem()) {
                value = "root";
            } else {
                value = userContext.getUserid();
            }
        } else {
            value = getUsername();
        }
        // Read on every call, so setting or clearing the property takes effect immediately.
        String value1 = System.getProperty("HMCRealUser.name");
        // When the resolved user is root, the HMCRealUser.name property, if set, names the person
        // behind it.
        if ("root".equals(value) && value1 != null) {
            // Example: a system context with HMCRealUser.name set to admin1 returns admin1, while
            // a context user named op1 stays op1 whatever the property holds.
            value = value1;
        }
        return value;
    }

    /**
     * Reads the uid from the PIUserUtils property table instead of the native calls, so the result
     * reflects what that table records for the user.
     */
    public static int isValidHmcUser(String username) {
        // Returns -1 when the user has no properties, no _UID_PROP entry, a non-numeric uid, or
        // any exception occurs.
        int value = -1;
        try {
            // A new table is made for each call, so no properties carry over from an earlier
            // lookup.
            Hashtable propertiesTable = new Hashtable();
            boolean success = PIUserUtils.getHMCUserProperties(username, propertiesTable);
            if (success == false) {
                return -1;
            }
            String strUid = (String) propertiesTable.get("_UID_PROP");
            if (strUid == null) {
                return -1;
            }
            // Example: "501" gives 501, while "abc" throws NumberFormatException, which the catch
            // below turns into a result of -1.
            Integer uid = new Integer(strUid);
            value = uid.intValue();
        } catch (Exception exception) {
            // The stack trace goes to the AcaTrace writer, not to standard error.
            exception.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + exception.getMessage());
        }
        // Reached after an exception as well, but not after the two early -1 returns above, which
        // skip this trace.
        AcaTrace.OUT("AcaUtils: isValidHmcUser " + username + " uid=" + value);
        return value;
    }

    /**
     * The same name and key are passed on each attempt; only the return code decides whether to
     * retry.
     */
    public static int isValidUser(String username, String pwdkey) {
        // 0 means valid; any other result is retried up to twice and the last result is returned.
        int result = isValidUsr(username, pwdkey);
        // Example: native results 3, 3, 0 give 0 after three calls, while 3, 0 stops after two
        // calls.
        if (result != 0) {
            AcaTrace.WARN("isValidUser returned value = " + result + ", for the username = " + username + ", before retrying 1st attempt...");
            // Second attempt after a non-zero result.
            result = isValidUsr(username, pwdkey);
            if (result != 0) {
                AcaTrace.WARN("isValidUser returned value = " + result + ", for the username = " + username + ", before retrying 2nd attempt...");
                // Third attempt; a non-zero result here is returned as it is.
                result = isValidUsr(username, pwdkey);
            }
        }
        return result;
    }

    /**
     * Unlike isValidHmcUser, asks the native layer directly and does no tracing.
     */
    public static int getUidByName(String username) {
        return getUsridByName(username);
    }

    /**
     * Passes the native result through; nothing is cached.
     */
    public static String getUsernameByUid(int uid) {
        return getUsrnameByUid(uid);
    }

    public static String getPwdkeyByName(String username) {
        // Same "ST" check and two retries as getPwdkey, keyed by name instead of uid.
        String result = getLoginkeyByName(username);
        if (!result.startsWith("ST")) {
            AcaTrace.WARN("getLoginkeyByName returned an invalid pwdKey, for the username = " + username + ", before retrying 1st attempt...");
            result = getLoginkeyByName(username);
            if (!result.startsWith("ST")) {
                AcaTrace.WARN("getLoginkeyByName returned an invalid pwdKey, for the username = " + username + ", before retrying 2nd attempt...");
                result = getLoginkeyByName(username);
            }
        }
        // After three tries this may still lack the "ST" prefix.
        return result;
    }

    /**
     * Passes the native shadow password text through unchanged, with no retry and no check.
     */
    public static String getShadowPwdByName(String username) {
        return getShadowPwByName(username);
    }

    /**
     * Package-private so only classes in this package can instantiate it; all useful members are
     * static.
     */
    AcaUtils() {
    }

    /**
     * Initialize the predefined user by loading the default ACM role list file
     */
    protected static void initPredefinedUser() {
        AcaTrace.IN("initPredefinedUser");
        // Loads the policy files at most once per JVM; later calls return at once, so edits to the
        // files are not seen until restart.
        if (s_predefinedUsers != null) {
            return;
        }
        // Both collections are created before either file is read, so callers find them non-null
        // even when a file is missing or unreadable.
        s_predefinedUsers = new Hashtable();
        // Starts with room for five names and grows as more PERM entries are found.
        s_permanentUsers = new Vector(5);
        // The addition list is read second, so when both files define the same user its role there
        // replaces the one from the main list.
        initPredefinedUser(ACM_POLICY_LIST);
        initPredefinedUser(ACM_ADDITION_LIST);

        // Runs only on the first call, so the full tables are traced once per JVM.
        AcaTrace.DBG("predefine user = " + s_predefinedUsers.toString());
        AcaTrace.DBG("permanent user = " + s_permanentUsers.toString());
    }

    /**
     * Initialize the predefined user by loading the policy file
     *
     * @param policyFile policy file name under the ACM policy path
     */
    protected static void initPredefinedUser(String policyFile) {
        // Needs the shared tables to exist already, since this method never creates them; a direct
        // call while they are null throws NullPointerException at the first definition line, which
        // the catch below logs, and nothing is stored.
        AcaTrace.IN("initPredefinedUser=" + policyFile);
        // A null or empty name is ignored rather than opening the policy directory itself.
        if (policyFile == null || policyFile.length() <= 0) {
            return;
        }
        //file format
        // #defineUSER ; username ; rolename ; ... ; PERM
        int numTokens = 5;
        String[] token = {null, null, null, null, null};
        FileReader fr = null;
        BufferedReader br = null;
        try {
            // The path is plain concatenation, e.g. hmcpolicy.list becomes
            // /opt/hsc/data/access/hmcpolicy.list; a missing file throws FileNotFoundException,
            // which is caught below, and nothing is added.
            fr = new FileReader(ACM_POLICY_PATH + policyFile);
            br = new BufferedReader(fr);

            String line = null;
            // An IOException part way through stops reading but keeps the entries already stored.
            while ((line = br.readLine()) != null) {
                // Trimming lets an indented definition still begin with '#'.
                line = line.trim();
                // Only lines starting with '#' can hold a definition; blank lines and every other
                // line are skipped.
                if (line.length() == 0 || line.charAt(0) != '#') {
                    continue;
                }
                // Clears the tokens from the previous line so a short line cannot inherit a role
                // or PERM flag from the one before it.
                token[4] = null;
                token[3] = null;
                token[2] = null;
                token[1] = null;
                token[0] = null;

                StringTokenizer st;
                // A line without ';' is only reported; it is still tokenized below and can still
                // match if its words are separated by spaces.
                if (line.indexOf(';') < 0) {
                    AcaTrace.ERR(" Wrong format line : " + line);
                }
                // Counts the tokens stored so far; it is reused below as the cursor for the PERM
                // scan.
                int index = 0;
                // Turning ';' into spaces lets StringTokenizer split on whitespace, so
                // "#defineUSER ; user1 ; role1 ; PERM" gives tokens #defineUSER, user1, role1,
                // PERM and a null fifth slot.
                line = line.replace(';', ' ');
                // The default delimiters are space, tab, newline, carriage return and form feed,
                // so tabs also separate tokens.
                st = new StringTokenizer(line);
                // At most five tokens are kept; anything after the fifth is dropped.
                while (st.hasMoreTokens() && index < numTokens) {
                    // A short line leaves the remaining slots null, and the role and PERM checks
                    // below rely on that.
                    token[index++] = st.nextToken();
                }
                // token[0] is always set here, because a trimmed line starting with '#' yields at
                // least one token; other '#' lines such as "#comment" fail this test and are
                // ignored.
                if (token[0].equals(TOK_DEFINE_USER)) {
                    AcaTrace.DBG("#defineUser " + token[1] + token[2] + token[3]);
                    // A definition with no role name adds nothing to the role table.
                    if (token[2] != null) {
                        // For the example line this stores user1 -> role1; a repeated user name
                        // keeps the last role read.
                        s_predefinedUsers.put(token[1], token[2]); // user -> role
                    }
                    // PERM is only looked for in the fourth and fifth tokens, and the scan stops
                    // at the first empty slot.
                    for (index = 3; index < numTokens; index++) {
                        // Example: "#defineUSER ; user2 ; role2 ; x ; PERM" stores user2 -> role2
                        // and, finding PERM in the fifth slot, marks user2 permanent.
                        if (token[index] == null)
                            break;
                        // A user is marked permanent only if it also has a role, so "#defineUSER ;
                        // user1 ; PERM" records PERM as the role and nothing as permanent.
                        if (token[1] != null && token[2] != null
                                && token[index] != null && token[index].equals(TOK_PERMANENT)) {
                            // The same user listed in both files is added twice; contains() checks
                            // are unaffected.
                            s_permanentUsers.add(token[1]); //username
                        }
                    }
                }

            }
            // Closing the BufferedReader also closes the FileReader it wraps, so the call on the
            // next line closes that reader a second time.
            br.close();
            fr.close();
        } catch (Exception ex) {
            // Any failure, including a missing file, is logged and swallowed, so callers cannot
            // tell an absent file from one with no definitions.
            ex.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception1: " + ex.getMessage());
        } finally {
            // Closing again here covers the exception path; closing an already closed reader has
            // no effect.
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception2: " + ex.getMessage());
            }
        }
        // Traced on every path once the file name is non-empty, including after a failure.
        AcaTrace.OUT("initPredefinedUser");
    }


    /**
     * Return if the specified user is a permanent predefined user.
     *
     * @param userName user name
     * @return boolean if user found
     */
    public static boolean isPermanentUser(String userName) {
        // hscroot and root count as permanent without reading the policy files; ccfw is not in
        // this shortcut.
        if (!userName.equals(HMC_SUPER_USER) && !userName.equals("root")) {
            // Loads the policy files on first use; a null userName never gets here, because the
            // equals calls above throw NullPointerException.
            initPredefinedUser();
            // Exact, case-sensitive match; a user defined with a role but without PERM returns
            // false.
            return s_permanentUsers.contains(userName);
        } else {
            // Reached for exactly two names, hscroot and root.
            return true;
        }
    }

    /**
     * Return if the specified user is hscroot, root or ccfw.
     *
     * @param userName user name
     * @return boolean if user found
     */
    public static boolean isHmcSuperUser(String userName) {
        // Unlike the permanent and predefined checks, this one also accepts ccfw and never reads
        // the policy files.
        if (userName.equals(HMC_SUPER_USER) || userName.equals("root") || userName.equals(CCFW_USER)) {
            // Accepts any of the three exact names; "Root" or "HSCROOT" returns false.
            return true;
        }
        return false;
    }

    /**
     * Return whether the specified ACM user is a predefined HMC user.
     *
     * @param userName user name
     * @return true if the user is predefined
     */
    public static boolean isPredefinedUser(String userName) {
        // hscroot and root count as predefined without reading the policy files.
        if (!userName.equals(HMC_SUPER_USER) && !userName.equals("root")) {
            // Looks only at the keys of the role table, so a user defined without a role name is
            // not predefined even though the user is listed.
            initPredefinedUser();
            // Example: after "#defineUSER ; user1 ; role1", "user1" gives true and "User1" gives
            // false.
            return s_predefinedUsers.containsKey(userName);
        } else {
            return true;
        }
    }

    /**
     * Get the predefined role for a specified ACM user.
     *
     * @param userName user name
     * @return role name
     */
    public static String getPredefinedUserRole(String userName) {
        // Returns null for a user with no #defineUSER line, including hscroot and root unless the
        // files list them.
        initPredefinedUser();
        // The values are role tokens read from the files, so the cast to String holds; a null
        // userName makes the Hashtable lookup throw NullPointerException.
        return (String) s_predefinedUsers.get(userName);
    }


    /**
     * Event registration is not supported; always throws.
     *
     * @param instList instance list
     * @param noOfInst number of instances
     * @param option   option
     * @returns int
     */
    protected int registerEvents(String instList, int noOfInst, int option)
            throws Exception {
        // Always throws; callers must not rely on event registration.
        throw new Exception();
    }

    /**
     * Maps a numeric return code to a fixed four-character message id string from a table; nothing
     * is computed.
     */
    protected static String getMessageID(int msgCode) {

        // Any code not listed falls back to "3501", the same as code 1, after logging it.
        String resMessID = "3501";
        switch (msgCode) {
            // Codes 0 to 20 map to 0x3500 plus the code in hex, e.g. 10 -> "350A", 16 -> "3510",
            // 20 -> "3514"; codes 22, 23, 50 and 99 do not follow that pattern.
            case 0:
                resMessID = "3500";
                break;
            case 1:
                resMessID = "3501";
                break;
            case 3:
                resMessID = "3503";
                break;
            case 4:
                resMessID = "3504";
                break;
            case 5:
                resMessID = "3505";
                break;
            case 10:
                resMessID = "350A";
                break;
            case 11:
                resMessID = "350B";
                break;
            case 12:
                resMessID = "350C";
                break;
            case 13:
                resMessID = "350D";
                break;
            case 14:
                resMessID = "350E";
                break;
            case 15:
                resMessID = "350F";
                break;
            case 16:
                resMessID = "3510";
                break;
            case 17:
                resMessID = "3511";
                break;
            case 18:
                resMessID = "3512";
                break;
            case 19:
                resMessID = "3513";
                break;
            case 20:
                resMessID = "3514";
                break;
            case 22:
                resMessID = "3534";
                break;
            case 23:
                resMessID = "3502";
                break;
            case 50:
                resMessID = "3532";
                break;
            case 99:
                resMessID = "3563";
                break;

            // Reached for 2, 6 to 9, 21, negative codes and every other unlisted value, and all of
            // them keep the "3501" default.
            default:
                AcaTrace.ERR("Unknown error code=" + msgCode);

        }
        return resMessID;
    }


    /**
     * Check whether the role is a default HMC role
     *
     * @param roleName role name
     * @return true if it is a default role
     */
    public static boolean isDefaultRole(String roleName) {
        // Exact, case-sensitive match against the built-in role names; a null role name throws.
        if (roleName.equals("hmcsuperadmin") ||
                roleName.equals("hmcoperator") ||
                roleName.equals("hmcpe") ||
                roleName.equals("hmcviewer") ||
                roleName.equals("hmcservicerep") ||
                roleName.equals("esshmcpe") ||
                roleName.equals("esshmccustomer") ||
                roleName.equals("esshmcserv")) {
            // Exactly eight role names qualify; any other name, or one of these in different case,
            // returns false.
            return true;
        }
        return false;
    }

    /**
     * Create an instance of the MrLoader, and
     * initialize the loader
     *
     * @param mrName MR group name
     * @return true if successful.
     */
    public static boolean createLoader(String mrName) {
        // Traces entry with the MR name before the cache check, so every call is traced even when
        // availTbl answers it.
        AcaTrace.IN("AcaUtils:createLoader =" + mrName);

        // The same loader class is used whatever the MR name is; the name only keys the caches.
        String loaderName = "CMDMrLoader";
        AcaTrace.IN("Loader =" + loaderName);
        try {
            // A cached outcome is returned without creating another loader, so each MR name gets
            // at most one successful initialize().
            Integer ret = (Integer) availTbl.get(mrName);
            if (ret != null) {
                // A stored 0 yields false without a new attempt, and a stored 1 yields true.
                if (ret.intValue() == 0)
                    return false;
                else
                    return true;
            }
            // Loaded by reflection through the public no-argument constructor; a missing class or
            // a failing initialize() lands in the catch below.
            Class clazz = Class.forName("com.ibm.hsc.access.loadMod." + loaderName);
            AcaTrace.DBG("AcaUtils:loaderClass=" + clazz);
            Class noparms[] = {};
            // Empty parameter and argument arrays select and invoke the public no-argument
            // constructor; a class without one throws NoSuchMethodException, which is caught
            // below.
            Constructor cstrct = clazz.getConstructor(noparms);
            Object dynobj[] = {};
            // The cast throws ClassCastException, which is caught below, if the class is not an
            // AcaMrLoader.
            AcaMrLoader loader = (AcaMrLoader) cstrct.newInstance(dynobj);

            if (loader != null) {
                // initialize() runs before the loader is stored, so a loader whose initialize
                // throws never appears in loaderTbl.
                loader.initialize();
                ret = new Integer(1);
                // A later call for the same name returns at the availTbl check before reaching
                // this point, so the stored loader is not replaced.
                loaderTbl.put(mrName, loader);
            } else {
                ret = new Integer(0);
            }
            // Only stored when no exception occurs, so a failed attempt is retried on the next
            // call.
            availTbl.put(mrName, ret);
        } catch (Exception exception) {
            exception.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + "MrLoader not available!" + exception.getMessage());
            // Returns false without caching, and no loader is registered for this name.
            return false;
        }
        AcaTrace.OUT("AcaUtils:createLoader OK");
        return true;
    }

    public static AcaMrLoader getMrLoader(String mrName) {
        AcaTrace.IN("AcaUtils:getMrLoader =" + mrName);
        // Null until createLoader has succeeded for this name.
        return (AcaMrLoader) loaderTbl.get(mrName);
    }


    /**
     * Return a list of instances for a specified MR and resource
     *
     * @param mrName     MR group name.
     * @param rsrcName   resource type name
     * @param optionCode option code.
     * @returns instances with optionCode.
     */
    protected static String[] getInstances(String mrName, String rsrcName, int optionCode) {
        // Never returns null: an unknown MR name, no objects or an option other than 1, 2 or 3 all
        // give an empty array.
        AcaTrace.IN("AcaUtils:getInstances=" + mrName + " rsrc=" + rsrcName + " option = " + optionCode);
        // Collects the result strings in order before the final conversion to an array; it starts
        // with room for 20.
        Vector fvec = new Vector(20);
        String[] leafs = null;
        // Reads the loader that createLoader registered; no loader is created here.
        AcaMrLoader loader = (AcaMrLoader) loaderTbl.get(mrName);
        if (loader != null) {
            // generate the object ids
            AcaObjectId[] oids = null;
            // A null or empty resource type asks the loader for every object it has.
            if (rsrcName != null && rsrcName.length() > 0) {
                // The type string is passed to the loader unchanged.
                oids = loader.getMrObjects(rsrcName);
            } else {
                oids = loader.getAllMrObjects();
            }
            // A null object array from the loader leaves the result empty.
            if ((oids != null) && (oids.length >= 0)) {
                String id;
                String name;

                int ndx = 0;
                // Option 3 returns id and name in pairs, so the result length is even and callers
                // can step by two; a CEC adds its all-partition id and name as one more pair.
                if (optionCode == 3) {
                    // Example: objects with id cec:1 named SysA and id lpar:2 named P2 give cec:1,
                    // SysA, the all-partition id and name derived from them, then lpar:2, P2, for
                    // six entries in all.
                    for (ndx = 0; ndx < oids.length; ndx++) {
                        id = oids[ndx].getInternalID();
                        name = oids[ndx].getUserDefinedName();
                        fvec.add(id);
                        fvec.add(name);
                        // The CEC test is made on the id here, as in option 1.
                        if (id.startsWith(RSRC_TYPE_CEC)) {
                            fvec.add(PIHmcAccessUtils.createAllPartitionInstanceId(id));
                            fvec.add(PIHmcAccessUtils.createAllPartitionUserDefName(name));
                        }
                    }
                } else if (optionCode == 1) {
                    // Option 1 returns ids only, with an extra all-partition id after each CEC id.
                    for (ndx = 0; ndx < oids.length; ndx++) {
                        // Example: ids cec:1 and lpar:2 give three entries: cec:1, the
                        // all-partition id derived from it, then lpar:2.
                        id = oids[ndx].getInternalID();
                        fvec.add(id);
                        if (id.startsWith(RSRC_TYPE_CEC)) {
                            fvec.add(PIHmcAccessUtils.createAllPartitionInstanceId(id));
                        }
                    }
                } else if (optionCode == 2) {
                    // Option 2 checks the name, not the id, for the CEC prefix, so a CEC only gets
                    // its all-partition entry when its user-defined name starts with "cec".
                    for (ndx = 0; ndx < oids.length; ndx++) {
                        // Example: names SysA and cecB give SysA, cecB and the all-partition name
                        // built from cecB.
                        name = oids[ndx].getUserDefinedName();
                        fvec.add(name);
                        if (name.startsWith(RSRC_TYPE_CEC)) {
                            fvec.add(PIHmcAccessUtils.createAllPartitionUserDefName(name));
                        }
                    }
                }

            }
        } else {
            // Falls through to return an empty array, not null.
            AcaTrace.WARN("AcaUtils:Can't find loader for " + mrName);
        }
        // Entries keep the loader's order, with each generated all-partition entry right after its
        // source.
        leafs = (String[]) fvec.toArray(new String[0]);
        return leafs;
    }

    /**
     * Translates resource type name to descriptive name.
     *
     * @param locale Locale
     * @param rTypeName a string that represents resource type name.
     * @return a string that contains descriptive name of the resource type.
     */

    public static String getDescriptiveRTypeName(Locale locale, String rTypeName) {
        // The checks run in order and the first match wins: the frame, cec and lpar prefixes, then
        // the exact names, then getAccessDisplayableName; e.g. "cecX" is named as a managed system
        // and "lpar:5" as an LPAR.
        String descriptiveName = null;
        // A null type yields the literal "Null" rather than throwing.
        if (rTypeName == null) {
            // Skips every lookup below, so the final fallback never sees a null.
            descriptiveName = "Null";
        } else if (rTypeName.startsWith(RSRC_TYPE_FRAME)) {
            // frame full name
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "CECBundle",
                            "FRAME",
                            "",
                            true);

        } else if (rTypeName.startsWith(RSRC_TYPE_CEC)) {
            // cec full name
            descriptiveName = HSCResourceBundleUtil.getMessage(locale, "HSCCommonBundle", "MANAGED_SYSTEM", "", true);

        } else if (rTypeName.startsWith(RSRC_TYPE_LPAR)) {
            // lpar full name
            descriptiveName = HSCResourceBundleUtil.getMessage(locale, "LPARBundle", "LPAR", "", true);

        } else if (rTypeName.equals("user")) {
            // user full name
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale, "UserBundle", "HMC_USERS",
                            "",
                            true);
        } else if (rTypeName.equals("hmcconfig")) {
            // hmc console full name
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "PlatformBundle",
                            "HMC_SYSCONFIG_NAME_KEY",
                            "",
                            true);

        } else if (rTypeName.equals("help")) {
            // command help
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "UserBundle",
                            "COMMAND_HELP",
                            "",
                            true);

        } else if (rTypeName.equals(ALL_PARTITIONS_TAG)) {
            // all lpar  description
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "UserBundle",
                            "ALL_LPARS",
                            "",
                            true);
        } else if (rTypeName.equals(CEC_SELECT_TAG)) {
            // cec select description
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "UserBundle",
                            "CEC_ASSIGNMENT",
                            "CEC Management",
                            true);
        } else if (rTypeName.equals(UNAVAILABLE_RSRC)) {
            // unavailable resource description
            descriptiveName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "UserBundle",
                            "UNAVAIL_RESOURCE",
                            "",
                            true);
        } else {
            // Anything not recognised here is looked up as a task or permission name.
            descriptiveName = getAccessDisplayableName(locale, rTypeName);
        }

        // An empty or missing bundle text falls back to the raw type name, so the result is never
        // null or empty for non-null input.
        if (descriptiveName == null || descriptiveName.length() <= 0) {
            // Only the CEC_SELECTION lookup supplies its own default text; the other lookups pass
            // an empty default, and this check replaces an empty result with the raw type name.
            descriptiveName = rTypeName;
        }
        // Example: an unrecognised type such as "widget" reaches getAccessDisplayableName, matches
        // no branch there and comes back as "widget".
        return descriptiveName;
    }

    /**
     * Maps a fixed set of names to localized text; the name itself is also the default passed to
     * each lookup, and an unknown name comes back unchanged. A null name throws.
     */
    public static String getAccessDisplayableName(
            Locale locale,
            String name) {


        // Every branch below uses exact, case-sensitive equals against a name and looks up a key
        // in WUIAccessBundle, so "createlpar" matches nothing and is returned as typed.
        String displayableName = name;

        // The branches form one if-else chain, so only the first branch whose name matches runs;
        // adding a task means adding a branch with its bundle key.
        if (name.equals("WUIPermission")) {
            // WUI Permission Name
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "WUIPERMISSION",
                            name,
                            true);

        } else if (name.equals("frame")) {
            // getDescriptiveRTypeName handles every name starting with frame before it calls here,
            // so only direct callers of this method reach this branch.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "FRAME",
                            name,
                            true);

        } else if (name.equals("cec")) {
            // As with frame, a bare "cec" coming from getDescriptiveRTypeName is caught by its
            // prefix check and never arrives here.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CEC",
                            name,
                            true);

        } else if (name.equals("lpar")) {
            // A bare "lpar" coming from getDescriptiveRTypeName is likewise caught by its prefix
            // check first.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LPAR",
                            name,
                            true);

        } else if (name.equals("HMCConsole")) {
            //  Console name
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "HMCCONSOLE",
                            name,
                            true);

        } else if (name.equals("ListFrameProperty")) {
            // List frame property
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_FRAME_PROPERTY",
                            name,
                            true);

        } else if (name.equals("ChangeFrameProperty")) {
            // change frame property
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_FRAME_PROPERTY",
                            name,
                            true);

        } else if (name.equals("RefreshFrame")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REFRESH_FRAME",
                            name,
                            true);

        } else if (name.equals("Open5250VTerm")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "OPEN_5250VTERM",
                            name,
                            true);

        } else if (name.equals("Connect5250VTerm")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CONNECT_5250VTERM",
                            name,
                            true);

        } else if (name.equals("Delete5250VTerm")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DELETE_5250VTERM",
                            name,
                            true);

        } else if (name.equals("TipOfTheDay")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "TIP_OF_THE_DAY",
                            name,
                            true);

        } else if (name.equals("CreateWelcomeText")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CREATE_WELCOME_TEXT",
                            name,
                            true);

        } else if (name.equals("UserSettings")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "USER_SETTINGS",
                            name,
                            true);

        } else if (name.equals("ConfigureDataReplication")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CONFIGURE_DATA_REPLICATION",
                            name,
                            true);

        } else if (name.equals("CertificateManagement")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CERTIFICATE_MANAGEMENT",
                            name,
                            true);

        } else if (name.equals("ChangeFramePassword")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_FRAME_PASSWORD",
                            name,
                            true);

        } else if (name.equals("FrameInitialize")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "FRAME_INITIALIZE",
                            name,
                            true);

        } else if (name.equals("DeactivateFrameIO")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DEACTIVATE_FRAME_IO",
                            name,
                            true);

        } else if (name.equals("RemoveFrameLock")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REMOVE_FRAME_LOCK",
                            name,
                            true);

        } else if (name.equals("ListCECProperty")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_CEC_PROPERTY",
                            name,
                            true);

        } else if (name.equals("ChangeCECProperty")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_CEC_PROPERTY",
                            name,
                            true);

        } else if (name.equals("CreateLPAR")) {
            // create lpar
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CREATE_LPAR",
                            name,
                            true);

        } else if (name.equals("CreateSystemProfile")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CREATE_SYSTEM_PROFILE",
                            name,
                            true);

        } else if (name.equals("ChangeCoD")) {
            // Capitalisation matters: ChangeCoD matches, but ChangeCOD would fall through and be
            // returned unchanged.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_COD",
                            name,
                            true);

        } else if (name.equals("ListCoDInformation")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_COD_INFORMATION",
                            name,
                            true);

        } else if (name.equals("CECPowerOn")) {
            // Names that start with upper-case CEC, such as CECPowerOn, pass the lower-case cec
            // prefix check in getDescriptiveRTypeName and so are resolved here.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CEC_POWER_ON",
                            name,
                            true);

        } else if (name.equals("CECPowerOff")) {
            // power off
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CEC_POWER_OFF",
                            name,
                            true);

        } else if (name.equals("ManageSysProfile")) {
            //  manage sys profile
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_SYSTEM_PROFILE",
                            name,
                            true);

        } else if (name.equals("RestoreProfileData")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "RESTORE_PROFILE_DATA",
                            name,
                            true);

        } else if (name.equals("InitializeProfileData")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "INITIALIZE_PROFILE_DATA",
                            name,
                            true);

        } else if (name.equals("BackupProfileData")) {
            // backup
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "BACKUP_PROFILE_DATA",
                            name,
                            true);

        } else if (name.equals("RemoveProfileData")) {
            // remove
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REMOVE_PROFILE_DATA",
                            name,
                            true);

        } else if (name.equals("RebuildCEC")) {
            // rebuild cec
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REBUILD_CEC",
                            name,
                            true);

        } else if (name.equals("ChangeCECPassword")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_CEC_PASSWORD",
                            name,
                            true);
        } else if (name.equals("EditCECMTMS")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "EDIT_CEC_MTMS",
                            name,
                            true);
        } else if (name.equals("ListVETInfo")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_VET_INFO",
                            name,
                            true);
        } else if (name.equals("ChangeVETCode")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_VET_CODE",
                            name,
                            true);

        } else if (name.equals("ListSystemProfileProperty")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_SYSTEM_PROFILE_PROPERTY",
                            name,
                            true);

        } else if (name.equals("DeleteSystemProfile")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DELETE_SYSTEM_PROFILE",
                            name,
                            true);

        } else if (name.equals("SysProfileCopy")) {
            // The name and the key differ in word order: SysProfileCopy maps to
            // COPY_SYSTEM_PROFILE.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "COPY_SYSTEM_PROFILE",
                            name,
                            true);

        } else if (name.equals("ChangeSystemProfileProperty")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_SYSTEM_PROFILE_PROPERTY",
                            name,
                            true);

        } else if (name.equals("MakeSystemPlan")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MAKE_SYSTEM_PLAN",
                            name,
                            true);

        } else if (name.equals("DeploySystemPlan")) {
            // deploy plan
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DEPLOY_SYSTEM_PLAN",
                            name,
                            true);

        } else if (name.equals("RemoveCEConnection")) {
            // remove cec conn
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REMOVE_CEC_CONNECTION",
                            name,
                            true);

        } else if (name.equals("ListRioTopology")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_RIO_TOPOLOGY",
                            name,
                            true);

        } else if (name.equals("DeviceMaintenance")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DEVICE_MAINTENANCE",
                            name,
                            true);

        } else if (name.equals("ConfigProcessorRecovery")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CONFIG_PROCESSOR_RECOVERY",
                            name,
                            true);

        } else if (name.equals("ActivateSystemProfile")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "ACTIVATE_SYSTEM_PROFILE",
                            name,
                            true);

        } else if (name.equals("ValidateSystemProfile")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VALIDATE_SYSTEM_PROFILE",
                            name,
                            true);

        } else if (name.equals("RecoverPartitionData")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "RECOVER_PARTITION_DATA",
                            name,
                            true);

        } else if (name.equals("InitializeSPFailover")) {
            // InitializeSPFailover maps to INITIALIZE_SPFAILOVER, with no underscore between SP
            // and FAILOVER.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "INITIALIZE_SPFAILOVER",
                            name,
                            true);

        } else if (name.equals("SetCECKeylockPosition")) {
            // keylock op
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SET_CEC_KEYLOCK_POSITION",
                            name,
                            true);

        } else if (name.equals("DLPARRestoreHWResources")) {
            // DLPARRestoreHWResources and DlparOperation below differ in case and are separate
            // names with separate keys.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DLPAR_RESTORE_HWRESOURCES",
                            name,
                            true);
        } else if (name.equals("UpdateLIC")) {
            // lic
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "UPDATE_LIC",
                            name,
                            true);

        } else if (name.equals("PartitionConfigurationImage")) {
            // Partition Configuration Image
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "PARTITION_CONFIGURATION_IMAGE",
                            name,
                            true);
        } else if (name.equals("ListLPARProperty")) {
            // list lpar property
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_LPAR_PROPERTY",
                            name,
                            true);

        } else if (name.equals("ChangeLPARProperty")) {
            // change lpar property
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_LPAR_PROPERTY",
                            name,
                            true);

        } else if (name.equals("CreateProfile")) {
            // create lpar profile
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CREATE_PROFILE",
                            name,
                            true);

        } else if (name.equals("ListProfileProperty")) {
            // lpar profile property
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_PROFILE_PROPERTY",
                            name,
                            true);

        } else if (name.equals("ChangeProfileProperty")) {
            // lpar profile property
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_PROFILE_PROPERTY",
                            name,
                            true);

        } else if (name.equals("MigrateLPAR")) {
            // migrate lpar
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MIGRATE_LPAR",
                            name,
                            true);

        } else if (name.equals("DeleteLPAR")) {
            //  delete lpar
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DELETE_LPAR",
                            name,
                            true);

        } else if (name.equals("ActivateLPAR")) {
            //  activate lpar
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "ACTIVATE_LPAR",
                            name,
                            true);

        } else if (name.equals("OpenVTerm")) {
            // Distinct from Open5250VTerm above; exact matching keeps the two apart.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "OPEN_VTERM",
                            name,
                            true);

        } else if (name.equals("CloseVTerm")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CLOSE_VTERM",
                            name,
                            true);


        } else if (name.equals("RebootLPAR")) {
            //  reboot lpar
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REBOOT_LPAR",
                            name,
                            true);

        } else if (name.equals("ShutdownLPAR")) {
            // shutdown lpar
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SHUTDOWN_LPAR",
                            name,
                            true);

        } else if (name.equals("ManageProfile")) {
            // ManageProfile is a separate name from ManageSysProfile above, which maps to
            // MANAGE_SYSTEM_PROFILE.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_PROFILE",
                            name,
                            true);

        } else if (name.equals("VirtualIOServerCommand")) {
            // Virtual IO Server Command
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIRTUAL_IOSERVER_COMMAND",
                            name,
                            true);

        } else if (name.equals("SetLPARKeylockPosition")) {
            // keylock op
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SET_LPAR_KEYLOCK_POSITION",
                            name,
                            true);

        } else if (name.equals("DeleteProfile")) {
            // delete lpar profile
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DELETE_PROFILE",
                            name,
                            true);

        } else if (name.equals("PartProfileCopy")) {
            //  copy lpar profile
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "COPY_PROFILE",
                            name,
                            true);

        } else if (name.equals("DlparOperation")) {
            //  lpar operation
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DLPAR_OPERATION",
                            name,
                            true);

        } else if (name.equals("UpdateHMC")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "UPDATE_HMC",
                            name,
                            true);
        } else if (name.equals("BackupHMCData")) {
            // The key is shorter than the name: BackupHMCData maps to BACKUP_HMC, and
            // ListHMCConfiguration below maps to LIST_HMC.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "BACKUP_HMC",
                            name,
                            true);

        } else if (name.equals("ListHMCConfiguration")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_HMC",
                            name,
                            true);

        } else if (name.equals("ManageHMCUser")) {
            // ManageHMCUser maps to MANAGE_HMCUSER, with HMC and USER joined; ListHMCUser and the
            // role keys below join their words the same way.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_HMCUSER",
                            name,
                            true);

        } else if (name.equals("ManageAllUserPasswords")) {

            // ManageAllUserPasswords and ChangeUserPasswords below map to separate keys.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_ALL_USER_PASSWORDS",
                            name,
                            true);
        } else if (name.equals("ChangeUserPasswords")) {

            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_USER_PASSWORDS",
                            name,
                            true);

        } else if (name.equals("ManageHMCRole")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_HMCROLE",
                            name,
                            true);

        } else if (name.equals("ListHMCUser")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_HMCUSER",
                            name,
                            true);

        } else if (name.equals("ListHMCRole")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_HMCROLE",
                            name,
                            true);

        } else if (name.equals("ListServiceableEvents")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_SERVICEABLE_EVENTS",
                            name,
                            true);

        } else if (name.equals("ChangeHMCConfiguration")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_HMC_CONFIGURATION",
                            name,
                            true);
        } else if (name.equals("HSCNetworkTesting")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "HSC_NETWORK_TESTING",
                            name,
                            true);

        } else if (name.equals("ScheduleOperations")) {
            // The name and the key differ: ScheduleOperations maps to SCHEDULED_OPERATIONS.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SCHEDULED_OPERATIONS",
                            name,
                            true);

        } else if (name.equals("DisconnectOtherHmc")) {
            // DisconnectOtherHmc maps to DISCONNECT_ANOTHER_HMC, so a search for the key by the
            // name's words misses it.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "DISCONNECT_ANOTHER_HMC",
                            name,
                            true);

        } else if (name.equals("LaunchAsm")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LAUNCH_ASM",
                            name,
                            true);

        } else if (name.equals("ManageUtilizationData")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_UTILIZATION_DATA",
                            name,
                            true);

        } else if (name.equals("ListUtilizationData")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_UTILIZATION_DATA",
                            name,
                            true);

        } else if (name.equals("SVAgentXmitServiceInfo")) {
            // SVAgentXmitServiceInfo maps to SVAGENT_XMITSERVICE_INFO, with XMIT and SERVICE
            // joined.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SVAGENT_XMITSERVICE_INFO",
                            name,
                            true);

        } else if (name.equals("ManageServEvents")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_SERV_EVENTS",
                            name,
                            true);

        } else if (name.equals("ManageCECServEvents")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_CEC_SERV_EVENTS",
                            name,
                            true);

        } else if (name.equals("CollectCECVPDInfo")) {
            // CollectCECVPDInfo and CollectVPDInfo further down map to separate keys.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "COLLECT_CEC_VPD_INFO",
                            name,
                            true);

        } else if (name.equals("ManageFrameServEvents")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_FRAME_SERV_EVENTS",
                            name,
                            true);

        } else if (name.equals("RemoveFrameConnection")) {
            // remove frame conn
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REMOVE_FRAME_CONNECTION",
                            name,
                            true);

        } else if (name.equals("CollectVPDInfo")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "COLLECT_VPD_INFO",
                            name,
                            true);

        } else if (name.equals("CustServiceSettings")) {
            // CustServiceSettings maps to the spelled-out key CUSTOMER_SERVICE_SETTINGS.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CUSTOMER_SERVICE_SETTINGS",
                            name,
                            true);

        } else if (name.equals("GuidedSetupWizard")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "GUIDED_SETUP_WIZARD",
                            name,
                            true);

        } else if (name.equals("ShutdownHMC")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SHUTDOWN_HMC",
                            name,
                            true);

        } else if (name.equals("AddConnection")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "ADD_CONNECTION",
                            name,
                            true);

        } else if (name.equals("ListConnections")) {
            // Plural name, singular key: ListConnections maps to LIST_CONNECTION.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_CONNECTION",
                            name,
                            true);

        } else if (name.equals("RemoveFrameConnection")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REMOVE_FRAME_CONNECTION",
                            name,
                            true);

        } else if (name.equals("ManageSystemPlan")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_SYSTEM_PLAN",
                            name,
                            true);

        } else if (name.equals("ListSystemPlan")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_SYSTEM_PLAN",
                            name,
                            true);

        } else if (name.equals("ListStorageMedia")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LIST_STORAGE_MEDIA",
                            name,
                            true);

        } else if (name.equals("RepairServEvent")) {
            // RepairServEvent maps to REPAIR_SERVICE_EVENT, spelled out, unlike the
            // ManageServEvents keys.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "REPAIR_SERVICE_EVENT",
                            name,
                            true);

        } else if (name.equals("HSCNetworkSettings")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "HSC_NETWORK_SETTINGS",
                            name,
                            true);

        } else if (name.equals("SVAgentCustomerNotify")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SVAGENT_CUSTOMER_NOTIFY",
                            name,
                            true);

        } else if (name.equals("ViewConsoleEvents")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_CONSOLE_EVENTS",
                            name,
                            true);

        } else if (name.equals("ChangeLocale")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_LOCALE",
                            name,
                            true);

        } else if (name.equals("ManageDumps")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_DUMPS",
                            name,
                            true);

        } else if (name.equals("ViewDumps")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_DUMPS",
                            name,
                            true);

        } else if (name.equals("GetUpgradeFiles")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "GET_UPGRADE_FILES",
                            name,
                            true);

        } else if (name.equals("SaveUpgradeData")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "SAVE_UPGRADE_DATA",
                            name,
                            true);
        } else if (name.equals("GroupingApp")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "GROUPING_APP",
                            name,
                            true);

        } else if (name.equals("FormatMedia")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "FORMAT_MEDIA",
                            name,
                            true);
        } else if (name.equals("ManageConsoleDumps")) {
            // A separate name from ManageDumps above; exact matching keeps the two apart.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_CONSOLE_DUMPS",
                            name,
                            true);
        } else if (name.equals("ManageLPARServEvents")) {
            // Has its own key, next to the CEC and frame service event variants above.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_LPAR_SERV_EVENTS",
                            name,
                            true);
        } else if (name.equals("5250Task")) {
            // The digits move to the end: 5250Task maps to TASK_5250.
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "TASK_5250",
                            name,
                            true);
        } else if (name.equals("EditConsoleMTMS")) {
            // EditConsoleMTMS
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "EDIT_CONSOLE_MTMS",
                            name,
                            true);
        } else if (name.equals("RestoreUpgradeData")) {
            // RestoreUpgradeData
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "RESTORE_UPGRADE_DATA",
                            name,
                            true);
        } else if (name.equals("ViewHmcInternalLog")) {
            // ViewHmcInternalLog
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_HMC_INTERNAL_LOG",
                            name,
                            true);
        } else if (name.equals("ViewHMCFileSystems")) {
            // ViewHMCFileSystems
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_HMC_FILE_SYSTEMS",
                            name,
                            true);
        } else if (name.equals("ChangeHMCFileSystems")) {
            // ChangeHMCFileSystems
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_HMC_FILE_SYSTEMS",
                            name,
                            true);
        } else if (name.equals("ViewSPP")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_SPP",
                            name,
                            true);
        } else if (name.equals("ManageSPP")) {
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_SPP",
                            name,
                            true);
        } else if (name.equals("ViewPowerManagement")) {
            // View Power Management
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_POWER_MGMT",
                            name,
                            true);
        } else if (name.equals("ChangePowerManagement")) {
            // Change Power Management
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHANGE_POWER_MGMT",
                            name,
                            true);
        }else if (name.equals("CreatePassThruCommand")) {
            // Create PassThru Command
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CREATE_PASSTHRU_CMD",
                            name,
                            true);
        } else if (name.equals("ManageVirtualNetwork")) {
            // Manage Virtual Network
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_VIRTUAL_NETWORK",
                            name,
                            true);
        } else if (name.equals("ViewInstallResourceList")) {
            // View Install Resource List
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_INSTALL_RESOURCES",
                            name,
                            true);
        } else if (name.equals("ListLdapCfg")) {
            // View LDAP Config
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "VIEW_LDAP_CONFIG",
                            name,
                            true);
        } else if (name.equals("CheckPSN")) {
            // Check PSN
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "CHECK_PSN",
                            name,
                            true);
        } else if (name.equals("ManagePSN")) {
            // Manage PSN
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "MANAGE_PSN",
                            name,
                            true);
        } else if (name.equals("LaunchFrameAsm")) {
            // launch frame asm
            displayableName =
                    HSCResourceBundleUtil.getMessage(
                            locale,
                            "WUIAccessBundle",
                            "LAUNCH_FRAME_ASM",
                            name,
                            true);

        }
        // Covers a bundle lookup that yields null or empty text, so the caller always gets at
        // least the input name.
        if (displayableName == null || displayableName.length() <= 0) {
            displayableName = name;
        }

        return displayableName;

    }

    /**
     * Returns "Unknown" for null and the input unchanged when it has no "type:" prefix.
     */
    public static String getDescriptiveInstName(
            Locale locale,
            String instName) {
        String descriptiveName = null;
        String unknownName = "Unknown";

        if (instName == null) {
            return unknownName;
        }
        // resource instanceid = rid:lutsid
        String rTypeName = parseRType(instName); //lpar resid

        // The all-partitions test below finds the tag anywhere after the first character, so
        // "lpar:x|ALL_PARTITIONS" also gets the all-partitions text.
        if (rTypeName != null) {
            // Example: "lpar:ALL_PARTITIONS" gives the localized all-partitions text instead of
            // the LPAR name followed by ":ALL_PARTITIONS".
            if (rTypeName.equals(RSRC_TYPE_LPAR) && instName.indexOf(ALL_PARTITIONS_TAG) > 0) {
                // lpar:ALL_PARTITIONS
                descriptiveName = getDescriptiveRTypeName(locale, ALL_PARTITIONS_TAG);


            } else {
                //remove the resource type from the id.
                int index = rTypeName.length();
                // Example: "cec:12|M|C" has type cec, so the result is the localized
                // managed-system text followed by ":12|M|C"; the ':' stays because the cut starts
                // at the type length.
                descriptiveName = getDescriptiveRTypeName(locale, rTypeName)
                        + instName.substring(index, instName.length());
            }
        } else {
            // An id with a leading ':' also lands here, because parseRType needs the ':' past
            // position 0, so such an id is returned as typed.
            descriptiveName = instName;
        }
        return descriptiveName;
    }

    ///////////////////////
    ///R Type Name Routines
    ///////////////////////

    /**
     * Get an resource id from a lutid.
     *
     * @param lutId a string that represents instance id.
     * @return a string that represents resource type id.
     */
    public static String parseRType(String lutId) {
        String rTypeId = null;
        if (lutId != null && lutId.length() > 0) {
            // Only the first ':' counts, so "lpar:a:b" gives "lpar".
            int index = lutId.indexOf(ACM_MRGRP_RESID_DELIMITER);
            // index > 0 rejects a leading ':', so ":abc" gives null while "lpar:abc" gives "lpar".
            if (index > 0) {
                rTypeId = lutId.substring(0, index);
            }
        }
        // Null for null, empty or ':'-less input, which getDescriptiveInstName treats as having no
        // type.
        return rTypeId;
    }

    public static String parseLparMTMS(String lutid) {
        // Inputs of two characters or fewer return null without searching.
        if (lutid == null || lutid.length() <= 2) {
            return null;
        }

        // Uses the first '*'; the result is the text from there to the next '|', e.g.
        // "lpar:r|a*MT|c" gives "MT".
        int ndx1 = lutid.indexOf(LPAR_CLASS_NAME_DELIM);
        if (ndx1 < 0) {
            return null;
        }

        // The '|' that ends the value is the first one after the '*'; any '|' earlier in the id is
        // ignored.
        String mtms = lutid.substring(ndx1 + 1, lutid.length());
        int ndx2 = mtms.indexOf(ACM_MRGRP_INST_DELIMITER);
        // An empty value ('*' followed directly by '|') or no '|' after '*' returns null.
        if (ndx2 <= 0) {
            return null;
        }
        return mtms.substring(0, ndx2);
    }

    // returns the mtms between the first two '|' delimiters: cec:reid|mtms|class
    public static String parseCecMTMS(String cec_reid) {
        // A length of two or less cannot hold two delimiters and a value, so it returns null
        // without searching.
        if (cec_reid == null || cec_reid.length() <= 2) {
            return null;
        }
        // Example: "cec:r|M|C" gives "M"; a missing second '|' or an empty value returns null.
        int ndx1 = cec_reid.indexOf(ACM_MRGRP_INST_DELIMITER);
        if (ndx1 < 0) {
            return null;
        }

        // Holds everything after the first '|'; the next '|' in it ends the MTMS.
        String mtms = cec_reid.substring(ndx1 + 1, cec_reid.length());
        int ndx2 = mtms.indexOf(ACM_MRGRP_INST_DELIMITER);
        if (ndx2 <= 0) {
            return null;
        }
        return mtms.substring(0, ndx2);
    }

    // input:  lpar:reid|...*mtms|...
    // return: cec:reid|mtms|IBMHSC_ComputerSystem
    public static String getCecResIdFromLparResId(String lpinstid) {
        String lpar_reid = null;
        String lpar_mtms = null;
        String lpar_cec_reid = null;

        if (lpinstid == null) {
            return null;
        }

        // Example: "lpar:12|ab*MTMS|z" has ':' at 4, '|' at 7, '*' at 10 and the next '|' at 15,
        // giving "cec:12|MTMS|IBMHSC_ComputerSystem".
        int mate1 = lpinstid.indexOf(ACM_MRGRP_RESID_DELIMITER);
        int mate2 = lpinstid.indexOf(ACM_MRGRP_INST_DELIMITER);
        int mate3 = lpinstid.indexOf(LPAR_CLASS_NAME_DELIM);
        // Searches for the '|' after the '*'; when there is no '*' the start is -1, which searches
        // from the beginning, but the check below rejects that case anyway.
        int mate4 = lpinstid.indexOf(ACM_MRGRP_INST_DELIMITER, mate3);

        // Minimum positions for a non-empty type, id and value; anything shorter or missing a
        // delimiter returns null.
        if ((mate1 < 1) || (mate2 < 3) || (mate3 < 5) || (mate4 < 9)) {
            return null;
        }

        lpar_reid = lpinstid.substring(mate1 + 1, mate2);
        lpar_mtms = lpinstid.substring(mate3 + 1, mate4);

        // Rebuilt in the cec:id|mtms|class form that parseCecMTMS reads, so parseCecMTMS on this
        // result gives back lpar_mtms whenever lpar_mtms is non-empty.
        lpar_cec_reid = "cec"
                + ACM_MRGRP_RESID_DELIMITER
                + lpar_reid
                + ACM_MRGRP_INST_DELIMITER
                + lpar_mtms
                + ACM_MRGRP_INST_DELIMITER
                + "IBMHSC_ComputerSystem";

        return lpar_cec_reid;
    }


    /**
     * Builds the event message from eventType and HMCRealUser.name only; logData and addData reach
     * the log solely through the two-entry detail array.
     */
    public static void logSysEvent(short eventType, String logData, String addData) {
        String logDataX = null;
        // The user comes only from the HMCRealUser.name property, so it is the text "null" in the
        // message when that property is unset.
        String userName = System.getProperty("HMCRealUser.name");
        // The detail order is fixed: logData first, addData second.
        String[] addedData = new String[2];
        addedData[0] = logData;
        addedData[1] = addData;

        // Event types 2184 to 2187 share one message; every other type is logged with a generic
        // one.
        switch (eventType) {
            case 2184:
            case 2185:
            case 2186:
            case 2187:
                logDataX = "ACMLOG User name=" + userName;
                break;
            default:
                logDataX = "Unknown User op" + userName;
                break;
        }
        // The same property value, which may be null, is passed as the event's user.
        HSCLogUtils.logSystemEvent(eventType, logDataX, addedData, userName);
    }

    /**
     * Logs one failure event for the user-level operation named by srcfun; each known name has its
     * own event number, and all others share a generic one.
     */
    protected static void logSysEventIfFailure(String srcfun, int retcode_x) {
        // A return code of 0 means success and logs nothing.
        if (retcode_x == 0) {
            return;
        }
        try {
            short eventNo;
            String failureData = null;
            // Resolved before the event is chosen, so every branch reports the same user.
            String userName = getCurrentUserName();


            // RegisterLdapUser and RegisterUser below log the same event number with the same
            // message shape.
            if (srcfun.equals("RegisterLdapUser")) {
                eventNo = 2299;
                failureData = "UserName " + userName
                        + ": " + srcfun + "failed, rc=" + retcode_x;
                // The detail array holds only the return code as text, e.g. {"5"} for rc 5.
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("PurgeResource")) {
                eventNo = 2317;
                failureData = "UserName " + userName
                        + ": " + srcfun + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("RegisterUser")) {
                eventNo = 2299;
                failureData = "UserName " + userName
                        + ": " + srcfun + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("UnregisterUser")) {
                eventNo = 2301;
                failureData = "UserName " + userName
                        + ": " + srcfun + "failed, rc=" + retcode_x;

                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{String.valueOf(retcode_x)}, userName);

            } else {
                // generic failure event
                eventNo = 2376;
                failureData = "UserName " + userName
                        + ": " + srcfun + "failed, rc=" + retcode_x;
                // Unlike the named cases, the generic event also passes srcfun in the details,
                // e.g. {"Foo", "5"}.
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{srcfun, String.valueOf(retcode_x)}, userName);


            }

        } catch (Throwable e) {
            // Any failure while logging, including a null srcfun that throws at equals, is traced
            // and swallowed so it never reaches the caller; the stack trace goes to standard
            // error, not to the AcaTrace writer.
            AcaTrace.TRC("ERROR: Exception in logSysEventIfFailure");
            e.printStackTrace();
        }


    }


    /**
     * Role-level counterpart of the overload above: the role name roleX appears in every message
     * and every detail array.
     */
    protected static void logSysEventIfFailure(String srcfun, String roleX, int retcode_x) {
        // A return code of 0 means success and logs nothing.
        if (retcode_x == 0) {
            return;
        }
        try {
            short eventNo;
            String failureData = null;
            // Resolved once before the branches, as in the other overload.
            String userName = getCurrentUserName();
            if (srcfun.equals("CreateGroup")) {
                eventNo = 2315;
                failureData = "UserName " + userName + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                // The details are {roleX, return code}; the named branches below use the same
                // shape, except CreateRole and the generic case.
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);


            } else if (srcfun.equals("CreateRole")) {
                eventNo = 2303;
                // For CreateRole the parent role is read back first; if the role cannot be found
                // nothing is logged.
                AcaRole acarole = HscLoginModule.getAcaClientHandle().GetRoleProperty(roleX);
                if (acarole != null) {
                    // The parent name goes into both the message and the details, e.g. {roleX,
                    // parent, "5"}.
                    String prepName = acarole.getParent();
                    failureData = "UserName " + userName
                            + ": " + srcfun + " role " + roleX + "parent role" + prepName + "failed, rc=" + retcode_x;
                    HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, prepName, String.valueOf(retcode_x)}, userName);
                }

            } else if (srcfun.equals("DeleteGroup")) {
                eventNo = 2309;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("DeleteRole")) {
                eventNo = 2305;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("ModifyGroup")) {
                eventNo = 2311;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("RedefineGroup")) {
                eventNo = 2313;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("RedefineRole")) {
                eventNo = 2307;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("AddUserAssignment")) {
                eventNo = 2318;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("RedefineUser")) {
                eventNo = 2319;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("RedefineUserAssignment")) {
                eventNo = 2320;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else if (srcfun.equals("RemoveUserAssignment")) {
                eventNo = 2321;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{roleX, String.valueOf(retcode_x)}, userName);

            } else {
                // generic failure event
                eventNo = 2377;
                failureData = "UserName " + userName
                        + ": " + srcfun + " role " + roleX + "failed, rc=" + retcode_x;
                // The generic event puts srcfun first: {srcfun, roleX, return code}.
                HSCLogUtils.logSystemEvent(eventNo, failureData, new String[]{srcfun, roleX, String.valueOf(retcode_x)}, userName);

            }
        } catch (Throwable e) {
            // Also catches failures from GetRoleProperty in the CreateRole branch, so a lookup
            // error is traced and not thrown.
            AcaTrace.TRC("ERROR: Exception in logSysEventIfFailure");
            e.printStackTrace();
        }

    }

    // Test driver for the native credential calls
    public static void main(String[] args) {
        // Exercises the native calls against local accounts and prints uids, names and login keys
        // to standard output.
        String username = getUsername();
        // Calls the native getUsrid directly for the uid, bypassing the getUserid wrapper used on
        // the next line.
        String pwdkey = getPwdkey(getUsrid());
        int uid = getUserid();
        System.out.println("Get Uid: " + uid);
        System.out.println("Get Usr: " + username);
        System.out.println("Get Key: " + pwdkey);
        int isvalid = isValidUser(username, pwdkey);
        System.out.println("IsValid: " + isvalid);

        // Times 10000 getUserid calls; only the start and end stamps are printed, and the elapsed
        // time is their difference.
        long starttm = System.currentTimeMillis();
        System.out.println("Start Time:  " + starttm);
        for (int i = 0; i < 10000; i++) {
            uid = getUserid();
        }
        long endtm = System.currentTimeMillis();
        System.out.println("End Time:  " + endtm);

        // Probes three fixed uids and then the names tester, hscroot and root; for an unknown
        // entry it prints whatever the native layer returns.
        String names = getUsernameByUid(500);
        System.out.println("By uid  500: " + names);
        names = getUsernameByUid(501);
        System.out.println("By uid  501: " + names);
        names = getUsernameByUid(0);
        System.out.println("By uid  0: " + names);
        uid = getUidByName("tester");
        System.out.println("By Name t: " + uid);
        uid = getUidByName("hscroot");
        System.out.println("By Name h: " + uid);
        uid = getUidByName("root");
        System.out.println("By Name r: " + uid);

        String keys[] = new String[3];
        keys[0] = getPwdkeyByName("tester");
        keys[1] = getPwdkeyByName("hscroot");
        keys[2] = getPwdkeyByName("root");
        System.out.println("KeyByName t: " + keys[0]);
        System.out.println("KeyByName h: " + keys[1]);
        System.out.println("KeyByName r: " + keys[2]);
        for (int i = 0; i < 3; i++) {
            // A null key is replaced so isValidUser below is still called with some value.
            if (keys[i] == null) keys[i] = "unknownuser";
        }
        // Each check pairs a name with the key fetched for that same name above.
        isvalid = isValidUser("tester", keys[0]);
        System.out.println("Verify t: " + isvalid);
        isvalid = isValidUser("hscroot", keys[1]);
        System.out.println("Verify h: " + isvalid);
        isvalid = isValidUser("root", keys[2]);
        System.out.println("Verify r: " + isvalid);
    }

    // convenience functions
    public static ArrayList arrayToArrayList(String[] inarray) {
        ArrayList myList = null;
        // Returns null, not an empty list, for null or empty input.
        if (inarray != null && inarray.length > 0) {
            myList = new ArrayList();
            // Null elements are copied as they are, unlike in arrayToVector.
            for (int n = 0; n < inarray.length; n++) {
                myList.add(inarray[n]);
            }
        }
        return myList;
    }


    public static Vector arrayToVector(String[] inarray) {
        // Always returns a Vector, empty for null input; null elements are not added.
        Vector myVec = new Vector();
        if (inarray != null) {
            for (int n = 0; n < inarray.length; n++) {
                // Example: {"a", null, "b"} gives a Vector of two elements.
                if (inarray[n] != null) {
                    myVec.add(inarray[n]);
                }
            }
        }
        return myVec;
    }

}

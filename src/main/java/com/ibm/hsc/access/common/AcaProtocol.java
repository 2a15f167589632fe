/*
 * Defines the codes, tags and per-message state for a tagged text protocol: integer numbers for
 * message kinds and operations, event bit masks, and tag strings that mark each field inside a
 * package string. An instance holds request inputs, reply outputs and package strings through
 * plain setters and getters, and reset and resetReply restore defaults before it is reused.
 * addTokenVector writes a field as its tag followed by space-separated values. The parseToken
 * methods find the first occurrence of a tag and read up to the next tag marker. getProtoName
 * turns a protocol number into a bracketed name for trace output.
 */
package com.ibm.hsc.access.common;

import com.ibm.hsc.client.PIHmcUserBean;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class AcaProtocol {
    protected int m_protoNum;
    protected int m_eventMasks;
    protected int m_uID;
    protected int m_opCode;
    protected int m_inpInt01;
    protected String m_pkgRequest;
    protected String m_pkgReply;
    protected String m_pkgEvent;
    protected Vector m_rsrcLst;
    protected Vector m_userLst;
    protected Vector m_groupLst;
    protected Vector m_inpLst01;
    protected Vector m_inpLst02;
    protected Vector m_inpLst03;
    protected String m_inpArr01[];
    protected String m_inpArr02[];
    protected String m_inpStr01;
    protected String m_inpStr02;
    protected String m_inpStr03;
    protected String m_inpStr04;
    /**
     * Reply return code. Both reset and resetReply put it back to 1, so a reply that never sets it
     * reads as 1 rather than 0.
     */
    protected int m_outRC;
    protected Vector m_outLst01;
    protected Vector m_outLst02;
    protected Vector m_outLst03;
    protected Vector m_outRoleLst;
    protected String m_outStr01;
    protected String m_outStr02;
    protected String m_outStr03;

    protected PIHmcUserBean m_userBean;

    static final public int ACM_CMD_PORT = 6288;
    static final public int ACM_EVENT_PORT = 6289;

    // major types
    static final public int REQUEST = 201;
    static final public int REQ_REPLY = 202;
    static final public int EVENT = 203;
    static final public int EV_REPLY = 204;

    // minor types
    static final public int INVALID = 0;
    /**
     * These numbers are written with a leading zero, which makes them octal literals. For the
     * digits 0 to 7 they equal their decimal values, but a new constant written as 08 or 09 would
     * not compile.
     */
    static final public int REGISTER_CMD = 01;
    static final public int REGISTER_EV = 02;
    static final public int TESTING = 03;
    static final public int SET_DEBUG = 04;

    // Role Management operations
    static final public int MGT_CREATE_ROLE = 10;
    static final public int MGT_DELETE_ROLE = 11;
    static final public int MGT_MODIFY_ROLE = 12;
    static final public int MGT_POLICY = 13;
    static final public int MGT_MODIFY_USER = 14;

    // Group Management operations
    static final public int MGT_CREATE_GROUP = 20;
    static final public int MGT_DELETE_GROUP = 21;
    static final public int MGT_MODIFY_GROUP = 22;
    static final public int MGT_REDEF_GROUP = 23;

    // Assignment operations
    static final public int REGISTER_USER = 30;
    static final public int UNREGISTER_USER = 31;
    static final public int USER_ASSIGNMENT = 32;
    static final public int RSRC_PURGE = 35;
    static final public int MGT_REDEF_USER = 37;

    // extensions for LDAP server integration
    static final public int REGISTER_LDAP_USER = 38;
    /**
     * REG_USER, GET_USER, RSRC_ROLE and TASK_ROLE have no entry in protoMap, so getProtoName
     * reports them as unknown. The same holds for INVALID.
     */
    static final public int REG_USER = 381;
    static final public int GET_USER = 382;
    static final public int QUERY_LDAP_ROLE = 39;
    static final public int RSRC_ROLE = 391;
    static final public int TASK_ROLE = 392;

    // GET Protocol
    static final public int GET_INSTS = 40;
    static final public int GET_ROLES = 41;
    static final public int GET_ROLE_PROP = 42;
    static final public int GET_USER_ASSMNT = 43;
    static final public int GET_GROUPS = 44;
    static final public int GET_GROUP_PROP = 45;
    static final public int GET_RSRCS = 46;
    static final public int GET_USERS = 47;
    static final public int GET_PERM = 48;
    static final public int GET_RSRC_PROP = 49;
    static final public int GET_ROLE_ANCESTORS = 50;

    //User Info Protocol
    static final public int SAVE_USER_INFO = 60;
    static final public int USER_INFO_REFRESH = 6001;
    static final public int GET_USER_INFO = 61;
    static final public int GET_USER_INFO_2 = 62;
    static final public int NOTIFY_CFG_CHANGE = 63;

    static final public int TERMINATE = 99;

    /**
     * Maps each protocol number to its constant's name. The static block below fills it once, and
     * afterwards only getProtoName reads it.
     */
    static private HashMap protoMap = new HashMap();

    static {
        protoMap.put(new Integer(REGISTER_CMD), "REGISTER_CMD");
        protoMap.put(new Integer(REGISTER_EV), "REGISTER_EV");
        protoMap.put(new Integer(TESTING), "TESTING");
        protoMap.put(new Integer(SET_DEBUG), "SET_DEBUG");

        // Role Management operations
        protoMap.put(new Integer(MGT_CREATE_ROLE), "MGT_CREATE_ROLE");
        protoMap.put(new Integer(MGT_DELETE_ROLE), "MGT_DELETE_ROLE");
        protoMap.put(new Integer(MGT_MODIFY_ROLE), "MGT_MODIFY_ROLE");
        protoMap.put(new Integer(MGT_POLICY), "MGT_POLICY");
        protoMap.put(new Integer(MGT_MODIFY_USER), "MGT_MODIFY_USER");

        // Group Management operations
        protoMap.put(new Integer(MGT_CREATE_GROUP), "MGT_CREATE_GROUP");
        protoMap.put(new Integer(MGT_DELETE_GROUP), "MGT_DELETE_GROUP");
        protoMap.put(new Integer(MGT_MODIFY_GROUP), "MGT_MODIFY_GROUP");
        protoMap.put(new Integer(MGT_REDEF_GROUP), "MGT_REDEF_GROUP");

        // Assignment operations
        protoMap.put(new Integer(REGISTER_USER), "REGISTER_USER");
        protoMap.put(new Integer(UNREGISTER_USER), "UNREGISTER_USER");
        protoMap.put(new Integer(USER_ASSIGNMENT), "USER_ASSIGNMENT");
        protoMap.put(new Integer(RSRC_PURGE), "RSRC_PURGE");
        protoMap.put(new Integer(MGT_REDEF_USER), "MGT_REDEF_USER");

        // extensions for LDAP server integration
        protoMap.put(new Integer(REGISTER_LDAP_USER), "REGISTER_LDAP_USER");
        protoMap.put(new Integer(QUERY_LDAP_ROLE), "QUERY_LDAP_ROLE");

        // GET Protocol
        protoMap.put(new Integer(GET_INSTS), "GET_INSTS");
        protoMap.put(new Integer(GET_ROLES), "GET_ROLES");
        protoMap.put(new Integer(GET_ROLE_PROP), "GET_ROLE_PROP");
        protoMap.put(new Integer(GET_USER_ASSMNT), "GET_USER_ASSMNT");
        protoMap.put(new Integer(GET_GROUPS), "GET_GROUPS");
        protoMap.put(new Integer(GET_GROUP_PROP), "GET_GROUP_PROP");
        protoMap.put(new Integer(GET_RSRCS), "GET_RSRCS");
        protoMap.put(new Integer(GET_USERS), "GET_USERS");
        protoMap.put(new Integer(GET_PERM), "GET_PERM");
        protoMap.put(new Integer(GET_RSRC_PROP), "GET_RSRC_PROP");
        protoMap.put(new Integer(GET_ROLE_ANCESTORS), "GET_ROLE_ANCESTORS");

        //User Info Protocol
        protoMap.put(new Integer(SAVE_USER_INFO), "SAVE_USER_INFO");
        protoMap.put(new Integer(USER_INFO_REFRESH), "USER_INFO_REFRESH");
        protoMap.put(new Integer(GET_USER_INFO), "GET_USER_INFO");
        protoMap.put(new Integer(GET_USER_INFO_2), "GET_USER_INFO_2");
        protoMap.put(new Integer(NOTIFY_CFG_CHANGE), "NOTIFY_CFG_CHANGE");

		protoMap.put(new Integer(TERMINATE),"TERMINATE");

    }

    /**
     * Wraps the name in parentheses, e.g. GET_ROLES (41) gives "(GET_ROLES)". An unmapped number
     * such as 0 gets "(?)" as its name, which is then wrapped again to give "((?))". The plain
     * "(?)" is returned only if the lookup itself throws.
     */
    public static String getProtoName(int protoNum) {

        try {
            String protoStr = (String)(protoMap.get(new Integer(protoNum)));
            if (protoStr == null) {
                protoStr = "(?)";
            }
            return "(" + protoStr + ")";
        } catch (Throwable thr) {}

        return "(?)";
    }

    /**
     * The octal literals 001, 002 and 004 are the bits 1, 2 and 4, so EV_ALL_MASKS is 7. Masks can
     * be combined with | and tested with &.
     */
    static final public int EV_ROLE_MASK = 001; // 0000 0001
    static final public int EV_GROUP_MASK = 002; // 0000 0010
    static final public int EV_USER_MASK = 004; // 0000 0100
    static final public int EV_ALL_MASKS = (EV_ROLE_MASK | EV_GROUP_MASK |
        EV_USER_MASK);

    // PRE - tag marker begins token
    static final public String PRE_TAG = " ;;";

    // END - tag marker ends token and precedes data
    static final public String END_TAG = "== ";

    // DLMTER - Delimiter
    static final public String DLMTER = " ";

    // Data tags

    public static final String REQ_DATA = PRE_TAG + "DATA" + END_TAG;

    /**
     * Every tag expands to a space, ";;", the name, "==" and a space, e.g. ROLE_NAME is "
     * ;;RL_NM== ". The parse methods look for the leading ";;" to find where the previous field
     * ends.
     */
    public static final String CL_KEY = PRE_TAG + "CL_KEY" + END_TAG;
    public static final String USER_LIST = PRE_TAG + "U_LST" + END_TAG;
    public static final String USER_NAME = PRE_TAG + "U_NM" + END_TAG;
    public static final String ROLE_LIST = PRE_TAG + "RL_LST" + END_TAG;
    public static final String ROLE_NAME = PRE_TAG + "RL_NM" + END_TAG;
    public static final String ROLE_PARENT = PRE_TAG + "PARENT" + END_TAG;
    public static final String ROLE_PROP = PRE_TAG + "RL_PROP" + END_TAG;
    public static final String RULE_SET = PRE_TAG + "RL_SET" + END_TAG;
    public static final String GROUP_LIST = PRE_TAG + "GR_LST" + END_TAG;
    public static final String GROUP_NAME = PRE_TAG + "GR_NM" + END_TAG;
    public static final String RSRC = PRE_TAG + "RSRC" + END_TAG;
    public static final String RSRC_LIST = PRE_TAG + "RS_LST" + END_TAG;
    public static final String RSRC_PROP = PRE_TAG + "RS_PROP" + END_TAG;
    public static final String TASK = PRE_TAG + "TSK" + END_TAG;
    public static final String TASK_LIST = PRE_TAG + "TSK_LST" + END_TAG;
    public static final String EVENT_DATA = PRE_TAG + "EV_DATA" + END_TAG;
    public static final String OP_CODE = PRE_TAG + "OP_C" + END_TAG;
    public static final String RET_CODE = PRE_TAG + "R_C" + END_TAG;
    public static final String POLICY_NAME = PRE_TAG + "POL_NM" + END_TAG;
    public static final String SUB_SYSTEM = PRE_TAG + "SUB_SYS" + END_TAG;
    public static final String ADD_GRP_LIST = PRE_TAG + "AD_GR_LST" + END_TAG;
    public static final String REM_GRP_LIST = PRE_TAG + "RM_GR_LST" + END_TAG;
    public static final String DATA_VALUE = PRE_TAG + "D_VAL" + END_TAG;
    public static final String TIME_STAMP = PRE_TAG + "T_STMP" + END_TAG;
    public static final String INPUT_LIST = PRE_TAG + "PUR_LST" + END_TAG;
    public static final String INPUT_INT01 = PRE_TAG + "INT_01" + END_TAG;
    public static final String INPUT_STR01 = PRE_TAG + "STR_01" + END_TAG;
    public static final String INPUT_STR02 = PRE_TAG + "STR_02" + END_TAG;
    /**
     * INPUT_INT01 and OUT_INT01 expand to the same text, as do the STR_01 and STR_02 pairs. Within
     * one package the parse methods therefore cannot tell an input field from an output field of
     * the same name and return whichever appears first.
     */
    public static final String OUT_INT01 = PRE_TAG + "INT_01" + END_TAG;
    public static final String OUT_STR01 = PRE_TAG + "STR_01" + END_TAG;
    public static final String OUT_STR02 = PRE_TAG + "STR_02" + END_TAG;
    public static final String END_PACKAGE = PRE_TAG + "END_PKG" + END_TAG;

	// Opcodes
	public static final int LOAD = 1;
	public static final int UNLOAD = 2;
	public static final int U_ID = 3;
	public static final int U_NAME = 4;
	public static final int ASSMNT_ADD = 5;
	public static final int ASSMNT_REM = 6;
    public static final int ASSMNT_REDEF = 7;
    public static final int ASSMNT_REP = 8;

    public static final int CLIENT_TRACE = 101;

    /**
     * A new instance has no protocol number, op code or packages, its reply fields are cleared,
     * and its return code is 1.
     */
    public AcaProtocol() {
        reset();
        resetReply();
    }

    public void setUserList(Vector inpLst) {
        m_userLst = inpLst;
    }

    public void setOpCode(int code) {
        m_opCode = code;
    }

    public void setUID(int code) {
        m_uID = code;
    }

    public void setReturnCode(int code) {
        m_outRC = code;
    }

    public void setRsrcList(Vector inpLst) {
        m_rsrcLst = inpLst;
    }

    public void setGroupList(Vector inpLst) {
        m_groupLst = inpLst;
    }

    public void setInpLst01(Vector inpLst) {
        m_inpLst01 = inpLst;
    }

    public void setInpLst02(Vector inpLst) {
        m_inpLst02 = inpLst;
    }

    public void setInpArr01(String inpArr[]) {
        m_inpArr01 = inpArr;
    }

    public void setInpArr02(String inpArr[]) {
        m_inpArr02 = inpArr;
    }

    public void setInpStr01(String inpStr) {
        m_inpStr01 = inpStr;
    }

    public void setInpStr02(String inpStr) {
        m_inpStr02 = inpStr;
    }

    public void setInpStr03(String inpStr) {
        m_inpStr03 = inpStr;
    }

    public void setInpStr04(String inpStr) {
        m_inpStr04 = inpStr;
    }

    public void setInpInt01(int inpInt) {
        m_inpInt01 = inpInt;
    }

    public void setOutLst01(Vector outLst) {
        m_outLst01 = outLst;
    }

    public void setOutLst02(Vector outLst) {
        m_outLst02 = outLst;
    }

    public void setOutLst03(Vector outLst) {
        m_outLst03 = outLst;
    }

    public void setOutRoleLst(Vector outLst) {
        m_outRoleLst = outLst;
    }

    public void setOutStr01(String outStr) {
        m_outStr01 = outStr;
    }

    public void setOutStr02(String outStr) {
        m_outStr02 = outStr;
    }

    public void setOutStr03(String outStr) {
        m_outStr03 = outStr;
    }

    public int getReturnCode() {
        return (m_outRC);
    }

    public int getProtoNum() {
        return (m_protoNum);
    }

    public String getInpStr01() {
        return (m_inpStr01);
    }

    public String getInpStr02() {
        return (m_inpStr02);
    }

    public String getInpStr03() {
        return (m_inpStr03);
    }

    public String getInpStr04() {
        return (m_inpStr04);
    }

    public int getInpInt01() {
        return (m_inpInt01);
    }

    public Vector getInpLst01() {
        return (m_inpLst01);
    }

    public Vector getInpLst02() {
        return (m_inpLst02);
    }

    public String[] getInpArr01() {
        return (m_inpArr01);
    }

    public String[] getInpArr02() {
        return (m_inpArr02);
    }

    public int getOpCode() {
        return (m_opCode);
    }

    public String getRequestPkg() {
        return (m_pkgRequest);
    }

    public String getReplyPkg() {
        return (m_pkgReply);
    }

    public String getEventPkg() {
        return (m_pkgEvent);
    }

    public Vector getRsrcList() {
        return (m_rsrcLst);
    }

    public Vector getGroupList() {
        return (m_groupLst);
    }

    public Vector getUserList() {
        return (m_userLst);
    }

    public Vector getOutLst01() {
        return (m_outLst01);
    }

    public Vector getOutLst02() {
        return (m_outLst02);
    }

    public Vector getOutRoleLst() {
        return (m_outRoleLst);
    }

    public String getOutStr01() {
        return (m_outStr01);
    }

    public String getOutStr02() {
        return (m_outStr02);
    }

    public String getOutStr03() {
        return (m_outStr03);
    }

    /**
     * Clears the protocol number, op code, event masks and the three package strings. The input
     * lists, arrays, strings and m_inpInt01 are left as they were, so a reused instance still
     * carries the previous request's inputs unless they are set again.
     */
    public void reset() {

        /**	User input variables	**/

        m_protoNum = INVALID;
        m_outRC = 1;

        m_opCode = INVALID;
        m_eventMasks = INVALID;
        /**  Packages to be filled to send as messages */

        m_pkgRequest = null;
        m_pkgReply = null;
        m_pkgEvent = null;

    }

    /**
     * Restores the reply defaults: return code 1 and null output strings and lists, so a reply
     * parsed into this object starts from a known state.
     */
    public void resetReply() {

        m_outRC = 1;
        m_outStr02 = null;
        m_outStr01 = null;
        m_outRoleLst = null;
        m_outLst03 = null;
        m_outLst02 = null;
        m_outLst01 = null;
    }

    /**
     * Takes the text after the first occurrence of tag, cuts it at the next PRE_TAG when one
     * appears later, and then lets the single-argument overload split it. Example: with ROLE_LIST
     * and "x ;;RL_LST== a,b ;;END_PKG== ", the text after the tag is "a,b ;;END_PKG== ". The cut
     * at index 3 leaves "a,b", and the result is [a, b].
     */
    public Vector parseTokenVector(String tag, String tokenVal) throws Exception {

        int endIndex,
            startIndex;

        Vector contents = new Vector(5);

        String strCut = tokenVal.substring(tokenVal.indexOf(tag) + tag.length());
        endIndex = strCut.indexOf(PRE_TAG);

        // When the next tag starts right away at index 0, nothing is cut here. The overload then
        // meets a token starting with ";;" first and returns an empty vector.
        if (endIndex > 0) {
            startIndex = 0;
            strCut = strCut.substring(startIndex, endIndex);
        }

        return parseTokenVector(strCut);
    }

    public Vector parseTokenVector(String strCut) throws Exception {

        int endIndex;

        Vector contents = new Vector();

        // Commas count as separators just like whitespace, so "a,b c" yields three items and no
        // item can contain a comma or a space.
        strCut = strCut.replace(',', ' ');
        endIndex = strCut.indexOf(PRE_TAG);
        if (endIndex > 0) {
            strCut = strCut.substring(0, endIndex);
        }
        StringTokenizer st = new StringTokenizer(strCut);
        String item;

        while (st.hasMoreTokens()) {
            item = st.nextToken().trim();
            // A token beginning with ";;" is the start of the next tag, so reading stops there
            // even when no PRE_TAG cut was made.
            if (item.regionMatches(0, ";;", 0, 2)) {
                break;
            }
            contents.add(item);
        }
        // The returned vector may be empty but is never null.
        contents.trimToSize();

        return (contents);
    }

    /**
     * Returns the first whitespace-delimited word after the tag. Null means the field was present
     * but empty because the next tag came straight after it, e.g. " ;;U_NM==  ;;R_C== 0" with
     * USER_NAME gives null. If nothing at all follows the tag, nextToken throws
     * NoSuchElementException.
     */
    public String parseTokenStr(String tag, String strCut) throws Exception {

        String item;

        strCut = strCut.substring(strCut.indexOf(tag) + tag.length());

        StringTokenizer st = new StringTokenizer(strCut);
        item = st.nextToken().trim(); // assume no spaces within string
        if (item.regionMatches(0, ";;", 0, 2)) {
            item = null; // empty token case
        }

        return item;
    }

// parseTokenLongStr   - returns the trimmed text between the tag and the next
// ";;" marker, or "" when there is none

    public String parseTokenLongStr(String tag, String strCut) throws
        Exception {

        int endIndex;
        // The value is the text after the tag, up to the next ";;".
        strCut = strCut.substring(strCut.indexOf(tag) + tag.length());
        // This searches for ";;" rather than PRE_TAG, so the space before the next tag stays in
        // the cut until trim removes it. Example: "hello world ;;END_PKG== " becomes "hello
        // world".
        endIndex = strCut.indexOf(";;");
        // The result is "" when no ";;" follows or when it sits at index 0. A value placed last in
        // a package, with no tag after it, therefore comes back empty.
        if ( endIndex > 0)  {
        	strCut = strCut.substring(0, endIndex);
        	strCut = strCut.trim();
        }
        else {
        	strCut = "";
        }
        return strCut;
	}

    /**
     * Parses the first word after the tag as a decimal int. If another tag follows immediately,
     * that word starts with ";;" and Integer.parseInt throws NumberFormatException. An empty
     * remainder makes nextToken throw NoSuchElementException.
     */
    public int parseTokenInt(String tag, String strCut) throws Exception {

        strCut = strCut.substring(strCut.indexOf(tag) + tag.length());


        StringTokenizer st = new StringTokenizer(strCut);
        String item = st.nextToken();

        return (Integer.parseInt(item));
    }

    /**
     * Builds the tag followed by each item and a space, e.g. ROLE_LIST with [a, b] gives "
     * ;;RL_LST== a b ". A null vector yields the bare tag. The caller's vector is trimmed in
     * place, and each element is cast to String, so any other element type throws
     * ClassCastException.
     */
    public String addTokenVector(String tag, Vector vectorItem)
        throws Exception {
        String vectorPkg = new String();
        String strCut = vectorPkg + tag;

        if (vectorItem != null) {
            vectorItem.trimToSize();

            String item;
            for (int i = 0; i < vectorItem.size(); i++) {
                item = (String)(vectorItem.get(i));
                if (item == null) {
                    // A null item adds only an extra space, e.g. [a, null, b] gives "a  b ".
                    // Parsing splits on runs of whitespace, so the null is dropped on the way back
                    // rather than kept as a blank entry.
                    item = ""; // null get converted to blank
                }
                strCut += item + " ";
            }
        }
        AcaTrace.TRC("AcaProtocol:AddTokenVector data=" + strCut);

        return strCut;
    }

    /**
     * Returns null for both a null and an empty vector, never a zero-length array. When the vector
     * has exactly one item, toArray fills the one-element seed array; otherwise it allocates a new
     * array of the right size. Non-String elements cause ArrayStoreException.
     */
    public String[] vectorToStringArr(Vector vdata) {
        String strArr[] = null;

        if ((vdata != null) && (vdata.size() != 0)) {
            strArr = new String[1];
            strArr = (String[])vdata.toArray(strArr);
        } else {
            strArr = null;
        }

        return strArr;
    }

    /**
     * Skips null entries and returns an empty vector, not null, for a null array. A round trip
     * through vectorToStringArr therefore turns an empty vector into null and then back into an
     * empty vector.
     */
    public Vector arrayToVector(String strArr[]) {
        Vector vdata = new Vector();

        if (strArr != null) {
            for (int i = 0; i < strArr.length; i++) {
                if (strArr[i] != null) {
                    vdata.add(strArr[i]);
                }
            }
        }

        return vdata;
    }

    /**
     * Joins the non-null entries, each followed by one space, e.g. {a, null, b} gives "a b ". A
     * null array gives "".
     */
    public String arrayToString(String strArr[]) {
        String strData = "";

        if (strArr != null) {
            for (int i = 0; i < strArr.length; i++) {
                if (strArr[i] != null) {
                    strData += strArr[i] + " ";
                }
            }
        }

        return strData;
    }

}

/*
 * Keeps one static table of subsystem registry entries, each tied to a policy file and an
 * option-flag string. addSubSystem builds an entry, stores it in the shared table and at once
 * loads its policy through AcmParser, which marks it loaded. reloadSubSystem repeats that load for
 * an entry already in the table. All static lookups read that one table, and cleanRegistry swaps
 * it for an empty one.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;

class AcmRegistry extends AcmObjBase {

    /**
     * Set to 1 by loadSubSystem and stays 0 until the first load.
     */
    protected int m_ldStatus;
    protected String m_optFlags;

    //Keeps subsystem details(AcmRegistry objects) as well as
    //their load status
    private static Hashtable s_subSysTbl = new Hashtable(10);


    /**
     * A duplicate id is only logged: the new entry replaces the old one in the table and its
     * policy is loaded again.
     */
    static AcmRegistry addSubSystem(String sysId, String optFlags) {
        if (sysId == null) {
            AcaTrace.ERR("AcmRegistry:addSubSystem: SysId is null");
            return null;
        }

        AcmRegistry acmRegObj = new AcmRegistry(sysId, optFlags);
        if (s_subSysTbl.get(acmRegObj.getName()) != null) {
            AcaTrace.ERR("AcmRegistry:addSubSystem: SysId = " + sysId + " already exists in s_subSysTbl");
        }

        s_subSysTbl.put(acmRegObj.getName(), acmRegObj);
        // load subSys policy file
        acmRegObj.loadSubSystem();
        return acmRegObj;
    }

    static AcmRegistry getSubSystem(String sysId) {
        return (AcmRegistry)s_subSysTbl.get(sysId);
    }

    /**
     * Returns 0 when sysId is null or not in the table, otherwise the status returned by
     * loadSubSystem.
     */
    static int reloadSubSystem(String sysId) {
        int ret = 0;
        if(sysId != null) {
        AcmRegistry subSys = (AcmRegistry)s_subSysTbl.get(sysId);
            if (subSys != null) {
                ret = subSys.loadSubSystem();
            }
        }
        return ret;
    }

    static void removeSubSystem(String sysId) {
        s_subSysTbl.remove(sysId);
    }

    static void cleanRegistry() {
        s_subSysTbl = new Hashtable(10);
    }

    static boolean containsSystem(String sysId) {
        return s_subSysTbl.containsKey(sysId);
    }

    static boolean isRsFixed(String sysId) {
        if(!s_subSysTbl.containsKey(sysId)) {
             return false;
        }

        AcmRegistry tmp = getSubSystem(sysId);
        if (tmp == null) {
            return false;
        } else {
            AcaTrace.DBG("isRsFixed sysId=" + sysId + " =" + tmp.isRsFixed());
            return tmp.isRsFixed();
        }
    }

    static void dumpRegistryTable() {
        String key;
        Enumeration all = s_subSysTbl.keys();
        while(all.hasMoreElements()) {
             key = (String)all.nextElement();
             AcaTrace.TRC(key);
             AcmRegistry tmp = (AcmRegistry)s_subSysTbl.get(key);
             AcaTrace.TRC(tmp.toString());
        }
    }

    /**
     * The entry name is the id with Permission appended, so id lpar gives lparPermission; null
     * flags are stored as an empty string.
     */
    protected AcmRegistry(String sysId, String optFlags) {
        super(sysId + "Permission", sysId);
        if (optFlags == null) {
            m_optFlags = "";
        } else {
            m_optFlags = optFlags;
        }
    }

    /**
     * True only for the exact, case-sensitive flag RS_FIXED; any other text, including the empty
     * string stored for null flags, gives false.
     */
    public boolean isRsFixed() {
        if(m_optFlags == null) {
            return false;
        } else if (m_optFlags.equals("RS_FIXED")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The status is set to 1 after the parse call returns, whatever that call returned.
     */
    int loadSubSystem(){
        AcmParser.loadPolicy(getPolicyPath(), 1);
        m_ldStatus = 1;
        return m_ldStatus;
    }

    public int getLdStatus() {
        return m_ldStatus;
    }

    public String getPolicyPath() {
        return AcmUtils.ACM_POLICY_PATH + m_sSysId + "Access.policy";
    }

    public String getLoadModulePath() {
        return AcmUtils.ACM_LOAD_PATH + m_sSysId + "Module.jar";
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(" Registry[");
        sb.append(m_name).append("]");
        sb.append("\n    Load Status[").append(m_ldStatus).append("]");
        sb.append("\n    Option Flag[").append(m_optFlags).append("]\n");
        sb.append(getPolicyPath()).append("\n").append(getLoadModulePath());
        return sb.toString();
    }
}

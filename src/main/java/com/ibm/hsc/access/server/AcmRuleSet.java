package com.ibm.hsc.access.server;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class keeps a set of AcmPermission as a vector.
 * All rule sets are held in a static table keyed by "role|sysId".
 */
class AcmRuleSet extends AcmObjBase {
    ///////////////////////////// Static
    protected static Hashtable s_ruleSets = new Hashtable(30); // AcmRuleSet per <role>|<sysId>
    ///////////////////////////// Static

	/*
	 * Generate the rule set unique name
	 * Looking for the FIRST ':' and cut the string to it.
	 */

    static String genRSetName(String roleName, String sysId) {
        // The key is the role name cut at its first ':' plus "|" plus sysId, e.g. "admin:x" and
        // "S1" give "admin|S1"; a role without ':' is used whole.
        String rName = roleName;
        if (roleName == null || sysId == null) {
            AcaTrace.ERR("AcmRuleSet:genRSetName: Either roleName or sysId is null");
            return null;
        }
        int colon = roleName.indexOf(':');
        if (colon > 0 && colon < roleName.length() - 1) {
            rName = roleName.substring(0, colon);
        } else {
            // A ':' as the first or last character yields null.
            if (colon == 0 || colon == roleName.length() - 1) {
                AcaTrace.ERR("AcmRuleSet:genRSetName: Either first or last char in roleName is :");
                return null;
            }
        }
        return (rName + "|" + sysId);
    }

    static void cleanRuleSets() {
        // Replaces the table rather than clearing it, so a reference to the old table keeps its
        // entries.
        s_ruleSets = new Hashtable(30);
    }

	/*
	 * Creates a new rule set and stores it, unless one already
	 * exists for the role|sysId name.
	 */

    protected static AcmRuleSet addRuleSet(String role, String sysId, Vector vRules) {
        String rsName;
        AcmRuleSet newrs = null;
        if (role == null || sysId == null) {
            AcaTrace.ERR("AcmRuleSet:addRuleSet: Either roleName or sysId is null");
            return null;
        }
        rsName = genRSetName(role, sysId);
        if (rsName == null) {
            return null;
        }
        // An existing entry is never overwritten here; the caller gets null both for a duplicate
        // and for null arguments.
        if (s_ruleSets.get(rsName) != null) {
            AcaTrace.ERR("AcmRuleSet:addRuleSet: RuleSetName already exists");
        }
        else {
            newrs = new AcmRuleSet(role, sysId, vRules);
            s_ruleSets.put(rsName, newrs);
        }
        return newrs;
    }

	/*
	 * Gets the name of the role|sysId and looks up the rule set.
	 * If it does not exist, it is created and null is returned.
	 * Otherwise, if the list of rules is not empty, it replaces the old one.
	 */

    protected static AcmRuleSet modifyRuleSet(String role, String sysId, Vector vRules) {
        String rsName;
        AcaTrace.IN("modifyRuleSet role=" + role + " sysId=" + sysId);
        if (role == null || sysId == null) {
            AcaTrace.ERR("AcmRuleSet:genRSetName: Either roleName or sysId is null");
            return null;
        }
        rsName = genRSetName(role, sysId);
        if (rsName == null) {
            return null;
        }
        AcmRuleSet rs = (AcmRuleSet) s_ruleSets.get(rsName);
        // When no rule set exists one is created, but the new object is not returned; the caller
        // still gets null.
        if (rs == null) {
            addRuleSet(role, sysId, vRules);
        }
        else {
            // A null or empty rule list leaves the existing rules untouched, so rules cannot be
            // emptied through this method.
            if (vRules != null && vRules.size() >= 1) {
                rs.setRules(vRules);
            }
        }
        return rs;
    }

	protected static AcmRuleSet getRuleSet(String role, String sysId) {
        AcmRuleSet rs = null;

        if (role != null && sysId != null) {
            String rsName = genRSetName(role, sysId);
            if (rsName != null)
                rs = (AcmRuleSet) s_ruleSets.get(rsName);
        }
        return rs;
    }

    /**
     * Looks up by an already built "role|sysId" key, as produced by genRSetName.
     */
    protected static AcmRuleSet getRuleSet(String rsName) {
        AcmRuleSet rs = null;

        if (rsName != null) {
            rs = (AcmRuleSet) s_ruleSets.get(rsName);
        }
        return rs;
    }

	/*
	 * Remove a rule set, for a specific role. If the rule set does not exist
	 * it does nothing.
	 */

    protected static AcmRuleSet removeRuleSet(String roleIn, String tivIdIn) {
        String rsName;
        AcmRuleSet rs = null;

        if (roleIn == null || tivIdIn == null) {
            AcaTrace.ERR("AcmRuleSet:removeRuleSet: Either roleName or sysId is null");
            return null;
        }
        rsName = genRSetName(roleIn, tivIdIn);
        if (rsName == null) {
            return null;
        }
        // remove already returns and drops the entry, so the second remove finds nothing.
        rs = (AcmRuleSet) s_ruleSets.remove(rsName);
        if (rs != null) {
            s_ruleSets.remove(rsName);
        }
        return rs;
    }

    /**
     * Returns true only if the list is non-null and every name was found; names that are found are
     * still removed when others are missing.
     */
    protected static boolean removeRuleSet(Vector ruleSetIds) {
        boolean success = false;
        AcmRuleSet rs = null;
        String rulesetName = null;
        if (ruleSetIds != null) {
            success = true;
            for (int i = 0; i < ruleSetIds.size(); i++) {
                rulesetName = (String) ruleSetIds.get(i);
                //check the ruleSetName exists in s_rulesets or not
                rs = (AcmRuleSet) s_ruleSets.get(rulesetName);
                if (rs != null) {
                    rs = (AcmRuleSet) s_ruleSets.remove(rulesetName);
                } else {
                    AcaTrace.ERR("ruleSetName = " + rulesetName + " does not exist in AcmRuleSet");
                    success = false;
                }
            }
        } else {
            AcaTrace.ERR("RuleSetIds is null in AcmRuleSet");
            success = false;
        }
        return success;
    }

    // Traces every rule set in the table.
    protected static void dumpRuleSets() {
        AcaTrace.TRC("*** EXPORT Rule Sets ***\n");
        for (Iterator iter = s_ruleSets.values().iterator(); iter.hasNext(); ) {
            AcmRuleSet rs = (AcmRuleSet) iter.next();
            AcaTrace.TRC("Ruleset VALUES: " + rs.toString());
        }
    }

    /**
     * Lists the getMrType value of each rule, in rule order, duplicates included.
     */
    protected Vector getMrTypes() {
        Vector rtypes = new Vector();
        for (int i = 0; i < m_rules.size(); i++)
            rtypes.add(((AcmPermission) m_rules.get(i)).getMrType());
        AcaTrace.OUT("AcmRuleSet:getMrTypes rtypes=" + rtypes);
        return rtypes;
    }


    /**
     * Builds the same list as getMrTypes, trimmed to its size and without tracing.
     */
    protected Vector getResources() {
        Vector rtypes = new Vector();
        for (int i = 0; i < m_rules.size(); i++)
            rtypes.add(((AcmPermission) m_rules.get(i)).getMrType());
        rtypes.trimToSize();
        return rtypes;
    }

    protected Vector m_rules= new Vector(2);

    protected String getRoleName() {
        int i;
        // m_name holds whatever name the constructor passed on; if it has no '|' this returns
        // null.
        if (m_name != null && (i = m_name.indexOf('|')) >= 0)
            return m_name.substring(0, i);
        else
            AcaTrace.ERR("AcmRuleSet:genRoleName: m_name is null");
        return null;
    }

    protected String getSysId() {
        return m_sSysId;
    }

    protected Vector getPermissions() {
        return m_rules;
    }

	/*
	 * Return the Permission for the resource, or null if there is none
	 */

    protected AcmPermission getResourcePermission(String resource) {
        AcmPermission aPerm = null;

        //check resource null or not, and length not equals 0
        if ((resource == null) || resource.length() == 0) {
            return aPerm;
        }

        AcaTrace.DBG("size=" + m_rules.size());
        for (int i = 0; i < m_rules.size(); i++) {
            aPerm = (AcmPermission) m_rules.get(i);
            String sResName = aPerm.getMrType();
            // First match wins; a later rule for the same type is never returned.
            if (resource.equals(sResName)) {
                return aPerm;
            }
        }
        return null;
    }

	/*
	 * Functions for geting all Rules  for ruleSets
	 */

    protected static String ruleStrings(Vector ruleSetIds) {
        AcmRuleSet rs = null;
        String rulesetName = null;
        StringBuffer strbuf = new StringBuffer();

        // Unknown rule set names are skipped silently; only a null list is traced.
        if (ruleSetIds != null) {
            for (int i = 0; i < ruleSetIds.size(); i++) {
                rulesetName = (String) ruleSetIds.get(i);
                rs = (AcmRuleSet) s_ruleSets.get(rulesetName);
                if (rs != null) {
                    // The rules of all found sets are joined with no separator, in list order.
                    for (int j = 0; j < rs.m_rules.size(); j++) {
                        if (rs.m_rules.get(j) != null) {
                            strbuf.append(((AcmPermission) rs.m_rules.get(j)).toString());
                        }
                    }
                }
            }
        }
        else {
            AcaTrace.ERR("AcmRuleSet:ruleStrings:ruleSetIds are null !!");
        }
        return strbuf.toString();
    }

    public String toString() {
        StringBuffer strbuf = new StringBuffer("\nRuleSet[");
        strbuf.append(m_name).append("|").append(m_sSysId).append(']');
        strbuf.append("\nRule LIST:\n");

        for (int i = 0; i < m_rules.size(); i++) {
            if (m_rules.get(i) != null) {
                strbuf.append(((AcmPermission) m_rules.get(i)).toString());
            }
        }

        return strbuf.toString();
    }

    protected AcmRuleSet(String name, String sSysId, Vector rules) {
        super(name, sSysId);
        // An empty or null vector keeps the default empty Vector, so m_rules is never null after
        // construction.
        if (rules != null && rules.size() >= 1)
            m_rules = rules;
    }


	/*
	 * Functions for checking if this permission is implied by the specified
	 * permission.
	 */

    int checkPermit(String roleName, String resName, String clsMethodClass, String action) {
        int i, res;
        res = 0;
        int colon = -1;
        AcmPermission perm;

        // the resource name must be present and contain a ':'
        if ((resName != null) && ((colon = resName.indexOf(':')) >= 0)) {

            // keep the part of resName before the first colon
            resName = resName.substring(0, colon);

            // build the requested permission from role, resource, class/method and action
            perm = AcmUtils.createPermission(roleName, resName, clsMethodClass, action);
        }
            // if resName is null or has no ':', then:
        else {
            AcaTrace.ERR("AcmRuleSet:checkPermit: Either resType is null or it has char :");
            return res;
        }

        // stop at the first rule that grants the permission
        for (i = 0; i < m_rules.size(); i++) {
            AcmPermission aPerm = (AcmPermission) (m_rules.get(i));
            res = aPerm.checkPermit(perm);
            if (res == 1) break;
        }
        return res;
    }

	// Replace the rules
    private void setRules(Vector rules) {
        // The caller's vector is kept as is, not copied, so later changes to it change the rules.
        m_rules = rules;
    }


}

/*
 * Maintains the global set of access roles in a hashtable for lookup by name and in a vector that
 * keeps creation order for writing the role table file. initDefaultRoles creates the five built-in
 * roles and loads the default policy list, the other load methods read further policy lists and
 * saved custom roles, and lockupRoles later clears the updatable digit of each role's mode. Each
 * role holds a parent name and a list of rule-set keys, and permission checks, assignment checks
 * and subsystem lookups resolve those keys through AcmRuleSet. removeRole unlinks a custom role
 * from users, moves its children to its parent and rewrites the user and role stores.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class AcmRole extends AcmObjBase {
    // a list of built in roles
    private static final String[] DEF_ROLES =
       {"hmcsuperadmin",
        "hmcoperator",
        "hmcpe",
        "hmcviewer",
        "hmcservicerep"};

    // properties
    protected String m_parent;
    /**
     * Keys of rule sets granted to this role; null until a non-empty list is given to the
     * constructor or a key is set, added or merged.
     */
    protected Vector m_ruleSetIds;
    /**
     * removeRole refuses a role whose mode is 0, and lockupRoles turns a trailing 01 into 00, so
     * mode 1 becomes 0.
     */
    protected int m_mode;
    protected Vector m_children;

    // This hashtable keeps a list of all the roles defined in the system
    private static Hashtable s_roleList = new Hashtable(10);
    /**
     * Holds the same roles as s_roleList in creation order; writeRemaingRolesIntoDB walks this
     * vector, so createRole and removeRole update both together.
     */
    private static Vector s_roleVect = new Vector();

    // functions for AcmRole class
    static int initDefaultRoles() {
        // Built-ins get mode 1 and no parent; the count, 5, is returned even when the policy list
        // fails to load, since that exception is only logged.
        int num = DEF_ROLES.length;
        for(int i=0; i<num; i++) {
            // Create the built in role objects and set them to root node
            createRole(DEF_ROLES[i], null, 1, null);
        }
        try {
            // Load the default hmc policy
            AcmParser.loadRegistryList("hmcpolicy.list");
        } catch (Exception d) {
            d.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + d.getMessage());
        }
        return num;
    }

    static int loadAdditionRoles() {
        // Load the Additional subsystems policy lists
        AcmParser.loadRegistryList("hmcAddlPolicy.list");
        // Always returns 0.
        return 0;
    }

    /**
     * Reads the saved custom roles from acmrole.tbl under the DB path, the same file
     * writeRemaingRolesIntoDB writes.
     */
    static int loadCustomizedRoles() {
        String loadFile = AcmUtils.ACM_DB_PATH + "acmrole.tbl";
        return AcmParser.loadPolicy(loadFile, 2);
    }

    /**
     * A null or already-used name returns null with nothing stored; an unknown parent is only
     * warned about, and the role is still created with that parent name.
     */
    static AcmRole createRole(String name, String parent, int mode,
                              Vector ruleSetIds) {
        AcmRole newobj;
        if((name == null) || s_roleList.containsKey(name)) {
            AcaTrace.WARN("AcmRole:createRole: Either roleName is null or Rolename already exists in RoleList");
            return null;
        }

        if (parent != null && !s_roleList.containsKey(parent)) {
            AcaTrace.WARN("AcmRole:createRole: Either parent rolename is null or Parent Rolename already exists in RoleList");
        }

        newobj = new AcmRole(name, parent, mode, ruleSetIds);
        s_roleList.put(newobj.getName(), newobj);
        s_roleVect.add(newobj);
        return newobj;
    }

    /**
     * Remove role from RoleList and from Users
     *
     * @return AcmRole                  the role that was removed
     */
    static AcmRole removeRole(String roleName) {
        AcaTrace.IN("AcmRole:removeRole roleName = " + roleName);
        AcmRole tmpAcmRole = null;
        if (roleName == null) {
            AcaTrace.WARN("AcmRole:removeRole: RoleName is null ");
            return tmpAcmRole;
        }

        // Built-in names, compared ignoring case, are never removed and give null.
        for (int i=0; i<DEF_ROLES.length; i++) {
            if (DEF_ROLES[i].equalsIgnoreCase(roleName)) {
                return tmpAcmRole;
            }
        }
        String parent = null;
        Object remove = null;
        tmpAcmRole = (AcmRole)s_roleList.get(roleName);

        // An unknown name or a role with mode 0 returns null before users, lists or files are
        // touched.
        if (tmpAcmRole == null || tmpAcmRole.m_mode == 0) {
            AcaTrace.ERR("AcmRole:removeRole: AcmRole object is null");
            return null;
        }

        // Users lose the role only once the role object is found and can be removed.
        if (!AcmUser.removeRoleFromUsers(roleName))
            AcaTrace.ERR("AcmRole:removeRole: Error while removing role from AcmUser");

        //remove the role from the lists
        s_roleList.remove(roleName);
        s_roleVect.remove(tmpAcmRole);
        parent = tmpAcmRole.getParent();
        // Children of the removed role move up to its parent; for example, with c under b under a,
        // removing b sets c's parent to a. Roles that AcaUtils reports as default are skipped.
        Enumeration itr = s_roleList.elements();
        while(itr.hasMoreElements()) {
            AcmRole tmp = (AcmRole)itr.nextElement();
            if (	
AcaUtils.isDefaultRole(tmp.m_name))
                continue;
            if (tmp.m_parent.equals(roleName)) {
                tmp.m_parent = parent;
                s_roleList.put(tmp.m_name, tmp);
            }
        }

        //remove the role from the ruleSets
        if (!AcmRuleSet.removeRuleSet(tmpAcmRole.m_ruleSetIds)) {
            AcaTrace.ERR("Some problem in removing ruleSets in AcmRuleSet");
        }

        //write the updated users back to DB
        if (!AcmUser.writeUpdatedUsersIntoDB()) {
            AcaTrace.ERR("Some problem in writing updated users into DB");
        }

        //Write the remaing Roles into DB
        if (!writeRemaingRolesIntoDB()) {
            AcaTrace.ERR("Some problem in writing updated Roles into DB");
        }
        return tmpAcmRole;
    }

    /**
     * Replaces this role's rule sets: the old ones are removed first, then for each given key the
     * source rule set's permissions are copied into a rule set under this role's name, and the new
     * key is recorded. Keys with no rule set are skipped, rulesets must not be null, and the
     * result is always 0.
     */
    protected int redefineRole(Vector rulesets) {
        AcaTrace.IN("redefineRole rs=" + rulesets);

        //remove old rulesets
        AcmRuleSet.removeRuleSet(m_ruleSetIds);
        m_ruleSetIds = new Vector();
        int size = rulesets.size();
        for(int i=0; i<size; i++) {
            //get the new rule set
            String rSetKey = (String)rulesets.get(i);
            String sysId = AcmUtils.getSysId(rSetKey);
            AcmRuleSet nRuleSet = AcmRuleSet.getRuleSet(rSetKey);
            if (nRuleSet == null) {
                AcaTrace.WARN("AcmRole:redefineRole: New RuleSet is null");
                continue;
            }

            //create the new permitions in ACmRuleSet
            Vector perms = nRuleSet.getPermissions();

            // The copy keeps the subsystem taken from the source key, so only the role part of the
            // key differs from the source.
            AcmRuleSet.modifyRuleSet(m_name, sysId, perms);
            String addKey = AcmUtils.genRSetKey(m_name, sysId);
            addRuleSet(addKey);
        }

        return 0;
    }

    /**
     * Writes each non-default role in creation order as a grant line with name:parent, a line
     * holding {, the rule text from AcmRuleSet.ruleStrings, and then };. The result is whatever
     * writeToDB reports.
     */
    public static boolean writeRemaingRolesIntoDB() {
        //System roles should not be written into DB
        //Construct the roles to write into DB
        String tmp = null;
        StringBuffer contents = new StringBuffer();
        int size = s_roleVect.size();
        for (int i=0; i<size; i++) {
            AcmRole role = (AcmRole)s_roleVect.get(i);
            if (	
AcaUtils.isDefaultRole(role.m_name))
                continue;
            // Write the grant keyword and the name of the role
            tmp = "grant";
            contents.append(tmp).append(" ").append(role.m_name).append(":");
            // Write the parent of the role
            tmp = role.m_parent;
            contents.append(tmp).append("\n");
            // Get all the rulesets of these roles and write it in *.tbl format
            contents.append("{").append("\n");

            // Get the rulesets of these roles
            tmp = AcmRuleSet.ruleStrings(role.m_ruleSetIds);
            contents.append(tmp);
            contents.append("};").append("\n");
        }
        AcaTrace.TRC("Roles to write into DB: " + contents.toString());
        String filePath = AcmUtils.ACM_DB_PATH + "acmrole.tbl";

        return AcmUtils.writeToDB(filePath, contents.toString());

    }

    /**
     * Any mode ending in 01 becomes the same value ending in 00, so 1 becomes 0 and 101 becomes
     * 100, while other modes stay as they are. After this call removeRole rejects the roles whose
     * mode became 0.
     */
    static void lockupRoles() {
        //disable the updating right for roles
        Enumeration elements = s_roleList.elements();
        while(elements.hasMoreElements()) {
            AcmRole tmp = (AcmRole)elements.nextElement();
            if (tmp.m_mode % 100 == 1) {
                tmp.m_mode = tmp.m_mode/100*100 + 0;
            }
        }
    }

    /**
     * New containers replace the old ones instead of being cleared.
     */
    static void cleanRoleList() {
        s_roleList = new Hashtable(10);
        s_roleVect = new Vector();
    }
    
    /**
     * Lookup only, since mode 0 never creates a role.
     */
    public static AcmRole getRole(String roleName) {
        return getRole(roleName, 0);
    }

    /**
     * A name such as admin:hmcoperator splits into the name admin and the parent hmcoperator,
     * while a name with no colon has no parent. When setMode is above 0, an unknown name given
     * with an existing parent is created with that mode. Plain unknown names and unknown parents
     * return null.
     */
    static AcmRole getRole(String roleName, int setMode) {
        String name = null;
        String parent = null;
        AcmRole tmpAcmRole = null;

        // Get the child and parent if whole name is given i.e role name
        // role:parent is given
        int delimIdx = roleName.indexOf(':');
        if ((delimIdx > 0) && (delimIdx < (roleName.length()-1))) {
            name = roleName.substring(0, delimIdx);
            parent = roleName.substring(delimIdx+1);
        } else if(delimIdx < 0) {
            name = roleName;
            parent = null;
        }

        if (s_roleList.containsKey(name)) {
            tmpAcmRole = (AcmRole)s_roleList.get(name);
        } else if (setMode > 0) {
            if(parent != null && s_roleList.containsKey(parent))
                tmpAcmRole =
                    createRole(name, parent, setMode, null);
        }

        return tmpAcmRole;
    }

  /**
   * Order follows the hashtable's key enumeration, not creation order.
   */
  public static Vector getRoleNames() {
    int size = s_roleList.size();
    Vector roleNames = new Vector(size);
    Enumeration roleKeys = s_roleList.keys();
    while (roleKeys.hasMoreElements()) {
      roleNames.add(roleKeys.nextElement());
    }
    return roleNames;
  }
  /***
   * Collect each role name and its root ancestor name into a vector
   * @return
   *    Vector
   ***/
  public static Vector getRoleAncestorNames() {
    int size = s_roleList.size();
    Vector roleAncestorNames = new Vector(size*2);
    Enumeration roleKeys = s_roleList.keys();
    while (roleKeys.hasMoreElements()) {
      String role = (String) roleKeys.nextElement();
      String root = role;
      String parent = ((AcmRole)s_roleList.get(root)).getParent();
      // Climbs parent links until getParent reports Predefined, which means no parent. For
      // example, with c under b under a, c adds the pair c, a and a adds the pair a, a.
      while (!"Predefined".equals(parent) && parent != null) {
        root = parent;
        parent = ((AcmRole)s_roleList.get(root)).getParent();
      }
      roleAncestorNames.add(role);
      roleAncestorNames.add(root);
    }
    return roleAncestorNames;
  }

    /**
     * Only the part before the colon is looked up when the colon is neither first nor last;
     * otherwise the whole string is looked up, so admin: is checked as admin: itself.
     */
    public static boolean containsRole(String roleName) {
        boolean ret = false;
        String name = null;

        // Get the child and parent if whole name is given
        int delimIdx = roleName.indexOf(':');
        if ((delimIdx > 0) && (delimIdx < (roleName.length()-1))) {
            name = roleName.substring(0, delimIdx);
        } else {
            name = roleName;
        }

        if (s_roleList.containsKey(name)) {
            ret = true;
        }
        return ret;
    }

    public static void dumpRoleList(int point) {
        AcaTrace.TRC("*** EXPORT Role List ***");
        Enumeration itr = s_roleList.elements();
        while(itr.hasMoreElements()) {
            AcaTrace.TRC(((AcmRole)itr.nextElement()).toString());
        }

    }

    protected AcmRole(String roleName, String parent, int setMode,
                      Vector ruleSetIds) {
        // Roles pass null as the subsystem id to the base class, and a null or empty list leaves
        // m_ruleSetIds null.
        super(roleName, null);
        m_parent = parent;
        m_mode = setMode;
        if (ruleSetIds != null && ruleSetIds.size() >= 1) {
            m_ruleSetIds = ruleSetIds;
        }
    }

    protected AcmRuleSet getRuleSet(String subSysName) {
        if (subSysName == null) {
            AcaTrace.ERR("AcmRole:getRuleSet: sysId is null");
        }
            return AcmRuleSet.getRuleSet(m_name, subSysName);
    }

    protected Vector getRuleSetIds() {
        return m_ruleSetIds;
    }

    protected int getMode() {
        return m_mode;
    }

    protected Vector getChildren() {
        return m_children;
    }

    /**
     * Never returns null: a role without a parent reports the marker Predefined, which
     * getRoleAncestorNames and removeRole rely on.
     */
    protected String getParent() {
        if (m_parent != null) {
            return m_parent;
        } else {
            return "Predefined";
        }
    }

    public String  toString() {
        StringBuffer sb = new StringBuffer("\n  Role[");
        sb.append(m_name).append(":");
        sb.append(m_parent).append("]\n");
        sb.append("  RULESET IDs: ").append(m_ruleSetIds);
        return sb.toString();
    }

    /**
     * Creates the list on first use and ignores keys already present.
     */
    protected void addRuleSet(String an) {
        if (m_ruleSetIds == null) {
            m_ruleSetIds = new Vector();
        }
        if (m_ruleSetIds.contains(an)) {
            return;
        }
        m_ruleSetIds.add(an);
    }

    void setRuleSets(Vector value) {
        m_ruleSetIds = value;
    }

    int removeRuleSet(String id) {
        return 0;
    }

    /**
     * Unlike addRuleSet, duplicates are appended. A role without a list adopts the given vector
     * itself, so later changes to either one show in both.
     */
    void mergeRuleSets(Vector anotherRuleSets) {
        if(m_ruleSetIds != null){
            for(int i=0; i < anotherRuleSets.size(); i++) {
                m_ruleSetIds.addElement((String)anotherRuleSets.get(i));
            }
        } else{
            m_ruleSetIds = anotherRuleSets;
        }
    }

    /**
     * Returns 0 when the role has no rule set for the action, including when m_ruleSetIds is
     * null.
     */
    int checkPermit(String action, String rname, String mode1,
                    String mode2) {
        int ret = 0;
        AcaTrace.IN("AcmRole:checkPermit");
        // A permit needs the role's key list to contain the key built from its name and the
        // action, and that rule set to exist in AcmRuleSet.s_ruleSets.
        String key = AcmUtils.genRSetKey(getName(), action);
        if (m_ruleSetIds == null || !m_ruleSetIds.contains(key)) {
            return ret;
        }

        // Get ruleSet for action
        AcmRuleSet rset = (AcmRuleSet)AcmRuleSet.s_ruleSets.get(key);
        if(rset == null)
            return ret;
        String srcMRName = rname;
        // For ProvPermission, a resource such as cec:xyz is replaced by the fixed target cecProv:,
        // and likewise lpar gives lparProv:, frame gives frameProv: and hmcconfig gives hscProv:.
        // Other names pass through unchanged.
        if(action.equals("ProvPermission")) {
            if(srcMRName.startsWith("cec:")) {
                srcMRName = "cecProv:";
            } else if(srcMRName.startsWith("lpar:")) {
                srcMRName = "lparProv:";
            } else if(srcMRName.startsWith("frame:")) {
                srcMRName = "frameProv:";
            } else if(srcMRName.startsWith("hmcconfig:")) {
                srcMRName = "hscProv:";
            }
        }
        AcaTrace.DBG("AcmRole:checkPermit modTarget = " + srcMRName);
        ret = rset.checkPermit(action, srcMRName , mode1, mode2);
        AcaTrace.OUT("AcmRole:checkPermit ret=" + ret);
        return ret;
    }

    /**
     * ALL: is valid for any role. Otherwise the resource type must appear in one of the role's
     * rule sets, or a related display type must: cec matches CECMObjActDispInfo, lpar matches
     * LPARMObjActDispInfo, CECMObjActDispInfo or cec, and frame matches FrameMObjActDispInfo. A
     * role with no rule sets accepts only ALL:.
     */
    boolean isValidAssignment(String assignment)
    {
        AcaTrace.DBG("isValidAssignment asg=" + assignment);
        boolean retVal = false;
        if(assignment.equals("ALL:")) {
            retVal = true;
        } else {
            String mrType = AcmUtils.parseMrType(assignment);
            if (m_ruleSetIds != null) {
                for(int i=0; i<m_ruleSetIds.size(); i++) {
                    String next = (String)m_ruleSetIds.get(i);
                    AcmRuleSet ars = AcmRuleSet.getRuleSet(next);
                    if (ars != null) {
                    Vector mrTypes = ars.getMrTypes();
                        if (mrTypes.contains(mrType)) {
                        retVal = true;
                        break;
                        } else if (
                            mrType.equals("cec")
                            && mrTypes.contains("CECMObjActDispInfo")) {
                            retVal = true;
                            break;
                        } else if (
                            mrType.equals("lpar")
                            && (mrTypes.contains("LPARMObjActDispInfo")
                                      || mrTypes.contains("CECMObjActDispInfo")
                                      || mrTypes.contains("cec")) ){
                            retVal = true;
                            break;
                        } else if (
                            mrType.equals("frame")
                            && mrTypes.contains("FrameMObjActDispInfo")){
                            retVal = true;
                            break;
                        }
                    }
                }
            }
        }
        AcaTrace.OUT("isValidAssignment with string input, retVal = "
                     + retVal);
        return retVal;
    }

    /**
     * Null or empty vectors are valid and null or empty entries are skipped; the first invalid
     * entry stops the loop with false.
     */
    boolean isValidAssignment(Vector assignments)
    {
        boolean retVal = true;
        if ((assignments != null) && assignments.size() > 0) {
            for (int i=0; i<assignments.size(); i++) {
                String next = (String)assignments.get(i);
                if ((next != null) && (next.length() > 0)
                    && (!isValidAssignment(next))) {
                    retVal = false;
                    break;
                }
            }
        } else {
            retVal = true;
        }
        AcaTrace.OUT("isValidAssignment with Vector input, retVal = "
                     + retVal);
        return retVal;
    }

    /**
     * Returns the subsystem id of the first rule set, in list order, whose resource types include
     * rType, or null if none does.
     */
    protected String getSubsystem(String rType) {
        AcaTrace.IN("AcmRole:getSubsystem rType=" + rType);
        String retSysId = null;
        if (m_ruleSetIds != null) {
            for(int i=0; i<m_ruleSetIds.size(); i++) {
                String next = (String)m_ruleSetIds.get(i);
                AcmRuleSet ars = AcmRuleSet.getRuleSet(next);
                if (ars != null) {
                    Vector mrTypes = ars.getMrTypes();
                    if (mrTypes.contains(rType)) {
                        retSysId = ars.getSysId();
                        break;
                    }
                }
            }
        }
        AcaTrace.OUT("AcmRole:getSubsystem sysid=" + retSysId);
        return retSysId;
    }
}

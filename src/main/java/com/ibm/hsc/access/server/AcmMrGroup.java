package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.common.util.PIHmcAccessUtils;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <code>AcmMrGroup</code> manages the list of MR Groups defined on the
 * HMC. Each Managed Resource Group holds a list of Managed Resources and
 * the groups are saved to the acmgroup.tbl file.
 */
class AcmMrGroup extends AcmObjBase {

    // Table of Managed Resource Group objects keyed by group name.
    private static Hashtable s_mrGroupTbl = new Hashtable(10);

    // List of Managed Resources assigned to the Managed Resource Group.
    private Vector m_objList = null;
    // group type - local or LDAP group
    protected static final int LOCAL_GROUP = 1;
    protected static final int LDAP_GROUP = 2;
    private int m_groupType = LOCAL_GROUP;
    /**
     * AcmMrGroup constructor.
     *
     * @param groupName
     *            The name of the Managed Resource Group object.
     * @param objectList
     *            Optional. The Managed Resources of the group.
     * @param tuneCmd
     *            Not used.
     *
     */
    AcmMrGroup(String groupName, Vector objectList, Vector tuneCmd) {
        super(groupName, null);

        AcaTrace.IN("AcmMrGroup " + groupName);

        if (objectList != null && objectList.size() >= 1) {
            // The caller's Vector is kept as the list itself, so later changes to either are
            // shared. A null or empty argument gets a fresh empty list, so m_objList is never null
            // after construction.
            m_objList = objectList;
        } else {
            m_objList = new Vector(); // just create empty vector
        }

    }


    /**
     * Defines a Managed Resource Group object and adds it to the group list.
     *
     * @param groupName
     *            Name of the Managed Resource Group definition.
     * @param objList
     *            Optional. A Vector consisting of Managed Resources and their
     *            associated Managed Resource instances.
     * @param tuneCmd
     *            Optional. Passed on to the constructor.
     *
     * @return AcmMrGroup Object.
     *
     */
    protected static AcmMrGroup addMrGroup(String groupName, Vector objList,
            Vector tuneCmd) {
        if (groupName == null) {
            AcaTrace.WARN("Group Name is null in addMrGroup.");
            return null;
        }

        // A name already in the table is rejected rather than replaced.
        if (s_mrGroupTbl.get(groupName) != null) {
            AcaTrace.WARN("Group name: " + groupName
                    + " already exists in GroupTbl addMrGroup.");
            return null;
        }

        // An empty or null resource list skips validation and creates an empty group.
        if ((objList != null && objList.size() > 0)
                && !isValidResources(objList)) {
            AcaTrace.WARN("Invalid resources for addMrGroup.");
            return null;
        }

        AcmMrGroup mrGroup = new AcmMrGroup(groupName, objList, tuneCmd);
        // The table entry must exist before the write below, which saves the file from the table
        // contents.
        s_mrGroupTbl.put(groupName, mrGroup);

        writeUpdatedGroupsToDB();
        return mrGroup;
    } // addMrGroup

    protected static AcmMrGroup addLdapMrGroup(Hashtable groupData)
            throws Exception {
        AcaTrace.TRC_LDAP("->> addLdapMrGroup data=" + groupData);



        return null;
    }

    /**
     * Removes the named Managed Resource Group object from the group list.
     * Either a Managed Resource Group or User Association can be removed.
     *
     * @param groupName
     *            Name of the Managed Resource Group definition.
     *
     * @return AcmMrGroup Object The removed Group Object
     */
    protected static AcmMrGroup removeMrGroup(String groupName) {
        // This loop reads each entry but has no effect on the result.
        Enumeration enumer = s_mrGroupTbl.keys();
        while (enumer.hasMoreElements()) {
            String name = (String) (enumer.nextElement());
            AcmMrGroup groupObj = (AcmMrGroup) (s_mrGroupTbl.get(name));
        }

        AcmMrGroup mrGroup = null;
        if (groupName != null) {
            if (s_mrGroupTbl.containsKey(groupName)) {
                // This may be a User Association
                mrGroup = (AcmMrGroup) s_mrGroupTbl.remove(groupName);

                writeUpdatedGroupsToDB();

            } else {
                AcaTrace
                .ERR("Group Name = " + groupName + " doesn't exist in MrGroup Table");
            }
        }

        return mrGroup;
    }

    /**
     * Returns the specified Managed Resource Group from the group list.
     *
     * @param groupName
     *            Name of the Managed Resource Group definition.
     *
     * @return AcmMrGroup Object.
     */
    protected static AcmMrGroup getMrGroup(String groupName) {
        if (s_mrGroupTbl != null) {
            return (AcmMrGroup) (s_mrGroupTbl.get(groupName));
        }
        return null;
    }

    /**
     * Returns the assigned Managed Resource Group from the group list. This is
     * the same as <i>getMrGroup()</i>.
     *
     * @param groupName
     *            Name of the Managed Resource Group definition.
     *
     * @return AcmMrGroup Object.
     */
    protected static AcmMrGroup getAssignedMrGroup(String groupName) {
        if (s_mrGroupTbl != null) {
            return ((AcmMrGroup) (s_mrGroupTbl.get(groupName)));
        }

        return null;
    }

    /**
     * Dumps all current instances of AcmMrGroup objects from the HMC Access
     * Control table (s_mrGroupTbl).
     *
     * @return void.
     */
    protected static void dumpMrGroups() {
        AcaTrace.TRC("#    *** Exported MrGroup List ***\n");

        Collection coll = s_mrGroupTbl.values();
        Iterator iter = coll.iterator();
        while (iter.hasNext()) {
            AcmMrGroup mrGroupObj = (AcmMrGroup) iter.next();
            AcaTrace.TRC(mrGroupObj.toString());
        }

    }

    /**
     * Returns the names of the user defined Managed Resource Groups in the MR
     * Group list. User Association groups (names with the _MRES suffix) are
     * skipped. This method obtains the group names from the managed resources
     * groups table (s_mrGroupTbl) and puts them in a Vector that is returned
     * to the calling method.
     *
     * @return Vector of strings of User Managed Group names.
     */
    protected static Vector getUserDefinedMrGroups() {
        Vector names = new Vector();

        Collection coll = s_mrGroupTbl.values();
        Iterator iter = coll.iterator();
        while (iter.hasNext()) {
            AcmMrGroup mrGroup = (AcmMrGroup) iter.next();
            String groupName = mrGroup.getName();
            // skip User Association groups
            if (groupName.lastIndexOf("_MRES") > 0) {
                continue;
            }
            names.add(groupName);
        }

        names.trimToSize();

        return names;
    }
    /**
     * Returns all Managed Resources Group objects in the MR Group list. A
     * Managed Resource Group object can be a User Association object. This
     * method obtains all of the group names from the managed resources groups
     * table (s_mrGroupTbl) and puts them in a Vector that is returned to the
     * calling method.
     *
     * @return Vector of strings Managed Resource Group names.
     */
    protected static Vector getAllMrGroups() {
        Vector names = new Vector();

        Collection coll = s_mrGroupTbl.values();
        Iterator iter = coll.iterator();
        while (iter.hasNext()) {
            AcmMrGroup mrgroup = (AcmMrGroup) iter.next();
            names.add(mrgroup.getName());
        }

        names.trimToSize();

        return names;
    }

    protected static boolean isValidResources(Vector mrIdSet) {
        boolean isValid = true;
        // Resources are checked against the hmcsuperadmin role regardless of the caller's role.
        AcmRole role = AcmRole.getRole("hmcsuperadmin");
        if (role.isValidAssignment(mrIdSet)) {
        } else {
            isValid = false;
        }
        return isValid;
    }

    protected void setLdapGroupType() {
        m_groupType = LDAP_GROUP;
    }

    protected boolean isLdapGroupType() {
        if (m_groupType == LDAP_GROUP)
            return true;
        else
            return false;
    }

    /**
     * Renames a Managed Resource Group object to the specified group name.
     *
     * @param gname
     *            The new Managed Resource Group name.
     *
     * @return The resulting AcmMrGroup object.
     */
    AcmMrGroup reName(String gname) {
        String currentName = null;

        AcaTrace.IN("reName group " + m_name + " to " + gname);

        currentName = m_name;
        m_name = gname;
        // The old key is removed before the new one is added, so renaming to the same name keeps
        // the entry. An existing group under the new name is overwritten in the table. The file is
        // not rewritten here.
        s_mrGroupTbl.remove(currentName);
        s_mrGroupTbl.put(m_name, this);
        return this;
    }


    /**
     * Returns the Managed Resource Group object list.
     *
     * @return The Managed Resource list Vector.
     */
    Vector getObjList() {
        return m_objList;
    }

    /**
     * Clears the group.
     */
    void clearGroup() {
        m_objList.clear();
    }

    /**
     * Returns a boolean depending on whether a group contains <i>ALL:</i>in
     * the group (Vector).
     *
     * @return Boolean.
     */
    boolean containsKeywordALL() {
        return m_objList.contains("ALL:");
    }

    /**
     * Removes <i>ALL</i> group.
     */
    void removesKeywordALL() {
        if (containsKeywordALL()) {
            m_objList.remove("ALL:");
        }
    }

    /**
     * This method removes specific Managed Resources from a Managed Resource
     * Group object.
     *
     * @param mrIdSet
     *            The Vector consisting of the Managed Resource object(s) and
     *            their associated Managed Resource(s).
     *
     * @return 0 if success or 1 if it failed
     */
    int removeMrObjects(Vector mrIdSet) {
        if (mrIdSet == null || mrIdSet.size() == 0) {
            return 0;
        }

        // Trims the caller's Vector in place; the caller sees this change.
        mrIdSet.trimToSize();
        // remove redundant resource instance and resource

        mrIdSet = AcmUser.removeRedundantLpars(mrIdSet);
        boolean ret = false;

        for (int i = 0; i < mrIdSet.size(); i++) {
            String mrId = (String) mrIdSet.get(i);
            ret = m_objList.remove(mrId);
        }
        writeUpdatedGroupsToDB();

        // Only the result of the last remove decides the return code: with ids "a" and "b", if "a"
        // is removed but "b" is absent the method returns 1; if "a" is absent but "b" is removed
        // it returns 0.
        return (!ret) ? 1 : 0;
    }

    /**
     * This public method adds Managed Resources to a Managed Resource Group
     * object.
     *
     * @param mrIdSet
     *            The Vector consisting of the Managed Resource object(s) and
     *            their associated Managed Resource(s).
     *
     * @return 0 if success or 15 if the resources are not valid
     */


    int addMrObjects(Vector mrIdSet) {
        if (mrIdSet == null || mrIdSet.size() == 0) {
            return 0;
        }

        // Trims the caller's Vector in place before redundant entries are reduced.
        mrIdSet.trimToSize();
        // remove redundant resource instance and resource
        mrIdSet = AcmUser.removeRedundantLpars(mrIdSet);

        // first, check if arguments are all valid
        if (!isValidResources(mrIdSet)) {
            return 15;
        }
        for (int i = 0; i < mrIdSet.size(); i++) {
            String mrId = (String) mrIdSet.get(i);
            if (mrId != null && !m_objList.contains(mrId)) {
                m_objList.add(mrId);

                // Adding a server also adds that server's all partitions entry when one can be
                // built and is not already listed.
                if (mrId.startsWith("cec")) {
                    String lparAllPartStr = PIHmcAccessUtils
                        .createAllPartitionInstanceId(mrId);
                    AcaTrace.DBG("addMrObjects:lparAllPartStr = " + lparAllPartStr);
                    if (lparAllPartStr != null && !m_objList.contains(lparAllPartStr)) {
                        m_objList.add(lparAllPartStr);
                    }
                }

                // remove from group if it contains all lpar resource of a server
                if (mrId.startsWith("lpar") && mrId.indexOf("ALL_PARTITIONS") == -1) {
                    String mtmsName = PIHmcAccessUtils.getNameFromInternalResInstId(mrId);
                    String serverName = PIHmcAccessUtils.getMTMSFromLparClassName(mtmsName);
                    String nameSpace = PIHmcAccessUtils.getNameSpaceFromInternalResInstId(mrId);

                    StringBuffer sb = new StringBuffer(64);
                    sb.append("lpar");
                    sb.append(":");
                    sb.append(nameSpace).append("|");
                    sb.append("ALL_PARTITIONS");
                    sb.append("*").append(serverName);
                    sb.append("|");
                    sb.append("IBMHSC_Partition");

                    m_objList.remove(sb.toString());
                }
            }
        }


        // now remove Lpars of servers whose all partitions entry is in the list already
        Vector removeLpars = new Vector();
        for (int i = 0; i < m_objList.size(); i++) {
            String resource = (String) m_objList.get(i);
            if ((resource.indexOf("ALL_PARTITIONS")) >= 0) {
                String mtmsName = PIHmcAccessUtils.getNameFromInternalResInstId(resource);
                String serverName = PIHmcAccessUtils.getMTMSFromLparClassName(mtmsName);

                String SNLpar = "*" + serverName + "|";
                AcaTrace.DBG("addMrObjects: searchStr = " + SNLpar);
                for (int j = 0; j < m_objList.size(); j++) {
                    String resFilter = (String) m_objList.get(j);
                    if ((resFilter.indexOf(SNLpar)) >= 0 &&
                        (resFilter.indexOf("ALL_PARTITIONS") == -1)) {
                        removeLpars.add(resFilter);
                    }
                }
            }
        }

        for (int i = 0; i < removeLpars.size(); i++) {
            String resource = (String) removeLpars.get(i);
            m_objList.remove(resource);
        }

        writeUpdatedGroupsToDB();

        return 0;
    }
            /**
     * Set the Managed Resources to the group, replacing the list of
     * resources of the group.
     *
     * @param mrIdSet
     *            array of resources.
     *
     * @return 0 if success or 1 if it failed
     */
    int setMrSets(Vector mrIdSet) {
        if ((mrIdSet != null) && !(mrIdSet.size() < 1)) {
             // The caller's Vector becomes the group list itself, so later changes to either are
             // shared. A null or empty set leaves the list unchanged and returns 1. The file is
             // not rewritten here.
             m_objList = mrIdSet;
             return 0;
        }
        return 1;
    }

    /**
     * This is used in replication to validate the authority of the resources
     * associated with a ManagedResourceGroup. While copying, the resources are
     * attempted to be removed.
     *
     * @param roleName
     *            The role to be validate against.
     *
     * @return boolean value.
     */
    boolean validateGroupReplication(String roleName, boolean removeWillCopy) {

        AcaTrace.IN("validateGroupReplication role:" + roleName + " remove:" + removeWillCopy);
        boolean ret = false;
        AcmRole role = AcmRole.getRole(roleName);
        // Works on a copy, so removeMrObjects below can change m_objList without disturbing this
        // loop.
        Vector resources = (Vector) m_objList.clone();

        if (role != null) {
            Vector invalidResource = new Vector();
            if ((resources == null) || (resources.size() == 0)) {
                ret = true; // return pass if nothing in the resource group
            }
            for (int i = 0; i < resources.size(); i++) {
                String resource = (String) resources.get(i);
                // ret becomes true if at least one resource is valid for the role, even when
                // others are invalid.
                if (role.isValidAssignment(resource)) {
                    ret = true;
                } else {
                    invalidResource.add((String) resources.get(i));
                }
            }

            // if removeWillCopy is set then the invalid resources are removed
            if (removeWillCopy && invalidResource.size() > 0) {
                invalidResource.trimToSize();
                // The invalid entries are removed from the group and the file is rewritten.
                this.removeMrObjects(invalidResource);
            }
        } else {
            if ((resources == null) || (resources.size() == 0)) {
                ret = true;
            }
            // With no such role the result is always false, and every resource is removed from the
            // group regardless of removeWillCopy.
            ret = false;
            this.removeMrObjects(resources);
        }

        AcaTrace.OUT("validateGroupReplication:" + ret);
        return ret;
    }

    /**
     * This is used in addition to the validation of MrGroups when checks are
     * needed in determining if the current group corresponds to the action. The
     * system call is <i>isValidAssignment()</i>. While copying, the resources
     * are attempted to be removed.
     *
     * @param roleName
     *            The role name associated with the group.
     *
     *
     * @return boolean true or false value.
     */
    boolean validateGroup(String roleName, boolean removeWillCopy) {
        AcaTrace.IN("validateGroup role=" + roleName
                + " remove=" + removeWillCopy);

        // Unlike validateGroupReplication, one invalid resource makes the result false; an empty
        // group with a known role returns true.
        boolean ret = true;

        AcmRole role = AcmRole.getRole(roleName);
        Vector resources = (Vector) m_objList.clone();

        if (role != null) {
            Vector invalidResources = new Vector();
            for (int i = 0; i < resources.size(); i++) {
                String resource = (String) resources.get(i);
                if (role.isValidAssignment(resource)) {
                } else {
                    invalidResources.add((String) resources.get(i));
                    ret  = false;
                }
            }

            // if removeWillCopy, then only valid resouces remains.
            if (removeWillCopy && invalidResources.size() > 0) {
                invalidResources.trimToSize();
                this.removeMrObjects(invalidResources);
            }
        } else {
            // With no such role every resource is removed regardless of removeWillCopy.
            ret = false;
            this.removeMrObjects(resources);
        }

        AcaTrace.OUT("validateGroup " + ret);

        return ret;
    }

     /**
     * Returns true if the AcmMrGroup instance contains a resource starting
     * with the specified scope, or, for a partition scope, the all partitions
     * entry of the same server.
     */
     boolean contains(String resType, String scope) {

        if (resType == null || scope == null) {
            return false;
        }

        if ((m_objList != null) && !(m_objList.size() < 1)) {
            for (int i = 0; i < m_objList.size(); i++) {
                String mrobj =  (String)m_objList.get(i);

                // Prefix match: a scope of "lpar" matches any partition entry.
                if (mrobj.startsWith(scope)) {
                    return true;
                }

            }
        }


        final String lparStr = "lpar";
        if (scope.startsWith(lparStr)) {

            String filter_mtms = AcaUtils.parseLparMTMS(scope);
            AcaTrace.DBG("targetMTMS=" + filter_mtms);

            if ((m_objList != null) && !(m_objList.size() < 1)) {
                for (int i = 0; i < m_objList.size(); i++) {
                    String mrobj =  (String)m_objList.get(i);

                    // check MTMS only lpar
                    if (mrobj.startsWith(lparStr)) {
                        String mrobj_mtms = AcaUtils.parseLparMTMS(mrobj);
                        AcaTrace.DBG("objMTMS=" + mrobj_mtms);
                        // A partition scope is also matched by the all partitions entry of the
                        // same server; indexOf > 0 requires "ALL_PARTITIONS" to be after the first
                        // character.
                        if (mrobj_mtms.equals(filter_mtms) &&
                            mrobj.indexOf("ALL_PARTITIONS") > 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


     /**
     * Returns true if the AcmMrGroup instance contains the specified
     * resource instance. A partition is also matched by the all partitions
     * entry of its server.
     *
     * For the read task, a parent folder (cec:, lpar:, frame:) is matched by
     * any non-empty group, a server is matched by one of its partitions and a
     * partition is matched by its server.
     */
    boolean contains(String resType, String resInstId, String taskStr) {

        String resID = null;
        int resIDType = 0;

        final String lparStr = "lpar";
        final String cecStr = "cec";
        final String frameStr = "frame";
        final int no_ID_TYPE = 0;


        if ((resType == null) || (resInstId == null) || (taskStr == null) ||
            (m_objList == null) || (m_objList.size() < 1)) {
            return false;
        }

        // now check parent
        if ((resInstId.equals(cecStr + ":") ||
            resInstId.equals(lparStr + ":")  ||
            resInstId.equals(frameStr + ":")) &&
            taskStr.equals("read") &&
            (m_objList.size() >= 1)) {
            // return true for parent and read task with at least one resource
            return true;
        }

        if (resInstId.startsWith(cecStr)) {
            resID = AcaUtils.parseCecMTMS(resInstId);
            resIDType = 1;
        } else if (resInstId.startsWith(frameStr)) {
            // Frame ids are parsed with the server parser; type 2 has no case below, so a frame
            // matches only by exact id.
            resID = AcaUtils.parseCecMTMS(resInstId);
            resIDType = 2;
        } else if (resInstId.startsWith(lparStr)) {
            resID = AcaUtils.parseLparMTMS(resInstId);
            resIDType = 3;
        }
        
        // resID is mtms now
        AcaTrace.DBG("target=" + resInstId + ", MTMS=" + resID + " , tasks=" + taskStr);
        
        // set when a related resource grants read access only
        boolean containParent = false;
        for (int i = 0; i < m_objList.size(); i++) {
            String mrobj =  (String)m_objList.get(i);

            AcaTrace.DBG("objString=" +  mrobj);

            // An exact match ignoring case grants any task.
            if (mrobj.equalsIgnoreCase(resInstId)) {
                return true;
            }

            switch (resIDType) {
            // Ids that are not cec, frame or lpar match only exactly.
            case no_ID_TYPE: {
                    continue;
                }

            case 1:
                // a partition of the server grants read access to the server
                if (mrobj.startsWith(lparStr) && mrobj.indexOf(resID) > 0) {
                    containParent = true;
                }
            break;
            case 3:
                // all partitions of the server
                if (mrobj.startsWith(lparStr) && mrobj.indexOf(resID) > 0
                    && mrobj.indexOf("ALL_PARTITIONS") > 0) {
                    return true;
                }
                // the server grants read access to its partitions
                if (mrobj.startsWith(cecStr) && mrobj.indexOf(resID) > 0) {
                    containParent = true;
                }
            break;
            default:
            break;
            } //end of switch

        }

        // Read access through a related resource is decided only after the whole list is scanned,
        // so an exact or all partitions match earlier wins for any task.
        if (taskStr.equals("read") &&
            (containParent)) {
            return true;
        }

        return false;
    }

    /**
     * Dumps current printable instances of AcmMrGroup objects to a String
     * object.
     *
     * @return String form of the group.
     */
    @Override
    public String toString() {
        int i = 1;
        // This text is also the record format saved to acmgroup.tbl: "acmrgroup <name> ", then
        // "{", one indented resource per line, and "};". An empty group yields "acmrgroup g
        // \n{\n};\n".
        StringBuffer sbuf = new StringBuffer("acmrgroup");

        sbuf.append(" ").append(m_name).append(" ");
        sbuf.append("\n{\n");

        if (m_objList != null && !(m_objList.size() < 1)) {
            for (int j = 0; j < m_objList.size(); j++) {
                sbuf.append("    ").append(m_objList.get(j)).append("\n");

            }
        }

        sbuf.append("};\n");
        return sbuf.toString();
    }

    /**
     * Write all Managed Resource Group objects to db file acmgroup.tbl.
     *
     * @return boolean
     */
    protected static boolean writeUpdatedGroupsToDB () {

        AcaTrace.IN("writeUpdatedGroupsToDB");

        boolean rc = false;

        // If still in the loading process, just return true;
        if (!AcmManager.isInitDone()) {
            return true;
        }

        // get all the group name lists
        Vector groups =  getAllMrGroups();
        StringBuffer allGroupStr = new StringBuffer();

        for (int i = 0; i < groups.size(); i++) {
            String groupName = (String) groups.get(i);

            // check if it is association group of an unknown user
            int findIdx = groupName.indexOf("_MRES");
            // A user association group (name with "_MRES" after at least one character) is left
            // out of the file when the prefix before "_MRES" names no known user; the group stays
            // in memory until removed.
            if ((findIdx > 0) && (AcmUser.getUserByName(groupName.substring(0, findIdx)) == null)) {
                AcaTrace.WARN("Skip group saving for Group Name: " + groupName);
            } else {
                AcmMrGroup mrgroup = getMrGroup((String) groups.get(i));
                // LDAP groups are kept only in memory and never written to acmgroup.tbl.
                if (!mrgroup.isLdapGroupType()) {
                    allGroupStr.append(mrgroup.toString());
                }

            }
        }

        String filePath = AcmUtils.ACM_DB_PATH + "acmgroup.tbl";
        // The whole file is rewritten from the table on each change, so the file holds only groups
        // present when this call runs.
        rc = AcmUtils.writeToDB(filePath, allGroupStr.toString());

        AcaTrace.OUT("writeUpdatedGroupsToDB success=" + rc);
        return rc;
    }


}

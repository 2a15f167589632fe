/*
 * Keeps the access-control view of HMC users: each AcmUser holds a uid, gid, role names, resource
 * group names and descriptive fields, and two static tables index the same objects by uid and by
 * name. loadHmcUsers fills the tables at start-up by reading the hmc group id from /etc/group and
 * then the user list from PIUserUtils, creating each user with a primary resource group named
 * after the user plus "_MRES". Role and assignment changes update the in-memory objects and then
 * rewrite acmuser.tbl through writeUpdatedUsersIntoDB, often followed by
 * AcmMrGroup.writeUpdatedGroupsToDB. checkPermit answers access questions by consulting the user's
 * roles first and its resource groups second.
 */
package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;
import com.ibm.hsc.client.PIHmcUserBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIUserUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

class AcmUser
  extends AcmObjBase
{
  /**
   * Users keyed by uid (Integer); holds the same AcmUser objects as s_userNameList, and addUser,
   * removeUser and reName keep the two in step.
   */
  private static Hashtable s_userIdList = new Hashtable();
  /**
   * Users keyed by trimmed user name; this table drives every bulk walk, such as DB rewrites, role
   * queries and dumps.
   */
  private static Hashtable s_userNameList = new Hashtable();
  /**
   * Group id text of the hmc group as read from /etc/group; stays null until getHmcGroupId finds a
   * matching line.
   */
  private static String s_hmcGid;
  
  /**
   * Scans /etc/group for the first line starting with "hmc:" and stores its third colon-separated
   * token in s_hmcGid. Callers rely on that stored side effect rather than on the return value.
   * Any read error is logged and null is returned, leaving s_hmcGid as it was.
   */
  private static String getHmcGroupId()
  {
    String hmcGroup = "hmc:";
    FileReader filein = null;
    BufferedReader bufIn = null;
    
    try
    {
      filein = new FileReader("/etc/group");
      bufIn = new BufferedReader(filein);
      
      String gstring = "";
      while ((gstring = bufIn.readLine()) != null)
      {
        // Needs at least 3 characters, no leading '#', a colon and the "hmc:" prefix at position
        // 0, so comment lines and other groups are passed over.
        if ((gstring.length() >= 3) && (gstring.charAt(0) != '#') && (gstring.indexOf(':') != -1) && (gstring.indexOf(hmcGroup) == 0))
        {
          // StringTokenizer merges adjacent colons, so the value taken is the third non-empty
          // token, not strictly the third field.
          StringTokenizer p = new StringTokenizer(gstring, ":");
          p.nextToken();
          p.nextToken();
          s_hmcGid = p.nextToken();
          break;
        }
      }
      bufIn.close();
      filein.close();
      
      return s_hmcGid;
    }
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (bufIn != null) {
          bufIn.close();
        }
        if (filein != null) {
          filein.close();
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace(AcaTrace.getOutWriter());
        AcaTrace.WARN("Got Throwable: " + e.getMessage());
      }
    }
    return null;
  }
  
  /**
   * Falls back to 500 when no hmc line was found; otherwise parses s_hmcGid, which throws
   * NumberFormatException if the text is not numeric.
   */
  protected static Integer getHmcGidNumber()
  {
    if (s_hmcGid == null) {
      return new Integer(500);
    }
    return Integer.valueOf(s_hmcGid);
  }
  
  /**
   * Returns the numeric uid from the user's property table, or -1 when the properties are not
   * found, the uid entry is absent, or parsing throws (the exception is logged and uid keeps its
   * initial -1).
   */
  protected static int isValidHmcUser(String name)
  {
    int uid = -1;
    try
    {
      Hashtable dataTbl = new Hashtable();
      if (!PIUserUtils.getHMCUserProperties(name, dataTbl)) {
        return -1;
      }
      String uidStr = (String)dataTbl.get("_UID_PROP");
      if (uidStr == null) {
        return -1;
      }
      uid = new Integer(uidStr).intValue();
    }
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: " + e.getMessage());
    }
    AcaTrace.OUT("AcmUser: isValidHmcUser " + name + " uid=" + uid);
    return uid;
  }
  
  /**
   * Builds one AcmUser per entry of PIUserUtils.getHMCUsers, giving root and hscroot the
   * hmcsuperadmin role and predefined users their fixed role. The try block wraps the whole loop,
   * so an entry whose fields cannot be parsed stops the loop and leaves later entries unloaded.
   */
  private static void getHmcUsers()
  {
    AcaTrace.IN("getHmcUsers");
    try
    {
      Vector ulist = PIUserUtils.getHMCUsers();
      AcaTrace.DBG("ulist=" + ulist);
      if ((ulist == null) || (ulist.size() <= 0))
      {
        AcaTrace.ERR("AcmUser: No existing HMC user. New install?");
        return;
      }
      // Declared outside the loop, so when the lookups below throw, that user gets the value left
      // by the previous entry, or 99999 for the first.
      int pwAge = 99999;
      for (int j = 0; j < ulist.size(); j++)
      {
        String uinfo = (String)ulist.get(j);
        if ((uinfo != null) && (uinfo.length() >= 5))
        {
          // colon-separated: name, a skipped field, uid, then the description
          String name = uinfo.substring(0, uinfo.indexOf(":"));
          
          // Each cut drops everything up to and including the next colon. For "alice:x:1001:Alice
          // Doe" this yields name "alice", uid "1001" and description "Alice Doe"; colons inside
          // the description survive because the remainder is taken whole.
          uinfo = uinfo.substring(uinfo.indexOf(":") + 1, uinfo.length());
          uinfo = uinfo.substring(uinfo.indexOf(":") + 1, uinfo.length());
          String uidStr = uinfo.substring(0, uinfo.indexOf(":"));
          uinfo = uinfo.substring(uinfo.indexOf(":") + 1, uinfo.length());
          String desp = uinfo.substring(0, uinfo.length());
          Integer uid = new Integer(uidStr);
          // Every loaded user gets the same gid, the hmc group id or its 500 fallback, so
          // getHmcGroupId must run first.
          Integer gid = getHmcGidNumber();
          Vector roles = null;
          boolean isHSUser = false;
          if ((name.equals("hscroot")) || (name.equals("root")))
          {
            AcaTrace.TRC("Create hscroot/root user");
            roles = new Vector();
            roles.add("hmcsuperadmin");
            isHSUser = true;
          }
          else if (AcaUtils.isPredefinedUser(name))
          {
            roles = new Vector();
            roles.add(AcaUtils.getPredefinedUserRole(name));
          }
          String authentType;
          String managedType;
          try
          {
            authentType = PIUserUtils.getAuthTypeForAcm(name);
            managedType = PIUserUtils.getManagedType(name);
            pwAge = PIUserUtils.getPwdExpirationDays(name);
          }
          catch (Throwable t)
          {
            // If any of the three lookups throws, both type fields become "Unknown", even when the
            // earlier lookups had succeeded.
            t.printStackTrace(AcaTrace.getOutWriter());
            authentType = "Unknown";
            managedType = "Unknown";
          }
          // addUser also appends a record to acmuser.tbl and sets the managed type to "local",
          // which the next two lines override with the looked-up values.
          AcmUser user = addUser(name, uid, gid, roles, desp, authentType);
          user.setPasswordAge(new Integer(pwAge));
          user.setManagedType(managedType);
          if (isHSUser)
          {
            AcmUser acmUser = getUserByName(name);
            // For the superadmin user the primary group is passed to addMrGroup again with "ALL:"
            // whenever it exists; a missing group is only logged.
            if (AcmMrGroup.getMrGroup(acmUser.m_primGroup) == null)
            {
              AcaTrace.ERR("PrimGroup not available for " + name);
            }
            else
            {
              Vector groups = new Vector();
              groups.add("ALL:");
              AcmMrGroup.addMrGroup(acmUser.m_primGroup, groups, null);
            }
          }
        }
        else
        {
          AcaTrace.WARN("AcmUser:getHmcUser: uinfo is null or length<5");
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: " + e.getMessage());
    }
    AcaTrace.OUT("getHmcUsers");
  }
  
  /**
   * Fills a PIHmcUserBean with one row per requested user: all users when userId is null or empty,
   * otherwise just that one. Each row carries the first role id (or "Undefined"), the primary
   * group's resources, uid, gid, auth type, the ALL flag and password age, after refreshing the
   * user from PIUserUtils.
   */
  protected static PIHmcUserBean getUsersBean(String userId)
    throws Exception
  {
    AcaTrace.IN("getUsersBean user=" + userId);
    PIHmcUserBean uBean = new PIHmcUserBean();
    String roleId = null;
    int idx = 0;
    if ((userId == null) || (userId.length() == 0))
    {
      Enumeration list = getAllUserNames();
      // Fetched once and passed to every reloadUserInfo call, so the list is not read again per
      // user.
      Vector uList = PIUserUtils.getUserList();
      
      AcaTrace.TRC("uList=" + list);
      while (list.hasMoreElements())
      {
        // Names come from the live table, so a null here only arises if an entry vanished between
        // reading the keys and the lookup.
        AcmUser acmUser = getUserByName((String)list.nextElement());
        if (acmUser == null)
        {
          AcaTrace.WARN("SKip Null AcmUser!");
        }
        else
        {
          // Refreshes description, auth type, uid and password age; its return code is ignored, so
          // a user whose properties are not found is still listed with its old values.
          acmUser.reloadUserInfo(uList);
          if (acmUser.getRoleIds().size() > 0) {
            roleId = (String)acmUser.getRoleIds().get(0);
          } else {
            roleId = "Undefined";
          }
          idx = uBean.addUser(acmUser.getName(), acmUser.getDescription(), roleId, acmUser.getMrGroups(), acmUser.getMrResources(4), acmUser.getUid(), acmUser.getGid(), acmUser.getAuthentType());
          
          uBean.setAssignedAll(idx, new Boolean(acmUser.isAssignAll()));
          uBean.setPasswordAge(idx, acmUser.getPasswordAge());
          uBean.setManagedType(idx, acmUser.getManagedType());
        }
      }
    }
    else
    {
      // An unknown name throws rather than returning an empty bean.
      AcmUser acmUser = getUserByName(userId);
      AcaTrace.TRC("acmUser=" + acmUser);
      if (acmUser == null) {
        throw new Exception("Invalid user id " + userId);
      }
      acmUser.reloadUserInfo();
      // Unlike the all-users branch, this path does not set the managed type.
      idx = uBean.addUser(acmUser.getName(), acmUser.getDescription(), acmUser.getRoleIds().size() > 0 ? (String)acmUser.getRoleIds().get(0) : "Undefined", acmUser.getMrGroups(), acmUser.getMrResources(4), acmUser.getUid(), acmUser.getGid(), acmUser.getAuthentType());
      
      uBean.setAssignedAll(idx, new Boolean(acmUser.isAssignAll()));
      uBean.setPasswordAge(idx, acmUser.getPasswordAge());
    }
    AcaTrace.OUT("getUsersBean uBean=" + uBean);
    return uBean;
  }
  
  /**
   * Start-up load: the group id must be read before the users, since getHmcUsers assigns gid
   * through getHmcGidNumber. Returns the number of users now in the name table.
   */
  static int loadHmcUsers()
  {
    getHmcGroupId();
    getHmcUsers();
    AcmUser user = getUserByName("hscroot");
    // addRole returns 1 without change when hscroot already holds the role, so this only matters
    // if the earlier load did not grant it.
    if (user != null)
     user.addRole("hmcsuperadmin");
    AcaTrace.OUT("loadHmcUsers num=" + s_userNameList.size());
    return s_userNameList.size();
  }
  
  /**
   * Copies the bean's name, uid, gid, task role list, description and auth type into the main
   * addUser.
   */
  static AcmUser addUser(PIHmcUserBean uBean)
  {
    return addUser(uBean.getName(), uBean.getUidNum(), uBean.getGidNum(), uBean.getTaskRole(), uBean.getDescription(), uBean.getAuthentType());
  }
  
  /**
   * Looks up the uid through PIUserUtils and returns null when anything throws, including a
   * missing uid entry, since new Integer(null) throws NumberFormatException. Description and auth
   * type are left empty.
   */
  static AcmUser addUser(String name, Vector roles)
  {
    Integer uid = new Integer(0);
    try
    {
      Hashtable dataTbl = new Hashtable();
      PIUserUtils.getHMCUserProperties(name, dataTbl);
      String uidStr = (String)dataTbl.get("_UID_PROP");
      uid = new Integer(uidStr);
    }
    catch (Throwable exc)
    {
      exc.printStackTrace(AcaTrace.getOutWriter());
      return null;
    }
    return addUser(name, uid, getHmcGidNumber(), roles, "", "");
  }
  
  /**
   * Same as the main addUser with the hmc gid and empty description and auth type.
   */
  static AcmUser addUser(String name, Integer uid, Vector roles)
  {
    return addUser(name, uid, getHmcGidNumber(), roles, "", "");
  }
  
  /**
   * Creates the user, indexes it in both tables and appends its record to acmuser.tbl, then
   * rewrites the group DB. A null name or uid, or a negative uid, returns null with no change. An
   * existing name only logs a warning; the new object then replaces the old one in both tables.
   */
  static AcmUser addUser(String name, Integer uid, Integer gid, Vector roles, String desp, String authentType)
  {
    AcaTrace.IN("AcmUser:addUser " + name + " uid=" + uid + " gid=" + gid + " desc=" + desp + " auth=" + authentType);
    if ((name == null) || (uid == null) || (uid.intValue() < 0))
    {
      AcaTrace.WARN("AcmUser:addUser:Either username or uid is null");
      return null;
    }
    if (s_userNameList.containsKey(name)) {
      AcaTrace.WARN("AcmUser:addUser: user = " + name + " already exists");
    }
    name = name.trim();
    // The constructor creates the "<name>_MRES" group with ALL when it does not yet exist.
    AcmUser user = new AcmUser(name, uid, roles);
    user.setGid(gid);
    user.setAuthentType(authentType);
    user.setManagedType("local");
    user.setDescription(desp);
    s_userIdList.put(user.getUid(), user);
    s_userNameList.put(user.getName(), user);
    Vector groups = new Vector();
    // The appended record lists only the primary group, matching what the constructor put in
    // m_mrGrpList.
    groups.addElement(name + "_MRES");
    
    StringBuffer userInfo = addUserToDB(name, roles, groups);
    boolean status = AcmUtils.appendToDB(AcmUtils.ACM_DB_PATH + "acmuser.tbl", userInfo);
    
    AcmMrGroup.writeUpdatedGroupsToDB();
    // A failed append is only logged; the user stays in memory and the caller still gets it.
    if (!status) {
      AcaTrace.ERR("AcmUser:addUser:Error in appending the updated User information to DB");
    }
    return user;
  }
  
  /**
   * Keys of the live name table, so adds or removes during enumeration affect what it yields.
   */
  public static Enumeration getAllUserNames()
  {
    return s_userNameList.keys();
  }
  
  /**
   * Rewrites acmuser.tbl as one "name:roles:groups" line per user, in Hashtable order, replacing
   * the whole file. While AcmManager reports init not done it returns true and writes nothing, so
   * records appended during loading are not rewritten then.
   */
  public static boolean writeUpdatedUsersIntoDB()
  {
    boolean status = false;
    StringBuffer userStringBuf = new StringBuffer();
    if (!AcmManager.isInitDone()) {
      return true;
    }
    for (String elem : (Set<String>)s_userNameList.keySet())
    {
      AcmUser user = (AcmUser)s_userNameList.get(elem);
      if (user == null)
      {
        AcaTrace.WARN("AcmUser:writeUpdatedUsersIntoDB:Can't find record for " + elem);
      }
      else
      {
        if (user.getMrGroups() != null) {
          AcaTrace.TRC("RoleIds size=" + user.getRoleIds().size());
        }
        if (user.getMrGroups() != null) {
          AcaTrace.DBG("Groups size=" + user.getMrGroups().size());
        }
        StringBuffer temp = addUserToDB(elem, user.getRoleIds(), user.getMrGroups());
        userStringBuf.append(temp).append("\n");
      }
    }
    status = AcmUtils.writeToDB(AcmUtils.ACM_DB_PATH + "acmuser.tbl", userStringBuf.toString());
    if (!status) {
      AcaTrace.WARN("AcmUser:writeUpdatedUsersIntoDB() failed");
    }
    AcaTrace.OUT("AcmUser:writeUpdatedUsersIntoDB retVal = " + status);
    return status;
  }
  
  /**
   * Builds, but does not write, one record: name, colon, roles, colon, groups. An empty list is
   * written as "un-assigned" and a null role list returns null. With a single element no comma
   * follows; with two or more, a comma follows every element including the last, so roles [r1] and
   * groups [bob_MRES] for bob give "bob:r1:bob_MRES" while roles [r1,r2] give "r1,r2,".
   */
  public static StringBuffer addUserToDB(String userName, Vector roleList, Vector groupList)
  {
    String comma = ",";
    String colon = ":";
    if (roleList == null)
    {
      AcaTrace.TRC("AcmUser:addUserToDB:roleList is null in AcmUser " + userName + ".  But this might be normal in some cases..");
      
      return null;
    }
    StringBuffer roleStringBuf = new StringBuffer();
    StringBuffer groupStringBuf = new StringBuffer();
    
    Iterator roleIter = roleList.iterator();
    if (roleList.size() == 0)
    {
      roleStringBuf.append("un-assigned");
    }
    else
    {
      int ri = 0;
      for (; (ri < roleList.size()) && (roleIter.hasNext()); ri++)
      {
        roleStringBuf.append(roleIter.next());
        if ((roleList.size() != 1) || (ri != roleList.size() - 1)) {
          roleStringBuf.append(comma);
        }
      }
    }
    Iterator groupIter = groupList.iterator();
    if (groupList.size() == 0)
    {
      groupStringBuf.append("un-assigned");
    }
    else
    {
      int gi = 0;
      for (; (gi < groupList.size()) && (groupIter.hasNext()); gi++)
      {
        groupStringBuf.append(groupIter.next());
        if ((groupList.size() != 1) || (gi != groupList.size() - 1)) {
          groupStringBuf.append(comma);
        }
      }
    }
    return new StringBuffer().append(userName).append(colon).append(roleStringBuf).append(colon).append(groupStringBuf);
  }
  
  /**
   * Exact, case-sensitive lookup in the name table; null when absent.
   */
  public static AcmUser getUserByName(String name)
  {
    return (AcmUser)s_userNameList.get(name);
  }
  
  /**
   * Boxes the int so it matches the Integer keys stored by addUser.
   */
  public static AcmUser getUserById(int uid)
  {
    return (AcmUser)s_userIdList.get(new Integer(uid));
  }
  
  /**
   * Drops the user from both tables and deletes its primary resource group, then rewrites
   * acmuser.tbl; the rewrite happens even when no user had that name, and null is returned then.
   */
  static AcmUser removeUser(String name)
  {
    AcaTrace.IN("AcmUser:removeUser Name = " + name);
    AcmUser user = (AcmUser)s_userNameList.remove(name);
    if (user != null)
    {
      AcmMrGroup.removeMrGroup(name + "_MRES");
      s_userIdList.remove(user.getUid());
    }
    boolean status = writeUpdatedUsersIntoDB();
    if (!status) {
      AcaTrace.ERR("AcmUser:removeUser:Some problem in writing updated users into DB");
    }
    return user;
  }
  
  /**
   * Only updates the two in-memory tables: no group removal and no DB write.
   */
  static AcmUser removeUser(int uid)
  {
    AcmUser user = (AcmUser)s_userIdList.remove(new Integer(uid));
    if (user != null) {
      s_userNameList.remove(user.getName());
    }
    return user;
  }
  
  /**
   * After this, every method that reads either table throws NullPointerException.
   */
  static void cleanUserLists()
  {
    s_userNameList = null;
    s_userIdList = null;
  }
  
  /**
   * Strips the role from every user and rewrites acmuser.tbl; always returns true, since neither
   * step feeds status.
   */
  public static boolean removeRoleFromUsers(String roleName)
  {
    AcaTrace.IN("AcmUser:removeRoleFromUsers:: roleName = " + roleName);
    boolean status = true;
    for (AcmUser cUser : (Collection<AcmUser>)s_userNameList.values()) {
      cUser.removeRole(roleName);
    }
    writeUpdatedUsersIntoDB();
    return status;
  }
  
  /**
   * Names of users whose role list contains the role, trimmed to size.
   */
  public static Vector getRoleUsers(String role)
  {
    AcaTrace.IN("AcmUser:getRoleUsers role=" + role);
    Vector ulist = new Vector(5);
    for (AcmUser cUser : (Collection<AcmUser>)s_userNameList.values()) {
      if (cUser.getRoleIds().contains(role)) {
        ulist.add(cUser.getName());
      }
    }
    ulist.trimToSize();
    return ulist;
  }
  
  /**
   * Names of users whose group list contains the group, including users for whom it is the primary
   * group.
   */
  public static Vector getMrGroupUsers(String grp)
  {
    AcaTrace.IN("getMrGroupUsers grp=" + grp);
    Vector ulist = new Vector();
    for (AcmUser cUser : (Collection<AcmUser>)s_userNameList.values()) {
      if (cUser.getMrGroups().contains(grp)) {
        ulist.add(cUser.getName());
      }
    }
    ulist.trimToSize();
    return ulist;
  }
  
  /**
   * True only when the auth type is exactly "ldap"; m_authentType must be non-null or equals
   * throws NullPointerException.
   */
  protected boolean isRemoteLdapUser()
  {
    if (m_authentType.equals("ldap")) {
      return true;
    }
    return false;
  }
  
  /**
   * Same test as isRemoteLdapUser.
   */
  protected boolean isRemoteLdapManagedUser()
  {
    if (m_authentType.equals("ldap")) {
      return true;
    }
    return false;
  }
  
  /**
   * Writes "name description" lines from offset 0, one per user, and skips LDAP users. Writing
   * goes through RandomAccessFile in "rw" mode, and the file is cut to the written length.
   */
  protected static void writeUserInfoIntoDB()
  {
    // writeBytes keeps only the low eight bits of each char, so non-ASCII names or descriptions
    // are not stored as typed.
    AcaTrace.IN("writeUserInfoIntoDB");
    try
    {
      RandomAccessFile file = new RandomAccessFile("/var/hsc/access/db/uinfo", "rw");
      file.seek(0L);
      for (AcmUser cUser : (Collection<AcmUser>)s_userNameList.values())
      {
        String uinfo = cUser.getName() + " " + cUser.getUserInfo(1) + "\n";
        if (cUser.isRemoteLdapUser())
        {
          AcaTrace.TRC_LDAP("Skip user " + cUser.getName());
        }
        else
        {
          file.writeBytes(uinfo);
        }
      }
      // Cutting the file at the write position removes bytes left over from a longer earlier
      // write.
      file.setLength(file.getFilePointer());
      file.close();
    }
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.ERR("writeUserInfoInfoDB failed!");
    }
  }
  
  /**
   * Traces the hmc gid and then each user: level 1 prints toString output, any other level prints
   * name, uid, roles and description lines.
   */
  public static void dumpUserList(int level)
  {
    AcaTrace.TRC("#  *** Export User List ***\n#  'hmc' group id = [" + s_hmcGid + "]");
    
    Iterator eElement = s_userNameList.values().iterator();
    if (level == 1)
    {
      while (eElement.hasNext()) {
        AcaTrace.TRC(((AcmUser)eElement.next()).toString());
      }
    }
    else
    {
      while (eElement.hasNext())
      {
        AcmUser cUser = (AcmUser)eElement.next();
        AcaTrace.TRC("User Name/Id: " + cUser.getName() + "/" + cUser.getUid() + "; Assigned Role(s):" + cUser.getRoleIds());
        
        AcaTrace.TRC("\tDescription=" + cUser.getUserInfo(1));
      }
    }
  }
  
  /**
   * Name of the user's own resource group, "<name>_MRES"; reName keeps it in step with m_name.
   */
  private String m_primGroup = "";
  protected Integer m_uid;
  protected Integer m_gid;
  protected String m_authentType;
  protected String m_managedType;
  protected String m_description;
  /**
   * Role names; the first entry is the role used by validateAssignment and modifyAssignment.
   */
  protected Vector m_roleList = null;
  /**
   * Resource group names; holds the primary group from construction onward, and other groups after
   * modifyAssignment.
   */
  protected Vector m_mrGrpList = null;
  /**
   * 99999 stays until setPasswordAge is called from load or reload.
   */
  protected Integer m_pwAge = new Integer(99999);
  
  protected boolean m_isRemoteUser = false;
  
  /**
   * A null or empty role list gets a fresh Vector; otherwise the caller's Vector object itself is
   * kept, so later changes through either reference are shared. The primary group is created with
   * ALL only when it does not exist yet; an existing group keeps its contents.
   */
  protected AcmUser(String name, Integer uid, Vector roles)
  {
    super(name, null);
    AcaTrace.IN("AcmUser constructor=" + name + " uid=" + uid);
    
    this.m_uid = uid;
    if ((roles == null) || (roles.size() < 1)) {
      this.m_roleList = new Vector();
    } else {
      this.m_roleList = roles;
    }
    m_mrGrpList = new Vector();
    
    m_primGroup = (name + "_MRES");
    m_mrGrpList.add(m_primGroup);
    if (AcmMrGroup.getMrGroup(m_primGroup) == null)
    {
      Vector groupList = new Vector();
      groupList.add("ALL:");
      AcmMrGroup.addMrGroup(m_primGroup, groupList, null);
      // Also resets m_mrGrpList to the primary group only and clears the group before setting ALL.
      turnALLAssignmentOn();
    }
    AcaTrace.OUT("AcmUser");
  }
  
  /**
   * Moves the primary group to the new name (or creates an empty one when missing), swaps the
   * group name in m_mrGrpList, which moves it to the end of the list, and re-keys the name table.
   * The uid table needs no change since the object and uid are unchanged. Both DB files are
   * rewritten afterwards.
   */
  public void reName(String newname)
  {
    AcaTrace.IN("AcmUser:reName " + this.m_name + " to " + newname);
    String prevName = this.m_name;
    String primGroup = this.m_primGroup;
    String newGroup = newname + "_MRES";
    AcmMrGroup grp = AcmMrGroup.getMrGroup(primGroup);
    if (grp == null)
    {
      AcmMrGroup.addMrGroup(newGroup, null, null);
      AcaTrace.WARN("AcmUser:Missing default group " + primGroup);
    }
    else
    {
      grp.reName(newGroup);
    }
    m_mrGrpList.remove(primGroup);
    m_mrGrpList.add(newGroup);
    
    this.m_name = newname;
    this.m_primGroup = newGroup;
    s_userNameList.put(newname, this);
    s_userNameList.remove(prevName);
    writeUpdatedUsersIntoDB();
    AcmMrGroup.writeUpdatedGroupsToDB();
  }
  
  /**
   * Returns the defined roles of this user whose m_time is later than tStamp; names with no
   * defined role are skipped.
   */
  public Vector getModifiedRoles(long tStamp)
  {
    AcaTrace.IN("AcmUser:getModifiedRoles tstamp=" + tStamp);
    Vector roleList = new Vector(2);
    for (int i = 0; i < m_roleList.size(); i++)
    {
      AcmRole role = AcmRole.getRole((String)m_roleList.get(i));
      if ((role != null) && (role.m_time > tStamp)) {
        roleList.add(role);
      }
    }
    roleList.trimToSize();
    return roleList;
  }
  
  /**
   * Returns the role only if this user holds it and it was modified after tStamp; a null name or
   * negative tStamp gives null.
   */
  public AcmRole getRole(String name, long tStamp)
  {
    AcaTrace.IN("AcmUser:getRole=" + name);
    if ((name == null) || (tStamp < 0L)) {
      return null;
    }
    if (m_roleList.contains(name))
    {
      AcmRole role = AcmRole.getRole(name);
      if (role.getModifyTime() > tStamp) {
        return role;
      }
    }
    return null;
  }
  
  public Vector getRoleIds()
  {
    return m_roleList;
  }
  
  /**
   * For each role adds the role and then its topmost ancestor below "Predefined", walking parents
   * until the parent is "Predefined" or null. Role r1 with parent r0, whose parent is
   * "Predefined", adds r1 and r0; a role directly under "Predefined" is added twice.
   */
  public Vector getRoleAncestorIds()
  {
    Vector roleIds = new Vector();
    for (int i = 0; i < m_roleList.size(); i++)
    {
      String rStr1 = (String)m_roleList.get(i);
      String rStr2 = rStr1;
      AcmRole role = AcmRole.getRole(rStr1);
      String parent = role.getParent();
      while ((!"Predefined".equals(parent)) && (parent != null))
      {
        rStr2 = parent;
        role = AcmRole.getRole(rStr2);
        parent = role.getParent();
      }
      roleIds.add(rStr1);
      roleIds.add(rStr2);
    }
    return roleIds;
  }
  
  public Vector getMrGroups()
  {
    return m_mrGrpList;
  }
  
  /**
   * A copy of the group list without the primary group, so callers can change it without touching
   * the user.
   */
  public Vector getAssignedMrGroups()
  {
    Vector temp = (Vector)m_mrGrpList.clone();
    temp.removeElement(m_primGroup);
    return temp;
  }
  
  /**
   * Checks each resource group against the first role: the primary group's result is not used, and
   * any other group that fails is collected. With grpChk the failing groups are removed and
   * acmuser.tbl is rewritten. Returns false straight away when ALL is assigned. m_roleList must be
   * non-empty, since get(0) runs for each group.
   */
  private boolean validateAssignment(boolean grpChk)
  {
    AcaTrace.IN("AcmUser:validateAssignment");
    if (isAssignAll()) {
      return false;
    }
    boolean changed = false;
    Vector invalidGroup = new Vector();
    for (int i = 0; i < m_mrGrpList.size(); i++)
    {
      String grpName = (String)m_mrGrpList.get(i);
      AcmMrGroup grp = AcmMrGroup.getMrGroup(grpName);
      String role = (String)m_roleList.get(0);
      if (grpName.equals(m_primGroup))
      {
        grp.validateGroup(role, true);
      }
      else if (!grp.validateGroup(role, false))
      {
        changed = true;
        invalidGroup.add(grpName);
      }
    }
    if ((grpChk) && (invalidGroup.size() > 0)) {
      removeAssignment(null, invalidGroup);
    }
    return changed;
  }
  
  /**
   * Returns 1 for a null or already-held role without change; otherwise appends and stamps m_time
   * and returns 0.
   */
  protected int addRole(String roleName)
  {
    AcaTrace.IN("AcmUser:addRole=" + roleName);
    if ((roleName == null) || (m_roleList.contains(roleName))) {
      return 1;
    }
    m_roleList.add(roleName);
    
    m_time = System.currentTimeMillis();
    return 0;
  }
  
  /**
   * Replaces all roles with the given ones. Null or empty input returns 0 with no change, and any
   * undefined role returns 16 before anything is touched. Afterwards groups the new first role
   * rejects are removed.
   */
  protected int redefineRoles(String[] roleList)
  {
    AcaTrace.IN("AcmUser:redefineRoles=" + roleList);
    if ((roleList == null) || (roleList.length <= 0)) {
      return 0;
    }
    for (int i = 0; i < roleList.length; i++) {
      if (AcmRole.getRole(roleList[i]) == null) {
        return 16;
      }
    }
    // Iterates a copy because removeRole changes m_roleList while the loop runs.
    Vector old = (Vector)m_roleList.clone();
    for (int i = 0; i < old.size(); i++) {
      removeRole((String)old.get(i));
    }
    for (int i = 0; i < roleList.length; i++)
    {
      addRole(roleList[i]);
    }
    validateAssignment(true);
    m_time = System.currentTimeMillis();
    return 0;
  }
  
  /**
   * Returns true both when the role was removed and when the user did not hold it; m_time changes
   * only on a removal.
   */
  protected boolean removeRole(String roleName)
  {
    AcaTrace.IN("AcmUser:removeRole roleName = " + roleName);
    boolean status = true;
    Vector roleIds = getRoleIds();
    if (roleIds.contains(roleName))
    {
      status = roleIds.removeElement(roleName);
      if (!status) {
        status = false;
      } else {
        m_time = System.currentTimeMillis();
      }
    }
    return status;
  }
  
  /**
   * Deletes each group through AcmMrGroup, then drops the groups from every user and rewrites both
   * DB files, returning the group write result. If any delete returns null, false is returned
   * before users are touched, and groups deleted before it stay deleted.
   */
  public static boolean removeMrGroups(Vector groupList)
  {
    boolean status = true;
    for (int i = 0; i < groupList.size(); i++) {
      if (AcmMrGroup.removeMrGroup((String)groupList.get(i)) == null) {
        status = false;
      }
    }
    if (!status)
    {
      AcaTrace.ERR("AcmUser:removeMrGroups:Failed to remove the Group(s)");
      
      return status;
    }
    for (AcmUser cUser : (Collection<AcmUser>)s_userNameList.values()) {
      // Users that do not hold one of the groups get 16 back and are left as they were; this is
      // only traced.
      if (cUser.removeAssignmentFromAcmUser(null, groupList) != 0)
      {
        AcaTrace.DBG("AcmUser:removeMrGroups:Remove Assignment null for User: " + cUser.getName());
      }
    }
    boolean stt = writeUpdatedUsersIntoDB();
    if (!stt) {
      AcaTrace.ERR("AcmUser:removeMrGroups:Some problem in writing updated users into DB");
    }
    status = AcmMrGroup.writeUpdatedGroupsToDB();
    if (status) {
      AcaTrace.TRC("AcmUser:removeMrGroups:Successfully removed the Group from AcmUser and AcmMrGroup.");
    }
    return status;
  }
  
  /**
   * Keeps cec, frame and "ALL:" entries first, then lpar entries, dropping any single lpar whose
   * MTMS (as parseLparMTMS reports it) also has an entry containing "ALL_PARTITIONS". Entries
   * matching none of these prefixes are dropped.
   */
  public static Vector removeRedundantLpars(Vector inList)
  {
    AcaTrace.DBG("removeRedundant: in vector " + inList);
    Vector mtmsList = new Vector();
    Vector outList = new Vector();
    String res = null;
    int len = inList.size();
    for (int i = 0; i < len; i++)
    {
      res = (String)inList.get(i);
      // An ALL_PARTITIONS entry only records its MTMS here; the second pass re-adds it if it
      // starts with "lpar".
      if (res.indexOf("ALL_PARTITIONS") > 0)
      {
        mtmsList.add(AcaUtils.parseLparMTMS(res));
      }
      else if ((res.startsWith("cec")) || (res.startsWith("ALL:")))
      {
        outList.add(res);
      }
      else if (res.startsWith("frame"))
      {
        outList.add(res);
      }
    }
    for (int i = 0; i < len; i++)
    {
      res = (String)inList.get(i);
      if (res.startsWith("lpar"))
      {
        if (res.indexOf("ALL_PARTITIONS") > 0) {
          outList.add(res);
        } else if (!mtmsList.contains(AcaUtils.parseLparMTMS(res))) {
          outList.add(res);
        }
      }
    }
    AcaTrace.DBG("removeRedundant: return vector " + outList);
    return outList;
  }
  
  /**
   * Type 4 gives a copy of the primary group's objects; type 11 gives the union of objects over
   * all groups in first-seen order without duplicates; any other type gives an empty list. The
   * result then goes through removeRedundantLpars. Null is returned only when m_mrGrpList is null.
   */
  public Vector getMrResources(int objType)
  {
    AcaTrace.IN("AcmUser:getMrResources");
    if (m_mrGrpList == null)
    {
      AcaTrace.ERR("AcmUser:No default group available for " + this.m_name);
      
      return null;
    }
    Vector rsrcList = new Vector();
    if (objType == 4)
    {
      AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
      if ((grp != null) && (grp.getObjList().size() > 0)) {
        rsrcList = (Vector)grp.getObjList().clone();
      }
    }
    else if (objType == 11)
    {
      for (int i = 0; i < m_mrGrpList.size(); i++)
      {
        AcmMrGroup grp = AcmMrGroup.getMrGroup((String)m_mrGrpList.get(i));
        if ((grp != null) && (grp.getObjList().size() > 0))
        {
          Vector tmpList = (Vector)grp.getObjList().clone();
          if ((tmpList != null) && (tmpList.size() > 0)) {
            for (int k = 0; k < tmpList.size(); k++) {
              if (!rsrcList.contains(tmpList.get(k))) {
                rsrcList.add(tmpList.get(k));
              }
            }
          }
        }
      }
    }
    rsrcList = removeRedundantLpars(rsrcList);
    rsrcList.trimToSize();
    return rsrcList;
  }
  
  /**
   * The primary group must exist. Leaves it holding only "ALL:" and the user holding only its
   * primary group, so other group assignments are dropped.
   */
  private void turnALLAssignmentOn()
  {
    AcaTrace.TRC("AcmUser:turnALLAssignmentOn");
    AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
    Vector rsList = new Vector();
    rsList.add("ALL:");
    
    grp.clearGroup();
    grp.setMrSets(rsList);
    
    m_mrGrpList.clear();
    m_mrGrpList.add(m_primGroup);
  }
  
  private void removeALLAssignment()
  {
    AcaTrace.TRC("AcmUser:removeAssignmentALL");
    AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
    if (grp != null) {
      grp.clearGroup();
    }
  }
  
  /**
   * False when the primary group is missing; otherwise whatever the group reports for its ALL
   * keyword.
   */
  public boolean isAssignAll()
  {
    boolean status = false;
    AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
    if (grp != null) {
      return grp.containsKeywordALL();
    }
    return status;
  }
  
  /**
   * Applies removeAssignmentFromAcmUser and rewrites acmuser.tbl whatever its result; the group DB
   * is not rewritten here.
   */
  public int removeAssignment(Vector rsList, Vector grpList)
  {
    AcaTrace.IN("AcmUser:removeAssignment");
    int retVal = removeAssignmentFromAcmUser(rsList, grpList);
    boolean status = writeUpdatedUsersIntoDB();
    if (!status) {
      AcaTrace.ERR("AcmUser:removeAssignment:Some problem in writing updated users into DB");
    }
    AcaTrace.OUT("AcmUser:removeAssignment rc=" + retVal);
    return retVal;
  }
  
  /**
   * Return codes: 1 for a predefined user with no change; 16 when a group is not held, stopping
   * the loop with earlier groups already removed; 12 when the primary group is named, with the
   * loop going on; otherwise the result of removing resources.
   */
  public int removeAssignmentFromAcmUser(Vector rsList, Vector grpList)
  {
    AcaTrace.IN("AcmUser:removeAssignmentFromAcmUser rsList = " + rsList + "grpList = " + grpList + " m_mrGrpList = " + m_mrGrpList);
    if (AcaUtils.isPredefinedUser(this.m_name)) {
      return 1;
    }
    int retValue = 0;
    String grpName = null;
    // "ALL:" among the resources clears the primary group and drops every other group, ignoring
    // grpList, and returns 0.
    if ((rsList != null) && (rsList.size() > 0) && (rsList.contains("ALL:")))
    {
      AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
      if (grp != null) {
        grp.clearGroup();
      }
      m_mrGrpList.clear();
      m_mrGrpList.add(m_primGroup);
      m_time = System.currentTimeMillis();
      return retValue;
    }
    if ((grpList != null) && (grpList.size() > 0))
    {
      for (int i = 0; i < grpList.size(); i++)
      {
        if (!m_mrGrpList.contains(grpList.get(i)))
        {
          AcaTrace.WARN("AcmUser:removing invalid group");
          
          retValue = 16;
          break;
        }
        grpName = (String)grpList.get(i);
        if (!grpName.equals(m_primGroup))
        {
          if (!m_mrGrpList.contains(grpName))
          {
            retValue = 1;
            break;
          }
          m_mrGrpList.remove(grpName);
        }
        else
        {
          AcaTrace.WARN("AcmUser:trying to remove Default Group");
          
          retValue = 12;
        }
      }
      m_time = System.currentTimeMillis();
    }
    // Resources are taken out of the primary group only when the group step left retValue at 0.
    if ((retValue == 0) && (rsList != null) && (rsList.size() > 0))
    {
      AcmMrGroup grp = AcmMrGroup.getMrGroup(this.m_name + "_MRES");
      retValue = grp.removeMrObjects(rsList);
      m_time = System.currentTimeMillis();
    }
    return retValue;
  }
  
  /**
   * Validates everything before changing anything, apart from m_time: each group must exist (19)
   * and pass the replication or normal check against the first role (22), and each held role must
   * accept the resources (22), with no roles also giving 22. Then it adds the groups, then the
   * resources, and rewrites both DB files. A predefined user returns 0 with no change.
   */
  int modifyAssignment(Vector rsList, Vector grpList, boolean bRep)
  {
    AcaTrace.IN("AcmUser:modifyAssignment bRep:" + bRep);
    int retValue = 0;
    if (AcaUtils.isPredefinedUser(this.m_name)) {
      return 0;
    }
    if ((grpList != null) && (grpList.size() > 0))
    {
      String role = "";
      if ((m_roleList != null) && (m_roleList.size() > 0)) {
        role = (String)m_roleList.get(0);
      }
      m_time = System.currentTimeMillis();
      for (int i = 0; i < grpList.size(); i++)
      {
        AcmMrGroup grp = AcmMrGroup.getMrGroup((String)grpList.get(i));
        if (grp == null)
        {
          AcaTrace.WARN("AcmUser:Invalid groupModify.");
          
          return 19;
        }
        if (bRep)
        {
          if (!grp.validateGroupReplication(role, false))
          {
            AcaTrace.WARN("AcmUser:Invalid group operation.");
            
            return 22;
          }
        }
        else if (!grp.validateGroup(role, false))
        {
          AcaTrace.WARN("AcmUser:Invalid group operation.");
          
          return 22;
        }
      }
    }
    int k;
    if ((rsList != null) && (rsList.size() > 0))
    {
      if ((m_roleList != null) && (m_roleList.size() > 0)) {
        for (k = 0; k < m_roleList.size(); k++)
        {
          AcmRole role = AcmRole.getRole((String)m_roleList.get(k));
          if (!role.isValidAssignment(rsList)) {
            return 22;
          }
        }
      } else {
        return 22;
      }
    }
    if ((grpList != null) && (grpList.size() > 0))
    {
      m_time = System.currentTimeMillis();
      for (int i = 0; i < grpList.size(); i++) {
        if (!m_mrGrpList.contains(grpList.get(i))) {
          m_mrGrpList.add(grpList.get(i));
        }
      }
      // Adding any group other than the primary one ends the ALL state: [g1] removes the keyword,
      // while [<name>_MRES] alone keeps it.
      if ((grpList.size() > 1) || ((grpList.size() == 1) && (!grpList.get(0).equals(m_primGroup))))
      {
        AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
        if (grp != null) {
          grp.removesKeywordALL();
        }
      }
    }
    if ((rsList != null) && (rsList.size() > 0))
    {
      m_time = System.currentTimeMillis();
      AcmMrGroup grp = AcmMrGroup.getMrGroup(m_primGroup);
      if (grp != null) {
        if (rsList.contains("ALL:"))
        {
          // This also drops the groups added just above, since the user's list is reset to the
          // primary group.
          turnALLAssignmentOn();
        }
        else
        {
          retValue = grp.addMrObjects(rsList);
          if (retValue != 0)
          {
            AcaTrace.ERR("Failed toaddMrObjects");
          }
          else
          {
            // ALL is dropped only after the objects were added without error; on failure the error
            // code is returned but the DB files are still rewritten.
            grp.removesKeywordALL();
          }
        }
      }
    }
    writeUpdatedUsersIntoDB();
    AcmMrGroup.writeUpdatedGroupsToDB();
    AcaTrace.OUT("modifyAssignment rc=" + retValue);
    return retValue;
  }
  
  /**
   * Appends roles not already held, without the checks of addRole or redefineRoles, rewrites
   * acmuser.tbl and always returns 0.
   */
  int modifyAssignment(Vector roleList)
  {
    AcaTrace.IN("AcmUser:modifyAssignment roleList = " + roleList);
    if ((roleList != null) && (roleList.size() > 0))
    {
      m_time = System.currentTimeMillis();
      for (int i = 0; i < roleList.size(); i++) {
        if (!m_roleList.contains(roleList.get(i))) {
          m_roleList.add(roleList.get(i));
        }
      }
    }
    writeUpdatedUsersIntoDB();
    return 0;
  }
  
  /**
   * True as soon as any defined role accepts the type; rsrc only appears in the trace.
   */
  boolean isValidAssignment(String type, String rsrc)
  {
    AcaTrace.IN("AcmUser:isValidAssignment type" + type + " rsrc=" + rsrc);
    boolean status = false;
    AcmRole role = null;
    if (this.m_roleList != null) {
      for (int i = 0; i < this.m_roleList.size(); i++)
      {
        role = AcmRole.getRole((String)this.m_roleList.get(i));
        if (role != null)
        {
          status = role.isValidAssignment(type);
          if (status) {
            return status;
          }
        }
      }
    }
    return status;
  }
  
  /**
   * Returns 0 to allow; otherwise 15 when no role grants, 16 when the last role looked at is
   * undefined, or 1 when no resource group holds the target. Unless operation is the special
   * resource-check string, a role must grant first. Then ALL assignment or a type without
   * instances allows, and only that string or a "ProvPermission" name goes on to the group search.
   */
  int checkPermit(String name, String target, String operation, String attr)
  {
    AcaTrace.IN("AcmUser:checkPermit sysId:" + name + " target=" + target + " task=" + operation);
    int rc = 15;
    if (target.indexOf(':') < 0) {
      // A bare type such as "cec" becomes "cec:", so the type split below always finds a colon.
      target = target + ":";
    }
    if (!"$$IT01_check_rsrc$$".equals(operation))
    {
      // rc ends as the result for the last role tried when none grants; with no roles it stays 15.
      for (int i = 0; i < m_roleList.size(); i++)
      {
        AcmRole role = AcmRole.getRole((String)m_roleList.get(i));
        if (role == null) {
          rc = 16;
        } else {
          rc = 15;
        }
        if ((role != null) && (role.checkPermit(name, target, operation, attr) == 1))
        {
          rc = 0;
          break;
        }
      }
      if (rc != 0)
      {
        AcaTrace.OUT("AcmUser:checkPermit fail: rsrc not in role");
        return rc;
      }
    }
    if (isAssignAll())
    {
      AcaTrace.DBG("AcmUser:checkPermit OK - all enabled!");
      return 0;
    }
    String rType = null;
    if (target.indexOf(":") > 0) {
      rType = target.substring(0, target.indexOf(":"));
    } else {
      rType = target;
    }
    AcaTrace.DBG("rType:" + rType);
    if (AcmPermission.supportNoInstanceType(rType))
    {
      AcaTrace.DBG("AcmUser:checkPermit OK - no instances!");
      return 0;
    }
    // Past this point the role check alone has already decided, so ordinary operations are allowed
    // without looking at resource groups.
    if ((!"$$IT01_check_rsrc$$".equals(operation)) && (!name.equalsIgnoreCase("ProvPermission"))) {
      return 0;
    }
    for (int i = 0; i < m_mrGrpList.size(); i++)
    {
      AcmMrGroup grp = AcmMrGroup.getMrGroup((String)m_mrGrpList.get(i));
      if ((grp != null) && (grp.contains(name, target, operation)))
      {
        rc = 0;
        break;
      }
      // Set to 1 after each group that does not match, so a search with no match returns 1.
      rc = 1;
    }
    if ((rc != 0) && (rType.equals("cec")) && (target.indexOf("|") < target.lastIndexOf("|")))
    {
      AcaTrace.DBG("Access checking for child LPARs");
      // The cec name is the text between the first and last '|'. For example, "cec:|ABC|" gives
      // "ABC". A target without two '|' skips this check.
      String sstr2 = target.substring(target.indexOf("|") + 1, target.lastIndexOf("|"));
      AcaTrace.DBG("cecName:" + sstr2);
      // Type 11 gathers lpar resources from all of the user's groups, not only the primary one.
      Vector lpar_rsList = getMrResources(11);
      for (Iterator it = lpar_rsList.iterator(); it.hasNext();)
      {
        String targetObj = (String)it.next();
        AcaTrace.DBG("Assigned Resource:" + targetObj);
        // A substring match, so any assigned lpar entry containing the cec name anywhere grants
        // access to that cec.
        if ((targetObj.startsWith("lpar")) && (targetObj.indexOf(sstr2) != -1))
        {
          AcaTrace.DBG("Child LPARS exist : " + targetObj);
          rc = 0;
          break;
        }
      }
    }
    AcaTrace.OUT("AcmUser:checkPermit retValue = " + rc);
    return rc;
  }
  
  protected int reloadUserInfo()
    throws PIHscClientException, Exception
  {
    Vector uList = PIUserUtils.getUserList();
    return reloadUserInfo(uList);
  }
  
  /**
   * Returns 0 after copying description, auth type, uid and password age from the property table,
   * or 13 when no properties are found. A missing uid entry makes new Integer throw
   * NumberFormatException, and setDescription maps a missing description to "".
   */
  protected int reloadUserInfo(Vector uList)
    throws PIHscClientException, Exception
  {
    Hashtable dataTbl = new Hashtable();
    if (PIUserUtils.getHMCUserPropertiesForAcm(m_name, dataTbl, uList))
    {
      AcaTrace.TRC("dataTbl=" + dataTbl);
      String uidStr = (String)dataTbl.get("_UID_PROP");
      
      setDescription((String)dataTbl.get("_Descrp_PROP"));
      setAuthentType((String)dataTbl.get("_AuthType"));
      setUid(new Integer(uidStr));
      setPasswordAge((Integer)dataTbl.get("_pwAge"));
      return 0;
    }
    AcaTrace.WARN("Can't reloadUserInfo " + m_name);
    return 13;
  }
  
  /**
   * Type 1 gives the description, which can be null before any setDescription call; every other
   * type gives "".
   */
  protected String getUserInfo(int type)
  {
    AcaTrace.IN("getUserInfo opt=" + type);
    String info = "";
    if (type == 1) {
      info = m_description;
    }
    return info;
  }
  
  protected String getDescription()
  {
    return m_description != null ? m_description : "";
  }
  
  protected String getAuthentType()
  {
    return this.m_authentType;
  }
  
  protected void setAuthentType(String authentType)
  {
    this.m_authentType = authentType;
  }
  
  protected String getManagedType()
  {
    return this.m_managedType;
  }
  
  /**
   * Sets the auth type, the value isRemoteLdapUser tests, to "ldap"; m_managedType is left as it
   * was.
   */
  protected void setLdapManagedType()
  {
    this.m_authentType = "ldap";
  }
  
  protected void setManagedType(String type)
  {
    this.m_managedType = type;
  }
  
  protected Integer getUid()
  {
    return this.m_uid;
  }
  
  protected Integer getGid()
  {
    return this.m_gid;
  }
  
  protected Integer getPasswordAge()
  {
    return this.m_pwAge;
  }
  
  protected void setDescription(String desp)
  {
    this.m_description = (desp == null ? "" : desp);
  }
  
  protected void setGid(Integer gid)
  {
    this.m_gid = gid;
  }
  
  protected void setUid(Integer uid)
  {
    this.m_uid = uid;
  }
  
  protected void setPasswordAge(Integer age)
  {
    this.m_pwAge = age;
  }
  
  /**
   * Gives "name:roles:groups" with comma-separated lists and no trailing comma, for example
   * "bob:r1,r2:bob_MRES,g1". An empty role list becomes "un-assigned:"; an empty group list
   * becomes "un-assigned:" with a trailing colon, which a filled group list does not get.
   */
  @Override
  public String toString()
  {
    StringBuffer uinfo = new StringBuffer("");
    
    uinfo.append(this.m_name).append(":");
    int size;
    if ((this.m_roleList != null) && ((size = this.m_roleList.size()) >= 1))
    {
      for (int i = 0; i < size; i++) {
        if (i == 0) {
          uinfo.append(this.m_roleList.get(i));
        } else {
          uinfo.append(",").append(this.m_roleList.get(i));
        }
      }
      uinfo.append(":");
    }
    else
    {
      uinfo.append("un-assigned").append(":");
    }
    if ((this.m_mrGrpList != null) && ((size = this.m_mrGrpList.size()) >= 1))
    {
      for (int i = 0; i < size; i++) {
        if (i == 0) {
          uinfo.append(this.m_mrGrpList.get(i));
        } else {
          uinfo.append(",").append(this.m_mrGrpList.get(i));
        }
      }
    }
    else
    {
      uinfo.append("un-assigned").append(":");
    }
    return uinfo.toString();
  }
}

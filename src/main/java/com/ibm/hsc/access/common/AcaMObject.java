package com.ibm.hsc.access.common;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaRole;

import java.util.Hashtable;

/**
 * Looks up a user's roles and the subsystem access properties of the
 * user's first role through AcaClient.
 */

public class AcaMObject 
{
  public AcaMObject(String mName) throws Throwable
  {
  }
  
  /**
   * Returns the first role of the given user, or null when the lookup fails.
   */
  public static String getRoleName(String userName)
  {
    AcaClient acmAPI = null;
    String[] roleName = null;

    try
    {
      acmAPI = new AcaClient();
      //get target role_name for user
      roleName = acmAPI.GetRoles(userName);
      // An empty role list is logged as nothing here and then fails on roleName[0], which lands in
      // the catch and yields null.
      for(int i=0; i<roleName.length ;i++)
      {
        AcaTrace.DBG("AcaMObject:Role Name AcaMO = " + roleName[i]);
      }
      return roleName[0];
    } 
    catch (Exception e)
    {
      // Any Exception from construction or lookup ends in null, so callers must treat null as "no
      // role known".
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.TRC("Got an Exception when initializing AcaClient and getting AccessInfo !!!");
      return null;
    } 
  }
  
  public static Hashtable initAcaClientAndGetAccessInfo(
    String userName, String subSysName) throws Throwable 
  {
    AcaTrace.IN("AcaMObject:initAcaClientAndGetAccessInfo "+ " userName = " + 
                     userName + " subSysName = " + subSysName);
    AcaClient acmAPI = null;
    String[] roleName = null;
    AcaRole acmRole = null;
    // Starts as an empty table so callers get a non-null result when there is no role property or
    // the lookup throws.
    Hashtable resTaskTable = new Hashtable(10);

    try 
    {
      //Get the access rights for the specified subsystem 
      //belonging to the user's first role
      acmAPI = new AcaClient();
      //get target role_name for user
      roleName = acmAPI.GetRoles(userName);
      for(int i=0; i<roleName.length;i++)
      {
        AcaTrace.DBG("AcaMObject:Role Name AcaMO = " + roleName[i]);
      }
      // Only the first role is consulted; access from any later role of the user is not merged in.
      acmRole = acmAPI.GetRoleProperty(roleName[0]);
      if (acmRole != null) 
      {
        // May replace the empty default with whatever the role returns for this subsystem,
        // including null.
        resTaskTable = acmRole.getSubsystemProperty(subSysName);
      }
      AcaTrace.DBG("AcaMObject:resTaskTable = " + resTaskTable);
    } catch (Exception e) 
    {
      // Exceptions are logged and swallowed, so the caller cannot tell a failed lookup from a role
      // with no rights.
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.TRC("Got an Exception when initializing AcaClient and getting AccessInfo !!!");
    }
    AcaTrace.OUT("AcaMObject:initAcaClientAndGetAccessInfo");
    return resTaskTable;
  }
}

package com.ibm.hsc.common.util;

import com.ibm.websm.diagnostics.IDebug;

import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * Utility class for lpar and lpar profile info.
 */
public class LparUtils
{

  private static final String DONE = " ######## DONE DEBUG ######## ";
  private static final String DB_STRING = "LparUtils>>>>> ";

  /**
   * Key property names for a partition path; none of the shown methods read them.
   */
  private static Vector LPAR_KEY_LIST = new Vector();

  static {
    LPAR_KEY_LIST.addElement("Name");
    LPAR_KEY_LIST.addElement("CreationClassName");
  }

  /**
   * Key property names for a profile path, in partition, class and setting ID order.
   */
  private static final Vector PROFILE_KEY_LIST = new Vector();

  static {
    PROFILE_KEY_LIST.addElement("PartitionName");
    PROFILE_KEY_LIST.addElement("PartitionCreationClassName");
    PROFILE_KEY_LIST.addElement("SettingID");
  }

  /*****
   * Currently always returns an empty vector.
   ***/
  public static Vector getLparPropTables(String machineName, String[] propertyNames, String className)
  {
    return new Vector();    
  }

  /*****
   * Currently always returns an empty vector.
   ***/
  public static Vector getMachineLparKeys(String machineName, String namespace)
  {
    return new Vector();
  }

  private static Vector getLegacyLparObjKeys(String machineName, String namespace)
  {
    return new Vector();
  }

  private static Vector getSquadronLparObjKeys(String machineName, String namespace)
  {
    return new Vector();
  }
  
  /*****
   * Currently always returns an empty vector.
   ***/
  public static Vector getPropTables(Vector allTargetPaths, String[] propertyNames, String className)
  {
        return new Vector();
    }

  /*****
   * Currently always returns an empty key.
   ****/
  public static String getLparKey( CIMObjectPath objPath )
  {
    // Callers get "" for every path, so keys built from it cannot tell objects apart.
    return "";
  }

  /*****
   * Currently always returns an empty key.
   ****/
  public static String getProfileKey( CIMObjectPath objPath )
  {
    return "";
  }

  /*****
   * Currently always returns an empty key.
   ****/
  public static String getSysProfileKey( CIMObjectPath objPath )
  {
    return "";
  }

  /*****
   * Currently always returns an empty vector.
   ***/
  public static Vector getLparProfileKeys(String machineName, String namespace ) 
  {
    return new Vector();
  }

  /**
   * Like the other lookups, this ignores its arguments and returns a new empty Vector.
   */
  public static Vector getLegacyProfileObjKeys(String systemName, String hmcClassName, String lparClassName)
  {
    return new Vector();
  }

  public static Vector getSquadronsProfileObjKeys(String systemName, String hmcClassName, String lparClassName)
  {
    return new Vector();

  }

  /**
   * Output is produced only when IDebug.enabled is set, and every message carries the DB_STRING
   * prefix.
   */
  private static void debug(String message)
  {
    if (IDebug.enabled)
    {
      IDebug.Print(message, null, DB_STRING);
    }
  }
}

/*
 * Saves and restores the console's LDAP configuration through the CustomizableData interface that
 * the save/restore and replication framework calls. getSaveableData hands back the Hashtable
 * returned by PILdapClient.getConfigReplication, and restoreData takes a Hashtable of the same
 * kind. restoreData cleans each attribute through _getAttribute and builds a chhmcldap argument
 * array that either removes the LDAP setup or sets every option present, then passes it to
 * PILdapModify.callCommandFromReplication. triggerAutoReplication raises this data's level in
 * DataRepApp only while data replication is enabled. Every instance shares one static key, the
 * class name.
 */
package com.ibm.hsc.client.datarep;

import com.ibm.hsc.command.PILdapModify;
import com.ibm.hsc.ldap.PILdapClient;
import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Hashtable;

/********************************************************************
 *
 * DataRep Manager class HSC LdapCfgRepMgr
 *
 ********************************************************************/
public class LdapCfgRepMgr implements CustomizableData
{
  // -----------------------------------------------------------------------
  // constants
  // -----------------------------------------------------------------------

  // trace masks
  private final static String TRACE_MASKT = "LDAPREPT";
  private final static String TRACE_MASKD = "LDAPREPD";
  private final static String HMC_RELEASE = "hmcV7.330.0";

  // -----------------------------------------------------------------------
  // class variables
  // -----------------------------------------------------------------------

  // data rep key for this class
  private static String mCustomDataKey = LdapCfgRepMgr.class.getName();

  // ui info 
  private UIInfo mUinfo;

  // -----------------------------------------------------------------------
  // Constructor
  // -----------------------------------------------------------------------

  public LdapCfgRepMgr()
  {
    TRC("-> Constructor() dataKey=" + mCustomDataKey);

    // Both texts use the same bundle key, so the GUI shows the same explanation whether the backup
    // or restore succeeds or fails.
    LocalizableText explanation = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle","LDAP_CONFIGURATION");
    LocalizableText failExplanation = new LocalizableText("com.ibm.hsc.common.bundles.PIHscCmdLineBundle", "LDAP_CONFIGURATION");

    mUinfo = new UIInfo(explanation, failExplanation);

    TRC("<- Constructor()");
  }

  // -----------------------------------------------------------------------
  // public operations for CustomizableData interface
  // -----------------------------------------------------------------------

  /**
   *  This is implemented to return the string key associated with this class.
   *
   *  @return    dataKey
   */
  public String getCustomDataKey()
  {
    TRC("<> getCustomDataKey " + mCustomDataKey);
    return mCustomDataKey;
  }


  /**
   *  This is implemented to return a hashTable of the ldap config replication data.
   *
   *  @return  Hashtable
   */
  public Serializable getSaveableData()
  {
    TRC("->> getSaveableData");
    Hashtable data = null;

    // A Hashtable is Serializable, so the table is returned as it is, with nothing added or
    // removed.
    data = PILdapClient.getConfigReplication();
    
    TRC("<<- getSaveableData data=" + data);
    return data;
  }
  
  
  /**
   *  This is implemented to return information for the GUI portion 
   *  of Backup/Restore concerning the ldap config replication data.
   *
   *  @return    UIInfo
   */
  public UIInfo getUIInfo()
  {
    TRC("<> getUIInfo ");
    return mUinfo;
  }

  /**
   *  This is implemented to restore ldap config replication data
   *  by running chhmcldap.
   *
   *  @param     Serializable data  -> a hashtable containing 
   *               local ldap config attributes                                 
   *  @return    nothing
   */
   public void restoreData(Serializable data)
   {
     TRC("->> restoreData");
     // The cast throws ClassCastException if the saved object is not a Hashtable; a null argument
     // gives a null table, and the first _getAttribute call then throws NullPointerException on
     // containsKey.
     Hashtable localldapattrhash = (Hashtable)data;
     DBG("data =" + localldapattrhash);

     String space = " ";

     // Each value comes back trimmed, or null when the key is missing, its value is null, it reads
     // "undefined" or it is blank, so each later null test means "do not pass this option".
     String configured = _getAttribute(localldapattrhash,"configured");
     String primary = _getAttribute(localldapattrhash,"primary");
     String backup1 = _getAttribute(localldapattrhash,"backup");
     String basedn = _getAttribute(localldapattrhash,"basedn");
     String referrals = _getAttribute(localldapattrhash,"referrals");
     String tls_checkpeer = _getAttribute(localldapattrhash,"tls_checkpeer");
     String timelimit = _getAttribute(localldapattrhash, "timelimit");
     String loginattribute = _getAttribute(localldapattrhash, "loginattribute");
     String ssl = _getAttribute(localldapattrhash, "ssl");

     // The set branch fills at most 19 slots: 3 for the command and operation, plus 8 option pairs
     // of 2. Unfilled slots stay null after the built arguments.
     int MAX = 30;
     String [] cmdArray = new String[MAX];
     for (int i=0;i<MAX ; i++)
     {
        cmdArray[i] = null;
     }

     // Only the exact text "false" selects removal, which gives "chhmcldap ", " -o ", " r ", " -r
     // ", " ldap " followed by nulls. A missing or blank "configured" value falls through to the
     // set branch.
     if (configured != null && configured.equals("false"))
     {
         int k=0;
         cmdArray[k++] = "chhmcldap ";
         cmdArray[k++] = " -o ";
         cmdArray[k++] = " r ";
         cmdArray[k++] = " -r ";
         cmdArray[k++] = " ldap ";
     }
     else 
     {
         // Options are appended in a fixed order, each as a flag slot followed by a value slot.
         // For example, primary "ldap1" and basedn "dc=x" give "chhmcldap ", " -o ", " s ", "
         // --primary", " ldap1", " --basedn", " dc=x".
         int k=0;
         cmdArray[k++] = "chhmcldap ";
         cmdArray[k++] = " -o ";
         cmdArray[k++] = " s ";
         if (primary !=null)
         { 
           cmdArray[k++] = space + "--primary";
           cmdArray[k++] = space + primary;
         }
         if (basedn !=null)
         { 
           cmdArray[k++] = space + "--basedn";
           cmdArray[k++] = space + basedn;
         }
         if (backup1 !=null)
         { 
           cmdArray[k++] = space + "--backup";
           cmdArray[k++] = space + backup1;
         }
         if (timelimit !=null)
         { 
           cmdArray[k++] = space + "--timelimit";
           cmdArray[k++] = space + timelimit;
         }
         if (tls_checkpeer !=null)
         {
           cmdArray[k++] = space + "--tlscheckpeer";
           cmdArray[k++] = space + tls_checkpeer;
         }
         if (referrals !=null)
         {
           cmdArray[k++] = space + "--referrals";
           cmdArray[k++] = space + referrals;
         }
         if (loginattribute != null && loginattribute.length() > 0)
         {
            cmdArray[k++] = space + "--loginattribute";
            cmdArray[k++] = space + loginattribute;
         }
         // Only "1" or "0" produce a --starttls pair; any other ssl value leaves the option out.
         // space + 1 concatenates to the text " 1".
         if (ssl != null && ssl.equals("1") )
         {
            cmdArray[k++] = space + "--starttls";
            cmdArray[k++] = space + 1;
         }
         else if (ssl != null && ssl.equals("0"))
         {
            cmdArray[k++] = space + "--starttls";
            cmdArray[k++] = space + 0;
         }
      }

     //restore
     PILdapModify.callCommandFromReplication(cmdArray);

     TRC("<<- restoreData");
  }

  /**
   *  This is implemented to add to the total list of customizable data
   *  that has been changed and should be backed up
   *
   *   
   *  @return    void
   */
  public void triggerAutoReplication()
  {
    TRC("->> triggerAutoReplication key=" + mCustomDataKey);

    // When replication is disabled the call returns without telling DataRepApp, so the change is
    // not marked for replication.
    if ( ! DataRepApp.getDataRepApp().isDataRepEnabled() )
    {
      TRC("<<- triggerAutoReplication(). Data Rep Disabled.");
      return;
    }
    DataRepApp.getDataRepApp().updateCustomDataLevel(mCustomDataKey);

    TRC("<<- triggerAutoReplication");
  }



  // -----------------------------------------------------------------------
  // private operations
  // -----------------------------------------------------------------------
  
  /*
   * Function to get values from hash table
   */
  private String _getAttribute(Hashtable localldapattrhash, String key){
    String value=null;
    if(localldapattrhash.containsKey(key)){
        value = (String) localldapattrhash.get(key);
        if(value==null){
            value="";
        }
        else if(value.equals("undefined")){
            value="";
        }
        
    }
    if (value!=null) {
        value = value.trim();
        if(value.equals("")){
            value=null;
        }
    }
    
    return value;
  }  

  /**
   * Each message goes both to the framework trace under the mask and to standard output with a
   * fixed prefix.
   */
  private static void TRC( String msg )
  {
    Trace.trace(TRACE_MASKT, "LdapCfgRepMgr:" + msg);
    System.out.println("REP_LDAP LdapCfgRepMgr: " + msg);
  }

  private static void DBG( String msg )
  {
    Trace.trace(TRACE_MASKD, "LdapCfgRepMgr:" + msg);
    System.out.println("REP_LDAP LdapCfgRepMgr: " + msg);
  }
  
}

package com.ibm.hsc.client.datarep;

import com.ibm.hwmca.base.saverest.BaseSaveRestoreImpl;
import com.ibm.hwmca.fw.util.Trace;

/**
   This extends the Base class to add access, LDAP and Kerberos
   configuration data to the Save Rest Image.
*/

public class PISaveRestoreData extends BaseSaveRestoreImpl
{
  private final static String TRACE_MASKT = "SRUSRPRT";
  private final static String TRACE_MASKF = "SRUSRPRF";
  private final static String TRACE_MASKD = "SRUSRPRD";

  public PISaveRestoreData()
  {
    super();
  }

  /** 
   *  Prepare the data objects for Access/Authorization, LDAP and Kerberos.
   **/
  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> SaveRestoreData.prepare()");
    // Each manager is registered in its own try block, so a failure constructing one does not stop
    // the others from being added.
    try
    {
      AccessRepDataManager rdm =  new AccessRepDataManager();
      // Keyed by the manager's own data key, so registering a manager with the same key replaces
      // the earlier entry.
      customizableItems.put(rdm.getCustomDataKey(), rdm );
    }
    catch( Throwable e)
    {
      e.printStackTrace();
    }

    try
    {
      LdapCfgRepMgr lcfgrdm =  new LdapCfgRepMgr();
      customizableItems.put(lcfgrdm.getCustomDataKey(), lcfgrdm );
    }
    catch( Throwable e)
    {
      e.printStackTrace();
    }

    try
    {
      KerbCfgRepMgr kcfgrdm =  new KerbCfgRepMgr();
      customizableItems.put(kcfgrdm.getCustomDataKey(), kcfgrdm );
    }
    catch( Throwable e)
    {
      e.printStackTrace();
    }

    Trace.trace(TRACE_MASKT, "<- PISaveRestoreData.prepare()");

    return;
  }
}

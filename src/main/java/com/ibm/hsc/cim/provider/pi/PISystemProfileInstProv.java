/*
 * Serves system profiles as CIM instances. Reads (enumerate, get, query) are passed through
 * CimomWrapper using the provider's CIMOM handle. Creation and modification through the provider
 * interface, and every association or reference request, are refused with code "2520". The static
 * saveSystemProfile creates a profile: it first stores the name in the CEC's save area, then
 * creates the CIM instance and its association to the computer system, then sends an indication.
 * Deletion reads the stored instance to find its CEC, takes that CEC's NVRAM lock, and removes the
 * profile and its associations while the lock is held.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;

public class PISystemProfileInstProv extends PIHscIProviderBase
  implements InstanceProvider
{
  public PISystemProfileInstProv()
  {
  }

  protected PISystemProfileInstProv(ProviderCIMOMHandle h)
  {
    // Stores the handle in the m_CimomHandle field, which every Impl method below passes to
    // CimomWrapper or PISysProfileUtils.
    this.m_CimomHandle = h;
  }

  /**
   * For the eight read-only operation names this returns null rather than a CEC name; any other
   * operation gets the CEC name derived from the system profile path. A null operation throws
   * NullPointerException at the first equals.
   */
  protected String getLockingID(CIMObjectPath op, String operation, Vector CIMParams)
    throws PIHscServerException, CIMException
  {
    if (operation.equals("enumInstancePaths") || operation.equals("enumInstances") || operation.equals("getInstance") || operation.equals("execQuery") || operation.equals("associators") || operation.equals("associatorNames") || operation.equals("references") || operation.equals("referenceNames"))
    {
      return null;
    }
    return PIHscProviderUtils.getCecNameFromSysProfileObjPath(op, m_CimomHandle);
  }

  public CIMObjectPath createInstanceImpl(CIMObjectPath objPath, CIMInstance instance)
    throws PIHscServerException
  {
    HMCLogger.log("In CreateInstanceImpl!");
    // The generic CIM create request is refused; saveSystemProfile is the creation path in this
    // class.
    throw new PIHscServerException("2520", null);
  }

  /**
   * Mutates both arguments: ni gains a Name property and obPath gets ni's keys and a fixed
   * namespace. The order matters, because the save-area index must exist before it can become the
   * Name key of the CIM instance.
   */
  public static CIMObjectPath saveSystemProfile(CIMOMHandle UC, CIMObjectPath obPath, CIMInstance ni, String cecName, boolean checkSSD)
    throws PIHscServerException, CIMException
  {
    PIHMCSaveArea hmcsa = null;
    CIMObjectPath nil = null;
    CIMProperty np = null;
    int index = -1;
    HMCLogger.log("object path: " + obPath);
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "PISystemProfileInstProv.saveSystemProfile ->");
    }
    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "CIMInstance = " + ni + ", " + "CECName = " + cecName);
    }

    // UserDefinedName must be present with a non-null String value; otherwise the getValue calls
    // or the cast below throw before anything is written.
    np = ni.getProperty("UserDefinedName");

    CIMValue cv = np.getValue();

    String name = (String)cv.getValue();

    hmcsa = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);

    // The name is checked against partition slot 0 before any write. A match throws 09C7 carrying
    // the name, so the save area is left untouched.
    if (hmcsa.isDuplicatedAtPartition(0, name))
    {
      if (2 <= Trace.LEVEL) {
        Trace.trace("apsphscF", "Duplicate system profile name!");
      }
      throw new PIHscServerException("09C7", new String[] { name }, null);
    }

    // Only UserDefinedName is handed to the save area; other properties of ni are not stored
    // there.
    Hashtable data = new Hashtable();
    data.put("UserDefinedName", name);
    try
    {
      // The returned index becomes the profile's Name key: index 3 gives Name "3".
      index = hmcsa.createSysProfile(name, data);
    }
    catch (PIHscServerException pihe) {
      // Save-area errors that are already PIHscServerException are logged and rethrown unchanged;
      // any other throwable is wrapped as 0016 below.
      HSCLogUtils.serverLog(pihe, HSCLogUtils._SysProfileClassLogInfo);
      throw pihe;
    } catch (Throwable e) {
      e.printStackTrace();
      if (2 <= Trace.LEVEL) {
        Trace.trace("apsphscF", "Problem occurred in NVRAM!");
      }
      HSCLogUtils.serverLog(e, HSCLogUtils._SysProfileClassLogInfo);
      throw new PIHscServerException("0016", e);
    }
    try
    {
      String stemp = String.valueOf(index);

      ni.setProperty("Name", new CIMValue(stemp));

      // Keys are copied after Name is set, so the path carries the new index as well as the other
      // key values of ni.
      obPath.setKeys(ni.getKeyValuePairs());
      obPath.setNameSpace("root/ibmhscS1_0");

      nil = CimomWrapper.createInstance(UC, obPath, ni);

      if (2 <= Trace.LEVEL) {
        Trace.trace("aplphscF", "new sys profile object path = " + nil);
      }
      // Reference to the owning computer system, built from cecName and used as the Antecedent of
      // the association.
      CIMObjectPath cecop = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");

      cecop.addKey("Name", new CIMValue(cecName));
      cecop.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

      CIMObjectPath ops = new CIMObjectPath("IBMHSC_CompSysProfile", "root/ibmhscS1_0");

      // The association class is fetched so that newInstance yields an instance whose key
      // properties Antecedent and Dependent can be filled and then copied into ops.
      CIMClass clsAssoc = UC.getClass(ops, false);
      CIMInstance assoc = clsAssoc.newInstance();
      assoc.setProperty("Antecedent", new CIMValue(cecop));

      assoc.setProperty("Dependent", new CIMValue(nil));

      ops.setKeys(assoc.getKeyValuePairs());
      CimomWrapper.createInstance(UC, ops, assoc);

      OmCecMgr mgr = OmCecMgr.getCecMgr(cecName);
      // Indication failures are logged and swallowed, so a profile whose CIM objects were created
      // is still returned as a success.
      try
      {
        mgr.getIndMgr().sendIndication(1, ni, null);
      }
      catch (Throwable e) {
        HSCLogUtils.serverLog(e, HSCLogUtils._SysProfileClassLogInfo);
        e.printStackTrace();
      }

    }
    catch (Throwable e)
    {
      // Any failure while creating the instance or association is wrapped as 09D5; nil is still
      // null in the trace if the first createInstance failed.
      e.printStackTrace();
      HSCLogUtils.serverLog(e, HSCLogUtils._SysProfileClassLogInfo);
      if (2 <= Trace.LEVEL) {
        Trace.trace("aplphscF", "Creation failed for creation of CIM objects" + nil);
      }

      throw new PIHscServerException("09D5", e);
    }
    finally {
      // Runs on both success and failure paths, so the exit trace appears even when an exception
      // propagates.
      if (1 <= Trace.LEVEL) {
        Trace.trace("apsphscT", "returning CIMObjectPath = " + nil);
        Trace.trace("apsphscT", "<- saveSystemProfile");
      }
    }

    return nil;
  }

  /**
   * Path enumeration delegates to the same wrapper call as full enumeration, but without
   * localOnly.
   */
  public Vector enumInstancesPathImpl(CIMObjectPath objectName, boolean deep, CIMClass cc)
    throws PIHscServerException, CIMException
  {
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "-> enumInstances");
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "CIMObjectPath = " + objectName + ", " + "boolean = " + deep + ", " + "CimClass: " + cc);
    }

    Vector instances = CimomWrapper.enumInstances(m_CimomHandle, objectName, deep, cc);

    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "vector of instances = " + instances);
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "<- enumInstances");
    }
    return instances;
  }

  public Vector enumInstancesImpl(CIMObjectPath objectName, boolean deep, CIMClass cc, boolean localOnly)
    throws PIHscServerException, CIMException
  {
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "-> enumInstances");
    }
    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "CIMObjectPath = " + objectName + ", " + "boolean = " + deep + ", " + "CIMClass = " + cc + ", " + "localOnly = " + localOnly);
    }

    // Result comes straight from the CIMOM with no filtering or ordering here.
    Vector instances = CimomWrapper.enumInstances(m_CimomHandle, objectName, deep, cc, localOnly);

    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "return Vector = " + instances);
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "<- enumInstances");
    }
    return instances;
  }

  public CIMInstance getInstanceImpl(CIMObjectPath op, CIMClass cc, boolean localOnly)
    throws PIHscServerException, CIMException
  {
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "-> getInstance");
    }
    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "CIMObjectPath = " + op + ", " + "boolean = " + localOnly + ", " + "CIMClass = " + cc);
    }

    // Delegates directly; a missing instance is reported however CimomWrapper reports it.
    CIMInstance ni = CimomWrapper.getInstance(m_CimomHandle, op, cc, localOnly);

    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "return CIMInstance = " + ni);
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "<- getInstance");
    }
    return ni;
  }

  /**
   * The CEC name is taken from the stored instance's SystemName, not from the path. The instance
   * is read before the lock is taken, and the deletion runs only after lock() returns.
   */
  public void deleteInstanceImpl(CIMObjectPath obPath)
    throws PIHscServerException, CIMException
  {
    CIMProperty np = null;
    String cecName = null;
    OmCecMgr mgr = null;

    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "PISystemProfileInstProv.deleteInstance ->");
    }
    if (2 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "CIMObjectPath = " + obPath);
    }

    // A profile without SystemName, or one with a null value, makes np or v null and throws here,
    // before any lock is requested.
    CIMInstance ci = CimomWrapper.getInstance(m_CimomHandle, obPath, new CIMClass("IBMHSC_SystemProfile"), false);

    np = ci.getProperty("SystemName");

    CIMValue v = np.getValue();

    cecName = (String)v.getValue();

    CIMObjectPath cecop = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");

    cecop.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
    cecop.addKey("Name", new CIMValue(cecName));

    mgr = OmCecMgr.getCecMgr(cecName);
    FspLockHelper fspLock = new FspLockHelper(mgr.getFspLockMgr(), 64);

    try
    {
      // The NVRAM lock for this CEC must be registered on the helper before lock() is called.
      fspLock.addNvramLock(cecop);
      fspLock.lock();

      PISysProfileUtils.deleteSysProfAndAssocs(obPath, cecName, m_CimomHandle);
    }
    catch (Throwable t)
    {
      HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
      if (2 <= Trace.LEVEL) {
        Trace.trace("apsphscF", "System profile deletion failed.");
      }
      t.printStackTrace();
      // PIHscServerException passes through unchanged; any other throwable becomes 09D6 with the
      // cause attached.
      if (!(t instanceof PIHscServerException))
      {
        throw new PIHscServerException("09D6", t);
      }
      throw ((PIHscServerException)t);
    }
    finally {
      // Unlocking in finally releases the lock whether the deletion succeeds or throws.
      fspLock.unlock();
      Trace.trace("apsphscT", "<- PISystemProfileInstProv.deleteInstance");
    }
  }

  public void setInstanceImpl(CIMObjectPath objectPath, CIMInstance newInstance)
    throws PIHscServerException
  {
    HMCLogger.log("In SetInstanceImpl");
    // Modification through the provider interface is refused with the same code as creation.
    throw new PIHscServerException("2520", null);
  }

  public Vector execQueryImpl(CIMObjectPath op, String query, int ql, CIMClass cc)
    throws PIHscServerException, CIMException
  {
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscT", "-> execQuery");
    }
    if (1 <= Trace.LEVEL) {
      Trace.trace("apsphscF", "op = " + op + ", " + "query = " + query + ", " + "ql = " + ql + ", " + "cc = " + cc);
    }
    // The query text and language code are forwarded unchanged.
    Vector vec = CimomWrapper.execQuery(m_CimomHandle, op, query, ql, cc);
    if (1 <= Trace.LEVEL) {
      Trace.trace("aplphscT", "<- execQuery");
    }
    return vec;
  }

  public Vector referencesImpl(CIMObjectPath objectName, CIMObjectPath resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
    throws PIHscServerException
  {
    // Reference and association requests on system profiles all fail with 2520.
    throw new PIHscServerException("2520", null);
  }

  public Vector referenceNamesImpl(CIMObjectPath objectName, CIMObjectPath resultClass, String role)
    throws PIHscServerException
  {
    throw new PIHscServerException("2520", null);
  }

  public Vector associatorsImpl(CIMObjectPath objectName, CIMObjectPath assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
    throws PIHscServerException
  {
    throw new PIHscServerException("2520", null);
  }

  public Vector associatorNamesImpl(CIMObjectPath objectName, CIMObjectPath assocClass, String resultClass, String role, String resultRole)
    throws PIHscServerException
  {
    throw new PIHscServerException("2520", null);
  }
}

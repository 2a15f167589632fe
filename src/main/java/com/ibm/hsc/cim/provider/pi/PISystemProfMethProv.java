/*
 * Handles the CIM methods invoked on a system profile (class IBMHSC_SystemProfile).
 * invokeMethodImpl reads the profile instance to get its CEC name from SystemName, and rejects
 * paths whose class name differs. It then looks up the CEC manager and dispatches by method name
 * to PISysProfileUtils or to PISystemProfileInstProv. Only ValidateSysProfile holds an FSP lock on
 * the CEC's ComputerSystem, and it releases that lock in a finally block. getLockingID derives the
 * same CEC name from the object path alone.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class PISystemProfMethProv extends PIHscMProviderBase
{
    /**
    * @see PIHscMProviderBase#getLockingID(CIMObjectPath, String, Vector)
    */
    protected String getLockingID(CIMObjectPath objPath, String methodName, Vector inParams)
        throws PIHscServerException, CIMException
    {
        // CECName
        return PIHscProviderUtils.getCecNameFromSysProfileObjPath(objPath, m_CimomHandle);
    }

    /**
     * Dispatches the system profile methods by name.
     */
    @Override
    public CIMValue invokeMethodImpl(CIMObjectPath objPath,
                                     String methodName,
                                     Vector  inParamNames,
                                     Vector  outParams)
        throws PIHscServerException, CIMException
    {
        Trace.trace("apsphscT", "PISystemProfMethProv.invokeMethod ->");

        // Only the update and validate branches replace this value, so the delete, names and data
        // bean methods return uint8 1.
        CIMValue ret = new CIMValue(new UnsignedInt8((short)1));


        // Make sure that the wrong object path was not sent into the wrong method provider
        CIMInstance inst = CimomWrapper.getInstance(m_CimomHandle, objPath, new CIMClass("IBMHSC_SystemProfile"), false);

        // SystemName holds the CEC name; it keys both the CEC manager lookup and the
        // ComputerSystem path.
        String cecName = ( String )
                inst.getProperty ("SystemName").getValue ().getValue ();

        // The class name is compared ignoring case; any other class raises error 1583. The
        // instance lookup above has already run by this point.
        if (!"IBMHSC_SystemProfile".equalsIgnoreCase(objPath.getObjectName()))
        {
            if (Trace.LEVEL >= 1)
            {
                Trace.trace("apsphscF", "Wrong method provider was called!");
                Trace.trace("apsphscT", "<- PISystemProfMethProv.invokeMethod");
            }

            throw new PIHscServerException("1583", null);
        }

        // Build CS object path (needed for locking for some methods)
        CIMObjectPath csPath =
            new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");
        // CreationClassName plus Name identify the CEC's ComputerSystem; only the
        // ValidateSysProfile branch uses this path, as its lock target.
        csPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
        csPath.addKey("Name", new CIMValue(cecName));

        // Create a lock manager helper with the cec name, and add the cec.
        // Then, perform locking
        try
        {
            // A failing lookup throws RException, which the outer catch turns into error 1585
            // before any method runs.
            OmCecMgr e = OmCecMgr.getCecMgr(cecName);

            // Update and validate match the method name ignoring case; the other three names must
            // match exactly.
            if ("UpdateSystemProfile".equalsIgnoreCase(methodName))
            {
                try
                {
                    ret = PISysProfileUtils.updateSysProf(objPath, inParamNames, m_CimomHandle);
                }
                catch (Throwable t)
                {
                    // A PIHscServerException is rethrown unchanged; any other failure is logged
                    // and replaced by error 09D4.
                    t.printStackTrace();
                    HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
                    if (t instanceof PIHscServerException)
                        throw (PIHscServerException)t;
                    else
                        throw new PIHscServerException("09D4", null);
                }
            }
            else if ("ValidateSysProfile".equalsIgnoreCase(methodName))
            {
                FspLockHelper lockHelper = new FspLockHelper(e.getFspLockMgr(), 0);

                try
                {
                    // add the CEC and perform locking
                    lockHelper.addCecLock(csPath);
                    // The lock is taken before validation starts; the finally block unlocks even
                    // when addCecLock, lock or the validation throws.
                    lockHelper.lock();

                    ret = PISysProfileUtils.validateSysProfile(objPath, outParams, cecName, m_CimomHandle);
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                    HSCLogUtils.serverLog(t, HSCLogUtils._SysProfileClassLogInfo);
                    // As with update, server exceptions pass through and other failures become
                    // error 09CF.
                    if (t instanceof PIHscServerException)
                        throw (PIHscServerException)t;
                    else
                        throw new PIHscServerException("09CF", null);
                }
                finally
                {
                    lockHelper.unlock();
                }
            }
            else if ("DeleteSysProfile".equals(methodName))
            {
                // Deletion is delegated to the instance provider's deleteInstanceImpl; no lock is
                // taken here.
                PISystemProfileInstProv instProv = new PISystemProfileInstProv(m_CimomHandle);

                instProv.deleteInstanceImpl(objPath);
            }
            else if ("GetSystemProfileNames".equals(methodName))
            {
                // Results go into outParams; the CEC manager looked up above supplies the data.
                PISysProfileUtils.getSystemProfileNames(objPath, outParams, e);
            }
            else if ("GetSystemProfileDataBean".equals(methodName))
            {
            PISysProfileUtils.getSystemProfileDataBean(objPath, inParamNames, outParams, e);
        }
        else
        {
            if (Trace.LEVEL >= 1)
            {
                Trace.trace("apsphscF", "An unknown method name was called!");
                Trace.trace("apsphscT", "<- PISystemProfMethProv.invokeMethod");
            }

            // The unrecognised method name is passed as the message argument of error 1581.
            throw new PIHscServerException("1581", new String[]
            {
                methodName
            }, null);
        }
    }

    catch(RException e) {
        // Only RException is caught here, so server exceptions from the branches leave the method
        // unchanged.
        throw new PIHscServerException("1585", e);
    }
    finally
    {
        // This exit trace runs on every path, so error paths at trace level 1 or higher log the
        // exit twice.
        Trace.trace("apsphscT", "<- PISystemProfMethProv.invokeMethod");
    }

    return(ret);
    }
}

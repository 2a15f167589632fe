/*
 * Powers on a managed system in one of four modes on behalf of a CIM method call, and acts as its
 * own long-running task to wait for the system to come up. powerOnWithOptions reads an action code
 * and checks the system's power state. It then takes a Lock for the system name, writes platform
 * IPL parameters built by getInParams, marks the system powered on and logs an event. Modes 1, 2
 * and 4 then start a PICecIorIpl thread. Mode 3 first finds a named system profile through CIMOM
 * associators, then hands this object to cecMgr.doLongRunningTask so performLongRunningTask can
 * poll the state, and finally activates the profile. setCop and setCimomHandle should be called
 * before powering on, because mode 3 and the IOR threads read those fields.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecLongRunningTask;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50ComputerSystem;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class CECMultiCommandsOperation implements OmCecLongRunningTask
{
    /**
     * Supplies the system name, command helpers, state and the long-running-task runner for every
     * power-on.
     */
    OmCecMgr cecMgr = null;
    /**
     * Stays null until setCimomHandle is called; mode 3 and the IOR threads use it.
     */
    ProviderCIMOMHandle cimomHandle  = null;
    CIMObjectPath cop = null;

    public CECMultiCommandsOperation(OmCecMgr cecMgr2)
    {
        cecMgr = cecMgr2;
    }

    /**
     * inParams element 0 holds the action code (1 to 4). For action 3, elements 1 to 3 hold the
     * profile name, stop-on-error and validate values. Each element is a CIMValue when
     * GlobalConfig.callMethodsWithValues is set, and a CIMProperty otherwise. The method returns
     * UnsignedInt8 0 when it completes and reports failures by throwing. An action code outside 1
     * to 4 matches no case, changes nothing and still returns 0.
     */
    public CIMValue  powerOnWithOptions(Vector inParams, Vector outParams, FspLockHelper fspLockHelper)
        throws PIHscServerException, RException, CIMException
    {
        boolean tracing =  tracing (Trace.LEVEL);
        if (tracing )
            trace (TRACE_MASK,"-> PIFSPLockFunctions.powerOnWithOptions");

        CIMValue action = null;
        if (GlobalConfig.callMethodsWithValues)
        {
            action = (CIMValue)inParams.elementAt(0);
        }
        else
        {
            action= ((CIMProperty)inParams.elementAt(0)).getValue();
        }

        // The action value must hold an UnsignedInt8; any other type ends the call with a
        // ClassCastException before any state is checked.
        int actionInt = ((UnsignedInt8)action.getValue()).intValue();
        String slotNumInt = null;
        CIMValue propValue;
        String cecName = cecMgr.getCecName();
        FspCmdHelper cmdHelper = cecMgr.getCmdHelper();
        FSPCmdMgr cmdMgr = cecMgr.getCmdMgr();
        Vector inForSysProf = new Vector();
        Vector outForSysProf = new Vector();
        String subTypeRem = "";
        String[] msgParam = new String[1];

        // get the power state
        int powerState = 254;
        try
        {
            powerState = ((UnsignedInt8)cecMgr.getObject().getProperty(R50ComputerSystem.Index_State)).intValue();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        // States 1, 5, 6 and 8 count as already on. Only states 3 and 12 reach the power-on code;
        // every other state is rejected.
        if (powerState == 1 ||
            powerState == 8 ||
            powerState == 5 ||
            powerState == 6)
        {
            throw new PIHscServerException("01FE"); // ALREADY ON failure
        }
        else if (powerState != 3 &&
                 powerState != 12)
        {
             throw new PIHscServerException("022C"); // Wrong state
        }

        boolean boolResult = true;
        if (tracing)
            trace(TRACE_MASK,"-> CECMultiCommandsOperation.powerOnWithOptions: Action="+actionInt);
        // One Lock per system name in this namespace. Mode 3 locks with argument 1 and the other
        // modes with 0, and each case releases the lock in its own finally block.
        Lock lock = Lock.getInstance("root/ibmhscS1_0", cecName);
        msgParam[0] = cecName;
        try
        {
            String description="";

            switch(actionInt)
            {
                case POWER_ON_WITH_STANDBY_MODE:
                lock.lock(0);
                try
                {
                    HMCLogger.log("CECMultiCommandOperation->powerOnWithOptions(): PowerOn to standBy mode.");
                    // Next hypervisor IPL state 1 is used by modes 1, 3 and 4; mode 2 chooses
                    // between 1 and 2 below.
                    PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, cmdMgr,
                            getInParams(new UnsignedInt8((short)1)));
                    cecMgr.setState(PIHscProviderConstants.CEC_POWER_ON);
                    description = "Managed system " + msgParam[0] +
                                  " has been powered on with standby mode option ";
                    HSCLogUtils.logSystemEventExtractUserName((short)2243, description, msgParam);
                    // The thread is started while the lock is held, but it keeps running after the
                    // finally block releases the lock. It receives the action code along with the
                    // CIMOM handle and manager.
                    PICecIorIpl iorThread = new PICecIorIpl(cimomHandle, cecMgr, actionInt);
                    HMCLogger.log("IOR power on...");
                    iorThread.start();

                }
                finally
                {
                    lock.unlock();
                }
                break;

                case POWER_ON_AUTOS_PARTITION_MODE:
                lock.lock(0);
                try
                {
                    HMCLogger.log("CECMultiCommandOperation->powerOnWithOptions(): PowerOn to AutoStart partition mode.");

                    UnsignedInt8 ref;
                    // With IOR save area support, auto-start mode writes hypervisor IPL state 1,
                    // as standby does; without it, mode 2 writes state 2.
                    if(cecMgr.isIORSaveAreaSupported())
                    {
                        HMCLogger.log("isPowerOnAllSupprted is true, set to standby");
                        ref = new UnsignedInt8((short)1);
                    }
                    else
                    {
                        ref = new UnsignedInt8((short)2);
                    }
                    PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, cmdMgr, getInParams(ref));
                    cecMgr.setState(PIHscProviderConstants.CEC_POWER_ON);
                    description = "Managed system " + msgParam[0] + " has been powered on with auto start partition mode option";
                    HSCLogUtils.logSystemEventExtractUserName((short)2243, description, msgParam);
                    PICecIorIpl iorThread = new PICecIorIpl(cimomHandle, cecMgr, actionInt);
                    HMCLogger.log("IOR power on...");
                    iorThread.start();

                }
                finally
                {
                    lock.unlock();
                }
                break;

                case POWER_ON_SYSPROF_MODE:
                lock.lock(1);
                try
                {
                    HMCLogger.log("CECMultiCommandOperation->powerOnWithOptions(): PowerOn to Activate SysProf mode.");

                    CIMValue syspName;
                    CIMValue stopOnError;
                    CIMValue validate;

                    // get the parameters
                    if (GlobalConfig.callMethodsWithValues)
                    {
                        syspName = (CIMValue)inParams.elementAt(1);
                        stopOnError = (CIMValue)inParams.elementAt(2);
                        validate = (CIMValue)inParams.elementAt(3);
                    }
                    else
                    {
                        syspName = ((CIMProperty)inParams.elementAt(1)).getValue();
                        stopOnError = ((CIMProperty)inParams.elementAt(2)).getValue();
                        validate = ((CIMProperty)inParams.elementAt(3)).getValue();
                    }

                    boolean findSysProf = false;

                    String searchedSyspName = (String)syspName.getValue();
                    CIMObjectPath csp = new CIMObjectPath("IBMHSC_CompSysProfile",
                            "root/ibmhscS1_0");
                    
                    // Returns the system profile instances associated with cop through
                    // IBMHSC_SystemProfile, so cop must be set beforehand. A null or empty result
                    // is only logged here and then fails the match check below.
                    Vector sysProfileInstances = CimomWrapper.associators(cimomHandle, csp, cop, "IBMHSC_SystemProfile",
                            "Antecedent", "Dependent", false, false, null);
                    
                    CIMInstance sysProInstance = null;

                    if (sysProfileInstances != null && sysProfileInstances.size() > 0)
                    {
                        // the last matching profile wins
                        for (int i=0; i < sysProfileInstances.size(); i++)
                        {
                            CIMInstance instance = (CIMInstance)sysProfileInstances.get(i);
                            // Each returned instance is expected to carry UserDefinedName; the
                            // name is compared with equals, so the match is case-sensitive.
                            propValue = instance.getProperty("UserDefinedName").getValue();
                            String sysProfName = (String)(propValue).getValue();
                            if (searchedSyspName.equals(sysProfName))
                            {
                                findSysProf = true;
                                sysProInstance = instance;
                            }
                        }
                    }
                    else
                    {
                        HMCLogger.log(
                                "CECMultiCommandOperation->powerOnWithOptions(): ERROR: No System Profile found!");
                    }

                    // "09C6" is thrown before any IPL parameters are written, so an unknown
                    // profile name leaves the system untouched.
                    if (!findSysProf)
                    {
                        throw new PIHscServerException("09C6");
                    }
                    PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, cmdMgr,
                                                getInParams(new UnsignedInt8((short)1)));
                    cecMgr.setState(PIHscProviderConstants.CEC_POWER_ON);
                    description = "Managed system " + msgParam[0] +
                            " has been powered on with system profile mode option ";
                    HSCLogUtils.logSystemEventExtractUserName((short)2243, description, msgParam);


                    // The lock is handed to the task runner, and the returned Object is cast to
                    // Boolean and unboxed, so a null result would throw here.
                    boolResult = (Boolean)cecMgr.doLongRunningTask(this, new Object[]{cecMgr}, lock);

                    
                    /** This method rebuilds lpar devices   **/
                    cecMgr.rebuildFromPowerOn(fspLockHelper);               

                    // Device rebuild has already run whether or not the wait succeeded; a failed
                    // wait is only logged and the call still returns 0.
                    if(boolResult == false)
                        HMCLogger.log("ERROR: PowerOnWithSytemProfile failed. Reason: Waited 30 minutes, the system is still not on.");
                    else
                    {
                        if (findSysProf)
                        {
                            // The profile name is re-read from the matched instance and wrapped in
                            // a CIMProperty, whatever form the inputs arrived in.
                            String syspname = (String)sysProInstance.getProperty("UserDefinedName").getValue().getValue();
                            syspName = new CIMValue(syspname);

                            inForSysProf.add(new CIMProperty("SystemProfileName", syspName));
                            inForSysProf.add(new CIMProperty("StopOnError", stopOnError));
                            inForSysProf.add(new CIMProperty("ValidateSysProfile", validate));

                            HMCLogger.log("\n\nCECMultiCommandsOperation:");
                            HMCLogger.log("cop:" + cop);
                            HMCLogger.log("inForSysProf:" + inForSysProf);
                            HMCLogger.log("cecIntName:" + cecMgr.getCecName());

                            PISysProfileUtils.activateSysProf(cop,
                                                              inForSysProf, outForSysProf,
                                                              cecMgr.getCecName(),
                                                              cimomHandle, fspLockHelper, true);
                        }
                        else
                        {
                            HMCLogger.log("CECMultiCommandOperation->powerOnWithOptions(): ERROR: No matched System Profile found!");
                        }
                    }

                }
                finally
                {
                    // The unlock has its own try so that a failure to unlock is logged instead of
                    // replacing an exception already thrown from the try body; an exception thrown
                    // from a finally block would otherwise discard the original one.
                    try
                    {
                        lock.unlock();
                    }
                    catch (Throwable t)
                    {
                        HMCLogger.log(t);
                    }
                }
                break;
            case POWER_ON_TO_IOR_MODE:
                lock.lock(0);
                try
                {
                    HMCLogger.log("CECMultiCommandOperation->powerOnWithOptions(): PowerOn in IOR mode.");
                    PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, cmdMgr,
                            getInParams(new UnsignedInt8((short)1)));
                    cecMgr.setState(PIHscProviderConstants.CEC_POWER_ON);
                    description = "Managed system " + msgParam[0] +
                                  " has been powered on with standby mode option ";
                    HSCLogUtils.logSystemEventExtractUserName((short)2243, description, msgParam);
                    PICecIorIpl iorThread = new PICecIorIpl(cimomHandle, cecMgr, actionInt);
                    HMCLogger.log("IOR power on...");
                    iorThread.start();

                }
                finally
                {
                    lock.unlock();
                }
                break;
            }
        }
        catch(CIMException ce)
        {
            if (tracing())
            {
                trace (TRACE_MASK,"-> CECMultiCommandsOperation.powerOnWithOptions: *ERROR*");
                ce.printStackTrace();
            }

            String description = "Managed system " + msgParam[0] + " has failed to powered on with options";
            // The same exception is rethrown after logging, so the caller still receives it.
            HSCLogUtils.serverLog(ce, HSCLogUtils._CECClassLogInfo);
            throw ce;
        }
        catch(RException re)
        {
            if (tracing())
            {
                trace (TRACE_MASK,"-> CECMultiCommandsOperation.powerOnWithOptions: *ERROR*");
                re.printStackTrace();
            }

            String description = "Managed system " + msgParam[0] + " has failed to powered on with options";
            HSCLogUtils.serverLog(re, HSCLogUtils._CECClassLogInfo);
            throw re;
        }
        catch(PIHscServerException psce)
        {
            if (tracing())
            {
                trace (TRACE_MASK,"-> CECMultiCommandsOperation.powerOnWithOptions: *ERROR*");
                psce.printStackTrace();
            }
            String description = null;
            // The flag stops the same exception from being written to the server log again by a
            // later handler that checks it.
            if (!psce.alreadyLogged())
            {
                HSCLogUtils.serverLog(psce, HSCLogUtils._CECClassLogInfo);
                psce.setAlreadyLogged(true);
            }

            description = "Managed system " + msgParam[0] + " has failed to powered on with options";
            throw psce;
        }

        if (tracing )
            trace (TRACE_MASK,"<- CECMultiCommandsOperation.powerOnWithOptions");

        return new CIMValue(new UnsignedInt8((short)0));
    }

    /**
     * params[0] must be the OmCecMgr. The loop checks the state at minutes 0 through 30 and
     * returns true as soon as the state is 17 or 1. After the check at minute 30 it sleeps once
     * more, then leaves the loop and returns false. In the worst case this blocks the caller for
     * about 31 minutes.
     */
    public Object performLongRunningTask( Object[] params ) throws Throwable
    {
        OmCecMgr cecMgr = (OmCecMgr)params[0];
        boolean boolResult = false;
        int waitingTime = 0;
        while( waitingTime < 31)
        {
            // 999999 matches neither 17 nor 1, so a failed state read simply counts as "not on
            // yet" and polling continues.
            int cecState = 999999;
            try
            {
                cecState = cecMgr.getCecState();
            }
            catch (Exception ex)
            {
                HMCLogger.log("CECMultiCommandsOperation: in waiting loop, exceptions happend while trying to"+
                              " get cecState:"+ex.toString());
                cecState = 999999;
            }
            HMCLogger.log("CECMultiCommandsOperation: After " + waitingTime + " minutes, the cec state is:"+ cecState);
            if( cecState == 17 || cecState == 1)
            {
                boolResult = true;
                break;
            }
            else
            {
                try
                {
                    Thread.sleep(60000);
                    waitingTime++;
                }
                catch (InterruptedException e)
                {
                    // An interrupt ends the wait at once and returns false, even though the system
                    // may still come up later.
                    e.printStackTrace();
                    break;
                }
            }
        }
        return Boolean.valueOf(boolResult);
    }

    /**
     * Builds the eight properties for setPlatformIplParameters in a fixed order. Only the change
     * mask and the next hypervisor IPL state carry meaningful values; every other field is zero.
     */
    private Vector getInParams(UnsignedInt8 hypervisorIplState)
    {
        Vector ret = new Vector();
        // A local BitSet, so the shared constant PIHscConstants.IPLPARMS_CHANGEMASK is left
        // untouched.
        BitSet newMaskBS = new BitSet();
        // Only bit 25 of the change mask is set.
        newMaskBS.set(25);
        UnsignedInt32 changeMaskUI32 = ByteUtilities.bitSetToUnsignedInt32(newMaskBS);
        UnsignedInt8 nextKeylockPos = new UnsignedInt8((short)0);
        UnsignedInt8 nextSideUI8 = new UnsignedInt8((short)0);
        UnsignedInt8 nextMode = new UnsignedInt8((short)0);
        UnsignedInt8 nextSpeedUI8 = new UnsignedInt8((short)0);
        UnsignedInt8 nextOverrideSpeedUI8 = new UnsignedInt8((short)0);
        UnsignedInt8 nextHypUI8 = hypervisorIplState;
        UnsignedInt8 nextBootLparUI8 = new UnsignedInt8((short)0);

        // The elements are added in the order the MOF_* names are declared: mask, keylock, side,
        // OS IPL mode, speed, speed override, hypervisor state, LPAR boot mode.
        ret.addElement(new CIMProperty(MOF_CHANGE_MASK,new CIMValue(changeMaskUI32)));
        ret.addElement(new CIMProperty(MOF_NEXT_KEYLOCK_POS,new CIMValue(nextKeylockPos)));
        ret.addElement(new CIMProperty(MOF_NEXT_IPL_SIDE,new CIMValue(nextSideUI8)));
        ret.addElement(new CIMProperty(MOF_NEXT_FSPM_OS_IPL_MODE,new CIMValue(nextMode)));
        ret.addElement(new CIMProperty(MOF_NEXT_IPL_SPEED,new CIMValue(nextSpeedUI8)));
        ret.addElement(new CIMProperty(MOF_NEXT_IPL_SPEED_OVERRIDE,new CIMValue(nextOverrideSpeedUI8)));
        ret.addElement(new CIMProperty(MOF_NEXT_HYPERVISOR_IPL_STATE,new CIMValue(nextHypUI8)));
        ret.addElement(new CIMProperty(MOF_NEXT_FSPM_LPAR_BOOT_MODE,new CIMValue(nextBootLparUI8)));

        return ret;
    }
 
    
    public CIMObjectPath getCop()
    {
        return cop;
    }

    public void setCop(CIMObjectPath cop)
    {
        this.cop = cop;
    }
    public ProviderCIMOMHandle getCimomHandle()
    {
        return cimomHandle;
    }

    public void setCimomHandle(ProviderCIMOMHandle cimomHandle)
    {
        this.cimomHandle = cimomHandle;
    }
    
    private static final String MOF_CHANGE_MASK = "ChangeMask";
    private static final String MOF_NEXT_KEYLOCK_POS = "NextKeylockPos";

    private static final String MOF_NEXT_IPL_SIDE = "NextIplSide";
    private static final String MOF_NEXT_FSPM_OS_IPL_MODE= "NextFspmOsIplMode";
    private static final String MOF_NEXT_IPL_SPEED = "NextIplSpeed";
    private static final String MOF_NEXT_IPL_SPEED_OVERRIDE = "NextIplSpeedOverride";
    private static final String MOF_NEXT_HYPERVISOR_IPL_STATE = "NextHypervisorIplState";
    private static final String MOF_NEXT_FSPM_LPAR_BOOT_MODE = "NextFspmLparBootMode";

    private final static String TRACE_MASK = "apcshscT";

    // power on actions
    private static final int POWER_ON_WITH_STANDBY_MODE = 1;
    private static final int POWER_ON_AUTOS_PARTITION_MODE = 2;
    private static final int POWER_ON_SYSPROF_MODE = 3;
    private static final int POWER_ON_TO_IOR_MODE = 4;

    /**
     * Trace output is produced only when Trace.LEVEL is 3 or higher.
     */
    private static boolean tracing()
    {
        return 3 <= Trace.LEVEL;
    }

    private static boolean tracing(int traceLevel)
    {
        // Returns true when the given level does not exceed Trace.LEVEL.
        return traceLevel <= Trace.LEVEL;
    }

    private static void trace(String comp, String ms)
    {
        Trace.trace(comp, ms);
    }
}

package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvComputerSystemStatus;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Scheduled operation that activates a system profile on a managed system.
 */
public class ActivateSysProfPSchedulable implements HMCSchedulable
{
    private static final String CLASS_NAME = "[ActivateSysProfPSchedulable] ";
    private static final String TRACE_MASKT = "XTIMSYST";
    private static final String TRACE_MASKF = "XTIMSYSF";
    private static final String TRACE_MASKD = "XTIMSYSD";

    protected static final byte BLOCK1 = (byte) 0x8D;
    protected static final byte BLOCK2 = (byte) 0x8E;
    protected static final byte BLOCK3 = (byte) 0x8F;
    private static final String COMMAND = "chsysstate";

    private SchedulableDescriptor descriptor = null;

    /**
     * Default constructor, used by the descriptor.
     */
    public ActivateSysProfPSchedulable()
    {
        Trace.trace( TRACE_MASKT, "<> ActivateSysProfPSchedulable()" );
    }


    /**
     * Constructor used to rebuild the schedulable from persisted data.
     */
    protected ActivateSysProfPSchedulable(PersistentData persistentData)
    {
        Trace.trace( TRACE_MASKT, "<> ActivateSysProfPSchedulable( PersistentData )" );
    }


    /**
     * Construct and return the SchedulableDescriptor for ActivateSysProfPSchedulable.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
        if (descriptor == null)
        {
            descriptor = new Descriptor();
        }
        return descriptor;
    }


    /*
     * Runs chsysstate as root to activate the system profile taken from the operation parameters.
     * A running system gets the profile activated; a powered-off system is powered on with it; any
     * other state is rejected. A non-zero return code is reported as a SchedulableException that
     * carries the command, its standard output and its standard error as separate blocks.
     */
    public Object performScheduledOperation(ScheduledOperation scheduledOperation)
                                    throws SchedulableException
    {
        Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );

        int rc = 0;
        String stdout = "";
        String stderr = "";
        List cmdList = new ArrayList();
        try
        {
            CvComputerSystem targetSys = (CvComputerSystem) scheduledOperation.getOperationTarget();
            String cecName = targetSys.getUserDefinedName();
            HashMap parameters = (HashMap) scheduledOperation.getOperationParameters();
            String sysProfile = (String) parameters.get("PROFILE");
            Status cecState = targetSys.getStatus();
            Trace.trace(TRACE_MASKF, "-- Current CEC Status : " + cecState);
            cmdList.add(COMMAND);
            // Both OPERATING and STANDBY take the sysprof path, which needs the system already
            // powered.
            if (CvComputerSystemStatus.OPERATING.equals(cecState) || CvComputerSystemStatus.STANDBY.equals(cecState))
            {   
                // CEC is running, we can activate the sysprof
                cmdList.add("-r");
                cmdList.add("sysprof");
                cmdList.add("-m");
                cmdList.add(cecName);
                cmdList.add("-n");
                cmdList.add(sysProfile);
                cmdList.add("-o");
                cmdList.add("on");
            }
            else if (CvComputerSystemStatus.POWER_OFF.equals(cecState))
            {
                // CEC is powered off, we can activate the sysprof and power on the CEC at the same time
                cmdList.add("-r");
                cmdList.add("sys");
                cmdList.add("-m");
                cmdList.add(cecName);
                cmdList.add("-f");
                cmdList.add(sysProfile);
                cmdList.add("-o");
                cmdList.add("onsysprof");
            }
            else
            {
                // Thrown inside the try and rethrown unchanged by the first catch, so the message
                // is not wrapped again.
                SchedulableException schedulableException = new SchedulableException("Invalid CEC state : " + cecName + " : " + cecState);
                throw schedulableException;
            }
            
            Trace.trace( TRACE_MASKF, "-- Executing command : " + cmdList);
            CommandResult result = Command.execAsRoot((String[]) cmdList.toArray(new String[cmdList.size()]));
            rc = result.getExitValue();
            stdout = result.getStdOut();
            stderr = result.getStdErr();
            Trace.trace( TRACE_MASKF, "-- Return Code : " + rc);
            if (stdout.length()>0) {
                Trace.trace( TRACE_MASKF, "-- StdOut : " );
                Trace.trace( TRACE_MASKF, stdout );
            }
            if (stderr.length()>0) {
                Trace.trace( TRACE_MASKF, "-- StdErr : " );
                Trace.trace( TRACE_MASKF, stderr );
            }
            
        } catch (SchedulableException e) {
            
            throw e;
            
        } catch (Exception e) {
  
            throw new SchedulableException(e);
        }

        // The exit value is checked after the try, so this exception is not caught by the handlers
        // above.
        if (rc != 0) {
            SchedulableException schedulableException = new SchedulableException("Activate System Profile failed");
            // cmdList prints in list form, for example [chsysstate, -r, sys, -m, cec1, -f, p1, -o,
            // onsysprof].
            schedulableException.add(BLOCK1, "=======\nCommand\n=======\n\n"+cmdList+"\n\nReturn Code = "+rc );
            if (stdout.length()>0) {
                schedulableException.add(BLOCK2, "======\nSTDOUT\n======\n\n"+stdout );
            }
            if (stderr.length()>0) {
                schedulableException.add(BLOCK3, "======\nSTDERR\n======\n\n"+stderr );
            }
            throw schedulableException;
        }
        Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" );

        return null;
    }


    /**
     * Return the persistent state of this Schedulable; it holds no data.
     */
    public PersistentData getPersistentData()
    {
        return new PersistedData();
    }


    /**
     * Always reports the persisted data as upgrade data.
     */
    public boolean isUpgradeData()
    {
        // Always true regardless of data, as the persisted state is empty.
        return true;
    }


    private static class PersistedData implements PersistentData
    {}

    /**
     * Descriptor that identifies the ActivateSysProfPSchedulable type and its UI behavior.
     */
    public static class Descriptor implements SchedulableDescriptor
    {

        public LocalizableText getDescription()
        {
            return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "ACTIVATE_SYSPROF.DISPLAY");
        }


        public Schedulable createSchedulable(OperationTarget target)
        {
            return new ActivateSysProfPSchedulable();
        }


        public boolean isDisplayableOnUI(OperationTarget target)
        {
            return true;
        }


        public boolean isSelectableOnUI(OperationTarget target)
        {
            return true;
        }


        public String getOperationParametersTasklet()
        {
            return "com.ibm.hmc.ui.console.schedops.tasklets.ActivateSysProfSubTasklet";
        }
    }

}

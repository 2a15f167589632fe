/*
 * The framework obtains a Descriptor through getDescriptor; the Descriptor names the parameter
 * tasklet and creates fresh instances. When the operation runs, performScheduledOperation reads
 * the target partition, its managed system's name and the PROFILE parameter, then runs chsysstate
 * as root. A non-zero exit becomes an exception carrying the command, output and error text. The
 * instance keeps no operation state: its persisted data is an empty object, and the
 * persistent-data constructor ignores its argument.
 */
package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvPartition;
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
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Scheduled operation that activates a logical partition with a given profile.
 */
public class ActivateLPARPSchedulable implements HMCSchedulable
{
    private static final String CLASS_NAME = "[ActivateLPARPSchedulable] ";
    private static final String TRACE_MASKT = "XTIMLPRT";
    private static final String TRACE_MASKF = "XTIMLPRF";
    private static final String TRACE_MASKD = "XTIMLPRD";

    /**
     * Keys under which failure text is attached to the SchedulableException: BLOCK1 holds the
     * command and return code, BLOCK2 standard output and BLOCK3 standard error.
     */
    protected static final byte BLOCK1 = (byte) 0x8D;
    protected static final byte BLOCK2 = (byte) 0x8E;
    protected static final byte BLOCK3 = (byte) 0x8F;
    private static final String COMMAND = "chsysstate";

    private SchedulableDescriptor descriptor = null;

    /**
     * Default constructor, used by the descriptor.
     */
    public ActivateLPARPSchedulable()
    {
        Trace.trace( TRACE_MASKT, "<> ActivateLPARPSchedulable()" );
    }


    /**
     * Constructor used to rebuild the schedulable from persisted data.
     */
    protected ActivateLPARPSchedulable(PersistentData persistentData)
    {
        Trace.trace( TRACE_MASKT, "<> ActivateLPARPSchedulable( PersistentData )" );
    }


    /**
     * Construct and return the SchedulableDescriptor for ActivateLPARPSchedulable.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
        // Synchronization makes concurrent first calls on one instance share a single Descriptor.
        // The cache is per instance, so each schedulable from createSchedulable builds its own.
        if (descriptor == null)
        {
            descriptor = new Descriptor();
        }
        return descriptor;
    }


    /*
     * Runs chsysstate as root to activate the target partition with the profile taken from the
     * operation parameters. A non-zero return code is reported as a SchedulableException that
     * carries the command, its standard output and its standard error as separate blocks.
     */
    public Object performScheduledOperation(ScheduledOperation scheduledOperation)
                                    throws SchedulableException
    {
        Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );

        Object result = null;
        CvPartition targetLpar;
        try
        {
            // A target that is not a CvPartition fails the cast, and that exception is wrapped as
            // a SchedulableException.
            targetLpar = (CvPartition) scheduledOperation.getOperationTarget();
        }
        catch (Exception e)
        {
            throw new SchedulableException(e);
        }

        // chsysstate is given user-defined names for the partition and its managed system.
        String lparName = targetLpar.getUserDefinedName();
        String cecName = targetLpar.getCec().getUserDefinedName();
        // Unlike the target cast, a parameter object that is not a HashMap throws an unwrapped
        // ClassCastException.
        HashMap parameters = (HashMap) scheduledOperation.getOperationParameters();
        String lparProfile = (String) parameters.get("PROFILE");
        // For system "S1", partition "P1" and profile "normal", this builds [chsysstate, -r, lpar,
        // -m, S1, -n, P1, -f, normal, -o, on].
        ArrayList cmdList = new ArrayList();
        cmdList.add(COMMAND);
        cmdList.add("-r");
        cmdList.add("lpar");
        cmdList.add("-m");
        cmdList.add(cecName);
        cmdList.add("-n");
        cmdList.add(lparName);
        cmdList.add("-f");
        cmdList.add(lparProfile);
        cmdList.add("-o");
        cmdList.add("on");
        Trace.trace( TRACE_MASKF, "-- Executing command : " + cmdList);
        String cmdOut = null;
        CommandResult cmdResult;
        try
        {
            // Only CommandException is wrapped; the list becomes a String[] of the same length and
            // order.
            cmdResult = Command.execAsRoot((String[]) cmdList.toArray(new String[cmdList.size()]));
        }
        catch (CommandException e)
        {

            throw new SchedulableException(e);
        }
        // The stdout.length() and stderr.length() checks below assume the result returns non-null
        // strings.
        int rc = cmdResult.getExitValue();
        String stdout = cmdResult.getStdOut();
        String stderr = cmdResult.getStdErr();
        Trace.trace( TRACE_MASKF, "-- Return Code : " + rc);

        if (stdout.length()>0) {
            Trace.trace( TRACE_MASKF, "-- StdOut : " );
            Trace.trace( TRACE_MASKF, stdout );
        }
        if (stderr.length()>0) {
            Trace.trace( TRACE_MASKF, "-- StdErr : " );
            Trace.trace( TRACE_MASKF, stderr );
        }
        // Only the exit value decides failure, so text on standard error with a zero exit value is
        // traced but still counts as success.
        if (rc != 0) {
            SchedulableException schedulableException = new SchedulableException("Activate LPAR failed");
            // The command appears in the list's toString form, bracketed and comma-separated.
            schedulableException.add(BLOCK1, "=======\nCommand\n=======\n\n"+cmdList+"\n\nReturn Code = "+rc );
            // Empty output sections are left out, so the exception holds one to three blocks.
            if (stdout.length()>0) {
                schedulableException.add(BLOCK2, "======\nSTDOUT\n======\n\n"+stdout );
            }
            if (stderr.length()>0) {
                schedulableException.add(BLOCK3, "======\nSTDERR\n======\n\n"+stderr );
            }
            throw schedulableException;
        }
        Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" );

        // Success always returns null.
        return null;
    }


    /**
     * Return the persistent state of this Schedulable; it holds no data.
     */
    public PersistentData getPersistentData()
    {
        // A new empty object is returned on each call.
        return new PersistedData();
    }


    /**
     * Always reports the persisted data as upgrade data.
     */
    public boolean isUpgradeData()
    {
        return true;
    }


    private static class PersistedData implements PersistentData
    {}

    /**
     * Descriptor that identifies the ActivateLPARPSchedulable type and its UI behavior.
     */
    public static class Descriptor implements SchedulableDescriptor
    {

        public LocalizableText getDescription()
        {
            // Display name is looked up by key in the schedops message resource.
            return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "ACTIVATE_LPAR.DISPLAY");
        }


        public Schedulable createSchedulable(OperationTarget target)
        {
            // The target is ignored; every call returns a new instance.
            return new ActivateLPARPSchedulable();
        }


        public boolean isDisplayableOnUI(OperationTarget target)
        {
            // Shown on the UI for every target.
            return true;
        }


        public boolean isSelectableOnUI(OperationTarget target)
        {
            // Selectable on the UI for every target.
            return true;
        }


        public String getOperationParametersTasklet()
        {
            // Fully qualified class name of the tasklet used for this operation's parameters.
            return "com.ibm.hmc.ui.console.schedops.tasklets.ActivateLPARSubTasklet";
        }
    }

}

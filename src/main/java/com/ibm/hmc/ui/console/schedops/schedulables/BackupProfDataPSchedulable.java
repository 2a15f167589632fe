package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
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
 * Backup Profile Data.
 *
 */
public class BackupProfDataPSchedulable implements HMCSchedulable
{
  private static final String CLASS_NAME = "[BackupProfDataPSchedulable] ";
  private static final String TRACE_MASKT = "XTIMBPDT";
  private static final String TRACE_MASKF = "XTIMBPDF";
  private static final String TRACE_MASKD = "XTIMBPDD";

  protected static final byte BLOCK1 = (byte) -115;
  protected static final byte BLOCK2 = (byte) -114;
  protected static final byte BLOCK3 = (byte) -113;

  // The bkprofdata tool
  private static final String COMMAND = "bkprofdata";

  private SchedulableDescriptor descriptor = null;

  //==========================================================================
  public BackupProfDataPSchedulable()
  {
    Trace.trace(TRACE_MASKT,"<> BackupProfDataPSchedulable()");
  }

  protected BackupProfDataPSchedulable( PersistentData data )
  {
      Trace.trace(TRACE_MASKT,"<> BackupProfDataPSchedulable( PersistentData )");
  }

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.schedops.Schedulable#getDescriptor()
   */
  public synchronized SchedulableDescriptor getDescriptor()
  {
    if (descriptor == null)
        descriptor = new Descriptor();
    return descriptor;
  }

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.schedops.Schedulable#performScheduledOperation(com.ibm.hwmca.fw.schedops.ScheduledOperation)
   */
  public Object performScheduledOperation( ScheduledOperation op ) throws SchedulableException
  {
    Trace.trace(TRACE_MASKT,">> performScheduledOperation()");

    String selSerialNumber = "";

    // Get the selected target system's user-defined name, to pass to the command.
    try {
        selSerialNumber = ((CvComputerSystem) op.getOperationTarget()).getUserDefinedName();
    } catch (Exception ex) {
      throw new SchedulableException(ex);
    }

    // Get the user selected filename from the Scheduling configuration options.
    String filename = (String)((HashMap) op.getOperationParameters()).get("FILENAME");

    ArrayList<String> parms = new ArrayList<String>();

    parms.add(COMMAND);
    parms.add("-m");
    parms.add(selSerialNumber);
    parms.add("-f");
    parms.add(filename);
    parms.add("--force");

    Trace.trace(TRACE_MASKF,"-- Executing command : "+ parms);

    Object retData = null; // backup
    CommandResult result;

    try
    {
      result = Command.execAsRoot(parms.toArray(new String[parms.size()]));
    }
    catch (CommandException e)
    {
      SchedulableException se = new SchedulableException(e);
      throw se;
    }

    int rc = result.getExitValue();
    String stdOut = result.getStdOut();
    String stdErr = result.getStdErr();

    Trace.trace(TRACE_MASKF,"-- Return Code : "+rc);
    if (stdOut.length() > 0)
    {
      Trace.trace(TRACE_MASKF,"-- StdOut : ");
      Trace.trace(TRACE_MASKF,stdOut);
    }
    if (stdErr.length() > 0)
    {
      Trace.trace(TRACE_MASKF,"-- StdErr : ");
      Trace.trace(TRACE_MASKF,stdErr);
    }
    if (rc != 0)
    {
      SchedulableException se = new SchedulableException("Backup Profile Data failed");
      se.add(BLOCK1, "=======\nCommand\n=======\n\n"+parms+"\n\nReturn Code = "+rc);
      if (stdOut.length() > 0) se.add(BLOCK2, "======\nSTDOUT\n======\n\n"+stdOut);
      if (stdErr.length() > 0) se.add(BLOCK3, "======\nSTDERR\n======\n\n"+stdErr);
      throw se;
    }
    Trace.trace(TRACE_MASKT,"<< performScheduledOperation()");
    return null;
  }

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.persist.PersistedObject#getPersistentData()
   */
  public PersistentData getPersistentData()
  {
    return new PersistedData();
  }
  public boolean isUpgradeData()
  {
    return true;
  }
  /**
   * {@link com.ibm.hwmca.fw.persist.PersistentData Persistence} object for
   * {@link com.ibm.hmc.ui.console.schedops.schedulables.BackupProfDataPSchedulable}.
   *
   */
  private static class PersistedData implements PersistentData
  {
    // nothing
  }

  /**
   * Descriptor for {@link com.ibm.hmc.ui.console.schedops.schedulables.BackupProfDataPSchedulable}
   *
   */
  public static class Descriptor implements SchedulableDescriptor
  {
    /**
     * Gets the description for the Schedulable
     *
     * @return localized description
     */
    public LocalizableText getDescription()
    {
      return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "BACKUP_PROFDATA.DISPLAY");
    }

    /**
     * Creates a new instance of the Schedulable
     *
     * @param target The operation target for the Schedulable instance
     * @return a new instance of the Schedulable
     * @see com.ibm.hwmca.fw.schedops.OperationTarget
     */
    public Schedulable createSchedulable(OperationTarget target)
    {
      return new BackupProfDataPSchedulable();
    }

    /**
     * Gets whether or not this Schedulable is displayable on the UI. Returning true allows this
     * Schedulable to be selectable from the UI and listed when viewing scheduled operations.
     *
     * @param target The operation target for the Schedulable instance
     * @return true if this Schedulable is displayable, false otherwise
     * @see com.ibm.hwmca.fw.schedops.OperationTarget
     */
    public boolean isDisplayableOnUI(OperationTarget target)
    {
      return true;
    }

    /**
     * Gets whether or not this Schedulable is selectable on the UI.
     *
     * @param target The operation target for the Schedulable instance
     * @return true if this Schedulable is selectable, false otherwise
     * @see com.ibm.hwmca.fw.schedops.OperationTarget
     */
    public boolean isSelectableOnUI(OperationTarget target)
    {
      return true;
    }

    /**
     * Gets the fully qualified class name of the tasklet used to collect operation parameters.
     *
     * @return fully qualified class name of the operation parameter tasklet or null if no
     *         operation paramters are required
     */
    public String getOperationParametersTasklet()
    {
      return "com.ibm.hmc.ui.console.schedops.tasklets.BackupProfDataSubTasklet";
    }
  }
} // End of: class BackupProfDataPSchedulable

package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Backup Critical Data.
 *
 */
public class BackupCritDataPSchedulable implements HMCSchedulable
{
  private static final String CLASS_NAME = "[BackupCritDataPSchedulable] ";
  private static final String TRACE_MASKT = "XTIMBCDT";
  private static final String TRACE_MASKF = "XTIMBCDF";
  private static final String TRACE_MASKD = "XTIMBCDD";

  private static final String BLANK = " ";
  
  protected static final byte BLOCK1 = (byte) -115;
  protected static final byte BLOCK2 = (byte) -114;
  protected static final byte BLOCK3 = (byte) -113;

  // The HMC backup handler
  private static final String COMMAND = "backuphdr";
  private static final int BACKUP_DVD = 0;
  private static final int BACKUP_FS  = 1;
  private static final int BACKUP_FTP = 2;
  private static final int BACKUP_USB = 3;

  private static final String DVD_ITEM = "DVD_ITEM";
  private static final String FS_ITEM = "FS_ITEM";
  private static final String FTP_ITEM = "FTP_ITEM";
  private static final String NFS_ITEM = "NFS_ITEM";
  private static final String USB_ITEM = "USB_ITEM";
  private static final String SAMBA_ITEM = "SAMBA_ITEM";

  private static final String FILENAME_PREFIX = "HMCBackup_";
  private static final String DATE_FORMAT = "yyyyMMdd.HHmmss"; 
  private static final String FILENAME_SUFFIX = ".tgz";
  
  private SchedulableDescriptor descriptor = null;


  private static final String LINMONITOR_LIBRARY_NAME = "actzzmnd";
  private static final String NATIVE_BRIDGE_MAIN_PROGRAM = "actzNativeBridgeMain";
  private static final String NATIVE_BRIDGE_LOGGING_FUNCTION = "java_set_logging_type";
    
  //==========================================================================
  public BackupCritDataPSchedulable()
  {
    Trace.trace(TRACE_MASKT,"<> BackupCritDataPSchedulable()");
  }

  protected BackupCritDataPSchedulable( PersistentData data )
  {
      Trace.trace(TRACE_MASKT,"<> BackupCritDataPSchedulable( PersistentData )");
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

    ArrayList<String> parms = new ArrayList<String>();
    StringBuffer stringBuffer = new StringBuffer();
    final StringBuffer password = new StringBuffer();
    Date now = new Date();

    String commandType = null;
    Map commandParameters = (Map) op.getOperationParameters();

    if (commandParameters != null) {
        commandType = (String) commandParameters.get("TYPE");
    }

    if (commandType == null) {
        commandType = DVD_ITEM;
    }

    parms.add(COMMAND);

    Trace.trace(TRACE_MASKF,"-- scheduled backup type is <"+commandType+">");

    if (commandType.endsWith(FTP_ITEM) || commandType.endsWith(FS_ITEM)) {
        // Remote directory specified as an option.
        String prependDir = (String) commandParameters.get("DIRECTORY");

        Trace.trace(TRACE_MASKF,"-- remote directory specified on GUI panel was <"+prependDir+">");

        if (prependDir != null && prependDir.length() > 0) {
            // Ensure the directory ends with a '/' character
            if (!prependDir.endsWith("/")) {
                prependDir += "/";
            }

            Trace.trace(TRACE_MASKF,"-- 'dir' pre-pend string will be <"+prependDir+">");
            stringBuffer.append(prependDir);
        }
    }
    stringBuffer.append(FILENAME_PREFIX);
    stringBuffer.append(new SimpleDateFormat(DATE_FORMAT).format(now));
    stringBuffer.append(FILENAME_SUFFIX);
    parms.add(stringBuffer.toString());

    if (commandType.endsWith(DVD_ITEM)) {
        parms.add(String.valueOf(BACKUP_DVD));
    } else if (commandType.endsWith(FS_ITEM)) {
        parms.add(String.valueOf(BACKUP_FS));
	    parms.add(String.valueOf(commandParameters.get("SERVER")));
        parms.add(String.valueOf(commandParameters.get("RESOURCE")));
        parms.add(String.valueOf(commandParameters.get("FILESYSTEM")));
        parms.add(String.valueOf(commandParameters.get("MOUNT_OPTIONS")));
    } else if (commandType.endsWith(FTP_ITEM)) {
        parms.add(String.valueOf(BACKUP_FTP));
	    parms.add(String.valueOf(commandParameters.get("SERVER")));
        parms.add(String.valueOf(commandParameters.get("USERID")));
        // The password goes to backuphdr's standard input, off its argument list.
        password.append(commandParameters.get("PASSWORD")).append('\n');
    } else if (commandType.endsWith(USB_ITEM)) {
        parms.add(String.valueOf(BACKUP_USB));
    } else {
        // Unknown command type, default to writing the backup to a DVD.
        parms.add(String.valueOf(BACKUP_DVD));
    }

    StringBuffer displayBuffer = new StringBuffer();

    displayBuffer.append(COMMAND);
    displayBuffer.append(BLANK);
    displayBuffer.append(FILENAME_PREFIX);
    displayBuffer.append(new SimpleDateFormat(DATE_FORMAT).format(now));
    displayBuffer.append(FILENAME_SUFFIX);
    displayBuffer.append(BLANK);

    if (commandType.endsWith(DVD_ITEM)) {
        displayBuffer.append(BACKUP_DVD);
    } else if (commandType.endsWith(FS_ITEM)) {
        displayBuffer.append(BACKUP_FS);
        displayBuffer.append(BLANK);
	    displayBuffer.append(commandParameters.get("SERVER"));
        displayBuffer.append(BLANK);
        displayBuffer.append(commandParameters.get("RESOURCE"));
        displayBuffer.append(BLANK);
        displayBuffer.append(commandParameters.get("FILESYSTEM"));
        displayBuffer.append(BLANK);
        displayBuffer.append(commandParameters.get("MOUNT_OPTIONS"));
    } else if (commandType.endsWith(FTP_ITEM)) {
        displayBuffer.append(BACKUP_FTP);
        displayBuffer.append(BLANK);
	    displayBuffer.append(commandParameters.get("SERVER"));
        displayBuffer.append(BLANK);
        displayBuffer.append(commandParameters.get("USERID"));
        displayBuffer.append(BLANK);
        displayBuffer.append("********");
        displayBuffer.append(BLANK);
        displayBuffer.append(commandParameters.get("DIRECTORY"));
    } else if (commandType.endsWith(USB_ITEM)) {
        displayBuffer.append(BACKUP_USB);
    } else {
        // Unknown command type, default to writing the backup to a DVD.
        displayBuffer.append(BACKUP_DVD);
    }

    Trace.trace(TRACE_MASKF,"-- Executing command : "+displayBuffer.toString());


    Object retData = null; // backup
    CommandResult result;

    try
    {

        // ****
        // Turn logging on for this command.
        // ****
        try {
            NativeBridge.invokeNativeFunction(
                    new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM), LINMONITOR_LIBRARY_NAME,
                    NATIVE_BRIDGE_LOGGING_FUNCTION, new Object[]{Boolean.TRUE});

        } catch(NativeBridgeException e) {
            Trace.trace(TRACE_MASKF,"Native bridge error code = " + e.getErrorCode());

        } catch(Exception e) {
            Trace.trace(TRACE_MASKF,"unexpected exception thrown, e is " + e);
            Trace.trace(TRACE_MASKF,e);
        }

      CommandSettings settings = new CommandSettings(true, null, 0);
      settings.setResponse(true);
      Command command = new Command(parms.toArray(new String[parms.size()]), settings);
      command.addListener(new CommandListener() {
          public void execStarted(StartEvent event) {
              try (OutputStream stdin = event.getOutputStream()) {
                  stdin.write(password.toString().getBytes());
              } catch (IOException e) {
                  // backuphdr ended without reading it; its exit value tells
              }
          }
      });
      result = command.exec();
    }
    catch (CommandException e)
    {
      SchedulableException se = new SchedulableException(e);
      throw se;
    } finally {
      // ***
      // turn logging off
      // ***
      try {
          NativeBridge.invokeNativeFunction(
                  new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM), LINMONITOR_LIBRARY_NAME,
                  NATIVE_BRIDGE_LOGGING_FUNCTION, new Object[]{Boolean.FALSE});

      } catch(NativeBridgeException e) {
          Trace.trace(TRACE_MASKF,"Native bridge error code = " + e.getErrorCode());

      } catch(Exception e) {
          Trace.trace(TRACE_MASKF,"unexpected exception thrown, e is " + e);
          Trace.trace(TRACE_MASKF,e);
      }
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
      SchedulableException se = new SchedulableException("Backup Critical Data failed");
      se.add(BLOCK1, "=======\nCommand\n=======\n\n"+displayBuffer.toString()+"\n\nReturn Code = "+rc);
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
   * {@link com.ibm.hmc.ui.console.schedops.schedulables.BackupCritDataPSchedulable}.
   * 
   */
  private static class PersistedData implements PersistentData
  {
    // nothing
  }

  /**
   * Descriptor for {@link com.ibm.hmc.ui.console.schedops.schedulables.BackupCritDataPSchedulable}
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
      return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "BACKUP_CRITDATA.DISPLAY");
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
      return new BackupCritDataPSchedulable();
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
      return "com.ibm.hmc.ui.console.schedops.tasklets.BackupCritDataSubTasklet";
    }    
  }
} // End of: class BackupCritDataPSchedulable

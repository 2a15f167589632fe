package com.ibm.hmc.common.upgrade;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Save Upgrade Data.
 * <p>
 * This task performs the build and archive creation of gathered customer configuration data for use
 * with a microcode upgrade operation.
 * 
 */
public class SaveUpgradeData {
  private static final String TRACE_MASKD = "JSAVEUPD";

  /** Error Log ERRID bigendian short constants. */
  private static final short ERRID_0012 = 0x0012, ERRID_0014 = 0x0014, ERRID_0015 = 0x0015,
      ERRID_0016 = 0x0016, ERRID_0017 = 0x0017, ERRID_0018 = 0x0018, ERRID_0019 = 0x0019;

  /**
   * Class names of the save upgrade subsystems.
   */

  public enum MEDIA {
    HARD_DISK, DVD, USB_KEY;
  }

  private static final String BASE_HMC = "com.ibm.hmc.common.upgrade.SaveHSCSystemUpgradeData";
  private static final String HMC_PROFILES = "com.ibm.hmc.common.upgrade.SaveProfileDataUpgrade";
  private static final String SERVICE_AGENT = "com.ibm.sa.apps.SABackup";
  private static final String INV_SCOUT = "com.ibm.invscout.hscmgt.InvScoutSaveUpgradeData";
  private static final String RMC = "com.ibm.hsc.sfp.RSCTSaveUpgrade";

  /**
   * Failing subsystem is the name of the subsystem class that failed during the save upgrade data
   * phase of the HMC update procedure.
   */
  private final String failingSubsystem = HSCResourceBundleUtil.getMessage("PlatformBundle",
      "FAILING_SUBSYSTEM", "Failing subsystem: ");
  /**
   * Recovery is used as an error log message that tells the person servicing what to do when the
   * class (subsystem) listed as failing cannot be found.
   */
  private final String CNFE_Recovery = HSCResourceBundleUtil
      .getMessage(
          "PlatformBundle",
          "CNFE_RECOVERY",
          "The indicated subsystem execution class cannot be found. A re-installation or service installation of the HMC may be neccessary.");
  /**
   * IAE Recovery is used as an error log message that tells the person servicing what to do when an
   * illegal access error occurs.
   */
  private final String IAE_Recovery = HSCResourceBundleUtil
      .getMessage(
          "PlatformBundle",
          "IAE_RECOVERY",
          "An internal HMC packaging error has occurred. Contact your service representative.");
  /**
   * IE Recovery is used as an error log message that tells the person servicing what to do when the
   * class (subsystem) listed as failing cannot be instantiated and the subsystem is the base HMC
   * code.
   */
  private final String IE_baseRecovery = HSCResourceBundleUtil
      .getMessage("PlatformBundle", "BASE_HMC_RECOVERY",
          "Ensure any debug or trace facilities are inactive and try the operation again.");
  /**
   * IE Recovery is used as an error log message that tells the person servicing what to do when the
   * class (subsystem) listed as failing cannot be instantiated and the subsystem is the Service
   * Agent code.
   */
  private final String IE_SARecovery = HSCResourceBundleUtil.getMessage("PlatformBundle",
      "SA_RECOVERY", "Verify the Service Agent daemons are active and try the operation again.");
  /**
   * IE Recovery is used as an error log message that tells the person servicing what to do when the
   * class (subsystem) listed as failing cannot be instantiated but the subsystem is not know or
   * specifically handled by specific code smarts.
   */
  private final String IE_UnknownRecovery = HSCResourceBundleUtil.getMessage("PlatformBundle",
      "IE_RECOVERY", "Cannot start the subsystem save processing class. Contact your service representative.");

  /** Save upgrade script */
  private static final String SU_SCRIPT = "/opt/hsc/bin/saveUpgradeFiles";
  /** The name of the temporary file to be used */
  private static final String SU_LIST = "/tmp/saveupgrade.list";
  /** path used to create a command to mount the upgrade data. */
  private static final String MOUNT_CMD = Crypt.encrypt("mount") + " /mnt/upgrade";
  /** path used to create a command to umount the upgrade data. */
  private static final String UMOUNT_CMD = Crypt.encrypt("umount") + " /mnt/upgrade";

  /** hscdc executable. */
  private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";
  /*
   * Command line parameters mapping:
   * 
   * Parameter 1: 0x0: Create an fixed-disk upgrade file but don't copy it to DVD/USB 0x1: Create
   * an fixed-disk upgrade file and copy it to DVD 0x2: Create an fixed-disk upgrade file and copy
   * it to USB
   */
  private static final int FIXED_MEDIA = 0x0;
  private static final int REMOVABLE_MEDIA = 0x1;
  private static final int USB_MEDIA = 0x2;
  private static final String SAVE_UPGRADE_FILE_LIST = "/opt/hsc/data/SaveUpgradeFileClasses";
  private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

  /** Error Log trace id log ID. */
  private ClassLogInfo m_logInfo = null;
  /** The key / identifier for a log message. */
  private String _errorMsgKey = null;

  /**
   * Create an instance and attach the logging context to the current thread.
   */
  public SaveUpgradeData() {

    new LoggingContext("GUI_SERVER").attachToThread();
    m_logInfo = new ClassLogInfo((byte) -88, (byte) 101, "SaveUpgradeData");
  }

  /**
   * Collect the data of all towers listed in the save upgrade file list and archive it to the
   * requested media.
   * 
   * @param mediaTarget - The location of the saved file(s). Hard Drive, Removable Media of type USB
   *        or DVD.
   * @throws PIHscClientException
   */
  public void performCommand(MEDIA mediaTarget) throws PIHscClientException {

    // Process the towers in the list
    // /opt/hsc/data/SaveUpgradeFileClasses
    processAllTowers(getAllTowers(), mediaTarget);
  }
  

  /**
   * Remote entry point for getAllTowers().
   */
  public Vector GetAllTowers() throws RemoteException{
    try{
      return new Vector( getAllTowers() );
    }catch (PIHscClientException e) {
      
      // Only the localized message crosses the remote boundary; the original exception and its
      // stack are not passed on.
      throw new RemoteException (e.getLocalizedMessage());
    }
  }

  /**
   * Remote entry point for processAllTowers(); the integer target is mapped to a MEDIA value.
   */
  public void ProcessAllTowers(java.util.Vector classList, java.lang.Integer targetLocation) throws java.rmi.RemoteException{
    try{
      // The Vector is copied into an ArrayList so the remote path runs the same processAllTowers
      // code as the local path.
      ArrayList l = new ArrayList(classList);
      // Convert integer to MEDIA
      MEDIA m = MEDIA.HARD_DISK;
      // Only 1 maps to DVD and 2 to USB; 0 and any other value fall back to HARD_DISK, so an
      // unknown target never fails here.
      if ( targetLocation.intValue() == REMOVABLE_MEDIA )
        m = MEDIA.DVD;
      else if ( targetLocation.intValue() == USB_MEDIA )
        m = MEDIA.USB_KEY;
      
      processAllTowers(l,m);
    }catch (PIHscClientException e) {
      
      throw new RemoteException (e.getLocalizedMessage());
    }
  }

  /**
   * This processing happens on the server side.
   */
  public final List getAllTowers() throws PIHscClientException {

    log("-> getAllTowers()");
    // Read the file lines
    List list = new ArrayList();
    try {
      // The reader is never closed, not even after a successful read, so each call leaves the file
      // handle to the garbage collector.
      FileReader inListFile = new FileReader(SaveUpgradeData.SAVE_UPGRADE_FILE_LIST);
      BufferedReader fetc = new BufferedReader(inListFile);
      String line = null;

      // Each kept line must be a fully qualified class name; trailing blanks are not trimmed, so
      // "x.Y " would fail in Class.forName.
      while ((line = fetc.readLine()) != null) {
  
        // Skip empty lines
        if ( line.length() != 0 ){
          // Ignore comments.  Comments will be readline begin at the first character
          //   with the # or ' '.
          if ( ! line.startsWith("#") && ! line.startsWith(" ") ){
            log("getAllTowers() tower subsystem, " + line + ", added to processing list");
            list.add(line);
          }
        }
      }

    } catch (IOException e) {

      log("getAllTowers() - exception " + e.getMessage());
      // throwClientException always throws, so an unreadable list file ends the call and the empty
      // list below is never returned.
      throwClientException(e.getLocalizedMessage());
    }

    log("<- getAllTowers()");
    return list;
  }

  /**
   * This method processes the supplied save upgrade data classes (subsystems), classList.
   * 
   * @param classList - The list of classes that have save upgrade data collection functionality.
   * @param archiveFormat - The type of save to perform. For example, back up to DVD, USB, or Hard
   *        drive.
   * @throws PIHscClientException An error occurred processing the data gathering classes.
   */
  public void processAllTowers(List classList, MEDIA archiveFormat) throws PIHscClientException {

    String tarFileName = null;
    int classArchiveCounter = 0;

    log("-> processAllTowers()");

    try {
      log("processAllTowers: media type is <" + archiveFormat + ">");

      if (archiveFormat == MEDIA.DVD)
        log("processAllTowers: archive to DVD");
      else if (archiveFormat == MEDIA.USB_KEY)
        log("processAllTowers: archive to USB");
      else
        log("processAllTowers: archive to hard disk");

      log("processAllTowers: number of archives to create = " + classList.size());
      log("processAllTowers: classList: " + classList);

      // Towers run in file order and the first failure stops the loop, so towers after a failing
      // one are not archived.
      for (Iterator it = classList.iterator(); it.hasNext();) {

        String test = (String) it.next();
        log("processAllTowers: element " + test);

        log("processAllTowers: processing archive number <" + classArchiveCounter + ">");

        // Build the filename that is to be used for the archive.
        tarFileName = getTarName(test);
        log("processAllTowers: tar name: " + tarFileName);

        try {

          // Decide which subsystem class should be processed.
          // Get the class for the archive type selected.
          Class towerClass = Class.forName(test);
          log("processAllTowers: towerClass: " + towerClass);
          // Create a new instance of that class.
          Object towerObj = towerClass.newInstance();
          log("processAllTowers class found: " + towerObj);

          // A class that loads and instantiates but does not implement Saveupgrade is skipped
          // silently and still counts toward classArchiveCounter.
          if (towerObj instanceof Saveupgrade) {

            Saveupgrade savUpgrade = (Saveupgrade) towerObj;
            // Now we have the subsystem to process
            log("processAllTowers: processing for " + tarFileName);
            // Build the list of files that is to be passed to the script that creates the
            // archive
            writeTower(savUpgrade);
            // Now create the archive.
            performHardDriveSave(tarFileName);

            // Removable media is written in addition to the hard-disk archive, never instead of
            // it, so the hard-disk step must succeed first.
            if ((archiveFormat == MEDIA.DVD) || (archiveFormat == MEDIA.USB_KEY)) {
              log("output media is removable");
              performRemovableMediaSave(tarFileName, archiveFormat);
            }
          }

        } catch (ClassNotFoundException cnfe) {

          log("processAllTowers() ClassNotFoundException: " + cnfe.getMessage());
          // The handle methods always throw SaveUpgradeDataException, which the outer catch turns
          // into a PIHscClientException.
          handleClassNotFound(test);
        } catch (InstantiationException ie) {

          log("processAllTowers() InstantiationException: " + ie.getMessage());
          handleInstantiationException(test);
        } catch (IllegalAccessException iae) {

          log("processAllTowers() IllegalAccessException: " + iae.getMessage());
          handleIlleagalAccess(test);
        } catch (ClassCastException cce) {

          log("processAllTowers() ClassCastException: " + cce.getMessage());
          throwClientException(cce.getLocalizedMessage());

        } catch (NoClassDefFoundError ncfe) {

          log("processAllTowers() NoClassDefFoundError: " + ncfe.getMessage());
          throwClientException(ncfe.getLocalizedMessage());
        } catch (EssSaveUpgradeException ese) {

          // An EssSaveUpgradeException is only logged, so that tower is skipped and the loop moves
          // on to the next class.
          log("processAllTowers() EssSaveUpgradeException: " + ese.getMessage());
        }
        // Increment the archive counter each time through this loop.
        classArchiveCounter++;
      } // end for (Iterator it

    } catch (SaveUpgradeDataException e) {

      log("processAllTowers() SaveUpgradeDataException: " + e.getMessage());
      throwClientException(e.getLocalizedMessage());
    }

    // Remove the temporary list file
    removeTempFilelist();

    // Create the doRestore file so that the saved upgrade data is processed
    // on the next reboot.
    Runtime r = Runtime.getRuntime();
    try {
      // The doRestore marker is what causes the saved data to be restored on the next reboot; it
      // is only written once every tower has succeeded.
      String command = Crypt.encrypt("touch") + " /mnt/upgrade/doRestore";

      // Now mount the /mnt/upgrade mount point
      ProcessHandler process = new ProcessHandler(r.exec(HSC_DO_CMD_EXECUTABLE + " " + MOUNT_CMD));

      // The mount and umount exit codes are ignored; only the touch result decides success, and
      // umount always runs before that check.
      process.getExitValue();

      // Now create the doRestore file
      process = new ProcessHandler(r.exec(HSC_DO_CMD_EXECUTABLE + " " + command));

      int ret = process.getExitValue();

      // Now umount the /mnt/upgrade mount point
      process = new ProcessHandler(r.exec(HSC_DO_CMD_EXECUTABLE + " " + UMOUNT_CMD));

      process.getExitValue();

      if (ret != 0) {

        /*
         * Write error Log and throw an execption back to the caller.
         */
        _errorMsgKey = "0030";
        // This overload takes the return code, so ret is recorded in the error log entry as well
        // as in the text.
        AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, (short) 0, ERRID_0019, ret, null);
        errorLog
            .add("An error occured creating the file that processes the save upgrade data on the next reboot. Return code = "
                + ret + ".");
        errorLog.writeEntry(null);
        log("An error occured creating the file that processes the save upgrade data on the next reboot. Return code = "
            + ret + ".");
        log("<- processAllTowers() 11");
        throw new PIHscClientException(_errorMsgKey);
      }
    } catch (IOException e) {

      log("processAllTowers() IOException: " + e.getMessage());
      throwClientException(e.getLocalizedMessage());
    } catch (InterruptedException e) {

      log("processAllTowers() InterruptedException: " + e.getMessage());
      throwClientException(e.getLocalizedMessage());
    }

    log("<- processAllTowers()");
  }

  /**
   * Unlike an instantiation failure, the recovery text here is the same for every subsystem; the
   * branches only change the trace output.
   */
  private void handleIlleagalAccess(String test) throws SaveUpgradeDataException {
    _errorMsgKey = "0138";
    AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, ERRID_0018, null);
    errorLog.add(failingSubsystem + test);
    if (test.equals(BASE_HMC)) {
      log("failing subsystem is base HMC");
    }
    else if (test.equals(HMC_PROFILES)) {
      log("failing subsystem is HMC profiles");
    }
    else if (test.equals(SERVICE_AGENT)) {
      log("failing subsystem is Service Agent");
    }
    else if (test.equals(INV_SCOUT)) {
      log("failing subsystem is Inventory Scout");
    }
    else if (test.equals(RMC)) {
      log("failing subsystem is RMC");
    }
    else {
      log("failing subsystem is unknown");
      log("Here is what I got, failingSubsystem: " + failingSubsystem + "  failingClass: " + test);
    }
    errorLog.add(IAE_Recovery);
    errorLog.writeEntry(null);
    log("<- SaveUpgradeData.ProcessAllTowers() 9");
    removeTempFilelist();
    throw new SaveUpgradeDataException(_errorMsgKey);
  }

  private void handleInstantiationException(String test) throws SaveUpgradeDataException {
    _errorMsgKey = "0138";
    AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, ERRID_0017, null);
    errorLog.add(failingSubsystem + test);
    // Only the base HMC and Service Agent get their own recovery text; every other subsystem,
    // known or not, gets IE_UnknownRecovery.
    if (test.equals(BASE_HMC)) {
      log("failing subsystem is base HMC");
      errorLog.add(IE_baseRecovery);
    }
    else if (test.equals(HMC_PROFILES)) {
      log("failing subsystem is HMC profiles");
      errorLog.add(IE_UnknownRecovery);
    }
    else if (test.equals(SERVICE_AGENT)) {
      log("failing subsystem is Service Agent");
      errorLog.add(IE_SARecovery);
    }
    else if (test.equals(INV_SCOUT)) {
      log("failing subsystem is Inventory Scout");
      errorLog.add(IE_UnknownRecovery);
    }
    else if (test.equals(RMC)) {
      log("failing subsystem is RMC");
      errorLog.add(IE_UnknownRecovery);
    }
    else {
      log("failing subsystem is unknown");
      log("Here is what I got, failingSubsystem: " + failingSubsystem + "  failingClass: " + test);
      errorLog.add(IE_UnknownRecovery);
    }
    errorLog.writeEntry(null);
    log("<- SaveUpgradeData.ProcessAllTowers() 8");
    // The temporary list is removed before the exception, because the caller exits without
    // reaching its own cleanup.
    removeTempFilelist();
    throw new SaveUpgradeDataException(_errorMsgKey);
  }

  private void handleClassNotFound(String test) throws SaveUpgradeDataException {
    _errorMsgKey = "0138";
    AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, ERRID_0016, null);
    errorLog.add(failingSubsystem + test);
    if (test.equals(BASE_HMC)) {
      log("failing subsystem is base HMC");
    }
    else if (test.equals(HMC_PROFILES)) {
      log("failing subsystem is HMC profiles");
    }
    else if (test.equals(SERVICE_AGENT)) {
      log("failing subsystem is Service Agent");
    }
    else if (test.equals(INV_SCOUT)) {
      log("failing subsystem is Inventory Scout");
    }
    else if (test.equals(RMC)) {
      log("failing subsystem is RMC");
    }
    else {
      log("failing subsystem is unknown");
      log("Here is what I got, failingSubsystem: " + failingSubsystem + "  failingClass: " + test);
    }
    errorLog.add(CNFE_Recovery);
    errorLog.writeEntry(null);
    log("<- SaveUpgradeData.ProcessAllTowers() 7");
    removeTempFilelist();
    throw new SaveUpgradeDataException(_errorMsgKey);
  }


  /**
   * This method never returns normally; the code after each call to it is reached only if no
   * exception is thrown.
   */
  private void throwClientException(String errorDetails) throws PIHscClientException {
    
    throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "SAVEUPGRDATA_ERROR",
        new String[] {errorDetails}, null);
  }

  /**
   * Remove (delete) the temporary file list that are no longer needed.
   */
  private void removeTempFilelist() {

    log("-> SaveUpgradeData.remove TempFileList()");
    // new File never returns null, so the check is always true; delete on a missing file just
    // returns false.
    File f = new File(SU_LIST);
    if (f != null) {
      f.delete();
    }
    log("<- SaveUpgradeData.removeTempFileList()");
  }


  /**
   * Create the tar name from the last part of the class name with a ".tar" extension.
   * 
   * @param classToTar - The name of the class specifying the data is to be tarred.
   * @return The name string for the tar file.
   */
  private String getTarName(String classToTar) {

    log("-> SaveUpgradeData.getTarName()");
    // With no dots the whole name becomes the single token, so "Foo" gives "Foo.tar".
    String className = new String();
    StringTokenizer st = new StringTokenizer(classToTar, ".");

    while (st.hasMoreTokens()) {
      className = st.nextToken();
    }

    String tarName = className + ".tar";
    log("output archive filename is <" + tarName + ">");
    log("<- SaveUpgradeData.getTarName()");

    return tarName;
  }

  /**
   * Write out the list of files backed up by a subsystem to a temporary file. This file will be
   * used as input to the command that creates the tar file.
   * 
   * @param tower - reference to a saveupgrade object
   * @throws SaveUpgradeDataException
   * @see Saveupgrade
   */
  private void writeTower(Saveupgrade tower) throws SaveUpgradeDataException {

    // This call runs before the list file is opened, so if it throws, SU_LIST keeps the previous
    // tower's contents.
    SaveupgradeObject[] suObjects = tower.getSaveupgradeObjects();
    PrintWriter fileWriter = null;

    try {

      //
      // Create the file that is passed into the call
      //
      fileWriter = new PrintWriter(new FileOutputStream(SU_LIST));

    } catch (FileNotFoundException fnf) {

      log("writeTower() FileNotFoundException: " + fnf.getMessage());
      throw new SaveUpgradeDataException(fnf.getMessage());
    }


    //
    // Walk through the objects lists, and write them out so
    // that the tar creator can archive them
    //
    List files = new ArrayList();

    log("writeTower: saveupgradeObjects:" + suObjects);
    for (int i = 0; i < suObjects.length; i++) {

      // Ensure no null pointer is accessed.
      String[] list = suObjects[i].getSaveupgradeList();

      if (list != null) {
        log("writeTower: lists returned: " + list.length + " values: " + list);
        files.addAll(Arrays.asList(list));
      } else {
        log("writeTower: lists null.");
      }
    } // end for

    log("writeTower: final files list: " + files);

    for (ListIterator it = files.listIterator(); it.hasNext();) {

      // One path per line, the format the save script reads from SU_LIST.
      fileWriter.println((String) it.next());
    }

    fileWriter.flush();

    // Now close the file out to be used.
    fileWriter.close();
  }

  /**
   * Perform the save upgrade data archive creation task on the hard drive.
   * 
   * @param fileName - The tar file name to be created.
   * @throws SaveUpgradeDataException - A save upgrade data processing exception.
   */
  private void performHardDriveSave(String fileName) throws SaveUpgradeDataException {

    try {
      // Build the entire path
      // Create the saveupgrade archive to a fixed-disk location (FIXED_MEDIA)
      String args =
          Integer.toString(SaveUpgradeData.FIXED_MEDIA, 10) + " " + SU_LIST + " " + fileName;
      // This plain form is used only for the trace; the executed command passes the script path
      // through Crypt.encrypt for hscdc.
      String command = SU_SCRIPT + " " + args;
      log("performHardDriveSave() command to execute is <" + SaveUpgradeData.HSC_DO_CMD_EXECUTABLE
          + " " + command + ">");
      command = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(SU_SCRIPT) + " " + args;
      Runtime r = Runtime.getRuntime();
      // Execute the backup in here.
      ProcessHandler process = new ProcessHandler(r.exec(command));
      int ret = process.getExitValue();
      log("performHardDriveSave() ret " + ret);
      // Any nonzero code throws, so a removable copy is never attempted after a failed hard-disk
      // archive.
      examineExitValue(ret, ERRID_0012, false, fileName);

    } catch (InterruptedException e) {

      log("performHardDriveSave() InterruptedException: " + e.getMessage());
      throw new SaveUpgradeDataException("0021");

    }  catch (IOException e) {
      
      log("performHardDriveSave() IOException: " + e.getMessage());
      throw new SaveUpgradeDataException("0021");
    }
    
  }

  /**
   * Perform the save upgrade data backup to removable media archive creation task.
   * 
   * @param fileName - The tar file name to be created.
   * @param archiveFormat - The removable media type, DVD or USB key.
   * @throws SaveUpgradeDataException - A save upgrade data processing exception.
   */
  private void performRemovableMediaSave(String fileName, MEDIA archiveFormat)
      throws SaveUpgradeDataException {

    MediaServicesUtil serviceUtil = new MediaServicesUtil(null);
    MediaDevice device = null;
    String description = new String("Save Upgrade Data");
    LocalizableText localizableQueryDescription = new LocalizableText(description);
    try {

      try {
        // choose correct media type from input (2 = DVD, 8 = USB)
        if (archiveFormat == MEDIA.DVD) {
          device =
              serviceUtil.prepareMedia(2, localizableQueryDescription);
        } else if (archiveFormat == MEDIA.USB_KEY) {
          device =
              serviceUtil.prepareMedia(8, localizableQueryDescription);
        }
      } catch (MediaServicesUtilException msue) {
        // not able to obtain device - continue without it
      }

      // call script to create archive to mounted device - note the "copy to DVD" and "copy to USB"
      // options
      String args = "";
      if (archiveFormat == MEDIA.DVD)
        // Create the saveupgrade archive to DVD (REMOVABLE_MEDIA)
        args =
            Integer.toString(SaveUpgradeData.REMOVABLE_MEDIA, 10) + " " + SU_LIST + " " + fileName;
      else if (archiveFormat == MEDIA.USB_KEY) {
        // Create the saveupgrade archive to USB key (USB_MEDIA)
        args = Integer.toString(SaveUpgradeData.USB_MEDIA, 10) + " " + SU_LIST + " " + fileName;
      }
      else
        return;

      String command = SU_SCRIPT + " " + args;
      log("performRemovableMediaSave() command to execute is <" + SaveUpgradeData.HSC_DO_CMD_EXECUTABLE
          + " " + command + ">");
      command = HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(SU_SCRIPT) + " " + args;
      Runtime r = Runtime.getRuntime();
      ProcessHandler process = new ProcessHandler(r.exec(command));
      int ret = process.getExitValue();
      log("performRemovableMediaSave() ret " + ret);
      // On success examineExitValue deletes SU_LIST, which the hard-disk step left in place for
      // this copy.
      examineExitValue(ret, ERRID_0014, true, "");
    } catch (InterruptedException e) {

      AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, ERRID_0015, e);
      errorLog.writeEntry(null);
      log("<- performRemovableMediaSave() 6");
      removeTempFilelist();
      throw new SaveUpgradeDataException("0021");
    }  catch (IOException e) {
      
      AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, ERRID_0015, e);
      errorLog.writeEntry(null);
      log("<- performRemovableMediaSave() 6");
      removeTempFilelist();
      throw new SaveUpgradeDataException("0021");
    }finally {
      if (device != null) {
        try {
          serviceUtil.releaseMedia();
        } catch (MediaServicesUtilException msue) {
          log("Media services exception: " + msue.getMessage());
          // suppress this exception
        }
      }

    }

  }
  
  
  /**
   * This method checks the exit value for the save upgrade processing.  
   * @param ret - The save upgrade process return code.
   * @param errid - The error log id used for an unexpected return code.
   * @param isRemoveableMedia - flag indicating if the data was collection for removable media or not
   * @param archiveName - empty if a removable media collection.  A string containing the tar file archive name.
   * @throws SaveUpgradeDataException
   */
  private void examineExitValue(int ret, short errid, boolean isRemoveableMedia, String archiveName) 
      throws SaveUpgradeDataException {
    // The flag changes the trace text and whether the list is removed at the end; the
    // return-code mapping below is the same for both media.
    if (isRemoveableMedia) {
      // Examine the return value for copying to removable media
      if (ret == 0) {
        log("examineExitValue() save upgrade data successfully copied to dvd.");
      } else {
        log("examineExitValue() save upgrade data 'copy to dvd/usb' request failed, rc = " + ret);
      }
      
    }else {
      // Examine the return value for copying to hard disk
      if (ret == 0) {
        log("examineExitValue() save upgrade data archive " + archiveName + " created successfully");
      } else {
        log("examineExitValue() save upgrade data archive creation failed, rc = " + ret);
      }
    }
    if (ret != 0) {

      /*
       * Write error Log and throw an execption back to the caller.
       */
      switch (ret) {
        case 0x01:
          _errorMsgKey = "0022";
          break;

        case 0x02:
          _errorMsgKey = "0023";
          break;

        case 0x03:
          _errorMsgKey = "0024";
          break;

        case 0x04:
          _errorMsgKey = "0026";
          break;

        case 0x05:
          _errorMsgKey = "0025";
          break;

        case 0x06:
          _errorMsgKey = "0027";
          break;

        case 0x09:
          _errorMsgKey = "0188";
          break;

        default:
          _errorMsgKey = "0021";
          AusMicrocodeLog errorLog = new AusMicrocodeLog(m_logInfo, (short) 0, errid, ret, null);
          errorLog
              .add("The save upgrade data request completed with a bad return code = " + ret + ".");
          log("The save upgrade data request completed with a bad return code = " + ret + ".");
          errorLog.writeEntry(null);
      }

      log("_errorMsgKey is <" + _errorMsgKey + ">");
      throw new SaveUpgradeDataException(_errorMsgKey);
    }

    log("<- SaveUpgradeData.ProcessAllTowers() 4");
    // Reached only when ret is 0; the temporary list is removed after a successful removable
    // media step, since that step still reads it after the hard-disk step.
    if (isRemoveableMedia) {
      removeTempFilelist();
    }

  }

  /**
   * Log a message.
   * 
   * @param message - The message to log;
   */
  private void log(String message){
    /*
     * Trace here
     */
    HMCLogger.info("GUI_SERVER", TRACE_MASKD, message);
    // Each message goes to both the HMC logger and the trace facility under the same mask.
    Trace.trace(TRACE_MASKD, message);
  }

}

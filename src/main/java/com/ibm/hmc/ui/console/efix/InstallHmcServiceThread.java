/*
 * Installs a corrective service package on a background thread and reports progress and the result
 * to a panel. run opens a progress panel and calls beginInstallHmcCorrectiveService. That method
 * either installs straight from local media, or first downloads a package from an ftp or nfs
 * server and then installs the downloaded file. The static download and install methods run the
 * efixUtil and runUpdate programs as root with a timeout, and each returns a two-element Vector
 * holding the exit code and a message key. The outcome goes into the shared request field, which
 * is posted to the bean when the panel calls progressEnded, or at once from run if an exception
 * escapes.
 */
package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.EndEvent;
import com.ibm.hwmca.fw.util.cmd.IncompleteException;
import com.ibm.hwmca.fw.util.cmd.OutputEvent;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One instance serves as both the command listener and the progress-ended listener. Output from
 * the running runUpdate command and the end of the progress panel therefore both reach the same
 * cumulativeMsg and request fields.
 */
public class InstallHmcServiceThread extends Thread
    implements CommandListener, ProgressEndedListener
{
    private static final String TRACE_MASKT = "JEFIXYZT";
    private static final String TRACE_MASKF = "JEFIXYZF";
    private static final String TRACE_MASKD = "JEFIXYZD";
    /**
     * Shared by every microcode error log entry written from the static download and install
     * methods.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)-88, 
            (byte)118, "EfixTask");

    /**
     * Receives the progress start, update and end events and the final posted request.
     */
    private PanelTasklet originTasklet = null;
    /**
     * Created in run before the install starts so that beginInstallHmcCorrectiveService can fill
     * in cmd, subTask, intErrNum and intErrKey; progressEnded posts whatever it holds at that
     * moment.
     */
    private PanelTaskletRequest request = null;
    /**
     * Grows with each updateEfixProgressMsg call, and the whole accumulated text is resent to the
     * panel every time.
     */
    private LocalizableText cumulativeMsg = null;
    /**
     * Supplies the install type, subtype, server settings and package names read by
     * beginInstallHmcCorrectiveService.
     */
    private InstallHmcServiceData data = null;
    private String beanName = null;
    /**
     * The start, update and end events in this class all carry this same id, written out as a
     * literal string.
     */
    public static final String PROGRESS_ID = "EFixInstallProgress";
    private static final short ERRID_0015 = 21;
    private static final short ERRID_0016 = 22;
    private static final short ERRID_0017 = 23;
    private static final short ERRID_0018 = 24;
    private static final short ERRID_0019 = 25;
    private static final String RUNUPDATE_PGM = "runUpdate";
    private static final String EFIX_UTILITY = "efixUtil";
    private static final String EFIX_AUX_SERVICE_DIR = "/dump/efix";
    static final String CMD_RSP_EXCEPTION = "exception";
    /**
     * In milliseconds; the same one-hour value is passed as the runUpdate timeout.
     */
    private static final int ONEHOUR = 3600000;
    /**
     * Sixteen hours in milliseconds, the same value used as the timeout for a plain ftp or nfs
     * download.
     */
    private static final int SIXTEEN_HOURS = 57600000;
    /**
     * Half an hour in milliseconds, the same value used as the timeout for a secure download.
     */
    private static final int HALFHOUR = 1800000;
    private static final String REMOVE_FLAG = "remove";
    /**
     * Media subtypes are compared against these strings; each selects a device type for
     * prepareMedia in doHmcCorrectiveService.
     */
    public static final String CDDVD_TYPE = "cddvd";
    public static final String USBKEY_TYPE = "usbkey";
    public static final String DISKETTE_TYPE = "diskette";
    public static final String LOCALFILE_TYPE = "localfile";
    /**
     * Installs a local file just like localfile, but also appends the remove argument to the
     * runUpdate command.
     */
    public static final String LOCALFILE_CLEANUP_TYPE = "localfile_CLEANUP";
    /**
     * Used for a package that has already been downloaded. doHmcCorrectiveService picks the
     * runUpdate argument from the file suffix and always appends remove.
     */
    public static final String REMOTE_TYPE = "remote";
    /**
     * Top-level install types returned by data.getInstallType(); media installs from a device, and
     * server downloads first and then installs.
     */
    public static final String MEDIA_TYPE = "media";
    public static final String SERVER_TYPE = "server";
    public static final String SERVER_FTP_SUBTYPE = "ftp";

    /**
     * Only stores its arguments; nothing runs until the thread is started.
     */
    public InstallHmcServiceThread(PanelTasklet pTasklet, String pBean, InstallHmcServiceData pData)
    {
        originTasklet = pTasklet;
        beanName = pBean;
        data = pData;
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<> InstallHmcServiceThread() - ctor");
    }

    public void run()
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "-> InstallHmcServiceThread.run()");
        try
        {
            // Seeds the cumulative message, so every later progress update is appended to this
            // in-progress text.
            cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "EFIX_IN_PROGRESS");
            ProgressStartEvent start = new ProgressStartEvent(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "EFIX_OVERVIEW_KEY"), new ProgressData[] {
                new ProgressData((ObjectId)null)
            }, 0L, cumulativeMsg, "EFixInstallProgress");
            // Registering this object means the panel calls progressEnded when the progress
            // closes, and that call is what posts the normal result.
            start.setProgressEndedListener(this);
            originTasklet.startProgress(start);

            // Must exist before the install call, because every branch of
            // beginInstallHmcCorrectiveService writes into it.
            request = new PanelTaskletRequest();
            String installType = data.getInstallType();
            beginInstallHmcCorrectiveService(installType);
        }
        catch (Exception e)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JEFIXYZF", "-- unexpected exception caught executing InstallHmcServiceThread run thread. e is: " + e);
                Trace.trace("JEFIXYZF", e);
            }
            // Failure path: the exception is logged and a request with cmd set to exception is
            // posted straight away, without waiting for progressEnded.
            originTasklet.logException(new HException(e));
            // request is still null if the exception came before it was created, for example from
            // the progress start event.
            if (request == null)
                request = new PanelTaskletRequest();
            request.setData("cmd", "exception");
            try
            {
                originTasklet.postRequest(beanName, request);
            }
            catch (TaskletException te)
            {
                originTasklet.logException(new HException(te));
            }
        }
        try
        {
            // Reached after both the normal path and the exception path, so the progress panel is
            // ended in either case.
            ProgressEndEvent end = new ProgressEndEvent("EFixInstallProgress");
            end.setAutoDismissal(-1);
            originTasklet.endProgress(end);
        }
        catch (TaskletException tException)
        {
            if (Trace.LEVEL >= 1)
                Trace.trace("JEFIXYZT", "TaskletException: " + tException.getMessage());
        }
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<- InstallHmcServiceThread.run()");
    }

    /**
     * Drives one install and leaves its outcome in the request field. The return code packs two
     * parts: the low four bits are the error code, and bits 0xF0 pick the follow-up. For example,
     * rc 33 (0x21) has low bits 1, so the request becomes an error with intErrNum 33. rc 32 (0x20)
     * has low bits 0, so runUpdate stays true, and the 0xF0 switch matches case 32 and reports
     * success with subTask 0.
     */
    public void beginInstallHmcCorrectiveService(String pInstallType)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "-> InstallHmcServiceThread.beginInstallHmcCorrectiveService()");
        // Stays 0 when the install type is neither media nor server, which sends the request into
        // the success case with subTask 2 below.
        int rcValue = 0;
        String errorKey = null;
        boolean runUpdate = true;
        Integer intRc = null;
        // Reused for the result Vector of each step; element 0 is the Integer exit code and
        // element 1 is the message key.
        Vector v = new Vector();
        String msgKey = null;
        // Media branch: the subtype (cddvd, usbkey or diskette) is passed straight to
        // doHmcCorrectiveService as its type.
        if (pInstallType.equals("media"))
            try
            {
                String subType = data.getInstallSubType();
                String packageName = data.getMediaServicePackageName();
                // A null subtype throws, and the catch below turns that into an error request
                // whose intRc and errorKey are still null.
                if (subType != null)
                {
                    v = doHmcCorrectiveService(subType, packageName, this);
                    intRc = (Integer)v.elementAt(0);
                    errorKey = (String)v.elementAt(1);
                    rcValue = intRc.intValue();
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "-- doHmcCorrectiveService() call for " + subType + " media installation type returned rc = " + rcValue);
                    int installRc = intRc.intValue();
                    // Only the low four bits decide failure; any nonzero value stops the follow-up
                    // switch and reports subTask 4.
                    switch (installRc & 0xF)
                    {
                        case 0:
                            break;

                        default:
                            updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0054"));
                            updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0055"));
                            runUpdate = false;
                            request.setData("cmd", "error");
                            request.setData("subTask", new Integer(4));
                            request.setData("intErrNum", intRc);
                            request.setData("intErrKey", errorKey);
                            break;
                    }
                } else
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "invalid map data passed into run thread. subType is <" + subType + ">, packageName is <" + packageName + ">");
                    throw new Exception("invalid map data");
                }
            }
            catch (Exception exc)
            {
                runUpdate = false;
                request.setData("cmd", "error");
                request.setData("subTask", new Integer(4));
                request.setData("intErrNum", intRc);
                request.setData("intErrKey", errorKey);
            }
        else
        if (pInstallType.equals("server"))
        {
            // Server branch: download first, then install the downloaded file as the remote type.
            updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0208"));
            String subType = data.getInstallSubType();
            String ftpServer = null;
            String userName = null;
            String pwd = null;
            String ftpDirectory = null;
            String packageName = null;
            boolean secureFtp = false;
            // Any subtype other than ftp is handled as nfs. The resource and options values fill
            // the slots that carry user name and password for ftp.
            if (subType.equals("ftp"))
            {
                ftpServer = data.getFtpServer();
                userName = data.getFtpUserId();
                pwd = data.getFtpPassword();
                ftpDirectory = data.getFtpDirectory();
                packageName = data.getFtpServicePackageName();
                // Secure transfer is only possible for ftp; the nfs path always uses
                // retrieveHmcCorrectiveService.
                secureFtp = data.isUseSecureFtp();
            } else
            {
                ftpServer = data.getNfsServer();
                userName = data.getNfsResource();
                pwd = data.getNfsOptions();
                ftpDirectory = data.getNfsDirectory();
                packageName = data.getNfsServicePackageName();
            }
            if (Trace.LEVEL >= 2)
                Trace.trace("JEFIXYZF", "about to download the corrective service file named: " + packageName);
            v.clear();
            Integer getRc = null;
            String getErrorKey = null;
            if (secureFtp)
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "using secure ftp for file transfer...");
                v = secureRetrieveHmcCorrectiveService(subType, ftpServer, userName, pwd, ftpDirectory, packageName);
            } else
            {
                v = retrieveHmcCorrectiveService(subType, ftpServer, userName, pwd, ftpDirectory, packageName);
            }
            getRc = (Integer)v.elementAt(0);
            getErrorKey = (String)v.elementAt(1);
            rcValue = getRc.intValue();
            if (Trace.LEVEL >= 2)
                Trace.trace("JEFIXYZF", "-- retrieveHmcCorrectiveService() returned rc = " + rcValue);
            // The download return code is stored before the install runs. If the install fails,
            // intErrNum is replaced by the install code.
            request.setData("intErrNum", getRc);
            // The download code is compared whole, not masked, so any nonzero value skips the
            // install.
            if (rcValue == 0)
            {
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0209"));
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "about to start HMC corrective service installation from downloaded file...");
                v.clear();
                // The remote type makes doHmcCorrectiveService choose the runUpdate argument by
                // the package suffix and append the remove flag.
                v = doHmcCorrectiveService("remote", packageName, this);
                intRc = (Integer)v.elementAt(0);
                errorKey = (String)v.elementAt(1);
                rcValue = intRc.intValue();
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "-- doHmcCorrectiveService of 'remote' service package file returned rc = " + rcValue);
                int installRc = intRc.intValue();
                switch (installRc & 0xF)
                {
                    case 0:
                        if (Trace.LEVEL >= 2)
                            Trace.trace("JEFIXYZF", "installation from downloaded efix file is successful so far...");
                        break;

                    default:
                        updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0054"));
                        updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0055"));
                        runUpdate = false;
                        request.setData("cmd", "error");
                        request.setData("subTask", new Integer(4));
                        request.setData("intErrNum", intRc);
                        request.setData("intErrKey", errorKey);
                        break;
                }
            } else
            {
                // Download failure reports subTask 5 with the download's message key; intErrNum
                // keeps the download code set earlier.
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0210"));
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0055"));
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0056"));
                runUpdate = false;
                request.setData("cmd", "error");
                request.setData("subTask", new Integer(5));
                request.setData("intErrKey", getErrorKey);
            }
        }
        // runUpdate is false after any download or install failure, so the follow-up switch only
        // runs on success or when no branch ran.
        if (runUpdate)
        {
            if (Trace.LEVEL >= 2)
                Trace.trace("JEFIXYZF", " -- after efix install, next indicator bits yield =  " + (rcValue & 0xF0));
            // The low four bits carry the error code, bits 0xF0 tell what follows the install.
            switch (rcValue & 0xF0)
            {
                case 0:
                case 16:
                    updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0053"));
                    request.setData("cmd", "success");
                    request.setData("subTask", new Integer(2));
                    request.setData("intErrKey", "");
                    break;

                case 32:
                    updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0053"));
                    msgKey = "0053";
                    request.setData("cmd", "success");
                    request.setData("subTask", new Integer(0));
                    request.setData("intErrKey", msgKey);
                    break;

                // Reported as an error even though the low four bits were 0; the key sent to the
                // bean is 0038, not the progress message key.
                case 48:
                    updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0054"));
                    msgKey = "0038";
                    request.setData("cmd", "error");
                    request.setData("subTask", new Integer(3));
                    request.setData("intErrKey", msgKey);
                    break;

                case 64:
                    updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0053"));
                    request.setData("cmd", "success");
                    request.setData("subTask", new Integer(1));
                    request.setData("intErrKey", "");
                    break;
            }
        }
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<- InstallHmcServiceThread.beginInstallHmcCorrectiveService()");
    }

    /**
     * Builds and runs a runUpdate command for one package. It returns a Vector holding the exit
     * code and a message key. When no command can be built, the defaults 99 and 0043 are returned
     * unchanged. For device types it locks the media, and for everything but a bare CD/DVD-RAM it
     * also mounts the media; the finally block releases the device again. pListener, if not null,
     * receives the command output.
     */
    public static Vector doHmcCorrectiveService(String pType, String pPackage, CommandListener pListener)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "-> InstallHmcServiceThread.doHmcCorrectiveService()");
        if (Trace.LEVEL >= 2)
            Trace.trace("JEFIXYZF", "type is: " + pType + ", packageName is: " + pPackage);
        int cmdRc = 99;
        String errMsgKey = "0043";
        String serviceUrl = "runUpdate";
        // Slot 1 holds the runUpdate argument. It stays null unless a branch below fills it, and a
        // null slot 1 means no command is run.
        String updateCommand[] = {
            serviceUrl, null
        };
        Vector v = new Vector();
        MediaServicesUtil mediaUtil = null;
        boolean isCddvdRam = false;
        MediaDevice localDevice = null;
        // Device branch: cddvd, usbkey and diskette map to the device type numbers 2, 8 and 1 that
        // are passed to prepareMedia.
        if(pType.equals(InstallHmcServiceThread.CDDVD_TYPE) || pType.equals(InstallHmcServiceThread.USBKEY_TYPE) || pType.equals(DISKETTE_TYPE))
        {
            int devType = -1;
            if (pType.equals("cddvd"))
            {
                devType = 2;
                // A cddvd install with an empty or null package name passes the fixed argument
                // cdrom. It takes the media through the two-argument prepareMedia and never reads
                // a mount point.
                if (pPackage == null || pPackage.length() <= 0)
                {
                    isCddvdRam = true;
                    updateCommand[1] = "cdrom";
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "service package file to be installed from image burned on CD/DVD-RAM");
                } else
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "service package file located on CD/DVD-RAM");
            } else
            if (pType.equals(USBKEY_TYPE))
                devType = 8;
            else
                devType = 1;
            mediaUtil = new MediaServicesUtil(null);
            LocalizableText applName = new LocalizableText("Install Corrective Service");
            try
            {
                if (!isCddvdRam)
                {
                    localDevice = mediaUtil.prepareMedia(devType, applName, false, null);
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "local media device lock/mount successfully obtained for device subType: " + pType);
                    String mountPoint = localDevice.getMountPointString();
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "service package to be installed from mount point: " + mountPoint);
                    // The package name must resolve below the mount point. Otherwise the device is
                    // unmounted and released, and localDevice is cleared, so slot 1 stays null and
                    // no command runs.
                    if (isWithinDirectory(mountPoint, pPackage))
                    {
                        updateCommand[1] = mountPoint + "/" + pPackage;
                    } else
                    {
                        if (Trace.LEVEL >= 2)
                            Trace.trace("JEFIXYZF", "service package name does not resolve below the mount point: " + pPackage);
                        if (localDevice.isMounted())
                            localDevice.unmount();
                        mediaUtil.releaseMedia();
                        localDevice = null;
                    }
                } else
                {
                    localDevice = mediaUtil.prepareMedia(devType, applName);
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "local media device lock (for CD/DVD_RAM) successfully obtained");
                }
            }
            catch (MediaServicesUtilException mmsue1)
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "MediaServicesUtilException caught");
            }
            catch (MediaDeviceException mde1)
            {
                if (mde1 instanceof MediaDeviceLockException)
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "MediaDeviceLockException caught");
                } else
                if (mde1 instanceof InvalidFileSystemException)
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "InvalidFileSystemException caught.");
                } else
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "other MediaDeviceException caught.");
            }
            catch (Exception e1)
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "unexpected Exception caught - e is: " + e1);
            }
            // For the CD/DVD-RAM case slot 1 was set to cdrom before the lock; this clears it
            // again when the lock was not obtained.
            if (isCddvdRam && localDevice == null)
                updateCommand[1] = null;
        } else
        if (pType.equals(REMOTE_TYPE) || pType.equals(LOCALFILE_TYPE) || pType.equals(LOCALFILE_CLEANUP_TYPE))
        {
            // For remote, a zip package passes the argument disk and an iso package passes its
            // path under /dump/efix. Any other suffix leaves slot 1 null.
            if (pType.equals(REMOTE_TYPE) && pPackage.endsWith("zip"))
                updateCommand[1] = "disk";
            else
            if (pType.equals(REMOTE_TYPE) && pPackage.endsWith("iso"))
            {
                if (isWithinDirectory(EFIX_AUX_SERVICE_DIR, pPackage))
                    updateCommand[1] = EFIX_AUX_SERVICE_DIR + "/" + pPackage;
                else
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "service package name does not resolve below " + EFIX_AUX_SERVICE_DIR + ": " + pPackage);
            }
            else
            if (pType.equals(LOCALFILE_CLEANUP_TYPE) || pType.equals(LOCALFILE_TYPE))
                updateCommand[1] = pPackage;
            // Cleanup and remote installs get a third argument, remove. For example, remote x.iso
            // becomes runUpdate, /dump/efix/x.iso, remove.
            if (pType.equals(LOCALFILE_CLEANUP_TYPE) || pType.equals(REMOTE_TYPE))
            {
                String newCommand[] = {
                    updateCommand[0], updateCommand[1], "remove"
                };
                updateCommand = newCommand;
            }
        } else
        if (Trace.LEVEL >= 2)
            Trace.trace("JEFIXYZF", " -- unsupported installation type: " + pType);
        Command cmd = null;
        // Only runs when a branch produced an argument; otherwise the defaults 99 and 0043 are
        // returned.
        if (updateCommand[1] != null)
        {
            if (Trace.LEVEL >= 1)
                Trace.trace("JEFIXYZT", "-- about to execute: runUpdate " + updateCommand[1]);
            try
            {
                CommandSettings cmdSettings = new CommandSettings();
                // Command tracing is turned off; the command runs as root with a one-hour timeout.
                cmdSettings.setTraceCmd(false);
                cmdSettings.setAsRoot(true);
                cmdSettings.setTimeout(3600000L);
                cmd = new Command(updateCommand, cmdSettings);
                // The listener receives stdout and stderr chunks while the command runs, and the
                // thread's listener turns them into progress text.
                if (pListener != null)
                    cmd.addListener(pListener);
                cmdRc = cmd.exec().getExitValue();
                // Success is judged on the low four bits only. The whole code, including the 0xF0
                // follow-up bits, is still returned, and an audit event records the package name.
                if ((cmdRc & 0xF) == 0)
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "doHmcCorrectiveService() request successful");
                    errMsgKey = "0041";
                    String auditArgs[] = {
                        pPackage
                    };
                    AusSystemEventLog auditEvent = new AusSystemEventLog(new AusEventText((short)2371, auditArgs), "EfixInstall");
                    auditEvent.writeEntry();
                } else
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "doHmcCorrectiveService() request failed, exit code = " + cmdRc);
                    // Maps the low-four-bit error code to a message key. Unlisted codes keep 0043
                    // and write a microcode error log entry naming /tmp/HmcInstall.log.
                    switch (cmdRc & 0xF)
                    {
                        case 9:
                            errMsgKey = "0059";
                            break;

                        case 7:
                            errMsgKey = "0199";
                            break;

                        case 2:
                            errMsgKey = "0044";
                            break;

                        case 3:
                            errMsgKey = "0127";
                            break;

                        case 4:
                            errMsgKey = "0185";
                            break;

                        case 5:
                            errMsgKey = "0186";
                            break;

                        case 6:
                            errMsgKey = "0187";
                            break;

                        case 8:
                            errMsgKey = "0129";
                            break;

                        default:
                            if (Trace.LEVEL >= 2)
                                Trace.trace("JEFIXYZF", " -- unexpected exit code returned from 'runUpdate' program. 'cmdRc' is: " + cmdRc);
                            AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)0, (short)23, cmdRc, null);
                            errLog.add("The corrective service installation completed with an error return value = " + cmdRc + ". Refer to file '/tmp/HmcInstall.log' for details.");
                            errLog.writeEntry(AusMicrocodeLogAttributes.ERROR_LOG_NO_TRACE, null);
                            break;
                    }
                }
            }
            catch (Exception e2)
            {
                if (Trace.LEVEL >= 2)
                {
                    Trace.trace("JEFIXYZF", "-- doHmcCorerectiveService() unexpected exception caught. e is: " + e2);
                    Trace.trace("JEFIXYZF", e2);
                }
                String errMsg = e2.getMessage();
                // An exception with this exact message is reported as code 10 with key 0203. Any
                // other exception keeps code 99 and key 0043 and is written to the microcode log.
                if (errMsg.equals("could not obtain media lock"))
                {
                    cmdRc = 10;
                    errMsgKey = "0203";
                } else
                {
                    AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)24, e2);
                    errLog.writeEntry(null);
                }
            }
            finally
            {
                // Releases the device on every exit from the command block, but only for device
                // types whose lock is still held; localDevice is null when the lock failed or was
                // already released.
                if ((pType.equals("cddvd") || pType.equals("usbkey") || pType.equals("diskette")) && localDevice != null)
                {
                    try
                    {
                        if (Trace.LEVEL >= 2)
                            Trace.trace("JEFIXYZF", "attempting to unmount/unlock the local media device...");
                        if (localDevice.isMounted())
                            localDevice.unmount();
                        mediaUtil.releaseMedia();
                    }
                    catch (Exception e)
                    {
                        if (Trace.LEVEL >= 2)
                        {
                            Trace.trace("JEFIXYZF", " -- wacky media services inner exception caught: " + e);
                            Trace.trace("JEFIXYZF", e);
                        }
                    }
                }
            }
        }
        // The result order, exit code first and message key second, is what the callers read with
        // elementAt(0) and elementAt(1).
        v.addElement(new Integer(cmdRc));
        v.addElement(errMsgKey);
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<- InstallHmcServiceThrerad.doHmcCorrectiveService()");
        return v;
    }

    /**
     * Downloads a package with efixUtil getHmcServicePackage and returns a Vector holding the exit
     * code and a message key. The ftp form passes user and password with -u and -p, and the nfs
     * form passes resource and options with -r and -o. The timeout is sixteen hours. The exit code
     * is matched whole, not masked; for example, code 24 maps to key 0156.
     */
    public static Vector retrieveHmcCorrectiveService(String pType, String pSvr, String pUser, String pPwd, String pDir, String pFileName)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "-> InstallHmcServiceThread.retrieveHmcCorrectiveService()");
        String cmdGetUrl = "efixUtil";
        int cmdRc = 99;
        String errMsgKey = "0207";
        Vector v = new Vector();
        String retrieveCommand[] = null;
        if (pType.equals("ftp"))
            retrieveCommand = (new String[] {
                cmdGetUrl, "-c", "getHmcServicePackage", "-s", pSvr, "-u", pUser, "-p", pPwd, "-d", pDir, 
                "-z", pFileName
            });
        else
            retrieveCommand = (new String[] {
                cmdGetUrl, "-c", "getHmcServicePackage", "-s", pSvr, "-r", pUser, "-o", pPwd, "-d", pDir, 
                "-z", pFileName
            });
        Command cmd = null;
        try
        {
            CommandSettings cmdSettings = new CommandSettings();
            cmdSettings.setTraceCmd(false);
            cmdSettings.setAsRoot(true);
            cmdSettings.setTimeout(57600000L);
            cmd = new Command(retrieveCommand, cmdSettings);
            cmdRc = cmd.exec().getExitValue();
            // Only an exit code of exactly 0 counts as success; success writes an audit event with
            // the server and file name.
            if (cmdRc == 0)
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "retrieveHmcCorrectiveService() - getHmcServicePackage request successful");
                String auditArgs[] = {
                    pSvr, pFileName
                };
                AusSystemEventLog auditEvent = new AusSystemEventLog(new AusEventText((short)2370, auditArgs), "EfixOffload");
                auditEvent.writeEntry();
            } else
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "getHmcServicePackage request failed. Command exit value = " + cmdRc);
                switch (cmdRc)
                {
                    case 21:
                    case 22:
                        errMsgKey = "0145";
                        break;

                    case 23:
                    case 24:
                    case 25:
                        errMsgKey = "0156";
                        break;

                    case 26:
                    case 50:
                        errMsgKey = "0200";
                        break;

                    case 31:
                        errMsgKey = "0206";
                        break;

                    case 32:
                        errMsgKey = "0144";
                        break;

                    case 28:
                    case 33:
                        errMsgKey = "0166";
                        break;

                    default:
                        errMsgKey = "0207";
                        break;
                }
                // Every failed download writes an informational error log entry with the exit
                // code; for ftp, the contents of ftp.log are added first.
                AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)0, (short)21, cmdRc, null);
                if (pType.equals("ftp"))
                {
                    String _logFileData = getLogFile("/var/hsc/log/ftp.log");
                    if (_logFileData != null)
                    {
                        if (Trace.LEVEL >= 2)
                            Trace.trace("JEFIXYZF", "-- _logFileData object is non-null, append to record");
                        errLog.add(_logFileData);
                    }
                }
                errLog.add("The corrective service download request completed with an error return value = " + cmdRc + ".");
                errLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
            }
        }
        catch (IncompleteException ie)
        {
            errMsgKey = "0213";
            AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)0, (short)21, cmdRc, null);
            errLog.add((new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", "0213")).toUnlocalizedString());
            errLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JEFIXYZF", "retrieveHmcCorrectiveService() timeout expired. e is: " + ie);
                Trace.trace("JEFIXYZF", ie);
            }
        }
        catch (Exception e)
        {
            AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)22, e);
            errLog.writeEntry(null);
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JEFIXYZF", "retrieveHmcCorrectiveService() unexpected exception caught. e is: " + e);
                Trace.trace("JEFIXYZF", e);
            }
        }
        finally
        {
            // After every ftp attempt, whether it succeeded, failed or threw, efixUtil is asked to
            // reset the ftp log. An error there is only traced.
            if (pType.equals("ftp"))
            {
                try
                {
                    String resetLogCmd[] = {
                        "efixUtil", "-c", "resetLogFile", "-l", "ftp"
                    };
                    Command.execAsRoot(resetLogCmd);
                }
                catch (Exception e)
                {
                    if (Trace.LEVEL >= 2)
                        Trace.trace("JEFIXYZF", "-- unexpected exception removing the ftp.log file. ce is: " + e);
                }
            }
        }
        v.addElement(new Integer(cmdRc));
        v.addElement(errMsgKey);
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<- InstallHmcServiceThread.retrieveHmcCorrectiveService()");
        return v;
    }

    /**
     * Secure ftp download with efixUtil getSecureHmcServicePackage, taking the same arguments as
     * the ftp form and a half-hour timeout. Only exit code 2 has its own key, 0145; every other
     * failure returns 0207. There is no separate timeout branch and no ftp log handling, so any
     * exception leaves cmdRc at 99 with key 0207.
     */
    public static Vector secureRetrieveHmcCorrectiveService(String pType, String pSvr, String pUser, String pPwd, String pDir, String pFileName)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "-> InstallHmcServiceThread.secureRetrieveHmcCorrectiveService()");
        String cmdGetUrl = "efixUtil";
        int cmdRc = 99;
        String errMsgKey = "0207";
        Vector v = new Vector();
        String retrieveCommand[] = null;
        retrieveCommand = new String[] {
            cmdGetUrl, "-c", "getSecureHmcServicePackage", "-s", pSvr, "-u", pUser, "-p", pPwd, "-d", pDir, 
            "-z", pFileName
        };
        Command cmd = null;
        try
        {
            CommandSettings cmdSettings = new CommandSettings();
            cmdSettings.setTraceCmd(false);
            cmdSettings.setAsRoot(true);
            cmdSettings.setTimeout(1800000L);
            cmd = new Command(retrieveCommand, cmdSettings);
            cmdRc = cmd.exec().getExitValue();
            if (cmdRc == 0)
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "secureRetrieveHmcCorrectiveService() - getSecureHmcServicePackage request successful");
                String auditArgs[] = {
                    pSvr, pFileName
                };
                AusSystemEventLog auditEvent = new AusSystemEventLog(new AusEventText((short)2370, auditArgs), "EfixOffload");
                auditEvent.writeEntry();
            } else
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "getSecureHmcServicePackage request failed. Command exit value = " + cmdRc);
                switch (cmdRc)
                {
                    case 2:
                        errMsgKey = "0145";
                        break;

                    default:
                        errMsgKey = "0207";
                        break;
                }
                AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)0, (short)21, cmdRc, null);
                errLog.add("The corrective service (secure) download request completed with an error return value = " + cmdRc + ".");
                errLog.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
            }
        }
        catch (Exception e)
        {
            AusMicrocodeLog errLog = new AusMicrocodeLog(_logInfo, (short)22, e);
            errLog.writeEntry(null);
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JEFIXYZF", "retrieveHmcCorrectiveService() unexpected exception caught. e is: " + e);
                Trace.trace("JEFIXYZF", e);
            }
        }
        v.addElement(new Integer(cmdRc));
        v.addElement(errMsgKey);
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<- InstallHmcServiceThread.SecureRetrieveHmcCorrectiveService()");
        return v;
    }

    /**
     * Appends msg to the cumulative text by nesting the previous text and the new message in a
     * BACKUP_JOIN_TWO_MESSAGES template. After updates a and b it holds join(join(initial, a), b),
     * and that whole text is resent on each call. A null msg is ignored.
     */
    protected void updateEfixProgressMsg(LocalizableText msg)
    {
        if (msg != null)
        {
            if (cumulativeMsg == null)
                cumulativeMsg = msg;
            else
                cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "BACKUP_JOIN_TWO_MESSAGES", new Object[] {
                    cumulativeMsg, msg
                });
            try
            {
                // A panel update failure is only traced, so a lost progress line never interrupts
                // the install.
                originTasklet.updateProgress(new ProgressUpdateEvent(new ProgressData(cumulativeMsg), "EFixInstallProgress"));
            }
            catch (TaskletException tException)
            {
                if (Trace.LEVEL >= 2)
                    Trace.trace("JEFIXYZF", "Exception caught while updating the progress panel. exc is " + tException);
            }
        }
    }

    /**
     * Returns true only when name, resolved against baseDir, stays below it after
     * canonicalisation, which removes dot segments and resolves symbolic links. The separator is
     * appended so that a sibling such as /dump/efix2 does not pass for base /dump/efix. For
     * example, ../x under /dump/efix resolves to /dump/x and is rejected. Null arguments or an
     * IOException return false.
     */
    private static boolean isWithinDirectory(String baseDir, String name)
    {
        if (baseDir == null || name == null)
            return false;
        try
        {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator))
                basePath = basePath + File.separator;
            return target.getPath().startsWith(basePath);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Reads the whole file into a String with the platform default charset, sizing the buffer from
     * the file length. It returns null when the file cannot be opened or read.
     */
    private static String getLogFile(String logFileName)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "-> InstallHmcServiceThread.getLogFile()");
        String lFile = null;
        try
        {
            File file = new File(logFileName);
            FileInputStream inputStream = new FileInputStream(file);
            byte data[] = new byte[(int)file.length()];
            inputStream.read(data);
            inputStream.close();
            lFile = new String(data);
        }
        catch (Exception e)
        {
            if (Trace.LEVEL >= 2)
            {
                Trace.trace("JEFIXYZF", "The requested log file: " + logFileName + " could not be read.");
                Trace.trace("JEFIXYZF", e);
            }
        }
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<- InstallHmcServiceThread.getLogFile()");
        return lFile;
    }

    /**
     * Only traces; progress text comes from the output callbacks.
     */
    public void execStarted(StartEvent cmdStart)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<> InstallHmcServiceThread.execStarted()");
    }

    /**
     * Each non-blank stdout chunk, trimmed, is appended to the progress message as literal text.
     */
    public void addStdOut(OutputEvent cmdStdOut)
    {
        String output = cmdStdOut.getChars();
        if (output != null)
        {
            String text = output.trim();
            if (text.length() > 0)
                updateEfixProgressMsg(new LocalizableText(text));
        }
    }

    /**
     * stderr is treated the same as stdout, so command error text appears in the same progress
     * panel.
     */
    public void addStdErr(OutputEvent cmdStdErr)
    {
        String error = cmdStdErr.getChars();
        if (error != null)
        {
            String text = error.trim();
            if (text.length() > 0)
                updateEfixProgressMsg(new LocalizableText(text));
        }
    }

    public void execEnded(EndEvent cmdEnd)
    {
        if (Trace.LEVEL >= 1)
            Trace.trace("JEFIXYZT", "<> InstallHmcServiceThread.execEnded()");
    }

    /**
     * Called through the listener registered in run when the panel's progress ends; it posts
     * whatever request holds at that point. beginInstallHmcCorrectiveService should therefore have
     * filled it in before run ends the progress.
     */
    public void progressEnded(String match)
    {
        if (Trace.LEVEL >= 2)
            Trace.trace("JEFIXYZF", "-> InstallHmcServiceThread.progressEnded()");
        try
        {
            originTasklet.postRequest(beanName, request);
        }
        catch (TaskletException te)
        {
            originTasklet.logException(new HException(te));
        }
        if (Trace.LEVEL >= 2)
            Trace.trace("JEFIXYZF", "<- InstallHmcServiceThread.progressEnded()");
    }

}

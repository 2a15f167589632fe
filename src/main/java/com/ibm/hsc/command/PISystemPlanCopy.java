/*
 * Copies one system plan file between the local directory /opt/hsc/data/sysplan and an FTP server,
 * a mounted media directory or the invoking user's home directory, in either direction. A run
 * enters through callCommandFromRouter or callCommandFromGUI, which collect the option tokens and
 * build a fresh instance. mapParameters then validates the parsed options, stores them in fields
 * and sets exactly one of six direction flags. performCommand checks permission and picks a branch
 * from those flags. Every non-FTP copy goes through mediaCopy; media branches lock and mount the
 * device first and unlock it in a finally block; imports register the plan through addSysPlanMOM.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hmc.cv.mom.CvSystemPlansGroup;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Copies system plan files between the local system plan directory and an
 * FTP server, removable media or the user's home directory.
 */
public class PISystemPlanCopy
    extends InteractiveCmdImpl
{

    /**
     * Resource bundle for every message key in this class; the FTP error lookups in performCommand
     * spell the same bundle name as a literal, so a rename has to touch both.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    /**
     * mapParameters sets exactly one of the six direction flags on a normal return, and
     * performCommand tests them in a fixed order: FTP export, media export, FTP import, media
     * import, homedir import, homedir export.
     */
    private boolean writeToFTP = false;
    private boolean writeToMedia = false;
    private boolean writeToHomedir = false;
    private boolean readFromFTP = false;
    private boolean readFromMedia = false;
    private boolean readFromHomedir = false;
    /**
     * True only when --check was given with an import or a homedir export; it makes performCommand
     * fail if the copy target already exists instead of overwriting it.
     */
    private boolean checkFile = false;
    /**
     * Trimmed and non-empty after mapParameters. The same name is used for the local file and for
     * the remote, media or home-directory file.
     */
    private String filename = null;
    private String hostname = null;
    private String username = null;
    private String password = null;
    /**
     * For FTP this is the remote directory, or "nodir" when -d was omitted. For media it is the
     * mounted path that the file name is joined to. The homedir branches never read it.
     */
    private String directory = null;
    /**
     * Kept as text and parsed only in performCommand, where an unparsable value leaves the FTP
     * port at 21.
     */
    private String portnumber = null;
    private String check = null;
    private final static int NUM_VALID_PARMS = 8;
    /**
     * Set only by the router constructor; the GUI path leaves the stream null and the status flag
     * false, so printResults writes nothing there.
     */
    private PrintStream _out;
    private boolean _writeStatus;
    /**
     * Assigned by mountMedia when the device lock is granted and released by unlockMedia; stays
     * null on non-media runs or when checkMedia fails first.
     */
    private MediaDevice mediaDevice = null;
    /**
     * Holds the option names accepted by parseParameters; only the keys are filled, every value is
     * null.
     */
    private HashMap m_validParms = new HashMap(17, 0.5F);
    /**
     * The first router argument, passed to the permission check in performCommand; the GUI path
     * never sets it.
     */
    private String m_commandName = null;
    /**
     * The parsed option map, kept so performCommand can hand it to the permission check.
     */
    private HashMap m_inputParameters;

    /**
     * Registers the nine option names that parseParameters will accept for this command.
     */
    private PISystemPlanCopy()
    {
        this.m_validParms.put("-r", null);
        this.m_validParms.put("-f", null);
        this.m_validParms.put("-h", null);
        this.m_validParms.put("-u", null);
        this.m_validParms.put("--passwd", null);
        this.m_validParms.put("-d", null);
        this.m_validParms.put("-o", null);
        this.m_validParms.put("-p", null);
        this.m_validParms.put("--check", null);
    } // PISystemPlanCopy

    /**
     * Used by the router path; the chained no-arg constructor fills the valid-option map first,
     * then the output stream and status-byte flag are stored.
     */
    private PISystemPlanCopy(PrintStream out, boolean writeStatus)
    {
        this();
        this._out = out;
        this._writeStatus = writeStatus;
    } // PISystemPlanCopy(out, writeStatus)

    /**
     * Prompts for the FTP password on the terminal, reads it with echo turned off, and stores it
     * in the password field; mapParameters calls it only when --passwd was absent.
     */
    private void readPassword(PrintStream out)
        throws PIHscClientException
    {
        String METHOD_NAME = "readPassword";

        logInfo("CCTCLITT", null, METHOD_NAME, "-> out = " + out);

        try
        {
            // The terminal device defaults to the HMCtty.name system property; a non-null stty id
            // from the router replaces it.
            String ttyName = System.getProperty("HMCtty.name");

            // The stty id is the tty argument that callCommandFromRouter passed to setSttyId.
            String sttyId = this.getSttyId();

            if (sttyId != null)
            {
                ttyName = sttyId;
            }

            // save the current tty settings so echo can be restored afterwards
            String sttyCmdReset = null;
            String sttyCmdNoEcho = null;
            int isTTyAvailable = 0;
            if ((ttyName != null) && (ttyName != ""))
            {
                // Saves the current terminal settings in stty's --save form so that they can be
                // replayed afterwards.
                CommandResult sttyComadRes = Command.exec("stty --save --file="
                                                          + ttyName);

                // The restore command replays the saved settings on the same device, so running it
                // after the read brings back whatever echo state the terminal had before.
                sttyCmdReset = "stty --file=" + ttyName + " "
                               + sttyComadRes.getStdOut();

                sttyCmdNoEcho = "stty --file=" + ttyName + " -echo";

                // Without a terminal name both stty steps are skipped, and the password is read
                // with no change to echo.
                isTTyAvailable = 1;
            }
            // enter old password
            String[] args = new String[1];
            // The prompt is filled in with the user name, so the -u value must already be set and
            // trimmed before this method runs.
            args[0] = username;
            writeMessage(
                6,
                out,
                HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                 "ENTER_OLD_PASSWORD", null,
                                                 args));

            // Execute the echo off command
            if (isTTyAvailable != 0)
            {
                Command.exec(sttyCmdNoEcho);
            }

            // Reads one entry from the input stream set by the router, while echo is off.
            this.password = this.readInput(this.getInputStream());

            // Restore the saved tty settings
            if (isTTyAvailable != 0)
            {
                Command.exec(sttyCmdReset);
            }
        }
        catch (Exception e)
        {
            // Any failure, whether from stty, the prompt or the read, becomes one
            // ERROR_READING_PASSWORD error with id 8000; the router prints that message as it
            // stands.
            throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                           "ERROR_READING_PASSWORD");
        } // catch
        logInfo("CCTCLITT", null, METHOD_NAME, "<-");
    } // readPassword

    /**
     * Fails with INVALID_MEDIA_DIR, naming the path, when media services cannot resolve the path
     * to a device; it runs before mountMedia so that a bad -d is reported before any lock is
     * requested.
     */
    private void checkMedia(String path)
                    throws PIHscClientException
    {
        String[] fsTokens = null;
        MediaDeviceIdentifier mediaDeviceIdentifier = null;

        try
        {
            MediaServices mediaServices = MediaServices.getMediaServices();

            mediaDeviceIdentifier = mediaServices.queryMediaDevicePath(path);

            if (mediaDeviceIdentifier == null)
            {
                fsTokens = new String[1];
                fsTokens[0] = path;
                // This throw is also caught by the catch below and replaced by an identical error,
                // so a null lookup and a lookup exception end in the same message.
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "INVALID_MEDIA_DIR", fsTokens, null);
            }
        }
        catch (Exception e)
        {
            fsTokens = new String[1];
            fsTokens[0] = path;
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "INVALID_MEDIA_DIR", fsTokens, null);
        }
    }

    /**
     * Locks the media device behind the path and mounts it read-only for imports or read-write for
     * exports; the lock stays held after return and must be released with unlockMedia.
     */
    private void mountMedia(String path, boolean readOnly)
                    throws Exception
    {
        String[] fsTokens = null;
        MediaDeviceIdentifier mediaDeviceIdentifier = null;

        try
        {
            // see if the device is mounted
            MediaServices mediaServices = MediaServices.getMediaServices();
            mediaDeviceIdentifier = mediaServices.queryMediaDevicePath(path);
            // The device is stored in the field before any mount attempt, so the finally-block
            // unlock in performCommand can release the lock even when mounting fails.
            mediaDevice = mediaServices.requestLock(new LocalizableText("Copy System Plan"),
                                                    mediaDeviceIdentifier);
            // An already mounted device is left in its current mode and not remounted; only the
            // lock is taken.
            if (mediaDevice.isMounted())
            {
                return;
            }

            if (readOnly)
            {
                mediaDevice.mountReadOnly();
            }
            else
            {
                mediaDevice.mountReadWrite();
            }
        }
        catch (Exception e)
        {
            if (PISystemPlanUtils.isTracing())
            {
                PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:mountMedia exception:" + e);
            }

            // Device errors become UNABLE_TO_COPY, with the device exception's message as the
            // token.
            if (e instanceof MediaDeviceException)
            {
                fsTokens = new String[1];
                fsTokens[0] = e.getMessage();
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "UNABLE_TO_COPY", fsTokens, null);
            }
            else
            {
                // Other exceptions propagate unchanged, and the performCommand media branches turn
                // them into COMMAND_LINE_ERROR.
                throw e;
            }
        }
    }

    /**
     * Releases the media lock and swallows every failure, including the NullPointerException
     * raised when checkMedia failed before a device was stored.
     */
    private void unlockMedia()
    {
        try
        {
            this.mediaDevice.unlock();
        }
        catch (Exception e2) {}
    }

    /**
     * Copies a single file by running the external cpNetworkFiles command as root, and only when
     * neither path goes through a link; a nonzero exit or a missing target afterwards is reported
     * as COMMAND_LINE_ERROR.
     */
    private void mediaCopy(File fSourceFile, File fTargetFile)
                    throws Exception
    {
        CommandResult cmdResult = null;
        String[] cmdParms = null;
        String[] fsTokens = null;

        // If either path is a link, report an error instead of copying
        if (fSourceFile.getCanonicalPath().equals(fSourceFile.getAbsolutePath()) && fTargetFile.getCanonicalPath().equals(fTargetFile.getAbsolutePath()))
        {
            // getCanonicalPath resolves symbolic links and also "." and ".." segments while
            // getAbsolutePath does not, so a path such as /home/u/../u/plan also fails this test;
            // a target that does not exist yet can still be canonicalised.
            cmdParms = new String[3];
            cmdParms[0] = "cpNetworkFiles";
            cmdParms[1] = fSourceFile.getPath();
            cmdParms[2] = fTargetFile.getPath();
            if (PISystemPlanUtils.isTracing())
            {
                PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:mediaCopy: 665811 run command: \" " + cmdParms[0] + "\" "
                                + "\"" + cmdParms[1] + "\" " + "\"" + cmdParms[2] + "\"");
            }
            // The argument array is passed whole, so the command name, the source path and the
            // target path stay separate arguments whatever spaces the paths hold.
            cmdResult = Command.execAsRoot(cmdParms);
            if (PISystemPlanUtils.isTracing())
            {
                PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:mediaCopy: 665811 command exit value was: " + cmdResult.getExitValue());
            }

            // A nonzero exit value is the only failure signal read from the command result; its
            // output is not inspected.
            if (cmdResult.getExitValue() != 0)
            {
                if (PISystemPlanUtils.isTracing())
                {
                    PISystemPlanUtils.cliPopTrace("PISystemPlanCopy:mediaCopy: 665811 throwing command line error because command exit value was: "
                                    + cmdResult.getExitValue());
                }
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
            }

            // A zero exit is not trusted alone: the target must also exist afterwards, or the same
            // error is raised.
            if (!fTargetFile.exists())
            {
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
            }
        }
        else
        {
            // The source is checked first. When both paths are linked, only the source is
            // reported, with its absolute and canonical forms as the two message tokens.
            if (!fSourceFile.getCanonicalPath().equals(fSourceFile.getAbsolutePath())) 
            {
                fsTokens = new String[2];
                fsTokens[0] = fSourceFile.getAbsolutePath();
                fsTokens[1] = fSourceFile.getCanonicalPath();
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_LINKED_FILE", fsTokens, null);
            }
            else
            {
                fsTokens = new String[2];
                fsTokens[0] = fTargetFile.getAbsolutePath();
                fsTokens[1] = fTargetFile.getCanonicalPath();
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_LINKED_FILE", fsTokens, null);
            }
        }
    }

    /**
     * Runs the transfer described by the fields that mapParameters set, so mapParameters must have
     * completed first. Every nonzero FTP code throws, so a normal return always yields 0.
     */
    public int performCommand()
        throws PIHscClientException, HSCException
    {
        File f, fs, ft;
        int rc = 0;
        // The FTP port defaults to 21, the standard FTP control port, whenever -p is absent or
        // does not parse as an integer.
        int pn = 21;
        String[] fsTokens = null;
        String str = null;

        final String METHOD_NAME = "performCommand";

        logInfo("CCTCLITT", null, METHOD_NAME, "->");

        // The authorization check runs before any file-system work; a refusal raises the 350B
        // message, which the router prints as it stands.
        if (ciCheckPermit(
            getCurrentUser(), CommandImpl.WUISUBSYS,
            m_commandName, 
            m_inputParameters) == false)
        {
           throw new PIHscClientException("350B", 
                                       "AcaMessages", 
                                       "350B");
        }

        // validate the file name
        PISystemPlanUtils.checkFileName(this.filename);

        // Check if local sysplan directory exists (/opt/hsc/data/sysplan), create if it doesn't already exist
        f = new File("/opt/hsc/data/sysplan");
        // mkdir creates only the last path element, so this fails with CSDML_FILE_DIRECTORY_ERROR
        // if /opt/hsc/data itself is missing.
        if (!f.exists())
        {
            if (!f.mkdir())
            {
                fsTokens = new String[1];
                fsTokens[0] = "/opt/hsc/data/sysplan";
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_DIRECTORY_ERROR", fsTokens, null);
            }
        }

        if (this.checkFile)
        {
            // For any import, the target is the local sysplan file, so --check refuses when a plan
            // with that name is already present locally.
            if (this.readFromMedia || this.readFromFTP || this.readFromHomedir)
            {
                f = new File("/opt/hsc/data/sysplan/" + this.filename);
                if ( f.exists() )
                {
                    fsTokens = new String[1];
                    fsTokens[0] = this.filename;
                    throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_EXISTS", fsTokens, null);
                }
            }
            else
            {
                // checkFile can reach this branch only for a homedir export, because mapParameters
                // rejects --check on FTP and media exports; the home-directory copy is the file
                // that must not exist yet.
                if (this.writeToHomedir)
                {
                    f = new File("/home/" + HscUtilBase.getOriginalUser() + "/" + this.filename);
                    if (f.exists())
                    {
                        fsTokens = new String[2];
                        fsTokens[0] = this.filename;
                        fsTokens[1] = "/home/" + HscUtilBase.getOriginalUser() + "/";
                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_HOMEDIR_FILE_EXISTS", fsTokens, null);
                    }
                }
            }
        }

// export commands
        if ( this.writeToFTP )
        {
            // A parse failure is ignored on purpose, keeping pn at 21; for example -p abc exports
            // on port 21 with no error.
            if ( this.portnumber != null )
            {
                try
                {
                    pn = Integer.parseInt(this.portnumber);
                }
                catch (Exception e1) {}
            }
            try
            {
                // Any Throwable from the FTP helper, including an Error, becomes
                // COMMAND_LINE_ERROR; normal outcomes come back as the integer code switched on
                // below.
                rc = PISystemPlanFTP.exportFile("/opt/hsc/data/sysplan", this.filename, this.hostname, this.directory, this.username, this.password, pn);
            }
            catch (Throwable t)
            {
                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
            }
            // Export codes map to messages: 1 connect failure, 2 login failure, 3 bad remote
            // directory, 4 local file missing, 5 permission denied; codes 1, 2, 3 and 5 raise
            // HSCException, code 4 raises a client exception naming the file.
            switch (rc)
            {
                case 1:
                    str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                           "UNABLE_TO_CONNECT",
                                                           "An error occurred attempting to contact the remote system. " +
                                                           "Ensure a valid hostname or IP address has been entered and retry the command.", 
                                                            null);
                    throw new HSCException(str);
                case 2:
                    str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                           "UNABLE_TO_LOGIN_TO_FTP",
                                                           "Unable to log in to FTP server.", null);
                    throw new HSCException(str);
                case 3:
                    str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                           "UNABLE_TO_CD",
                                                           "Unable to change to the target directory.", null);
                    throw new HSCException(str);
                case 4:
                    fsTokens = new String[1];
                    fsTokens[0] = this.filename;
                    throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "FILE_NOT_FOUND", fsTokens, null);
                case 5:
                    str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                           "UNABLE_TO_COPY_PERMISSION",
                                                           "Unable to copy file, permission denied.", null);
                    throw new HSCException(str);
                // Code 0 falls out of the switch as success; any other unlisted code raises a
                // client exception with a fixed key.
                default:
                    if (rc != 0)
                    {
                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "PISystemPlanCopy writeToFTP", null, null);
                    }
            }
        }
        else
        {
            // Media export: the local plan must exist, then the -d path is validated, locked and
            // mounted read-write, and the file is copied under the same name.
            if (this.writeToMedia)
            {
                boolean isErrorOccurs = false;

                try
                {
                    f = new File("/opt/hsc/data/sysplan/" + this.filename);
                    if (PISystemPlanUtils.isTracing())
                    {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToMedia 656090 checking for file " + f.toString());
                    }

                    // The local file is checked before the device is touched, so a missing plan
                    // fails without requesting a lock; the finally block still runs unlockMedia,
                    // which then fails quietly.
                    if (!f.exists())
                    {
                        fsTokens = new String[1];
                        fsTokens[0] = this.filename;
                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "FILE_NOT_FOUND", fsTokens, null);
                    }

                    if (PISystemPlanUtils.isTracing())
                    {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToMedia 656090 file " + f.toString() + " exists");
                    }

                    // check if directory is valid
                    checkMedia(this.directory);

                    // mount device read-write
                    mountMedia(this.directory, false);

                    // Checked after mounting, because the directory may appear only once the
                    // device is mounted.
                    fs = new File(this.directory);
                    if (!fs.exists())
                    {
                        fsTokens = new String[1];
                        fsTokens[0] = this.directory;
                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "DIRECTORY_MTD_NOT_EXIST", fsTokens, null);
                    }

                    if (PISystemPlanUtils.isTracing())
                    {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToMedia 656090 directory " 
                                                      + this.directory + " exists");
                    }

                    // A slash is added only when the trimmed directory lacks one; with -d
                    // /media/usb or /media/usb/ and -f plan.sysplan the target is
                    // /media/usb/plan.sysplan in both cases.
                    if (this.directory.trim().endsWith("/"))
                    {
                        ft = new File(this.directory + this.filename);
                    }
                    else
                    {
                        ft = new File(this.directory + "/" + this.filename);
                    }

                    if (PISystemPlanUtils.isTracing())
                    {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToMedia 656090 start copy from " + f.getName() 
                                                      + " to " + ft.getName());
                    }

                    // The target is not checked for existence first; the copy command decides what
                    // happens to an existing file on the media.
                    mediaCopy(f, ft);

                    if (PISystemPlanUtils.isTracing())
                    {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToMedia 656090 copy done ");
                    }
                }
                catch (Exception e5)
                {
                    isErrorOccurs = true;
                    if (PISystemPlanUtils.isTracing())
                    {
                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToMedia exception:" + e5);
                    }

                    // Client exceptions keep their own message key; everything else, such as an
                    // IOException from path canonicalisation, is flattened to COMMAND_LINE_ERROR.
                    if (e5 instanceof PIHscClientException)
                    {
                        throw (PIHscClientException)e5;
                    }
                    else
                    {
                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
                    }
                }
                finally
                {
                    // Runs on success and on failure, so the lock taken in mountMedia is always
                    // released for the next user of the device.
                    unlockMedia();
                }
            }
            else // import
            {
                // FTP import uses the same port rule as export: an unparsable -p keeps port 21.
                if (this.readFromFTP)
                {
                    if (this.portnumber != null)
                    {
                        try
                        {
                            pn = Integer.parseInt(this.portnumber);
                        }
                        catch (Exception e6) {}
                    }
                    try
                    {
                        // Import codes match export for 1 to 4; there is no permission case here,
                        // so code 5 or any other nonzero code falls to the default and becomes
                        // COMMAND_LINE_ERROR.
                        rc = PISystemPlanFTP.importFile("/opt/hsc/data/sysplan", this.filename, this.hostname, 
                                                        this.directory, this.username, this.password, pn);
                    }
                    catch (Throwable t)
                    {
                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
                    }
                    switch (rc)
                    {
                        // Only a successful download registers the plan, so the managed inventory
                        // learns of it only after the file is in the local directory.
                        case 0:
                            // add sysPlan object in MOM
                            addSysPlanMOM(this.filename);
                            break;
                        case 1:
                            str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                                   "UNABLE_TO_CONNECT",
                                                                   "An error occurred attempting to contact the remote system. " +
                                                                   "Ensure a valid hostname or IP address has been entered and retry the command.", 
                                                                   null);
                            throw new HSCException(str);
                        case 2:
                            str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                                   "UNABLE_TO_LOGIN_TO_FTP",
                                                                   "Unable to log in to FTP server.", 
                                                                    null);
                            throw new HSCException(str);
                        case 3:
                            str = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                                   "UNABLE_TO_CD",
                                                                   "Unable to change to the target directory.", 
                                                                   null);
                            throw new HSCException(str);
                        case 4:
                            fsTokens = new String[1];
                            fsTokens[0] = this.filename;
                            throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "FILE_NOT_FOUND", fsTokens, null);
                        // Reached only for nonzero codes other than 1 to 4, since 0 is a case of
                        // its own.
                        default:
                            if (rc != 0)
                            {
                                throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
                            }
                            break;
                    }
                }
                else
                {
                   // Media import: the -d path is validated, locked and mounted read-only, and the
                   // named file is copied into the local sysplan directory, then registered.
                   if (this.readFromMedia)
                   {
                       boolean isErrorOccurs = false;

                       try
                       {
                           if (PISystemPlanUtils.isTracing())
                           {
                               PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:readFromMedia 656090 file " + this.filename);
                           }

                           // check if directory is valid
                           checkMedia(this.directory);

                           // mount device read-only
                           mountMedia(this.directory, true);

                           // Checked only after the read-only mount, since the directory may exist
                           // only once the device is mounted.
                           fs = new File(this.directory);
                           if (!fs.exists())
                           {
                               fsTokens = new String[1];
                               fsTokens[0] = this.directory;
                               throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "DIRECTORY_MTD_NOT_EXIST", fsTokens, null);
                           }

                           if (PISystemPlanUtils.isTracing())
                           {
                               PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:readfromMedia 656090 directory " 
                                                             + this.directory + " exists");
                           }

                           // The local target keeps the media file's name; with --check,
                           // performCommand has already failed above if that name exists locally.
                           ft = new File("/opt/hsc/data/sysplan/" + this.filename);

                           // The same slash rule as export: -d /media/usb plus plan.sysplan gives
                           // /media/usb/plan.sysplan.
                           if (this.directory.trim().endsWith("/"))
                           {
                               fs = new File(this.directory + this.filename);
                           }
                           else
                           {
                               fs = new File(this.directory + "/" + this.filename);
                           }

                           // A missing source reports both the file name and the directory, for
                           // example plan.sysplan and /media/usb.
                           if (!fs.exists())
                           {
                               fsTokens = new String[2];
                               fsTokens[0] = this.filename;
                               fsTokens[1] = this.directory;
                               throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COPY_FILE_NOT_EXIST", fsTokens, null);
                           }

                           if (PISystemPlanUtils.isTracing())
                           {
                               PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:readfromMedia 656090 start copy from " + fs.getName() 
                                                             + " to " + ft.getName());
                           }

                           mediaCopy(fs, ft); 

                           if (PISystemPlanUtils.isTracing())
                           {
                               PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:readfromMedia 656090 copy done. Add sysplan file " 
                                                             + this.filename);
                           }

                           // add sysPlan object in MOM
                           addSysPlanMOM(this.filename);
                       }
                       catch (Exception e7)
                       {
                           isErrorOccurs = true;
                           if (PISystemPlanUtils.isTracing())
                           {
                               PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:readFromMedia 656090 exception:" + e7);
                           }

                           // Registration runs inside this try, so a failure in addSysPlanMOM is
                           // also flattened to COMMAND_LINE_ERROR while the lock is still released
                           // below.
                           if (e7 instanceof PIHscClientException)
                           {
                               throw (PIHscClientException)e7;
                           }
                           else
                           {
                               throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
                           }
                       }
                       finally
                       {
                           // Releases the read-only lock whether or not the copy and registration
                           // succeeded.
                           unlockMedia();
                       }                              
                    }
                    else
                    {
                        // Homedir import needs no device lock; the source directory is derived
                        // from the original user, and -d is not consulted.
                        if (this.readFromHomedir)
                        {
                            try
                            {
                                // The trailing slash lets the file name be appended directly; for
                                // original user u and plan.sysplan the source is
                                // /home/u/plan.sysplan.
                                str = "/home/" + HscUtilBase.getOriginalUser() + "/";
                                fs = new File(str);
                                if (!fs.exists())
                                {
                                    fsTokens = new String[1];
                                    fsTokens[0] = str;
                                    throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "DIRECTORY_MTD_NOT_EXIST", fsTokens, null);
                                }

                                // The target is the local sysplan file; an existing one was
                                // already refused above when --check was given.
                                ft = new File("/opt/hsc/data/sysplan/" + this.filename);
                                fs = new File(str + filename);

                                if (!fs.exists())
                                {
                                    fsTokens = new String[2];
                                    fsTokens[0] = this.filename;
                                    fsTokens[1] = str;
                                    throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COPY_FILE_NOT_EXIST", fsTokens, null);
                                }

                                // mediaCopy also refuses a home-directory file that is a symbolic
                                // link, reporting both of its paths.
                                mediaCopy(fs, ft);

                                // add sysPlan object in MOM
                                addSysPlanMOM(this.filename);
                            }
                            catch (Exception e8)
                            {
                                if (PISystemPlanUtils.isTracing())
                                {
                                    PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:readFromHomedir exception:" + e8);
                                }

                                // Client errors pass through unchanged; any other exception,
                                // including one from registration, becomes COMMAND_LINE_ERROR.
                                if (e8 instanceof PIHscClientException)
                                {
                                    throw (PIHscClientException)e8;
                                }
                                else 
                                {
                                    throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
                                }
                            }
                        }
                        else 
                        {
                            // Homedir export copies the local plan into /home/<original user>/
                            // under the same name; exports are not registered in the inventory.
                            if (this.writeToHomedir)
                            {
                                try
                                {
                                    // The local plan must exist before the home directory is
                                    // checked, so a missing plan is the error reported first.
                                    f = new File("/opt/hsc/data/sysplan/" + this.filename);
                                    str = "/home/" + HscUtilBase.getOriginalUser() + "/";

                                    if (!f.exists())
                                    {
                                        fsTokens = new String[1];
                                        fsTokens[0] = this.filename;
                                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "FILE_NOT_FOUND", fsTokens, null);
                                    }

                                    fs = new File(str);
 
                                    if (!fs.exists())
                                    {
                                        fsTokens = new String[1];
                                        fsTokens[0] = str;
                                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "DIRECTORY_MTD_NOT_EXIST", fsTokens, null);
                                    }

                                    // The destination is built from the slash-terminated home
                                    // path, for example /home/u/plan.sysplan.
                                    mediaCopy(f, new File(str + filename));
                                }  
                                catch (Exception e9)
                                {
                                    if (PISystemPlanUtils.isTracing())
                                    {
                                        PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:writeToHomedir exception:" + e9);
                                    }

                                    // As in the other branches, only client errors keep their
                                    // message key.
                                    if (e9 instanceof PIHscClientException)
                                    {
                                        throw (PIHscClientException)e9;
                                    }
                                    else
                                    {
                                        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        logInfo("CCTCLITT", null, METHOD_NAME, "<- (rc=" + rc + ")");
        // Returns the FTP result code or 0; because every nonzero FTP code throws above, the
        // router always sees 0 here and prints it as the success status.
        return rc;
    }

    /**
     * <p>
     * Adds a system plan to the list of system plans and sends inventory add
     * event. Also updates the cv system plan cache
     * <p>
     * 
     * @param newPlan
     *            system plan name to be added
     */
    private void addSysPlanMOM(String newPlan)
    {
        // add sysPlan object in MOM
        ObjectId newSysPlanID = new ObjectId(
                                            "com.ibm.hmc.cv.mom", "CvSystemPlan");
        // The plan is identified by its file name alone, as the Name key of a CvSystemPlan object.
        newSysPlanID.setKeyProperty("Name", newPlan);

        // update CvSystemPlanProvider cache
        CvSystemPlanProvider cvSystemPlanProvider = CvSystemPlanProvider
            .getCvSystemPlanProvider();
        // The provider cache is refreshed before the inventory event fires and before the group is
        // updated.
        cvSystemPlanProvider.updateSysPlanCache();

        // fire inventory listener
        ManagedObjectManager mgrObject = ManagedObjectManager
            .getManagedObjectManager();
        // Announces the new object to inventory listeners through the managed object manager.
        mgrObject.fireInventoryAdd(newSysPlanID);

        // put new object to CvSystemPlanGroup
        CvSystemPlansGroup sysPlansGroup = CvSystemPlansGroup
            .getCvSystemPlansGroup();
        // Adds the plan's id to the system plans group as a child.
        sysPlansGroup.addChild(newSysPlanID);
    }

    /**
     * Validates the parsed options and fills the transfer fields: -r and -o pick the direction, -f
     * is always required, FTP needs -h and -u and prompts for a missing --passwd, and media needs
     * -d. Each failure raises id 8000 with the offending option as the token.
     */
    public void mapParameters(HashMap inputParameters, PrintStream out)
        throws PIHscClientException
    {
        final String METHOD_NAME = "mapParameters";
        int size = 0;

        if (inputParameters != null)
        {
            size = inputParameters.size();
        }

        logInfo(
            "CCTCLITT", null, METHOD_NAME,
            "-> paramCount = " + size + ", out = " + out);

        if (inputParameters != null)
        {
            // Kept for the permission check in performCommand even if validation below fails.
            this.m_inputParameters = inputParameters;

            // required parameters
            String repo = (String) inputParameters.get("-r");
            String eoption = (String) inputParameters.get("-o");

            this.hostname = (String) inputParameters.get("-h");
            this.username = (String) inputParameters.get("-u");
            this.password = (String) inputParameters.get("--passwd");
            this.directory = (String) inputParameters.get("-d");
            this.filename = (String) inputParameters.get("-f");
            this.portnumber = (String) inputParameters.get("-p");
            this.check = (String) inputParameters.get("--check");
            // Both -r and -o must be present; the else branch below throws when either is missing.
            if ((repo != null) && (eoption != null))
            {
                // Trimmed before matching, and the comparisons are case-sensitive, so " import "
                // is accepted but "IMPORT" is rejected as an invalid -o value.
                repo = repo.trim();
                eoption = eoption.trim();

                // check if export option is valid
                if (!eoption.equals("export") && !eoption.equals("import"))
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "-o";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                   "INVALID_PARM_VALUE",
                                                   messageTokens, null);
                }

                // check if type/option is valid
                if (repo.equals("ftp") && eoption.equals("export"))
                {
                    // Valid pairs are ftp, media or homedir with export or import, six in all;
                    // each sets a single flag.
                    this.writeToFTP = true;
                }
                else if (repo.equals("media") && eoption.equals("export"))
                {
                    this.writeToMedia = true;
                }
                else
                {
                    if (repo.equals("ftp") && eoption.equals("import"))
                    {
                        this.readFromFTP = true;
                    }
                    else
                    {
                        if (repo.equals("media") && eoption.equals("import"))
                        {
                            this.readFromMedia = true;
                        }
                        else
                        {
                            if (repo.equals("homedir") && eoption.equals("import"))
                            {
                                this.readFromHomedir = true;
                            }
                            else
                            {
                                if (repo.equals("homedir") && eoption.equals("export"))
                                {
                                    this.writeToHomedir = true;
                                }
                                else
                                {
                                    // A repository outside ftp, media and homedir, for example -r
                                    // usb, falls through here and is reported against -r.
                                    String[] messageTokens = new String[1];
                                    messageTokens[0] = "-r";
                                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                                   "INVALID_PARM_VALUE",
                                                                   messageTokens, null);
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // When both are missing, -r is the one reported, because it is tested first.
                if (repo == null)
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "-r";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                   "REQUIRED_PARMS_ERROR",
                                                   messageTokens, null);
                }
                else
                {
                    if (eoption == null)
                    {
                        String[] messageTokens = new String[1];
                        messageTokens[0] = "-o";
                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                       "REQUIRED_PARMS_ERROR",
                                                       messageTokens, null);
                    }
                }
            }

            // The file name is required for every direction.
            if (this.filename == null)
            {
                String[] messageTokens = new String[1];
                messageTokens[0] = "-f";
                throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                               "REQUIRED_PARMS_ERROR",
                                               messageTokens, null);
            }

            // After trimming, a name of only blanks counts as empty and is rejected as an invalid
            // value, not as a missing one.
            this.filename = this.filename.trim();
            if (this.filename.length() == 0)
            {
                String[] messageTokens = new String[1];
                messageTokens[0] = "-f";
                throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                               "INVALID_PARM_VALUE",
                                               messageTokens, null);
            }

            // Only the presence of --check matters; its value is never inspected.
            if (this.check != null)
            {
                // Both repo and eoption are non-null and trimmed here, because every other path
                // has already thrown. --check is accepted for any import and for a homedir export,
                // so -r ftp -o export --check is rejected.
                if (eoption.equals("import") || repo.equals("homedir"))
                {
                    this.checkFile = true;
                }
                else
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "--check";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "INVALID_CHECK_FILE_VALUE", messageTokens, null);
                }
            }

            // Media transfers pass the whole map to checkInvalidCombination together with the FTP
            // option set.
            if (this.writeToMedia || this.readFromMedia)
            {
                PIHMCCommandUtils.checkInvalidCombination(inputParameters,
                                                          PIHMCCommandUtils.FTP_PARAMS);
            }

            // Each FTP option is trimmed before its emptiness test; a missing -h or -u reports
            // REQUIRED_PARMS_ERROR, while an all-blank one reports INVALID_PARM_VALUE.
            if (this.writeToFTP || this.readFromFTP)
            {
                if (this.hostname == null)
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "-h";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                   "REQUIRED_PARMS_ERROR",
                                                   messageTokens, null);
                }
                this.hostname = this.hostname.trim();
                if (this.hostname.length() == 0)
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "-h";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                   "INVALID_PARM_VALUE",
                                                   messageTokens, null);
                }
                if (this.username == null)
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "-u";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                   "REQUIRED_PARMS_ERROR",
                                                   messageTokens, null);
                }
                this.username = this.username.trim();
                if (this.username.length() == 0)
                {
                    String[] messageTokens = new String[1];
                    messageTokens[0] = "-u";
                    throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                   "INVALID_PARM_VALUE",
                                                   messageTokens, null);
                }
                // A supplied password is trimmed and must not be blank; leading and trailing
                // spaces are removed from it.
                if (this.password != null)
                {
                    this.password = this.password.trim();
                    if (this.password.length() == 0)
                    {
                        String[] messageTokens = new String[1];
                        messageTokens[0] = "--passwd";
                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                       "INVALID_PARM_VALUE",
                                                       messageTokens, null);
                    }
                }
                else
                {
                    // The prompt runs here, after -h and -u were validated, because readPassword
                    // puts the user name in its prompt.
                    readPassword(out);
                }
                // An FTP remote directory is optional, but an explicit blank -d is rejected.
                if (this.directory != null)
                {
                    this.directory = this.directory.trim();
                    if (this.directory.length() == 0)
                    {
                        String[] messageTokens = new String[1];
                        messageTokens[0] = "-d";
                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                       "INVALID_PARM_VALUE",
                                                       messageTokens, null);
                    }
                }
                else
                {
                    this.directory = "nodir"; // placeholder when no directory is given
                }
                // The port is only trimmed here; a non-numeric value is not rejected and later
                // falls back to 21.
                if (this.portnumber != null)
                {
                    this.portnumber = this.portnumber.trim();
                }
            }
            else
            {
                // Media transfers need -d, since it is the path resolved to a device and mounted;
                // the homedir branches set no requirement on it.
                if (this.readFromMedia || this.writeToMedia)
                {
                    if (this.directory == null)
                    {
                        String[] messageTokens = new String[1];
                        messageTokens[0] = "-d";
                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                       "REQUIRED_PARMS_ERROR",
                                                       messageTokens, null);
                    }
                    this.directory = this.directory.trim();
                    if (this.directory.length() == 0)
                    {
                        String[] messageTokens = new String[1];
                        messageTokens[0] = "-d";
                        throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
                                                       "INVALID_PARM_VALUE",
                                                       messageTokens, null);
                    }
                }
            }
        }
        else
        {
            // A null map is reported as an invalid -o value.
            String[] messageTokens = new String[1];
            messageTokens[0] = "-o";
            throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "INVALID_PARM_VALUE", messageTokens, null);
        }

        logInfo("CCTCLITT", null, METHOD_NAME, "<-");
    }

    /**
     * Prints the command's help text from the bundle; with status set, a zero status character is
     * written first, the same status a successful run produces.
     */
    public static void printHelp(PrintStream out, boolean status)
    {
        final String METHOD_NAME = "printHelp";

        logInfo(
            "CCTCLITT", null, METHOD_NAME,
            "-> out = " + out + ", status = " + status);

        if (status)
        {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil
            .getMessage(CMD_LINE_BUNDLE, "CPSYSPLAN_HELP"));

        logInfo("CCTCLITT", null, METHOD_NAME, "<-");
    }

    /**
     * Writes the return code as one raw character, so 0 becomes the NUL character; it does nothing
     * unless status output was requested at construction.
     */
    public void printResults(int rc, PrintStream out)
    {
        if (this._writeStatus)
        {
            out.print((char)rc);
        }
    }

    /**
     * Entry point for the command-line router: it builds an instance, collects the option tokens
     * after the command name, then maps and runs them. Every failure is printed and returned as 1,
     * preceded by a status character of 1 when status is set.
     */
    public static int callCommandFromRouter(String[] args, InputStream in,
                                            PrintStream out, boolean status,
                                            String tty)
    {
        final String METHOD_NAME = "callCommandFromRouter";
        // The count comes from getArgCount and is used only for the log line.
        int argLen = getArgCount(args);
        
        logInfo(
            "CCTCLITT", null, METHOD_NAME,
            "-> argc = " + argLen + ", in = " + in + ", out = " + out
            + ", status = " + status + ", sttyId = " + tty);

        boolean stopParsingParms = false;
        List parmList = new ArrayList();
        String tempString = null;
        int returnCode = 0;
        // A new instance per call, so flags and fields never carry over from an earlier run.
        PISystemPlanCopy command = new PISystemPlanCopy(out, status);

        // The input stream and terminal id are stored before any parsing, because mapParameters
        // may call readPassword, which needs both.
        command.setInputStream(in);
        command.setSttyId(tty);
        try
        {
            // test for help
            if (0 == args.length)
            {
                // With no arguments at all, only help is printed and the command returns 0.
                printHelp(out, status);
                stopParsingParms = true;
            }
            else
            {
                // first arg is always command name
                command.m_commandName = args[0];
            }

            // True only for the token right after --passwd, so the password value is kept out of
            // the trace while every other token is logged.
            boolean gotPassword = false;

            // subsequent args are command option=arg combinations
            for (int i = 1; i < args.length; i++)
            {
                tempString = args[i];

                // do not output password to the trace file
                if (PISystemPlanUtils.isTracing() && gotPassword == false)
                {
                    PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:parm " + i + " is " + tempString);
                }

                // Each token is added before the help test, but once --help is seen the list is
                // discarded along with the rest of the run.
                parmList.add(tempString);

                // --help anywhere after the command name prints help and skips validation and the
                // copy, so the call returns 0.
                if (tempString.equals("--help"))
                {
                    printHelp(out, status);
                    stopParsingParms = true;

                    break;
                }
                else if (tempString != null 
                         && tempString.equals("--passwd"))
                {
                    gotPassword = true;
                }
                else
                {
                    gotPassword = false;
                }
            }

            if (!stopParsingParms)
            {
                // parseParameters turns the token list into the option map, using m_validParms as
                // the accepted option names.
                command
                    .mapParameters(PIHMCCommandUtils.parseParameters(
                            parmList, command.m_validParms), out);

                returnCode = command.performCommand();
                // Reached only when performCommand returned normally, so the status character
                // written here is 0.
                command.printResults(returnCode, out);
            }
        }
        catch (PIHscClientException e)
        {
            e.printStackTrace();
            // Any client error yields return code 1, whatever its id.
            returnCode = 1;
            if (status)
            {
                out.print((char)returnCode);
            }
            String errStr;

            // Messages with ids 8000 and 350B are printed exactly as the exception carries them.
            if ("8000".equals(e.getHscExId()))
            {
                out.println(e.getMessage());
            }
            else if ("350B".equals(e.getHscExId()))
            {
                 out.println(e.getMessage());
            }
            else
            {
                // For other ids a null message falls back to the generic COMMAND_LINE_ERROR text,
                // so the user always sees a line.
                if ((errStr = e.getMessage()) == null)
                {
                    errStr = HSCResourceBundleUtil.getMessage(
                        CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR");
                }
                out.println(errStr);
            }
        }
        catch (HSCException e)
        {
            // Handled like client errors: return 1, an optional status character, then the message
            // or the generic fallback.
            e.printStackTrace();
            returnCode = 1;
            if (status)
            {
                out.print((char)returnCode);
            }
            String errStr;

            if ((errStr = e.getMessage()) == null)
            {
                errStr = HSCResourceBundleUtil.getMessage(
                    CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR");
            }
            out.println(errStr);
        }

        logInfo(
            "CCTCLITT", null, METHOD_NAME,
            "<- (rc=" + returnCode + ")");
        return returnCode;
    }

    /**
     * Entry point for the GUI: the same parsing and execution as the router, but failures are
     * thrown to the caller, and no status, help handling, input stream or terminal id is set up.
     */
    public static void callCommandFromGUI(String[] args)
        throws PIHscClientException, HSCException
    {
        List parmList = new ArrayList();
        String tempString = null;

        // The no-arg constructor leaves the output stream null and status output off, and
        // m_commandName stays null for the permission check.
        PISystemPlanCopy command = new PISystemPlanCopy();
        // The literal command name goes in front of the tokens, and args[0] is skipped by the loop
        // starting at 1, so the caller's first element is never parsed.
        parmList.add(0, "cpsysplan");

        boolean gotPassword = false;

        // subsequent args are command option=arg combinations
        for (int i = 1; i < args.length; i++)
        {
            // The same trace masking as the router: only the token after --passwd is left out of
            // the trace.
            tempString = args[i];

            // do not output the password to the trace file
            if (PISystemPlanUtils.isTracing() && gotPassword == false)
            {
                PISystemPlanUtils.cliAddTrace("PISystemPlanCopy:parm " + i + " is " + args[i]);
            }

            parmList.add(tempString);

            if (args[i] != null && args[i].equals("--passwd"))
            {
                gotPassword = true;
            }
            else
            {
                gotPassword = false;
            }
        }

        // Any password prompt from mapParameters is written to System.out here, not to a
        // caller-supplied stream.
        command.mapParameters(
            PIHMCCommandUtils.parseParameters(parmList,
                                              command.m_validParms), System.out);

        // The return code is dropped; success is signalled only by the absence of an exception.
        command.performCommand();
    }
}

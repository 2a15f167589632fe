package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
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
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.IncompleteException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

/**
 * Runs one corrective-service download and/or install off the panel thread, streams command output
 * into the progress panel through the CommandListener callbacks, and posts the final request back
 * to the tasklet once the progress panel reports it has ended.
 */
public class EFixInstallThread extends Thread implements CommandListener, ProgressEndedListener
{

    private static final String TRACE_MASKT = "JEFIXYZT"; // method info
    private static final String TRACE_MASKF = "JEFIXYZF"; // additional info
    private static final String TRACE_MASKD = "JEFIXYZD"; // data values

    // MicrocodeLog identifiers
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
                                                            (byte) 118,
                                                            "EfixTask");

    // keep a pointer back to the tasklet for e.g. GUI updates
    private PanelTasklet originTasklet = null;

    // keep a pointer back to the tasklet's bean object as well
    private EFixBean bean = null;

    // keep a reference to the request to use for posting it back to the origin tasklet
    private PanelTaskletRequest request = null;

    // keep a running pool of the accumulated task messages
    private LocalizableText cumulativeMsg = null;

    // progress panel identifier
    public static final String PROGRESS_ID = "EFixInstallProgress"; //$NON-NLS-1$

    // microcode log error identifiers
    private static final short ERRID_0015 = 21;

    private static final short ERRID_0016 = 22;

    private static final short ERRID_0017 = 23;

    private static final short ERRID_0018 = 24;
    
    private static final short ERRID_0019 = 25;

    // source for running specified microcode updates
    private static final Integer REMOVABLE_MEDIA = new Integer(0);

    private static final Integer LOCAL_MEDIA = new Integer(1);

    // commands used
    private static final String DOWNLOAD_SCRIPT = "/opt/hsc/bin/getRemoteFiles"; //$NON-NLS-1$

    private static final String RUNUPDATE_PGM = "runUpdate"; //$NON-NLS-1$

    // set timeout interval for waits when running the efix
    private static final int ONEHOUR = 3600000; // 60 * 60 * 1000

    /*
     * Constructor method for this tasklet.
     */
    public EFixInstallThread(PanelTasklet origin, EFixBean bean) {

        this.originTasklet = origin;
        this.bean = bean;

        // trace the event
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<> EFixInstallThread() - ctor"); //$NON-NLS-1$
        }
    }

    /*
     * Executes an update based on the selections the user made from the files radio buttons,
     * remote site text fields on the panels shown by the main task.
     * This way we can stay on a panel and present the status message by updating the generic
     * progress panel.
     */
    public void run() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-> EFixInstallThread.run()"); //$NON-NLS-1$
        }
        ProgressStartEvent evnt = null;

        try {

            cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", //$NON-NLS-1$
                                                "EFIX_IN_PROGRESS"); //$NON-NLS-1$

            // start progress panel
            evnt = new ProgressStartEvent(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", //$NON-NLS-1$
                                                              "EFIX_OVERVIEW_KEY"), //$NON-NLS-1$
                                          new ProgressData[] { new ProgressData((ObjectId) null) }, // none
                                          0L, cumulativeMsg,
                                          PROGRESS_ID);

            // Set up listener to pick up completion event.
            evnt.setProgressEndedListener(this);

            originTasklet.startProgress(evnt);

            // execute the HMC efix
            request = new PanelTaskletRequest();
            // Only the first entry of the group selection is used. Any value other than
            // "mediaRadioButton" takes the download-then-install path.
            doHmcEfix(bean.getEfixGroupButtonSelection()[0], request);
        }
        catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "-- unexpected exception caught executing efix run thread. e is: " + e); //$NON-NLS-1$
            }
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            e);
            }

            originTasklet.logException(new HException(e));
            
            // If the failure happened before the PanelTaskletRequest was built, request is still
            // null here and this line itself throws out of run.
            request.setData( "cmd", //$NON-NLS-1$
                    "exception" );

            // ideally request is sent by the code inside the try.  In the case
            // of an exception this may not have happened, try to send the exception.
            try {
                // This posts the request immediately on failure. If the panel later ends normally,
                // progressEnded posts the same request a second time.
                originTasklet.postRequest( bean.getBeanName(), request );
            } catch ( Exception e1 ) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "-- *very* unexpected exception re-caught executing efix run thread. e1 is: " + e1); //$NON-NLS-1$
                }
            }
        }

        // tell generic progress panel that processing has ended
        // time to get rid of the progress panel now
        try {
            // Ending the progress panel runs on both the normal and the exception path, so that
            // progressEnded is triggered and the request gets posted either way.
            ProgressEndEvent endEvnt = new ProgressEndEvent(PROGRESS_ID);
            // A negative auto-dismissal value is passed so the panel is not dismissed on a timer.
            endEvnt.setAutoDismissal(-1);
            originTasklet.endProgress(endEvnt);
        }
        catch (TaskletException e) {
            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKT,
                            "TaskletException: " + e.getMessage()); //$NON-NLS-1$
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<- EFixInstallThread.run()"); //$NON-NLS-1$
        }

    } /* run () */

    /*
     * Execute the efix download and/or installation
     * 
     * @param selection the selected button/file to process
     */
    public void doHmcEfix(String selection, PanelTaskletRequest request) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-> EFixInstallThread.doHmcEfix()"); //$NON-NLS-1$
        }

        Integer rc = null;
        int cmdRc = 0;
        boolean efixOk = true; // assume nothing failed
        String eRcString = ""; // error message key
        Vector replyVec = new Vector();
        
        // determine if we are running from HMC media, or downloading from a remote site
        // then running
        if (selection.equals("mediaRadioButton")) { //$NON-NLS-1$
            // executing efix install from CD/DVD media

            // trace the event
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "about to start efix installation from CD/DVD media..."); //$NON-NLS-1$
            }
            replyVec = doEfixInstall(REMOVABLE_MEDIA, this);
            rc = (Integer) replyVec.elementAt(0);
            eRcString = (String) replyVec.elementAt(1);
            cmdRc = rc.intValue();

            // trace the event
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "-- doEfixInstall (REMOVABLE_MEDIA) returned rc = " + cmdRc); //$NON-NLS-1$
            }
            
            // Only the low nibble of the runUpdate exit value signals failure. The high nibble
            // carries an outcome indicator that is decoded further down. For example, an exit
            // value of 0x23 fails with code 3, while 0x20 succeeds with indicator 0x20.
            if ((cmdRc & 0xF) != 0) {
                // efix install was unsuccessful
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                          "0054")); //$NON-NLS-1$
                
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                          "0055")); //$NON-NLS-1$
                
                efixOk = false;
                request.setData("cmd", 
                               "error");
                request.setData("subTask", 
                               new Integer(4));
                request.setData("intErrNum", 
                               rc);
                request.setData("intErrKey",
                				eRcString);
                
            }
        }
        else {
            // executing efix install through download and install
            updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                      "0057")); //$NON-NLS-1$
            
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "about to download the corrective service file..."); //$NON-NLS-1$
            }
            replyVec = doEfixDownload(bean.getRemoteSite(),
                                      bean.getPatchFile(),
                                      bean.getUserID(),
                                      bean.getPassword());
            rc = (Integer) replyVec.elementAt(0);
            eRcString = (String) replyVec.elementAt(1);
            cmdRc = rc.intValue();
            
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "-- doEfixDownload() returned rc = " + cmdRc); //$NON-NLS-1$
            }

            // setup to present upper level message box on the efix download as necessary
            request.setData("intErrNum",
                            rc);
            
            // download worked, now to the install
            if (cmdRc == 0) {
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                          "0058")); //$NON-NLS-1$
                
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "about to start efix installation from downloaded file..."); //$NON-NLS-1$
                }

                // The vector returned by the download is discarded here because the install
                // returns a new one.
                replyVec.clear();
                
                replyVec = doEfixInstall(LOCAL_MEDIA, this);
                
                rc = (Integer) replyVec.elementAt(0);
                eRcString = (String) replyVec.elementAt(1);
                cmdRc = rc.intValue();
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "-- doEfixInstall (LOCAL_MEDIA) returned rc = " + cmdRc); //$NON-NLS-1$
                }
                
                if ((cmdRc & 0xF) != 0) {
                    // efix install was unsuccessful
                    updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                              "0054")); //$NON-NLS-1$
                    
                    updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                              "0055")); //$NON-NLS-1$
                    
                    efixOk = false;
                    // report the failed update
                    request.setData("cmd", 
                                   "error");
                    request.setData("subTask", 
                                   new Integer(4));
                    request.setData("intErrKey",
                    				  eRcString);
                }
                else {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,
                               "installation from downloaded efix file is successful so far...");
                    }
                }
                
            }
            else {
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                          "0051")); //$NON-NLS-1$
                
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                          "0055")); //$NON-NLS-1$
                
                updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
                                                          "0056")); //$NON-NLS-1$

                // A failed download skips the install entirely and is reported as subTask 5, where
                // an install failure is reported as subTask 4.
                efixOk = false;
                // report the failed download
                request.setData("cmd", 
                               "error");
                request.setData("subTask", 
                               new Integer(5));
                request.setData("intErrKey",
                				eRcString);
            }
        }
        
        // format results of efix run
        if (efixOk) {
        	
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                        " -- after efix install, next indicator bits yield =  " + (cmdRc & 0xF0));
            }
            
        	// The switch reads the indicator nibble of the final exit value. Values 0x50 and above
        	// match no case, so the request keeps no "cmd" or "subTask" entry from this block.
        	switch (cmdRc & 0xF0) {
        	
        	// Indicators 0x00 and 0x10 are reported the same way, as subTask 2 with no message
        	// key.
        	case 0x00:
        	case 0x10:
        		updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
        														  "0053")); //$NON-NLS-1$
        		request.setData("cmd",
        						"success");
	        	request.setData("subTask", 
	        						new Integer(2));
	        	request.setData("intErrKey",
	        						"");
	        	break;
        	
        	case 0x20:
        		updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
        														  "0053")); //$NON-NLS-1$
				request.setData("cmd",
								"success");
	        	request.setData("subTask", 
	        						new Integer(0));
	        	request.setData("intErrKey",
	        						"0053");
        		break;

        	// Indicator 0x30 counts as an error even though the low nibble said success, so the
        	// error is reported here rather than in the failure branches above.
        	case 0x30:
        		updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
														  "0054")); //$NON-NLS-1$
				// efix completed with a failure.
        		request.setData("cmd", 
								"error");
        		request.setData("subTask", 
								new Integer(3));
        		request.setData("intErrKey",
        								"0038");
				break;
        		
        	case 0x40:
				updateEfixProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundleMessages", //$NON-NLS-1$
														  "0053")); //$NON-NLS-1$
				request.setData("cmd",
								"success");
	        	request.setData("subTask", 
	        						new Integer(1));
	        	request.setData("intErrKey",
			        						"");
				break;      		
        	}        
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<- EFixInstallThread.doHmcEfix()"); //$NON-NLS-1$
        }
        
    }

    /*
     * Installs corrective service from removable media or from the downloaded file on disk
     * 
     * @return a vector holding the exit value of the runUpdate program and the
     * message key matching it
     */
    public static Vector doEfixInstall(Integer fixType, CommandListener listener) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-> EFixInstallThread.doEfixInstall(Integer type...)"); //$NON-NLS-1$
        }
        Vector replyVec = new Vector();
        // These stay at 99 and "0043" if execution throws. Because 99 & 0xF is 3, callers treat
        // that case as a failure.
        int cmdRc = 99;
        String eRcKey = "0043"; //$NON-NLS-1$

        String cmd[] = new String[2];
        cmd[0] = RUNUPDATE_PGM;

        // Only REMOVABLE_MEDIA selects "cdrom". Any other fixType, LOCAL_MEDIA included, selects
        // "disk".
        if (fixType.equals(REMOVABLE_MEDIA)) {
            cmd[1] = "cdrom"; //$NON-NLS-1$
        }
        else {
            cmd[1] = "disk"; //$NON-NLS-1$
        }

        // trace the event
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-- about to execute: " + RUNUPDATE_PGM + " " + cmd[1]); //$NON-NLS-1$ //$NON-NLS-2$
        }

        try {

            CommandResult result = Command.execAsRoot(cmd, ONEHOUR, listener);
            cmdRc = result.getExitValue();

            // Success is judged on the low nibble alone, so an exit value such as 0x20 is logged
            // as a successful install.
            if ((cmdRc & 0xF) == 0) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "doEfixInstall() request successful"); //$NON-NLS-1$
                }
                eRcKey = "0041"; //$NON-NLS-1$
                // Log install success to the System Event Log
                new AusSystemEventLog(new AusEventText((short) 2064), "EfixInstall").writeEntry();
            }
            else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "doEfixInstall() request failed, exit code = " + cmdRc); //$NON-NLS-1$
                }

                // Low-nibble codes 2 through 9 map to specific message keys. Code 1 and codes 10
                // through 15 fall to the default case, keep key "0043", and write a microcode log
                // entry.
                switch (cmdRc & 0xF) {
                case 2:
                    eRcKey = "0044";
                    break;
                case 3:
                    eRcKey = "0127";
                    break;
                case 4:
                    eRcKey = "0185";
                    break;
                case 5:
                    eRcKey = "0186";
                    break;
                case 6:
                    eRcKey = "0187";
                    break;
                case 7:
                    eRcKey = "0128";
                    break;
                case 8:
                    eRcKey = "0129";
                    break;
                case 9:
                    eRcKey = "0059";
                    break;

                default:

                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,
                                    " -- unexpected exit code returned from 'runUpdate' program. 'cmdRc' is: " + cmdRc); //$NON-NLS-1$
                    }

                    // invoke service logging
                    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0017,
                                                              cmdRc, null);

                    log.add("The corrective service installation completed with an error " //$NON-NLS-1$
                                    + "return value = " + cmdRc //$NON-NLS-1$
                                    + ". Refer to file '/tmp/HmcInstall.log' for details."); //$NON-NLS-1$
                    log.writeEntry(AusMicrocodeLogAttributes.ERROR_LOG_NO_TRACE, null);

                    break;
                }// end switch on exit value
            }// end if-else processing the return code

        }
        catch (Exception e) {

            new AusMicrocodeLog( _logInfo, ERRID_0018, e ).writeEntry(null);

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "-- doEfixinstall() unexpected exception caught. e is: " + e); //$NON-NLS-1$
            }
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            e);
            }

        }

        // push the rc value to our caller
        replyVec.addElement(new Integer(cmdRc));
        replyVec.addElement(eRcKey);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<- EFixInstallThread.doEfixInstall(Integer type...)"); //$NON-NLS-1$
        }
        return replyVec;

    }

    /*
     * Installs corrective service by running the runUpdate program with the given arguments
     * 
     * @param cdrom first argument passed to the runUpdate program
     * 
     * @param profileSpec optional second argument passed to the runUpdate program
     * 
     * @return a vector holding the exit value of the runUpdate program and the
     * message key matching it
     */
    public static Vector doEfixInstall(String cdrom, String profileSpec) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-> EFixInstallThread.doEfixInstall(String filename...)"); //$NON-NLS-1$
        }
        Vector replyVec = new Vector();
        int cmdRc = 99;
        String eRcKey = "0043"; //$NON-NLS-1$

        String cmd[] = null;

        // A null profileSpec produces a two-element command, so no empty argument reaches
        // runUpdate.
        if (profileSpec != null) {
            cmd = new String[3];
            cmd[0] = RUNUPDATE_PGM;
            cmd[1] = cdrom;
            cmd[2] = profileSpec;

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "about to execute: " + cmd[0] + " " + cmd[1] + " " + cmd[2]); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }

        }
        else {
            cmd = new String[2];
            cmd[0] = RUNUPDATE_PGM;
            cmd[1] = cdrom;

            // trace the event
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "about to execute: " + cmd[0] + " " + cmd[1]); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        try {

            CommandResult result = Command.execAsRoot(cmd, ONEHOUR);
            cmdRc = result.getExitValue();

            if ((cmdRc & 0xF) == 0) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "doEfixInstall() request successful"); //$NON-NLS-1$
                }
                eRcKey = "0041"; //$NON-NLS-1$
                // Log install success to the System Event Log
                new AusSystemEventLog(new AusEventText((short) 2064), "EfixInstall").writeEntry();
            }
            else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "doEfixInstall() request failed, exit code = " + cmdRc); //$NON-NLS-1$
                }

                switch (cmdRc & 0xF) {
                case 2:
                    eRcKey = "0044";
                    break;
                case 3:
                    eRcKey = "0127";
                    break;
                case 4:
                    eRcKey = "0185";
                    break;
                case 5:
                    eRcKey = "0186";
                    break;
                case 6:
                    eRcKey = "0187";
                    break;
                case 7:
                    eRcKey = "0128";
                    break;
                case 8:
                    eRcKey = "0129";
                    break;
                case 9:
                    eRcKey = "0059";
                    break;

                default:

                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,
                                    " -- unexpected exit code returned from 'runUpdate' program. 'cmdRc' is: " + cmdRc); //$NON-NLS-1$
                    }

                    // invoke service logging
                    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 0,
                                                                  ERRID_0017, cmdRc, null);

                    log.add("The corrective service installation completed with an error " //$NON-NLS-1$
                                    + "return value = " + cmdRc //$NON-NLS-1$
                                    + ". Refer to file '/tmp/HmcInstall.log' for details."); //$NON-NLS-1$
                    log.writeEntry(AusMicrocodeLogAttributes.ERROR_LOG_NO_TRACE, null);

                    break;
                }// end switch on exit value
            }// end if-else processing the return code

        }
        catch (IncompleteException ie) {

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "doEfixinstall() unexpected IncompleException caught. ie is: " + ie); //$NON-NLS-1$
            }
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            ie);
            }

            // The value 10 has low nibble 0xA, which matches none of the known codes. It is
            // reported under ERRID_0019, which separates this case from an ordinary unexpected
            // exit value.
            cmdRc = 10;
            int reason = ie.getReason();
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "reason code for IncompleteException is " + reason); //$NON-NLS-1$
            }

            // the command may still have left an exit value behind
            CommandResult result = ie.getResult();
            if (result != null) {
                cmdRc = result.getExitValue();
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "exit value after IncompleteException is= " + cmdRc); //$NON-NLS-1$
                }
            }

            // The partial result may still show success, in which case it is logged as a
            // successful install.
            if ((cmdRc & 0xF) == 0) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "doEfixInstall() request successful despite IncompleteException"); //$NON-NLS-1$
                }
                eRcKey = "0041"; //$NON-NLS-1$
                // Log install success to the System Event Log
                new AusSystemEventLog(new AusEventText((short) 2064), "EfixInstall").writeEntry();
            }
            else {
                switch (cmdRc & 0xF) {
                case 2:
                    eRcKey = "0044";
                    break;
                case 3:
                    eRcKey = "0127";
                    break;
                case 4:
                    eRcKey = "0185";
                    break;
                case 5:
                    eRcKey = "0186";
                    break;
                case 6:
                    eRcKey = "0187";
                    break;
                case 7:
                    eRcKey = "0128";
                    break;
                case 8:
                    eRcKey = "0129";
                    break;
                case 9:
                    eRcKey = "0059";
                    break;

                default:

                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,
                                    " -- unexpected exit code returned from 'runUpdate' program. 'cmdRc' is: " + cmdRc); //$NON-NLS-1$
                    }

                    // invoke service logging
                    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 0,
                                                                  ERRID_0019, cmdRc, null);

                    log.add("The corrective service installation completed with an error " //$NON-NLS-1$
                                    + "return value = " + cmdRc //$NON-NLS-1$
                                    + ". Refer to file '/tmp/HmcInstall.log' for details."); //$NON-NLS-1$
                    log.writeEntry(AusMicrocodeLogAttributes.ERROR_LOG_NO_TRACE, null);

                    break;
                }// end switch on exit value
            }

        }
        catch (Exception e) {

            new AusMicrocodeLog( _logInfo, ERRID_0018, e ).writeEntry(null);

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "doEfixinstall() unexpected exception caught. e is: " + e); //$NON-NLS-1$
            }
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            e);
            }

        }

        // push the rc value to our caller
        replyVec.addElement(new Integer(cmdRc));
        replyVec.addElement(eRcKey);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<- EFixInstallThread.doEfixInstall(String filename...)"); //$NON-NLS-1$
        }
        return replyVec;

    }

    /*
     * Downloads the files specified from a remote data/download site
     * 
     * @return a vector holding the exit value of the getRemoteFiles script and the
     * message key matching it
     */
    public static Vector doEfixDownload(String remoteSite,
                                        String patchFile,
                                        String userID,
                                        String sitePassword) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-> EFixInstallThread.doEfixDownload()"); //$NON-NLS-1$
        }
        Vector replyVecEFix = new Vector();
        // These stay at 99 and "0047" if the command throws. Since 99 is nonzero, doHmcEfix treats
        // that as a failed download.
        int cmdRc = 99;
        String eRcKey = "0047"; //$NON-NLS-1$

        // the password is masked in the traced command
        String downLoadCmd =
                DOWNLOAD_SCRIPT + " " + remoteSite + " " + patchFile + " " + userID + " " + "*******"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

        String cmd[] = new String[5];
        cmd[0] = DOWNLOAD_SCRIPT;
        cmd[1] = remoteSite;
        cmd[2] = patchFile;
        cmd[3] = userID;
        cmd[4] = sitePassword;

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF,
                        "-- command to be executed <" + downLoadCmd + ">"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        try {

            CommandSettings setup = new CommandSettings();
            // Command-level tracing would log cmd, including the password argument, so it is
            // disabled here.
            setup.setTraceCmd(false);
            Command command = new Command(cmd, setup);
            CommandResult result = command.exec();
            cmdRc = result.getExitValue();

            if (cmdRc == 0) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "doEfixDownload() - downloadFix request successful"); //$NON-NLS-1$
                }
                String eventData[] = new String[3];

                eventData[0] = remoteSite;
                eventData[1] = patchFile;
                eventData[2] = userID;

                AusEventText eventText = new AusEventText((short) 2063,
                                                              eventData);

                new AusSystemEventLog(eventText, "EfixDownload").writeEntry();
            }
            else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "downloadFix request failed. Command exit value = " + cmdRc); //$NON-NLS-1$
                }

                // The download script's exit values are matched whole, with no nibble split. Every
                // value other than 2, 3 or 4 gets the generic key "0047".
                switch (cmdRc) {

                case 2:
                    eRcKey = "0125";
                    break;
                case 3:
                    eRcKey = "0126";
                    break;

                case 4:
                    eRcKey = "0046";
                    break;

                default:
                    eRcKey = "0047";
                    break;
                }

                // log information about the failure just encountered
                AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, (short) 0, ERRID_0015,
                                                          cmdRc, null);

                // add the ftp log file to the microcode entry when it can be read
                String logFileData = getLogFile("/var/hsc/log/ftp.log");

                if (logFileData != null) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,
                                    "-- _logFileData object is non-null, append to record"); //$NON-NLS-1$
                    }
                    log.add(logFileData);
                }

                log.add("The corrective service download request completed with an error " //$NON-NLS-1$
                                + "return value = " + cmdRc + "."); //$NON-NLS-1$
                log.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,
                                   null);

            }// end if-else processing the return code

        }
        catch (Exception e) {

            new AusMicrocodeLog( _logInfo, ERRID_0016, e ).writeEntry(null);

            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "doEfixDownload() unexpected exception caught. e is: " //$NON-NLS-1$
                                    + e);
            }
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            e);
            }

        }

        // push the rc value to our caller
        replyVecEFix.addElement(new Integer(cmdRc));
        replyVecEFix.addElement(eRcKey);

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<- EFixInstallThread.doEfixDownload()"); //$NON-NLS-1$
        }
        return replyVecEFix;
    }

    /*
     * Method for updating running log of progress messages recieved from all the running upgrades
     */
    protected void updateEfixProgressMsg(LocalizableText newMsg) {
        // Null messages are ignored, and so the panel is not refreshed for them.
        if (newMsg != null) {
            // accumulate the new message with existing message stream
            if (cumulativeMsg == null) {
                cumulativeMsg = newMsg;
            }
            else {
                cumulativeMsg = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", //$NON-NLS-1$
                                                    "BACKUP_JOIN_TWO_MESSAGES", //$NON-NLS-1$
                                                    new Object[] { cumulativeMsg, newMsg });
            }

            try {
                originTasklet.updateProgress(new ProgressUpdateEvent(new ProgressData(
                                                                                       cumulativeMsg),
                                                                     PROGRESS_ID));
            }
            catch (TaskletException e1) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,
                                "Exception caught while updating the progress panel. exc is " + e1); //$NON-NLS-1$
                }
            }
        }
    }

    /*
     * Short method to try to read a log file and return its contents to the caller.
     * 
     * @param filename the name of the file to read
     * 
     * @return logFileData a string object that can be appended to an MicrocodeLog record, or
     * null if the file could not be read.
     */
    private static String getLogFile(String filename) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "-> EFixInstallThread.getLogFile()"); //$NON-NLS-1$
        }
        
        String logFileData = null;
        FileInputStream ftpLog = null;

        try {
            File targetFile = new File(filename);
            ftpLog = new FileInputStream(targetFile);
            // The file length is cast to int, so a file larger than 2 GB would not fit. A single
            // read call may also fill less than the buffer.
            byte[] content = new byte[(int) targetFile.length()];
            ftpLog.read(content);
            // The stream is closed only on the success path. If read throws, the stream is not
            // closed here.
            ftpLog.close();
            logFileData = new String(content);
        }
        catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            "The requested log file: " + filename + " could not be read."); //$NON-NLS-1$ //$NON-NLS-2$
            }
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF,
                            e);
            }
        }
        

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<- EFixInstallThread.getLogFile()"); //$NON-NLS-1$
        }
        
        return logFileData;
    }

    /*
     * implementation of command listener. Called by the invoking method at the start of the
     * command.
     */
    public void execStarted(String command) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<> EFixInstallThread.execStarted()"); //$NON-NLS-1$
        }

    } /* execStarted() */

    /*
     * Callback method the command class will periodically make.
     */
    public void addStdOut(String newText) {

        if (newText != null) {

            // Output is trimmed, and blank lines are dropped so they do not add empty entries to
            // the cumulative message.
            newText = newText.trim();
            if (newText.length() > 0) {
                // Raw command output is wrapped as plain LocalizableText rather than looked up as
                // a bundle key.
                updateEfixProgressMsg(new LocalizableText(newText));
            }

        }

    } /* addStdOut() */

    /*
     * Callback method the command class will periodically make.
     */
    public void addStdErr(String newText) {

        if (newText != null) {

            newText = newText.trim();
            if (newText.length() > 0) {
                updateEfixProgressMsg(new LocalizableText(newText));
            }

        }

    } /* addStdErr() */

    /*
     * implementation of command listener. Called by the invoking method at completeion of the
     * command.
     */
    public void execEnded(int exitValue, boolean timedOut, boolean interrupted) {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT,
                        "<> EFixInstallThread.execEnded()"); //$NON-NLS-1$
        }

    } /* execEnded() */

    // implementation of progressEnded. Called when the progress panel
    // has ended; posts the request back to the origin tasklet.
    public void progressEnded(String progressLabelId) {

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF,
                        "-> EFixInstallThread.progressEnded()"); //$NON-NLS-1$
        }

        // A TaskletException on posting is only logged, and the result is not delivered again.
        try {

            // The request filled in by doHmcEfix is only delivered here, after the progress panel
            // ends, so the tasklet sees the result only after the panel is gone. If the thread
            // threw before the request was created, this posts a null request.
            originTasklet.postRequest(bean.getBeanName(), request);

        }
        catch (TaskletException e) {
            originTasklet.logException(new HException(e));
        }

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF,
                        "<- EFixInstallThread.progressEnded()"); //$NON-NLS-1$
        }
    }

} /* class EFixInstallThread */

package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

/*
 * Class:			EFixTasklet
 * Function:      This implements the EFixTasklet Tasklet
 */

public class EFixTasklet  extends HSCPanelTasklet
{
	/*
	 * Trace constants shared by the classes of the efix package.
	 */
	private static final String TRACE_MASKD = "JEFIXYZD";
	private static final String TRACE_MASKF = "JEFIXYZF";
	private static final String TRACE_MASKT = "JEFIXYZT";
	
	// Log Info for HSC
	private static ClassLogInfo _logInfo =
			  new ClassLogInfo(
			                      (byte) -88,
			                      (byte) 118,
			                      "EfixTask");

	// 0010 Exception Info
    private static final short ERRID_0010 = 16;
	
	// 0011 Error Info
    private static final short ERRID_0011 = 17;
	
	// 0012 Error Info
    private static final short ERRID_0012 = 18;
    
	// 0013 Error Info
    private static final short ERRID_0013 = 19;
    
	// AUIML file defining the panels
	private static final String AUIML_FILE_NAME =
			                          "com.ibm.hmc.ui.console.efix.res.efixAuiml";

	// first panel to go to
	private static final String INITIAL_PANEL = "eFixMainPanel";

	// success panel
	private static final String SUCCESS_PANEL = "EfixSuccessRebootPanel";

	// check installation of next package panel
	private static final String NEXT_PANEL = "EfixInstallNextPanel";

	// values set in the AUIML file
	private static final String OK_BUTTON_MAIN = "OKButtonMain";
	private static final String OK_BUTTON_NEXT = "OKButtonNext";
	private static final String OK_BUTTON_SUCCESS = "OKButtonSuccess"; 

	// shutdown command used to reboot the HMC
	private static final String SHUTDOWN_PGM = "hmcshutdown";
	
	// message text used in error processing
    private HSCLocalizableMsg msgText = null;

    // localized strings used in error processing
    private static final LocalizableText titleText =
              new LocalizableText( "com.ibm.hsc.common.bundles.PlatformBundle",
                                                                     "EFIX_OVERVIEW_KEY");

	// tasklet pass-back constants
	static final String CMD_RSP_SUCCESS = "success";
	static final String CMD_RSP_ERROR = "error";
	static final String CMD_RSP_EXCEPTION = "exception";
	
	// subtask phases reported back with a response
	static final int EFIX_DONE = 0;
	static final int EFIX_NEXT = 1;
	static final int EFIX_REBOOT = 2;
	static final int EFIX_PREREQ = 3;
	static final int EFIX_INSTALL = 4;
	static final int EFIX_DOWNLOAD = 5;
	
	
	/**
	 * Constructor.
	 */
	public EFixTasklet()
	{
		super();
		Trace.trace(TRACE_MASKT, "<> EFixTasklet c-tor");
	}

	/**
	 * Method to call when we received some input from the panel.
	 * 
	 * @param taskletRequest The PanelTaskletRequest object sent to the tasklet
	 *        by it's initiator.
	 * @param taskletResponse The PanelTaskletResponse object that can be used by
	 *        the tasklet to return a response to it's initiator.
	 * @throws TaskletException
	 */
	public void service(  PanelTaskletRequest taskletRequest,  PanelTaskletResponse taskletResponse )
			                                                                    throws TaskletException
	{
		Trace.trace(TRACE_MASKT, "-> EFixTasklet.service()");

		if (taskletRequest.isInitialRequest())
		{
			Trace.trace(TRACE_MASKF, "-> EFixTasklet.isInitialRequest()");
			EFixBean efixBean = new EFixBean();
			efixBean.setBeanName("EFixBean");
			try
			{
				// A modal child is opened on the first request only; later panels are swapped in
				// with replace().
				taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, efixBean);
			}
			catch (Exception e)
			{
				// get localized string for exception messagetext
				msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P",
						                 "com.ibm.hsc.common.bundles.PlatformBundleMessages",
					                            "0184", null);
			    // If the panel can't open, the user sees a message, the error is logged, and no
			    // panel change is made.
			    showMessageBox(true, titleText, msgText);

				new AusMicrocodeLog(EFixTasklet._logInfo, ERRID_0011, e)
						             .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,
								             null);
				taskletResponse.noAction();
			}
			Trace.trace(TRACE_MASKF, "<- EFixTasklet.isInitialRequest()");
		}
		else if (taskletRequest.isDisposed() || taskletRequest.isCanceled())
		{
			Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
			taskletResponse.dispose();
		}
		else
		{
			// was NOT the initial request, life goes on
			Trace.trace(TRACE_MASKF, "Some taskletRequest other than 'Cancel' is pending...");
			String cmd = (String) taskletRequest.getData(EFixBean.KEY_COMMAND);

			// sanity check: if NULL, set it to be non-NULL
			if (null == cmd)
			{
				// A missing command becomes empty so the equals() checks below cannot throw.
				cmd = "";
			}
			Trace.trace(TRACE_MASKF, "-- eFix tasklet command is <" + cmd + ">");

			// check for all supported commands
			if (cmd.equals(""))
			{
				Trace.trace(TRACE_MASKF, "-- unspecified eFix command");
				taskletResponse.noAction();
			}

			// This is a separate if, not an else-if, but an empty command matches none of the
			// branches below, so noAction() is sent only once.
			if (cmd.equals(OK_BUTTON_MAIN))
			{
				Trace.trace(TRACE_MASKF, "about to launch efix installation thread...");
				EFixBean efb = (EFixBean) taskletRequest.getData(EFixBean.KEY_BEAN);
				// The install runs on its own thread so service() returns at once; the thread
				// reports back later with success, error or exception commands.
				EFixInstallThread eit = new EFixInstallThread(this, efb);
				eit.setName("EFixInstallThread");
				eit.start();
				taskletResponse.noAction();
			}
			// success reported by the installation thread
			else if (cmd.equals(CMD_RSP_SUCCESS))
			{
				String sKey = (String) taskletRequest.getData(EFixBean.KEY_CMDERRKEY);
				
				// check for reboot
				int iSubTask = ((Integer) taskletRequest.getData(EFixBean.KEY_SUBTASK)).intValue();
				if (iSubTask == EFixTasklet.EFIX_REBOOT)
				{
					Trace.trace(TRACE_MASKF, "in EFIX_REBOOT key processing");
					EFixSuccessRebootBean	efb = new EFixSuccessRebootBean();
					efb.setBeanName("EFixSuccessRebootBean");
					try
					{
						// replace() swaps the current panel for the reboot prompt inside the same
						// modal child.
						taskletResponse.replace(AUIML_FILE_NAME, SUCCESS_PANEL, efb);
					}
					catch (Exception e)
					{
						// get localized string for exception messagetext
						msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P",
								"com.ibm.hsc.common.bundles.PlatformBundleMessages",
							               "0184", null);
						// The message box is guarded here so the error still gets logged even if
						// showing it fails.
						try
						{
						     showMessageBox(true, titleText, msgText);
						}
						catch (Exception ee)
						{
							Trace.trace(TRACE_MASKF, ee);
						}
						new AusMicrocodeLog(EFixTasklet._logInfo, ERRID_0012, e)
									        .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,
											              null);
						taskletResponse.noAction();
					}
				}
				// check for next install
				else if (iSubTask == EFixTasklet.EFIX_NEXT)
				{
					Trace.trace(TRACE_MASKF, "in EFIX_NEXT key processing");
					EFixInstallNextBean	efb = new EFixInstallNextBean();
					efb.setBeanName("EFixInstallNextBean");
					try
					{
						taskletResponse.replace(AUIML_FILE_NAME, NEXT_PANEL, efb);
					}
					catch (Exception e)
					{
						// get localized string for exception messagetext
						msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P",
								"com.ibm.hsc.common.bundles.PlatformBundleMessages",
							               "0184", null);
						try
						{
						     showMessageBox(true, titleText, msgText);
						}
						catch (Exception ee)
						{
							Trace.trace(TRACE_MASKF, ee);
						}
						new AusMicrocodeLog(EFixTasklet._logInfo, ERRID_0013, e)
									        .writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,
											              null);
						taskletResponse.noAction();
					}
				}
				// just a info message
				else if (iSubTask == EFixTasklet.EFIX_DONE)
				{
					Trace.trace(TRACE_MASKF, "in EFIX_NEXT key processing");
					HSCLocalizableMsg infoMsg = new HSCLocalizableMsg(MsgType.INFORMATION_MESSAGE, "P",
							"com.ibm.hsc.common.bundles.PlatformBundleMessages", sKey, null);
				    showMessageBox(true, titleText, infoMsg);
				    taskletResponse.dispose();
				}
			}
			// error reported by the installation thread
			else if (cmd.equals(CMD_RSP_ERROR))
			{
				String sKey = (String) taskletRequest.getData(EFixBean.KEY_CMDERRKEY);
				int iSubTask = ((Integer) taskletRequest.getData(EFixBean.KEY_SUBTASK)).intValue();
				// Error replies must carry key, subtask and error number; a missing Integer throws
				// here.
				int iErrNum = ((Integer) taskletRequest.getData(EFixBean.KEY_CMDERRNUM)).intValue();
				Trace.trace(TRACE_MASKF, "efix tasklet in CMD_RSP_PROCESING, key/subtask/err = "
							         + sKey + "/" + iSubTask + "/" + iErrNum);
				if (iSubTask == EFixTasklet.EFIX_DOWNLOAD)
				{
				     Trace.trace(TRACE_MASKF, "error encountered during efix download (EFIX_DOWNLOAD) phase");
				}
				if (iSubTask == EFixTasklet.EFIX_PREREQ)
				{
				     Trace.trace(TRACE_MASKF, "error during package pre-requsite (EFIX_PREREQ) checking");
				}
				if (iSubTask == EFixTasklet.EFIX_INSTALL)
				{
				     Trace.trace(TRACE_MASKF, "error encountered during the efix installation (EFIX_INSTALL) phase");
				}
				HSCLocalizableMsg errMsg = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P",
						 "com.ibm.hsc.common.bundles.PlatformBundleMessages",
						                                                         sKey, null);
				showMessageBox(true, titleText, errMsg);
		    	// After download or prerequisite errors the panel stays open so the user can
		    	// retry; any other phase ends the task.
		    	if ((iSubTask == EFixTasklet.EFIX_DOWNLOAD) || (iSubTask == EFixTasklet.EFIX_PREREQ))
		    	{
		    		taskletResponse.noAction();
		    	}
		    	else
		    	{
                    taskletResponse.dispose();
		    	}

			}
			// exception reported by the installation thread
			else if (cmd.equals(CMD_RSP_EXCEPTION))
			{

					// get localized string for exception messagetext
			    msgText = new HSCLocalizableMsg( MsgType.ERROR_MESSAGE, "P",
						       "com.ibm.hsc.common.bundles.PlatformBundleMessages",
					                              "0184", null);
		        showMessageBox(true, titleText, msgText);
			    // Exception replies leave the panel open after showing the generic message.
			    taskletResponse.noAction();
			}
			// check if initiated from Success with Reboot panel
			else if (cmd.equals(OK_BUTTON_SUCCESS))
			{
				// see if the reboot checkbox was set
				EFixSuccessRebootBean efb = (EFixSuccessRebootBean)taskletRequest.getData(EFixSuccessRebootBean.KEY_BEAN);
				if (efb.isSuccessRebootCheckbox() == true)
				{
					Trace.trace(TRACE_MASKF, "HMC auto-reboot checkbox was selected");

					// initiate auto-boot, brings HMC down
					String[] rebootCommand = {SHUTDOWN_PGM, "-t", "now", "-r"};
					Trace.trace(TRACE_MASKF, "-- command to be executed <" + SHUTDOWN_PGM + " -t now -r");
					try
					{
					    // The exit code is only traced; a failed reboot still goes on to dispose
					    // the panel.
					    CommandResult cr = Command.execAsRoot(rebootCommand);
					    Trace.trace(TRACE_MASKF, "-- reboot HMC command returned rc = " + cr.getExitValue());
					}
					catch (CommandException e)
					{
					    Trace.trace(TRACE_MASKF, "-- command to reboot the HMC generated an exception, e is " + e);		
					}
				}
				// otherwise exit the panel set
				else
				{
					Trace.trace(TRACE_MASKF, "HMC auto-reboot checkbox was NOT selected");
				}
				// Dispose runs whether or not the reboot was requested.
				taskletResponse.dispose();
			}
			// check if initiated from Installation Next panel
			else if (cmd.equals(OK_BUTTON_NEXT))
			{
				// see if the install-next checkbox was set
				EFixInstallNextBean efb = (EFixInstallNextBean)taskletRequest.getData(EFixInstallNextBean.KEY_BEAN);	

				if (efb.isInstallNextCheckbox() == true)
				{
					Trace.trace(TRACE_MASKF, "prompt for next efix package checkbox was selected");
				    EFixBean efixBean = new EFixBean();
				    efixBean.setBeanName("EFixBean");		
		            // Returning to the main panel with a new bean clears all fields for the next
		            // package.
		            taskletResponse.replace(AUIML_FILE_NAME, INITIAL_PANEL, efixBean);
				}
				// otherwise exit the panel set
				else
				{
					Trace.trace(TRACE_MASKF, "prompt for next efix package checkbox was NOT selected");
					taskletResponse.dispose();
				}
			}
			// perhaps some command other that started this panel originally, ignore
			else
			{
				Trace.trace(TRACE_MASKF, "-- unrecognized incoming tasklet request command <"
						+ cmd + ">, ignoring...");
				// Unknown commands are ignored and the current panel stays unchanged.
				taskletResponse.noAction();
			}
		}

		Trace.trace(TRACE_MASKT, "<- EFixTasklet.service()");
	}

	/**
	 * Log an exception associated with this class.
	 */
	public void logException( final Throwable e )
	{
		Trace.trace(TRACE_MASKT, "-> logException()");
		
		// This uses the same log info and ERRID_0010 as EFixTask.logException().
		new AusMicrocodeLog( _logInfo, ERRID_0010, e ).log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}
}

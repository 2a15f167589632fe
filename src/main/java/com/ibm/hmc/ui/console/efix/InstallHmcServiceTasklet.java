package com.ibm.hmc.ui.console.efix;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.ui.bonsai.util.hmcversion.HmcVersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;

public class InstallHmcServiceTasklet extends HSCPanelTasklet 
{

	private static final String TRACE_MASKT = "JEFIXYZT";
	private static final String TRACE_MASKF = "JEFIXYZF";
    private static final String TRACE_MASKD = "JEFIXYZD";
    
    private static final String INSTALL_HMC_CS_AUIML_SOURCE = "com.ibm.hmc.ui.console.efix.res.InstallHmcCorrectiveServiceAuiml";
    
	static final short ERRID_0000 = 0;
	static final short ERRID_0001 = 1;
    

    // Class Trace properties
    private static ClassLogInfo _logInfo =
        new ClassLogInfo((byte)0xA8, (byte)0x76, "EfixTask");
	
	
    //
    // Keys to look for in subTask context
	//
	public static final String KEY_PANEL = "panel";
	public static final String KEY_MAP = "map";
	public static final String KEY_COMMAND = "cmd";
	public static final String KEY_CMDERRNUM = "intErrNum";
	public static final String KEY_CMDERRKEY = "intErrKey";
	public static final String KEY_SUBTASK = "subTask";
	
	//
	// eFix subtasks
	//
	public static final int EFIX_DONE = 0;
    public static final int EFIX_NEXT = 1;
    public static final int EFIX_REBOOT = 2;
    public static final int EFIX_PREREQ = 3;
    public static final int EFIX_INSTALL = 4;
    public static final int EFIX_DOWNLOAD = 5;
    
    //
    // Various time constants for operations that we anticipate will complete
    // faster than these times
    //
    private static final int ONEHOUR = 3600000;
    private static final int HALFHOUR = 1800000;
    
	//
	// Command values sent back to this tasklet to report whether the
	// service installation was successful, or not.
	//
	static final String CMD_RSP_SUCCESS = "success";
	static final String CMD_RSP_ERROR = "error";
	static final String CMD_RSP_EXCEPTION = "exception";
	
	//
	// Utility to invoke user command, as root, needed to mount, list packages,
	// and unmount local package repository
	//
    private static final String EFIX_UTILITY = "efixUtil";

    //
    // Utility that HMC uses to shutdown (poweroff or reboot) the HMC
    //
    private static final String SHUTDOWN_PGM = "hmcshutdown";
	
    //
    // NLS text buttons, msg, and dialog strings for various repository
    // services querying packages
    //
    private static final LocalizableText REPOSITORY_QUERY_TITLE =
        new LocalizableText(
            "com.ibm.hsc.common.bundles.PlatformBundle", 
            "REPOSITORY_QUERY_TITLE");

    private static final LocalizableText INTERNET_REPOSITORY_QUERY_TEXT =
        new LocalizableText(
             "com.ibm.hsc.common.bundles.PlatformBundle", 
             "INTERNET_REPOSITORY_QUERY_TEXT");

    private static final LocalizableText FTP_REPOSITORY_QUERY_BUSY_TEXT =
        new LocalizableText(
             "com.ibm.hsc.common.bundles.PlatformBundle", 
            "FTP_REPOSITORY_QUERY_BUSY_TEXT");

    private static final LocalizableText NFS_REPOSITORY_QUERY_BUSY_TEXT  =
        new LocalizableText(
             "com.ibm.hsc.common.bundles.PlatformBundle", 
            "NFS_REPOSITORY_QUERY_BUSY_TEXT");

    private static final LocalizableText CD_DVD_REPOSITORY_QUERY_BUSY_TEXT =
        new LocalizableText(
             "com.ibm.hsc.common.bundles.PlatformBundle", 
            "CD_DVD_REPOSITORY_QUERY_BUSY_TEXT");

    private static final LocalizableText USB_REPOSITORY_QUERY_BUSY_TEXT  =
        new LocalizableText(
             "com.ibm.hsc.common.bundles.PlatformBundle", 
            "USB_REPOSITORY_QUERY_BUSY_TEXT");

    private static final LocalizableText DISKETTE_REPOSITORY_QUERY_BUSY_TEXT  =
        new LocalizableText(
             "com.ibm.hsc.common.bundles.PlatformBundle", 
            "DISKETTE_REPOSITORY_QUERY_BUSY_TEXT");

    
	//
	// Bundle key values, as various resources are loaded from this bundle
	//
	static final String TEXT_BUNDLE_NAME = 
		"com.ibm.hsc.common.bundles.PlatformBundle";

	static final String MSG_BUNDLE_NAME =
		"com.ibm.hsc.common.bundles.PlatformBundleMessages";
		
	static final String MSG_ID = "P";
	
	/**
	 * This holds the busy text chosen by the last options request and is reused if a later request
	 * has an unrecognised type.
	 */
	private LocalizableText busyText = null;
    

	//
	// Generic LocalizableText resource for titles
	//
	private static final LocalizableText titleText =
		new LocalizableText (
			TEXT_BUNDLE_NAME, "EFIX_OVERVIEW_KEY");
    
	
	/**
	 * The ftp and nfs fields keep the last values entered on the options panel, and
	 * generatePackageList reads them. They start as empty strings until an options request of that
	 * type arrives.
	 */
	private String m_ftpServer = ""; 
	private String m_userId = ""; 
	private String m_password = ""; 
	private String m_ftpDir = ""; 	
	
	private String m_nfsServer = ""; 
	private String m_resource = ""; 
	private String m_nfsDir = ""; 
	private String m_options = "";
	
    // AUIML tasklet beans and data elements
	private InstallHmcWizWelcomeBean welcomeBean = null;   
	private InstallHmcWizRepositoryBean repositoryBean = null;   
	private InstallHmcWizOptionsBean optionsBean = null;
	private InstallHmcWizPackageBean packageBean = null; 
	private InstallHmcWizConfirmBean confirmBean = null; 

	
	public InstallHmcServiceTasklet()
	{
	    Trace.trace(TRACE_MASKT,"<-> InstallHmcServiceTasklet ctor");		
	}
	
	public void service(PanelTaskletRequest request, 
				PanelTaskletResponse response) throws TaskletException 
	{
		Trace.trace(TRACE_MASKT,"-> InstallHmcServiceTasklet.service()");
		//
		// Request can origin either from Tasklet itself or from
		// the South Wizard Panel
		//
		String panel = null;
		if (!request.isInitialRequest())
		{
			panel = (String) request.getData(KEY_PANEL);
			Trace.trace(TRACE_MASKF, "-- incoming event is from panel: " + panel);
		}
		
		//  Check for dispose request
		if(request.isDisposed() || request.isCanceled())
		{
			Trace.trace(TRACE_MASKF, "InstallHmcServiceTasklet...disposing");		
			response.dispose();
		}
		//
		// Check for initial request, if so, create and initialize all beans
		// needed by this head tasklet's South Wizard Panels.
		//
		else if (request.isInitialRequest()) {
			// The panel descriptors are built first. The log reset that follows is best effort, so
			// a failure there does not stop the wizard from opening.
			processInitialRequest (request, response);
		
			//
			// Start out with an empty efixUtil.log file
			//
			try
			{
				// This empties efixUtil's "efix" log so each wizard session starts with a fresh
				// log.
				Command.execAsRoot(new String[]{EFIX_UTILITY, "-c",
						                        "resetLogFile", "-l", "efix"});
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "-- unexpected exception reseting the efixUtil script log file. e is: " + e);
			}
		}
		else if (panel != null && panel.endsWith("WizWelcomePanel")) {
			//
			// None of thie subsequent requests come with any data of interest
			// use response.noAction() to get north Tasklet to dispatch the 
			// request to the correct South Wizard Panel
			//
		    Trace.trace(TRACE_MASKF, "processing WizWelcomePanel");
		    response.noAction();
		}
		else if (panel != null && panel.endsWith("WizSelectRepositoryPanel"))
		{
			Trace.trace(TRACE_MASKF, "processing WizSelectRepositoryPanel request...");

		    try {
		    	//
		    	// Raise busy dialog to hide panel rebuild, user change time 
		    	// waiting for rebuild to complete
		    	//
		    	showBusyDialog ( REPOSITORY_QUERY_TITLE, INTERNET_REPOSITORY_QUERY_TEXT );
		    	
		    	// Thread.currentThread() has no effect here, because sleep is static. The
		    	// two-second pause runs while the busy dialog is up.
		    	Thread.currentThread();
		    	Thread.sleep(2000L);
			    
		    	// spal is never filled on this path and readLevelsXml always returns an empty
		    	// list. So the "no service package" message is always shown here before
		    	// packageBean is updated with two empty lists.
		    	ArrayList spal = new ArrayList();
		    	ArrayList xmlal = readLevelsXml();
		    	HashMap map = new HashMap();
		    	map.put("spal", spal);
		    	map.put("xmlal", xmlal);
		    			    	
		    	//
		    	// Dismiss busy dialog...we're returning from the model 
		    	// rebuild and actually have some data to consider
		    	//
		    	destroyBusyDialog();
		    	
	    		if (spal.size() == 0 && xmlal.size() == 0) {
	    			showMessageBox (
		    		true,
		    		new LocalizableText(TEXT_BUNDLE_NAME, "NO_SERVICE_PACKAGE_TITLE_KEY"),
		       	    new HSCLocalizableMsg (
		       	        MsgType.INFORMATION_MESSAGE, 
		       	        MSG_ID,
		       	        MSG_BUNDLE_NAME,
		       	        "0201",
		       	        null));
	    		}
	    		
		    	response.update("packageBean", map);
		    }
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "-- unexpected exception caught:  " + e);
				Trace.trace(TRACE_MASKF, e);
				
				destroyBusyDialog();
				
				response.noAction();
			}
		}
		else if (panel != null && panel.endsWith("WizInstallationOptionsPanel"))
		{
			Trace.trace(TRACE_MASKF, "processing WizInstallationOptionsPanel request...");
			//
			// The current contents of the Options Panel determine which 
			// subpanel is to be rendered on top of the option panel
			//
			
			HashMap options = (HashMap) request.getData(KEY_MAP);

			// This assumes the options map and its "type" entry are both present; a null here
			// throws NullPointerException outside the try block. If the type is unrecognised,
			// busyText keeps whatever value the previous request left.
			String type = (String) options.get("type");

			if (type.equals("ftp")) {
				String ftpServer = (String) options.get ("ftpServer");
				String userId = (String) options.get ("userId");
				String password = (String) options.get ("password");
				String ftpDir = (String) options.get ("ftpDir");

				//
				// Save the ftp options
				//
				m_ftpServer = ftpServer;
				m_userId = userId;
				m_password = password; 
				m_ftpDir = ftpDir;
				
				Trace.trace(TRACE_MASKF, "ftp request to query service packages");
			    Trace.trace(TRACE_MASKF, " -- ftp server is: " + ftpServer);
		        Trace.trace(TRACE_MASKF, " -- userId is: " + userId);
		        Trace.trace(TRACE_MASKF, " -- password is: <********>" );
		        Trace.trace(TRACE_MASKF, " -- ftpDir is: " + ftpDir);				
		        
		        busyText = FTP_REPOSITORY_QUERY_BUSY_TEXT;
			}
			else if (type.equals ("nfs"))
			{
				String nfsServer = (String) options.get ("nfsServer");
				String resource = (String) options.get ("resource");
				String nfsDir = (String) options.get ("nfsDir");
				String nfsOpts = (String) options.get ("options");
				//
				// Save the nfs options
				//
				m_nfsServer = nfsServer;
				m_resource = resource;
				m_nfsDir = nfsDir;
				m_options = nfsOpts;
				
				Trace.trace(TRACE_MASKF, "nfs request to query service packages");
			    Trace.trace(TRACE_MASKF, " -- nfs server is: " + nfsServer);
		        Trace.trace(TRACE_MASKF, " -- resourceis: " + resource);
		        Trace.trace(TRACE_MASKF, " -- nfsDir is: " + nfsDir);
		        Trace.trace(TRACE_MASKF, " -- options are: " + nfsOpts);
		        busyText = NFS_REPOSITORY_QUERY_BUSY_TEXT;
			}
			else if (type.equals ("CdDvdRadioButton"))
			{
				Trace.trace(TRACE_MASKF, "CD-ROM/DVD-RAM request to query service packages");
				busyText = CD_DVD_REPOSITORY_QUERY_BUSY_TEXT;
			}
			else if (type.equals ("UsbRadioButton"))
			{
				Trace.trace(TRACE_MASKF, "USB request to query service packages");
				 busyText = USB_REPOSITORY_QUERY_BUSY_TEXT;
			}
			else if (type.equals("DisketteRadioButton")){
				Trace.trace(TRACE_MASKF, "Diskette request to query service packages");
				 busyText = DISKETTE_REPOSITORY_QUERY_BUSY_TEXT;
			}

		    // This file acts as a marker outside this class. Its presence means no package query
		    // is in progress.
		    File completionFile = new File("/tmp/serviceQueryComplete");		
		    
		    try {
		    	//
		    	// Raise busy dialog to hide panel rebuild, user change time 
		    	// waiting for rebuild to complete
		    	//
		    	showBusyDialog ( REPOSITORY_QUERY_TITLE, busyText);
		    	
		    	Thread.currentThread();
		    	Thread.sleep(2000L);
			    
			    HashMap map = new HashMap();
	    		    	    		    	
		    	//
		    	// Delete the completion file before each query of service
		    	// packages and create it again once the query has returned.
		    	//
		    	completionFile.delete();
		    	// The completion file is deleted before the query and created again after it, so
		    	// while a query runs the file is absent. If the query throws, the file is not
		    	// recreated, because the exception skips the createNewFile call.
		    	int rc = generatePackageList(type);		    
		    	completionFile.createNewFile();
		    	
		    	//
		    	// Check the results of the QueryPackages operation...
		    	//
		    	if (rc == 0 ||
		    		((type.equals("CdDvdRadioButton") || type.equals("UsbRadioButton") ||
		    				type.equals("DisketteRadioButton")) 
		    			&& rc == 2) ||
		    			(type.equals ("nfs") && rc == 4)) 
		    	{
		    		//
		    		// Successful query completion
		    		//
		    		ArrayList spal = readServicePackageFile();
			    	ArrayList xmlal = readLevelsXml();
			    	map.put("spal", spal);
			    	map.put("xmlal", xmlal);
			    	//
			    	// Dismiss busy dialog...we're returning from the model 
			    	// rebuild and actually have some data to consider
			    	//
			    	destroyBusyDialog();
			    	
		    		if (spal.size() == 0 && xmlal.size() == 0) {
		    			showMessageBox (
			    		true,
			    		new LocalizableText(TEXT_BUNDLE_NAME, "NO_SERVICE_PACKAGE_TITLE_KEY"),
			       	    new HSCLocalizableMsg (
			       	        MsgType.INFORMATION_MESSAGE, 
			       	        MSG_ID,
			       	        MSG_BUNDLE_NAME,
			       	        "0201",
			       	        null));
		    		}
		    		else
		    		{
		    			Trace.trace(TRACE_MASKF, "at least one service package has been detected.");
		    		}
		    	}
		    	else if (rc == 100 || rc == 101)
		    	{
		    		//
		    		// MediaService failures.....just go straight to confirmation...
			    	destroyBusyDialog();
			    	map.put("spal", new ArrayList());
			    	map.put("xmlal", new ArrayList());
		    	}
		    	else
		    	{
		    		//
			    	// Dismiss busy dialog
			    	//
			    	destroyBusyDialog();
		    		//
		    		// Choose the right NLS message, based on return type
		    		//
		    		LocalizableText mbh = new LocalizableText(TEXT_BUNDLE_NAME, "NO_SERVICE_PACKAGE_TITLE_KEY");
		    		String msgStr = "0207";
		    		
		    		// The switch maps utility exit codes to message IDs in the messages bundle.
		    		// Any code not listed here, including ftp failure codes, falls back to 0207.
		    		switch(rc) 
		    		{
			    		case 21:
			    		case 22:
				    		msgStr = "0145";
				    		break;
			    			
			    		case 23:
			    		case 24:
			    		case 25:
				    		msgStr = "0156";
				    		break;
				    		
			    		case 26:
			    		case 50:
				    		msgStr = "0200";
				    		break;
				    		
			    		case 28:
			    		case 33:
				    		msgStr = "0166";
				    		break;
				    		
			    		case 31:
				    		msgStr = "0206";
				    		break;
				    		
			    		case 32:
				    		msgStr = "0144";
				    		break;
				    		
			    		default:
				    		msgStr = "0207";
				    		break;
		    		}
		    		
    	    		showMessageBox (
    	    			true,
    	    			mbh,
    	    			new HSCLocalizableMsg (
    	    				MsgType.INFORMATION_MESSAGE, 
	       	        		MSG_ID,
	       	        		MSG_BUNDLE_NAME,
	       	        		msgStr,
	       	        		null));

    	    		map.put("spal", new ArrayList());
    	    		map.put("xmlal", new ArrayList());
		    	}
				// Every path through the rc checks puts both lists in the map before this update,
				// so the package panel never receives missing entries.
				Trace.trace(TRACE_MASKF, "-- about to send update response to packageBean...");
		    	response.update("packageBean", map);
		    }
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "-- exception caught:  " + e);
				Trace.trace(TRACE_MASKF, e);
				
				destroyBusyDialog();
				
				response.noAction();
			}
			finally {
			    //
			    // If query type was ftp, remove the ftp.log file here...
			    //
			    if (type.equals("ftp")) {
			        try
			        {
			            Command.execAsRoot(new String[]{EFIX_UTILITY, "-c",
		                    "resetLogFile", "-l", "ftp"});
			        }
			        catch (Exception e)
			        {
			            Trace.trace(TRACE_MASKF, "-- unexpected exception removing the ftp.log file. ce is: " + e);
			        }
			    }
			}
		}
		else if (panel != null && panel.endsWith("WizSelectServicePackagePanel"))
		{
			Trace.trace(TRACE_MASKF, "processing WizSelectServicePackagePanel...");
			//
			// Check the radio button choice from this panel, verify the user has
			// indeed picked a service package.  If not, we'll yell back about that
			// selection.
			//
			HashMap map = (HashMap) request.getData(KEY_MAP);
			String selection = (String) map.get("selection");
			// A missing selection (null) is not warned about; only the literal "none" triggers the
			// warning. In either case noAction keeps the wizard on its current panel.
			if (selection != null && selection.equals("none"))
			{
				LocalizableText mbh = 
					new LocalizableText(TEXT_BUNDLE_NAME, "NO_SELECTED_PACKAGE_TITLE_KEY");
				HSCLocalizableMsg msg =
					new HSCLocalizableMsg (
				        MsgType.WARNING_MESSAGE, 
				        MSG_ID,
				        MSG_BUNDLE_NAME,
				        "0202",
       	        		null);
				Trace.trace(TRACE_MASKF, "about to display msgbox with no package selection warning...");
				showMessageBox ( true, mbh, msg );
			}
			
			response.noAction();
		}
		else if (panel != null && panel.endsWith("WizConfirmServiceInstallationPanel"))
		{
			Trace.trace(TRACE_MASKF, "processing WizConfirmServiceInstallationPanel...");
			//
			// This is where the installation is started.
			//
			Trace.trace(TRACE_MASKF, "about to launch corrective service installation thread...");
			
			HashMap map = (HashMap) request.getData(KEY_MAP);

			// Construct a bean to pass all of the service installation information to
			// the thread.
			InstallHmcServiceData data = new InstallHmcServiceData(map); 
			// welcomeBean is set only by processInitialRequest, so the confirm panel relies on the
			// initial request having been handled by this same instance.
			String beanName = welcomeBean.getBeanName();

			// We will be creating a new thread to have the actual corrective service installation
			// take place on as that code executes pretty much synchronously
			InstallHmcServiceThread th = new InstallHmcServiceThread(this, beanName, data);
			th.setName("InstallHmcCorrectiveServiceThread");
			th.start();
			
			response.noAction();
		}
		//
		// Lastly, process any request coming from the InstallHmcServiceThread.
		// These are NOT AUIML specific restart requests, but act as internal control
		// information to get control back to this Tasklet in the case of error/success/
		// message box display.
		//
		else if (panel == null)
		{
			
			String cmd = (String) request.getData(KEY_COMMAND);
			if(cmd == null)
				cmd = "";
			
			Trace.trace(TRACE_MASKF, "-- eFix tasklet command is <" + cmd + ">");
			
			// An empty command does not return here. It falls through the later equals checks,
			// none of which match, so noAction is called only once.
			if(cmd.equals(""))
			{
				Trace.trace(TRACE_MASKF, "-- unspecified eFix command");
				response.noAction();	
			}
			
			if(cmd.equals(CMD_RSP_SUCCESS))
			{
				String key = (String) request.getData(KEY_CMDERRKEY);
				// The success and error commands must carry the subtask as an Integer; if it is
				// missing, unboxing throws NullPointerException. The error command must also carry
				// the error number the same way.
				int subTask = ((Integer) request.getData(KEY_SUBTASK)).intValue();

				if(subTask == EFIX_REBOOT) 
				{
					Trace.trace(TRACE_MASKF,"in EFIX_REBOOT key processing");
					if(showQuestionMessageBox("0204", this)) 
					{
						String[] shutdown = {SHUTDOWN_PGM, "-t", "now", "-r"};			
						Trace.trace (TRACE_MASKF, "-- command to be executed <" + SHUTDOWN_PGM + 
								                            " -t now -r" );

						CommandResult cr = null;
						try 
						{
							cr = Command.execAsRoot( shutdown );
							Trace.trace (TRACE_MASKF, "-- reboot HMC command returned rc = " +
									                          cr.getExitValue());
						}
						catch (CommandException ce) 
						{
							Trace.trace (TRACE_MASKF, "command to reboot the HMC generated an " +
									                        "exception, ce is " + ce );
						}
					}
					else 
					{
						Trace.trace (TRACE_MASKF, "user chose not to reboot immediately." );
					}

					// The tasklet is disposed after the reboot question whatever the answer was,
					// and even if the shutdown command failed.
					response.dispose();
				}
				else if (subTask == EFIX_NEXT)
				{
					Trace.trace(TRACE_MASKF,"in EFIX_NEXT key processing");
					HSCLocalizableMsg msg =
						new HSCLocalizableMsg (
					        MsgType.WARNING_MESSAGE, 
					        MSG_ID,
					        MSG_BUNDLE_NAME,
					        "0205",
	       	        		null);
					showMessageBox ( true, titleText, msg );
					
					response.noAction();
									
				}
				else if (subTask == EFIX_DONE)
				{
					// This branch handles EFIX_DONE even though the trace text says EFIX_NEXT. The
					// message shown is the key sent by the installer thread.
					Trace.trace(TRACE_MASKF,"in EFIX_NEXT key processing");
					HSCLocalizableMsg msg =
						new HSCLocalizableMsg (
					        MsgType.INFORMATION_MESSAGE, 
					        MSG_ID,
					        MSG_BUNDLE_NAME,
					        key,
	       	        		null);
					showMessageBox ( true, titleText, msg );
									
					response.dispose();	
				}
				else 
				{
					Trace.trace(TRACE_MASKF,"unexpected/unknown subtask code");
					response.noAction();	
				}
			}
			else if(cmd.equals(CMD_RSP_ERROR))
			{
				String key = (String) request.getData(KEY_CMDERRKEY);
				int subTask = ((Integer) request.getData(KEY_SUBTASK)).intValue();
				int intErr = ((Integer) request.getData(KEY_CMDERRNUM)).intValue();
				Trace.trace (TRACE_MASKF, "efix tasklet in CMD_RSP_PROCESING, key/subtask/err = "
						     + key + "/" + subTask + "/" + intErr);

				if (subTask == EFIX_DOWNLOAD)
				{   		
					Trace.trace(TRACE_MASKF,"error encountered during efix download (EFIX_DOWNLOAD) " +
							                      "phase");			
				}

				if (subTask == EFIX_PREREQ)
				{    			
					Trace.trace(TRACE_MASKF,"error during package pre-requsite (EFIX_PREREQ) " +
							                      "checking");			
				}

				if (subTask == EFIX_INSTALL) 
				{
					Trace.trace(TRACE_MASKF,"error encountered during the efix installation (EFIX_INSTALL) " +
							                      "phase");
				}

				HSCLocalizableMsg msg =
					new HSCLocalizableMsg (
						MsgType.ERROR_MESSAGE, 
						MSG_ID,
						MSG_BUNDLE_NAME,
						key,
						null);

				showMessageBox ( true, titleText, msg );

				//
				// If we're coming back from operation EFIX_DOWNLOAD or EFIX_PREREQ, we 
				// must leave the tasklet active in this dialog panel
				//
				if (subTask == EFIX_DOWNLOAD || subTask == EFIX_PREREQ) 
				{
					response.noAction();
				}
				else
				{
					response.dispose();	
				}
			}
			else if(cmd.equals(CMD_RSP_EXCEPTION))
			{
				HSCLocalizableMsg msg =
					new HSCLocalizableMsg (
						MsgType.ERROR_MESSAGE, 
						MSG_ID,
						MSG_BUNDLE_NAME,
						"0184",
						null);
				
				showMessageBox ( true, titleText, msg );

				// An exception report leaves the tasklet open rather than disposing it.
				response.noAction();
			}
		}
		else {
		    //
		    // Unrecognized - dispatch to North Tasklet for now
		    //
		    Trace.trace(TRACE_MASKF, "InstallHmcServiceTasklet...unrecognized request: " +
		    		request.toString());
		    response.noAction();
		}
				
		Trace.trace(TRACE_MASKT,"<- InstallHmcServiceTasklet.service()");
	}		

	/**
	 * Builds the welcome bean and the four subordinate beans, then replaces the display area with
	 * the wizard frame and five panel descriptors. The panel IDs given here must match the
	 * suffixes tested in service(). Each bean name must also match the name used in
	 * response.update, for example "packageBean".
	 */
	private void processInitialRequest (PanelTaskletRequest request, 
			          PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT,"-> processInitialRequest()");
		/*
		 *   The following sequence of tasks must occur here:
		 *   
		 *   1. Create corrective service wizard panel descriptor for use by North
		 *      tasklet
		 *   2. Create subordinate wizard panel descriptors for use by North tasklet 
		 *   3. Initialize beans for WizWelcomePanel
		 *   4. Create holders for bean data that survive the life of each North 
		 *      tasklet 
		 *      
		 *   Of course, some beans should be already be primed here, to ensure the
		 *   initial view of the wizard is fully correct.
		 */

		// Create wizard panel descriptor for the North Tasklet attached
		// to the installation wizard, and add its subordinate Q & V panels.
		// Create beans for each subordinate wizard panels
		welcomeBean = new InstallHmcWizWelcomeBean();
		welcomeBean.setBeanName("welcomeBean");
		// North panel welcome bean is to be primed
		HmcVersionInfo verInfo = HmcVersionInfo.getHmcVersionInfo(); 
		
		if(verInfo != null)
		{
		    welcomeBean.setMtms(verInfo.getModelType() + "/" + verInfo.getSerialNumber());
		    welcomeBean.setVersion(verInfo.getVersion());
		    welcomeBean.setRelease(verInfo.getRelease());
		    welcomeBean.setServicePack(verInfo.getServicePack());
		    welcomeBean.setBuildLevel(verInfo.getBuildLevel());
		    welcomeBean.setBaseVersion(verInfo.getBaseVersion());
		}
		
		boolean gotHmcName = false;
		try
		{
		    String hmcName = InetAddress.getLocalHost().getHostName();
		    welcomeBean.setName(hmcName);
		    gotHmcName = true;
		}
		catch (Exception e)
		{
		    Trace.trace(TRACE_MASKF, "-- exception determining this HMC's hostname. e is: " + e);
		}
		
		// This falls back to the network settings when local host lookup fails. If the domain name
		// is null, only the host name is used. If that lookup fails too, the name is set to an
		// empty string.
		if(!gotHmcName)
		{
		    try
		    {
		        String hostName = NetworkSettings.getNetworkSettings().getNetworkInfo().getComputerName();
		        String domainName = NetworkSettings.getNetworkSettings().getNetworkInfo().getDomainName();
		        String hmcName = null;
                
		        if(domainName != null)
		        {
		            hmcName = hostName + "." + domainName;  
		        }
		        else
		        {
		            hmcName = hostName;
		        }
		        
		        Trace.trace(TRACE_MASKF, "-- HMC hostname returned from Network Settings call is <" + hmcName + ">");
		        welcomeBean.setName(hmcName);
		    }
		    catch (Exception e)
		    {
		        Trace.trace(TRACE_MASKF, "-- NetworkSettings exception is " + e);
		        welcomeBean.setName("");
		    }
		}
		
		String inst = "";
		try
		{
		    // This takes the sixth ls -l field of the install log, which with full-iso is the
		    // date. If the log is missing, stdout is empty and an empty string is shown. The value
		    // keeps the trailing newline from awk.
		    CommandResult cr = Command.exec(new String[]{"/bin/bash", "-c", "ls -l --time-style=full-iso /tmp/HmcInstall.log | awk '{print $6}'"});
		    
		    inst = cr.getStdOut();
		    Trace.trace(TRACE_MASKF, cr.getStdErr());
		}
		catch (Exception e)
		{
		    Trace.trace(TRACE_MASKF, "-- unexpected exception issuing the 'Command' API: " + e);
		}
		
		// inst is initialised to an empty string and is only replaced by getStdOut. It is null
		// only if that call returns null.
		if(inst != null)
		{
		    welcomeBean.setOrigInstDate(inst);
		}
		else
		{
		    welcomeBean.setOrigInstDate("");
		}
		
		DisplayAreaDescriptorData descriptor =
				new DisplayAreaDescriptorData(
						INSTALL_HMC_CS_AUIML_SOURCE, 
							"HmcCorrectiveServiceWizard",
								welcomeBean,
									null,
									"frame");

		// Create a new ArrayList for any panel descriptor data 
		ArrayList descriptors = new ArrayList(6);

		// IHMCDowload subordinate wizard bean       
		repositoryBean = new InstallHmcWizRepositoryBean();
        repositoryBean.setBeanName("repositoryBean");
		
        // IHMCOptions subordinate wizard bean 
		optionsBean = new InstallHmcWizOptionsBean();
		optionsBean.setBeanName("optionsBean");

		// IHMCPackage subordinate wizard bean
		packageBean = new InstallHmcWizPackageBean();
		packageBean.setBeanName("packageBean");

		// IHMCConfirm subordinate wizard bean 
		confirmBean = new InstallHmcWizConfirmBean();
		confirmBean.setBeanName("confirmBean");

		//
		// Pass pointers of all subordinate wizard panel bean references to
		// the North tasklet bean
		welcomeBean.setRepositoryBean(repositoryBean);
		welcomeBean.setOptionsBean(optionsBean);
		welcomeBean.setPackageBean(packageBean);
		welcomeBean.setConfirmBean(confirmBean);
				

		Trace.trace(TRACE_MASKF, "-- about to add all subordinate wizard panels...");
		
		//
		// Now add desription for every panel of the wizard using same bean object
		// created earlier for that panel's workspace.
		// 
		descriptors.add(
				new DisplayAreaDescriptorData(
						INSTALL_HMC_CS_AUIML_SOURCE, 
							"WizWelcomePanel", 
								welcomeBean,
									null,
										"WizWelcomePanel",
											"HmcCorrectiveServiceWizard"));

		descriptors.add(
			new DisplayAreaDescriptorData(
				INSTALL_HMC_CS_AUIML_SOURCE, 
					"WizSelectRepositoryPanel", 
						repositoryBean,
							null,
								"WizSelectRepositoryPanel",
									"HmcCorrectiveServiceWizard"));

		descriptors.add(
			new DisplayAreaDescriptorData(
				INSTALL_HMC_CS_AUIML_SOURCE, 
					"WizInstallationOptionsPanel",
						optionsBean,
							null,
								"WizInstallationOptionsPanel",
									"HmcCorrectiveServiceWizard"));

		descriptors.add(
			new DisplayAreaDescriptorData(
				INSTALL_HMC_CS_AUIML_SOURCE, 
					"WizSelectServicePackagePanel", 
						packageBean,
							null,
								"WizSelectServicePackagePanel",
									"HmcCorrectiveServiceWizard"));
		
		descriptors.add(
			new DisplayAreaDescriptorData(
				INSTALL_HMC_CS_AUIML_SOURCE, 
					"WizConfirmServiceInstallationPanel", 
						confirmBean,
							null,
								"WizConfirmServiceInstallationPanel",
									"HmcCorrectiveServiceWizard"));
		
		response.replace(descriptor, 
					(DisplayAreaDescriptorData[])descriptors.toArray(new DisplayAreaDescriptorData[descriptors.size()]));
		Trace.trace(TRACE_MASKT,"<- processInitialRequest()");
	}
	
	
	
	
	//	
	// Simple method to read in the service package list file produced by the
	// package query and package the contents into a form suitable for consumption
	// by the Package Panel TableModel.
	//
	private ArrayList readServicePackageFile() {
		Trace.trace(TRACE_MASKT, "-> InstallHmcServiceTasklet.readServicePackageFile()");
		
        ArrayList spal = new ArrayList();
		
		BufferedReader sr=null;
		try
		{						
			//
			// If it's available, pick up the list of available service packages
			// prepared by the query operation 
			//
			
			sr = new BufferedReader(new FileReader("/tmp/servicepackages.lst"));											
		
			String line = null;
			String[] tokens;
			while ((line = sr.readLine()) != null) 
			{
				Trace.trace(TRACE_MASKF, "line read from /tmp/servicepackages.lst is: " + line);
				tokens = null;
				if (line.indexOf(":") != -1) 
				{
					//
					// List entry is in package-name:description format
					//
					Trace.trace(TRACE_MASKF,"found package name/package description delimiter");
					tokens = line.split(":");
					if (tokens.length != 2) {
						Trace.trace(TRACE_MASKF,"delimiter found, but no description - generate a blank one");
						String spName = tokens[0];
						tokens = new String[] {spName, ""};
					}
					spal.add(tokens);
				}
				else
				{
					//
					// No package-name:description delimiter, text in the line is just
					// the package name.  Supply an empty text description for consistency
					// in the tableModel
					//
					Trace.trace(TRACE_MASKF,"package name/description delimiter not detected");
					tokens = new String[] {line.trim(), ""};
					spal.add(tokens);
				}
			}	
		}
		catch (FileNotFoundException fnfe)
		{
			Trace.trace(TRACE_MASKF, "-- service package file not found. exception is: " + fnfe);
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "-- exception caught reading /tmp/servicepackages.lst file. e is " + e);
			Trace.trace(TRACE_MASKF, e);
		}
		finally
		{
			// The root-only command to remove the package file runs only when the file was opened.
			// So a missing file triggers no removal, and a file that was read is always removed.
			// That means each query result can be read only once.
			if (sr != null) {
				try
				{
					sr.close();
					//
					// Remove the servicepackages.lst file, which needs a user command
					// with root privileges
					//
					Command.execAsRoot(new String[]{EFIX_UTILITY, "-c",
							                         "removePackageFile"});
				}
				catch (CommandException ce)
				{
					Trace.trace(TRACE_MASKF, "-- CommandException caught, ce: " + ce + ". Continuing...");
				}
				catch (Exception ee)
				{
					Trace.trace(TRACE_MASKF, "-- exception caught closing file. Continuing...");
				}
			}
		}
						
		Trace.trace(TRACE_MASKT, "<- InstallHmcServiceTasklet.readServicePackageFile()");
		return spal;
	}
	
	//	
	// Placeholder for reading the O/S and HMC levels.xml file into a form suitable
	// for consumption by the Package Panel TableModel.
	//
	private ArrayList readLevelsXml() 
	{
		Trace.trace(TRACE_MASKT, "-> InstallHmcServiceTasklet.readLevelsXml()");

		ArrayList xmlal = new ArrayList();
		
		//
		// levels.xml is not read yet, so the list is always empty
		//
		
		Trace.trace(TRACE_MASKT, "<- InstallHmcServiceTasklet.readLevelsXml()");
		return xmlal;
	}
	
	//
	// Method to generate a list of packages reported by the eFix utility
	// script.  
	//
	private int generatePackageList(String repository) throws Exception {
	    Trace.trace(TRACE_MASKT,"-> InstallHmcServiceTasklet.generatePackageList(), " +
						"service repository is: " + repository);
	    
        //
        // Every request ends up with some return code....actual return
        // code or MediaService returned exception code.
        //
	    int rc = 0;

	    //
	    // ftp case...
	    //
	    if (repository.equals("ftp")) {
	        try
	        {
	            //
	            // remove old ftp log files
	            //
	            Command.execAsRoot(new String[]{EFIX_UTILITY, "-c",
                        "resetLogFile", "-l", "ftp"});
	            
                CommandSettings cs = new CommandSettings();
                cs.setTraceCmd(false);
                cs.setAsRoot(true);
                // command timeout of 30 minutes
                cs.setTimeout(HALFHOUR);
    
                //
                // set up the overall command to mount the package repository
                // to obtain a list of corrective service packages available
                //
                String[] qrySp = new String[]{EFIX_UTILITY, "-c", "queryFtpPackages", "-s", m_ftpServer, "-u", m_userId, "-p",
                        m_password, "-d", m_ftpDir};
    
                Command ftpCmd = new Command(qrySp, cs);
                CommandResult cmdRsp = ftpCmd.exec();
                // For ftp, any nonzero exit value becomes the return code and is looked up in the
                // caller's message switch.
                if (cmdRsp.getExitValue() != 0) {
                    Trace.trace(TRACE_MASKF,
                            " -- efix util script command failed with rc = "
                                    + cmdRsp.getExitValue());
                    rc = cmdRsp.getExitValue();
                }
                else
                {
                    Trace.trace(TRACE_MASKF,
                        "efix util script command (queryFtpPackages) completed successfully, rc = 0");
                }
	        }
	        catch (CommandException e)
            {
	            Trace.trace(TRACE_MASKF, " -- unexpected CommandException, ce is: " + e);
	            throw new Exception(e);
            }
	    }
        //
        //  nfs case...
        //
	    else if (repository.equals("nfs")) {
	        try
	        {                
                CommandSettings cs = new CommandSettings();
                cs.setTraceCmd(false);
                cs.setAsRoot(true);
                // command timeout of 30 minutes
                cs.setTimeout(HALFHOUR);
    
                //
                // set up the overall command to mount the package repository
                // to obtain a list of corrective service packages available
                //
                String[] qrySp = new String[]{EFIX_UTILITY, "-c", "queryNfsPackages", "-s", m_nfsServer, "-r", m_resource,
                		"-o", m_options, "-d", m_nfsDir};
    
                Command nfsCmd = new Command(qrySp, cs);
                CommandResult cmdRsp = nfsCmd.exec();
                //
                // Return codes 0 and 4 are both treated as successful queries
                //
                if ((cmdRsp.getExitValue() == 0) || (cmdRsp.getExitValue() == 4)){
                    Trace.trace(TRACE_MASKF,
                        "efix util script command (queryNfsPackages) completed successfully, rc = "
                                + cmdRsp.getExitValue());
                }
                else
                {
                    Trace.trace(TRACE_MASKF,
                            " -- efix util script command failed with rc = "
                                    + cmdRsp.getExitValue());
                    rc = cmdRsp.getExitValue();
                }
	        }
	        catch (CommandException e)
            {
	            Trace.trace(TRACE_MASKF, " -- unexpected CommandException, ce is: " + e);
	            throw new Exception(e);
            }
	    }
	    else
	    {
	        // The starting value 0x01 is always overwritten or followed by a throw. Only the three
	        // radio-button strings reach prepareMedia, with codes 2, 8 and 1.
	        int mediaType = 0x01;
            MediaDevice myDevice = null;
            MediaServicesUtil util = new MediaServicesUtil(this);

            LocalizableText purpose =
                            new LocalizableText("Install Corrective Service");
            
            try
            {
                // media type codes passed to the Media Services code
                if(repository.equals("CdDvdRadioButton"))
                {
                    mediaType = 2;
                }
                else if(repository.equals("UsbRadioButton"))
                {
                    mediaType = 8;
                }
                else if(repository.equals("DisketteRadioButton"))
                {
                    mediaType = 1;
                }
                else
                {
                    // unknown value in string passed
                    Trace.trace(TRACE_MASKF, " -- unknown media type passed to routine: " + repository);
                    throw new Exception("invalid repository");
                }
                
                Trace.trace(TRACE_MASKF, "mediaType input to Media Service code is: " + mediaType);                
                myDevice = util.prepareMedia(mediaType, purpose,
                                                false, null);
    
                //
                // set up the overall command to mount the package repository
                // to obtain a list of corrective service packages available
                //
                String mpStr = myDevice.getMountPointString();
                String[] qrySp = new String[]{EFIX_UTILITY, "-c", "queryMediaPackages", "-m", mpStr};
    
                CommandResult cr = Command.execAsRoot(qrySp);
                // A nonzero exit from queryMediaPackages is traced but not returned, so rc stays
                // 0. The caller will then read whatever package file exists as if the query
                // succeeded.
                if (cr.getExitValue() != 0)
                {
                    // Oops, bad rc from efix utility command
                    Trace.trace(
                                    TRACE_MASKF,
                                    " -- efix util script command failed with rc = "
                                                    + cr.getExitValue());
                }
                else
                {
                    Trace.trace(TRACE_MASKF,
                        "efix util script command (queryMediaPackages) completed successfully, rc = 0");
                }
            }
            catch (MediaServicesUtilException msue)
            {
                // this exception indicates we couldn't mount the CD, or read from the CD
                // for some other reason
                Trace.trace(TRACE_MASKF, " -- unexpected MediaServicesUtilException, msue is: " + msue);
                rc = 100;
            }
            catch (MediaDeviceLockException mdle)
            {
                // this exception indicates we couldn't obtain a lock on the CD_DVD, USB, or diskette
                Trace.trace(TRACE_MASKF, " -- unexpected MediaDeviceLockException, mdle is: " + mdle);
                rc = 101;
            }
            catch (CommandException ce)
            {
                Trace.trace(TRACE_MASKF, " -- unexpected CommandException, ce is: " + ce);
                throw new Exception(ce);
            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF, " -- unexpected exception caught. e is: " + e);
                Trace.trace(TRACE_MASKF, e);
                // Only CommandException is wrapped. The unknown-repository Exception and anything
                // else are rethrown unchanged after tracing, and the caller's catch then answers
                // with noAction.
                throw e;
            }
            finally
            {
                // The device is unmounted and released in every case once prepareMedia has
                // returned one, including when the query command fails. If releasing fails, that
                // failure is traced and swallowed, so it cannot hide the rc or the exception from
                // the try block.
                if (myDevice != null)
                {
                    try
                    {
                        Trace.trace(TRACE_MASKF,
                                        "attempting to unmount/unlock the local media device");
                        if (myDevice.isMounted())
                            myDevice.unmount();
                        util.releaseMedia();
                    }
                    catch (Exception ee)
                    {
                        Trace.trace(TRACE_MASKF, " -- wacky media services inner exception caught: " + ee);
                    }
                }
            }
	    }


	    Trace.trace(TRACE_MASKT,"<- InstallHmcServiceTasklet.generatePackageList()" +
						", rc is: " + rc);
	    return rc;
	}
	
	
    /**
     * Returns true only when the user presses the Yes button. A null response, any other button,
     * or a TaskletException gives false; the exception is also written to the microcode log.
     */
    private static boolean showQuestionMessageBox (
            String msgID,
            PanelTasklet pnlTasklet)
    {
		boolean rcBool = false;
        LocalizableText rspStr = null;
        
        try
        {
          rspStr =
              HSCPanelTasklet.showMessageBox(
            		  pnlTasklet,
                  true, 
                  new LocalizableText(TEXT_BUNDLE_NAME,
                  "EFIX_OVERVIEW_KEY"),
                  new HSCLocalizableMsg (
                      MsgType.QUESTION_MESSAGE, 
                      MSG_ID, 
                      MSG_BUNDLE_NAME,
                      msgID,
                      null ));
          
          // rspStr comes first in the equals call because a null response has already been ruled
          // out by the check before it.
          if(rspStr != null && rspStr.equals(CommonMsgApp.YES_BUTTON))
          {
            rcBool = true;
          }
         }
        catch (TaskletException e)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing question message box: " + e);
            
            new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
        }
        
        return rcBool;
    }
	
    
    @Override
    public void logException (Throwable t)
    {
        Trace.trace(TRACE_MASKT,"-> logException()");
        // ERRID_0000 tags general exceptions, while ERRID_0001 is used only for failures when
        // showing the question box.
        new AusMicrocodeLog(_logInfo, ERRID_0000, t).log();
        Trace.trace(TRACE_MASKT,"<- logException()");
    }

}

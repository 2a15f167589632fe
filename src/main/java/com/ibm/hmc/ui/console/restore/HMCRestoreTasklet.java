/*
 * Runs a multi-panel restore wizard. service() receives each panel event, reads the source panel
 * name and command from the request data, and opens the next modal panel with a bean it fills. On
 * the NFS path, doPortmapService, connectToRemoteServer and queryArchiveFiles or
 * unpackDescriptionFile run inside a try block. The finally block unmounts when the mount
 * succeeded, stops portmap and removes the busy dialog. On the FTP path, queryFTPArchiveFiles runs
 * listRemoteArchive and parses the file that command leaves behind. OK on either details panel
 * hands the request map to an HMCRestoreThread, and later CommandSuccess or CommandError requests
 * show the message id they carry.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This manages the interactions between the UI and back-end data processing for restore operations
 */
public class HMCRestoreTasklet extends HSCPanelTasklet
{
	 /**
	  * Trace masks by depth: T marks method entry and exit at Trace.LEVEL 1 or higher, F marks
	  * flow at level 2 or higher, and D marks detail at level 3 or higher.
	  */
	 private static final String TRACE_MASKT = "JRSMATKT";
	 private static final String TRACE_MASKF = "JRSMATKF";
	 private static final String TRACE_MASKD = "JRSMATKD";
	    
	 // The auiml file containing the panels of this task.
	 private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.console.restore.res.HMCRestore";
	 /**
	  * Holds the same panel name as PANEL_MAIN_RESTORE; service opens the first panel through
	  * PANEL_MAIN_RESTORE.
	  */
	 private static final String INITIAL_PANEL   = "MainRestorePanel";
	 
	 /**
	  * Values compared with the KEY_ACTION data when Next is pressed on the main panel, to choose
	  * between the NFS mount path and the FTP path.
	  */
	 public static final String MOUNT_RADIO_BUTTON = "mountButton";
	 public static final String FTP_RADIO_BUTTON   = "ftpButton";
	 /**
	  * Command values that panels send under KEY_COMMAND; service compares the command against
	  * DETAILS_BUTTON, NEXT_BUTTON and OK_BUTTON to pick a branch.
	  */
	 public static final String CANCEL_BUTTON      = "CancelButton";
	 public static final String DETAILS_BUTTON     = "DetailsButton";
	 public static final String NEXT_BUTTON        = "NextButton";
	 public static final String OK_BUTTON          = "OKButton";
	 
	 public static final String CANCEL = "CANCEL";
	 
	 // Names of the panels used by this task
	 private static final String PANEL_MAIN_RESTORE = "MainRestorePanel";
	 /**
	  * Each panel name is also the value a panel sends under KEY_SOURCE, so the dispatch chain in
	  * service matches on these strings exactly.
	  */
	 private static final String PANEL_MOUNT_INFO = "mountInfoPanel";
	 private static final String PANEL_MOUNT_DETAILS = "mountDetailsPanel";
	 private static final String PANEL_MOUNT_DETAILS_INFO = "mountDetailsInfoPanel";
	 private static final String PANEL_FTP_INFO = "ftpInfoPanel";
	 private static final String PANEL_FTP_DETAILS = "ftpDetailsPanel";
	 
	 // Keys for the Map
	 public static final String KEY_COMMAND    = "cmd";     // identifies command button
	 public static final String KEY_SOURCE     = "source";  // identifies panel that button resided on
	 public static final String KEY_ACTION     = "action";  // identifies a panel component on panel (radio bttn action)
	 public static final String KEY_BEAN       = "bean";    // bean associated with panel
	 /**
	  * Although named exception, this entry carries a message id string: service casts it to
	  * String and passes it as the message key for the result dialogs.
	  */
	 public static final String KEY_EXCEPTION  = "exception";  // exception associated with command
	 
	 /**
	  * Result commands handled on both details panels. Success shows an information message and
	  * disposes the task. Error shows an error and updates only the details bean, so the task
	  * stays open. ErrorNoRecovery shows an error and disposes.
	  */
	 public static final String COMMAND_ERROR  = "CommandError"; 
	 public static final String COMMAND_ERROR_NO_RECOVERY  = "CommandErrorNoRecovery";
	 public static final String COMMAND_SUCCESS = "CommandSuccess";
	 public static final String NONE = "none";
	 
	 /**
	  * First element of the command array that queryFTPArchiveFiles runs as root through
	  * CommandSettings.
	  */
	 private static final String LIST_REMOTE_ARCHIVE = "listRemoteArchive";
	 /**
	  * Listing that the listRemoteArchive command leaves behind; it is parsed for archive names,
	  * copied into error-log entries through getLogFile, and removed by backupRestoreUtil after
	  * every FTP query.
	  */
	 private static final String FTP_INFO_FILE = "/var/hsc/log/ftp.info";
	 
	 /**
	  * Localized text with the fallback "Unknown", used as the displayed size when an FTP listing
	  * line has fewer than nine tokens.
	  */
	 private final String UNKNOWN =
	     HSCResourceBundleUtil.getMessage(
	       "PlatformBundle",
	       "UNKNOWN_STATUS_KEY",
	       "Unknown");
	 
	 // Localizable title for a message
	    private final LocalizableText titleText = new LocalizableText(
	          "com.ibm.hsc.common.bundles.PlatformBundle"
	          , "REMOTE_RESTORE_OVERVIEW_KEY"
	         );
	
	 /**
	  * Identifies this component for every AusMicrocodeLog entry written by this class.
	  */
	 private static ClassLogInfo _logInfo =
	    new ClassLogInfo((byte) -88, (byte) 127, "Restore");
	
     private static final short ERRID_0000 = 0;  // exceptions caught in logException()
     private static final short ERRID_0001 = 1;  // exceptions in restore operations
     private static final short ERRID_0002 = 2;  // return code from scripts
     private static final short ERRID_0003 = 3;  // FTP exceptions

  /**
   * Constructor for HMCRestoreTasklet
   */
  public HMCRestoreTasklet()
  {
	  super();
	  
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<> HMCRestoreTasklet c-tor");
  }

  /**
   * Handles the requests coming from the restore panels.
   */
  public void service(PanelTaskletRequest taskletRequest,
                      PanelTaskletResponse taskletResponse) throws TaskletException
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.service()");
	  
	  // The first request opens the main panel with a new bean; if opening fails, the response
	  // becomes noAction instead of letting the exception leave service.
	  if (taskletRequest.isInitialRequest())
	    {	    
	      if (Trace.LEVEL>=2)
	    	  Trace.trace(TRACE_MASKF, "-> HMCRestoreTasklet.isInitialRequest()");      
	     
	      // The initial request is to display the first panel.
	      HMCRestoreMainBean myMainBean = new HMCRestoreMainBean();
	      // Bean names act as keys: later calls such as update("HMCRestoreMountInfoBean", null)
	      // address a panel's bean by this exact string.
	      myMainBean.setBeanName("HMCRestoreMainBean");
	      
	      try
	      {
	    	  taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MAIN_RESTORE,myMainBean);
	      }
	      catch (Exception e)
	      {
	    	  if (Trace.LEVEL>=3)  
	    		  Trace.trace(TRACE_MASKD, "-- unexpected exception launching main restore panel: " + e);
	    	  
	    	  // Only traced at level 3; nothing is logged or shown to the user when the first
	    	  // panel cannot be opened.
	    	  taskletResponse.noAction();
	      }
	      
	      if (Trace.LEVEL>=2)
	    	  Trace.trace(TRACE_MASKF, "<- HMCRestoreTasklet.isInitialRequest()");
	    }
	  
	    else
	    {
	    	if (Trace.LEVEL>=2)
	    		Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData(KEY_COMMAND) + ".");
	    	
	    	// Source is read before the cancel check so a cancel or dispose from a details panel
	    	// can also clear the matching info bean.
	    	String source = (String)taskletRequest.getData(KEY_SOURCE);
	         	     	      
	      // On cancel or dispose from the FTP or mount details panel, the response is switched to
	      // multiple-response mode and the info bean is updated with null before dispose, as in
	      // the other places where an update is followed by dispose or noAction.
	      if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) 
	      {
	        if (Trace.LEVEL>=2)
	        	Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");	        
	        if (source != null && source.equals(PANEL_FTP_DETAILS)) 
	        {	            
	          taskletResponse.setMultipleResponseMode();
	          taskletResponse.update("HMCRestoreFTPInfoBean", null);	     	  
	        }
	        else if (source !=null && source.equals(PANEL_MOUNT_DETAILS))
	        {
	        	taskletResponse.setMultipleResponseMode();
		         taskletResponse.update("HMCRestoreMountInfoBean", null);
		         
	        }
	        taskletResponse.dispose();
	      }
	      else
	      {
	        if (Trace.LEVEL>=2)
	        	Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
	       
	        // A null source is turned into "" so the equals calls below cannot throw; "" gets
	        // noAction here, continues into the dispatch chain, matches no panel name and reaches
	        // the final else.
	        if (source == null) 
	        {
	          source = "";
	        }
	        if (Trace.LEVEL>=2)
	        	Trace.trace(TRACE_MASKF, "--> source="+source);
	        	        
	        if (source.equals("")) 
	        {
	          if (Trace.LEVEL>=2)
	        	  Trace.trace(TRACE_MASKF, "Unspecified source");
	          
	          taskletResponse.noAction();
	        }
	        
	        // If we were passed source, we may have been passed a command and maybe a bean.
	        String command = (String)taskletRequest.getData(KEY_COMMAND);
	        String action =  (String)taskletRequest.getData(KEY_ACTION);
	        // Holds the message id sent with CommandSuccess, CommandError and
	        // CommandErrorNoRecovery; it is null for button commands.
	        String exception = (String)taskletRequest.getData(KEY_EXCEPTION);
	        // This map is what HMCRestoreThread receives on OK: command and source always, plus
	        // the panel bean under KEY_BEAN for branches that have one.
	        HashMap myTaskRequest = new HashMap();
	        myTaskRequest.put(KEY_COMMAND, command);
	        myTaskRequest.put(KEY_SOURCE, source);

	        if (source.equals(PANEL_MAIN_RESTORE))
	        {	        
	            // A null command is normalized only in this branch; the other branches call
	            // command.equals directly and so expect every request from their panels to carry a
	            // command.
	            if (command == null) 
	            {
	              command = "";
	            }
	            if (Trace.LEVEL>=2)
	            	Trace.trace(TRACE_MASKF, "--> command="+command);
	            
	            if (command.equals("")) 
	            {
	              if (Trace.LEVEL>=2)
	            	  Trace.trace(TRACE_MASKF, "Unspecified command");              
	              taskletResponse.noAction();
	            }	         
	          // Next on the main panel reads the radio choice from the action data; action must be
	          // non-null here, and a value matching neither radio button opens no panel.
	          if (command.equals(HMCRestoreTasklet.NEXT_BUTTON))
	          {    
	              // Bean associated with panel
	              HMCRestoreMainBean myMainBean = (HMCRestoreMainBean)taskletRequest.getData(KEY_BEAN);
	              myTaskRequest.put(KEY_BEAN, myMainBean);
	              
	            	// Need to get the RadioButton Selection.
	    	      if (action.equals(HMCRestoreTasklet.MOUNT_RADIO_BUTTON))
	    	      {
	    	        // If user selected mount, go display the Mount Info Panel
	    	        HMCRestoreMountInfoBean myMountInfoBean = new HMCRestoreMountInfoBean();
	    	        myMountInfoBean.setBeanName("HMCRestoreMountInfoBean");
	    	        // The mount info panel opens with an empty bean; the user fills in server,
	    	        // resource, type, options and directory there.
	    	        taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MOUNT_INFO,myMountInfoBean);
	    	      }

                else if (action.equals(HMCRestoreTasklet.FTP_RADIO_BUTTON))
                {
	            	HMCRestoreFTPInfoBean myFTPInfoBean = new HMCRestoreFTPInfoBean();
	            	myFTPInfoBean.setBeanName("HMCRestoreFTPInfoBean");
	                taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_FTP_INFO,myFTPInfoBean);
	            }
	          }  // endif (command.equals(NEXT_BUTTON))
	        } // endif (source.equals(PANEL_MAIN_RESTORE))
	            
	     
	        else if (source.equals(PANEL_MOUNT_INFO))
	        {
	          // Next on the mount info panel runs in order: start portmap, show the busy dialog,
	          // pause, mount, list archives, fill the details bean and open the details panel; the
	          // finally block undoes the mount and portmap in every case.
	          if (command.equals(HMCRestoreTasklet.NEXT_BUTTON)) 
	          {
	        	 HMCRestoreMountInfoBean myMountInfoBean = (HMCRestoreMountInfoBean)taskletRequest.getData(KEY_BEAN);
	             myTaskRequest.put(KEY_BEAN, myMountInfoBean);
	        	 String exceptionText = null;
	        	 // Set only after connectToRemoteServer returns, so the finally block unmounts
	        	 // only a mount that actually succeeded.
	        	 boolean didWeMount = false;
	          
	        	  try
	        	  {
	         		 // Start the portmap service.
	        		  doPortmapService(true);
	         		
	        		 // These raw values go to connectToRemoteServer; the copies stored on the
	        		 // details bean below are normalized separately.
	        		 String serverText = myMountInfoBean.getServer();
	        		 String resourceText = myMountInfoBean.getResource();
	        		 String fsTypeText = myMountInfoBean.getFSType();
	        		 String optionsText = myMountInfoBean.getOptions();	        		 
	        		 String remDirText = myMountInfoBean.getRemoteDirectory();
	        		 // queryArchiveFiles calls length() on its argument, so a null directory is
	        		 // replaced with "" here.
	        		 if (remDirText==null) 
	        		 {
	        			 remDirText = "";
	        		 } 
	        		 else
	        		 {
	        			 remDirText = remDirText.trim();
	        		 }	        		 
         
	        		 // show busy dialog while querying the remote server
	        		 showBusyDialog(
                      new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"),
                      new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "GENERIC_BUSY")
                     );
                     
                    // Sleep a couple of seconds      
                    Thread.sleep(2000);        	
	        	
	        	// Call method to execute the backupRestoreUtil command and handle the response code and result.
	             connectToRemoteServer(serverText, resourceText, fsTypeText, optionsText);
	             // Mount succeeded; from here any exception still leads to the unmount in finally.
	             didWeMount = true;
	             
	             // Query the remote location for the HMC Backup files
	             // queryArchiveFiles returns a Vector containing:
	             // [0] ArrayList of Archive Names; [1] ArrayList of Archive File Sizes
	             Vector myVector = queryArchiveFiles(remDirText);            
	             
	        	 // The details bean keeps the archive lists plus every mount field, with null or
	        	 // empty turned into "", so a later Details request can mount again with the same
	        	 // values.
	        	 HMCRestoreMountDetailsBean myMountDetailsBean = new HMCRestoreMountDetailsBean();
	        	 myMountDetailsBean.setBeanName("HMCRestoreMountDetailsBean");
	             	        	 
	        	 // Element 0 holds names and element 1 holds formatted sizes, added in the same
	        	 // order, so index k of both lists describes the same file.
	        	 myMountDetailsBean.setArchiveNames((ArrayList)myVector.elementAt(0));
	        	 myMountDetailsBean.setArchiveSizes((ArrayList)myVector.elementAt(1));
	        	 myVector = null;     
                 
	        	 // Save info entered on the Mount Info panel.
	        	 String serverName = null, resourceName = null, fsTypeName=null, optionsName=null, archDirName=null;
                 
	        	 serverName = myMountInfoBean.getServer();
	        	 if (serverName != null && serverName.length() > 0 )
	        		 myMountDetailsBean.setServer(serverName);
	        	 else
	        		 myMountDetailsBean.setServer("");
	        	 
	        	 resourceName = myMountInfoBean.getResource();
	        	 if (resourceName != null && resourceName.length() > 0 )
	        		 myMountDetailsBean.setResource(resourceName);
	        	 else
	        		 myMountDetailsBean.setResource("");
	        	 
	        	 fsTypeName = myMountInfoBean.getFSType();
	        	 if (fsTypeName != null && fsTypeName.length() > 0 )
	        		 myMountDetailsBean.setFSType(fsTypeName);
	        	 else
	        		 myMountDetailsBean.setFSType("");
	        	 
	        	 optionsName = myMountInfoBean.getOptions();
	        	 if (optionsName != null && optionsName.length() > 0 )
	        		 myMountDetailsBean.setOptions(optionsName);
	        	 else
	        		 myMountDetailsBean.setOptions("");
	        	 
	        	 // The directory is trimmed before it is stored, matching the trimmed value that
	        	 // was used for the listing.
	        	 archDirName = myMountInfoBean.getRemoteDirectory();
	        	 if (archDirName != null)
	        	 {
	        		 archDirName = archDirName.trim();
	        		 if (archDirName.length() > 0 )
	        			 myMountDetailsBean.setRemoteDirectory(archDirName);
	        		 else
	        			 myMountDetailsBean.setRemoteDirectory("");
	        	 }
	        	 else
	        		 myMountDetailsBean.setRemoteDirectory("");
                 
	        	 // Built from the raw values, so server "host" and resource "/export" give
	        	 // "host//export", and a null part appears as the text "null".
	        	 myMountDetailsBean.setArchiveLocation(serverName+'/'+resourceName);     
                 
	        	 // The details panel opens while the remote file system is still mounted; the
	        	 // finally block unmounts it right after this call.
	        	 taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MOUNT_DETAILS,myMountDetailsBean);
	          }
	          catch (Exception e) 
	          {
	        	  if (Trace.LEVEL>=2) 
	        		  Trace.trace(TRACE_MASKF, "exception caught while gathering data for panel: " + e);
	        	  
	        	  // Any failure in this sequence (portmap start, mount, listing or bean setup)
	        	  // shows message 0144, writes an ERRID_0001 log entry, clears the mount info bean
	        	  // and answers with noAction.
	        	  HSCLocalizableMsg msg = new HSCLocalizableMsg(
	        			  				MsgType.ERROR_MESSAGE,
	        			  				"P", 
	        			  				"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	        			  				"0144", 
	        			  				null);
	        		      showMessageBox(true, titleText , msg);
	        	  
	        	  // Log the exception
	        	  AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0001, e);	               
	        	  log.writeEntry(null);
                
	        	  taskletResponse.setMultipleResponseMode();
	        	  taskletResponse.update("HMCRestoreMountInfoBean", null);
	              taskletResponse.noAction();
	          }
	          finally
	          {
	             // Unmount failure is only traced, so it never replaces the exception or result of
	             // the try block.
	             if (didWeMount)  // attempt to umount the FS on remote system
	             {
	            	 try {
	            		 // Exit value 0 means the unmount worked; any other value and any
	            		 // exception are traced and ignored.
	            		 CommandResult rc = Command.execAsRoot("backupRestoreUtil -c unmount");
	            		 if (rc.getExitValue() != 0)
	            		 {
	            			 if (Trace.LEVEL>=2)
	            				 Trace.trace(TRACE_MASKF, "error issuing 'umount' of remote server, rc = " + rc.getExitValue());
	            		 }
	            		 else
	            		 {
	            			 if (Trace.LEVEL>=2) 
	            				 Trace.trace(TRACE_MASKF, "successful umount of remote server");
	            		 }
	            	 }
	            	 catch (Exception e)
	            	 {
	            		 if (Trace.LEVEL>=2) 
	            			 Trace.trace(TRACE_MASKF, "exception caught while unmounting remote server: " + e);
	            	 }
	             }
	             
	      		  // Stop the portmap service.
	        	  try {
	        		  // Portmap is stopped even when starting it failed, and a stop failure is
	        		  // only traced.
	        		  doPortmapService(false);
	        	  }
	        	  catch (Exception e)
	        	  {
	        		  if (Trace.LEVEL>=2) 
	        			  Trace.trace(TRACE_MASKF, "exception caught while stopping the portmap service: " + e);
	        		  if (Trace.LEVEL>=2) 
	        			  Trace.trace(TRACE_MASKF, e);	        		  
	        	  }
	           
	        	 // The busy dialog is removed last, after unmount and portmap stop, including when
	        	 // the failure came before the dialog was shown.
	        	 destroyBusyDialog();
	          }
	          }
	        } // end else if (source.equals(PANEL_MOUNT_INFO))
	        
	        else if (source.equals(PANEL_MOUNT_DETAILS))
	        {
	          // Bean associated with panel
	        	HMCRestoreMountDetailsBean myMountDetailsBean = (HMCRestoreMountDetailsBean)taskletRequest.getData(KEY_BEAN);
	            myTaskRequest.put(KEY_BEAN, myMountDetailsBean);
	        	
	        	// Details mounts the remote file system again using the values saved on the
	        	// details bean, reads the selected archive's description and shows it on the
	        	// details info panel.
	        	if (command.equals(DETAILS_BUTTON))
	        	{
	        		// Get the selected archive name from the bean
	        		String selectedName = myMountDetailsBean.getSelectedName();
	        		String exceptionText = null;
	        		// As on the info panel, this flag makes the finally block unmount only after a
	        		// successful mount.
	        		boolean didWeMount = false;
	        		
	        		try {
	        		  // show busy dialog while reading the description
		               showBusyDialog(
		                new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"),
		                new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "GENERIC_BUSY")
		               );
		                
		             // Sleep a couple of seconds      
		             Thread.sleep(2000);        			
				         		        		    
	        		  // unpack the archive description file
	        		  // gather specifics to call connectToRemoteServer
	    	        String serverText = myMountDetailsBean.getServer();
	    	        String resourceText = myMountDetailsBean.getResource();
	    	        String fsTypeText = myMountDetailsBean.getFSType();
	    	        String optionsText = myMountDetailsBean.getOptions();                  
	    	        String rem_directory = myMountDetailsBean.getRemoteDirectory();
	    	        
	           	    // Start the portmap service.
	        		doPortmapService(true);     	        
	        	    // Call method to execute the backupRestoreUtil command and handle the response code and result.
	             	connectToRemoteServer(serverText, resourceText, fsTypeText, optionsText);
	             	
	             	didWeMount = true;
	             	
	             	// Normalizes the directory for getDesc: "backups" becomes "/backups/",
	             	// "/backups" becomes "/backups/", and an empty or null value becomes "/", so
	             	// it can be joined directly with the selected name.
	             	if (rem_directory != null)
	             	{
	             		if (Trace.LEVEL>=2)
	             			Trace.trace(TRACE_MASKF, "-- rem_directory != null");
	             		rem_directory = rem_directory.trim();
	             		if (rem_directory.length()>0)
	             		{
	             			if (!rem_directory.startsWith("/"))
	             				rem_directory = "/" + rem_directory;
	             			if (!rem_directory.endsWith("/"))
	             				rem_directory = rem_directory + "/";
	             		}
	             		else
	             		{
	             			if (Trace.LEVEL>=2) 
	             				Trace.trace(TRACE_MASKF, "-- rem_directory.length < 1");
	             			rem_directory = "/";
	             		}
	             	}
	             	else
	             	{
	             		if (Trace.LEVEL>=2) 
		             		Trace.trace(TRACE_MASKF, "-- rem_directory is null");
	             		rem_directory = "/";
	             	}
	             	
	             	if (Trace.LEVEL>=2)
	             		Trace.trace(TRACE_MASKF, "-- description located in file: (mountpoint)/" + rem_directory + selectedName);
	             	
	             	// getDesc receives the directory plus the selected file name, for example
	             	// "/backups/" followed by the name chosen in the list.
	             	String description = unpackDescriptionFile(rem_directory + selectedName);     	             	
                
	             	// The details info bean carries only the file name and the description text;
	             	// closing that panel with OK just disposes it.
	             	HMCRestoreMountDetailsInfoBean hmcAppInfoBean = new HMCRestoreMountDetailsInfoBean();
	             	hmcAppInfoBean.setBeanName("HMCRestoreMountDetailsInfoBean");
                   
	             	//  Saving information needed by the Details Info Panel.
             		hmcAppInfoBean.setArchiveFilename(selectedName);
             		hmcAppInfoBean.setDetailsTextArea(description);
                                 
             		taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MOUNT_DETAILS_INFO,hmcAppInfoBean);             		
             	} 
             	catch (Exception e)
             	{
             		if (Trace.LEVEL>=2) 
             			Trace.trace(TRACE_MASKF, "exception caught possibly while unpacking the description, exception is: " + e);
             		
             		// Message id comes from the exception text: "cannotReadDescription" gives
             		// 0149, "cannotUnpackDescription" gives 0150, and anything else, such as
             		// "mountFail" or a wrapped portmap error, gives 0144.
             		String msgId = "0144";
             		if ("cannotReadDescription".equals(e.getMessage()))
             			msgId = "0149";
             		else if ("cannotUnpackDescription".equals(e.getMessage()))
             			msgId = "0150";
             		HSCLocalizableMsg msg = new HSCLocalizableMsg(
	        			  				MsgType.ERROR_MESSAGE,
	        			  				"P", 
	        			  				"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	        			  				msgId, 
	        			  				null);
	        		      showMessageBox(true, titleText , msg);
             		
             		// Unlike the mount info path, this failure writes no log entry and leaves the
             		// details bean as it is, so the user stays on the details panel.
             		taskletResponse.noAction();
             	}
             	finally
             	{
		             // Same cleanup as the mount info path: unmount when the mount worked, stop
		             // portmap, then remove the busy dialog.
		             if (didWeMount)  // attempt to umount the FS on remote system
		             {
		            	 try 
		            	 {
		            		 CommandResult rc = Command.execAsRoot("backupRestoreUtil -c unmount");
		            		 if (rc.getExitValue() != 0)
		            		 {
		            			 if (Trace.LEVEL>=2)
		            				 Trace.trace(TRACE_MASKF, "error issuing 'umount' of remote server, rc = " + rc.getExitValue());		            			 
		            		 }
		            		 else
		            		 {
		            			 if (Trace.LEVEL>=2) 
		            				 Trace.trace(TRACE_MASKF, "successful umount of remote server");
		            		 }
		            	 }
		            	 catch (Exception e)
		            	 {
		            		 if (Trace.LEVEL>=2) 
		            			 Trace.trace(TRACE_MASKF, "exception caught while unmounting remote server: " + e);
		            	 }
		             }
		             
		             try
		             {
	        		  // Stop the portmap service.
	        		  doPortmapService(false);
		             }
		             catch (Exception e)
		             {
		            	 if (Trace.LEVEL>=2) 
		            		 Trace.trace(TRACE_MASKF, "exception caught while stopping the portmap service: " + e);
		            	 if (Trace.LEVEL>=2) 
		            		 Trace.trace(TRACE_MASKF, e);
		            	 
		             }
		             
		             destroyBusyDialog();
             	}
	        	}
	        	else if (command.equals(OK_BUTTON))
	        	{
	        		// launch thread to do the restore operation
	        		try
	        		{
       	        	    // show dialog waiting on restore to complete
	        			showBusyDialog(
	        					new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"),
	        					new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS")
	        			);
	        			
	        			// run the restore in a separate thread
	        			if (Trace.LEVEL>=2)
	        				Trace.trace(TRACE_MASKF, "-- about to launch restore thread (remote, NFS)...");
		          		// The restore runs on its own thread and service returns at once; the
		          		// thread receives this tasklet, the source panel name and the request map
		          		// holding the details bean.
		          		HMCRestoreThread restoreThread = new HMCRestoreThread(this, source, myTaskRequest);
		          		restoreThread.setName("HMCRestoreRunThread");
		          		restoreThread.start();
	        		}
	        		catch (Exception e)
	        		{
	        			if (Trace.LEVEL>=2)
	        				Trace.trace(TRACE_MASKF, "-- exception launching remote (NFS) restore thread, e is: " + e);
	        			HSCLocalizableMsg msg = new HSCLocalizableMsg(
	        			  				MsgType.ERROR_MESSAGE,
	        			  				"P", 
	        			  				"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	        			  				"0144", 
	        			  				null);
	        		      showMessageBox(true, titleText , msg);
	        		      
	        		      // Log the exception
		        		  AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0001, e);	               
		        		  log.writeEntry(null);
	        		}
	        		
	        		// noAction is sent whether or not the thread started, so the details panel
	        		// stays up while the restore runs.
	        		taskletResponse.noAction();
	        	}  // endif
	        	else if (command.equals(COMMAND_SUCCESS))
	              {
	                // Show popup dialog
	                HSCLocalizableMsg msg = new HSCLocalizableMsg(
	                              MsgType.INFORMATION_MESSAGE, 
	                              "P",
	                              "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	                              exception, 
	                              null);

	                  // Success shows an information message keyed by the id in the exception
	                  // entry, then clears the mount info bean and disposes the task.
	                  showMessageBox(true, titleText, msg);
	                  taskletResponse.setMultipleResponseMode();
	                  taskletResponse.update("HMCRestoreMountInfoBean", null);
	                  taskletResponse.dispose();
	              }
	        	else if (command.equals(COMMAND_ERROR))
	              {
	                HSCLocalizableMsg msg = new HSCLocalizableMsg(
	                              MsgType.ERROR_MESSAGE, 
	                              "P",
	                              "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	                              exception, 
	                              null);
	                  showMessageBox(true, titleText, msg);
	                  // Recoverable error: only the details bean is updated with null and the task
	                  // is not disposed, so the user can choose again.
	                  taskletResponse.update(myMountDetailsBean.getBeanName(), null);
	              }
	        	else if (command.equals(COMMAND_ERROR_NO_RECOVERY))
	              {
	            	  HSCLocalizableMsg msg = new HSCLocalizableMsg(
		                              MsgType.ERROR_MESSAGE, 
		                              "P",
		                              "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
		                              exception, 
		                              null);
		                  showMessageBox(true, titleText, msg);
	                  taskletResponse.setMultipleResponseMode();
	                  // No-recovery error clears the mount info bean and disposes, ending the task
	                  // like the success case.
	                  taskletResponse.update("HMCRestoreMountInfoBean", null);
	                  taskletResponse.dispose();
	              }
	        } // end source == mountDetailsPanel
	        else if (source.equals(PANEL_MOUNT_DETAILS_INFO))
	        {
	        	// The details info panel is read-only; OK only disposes that panel.
	        	if (command.equals(OK_BUTTON))
	        	{
	        		taskletResponse.dispose();
	        	}
	        } // end source == mountDetailsPanelInfo
	        else if (source.equals(PANEL_FTP_INFO))
	          {
	            // Next on the FTP info panel lists remote archives over FTP, maps a nonzero script
	            // exit code to a message, and otherwise opens the FTP details panel.
	            if (command.equals(HMCRestoreTasklet.NEXT_BUTTON)) 
	            {
	              // Bean associated with panel
	              HMCRestoreFTPInfoBean ftpInfoBean = (HMCRestoreFTPInfoBean)taskletRequest.getData(KEY_BEAN);
	              myTaskRequest.put(KEY_BEAN, ftpInfoBean);               
	              
	              try 
	              {	            	  
	            	  // show busy dialog while querying the FTP server
	            	  // destroyed in finally after this try/catch block 
	            	    showBusyDialog(
			              new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"),
			              new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "GENERIC_BUSY")
			            );
	              
	                // Sleep for two seconds      
	                Thread.sleep(2000);
	                
	                // Call queryFTPArchiveFiles which returns:
	                // return code [0], ArrayList of Archive Names [1], ArrayList of Archive File Sizes [2]
	                Vector myVector = queryFTPArchiveFiles(ftpInfoBean);
	                
	                // Need to get the return code value from the Vector
	            	int myExitValue = ((Integer) myVector.elementAt(0)).intValue() ;
	            	
	            	// if script WASN'T successful, display error during processing for entire operation to the user
                    if (myExitValue != 0)
                    {   
                        // Exit code to message id: 21 or 22 give 0145; 23, 24 or 25 give 0156; 26
                        // or 27 give 0165 with an ERRID_0002 log; 28 gives 0166; any other nonzero
                        // code, such as the 127 left after a CommandException, gives 0164 with an
                        // ERRID_0003 log.
                        switch(myExitValue) {
                        case 21:
                        case 22:
                            HSCLocalizableMsg msg = new HSCLocalizableMsg(
                                    MsgType.ERROR_MESSAGE, 
                                    "P",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
                                    "0145", 
                                    null);
                          showMessageBox(true, titleText, msg);
                        	break;
                        case 23:
                        case 24:
                        case 25:
                        	HSCLocalizableMsg msg1 = new HSCLocalizableMsg(
                                    MsgType.ERROR_MESSAGE, 
                                    "P",
                                    "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
                                    "0156", 
                                    null);
                          showMessageBox(true, titleText, msg1);
                        	break;
                        case 26:
                        case 27:
     	             	   HSCLocalizableMsg msg2 = new HSCLocalizableMsg(
    	                   		  			MsgType.ERROR_MESSAGE,
    	                   		  			"P", 
    	                   		  			"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
    	                   		  			"0165", 
    	                   		  			null);
    	                   		      showMessageBox(true, titleText , msg2);  
 	        	     	   // The log entry records the exit code as an exception text and appends
 	        	     	   // the ftp.info contents when they can be read.
 	        	     	   AusMicrocodeLog log2 = new AusMicrocodeLog(_logInfo, ERRID_0002, new Exception("script return is " + myExitValue)); 	
			               // getLogFile returns null when the file is missing or unreadable, and
			               // then only the exit-code line is added.
			               String logContent2 = getLogFile(FTP_INFO_FILE);
			               if (logContent2 != null)
			            	   log2.add(logContent2);
	        	     	   log2.add("The list archive request command completed with error return code = " + myExitValue + ".");
	        	     	   log2.writeEntry(null);
                        	break;
                        case 28:
                      	   HSCLocalizableMsg msg3 = new HSCLocalizableMsg(
                     	                   		  			MsgType.ERROR_MESSAGE,
                     	                   		  			"P", 
                     	                   		  			"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
                     	                   		  			"0166", 
                     	                   		  			null);
                     	                   		      showMessageBox(true, titleText , msg3);  
                      	break;
                        default:
                        	// log the /var/hsc/log/ftp.info
                        	HSCLocalizableMsg msg4 = new HSCLocalizableMsg(
	                        			MsgType.ERROR_MESSAGE, 
	                        			"P",
	                        			"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	                        			"0164", 
	                        			null);
	                        	showMessageBox(true, titleText, msg4);  
	                          
	                          	AusMicrocodeLog log4 = new AusMicrocodeLog(_logInfo, ERRID_0003, new Exception("script return is " + myExitValue));	                              
					             String logContentDefault = getLogFile(FTP_INFO_FILE);
					             if (logContentDefault != null)
					            	 log4.add(logContentDefault);
					             
					             log4.add ("The list archive command completed with error return code = " + myExitValue + ".");
					             
					             log4.writeEntry(null);
	                          
				                  break;
                        }
                        // After any nonzero exit code, the FTP info bean is cleared and the
                        // response is noAction, so no details panel opens.
                        taskletResponse.setMultipleResponseMode();
                        taskletResponse.update("HMCRestoreFTPInfoBean", null);
                      	taskletResponse.noAction();
                    } // end if (myExitValue != 0)

                    // else (made it this far), must have been successful
                    else
                    {   
                        // On exit code 0, the lists are at index 1 and 2 because index 0 holds the
                        // return code, unlike the mount listing's Vector.
                        HMCRestoreFTPDetailsBean ftpDetailsBean = new HMCRestoreFTPDetailsBean();
                  	  	ftpDetailsBean.setBeanName("HMCRestoreFTPDetailsBean");

                  	    // Save the list of Archive names and sizes in the Bean.
                  	    ftpDetailsBean.setArchiveNames((ArrayList)myVector.elementAt(1));
                  	    ftpDetailsBean.setArchiveSizes((ArrayList)myVector.elementAt(2));
                  	    myVector = null;

                  	    // Save info entered on the FTP Info panel.
                  	    String ftpServerName = null, ftpUserIDName = null, ftpPasswordName=null, ftpRemoteDirectory=null;
                  	    ftpServerName = ftpInfoBean.getFTPServer();
                  	    if (ftpServerName != null && ftpServerName.length() > 0 )
                  	    {   
                              ftpDetailsBean.setServer(ftpServerName);
                  	    	  // For FTP, the archive location shown is just the server name, while
                  	    	  // the mount path uses server/resource.
                  	    	  ftpDetailsBean.setArchiveLocation(ftpServerName); 
                  	    }
                  	    else
                  	    {
                  	    	 ftpDetailsBean.setServer("");
                  	    	 ftpDetailsBean.setArchiveLocation(""); 
                  	    }                        
                        
                  	    ftpUserIDName = ftpInfoBean.getFTPUserID();
                  	    if (ftpUserIDName != null && ftpUserIDName.length() > 0 )
                              ftpDetailsBean.setUserID(ftpUserIDName);
                  	    else
                            ftpDetailsBean.setUserID("");
                        
                  	    // The password is copied onto the details bean along with the other
                  	    // fields, and that bean goes to HMCRestoreThread on OK.
                  	    ftpPasswordName = ftpInfoBean.getFTPPassword();
                  	    if (ftpPasswordName != null && ftpPasswordName.length() > 0 )
                              ftpDetailsBean.setPassword(ftpPasswordName);
                  	    else
                  	    	ftpDetailsBean.setPassword("");
                        
                  	    ftpRemoteDirectory = ftpInfoBean.getRemoteDirectory();
                  	    if (ftpRemoteDirectory != null)
                  	    {
                  	    	ftpRemoteDirectory = ftpRemoteDirectory.trim();
                  	    	if (ftpRemoteDirectory.length() > 0 )
                                ftpDetailsBean.setRemoteDirectory(ftpRemoteDirectory);
                  	    	else
                  	    		ftpDetailsBean.setRemoteDirectory("");
                  	    }
	                  	else
	               	    	ftpDetailsBean.setRemoteDirectory("");	
                        
                        taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_FTP_DETAILS,ftpDetailsBean);
                    } // end else
	              }
	              catch (Exception e) 
	              {	                
	                if (Trace.LEVEL>=2) 
	                  Trace.trace(TRACE_MASKF, "-- exception processing output from FTP repository, e is: " + e);	        
	                	  
	                  // Exceptions while reading or parsing ftp.info, including a non-numeric size
	                  // token, show 0164 and write an ERRID_0001 log with the ftp.info contents,
	                  // then clear the info bean.
	                  HSCLocalizableMsg msg = new HSCLocalizableMsg(
	                		  			MsgType.ERROR_MESSAGE, 
	                		  			"P",
	                		  			"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	                		  			"0164", 
	                		  			null);
	                  showMessageBox(true, titleText, msg);  
	                  
	                  // Log the exception
	                  AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0001, e);
	                  String logContent = getLogFile(FTP_INFO_FILE);	                  	                  
	                  if (logContent != null) log.add(logContent);
	                  log.writeEntry(null);
	                  taskletResponse.setMultipleResponseMode();
	                  taskletResponse.update("HMCRestoreFTPInfoBean", null);
	                  taskletResponse.noAction();
	              }
	              finally
	              {
	            	  // Runs on every outcome: the busy dialog is removed and ftp.info is deleted
	            	  // through backupRestoreUtil; that command's exit value is not checked, and a
	            	  // CommandException is only traced.
	            	  destroyBusyDialog();
	            	  
	            	  try
	            	  {
	            		  Command.execAsRoot("backupRestoreUtil -c removeFtpInfoFile");
	            	  }
	            	  catch (CommandException cE)
	            	  {
	            		  if (Trace.LEVEL>=2) 
	            			  Trace.trace(TRACE_MASKF, "CommandException removing " + FTP_INFO_FILE + "; exception is: " + cE);
	            	  }
	              }	              
	            }	            
	             
	          } // end if (source == PANEL_FTP_INFO)
	         else if (source.equals(PANEL_FTP_DETAILS))
	          {
	            // The FTP details bean is read for every command because the error branch below
	            // updates it by its own bean name.
	            HMCRestoreFTPDetailsBean ftpDetailsBean = (HMCRestoreFTPDetailsBean)taskletRequest.getData(KEY_BEAN);
	            if (command.equals(OK_BUTTON))
	            {	              
	              // The bean goes into the map only for OK, where HMCRestoreThread needs the
	              // server, user ID, password and directory it holds.
	              myTaskRequest.put(KEY_BEAN, ftpDetailsBean);
	              try
	              {
	            	  // show dialog waiting on restore to complete
	            	    showBusyDialog(
              			new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"),
              			new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS")
            	    		);
	            	   
	            	    // run the restore in a separate thread
	            	    if (Trace.LEVEL>=2)
	            	    	Trace.trace(TRACE_MASKF, "-- about to launch restore thread (remote, FTP)...");
		          		// Same launch as the NFS case; the thread's source value,
		          		// PANEL_FTP_DETAILS, is what tells the two restore kinds apart in the map.
		          		HMCRestoreThread restoreThread = new HMCRestoreThread(this, source, myTaskRequest);
		          		restoreThread.setName("HMCRestoreRunThread");
		          		restoreThread.start();
	              }
	              catch (Exception e)
	              {
	            	  	if (Trace.LEVEL>=2)
	            	  		Trace.trace(TRACE_MASKF, "-- exception launching remote (NFS) remote thread, e is: " + e);
	            	  	
	            	  	// Launch failure on the FTP path shows 0145, while the NFS path shows 0144
	            	  	// for the same kind of failure.
	            	  	HSCLocalizableMsg msg = new HSCLocalizableMsg(
	        			  				MsgType.ERROR_MESSAGE,
	        			  				"P", 
	        			  				"com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	        			  				"0145", 
	        			  				null);
	            	  	showMessageBox(true, titleText , msg);
	            	  	
	            	  // Log the exception
	        		  AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0001, e);	               
	        		  log.writeEntry(null);
	              }
	              // noAction is sent whether or not the thread started, leaving the busy dialog
	              // and the details panel in place.
	              taskletResponse.noAction();
	              
	            }
	            else if (command.equals(COMMAND_SUCCESS))
	            {
	              // Show popup dialog
	              HSCLocalizableMsg msg = new HSCLocalizableMsg(
	                            MsgType.INFORMATION_MESSAGE, 
	                            "P",
	                            "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	                            exception, 
	                            null);

	                showMessageBox(true, titleText, msg);
	                taskletResponse.setMultipleResponseMode();
	                // Success on the FTP path clears the FTP info bean, not the mount one, before
	                // disposing.
	                taskletResponse.update("HMCRestoreFTPInfoBean", null);
	                taskletResponse.dispose();
	            }
	            else if (command.equals(COMMAND_ERROR))
	            {
	              HSCLocalizableMsg msg = new HSCLocalizableMsg(
	                            MsgType.ERROR_MESSAGE, 
	                            "P",
	                            "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
	                            exception, 
	                            null);
	                showMessageBox(true, titleText, msg);
	                // Recoverable error keeps the task open by updating only the FTP details bean.
	                taskletResponse.update(ftpDetailsBean.getBeanName(), null);
	            }
	            else if (command.equals(COMMAND_ERROR_NO_RECOVERY))
	            {
	            	HSCLocalizableMsg msg = new HSCLocalizableMsg(
		                            MsgType.ERROR_MESSAGE, 
		                            "P",
		                            "com.ibm.hsc.common.bundles.PlatformBundleMessages", 
		                            exception, 
		                            null);
		                showMessageBox(true, titleText, msg);
	                taskletResponse.setMultipleResponseMode();
	                taskletResponse.update("HMCRestoreFTPInfoBean", null);
	                taskletResponse.dispose();
	            }
	          } // end if (source == PANEL_FTP_DETAILS)
	          else
	          {
	            // Any source that matches no known panel, including the "" set for a null source,
	            // ends here.
	            if (Trace.LEVEL>=2)
	            	Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to HMCRestoreTasklet.");
	            taskletResponse.noAction();
	          }	            
	      }       
	    }
	  
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.service()");
  }
  
  
  // Starts or stops the portmap service.
  private void doPortmapService(boolean doStart) throws Exception
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.doPortmapService(" + doStart + ")");	 
	  
	  CommandResult cmdRC = null;
	  Object unusedObject=null;
	  
	  try 
	  {
		  // Start treats a nonzero exit as fatal by throwing "portmapInitError"; stop only traces
		  // a nonzero exit, so cleanup paths keep going.
		  if (doStart)  // start portmap service
		  {
			  cmdRC = Command.execAsRoot("backupRestoreUtil -c startPortmap");
			  if (cmdRC.getExitValue() != 0)
			  {
				  if (Trace.LEVEL>=2)
					  Trace.trace(TRACE_MASKF, "-- unable to start portmap service, rc = " + cmdRC.getExitValue());
				  throw new Exception("portmapInitError");
			  }				  
		  }
		  else   // stop portmap service
		  {
			  cmdRC = Command.execAsRoot("backupRestoreUtil -c stopPortmap");
			  if (cmdRC.getExitValue() != 0)
				 if (Trace.LEVEL>=2)
					  Trace.trace(TRACE_MASKF, "-- unable to stop portmap service, rc = " + cmdRC.getExitValue());
		  }
	  }	 
	  catch (Exception e)
	  {
		  if (Trace.LEVEL>=2)
			  Trace.trace(TRACE_MASKF, "-- exception caught in startPortmapService(): " + e);
		  // Every exception, including this method's own portmapInitError, is rewrapped, so
		  // callers see a message such as "java.lang.Exception: portmapInitError" instead of the
		  // bare text.
		  throw new Exception(e);
	  }  
	  
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.doPortmapService()");	  
  }
  
  /**
   * Mounts the remote resource as root with backupRestoreUtil, throwing "mountFail" on a nonzero
   * exit or CommandException and "reqdParamFailure" when server or resource is null; the file
   * system type is always nfs, whatever fsTextType holds.
   */
  private void connectToRemoteServer (String serverText, String resourceText, String fsTextType, String optionsText) throws Exception
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.connectToRemoteServer()");
	  
	  CommandResult cmdRC = null;
	  Object unusedObject=null;
         
      String options = null;
      String fsType = null;
      String remDirectory = null;
      
      String archiveDirectory = null;
	   
      // Options are used only when non-null, non-empty and not the literal text "null"; otherwise
      // the -o pair is left out of the command.
      if (optionsText != null && !optionsText.equals("null") && optionsText.length() != 0)
      {      
    	  options = optionsText;
      }

      else
      {
    	  if (Trace.LEVEL>=2)
    		  Trace.trace(TRACE_MASKF, "mount options were null");
      }
      
      // Without options, the mount is issued without the -o argument.
	  	  
      if (Trace.LEVEL>=2)
    	  Trace.trace(TRACE_MASKF, "mount args are: " + serverText + ", " + resourceText + ", " + fsTextType + ", and <" + optionsText + ">");
      
      // Both server and resource are required because they form the mount source
      // "server:resource", for example "host:/export".
      if (serverText != null && resourceText != null)
      {
    	  fsType = "nfs";
    	  String source = serverText + ":" + resourceText;
    	  
	      try 
	      {
	    	  // The array holds 5 fixed slots plus 2 for each optional pair; fsType is always set,
	    	  // so the size is 7, or 9 with options, e.g. backupRestoreUtil -c mount -t nfs -o ro
	    	  // -s host:/export.
	    	  int argsIndex = 0;         
	          //        backupRestoreUtil -c mount -t nfs [-o <options>] -s <source>
	          String setupStr[] = new String[(5)+(fsType==null?0:2)+(options==null?0:2)];
              
	          setupStr[argsIndex++] = "backupRestoreUtil";
	          setupStr[argsIndex++] = "-c";
	          setupStr[argsIndex++] = "mount";		          

	          if (fsType != null)
	          {
	        	setupStr[argsIndex++]="-t";
	        	setupStr[argsIndex++]=fsType;
	          }
		          
	          if (options != null)
	          {	  
			     setupStr[argsIndex++]="-o";
		         setupStr[argsIndex++]=options;	            
	          }
         
	          setupStr[argsIndex++]="-s";
	          setupStr[argsIndex++]=source;          
	          cmdRC = Command.execAsRoot(setupStr);
              
	          if (cmdRC.getExitValue() != 0)
	          {
	        	  // This "mountFail" is not a CommandException, so it leaves the method directly
	        	  // instead of through the catch below.
	        	  throw new Exception("mountFail");
	          }
	      }
	      catch (CommandException e)
	      {
	    	  if (Trace.LEVEL>=2)
	    		  Trace.trace(TRACE_MASKF, "Error during mount attempt; CommandException: " + e);
	    	  // A failure to run the command is reported with the same "mountFail" text as a
	    	  // nonzero exit, so callers cannot tell the two apart.
	    	  throw new Exception("mountFail");
	      }
      } // end if()
      else		    	
      {
    	  // Checked before any command runs, so a missing server or resource never starts a mount.
    	  throw new Exception("reqdParamFailure");
      }
      if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.connectToRemoteServer()");
  }
   
  /**
   * Lists regular files under /mnt/remote/ plus the given directory, keeps names starting with
   * HMCBackup_, and returns a Vector of two parallel lists: names, then sizes formatted by
   * setFileSize.
   */
  private Vector queryArchiveFiles(String remoteDirectory) throws Exception
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.queryArchiveFiles()");
	  
	  Vector myVector = new Vector();
	  ArrayList archNameList = new ArrayList();
	  ArrayList archFileList = new ArrayList();
	  ArrayList archSizeList = new ArrayList();
	  
	  CommandResult cmdRC = null;
	  Object unusedObject = null, unusedObject1 = null;
        
	  /* Get the list of archive file names from the mounted remote directory and, for each,
	   * the file size. The file size string is formatted for the locale. */
     File[] fileNameList;
     int j;
     try 
     {
         // Makes the directory relative to /mnt/remote/ with a trailing slash: "/backups" and
         // "backups" both become "backups/", and "" stays "".
         if (remoteDirectory.length() > 0)
         {
            // make sure remote directory provided by the user will
            // end with a '/'

           // if the directory STARTS with a '/', strip that off since the
           // directory is relative to the mount point
           if (remoteDirectory.startsWith("/"))
           {
              remoteDirectory = remoteDirectory.substring(1);
               if (!remoteDirectory.endsWith("/"))
                   remoteDirectory = remoteDirectory + "/";
           }
           else if (!remoteDirectory.endsWith("/"))
              remoteDirectory = remoteDirectory + "/";
          }
         else
         {
            remoteDirectory = "";
         }	            
               
         // Only the directory setup is inside the try; the loops below run outside it, so their
         // exceptions reach the caller unwrapped.
         File myDirectory = new File("/mnt/remote/"+remoteDirectory);
         // The order of the returned list follows listFiles, which does not promise any sorting,
         // so the archive list order is not fixed.
         fileNameList = myDirectory.listFiles();
         j = 0;
     } // end try()
     catch (Exception e) 
     {
         if (Trace.LEVEL>=2) 
       	  Trace.trace(TRACE_MASKF, "-- exception caught in queryArchiveFiles(): " + e);
         
         throw new Exception(e);
     }
         
         // Subdirectories and other non-file entries are skipped; only regular files go on to the
         // name check.
         while (j < fileNameList.length)
         {
        	if (fileNameList[j].isFile())
        		archFileList.add(fileNameList[j]);
          	j++;
         }
         
         File[] listOfFiles = null;
         // With no regular files, both lists stay empty and the caller still opens the details
         // panel with empty lists.
         if (archFileList.size() > 0) 
         {
        	    listOfFiles = new File[archFileList.size()];
            	for (int k = 0; k < archFileList.size(); k++)
            		listOfFiles[k] = (File) archFileList.get(k);      	
            	
            	int i = 0;
                while (i < listOfFiles.length) 
                {
		              File myFile = listOfFiles[i];
		                String fileName = myFile.getName();
		                // The prefix check is case-sensitive, so a name such as "hmcbackup_x" is
		                // not listed.
		                if (fileName.startsWith("HMCBackup_"))
		                {
		                  long fileSize = myFile.length();
		                  if (Trace.LEVEL>=2)
	            	  		Trace.trace(TRACE_MASKF, "-- archive file <name:size> is <" + fileName + ":" + fileSize + ">");
		                  
		                  // The byte count is handed over as a decimal string, the same form
		                  // setFileSize gets from the FTP listing.
		                  String formattedSize = setFileSize((new Long(fileSize)).toString());
		                  archSizeList.add(formattedSize);
	                      archNameList.add(fileName);	                       
		                }
		              i++;
		        } // end while()
            }   
            else
            {
            	if (Trace.LEVEL>=2)
            		Trace.trace(TRACE_MASKF, "-- no remote archive file detected"); 
            }  
          
         if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.queryArchiveFiles()");
		    
          // Index 0 is the name list and index 1 the size list, which is the order service reads
          // them in.
          myVector.add(archNameList);
          myVector.add(archSizeList);
          return myVector;
  } 

  /**
   * Runs getDesc on the archive as root and returns its stdout: exit 1 and a CommandException
   * throw "cannotUnpackDescription", and any other nonzero exit throws "cannotReadDescription";
   * service matches these exact texts to pick a message.
   */
  private String unpackDescriptionFile(String fileName) throws Exception
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.unpackDescriptionFile()");
	  
	  CommandResult cmdRC = null;
	  Object unusedObject = null;
	  String content = null;
	  
	  try {
		    cmdRC = Command.execAsRoot(new String[] { "backupRestoreUtil", "-c", "getDesc", "-a", fileName });
     	    if (cmdRC.getExitValue() != 0) 
     	    {
     	    	if (cmdRC.getExitValue() == 1)  // unpacking the archive failed
     	    	{
     	    		if (Trace.LEVEL>=2) 
     	    		{
     	    			Trace.trace(TRACE_MASKF, "Error unpacking archive file");
     	    			Trace.trace(TRACE_MASKF, "stderr data is <" + cmdRC.getStdErr().trim() + ">");
     	    		}
     	    		throw new Exception("cannotUnpackDescription");
     	    	}
     	    	else  // reading the description failed
     	    	{
     	    		if (Trace.LEVEL>=2) 
     	    		{
	    	    		Trace.trace(TRACE_MASKF, "Error reading description file");
		      	        Trace.trace(TRACE_MASKF, "stderr data is <" + cmdRC.getStdErr().trim() + ">");
		      	    }
		      	    throw new Exception("cannotReadDescription");
     	    	}  	   
     	    }
     	    else
     	    {	              
     	        // On exit 0, the description is the command's full stdout, untrimmed.
     	        content = cmdRC.getStdOut();                 
     	    }
	    }   
	    catch (CommandException e) 
	    {
	    	if (Trace.LEVEL >= 2)
	    		Trace.trace(TRACE_MASKF, "CommandException while attempting to get backup description file: " + e);
	    	throw new Exception("cannotUnpackDescription");
	    }
	    
	    return content;
  }
  
  /**
   * Runs listRemoteArchive with the FTP bean's fields, parses the listing written to ftp.info, and
   * returns a Vector of the exit code, archive names and formatted sizes; a failed run returns the
   * code with empty lists instead of throwing.
   */
  private Vector queryFTPArchiveFiles (HMCRestoreFTPInfoBean hmcInfoBean) throws Exception
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.queryFTPArchiveFiles()");
	  
	  String message = null;
	  Vector myVector = new Vector();
	  ArrayList archNameList = new ArrayList();
	  ArrayList archSizeList = new ArrayList();
	  // 127 stays in place when the command cannot be run at all, so the caller sees a nonzero
	  // code and takes its default message branch.
	  Integer returnCode = new Integer(127);
	  
	  CommandResult cmdRC = null;
      Object unusedObject=null, unusedObject1=null, unusedObject2=null, unusedObject4=null;
      
      // Passed unchanged as the second argument of listRemoteArchive.
      String anonymousLogin = "1";
      
      String server = hmcInfoBean.getFTPServer();
      String userID = hmcInfoBean.getFTPUserID();
      String password = hmcInfoBean.getFTPPassword();      
      String remDirectory = hmcInfoBean.getRemoteDirectory();
      if (remDirectory != null)
      {
    	  remDirectory = remDirectory.trim();	    	  
      }
      else
    	 remDirectory = "";
      
      // The labeled block lets a nonzero exit skip parsing with break, so the Vector is still
      // built with the code and two empty lists.
      handle:
      {
    	  // The directory is appended only when non-empty; String.valueOf turns a null server,
    	  // user ID or password into the text "null" instead of failing.
    	  String[] command = (remDirectory.length() > 0)
    	  		? new String[] { LIST_REMOTE_ARCHIVE, anonymousLogin, String.valueOf(server),
    	  						 String.valueOf(userID), String.valueOf(password), remDirectory }
    	  		: new String[] { LIST_REMOTE_ARCHIVE, anonymousLogin, String.valueOf(server),
    	  						 String.valueOf(userID), String.valueOf(password) };
	    
    	  // the password is masked in the traced command
    	  String loggedCommand = LIST_REMOTE_ARCHIVE + " " + anonymousLogin + " " + server 
	  					+ " " + userID + " <ftp_password>" + " " + remDirectory;
	    
    	  // The traced form shows the fixed text <ftp_password> where the real password sits in
    	  // the executed array.
    	  if (Trace.LEVEL>=2)
    		  Trace.trace(TRACE_MASKF, "-- listRemoteArchive cmd to be issued is <" + loggedCommand + ">");	    
	    
    	  try
    	  {
    		  // Command tracing is turned off for this command, whose arguments include the
    		  // password, and the command runs as root.
    		  CommandSettings cmdSet = new CommandSettings();
	          cmdSet.setTraceCmd(false);
	          cmdSet.setAsRoot(true);
	          
	          Command cmd = new Command(command, cmdSet);	          
	          cmdRC = cmd.exec();
	          // The exit code is recorded before it is checked, so the caller receives it even
	          // when parsing is skipped.
	          returnCode = new Integer(cmdRC.getExitValue());
	    		             	    	  
	    	  if (Trace.LEVEL>=2)
	    		  Trace.trace(TRACE_MASKF, "-- listRemoteArchive script completed, rc = " + returnCode);
	    	  
	    	  if (cmdRC.getExitValue() != 0) 
	    	  {
	    		  // Nonzero exit: nothing is parsed and the lists stay empty.
	    		  break handle;
	    	  }
	    	  else
	    	  {
	    		  if (Trace.LEVEL>=2)
	    			  Trace.trace(TRACE_MASKF, "-- successful ftp'ing to remote server and generating the log file.");	    		  	    		  
    		     	    	    	     	  	    	   
	    		  BufferedReader myBufferedReader = null;	    		  
	    		  
                  try 
                  {
                	  String line1 = null;
                	  // ftp.info is expected to exist after a successful run; if it is missing,
                	  // the FileReader exception is rethrown below.
                	  myBufferedReader = new BufferedReader(new FileReader(FTP_INFO_FILE));
                	  
                	  if (Trace.LEVEL>=3) 
                  		Trace.trace(TRACE_MASKD, "-- About to read " + FTP_INFO_FILE );
                	  
                	  while ((line1 = myBufferedReader.readLine()) != null) 
                	  {	                        
                		  if (Trace.LEVEL>=2)
                			  Trace.trace(TRACE_MASKF, "-- line read is: " + line1);
                    
	                        // Lines without HMCBackup_ anywhere in them, such as headers or other
	                        // files, are skipped.
	                        if ((line1.trim()).indexOf("HMCBackup_") == -1)
	                        {  
	                            continue;
	                        }
	                        
	                        StringTokenizer tokenizer = new StringTokenizer(line1);
	                        
	                        // With nine or more tokens, the fifth is taken as the size and the
	                        // ninth as the name; e.g. tokens a b c d 1048576 e f g HMCBackup_x
	                        // give name HMCBackup_x and size "1 Mb".
	                        if (tokenizer.countTokens()>=9)
	                        {
	                          tokenizer.nextToken();
	                          tokenizer.nextToken();
	                          tokenizer.nextToken();
	                          tokenizer.nextToken();
	                          String fileSizeToken = tokenizer.nextToken();
	                          tokenizer.nextToken();
	                          tokenizer.nextToken();
	                          tokenizer.nextToken();
	                          String fullFileName = tokenizer.nextToken();
	                          // setFileSize parses the token with new Float, so a non-numeric
	                          // fifth token throws NumberFormatException, which is rethrown below
	                          // and ends the whole listing.
	                          String formattedSize = setFileSize(fileSizeToken);
	                          if (Trace.LEVEL>=2)
	                        	  Trace.trace(TRACE_MASKF, "-- name:size are: " + fullFileName + ":" + formattedSize);
	                          
	                          archSizeList.add(formattedSize);
	                          archNameList.add(fullFileName);	                            
	                        }
	                        else
	                        {
	                          // Shorter lines cannot be split by position, so each token starting
	                          // with HMCBackup_ is added with the UNKNOWN size, which keeps both
	                          // lists the same length.
	                          while (tokenizer.hasMoreTokens())
	                          {
	                            String myString = tokenizer.nextToken();
	                            if (myString.startsWith("HMCBackup_"))
	                            {
	                            	archSizeList.add(UNKNOWN);
	                            	archNameList.add(myString);	                               
	                            }
	                          }
	                          
	                        }
	                      }
	                    }
	                    catch (Exception e)
	                    {
	                      if (Trace.LEVEL>=2) 
	                    	  Trace.trace(TRACE_MASKF, "error processing the " + FTP_INFO_FILE + "; exception is: " + e);
	                      if (Trace.LEVEL>=2) 
	                    	  Trace.trace(TRACE_MASKF, unusedObject);
	                      // The rethrown exception is not a CommandException, so it passes the
	                      // outer catch and reaches service, which shows message 0164.
	                      throw new Exception(e);
	                    }
	                    finally
	                    {
	                        // The reader is closed on both success and failure.
	                        if (myBufferedReader != null)
	                            myBufferedReader.close();
	                    }
	            	  
	    		  	}  // end else
	    	  	}  // end try
	    	  catch (CommandException cE) 
	    	  {
	        	// A command that cannot be run is only traced; the method then returns 127 with
	        	// empty lists.
	        	if (Trace.LEVEL>=2) 
	        	Trace.trace(TRACE_MASKF, "CommandException issuing listRemoteArchive command: " + cE);	    	  		
	    	  }
	    	  
    	  } // end handle        

      // Index 0 is the Integer code and indexes 1 and 2 the name and size lists, which is the
      // order service reads them in.
      myVector.add(returnCode);    // return code
      myVector.add(archNameList);  // list of archive names
      myVector.add(archSizeList);  // list of archive sizes
      
      if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.queryFTPArchiveFiles()");
      
      return myVector;
  }

  /**
   * Turns a decimal byte-count string into text with a unit, using binary steps of 1024:
   * "1610612736" gives "1.5 Gb", "1048576" gives "1 Mb", "1536" gives "1.5 Kb", "500" gives "500
   * bytes", "1" gives "1 byte"; null gives "???".
   */
  private String setFileSize(String fileSize) 
  {
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> setFileSize()");
	  
      String formattedSize = "???";
      Integer oneGigabyte = new Integer(1024 * 1024 * 1024);
      Integer oneMegabyte = new Integer(1024 * 1024);
      Integer oneKilobyte = new Integer(1024);

      float oneGig = oneGigabyte.floatValue();
      float oneMeg = oneMegabyte.floatValue();
      float oneK = oneKilobyte.floatValue();

      // A null size leaves the "???" placeholder; a non-numeric string throws
      // NumberFormatException from new Float.
      if (fileSize!=null) 
      {
        Float ftfilesize = new Float(fileSize);
        float floatFileSize = ftfilesize.floatValue();
        // NumberFormat.getInstance() follows the default locale, so the decimal separator changes
        // with it, for example "1,5 Kb" in a locale that uses a comma.
        DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance();
        // The pattern shows at most two fraction digits and drops trailing zeros, so 2.50 prints
        // as "2.5" and 3.0 as "3".
        formatter.applyPattern("###.##");
        Object unusedObject=null;
        // Checked from the largest unit down, so each size gets the largest unit it reaches;
        // exactly 1024 bytes gives "1 Kb".
        if (floatFileSize >= oneGig) 
        {
          Float temp = new Float(floatFileSize / oneGig);
          float floatSize = temp.floatValue();
          formattedSize = formatter.format(floatSize) + " Gb";
        }
        else 
        {
          if (floatFileSize >= oneMeg && floatFileSize < oneGig) 
          {
            Float temp = new Float(floatFileSize / oneMeg);
            float floatSize = temp.floatValue();
            formattedSize = formatter.format(floatSize) + " Mb";
          }
          else 
          {
            if (floatFileSize >= oneK && floatFileSize < oneMeg) 
            {
              Float temp = new Float(floatFileSize / oneK);
              float floatSize = temp.floatValue();
              formattedSize = formatter.format(floatSize) + " Kb";
            }
            else 
            {
              // Below 1024 the input string is returned as it was given, not reformatted, and only
              // exactly "1" gets the singular form; "0" gives "0 bytes".
              if (fileSize.equals("1")) formattedSize = fileSize + " byte";
              else formattedSize = fileSize + " bytes";
            }
          }
        }
        if (Trace.LEVEL>=2)
        	Trace.trace(TRACE_MASKF, "-- formattedSize is: " + formattedSize);
      } // end if
      
      if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- setFileSize()");
      
      return formattedSize;
  } 
  
  /**
   * Reads a whole file into a String for log entries, returning null on any Throwable so callers
   * can skip adding it.
   */
  private static String getLogFile(String filename) 
  {    
	  if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.getLogFile()");
	  
      String logFileContents = null;
      
      try 
      {
        File logFile = new File(filename);
        FileInputStream logFileStream = new FileInputStream(logFile);
        // The buffer is sized from the file length, which limits this to files whose length fits
        // in an int.
        byte[] byteBuffer = new byte[(int)logFile.length()];
        logFileStream.read(byteBuffer);
        logFileStream.close();
        // Bytes are decoded with the platform default charset.
        logFileContents = new String(byteBuffer);
      }
      catch (Throwable t) 
      {
        if (Trace.LEVEL>=2)
        	Trace.trace(TRACE_MASKF, "The requested log file: " + filename + " could not be read.");
      }
      
      if (Trace.LEVEL>=1)
			Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.getLogFile()");
      
      return logFileContents;
  } 


  /**
  Logs the given exception.

  @param t The exception to log
  */
   @Override
   public void logException(Throwable t)
  {
     if (Trace.LEVEL>=1)
  		Trace.trace(TRACE_MASKT, "-> HMCRestoreTasklet.logException()");

	   if (Trace.LEVEL>=1)
	  		Trace.trace(TRACE_MASKT, "processing exception: " + t);

     // Wraps the Throwable in an HException and writes it under ERRID_0000, the id kept for
     // exceptions that reach this method.
     HException hExc = new HException(t);
     AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0000, hExc);
     log.writeEntry(null);

	   if (Trace.LEVEL>=1)
	  		Trace.trace(TRACE_MASKT, "<- HMCRestoreTasklet.logException()");

     return;
  }
  

} // end class

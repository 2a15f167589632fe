package com.ibm.hmc.ui.sysplan.exportPlan;

import com.ibm.hmc.ui.sysplan.SystemPlanUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.servlet.fileaccess.FileAccessServlet;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Basic implementation of a PanelTasklet.
 */
public class ExportSystemPlanTasklet extends PanelTasklet implements com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface
{
	// ***** data members *****
	
	/**
     * Auiml file for this panel
     */
	private static final String AUIML_SOURCE = "com.ibm.hmc.ui.sysplan.exportPlan.res.ExportSystemPlanAuiml";
	
	/**
     * Character, which masks traces at group STATE TRANSFORMATION.
     */
	protected static final String TRACE_MASKT = "LDWGUI T";
	
	/**
     * Character, which masks traces at group DIAGNOSTIC.
     */
	protected static final String TRACE_MASKD = "LDWGUI D";
	
	/**
     * Character, which masks traces at group FLOW.
     */
	protected static final String TRACE_MASKF = "LDWGUI F";
	
	/**
     * Media selection group name
     */
	private final String MEDIA_SELECTION = "ExportMediaGroup";
	
	/**
     * Media selection group remote option
     */
	private final String REMOTE_SELECTION = "ExportRemoteGroup";
	
	/**
     * Media selection group download option
     */
	private final String DOWNLOAD_SELECTION = "ExportBrowserGroup";
	
	/**
     * Title text for message boxes
     */
	LocalizableText titleText = null;
	
	/**
     * Message text for message boxes
     */
	MessageText msgText = null;
	
	/**
     * Controls whether media services should display a busy panel
     */
	boolean showBusy = true;
	
	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest, com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
	 */

	public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
        throws TaskletException
    {
		TaskActionEvent event = (TaskActionEvent)request.getData("EVENT");

		// Dispose and cancel are checked before everything else, so a cancel that carries an event
		// never reaches the export branch.
		if (request.isDisposed() || request.isCanceled())
		{
			response.dispose();
		}
		else if (request.isInitialRequest())
		{
			processInitialRequest(request, response);
		}
		else if ((event!=null) && (event.getElementName().equals("ExportButton") ||
				           (event.getActionCommand().equals("COMPLETE"))))
		{
			processExport(request, response);
		}
		
		else
		{
			response.noAction();
		}
	}
	/**
	 * Returns the mount point of the prepared removable media, or null if any step fails. The
	 * device is unlocked in every case, and showBusy is true only while media services is running.
	 */
	private String processSelectMedia()
	{
		MediaDevice media = null;
        String tempMountPoint = null;
        MediaServicesBusyInterface busyIntf = this;
        
        try{
        	// isBusyDesired reads this flag, so media services shows its own busy panel only
        	// during this call.
        	showBusy = true;
			MediaServicesUtil util = new MediaServicesUtil(busyIntf);
			media = util.prepareRemoveableMedia(
					0, 
					new LocalizableText(
							"com.ibm.hsc.common.bundles.LPARBundle",
							"EXPORT_SYSPLAN_OVERVIEW_KEY"), 
			true,true, null, false);
			tempMountPoint = media.getMountPointString();
        }
        catch (Exception e)
        {
        	// no usable media; the device is released below and null is returned
        }
        finally
        {
        	showBusy = false;
        	try{
        		if (media != null)
        			media.unlock();
        	} catch (Exception e){}
        }
        // The media is unlocked before the command runs, and only the mount path is passed on.
        return tempMountPoint;
        	
	}
    /**
     * initialRequestHandler - method for handling initial requests for this tasklet.
     * @param request PanelTaskletRequest
     * @param response PanelTaskletResponse
     *
     */
	private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) 
	    throws TaskletException
	{
		// get the sysplan_name from the presentationTaskParms
		String sysplan_name = null;
		// Only the first target id is used, and sysplan_name stays null when there is none.
		ObjectId[] parmObjects = getPresentationTaskParms().getTargetIds();
		     if ((parmObjects != null) && parmObjects.length > 0)
		     {
		    	 
		    	 sysplan_name = (String) parmObjects[0].getKeyProperty("Name");
		     }
		     	  
		

		response.replace(AUIML_SOURCE, "ExportSystemPlan", new ExportSystemPlanBean(sysplan_name, isLocal()));

	}
	/**
     * Handles export requests
     * @param request PanelTaskletRequest
     * @param response PanelTaskletResponse
     *
     */
	private void processExport(PanelTaskletRequest request, PanelTaskletResponse response)
	    throws TaskletException
	{
		// get a bean to manage the data
		ExportSystemPlanBean bean =
			(ExportSystemPlanBean) request.getData("BEAN");
		
		// get the group selection to determine what group was selected
		String[] sysplanSourceGroupSelection = bean.getSysplanSourceGroupSelection();
		
		// If no destination group is selected, nothing happens and the panel stays open.
		if (sysplanSourceGroupSelection.length == 0)
		{
			response.noAction();
			return;
		}
		
		String sysplanName = bean.getSysplanEdit();
		
		// If the name is rejected, checkFileName has already set the response, so this method just
		// returns.
		if (!SystemPlanUtils.checkFileName(sysplanName, this, request, response))
		{
			return;
		}

		// The download branch returns before the command variables are built, and so the busy
		// dialog is never shown for it.
		if (sysplanSourceGroupSelection[0].equals(DOWNLOAD_SELECTION))
		{
			processDownload(request, response, sysplanName);
			return;
		}
				
		String cmdPath = "/opt/hsc/bin/cpsysplan";
		String cmdNameMsg = null;
		String[] cmdArray = null;
		String exportPath = null;
		String mountPoint = null;

		// get the entry fields from the bean
		if (sysplanSourceGroupSelection[0].equals(MEDIA_SELECTION))
		{
			mountPoint = processSelectMedia();
			if(mountPoint == null)
			{
				response.noAction();
				return;
			}
			
			//get the directory from the bean
			String directory = bean.getDirectoryEdit();
			
			// Joining the parts avoids a doubled slash: a mount "/media" with "plans" gives
			// "/media/plans", and with "/plans" gives "/media/plans".
			if (directory.startsWith("/"))
			{			
				exportPath = mountPoint + directory;
			}
			else
			{
				exportPath = mountPoint + "/" + directory;
			}
			
			// ie: hsc> /opt/hsc/bin/cpsysplan -o export -r media -f default.plan -d /usr/media
			cmdArray = new String[] {cmdPath, "-o", "export", "-r", "media", "-f", sysplanName, "-d", exportPath};
			// cmdNameMsg repeats the arguments in cmdArray so cmdLine can show the same command as
			// a single string.
			cmdNameMsg = " -o export -r media -f " + sysplanName + " -d " + exportPath;

		}
		
		else if (sysplanSourceGroupSelection[0].equals(REMOTE_SELECTION))
		{
			
			// get the entry fields from the bean
			String remoteDir = bean.getRemoteDirEdit();
			String hostname = bean.getHostnameEdit();
			String userid = bean.getUserIdEdit();
			String password = bean.getPasswordEdit();
		
			// ie: hsc> /opt/hsc/bin/cpsysplan -o export -r ftp -f plan_xx_xx.plan -h <hostname> -u <userid> --passwd <pw> 
			cmdNameMsg = " -o export -r ftp -f " + sysplanName
						+ " -h " + hostname
						+ " -u " + userid
						+ " --passwd " + password;
			
			cmdArray =  new String[] {cmdPath, "-o", "export", "-r", "ftp", "-f", sysplanName,
										  "-h", hostname, "-u" ,userid, "--passwd", password};
			// append remote directory option if present
			
			//ie: hsc> /opt/hsc/bin/cpsysplan -o export -r ftp -f plan_xx_xx.plan -h <hostname> -u <userid> --passwd <pw> -d <remote_dir>
			if (remoteDir.length() > 0)
			{
				// The array is rebuilt with "-d" only when a remote directory was entered, so an
				// empty one is never passed as an argument.
				cmdArray =  new String[] {cmdPath, "-o", "export", "-r", "ftp", "-f", sysplanName,
										  "-h", hostname, "-u" ,userid, "--passwd", password, "-d", remoteDir};
				cmdNameMsg += " -d " + remoteDir;
		        
			}
		} 
		
		// we can use the cmdNameMsg string as it is exactly the same as a command line message
		String cmdLine = cmdPath + cmdNameMsg;

		// busy can be a long time, throw up a "this may take a long time" dialog box
		showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "EXPORT_SYSPLAN_OVERVIEW_KEY"),
		                new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_BUSY"));

		// attempt to call the command
		boolean success = SystemPlanUtils.callCommand(cmdArray, this, request, response);
		// callCommand has already set the response when it fails; only the busy dialog is cleared
		// here.
		if (!success)
		{
			// in this routine our response is set to a message or a noAction response
			// we need to turn off the busy and then it is up to others to return
			destroyBusyDialog(); 
			return;
		}
		
        // change ownership of file if media device is used
		if (sysplanSourceGroupSelection[0].equals(MEDIA_SELECTION))
		{
			String chownFile = null;
			
			// Builds the path of the written file, e.g. "/media/plans" plus "a.plan" gives
			// "/media/plans/a.plan".
			if(exportPath.trim().endsWith("/"))
				chownFile = exportPath+sysplanName;
			else
				chownFile = exportPath+"/"+sysplanName;
			SystemPlanUtils.changeOwnerOfFile(mountPoint ,chownFile, this, request, response);
		}
		
		// override the busy message, generate a success dialog box
		destroyBusyDialog();
		titleText = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_EXPORT_SUCCESS");
		
		// build up msg text that takes in the sysplanName, and the media directory
		// we have to do this because a message box can only take MessageText, not LocalizableText

		Object[] textArray = {sysplanName, null};
		// The second message argument is the destination: the media path or the remote host name.
		if(sysplanSourceGroupSelection[0].equals(MEDIA_SELECTION))
			textArray[1]= exportPath;
		else if(sysplanSourceGroupSelection[0].equals(REMOTE_SELECTION))
			textArray[1]=bean.getHostnameEdit();
		msgText = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_EXPORT_COMPLETE", textArray);
		        
        // show success message as an acknowledgement, info type
        showMessageBox(true, titleText, msgText, MsgType.INFORMATION_MESSAGE, null);
		
		// The panel is closed only after the success message has been shown.
		response.dispose();
	}
	
	/**
	 * handles the processing for a download of an existing file.
	 * @param request
	 * @param response
	 * @param sysplanName
	 */
	private void processDownload(PanelTaskletRequest request, PanelTaskletResponse response, String sysplanName)
	{
	    // create a sender for a file on the mm
	    // send the file (and process the result)
	    try 
	    {
	        SystemPlanSender sender = new SystemPlanSender(sysplanName);
	        
            FileAccessServlet.sendFile(sender);
            
	        int status = sender.getCompletionStatus();

	        Trace.trace(TRACE_MASKF,"completion status for sending files from the browser = "+status+" system plan name = "+sysplanName);
	        
	        
	        // Status codes from the sender: 1 means done and closes the panel, 2 means the user
	        // canceled and keeps it open.
	        switch (status){
		       case 1: // completed
		       {
		           response.dispose();
		           break;
		       }
		       case 2: // canceled
		       {
		           response.noAction();
		           break;
		       }
		       default:
		       {
		           // any other status is treated as a failure
		           displayGenericDownloadError(sysplanName);
		           response.dispose();
		           break;
		       }
	       }
	    } catch (Exception e)
		{
	        // This inner try keeps a failure while reporting the error from escaping the handler.
	        try 
	        {
	            Trace.trace(TRACE_MASKT,"processing exception: " + e);
	            displayGenericDownloadError(sysplanName);
	            response.dispose();
	        } catch (Exception e2) {}
		}
	}
	
	private void displayGenericDownloadError(String sysplanName) throws TaskletException
	{
        LocalizableText errTitle = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_CMD_FAILED");
        Object[] args = {sysplanName};
        msgText = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_EXPORT_BROWSER_ERROR", args);
        showMessageBox(true, errTitle, msgText, MsgType.ERROR_MESSAGE, null);		        
	}
	
    /**
	 * returns true if the current user is working from the 
	 * console's local web browser or false if working from remote browser
	 */
	private boolean isLocal() 
	{
		Trace.trace(TRACE_MASKT,"->isLocal()");
		boolean isLocal = true;
		UserContext uc = UserContext.getCurrentUserContext();
		if (uc != null) 
		{
			InetAddress addr = uc.getAddress();
			if (addr != null)
			{
				if (addr.isLoopbackAddress())
				{
					Trace.trace(TRACE_MASKF,"client is using loopback");
				} 
				else 
				{
	   				// we need to determine if the client is local...
					try
					{
						NetworkInterface intf = NetworkInterface.getByInetAddress(addr);
						if (intf==null)
						{
							// Only a successful lookup that returns no interface marks the client
							// as remote.
							isLocal = false;
						}
						else 
						{
							Trace.trace(TRACE_MASKF,"client of "+addr+" is local");
						}
					}
					catch (SocketException ex)
					{
						Trace.trace(TRACE_MASKF,ex); 
					}				
				}
			} else {
				Trace.trace(TRACE_MASKF,"client address cannot be determined");
			}
		} else {
			Trace.trace(TRACE_MASKF,"user context cannot be determined");
		}
		Trace.trace(TRACE_MASKT,"<-isLocal() returning " + isLocal);
		return isLocal; 
	}


	
	/**
	* @see com.ibm.hwmca.fw.tasklet.PanelTasklet#logException(java.lang.Throwable)
	*/
	public void logException(Throwable e)
	{
	}
	public PanelTasklet getPanelTasklet()
	{
		return this;
	}


	public LocalizableText getBusyMessage()
	{
		return  new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_BUILDING_MEDIALIST");
	}

	/**
	 * Media services calls this to decide whether to show its busy panel, and processSelectMedia
	 * toggles the flag around its call.
	 */
	public boolean isBusyDesired()
	{
		return showBusy;
	}
	
}

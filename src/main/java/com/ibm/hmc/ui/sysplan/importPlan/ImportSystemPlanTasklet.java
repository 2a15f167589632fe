package com.ibm.hmc.ui.sysplan.importPlan;

import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hmc.cv.mom.CvSystemPlansGroup;
import com.ibm.hmc.ui.sysplan.SystemPlanUtils;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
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

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Drives the import panel: builds it on the first request, then imports from removable media, from
 * a remote host over FTP, or from a browser upload. As the media busy interface, it reports
 * whether the media dialog shows a busy message.
 */
public class ImportSystemPlanTasklet extends PanelTasklet implements MediaServicesBusyInterface{
	private static final String AUIML_SOURCE = "com.ibm.hmc.ui.sysplan.importPlan.res." + "ImportSystemPlanAuiml";	
	
	protected static final String TRACE_MASKT = "LDWGUI T"; //error trace
	protected static final String TRACE_MASKD = "LDWGUI D"; //data trace
	protected static final String TRACE_MASKF = "LDWGUI F"; //flow trace
	
	private final String MEDIA_SELECTION = "ImportMediaGroup";
	private final String REMOTE_SELECTION = "ImportRemoteGroup";
	private final String UPLOAD_SELECTION = "ImportBrowserGroup";
	
	LocalizableText titleText = null;
	MessageText msgText = null;
	boolean showBusy = true;
	
	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse response) throws TaskletException{

		// retrieve the TaskActionEvent object from the tasklet request data
		TaskActionEvent event = (TaskActionEvent) taskletRequest.getData("EVENT");
		
		// check for sessionDisposed or panel canceled
		if ((taskletRequest.isDisposed())||(taskletRequest.isCanceled())){
			response.dispose();
			return;
		}
		
		// check, if this is the initial request or a button press
		if (taskletRequest.isInitialRequest()){
			// build and show the import panel. Set default or initial values in the ImportSystemPlanBean
			processInitialRequest(taskletRequest, response);
		}else if ((event != null) && ((event.getElementName().equals("ImportButton")) || (event.getActionCommand().equals("COMPLETE")))){
			// handle the import of the system plan
			processImport(taskletRequest, response);
		}else{
			// Some action elements in the panel do not require
			// further processing or the framework handled it already
			response.noAction();
		}

	}	

	private void processInitialRequest(PanelTaskletRequest taskletRequest, PanelTaskletResponse response) throws TaskletException{
		
		response.replace(AUIML_SOURCE, "ImportSystemPlan", new ImportSystemPlanBean(isLocal()));
	            
	}

	/**
	 * Returns the mount point of the prepared media, or null when preparation failed or was
	 * cancelled; any exception is swallowed into the null result. The device is always unlocked
	 * afterwards, and showBusy is reset so later busy checks report false.
	 */
	private String processSelectMedia(){
		MediaDevice disk = null;
		String mountPointString = null;
		try{
			showBusy = true;
			// The bean is stored in the request data under "BEAN" by panelAction before any import
			// event reaches the tasklet.
			disk = new MediaServicesUtil(this).prepareRemoveableMedia(
					0, 
					new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "IMPORT_SYSPLAN_OVERVIEW_KEY"), true, false,
					null, false);
			mountPointString = disk.getMountPointString();
		}
		catch(Exception e){
			// unwind
		}
		finally{
			try{
				showBusy = false;
				if (disk != null){
					disk.unlock();
				}
			}
			catch(Exception e){
				// unwind
			}
		}
		return mountPointString;
		
	}
	
	private void processUpload(PanelTaskletRequest taskletRequest, PanelTaskletResponse response){
		try
		{
			// let the FileAccessServlet do the work
			SystemPlanReceiver holder = new SystemPlanReceiver();
			FileAccessServlet.receiveFile(holder);
			
			// did the upload process work?
			int completionStatus = holder.getCompletionStatus();
			String rtnSystemPlanname = holder.getFilename();
			
			Trace.trace(TRACE_MASKF, "completion status for receiving files from the browser = " + completionStatus + " system plan name = " + rtnSystemPlanname);
			
			// status 2: no action
			if(rtnSystemPlanname.equals("") && completionStatus != 2){
				LocalizableText text = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_CMD_FAILED");
				Object[] args = {holder.getErrorMessage()};
				msgText = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_CMD_FAILURE", args);
				showMessageBox(true, text, msgText, MsgType.ERROR_MESSAGE, null);
				// Returns to the upload panel by calling processUpload again.
				processUpload(taskletRequest, response); // back to the upload panel
				return;
			}
			
			switch (completionStatus) { 
		    	case  2: // no action
		    		// nothing to do here; let the UI work
		    		response.noAction();
		    		break;
		    	case  1: // complete
		    		// the upload seemed to work. But is the file we received real?
		    		File uploadedCheck = new File(holder.getFullFilename());
		    		// A zero-length or missing file after a reported completion is treated as a
		    		// failed upload and removed, so no empty plan is left under the plan
		    		// directory.
		    		if (!uploadedCheck.exists()  || uploadedCheck.length()== 0 ) { 
		    			 
		    			// the file we received from the browser is missing or empty
		    			uploadedCheck.delete();  // get rid of that partial file
		    			displayGenericUploadError(rtnSystemPlanname);
		    			response.noAction();
		    			
		    			return;	
		    		}
		    		
		    		// The uploaded file is fine; register the new system plan
		    		ObjectId newSysPlanOid = new ObjectId("com.ibm.hmc.cv.mom", "CvSystemPlan"); 
					newSysPlanOid.setKeyProperty("Name", rtnSystemPlanname);
		    		
		    		// now let the CV provider know about the new sys plan
		   			CvSystemPlanProvider.getCvSystemPlanProvider().updateSysPlanCache();
		   			ManagedObjectManager.getManagedObjectManager().fireInventoryAdd(newSysPlanOid);
			
					// add the new plan to the system plans group
					CvSystemPlansGroup.getCvSystemPlansGroup().addChild(newSysPlanOid);

					titleText = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_IMPORT_SUCCESS");
					Object[] args = {rtnSystemPlanname};
					msgText = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_IMPORT_COMPLETE", args);
					showMessageBox(true, titleText, msgText, MsgType.INFORMATION_MESSAGE, null);
					
					// now we can close the pop-up
					response.dispose();

					break;
					
		    	default: // something went wrong
		    		displayGenericUploadError(rtnSystemPlanname);
		    		response.noAction();
		    		break;
			}
		}
		catch(Exception e)
		{
			try{
				Trace.trace(TRACE_MASKT, "processing exception: " + e);
				// The holder is out of scope here, so the message is shown with an empty name.
				displayGenericUploadError("");  // since we can't get the filename from the holder object..
				response.noAction();
			}
			catch(Exception e1){
				// unwind
			}
		}
	}

	private void displayGenericUploadError(String rtnSystemPlanname) throws TaskletException{
		LocalizableText text = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_CMD_FAILED");
		Object[] args = {rtnSystemPlanname};
		msgText = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_IMPORT_BROWSER_ERROR", args);
		showMessageBox(true, text, msgText, MsgType.ERROR_MESSAGE, null);
	}
	private void processImport(PanelTaskletRequest taskletRequest, PanelTaskletResponse response) throws TaskletException{

		// extract all needed values from the bean object
		ImportSystemPlanBean bean = (ImportSystemPlanBean) taskletRequest.getData("BEAN");
		String[] rType = bean.getSysplanSourceGroupSelection();
		
		// status check
		if( rType.length == 0 ){ // nothing selected
			response.noAction();
			return;
		}
		
		if ( rType[0].equals(UPLOAD_SELECTION)){ // from your Browser

			processUpload(taskletRequest,response);
			return;
		}

		String sSysplanName;
		// The media branch uses the first name field; every other choice, in practice the remote
		// one, uses the second.
		if ( rType[0].equals(MEDIA_SELECTION)){
			sSysplanName = bean.getSysplanEdit();
		}else{
			sSysplanName = bean.getSysplanEdit2();
		}
		
		// sanity check
		if(!SystemPlanUtils.checkFileName(sSysplanName, this, taskletRequest, response)){ // popup user message
			return;
		}
		// build up the command string
		String saCommand = "/opt/hsc/bin/cpsysplan";
		String saParmString = null;
		String[] saParmArray = null;
		String mediaPathName = null;
		
		if ( rType[0].equals(MEDIA_SELECTION)){
			mediaPathName = processSelectMedia();
			if(mediaPathName == null) {
				// media selection was cancelled or failed
				response.noAction();
				return;
			}
			String sDirectory = bean.getDirectoryEdit();
			String fullPathName;
			// Joins the mount point and directory with exactly one separator when the user omitted
			// the leading slash, e.g. "/media/cdrom" + "plans" gives "/media/cdrom/plans".
			if(sDirectory.startsWith("/")){
				fullPathName = mediaPathName + sDirectory;
			}
			else{
				fullPathName = mediaPathName + "/" + sDirectory;
			}
			saParmString = " -o import -r media -f " + sSysplanName + " -d " + fullPathName+ " --check";
			// The array form is what is executed; saParmString only feeds the combined command
			// string.
			String tmpParm[] = { saCommand, "-o", "import", "-r", "media", "-f", sSysplanName, "-d", fullPathName, "--check" };
			saParmArray = tmpParm;
					
		}else if (rType[0].equals(REMOTE_SELECTION)){
			String sRemoteDirName = bean.getRemoteDirEdit();
			String sHostname = bean.getHostnameEdit();
			String sUserid = bean.getUserIdEdit();
			String sPassword = bean.getPasswordEdit();

			saParmString = " -o import -r ftp -f " + sSysplanName + " -h " + sHostname + " -u " + sUserid + " --passwd "+ sPassword + " --check";
			String tmpParm[] = {saCommand, "-o", "import", "-r", "ftp", "-f", sSysplanName, "-h", sHostname, "-u", sUserid, "--passwd", sPassword, "--check"};
			saParmArray = tmpParm;
			
			// sort out optional parms
			if( sRemoteDirName.length() > 0 ){  // user specified a directory
				saParmString = saParmString + " -d " + sRemoteDirName;
				String tmpParm2[] = {saCommand, "-o", "import", "-r", "ftp", "-f", sSysplanName, "-h", sHostname, "-u", sUserid, "--passwd", sPassword, "--check", "-d", sRemoteDirName};
				saParmArray = tmpParm2;
			}
		}
        
		// form the full command string
		saCommand = saCommand + saParmString;
		
		// launch the CLI
		String outFileName = "/opt/hsc/data/sysplan" + File.separator + sSysplanName;
		// popup busy pop-up to the user
		showBusyDialog( new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "IMPORT_SYSPLAN_OVERVIEW_KEY"),
						new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_GENERIC_BUSY"));
		
		// On failure the busy dialog is still closed; callFileAsOutputCommand is responsible for
		// any failure message.
		boolean result = SystemPlanUtils.callFileAsOutputCommand(saParmArray, this, taskletRequest, response, outFileName);
		if ( !result ){
			destroyBusyDialog(); // get rid of busy
			return;
		}

		destroyBusyDialog();
		titleText = new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "TITLE_IMPORT_SUCCESS");
		Object[] args = {sSysplanName};
		msgText = new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_IMPORT_COMPLETE", args);
		showMessageBox(true, titleText, msgText, MsgType.INFORMATION_MESSAGE, null);
		
		// now we can close the pop-up
		response.dispose();

	}
	




	public void logException(java.lang.Throwable t) {

	}
	
	/**
	 * Defaults to local when the user context or client address is unknown, or on a socket error.
	 * A client counts as remote only when its address is not loopback and matches no network
	 * interface on this machine.
	 */
	private boolean isLocal() {
	    Trace.trace(TRACE_MASKT, "->isLocal()");
	    boolean isLocal = true;

	    UserContext userContext = UserContext.getCurrentUserContext();

	    if (userContext != null) {
	        InetAddress inetAddr = userContext.getAddress();

	        if (inetAddr != null) {
	            if (!inetAddr.isLoopbackAddress()) {
	                try {
	                    NetworkInterface networkInterface = NetworkInterface
	                            .getByInetAddress(inetAddr);

	                    if (networkInterface == null) {
	                        isLocal = false;
	                    } else {
	                        Trace.trace(TRACE_MASKF, "client of " + inetAddr
	                                + " is local");
	                    }
	                } catch (SocketException se) {
	                    Trace.trace(TRACE_MASKF, se);
	                }
	            } else {
	                Trace.trace(TRACE_MASKF, "client is using loopback");
	            }
	        } else {
	            Trace.trace(TRACE_MASKF, "client address cannot be determined");
	        }
	    } else {
	        Trace.trace(TRACE_MASKF, "user context cannot be determined");
	    }
	    
	    Trace.trace(TRACE_MASKT, "<-isLocal() returning " + isLocal);

	    return isLocal;
	}
	
	

	public PanelTasklet getPanelTasklet() {
		return this;
	}

	public LocalizableText getBusyMessage() {
		return new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle", "MSGTXT_BUILDING_MEDIALIST");
	}

	/**
	 * Read by the media services while preparing media; true only while processSelectMedia is
	 * running.
	 */
	public boolean isBusyDesired() {
		return showBusy;
	}

}

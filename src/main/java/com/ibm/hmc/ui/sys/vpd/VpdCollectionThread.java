package com.ibm.hmc.ui.sys.vpd;

import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.EndEvent;
import com.ibm.hwmca.fw.util.cmd.IncompleteException;
import com.ibm.hwmca.fw.util.cmd.OutputEvent;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Worker thread that runs invscout for one managed system, zips the resulting VPD file, and writes
 * it to removable media. It then checks the media copy against the local zip, copies the zip to
 * the user's home directory, and reports the outcome through a PanelTaskletRequest. The request is
 * handed to the bean only when the progress dialog ends, in progressEnded().
 */
public class VpdCollectionThread extends Thread implements CommandListener, 
ProgressEndedListener {

	//-----
	// private constants declarations...
	//-----
	private static final String  TRACE_MASKD = "JISCVPDD";
	private static final String  TRACE_MASKF = "JISCVPDF";   
	private static final String  TRACE_MASKT = "JISCVPDT";

	//-----
	// instance variables declaration/definitions...
	//-----
	private PanelTasklet originTasklet     = null;
	private VpdBean      bean              = null;
	private MediaDevice  mediaDevice       = null;
	private int          mediaType         ; 
	private ManagedSystemInfo managedSystemInfo   = null;
	private PanelTaskletRequest request = null;
	private LocalizableText cumulativeMsg = null;
	private AusMicrocodeLog _log = null;
	private MediaServicesUtil savedMediaServUtil = null;
	private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
	public static final String INVSCOUT_VPD_DIR = "/var/adm/invscout/";
	private static final String VPDCMD_UTILITY = "vpdCommandUtil";
    public static final String PROGRESS_ID  = "VpdCollectionProgress";

    static private ClassLogInfo _logInfo = new ClassLogInfo((byte)0xA8,
    														(byte)0x6D,
    														"iscvpdTask");  // class ID
    
    static private final short ERRID_0002 = 2;  // invscout partial success
    static private final short ERRID_0003 = 3;  // invscout collection failure
    static private final short ERRID_0004 = 4;  // exception in compressing the data file
    static private final short ERRID_0005 = 5;  // exception during transfer: non enough media free spaces
    static private final short ERRID_0006 = 6;  // exception during copy to home
    static private final short ERRID_0007 = 7;  // exception during vpd checksum operation
    static private final short ERRID_0008 = 8;  // media services exception
    static private final short ERRID_0009 = 9;  // unexpected exception

	//------
	// Constructor(s)...
	//------
	public VpdCollectionThread(PanelTasklet theOriginTasklet,
			VpdBean theBean,
			ManagedSystemInfo theManagedSystemInfo,
			int theMediaType) {

		originTasklet = theOriginTasklet;
		bean          = theBean;
		mediaType     = theMediaType;
		managedSystemInfo = theManagedSystemInfo;

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<> VpdCollectionThread() - ctor");
		}
	}   // end VpdCollectionThread()
	
	/**
     * Main logic for running the VPD collection.
     */
    public void run() {

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> VpdCollectionThread.run()");
		}

		String tmpFilename = null;
		Integer  offloadValue = new Integer(0);  // success
    	
		try {
			cumulativeMsg = new LocalizableText(
					"com.ibm.hsc.common.bundles.PlatformBundle", 
					"VPD_COLLECTION_START"); //$NON-NLS-1$

			// the request is posted to the bean from progressEnded() (below)
			//    once the progress dialog has ended
			ProgressStartEvent progressStart = new ProgressStartEvent (
					new LocalizableText(
							"com.ibm.hsc.common.bundles.PlatformBundle", 
							"VPD_COLLECTION_TITLE"), //$NON-NLS-1$
					new ProgressData[] {new ProgressData((ObjectId) null)},
					0,	                      
					cumulativeMsg,  
					PROGRESS_ID );

			// The listener must be set before the progress dialog starts, because progressEnded()
			// is the only place the request reaches the bean.
			progressStart.setProgressEndedListener(this);
			originTasklet.startProgress(progressStart); 
			
			// object request to track status of VPD collection to be returned to bean...
			request = new PanelTaskletRequest();
			
			ManagedSystemType type = managedSystemInfo.getManagedSystemType(); 
			Vector resultData = new Vector();
			
			// initialize before anything below can fail...
			request.setData("partial", Boolean.valueOf(false));

			//-----
			// Get the requested media device...
			//-----
			mediaDevice = getMediaServicesUtil().prepareMedia(mediaType,
					new  LocalizableText("VpdTasklet"), // unique task id
					true, null);
			

			//-----
			// Execute the VPD collection command and determine what type of server 
			//  to invoke invscout against...
			//----
			if (type == ManagedSystemType.CEC) {
				// Only CEC systems fill resultData. For any other type the vector stays empty, the
				// elementAt(0) read below throws, and control lands in the general Exception
				// handler.
				resultData = executeInvScoutCmd(managedSystemInfo);
			} else {
				// should never get here...
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- unknown managed system type detected.");
				}
			} 
			
			//-----
			// Process/analyze the return/error codes from standard out/error...
			//----
			Integer tmpErrNum = (Integer) resultData.elementAt(0); 
			// The indexes follow the order executeInvScoutCmd adds them: 0 is the Integer rc, 1 is
			// the message key, 2 is stderr (null when rc is 0).
			String  tmpErrKey = (String)  resultData.elementAt(1);
			String  tmpErrMsg = (String)  resultData.elementAt(2);
			
			request.setData("intErrNum", tmpErrNum);
			request.setData("intErrKey", tmpErrKey);
			request.setData("strErrMsg", tmpErrMsg);
			
			// These cases must match the ranges in executeInvScoutCmd. 0 is full success and 1 to
			// 7 is partial success. Everything else is failure, including the 124 to 127 codes
			// made up for timeout, cancel and exec errors.
			switch (tmpErrNum.intValue()) { 
			case 0:     // complete success
				
				updateProgressMsg(new LocalizableText(
						"com.ibm.hsc.common.bundles.PlatformBundle", 
						"VPD_COLLECTION_SUCCESS"));  //$NON-NLS-1$
				
				// Pauses 2 seconds after each progress update before the next step runs.
				try {
					Thread.currentThread();
					Thread.sleep(2000);
				} catch(InterruptedException e) {}
				
				// set what the decision logic in the bean should do...
				request.setData("cmd", "success");  
				
				//-----
				// Create the compressed VPD collection file...
				//----
				tmpFilename = compressFile( managedSystemInfo);
				
	    		// copy this data file onto the media
	    		offloadCollectionData( tmpFilename);

	    		// verify the vpd offload data on the media 
	    		verifyVpdOffloadData(tmpFilename);

	    		updateProgressMsg(new LocalizableText(
						"com.ibm.hsc.common.bundles.PlatformBundle",
						"VPD_OFFLOAD_SUCCESS"));
	    		
	    		try {
					Thread.currentThread();
					Thread.sleep(2000);
				} catch(InterruptedException e) {}
	    		
	    		// copy the vpd collection zip file to the user's home dir
	    		copyCollectionData( tmpFilename);

	    		updateProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", 
				"VPD_COPY_SUCCESS"));

	    		//			Wait 2 seconds before proceeding to the next step
	    		try
	    		{
	    			Thread.currentThread();
	    			Thread.sleep(2000);
	    		} catch(InterruptedException e) {}

	    		// Provide system event log entry...
				// - event log entry number 2132
				String[] errorMsg = new String[1];
				// The event log entry takes one insert: the system's MTMS string.
				errorMsg[0] = managedSystemInfo.getMTMS();
				
				AusEventText textObj = new AusEventText (
						(short) 2132, errorMsg); 
				AusSystemEventLog vpdEventLog = new AusSystemEventLog(textObj	, "VpdCollect");
				
				// write the system event log entry
				vpdEventLog.writeEntry();

				break;

			// Return codes 1 to 7 do the same offload work as success. They only differ in the
			// "warning" cmd, partial=true, and the extra microcode log entry.
			case 1:     // partial success
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				
				updateProgressMsg(new LocalizableText(
						"com.ibm.hsc.common.bundles.PlatformBundle", 
						"VPD_COLLECTION_PARTIAL_SUCCESS"));

	    		// now copy this zip'd collection onto media and user's home dir...
				//    signal partial support to the bean...

				try {
					Thread.currentThread();
					Thread.sleep(2000);
				} catch(InterruptedException e) {}
	    		
				// set what the decision logic in the bean should do...
				request.setData("cmd", "warning");  
				
				// signal bean that we support partial collections
				request.setData("partial",Boolean.valueOf(true) );  
															          	
				//-----
				// Create the compressed VPD collection file...
				//----
				tmpFilename = compressFile( managedSystemInfo);
				
	    		// copy this data file onto the media
	    		offloadCollectionData( tmpFilename);

	    		// verify the vpd offload data on the media 
	    		verifyVpdOffloadData(tmpFilename);

				updateProgressMsg(new LocalizableText(
						"com.ibm.hsc.common.bundles.PlatformBundle",
						"VPD_OFFLOAD_SUCCESS"));

	    		try {
					Thread.currentThread();
					Thread.sleep(2000);
				} catch(InterruptedException e) {}
	    		
	    		// copy the vpd collection zip file to the user's home dir
	    		copyCollectionData( tmpFilename);

	    		updateProgressMsg(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", 
				"VPD_COPY_SUCCESS"));

	    		//			Wait 2 seconds before proceeding to the next step
	    		try
	    		{
	    			Thread.currentThread();
	    			Thread.sleep(2000);
	    		} catch(InterruptedException e) {}

				// -- write informational log entry indicating partial success... 
				new AusMicrocodeLog(_logInfo, ERRID_0002).writeEntry(null);
					
				// Provide system event log entry...
				// - event log entry number 2133 indicating partial success 
				String[] errorMsgArr2 = new String[1];
				errorMsgArr2[0] = managedSystemInfo.getMTMS();
				
				AusEventText textObj2 = new AusEventText (
						(short) 2133, errorMsgArr2);  
				AusSystemEventLog vpdEventLog2 = new AusSystemEventLog(textObj2, "VpdCollect");

				// write the system event log entry
				vpdEventLog2.writeEntry();
		
				break;

			// A failed collection produces no zip. Nothing is written to media or home, and
			// "offload" keeps its success value of 0.
			default:          // any other return code is a collection failure

				updateProgressMsg(new LocalizableText(
						"com.ibm.hsc.common.bundles.PlatformBundle", 
						"VPD_COLLECTION_FAILURE"));

				try {
					Thread.currentThread();
					Thread.sleep(2000);
				} catch(InterruptedException e) {}

				// The vpd data collection failed.
				
				request.setData("cmd", "error");  // set what the decision logic in 
				                                  //  the bean should do...
				
				// -- write informational log entry ... 
				new AusMicrocodeLog(_logInfo, ERRID_0003).writeEntry(null);
					
				// Provide system event log entry...
				// - event log entry number 2134 indicating any of 
				//  invscout failure statuses
				String[] errorMsgArr3 = new String[1];
				errorMsgArr3[0] = managedSystemInfo.getMTMS();
				
				AusEventText textObj3 = new AusEventText (
						(short) 2134, errorMsgArr3);  
				AusSystemEventLog vpdEventLog3 = new AusSystemEventLog(textObj3, "VpdCollect");

				// write the system event log entry
				vpdEventLog3.writeEntry();

				break;
			} // end switch (tmpErrNum)...

		}
		catch(MediaServicesUtilException e) {  // media services exception

			if (Trace.LEVEL >= 1) {
				Trace.trace(TRACE_MASKT, " [getMediaDevice()] caught exception: " + e);
				Trace.trace(TRACE_MASKT, " [getMediaDevice()] The exception type is: " + Integer.toString(e.getErrorType()));
			}

			// set what the decision logic in the bean should do...
			request.setData("cmd", "exception");
			request.setData("media", new Integer(0));
			// Value 6 is what suppresses the completion message and its 2-second pause in the
			// cleanup block below.
			offloadValue = new Integer(6);

			//    error type 11 is neither recorded in the request nor logged
			if (e.getErrorType() != 11 ) {
				Integer mediaErrType = new Integer(e.getErrorType());
				request.setData("media", mediaErrType);
				new AusMicrocodeLog(_logInfo, ERRID_0008,e).writeEntry(null);
			}
		} 
		catch(Exception e) {  // uncaught exception - general failure

			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "unexpected exception caught executing vpd run thread. e is: " + e);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);

			request.setData("cmd", "exception");
			
			//    if caught exception is "compress error", i.e. from compressing a zip file
			if ( "compress error".equals(e.getMessage()) ) {

				//-----
				// -- write informational log entry ... 
				//-----
        		new AusMicrocodeLog(_logInfo, ERRID_0004,e).writeEntry(null);
        		
        		// Offload codes handed to the bean are 0 success, 1 compress, 2 no space, 3 copy
        		// to home, 4 checksum, 5 other, 6 media services.
        		offloadValue = new Integer(1);
        		
			}
			
			//    if caught exception is "not enough free space" on the media
			else if ( "not enough free space".equals(e.getMessage()) ) {

				//-----
				// -- write informational log entry ... 
				//-----
				_log = new AusMicrocodeLog(_logInfo, ERRID_0005,e);
				_log.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
				
				offloadValue = new Integer(2);
			}
			//    if caught exception is "copy to home", i.e. while copying the data to the user's home dir
			else if ( "copy to home".equals(e.getMessage()) ) {

				//-----
				// -- write informational log entry ... 
				//-----
				_log = new AusMicrocodeLog(_logInfo, ERRID_0006,e);
				_log.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
				
				offloadValue = new Integer(3);
			}
			//    if caught exception is "checksum error", i.e. while verifying the offloaded data
			else if ( "checksum error".equals(e.getMessage()) ) {

				//-----
				// -- write informational log entry ... 
				//-----
				_log = new AusMicrocodeLog(_logInfo, ERRID_0007,e);
				_log.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG, null);
				
				offloadValue = new Integer(4);
			} else { // e.getMessage() is really "unexpected" error not handled within it's 
				//  own realm....
				//-----
				// -- write informational log entry ... 
				//-----
				new AusMicrocodeLog(_logInfo, ERRID_0009,e).writeEntry(null);
				
				offloadValue = new Integer(5);
			}
			
			// Provide system event log entry...
			// - event log entry number 2134 indicating any of invscout failure statuses
			String[] errorMsgArr5 = new String[1];
			errorMsgArr5[0] = managedSystemInfo.getMTMS();
			
			AusEventText textObj5 = new AusEventText (
					(short) 2134, errorMsgArr5);  
			AusSystemEventLog vpdEventLog5 = new AusSystemEventLog(textObj5, "VpdCollect");

			// write the system event log entry
			vpdEventLog5.writeEntry();

		}   // end catch(Exception) block...

		//-----
		// unmount/unlock the media...
		//----
		try {
			// The media is unmounted and unlocked on every path where it was obtained, even after
			// a failure part way through the offload.
			if( offloadValue.intValue() != 6 )  {
				// no completion message after a media services exception
				updateProgressMsg(new LocalizableText(
						"com.ibm.hsc.common.bundles.PlatformBundle", 
						"VPD_COLLECTION_COMPLETE")); //$NON-NLS-1$

				try {
					Thread.currentThread();
					Thread.sleep(2000);
				} catch(InterruptedException e) {}
			}

			ProgressEndEvent progressEnd1 = new ProgressEndEvent(PROGRESS_ID);

			if (null != mediaDevice) {
				try {
					// unmount runs before unlock; unlock runs even if unmount throws, and the
					// error is only traced.
					try {
						mediaDevice.unmount();
					} finally {
						mediaDevice.unlock();
					}
				} catch (Exception e) {
					if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "exception unmounting/unlocking media. e is : " + e);
					if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, e);
				}
			}

			// "offload" is set last, after cleanup, so the bean always sees the final
			// classification.
			request.setData("offload",offloadValue);
			
		} catch (Exception e) {
			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "Exception: " + e.getMessage());
			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, e);
		}

		try {
			// Signal the tasklet to update the progress (panel) dialog...
			ProgressEndEvent progressEnd2 = new ProgressEndEvent(PROGRESS_ID);
			progressEnd2.setAutoDismissal(-1);

			// Ending the progress dialog is what triggers progressEnded(), which posts the
			// request.
			originTasklet.endProgress(progressEnd2);

		} catch (Exception e) {
			if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "Exception: " + e.getMessage() + " with end event signal.");
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- VpdCollectionThread.run()");
	}  // end run()...

	/**
	 *   This method will return the result of a "invscout -v" command execution
	 *  @param  theManagedSystemInfo contains the server's mt-ms-serial number
	 *  @return Vector contains both the integer return code of the invscout 
	 *          command, localized string error key and description associated with that
	 *          error code  
	 */
	private Vector executeInvScoutCmd(ManagedSystemInfo theManagedSystemInfo) {
		// Entry Trace
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "managedSystemInfo",
				TraceUtilFormat.MULTI_LINE, "VpdCollectionThread",
				"executeInvScoutCmd", new String[] {"managedSystemInfo"},
                new Object[] {theManagedSystemInfo},	 
				TraceUtilVoid.INSTANCE);

		// 45 min * 60 s * 1000 ms = 2,700,000 ms.
		long maxRuntime = 2700000; // 45 minutes  
		Vector returnVector = new Vector();
		int rc = 0;
		String cmdKey = "0168";  // no error encountered
		String stdErr = null;

		// create the invscout command and argument list
		String[] cmdArgs = new String[] {"/usr/sbin/invscout", "-v", "-m",
				theManagedSystemInfo.getMTM(),"-s",theManagedSystemInfo.getSerialNumber() };

		if (Trace.LEVEL >= 2) { // if trace is enabled
			StringBuffer trcbuf = new StringBuffer("/usr/sbin/invscout -v -m "); 
	        trcbuf.append(theManagedSystemInfo.getMTM()).append(" -s ").append(theManagedSystemInfo.getSerialNumber());
			Trace.trace(TRACE_MASKF, "VPD query command issued is <" + trcbuf.toString() + ">");
		}

		// execute the command with the created command string...
		CommandResult cmdResult = null;
		try {
			cmdResult = Command.exec(cmdArgs, maxRuntime);
			rc = cmdResult.getExitValue();
			
			if (rc != 0) {// - non-zero return code
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "'invscout' command returned a non-zero return code. rc = " + rc);
					Trace.trace(TRACE_MASKF, "stderr is <" + cmdResult.getStdErr() + ">");
				}
				
				// Exit codes 1 to 7 count as partial collection, which matches the partial cases
				// in run(). Negative codes and codes of 8 or more are failures.
				if (rc < 8 && rc > 0){
					// lower range of return codes - partial collection
					cmdKey = "0173";  //localized error string key for partial support 
				} else {
					cmdKey = "0169";  //localized error string key
				}
				
				stdErr = cmdResult.getStdErr();
			}
			else {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- Inventory Scout command completed successfully.");
				}                   
			} // end else - the invscout command completed successfully
		}
		catch (IncompleteException e) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "IncompleteException caught: " + e);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);

			 // 0 is timeout, otherwise the cmd was cancelled
			int inkom = e.getReason();
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "reason code for exception is: " + inkom);
			if (inkom == 0 ) { // if timeout...
				// Exit codes 124 to 127 are produced here, not by invscout. They all fall into the
				// failure branch of run(). stdErr stays null for them.
				rc = 124;
				cmdKey = "0172";  // timeout error string key
			} else {   // cancelled....
				rc = 125;
				cmdKey = "0171"; // cancelled error string key
			}
			
		} catch (CommandException e) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "CommandException caught: " + e);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
			rc = 126;
			cmdKey = "0170"; // vpd collection command error string key
		} catch (Exception e) {
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Exception caught: " + e);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
			rc = 127;
			cmdKey = "0170"; // vpd collection command error string key
		}

		// return the interpreted status of invscout
		//   list should look like this: rc, command key, localized message
		returnVector.addElement(new Integer(rc));
		returnVector.addElement(cmdKey);
		returnVector.addElement(stdErr);
		
		TRACE_UTIL.traceMethod(1, TRACE_MASKT, "<- ",
				TraceUtilFormat.MULTI_LINE, "VpdCollectionThread", "executeInvScoutCmd", 
				returnVector);

		return returnVector;

	}  // end of executeInvScoutCmd()...


/*----------------------------------------------------------------*/
/** This method will zip the invscout VPD xml file whose name is constructed 
 *  with the machine type and serial number
 *  @param  theManagedSystemInfo supplies the machine type and serial number
 *  @return the path of the zip file created in /tmp
 */
	public String compressFile(ManagedSystemInfo theManagedSystemInfo) throws Exception {

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> VpdCollectionThread.compressFile()");

		ZipOutputStream outputZipFile = null;  // zipfile compression output stream obj 
		byte[] buf = new byte[1024];  
		String zipFileSpec;

		try    
		{

//			 Form up the filenames for the 'input' compressed input file
			String mtm = theManagedSystemInfo.getMTM();
			String sn = theManagedSystemInfo.getSerialNumber();

			String invscoutFileSpec = new String(INVSCOUT_VPD_DIR + mtm + "_" + sn + ".VPD.xml");
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "vpd 'input' file is " + invscoutFileSpec);

			//   form up the filenames for the 'output' compressed zip file
			zipFileSpec = new String("/tmp/" + mtm + "_" + sn + ".VPD.zip");
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "'input/output filenames are: " + 
					invscoutFileSpec + " and " + zipFileSpec);

			// remove any earlier file or link of this name, then create the file exclusively
			File zipFile = new File(zipFileSpec);
			zipFile.delete();
			if (!zipFile.createNewFile()) {
				throw new Exception("zip file could not be created");
			}
			outputZipFile = new ZipOutputStream(new FileOutputStream(zipFile));
			// The entry name is the full input path, including the directory, not just the file
			// name.
			outputZipFile.putNextEntry(new ZipEntry(invscoutFileSpec));

			FileInputStream sourceFile = new FileInputStream(invscoutFileSpec);
			int len;
			// read returns -1 at end of file, and the loop stops on any result that is not
			// positive.
			while ((len = sourceFile.read(buf)) > 0)  {
				outputZipFile.write(buf, 0, len);
			}
			outputZipFile.finish();  // signal container that all files have 
			//  been sequentially zip'd
			outputZipFile.close(); // forced closed at end...
			sourceFile.close();

			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "zip'd output file created successfully.");
		}
		catch (Exception e)
		{
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "unexpected exception caught compressing vpd data file. e is: " + e);
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
			throw new Exception("compress error");
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- VpdCollectionThread.compressFile()");

		return zipFileSpec;

	}  /*--------- end of compressFile () --------------------------*/




/*------------------------------------------------------------------------*/
/** This method will offload the given compressed file to the media...
/*------------------------------------------------------------------------*/
	public void offloadCollectionData(String tmpFile) throws Exception
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> VpdCollectionThread.offloadCollectionData()");

		try {

			// incoming file is the compressed vpd data
			File cecFile = new File(tmpFile);

			long  zipSize = cecFile.length();
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "compressed VPD zip file length is <" + zipSize + "> bytes");

			long  freeSpace    = mediaDevice.getAvailableSpace();
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "available media space is " + freeSpace + " bytes");

			// compare amt of freespace with amount to copy...
			if (zipSize > freeSpace) {
				throw new Exception("not enough free space");
			}

			//    - use media device object to offload the data 
			try {
				File destDirectory = mediaDevice.getMountPoint();
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "about to copy file " + tmpFile + " to " + destDirectory.getPath());
				FileUtilities.copy(cecFile, destDirectory);
			}
			catch (Exception e)
			{
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "unexpected exception caught offloading vpd data file. e is: " + e + " Rethrowing...");
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
				throw new Exception("copy error");
			}
		}
		catch (Exception e1)
		{
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- unexpected exception caught offloading vpd data file. e1 is: " + e1 + " Rethrowing...");

			throw e1;


		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- VpdCollectionThread.offloadCollectionData()");

	}  /*----------end offloadCollectionData ()----------------------*/                                                            




/*------------------------------------------------------------------------*/
/** This method verifies the checksum of the file offloaded to the media
*  against the local zip file...
*
/*------------------------------------------------------------------------*/
	public void verifyVpdOffloadData(String zipFileSpec) throws Exception
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> VpdCollectionThread.verifyVpdOffloadData()");

		try {
			
//			 try to do a file checksum/integrity check of the uploaded file:

			try {
				// signature of doChecksum:    vpdCommandUtil -c cmd -f input.zip -m media.zip 
				// the media file name is the local name without its "/tmp" prefix on the mount point
				String mediaFile = zipFileSpec.substring(4);
				mediaFile = mediaDevice.getMountPointString() + mediaFile;
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "remote VPD file should be named <" + mediaFile + ">");
				CommandResult vpdResult = Command.execAsRoot(new String[] { VPDCMD_UTILITY,"-c","doChecksum","-f",
						zipFileSpec, "-m", mediaFile});

				if (vpdResult.getExitValue() != 0) {	
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- runAsRoot VPD cmd script exited with returned non-zero rc. rc = " + vpdResult.getExitValue());
					// vpd cmd script failed with unknown rc...
					throw new Exception("vpd cmd script failure");
				}
				else {
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- runAsRoot VPD cmd script executed successfully. VPD data copied to user's home dir.");
					// fall thru, nothing really has to be done at this level.... 
				}
			}
			catch (Exception e) {
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- unexpected exception caught executing runAsRoot VPD cmd script.");
				throw e;
			}

		}
		catch (Exception e1)
		{

			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- unexpected exception caught copying vpd data file to user's home dir. e is: " + e1 + " Rethrowing...");
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e1);

			throw new Exception("checksum error");

		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- VpdCollectionThread.verifyVpdOffloadData()");

	}  /*----------end verifyVpdOffloadData ()----------------------*/                                                            


/*------------------------------------------------------------------------*/
/** This method will copy the compressed file to the user's home directory...
*
/*------------------------------------------------------------------------*/
	public void copyCollectionData(String zipFileSpec) throws Exception
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> VpdCollectionThread.copyCollectionData()");

		String userIdStr = null;

		try {
			// copy the compressed vpd report to the user's home directory "locally"

//			 get user information - 
			//- try to get via UserContext...
			UserContext userCtxt = UserContext.getCurrentUserContext();
			userIdStr = userCtxt.getUserid(); 
			// The tasklet's client information is used only when UserContext gives a null or empty
			// user id.
			if (null != userIdStr && userIdStr.length() > 0) {
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "user's queried from UserContext is " + userIdStr);					
			} else { // - via tasklet's client info...
				userIdStr = originTasklet.getClientInformation().getUserid();
				if (null != userIdStr && userIdStr.length() > 0 && Trace.LEVEL >= 2) 
					Trace.trace(TRACE_MASKF, "user's determined from ClientInformation is " + userIdStr);
			}

			if (null != userIdStr && userIdStr.length() > 0) {
				// - use copyHome to copy the vpd collection to the user's home dir...

				try {
					// signature of copyHome: vpdCommandUtil -c cmd -f vpd -u userid 
					CommandResult vpdResult = Command.execAsRoot(new String[] { VPDCMD_UTILITY,"-c","copyHome",
							"-f", zipFileSpec, "-u",userIdStr });

					if (vpdResult.getExitValue() != 0) {	
						if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- runAsRoot VPD cmd script exited with returned non-zero rc. rc = " + vpdResult.getExitValue());
						// vpd cmd script failed with unknown rc...
						throw new Exception("vpd cmd script failure");
					}
					else {
						if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- runAsRoot VPD cmd script executed successfully. VPD data copied to user's home dir.");
						// fall thru, nothing really has to be done at this level.... 
					}
				}
				catch (Exception e) {
					if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- unexpected exception caught executing runAsRoot VPD cmd script.");
					throw e;
				}
			} else { // error...
				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- user Id could not be determined. VPD data will not be copied to user's home directory.");	
				// An unknown user still reaches run() as "copy to home", because the outer catch
				// rewraps it.
				throw new Exception("no userId");
			}

		}
		catch (Exception e1)
		{
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- unexpected exception caught copying vpd data file to user's home dir. e is: " + e1 + " Rethrowing...");
			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e1);

			throw new Exception("copy to home");
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- VpdCollectionThread.copyCollectionData()");

	}  /*----------end copyCollectionData ()----------------------*/                                                            




	/**
	 * Creates the MediaServicesUtil lazily, once per thread object, and reuses it after that.
	 */
	private MediaServicesUtil getMediaServicesUtil () {

		if (null == savedMediaServUtil) {
			// instance was null, get a new one
			savedMediaServUtil  = new MediaServicesUtil(originTasklet);
		} // end if instance is null 

		return savedMediaServUtil;
	}

    //------
    // Utility methods...
    //------
    private void updateProgressMsg (LocalizableText cumulativeMsg)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> VpdCollectionThread.updateProgressMsg()");

        if (cumulativeMsg != null) {
            // Update the message list...
            if (this.cumulativeMsg == null) {
                this.cumulativeMsg = cumulativeMsg;
            } else {
                // Two messages are joined with the BACKUP_JOIN_TWO_MESSAGES pattern. Nesting the
                // earlier result keeps the messages in the order they were added.
                this.cumulativeMsg = new LocalizableText (
                        "com.ibm.hsc.common.bundles.PlatformBundle", //$NON-NLS-1$
                        "BACKUP_JOIN_TWO_MESSAGES", //$NON-NLS-1$
                        new Object[] {
                                this.cumulativeMsg, cumulativeMsg
                        });
            }

            //------
            // Update the progress dialog...
            //------
            try {
            	originTasklet.updateProgress(new ProgressUpdateEvent(new ProgressData(this.cumulativeMsg),PROGRESS_ID));
            } catch (TaskletException e){
            	if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "Exception caught while updating the progress panel. exc is " + e);
            }
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- VpdCollectionThread.updateProgressMsg()");
    } // end updateProgressMsg()


    //------
    // CommandListener methods...
    //------
    /**
     * Callback method that is invoked when the command execution is actually started.
     */
    public void execStarted(StartEvent event)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> VpdCollectionThread.execStarted()");
    }

    /**
     * Callback method that receives the stdout data from the command execution.
     */
    public void addStdOut(OutputEvent event)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> VpdCollectionThread.addStdOut(), stdout is <"+event.getChars()+">");

    }

    /**
     * Callback method that receives the stderr data from the command execution.
     */
    public void addStdErr(OutputEvent event)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> VpdCollectionThread.addStdErr(), stderr is <"+event.getChars()+">");
    }

    /**
     * Callback method that is invoked when the command execution is completed.
     */
    public void execEnded(EndEvent event)
    { 
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> VpdCollectionThread.execEnded()");
    }
    
	/**
	 * This is the callback method that is invoked when the progress dialog is being
	 * popped down.
	 */
	public void progressEnded(String pId){
		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-> VpdCollectionThread.progressEnded()");

		// post the request object with the collection status to the bean

		try { 
				originTasklet.postRequest(bean.getBeanName(),request);	
		} catch (TaskletException e) {
			originTasklet.logException(new HException(e));
		}

		if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "<- VpdCollectionThread.progressEnded()");
		return;  
	}  // end of progressEnded()...


};    // end VpdCollectionThread...

package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.sa.ServiceAgentUtils;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipFile;

public class ServiceableEventManageProblemDataPanelHandler extends PanelHandler
{
	/* ------ debug/tracing support ------ */
	private static final String TRACE_MASKD = "JSEVENTD"; // trace detailed debug info
	private static final String TRACE_MASKF = "JSEVENTF"; // trace parameters/high level info
	private static final String TRACE_MASKT = "JSEVENTT"; // trace entry/exit points

	/** Table button to perform Select Problem call home */
	public static final String CALL_HOME_CMD = "CallHome";

	/** Table button to perform Select Problem Save to DVD */
	public static final String SAVE_TO_DVD_CMD = "SaveToDVD";

	/** Table button to perform Select Problem View Button */
	public static final String VIEW_CMD = "ViewButton";

	/** Name of table component for this problem */
	public static final String TABLE_COMPONENT = "ProblemData";

    // offload data type
    public static final int DVD_MEDIA = 0;
    public static final int MEMKEY_MEDIA = 1;

    /* --- Save off the State so we have it on */
    /* back path from Confirm UI screen        */
    private int offloadType = DVD_MEDIA;

    private static final String COMMAND_POST_DUMP_ERROR           = "PostDumpError";
    private static final String COMMAND_DO_DUMP_PANEL_UPDATE      = "DoDumpPanelUpdate";
    private static final String KEY_COMMAND                       = "Command";
    private static final String KEY_EXCEPTION                     = "Exception";
    /**
     * Key for SFPDataBean
     */
    static final String KEY_BEAN = "DataBean";

	/**
	 * Constructor
	 */
	public ServiceableEventManageProblemDataPanelHandler()
	{
		// Nothing to do
	}

	/**
	 * @see PanelHandler#service(PanelTaskletRequest, PanelTaskletResponse, MultiPanelTasklet)
	 */
	@Override
	public void service(PanelTaskletRequest request,
						PanelTaskletResponse response,
						MultiPanelTasklet tasklet)
		throws TaskletException
	{
	   /* ------ setup basic trace support ------ */
       if (1 <= Trace.LEVEL)
       {
           Trace.trace(TRACE_MASKT, "->ServiceableEventManageProblemDataPanelHandler.service()");
       }

       // A bean under "DataBean" means this request comes back from the save confirmation panel.
       // Without one, the request goes to the superclass handler instead.
       if (request.getData("DataBean") != null) {

           // See if we're disposing
           if (request.isDisposed() || request.isCanceled()) {
               if (2 <= Trace.LEVEL)
               {
                   Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() disposing");
               }

               response.dispose();
           } else {
               // Got a save to dvd request from the save confirmation
               // panel.  Write one file onto the dvd then issue
               // successful complete message and pop/push panel by
               // issuing panel multiresponse mode

               if (2 <= Trace.LEVEL)
               {
                   Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() handling save to dvd request from save confirmation panel");
               }

               HashMap myBean = new HashMap();
               // The offload bean holds a queue of source files and a parallel queue of
               // destination names. This branch copies only the file at the head of the queue.
               SFPServiceableEventOffloadProblemDataBean data = (SFPServiceableEventOffloadProblemDataBean)request.getData("DataBean");
               myBean.put("DataBean", data);
               String fname = data.peekFile();
               String mypath = "";
               if (fname != null) {
                   // The file name is split at the last slash into a directory and a bare name.
                   // For example, "/a/b/c.zip" gives the path "/a/b/" and the name "c.zip". With
                   // no slash, lastIndexOf returns -1, so the path is empty and the whole string
                   // is the name.
                   int lastslash = fname.lastIndexOf('/');
                   mypath = fname.substring(0,lastslash+1);
                   if (2 <= Trace.LEVEL)
                   {
                       Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() set first path to " + mypath);
                   }
                   /* Set Name string in Response Bean instance  */
                   data.setFileName(fname.substring(lastslash+1));
                   /* Set 1st destination name string in Response Bean instance */
                   data.setDestFileName(data.peekDestName());
                   if (2 <= Trace.LEVEL)
                   {
                       Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() set first FileName to " + fname.substring(lastslash+1));
                   }
               }

               /* ------ Set correct MediaType on ------ */
               String[] curStrings = data.getOffloadRadioButtonSelectionSelection();
               // Only the first selected radio button decides the media. Any value other than
               // "MemKeyRadioButton" falls back to DVD.
               String mysel = curStrings[0];
               if (2 <= Trace.LEVEL)
               {
                   Trace.trace(TRACE_MASKF, "media selection is " + mysel);
               }
               if (mysel.equals("MemKeyRadioButton")) {
                   // The media type is kept in a field so the same choice still applies when the
                   // handler is reached again on the way back from the confirmation panel.
                   offloadType = MEMKEY_MEDIA;
               } else {
                   offloadType = DVD_MEDIA;
               }

               if (2 <= Trace.LEVEL)
               {
                   Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() about to call offloadProblemDataToMedia...");
               }

               /* ------ Always put to media dev ------ */
               HashMap rspMap = offloadProblemDataToMedia(myBean, mypath, offloadType);
               // The map from offloadProblemDataToMedia always holds both keys, because it is
               // built in that method's finally block.
               String command = (String) rspMap.get(KEY_COMMAND);
               String info = (String) rspMap.get(KEY_EXCEPTION);

               // If successful, let the user know about success and pop/push with
               // current data (if more files to copy)
               // If unsuccessful, let the user know and don't push/pop
               if (command.equals(COMMAND_DO_DUMP_PANEL_UPDATE))
               {

                   tasklet.showSFPInfoMessageBox(info);
                   response.setMultipleResponseMode();

                   // Go ahead and get rid of the old panel (same one we were on)
                   // (pop/push current panel with same bean)
                   response.dispose("OffloadBean");
                   // Now, get fully-qualified name of next file to offload, if there are more
                   data.popFile();
                   /* pop 1st destination name in Response Bean instance */
                   data.popDestName();
                   // The destination name is set before the null check, so it is also refreshed
                   // after the last file has been popped.
                   String nfname = data.peekFile();
                   /* Set current destination name in Response Bean instance */
                   data.setDestFileName(data.peekDestName());

                   if (nfname != null) {
                       int lastnslash = nfname.lastIndexOf('/');
                       data.setFileName(nfname.substring(lastnslash+1));
                       if (2 <= Trace.LEVEL)
                       {
                           Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() set next FileName to " + nfname.substring(lastnslash+1));
                       }

                       // Now, open the panel again with the same bean
                       response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventManageProblemDataAuiml",
                       "OffloadProblemDataPanel", data);

                   }

               }
               else if (command.equals(COMMAND_POST_DUMP_ERROR))
               {
                   tasklet.showSFPErrorMessageBox(info);
                   response.noAction();
               }

           }
       } else {

           super.service(request,response,tasklet);
       }

		// This part runs only when nothing above has already set a response, either a dispose, a
		// reopened panel or noAction.
		if (!response.isResponseSet()) { // See if some handling was done above

			// Get data bean
			SFPServiceableEventManageProblemDataBean data =
			(SFPServiceableEventManageProblemDataBean)request.getData("bean");
			TaskActionEvent event = (TaskActionEvent)request.getData("event");

			// Get button command
			try
			{

				String buttonCmd = event.getElementName();
				// The problem is looked up again by key on every button press rather than taken
				// from the bean.
				PIProblem problem = SelectServiceableEvent.getProblem(data.getProblemKey());

				if (2 <= Trace.LEVEL)
				{
					Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.service() handling cmd " + buttonCmd);
					Trace.trace(TRACE_MASKF, " pip " + problem.getRefcode());
				}

				if (buttonCmd.equals(SAVE_TO_DVD_CMD))
				{


					// Handle save to dvd
					ProblemDataDescriptor[] selectedData = data.getSelectedData();


					// Create data bean to jump to confirm offload panel
					SFPServiceableEventOffloadProblemDataBean offdata = new SFPServiceableEventOffloadProblemDataBean(true, data.hasWriteAccess());
					offdata.setBeanName("OffloadBean");

					// Create list of problem data descriptors and system (unique)
					ArrayList problemDataDescriptors = new ArrayList();
					PASystem system;
					// The system used for naming is chosen in a fixed order of preference: the
					// reporting remote machine first, then the failing system, then the primary
					// analyzing console.
					if (problem.getReportingRemoteMachineSystem() != null) {
					    system = problem.getReportingRemoteMachineSystem();
					}  else if (problem.getFailingSystem() != null)  {
				        system = problem.getFailingSystem();
				    } else {
				        system = problem.getPrimaryAnalyzingConsoleSystem();
				    }

					// Save each selected dvd file to list in data bean and trigger jump to select
                    // panel confirm data panel
					if (selectedData != null) {

					    // Prepare for checking if already on saved off problem data descriptor (use
					    // filename as unique)
					    /* Tracking destination names too */
				        String CallHomePDDFile = null;
				        // This acts as a one-shot flag. Only the first converted name that is not
				        // null becomes a destination name, because on this path every collected
				        // file ends up in a single zip, which is offloaded as one file.
				        int    firstPDD        = 0;

					    ArrayList fileLocations = new ArrayList();
				        for (int j = 0; j < selectedData.length; j++)
				        {
				            ProblemDataDescriptor pdd = selectedData[j];

				            // Collect unique problem data descriptors by file location

				            String pddType = pdd.getType();


				            String fileLocation = pdd.getFileLocation();
				            // Descriptors with a null or empty file location are skipped entirely.
				            if ((fileLocation != null) && (fileLocation.length() > 0)) {
	             
				                boolean bFound = false;
				                Iterator i = problemDataDescriptors.iterator();
				                String fname = null;
				                // Descriptors are made unique by file location. A later descriptor
				                // whose location matches one already kept is dropped. The new
				                // location is trimmed before comparison, but the stored locations
				                // are compared as they are.
				                while(i.hasNext() && !bFound) {
				                    ProblemDataDescriptor curPDD = (ProblemDataDescriptor)i.next();
				                    fname = curPDD.getFileLocation();
				                    if (fname.equals(fileLocation.trim())) {
				                        bFound = true;
				                    }
				                }
				                if (!bFound) {
				                    problemDataDescriptors.add(pdd);
				                    if (2 <= Trace.LEVEL)
				                    {
				                        Trace.trace(TRACE_MASKF,"added problemDataDescriptor to ArrayList for later use 06/06/06 using curPDD " + fileLocation);

				                        String sPDD = pddType + "\n";
				                        sPDD += "rms = "+system.getMTMS() + "\n";
				                        sPDD += "fileLocations = "+pdd.getFileLocation() + "\n";
				                        sPDD += "eedFileName= "+problem.getEEDFilename();
				                        Trace.trace(TRACE_MASKF,"PARMS: pddType= " + sPDD );

				                    }


				                    /* ------ ESS specific processing ------ */

						            /* ------ decide if we need our logic for ess or not ------ */
						            if (ServiceAgentUtils.getHmcType().equals("essHMC")) { // if 1
		
						                String tmpPddType = "";
						                        
						                // A source already ending in ".zip" is converted under the
						                // type "INIT_CALL_HOME_DATA_SET" instead of its own type.
						                if (pdd.getFileLocation().endsWith(".zip")) {
						                    tmpPddType = "INIT_CALL_HOME_DATA_SET";
						                } else {
						                    tmpPddType = pdd.getType();
						                }
						                if (2 <= Trace.LEVEL)
						                {
						                    Trace.trace(TRACE_MASKF,"About to call SAU.EsaConvertFile 06/13/2006 ppdType=" + tmpPddType);
						                }
						                // tack onto end of list of files to zip up
						                fileLocations.add(fileLocation);
						                // This runs for each kept descriptor, so CallHomePDDFile
						                // ends up holding the name from the last descriptor, while
						                // the destination name comes from the first one.
						                CallHomePDDFile = ServiceAgentUtils.ESAConvertFileName(tmpPddType,
						                								    system.getMachineType(),
																		system.getMachineModel(),
																		system.getMachineSerial(),
	                                                                    Integer.toString(problem.getProblemNumber()),
																		problem.getPMH(),
																		pdd.getFileLocation(),
																		problem.getUniqueKey(),
																		problem.getEEDFilename()
						                                                    );
	
		                                if ((CallHomePDDFile != null) && (firstPDD == 0)) {
		                                    firstPDD = 1;
						                    offdata.addDestName(CallHomePDDFile);
	                                        if (2 <= Trace.LEVEL)
	                                        {
	                                           Trace.trace(TRACE_MASKF,"adding <" + CallHomePDDFile + "> to destination");
	                                        }
		                                }

						            } else {
						                // Add file and its destination name to the offload bean
						                offdata.addFile(fileLocation);
									    offdata.addDestName(fileLocation.substring(fileLocation.lastIndexOf('/')+1));

						            } // end if 1

				                    } // end if bFound...
				        	    } // end if != null
				            } // end for 

						    if (2 <= Trace.LEVEL)
						    {
						        Trace.trace(TRACE_MASKF, "our List of files to copy:");
						        Iterator i = offdata.list.iterator();
						        while(i.hasNext()) {
						            Object fname = i.next();
						            Trace.trace(TRACE_MASKF, fname);
						        }
						        Trace.trace(TRACE_MASKF, "destination name list as follows:");
						        i = offdata.destNameList.iterator();
						        while(i.hasNext()) {
						            Object fname = i.next();
						            Trace.trace(TRACE_MASKF, fname);
						        }
						    }

				            /* ------ ESS specific processing ------ */
				            if (ServiceAgentUtils.getHmcType().equals("essHMC")) { // if 1

							    // The zip is built from all the collected locations under the last
							    // converted name. A return code of 0 means success, and only then
							    // is the zip queued as the single file to offload. On any other
							    // code, nothing is queued, so no confirmation panel opens.
							    int rc = ServiceAgentUtils.buildZipFile(CallHomePDDFile, fileLocations, false);
		
						        if (rc == 0) {
		
						            if (2 <= Trace.LEVEL)
						            {
						                Trace.trace(TRACE_MASKF,"SAU.buildZipFile() call - ok");
						            }

				                    try {
				                        File fil = new File(CallHomePDDFile);
				                        if (fil != null) {
						                    offdata.addFile(fil.getPath());
					 
		
				                        } else {
						                    if (2 <= Trace.LEVEL)
						                    {
						                       Trace.trace(TRACE_MASKF,"unable to create output zip file");
						                    }
		
				                        }
				                    } catch (Exception myException) {
		
					                    if (2 <= Trace.LEVEL)
		    				            {
		                                    Trace.trace(TRACE_MASKF,"exception caught trying to create zip output file. e is: " + myException);
		    				            }
					                    if (2 <= Trace.LEVEL)
					                    {
					                        Trace.trace(TRACE_MASKF,myException);
					                    }
				                    }
		
		
		
						        } else {
		
				                    if (2 <= Trace.LEVEL)
				                    {
				                        Trace.trace(TRACE_MASKF,"SAU.buildZipFile() call exited with error: " + rc);
				                    }
		
		
						        }
		
		
						    } // end if 1
					} // end if selectedData != null
		
				            //Jump to SAVE_TO_DVD_CMD panel
				            String fname = offdata.peekFile();
				            String dname = offdata.peekDestName();
				            // The confirmation panel opens only when at least one file was queued.
				            // With nothing queued, the finally block below answers with noAction.
				            if (fname != null) {
		
				                int lastnslash = fname.lastIndexOf('/');
				                offdata.setFileName(fname.substring(lastnslash+1));
				                offdata.setDestFileName(dname);
							    response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventManageProblemDataAuiml",
							    "OffloadProblemDataPanel",
							    offdata );
		                    } // end if fname != null

				} else if (buttonCmd.equals(CALL_HOME_CMD))
				{					
					// Mark the selected problem data as call home candidates
					if (callHomeData(data, tasklet))
					{
						// True from callHomeData means the problem manager accepted the change.
						// False covers both having no matching data and a swallowed failure.
						tasklet.showSFPInfoMessageBox("0170");	
					}
					else
					{
					    tasklet.showSFPErrorMessageBox("0171");
					}
				}
				else if (buttonCmd.equals(VIEW_CMD))
				{
					// Get partition info file 
					String partitionInfo = getPartitionInfo(data);
					
					response.openModalChild("com.ibm.hmc.ui.sys.serviceableevents.res.SFPServiceableEventPartitionInfoAuiml",
					"PartitionInfoPanel",
					new SFPServiceableEventPartitionInfoBean(partitionInfo,true, data.hasWriteAccess()));
					
					// Push TerminalPanelHandler
					tasklet.pushPanelHandler(new TerminalPanelHandler());   
					
				}
			}
			catch (SFPException e)
			{
				tasklet.showSFPErrorMessageBox(e);
			}
			catch (Throwable t)
			{
			    // Log it
			    AusMicrocodeLog aMicroLog = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 17, new HException(t));
		        // Any unexpected failure is written to the microcode log before the generic
		        // message is shown, so the cause is not lost.
		        aMicroLog.log();				
			    
				tasklet.showSFPErrorMessageBox("0002");				
			}
			finally
			{
				// This guarantees that every button path, including failed ones, leaves a response
				// set.
				if (!response.isResponseSet())
				{
					response.noAction();
				}
			}	
		}

       if (1 <= Trace.LEVEL)
       {
           Trace.trace(TRACE_MASKT, "<-ServiceableEventManageProblemDataPanelHandler.service()");
       }
	}

	/**
	 * Helper method for getting contents of the partition info file
	 * @param data bean holding the selected problem data
	 * @return String containing contents of file
	 * @throws SFPException
	 */
	private static String getPartitionInfo(SFPServiceableEventManageProblemDataBean data)
		throws SFPException
	{
       if (1 <= Trace.LEVEL)
       {
           Trace.trace(TRACE_MASKT, "->ServiceableEventManageProblemDataPanelHandler.getPartitionInfo()");
       }
	    
		StringBuffer sb = new StringBuffer();
		
		
		// Determine which ProblemDataDescriptor should be used to get
		// the partition map
		ProblemDataDescriptor problemDataDescriptorToSave = null;
		ProblemDataDescriptor[] selectedData = data.getSelectedData();
		if (selectedData != null)
		{
			for (int i = 0; i < selectedData.length; i++)
			{		
				// The first descriptor of type "PARTITION_MAP" wins, and any later ones are
				// ignored. If there is none, an empty string is returned.
				if ("PARTITION_MAP".equals(selectedData[i].getType()))
				{
					problemDataDescriptorToSave = selectedData[i];
					break;
				}
			}
		}
		
		// Load file for display in panel
		if (problemDataDescriptorToSave != null)
		{
			String fileName = problemDataDescriptorToSave.getFileLocation();
			
			if (2 <= Trace.LEVEL)
			{
			    Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.getPartitionInfo() file location is " + fileName);	    
			}

			
			// Load file
			BufferedInputStream bis = null;
			BufferedReader br = null;
			try
			{
				if (problemDataDescriptorToSave.isInZip())
				{
				    if (2 <= Trace.LEVEL)
				    {
				        Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.getPartitionInfo() partition file is in zip");
				    }
				    
					ZipFile zipFile = new ZipFile(fileName);
					String entryName = problemDataDescriptorToSave.getName();
                    if (2 <= Trace.LEVEL)
                    {
                        Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.getPartitionInfo() contained name is " + entryName);                   
                    }
					
					/* ------ If the entry can't be read, retry with the path stripped from its name ------ */
				    InputStream myZip = null;
					try {
					    // The first attempt uses the entry name as stored. If that throws, the
					    // name is cut down to the part after the last slash and tried once more.
					    // Any failure on the second try propagates.
					    myZip = zipFile.getInputStream(zipFile.getEntry(entryName));
					} catch (Exception myEvent) {

					    // Strip off path and retry
					    int rc = entryName.lastIndexOf("/");
						entryName = entryName.substring(rc+1);
					    if (2 <= Trace.LEVEL)
					    {
				            Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.getPartitionInfo() exception, try stripping name to " + entryName);
					    }
	                    myZip = zipFile.getInputStream(zipFile.getEntry(entryName));
						
					}
				    bis = new BufferedInputStream(myZip);

					byte[] buf = new byte[512];
					int length = bis.read(buf, 0, buf.length);
					while (length != -1)
					{
						// The bytes are decoded with the platform default charset, 512 at a time.
						// A multi-byte character that straddles a buffer boundary can be split.
						sb.append(new String(buf, 0, length));
						length = bis.read(buf, 0, buf.length);
					}
					bis.close();
				}
				else
				{
					FileReader fr = new FileReader(fileName);
					br = new BufferedReader(fr);
					
					char[] cbuf = new char[512];
					int length = br.read(cbuf, 0, cbuf.length);
					while (length != -1)
					{
						sb.append(cbuf, 0, length);;
						length = br.read(cbuf, 0, cbuf.length);
					}
				}
			}
			catch (IOException e)
			{
			    if (2 <= Trace.LEVEL)
			    {
			       Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.getPartitionInfo() IOException reading partition info " + e);
			    }			    
			    
				// Any read failure becomes SFPException "0081", which the caller shows as an error
				// message.
				throw new SFPException("0081", e);
			}
			finally
			{
				// The readers are closed here quietly so a close failure cannot hide the original
				// exception.
				if (br != null)
				{
					try
					{
						br.close();
					}
					catch (Throwable t)
					{
						// Close quietly
					}
				}
				
				if (bis != null)
				{
					try
					{
						bis.close();
					}
					catch (Throwable t)
					{
						// Close quietly
					}
				}
			}													
		}

       if (1 <= Trace.LEVEL)
       {
           Trace.trace(TRACE_MASKT, "<-ServiceableEventManageProblemDataPanelHandler.getPartitionInfo()");
       }
		
		return sb.toString();
	}	
	
	private static boolean callHomeData(SFPServiceableEventManageProblemDataBean data, MultiPanelTasklet tasklet)
		throws SFPException
	{
       if (1 <= Trace.LEVEL)
       {
           Trace.trace(TRACE_MASKT, "->ServiceableEventManageProblemDataPanelHandler.callHomeData()");
       }


        boolean complete = false;

		ProblemDataDescriptor[] selectedData = data.getSelectedData();
		// Nothing is marked, and false is returned, when no data is selected or the problem has no
		// data set.
		if ((selectedData != null) && (selectedData.length > 0)) {
		    // Get set of problem data from problem
		    PIProblem problem = SelectServiceableEvent.getProblem(data.getProblemKey());
		    List pdds = problem.getProblemDataSet();
		    if ((pdds != null) && (pdds.size() > 0)) {
		        // Iterate over problem data descriptors on problem and mark as call
		        // home candidate for those that are selected
				for (Iterator iter = pdds.iterator(); iter.hasNext(); )
				{
					ProblemDataDescriptor pdd = (ProblemDataDescriptor)iter.next();
					for (int i = 0; i < selectedData.length; i++) {
					    // Found corresponding descriptor on problem, now mark as call home
					    // candidate
					    if (pdd.getName().equals(selectedData[i].getName())) {
					        if (pdd.getFileLocation().equals(selectedData[i].getFileLocation())) {
						        pdd.setCallHomeCandidate(true);  
						        
						        if (2 <= Trace.LEVEL)
						        {
						           Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.callHomeData() marked following ProblemDataDescriptor call home candidate " + pdd);
						        }					        
	
					            // -> Bump out of inner loop on the first match
					            break;
					        }
					    }
					}
				}

				// Now, mark problem changed
				try
				{
				    // The problem manager must be told about the change, or the call-home flags
				    // set above are not kept. An SFPException is rethrown to the caller. Any other
				    // failure is only traced, and false is returned.
				    SelectServiceableEvent.getProblemManager().changed(problem);
				    
				    complete = true;
				}
				catch (SFPException e)
				{
					throw e;
				}
				catch (Throwable t)
				{
				    if (2 <= Trace.LEVEL)
				    {
				        Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.callHomeData() caught exception trying to mark problem changed " + t);
				    }
					
				}							        
		    }
		    else
		    {
		        if (2 <= Trace.LEVEL)
		        {
		           Trace.trace(TRACE_MASKF, "ServiceableEventManageProblemDataPanelHandler.callHomeData() found no ProblemDataDescriptors for problem" + problem);
		        }
		    }
		}

       if (1 <= Trace.LEVEL)
       {
           Trace.trace(TRACE_MASKT, "<-ServiceableEventManageProblemDataPanelHandler.callHomeData()");
       }

		return complete;
	}	

    /**
     * Offloads a problem data file to the mediaType provided.
     * 
     * The returned map holds under KEY_COMMAND either
     * COMMAND_DO_DUMP_PANEL_UPDATE on success or COMMAND_POST_DUMP_ERROR
     * on failure, and under KEY_EXCEPTION the id of the message to show.
     * 
     * @param map Map containing the offload bean under KEY_BEAN
     * @param dvdPath directory of the source file
     * @param mediaType one of DVD_MEDIA or MEMKEY_MEDIA constants
     * this class.
     * @return HashMap of commands
     * 
     */
    public static HashMap offloadProblemDataToMedia(HashMap map, String dvdPath, int mediaType )
        
    {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ServiceableEventManageProblemDataPanelHandler.offloadProblemDataToMedia()");
        }

        String   command  = null;
        String   info     = null;
        String   cmd      = null;
        MediaDevice mediaDevice = null;
        HashMap rspMap = null;

        // Get source and destination names
        HashMap h = map;
        // The offload bean is expected under KEY_BEAN. Its current file name and destination name
        // must already be set by the caller.
        Object o = h.get(KEY_BEAN);
        String filename = null;
        String destname = null;

        SFPServiceableEventOffloadProblemDataBean container = (SFPServiceableEventOffloadProblemDataBean)o;

        filename = container.getFileName();
        destname = container.getDestFileName();

        if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "-- file to copy is: " + filename);
        }

        try {
            // Create reference to singleton MediaServices object
            MediaServices ms = MediaServices.getMediaServices();

            // Create MediaDeviceIdentifier for the preferred device
            MediaDeviceIdentifier id = null;
            // The preferred device is picked according to the media type. Every result message
            // below is likewise chosen per media type.
            if (mediaType == DVD_MEDIA) {
                id = ms.getPreferredDevice(3);
            } else {
                id = ms.getPreferredDevice(8);
            }

            // NOTE: after requestLock is called on the device, the device
            // must be unlocked

            // Get an owned MediaDevice object to access the media
            mediaDevice = ms.requestLock(new LocalizableText("Offload problem data"), id);



            // to mount a read/write device, make the 'mount' command
            if (!mediaDevice.isMounted()) {
                mediaDevice.mountReadWrite();
            }

            // once we have the lock, perform the copy
            String mountPoint = mediaDevice.getMountPoint().getPath();
            if (2 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKF, "-- media was mounted successfully, mount point is: <" + mountPoint + ">" );
            }

            /* Copy the file to the location indicated on the mount point */
            File sourceFile = new File(dvdPath + filename);
            File targetFile;
            // The destination name is preferred. The source file name is used only when no
            // destination name is set.
            if (destname != null) {
                targetFile = new File(mountPoint + "/" + destname); // To media device
            } else {
                targetFile = new File(mountPoint + "/" + filename); // To media device
            }

            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, "-- copying <" + sourceFile.getPath() + "> to <" + targetFile.getPath() + ">" );
            }


            /* Copy the file to the location indicated on mountPoint */
            int rc = 0;
            String errData = "";
            try {
                // An IOException from the copy is turned into a non-zero rc so it leads to the
                // error command instead of escaping.
                copyFile(sourceFile, targetFile);
            } catch (IOException ioe) {
                rc = 1;
                errData = String.valueOf(ioe);
            }

            if (rc == 0)
            {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "command returned successfully." );
                }
                // Completed offload, call back proper panel
                command = COMMAND_DO_DUMP_PANEL_UPDATE;
                /* ------ Leave the last panel up, just add a dialog box ------ */
                if (mediaType == DVD_MEDIA) {
                    info = "0143";
                } else {
                    info = "0280";
                }

            }
            else {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "command returned non-zero return code, rc = " + rc );
                    Trace.trace(TRACE_MASKF, "stderr data is <" + errData.trim() + ">" );
                }
                command = COMMAND_POST_DUMP_ERROR;
                if (mediaType == DVD_MEDIA) {
                    info = "0141";
                } else {
                    info = "0278";
                }
            }

        } // end try
        catch (MediaDeviceLockException mdle) {
            command = COMMAND_POST_DUMP_ERROR;
            if (mediaType == DVD_MEDIA) {
                info = "0136";
            } else {
                info = "0273";
            }
        }
        catch (MediaWriteProtectedException mwpe) {
            command = COMMAND_POST_DUMP_ERROR;
            if (mediaType == DVD_MEDIA) {
                info = "0137";
            } else {
                info = "0274";
            }
        }
        catch (NoMediaPresentException nms) {
            command = COMMAND_POST_DUMP_ERROR;
            if (mediaType == DVD_MEDIA) {
                info = "0138";
            } else {
                info = "0275";
            }
        }
        catch (InvalidFileSystemException nfs) {
            command = COMMAND_POST_DUMP_ERROR;
            if (mediaType == DVD_MEDIA) {
                info = "0142";
            } else {
                info = "0279";
            }
        }
        catch (MediaDeviceException mde) {
            command = COMMAND_POST_DUMP_ERROR;
            if (mediaType == DVD_MEDIA) {
                info = "0139";
            } else {
                info = "0276";
            }
        }
        catch (Exception e) {
            command = COMMAND_POST_DUMP_ERROR;
            if (mediaType == DVD_MEDIA) {
                info = "0140";
            } else {
                info = "0277";
            }
        }
        finally {
            /* Ensure the device is unmounted and the lock released.
             */
            try {
                // If requestLock failed, mediaDevice is still null. The resulting exception is
                // caught just below, so the response map is still built.
                try {
                    mediaDevice.unmount();
                } finally {
                    mediaDevice.unlock();
                }
            } catch (Exception ignored) {
                if (2 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "-- exception occurred attempting to unmount/unlock the media: " + ignored);
                }
            }



            // The map is built in finally, so every path returns a command and a message id.
            rspMap =  new HashMap();
            rspMap.put(KEY_COMMAND, command);
            rspMap.put(KEY_EXCEPTION, info);
        }

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ServiceableEventManageProblemDataPanelHandler.offloadProblemDataToMedia()");
        }

        return rspMap;

    } // end offloadProblemDataToMedia

    /**
     * The target is created or overwritten. Both streams are closed even when the copy fails, and
     * the output stream is closed first.
     */
    private static void copyFile(File source, File target) throws IOException
    {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                int length;
                while ((length = in.read(buf)) != -1) {
                    out.write(buf, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
	
}

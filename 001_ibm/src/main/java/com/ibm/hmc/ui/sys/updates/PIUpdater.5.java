package com.ibm.hmc.ui.sys.updates;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import org.snia.wbem.cim.UnsignedInt32;

public class PIUpdater extends Updater 
                                                                implements PIUpdateErrorIds,
                                                                PIUpdateDefines,
                                                                FirmwareUpdateConstants
{
  
  private String updateStagingArea = null;
  private String privateStagingArea = null;

  // ---------------------------------------------------------------------------------------
  public void eraseFileIfExists(String filePath) throws HException
  {
    File file = new File(filePath);
    if (file.exists()) {
      // The path is added to the shell command unquoted, so a path with spaces splits into several
      // arguments.
      String command = new StringBuffer()
                .append("rmUPD -f ")
                .append(filePath)
                .toString();
      try {
        CommandResult result = Command.execAsRoot(command);

        // A non-zero exit is only traced and does not throw, so callers cannot tell a failed
        // removal from a successful one. Only an exception while running the command becomes error
        // -1890.
        if (result.getExitValue() != 0) {
          Trace.trace("XUPDTERF",
              new StringBuffer()
                .append("Command ")
                .append(command)
                .append(" returned a non-zero return code. ")
                .append("rc = ")
                .append(result.getExitValue())
                .toString());

          Trace.trace("XUPDTERF",
                      new StringBuffer()
                      .append("stderr is <")
                      .append(result.getStdErr())
                      .append(">")
                      .toString());
        }
      }
      catch (Exception ex) {
        Trace.trace("XUPDTERF", "Exception Thrown running rm command");
        throw new PIUpdateException((short) -1890, "rm failed.");
      }
    }
  }


  /** 
   * Exports specified updates to media and reports the outcome to listeners
   * and to the given components.
   * 
   * @param stagingDir    The directory holding the updates to export
   * @param numUpdates    Number of updates that user has selected to be exported.
   * @param updateLevels  Levels selected by user.
   * @param rpm           The repository item to export to
   * @param components    Components notified of the progress and outcome
   */
  private void exportUpdatesToMediaAsynchronously(File stagingDir, int numUpdates, Collection updateLevels, RepositoryItem rpm, List components)
  {
    Trace.trace("XUPDTERT", "-> exportUpdatesToMediaAsynchronously()");
    try {
      updateInProgress("UPD0019");
      updateInProgress("UPD0019", components);
      exportUpdatesToMediaSynchronously(stagingDir, numUpdates, updateLevels, rpm);

      // tell listeners that the export has completed.
      
      UpdaterEvent event = new UpdaterEvent(this); 

      // Status 1 means completed and 2 means failed, as used by every completion event in this
      // class.
      event.setCompletionStatus(1);          
      String messageString = new String("UPD0102");
      MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                         messageString);
      event.setMessage(text);
      super.fireOperationCompleted(event);

	  // Components are told about success only on the final operation. A failure in the catch
	  // below notifies them every time.
	  OperationCompletedInfo oci = (OperationCompletedInfo)getAttachment();
	  boolean isFinalOperation = oci.isFinalOperation();
	  Trace.trace("XUPDTERT","exportUpdatesToMediaAsynchronously oci.isFinalOperation=" + isFinalOperation);	                         
	  Trace.trace("XUPDTERT", "exportUpdatesToMediaAsynchronously; notifying components");  
	  if (isFinalOperation) {
		  fireComponentOperationCompleted(event, (ArrayList)components);
	  }

    }
    catch (Throwable th) {
      Trace.trace("XUPDTERF",
                  new StringBuffer()
                  .append("Caught throwable ")
                  .append(th)
                  .append(".")
                  .toString());

		PIUpdateException termination = new PIUpdateException(
										(short) -1898, th);
	  MessageText msgText;
	  if (th instanceof PIUpdateException) {
		  msgText = ((PIUpdateException)th).getMessageText();
	  } else {
		  String messageID = new String("MCL1724");
		  
		msgText = new MessageText(
		  "com/ibm/hwmca/base/res/message",
		  messageID);
	  }
	  
	  // tell listeners that the export has failed.
      
      UpdaterEvent event = new UpdaterEvent(this);
      event.setMessage(msgText);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);

	  Trace.trace("XUPDTERT", "exportUpdatesToMediaAsynchronously; notifying components");
	  fireComponentOperationCompleted(event, (ArrayList)components);
    }

    Trace.trace("XUPDTERT", "<- exportUpdatesToMediaAsynchronously()");
  }


  private List getCopyList(
    boolean installAll,
    UpdateLevel updateLevel,
    File privateStagingAreaFile,
    boolean includeNewComponents) throws HException
  {
    Trace.trace("XUPDTERT",
                "-> getCopyList()");

    // Build the list of file names to install for this level
    List copyList = new ArrayList();
    int level = updateLevel.getLevel();
    String updateableComponentECNumber = updateLevel.getUpdateableComponentECNumber();
    PIUpdateableComponent updateableComponent = (PIUpdateableComponent)getComponentFromEcNumber(updateableComponentECNumber);
    int stagedLevel = 0;

    int appliedLevel = 0;

	// A null component means the EC number is not installed yet. The staged and applied levels
	// then stay 0, so the data filter treats every level as above the applied one.
	if (null != updateableComponent) {
		stagedLevel = updateableComponent.getStagedLevel();
	     Trace.trace("XUPDTERF", "Retrieved current level:"+stagedLevel);   
	     appliedLevel =  updateableComponent.getAppliedLevel();
	     Trace.trace("XUPDTERF", "Retrieved activated level:"+appliedLevel);   
	} else {
		Trace.trace(
		        "XUPDTERF",
				"Could not find updateable component. Assume it is an MES upgrade.");
	} 

    int unUsed = 0;
    // Look at all files in input directory
    String directoryName = privateStagingAreaFile.getPath();
		  String currentDirectory = directoryName;
    File dir = new File(directoryName);

    // One array for cover letters
    String coverFileList[] = dir.list(new PICoverLetterFilter(updateableComponentECNumber, level));
    Trace.trace("XUPDTERF", "Completed coverFile Search");
    // One for data files
    String dataFileList[] = dir.list(new PIFixPackFilter(updateableComponentECNumber,
      level,
      installAll ,
      appliedLevel));
    Trace.trace("XUPDTERF", "Completed dataFile Search");

    if ((coverFileList != null) && (dataFileList != null))
    {
      Trace.trace("XUPDTERF", new StringBuffer().append("Length of coverFiles:").
          append(coverFileList.length).toString());

      Trace.trace("XUPDTERF", new StringBuffer().append("Length of dataFiles").
          append(dataFileList.length).toString());

      // Nothing is paired unless both a cover letter and a data file exist. A level with only one
      // kind of file contributes nothing.
      if ((coverFileList.length != 0) && (dataFileList.length != 0))
      {
        Trace.trace("XUPDTERF", "There is at least one of each kind of file");
        int numberOfCoverFiles = coverFileList.length;
        int numberOfDataFiles = dataFileList.length;
        Trace.trace("XUPDTERF", new StringBuffer().append("There are ").
            append(numberOfCoverFiles).append("CoverFiles").toString());

        Trace.trace("XUPDTERF", new StringBuffer().append("There are ").
            append(numberOfDataFiles).append("DataFiles").toString());

        // Pair each cover file with the data files of the same level
        for (int i = 0; i < coverFileList.length; i++)
        {
          String currentCoverFileName = coverFileList[i];
          // substring(8,11) gets three digit level from filename
          int currentLevel = Integer.parseInt(currentCoverFileName.
                                              substring(8, 11));

          for (int j = 0; j < dataFileList.length; j++)
          {
            String currentDataFileName = dataFileList[j];
            int currentDataFileLevel = Integer.parseInt(currentDataFileName.
                substring(8, 11));

            if (currentDataFileLevel == currentLevel)
            {
              Trace.trace("XUPDTERF", "Found a matching pair, level=" +
                          (currentLevel));
              // Without includeNewComponents, only the pair for the requested level is copied.
              // With it, every matching pair the filters let through is copied. A data file that
              // matches several cover files of the same level is added once per cover file.
              if ( (includeNewComponents)|| (currentLevel == level))
              {
                // If we have found a match, add the two file names to copyList
                Trace.trace("XUPDTERF", "Adding to list");
                copyList.add(currentCoverFileName);
                copyList.add(currentDataFileName);
              }
            }
          }
        }
      }
      else
      {
        Trace.trace("XUPDTERF", "One of the File arrays has a length of zero");
      }
    }
    else
    {
      Trace.trace("XUPDTERF", "One of the File arrays is null");
    }

    // New Components
    if (includeNewComponents) {
        dataFileList = dir.list(new NewECStreamFilter(updateableComponentECNumber));
    
    if ( null!=dataFileList )
    {
      for (int j = 0; j < dataFileList.length; j++)
      {
        String currentDataFileName = dataFileList[j];
        Trace.trace("XUPDTERF", "Adding new release "+currentDataFileName);
        copyList.add(currentDataFileName);
        // Also add the file of the same name ending in "xml"
        currentDataFileName = (new StringBuffer().append(currentDataFileName.substring(0,16)).append("xml").toString());        
        copyList.add(currentDataFileName);
      }
    }
    }
    Trace.trace("XUPDTERF", "Returning copyList = " + copyList);
    
    Trace.trace("XUPDTERT", "<- getCopyList()");
    return copyList;
  }

  private ArrayList getFixpackList(String fileName, Collection listOfComps) throws HException {
	    Trace.trace("XUPDTERT", "-> getFixpackList()");

	    ArrayList fixpackList = new ArrayList();
	    BufferedReader inputStream = null;
	    try {
	      File stagingFile = new File(updateStagingArea + fileName);
	      final int
	        length = (int)stagingFile.length();
	      inputStream = new BufferedReader(new FileReader(stagingFile));
	      int bytesRead = 0;
	      int bytesJustRead = 0;
	      char[] buffer = new char[length];
	      // read() may return fewer characters than asked for, so it loops until length chars have
	      // arrived or end of stream. Each call reads into offset 0 again, so a second read
	      // overwrites the first. The length is the file size in bytes, and multi-byte characters
	      // make the char count smaller, so the loop stops at -1. A -1 is also added to bytesRead
	      // before the loop ends.
	      while ((bytesRead < length) && (bytesJustRead != -1))
	      {
	        bytesJustRead = inputStream.read(buffer, 0, buffer.length);
	     
	        bytesRead += bytesJustRead;
	      }

	      String bufferStr = new String(buffer);
	      Iterator iter = listOfComps.iterator();
	      while( iter.hasNext()){
	    	  UpdateLevel l = (UpdateLevel)iter.next();
	    	  // Find the highest level rpm named in the file for this component
	    	  int level = l.getLevel();
	    	  String updateableComponentECNumber = l.getUpdateableComponentECNumber();
	    	  String searchStr = new StringBuffer().append(updateableComponentECNumber).append("_").toString();
	    	  if ( -1 !=level){
	    		  // Pads the level to three digits. For example, 7 becomes "0007" and then "007",
	    		  // so the search string is "<EC>_007_". A level of -1 leaves the search on
	    		  // "<EC>_" alone, so every level of that component is considered.
	    		  String levelStr = (new StringBuffer().append("000").append(level)).toString();
	    		  String tmpStr = (levelStr.substring(levelStr.length()-3));
	    		  searchStr = new StringBuffer().append(searchStr).append(tmpStr).append("_").toString();  
	    	  }
	    	  int ccLoc = bufferStr.indexOf(searchStr);
	    	  int maxLvl = 0;
	    	  String maxItem = " ";
	    	  while (-1 != ccLoc) {
	    		  // Each match is read as a 19-character name: 8 characters of EC number, "_", a
	    		  // 3-digit level, "_", then a 3-character extension. Only entries whose last
	    		  // three characters are "rpm" are counted, so the extension sits at
	    		  // ccLoc+16..ccLoc+19. A match closer than 19 characters to the end of the buffer
	    		  // throws StringIndexOutOfBoundsException.
	    		  String chkItem = bufferStr.substring(ccLoc+19-3,ccLoc+19);
	    		  if (chkItem.equalsIgnoreCase("rpm")) {
	    			  // The level is taken from characters 8..11 of the match, right after the
	    			  // 8-character EC number. For example "ABCDEFGH_042_rpm" gives 42. Text that
	    			  // is not digits there throws NumberFormatException.
	    			  int lvl = Integer.parseInt(bufferStr.substring(ccLoc+8,ccLoc+8+3));
	    			  
	    			  if (maxLvl<lvl){
	    				  maxLvl = lvl;
	    				  maxItem = bufferStr.substring(ccLoc,ccLoc+19);
	    			  }
	    		  }
	    		  // Searching again from ccLoc+1 rather than past the whole match still finds
	    		  // every occurrence, including overlapping ones.
	    		  ccLoc = bufferStr.indexOf(searchStr, ccLoc+1);
	    	  }
	      
	      // maxItem starts as a single space, so it reaches 19 characters only if a match was
	      // found. Components with no rpm entry in the file add nothing to the list.
	      if ( 19 == maxItem.length())
	    	  fixpackList.add(maxItem);
	      }
	    }
	    catch (IOException ioe) {
	      Trace.trace("XUPDTERF",
	                  "Got an I/O exception reading import fixpack file.");
	      PIUpdateException termination = new PIUpdateException((short) -1974, ioe);
	      
	      throw termination;
	    } finally {
	      if (null != inputStream) {
	        try {
	          inputStream.close();
	        } catch (IOException ioe) {
	          Trace.trace("XUPDTERF",
	                      "Got an I/O exception closing import fixpack file.");
	          PIUpdateException termination = new PIUpdateException((short) -1973, ioe);

	          throw termination;
	        }
	      } // if - inputstream opened sucessfully
	    }  // finally - attempt to close the stream
	    Trace.trace("XUPDTERT", "<- getFixpackList()");
	    return fixpackList;
	  }
  
  /** 
   * Installs the given update levels and reports the outcome to listeners.
   * 
   * @param processAll
   * @param rpm
   * @param displayLoadingMsg
   * @param updateLevels  collection of levels
   */
  private void importUpdatesAsynchronously(boolean processAll, RepositoryItem rpm, boolean displayLoadingMsg, Collection updateLevels)
  {
    Trace.trace("XUPDTERT", "-> importUpdatesAsynchronously()");
    try {
    	  
    	String messageString = new String("MCL0035");
    	// An empty selection installs nothing but is still reported as completed, with the
    	// "nothing to do" message instead of the done message.
    	if (updateLevels.size()!=0) {
    		importUpdatesSynchronously(processAll, rpm, displayLoadingMsg, updateLevels);
    		messageString = new String("MCL0050");
    	}
    	
        // tell listeners that the install has completed.
    	UpdaterEvent event = new UpdaterEvent(this);  
        event.setCompletionStatus(1);

        MessageText text = new MessageText("com/ibm/hwmca/base/res/message",
                messageString);
        event.setMessage(text);
        super.fireOperationCompleted(event);
        
    }
    catch (Throwable th) {
      Trace.trace("XUPDTERF",
                  new StringBuffer()
                  .append("Caught throwable ")
                  .append(th)
                  .append(".")
                  .toString());

      // Failure!  
	  MessageText msgText;
	  if (th instanceof PIUpdateException) {
		  msgText = ((PIUpdateException)th).getMessageText();
	  } else {
		  String messageID = new String("MCL1724");
		  
		msgText = new MessageText(
		  "com/ibm/hwmca/base/res/message",
		  messageID);
	  }
	  
	  // tell listeners that the install has failed.
    	  UpdaterEvent event = new UpdaterEvent(this);     
      event.setMessage(msgText);
      event.setCompletionStatus(2);
      super.fireOperationCompleted(event);
    }

    Trace.trace("XUPDTERT", "<- importUpdatesAsynchronously()");
    
  }
	  
  /** 
   * Installs the given update levels and reports the outcome to the given
   * components and updaters.
   * 
   * @param processAll
   * @param rpm
   * @param displayLoadingMsg
   * @param updateLevels  collection of levels
   * @param components    components notified of the progress and outcome
   * @param updaterList   updaters notified of the progress and outcome; null entries are skipped
   */
  private void importUpdatesAsynchronously(boolean processAll, RepositoryItem rpm, boolean displayLoadingMsg, Collection updateLevels, List components, PIUpdater updaterList[])
  {
    Trace.trace("XUPDTERT", "-> importUpdatesAsynchronously()");
    try {
        // The attachment is read before any work is done. A missing or wrong attachment goes to
        // the catch block and is reported as failure.
        boolean isFinalOperation = ((OperationCompletedInfo)getAttachment()).isFinalOperation();
        Trace.trace("XUPDTERT","importUpdatesAsynchronously oci.isFinalOperation=" + isFinalOperation);	                         

    	String messageString = new String("MCL0035");
    	if (updateLevels.size()!=0) {
    		// Null slots in updaterList are skipped. The array itself must be non-null, both here
    		// and in the catch block.
    		for (int i=0; i<updaterList.length; i++ ){
    			if (updaterList[i]!=null){
    				updaterList[i].updateInProgress("UPD0019");
    			}
    		}
    		
    		updateInProgress("UPD0019", components);
    		importUpdatesSynchronously(processAll, rpm, displayLoadingMsg, updateLevels);
    		messageString = new String("UPD0102");
    	}
    	
    	// Only the final operation of a batch notifies components and updaters. Earlier ones fire
    	// a single completion on this updater alone.
    	if (isFinalOperation){
	    	MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
	                messageString);
	
	        // tell components and updaters that the install has completed.
	        
	        Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying components");
	    	UpdaterEvent event = new UpdaterEvent(this); 
	        event.setCompletionStatus(1);
	        event.setMessage(text);
	        fireComponentOperationCompleted(event, (ArrayList)components);
	        
	        Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying updaters");
	        for (int i=0; i<updaterList.length; i++ ){
				if (updaterList[i]!=null){
					UpdaterEvent evnt = new UpdaterEvent(updaterList[i]); 
			        evnt.setCompletionStatus(1);
			        evnt.setMessage(text);
			        super.fireOperationCompleted(evnt);
				}
			}
        }
    	else {
    		UpdaterEvent event = new UpdaterEvent(this);     
	        event.setCompletionStatus(1);
	        event.setMessage(new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageString));
	        super.fireOperationCompleted(event);
    	}
    }
    catch (Throwable th) {
      Trace.trace("XUPDTERF",
                  new StringBuffer()
                  .append("Caught throwable ")
                  .append(th)
                  .append(".")
                  .toString());

      // Failure!  
	  MessageText msgText;
	  if (th instanceof PIUpdateException) {
		  msgText = ((PIUpdateException)th).getMessageText();
	  } else {
		  String messageID = new String("MCL1724");
		  
		msgText = new MessageText(
		  "com/ibm/hwmca/base/res/message",
		  messageID);
	  }
	  	  
	  // tell components and updaters that the install has failed.

      Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying components");
      UpdaterEvent event = new UpdaterEvent(this);  
      event.setMessage(msgText);
      event.setCompletionStatus(2);	
      // The components list must really be an ArrayList, or this cast throws inside the catch
      // block and the updaters are never notified.
      fireComponentOperationCompleted(event, (ArrayList)components);

      Trace.trace("XUPDTERT", "importUpdatesAsynchronously; notifying updaters");
      for (int i=0; i<updaterList.length; i++ ){
			if (updaterList[i]!=null){
				UpdaterEvent evnt = new UpdaterEvent(updaterList[i]); 
		        evnt.setCompletionStatus(2);
		        evnt.setMessage(msgText);
		        super.fireOperationCompleted(evnt);
			}
		}
    }
    
    Trace.trace("XUPDTERT", "<- importUpdatesAsynchronously()");
  }
  
  
  private Vector readLidsFromFsp(TargettedFsp fsp,boolean readTside,Vector lids) throws HException
  {
	  Trace.trace("XUPDTERT", "-> readLidsFromFsp()");
	  
    String systemName = ((PIUpdatesOwner)super.getOwner()).getUserName();

        // For a BPA the MTMS identifies the target in the trace, rather than the owner's user
        // name.
        if (fsp.isForBpa()) {
            systemName = fsp.getMTMS();
        }
        String mtms = fsp.getMTMS();
        int index = 0;

        String localUpdateStaging = privateStagingArea;


        String lidStagingName;        
        if (readTside)
        {
          lidStagingName = new StringBuffer().append(localUpdateStaging).append("Tside.").append(mtms).append(".").toString();
          index=1;
        }
        else
        {
          lidStagingName = new StringBuffer().append(localUpdateStaging).append("Pside.").append(mtms).append(".").toString();
        }

        Vector lidList = new Vector();
        Vector copyOfList = new Vector();
        for (index=0;index < lids.size(); index++) 
        {
          UnsignedInt32 currentLid = (UnsignedInt32)lids.get(index);
          String currentFileName = new StringBuffer().append(lidStagingName).append(currentLid).toString();
          // Remove any file left over from an earlier read
          File file = new File(currentFileName);
          // A stale file from an earlier read is removed first, so a failed read cannot leave an
          // old LID looking like fresh data. The delete result is ignored.
          if (file.exists())
          {
            file.delete();
          }
          lidList.add(currentFileName);
          if (readTside)
          {
            // Setting bit 0x8000 on the LID id asks for the T-side copy. The file name keeps the
            // plain id, so lidList and copyOfList stay index-aligned, and each returned file is
            // named by the un-flagged LID.
            currentLid = new UnsignedInt32(((currentLid).longValue()) | 0x8000);
          }
          copyOfList.add(currentLid);
        }

        Trace.trace("XUPDTERF",
            new StringBuffer()
              .append("Executing read of LIDs for system [")
              .append(systemName)
              .append("]")
              .toString());
       
        PIUpdateException.logInformational((short) -1909);        
        try {
          fsp.readLID("master", copyOfList, lidList);
        }
        catch (PIHscClientException hscEx) {
          throw new PIUpdateException((short) -1964, hscEx);
        }
    
      Trace.trace("XUPDTERT", "<- readLidsFromFsp()");
      return lidList;
  } 

  // Record each component's applied level as its committed level
  private void setCommittedLevels() throws HException
  {
    // Get a list of updatable components
    ListIterator iterator = ((PIUpdatesOwner)super.getOwner()).
        getUpdateableComponents(false).listIterator();
    PIUpdateableComponent component = null;
    while (iterator.hasNext())
    {
      component = (PIUpdateableComponent)iterator.next();
      // Every component's current applied level becomes its committed level, stamped with the
      // current time.
      component.setCommittedInfo(component.getAppliedLevel(),new Date());
    }    
    Trace.trace("XUPDTERT", "<- setCommittedLevels()");
  }

   private void updateInProgress(String messageString) {
	     Trace.trace("XUPDTERT", "-> updateInProgress()");
         UpdaterEvent event = new UpdaterEvent(this);  
         MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                     messageString);
         event.setMessage(text);
         super.fireOperationProgressing(event);
         Trace.trace("XUPDTERT", "<- updateInProgress()");	
   }
   
  private void updateInProgress(String messageString, PIUpdateableComponent uc) {
	     Trace.trace("XUPDTERT", "-> updateInProgress()",
	    		                                   new Object[] {messageString,uc});
	     if (null != uc){
	         PIUpdaterEvent event = new PIUpdaterEvent(uc);  
	         MessageText text = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
	                     messageString);
	         event.setMessage(text);
	         uc.fireOperationProgressing(event);
	     }
         Trace.trace("XUPDTERT", "<- updateInProgress()");	
}
  
  private void updateInProgress(String messageString, List components) {
	     Trace.trace("XUPDTERT", "-> updateInProgress() for a list");
	     
	     ListIterator i = components.listIterator();
	     while(i.hasNext())
	     {
	    	updateInProgress(messageString, (PIUpdateableComponent)i.next());
	     }
	     
         Trace.trace("XUPDTERT", "<- updateInProgress() for a list");	
   }  
  
 /**
   * Starts a LID synchronization thread for each BPA or redundant FSP.
   */
  public void synchFSPs() throws HException {
	  Trace.trace("XUPDTERT", "-> synchFSPs()");
	  UpdaterEvent event = new UpdaterEvent(this);  
	  event.setCompletionStatus(1);   
	      //operation messages
	  String messageString = new String("UPD0060");
      MessageText text = new MessageText("com/ibm/hwmca/base/res/message",
                                          messageString);

	  PIUpdatesOwner owner = ((PIUpdatesOwner)super.getOwner());
	  List fspList = owner.getFspClients();  

	  ListIterator iterator = fspList.listIterator();
	  try {
		// The update locks are taken and auto failover is disabled before any thread starts. The
		// finally block releases both even on failure. The sync threads run on after this method
		// returns, so the locks and failover setting no longer cover them.
		getUpdateLocks(false); 
		disableAutoFailOver();
	    while (iterator.hasNext()) {
	      TargettedFsp fsp = (TargettedFsp)iterator.next();
	      
	      if (fsp.isForBpa() || fsp.isRedundant(owner)){
	          final TargettedFsp finalFsp = fsp;
	          // A BPA is synced with alternateFirst false, and a redundant FSP with true.
	          final boolean alternateFirst = fsp.isForBpa()?false:true;
	          Thread t = new Thread(new Runnable()
	        	{
	        	  public void run(){
	        		  PIUpdater.this.synchFSPsSynchronously(finalFsp,alternateFirst);
	        	  }
	        	}, "Asynchronous synchFSPsSynchronously operation" );

	          // Daemon threads do not keep the JVM alive. A sync still running at shutdown is cut
	          // off.
	          t.setDaemon(true);
	          t.start();
	      }
	    } // while
	    // Success is reported once all threads have started, not when they finish. Failures inside
	    // a thread never reach this event.
	    event.setMessage(text);
        super.fireOperationCompleted(event);
	  } catch (Exception e) {
	        Trace.trace("XUPDTERT", "PIUpdater.synchFSPs caught exception ", e);

	        messageString = new String("UPD0061");
	        text = new MessageText("com/ibm/hwmca/base/res/message",
	        		messageString, new Object[] { e.getMessage() });

	        event = new UpdaterEvent(this);

	        event.setMessage(text);
	        event.setCompletionStatus(2);
	        super.fireOperationCompleted(event);
	  } finally {
		    stopAllPLCKRefresh();
		    enableAutoFailOver();
		    releaseUpdateLocks();
	  }
	  Trace.trace("XUPDTERT", "<- synchFSPs()");
  } // synchFSPs()
}

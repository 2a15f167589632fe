package com.ibm.hmc.ui.sys.updates;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.updates.UpdaterMap;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.FTP;
import com.ibm.hwmca.fw.util.FTPException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.rsf.FixpackDownloadRequestBody;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.Updater;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants
{
    private String exportStagingArea;
    private String importMessage;

    /**
     * Defines the lock used to synchronize the writing of the staging area so
     * RPMs don't overwrite each other.
     */
    private static Integer rpmLock = new Integer(0);

    /**
     * The last RsfResult that was obtained from the rsf.
     */
    private RsfResult rsfResult;

    /**
     * Defines the location where updates are stored/staged
     */
    private String updateStagingArea;

    /**
     * Returns best guess for estimated length of import operation.
     * 
     * @return	estimated length of the import
     */
    public int getEstimatedRetrieveTime(RepositoryItem repository)
  {
    Trace.trace("XUPDTERT", "-> getEstimatedRetrieveTime()");
    int estimatedTime = 0;

    switch (repository.getReposType() )
    {
      case 0:
      {
        estimatedTime += 10;
        break;
      }
      case 1:
      {
        estimatedTime += 2;
        break;
      }
      case 3:
      {
        Trace.trace("XUPDTERF", "Hard drive selected. Nothing to import");
        break;
      }
      case 4:
      {
        estimatedTime += 2;
        break;
      }
      case 5:
      {
        Trace.trace("XUPDTERF", "Importing from RETAIN");
        estimatedTime += 30;
        break;
      }
      default:
        break;
    }
    Trace.trace("XUPDTERT", "<- getEstimatedRetrieveTime()");
    return estimatedTime;
  }

    /**
     * Walks the given values and returns the latest levels found on the media.
     * 
     * Currently no levels are looked up, so the returned collection is empty.
     * 
     * @param mountPoint The top most directory of the canister (ie /tmp/sdb/)
     * @return Returns a collection containing the latest levels for the components
     */
    public Collection getLatestUpdateLevelsFromMedia(File mountPoint, int mediaType, Collection vpdValues)
  {
    Trace.trace("XUPDTERT", "-> getLatestUpdateLevelsFromMedia()");
    ArrayList 		levels 	= new ArrayList();
    String 			path 	= mountPoint.toString();

    mountPoint = new File(path);

    Iterator i = vpdValues.iterator();
    while (i.hasNext())
    {
      String hardwareEntireCodeNumber = (String)i.next();
    }
    Trace.trace("XUPDTERT", "<- getLatestUpdateLevelsFromMedia()");
    return levels;
  }

    /**
     * Imports all unstaged updates from a repository.  
     * 
     * @param exporting True if caller wants updates to be imported to export area.
     * @param  repository   where updates should be got from
     * @param  concurrent   retrieve for a concurrent operation
     */
    public void importAllUnstagedUpdates(boolean exporting, RepositoryItem repository, boolean concurrent)
  {
    Trace.trace("XUPDTERT", "-> importAllUnstagedUpdates()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    boolean noPowerState = false; /* Assume initially it is powered */
    try
    {
      noPowerState = owner.isNoPowerState();
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1931, e);
      setLastMessage((short) -1931);
    }
    List components = new ArrayList();
    try
    {
      components = owner.getUpdateableComponents(false);
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1984, e);
      setLastMessage((short) -1984);
    }

    List unstagedLevels = new ArrayList();
    ListIterator iterator = components.listIterator();

    while(iterator.hasNext()) 
    {
      PIUpdateableComponent component = (PIUpdateableComponent)iterator.next();
      int appliedLevel = component.getAppliedLevel();
      int unstagedLevel = component.getNonDisruptiveStagableLevel();
      if (noPowerState || (!concurrent))
      {
        unstagedLevel = component.getStagableLevel();
      }
      if ((unstagedLevel == -1) || (unstagedLevel < appliedLevel))
      {
        continue;
      }

      UpdateLevel	level = new UpdateLevel(component.getECNumber(), unstagedLevel);
      
      if (!unstagedLevels.contains(level)) 
      {
        unstagedLevels.add(level);
      } 
    }

    importUpdatesThroughLevel(exporting, repository, concurrent, unstagedLevels);
    Trace.trace("XUPDTERT", "<- importAllUnstagedUpdates()");
  }
  
    /**
     * Imports all unstaged updates from the remote repository of type 0.
     * 
     * @param exporting True if caller wants updates to be imported to export area.
     */
    public void importAllRemoteUnstagedUpdates(boolean exporting)
  {
    Trace.trace("XUPDTERT", "-> importAllRemoteUnstagedUpdates()");
    RepositoryItem repository = new RepositoryItem(0);
    importAllUnstagedUpdates(exporting,repository, false);
    Trace.trace("XUPDTERT", "<- importAllRemoteUnstagedUpdates()");
  }
 
    /**
     * Imports all unstaged updates from media.
     * @param mediaType   Specifies type of media where import should retrieve
     *                      new update levels from (i.e. from disk, tape, etc).
     * @param mountPoint  Directory accessible by HMC where the the media is mounted
     * @param exporting   If false, the stagable level is used instead of the
     *                      non-disruptive stagable level.
     */
    public void importAllUnstagedUpdatesFromMedia(File mountPoint, int mediaType, boolean exporting)
  {
    Trace.trace("XUPDTERT", "-> importAllUnstagedUpdatesFromMedia()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    boolean noPowerState = false; /* Assume initially it is powered */
    try
    {
      noPowerState = owner.isNoPowerState();
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1931, e);
      setLastMessage((short) -1931);
    }

    List components = new ArrayList();
    try
    {
      components = owner.getUpdateableComponents(false);
    }
    catch (HException e)
    {
      new PIUpdateException((short) -1984, e);
      setLastMessage((short) -1984);
    }

    List unstagedLevels = new ArrayList();
    ListIterator iterator = components.listIterator();

    while(iterator.hasNext()) 
    {
      PIUpdateableComponent component = (PIUpdateableComponent)iterator.next();
      int appliedLevel = component.getAppliedLevel();
      int unstagedLevel = component.getNonDisruptiveStagableLevel();
      if (noPowerState || (!exporting))
      {
        unstagedLevel = component.getStagableLevel();
      }
      if ((unstagedLevel == -1) || (unstagedLevel <= appliedLevel))
      {
        continue;
      }

      UpdateLevel	level = new UpdateLevel(component.getECNumber(), unstagedLevel);
      
      if (!unstagedLevels.contains(level)) 
      {
        unstagedLevels.add(level);
      } 
    }
    if (unstagedLevels.size() > 0)
    {
      try
      {
        importUpdatesThroughLevelFromMedia(mountPoint, mediaType, exporting, unstagedLevels);
      }
      catch (HException e)
      {
        Trace.trace("XUPDTERT", "Caught exception - " + e);
      }
    }
    Trace.trace("XUPDTERT", "<- importAllUnstagedUpdatesFromMedia()");
  }

    /**
     * Imports all unstaged updates from media.
     * @param mediaType   Specifies type of media where import should retrieve
     *                      new update levels from (i.e. from disk, tape, etc).
     * @param mountPoint  Directory accessible by HMC where the the media is mounted
     */
    public void importAllUnstagedUpdatesFromMedia(File mountPoint, int mediaType)
  {
    importAllUnstagedUpdatesFromMedia(mountPoint,mediaType,false);
  }
 
    /**
     * Import all unstaged components from the specified source.
     * 
     * @param exporting     If true, the import is for future use by the HMC
     * 						and is not to be applied to the system.
     * @param repository    Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * 
     * @throws HException if the owner's state or components cannot be read or the import fails.
     */
    public void importAllUpdatesSynchronously(boolean exporting, RepositoryItem repository, boolean concurrent)
  throws HException
  {
    Trace.trace("XUPDTERT", "-> importAllUpdatesSynchronously()");
    PIUpdatesOwner owner = (PIUpdatesOwner)super.getOwner();

    boolean noPowerState = owner.isNoPowerState();
    
    /*
     * Unstaged updates are imported when owner flag 8 is clear,
     * I/O microcode is imported when owner flag 2 is clear.
     */
            
    int flags = owner.getFlags();
      
    if (0 == (flags & 8))
    {
      List components = owner.getUpdateableComponents(false);
      List unstagedLevels = new ArrayList();
      ListIterator iterator = components.listIterator();
    
      while(iterator.hasNext()) 
      {
        PIUpdateableComponent component = (PIUpdateableComponent)iterator.next();
        int appliedLevel = component.getAppliedLevel();
        int unstagedLevel = component.getNonDisruptiveStagableLevel();
        if (noPowerState || (!concurrent))
        {
          unstagedLevel = component.getStagableLevel();
        }
        if ((unstagedLevel == -1) || (unstagedLevel <= appliedLevel))
        {
          continue;
        }
    
        UpdateLevel	level = new UpdateLevel(component.getECNumber(), unstagedLevel);
        
        if (!unstagedLevels.contains(level)) 
        {
          unstagedLevels.add(level);
        } 
      }
      if (unstagedLevels.size() > 0)
      {
        importUpdatesSynchronously(exporting, repository, concurrent, unstagedLevels);
      }
    }      
    
    if (0 == (flags & 2))
    {
      List errors = SurveyAndImportHandler.getSurveyAndImportHandler().importIOMicrocode(
                                    ((PIUpdatesOwner)super.getOwner()).getCECMTMS());
      int errorCount = errors.size();
      if (errorCount > 0)
      {
        String errorMessage = "";
        
        for (int i = 0; i < errorCount; i++)
        {
          if (i != 0)
          {
            errorMessage += " ";
          }
          errorMessage += errors.get(i);
        }
        LocalizableText[] messageText = {new LocalizableText(errorMessage)};
        new PIUpdateException((short) -1923, 
                            "Error importing I/O microcode", messageText);
      }
    }
    Trace.trace("XUPDTERT", "<- importAllUpdatesSynchronously()");
  }

    /**
     * Runs a daemon thread that calls importUpdatesAsynchronously. 
     * 
     * @param exporting     If true, the updates are put in the export area
     * @param repos         Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * @param lvls          List of levels to import.
     */
    public void importUpdatesThroughLevel(final boolean exporting, final RepositoryItem repos, final boolean concurrent, final Collection lvls)
  {
    Trace.trace("XUPDTERT", "-> importUpdatesThroughLevel()");
    Thread execThread = new Thread(
          new Runnable()
          {
              public void run()
              {
                importUpdatesAsynchronously(exporting, repos, concurrent, lvls);
              }
          }, "Asynchronous importUpdatesAsynchronously operation");
    execThread.setDaemon(true);
    execThread.start();
    Trace.trace("XUPDTERT", "<- importUpdatesThroughLevel()");
  }
    

    /**
     * Runs a daemon thread that calls importUpdatesAsynchronously. 
     * 
     * @param exporting     If true, the updates are put in the export area
     * @param repos         Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * @param lvls          List of levels to import.
     * @param cpts          a List of all components in the system
     * @param upds          the specific updaters that will be notified of task status and prompted a refresh
     * upon completion
     */
    public void importUpdatesThroughLevel(final boolean exporting, 
                                              final RepositoryItem repos, final boolean concurrent, 
                                              final Collection lvls, final List cpts, 
                                              final PIUpdater[] upds)
  {
    Trace.trace("XUPDTERT", "-> importUpdatesThroughLevel()");
    Thread execThread = new Thread(
          new Runnable()
          {
              public void run()
              {
                importUpdatesAsynchronously(exporting, repos, concurrent, lvls, cpts, upds);
              }
          }, "Asynchronous importUpdatesAsynchronously operation");
    execThread.setDaemon(true);
    execThread.start();
    Trace.trace("XUPDTERT", "<- importUpdatesThroughLevel()");
  }

    /**
     * Import a set of updates to the system staging area from a repository
     * until the levels are reached for the corresponding MTMS's.
     * 
     * @param exporting Indicates that updates imported are to be put in the
     *                    export area for later application
     * @param repository    Repository item information
     * @param concurrent    retrieve for a concurrent operation
     * @param updates       List of updates to be imported from the repository.
     *                      
     * @return A list of the fixpacks imported.
     * 
     * @throws HException if no updates are given or the import fails.
     */
     public List importUpdatesSynchronously(boolean exporting, RepositoryItem repository,
     			boolean concurrent, Collection updates)
     throws HException
     {
       Trace.trace("XUPDTERT", "-> importUpdatesSynchronously()");
       importMessage = null;
       
       if (updates.size() == 0 )
       {
       throw new PIUpdateException((short) -1914, 
                                    "No updates are available to be retrieved from this source");
       }
       String targetDir = null;
       if (exporting)
       {
       targetDir = exportStagingArea;
       }
       else
       {
       targetDir = updateStagingArea;
       }	

       int reposType = repository.getReposType();

       /* Delete the staged files of each component to be imported,          */
       /* unless its level is already staged                                 */
       if (!exporting && (reposType != 3)) {

        SurveyAndImportHandler sAndI = SurveyAndImportHandler.getSurveyAndImportHandler();

        synchronized(rpmLock)
        {
          if (!sAndI.isStagingAreaInUse())
          {
           File myDir = new File(updateStagingArea);
           Iterator updateIterator = updates.iterator();

           while (updateIterator.hasNext())
           {
            UpdateLevel u =(UpdateLevel) updateIterator.next();
            int checkLevel = u.getLevel();
            String ec = u.getUpdateableComponentECNumber();	    
            PIUpdateableComponent component = this.getComponentFromEcNumber(ec);

	    int stagedLevel = -1;
            if (component != null)
            {
		stagedLevel = component.getStagedLevel();
            }

            Trace.trace("XUPDTERF", "stagedLevel=" 
					+stagedLevel+" checkLevel="+checkLevel);
	    if (stagedLevel == checkLevel)
	    {
	      	Trace.trace("XUPDTERF", "The level " + checkLevel +
	                                " has already been staged."); 
	    }
	    else
            {
              String fileNames[] = myDir.list(new AllFixPackDataFilter(ec, -1));

              for (int i =0; i < fileNames.length; i++)
              {
                File f = new File(updateStagingArea + fileNames[i]);
                f.delete(); 
              }
            }	    
           }
          }
        }
       }
       ArrayList updateList = new ArrayList();
       SurveyAndImportHandler sAndI = SurveyAndImportHandler.getSurveyAndImportHandler(); 
       synchronized(rpmLock)
       {
        sAndI.setStagingAreaInUse(true);	     
       } 	
       try 
       {		
       switch (reposType)
       {
       case 0:
       {
           updateList = getFixpackList("surveyed.fixpack.lst",
       					updates);
           importMessage = SurveyAndImportHandler.getSurveyAndImportHandler().importFromWebsite(
       		((PIUpdatesOwner)super.getOwner()).getCECMTMS(), 
       		updateList, targetDir);

           if (importMessage != null)
           {
           throw new PIUpdateException((short) -1903, 
                  "Import from website failed :" + importMessage);
           }


           break;
       }
       case 1:
       {
       Collection mediaLevels = new ArrayList();
       Iterator updateIterator = updates.iterator();

       while (updateIterator.hasNext())
       {
           UpdateLevel u =(UpdateLevel) updateIterator.next();
           String fixpackDir = repository.getFixpackPath(repository.findFixpack(u));
           File mediaDir = new File(fixpackDir);

           // Import one level at a time from the directory holding its fixpack
           mediaLevels.clear();
           mediaLevels.add(u);
           importUpdatesThroughLevelFromMedia(mediaDir, UpdatePanelUtilities.mediaTypeOverride(3),
              concurrent, mediaLevels);
       }
       break;
       }
       case 4:
       {
       FTP myFTP = new FTP();
       String fixpackName;
       String fixpackDir;
       String fixpackLocalPath;
       String fixpackRemotePath;
       String xmlFileName;
       String xmlLocalPath;
       String xmlRemotePath;
       Iterator updateIterator = updates.iterator();

       while (updateIterator.hasNext())
       {
           UpdateLevel u =(UpdateLevel) updateIterator.next();
           fixpackName = repository.findFixpack(u);
           fixpackDir = repository.getFixpackPath(fixpackName);
           xmlFileName = fixpackName.substring(0, 16) + "xml";

           xmlRemotePath = fixpackDir + xmlFileName;
           xmlLocalPath = targetDir + xmlFileName;
           fixpackLocalPath = targetDir + fixpackName;
           fixpackRemotePath = fixpackDir + fixpackName;

           try
           {
           synchronized(rpmLock)
           {
               eraseFileIfExists(fixpackLocalPath);
               myFTP.get(repository.getLocation(), repository.getFTPUSER(), repository.getFTPPW(), 
                  fixpackLocalPath, fixpackRemotePath, 2, 2);
               eraseFileIfExists(xmlLocalPath);
               myFTP.get(repository.getLocation(), repository.getFTPUSER(), repository.getFTPPW(), 
                  xmlLocalPath, xmlRemotePath, 2, 2);
           }
           }
           catch (FTPException ftpe)
           {
	     	Trace.trace("XUPDTERF", "Import via FTP failed "+ ftpe);
		throw new PIUpdateException((short) -1963, ftpe);
           }
           updateList.add(fixpackName);
       }

               break;
       }
       case 3:
       {

           if (exporting)
           {
               File myDir = new File(updateStagingArea);
               Iterator updateIterator = updates.iterator();
               while (updateIterator.hasNext())
               {
                   UpdateLevel u =(UpdateLevel) updateIterator.next();
                   int checkLevel = u.getLevel();
                   String ec = u.getUpdateableComponentECNumber();

                   String fileNames[] = myDir.list(new PIFixPackFilter(ec,
                     checkLevel, false, 0));
                   String coverLetters[] = myDir.list(new PICoverLetterFilter(ec,checkLevel));
                   String fileToAdd = null;
                   String cover;
                  
                   if (fileNames != null && coverLetters != null)
                   {
                       int latestSeq = 0;
                       int seq;
                       for (int i = 0; i < fileNames.length; i++)
                       {
                           cover = fileNames[i].substring(0, 16);
                           for (int j = 0; j < coverLetters.length; j++)
                           {
                               if(coverLetters[j].startsWith(cover))
                               {
                                   seq = Integer.parseInt(fileNames[i].substring(8, 11));

                                   if(seq > latestSeq)
                                   {
                                       latestSeq = seq;
                                       fileToAdd = fileNames[i]; 
                                   }
                               }
                           }

                       }
                   }  
                   if(fileToAdd != null)
                   {
                       Trace.trace("XUPDTERF", "Adding [" + fileToAdd + "] to the list.");
                       updateList.add(fileToAdd); 
                   }
              }
          }
          break;
      }
      case 5:
      {
          updateList = getFixpackList("surveyed.fixpack.lst",
      					updates);
          if (updateList.size() != 0)
          {
	    	List fixpacksToListForImporting = new ArrayList();
	    	Iterator listIterator = updateList.iterator();

	    	while (listIterator.hasNext())
	    	{
			String fixPackToImport = (String)listIterator.next();
			String coverLetterToImport =  fixPackToImport.substring(0, 16) + "xml";
			fixpacksToListForImporting.add(fixPackToImport);
			fixpacksToListForImporting.add(coverLetterToImport);
	    	}

            FixpackDownloadRequestBody requestBody = new FixpackDownloadRequestBody();
            requestBody.initializeMachineInformation();
            requestBody.setFixpackList(fixpacksToListForImporting);
            requestBody.putAttribute("Staging Directory", targetDir);

            RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
            RsfRequest rsfReq;
            int result;
            boolean timedOut;

            timedOut = false;
            String requestId = " ";
            try
            {

                // The result sink is given by class name
                rsfReq = rsf.newRequestInstance(requestBody,
                            "com.ibm.hmc.ui.sys.updates.PIUpdaterRsfResults",
                            new LocalizableText("Retrieve of fixpacks"));

                    requestId = rsfReq.getId();

                    // Register before the request is submitted
                    UpdaterMap.register(requestId, this);

                    synchronized(this)
                    {
                        rsfReq.submit();
                        int count = 0;

                        // Wait until the request reaches state 5 or 4
                        while (!timedOut && (count < 60))
                        {
                            try
                            {
                                this.wait(60000);
                                result = rsfReq.getState();
                                if ((result == 5) ||
                                       (result == 4))
                                    timedOut = true;
                                count++;
                            }
                            catch ( InterruptedException exc )
                            {
                                result = rsfReq.getState();
                                if ((result == 5) ||
                                        (result == 4))
                                    timedOut = true;
                            }
                        }
                    }

                    if (!timedOut)
                    {
                        PIUpdateException puex = new PIUpdateException(
                                   (short) -1976,
                                   "Timeout occurred while trying to retrieve fixpacks.");

                        // deregister the timed out request
                        UpdaterMap.deregister(requestId);
                        throw puex;
                    }

                    int rsfReturnCode  =  this.rsfResult.getStatusCode();
                    Trace.trace("XUPDTERF", "rsfReturnCode = " + rsfReturnCode);
                    if (rsfReturnCode != 1)
                    {
                        LocalizableText[] messageText = new LocalizableText[1];
                        if (rsfReturnCode == 5)
                        {
                            messageText[0] = new LocalizableText("No phone server capable of handling retrieve.");
                            Trace.trace("XUPDTERF", messageText[0]);

                            PIUpdateException puex = new PIUpdateException(
                                (short) -1966,
                                "No phone server capable of handling retrieve.",
                                messageText);
                            throw puex;
                        }
                        else
                        {
                            PIUpdateException puex = new PIUpdateException(
                                (short) -1967,
                                "Retrieve from retain failed due to +" +
                                this.rsfResult.getStatusMessage());
                            throw puex;
                        }
                    }
                }
                catch (Exception e)
                {
                    PIUpdateException puex = new PIUpdateException(
                        (short) -1975, e);
                    UpdaterMap.deregister(requestId);
                    throw puex;
                }
            }
            break;
            }
            default:
            {
            // Invalid location.
		PIUpdateException exp = new PIUpdateException((short) -1979, 
				"Repository passed " + reposType + " is invalid.");
            }
        }

       if ((updateList.size() != 0) && (!exporting))
       {
       	    	completeStaging(updateList);   		
       }
       synchronized(rpmLock)
       {
          sAndI.setStagingAreaInUse(false);
       }
       }
       catch (Throwable t)    
       {
       synchronized(rpmLock)
       {
          sAndI.setStagingAreaInUse(false);
       }
       Trace.trace("XUPDTERF", "Printing out stack trace from exception.");

       StackTraceElement[] stEle =  t.getStackTrace(); 
       for (int i = 0; i < stEle.length; i++)
       {
       Trace.trace("XUPDTERF", stEle[i].toString() );
       }
       throw new PIUpdateException ((short) -1897, t);
       }      
       Trace.trace("XUPDTERT", "<- importUpdatesSynchronously()");
       return updateList;
  }


    /**
     * Imports the given levels asynchronously from the remote repository of type 0.
     * 
     * @param  lvls                     Levels to import
     * @param  exporting                True if the updates go to the export area
     */
    public void importRemoteUpdatesThroughLevel(Collection lvls,boolean exporting)
    {
        RepositoryItem repository = new RepositoryItem(0);
        importUpdatesThroughLevel(exporting, repository, false,lvls);
    }


    /**
     * Update components from a media repository through specified levels.
     * 
     * @param  exporting         Passed to getCopyList when selecting the files to copy.
     * @param  levels            Level to final UpdateLevel
     * @param  mediaType         Integer specifying type of media on which updates are present 
     *                             (i.e. CD, USB stick).
     * @param  mountPoint        Directory accessible by HMC where the the media is mounted.
     * 
     * @throws HException if copying or staging fails.
     */
      public void importUpdatesThroughLevelFromMedia(File mountPoint, int mediaType, 
                                     boolean exporting, Collection levels)
         throws HException
     {

       Trace.trace("XUPDTERT", "-> importUpdatesThroughLevelFromMedia()");
       Iterator iterator = levels.iterator();

       List cl_dat = new ArrayList();
 
         UpdateLevel level;
         List coverLetterAndDataFile;

         while(iterator.hasNext()) 
         {
             level = (UpdateLevel)iterator.next();
             coverLetterAndDataFile = getCopyList(exporting,level,mountPoint,false);
             if(coverLetterAndDataFile.size() == 2)
             {
                 Trace.trace("XUPDTERF", "Found a Cover Letter and a Data File, attempt to copy");
                 
                 //Source
                 String mount_point = mountPoint.toString();
                 if (!mount_point.endsWith("/"))
                 {
                     mount_point = mountPoint + "/";
                     Trace.trace("XUPDTERF", 
                                 "mount point did not end with a slash, added one");
                 }
                 String cl =  mount_point + (String)coverLetterAndDataFile.get(0);
                 File cl_file = new File(cl);

                 String data =  mount_point + (String)coverLetterAndDataFile.get(1);
                 File data_file = new File(data);
                                  
                 //Destination
                 if (!updateStagingArea.endsWith("/"))
                 {
                     updateStagingArea+="/";
                     Trace.trace("XUPDTERF", 
                                 "Staging Area did not end with a slash, added one");
                 }
                 String clName = ((String)coverLetterAndDataFile.get(0)).toUpperCase();
                 String cl_dest = updateStagingArea + clName;
                 String dat_name = ((String)coverLetterAndDataFile.get(1)).toUpperCase();
                 String data_dest = updateStagingArea + dat_name;

                 try
                 {
                   synchronized(rpmLock)
                   {
                     eraseFileIfExists(cl_dest);
                     UpdateUtilities.copyFile(cl, cl_dest);
                     eraseFileIfExists(data_dest);
                     UpdateUtilities.copyFile(data, data_dest);
                     Trace.trace("XUPDTERF", "Copying successful");
                   }
                 }
                 catch (IOException ioe)
                 {
                 throw new PIUpdateException((short) -1971, ioe);
                 }
                 cl_dat.add(data_dest);
             }
             else 
             {
                 Trace.trace("XUPDTERF", "Incorrect number of files returned: " + coverLetterAndDataFile.size());
             }
         }
         if (cl_dat.size() != 0)
         {
         completeStaging(cl_dat);
         }
         Trace.trace("XUPDTERT", "<- importUpdatesThroughLevelFromMedia()");
     }



      /**
       * Calls importUpdatesThroughLevelFromMedia with exporting set to false. 
       * 
       * @param levels            List of levels to import.
       * @param mediaType         Integer specifying type of media on which updates are present 
       *                             (i.e. CD, USB stick).
       * @param mountPoint        Directory accessible by HMC where the the media is mounted.
       */
       public void importUpdatesThroughLevelFromMedia(final File mountPoint,final int mediaType,final Collection levels) 
       {

         Trace.trace("XUPDTERT", "-> importUpdatesThroughLevelFromMedia()");
         try {
           importUpdatesThroughLevelFromMedia(mountPoint,mediaType,false,levels);
         } catch (HException e) {
           PIUpdateException exp = new PIUpdateException ((short) -1957, e); 
         }
         Trace.trace("XUPDTERT", "<- importUpdatesThroughLevelFromMedia()");
       }
        
}

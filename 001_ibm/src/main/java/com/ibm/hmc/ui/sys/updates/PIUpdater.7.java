package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.Updater;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Manages updates of updateableComponents
 *
 */
public class PIUpdater extends Updater implements PIUpdateErrorIds, PIUpdateDefines, FirmwareUpdateConstants
{
  private boolean applying; 	// true = applying firmware.
  private boolean reactivate;

  // Directory that holds the LID files to install.
  private String   privateStagingArea;

  private Integer workerThreadLock = new Integer(0);
  private int workerThreadCount = 0;
  private int workerThreadComplete = 0;

  private boolean workerAutoAccept;
  private boolean workerActivationToFollow;
  private boolean workerConcurrent;
  private short workerCommitOperation;

  private Integer lidMonitorLock = new Integer(0);
  private boolean lidMonitorStop = false;
  private boolean lidMonitorStopped = true;
  private List lidMonitorList = null;


  // This thread actually does the work.
  private class WorkerThread implements Runnable
  {
    private String me;	// My name and ": " for easy tracing.
    private String name;// My name.
    private PIUpdateableComponent piUC;
    private HException exception = null;
    private int task;
    private boolean finished = false;

    public WorkerThread(int task, PIUpdateableComponent piUC)
    {    	
    	Trace.trace("XUPDTERT","-> WorkerThread()");
        this.piUC = piUC;
        this.task = task;
        Trace.trace("XUPDTERT","<- WorkerThread()");
    }

    public void run()    
    {
        name = Thread.currentThread().getName();
        me = name + ": ";
        Trace.trace("XUPDTERT", me + "-> run()");
        try
        {
          // Task values are single bits, but each is tested on its own. A combined value would run
          // several steps in the order written, starting with noAutoAccept.
          if (task == 16)
          {
            Trace.trace("XUPDTERF", me + "Calling noAutoAccept().");
            PIUpdater.this.noAutoAccept(piUC);
          }
          if (task == 1) 
          {
            Trace.trace("XUPDTERF", me + "Calling install().");
            PIUpdater.this.install(piUC);
          }
          if (task == 2) 
          {
            Trace.trace("XUPDTERF", me + "Calling activate().");
            // The concurrent or disruptive choice is read from the shared workerConcurrent field,
            // not passed per task, so it must be set before performTask starts the workers.
            if (workerConcurrent)
            {
              PIUpdater.this.activateConcurrently(piUC);
            }
            else
            {
              PIUpdater.this.activateDisruptively(piUC);
            }
          }
          if (task == 4) 
          {
            Trace.trace("XUPDTERF", me + "Calling postActivate().");
            PIUpdater.this.postActivate(piUC);
          }
          if (task == 8) 
          {
            Trace.trace("XUPDTERF", me + "Calling copyCommit() " + workerCommitOperation);
            PIUpdater.this.copyCommit(piUC, workerCommitOperation);
          }
          if (task == 256) 
          {
            // Task 256 copies only for components flagged for early commit. Others finish at once
            // and still count as complete.
            if (piUC.getEarlyCommit())
            {
              Trace.trace("XUPDTERF", me + "Early commit: Calling copyCommit() " + workerCommitOperation);
              PIUpdater.this.copyCommit(piUC, workerCommitOperation);
            }
            else
            {
              Trace.trace("XUPDTERF", me + "Early commit: not necessary.");
            }
          }
          if (task == 32) 
          {
            Trace.trace("XUPDTERF", me + "Calling powerOffCEC() ");
            PIUpdater.this.powerOffCEC(piUC);
          }
          if (task == 64) 
          {
            Trace.trace("XUPDTERF", me + "Calling powerOnCEC() ");
            PIUpdater.this.powerOnCEC(piUC);
          }
          if (task == 128) 
          {
            Trace.trace("XUPDTERF", me + "Calling saveCECState() ");
            PIUpdater.this.saveCECState(piUC);
          }
          if (task == 4096) 
          {
            Trace.trace("XUPDTERF", me + "Calling activateConcurrently()");
            PIUpdater.this.activateConcurrently(piUC);
          }
        }
        catch (Throwable t)
        {
          // Save the exception.
          HException he = null;
          if (t instanceof HException)
          {
            he = (HException) t;
          }
          else
          {
            // Non-HException failures, including Errors, are wrapped so the caller always receives
            // an HException.
            he = new PIUpdateException((short) -1894, t);
          }
          // The failure is kept rather than rethrown. The completion accounting below must still
          // run, or performTask would wait until its timeout.
          exception = he;
        }

        // Completion is recorded under the lock so that performTask, which holds the lock except
        // while waiting, sees a consistent count and finished flag.
        synchronized (workerThreadLock)
        {
          // Let the waiting performTask know work is completed.
          finished = true;
          workerThreadComplete++;
          Trace.trace("XUPDTERF", me + " workerThreadCount = " + workerThreadCount + ", workerThreadComplete = " + workerThreadComplete);
          // Only the worker that finishes last wakes performTask. The count is set under the same
          // lock before performTask waits, so no worker can reach this check first.
          if (workerThreadComplete == workerThreadCount)
          {
            Trace.trace("XUPDTERF", me + " All threads complete, notifying.");
            workerThreadLock.notify();
          }
        }
        Trace.trace("XUPDTERT", "<- " + me + ".run()");
    } // run

    public HException getException()
    {
      Trace.trace("XUPDTERT", "<> " + me + ".getException()");
      return exception;
    }

    public String getName()
    {
      Trace.trace("XUPDTERT", "<> " + me+ ".getName()");
      return name;
    }

    public boolean isFinished()
    {
      Trace.trace("XUPDTERT", "<> " + me + ".isFinished()");
      return finished;
    }

  } // WorkerThread

    /**
     * Runs a task on each updateableComponent in its own worker thread
     * and waits for them to complete.
     * Throws the last failure recorded, or a timeout exception if a
     * worker thread did not complete.
     */
  	private void performTask(int task, List piUCs) throws HException 
    {
		Trace.trace("XUPDTERT","-> performTask()");
      HException firstException = null;
      // The array is sized from the list before iteration. The list must not change size while
      // workers are being started.
      WorkerThread[] workerThreads = new WorkerThread[piUCs.size()];
      ListIterator piUCsIterator = piUCs.listIterator();

      synchronized (workerThreadLock)
      {
        // Install, commit, post-activate and early commit tasks get a LID progress monitor.
        if (    (task == 1) 
             || (task == 8) 
             || (task == 4) 
             || (task == 256)
           )
        {
          // Create and start the thread to monitor LID progress.
          synchronized (lidMonitorLock)
          {
            // A new monitor list and stop flags are set for each task before the monitor thread
            // starts. The flags are changed under lidMonitorLock.
            lidMonitorList = new ArrayList();
            lidMonitorStop = false;
            lidMonitorStopped = false;
            Trace.trace("XUPDTERF", "Creating new lidMonitor thread");
            Thread thread = new Thread(new Runnable() { public void run () { lidMonitorThread(); } }, "Thread to monitor lid progress");
            // Daemon threads do not keep the JVM alive if a task hangs.
            thread.setDaemon(true);
            thread.start();
          }
        }

        // The counters are reset for each call while the lock is held. Workers started here cannot
        // update them until performTask reaches the wait.
        workerThreadCount = 0;
        workerThreadComplete = 0;

        while (piUCsIterator.hasNext())
        {
          // Kick off worker thread 
          Trace.trace("XUPDTERF", "Creating worker thread-" + workerThreadCount);
          PIUpdateableComponent piUC = (PIUpdateableComponent) piUCsIterator.next();
            
          workerThreads[workerThreadCount] = new WorkerThread(task, piUC);
          Thread thread = new Thread(workerThreads[workerThreadCount], "workerThread-" + workerThreadCount);
          thread.setDaemon(true);
          thread.start();
          workerThreadCount++;
        }

        try
        {
          // Waits at most two hours (2*60*60*1000 = 7,200,000 ms). The wait releases
          // workerThreadLock so workers can record completion. Returning on timeout or interrupt
          // is allowed; unfinished workers are reported below.
          workerThreadLock.wait(2L*60L*60L*1000L);
        }
        catch (InterruptedException ie)
        {
          Trace.trace("XUPDTERF", "Interrupted from wait, workerThreadCount = " + workerThreadCount + ", workerThreadComplete = " + workerThreadComplete);
        }

        if (    (task == 1) 
             || (task == 8) 
             || (task == 4) 
             || (task == 256)
           )
        { 
          synchronized (lidMonitorLock)
          {
            Trace.trace("XUPDTERF", "telling lid monitor to end");
            // The monitor is told to stop even if workers timed out, so it never outlives the
            // task. The wait below is capped at five minutes (300,000 ms).
            lidMonitorStop = true;
            lidMonitorLock.notify();
            try 
            {
              lidMonitorLock.wait(5L*60L*1000L);
            } 
            catch (InterruptedException ie) 
            {
              // Ignore this.
              Trace.trace("XUPDTERF", "wait interrupted");
            }
            Trace.trace("XUPDTERF", "lidMonitorStopped = " + lidMonitorStopped);
          }
        }

        // Only traced here; each unfinished worker is turned into a timeout exception in the loop
        // below.
        if (workerThreadComplete != workerThreadCount)
        {
          Trace.trace("XUPDTERF", "Not all threads completed.  workerThreadCount = " + workerThreadCount + ", workerThreadComplete = " + workerThreadComplete);
        }

        // Are they all finished?
        for (int workerThreadIndex = 0; workerThreadIndex < workerThreadCount; workerThreadIndex++)
        {
          String name = workerThreads[workerThreadIndex].getName();
          if (workerThreads[workerThreadIndex].isFinished())
          {
            HException he = workerThreads[workerThreadIndex].getException();
            if (he == null)
            {
              Trace.trace("XUPDTERF", name + " completed successfully");
            }
            else
            {
              Trace.trace("XUPDTERF", name + " failed with exception", he);
              // A later failure overwrites an earlier one, so despite the name, the exception
              // thrown comes from the highest-indexed failed or unfinished worker.
              firstException = he;
            }
          }
          else
          {
            Trace.trace("XUPDTERF", name + " did not complete");
            // A timeout replaces any exception recorded before it in the loop.
            firstException = new PIUpdateException((short) -1805, "We timed out waiting for the updates to complete.");
          }
        }
      } // synchronized (workerThreadLock)

      Trace.trace("XUPDTERT", "<- performTask()");

      // Throw the last failure recorded.
      if (firstException != null)
      {
        throw firstException;
      }
    }

    /**
     * Installs the firmware of the new UpdateLevel of an updateableComponent.
     * Swaps the T side and the P side, writes the new LIDs to the T side
     * and sets the next IPL side to the T side.
     *
     * @param piUC          the updateableComponent to write firmware to
     * @exception HException thrown if this operation fails.
     *
     */
    private void install(PIUpdateableComponent piUC) throws HException 
    {
      Trace.trace("XUPDTERT","-> install()");

      UpdateLevel newUpdateLevel;
      Vector lidNumberVector = new Vector();
      Vector lidFileNameVector = new Vector();

      updateInProgress("UPD0020");
      updateInProgress("UPD0020", piUC);

      newUpdateLevel = piUC.getNewUpdateLevel();

      // A missing level or level -1 means nothing is written. applying and reactivate then keep
      // their previous values.
      if ( (newUpdateLevel == null) || (newUpdateLevel.getLevel() == -1))
      {
        Trace.trace("XUPDTERF","No new firmware to write.");
      }
      else
      {
        // applying is shared by all workers and is later passed to rebootFsp during disruptive
        // activation.
        applying = true;
        reactivate = false;

        lidFileNameVector = getAllLidFileNames(privateStagingArea, newUpdateLevel);
        lidNumberVector = getAllLidNumbers(lidFileNameVector);

        // Cache the LID names on the component.
        piUC.setNewLIDNames(lidFileNameVector);

        // Flag which kinds of firmware (FSP, PHYP, partition firmware) the LIDs contain.
        int initFlags=0;
        ListIterator lidNameIter = lidFileNameVector.listIterator();
        while (lidNameIter.hasNext())
        {
          String pathName = (String) lidNameIter.next();
          File lidFile = new File(pathName);
          PIFlashLID piFlashLID = new PIFlashLID(lidFile);
          if (piFlashLID.isFSPLID())
          {
             // The checks are exclusive: a LID counts as FSP, PHYP or partition firmware at most
             // once, in that order. Other LIDs add no flag.
             initFlags |= 0x8000;
             continue;
          }
          if (piFlashLID.isPHYPLID())
          {
              initFlags |= 0x4000;
              continue;
          }
          if (piFlashLID.isPartitionFirmwareLID())
          {
              initFlags |= 0x2000;
          }
        }
        piUC.initFlags(initFlags);

        // The sides are swapped only when there are LIDs to write. The next IPL side is still set
        // to T even when the list is empty.
        if (!lidNumberVector.isEmpty()) 
        {
          // Swap the T side and the P side.
          Trace.trace("XUPDTERF","Swapping the T side and the P side.");
          // The swap must happen before the write, so the new LIDs go to the T side after the old
          // T content has moved.
          commitRename(piUC);

          // Now write the LIDs in the lidNumberVector to the T side.
          Trace.trace("XUPDTERF","Writing LIDS to T side.");
          PIUpdateException.logInformational((short) -1908);
          
          writeLidsToFsp(piUC, true, lidNumberVector, lidFileNameVector, workerActivationToFollow);
        }

        // Set activate from T side.
        Trace.trace("XUPDTERF","Setting next IPL side to T side.");
        setActivateFromTSide(true, piUC);
      }

      Trace.trace("XUPDTERT","<- install()");
    
    }

    /**
     * Given a directory name and an UpdateLevel of an updateableComponent, get the 
     * path of each LID file in the directory that belongs to it.
     * 
     * @param directory             location of the LIDs being written
     * @param updateLevel           Update Level object for the current updateableComponent
     * @exception NumberFormatException Is thrown when substrings of the LIDs file name cannot be parsed
     * @return a vector of LID file paths
     */
    public Vector getAllLidFileNames(String directory, UpdateLevel updateLevel) throws HException
    {
      Trace.trace("XUPDTERT","-> getAllLidFileNames()");
      String updateableComponentECNumber = updateLevel.getUpdateableComponentECNumber();
      int updateLevelNumber = updateLevel.getLevel();
      Vector lidNames = new Vector();
      boolean correctLevel=false;
      boolean correctUc=false;

      File dirLocation = new File(directory);
      Trace.trace("XUPDTERF","directory location= " + dirLocation);

      // list() returns null if the directory does not exist or cannot be read, and the loop then
      // fails.
      String[] allFileNames = dirLocation.list();

      // try to identify every file as being the lid
      for(int j=0;j<allFileNames.length;j++) 
      {
        correctLevel = false;
        correctUc = false;

        int firstPeriodIndex = allFileNames[j].indexOf(".");
        int lastPeriodIndex = allFileNames[j].lastIndexOf(".");
        
        // check for a second period within four characters of the first
        if( lastPeriodIndex >= firstPeriodIndex + 1 &&
            lastPeriodIndex <= firstPeriodIndex + 4 
          )
        {
          // check for a 7-character prefix before the first period
          if (firstPeriodIndex == 7 )
          {
            // Check the UC Name;
            if (allFileNames[j].substring(0, firstPeriodIndex).equalsIgnoreCase(updateableComponentECNumber))
            {
              correctUc = true;
              // check the Update Level
              if (Integer.parseInt(allFileNames[j].substring(firstPeriodIndex + 1, lastPeriodIndex)) == updateLevelNumber)
              {
                correctLevel = true;
              }
              // Or they are doing a reinstall. Level is -1.
              if (updateLevelNumber == -1)
              {
                correctLevel = true;
              }
            }    
          }
        }
        if (correctUc && correctLevel)
        {
          // The directory and name are joined with no separator, so directory must end with one.
          String lidFileLocation = new String(directory + allFileNames[j]);
          File lidFile = new File(lidFileLocation);
          try 
          {
            // Throws if the file is not a valid LID.
            new PIFlashLID(lidFile);
            // Duplicate paths are skipped. Order follows the directory listing.
            if (!lidNames.contains(lidFileLocation))
            {
              Trace.trace("XUPDTERF","Adding LID name = [" +lidFileLocation+ "]");
              lidNames.add(lidFileLocation);
            }
          }
          catch (HException e) 
          {
            Trace.trace("XUPDTERF","File = [" +lidFileLocation+ "]" + "looks like a LID but cannot be instantiated as one.");
            // One matching file that fails to open as a LID aborts the whole search.
            throw e;
          }
        }
      }

      Trace.trace("XUPDTERT","<- getAllLidFileNames()");         
      return lidNames;
    }

  /**
   * Performs a disruptive updateableComponent activation by rebooting the FSP.
   */
  private void activateDisruptively(PIUpdateableComponent piUC) throws HException 
  {
      Trace.trace("XUPDTERT","-> activateDisruptively()");         
    try 
    {
      TargettedFsp fsp = piUC.getFsp();

      // The FSP is rebooted before ACDL runs. The applying flag set by install is passed along.
      rebootFsp(piUC, applying);

      // For a frame A component, run ACDL through the FSP and report it on both peers.
      if (piUC instanceof PIFrameAUpdateableComponent)
      {
        Trace.trace("XUPDTERF", "A side BPC, calling ACDL");
        updateInProgress("UPD0104", piUC);
        PIUpdateableComponent peerPiUC = piUC.getPeerUpdateableComponent();
        updateInProgress("UPD0104", peerPiUC);
        // ACDL runs once through this component's FSP, but progress is reported on both it and its
        // peer.
        fsp.processACDL(this);
        updateInProgress("UPD0105", piUC);
        updateInProgress("UPD0105", peerPiUC);
      }

    } 
    catch (Throwable t) 
    { // Hard error
      HException he = null;
      if (t instanceof HException)
      {
        he = (HException) t;
      }
      else
      {
        he = new PIUpdateException((short) -1894, t);
      }
      throw he;
    }
    Trace.trace("XUPDTERT","<- activateDisruptively()");         
  }  

    /**
     * After activation, saves the new firmware to the P side if the 
     * updateableComponent must be committed, or restores the saved LIDs 
     * to the P side if the firmware is not automatically accepted.
     */
    private void postActivate(PIUpdateableComponent piUC) throws HException 
    {
      Trace.trace("XUPDTERT","-> postActivate()");         
      if (piUC.getMustCommitFlag())
      {
        // If early commit already ran through task 256, the copy is not repeated.
        if (piUC.getEarlyCommit())
        {
          Trace.trace("XUPDTERF","Early Commit already done.");
        }
        else
        {
          // Copy the new firmware to the P side.
          Trace.trace("XUPDTERF","Saving new firmware to P side.");
          updateInProgress("UPD0116");
          updateInProgress("UPD0066", piUC);
          // Operation 1 is used here, not workerCommitOperation.
          copyCommit(piUC, (short) 1);
        }
      }
      else if (workerAutoAccept == true)
      {
        // Ignore this.
        Trace.trace("XUPDTERF","No postActivate processing required.");
      }
      else //	 Look for LIDs to restore.
      {
        Vector vOldLIDNames = piUC.getSavedLIDNames();
        Vector vOldLIDNumbers = piUC.getSavedLIDNumbers();
        // The saved LID numbers decide whether a restore happens. The names are assumed to match
        // them.
        if (vOldLIDNumbers.size() != 0)
        {
          Trace.trace("XUPDTERF","Restoring LIDs to P side.");
          PIUpdateException.logInformational((short) -1905);
          updateInProgress("UPD0116");
          updateInProgress("UPD0030", piUC);
          // false writes to the P side, and activation is not set to follow.
          writeLidsToFsp(piUC, false, vOldLIDNumbers, vOldLIDNames, false);
        }
        else
        {
          Trace.trace("XUPDTERF","No saved LIDs to restore.");
        }
      }
      Trace.trace("XUPDTERT","<- postActivate()");         
    }

}

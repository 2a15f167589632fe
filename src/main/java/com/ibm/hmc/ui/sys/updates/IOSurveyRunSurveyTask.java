package com.ibm.hmc.ui.sys.updates;

import static com.ibm.hsc.common.util.Trace.LEVEL;
import static com.ibm.hsc.common.util.Trace.trace;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class handles running the surveys; This is where the multi-threading
 * occurs. The goal here is to survey more than one resource at a time. The run
 * method is called for each resource created.
 */
public class IOSurveyRunSurveyTask
{

	private static final String TRACE_MASKT = "JUCODECT"; // Trace mask to use
	private static final String TRACE_MASKD = "JUCODECD"; // Trace mask to use
	private static final String TRACE_MASKF = "JUCODECF"; // Trace mask to use

	/**
	 * These are the values 32, 33 and 34 in hexadecimal error-ID form, e.g. 0x20 is 32.
	 */
	private static final short ERRID_0020 = 32;
	private static final short ERRID_0021 = 33;
	private static final short ERRID_0022 = 34;

	private static final int REMOVABLE_MEDIA = 0;
	private static final int LOCAL_MEDIA = 1;

	private Object threadLock = new Object();
	private Object dataLock = new Object();
	private int threadCount; // The current number of threads completed
	private int threadTotal; // The total count of threads to run
	public int surveyIndex; // The current index for the Array
	private SurveyFileResult[] surveyFileArray; // Array of surveyfile results
	private ArrayList resourceExceptions; // Arraylist to hold exceptions
	public IOSurveyResultsExt ioResultsExt; // Object used for survey

  private boolean surveyedFrames = false;
  
	LocalizableText userResponse;
	IOSurveyResultsData resultsData;
	IOSurveyResultsTasklet ioTasklet;
	IOSurveyResultsUtils ioUtils;

	private final String DEFAULT_TARGET_DIRECTORY = "/var/adm/invscout/";
	private final String MICROCODE_TARGET_DIRECTORY = "/var/adm/invscout/microcode/";
	private final String catalogFile = "catalog.mic";

	/**
	 * Constructor for the IOSurveyRunSurveyTask class
	 * 
	 * @param surveyData
	 *            results data holding the targets and settings of the survey
	 */
	public IOSurveyRunSurveyTask(IOSurveyResultsData surveyData)
	{

		if (LEVEL >= 1) trace(TRACE_MASKT, "-> IOSurveyRunSurveyTask()");

		this.resultsData = surveyData;
		this.ioTasklet = surveyData.getIOSurveyTasklet();
		this.ioUtils = surveyData.getIOUtils();

		if (LEVEL >= 1) trace(TRACE_MASKT, "<- IOSurveyRunSurveyTask()");
	}

	/**
	 * Downloads the catalog file and surveys all selected targets.
	 * 
	 * @return SurveyFileResult Array of resources
	 * @throws UcodeSurveyException 
  	 */
	public SurveyFileResult[] runSurvey() throws UcodeSurveyException
	{
		if (LEVEL >= 1) trace(TRACE_MASKT, "-> IOSurveyRunSurveyTask.runSurvey()");

		String valDowndir;
		String fileName = "";

		// Need the repository level set locally
		RepositoryItem repositoryInput = resultsData.getReposLevel();
		
		// The catalog path depends on the repository type and must match where the repository
		// keeps catalog.mic.
		if ((repositoryInput.getReposType() == 1) ||
				(repositoryInput.getReposType() == 2)
			) {
	      // Repository types 1 and 2 keep the catalog in the microcode subdirectory
			valDowndir = "/microcode/catalog.mic";
		}
		else {
	      valDowndir = "catalog.mic";			
		}
			    
    try {
      if (LEVEL >= 1) trace(TRACE_MASKF, "Downloading Catalog file " + MICROCODE_TARGET_DIRECTORY + catalogFile);
      resultsData.getIODownload().RPMPackageDownload(valDowndir , repositoryInput, MICROCODE_TARGET_DIRECTORY);
    } catch (Exception e) {
    	if (LEVEL >= 1) trace(TRACE_MASKF, "<- IOSurveyRunSurveyTask().runSurvey() ERROR downloading survey catalog file: " + e);
      // A failed catalog download aborts the whole survey before any thread starts.
      throw new UcodeSurveyException(e.toString());
    }	    

		ArrayList inResourceArray = resultsData.getTargets();

		if (LEVEL >= 1) trace(TRACE_MASKD, "Starting surveys from selected resources...");

		// The array is sized for every target, but only successful surveys fill it; the remaining
		// slots stay null, which createResources skips.
		surveyFileArray = new SurveyFileResult[inResourceArray.size()];

		// Reset thread values
		threadTotal = 0;
		threadCount = 0;

		// Reset the index for the Array
		surveyIndex = 0;

		// Create Arraylist for exceptions
		resourceExceptions = new ArrayList();

		// For each resource, create a new runnable object and thread; frames are surveyed only once
		for (Iterator iterator = inResourceArray.iterator(); iterator.hasNext();)
		{
			final ResourceItem item=(ResourceItem)iterator.next();
      // Type-6 resources are surveyed only once per instance; surveyedFrames is never reset, so a
      // later runSurvey call skips them all.
      if ((surveyedFrames == false) || (item.getResourceType() != 6)){
			   updateResourcesThread(item);
			   threadTotal++;
      }
      if (item.getResourceType() == 6)
      {
        surveyedFrames = true;
      }
		}

		// Waits until every started thread has counted itself done. The count is checked again
		// under the lock so a notify sent before the wait is not missed.
		while (threadCount < threadTotal)
		{

			try
			{
				if (LEVEL >= 1)
					trace(TRACE_MASKD, "Thread wait: current complete count is " + threadCount + " of "
					                   + threadTotal);

				// Check to see if thread is complete
				synchronized (threadLock)
				{
					if (threadCount < threadTotal)
						threadLock.wait();
				}

				if (LEVEL >= 1)
					trace(TRACE_MASKD, "Thread notify complete for thread " + threadCount);

			} catch (Exception e)
			{
				if (LEVEL >= 1) trace(TRACE_MASKD, "Exception " + e + " waiting on thread " + threadCount);
				continue;
			}
		}

		// If the ResourceException Array contains errors, store them in the results data
		if (resourceExceptions.size() > 0)
		{
			resultsData.setResourceExceptions(resourceExceptions);
			// If every resource fails, then halt here
			if (surveyIndex == 0)
			{
				if (LEVEL >= 2) trace(TRACE_MASKD, "runSurvey() processing contained errors");
				if (LEVEL >= 2) trace(TRACE_MASKT, "<- IOSurveyRunSurveyTask.runSurvey()");
				throw new UcodeSurveyException("Error(s) processing all surveys");
			}
		}

		if (LEVEL >= 2)
		{
			trace(TRACE_MASKD, "runSurvey() processing was successful!\n");
		}

		if (LEVEL >= 2) trace(TRACE_MASKT, "<- IOSurveyRunSurveyTask.runSurvey()");
		return surveyFileArray;
	}

	/**
	 * This method anonymously starts a thread to update the resource
	 */
	private void updateResourcesThread(final ResourceItem item)
	{
    	// One unbounded thread is started per resource; they run concurrently and report back
    	// through threadLock.
    	new Thread(new Runnable() {
      public void run() {


			  if (LEVEL >= 1) trace(TRACE_MASKT, "-> IOSurveyRunSurveyTask.updateResources.run()");
			
			  updateResources(item);
      }
    }).start();
	}
	
  /**
   * This method actually does all of the work updating a resource
   * 
   * @param item This is the resource to survey
   */
  private void updateResources(ResourceItem item)
  {
    String firstMTMS = " ";
    if (LEVEL >= 1) trace(TRACE_MASKT, "-> IOSurveyRunSurveyTask.updateResources()");
    int index = 0;
    String flrCode = " ";
    ArrayList firmwareList = new ArrayList();
    
    try
    {
      
      // MTMS to be passed to doEfixSurvey
      firstMTMS = item.getMTMS();
      
      if (LEVEL >= 1) trace(TRACE_MASKD, "Resource MTMS: " + firstMTMS);

      try
      {

        // Do the survey and add to the survey results to the array
        Object mtmsValues[] = {firstMTMS};
        String surveyMTMS = firstMTMS;
        if (item.getResourceType() == 6)
        {
            // Type-6 resources are surveyed with this fixed MTMS instead of their own.
            surveyMTMS = "0000-000_0000000";
        }
        SurveyFileResult outSurveyFileResult =  resultsData.getIOResultsExt().doEfixSurvey(surveyMTMS, DEFAULT_TARGET_DIRECTORY);

        if (LEVEL >= 2) trace(TRACE_MASKF, "doEfixSurvey request was successful for " + firstMTMS);

        // Concurrent threads share surveyIndex, so the slot write and the increment must happen
        // together under dataLock.
        synchronized (dataLock) {
        	surveyFileArray[surveyIndex] = outSurveyFileResult;
        	surveyIndex++;
        }
        Object keyValues[] = {firstMTMS};

      }
      catch (UcodeSurveyException e)
      {
        // Get arguments from exception
        Object[] exceptionArgs = e.getArgs();
        Object mtmsValues[] = {firstMTMS};


        if (exceptionArgs == null)
        {
          if (LEVEL >= 1) trace(TRACE_MASKF, " IOSurveyRunSurveyTask args = null");
          if (resultsData.getTaskletInterface()) ioTasklet.showErrorMessageBox(e.getKey());
        } else
        {
          if (LEVEL >= 1) trace(TRACE_MASKF, " IOSurveyRunSurveyTask args = " + exceptionArgs[0]);
          if (resultsData.getTaskletInterface()) ioTasklet.showErrorMessageBox(e.getKey(), exceptionArgs);
        }


        if (LEVEL >= 1) trace(TRACE_MASKF, "Exception being saved in resourceExcpetions");

        // Exceptions are appended from many threads, so the shared ArrayList is guarded by locking
        // on itself.
        synchronized (resourceExceptions)
        {
          resourceExceptions.add(e); 
        }
      }
    
    } catch (Throwable e)
    {
      if (LEVEL >= 1) trace(TRACE_MASKD, "Exception processing survey: " + e);

      if (resultsData.getTaskletInterface()) ioTasklet.showErrorMessageBox("0004", new Object[] {firstMTMS, e.toString()});

      synchronized (resourceExceptions)
      {
        resourceExceptions.add(new UcodeSurveyException(e.toString()));
      }
    }    
    // Notify threadWait that thread as completed    
    synchronized (threadLock)
    {
      // This must run on every path; a thread that ends without incrementing leaves runSurvey
      // blocked.
      threadCount++;
      threadLock.notify();
    }
	  if (LEVEL >= 1) trace(TRACE_MASKT, "<- IOSurveyRunSurveyTask.updateResources()");
  }
}

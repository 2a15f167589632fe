package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

//=============================================================================
/**
 * This class provides a singleton object for managing the interface to
 * the firmware APIs for performing surveys and importing information.
 *
 * @ibm-private-in-use
 */

public class SurveyAndImportHandler implements PIUpdateErrorIds, PIUpdateDefines
{
    // Static variables
    private static final String TRACE_MASKT = "XUPDIOHT";  // Traces for method Tasks
    private static final String TRACE_MASKF = "XUPDIOHF";  // Traces for Function
    private static final String TRACE_MASKD = "XUPDIOHD";  // traces for Details
    private static SurveyAndImportHandler handler = new SurveyAndImportHandler();

    // Member variables
    private boolean applyDone;
    private IOSurveyResultsAPI api;
    private PIUpdateException applyException;
    private ResourceList entireIOSurvey;
    private ArrayList importIOList;
    private ArrayList importIOResults;
    private RepositoryItem lastRepository;
    private List ownerListSurvey;
    private List ownerListWork;
    private ArrayList targetListSurvey;
    private ArrayList targetListWork;
    private boolean surveyDone;

    // Values for importing from the website
    private List rpmsToImportFromWebsite;
    private ArrayList websiteSurvey;
    private boolean websiteSurveyDone;

    // Set while an update is importing into or applying from the staging area
    private boolean stagingAreaInUse;

    //=============================================================================
    /**
     * Get the singleton object that manages the interface to the firmware services.
     *
     * @return SurveyAndImportHandler - the handler object for this server
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public static SurveyAndImportHandler getSurveyAndImportHandler()
    {
        return handler;
    }

    public boolean isStagingAreaInUse()
    {
        return stagingAreaInUse;
    }

    public void setStagingAreaInUse(boolean inUse)
    {
        Trace.trace(TRACE_MASKT, "<> setStagingAreaInUse(" + inUse + ")");
        stagingAreaInUse = inUse;
    }

    //=============================================================================
    /**
     * Create the handler with empty target lists and its API layer.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    private SurveyAndImportHandler()
    {
        Trace.trace(TRACE_MASKT, "<> SurveyAndImportHandler()");

        // Create an empty target list
        targetListSurvey = new ArrayList();
        ownerListSurvey = new ArrayList();
        targetListWork = new ArrayList();
        ownerListWork = new ArrayList();
        surveyDone = false;

        // Preset other variables
        this.websiteSurveyDone = false;
        this.importIOList = null;
        this.applyDone = false;

        // Create the API layer
        try
        {
            this.api = new IOSurveyResultsAPI();
        }
        catch (HException he)
        {
            // Tracing
            Trace.trace(TRACE_MASKF, "IOSurveyresultsAPI returned " + he);
        }
    }

    //=============================================================================
    /**
     * Set the work lists for target servers to the survey list.
     *
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void setupTarget()
    {
        Trace.trace(TRACE_MASKT, "<> setTarget()");

        this.targetListWork = this.targetListSurvey;
        this.ownerListWork = this.ownerListSurvey;
    }

    //=============================================================================
    /**
     * Reset the work lists for target servers to an empty list.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void resetTarget()
    {
        Trace.trace(TRACE_MASKT, "<> resetTarget()");

        // Clear out the target list
        this.targetListWork = new ArrayList();
        this.ownerListWork = new ArrayList();
    }

    //=============================================================================
    /**
     * Reset the listing of target servers for an IO Level Survey to an empty list.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void resetSurvey()
    {
        Trace.trace(TRACE_MASKT, "<> resetSurvey()");

        // Clear out the target list
        this.targetListSurvey = new ArrayList();
        this.ownerListSurvey = new ArrayList();
    }

    //=============================================================================
    /**
     * Add a target server to the list kept for interacting with the firmware.
     *
     * @param mtms String value representing the target server for this tasklet.
     * @param name String value representing the user name for the target server.
     * @param owner PIUpdatesOwner - the owner panel using this API.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void addTargetSurvey(String mtms, String name, PIUpdatesOwner owner)
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "<> addTargetSurvey(" + mtms + ")");

        this.addTarget(mtms, name, owner, targetListSurvey, ownerListSurvey);

        this.surveyDone = false;
        this.websiteSurveyDone = false;
    }

    //=============================================================================
    /**
     * Add a target server to the list kept for interacting with the firmware.
     *
     * @param mtms String value representing the target server for this tasklet.
     * @param name String value representing the user name for the target server.
     * @param owner PIUpdatesOwner - the owner panel using this API.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void addTargetWork(String mtms, String name, PIUpdatesOwner owner)
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "<> addTargetWork(" + mtms + ")");

        this.addTarget(mtms, name, owner, targetListWork, ownerListWork);
    }

    //=============================================================================
    /**
     * Add a target server to the list kept for interacting with the firmware.
     *
     * @param mtms String value representing the target server for this tasklet.
     * @param name String value representing the user name for the target server.
     * @param owner PIUpdatesOwner - the owner panel using this API.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void addTarget(String mtms, String name, PIUpdatesOwner owner)
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "<> addTarget(" + mtms + ")");

        this.addTargetSurvey(mtms, name, owner);
    }

    //=============================================================================
    /**
     * Add a target server to the list kept for interacting with the firmware.
     * This is an internal routine.
     *
     * @param mtms String value representing the target server to add to the list
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void addTarget(String mtms, String name, PIUpdatesOwner owner, ArrayList targets, List owners)
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "<> addTarget(" + mtms + ") with lists");

        // Check if the target system is already in the list
        ListIterator iter = targets.listIterator();
        boolean doAdd = false;
        while (iter.hasNext())
        {
            String existingMtms = ((ResourceItem) iter.next()).getMTMS();
            if (mtms.equals(existingMtms))
            {
                // In the list already
                doAdd = true;

                // Tracing
                Trace.trace(TRACE_MASKF, "Target with MTMS " + mtms + " is already in the list.");
            }
        }

        // Add to the target and owner list, if not already present
        if (doAdd == false)
        {
            // Create a resource item object for this object (needed by resourceList cloning operations)
            byte type = 4;
            ResourceItem item = new ResourceItem(" ", type, mtms, name);

            // Create the target list
            targets.add(item);
            owners.add(owner);
        }
    }

    //=============================================================================
    /**
     * Apply the checked items in the Resource List for IO Microcode.
     *
     * @param title String value that is to be used in the title of the return message,
     *              if needed.
     *
     * @return MessageText - a human readable error message describing the results of
     *                       the method
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public MessageText applyIOMicrocode(String title)
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "-> applyIOMicrocode()");

        // Create the message
        MessageText returnMessage = null;

        // Make sure the ResourceList object is not null
        if (null != this.entireIOSurvey)
        {
            // Check if the apply should be performed
            if (false == this.applyDone)
            {
                // Clear the survey done flag
                this.surveyDone = false;

                // Collect the selected ResourceItem objects to pass to the apply method
                ArrayList selectedItems = new ArrayList();
                ListIterator iter = this.entireIOSurvey.getResourceList().listIterator();
                while (iter.hasNext())
                {
                    // Get this ResourceItem
                    ResourceItem thisItem = (ResourceItem) iter.next();

                    // Check if selected
                    if (true == thisItem.getChecked())
                    {
                        // Add this item to the list to use in the apply
                        selectedItems.add(thisItem);

                        // Tracing
                        Trace.trace(TRACE_MASKF, "Resource item [" + thisItem.getRPMFILE() + "] was selected.");
                    }
                }
                // Tracing
                Trace.trace(TRACE_MASKF, "selectedItems.size()=" + selectedItems.size());

                if (0 != selectedItems.size())
                {
                    // Do the apply
                    ArrayList messageList = new ArrayList();
                    String nls = null;

                    // Get the results of the API
                    List doneResult = this.api.applyIOMicrocode(selectedItems);
                    this.applyException = null;
                    iter = doneResult.listIterator();
                    while (iter.hasNext())
                    {
                        ResourceItem thisReturn = (ResourceItem) iter.next();
                        int returnCode = thisReturn.getReturnCode();
                        if (0 != returnCode)
                        {
                            // Add to the message list
                            String errorMsg = thisReturn.getReturnMessage();

                            // Tracing
                            Trace.trace(TRACE_MASKF, "Message [" + errorMsg + "] added to the list.");

                            if (null == nls)
                            {
                                nls = errorMsg;
                            }
                            else
                            {
                                nls += "\n\n" + errorMsg;
                            }
                        }
                    }

                    // Create both a user and log  PIUpdateException object.
                    // The returnMessage is the user version
                    if (null != nls)
                    {
                        LocalizableText[] inserts = { new LocalizableText(title), new LocalizableText(nls) };
                        this.applyException = new PIUpdateException((short) -1876, "Error applying I/O updates", inserts);
                    }
                }
                this.applyDone = true;
            }

            if (null != this.applyException)
            {
                // Set to the live value
                returnMessage = this.applyException.getMessageText();
            }
        }
        else
        {
            // Tracing
            Trace.trace(TRACE_MASKF, "The survey of I/O microcode returned a null.");
        }

        // Tracing
        Trace.trace(TRACE_MASKT, "<- applyIOMicrocode()");

        return returnMessage;
    }

    //=============================================================================
    /**
     * Get the object containing the entire results of the IO Level Survey.
     *
     * @return ResourceList - object that holds the RepositoryItem for the repository
     *                        to use in the survey
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public ResourceList getEntireIOSurvey()
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "<> getEntireIOSurvey()");

        return this.entireIOSurvey;
    }

    //=============================================================================
    /**
     * Set the object containing the entire results of the IO Level Survey.
     *
     * @param entireSurvey object that holds the RepositoryItem for the repository
     *                     to use in the survey
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public void setEntireIOSurvey(ResourceList entireSurvey)
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "<> setEntireIOSurvey()");

        this.entireIOSurvey = entireSurvey;
    }

    //=============================================================================
    /**
     * Import the list of selected fixpacks from the website to a local directory.
     *
     * @param title String the title to use in the resulting log message display.
     * @param selected List of files to download from the website.
     * @param destinationDir String the directory path the files are downloaded to.
     * @param repository RepositoryItem with the type and prop of where to download from.
     *
     * @return String - the combined error messages of the download, or null if no error.
     *
     * @throws HException if the operation fails
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public String importFromWebsite(String title, ArrayList selected, String destinationDir, RepositoryItem repository) throws HException
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "-> importFromWebsite");

        // Report nls build by combining PIUpdateException messages for multiple errors
        String ioMessageNls = null;

        // Get the names for the files to download
        ArrayList selectedFileNames = new ArrayList(selected);
        ListIterator selectedIter = selected.listIterator();
        while (selectedIter.hasNext())
        {
            // Get the tag
            String thisFileName = (String) selectedIter.next();
            String tag = thisFileName.substring(0, 7);
            selectedFileNames.add(tag + "." + "xml");
        }

        // Gather the selected files
        List result = this.api.downloadFixpack(repository, selectedFileNames, destinationDir);

        // Check for any errors
        ListIterator resultIter = result.listIterator();
        while (resultIter.hasNext())
        {
            // Get the entry
            APIDownloadError entry = (APIDownloadError) resultIter.next();

            // Check if an error occurred
            int returnCode = entry.getReturnCode();
            if (0 != returnCode)
            {
                // Add to the message list
                String errorMsg = entry.getReturnMessage();
                if (null == ioMessageNls)
                {
                    ioMessageNls = errorMsg;
                }
                else
                {
                    ioMessageNls += " " + errorMsg;
                }
            }
        }

        // Check if succeeded so far
        if (null == ioMessageNls)
        {
            // Copy the cover letter from the temporary directory
            ListIterator selectIter = selected.listIterator();
            while (selectIter.hasNext())
            {
                // Get the tag
                String thisFileName = (String) selectIter.next();
                String tag = thisFileName.substring(0, 7);
                String sourceFile = destinationDir + tag + "." + "xml";

                // Figure out where the data is to go
                int lastPeriod = thisFileName.lastIndexOf(".");
                String targetFile = destinationDir + thisFileName.substring(0, lastPeriod + 1) + "xml";

                // Get the data to the repository
                try
                {
                    UpdateUtilities.copyFile(sourceFile, targetFile);
                }
                catch (IOException ioe)
                {
                    // Tracing
                    Trace.trace(TRACE_MASKF, "Import of cover letter from website failed " + ioe);

                    // Set the fatal error message
                    throw new PIUpdateException((short) -1806, ioe);
                }
            }
        }

        // Tracing
        Trace.trace(TRACE_MASKT, "<- importFromWebsite()");

        return ioMessageNls;
    }

    //=============================================================================
    /**
     * Import a selected set of fixpacks from the ESD Repository, one at a time.
     *
     * @param targetMtms String the mtms of the system to import the firmware
     *                   microcode for.
     *
     * @return List - object that holds the status for each durable image in try to
     *                import.  It is a List of String objects.  If the list is empty
     *                that means that all imports succeeded.  Else, if an import fails,
     *                the return string contains the message.
     *
     * @throws HException if download throws, in order to inform the caller that the
     *                    import will not occur and force the caller to select new items.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public List importIOMicrocode(String targetMtms) throws HException
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "-> importIOMicrocode()");

        // Report return for each import
        List ioMessageList = new ArrayList();

        // Create the MessageText buffer object
        if (null != this.entireIOSurvey)
        {
            // Check if this tasklet did the ESD Download yet
            if (null == this.importIOList)
            {
                // gather up the files that have been selected
                ArrayList selectedItems = new ArrayList();
                ListIterator iter = this.entireIOSurvey.getResourceList().listIterator();
                while (iter.hasNext())
                {
                    // Get this ResourceItem
                    ResourceItem thisItem = (ResourceItem) iter.next();

                    // Check if selected
                    if (true == thisItem.getChecked())
                    {
                        // Add this item to the list to use in the apply
                        selectedItems.add(thisItem.getRPMFILE());

                        // Tracing
                        Trace.trace(TRACE_MASKF, "Resource item [" + thisItem.getRPMFILE() + "] was selected.");
                    }
                }

                // gather the selected files
                this.importIOResults = this.api.downloadFixpack(this.lastRepository, selectedItems);

                // Set the import list
                this.importIOList = selectedItems;

                // Indicate this is not yet applied
                this.applyDone = false;
            }

            // Get the resource list information
            ListIterator resultIter = this.importIOResults.listIterator();
            while (resultIter.hasNext())
            {
                // Get the entry
                APIDownloadError entry = (APIDownloadError) resultIter.next();

                // Check if an error occurred
                int returnCode = entry.getReturnCode();
                if (0 != returnCode)
                {
                    // Get the filename returned by the entry
                    String fileName = entry.getFileName();

                    // Search for available fixes based on the file name returned
                    ListIterator surveyIter = this.entireIOSurvey.getResourceList(targetMtms).listIterator();
                    while (surveyIter.hasNext())
                    {
                        // Get this entry
                        ResourceItem surveyItem = (ResourceItem) surveyIter.next();

                        // Check for a file name match
                        if (fileName.equalsIgnoreCase(surveyItem.getRPMFILE()))
                        {
                            ioMessageList.add(entry.getReturnMessage());
                        }
                    }
                }
            }
        }
        else
        {
            // Tracing
            Trace.trace(TRACE_MASKF, "The survey of I/O microcode returned a null.");
        }

        // Tracing
        Trace.trace(TRACE_MASKT, "<- importIOMicrocode()");

        return ioMessageList;
    }

    //=============================================================================
    /**
     * Survey the ESD repository for the I/O levels information.  This is exposed
     * as an API here so a change in firmware interface can be handled in one location.
     *
     * @param currentRepos Repository Item value specifying the file system to search
     *                     for the IO level survey tool
     * @param targetMtms String the mtms of the system whose results are returned
     *
     * @return List - object that holds the results of the IOLevel survey
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public List surveyIOMicrocode(RepositoryItem currentRepos, String targetMtms) throws HException
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "-> surveyIOMicrocode(" + currentRepos + ", " + targetMtms + ")");

        // Check if the no repository change and previous survey done
        if (true == this.surveyDone)
        {
            if (this.lastRepository.getReposType() != currentRepos.getReposType())
            {
                // Indicate a survey is necessary
                this.surveyDone = false;
            }
        }

        // Make sure the survey is not run by more than one instance at a time
        synchronized (this)
        {
            // Check if the survey has not been run yet
            if ((false == this.surveyDone) || (null == this.entireIOSurvey))
            {
                try
                {
                    // Do the survey
                    this.entireIOSurvey = this.api.startSurvey(currentRepos, this.targetListSurvey);

                    // Set the check done flag
                    this.applyDone = false;

                    // Note the repository used to download the information
                    this.lastRepository = currentRepos;

                    // Clear the last import list
                    this.importIOList = null;
                }
                catch (Exception e)
                {
                    // Note that the exception was thrown out of the API
                    this.entireIOSurvey = null;
                    Trace.trace(TRACE_MASKF, "Ignoring I/O microcode survey exception " + e);
                }
            }
        }

        // Get the results for the target mtms
        ArrayList resultList = new ArrayList();
        if (null != this.entireIOSurvey)
        {
            resultList = this.entireIOSurvey.getResourceList(targetMtms);
        }
        else
        {
            // Tracing
            Trace.trace(TRACE_MASKF, "The survey of I/O microcode returned a null.");
            Trace.trace(TRACE_MASKF, "The server may not be in Operating state.");

        }

        // Reset the target list for future calls
        this.setupTarget();

        // Tracing
        Trace.trace(TRACE_MASKT, "<- surveyIOMicrocode(repository, mtms)");

        return resultList;
    }

    //=============================================================================
    /**
     * Survey the files on the IBM website for the device drivers and firmware
     * available for the selected repository.
     *
     * <p>
     * The implementation of this method is single threaded at a time, until the
     * surveyed information is returned.  This allows multiple callers to get the
     * results from one survey call by the API layer.
     * </p>
     *
     * @param ioRepos Repository Item value specifying the type of repository (hmc or bpas)
     *                that will be searched for the survey information.  This determines
     *                the type of repository import and apply that will occur in the target
     *                server.
     *
     * @return ArrayList - object that holds the String filenames for device drivers
     * available on the website. (Only those that are for the selected repository type)
     *
     * @throws HException if the survey operation fails.
     *
     * @ibm-private-in-use
     */
    //=============================================================================
    public List surveyRemoteSite(RepositoryItem ioRepos) throws HException
    {
        // Tracing
        Trace.trace(TRACE_MASKT, "-> surveyRemoteSite()");

        // Run the survey and catch any thrown exceptions
        synchronized (this)
        {
            // Check if the survey needs to be done
            this.websiteSurveyDone = false;
            if (false == this.websiteSurveyDone)
            {
                String targetDir = BaseFileControl.getFilePath("iqzmsupd.dat");
                try
                {
                    // Get the levels.xml file content
                    String fileName = "levels.xml";

                    // Get the fix information
                    Object fileResult = this.api.getFileFromIBMWebsite(ioRepos, fileName, targetDir);

                    // Check for an error return from the API
                    if (null != fileResult)
                    {
                        if (fileResult instanceof APIDownloadError)
                        {
                            // Get the error string
                            String msgText = ((APIDownloadError) fileResult).getReturnMessage();
                            String tempText = msgText.substring(msgText.indexOf("~") + 1);

                            // Get the type of error
                            if ("not found".equalsIgnoreCase(tempText))
                            {
                                // File not found message
                                LocalizableText[] inserts = { new LocalizableText("(" + fileName + ")") };
                                throw new PIUpdateException((short) -1804, msgText, inserts);
                            }
                            else
                            {
                                // HTTP error message
                                throw new PIUpdateException((short) -1808, msgText);
                            }
                        }

                    }

                    // 	Now get a list of the available fixes by doing a parse
                    // of the levels.xml file
                    WebLevelsInformation parser = new WebLevelsInformation(new File(targetDir + fileName));
                    List levelsList = parser.getLevels();

                    // Convert to an array for use in the next API call.
                    int listSize = levelsList.size();
                    String[] levels = new String[listSize];
                    ListIterator iter = levelsList.listIterator();
                    int index = 0;
                    while (iter.hasNext())
                    {
                        // Add to the array list of fixes.
                        levels[index] = (String) iter.next();
                        index++;
                    }

                    // Get a list of the names in the website survey
                    ArrayList fixes = this.api.getFixpackNames(ioRepos, levels, targetDir);
                    this.websiteSurvey = new ArrayList();

                    // Check for an error return from the API
                    ListIterator iterInfo = fixes.listIterator();
                    while (iterInfo.hasNext())
                    {
                        Object info = iterInfo.next();
                        if (info instanceof APIDownloadError)
                        {
                            // Get the error string
                            String msgText = ((APIDownloadError) info).getReturnMessage();
                            String tempText = msgText.substring(msgText.indexOf("~") + 1);

                            // Get the type of error
                            if ("not found".equalsIgnoreCase(tempText))
                            {
                                // File not found message
                                LocalizableText[] inserts = { new LocalizableText("") };
                                throw new PIUpdateException((short) -1804, msgText, inserts);
                            }
                            else
                            {
                                // HTTP error message
                                throw new PIUpdateException((short) -1808, msgText);
                            }
                        }
                        else
                        {
                            // Add these entries to the ResourceItem for display
                            ArrayList infoList = (ArrayList) info;
                            ListIterator infoIter = infoList.listIterator();
                            while (infoIter.hasNext())
                            {
                                // Get an entry
                                String fixName = (String) infoIter.next();
                                this.websiteSurvey.add(fixName + ".rpm");
                            }
                        }
                    }
                    // Set the flag
                    this.websiteSurveyDone = true;
                }
                catch (Throwable t)
                {
                    // Reset the objects
                    this.websiteSurvey = new ArrayList();

                    // Throw an HException
                    throw new PIUpdateException((short) -1807, t);
                }
            }
        }

        // Get the results
        ArrayList resultList = new ArrayList();
        resultList = this.websiteSurvey;

        // Tracing
        Trace.trace(TRACE_MASKT, "<- SurveyAndImportHandler.surveyRemoteSite()");

        return resultList;
    }

}

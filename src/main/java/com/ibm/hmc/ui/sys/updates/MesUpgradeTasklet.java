package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * This class controls the upgrade functionality for upgrading and
 * activating updates for an MES.
 *
 */
public class MesUpgradeTasklet extends UpdatePanelUtilities implements ProgressEndedListener
{
    //---------------------------------------------------------------------------------------
    // Constant values
    //---------------------------------------------------------------------------------------

    private static final String TRACE_MASKT = "XUPDMUTT";
    private static final String TRACE_MASKF = "XUPDMUTF";
    private static final String TRACE_MASKD = "XUPDMUTD";

    //---------------------------------------------------------------------------------------
    // Instance variables
    //---------------------------------------------------------------------------------------

    // Number of targets for the task. This count includes both valid targets and
    // invalid targets (targets without an updates owner).
    int numTargets;
 
    private boolean isUserCanceledRepos = false;	// Flag set when the user has canceled
                                                    //  specifying an update repository
    private boolean isUserCanceledFTP = false;		//-Flag set when the user has canceled the
    												//  FTP panel
    private String defaultPath = "";				//-Textual representation of the    
    												//  default HMC FTP directory

    private String changedFtpSite = "";

    private String savedActionButton = "";
    private Object savedRedirectData;//-Saved copy of getRedirectData during the init() call
    private MesRedirectData savedMesData;//-"mesredir" data saved from the initial request
    
    private boolean progressDismissed = false; // Flag used to make sure we get around the wait() for
                                               // the progressEnded() call having been called.

    private Hashtable releaseTable;
    
    private boolean selectionsAvailable = false;// Has the specified repository SURVEY returned any
                                                //   new GA levels.

    private Enumeration globalReleaseTableEnum;
    private String globalReleaseTableKey;

    private List targetsWithDownlevel;			// Variable used to keep a list of targets
												//  that will be downleveled by the upgrade.

    //---------------------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------------------
   
	private static final String PROGRESS_PANEL_ID = "MesUpgradeProgID";

    private List ecTable; // The ecTable holds the mcode updates that can be applied
                          //   and activated for this MES upgrade.
    
	//---------------------------------------------------------------------------------------
    // Class variables
    //---------------------------------------------------------------------------------------

    private static FrameworkClassLogInfo classLogInfo =
                       new FrameworkClassLogInfo((byte) 2,
                                                 "MesUpgradeTasklet");
    /**
     * Standard task's no-arg constructor.
     * 
     * @see UpdatePanelUtilities#UpdatePanelUtilities(boolean isSync)
     */
    public MesUpgradeTasklet()
    {
        super(true);
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet constructor");

        // Explicit termination keeps the task alive after panels close, so it ends only through
        // response.terminate or a posted "terminate" request.
        setExplicitTerminate(true);

        currentPanel = null;
        // These starting values in the base class give MES upgrade behaviour. autoAccept is also
        // set again before each upgrade.
        savedTrack = 2;	
        autoAccept = true;
        currentCecPowerActType = 3;
        defaultTitle = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "MES_UPGRADE_TITLE");

        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet constructor");
    }

    /**
     * Task initialization. Saves the redirect data and lets the base class
     * process the init data as-is.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#init(java.lang.Object)
     */
    public void init(Object data) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.init(" + ((data == null) ? "null" : data.getClass().getName()) + ")");

        // Save the redirect data now.
        savedRedirectData = getRedirectData();
        Trace.trace(TRACE_MASKF, "MesUpgradeTasklet.init() redirectData=" + ((savedRedirectData == null) ? "null" : savedRedirectData.getClass().getName()));

        // let base class finish handling the init data.
        super.init(data);

        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.init()");
    }
    
    /**
     * Main service responsibility for this task.
     * 
     * This service method will be called while in the task, and coming back from one
     * of the panel layouts that the task has opened or posted itself to.
     *
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.service()");

        try
        {
            // With no panel handler active, a dispose or cancel can only come from the
            // confirmation window. Handler-owned cancels go to currentPanel.service instead.
            if ((currentPanel == null) && (request.isDisposed() || request.isCanceled()))
            {
            	// No panel handler is active, so the MES UPGRADE confirmation window
                //  is being closed.  The Tasklet just needs to be terminated.
            	Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                        "Terminate task because the MES Upgrade confirmation panel " +
                        "is being disposed.");
                response.terminate();
            }
            else if (currentPanel == null && request.isInitialRequest())
            {
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] Handle initial request");
                savedMesData = (MesRedirectData) request.getData("mesredir");

                // Seed initialTargets from the presentation task parms.
                displayBusyDialog(true);
                // The target ids are resolved as CvProvidedObject instances. Every later loop
                // walks initialTargets by index.
                initialTargets = (ManagedObject[]) getObjectsForIds(getPresentationTaskParms().getTargetIds(),
                                                                                      Class.forName("com.ibm.hmc.cv.mom.CvProvidedObject"));

                /*
                 * Make sure we have created the component list in the realm of the main app
                 * classLoader and NOT our subclassed realm.
                 */
                forceComponentListCreation(initialTargets);

                boolean goodToGoOOB = checkOutOfBand(initialTargets, false);
                displayBusyDialog(false);

                if (!goodToGoOOB)
                {
                    //Baseline the Panel
                    currentPanel = InbandMsgPanelHandler;

                    //Present the InbandMsgPanel
                    //The InbandMsgPanel informs the user that the task can be started or the model
                    // for the system can be changed from currently being configured for in-band
                    // code updating and advanced features to out-of-band code updating and advanced
                    // features.
                    response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "InbandMsgPanel",
                        new InbandMsgBean());
                }
                else
                {
                    isUserCanceledInband = false;
                    //Have already checked for inband and performed the appropriate handling
                    // for the current task targets.
                    PanelTaskletRequest request2 = new PanelTaskletRequest();
                    request2.setData("inband", "inband");
                    try
                    {
                         postRequest(null,request2);
                    }
                    catch (TaskletException te)
                    {
                        Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.service()] " +
                                "caught exception trying to post request: " + te);
                        logException( te );
                        // This task cannot proceed when the task cannot post a
                        //  panel request to itself.
                        response.terminate();
                    }

                    response.noAction();
                }
               
            }
            else if ( request.getData("repos") != null || request.getData("ftp") != null )
            {
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                        "Back from specify repository panel.  Continue processing.");

                // Repository type 4 is the one the main panel maps from FtpItem. Only the "repos"
                // return opens the FTP panel, and the later "ftp" return goes on to the survey.
                if ( (reposItem.getReposType() == 4) &&
                     (request.getData("repos")!=null) )
                {   
                    // Coming back from the repository panel with an FTP site,
                    // open the FTP Panel.
                    currentPanel = FtpPanelHandler;
                    response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                        "FtpPanel",
                        getFtpBean());
                }
                else
                {
                    //handle the appropriate pre-upgrade handling for the System Firmware Targets
                    // as determined by the user's selections on the panel and panels leading up
                    // to this code.
                    handlePreUpgradeProcessing(response);
                }
            }
            else
            {
                String actionName = null;
                
                // The response from panels opened by this task must come back to these methods
                // because this task was launched by the CV task network for the Updates
                // Container.
                    
               //test to see if this data was previously set
               //this will be set by the change FTP directory panel
               if (request.getData("refresh") != null)
               {
                   Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                           "Send update response to refresh main FTP panel with current directory value.");
                   response.update("FtpPanel", changedFtpSite);
               }
               else
               {
                   if ((request.getData("level") != null))
                   {
                       Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                       "Selection made on selection panel");
                   // Each "level" request consumes one key. The survey results are only checked
                   // once the enumeration is used up.
                   if (globalReleaseTableEnum.hasMoreElements())
                   {
                       Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                       "Calling selection panel again");
                       selectUpgradeLevels(response);
                 
                   }
                   else
                   {
                       Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                       "Calling handlePostSelectionProcessing()");
                       // An upgrade level has been selected for each item in the table.
                       //handle the appropriate post-selection handling for the System Firmware
                       //Targets as determined by the user's selections on the panel and
                       //panels leading up to this code.
                       handlePostSelectionProcessing(response);
                   }
                      
                 }
                 else if((String) request.getData("terminate")!=null)
                 {
                     // The work has completed.  Terminate this tasklet by itself. 
                     Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                             "Terminate task because work has completed.");
                     response.terminate();  
                 }
                 else if ( request.getData("inband") != null )
                 {
                     //Handle processing after the InbandMsg Panel is dismissed
                     if (!isUserCanceledInband)
                     {
                         Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                                 "Back from in-band message panel.  Continue processing.");
                         // Was not canceled.  Go ahead with the mainline flow.
                         initReadinessCheckOverrides();
                         // Do initial readiness checking before gathering the
                         // work info.
                         if ( readyForUpdate(false,response,initialTargets) )
                         {
                             //handle the appropriate initial handling of the panel based on the
                             //user's selection on the panel and panels leading up to this code.
                             displayBusyDialog(true);
                             // piUpdOwner and piUpdater are sized to all targets, including those
                             // without an owner. A null owner gives a null updater, and later
                             // loops must allow for it.
                             numTargets = initialTargets.length;
                             piUpdOwner = new PIUpdatesOwner[numTargets];
                             piUpdater = new PIUpdater[numTargets];
                             ManagedObject currTarget = null;
                             for ( int i = 0; i < numTargets; i++ )
                             {
                                 currTarget = initialTargets[i];
                                 Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                                         "Task target (#" + i + " of " + numTargets + 
                                         "): " + currTarget.getUIInfo().getName() );
                                 piUpdOwner[i] = getPIOwnerForManagedObject(currTarget);
                                 if (piUpdOwner[i]==null)
                                 {
                                     piUpdater[i] = null;
                                 }
                                 else
                                 {
                                     piUpdater[i] = (PIUpdater)piUpdOwner[i].getUpdaterInstance();
                                 }
                             }
                             // openNewPanel is never changed, so the terminate branch below cannot
                             // run.
                             boolean openNewPanel = true;
                             boolean handledRedirectToUpgradePanel = false;
                             // Redirect data holding a repository item skips the repository panels
                             // and goes straight to the survey.
                             MesRedirectData mesData = savedMesData;
                             if (mesData != null)
                             {
                                 reposItem = mesData.getRepositoryItem();
                                 if (reposItem == null)
                                 {
                                     Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.service()] " +
                                             "got null for repository item from " +
                                             "UpdateWizardTasklet");
                                 }
                                 else
                                 {
                                     handlePreUpgradeProcessing(response);
                                     handledRedirectToUpgradePanel = true;
                                 }
                             }
                             if (!handledRedirectToUpgradePanel)
                             {
                                 //Show the main repository panel
                                 currentPanel = MainReposPanelHandler;
                                 displayBusyDialog(false);
                                 if (openNewPanel)
                                 {
                                     response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                                      "MainReposPanel",
                                                      getMainReposBean());
                                 }
                                 else
                                 {
                                     Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                                                 "Terminate task.");
                                     response.terminate();
                                 }
                             }
                         }
                         else
                         {
                             // When readiness fails, explicit termination is turned off and no
                             // response is set, so ending the task is left to the framework.
                             setExplicitTerminate(false);
                         }
                     }
                     else
                     {
                         Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
                                 "Back from in-band message panel.  User canceled.  " +
                                 "Terminate Task." +
                                 "Unable to Perform Code Update or Advance Features.");
                         response.terminate();
                     }
                 }
                 else
                 {
                     actionName = (String) request.getData("command");

                     // A null currentPanel with an OK command comes from the MES upgrade
                     // confirmation panel. handleLicenseAndConfirmation opens that panel without
                     // setting a handler.
                     if (currentPanel == null && actionName.endsWith("OKButton"))
                     {
                         boolean userContinuing = true;
                         // targetsWithDownlevel is only filled by verifyApplicableUpgrade, which
                         // runs before this confirmation panel can appear.
                         if (targetsWithDownlevel.size()>0)
                         {
                             userContinuing = isUserContinuingAfterMsg("UPD8020",
                                                                       "UPD0095",
                                                                       new String[] {
                                                                               getTargetNames(targetsWithDownlevel),
                                                                               CommonMsgApp.OK_BUTTON.toString(),
                                                                               CommonMsgApp.CANCEL_BUTTON.toString()},
                                                                       new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                                                               CommonMsgApp.CANCEL_BUTTON });
                             if (userContinuing == false)
                             {
                               //The User Decides to Not Continue the Upgrade
                               //so the Task is Terminated
                                 isUserCanceledRepos = true;
                                 response.terminate();
                             }
                         }
                         // The general confirmation appears only if the downlevel warning was
                         // accepted or not needed. Declining either one ends the task.
                         if (userContinuing)
                         {
                             userContinuing = isUserContinuingAfterMsg("UPD8020",
                                                                       "UPD0055",
                                                                       new String[] {      
                                                                               CommonMsgApp.OK_BUTTON.toString(),
                                                                               CommonMsgApp.CANCEL_BUTTON.toString()},
                                                                       new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                                                               CommonMsgApp.CANCEL_BUTTON });
                             // Set flags and information for operation
                             if (userContinuing == false)
                             {
                                //The User Decides to Not Continue the Upgrade
                                //so the Task is Terminated
                               isUserCanceledRepos = true;
                               response.terminate();
                             }
                             else
                             {
                                // Frame handling and locks are taken before the worker thread
                                // starts, using the componentsToUpdate list built during
                                // verification.
                                handleCommonFrames();
                                getFrameLocks(componentsToUpdate);
                                doTaskletCommand(response);
                             }
                         }
                     }
                     else
                     {
                         currentPanel.service(request,response);
                     }
                 }
               }
           }
        }
        catch (Throwable t)
        {
          displayErrorAndTerminate(t, (short) -1607, response);
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.service()");
    }

    /**
     * This method uses the reposItem to perform the downloading and UPGRADE processing
     * for all of the current targets.
     */
    private void doUpgrade() throws HException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.doUpgrade()");

        intStartCount = 0;

        displayBusyDialog(true);

        handleUserPowerControl();        
               
        reposItem.prepare();
                
        autoAccept = true;
        
        createProgressObjects();
        
        displayBusyDialog(false);
        
        Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] " +
                "Starting upgrade operation for each target object.");

        // Process the targets; note: everything
        // in the operation that occurs from here down will proceed
        // asynchronously. When the last target has finished
        // processing, the doCleanup() method will be called.
        synchronized ( this )
        {
            try
            {
                // Find the first target that has an updates owner.
                int currentIndex = 0;
                // Targets without an updates owner have null piUpdOwner and piUpdater entries and
                // are skipped. Only the first valid target's updater is started, and the whole
                // piUpdater array is passed to it.
                while (currentIndex < numTargets)
                {
                    if (piUpdOwner[currentIndex]==null)
                    {
                        // This target is invalid.
                        currentIndex ++;
                    }
                    else
                    {
                        // Found one, break out of while loop
                        break;
                    }
                } // end while currentIndex < numTargets and owner==null
                                
                // If no target has an owner, nothing is started and intStartCount stays at zero.
                // The method then waits only for the progress window to be dismissed.
                if ( currentIndex < numTargets )
                {            
                    intStartCount ++; 
        
                    piUpdater[currentIndex].importUpdatesThroughLevel(false, reposItem, importLevels, componentsToUpdate, piUpdater, updaterLevels);
                    
                } // end if currentIndex < numTargets
                
                 processPowerCycleTargets();
            }
            catch (Exception e)
            {
                HException hEx = null;
                if (e instanceof HException )
                {
                    hEx = (HException)e;
                }
                else
                {
                    hEx = new PIUpdateException((short) -1605, e); 
                }
                failAllUpdates(hEx);
            }
            

            // Wait for the progress window to close before we do cleanup
            progressDismissed = false;
            // The loop guards against spurious wakeups and interrupts. Only progressEnded sets the
            // flag and wakes this thread, so without it the thread would wait forever.
            while ( !progressDismissed )
            {
                try
                {
                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] " +
                    		"entering wait()");
                    this.wait();
                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] " +
                    "leaving wait()");
                }
                catch ( InterruptedException e )
                {
                    // Ok, not much we can do about this
                }
            }
        } // end synchronized
        Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.doUpgrade()] " +
                "progress window has been dismissed");
        
        // doCleanup can also run from operationCompleted when intStartCount reaches zero, and from
        // destroy. It is called here again after the window closes.
        doCleanup();
        PanelTaskletRequest request = new PanelTaskletRequest(); 
        // The posted "terminate" request is handled in service(), which ends the task on the
        // tasklet's own thread and not on this worker thread.
        request.setData("terminate", "terminate");
        try
        {
            //Post a terminate request to end the task.
            postRequest(null,request);
        }
        catch (TaskletException te)
        {
            logException( te );
        }

        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.doUpgrade()");
    }
       


    /**
     * A Method to Verify whether the Targets require an Update that can be
     * applied and/or activated
     * @return a List of Managed Objects that didn't have all update levels
     *           match the current installed levels.
     */
    private List verifyApplicableUpgrade()
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.verifyApplicableUpgrade()");


        List targetsWithoutUpgrade = new ArrayList(numTargets);
        targetsWithDownlevel = new ArrayList();
        // Each slot holds the levels chosen for the target at the same index in initialTargets,
        // piUpdater and updaterComponents, so all of these arrays must share the length
        // numTargets.
        updaterLevels = new List[numTargets];
        ecTable = new ArrayList();
        componentsToUpdate = new ArrayList();
        hasDisruptivePower = false;
        int currentIndex;
        for (currentIndex = 0; currentIndex < numTargets; currentIndex++)
        {
            updaterLevels[currentIndex] = new ArrayList();
            
            boolean targetComponentsApply = false;
            boolean hasDownLevel = false;
            int currentEntry = 0;            
            List currentList = updaterComponents[currentIndex];
            PIUpdateableComponent component;
            for (Iterator iter = currentList.iterator(); iter.hasNext();)
            {
                component = (PIUpdateableComponent) iter.next();

                if (!componentsToUpdate.contains(component))
                {
                    componentsToUpdate.add(component);
                }

                Object[] newLevelList = null;
                
                String componentECNumber = component.getECNumber();
                // The first four characters of the EC number are the releaseTable key that
                // runSurvey built, so a component and its surveyed levels meet under the same
                // prefix. An EC number shorter than four characters throws here.
                componentECNumber = componentECNumber.substring(0,4);
                // Every component seen here went through runSurvey, so its prefix is expected to
                // be in the table. After the selection panel, slot 0 holds the single UpdateLevel
                // chosen instead of the full list.
                newLevelList = (Object[])releaseTable.get(componentECNumber);

                // A null level means the user selected N/A for this item.
                UpdateLevel selectedLevel = (UpdateLevel)(newLevelList[0]);
                if (selectedLevel!=null)
                {
                    // A nonzero result means the chosen level differs from the applied level, in
                    // either direction. A negative result means the chosen level is below the
                    // applied one, so the target gets downleveled and the user is warned before
                    // proceeding.
                    int compareResult = selectedLevel.compareTo(new UpdateLevel(component.getECNumber(),component.getAppliedLevel()));
                    if (compareResult != 0)
                    {
                        // Do not want to add duplicates for this target to the list.
                        targetComponentsApply = true;
                        // updaterLevels and importLevels are checked for duplicates because
                        // several components of one target, or of several targets, can share the
                        // same selected level.
                        if (!updaterLevels[currentIndex].contains(selectedLevel))
                        {
                            updaterLevels[currentIndex].add(selectedLevel);
                        }
                        if (!importLevels.contains(selectedLevel))
                        {
                            importLevels.add(selectedLevel);
                        }
                        
                        component.setNewUpdateLevel(selectedLevel.getUpdateableComponentECNumber(), selectedLevel.getLevel());
                        component.setBeingUpdated(true);
                        if (component.isDisruptivePower())
                        {
                            Trace.trace(TRACE_MASKF,"Found a disruptive Power update, " +
                                    "setting has disruptive flag");
                            hasDisruptivePower = true;
                        }
                        // The row layout is target name, component name, MTMS, current EC, current
                        // level, new EC and new level. The confirmation panel shows ecTable in
                        // this column order.
                        String[] ecRow = new String[7];
                        ecRow[0] = initialTargets[currentIndex].getUIInfo().getName();
                        ecRow[1] = component.getName();
                        ecRow[2] = component.getMTMS();
                        ecRow[3] = component.getECNumber();
                        ecRow[4] = Integer.toString(component.getAppliedLevel());
                        ecRow[5] = selectedLevel.getUpdateableComponentECNumber();
                        ecRow[6] = Integer.toString(selectedLevel.getLevel());
                        ecTable.add(ecRow);
                    }
                    // This test runs even when compareResult is zero, but it can only be true for
                    // a lower selected level, which was already handled in the block above.
                    if (compareResult < 0)
                    {
                        hasDownLevel = true;
                        
                    }
                }
                currentEntry++;
                
            }
            ((ArrayList) ecTable).trimToSize();
            // A target is reported as having no applicable upgrade only when none of its
            // components differs from its selected level. That includes the case where every one
            // of its components was set to N/A.
            if (!targetComponentsApply)
            {
                targetsWithoutUpgrade.add(initialTargets[currentIndex]);
                Trace.trace(TRACE_MASKF," [verifyApplicableUpgrade()] " + "Found target '" +
                        initialTargets[currentIndex].getUIInfo().getName() +
                        "' without any applicable upgrades.");
            }
            if (hasDownLevel)
            {
                targetsWithDownlevel.add(initialTargets[currentIndex]);
                Trace.trace(TRACE_MASKF," [verifyApplicableUpgrade()] " + "Found target '" +
                        initialTargets[currentIndex].getUIInfo().getName() +
                        "' which will be downleveled.");
            }
        }
       
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.verifyApplicableUpgrade(), " +
                    "targetsWithoutUpgrade size: " + targetsWithoutUpgrade.size());

        // The caller only checks the size, so an empty result comes back as the shared immutable
        // empty list.
        return (targetsWithoutUpgrade.size()>0?targetsWithoutUpgrade:Collections.EMPTY_LIST);
    }
    
    /**
     * Runs a SURVEY operation to find out what the additional available levels are.  Since this
     * method is called before we actually try to upgrade or activate anything on the targets
     * we should just build the interface information about what can be done based on the
     * data found when doing the SURVEY operation.
     * 
     * @return Array of arrays of selectable updates per target
     */
    private List [] runSurvey() throws PIUpdateException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.runSurvey()");

        // A hashtable to hold the updates specific to one ec number prefix.
        // table key value = first four characters of the ec number
        // table values
        //  [0] the available levels
        //  [1] the component info strings for each component that has this ec.
        releaseTable = new Hashtable();

        selectionsAvailable = false;

        List[] surveyResults = new List[numTargets];
       
        // Make sure any previous survey information is reset.
        reposItem.resetSurvey();
        for (int currentIndex = 0; currentIndex < numTargets; currentIndex ++)
        {
            surveyResults[currentIndex] = doSurvey(initialTargets[currentIndex], reposItem, false);
            
         
            Iterator iter = surveyResults[currentIndex].iterator();
            PIUpdateableComponent updatable;
            TreeSet newGALevels;
            while (iter.hasNext())
            {
                updatable = (PIUpdateableComponent) iter.next();
                newGALevels = updatable.getNewGALevels();
                // A component with no new GA levels still gets an entry, so it shows in the
                // component list of its EC prefix. selectionsAvailable turns true only if at least
                // one component has some new level.
                if ((newGALevels == null)||(newGALevels.size() == 0))
                {
                    Trace.trace(TRACE_MASKF,"No release upgrades available for " +
                    		updatable);
                }
                else
                {
                    Trace.trace(TRACE_MASKF,"Release upgrade available for " +
                            updatable);
                    selectionsAvailable = true;
                }
                
                Object[] newLevelList = null;
                
                String componentECNumber = updatable.getECNumber();
                componentECNumber = componentECNumber.substring(0,4);
                
                Trace.trace(TRACE_MASKF, "Looking for [" + componentECNumber + 
                            "] in releaseTable");
                if (releaseTable.containsKey(componentECNumber))
                {
                    newLevelList = (Object[])releaseTable.get(componentECNumber);
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "Did not find [" + componentECNumber +
                                "] in releaseTable");
                    newLevelList = new Object[2];
                    newLevelList[0] = new TreeSet();
                    newLevelList[1] = new ArrayList();
                }
                // The TreeSet keeps the levels sorted and without duplicates across all components
                // that share the prefix.
                if (newGALevels != null)
                {
                    ((TreeSet)newLevelList[0]).addAll(newGALevels);
                }
                String compInfo = updatable.toString();
                // A component's info string is added only once, so a component reported by more
                // than one target is listed a single time.
                if (!((ArrayList)newLevelList[1]).contains(compInfo))
                {
                    Trace.trace(TRACE_MASKF, "Adding to component list: " + compInfo);
                    ((ArrayList)newLevelList[1]).add(compInfo);
                }
                releaseTable.put(componentECNumber, newLevelList);
            }
        }

        
        // Go through the list of updates again but sort the levels into an
        // ArrayList for each ec number in the table.
        Enumeration keys = releaseTable.keys();
        while (keys.hasMoreElements())
        {
            Object[] dadoneList = null;
            String tableKey = (String)keys.nextElement();
            dadoneList = (Object[])releaseTable.get(tableKey);
            TreeSet newGALevels = (TreeSet)dadoneList[0];
            //Put the list in reverse order so that the latest level is first.
            ArrayList reverseList = new ArrayList(newGALevels);
            int last = newGALevels.size() - 1;
            for (Iterator revIter=newGALevels.iterator();revIter.hasNext(); last--)
            {
                reverseList.set(last, revIter.next());
            }
            
            // Add a null value to the end since the user has the
            // ability to select N/A for an update.
            reverseList.add(null);
            Trace.trace(TRACE_MASKF, "available levels for "+tableKey + " = [" + reverseList+"]");
            // From here on, slot 0 is a List and no longer a TreeSet. The selection handler and
            // verifyApplicableUpgrade depend on this shape.
            dadoneList[0] = reverseList;
            releaseTable.put(tableKey, dadoneList);
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.runSurvey()");

        return surveyResults;
    } // end runSurvey

    /**
     * This method returns a comma separated string containing the names of the
     * Managed Objects in the given list.  This list can be used in
     * formatting messages to the user.
     * 
     * @return String - containing a comma separated string of the managed object
     * name if there is more than one Managed Object, otherwise the name of the
     * only Managed Object is returned.
     */
    private String getTargetNames(List moList)
    {
        String configTargetNames = "";

        for (int currentIndex = 0;
             currentIndex < moList.size();
             currentIndex++)
        {
            if (currentIndex!=0)
            {
                configTargetNames = configTargetNames + ", " +
                                    ((ManagedObject)(moList.get(currentIndex))).getUIInfo().getName();
            }
            else
            {
                configTargetNames = configTargetNames +
                                    ((ManagedObject)(moList.get(currentIndex))).getUIInfo().getName();
            }
        }
      return configTargetNames;
    }  
        
    public void destroy()
    {
        Trace.trace(TRACE_MASKF, "<> MesUpgradeTasklet.destroy()");
        doCleanup();
    }

    /**
     * Handles exceptions thrown during execution of the service of the task.
     *
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#logException( Throwable )
     */
    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.logException()");
        // Trace the exception information
        Trace.trace(TRACE_MASKT, "   processing exception: " + t);
        // Log an error
        FrameworkLog fwLog = new FrameworkLog(classLogInfo,
                                              (short) -1605,
                                              t);
        fwLog.log();
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.logException()");
    } // end logException(Throwable)

    /**
     * PiUpdater operation callback
     */
    public void operationCompleted(UpdaterEvent e)
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.operationCompleted()");
        boolean complete = true;
        boolean decrementIntStartCount = true;
        // Get the PIUpdater object from the event
        PIUpdater pIUpdater = (PIUpdater) e.getSource();
        // Pop the data object from the Updater object
        OperationCompletedInfo opdata = (OperationCompletedInfo) pIUpdater.getAttachment();

        // Get the objectId
        ObjectId objectId = opdata.getObjectId();
        // Construct a report
        CompletionReport report = new CompletionReport(objectId);
        // Get the PIUpdater completion status
        int cStatus = e.getCompletionStatus();
        // Get the completion message
        LocalizableText cMsg = e.getMessage();
        Trace.trace(TRACE_MASKF, "   MesUpgradeTasklet.operationCompleted()" +
                "   PIUpdater: [" + piUpdater + "]," +
                "   objectId: [" + objectId + "]," +
                "   status: [" + cStatus + "],");
        if (null != cMsg)
        {
            Trace.trace(TRACE_MASKF, "   msg: [" + cMsg + "]");
        }
        else
        {
            Trace.trace(TRACE_MASKF, " [operationCompleted()] " +
                    "The completion message is null.");
        }
        // Check the various types of message completions
        if (2 == cStatus)
        {
            // Set the report completion code to PARTIAL_SUCCESS
            report.setCompletionCode(CompletionReportCode.PARTIAL_SUCCESS);
            LocalizableText detailCMsg = e.getDetailsMessage();
            if (null != detailCMsg)
            {
                cMsg = detailCMsg;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] " +
                        "The detailed message is '" + cMsg + "'.");
            }
            report.setData(cMsg);
        }
        else if (1 == cStatus)
        {
            // Set the report completion code to PARTIAL_SUCCESS
            report.setCompletionCode(CompletionReportCode.PARTIAL_SUCCESS);
            String msgID = new String("UPD0118");
            MessageText updateMsg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                    msgID);
            report.setText(updateMsg);
            LocalizableText tempCMsg = e.getDetailsMessage();
            if (null != tempCMsg)
            {
                cMsg = tempCMsg;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] " +
                        "The detailed message is '" + cMsg + "'.");
            }
            report.setData(cMsg);
        }
        else if (4 == cStatus)
        {
            // Set the report completion code to FAIL
            report.setCompletionCode(CompletionReportCode.FAIL);
            LocalizableText tempCMsg = e.getDetailsMessage();
            if (null != tempCMsg)
            {
                cMsg = tempCMsg;
                Trace.trace(TRACE_MASKF, " [operationCompleted()] " +
                        "The detailed message is '" + cMsg + "'.");
            }
            report.setData(cMsg);
        }
        else if (3 == cStatus)
        {
            // Flag indicating that we don't want to send the report yet.  
            // We are going to send progress messages instead.
            complete = false;
            // The CCR is requesting that the power be turned off, so ask the user if
            // they want to go ahead and do this operation.
            decrementIntStartCount = false;
            if (null != cMsg)
            {
                reportListener.intermediateReport(new StepReport(objectId,cMsg));
            }
            
            PIUpdatesOwner updOwner = (PIUpdatesOwner)pIUpdater.getOwner();
            String systemDescription = updOwner.getUserName() + "  -  " +
                                       updOwner.getCECMTMS();
            
            Trace.trace(TRACE_MASKF, "operationCompleted() - need to power off " +
                        systemDescription);
            
            boolean goAhead = false;
            goAhead = isUserContinuingAfterMsg("UPD8020",
                                               "UPD0107",
                                               new String[] { systemDescription,
                                                              CommonMsgApp.OK_BUTTON.toString(),
                                                              CommonMsgApp.CANCEL_BUTTON.toString()},
                                               new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                                       CommonMsgApp.CANCEL_BUTTON });
            // Set flags and information for operation
            if (goAhead == true)
            {
                // The user would like to confirm whether or not the above action should be taken.
                goAhead = isUserContinuingAfterMsg("UPD8020",
                                                   "UPD0110",
                                                   new String[] {
                                                           systemDescription,
                                                           CommonMsgApp.OK_BUTTON.toString(),
                                                           CommonMsgApp.CANCEL_BUTTON.toString()},
                                                   new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                                                           CommonMsgApp.CANCEL_BUTTON });
            }
            if (goAhead == false)
            {
                // Turning off the power interlock when the user declines is the only action taken
                // on their answer here. The install or activate work resumes either way.
                updOwner.setPowerInterlock(false);
            }
            Trace.trace(TRACE_MASKF, "operationCompleted() - resume install/activate for " +
                        systemDescription);
        }
        else if (opdata.isFinalOperation())
        {
            report.setCompletionCode(CompletionReportCode.SUCCESS);
            String msgID = new String("UPD0094");
            MessageText updateMsg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                                                    msgID);
            report.setText(updateMsg);
        }
        // Otherwise, the CCR is indicating that a continuing operation is in progress
        else
        {
            // Flag indicating that we don't want to send the report yet.  
            // We are going to send progress messages instead.
            complete = false;
            if (null != cMsg)
            {
                reportListener.intermediateReport(new StepReport(objectId,
                                                                 cMsg));
            }
            synchronized (this)
            {
                OperationCompletedInfo updOptCompInfo;
                PIUpdateableComponentList componentsToInstall;
                // Every target gets its attachment marked final, so its next callback reports
                // SUCCESS. Targets without an updater are skipped; each other piUpdater[j] is
                // expected to carry an attachment.
                for (int j = 0; j < numTargets; j++)
                {
                    if (piUpdater[j] == null)
                    {
                        continue;
                    }
                    updOptCompInfo = (OperationCompletedInfo) piUpdater[j].getAttachment();
                    updOptCompInfo.setFinalOperationFlag(true);
                    piUpdater[j].setAttachment(updOptCompInfo);
                    // Find out what actually still needs to be installed
                    componentsToInstall = getComponentsWithUpdates(updaterComponents[j]);

                    if (componentsToInstall.size() > 0 )
                    {
                        // There is something that may still need to be activated
                        intStartCount++;
                        // use this main thread to start the final operation
                        new ChangeIntStartApply(piUpdater[j],
                                                currentCecPowerActType,
                                                /* wait is available and 
                                                 * is necessary here 
                                                 */
                                                true, 
                                                updaterLevels[j],
                                                reportListener,
                                                componentsToInstall);
                    }
                    else
                    {
                        // There is nothing else that still needs to be activated
                        // so call no update needed method to complete everything
                        noUpdateNeeded(piUpdater[j]);
                    }
                }
            }
        }
        // Send the report
        if (complete)
        {
            reportListener.completeReport(report);
        }
        
        synchronized (this) 
        {
            if (decrementIntStartCount)
            {
                intStartCount --;
                
                Trace.trace(TRACE_MASKF, "intStartCount = " + intStartCount);

                // Cleanup runs when the last outstanding operation finishes, meaning the count of
                // starts minus completions reaches zero.
                if (intStartCount == 0)
                {
                    doCleanup();
                }
            }
        }
        
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.operationCompleted()");
    }

    public void progressEnded(String arg0)
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.progressEnded()");
        
        synchronized ( this )
        {
            // The flag is set under the same lock doUpgrade waits on. Without it, a notify sent
            // before the wait starts would be missed.
            progressDismissed = true;
            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.progressEnded()] " +
                    "entering notifyAll()");
            this.notifyAll();
            Trace.trace(TRACE_MASKF, " [progressEnded()] " +
                    "leaving notifyAll()");
        }
        
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.progressEnded()");
    }
    
    // PanelHandler for Main Repository Panel - MainReposPanel
    private PanelHandler MainReposPanelHandler = new PanelHandler() {
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
        {
            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.MainReposPanelHandler");
            try
            {
                if (!request.isDisposed() && !request.isCanceled()) // user has
                                                                    // not
                                                                    // canceled
                                                                    // this panel
                {
                    int loc;
                    String location = (String) request.getData("location");
                    Trace.trace(TRACE_MASKF, " [MainReposPanelHandler.service()] " +
                                          "The selected repository location radio button is '" + location + "'");

                    // The location is matched by the suffix of the radio button id. Each suffix
                    // maps to the repository type number initRepositoryItem expects, and any other
                    // value gives -1.
                    if (location.endsWith("IbmServiceItem"))
                    {
                        loc = 0;
                    }
                    else if (location.endsWith("IbmSupportItem"))
                    {
                        loc = 5;
                    }
                    else if (location.endsWith("MediaItem"))
                    {
                        loc = 1;
                    }
                    else if (location.endsWith("FtpItem"))
                    {
                        loc = 4;
                    }
                    else if (location.endsWith("HardDriveItem"))
                    {
                        loc = 3;
                    }
                    else
                    {
                        loc = -1;
                    }

                    reposItem = initRepositoryItem(loc);
                    
                    isUserCanceledRepos = false;
                    PanelTaskletRequest request1 = new PanelTaskletRequest();
                    request1.setData("repos", "repos");
                    try
                    {
                        // The panel is disposed right after posting. The "repos" request then
                        // drives service() to the FTP panel or to the survey.
                        postRequest(null,request1);
                    }
                    catch (TaskletException te)
                    {
                        logException( te );
                    }
                    response.dispose();

               }
               else
               // User has canceled this panel
               {
                   Trace.trace(TRACE_MASKF, " [MainReposPanelHandler.service()] " +
                               "Dispose repos panel because user has canceled.");
                   isUserCanceledRepos = true;
                   response.terminate();
               }
            }
            catch (Throwable t)
            {
               displayErrorAndTerminate(t, (short) -1620, response);
            }
            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.MainReposPanelHandler");
        }
    };

    // PanelHandler for FTP Data Entry Panel - FtpPanel
    private PanelHandler FtpPanelHandler = new PanelHandler() {
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
        {
            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.FtpPanelHandler.service()");
            try
            {
                if (!request.isDisposed() && !request.isCanceled()) // user has
                                                                    // not
                                                                    // canceled
                                                                    // this panel
                {
                   String actionName = (String) request.getData("command");

                   Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                               "The selected command button is '" + actionName + "'");
                   boolean goodData = false;
                                      
                   if ( actionName.endsWith("ChangeButton"))
                   {
                       Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                                   "The User Selected the Change Directory Button");
                       currentPanel = ChangeFTPPanelHandler;
                       ChangeFTPBean changeFTPBean = new ChangeFTPBean();
                       changeFTPBean.setDirectoryEdit((String)request.getData("directory"));
                       response.openModalChild("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                           "ChangeFtpPanel",
                           changeFTPBean);
                   
                   }
                   else
                   {                   
                       Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                           "OK Button selected");
                       
                       // Get the selected FTP site from the Request
                       String ftpSite = (String) request.getData("site");
                       reposItem.setLocation(ftpSite);
                      
                       Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                                   "The FTP site is '" + ftpSite + "'");
   
                       // Get the FTP User ID from the Request
                       String userId = (String) request.getData("id");
                       reposItem.setFTPUSER(userId);
                       
                       Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                                   "The FTP user ID is '" + userId + "'");
                       
                       // Get the selected User Password from the Request
                       String userPsw = (String) request.getData("password");
                       reposItem.setFTPPW(userPsw);
                       
                       // Get the selected FTP Directory from the Request
                       String ftpDirectory = (String) request.getData("directory");
                       reposItem.setDirPath(ftpDirectory);
                       
                       Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                                   "The FTP directory is '" + ftpDirectory + "'");
                       
                       // Stored site data is reused if present, and is otherwise created, so the
                       // entered site, user and directory are kept for the next run.
                       FtpSiteData siteData = new FtpSiteData().getSiteData();
                       
                       if (siteData == null)
                       {
                           siteData = new FtpSiteData();
                       }
                       
                       siteData.setSiteData(ftpSite, userId, ftpDirectory);
                       
                       
                       // Set the cd or directory location
                       Boolean discoverCd =  (Boolean) request.getData("toggle");
                       reposItem.setDiscoveryCD(discoverCd);
                       
                       Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                                   "The Discovery CD toggle status is: " + discoverCd);
                      
                       // goodData is always true, so the no-action branch below cannot run.
                       goodData = true;
                       
                       if (goodData)
                       {
                           //Store FTP Data and close this panel
                           isUserCanceledFTP = false;
                           PanelTaskletRequest request1 = new PanelTaskletRequest();
                           request1.setData("ftp", "ftp");
                           try
                           {
                           postRequest(null,request1);
                           }
                           catch (TaskletException te)
                           {
                               logException( te );
                           }

                           response.dispose();
                       }
                       else
                       {
                           Trace.trace(TRACE_MASKF,"Information provided not correct, have " +
                                     "them try again (no action)");
                           response.noAction();
                       }
                   }
               }
               else
               // User has canceled this panel
               {
                   Trace.trace(TRACE_MASKF, " [FtpPanelHandler.service()] " +
                               "Dispose FTP panel because user has canceled.");
                   isUserCanceledFTP = true;
                   currentPanel = MainReposPanelHandler;
                   response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                    "MainReposPanel",
                                    getMainReposBean());
                   

               }
            }
            catch (Throwable t)
            {
               displayErrorAndTerminate(t, (short) -1619, response);
            }
            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.FtpPanelHandler.service()");
        }
    };
    

    // PanelHandler for Change FTP Data Entry Panel - ChangeFTPPanel
    private PanelHandler ChangeFTPPanelHandler = new PanelHandler() {
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
        {
            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.ChangeFTPPanelHandler.service()");
            try
            {

                if (!request.isDisposed() && !request.isCanceled())
                {
                   String actionName = (String) request.getData("command");
                   
                  
                   Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] " +
                               "The selected command button is '" + actionName + "'");
                   
                 
                   // User selected the OK button on the ChangeFTPPanel
                   if ( actionName.endsWith("OKButton"))
                   {
                       Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] " +
                                   "The User Selected the OK Button");
                       
                       
                       changedFtpSite = (String)request.getData("field");
                       
                       Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] " +
                                   "The FTP address entered is: '" + changedFtpSite + "'");

                       
                       boolean goodData = true;
                       if (goodData)
                       {
                           Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] " +
                                    "A valid address provided, proceed.  Dispose this panel.");
                           //Ask the FTP panel to refresh with the newly entered directory.
                         
                           PanelTaskletRequest request1 = new PanelTaskletRequest();
                           request1.setData("refresh", "refresh");
                           try
                           {
                               // A failure to post the refresh is ignored. The FTP panel then
                               // keeps its previous directory.
                               postRequest("FtpPanel",request1);
                           }
                           catch (TaskletException te)
                           {
                           }
                           currentPanel = FtpPanelHandler;
                           response.dispose();
                       }
                       else
                       {
                           Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] " +
                                   "Address provided not valid; have user try again (no action)");
                           response.noAction();
                       }
                   }
                   else
                   {
                       // If this is not an OK button, make sure the old directory is preserved
                       response.update(defaultPath);
                   }
               }
               else
               // User has canceled this panel
               {   
                   Trace.trace(TRACE_MASKF, " [ChangeFTPPanelHandler.service()] " +
                          "Dispose the panel and return to the main FTP Panel");
                   currentPanel = FtpPanelHandler;
                   response.dispose();
               }
            }
            catch (Throwable t)
            {
               displayErrorAndTerminate(t, (short) -1618, response);
            }
            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.ChangeFTPPanelHandler.service()");
        }
    };

    // PanelHandler for InbandMsgPanel
    private PanelHandler InbandMsgPanelHandler = new PanelHandler()
            {
        public void service(PanelTaskletRequest request,
                            PanelTaskletResponse response) throws TaskletException
        {
            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.InbandMsgPanelHandler.service()");
            
            try
            {
               if  (!(request.isDisposed()) && (!request.isCanceled()))
               {
                   //User did not close window via X button or Cancel Button
                   String actionName = (String) request.getData("command");
                   Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] " +
                               "The Button Command is '" + actionName + "'");
                   
                   Trace.trace(TRACE_MASKF, "User wants to reconfigure targets with " +
                   		"in-band updating to be out-of-band.");
                   
                   //Display the busy dialog while reconfiguring for out-of-band.
                   showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","CHANGE_INT_CODE_TITLE"),
                                   new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle","PLEASE_WAIT"));
                   
                   // Handle the 'Change Internal Code' button
                   if (checkOutOfBand(initialTargets,true))
                   {
                       Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] " +
                                   "Reconfigured all targets for out-of-band.");
                       isUserCanceledInband = false;
                   }
                   else // Problem with OOB config
                   {
                       Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] " +
                                "Problem reconfiguring for out-of-band. Dispose panel and return " +
                                "to the main Change Internal Code panel.");
                       isUserCanceledInband = true;
                   }
                   destroyBusyDialog();
               }
               else
               //User hit the X button or Cancel Button
               {
                   Trace.trace(TRACE_MASKF, " [InbandMsgPanelHandler.service()] " +
                       "Dispose the panel and return to the main Change Internal Code panel.");
                   
                   // Set a flag so the task ends.
                   isUserCanceledInband = true;
               }
               
               //Post back to service() which handles the in-band result
               
               PanelTaskletRequest request1 = new PanelTaskletRequest();
               request1.setData("inband", "inband");
               try
               {
                    postRequest(null,request1);
               }
               catch (TaskletException te)
               {
                   Trace.trace(TRACE_MASKT, " [InbandMsgPanelHandler.service()] " +
                               "caught exception trying to post request: " + te);
                   logException( te );
               }
               response.dispose();
            }
            catch (Throwable t)
            {
                displayErrorAndTerminate(t, (short) -1622, response);
            }
            
            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.InbandMsgPanelHandler.service()");
        }
            };
    
     
    /*
     * Builder method to construct MainReposBean for
     * display to the user
     */
    private MainReposBean getMainReposBean()
    {
        Trace.trace(TRACE_MASKF, "-> MesUpgradeTasklet.getMainReposBean()");

        MainReposBean mainReposBean = new MainReposBean();
        Trace.trace(TRACE_MASKF, "<- MesUpgradeTasklet.getMainReposBean()");
        return mainReposBean;
    }
    
    private FtpBean getFtpBean()
    {
        Trace.trace(TRACE_MASKF, "-> MesUpgradeTasklet.getFtpBean()");

        FtpBean ftpBean = new FtpBean();
        try
        {
            // If the lookup fails, the default directory falls back to empty. Stored site data,
            // when present, then overrides it.
            defaultPath = BaseFileControl.getFilePath("iqzmsupd.dat");
        }
        catch (HException he)
        {
            
            Trace.trace(TRACE_MASKT, " [getFtpBean()] Failed to get default directory; " +
                    "caught exception: " + he);
            logException(he);
            defaultPath = "";
        }
        Trace.trace(TRACE_MASKF, " [getFtpBean()] Default " +
            "FTP directory identified as: '" + defaultPath + "'");
        ftpBean.setDirectoryOutput(defaultPath);
        ftpBean.setSiteEdit("");
        ftpBean.setIdEdit("");
        
        try
        {
            FtpSiteData siteData = new FtpSiteData().getSiteData();
            if (siteData!=null)
            {
                ftpBean.setSiteEdit(siteData.getHostName());
                ftpBean.setIdEdit(siteData.getUserid());
                ftpBean.setDirectoryOutput(siteData.getDirectory());
            }
        }
        catch (Exception e)
        {
            // user started the task first time before stored data (or
            //  the legacy interal code properties file) is available.
            Trace.trace(TRACE_MASKF,"getFtpBean failed to load persistent data, caught exception:",
                        e);
        }
        
        Trace.trace(TRACE_MASKF, "<- MesUpgradeTasklet.getFtpBean()");
        return ftpBean;
    }

    /**
     * This method performs survey and handling for upgrade level selection processing.
     * It is called when we have returned from the location repository panel or
     * FTP panel, before doing the actual upgrade processing.
     * 
     * @param response The panel tasklet response object
     * @throws TaskletException if the response cannot be handled
     */
    private void handlePreUpgradeProcessing(PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.handlePreUpgradeProcessing()");
 
        boolean terminate = false;

        try
        {
            currentPanel = null;
            boolean performSurvey = true;
    
            displayBusyDialog(true);
    
            reposItem.prepare(); 
            
 
            // Run a survey on the specified repository to find out what the new
            // levels are.
            // Assumption: This is NOT run in a separate thread but is invoked directly
            // from the main service task 
           
            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.handlePreUpgradeProcessing()] "  +
                    " Run the survey.");
            updaterComponents = runSurvey();
            
            // The repository is released before any panel is shown. doUpgrade prepares it again.
            reposItem.release();            
    
            displayBusyDialog(false);
            
            // performSurvey is always true, so only an empty survey result leads to the message
            // and the terminate.
            if (!performSurvey || !selectionsAvailable)
            {
                // No upgrades are available; tell the user and terminate.
                showMessage("UPD8001","UPD0050");
                terminate = true;
            }
    
            if ((performSurvey)&&(!terminate))
            {
    
                {
                    // Ask the user which upgrade level should be applied for
                    // each EC number found by the survey.
                    globalReleaseTableEnum = releaseTable.keys();
    
                    selectUpgradeLevels(response);
    
                }
            }
            else
            {
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.handlePreUpgradeProcessing()] "
                            + "Terminate task.");
                terminate = true; // this will cause the response terminate to happen
            }
    
            if (terminate)
            {
                response.terminate();
            }
        }
        catch (Throwable t)
        {
          displayErrorAndTerminate(t, (short) -1607, response);
        }
        
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.handlePreUpgradeProcessing()");
    } // handlePreUpgradeProcessing  

    private void handlePostSelectionProcessing(PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.handlePostSelectionProcessing()");
 
        boolean performDisruptiveCheck = true;
        boolean terminate = false;

        
        try
        {      
            currentPanel = null;

            
            // The user has now selected the level of upgrade to perform.
            // before we can proceed,  At least one upgrade or activation operation must
            // need to be done or else there is nothing for the task to do.
            
            // See what types of power targets are involved and return a combination
            // of those targets.
            cecConcurrencyInfo = getConcurrencyInfo(initialTargets,
                                                    12,
                                                    null);
            
            combinedConcurrencyInfo = new PICombinedChangeMgmtInfo();
            combinedConcurrencyInfo.combineCecPowerInfo(cecConcurrencyInfo, 12);
    
            // Tell the user that one or more targets require no change since there is
            //    no applicable update.
            List targetsWithoutUpgrade = verifyApplicableUpgrade();
            
            // If any target has nothing to apply, the user is told and the task ends, even when
            // other targets do have upgrades.
            if (targetsWithoutUpgrade.size()>0)
            {
                        showMessage("UPD8004",
                                    "UPD0018",
                                    new String[] {  getTargetNames(targetsWithoutUpgrade) },
                                                    null);
                performDisruptiveCheck = false;
            }
            
            if (performDisruptiveCheck )
            {
                performDisruptiveCheck = doDisruptivePowerCheck(response);
                if ( performDisruptiveCheck == false )
                {
                    // When the disruptive check is declined, explicit termination is turned off
                    // and no terminate is sent here.
                    setExplicitTerminate(false);
                    terminate = true;
                }
            }
            // If there are still targets to be processed and more checking to be performed,
            // need to check for any targets that will require power to be off.  If this
            // list is not empty, we should prompt the user for how to control power.
            targetsNotInNoPowerState = Collections.EMPTY_LIST;
            if (performDisruptiveCheck)
            {
                
                try
                {
                    targetsNotInNoPowerState = getSystemsToPowerOff();
                }
                catch (HException e)
                {
                    performDisruptiveCheck = false;
                }
            }
            if (performDisruptiveCheck)
            {
                // if there are targets on which power must be turned off, ask the
                // user who should control power.  Otherwise, this question can be omitted.
                
                if (targetsNotInNoPowerState.isEmpty())
                {
                    // No power control question needed; go to the license and
                    // confirmation panels.
                    handleLicenseAndConfirmation(response);
                }
                else
                {
                    PowerControlBean powerBean = new PowerControlBean();
                    
                    currentPanel = PowerControlPanelHandler;
                    
                    response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                     "PowerControlPanel",
                                     powerBean);
                }
            }
            else // a cancel was detected in one of the panels - terminate the task
            {
                if (terminate == false)
                {
                    Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.handlePostSelectionProcessing()] "
                            + "Terminate task.");
                    response.terminate();
                }
            }
        }
        catch (Throwable t)
        {
          displayErrorAndTerminate(t, (short) -1607, response);
        } 
        
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.handlePostSelectionProcessing()");
    } // end handlePostSelectionProcessing
    
    
    /*
     * This is the tasklet command handler when the user clicks OK
     * on the confirmation panel.  It starts the upgrade on a separate
     * thread and disposes the panel.
     */
    public void doTaskletCommand(PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.doTaskletCommand");

        try
        {
            Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.service()] " +
            "User confirmed to proceed with MES Upgrade.");

            Runnable updateOperation = new Runnable( )
            {
                public void run()
                {
                    Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.runUpgrade.run()");

                    try
                    {
                        doUpgrade();
                    }
                    catch ( Throwable t )
                    {
                      displayErrorAndSendTerminateRequest(t, (short) -1605);
                    }

                    Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.runUpgrade().run()");
                }
            };
            // A daemon thread runs the upgrade, so its wait for the progress window does not hold
            // the panel thread or keep the JVM alive.
            Thread workThread = new Thread(updateOperation, "MesUpgradeTasklet upgrade");
            workThread.setDaemon(true);
            workThread.start();
            response.dispose();
        }
        catch ( Throwable t )
        {
          displayErrorAndTerminate(t, (short) -1618, response);
        }
    }

    //   Shows the MesSelectLevelPanel for the next EC key in the release table
    private void selectUpgradeLevels(PanelTaskletResponse response)
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.selectUpgradeLevels");
        MesSelectLevelBean mesLevelBean;
        if (globalReleaseTableEnum.hasMoreElements())
        {
            // Move on to the next EC key in the release table.
            globalReleaseTableKey = (String)globalReleaseTableEnum.nextElement();

            Object[] dadoList = (Object[])releaseTable.get(globalReleaseTableKey);

            Trace.trace(TRACE_MASKF, "Displaying panel to select level for " +
                        globalReleaseTableKey);

           mesLevelBean = new MesSelectLevelBean();
           mesLevelBean.setMesLevelTableList((List)dadoList[0]);
          

            // The first two characters of the EC key give the component type
            // (Managed System or Power Subsystem).
            String mesEcType = globalReleaseTableKey.substring(0,2);
            if (mesEcType.equals("01"))
            {
                //Managed System updates
                mesLevelBean.setLICType(globalReleaseTableKey + " - " +  (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "MANAGED_SYSTEM")).toString());
            }
            else if (mesEcType.equals("02"))
            {
                //Power Subsystem System updates
                mesLevelBean.setLICType(globalReleaseTableKey + " - " +  (new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "POWER_SUBSYSTEM")).toString());
            }


            mesLevelBean.setMesCompTableList((List)dadoList[1]);
            currentPanel = MesSelectLevelPanelHandler;
            response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                             "MesSelectLevelPanel",
                             mesLevelBean);
        }
        else
        {
            Trace.trace(TRACE_MASKF, "No levels need to be set");
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.selectUpgradeLevels");
    }

    //   PanelHandler for selecting the installed level for this  - MesSelectLevelPanel
    private PanelHandler MesSelectLevelPanelHandler = new PanelHandler()
    {
        public void service(PanelTaskletRequest request,
                            PanelTaskletResponse response) throws TaskletException
        {
            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.MesSelectLevelPanelHandler.service()");

            try
            {
                if ((!request.isDisposed()) && (!request.isCanceled()))// user has
                                                                    // not
                                                                    // canceled
                                                                    // this
                                                                    // panel
                {
                    Trace.trace(TRACE_MASKF, " [MesSelectLevelPanelHandler.service()] " +
                    	"OK Button was selected");
                    
                    // The current request was the selection panel sending data back
                    // for the installed level value.
                    int selectedRow = ((Integer)request.getData("tableSelection")).intValue();
                    Object[] dadoList = (Object[])releaseTable.get(globalReleaseTableKey);
                    // The chosen row replaces the whole list in slot 0. Slot 0 goes List to
                    // UpdateLevel (or null), which is the form verifyApplicableUpgrade reads.
                    dadoList[0] = (UpdateLevel)((List)dadoList[0]).get(selectedRow);
                    PanelTaskletRequest request1 = new PanelTaskletRequest();
                    request1.setData("level", "level");
                    // The "level" request goes back to the main service(). There, the shared
                    // enumeration either shows the next EC key or moves on to post-selection
                    // processing.
                    postRequest(null,request1);
                    response.dispose();
                }
                else
                // User has canceled this panel
                {
                    Trace.trace(TRACE_MASKF, " [MesSelectLevelPanelHandler.service()] " +
                    		"Dispose the panel and return");
                    currentPanel = null;
                    response.terminate();
                }
            }
            catch (Throwable t)
            {
                displayErrorAndTerminate(t, (short) -1621, response);
            }
            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.MesSelectLevelPanelHandler.service()");
        }
    };
    
     /**
     * Displays the license agreement and, if it is accepted, the MES upgrade
     * confirmation panel.
     */
    private void handleLicenseAndConfirmation(PanelTaskletResponse response) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.handleLicenseAndConfirmation()");

        try
        {
            boolean continuing = true;

             // Display the license agreement if needed.
            if (!displayLicenseAgreement())
            {
                Trace.trace(TRACE_MASKT, " [MesUpgradeTasklet.handleLicenseAndConfirmation()] " +
                "Terminate task because user didn't accept license.");
                continuing = false;
            }
            if (continuing)
            {
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.handleLicenseAndConfirmation()] " +
                "License accepted. Prepare the confirm panel.");
                
                MesUpgradeBean mesUpgradeBean = new MesUpgradeBean();                    
                if (ecTable.size()>0)
                {
                    mesUpgradeBean.setECTableList(ecTable);
                }
                if (!targetsNotInNoPowerState.isEmpty())
                {
                    // The quiesce table appears only when the HMC controls power and some target
                    // is not already powered off.
                    if (!userPowerControl) // HMC controlled power
                    { 
                        if (targetsNotInNoPowerState.size()>0)
                        {
                            mesUpgradeBean.setQuiesceTableList(targetsNotInNoPowerState);
                        }
                    }
                }
                response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes",
                                 "MesUpgradePanel",
                                 mesUpgradeBean);
               
            }
            else
            {
                Trace.trace(TRACE_MASKF, " [MesUpgradeTasklet.handleLicenseAndConfirmation()] "
                        + "Terminate task.");
                response.terminate();
            }
        }
        catch (Throwable t)
        {
          displayErrorAndTerminate(t, (short) -1607, response);
        }
        Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.handleLicenseAndConfirmation()");
    }
    
    //   PanelHandler for Power Control Panel - PowerControlPanel
    private PanelHandler PowerControlPanelHandler = new PanelHandler() {
        public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
        {
            Trace.trace(TRACE_MASKT, "-> MesUpgradeTasklet.PowerControlPanelHandler");
            // The handler is cleared first, so the confirmation panel opened next comes back with
            // a null currentPanel and reaches the OK branch in service().
            currentPanel = null;
            
            try
            {
                if (!request.isDisposed() && !request.isCanceled()) // user has
                                                                    // not
                                                                    // canceled
                                                                    // this panel
                {
                    String powerSelection = (String) request.getData("button");
                    
                    Trace.trace(TRACE_MASKF, " [PowerControlPanelHandler.service()] " +
                                          "The selected radio button is '" + powerSelection + "'");
                    
                    // Set the flag for which option button selection.
                    if (powerSelection.endsWith("HMCControlItem"))
                    {
                        userPowerControl = false;
                    }
                    else
                    {
                        userPowerControl = true;
                    }
                    
                    // Go ahead and set up for the licensing agreement and
                    // confirmation panel.
                    handleLicenseAndConfirmation(response);
               }
               else
               // User has canceled this panel
               {
                   Trace.trace(TRACE_MASKF, " [PowerControlPanelHandler.service()] " +
                               "Dispose panel because user has canceled.");
                   response.terminate();
               }
            }
            catch (Throwable t)
            {
               displayErrorAndTerminate(t, (short) -1622, response);
            }
            Trace.trace(TRACE_MASKT, "<- MesUpgradeTasklet.PowerControlPanelHandler");
        }
    };

}

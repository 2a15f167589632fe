/*
 * Shared base for firmware change tasks that run either with panels or from the command line. The
 * guiTask flag decides whether messages, busy dialogs and progress reports are shown. Static
 * helpers find each target's updates owner and component list, and classify every component as
 * concurrent, disruptive or mixed for an operation mode. Callers load parallel target, owner,
 * updater and component arrays through initializeTargets, which later steps such as
 * getComponentsToBeUpdated, handleCommonFrames, getPowerCycleTargets and createProgressObjects
 * read. Updater events come back through the listener methods as progress reports or as CLI
 * countdowns. A static frame lock table shared by every instance arbitrates frame access, and
 * doCleanup releases the locks and repositories.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.ui.sys.serviceableevents.ManageServiceableEventsTasklet;
import com.ibm.hmc.ui.sys.serviceableevents.SFPException;
import com.ibm.hmc.ui.sys.serviceableevents.SFPSelectServiceableEventsBean;
import com.ibm.hmc.ui.sys.serviceableevents.SFPServiceableEventOverviewBean;
import com.ibm.hmc.ui.sys.serviceableevents.SelectServiceableEvent;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.updates.UCConcurrencyInfo;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.xfw.pa.problem.ProblemSummary;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class is the superclass for performing firmware update.  Shares common 
 * methods between GUI and CLI update operations
 */
public class UpdatePanelUtilities extends HwmcaPanelTasklet implements FirmwareUpdateConstants, PIUpdateErrorIds, PIUpdateDefines, UpdaterListener, PIUpdaterListener, MediaServicesBusyInterface
{
    /**
     * Entry and exit traces use TRACE_MASKT. Decision and data traces use TRACE_MASKF and, in a
     * few places, TRACE_MASKD, so the two kinds of output can be enabled separately.
     */
    private static final String TRACE_MASKT = "XUPDUPUT";
    private static final String TRACE_MASKF = "XUPDUPUF";
    private static final String TRACE_MASKD = "XUPDUPUD";
    
    /**
     * Prefix put before each component name in the progress panel, so that component rows appear
     * under their target's row, e.g. "--- " followed by the component name.
     */
    protected static final String INDENT = "--- ";
     
    
    // Operation modes for the concurrency info
    public static final int GCI_MODE_APPLY      = 1;
    /**
     * The mode values are compared directly in extractConcurrencyInfo. A value that matches none
     * of them leaves the status at 1, with both level markers unset.
     */
    public static final int GCI_MODE_REMOVE     = 2;
    /**
     * In APPLY_SPECIFIC mode the target level of each component comes from the static
     * specificLevelMap, not from the component's stageable level.
     */
    public static final int GCI_MODE_APPLY_SPECIFIC = 8;
    
    /**
     * ACCEPT, ACTIVATE, SYNC and UPGRADE get fixed statuses in extractConcurrencyInfo. The one
     * exception is ACCEPT, which also looks at whether the applied level is 900 or above.
     */
    public static final int GCI_MODE_ACCEPT     = 9;
    public static final int GCI_MODE_ACTIVATE   = 10;
    public static final int GCI_MODE_SYNC       = 11;
    public static final int GCI_MODE_UPGRADE    = 12;
    
    /**
     * Constant true, so checkActiveSides asks every component for a side rename repair in modes 4,
     * 1 and 2.
     */
    private static final boolean CHECK_T_SIDE = true;
    
	/**
	 * Static, so every instance and caller shares it. Keys are components and values are Integer
	 * target levels. The array form of getConcurrencyInfo installs it only for the length of its
	 * loop. The instance form of extractConcurrencyInfo installs it and leaves it in place.
	 */
	private static Map specificLevelMap = null;
	protected PIMOChangeMgmtInfo[] cecConcurrencyInfo = null;
	protected PICombinedChangeMgmtInfo combinedConcurrencyInfo = null;
	
	/**
	 * Protected state kept for subclasses; none of the methods here read it.
	 */
	protected int levelTypeSelection;
	 
    //time estimate data
    protected int savedTrack;  
    /**
     * Read by getTimeEstimate for tracks 2 and 3. Value 1 means neither power off nor power on, 2
     * means power on only, and any other value means power off. doDisruptivePowerCheck sets it to
     * 4 once power handling is allowed to proceed.
     */
    protected int currentCecPowerActType = 1;
    /**
     * Only read for track 1. A value of 1 selects the retrieve time estimate, and any other value
     * selects the export time estimate.
     */
    protected int driveToCopyTo;
    protected RepositoryItem reposItem;
    /**
     * Created only by createProgressObjects in GUI mode. The event handlers and report methods
     * touch it only when guiTask is true.
     */
    protected ProgressReportListenerImpl reportListener = null;        
    protected boolean autoAccept = false;
    /**
     * Protected state kept for subclasses; none of the methods here read it.
     */
    protected boolean isUserCanceledInband = false;

    protected PanelHandler currentPanel;
    /**
     * initialTargets, piUpdOwner, piUpdater and updaterComponents are parallel. Index i in each
     * refers to the same target, and all four are set together by initializeTargets.
     */
    protected ManagedObject[] initialTargets;
    protected PIUpdatesOwner[] piUpdOwner;
    protected PIUpdater[] piUpdater;
    protected List[] updaterComponents;
    /**
     * Null until a caller fills it. getComponentsToBeUpdated indexes it by owner number and adds
     * to it, so the caller must create each per-owner list first. The same applies to
     * componentsToUpdate.
     */
    protected List[] updaterLevels = null;
    /**
     * Union of the update levels picked across all owners. A contains check keeps the same level
     * from being added twice.
     */
    protected List importLevels = new ArrayList();
    protected List componentsToUpdate = null;
    /**
     * True only after getFrameLocks obtained every frame it needed. It keeps the locks from being
     * taken twice or released twice.
     */
    private boolean frameLocksHeld;
    /**
     * Components whose frame this instance has entered in the shared lock table. It is used both
     * to back out a failed acquisition and to release the locks later.
     */
    private List lockedFrames = new ArrayList();
    /**
     * Count of started operations still awaiting completion in CLI mode. taskStarted and
     * processPowerCycleTargets raise it, operationCompleted(UpdaterEvent) lowers it, and
     * waitForTasksToComplete blocks until it reaches zero.
     */
    protected int intStartCount = 0;
    List targetsNotInNoPowerState = Collections.EMPTY_LIST;
    protected boolean userPowerControl = false;
    /**
     * Static map from a frame's MTMS to a Hashtable of the holding instances, each mapped to a
     * Boolean that is true for a shared hold. All access goes through frameLockTableLock.
     */
    private static Hashtable frameLockTable = new Hashtable();
    private static Integer frameLockTableLock = new Integer(0);
	/**
	 * Maps a frame MTMS to the updater that first claimed it. handleCommonFrames rebuilds it on
	 * every call.
	 */
	private HashMap commonFrameMap = new HashMap();

	protected ArrayList progDataList = new ArrayList();
    private boolean guiTask;
	/**
	 * Lets displayBusyDialog skip a second show, and skip a destroy when no dialog is up.
	 */
	boolean isBusyDialogDisplayed = false;
	protected LocalizableText defaultTitle;
	protected LocalizableText defaultBusyMessage;
	/**
	 * Static counter behind the progress panel ids, so each panel created by any instance gets a
	 * distinct id.
	 */
	private static Integer progressIDCounter = new Integer(0);
	/**
	 * Longest time estimate among the updaters that createProgressObjects visits. It is passed to
	 * the progress panel as the expected duration.
	 */
	private long duration;
    /**
     * The four powerCycle arrays are parallel, one entry per untargeted CEC found by
     * getPowerCycleTargets. doDisruptivePowerCheck resets them to empty arrays.
     */
    private ManagedObject[] powerCycleMObjects= new ManagedObject[0];
    private PIUpdatesOwner[] powerCycleOwners = new PIUpdatesOwner[0];
    private PIUpdater[] powerCycleUpdaters = new PIUpdater[0];
    private List[] powerCycleComponents = new List[0];
    /**
     * Set by getComponentsToBeUpdated when a disruptive power update is chosen, or by the boolean
     * overload of doDisruptivePowerCheck. Every power cycle step checks it first.
     */
    protected boolean hasDisruptivePower = false;
    /**
     * These two flags are refreshed only by initReadinessCheckOverrides, from the presence of
     * override files.
     */
    private boolean readinessCheckDisabled = false;
    private boolean readinessErrorIgnored = false;
    /**
     * Maps each readiness configuration name to its owner, for the systems that must be powered
     * off. getSystemsToPowerOff creates it fresh, and addPowerCycleTargetsToPowerOff adds to it.
     */
    protected HashMap userPowerControlOwnerMap = null;
    /**
     * Error text from the last failed readiness check, available through getReadinessErrors.
     */
    private String readinessErrors = null;
    private ProblemSummary[] readinessProblems = null;
    /**
     * Text listing the CEC MTMS values that could not be resolved to managed objects. It is null
     * when all of them were found, and it is reset on each power cycle search.
     */
    private String unknownTargets = null;
    
    RepositoryItem exportDestRepos;
    /**
     * Value reported to media services through isBusyDesired.
     */
    boolean showMediaSvcsBusy = false;

    /**
     * Constructor.
     */
    public UpdatePanelUtilities() 
    {
        Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities constructor");        
        // Both constructors go through init. The no-argument form treats the task as a GUI task.
        init(true);
    }

    /**
     * Constructor.
     */
    public UpdatePanelUtilities(boolean isGui) 
    {
        Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities constructor");        
        init(isGui);
    }

    /**
     * Initialize data.
     */
    private void init(boolean isGui)
    {
        Trace.trace(TRACE_MASKT, "<> init()");        

        // Each new instance starts with no frame locks and no repositories.
        frameLocksHeld = false;
        
        guiTask = isGui;
        
        reposItem = null;
        exportDestRepos = null;
        
        // Default busy dialog title and message, used by the one-argument displayBusyDialog and by
        // getBusyMessage. setDefaultTitle can replace the title.
        defaultTitle = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
				                           "CHANGE_INT_CODE_TITLE");
        defaultBusyMessage = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
        										 "PLEASE_WAIT");
    }

     /**
     * This method performs no action.
     */
    public void service(PanelTaskletRequest taskletrequest, PanelTaskletResponse taskletresponse)
    throws TaskletException 
    {
        // Only traces; request handling belongs to subclasses.
        Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.service()");        
    }

    /**
     * 
     * This method takes a given ManagedObject target and returns a corresponding 
     * PI Updates Owner instance.
     * 
     * @param targetMO
     * @return PIUpdatesOwner object, or null
     */
    static PIUpdatesOwner getPIOwnerForManagedObject(ManagedObject targetMO) 
    {
        Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.getPIOwnerForManagedObject() for: " + targetMO );
        // Returns null when the owner manager gives an owner of another kind, or gives null,
        // because instanceof is false for null.
        UpdatesOwner owner= OwnerManager.getOwnerManager().getOwnerForManagedObject(targetMO);
        if ( owner instanceof PIUpdatesOwner ) 
        {
            return (PIUpdatesOwner)owner;
        } 
        
        return null;            
    }
    
    /**
     * Gets a list of components eligible for updating, for the specified target,
     * using the specified contents of a repository.
     * @param target
     * @param repository
     * @param isManualOnly
     * @return List
     */
    public List doSurvey
    (
    		ManagedObject target
    ,   RepositoryItem repository
    ,   boolean isManualOnly
    ) 
    throws PIUpdateException
    {
        Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.doSurvey for: " + target);        
        // The immutable empty list is returned when the target has no suitable owner.
        List resultList = Collections.EMPTY_LIST;
        
        PIUpdatesOwner owner = 
        	UpdatePanelUtilities.getPIOwnerForManagedObject( target );
        	                        
        if ( null != owner ) 
        {
            try 
            {
            	// A repository type of -1 asks the owner for its complete component list;
            	// isManualOnly is then ignored.
            	if ( -1 == repository.getReposType() )
            	{
					// ALL
            		resultList = owner.getUpdateableComponents();
            	}            		 
            	else
            	{
					// Normal case                	
                	resultList = owner.getUpdateableComponents( repository, isManualOnly );
            	}
            }
            catch ( Exception exc ) 
            {
                Trace.trace(TRACE_MASKF, "Caught exception: ", exc );
                
                PIUpdateException ex = null;
                
                // Update exceptions pass through unchanged. Any other exception is wrapped with
                // the target's display name as the message argument, so the error can say which
                // system failed.
                if ( exc instanceof PIUpdateException )
                {
                	ex = (PIUpdateException) exc;
                }
                else
                {
                    String knownName = target.getUIInfo().getName();
                	ex = new PIUpdateException((short) -1636, 
                			exc,
							new LocalizableText[]{new LocalizableText(
								knownName)},
							true);  // Add known name to exception
				}
                
                throw ex;
            }
            
        }
        return resultList;
    }

    /**
     * Returns the updateable components of the target, or an empty list.
     * 
     * @param targetMO
     * @return List
     */
    static List getComponentsByManagedObject( ManagedObject targetMO )
    {
        Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getComponentsByManagedObject(mo) for: " + targetMO );
        // Errors are traced and swallowed here. An empty result can therefore mean either no
        // components or a failed lookup.
        List components = Collections.EMPTY_LIST;
        PIUpdatesOwner owner =
            UpdatePanelUtilities.getPIOwnerForManagedObject( targetMO );

        if ( null != owner )
        {
            try
            {
                components = owner.getUpdateableComponents();
            }
            catch (HException e)
            {
                Trace.trace(TRACE_MASKF, "[getComponentsByManagedObject(mo)] Caught exception: ", e );                
            }
        }
        Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getComponentsByManagedObject(mo) returning " + components.size() +
        " components.");        
        return components;
    }

     /**
      * This method forces the creation of the component lists for the targets.
      * 
      * On error, displays the appropriate error message and rethrows the
      * exception.
      * 
      * @param targetMO[]
      * @throws HException
      */
     void forceComponentListCreation(ManagedObject[] targetMO)
     throws HException
     {
         Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.forceComponentListCreation()" );
         ManagedObject mo = null;
         
         // Targets are processed in order, and the first failure shows a message and rethrows.
         // Targets after the failing one are never processed.
         for (int index = 0; index < targetMO.length; index++)
         {
             try
             {
                 mo = targetMO[index];
                 PIUpdatesOwner owner = getPIOwnerForManagedObject( mo );
                 // Errors are logged as informational while the lists are forced;
                 // createProgressObjects later switches this back to false for targets that get
                 // updated.
                 if ( null != owner ) owner.setLogErrorsAsInfo( true ); 
                 // Force list creation.
                 getComponentsByManagedObject(mo, true);
             }
             catch (HException e)
             {
                 Trace.trace(TRACE_MASKT, " [forceComponentListCreation()] Caught exception: " + e );
                 
                 // An update exception carries its own message text. Any other HException shows
                 // the generic UPD0004 message with the target's name.
                 if ( e instanceof PIUpdateException )
                 {
                     MessageText message = ((PIUpdateException)e).getMessageText();
                     
                     try {
						 showMessageBox( true,
						                 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
						                                     "UPD8004"),
						                 message,
						    			 MsgType.ERROR_MESSAGE,
						    			 null);
					 } catch (TaskletException e1) {
			              Trace.trace(TRACE_MASKF, " [forceComponentListCreation()] Exception working with message box!" );
					 }
                 }
                 else
                 {
                     String knownName = mo.getUIInfo().getName();                     
                     String args[] = { knownName };
                     
                     showMessage("UPD8004",
                     	         "UPD0004", 
                     	         args,
                     	         null);
                 }
                 
                 throw e;
             }
         }
         Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.forceComponentListCreation()" );
     }    

     /**
      * Returns the list of components for a given ManagedObject, forcing
      * list creation if requested.
      * 
      * @param targetObj
      * @param forceListCreation
      * @return List
      * @exception HException if the frame information could not be determined
      */
     List getComponentsByManagedObject(ManagedObject targetObj, boolean forceListCreation)
     throws HException
     {
         Trace.trace( TRACE_MASKT,
                      "<> UpdatePanelUtilities.getComponentsByManagedObject(mo, boolean) for: " + targetObj);
         List components = Collections.EMPTY_LIST;
         PIUpdatesOwner owner =
             UpdatePanelUtilities.getPIOwnerForManagedObject( targetObj );

         if ( null != owner )
         {
             try 
			 {
                 // A failure here is only traced. The frame information flag is still checked
                 // afterward, so frame problems surface as a -1789 exception even when this call
                 // threw.
                 components = owner.getUpdateableComponents( forceListCreation );
			 } 
			catch ( HException e )
			 {
				 Trace.trace( TRACE_MASKF,
							  "[getComponentsByManagedObject(mo, bool)] Caught exception: ",
							  e );
			 }                             
			 
			 if (owner.isFrameInfoError())
			 {
				 // This exception is thrown whether or not a component list was returned, so
				 // callers never receive a list for a target whose frame information failed.
				 throw new PIUpdateException((short) -1789, 
			 								"Error determining frame information");
			 }
		}
		 return components;                                          
	 } // end of getComponentsByManagedObject(mo, bool)

	 /**
	  * Checks all specified target objects to see if their update components are
	  * configured for concurrent updates.  If not found, logs and returns false.
	  * 
	  * @param targetObjects
	  * @return boolean
	  */
	 static boolean isConcurrentUpdatingEnabled( ManagedObject[] targetObjects )
	 {
		Trace.trace(TRACE_MASKT, 
					"<> UpdatePanelUtilities.isConcurrentUpdatingEnabled(MangedObject[])" );
		 // An empty array yields true. The loop condition stops at the first target found
		 // disabled.
		 boolean concurrentFlag = true;
		 ManagedObject tempObj;
         
		 for ( int index = 0;
		 	   index < targetObjects.length && concurrentFlag;
		 	   index++ )
		 {
			 tempObj = targetObjects[index];
			 if ( !isConcurrentUpdatingEnabled( tempObj ) )
			 {
				 concurrentFlag = false;
				 Trace.trace(TRACE_MASKF,
							 " [UpdatePanelUtilities.isConcurrentUpdatingEnabled()] Found target '" + 
							 tempObj.getUIInfo().getName() +
							 "' to be disabled for concurrent updates.");
			 }
		 }
		 
		 return concurrentFlag;
	 }
	 
	 /**
	  * Checks the specified target object to see if its update components are
	  * configured for concurrent updates.
	  * 
	  * @param targetObject
	  * @return boolean
	  */
	 static boolean isConcurrentUpdatingEnabled( ManagedObject targetObject )
	 {
		 // The component lookup is not forced. A target with no owner gives an empty list and so
		 // counts as enabled.
		 return isConcurrentUpdatingEnabled(getComponentsByManagedObject(targetObject)); 
	 }
	 

	 /**
	  * Checks 'isConcurrentUpdatingEnabled' flag of each component update in this list.
	  * 
	  * @param compList
	  * @return boolean
	  */
	 static boolean isConcurrentUpdatingEnabled( List compList )
	 {
		Trace.trace(TRACE_MASKT, 
					"<> UpdatePanelUtilities.isConcurrentUpdatingEnabled(List)" );
		 // An empty list yields true. The loop breaks at the first component not enabled for
		 // concurrent updates.
		 boolean concurrentFlag = true;
		 PIUpdateableComponent updComp = null;
         
         
		 for ( Iterator it = compList.iterator(); it.hasNext(); )
		 {
			updComp = (PIUpdateableComponent) it.next();
			
			if ( !updComp.isConcurrentUpdatingEnabled() )
			{
				 concurrentFlag = false;
				 Trace.trace(TRACE_MASKF,
							 " [UpdatePanelUtilities.isConcurrentUpdatingEnabled()] Found component '" + 
							 updComp.getName() +
							 "' to be disabled for concurrent updates.");
				 break;
			}
		 }
		 
		 Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.isConcurrentUpdatingEnabled returns: " + 
					 concurrentFlag );
		 return concurrentFlag;
	 }
	 

	 /**
	  * 
	  * isNoPowerState is an output of this method.
	  * 
	  * @param targetMO
	  * @param operationMode
	  * @return
	  */
	 static PIMOChangeMgmtInfo getConcurrencyInfo(ManagedObject targetMO,
	 										  	  int operationMode
	 )
	 {
		 Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getConcurrencyInfo(ManagedObject) for: " + 
		             targetMO );
		 
		 // One PIMOChangeMgmtInfo is built per target. It carries the target, the mode and the
		 // display name, plus a per-component concurrency array and a combined status.
		 PIMOChangeMgmtInfo moInfo = new PIMOChangeMgmtInfo();
		 
		 moInfo.setUpdateTarget( targetMO );
	 	 moInfo.setMode(operationMode);
	 	 moInfo.setName( targetMO.getUIInfo().getName() );	      
	 
	     List updCompList;
	     // In APPLY_SPECIFIC mode the components are the keys of the static specificLevelMap, so
	     // that map must be non-null before this runs.
	     if (operationMode != GCI_MODE_APPLY_SPECIFIC)
	     {
	         updCompList = getComponentsByManagedObject( targetMO );
	     }
	     else
	     {
	         updCompList = new ArrayList(specificLevelMap.keySet());
	     }
	     
	 	 Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.getConcurrencyInfo() - "
	 	           + "there are " + updCompList.size()
	               + " entries in the list of updateable components for "
	 	           + targetMO.getUIInfo().getName());
	 	 
	      // With no components the status is 0 and the no-power flag is left untouched.
	      if ( 0 == updCompList.size() )
	      {   // NO COMPONENTS
	         moInfo.setStatus( 0 );
	      }
	      else
	      {   // Create array of UCConcurrencyInfo for the updateable components
	    	  //  in the targetMO.
	    	 UCConcurrencyInfo[] ucInfo = new UCConcurrencyInfo[ updCompList.size() ];
	    	 moInfo.setConcurrencyInfo( ucInfo );	      
	    	 
	         boolean disruptiveFlag = false;
	         boolean concurrentFlag = false;
	         boolean mixedFlag = false;
	         int currentIndex = -1;
	         // isNPS starts true. It turns false when any non-BPA component's owner reports it is
	         // not in no-power state, or when that check throws.
	         boolean isNPS = true;
	         
	         PIUpdateableComponent updComp = null;
	         
	         for (Iterator it = updCompList.iterator(); it.hasNext(); )
	         {  // Get indexed component and process it, setting its UCConcurrencyInfo object.
	        	 currentIndex++;
	        	 
	             updComp = (PIUpdateableComponent) it.next();
	             
	             Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.getConcurrencyInfo() - "
	            		         + "element " + currentIndex + " is for component "
	                             + updComp.getDisplayableId());
	             
	             // We ignore BPA components for determining NPS
	             if (!updComp.getFsp().isForBpa())
	             {
	                 PIUpdatesOwner owner = (PIUpdatesOwner)updComp.getOwner();
	                 try
                     {
	                     if (!owner.isNoPowerState()) isNPS = false;
                     }
                     catch (Exception e)
                     {
                         Trace.trace(TRACE_MASKD,  "Exception " + e +
                                     " caught in getConcurrencyInfo.");
                         isNPS = false; // to be safe
                     }
	             }
	             
	             ucInfo[ currentIndex ] = UpdatePanelUtilities.extractConcurrencyInfo( updComp, 
	            		                                                   operationMode );
	             // The flags fold the per-component statuses. For example, statuses 2 then 3 set
	             // concurrent, then disruptive and mixed, giving 4. Statuses 3 and 3 give 3. A
	             // status outside 2 to 4, such as 1 or 20, sets no flag.
	             int calcStatus = ucInfo[ currentIndex ].getStatus();
	             
	             // Set flags based on the current status value.
	             switch (calcStatus)
	             {
	             	case 2: // concurrent
	            		concurrentFlag = true;
	            		if ( disruptiveFlag )
	            		{
	            			mixedFlag = true;
	            		}
	            		break;
	            	
	            	case 3: // disruptive
	            		disruptiveFlag = true;
	            		if ( concurrentFlag )
	            		{
	            			mixedFlag = true;
	            		}
	            		break;
	            		
	            	case 4: // mixed
	            		mixedFlag = true;
	            		break;
	              
	             } // end switch block
	             
	             
	        } // end for
	        
	        moInfo.setIsNoPowerState(isNPS);
	        // Set combined status
		    if ( mixedFlag )
		    {   // spans disruptive and concurrent updatable
		    	// Mixed wins over the other flags. Then concurrent-only gives 2 and
		    	// disruptive-only gives 3.
		    	moInfo.setStatus( 4 );
		    }
		    else if ( concurrentFlag )
		    {
		    	moInfo.setStatus( 2 );
		    }
		    else if ( disruptiveFlag )
		    {
		    	moInfo.setStatus( 3 );
		    	// In APPLY mode, a disruptive-only target whose list has any component not enabled
		    	// for concurrent updating is reported as 5 instead of 3.
		    	if (operationMode == GCI_MODE_APPLY)
		    	{
		    		if ( !UpdatePanelUtilities.isConcurrentUpdatingEnabled(updCompList) )
		    		{
		    			moInfo.setStatus( 5 );  
		    		}
		    	}
		    }
		    else
		    {
		    	// Reached when no component reported 2, 3 or 4, for example when every component
		    	// is 1. Such a target is also deselected for CEC power.
		    	moInfo.setStatus( 1 );
		    	moInfo.setSelectedForCecPower( false );
	    	}
	      } // end if/else block
	    
	      Trace.trace(TRACE_MASKF,
	                  "   UpdatePanelUtilities.getConcurrencyInfo() - "
	                  + "Output status is " + moInfo.getStatus() + ", "
	                  + "operation mode is " + moInfo.getMode() + ", "
	    		      + "isSelectedForCecPower is " + moInfo.isSelectedForCecPower() ); 
	      Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getConcurrencyInfo(ManagedObject)");
	  
	      return moInfo;
	 }
	 
	 /**
	  * 
	  * @param targetMO[]
	  * @return
	  */
	 static PIMOChangeMgmtInfo[] getConcurrencyInfo( ManagedObject[] targetMO,
													 int operationMode,
													 Map specificLevelMap
	 )
	 {
		 Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getConcurrencyInfo(ManagedObject[])");
		 
		 // The static map is installed only for the loop and cleared afterward. Single-target
		 // calls in mode 8 depend on it being set here.
		 if (operationMode==GCI_MODE_APPLY_SPECIFIC)
		 {
			 UpdatePanelUtilities.specificLevelMap = specificLevelMap;
		 }
		 
		 // The result array keeps target order: moInfo[i] describes targetMO[i].
		 PIMOChangeMgmtInfo[] moInfo = new PIMOChangeMgmtInfo[ targetMO.length ];
	 
	 	  for (int i=0; i < targetMO.length; i++)
	 	  {
	 		  moInfo[i] = UpdatePanelUtilities.getConcurrencyInfo( targetMO[i], operationMode );
	 	  }
	 	  
		 if (operationMode==GCI_MODE_APPLY_SPECIFIC)
		 {
			 UpdatePanelUtilities.specificLevelMap = null;
		 }
	 	  
	 	  Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getConcurrencyInfo(ManagedObject[])");
	 	  return moInfo;
	 }

     public UCConcurrencyInfo extractConcurrencyInfo( PIUpdateableComponent updComp,
             Map sLevelMap)
     {
         
         // Installs the map in the shared static field and does not clear it. Later mode 8 calls
         // see this map until another call replaces it.
         UpdatePanelUtilities.specificLevelMap = sLevelMap;
                                                                                                          

         return UpdatePanelUtilities.extractConcurrencyInfo( updComp, GCI_MODE_APPLY_SPECIFIC );
		 
     }
     
	  /**
	   * Generates and returns a UCConcurrencyInfo object based on the specified PIUpdateableComponent
	   * objects and current operation mode.
	   * 
	   * @param updComp
	   * @param mode
	   * @return
	   */
	  public static UCConcurrencyInfo extractConcurrencyInfo( PIUpdateableComponent updComp, 
			  							                 int mode
			  							                 )
	  {
		  Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.extractConcurrencyInfo()");
		  
		  UCConcurrencyInfo ucInfo = new UCConcurrencyInfo();

		  ucInfo.setComponent(updComp);
		  
		  // All six levels are read once up front. A non-disruptive level of -1 is treated as
		  // undefined, and applied levels of 900 or more are treated as inactive.
		  int stagableLevel = updComp.getStagableLevel();
		  int puddedLevel = updComp.getNonDisruptiveStagableLevel();
		  int applyInProgLevel = updComp.getApplyInProgressLevel();
		  int appliedLevel = updComp.getAppliedLevel();
		  int compMinimumLevel = updComp.getCommittedLevel();
		  int inactiveLevel = updComp.getNonDisruptiveRejectLevel();
		  
		  // Status values: 1 = no update, 2 = concurrent, 3 = disruptive, 4 = mixed
		  int status = 1;
		  
		  Trace.trace(TRACE_MASKF,
				      "   UpdatePanelUtilities.extractConcurrencyInfo() - "
				      + "Updateable Component is [" + updComp.getDisplayableId() + "], "
				      + "mode is " + mode);
		  Trace.trace(TRACE_MASKF,
			          "   UpdatePanelUtilities.extractConcurrencyInfo() - "
			          + "stageable level is " + stagableLevel + ", "
			          + "non-disruptive stageable level is " + puddedLevel + ", "
			          + "apply in progress level is " + applyInProgLevel
				      );
		  Trace.trace(TRACE_MASKF,
			          "   UpdatePanelUtilities.extractConcurrencyInfo() - "
			          + "applied level is " + appliedLevel + ", "
			          + "committed level is " + compMinimumLevel + ", "
			          + "non-disruptive reject level is " + inactiveLevel
				      );
		  
		  if ( GCI_MODE_APPLY == mode )
          {   // The APPLY case:
		      // In APPLY mode, when nothing is stageable (0 or below) or the stageable level is
		      // already applied, the status is 1 and both markers are -1.
		      if ( ( 0 >= stagableLevel ) || ( stagableLevel == appliedLevel) )
		      {  
		          Trace.trace(TRACE_MASKF,
			                  "  [extractConcurrencyInfo()] Case Apply.1");
			      status = 1;
			      ucInfo.setLastConcurrent(-1);
			      ucInfo.setFirstDisruptive(-1);
		      }
		      else if ( appliedLevel >= 900 )
		      {   // inactive level
		          // An inactive applied level makes the update disruptive, with the first
		          // disruptive level set to the applied level itself.
		          Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply.2");
		    	  status = 3;
		    	  ucInfo.setLastConcurrent(-1);
		    	  ucInfo.setFirstDisruptive(appliedLevel);
		      }
		      else if ( appliedLevel == puddedLevel || -1 == puddedLevel )
		      {   // If puddedLevel matches the applied level or is undefined,
		    	  //  all subsequent fix packs are disruptive.
		          Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply.3");
		    	  // When no level above the applied one can be staged concurrently, the next level
		    	  // is the first disruptive one. For example, applied 5 gives first disruptive 6.
		    	  status = 3;
		    	  ucInfo.setLastConcurrent(-1);
		    	  ucInfo.setFirstDisruptive(appliedLevel + 1);
		      }
		      else if ( updComp.stateForcesDisruptive() )
		      {
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply.4");
		         // The component's state forces a disruptive update even when a concurrent level
		         // exists.
		         status = 3;
		         ucInfo.setLastConcurrent(-1);
		         ucInfo.setFirstDisruptive(appliedLevel + 1);
			  }  
		      else if ( stagableLevel == puddedLevel )
		      {   // The staged level is the same as the non-disruptively stageable level.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply.5");
		    	  // Example: applied 5 with stageable 8 and non-disruptive 8 gives status 2, with
		    	  // last concurrent 8.
		    	  status = 2;
		    	  ucInfo.setLastConcurrent(stagableLevel);
		    	  ucInfo.setFirstDisruptive(-1);
		      }
		      else
		      {   // There is an intervening disruptive version to be applied.
		          Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply.6");
		    	  // Example: applied 5, non-disruptive 6 and stageable 8 give status 4, with last
		    	  // concurrent 6 and first disruptive 7.
		    	  status = 4;
		    	  ucInfo.setLastConcurrent(puddedLevel);
		    	  ucInfo.setFirstDisruptive(puddedLevel + 1);
		      }
          }
		  else if ( GCI_MODE_APPLY_SPECIFIC == mode )
		  {   // The APPLY specific case:
		      
		      // The map must hold an Integer for every component checked in this mode. A missing
		      // key would fail when unboxed.
		      int specLevel = ((Integer) specificLevelMap.get(updComp)).intValue();
		      
		      // A specific level of -1 means nothing was requested for this component, so the
		      // status is 1.
		      if (specLevel == -1)
		      {
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply Specific.1");
                  status = 1;
                  ucInfo.setLastConcurrent(-1);
                  ucInfo.setFirstDisruptive(-1);
		      }
		      else if ( appliedLevel >= 900 )
		      {   // inactive level
		          Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply Specific.2");
		    	  status = 3;
		    	  ucInfo.setLastConcurrent(-1);
		    	  ucInfo.setFirstDisruptive(appliedLevel);
		      }
		      else if ( specLevel <= appliedLevel )
		      {   // Level already applied or past.
		          Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply Specific.3");
                  // A requested level at or below the applied one, such as 4 when 5 is applied, is
                  // disruptive. The first disruptive level is the requested one.
                  status = 3;
                  ucInfo.setLastConcurrent(-1);
                  ucInfo.setFirstDisruptive(specLevel);
		      }
              else if ( appliedLevel == puddedLevel || -1 == puddedLevel )
              {   // If puddedLevel matches the applied level or is undefined,
                  //  all subsequent fix packs are disruptive.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply Specific.4");
                  // As in APPLY mode, an undefined non-disruptive level, or one equal to the
                  // applied level, makes the first disruptive level applied + 1.
                  status = 3;
                  ucInfo.setLastConcurrent(-1);
                  ucInfo.setFirstDisruptive(appliedLevel + 1);
              }
		      else if ( updComp.stateForcesDisruptive() )
		      {
		          Trace.trace(TRACE_MASKF,
                           "  [extractConcurrencyInfo()] Case Apply Specific.5");
		          status = 3;
		          ucInfo.setLastConcurrent(-1);
		          ucInfo.setFirstDisruptive(appliedLevel + 1);
		      }  
              else if ( specLevel <= puddedLevel )
              {   // The specific level is within the non-disruptively stageable level.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply Specific.6");
                  // Example: applied 5 and non-disruptive 7. A request for 6 gives status 2 with
                  // last concurrent 6. A request for 8 falls to the next branch and gives status
                  // 4, with last concurrent 7 and first disruptive 8.
                  status = 2;
                  ucInfo.setLastConcurrent(specLevel);
                  ucInfo.setFirstDisruptive(-1);
              }
              else
              {   // There is an intervening disruptive version to be applied.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Apply Specific.7");
                  status = 4;
                  ucInfo.setLastConcurrent(puddedLevel);
                  ucInfo.setFirstDisruptive(puddedLevel + 1);
              }
          }
		  else if ( GCI_MODE_REMOVE == mode )
		  {   // The REMOVE case:
		      // In REMOVE mode, when the committed, applied and in-progress levels are all equal,
		      // there is nothing to remove and the status is 1.
		      if ( ( compMinimumLevel == appliedLevel)
		           && ( appliedLevel == applyInProgLevel )
		         )
		      {
		          Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.1");
		    	  status = 1;
		    	  ucInfo.setLastConcurrent(-1);
			      ucInfo.setFirstDisruptive(-1);
		      }
		      else if ( appliedLevel >= 900
		    		    || applyInProgLevel >= 900
		    		  )
		      {   // inactive level
                  // An inactive applied level or in-progress level makes removal disruptive,
                  // starting at the applied level.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.2");
		    	  status = 3;
		    	  ucInfo.setLastConcurrent(-1);
		    	  ucInfo.setFirstDisruptive(appliedLevel);
		      }
		      else if ( -1 == inactiveLevel )
		      {
                  // With no reject level defined (-1), removal can only be disruptive.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.3");
		    	  status = 3;
		    	  ucInfo.setLastConcurrent(-1);
		    	  ucInfo.setFirstDisruptive(appliedLevel);
		      }
		      else if ( appliedLevel != applyInProgLevel )
              {
                  // An apply still in progress at a different level makes removal disruptive.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.4");
                  status = 3;
                  ucInfo.setLastConcurrent(-1);
                  ucInfo.setFirstDisruptive(appliedLevel);
              }
		      else if ( updComp.stateForcesDisruptive() )
              {
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.5");
                  status = 3;
                  ucInfo.setLastConcurrent(-1);
                  ucInfo.setFirstDisruptive(appliedLevel);
              }
		      else if ( inactiveLevel >= compMinimumLevel )
		      {   // This is concurrent updatable.
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.6");
		    	  // Example: committed 3, applied 5, in-progress 5, reject level 4. Since 4 >= 3,
		    	  // the status is 2 and the last concurrent level is committed + 1 = 4.
		    	  status = 2;
		    	  ucInfo.setLastConcurrent(compMinimumLevel + 1);
		    	  ucInfo.setFirstDisruptive(-1);
		      }
		      else if ( compMinimumLevel < inactiveLevel )
		      {
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.7");
		    	  status = 3;
		    	  ucInfo.setLastConcurrent(inactiveLevel);
		    	  ucInfo.setFirstDisruptive(inactiveLevel - 1);
		      }
		      else
		      {
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Remove.8");
		    	  status = 4;
		    	  ucInfo.setLastConcurrent(inactiveLevel);
		    	  ucInfo.setFirstDisruptive(inactiveLevel - 1);
		      }
		  }
		  else if ( GCI_MODE_ACCEPT == mode )
		  {   // The Accept Case
		      // ACCEPT gives 20 when the applied level is inactive (900 or above) and 2 otherwise.
		      if ( appliedLevel >= 900 ) 
		      {
                  Trace.trace(TRACE_MASKF,
                              "  [extractConcurrencyInfo()] Case Accept.1");
			     status = 20;
		      }
		      else
		      {
                  Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Accept.2");
		         status = 2;
		      }
		  }
		  else if ( GCI_MODE_ACTIVATE == mode )
		  {  // The Activate Case
            Trace.trace(TRACE_MASKF,
                        "  [extractConcurrencyInfo()] Case Activate.1");
			 // ACTIVATE and UPGRADE are always reported as 3, and SYNC as 2. Their level markers
			 // are not set.
			 status = 3;
		  }
		  else if ( GCI_MODE_SYNC == mode )
		  {  // The Sync Case
              Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Sync.1");
		      status = 2;
		  }
		  else if ( GCI_MODE_UPGRADE == mode )
          {  // The Upgrade Case
              Trace.trace(TRACE_MASKF,
                          "  [extractConcurrencyInfo()] Case Upgrade.1");
              status = 3;
          }
		  
		  ucInfo.setStatus( status );
		  
		  // Only statuses 3 and 4 ask the component to determine its disruptive power.
		  // getComponentsToBeUpdated later reads isDisruptivePower from the component.
		  if ( status == 3 || status == 4)
		  {
			  updComp.determineDisruptivePower();
		  }
          
          Trace.trace(TRACE_MASKF,
                  "UpdatePanelUtilities.extractConcurrencyInfo() - "
                  + "For mode " + mode + ", "
                  + "Status is " + status + ", "
                  + "Last concurrent value is " + ucInfo.getLastConcurrent() + ", "
                  + "First disruptive value is " + ucInfo.getFirstDisruptive()
                  );

          Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.extractConcurrencyInfo()");
                    
		  return ucInfo;
	  }
	  
	  /**
	   * Do readiness verification for each selected target
	   * 
	   * @param forceReadinessCheck If true, always check readiness
	   * 
	   * @param response Panel response
	   * 
	   * @param targets selected targets
	   * 
	   * @return True if no problems exist or no action taken (stand-alone check).
	   * Otherwise False.
	   */
	  public boolean readyForUpdate(boolean forceReadinessCheck,
        		                    PanelTaskletResponse response,
        		                    ManagedObject[] targets)
	  {
		  Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.readyForUpdate() 1");        
		  
		  return readyForUpdate(forceReadinessCheck, false, response, targets);

	  }

	  /**
	   * Do readiness verification for each selected target
	   * 
	   * @param forceReadinessCheck If true, always check readiness
	   * 
	   * @param standAlone If true, this check is being done outside of actual
	   * firmware updating.  If false, this is in the context of actual firmware
	   * update operations.
	   * 
	   * @param response Panel response (used in GUI mode only)
	   * 
	   * @param targets selected targets
	   * 
	   * @return True if no problems exist or no action taken (stand-alone check).
	   * Otherwise False.
	   */
	  public boolean readyForUpdate(boolean forceReadinessCheck,
			                        boolean standAlone,
        		                    PanelTaskletResponse response,
        		                    ManagedObject[] targets)
	  {
		  Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.readyForUpdate() 2");
		 
		  // The result starts as true. In a normal (not stand-alone) call, a readiness check
		  // disabled by an override returns true at once; that lookup also logs an informational
		  // entry.
		  boolean ok = true;   // Default to ok

		  if (!standAlone)
		  {
		      // Normal case - Do we need to do the checks?
			  if (isReadinessCheckDisabled())
			  {
				  Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.readyForUpdate()");
				  return ok;
			  }
		  }
		  else
		  {
		      // Stand-alone check.  Don't look for overrides.
		      Trace.trace(TRACE_MASKF, "Stand-alone readiness check - don't look for overrides");
		  }

		  // Do the readiness check for each selected system
		  ArrayList mtms = new ArrayList();
		  ArrayList refCodes = new ArrayList();
		  StringBuffer ckReadinessErrors = new StringBuffer();
		  // The busy dialog covers the per-target checks. In CLI mode it does nothing.
		  displayBusyDialog(true,
				            new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
			                                    "READINESS_CHECK_TITLE"),
			                new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
				                                "READINESS_CHECK_MESSAGE"));
		  StringBuffer readinessConfigSet = new StringBuffer(); 
		  for (int index = 0; index < targets.length; index++)
		  {
			 // Every target is checked even after one fails. Each owner appends to the shared
			 // error buffer and to the parallel mtms and refCodes lists. Each target must have an
			 // update owner here.
			 PIUpdatesOwner owner = UpdatePanelUtilities.getPIOwnerForManagedObject( targets[index] );
			 if (!owner.readyForUpdate(forceReadinessCheck, ckReadinessErrors, mtms, refCodes))
			 {
				 ok = false;
			 }
			 
			 // One UPD0070 line per target is built up. It feeds both the override prompt and the
			 // all-ready message.
			 String[] msgArgs = new String[] { owner.getReadinessConfName() };
			 String readinessConf = 
				 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0070", msgArgs).toString();
			 readinessConfigSet.append(readinessConf);
		  }
		  
		  displayBusyDialog(false);
		  
		  if (!ok)
		  {
			  // The error text is saved whether or not an override applies, so getReadinessErrors
			  // reports it afterward.
			  readinessErrors = ckReadinessErrors.toString();

			  // Overrides apply only to a normal update with the ignore-errors override set. A
			  // stand-alone check never accepts an override.
			  if (standAlone || !isReadinessErrorIgnored())
			  {
			      // No overrides allowed.
			      Trace.trace(TRACE_MASKF, "Override not permitted");

			      displayBusyDialog( true,
		                             new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
		                                                 "READINESS_CHECK_TITLE"),
		                             new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
				                                         "READINESS_CHECK_MESSAGE") );
			      // This lookup can sleep two minutes whenever any target reported a machine type.
			      // The second busy dialog covers that wait in GUI mode.
			      readinessProblems = UpdatePanelUtilities.findServiceableEvents(mtms, refCodes);
			      displayBusyDialog( false );
				 
				 // In CLI mode, false is returned after the errors and problems are saved for
				 // getReadinessErrors and getReadinessProblems.
				 if (!guiTask)
				 {
					 // CLI mode. Just return false.
					 Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.readyForUpdate()");
					 return false;
				 }
				 
				 String msgId;
				 LocalizableText[] buts;
				 // Without matching serviceable events, only an OK button is shown (UPD0112
				 // stand-alone, UPD0073 otherwise). With events, OK and Cancel are offered
				 // (UPD0111 or UPD0072), and OK opens the event overview.
				 if (readinessProblems == null)
				 {
					 msgId = standAlone ? "UPD0112" : "UPD0073";
					 buts = new LocalizableText[]{ CommonMsgApp.OK_BUTTON };
				 }
				 else
				 {
					 msgId = standAlone ? "UPD0111" : "UPD0072";
					 buts = new LocalizableText[]{ CommonMsgApp.OK_BUTTON, 
												   CommonMsgApp.CANCEL_BUTTON };
				 }
				   
				 boolean yes = isUserContinuingAfterMsg("UPD8001",
						                                msgId,
						                                new String[] { readinessErrors,
						                                		       CommonMsgApp.OK_BUTTON.toString(),
						                                		       CommonMsgApp.CANCEL_BUTTON.toString()},
						                                buts
                 		                                );
							   
				 // Cancel, or an OK with nothing to show, ends with noAction. In every case of
				 // this branch the method returns false.
				 if (!yes || readinessProblems == null)
				 {
                     // No serviceable events or no interest in serviceable events
                     response.noAction();                         
				 }
				 else
				 {
					 // readinessProblems is not null, and the
					 // user has said yes to display them.
					 displayBusyDialog(true,
 						               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
 						            		               "CHANGE_INT_CODE_TITLE"),
 						               new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle",
 						                 			       "PLEASE_WAIT"));
					 // The events are wrapped in an overview bean and passed to the serviceable
					 // events tasklet under SERVICEABLE_EVENT_OVERVIEW_BEAN. That tasklet opens as
					 // a modal child of this panel.
					 SFPServiceableEventOverviewBean boy = 
						 new SFPServiceableEventOverviewBean(readinessProblems);
					 HashMap taskParms = new HashMap();
                     taskParms.put("SERVICEABLE_EVENT_OVERVIEW_BEAN", boy);
                     response.openModalChild(new DisplayAreaDescriptorDelegate(ManageServiceableEventsTasklet.class.getName(), taskParms));
					 
					 displayBusyDialog(false);
				 }
			  }
			  else
			  {
			      // Overrides allowed
			      Trace.trace(TRACE_MASKF, "Override exists, allow update");

				  // With an override, a GUI user chooses: OK continues and Cancel ends with
				  // noAction. In CLI mode the update always continues.
				  if (guiTask)
				  {
					  String[] msgArgs = new String[] { readinessErrors, 
							  							readinessConfigSet.toString(),
							  							CommonMsgApp.OK_BUTTON.toString(),
							                            CommonMsgApp.CANCEL_BUTTON.toString()};
					  
					  LocalizableText[] buts =
					     new LocalizableText [] { CommonMsgApp.OK_BUTTON, CommonMsgApp.CANCEL_BUTTON }; 
								   
					  ok = isUserContinuingAfterMsg("UPD8010",
 					                                "UPD0074",
					                                msgArgs,
					                                buts);
						   
					  if (!ok)
					  {
					      // Cancel response
						  response.noAction();
					  }
				  }
				  else
				  {
					  ok = true;
				  }
			  }
		  }
		  else
		  {
			  // When all targets pass, the GUI shows UPD0113 with the per-target lines. A
			  // stand-alone check then ends the panel with noAction, since no update follows. CLI
			  // mode shows nothing.
			  if (guiTask)
			  {
				  // Provide "all systems ready" message
				  String[] parms = new String[2];
				  parms[0] = readinessConfigSet.toString();
				  parms[1] = CommonMsgApp.OK_BUTTON.toString();
				  
				  LocalizableText[] buts = new LocalizableText[]{ CommonMsgApp.OK_BUTTON };
				  
				  showMessage("UPD8008",
						      "UPD0113",
						      parms,
					          buts);
				  if (standAlone)
				  {
				      // Cancel response for stand-alone readiness checking
				      response.noAction();
				  }
			  }
		  }
		  
		  Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.readyForUpdate()");
		  return ok;
	  }
	  
	  /**
	   * Shows a message with the default buttons.
	   * 
	   * @param titleMsgId
	   * @param detailsMsgId
	   */
	  protected void showMessage(String titleMsgId, String detailsMsgId)
	  {
		  // Passing null parameters and buttons lets the message box use its default buttons.
		  showMessage(titleMsgId, detailsMsgId, (String[])null, null);
	  }

	  /**
	   * Shows a message and the specified buttons
	   * 
	   * @param titleMsgId
	   * @param detailsMsgId
	   * @param parms
	   * @param buts
	   * @return the button pressed, or null
	   */
	  protected LocalizableText showMessage(String titleMsgId, 
			                                     String detailsMsgId, 
			                                     String[] parms, 
			                                     LocalizableText[] buts)
	  {
		  Trace.trace(TRACE_MASKT,"-> UpdatePanelUtilities.showMessage(), message key: " + detailsMsgId);
		  
		  LocalizableText response = null;
		  
		  try {
			// A message box failure is traced and null is returned; isUserContinuingAfterMsg
			// treats null as not continuing.
			response = 
				  showMessageBox(true,
						      new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
						                          titleMsgId),
                          new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
                        		          detailsMsgId,
	                                      parms),
							  null,
							  buts);
		  } catch (TaskletException e) {
		     Trace.trace(TRACE_MASKF, " [showMessage()] Exception working with message box!" );
		  }
		  
		  Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.showMessage(), returning: " + response);
		  return response;
	  }

      /**
       * Display an informational message with the specified keys. If the user
       * has clicked on the first button, return true. Otherwise return false.
       * 
       * @param messageTitle
       * @param messageDetails
       * @param parms
       * @param buts
       * @return boolean
       */
	   protected boolean isUserContinuingAfterMsg(String messageTitle,
			                                      String messageDetails,
			                                      String[] parms,
			                                      LocalizableText[] buts)
	   {
		  Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.isUserContinuingAfterMsg");
		
		  LocalizableText response;
		  boolean result = false;
		  
		  response = showMessage(messageTitle,
                                 messageDetails,
                                 parms,
                                 buts);
		  
          // Buttons are matched by their localized text. With buttons {OK, Cancel}, pressing OK
          // gives true, while Cancel or a failed box gives false.
          if (null != response)
          {
              if (null != buts)
              {   // Using passed in translated buttons. Compare string
                  // representations of localizables to find return key.               
            	  if ( response.toString().equals( buts[0].toString() ) )
            	  {
            		  result = true;
            	  }
              }
              else
              {   // Using default OKButton
            	  // With default buttons, the response text is compared with the literal
            	  // "OKButton".
            	  if ( response.toString().equals( "OKButton".toString() ) )
            	  {
            		  result = true;
            	  }
              }
          }              

          Trace.trace(TRACE_MASKF,
        		      " [isUserContinuingAfterMsg] " + 
        		      "returning '" +
        		      result +
        		      "'");
          Trace.trace(TRACE_MASKT,"<- UpdatePanelUtilities.isUserContinuingAfterMsg");
          
          return result;
	   }
	   
	   /**
	    * Find Serviceable Events for the table of machinetypes, modelnumbers
	    * and refcodes passed into this method.
	    * 
	    * Caution:  This method waits two minutes before looking up the
	    * serviceable events.
	    * 
	    * @param mtms
	    * @param refCodes
	    * @return
	    */
	   public static ProblemSummary[] findServiceableEvents(ArrayList mtms, ArrayList refCodes)
	   {
		   Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.findServiceableEvents()");
		   // Null, not an empty array, is returned when nothing matches or no machine types were
		   // given, so callers test for null.
		   ProblemSummary[] problemsToReturn = null;
		   
		   // Find serviceable events to display.
		   //
		   ArrayList problems = new ArrayList();
		   
		   
		   if (!mtms.isEmpty())
		   {
			   try
			   {
				   // A fixed 120000 ms pause comes before the lookup. An interrupt only ends the
				   // pause early, and the lookup still runs.
				   Thread.sleep(120000);
			   }
			   catch (InterruptedException e)
			   {
				   Trace.trace(TRACE_MASKF, "Caught InterruptedException" + e);
			   }

			   String mtmsToMatch;		   
			   String refcodeToMatch;
			   // The two lists are parallel: entry i of mtms pairs with entry i of refCodes, so
			   // refCodes must be at least as long.
			   String[] mtmsArray =	(String[])mtms.toArray(new String[0]);
			   String[] refCodeArray = (String[])refCodes.toArray(new String[0]);
			   
			   for (int i =0; i < mtmsArray.length; i++)
			   {
				   // Each '*' in the machine type string becomes '/' before matching. A null entry
				   // stays null.
				   mtmsToMatch = (mtmsArray[i]==null) ? null:mtmsArray[i].replace('*','/');					   
				   refcodeToMatch = refCodeArray[i];
				   Trace.trace(TRACE_MASKF, 
				               "mtmsToMatch = " + mtmsArray[i] + ", " + 
				               "refcodeToMatch = " + refcodeToMatch);
				   
				   
				   ProblemSummary[] problems2 = null;
				   try {
					// Open events are matched by machine string and the single ref code. An
					// SFPException is traced and that pair is skipped.
					problems2 = SelectServiceableEvent.getMatchingProblemSummaries(SFPSelectServiceableEventsBean.OPEN_LABEL, null, null, mtmsToMatch, new String[]{refcodeToMatch}, null, null, null, null, null);
				} catch (SFPException e) {
					Trace.trace(TRACE_MASKF, "exception from SelectServiceableEvent", e);
				}
				   if (problems2 != null)
				   {
					   Trace.trace(TRACE_MASKF, 
							       "SelectServiceableEvent() returned " +
				               problems2.length + " problems");
					   problems.addAll(Arrays.asList(problems2));
				   }
			   }
			   
			   if (!problems.isEmpty())
			   {				   
				   problemsToReturn = (ProblemSummary[])problems.toArray(new ProblemSummary[0]);
				   Trace.trace(TRACE_MASKF, "problemsToReturn has" +
						       problemsToReturn.length + " problems");
			   }
		   }
		   Trace.trace(TRACE_MASKT,"<- UpdatePanelUtilities.findServiceableEvents()"); 
		   return problemsToReturn;
	   }
	   
	    
	    /**
	     * Helper method that marks the components of an owner that need to be
	     * updated - logic based on user choice of either concurrent-only
	     * or disruptive-also.  
	     * 
	     * Add Update Levels to the Update Level list List<UpdateLevel>.
	     * 
	     * @param ownerNumber
	     * @param concurrentOnly
	     */
	    public void getComponentsToBeUpdated(int ownerNumber, boolean concurrentOnly)
	    throws HException
	    {
	    	Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.getComponentsToBeUpdated()");
	    	
	        String ec;
	        
			// Retrieve the list of components for the current PIUpdatesOwner.
			List completeList = piUpdOwner[ ownerNumber ].getUpdateableComponents();
			
	        Iterator updatableComponentsIt = completeList.iterator();
			PIUpdateableComponent tempComponent;
	        int levelToUpdateTo = 0;
			while (updatableComponentsIt.hasNext())
			{
				tempComponent = (PIUpdateableComponent)updatableComponentsIt.next();
				Trace.trace(TRACE_MASKT, "Getting levelToUpdateTo for: " + 
						    tempComponent.getMTMS() );

				// Extract the EC number to be used here.
	            ec = tempComponent.getECNumber();
	            
	            // Get non-disruptive or stageable level, whichever is requested
	            //  by the user.
	            if ( concurrentOnly )
	            {   // User wants to update concurrently if at all possible.
	                // The target level depends on the user's choice: the non-disruptive stageable
	                // level for concurrent-only, otherwise the full stageable level.
	                levelToUpdateTo = tempComponent.getNonDisruptiveStagableLevel();
	            }
	            else
	            {   // User is allowing disruptive.                    
	                levelToUpdateTo = tempComponent.getStagableLevel();
	            }
	            
	            // Only a level strictly above the applied one marks the component. Example:
	            // applied 5, non-disruptive 5 and stageable 7. Concurrent-only picks 5 and marks
	            // nothing, while allowing disruptive picks 7 and marks it.
	            if ( levelToUpdateTo > tempComponent.getAppliedLevel() )
	            {  // A level is available for upgrading.
	            	UpdateLevel tempUpLevel = new UpdateLevel(ec, levelToUpdateTo);
	                tempComponent.setNewUpdateLevel(tempUpLevel);
	                tempComponent.setBeingUpdated(true);
	                
	                if(!concurrentOnly)
	                {
	                	// The disruptive power flag is raised only when disruptive updates are
	                	// allowed. It later enables the power cycle steps.
	                	if(tempComponent.isDisruptivePower())
	                	{
	                		Trace.trace(TRACE_MASKF, "Found a disruptive Power update, setting has disruptive flag");
	                		hasDisruptivePower = true;
	                	}
	                }
	                
	                // Contains checks keep each level once, both in the shared import list and in
	                // this owner's level list.
	                if (!importLevels.contains(tempUpLevel))
	                {
	                	importLevels.add(tempUpLevel);
                    }
	                if (!updaterLevels[ownerNumber].contains(tempUpLevel))
	                {
	                    updaterLevels[ownerNumber].add(tempUpLevel);
	                }
	                
	                Trace.trace(TRACE_MASKD, "Will update Component " + tempComponent.getName() +
	                            "/" + tempComponent.getMTMS() + 
	                            " to EC Number:" + ec + ", and Level:" + levelToUpdateTo);
	            }
	            // Every component, marked or not, is appended to this owner's list without a
	            // duplicate check. getComponentsWithUpdates later filters out the unmarked ones.
	            // The shared componentsToUpdate list is de-duplicated.
	            updaterComponents[ownerNumber].add(tempComponent);
	            if (!componentsToUpdate.contains(tempComponent))
	            {
	            	componentsToUpdate.add(tempComponent);
	            }  
			} //end while which marks the components to be updated
	        
            Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.getComponentsToBeUpdated()");
	    }

		/* (non-Javadoc)
		 * @see com.ibm.hwmca.xfw.updates.UpdaterListener#operationCompleted(com.ibm.hwmca.xfw.updates.UpdaterEvent)
		 */
		public void operationCompleted(UpdaterEvent evt)
		{
			Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.operationCompleted()", new Object[]{evt});

			// GUI tasks get completion through the component events. Only CLI tasks count down
			// here.
			if (guiTask)
			{
				Trace.trace(TRACE_MASKF, "This method should never be called!!!");
			}
			else
			{
				// Synchronized on this, the same monitor waitForTasksToComplete waits on. The last
				// completion wakes every waiter.
				synchronized (this)
				{
					intStartCount--;
					Trace.trace(TRACE_MASKF, "intStartCount = " + intStartCount);
					if (intStartCount == 0)
					{
						notifyAll();
					}
				}
			}

			Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.operationCompleted()");
		}

		/* (non-Javadoc)
		 * @see PIUpdaterListener#operationCompleted(PIUpdaterEvent)
		 */
		@Override
		public void operationCompleted(PIUpdaterEvent evt)
		{
			Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.operationCompleted()", new Object[]{evt});

			
			// The event source is a component. Its attachment is set by createProgressObjects, and
			// when the attachment is null no report is made.
			PIUpdateableComponent piuComp = (PIUpdateableComponent)evt.getSource();
			OperationCompletedInfo oci = (OperationCompletedInfo)piuComp.getAttachment();
			
			if (oci != null)
			{
				CompletionReportCode code = CompletionReportCode.SUCCESS;
				ObjectId oid = oci.getObjectId();
				int status = evt.getCompletionStatus();
				LocalizableText message = evt.getMessage();
				LocalizableText mdMessage = evt.getDetailsMessage();
				Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.operationCompleted()"
						+ "   PIUpdateableComponent: [" + piuComp + "],"
						+ "   objectId: [" + oid + "],"
						+ "   status: [" + status + "],"
						+ "   msg: [" + message + "],"
						+ "   msgDetail: [" + mdMessage + "]");

				// Completion status 2 maps to partial success and 4 to failure; for both, any
				// details message replaces the main one. Every other status is reported as success
				// with message UPD0094.
				if (status == 2)
				{
					code = CompletionReportCode.PARTIAL_SUCCESS;
					if (mdMessage != null)
					{
						message = mdMessage;                                
					}
				}
				else if (status == 4)
				{
					code = CompletionReportCode.FAIL;
					if (mdMessage != null)
					{
						message = mdMessage;                                
					}
				}
				else
				{
					code = CompletionReportCode.SUCCESS;
					String messageKey = new String("UPD0094");
					message = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", messageKey);
				}

				// A success message goes in as report text, and partial success and failure
				// messages go in as report data.
				if (guiTask)
				{
					CompletionReport report = new CompletionReport(oid);
					report.setCompletionCode(code);
					if(code.equals(CompletionReportCode.SUCCESS))
					{
						report.setText(message);
					}
					else
					{
						report.setData(message);
					}
					reportListener.completeReport(report);
				}
			}
			else
			{
				Trace.trace(TRACE_MASKF, "OCI is null - no action");
			}

			Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.operationCompleted()");
		}

		/* (non-Javadoc)
		 * @see com.ibm.hwmca.xfw.updates.UpdaterListener#operationProgressing(com.ibm.hwmca.xfw.updates.UpdaterEvent)
		 */
		public void operationProgressing(UpdaterEvent evt)
		{
			Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.operationProgressing()", new Object[]{evt});
			
			// Here the source is an updater rather than a component. Its attachment must be the
			// OperationCompletedInfo that createProgressObjects set.
			PIUpdater piu = (PIUpdater)evt.getSource();
			OperationCompletedInfo oci = (OperationCompletedInfo)piu.getAttachment();
			ObjectId oid = oci.getObjectId();
			// The event message is copied into a plain LocalizableText built from its current
			// string.
			LocalizableText message = new LocalizableText(evt.getMessage().toString());
			Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.operationProgressing()"
					+ "   PIUpdater: [" + piu + "],"
					+ "   objectId: [" + oid + "],"
					+ "   msg: [" + message + "]");

			if (guiTask)
			{
				// The step report goes to the target's row, because the updater's attachment holds
				// the target's ObjectId.
				reportListener.intermediateReport(new StepReport(oid, message));
			}

			Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.operationProgressing()");
		}

		/* (non-Javadoc)
		 * @see PIUpdaterListener#operationProgressing(PIUpdaterEvent)
		 */
		@Override
		public void operationProgressing(PIUpdaterEvent evt)
		{
			Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.operationProgressing()", new Object[]{evt});
			
			PIUpdateableComponent piuComp = (PIUpdateableComponent)evt.getSource();
			OperationCompletedInfo oci = (OperationCompletedInfo)piuComp.getAttachment();
			ObjectId oid = oci.getObjectId();
			LocalizableText message = new LocalizableText(evt.getMessage().toString());
			Trace.trace(TRACE_MASKF, "   UpdatePanelUtilities.operationProgressing()"
					+ "   PIUpdateableComponent: [" + piuComp + "],"
					+ "   objectId: [" + oid + "],"
					+ "   msg: [" + message + "]");

			if (guiTask)
			{
				// The step report goes to the component's own row, keyed by the ObjectId built in
				// createProgressObjects.
				reportListener.intermediateReport(new StepReport(oid, message));
			}

			Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.operationProgressing()");
		}
		
		/**
		 * Takes no action.
		 * @param targetOID
		 */
		protected void unbusyTarget(ObjectId targetOID)
		{
			Trace.trace(TRACE_MASKT, "<> UpdatePanelUtilities.unbusyTarget() - no action");		
		}
		
		/**
		 * @see com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface#logException(java.lang.Throwable)
		 */
		@Override
		public void logException(Throwable t)
		{
			// Exceptions are only traced. displayErrorAndSendTerminateRequest also uses this when
			// posting its terminate request fails.
			Trace.trace(TRACE_MASKT, "-> UpdatePandleUtilities.logException()");
			Trace.trace(TRACE_MASKT, "   received exception: " + t);
			Trace.trace(TRACE_MASKT, "<- UpdatePandleUtilities.logException()");
		}
		
	   /**
	    * Checks whether all components of the targets are configured for
	    * out-of-band updating.  If allowInband is set, updating is enabled on
	    * such components and the targets where this fails are reported in a
	    * message box.
	    *
	    * @param mos
	    * @param allowInband
	    * @return true if all components are enabled for updating
	    */
	   boolean checkOutOfBand( ManagedObject[] mos,
	                                  boolean allowInband )
	   {
		   Trace.trace( TRACE_MASKT, 
					    "-> UpdatePanelUtilities.checkOutOfBand(MangedObject[], " +
					    "forceOutOfBand:" + allowInband + ")" );
		   
		   int index = 0;
		   // Despite its name, the flag ends false once any problem is found, and the method
		   // returns it.
		   boolean allowInbandFlag = true;
		   ManagedObject tempMO;
		   Vector problemNames = new Vector();
		   
		   // With allowInband true, every target is visited. With false, the loop ends at the
		   // first component not enabled for updating.
		   while ( index < mos.length
				   && ( allowInband || allowInbandFlag ) )
		   {				   
			   tempMO = mos[index];
			   List componentList = getComponentsByManagedObject( tempMO );
			   Iterator componentIterator;
			   PIUpdateableComponent updatableComponent;
			   
			   if ( 0 != componentList.size() )
			   {   
				   componentIterator = componentList.iterator();
				   // Loop through all components for the current CEC.
				   while ( componentIterator.hasNext()
						   && ( allowInband || allowInbandFlag ) )
				   {
					   updatableComponent = (PIUpdateableComponent)componentIterator.next();
					   
					   // A component not enabled for updating is either switched on (allowInband)
					   // or ends the search with false.
					   if ( !updatableComponent.isUpdatingEnabled() )
					   {
					       if (allowInband)
					       {
					           try
				               {
					               updatableComponent.setUpdatingEnabled(true);
				               }
				               catch (HException e)
				               {
									// The target's name is recorded for the message, and the loop
									// goes on. A target with several failing components is listed
									// once per failure.
									problemNames.add( tempMO.getUIInfo().getName() );
									allowInbandFlag = false;
				               }
					       }
					       else
					       {
					           // Found an in-band component.  Drop out of the loop.
	                           Trace.trace(TRACE_MASKF,
	                                       " [checkOutOfBand()] Found component '" +
	                                       updatableComponent.getName() + 
	                                       "' to be configured for in-band updating.");
							   allowInbandFlag = false;
							   break;
					       }
					   }
				   } // end components for a managed object
			   }
			   else 
			   {   // No components found for the target.
				   // A target with no components counts as a problem only when enabling was
				   // requested.
				   if (allowInband)
				   {
					   problemNames.add( tempMO.getUIInfo().getName() );
					   allowInbandFlag = false;
				   }
			   }
			   
			   if ( !allowInband && !allowInbandFlag )
			   { // Found an in-band component, drop out of loop.
				   break;
			   }
			   index++;
		   } // end managed objects
		   
		   // The message appears only in enabling mode. Vector text such as "[A, B]" becomes " A,
		   // B " after the brackets are replaced.
		   if ( !allowInbandFlag && allowInband )
		   {
			   // List of names with the brackets replaced by blanks.
			   String argString = problemNames.toString().replace('[',' ').replace(']',' ');
			   
               try {
				 showMessageBox( true,
				                 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
				                                     "UPD8004"),
				                 new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
				                 		         "UPD0007",
					                             new String[]{argString}),
					    	     null,
					    	     null);
			   } catch (TaskletException e) {
	               Trace.trace(TRACE_MASKF, " [checkOutOfBand()] Exception working with message box!" );
			   }
		   }
		   		   
		   Trace.trace( TRACE_MASKT,
				        "<- UpdatePanelUtilities.checkOutOfBand() " +
				        "allOutOfBandFlag:" + allowInbandFlag);
		   Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.checkOutOfBand()");
		   
		   return allowInbandFlag;
	   } // end of checkOutOfBand
	   
	   public int getOptionsToDisable( ManagedObject[] targetMO ) 
	   {
		   Trace.trace( TRACE_MASKT, "-> UpdatePanelUtilities.getOptionsToDisable(MangedObject[])" );

		   // Bits of the returned mask: 0x01 concurrent, 0x02 remove and activate, 0x04 sync, 0x08
		   // accept, 0x10 reject, 0x20 accept mixed-side warning, 0x40 reject mixed-side warning.
		   // The matching is...Disabled helpers test each bit.
		   int options = 0;
		   List componentList;
		   boolean redundantComponentFlag = false;
		   // The three side masks OR together the checkActiveSides results of all targets: 1 means
		   // some component side tested active, 2 means some tested inactive, 3 means both.
		   int syncActiveSides = 0;
		   int acceptActiveSides = 0;
		   int rejectActiveSides = 0;
		   
		   for ( int i=0; i<targetMO.length; i++ )
		   {			   
			   componentList = getComponentsByManagedObject( targetMO[i] );
			   // Concurrent updates
			   if ( ! UpdatePanelUtilities.isConcurrentUpdatingEnabled( componentList ) )
			   {
				   // One target with a component not enabled for concurrent updates sets 0x01 for
				   // the whole selection.
				   options = options | 0x01;
			   }
			   // Sync
			   syncActiveSides |= UpdatePanelUtilities.checkActiveSides(componentList, 4);
			   // Accept
               acceptActiveSides |= UpdatePanelUtilities.checkActiveSides(componentList, 1);
               // Reject
               rejectActiveSides |= UpdatePanelUtilities.checkActiveSides(componentList, 2);
               
               // Invalid Side
			   if ( ! UpdatePanelUtilities.isInactiveFlashSideValid( componentList ) )
			   {
				   // Any invalid inactive flash side sets 0x02. The sync side rule below can also
				   // set it.
				   options = options | 0x02;
			   }
			   
			   if ( ! redundantComponentFlag )
			   {
				   // Once any target has redundant components, no further target is checked. 0x04
				   // is set only when none has any.
				   redundantComponentFlag = UpdatePanelUtilities.hasRedundantComponents( componentList ); 
			   }
			   
		   }
		   
		   // Redundancy
		   if ( ! redundantComponentFlag )
		   {
			   options = options | 0x04;
		   }
		   
		   // Sync sides - affects remove and activate
		   if ( syncActiveSides != 1 )
		   {
			   // Remove and activate stay allowed only when every component side tested active
			   // (mask exactly 1). Mask 3, from one active and one inactive side, sets 0x02.
			   options = options | 0x02;
		   }
		   
		   // Accept
		   if ( acceptActiveSides == 2 )
		   {
			   // For accept, all inactive (2) sets 0x08 and all active (1) sets 0x20. For reject,
			   // all active sets 0x10 and all inactive sets 0x40. A mixed mask of 3 sets none of
			   // these.
			   options = options | 0x08;
		   }
		   if ( acceptActiveSides == 1 )
		   {
               options = options | 0x20;
		   }
		   
		   // Reject
		   if ( rejectActiveSides == 1 )
		   {
               options = options | 0x10;
		   }
		   if ( rejectActiveSides == 2 )
		   {
               options = options | 0x40;
		   }
		   

		   Trace.trace( TRACE_MASKT, "<- UpdatePanelUtilities.getOptionsToDisable(MangedObject[])" +
		                "returning " + options);
		   return options;
	   } // end of getOptionsToDisable


       public static int checkActiveSides( List componentList,
                                           int applyMode )
       {
           Trace.trace( TRACE_MASKT, "-> UpdatePanelUtilities.checkActiveSides(List)" );
           // Result bits: 1 when some component's side is active, 2 when some is not. An empty
           // list returns 0.
           int returnValue = 0;

           Iterator componentIterator = componentList.iterator();
           PIUpdateableComponent updatableComponent;
           boolean doSideRepair = false;
           boolean activeSide = false;
           
           // Loop through all components for the current CEC.
           while ( componentIterator.hasNext() ) 
		   {
               updatableComponent = (PIUpdateableComponent)componentIterator.next();
               doSideRepair = false;
               activeSide   = updatableComponent.isTSideActive();
               // Modes 4 (sync), 1 (accept) and 2 (reject)
               if (4 == applyMode 
            	   || 1 == applyMode
            	   || 2 == applyMode)
               {
            	   if (CHECK_T_SIDE)
            	   {
	            	   // In modes 4, 1 and 2, a component needing side rename repair has its
	            	   // active reading inverted before it is counted.
	            	   doSideRepair = updatableComponent.checkSideRenameRepair( applyMode );
	            	   if ( doSideRepair )
	                   {
	            		   activeSide = ! activeSide;
	                   }
            	   }
               }
               if ( activeSide )
               {
                   returnValue = returnValue | 1;
               }
               else
               {
                   returnValue = returnValue | 2;
               }
		   } // end components for a managed object

           Trace.trace( TRACE_MASKT,
                        "<- UpdatePanelUtilities.checkActiveSides() returns: " + returnValue);
           
           return returnValue;
       } // end of checkActiveSides


	   public static boolean isInactiveFlashSideValid( List componentList )
	   {
		   Trace.trace( TRACE_MASKT, "<> UpdatePanelUtilities.isInactiveFlashSideValid(List)" );
		   // An empty list counts as valid. The search stops at the first component whose inactive
		   // flash side is invalid.
		   boolean flashSideIsValid = true;
		   PIUpdateableComponent updateableComponent;
		   Iterator componentIterator = componentList.iterator();
		   
		   while ( componentIterator.hasNext() && flashSideIsValid )
		   {   // as long as flashSideIsValid is true, keep searching
			   updateableComponent = (PIUpdateableComponent)componentIterator.next();
			   
			   if ( ! updateableComponent.isInactiveFlashSideValid() )
			   {
				   flashSideIsValid = false;
				   Trace.trace(TRACE_MASKF,
						       " [UpdatePanelUtilities.isInactiveFlashSideValid()] Found component '" + 
						       updateableComponent.getName() +
						       "' with invalid flash side. Disable remove and activate." );
				   break;
			   }
		   }
		   Trace.trace( TRACE_MASKT, "<> UpdatePanelUtilities.isInactiveFlashSideValid returns: " + 
				        flashSideIsValid );
		   return flashSideIsValid;
	   } // end of isInactiveFlashSideValid

	   
	   public static boolean hasRedundantComponents( List componentList )
	   {
		   Trace.trace( TRACE_MASKT, "-> UpdatePanelUtilities.hasRedundantComponents()" );
		   boolean returnValue = false;

		   // The check is delegated to PIUpdateableComponentList built from the given list.
		   PIUpdateableComponentList firmwareUpdateList = 
			   new PIUpdateableComponentList( componentList );
		   
		   if ( firmwareUpdateList.hasRedundantComponents() )
		   {
			   returnValue  = true;
		   }
		   
		   Trace.trace( TRACE_MASKT, "<- UpdatePanelUtilities.hasRedundantComponents() " + returnValue);
		   return returnValue;
	   } // end of hasRedundantComponents
	   
	   public static boolean isConcurrentUpdatingOptionDisabled( int options )
	   {
		   // Each of these tests reads one bit of the mask built by getOptionsToDisable.
		   boolean returnValue = ( options & 0x01 ) != 0;
		   Trace.trace( TRACE_MASKT, 
				        "<> UpdatePanelUtilities.isConcurrentUpdatingOptionDisabled() returns " + returnValue );
		   return returnValue;
	   } // end of isConcurrentUpdatingOptionDisabled

	   public static boolean isRemoveAndActivateOptionDisabled( int options )
	   {
       	   boolean returnValue = ( options & 0x02 ) != 0;
		   Trace.trace( TRACE_MASKT, 
				        "<> UpdatePanelUtilities.isRemoveAndActivateOptionDisabled() returns " +
                     returnValue );
		   return returnValue;
	   } // end of isRemoveAndActivateOptionDisabled

	   public static boolean isSyncOptionDisabled( int options )
	   {
		   boolean returnValue  = ( options & 0x04 ) != 0;
		   Trace.trace( TRACE_MASKT, 
				        "<> UpdatePanelUtilities.isSyncOptionDisabled() returns " +
                  returnValue );
		   return returnValue;
	   } // end of isSyncOptionDisabled

       public static boolean isAcceptOptionDisabled( int options )
       {
    	   boolean returnValue  = ( options & 0x08 ) != 0;
           Trace.trace( TRACE_MASKT,
                        "<> UpdatePanelUtilities.isAcceptOptionDisabled() returns " +
                  returnValue );
           return returnValue;
       } // end of isAcceptOptionDisabled

       public static boolean isRejectOptionDisabled( int options )
       {
    	   boolean returnValue  = ( options & 0x10 ) != 0;
           Trace.trace( TRACE_MASKT,
                        "<> UpdatePanelUtilities.isRejectOptionDisabled() returns " +
                  returnValue );
           return returnValue;
       } // end of isRejectOptionDisabled

       public static boolean isAcceptMixedSideWarningDisabled( int options  )
       {
    	   boolean returnValue  = ( options & 0x20 ) != 0;
           Trace.trace( TRACE_MASKT,
                        "<> UpdatePanelUtilities.isAcceptMixedSideWarningDisabled() returns " +
                  returnValue );
           return returnValue;
       } // end of isAcceptMixedSideWarningDisabled

       public static boolean isRejectMixedSideWarningDisabled( int options )
       {
    	   boolean returnValue  = ( options & 0x40 ) != 0;
           Trace.trace( TRACE_MASKT,
                        "<> UpdatePanelUtilities.isRejectMixedSideWarningDisabled() returns " +
                  returnValue );
           return returnValue;
       } // end of isRejectMixedSideWarningDisabled

       public void displayException( Throwable throwable, short longMessageKey )
       {
           Trace.trace(TRACE_MASKT, "-> displayException()");
           Trace.trace(TRACE_MASKT, "Caught throwable: ", throwable);

           // Update exceptions keep their message text. Any other throwable is wrapped with the
           // caller's message key.
           PIUpdateException ex;
           
           if ( throwable instanceof PIUpdateException )
           {
        	   ex = (PIUpdateException) throwable;
           }
           else
           {
        	   ex = new PIUpdateException(longMessageKey, throwable);
           }
           
           try {
			 showMessageBox( true,
			                 new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages",
			                                     "UPD8004"),
			                 ex.getMessageText(),
			    			 null,
			    			 null);
		 } catch (TaskletException e) {
              Trace.trace(TRACE_MASKF, "Exception working with message box!" );
		 }
           
           Trace.trace(TRACE_MASKT, "<- displayException()");
       } // end of displayException
	   
       public void displayErrorAndTerminate( Throwable throwable, short longMessageKey, PanelTaskletResponse response )
       {
           Trace.trace(TRACE_MASKT, "-> displayErrorAndTerminate()");
           // Cleanup runs before the message, so frame locks and repositories are released even if
           // the message box fails, and then the panel is terminated.
           doCleanup();
           displayException(throwable, longMessageKey);

           Trace.trace(TRACE_MASKT,"Terminate task due to nonrecoverable error.");
           response.terminate();
           Trace.trace(TRACE_MASKT, "<- displayErrorAndTerminate()");
       } // end of displayErrorAndTerminate
       
       public void displayErrorAndSendTerminateRequest( Throwable throwable, short longMessageKey )
       {
           Trace.trace(TRACE_MASKT, "-> displayErrorAndSendTerminateRequest()");
           doCleanup();
           displayException(throwable, longMessageKey);

           Trace.trace(TRACE_MASKF, "Sending Terminate to client" );
           

               // A request carrying the data key "terminate" with the value "terminate" is posted
               // to the client. A posting failure is only logged.
               PanelTaskletRequest req = new PanelTaskletRequest();

               String sTerminate = "terminate" ;
               req.setData(sTerminate, sTerminate) ;
               try {
                   postRequest(null, req) ;
               } catch (TaskletException e) {
                 logException(e);
               }

           Trace.trace(TRACE_MASKT, "<- displayErrorAndSendTerminateRequest()");
       } // end of displayErrorAndSendTerminateRequest
       
	   /**
	    * This method starts the license agreement dialog.
	    * 
	    * @throws HException
	    */
	   public static boolean displayLicenseAgreement()
	   throws HException
	   {
		   Trace.trace(TRACE_MASKT, "-> UpdatePanelUtilities.displayLicenseAgreement()");
		   
		   PresentationTask task = null;
		   Object returnedObj = null;
		   // The license dialog runs as a separate presentation task under the current user's
		   // session.
		   String path = "com.ibm.hmc.ui.sys.updates.LicenseAgreementTask";
        
           PresentationTaskParms taskParms = null;
        
           Trace.trace(TRACE_MASKF, "Creating PresentationTaskParms" );		   
           taskParms = new PresentationTaskParms();
		   
           try
           {
        	   Trace.trace(TRACE_MASKF, "Creating PresentationTask" );
        	   task = TaskLauncher.startTask( taskParms,
                                              path,
                                              ClientUserContext.getUserContext().getHMCSession(),
                                              false,
                                              ClientUserContext.getUserContext());
           }
           catch (Exception e)
           {
               // A launch failure rethrows HExceptions as they are and wraps any other exception
               // as -1633.
               Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.displayLicenseAgreement(), Caught exception: ", e);
               HException ex;
               
               if (e instanceof HException)
               {
                   ex = (HException) e;
               }
               else
               {
            	   ex = new PIUpdateException( (short) -1633, e );
               }
               throw ex;
           }

           Trace.trace(TRACE_MASKF, "Waiting for PresentationTask to end" );
           
           boolean task_ended = false;
           
           // Interrupts are swallowed and the wait is retried, so the method returns only after
           // the dialog task has ended.
           while (!task_ended)
           {
               try
               {
            	   returnedObj = task.waitForTaskToEnd();
				   task_ended = true;
               }
               catch (InterruptedException e)
               {
                  // check again for task ended
               }
           }
           
           Exception exception = null;
           // A Boolean result is the answer. An Exception result is rethrown (wrapped as -1633
           // unless it is an HException), and any other object raises -1633.
           if (returnedObj instanceof Boolean)
           {
               Boolean bool = (Boolean) returnedObj;
               boolean firmwareUpdatePreserved = bool.booleanValue();
               Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.displayLicenseAgreement(), returning result: " + firmwareUpdatePreserved );
               return firmwareUpdatePreserved;
           }
           else if (returnedObj instanceof Exception)
           {
               Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.displayLicenseAgreement(), Exception returned from exit : ", (Exception) returnedObj );
               
               if (returnedObj instanceof HException)
               {
                   exception = (HException) returnedObj;
               }
               else
               {
            	   exception = new PIUpdateException( (short) -1633, (Exception) returnedObj );
               }
               throw (HException) exception;
           }
           else
           {
               Trace.trace(TRACE_MASKT, "<- UpdatePanelUtilities.displayLicenseAgreement(), Unexpected object type returned." );
			   
			   exception = 
        	   new PIUpdateException( (short) -1633, "Unexpected object type returned" );
			   
               throw (HException) exception;
           }           
	   }
	   
       
    public long getTimeEstimate(PIUpdater updater, List CompsToBeUpdated) 
    {
        Trace.trace(TRACE_MASKT, "-> getTimeEstimate()");
        
        // The updater estimates start as ints, and the result is the estimate times 60. For
        // example, 10 becomes 600, and the default of 60 becomes 3600.
        int timeEst = 0;
        boolean powerActOff = false;
        boolean powerActOn = false;
        
        PIUpdateableComponentList updateList = new PIUpdateableComponentList( CompsToBeUpdated );

        switch (savedTrack) 
        {
            case 1: 
            {
                // Track 1 estimates only the copy, as a retrieve or an export depending on
                // driveToCopyTo.
                if (driveToCopyTo == 1) 
                {
                    timeEst = updater.getEstimatedRetrieveTime(reposItem);
                } 
                else 
                {
                    timeEst = updater.getEstimatedExportTime(reposItem);
                }
                break;
            }
            case 2:
            {
                // For track 2, the power action type 1 means no power action, 2 means power on
                // only, and any other value, such as 4 from doDisruptivePowerCheck, means power
                // off.
                switch (currentCecPowerActType) 
                {
                    case 1: 
                        powerActOff = false; 
                        powerActOn = false;
                        break;
                    case 2: 
                        powerActOff = false; 
                        powerActOn = true;
                        break;    
                    default:  
                        powerActOff = true; 
                        powerActOn = false; 
                }
                timeEst = 
                    updater.getEstimatedTime(reposItem, savedTrack, 
                                             powerActOff, powerActOn, 
                                             autoAccept, updateList);
                break;                        
            }
            case 3:
            {
                switch (currentCecPowerActType) 
                {
                    // Track 3 considers power off only; power on is always passed as false.
                    case 1: 
                        powerActOff = false; 
                        break;
                    default:  
                        powerActOff = true; 
                }
                timeEst = 
                    updater.getEstimatedTime(reposItem, savedTrack, 
                                             powerActOff, false, 
                                             autoAccept, updateList ); 
                break;                        
            }
            case 4:
            case 7: 
            {
                // Tracks 4 and 7 always include a power on and never a power off.
                powerActOff = false; 
                powerActOn = true; 
                timeEst = 
                    updater.getEstimatedTime(reposItem, savedTrack, 
                                             powerActOff, powerActOn, 
                                             autoAccept, updateList);     
                break;                        
            }
                   
            case 5: 
            {
                // Track 5 uses the activation estimate over the full component list.
                timeEst = updater.getEstimatedActivateTime(true, updateList);
                break;                        
            }
            
            case 6:
            {
            	
        		// Track 6 estimates only the slave CEC and frame B components. Both power flags
        		// are still false here, since this case never sets them.
        		List nonHighEndConcComponentsList = updateList.getAllSlaveCECComponents();
        		nonHighEndConcComponentsList.addAll(updateList.getAllFrameBComponents());
                timeEst = 
                    updater.getEstimatedTime(reposItem, savedTrack, 
                                             powerActOff, powerActOn, 
                                             autoAccept, 
                                             new PIUpdateableComponentList( nonHighEndConcComponentsList ));    
                break;                        
            }           
            default: 
                timeEst = 60;   
        }
        
        long timeEstInMilli = 0;
        timeEstInMilli = (timeEst * 60);
        Trace.trace(TRACE_MASKT, "<- getTimeEstimate(), time estimate: " + timeEstInMilli);
        return timeEstInMilli;          
    }    
    
    /**
     * This routine validates a fixpack filename - the filename checked should
     * not include the path.
     * 
     * @param filename
     * @param fileExtent
     * @return boolean
     */
    public static boolean isValidFixpackFilename(String filename, String fileExtent)
    {
        // Accepted layout: 19 characters, a dot plus a 3-character extension at index 15, '_' at
        // indexes 7 and 11, and parseable numbers at 0-1, 4-6, 8-10 and 12-14. For example,
        // "01AB123_456_789.xyz" passes for extension "xyz".
        boolean retVal = false;
        
        if (filename.length() == 19 && filename.substring(15).equals("." + fileExtent))
        {
            int firstPeriod = filename.indexOf("_");
            
            if (firstPeriod == 7)
            {
                int secondPeriod = filename.indexOf("_", firstPeriod + 1);
                
                if (secondPeriod == firstPeriod + 4)
                {
                    try
                    {
                        int luckyNumber = 0;
                        // The parsed values are discarded. The parses only prove the digit groups
                        // are numeric, and a NumberFormatException means false.
                        luckyNumber = Integer.parseInt(filename.substring(0, 2));
                        luckyNumber = Integer.parseInt(filename.substring(4, firstPeriod));
                        luckyNumber = Integer.parseInt(filename.substring(firstPeriod + 1, firstPeriod + 4));
                        luckyNumber = Integer.parseInt(filename.substring(secondPeriod + 1, secondPeriod + 4));
                        retVal = true;
                    }
                    catch (NumberFormatException nfe)
                    {
                        retVal = false;
                    }
                }
            }
        }
        
        return retVal;
    }

    /**
     * For every single frame component in the components list, get a lock
     * associated with the frame.
     * 
     * @param comps
     * @throws HException
     */
    public void getFrameLocks(List comps) throws HException
    {
    	Trace.trace(TRACE_MASKT, "-> getFrameLocks()");
    	// A second call while locks are held does nothing.
    	if (!frameLocksHeld)
    	{
    		Boolean mine = null;
    		PIUpdateableComponent comp = null;
    		String mtms = null;
            boolean shared = false;
    		String failedMTMS = null;
             
    		// Copying into a TreeSet drops components that compare equal and sorts the rest, so
    		// frames are tried in sorted order.
    		ListIterator mtmsIterator = (new PIUpdateableComponentList(new TreeSet(comps))).getSingleFrameComponents().listIterator();
    		// The loop stops at the first frame that cannot be locked.
    		while (failedMTMS == null && mtmsIterator.hasNext())
    		{
    			comp = (PIUpdateableComponent)mtmsIterator.next();
    			mtms = comp.getMTMS();
                shared = comp.sharedFrameLock();
    			// The Boolean stored for this instance records whether its hold is shared (true)
    			// or exclusive (false).
    			mine = new Boolean(shared);
    			
    			Trace.trace(TRACE_MASKF, "Check for lock table entry for Frame [" + mtms + "].");
    			// Every read and write of the static table happens under frameLockTableLock, so
    			// two instances cannot both see a frame as free.
    			synchronized (frameLockTableLock)
    			{
    			    Hashtable lockedBy = (Hashtable)frameLockTable.get(mtms);
    			    
    			    if (lockedBy == null)
    			    {
                        // See if we can lock this frame.
    			    	Trace.trace(TRACE_MASKF, "Frame [" + mtms + "] not in lock table.");
    			    	// Only the first holder takes the component-level frame lock. Later shared
    			    	// holders only join the table entry.
    			    	if (comp.getFrameLock())
    			    	{
    			    		Trace.trace(TRACE_MASKF, "Frame [" + mtms + "] locked.");
    			    		lockedFrames.add(comp);
    			    		
    			    		lockedBy = new Hashtable();
    			    		lockedBy.put(this, mine);
    			    		frameLockTable.put(mtms, lockedBy);
    			    	}
    			    	else
    			    	{
                            // Our attempt to lock failed.  Abort.
	    			    	Trace.trace(TRACE_MASKF, "Could not lock Frame [" + mtms + "].");
    			    		failedMTMS = mtms;
    			    	}
    			    }
    			    else
    			    {
    			    	// Example: A holds frame X shared (true). B asking shared finds a true
    			    	// value and joins. C asking exclusive fails, and so does B if A holds
    			    	// exclusive.
    			    	Trace.trace(TRACE_MASKF, "Frame [" + mtms + "] found in lock table.");

                        // The frame is already locked.  We may be able to get a lock if the lock
                        // is shared by another user and we want a shared lock.
                        //
                        if (shared)
                        {
                            // Our desired lock is shared.  See if we have the lock.
                            if (lockedBy.containsKey(this))
                            {
                                // Our attempt to lock failed.  Abort.
                                failedMTMS = mtms;
                                Trace.trace(TRACE_MASKF, "Lock on Frame [" + mtms + "], already held for this target.");
                            }

                            // See if there are shared locks.
                            if (lockedBy.contains(mine))
                            {
                                // Get a shared lock.
                                lockedBy.put(this, mine);
                                lockedFrames.add(comp);
                                Trace.trace(TRACE_MASKF, "Got shared lock on Frame [" + mtms + "].");
                            }
                            else
                            {
                                // Our attempt to lock failed.  Abort.
	    			    	        failedMTMS = mtms;
                                Trace.trace(TRACE_MASKF, "Could not get shared lock on Frame [" + mtms +
                                		                 "], exclusive lock held.");
                            }
                        }
                        else
                        {
                            // We want an exclusive lock, but the lock is already held.  Abort.
	    			    	failedMTMS = mtms;
                            Trace.trace(TRACE_MASKF, "Could not get exclusive lock on Frame [" + mtms + 
                            		                 "], lock already held.");
                        }
                    }
    			}    	
    		}
    		// On any failure, every frame this call entered is released again, errors ignored.
    		// Then a -1889 exception names the busy frame.
    		if (failedMTMS != null)
    		{
    			frameLocksHeld = false;

    			mtmsIterator = lockedFrames.listIterator();
    			while (mtmsIterator.hasNext())
    			{
                    comp = (PIUpdateableComponent)mtmsIterator.next();
                    try
                    {
                        releaseOneFrameLock(comp);
                    }
                    catch (HException e)
                    {
                    	// Ignore errors while backing out
                    }
    			}
    			
    			throw new PIUpdateException((short) -1889, "Frame [" + failedMTMS +
    									    "] is locked by another process.",
    									    new LocalizableText[]{new LocalizableText(failedMTMS)});
    		}
    		else
    		{
    			// Only a complete acquisition marks the locks as held.
    			frameLocksHeld = true;
    		}
    	}
    	else
    	{
    		Trace.trace(TRACE_MASKF, "Locks are already held.  Exiting.");
    	}
    	
		Trace.trace(TRACE_MASKT, "<- getFrameLocks()");
    }
    
    /**
     * Releases any frame locks which are held by this instance.
     */
    public void releaseFrameLocks()
    {
		Trace.trace(TRACE_MASKT, "-> releaseFrameLocks()");
    	if (frameLocksHeld)
    	{
    		// The flag is cleared before releasing. Each frame is released on its own, and a
    		// failure is traced without stopping the rest.
    		frameLocksHeld = false;
    		
    		ListIterator mtmsIterator = lockedFrames.listIterator();
    		PIUpdateableComponent component = null;
    		while (mtmsIterator.hasNext())
    		{
    			component = (PIUpdateableComponent)mtmsIterator.next();
    			try
    			{
    				releaseOneFrameLock(component);
    			}
    			catch (HException e)
    			{
    				Trace.trace(TRACE_MASKF, "Caught an exception during unlock: ", e);
    			}
    		}
    	}
    	else
    	{
    		Trace.trace(TRACE_MASKF, "Locks are not held.  Exiting.");
    	}
		Trace.trace(TRACE_MASKT, "<- releaseFrameLocks()");
    }
    
    
    /**
     * Unlocks a single frame for the current owner.  If the current owner is
     * the last one to hold that lock, the lock is released.
     *     
     * @param comp
     * @throws HException
     */
    private void releaseOneFrameLock(PIUpdateableComponent comp) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> releaseOneFrameLock()");
		// Releases this instance's hold. The real frame lock is freed only when the last holder
		// leaves. For example, with two shared holders the first release only shrinks the entry,
		// and the second empties it and unlocks the frame.
		String mtms = comp.getMTMS();
		Trace.trace(TRACE_MASKF, "Unlocking Frame [" + mtms + "]");
		synchronized (frameLockTableLock)
		{
		    Hashtable lockedBy = (Hashtable)frameLockTable.get(mtms);
		    
		    if (lockedBy == null)
		    {
		    	Trace.trace(TRACE_MASKF, "Frame [" + mtms + "] not in lock table.");
		    	
		    	// Try to release it anyway.
		    	try
		    	{
		    		// A frame missing from the table is still unlocked at component level, and any
		    		// error is ignored.
		    		comp.releaseFrameLock();
		    	}
		    	catch (Exception e)
		    	{
		    		// Ignore errors during unlock.
		    	}
		    }
		    else
		    {
		    	Trace.trace(TRACE_MASKF, "Frame [" + mtms + "] found in lock table.");
		    	
		    	// Remove this user's entry from the lock table.
		    	lockedBy.remove(this);
		    	
		    	// If this is the last user's entry, then remove this frame from the table
		    	// and release the lock.
		    	if (lockedBy.size() == 0)
		    	{
		    		// There are no other users.  Release the lock.
		    		frameLockTable.remove(mtms);
		    		Trace.trace(TRACE_MASKF, "Releasing lock on Frame [" + mtms + "].");
		    		comp.releaseFrameLock();
            	}
            }
		}
		
        Trace.trace(TRACE_MASKT, "<- releaseOneFrameLock()");
    }


	protected void failAllUpdates(HException e)
	{
		Trace.trace(TRACE_MASKT, "-> failAllUpdates()");
		// Both the main updaters and the power cycle updaters get the failure; null entries are
		// skipped.
		failAllUpdates(piUpdater, e);
		failAllUpdates(powerCycleUpdaters, e);
		Trace.trace(TRACE_MASKT, "<- failAllUpdates()");	
	}

	protected void failAllUpdates(PIUpdater[] updaters, HException e)
	{
		Trace.trace(TRACE_MASKT, "-> failAllUpdates()");
		for (int i = 0; i < updaters.length; i++)
		{
			if (updaters[i] != null)
			{
				updaters[i].failOneUpdate(e);
			}
		}
		Trace.trace(TRACE_MASKT, "<- failAllUpdates()");
	}
	
	public void handleCommonFrames()
	{
		Trace.trace(TRACE_MASKT, "-> handleCommonFrames()");
		// The map is rebuilt, and the main updaters are processed before the power cycle updaters,
		// so main updaters claim shared frames first.
		commonFrameMap = new HashMap();
		handleCommonFrames(piUpdater, updaterComponents);
		handleCommonFrames(powerCycleUpdaters, powerCycleComponents);
		Trace.trace(TRACE_MASKT, "<- handleCommonFrames()");
	}
	
	private void handleCommonFrames(PIUpdater[] updaters, List[] components)
	{
		Trace.trace(TRACE_MASKT, "-> handleCommonFrames()");
		PIUpdater tempUpdater;
		String tempMTMS;
		PIUpdateableComponentList piuList;
		ListIterator mtmsIterator;
		PIUpdateableComponent comp = null;
		
		for (int i = 0; i < updaters.length; i++)
		{
			if (updaters[i] != null)
			{
				// Each updater's common-frame state is initialized before any of its frames are
				// assigned.
				updaters[i].commonFrameInit();

				piuList = new PIUpdateableComponentList(components[i]);
				mtmsIterator = piuList.getSingleFrameComponents().listIterator();

				while (mtmsIterator.hasNext())
				{
					comp = (PIUpdateableComponent)mtmsIterator.next();
					tempMTMS = comp.getMTMS();
					
					// The first updater to see a frame owns it. Components of later updaters on
					// the same frame are marked as updated by another updater.
					tempUpdater = (PIUpdater)commonFrameMap.get(tempMTMS);
					if (tempUpdater == null)
					{
						Trace.trace(TRACE_MASKF, "Updater not assigned yet for frame " + tempMTMS);
	    				comp.setUpdateByOtherUpdater(false);
						commonFrameMap.put(tempMTMS, updaters[i]);
					}
					else
					{
						Trace.trace(TRACE_MASKF, "Updater already assigned for frame " + tempMTMS);
	    				comp.setUpdateByOtherUpdater(true);
						// For tracks 2, 3, 5 and 6, a later updater B is added to the owner A for
						// Ready_For_Power_Activation and CEC_Power_Off_Done. A is added to B for
						// Power_Activation_Done and Ready_For_CEC_Power_Off.
						if ((savedTrack == 2) ||
								(savedTrack == 3) ||
								(savedTrack == 5) ||
								(savedTrack == 6))
						{
							// Synchronize the updaters sharing this frame.
							tempUpdater.commonFrameAddUpdater("Ready_For_Power_Activation", updaters[i]);
							updaters[i].commonFrameAddUpdater("Power_Activation_Done", tempUpdater);
							tempUpdater.commonFrameAddUpdater("CEC_Power_Off_Done", updaters[i]);
							updaters[i].commonFrameAddUpdater("Ready_For_CEC_Power_Off", tempUpdater);
						}
						else
						{
                    		Trace.trace(TRACE_MASKF, "Operation does not require synchronization between updaters");
						}
					}
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- handleCommonFrames()");
	}

	/**
	 * Marks all components in the provided list as being updated or not.
	 * 
	 * @param value
	 * @param componentList
	 */
	public void setBeingUpdated(boolean value, List componentList)
	{
		Trace.trace(TRACE_MASKT, "-> setBeingUpdated() for a list");
		PIUpdateableComponent updComp = null;

		for (ListIterator it = componentList.listIterator(); it.hasNext();)
		{
			updComp = (PIUpdateableComponent) it.next();
			updComp.setBeingUpdated(value);
		}
		Trace.trace(TRACE_MASKT, "<- setBeingUpdated() for a list");
	}

	/**
	 * Sets the power interlock of all owners, including the power cycle
	 * owners, to the User Power Control setting.
	 */
	public void handleUserPowerControl()
	{
		Trace.trace(TRACE_MASKT, "-> handleUserPowerControl()");
		
		PIUpdatesOwner tempOwner;

		for (int i = 0; i < piUpdOwner.length; i++)
		{
			tempOwner = piUpdOwner[i];
			if (tempOwner != null)
			{
				tempOwner.setPowerInterlock(userPowerControl);
			}
		}

		for (int i = 0; i < powerCycleOwners.length; i++)
		{
			tempOwner = powerCycleOwners[i];
			if (tempOwner != null)
			{
				tempOwner.setPowerInterlock(userPowerControl);
			}
		}

		Trace.trace(TRACE_MASKT, "<- handleUserPowerControl()");
	}

	/**
	 * This method looks for CECs that need to be power cycled. It does this by
	 * detecting frames that have multiple CECs registered under them. CECs
	 * associated with an updated frame which are not targeted themselves are
	 * setup for power cycling.
	 * 
	 * @return String list of the power cycle targets found, or null.
	 * @throws HException
	 */
	public String getPowerCycleTargets() throws HException
	{
		Trace.trace(TRACE_MASKT, "<> getPowerCycleTargets()");
		// The search covers only the main updaters and their component lists.
		return getPowerCycleTargets(piUpdater, updaterComponents);
	}
	
	private String getPowerCycleTargets(PIUpdater[] updaters, List[] components) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getPowerCycleTargets()");
		
		int i;
		ListIterator mtmsIterator;
		ListIterator cecIterator;
		PIUpdateableComponentList piuList;
		PIUpdateableComponent comp = null;
		String targets = null;
		// unknownTargets is cleared so that it reflects only this search.
		unknownTargets = null;
		List cecListMixed = new ArrayList();
		HashMap cecMap = new HashMap();
		String tempCEC;


		// Build up a map of all CECs being targeted.  Mark components
		// not being updated as power cycle only.
		for (i = 0; i < updaters.length; i++)
		{
			if (updaters[i] != null)
			{
				piuList = new PIUpdateableComponentList(components[i]);
				mtmsIterator = piuList.getSingleCECComponents().listIterator();
				while (mtmsIterator.hasNext())
				{
					comp = (PIUpdateableComponent) mtmsIterator.next();
					tempCEC = comp.getMTMS();
					
					Trace.trace(TRACE_MASKF, "CEC " + tempCEC + " being updated by " + updaters[i]);
					// Only the keys are used: they list every CEC that some updater targets.
					cecMap.put(comp.getMTMS(), updaters[i]);
					if (!comp.isBeingUpdated())
					{
						// A targeted CEC component not being updated becomes power cycle only, so
						// getComponentsWithUpdates keeps it.
						comp.setPowerCycleOnly(true);
					}
				}
			}
		}

		// Look at each frame being updated and find all CECs seen by them which
		// are not being updated.  These are CECs that needs to be power cycled.
		for (i = 0; i < updaters.length; i++)
		{
			if (updaters[i] != null)
			{
				piuList = new PIUpdateableComponentList(components[i]);
				mtmsIterator = piuList.getSingleFrameComponents().listIterator();

				while (mtmsIterator.hasNext())
				{
					comp = (PIUpdateableComponent) mtmsIterator.next();

					// Get list of CECs associated with this component
					cecIterator = comp.getAssociatedCECs(false).listIterator();
					while (cecIterator.hasNext())
					{
						// Every CEC a frame component reports that no updater targets is collected
						// once into cecListMixed.
						tempCEC = (String) cecIterator.next();
						if (cecMap.containsKey(tempCEC))
						{
							Trace.trace(TRACE_MASKF, "CEC " + tempCEC + " is already targeted");
						}
						else 
						{
							Trace.trace(TRACE_MASKF, "CEC " + tempCEC + " is not targeted");
							if (!cecListMixed.contains(tempCEC))
							{
								cecListMixed.add(tempCEC);
							}
						}
					}
				}
			}
		}

		// Process the list of CECs needing power cycle and add their apis to
		// the array.
		int listSize = cecListMixed.size(); 
		// The arrays are replaced and sized to the untargeted CECs. Entry i matches the i-th
		// collected MTMS.
		powerCycleMObjects = new ManagedObject[listSize];
		powerCycleOwners = new PIUpdatesOwner[listSize];
		powerCycleUpdaters = new PIUpdater[listSize];
		powerCycleComponents = new List[listSize];
		
		if (listSize > 0)
		{
	        boolean isTargetFound = false;
	        boolean isUnknownFound = false;
			StringBuffer buff = new StringBuffer();
			StringBuffer unknownBuff = new StringBuffer();
			String[] args = new String[1];
			
			Object[] cecArray = cecListMixed.toArray();
			for (i = 0; i < powerCycleMObjects.length; i++)
			{
				tempCEC = (String)cecArray[i];
				// An MTMS with no managed object is listed in unknownTargets. Its slots stay null.
				powerCycleMObjects[i] = getMObjectForCEC(tempCEC);
				if (powerCycleMObjects[i] == null)
				{
					isUnknownFound = true;
					args[0] = tempCEC;
					unknownBuff.append(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0070", args));
				}
				else
				{
					isTargetFound = true;
					// A resolved CEC with an owner gets its updater and a forced component list.
					// Without an owner it is named by its user-defined name and gets a null
					// updater, which processPowerCycleTargets reports as a failure.
					powerCycleOwners[i] = getPIOwnerForManagedObject( powerCycleMObjects[i] );
					if (powerCycleOwners[i] != null)
					{
						args[0] = powerCycleOwners[i].getReadinessConfName();
						powerCycleUpdaters[i] = (PIUpdater)powerCycleOwners[i].getUpdaterInstance();	
						powerCycleComponents[i] = getComponentsByManagedObject(powerCycleMObjects[i], true);
					}
					else
					{
						args[0] = ((CvComputerSystem)powerCycleMObjects[i]).getUserDefinedName();
						powerCycleUpdaters[i] = null;	
						powerCycleComponents[i] = null;
					}
					buff.append(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0070", args).toString());
				}
			}

			// Null is returned when no CEC resolved. unknownTargets is set only when some did not.
			if (isTargetFound)
			{
				targets = buff.toString();
			}
			if (isUnknownFound)
			{
				unknownTargets = unknownBuff.toString();
			}
		}
		else
		{
		    // No CECs require power cycle.
		    Trace.trace(TRACE_MASKF, "No CECs need to be power cycled.");
		}

		Trace.trace(TRACE_MASKT, "<- getPowerCycleTargets() " + targets);

		return targets;
	}

	/**
	 * Add all power cycle targets to the list of targets that can have power
	 * turned off.
	 * 
	 * @param powerOffTargets
	 * @throws HException
	 */
	public void addPowerCycleTargetsToPowerOff( List powerOffTargets )
	throws HException
	{
		Trace.trace(TRACE_MASKT, "-> addPowerCycleTargetsToPowerOff()");
		
		// Nothing is added unless disruptive power is involved and power cycle targets exist.
		if (hasDisruptivePower && powerCycleMObjects.length>0)
		{
			
			PIUpdatesOwner tempOwner;
			String mtms;

			for (int i = 0; i < powerCycleMObjects.length; i++)
			{
				tempOwner = powerCycleOwners[i];
				if (tempOwner != null)
				{
					mtms = tempOwner.getReadinessConfName();
					
					// Only CECs still powered on are added. userPowerControlOwnerMap must already
					// exist, as getSystemsToPowerOff guarantees.
					if  ( tempOwner.isCECPoweredOn() )
					{
						powerOffTargets.add( mtms );
						userPowerControlOwnerMap.put( mtms, tempOwner );
						Trace.trace(TRACE_MASKF,
								"addPowerCycleTargetsToPowerOff() Found target '" +
								mtms +
								"' not in no power state.");
					}
					else
					{
						Trace.trace(TRACE_MASKF,"CEC is not powered on.");
					}
				}
				else
				{
					Trace.trace(TRACE_MASKF,"Owner is null.");
				}
			}
		}
		else
		{
		    // No CECs require power cycle.
		    Trace.trace(TRACE_MASKF, "No CECs need to be power cycled.");
		}
		
		Trace.trace(TRACE_MASKT, "<- addPowerCycleTargetsToPowerOff()");
	}
	
	/**
	 * Checks the operation to be done.  If it has disruptive power, it looks
	 * for systems to be power cycled and does a readiness check on them, then
	 * proceeds unless the user responds otherwise.  If the user says don't
	 * power off, it returns false, otherwise it returns true.
	 * <br><br>
	 * It does not do the operations to power off the targets.
	 * 
	 * @param response
	 * @throws HException
	 */
	public boolean doDisruptivePowerCheck(PanelTaskletResponse response)
	throws HException
	{
	    return doDisruptivePowerCheck(response, false, false);
	}
	
	public boolean doDisruptivePowerCheck(PanelTaskletResponse response, boolean doIt)
	throws HException
	{
	    return doDisruptivePowerCheck(response, false, doIt);
	}

	public boolean doDisruptivePowerCheck(boolean disruptiveCheck)
	throws HException
	{
		// Marks the operation as disruptive and passes a null panel response, with disruptiveCheck
		// as the CLI permission.
		hasDisruptivePower = true;
        return doDisruptivePowerCheck(null, disruptiveCheck, false);
	}

	private boolean doDisruptivePowerCheck(PanelTaskletResponse response, 
	                                       boolean disruptiveCheck,
	                                       boolean listOnly)
	throws HException
	{
		Trace.trace(TRACE_MASKT, "-> doDisruptivePowerCheck()");
		
		// Results from any earlier search are discarded before a new one.
		powerCycleMObjects = new ManagedObject[0];
		powerCycleOwners = new PIUpdatesOwner[0];
		powerCycleUpdaters = new PIUpdater[0];
		powerCycleComponents = new List[0];

		boolean proceed = true;
    	
	    if (hasDisruptivePower)
		{
	    	displayBusyDialog(true);
			String powerCycleTargets = getPowerCycleTargets();
			displayBusyDialog(false);
			// Unresolvable CECs stop the operation. In CLI mode this throws -1634; in the GUI,
			// UPD0174 is shown and the panel ends with noAction.
			if (unknownTargets != null)
			{
				proceed = false;
				if (!guiTask)
				{
					throw new PIUpdateException((short) -1634, 
					                            "Managed systems [" + unknownTargets + 
												"] is not found or not managed by HMC.", 
												new LocalizableText[]{new LocalizableText(unknownTargets)});
				}
				else
				{
					showMessage( "UPD8004",
		       	                 "UPD0174",
		       	                 new String[]{unknownTargets},
		       	                 null);
					response.noAction();
				}
			}
            else if (!listOnly)
			{
                if (powerCycleTargets != null)
                {
                	if (guiTask) 
                	{
                		// The GUI asks for confirmation, and OK means proceed. The CLI uses the
                		// caller's allow-power-off flag.
                		proceed = isUserContinuingAfterMsg("UPD8020",
                                            "UPD0172",
                                            new String[] {
                                                          powerCycleTargets,
                                                          // "OK"
                                                          CommonMsgApp.OK_BUTTON.toString(),
                                                          // "Cancel"
                                                          CommonMsgApp.CANCEL_BUTTON.toString() },
                                            new LocalizableText[] {
                                                        CommonMsgApp.OK_BUTTON,
                                                        CommonMsgApp.CANCEL_BUTTON,
                                            });
                	}
                	else
                	{  // CLI Mode
                		proceed = disruptiveCheck;
                	}
    			    
				    if (proceed)
				    {
				        // After confirmation, the power cycle CECs that have owners get their own
				        // readiness check.
				        proceed = readyForUpdate(false, response, getPowerCycleObjectsWithOwners());
				    }               	
                	else
                	{
                		if (!guiTask)
                		{
                			// In CLI mode, power cycle CECs without permission raise -1635.
                			throw new PIUpdateException((short) -1635, "allowpoweroff not specified", 
                					new LocalizableText[]{new LocalizableText(powerCycleTargets)});
                		}
                		else
                		{
                			// Cancel button
                			response.noAction();
                		}
                	}
                }
			    if (proceed)
			    {
    		        // Also reached when no CEC needs a power cycle. Proceeding sets the power
    		        // action type to 4, which getTimeEstimate treats as power off.
    		        currentCecPowerActType = 4;
			    }
            }
            else
            {
                Trace.trace(TRACE_MASKF, "listOnly is true.  Skipping remaining operations.");
            }
		}
	    else
	    {
	        // Update does not need any powered off targets
	        Trace.trace(TRACE_MASKF, "Update does not have disruptive power.");
	    }

	    Trace.trace(TRACE_MASKT, "<- doDisruptivePowerCheck() " + proceed);

	    return proceed;
	}
    
    /**
     * Returns the power cycle managed objects that have a PI updates owner.
     * 
     * @return ManagedObject[]
     */
    private ManagedObject[] getPowerCycleObjectsWithOwners()
    {
        // Skips power cycle CECs with no update owner; readyForUpdate could not check those.
        List mos = new ArrayList();
        for (int i = 0; i < powerCycleMObjects.length; i++)
        {
            if (powerCycleOwners[i] != null)
            {
                mos.add(powerCycleMObjects[i]);
            }
        }
        return (ManagedObject[])mos.toArray(new ManagedObject[0]);
    }

    /**
     * Starts the power cycle of all CECs found as power cycle targets.
     * Targets without an updater are reported as failed.
     */
    public void processPowerCycleTargets()
    {
		Trace.trace(TRACE_MASKT, "-> processPowerCycleTargets()");
		
		// Runs only when disruptive power is involved and power cycle CECs were found.
		if (hasDisruptivePower && powerCycleMObjects.length>0)
		{
	
	        CompletionReport report;
			for (int i = 0; i < powerCycleMObjects.length; i++)
			{
				if (powerCycleUpdaters[i] != null)
				{
					// Each started power cycle is counted, so a CLI waitForTasksToComplete also
					// waits for it.
					intStartCount++;
					powerCycleUpdaters[i].powerCycle(new PIUpdateableComponentList(powerCycleComponents[i]));
				}
				else if (guiTask)
				{
					// In the GUI, a CEC without an updater gets an immediate failed completion
					// report.
					report = new CompletionReport(powerCycleMObjects[i].getObjectId());
			    	report.setCompletionCode(CompletionReportCode.FAIL);
			    	report.setData(new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_CANNOT_UPDATE"));
					reportListener.completeReport(report);
				}
			}
		}
		else
		{
		    // No CECs require power cycle.
		    Trace.trace(TRACE_MASKF, "No CECs need to be power cycled.");
		}
	
		Trace.trace(TRACE_MASKT, "<- processPowerCycleTargets()");
	}
    
    /**
     * Gets the ManagedObject mapping for an MTMS of a CEC
     * 
     * @param mtms
     * @return CvComputerSystem Returns the ManagedObject mapping for an MTMS, or null if none.
     */
    public static CvComputerSystem getMObjectForCEC(String mtms)
    {
        Trace.trace(TRACE_MASKT, "-> getMObjectForCEC() " + mtms);

        CvComputerSystem mo = null;
        try {
            // The MTMS is turned into an ObjectId and then a managed object. A null ID or a client
            // exception gives null, and the found object is cast to CvComputerSystem.
            ObjectId cecID = CvObjectAdapter.getInstance().getCECObjectId(mtms);
            if (cecID != null) 
            {
            	mo = (CvComputerSystem)CvManagedObjectManager.getManagedObjectManager().get(cecID);
            }
            else 
            {
                Trace.trace(TRACE_MASKF, "Null object ID returned.");
            }
        }
        catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKF, "Caught exception " + e);
            mo = null;
        }
        
        Trace.trace(TRACE_MASKT, "<- getMObjectForCEC()");

        return mo;
    }
    

	/**
	 * This method creates the progress objects, sets up the progress panel,
	 * and sets up the report listener.
	 */
	public void createProgressObjects()
	{
		Trace.trace(TRACE_MASKT, "-> createProgressObjects()");
		// Progress rows and the expected duration start empty on each call.
		progDataList = new ArrayList();
		duration = 0;
		createProgressObjects(initialTargets, piUpdOwner, piUpdater, updaterComponents, true);
		if (hasDisruptivePower)
		{
			// Power cycle CECs get rows only when disruptive power is involved.
			createProgressObjects(powerCycleMObjects, powerCycleOwners, powerCycleUpdaters, powerCycleComponents, false);
		}		
		if (guiTask)
		{		
			Object[] objs = progDataList.toArray();
			ObjectId[] objectIds = new ObjectId[objs.length];
			ProgressData[] progData = new ProgressData[objs.length];
			for (int i = 0; i < objs.length; i++)
			{
				objectIds[i] = ((ProgressData)objs[i]).getObjectId();
				progData[i] = (ProgressData)objs[i];
			}
				
			String progressID = "";
			synchronized (progressIDCounter)
			{
				// Each panel takes the next counter value under the counter's monitor, e.g.
				// "HMCCodeUpdateProgressPanel3" for the third panel.
				int tempCount = progressIDCounter.intValue() + 1;
				progressIDCounter = new Integer(tempCount);
				progressID = "HMCCodeUpdateProgressPanel" + progressIDCounter.toString();
			}
			PanelTaskletProgressListener listener = new PanelTaskletProgressListener(this);			
			// The panel has no cancel listener, reports its end to this instance, and is not
			// modal.
			ProgressStartEvent progStartEvent = new ProgressStartEvent(
					defaultTitle, // title
					progData, 	  // ProgressData[] objects
					duration,   // long      expectedDuration
					new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "PROGRESS_PANEL_STARTING_OPERATION"), // text saying task is starting
					progressID, // String    progressId,
					(ProgressCancelListener)null,// ProgressCancelListener   cancelListener
					(ProgressEndedListener)this,  // ProgressEndedListener    progressListener
					false); // boolean isModal

            listener.startProgress(progStartEvent);
			// The report listener created here serves every later event handler, which is why it
			// must exist before the updaters report.
			reportListener = new ProgressReportListenerImpl(progressID, objectIds, listener);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Not a GUI task.  No progress panel created.");
        }
    	Trace.trace(TRACE_MASKT, "<- createProgressObjects()");
    }
    
	private void createProgressObjects(ManagedObject[] mos, PIUpdatesOwner[] owners,
			PIUpdater[] updaters, List[] components, boolean add)
	{
		Trace.trace(TRACE_MASKT, "-> createProgressObjects()");
		
		ManagedObject tempMO;
		String tempMTMS;
		PIUpdateableComponent tempComp;
		ObjectId mainOid;
		ObjectId compoid;
		ListIterator compIterator;
		int compctr;
		long timeEstimate;

		for (int i = 0; i < mos.length; i++)
		{
			// Entries without an updater get no rows, no listener and no time estimate.
			if (updaters[i] != null)
			{
				tempMO = mos[i];
				mainOid = tempMO.getObjectId();

				// Component row IDs are derived from the target's ObjectId text. For example,
				// target index 0 with three components gives IndexNumber 0 and ComponentNumber 1,
				// 2 and 3.
				tempMTMS = mainOid.toString();

				if (guiTask)
				{
					progDataList.add(new ProgressData(
							new LocalizableText(tempMO.getName()),
							mainOid,
							0));
				}

				// This instance is registered as listener on the updater and on each component, so
				// both kinds of event arrive here.
				updaters[i].addUpdaterListener(this);
				OperationCompletedInfo oci = new OperationCompletedInfo(mainOid);
				// Power cycle entries always get the final operation flag, and main targets get it
				// unless the track is 2.
				if (!add)
                {
				    oci.setFinalOperationFlag(true);
				}
				else if (savedTrack != 2)
                {
				    oci.setFinalOperationFlag(true);
                }
				updaters[i].setAttachment(oci);
				
				compctr = 0;
				compIterator = (components[i]).listIterator();
				while (compIterator.hasNext())
				{
					compctr++;
					tempComp = (PIUpdateableComponent)compIterator.next();
					tempComp.addUpdaterListener(this);
					compoid = new ObjectId(tempMTMS);
					compoid.setKeyProperty("IndexNumber", Integer.toString(i));
					compoid.setKeyProperty("ComponentNumber", Integer.toString(compctr));
					tempComp.setAttachment(new OperationCompletedInfo(compoid));
					if (guiTask)
					{
						progDataList.add(new ProgressData(
								new LocalizableText(INDENT + tempComp.getName()),
								compoid,
								0));
				    }
				}
				// The panel's expected duration is the longest single updater estimate, not their
				// sum.
				timeEstimate = getTimeEstimate(updaters[i], components[i]);
				if (timeEstimate > duration)
				{
					duration = timeEstimate;
				}
				// Errors are logged normally again, undoing the informational logging set in
				// forceComponentListCreation. The owner at this index must be non-null.
				owners[i].setLogErrorsAsInfo(false);
			}
		}
		Trace.trace(TRACE_MASKT, "<- createProgressObjects()");
	}
    
    /**
     * Displays or removes the busy dialog with the default title and message
     * 
     * @param isShowing boolean
     */
    public void displayBusyDialog(boolean isShowing)
    {
    	displayBusyDialog(isShowing, defaultTitle, defaultBusyMessage);
    }

    /**
     * Displays or removes the busy dialog
     * 
     * @param isShowing boolean
     * @param title
     * @param message
     */
    public void displayBusyDialog(boolean isShowing,
    		                      LocalizableText title,
    		                      LocalizableText message)
    {
    	if (guiTask)
    	{
			try
			{
				
				// Showing and hiding change state only on a real transition, so repeated calls do
				// no harm.
				if ((isShowing) && (!isBusyDialogDisplayed))
				{
					showBusyDialog(title, message);
					isBusyDialogDisplayed = true;
				}
				else if ((!isShowing) && (isBusyDialogDisplayed))
				{
					destroyBusyDialog();
					isBusyDialogDisplayed = false;
				}
			}
			catch (TaskletException e)
			{
				Trace.trace(TRACE_MASKT, " [displayBusyDialog()] Caught exception: ", e );				
			}
    	}
    	else
    	{
			Trace.trace(TRACE_MASKF, "Not a GUI task.  Ignoring busy dialog request.");
    	}
    }
    
    /**
     * Returns the names of the targets, including power cycle targets, which
     * are not in no power state or recovery state and need to be powered off.
     * The owners are saved in userPowerControlOwnerMap.
     * @return List
     * @throws HException
     */
    public List getSystemsToPowerOff() throws HException
    {
		Trace.trace(TRACE_MASKT, "-> getSystemsToPowerOff()");
		
    	List result = new ArrayList();
    	// The owner map is recreated on each call, so it holds only this call's systems.
    	userPowerControlOwnerMap = new HashMap();
		PIUpdatesOwner tempOwner;
		String mtms;

		for (int i = 0; i < piUpdOwner.length; i++)
		{
			tempOwner = piUpdOwner[i];
			if (tempOwner != null)
			{
				mtms = tempOwner.getReadinessConfName();
				
				try
				{
					// Systems in no-power state or recovery state are skipped.
					if  (!tempOwner.isNoPowerState() && !tempOwner.isRecoveryState())
					{
						result.add( mtms );
						userPowerControlOwnerMap.put( mtms, tempOwner );
						Trace.trace( TRACE_MASKF,
								"getSystemsToPowerOff() Found target '" +
								mtms +
								"' not in no power state.");
					}
				}
	            catch (HException e)
	            {
	                Trace.trace(TRACE_MASKF, "getSystemsToPowerOff() caught exception: ", e );
                    // A state query failure shows UPD0015 for that system and rethrows, so no
                    // partial list is returned.
                    showMessage( "UPD8004",
       	                         "UPD0015",
       	                         new String[]{mtms},
       	                         null);
					throw e;
				}
			}
		}

		// The power cycle CECs are appended after the main targets.
		addPowerCycleTargetsToPowerOff( result );

		// Make sure the list is as small as possible.
		((ArrayList)result).trimToSize();
		Trace.trace(TRACE_MASKT, "<- getSystemsToPowerOff()");

    	// When nothing must be powered off, the immutable empty list is returned instead of the
    	// trimmed list.
    	return ( result.size() > 0 ? result : Collections.EMPTY_LIST );
    }
    
    /**
     * Tells whether the given value is one of the disruptive values 3 or 4.
     * 
     * @param operMode
     * @return boolean
     */
    public static boolean isDisruptive(int operMode)
    {
    	boolean disruptive = false;
    	
    	// True for 3 and 4, the disruptive and mixed status values produced by
    	// extractConcurrencyInfo.
    	if (operMode == 3 ||
    		operMode == 4
    		)
    	{
    		disruptive = true;
    	}
		Trace.trace(TRACE_MASKT, "<> isDisruptive() " + disruptive);
        return disruptive;
    } // end of isDisruptive

    /**
     * Pick up any changes to the verification overrides.  The override
     * files are deleted once found.
     */
    public void initReadinessCheckOverrides()
    {
		Trace.trace(TRACE_MASKT, "-> initReadinessCheckOverrides()");
    	// Both flags are cleared first, so an override applies only when its file exists at the
    	// time of this call.
    	readinessCheckDisabled = false;
    	readinessErrorIgnored = false;
    	
        File overrideFile = new File("/opt/ccfw/data/DisableLICChecks");
        if (overrideFile.exists())
        {
    		Trace.trace(TRACE_MASKT, "-> File exists.  Will not do readiness checks!!");

            readinessCheckDisabled = true;

            Trace.trace(TRACE_MASKF, "Erasing override file");
            // The override file is deleted once read, so it affects only the task that found it.
            overrideFile.delete();
        }

        File errSkipOverrideFile = new File("/opt/ccfw/data/IgnoreLICErrors");
        if (errSkipOverrideFile.exists())
        {
    		Trace.trace(TRACE_MASKT, "File exists.  Will ignoring readiness check errors!!");

    		readinessErrorIgnored = true;
    		
            Trace.trace(TRACE_MASKF, "Erasing override file");
    		// As with the other override, this file is removed after it is found.
    		errSkipOverrideFile.delete();
        }

		Trace.trace(TRACE_MASKT, "<- initReadinessCheckOverrides()");
    }
    
    public boolean isReadinessCheckDisabled()
    {
		Trace.trace(TRACE_MASKT, "-> isReadinessCheckDisabled()");
	    boolean rc = readinessCheckDisabled;
	    if (rc)
	    {
	    	// Each call made while the override is active writes an informational log entry.
	    	PIUpdateException.logInformational((short) -1629);
	    }
		Trace.trace(TRACE_MASKT, "<- isReadinessCheckDisabled() " + rc);
    	return rc;
    }
    
    public boolean isReadinessErrorIgnored()
    {
		Trace.trace(TRACE_MASKT, "-> isReadinessErrorIgnored()");
    	boolean rc = readinessErrorIgnored;
	    if (rc)
	    {
	    	// Likewise, each call made while errors are ignored logs an informational entry.
	    	PIUpdateException.logInformational((short) -1630);
	    }
		Trace.trace(TRACE_MASKT, "<- isReadinessErrorIgnored() " + rc);
    	return rc;
    }
    
	public void taskStarted()
	{
		// Pairs with the decrement in operationCompleted; each call adds one completion for
		// waitForTasksToComplete to await.
		intStartCount++;
		Trace.trace(TRACE_MASKT, "<> taskStarted() intStartCount =  " + intStartCount);
	}
	
	public void waitForTasksToComplete()
	{
		Trace.trace(TRACE_MASKT, "-> waitForTasksToComplete()");
		
		// wait() requires holding the monitor that operationCompleted() notifies on
		synchronized (this)
		{
			// The count is re-checked after each wake, because wait can return on an interrupt or
			// before the last completion.
			while (intStartCount != 0)
			{
				Trace.trace(TRACE_MASKF, "Waiting...intStartCount = " + intStartCount);
				try
				{
					wait();
				}
				catch (InterruptedException e1)
				{
					// Not a problem
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- waitForTasksToComplete()");
	}
	
	/**
	 * Filled by getCombinedTaskStatus, so call it before getCombinedTaskMessage, which reads the
	 * buffer.
	 */
	private int combinedTaskStatus = 0;
	private StringBuffer combinedTaskMessageBuffer = null;
	
	public int getCombinedTaskStatus()
	{
		Trace.trace(TRACE_MASKT, "-> getCombinedTaskStatus()");
		
		// Status and message are rebuilt from scratch on each call.
		combinedTaskStatus = 0;
		combinedTaskMessageBuffer = new StringBuffer();
		
		combineTaskStatus(initialTargets, piUpdOwner, piUpdater);
		if (hasDisruptivePower)
		{
			// Power cycle updaters count only when disruptive power is involved.
			combineTaskStatus(powerCycleMObjects, powerCycleOwners, powerCycleUpdaters);
		}
		Trace.trace(TRACE_MASKT, "<- getCombinedTaskStatus() " + combinedTaskStatus);
		return combinedTaskStatus;
	}
	
	public String getCombinedTaskMessage()
	{
		Trace.trace(TRACE_MASKT, "-> getCombinedTaskMessage()");

		String returnMsg = null;
		// A combined status of 0 gives a null message.
		if (combinedTaskStatus == 0)
		{
			Trace.trace(TRACE_MASKF, "Status is success.  Returning null message");
		}
		else
		{
			returnMsg = combinedTaskMessageBuffer.toString();
			Trace.trace(TRACE_MASKF, "message is: " + returnMsg );
		}
			
		Trace.trace(TRACE_MASKT, "<- getCombinedTaskMessage()");
		return returnMsg;
	}

	private void combineTaskStatus(ManagedObject[] mos, PIUpdatesOwner[] owners, PIUpdater[] updaters)
	{
		Trace.trace(TRACE_MASKT, "-> combineTaskStatus()");
		UpdaterEvent evt = null;
		int status = 0;
		LocalizableText mdMsg = null;
		LocalizableText msg = null;
		
		for (int i = 0; i < mos.length; i++)
		{
			if (updaters[i] != null)
			{
				evt = updaters[i].getCompletedEvent();
				status = evt.getCompletionStatus();
				msg = evt.getMessage();		
				mdMsg = evt.getDetailsMessage();

				Trace.trace(TRACE_MASKF, "   PIUpdater: [" + updaters[i] + "],"
						+ "   status: [" + status + "],"
						+ "   msg: [" + msg + "],"
						+ "   msgDetail: [" + mdMsg + "]");

				// The combined status is the highest completion status among the updaters.
				if (status > combinedTaskStatus)
				{
					combinedTaskStatus = status;
				}

				String[] args = new String[2];
				args[0] = owners[i].getReadinessConfName();
    			if (status == 0)
	    		{
    				// A successful updater contributes its name with empty detail text. Others use
    				// their details message if present, otherwise their main message.
    				args[1] = "";
    			}
				else
				{
					if (mdMsg != null)
					{
						msg = mdMsg;
					}
					args[1] = msg.toString();
				}

				// The message key is taken from completionMessage indexed by the status, so every
				// status must be a valid index there.
				LocalizableText messageInfo = new LocalizableText(
						"com.ibm.hsc.common.bundles.UpdatesBundleMessages", 
						completionMessage[status],
					args);
				combinedTaskMessageBuffer.append(messageInfo.toString());
			}
		}
		Trace.trace(TRACE_MASKT, "<- combineTaskStatus()");
	}
	
	public void initializeTargets(ManagedObject[] targets, PIUpdatesOwner[] owners, PIUpdater[] updaters, List[] components, int track)
	{
		Trace.trace(TRACE_MASKT, "-> initializeTargets()");

		// The four arrays are stored as given. Later steps rely on them being parallel and of
		// equal length.
		initialTargets = targets;
		piUpdOwner = owners;
		piUpdater = updaters;
		updaterComponents = components;
		savedTrack = track;
		Trace.trace(TRACE_MASKT, "<- initializeTargets()");
	}
	
	public String getReadinessErrors()
	{
		Trace.trace(TRACE_MASKT, "<> getReadinessErrors()");
		return readinessErrors;
	}
	
	public ProblemSummary[] getReadinessProblems()
	{
		Trace.trace(TRACE_MASKT, "<> getReadinessProblems()");
		return readinessProblems;
	}
	
	public void noUpdateNeeded(PIUpdateableComponent comp)
	{
		Trace.trace(TRACE_MASKT, "-> noUpdateNeeded(component)");
		
		// Absence of updates is success
       	MessageText mdMsg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0101", (String[]) null);
			
		if (guiTask)
		{
	        OperationCompletedInfo oci = (OperationCompletedInfo)comp.getAttachment();
	        CompletionReport report = new CompletionReport(oci.getObjectId());
	        report.setCompletionCode(CompletionReportCode.SUCCESS);
			report.setText(mdMsg);
	        reportListener.completeReport(report);
		}
		Trace.trace(TRACE_MASKT, "<- noUpdateNeeded(component)");
	}

	public void noUpdateNeeded(PIUpdater updater)
	{
		Trace.trace(TRACE_MASKT, "-> noUpdateNeeded(updater)");
		
		// Absence of updates is success
       	MessageText mdMsg = new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0100", (String[]) null);
			
		if (guiTask)
		{
	        OperationCompletedInfo oci = (OperationCompletedInfo)updater.getAttachment();
	        CompletionReport report = new CompletionReport(oci.getObjectId());
	        report.setCompletionCode(CompletionReportCode.SUCCESS);
			report.setData(mdMsg);
	        reportListener.completeReport(report);
		}
		Trace.trace(TRACE_MASKT, "<- noUpdateNeeded(updater)");
	}

	public PIUpdateableComponentList getComponentsWithUpdates(List compList)
	{
		Trace.trace(TRACE_MASKT, "-> getComponentsWithUpdates()");
		ArrayList newList = new ArrayList();
		
		// Components being updated or marked power cycle only are kept. Every other component is
		// reported as needing no update.
		for (ListIterator it = compList.listIterator(); it.hasNext();)
		{
			PIUpdateableComponent comp = (PIUpdateableComponent)it.next();
			if (comp.isBeingUpdated())
			{
				Trace.trace(TRACE_MASKT, "Component is being updated.  Add to list");
				newList.add(comp);
			}
			else if (comp.isPowerCycleOnly())
			{
				Trace.trace(TRACE_MASKT, "Component is power cycle only.  Add to list");
				newList.add(comp);
			}
			else
			{
				Trace.trace(TRACE_MASKT, "Component is not being updated.  Do not add to list");
				noUpdateNeeded(comp);
			}
		}
		Trace.trace(TRACE_MASKT, "<- getComponentsWithUpdates()");
		return(new PIUpdateableComponentList(newList));
	}

	/**
	 * Initializes the repository item for the task.  Creates a repository item
	 * for the repository type passed in, with an fsp activation value of 0.
	 * 
	 * @param repos
	 * @return reposItem
	 * @throws HException
	 */
	public RepositoryItem initRepositoryItem(int repos)
	throws HException
	{
		Trace.trace(TRACE_MASKT, "-> initRepositoryItem()");
		// The repository gets this instance, the false flag and an FSP activation value of 0. The
		// destination form below passes true instead.
		reposItem = new RepositoryItem(repos, false, this, 0);
		Trace.trace(TRACE_MASKT, "<- initRepositoryItem()");
		return reposItem;
	}

	/**
	 * This method is used when a task needs to control how fsp activation is
	 * handled.  The value is passed into the RepositoryItem initialization.
	 * 
	 * @param repos
	 * @param isNonDisruptiveFSP
	 * @return reposItem
	 * @throws HException
	 */
	public RepositoryItem initRepositoryItem(int repos, int isNonDisruptiveFSP)
	throws HException
	{
		Trace.trace(TRACE_MASKT, "-> initRepositoryItem()");
		reposItem = new RepositoryItem(repos, false, this, isNonDisruptiveFSP);
		Trace.trace(TRACE_MASKT, "<- initRepositoryItem()");
		return reposItem;
	}
	
	public RepositoryItem initDestRepositoryItem(int repos)	throws HException
	{
		Trace.trace(TRACE_MASKT, "-> initDestRepositoryItem()");
		exportDestRepos = new RepositoryItem(repos, true, this, 0);
		Trace.trace(TRACE_MASKT, "<- initDestRepositoryItem()");
		return exportDestRepos;
	}
	/**
	 * Runs the chmodUPD command as root to set the permissions of a file.
	 * 
	 * @param mode
	 * @param fileName
	 * @throws HException
	 */
	public static void chmod(String mode, String fileName) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> chmod()");

		// The mode and file name are joined with spaces into a single command line.
		String cmd = "chmodUPD " + mode + " " + fileName;
		Trace.trace(TRACE_MASKF, "cmd=[" + cmd + "].");

		CommandResult cmdResult;
		try
		{
			// Launch failures become -1925. A nonzero exit code becomes -1926 after stderr is
			// traced.
			cmdResult = Command.execAsRoot(cmd);
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "chmod threw exception.", e);
			throw new PIUpdateException((short) -1925, e);
		}

		int rc = cmdResult.getExitValue();
		Trace.trace(TRACE_MASKF, "Command completed with rc = " + rc);
		if (rc != 0)
		{
			Trace.trace(TRACE_MASKF, "stderr is <" + cmdResult.getStdErr() + ">");
			throw new PIUpdateException((short) -1926, "chmod failed.");
		}

		Trace.trace(TRACE_MASKT, "<- chmod()");
	}
	
	/**
	 * This method tells whether this is a GUI task or not
	 * 
	 * @return isGuiTask
	 */
	public boolean isGuiTask()
	{
		Trace.trace(TRACE_MASKT, "<> isGuiTask() " + guiTask);
		return guiTask;
	}
	
	/**
	 * This method is used to set the title of the busy window
	 * 
	 * @param title
	 */
	public void setDefaultTitle(LocalizableText title)
	{
		defaultTitle = title;
		Trace.trace(TRACE_MASKT, "<> setDefaultTitle() " + defaultTitle);
	}
	
	/**
	 * This method gets the title of the busy window
	 * 
	 * @return defaultTitle
	 */
	public LocalizableText getDefaultTitle()
	{
		Trace.trace(TRACE_MASKT, "<> getDefaultTitle() " + defaultTitle);
		return  defaultTitle;
	}

	/**
	 * This method releases any frame locks held by this task and the
	 * repositories that were accessed.
	 */
	public void doCleanup()
	{
		Trace.trace(TRACE_MASKT, "-> doCleanup()");
		// Frame locks are released first, then whichever of the two repositories exist.
		releaseFrameLocks();
		// Close the repositories
		if (reposItem != null)
		{
			reposItem.release();
		}
		if (exportDestRepos != null)
		{
			exportDestRepos.release();
		}
		Trace.trace(TRACE_MASKT, "<- doCleanup()");
	}

	RepositoryItem getRepositoryItem() 
	{
		return reposItem;
	}

	public void setShowMediaSvcsBusy(boolean value) 
	{
		showMediaSvcsBusy = value;
		Trace.trace(TRACE_MASKT, "<> setShowMediaSvcsBusy() " + showMediaSvcsBusy);
	}

	public boolean isBusyDesired()
	{
		Trace.trace(TRACE_MASKT, "<> isBusyDesired() " + showMediaSvcsBusy);
		// Media services reads this to decide whether to show its busy indication.
		return showMediaSvcsBusy;
	}

	public LocalizableText getBusyMessage()
	{
		Trace.trace(TRACE_MASKT, "<> getBusyMessage()");
		return defaultBusyMessage;
	}

	public PanelTasklet getPanelTasklet()
	{
		Trace.trace(TRACE_MASKT, "<> getPanelTasklet()");
		// Media services gets this instance back as the panel tasklet.
		return this;
	}

    
    /*
     * The interface below defines method that the different types of service
     * methods will implement.
     */
    interface PanelHandler  
    {
        /**
         * Single-method handler for panel requests; currentPanel holds the active one.
         */
        public void service( PanelTaskletRequest request, 
                PanelTaskletResponse response )
            throws TaskletException;
    }
   
}

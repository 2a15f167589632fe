package com.ibm.hmc.ui.sys.updates;

import com.ibm.hmc.cv.mom.CvFederationSwitches;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 This class performs the System Information service.
 */
public class SysInfoTasklet
extends UpdatePanelUtilities implements FirmwareUpdateConstants, PIUpdateErrorIds
{

    // Trace masks
    private static final String TRACE_MASKT = "XUPDSITT";
    private static final String TRACE_MASKF = "XUPDSITF";
    private static final String TRACE_MASKD = "XUPDSITD";

    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) -53, "SysInfoTasklet");

    PanelTasklet parentTasklet;
    private ManagedObject targetCurrentlyProcessing;
    private boolean isPowerFruPanelDisplayed = false;
    
    /** Default constructor */
    public SysInfoTasklet()
    {
    }

    /**
     * This is the service call that HWMCA calls when it "runs" the tasklet.
     * 
     * There are different types of service calls that may be made. They are represented by the input
     * request parameter:
     * 
     * 1. InitialRequest - Present the initial System Information Panel with details about the
     * selected systems. This may be 1 or more.
     * 
     * 2. isDisposed / isCanceled - If the Power FRU panel is being closed, just respond via
     * response.dispose(). Otherwise the System Information panel is closing and the tasklet terminates.
     * 
     * 3. Custom Button Requests - Check to see which button was issued:
     * 
     * 3a. Power FRU custom button - runs "dlslicUPD -m" for the designated target, reads the
     * resulting bpa.frus.lst file and opens a new panel showing its contents.
     * 
     * 3b. I/O custom button - opens the I/O survey results for the entire I/O survey. If there is
     * no survey data, a message box tells the user there are no details to show.
     * 
     * Any other request is ignored.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
    throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.service()");
        
        try 
        {
            Trace.trace(TRACE_MASKT, "PanelTaskletRequest = " + request);
            String buttonCommand = (String)request.getData("command");
            Trace.trace(TRACE_MASKT, "SysInfoTasklet.service(): Button Command: " + buttonCommand);
            if (request.isInitialRequest()) {
            	
            	
                showBusyDialog(new LocalizableText ("com.ibm.hsc.common.bundles.UpdatesBundle", "SYSTEM_INFORMATION_TITLE"), 
                       new LocalizableText ("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT_GATHERING_INFO"));
            	
            	
                Trace.trace(TRACE_MASKT,"SysInfoTasklet PanelTaskletRequest = InitialRequest");
                parentTasklet = getParent(); 
                reposItem = ( (UpdatePanelUtilities)parentTasklet).getRepositoryItem();
                while (true) // Set up to break to finish process
                {
                    if (null == reposItem)
                    {
                        Trace.trace(TRACE_MASKD," [SysInfoTasklet.service()] got null for repository item");
                        throw new TaskletException("Repository data is null.");
                    }
                    PresentationTaskParms presentationTaskParms = parentTasklet.getPresentationTaskParms(); 
                    if(presentationTaskParms != null)
                    {
                        initialTargets = ( (ManagedObject[]) getObjectsForIds(presentationTaskParms.getTargetIds(), 
                                                                              Class.forName( "com.ibm.hmc.cv.mom.CvProvidedObject" ) ) );   
                                                                        
                        forceComponentListCreation(initialTargets);
                        reposItem.prepare();
                        reposItem.resetSurvey();
                        try  
                        {
                            // A single target gets its own panel; multiple targets are shown
                            // as one tab per target inside a frame panel.
                            if ( initialTargets.length == 1 ) // single target
                            {
                                targetCurrentlyProcessing = initialTargets[0];
                                SystemInfoBean systemInfoBean = getSystemInfoBean( targetCurrentlyProcessing );
                                systemInfoBean.setBeanName("SystemInfoSingle");  // The name can be anything we want
                                response.replace("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "SystemInfo1Panel", systemInfoBean );           
                            }     
                           else
                           {
                                SystemInfoBean systemInfoBean = new SystemInfoBean (); // Bean is "backing Bean"
                                systemInfoBean.setBeanName("SystemInfoFrameBean");  // The name can be anything we want
                                DisplayAreaDescriptorData daDescData = new DisplayAreaDescriptorData("com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "SystemInfoTPanel", systemInfoBean, null, "The Frame" ); // Bean is "backing Bean"          
                                DisplayAreaDescriptorDelegate[] dispDelagetes = new DisplayAreaDescriptorDelegate [initialTargets.length];
                                int i = 0;  // Kept in this scope for the trace below
                                for ( i = 0; i < initialTargets.length; i++ )
                                {
                                    Map input = new HashMap();
                                    input.put ("sysInfoRepos", reposItem);  
                                    targetCurrentlyProcessing = initialTargets[i] ;    
                                    SystemInfoBean singleSystemInfoBean = getSystemInfoBean( targetCurrentlyProcessing );
                                    singleSystemInfoBean.setBeanName("SysInfoTab" + i);  // The name can be anything we want
                                    input.put ("sysInfoBean", singleSystemInfoBean);       
                                    dispDelagetes[i] = new DisplayAreaDescriptorDelegate ( "com.ibm.hmc.ui.sys.updates.SysInfoEcTasklet", input );
                                    dispDelagetes[i].setMountPoint("MountPointTPane");
                                }
                                Trace.trace(TRACE_MASKF, "Number of panes to display is " + i);
                                response.replace(  daDescData, dispDelagetes );  
                            }   
                        }
                        catch(IllegalArgumentException exc)
                        {
                            Trace.trace(TRACE_MASKF,  " Caught exception: " + exc);
                            logException(exc);
                            response.terminate();
                        }
                        catch ( PIUpdateException uExc )
                        {    
                            displayException(uExc, (short) -1575 );
                            Trace.trace(TRACE_MASKT," [SysInfoTasklet.service()] Terminate task due to nonrecoverable error.");
                            response.terminate();
                        }
                        reposItem.release();
                    } 
                    else
                    {  // The presentation task params is null. This is a serious error.
                        Trace.trace(TRACE_MASKF, "PresentationTaskParms is null");
                        HException hExc = new HException("PresentationTaskParms is null");
                        FrameworkLog log = new FrameworkLog(logInfo, (short) -1574, hExc);
                        log.log();
                        Trace.trace(TRACE_MASKT," [SysInfoTasklet.service()] Terminate task since PresentationTaskParms is null.");
                        response.terminate(); 
                    }
                    break;
                }  // end-while (true)
               
                destroyBusyDialog();
            }
            else if ( ( request.isDisposed() ) || ( request.isCanceled() ) )
            {   // Handle the Dispose Requests
                //  If the Power FRU panel is the one being disposed, only that panel is closed
                //  and the tasklet keeps running.
                if ( isPowerFruPanelDisplayed ) 
                {
                  Trace.trace(TRACE_MASKT," [SysInfoTasklet.service()] Power Fru Panel is being disposed. Take No Action");
                  isPowerFruPanelDisplayed = false;
                  response.dispose();
                }
                else
                {
                  // Otherwise we are disposing of the System Info Panel...terminate the tasklet
                  Trace.trace(TRACE_MASKT," [SysInfoTasklet.service()] Terminate task because the panel is being disposed.");
                  response.terminate();            
                 }
            }
            else if (buttonCommand.equalsIgnoreCase("ViewIoButton")) 
            { 
                SurveyAndImportHandler surveyAndImportHandler = SurveyAndImportHandler.getSurveyAndImportHandler(); 
                ResourceList ioSurvey= surveyAndImportHandler.getEntireIOSurvey();
                if ( (null != ioSurvey) && (ioSurvey.size() > 0) )
                {
                    Map input = new HashMap();
                    input.put ("repos", reposItem);
                    input.put ("targets", null);
                    input.put ("survey", ioSurvey);
                    input.put ("readonly", "true");
                    response.openModalChild ( new DisplayAreaDescriptorDelegate ("com.ibm.hmc.ui.sys.updates.IOSurveyResultsTasklet", input ) );
                }
                else
                {   // We don't have data, so tell user the view I/O has no details to show. 
                    Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Can't get ResourceList to pass to I/O tasklet. Tell user there are no details to show.");
                    try
                    {
                        showMessageBox( true, new LocalizableText ( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"), 
                                        new MessageText ( "com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0010"), null, null);                     
                    }
                    catch (TaskletException e)
                    {    
                        Trace.trace(TRACE_MASKF," [SysInfoTasklet.service()] Exception working with message box!");
                    }
                    response.noAction();
                } 
            }
            else if (buttonCommand.equalsIgnoreCase("ViewPowerFruButton"))
      { 
                // First get the power fru report data.
                showBusyDialog(new LocalizableText ("com.ibm.hsc.common.bundles.UpdatesBundle", "SYSTEM_INFORMATION_TITLE"), 
                        new LocalizableText ("com.ibm.hsc.common.bundles.UpdatesBundle", "PLEASE_WAIT_GATHERING_INFO"));
                
                String targetString = (String)request.getData("target");
                 
                String cmd = "dlslicUPD";
                String frusLstPath = new String ("/opt/ccfw/data/bpa.frus.lst"); 
                StringBuffer fileContentsBuffer = new StringBuffer ();
                PowerFruBean pFruBean = new PowerFruBean ();
                // Execute the command.
                try
                {
                    cmd = cmd + " -m " + targetString; 
                    // The target is passed as one word, not through the shell
                    CommandResult cmdResults = Command.exec(new String[] { "dlslicUPD", "-m", targetString });
                    if (cmdResults.getExitValue() != 0)
                    {
                        Trace.trace(TRACE_MASKF,"Command " + cmd + " returned a non-zero return code. rc = " + cmdResults.getExitValue());
                        String stdError = cmdResults.getStdErr();
                        Trace.trace(TRACE_MASKF,"stderr is <" + stdError + ">");
                        pFruBean.setLevelsOutput ( "*** Execute Error *** \n Return Code: " + cmdResults.getExitValue() ); 
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "Command " + cmd + " returned a zero. Now Try to Read in bpa.frus.lst file.");
                        // Read the file the command wrote its output to.
                        FileInputStream fStream = new FileInputStream(frusLstPath); 
                        BufferedReader inputReader = new BufferedReader(new InputStreamReader(fStream));
                        String fileContentsLine = inputReader.readLine();
                        while ( null != fileContentsLine )
                        {
                           fileContentsBuffer.append (fileContentsLine + "\n");
                          fileContentsLine = inputReader.readLine();
                        }
                    Trace.trace(TRACE_MASKF, "bpa.frus.lst contents is <" + fileContentsBuffer + ">");
                    pFruBean.setLevelsOutput(fileContentsBuffer.toString() ); 
                    }
                }
                catch(Exception e)
                {
                    Trace.trace(TRACE_MASKF, "Error Executing Command " +  cmd + "Exception: " + e);
                    pFruBean.setLevelsOutput (  "*** EXCEPTION ***\n" +  e ); 
                    logException(e);
                }
          destroyBusyDialog();
          isPowerFruPanelDisplayed = true;
                response.openModalChild( "com.ibm.hmc.ui.sys.updates.res.FirmwareRes", "PowerFruPanel", pFruBean);                                  
            }
            else
            {  // Can't do anything so just ignore
               Trace.trace(TRACE_MASKT," [SysInfoTasklet.service()] Ignore Action: none of our specified actions");
               response.noAction();
            }
        }
        catch ( Throwable e )      
        {
            displayErrorAndTerminate(e, (short) -1575, response );
        }
        Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.service()");
    }
    
    
     /**
      * Creates the System Info bean corresponding to the input target.
      *  
      * @param target The target ManagedObject that defines the bean
      * @return SystemInfoBean to be displayed.
      * @throws PIUpdateException
      */
      private SystemInfoBean getSystemInfoBean ( ManagedObject target ) 
      throws PIUpdateException
      {
       Trace.trace(TRACE_MASKT, "-> SysInfoTasklet.getSystemInfoBean()");
       LocalizableText targetName = new LocalizableText (target.getUIInfo().getName()) ; 
       SysInfoEcInternalCodeData sysInfoData= getSysInfoData (target);
       Trace.trace(TRACE_MASKF, " [getSystemInfoBean()] Got SysInfoData.");
       SystemInfoBean systemInfoBean = new SystemInfoBean (targetName, sysInfoData);
                 
       // Figure out if this target is eligible for an I/O survey
       int reposType = reposItem.getReposType();
       if ( (reposType != 1) && (reposType != 4)
            && (reposType != 0) )
       {
              systemInfoBean.setIoButtonStatus(false);
       }
  
       if ( getPIOwnerForManagedObject (target).getBpaFspClients().size() > 0 )
       {
         systemInfoBean.setFruButtonStatus(true);
       }
       else
       {
         systemInfoBean.setFruButtonStatus(false);
       }

       Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getSystemInfoBean()");
       return systemInfoBean;
    }
    
    
    
    /**
     * This method gets the system (i.e. target) information to display. It surveys the target's
     * updateable components, gathers their EC and code level details and packages them up to be
     * displayed in the System Information Panel, together with whether concurrent updates are
     * enabled for the system.
     * 
     * @return SysInfoEcInternalCodeData - This object contains the fully populated system information
     *         for the specified Target.
     * @param target This is the target who's data will be displayed.
     * @exception PIUpdateException - If there are errors -- including nonrecoverable ones.
     **/
    
    private SysInfoEcInternalCodeData getSysInfoData (ManagedObject target) 
    throws PIUpdateException
    {
        Trace.trace(TRACE_MASKT,"->SysInfoTasklet.getSysInfoData()");
        ObjectId tmpId = target.getObjectId(); 
        SysInfoEcInternalCodeData sysInfoData = new SysInfoEcInternalCodeData(tmpId);
        sysInfoData.setTargetName( target.getUIInfo().getName() );
        if( target instanceof CvFederationSwitches )
        {
           sysInfoData.setTargetMTMS("Undefined"); // some unique value. In theory this should distinguish it.
        }
        else
        {
           sysInfoData.setTargetMTMS	(getPIOwnerForManagedObject(target).getCECMTMS());
        }
        int reposType = reposItem.getReposType(); 
        sysInfoData.setRepositoryLocation( reposItem.getRepositoryTypeText() );
        if ( reposType == -1)
        {
            sysInfoData.setHideColumns ( true );  
        }
      List entireSurvey = doSurvey( target, reposItem, true );
        // true while every component so far allows concurrent updates
        boolean updateDisabledForSystem = true;
        String updateDisabledReason = "";
        boolean currentDeferredLevelsAreActive = false;
        for (Iterator iter = entireSurvey.iterator(); iter.hasNext();)
        {
         PIUpdateableComponent component = (PIUpdateableComponent)iter.next();
         SysInfoEcData sysInfoEcData = new SysInfoEcData();
         sysInfoEcData.setEcNumber( component.getECNumber() ); 
         sysInfoEcData.setEcType( component.getName() ); 
         sysInfoEcData.setEcMTMS(component.getMTMS()); 
         SysInfoLevelData retrievableLevelData;
         SysInfoLevelData retrievableconcurrentLevelData;
         if ( component.isSomethingStagable() )
         {
        	 retrievableLevelData = new SysInfoLevelData( component.getStagableLevel());
        	 retrievableconcurrentLevelData = new SysInfoLevelData( component.getNonDisruptiveStagableLevel());
         }
         else
         {
        	 retrievableLevelData = new SysInfoLevelData( -1);
        	 retrievableconcurrentLevelData = new SysInfoLevelData( -1);
         }
         SysInfoLevelData installedLevelData = new SysInfoLevelData( component.getApplyInProgressLevel());
         SysInfoLevelData activatedLevelData = new SysInfoLevelData( component.getAppliedLevel());
         SysInfoLevelData acceptedLevelData = new SysInfoLevelData( component.getCommittedLevel());
        	int currentDeferredLevel = -1;
        	int platformIPLLevel = -1;
         if ( component.isPlatformIPLFSP() )
         {
            if ( component.hasDeferredFixes() )
            {
           	 currentDeferredLevelsAreActive = true;
           	 currentDeferredLevel = component.getCurrentDeferredLevel();
            }  
            platformIPLLevel = component.getPlatformIPLLevel(); 	 
         }
         SysInfoLevelData currentDeferredLevelData = new SysInfoLevelData(currentDeferredLevel);
         SysInfoLevelData platformIPLLevelData = new SysInfoLevelData(platformIPLLevel);
         LocalizableText updateControl;
         if (component.isUpdatingEnabled())
         {
        	 updateControl = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "HMC_CONTROL");
         }
         else
         {
        	 updateControl = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "OS_CONTROL");
         }
         sysInfoEcData.setRetrievableLevelData( retrievableLevelData );
         sysInfoEcData.setRetrievableconcurrentLevelData( retrievableconcurrentLevelData );
         sysInfoEcData.setInstalledLevelData( installedLevelData );
         sysInfoEcData.setActivatedLevelData( activatedLevelData );
         sysInfoEcData.setAcceptedLevelData( acceptedLevelData );
         sysInfoEcData.setCurrentDeferredLevelData( currentDeferredLevelData);
         sysInfoEcData.setPlatformIPLLevelData( platformIPLLevelData );
         sysInfoEcData.setUpdateControlData( updateControl );
         sysInfoData.addSysInfoEcData ( sysInfoEcData );
         sysInfoData.setEcValid(true);
         Trace.trace(TRACE_MASKF,"   SysInfoTasklet.getSysInfoData() - EC number is: " + component.getECNumber() + ", LIC" +
                                 " type is: " + component.getName() + ", MTMS is: "  + component.getMTMS());
         Trace.trace(TRACE_MASKF,"    stageable level is '" + retrievableLevelData.getLevel() + "', " +
                                 "non-disruptive stageable level is '" + retrievableconcurrentLevelData.getLevel() + "', " +
                                 "apply in progress level is '" + installedLevelData.getLevel() + "', ");
         Trace.trace(TRACE_MASKF,"    applied level is '" + activatedLevelData.getLevel() + "', " +
                                 "committed level is '" + acceptedLevelData.getLevel() + "'");
         if ( updateDisabledForSystem && !(component.isConcurrentUpdatingEnabled()) ) 
         {
            updateDisabledForSystem = false;
            updateDisabledReason = component.getUpdatingDisabledReason().toString();
            Trace.trace(TRACE_MASKF,  " [getSysInfoData()] Component '" + component.getName() + "' is disabled for concurrent updates: " + updateDisabledReason);
         }
      } // end-for(next)
      sysInfoData.setHasDeferredFixes(currentDeferredLevelsAreActive);
      LocalizableText updateStatus;
      // From here on the flag means "updates are disabled"
      if(updateDisabledForSystem)
      {
      	updateDisabledForSystem = false;
      	updateStatus = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "ENABLED_TEXT"); 
      }
      else
      {
      	updateDisabledForSystem = true;
      	updateStatus = new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundle", "DISABLED_TEXT");
      }
      sysInfoData.setUpdateDisabled(updateDisabledForSystem);
      sysInfoData.setUpdateStatus( updateStatus.toString() );
      sysInfoData.setDisableReason(updateDisabledReason);
      Trace.trace(TRACE_MASKT, "<- SysInfoTasklet.getSysInfoData()");
      return sysInfoData;
    }


    /**
     * Destroys the tasklet and cleans up.
     */
    public void destroy()
    {
     Trace.trace(TRACE_MASKF, "<> SysInfoTasklet.destroy()");
         doCleanup();
    }
    
    
     public void logException (Throwable t)
    {
        FrameworkLog log = new FrameworkLog(logInfo, (short) -1575, t);
            log.log();
    }
   
}

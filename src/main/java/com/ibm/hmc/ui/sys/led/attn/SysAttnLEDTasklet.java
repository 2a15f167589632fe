package com.ibm.hmc.ui.sys.led.attn;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.util.ArrayList;

/**
 * @class SysAttnLEDTasklet Tasklet for deactivating and viewing the System Attention LED on the selected target (applies
 *        to Physical System and Virtual Partition in the MC)
 * 
 */
@SuppressWarnings("unchecked")
public class SysAttnLEDTasklet extends HSCPanelTasklet implements ServiceUtilErrorIds {
    // Trace information
    private static final String TRACE_MASKT = "JSYSLEDT";   // tasklet (service)
                                                            // logic
    private static final String TRACE_MASKF = "JSYSLEDF";      // other messages for trouble shooting
    private static final String TRACE_MASKD = "JSYSLEDD";      // for test/debug purpose
    
    private static final LocalizableText BUSY_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                          "BUSY_LED_TITLE_1");
    private static final LocalizableText BUSY_CONTENT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                            "BUSY_SYSTEM_TEXT");
    private static final LocalizableText BUSY_TITLE_1 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                            "BUSY_LED_TITLE_2");
   private static final LocalizableText BUSY_CONTENT_1 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                            "LED_COMMAND_ISSUED");
    private static final LocalizableText CONFIRM_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                             "SYS_ATTN_LED");
    private static final LocalizableText CONFIRM_DEACTIVATE = new LocalizableText(
                                                                                   "com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                                   "CONFIRM_SYSATTN_LED_OFF");
    /**
     * These strings are resolved once per tasklet instance. The third argument is the fallback
     * text used when the key cannot be resolved.
     */
    private final String DEACTIVATE_LED_SUCCESS = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                      "DEACTIVATE_LED_SUCCESS",
                                                                                      "Successful");
    private final String DEACTIVATE_LED_EXCEPTION = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                      "DEACTIVATE_LED_EXCEPTION",
                                                                                      "Failed");
    private final String LED_STATE_ACTIVE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                              "ACTIVE",
                                                                                              "Active");
    private final String LED_STATE_INACTIVE_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                              "INACTIVE",
                                                                                              "Inactive");
    private final String UNKNOWN_TRANS = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                      "UNKNOWN",
                                                                                      "Unknown");

    /**
     * ACTIVATE and DEACTIVATE are the values sent to the client when setting an LED state.
     */
    private static final short ACTIVATE = 1;      // value for turning on any LED
    private static final short DEACTIVATE = 0;       // value for turning off any LED
    /**
     * This is the type code passed to setSALEDState for the physical LED. Queries use the string
     * "phys" instead.
     */
    private static final short LED_SA_TYPE_PHYSICAL = 2;   // type value to set for the hardware management
                                                            // cecs physical attn LED
    private static final short LED_SA_TYPE_VIRTUAL_SYS = 1;   // type value to set for the hardware management
                                                            // cecs virtual (suma) attn LED
    public static final short WorkingLEDState_OFF = 0;
    public static final short WorkingLEDState_ON = 1;
    public static final short WorkingLEDState_UNKNOWN = 2;

    // AUIML file name
    private static final String AUIML_FILE_NAME = "com.ibm.hmc.ui.sys.led.attn.res.SysAttnLED";

    // System Attention LED auiml panels
    private static final String INITIAL_SYSTEM_PANEL = "SysAttnLEDPanel";
    private static final String INITIAL_LPAR_PANEL = "PartitionAttnLEDPanel";

    // exception message that represents virtual partition query error
    private static final String VIRT_QUERY_ERROR = "virtual LED";
    // exception message that represents sysAttn LED query error
    private static final String SA_QUERY_ERROR = "sysAttn LED";

    private static final LocalizableText titleText = new LocalizableText(
                                                                         "com.ibm.hsc.common.bundles.SFPResourceBundle",
                                                                         "SYS_ATTN_LED");

    /**
     * These log details are shared by every AusMicrocodeLog entry that this class writes.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) -128, "SFPUtilSALED"); // initialize
                                                                                                         // the
                                                                                                         // class
                                                                                                         // logInfo
                                                                                                         // object
                                                                                                         // for
                                                                                                         // the
                                                                                                         // microcode
                                                                                                         // logging
                                                                                                         // functionality


    /**
     * @brief Constructor
     */
    public SysAttnLEDTasklet() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<> SysAttnLEDTasklet c-tor");
        }
    }
    

    /**
     * @brief The deactivateSystemLED() method performs the necessary system LED deactivating
     *
     * @param cecBean
     * @throws TaskletException
     */
    private void deactivateSystemLED(SysAttnLEDBean cecBean) throws TaskletException {

        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "->deactivateSystemLED(CvComputerSystem)");
        }

        // clear out any results
        cecBean.clearResults();
        // The status starts as success and is downgraded by any failure in the loop. One failing
        // system therefore marks the whole run as failed, while every system keeps its own row.
        cecBean.setStatus(DEACTIVATE_LED_SUCCESS);

        // The busy dialog is closed only after the loop. An exception that escapes the loop would
        // leave the dialog open.
        showBusyDialog(BUSY_TITLE_1, BUSY_CONTENT_1);
        
        // Each target ID in this loop is cast to CvComputerSystem. The method is only reached when
        // the first target is a system, so every selected target must be a system too.
        for(int i=0; i<presentationTaskParms.getTargetIds().length; i++){
            
            // get the CvObject
            ObjectId targetId = presentationTaskParms.getTargetIds()[i];
            // The object manager is fetched again for each target.
            CvManagedObjectManager objectManager = CvManagedObjectManager.getManagedObjectManager();
            CvComputerSystem cec = (CvComputerSystem) objectManager.get(targetId);
            
            // get the cec user defined name
            String cecUserDefinedName = cec.getUserDefinedName();
                        
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "is deactivating SystemLED  for CvComputerSystem '" + cecUserDefinedName + "' ...");
            }
            
            PIHSCCECClient cecClient = null;
            try {
                cecClient =
                  PIHSCClientObjectFactory.getInstance().createCECClient(targetId);
            }
            catch (Exception e) {
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- caught PIHscClientException creating PIHSCCECClient, e is " + e);
                AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 22);
                ml.writeEntry(null);                            
                cecBean.setStatus(DEACTIVATE_LED_EXCEPTION);
                cecBean.addResult(cecUserDefinedName,UNKNOWN_TRANS);
                // When no client can be created, the system still gets a row with Unknown, and the
                // remaining targets are still processed.
                continue;
            }
    
            //**************************
            //  Turn off the sysAttn LED
            //**************************
            try {
                // A failure here only marks the overall status as failed. The loop still goes on
                // to query the LED, so the row shows whatever state the system actually reports
                // afterwards.
                setSysAttnLEDState(DEACTIVATE, cecClient);
            }
            catch (Exception e) {
                // exceptions already logged
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- caught exception when setSysAttnLEDState(), e is " + e);
                // No result row is added here. The verification query below adds this system's row
                // on both success and failure.
                cecBean.setStatus(DEACTIVATE_LED_EXCEPTION);
            }
    
            //***********************************
            //  Let's verify deactivation as well
            //***********************************
            String cecLEDStateTrans = UNKNOWN_TRANS;
            try {
                int stateValue = getSysAttnLEDState(cecClient);
                // getSysAttnLEDState returns only ON or OFF, so 0 shows as Inactive and 1 as
                // Active.
                cecLEDStateTrans = (stateValue  == 0) ? LED_STATE_INACTIVE_TRANS : LED_STATE_ACTIVE_TRANS;
                
                // update the bean with the system identification record
                cecBean.addResult(cecUserDefinedName, cecLEDStateTrans);
                
            }
            catch (Exception e) {
                // exceptions already logged
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- caught exception when getSysAttnLEDState(), e is " + e);
                cecBean.setStatus(DEACTIVATE_LED_EXCEPTION);
                cecBean.addResult(cecUserDefinedName, UNKNOWN_TRANS);
            }            
        }// end for each system
        
        destroyBusyDialog();
                
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "<-deactivateSystemLED(CvComputerSystem)");
        }
    }

    /**
     * @brief The deactivateLPARSystemLED deactivates the virtual sysAttn LED of each selected partition, then queries
     *        the partition LED states and the sysAttn LED state of the owning system.
     *
     * @param cvLparObject
     * @param LparBean
     * @throws TaskletException
     */
    private void deactivateLPARSystemLED(CvPartition cvLparObject, SysAttnLEDBean LparBean) throws TaskletException {
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKF, "->deactivate System LED for CvPartition");
        }

        // clear out any results
        LparBean.clearResults();
        LparBean.setStatus(DEACTIVATE_LED_SUCCESS);

        // get the CEM system object
        CvComputerSystem cec = cvLparObject.getCec();
        ObjectId cecId = cec.getObjectId();
        
        // get the cec user defined name
        String cecUserDefinedName = cec.getUserDefinedName();
        
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "-- selected system name is: " + cecUserDefinedName);
        }
        
        // don't set the systemName if the name is empty
        if (cecUserDefinedName != null && cecUserDefinedName.length() != 0) {
            LparBean.setSelectedSystem(cecUserDefinedName);
        }
        
        PIHSCCECClient cecClient = null;
        try {
            cecClient =
                PIHSCClientObjectFactory.getInstance().createCECClient(cecId);
        }
        catch (Exception e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- caught PIHscClientException creating PIHSCCECClient, e is " + e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 22);
            ml.writeEntry(null);                            
            LparBean.setStatus(DEACTIVATE_LED_EXCEPTION);

            // Without a client, nothing can be set or queried, so the method returns before the
            // busy dialog is shown.
            return;
        }
        
        //************************************
        //  build the partition number list
        //************************************
        showBusyDialog(BUSY_TITLE_1, BUSY_CONTENT_1);
        // The three arrays are filled in parallel, with index i describing the same target
        // partition in each.
        int numLPARs = presentationTaskParms.getTargetIds().length;
        String[] partitionNumbers = new String[numLPARs];  
        Integer[] ledValues = new Integer[numLPARs];
        String[] partitionNames = new String[numLPARs];
        
        for(int i=0; i<numLPARs; i++){
            
            // get the CvObject
            CvManagedObjectManager objectManager = CvManagedObjectManager.getManagedObjectManager();
            // The cast assumes that every selected target is a partition.
            CvPartition cvPartition = (CvPartition) objectManager.get(presentationTaskParms.getTargetIds()[i]);
            // partition number is a string value
            partitionNumbers[i] = cvPartition.getPartitionNumber();
            // Every selected partition is requested to go to DEACTIVATE, which is 0.
            ledValues[i] = new Integer(DEACTIVATE);
            partitionNames[i] = cvPartition.getUserDefinedName();

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKT, 
                    "-> will deactivate Partition[" + partitionNumbers[i] + "] '" + partitionNames[i] + "' ...");
        }


        //*****************************
        //  disable the partition
        //  sysAttn LEDs
        //*****************************
        try {
            // turn off each virtual(partition) sysAttn LED
            cecClient.setVirtualPartitionSALEDStates(partitionNumbers, ledValues, true);
        }
        catch (PIHscClientException e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- Exception invoking the setVirtualPartitionSALEDStates() cmd. Exception is: " + e);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 20, e);
            ml.writeEntry(null);
            LparBean.setStatus(DEACTIVATE_LED_EXCEPTION);
        }
                        
        // If either query fails, the working state becomes UNKNOWN and the status becomes failed.
        // The query methods have already written the log entry.
        try {
            // Update the partition sysAttn LED state information in the bean
            getPartitionLEDStates(cecClient, partitionNames, LparBean);

            // Query the system attention LED state 
            // (physical and virtual LEDs - w/in the getSysAttnLEDState method)
            int cecStateValue = getSysAttnLEDState(cecClient);  // getSysAttnLEDState handles the real 
                                                    // LED state and exception
                                                    // reporting on all queries
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- sys attn LED state return is " + cecStateValue);
            
            // set the working state value
            LparBean.setWorkingLEDState(cecStateValue);
            

        }
        catch (Exception e) {
            // exceptions already logged
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- Exception invoking the getVirtualPartitionSALEDStates() cmd. Exception is: " + e);
            LparBean.setStatus(DEACTIVATE_LED_EXCEPTION);
            LparBean.setWorkingLEDState(WorkingLEDState_UNKNOWN);
        }

        // The busy dialog is closed on every path after it was opened, because both exception
        // blocks above catch their failures.
        destroyBusyDialog();
        
    }
    
    /**
     * @brief The principal entry point for the logic in this class. This method is called when the GUI panel schedules
     *        this Tasklet.
     *        <p>
     *        There are two logical interfaces for this tasklet
     *        <ol>
     *        <li>InitialRequest, which is called by UI Server when the tasklet should begin running
     *        <li>Disposed or canceled, which terminates the tasklet.
     *        </ol>
     *
     * @param taskletRequest The request that's sent by UI Server or UI client to work with this tasklet.
     * @param taskletResponse The response that is sent from this tasklet.
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.service()");
        }
        
        if (taskletRequest.isInitialRequest()) {

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "->InitialRequest() processing...");
            
            int choice = 0;

            //  present the user a confirmation message box
            if (showConfirmMessageBox() == false) {
                // user decided against deactivating any LEDs for any systems
                taskletResponse.noAction();
                return;
            }
            
            // create the tasklet bean
            SysAttnLEDBean sysAttnLEDBean = new SysAttnLEDBean();
            sysAttnLEDBean.setBeanName("SysAttnLEDBean");
                        
            // get the CvObject
            ObjectId targetId = presentationTaskParms.getTargetIds()[0];
            CvManagedObjectManager objectManager = CvManagedObjectManager.getManagedObjectManager();
            CvProvidedObject cvProvidedObject = (CvProvidedObject) objectManager.get(targetId);
            
            // Only the first target decides which path and panel are used, so a selection that
            // mixes systems and partitions is not supported.
            if(cvProvidedObject instanceof CvComputerSystem){
                sysAttnLEDBean.setCvSystem(true);
                // perform the deactivation of the system sysAttn LED
                deactivateSystemLED(sysAttnLEDBean);
                // present the resulting panel
                taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_SYSTEM_PANEL, sysAttnLEDBean);
            }
            else {
                sysAttnLEDBean.setCvSystem(false);
                // perform the deactivation of the partition sysAttn LED for the system
                deactivateLPARSystemLED((CvPartition)cvProvidedObject, sysAttnLEDBean);
                // present the resulting panel
                taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_LPAR_PANEL, sysAttnLEDBean);
            }
            
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "<-InitialRequest() processing");
        
        } //end InitialRequest
        else if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
            taskletResponse.terminate();
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.service()");
        }

    }



    /**
     * @brief The getSysAttnLEDState() method queries the physical and virtual System Attention LEDs and returns the
     *        combined state
     */
    private int getSysAttnLEDState(PIHSCCECClient cecClient) throws Exception {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.getSysAttnLEDState()");
        }
        
        // This UNKNOWN value is never returned. A successful path always overwrites it with ON or
        // OFF, and a failure throws.
        int returnState = WorkingLEDState_UNKNOWN;   // initialize to unknown state
        Integer pState = null;
        Integer vState = null;
        PILEDDataBean data = null;

        // The physical LED is queried before the virtual one. If either query throws, no combined
        // state is returned and the caller gets the generic SA_QUERY_ERROR text instead.
        try {
            // first get the physical state
            data = cecClient.getSALEDInfo("phys");
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- successful LED query using type=LED_SA_TYPE_PHYSICAL");
            pState = data.getLEDStates()[0];

            // next, get the virtual sysAttn LED state
            data = cecClient.getSALEDInfo("virtualsys");
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- successful LED query using type=LED_SA_TYPE_VIRTUAL_SYS");
            vState = data.getLEDStates()[0];

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- pState is: " + pState.intValue() + ", vState is: " + vState.intValue());
            
            // we'll return the sysAttn LED state to "ON" if either 
            // the real or virtual is in an 'active' state
            if (pState.intValue() == 2 || vState.intValue() == 2){
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- setting SA LED state to ON in the bean");
                returnState = WorkingLEDState_ON;
            }
            else {
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- setting SA LED state to OFF in the bean");
                returnState = WorkingLEDState_OFF;
            }

        }
        catch (PIHscClientException e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- Exception invoking the getSALEDInfo() cmd. Exception is: " + e);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 17, e);
            ml.writeEntry(null);
            // provide the exception for message posting in the UI
            throw new Exception(SA_QUERY_ERROR);
        }

        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.getSysAttnLEDState()");
        }
        
        return returnState;
    }

    /**
     * @brief The getPartitionLEDStates() method updates the parameter bean with the partition names, numbers and
     *        corresponding sysAttnLED state values
     */
    private void getPartitionLEDStates(PIHSCCECClient cecClient, String[] partitionNumbers, SysAttnLEDBean bean) throws Exception {
                        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.getPartitionLEDStates()");
        }
        
        PILEDDataBean data = null;
        ArrayList partitionNames = new ArrayList();
        ArrayList partitionIds = new ArrayList();
        ArrayList ledStateIds = new ArrayList();

        
        try {

            // Call the API to return the virtual partition sysAttnLEDStates
            if (partitionNumbers.length != 0) {
            
                data = cecClient.getVirtualPartitionSALEDInfo(partitionNumbers, false);
                Integer[] partitionLedStates = data.getLEDStates();
                String[] lparNames = data.getLparNames();
                Integer[] lparIds = data.getLparIds();
                // The names, IDs and states returned by the client are indexed together, so
                // lparNames and lparIds are assumed to be at least as long as the LED state array.
                for (int i = 0; i < partitionLedStates.length; i++) {
                    // store the results of the LED states and Partition numbers in the bean
                    ledStateIds.add(partitionLedStates[i]);
                    partitionNames.add(lparNames[i]);
                    partitionIds.add(lparIds[i]);
                    
                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, 
                                                    "-- partition[" + i + "] state is: " + partitionLedStates[i] +
                                                    ", name is: " + lparNames[i] + ", and ID is: " + lparIds[i]
                                                     );
                }

            }
            // update the bean
            bean.setPartitionNames(partitionNames);
            bean.setPartitionNumbers(partitionIds);
            bean.setPartitionLEDStates(ledStateIds);

        } 
        catch (PIHscClientException e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- Exception invoking the getVirtualPartitionSALEDInfo() cmd. Exception is: " + e);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 18, e);
            ml.writeEntry(null);
            // pass the query error back for posting
            throw new Exception(VIRT_QUERY_ERROR);
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.getPartitionLEDStates()");
        }

    }


    /**
     * @brief The setSysAttnLEDState() method performs the necessary steps for updating the state of the System
     *        Attention LED
     */
    private void setSysAttnLEDState(short LEDState, PIHSCCECClient cecClient) throws PIHscClientException {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.setSysAttnLEDState()");
        }

        try {
            
            // first set the physical state
            cecClient.setSALEDState(LED_SA_TYPE_PHYSICAL, LEDState);

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- successful resetting the SA LED using type=LED_SA_TYPE_PHYSICAL");
            
            // next, set the virtual sysAttn LED state
            cecClient.setSALEDState(LED_SA_TYPE_VIRTUAL_SYS, LEDState);

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- successful resetting the SA LED using type=LED_SA_TYPE_VIRTUAL_SYS");

        }
        catch (PIHscClientException e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- Exception invoking the setSALEDState() cmd. Exception is: " + e);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 19, e);
            ml.writeEntry(null);
            // re-throw
            throw e;
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.setSysAttnLEDState()");
        }
        
    }
    /**
     * @brief The setPartitionLEDStates() method performs the necessary steps for updating the current state of the
     *        partition System Attention LEDs as provided in the LEDBean.
     */
    private void setPartitionLEDStates(short LEDState, PIHSCCECClient cecClient, Object ledStates, SysAttnLEDBean bean) throws PIHscClientException {

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.setPartitionLEDStates()");
        }
        
        Integer[] intLedStates = null;
        PILEDDataBean data = null;
        
        try {
            // build the partition number and LED state arrays the client call needs
            ArrayList userSelectedPartitionNumbers = bean.getSelectedPartitionNumbers();
            // A null or empty selection sends nothing to the client and is not treated as an
            // error.
            if ( userSelectedPartitionNumbers != null && userSelectedPartitionNumbers.size() != 0 ) {
                String[] partitionNumbers = new String[userSelectedPartitionNumbers.size()];
                intLedStates = new Integer[userSelectedPartitionNumbers.size()];
                for (int i = 0; i < userSelectedPartitionNumbers.size(); i++) {
                    // String[] representing the user selected field partition numbers
                    partitionNumbers[i] = (String)userSelectedPartitionNumbers.get(i);
                    // Every selected partition is given the same requested state.
                    intLedStates[i] = new Integer(LEDState);
                }
                cecClient.setVirtualPartitionSALEDStates(partitionNumbers, intLedStates, true);
            }

        }
        catch (PIHscClientException e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- Exception invoking the setVirtualPartitionSALEDStates() cmd. Exception is: " + e);
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 20, e);
            ml.writeEntry(null);
            // re-throw
            throw e;
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.setPartitionLEDStates()");
        }

    }

    /**
     * @brief Display a message giving the user a chance the stop processing the turn off of system attention LEDs.
     *
     * @return true if user selects OK, false otherwise.
     */
    private boolean showConfirmMessageBox() {

        // format the accepted message
        String[] inserts = null;
       
        boolean acceptSelection = false;
        SysAttnLEDMsgText msgText =  
            new SysAttnLEDMsgText("SFPResourceBundle",
                                    "CONFIRM_SYSATTN_LED_OFF",
                                    inserts,
                                    MsgType.QUESTION_MESSAGE);

        try {
            // Any answer other than OK, including no answer at all, counts as a refusal.
            LocalizableText choice = showMessageBox(true, CONFIRM_TITLE,  
                                            msgText, MsgType.WARNING_MESSAGE, null);
            if ((choice != null) && (choice.equals(CommonMsgApp.OK_BUTTON))) {
                acceptSelection = true;
            }             
        }
        catch (TaskletException e) {
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "TaskletException while showing confirm message box: " + e);
            AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 21, e);
            ml.writeEntry(null);
        }
                
        return acceptSelection;
    }

    /**
     * @brief Log an exception microcode using the HMC microcode logger.
     *
     * @param t is the exception thrown.
     */
    @Override
    public void logException(Throwable t) {
       
       if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.logException()");
        }

        // can log any type of exception thrown to the tasklet
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "processing exception: " + t);
        }

        // The throwable is wrapped in HException so the microcode log can accept any throwable.
        HException hex = new HException(t);
        AusMicrocodeLog ml = new AusMicrocodeLog(_logInfo, (short) 16, hex);
        ml.writeEntry(null);
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.logException()");
        }

    }    
}

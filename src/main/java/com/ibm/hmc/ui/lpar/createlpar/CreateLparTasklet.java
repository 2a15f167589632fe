package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.vio.VirtualIOTablePanelBean;
import com.ibm.hmc.ui.common.wizard.AbstractCreateLparAndProfileWizardTasklet;
import com.ibm.hmc.ui.profile.createprofile.LparProfGenBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;

import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CreateLparTasklet is a wizard for creating the Lpar.  The code will check whether the managed system
 * still has a free partition slot, notify the user if that limit has been reached, and then build the
 * wizard panels.  Upon completion, the code will create the LPAR together with the newly-created profile.
 */
public abstract class CreateLparTasklet extends AbstractCreateLparAndProfileWizardTasklet {
    
    /** The next available LPAR id on a CEC that can be used to name the new LPAR */
    private int m_nextLparId;
    
    
    /**
     * Constructor which calls superclass.
     * @param title is the title for the WIZARD window
     * @param helpKey is the help topic for this tasklet
     */
    protected CreateLparTasklet(final int title, final int helpKey) {
        super(title, helpKey, "CREATE_LPAR", (byte) 1);
    }
    
    
    /** Called once, to set up the initial panel */
    protected void processInitialRequest(final PanelTaskletResponse respIn) throws TaskletException {
        // Create state machine before constructing panel (so lpar config info is applied before panel is built)
    	m_stateMachine = new CreateLparStateMachine(m_beanGroup, m_stateMachineRules, m_newProfileBean);
        PresentationTaskParms taskParms = getPresentationTaskParms();
        ObjectId[] objIds = taskParms.getTargetIds();
        
        log("-> processInitialRequest parms = >"+taskParms+"<");
        try {
            
            // get the CEC client so we can ask how many partitions already exist
            m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(objIds[0]);
            log("   processInitialRequest obtained cecClient");
            m_cecBean = m_cecClient.getCECDataBean(CEC_KEYS_WE_NEED);
            log("   processInitialRequest obtained PICECDataBean.");
            // The slot count is read before the name list so the limit check compares against the
            // current partitions.
            int maxLpars = m_cecBean.getNumberOfLPARSlots().intValue();
            
            LparTaskAssistant assistant = new LparTaskAssistant();
            m_lparNamesAndIds = assistant.formatLparNames(m_cecClient.getPartitionNames());
            log("   processInitialRequest maxLpars = "+maxLpars+", lpar name size = "+m_lparNamesAndIds.size());
            
            // Existing partitions fill every slot when the count reaches the CEC maximum, e.g. 8
            // slots with 8 names; the wizard then shows an error and terminates before any panel
            // is built.
            if (maxLpars <= m_lparNamesAndIds.size()) {
                showMessageBox(true,
                        new com.ibm.hwmca.fw.util.LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "CEC_MAX_PARTITIONS", new Object[0]),
                        CecTaskAssistant.createErrorMessageText("com.ibm.hsc.common.bundles.CECBundle", "CEC_MAX_PARTITIONS_H", new Object[] { new Integer(maxLpars) }),
                        null, null);
                respIn.terminate();
                log("<- processInitialRequest Too many LPARS.  We couldn't process the initial request and we displayed an error.");
                return;
            }
            
            // The id comes from the formatted name list, so it must be computed after that list is
            // built and only when a slot is free.
            m_nextLparId = assistant.getNextAvailableLparId(m_lparNamesAndIds);
            
            // Build the wizard panels for the next available LPAR id
            m_newProfileBean.setDefault(Boolean.TRUE);
            // The same id is later passed to populateAdapters, so the field must be set before
            // panels are built.
            buildPanel(respIn, m_nextLparId, false);
            
        }
        catch (PIHscClientException e) {
            /* We were unable to get the CEC data, so bring up an error message box
             * describing why and terminate the task.
             */
        	log("   processInitialRequest (could not obtain CEC data) "+e.getMessage());
            
            showMessageBox(true,
                    new com.ibm.hwmca.fw.util.LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "CREATE_LPAR"),
                            CecTaskAssistant.createErrorMessageText(e.getBundleName(),e.getMsgId(), e.getArgs()), 
                    null, null);
            // Terminating here ends the task; no panel is built when CEC data cannot be read.
            respIn.terminate();
        }
        
        log("<- processInitialRequest");
    }


    
    /**
     * performCreateAction does the actual "real work" of creating the new LPAR.  If an error occurs, the
     * method calls showErrorBox() which brings up a message box describing whatever went wrong.
     * @param respOut is the response used for "really" sending data to the UDB
     */
    protected void performCreateAction(final PanelTaskletResponse respOut) {
        log("-> performCreatePartitionAction");
        
        // Create the new partition bean
        PILPARDataBean lparBean = new PILPARDataBean();
        String userid = UserContext.getCurrentUserContext().getUserid();
        
        // Populate customized settings based upon the profile mode
        log("   performCreatePartitionAction creating lparBean...");
        // The profile's LPAR id serves as the internal name; the same value is logged as lparId
        // and used in the system event.
        String lparIntName = m_newProfileBean.getLparId();
        log("   performCreatePartitionAction <> lparId = "+lparIntName);
        
        String lparUserDefName = m_newProfileBean.getLparName();
        String lparId = m_newProfileBean.getLparId();
        log("   performCreatePartitionAction <> lparName = "+lparUserDefName +", lparIntName = "+lparId +", definitionState = "+m_definitionState);
        lparBean.setInternalName(lparIntName);
        lparBean.setUserDefinedName(lparUserDefName);
        lparBean.setDefinitionState(m_definitionState);
        	
        // The MSP flag is only set when the LparGen group exists; otherwise it stays at the bean
        // default.
        if (m_beanGroup.doesGroupExist("LparGen")) {        	
        	// For MSP support set the MSP flag on the partition
        	LparProfGenBean profileGenBean = (LparProfGenBean)m_beanGroup.getProfilePanelBean("LparGen");
        	log("   JQD: MSP value is "+profileGenBean.isMsp());
        	if (profileGenBean.isMsp()) {
        		lparBean.setMsp(new UnsignedInt8((short)1));
        	} else {
        		lparBean.setMsp(new UnsignedInt8((short)0));
        	}
        }						                

        log("   performCreatePartitionAction<> intName = "+lparBean.getInternalName()+", userDefName = "+lparBean.getUserDefinedName()+", defState = "+lparBean.getDefinitionState());
        log("   performCreatePartitionAction<> lparBean populated successfully :-)");
        
        // Apply default values to settings that were left unset
        if (m_newProfileBean.getBootMode() == null) {
            // Unset profile fields get defaults here: boot mode 1, and 0 for surveillance, auto
            // IPL, redundant error path and error reporting.
            m_newProfileBean.setBootMode(new UnsignedInt8((short) 1));
        }
        if (m_newProfileBean.getSfpSurveillance() == null) {
            m_newProfileBean.setSfpSurveillance(new UnsignedInt8((short) 0));
        }
        if (m_newProfileBean.getAutoIpl() == null) {
            m_newProfileBean.setAutoIpl(new UnsignedInt8((short)0));
        }
        if (m_newProfileBean.getRedundantErrPath() == null) {
            m_newProfileBean.setRedundantErrPath(new UnsignedInt8((short)0));
        }
        if (m_newProfileBean.getElectErrReporting() == null) {
        	m_newProfileBean.setElectErrReporting(new UnsignedInt8((short) 0));
        }
        
        // Virtual I/O settings are applied to the profile before it is sent with the partition.
        updateVIO();
        
        LocalizableText titleText = new LocalizableText(HSCResourceBundleUtil.getMessage("LPARBundle", "CREATE_LPAR"));
        
        try {
            log("   performCreatePartitionAction <> calling cecClient.createPartition() method now ...");
            log("   performCreatePartitionAction <> m_lparBean = "+lparBean);
            log("   performCreatePartitionAction <> m_profBean = "+m_newProfileBean);
            
            try {
            	// A failure to show the busy dialog is only printed, so creation still proceeds.
            	showBusyDialog(titleText, titleText);
            } catch (TaskletException e2) {
            	e2.printStackTrace();
            }
            
            log("   performCreatePartitionAction Create LPAr with profile: " + m_newProfileBean);
            // Partition and profile are created in one call; a failure skips the success event and
            // goes to the error path.
            m_cecClient.createPartition(lparBean, m_newProfileBean);
            
            // Add a system event message so we remember what we tried to do...
            HSCLogUtils.logSystemEvent(
                    (short)0x7d2, 
                    "Logical Partition "+lparBean.getUserDefinedName()+"with ID "+lparId+" has been created in managed system"+m_cecClient.getUserDefinedName(), 
                    new String[]{lparBean.getUserDefinedName(), lparId, m_cecClient.getUserDefinedName()}, 
                    userid);
            log("   performCreatePartitionAction <> after calling cecClient.createPartition() :-)");
        }
        catch (PIHscClientException e) {
            logException(e);
            e.printStackTrace();
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            // A failure event with code 0x7d3 is logged in place of the success event 0x7d2.
            HSCLogUtils.logSystemEvent(
                    (short)0x7d3, 
                    "Logical Partition "+lparBean.getUserDefinedName()+"failed to be created in managed system"+m_cecClient.getUserDefinedName(), 
                    new String[]{lparBean.getUserDefinedName(), m_cecClient.getUserDefinedName()}, 
                    userid);
            log("   performCreatePartitionAction <> after calling cecClient.createPartition() :-)");
            try {
            	showErrorBox(e);
            }
            catch (TaskletException tex1) {
                tex1.printStackTrace();
            }
        }
        finally {
        	try {
        		// The finally block always removes the busy dialog and disposes the response,
        		// whether creation succeeded or not.
        		destroyBusyDialog();
        	} catch (TaskletException e) {
        		e.printStackTrace();
        	}
            
            respOut.dispose();
        }
        
        log("<- performCreatePartitionAction");
    }


    /**
     * Add the adapter panel to the list of panels.
     * @param list   is the list of panels.
     * @param panelIndex current index in list of panels.
     */
    protected void addVirtualAdapterPanel(final List<DisplayAreaDescriptorData> list, final int panelIndex) {
        log("-> addVirtualAdapterPanel");
        
        // Find the limit for how many virtual adapters we can have
        int defaultNumberOfVirtualSlots = 10;
        
        int numberOfVirtualSlots = defaultNumberOfVirtualSlots;
        UnsignedInt16 nvs = m_newProfileBean.getMaxVirtualSlots();
        if ((nvs == null) || (nvs.intValue() <= 0)) {
            // A missing or non-positive maximum leaves the limit at -1 rather than the default of
            // 10.
            numberOfVirtualSlots = -1;
        }
        else {
            numberOfVirtualSlots = nvs.intValue();
        }
        
        Map scsiEntries     = m_newProfileBean.getVirtualSCSIAdapters();         
        Map enetEntries     = m_newProfileBean.getVirtualEthernetAdapters();
        Map serialEntries   = m_newProfileBean.getVirtualSerialAdapters();
        Map vasiEntries     = m_newProfileBean.getVirtualVASIAdapters();
        Map fcEntries       = m_newProfileBean.getVirtualFCAdapters();
        
        populateAdapters(
                convertToList(scsiEntries), 
                convertToList(enetEntries),
                convertToList(serialEntries),
                convertToList(vasiEntries),
                convertToList(fcEntries),
                numberOfVirtualSlots,
                m_newProfileBean.getOsType().shortValue(),
                m_nextLparId,
                MY_LOCATION,
                "PartProfWiz", 
        		"");
        
        // Get VIO panel bean
        VirtualIOTablePanelBean vioPanelBean = getVirtualIOTablePanelBean();
        // The bean may be null; it is still stored in the bean group at this panel index.
        if (vioPanelBean != null) {
            vioPanelBean.setLPARProfileDataBean(m_newProfileBean);
        }
        
        // Add panel to DisplayAreaDescriptor data list for display
        list.add(getMainPanel());
        m_beanGroup.setProfilePanelBean("VIOMainPanel", panelIndex, vioPanelBean);
        log("<- addVirtualAdapterPanel");
    }

    
    
	/**
	 * showErrorBox allows us to convert a PIHscClientException and the related messages into a message box
	 * which is displayed.  We use the bundleName, msgId, and args to create the final message; the title
	 * is a generic creation-failure message naming the managed system and the partition.
	 */
	protected final void showErrorBox(final PIHscClientException ex) throws TaskletException {
        log("-> showErrorBox()"+ex.getMessage());
		MessageText mt = CecTaskAssistant.createErrorMessageText(ex.getBundleName(), ex.getMsgId(), ex.getArgs());
		LocalizableText lt = new LocalizableText("com.ibm.hsc.common.bundles.DLPARBundle", 
				HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "05F6", null, new Object[] {m_cecBean.getUserDefinedName(), m_newProfileBean.getLparName()}));
		showMessageBox(true, lt, mt, null, null);
		
	}
    
    
    public void service(final PanelTaskletRequest taskletRequest,
            final PanelTaskletResponse taskletResponse) throws TaskletException {
        super.service(taskletRequest, taskletResponse);
        // Any request the superclass left unanswered gets noAction, so every service call produces
        // a response.
        if (!taskletResponse.isResponseSet()) {
        	taskletResponse.noAction();
        	log("   service() setting response noAction");
        }
    }
    
    
    /**
     * Logging function which writes a trace entry under the create partition trace mask.
     * String is prefaced by the class name.
     */
    protected void log(final String logString) {
        HMCLogger.info("GUI_SERVER", "CRT_LPAR", "CreateLparTasklet:  "+logString);
    }   
    

}

/*
 * Builds the pages of a wizard that creates a logical partition and its first profile on top of
 * VIOTasklet. The constructor seeds one shared profile bean. Subclasses declare which page groups
 * exist through createGroup, supply the initial request, the virtual adapter page and the create
 * action, and then call buildPanel. buildPanel resets the profile defaults and asks addPages to
 * build one page descriptor per existing group, in a fixed order, registering each page bean with
 * its page index in m_beanGroup. Every later request comes through service, which runs vioService
 * first and then dispatches on event names or request data keys to modal dialogs or to
 * performCreateAction. m_systemSlots is filled while the pages are built and read again by the
 * summary details dialog.
 */
package com.ibm.hmc.ui.common.wizard;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.BeanGroupContainer;
import com.ibm.hmc.ui.common.PanelBeanGroupContainer;
import com.ibm.hmc.ui.common.ioproperties.IOSlotInfoOS400PanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertiesPanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertySheet;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIORPanelBean;
import com.ibm.hmc.ui.common.switchtable.SwitchAdapterPanelBean;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.common.vio.VIOTasklet;
import com.ibm.hmc.ui.lpar.createlpar.CreatePartitionBean;
import com.ibm.hmc.ui.lpar.createlpar.rules.CreateLparStateMachineRule;
import com.ibm.hmc.ui.profile.createprofile.IBConfigDialogPanelBean;
import com.ibm.hmc.ui.profile.createprofile.InfiniBandCreateProfPanelBean;
import com.ibm.hmc.ui.profile.createprofile.LHEAConfigDialogPanelBean;
import com.ibm.hmc.ui.profile.createprofile.LHEACreateProfPanelBean;
import com.ibm.hmc.ui.profile.createprofile.LparProfGenBean;
import com.ibm.hmc.ui.profile.createprofile.ProfAbstractPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfGenPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileIOPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileInteractivePanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileMemoryBasicPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileMemoryPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileOptiConnectPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileOtherPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileProcessorBasicPanelBean;
import com.ibm.hmc.ui.profile.createprofile.ProfileProcessorPanelBean;
import com.ibm.hmc.ui.profile.createprofile.SummaryIODetailsPanelBean;
import com.ibm.hmc.ui.profile.createprofile.SummaryPanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Subclasses must implement performCreateAction, processInitialRequest and addVirtualAdapterPanel;
 * the unchecked suppression covers the raw List values built in buildPanel and
 * processIOPropertyDisplayTask.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractCreateLparAndProfileWizardTasklet extends VIOTasklet {

    //AUIML for Infiband Wizard
    private static final String IB_ADAPTER_AUIML_SOURCE = "com.ibm.hmc.ui.common.switchtable.res.PIInfiniBandDialogs";

    //AUIML for Host Ethernet dialogs
    protected final static String HEA_AUIML_SOURCE = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs";

    // AUIML for IO Property
    private static final String IO_PROPERTY_AUIML_SOURCE = "com.ibm.hmc.ui.common.ioproperties.res.PIPhysicalIOPropertiesAuiml";

    /**
     * Auiml for wizard
     */
    protected final static String NEW_LPAR_AUIML_SOURCE = "com.ibm.hmc.ui.profile.createprofile.res.LparProfWizard";

    //Lower bound for the memory region size used as the default memory value
    private static final int MIN_MEM_REG = 128;

    /**
     * Suffix matched against the event element name in service; a match routes the request to
     * processAdvancedButtonTask.
     */
    private static final String ADVANCED_BUTTON = "advancedbutton";

    /**
     * Request data key; when the request carries any non-null value under it, service opens the
     * summary I/O details dialog.
     */
    public final static String SUMMARY_DETAILS_BUTTON_EVENT = "detailsevent";

    /**
     * Request data key whose value is passed straight to processIOPropertyDisplayTask, which opens
     * a property sheet only when that value is a PIIOSlotDataBean.
     */
    public final static String IO_PROPERTIES_BUTTON = "iopropertiesbutton";

    /**
     * Group name that, when created, makes addPages call the subclass's addVirtualAdapterPanel
     * with the next page index.
     */
    protected static final String VIO_PANEL = "VIOMainPanel";

    /**
     * Request data key that makes service open the InfiniBand configuration dialog over the bean
     * registered under IBProfCreateProps.
     */
    public final static String INFINIBAND_CONFIG = "InfinibandConfig";

    /**
     * A list of keys needed from the data bean
     */
    protected final static String[] CEC_KEYS_WE_NEED = { "state", "cecName", "name", "sni_devices", "hca_devices", "hea_devices",
            "lhea_capable", "KEY_PHYP_CAPABILITY", "active_lpar_mobility_capable", "inactive_lpar_mobility_capable", "is_eclipz_system", };

    /**
     * Used as the minimum, desired and maximum processing units alike in initProfileDataBean.
     */
    private static final int DEFAULT_PROC_UNIT = 10;

    /**
     * Suffix of the action command sent by a link in the I/O slot table; service matches it with
     * endsWith, so any prefix before it is accepted.
     */
    private static final String IO_LINK = "SlotColumnLink";

    //location tells us where we are running
    protected final byte MY_LOCATION;

    //profile being built by the wizard
    protected final PILPARProfileDataBean m_newProfileBean;

    /**
     * Built from the constructor's int after narrowing it to short, so only the low 16 bits of the
     * argument survive the cast.
     */
    protected final UnsignedInt8 m_definitionState;

    /**
     * Maps group names to panel beans and their page indexes; only groups created through
     * createGroup are checked by addPages, and addPages may remove groups whose hardware is
     * missing.
     */
    protected final ProfilePanelBeanGroupContainer m_beanGroup = new ProfilePanelBeanGroupContainer();

    /**
     * Filled through addStateMachineRule; per the abstract method's contract, subclasses consult
     * these rules when performCreateAction runs.
     */
    protected final List<CreateLparStateMachineRule> m_stateMachineRules;

    /**
     * Handed to the CreatePartitionBean of the wizard frame in buildPanel; it is not assigned
     * here, so a subclass must set it before building the panel.
     */
    protected StateMachine m_stateMachine;

    /**
     * Dereferenced without null checks in initProfileDataBean, buildPanel, addPages and
     * createRules, so it must be set before any of them run.
     */
    protected PICECDataBean m_cecBean;

    /**
     * Passed unchanged to the LparProfGenBean of the general page.
     */
    protected Map<String, String> m_lparNamesAndIds;

    //Key = drc index in string form
    protected final Map<String, PIIOSlotDataBean> m_systemSlots;

    protected PanelBean m_myFrameBean;

    /**
     * Stays null unless initializeMemoryPoolContainer finds at least one memory pool; while null,
     * isVrmEnabled is false and the memory type page is left out.
     */
    private MemoryPoolContainer memoryPoolContainer;

    /**
     * Typed view over the panel bean registry: the getters cast whatever is stored under a key or
     * page, so a bean of another type stored through the base class makes them throw
     * ClassCastException.
     */
    public final class ProfilePanelBeanGroupContainer extends PanelBeanGroupContainer implements BeanGroupContainer {
        public ProfAbstractPanelBean getProfilePanelBeanOnPage(int index) {
            return (ProfAbstractPanelBean)super.getPanelBeanOnPage(index);
        }

        public ProfAbstractPanelBean getProfilePanelBean(String key) {
            return (ProfAbstractPanelBean)super.getPanelBean(key);
        }

        /**
         * The page argument is the zero-based position the bean's descriptor takes in the list
         * that addPages returns.
         */
        public void setProfilePanelBean(String key, int page, ProfAbstractPanelBean bean) {
            super.setPanelBean(key, page, bean);
        }
    }

    /**
     *
     * @param opSystem
     * @param definitionState
     * @param name
     * @param location
     */
    protected AbstractCreateLparAndProfileWizardTasklet(int opSystem, int definitionState, String name, byte location) {
        super(name);

        // The narrowing cast runs before wrapping, so a value above the short range wraps instead
        // of failing here.
        m_definitionState = new UnsignedInt8((short)definitionState);
        // New profile bean
        m_newProfileBean = new PILPARProfileDataBean();
        // The OS type is fixed once here; initProfileDataBean later changes memory, slots and
        // processors on this same bean but never the OS type.
        m_newProfileBean.setOsType(new UnsignedInt8((short)opSystem));

        //stateMachineRules
        m_stateMachineRules = new ArrayList<CreateLparStateMachineRule>();

        // TreeMap orders slots by the DRC index as a string, so the order is lexicographic: keys
        // "10", "9" and "100" iterate as "10", "100", "9".
        m_systemSlots = new TreeMap<String, PIIOSlotDataBean>();
        // This byte is passed as the location to every VIORule built in createRules.
        MY_LOCATION = location;
    }

    /**
     * Reports the throwable through the microcode log, the standard error stack trace and the
     * tasklet log; ex must be non-null because its message is read.
     */
    @Override
    public void logException(Throwable ex) {
        AusMicrocodeLog aMCodeLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short)513, ex);
        aMCodeLog.log();
        ex.printStackTrace();
        log("logException : " + ex.getMessage());

    }

    /**
     * Initializes the Memory Pool Container.
     */
    private void initializeMemoryPoolContainer(PICECDataBean cecBean, PIHSCCECClient cecClient) {
        //Need to see if running on a supported cec
        try {
            // Each check below must pass before a container is built; every failing branch only
            // logs, and the AMS panel is shown only when a container with pools ends up assigned.
            if (cecBean.isMemPoolCapable()) {
                MemPoolClient memClient = cecClient.getMemPoolClient();
                if (memClient != null) {
                    MemPoolDataBean memPoolDataBean = memClient.getMemPoolInfo();
                    if (memPoolDataBean != null) {
                        // At least one pool must already exist on the CEC; an empty pool list
                        // leaves the memory type page out.
                        if (memPoolDataBean.size() >= 1) {
                            if (memClient != null) {
                                // The object manager is looked up by the CEC's user-defined name
                                // so the container can be told whether VRM redundancy is
                                // supported.
                                OmCecMgr omCecMgr = OmCecMgr.getCecMgrByCecName(cecBean.getUserDefinedName());
                                memoryPoolContainer = new MemoryPoolContainer(memClient, omCecMgr.isVRMRedundancySupported());
                                // Makes the first pool the current one, so the memory panel starts
                                // with a selected pool rather than none.
                                memoryPoolContainer.setCurrentPoolToFirstPool();
                            } else {
                                log("No memory pool client available, disabled AMS panel.");
                            }
                        } else {
                            log("No memory pools created, disabled AMS panel.");
                        }
                    } else {
                        log("MemPoolDataBean not available, disabled AMS panel.");
                    }
                } else {
                    log("MemPoolClient not available, disabled AMS panel.");
                }
            } else {
                // do not show VRM panel.
                log("CEC is not mem pool capable, disabled AMS panel.");
            }
        } catch (PIHscClientException e) {
            // There was an error determining the status of this CEC.
            log("Exception occurred checking for memory pools, disabled vrm panel.");
            e.printStackTrace();
            // Either client or repository failure clears the container, so isVrmEnabled reports
            // false and addPages skips the memory type page.
            memoryPoolContainer = null;
        } catch (RException e) {
            // There was an error determining the status of this CEC.
            log("Exception occurred checking for memory pools, disabled vrm panel.");
            e.printStackTrace();
            memoryPoolContainer = null;
        }
    }

    /**
     * Single entry point for every request to this tasklet. The order of checks matters: VIO
     * handling always runs first, disposal or cancel ends processing, and after that only the
     * first matching branch of the else-if chain runs.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        //handle events that everyone cares about
        TaskActionEvent event = (TaskActionEvent)request.getData("HMCTaskletData_Event");
        log("-> service() event  = " + event + ", isDisposed: " + request.isDisposed() + ", isCanceled: " + request.isCanceled()
                + "  request data: " + request.getDataMap());
        log("   service() going into vioService");

        // Called before the disposal check, so VIO handling also sees disposed and cancelled
        // requests.
        vioService(event, request, response); //Figure out what we need to do here

        if (request.isDisposed() || request.isCanceled()) //Dont do anything
        {
            log("   service() calling response.dispose() now ...");
            // A disposed or cancelled request gets only this dispose; none of the branches below
            // run for it.
            response.dispose();
            return;
        }

        //for initial loads
        if (request.isInitialRequest()) {
            // The subclass decides what the first screen is, typically by calling buildPanel.
            processInitialRequest(response);
        } else if (event != null && event.getActionCommand().endsWith(IO_LINK)) //From the table
        {
            // The table link carries its panel bean in the request, which is how the selected slot
            // is found.
            Object ob = request.getData("HMCTaskletData_Bean");

            if (null != ob && ob instanceof ProfileIOPanelBean) {

                // processIOPropertyDisplayTask opens nothing unless the selected slot is a
                // PIIOSlotDataBean.
                processIOPropertyDisplayTask(((ProfileIOPanelBean)ob).getSelectedSlot(), response);
            }

        } else if (request.getData(SUMMARY_DETAILS_BUTTON_EVENT) != null) {
            // Checked only after the table link branch, so a request matching both opens the slot
            // property sheet and not the summary details.
            processIOSummaryDetailsDisplayTask(response);
        } else if (request.getData(IO_PROPERTIES_BUTTON) != null) {
            processIOPropertyDisplayTask(request.getData(IO_PROPERTIES_BUTTON), response);
        } else if (request.getData(INFINIBAND_CONFIG) != null) {
            processHCAConfigTask(response);
        } else if (event != null && event.getElementName().endsWith("PartProfWiz")) {
            // An event from the wizard frame element itself is treated as the request to create
            // the partition.
            performCreateAction(response);
        } else if (event != null && event.getElementName().endsWith(ADVANCED_BUTTON)) {
            processAdvancedButtonTask(response);
        } else if (request.getData("LHEAConfig") != null) {
            // Last branch: a request that matches none of the earlier keys or events is left
            // without any response change here.
            processLHEAConfigTask(response);
        }

    }

    /**
     * It is the job of the implementors of this Method to check CreateLparStateMachineRule
     * objects in order to determine the behavior of the tasklet prior to this method being
     * called. see the service() method
     * @param response
     */
    abstract protected void performCreateAction(PanelTaskletResponse response);

    /**
     * Figure out what kind of task you're going to be doing. Intended to only be called as
     * the result of a service call. See the implementing classes for specifics .
     * @param response
     * @throws TaskletException
     */
    abstract protected void processInitialRequest(PanelTaskletResponse response) throws TaskletException;

    /**
     * Sets the default memory, virtual serial and processor values on the new profile.
     */
    protected void initProfileDataBean() {
        // Memory region size drives the memory default: a region size of 256 gives 256 for
        // minimum, desired and maximum, while 64, 128 or null all give 128.
        UnsignedInt16 memRegSize = m_cecBean.getMemoryRegionSize();
        UnsignedInt32 memMinDesMax;

        // Use the memory region size only when it is larger than 128, otherwise default to 128.
        if (memRegSize != null && memRegSize.intValue() > MIN_MEM_REG) {
            memMinDesMax = new UnsignedInt32(memRegSize.intValue());
        } else { // fall to default
            memMinDesMax = new UnsignedInt32(128);
        }
        // All three memory values share one UnsignedInt32 object.
        m_newProfileBean.setMinMem(memMinDesMax);
        m_newProfileBean.setDesiredMem(memMinDesMax);
        m_newProfileBean.setMaxMem(memMinDesMax);
        // A new empty map on each call, so rebuilding the wizard drops any I/O slots chosen
        // earlier.
        m_newProfileBean.setIoSlots(new HashMap<UnsignedInt16, PIProfileIOSlotDataBean>());

        Map<UnsignedInt16, PIVirtualSerialDataBean> serialAdapters = new HashMap<UnsignedInt16, PIVirtualSerialDataBean>();
        // Creates two required serial adapters, in slots 0 and 1, each keyed in the map by its own
        // slot number.
        for (int i = 0; i < 2; i++) {
            PIVirtualSerialDataBean bean = new PIVirtualSerialDataBean();
            bean.setSlotNumber(new UnsignedInt16(i));
            bean.setRequired(Boolean.TRUE);
            bean.setDeviceAttributes(new UnsignedInt8((short)1));
            bean.setSupportsHMC(new UnsignedInt8((short)1));
            // Both server fields get 65535, the largest value UnsignedInt16 holds, instead of a
            // specific partition or slot.
            bean.setServerPartitionID(new UnsignedInt16(65535));
            bean.setServerSlotNumber(new UnsignedInt16(65535));
            serialAdapters.put(new UnsignedInt16(i), bean);
        }

        m_newProfileBean.setVirtualSerialAdapters(serialAdapters);

        // Minimum, desired and maximum processing units all start at DEFAULT_PROC_UNIT, 10.
        m_newProfileBean.setMinProcUnit(new UnsignedInt32(DEFAULT_PROC_UNIT));
        m_newProfileBean.setDesiredProcUnit(new UnsignedInt32(DEFAULT_PROC_UNIT));
        m_newProfileBean.setMaxProcUnit(new UnsignedInt32(DEFAULT_PROC_UNIT));
    }

    /**
     * build the little wizard panel for adding new LPARs
     */
    protected void buildPanel(PanelTaskletResponse response, int lparId) {
        // Same as the three-argument form with useModalChild false, so the wizard replaces the
        // current display.
        buildPanel(response, lparId, false);
    }

    /**
     * Builds the wizard panel, either replacing the current one or as a modal child.
     */
    protected void buildPanel(PanelTaskletResponse response, int lparId, boolean useModalChild) {
        // Init the data bean.
        initProfileDataBean();
        // Set the lpar id on the bean.
        m_newProfileBean.setLparId(String.valueOf(lparId));

        // A blank name instead of null until the user enters one.
        m_newProfileBean.setName(" ");

        // Defaults, LPAR id and the blank name are set before addPages runs, so every page bean is
        // constructed against a profile that already holds these values.
        final String userSystemName = m_cecBean.getUserDefinedName();
        final String sysName = m_cecBean.getInternalName();

        log("   buildPanel internalSystemName = " + sysName + ", userSystemName = " + userSystemName + ", cecState = "
                + m_cecBean.getCecState());
        // Tasklet parent, AUIML, tasklet frame (1st page)
        DisplayAreaDescriptorData frameTask = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "PartProfWiz",
                new CreatePartitionBean(userSystemName, m_stateMachine), null, "frame");

        // wizard page panel tasks
        List pageDescriptors = addPages(lparId);

        // The frame descriptor is the parent and the page descriptors are its children, in the
        // order addPages built them.
        if (useModalChild) {
            response.openModalChild(frameTask, (DisplayAreaDescriptor[])pageDescriptors
                    .toArray(new DisplayAreaDescriptorData[pageDescriptors.size()]));
        } else {
            response.replace(frameTask, (DisplayAreaDescriptor[])pageDescriptors
                    .toArray(new DisplayAreaDescriptorData[pageDescriptors.size()]));
        }
    }

    /**
     * build list of wizard pages
     */
    protected List<DisplayAreaDescriptorData> addPages(int lparId) {
        // Page counter, advanced after each page is registered, so page numbers follow the list
        // order; with no LparGen group, the ProfGen page becomes page 0.
        int i = 0;
        log("-> addPages");
        //list to hold all the display descriptors
        List<DisplayAreaDescriptorData> list = new ArrayList<DisplayAreaDescriptorData>();

        //Info from cec
        String sysName = m_cecClient.getUserDefinedName();

        //Lpar General

        if (m_beanGroup.doesGroupExist("LparGen")) {
            // Migration stays false unless the global migration check passes; only then is the CEC
            // asked whether active partition migration is supported.
            boolean isFirmwareMigrationSupported = false;
            if (CecTaskAssistant.isMigrationSupported()) {
                isFirmwareMigrationSupported = m_cecBean.isActiveLparMigrSupported();
            }
            LparProfGenBean addLparBean = new LparProfGenBean(lparId, m_cecClient.getIntName(), sysName, m_newProfileBean,
                    m_lparNamesAndIds, m_cecBean.getNumberOfLPARSlots().intValue(), isFirmwareMigrationSupported);
            DisplayAreaDescriptorData addLparFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "LparGen", addLparBean,
                    null, "LparGen", "PartProfWiz");
            list.add(addLparFrame);
            m_beanGroup.setProfilePanelBean("LparGen", i++, addLparBean);
        }
        //Profile Name panel
        ProfGenPanelBean profGenBean = null;
        if (m_beanGroup.doesGroupExist("ProfGen")) {
            // profGenBean stays null when the ProfGen group was not created.
            profGenBean = createProfileNamePanel(list, i++, sysName, lparId);
        }

        //Processor Basic (primary) panel
        ProfileProcessorBasicPanelBean procBasicBean = null;
        if (m_beanGroup.doesGroupExist("ProfileP03Processing")) {
            // The processor page is told whether the CEC can run shared processors.
            procBasicBean = new ProfileProcessorBasicPanelBean(m_newProfileBean, m_cecBean.isSharedProcCapable());

            DisplayAreaDescriptorData procBasicFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "ProfileP03Processing",
                    procBasicBean, null, "ProfileP03Processing", "PartProfWiz");

            list.add(procBasicFrame);
            m_beanGroup.setProfilePanelBean("ProfileP03Processing", i++, procBasicBean);

        }

        //Processor Panel
        ProfileProcessorPanelBean procAdvBean = new ProfileProcessorPanelBean(m_cecClient, m_cecBean, m_newProfileBean);
        // procAdvBean is built even when its own page is absent, because the interactive page
        // below takes it as an argument.
        if (m_beanGroup.doesGroupExist("ProfileP03Processing2")) {
            DisplayAreaDescriptorData procFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "ProfileP03Processing2",
                    procAdvBean, null, "ProfileP03Processing2", "PartProfWiz");
            list.add(procFrame);
            m_beanGroup.setProfilePanelBean("ProfileP03Processing2", i++, procAdvBean);
        }

        //Interactive panel
        if (m_beanGroup.doesGroupExist("ProfileP04Interactive")) {
            // Interactive capacity is shown only when the HMC manages it; otherwise the group is
            // removed, so later lookups no longer see it.
            boolean isInteractiveManaged = m_cecBean.isInteractiveHMCManaged();
            log("   addInteractivePanelBean isInteractiveHMCManaged = " + isInteractiveManaged);
            if (isInteractiveManaged) {
                ProfileInteractivePanelBean interactiveBean = new ProfileInteractivePanelBean(procAdvBean, m_newProfileBean);
                DisplayAreaDescriptorData interactiveFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE,
                        "ProfileP04Interactive", interactiveBean, null, "ProfileP04Interactive", "PartProfWiz");
                list.add(interactiveFrame);
                m_beanGroup.setProfilePanelBean("ProfileP04Interactive", i++, interactiveBean);
            } else {
                m_beanGroup.remove("ProfileP04Interactive");
            }
        }

        ProfileMemoryPanelBean memAdvBean = null;
        ProfileMemoryBasicPanelBean memBasicBean = null;

        // determine if there are memory pools
        initializeMemoryPoolContainer(m_cecBean, m_cecClient);
        // The pool check runs on each addPages call and re-queries the CEC through
        // initializeMemoryPoolContainer.
        boolean hasMemPools = isVrmEnabled();

        // Add the AMS/VRM page to the wizard.
        memBasicBean = new ProfileMemoryBasicPanelBean(m_newProfileBean);
        // Both memory beans are built unconditionally, so the I/O, HEA and InfiniBand beans below
        // always receive memBasicBean even when the memory type page is hidden.
        memAdvBean = new ProfileMemoryPanelBean(m_cecClient, m_cecBean, m_newProfileBean, memBasicBean);
        // The memory type page needs both the group and at least one memory pool.
        if (m_beanGroup.doesGroupExist("MemoryTypePanel") && hasMemPools) {
            DisplayAreaDescriptorData memoryBasicFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "MemoryTypePanel",
                    memBasicBean, null, "MemoryTypePanel", "PartProfWiz");
            list.add(memoryBasicFrame);
            m_beanGroup.setProfilePanelBean("MemoryTypePanel", i++, memBasicBean);

            // Pass basic memory panel down to processor panel
            if (procBasicBean != null) {
                // Gives the processor page access to the selected memory type.
                procBasicBean.setMemoryBean(memBasicBean);
            }

            // Pass the memory pools down to advanced memory panel
            if (memAdvBean != null) {
                // The advanced memory bean receives the pool container only on this path, that is,
                // only when pools exist.
                memAdvBean.setMemoryPoolContainer(memoryPoolContainer);
            }
        }

        //Memory Panel
        if (m_beanGroup.doesGroupExist("ProfileP02Memory")) {
            DisplayAreaDescriptorData memoryFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "ProfileP02Memory",
                    memAdvBean, null, "ProfileP02Memory", "PartProfWiz");
            list.add(memoryFrame);
            m_beanGroup.setProfilePanelBean("ProfileP02Memory", i++, memAdvBean);
        }

        //get the stuff we need from the IO client
        List<PIIOSlotDataBean> bigVector = null;
        try {
            // Empty filter arrays are passed for all three parameters of the I/O client request.
            PIHSCIOClient ioClient = m_cecClient.getIOClient(new String[0], new String[0], new String[0]);
            //just the side effect of loading IO slots
            ioClient.getIODrawerDataBeanHash(true);
            // Every slot is stored in m_systemSlots under its DRC index string; a repeated index
            // overwrites the earlier entry, and entries from earlier calls are kept since the map
            // is not cleared.
            bigVector = ioClient.getIOSlotDataBeans();
            for (int z = 0; z < bigVector.size(); z++) {
                PIIOSlotDataBean bean = bigVector.get(z);
                //string format, keys
                String key = bean.getDrcIndex();
                m_systemSlots.put(key, bean);
            }
        } catch (PIHscClientException e) {
            // A failure is only logged; bigVector stays null and m_systemSlots keeps whatever it
            // held before.
            log("Failed to get the IO Slot data bean." + e.getMessage());
        }

        // Replaced with an empty list so the I/O and tagged I/O panels always get a non-null list.
        if (bigVector == null) {
            bigVector = new ArrayList<PIIOSlotDataBean>();
        }

        //IO panel
        if (m_beanGroup.doesGroupExist("IOSlotPanel")) {
            // i is advanced on every call whether or not the method adds a page, so an override
            // that adds nothing leaves a gap in the indexes.
            createIOPanel(bigVector, list, i++, memBasicBean);
        }

        if (m_beanGroup.doesGroupExist(VIO_PANEL)) {
            // The subclass supplies the virtual adapter page at index i.
            addVirtualAdapterPanel(list, i++);
        }

        //Host Ethernet Adapter
        boolean HEASupported = m_cecBean.isHEASupported();
        if (m_beanGroup.doesGroupExist("HEAProfCreateProps")) {
            boolean hasHEA = m_cecBean.hasHEADevices();
            // The HEA page needs both firmware support and HEA devices; if either is missing the
            // group is removed.
            if (HEASupported && hasHEA) {
                createHEAPanel(list, i++, memBasicBean);
            } else {
                m_beanGroup.remove("HEAProfCreateProps");
            }
        }

        //SNI Adapters
        if (m_beanGroup.doesGroupExist("SNIAdapters")) {
            boolean isSNICapable = m_cecBean.isSNIMsgPassingCapable();
            boolean hasSNIDevices = m_cecBean.hasSNIDevices();
            log("<> isSNICapable = " + isSNICapable + ", hasSNIDevices = " + hasSNIDevices);
            // Only the presence of SNI devices decides; the message passing capability is logged
            // but not tested.
            if (hasSNIDevices) {
                SwitchAdapterPanelBean sniAdaptersBean = new SwitchAdapterPanelBean(m_cecBean.getSNIDevList(), m_newProfileBean);
                DisplayAreaDescriptorData sniFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "SNIAdapters",
                        sniAdaptersBean, null, "SNIAdapters", "PartProfWiz");
                list.add(sniFrame);
                m_beanGroup.setProfilePanelBean("SNIAdapters", i++, sniAdaptersBean);
            } else {
                m_beanGroup.remove("SNIAdapters");
            }
        }

        //Infiniband Adapters
        if (m_beanGroup.doesGroupExist("IBProfCreateProps")) {
            boolean hasHCADevices = m_cecBean.hasHCADevices();
            log("<> hasHCADevices = " + hasHCADevices);
            // Added only when the CEC reports HCA devices; the InfiniBand bean is also handed to
            // the basic memory bean.
            if (hasHCADevices) {
                InfiniBandCreateProfPanelBean ibBean = new InfiniBandCreateProfPanelBean(m_cecBean.getHCADevList(), m_newProfileBean);
                if (memBasicBean != null) {
                    memBasicBean.setInfiniBean(ibBean);
                }
                DisplayAreaDescriptorData ibFrame = new DisplayAreaDescriptorData(IB_ADAPTER_AUIML_SOURCE, "IBProfCreateProps", ibBean,
                        null, "IBProfCreateProps", "PartProfWiz");
                list.add(ibFrame);
                m_beanGroup.setProfilePanelBean("IBProfCreateProps", i++, ibBean);
            }
        }

        //OptiConnect
        if (m_beanGroup.doesGroupExist("OptiConnectPanel")) {
            // OptiConnect needs only its group; no hardware check is made.
            ProfileOptiConnectPanelBean optiConnectBean = new ProfileOptiConnectPanelBean(m_newProfileBean);
            DisplayAreaDescriptorData optiConnectFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "OptiConnectPanel",
                    optiConnectBean, null, "OptiConnectPanel", "PartProfWiz");
            list.add(optiConnectFrame);
            m_beanGroup.setProfilePanelBean("OptiConnectPanel", i++, optiConnectBean);
        }

        //Tagged IO
        if (m_beanGroup.doesGroupExist("ProfileP05bTags")) {
            // The base createTaggedIO adds no page, yet i is still advanced, so later pages skip
            // one index unless a subclass override adds a page.
            createTaggedIO(bigVector, list, i++);
        }

        //Other options
        if (m_beanGroup.doesGroupExist("ProfileP08Other")) {
            // The other-options page is told whether PAP and EER are supported.
            ProfileOtherPanelBean otherBean = new ProfileOtherPanelBean(m_newProfileBean, m_cecBean.isPAPAndEERSupported());
            DisplayAreaDescriptorData otherFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "ProfileP08Other", otherBean,
                    null, "ProfileP08Other", "PartProfWiz");

            list.add(otherFrame);
            m_beanGroup.setProfilePanelBean("ProfileP08Other", i++, otherBean);
        }

        // Summary panel
        if (m_beanGroup.doesGroupExist("Summary")) {
            // Built last, so the summary comes after every other page in the list.
            SummaryPanelBean summaryBean = createProfileSummaryPanel(list, i++, sysName);

            // Links the summary back to the profile name bean, so the ProfGen group must exist
            // whenever the Summary group does.
            profGenBean.setSummaryPanelBean(summaryBean);
        }
        // The list order is the wizard's page order and matches the page indexes stored in
        // m_beanGroup.
        return list;
    }

    /**
     * Determines if the VRM panel will be viewed based on available memory pools.
     * @return
     */
    private boolean isVrmEnabled() {
        // True only when a container exists and holds at least one pool.
        return memoryPoolContainer != null ? memoryPoolContainer.size() > 0 : false;
    }

    /**
     * Creates the profile summary panel.
     * @param list
     */
    protected SummaryPanelBean createProfileSummaryPanel(List<DisplayAreaDescriptorData> list, int i, String sysName) {
        // The summary reads the shared slot map and the same profile bean, plus the adapter map
        // from getAdapterHashMap.
        SummaryPanelBean otherBean = new SummaryPanelBean(sysName, m_systemSlots, m_newProfileBean, null);
        otherBean.setAdapterMap(getAdapterHashMap());

        DisplayAreaDescriptorData otherFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "Summary", otherBean, null,
                "Summary", "PartProfWiz");

        list.add(otherFrame);
        // Registers the bean at page i exactly as given; advancing the counter is up to the
        // caller.
        m_beanGroup.setProfilePanelBean("Summary", i, otherBean);
        return otherBean;
    }

    /**
     * Constructs the profile name panel.
     * @param list
     * @param i
     * @param sysName
     */
    protected ProfGenPanelBean createProfileNamePanel(List<DisplayAreaDescriptorData> list, int i, String sysName, int lparId) {
        //Profile Name panel
        ProfGenPanelBean genProfBean = new ProfGenPanelBean(sysName, lparId, m_cecBean.isOS400ProcCapacityLimited(),
                m_newProfileBean, null);

        // The page is told whether the CEC limits OS/400 processor capacity, along with the system
        // name and LPAR id.
        DisplayAreaDescriptorData genProfFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "ProfGen", genProfBean, null,
                "ProfGen", "PartProfWiz");

        list.add(genProfFrame);
        // Registered at the given index; the caller keeps the returned bean so it can later link
        // the summary to it.
        m_beanGroup.setProfilePanelBean("ProfGen", i, genProfBean);
        return genProfBean;
    }

    /**
     * creates the panel for Host Ethernet Adaptors
     * @param list
     * @param i the page number we're on
     */
    protected void createHEAPanel(List<DisplayAreaDescriptorData> list, int i, ProfileMemoryBasicPanelBean memAdvBean) {
        // The HEA bean gets the CEC client and the memory bean passed in, alongside the shared
        // profile.
        LHEACreateProfPanelBean heaBean = new LHEACreateProfPanelBean(m_newProfileBean, m_cecClient, memAdvBean);

        DisplayAreaDescriptorData heaFrame = new DisplayAreaDescriptorData(HEA_AUIML_SOURCE, "HEAProfCreateProps", heaBean, null,
                "HEAProfCreateProps", "PartProfWiz");
        list.add(heaFrame);
        m_beanGroup.setProfilePanelBean("HEAProfCreateProps", i, heaBean);
    }

    /**
     * Creates the panel for tagged IO.
     * 
     * @param bigVector
     * @param list
     * @param i
     */
    protected void createTaggedIO(List<PIIOSlotDataBean> bigVector, List<DisplayAreaDescriptorData> list, int i) {
        // do nothing by default
    }

    /**
     * creates the panel for IO
     * @param bigVector list of PIIOSlotDataBeans
     * @param list the display list
     * @param i the current page number
     */
    protected void createIOPanel(List<PIIOSlotDataBean> bigVector, List<DisplayAreaDescriptorData> list, int i,
            ProfileMemoryBasicPanelBean memAdvBean) {
        // The I/O bean receives both the slot list and the slot map keyed by DRC index.
        ProfileIOPanelBean ioBean = new ProfileIOPanelBean(bigVector, m_systemSlots, m_newProfileBean, memAdvBean);

        if (memAdvBean != null) {
            // Cross-links the memory bean to the I/O page, so memory choices can see the I/O
            // selection.
            memAdvBean.setIoPanel(ioBean);
        }
        DisplayAreaDescriptorData ioFrame = new DisplayAreaDescriptorData(NEW_LPAR_AUIML_SOURCE, "IOSlotPanel", ioBean, null,
                "IOSlotPanel", "PartProfWiz");

        list.add(ioFrame);
        m_beanGroup.setProfilePanelBean("IOSlotPanel", i, ioBean);
    }

    /**
     * Called by addPages only when the VIO_PANEL group exists; implementations register their page
     * at index i.
     */
    protected abstract void addVirtualAdapterPanel(List<DisplayAreaDescriptorData> list, int i);

    // ---- Helper
    protected final List<PIVirtualSlotDataBean> convertToList(Map<UnsignedInt16, PIVirtualSlotDataBean> map) {
        // Never returns null: a null map gives an empty list, and the list order follows the map's
        // value iteration order.
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        if (map != null) {
            list.addAll(map.values());
        }
        return list;
    }

    /**
     * Mutates each bean in place by stamping the partition id, then keys it by slot number; two
     * beans with the same slot number leave only the later one, so slots 2 and 2 give a one-entry
     * map.
     */
    private Map<UnsignedInt16, PIVirtualSlotDataBean> convertToMapAndSetId(List<PIVirtualSlotDataBean> list, UnsignedInt16 id) {
        Map<UnsignedInt16, PIVirtualSlotDataBean> map = new HashMap<UnsignedInt16, PIVirtualSlotDataBean>();
        for (PIVirtualSlotDataBean bean : list) {
            bean.setPartitionID(id);
            map.put(bean.getSlotNumber(), bean);
        }
        return map;
    }

    /**
     * Copies the virtual SCSI, Fibre Channel, Ethernet, serial and VASI adapter lists into the
     * profile, each stamped with the parsed partition number, then sets the maximum virtual slots.
     */
    protected void updateVIO() {
        log("-> updateVIO");
        // When parsing yields an empty string, the raw LPAR id string is used as the partition id
        // instead.
        String partitionID = LparUtils.getPartitionId(m_newProfileBean.getLparId());

        log("   updateVIO lparID: " + m_newProfileBean.getLparId());
        log("   updateVIO parsed lparID: " + partitionID);
        if (partitionID.equals(""))
            partitionID = m_newProfileBean.getLparId();

        try {
            // Parsing happens before any setter, so a non-numeric id such as "abc" throws here and
            // leaves every adapter map and the maximum slot count unchanged.
            UnsignedInt16 partitionNumber = new UnsignedInt16(partitionID);

            //scsi first
            List<PIVirtualSlotDataBean> vscsiList = getVirtualScsiBeanList();
            log("   updateVIO getVirtualScsiBeanList() = " + vscsiList);
            m_newProfileBean.setVirtualSCSIAdapters(convertToMapAndSetId(vscsiList, partitionNumber));

            //FC
            List<PIVirtualSlotDataBean> fcList = getVirtualFCBeanList();
            log("   updateVIO getVirtualFCBeanList() = " + fcList);
            m_newProfileBean.setVirtualFCAdapters(convertToMapAndSetId(fcList, partitionNumber));

            //Net
            List<PIVirtualSlotDataBean> enetList = getVirtualEthernetBeanList();
            log("   updateVIO getVirtualEthernetBeanList() = " + enetList);
            m_newProfileBean.setVirtualEthernetAdapters(convertToMapAndSetId(enetList, partitionNumber));

            //Serial
            List<PIVirtualSlotDataBean> serList = getVirtualSerialBeanList();
            log("   updateVIO getVirtualSerialBeanList() = " + serList);
            // Replaces the two default serial adapters created by initProfileDataBean with
            // whatever the VIO page now holds.
            m_newProfileBean.setVirtualSerialAdapters(convertToMapAndSetId(serList, partitionNumber));

            //Vasi
            List<PIVirtualSlotDataBean> vasiList = getVirtualVasiBeanList();
            log("   updateVIO getVirtualVasiBeanList() = " + vasiList);
            m_newProfileBean.setVirtualVASIAdapters(convertToMapAndSetId(vasiList, partitionNumber));

            //Do the max
            UnsignedInt16 max = new UnsignedInt16(getMaximumAdapters());
            log("   updateVIO Max number of adapters = " + max);
            m_newProfileBean.setMaxVirtualSlots(max);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            log("   updateVIO() Problem with partition ID: " + e.getMessage());
            log("   updateVIO() debug the bean-> " + m_newProfileBean);
        }

        log("<- updateVIO()");
    }

    /**
     * Processes button click for advanced button
     */
    private void processAdvancedButtonTask(PanelTaskletResponse response) {
        log("-> processAdvancedButtonTask");
        log("<- processAdvancedButtonTask");
    }

    /**
     * Processes the HCA configure task.
     * @param response
     */
    private void processHCAConfigTask(PanelTaskletResponse response) {
        log("-> processHCAConfigTask");
        // Opens the dialog around the same bean instance the InfiniBand page registered, so that
        // page must have been added by addPages.
        InfiniBandCreateProfPanelBean bean = (InfiniBandCreateProfPanelBean)m_beanGroup.getPanelBean("IBProfCreateProps");
        response.openModalChild(IB_ADAPTER_AUIML_SOURCE, "IBConfigDialog", new IBConfigDialogPanelBean(bean));
        log("<- processHCAConfigTask");
    }

    private void processLHEAConfigTask(PanelTaskletResponse response) {
        log("-> processLHEAConfigTask");
        // Wraps the bean registered under HEAProfCreateProps, which exists only when the HEA page
        // was added.
        LHEACreateProfPanelBean bean = (LHEACreateProfPanelBean)m_beanGroup.getPanelBean("HEAProfCreateProps");
        response.openModalChild(HEA_AUIML_SOURCE, "HEAProfileConfigDialog", new LHEAConfigDialogPanelBean(bean));
        log("<- processLHEAConfigTask");
    }

    /**
     * Opens a modal property sheet of up to three pages for one physical slot; any object other
     * than a PIIOSlotDataBean opens nothing.
     */
    private void processIOPropertyDisplayTask(Object object, PanelTaskletResponse response) {
        log("-> processIOPropertyDisplayTask");
        if (object instanceof PIIOSlotDataBean) {
            PIIOSlotDataBean selectedBean = (PIIOSlotDataBean)object;
            PhysicalIOPropertySheet propertySheetBean = new PhysicalIOPropertySheet();
            propertySheetBean.setBeanName("PhysicalIOPropertySheet");
            DisplayAreaDescriptorData requesterAreaDescriptor = new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                    "PhysicalIOPropertySheet", propertySheetBean, null, "frame");
            // Capacity 3 matches the most pages this sheet can hold: general, IOR and OS/400.
            List pageDescriptors = new ArrayList(3);

            /*****Panel one is "PhysicalIOPropertiesGeneralPanelXML *****/
            final String panelOne = "PhysicalIOSlotInfoGeneralPanel";
            PhysicalIOPropertiesPanelBean propertiesPanelBean = new PhysicalIOPropertiesPanelBean(selectedBean);
            // The general page is always added, with the I/O pool id field enabled.
            propertiesPanelBean.setIOPoolIDEnabled(true);

            pageDescriptors.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, panelOne, propertiesPanelBean, null,
                    panelOne, "PhysicalIOPropertySheet"));

            /*****Panel two is "PhysicalIOPropertiesIORPanelXML *****/

            if ((selectedBean == null) || ((selectedBean != null) && (selectedBean.getSlotIorData() == null))) {
                //don't add it if we're null or the IOR is null
            } else {
                final String panelTwo = "PhysicalIOSlotInfoIORPanel";
                // The IOR page is added only when the slot carries IOR data, and it shares the
                // general page's bean.
                PhysicalIORPanelBean iorPropertiesBean = new PhysicalIORPanelBean(propertiesPanelBean, selectedBean);
                pageDescriptors.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, panelTwo, iorPropertiesBean, null,
                        panelTwo, "PhysicalIOPropertySheet"));
                log("   processIOPropertyDisplayTask after add the second page: PhysicalIORPanelBean :-)");
            }

            /****Panel three is "PhysicalIOPropertiesOS400Panel" ****/
            UnsignedInt8 hasOS400Vpd = selectedBean.getHasOS400Vpd();
            // The OS/400 page is shown when the flag is absent or equals 1; a value of 0 leaves
            // the sheet with the general page and at most the IOR page.
            if (hasOS400Vpd == null
                    || hasOS400Vpd.byteValue() == 1) {
                final String panelThree = "PhysicalIOSlotInfoOS400";
                IOSlotInfoOS400PanelBean ioSlotInfoOS400PanelBean = new IOSlotInfoOS400PanelBean(propertiesPanelBean,
                        selectedBean);
                pageDescriptors.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, panelThree,
                        ioSlotInfoOS400PanelBean, null, panelThree, "PhysicalIOPropertySheet"));
                log("GUI-CHY :: after add the third page: IOSlotInfoOS400PanelBean :-)");
            }

            // The sheet frame is the parent and the pages follow in the order they were added.
            response.openModalChild(requesterAreaDescriptor, (DisplayAreaDescriptor[])pageDescriptors
                    .toArray(new DisplayAreaDescriptorData[pageDescriptors.size()]));
        }

    }

    //for the "Take me to the summary details button"
    private void processIOSummaryDetailsDisplayTask(PanelTaskletResponse response) {
        // Splits the profile's chosen slots into required and desired maps keyed by DRC name and
        // shows them in a modal dialog.
        log("-> processIOSummaryDetailsDisplayTask");

        //seperate required from desired
        Map<String, PIIOSlotDataBean> required = new HashMap<String, PIIOSlotDataBean>();
        Map<String, PIIOSlotDataBean> desired = new HashMap<String, PIIOSlotDataBean>();

        Map<UnsignedInt16, PIProfileIOSlotDataBean> values = m_newProfileBean.getIoSlots();
        // With no I/O slots on the profile, the dialog opens with both maps empty.
        if (values == null)
            values = new HashMap<UnsignedInt16, PIProfileIOSlotDataBean>();

        for (PIProfileIOSlotDataBean bean : values.values()) {
            //bean contains just the DRC index.
            UnsignedInt32 drcIndex = bean.getDrcIndex();
            // The lookup key is the DRC index's string form, which must match the getDrcIndex
            // strings stored in m_systemSlots by addPages.
            PIIOSlotDataBean largerBean = m_systemSlots.get(drcIndex.toString());
            if (bean.isRequired()) {
                // Keyed by DRC name, so two slots with the same name collapse into one entry in
                // the dialog.
                required.put(largerBean.getDrcName(), largerBean);
            } else {
                desired.put(largerBean.getDrcName(), largerBean);
            }
        }

        log("   requiredSlots count = " + required.size());
        log("   desiredSlots count = " + desired.size());

        SummaryIODetailsPanelBean sumBean = new SummaryIODetailsPanelBean(required, desired);

        response.openModalChild(NEW_LPAR_AUIML_SOURCE, "SummaryIODetails", sumBean);
        log("<- processIOSummaryDetailsDisplayTask");
    }

    //just to help me out a bit
    protected final void addStateMachineRule(byte top, boolean input, boolean output, byte next, String frame, String button) {
        // The rule is appended, so rules are kept in the order subclasses add them.
        m_stateMachineRules.add(new CreateLparStateMachineRule(top, input, output, next, frame, button));

    }

    /**
     * Groups must be created before buildPanel, since addPages adds a page only for groups that
     * exist.
     */
    protected final void createGroup(String groupName) {
        m_beanGroup.createGroup(groupName);
    }

    /**
     * Rebuilds the VIO rule list from scratch. Several rules use the partition type from
     * getPartitionType, while others use fixed type values regardless of it, and three rules
     * depend on CEC capabilities.
     */
    @Override
    protected void createRules() {
        log("-> createRules()");

        m_rules = new ArrayList<VIORule>();
        int type = getPartitionType();
        m_rules.add(new VIORule((byte)13, type, MY_LOCATION));
        m_rules.add(new VIORule((byte)6, type, MY_LOCATION));
        m_rules.add(new VIORule((byte)9, type, MY_LOCATION));
        m_rules.add(new VIORule((byte)12, type, MY_LOCATION));
        m_rules.add(new VIORule((byte)4, type, MY_LOCATION));

        m_rules.add(new VIORule((byte)3, 1, MY_LOCATION));
        m_rules.add(new VIORule((byte)3, 129, MY_LOCATION));
        m_rules.add(new VIORule((byte)3, 65, MY_LOCATION));
        m_rules.add(new VIORule((byte)2, type, MY_LOCATION));

        // only when the CEC is OS400 IO server capable
        if (m_cecBean.isOS400IoServerCapable()) {
            m_rules.add(new VIORule((byte)0, 129, MY_LOCATION));
        }

        m_rules.add(new VIORule((byte)0, 65, MY_LOCATION));

        m_rules.add(new VIORule((byte)1, 1, MY_LOCATION));

        m_rules.add(new VIORule((byte)22, 65, MY_LOCATION));
        m_rules.add(new VIORule((byte)21, 1, MY_LOCATION));
        m_rules.add(new VIORule((byte)19, type, MY_LOCATION));

        // only when active or inactive partition migration is supported
        if (m_cecBean.isActiveLparMigrSupported() || m_cecBean.isInactiveLparMigrSupported()) {
            m_rules.add(new VIORule((byte)5, 65, MY_LOCATION));
        }

        m_rules.add(new VIORule((byte)14, 1, MY_LOCATION));
        m_rules.add(new VIORule((byte)14, 129, MY_LOCATION));

        m_rules.add(new VIORule((byte)20, 65, MY_LOCATION));

        int platform = 1;

        // Eclipz systems get four type-65 rules; other systems get a single different one instead.
        if (m_cecBean.isEclipzSystem()) {
            log("Cec is eclipz");
            m_rules.add(new VIORule((byte)17, 65, MY_LOCATION));
            m_rules.add(new VIORule((byte)16, 65, MY_LOCATION));
            m_rules.add(new VIORule((byte)18, 65, MY_LOCATION));
            m_rules.add(new VIORule((byte)15, 65, MY_LOCATION));
        } else {
            m_rules.add(new VIORule((byte)14, 65, MY_LOCATION));
        }

        log("<- createRules() rules: " + m_rules);
    }

    /**
     * All logging from this tasklet goes to the HMC logger at info level under the GUI_SERVER and
     * LPARPROF tags.
     */
    @Override
    protected void log(String message) {
        HMCLogger.info("GUI_SERVER", "LPARPROF", message);
    }

}

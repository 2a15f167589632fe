/*
 * Serves the CEC properties task for one managed system. The initial request connects to the first
 * target system through the client object factory, reads system, partition, migration and I/O
 * data, builds one panel bean per tab and replaces the task window with a tabbed frame. Later
 * requests carry a TaskActionEvent: OK on the main panel saves the edited bean (unless the user is
 * read-only) and closes, while other events open or close the I/O pools dialog or open a property
 * sheet for one physical I/O slot. The client, edit bean, pool bean and read-only flag are set on
 * the initial request and read by later event handling, so that request must come first.
 */
package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.common.ioproperties.IOSlotInfoOS400PanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertiesPanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertySheet;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIORPanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.migration.PIMigSysInfoPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Tasklet that keeps the state set up on the initial request in the fields below; service is its
 * single entry point, and logException routes errors to the microcode log.
 */
public class CECPropertiesTasklet extends LoggingEnabledTasklet {

    /**
     * Trace mask passed with every message written by log.
     */
    private static final String TRACE_MASKD = "JCECPRTD";

    /**
     * AUIML resource for the frame, its tabs and the I/O pools dialog.
     */
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.cecproperties.res.CECPropertiesAuiml";
    /**
     * AUIML resource for the physical I/O slot property sheet and its pages.
     */
    private static final String IO_PROPERTY_AUIML_SOURCE = "com.ibm.hmc.ui.common.ioproperties.res.PIPhysicalIOPropertiesAuiml";

    /**
     * Key under which the request carries the TaskActionEvent that service dispatches on.
     */
    private static final String EVENT_KEY = "HMCTaskletData_Event";
    /**
     * Key under which the request carries the panel bean of the element that fired the event;
     * openIOProperties reads it.
     */
    public static final String BEAN_KEY = "HMCTaskletData_Bean";

    /**
     * Error identifier that logException writes with each microcode log entry.
     */
    private static final short TASKLET_ERRID = 0x0101;

    /** AUI metaphor IDs */
    private static final String MAIN_PANEL = "CECPropertiesMainPanel";
    /**
     * Suffixes that service matches with endsWith against element names or action commands, so a
     * prefix on the full ID does not affect the match.
     */
    private static final String IOPOOLS_BUTTON = "IOPools";
    private static final String IOPOOLS_OK_BUTTON = "IOPoolsOkButton";
    private static final String IO_POOLS_PANEL = "IOPool";
    private static final String SLOT_CLM_LINK = "SlotColumnLink";

    /** panel/tab identifiers */
    private static final String MACHINE_PANEL = "MachinePanel";
    /**
     * Each tab ID serves as both the panel name in AUIML_FILE and the tab identifier, and every
     * tab is parented to MAIN_PANEL.
     */
    private static final String MEMORY_PANEL = "MemoryPanel";
    private static final String MIGRATION_PANEL = "MigrationPanel";
    private static final String CAPABILITIES_PANEL = "CapabilitiesPanel";
    private static final String IPL_PANEL = "IPLPanel";
    private static final String PROCESSOR_PANEL = "ProcessorPanel";
    private static final String IO_PANEL = "IOSlotPanel";
    private static final String ADVANCED_PANEL = "AdvancedPanel";

    /** physical IO property sheet identifiers */
    private static final String PHYSICAL_IO_PROP_SHEET = "PhysicalIOPropertySheet";
    /**
     * Data groups of the slot property sheet; each is used as both panel name and identifier and
     * parented to PHYSICAL_IO_PROP_SHEET.
     */
    private static final String PHYSICAL_IOR_DATAGROUP = "PhysicalIOSlotInfoIORPanel";
    private static final String PHYSICAL_IO_DATAGROUP = "PhysicalIOSlotInfoGeneralPanel";
    private static final String PHYSICAL_IOSLOTOS400_DATAGROUP = "PhysicalIOSlotInfoOS400";

    /** data beans */
    private PIHSCCECClient m_cecClient;
    /**
     * Edit target that starts empty; the machine, memory, IPL and advanced beans receive it
     * together with the fetched bean, and processProperties sends only this bean to
     * setCECDataBean.
     */
    private PICECDataBean m_newCecBean;
    /**
     * Created on the initial request and reused each time the I/O pools dialog opens; it stays
     * null if data loading failed.
     */
    private CECPropertiesIOPoolBean m_ioPoolBean;

    /**
     * True when the access check for ChangeCECProperty returns anything but zero; it suppresses
     * the save and is passed to the editing beans.
     */
    private boolean m_isReadOnly;

    /**
     * default constructor
     */
    public CECPropertiesTasklet() {
        // Fields stay unset until service handles the initial request.
        super();
        log("<-> ctor");

    }

    /**
     * Handles a request for the CEC Properties task.
     */
    public void service(final PanelTaskletRequest request,
                        final PanelTaskletResponse response)
        throws TaskletException {
        log("-> service()");
        // Null when the request carries no event; then only the dispose and initial-request
        // branches can apply.
        TaskActionEvent data =
            (TaskActionEvent) request.getData(EVENT_KEY);

        // Dispose and cancel are checked first, so a canceled initial request is never
        // initialized.
        if (request.isDisposed() || request.isCanceled()) {
            // dispose tasklet
            log("  disposing");
            response.dispose();
        } else if (request.isInitialRequest()) {
            processInitialRequest(response);
        }

        // handle data
        if (data != null) {
            // Only the first matching branch runs; the main panel match goes by action command,
            // while the later branches go by element name.
            if (data.getActionCommand().endsWith(MAIN_PANEL)) {
                log("Clicked OK, processing changes.");
                // Read-only users still close the dialog, but nothing is written to the system.
                if (!m_isReadOnly) {
                    processProperties();
                }
                // Disposes after the save attempt; a failed save has already shown its error box
                // inside processProperties.
                response.dispose();
            } else if ((data.getElementName() != null)
                    && (data.getElementName().endsWith(IOPOOLS_BUTTON))) {
                log("open IOPools dilaog.");
                openIOPools(response);
            } else if ((data.getElementName() != null)
                    && (data.getElementName().endsWith(IOPOOLS_OK_BUTTON))) {
                log("Clicked OK on IOPools, closing child.");
                response.dispose();
            } else if ((data.getElementName() != null)
                    && (data.getActionCommand().endsWith(SLOT_CLM_LINK))) {
                log("open/");
                // The element name carries the mount prefix followed by the slot key, which
                // openIOProperties strips off.
                openIOProperties(request, response, data.getElementName());
            }
        }

        // check if response has been set -- must respond to request
        if (!response.isResponseSet()) {
            // just set no response instead
            response.noAction();
        }

        log("<- service()");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hmc.ui.LoggingEnabledTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable e) {
        // Prints the stack trace, wraps the throwable in an HException and writes a microcode log
        // entry with TASKLET_ERRID under the CEC class log info.
        log("-> logException()" + e.getMessage());
        e.printStackTrace();
        HException hException = new HException(e);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hException).log();
        log("<- logException()");
    }

    /**
     * Initializes the data for the CEC Properties page.
     * 
     * @param response
     * @throws TaskletException
     */
    private void processInitialRequest(PanelTaskletResponse response)
        throws TaskletException {
        // Fetches every piece of data before building any bean, so a failed fetch leaves no
        // half-built window.
        log("-> processInitialRequest()");

        // get target IDs (systems) from request
        ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();

        // only the first target CEC is used

        String[] cecProperties, lparProperties;

        // lookup CEC and LPARs
        Vector lparBeans;
        PICECDataBean cecBean;
        UnsignedInt16 maxIOPools;
        Vector ioSlotDataBeans;

        PIMigSysInfoPropBean migInfo = null;
        ArrayList ioPoolDataBeans;
        boolean isMigrationSupported;
        // Read once per initial request; it governs whether migration data is fetched, what the
        // capabilities bean shows and whether the migration tab appears.
        isMigrationSupported = CecTaskAssistant.isMigrationSupported();
        log("  MKS: isMigrationSupported " + isMigrationSupported);

        //User that has no pemission should only be allowed to look at the CEC Properties Dialog.
        // get permission to change CEC properties
        m_isReadOnly = (HscLoginModule.getAcaClientHandle().CheckAccess(
                                        com.ibm.hwmca.fw.task.UserContext.getCurrentUserContext()
                                                                         .getUserid(),
                                        "WUIPermission", "cec:", "ChangeCECProperty") != 0);

        // Any PIHscClientException from these calls shows the error box and returns without
        // replacing the window, so service falls back to noAction; m_cecClient may already be set
        // while m_newCecBean and m_ioPoolBean stay null.
        try {
            // obtain connection to HSC
            m_cecClient =
                PIHSCClientObjectFactory.getInstance().createCECClient(targetIds[0]);
            log("  created cecClient");

            // get CEC data
            cecProperties =
                new String[] { "cecName", "name", "state",
                               "max_io_pools", "attn_led",
                               "deconfig_sys_proc_units",
                               "deconfig_sys_mem", "curr_sys_keylock",
                               "service_lpar_name",
                               "sni_msg_passing_capable",
                               "sni_devices", "hca_capable",
                               "hca_devices", "lhea_capable",
                               "hea_devices", };
            // Only the listed property names are requested; the max I/O pools value read from the
            // bean may be null, which is handled where the pool bean is built.
            cecBean = m_cecClient.getCECDataBean(cecProperties);
            log("  obtained PICECDataBean");
            maxIOPools = cecBean.getMaxIOPools();

            // get LPARs
            lparProperties = new String[] { "pend_shared_proc_pool_name" };
            // The partition beans are shared by the memory, processor, machine and advanced beans.
            lparBeans = m_cecClient.getLPARDataBeans(null, lparProperties, true);
            if (isMigrationSupported) {
                // A failure here is only logged: migInfo stays null and the migration tab is then
                // left out, while the other tabs still load.
                try {
                    migInfo = m_cecClient.getSysMigInfo();
                } catch (PIHscClientException e) {
                    log("MKS: Unable to obtain Migration information.  This should enver happen if migration is supported");
                    log("   processInitialRequest() exception: " + e.getMessage());
                }
            }
            log("  obtained LPAR Beans");

            // get IO slot and IO drawer data beans
            PIHSCIOClient ioClient = m_cecClient.getIOClient(new String[] {

            }, new String[] {}, new String[] {});
            log("  obtained IO Client");
            // The returned hash is not kept; the call is made on the I/O client before the slot
            // beans are read from it.
            ioClient.getIODrawerDataBeanHash(true);
            ioSlotDataBeans = ioClient.getIOSlotDataBeans();
            ioPoolDataBeans = new ArrayList();
            // Pool beans are added to the list passed in rather than returned.
            ioClient.getIOPoolDataBeans(ioPoolDataBeans);

        } catch (PIHscClientException e) {
            // open error panel
            showErrorBox(e);
            return;
        }
        // The user-defined name becomes the frame title; the internal name is only traced.
        String cecDisplayName = cecBean.getUserDefinedName();
        String cecInternalName = cecBean.getInternalName();
        log("  system name: int(" + cecInternalName + ") user (" + cecDisplayName
                + ")");

        // get CEC state
        boolean isPoweredOff = true;
        UnsignedInt8 cecStateVal;
        // A null state leaves isPoweredOff at true, so the window then shows only the tabs allowed
        // for a powered-off system.
        cecStateVal = cecBean.getCecState();
        log("  CEC state value: " + cecStateVal);

        if (cecStateVal != null) {
            isPoweredOff = CecState.isPowerOff(cecStateVal.intValue());
        }
        log("  CEC poweredoff value: " + isPoweredOff);

        // create beans for editing
        m_newCecBean = new PICECDataBean();

        // create panels from beans
        Collection panelCollection = new ArrayList();
        // Backs the outer frame that every tab below is parented to.
        CECPropertiesBean topLevelBean = new CECPropertiesBean();
        DisplayAreaDescriptorData mainPanel =
            new DisplayAreaDescriptorData(AUIML_FILE, MAIN_PANEL, topLevelBean,
                                          new LocalizableText(cecDisplayName), "frame");

        // Memory, IPL, machine and advanced beans get m_newCecBean to record edits; the I/O,
        // processor and capabilities beans only get the fetched data.
        CECPropertiesMemoryBean memoryBean =
            new CECPropertiesMemoryBean(m_newCecBean, cecBean, lparBeans);
        CECPropertiesIOBean iOBean = new CECPropertiesIOBean(cecBean, ioSlotDataBeans);
        CECPropertiesProcessorBean processorBean =
            new CECPropertiesProcessorBean(cecBean, lparBeans);
        CECPropertiesIPLBean iPLBean =
            new CECPropertiesIPLBean(m_newCecBean, cecBean, isPoweredOff, m_isReadOnly);
        CECPropertiesCapabilitiesBean capabilitiesBean =
            new CECPropertiesCapabilitiesBean(cecBean, isMigrationSupported);

        CECPropertiesMachineBean machineBean =
            new CECPropertiesMachineBean(m_newCecBean, cecBean, lparBeans,
                                         isPoweredOff, m_isReadOnly);

        // create bean for io pool dialog
        int maxIOPoolsInt = 0;
        // A null maximum counts as zero pools.
        if (maxIOPools != null) {
            maxIOPoolsInt = maxIOPools.intValue();
        }
        m_ioPoolBean =
            new CECPropertiesIOPoolBean(ioPoolDataBeans, maxIOPoolsInt);

        // add panels to Collection
        panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                          MACHINE_PANEL,
                                                          machineBean,
                                                          null,
                                                          MACHINE_PANEL,
                                                          MAIN_PANEL));
        // Tabs appear in the order added: for a running system that is Machine, Processor, Memory,
        // I/O Slot, Migration when allowed, IPL, Capabilities and Advanced when allowed; for a
        // powered-off one, Machine, IPL, Capabilities and Advanced when allowed.
        if (!isPoweredOff) {
            panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                              PROCESSOR_PANEL,
                                                              processorBean,
                                                              null,
                                                              PROCESSOR_PANEL,
                                                              MAIN_PANEL));
            panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                              MEMORY_PANEL,
                                                              memoryBean,
                                                              null,
                                                              MEMORY_PANEL,
                                                              MAIN_PANEL));
            panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                              IO_PANEL,
                                                              iOBean,
                                                              null,
                                                              IO_PANEL,
                                                              MAIN_PANEL));
            // The migration tab needs migration support and migration data that was fetched
            // without error.
            if (isMigrationSupported && !isPoweredOff && (migInfo != null)) {
                // Migration requires that the system not be power off.
                log("MKS: Migration is supported and is not powered off");

                CECPropertiesMigrationBean migrationBean =
                    new CECPropertiesMigrationBean(cecBean, migInfo);
                panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                                  MIGRATION_PANEL,
                                                                  migrationBean,
                                                                  null,
                                                                  MIGRATION_PANEL,
                                                                  MAIN_PANEL));
            }
        }
        panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                          IPL_PANEL,
                                                          iPLBean,
                                                          null,
                                                          IPL_PANEL,
                                                          MAIN_PANEL));
        panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                          CAPABILITIES_PANEL,
                                                          capabilitiesBean,
                                                          null,
                                                          CAPABILITIES_PANEL,
                                                          MAIN_PANEL));

        // The advanced tab depends only on huge page capability, not on power state, so it can
        // appear for a powered-off system.
        if (cecBean.isHugePageCapable()) {
            CECPropertiesAdvancedBean advancedBean =
                new CECPropertiesAdvancedBean(m_newCecBean, cecBean, lparBeans,
                                              isPoweredOff, m_isReadOnly);
            panelCollection.add(new DisplayAreaDescriptorData(AUIML_FILE,
                                                              ADVANCED_PANEL,
                                                              advancedBean,
                                                              null,
                                                              ADVANCED_PANEL,
                                                              MAIN_PANEL));
        }
        // The array is passed to response.replace, which swaps the task window for the frame
        // holding these tabs.
        DisplayAreaDescriptorData[] panels =
            (DisplayAreaDescriptorData[]) panelCollection.toArray(new DisplayAreaDescriptorData[panelCollection.size()]);

        // replace main window with new panel

        response.replace(mainPanel, panels);

        log("<- processInitialRequest()");
    }

    /**
     * called when the user has clicked the OK button.
     */
    private void processProperties()
        throws TaskletException {
        // The message and event code start as the success values and are switched in the catch
        // block, so exactly one system event is logged per save attempt.
        log("-> processProperties()");

        // open panel to notify of in-progress task
        LocalizableText title =
            new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                "CEC_MODIFY");
        String userid =
            UserContext.getCurrentUserContext().getUserid();
        // The user-defined name is read from the client and used in both the event message and the
        // event arguments.
        String sysName = m_cecClient.getUserDefinedName();

        String msg1 = "User name " + userid + " : Modified CEC Properties Successful" + " on " + sysName;
        // modify CEC
        int evt = 2044; // Info event
        try {
            log("   processProperties() saving: " + m_newCecBean);
            // The busy dialog opens before the write and is closed in the finally block whether or
            // not the write succeeds.
            showBusyDialog(title, title);
            m_cecClient.setCECDataBean(m_newCecBean);
        } catch (PIHscClientException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            msg1 = "User name " + userid + " : Modified CEC Properties Failed" + " on " + sysName;
            evt = 2045; // failure event
            // The failure is written to the server log and shown to the user; service then
            // disposes the task.
            showErrorBox(e);
        } finally {
            // A failure to close the busy dialog is only traced, so the system event below is
            // still logged.
            try {
                destroyBusyDialog();
            } catch (TaskletException e) {
                log("processProperties : Failed to destroy the busy dialog."
                        + e.getMessage());
            }
            // log_system_event
            HSCLogUtils.logSystemEvent((short) evt, msg1, new String[] {
                                           " ", sysName }, userid);
        }
    }

    /**
     * Displays the I/O Pools dialog.
     * 
     * @param response
     */
    private void openIOPools(PanelTaskletResponse response) {
        // Opens the pool dialog as a modal child backed by the bean built on the initial request;
        // its OK button is handled by service, which disposes the child.
        response.openModalChild(AUIML_FILE, IO_POOLS_PANEL, m_ioPoolBean);
    }

    /**
     * Displays the Physical IO Slot Properties dialog. Initializes the dialog panels.
     * 
     * @param response
     *            Tasklet response to open a modal window.
     * @param targetElement
     *            String ID uniquely identifying the button that fired the event. The column related to the button can be found
     *            from this.
     */
    private void openIOProperties(PanelTaskletRequest request,
                                  PanelTaskletResponse response,
                                  String targetElement) {
        log("open IO Properties dialog.");
        PanelBean pb =
            (PanelBean) request.getData(BEAN_KEY);
        // Only I/O tab events are handled; for any other bean no response is set here and service
        // answers with noAction.
        if (pb instanceof CECPropertiesIOBean) {
            CECPropertiesIOBean iob = (CECPropertiesIOBean) pb;
            // Strips the mount prefix to get the slot key; for instance, with prefix "slot_" and
            // element "slot_7" the lookup key is "7".
            PIIOSlotDataBean selectedSlot =
                iob.getSelectedSlot(targetElement.substring(iob.getMountPrefix()
                                                               .length()));
            PhysicalIOPropertySheet ioPropertySheet =
                new PhysicalIOPropertySheet();
            ioPropertySheet.setBeanName(PHYSICAL_IO_PROP_SHEET);

            DisplayAreaDescriptorData propSheetArea =
                new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                                              PHYSICAL_IO_PROP_SHEET,
                                              ioPropertySheet, null, "frame");

            // The initial capacity is two, but the list grows to three when the OS/400 page is
            // added.
            ArrayList genericPanels = new ArrayList(2); // open IO slot and IOR panels
            HashMap params = new HashMap();

            PhysicalIOPropertiesPanelBean genericPanelBean =
                new PhysicalIOPropertiesPanelBean(selectedSlot);
            genericPanelBean.setBeanName("PhysicalIOPropertiesPanelBean");
            genericPanels.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                                                            PHYSICAL_IO_DATAGROUP,
                                                            genericPanelBean,
                                                            null,
                                                            PHYSICAL_IO_DATAGROUP,
                                                            PHYSICAL_IO_PROP_SHEET));

            // The IOR page is added only when a slot was found and it has IOR data.
            if ((null != selectedSlot)
                    && (null != selectedSlot.getSlotIorData())) {

                PhysicalIORPanelBean physicalIORBean = null;
                physicalIORBean =
                    new PhysicalIORPanelBean(genericPanelBean, selectedSlot);
                physicalIORBean.setBeanName("PhysicalIORPanelBean");

                genericPanels.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                                                                PHYSICAL_IOR_DATAGROUP,
                                                                physicalIORBean,
                                                                null,
                                                                PHYSICAL_IOR_DATAGROUP,
                                                                PHYSICAL_IO_PROP_SHEET));

                log("GUI-BTT :: after add the second page: PhysicalIORPanelBean :-)");
            }

            // third page - IOSlotInfoOS400PanelBean
            UnsignedInt8 hasOS400Vpd = selectedSlot.getHasOS400Vpd();
            // The OS/400 page is added when the flag is absent or equals 1; any other value leaves
            // the sheet with one or two pages.
            if (hasOS400Vpd == null || hasOS400Vpd.byteValue() == 1) {
                IOSlotInfoOS400PanelBean ioslotOS400PanelBean =
                    new IOSlotInfoOS400PanelBean(genericPanelBean,
                                                 selectedSlot);
                ioslotOS400PanelBean.setBeanName("IOSlotInfoOS400PanelBean");

                genericPanels.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                                                                PHYSICAL_IOSLOTOS400_DATAGROUP,
                                                                ioslotOS400PanelBean,
                                                                null,
                                                                PHYSICAL_IOSLOTOS400_DATAGROUP,
                                                                PHYSICAL_IO_PROP_SHEET));

                log("GUI-CHY :: after add the third page: IOSlotInfoOS400PanelBean :-)");
            }

            // open the dialog
            log("GUI-BTT :: calling response.openModalChild() now ...");
            // Any Throwable from opening the dialog is traced and swallowed, so no response may be
            // set and service then sends noAction.
            try {
                response.openModalChild(propSheetArea,
                                        (DisplayAreaDescriptorData[]) genericPanels.toArray(new DisplayAreaDescriptorData[genericPanels.size()]));
                log("GUI-BTT :: after calling response.openModalChild() :-)");
            } catch (Throwable t) {
                log("GUI-BTT :: Faild to call response.openModalChild(), t: "
                        + t);
                t.printStackTrace();
            }
        }
    }

    /**
     * Shows an error dialog for a PIHscClientException.
     * 
     * @param e
     * @throws TaskletException
     */
    private void showErrorBox(PIHscClientException e)
        throws TaskletException {
        // Builds the message from the exception's bundle name, message ID and arguments through
        // CecTaskAssistant, and shows it under the CEC property dialog error title.
        log("<- showErrorBox()" + e.getMessage());
        MessageText errMessage =
            CecTaskAssistant.createErrorMessageText(e.getBundleName(),
                                                    e.getMsgId(),
                                                    e.getArgs());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                 "CEC_PROPERTY_DIALOG_ERROR_TITLE"),
                       errMessage, null, null);
    }

    /**
     * Writes a trace message.
     * 
     * @param message
     */
    private void log(final String message) {
        // Writes the message at info level under the GUI_SERVER component with this class's trace
        // mask.
        HMCLogger.info("GUI_SERVER",
                       TRACE_MASKD, message);
    }
}

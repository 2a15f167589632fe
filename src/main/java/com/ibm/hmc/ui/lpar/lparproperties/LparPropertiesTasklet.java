/*
 * Drives the partition properties dialog: on the first request it loads the partition, its managed
 * system, I/O slots and active profile through the HSC clients and builds a root panel with a
 * General page and, when the managed system is operating, Hardware (processors, memory, I/O tabs),
 * virtual adapter, Settings and Clustering pages. Later requests come through service and are
 * routed by action command to open the memory statistics or I/O pool dialogs, reset memory
 * statistics, save I/O pools, show slot properties, save the partition, or the inherited virtual
 * I/O handling. Handlers rely on fields that processInitialRequest fills, and readOnly, set while
 * pages are built, gates both save paths.
 */
package com.ibm.hmc.ui.lpar.lparproperties;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.common.ioproperties.IOSlotInfoOS400PanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertiesPanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertySheet;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIORPanelBean;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.common.vio.VIOTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Raw Vector, List, Map and Iterator types are used throughout, so unchecked warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class LparPropertiesTasklet extends VIOTasklet
{
    /**
     * Error id passed to AusMicrocodeLog by logException, so failures logged from the shared
     * virtual I/O code are tagged with this task's id.
     */
    private static final short TASKLET_ERRID = 257; 
    /**
     * Prefix that the three-argument log helper puts in front of the method name on trace lines.
     */
    private static final String TRACE_MASKT = "AGLPLPTT"; 
    
    // PanelTask panel event names
    private static final String ADVANCED_BUTTON = "AdvancedButton"; 

    /**
     * Serves both as the AUIML name of the root property panel and as the action command and
     * element name that service treats as the main dialog's confirmation, which triggers
     * processProfileChanges.
     */
    private static final String PANEL_NAME = "PropertyPanel"; 

    // use to find the auiml file, which is used to create the UI
    private static final String LPAR_PROPERTIES_AUIML_SOURCE = "com.ibm.hmc.ui.lpar.lparproperties.res.LparProperties"; 

    /**
     * AUIML resource for the slot property sheet opened by processIOPropertyDisplayTask; its pages
     * are looked up here, not in the partition properties resource.
     */
    private static final String IO_PROPERTY_AUIML_SOURCE = "com.ibm.hmc.ui.common.ioproperties.res.PIPhysicalIOPropertiesAuiml";

    // data key for the event passed with the request
    public static final String EVENT_KEY = "HMCTaskletData_Event"; 

    // data key for the panel bean passed with the request
    public static final String BEAN_KEY = "HMCTaskletData_Bean"; 

    /**
     * Compared against the full action command, so it must match the element path of the I/O Pools
     * button inside the Hardware tabbed pane exactly; addPages builds that same
     * "PropertyPanel.Hardware.HardwareTabbedPane" prefix.
     */
    private static final String IOPOOLS_BUTTON = "PropertyPanel.Hardware.HardwareTabbedPane.IO.IOPoolBtn"; 
    /**
     * Action command of the slot link in the I/O tab; service responds by building the slot
     * property sheet from the panel bean passed under BEAN_KEY.
     */
    private static final String PROPERTIES_BUTTON = "PropertyPanel.Hardware.HardwareTabbedPane.IO.SlotColumnLink"; 

    //constants used in opening the IOPoolsDialog.
    private static final String IO_POOLS_PANEL = "LparIOPool";   

    /**
     * Unlike the tab element paths above, the OK button of the I/O pool dialog and the memory
     * reset button arrive as bare names.
     */
    private static final String IOPOOLS_OK_BUTTON  = "IOPoolOkButton";

    /**
     * Opens the memory statistics child, which the close constant below disposes of again.
     */
    private static final String MEMORY_STATS_BUTTON = "PropertyPanel.Hardware.HardwareTabbedPane.Memory.MemoryStatisticsButton";
    private static final String MEMORY_STATS_CLOSE_BUTTON = "PropertyPanel.Hardware.HardwareTabbedPane.MemoryStatistics.CloseButton";

    /**
     * Pressing this re-reads statistics into the open dialog rather than opening or closing
     * anything.
     */
    private static final String MEMORY_STATS_RESET_BUTTON = "ResetButton";

    /**
     * Name of the modal child panel inside the partition properties AUIML resource that
     * openMemoryStatistics opens.
     */
    private static final String MEMORY_STATS_PANEL = "MemoryStatistics";

    /** location passed to the VIO rules and adapter handling */
    private static final byte MY_LOCATION = 3;

    /**
     * Set by processInitialRequest and used by every later handler; a request other than the
     * initial one that arrives before it was set would fail on null.
     */
    private PIHSCLPARClient m_lparClient = null;
    /**
     * Partition data fetched with the extended keys; the page beans receive this same object, and
     * processProfileChanges sends it back whole.
     */
    private PILPARDataBean m_lparDataBean = null;
    /**
     * Managed system data; supplies the operating state, the maximum number of I/O pools and the
     * data for several pages.
     */
    private PICECDataBean m_cecDataBean = null;
    /**
     * Profile whose name equals the partition's active profile; stays null when there is no active
     * profile name or no profile matches.
     */
    private PILPARProfileDataBean m_activeProfileDataBean = null;
    /**
     * Kept so a later reset request can refresh the statistics dialog that was opened earlier.
     */
    private MemoryStatisticsPanelBean m_memoryStatsBean = null;
    /**
     * Starts false and only ever becomes true, in addPages, when the managed system is not
     * operating or the access check fails; the I/O pool and profile save paths skip saving when it
     * is set.
     */
    private boolean readOnly = false;
    
    /**
     * Created each time the I/O pool dialog opens; the OK handler reads its change flag and pool
     * list, so it assumes openIOPools ran first.
     */
    private PIIOPoolPanelBean m_ioPoolBean = null;
    /**  This is the complete list of all physical IO slots. */
    private Vector m_ioVector = null;

    /**
     * The main constructor.
     */
    public LparPropertiesTasklet()
    {
        // The name given here identifies this tasklet to the VIOTasklet base class.
        super("LparPropertiesTasklet");
    }

    /**
     * Invoked as a result of this task being dispatched and in order to handle the requested
     * action. The response is able to fully describe the UI to be displayed in the display area
     * associated with this task in the workspace. One or more levels of child panels can optionally
     * be defined.
     *
     * @param request  The request to be serviced.
     * @param response A PanelTaskletResponse used to define the response UI, if any.
     * @throws TaskletException if any errors occur attempting to service the request
     *
     * @see com.ibm.hwmca.fw.tasklet.PanelTaskletRequest
     * @see com.ibm.hwmca.fw.tasklet.PanelTaskletResponse
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
    {
        // The request data is read under four keys: the task event, and the panel event and bean
        // used for internal calls, plus the bean passed with slot link clicks.
        log(TRACE_MASKT, "service", "-> "); 
        log("->");

        try
        {   
            TaskActionEvent hmcEvent = (TaskActionEvent)request.getData(LparPropertiesTasklet.EVENT_KEY);
            TaskActionEvent panelEvent = (TaskActionEvent)request.getData("Panel_Event");
            PanelBean panelBean = (PanelBean)request.getData("Panel_Bean");
            PanelBean ioPanelBean = (PanelBean)request.getData(LparPropertiesTasklet.BEAN_KEY);

            log(TRACE_MASKT, "service", "  event: " + hmcEvent); 

            String actionCommand = null;
            String currentElement = null;
            String elementName = null;

            // Element name, action command and current element are only read when a task event is
            // present; otherwise all three stay null and no button branch can match.
            if (hmcEvent != null)
            {
                elementName = hmcEvent.getElementName();
                actionCommand = hmcEvent.getActionCommand();
                currentElement = hmcEvent.getCurrentElement();
            }

            log("-> QQQQ Roe LparPropertiesTasklet service() actionCommand: " + actionCommand);

            // Canceled/deleted case
            if (request.isDisposed() || request.isCanceled())
            {
                log("-> QQQQ Roe LparPropertiesTasklet service() OK/CANCEL Button. 1");
                response.dispose();
            }
            else
            {
                // Service ordinarily
                if (request.isInitialRequest())
                {
                    processInitialRequest(response);
                }
                else if ((panelEvent == null) && (panelBean == null))   // Not an internal method call
                {   // The rest of the code relies on hmcEvent being non-null.
                    if (hmcEvent != null)
                    {
                        log("elementName = >"+elementName+"<, actionCommand = >"+actionCommand+"< and currentElement = >"+currentElement+"<");
                        // Only null is rejected: an empty command falls through every comparison
                        // to vioService.
                        if (actionCommand != null) // string might be empty so don't use != ""
                        {
                            if (MEMORY_STATS_BUTTON.equals(actionCommand))
                            {
                                log("LparPropertiesTasklet: MemoryStatisticsButton pressed!");
                                openMemoryStatistics(response);
                            }
                            else if (MEMORY_STATS_RESET_BUTTON.equals(actionCommand))
                            {
                                log("LparPropertiesTasklet: Memory statistics reset button pressed!");
                                resetEntMemStats();
                            }
                            else if (MEMORY_STATS_CLOSE_BUTTON.equals(actionCommand))
                            {
                                log("LparPropertiesTasklet: MemoryStatistics close button pressed!");
                                response.dispose();
                            }
                            else if (IOPOOLS_OK_BUTTON.equals(actionCommand))
                            {
                                // OK on the I/O pool dialog saves only when the task is editable
                                // and the pool bean reports a change, then closes the child either
                                // way.
                                log("-> QQQQ Roe LparPropertiesTasklet service() OK/CANCEL Button. 2");

                                if(!readOnly && m_ioPoolBean.hasChanged())
                                {
                                    saveIOPools(m_ioPoolBean.getLparIOPoolList());
                                }

                                log("Cancel requested, calling disposeOrRedirect...");
                                response.dispose();
                            }
                            else if (IOPOOLS_BUTTON.equals(actionCommand))
                            {
                                // The element name check guards against events with a command but
                                // no element, which would otherwise open the child dialog.
                                if (hmcEvent != null && hmcEvent.getElementName() != null)
                                {
                                    
                                    openIOPools(response);
                                    
                                }
                            }
                            else if (PROPERTIES_BUTTON.equals(actionCommand))
                            {
                                if (hmcEvent != null && hmcEvent.getElementName() != null)
                                {
                                    processIOPropertyDisplayTask(ioPanelBean, response);
                                    
                                }
                            }
                            else if (PANEL_NAME.equals(actionCommand))
                            {
                                // The main panel command only saves when the element is the root
                                // panel itself; an editable task saves its changes, a read-only
                                // one just closes.
                                if(PANEL_NAME.equals(elementName))
                                {
                                    if (!readOnly) {
                                        log("We were called for Edit access, so let's see if any changes were made");
                                        processProfileChanges();
                                    } else
                                        log("We were called for View access, no action taken.");
                                    response.dispose();
                                } 
                            }
                            else 
                            {
                                // Any command not handled here, including the adapter actions on
                                // the virtual I/O page, goes to the shared handling in the base
                                // class.
                                log("calling vioService"); 
                                vioService(hmcEvent, request, response);
                                log("what's in my request? "+request.getDataMap());
                                log("what's the event? "+hmcEvent);
                            }
                        }
                    }
                }
                else if ((panelEvent != null) || (panelBean != null))
                    handleInternalPanelEvent(request);
            }
        }
        catch(PIHscClientException pie)
        {
            // Client exceptions from any handler end here and are shown to the user in an error
            // box.
            pie.printStackTrace();
            //this is needed to handle any exceptions from the LparClient:
            showErrorBox(pie);
        }
        finally
        {
            // Guarantees every request gets an answer: when no branch set a response, an explicit
            // no-action response is sent.
            if (!response.isResponseSet())
            {
                response.noAction();
            }
        }
        log("<-");
        log(TRACE_MASKT, "service", "<-"); 
    }

    /**
     * Builds a fresh statistics bean each time from the current partition bean and client, keeps
     * it in m_memoryStatsBean for later resets, and opens it as a modal child.
     */
    private void openMemoryStatistics(PanelTaskletResponse response) 
    {
        int i = 0;
        m_memoryStatsBean = new MemoryStatisticsPanelBean(m_lparDataBean, m_lparClient);
        response.openModalChild(LPAR_PROPERTIES_AUIML_SOURCE,
            MEMORY_STATS_PANEL, m_memoryStatsBean);
    }

    /**
     * Finds the managed system from the partition's internal name, creates a CEC client and a
     * DLPAR client for that partition, and resets the high-water mark of entitled memory; client
     * failures propagate to service.
     */
    private void resetEntMemStats() throws PIHscClientException
    {
        PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
        String mtms = m_lparDataBean.getInternalName();
        factory.createDLPARClient(factory.createCECClient(LparUtils.getPartitionCecName(mtms), true), mtms, false)
            .resetHighWaterMarkEntMem(60,(short)0);
        
        //update dialog
        if (m_memoryStatsBean!=null)
        {
          // Only when the statistics dialog was opened earlier is it re-prepared so it shows the
          // values after the reset.
          m_memoryStatsBean.prepare();
        }
    }
    
    /**
     * A null list saves nothing; an empty list is sent as an empty array; otherwise the list's
     * strings are copied into an array in order and passed to the client.
     */
    private void saveIOPools(List list)
    {
        if (list != null)
        {
            
            String[] lparIOPoolList = {};

            if (list.size() > 0 )
            {
                // The first element is read only for the trace line; every element is sent.
                String oldLparIOPool = (String)list.get(0);
                log("QQQQ LparPropertiesTasklet: saveIOPools : "+oldLparIOPool);
                lparIOPoolList = (String[]) list.toArray(new String[list.size()]);
            }

            try
            {
                m_lparClient.setLparIOPools(lparIOPoolList);
            }
            catch (PIHscClientException pie)
            {
                System.err.println("QQQQ Failed in saving IOPool : e = "+pie.getStackTraceString());
                pie.printStackTrace();
                // An error box that itself fails is only logged, so a failed save never stops the
                // dialog from closing in service.
                try
                {
                    showErrorBox(pie);
                }
                catch (Exception e)
                {
                    log("saveIOPools : Failed to show the error box." + e.getMessage());
                }
            }
        }
    }

    /**
     * Reads the partition's pools and the system's pool members, falling back to an empty array
     * and list when the client fails, then opens the pool dialog with those lists, the DRC-name
     * map of slots and the system's maximum pool count.
     */
    private void openIOPools(PanelTaskletResponse response) 
    { 
        log(" MyIOPools :  openIOPools"); 

        String comboItemSelected = "0";  //$NON-NLS-1$
        LinkedList ioPoolList = new LinkedList();
        String selectedPool = "";
        String[] lparIOPoolList = {};
        try
        {
            lparIOPoolList = m_lparClient.getLparIOPools();
            ioPoolList = m_cecClient.getSystemIOPoolMembers();
        }
        catch (PIHscClientException pie)
        {
            log(" exception getting io pools"+ pie.getMessage());
        }

        // Needs m_cecDataBean from the initial request; the maximum is passed to the bean as text.
        String maxIOPoolValue = m_cecDataBean.getMaxIOPools().toString();

        // Keys each physical slot by its DRC name so the pool dialog can look slots up by name.
        Map ioSlots = getIOSlotBeans(m_ioVector);

        m_ioPoolBean = new PIIOPoolPanelBean(false, lparIOPoolList, ioPoolList, ioSlots);

        m_ioPoolBean.setMaxIOPool(maxIOPoolValue);

        response.openModalChild(LPAR_PROPERTIES_AUIML_SOURCE, LparPropertiesTasklet.IO_POOLS_PANEL,
                m_ioPoolBean);


    }


    /**
     * Saves the whole partition bean under a busy dialog, then records a system event naming the
     * operator, partition and managed system: event 2046 on success or 2047 on failure, with the
     * failure also shown as an error message.
     */
    private void processProfileChanges() throws TaskletException
    {
        log("starts");
        LocalizableText dTTitle = new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "SAVE_LPAR_CONFIG");
        String operName = UserContext.getCurrentUserContext().getUserid();
        log("Updated LPAR bean is:"+m_lparDataBean);
        log("Trying to save it now...");
        try
        {
            // Shown before the save call so the user sees progress during the client round trip;
            // the finally block removes it in every case.
            showBusyDialog(dTTitle, dTTitle);
            m_lparClient.setLPARDataBean(m_lparDataBean);
            String MLPAR = m_lparClient.getUserDefinedName();
            String MCEC = m_cecClient.getUserDefinedName();
            HSCLogUtils.logSystemEvent((short)2046, "User name " + operName + " : Change Lpar Property Successful " + MLPAR, new String[]{ "", MLPAR, MCEC}, operName);
            log("The LPAR properties were saved!");
        }
        catch(PIHscClientException pie)
        {
            log("<- processInitialRequest() (could not save the LPAR bean) "+pie.getMessage());
            HSCLogUtils.serverLog(pie,HSCLogUtils._CECClassLogInfo);
            String MLPAR = m_lparClient.getUserDefinedName();
            String MCEC = m_cecClient.getUserDefinedName();
            HSCLogUtils.logSystemEvent((short)2047, "User name " + operName + " : Change Lpar Property Failure " + MLPAR, new String[]{ "", MLPAR, MCEC}, operName);
            MessageText msg = new MessageText(null, pie.getMessage(), null, MsgType.ERROR_MESSAGE, " ");
            showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "LPAR_PROPERTIES"), msg, MsgType.ERROR_MESSAGE, null); 
        }
        finally
        {
            try
            {
                // A failure to remove the busy dialog is logged and swallowed so it does not hide
                // the save outcome.
                destroyBusyDialog();
            }
            catch (TaskletException te)
            {
                log("processProfileChanges : Failed to destroy the busy dialog." + te.getMessage());
            }    
        }
        log("ends");
    }


    /**
     * Handles a child panel action event. Analyze the event data to determine if the task is to be
     * displayed (or re-displayed) in some way in response to the event or, if it is a terminate
     * event, ignore.
     *
     * @param request The request carrying the panel event.
     */
    private void handleInternalPanelEvent(PanelTaskletRequest request)
    {
        // Only events whose element name ends with the Advanced button name are acted on; a null
        // event is ignored.
        log(TRACE_MASKT, "handleInternalPanelEvent", "->"); 
        TaskActionEvent intEvent = (TaskActionEvent)(request.getData("Panel_Event"));
        log("intEvent = "+intEvent); 

        // A non-null event is assumed to have a non-null element name.
        if ((intEvent != null) && (intEvent.getElementName().endsWith(ADVANCED_BUTTON)))
        {
            processAdvancedBtnTask();
        }

        log(TRACE_MASKT, "handleInternalPanelEvent", "<-"); 
    }

    /**
     * Handles the advanced button; currently it only traces.
     */
    private void processAdvancedBtnTask()
    {
        log(TRACE_MASKT, "processAdvancedBtnTask", "->");
        log(TRACE_MASKT, "processAdvancedBtnTask", "<-");
    }

    /**
     * Process the initial request from the client and open the property dialog.
     *
     * @param response The PanelTaskletResponse used to display the property window and property pages.
     * @throws TaskletException
     */
    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException
    {
        log(TRACE_MASKT, "processInitialRequest", "->"); 
        // Parameters identify the selected partition and are used to obtain both the CEC and
        // partition clients.
        PresentationTaskParms parms = getPresentationTaskParms();
        log(TRACE_MASKT, "processInitialRequest", "parms = >"+parms+"<"); 

        String comboItemSelected = "0";
        String selectedPool = "";
        String[] lparIOPoolList = {};
        log("QQQQ Roe Tasklet processInitialRequest`... addIOPool dilaog.");

        try {
            // Order matters: the clients come first, then the managed system and partition beans,
            // then the slots and active profile, because addPages and every later handler read
            // these fields.
            m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(getPresentationTaskParms());
            m_lparClient = LparTaskAssistant.obtainLparClient(parms);
            log("m_lparClient = "+m_lparClient);
            String title = m_lparClient.getUserDefinedName() + " @ " + m_cecClient.getUserDefinedName();
            String[] keys = new String[]{"hea_devices"};

            // Only the "hea_devices" key is requested for the managed system bean.
            m_cecDataBean = m_cecClient.getCECDataBean(keys);

            // query the lpar io pool data
            lparIOPoolList = m_lparClient.getLparIOPools();
            String maxIOPoolValue = m_cecDataBean.getMaxIOPools().toString();
            LinkedList ioPoolList = m_cecClient.getSystemIOPoolMembers();
            log(TRACE_MASKT, "processInitialRequest", "obtained lparClient: " + m_lparClient); 
            // get the required LPARDataBean for drawing the UI
            m_lparDataBean = m_lparClient.getLPARDataBean(PILPARDataBean.getExtendedKeys()); 
            log("m_lparBean = "+m_lparDataBean);
            log(TRACE_MASKT, "processInitialRequest", "obtained lparDataBean: " + m_lparDataBean); 
            m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(parms);
            log(TRACE_MASKT, "processInitialRequest", "obtained cecClient: " + m_cecClient); 
            log(TRACE_MASKT, "processInitialRequest", "obtained cecDataBean: "); 
            
            // The I/O client is narrowed to this partition by its user-defined name, so m_ioVector
            // holds this partition's physical slots.
            PIHSCIOClient ioClient = m_cecClient.getIOClient(null, null, null, new String[] { m_lparDataBean.getUserDefinedName() }, null, null);
            log(TRACE_MASKT, "processInitialRequest", "obtained ioClient: " + ioClient); 
            log("ioClient = "+ioClient);
            m_ioVector = ioClient.getIOSlotDataBeans();

            // Look up the data bean of the active profile by name
            String activeProfileName;
            activeProfileName = m_lparDataBean.getActiveProfile();
            if (activeProfileName!=null)
            {
                String[] profileKeys = new String[] {"name"};                
                Vector profiles = m_lparClient.getProfileDataBeans(profileKeys, new Vector());
                log("Looking for the profile data bean named \""+activeProfileName+"\"...");

                // Find the active profile
                for (int profileSearch=0; profileSearch<profiles.size(); profileSearch++)
                {
                    PILPARProfileDataBean thisProfileDataBean = (PILPARProfileDataBean) profiles.get(profileSearch);
                    log("Checking profileDataBean, name is >"+thisProfileDataBean.getName()+"<");
                    if (thisProfileDataBean.getName().equals(activeProfileName))
                    {
                        m_activeProfileDataBean = thisProfileDataBean;
                    } 
                }
                log("Chosen profile data bean is >"+m_activeProfileDataBean+"<");
            } 
        } catch (PIHscClientException pie) {
            log(TRACE_MASKT, "processInitialRequest", "<- (could not obtain Lpar data) "+pie.getMessage());
            MessageText msg = new MessageText(null, pie.getMessage(), null, MsgType.ERROR_MESSAGE, " ");
            showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "LPAR_PROPERTIES"), msg, null, null); 
            response.terminate();
            log(TRACE_MASKT, "processInitialRequest", "<-"); 
            return;
        }


        // The state is only traced; page choice depends on the managed system state checked in
        // addPages.
        String lparState = m_lparDataBean.getStateString();
        String msg = "lparState = "+lparState;
        log(TRACE_MASKT, "processInitialRequest", msg); 
        log(msg);
        HashMap displayBeans = new HashMap();

        // create longest lived panel bean: LpPanelBean
        LparPropertiesBean lpPanelBean = new LparPropertiesBean(readOnly);

        getIOSlotBeans(m_ioVector);

        // The root panel is the "frame" that the pages built by addPages attach to by parent name.
        DisplayAreaDescriptorData completePanelDescriptorData = new DisplayAreaDescriptorData(LPAR_PROPERTIES_AUIML_SOURCE,
            PANEL_NAME, lpPanelBean, null , "frame");

        List pages = new ArrayList();

        addPages(pages, displayBeans);

        log("calling response.replace() method now ...");
        // Replaces the display area with the root frame and the pages in the order addPages added
        // them.
        response.replace(completePanelDescriptorData, (DisplayAreaDescriptorData[])pages.toArray(new DisplayAreaDescriptorData[pages.size()]));
        log("after calling response.replace() method 8-)");


        String windowTitle = HSCResourceBundleUtil.getMessage("LPARBundle", "LPAR_PROPERTIES");

        // The localized title is set on the root bean after the panel has been handed to the
        // response.
        lpPanelBean.setTitle(windowTitle);

        log(TRACE_MASKT, "processInitialRequest", "<-"); 
    }

    /**
     * Formats trace lines as "mask method : text", for example "AGLPLPTT service : ->".
     */
    private void log(String traceMask, String methodName,
        String string) {
        log(traceMask+" "+methodName + " : "+string);
    }

    /**
     * Decides edit access first, since every page bean after it receives readOnly, then adds
     * pages: General always, and the remaining pages only when the managed system is operating.
     */
    private void addPages(List pages, Map displayBeans)
    {
        log(TRACE_MASKT, "addPages", "->");

        String dataGroup;
        boolean partial = true;
        DisplayAreaDescriptorData panelDescriptorData;
        String parentPanel;

        // A managed system that is not operating makes the dialog view-only and limits it to the
        // General page.
        boolean operating = CecState.isOperating(m_cecDataBean.getCecState().intValue());

        if (!operating)
        {
            readOnly = true;
        }

        AcaClient acaProxy = HscLoginModule.getAcaClientHandle(); 

        String userName = UserContext.getCurrentUserContext().getUserid();
        String subSys = "WUIPermission";
        String rsrcInst = "lpar:"; // not any specific resource instance, just ChangeLPARProperty
        String task = "ChangeLPARProperty";

        log("userName = "+userName+", subSys = "+subSys+", rsrcInst = "+rsrcInst+", task = "+task);
        // Access is checked for the ChangeLPARProperty task of this user; any nonzero result
        // forces read-only, even when the managed system is operating.
        int result = acaProxy.CheckAccess(userName, subSys, rsrcInst, task);

        log("result = "+result);

        // Check permission. Remember, this is a view-only flag, so if we're 
        // permitted, we ALSO need to check the state
        if (result != 0)
        {
            readOnly = true;
        }


        // Create the general page
        parentPanel = PANEL_NAME;
        dataGroup = "General";

        log("dataGroup = "+dataGroup);
        GeneralPropsPanelBean generalPanelBean = new GeneralPropsPanelBean(readOnly, m_lparDataBean, m_cecClient, m_cecDataBean);
        generalPanelBean.setBeanName("GeneralPropsPanelBean");

        // Pages under the root name their parent PANEL_NAME; the data group also serves as the
        // page's panel name.
        panelDescriptorData = new DisplayAreaDescriptorData(
            LPAR_PROPERTIES_AUIML_SOURCE, dataGroup, generalPanelBean, null, 
            dataGroup, parentPanel);
        pages.add(panelDescriptorData);
        log("after adding the GeneralPropsPanelBean 8-)");

        if (operating)
        {
            // Create the hardware page
            dataGroup = "Hardware";
        HardwarePanelBean hardwarePanelBean = new HardwarePanelBean(m_lparDataBean);
            hardwarePanelBean.setBeanName("HardwarePanelBean");
        panelDescriptorData = new DisplayAreaDescriptorData(
                LPAR_PROPERTIES_AUIML_SOURCE, dataGroup, hardwarePanelBean, null, 
                dataGroup, parentPanel);
        pages.add(panelDescriptorData);
            log("after adding the HardwarePanelBean 8-)");
        parentPanel = dataGroup;
            String rootPanel = PANEL_NAME;

        // Tabs attach to the tabbed pane inside the Hardware page, so the parent becomes
        // "PropertyPanel.Hardware.HardwareTabbedPane", the prefix of the button commands matched
        // in service.
        parentPanel = rootPanel + "." + parentPanel + ".HardwareTabbedPane";


            // With no active profile, or an active full system profile, the processor page is
            // built with partial false; only a matched profile that is not full system keeps it
            // true.
            if (m_activeProfileDataBean == null || m_activeProfileDataBean.isFullSystemProfile())
        {
                partial = false;
        }


            String tab = "Processors";

        // The processor page receives the shared displayBeans map and its own parent path and tab
        // name.
        ProcessorPropsPanelBean procPanelBean = new ProcessorPropsPanelBean((HashMap)displayBeans, parentPanel, tab, readOnly, m_cecDataBean, m_lparDataBean, partial);
            procPanelBean.setBeanName("ProcessorPropsPanelBean");
        panelDescriptorData = new DisplayAreaDescriptorData(
                LPAR_PROPERTIES_AUIML_SOURCE, tab, procPanelBean, null, 
                tab, parentPanel);

        pages.add(panelDescriptorData);
            log("after adding the ProcessorPropsPanelBean 8-)");


            // create the memory page
            tab =  "Memory";
        MemoryPropsPanelBean memoryPanelBean = new MemoryPropsPanelBean(m_cecDataBean, m_lparDataBean);
            procPanelBean.setBeanName("MemoryPanelBean");
        panelDescriptorData = new DisplayAreaDescriptorData(
                LPAR_PROPERTIES_AUIML_SOURCE, tab, memoryPanelBean, null, 
                tab, parentPanel);
        pages.add(panelDescriptorData);
            log("after adding the MemoryPropsPanelBean 8-)");

            tab = "IO";
            getIOSlotBeans(m_ioVector);
            String ioPanelUserName = UserContext.getCurrentUserContext().getUserid();

        // The I/O tab gets the active profile (possibly null) and the complete slot vector; its
        // selected slot later feeds processIOPropertyDisplayTask.
        IOPropsPanelBean ioPanelBean = new IOPropsPanelBean(m_activeProfileDataBean,m_ioVector);
            ioPanelBean.setBeanName("IOPropsPanelBean");

        panelDescriptorData = new DisplayAreaDescriptorData(
                LPAR_PROPERTIES_AUIML_SOURCE, tab, ioPanelBean, null, 
                tab, parentPanel);
        pages.add(panelDescriptorData);
            log("after adding the IOPropsPanelBean 8-)");


            // The virtual adapter page hangs off the root, not the Hardware tabbed pane, and is
            // added between the I/O tab and the Settings page.
            addVirtualAdapterPanel(rootPanel, pages);
            // Create the Settings page  
            String parentName = rootPanel, panelName = "Settings";
            SettingsPropsPanelBean settingsPanelBean = new SettingsPropsPanelBean(readOnly, m_cecDataBean, m_lparClient, m_lparDataBean);
            settingsPanelBean.setBeanName("SettingsPropsPanelBean");
            DisplayAreaDescriptorData panel = new DisplayAreaDescriptorData(LPAR_PROPERTIES_AUIML_SOURCE,
                panelName, settingsPanelBean, null, panelName, parentName);
            pages.add(panel);
            log("after adding the SettingsPropsPanelBean 8-)");

            panelName = "Clustering";
            ClusterPropsPanelBean clusterPanelBean = new ClusterPropsPanelBean(readOnly, m_cecClient, m_lparDataBean, m_cecDataBean);
            clusterPanelBean.setBeanName("ClusterPropsPanelBean");
            panel = new DisplayAreaDescriptorData(LPAR_PROPERTIES_AUIML_SOURCE,
                panelName, clusterPanelBean, null, panelName, parentName);
            pages.add(panel);
            log("after adding the ClusterPropsPanelBean 8-)");
        }

        log(TRACE_MASKT, "addPages", "<-"); 
        return;
    }

    /**
     * Gathers the partition's virtual Ethernet, SCSI, serial, VASI and Fibre Channel adapters,
     * each in its own try block so one failed query leaves only that kind empty, and hands them to
     * the base class, which builds the virtual I/O panel appended to pages.
     */
    private void addVirtualAdapterPanel(String parentPanel, List pages)
    {
        log("("+parentPanel+", ...)");

        //VIOTasklet specific
        Enumeration eth = null;
        Iterator scsi = null;
        Vector serial = null;
        Iterator vasi = null;
        Iterator vfc = null;
        int max =  0;
        
        //Find the total possible adapter number, which is "curMaxVirtualIO" value set by previous panel
        //Lpar panel 1.  If not set, set it default value 10.
        UnsignedInt16 maxValue = m_lparDataBean.getCurMaxVirtualIO();
        // The partition's current maximum virtual I/O value is used when positive; a null or zero
        // value falls back to 10.
        if(maxValue!= null && maxValue.intValue() > 0)
            max = maxValue.intValue();
        else
        {
            max = 10; 
            log("Set max number of adapter to default value 10");
        }

        try
        {
            eth =  m_lparClient.getVirtualEthernetDataBeans(PIVirtualEthernetDataBean.getDefaultKeys());
        }
        catch (PIHscClientException e2)
        {
            log("caught PIHscClientException: " +e2.getMessage());
        }

        try
        {
            // Retrieve all adapters
            scsi = m_lparClient.getVirtualSCSIDataBeans(null);
        }
        catch (PIHscClientException e2)
        {
            log("caught PIHscClientException: " + e2.getMessage());
        }

        try
        {
            serial = m_lparClient.getVirtualSerialDataBeans(new String[0]);
        }
        catch (PIHscClientException e1)
        {
            log("caught PIHscClientException: " +e1.getMessage());
        }

        try
        {
            vasi = m_lparClient.getVirtualVASIDataBeans(null);
        }
        catch (PIHscClientException e1)
        {
            log("caught PIHscClientException: " +e1.getMessage());
        }

        try
        {
            vfc = m_lparClient.getVFCDataBeans(null);
        }
        catch (PIHscClientException e2)
        {
            log("caught PIHscClientException: " +e2.getMessage());
        }

        // The id is parsed from the partition's internal name; a non-numeric id throws
        // NumberFormatException, which is not a PIHscClientException and so is not caught in
        // service.
        int partitionID = Integer.parseInt(LparUtils.getPartitionId(m_lparClient.getIntName()));
        log("Partition id: "+partitionID);

        String type = m_lparDataBean.getPartitionType();
        log("partition type: "+type);

        // The OS type is derived from the partition's definition state, not from the partition
        // type traced above.
        int os = LparTypeUtils.getOsType(m_lparDataBean.getDefinitionState()); 

        // Each adapter source comes back as an Enumeration, Iterator or Vector, or null after a
        // failure, and convertToList turns all of them into lists.
        populateAdapters(convertToList(scsi), convertToList(eth), convertToList(serial),
            convertToList(vasi), convertToList(vfc), max, os, partitionID, MY_LOCATION, parentPanel, m_lparDataBean.getUserDefinedName());
        log("Back from treeInitialRequest");
        // The panel built by populateAdapters is read back from the base class and added as one
        // page.
        DisplayAreaDescriptorData vioPanel = getMainPanel();

        log("Adding the VIO panel(s) to the page array, vioPanel=>"+vioPanel+"<");

        pages.add(vioPanel);
    }

    @Override
    protected void createRules() 
    {
        log("-> createRules()");
        // A single rule is created, combining the fixed value 14 with the partition type and this
        // task's location.
        int partitionType = getPartitionType();
        m_rules = new ArrayList();
        m_rules.add(new VIORule((byte) 14, partitionType, MY_LOCATION));
        log("<- createRules() rules: "+m_rules);
    }



    /**
     * Copies an Iterator, an Enumeration or a Vector into a new ArrayList in order; null or any
     * other type gives an empty list, and an Iterator or Enumeration is consumed.
     */
    private List convertToList(Object obj)
    {
        List l = new ArrayList();
        if (null != obj)
        {
            if (obj instanceof Iterator)
            {
                Iterator iter = (Iterator) obj;
                while (iter.hasNext())
                {
                    l.add( iter.next() );
                }
            }
            else if (obj instanceof Enumeration)
            {
                Enumeration iter = (Enumeration) obj;
                while (iter.hasMoreElements())
                {
                    l.add( iter.nextElement() );
                }
            }
            else if (obj instanceof Vector)
            {
                Vector v = (Vector) obj;
                l.addAll(v);
            }
        }
        return l;
    }


    /**
     * Builds a property sheet for the slot selected in the I/O tab with one to three pages:
     * General always, IOR when the slot has IOR data, and the OS/400 page when it has i5/OS VPD.
     */
    private void processIOPropertyDisplayTask(PanelBean ioParent, PanelTaskletResponse response)
    {
        log(" QQQQMoe in LparPropertiesTasklet:processIOPropertyDisplayTask panelBean="+ioParent);
        Map displayBeans = new HashMap();

        // need to check the type of the parent panel bean.
        PIIOSlotDataBean slot = null;
        // A parent bean of any other type, or null, leaves slot null, so only the General page is
        // added and it is built with a null slot.
        if (ioParent instanceof IOPropsPanelBean) {
            IOPropsPanelBean panelBean = (IOPropsPanelBean) ioParent;
            slot = panelBean.getSelectedSlot();
        }


        PhysicalIOPropertySheet ioPropertySheetBean = new PhysicalIOPropertySheet();
        ioPropertySheetBean.setBeanName("PhysicalIOPropertySheet");
        String ioPropertySheetName = "PhysicalIOPropertySheet";

        DisplayAreaDescriptorData ioPropertySheetDescriptorData = new DisplayAreaDescriptorData(
            IO_PROPERTY_AUIML_SOURCE, ioPropertySheetName, ioPropertySheetBean, null , "frame");

        List pages = new ArrayList(3);

        String generalPageName;

        generalPageName = "PhysicalIOSlotInfoGeneralPanel";

        PhysicalIOPropertiesPanelBean generalPanelBean = new PhysicalIOPropertiesPanelBean(slot);
        generalPanelBean.setBeanName("PhysicalIOPropertiesPanelBean");
        DisplayAreaDescriptorData generalPanel = new DisplayAreaDescriptorData(
                IO_PROPERTY_AUIML_SOURCE, generalPageName, generalPanelBean, null, generalPageName, ioPropertySheetName);
        pages.add(generalPanel);
        log("GUI-TQW :: after add the first page: PhysicalIOSlotInfoGeneralPanel :-)");

        // showing the IOR properties
        if (slot != null)
        {
            if(slot.getSlotIorData() != null)
            {
                String m_IORPageName = "PhysicalIOSlotInfoIORPanel";
                // Both extra pages get the general page bean as well as the slot.
                PhysicalIORPanelBean m_IORPanel = new PhysicalIORPanelBean(generalPanelBean, slot);
                m_IORPanel.setBeanName("PhysicalIORPanelBean");

                DisplayAreaDescriptorData IORPanel = new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                        m_IORPageName, m_IORPanel, null, m_IORPageName, ioPropertySheetName);
                pages.add(IORPanel);
                log("GUI-TQW :: after add the second page: PhysicalIORPanelBean :-)");
            }

            // showing the os400 information panel.
            if(slot.hasi5OSVpd())
            {
                String m_os400PageName = "PhysicalIOSlotInfoOS400";
                IOSlotInfoOS400PanelBean os400PanelBean = new IOSlotInfoOS400PanelBean(generalPanelBean, slot);
                os400PanelBean.setBeanName("IOSlotInfoOS400PanelBean");

                DisplayAreaDescriptorData os400Panel = new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE,
                        m_os400PageName, os400PanelBean, null, m_os400PageName, ioPropertySheetName);
                pages.add(os400Panel);
                log("GUI-TQW :: after add the third page: IOSlotInfoOS400PanelBean :-)");
            }
        }

        log("GUI-TQW :: CREATELPAR : calling response.openModalChild() now ...");

        // Any Throwable from opening the sheet is logged and printed instead of propagating, so
        // service still reaches its finally block normally.
        try {
            response.openModalChild(ioPropertySheetDescriptorData, (DisplayAreaDescriptorData[])pages.toArray(new DisplayAreaDescriptorData[pages.size()]));
            log("GUI-TQW :: CREATELPAR : after calling response.openModalChild() :-)");
        } catch (Throwable t) {
            log("GUI-TQW :: CREATELPAR : Faild to call response.openModalChild(), t: "+t);
            t.printStackTrace();
        }   
    }


    /**
     * Maps each non-null slot by DRC name; null or empty input gives an empty map, and a repeated
     * DRC name keeps the later slot.
     */
    private Map getIOSlotBeans(Vector vector)
    {
        Map ioSlotDataBeans = new HashMap(0);

        if (vector != null && vector.size() > 0) 
        {

            // Sized to the vector so the map does not need to grow while filling.
            ioSlotDataBeans = new HashMap(vector.size());

            for (int i = 0; i < vector.size(); i++) 
            {
                PIIOSlotDataBean slot =  (PIIOSlotDataBean) vector.get(i);

                if (slot != null) 
                {
                    ioSlotDataBeans.put(slot.getDrcName(), slot);
                }
            }
        }

        return ioSlotDataBeans;
    }

    /*
     * Subclass the common vio handling code for TASK specific errors
     */
    @Override
    public void logException(Throwable t) 

    {
        log("-> logException()");
        // Wraps the throwable and logs it under TASKLET_ERRID with the CEC class log info, then
        // prints its stack trace.
        HException aHException = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, aHException ).log();
        log("<- logException() "+t.getMessage());
        t.printStackTrace();
    }
}

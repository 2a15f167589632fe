package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILparUtilEventDataBean;
import com.ibm.hsc.client.PIMemoryPoolUtilEventDataBean;
import com.ibm.hsc.client.PIPoolUtilEventDataBean;
import com.ibm.hsc.client.PISppUtilEventDataBean;
import com.ibm.hsc.client.PISysUtilEventDataBean;
import com.ibm.hsc.client.PIUtilEventDataBean;
import com.ibm.hsc.client.UtilizationDataReader;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasklet that displays CEC and partition level utilization data contained in the
 * utilization logs.
 */
public class UtilizationViewTasklet extends LoggingEnabledTasklet {

    private static final String TRACE_MASKD = "VEWUTILD";

    private static final String BEAN_KEY = "HMCTaskletData_Bean";

    private static final String EVENT_KEY = "HMCTaskletData_Event";

    /**
     * Error ID recorded with every microcode log entry written by logException.
     */
    private static final short TASKLET_ERRID = 0x101;

    private static final String PANELNAME = "DisplayOptionsPanel";

    protected static final String AUIML_FILE = "com.ibm.hmc.ui.sys.utilization.view.res.ViewSettingsPanel";

    private static final String OK_BUTTON = "OK";

    // Buttons on the Utilization Events panel
    private static final String EVENT_OK_BUTTON = "EventOK";

    private static final String EVENT_CANCEL_BUTTON = "EventCancel";

    private static final String DETAIL_CLOSE_BUTTON = "DetailClose";

    // Hyperlink action codes
    private static final String CANCEL = "CANCEL";

    private PIHSCCECClient m_cecClient;

    private UtilizationPanelHelper m_panelHelper; // helper class for utilization panels

    /*
     * Constants for the Utilization Events panel
     */
    private static final String UTILIZATION_VIEW = "UtilizationEventsPanel";

    /** The NLS bundle for this and its child panel */
    protected static final String UTILIZATION_VIEW_AUIML_FILE = "com.ibm.hmc.ui.sys.utilization.view.res.UtilizationEventsPanel";

    private final String STR_ALL = HSCResourceBundleUtil.getMessage("CECBundle", "STR_ALL");

    // Event type names
    private final String STR_UTIL_SAMPLE = HSCResourceBundleUtil.getMessage("CECBundle",
            "STR_UTIL_SAMPLE");

    private final String STR_CONFIG_CHANGE = HSCResourceBundleUtil.getMessage("CECBundle",
            "STR_CONFIG_CHANGE");

    private final String STR_STATE_CHANGE = HSCResourceBundleUtil.getMessage("CECBundle",
            "STR_STATE_CHANGE");

    private final String STR_UTILITY_COD_PROC_USAGE = HSCResourceBundleUtil.getMessage("CECBundle", "STR_UTILITY_COD_PROC_USAGE");

    private static final String LINK = "PartitionClmLink";
    private static final String LINK_MEM = "PartitionMemClmLink";

    /**
     * This method is called for each request sent to this tasklet.
     * 
     * @param request
     *            A PanelTaskletRequest
     * @param response
     *            A PanelTaskletResponse
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        log("-> service()");

        try {

            // Retrieve the action event if one exists, it will tell us the user action
            TaskActionEvent ae = (TaskActionEvent) request.getData(EVENT_KEY);
            if (ae != null) {
                log("  service() element passed:" + ae.getElementName());
            }

            log(" MYUTIL : service event = " + ae + " and request = " + request);

            //if user cancelled the action or taskItem is closed, just dispose of the Tasklet
            if (request.isDisposed() || request.isCanceled()) {
                log("  disposing");
                response.dispose();
            }
            // First time  -- Capture initial information
            else if (request.isInitialRequest()) {
                processInitialRequest(response);
            }
            //User wants to view the utilization events panel
            else if (ae != null && ae.getElementName().equals(OK_BUTTON)) {
                log(" MYUTIL : service launchUtilizationView ");
                launchUtilizationView(request, response);
            }

            //User wants to be done
            else if (ae != null && ae.getElementName().equals(EVENT_CANCEL_BUTTON)) {
                response.dispose();
            }
            //User wants to view the utilization data detail panel
            else if (ae != null && ae.getElementName().equals(EVENT_OK_BUTTON)) {
                log(" OK BUTTON disposing");
                launchDetailPanel(request, response);
            } else if (ae != null && ae.getActionCommand().endsWith(LINK)) {
            	
            	log(" LINKLINKLINK:" + LINK);
            	String p_id = (String)request.getData(LINK);
            	SampleEventBean sampEveBean = (SampleEventBean)request.getData(BEAN_KEY);
            	response.openModalChild("com.ibm.hmc.ui.sys.utilization.view.res.SamplingEventDetailPanel", "LPARProcDetailPanel", new LAPRProcDetailBean(sampEveBean, p_id));

            }else if (ae != null && ae.getActionCommand().endsWith(LINK_MEM)) {
            	log(" LINKLINKLINK:" + LINK_MEM);
            	String p_id = (String)request.getData(LINK_MEM);
            	SampleEventBean sampEveBean = (SampleEventBean)request.getData(BEAN_KEY);
            	response.openModalChild("com.ibm.hmc.ui.sys.utilization.view.res.SamplingEventDetailPanel", "LparMemDetailPanel", new LPARMemDetailBean(sampEveBean, p_id));

            }            
            //User wants to close the utilization data detail panel
            else if (ae != null && ae.getElementName().equals(DETAIL_CLOSE_BUTTON)) {
                response.dispose();
            }

            else if (ae != null && ae.getActionCommand().equals(CANCEL)) {
                // Just go back to the selection panel if invoked from there

                if (!response.isResponseSet()) {
                    response.dispose();
                }

                // Not handled so we will do nothing. This ensures that there is no
                // response to this request and we go back to the waiting state.
            } else {
                // Unknown actions get noAction so the tasklet keeps waiting and does not end.
                if (!response.isResponseSet()) {
                    response.noAction();
                }
            }

        } catch (PIHscClientException ex) {

            // If an exception occurred show the user a message
            showErrorBox(ex);

            // Dispose this request now.
            response.dispose();
        }

        log("<- service()");

    }

    /**
     * Launches the detail panel if the user has selected a utilization event in the
     * UtilizationEventsPanel.
     * 
     * @param request
     * @param response
     */
    private void launchDetailPanel(PanelTaskletRequest request, PanelTaskletResponse response) {
        Object o = request.getData(BEAN_KEY);

        // expect an event of type UtilizationEventsBean
        if (o instanceof UtilizationEventsBean) {
            UtilizationEventsBean eventBean = (UtilizationEventsBean) o;
            UtilizationEvent event = eventBean.getSelection();

            log("launchDetailPanel() selected object: " + event);

            m_panelHelper.showPanel(event, response);

        } else {
            log("launchDetailPanel() didn't get the bean I expected: " + o);

            response.noAction();
        }

    }

    /**
     * Launches the Utilization Events panel.
     * 
     * @param request
     * @param response
     * @throws PIHscClientException
     */
    @SuppressWarnings("unchecked")
    private void launchUtilizationView(PanelTaskletRequest request, PanelTaskletResponse response) throws PIHscClientException {

        //  get the data from the panel bean
        UtilizationViewBean uvb = (UtilizationViewBean) request.getData(BEAN_KEY);
        Calendar beginning = uvb.getBeginningDate();
        Calendar ending = uvb.getEndingDate();
        String eventTypeName = uvb.getEventTypeCombo();

        UtilizationDataReader udr = new UtilizationDataReader();
        PIUtilEventDataBean.init();

        Integer[] eventTypeList = null;

        // Filter by viewing the corresponding panel type
        if (STR_UTIL_SAMPLE.equals(eventTypeName)) {
            eventTypeList = new Integer[] { new Integer(4) };
        } else if (STR_CONFIG_CHANGE.equals(eventTypeName)) {
            eventTypeList = new Integer[] { new Integer(2) };
        } else if (STR_STATE_CHANGE.equals(eventTypeName)) {
            eventTypeList = new Integer[] { new Integer(1) };
        }
        else if (STR_UTILITY_COD_PROC_USAGE.equals(eventTypeName)) {
        	eventTypeList  = new Integer[]{ new Integer(8) };
        }
        
        // The event limit and the report type come from the bean. A null report type from an
        // unknown selection is passed through as it is.
        List data = udr.getUtilizationDataBean(m_cecClient.getUserDefinedName(), null, // firstEventId
                eventTypeList, null, // firstRecordId,
                null, null, null, uvb.getReportTypeAsInteger(), beginning, ending,
                new Integer(uvb.getMaxNumEvents()), false);

        //  assemble the UtilizationViewBean to be displayed
        data = groupRecords(data);
        log("launchUtilizationView name: " + m_cecClient.getUserDefinedName());
        log("launchUtilizationView report type: " + uvb.getReportTypeAsInteger());
        log("launchUtilizationView begin: " + beginning);
        log("launchUtilizationView end: " + ending);
        log("launchUtilizationView bean amount: " + data.size());
        response.openModalChild(UTILIZATION_VIEW_AUIML_FILE, UTILIZATION_VIEW, new UtilizationEventsBean(data,
                m_cecClient.getUserDefinedName()));
    }

    /**
     * Takes the record list from the utilization event query and groups it by record IDs. Each
     * unique ID will produce one UtilizationEvent object. This applies mostly to sampling events
     * stored as a bunch of disjoint logs.
     * 
     * @param unorganized
     *            The utilization list as read from the database query.
     * @return list - the new and improved list! -- Much better organization
     */
    private List groupRecords(List unorganized) {
        // Merges sampling records (event type 4) that share a record ID into one
        // SampleUtilEventDataBean. For lpar, pool, procpool and mempool records, a later record
        // for the same resource also fills the "previous" counters of the earlier sample; this
        // assumes the query returns records in the order they were logged. Non-sampling records go
        // through unchanged and keep their position.
        int size = unorganized.size();
        List grouped = new ArrayList(size);
        Map sampleMap = new HashMap(size); // key: record ID; value:
        // SampleUtilEventData object
        // keep these ID's around so we can handle SPP and LPAR events
        Integer poolRecordID = null;
        HashMap sppRecordIDs = new HashMap();
        HashMap lparRecordIDs = new HashMap();
        HashMap memPoolRecordIDs = new HashMap();
        List sppEventList = new ArrayList();
        PISppUtilEventDataBean sppEvent = null;

        for (int j = 0; j < size; j++) {
            PIUtilEventDataBean curBean = (PIUtilEventDataBean) unorganized.get(j);
            Integer record_id = new Integer(curBean.getRecordId());
            //Check to see if the current bean is a sampling event
            if (curBean.getEventType() == 4) {
                // Get the current sample bean from the Map, which will be null if it hasn't been
                // added yet.
                SampleUtilEventDataBean sampleBean = (SampleUtilEventDataBean) sampleMap.get(record_id);

                //If the bean has not been put into the map yet, just create a new one
                if (null == sampleBean) {
                    sampleBean = new SampleUtilEventDataBean();
                }
                //Check to see what the resource type is
                if (curBean.getResourceType().equals("lpar")) {
                    // set the lpar in the event
                    PILparUtilEventDataBean lparBean = (PILparUtilEventDataBean) curBean;
                    // An LPAR seen before gets its earlier sample entry's prev cycles set from
                    // this record's values, so the two samples can be compared.
                    if (lparRecordIDs.get(lparBean.getLparID()) != null)
                    {   
                        SampleUtilEventDataBean lparBeanEntry = (SampleUtilEventDataBean)sampleMap.get((Integer)lparRecordIDs.get(lparBean.getLparID()));
                        PILparUtilEventDataBean lparBeanSubEntry = lparBeanEntry.getLparEvents(lparBean.getLparID());
                        lparBeanSubEntry.setPrevEntitledCycles(lparBean.getEntitledCycles());
                        lparBeanSubEntry.setPrevCappedCycles(lparBean.getCappedCycles());
                        lparBeanSubEntry.setPrevUncappedCycles(lparBean.getUncappedCycles());
                        lparBeanSubEntry.setPrevTimeCycles(lparBean.getTimeCycles());
                    }
                    sampleBean.addLpar((PILparUtilEventDataBean) curBean);
                    // Remember the latest record ID for this LPAR so the next sample of the same
                    // LPAR links back to this one.
                    lparRecordIDs.put(lparBean.getLparID(), new Integer(record_id.intValue()));
                }

                else if (curBean.getResourceType().equals("pool")) {
                    // set the pool
                	PIPoolUtilEventDataBean pPiPoolUtilEventBean = (PIPoolUtilEventDataBean) curBean;
                	// Only one pool is tracked, so every pool record is linked to the last pool
                	// record seen, whatever its ID.
                	if (poolRecordID != null)
                	{
                		// The earlier sample is removed and then put back under the same key after
                		// its pool event has been updated.
                		SampleUtilEventDataBean lV_SampleUtilEventDataBean = (SampleUtilEventDataBean)sampleMap.remove(poolRecordID);
                		PIPoolUtilEventDataBean lV_PIPoolUtilEventDataBean = lV_SampleUtilEventDataBean.getPoolEvent();
                        lV_PIPoolUtilEventDataBean.setPrevTotalCycles(pPiPoolUtilEventBean.getTotalCycles());
                        lV_PIPoolUtilEventDataBean.setPrevUtilizedCycles(pPiPoolUtilEventBean.getUtilizedCycles());
                        lV_PIPoolUtilEventDataBean.setPrevTimeCycles(pPiPoolUtilEventBean.getTimeCycles());
                        lV_SampleUtilEventDataBean.setPoolEvent(lV_PIPoolUtilEventDataBean);
                        //Put the new SampleDataBean into the Map with the same record_id as the previous one
                        sampleMap.put(poolRecordID, lV_SampleUtilEventDataBean);
                	}
                    sampleBean.setPoolEvent((PIPoolUtilEventDataBean) curBean);
                    poolRecordID = new Integer(record_id.intValue());
                } else if (curBean.getResourceType().equals("procpool")) {
                    // add the spp
                	PISppUtilEventDataBean pPiSppPoolUtilEventDataBean = (PISppUtilEventDataBean) curBean;
                	if(sppRecordIDs.get(pPiSppPoolUtilEventDataBean.getSppID()) != null)
                	{
                		// Same as the pool case, but keyed by SPP ID, so each shared processor
                		// pool is linked only to its own previous sample.
                		SampleUtilEventDataBean lV_SampleUtilEventDataBean = (SampleUtilEventDataBean)sampleMap.remove((Integer)sppRecordIDs.get(pPiSppPoolUtilEventDataBean.getSppID()));
                		PISppUtilEventDataBean sppBeanSubEntry  = lV_SampleUtilEventDataBean.getSppPoolEvent().get(pPiSppPoolUtilEventDataBean.getSppID());
                		sppBeanSubEntry.setPrevTotalCycles(pPiSppPoolUtilEventDataBean.getTotalCycles());
                		sppBeanSubEntry.setPrevUtilizedCycles(pPiSppPoolUtilEventDataBean.getUtilizedCycles());
                		sppBeanSubEntry.setPrevTimeCycles(pPiSppPoolUtilEventDataBean.getTimeCycles());
                		lV_SampleUtilEventDataBean.setSppPoolEvent(sppBeanSubEntry);
            			//Put the new SampleDataBean into the Map with the same record_id as the previous one
                		sampleMap.put(sppRecordIDs.get(pPiSppPoolUtilEventDataBean.getSppID()), lV_SampleUtilEventDataBean);
                	}
                    sampleBean.setSppPoolEvent((PISppUtilEventDataBean) curBean);
                    sppRecordIDs.put(pPiSppPoolUtilEventDataBean.getSppID(), new Integer(record_id.intValue()));
                } else if (curBean.getResourceType().equals("sys")) {
                    // set the system event
                    sampleBean.setSystemEvent((PISysUtilEventDataBean) curBean);
                }
                else if (curBean.getResourceType().equals("mempool")) {

                    // set the memPool
                	PIMemoryPoolUtilEventDataBean pPiPoolUtilEventBean = (PIMemoryPoolUtilEventDataBean) curBean;
                    // Memory pools are keyed by pool ID; the previous page faults, page-in delay
                    // and time come from this newer record.
                    if (memPoolRecordIDs.get(pPiPoolUtilEventBean.getMemoryPoolID()) != null) {
                    	SampleUtilEventDataBean lV_SampleUtilEventDataBean = (SampleUtilEventDataBean) sampleMap.remove((Integer) memPoolRecordIDs.get(pPiPoolUtilEventBean
                                .getMemoryPoolID()));
                    	PIMemoryPoolUtilEventDataBean lV_PIPoolUtilEventDataBean = lV_SampleUtilEventDataBean.getMemPoolEvent().get(pPiPoolUtilEventBean.getMemoryPoolID());
                    	lV_PIPoolUtilEventDataBean.setPrevMemPoolPageFaults(pPiPoolUtilEventBean.getMemPoolPageFaults());
                    	lV_PIPoolUtilEventDataBean.setPrevMemPoolPageInDelay(pPiPoolUtilEventBean.getMemPoolPageInDelay());
                    	lV_PIPoolUtilEventDataBean.setPrevLongTime(pPiPoolUtilEventBean.getLongTime());
                    	lV_SampleUtilEventDataBean.setMemPoolEvent(lV_PIPoolUtilEventDataBean);

                        //Put the new SampleDataBean into the Map with the same record_id as the previous one
                        sampleMap.put(memPoolRecordIDs.get(pPiPoolUtilEventBean.getMemoryPoolID()), lV_SampleUtilEventDataBean);
                    }
                    log("curBean::" + pPiPoolUtilEventBean);
                    log("curBean getMemoryPoolID::" + pPiPoolUtilEventBean.getMemoryPoolID());
                    sampleBean.setMemPoolEvent((PIMemoryPoolUtilEventDataBean) curBean);

                    memPoolRecordIDs.put(pPiPoolUtilEventBean.getMemoryPoolID(), new Integer(record_id
                            .intValue()));
                }

                //Put the new/current SampleDataBean into the Map with the current record_id
                sampleMap.put(record_id, sampleBean);

                //Check if this SampleDataBean is in the grouped list already. If not, add it
                if (!grouped.contains(sampleBean)) {

                    grouped.add(sampleBean);
                }

            } // End sampling event
            else
            // add each non-sampling event to the new list right away
            {
                // Non-sampling events are never merged; duplicates stay as they are.
                grouped.add(curBean);
            }
        } // end loop through old list

        return grouped;
    }

    /**
     * Logs exceptions as AusMicrocodeLog.
     * 
     * @param t
     *            Throwable
     */
    @Override
    public void logException(Throwable t) {
        log("-> logException()");
        // Wrap this exception in an HException
        HException hex = new HException(t);

        // Log exception as microcode failure
        AusMicrocodeLog microcodeLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID,
                hex);
        microcodeLog.log();
        log("<- logException()");
    }

    /**
     * This method is called for the initial request of the tasklet.
     * 
     * @param response
     *            the taskletResponse
     * 
     */
    private void processInitialRequest(PanelTaskletResponse response) throws PIHscClientException {

        System.out.println(" MYUTIL : processInitialRequest ");
        log("-> processInitialRequest()");
        //  get the selected object info
        ObjectId targetId = (getPresentationTaskParms().getTargetIds())[0];
        m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetId);

        //  insert the Utilization View Bean into the panel overview
        UtilizationViewBean eb = new UtilizationViewBean(m_cecClient.getUserDefinedName());

        //  initialize the UtilizationPanelHelper class
        m_panelHelper = new UtilizationPanelHelper(m_cecClient.getUserDefinedName());

        // replace the overview and bean
        response.replace(AUIML_FILE, PANELNAME, eb);
        log("<- processInitialRequest()");
    }

    /**
     * Displays the error message when an exception occurs.
     * 
     * @param ex
     *            the exception.
     */
    private void showErrorBox(PIHscClientException ex) throws TaskletException {
        log("<- showErrorBox()" + ex.getMessage());

        MessageText mt = CecTaskAssistant.createErrorMessageText(ex.getBundleName(), 
                                                                 ex.getMsgId(),
                                                                 ex.getArgs());
        LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "VIEW_UTILIZATION_TASK");

        log("showErrorBox() error message: " + mt.getMsgText());
        showMessageBox(true, title, mt, null, null);
    }

    /**
     * Write a log string
     */
    private void log(String s)
    {
      HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
    }    
    
}

/*
 * Turns a list of utilization data beans into a three-column table of date, time and event text
 * for the utilization events panel, and keys each bean, wrapped in a UtilizationEvent, by its
 * position in the list so a selected row can be traced back to its source bean. The constructor
 * stores the list and runs setup, which loads the localized event strings and then calls
 * buildTable. buildTable picks a process method for each bean by its class, event type and
 * resource type; that method builds the text cell and records the map entry. prepare sets the
 * caption and hides the table when the list was empty, and panelAction hands user actions,
 * together with this bean, to the tasklet.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hmc.common.cec.CecStateText;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIHmcUtilEventDataBean;
import com.ibm.hsc.client.PILparUtilEventDataBean;
import com.ibm.hsc.client.PIMemoryPoolUtilEventDataBean;
import com.ibm.hsc.client.PISppUtilEventDataBean;
import com.ibm.hsc.client.PISysUtilEventDataBean;
import com.ibm.hsc.client.PIUtilEventDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bean for the utilization events panel which shows all events that occured
 * while showing hmc utilization data.
 * 
 */
public class UtilizationEventsBean extends PanelBean {
    
    /**
     * Trace mask passed to HMCLogger by log, so every message from this bean shares one trace
     * category.
     */
    private static final String TRACE_MASKD = "VEWUTILD";

    /**
     * Element name whose caption prepare sets to the localized panel title plus the CEC name.
     */
    private static final String TITLE_BAR = "UtilizationEventsPanel";
    

    /*
     * String data: Strings for event descriptions that will be used in Utilization Events
     * Panel. These strings shall under no circumstances get overwritten!
     * 
     */
    private String HMC_CONFIGURATION_CHANGED;

    /**
     * Loaded in setup from CECBundle; processHMCStateChange appends " started" to it, so the HMC
     * text never depends on the bean's state.
     */
    private String HMC_STATE_CHANGED_TO;

    /**
     * Used as a MessageFormat pattern, with the LPAR name as argument 0 and the LPAR id as
     * argument 1.
     */
    private String LPAR_CONFIGURATION_CHANGED;

    /**
     * Used as a MessageFormat pattern, with the pool name as argument 0 and the pool id as
     * argument 1.
     */
    private String SPP_CONFIGURATION_CHANGED;
    
    /**
     * Shown as is for memory pool config changes; the pool sizes go only to the log.
     */
    private String MEM_POOL_CONFIGURATION_CHANGED;

    /**
     * Used as a MessageFormat pattern with LPAR name and id; the localized state is appended after
     * a space.
     */
    private String LPAR_STATE_CHANGED_TO;

    /**
     * Third-column text for every row built from a SampleUtilEventDataBean.
     */
    private String SAMPLING_EVENT_STRING;

    private String SYSTEM_CONFIGURATION_CHANGED;

    /**
     * Prefix that is followed by a space and the localized CEC state; if the bean has no state,
     * the text ends in that space.
     */
    private String SYSTEM_STATE_CHANGED_TO;
    
    /**
     * Unlike the other description strings, it is a plain label for event type 8 and takes no
     * arguments.
     */
    private String UTILITY_COD_PROCESSOR_USAGE;
    
    /**
     * Internal representation of the utilization table. A two dimensional array
     * of ItemDescriptors.
     */
    private ItemDescriptor[][] m_idUtilizationTable;
    
    /**
     * Internal representation of the utilization table structure
     */
    private ColumnDescriptor[] m_cdUtilizationTableStructure;
    
    /**
     * Internal representation of the utilization table selection array
     */
    private int[] m_iUtilizationTableSelection;
    
    /**
     * List of Utilization Data Beans for a period of time
     */
    private final List m_utilizationDataBeans;

    
    /**
     * Counter appended to every item descriptor so that descriptors stay distinct even when two
     * events share a timestamp; setup resets it to 0, and each process method increments it once.
     */
    private int m_globalIndex = 0;
    /**
     * Row size in the utilization table.
     */
    private int utilTableRowSize;
    
    /**
     * Map to store utilization events items. Index of the event items are
     * keys that will be used to associate an item with an event object
     */
    private Map m_itemMap;

    /**
     * Used only by prepare to append the system name to the panel caption.
     */
    private final String m_cecUserDefinedName;

    /**
     * Constructor
     */
    public UtilizationEventsBean(List vecUtilizationDataBeans, String cecUserDefinedName) {
        // store parameter and call setup
        m_utilizationDataBeans = vecUtilizationDataBeans;
        // setup must run after m_utilizationDataBeans is assigned, because buildTable iterates
        // that list; m_cecUserDefinedName is read only later in prepare, so assigning it
        // afterwards is harmless.
        setup();
        m_cecUserDefinedName = cecUserDefinedName;
        
    }
    
    public void prepare() {
        // The bundle is resolved with the current user's locale each time prepare runs, so the
        // title follows that user's language.
        ResourceBundle resBundle = ResourceBundle.getBundle(
                "com.ibm.hmc.ui.sys.utilization.view.res.UtilizationEventsPanel",
                UserContext.getCurrentUserContext().getLocale());
        String strPanelTitle = resBundle.getString("UtilizationEventsPanel.TEXT");
        // buildTable increments utilTableRowSize once for every element of the list, so zero here
        // means the list was empty.
        if (this.utilTableRowSize == 0) {
            log("prepare() utilTableRowSize==0 UtilTableGroup");
            // With no events, the table group and the OK button are hidden and the message group
            // is shown instead.
            userTaskManager.setShown("UtilTableGroup", false);
            userTaskManager.setShown("EventOK", false);
            userTaskManager.setShown("MessageGroup", true);
        } else {
            log("buildtable() utilTableRowSize!0::" + utilTableRowSize);
        }
        // Example: a title "Utilization Events" and a name "SysA" give the caption "Utilization
        // Events - SysA".
        userTaskManager.setCaptionText(TITLE_BAR, strPanelTitle + " - " + m_cecUserDefinedName);
        
    }
    
    public void panelAction(TaskActionEvent tae) {
        log(" panelAction() eltName is " + tae.getElementName() + " and cmd is " + tae.getActionCommand());
        // post an action to the task tasklet
        PanelTaskletRequest request = new PanelTaskletRequest();
        // The tasklet receives both the raw action event and this bean, so it can call
        // getSelection on the same instance the user saw.
        request.setData("HMCTaskletData_Event", tae);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
    }
    
    /**
     * @param selection
     *            the m_iUtilizationTableSelection to set
     */
    public void setUtilizationTableSelection(int[] selection) {
        // The array is stored as given, without a copy or a range check; getSelection reads only
        // its first element.
        m_iUtilizationTableSelection = selection;
    }
    
    /**
     * @return the m_iUtilizationTableSelection
     */
    public int[] getUtilizationTableSelection() {
        return m_iUtilizationTableSelection;
    }
        
    /**
     * Sets a row of the m_idUtilizationTable
     */
    public void setUtilizationTableRowAt(int index, ItemDescriptor[] row) {
        // index must lie within the array built by buildTable; a value outside it throws
        // ArrayIndexOutOfBoundsException, since the table never grows.
        m_idUtilizationTable[index] = row;
    }
    
    /**
     * @return a row of the m_idUtilizationTable
     */
    public ItemDescriptor[] getUtilizationTableRowAt(int index) {
        // Rows hold three cells; the third is null for an event bean whose type matched no case in
        // buildTable.
        return m_idUtilizationTable[index];
    }
    
    /**
     * @return the row count of the m_idUtilizationTable
     */
    public int getUtilizationTableRowCount() {
        // Before setup runs, or when the list is empty, this returns 0, because setup starts from
        // a zero-length array.
        return m_idUtilizationTable.length;
    }
    
    /**
     * @return the row status of the utilization table
     */
    public int getUtilizationTableRowStatus() {
        return 3;
    }
    
    /**
     * @return the m_cdUtilizationTableStructure
     */
    public ColumnDescriptor[] getUtilizationTableRowStructure() {
        // Only setup assigns this field, so the getter returns the zero-length array created
        // there.
        return m_cdUtilizationTableStructure;
    }
    
    /**
     * Method to return the utilization events object that corresponds to the
     * selected item
     * 
     */
    public UtilizationEvent getSelection() {
        UtilizationEvent selectedEvent = null;
        // A single selection is assumed: when several rows are selected, only the first index is
        // resolved.
        int[] selectionArray = getUtilizationTableSelection();
        log("getSelection() selection array: " + selectionArray);
        // A null or empty selection skips the lookup and leaves the result null.
        if (null != selectionArray && selectionArray.length > 0 ) {
            log("getSelection() selection " + selectionArray[0]);
            // The key is the row's list position, the same Integer value buildTable passed to
            // addToMap, so Integer equality finds the entry.
            Object eventObj = m_itemMap.get(new Integer(selectionArray[0]));
            log("getSelection() item: " + eventObj);
            // The instanceof check also covers a row with no map entry, for which get returns null
            // and the method returns null.
            if (eventObj instanceof UtilizationEvent) {
                selectedEvent = (UtilizationEvent) m_itemMap.get(new Integer(
                        selectionArray[0]));
            }
        }
        log("getSelection() item returned: " + selectedEvent);
        return selectedEvent;
    }
    
	/**
	 * Always returns null; no code in this class builds a sample list for it.
	 */
	public List getSampleVec() {
		return null;
	}

	/**
     * Method to setup panel and instance variables
     * 
     */
    private void setup() {
        // initialize member variables
        m_idUtilizationTable = new ItemDescriptor[0][0];
        // Empty arrays rather than null keep the getters from returning null before buildTable
        // replaces the table.
        m_cdUtilizationTableStructure = new ColumnDescriptor[0];
        m_iUtilizationTableSelection = new int[0];
        // Resetting the counter and the map here keeps descriptor suffixes and row keys starting
        // from zero for each table that is built.
        m_globalIndex = 0;
        // reset item map
        m_itemMap = new HashMap();
        // event descriptor strings
        HMC_CONFIGURATION_CHANGED = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_HMC_CONFIGURATION_CHANGED");
        // All description strings come from the same CECBundle and must be loaded before
        // buildTable, because the process methods copy them into the row text.
        HMC_STATE_CHANGED_TO = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_HMC_STATE_CHANGE_EVENT");
        LPAR_CONFIGURATION_CHANGED = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_LPAR_CONFIGURATION_CHANGED");
        LPAR_STATE_CHANGED_TO = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_LPAR_STATE_CHANGED_TO");
        SAMPLING_EVENT_STRING = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_SAMPLING_EVENT_STRING");
        SPP_CONFIGURATION_CHANGED = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_SPP_CONFIGURATION_CHANGED");
        SYSTEM_CONFIGURATION_CHANGED = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_SYSTEM_CONFIGURATION_CHANGED");
        SYSTEM_STATE_CHANGED_TO = HSCResourceBundleUtil.getMessage(
                "CECBundle",
                "UTILIZATION_SYSTEM_STATE_CHANGED_TO");
        UTILITY_COD_PROCESSOR_USAGE = HSCResourceBundleUtil.getMessage(
        		"CECBundle",
                "UTILIZATION_UTILITY_COD_PROCESSOR_USAGE");
        MEM_POOL_CONFIGURATION_CHANGED = HSCResourceBundleUtil.getMessage(
        		"CECBundle",
            	"UTILIZATION_MEM_POOL_CONFIGURATION_CHANGED");
        // build table
        buildTable();
    }
    
    /**
     * Method to build the utilization table that will be displayed in the panel
     * from the list of utilization beans
     */
    private void buildTable() {
        // Sized to the number of beans, since each recognized bean adds exactly one row.
        List vecTableRows = new ArrayList(
                m_utilizationDataBeans.size());
        // The counter is both the next row position and the map key; it starts at 0, so the first
        // bean is key 0.
        utilTableRowSize = 0;
        ItemDescriptor[] row;
        for (Iterator iterator = m_utilizationDataBeans.iterator(); iterator
                .hasNext();) {
            Object bean = iterator.next();
            ItemDescriptor dateID;
            ItemDescriptor timeID;
            // Sample beans are checked first and always produce the fixed sampling text, with the
            // timestamp taken from their system event.
            if (bean instanceof SampleUtilEventDataBean) {
                SampleUtilEventDataBean sampleBean = (SampleUtilEventDataBean) bean;
                // process sample data bean and add to table
                log("buildTable() sample bean");
                
                // Date and time come from the system event inside the sample, not from the sample
                // wrapper itself.
                PISysUtilEventDataBean sysSample = sampleBean.getSystemEvent();
                String systemUtilDate = GeneralUtil.getDateStr(sysSample
                        .getLongTime());
                String systemUtilTime = GeneralUtil.getTimeStr(sysSample
                        .getLongTime());
                dateID = new ItemDescriptor(systemUtilDate, systemUtilDate);
                timeID = new ItemDescriptor(systemUtilTime, systemUtilTime);
                ItemDescriptor sampleItem = new ItemDescriptor(
                        SAMPLING_EVENT_STRING, SAMPLING_EVENT_STRING);
                row = new ItemDescriptor[] { dateID, timeID, sampleItem };
                vecTableRows.add(row);
                // Sample rows are mapped here directly; event rows are mapped inside the process
                // methods.
                addToMap(new Integer(utilTableRowSize), UtilizationEvent.SAMPLING_TASK, bean);
            } else if (bean instanceof PIUtilEventDataBean) {
                PIUtilEventDataBean eventBean = (PIUtilEventDataBean) bean;
                log("buildTable() event found: " + eventBean);
                // process event data bean and add to table
                ItemDescriptor eventItem = null;
                // event types: 1 = state change, 2 = config change, 8 = utility CoD processor usage
                switch (eventBean.getEventType()) {
                // Each case passes the current row position, so the map key recorded inside the
                // process method matches this row.
                case 1:
                    eventItem = processStateChangeEvent(eventBean, utilTableRowSize);
                    break;
                case 2:
                    eventItem = processConfigChangeEvent(eventBean, utilTableRowSize);
                    break;
                case 8:
                	eventItem = processUtilityCodProcessorUsage(eventBean, utilTableRowSize);
                	break;
                // Other event types leave eventItem null; the row is still added with an empty
                // third cell and no map entry, so selecting it yields null.
                default:
                }
                // Event rows take date and time from the event bean's own timestamp, formatted by
                // GeneralUtil.
                String systemUtilDate = GeneralUtil.getDateStr(eventBean
                        .getLongTime());
                String systemUtilTime = GeneralUtil.getTimeStr(eventBean
                        .getLongTime());
                dateID = new ItemDescriptor(systemUtilDate, systemUtilDate);
                timeID = new ItemDescriptor(systemUtilTime, systemUtilTime);
                
                row = new ItemDescriptor[] { dateID, timeID, eventItem };
                vecTableRows.add(row);
            }
            // Incremented for every bean, whatever its type, which keeps keys aligned with
            // positions in the source list.
            utilTableRowSize++;
        }
        // set model variable
        m_idUtilizationTable = (ItemDescriptor[][]) vecTableRows
                .toArray(new ItemDescriptor[vecTableRows.size()][3]);
        // Logs which row positions have selectable events, for comparison with the table.
        log("buildtable() map keys: " + m_itemMap.keySet());
    }
    
    /**
     * Method to create and return an item descriptor for a state change event
     */
    private ItemDescriptor processStateChangeEvent(PIUtilEventDataBean eventBean, int index) {
        ItemDescriptor stateChangeItem = null;

        // The resource type picks the concrete bean class; a null type would make equals throw a
        // NullPointerException.
        String resourceType = eventBean.getResourceType();

        // Each branch casts to the subclass that matches the resource type; a bean of another
        // class throws ClassCastException.
        if (resourceType.equals("sys")) {
            stateChangeItem = this.processSystemStateChange(
                    (PISysUtilEventDataBean) eventBean, index);
        } else if (resourceType.equals("hmc")) {
            stateChangeItem = this.processHMCStateChange(
                    (PIHmcUtilEventDataBean) eventBean, index);
        } else if (resourceType.equals("lpar")) {

            stateChangeItem = this.processLPARStateChange(
                    (PILparUtilEventDataBean) eventBean, index);

        }
        // Null when the resource type is none of "sys", "hmc" or "lpar"; the row then has an empty
        // text cell and no map entry.
        return stateChangeItem; // processing done
    }
    
    private ItemDescriptor processSystemStateChange(
            PISysUtilEventDataBean systemEvent, int index) {
        ItemDescriptor stateChange;
        String sysDate = GeneralUtil.getDateStr(systemEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(systemEvent.getLongTime());
        // The state is turned into localized text before it goes into both the descriptor and the
        // display text.
        String state = getCecState(systemEvent.getState());
        log("processSystemStateChange() state " + state);
        // Example: state "Operating" with counter 4 gives the suffix "SysStateChangeOperating4",
        // and the counter becomes 5.
        String uniquifierStr = "SysStateChange" + state + (m_globalIndex++);
        String systemEvDescriptor = sysDate + sysTime + uniquifierStr;
        String systemEvText = SYSTEM_STATE_CHANGED_TO + " " + state;
        stateChange = new ItemDescriptor(systemEvDescriptor, systemEvText);
        addToMap(new Integer(index), UtilizationEvent.SYSTEM_STATE_CHANGE_TASK, systemEvent);
        return stateChange;
    }
    
	/**
	 * Converts the CIM unsigned byte to an int and asks CecStateText for the text in the user's
	 * locale.
	 */
	private String getCecState(UnsignedInt8 stateUnsignedInt8) {
		if (null != stateUnsignedInt8) {
			int state = stateUnsignedInt8.intValue();

			// Localize the CEC Operational Status
			Locale locale = UserContext.getCurrentUserContext().getLocale();
			return CecStateText.getStateValue(state, locale);
		}
		// A missing state yields an empty string rather than null, so callers can concatenate it
		// directly.
		return "";
	}

    private ItemDescriptor processHMCStateChange(PIHmcUtilEventDataBean hmcEvent, int index) {
        ItemDescriptor stateChange;
        String sysDate = GeneralUtil.getDateStr(hmcEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(hmcEvent.getLongTime());
        // The HMC descriptor carries no state, only the prefix and the counter.
        String uniquifierStr = "HMCStateChange" + (m_globalIndex++);
        String systemEvDescriptor = sysDate + sysTime + uniquifierStr;
        String hmcEvText = HMC_STATE_CHANGED_TO + " started";
        stateChange = new ItemDescriptor(systemEvDescriptor, hmcEvText);
        addToMap(new Integer(index), UtilizationEvent.HMC_STATE_CHANGE_TASK, hmcEvent);
        return stateChange;
    }
    
    private ItemDescriptor processLPARStateChange(PILparUtilEventDataBean lparEvent, int index) {
        ItemDescriptor stateChange;
        String sysDate = GeneralUtil.getDateStr(lparEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(lparEvent.getLongTime());
        // getLparID must be non-null here; its string form fills argument 1 of the message
        // pattern.
        String sysID = lparEvent.getLparID().toString(); // this is id
        String sysName = lparEvent.getLparName(); // name
        log("<-- processLPARStateChange lparName:" + sysName);
        // The text combines the LPAR state with its migration state, so a migrating partition can
        // read differently from a settled one.
        String state = LparState.getStateString(lparEvent.getState(), lparEvent.getMigrationState());
        String uniquifierStr = "LPARStateChange" + state + (m_globalIndex++);
        String lparEvDescriptor = sysDate + sysTime + uniquifierStr;
        // Example: name "lp1" and id "3" fill arguments 0 and 1 of the pattern, followed by a
        // space and the state text.
        String lparEvText = MessageFormat.format(LPAR_STATE_CHANGED_TO,
                new Object[] { sysName, sysID })
                + " " + state;
        stateChange = new ItemDescriptor(lparEvDescriptor, lparEvText);
        addToMap(new Integer(index), UtilizationEvent.LPAR_STATE_CHANGE_TASK,
                lparEvent);
        return stateChange;
    }
    
    /**
     * Method to process an event of type CONFIG_CHANGE_EVENT and create the
     * proper model object
     */
    private ItemDescriptor processConfigChangeEvent(
            PIUtilEventDataBean eventBean, int index) {
        ItemDescriptor configChange = null;
        
        // Besides the three state-change types, config changes accept "procpool" and "mempool";
        // any other value returns null.
        String resourceType = eventBean.getResourceType();
        if (resourceType.equals("sys")) {
            // we found System Config Change event
            configChange = this.processSystemConfigChange(
                    (PISysUtilEventDataBean) eventBean, index);
            
        } else if (resourceType.equals("hmc")) {
            
            // we found HMC Config Change event
            configChange = this.processHMCConfigChange(
                    (PIHmcUtilEventDataBean) eventBean, index);
            
        } else if (resourceType.equals("lpar")) {
            
            // we found LPAR Config Change event
            configChange = this.processLPARConfigChange(
                    (PILparUtilEventDataBean) eventBean, index);
            
        } else if (resourceType.equals("procpool")) {
            
            // we found SPP Config Change event
            configChange = this.processSPPConfigChange(
                    (PISppUtilEventDataBean) eventBean, index);
            
        } else if (resourceType.equals("mempool")) {
            
	            // we found Memory Pool Config Change event
	            configChange = this.processMemPoolConfigChange(
	                    (PIMemoryPoolUtilEventDataBean) eventBean, index);
		
	    }
        // Null for an unknown resource type, giving a row without text or selectable event.
        return configChange;
    }
        
    /**
     * Method to process a system config change event
     */
    private ItemDescriptor processSystemConfigChange(
            PISysUtilEventDataBean systemEvent, int index) {
        ItemDescriptor configChange;
        String sysDate = GeneralUtil.getDateStr(systemEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(systemEvent.getLongTime());
        // The counter is shared across all event kinds, so suffixes are unique within the whole
        // table, not only within system config events.
        String uniquifierStr = "SysConfigChange" + (m_globalIndex++);
        String configEvDescriptor = sysDate + sysTime + uniquifierStr;
        String configEvString = SYSTEM_CONFIGURATION_CHANGED;
        configChange = new ItemDescriptor(configEvDescriptor, configEvString);
        addToMap(new Integer(index), UtilizationEvent.SYSTEM_CONFIG_CHANGE_TASK, 
                systemEvent);
        return configChange;
    }
    
    private ItemDescriptor processHMCConfigChange(PIHmcUtilEventDataBean hmcEvent, int index) {
        ItemDescriptor configChange;
        String sysDate = GeneralUtil.getDateStr(hmcEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(hmcEvent.getLongTime());
        String uniquifierStr = "HMCConfigChange" + (m_globalIndex++);
        String configEvDescriptor = sysDate + sysTime + uniquifierStr;
        String configEvString = HMC_CONFIGURATION_CHANGED;
        configChange = new ItemDescriptor(configEvDescriptor, configEvString);
        addToMap(new Integer(index), UtilizationEvent.HMC_CONFIG_CHANGE_TASK, 
                hmcEvent);
        return configChange;
    }
    
    private ItemDescriptor processLPARConfigChange(PILparUtilEventDataBean lparEvent, int index) {
        ItemDescriptor configChange;
        String sysDate = GeneralUtil.getDateStr(lparEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(lparEvent.getLongTime());
        // Both id and name go into the message, so LPARs that share a name can still be told
        // apart.
        String sysID = lparEvent.getLparID().toString(); // this is id
        String sysName = lparEvent.getLparName(); // name
        log("<-- processLPARConfigChange lparName:" + sysName);
        String uniquifierStr = "LPARConfigChange" + (m_globalIndex++);
        String configEvDescriptor = sysDate + sysTime + uniquifierStr;
        String configEvString = MessageFormat.format(
                LPAR_CONFIGURATION_CHANGED, new Object[] { sysName, sysID });
        configChange = new ItemDescriptor(configEvDescriptor, configEvString);
        addToMap(new Integer(index), UtilizationEvent.LPAR_CONFIG_CHANGE_TASK, lparEvent);
        return configChange;
    }
    
    private ItemDescriptor processSPPConfigChange(PISppUtilEventDataBean sppEvent, int index) {
        ItemDescriptor configChange;
        String sysDate = GeneralUtil.getDateStr(sppEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(sppEvent.getLongTime());
        // The shared pool id is converted to a string for argument 1 of the pattern.
        String sysID = sppEvent.getSppID().toString(); 
            // this is id
        String sysName = sppEvent.getSppName(); // name
        log("<-- processSPPConfigChange sppName:" + sysName);
        String uniquifierStr = "SPPConfigChange" + (m_globalIndex++);
        String configEvDescriptor = sysDate + sysTime + uniquifierStr;
        String configEvString = MessageFormat.format(
                SPP_CONFIGURATION_CHANGED, new Object[] { sysName, sysID });
        configChange = new ItemDescriptor(configEvDescriptor, configEvString);
        // Stored under SPP_CONFIG_CHANGE_TASK, so the event wraps the shared processor pool bean.
        addToMap(new Integer(index), 
                UtilizationEvent.SPP_CONFIG_CHANGE_TASK, sppEvent);
        return configChange;
    }
    
    /**
     * Takes the base bean type with no cast, because no resource type is checked for event type 8.
     */
    private ItemDescriptor processUtilityCodProcessorUsage(
			PIUtilEventDataBean utilityCodProcessorEvent, int index) {
		ItemDescriptor utilityCodProcessorChange;
		log("--> Inside processUtilityCodProcessorUsage method");
		String eventDate = GeneralUtil.getDateStr(utilityCodProcessorEvent
				.getLongTime());
		String eventTime = GeneralUtil.getTimeStr(utilityCodProcessorEvent
				.getLongTime());
		String uniquifier = "UtilityCoDProcUsageEvent" + (m_globalIndex++);
		String eventDescriptor = eventDate + eventTime + uniquifier;
		String eventText = UTILITY_COD_PROCESSOR_USAGE;
		utilityCodProcessorChange = new ItemDescriptor(
				eventDescriptor, eventText);
		// The task constant and the label field share the name UTILITY_COD_PROCESSOR_USAGE; the
		// qualified name selects the task string.
		addToMap(new Integer(index),
				UtilizationEvent.UTILITY_COD_PROCESSOR_USAGE,
				utilityCodProcessorEvent);
		log("<-- Coming out of processUtilityCodProcessorUsage method");
		return utilityCodProcessorChange;
	}
    
    private ItemDescriptor processMemPoolConfigChange(PIMemoryPoolUtilEventDataBean memPoolEvent, int index) {
        ItemDescriptor configChange;
        String sysDate = GeneralUtil.getDateStr(memPoolEvent.getLongTime());
        String sysTime = GeneralUtil.getTimeStr(memPoolEvent.getLongTime());
        // The pool sizes are only logged; the row text is the fixed memory pool message.
        log("<-- processMemPoolConfigChange maxMemPoolSize:" + memPoolEvent.getMaxPoolSize());
        log("<-- processMemPoolConfigChange MemoryPoolSize:" + memPoolEvent.getMemoryPoolSize());
        String uniquifierStr = "MemPoolConfigChange" + (m_globalIndex++);
        String configEvDescriptor = sysDate + sysTime + uniquifierStr;
        String configEvString = MEM_POOL_CONFIGURATION_CHANGED;
        configChange = new ItemDescriptor(configEvDescriptor, configEvString);
        addToMap(new Integer(index), UtilizationEvent.MEMORY_POOL_CONFIG_CHANGE_TASK, 
        		memPoolEvent);
        return configChange;
    }
    
    /**
     * Method to add an item and an associated object to the item map
     * 
     */
    private void addToMap(Integer index, String type, Object event) {
        // A second put with the same index replaces the earlier event, so each row position keeps
        // at most one event.
        m_itemMap.put(index, new UtilizationEvent(type, event));
    }
    
    private void log(String debugMsg) {
        // Every message goes out at info level under the "GUI_SERVER" component with this class's
        // trace mask.
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, debugMsg);
    }
    
}

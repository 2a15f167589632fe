package com.ibm.hmc.ui.sys.cod.processor.trial;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Panel bean that displays the order information as well as 
 * the capacity card information for trial Capacity Code orders.
 * 
 * <p>
 */
public class CoDTrialProcCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {

    private final String TRACE_MASKT = "CODTPCIT";

    private String m_DialogTitle;
    private ValueDescriptor[] m_vdCoDCodeType; // List of ValueDescriptors for CoD Code Types
    private String m_sCoDCodeType;
    private static final String BEAN_NAME = "CoDTrialProcCodeInfoPanelBean"; 
    
    private static final int LABEL_SIZE = 9;
    /**
     * The labels are filled once, in the static block, and shared by all instances.
     */
    private static final String[] LABELS = new String[LABEL_SIZE];
    
    private HashMap m_codOrderInfoMap = new HashMap();
    
    /**
     * The combo texts are localized and also used by the selection switch, so the selected value
     * is compared against this same text.
     */
    private String STANDARD = HSCResourceBundleUtil.getMessage("CECBundle", "COD_COMBO_STANDARD");
    private String EXCEPTION = HSCResourceBundleUtil.getMessage("CECBundle", "COD_COMBO_EXCEPTION");

    
    static {
        // The labels are loaded in Locale.US, whatever the user's locale.
        ResourceBundle res = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo", Locale.US);
        LABELS[0] = res.getString("CodTrialProcCodeInfoDialog.SystemTypeLabel.TEXT");
        LABELS[1] = res.getString("CodTrialProcCodeInfoDialog.SystemSNLabel.TEXT");
        LABELS[2] = res.getString("CodTrialProcCodeInfoDialog.CapCardCCINLabel.TEXT");
        LABELS[3] = res.getString("CodTrialProcCodeInfoDialog.CapCardSNLabel.TEXT");
        LABELS[4] = res.getString("CodTrialProcCodeInfoDialog.CapCardUniqIdLabel.TEXT");
        LABELS[5] = res.getString("CodTrialProcCodeInfoDialog.ResourceIDLabel.TEXT");
        LABELS[6] = res.getString("CodTrialProcCodeInfoDialog.ActivatedResourceLabel.TEXT");
        LABELS[7] = res.getString("CodTrialProcCodeInfoDialog.SequenceNumLabel.TEXT");
        LABELS[8] = res.getString("CodTrialProcCodeInfoDialog.EntryCheckLabel.TEXT");
    }
      
    /**
     * Creates the bean with the order info beans keyed by request type, starting with the
     * standard request.
     */
    public CoDTrialProcCodeInfoPanelBean(HashMap map, String sysDefinedName) {
     	// Set the title and lead in label
     	m_sLeadInLabel = getMessage("COD_SHOW_CODE_PROC_TRIAL");
        m_DialogTitle = getMessage("COD_SHOW_CODE_PROC_TRIAL_TITLE") + " " + sysDefinedName;
        
        // The standard request is shown first; the map must hold this key or the order bean starts
        // out null.
        PICodOrderInfoDataBean orderbean = (PICodOrderInfoDataBean)map.get("Trial CoD Standard Request");
        
        m_codOrderInfoMap = map;
        setOrderbean(orderbean);
        setBeanName(BEAN_NAME); 
    }
    
    /**
     * Returns the Trial CoD Code type list
     * @return Trial CoD Code type list
     */
    public ValueDescriptor[] getCoDCodeTypeList() {
        return m_vdCoDCodeType;
    }

    /**
     * Get the string selected for the Trial CoD Code type
     * @return string for the Trial CoD Code type selected on the panel
     */
    public String getCoDCodeType() {
        return m_sCoDCodeType;
    }

    /**
     * Set the Trial CoD Code type to the string selected
     * @param codCodeType the value selected for the Trial CoD Code type
     * @throws IllegalUserDataException
     */
    public void setCoDCodeType(String codCodeType) throws IllegalUserDataException {
        m_sCoDCodeType = codCodeType;  // Save the selected code type
        updateCoDCodeTypeComboSelection();
        getUserTaskManager().refreshAllElements();
    }

    /**
     * Switches the order information to the one matching the selected code type.
     */
    private void updateCoDCodeTypeComboSelection() {
    	final String METHOD_NAME = "updateCoDCodeTypeComboSelection";
    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");
        PICodOrderInfoDataBean orderbean = null;
        
        // Anything other than the standard text, including the exception text, selects the
        // exception order info. A null selection throws here.
        if (getCoDCodeType().equals(STANDARD)) {	
        	orderbean = (PICodOrderInfoDataBean)m_codOrderInfoMap.get("Trial CoD Standard Request");
        }
        else {
        	orderbean = (PICodOrderInfoDataBean)m_codOrderInfoMap.get("Trial CoD Exception Request");
        }
        
        setOrderbean(orderbean);
        // The order fields are refreshed from the bean just selected, before the panel elements
        // are redrawn.
        setOrderParameters();
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }
    
    /**
     * set order number, capacity card sn, etc on the panel
     *
     */
    private void setOrderParameters() {
    	final String METHOD_NAME = "setOrderParameters";
    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");
		setCodeInfoBean();	
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }

    /**
     * Lifecycle method that is called to load the data into the panel, but not display it
     */
    public void load() {
    	// clear the fields
        m_sSystemType = "";
        // Clearing the fields keeps values from an earlier order from showing before prepare fills
        // them.
        m_sSystemSerialNumber = "";
        m_sCapacityCardCCIN = "";
        m_sCapacityCardSerialNumber = "";
        m_sCapacityCardUniqueID = "";
        m_sResourceID = "";
        m_sActivatedCoDResources = "";
        m_sSequenceNumber = "";
        m_sEntryCheck = "";
    }
    
    /**
     * Lifecycle method that is called right before the panel is sent to the screen
     */
    public void prepare() {
    	// The superclass prepare runs first; then the dialog title and order fields are set on top
    	// of it.
    	super.prepare();
    	
        final String METHOD_NAME = "prepare";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");
        
        // The two value descriptors use the same map keys as the order info map, so each choice
        // maps to one order bean.
        m_vdCoDCodeType = new ValueDescriptor[2];
        m_vdCoDCodeType[0] = new ValueDescriptor("Trial CoD Standard Request", STANDARD);
        m_vdCoDCodeType[1] = new ValueDescriptor("Trial CoD Exception Request", EXCEPTION);
        
		getUserTaskManager().setCaptionText("CodTrialProcCodeInfoDialog", m_DialogTitle);

        setOrderParameters();
        
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }
    
	/**
	 * Returns the base labels and values with the label row replaced by this dialog's labels.
	 */
	public Vector setLabelsAndValues(final String[] ipAddresses, final String[] ipAdapters) {
		
		final String METHOD_NAME = "setLabelsAndValues";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "->");
		
		Vector list = super.setLabelsAndValues();
		
		// The first entry is the label row; it is replaced by a copy of this dialog's labels, so
		// changes to the list never reach the shared array.
		list.remove(0);    
		list.add(0,LABELS.clone());    
		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
		return list;
		
	}

    /**
     * Sends a PanelTaskletRequest to save the CoD capacity card file
     * 
     * @param evt TaskActionEvent
     */
    protected void performSaveBtnAction(TaskActionEvent evt) {
    	final String METHOD_NAME = "performSaveBtnAction";
    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "-> with (evt = " + evt + ")");
    	// The panel values are stored before the bean is posted, so the tasklet sees the current
    	// code type.
    	getUserTaskManager().storeAllElements();
    	PanelTaskletRequest p = new PanelTaskletRequest();
    	p.setData("HMCTaskletData_Event", evt);
    	// The bean itself goes with the request, so the tasklet saves the order info that is
    	// currently selected.
    	p.setData("HMCTaskletData_Bean", this);
    	postTaskletRequest(p);
    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, METHOD_NAME + "<-");
    }
    
}

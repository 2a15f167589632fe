package com.ibm.hmc.ui.sys.cod.memory.trial;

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
 * Backing bean class for the CoD Trial Memory Show Code Information panel
 * 
 */
public class CoDTrialMemCodeInfoPanelBean extends CoDCodeInfoBasePanelBean 
{
    private final String TRACE_MASKT = "CODTMCIT";
    private String m_DialogTitle;
    private ValueDescriptor [] m_vdCoDCodeType;
    private String m_sCoDCodeType;
    
    // Class name 
    private static final String BEAN_NAME = "CoDTrialMemCodeInfoPanelBean";
	
    // String array of labels for the panel
    private static final int LABEL_SIZE = 9;
    /**
     * The static block below fills exactly LABEL_SIZE entries, so adding a label means raising
     * LABEL_SIZE as well or the last assignment overflows the array.
     */
    private static final String[] LABELS = new String[LABEL_SIZE];

    // Data used for selecting correct order information
    private HashMap m_codOrderInfoMap = new HashMap();
    
    // CoD code type values to go into the combo for selection
    private String STANDARD = HSCResourceBundleUtil.getMessage("CECBundle", "COD_COMBO_STANDARD");
    private String EXCEPTION = HSCResourceBundleUtil.getMessage("CECBundle", "COD_COMBO_EXCEPTION");

	/**
	 * Static initializer block
	 */
    static 
	{
    	// Labels are loaded in Locale.US whatever the user's locale, so the saved file always has
    	// the same headings.
    	ResourceBundle resourceBundle = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo", Locale.US);
    	int i = 0;

    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.SystemTypeLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.SystemSNLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.CapCardCCINLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.CapCardSNLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.CapCardUniqIdLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.ResourceIDLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.ActivatedResourceLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.SequenceNumLabel.TEXT");
    	LABELS[i++] = resourceBundle.getString("CodTrialMemCodeInfoDialog.EntryCheckLabel.TEXT");
    }
    
	/**
	 * Constructor for this class
	 */
    public CoDTrialMemCodeInfoPanelBean (HashMap codOrderInfoMap, String userDefinedName) 
    {      
        m_sLeadInLabel = getMessage("COD_SHOW_CODE_MEM_TRIAL");
        m_DialogTitle = getMessage("COD_SHOW_CODE_MEM_TRIAL_TITLE") + " " + userDefinedName;

        // The panel opens on the standard request; the key must match the one the tasklet uses
        // when it fills the map.
        PICodOrderInfoDataBean bean = (PICodOrderInfoDataBean)codOrderInfoMap.get("Trial CoD Standard Request");

        // Save order information for later use
        m_codOrderInfoMap = codOrderInfoMap;
        
        // Parent class method calls
        setOrderbean(bean);
        setBeanName(BEAN_NAME);
    }
    
    // Get and Set CoD Code Type list
    public ValueDescriptor [] getCoDCodeTypeList()
    {
        return (m_vdCoDCodeType);
    }
    
    public String getCoDCodeType()
    {
        return (m_sCoDCodeType);
    }
    
    public void setCoDCodeType(String value) throws IllegalUserDataException
    {
        m_sCoDCodeType = value;
        // The new selection is stored before the refresh and the lookup, because
        // updateCoDCodeTypeComboSelection reads it back through getCoDCodeType.
        this.getUserTaskManager().refreshAllElements();

        updateCoDCodeTypeComboSelection();
    }
    
    private void updateCoDCodeTypeComboSelection()
    {
          String methodName = "updateCoDCodeTypeComboSelection";
          HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->" );
          
          PICodOrderInfoDataBean bean = null;
      	  // Any value other than the localized STANDARD text, including the exception text,
      	  // selects the exception request; a null selection would throw here.
      	  if (getCoDCodeType().equals(STANDARD))
      	  {
    		  bean = (PICodOrderInfoDataBean)m_codOrderInfoMap.get("Trial CoD Standard Request");
      	  }
      	  else
      	  {
    		  bean = (PICodOrderInfoDataBean)m_codOrderInfoMap.get("Trial CoD Exception Request");
      	  }
      	
          setOrderbean(bean);
          setOrderParameters();

          HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
    }
    
    // Create the combo entries, set the dialog caption and set the order fields
    public void prepare() 
    {
    	// The base prepare runs first, before the combo entries and caption are set.
    	super.prepare();
    	
        String methodName = "prepare";

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");
        
        // CoD code type
        m_vdCoDCodeType = new ValueDescriptor[2];
        // The value keys match the map keys used by the tasklet, and the labels are the localized
        // texts that setCoDCodeType compares against.
        m_vdCoDCodeType[0] = new ValueDescriptor("Trial CoD Standard Request", STANDARD);
        m_vdCoDCodeType[1] = new ValueDescriptor("Trial CoD Exception Request", EXCEPTION);	

        // Other parameters
        getUserTaskManager().setCaptionText("CodTrialMemCodeInfoDialog", m_DialogTitle);
    	
        // Set Order Code, System, and Capacity Card parameters
        setOrderParameters();

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");      
    }

    /**
     * Set labels and information values to save to a file
     */
    public Vector setLabelsAndValues()
    {
        String methodName = "setLabelsAndValues";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");
        
    	Vector outputCodInfo = super.setLabelsAndValues();

    	// Put our labels in, instead of base class labels
        outputCodInfo.remove(0);
        // The base class puts its label row at index 0; it is replaced by a copy of LABELS so
        // callers cannot change the shared static array.
        outputCodInfo.add(0, LABELS.clone());

    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
    	return outputCodInfo;
    }
    
    private void setOrderParameters()
    {
        String methodName = "setOrderParameters";

        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");

        setCodeInfoBean();
 
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
    }
    
    // Pass the Save button event and this bean on to the tasklet
    protected void performSaveBtnAction(TaskActionEvent evt)
    {
        String methodName = "performSaveBtnAction";
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "-> with (evt = " + evt + ")");
                           
        // Panel values are stored first so the tasklet sees the current combo selection on the
        // bean it receives.
        this.getUserTaskManager().storeAllElements();
        
        // post request to tasklet
        PanelTaskletRequest request = new PanelTaskletRequest();
        
        request.setData("HMCTaskletData_Event", evt);
        // The bean itself is posted so the tasklet saves whichever order, standard or exception,
        // is selected now.
        request.setData("HMCTaskletData_Bean", this);  
        postTaskletRequest(request);      
        
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
      
    }

}

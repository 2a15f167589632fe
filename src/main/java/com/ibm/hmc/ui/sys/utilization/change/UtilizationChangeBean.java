package com.ibm.hmc.ui.sys.utilization.change;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ResourceBundle;

/**
 * System Change Utilization Rate Bean
 * 
 * Change the Utilization rate for CEC selected
 * 
 */
public class UtilizationChangeBean extends PanelBean {
	/** Trace mask */
	private static final String TRACE_MASKD = "CHGUTILD"; // changeUtilization

	/** Cancel button action command */
	private static final String CANCEL_BUTTON = "Cancel";

	/** OK button action command */
	private static final String OK_BUTTON = "OK";

	private static final int  RETRIEVAL_OFF = 0;
	private static final int  RETRIEVAL_30SEC = 30;
	private static final int  RETRIEVAL_1MIN = 60;
	private static final int  RETRIEVAL_5MIN = 300;
	private static final int  RETRIEVAL_30MIN = 1800;
	private static final int  RETRIEVAL_1HOUR = 3600;
	//
	private final String ZeroCB   = HSCResourceBundleUtil.getMessage("CECBundle","ZeroCB");
	private final String STR_30SECCB  = HSCResourceBundleUtil.getMessage("CECBundle","STR_30SECCB");
	private final String STR_60SECCB  = HSCResourceBundleUtil.getMessage("CECBundle","STR_60SECCB");
	private final String STR_5MINCB   = HSCResourceBundleUtil.getMessage("CECBundle","STR_5MINCB");
	private final String STR_30MINCB  = HSCResourceBundleUtil.getMessage("CECBundle","STR_30MINCB");
	private final String STR_1HOURCB  = HSCResourceBundleUtil.getMessage("CECBundle","STR_1HOURCB");

	/** Title bar element of the panel */
	private final String TITLE_BAR = "DisplayOptionsPanel";
	
	/** frequency Combo Rate  */
	private String[] m_sFrequencyComboRateSelection;

	/** Selected frequency rate */
	private String m_sFrequencyComboRate;
    
    /** Value Descriptor of frequency combo rate*/
    private ValueDescriptor[] m_vFrequencyComboRate;
    
    /** Cec name */
	private String m_cecUserDefinedName;
	 
	/**
	 * Constructor for UtilizationChangeBean
	 */
	public UtilizationChangeBean(String cecUserDefinedName, int frequencyComboRate){	
		super();
		m_cecUserDefinedName = cecUserDefinedName;
		// The current rate arrives as seconds and is kept as text, such as "300". It also seeds
		// the single-element combo selection.
		m_sFrequencyComboRate = frequencyComboRate +"";
		setup (m_sFrequencyComboRate);
	}

	/**
	 * Sets the panel caption to the localized title followed by the CEC name.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean.prepare
	 */
	public void prepare() {
		// The title comes from the tasklet's AUIML bundle in the current user's locale, under key
		// DisplayOptionsPanel.TEXT, and the CEC name is appended to it.
		String title = ResourceBundle.getBundle(UtilizationChangeTasklet.AUIML_FILE,
				 UserContext.getCurrentUserContext().getLocale()).getString(TITLE_BAR+".TEXT");
		userTaskManager.setCaptionText(TITLE_BAR,title + " " + m_cecUserDefinedName);

	}
	
	/**
	 * Called by HMCA framework whenver the user selects an action in HMCA
	 * 
	 * @param event
	 *            The TaskActionEvent
	 */
	public void panelAction(TaskActionEvent event) {
	    log(" panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
	    PanelTaskletRequest req = new PanelTaskletRequest();
	    
	    // Cancel marks the request disposed. OK first stores the panel fields into this bean. Both
	    // paths, and any other element, then post the event together with this bean to the
	    // tasklet.
	    if (event.getElementName().equals(CANCEL_BUTTON))
	    {
	    	log("-> panelAction() CANCEL Button.");
	        req.setDisposed();
	    }
	    else if (event.getElementName().equals(OK_BUTTON))
	    {
	    	log("-> panelAction() Ok Button.");

	    	// OK selected...
	    	userTaskManager.storeAllElements();
	    }

	    // Populate the request with appropriate data
	    // to be obtained by the tasklet when processing it.
	    req.setData(UtilizationChangeTasklet.EVENT_KEY, event);
	    req.setData(UtilizationChangeTasklet.BEAN_KEY, this);
	    
	    // Send the request

	    postTaskletRequest(req);
	}

	/**
	 * @return the CEC name
	 */
	public String getCecName() {
		return m_cecUserDefinedName;
	}


	/**
	 * Sets the frequency rate selection
	 */
	public void setFrequencyComboRateSelection(String[] selected) {
		// selected must hold at least one element, because the log reads index 0.
		log("setFrequencyComboRateSelection:  selected = " + selected[0]);
		m_sFrequencyComboRateSelection = selected;
	}

	/**
	 * @return String[] the frequency rate selection
	 */
	public String[] getFrequencyComboRateSelectionn() {
		log("getFrequencyComboRateSelectionn:  selected = " + m_sFrequencyComboRateSelection[0]);

		return m_sFrequencyComboRateSelection;
	}

	/**
	 * Maps a localized combo label to its rate in seconds, for example the 5-minute label to 300.
	 * Text that matches no label, including a raw number, returns null; callers treat null as a
	 * custom numeric value.
	 */
	public Integer getFrequencyRateAsInteger(String frequencyRate){
		Integer requestedFrequencyRate = null;
		log("Frequency Rate selected=" + frequencyRate);
		// The label string comes first in each comparison, so a null argument falls through to
		// null rather than throwing.
		if ( ZeroCB.equals(frequencyRate) )
			requestedFrequencyRate =new Integer(0);
		else
		if ( STR_30SECCB.equals(frequencyRate) )
			requestedFrequencyRate =new Integer(RETRIEVAL_30SEC);
		else
		if ( STR_60SECCB.equals(frequencyRate) )
			requestedFrequencyRate =new Integer(RETRIEVAL_1MIN);
		else
		if ( STR_5MINCB.equals(frequencyRate) )
			requestedFrequencyRate =new Integer(RETRIEVAL_5MIN);
		else
		if ( STR_30MINCB.equals(frequencyRate) )
			requestedFrequencyRate =new Integer(RETRIEVAL_30MIN);
		else
		if ( STR_1HOURCB.equals(frequencyRate) )
			requestedFrequencyRate =new Integer(RETRIEVAL_1HOUR);
		else
			log("Internal Error: Invalid report type getFrequencyRateAsInteger:" + frequencyRate);
	    log("frequencyRate getFrequencyRateAsInteger:" + requestedFrequencyRate);		
		return requestedFrequencyRate;
	}

	//
	private void setup(String defaultFrequencyComboRate) {

        // setup for comboRate selection
		log("Setup frequency rate " + defaultFrequencyComboRate);
		// The initial selection is the current rate as plain digits, not one of the localized
		// labels.
		setFrequencyComboRateSelection(new String[] {defaultFrequencyComboRate});
	}

    public ValueDescriptor[] getFrequencyComboRateList() {
        return m_vFrequencyComboRate;
    }

    public void setFrequencyComboRateList(ValueDescriptor[] vd) {
        m_vFrequencyComboRate = vd;
    }

    public String getFrequencyComboRate() {
		log("getFrequencyComboRate() " + m_sFrequencyComboRate);
        return m_sFrequencyComboRate;
    }

    public void setFrequencyComboRate(String frequencyComboRate) throws IllegalUserDataException
    {
    	m_sFrequencyComboRate = frequencyComboRate;
    	log("setFrequencyComboRate() " + m_sFrequencyComboRate);
    }
	
	/**
	 * log with HMCLogger
	 */
	private void log (String logText){
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, logText);			

	}
	

}

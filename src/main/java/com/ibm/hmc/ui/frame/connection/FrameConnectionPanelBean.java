package com.ibm.hmc.ui.frame.connection;

import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for the frame connection dialog; it holds the frame's user-defined name and forwards
 * OK and Cancel to the tasklet.
 */
public class FrameConnectionPanelBean extends FrameBasePanelBean implements
        FrameTaskConstants {
	// trace mask strings
	private static final String TRACE_MASKT = "AGFRCONT"; // <--
	// tasklet
	private static final String TRACE_MASKF = "AGFRCONF"; // <--
	// task
	private static final String TRACE_MASKD = "AGFRCOND"; // <--
	// panelbean
	
	protected static final String OK_BUTTON = "OKButton"; 
    protected static final String CANCEL_BUTTON = "CancelButton"; 
    private PIFrameDataBean m_frameBean;
    
    private String m_name = null;
    
    
	/**
	 * The frame bean may be null, in which case init() leaves the name as null.
	 */
	public FrameConnectionPanelBean(PIFrameDataBean frameBean) {
		// FrameConnectionTasklet will popupate the frameBean for us
        m_frameBean = frameBean;
       
        setBeanName("FrameConnectionPanelBean"); //$NON-NLS-1$
    }
	
	 public void panelAction(TaskActionEvent evt) {
        final String methodName = "panelAction";
        logInfo(TRACE_MASKT, methodName, "-> evt = " + evt);
        
        System.out.println("GUI-CHY :: CONNECTION : evt = " + evt);
        
        String sourcename = evt.getElementName();
        // The match is by suffix, so any element whose name ends in "OKButton" is handled as OK;
        // other elements are ignored apart from tracing.
        if (sourcename.endsWith(OK_BUTTON)) {
            performOKBtnAction(evt);
        }

        else if (sourcename.endsWith(CANCEL_BUTTON)) {
            performCancelBtnAction(evt);
        }
        logInfo(TRACE_MASKT, methodName, "<-");
    }
	 
	 /* (non-Javadoc)
     * @see com.ibm.ui.framework.PanelBean#prepare()
     */
    public void prepare() {
        final String methodName = "prepare";
        logInfo(TRACE_MASKT, methodName, "->");
        
        // The base prepare runs before init() so that the name is read after the base class has
        // set up its state.
        super.prepare();
        init();
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Gets the value in the 'name' editable combo box
     * @return the contents of the 'name' editable combo box
     */
    public String getName() {
        return m_name;
    }
    
    /**
     * Sets the value in the 'name' editable combo box
     * @param name the value to set in the 'name' editable combo box
     * @throws IllegalUserDataException
     */
    public void setName(String name) throws IllegalUserDataException {
        m_name = name;
    }
    
    /**
     * Initialization routine
     */
    protected void init() {
        final String methodName = "init"; //$NON-NLS-1$
        logInfo(TRACE_MASKT, methodName, "->");
        
        // When no frame bean was supplied, the name keeps its current value.
        if (m_frameBean != null)
        	m_name = m_frameBean.getUserDefinedName();
        logInfo(TRACE_MASKT, methodName, "<-");
    }
    
    /**
     * Perform OK button action
     */
    protected void performOKBtnAction(TaskActionEvent evt) {
        // The final argument is false here and true for Cancel, which marks the posted request as
        // a cancel.
        postRequest(evt, this, false);
    }
    
    /**
     * Perform Cancel button action
     */
    protected void performCancelBtnAction(TaskActionEvent evt) {
        postRequest(evt, this, true);
    }


}

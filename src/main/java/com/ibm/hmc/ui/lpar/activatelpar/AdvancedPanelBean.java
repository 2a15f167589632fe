package com.ibm.hmc.ui.lpar.activatelpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * ActivateLpar Profile Transient Panel Class
 */
public class AdvancedPanelBean extends PanelBean implements LparTaskConstants {

	private final static String TRACE_MASKT = "AGLPACAT";
	private final static String TRACE_MASKF = "AGLPACAF";
	private final static String TRACE_MASKD = "AGLPACAD";

	/** ok button */
	private static final String OK_BUTTON = "Button1";

	/** cancel button */
	private static final String CANCEL_BUTTON = "Button2";

	/**
	 * Parent panel that holds the keylock and boot values; the accessors below all delegate to it.
	 */
	private ActivateLparPanelBean m_parentBean = null;
	
	/** The user task manager. */
	protected UserTaskManager m_utm = null;
	
	private PILPARProfileDataBean m_profBean;
	
	/**
	 * Constructor
	 * @param profile
	 * @param panelBean
	 */
	public AdvancedPanelBean(PILPARProfileDataBean profile, ActivateLparPanelBean panelBean) {

		super();
		this.m_profBean = profile;
		this.m_parentBean = panelBean;		
		// The child is registered with the parent during construction, so the parent can reach
		// this panel before prepare runs.
		panelBean.setChildPanelBean(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.task.AppPanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void panelAction(TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "panelAction", "-> with evt = " + evt);

		// A null event is ignored. So is any element whose name ends with neither button id.
		if (evt != null && evt.getElementName().endsWith(AdvancedPanelBean.OK_BUTTON)) {
			performOKBtnAction(evt);

		} else if (evt != null && evt.getElementName().endsWith(AdvancedPanelBean.CANCEL_BUTTON)) {
			performCancelBtnAction(evt);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.AppBaseBean#prepare()
	 */
	@Override
	public void prepare() {
		String methodName = "prepare";
		logInfo(TRACE_MASKT, methodName, "->");

		// The task manager is captured only once; later prepare calls keep the first one.
		if (getUserTaskManager() != null && m_utm == null) {
			m_utm = getUserTaskManager();
		}
		
		this.init();
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	public String getKeylockOptions() {
		 // No value is kept here; reads and writes go straight to the parent bean, so changes show
		 // there immediately.
		 return m_parentBean.getKeylockOptions();
	}

	public void setKeylockOptions(String options) throws IllegalUserDataException {
		m_parentBean.setKeylockOptions(options);
	}

	public ValueDescriptor[] getKeylockOptionsList() {
		 return m_parentBean.getKeylockOptionsList();
	}

	public void setKeylockOptionsList(ValueDescriptor[] aKeylock) {
		m_parentBean.setKeylockOptionsList(aKeylock);
	}
	
	public String getBootMode_IPLSrc() {
		 return m_parentBean.getBootMode_IPLSrc();
	}

	public void setBootMode_IPLSrc(String iplSrc) throws IllegalUserDataException {
		m_parentBean.setBootMode_IPLSrc(iplSrc);		
	}
	
	public String getBootOptions() {
		 return m_parentBean.getBootOptions();
	}

	public void setBootOptions(String options) throws IllegalUserDataException {
		m_parentBean.setBootOptions(options);		
	}
	
	public ValueDescriptor[] getBootOptionsList() {
		return m_parentBean.getBootOptionsList();
	}

	public void setBootOptionsList(ValueDescriptor[] aBootOptions) {
		m_parentBean.setBootOptionsList(aBootOptions);
	}


	/**
	 * Initialize the callbacks for the panel bean.
	 */
	private void init() {
		String methodName = "init";
		logInfo(TRACE_MASKT, methodName, "->");
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Writes a trace entry prefixed with the class and method name.
	 * 
	 * @param maskt
	 * @param methodName
	 * @param string
	 */
	private void logInfo(String maskt, String methodName, String string) {
		  HMCLogger.info("GUI_SERVER", maskt,
				  this.getClass().getName() + "." + methodName + "() " + //$NON-NLS-1$ //$NON-NLS-2$
				     string);
	}

	private void logException(String maskt, String methodName, String string, Throwable th) {
		  // Logs at info level with the throwable attached.
		  HMCLogger.info("GUI_SERVER", maskt,
				  this.getClass().getName() + "." + methodName + "() " + //$NON-NLS-1$ //$NON-NLS-2$
				     string, th);
	}

	/**
	 * Handles the ok button action.
	 * 
	 * @param evt
	 */
	private void performOKBtnAction(TaskActionEvent evt) {

		String methodName = "performOKBtnAction";
		logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

		// Values are stored to the parent through the delegating setters before the request is
		// posted; if m_utm was never set, nothing is stored.
		storeAllElements();
		// create a new tasklet request for this operation
		PanelTaskletRequest pr = new PanelTaskletRequest();

		// set the action to disposed/cancel
		pr.setDisposed();
		pr.setData("Panel_Event", evt);
		pr.setData("Panel_Bean", this);
		
		super.postTaskletRequest(pr);	

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Handles the cancel button action.
	 * 
	 * @param evt
	 */
	private void performCancelBtnAction(TaskActionEvent evt) {

		String methodName = "performCancelBtnAction";
		logInfo(TRACE_MASKT, methodName, "-> with (evt = " + evt + ")");

		// create a new tasklet request for this operation
		PanelTaskletRequest pr = new PanelTaskletRequest();

		// set the action to disposed/cancel
		pr.setDisposed();
		pr.setData("Panel_Event", evt);
		pr.setData("Panel_Bean", this);
		super.postTaskletRequest(pr);

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Stores all panel element values, if the user task manager is available.
	 */
	private void storeAllElements() {
		// If prepare ran before a task manager existed, m_utm stays null and the store is skipped
		// without any error.
		if (m_utm != null) {
			m_utm.storeAllElements();
		}		
	}
	
}

package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.text.SimpleDateFormat;

/**
 * Base for service focal point panel beans; it forwards panel actions to the owning tasklet and
 * carries the user's manage and write permissions.
 */
public abstract class SFPBean extends PanelBean {
	private static final String TRACE_MASKD = "JSEVENTD";

	private static final String TRACE_MASKF = "JSEVENTF";

	private static final String TRACE_MASKT = "JSEVENTT";

	/**
	 * SimpleDateFormat is not thread safe, so this shared formatter must not be used from several
	 * threads at once.
	 */
	static public final SimpleDateFormat TS_FORMATTER = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	// Constants used for update
	static public final String SHOW_NAME_VALUE_PAIR = "SHOW_NAME_VALUE";

	static public final String EVENT_KEY = "event";

	static public final String BEAN_KEY = "bean";

	static public final String BEAN_NAME_KEY = "bean_name";

	static public final String PROBLEM_KEY_KEY = "problem_key";

	private boolean manage = true;

	private boolean writeAccess = true;

	/**
	 * Constructor takes in manage and write access ability
	 * 
	 * @param manage
	 *            - if user has manage ability
	 * @param writeAccess
	 *            - if user has write access
	 */
	public SFPBean(boolean manage, boolean writeAccess) {
		super();

		this.manage = manage;
		this.writeAccess = writeAccess;
		// A timestamp suffix gives each instance its own bean name, so two panels of the same
		// class can be told apart.
		setBeanName(getClass().getName() + System.currentTimeMillis());
	}

	/**
	 * returns true if user has manage ability
	 * 
	 * @return - true or false
	 */
	public boolean isManage() {
		return manage;
	}

	/**
	 * returns true if write access is available
	 * 
	 * @return - true or false
	 */
	public boolean hasWriteAccess() {
		return writeAccess;
	}

	/**
	 * set the permission for write access
	 * 
	 * @param b
	 *            - true if user has write ability, else false
	 */
	protected void setWriteAccess(boolean b) {
		writeAccess = b;
	}

	/**
	 * update the bean with the data value passed in
	 * 
	 * @param obj - data value
	 */
	public void update(Object obj) {
		super.update(obj);

		if (SHOW_NAME_VALUE_PAIR.equals(obj)) {
			String[] nameValue = getSelectedFieldNameValue();

			// The pair is read as name in element 0 and value in element 1; an empty name shows
			// nothing.
			if ((nameValue != null) && (nameValue[0].length() > 0)) {
				TaskMessage msgBox = new TaskMessage(getUserTaskManager(), nameValue[1], nameValue[0],
						2, null, null);
				msgBox.invoke();
			}
		}
	}

	public String[] getSelectedFieldNameValue() {
		// Returns null by default, so SHOW_NAME_VALUE shows nothing unless a subclass overrides
		// this.
		return null;
	}

	protected void setTitle() {
		return;
	}

	/**
	 * sent the panel action to associated tasklet to show that panel action happened.
	 * 
	 * @param tsoe - object passed to caputre the action performed on the panel.
	 */
	public void panelAction(TaskActionEvent tsoe) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPBean.panelAction() for " + getBeanName());
		}
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF, "SFPBean.panelAction() eltName is " + tsoe.getElementName() + " and cmd is "
					+ tsoe.getActionCommand());
		}

		PanelTaskletRequest request = new PanelTaskletRequest();
		// Cancel is detected by element name or by action command and turns into a dispose request
		// carrying only the bean name.
		if ((tsoe.getElementName().equals("Cancel")) || (tsoe.getActionCommand().equals("CANCEL"))) {
			request.setData(BEAN_NAME_KEY, getBeanName());
			request.setDisposed();
		} else {
			request.setData(EVENT_KEY, tsoe);
			// Element values are stored before the bean is attached, so the tasklet reads the
			// user's current input.
			getUserTaskManager().storeAllElements();
			request.setData(BEAN_KEY, this);
		}
		postTaskletRequest(request);

		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPBean.panelAction() for " + getBeanName());
		}
	}

	/**
	 * Return the panel name given to this bean.
	 * 
	 * @return
	 */
	public abstract String getPanelName();

	protected String stripMsgId(String msgText) {
		// Strips a leading message id of ten characters made of "ACT", six more characters and a
		// space at index 9. For "ACTxxxxxx Disk full" it returns "Disk full".
		if ((msgText != null) && ((msgText.length() > 10) && msgText.startsWith("ACT")) && msgText.indexOf(' ', 3) == 9) {
			return msgText.substring(10);
		}

		return msgText;
	}

}

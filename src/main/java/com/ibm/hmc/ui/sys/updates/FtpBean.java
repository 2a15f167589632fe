package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * FTP logon bean: target management system side.
 * </p>
 */
public class FtpBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {
	private static final String TRACE_MASKT = "XMCLCIBT";
	private static final String TRACE_MASKF = "XMCLCIBF"; 	//flow trace
	private static final String TRACE_MASKD = "XMCLCIBD"; 	//data trace
    private static FrameworkClassLogInfo classLogInfo =new FrameworkClassLogInfo((byte) 2, "FtpBean");

/**
 * These fields are bound to the panel elements of the same names through the get/set pairs.
 * storeAllElements fills them before they are read in panelAction.
 */
private String m_sSiteEdit;
private String m_sIdEdit;
private String m_sPasswordEdit;
private boolean m_bAccessCDToggle;
private String m_sDirectoryOutput;

    /** 
     * Constructs a new FTP bean.
     */
    public FtpBean()
    {
        super();
        setBeanName("FtpPanel");
    }
    
    /**
     * Save the site edit instance variable.
     * 
     * @param v the value to set the site edit variable to.
     * 
     * @throws IllegalUserDataException if specified a value is not legal.
     */
public void setSiteEdit(String v) throws IllegalUserDataException{
	Trace.trace(TRACE_MASKT,"<> FtpBean.setSiteEdit()");
	m_sSiteEdit = v;
}

/**
 * Get the site edit instance variable.
 * 
 * @return the site edit instance variable.
 */
public String getSiteEdit(){
	return m_sSiteEdit;
}

/**
 * Save the user id edit instance variable.
 * 
 * @param v the value to set the user id edit variable to.
 * 
 * @throws IllegalUserDataException if specified a value is not legal.
 */
public void setIdEdit(String v) throws IllegalUserDataException{
	Trace.trace(TRACE_MASKT,"<> FtpBean.setIdEdit()");
	m_sIdEdit = v;
}

/**
 * Get the user id edit instance variable.
 * 
 * @return the IdEdit instance variable.
 */
public String getIdEdit(){
	return m_sIdEdit;
}

/**
 * Save the password edit instance variable.
 * 
 * @param v the value to set the password edit variable to.
 * 
 * @throws IllegalUserDataException if specified a value is not legal.
 */
public void setPasswordEdit(String v) throws IllegalUserDataException{
	Trace.trace(TRACE_MASKT,"<> FtpBean.setPasswordEdit()");
	m_sPasswordEdit = v;
}

/**
 * Get the password edit instance variable.
 * 
 * @return the password edit instance variable.
 */
public String getPasswordEdit(){
	return m_sPasswordEdit;
}

/**
 * setAccessCDToggle
 * 
 * @param v
 * @throws IllegalUserDataException
 */
public void setAccessCDToggle(boolean v) throws IllegalUserDataException{
	Trace.trace(TRACE_MASKT,"<> FtpBean.setAccessCDToggle(), value="+v);
	m_bAccessCDToggle = v;
}

/**
 * isAccessCDToggle
 * 
 * @return boolean
 */
public boolean isAccessCDToggle(){
	Trace.trace(TRACE_MASKT,"<> FtpBean.isAccessCDToggle(), returning="+m_bAccessCDToggle);
	return m_bAccessCDToggle;
}

/**
 * Save the DirectoryOutput instance variable.
 * 
 * @param v the value to set the DirectoryOutput variable to.
 * 
 * @throws IllegalUserDataException if specified a value is not legal.
 */
public void setDirectoryOutput(String v) throws IllegalUserDataException{
	Trace.trace(TRACE_MASKT,"<> FtpBean.setDirectoryOutput()");
	m_sDirectoryOutput = v;
}

/**
 * Get the DirectoryOutput instance variable.
 * 
 * @return the DirectoryOutput instance variable.
 */
public String getDirectoryOutput(){
	return m_sDirectoryOutput;
}

    // Javadoc inherited from PanelBean.
    public Capabilities getCapabilities() {
        // Returning null means the bean declares no capabilities.
        return null;
    }

    // Javadoc inherited from PanelBean.
    public void verifyChanges() throws IllegalUserDataException {
}

    // Javadoc inherited from PanelBean.
    public void load() {
    	// The password is cleared on every load so that it is never shown again. The site, id and
    	// directory keep their earlier values.
    	m_sPasswordEdit = "";
    	m_bAccessCDToggle = false;
    }

    // Javadoc inherited from PanelBean.
    public void save() {
    }

    /**
     * This method handles updates to the bean by setting the directory
     * output to the given value and refreshing it.
     */
    public void update(Object origin) {
		Trace.trace(TRACE_MASKT,"-> FtpBean.update()");
		// The origin is taken to be the selected directory path string. Any other type throws
		// ClassCastException to the caller.
		String selectedPath = (String)origin;
		setDirectoryOutput(selectedPath);
		// The refresh is needed so the panel shows the new directory, since the field change alone
		// does not redraw it.
		getUserTaskManager().refreshElement("DirectoryOutput");
		Trace.trace(TRACE_MASKT,"<- FtpBean.update()");
    }
    
public void panelAction(TaskActionEvent e) {
	String actionCommand;
		Trace.trace(TRACE_MASKT,"-> FtpBean.panelAction()");

		try {
			actionCommand = e.getActionCommand();
			Trace.trace(TRACE_MASKF,
					"[panelAction()] action command: '" + actionCommand + "'.");

				// Both the button id and a plain "CANCEL" command close the panel, which covers
				// window-close as well as the button.
				if (actionCommand.endsWith("CancelButton") ||
					actionCommand.endsWith("CANCEL")) {
					dispose();
				} else if (actionCommand.endsWith("OKButton")) {

					// Element values must be stored into the bean before the fields are read.
					// Without this the request would carry stale or null values.
					getUserTaskManager().storeAllElements();

					Trace.trace(TRACE_MASKF,
							"[panelAction()] The Discovery CD checkbox is "
									+ (isAccessCDToggle() ? "checked."
											: "unchecked."));

					//send what was passed to us on to the tasklet
					PanelTaskletRequest request = new PanelTaskletRequest(); 
					request.setData("command",
							            			"OKButton");
					// The site and directory are trimmed but the id and password are not. A null
					// site or directory throws here, and the catch below logs it and closes the
					// panel.
					request.setData("site", 
							            			m_sSiteEdit.trim());
					request.setData("id", 
									            	m_sIdEdit);						
					request.setData("password", 
									            	m_sPasswordEdit);
					request.setData("directory", 
							            			m_sDirectoryOutput.trim());
					request.setData("toggle", 
							            			new Boolean(isAccessCDToggle()));
					postTaskletRequest(request);
				} else if (actionCommand.endsWith("ChangeButton")) {

					// The directory shown now is sent so the tasklet can start browsing from it.
					getUserTaskManager().storeAllElements();

					PanelTaskletRequest request = new PanelTaskletRequest(); 
					request.setData("command",
							            			"ChangeButton");
					request.setData("directory", 
							            			getDirectoryOutput());						
					postTaskletRequest(request);
				} else {
					Trace.trace(TRACE_MASKF,
							"[panelAction()] Ignore the unexpected action command.");
				}
				
		
		} catch (Exception ex) {
				Trace.trace(TRACE_MASKT," [panelAction()] exception: "+ex);
		        // Any failure while building or posting the request is logged under -1553 and the
		        // panel is closed.
		        new FrameworkLog(classLogInfo, 
		        		(short) -1553, 
		        		ex).log();
				dispose();
		}
		Trace.trace(TRACE_MASKT,"<- FtpBean.panelAction()");
} //end panelAction
}

/*
 * Backs a device information panel that shows a device's name, level and information, fixed when
 * the bean is built. panelAction turns the panel's button events into tasklet requests. The
 * "Cancel" element closes the panel directly, while any other element posts a PanelTaskletRequest
 * carrying the event and, for the two known buttons, a ButtonPressed value. The setters for the
 * device fields only trace and leave the values unchanged, and load, save and verifyChanges do
 * nothing.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

public class IOSurveyResultsDevicePanelBean extends PanelBean {
	public static final String OK_Button = "OK";
	public static final String Cancel_Button = "Cancel";
	
	private static final String TRACE_MASKD = "JUCODECD";
    private static final String TRACE_MASKF = "JUCODECF";
    private static final String TRACE_MASKT = "JUCODECT";

    protected String m_sDeviceName;
    protected String m_sDeviceLevel;
    protected String m_sDeviceInformation;

	/**
	 * Set and read only through setButtonPressed and getButtonPressed; panelAction reports the
	 * button in its request instead of storing it here.
	 */
	protected String buttonPressed;

	public IOSurveyResultsDevicePanelBean(String deviceName, String deviceLevel, String deviceInfo) {
		m_sDeviceName = deviceName;
        m_sDeviceLevel = deviceLevel;
        m_sDeviceInformation = deviceInfo;
	}
    
    public void prepare() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.prepare() ");
    }
    
    public void setButtonPressed(String button) {
    	this.buttonPressed = button;
    }
    
    public String getButtonPressed() {
    	return buttonPressed;
    }
      
    public void load() {
    }

    public void save() {
    }

    public void verifyChanges() {
    }
    
    /**
     * Returns null, so the panel reports no capabilities of its own.
     */
    public Capabilities getCapabilities() {
        return null;
    }
    
    public void panelAction(TaskActionEvent evt) {

		if (1 <= Trace.LEVEL){
			Trace.trace(TRACE_MASKT, "panelAction( " + evt + " )");
			Trace.trace(TRACE_MASKT, "panelAction( " + evt.getElementName() + " )");
		}

		final String elementName = evt.getElementName();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKD, "IOSurveyResultsDevicePanelBean.actionPerformed() Button selected is "+elementName);

    	try {

            // The element name "Cancel" matches Cancel_Button; this path disposes the panel and
            // posts no request.
            if (evt.getElementName().equals("Cancel")) {
                if (1 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKD, "Cancel pushed");

                dispose();
			} else {
		
				if (1 <= Trace.LEVEL)
		   	    	Trace.trace(TRACE_MASKD, "panelAction( " + evt + " )");
		   	    
		        // The request always carries the original event under "event", even when the
		        // element is neither Button1 nor Button2 and no ButtonPressed value is added.
		        final PanelTaskletRequest req = new PanelTaskletRequest();
			    req.setData("event", evt);

			    
			    // Button1 maps to the OK_Button value "OK", while Button2 maps to the literal
			    // "CancelUpdate", which is not the Cancel_Button value.
			    if (elementName.equals("Button1")) {
	
                    if (1 <= Trace.LEVEL)
                    	Trace.trace(TRACE_MASKD, "IOSurveyResultsDevicePanelBean Ok Button selected... ");
                
                    req.setData("ButtonPressed", OK_Button);
                } else if (elementName.equals("Button2")) {
                	
                    if (1 <= Trace.LEVEL)
                    	Trace.trace(TRACE_MASKD, "IOSurveyResultsDevicePanelBean Cancel Button selected... ");
              
                    req.setData("ButtonPressed", "CancelUpdate");
                }
			    
			    postTaskletRequest(req);
            }
            
		} catch (final Exception ex) {
			// Failures while building or posting the request are only traced, so the action ends
			// quietly and the caller sees no exception.
			if (1 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "Exception "+ex+"thrown setting values from Device Panel");
		}
    }
    
    // public context methods
    
    public String getDeviceName() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.getDeviceName()");
        return m_sDeviceName;
    }
    
    /**
     * Device values are fixed by the constructor; this setter and the two like it below only trace
     * and ignore their argument.
     */
    public void setDeviceName(final String sDeviceName) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.setDeviceName() - not allowed");
        // inhibit
    }
    
    public String getDeviceLevel() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.getDeviceLevel()");
        return m_sDeviceLevel;
    }
    
    public void setDeviceLevel(final String sDeviceLevel) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.setDeviceLevel() - not allowed");
        // inhibit this call as well ...
    }
    
    public String getDeviceInformation() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.getDeviceInformation()");
        return m_sDeviceInformation;
    }
    
    public void setDeviceInformation(String sDeviceInformation) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<> IOSurveyResultsDevicePanelBean.setDeviceInformation() - not allowed");
        // not allowed
    }
    
 }

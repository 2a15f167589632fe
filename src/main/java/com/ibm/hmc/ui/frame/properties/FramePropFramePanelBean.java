/*
 * Panel bean for the frame properties tabbed pane. prepare runs the base preparation, then sets
 * the pane caption to the localized "FRAME_PROPERTIES" text followed by the frame's user-defined
 * name. panelAction sends a CANCEL command to postRequest with true and every other command with
 * false.
 */
package com.ibm.hmc.ui.frame.properties;

import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.TaskActionEvent;

public class FramePropFramePanelBean extends FrameBasePanelBean implements FrameTaskConstants 

{
	private final static String TRACE_MASKT = "AGFRPFRT";
	private final static String TRACE_MASKF = "AGFRPFRF";
	private final static String TRACE_MASKD = "AGFRPFRD";

	/**
	 * panelAction compares the event's action command against this value to pick the cancel path.
	 */
	protected final static String CANCEL_COMMAND = "CANCEL";

	
	private PIFrameDataBean m_frameBean;
	
	public FramePropFramePanelBean(PIFrameDataBean frameBean) {
		super();
		m_frameBean = frameBean;
		setBeanName("FramePropFramePanelBean");
	}
	
	public void panelAction(TaskActionEvent evt) {
	    final String METHOD_NAME = "panelAction";
	    logInfo(TRACE_MASKT, METHOD_NAME,"-> evt = "+evt);
		
	    System.out.println("GUI-CHY :: FramePropFramePanelBean.panelAction() : PROPERTIES : evt = "+evt);
	    
	    if (evt.getActionCommand().equals(CANCEL_COMMAND)) {
	    	performCancelBtnAction(evt);
	    } else {
	    	performOKBtnAction(evt);
	    }
	    
	    logInfo(TRACE_MASKT,METHOD_NAME,"<-");
	
	} //end of panelAction
	
    public void prepare() 
    {
        final String METHOD_NAME = "prepare";
       logInfo(TRACE_MASKT, METHOD_NAME,"->");
        // The base preparation runs before the caption is set.
        super.prepare();
        init();
       logInfo(TRACE_MASKT, METHOD_NAME,"<-");
    }
    
    private void init() {
    	
    	StringBuffer title = new StringBuffer();
        title.append(HSCResourceBundleUtil.getMessage("CECBundle", "FRAME_PROPERTIES", "Managed Frame Properties : "));
        // m_frameBean must be non-null here; the caption appends its user-defined name.
        title.append(m_frameBean.getUserDefinedName());
        
        userTaskManager.setCaptionText("FramePropertyTabbedPane", title.toString() );    	
    }
    
    
    private void performCancelBtnAction(TaskActionEvent evt) {
    	
       	// Differs from the OK path only in the true flag passed to postRequest.
       	postRequest(evt,this, true);    	
    	
    }
	
    private void performOKBtnAction(TaskActionEvent evt) {
    	
       	postRequest(evt,this, false);


     	
    }		
	
} //end of FramePropFramePanelBean

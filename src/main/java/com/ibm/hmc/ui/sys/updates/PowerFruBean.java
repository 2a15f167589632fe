package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * <code>PowerFruBean</code> is the bean class for a FieldReplaceable panel.
 * @see PowerFruPanel
 */

public class PowerFruBean extends PanelBean implements FirmwareUpdateConstants
{
    // Specify the Trace masks for this class.
    private static final String TRACE_MASKT = "XUPDPFBT";
    private static final String TRACE_MASKF = "XUPDPFBF";
    private static final String TRACE_MASKD = "XUPDPFBD";

    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "PowerFruBean");
    
    /**
     * Starting with an empty string means getLevelsOutput never returns null before
     * setLevelsOutput is called.
     */
    private String m_sLevelsOutput = new String("");

    public PowerFruBean()
    {
        // The bean name is set when the bean is constructed, so the panel can be matched to this
        // bean before load runs.
        setBeanName("PowerFruPanel");
	}

    public void setLevelsOutput(String s) throws IllegalUserDataException
    {
        m_sLevelsOutput = s;
    }

    public String getLevelsOutput()
    {
        return m_sLevelsOutput;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    // Provide required implementations of load and save.
    // These do nothing.
    
    public void load()
    {
	}
 
    public void save()
    {
    }  

    /**
     * Handle events from the text fields and buttons.
     */
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        Trace.trace(TRACE_MASKT, "-> PowerFruBean.panelAction()");
		
        String action = taskActionEvent.getActionCommand();
        Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + action + "'.");
        
        // Every action, whatever its command, closes the panel. The command is only traced.
        dispose();
	            
        Trace.trace(TRACE_MASKT, "<- PowerFruBean.panelAction()");
    }
}

/*
 * Holds the power-control panel's single selection as a string array and turns the panel's button
 * presses into tasklet requests. load seeds the selection with a default item name built from the
 * mount prefix, and setTypeBGSelection replaces it with what the panel supplies. panelAction first
 * stores all panel elements so the stored values are current, then either disposes the panel on
 * cancel or posts an OK request carrying the first selected value.
 */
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
 * <code>PowerControlBean</code> is the bean backing up the Power Control Panel
 * @see PowerControlPanel
 */

public class PowerControlBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    // Specify the Trace masks for this class.
    private static final String TRACE_MASKT = "XUPDPCBT";
    private static final String TRACE_MASKF = "XUPDPCBF";
    private static final String TRACE_MASKD = "XUPDPCBD";

    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "PowerControlBean");
    
    /**
     * Selection backing the panel's button group; only element 0 is ever read, when OK is pressed.
     */
    private String[] m_sTypeBGSelection;
	
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "<> PowerControlBean.prepare()");
 
        getUserTaskManager();
	}
        
    public void setTypeBGSelection(String[] sb) throws IllegalUserDataException
    {
        m_sTypeBGSelection = sb;
    }

    public String[] getTypeBGSelection()
    {
        return m_sTypeBGSelection;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    // Provide a required implementation of load and save.
    // save does nothing.
    
    public void load()
    {
        // Set up a default value of what the selection should be.
        
        m_sTypeBGSelection = new String[1];
        // A one-element default, so the OK branch's read of element 0 succeeds even if the user
        // never changes the selection.
        m_sTypeBGSelection[0] = getMountPrefix() + "HMCControlItem";
	}
 
    public void save()
    {
    }  
    
// 
// Handle events from the text fields and buttons.
//
    public void panelAction(TaskActionEvent taskActionEvent)
    {
        Trace.trace(TRACE_MASKT, "-> PowerControlBean.panelAction()");
		
        try
        {
            String action = taskActionEvent.getActionCommand();
            Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + action + "'.");
			
            // Runs before the action is handled so that the panel's values are stored first; the
            // OK branch reads the stored selection.
            getUserTaskManager().storeAllElements();

            // Matched by suffix, so both a cancel-button command and any command ending in CANCEL
            // close the panel.
            if (action.endsWith("CancelButton") || action.endsWith("CANCEL"))
            {
                dispose();
            }
            else if (action.endsWith("OKButton"))
            {
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData("command","OKButton");
                // Sends only the first selected value; with a null or empty selection this line
                // throws, and the catch below logs and disposes.
                request.setData("button",m_sTypeBGSelection[0]);
                postTaskletRequest(request);
            }
            else
            {
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
			
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            // Any failure, including one from storing the elements or posting the request, is
            // logged under id -1623 and the panel is closed.
            new FrameworkLog(classLogInfo,(short) -1623,e).log();
            dispose();  // get rid of the panel
        }
	            
        Trace.trace(TRACE_MASKT, "<- PowerControlBean.panelAction()");
    } 
}

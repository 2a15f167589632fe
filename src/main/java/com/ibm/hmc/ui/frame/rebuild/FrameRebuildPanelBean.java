/*
 * Holds the state behind the frame rebuild confirmation panel and forwards its button clicks.
 * prepare runs the base preparation and then init, which copies the frame's user-defined name from
 * the frame data bean given at construction into the name exposed by getName and setName.
 * panelAction matches the clicked element's name against the Yes and No suffixes and posts the
 * event back through postRequest; the two buttons differ only in the boolean flag they pass.
 */
package com.ibm.hmc.ui.frame.rebuild;

import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class FrameRebuildPanelBean extends FrameBasePanelBean implements
        FrameTaskConstants {
    
    //--------------------------------------------------------------------
    //  Constant definition section
    //--------------------------------------------------------------------

    // trace header
    private static final String TRACE_MASKT = "AGFRRBDT";
    private static final String TRACE_MASKF = "AGFRRBDF";
    private static final String TRACE_MASKD = "AGFRRBDD";

    /**
     * These are matched as suffixes of the element name, so any element whose name ends with one
     * of these strings counts as that button. The tasklet matches YES_BUTTON the same way.
     */
    protected static final String YES_BUTTON     = "ConfirmationYES";
    protected static final String NO_BUTTON      = "ConfirmationNO";
    
    
    //--------------------------------------------------------------------
    // member variables
    //--------------------------------------------------------------------
    
    private PIFrameDataBean    m_frameBean;
    
    
    
    //--------------------------------------------------------------------
    // Common attributes which are shared by the front panel
    //--------------------------------------------------------------------
    private String  m_name = null;
    
    
    public FrameRebuildPanelBean(PIFrameDataBean frameBean)
    {
        m_frameBean = frameBean;
        setBeanName("FrameRebuildPanelBean");
    }

    public void panelAction(TaskActionEvent evt)
    {
        String mName = "panelAction";
        logInfo(TRACE_MASKT, mName, "-> evt = " + evt);
        
        System.out.println("GUI-CHY :: CONNECTION : evt = " + evt);
        
        // An element whose name ends with neither suffix posts nothing and is only traced.
        if (evt.getElementName().endsWith(YES_BUTTON)) {
            performYesBtnAction(evt);
        } else if (evt.getElementName().endsWith(NO_BUTTON)) {
            performNoBtnAction(evt);
        }
        logInfo(TRACE_MASKT, mName, "<-");

    }
    
    /**
     * Prepares the bean and initializes its fields from the frame data.
     */
    public void prepare()
    {
        String mName = "prepare";
        logInfo(TRACE_MASKT, mName, "->");
        
        super.prepare();
        // When a frame bean was given, init overwrites any name set earlier through setName.
        init();
        
        logInfo(TRACE_MASKT, mName, "<-");
    }
    public String getName()
    {
        return m_name;
    }
    public void setName(String name) throws IllegalUserDataException
    {
        m_name = name;
    }
    protected void init()
    {
        String mName = "init";
        logInfo(TRACE_MASKT, mName, "->");
        
        // Retrieve the user-defined frame name if any
        if (m_frameBean != null) {
            // A null frame bean leaves m_name as it was, which is null unless setName ran.
            m_name = m_frameBean.getUserDefinedName();
        }
        logInfo(TRACE_MASKT, mName, "<-");
    }
    protected void performYesBtnAction(TaskActionEvent evt)
    {
        postRequest(evt, this, false);
    }
    protected void performNoBtnAction(TaskActionEvent evt)
    {
        postRequest(evt, this, true);
    }
}

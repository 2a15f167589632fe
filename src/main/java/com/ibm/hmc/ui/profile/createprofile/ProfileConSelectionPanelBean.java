/*
 * Wizard panel for choosing how a profile connects, keeping no selection of its own: every read
 * and write of the connection choice goes to the parent I/O tag panel bean. Callers set HEA
 * support before prepare runs, because prepare hides the logical-port choice when support is off.
 * The three use queries tell HMC, tagged I/O device and logical port apart by the suffix of the
 * first selected string only.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class ProfileConSelectionPanelBean extends WizardPanelBean {
	private static final String TRACE_MASKT = "AGLPCSBT";
	private static final String TRACE_MASKF = "AGLPCSBF";
	private static final String TRACE_MASKD = "AGLPCSBD";
	/**
	 * Owns the connection choice; every get or set of the selection goes through it, so it must be
	 * non-null before those calls.
	 */
	protected ProfileIOTagPanelBean m_parentBean;
    /**
     * Read only in prepare; left false, the logical-port choice is hidden.
     */
    private boolean m_bHeaSupported = false;



    public ProfileConSelectionPanelBean(HashMap data, String dataGroup,
            String className, StateMachine sm, ProfileIOTagPanelBean
            parentSection)
    {
        // Passes dontInit as false to the superclass.
        this(data, dataGroup, className, sm, false, parentSection);
    }
    
    protected ProfileConSelectionPanelBean(HashMap data, String dataGroup,
            String className, StateMachine sm, boolean dontInit, ProfileIOTagPanelBean
            parentSection) {
        super(data, dataGroup, className, sm, dontInit);
        m_parentBean = parentSection;
    }
    
    public void setHEASupported(boolean bSupported)
    {
        m_bHeaSupported = bSupported;
    }
	
    /**
     * Only logs entry; no event changes state here.
     */
    public void panelAction(TaskActionEvent evt) {
        String METHOD_NAME = "panelAction";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");
    }

    public void prepare() {
        String METHOD_NAME = "prepare";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");
        super.prepare();
        if (!m_bHeaSupported)
        {
            // Hide the logical port choice when HEA is not supported
            setShown("LogicalPort", false);
        }
        logInfo(TRACE_MASKT, METHOD_NAME, "<-");
    }

    /**
     * Nothing to read back on refresh: the choice is kept on the parent.
     */
    protected void init() {
    }
    
    public boolean useHMC()
    {
    	boolean bUseHmc = true;
    	
    	// A null selection gives false; otherwise only the first element counts, so {"UseHMC"}
    	// gives true, and an empty array throws ArrayIndexOutOfBoundsException.
    	if ((getConChoiceSelection() == null) || ((getConChoiceSelection() != null) && !getConChoiceSelection()[0].endsWith("HMC")))
    	{
    		bUseHmc = false;
    	}
    	
    	debug("useHMC().useHMC=" + bUseHmc);
    	return bUseHmc;
    }

    public boolean useIoDevice()
    {
    	boolean bUseIoDev = false;
    	
    	// Same first-element rule as useHMC, but it matches the suffix "Tag" and defaults to
    	// false.
    	if ((getConChoiceSelection() != null) &&
    			getConChoiceSelection()[0].endsWith("Tag"))
    	{
    		bUseIoDev = true;
    	}
    	
    	debug("useIoDevice().useIo=" + bUseIoDev);
    	return bUseIoDev;
    }
    
    public boolean useLogicalPort()
    {
        boolean bUseLp = false;
        
        // Matches the suffix "LogicalPort"; a null selection gives false.
        if ((getConChoiceSelection() != null) &&
                getConChoiceSelection()[0].endsWith("LogicalPort"))
        {
            bUseLp = true;
        }
        
        debug("useLogicalPort().useLp=" + bUseLp);
        return bUseLp;
    }
    
    public String[] getConChoiceSelection()
    {
    	return m_parentBean.getConChoiceSelection();
    }
    
    public void setConChoiceSelection(String[] selection)
    throws IllegalUserDataException 
    {
    	m_parentBean.setConChoiceSelection(selection);
    }
    
    /**
     * Hides the logical-port choice without checking HEA support.
     */
    public void hideHeaElement()
    {
        setShown("LogicalPort",false);
    }
    
    private void debug(String msg)
    {
        String appSignature = "Alder:HEA:";
        // Writes to standard output rather than through logInfo.
        System.out.println(appSignature + "ProfileConSelectionPanelBean." +msg); 
    }
}

package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

/**
 * <p>Description: Holds the files and destination names chosen for offloading problem data</p>
 */
public class SFPServiceableEventOffloadProblemDataBean extends SFPBean
{

    /**
     * Trace identifier, debug.
     */
    private static final String TRACE_MASKD="JSEVENTD";
    /**
     * Trace identifier, functional calls.
     */
    private static final String TRACE_MASKF="JSEVENTF";
    /**
     * Trace identifier, temporary and debug use only.
     */
    private static final String TRACE_MASKT="JSEVENTT";

    /**
     * The name of this panel
     */
    public static final String PANEL_NAME = "ManageProblemDataPanel";
    /**
     * The panel sets these fields through the setters when its elements are stored.
     */
    private String[] m_sOffloadRadioButtonSelectionSelection;
    private String m_sFileName;
    private String destFileName;

    public SFPServiceableEventOffloadProblemDataBean(boolean qualifyBeanName, boolean manageErrors) 
    throws SFPException
    {
        super(qualifyBeanName,manageErrors);
    }

    // queued files and their destination names
    public ArrayList list = new ArrayList();
    public ArrayList destNameList = new ArrayList();

    public void addFile(String fileName) 
    {
        if(!list.contains(fileName))
            list.add(fileName);
    } 

    /**
     * Takes the head of the file queue, or returns null when it is empty.
     */
    public String popFile()
    {
        if(list.size() == 0)
            return null;
        return (String) list.remove(0);
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public String peekFile()
    {
        if(list.size() == 0)
            return null;
        return (String) list.get(0);
    }

    public void addDestName(String destName)
    {
        if(!destNameList.contains(destName))
            destNameList.add(destName);
    }

    /**
     * Takes the head of the destination queue, or returns null when it is empty.
     */
    public String popDestName()
    {
        if(destNameList.size() == 0)
            return null;
        return (String) destNameList.remove(0);
    }

    public String peekDestName()
    {
        if(destNameList.size() == 0)
            return null;
        return (String) destNameList.get(0);
    }

    /**
     * @return the filename
     */
    public String getDestFileName() {
        return destFileName;
    }

    /**
     * @param filename the filename to set
     */
    public void setDestFileName(String filename) {
        this.destFileName = filename;
    }

    /**
     * Sets the offload radio button selection. 
     * @param offloadRadioButtonSelectionSelection - the selected radio button values
     * @throws com.ibm.ui.framework.IllegalUserDataException
     */
    public void setOffloadRadioButtonSelectionSelection(String[] offloadRadioButtonSelectionSelection)
    throws IllegalUserDataException 
    {
        m_sOffloadRadioButtonSelectionSelection =
            offloadRadioButtonSelectionSelection;
    }

    /**
     * Returns the offload radio button selection.
     * 
     * @return the selected radio button values
     */
    public String[] getOffloadRadioButtonSelectionSelection() {
        return m_sOffloadRadioButtonSelectionSelection;
    }

    /**
     * Sets the file name.
     * @param fileName - the fileName 
     * @throws com.ibm.ui.framework.IllegalUserDataException
     */
    public void setFileName(String fileName)
    throws IllegalUserDataException 
    {
        m_sFileName = fileName;
    }

    public String getFileName()
    {
        return m_sFileName;
    }

    /**
     * @see SFPBean#getPanelName()
     */
    public String getPanelName() {
        return PANEL_NAME;
    }

    /**
     * @see SFPBean#save()
     */
    public void save() 
    {
    }

    /**
     * @see SFPBean#verifyChanges()
     */
    public void verifyChanges()
    throws com.ibm.ui.framework.IllegalUserDataException 
    {
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * @see SFPBean#load()
     */
    public void load() 
    {
    }

    /**
     * Either cancel or pass the panel data on, then post the request in both cases.
     */
    public void panelAction(TaskActionEvent tae) 
    {
        if(Trace.LEVEL>=1)
        {
            Trace.trace(TRACE_MASKT, "->"+
                    "SFPServiceableEventOffloadProblemDataBean.panelAction() for " + getBeanName());
        }

        if(Trace.LEVEL>=3)
        {
            Trace.trace(TRACE_MASKD,
                    "SFPServiceableEventOffloadProblemDataBean.panelAction() eltName is "+tae.getElementName()+
                    " and cmd is "+tae.getActionCommand());
        }

        PanelTaskletRequest tr = new PanelTaskletRequest();

        // A cancel is detected from either the element name or the action command.
        boolean cancelled = tae.getElementName().equals("Cancel") || tae.getActionCommand().equals("CANCEL");

        if(cancelled)
        {
            // A cancel disposes the panel and also sends the bean name with the bean itself.
            tr.setData("bean_name", getBeanName());
            tr.setData("DataBean", this);
            tr.setDisposed();
        }
        else // pass the panel data on
        {
            // store all panel elements into the bean
            getUserTaskManager().storeAllElements();
            tr.setData("DataBean", this);
        }

        postTaskletRequest(tr);

        if(Trace.LEVEL>=1)
        {
            Trace.trace(TRACE_MASKT, "<-"+
                    "SFPServiceableEventOffloadProblemDatabean.panelAction() for " + getBeanName());
        }
    }
}

package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Panel bean that collects the number of processors from the user
 * and passes it on as a tasklet request.
 */
public class ProcessorPoolBean extends PanelBean
{
	private static final String CLASS_NAME = "[ProcessorPoolBean] ";
	private static final String TRACE_MASKT = "XTIMPPBT"; 
	private static final String TRACE_MASKF = "XTIMPPBF"; 
	private static final String TRACE_MASKD = "XTIMPPBD"; 
	
    private static final String AUIML_FILE = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    private static final String MSG_FILE = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    private static final String MSG_SELECTION = "ZST.Message.InvalidActDeact";
    private static final String MSG_PROCESSORS = "ZST.Message.InvalidProcessors";

    private static final String KEY_PROCESSORS = "PROCESSORS";
    /**
     * 0 is sent if the user never sets a value.
     */
    private static final int DEFAULT_PROCESSORS = 0;

    private int m_iProcessorsEdit = DEFAULT_PROCESSORS;
    
	/** 
	 * Performs initial bean population and control element preparation.
	 */
    public void prepare()
    {
       Trace.trace( TRACE_MASKT, ">> prepare()" );
       Trace.trace( TRACE_MASKT, "<< prepare()" );
    }


    /** 
     * Handles an action event posted by a control element.
     * @param actionEvent ActionPerformed event. 
     */
    public void panelAction(TaskActionEvent actionEvent)
    {
        Trace.trace( TRACE_MASKT, ">> panelAction()" );
        Trace.trace( TRACE_MASKT, "-- Bean Name       : " + getBeanName() );
        Trace.trace( TRACE_MASKT, "-- Current Element : " + actionEvent.getCurrentElement() );
        Trace.trace( TRACE_MASKT, "-- Element Name    : " + actionEvent.getElementName() );
        Trace.trace( TRACE_MASKT, "-- Action Command  : " + actionEvent.getActionCommand() );
        Trace.trace( TRACE_MASKT, "<< panelAction()" );
    }

    /** 
     * Handles an action event posted from a child bean.
     * Sends the processor count as a tasklet request.
     * @param  actionEvent                  ActionPerformed event. 
     * @param  parent                       Parent bean.
     */
    public void parentalAction(TaskActionEvent actionEvent, PanelBean parent)
    {
        // Unlike the other beans, this one sends its request on every parental action, with no
        // create mode check.
        Trace.trace( TRACE_MASKT, ">> parentalAction()" );
        // parent is dereferenced here, so a null parent throws.
        Trace.trace( TRACE_MASKT, "-- Parent Bean     : " + parent.getBeanName() );
        Trace.trace( TRACE_MASKT, "-- Child Name      : " + getBeanName() );
        Trace.trace( TRACE_MASKT, "-- Current Element : " + actionEvent.getCurrentElement() );
        Trace.trace( TRACE_MASKT, "-- Element Name    : " + actionEvent.getElementName() );
        Trace.trace( TRACE_MASKT, "-- Action Command  : " + actionEvent.getActionCommand() );

        // User data is passed on using tasklet pattern
        HashMap data = new HashMap( );
        // The count is sent as a decimal string, for example 4 becomes "4".
        data.put(KEY_PROCESSORS,  getProcessorsEdit() + "");
           
        sendTaskletRequest(actionEvent.getActionCommand(), data);
        Trace.trace( TRACE_MASKT, "<< parentalAction()" );
   }
   
    /** 
     * Traces the update data.
     * @param  updateData                   Update data. 
     */
    public void update(Object updateData)
    {
        Trace.trace( TRACE_MASKT, ">> update() : " + updateData );
        Trace.trace( TRACE_MASKT, "<< update()" );
    }


    /** 
     * Sets the number of processors.
     * @param  iProcessorsEdit validated value from spin button
     * @throws IllegalUserDataException
     * @see #getProcessorsEdit()
     */
    public void setProcessorsEdit(int iProcessorsEdit) throws IllegalUserDataException
    {
    	m_iProcessorsEdit = iProcessorsEdit;
    }

    /** 
     * Return the number of processors selected.
     * @see #setProcessorsEdit(int)
     */
    public int getProcessorsEdit()
    {
        return m_iProcessorsEdit;
    }

    /** 
     * Loads the data into the task
     */
	public void load() {
	}


    /** 
     * Verifies if the supplied data is valid.
     * @throws IllegalUserDataException
     */
	public void verifyChanges() throws IllegalUserDataException {
	}


    /**
     * Saves the data of the task
     */
	public void save() 
	{
	}

    /**
     * Returns the capabilities of the task
     * @return                               The capabilities of the task
     */
    public Capabilities getCapabilities()
    {
        return null;
    }    
    

    /**
     * The request is named beanName.action, with SOURCE, ACTION and DATA as separate entries.
     */
    private void sendTaskletRequest(String action, Object data) {
        PanelTaskletRequest tr = new PanelTaskletRequest(getBeanName()+'.'+action);
        tr.setData("SOURCE", getBeanName());
        tr.setData("ACTION", action);
        tr.setData("DATA", data);
        postTaskletRequest(tr);
    }


}

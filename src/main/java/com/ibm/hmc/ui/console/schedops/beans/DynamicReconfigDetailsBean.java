/*
 * Shows the details of one scheduled dynamic reconfiguration operation on a panel. setDataBlock
 * hands in a data block of one of two DynamicReconfigData types, and getData reads from whichever
 * one is held. prepare then reads RESOURCE, OPERATION and the keys for that resource, copies them
 * into string properties for the panel, and shows the one panel group that matches the resource,
 * the operation and, for CPU, the processor mode. setDataBlock must run before prepare, or prepare
 * only traces and shows nothing; load resets the detail properties to empty strings.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hmc.ui.console.schedops.schedulables.DynamicReconfigData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class DynamicReconfigDetailsBean extends PanelBean 
{
    private static final long serialVersionUID = -1;

    //Create trace tokens
    private static final String CLASS_NAME = "[DynamicReconfigDetailsBean] ";
    private static final String TRACE_MASKT = "XTIMDYNT";
    private static final String TRACE_MASKF = "XTIMDYNF";
    private static final String TRACE_MASKD = "XTIMDYND";

    private static final String PNL_ADD_MEM_GROUP = "AddMemoryGB"; 
    private static final String PNL_MOV_MEM_GROUP = "MoveMemoryGB";
    private static final String PNL_REM_MEM_GROUP = "RemoveMemoryGB";
    private static final String PNL_ADD_IO_GROUP = "AddIoGB"; 
    private static final String PNL_MOV_IO_GROUP = "MoveIoGB";
    private static final String PNL_REM_IO_GROUP = "RemoveIoGB";
    private static final String PNL_ADD_PROC_GROUP = "AddProcessorGB"; 
    private static final String PNL_MOV_PROC_GROUP = "MoveProcessorGB";
    private static final String PNL_REM_PROC_GROUP = "RemoveProcessorGB";
    private static final String PNL_ADD_UNITS_GROUP = "AddProcUnitsGB"; 
    private static final String PNL_MOV_UNITS_GROUP = "MoveProcUnitsGB";
    private static final String PNL_REM_UNITS_GROUP = "RemoveProcUnitsGB";

    private static final String PANEL_TEXT = "com.ibm.hmc.ui.console.schedops.res.DynamicReconfig";
    
    private static final String MEGABYTES = "MEGABYTES";
    private static final String MEGABYTES_ABBR = "MEGABYTES_ABBR";
    /**
     * Resolved once, when the class is initialised, so every instance appends the same unit text
     * to the memory value.
     */
    private static final String MEMORY_UNITS = new LocalizableText(PANEL_TEXT, MEGABYTES_ABBR).toString();
    private static final String BLANK = " ";
    private String m_sSystemName;
    private String m_sPartitionName;
    private String m_sMemory;    
    private String m_sTargetPartition;
    private String m_sUnit;
    private String m_sBus;
    private String m_sSlot;
    private String m_sDescription;
    private String m_sProcessors;
    private String m_sProcessingUnits;
    private String m_sVirtualProcessors;
    /**
     * setDataBlock keeps at most one of edata and sdata non-null, and getData reads from sdata
     * whenever it is set.
     */
    private DynamicReconfigData edata;
    private com.ibm.hsc.websm.launch.schedops.schedulables.DynamicReconfigData sdata;
    
	/**
	 * Constructor of the DynamicReconfigDetailsBean bean.
	 */
	public DynamicReconfigDetailsBean() 
	{
		super();
		Trace.trace( TRACE_MASKT, CLASS_NAME + "<> DynamicReconfigDetailsBean()" );
	}

	public void prepare()
	{
	    final String methodName = "prepare()";
	    Trace.trace(TRACE_MASKT, CLASS_NAME + ">> " + methodName);
	    
	    String prefix = getMountPrefix();
	    
	    // Without a data block, no property is set and no group is shown; the guard also keeps
	    // getData from dereferencing a null edata.
	    if ((edata == null) && (sdata == null))
	    {
            Trace.trace(TRACE_MASKF, CLASS_NAME + "-- data block cannot be null ...");
	    }
	    else
	    {
	        String resource = getData("RESOURCE");
	        String operation = getData("OPERATION");
	        
	        // A key missing from the block comes back as null and is stored as an empty string, so
	        // the getters never hand null to the panel for these values.
	        if ("CPU".equals(resource))
	        {
	            String processors = getData("PROCESSORS");
	            processors = (processors != null)?processors:"";
	            setProcessors(processors);
	            // Both properties take the same PROCESSORS value; no separate key is read for
	            // virtual processors.
	            setVirtualProcessors(processors);
	            
	            String procUnits = getData("PROC_UNITS");
	            procUnits = (procUnits != null)?procUnits:"";
	            setProcessingUnits(procUnits);
	        }
	        else if ("IO".equals(resource))
	        {
	            String unit = getData("UNIT");
	            unit = (unit != null)?unit:"";
	          setUnit(unit);

	          String bus = getData("BUS");
	          bus = (bus != null)?bus:"";
	            setBus(bus);

	            String slot = getData("SLOT");
	            slot = (slot != null)?slot:"";
	            setSlot(slot);
	            
	            String description = getData("DESCRIPTION");
	            description = (description != null)?description:"";
	            setDescription(description);
	        }
	        else if ("MEM".equals(resource))
	        {
	            String memory = getData("MEMORY");
	            // The unit is appended only when a value exists: MEMORY "512" becomes "512" + " "
	            // + MEMORY_UNITS, while a missing value stays "" with no unit text.
	            memory = (memory != null)?(memory + BLANK + MEMORY_UNITS):"";
	            setMemory(memory);
	        }
	        
	        // The target partition is set only for moves; this reads OPERATION again, which gives
	        // the same value as the local operation.
	        if ("MOV".equals(getData("OPERATION")))
	        {
	            String targetName = getData("TARGET_NAME");
	            targetName = (targetName != null)?targetName:"";
	            setTargetPartition(targetName);
	        }
	        
	        //Determine which panel group to set as shown
	        if ("CPU".equals(resource))
	        {
	            String procMode = getData("PROC_MODE");
	            
	            // DED selects the processor groups and SHR selects the processing-unit groups; any
	            // other mode, including a missing one, shows no CPU group.
	            if ("DED".equals(procMode))
	            {
	                if("ADD".equals(operation))
	                    userTaskManager.setShown(prefix + PNL_ADD_PROC_GROUP, true);
	                else if("MOV".equals(operation))
	                    userTaskManager.setShown(prefix + PNL_MOV_PROC_GROUP, true);
	                else if("REM".equals(operation))
	                    userTaskManager.setShown(prefix + PNL_REM_PROC_GROUP, true);
	            }
	            else if ("SHR".equals(procMode))
	            {
                    if("ADD".equals(operation))
                        userTaskManager.setShown(prefix + PNL_ADD_UNITS_GROUP, true);
                    else if("MOV".equals(operation))
                        userTaskManager.setShown(prefix + PNL_MOV_UNITS_GROUP, true);
                    else if("REM".equals(operation))
                        userTaskManager.setShown(prefix + PNL_REM_UNITS_GROUP, true);
	            }
	        }
	        else if ("IO".equals(resource))
	        {
	            if("ADD".equals(operation))
	                userTaskManager.setShown(prefix + PNL_ADD_IO_GROUP, true);
                else if("MOV".equals(operation))
                    userTaskManager.setShown(prefix + PNL_MOV_IO_GROUP, true);
                else if("REM".equals(operation))
                    userTaskManager.setShown(prefix + PNL_REM_IO_GROUP, true);
            }
	        else if ("MEM".equals(resource))
            {
	            if("ADD".equals(operation))
	                userTaskManager.setShown(prefix + PNL_ADD_MEM_GROUP, true);
	            else if("MOV".equals(operation))
                    userTaskManager.setShown(prefix + PNL_MOV_MEM_GROUP, true);
	            else if("REM".equals(operation))
                    userTaskManager.setShown(prefix + PNL_REM_MEM_GROUP, true);
            }
	        
	    }
	    
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< " + methodName);
	}
	
	private String getData(String name)
	{
	    // sdata takes precedence when it is set. Callers must have set one of the two blocks,
	    // since with both null this dereferences edata.
	    return (sdata == null)?edata.get(name):sdata.get(name);
	}
	/**
     * Responds to an action generated from GUI
     * @param   event   the action event
     */
    public void panelAction(TaskActionEvent event)
    {
        // The event is only traced; this bean handles no panel actions.
        final String methodName = "panelAction()";
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> " + methodName + " : "
                + "\n\tBean Name     : " + getBeanName()
            + "\n\tCurrentElement: " + event.getCurrentElement()
            + "\n\tElementName   : " + event.getElementName()
            + "\n\tActionCommand : " + event.getActionCommand());

        Trace.trace(TRACE_MASKT, "<< "+methodName);
    } // panelAction

    /**
     * Responds to an action fired on the parent panel
     * @param   event   the action event
     * @param   taskBean the task bean that fired the action
     */
    public void parentalAction(TaskActionEvent event, PanelBean taskBean)
    {
        // Parent actions are only traced here; no data is stored or sent.
        final String methodName = "parentalAction()";
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> " + methodName + " : "
                + "\n\tBean Name     : " + getBeanName()
            + "\n\tCurrentElement: " + event.getCurrentElement()
            + "\n\tElementName   : " + event.getElementName()
            + "\n\tActionCommand : " + event.getActionCommand());


        Trace.trace(TRACE_MASKT, "<< "+methodName);
    } // parentalAction

    public void setDataBlock(Object dataBlock)
    {
        final String methodName = "setDataBlock()";
        Trace.trace(TRACE_MASKT, ">> "+methodName+" : " + dataBlock);
        
        // Whichever block arrives replaces the one held and clears the other field, so getData
        // switches to it. An object of any other type, or null, leaves both fields as they were.
        if (dataBlock instanceof DynamicReconfigData)
        {
            sdata = null;
            edata = (DynamicReconfigData) dataBlock;
            // dump is called on the new block as soon as it is accepted.
            edata.dump();
        }
        else if (dataBlock instanceof com.ibm.hsc.websm.launch.schedops.schedulables.DynamicReconfigData)
        {
            edata = null;
            sdata = (com.ibm.hsc.websm.launch.schedops.schedulables.DynamicReconfigData) dataBlock;
            sdata.dump();
        }

        Trace.trace(TRACE_MASKT, "<< "+methodName);
    }
    
    public void setSystemName(String m_sSystemName) throws IllegalUserDataException 
    {
        this.m_sSystemName = m_sSystemName;
    }
    
    public String getSystemName() 
    {
        return m_sSystemName;
    }
    
    public void setPartitionName(String m_sPartitionName) throws IllegalUserDataException 
    {
        this.m_sPartitionName = m_sPartitionName;
    }
    
    public String getPartitionName() 
    {
        return m_sPartitionName;
    }
    
    public void setMemory(String m_sMemory) throws IllegalUserDataException 
    {
        this.m_sMemory = m_sMemory;
    }
    
    public String getMemory() 
    {
        return m_sMemory;
    }
    
    public void setTargetPartition(String m_sTargetPartition) throws IllegalUserDataException 
    {
        this.m_sTargetPartition = m_sTargetPartition;
    }

    public String getTargetPartition() 
    {
        return m_sTargetPartition;
    }

    public void setUnit(String m_sUnit) throws IllegalUserDataException 
    {
        this.m_sUnit = m_sUnit;
    }
    
    public String getUnit() 
    {
        return m_sUnit;
    }
    
    public void setBus(String m_sBus) throws IllegalUserDataException 
    {
        this.m_sBus = m_sBus;
    }
    
    public String getBus() 
    {
        return m_sBus;
    }

    public void setSlot(String m_sSlot) throws IllegalUserDataException 
    {
        this.m_sSlot = m_sSlot;
    }
    
    public String getSlot() 
    {
        return m_sSlot;
    }

    public void setDescription(String m_sDescription) throws IllegalUserDataException 
    {
        this.m_sDescription = m_sDescription;
    }
    
    public String getDescription() 
    {
        return m_sDescription;
    }
    
    public void setProcessors(String m_sProcessors) throws IllegalUserDataException 
    {
        this.m_sProcessors = m_sProcessors;
    }
    
    public String getProcessors() 
    {
        return m_sProcessors;
    }
    
    public void setProcessingUnits(String m_sProcessingUnits) throws IllegalUserDataException 
    {
        this.m_sProcessingUnits = m_sProcessingUnits;
    }
    
    public String getProcessingUnits() 
    {
        return m_sProcessingUnits;
    }

    public void setVirtualProcessors(String m_sVirtualProcessors) throws IllegalUserDataException 
    {
        this.m_sVirtualProcessors = m_sVirtualProcessors;
    }
    
    public String getVirtualProcessors() 
    {
        return m_sVirtualProcessors;
    }

    public Capabilities getCapabilities() 
    {
        return null;
    }
    
    public void verifyChanges() throws IllegalUserDataException 
    {

    }
    
    /**
     * Only the detail fields are cleared; system and partition names keep their values. Fields
     * that prepare does not set for the chosen resource then read as "" rather than null.
     */
    public void load() 
    {
        this.m_sMemory = "";
        this.m_sTargetPartition = "";
        this.m_sUnit = "";
        this.m_sBus = "";
        this.m_sSlot = "";
        this.m_sDescription = "";
        this.m_sProcessors = "";
        this.m_sProcessingUnits = "";
        this.m_sVirtualProcessors = "";
    }
    
    public void save() 
    {
        
    }

}

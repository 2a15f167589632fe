package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hmc.ui.console.schedops.schedulables.DynamicReconfigData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StringItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

//--------------------------------------------------------------------------------
/**
 * User Interface bean associated with the "Dynamic Reconfigure" panel
 */
//--------------------------------------------------------------------------------
public class DynamicReconfigBean extends PanelBean
{
   private static final long serialVersionUID = 518227389377440091L;
   private static final String CLASS_NAME = "[DynamicReconfigBean] ";
   private static final String TRACE_MASKT = "XTIMDYNT";
   private static final String TRACE_MASKF = "XTIMDYNF";
	private static final String TRACE_MASKD = "XTIMDYND";

   /**
    *  This is the name of this panel.
   */
	private static final String PANEL_NAME = "DynamicReconfigPanel";
	
	/**
	 * These identify each of the Operation radio buttons
	 */
	private static final String PNL_OPERATION_ADD = "OperationAddItem";
	private static final String PNL_OPERATION_MOV = "OperationMoveItem";
	private static final String PNL_OPERATION_REM = "OperationRemoveItem";

	/**
	 * These identify each of the Resource radio buttons
	 */
	private static final String PNL_RESOURCE_CPU = "ResourceProcessorItem";
	private static final String PNL_RESOURCE_IO = "ResourceInputOutputItem";
	private static final String PNL_RESOURCE_MEM = "ResourceMemoryItem";

	/**
	 * These are the ID's for components of the Add Memory section
	 */
	private static final String PNL_A_MEM_GROUP = "A_MemoryGB";
	private static final String PNL_A_MEM_AMOUNT = "A_MemoryAmountNumber";
	
	/**
	 * These are the ID's for components of the Move Memory section
	 */
	private static final String PNL_M_MEM_GROUP = "M_MemoryGB";
	private static final String PNL_M_MEM_AMOUNT = "M_MemoryAmountNumber";
	
	/**
	 * These are the ID's for components of the Remove Memory section
	 */
	private static final String PNL_R_MEM_GROUP = "R_MemoryGB";
	private static final String PNL_R_MEM_AMOUNT = "R_MemoryAmountNumber";

	/**
	 * These are the ID's for components of the Add Processor section
	 */
	private static final String PNL_A_PROC_GROUP = "A_ProcessorGB";
	private static final String PNL_A_PROC_AMOUNT = "A_ProcessorsAmountNumber";
	
	/**
	 * These are the ID's for components of the Move Processor section
	 */
	private static final String PNL_M_PROC_GROUP = "M_ProcessorGB";
	private static final String PNL_M_PROC_AMOUNT = "M_ProcessorsAmountNumber";
	
	/**
	 * These are the ID's for components of the Remove Processor section
	 */
	private static final String PNL_R_PROC_GROUP = "R_ProcessorGB";
	private static final String PNL_R_PROC_AMOUNT = "R_ProcessorsAmountNumber";

	/**
	 * These are the ID's for components of the Add Shared Processor section
	 */
	private static final String PNL_A_UNITS_GROUP = "A_ProcUnitsGB";
	private static final String PNL_A_UNITS_AMOUNT = "A_ProcUnitsAmountNumber";
	private static final String PNL_A_VIRT_PROCS = "A_VirtProcsAmountNumber";
	
	/**
	 * These are the ID's for components of the Move Shared Processor section
	 */
	private static final String PNL_M_UNITS_GROUP = "M_ProcUnitsGB";
	private static final String PNL_M_UNITS_AMOUNT = "M_ProcUnitsAmountNumber";
	private static final String PNL_M_VIRT_PROCS = "M_VirtProcsAmountNumber";
	
	/**
	 * These are the ID's for components of the Remove Shared Processor section
	 */
	private static final String PNL_R_UNITS_GROUP = "R_ProcUnitsGB";
	private static final String PNL_R_UNITS_AMOUNT = "R_ProcUnitsAmountNumber";
	private static final String PNL_R_VIRT_PROCS = "R_VirtProcsAmountNumber";

	/**
	 * These are the ID's for components of the I/O section
	 */
	private static final String PNL_IO_GROUP = "IOSlotGB";
	private static final String PNL_IO_TABLE = "AvailableSlotsTable";
	
	/**
	 * This is the bundle containing the resources used by this class.
	 */
	private static final String BUNDLE = "com.ibm.hmc.ui.console.schedops.res.DynamicReconfig";
	
	/**
	 * These keys, value and title, and text are used in table text
	 */
	private static final String IO_ADD = "IO_ADD";
	private static final String IO_ADD_CHOOSE = "IO_ADD_CHOOSE";
	private static final String IO_MOV = "IO_MOV";
	private static final String IO_MOV_CHOOSE = "IO_MOV_CHOOSE";
	private static final String IO_REM = "IO_REM";
	private static final String IO_REM_CHOOSE = "IO_REM_CHOOSE";
	
	/**
	 * These hold the table title and text
	 */
	private static final String IO_ADD_TITLE = (new LocalizableText(BUNDLE, IO_ADD)).toString();
	private static final String IO_ADD_TEXT = (new LocalizableText(BUNDLE, IO_ADD_CHOOSE)).toString();
	private static final String IO_MOV_TITLE = (new LocalizableText(BUNDLE, IO_MOV)).toString();
	private static final String IO_MOV_TEXT = (new LocalizableText(BUNDLE, IO_MOV_CHOOSE)).toString();
	private static final String IO_REM_TITLE = (new LocalizableText(BUNDLE, IO_REM)).toString();
	private static final String IO_REM_TEXT = (new LocalizableText(BUNDLE, IO_REM_CHOOSE)).toString();
	
	/**
	 * This is the resource key and value for memory units text
	 */
	private static final String MEGABYTES = "MEGABYTES";
	private static final String MEGABYTES_ABBR = "MEGABYTES_ABBR";
	
	/**
	 * This is the localized memory units text
	 */
	private static final String MEMORY_UNITS = (new LocalizableText(BUNDLE, MEGABYTES_ABBR)).toString();
	
	private static final String BLANK = " ";
	
	private static final String NO_ADAPTER_MSG = "NO_ADAPTER_MSG";
	private static final String VIRT_PROCS_MSG = "VIRT_PROCS_MSG";
	private static final String ERROR_TITLE = "ERROR_TITLE";

	
	/**
	 * These are values for specifying the Resource type, Operation type and
	 * Processor Mode of the Dynamic Reconfigure operation.
	 */
	private static final int CPU = 1;
	private static final int IO = 2;
	private static final int MEM = 3;
	private static final int ADD = 1;
	private static final int MOV = 2;
	private static final int REM = 3;
	private static final int DED = 1;
	private static final int SHR = 2;
	

	/**
	 * These are the user's choices for SYSTEM
	 */
	private String m_sSystemName;
	private String m_sPartitionName;
	
	/**
	 * These are the user's choices for RESOURCE
	 * (only one Resource choice can be selected at a time)
	 */
	private String[] m_sResourceSelection;
	private String m_sResourceInputOutput;
	private String m_sResourceMemory;
	private String m_sResourceProcessor;
	
	/**
	 * These are the user's choices for OPERATION
	 * (only one Operation choice can be selected at a time)
	 */
	private String[] m_sOperationSelection;
	private String m_sOperationAdd;
	private String m_sOperationRemove;
	private String m_sOperationMove;
	private transient ValueDescriptor[] m_vdOperationMove;
	
	/**
	 * These are the user's choices for ADD MEMORY
	 */
	private String m_sA_AvailableMemory;
	private String m_sA_MemoryCurrent;
	private String m_sA_MemoryMax;
	private double m_dA_MemoryAmount;
	
	/**
	 * These are the user's choices for MOVE MEMORY
	 */
	private String m_sM_AvailableMemory;
	private String m_sM_MemoryCurrent;
	private String m_sM_MemoryMin;
	private double m_dM_MemoryAmount;
	
	/**
	 * These are the user's choices for REMOVE MEMORY
	 */
	private String m_sR_AvailableMemory;
	private String m_sR_MemoryCurrent;
	private String m_sR_MemoryMin;
	private double m_dR_MemoryAmount;
	
	/**
	 * These are the user's choices for ADD CPU
	 */
	private String m_sA_AvailableProcessors;
	private String m_sA_ProcessorsCurrent;
	private String m_sA_ProcessorsMax;
	private double m_dA_ProcessorsAmount;
	
	/**
	 * These are the user's choices for MOVE CPU
	 */
	private String m_sM_AvailableProcessors;
	private String m_sM_ProcessorsCurrent;
	private String m_sM_ProcessorsMin;
	private double m_dM_ProcessorsAmount;
	
	/**
	 * These are the user's choices for REMOVE CPU
	 */
	private String m_sR_AvailableProcessors;
	private String m_sR_ProcessorsCurrent;
	private String m_sR_ProcessorsMin;
	private double m_dR_ProcessorsAmount;
	
	/**
	 * These are the user's choices for ADD CPU (Shared Processors)
	 */
	private String m_sA_AvailableProcUnits;
	private String m_sA_ProcUnitsCurrent;
	private String m_sA_ProcUnitsMax;
	private String m_sA_VirtProcsCurrent;
	private String m_sA_VirtProcsMax;
	private double m_dA_ProcUnitsAmount;
	private double m_dA_VirtProcsAmount;
	
	/**
	 * These are the user's choices for MOVE CPU (Shared Processors)
	 */
	private String m_sM_AvailableProcUnits;
	private String m_sM_ProcUnitsCurrent;
	private String m_sM_ProcUnitsMin;
	private String m_sM_VirtProcsCurrent;
	private String m_sM_VirtProcsMin;
	private double m_dM_ProcUnitsAmount;
	private double m_dM_VirtProcsAmount;

	/**
	 * These are the user's choices for REMOVE CPU (Shared Processors)
	 */
	private String m_sR_AvailableProcUnits;
	private String m_sR_ProcUnitsCurrent;
	private String m_sR_ProcUnitsMin;
	private String m_sR_VirtProcsCurrent;
	private String m_sR_VirtProcsMin;
	private double m_dR_ProcUnitsAmount;
	private double m_dR_VirtProcsAmount;
	
	/**
	 * These are the user's choices for IO
	 */
	private transient ItemDescriptor[][] m_idAvailableSlots;
	private transient ColumnDescriptor[] m_cdAvailableSlotsStructure;
	private int[] m_iAvailableSlotsSelection;
	
	/**
	 * This is the parameter list built by the on-screen selections.
	 */
	private DynamicReconfigData commandParameters;
	
	/**
	 * List of available target LPAR's
	 */
	private String[] availableLPARs = new String[0];
	
   /**
    *  Holds the information defining all I/O adapters, set by
    *  setAllAdapters().  There is one String array per adapter:
    *  
    *  		0-3: Unit, Bus, Slot, Description
    *  		4, 5: shown joined with "-" in one table column
    *  		6: last table column
    *  		7: DRC Index
    */
	private String[][] allIO = new String[0][0];
	
	/**
	 * This is the tabular form of allIO[][], needed by displayed table.
	 */
	private transient ItemDescriptor[][] allAdapters;
	
	/**
	 * This is the allIO[][] data for allocated adapters only.
	 */
	private String[][] allocatedIO = new String[0][0];
	
	/**
	 * This is the tabular form of allocatedIO[][] needed by displayed
	 * table.
	 */
	private transient ItemDescriptor[][] allocatedAdapters;
	
	/**
	 * This is the allIO[][] data for unallocated adapters only.
	 */
	private String[][] unallocatedIO = new String[0][0];
	
	/** 
	 * This is the pointer to the tabular form of unallocatedIO[][] needed 
	 * by the displayed table.
	 */
	private transient ItemDescriptor[][] unallocatedAdapters;
	
	/**
	 * This is the Dynamic Reconfigure memory increment.
	 */
	private int memoryIncrement;
	
	/**
	 * This is the Dynamic Reconfigure minimum processor units per virtual
	 * processor.
	 */
	private double minProcUnitsPerVirtProc;
	
	/**
	 * This holds the ID of the component currently displayed.
	 */
	private String currentVisible;


//---------- END FIELD DECLARATIONS ----------


//--------------------------------------------------------------------------------
/**
 * Constructor DynamicReconfigBean
 */
//--------------------------------------------------------------------------------
public DynamicReconfigBean ()
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+"<> DynamicReconfigBean()");

} // end constructor DynamicReconfigBean ()
	
//--------------------------------------------------------------------------------
/**
 * Method prepare
 */
//--------------------------------------------------------------------------------
@Override
public void prepare ()
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+">> prepare()");

	/*
	 * Get the mount prefix of this object, to be used in setting and
	 * getting configuration parameters - later on.
	 */
	String thisBean = getMountPrefix();
	
	/**
	 * Create the "Move" selection list from the available target LPARs.
	 * The first entry is set as the default.
	 */
	if (availableLPARs != null)
	{
		ValueDescriptor[] vd = new ValueDescriptor[ availableLPARs.length ];
		for (int i=0; i < availableLPARs.length; i++)
		{
			// Each choice uses the partition name as its id and also shows the
			// partition name.
			vd[i] = new ValueDescriptor( availableLPARs[i], availableLPARs[i] );
		}
		m_vdOperationMove = vd;
		
		if (availableLPARs.length > 0)
					setOperationMove(availableLPARs[0]);
	}
	
	/**
	 * Set the increment value for the A, M and R types of memory specified
	 * by the user.
	 */
	String memoryValue = Integer.toString(memoryIncrement);
	setA_MemoryAmount(memoryIncrement);
	setM_MemoryAmount(memoryIncrement);
	setR_MemoryAmount(memoryIncrement);
	
	/**
	 * Set the memory increment on the add, move and remove amount fields.
	 */
	userTaskManager.setAttribute(thisBean+PNL_A_MEM_AMOUNT, 30, memoryValue);
	userTaskManager.setAttribute(thisBean+PNL_M_MEM_AMOUNT, 30, memoryValue);
	userTaskManager.setAttribute(thisBean+PNL_R_MEM_AMOUNT, 30, memoryValue);

	userTaskManager.setAttribute(thisBean+PNL_A_MEM_AMOUNT, 28, memoryValue);
	userTaskManager.setAttribute(thisBean+PNL_M_MEM_AMOUNT, 28, memoryValue);
	userTaskManager.setAttribute(thisBean+PNL_R_MEM_AMOUNT, 28, memoryValue);
	
	/**
	 * Limit the add amount to (maximum - current) and the move and remove
	 * amounts to (current - minimum).
	 */
	int A_Memory_Max = Integer.parseInt(m_sA_MemoryCurrent);
	// The add limit is the partition's maximum minus its current memory, and the move and remove
	// limit is its current memory minus its minimum. With current 2048, maximum 4096 and minimum
	// 512, add allows up to 2048 and move or remove up to 1536. The strings must hold plain
	// integers, because a null or non-numeric value throws NumberFormatException out of prepare.
	int Virt_Mem_Min = Integer.parseInt(m_sA_MemoryMax);
	int M_Memory_Min = Integer.parseInt(m_sM_MemoryMin);
	String A_Max = Integer.toString(Virt_Mem_Min - A_Memory_Max);
	String M_Min = Integer.toString(A_Memory_Max - M_Memory_Min );
	userTaskManager.setAttribute(thisBean+PNL_A_MEM_AMOUNT, 29, A_Max);			
	userTaskManager.setAttribute(thisBean+PNL_M_MEM_AMOUNT, 29, M_Min);
	userTaskManager.setAttribute(thisBean+PNL_R_MEM_AMOUNT, 29, M_Min);

	/**
	 *  Determine if the partition is Ded or Shr, and set up the Add/Move processor
	 *  fields accordingly.
	 */
	
	/**
	 * Retrieve the processor mode of the partition for which
	 * this Dynamic Reconfigure operation has been requested.
	 */
	String mode= commandParameters.get("PROC_MODE");
	
	// commandParameters must already be set, and it must hold PROC_MODE, before prepare runs.
	// Otherwise this call throws NullPointerException. A mode other than DED or SHR sets no
	// processor limits.
	if (mode.equals("DED"))
	{
		// In dedicated mode the same rule applies to whole processors. With current 4, maximum 8
		// and minimum 1, add allows up to 4 and move or remove up to 3.
		int A_Processor_Max = Integer.parseInt(m_sA_ProcessorsCurrent);
		int Virt_Proc_Min = Integer.parseInt(m_sA_ProcessorsMax);
		int M_Processor_Min = Integer.parseInt(m_sM_ProcessorsMin);
		String A_ProcMax = Integer.toString(Virt_Proc_Min - A_Processor_Max);
		String M_ProcMin = Integer.toString(A_Processor_Max - M_Processor_Min );
		userTaskManager.setAttribute(thisBean+PNL_A_PROC_AMOUNT, 29, A_ProcMax);			
		userTaskManager.setAttribute(thisBean+PNL_M_PROC_AMOUNT, 29, M_ProcMin);
		userTaskManager.setAttribute(thisBean+PNL_R_PROC_AMOUNT, 29, M_ProcMin);
	}
	else if (mode.equals("SHR"))
	{
		Double.parseDouble(m_sA_ProcUnitsCurrent);
		// In shared mode only the virtual processor fields get limits. With current 3, maximum 6
		// and minimum 1, add allows up to 3 and move or remove up to 2. The processing unit amount
		// fields get no limit here.
		int A_VirtProc1_Max = Integer.parseInt(m_sA_VirtProcsCurrent);
		int Virt_Proc2_Min = Integer.parseInt(m_sA_VirtProcsMax);
		int M_VirtProc_Min = Integer.parseInt(m_sM_VirtProcsMin);
		String A_VirtProcMax = Integer.toString(Virt_Proc2_Min - A_VirtProc1_Max);
		String M_VirtProcMin = Integer.toString(A_VirtProc1_Max - M_VirtProc_Min);
		userTaskManager.setAttribute(thisBean+PNL_A_VIRT_PROCS, 29, A_VirtProcMax);			
		userTaskManager.setAttribute(thisBean+PNL_M_VIRT_PROCS, 29, M_VirtProcMin);
		userTaskManager.setAttribute(thisBean+PNL_R_VIRT_PROCS, 29, M_VirtProcMin);
	}
		
	/**
	 * Create data structures defining the adapter information for
	 * use by the table handling object.
	 */
	
	allAdapters = new ItemDescriptor[allIO.length][];

	for (int i=0; i < allIO.length; i++)
	{
		ItemDescriptor[] row = new ItemDescriptor[6];
		
		// Each row has 8 fields but only 6 columns. Fields 0 to 3 map one to one, fields 4 and 5
		// share a column and field 6 fills the last one. Field 7 stays out of the table and is
		// read by parentalAction as DRC_INDEX. Cell ids have the form "A:row:column", for example
		// "A:2:3".
		row[0] = new StringItemDescriptor( "A:" + i + ":0", allIO[i][0] );
		row[1] = new StringItemDescriptor( "A:" + i + ":1", allIO[i][1] );
		row[2] = new StringItemDescriptor( "A:" + i + ":2", allIO[i][2] );
		row[3] = new StringItemDescriptor( "A:" + i + ":3", allIO[i][3] );
		// Columns 4 and 5 are joined with "-" only when both are non-null. Otherwise the cell is
		// blank and its id starts with "U:" even though the row is in the allocated list.
		if (allIO[i][4] != null && allIO[i][5] != null)
			row[4] = new StringItemDescriptor( "A:" + i + ":4", allIO[i][4]+"-"+allIO[i][5] );
		else
			row[4] = new StringItemDescriptor( "U:" + i + ":4", "" );
		row[5] = new StringItemDescriptor( "A:" + i + ":5", allIO[i][6] );
		
		allAdapters[i] = row;
	}

	allocatedAdapters = new ItemDescriptor[allocatedIO.length][];
	
	for (int i=0; i < allocatedIO.length; i++)
	{
		ItemDescriptor[] row = new ItemDescriptor[6];
		
		row[0] = new StringItemDescriptor( "A:" + i + ":0", allocatedIO[i][0] );
		row[1] = new StringItemDescriptor( "A:" + i + ":1", allocatedIO[i][1] );
		row[2] = new StringItemDescriptor( "A:" + i + ":2", allocatedIO[i][2] );
		row[3] = new StringItemDescriptor( "A:" + i + ":3", allocatedIO[i][3] );
		if (allocatedIO[i][4] != null && allocatedIO[i][5] != null)
			row[4] = new StringItemDescriptor( "A:" + i + ":4", allocatedIO[i][4]+"-"+allocatedIO[i][5] );
		else
			row[4] = new StringItemDescriptor( "U:" + i + ":4", "" );
		row[5] = new StringItemDescriptor( "A:" + i + ":5", allocatedIO[i][6] );
		
		allocatedAdapters[i] = row;
	}

	unallocatedAdapters = new ItemDescriptor[unallocatedIO.length][];
	
	for (int i=0; i < unallocatedIO.length; i++)
	{
		ItemDescriptor[] row = new ItemDescriptor[6];
		
		// Rows of the unallocated list use the "U:" prefix in every cell id.
		row[0] = new StringItemDescriptor( "U:" + i + ":0", unallocatedIO[i][0] );
		row[1] = new StringItemDescriptor( "U:" + i + ":1", unallocatedIO[i][1] );
		row[2] = new StringItemDescriptor( "U:" + i + ":2", unallocatedIO[i][2] );
		row[3] = new StringItemDescriptor( "U:" + i + ":3", unallocatedIO[i][3] );
		if (unallocatedIO[i][4] != null && unallocatedIO[i][5] != null)
			row[4] = new StringItemDescriptor( "U:" + i + ":4", unallocatedIO[i][4]+"-"+unallocatedIO[i][5] );
		else
			row[4] = new StringItemDescriptor( "U:" + i + ":4", "" );
		row[5] = new StringItemDescriptor( "U:" + i + ":5", unallocatedIO[i][6] );
		
		unallocatedAdapters[i] = row;
	}

	/**
	 * Preset the initial panel as ==> "Add Memory" panel
	 */
	this.setResourceSelection( new String[] { thisBean+PNL_RESOURCE_MEM } );
	this.setOperationSelection( new String[] { thisBean+PNL_OPERATION_ADD } );

	Trace.trace(TRACE_MASKT, CLASS_NAME+"<< prepare()");

} // end method prepare
	

//---------- BEGIN ACTION LISTENERS ----------		


//--------------------------------------------------------------------------------
/**
 * Method panelAction
 * Traces the action event received from this panel.
 */
//--------------------------------------------------------------------------------
public void panelAction (TaskActionEvent event)
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+">> panelAction() : \n"
													+"\tBean Name     : "+getBeanName()+"\n"
													+"\tCurrentElement: "+event.getCurrentElement()+"\n"
													+"\tElementName   : "+event.getElementName()+"\n"
													+"\tActionCommand : "+event.getActionCommand());
	Trace.trace(TRACE_MASKT, "<< panelAction()");

} // end method panelAction


//--------------------------------------------------------------------------------
/**
 * Method parentalAction
 * These are like the panelAction() but it is the container panel that gives
 * the bean notifications.  Builds the command parameters from the selections
 * and posts them as a tasklet request.
 */
//--------------------------------------------------------------------------------
public void parentalAction (TaskActionEvent event, PanelBean parentBean)
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+">> parentalAction() : \n"
													+"\tBean Name     : "+getBeanName()+"\n"
													+"\tCurrentElement: "+event.getCurrentElement()+"\n"
													+"\tElementName   : "+event.getElementName()+"\n"
													+"\tActionCommand : "+event.getActionCommand());
	
	/**
	 * This is the CPU, IO or MEM value (1,2,3) for values: CPU, IO...
	 */
	int R = 0;
	
	/**
	 * This is the ADD, MOV or REM value (1,2,3) for values: OPERATION_ADD...
	 */
	int O = 0;
	
	/**
	 * This is the DED, SHR value (1,2) for values: DED, SHR...
	 */
	int M = 0;

	// The first entry of the resource selection must exist. load leaves this array empty, and
	// prepare fills it with the memory choice. Matching uses endsWith because the stored ids carry
	// the bean's mount prefix.
	if (m_sResourceSelection[0].endsWith(PNL_RESOURCE_CPU))
	{
		R = CPU;
		commandParameters.put("RESOURCE", "CPU");
	}
	else if (m_sResourceSelection[0].endsWith(PNL_RESOURCE_IO))
	{
		R= IO;
		commandParameters.put("RESOURCE", "IO");
	}
	else if (m_sResourceSelection[0].endsWith(PNL_RESOURCE_MEM))
	{
		R = MEM;
		commandParameters.put("RESOURCE", "MEM");
	}

	if (m_sOperationSelection[0].endsWith(PNL_OPERATION_ADD))
	{
		O = ADD;
		commandParameters.put("OPERATION", "ADD");
	}
	else if (m_sOperationSelection[0].endsWith(PNL_OPERATION_MOV))
	{
		O = MOV;
		commandParameters.put("OPERATION", "MOV");
	}
	else if (m_sOperationSelection[0].endsWith(PNL_OPERATION_REM))
	{
		O = REM;
		commandParameters.put("OPERATION", "REM");
	}
 
	/**
	 * Retrieve the processor mode of the partition for which
	 * this Dynamic Reconfigure operation has been requested.
	 */
	String mode= commandParameters.get("PROC_MODE");
	
	// A mode that is neither DED nor SHR leaves M at 0. That keeps the whole parameter block below
	// from running.
	if (mode.equals("DED"))
		M = DED;
	else if (mode.equals("SHR"))
		M = SHR;
	
	Trace.trace(TRACE_MASKF, CLASS_NAME+"   R = "+R+", O = "+O+", M = "+M);

	// The amounts, adapter and target are added only when resource, operation and mode were all
	// recognised. Otherwise the request below is still sent, carrying whatever RESOURCE and
	// OPERATION were set.
	if (R > 0 && O > 0 && M > 0)
	{
		/**
		 * So far there is a valid selection "R:O:M".  Add the amounts,
		 * adapter and target needed for the command.
		 */
		if (R == CPU)
		{
			if (O == ADD)
			{
				if (M == DED)
				{
					// Amounts are sent as text from Double.toString, so 2 becomes "2.0".
					commandParameters.put("PROCESSORS", Double.toString(m_dA_ProcessorsAmount));
				}
				else if (M == SHR)
				{
					commandParameters.put("PROCESSORS", Double.toString(m_dA_VirtProcsAmount));
					commandParameters.put("PROC_UNITS", Double.toString(m_dA_ProcUnitsAmount));
				}
			}
			else if (O == MOV)
			{
				// Each move puts the chosen target partition into TARGET_NAME. By default this is
				// the first entry of availableLPARs, as set in prepare.
				commandParameters.put("TARGET_NAME", getOperationMove());
				if (M == DED)
					commandParameters.put("PROCESSORS", Double.toString(m_dM_ProcessorsAmount));
				else if (M == SHR)
				{
					commandParameters.put("PROCESSORS", Double.toString(m_dM_VirtProcsAmount));
					commandParameters.put("PROC_UNITS", Double.toString(m_dM_ProcUnitsAmount));
				}
			}
			else if (O == REM)
			{
			if (M == DED)
				commandParameters.put("PROCESSORS", Double.toString(m_dR_ProcessorsAmount));
			else if (M == SHR)
				{
					commandParameters.put("PROCESSORS", Double.toString(m_dR_VirtProcsAmount));
					commandParameters.put("PROC_UNITS", Double.toString(m_dR_ProcUnitsAmount));
				}
			}
				
		}
		else if (R == IO)
		{
			/**
			 *  There may be only one I/O adapter selected for this command.  Determine
			 *  which one was selected.
			 */
			int slot = -1;
			// The selected row number indexes allIO directly. This holds because
			// getAvailableSlotsRowAt serves allAdapters rows for every operation, so row i of the
			// table is adapter i of allIO. Changing the table to show allocatedAdapters or
			// unallocatedAdapters would need this lookup changed to match.
			int[] selection = getAvailableSlotsSelection();
			// Only the first selected row is used; any further selected rows are ignored. With no
			// selection, slot stays -1 and no adapter fields are added.
			if (selection.length > 0) 
				slot = selection[0];

			if (slot >= 0)
			{
				if (O == ADD)
				{
					commandParameters.put("UNIT", allIO[slot][0]);
					commandParameters.put("BUS", allIO[slot][1]);
					commandParameters.put("SLOT", allIO[slot][2]);
					commandParameters.put("DESCRIPTION", allIO[slot][3]);
					commandParameters.put("DRC_INDEX", allIO[slot][7]);
				}
				else if (O ==MOV)
				{
					commandParameters.put("UNIT", allIO[slot][0]);
					commandParameters.put("BUS", allIO[slot][1]);
					commandParameters.put("SLOT", allIO[slot][2]);
					commandParameters.put("DESCRIPTION", allIO[slot][3]);
					commandParameters.put("DRC_INDEX", allIO[slot][7]);
					commandParameters.put("TARGET_NAME", getOperationMove());
				}
				else if (O == REM)
				{
					commandParameters.put("UNIT", allIO[slot][0]);
					commandParameters.put("BUS", allIO[slot][1]);
					commandParameters.put("SLOT", allIO[slot][2]);
					commandParameters.put("DESCRIPTION", allIO[slot][3]);
					commandParameters.put("DRC_INDEX", allIO[slot][7]);
				}
			}
		}
		else if (R == MEM)
		{
			if (O == ADD)
				commandParameters.put("MEMORY", Double.toString(m_dA_MemoryAmount));
			else if (O == MOV)
			{
				commandParameters.put("MEMORY", Double.toString(m_dM_MemoryAmount));
				commandParameters.put("TARGET_NAME", getOperationMove());
			}
			else if ( O == REM )
			{
				commandParameters.put("MEMORY", Double.toString(m_dR_MemoryAmount));
			}
		}

	}

	commandParameters.dump();
	
	// The request is posted on every parental action, whatever the selection. Its name is the bean
	// name plus "." plus the action command.
	this.sendTaskletRequest(event.getActionCommand(), commandParameters);

	Trace.trace(TRACE_MASKT, "<< parentalAction()");

} // end method parentalAction


//---------- BEGIN MUTATOR SPACE ----------


//--------------------------------------------------------------------------------
/**
 * Method setCommandParameters
 * @param DynamicReconfigData commandParameters
 */
//--------------------------------------------------------------------------------
public void setCommandParameters (DynamicReconfigData commandParameters)
{
	this.commandParameters = commandParameters;
}
// end method setCommandParameters

//--------------------------------------------------------------------------------
/**
 * Method setAllAdapters
 * @param String[][] IO
 */
//--------------------------------------------------------------------------------
 public void setAllAdapters (String[][] IO)
 {
 	Trace.trace(TRACE_MASKT, CLASS_NAME+">> setAlldAdapters() : "+IO.length);
 	// The array is kept as given, not copied, and the table rows are built from it in prepare. A
 	// null argument throws from the trace call above.
 	allIO = IO;
 	Trace.trace(TRACE_MASKT, CLASS_NAME+"<< setAllAdapters()");
 } // end method setAllAdapters
 

//--------------------------------------------------------------------------------
/**
 * Method setAllocatedAdapters
 * @param String[][] IO
 */
//--------------------------------------------------------------------------------
 public void setAllocatedAdapters (String[][] IO)
 {
 	Trace.trace(TRACE_MASKT, CLASS_NAME+">> setAllocatedAdapters() : "+IO.length);
 	allocatedIO = IO;
 	Trace.trace(TRACE_MASKT, CLASS_NAME+"<< setAllocatedAdapters()");
 } // end method setAllocatedAdapters
 

//--------------------------------------------------------------------------------
/**
 * Method setUnallocatedAdapters
 * @param String[][] IO
 */
//--------------------------------------------------------------------------------
 public void setUnallocatedAdapters (String[][] IO)
 {
 	Trace.trace(TRACE_MASKT, CLASS_NAME+">> setUnallocatedAdapters() : "+IO.length);
 	unallocatedIO = IO;
 	Trace.trace(TRACE_MASKT, CLASS_NAME+"<< setUnallocatedAdapters()");
 } // end method setUnallocatedAdapters
 

//--------------------------------------------------------------------------------
/**
 * Set the list of available LPARs.
 * @param	String[] lparList
 */
//--------------------------------------------------------------------------------
public void setAvailableLPARs (String[] lparList)
{
 	// The list is kept as given and turned into move choices in prepare, so this must be set
 	// before prepare runs.
 	this.availableLPARs = lparList;
} // end method setAvailableLPARs


//--------------------------------------------------------------------------------
/**
 * Method setMemoryIncrement
 * @param String value
 */
//--------------------------------------------------------------------------------
 public void setMemoryIncrement (String value)
 {
 	// A null or blank value keeps the previous increment, which is 0 before any call. Text that is
 	// not an integer throws NumberFormatException.
 	if (value != null && !"".equals(value.trim()))
 	{
 		memoryIncrement = Integer.parseInt(value);
 	}
 } // end method setMemoryIncrement
 

//--------------------------------------------------------------------------------
/**
 * Method setMinimumProcUnitsPerVirtualProcessor
 * @param String value
 */
//--------------------------------------------------------------------------------
 public void setMinimumProcUnitsPerVirtualProcessor (String value)
 {
 	// A null or blank value keeps the previous minimum. Text that is not a number throws
 	// NumberFormatException.
 	if (value != null && !"".equals(value.trim()))
 	{
 		minProcUnitsPerVirtProc = Double.parseDouble(value);
 	}
 } // end method setMinimumProcUnitsPerVirtualProcessor
 

//--------------------------------------------------------------------------------
/**
 * Method setSystemName
 * @parameter sSystemname
 */
//--------------------------------------------------------------------------------
public void setSystemName (String sSystemName) throws IllegalUserDataException
{
	m_sSystemName = sSystemName;
} // end method setSystemName


//--------------------------------------------------------------------------------
/**
 * Method getSystemName
 * @return String
 */
//--------------------------------------------------------------------------------
public String getSystemName ()
{
	return m_sSystemName;
} // end method getSystemName


//--------------------------------------------------------------------------------
/**
 * Method setPartitionName
 * @parameter sPartitionName
 */
//--------------------------------------------------------------------------------
public void setPartitionName (String sPartitionName) throws IllegalUserDataException
{
	m_sPartitionName = sPartitionName;
} // end method setPartitionName


//--------------------------------------------------------------------------------
/**
 * Method getPartitionName
 * @return String
 */
//--------------------------------------------------------------------------------
public String getPartitionName ()
{
	return m_sPartitionName;
} // end method getPartitionName


//--------------------------------------------------------------------------------
/**
 * Method setResourceSelection
 */
//--------------------------------------------------------------------------------
public void setResourceSelection (String[] sResourceSelection) throws IllegalUserDataException
{
	String what = (sResourceSelection != null ? sResourceSelection.length : -1) < 1 ? "none" : sResourceSelection[0];
	Trace.trace(TRACE_MASKF, CLASS_NAME+">> setResourceSelection() : "+(sResourceSelection != null ? sResourceSelection.length : -1)+" : "+what);
	// Null, empty or unknown selections are ignored, so the stored selection and the visible panel
	// stay as they were.
	if (sResourceSelection != null && sResourceSelection.length > 0 &&
			  (sResourceSelection[0].endsWith(PNL_RESOURCE_CPU) || sResourceSelection[0].endsWith(PNL_RESOURCE_IO) || sResourceSelection[0].endsWith(PNL_RESOURCE_MEM)))
	{
		m_sResourceSelection = sResourceSelection;
		swapVisibility();
		// The table is refreshed so that it reads its rows again for the current operation.
		if (m_sResourceSelection[0].endsWith(PNL_RESOURCE_IO))
		{
			String tablePath = getMountPrefix() + PNL_IO_TABLE;
			userTaskManager.refreshElement( tablePath );
		}
	}
	
	Trace.trace(TRACE_MASKF, CLASS_NAME+"<< setResourceSelection()");

} // end method setResourceSelection


//--------------------------------------------------------------------------------
/**
 * Method getResourceSelection
 * @return String[]
 */
//--------------------------------------------------------------------------------
public String[] getResourceSelection ()
{
	return m_sResourceSelection;
} // end method getResourceSelection


//--------------------------------------------------------------------------------
/**
 * Method setResourceInputOutput
 * @parameter sResourceInputOutput
 *************************************************************************************/
public void setResourceInputOutput (String sResourceInputOutput) throws IllegalUserDataException
{
	m_sResourceInputOutput = sResourceInputOutput;
} // end method setResourceInputOutput


/*************************************************************************************
 * Method getResourceInputOutput
 * @return String
 *************************************************************************************/
public String getResourceInputOutput ()
{
	return m_sResourceInputOutput;
} // end method getResourceInputOutput


/*************************************************************************************
 * Method setResourceMemory
 * @parameter sResourceMemory
 *************************************************************************************/
public void setResourceMemory (String sResourceMemory) throws IllegalUserDataException
{
	m_sResourceMemory = sResourceMemory;
} // end method setResourceMemory


/*************************************************************************************
 * Method getResourceMemory
 * @return String
 *************************************************************************************/
public String getResourceMemory ()
{
	return m_sResourceMemory;
} // end method getResourceMemory


/*************************************************************************************
 * Method setResourceProcessor
 * @parameter sResourceProcessor
 *************************************************************************************/
public void setResourceProcessor (String sResourceProcessor) throws IllegalUserDataException
{
	m_sResourceProcessor = sResourceProcessor;
} // end method setResourceProcessor


/*************************************************************************************
 * Method getResourceProcessor
 * @return String
 *************************************************************************************/
public String getResourceProcessor ()
{
	return m_sResourceProcessor;
} // end method getResourceProcessor


/*************************************************************************************
 * Method setOperationSelection
 * @parameter sOperationSelection
 *************************************************************************************/
 
public void setOperationSelection (String[] sOperationSelection) throws IllegalUserDataException
{
	String what = (sOperationSelection != null ? sOperationSelection.length : -1) < 1 ? "none" : sOperationSelection[0];
	Trace.trace(TRACE_MASKF, CLASS_NAME+">> setOperationSelection() : "+what);
	boolean changed = false;
	// Null, empty or unrecognised operation choices leave the previous choice in place.
	if (sOperationSelection != null && sOperationSelection.length > 0 &&
			  (sOperationSelection[0].endsWith(PNL_OPERATION_ADD) || sOperationSelection[0].endsWith(PNL_OPERATION_MOV) || sOperationSelection[0].endsWith(PNL_OPERATION_REM)))
	{
		changed = true;
		m_sOperationSelection = sOperationSelection;
		swapVisibility();
		// The table is refreshed only while I/O is the chosen resource, because it is not shown
		// otherwise.
		if (m_sResourceSelection != null && m_sResourceSelection.length > 0 &&m_sResourceSelection[0].endsWith(PNL_RESOURCE_IO))
		{
			String tablePath = getMountPrefix() + PNL_IO_TABLE;
			userTaskManager.refreshElement( tablePath );
		}
	}
	
	Trace.trace(TRACE_MASKF, CLASS_NAME+"<< setOperationSelection() : "+changed);

} // end method setOperationSelection


/*************************************************************************************
 * Method getOperationSelection
 * @return String[]
 *************************************************************************************/
public String[] getOperationSelection ()
{
	return m_sOperationSelection;
} // end method getOperationSelection


/*************************************************************************************
 * Method setOperationAdd
 * @parameter sOperationAdd
 *************************************************************************************/
public void setOperationAdd (String sOperationAdd) throws IllegalUserDataException
{
	m_sOperationAdd = sOperationAdd;
} // end method setOperationAdd


/*************************************************************************************
 * Method getOperationAdd
 * @return String
 *************************************************************************************/
public String getOperationAdd ()
{
	return m_sOperationAdd;
} // end method getOperationAdd


/*************************************************************************************
 * Method setOperationRemove
 * @parameter sOperationRemove
 *************************************************************************************/
public void setOperationRemove (String sOperationRemove) throws IllegalUserDataException
{
	m_sOperationRemove = sOperationRemove;
} // end method setOperationRemove


/*************************************************************************************
 * Method getOperationRemove
 * @return String
 *************************************************************************************/
public String getOperationRemove ()
{
	return m_sOperationRemove;
} // end method getOperationRemove


//--------------------------------------------------------------------------------
/**
 * Method getOperationMoveList
 * 
 *  @return ValueDescriptor[] of target LPARs from which to select for "Move"
 *  
 */
//--------------------------------------------------------------------------------
public ValueDescriptor[] getOperationMoveList()
{
	return (m_vdOperationMove);
} // end method getOperationMoveList


/*************************************************************************************
 * Method setOperationMove
 * @parameter sOperationMove
 *************************************************************************************/
public void setOperationMove (String sOperationMove) throws IllegalUserDataException
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+"<> setOperationMove() : "+sOperationMove);
	m_sOperationMove = sOperationMove;
} // end method setOperationMove


/*************************************************************************************
 * Method getOperationMove
 * @return String
 *************************************************************************************/
 
public String getOperationMove ()
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+"<> getOperationMove() : "+m_sOperationMove);
	return m_sOperationMove;
} // end method getOperationMove


/*************************************************************************************
 * Method setA_AvailableMemory
 * @parameter sA_AvailableMemory
 *************************************************************************************/
public void setA_AvailableMemory (String sA_AvailableMemory) throws IllegalUserDataException
{
	m_sA_AvailableMemory = sA_AvailableMemory;
} // end method setA_AvailableMemory


/*************************************************************************************
 * Method getA_AvailableMemory
 * @return String
 *************************************************************************************/
public String getA_AvailableMemory ()
{
	return m_sA_AvailableMemory;
} // end method getA_AvailableMemory


/*************************************************************************************
 * Method setA_MemoryCurrent
 * @parameter sA_MemoryCurrent
 *************************************************************************************/
public void setA_MemoryCurrent (String sA_MemoryCurrent) throws IllegalUserDataException
{
	m_sA_MemoryCurrent = sA_MemoryCurrent;
} // end method setA_MemoryCurrent


/*************************************************************************************
 * Method getA_MemoryCurrent
 * @return String
 *************************************************************************************/
public String getA_MemoryCurrent ()
{
	// The memory value is shown with a blank and the localized unit text. A value of 2048 shows as
	// "2048" followed by a blank and that text. A null value shows as "null" with the units.
	StringBuffer buf = new StringBuffer();
	buf.append( m_sA_MemoryCurrent );
	buf.append( BLANK );
	buf.append( MEMORY_UNITS );
	
	return buf.toString();
} // end method getA_MemoryCurrent


/*************************************************************************************
 * Method setA_MemoryMax
 * @parameter sA_MemoryMax
 *************************************************************************************/
public void setA_MemoryMax (String sA_MemoryMax) throws IllegalUserDataException
{
	m_sA_MemoryMax = sA_MemoryMax;
} // end method setA_MemoryMax


/*************************************************************************************
 * Method getA_MemoryMax
 * @return String
 *************************************************************************************/
public String getA_MemoryMax ()
{
	StringBuffer buf = new StringBuffer();
	buf.append( m_sA_MemoryMax );
	buf.append( BLANK );
	buf.append( MEMORY_UNITS );
	
	return buf.toString();
} // end method getA_MemoryMax


/*************************************************************************************
 * Method setA_MemoryAmount
 * @parameter sA_MemoryAmount
 *************************************************************************************/
public void setA_MemoryAmount (double sA_MemoryAmount) throws IllegalUserDataException
{
	m_dA_MemoryAmount = sA_MemoryAmount;
} // end method setA_MemoryAmount


/*************************************************************************************
 * Method getA_MemoryAmount
 * @return double
 *************************************************************************************/
public double getA_MemoryAmount ()
{
	return m_dA_MemoryAmount;
} // end method getA_MemoryAmount


/*************************************************************************************
 * Method setM_AvailableMemory
 * @parameter sM_AvailableMemory
 *************************************************************************************/
public void setM_AvailableMemory (String sM_AvailableMemory) throws IllegalUserDataException
{
	m_sM_AvailableMemory = sM_AvailableMemory;
} // end method setM_AvailableMemory


/*************************************************************************************
 * Method getM_AvailableMemory
 * @return String
 *************************************************************************************/
public String getM_AvailableMemory ()
{
	return m_sM_AvailableMemory;
} // end method getM_AvailableMemory


/*************************************************************************************
 * Method setM_MemoryCurrent
 * @parameter sM_MemoryCurrent
 *************************************************************************************/
public void setM_MemoryCurrent (String sM_MemoryCurrent) throws IllegalUserDataException
{
	m_sM_MemoryCurrent = sM_MemoryCurrent;
} // end method setM_MemoryCurrent


/*************************************************************************************
 * Method getM_MemoryCurrent
 * @return String
 *************************************************************************************/
public String getM_MemoryCurrent ()
{
	StringBuffer buf = new StringBuffer();
	buf.append( m_sM_MemoryCurrent );
	buf.append( BLANK );
	buf.append( MEMORY_UNITS );
	
	return buf.toString();
} // end method getM_MemoryCurrent


/*************************************************************************************
 * Method setM_MemoryMin
 * @parameter sM_MemoryMin
 *************************************************************************************/
public void setM_MemoryMin (String sM_MemoryMin) throws IllegalUserDataException
{
	m_sM_MemoryMin = sM_MemoryMin;
} // end method setM_MemoryMin


/*************************************************************************************
 * Method getM_MemoryMin
 * @return String
 *************************************************************************************/
public String getM_MemoryMin ()
{
	StringBuffer buf = new StringBuffer();
	buf.append( m_sM_MemoryMin );
	buf.append( BLANK );
	buf.append( MEMORY_UNITS );
	
	return buf.toString();
} // end method getM_MemoryMin


/*************************************************************************************
 * Method setM_MemoryAmount
 * @parameter sM_MemoryAmount
 *************************************************************************************/
public void setM_MemoryAmount (double sM_MemoryAmount) throws IllegalUserDataException
{
	m_dM_MemoryAmount = sM_MemoryAmount;
} // end method setM_MemoryAmount


/*************************************************************************************
 * Method getM_MemoryAmount
 * @return double
 *************************************************************************************/
public double getM_MemoryAmount ()
{
	return m_dM_MemoryAmount;
} // end method getM_MemoryAmount


/*************************************************************************************
 * Method setR_AvailableMemory
 * @parameter sR_AvailableMemory
 *************************************************************************************/
public void setR_AvailableMemory (String sR_AvailableMemory) throws IllegalUserDataException
{
	m_sR_AvailableMemory = sR_AvailableMemory;
} // end method setR_AvailableMemory


/*************************************************************************************
 * Method getR_AvailableMemory
 * @return String
 *************************************************************************************/
public String getR_AvailableMemory ()
{
	return m_sR_AvailableMemory;
} // end method getR_AvailableMemory


/*************************************************************************************
 * Method setR_MemoryCurrent
 * @parameter sR_MemoryCurrent
 *************************************************************************************/
public void setR_MemoryCurrent (String sR_MemoryCurrent) throws IllegalUserDataException
{
	m_sR_MemoryCurrent = sR_MemoryCurrent;
} // end method setR_MemoryCurrent


/*************************************************************************************
 * Method getR_MemoryCurrent
 * @return String
 *************************************************************************************/
public String getR_MemoryCurrent ()
{
	StringBuffer buf = new StringBuffer();
	buf.append( m_sR_MemoryCurrent );
	buf.append( BLANK );
	buf.append( MEMORY_UNITS );
	
	return buf.toString();
} // end method getR_MemoryCurrent


/*************************************************************************************
 * Method setR_MemoryMin
 * @parameter sR_MemoryMin
 *************************************************************************************/
public void setR_MemoryMin (String sR_MemoryMin) throws IllegalUserDataException
{
	m_sR_MemoryMin = sR_MemoryMin;
} // end method setR_MemoryMin


/*************************************************************************************
 * Method getR_MemoryMin
 * @return String
 *************************************************************************************/
public String getR_MemoryMin ()
{
	StringBuffer buf = new StringBuffer();
	buf.append( m_sR_MemoryMin );
	buf.append( BLANK );
	buf.append( MEMORY_UNITS );
	
	return buf.toString();
} // end method getR_MemoryMin


/*************************************************************************************
 * Method setR_MemoryAmount
 * @parameter sR_MemoryAmount
 *************************************************************************************/
public void setR_MemoryAmount (double sR_MemoryAmount) throws IllegalUserDataException
{
	m_dR_MemoryAmount = sR_MemoryAmount;
} // end method setR_MemoryAmount


/*************************************************************************************
 * Method getR_MemoryAmount
 * @return double
 *************************************************************************************/
public double getR_MemoryAmount ()
{
	return m_dR_MemoryAmount;
} // end method getR_MemoryAmount


/*************************************************************************************
 * Method setA_AvailableProcessors
 * @parameter sA_AvailableProcessors
 *************************************************************************************/
public void setA_AvailableProcessors (String sA_AvailableProcessors) throws IllegalUserDataException
{
	m_sA_AvailableProcessors = sA_AvailableProcessors;
} // end method setA_AvailableProcessors


/*************************************************************************************
 * Method getA_AvailableProcessors
 * @return String
 *************************************************************************************/
public String getA_AvailableProcessors ()
{
	return m_sA_AvailableProcessors;
} // end method getA_AvailableProcessors


/*************************************************************************************
 * Method setA_ProcessorsCurrent
 * @parameter sA_ProcessorsCurrent
 *************************************************************************************/
public void setA_ProcessorsCurrent (String sA_ProcessorsCurrent) throws IllegalUserDataException
{
	m_sA_ProcessorsCurrent = sA_ProcessorsCurrent;
} // end method setA_ProcessorsCurrent


/*************************************************************************************
 * Method getA_ProcessorsCurrent
 * @return String
 *************************************************************************************/
public String getA_ProcessorsCurrent ()
{
	return m_sA_ProcessorsCurrent;
} // end method getA_ProcessorsCurrent


/*************************************************************************************
 * Method setA_ProcessorsMax
 * @parameter sA_ProcessorsMax
 *************************************************************************************/
public void setA_ProcessorsMax (String sA_ProcessorsMax) throws IllegalUserDataException
{
	m_sA_ProcessorsMax = sA_ProcessorsMax;
} // end method setA_ProcessorsMax


/*************************************************************************************
 * Method getA_ProcessorsMax
 * @return String
 *************************************************************************************/
public String getA_ProcessorsMax ()
{
	return m_sA_ProcessorsMax;
} // end method getA_ProcessorsMax


/*************************************************************************************
 * Method setA_ProcessorsAmount
 * @parameter sA_ProcessorsAmount
 *************************************************************************************/
public void setA_ProcessorsAmount (double sA_ProcessorsAmount) throws IllegalUserDataException
{
	m_dA_ProcessorsAmount = sA_ProcessorsAmount;
} // end method setA_ProcessorsAmount


/*************************************************************************************
 * Method getA_ProcessorsAmount
 * @return double
 *************************************************************************************/
public double getA_ProcessorsAmount ()
{
	return m_dA_ProcessorsAmount;
} // end method getA_ProcessorsAmount


/*************************************************************************************
 * Method setM_AvailableProcessors
 * @parameter sM_AvailableProcessors
 *************************************************************************************/
public void setM_AvailableProcessors (String sM_AvailableProcessors) throws IllegalUserDataException
{
	m_sM_AvailableProcessors = sM_AvailableProcessors;
} // end method setM_AvailableProcessors


/*************************************************************************************
 * Method getM_AvailableProcessors
 * @return String
 *************************************************************************************/
public String getM_AvailableProcessors ()
{
	return m_sM_AvailableProcessors;
} // end method getM_AvailableProcessors


/*************************************************************************************
 * Method setM_ProcessorsCurrent
 * @parameter sM_ProcessorsCurrent
 *************************************************************************************/
public void setM_ProcessorsCurrent (String sM_ProcessorsCurrent) throws IllegalUserDataException
{
	m_sM_ProcessorsCurrent = sM_ProcessorsCurrent;
} // end method setM_ProcessorsCurrent


/*************************************************************************************
 * Method getM_ProcessorsCurrent
 * @return String
 *************************************************************************************/
public String getM_ProcessorsCurrent ()
{
	return m_sM_ProcessorsCurrent;
} // end method getM_ProcessorsCurrent


/*************************************************************************************
 * Method setM_ProcessorsMin
 * @parameter sM_ProcessorsMin
 *************************************************************************************/
public void setM_ProcessorsMin (String sM_ProcessorsMin) throws IllegalUserDataException
{
	m_sM_ProcessorsMin = sM_ProcessorsMin;
} // end method setM_ProcessorsMin


/*************************************************************************************
 * Method getM_ProcessorsMin
 * @return String
 *************************************************************************************/
public String getM_ProcessorsMin ()
{
	return m_sM_ProcessorsMin;
} // end method getM_ProcessorsMin


/*************************************************************************************
 * Method setM_ProcessorsAmount
 * @parameter sM_ProcessorsAmount
 *************************************************************************************/
public void setM_ProcessorsAmount (double sM_ProcessorsAmount) throws IllegalUserDataException
{
	m_dM_ProcessorsAmount = sM_ProcessorsAmount;
} // end method setM_ProcessorsAmount


/*************************************************************************************
 * Method getM_ProcessorsAmount
 * @return double
 *************************************************************************************/
public double getM_ProcessorsAmount ()
{
	return m_dM_ProcessorsAmount;
} // end method getM_ProcessorsAmount


/*************************************************************************************
 * Method setR_AvailableProcessors
 * @parameter sR_AvailableProcessors
 *************************************************************************************/
public void setR_AvailableProcessors (String sR_AvailableProcessors) throws IllegalUserDataException
{
	m_sR_AvailableProcessors = sR_AvailableProcessors;
} // end method setR_AvailableProcessors


/*************************************************************************************
 * Method getR_AvailableProcessors
 * @return String
 *************************************************************************************/
public String getR_AvailableProcessors ()
{
	return m_sR_AvailableProcessors;
} // end method getR_AvailableProcessors


/*************************************************************************************
 * Method setR_ProcessorsCurrent
 * @parameter sR_ProcessorsCurrent
 *************************************************************************************/
public void setR_ProcessorsCurrent (String sR_ProcessorsCurrent) throws IllegalUserDataException
{
	m_sR_ProcessorsCurrent = sR_ProcessorsCurrent;
} // end method setR_ProcessorsCurrent


/*************************************************************************************
 * Method getR_ProcessorsCurrent
 * @return String
 *************************************************************************************/
public String getR_ProcessorsCurrent ()
{
	return m_sR_ProcessorsCurrent;
} // end method getR_ProcessorsCurrent


/*************************************************************************************
 * Method setR_ProcessorsMin
 * @parameter sR_ProcessorsMin
 *************************************************************************************/
public void setR_ProcessorsMin (String sR_ProcessorsMin) throws IllegalUserDataException
{
	m_sR_ProcessorsMin = sR_ProcessorsMin;
} // end method setR_ProcessorsMin


/*************************************************************************************
 * Method getR_ProcessorsMin
 * @return String
 *************************************************************************************/
public String getR_ProcessorsMin ()
{
	return m_sR_ProcessorsMin;
} // end method getR_ProcessorsMin


/*************************************************************************************
 * Method setR_ProcessorsAmount
 * @parameter sR_ProcessorsAmount
 *************************************************************************************/
public void setR_ProcessorsAmount (double sR_ProcessorsAmount) throws IllegalUserDataException
{
	m_dR_ProcessorsAmount = sR_ProcessorsAmount;
} // end method setR_ProcessorsAmount


/*************************************************************************************
 * Method getR_ProcessorsAmount
 * @return double
 *************************************************************************************/
public double getR_ProcessorsAmount ()
{
	return m_dR_ProcessorsAmount;
} // end method getR_ProcessorsAmount


/*************************************************************************************
 * Method setA_AvailableProcUnits
 * @parameter sA_AvailableProcUnits
 *************************************************************************************/
public void setA_AvailableProcUnits (String sA_AvailableProcUnits) throws IllegalUserDataException
{
	m_sA_AvailableProcUnits = sA_AvailableProcUnits;
} // end method setA_AvailableProcUnits


/*************************************************************************************
 * Method getA_AvailableProcUnits
 * @return String
 *************************************************************************************/
public String getA_AvailableProcUnits ()
{
	return m_sA_AvailableProcUnits;
} // end method getA_AvailableProcUnits


/*************************************************************************************
 * Method setA_ProcUnitsCurrent
 * @parameter sA_ProcUnitsCurrent
 *************************************************************************************/
public void setA_ProcUnitsCurrent (String sA_ProcUnitsCurrent) throws IllegalUserDataException
{
	m_sA_ProcUnitsCurrent = sA_ProcUnitsCurrent;
} // end method setA_ProcUnitsCurrent


/*************************************************************************************
 * Method getA_ProcUnitsCurrent
 * @return String
 *************************************************************************************/
public String getA_ProcUnitsCurrent ()
{
	return m_sA_ProcUnitsCurrent;
} // end method getA_ProcUnitsCurrent


/*************************************************************************************
 * Method setA_ProcUnitsMax
 * @parameter sA_ProcUnitsMax
 *************************************************************************************/
public void setA_ProcUnitsMax (String sA_ProcUnitsMax) throws IllegalUserDataException
{
	m_sA_ProcUnitsMax = sA_ProcUnitsMax;
} // end method setA_ProcUnitsMax


/*************************************************************************************
 * Method getA_ProcUnitsMax
 * @return String
 *************************************************************************************/
public String getA_ProcUnitsMax ()
{
	return m_sA_ProcUnitsMax;
} // end method getA_ProcUnitsMax

/*************************************************************************************
 * Method setA_VirtProcsCurrent
 * @parameter sA_VirtProcsCurrent
 *************************************************************************************/
public void setA_VirtProcsCurrent (String sA_VirtProcsCurrent) throws IllegalUserDataException
{
	m_sA_VirtProcsCurrent = sA_VirtProcsCurrent;
} // end method setA_VirtProcsCurrent


/*************************************************************************************
 * Method getA_VirtProcsCurrent
 * @return String
 *************************************************************************************/
public String getA_VirtProcsCurrent ()
{
	return m_sA_VirtProcsCurrent;
} // end method getA_VirtProcsCurrent


/*************************************************************************************
 * Method setA_VirtProcsMax
 * @parameter sA_VirtProcsMax
 *************************************************************************************/
public void setA_VirtProcsMax (String sA_VirtProcsMax) throws IllegalUserDataException
{
	m_sA_VirtProcsMax = sA_VirtProcsMax;
} // end method setA_VirtProcsMax


/*************************************************************************************
 * Method getA_VirtProcsMax
 * @return String
 *************************************************************************************/
public String getA_VirtProcsMax ()
{
	return m_sA_VirtProcsMax;
} // end method getA_VirtProcsMax

/*************************************************************************************
 * Method setA_ProcUnitsAmount
 * @parameter sA_ProcUnitsAmount
 *************************************************************************************/
public void setA_ProcUnitsAmount (double sA_ProcUnitsAmount) throws IllegalUserDataException
{
	m_dA_ProcUnitsAmount = sA_ProcUnitsAmount;
} // end method setA_ProcUnitsAmount


/*************************************************************************************
 * Method getA_ProcUnitsAmount
 * @return double
 *************************************************************************************/
public double getA_ProcUnitsAmount ()
{
	return m_dA_ProcUnitsAmount;
} // end method getA_ProcUnitsAmount

//--------------------------------------------------------------------------------
/**
 * Set the VirtProcsAmount defined by A_VirtProUnits.
 * 
 * @param sA_VirtProcsAmount
 */
//--------------------------------------------------------------------------------
public void setA_VirtProcsAmount (double sA_VirtProcsAmount) throws IllegalUserDataException
{
	Trace.trace(TRACE_MASKT, "<> setA_VirtProcsAmount() : "+sA_VirtProcsAmount);
	m_dA_VirtProcsAmount = sA_VirtProcsAmount;
} // end method setA_VirtProcsAmount


/*************************************************************************************
 * Method getA_VirtProcsAmount
 * @return double
 *************************************************************************************/
public double getA_VirtProcsAmount ()
{
	return m_dA_VirtProcsAmount;
} // end method getA_VirtProcsAmount


/*************************************************************************************
 * Method setM_AvailableProcUnits
 * @parameter sM_AvailableProcUnits
 *************************************************************************************/
public void setM_AvailableProcUnits (String sM_AvailableProcUnits) throws IllegalUserDataException
{
	m_sM_AvailableProcUnits = sM_AvailableProcUnits;
} // end method setM_AvailableProcUnits


/*************************************************************************************
 * Method getM_AvailableProcUnits
 * @return String
 *************************************************************************************/
public String getM_AvailableProcUnits ()
{
	return m_sM_AvailableProcUnits;
} // end method getM_AvailableProcUnits


/*************************************************************************************
 * Method setM_ProcUnitsCurrent
 * @parameter sM_ProcUnitsCurrent
 *************************************************************************************/
public void setM_ProcUnitsCurrent (String sM_ProcUnitsCurrent) throws IllegalUserDataException
{
	m_sM_ProcUnitsCurrent = sM_ProcUnitsCurrent;
} // end method setM_ProcUnitsCurrent


/*************************************************************************************
 * Method getM_ProcUnitsCurrent
 * @return String
 *************************************************************************************/
public String getM_ProcUnitsCurrent ()
{
	return m_sM_ProcUnitsCurrent;
} // end method getM_ProcUnitsCurrent


/*************************************************************************************
 * Method setM_ProcUnitsMin
 * @parameter sM_ProcUnitsMin
 *************************************************************************************/
public void setM_ProcUnitsMin (String sM_ProcUnitsMin) throws IllegalUserDataException
{
	m_sM_ProcUnitsMin = sM_ProcUnitsMin;
} // end method setM_ProcUnitsMin


/*************************************************************************************
 * Method getM_ProcUnitsMin
 * @return String
 *************************************************************************************/
public String getM_ProcUnitsMin ()
{
	return m_sM_ProcUnitsMin;
} // end method getM_ProcUnitsMin

/*************************************************************************************
 * Method setM_VirtProcsCurrent
 * @parameter sM_VirtProcsCurrent
 *************************************************************************************/
public void setM_VirtProcsCurrent (String sM_VirtProcsCurrent) throws IllegalUserDataException
{
	m_sM_VirtProcsCurrent = sM_VirtProcsCurrent;
} // end method setM_VirtProcsCurrent


/*************************************************************************************
 * Method getM_VirtProcsCurrent
 * @return String
 *************************************************************************************/
public String getM_VirtProcsCurrent ()
{
	return m_sM_VirtProcsCurrent;
} // end method getM_VirtProcsCurrent


/*************************************************************************************
 * Method setM_VirtProcsMin
 * @parameter sM_VirtProcsMin
 *************************************************************************************/
public void setM_VirtProcsMin (String sM_VirtProcsMin) throws IllegalUserDataException
{
	m_sM_VirtProcsMin = sM_VirtProcsMin;
} // end method setM_VirtProcsMin


/*************************************************************************************
 * Method getM_VirtProcsMin
 * @return String
 *************************************************************************************/
public String getM_VirtProcsMin ()
{
	return m_sM_VirtProcsMin;
} // end method getM_VirtProcsMin

/*************************************************************************************
 * Method setM_ProcUnitsAmount
 * @parameter sM_ProcUnitsAmount
 *************************************************************************************/
public void setM_ProcUnitsAmount (double sM_ProcUnitsAmount) throws IllegalUserDataException
{
	m_dM_ProcUnitsAmount = sM_ProcUnitsAmount;
} // end method setM_ProcUnitsAmount


/*************************************************************************************
 * Method getM_ProcUnitsAmount
 * @return double
 *************************************************************************************/
public double getM_ProcUnitsAmount ()
{
	return m_dM_ProcUnitsAmount;
} // end method getM_ProcUnitsAmount

//--------------------------------------------------------------------------------
/**
 * Set the VirtProcsAmount defined by M_VirtProUnits.
 * 
 * @param sM_VirtProcsAmount
 */
//--------------------------------------------------------------------------------
public void setM_VirtProcsAmount (double sM_VirtProcsAmount) throws IllegalUserDataException
{
	Trace.trace(TRACE_MASKT, "<> setM_VirtProcsAmount() : "+sM_VirtProcsAmount);
	m_dM_VirtProcsAmount = sM_VirtProcsAmount;
} // end method setM_VirtProcsAmount


/*************************************************************************************
 * Method getM_VirtProcsAmount
 * @return double
 *************************************************************************************/
public double getM_VirtProcsAmount ()
{
	return m_dM_VirtProcsAmount;
} // end method getM_VirtProcsAmount

/*************************************************************************************
 * Method setR_AvailableProcUnits
 * @parameter sR_AvailableProcUnits
 *************************************************************************************/
public void setR_AvailableProcUnits (String sR_AvailableProcUnits) throws IllegalUserDataException
{
	m_sR_AvailableProcUnits = sR_AvailableProcUnits;
} // end method setR_AvailableProcUnits


/*************************************************************************************
 * Method getR_AvailableProcUnits
 * @return String
 *************************************************************************************/
public String getR_AvailableProcUnits ()
{
	return m_sR_AvailableProcUnits;
} // end method getR_AvailableProcUnits


/*************************************************************************************
 * Method setR_ProcUnitsCurrent
 * @parameter sR_ProcUnitsCurrent
 *************************************************************************************/
public void setR_ProcUnitsCurrent (String sR_ProcUnitsCurrent) throws IllegalUserDataException
{
	m_sR_ProcUnitsCurrent = sR_ProcUnitsCurrent;
} // end method setR_ProcUnitsCurrent


/*************************************************************************************
 * Method getR_ProcUnitsCurrent
 * @return String
 *************************************************************************************/
public String getR_ProcUnitsCurrent ()
{
	return m_sR_ProcUnitsCurrent;
} // end method getR_ProcUnitsCurrent


/*************************************************************************************
 * Method setR_ProcUnitsMin
 * @parameter sR_ProcUnitsMin
 *************************************************************************************/
public void setR_ProcUnitsMin (String sR_ProcUnitsMin) throws IllegalUserDataException
{
	m_sR_ProcUnitsMin = sR_ProcUnitsMin;
} // end method setR_ProcUnitsMin

/*************************************************************************************
 * Method getR_ProcUnitsMin
 * @return String
 *************************************************************************************/
public String getR_ProcUnitsMin ()
{
	return m_sR_ProcUnitsMin;
} // end method getR_ProcUnitsMin

/*************************************************************************************
 * Method setR_VirtProcsCurrent
 * @parameter sR_VirtProcsCurrent
 *************************************************************************************/
public void setR_VirtProcsCurrent (String sR_VirtProcsCurrent) throws IllegalUserDataException
{
	m_sR_VirtProcsCurrent = sR_VirtProcsCurrent;
} // end method setR_VirtProcsCurrent


/*************************************************************************************
 * Method getR_VirtProcsCurrent
 * @return String
 *************************************************************************************/
public String getR_VirtProcsCurrent ()
{
	return m_sR_VirtProcsCurrent;
} // end method getR_VirtProcsCurrent

/*************************************************************************************
 * Method setR_VirtProcsMin
 * @parameter sR_VirtProcsMin
 *************************************************************************************/
public void setR_VirtProcsMin (String sR_VirtProcsMin) throws IllegalUserDataException
{
	m_sR_VirtProcsMin = sR_VirtProcsMin;
} // end method setR_VirtProcsMin


/*************************************************************************************
 * Method getR_VirtProcsMin
 * @return String
 *************************************************************************************/
public String getR_VirtProcsMin ()
{
	return m_sR_VirtProcsMin;
} // end method getR_VirtProcsMin



/*************************************************************************************
 * Method setR_ProcUnitsAmount
 * @parameter sR_ProcUnitsAmount
 *************************************************************************************/
public void setR_ProcUnitsAmount (double sR_ProcUnitsAmount) throws IllegalUserDataException
{
	m_dR_ProcUnitsAmount = sR_ProcUnitsAmount;
} // end method setR_ProcUnitsAmount


/*************************************************************************************
 * Method getR_ProcUnitsAmount
 * @return double
 *************************************************************************************/
public double getR_ProcUnitsAmount ()
{
	return m_dR_ProcUnitsAmount;
} // end method getR_ProcUnitsAmount

//--------------------------------------------------------------------------------
/**
 * Set the VirtProcsAmount defined by R_VirtProUnits.
 * 
 * @param sR_VirtProcsAmount
 */
//--------------------------------------------------------------------------------
public void setR_VirtProcsAmount (double sR_VirtProcsAmount) throws IllegalUserDataException
{
	Trace.trace(TRACE_MASKT, "<> setR_VirtProcsAmount() : "+sR_VirtProcsAmount);
	m_dR_VirtProcsAmount = sR_VirtProcsAmount;
} // end method setR_VirtProcsAmount


/*************************************************************************************
 * Method getR_VirtProcsAmount
 * @return double
 *************************************************************************************/
public double getR_VirtProcsAmount ()
{
	return m_dR_VirtProcsAmount;
} // end method getR_VirtProcsAmount


/*************************************************************************************
 * Method setAvailableSlotsSelection
 * @parameter iAvailableSlotsSelection
 *************************************************************************************/
public void setAvailableSlotsSelection (int[] iAvailableSlotsSelection) throws IllegalUserDataException
{
	Trace.trace(TRACE_MASKF, CLASS_NAME+"<> setAvailableSlotsSelection() : "+((iAvailableSlotsSelection != null && iAvailableSlotsSelection.length > 0) ? iAvailableSlotsSelection[0] : -1));
	// A null or empty selection is ignored and the previous selection is kept. parentalAction may
	// therefore use an earlier row after the table loses its selection.
	if (iAvailableSlotsSelection != null && iAvailableSlotsSelection.length > 0)
		m_iAvailableSlotsSelection = iAvailableSlotsSelection;
}
// end method setAvailableSlotsSelection


/***********************************************************************************/
/**
 * Method getAvailableSlotsSelection
 * @return int[]
***********************************************************************************/
public int[] getAvailableSlotsSelection()
{
	return m_iAvailableSlotsSelection;
} // end method getAvailableSlotsSelection


/*************************************************************************************
 * Method setAvailableSlotsRowAt
 * @parameter iton
 * @parameter sAvailableSlotsRow
 *************************************************************************************/
public void setAvailableSlotsRowAt (int iton, ItemDescriptor[] sAvailableSlotsRow) throws IllegalUserDataException
{
	m_idAvailableSlots[iton] = sAvailableSlotsRow;
} // end method setAvailableSlotsRowAt


/*************************************************************************************
 * Method getAvailableSlotsRowAt
 * All operations show every adapter.
 * @return ItemDescriptor[]
 * @parameter itoo
 *************************************************************************************/
public ItemDescriptor[] getAvailableSlotsRowAt (int itoo)
{
	ItemDescriptor[] sItem = null;
	// Without an operation choice the row is null. Every operation returns the same row of
	// allAdapters, which is built in prepare.
	if (m_sOperationSelection != null && m_sOperationSelection.length > 0)
	{
		if (m_sOperationSelection[0].endsWith(PNL_OPERATION_ADD))
		{
			sItem = allAdapters[itoo];
		}
		else if (m_sOperationSelection[0].endsWith(PNL_OPERATION_MOV))
		{
			sItem = allAdapters[itoo];
		}
		else if (m_sOperationSelection[0].endsWith(PNL_OPERATION_REM))
		{
			sItem = allAdapters[itoo];
		}
	}
	return sItem;
} // end method getAvailableSlotsRowAt


/*************************************************************************************
 * Method getAvailableSlotsRowCount
 * @return int
 *************************************************************************************/
public int getAvailableSlotsRowCount()
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+">> getAvailableSlotsRowCount()");
	int size = 0;
	// The row count is 0 until an operation is chosen, and after that it is always the number of
	// adapters in allAdapters.
	if (m_sOperationSelection != null && m_sOperationSelection.length > 0)
	{
		if (m_sOperationSelection[0].endsWith(PNL_OPERATION_ADD))
		{
			size = allAdapters.length;
		}
		else if (m_sOperationSelection[0].endsWith(PNL_OPERATION_MOV))
		{
			size = allAdapters.length;
		}
		else if (m_sOperationSelection[0].endsWith(PNL_OPERATION_REM))
		{
			size = allAdapters.length;
		}
	}
	
	Trace.trace(TRACE_MASKT, CLASS_NAME+"<< getAvailableSlotsRowCount() : "+size);
	return size;
} // end method getAvailableSlotsRowCount


/**********************************************************************************/
			/**
			* Method getAvailableSlotsRowStatus
			 * @return int
			**********************************************************************************/
public int getAvailableSlotsRowStatus()
{
	return 3;
} // end method getAvailableSlotsRowStatus


/***********************************************************************************/
			/**
			* Method getAvailableSlotsRowStructure
			* @return ColumnDescriptor[]
			***********************************************************************************/
public ColumnDescriptor[] getAvailableSlotsRowStructure()
{
	return m_cdAvailableSlotsStructure;
} // end method getAvailableSlotsRowStructure


/*************************************************************************************
 * Method getCapabilities
 * @return Capabilities
 *************************************************************************************/
public Capabilities getCapabilities ()
{
	return null;
} // end method getCapabilities


/*************************************************************************************
 * Method verifyChanges
 * Bean member values are stored when a value is set, so there are no final
 * changes to process.
 *************************************************************************************/
@Override
public void verifyChanges() throws IllegalUserDataException
{
	Trace.trace(TRACE_MASKT, CLASS_NAME+"<> verifyChanges()");
} // end method verifyChanges


/*************************************************************************************
 * Method load
 *************************************************************************************/
@Override
public void load()
{
	// The selections, amounts and table data are reset to empty values rather than null, so the
	// length checks elsewhere pass without a null test.
	m_sResourceSelection = new String[0];
	m_sResourceInputOutput = "";
	m_sResourceMemory = "";
	m_sResourceProcessor = "";
	m_sOperationSelection = new String[0];
	m_sOperationAdd = "";
	m_sOperationRemove = "";
	m_sOperationMove = "";
	m_vdOperationMove = new ValueDescriptor[0];
	m_dA_MemoryAmount = 0;
	m_dM_MemoryAmount = 0;
	m_dR_MemoryAmount = 0;
	m_dA_ProcessorsAmount = 0;
	m_dM_ProcessorsAmount = 0;
	m_dR_ProcessorsAmount = 0;
	m_dA_ProcUnitsAmount = 0;
	m_dA_VirtProcsAmount = 0;
	m_dM_ProcUnitsAmount = 0;
	m_dM_VirtProcsAmount = 0;
	m_dR_ProcUnitsAmount = 0;
	m_dR_VirtProcsAmount = 0;
	m_idAvailableSlots = new ItemDescriptor[0][0];
	m_cdAvailableSlotsStructure = new ColumnDescriptor[0];
	m_iAvailableSlotsSelection = new int[0];
	
} // end method load

/*************************************************************************************
 * Method save
 *************************************************************************************/
@Override
public void save()
{
} // end method save


//---------- BEGIN PRIVATE METHODS ----------		

//--------------------------------------------------------------------------------
/**
 * Method sendTaskletRequest
 * @param command
 * @param data
 */
//--------------------------------------------------------------------------------
private void sendTaskletRequest (String command, Object data)
{
	// The request is named after the bean and the command, and it carries the bean name, the
	// command and the data under fixed keys.
	PanelTaskletRequest request = new PanelTaskletRequest(getBeanName() + '.' + command);
	request.setData("SOURCE", getBeanName());
	request.setData("ACTION", command);
	request.setData("DATA", data);
	postTaskletRequest( request );
}


/**
 * Hide the previously shown panel and show the one selected by the
 * resource and operation radio buttons.
 */
private synchronized void swapVisibility()
{
	String resource = null;
	String operation = null;
	
	if (m_sResourceSelection != null && m_sResourceSelection.length > 0)
		resource = m_sResourceSelection[0];
	if (m_sOperationSelection != null && m_sOperationSelection.length > 0)
		operation = m_sOperationSelection[0];
	
	String thisBean = getMountPrefix();
	String panelID = null;
	
	if (resource != null && operation != null)
	{
		// For I/O one group serves all three operations; only its caption and the table caption
		// change.
		if (resource.endsWith(PNL_RESOURCE_IO))
		{
			panelID = thisBean + PNL_IO_GROUP;

			if (operation.endsWith(PNL_OPERATION_ADD))
			{
				userTaskManager.setCaptionText(thisBean+PNL_IO_GROUP, IO_ADD_TITLE);
				userTaskManager.setCaptionText(thisBean+PNL_IO_TABLE, IO_ADD_TEXT);
			}
			else if (operation.endsWith(PNL_OPERATION_MOV))
			{
				userTaskManager.setCaptionText(thisBean+PNL_IO_GROUP, IO_MOV_TITLE);
				userTaskManager.setCaptionText(thisBean+PNL_IO_TABLE, IO_MOV_TEXT);
			}
			else if (operation.endsWith(PNL_OPERATION_REM))
			{
				userTaskManager.setCaptionText(thisBean+PNL_IO_GROUP, IO_REM_TITLE);
				userTaskManager.setCaptionText(thisBean+PNL_IO_TABLE, IO_REM_TEXT);
			}
		}
		else if (resource.endsWith(PNL_RESOURCE_MEM))
		{
			if (operation.endsWith(PNL_OPERATION_ADD))
				panelID = thisBean + PNL_A_MEM_GROUP;
			else if (operation.endsWith(PNL_OPERATION_MOV))
				panelID = thisBean + PNL_M_MEM_GROUP;
			else if (operation.endsWith(PNL_OPERATION_REM))
				panelID = thisBean + PNL_R_MEM_GROUP;
		}
		else if (resource.endsWith(PNL_RESOURCE_CPU))
		{
			/**
			 * Retrieve the processor mode of the partition for which
			 * this Dynamic Reconfigure operation has been requested.
			 * Without a mode the dedicated processor panels are used.
			 */
			String mode= commandParameters.get("PROC_MODE");
			
			// Without a mode the dedicated processor groups are used. The null check keeps this
			// path from throwing when PROC_MODE is absent.
			if (mode == null || mode.equals("DED"))
			{
				if (operation.endsWith(PNL_OPERATION_ADD))
					panelID = thisBean + PNL_A_PROC_GROUP;
				else if (operation.endsWith(PNL_OPERATION_MOV))
					panelID = thisBean + PNL_M_PROC_GROUP;
				else if (operation.endsWith(PNL_OPERATION_REM))
					panelID = thisBean + PNL_R_PROC_GROUP;
			}
			else if (mode.equals("SHR"))
			{
				if (operation.endsWith(PNL_OPERATION_ADD))
					panelID = thisBean + PNL_A_UNITS_GROUP;
				else if (operation.endsWith(PNL_OPERATION_MOV))
					panelID = thisBean + PNL_M_UNITS_GROUP;
				else if (operation.endsWith(PNL_OPERATION_REM))
					panelID = thisBean + PNL_R_UNITS_GROUP;
			}
		}
		
		if (panelID != null)
		{
			// currentVisible changes only when a panel id was found. An incomplete or unmatched
			// choice leaves the previous panel shown.
			String old = currentVisible;
			
			currentVisible = panelID;
			
			// Hide the previously visible panel first, then show the new one.
			if (old != null)
				userTaskManager.setShown( old, false );
			userTaskManager.setShown( currentVisible, true );
		}
	}
} // end method swapVisibility


//---------- END CLASS DynamicReconfigBean ----------		

	}
// end class DynamicReconfigBean

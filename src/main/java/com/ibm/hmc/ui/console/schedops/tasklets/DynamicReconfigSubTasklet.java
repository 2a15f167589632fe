/*
 * Builds and serves the panels for a scheduled dynamic reconfiguration operation on one partition.
 * service receives each panel request. The initial request records the request type and target and
 * hands off to processInitialRequest, which either fills a create bean from live lshwres queries
 * or shows a details bean for saved parameters. Every query goes through executeCommand, which
 * turns each output line of comma-separated key=value pairs into a Map using keyValuePattern. A
 * later save event from the create bean stores the panel's DynamicReconfigData in parameters, and
 * getOperationParameters returns it only after that has happened.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.ui.console.schedops.beans.DynamicReconfigBean;
import com.ibm.hmc.ui.console.schedops.beans.DynamicReconfigDetailsBean;
import com.ibm.hmc.ui.console.schedops.schedulables.DynamicReconfigData;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps state across requests for one panel session: requestType and target are set on the initial
 * request and read by the later helpers, while parameters is set only by a save event.
 */
public class DynamicReconfigSubTasklet extends OperationParametersTasklet {
	//  Class variables
	private static final String CLASS_NAME = "[DynamicReconfigSubTasklet] ";
	
	//  Trace variables
	private static final String TRACE_MASKT = "XTIMDYNT";
	/**
	 * TRACE_MASKT above tags method entry and exit traces; TRACE_MASKF tags detail traces, caught
	 * exceptions and command output.
	 */
	private static final String TRACE_MASKF = "XTIMDYNF";
    private static final String TRACE_MASKD = "XTIMDYND";

	//  AUIML variables
	private static final String AUIML_FILE    = "com.ibm.hmc.ui.console.schedops.res.DynamicReconfig";
	/**
	 * The resource texts below are looked up through AUIML_FILE, which names the same resource as
	 * BUNDLE.
	 */
	private static final String BUNDLE        = "com.ibm.hmc.ui.console.schedops.res.DynamicReconfig";
	/**
	 * CREATE_BEAN is both the name given to the create bean and the suffix service looks for in
	 * SOURCE to recognise a save from that panel.
	 */
	private static final String CREATE_BEAN   = "DynamicReconfigBean";
	private static final String CREATE_PANEL  = "DynamicReconfigPanel";
	private static final String DISPLAY_BEAN  = "DynamicReconfigDetailsBean";
	private static final String DISPLAY_PANEL = "DynamicReconfigDetailsPanel";
	private static final String SAVE_BUTTON   = "SaveButton";

	//  Resource variables
	private static final String BUSY_TITLE    = "BUSY_TITLE";
	private static final String BUSY_MSG      = "BUSY_MSG";
	private static final String MEGABYTES     = "MEGABYTES";
	/**
	 * MEGABYTES_ABBR is the unit text appended to the available-memory values shown on the create
	 * panel.
	 */
	private static final String MEGABYTES_ABBR = "MEGABYTES_ABBR";
	
	//	Instance variables
	private Object requestType;
	/**
	 * Cast to CvPartition wherever it is used, so the operation's target must be a partition.
	 */
	private OperationTarget target;
	/**
	 * Null until a save event arrives; getOperationParameters throws until then.
	 */
	private DynamicReconfigData parameters;
	
	//  CLI variables
	private static final String COMMAND            = "lshwres ";
	/**
	 * Keys of the key=value pairs printed by lshwres, used to index the Maps built by
	 * executeCommand. COMMAND keeps a trailing space so options can be appended to it directly.
	 */
	private static final String CMD_LPAR_ID        = "lpar_id";
	private static final String CMD_LPAR_NAME      = "lpar_name";
	private static final String CMD_BUS            = "bus_id";
	private static final String CMD_DESCRIPTION    = "description";
	private static final String CMD_DRC_INDEX      = "drc_index";
	private static final String CMD_DRC_NAME       = "drc_name";
	private static final String CMD_MODEL          = "vpd_model";
	private static final String CMD_SERIAL         = "vpd_serial_num";
	private static final String CMD_SLOT           = "phys_loc";
	private static final String CMD_TYPE           = "vpd_type";
	private static final String CMD_UNIT           = "unit_phys_loc";
	private static final String CMD_CURR_MAX_MEM   = "curr_max_mem";
	private static final String CMD_CURR_MEM       = "curr_mem";
	private static final String CMD_CURR_MIN_MEM   = "curr_min_mem";
	private static final String CMD_CURR_MAX_PROC_UNITS        = "curr_max_proc_units";
	private static final String CMD_CURR_MAX_PROCS        = "curr_max_procs";
	private static final String CMD_CURR_MIN_PROC_UNITS        = "curr_min_proc_units";
	private static final String CMD_CURR_MIN_PROCS        = "curr_min_procs";
	private static final String CMD_CURR_PROC_UNITS     = "curr_proc_units";
	private static final String CMD_CURR_PROCS     = "curr_procs";
	private static final String CMD_CURR_SHARING_MODE     = "curr_sharing_mode";
	/**
	 * curr_proc_mode is compared with CMD_DEDICATED ("ded") and CMD_SHARED ("shared") to decide
	 * which processor fields the create panel gets.
	 */
	private static final String CMD_PROC_MODE      = "curr_proc_mode";
	/**
	 * curr_avail_sys_proc_units feeds the available-processor fields in dedicated mode and the
	 * available-processing-unit fields in shared mode.
	 */
	private static final String CMD_CURR_AVAIL_PROCS = "curr_avail_sys_proc_units";
	private static final String CMD_MAX_VIRT_PROCS = "max_virtual_procs_per_lpar";
	private static final String CMD_MIN_PROC_UNITS = "min_proc_units_per_virtual_proc";
	private static final String CMD_CURR_AVAIL_MEM = "curr_avail_sys_mem";
	private static final String CMD_MEM_REGION_SIZE = "mem_region_size";
	private static final String CMD_CAPPED         = "cap";
	private static final String CMD_DEDICATED      = "ded";
	private static final String CMD_IDLE           = "share_idle_procs";
	private static final String CMD_NOT_OWNED      = "none";
	private static final String CMD_SHARED         = "shared";
	private static final String CMD_UNCAPPED       = "uncap";
	
	/**
	 * Routes a panel request: the first request sets requestType and target and builds the panel,
	 * while any follow-up request either saves parameters or is only traced, and always ends with
	 * noAction.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)  throws TaskletException
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + ">> service()");

		//  Obtain the originator and tasklet, if applicable
		String source = (String) request.getData("SOURCE");
		String action = (String) request.getData("ACTION");
						
		try
		{
			//  Process initial requests
			if (request.isInitialRequest())
			{
				Trace.trace(TRACE_MASKF, CLASS_NAME + "--  Processing initial request ...");
				this.requestType = request.getData("REQUEST");
				this.target = (OperationTarget) request.getData("TARGET");

				Trace.trace(TRACE_MASKF, CLASS_NAME + "-- request = " + this.requestType);
				Trace.trace(TRACE_MASKF, CLASS_NAME + "-- target  = " + this.target);

				this.processInitialRequest(request, response);
			}
			else
			{
				// Both checks must hold, so a save button on any other bean, or any other action
				// on the create bean, does not store parameters.
				if ( (source.endsWith(DynamicReconfigSubTasklet.CREATE_BEAN)) &&
						(action.endsWith(DynamicReconfigSubTasklet.SAVE_BUTTON)) )
				{
					this.saveParameters(request);
				}
				else
				{
					// A DATA_NOT_VALID action and any other unmatched action differ only in the
					// trace text; neither changes state.
					if (action.endsWith("DATA_NOT_VALID"))
					{
						Trace.trace(TRACE_MASKF, CLASS_NAME + "-- Invalid data encountered ...");
					}
					else
					{
						Trace.trace(TRACE_MASKF, CLASS_NAME + "-- Invalid request received ..."); 
					}
				}
				
				// Follow-up requests leave the current panel in place whatever branch ran above.
				response.noAction();
			}
		}
		catch (Exception exception)
		{
			// Any exception from either branch reaches the framework wrapped as a
			// TaskletException.
			throw new TaskletException(exception);
		}

		Trace.trace(TRACE_MASKT, CLASS_NAME + "<< service()");
	}

	public void logException(Throwable throwable)
	{
		Trace.trace(TRACE_MASKF, CLASS_NAME + "<> logException()");
		Trace.trace(TRACE_MASKF, throwable);
	}

	/**
	 * Returns the DynamicReconfigData stored by saveParameters, so a save event must come before
	 * this call; before it the method throws IllegalStateException.
	 */
	public Object getOperationParameters()
	{
		if (this.parameters == null)
		{
			throw new IllegalStateException("parameters not set");
		}

		return this.parameters;
	}

	/**
	 * Shows a busy dialog, replaces the panel according to requestType, then removes the dialog.
	 * "REQUEST_CREATE" builds the editable create panel from live data, and "REQUEST_DISPLAY"
	 * shows stored parameters read-only.
	 */
	public void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)  throws TaskletException
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + ">> processInitialRequest()");
		
		/* Show a busy dialog while the data is collected from the command line. */
		showBusyDialog(new LocalizableText(AUIML_FILE, BUSY_TITLE), new LocalizableText (AUIML_FILE, BUSY_MSG));
		
		if (this.requestType.equals("REQUEST_CREATE"))
		{
			// This is to create a dynamic reconfiguration operation.
			// Collect the necessary data and display the panel.
			response.replace(AUIML_FILE, CREATE_PANEL, this.initializeCreateBean(request));
		}
		else
		{
			if (this.requestType.equals("REQUEST_DISPLAY"))
			{
				// Display the previously defined dynamic reconfiguration parameters
				Object parametersData = request.getData("PARAMETERS");
				DynamicReconfigDetailsBean bean = new DynamicReconfigDetailsBean();
				
				CvPartition partition = (CvPartition) this.target;
				bean.setSystemName(partition.getCec().getUserDefinedName());
				bean.setPartitionName(partition.getUserDefinedName());
				bean.setDataBlock(parametersData);
				
				response.replace(AUIML_FILE, DISPLAY_PANEL, bean);
			}
			else
			{
				// Any other request type leaves the current panel unchanged.
				Trace.trace(TRACE_MASKF, CLASS_NAME + "-- Invalid initial request received ...");
				response.noAction();
			}
		}
		
		//	Remove busy dialog
        destroyBusyDialog();
		
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<< processInitialRequest()");
	}
	
	/**
	 * Queries the managed system five times through lshwres, picks this partition's memory and
	 * processor rows by name, and copies their values into a new DynamicReconfigBean together with
	 * the command parameters that identify the system and the source partition.
	 */
	private PanelBean initializeCreateBean(PanelTaskletRequest request)  throws TaskletException
	{
		CvPartition partition = (CvPartition) this.target;
		CvComputerSystem system = partition.getCec();
		
	    String machine = system.getName();
	    String systemName = system.getUserDefinedName();
	    String lparName = partition.getUserDefinedName();
        String lparId = partition.getPartitionNumber();
	    
	    // The system is addressed by its name from getName, while partitions are matched by their
	    // user-defined names against the lpar_name field of the listings.
	    Map systemMemory = this.collectSystemMemoryData(machine);
	    Map systemProcessor = this.collectSystemProcessorData(machine);
        Map[] systemIo = this.collectSystemIoData(machine);
        //  Collect LPAR information
        Map[] lparsMemory = this.collectLparMemoryData(machine);
        Map[] lparsProcessor = this.collectLparProcessorData(machine);
        
        //  Extract our specific LPAR data
        Map lparProcessor = null;
        // Stops at the first row whose lpar_name equals this partition's name; with rows for "lp1"
        // and "lp2" and lparName "lp2", lparProcessor becomes row 1.
        for (int i = 0; ( (i < lparsProcessor.length) && (lparProcessor == null) ); i++)
        {
            if (lparName.equals(lparsProcessor[i].get(CMD_LPAR_NAME)))
            {
                lparProcessor = lparsProcessor[i];
            }
        }

        Map lparMemory = null;
        for (int i = 0; ( (i < lparsMemory.length) && (lparMemory == null) ); i++)
        {
            if (lparName.equals(lparsMemory[i].get(CMD_LPAR_NAME)))
            {
                lparMemory = lparsMemory[i];
            }
        }
	    
		DynamicReconfigBean bean = new DynamicReconfigBean();
		bean.setBeanName(DynamicReconfigSubTasklet.CREATE_BEAN);

        DynamicReconfigData parameters = new DynamicReconfigData();
        parameters.put("SYSTEM_MTMS", machine);
        parameters.put("SYSTEM_NAME", systemName);
        parameters.put("SOURCE_NAME", lparName);
        parameters.put("SOURCE_ID",   lparId);
		
		//  Get processor mode and store it in the command parameters
		String lparMode = (String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_PROC_MODE);

		if (lparMode.equals(DynamicReconfigSubTasklet.CMD_DEDICATED))
		{
			parameters.put("PROC_MODE", "DED");
		}
		else
		{
			if (lparMode.equals(DynamicReconfigSubTasklet.CMD_SHARED))
			{
				parameters.put("PROC_MODE", "SHR");
			}
			else
			{
				Trace.trace(TRACE_MASKF, CLASS_NAME + "-- Unknown processor mode = " + lparMode);
			}
		}

		//  Store parameters
		bean.setCommandParameters(parameters);

		//  Format list for all other partitions
		bean.setSystemName(systemName);
		bean.setPartitionName(lparName);
		
		// Every other partition of the same system is offered as a possible target; the source
		// partition is left out by comparing user-defined names.
		Set partitions = system.getLparImages();
		ArrayList targets = new ArrayList();
		       
		Iterator iterator = partitions.iterator();
		while (iterator.hasNext())
		{
			CvPartition current = (CvPartition) iterator.next();
			
			if ( ! lparName.equals(current.getUserDefinedName()))
			{
				targets.add(current.getUserDefinedName());
			}
		}
		
		//  Sort the partitions into alphabetical order
		Collections.sort(targets);
		
		bean.setAvailableLPARs((String[]) targets.toArray(new String[targets.size()]));
		
		//  Store the memory data
		String megaBytes = (new LocalizableText(AUIML_FILE, MEGABYTES_ABBR)).toString();
		// The A_, M_ and R_ groups all receive the same system and partition memory values; the
		// current and limit values stay bare numbers.
		bean.setA_AvailableMemory((String) systemMemory.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_MEM) + " " + megaBytes);
		bean.setA_MemoryCurrent((String) lparMemory.get(DynamicReconfigSubTasklet.CMD_CURR_MEM));
		bean.setA_MemoryMax((String) lparMemory.get(DynamicReconfigSubTasklet.CMD_CURR_MAX_MEM));
		bean.setM_AvailableMemory((String) systemMemory.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_MEM) + " " + megaBytes);
		bean.setM_MemoryCurrent((String) lparMemory.get(DynamicReconfigSubTasklet.CMD_CURR_MEM));
		bean.setM_MemoryMin((String) lparMemory.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_MEM));
		bean.setR_AvailableMemory((String) systemMemory.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_MEM) + " " + megaBytes);
		bean.setR_MemoryCurrent((String) lparMemory.get(DynamicReconfigSubTasklet.CMD_CURR_MEM));
		bean.setR_MemoryMin((String) lparMemory.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_MEM));
		// The memory increment comes from the system's mem_region_size.
		bean.setMemoryIncrement((String) systemMemory.get(DynamicReconfigSubTasklet.CMD_MEM_REGION_SIZE));
		
		//  Store the appropriate processor data
		if (lparMode.equals(DynamicReconfigSubTasklet.CMD_DEDICATED))
		{
			bean.setA_AvailableProcessors((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_PROCS));
			bean.setA_ProcessorsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROCS));
			bean.setA_ProcessorsMax((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MAX_PROCS));
			bean.setM_AvailableProcessors((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_PROCS));
			bean.setM_ProcessorsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROCS));
			bean.setM_ProcessorsMin((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_PROCS));
			bean.setR_AvailableProcessors((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_PROCS));
			bean.setR_ProcessorsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROCS));
			bean.setR_ProcessorsMin((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_PROCS));
		}
		else 
		{
			// Shared partitions get processing units and virtual processor counts, plus the
			// system's minimum processing units per virtual processor.
			if (lparMode.equals(DynamicReconfigSubTasklet.CMD_SHARED))
			{
				bean.setA_AvailableProcUnits((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_PROCS));
				bean.setA_ProcUnitsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROC_UNITS));
				bean.setA_ProcUnitsMax((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MAX_PROC_UNITS));
				bean.setA_VirtProcsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROCS));
				bean.setA_VirtProcsMax((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MAX_PROCS));
				bean.setM_AvailableProcUnits((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_PROCS));
				bean.setM_ProcUnitsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROC_UNITS));
				bean.setM_ProcUnitsMin((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_PROC_UNITS));
				bean.setM_VirtProcsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROCS));
				bean.setM_VirtProcsMin((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_PROCS));
				bean.setR_AvailableProcUnits((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_AVAIL_PROCS));
				bean.setR_ProcUnitsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROC_UNITS));
				bean.setR_ProcUnitsMin((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_PROC_UNITS));
				bean.setR_VirtProcsCurrent((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_PROCS));
				bean.setR_VirtProcsMin((String) lparProcessor.get(DynamicReconfigSubTasklet.CMD_CURR_MIN_PROCS));
				bean.setMinimumProcUnitsPerVirtualProcessor((String) systemProcessor.get(DynamicReconfigSubTasklet.CMD_MIN_PROC_UNITS));
			}
		}
		
		//  Collect the installed adapters
		bean.setAllAdapters(this.findAllAdapters(systemIo));
		
		return bean;
	}

	/**
     * Method which collects the system's memory data from the command line.
     */ 
    private Map collectSystemMemoryData(String machine) throws TaskletException
    {
    	Trace.trace(TRACE_MASKT, CLASS_NAME + "<> collectSystemMemoryData() : " + machine);

    	StringBuffer command = new StringBuffer();
    	command.append(DynamicReconfigSubTasklet.COMMAND);

    	command.append("-r mem ");
    	command.append("-m ");
    	command.append(machine);
    	command.append(" --level sys");

    	Map[] values = executeCommand(command.toString());
        if (values.length == 0)
        {
            return new HashMap(0);
        }
        else
        {
            return values[0];
        }                
    }

    /**
     * Method which collects the system's processor data from the command line.
     */ 
    private Map collectSystemProcessorData(String machine) throws TaskletException
    {
    	Trace.trace(TRACE_MASKT, CLASS_NAME + "<> collectSystemProcessorData() : " + machine);

    	StringBuffer command = new StringBuffer();
    	command.append(DynamicReconfigSubTasklet.COMMAND);

    	command.append("-r proc ");
    	command.append("-m ");
    	command.append(machine);
    	command.append(" --level sys");

    	Map[] values = executeCommand(command.toString());
        if (values.length == 0)
        {
            return new HashMap(0);
        }
        else
        {
            return values[0];
        }                
    }

    /**
     * Method which collects the system's I/O data from the command line.
     */ 
    private Map[] collectSystemIoData(String machine) throws TaskletException
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> collectSystemIoData() : " + machine);
                
        StringBuffer command = new StringBuffer();
        command.append(DynamicReconfigSubTasklet.COMMAND);

        command.append("-r io ");
        command.append("-m ");
        command.append(machine);
        command.append(" --rsubtype slot");
        
        return executeCommand(command.toString());
    }

    /**
     * Method which collects the LPAR's memory data from the command line.
     */ 
    private Map[] collectLparMemoryData(String machine) throws TaskletException
    {
    	Trace.trace(TRACE_MASKT, CLASS_NAME + ">> collectLparMemoryData()");

    	StringBuffer command = new StringBuffer();
    	command.append(DynamicReconfigSubTasklet.COMMAND);

    	command.append("-r mem ");
    	command.append("-m ");
    	command.append(machine);
    	command.append(" --level lpar");
    	
    	return executeCommand(command.toString());
    }

    /**
     * Method which collects the LPAR's processor data from the command line.
     */ 
    private Map[] collectLparProcessorData(String machine) throws TaskletException
    {
    	Trace.trace(TRACE_MASKT, CLASS_NAME + ">> collectLparProcessorData()");

    	StringBuffer command = new StringBuffer();
    	command.append(DynamicReconfigSubTasklet.COMMAND);

    	command.append("-r proc ");
    	command.append("-m ");
    	command.append(machine);
    	command.append(" --level lpar");
    	
    	return executeCommand(command.toString());
    }
    
	/**
	 * Runs a command line and parses its standard output into one Map per line; standard error and
	 * the exit value are only traced. If Command.execAsRoot returns null, an empty array is
	 * returned.
	 */
	private Map[] executeCommand(String command) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "[DynamicReconfigSubTasklet] >> ExecuteCommand : " + command);

		List list = new ArrayList();
		
		try
		{
			// The command is split at each single space into the argument array, so every
			// argument, including the machine name, is expected to hold no spaces.
			String[] splitCommand = command.split(" ");
			
			CommandResult result = Command.execAsRoot(splitCommand);

			if (result != null)
			{
				int returnCode    = result.getExitValue();
				String commandOut = result.getStdOut();
				String commandErr = result.getStdErr();

				Trace.trace(TRACE_MASKF, "-- Return Code : " + returnCode);
				if (commandOut.length() > 0)
				{
					Trace.trace(TRACE_MASKF, "-- StdOut : ");
					Trace.trace(TRACE_MASKF, commandOut);
				}
				if (commandErr.length() > 0)
				{
					Trace.trace(TRACE_MASKF, "-- StdErr : ");
					Trace.trace(TRACE_MASKF, commandErr);
				}

				// Output is parsed whatever the exit value, so a failing command yields whatever
				// its standard output held, often nothing.
				BufferedReader reader = new BufferedReader(new StringReader(commandOut));
				String line = null;
				
				while ( (line = reader.readLine()) != null)
				{
					// Every line, even an empty one, adds a Map to the list; a line without '='
					// adds an empty Map, so callers may see rows with no keys.
					Map data = new HashMap();
		        	
		            // Each line gets its own matcher, so find() scans only this line's input.
		            Matcher keyValueMatcher = keyValuePattern.matcher(line);
	        		while(keyValueMatcher.find())
		        	{
		        	    data.put(keyValueMatcher.group(1), keyValueMatcher.group(2));
		        	}
		            
                    list.add(data);
				}
			}
		}
		catch (Exception exception)
		{
			Trace.trace(TRACE_MASKF, exception);
			throw new TaskletException(exception);
		}
		
		Trace.trace(TRACE_MASKF, "[DynamicReconfigSubTasklet] << executeCommand()");

		// Rows keep the order of the output lines.
		return (Map[])(list.toArray(new Map[list.size()]));
	}

	/**
	 * Private method that creates the array of all I/O adapters.
	 * 
	 * @param data The data obtained from the command line.
	 * @return String[][] The data formatted for AUIML support
	 */
	private String[][] findAllAdapters(Map[] data)
	{
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < data.length; i++)
		{
			String[] entry = new String[8];

			entry[0] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_UNIT);
			entry[1] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_BUS);
			entry[2] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_SLOT);
			entry[3] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_DESCRIPTION);
			entry[4] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_TYPE);
			entry[5] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_MODEL);
			entry[6] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_SERIAL);
			entry[7] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_DRC_INDEX);
			
			list.add(entry);
		}
		
		return (String[][])(list.toArray(new String[list.size()][]));
	}

	/**
	 * Private method that creates the array of allocated I/O adapters.
	 * 
	 * @param data The data obtained from the command line.
	 * @param partitionName This system's partition name
	 * @return String[][] The data formatted for AUIML support
	 */
	private String[][] findAllocatedAdapters(Map[] data, String partitionName)
	{
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < data.length; i++)
		{
			if (partitionName.equals(data[i].get(DynamicReconfigSubTasklet.CMD_LPAR_NAME)))
			{
				String[] entry = new String[8];

				entry[0] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_UNIT);
				entry[1] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_BUS);
				entry[2] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_SLOT);
				entry[3] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_DESCRIPTION);
				entry[4] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_TYPE);
				entry[5] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_MODEL);
				entry[6] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_SERIAL);
				entry[7] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_DRC_INDEX);
				
				list.add(entry);
			}
		}
		
		return (String[][])(list.toArray(new String[list.size()][]));
	}

	/**
	 * Private method that creates the array of unallocated I/O adapters.
	 * 
	 * @param data The data obtained from the command line.
	 * @return String[][] The data formatted for AUIML support
	 */
	private String[][] findUnallocatedAdapters(Map[] data)
	{
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < data.length; i++)
		{
            if (data[i].get(DynamicReconfigSubTasklet.CMD_LPAR_NAME) == null)
            {
                String[] entry = new String[8];

                entry[0] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_UNIT);
				entry[1] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_BUS);
				entry[2] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_SLOT);
				entry[3] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_DESCRIPTION);
				entry[4] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_TYPE);
				entry[5] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_MODEL);
				entry[6] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_SERIAL);
				entry[7] = (String) data[i].get(DynamicReconfigSubTasklet.CMD_DRC_INDEX);
                
                list.add(entry);
            }
		}
		
		return (String[][])(list.toArray(new String[list.size()][]));
	}

	/**
	 * Stores the panel's DATA object as the operation parameters, replacing any earlier save; the
	 * result is always true.
	 */
	private boolean saveParameters(PanelTaskletRequest request)
	{
		Trace.trace(TRACE_MASKF, CLASS_NAME + ">> saveParameters()");

		this.parameters = (DynamicReconfigData) request.getData("DATA");

		// Reading getCommand here means DATA must be a non-null DynamicReconfigData.
		Trace.trace(TRACE_MASKF, CLASS_NAME + "-- Command = " + this.parameters.getCommand());
		
		Trace.trace(TRACE_MASKF, CLASS_NAME + "<< saveParameters()");

		return true;
	}
	
    /**
     * Matches one key=value pair: the key is the text up to the first '=', and the value runs
     * lazily to the next comma or the end of the line. "lpar_name=lp1,curr_mem=2048" gives
     * lpar_name to "lp1" and curr_mem to "2048", and "a=b=c,d=e" gives a to "b=c" and d to "e".
     */
    private final static Pattern keyValuePattern = Pattern.compile("(.*?)=(.*?)(?:,|$)"); 
    
    /**
	 * Comparator for adapter entries; all entries compare as equal.
	 */
	private class SortByUnitBusSlot implements Comparator
	{
		public int compare(Object object1, Object object2)
		{
			return 0;
		}
		
		/**
		 * Determines if this object is equal to another
		 * 
		 * @return boolean <code>true</code> if the two objects are equal;
		 * 					<code>false</code> otherwise
		 */
		public boolean equals(Object object)
		{
			// Delegates to Object.equals, so only the same instance is equal.
			return super.equals(object);
		}
	}
}

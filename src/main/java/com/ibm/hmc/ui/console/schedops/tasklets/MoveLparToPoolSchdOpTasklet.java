/*
 * Drives the panel that sets up a scheduled operation moving a partition into a shared processor
 * pool on the targeted computer system. An initial request stores the request type, target and any
 * saved parameters in fields, then shows either a create panel listing the system's pools and
 * partitions as sorted "name(id)" choices or a display panel holding only the saved choices. A
 * later Save event splits the chosen entries into name and id and replaces the parameter map,
 * which getOperationParameters hands back to the framework. Instance fields carry state between
 * calls, so the initial request must come before any save or parameter read.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.cv.mom.CvSharedProcPool;
import com.ibm.hmc.ui.console.schedops.beans.MoveLparToPoolSchdOpBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Panel Tasklet for the move LPAR to Multi-Shared Processor Pool scheduled operation tasks/operations
 */
public class MoveLparToPoolSchdOpTasklet
	extends OperationParametersTasklet
{
	// Data for class
	private Object requestType = null;
	/**
	 * Set by the initial request and cast to CvComputerSystem in both the create and display
	 * branches, so a target of any other type ends in a wrapped ClassCastException.
	 */
	private OperationTarget target = null;
	/**
	 * Holds the saved parameters given on the initial request, is replaced wholesale by
	 * saveParameters, and is the map returned by getOperationParameters.
	 */
	private Map parameters = null;
	
	// Constants used
	private static final String CLASS_NAME = "[MoveLparToPoolSchdOpTasklet] ";
	private static final String TRACE_MASKT = "XTIMACTT";
	private static final String TRACE_MASKF = "XTIMACTF";
	private static final String TRACE_MASKD = "XTIMACTD";
	private static final String AUIML_FILE = "com.ibm.hmc.ui.console.schedops.res.MoveLparToPoolSchdOp";
	/**
	 * DISPLAY_BEAN holds the same string, so events from either panel's bean pass the suffix test
	 * on this name in service.
	 */
	private static final String CREATE_BEAN = "MoveLparToPoolSchdOpBean";
	private static final String CREATE_PANEL = "MoveLparToPoolPanel";
	private static final String DISPLAY_BEAN = "MoveLparToPoolSchdOpBean";
	private static final String DISPLAY_PANEL = "MoveLparToPoolPanel";
	private static final String SAVE_BUTTON = "SaveButton";
	
	/**
	 * Request service for this tasklet
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(PanelTaskletRequest, PanelTaskletResponse)
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + ">> service()");
		
		// Read before branching but only used by the non-initial branches; an initial request does
		// not look at them.
		String source = (String)request.getData("SOURCE");
		String action = (String)request.getData("ACTION");
		
		// Any exception inside, including failed casts or missing map entries, is printed and
		// rethrown wrapped in a TaskletException.
		try
		{
			if (request.isInitialRequest())
			{
				// Initial request... setup proper data based on what is being done
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   Processing initial request ...");
				// Kept in fields because later calls on this instance rely on them: saveParameters
				// overwrites parameters and getOperationParameters reads it.
				requestType = request.getData("REQUEST");
				target = (OperationTarget)request.getData("TARGET");
				parameters = (Map)request.getData("PARAMETERS");
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   request    = " + requestType);
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   target     = " + target);
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters);

				// Check what is being created
				if (requestType.equals("REQUEST_CREATE"))
				{
					// Response to create
					MoveLparToPoolSchdOpBean bean = new MoveLparToPoolSchdOpBean();
					bean.setBeanName(CREATE_BEAN);
					bean.setCreateMode(true);
					bean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
					// Set up the pool name fields
					Trace.trace(TRACE_MASKF, CLASS_NAME + "Retrieving profiles ...");
					// Each pool becomes "name(id)", for example name "Pool A" with id "3" gives
					// "Pool A(3)", which saveParameters later splits back apart.
					Set pools = ((CvComputerSystem)target).getSharedProcPools();
					ArrayList poolNamesList = new ArrayList();
					for (Iterator iterator = pools.iterator(); iterator.hasNext();)
					{
						CvSharedProcPool pool = (CvSharedProcPool)iterator.next();
						String name = pool.getUserDefinedName();
						String id = pool.getPoolId();
						Trace.trace(TRACE_MASKF, CLASS_NAME + "   Adding pool : /" + name + "/");
						String nameid = name + "(" + id + ")";
						poolNamesList.add(nameid);
					}
					// Sorting is plain string order on the combined text, so "P(10)" comes before
					// "P(2)" because '1' is less than '2'.
					Collections.sort(poolNamesList);
					Trace.trace(TRACE_MASKF, CLASS_NAME + "... found " + pools.size() + " pools ...");
					// The array is sized to the list, so a system with no pools yields an empty
					// choice list rather than an error.
					String[] poolNames = (String[])poolNamesList.toArray(new String[poolNamesList.size()]);
					bean.setPoolNames(poolNames);
					// Set up the partition name fields
					Set lpars = ((CvComputerSystem)target).getLparImages(); 
					// Partitions follow the same "name(number)" pattern and the same string sort
					// as the pools.
					ArrayList lparNamesList = new ArrayList();
					// Get list of partitions - and their corresponding numbers
					for (Iterator iterator = lpars.iterator(); iterator.hasNext(); )
					{
						CvPartition partition = (CvPartition)iterator.next(); 
						String name = partition.getUserDefinedName();
						String number = partition.getPartitionNumber();
						Trace.trace(TRACE_MASKF, CLASS_NAME + "    Adding partition: /" + name + "/");
						lparNamesList.add(name + "(" + number + ")");
					}
					Collections.sort(lparNamesList);
					String[] lparNames = (String[])lparNamesList.toArray(new String[lparNamesList.size()]);
					bean.setPartitionNames(lparNames);
					// Now display the create panel
					response.replace(AUIML_FILE, CREATE_PANEL, bean);
				}
				else if (requestType.equals("REQUEST_DISPLAY"))
				{
					// Response to display
					MoveLparToPoolSchdOpBean moveBean = new MoveLparToPoolSchdOpBean();
					moveBean.setBeanName(DISPLAY_BEAN);
					moveBean.setCreateMode(false);
					moveBean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
					// In display mode the only choice offered is the saved selection, read with
					// the same keys saveParameters writes, so those key strings must stay in step.
					String[] poolNames = new String[1];
					poolNames[0] = (String)parameters.get("MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID");
					moveBean.setPoolNames(poolNames);
					moveBean.setPoolNameAndID((String)parameters.get("MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID"));
					String[] partitionNames = new String[1];
					partitionNames[0] = (String)parameters.get("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID");
					moveBean.setPartitionNames(partitionNames);
					moveBean.setLparNameAndID((String)parameters.get("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID"));
					// Now display the panel
					response.replace(AUIML_FILE, CREATE_PANEL, moveBean);
				}
				else{
					// Invalid request!
					Trace.trace(TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ...");
					// An unrecognised request type shows no panel.
					response.noAction();
				}
			}
			else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON))
			{
				// Save button pushed... save user-entered data
				saveParameters(request);
				// Got all data... no further action necessary
				response.noAction();
			}
			else if (source.endsWith(CREATE_BEAN) && action.endsWith("DATA_NOT_VALID"))
			{
				// Bean's data invalid... wait for user to fix it
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   Data flagged invalid ... ignoring ...");
				// Invalid data leaves the parameters untouched until the user corrects the panel
				// and saves again.
				response.noAction();
			}
			else
			{
				// Invalid request!
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   Invalid request received ...");
				response.noAction();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new TaskletException(e);
		}
		
		Trace.trace(TRACE_MASKT, CLASS_NAME + "<< service()");
	}
	
	/**
	 * Log non-recoverable exception to a log
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#logException(Throwable)
	 */
	public void logException(Throwable e)
	{
		Trace.trace(TRACE_MASKF, CLASS_NAME + "<> logException()");
		Trace.trace(TRACE_MASKF, e);
	}
	
	/**
	 * Get parameter map needed for scheduled operation
	 * @return Map containing parameters 
	 * @see com.ibm.hwmca.fw.schedops.OperationParametersTasklet#getOperationParameters()
	 */
	public Object getOperationParameters()
	{
		// Parameters stay null until an initial request supplies a map or a Save event builds one.
		if (parameters == null)
		{
			throw new IllegalStateException("parameters not set");
		}
		return parameters;
	}
	
	/**
	 * Save user-entered parameters from panel
	 * @param request
	 */
	private void saveParameters(PanelTaskletRequest request)
	{
		Trace.trace(TRACE_MASKF, "[MoveLparToPoolSchdOpTasklet] >> saveParameters()");
		
		// Retrieve data from bean
		HashMap data = (HashMap)request.getData("DATA");
		
		// Retrieve fields from bean
		String pool = (String)data.get("MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID");
		// A missing partition entry leaves this null, and the indexOf call below then fails and is
		// wrapped by service.
		String partition = (String)data.get("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID");

		// Define fields to break out user-entered items into
		String poolName = ""; String poolID = "";
		String partitionName = ""; String partitionID = "";
		// Break the entered text into <poolName>(<poolID>)
		int idx = pool.indexOf("(");
		// Worked example: "Pool A(3)" has idx 6 and length 9, giving name "Pool A" and id
		// substring(7, 8) = "3"; the final character, which in the list format is ')', is dropped.
		// A '(' at the start, at the end, or absent keeps the whole text as the name and an empty
		// id.
		if (idx > 0 && idx < pool.length()-1)
		{
			poolName = pool.substring(0,idx);
			poolID = pool.substring(idx+1,pool.length()-1);
		}
		else
		{
			poolName = pool;
		}
		// Break the entered text into <partitionName>(<partitionID>)
		idx = partition.indexOf("(");
		// Same split rule as for the pool, applied to the partition text.
		if (idx > 0 && idx < partition.length()-1)
		{
			partitionName = partition.substring(0,idx);
			partitionID = partition.substring(idx+1,partition.length()-1);
		}
		else
		{
			partitionName = partition;
		}
		// Save the parameters
		parameters = new HashMap();
		// The combined text is stored alongside its parts so the display branch can show the
		// selection exactly as it was chosen.
		parameters.put("MOVE_LPAR_TO_POOL_KEY_POOL_NAME_AND_ID", pool);
		parameters.put("MOVE_LPAR_TO_POOL_KEY_POOL_NAME", poolName);
		parameters.put("MOVE_LPAR_TO_POOL_KEY_POOL_ID", poolID);
		parameters.put("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME_AND_ID", partition);
		parameters.put("MOVE_LPAR_TO_POOL_KEY_LPAR_NAME", partitionName);
		parameters.put("MOVE_LPAR_TO_POOL_KEY_LPAR_ID", partitionID);
		
		// Traces the raw combined selections, before splitting, for diagnosis.
		Trace.trace(TRACE_MASKF, "[MoveLparToPoolSchdOpTasklet]    Pool = " + pool);
		Trace.trace(TRACE_MASKF, "[MoveLparToPoolSchdOpTasklet]    Lpar = " + partition);
		
		Trace.trace(TRACE_MASKF, "[MoveLparToPoolSchdOpTasklet] << saveParameters()");
	}
}

package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvSharedProcPool;
import com.ibm.hmc.ui.console.schedops.beans.ModifyMSPPSchdOpBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Panel Tasklet for the modify Multi Shared Processor Pool scheduled operation tasks/operations
 */
public class ModifyMSPPSchdOpTasklet
	extends OperationParametersTasklet
{
	// Data for class
	private Object requestType = null;
	/**
	 * Set only by the initial request; every later request on this tasklet relies on the values
	 * kept here.
	 */
	private OperationTarget target = null;
	private Map parameters = null;
	/**
	 * Created once per tasklet, so the create panel and the later Save both work on this same
	 * instance, and save() reads what the user entered on it.
	 */
	private ModifyMSPPSchdOpBean bean = new ModifyMSPPSchdOpBean();
	
	// Constants used
	private static final String CLASS_NAME = "[ModifyMSPPSchdOpTasklet] ";
	private static final String TRACE_MASKT = "XTIMACTT";
	private static final String TRACE_MASKF = "XTIMACTF";
	private static final String TRACE_MASKD = "XTIMACTD";
	private static final String AUIML_FILE = "com.ibm.hmc.ui.console.schedops.res.ModifyMSPPSchdOp";
	private static final String CREATE_BEAN = "ModifyMSPPSchdOpBean";
	private static final String CREATE_PANEL = "ModifyMSPPPanel";
	private static final String DISPLAY_BEAN = "ModifyMSPPSchdOpBean";
	private static final String DISPLAY_PANEL = "ModifyMSPPPanel";
	private static final String SAVE_BUTTON = "SaveButton";
	
	/**
	 * Request service for this tasklet
	 * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#service(PanelTaskletRequest, PanelTaskletResponse)
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace(TRACE_MASKT, CLASS_NAME + ">> service()");
		
		// Read before the try block: both may be null on the initial request and are only
		// dereferenced on later requests.
		String source = (String)request.getData("SOURCE");
		String action = (String)request.getData("ACTION");
		
		try
		{
			if (request.isInitialRequest())
			{
				// Initial request... setup proper data based on what is being done
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   Processing initial request ...");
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
					bean.setBeanName(CREATE_BEAN);
					bean.setCreateMode(true);
					bean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
					// Set up the pool name fields
					Trace.trace(TRACE_MASKF, CLASS_NAME + "Retrieving profiles ...");
					Set pools = ((CvComputerSystem)target).getSharedProcPools();
					ArrayList poolNamesList = new ArrayList();
					for (Iterator iterator = pools.iterator(); iterator.hasNext();)
					{
						CvSharedProcPool pool = (CvSharedProcPool)iterator.next();
						String name = pool.getUserDefinedName();
						String id = pool.getPoolId();
						Trace.trace(TRACE_MASKF, CLASS_NAME + "   Adding pool : /" + name + "/");
						// The "name(id)" label is the single format saveParameters later splits
						// apart, and it is also the key into the bean's pool map. Example: pool
						// "Prod" with id "3" gives "Prod(3)".
						String nameid = name + "(" + id + ")";
						poolNamesList.add(nameid);
						bean.addToPoolHashMap(nameid, pool);
					}
					// Sorting orders the labels by name first, so the first entry after sorting
					// becomes the default pool selection.
					Collections.sort(poolNamesList);
					if (poolNamesList.size() > 0)
					{
						String[] poolNames = (String[])poolNamesList.toArray(new String[poolNamesList.size()]);
						bean.setPoolNames(poolNames);
						bean.setPoolNameAndID((String)poolNamesList.get(0));
					}
					else
					{
						// When the system has no pools, a one-element array holding an empty
						// string keeps the list non-empty and makes the selection "".
						String[] poolNames = new String[1];
						poolNames[0] = "";
						bean.setPoolNames(poolNames);
						bean.setPoolNameAndID(poolNames[0]);
					}
					// Now display the create panel
					response.replace(AUIML_FILE, CREATE_PANEL, bean);
				}
				else if (requestType.equals("REQUEST_DISPLAY"))
				{
					// Response to display
					ModifyMSPPSchdOpBean modifyMSPPBean = new ModifyMSPPSchdOpBean();
					modifyMSPPBean.setBeanName(DISPLAY_BEAN);
					modifyMSPPBean.setCreateMode(false);
					modifyMSPPBean.setSystemName(((CvComputerSystem)target).getUserDefinedName());
					String[] poolNames = new String[1];
					// Display mode shows only the saved pool, so the list and the selection both
					// come from the saved "name(id)" label.
					poolNames[0] = (String)parameters.get("MODIFY_MSPP_KEY_POOL_NAME_AND_ID");
					modifyMSPPBean.setPoolNames(poolNames);
					modifyMSPPBean.setPoolNameAndID((String)parameters.get("MODIFY_MSPP_KEY_POOL_NAME_AND_ID"));
					// Now set the max and reserved units from the saved parameters
					modifyMSPPBean.setMaxUnits((Double)parameters.get("MODIFY_MSPP_KEY_MAX_UNITS"));
					// These casts require the saved units to be Double, which matches what
					// saveParameters stores.
					modifyMSPPBean.setReservedUnits((Double)parameters.get("MODIFY_MSPP_KEY_RESERVED_UNITS"));
					response.replace(AUIML_FILE, DISPLAY_PANEL, modifyMSPPBean);
				}
				else
				{
					// Invalid request!
					Trace.trace(TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ...");
					response.noAction();
				}
			}
			else if (source.endsWith(CREATE_BEAN) && action.endsWith(SAVE_BUTTON))
			{
				// Save button pushed... access bean to retrieve user-entered data
				bean.save();
				// Save user-entered data for later
				saveParameters(request);
				// Got all data... no further action necessary
				response.noAction();
			}
			else if (source.endsWith(CREATE_BEAN) && action.endsWith("DATA_NOT_VALID"))
			{
				// Bean's data invalid... wait for user to fix it
				Trace.trace(TRACE_MASKF, CLASS_NAME + "   Data flagged invalid ... ignoring ...");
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
			// An IllegalUserDataException leaves the panel open for correction; any other
			// exception is wrapped and propagated.
			if (e instanceof IllegalUserDataException)
			{
				response.noAction();
			}
			else
			{
				e.printStackTrace();
				throw new TaskletException(e);
			}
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
		// Valid only after Save on the create panel, or after an initial request that supplied
		// PARAMETERS.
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
		Trace.trace(TRACE_MASKF, "[ModifyMSPPSchdOpTasklet] >> saveParameters()");
		
		// Retrieve data from bean
		HashMap data = (HashMap)request.getData("DATA");
		
		// Retrieve fields from bean
		String pool = (String)data.get("MODIFY_MSPP_KEY_POOL_NAME_AND_ID");
		Double maxUnits = (Double)data.get("MODIFY_MSPP_KEY_MAX_UNITS");
		Double reservedUnits = (Double)data.get("MODIFY_MSPP_KEY_RESERVED_UNITS");

		// Define fields to break out user-entered items into
		String poolName = ""; String poolID = "";
		// Break the entered text into <poolName>(<poolID>)
		int idx = pool.indexOf("(");
		// A split needs a name before "(" and at least one character after it; otherwise the whole
		// text is the name and the ID stays "". Example: "Prod(3)" gives name "Prod" and ID "3";
		// "(3)" and "Prod(" are kept whole.
		if (idx > 0 && idx < pool.length()-1)
		{
			poolName = pool.substring(0,idx);
			// This drops the last character on the assumption that it is ")". A name that itself
			// contains "(" splits at the first one.
			poolID = pool.substring(idx+1,pool.length()-1);
		}
		else
		{
			poolName = pool;
		}
		// Save the parameters
		parameters = new HashMap();
		parameters.put("MODIFY_MSPP_KEY_POOL_NAME_AND_ID", pool);
		parameters.put("MODIFY_MSPP_KEY_POOL_NAME", poolName);
		parameters.put("MODIFY_MSPP_KEY_POOL_ID", poolID);
		parameters.put("MODIFY_MSPP_KEY_MAX_UNITS", maxUnits);
		parameters.put("MODIFY_MSPP_KEY_RESERVED_UNITS", reservedUnits);
		
		Trace.trace(TRACE_MASKF, "[ModifyMSPPSchdOpTasklet]    Pool = " + pool);
		
		Trace.trace(TRACE_MASKF, "[ModifyMSPPSchdOpTasklet] << saveParameters()");
	}
}

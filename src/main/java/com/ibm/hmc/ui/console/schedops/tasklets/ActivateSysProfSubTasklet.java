/*
 * Collects the system profile to activate for a scheduled operation on a managed system through
 * one panel. The initial request stores the request type, target and incoming parameters in
 * fields. It then builds an ActivateSysProfBean with the system name and either every system
 * profile name (create) or the single saved profile (display), and shows the panel. Later events
 * from the panel's Save button go to saveParameters, which swaps in a new map with the selected
 * profile under "PROFILE". The framework reads that map through getOperationParameters, which
 * throws while it is still null.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvSystemProfile;
import com.ibm.hmc.ui.console.schedops.beans.ActivateSysProfBean;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * Tasklet to prompt the user for Activate Profile parameters.
 */
public
class
ActivateSysProfSubTasklet
	extends OperationParametersTasklet
{
	//==========================================================================
	//
	// Constants - Private
	//
	//==========================================================================

	final private static String CLASS_NAME = "[ActivateSysProfSubTasklet] ";
	final private static String TRACE_MASKT = "XTIMACTT";
	final private static String TRACE_MASKF = "XTIMACTF";
	final private static String TRACE_MASKD = "XTIMACTD";

	/**
	 * Panel definition resource passed to response.replace for both modes.
	 */
	private static final String AUIML_FILE  = "com.ibm.hmc.ui.console.schedops.res.ActivateSysProf";

	/**
	 * Matched by suffix against SOURCE on later requests; the create and display names are the
	 * same.
	 */
	private static final String CREATE_BEAN       = "ActivateSysProfBean";
	private static final String CREATE_PANEL      = "ActivateSysProfPanel";
	private static final String DISPLAY_BEAN      = "ActivateSysProfBean";
	private static final String DISPLAY_PANEL = "ActivateSysProfPanel";
	/**
	 * Suffix of the ACTION that triggers saveParameters.
	 */
	private static final String SAVE_BUTTON        = "SaveButton";

	//==========================================================================
	//
	// Attributes - Private
	//
	//==========================================================================

	private Object requestType = null;
	/**
	 * Filled once on the initial request and read by the later requests to the same instance.
	 */
	private OperationTarget target = null;
	/**
	 * Holds the incoming map until a save replaces it; getOperationParameters returns it.
	 */
	private Map parameters = null;


	//**************************************************************************
	//
	// Publics
	//
	//**************************************************************************






	/**
	* <p>This method controls the flow of execution in varios scenarios, such as
	* "display the panel", "save data", as well as the flow used in wizards.</p>
	*
	* @param	request	The associated request.
	* @param	response	The associated response.
	*
	* @throws TaskletException
	*				if an error occurs during the processing.
	*/
	public void
	service(
		final PanelTaskletRequest	request,
		final PanelTaskletResponse	response )
		throws TaskletException
	{
		Trace.trace( TRACE_MASKT, CLASS_NAME + ">> service()" );

		// Read on every request but consulted only on the later, non-initial ones.
		final String source = (String)request.getData( "SOURCE" );
		final String action = (String)request.getData( "ACTION" );

		try
		{
			if ( request.isInitialRequest() )
			{
				Trace.trace( TRACE_MASKF, CLASS_NAME + "   Processing initial request ..." );

				// PARAMETERS carries the profile chosen earlier when an existing operation is
				// displayed.
				requestType = request.getData( "REQUEST" );
				target      = (OperationTarget)request.getData( "TARGET" );
				parameters    = (Map)request.getData( "PARAMETERS" );

				Trace.trace( TRACE_MASKF, CLASS_NAME + "   request    = " + requestType );
				Trace.trace( TRACE_MASKF, CLASS_NAME + "   target     = " + target );
				Trace.trace( TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters );

				if ( requestType.equals( "REQUEST_CREATE" ))
				{
					ActivateSysProfBean bean = new ActivateSysProfBean();

					bean.setBeanName( CREATE_BEAN );
					bean.setCreateMode( true );
					// The target must be a CvComputerSystem; any other type fails the cast and
					// surfaces as a TaskletException from the catch below.
					bean.setSystemName( ((CvComputerSystem)target).getUserDefinedName() );

					Trace.trace( TRACE_MASKF, CLASS_NAME + "Retrieving profiles ..." );

					// Profile names follow the set's iteration order; no profiles yields an empty
					// array for the bean.
					final Set profiles = ((CvComputerSystem)target).getProfiles();

					final ArrayList list = new ArrayList();

					for( Iterator it = profiles.iterator(); it.hasNext(); )
					{
						final String name = ((CvSystemProfile)it.next()).getUserDefinedName();
						Trace.trace( TRACE_MASKF, CLASS_NAME + "   Adding profile : /" + name + "/" );
						list.add( name );
					}

					Trace.trace( TRACE_MASKF, CLASS_NAME + "... found " + list.size() + " profiles ..." );

					bean.setProfileNames( (String[])list.toArray(new String[list.size()]) );

					response.replace( AUIML_FILE, CREATE_PANEL, bean );
				}
				else if ( requestType.equals( "REQUEST_DISPLAY" ))
				{
					ActivateSysProfBean bean = new ActivateSysProfBean();

					bean.setBeanName( DISPLAY_BEAN );
					bean.setCreateMode( false );
					bean.setSystemName( ((CvComputerSystem)target).getUserDefinedName() );
					// Display mode lists just the saved profile as a single-element array.
					bean.setProfileNames( new String[] { (String)parameters.get( "PROFILE" ) } );

					response.replace( AUIML_FILE, DISPLAY_PANEL, bean );
				}
				else
				{
					Trace.trace( TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ..." );
					// An unrecognised request type is traced and gets no panel.
					response.noAction();
				}
			}
			else
			{
				// endsWith lets a prefixed SOURCE or ACTION value match the bean and button names.
				if ( source.endsWith( CREATE_BEAN ) && action.endsWith( SAVE_BUTTON ))
				{
					// The selection is only stored in memory; no panel change follows.
					saveParameters( request );
					response.noAction();
				}
				else if ( source.endsWith( CREATE_BEAN ) && action.endsWith( "DATA_NOT_VALID" ))
				{
					// The event is ignored and parameters are left as they were.
					Trace.trace( TRACE_MASKF, CLASS_NAME + "   Data flagged invalid ... ignoring ..." );
					response.noAction();
				}
				else
				{
					Trace.trace( TRACE_MASKF, CLASS_NAME + "   Invalid request received ..." );
					response.noAction();
				}
			}
		}
		catch ( Exception e )
		{
			// Every exception from the steps above, including failed casts of the target or
			// request data, is rethrown wrapped in a TaskletException.
			throw new TaskletException( e );
		}

		Trace.trace( TRACE_MASKT, CLASS_NAME + "<< service()" );
	}





	/**
	 * <p>Traces the given exception.</p>
	 *
	 * @param	t	The exception to trace.
	 */
	public void
	logException( Throwable t ) 
	{
		Trace.trace( TRACE_MASKF, CLASS_NAME + "<> logException()" );
		Trace.trace( TRACE_MASKF, t );
	}




	//--------------------------------------------------------------------------
	//	getOperationParameters
	//	Implemented as per interface.
	//--------------------------------------------------------------------------
	/**
	 * Returns the operation parameters provided by this tasklet. 
	 * 
	 * @return The operation parameters.
	 */
	public Object
	getOperationParameters()
	{
		// Requires a map from the initial request or from a save.
		if ( parameters == null ) throw new IllegalStateException( "parameters not set" );
		
		return parameters;
	} // getOperationParameters





	//**************************************************************************
	//
	// Privates
	//
	//**************************************************************************



	/**
	 * <p>Saves the data into in-memory structure.</p>
	 */
	private void
	saveParameters( PanelTaskletRequest request )
	{
		Trace.trace( TRACE_MASKF, CLASS_NAME + ">> saveParameters()" );

		// DATA must be a HashMap; without a "PROFILE" entry the saved profile is null.
		final String profile = (String)((HashMap)request.getData( "DATA" )).get( "PROFILE" );

		//-- Build parameters --
		parameters = new HashMap();

		// The new map replaces the one from the initial request, so after a save it holds only
		// this one entry.
		parameters.put( "PROFILE", profile );

		Trace.trace( TRACE_MASKF, CLASS_NAME + "   Profile = " + profile );

		Trace.trace( TRACE_MASKF, CLASS_NAME + "<< saveParameters()" );
	}

} // class

/*
 * Collects the activation profile for a scheduled operation on a partition through one panel. On
 * the initial request, service keeps the request type, target and any earlier parameters in
 * fields. It then fills an ActivateLPARBean with the system and partition names and either all of
 * the partition's profile names (create) or the one saved profile (display), and shows the panel.
 * A later Save event from the panel calls saveParameters, which replaces the parameters map with
 * one holding the chosen profile under "PROFILE". getOperationParameters returns that map and
 * throws while none has been set.
 */
package com.ibm.hmc.ui.console.schedops.tasklets;

import com.ibm.hmc.cv.mom.CvLparProfile;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.ui.console.schedops.beans.ActivateLPARBean;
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
 * Tasklet to prompt the user for Activate LPAR parameters.
 */
public
class
ActivateLPARSubTasklet
	extends OperationParametersTasklet
{
	//==========================================================================
	//
	// Constants - Private
	//
	//==========================================================================

	final private static String CLASS_NAME = "[ActivateLPARSubTasklet] ";
	final private static String TRACE_MASKT = "XTIMACTT";
	final private static String TRACE_MASKF = "XTIMACTF";
	final private static String TRACE_MASKD = "XTIMACTD";

	/**
	 * Resource holding the panel definitions that response.replace loads.
	 */
	private static final String AUIML_FILE  = "com.ibm.hmc.ui.console.schedops.res.ActivateLPAR";

	/**
	 * Create and display use the same bean and panel names, so later events from either panel
	 * carry the same SOURCE suffix.
	 */
	private static final String CREATE_BEAN       = "ActivateLPARBean";
	private static final String CREATE_PANEL      = "ActivateLPARPanel";
	private static final String DISPLAY_BEAN      = "ActivateLPARBean";
	private static final String DISPLAY_PANEL = "ActivateLPARPanel";
	/**
	 * ACTION suffix that marks the save event handled by saveParameters.
	 */
	private static final String SAVE_BUTTON        = "SaveButton";

	//==========================================================================
	//
	// Attributes - Private
	//
	//==========================================================================

	private Object requestType = null;
	/**
	 * Set only on the initial request and kept across the later requests of the same tasklet
	 * instance.
	 */
	private OperationTarget target = null;
	/**
	 * Starts as the map passed in on the initial request, is replaced on save and is read by
	 * getOperationParameters.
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

		// SOURCE and ACTION only steer the later requests; on the initial request they are only
		// traced.
		final String source = (String)request.getData( "SOURCE" );
		final String action = (String)request.getData( "ACTION" );

		Trace.trace( TRACE_MASKF, CLASS_NAME + "   SOURCE = " + source );
		Trace.trace( TRACE_MASKF, CLASS_NAME + "   ACTION = " + action );

		try
		{
			if ( request.isInitialRequest() )
			{
				Trace.trace( TRACE_MASKF, CLASS_NAME + "   Processing initial request ..." );

				// requestType selects between REQUEST_CREATE and REQUEST_DISPLAY below; PARAMETERS
				// may hold the profile saved for an existing operation.
				requestType = request.getData( "REQUEST" );
				target      = (OperationTarget)request.getData( "TARGET" );
				parameters    = (Map)request.getData( "PARAMETERS" );

				Trace.trace( TRACE_MASKF, CLASS_NAME + "   request    = " + requestType );
				Trace.trace( TRACE_MASKF, CLASS_NAME + "   target     = " + target );
				Trace.trace( TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters );

				if ( requestType.equals( "REQUEST_CREATE" ))
				{
					ActivateLPARBean bean = new ActivateLPARBean();

					bean.setBeanName( CREATE_BEAN );
					bean.setCreateMode( true );
					// The target is cast to CvPartition, so another target type raises a
					// ClassCastException, which the catch below wraps in a TaskletException.
					bean.setSystemName( ((CvPartition)target).getCec().getUserDefinedName() );
					bean.setPartitionName( target.getDisplayableName().toString() );

					Trace.trace( TRACE_MASKF, CLASS_NAME + "Retrieving profiles ..." );

					// Names are added in the set's iteration order; a partition with no profiles
					// gives an empty array and the log reports "found 0 profiles".
					final Set profiles = ((CvPartition)target).getProfiles();

					final ArrayList list = new ArrayList();

					for( Iterator it = profiles.iterator(); it.hasNext(); )
					{
						final String name = ((CvLparProfile)it.next()).getUserDefinedName();
						Trace.trace( TRACE_MASKF, CLASS_NAME + "   Adding profile : /" + name + "/" );
						list.add( name );
					}

					Trace.trace( TRACE_MASKF, CLASS_NAME + "... found " + list.size() + " profiles ..." );

					bean.setProfileNames( (String[])list.toArray(new String[list.size()]) );

					response.replace( AUIML_FILE, CREATE_PANEL, bean );
				}
				else if ( requestType.equals( "REQUEST_DISPLAY" ))
				{
					ActivateLPARBean bean = new ActivateLPARBean();

					bean.setBeanName( DISPLAY_BEAN );
					bean.setCreateMode( false );
					bean.setSystemName( ((CvPartition)target).getCec().getUserDefinedName() );
					bean.setPartitionName( target.getDisplayableName().toString() );

					// Display mode offers only the profile stored in the earlier parameters, as a
					// one-element array.
					bean.setProfileNames( new String[] { (String)parameters.get( "PROFILE" ) } );

					response.replace( AUIML_FILE, DISPLAY_PANEL, bean );
				}
				else
				{
					Trace.trace( TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ..." );
					// An unknown request type is traced and answered without showing a panel.
					response.noAction();
				}
			}
			else
			{
				// Both tests use endsWith, so any prefix before the bean or button name still
				// matches.
				if ( source.endsWith( CREATE_BEAN ) && action.endsWith( SAVE_BUTTON ))
				{
					// Saving only records the chosen profile in memory; the response takes no
					// panel action.
					saveParameters( request );
					response.noAction();
				}
				else if ( source.endsWith( CREATE_BEAN ) && action.endsWith( "DATA_NOT_VALID" ))
				{
					// Nothing is stored here, so parameters keep whatever value they had before.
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
			// Every exception from the steps above, such as a failed cast of the target or the
			// request data, reaches the caller as a TaskletException.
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
		// Precondition: either the initial request supplied a map or a save has built one.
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

		// DATA is cast to a HashMap; a missing "PROFILE" key stores null as the profile.
		final String profile = (String)((HashMap)request.getData( "DATA" )).get( "PROFILE" );

		//-- Build parameters --
		parameters = new HashMap();

		// The fresh map replaces the one from the initial request, so after a save it holds only
		// this one entry.
		parameters.put( "PROFILE", profile );

		Trace.trace( TRACE_MASKF, CLASS_NAME + "   Profile = " + profile );

		Trace.trace( TRACE_MASKF, CLASS_NAME + "<< saveParameters()" );
	}

} // class

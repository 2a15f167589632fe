package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.FailedToExecuteException;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * UI Scheduled Operation : Utility CoD - Usage Limit
 */
public
class
UsageLimitPSchedulable
	implements HMCSchedulable
{
	//==========================================================================
	//
	// Constants - Private
	//
	//==========================================================================


	private static final String CLASS_NAME 		= "[UsageLimitPSchedulable] ";
	private static final String TRACE_MASKT 	= "XTIMPPST";
	private static final String TRACE_MASKF 	= "XTIMPPSF";
	private static final String TRACE_MASKD 	= "XTIMPPSD";


	/**
	 * Keys of the parameter map this operation reads; the parameters tasklet has to store its
	 * values under these same names.
	 */
	private static final String KEY_OPERATION	= "OPERATION";
	private static final String KEY_MINUTES		= "MINUTES";

	/**
	 * Only these two values of KEY_OPERATION are accepted; any other value, or a missing one,
	 * makes performScheduledOperation throw before the command runs.
	 */
	private static final String OPERATION_SET	= "SET";
	private static final String OPERATION_REMOVE= "REMOVE";

	//==========================================================================
	//
	// Constants - Public
	//
	//==========================================================================
	public static final String MESSAGES			= "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
	public static final String DESCRIPTION		= "ZST.Usage.Title";

	//==========================================================================
	//
	// Constants - Protected
	//
	//==========================================================================
	protected static final byte BLOCK1 = -115;
	/**
	 * These tag the detail blocks of a failure exception: BLOCK1 holds the command and return
	 * code, BLOCK2 stdout and BLOCK3 stderr.
	 */
	protected static final byte BLOCK2 = -114;
	protected static final byte BLOCK3 = -113;

	//==========================================================================
	//
	// Constants - Private
	//
	//==========================================================================
	private static final String COMMAND = "chcod";


	//==========================================================================
	//
	// Attributes - Private
	//
	//==========================================================================

	/**
	 * The persistent descriptor
	 */
	private SchedulableDescriptor descriptor = null;


	//*************************************************************************
	//
	//	Constructors
	//
	//*************************************************************************




	/**
	 * <p>Constructs a new scheduled operation.</p>
	 */
	public
	UsageLimitPSchedulable()
	{
		// Nothing is initialized here; all inputs come from the ScheduledOperation given to
		// performScheduledOperation.
		Trace.trace( TRACE_MASKT, "<> UsageLimitPSchedulable()" );

	} // UsageLimitPSchedulable


	/**
	 * <p>Constructs a restored scheduled operation.</p>
	 */
	protected
	UsageLimitPSchedulable( final PersistentData data )
	{
		// The persisted data is ignored, because the saved PersistedData has no fields; the
		// parameters are carried by the ScheduledOperation instead.
		Trace.trace( TRACE_MASKT, "<> UsageLimitPSchedulable( PersistentData )" );

	} // UsageLimitPSchedulable


	//*************************************************************************
	//
	//	Publics
	//
	//*************************************************************************





	/**
	 * <p>Returns the set operation descriptor associated with this
	 * Schedulable.</p>
	 *
	 * @return
	 *		The instances' operation descriptor.
	 */
	public
	synchronized SchedulableDescriptor
	getDescriptor()
	{

		// The descriptor is created lazily on first use, and the method is synchronized so
		// concurrent callers always get the same instance.
		if ( descriptor == null ) descriptor = new Descriptor();

		return descriptor;

	} // getDescriptor






	/**
	 * <p>Perfoms the operation represented by this scheduled operation.</p>
	 *
	 * @param operation
	 *		The scheduled operation holding the target and the parameters.
	 *
	 * @throws SchedulableException
	 * 		Thrown if the operation is illegal or the command fails.
	 */
	public Object
	performScheduledOperation( ScheduledOperation operation )
		throws SchedulableException
	{
		// Runs chcod as root on the target system and throws if the exit code is not zero. The
		// result is always null.
		Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );

		Object result = null;
		CvComputerSystem target = null;

		//==== Get the target ...
		try { target = (CvComputerSystem)operation.getOperationTarget(); }
		catch ( Exception e ) { throw new SchedulableException(e); }

		// The target is cast to CvComputerSystem, so a target of any other type fails here as a
		// SchedulableException. Its user-defined name is passed to -m.
		final String systemName = target.getUserDefinedName();

		//==== Get the operation parameters ...
		final HashMap parms = (HashMap)operation.getOperationParameters();
		// The parameters have to be a HashMap, or the cast throws a ClassCastException that is not
		// wrapped.
		final String action = (String)parms.get( KEY_OPERATION );


		//==== Create the command ...
		final ArrayList cmd = new ArrayList();

		// Fixed part of the command line. For example, setting 120 on a system named S1 gives:
		// chcod -o s -m S1 -c utility -r proc -l 120.
		cmd.add( COMMAND );
		cmd.add( "-o" ); cmd.add( "s" );
		cmd.add( "-m" ); cmd.add( systemName );
		cmd.add( "-c" ); cmd.add( "utility" );
		cmd.add( "-r" ); cmd.add( "proc" );

		if ( OPERATION_SET.equals(action) )
		{
			// The minutes are passed on exactly as stored, with no check. A null value here is put
			// into the command array as it is.
			cmd.add( "-l" ); cmd.add( (String)parms.get(KEY_MINUTES) );
		}
		else if ( OPERATION_REMOVE.equals(action) )
		{
			// Removing the limit is done by setting it to 0, so both actions run the same chcod
			// call.
			cmd.add( "-l" ); cmd.add( "0" );
		}
		else
		{
			// The message contains the command built so far, which is useful in the trace because
			// the -l part is missing.
			throw new FailedToExecuteException( "Illegal operation : " + cmd );
		}

		Trace.trace( TRACE_MASKF, "-- Executing command : " + cmd );

		//==== Run the command ...
		CommandResult cmdResult = null;

		// Only CommandException is wrapped here; any other failure leaves the method unchecked.
		try
		{ cmdResult = Command.execAsRoot( (String[])cmd.toArray(new String[cmd.size()])); }
		catch ( CommandException e )
		{ throw new SchedulableException(e); }


		// The stdout and stderr lengths are read below with no null check, so the command result
		// is expected to return non-null strings.
		final int rc = cmdResult.getExitValue();
		final String stdout = cmdResult.getStdOut();
		final String stderr = cmdResult.getStdErr();

		Trace.trace( TRACE_MASKF, "-- Return Code : " + rc );
		if ( stdout.length() > 0 )
		{
			Trace.trace( TRACE_MASKF, "-- StdOut : " );
			Trace.trace( TRACE_MASKF, stdout );
		}

		if ( stderr.length() > 0 )
		{
			Trace.trace( TRACE_MASKF, "-- StdErr : " );
			Trace.trace( TRACE_MASKF, stderr );
		}


		//==== Process the results ...
		if ( rc != 0 )
		{
			// Each block is attached only when it has content, so that empty output does not add
			// an empty section to the exception.
			SchedulableException se = new FailedToExecuteException( "Command failed" );
			se.add( BLOCK1, "=======\nCommand\n=======\n\n" + cmd + "\n\nReturn Code = " + rc );
			if ( stdout.length() > 0 ) se.add( BLOCK2, "======\nSTDOUT\n======\n\n" + stdout );
			if ( stderr.length() > 0 ) se.add( BLOCK3, "======\nSTDERR\n======\n\n" + stderr );

			throw se;
		}


		Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" );
		return result;

	} // performScheduledOperation





	/**
	 * <p>Returns the persistent state of this scheduled operation.</p>
	 *
	 * @return
	 *		A valid persistent state if this scheduled operation is persistent.
	 */
	public
	PersistentData
	getPersistentData()
	{
		// A new, empty marker is returned on every call, so nothing about this instance's state is
		// persisted.
		return new PersistedData();

	} // getPersistentData





	/**
	 * <p>Tells if a restored persistent scheduled operation contains old
	 * upgrade information. This method will be invoked on every
	 * scheduled operation that was restored e.g. from the disk.</p>
	 *
	 * @return
	 *		true  if a restored scheduled operation contains old upgrade information,
	 *		false otherwise.
	 */
	public
	boolean
	isUpgradeData()
	{
		// This always returns true, for every restored instance.
		return true;

	} // isUpgradeData
























	//*************************************************************************
	//
	//	Privates
	//
	//*************************************************************************





	//=========================================================================
	//	PersistedData
	//	Needed for step, prevents unwanted Objects from being
	// persisted
	//=========================================================================
	private
	static class
	PersistedData
		implements PersistentData
	{

	} // PersistedData


	//=========================================================================
	//	Descriptor
	//	Describes the step to the outside.
	//=========================================================================
	public static class
	Descriptor
		implements SchedulableDescriptor
	{

		//---------------------------------------------------------------------
		//	Publics
		//---------------------------------------------------------------------

		//	getDescrition
		//	createSchedulable
		//	isDisplayableOnUI
		//	isSelectableOnUI
		//	getOperationParametersTasklet


		/**
		 * Retrieves a string describing the operation.
		 *
		 * @return	The operation description.
		 */
		public LocalizableText
		getDescription()
		{
			// A localized title is looked up from the UtilityCoD bundle by key.
			return new LocalizableText( MESSAGES, DESCRIPTION );

		} // getDescription





		/**
		 * <p>Creates an instance of UsageLimitPSchedulable.</p>
		 *
		 * @param	target	The system which is business.
		 *
		 * @return	The schedulable instance.
		 */
		public Schedulable
		createSchedulable( OperationTarget target )
		{
			// The target is not used here; it is resolved again from the ScheduledOperation when
			// the operation runs.
			return new UsageLimitPSchedulable();

		} // createSchedulable






		/**
		 * Checks if this operation descriptor can be seen on the selected target
		 * or not.
		 *
		 * @return <code>true</code> if the operation can be shown on the selected target,
		 *            <code>false</code> otherwise.
		 */
		public boolean
		isDisplayableOnUI( OperationTarget target )
		{
			return true;

		} // isDisplayableOnUI






		/**
		 * Checks if this operation descriptor is selectable on the selected target
		 * or not. If not dispalyable, it is considered as also not selectable.
		 *
		 * @return <code>true</code> if the operation can be shown on the selected target,
		 *            <code>false</code> otherwise.
		 */
		public boolean
		isSelectableOnUI( OperationTarget target )
		{
			return true;

		} // isSelectableOnUI






		/**
		 * <p>Retrieves the operation parameters tasklet fully qualified class name.
		 * this tasklet is designed to capture any missing parameters needed by
		 * the operation.</p>
		 *
		 * @return
		 *		The fully qualified class name of the operation parameters tasklet,
		 * 		or null, if not parameters.
		 */
		public String
		getOperationParametersTasklet()
		{
			// This class has to store KEY_OPERATION and, for SET, KEY_MINUTES in the parameter map
			// that performScheduledOperation reads.
			return "com.ibm.hmc.ui.console.schedops.tasklets.UsageLimitSubTasklet";

		} // getOperationParametersTasklet

	} // class


} // class

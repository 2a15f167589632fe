/*
 * Specializes the CEC concurrent maintenance flow for an operator panel by filtering on the
 * service action type stored in userData under "rvType". When that type is MES_REMOVE_FRU,
 * element-level activate, system-level activate and system-level verify only trace a no-op, while
 * resetServiceLock first runs the inner DisplayServiceEffectOpPanel command and then releases the
 * lock through the superclass. For other action types these steps fall through to the superclass.
 * System-level deactivate only traces a no-op for every action type, and identify always
 * delegates.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;

import java.util.Map;

public class PIOpPanelConcurrentMaintenance extends PICECConcurrentMaintenance
{
	// Trace mask identifier for this class.
    private static final String TRACE_MASKT = "XRVCMWRT";
    
	/**
	 * Passes every argument unchanged to the superclass constructor and adds no state of its own.
	 */
	public PIOpPanelConcurrentMaintenance (String strHmcHostName,
			                               String strCecName,
			                               boolean bIsMtmsName,
			                               String strCIMOMNamespace,
			                               ServiceableElement serviceableElement,
			                               Map mapOfUserData )
	throws ServiceableElementMaintenanceException
	{
		super(strHmcHostName, strCecName, bIsMtmsName, strCIMOMNamespace, serviceableElement, mapOfUserData );
	}
	
	@Override
	public void systemLevelDeactivate (String strPowerDomainLocation)
	throws ServiceableElementMaintenanceException
	{
		// Deactivation does no work for the panel whatever the action type; the method only traces
		// entry, a no-op marker and exit.
		PETRACE_UTIL.traceMethod(
	            super.userData, 1, TRACE_MASKT, "-> ",
	            TraceUtilFormat.SINGLE_LINE,
	            "PIOpPanelConcurrentMaintenance",  "systemLevelDeactivate",
	            new String[] { 
	                "powerDomainLocation" },
	            new Object[] { 
	            	strPowerDomainLocation, },
	            TraceUtilVoid.INSTANCE);
	    
		// Nothing to do for OpPanel ...
		PETRACE_UTIL.trace(
                super.userData, 2, "XRVCMWRF", "-- ",
                null, TraceUtilFormat.SINGLE_LINE,
                "NO-OP");
		
		
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "systemLevelDeactivate",
                TraceUtilVoid.INSTANCE);
	}
	
	@Override
	public void systemLevelVerify (String strPowerDomainLocation)
	throws ServiceableElementMaintenanceException
	{
	    PETRACE_UTIL.traceMethod(
	            super.userData, 1, TRACE_MASKT, "-> ",
	            TraceUtilFormat.SINGLE_LINE,
	            "PIOpPanelConcurrentMaintenance",  "systemLevelVerify",
	            new String[] { 
	                "powerDomainLocation" },
	            new Object[] { 
	            	strPowerDomainLocation, },
	            TraceUtilVoid.INSTANCE);
        
		// The comparison is made from the constant side, so a missing or null rvType compares
		// unequal and the superclass verify runs instead of the no-op.
		if ( ServiceActionType.MES_REMOVE_FRU.toString().equals((String)super.userData.get("rvType")))
		{
			PETRACE_UTIL.trace(
	                super.userData, 2, "XRVCMWRF", "-- ",
	                null, TraceUtilFormat.SINGLE_LINE,
	                "NO-OP");
		}
		else
		{
			PETRACE_UTIL.trace(
	                userData, 2, "XRVCMWRF", "-- ",
	                null, TraceUtilFormat.SINGLE_LINE,
	                "Calling super.systemLevelVerify(..).");
            
			super.systemLevelVerify(strPowerDomainLocation);
		}
		
        PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "systemLevelVerify",
                TraceUtilVoid.INSTANCE);
	}
	
	@Override
	public void systemLevelActivate (String strPowerDomainLocation)
	throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "systemLevelActivate",
                new String[] { 
                    "powerDomainLocation" },
                new Object[] { 
                	strPowerDomainLocation, },
                TraceUtilVoid.INSTANCE);
		
		// Same rule as systemLevelVerify: a removal skips activation, and any other action type,
		// including a missing rvType, delegates to the superclass.
		if ( ServiceActionType.MES_REMOVE_FRU.toString().equals((String)super.userData.get("rvType")))
		{
			PETRACE_UTIL.trace(
	                super.userData, 2, "XRVCMWRF", "-- ",
	                null, TraceUtilFormat.SINGLE_LINE,
	                "NO-OP");
		}
		else
		{
			super.systemLevelActivate(strPowerDomainLocation);
		}
		
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "systemLevelActivate",
                TraceUtilVoid.INSTANCE);
	}
	
	@Override
	public void identify (String fruLocation, int ledState)
	throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "identify",
                new String[] { 
                    "fruLocation", "indicatorState" },
                new Object[] { 
                	fruLocation, new Integer(ledState) },
                TraceUtilVoid.INSTANCE);
		
		// Indicator requests are not filtered by action type; this override only wraps the
		// superclass call in entry and exit traces.
		super.identify(fruLocation, ledState);
		
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "identify",
                TraceUtilVoid.INSTANCE);
	}
	
	@Override
	public void elementLevelActivate ( String strPowerDomainLocation )
	throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "-> ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "elementLevelActivate",
                new String[] { 
                    "powerDomainLocation" },
                new Object[] { 
                	strPowerDomainLocation, },
                TraceUtilVoid.INSTANCE);
		
		// For a removal the element-level activation is skipped, since the panel is being taken
		// out rather than brought back.
		if ( ServiceActionType.MES_REMOVE_FRU.toString().equals((String)super.userData.get("rvType")))
		{
			PETRACE_UTIL.trace(
	                super.userData, 2, "XRVCMWRF", "-- ",
	                null, TraceUtilFormat.SINGLE_LINE,
	                "NO-OP");
		}
		else
		{
	        super.elementLevelActivate(strPowerDomainLocation);
		}
		
		PETRACE_UTIL.traceMethod(
                super.userData, 1, TRACE_MASKT, "<- ",
                TraceUtilFormat.SINGLE_LINE,
                "PIOpPanelConcurrentMaintenance",  "elementLevelActivate",
                TraceUtilVoid.INSTANCE);
	}
	
	@Override
	public void resetServiceLock (String strPowerDomainLocation)
	throws ServiceableElementMaintenanceException
	{
		PETRACE_UTIL.traceMethod(
				userData, 1, TRACE_MASKT, "-> ",
				TraceUtilFormat.SINGLE_LINE,
				"PIOpPanelConcurrentMaintenance", "resetServiceLock",
				new String[] {
						"powerDomainLocation" },
				new Object[] {
						strPowerDomainLocation, },
				TraceUtilVoid.INSTANCE);

		// Here equals is called on the rvType value itself, so a missing rvType raises a
		// NullPointerException that the catch below wraps after releasing the lock.
		try
		{
			// Type of the current service action.
			String strRvType = (String)userData.get("rvType");
			PETRACE_UTIL.trace(
					super.userData, 2, "XRVCMWRF", "-- ",
					"strRvType", TraceUtilFormat.SINGLE_LINE,
					strRvType );

			// MES_REMOVE: Execute a 'DisplayServiceEffectOpPanel' command.
			if ( strRvType.equals (ServiceActionType.MES_REMOVE_FRU.toString()) )
			{
				PETRACE_UTIL.trace(
						userData, 2, "XRVCMWRF", "-- ",
						null, TraceUtilFormat.SINGLE_LINE,
						"Executing DisplayServiceEffectOpPanel command." );

				// The returned command result is not inspected; only an exception thrown by
				// processCMCommand changes the outcome of the reset.
				new DisplayServiceEffectOpPanel(strPowerDomainLocation).processCMCommand(true, true);
			}

			// The lock is released on the normal path only after the optional
			// display-service-effect query has finished.
			super.resetServiceLock (strPowerDomainLocation);

		}
		catch ( Throwable throwable )
		{
			// The lock is released again on the failure path so the panel is not left locked; if
			// this reset throws, its exception replaces the original one.
			super.resetServiceLock (strPowerDomainLocation);
			// Maintenance exceptions are rethrown unchanged; any other Throwable is traced and
			// wrapped so callers see a single exception type.
			if ( throwable instanceof ServiceableElementMaintenanceException )
			{
				throw (ServiceableElementMaintenanceException) throwable;
			}
			else
			{
				PETRACE_UTIL.trace(
						userData, 2, "XRVCMWRF", "-- ",
						throwable, ServiceableElementMaintenanceException.class);
				throw new ServiceableElementMaintenanceException(throwable);
			}
		}

		PETRACE_UTIL.traceMethod(
				userData, 1, TRACE_MASKT, "<- ",
				TraceUtilFormat.SINGLE_LINE,
				"PIOpPanelConcurrentMaintenance", "resetServiceLock",
				TraceUtilVoid.INSTANCE);
	}
	
	@Override
	protected int getServiceType (ServiceableElement serviceableElement )
	throws ServiceableElementMaintenanceException
	{
		// The same service type 4 is returned for every serviceable element and is also sent as
		// the second argument of the displayServiceEffect call in DisplayServiceEffectOpPanel.
		return(4);
	}
	
	protected int getSystemLevelVerifyQueryType()
	{
		// Returns 2 for a removal and 1 otherwise; equals is called on the rvType value, so a
		// missing rvType throws a NullPointerException here.
		if ( ((String)userData.get("rvType")).equals(ServiceActionType.MES_REMOVE_FRU.toString()))
		{
			return(2);
		}
		else
		{
			return(1);
		}
	}
	
	@Override
	protected boolean varyOnPartitionsUsingResource()
	{
		// Returns false, whereas the node subclass returns true for the same hook.
		return(false);
	}
	
    
    @Override
    protected String getStatusBitMask()
    {
    	// This key is passed to PICmSystemLevelVerifyResult in fireCommand along with the command
    	// data.
    	return("OPPANEL_STATUS_BIT_MASK");
    }

    /**
     * Inner class which provides means of executing a 'DisplayServiceEffect' command for the operator panel.
     */
    protected class DisplayServiceEffectOpPanel extends CMCommandDriver
	{
		public DisplayServiceEffectOpPanel (String strPowerDomainLocation)
		{
			// The location given here is what getPowerDomainLocation returns when fireCommand
			// builds the query.
			super(strPowerDomainLocation);

			// The busy message and operation id are set through superclass fields; operationId_ is
			// also stored in both result objects fireCommand can build.
			super.busyMessage_ = PICmText.PERFORMING_OP_PANEL_VERIFICATION_BUSY_MSG;
			super.operationId_ = "DisplayServiceEffect";
		}

		@Override
		public PICmCommandResult fireCommand()
		throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(
					userData, 1, TRACE_MASKT, "-> ",
					TraceUtilFormat.SINGLE_LINE,
					"DisplayServiceEffectOpPanel", "fireCommand",
					TraceUtilVoid.INSTANCE);

			PICmCommandResult commandResult = null;

			try
			{
				// Query type 2 matches the removal value of getSystemLevelVerifyQueryType, since
				// this command is only constructed in resetServiceLock for a removal.
				PICmDataBean commandDataBean = cecClient_.displayServiceEffect (
						(short)2,
						(short)getServiceType(serviceableElement),
						getPowerDomainLocation());

				// The raw data bean is wrapped as a system-level verify result, interpreted with
				// the panel's status bit mask.
				commandResult =
					new PICmSystemLevelVerifyResult(
							userData,
							operationId_,
							getPowerDomainLocation(),
							getStatusBitMask(),
							commandDataBean);
			}
			catch (PIHscClientException piHscClientException)
			{
				// A client failure is not thrown; it is wrapped in a result, so the caller
				// receives a result object on success and on failure.
				commandResult =
					new PICmSystemLevelVerifyResult(userData, operationId_, piHscClientException);
			}

			PETRACE_UTIL.traceMethod(
					userData, 1, TRACE_MASKT, "<- ",
					TraceUtilFormat.MULTI_LINE,
					"DisplayServiceEffectOpPanel", "fireCommand",
					commandResult.getCommandResultMessage());

			// Returns a non-null result in both cases, which the exit trace above relies on when
			// it reads the result message.
			return(commandResult);
		}
	}

}

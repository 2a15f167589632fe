/*
 * Turns a service-processor concurrent-maintenance status bean for one clock card into yes/no
 * answers about a service action and, when the answer is no, a localized explanation. The
 * constructor does all the work. It checks the return code, branches on the service action type,
 * and for repair or replace calls parseRepairAvailabilityModifier, which decodes the card's status
 * bits and availability modifier into the flag fields. When the modifier says another card must be
 * maintained first, the message builders scan the repeated per-card data from the parent for the
 * other clock cards and place their status into the message substitutions. The public getters only
 * read the fields filled in during construction, so an instance is fixed once built.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.ClockCardStatus;
import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceFormat;

import java.util.BitSet;
import java.util.Map;
import java.util.Vector;

/**
 * Interprets the concurrent maintenance status returned for a clock card and
 * determines whether concurrent or non-concurrent service operations may proceed.
 */
public class PIClockCardCmOperationStatus extends PICmOperationStatus
{
    /**
     * Shared tracer for every trace call here. Entry and exit records use TRACE_MASKT at level 1,
     * and detail records use TRACE_MASKF at level 2.
     */
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    /**
     * Values compared against the Short read from the CONC_REPAIR_AVAIL_MOD property; any value
     * not listed here falls into the "unexpected modifier" branches of
     * parseRepairAvailabilityModifier.
     */
    protected static final Short CONC_REPAIR_MODIFIER_PROCEED = new Short( (short) 1 );
    protected static final Short CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP = new Short( (short) 2 );
    protected static final Short CONC_REPAIR_MODIFIER_REPAIR_OTHER_FRU_FIRST = new Short( (short) 3 );
    protected static final Short CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED = new Short( (short) 8 );
    protected static final Short CONC_REPAIR_MODIFIER_INVALID_FRU_STATE = new Short( (short) 13 );
    protected static final Short CONC_REPAIR_MODIFIER_NON_CLOCKCARD_CM_OP_FAILED = new Short( (short) 17 );

    /**
     * TRACE_MASKT tags method entry and exit traces, and TRACE_MASKF tags field-level detail
     * traces and exception traces.
     */
    private static final String TRACE_MASKT = "XRVCMGST";
    private static final String TRACE_MASKF = "XRVCMGSF";
    
	/**
	 * True only when the card is available for concurrent repair and the modifier equals
	 * CONC_REPAIR_MODIFIER_PROCEED; every other path leaves or sets it false.
	 */
	private boolean bCanProceedWithCmOp = false;

	/**
	 * Stays false on a non-zero return code and in both unexpected-modifier branches, and is also
	 * set false by the repair-other-FRU-first branch; the other resolved paths set it true.
	 */
	private boolean bCanProceedWithNonCmOp = false;

    /**
     * Set true for the repair-other-FRU-first, pending, not-present, invalid-state and
     * non-clock-card-failed cases as well as for proceed; false otherwise.
     */
    private boolean bCanDelayCmOp = false;
    
    /**
     * Set true only when the card is available for concurrent repair and the modifier equals
     * CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP.
     */
    private boolean bIsCmOperationPending = false;
    
    /**
     * Stays null when the operation may proceed, because the proceed branch is the only resolved
     * path that builds no message. Each blocking path replaces it with a LocalizableText whose
     * substitution array is set right after creation.
     */
    private LocalizableText ltCanNotProceedWithCmOpMsg = null;

    /**
     * Set true on entry to the repair/replace path and then reset to false by the CM-disabled and
     * not-supported cases. It stays false for MES types and on a non-zero return code.
     */
    private boolean bIsCmOpTypeAllowed = false;

	/**
	 * Built only inside parseRepairAvailabilityModifier, so it is null for MES action types and
	 * for a non-zero return code. The message helpers dereference it and must run only after it is
	 * set.
	 */
	private ClockCardStatus clockCardStatus = null;
	/**
	 * Read from the bean only in the final branch of parseRepairAvailabilityModifier, after the
	 * disabled, not-present and functional checks. Messages built earlier therefore receive null
	 * here, and the helpers substitute "n/a".
	 */
	private Short shAvailModifier = null;
	
	/**
	 * pbCmStatus must hold a Short under "RC", and strRvType must match one of the four
	 * ServiceActionType strings handled below, or an IllegalArgumentException is thrown. All flag
	 * and message fields are final once this returns.
	 */
	PIClockCardCmOperationStatus( Map mapOfUserData, String strFruLocCode, String strRvType, PropertyBean pbCmStatus )
	{
		super( mapOfUserData, strFruLocCode, pbCmStatus );
	
        // Get the service processor return code.
        Short shRc = (Short) pbCmStatus.getProperty( "RC" );
        PETRACE_UTIL.trace( this.mapOfUserData, 2, TRACE_MASKF, "-- ", "shRc", TraceUtilFormat.SINGLE_LINE, shRc );

    	// Any non-zero return code skips the action-type checks entirely, leaving every flag false
    	// and only the failure message set.
    	if (shRc.intValue() == 0)
    	{
    		// REPAIR_PROBLEM and REPLACE_FRU share one decision path. Both are evaluated as a
    		// repair, and parseRepairAvailabilityModifier is always passed the original type
    		// string.
    		if (strRvType.equals( ServiceActionType.REPAIR_PROBLEM.toString() ) ||
    				strRvType.equals( ServiceActionType.REPLACE_FRU.toString() ))
    		{
                PETRACE_UTIL.trace( this.mapOfUserData, 2, TRACE_MASKF, "-- ", "isRepair", TraceUtilFormat.SINGLE_LINE, ( strRvType.equals( ServiceActionType.REPAIR_PROBLEM.toString() ) ||
    				                               strRvType.equals( ServiceActionType.REPLACE_FRU.toString() ) ? Boolean.TRUE : Boolean.FALSE ) );
    			
                // Set before parsing so that the parse branches which do not touch this flag (not
                // present, functional, proceed, pending, other-FRU-first, unexpected) leave it
                // true.
                bIsCmOpTypeAllowed = true;
                
                // This will update the instance variables.
    			parseRepairAvailabilityModifier(strRvType, strFruLocCode);
    		}
    		else if (strRvType.equals( ServiceActionType.MES_INSTALL_FRU.toString() ))
    		{
                PETRACE_UTIL.trace( this.mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESInstall", TraceUtilFormat.SINGLE_LINE, ( strRvType.equals( ServiceActionType.MES_INSTALL_FRU.toString() ) ? Boolean.TRUE : Boolean.FALSE ) );
    			
                // A concurrent add of a clock card is always refused here without consulting
                // status bits; only the non-concurrent path is allowed.
                bIsCmOpTypeAllowed = false;
                bCanDelayCmOp = false;
                bCanProceedWithNonCmOp = true;
    			bCanProceedWithCmOp = false;
    	     
    	        // clockCardStatus and shAvailModifier are still null at this point, because only
    	        // the repair path fills them, so the argument helper receives nulls for both.
    	        String astrSubstArray[] = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
	            ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString() );
	            ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
    		}
    		else if (strRvType.equals( ServiceActionType.MES_REMOVE_FRU.toString() ))
    		{
                PETRACE_UTIL.trace( this.mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESRemove", TraceUtilFormat.SINGLE_LINE, ( strRvType.equals( ServiceActionType.MES_REMOVE_FRU.toString() ) ? Boolean.TRUE : Boolean.FALSE ) );

			    // Concurrent removal is refused the same way as concurrent add, with a
			    // removal-specific message text.
			    bIsCmOpTypeAllowed = false; 
                bCanDelayCmOp = false;
                bCanProceedWithNonCmOp = true;
	    		bCanProceedWithCmOp = false;
		     
		        String astrSubstArray[] = super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
		        ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REMOVE_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString() );
		        ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
    		}
    		else
    		{
                // The action type is traced before the exception so the rejected value appears in
                // the trace log even if the caller discards the exception text.
                PETRACE_UTIL.trace( this.mapOfUserData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE, new StringBuffer( "Throwing exception, the service action type is invalid:  " ).append( strRvType ).toString() );
    			
    			throw new IllegalArgumentException( new StringBuffer( "The service action type is invalid:  " ).append( strRvType ).toString() );
    		}
    	}
    	else
    	{
    	    // A failed command leaves every boolean false, so callers see neither concurrent nor
    	    // non-concurrent as allowed. The message carries the command name and return code.
    	    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString() );
            // Two substitutions: the fixed command name and the return code as text, for example
            // RC 5 gives {"DisplayServiceEffect", "5"}.
            String astrSubstArray[] = {"DisplayServiceEffect", shRc.toString()}; 
            ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray ); 
    	}
	}
	
	/**
	 * The value was fixed in the constructor; no status is re-read on call.
	 */
	public boolean canProceedWithCmOperation()
	{
		return bCanProceedWithCmOp;
	}

	/**
	 * False after a failed command or an unexpected modifier, in which case neither kind of
	 * operation is offered.
	 */
	public boolean canProceedWithNonConcurrentOperation()
	{
		return bCanProceedWithNonCmOp;
	}

	/**
	 * Returns null when the concurrent operation may proceed; callers should test
	 * canProceedWithCmOperation before using the message.
	 */
	public LocalizableText getCanNotProceedWithCmOperationMsg()
	{
		return ltCanNotProceedWithCmOpMsg;
	}

    /**
     * Distinct from canProceedWithCmOperation: for example, modifier 13 leaves this true while
     * proceeding is false.
     */
    public boolean isCmOperationTypeAllowed()
    {
        return bIsCmOpTypeAllowed;
    }
    
    /**
     * True in the proceed, pending, not-present, invalid-state and non-clock-card-failed cases.
     */
    public boolean canDelayServiceAction()
    {
        return bCanDelayCmOp;
    }

	/**
	 * Returns the ClockCardStatus typed as FruStatus; it is null unless the action was repair or
	 * replace with RC 0.
	 */
	public FruStatus getFruStatus()
	{
		return clockCardStatus;
	}

	/**
	 * Null unless parsing reached the modifier read, that is, the card had CM enabled, was present
	 * and was not functional.
	 */
	public Short getConcurrentMaintenanceAvailabilityModifier()
	{
		return shAvailModifier;
	}
	
    /**
     * Only the pending-repair modifier sets this, so it can be true only together with
     * canProceedWithCmOperation being false.
     */
    public boolean isCmOperationPending()
    {
        return bIsCmOperationPending;
    }

    /**
     * Checks run in a fixed order, and the first match decides: CM disabled, then FRU not present,
     * then FRU functional, and only then the availability modifier. Within the last step, the
     * card's concurrent-repair availability bit picks which set of modifier values is valid. For
     * example, with CM enabled, a present non-functional card, the availability bit set and
     * modifier 1, all three proceed flags become true and no message is built.
     */
    private void parseRepairAvailabilityModifier(String strRvType, String strFruLocCode)
	{
		final String METHOD_NAME = "parseRepairAvailabilityModifier";

		Map mapOfUserData = this.mapOfUserData;
	    
        /*
         * Before starting this code, lets trace the method identification data
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
				                          "PIClockCardCmOperationStatus",
                						  METHOD_NAME,
						                  new String[] { "strRvType", "strFruLocCode" },
                						  new Object[] { strRvType, strFruLocCode },
                						  TraceUtilVoid.INSTANCE );
		
        /*
         * Extract the BitSet from the property bean, which holds the status instance information 
         */
		BitSet bsInstanceStatus = super.getStatusBitsProperty( "CLOCKCARD_STATUS_BIT_MASK" );

        // Becomes the field state that the getters and message helpers read, so it must be
        // assigned before any of them run.
        clockCardStatus = new ClockCardStatus(strFruLocCode, bsInstanceStatus);
        PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "this.clockCardStatus", TraceUtilFormat.MULTI_LINE, clockCardStatus );
		
		// CM-disabled wins over every other bit, so a disabled card is never reported as missing
		// or functional even when those bits are also set.
		if (clockCardStatus.isConcurrentMaintenanceDisabled())
        {
			
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatus", TraceUtilFormat.SINGLE_LINE, "CM disabled." );

            // Also clears bIsCmOpTypeAllowed, unlike the not-present and functional cases, which
            // leave it true.
            bCanProceedWithCmOp = false;
            bCanProceedWithNonCmOp = true;
    		bCanDelayCmOp = false;
    		bIsCmOpTypeAllowed = false;
		     
            String astrSubstArray[] = super.getStatusMessageArguments( ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
	            ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString() );
	            ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
		 } 
		 else if (!clockCardStatus.isFruPresent())
        {
			 
            PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatus", TraceUtilFormat.SINGLE_LINE, "Fru is NOT present." );

            // A missing card blocks concurrent repair but still allows delaying it and allows a
            // non-concurrent action.
            bCanProceedWithCmOp = false;
            bCanProceedWithNonCmOp = true;
            bCanDelayCmOp = true;

			String astrSubstArray[] = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
            ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_FRU_REPAIR_AVAIL_STATUS_FRU_NOT_PRESENT_ERR_MSG.toString() );
            ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
        }
		else if (clockCardStatus.isFruFunctional())
		{
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus", TraceUtilFormat.SINGLE_LINE, "FRU is functional." );
			
			// A card that is still functional cannot be repaired concurrently; only non-concurrent
			// service is allowed, and no delay is offered.
			bCanProceedWithCmOp 		= false;
			bCanProceedWithNonCmOp 		= true;
			bCanDelayCmOp              = false;

			String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier );
            ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_REPAIR_DISALLOWED_ON_FUNCTIONAL_FRU_ERR_MSG.toString()  );
            ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
	
		}
		else
		{
			// Reached only for a present, non-functional card with CM enabled, so the modifier is
			// read only when it can decide the outcome.
			shAvailModifier = super.getAvailabilityModifierProperty( "CONC_REPAIR_AVAIL_MOD" );
			
			short sConcRepairAvailMod = shAvailModifier.shortValue();
			
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, shAvailModifier );

			// When the availability bit is set, only modifiers 1 and 2 are recognised. When it is
			// clear, only 3, 8, 13 and 17 are recognised, so for example modifier 3 with the bit
			// set falls into the unexpected branch.
			if (clockCardStatus.isAvailableForConcurrentRepair())
			{
                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatus", TraceUtilFormat.SINGLE_LINE, "FRU available for concurrent repair." );

				if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PROCEED.shortValue())
				{
	                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Can proceed with repair." );

					// The only path that allows the concurrent operation. The message stays null
					// here.
					bCanProceedWithCmOp = true;
		            bCanProceedWithNonCmOp = true;
		            bCanDelayCmOp = true;						
				}
				else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP.shortValue())
				{
	                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "sConcRepairAvailMod = Concurrent repair is pending." );

                    // Pending repair marks the operation as pending and blocks it now, but allows
                    // delay or non-concurrent service.
                    bIsCmOperationPending = true;
					bCanProceedWithCmOp = false;
		            bCanProceedWithNonCmOp = true;
		            bCanDelayCmOp = true;						
                    String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier );
                    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString() );
                    ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}				
				else
				{
	                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected Concurrent repair avail modifier value." );

					// An unrecognised modifier with the bit set blocks both operation kinds and
					// offers no delay.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;
			
		            String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
		            ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
		            ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}
			}
			else
			{
                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatus", TraceUtilFormat.SINGLE_LINE, "FRU is NOT available for concurrent repair." );

				// Modifier 3 means another clock card must be handled first. All flags go false,
				// and the message comes from the other-card lookup rather than from
				// getStatusMessageArguments.
				if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_REPAIR_OTHER_FRU_FIRST.shortValue())
				{
	                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "The FRU is initializing to a stable state." );

					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;
	
					// Both action-type arguments are REPAIR_PROBLEM even when the caller asked for
					// REPLACE_FRU, which is the only combination the two message helpers accept
					// without throwing.
					getMaintainOtherClockCardMsg(ServiceActionType.REPAIR_PROBLEM.toString(),
                            ServiceActionType.REPAIR_PROBLEM.toString(),
		                                         strFruLocCode);
				}
				else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED.shortValue())
				{
	                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Concurrent repair not supported for FRU." );
		
					// Not-supported clears bIsCmOpTypeAllowed but still offers non-concurrent
					// service.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = true;
					bIsCmOpTypeAllowed = false;
					bCanDelayCmOp = false;
						
	                String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
	                ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString() );
	                ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}
				else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_INVALID_FRU_STATE.shortValue())
				{
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Invalid FRU state detected." );
		
					// Modifiers 13 and 17 produce identical flags (type allowed, delay allowed,
					// non-concurrent allowed, concurrent refused) and differ only in message text.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = true;
					bIsCmOpTypeAllowed = true;
					bCanDelayCmOp = true;
						
	                String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
	                ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_INVALID_FRU_STATE_ERR_MSG.toString() );
	                ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}				
				else if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_NON_CLOCKCARD_CM_OP_FAILED.shortValue())
				{
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Invalid FRU state detected." );
		
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = true;
					bIsCmOpTypeAllowed = true;
					bCanDelayCmOp = true;
						
	                String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier);
	                ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_NON_CLOCKCARD_CM_OP_FAILED_ERR_MSG.toString() );
	                ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}
				else
				{
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected repair avail modifier values." );
	
					// Any other modifier with the bit clear blocks everything, matching the
					// unexpected branch above.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;
	
                    String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, clockCardStatus, shAvailModifier );
                    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
                    ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}
			}			
		}

        /*
         * Before ending the method lets trace the exit
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE,
                                          "PIClockCardCmOperationStatus",
                						  METHOD_NAME,
							              TraceUtilVoid.INSTANCE );
	}

	
		
	/**
	 * Returns one Object[] {ClockCardStatus, Short modifier} per other clock card that has CM
	 * enabled, is present and is not functional. The list is empty when the repeated bean is null
	 * or no card qualifies, and rows whose LOC_CODE equals strRepairFruLocCode are skipped.
	 */
	private Vector getOtherClockCardsToRepair(String strRepairFruLocCode)
	{
		final String METHOD_NAME = "getOtherClockCardsToRepair";
		
        /*
         * Before starting this code, lets trace the method identification data
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                                          "PIClockCardCmOperationStatus",
                						  METHOD_NAME,
						                  new String[] { "strRepairFruLocCode" },
                						  new Object[] { strRepairFruLocCode },
                						  TraceUtilVoid.INSTANCE );
		
		
		// The list is returned, never null, so callers may test size() directly.
		Vector vOtherClocksToRepair = new Vector();
		PropertyBean pbRepeatedData = super.getRepeatedDataBean();

				
		if (pbRepeatedData != null)
		{
			// Each index i is one card row. LOC_CODE, CLOCKCARD_STATUS_BIT_MASK and
			// CONC_REPAIR_AVAIL_MOD are read from the same row index.
			for(int i=0; i<pbRepeatedData.size(); i++)
			{
				String strFruLocCodeNext = (String)pbRepeatedData.getProperty("LOC_CODE", i);
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "strFruLocCodeNext", TraceUtilFormat.SINGLE_LINE, strFruLocCodeNext );

				// The LOC_CODE value for every row must be non-null, since equals is called on it.
				if (!strFruLocCodeNext.equals(strRepairFruLocCode))
				{
					BitSet bsInstanceStatusNext = (BitSet) pbRepeatedData.getProperty( "CLOCKCARD_STATUS_BIT_MASK", i );

					ClockCardStatus clockCardStatusNext = new ClockCardStatus(strFruLocCodeNext, bsInstanceStatusNext);
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatusNext.isConcurrentMaintenanceDisabled()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isConcurrentMaintenanceDisabled()) );
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatusNext.isFruPresent()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isFruPresent()) );
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatusNext.isFruFunctional()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isFruFunctional()) );
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "clockCardStatusNext.isAvailableForConcurrentRepair()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isAvailableForConcurrentRepair()) );
			
					// The same three gates as the start of parseRepairAvailabilityModifier, so a
					// listed card is one whose own modifier would be consulted.
					if (!clockCardStatusNext.isConcurrentMaintenanceDisabled() &&
						clockCardStatusNext.isFruPresent() &&
						!clockCardStatusNext.isFruFunctional())				
					{
						Short shConcurrentRepairAvailModifierNext = (Short) pbRepeatedData.getProperty("CONC_REPAIR_AVAIL_MOD", i);
						short sConcRepairAvailModNext             = shConcurrentRepairAvailModifierNext.shortValue();		
						PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailModNext", TraceUtilFormat.SINGLE_LINE, shConcurrentRepairAvailModifierNext );

						
						// The pair keeps the card's status and raw modifier together;
						// getMaintainOtherClockCardsMsg unpacks index 0 and 1 in that order.
						Object[] aryClockCardStatus = new Object[]{ clockCardStatusNext, shConcurrentRepairAvailModifierNext };
						vOtherClocksToRepair.add(aryClockCardStatus);	
					}
					
				}
				
			}
			
		}
		
		
        /*
         * Before ending the method lets trace the result
         * and exit the method.
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
                                  "PIClockCardCmOperationStatus",
                                  METHOD_NAME,
                                  vOtherClocksToRepair );
		
				
		return vOtherClocksToRepair;
	}
	
	
	/**
	 * Returns the location code of the first other card that passes the same gates and is also
	 * available for concurrent repair with modifier 1, or null when none does.
	 */
	private String getOtherClockCardReadyForConcurrentRepair(String strRepairFruLocCode)
	{
		final String METHOD_NAME = "getOtherClockCardReadyForConcurrentRepair";
		
        /*
         * Before starting this code, lets trace the method identification data
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                                          "PIClockCardCmOperationStatus",
                						  METHOD_NAME,
						                  new String[] { "strRepairFruLocCode" },
                						  new Object[] { strRepairFruLocCode },
                						  TraceUtilVoid.INSTANCE );
		
		
		String strFruLocReadyForRepair = null;
		PropertyBean pbRepeatedData = super.getRepeatedDataBean();
				
		if (pbRepeatedData != null)
		{
			// The loop condition stops at the first match, so with two ready cards, the one at the
			// lower row index is returned.
			for(int i=0; i<pbRepeatedData.size() && strFruLocReadyForRepair == null; i++)
			{
				String strFruLocCodeNext = (String)pbRepeatedData.getProperty( "LOC_CODE", i );
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "strFruLocCodeNext", TraceUtilFormat.SINGLE_LINE, strFruLocCodeNext );

				if (!strFruLocCodeNext.equals(strRepairFruLocCode))
				{
					BitSet bsInstanceStatusNext = (BitSet) pbRepeatedData.getProperty( "CLOCKCARD_STATUS_BIT_MASK", i );

					ClockCardStatus clockCardStatusNext = new ClockCardStatus(strFruLocCodeNext, bsInstanceStatusNext);
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatusNext.isConcurrentMaintenanceDisabled()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isConcurrentMaintenanceDisabled()) );
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatusNext.isFruPresent()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isFruPresent()) );
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatusNext.isFruFunctional()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isFruFunctional()) );
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatusNext.isAvailableForConcurrentRepair()", TraceUtilFormat.SINGLE_LINE, new Boolean(clockCardStatusNext.isAvailableForConcurrentRepair()) );
			
					if (!clockCardStatusNext.isConcurrentMaintenanceDisabled() &&
						clockCardStatusNext.isFruPresent() &&
						!clockCardStatusNext.isFruFunctional())				
					{
						Short shConcurrentRepairAvailModifierNext = (Short) pbRepeatedData.getProperty("CONC_REPAIR_AVAIL_MOD", i);
						short sConcRepairAvailModNext             = shConcurrentRepairAvailModifierNext.shortValue();		
						PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailModNext", TraceUtilFormat.SINGLE_LINE, shConcurrentRepairAvailModifierNext );

						if (clockCardStatusNext.isAvailableForConcurrentRepair() && 
						    sConcRepairAvailModNext == CONC_REPAIR_MODIFIER_PROCEED.shortValue())
						{
							// The location comes from the ClockCardStatus built from the row, not
							// from the raw LOC_CODE string.
							strFruLocReadyForRepair = clockCardStatusNext.getFruLocationCode();
						}						
					}
					
					
				}
				
			}
			
		}
		
		
        /*
         * Before ending the method lets trace the result
         * and exit the method.
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
                                  "PIClockCardCmOperationStatus",
                                  METHOD_NAME,
                                  strFruLocReadyForRepair );
		
				
		return strFruLocReadyForRepair;
	}
	
	
	/**
	 * Sets ltCanNotProceedWithCmOpMsg and returns nothing. It accepts only REPAIR_PROBLEM as
	 * strRvTypeToPerformFirst. When one other card is ready, it builds an eight-argument message
	 * naming that card; otherwise it hands off to getMaintainOtherClockCardsMsg, which lists every
	 * candidate card.
	 */
	private void getMaintainOtherClockCardMsg(String strRvTypeBeingPerformed, String strRvTypeToPerformFirst, String strMaintainFruLocCode)
	{
		final String METHOD_NAME = "getMaintainOtherClockCardMsg";
		
        /*
         * Before starting this code, lets trace the method identification data
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                                          "PIClockCardCmOperationStatus",
                						  METHOD_NAME,
						                  new String[] { "strRvTypeBeingPerformed", "strRvTypeToPerformFirst", "strMaintainFruLocCode" },
                						  new Object[] { strRvTypeBeingPerformed, strRvTypeToPerformFirst, strMaintainFruLocCode },
                						  TraceUtilVoid.INSTANCE );
		

		String strRepairFruLocCode = null;
		
		// Fixed layout: index 0 is the ready card, indexes 1 and 2 the card being maintained, 3 to
		// 6 its present, functional, availability and CM-disabled bits, and 7 the modifier or
		// "n/a".
		String[] astrSubstArray = new String[8];
		
		if (strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString()))
		{
			// Any single card returned here is enough to name it as the one to repair first; a
			// null result falls through to the multi-card message.
			strRepairFruLocCode = this.getOtherClockCardReadyForConcurrentRepair(strRepairFruLocCode);
			
			if (strRepairFruLocCode != null)
			{
				astrSubstArray[0] = strRepairFruLocCode;
				astrSubstArray[1] = strMaintainFruLocCode;
			
				astrSubstArray[2] = strMaintainFruLocCode;
			    astrSubstArray[3] = String.valueOf(this.clockCardStatus.isFruPresent());
			    astrSubstArray[4] = String.valueOf(this.clockCardStatus.isFruFunctional());
			  
			    // Index 5 is the availability bit that matches the action being performed: repair
			    // or replace uses concurrent repair, MES install uses concurrent add, and anything
			    // else uses concurrent remove.
			    if (strRvTypeBeingPerformed.equals(ServiceActionType.REPAIR_PROBLEM.toString()) ||
			            strRvTypeBeingPerformed.equals(ServiceActionType.REPLACE_FRU.toString()))
			          astrSubstArray[5] = String.valueOf(this.clockCardStatus.isAvailableForConcurrentRepair());
			    else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString()))
	                    astrSubstArray[5] = String.valueOf(this.clockCardStatus.isAvailableForConcurrentAdd()); 
			    else
	                    astrSubstArray[5] = String.valueOf(this.clockCardStatus.isAvailableForConcurrentRemove());
			    astrSubstArray[6] = String.valueOf(this.clockCardStatus.isConcurrentMaintenanceDisabled());
				
				  // shAvailModifier is set whenever this helper is reached from the modifier-3
				  // branch, but the fallback keeps the substitution from being null.
				  if (this.shAvailModifier != null)
					  astrSubstArray[ 7 ] = this.shAvailModifier.toString();
				  else
						  astrSubstArray[ 7 ] = "n/a";
				  
				  ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_CLOCK_CARD_AVAIL_MODIFIER_REPAIR_FRU_FIRST_ERR_MSG.toString() );
				  ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
			}
			else
			{							
			    // The multi-card helper overwrites the message, so nothing built above survives on
			    // this path.
			    this.getMaintainOtherClockCardsMsg(strRvTypeBeingPerformed, strRvTypeToPerformFirst, strMaintainFruLocCode);
			}

	        PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "this.ltCanNotProceedWithCmOpMsg", TraceUtilFormat.SINGLE_LINE, ltCanNotProceedWithCmOpMsg );

	        /*
	         * Before ending the method lets trace the exit.
	         */
			PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
	                                  "PIClockCardCmOperationStatus",
	                                  METHOD_NAME,
	                                  TraceUtilVoid.INSTANCE );
			
						
			return;
		}
		else
		{
			// Reached for any type other than REPAIR_PROBLEM. The message is traced, then thrown
			// to the constructor's caller.
			StringBuffer sbExceptionMessage = new StringBuffer("The input argument strRvTypeToPerformFirst=");
			sbExceptionMessage.append(strRvTypeToPerformFirst);
			sbExceptionMessage.append(" is not a valid value for this method.");
			PETrace.trace(mapOfUserData, 2, TRACE_MASKF, "-- PIClockCardCmOperationStatus." + METHOD_NAME, (Throwable)null, TraceFormat.SINGLE_LINE, sbExceptionMessage.toString());
			throw new IllegalArgumentException(sbExceptionMessage.toString());
		}
		
	}
	
	
	
	
	
	/**
	 * Accepts only REPAIR_PROBLEM for both type arguments and otherwise throws. It builds seven
	 * arguments about the card being maintained, then six more for each card from
	 * getOtherClockCardsToRepair, and picks the message text by how many other cards were found.
	 */
	private void getMaintainOtherClockCardsMsg(String strRvTypeBeingPerformed, String strRvTypeToPerformFirst, String strMaintainFruLocCode)
	{
		final String METHOD_NAME = "getMaintainOtherClockCardsMsg";
		
        /*
         * Before starting this code, lets trace the method identification data
         */
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
                                          "PIClockCardCmOperationStatus",
                						  METHOD_NAME,
						                  new String[] { "strRvTypeBeingPerformed", "strRvTypeToPerformFirst", "strMaintainFruLocCode" },
                						  new Object[] { strRvTypeBeingPerformed, strRvTypeToPerformFirst, strMaintainFruLocCode },
                						  TraceUtilVoid.INSTANCE );

        	
		if (strRvTypeBeingPerformed.equals(ServiceActionType.REPAIR_PROBLEM.toString()) && 
				strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString()))
		{
			Vector vAstrSubstArray = new Vector();
			String[] astrSubstArray = null;
			Vector vOtherClocksToRepair = this.getOtherClockCardsToRepair(strMaintainFruLocCode);
			
			// The arguments are built in the same seven-argument order in both branches, so the
			// message texts can share their leading placeholders.
			if (vOtherClocksToRepair.size() > 0)
			{
			    vAstrSubstArray.add(strMaintainFruLocCode);
			    vAstrSubstArray.add(strMaintainFruLocCode);
			    vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isFruPresent()));
			    vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isFruFunctional()));
				vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isAvailableForConcurrentAdd()));
				vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isConcurrentMaintenanceDisabled()));		
				
  			    if (this.shAvailModifier != null)
					  vAstrSubstArray.add(this.shAvailModifier.toString());
			    else
					  vAstrSubstArray.add( "n/a" );
				
				// Each other card adds location, present, functional, concurrent-repair
				// availability, CM-disabled and modifier, in that order. For example, two cards
				// give 7 + 2 × 6 = 19 arguments.
				for(int iii=0; iii<vOtherClocksToRepair.size(); iii++)
				{
					Object[] aryClockCardStatus = (Object[])vOtherClocksToRepair.get(iii);
					ClockCardStatus clockCardStatusNext = (ClockCardStatus)aryClockCardStatus[0];
					String strRvTypeAvailModifierNext = aryClockCardStatus[1].toString();
					
    			    vAstrSubstArray.add(clockCardStatusNext.getFruLocationCode());
    			    vAstrSubstArray.add(String.valueOf(clockCardStatusNext.isFruPresent()));
    			    vAstrSubstArray.add(String.valueOf(clockCardStatusNext.isFruFunctional()));
    			    vAstrSubstArray.add(String.valueOf(clockCardStatusNext.isAvailableForConcurrentRepair()));
    			    vAstrSubstArray.add(String.valueOf(clockCardStatusNext.isConcurrentMaintenanceDisabled()));		
    				vAstrSubstArray.add(strRvTypeAvailModifierNext);
					
				}
				
				// The typed array keeps the order in which arguments were added, which the message
				// placeholders depend on.
				astrSubstArray = (String[])vAstrSubstArray.toArray(new String[vAstrSubstArray.size()]);
				
				int iNumOtherClocks = vOtherClocksToRepair.size();
				
				// The counts 1, 2 and 3 each have their own text; any count of 4 or more uses the
				// four-FRU text, so cards beyond the fourth still add arguments but may have no
				// placeholder.
				if (iNumOtherClocks == 1)
				{
					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_CLOCK_CARD_REPAIR_AVAIL_MODIFIER_REPAIR_1_FRU_FIRST_NON_CM_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
				}
				else if (iNumOtherClocks == 2)
				{
					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_CLOCK_CARD_REPAIR_AVAIL_MODIFIER_REPAIR_2_FRUS_FIRST_NON_CM_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );				
				}
				else if (iNumOtherClocks == 3)
				{
					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_CLOCK_CARD_REPAIR_AVAIL_MODIFIER_REPAIR_3_FRUS_FIRST_NON_CM_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );				
				}
				else
				{
					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_CLOCK_CARD_REPAIR_AVAIL_MODIFIER_REPAIR_4_FRUS_FIRST_NON_CM_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );				
				}
	
			}
			else
			{
			    // With no candidate cards, only the seven leading arguments are passed, to the
			    // no-FRU message text.
			    vAstrSubstArray.add(strMaintainFruLocCode);
			    vAstrSubstArray.add(strMaintainFruLocCode);
			    vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isFruPresent()));
			    vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isFruFunctional()));
				vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isAvailableForConcurrentAdd()));
				vAstrSubstArray.add(String.valueOf(this.clockCardStatus.isConcurrentMaintenanceDisabled()));		
				
  			    if (this.shAvailModifier != null)
					  vAstrSubstArray.add(this.shAvailModifier.toString());
			    else
					  vAstrSubstArray.add( "n/a" );
				
				
				astrSubstArray = (String[])vAstrSubstArray.toArray(new String[vAstrSubstArray.size()]);
				ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_CLOCK_CARD_AVAIL_MODIFIER_REPAIR_FRU_FIRST_NO_FRU_ERR_MSG.toString() );
				ltCanNotProceedWithCmOpMsg.setSubst( astrSubstArray );
			}


	        PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "this.ltCanNotProceedWithCmOpMsg", TraceUtilFormat.SINGLE_LINE, ltCanNotProceedWithCmOpMsg );
			
	        /*
	         * Before ending the method lets trace the exit.
	         */
			PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
	                                  "PIClockCardCmOperationStatus",
	                                  METHOD_NAME,
	                                  TraceUtilVoid.INSTANCE );
						
			return;
		}
		
		else		
		{	
			// The trace tag here names getMaintainOtherClockCardMsg even though the throw comes
			// from this method.
			StringBuffer sbExceptionMessage = new StringBuffer("The input argument combination (strRvTypeToPerformFirst=");
			sbExceptionMessage.append(strRvTypeToPerformFirst);
            sbExceptionMessage.append("and strRvTypeBeingPerformed=");
            sbExceptionMessage.append(strRvTypeBeingPerformed);
            sbExceptionMessage.append(") is not currently supported by this method.");
            PETrace.trace(mapOfUserData, 2, TRACE_MASKF, "<!- PIClockCardCmOperationStatus.getMaintainOtherClockCardMsg", (Throwable)null, TraceFormat.SINGLE_LINE, sbExceptionMessage.toString());
            throw new IllegalArgumentException(sbExceptionMessage.toString());
		}
		
	}	

		
	
	/**
	 * Extends the parent's trace map with the concurrent-proceed flag, the message, the card
	 * status and the modifier; the other flags are not added.
	 */
	public Map traceObjectAttributes()
	{
		 Map m = super.traceObjectAttributes();		  
	     m.put( "bCanProceedWithCmOp", new Boolean(bCanProceedWithCmOp) );
	     m.put( "ltCanNotProceedWithCmOpMsg", ltCanNotProceedWithCmOpMsg );
	     m.put( "clockCardStatus", this.clockCardStatus );
	     m.put( "shAvailModifier", this.shAvailModifier );
    		    
	     return m;
	}

}

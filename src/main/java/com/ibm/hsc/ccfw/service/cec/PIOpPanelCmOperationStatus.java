/*
 * Decides whether a service action on an operator-panel FRU can run as concurrent maintenance, can
 * run non-concurrently, or can be delayed. The constructor reads the command return code from the
 * property bean. When that code is zero, it sends the action type to one of three parse methods.
 * Each parse method builds an OpPanelStatus from the status bit mask and walks a fixed order of
 * checks. When the panel state allows, it then compares the availability modifier from the
 * properties with the code constants below. Every path writes the same decision flags and, when
 * blocked, a LocalizableText explaining why, so the getters only read results fixed by the time
 * construction returns.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.OpPanelStatus;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.BitSet;
import java.util.Map;

public class PIOpPanelCmOperationStatus extends PICmOperationStatus 
{
	/**
	 * One tracer is shared by all instances. Entry and exit tracing passes TRACE_MASKT, and
	 * field-value tracing passes TRACE_MASKF.
	 */
	private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

	//////////////////////////////////////////////////////////
	//       Repair Avail Availability Modifiers       //
	//////////////////////////////////////////////////////////

	protected static final Short CONC_REPAIR_MODIFIER_PROCEED =
		new Short( (short)1 );

	/**
	 * Repair modifier codes are compared in parseRepairAvailabilityModifier. Codes 1 and 2 are
	 * acted on only when the panel reports it is available for concurrent repair, and 8, 16 and 17
	 * only when it is not. Any other value, or a code seen in the other branch (for example 8
	 * while available), falls to the unexpected-modifier message and blocks both kinds of
	 * operation.
	 */
	protected static final Short CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP =
		new Short( (short)2 );

	protected static final Short CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED =
		new Short( (short)8 );

	protected static final Short CONC_REPAIR_MODIFIER_CM_OPS_DISABLED_REDUNDANT_FSPS =
		new Short( (short)16 );

	protected static final Short CONC_REPAIR_MODIFIER_NON_OP_PANEL_CM_OP_FAILED =
		new Short( (short)17 );

	//////////////////////////////////////////////////////////
	//       Add Avail Availability Modifiers          //
	//////////////////////////////////////////////////////////

	protected static final Short CONC_ADD_MODIFIER_PROCEED =
		new Short( (short)1 );

	/**
	 * Add modifier codes are compared in parseAddAvailabilityModifier. Codes 1, 2 and 10 are
	 * honoured only when the panel is available for concurrent add, and 8, 9, 16 and 17 only when
	 * it is not. Anything else ends in the unexpected-modifier message.
	 */
	protected static final Short CONC_ADD_MODIFIER_ADD_OP_PENDING =
		new Short( (short)2 );

	protected static final Short CONC_ADD_MODIFIER_CM_ADD_NOT_SUPPORTED =
		new Short ( (short)8);

	protected static final Short CONC_ADD_MODIFIER_MAX_CONFIG_REACHED =
		new Short ( (short)9);	

	protected static final Short CONC_ADD_MODIFIER_SKIP_INSTALL =
		new Short ( (short)10);	

	protected static final Short CONC_ADD_MODIFIER_CM_OPS_DISABLED_REDUNDANT_FSPS =
		new Short( (short)16 );

	protected static final Short CONC_ADD_MODIFIER_NON_OP_PANEL_CM_OP_FAILED =
		new Short( (short)17 );

	//////////////////////////////////////////////////////////
	//          Remove Avail Availability Modifiers          //
	//////////////////////////////////////////////////////////

	protected static final Short CONC_REMOVE_MODIFIER_PROCEED =
		new Short( (short)1 );

	/**
	 * Only codes 1 and 2 are recognised for remove, and they are read only after the panel reports
	 * it is available for concurrent remove.
	 */
	protected static final Short CONC_REMOVE_MODIFIER_REMOVE_OP_PENDING =
		new Short( (short)2 );

	/**
	 * The Trace Mask enabled trace.
	 */
	private static final String TRACE_MASKT = "XRVCMGST";
	/**
	 * The Trace Mask enabled fields.
	 */
	private static final String TRACE_MASKF = "XRVCMGSF";

	//////////////////////////////////
	//          Attributes          //
	//////////////////////////////////
	
	private boolean bCanProceedWithCmOp = false;
	/**
	 * The concurrent flag above is set true only by a proceed-type modifier. This non-concurrent
	 * flag stays false for a nonzero return code, for unexpected modifiers, for an add on a
	 * present FRU, for an add at maximum configuration and for a remove on an absent FRU.
	 */
	private boolean bCanProceedWithNonCmOp = false;
	
	/**
	 * True only when the operation can proceed now, is pending, or is a repair on an absent FRU.
	 * Every other branch sets it false or leaves its default of false.
	 */
	private boolean bCanDelayCmOp = false;
	/**
	 * Set only by modifier code 2 in any of the three parse methods and never cleared, because
	 * each object describes one evaluation.
	 */
	private boolean bIsCmOperationPending = false;
	
	/**
	 * Left null on proceed paths. Each blocking branch and a nonzero return code fill it with a
	 * PICmText key plus substitution strings.
	 */
	private LocalizableText ltCanNotProceedWithCmOpMsg = null;
	
	/**
	 * The constructor sets this true for the three recognised action types before parsing.
	 * Branches for disabled CM, not-supported modifiers and the redundant-FSP modifier set it back
	 * to false. Code 17 does not change it.
	 */
	private boolean bIsCmOpTypeAllowed = false;
	
	
	/**
	 * Built from the status bits by whichever parse method runs. It stays null when the return
	 * code is nonzero, and getFruStatus returns it.
	 */
	private OpPanelStatus opPanelStatus = null;
	/**
	 * Read from the properties only after the disabled and presence checks pass, and for remove
	 * only once the panel is available. Branches that block earlier pass it to
	 * getStatusMessageArguments while it is still null.
	 */
	private Short shAvailModifier = null;


	/**
	 * Package-private, so it is built only from this package. The props must carry a Short under
	 * "RC", plus the status bit mask and the modifier property that the chosen parse method reads.
	 * strRvType is compared with ServiceActionType toString() values, so it must match one
	 * exactly.
	 */
	PIOpPanelCmOperationStatus(Map userData, String strFruLocCode, String strRvType,
			PropertyBean props) 
	{
		super(userData, strFruLocCode, props);
		
		PETRACE_UTIL.traceMethod( userData, 1, TRACE_MASKT,	"-> ctor ",
			TraceUtilFormat.MULTI_LINE, "PIOpPanelCmOperationStatus", "PIOpPanelCmOperationStatus",
			new String[] {"strFruLocCode", "strRvType"}, new Object[] {strFruLocCode, strRvType},
			TraceUtilVoid.INSTANCE );

		// extract return code from arguments
		Short shRc = ((Short)props.getProperty("RC"));
        // The shortValue() call below throws NullPointerException if the RC property value is
        // null.
        PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "shRc",
        TraceUtilFormat.SINGLE_LINE, shRc );
        
		// continue processing only if the rc was OK.
		if( shRc.shortValue() == 0 )
		{
			// Repair and replace share one parser. The action type is passed on so that parser can
			// exempt replace from its functional-FRU check.
			if( strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) || 
				strRvType.equals(ServiceActionType.REPLACE_FRU.toString()) )
			{
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "isRepair",
					TraceUtilFormat.SINGLE_LINE, 
					(strRvType.equals(ServiceActionType.REPAIR_PROBLEM) || strRvType.equals(ServiceActionType.REPAIR_PROBLEM)) ? Boolean.TRUE : Boolean.FALSE );

				// we can process repair/replace call
				bIsCmOpTypeAllowed = true;

				// Runs after the type-allowed flag is set true, so the parser's disabled and
				// not-supported branches can clear it again.
				parseRepairAvailabilityModifier(strRvType, strFruLocCode);
			}
			else if( strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString()) )
			{
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESInstall",
					TraceUtilFormat.SINGLE_LINE,
					(strRvType.equals(ServiceActionType.MES_INSTALL_FRU) ? Boolean.TRUE : Boolean.FALSE ) );

				bIsCmOpTypeAllowed = true;				
				
				// The add parser takes no action type because MES install is the only type routed
				// to it.
				parseAddAvailabilityModifier(strFruLocCode);
			}
			else if( strRvType.equals(ServiceActionType.MES_REMOVE_FRU.toString()) ) {
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESRemove",
					TraceUtilFormat.SINGLE_LINE,
					(strRvType.equals(ServiceActionType.MES_REMOVE_FRU) ? Boolean.TRUE : Boolean.FALSE ) );

				bIsCmOpTypeAllowed = true;				
				
				// The remove parser likewise serves only MES remove.
				parseRemoveAvailabilityModifier(strFruLocCode);
			}
			else
			{
                // invalid service action type
                PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", null,
                    TraceUtilFormat.SINGLE_LINE, "Throwing exception, the service action type is invalid:  " + strRvType );

				// An unrecognised type raises an exception rather than producing a blocked status,
				// so the caller receives no object for it.
				throw new IllegalArgumentException( "The service action type is invalid:  " + strRvType );
			}
		}else {  // command return code != 0
			// With a nonzero code no parser runs, so all flags keep their false defaults and the
			// panel status and modifier stay null. The message substitutes the literal
			// "DisplayServiceEffect" and the code; for example, a return code of 5 gives the
			// arguments {"DisplayServiceEffect", "5"}.
			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( new String[]{ "DisplayServiceEffect", shRc.toString() });
		}

		PETRACE_UTIL.traceMethod( userData, 1, TRACE_MASKT, "<- ctor ",
			TraceUtilFormat.MULTI_LINE, "PIOpPanelCmOperationStatus", "PIOpPanelCmOperationStatus",
			TraceUtilVoid.INSTANCE);
	}


	/**
	 * Returns a flag telling the caller whether or not it may proceed with the concurrent operation.
	 * @return a flag telling the caller whether or not it may proceed with the concurrent operation
	 */
	public boolean canProceedWithCmOperation() {
		return this.bCanProceedWithCmOp;
	}
    
    /**
     * Returns a flag telling the caller whether or not it may proceed with the non concurrent operation.
     * @return a flag telling the caller whether or not it may proceed with the non concurrent operation
     */
    public boolean canProceedWithNonConcurrentOperation() {
        return this.bCanProceedWithNonCmOp;
    }	

	/**
	 * Returns an error message that explains why caller cannot proceed with the concurrent operation.
	 * Will be null if caller can proceed with the operation.
	 * @return an error message that explains why caller cannot proceed with the concurrent operation.
	 */
	public LocalizableText getCanNotProceedWithCmOperationMsg() {
		return this.ltCanNotProceedWithCmOpMsg;
	}

	/**
	 * True only if the action type was recognised and no parse branch later disqualified it. Stays
	 * false after a nonzero return code.
	 */
	public boolean isCmOperationTypeAllowed() {
		return bIsCmOpTypeAllowed;
	}
	
	/**
	 * True only for proceed, pending or absent-FRU repair outcomes, as set by the parse methods.
	 */
	public boolean canDelayServiceAction() {
		return this.bCanDelayCmOp;
	}


	/**
	 * Returns the OpPanelStatus built during parsing, which the assignment shows is a FruStatus.
	 * Null after a nonzero return code.
	 */
	public FruStatus getFruStatus() {
		return this.opPanelStatus;
	}
	
	/**
	 * Returns the raw modifier code, for example 10 for skip-install. Null when the return code
	 * was nonzero or a check before the modifier read already blocked the operation.
	 */
	public Short getConcurrentMaintenanceAvailabilityModifier() {
		return this.shAvailModifier;
	}


	/**
	 * Used when parsing a repair availability modifier for a CEC Op Panel.
	 * Called from ctor.
	 *
	 * @param strRvType				the fru call service action type
	 * @param strFruLocCode	fru's location code
	 */
	private void parseRepairAvailabilityModifier(String strRvType, String strFruLocCode) {
		// Checks run in priority order: CM disabled, then FRU absent, then FRU functional (repair
		// only), then the modifier split on availability. The first match wins, so a panel that is
		// both disabled and absent reports the disabled message.
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ",
			TraceUtilFormat.SINGLE_LINE, "PIOpPanelCmOperationStatus", "parseRepairAvailabilityModifier",
			new String[] {"strRvType", "strFruLocCode"}, new Object[] {strRvType, strFruLocCode},
			TraceUtilVoid.INSTANCE);

		// get the fru's status bits
		BitSet bsFruStatus = super.getStatusBitsProperty( "OPPANEL_STATUS_BIT_MASK" );

		// Kept in a field so that getFruStatus, traceObjectAttributes and the message arguments
		// all use the same status object.
		opPanelStatus = new OpPanelStatus( strFruLocCode, bsFruStatus );
        PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "this.opPanelStatus",
            TraceUtilFormat.MULTI_LINE, opPanelStatus );


		// Disabled CM leaves only the non-concurrent path open and marks the concurrent type as
		// not allowed.
		if( opPanelStatus.isConcurrentMaintenanceDisabled() )
		{
			// CM is disabled, don't let the user proceed
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "CM disabled." );

			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = true;
			bCanDelayCmOp = false;
			bIsCmOpTypeAllowed = false;

			// The modifier has not been read at this point, so null is passed as its argument.
			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else if( !opPanelStatus.isFruPresent() )
		{
			// Fru is not present, therefore it is not concurrently repairable/replaceable
			PETRACE_UTIL.trace( super.mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "Fru is NOT present." );

			// An absent FRU can still be serviced non-concurrently or delayed, unlike the disabled
			// case.
			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = true;
			bCanDelayCmOp = true;

			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_FRU_REPAIR_AVAIL_STATUS_FRU_NOT_PRESENT_ERR_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else if( opPanelStatus.isFruFunctional() && !strRvType.equals(ServiceActionType.REPLACE_FRU.toString()) ) 
		{
			// this FRU is functional, therefore it is not concurrently repairable/replaceable
			PETRACE_UTIL.trace( super.mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "Fru is functional." );

			// REPLACE_FRU skips this branch, so replacing a functional panel goes on to modifier
			// evaluation. Repairing a functional panel is blocked here, but non-concurrent service
			// stays allowed.
			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = true;
			bCanDelayCmOp = false;

			// All repair branches build message arguments with REPAIR_PROBLEM, even when the
			// action is REPLACE_FRU.
			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_REPAIR_DISALLOWED_ON_FUNCTIONAL_FRU_ERR_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else
		{
			// instantiate/extract availability modifier
			shAvailModifier = super.getAvailabilityModifierProperty( "CONC_REPAIR_AVAIL_MOD" );
			short sConcRepairAvailMod = shAvailModifier.shortValue();

            PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, shAvailModifier );		

			// The availability bit decides which modifier codes are meaningful. Codes 1 and 2 are
			// checked here, and 8, 16 and 17 in the else branch.
			if( opPanelStatus.isAvailableForConcurrentRepair() )
			{
				// report that FRU is available for concurrent repair.
                PETRACE_UTIL.trace( super.mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
					TraceUtilFormat.SINGLE_LINE, "FRU is available for concurrent repair." );

				// For example, a present, non-functional panel that is available with modifier 1
				// sets all three flags true and leaves the message null.
				if( sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PROCEED.shortValue() )
				{
					// let the user repair now
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Can proceed with repair." );

					bCanProceedWithCmOp = true;
					bCanProceedWithNonCmOp = true;
					bCanDelayCmOp = true;
				}
				else if( sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP.shortValue() )
				{
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "sConcRepairAvailMod = repair is pending." );

					// Code 2 is the only path that sets the pending flag. Concurrent work is
					// blocked now, but non-concurrent work and delay remain allowed.
					bIsCmOperationPending = true;
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = true;
					bCanDelayCmOp = true;

					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
				}
				else
				{
					// unknown availability modifier value
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected Concurrent repair avail modifier value." );

					// Any code other than 1 or 2 while available blocks both operation kinds. For
					// example, 8 reported with the availability bit set lands here.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;

					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
				}
			}
			else // opPanel is NOT available for concurrent maintenance
			{

                // When the panel is not available, only codes 8, 16 and 17 are recognised.
                if( sConcRepairAvailMod == CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED.shortValue() )
                {
                    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Concurrent repair not supported for FRU." );

                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    // Codes 8 and 16 both clear the type-allowed flag, so isCmOperationTypeAllowed
                    // returns false afterwards.
                    bIsCmOpTypeAllowed = false;
                    bCanDelayCmOp = false;

                    String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

                    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString() );
                    ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
                }else if( sConcRepairAvailMod == CONC_REPAIR_MODIFIER_CM_OPS_DISABLED_REDUNDANT_FSPS.shortValue() ) {
                    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Concurrent repair disabled on systems with redundant FSP." );
                    
                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    bIsCmOpTypeAllowed = false;
                    bCanDelayCmOp = false;

                    String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

                    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_MODIFIER_CM_OPS_DISABLED_REDUNDANT_FSPS_ERR_MSG.toString() );
                    ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );  
                }else if( sConcRepairAvailMod == CONC_REPAIR_MODIFIER_NON_OP_PANEL_CM_OP_FAILED.shortValue() ) {
                    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Concurrent repair disabled on systems with redundant FSP." );
                    
                    // Code 17 blocks concurrent work but, unlike 8 and 16, leaves the type-allowed
                    // flag true.
                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    bCanDelayCmOp = false;

                    String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

                    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_NON_OP_PANEL_CM_OP_FAILED_ERR_MSG.toString() );
                    ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );                  
                }else {
                    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected repair avail modifier values." );
                    
				// For example, code 1 or 2 arriving while the panel is not available reaches this
				// branch and blocks both kinds of operation.
				bCanProceedWithCmOp = false;
				bCanProceedWithNonCmOp = false;
				bCanDelayCmOp = false;
				
				String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

				ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
				ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
                }
			}
		}

		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ",
			TraceUtilFormat.SINGLE_LINE, "PIOpPanelCmOperationStatus", "parseRepairAvailabilityModifier",
			TraceUtilVoid.INSTANCE);	
	}
	

	
	/**
	 * Mirrors the repair parser, but presence is inverted: a present FRU blocks the add entirely.
	 * The modifier is read only for an absent FRU on a panel where CM is enabled.
	 */
	private void parseAddAvailabilityModifier(String strFruLocCode) {
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ",
			TraceUtilFormat.SINGLE_LINE, "parseAddAvailabilityModifier", "parseAddAvailabilityModifier",
			new String[] {"strFruLocCode"}, new Object[] {strFruLocCode},
			TraceUtilVoid.INSTANCE );
		
		// get the fru's status bits
		BitSet bsFruStatus = super.getStatusBitsProperty( "OPPANEL_STATUS_BIT_MASK" );
		
		opPanelStatus = new OpPanelStatus( strFruLocCode, bsFruStatus );
		PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "this.opPanelStatus",
			TraceUtilFormat.MULTI_LINE, opPanelStatus );		
		
		
		// As with repair, disabled CM is checked first and wins over any presence state.
		if( opPanelStatus.isConcurrentMaintenanceDisabled() )
		{
			// CM is disabled, don't let the user proceed
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "CM disabled." );

			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = true;
			bCanDelayCmOp = false;
			bIsCmOpTypeAllowed = false;
			
			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else if( opPanelStatus.isFruPresent() )
		{
			// Fru is present therefore it is not concurrently addable.
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "Fru is present." );

			// A present FRU blocks both concurrent and non-concurrent add and allows no delay.
			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = false;
			bCanDelayCmOp = false;
			
			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_AVAIL_MODIFIER_FRU_PRESENT_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else
		{
			// instantiate/extract availability modifier
			shAvailModifier = super.getAvailabilityModifierProperty( "CONC_ADD_AVAIL_MOD" );
			// Compared against the CONC_ADD codes below. The availability bit again decides which
			// set of codes applies.
			short sConcAddAvailMod = shAvailModifier.shortValue();
		
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, shAvailModifier );

			// Codes 1, 2 and 10 are recognised here.
			if( opPanelStatus.isAvailableForConcurrentAdd() )
			{
				// report that op panel is available for concurrent add.
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus", TraceUtilFormat.SINGLE_LINE, "FRU is available for concurrent add." );

				if( sConcAddAvailMod == CONC_ADD_MODIFIER_PROCEED.shortValue() )
				{
					// let the user install now
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Can proceed with concurrent add." );

					// Code 1 allows the add now, later, or non-concurrently, and leaves no
					// message.
					bCanProceedWithCmOp = true;
					bCanProceedWithNonCmOp = true;
					bCanDelayCmOp = true;
				}
				else if( sConcAddAvailMod == CONC_ADD_MODIFIER_ADD_OP_PENDING.shortValue() )
				{
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "sConcAddAvailMod = Concurrent Add is pending." );

					// Code 2 marks the add as pending. Only delay or non-concurrent work is
					// allowed.
					bIsCmOperationPending = true;
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = true;
					bCanDelayCmOp = true;
					
					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
				}
				else if( sConcAddAvailMod == CONC_ADD_MODIFIER_SKIP_INSTALL.shortValue() ) {
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Proceed with concurrent add but skip install steps." );

					// Code 10 sets the same flags as code 1 and leaves the message null. Through
					// these flags callers cannot tell it from proceed; only
					// getConcurrentMaintenanceAvailabilityModifier returns 10.
					bCanProceedWithCmOp = true;
					bCanProceedWithNonCmOp = true;
					bCanDelayCmOp = true;
				}				
				else
				{
					// unknown availability modifier value
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected concurrent add availability modifier value, error condition." );
					
					// Any other code while available, for example 9, blocks everything with the
					// unexpected-add message.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;
					
					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
				}
			}
			else // opPanel is NOT AvailableForConcurrentAdd
			{
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus", TraceUtilFormat.SINGLE_LINE, "FRU is NOT available for concurrent add." );

				// Codes 8, 9, 16 and 17 are recognised when the panel is not available for add.
				if( sConcAddAvailMod == CONC_ADD_MODIFIER_CM_ADD_NOT_SUPPORTED.shortValue() )
				{
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "CM add not supported." );

					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = true;
					bIsCmOpTypeAllowed = false;
					bCanDelayCmOp = false;
					
					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
				}
				else if( sConcAddAvailMod == CONC_ADD_MODIFIER_MAX_CONFIG_REACHED.shortValue() )
				{					
					PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Max configuration reached, the system can not support any more op panels." );

					// Maximum configuration (code 9) blocks both operation kinds but leaves the
					// type-allowed flag as it was.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;
					
					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_AVAIL_MODIFIER_MAX_CFG_REACHED_ERR_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );					
				}else if( sConcAddAvailMod == CONC_ADD_MODIFIER_CM_OPS_DISABLED_REDUNDANT_FSPS.shortValue() ) {
                    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Concurrent repair disabled on systems with redundant FSP." );
                    
                    // Code 16 clears the type-allowed flag, as code 8 does, but non-concurrent add
                    // stays allowed.
                    bCanProceedWithCmOp = false;
                    bCanProceedWithNonCmOp = true;
                    bIsCmOpTypeAllowed = false;
                    bCanDelayCmOp = false;

                    String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

                    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_MODIFIER_CM_OPS_DISABLED_REDUNDANT_FSPS_ERR_MSG.toString() );
                    ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );  
	        }else if( sConcAddAvailMod == CONC_ADD_MODIFIER_NON_OP_PANEL_CM_OP_FAILED.shortValue() ) {
		    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Concurrent add disabled on systems with redundant FSP." );
		    
		    // Code 17 blocks concurrent add without clearing the type-allowed flag.
		    bCanProceedWithCmOp = false;
		    bCanProceedWithNonCmOp = true;
		    bCanDelayCmOp = false;

		    String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

		    ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_AVAIL_MODIFIER_NON_OP_PANEL_CM_OP_FAILED_ERR_MSG.toString() );
		    ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );  
                }									
                else {
                    PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected add avail modifier values." );


					// Unrecognised codes, including 1, 2 or 10 while not available, block every
					// option.
					bCanProceedWithCmOp = false;
					bCanProceedWithNonCmOp = false;
					bCanDelayCmOp = false;
					
					String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

					ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_ADD_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
					ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
                }				
			}
		}
		
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ",
			TraceUtilFormat.SINGLE_LINE, "parseAddAvailabilityModifier", "parseAddAvailabilityModifier",
			TraceUtilVoid.INSTANCE );
	}
	
	
	/**
	 * Checks run in order: disabled CM, then FRU absent, then the availability bit. The modifier
	 * is read only inside the available branch, so there it is never passed as null.
	 */
	private void parseRemoveAvailabilityModifier(String strFruLocCode) {
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "-> ",
			TraceUtilFormat.SINGLE_LINE, "parseRemoveAvailabilityModifier", "parseRemoveAvailabilityModifier",
			new String[] {"strFruLocCode"}, new Object[] {strFruLocCode},
			TraceUtilVoid.INSTANCE );

		// get the fru's status bits
		BitSet bsFruStatus = super.getStatusBitsProperty( "OPPANEL_STATUS_BIT_MASK" );

		opPanelStatus = new OpPanelStatus( strFruLocCode, bsFruStatus );
		PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "this.opPanelStatus",
			TraceUtilFormat.MULTI_LINE, opPanelStatus );


		// Disabled CM keeps only non-concurrent remove and marks the type as not allowed.
		if( opPanelStatus.isConcurrentMaintenanceDisabled() )
		{
			//CM is disabled, don't let the user proceed
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "CM disabled." );

			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = true;
			bCanDelayCmOp = false;
			bIsCmOpTypeAllowed = false;

			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REMOVE_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else if( !opPanelStatus.isFruPresent() )
		{
			// Fru is not present, therefore it is not concurrently removable
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "opPanelStatus",
				TraceUtilFormat.SINGLE_LINE, "CM NOT disabled and Fru NOT present." );


			// An absent FRU leaves nothing to remove, so both operation kinds and delay are
			// blocked.
			bCanProceedWithCmOp = false;
			bCanProceedWithNonCmOp = false;
			bCanDelayCmOp = false;

			String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

			ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REMOVE_AVAIL_MODIFIER_FRU_NOT_PRESENT_MSG.toString() );
			ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
		}
		else if( opPanelStatus.isAvailableForConcurrentRemove() )
		{
			// instantiate/extract availability modifier
			shAvailModifier = super.getAvailabilityModifierProperty( "CONC_REMOVE_AVAIL_MOD" );
			// Compared only against codes 1 and 2. Every other value goes to the unexpected-remove
			// message.
			short sConcRemoveAvailMod = shAvailModifier.shortValue();
			PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRemoveAvailMod", TraceUtilFormat.SINGLE_LINE, shAvailModifier );

			if( sConcRemoveAvailMod == CONC_REMOVE_MODIFIER_PROCEED.shortValue() )
			{
				// let the user remove now
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRemoveAvailMod", TraceUtilFormat.SINGLE_LINE, "Can proceed with concurrent remove." );

				// Code 1 allows removal now, later or non-concurrently, and leaves the message
				// null.
				bCanProceedWithCmOp = true;
				bCanProceedWithNonCmOp = true;
				bCanDelayCmOp = true;
			}
			else if( sConcRemoveAvailMod == CONC_REMOVE_MODIFIER_REMOVE_OP_PENDING.shortValue() )
			{
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRemoveAvailMod", TraceUtilFormat.SINGLE_LINE, "sConcRemoveAvailMod = Concurrent Remove is pending." );

				// Code 2 records a pending remove. Concurrent removal waits, while delay and
				// non-concurrent removal stay allowed.
				bIsCmOperationPending = true;
				bCanProceedWithCmOp = false;
				bCanProceedWithNonCmOp = true;
				bCanDelayCmOp = true;

				String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

				ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REMOVE_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString() );
				ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
			}
			else
			{
				// unknown availability modifier value
				PETRACE_UTIL.trace( mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRemoveAvailMod", TraceUtilFormat.SINGLE_LINE, "Unexpected concurrent remove availability modifier value, error condition." );

				// For example, code 8 here blocks both kinds of removal with the
				// unexpected-modifier message.
				bCanProceedWithCmOp = false;
				bCanProceedWithNonCmOp = false;
				bCanDelayCmOp = false;

				String[] saryMsgArguments = super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode, opPanelStatus, shAvailModifier );

				ltCanNotProceedWithCmOpMsg = new LocalizableText( PICmText.CM_REMOVE_UNEXPECTED_STATUS_MODIFIER_MSG.toString() );
				ltCanNotProceedWithCmOpMsg.setSubst( saryMsgArguments );
			}
		}
		
		PETRACE_UTIL.traceMethod( mapOfUserData, 1, TRACE_MASKT, "<- ",
			TraceUtilFormat.SINGLE_LINE, "parseRemoveAvailabilityModifier", "parseRemoveAvailabilityModifier",
			TraceUtilVoid.INSTANCE );
	}
		
	/**
	 * True only after a parse method saw modifier code 2. False after a nonzero return code.
	 */
	public boolean isCmOperationPending() {
		return bIsCmOperationPending;
	}
	
	/**
	 * Adds the concurrent-proceed flag, the message, the panel status and the modifier to the map
	 * returned by the superclass, and returns that same map.
	 */
	public Map traceObjectAttributes()
	{
		Map hmAttrMap = super.traceObjectAttributes();
		hmAttrMap.put( "bCanProceedWithCmOp", new Boolean(bCanProceedWithCmOp) );
		hmAttrMap.put( "ltCanNotProceedWithCmOpMsg", ltCanNotProceedWithCmOpMsg );
		hmAttrMap.put( "opPanelStatus", opPanelStatus );
		hmAttrMap.put( "shAvailModifier", shAvailModifier );

		return hmAttrMap;
	}	
}

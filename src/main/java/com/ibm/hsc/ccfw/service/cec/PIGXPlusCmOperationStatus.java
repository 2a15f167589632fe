package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.GxPlusStatus;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.BitSet;
import java.util.Map;
import java.util.Vector;

/**
 * Based on the output of the DisplayServiceEffect MCM command this class is 
 * responsible for parsing the data and determining whether service actions 
 * can proceed from a concurrent maintenance(CM) and non concurrent maintenance 
 * (non CM) perspective.
 */
public class PIGXPlusCmOperationStatus 
	extends PICmOperationStatus
{
	/** Perform error tracing*/
	private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();
	
	/** Data validity indicator value for slot 
	 *  status and availability modifiers are valid */
	private static final Byte SLOT_STATUS_AND_AVAIL_MODS_VALID = new Byte((byte)0x01);
	
	/** Concurrent repair available modifier value that indicates 
	 *  concurrent repair can proceed */
	protected static final Short CONC_REPAIR_MODIFIER_PROCEED = new Short((short)0x0001);
	
	/** Concurrent repair available modifier value that indicates 
	 *  a concurrent repair operation is pending */
	protected static final Short CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP = new Short((short)0x0002);
	
	/** Concurrent repair available modifier value that indicates 
	 *  another FRU must be repaired first */
	protected static final Short CONC_REPAIR_MODIFIER_REPAIR_OTHER_FRU_FIRST = new Short((short)0x0003);
	
	/** Concurrent repair available modifier value that indicates 
	 *  concurrent repair is not supported */
	protected static final Short CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED = new Short((short)0x0008);
	
	/** Concurrent repair available modifier value that indicates 
	 *  CM repair is not allowed because the parent FRU is powered 
	 *  off or broken */
	protected static final Short CONC_REPAIR_MODIFIER_PARENT_POWERED_OFF = new Short((short)0x000c);
	
	/** Concurrent repair available modifier value that indicates 
	 *  CM repair is not allowed due to invalid FRU state */
	protected static final Short CONC_REPAIR_MODIFIER_INVALID_FRU_STATE = new Short((short)0x000d);
	
	/** Concurrent repair available modifier value that indicates 
	 *  CM repair is not allowed due to a resource constraint */
	protected static final Short CONC_REPAIR_MODIFIER_RESOURCE_CONSTRAINT_DETECTED = new Short((short)0x000e);
	
	/** Concurrent repair available modifier value that indicates 
	 *  CM repair can not proceed because a non-GX+ CM op failed */
	protected static final Short CONC_REPAIR_MODIFIER_NON_GXPLUS_CM_OP_FAILED = new Short((short)0x0011);
	
	/** Concurrent add available modifier value that indicates 
	 *  concurrent add can proceed */
	protected static final Short CONC_ADD_MODIFIER_PROCEED = new Short((short)0x0001);

	/** Concurrent add available modifier value that indicates 
	 *  concurrent add is pending */
	protected static final Short CONC_ADD_MODIFIER_PENDING_ADD_OP = new Short((short)0x0002);
	
	/** Concurrent add available modifier value that indicates that 
	 *  another FRU must be added prior to concurrent add */
	protected static final Short CONC_ADD_MODIFIER_ADD_OTHER_FRU_FIRST = new Short((short)0x0004);
	
	/** Concurrent add available modifier value that indicates concurrent 
	 *  add is not supported */
	protected static final Short CONC_ADD_MODIFIER_OP_NOT_SUPPORTED = new Short((short)0x0008);
	
	/** Concurrent add available modifier value that indicates concurrent 
	 *  add can proceed but the install steps can be skipped */
	protected static final Short CONC_ADD_MODIFIER_SKIP_INSTALL_OP = new Short((short)0x000a);
	
	/** Concurrent add available modifier value that indicates concurrent 
	 *  add is disallowed because the parent FRU is powered off or broken */
	protected static final Short CONC_ADD_MODIFIER_PARENT_POWERED_OFF = new Short((short)0x000c);
	
	/** Concurrent add available modifier value that indicates concurrent 
	 * add is disallowed because this FRU is not in a valid state */
	protected static final Short CONC_ADD_MODIFIER_INVALID_FRU_STATE = new Short((short)0x000d);
	
	/** Concurrent add available modifier value that indicates concurrent add is
	 *  disallowed because of a resource constraint */
	protected static final Short CONC_ADD_MODIFIER_RESOURCE_CONSTRAINT_DETECTED = new Short((short)0x000e);
	
	/** Concurrent add available modifier value that indicates concurrent 
	 *  add can not proceed because a non-GX+ CM op failed */
	protected static final Short CONC_ADD_MODIFIER_NON_GXPLUS_CM_OP_FAILED = new Short((short)0x0011);
	
	/** The trace string 'true' mask */
	private static final String TRACE_MASKT = "XRVCMGST";
	
	/** The trace string 'false' mask */
	private static final String TRACE_MASKF = "XRVCMGSF";
	
	/** Flag indicating whether CM can proceed based on the availability 
	 *  modifier and data validity indicator data returned from phyp.*/
	private boolean bCanProceedWithCmOp = false;
	
	/** Flag indicating whether non-CM can proceed based on the availability 
	 *  modifier and data validity indicator data returned from phyp.*/
	private boolean bCanProceedWithNonCmOp = false;
	
	/** Flag indicating whether the service action can be delayed until 
	 *  CM of the next resource can proceed*/
	private boolean bCanDelayServiceAction = false;
	
	/** True if CM operation is pending; false if no CM operation is pending.*/
	private boolean bIsCmOperationPending = false;
	
	/** Message explaining why CM can not proceed */
	private LocalizableText ltCanNotProceedWithCmOpMsg = null;

	/** Flag indicating whether the type associated with a service 
	 * action can be concurrent maintenance for the given resource */
	private boolean bIsCmOpTypeAllowed = false;
	
	/** The GX adapter PCM resource status attributes*/
	private GxPlusStatus gxPlusStatus = null;
	
	/** The availability modifier */
	private Short shAvailModifier = null;
	
	/**
	 * Creates an object that represents the CM state of a GX adapter
	 * 
	 * @param traceMap                the user data object used for tracing.
	 * @param strFruLocCode           FRU location code.
	 * @param strRvType               The service action type.
	 * @param pbDisplayServiceEffect  a PropertyBean containing the service
	 *                                effect data.
	 */
	 PIGXPlusCmOperationStatus(Map traceMap, String strFruLocCode, String strRvType, PropertyBean pbDisplayServiceEffect)
	 {
		super(traceMap, strFruLocCode, pbDisplayServiceEffect);
		
		String[] astrInputValNames = 
		{"strFruLocCode", "strRvType", "pbDisplayServiceEffect" };
		
		Object[] astrInputValues = {strFruLocCode, strRvType, pbDisplayServiceEffect };
		PETRACE_UTIL.traceMethod(this.mapOfUserData, 
				1, 
				TRACE_MASKT,
				"-> ", 
				TraceUtilFormat.MULTI_LINE, 
				"PIGXPlusCmOperationStatus",
				"PIGXPlusCmOperationStatus",
				astrInputValNames,
				astrInputValues,
				TraceUtilVoid.INSTANCE);
		
		// Get the data validity indicator, if present.
		Byte byteDataValidityIndicator = null;
		// The validity indicator is optional. When it is absent, null is passed on, and the parse
		// methods treat null as valid data.
		if (pbDisplayServiceEffect.containsKey("VALIDITY_INDICATOR"))
		{
		    byteDataValidityIndicator = (Byte)pbDisplayServiceEffect.getProperty("VALIDITY_INDICATOR");
		}
		
		// Check result code
		Short shRc = (Short)pbDisplayServiceEffect.getProperty("RC");
		PETRACE_UTIL.trace(this.mapOfUserData, 
				2, 
				TRACE_MASKF,
				"-- ", "shRc",
				TraceUtilFormat.SINGLE_LINE,
				shRc);
		
		// Can process data if the shRc is 0.
		if (shRc.intValue() == 0)
		{
			// Repair and replace share one parse path, which reads the concurrent repair modifier.
			if ((strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()))
					|| (strRvType.equals(ServiceActionType.REPLACE_FRU.toString())))
			{
				PETRACE_UTIL.trace(this.mapOfUserData, 
						2, 
						TRACE_MASKF,
						"-- ","isRepair",
						TraceUtilFormat.SINGLE_LINE,
						((strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()))
								|| (strRvType.equals(ServiceActionType.REPLACE_FRU.toString()))
								? Boolean.TRUE
										: Boolean.FALSE));
				
				// CM type is allowed
				bIsCmOpTypeAllowed = true;
				parseRepairAvailabilityModifier(byteDataValidityIndicator, strFruLocCode);
			}
			else if (strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString()))
			{
				PETRACE_UTIL.trace(this.mapOfUserData, 
						2, 
						TRACE_MASKF,
						"-- ","isInstall",
						TraceUtilFormat.SINGLE_LINE,
						strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString())
						? Boolean.TRUE
						: Boolean.FALSE);
				// CM type is allowed
				bIsCmOpTypeAllowed = true;
					
				parseAddAvailabilityModifier(byteDataValidityIndicator, strFruLocCode);
			}
			else if (strRvType.equals(ServiceActionType.MES_REMOVE_FRU .toString()))
			{
				PETRACE_UTIL.trace(this.mapOfUserData, 
						2, 
						TRACE_MASKF,
						"-- ","isRemove",
						TraceUtilFormat.SINGLE_LINE,
						strRvType.equals(ServiceActionType.MES_REMOVE_FRU.toString())
						? Boolean.TRUE
						: Boolean.FALSE);
				// CM type is not allowed
				bIsCmOpTypeAllowed = false;
				
				// Concurrent remove is not supported.
				bCanDelayServiceAction = false;
				bCanProceedWithNonCmOp = true;
				bCanProceedWithCmOp = false;

				String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.MES_REMOVE_FRU.toString(), 
						strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
				
				this.ltCanNotProceedWithCmOpMsg = 
					new LocalizableText(PICmText.CM_REMOVE_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
				this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
			}
			else
			{
				String strErrorMsg = "The service action type is invalid:  ".concat(strRvType);
				
				PETRACE_UTIL.trace(this.mapOfUserData, 
						2, 
						TRACE_MASKF,
						"-- ", 
						null, 
						TraceUtilFormat.SINGLE_LINE,
						"Throwing exception, the service action type is invalid:  ".concat(strRvType));
				// An unrecognised service action type fails construction, so no instance exists
				// with undetermined flags.
				throw new IllegalArgumentException(strErrorMsg);
			}
		}
		else
		{
			// The command name and return code are the two substitution values for the
			// failed-command message.
			this.ltCanNotProceedWithCmOpMsg = 
				new LocalizableText(PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString());
			String[] astrArgs = {	"DisplayServiceEffect", shRc.toString()	};
			this.ltCanNotProceedWithCmOpMsg.setSubst(astrArgs);	
		}
		
		PETRACE_UTIL.traceMethod(this.mapOfUserData, 
				1, 
				TRACE_MASKT, 
				"<- ",
				TraceUtilFormat.MULTI_LINE,
				"PIGXPlusCmOperationStatus",
				"PIGXPlusCmOperationStatus",
				TraceUtilVoid.INSTANCE);
	}

	/**
	 * Determine whether service actions can proceed from a concurrent performance
	 * perspective.
	 * @return  true if the service action can be performed concurrently;
	 *          otherwise return false
	 */
	public boolean canProceedWithCmOperation()
	{
		return this.bCanProceedWithCmOp;
	}

	/**
	 * Determine whether service actions can proceed from a non-concurrent performance
	 * perspective.
	 * @return  true if the service action can be performed non concurrently;
	 *          otherwise return false
	 */
	public boolean canProceedWithNonConcurrentOperation()
	{
		return this.bCanProceedWithNonCmOp;
	}

	/**
	 * Get the message explaining why CM can not proceed
	 * @return  the message explaining why CM can not proceed
	 */
	public LocalizableText getCanNotProceedWithCmOperationMsg()
	{
		return this.ltCanNotProceedWithCmOpMsg;
	}

	/**
	 * Is the CM operation type allowed. 
	 * @return  true if the service action type can be performed concurrently
	 *          for the given resource; otherwise return false.
	 */
	public boolean isCmOperationTypeAllowed()
	{
		return this.bIsCmOpTypeAllowed;
	}

	/**
	 * Can the service action be delayed until the general pre conditions are met.
	 */
	public boolean canDelayServiceAction()
	{
		return this.bCanDelayServiceAction;
	}
	
	/**
	 * Get the FRU status object
	 * @return  the FRU status object
	 */
	public FruStatus getFruStatus()
	{
		return this.gxPlusStatus;
	}
	
	/**
	 * Get the Concurrent maintenance availability modifier
	 * @return  the Concurrent maintenance availability modifier
	 */
	public Short getConcurrentMaintenanceAvailabilityModifier()
	{
		return this.shAvailModifier;
	}
	
	/**
	 * Gets a boolean indicating state of a CM operation.
	 * @return True if CM operation is pending; false if no 
	 * CM operation is pending.
	 * 
	 */
	public boolean isCmOperationPending()
	{
		return this.bIsCmOperationPending;
	}
	
	/**
	 * Parse the repair availability modifier.
	 * 
	 * @param byteDataValidityIndicator the data validity indicator, or null if not present
	 * @param strFruLocCode FRU location code
	 */
	private void parseRepairAvailabilityModifier(Byte byteDataValidityIndicator, 
			String strFruLocCode) 
	{
		Map traceMap = this.mapOfUserData;
		
		String[] astrInputValNames = 
		{"byteDataValidityIndicator", "strFruLocCode"};
		Object[] astrInputValues = 
		{	byteDataValidityIndicator, strFruLocCode};
		PETRACE_UTIL.traceMethod(traceMap,
				1,
				TRACE_MASKT, 
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, 
				"PIGXPlusCmOperationStatus", "parseRepairAvailabilityModifier",
				astrInputValNames,
				astrInputValues,
				TraceUtilVoid.INSTANCE);
		
		// A missing validity indicator is treated the same as an indicator equal to
		// SLOT_STATUS_AND_AVAIL_MODS_VALID. Any other indicator value skips all slot status
		// parsing and takes the "phyp not ready" branch. In that branch gxPlusStatus and
		// shAvailModifier stay null.
		if ((byteDataValidityIndicator == null) ||
				(byteDataValidityIndicator.byteValue() == SLOT_STATUS_AND_AVAIL_MODS_VALID.byteValue()))
		{
			// Get the slot status
			BitSet bsSlotStatus = super.getStatusBitsProperty("SLOT_STATUS_BIT_MASK");
			this.gxPlusStatus = 
				new GxPlusStatus(strFruLocCode, bsSlotStatus);
			PETRACE_UTIL.trace(traceMap, 
					2, 
					TRACE_MASKF,
					"-- ", 
					"this.gxPlusStatus", 
					TraceUtilFormat.MULTI_LINE,
					this.gxPlusStatus);
			
			// Is CM disabled for this resource?
			if (this.gxPlusStatus.isConcurrentMaintenanceDisabled())
			{
				PETRACE_UTIL.trace(traceMap, 
						2, 
						TRACE_MASKF,
						"-- ", 
						"gxPlusStatus", 
						TraceUtilFormat.SINGLE_LINE,
						"CM disabled.");
				
				// Repair can not proceed, but other service actions can.
				this.bCanProceedWithCmOp = false;
				this.bCanProceedWithNonCmOp = true;
				// With CM disabled, the service action cannot be delayed, but a non-concurrent
				// action can proceed.
				this.bCanDelayServiceAction = false;
				
				String[] astrSubstArray = super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
						strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
				this.ltCanNotProceedWithCmOpMsg = 
					new LocalizableText(PICmText.CM_REPAIR_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString());
				this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
			}
			else
				// Is the resource installed?
				if (!(this.gxPlusStatus.isFruPresent()))
				{
					PETRACE_UTIL.trace(traceMap, 
							2, 
							TRACE_MASKF,
							"-- ", 
							"gxPlusStatus", 
							TraceUtilFormat.SINGLE_LINE,
							"CM disabled.");
					
					// Repair can not proceed, but other service actions can.
					this.bCanProceedWithCmOp = false;
					this.bCanProceedWithNonCmOp = true;
					// An absent FRU still allows delaying the action and proceeding
					// non-concurrently. This is the only disabled-repair outcome here that allows
					// delay.
					this.bCanDelayServiceAction = true;
					
					String[] astrSubstArray = 
						super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
								strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
					this.ltCanNotProceedWithCmOpMsg = 
						new LocalizableText(PICmText.CM_FRU_REPAIR_AVAIL_STATUS_FRU_NOT_PRESENT_ERR_MSG.toString());
					this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
				}
				// Is the resource functional?
				else
					if (this.gxPlusStatus.isFruFunctional())
					{
						PETRACE_UTIL.trace(traceMap, 
								2, 
								TRACE_MASKF,
								"-- ", 
								"gxPlusStatus", 
								TraceUtilFormat.SINGLE_LINE,
								"CM disabled.");						
						
						// Repair can not proceed, but other service actions can.
						this.bCanProceedWithCmOp = false;
						this.bCanProceedWithNonCmOp = true;
						this.bCanDelayServiceAction = false;
						
						String[] astrSubstArray = 
							super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
									strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
						this.ltCanNotProceedWithCmOpMsg = 
							new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_REPAIR_DISALLOWED_ON_FUNCTIONAL_FRU_ERR_MSG.toString());
						this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
					}
					else
					{
						// Get the repair availability modifier
						this.shAvailModifier = super.getAvailabilityModifierProperty("CONC_REPAIR_AVAIL_MOD");
						short sConcRepairAvailMod = this.shAvailModifier.shortValue();
						PETRACE_UTIL.trace(this.mapOfUserData,
								2,
								TRACE_MASKF, 
								"-- ", 
								"sConcRepairAvailMod",
								TraceUtilFormat.SINGLE_LINE,
								this.shAvailModifier);
						
						
						// Check the availability for concurrent repair flag for the slot status.
						if (this.gxPlusStatus.isAvailableForConcurrentRepair())
						{
							// Is concurrent repair allowed on this resource?
							PETRACE_UTIL.trace(this.mapOfUserData,
									2,
									TRACE_MASKF, 
									"-- ", 
									"gxPlusStatus", 
									TraceUtilFormat.SINGLE_LINE,
									"FRU is present and available for concurrent repair.");
							
							// Check the availability modifier to see if CM is allowed or pending.
							if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PROCEED.shortValue())
							{
								PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
									"-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
									"Can proceed with repair.");
								
								// Repair can proceed.
								this.bCanProceedWithCmOp = true;
								this.bCanProceedWithNonCmOp = true;
								this.bCanDelayServiceAction = true;
							}
							else
							if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP.shortValue())
							{
								PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
										"-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
										"Concurrent repair is pending.");
								
								// A pending repair marks the operation as pending and still allows
								// delay and non-CM action.
								this.bIsCmOperationPending = true;
								// Repair can not proceed.
								this.bCanProceedWithCmOp = false;
								this.bCanProceedWithNonCmOp = true;
								this.bCanDelayServiceAction = true;
								
								String[] astrSubstArray = 
									super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
											strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
								this.ltCanNotProceedWithCmOpMsg = 
									new LocalizableText( PICmText.CM_REPAIR_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString());
								this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
							}
							else
							{
								PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
										"-- ", null, TraceUtilFormat.SINGLE_LINE,
										"sConcRepairAvailMod = conc repair avail modifier values.");
								
								this.bCanProceedWithCmOp = false;
								this.bCanProceedWithNonCmOp = false;
								this.bCanDelayServiceAction = false;
								
								String[] astrSubstArray = 
									super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
											strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
								this.ltCanNotProceedWithCmOpMsg = 
									new LocalizableText(PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
								this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
							}
						}
						else  // The resource is not available for concurrent replacement.  
						{
							PETRACE_UTIL.trace(this.mapOfUserData, 
									2, 
									TRACE_MASKF,
									"-- ", 
									"gxPlusStatus", 
									TraceUtilFormat.SINGLE_LINE,
									"FRU is present, not functional and not available for concurrent repair.");							
							
							// When the slot is not available for concurrent repair, each listed
							// modifier selects its own message and flag combination. Unlisted
							// modifiers block everything.
							if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_REPAIR_OTHER_FRU_FIRST.shortValue())
							{
								PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
										"-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
										"Other FRU must be repaired first.");
								
								// Repair can not proceed and the service can not be delayed.
								this.bCanProceedWithCmOp = false;
								this.bCanProceedWithNonCmOp = false;
								this.bCanDelayServiceAction = false;
								
								// Get list of GX+ adapters ready for concurrent repair.  If list is 
								// not empty, then display message to replace the bad FRUs in question.
								// Otherwise use the general message.									
								getMaintainOtherGxPlusAdapterMsg(ServiceActionType.REPAIR_PROBLEM.toString(),
									ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode);
							}
							else
								if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED.shortValue())
								{
									PETRACE_UTIL.trace(traceMap, 
											2, 
											TRACE_MASKF,
											"-- ", 
											"sConcRepairAvailMod",
											TraceUtilFormat.SINGLE_LINE,
											"Concurrent repair not supported for FRU.");
															
									// Repair can not proceed, but other service actions can.
									this.bCanProceedWithCmOp = false;
									this.bCanProceedWithNonCmOp = true;
									// A NOT_SUPPORTED modifier overrides the type-allowed flag
									// that the constructor set to true before parsing.
									this.bIsCmOpTypeAllowed = false;
									this.bCanDelayServiceAction = false;
									
									// Concurrent repair operation is not supported.
									String[] astrSubstArray = 
										super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
												strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
									this.ltCanNotProceedWithCmOpMsg = 
										new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
									this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
								}
								else
									if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_PARENT_POWERED_OFF.shortValue())
									{
										PETRACE_UTIL.trace(traceMap, 
												2, 
												TRACE_MASKF,
												"-- ", null, TraceUtilFormat.SINGLE_LINE,
												"sConcRepairAvailMod = parent FRU powered off or broken.");
										
										// Repair can not proceed.
										this.bCanProceedWithCmOp = false;
										this.bCanProceedWithNonCmOp = false;
										this.bCanDelayServiceAction = false;
										
										// Parent powered off
										String[] astrSubstArray = 
											super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
													strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
										this.ltCanNotProceedWithCmOpMsg = 
											new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_PARENT_POWERED_OFF_ERR_MSG.toString());
										this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);										
									}
									else
										if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_INVALID_FRU_STATE.shortValue())
										{
											PETRACE_UTIL.trace(traceMap, 
													2, 
													TRACE_MASKF,
													"-- ", 
													"sConcRepairAvailMod",
													TraceUtilFormat.SINGLE_LINE,
													"Invalid FRU state.");
											
											// Repair can not proceed, but other service actions can.
											this.bCanProceedWithCmOp = false;
											this.bCanProceedWithNonCmOp = true;
											this.bCanDelayServiceAction = false;											
											
											// Invalid state
											String[] astrSubstArray = 
												super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
														strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
											this.ltCanNotProceedWithCmOpMsg = 
												new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_INVALID_FRU_STATE_ERR_MSG.toString());
											this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);									
										}
										else
											if (sConcRepairAvailMod == CONC_REPAIR_MODIFIER_RESOURCE_CONSTRAINT_DETECTED.shortValue())
											{
												PETRACE_UTIL.trace(traceMap, 
														2, 
														TRACE_MASKF,
														"-- ", null, TraceUtilFormat.SINGLE_LINE,
														"sConcRepairAvailMod = Resource constraint detected.");
												
												// Repair can not proceed, but other service actions can.
												this.bCanProceedWithCmOp = false;
												this.bCanProceedWithNonCmOp = true;
												this.bCanDelayServiceAction = false;
												
												// Resource constraint
												String[] astrSubstArray = 
													super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
															strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
												this.ltCanNotProceedWithCmOpMsg = 
													new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_RESOURCE_CONSTRAINT_ERR_MSG.toString());
												this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
											}
											else
												if ((sConcRepairAvailMod == CONC_REPAIR_MODIFIER_NON_GXPLUS_CM_OP_FAILED.shortValue()))
												{
													PETRACE_UTIL.trace(traceMap, 
															2, 
															TRACE_MASKF,
															"-- ", 
															"sConcRepairAvailMod",
															TraceUtilFormat.SINGLE_LINE,
															"CM op for a non-GX resource failed to complete.");
													
													// Repair can not proceed, and other service actions can not either.
													this.bCanProceedWithCmOp = false;
													this.bCanProceedWithNonCmOp = false;
													this.bCanDelayServiceAction = false;
													
													String[] astrSubstArray = 
														super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
																strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
													this.ltCanNotProceedWithCmOpMsg = 
														new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_NON_GXPLUS_CM_OP_FAILED_ERR_MSG.toString());
													this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
												}											
												else // Can not proceed.
												{
													PETRACE_UTIL.trace(traceMap, 
															2, 
															TRACE_MASKF,
															"-- ",
															"sConcRepairAvailMod",
															TraceUtilFormat.SINGLE_LINE,
															"Unexpected repair avail modifier values.");											

													// Repair can not proceed, and other service actions can not either.
													this.bCanProceedWithCmOp = false;
													this.bCanProceedWithNonCmOp = false;
													this.bCanDelayServiceAction = false;
													
													// unexpected  modifier value
													String[] astrSubstArray = 
														super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
																strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
													this.ltCanNotProceedWithCmOpMsg = 
														new LocalizableText(PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
													this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);	
												}
						}
					}
		}				
		else // cannot proceed with procedure
		{
			PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
					"-- ", 
					null, TraceUtilFormat.SINGLE_LINE,
					"Can not proceed with concurrent repair, phyp not ready.");										
			
			// When phyp data is not valid, the action may be delayed and may proceed
			// non-concurrently, but never concurrently.
			this.bCanDelayServiceAction = true;
			this.bCanProceedWithCmOp = false;
			this.bCanProceedWithNonCmOp = true;
			
			// PHYP not ready.
			String[] astrSubstArray = 
				super.getStatusMessageArguments(ServiceActionType.REPAIR_PROBLEM.toString(), 
						strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
			this.ltCanNotProceedWithCmOpMsg = 
				new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_PHYP_NOT_READY_ERR_MSG.toString());
			this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);										
		}
	
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"<- ",
				TraceUtilFormat.SINGLE_LINE, 
				"PIGXPlusCmOperationStatus", "parseRepairAvailabilityModifier", 
				TraceUtilVoid.INSTANCE);			
	}	
	
	/**
	 * Parse the add availability modifier.  
	 * 
	 * @param byteDataValidityIndicator the data validity indicator, or null if not present
	 * @param strFruLocCode FRU location code
	 * 
	 */
	private void parseAddAvailabilityModifier(Byte byteDataValidityIndicator, String strFruLocCode) 
	{
		Map traceMap = this.mapOfUserData;
		String[] astrInputValNames = 
		{"byteDataValidityIndicator", "strFruLocCode"};
		Object[] astrInputValues = {byteDataValidityIndicator, strFruLocCode};
		PETRACE_UTIL.traceMethod(traceMap, 1, 
				TRACE_MASKT,
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, 
				"parseAddAvailabilityModifier", 
				"parseAddAvailabilityModifier",
				astrInputValNames,
				astrInputValues,
				TraceUtilVoid.INSTANCE);
		
		// Same validity rule as the repair path: a null indicator or one equal to
		// SLOT_STATUS_AND_AVAIL_MODS_VALID enables parsing. Any other value leads to the "phyp not
		// ready" result.
		if ((byteDataValidityIndicator == null) ||
				(byteDataValidityIndicator.byteValue() == SLOT_STATUS_AND_AVAIL_MODS_VALID.byteValue()))
		{
			// Get the slot status
			BitSet bsSlotStatus = super.getStatusBitsProperty("SLOT_STATUS_BIT_MASK");
			this.gxPlusStatus = 
				new GxPlusStatus(strFruLocCode, bsSlotStatus);
			PETRACE_UTIL.trace(traceMap, 2, 
					TRACE_MASKF,
					"-- ", 
					"this.gxPlusStatus", 
					TraceUtilFormat.MULTI_LINE,
					this.gxPlusStatus);
			
			// Disallow concurrent add if CM is disallowed on this FRU.
			if (this.gxPlusStatus.isConcurrentMaintenanceDisabled())
			{
				PETRACE_UTIL.trace(traceMap, 2, 
						TRACE_MASKF,
						"-- ",
						"this.gxPlusStatus", 
						TraceUtilFormat.SINGLE_LINE,
						"CM is disabled.");				
				
				// Add can not proceed, but other service actions can.
				this.bCanProceedWithCmOp = false;
				this.bCanProceedWithNonCmOp = true;
				this.bCanDelayServiceAction = false;
				
				String[] astrSubstArray = 
					super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
							strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
				this.ltCanNotProceedWithCmOpMsg = 
					new LocalizableText(PICmText.CM_ADD_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString());
				this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
			}
			// Is the FRU already present?
			else
				if (this.gxPlusStatus.isFruPresent())
				{
					PETRACE_UTIL.trace(this.mapOfUserData, 2, 
							TRACE_MASKF,
							"-- ","this.gxPlusStatus", 
							TraceUtilFormat.SINGLE_LINE,
							"FRU is present.");						
					
					// Add can not proceed and the service can not be delayed.
					this.bCanProceedWithCmOp = false;
					this.bCanProceedWithNonCmOp = false;
					this.bCanDelayServiceAction = false;
					
					String[] astrSubstArray = 
						super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
								strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
					this.ltCanNotProceedWithCmOpMsg = 
						new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_FRU_PRESENT_MSG.toString());
					this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
				}
				else  // FRU is not present.
				{
					// Get the add availability modifier
					this.shAvailModifier = super.getAvailabilityModifierProperty("CONC_ADD_AVAIL_MOD");
					short sConcAddAvailMod = this.shAvailModifier.shortValue();
					PETRACE_UTIL.trace(this.mapOfUserData, 2, TRACE_MASKF,
							"-- ", 
							"sConcAddAvailMod", 
							TraceUtilFormat.SINGLE_LINE,
							this.shAvailModifier);
					
					// Check the availability for concurrent add flag for the slot status.
					if (this.gxPlusStatus.isAvailableForConcurrentAdd())
					{
						// CM IS allowed on this resource?
						PETRACE_UTIL.trace(this.mapOfUserData, 2, 
								TRACE_MASKF,
								"-- ", "this.gxPlusStatus", 
								TraceUtilFormat.SINGLE_LINE,
								"FRU is available for concurrent add.");
						
						// Check the availability modifier to see if CM is allowed, pending
						// or if the install steps can be skipped.
						if (sConcAddAvailMod == CONC_ADD_MODIFIER_PROCEED.shortValue())
						{
							PETRACE_UTIL.trace(traceMap, 2, 
									TRACE_MASKF,
									"-- ", 
									"sConcAddAvailMod",
									TraceUtilFormat.SINGLE_LINE,
									"Can proceed with add.");
							
							// Add can proceed.
							this.bCanProceedWithCmOp = true;
							this.bCanProceedWithNonCmOp = true;
							this.bCanDelayServiceAction = true;
						}
						else
							if (sConcAddAvailMod == CONC_ADD_MODIFIER_PENDING_ADD_OP.shortValue())
							{
								PETRACE_UTIL.trace(traceMap, 2, 
										TRACE_MASKF,
										"-- ", 
										"sConcAddAvailMod",
										TraceUtilFormat.SINGLE_LINE,
										"Concurrent add pending.");
								
								this.bIsCmOperationPending = true;
								// Add can not proceed.
								this.bCanProceedWithCmOp = false;
								this.bCanProceedWithNonCmOp = true;
								this.bCanDelayServiceAction = true;
								
								// The conc add is pending.
								String[] astrSubstArray = 
									super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
											strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
								this.ltCanNotProceedWithCmOpMsg = 
									new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString());
								this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
							}
							else
								if (sConcAddAvailMod == CONC_ADD_MODIFIER_SKIP_INSTALL_OP.shortValue())
								{
									PETRACE_UTIL.trace(traceMap, 2, 
											TRACE_MASKF,
											"-- ", 
											"sConcAddAvailMod",
											TraceUtilFormat.SINGLE_LINE,
											"Skip install steps.");
									
									// Add can proceed.
									this.bCanProceedWithCmOp = true;
									this.bCanProceedWithNonCmOp = true;
									this.bCanDelayServiceAction = true;						
								}
								else // Error condition
								{
									PETRACE_UTIL.trace(traceMap, 2, 
											TRACE_MASKF,
											"-- ", 
											"sConcAddAvailMod",
											TraceUtilFormat.SINGLE_LINE,
											"Unexpected value, error condition.");										

									this.bCanProceedWithCmOp = false;
									this.bCanProceedWithNonCmOp = false;
									this.bCanDelayServiceAction = false;
									
									// Add is not allowed
									String[] astrSubstArray = 
										super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
												strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
									this.ltCanNotProceedWithCmOpMsg = 
										new LocalizableText(PICmText.CM_ADD_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
									this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
								}
					}
					else  // The resource is not available for concurrent add.  
					{
						PETRACE_UTIL.trace(this.mapOfUserData, 2, 
								TRACE_MASKF,
								"-- ", 
								"this.gxPlusStatus", 
								TraceUtilFormat.SINGLE_LINE,
								"FRU is not available for concurrent add.");
						
						// When the slot is not available for concurrent add, each listed modifier
						// selects its own message and flag combination. Unlisted modifiers block
						// everything.
						if (sConcAddAvailMod == CONC_ADD_MODIFIER_ADD_OTHER_FRU_FIRST.shortValue())
						{
							PETRACE_UTIL.trace(traceMap, 2, 
									TRACE_MASKF,
									"-- ", 
									"sConcRepairAvailMod",
									TraceUtilFormat.SINGLE_LINE,
									"Other FRU must be installed first.");										
							
							// Add can not proceed and the service can not be delayed.
							this.bCanProceedWithCmOp = false;
							this.bCanProceedWithNonCmOp = false;
							this.bCanDelayServiceAction = false;	
							
							// Get list of GX+ adapters ready for concurrent add.  If list is 
							// not empty, then display message to install the FRUs in question.
							// Otherwise use the general message.
							getMaintainOtherGxPlusAdapterMsg(ServiceActionType.MES_INSTALL_FRU.toString(), 
								ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode);
						}
						else
							if (sConcAddAvailMod == CONC_ADD_MODIFIER_OP_NOT_SUPPORTED.shortValue())
							{
								PETRACE_UTIL.trace(traceMap, 2, 
										TRACE_MASKF,
										"-- ", 
										"sConcAddAvailMod",
										TraceUtilFormat.SINGLE_LINE,
										"CM not supported.");
								
								// Add can not proceed, but other service actions can.
								this.bCanProceedWithCmOp = false;
								this.bCanProceedWithNonCmOp = true;
								// A NOT_SUPPORTED modifier overrides the type-allowed flag that
								// the constructor set to true before parsing.
								this.bIsCmOpTypeAllowed = false;
								this.bCanDelayServiceAction = false;
								
								// CM add op not supported
								String[] astrSubstArray = 
									super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
											strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
								this.ltCanNotProceedWithCmOpMsg = 
									new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
								this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
							}
							else
								if (sConcAddAvailMod == CONC_ADD_MODIFIER_PARENT_POWERED_OFF.shortValue())
								{
									PETRACE_UTIL.trace(traceMap, 2, 
											TRACE_MASKF,
											"-- ", 
											"sConcAddAvailMod",
											TraceUtilFormat.SINGLE_LINE,
											"parent FRU powered off or broken.");
									
									// Add can not proceed.
									this.bCanProceedWithCmOp = false;
									this.bCanProceedWithNonCmOp = false;
									this.bCanDelayServiceAction = false;
									
									// Parent powered off
									String[] astrSubstArray = 
										super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
												strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
									this.ltCanNotProceedWithCmOpMsg = 
										new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_PARENT_POWERED_OFF_ERR_MSG.toString());
									this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
								}
								else
									if (sConcAddAvailMod == CONC_ADD_MODIFIER_INVALID_FRU_STATE.shortValue())
									{
										PETRACE_UTIL.trace(traceMap, 2, 
												TRACE_MASKF,
												"-- ", 
												"sConcAddAvailMod",
												TraceUtilFormat.SINGLE_LINE,
												"invalid FRU state.");
										
										// Add can not proceed, but other service actions can.
										this.bCanProceedWithCmOp = false;
										this.bCanProceedWithNonCmOp = true;
										this.bCanDelayServiceAction = false;
										
										// Invalid FRU state
										String[] astrSubstArray = 
											super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
													strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
										this.ltCanNotProceedWithCmOpMsg = 
											new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_INVALID_FRU_STATE_ERR_MSG.toString());
										this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
									}
									else
										if (sConcAddAvailMod == CONC_ADD_MODIFIER_RESOURCE_CONSTRAINT_DETECTED.shortValue())
										{
											// On the add path, a resource constraint blocks non-CM
											// as well. The repair path allows non-CM in the same
											// case.
											PETRACE_UTIL.trace(traceMap, 2, 
													TRACE_MASKF,
													"-- ", 
													"sConcAddAvailMod",
													TraceUtilFormat.SINGLE_LINE,
													"Resource constraint detected.");
											
											// Add can not proceed.
											this.bCanProceedWithCmOp = false;
											this.bCanProceedWithNonCmOp = false;
											this.bCanDelayServiceAction = false;
											
											// Resource constraint
											String[] astrSubstArray = 
												super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
														strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
											this.ltCanNotProceedWithCmOpMsg = 
												new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_RESOURCE_CONSTRAINT_ERR_MSG.toString());
											this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
										}
										else
											if ((sConcAddAvailMod == CONC_ADD_MODIFIER_NON_GXPLUS_CM_OP_FAILED.shortValue()))
											{
												PETRACE_UTIL.trace(traceMap, 2, 
														TRACE_MASKF,
														"-- ", 
														"sConcRepairAvailMod",
														TraceUtilFormat.SINGLE_LINE,
														"CM op for a non-GX resource failed to complete.");
												
												// Add can not proceed.
												this.bCanProceedWithCmOp = false;
												this.bCanProceedWithNonCmOp = false;
												this.bCanDelayServiceAction = false;								
												
												// Add is not allowed
												String[] astrSubstArray = 
													super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
															strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
												this.ltCanNotProceedWithCmOpMsg = 
													new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_NON_GXPLUS_CM_OP_FAILED_ERR_MSG.toString());
												this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
											}
											else  // Error condition
											{
												PETRACE_UTIL.trace(traceMap, 2, 
														TRACE_MASKF,
														"-- ", 
														"sConcAddAvailMod",
														TraceUtilFormat.SINGLE_LINE,
														"unexpected add avail modifier values.");
												
												this.bCanProceedWithCmOp = false;
												this.bCanProceedWithNonCmOp = false;
												this.bCanDelayServiceAction = false;
												
												// Unexpected modifier value
												String[] astrSubstArray = 
													super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
															strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
												this.ltCanNotProceedWithCmOpMsg = 
													new LocalizableText(PICmText.CM_ADD_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
												this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
											}
					}
				}
		}
		else
		{
			PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
					"-- ", 
					null, 
					TraceUtilFormat.SINGLE_LINE,
					"Can not proceed with concurrent add, phyp not ready.");										
			
			// When phyp data is not valid, the action may be delayed and may proceed
			// non-concurrently, but never concurrently.
			this.bCanDelayServiceAction = true;
			this.bCanProceedWithCmOp = false;
			this.bCanProceedWithNonCmOp = true;

			// PHYP not ready.
			String[] astrSubstArray = 
				super.getStatusMessageArguments(ServiceActionType.MES_INSTALL_FRU.toString(), 
						strFruLocCode, this.gxPlusStatus, this.shAvailModifier);
			this.ltCanNotProceedWithCmOpMsg = 
				new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_PHYP_NOT_READY_ERR_MSG.toString());
			this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);										
		}

		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"<- ",
				TraceUtilFormat.SINGLE_LINE, "parseAddAvailabilityModifier", "parseAddAvailabilityModifier",
				TraceUtilVoid.INSTANCE);	
	}
	
	/**
	 * Adds this class's CM result, message, slot status and modifier to the base attributes used
	 * for tracing. The other flags are not included.
	 */
	public Map traceObjectAttributes()
	{
		Map map = super.traceObjectAttributes();
		map.put("bCanProceedWithCmOp", new Boolean(this.bCanProceedWithCmOp));
		map.put("ltCanNotProceedWithCmOpMsg", this.ltCanNotProceedWithCmOpMsg);
		map.put("gxPlusStatus", this.gxPlusStatus);
		map.put("shAvailModifier", this.shAvailModifier);
		return map;
	}
	
	/**
	 * Get localizable message if another GX+ adapter must be 
	 * repaired or installed first
	 *
	 * @param strCurrentRvType      the service action type being performed
	 * @param strRvType             the service action type to perform first
	 * @param strMaintainFruLocCode FRU location code of the FRU being maintained
	 */
	private void getMaintainOtherGxPlusAdapterMsg(String strCurrentRvType,
			String strRvType, String strMaintainFruLocCode) 
	{
		Map traceMap = this.mapOfUserData;
		
		String[] astrInputValNames = 
		{"strCurrentRvType", "strRvType", "strMaintainFruLocCode"};
		Object[] astrInputValues = {strCurrentRvType, strRvType, strMaintainFruLocCode};
		
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, "PIGxPlusCmOperationStatus", 
				"getMaintainOtherGxPlusAdapterMsg", 
				astrInputValNames, 
				astrInputValues, 
				TraceUtilVoid.INSTANCE);
		
		// If strRvType variable indicates a repair or replace, then we search for
		// FRUs to be readied for CM repair.  Otherwise this is an add operation, so
		// we search for adapters to be readied for CM install.
		String strOtherGxPlusAdapterFruLocCode = 
			(strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) || strRvType.equals(ServiceActionType.REPLACE_FRU.toString()) 
				? getOtherGxPlusAdapterReadyForCmRepair(strMaintainFruLocCode)
				: getOtherGxPlusAdapterReadyForConcurrentAdd(strMaintainFruLocCode));
		
		// A message will be displayed for one adapter.
		if (strOtherGxPlusAdapterFruLocCode != null)
		{
			// The order of substitution values is fixed by the message text. It is: the other
			// adapter's location, the maintained location twice, presence, functional,
			// available-for-repair, CM disabled, and the modifier. The modifier becomes "n/a" when
			// it has not been read.
			String[] astrSubstArray = 
			{
				strOtherGxPlusAdapterFruLocCode, strMaintainFruLocCode,
				strMaintainFruLocCode, String.valueOf(this.gxPlusStatus.isFruPresent()),
				String.valueOf(this.gxPlusStatus.isFruFunctional()),
				String.valueOf(this.gxPlusStatus.isAvailableForConcurrentRepair()),
				String.valueOf(this.gxPlusStatus.isConcurrentMaintenanceDisabled()),
				(this.shAvailModifier != null ? this.shAvailModifier.toString() : "n/a")
			};
			// Only install/install and repair/repair pairings get a message key here. Any other
			// pairing throws before setSubst, so ltCanNotProceedWithCmOpMsg keeps the value it had
			// before the call.
			if (strCurrentRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) 
					&& strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()))
			{
				// Display message to repair the other FRU first.
				this.ltCanNotProceedWithCmOpMsg =
						new LocalizableText(PICmText.CM_REPAIR_GXPLUS_AVAIL_MODIFIER_REPAIR_FRU_FIRST_ERR_MSG.toString());
			}
			else
				if (strCurrentRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString()) 
						&& strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString()))
				{
					// Display message to install the other FRU first.
					this.ltCanNotProceedWithCmOpMsg =
							new LocalizableText(PICmText.CM_ADD_GXPLUS_AVAIL_MODIFIER_ADD_FRU_FIRST_ERR_MSG.toString());					
				}
				else
				{
					throw new IllegalArgumentException("The input arguments (strCurrentRvType=\"" 
							+ strCurrentRvType + "\" strRvTypeToPerformFirst=\"" + strRvType 
							+ "\" are not valid for this method.");
				}
			
			this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);
		}
		else  // Display non-CM message
		{
			// No single ready adapter was found, so the message lists every candidate adapter
			// instead. Its key depends on how many candidates there are.
			getMaintainOtherGxPlusAdaptersMsg(strCurrentRvType, strRvType, 
					strMaintainFruLocCode);
		}

		PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
				"-- ", 
				"this.ltCanNotProceedWithCmOpMsg", 
				TraceUtilFormat.SINGLE_LINE,
				this.ltCanNotProceedWithCmOpMsg);
		
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"<- ",
				TraceUtilFormat.MULTI_LINE, "PIGxPlusCmOperationStatus", 
				"getMaintainOtherGxPlusAdapterMsg", 
				TraceUtilVoid.INSTANCE);
		
	}
	
	/**
	 * Get the non-CM localizable message listing the other GX+ adapters 
	 * that must be repaired or installed first.
	 *
	 * @param strRvTypeBeingPerformed the service action type being performed
	 * @param strRvType               the service action type to perform first
	 * @param strMaintainFruLocCode   FRU location code of the FRU being maintained
	 */
	private void getMaintainOtherGxPlusAdaptersMsg(String strRvTypeBeingPerformed,
			String strRvType, String strMaintainFruLocCode) 
	{
		Map traceMap = this.mapOfUserData;
		
		String[] astrInputValNames = 
		{"strRvTypeBeingPerformed", "strRvType", "strMaintainFruLocCode"};
		Object[] astrInputValues = {strRvTypeBeingPerformed, strRvType, strMaintainFruLocCode};
		
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, "PIGxPlusCmOperationStatus", 
				"getMaintainOtherGxPlusAdaptersMsg", 
				astrInputValNames, 
				astrInputValues, 
				TraceUtilVoid.INSTANCE);
		
		// Holds the substitution values in message order before they are converted to an array.
		Vector vecSubst = new Vector();
		
		// Repair or replace searches the repairable adapters, otherwise the installable ones.
		Vector vecOtherAdapters = 
			(strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()) || strRvType.equals(ServiceActionType.REPLACE_FRU.toString()) 
				? getOtherRepairableGxPlusAdapters(strMaintainFruLocCode)
				: getOtherInstallableGxPlusAdapters(strMaintainFruLocCode));
		// Both search methods always return a new Vector, so the size here is never taken on null.
		// An empty or missing repeated data section gives zero.
		int iNumOtherAdapters = vecOtherAdapters.size();
		
		// Substitution values for the FRU being maintained.
		vecSubst.add(strMaintainFruLocCode);
		vecSubst.add(strMaintainFruLocCode);
		vecSubst.add(String.valueOf(this.gxPlusStatus.isFruPresent()));
		vecSubst.add(String.valueOf(this.gxPlusStatus.isFruFunctional()));
		vecSubst.add(String.valueOf(this.gxPlusStatus.isAvailableForConcurrentRepair()));
		vecSubst.add(String.valueOf(this.gxPlusStatus.isConcurrentMaintenanceDisabled()));
		vecSubst.add(this.shAvailModifier != null ? this.shAvailModifier.toString() : "n/a");
		
		// Substitution values for each of the other adapters.
		for (int i = 0; i < iNumOtherAdapters; i++)
		{
			Object[] aobjOtherAdapter = (Object[])vecOtherAdapters.get(i);
			GxPlusStatus gxPlusStatusOther = (GxPlusStatus)aobjOtherAdapter[0];
			String strAvailModOther = aobjOtherAdapter[1].toString();
			
			vecSubst.add(gxPlusStatusOther.getFruLocationCode());
			vecSubst.add(String.valueOf(gxPlusStatusOther.isFruPresent()));
			vecSubst.add(String.valueOf(gxPlusStatusOther.isFruFunctional()));
			// The availability flag in the fourth position of each adapter's group follows
			// strRvType. Install reports availability for concurrent add. Repair or replace
			// reports availability for concurrent repair. Any other type throws, but only when at
			// least one other adapter exists.
			if (strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString()))
			{
				vecSubst.add(String.valueOf(gxPlusStatusOther.isAvailableForConcurrentAdd()));
			}
			else
				if (strRvType.equals(ServiceActionType.REPLACE_FRU.toString())
						|| strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString()))
				{
					vecSubst.add(String.valueOf(gxPlusStatusOther.isAvailableForConcurrentRepair()));
				}
				else
				{
					throw new IllegalArgumentException("The input parm combination of strRvTypeBeingPerformed=\"" 
							+ strRvTypeBeingPerformed + "\", strRvTypeToPerformFirst=\"" + strRvType 
							+ "\" is not valid for this method.");
				}
			vecSubst.add(String.valueOf(gxPlusStatusOther.isConcurrentMaintenanceDisabled()));
			vecSubst.add(strAvailModOther);
		}
		
		// The array length is 7 plus 6 for each other adapter.
		String[] astrSubstArray = (String[])vecSubst.toArray(new String[vecSubst.size()]);
		
		boolean bIsAdd = strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
				&& strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString());
		// Only two pairings are accepted here: install/install and repair/repair. Any other
		// pairing throws, including one that uses REPLACE_FRU as strRvType. The substitution array
		// has already been built by then, so the throw happens after the adapter search and its
		// tracing.
		if (!bIsAdd
				&& (!strRvTypeBeingPerformed.equals(ServiceActionType.REPAIR_PROBLEM.toString())
						|| !strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString())))
		{
			throw new IllegalArgumentException("Method input argument combination strRvTypeBeingPerformed=\"" 
					+ strRvTypeBeingPerformed + "\" and strRvTypeToPerformFirst=\"" + strRvType 
					+ "\" are not valid.");
		}
		
		// The message depends on the number of other adapters to maintain first.
		String strMsgKey;
		// The message key is picked by the number of other adapters. Zero, one, two, three and
		// four each have their own key. Five or more all share the "5 FRUs" key, while every
		// adapter's values are still substituted.
		if (iNumOtherAdapters == 0)
		{
			strMsgKey = bIsAdd
				? PICmText.CM_ADD_GXPLUS_AVAIL_MODIFIER_ADD_FRU_FIRST_NO_FRU_ERR_MSG.toString()
				: PICmText.CM_REPAIR_GXPLUS_AVAIL_MODIFIER_REPAIR_FRU_FIRST_NO_FRU_ERR_MSG.toString();
		}
		else if (iNumOtherAdapters == 1)
		{
			strMsgKey = bIsAdd
				? PICmText.CM_ADD_GXPLUS_AVAIL_MOD_ADD_1_FRU_FIRST_NON_CM_ERR_MSG.toString()
				: PICmText.CM_GXPLUS_REPAIR_AVAIL_MODIFIER_REPAIR_1_FRU_FIRST_NON_CM_ERR_MSG.toString();
		}
		else if (iNumOtherAdapters == 2)
		{
			strMsgKey = bIsAdd
				? PICmText.CM_ADD_GXPLUS_AVAIL_MOD_ADD_2_FRUS_FIRST_NON_CM_ERR_MSG.toString()
				: PICmText.CM_GXPLUS_REPAIR_AVAIL_MODIFIER_REPAIR_2_FRUS_FIRST_NON_CM_ERR_MSG.toString();
		}
		else if (iNumOtherAdapters == 3)
		{
			strMsgKey = bIsAdd
				? PICmText.CM_ADD_GXPLUS_AVAIL_MOD_ADD_3_FRUS_FIRST_NON_CM_ERR_MSG.toString()
				: PICmText.CM_GXPLUS_REPAIR_AVAIL_MODIFIER_REPAIR_3_FRUS_FIRST_NON_CM_ERR_MSG.toString();
		}
		else if (iNumOtherAdapters == 4)
		{
			strMsgKey = bIsAdd
				? PICmText.CM_ADD_GXPLUS_AVAIL_MOD_ADD_4_FRUS_FIRST_NON_CM_ERR_MSG.toString()
				: PICmText.CM_GXPLUS_REPAIR_AVAIL_MODIFIER_REPAIR_4_FRUS_FIRST_NON_CM_ERR_MSG.toString();
		}
		else
		{
			strMsgKey = bIsAdd
				? PICmText.CM_ADD_GXPLUS_AVAIL_MOD_ADD_5_FRUS_FIRST_NON_CM_ERR_MSG.toString()
				: PICmText.CM_GXPLUS_REPAIR_AVAIL_MODIFIER_REPAIR_5_FRUS_FIRST_NON_CM_ERR_MSG.toString();
		}
		
		this.ltCanNotProceedWithCmOpMsg = new LocalizableText(strMsgKey);
		this.ltCanNotProceedWithCmOpMsg.setSubst(astrSubstArray);

		PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
				"-- ", 
				"this.ltCanNotProceedWithCmOpMsg", 
				TraceUtilFormat.SINGLE_LINE,
				this.ltCanNotProceedWithCmOpMsg);
		
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"<- ",
				TraceUtilFormat.MULTI_LINE, "PIGxPlusCmOperationStatus", 
				"getMaintainOtherGxPlusMsg", 
				TraceUtilVoid.INSTANCE);
	}
		
	/**
	 * Search the repeated data section of the DisplayServiceEffect opd to 
	 * determine if there is another GX+ adapter ready for concurrent 
	 * maintenance operation.
	 * 
	 * @param strRepairFruLocCode FRU location code of the FRU being repaired
	 * 
	 * @return FRU location code of the first found repeated GX+ adapter 
	 * FRU available for concurrent repair, if any.  Null otherwise
	 */
	private String getOtherGxPlusAdapterReadyForCmRepair(String strRepairFruLocCode)
	{
		Map traceMap = this.mapOfUserData;
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, "PIGXPlusCmOperationStatus", "getOtherGxPlusAdapterReadyForCmRepair", 
				new String[]{"strRepairFruLocCode"}, 
				new Object[]{strRepairFruLocCode}, 
				TraceUtilVoid.INSTANCE);
		
		String strOtherGxPlusAdapterFruLocCode = null;
		
		// Check repeated data bean
		PropertyBean repeatedDataBean = super.getRepeatedDataBean();
		// Without a repeated data section the search returns null. The caller then falls back to
		// the non-CM message listing zero adapters.
		if (repeatedDataBean != null)
		{
			// If the location code for the FRU in question is 
			// different, then this repeated GX+ adapter could be the 
			// one we are looking for if it is ready for CM.
			for (int i = 0; i < repeatedDataBean.size() && (strOtherGxPlusAdapterFruLocCode == null); i++)
			{
				String strFruLocCodeNext = (String)repeatedDataBean.getProperty("LOC_CODE", i);
				PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
						"-- ",
						"strFruLocCodeNext", TraceUtilFormat.SINGLE_LINE,
						strFruLocCodeNext);	
				
				// The comparison is called on the repeated entry's location code. An entry with no
				// LOC_CODE would raise a NullPointerException here.
				if (!strFruLocCodeNext.equals(strRepairFruLocCode))
				{
					// If CM is disabled, then concurrent maintenance is not possible on this resource.
					BitSet bsSlotStatus = (BitSet)repeatedDataBean.getProperty("SLOT_STATUS_BIT_MASK", i);
					GxPlusStatus gxPlusStatusNext = new GxPlusStatus(strFruLocCodeNext, bsSlotStatus);
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isConcurrentMaintenanceDisabled()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isConcurrentMaintenanceDisabled()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isFruPresent()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isFruPresent()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isFruFunctional()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isFruFunctional()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isAvailableForConcurrentRepair()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isAvailableForConcurrentRepair()));						
						
					if (!gxPlusStatusNext.isConcurrentMaintenanceDisabled()
							&& gxPlusStatusNext.isFruPresent() && !gxPlusStatusNext.isFruFunctional()
							&& gxPlusStatusNext.isAvailableForConcurrentRepair())	
					{
						// The modifier is read only for entries that passed the status checks.
						// Entries that fail them are never cast or unboxed.
						Short shConcRepairAvailModNext = (Short)repeatedDataBean.getProperty("CONC_REPAIR_AVAIL_MOD", i);
						short sConcRepairAvailModNext = shConcRepairAvailModNext.shortValue();
						PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
								"-- ", 
								"sConcRepairAvailModNext", TraceUtilFormat.SINGLE_LINE,
								shConcRepairAvailModNext);		
						
						// For repair, only the PROCEED modifier qualifies. The entry must also be
						// CM-enabled, present, not functional and available for concurrent repair.
						if (sConcRepairAvailModNext == CONC_REPAIR_MODIFIER_PROCEED.shortValue())
						{
							strOtherGxPlusAdapterFruLocCode = strFruLocCodeNext;
						}
					}
				}
			}
		}

		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"<- ",
				TraceUtilFormat.MULTI_LINE, "PIGXPlusCmOperationStatus", "getOtherGxPlusAdapterReadyForCmRepair",
				strOtherGxPlusAdapterFruLocCode);
		return strOtherGxPlusAdapterFruLocCode;
	}
	
	/**
	 * Get the other GX+ adapters ready for repair by searching for the GX
	 * adapters that are present and not functional based on the flags in 
	 * the repeated slot status data.
	 * 
	 * @param strRepairFruLocCode FRU location code of the FRU being repaired
	 * @return Vector of Object arrays, each containing the GxPlusStatus
	 *         at index 0 and the Short availability modifier at index 1
	 */
	private Vector getOtherRepairableGxPlusAdapters(String strRepairFruLocCode)
	{
		Map traceMap = this.mapOfUserData;
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, 
				"PIGXPlusCmOperationStatus", "getOtherRepairableGxPlusAdapters", 
				new String[]{"strRepairFruLocCode"}, 
				new Object[]{strRepairFruLocCode}, 
				TraceUtilVoid.INSTANCE);
		Vector vector = new Vector();
		
		// Check repeated data bean
		PropertyBean repeatedDataBean = super.getRepeatedDataBean();
		// Without a repeated data section the list is empty, and the caller uses the "no FRU"
		// message key.
		if (repeatedDataBean != null)
		{
			// If the location code for the FRU in question is 
			// different, then this repeated GX adapter could be the 
			// one we are looking for if it is not functional.
			for (int i = 0; i < repeatedDataBean.size(); i++)
			{
				String strFruLocCodeNext = (String)repeatedDataBean.getProperty("LOC_CODE", i);
				PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
						"-- ", 
						"strFruLocCodeNext", 
						TraceUtilFormat.SINGLE_LINE,
						strFruLocCodeNext);	
				
				// Entries with the same location code as the FRU being repaired are excluded, so
				// that FRU never lists itself.
				if (!strFruLocCodeNext.equals(strRepairFruLocCode))
				{
					BitSet bsSlotStatus = (BitSet)repeatedDataBean.getProperty("SLOT_STATUS_BIT_MASK", i);
					GxPlusStatus gxPlusStatusNext = new GxPlusStatus(strFruLocCodeNext, bsSlotStatus);
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isConcurrentMaintenanceDisabled()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isConcurrentMaintenanceDisabled()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isFruPresent()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isFruPresent()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isFruFunctional()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isFruFunctional()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isAvailableForConcurrentRepair()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isAvailableForConcurrentRepair()));						
						
					// Unlike the single-adapter search, this list ignores CM disablement, repair
					// availability and the modifier value. Every other adapter that is present and
					// not functional is listed with its modifier.
					if (gxPlusStatusNext.isFruPresent() && !gxPlusStatusNext.isFruFunctional())	
					{
						Short shConcRepairAvailModNext = 
							(Short)repeatedDataBean.getProperty("CONC_REPAIR_AVAIL_MOD", i);
						short sConcRepairAvailModNext = shConcRepairAvailModNext.shortValue();
						PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
								"-- ", 
								"sConcRepairAvailModNext", 
								TraceUtilFormat.SINGLE_LINE,
								shConcRepairAvailModNext);		
						
						// Add the FRU with each availability modifier so we can display the appropriate message
						// to the service representative.
						// The vector contains an Object array of size 2.  The first element is a GxPlusStatus object
						// and the second element is a Short object.
						vector.add(new Object[]{gxPlusStatusNext,shConcRepairAvailModNext });
					}	
				}
			}
		}
		
		PETRACE_UTIL.traceMethod(traceMap, 1, 
				TRACE_MASKT, "<- ",
				TraceUtilFormat.MULTI_LINE, 
				"PIGXPlusCmOperationStatus", 
				"getOtherRepairableGxPlusAdapters",
				vector);
		return vector;
	}	
	
	/**
	 * Search the repeated data section of the DisplayServiceEffect opd to 
	 * determine if there is another GX+ adapter ready for concurrent 
	 * maintenance add operation.
	 * 
	 * @param strFruLocCode FRU location code of the FRU being added
	 * 
	 * @return FRU location code of the first found repeated GX+ adapter 
	 * FRU available for concurrent add, if any.  Null otherwise
	 */
	private String getOtherGxPlusAdapterReadyForConcurrentAdd(
			String strFruLocCode)
	{
		Map traceMap = this.mapOfUserData;
		PETRACE_UTIL.traceMethod(traceMap, 1, 
				TRACE_MASKT, "-> ", 
				TraceUtilFormat.SINGLE_LINE, "PIGXPlusCmOperationStatus", 
				"getOtherGxPlusAdapterReadyForConcurrentAdd", 
				new String[]{"strFruLocCode"}, 
				new Object[]{strFruLocCode}, 
				TraceUtilVoid.INSTANCE);
		
		String strOtherGxPlusAdapterFruLocCode = null;
		
		// Check repeated data bean
		PropertyBean repeatedDataBean = super.getRepeatedDataBean();
		// Without a repeated data section the search returns null. The caller then falls back to
		// the non-CM message listing zero adapters.
		if (repeatedDataBean != null)
		{
			// If CM not disabled and the location code for the FRU 
			// in question is different than this repeated FRU, then 
			// this repeated FRU is the one we are looking for if it 
			// is ready for CM add.
			for (int i = 0; i < repeatedDataBean.size() && (strOtherGxPlusAdapterFruLocCode == null); i++)
			{
				String strFruLocCodeNext = (String)repeatedDataBean.getProperty("LOC_CODE", i);
				PETRACE_UTIL.trace(traceMap, 2, 
						TRACE_MASKF,
						"-- ",
						"strFruLocCodeNext", 
						TraceUtilFormat.SINGLE_LINE,
						strFruLocCodeNext);	
				
				if (!strFruLocCodeNext.equals(strFruLocCode))
				{
					BitSet bsSlotStatus = (BitSet)repeatedDataBean.getProperty("SLOT_STATUS_BIT_MASK", i);
					GxPlusStatus gxPlusStatusNext = 
						new GxPlusStatus(strFruLocCodeNext, bsSlotStatus);		
		
					PETRACE_UTIL.trace(traceMap, 2, 
							TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isFruPresent()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isFruPresent()));	
					PETRACE_UTIL.trace(traceMap, 2, 
							TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isConcurrentMaintenanceDisabled()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isConcurrentMaintenanceDisabled()));
					PETRACE_UTIL.trace(traceMap, 
							2, 
							TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isAvailableForConcurrentAdd()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isAvailableForConcurrentAdd()));
					
					// If CM disabled or the next FRU is not available for conc add, 
					// then concurrent add is not possible on this resource.
					if (!gxPlusStatusNext.isConcurrentMaintenanceDisabled() &&
							gxPlusStatusNext.isAvailableForConcurrentAdd())	
					{
						Short shConcAddAvailModNext = 
							(Short)repeatedDataBean.getProperty("CONC_ADD_AVAIL_MOD", i);															
						short sConcAddAvailModNext = shConcAddAvailModNext.shortValue();
						
						PETRACE_UTIL.trace(traceMap, 2, 
								TRACE_MASKF,
								"-- ", 
								"sConcAddAvailModNext",
								TraceUtilFormat.SINGLE_LINE,
								shConcAddAvailModNext);
						
						
						// For add, both PROCEED and SKIP_INSTALL_OP qualify, matching the two add
						// modifiers that let the main add path proceed.
						if (sConcAddAvailModNext == CONC_ADD_MODIFIER_PROCEED.shortValue()
								|| sConcAddAvailModNext == CONC_ADD_MODIFIER_SKIP_INSTALL_OP.shortValue())
						{
							// Found a potential concurrent add.
							strOtherGxPlusAdapterFruLocCode = strFruLocCodeNext;
						}
					}	
				}
			}
		}
		
		PETRACE_UTIL.traceMethod(traceMap, 1, 
				TRACE_MASKT, "<- ",
				TraceUtilFormat.MULTI_LINE, 
				"PIGXPlusCmOperationStatus", "getOtherGxPlusAdapterReadyForConcurrentAdd",
				strOtherGxPlusAdapterFruLocCode);
		
		return strOtherGxPlusAdapterFruLocCode;
	}


	
	/**
	 * Search the repeated data section of the DisplayServiceEffect opd and 
	 * return a vector containing all the installable GX+ adapters
	 * @param strFruLocCode FRU location code of the FRU being added
	 * 
	 * @return Vector of Object arrays, each containing the GxPlusStatus
	 *         at index 0 and the Short availability modifier at index 1
	 */
	private Vector getOtherInstallableGxPlusAdapters(String strFruLocCode)
	{
		Map traceMap = this.mapOfUserData;
		PETRACE_UTIL.traceMethod(traceMap, 1, TRACE_MASKT, 
				"-> ", 
				TraceUtilFormat.SINGLE_LINE, "PIGXPlusCmOperationStatus", "getOtherInstallableGxPlusAdapters", 
				new String[]{"strFruLocCode"}, 
				new Object[]{strFruLocCode}, 
				TraceUtilVoid.INSTANCE);
		Vector vector = new Vector();
		
		// Check repeated data bean
		PropertyBean repeatedDataBean = super.getRepeatedDataBean();
		// Without a repeated data section the list is empty, and the caller uses the "no FRU"
		// message key.
		if (repeatedDataBean != null)
		{
			// If the location code for the FRU in question is 
			// different, then this repeated GX adapter could be the 
			// one we are looking for if it is not Present besides being different.
			for (int i = 0; i < repeatedDataBean.size(); i++)
			{
				String strFruLocCodeNext = (String)repeatedDataBean.getProperty("LOC_CODE", i);
				PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
						"-- ",
						"strFruLocCodeNext", 
						TraceUtilFormat.SINGLE_LINE,
						strFruLocCodeNext);	
				
				// Entries with the same location code as the FRU being added are excluded, so that
				// FRU never lists itself.
				if (!strFruLocCodeNext.equals(strFruLocCode))
				{
					BitSet bsSlotStatus = (BitSet)repeatedDataBean.getProperty("SLOT_STATUS_BIT_MASK", i);
					GxPlusStatus gxPlusStatusNext = 
						new GxPlusStatus(strFruLocCodeNext, bsSlotStatus);
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isFruPresent()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isFruPresent()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isConcurrentMaintenanceDisabled()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isConcurrentMaintenanceDisabled()));
					PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
							"-- ", 
							"gxPlusStatusNext.isAvailableForConcurrentAdd()", 
							TraceUtilFormat.SINGLE_LINE,
							new Boolean(gxPlusStatusNext.isAvailableForConcurrentAdd()));
					// Every other adapter that is not present is listed, whatever its CM
					// disablement, add availability or modifier.
					if (!gxPlusStatusNext.isFruPresent())	
					{
						Short shConcAddAvailModNext = 
							(Short)repeatedDataBean.getProperty("CONC_ADD_AVAIL_MOD", i);
						short sConcAddAvailModNext = shConcAddAvailModNext.shortValue();	
						PETRACE_UTIL.trace(traceMap, 2, TRACE_MASKF,
								"-- ", 
								"sConcAddAvailModNext",
								TraceUtilFormat.SINGLE_LINE,
								shConcAddAvailModNext);
						
						// Add the FRU with each availability modifier so we can display the appropriate message
						// to the service representative.
						// The vector contains an Object array of size 2.  The first element is a GxPlusStatus object
						// and the second element is a Short object.
						vector.add(new Object[]{gxPlusStatusNext, shConcAddAvailModNext});
					}	
				}
			}
		}
		
		PETRACE_UTIL.traceMethod(traceMap, 1, 
				TRACE_MASKT, "<- ", 
				TraceUtilFormat.MULTI_LINE, 
				"PIGXPlusCmOperationStatus","getMaintainOtherGxPlusAdaptersMsg", 
				vector);
		return vector;
	}
	
}

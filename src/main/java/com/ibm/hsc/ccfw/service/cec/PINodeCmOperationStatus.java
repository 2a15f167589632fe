package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.FruStatus;
import com.ibm.hsc.common.util.NodeStatus;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class parses the results from the query status command and determines whether to proceed with the
 * corresponding concurrent maintenance operation. If the corresponding concurrent maintenance
 * operation can not proceed, the appropriate error message will be generated.
 */
public class PINodeCmOperationStatus extends PICmOperationStatus {

    private static final String TRACE_MASKT = "XRVCMGST";
    private static final String TRACE_MASKF = "XRVCMGSF";
    private static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

    // Concurrent repair avail modifier values
    protected static final Short CONC_REPAIR_MODIFIER_PROCEED = new Short((short) 0x0001);
    protected static final Short CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP = new Short((short) 0x0002);
    protected static final Short CONC_REPAIR_MODIFIER_REPAIR_OTHER_RESOURCE_FIRST = new Short((short) 0x0003);
    protected static final Short CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED = new Short((short) 0x0008);
    protected static final Short CONC_REPAIR_MODIFIER_HARDWARE_LIMITATION = new Short((short) 0x000b);
    protected static final Short CONC_REPAIR_MODIFIER_INVALID_FRU_STATE = new Short((short) 0x000d);
    protected static final Short CONC_REPAIR_MODIFIER_INVALID_FSP_CABLES = new Short((short) 0x000f);
    protected static final Short CONC_REPAIR_MODIFIER_NON_NODE_CM_OP_FAILED = new Short((short) 0x0011);
    // Concurrent add avail modifier values
    protected static final Short CONC_ADD_MODIFIER_PROCEED = new Short((short) 0x0001);
    protected static final Short CONC_ADD_MODIFIER_PENDING_ADD_OP = new Short((short) 0x0002);
    protected static final Short CONC_ADD_MODIFIER_REPAIR_OTHER_FRU_FIRST = new Short((short) 0x0003);
    protected static final Short CONC_ADD_MODIFIER_ADD_OTHER_FRU_FIRST = new Short((short) 0x0004);
    protected static final Short CONC_ADD_MODIFIER_SMP_CABLE_CFG_IMPROPERLY = new Short((short) 0x0006);
    protected static final Short CONC_ADD_MODIFIER_NODE_A_REPAIRED_IPL_SYSTEM = new Short((short) 0x0007);
    protected static final Short CONC_ADD_MODIFIER_OP_NOT_SUPPORTED = new Short((short) 0x0008);
    protected static final Short CONC_ADD_MODIFIER_SKIP_INSTALL_OP = new Short((short) 0x000a);
    protected static final Short CONC_ADD_MODIFIER_HARDWARE_LIMITATION = new Short((short) 0x000b);
    protected static final Short CONC_ADD_MODIFIER_INVALID_FRU_STATE = new Short((short) 0x000d);
    protected static final Short CONC_ADD_MODIFIER_INVALID_FSP_CABLES = new Short((short) 0x000f);
    protected static final Short CONC_ADD_MODIFIER_NON_NODE_CM_OP_FAILED = new Short((short) 0x0011);

    
    /**
     * All flags start false, so a failed query status leaves every "can proceed" answer negative.
     */
    private boolean bCanProceedWithCmOp = false;
    private boolean bCanProceedWithNonCmOp = false;
    private boolean bCanDelayCmOp = false;
    private boolean bIsCmOperationPending = false;
    private LocalizableText ltCanNotProceedWithCmOpMsg = null;
    private boolean bIsCmOpTypeAllowed = false;
    private NodeStatus nodeStatus = null;
    /**
     * The modifier stays null unless the status checks reach the modifier-reading stage.
     */
    private Short shAvailModifier = null;

    
    /**
     * 
     * @param mapToTrace 
     * 		User data map passed to the base class.
     * @param strFruLocCode
     * 		Physical location code of the FRU to be worked on (ex. U7998.TEST1-Px-Cy-Uz).
     * @param strRvType
     * 		The service action type to perform (repair, replace, MES install, MES install enclosure
     *      or MES remove).
     * @param plProperties
     * 		Dynamic property bean containing data returned by query status PEL.
     */
    PINodeCmOperationStatus(Map mapToTrace, String strFruLocCode, String strRvType, PropertyBean plProperties) {
    	
    	// Create a structure to hold all the status information
    	super(mapToTrace, strFruLocCode, plProperties);

    	
    	// Get the resource return code from the PEL query status output  
       Short shRc = (Short) plProperties.getProperty("RC");
       // RC must be present in the bean. A missing RC leaves shRc null, and the check below then
       // throws a NullPointerException.
       PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "shRc",
			  TraceUtilFormat.SINGLE_LINE, shRc);
       
       // Verify the query status has successfully run
       if (shRc.shortValue() == 0) {
    	   
    	   // The FRU status is available so get the base status information for it
    	   if (strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString())
    			   || strRvType.equals(ServiceActionType.REPLACE_FRU.toString())) {

    		   // Repair or Verify
               PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "isRepair",
					  TraceUtilFormat.SINGLE_LINE,
					  ((strRvType.equals(ServiceActionType.REPAIR_PROBLEM.toString())
			   			|| strRvType.equals(ServiceActionType.REPLACE_FRU.toString())) ? Boolean.TRUE : Boolean.FALSE));
    		   bIsCmOpTypeAllowed = true; // the repair operation is allowed
    		   
    		   // Parse the repair availability modifier
    		   parseRepairAvailabilityModifier(strRvType, strFruLocCode);
    		   
    	   } else if(strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
    		   
    		   PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESInstall",
					  TraceUtilFormat.SINGLE_LINE,
					  (strRvType.equals(ServiceActionType.MES_INSTALL_FRU.toString()) ? Boolean.TRUE : Boolean.FALSE));
    		   bIsCmOpTypeAllowed = true; // the install operation is allowed
    		   
    		   // Parse the add availability modifier
    		   parseAddAvailabilityModifier(strFruLocCode);
    		   
    	   } else if (strRvType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.toString())) {
    		   
    		   PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESInstallEnclosure",
					  TraceUtilFormat.SINGLE_LINE,
					  (strRvType.equals(ServiceActionType.MES_INSTALL_ENCLOSURE.toString()) ? Boolean.TRUE : Boolean.FALSE));
    		   bIsCmOpTypeAllowed = true; // the install operation is allowed
    		   
    		   // Parse the add availability modifier
    		   parseAddAvailabilityModifier(strFruLocCode);
    		   
    	   } else if (strRvType.equals(ServiceActionType.MES_REMOVE_FRU.toString())) {
    		   
    		   PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "isMESRemove",
					  TraceUtilFormat.SINGLE_LINE,
					  (strRvType.equals(ServiceActionType.MES_REMOVE_FRU.toString()) ? Boolean.TRUE : Boolean.FALSE));
    		   // Remove is never done concurrently. It is always allowed to go ahead
    		   // non-concurrently, with the "not supported" message. nodeStatus and
    		   // shAvailModifier are still null at this point.
    		   bIsCmOpTypeAllowed = false; // the remove operation is not allowed

    		   // Set remaining flags
    		   bCanDelayCmOp = false;
    		   bCanProceedWithCmOp = false;
    		   bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
    		   
    		   // Set the unsupported messages
    		   String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.MES_REMOVE_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
    		   ltCanNotProceedWithCmOpMsg = new LocalizableText(
				PICmText.CM_REMOVE_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
    		   ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
    	   } else { 
    		   // Invalid service action type
    		   PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", null,
					  TraceUtilFormat.SINGLE_LINE, "Throwing exception, the service action type is invalid:  "
					  + strRvType);
      		   // Only repair, replace, install, install-enclosure and remove are accepted. Any
      		   // other type fails here, but only when RC is 0.
      		   throw new IllegalArgumentException("The service action type is invalid:  " + strRvType);
    	   } // Endif on the service action
       } else {

      	   // Set up the appropriate, unable to run the query status PEL error message.
      	   ltCanNotProceedWithCmOpMsg = new LocalizableText(PICmText.CM_COMMAND_FAILED_WITH_RC_ERR_MSG.toString());
      	   ltCanNotProceedWithCmOpMsg.setSubst(new String[] { "DisplayServiceEffect", shRc.toString() });
       }	    
    }

    /**
     * Can this FRU be replaced concurrently?
     */
    public boolean canProceedWithCmOperation() {
    	return bCanProceedWithCmOp;
    }
    
    /**
     * Can proceed with service action in a non-concurrent mode?
     */
    public boolean canProceedWithNonConcurrentOperation() {
    	return bCanProceedWithNonCmOp;
    }

    /**
     * If this FRU can not be worked on concurrently, a localized message explaining why will be returned.
     */
    public LocalizableText getCanNotProceedWithCmOperationMsg() {
    	return ltCanNotProceedWithCmOpMsg;
    }
    
    /**
     * Is this type of concurrent maintenance operation allowed?
     */
    public boolean isCmOperationTypeAllowed() {
    	return bIsCmOpTypeAllowed;
    }
    
    /**
     * Are we allowed to delay this concurrent maintenance operation?
     */
    public boolean canDelayServiceAction() {
    	return bCanDelayCmOp;
    }
    
    public FruStatus getFruStatus() {
    	return nodeStatus;
    }
    public Short getConcurrentMaintenanceAvailabilityModifier() {
    	return shAvailModifier;
    }

    public boolean isCmOperationPending() {
    	return bIsCmOperationPending;
    }
    
    
    /**
     * This method retrieves the various concurrent repair status information from the Query Status 
     * PEL command result.  It decides whether the FRU data is available for use and whether the FRU 
     * can be replaced concurrently. 
     * 
     * @param strRvType - String indicating if this is a verify or repair operation.
     * @param strFruLocCode - The location code of the FRU to be worked on (ex. U7998.TEST1-Px-Cy-Uz).
     */
    private void parseRepairAvailabilityModifier(String strRvType, String strFruLocCode) {
       PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
				"PINodeCmOperationStatus", "parseRepairAvailabilityModifier",
				new String[] { "strRvType", "strFruLocCode" },
				new Object[] { strRvType, strFruLocCode }, TraceUtilVoid.INSTANCE);

     
        // Parse repair data out of property bean //
       BitSet bsNodeStatusBitmask = super.getStatusBitsProperty("NODE_STATUS_BITMASK");
       nodeStatus = new NodeStatus(strFruLocCode, bsNodeStatusBitmask);
       PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "this.nodeStatus", 
    		   			  TraceUtilFormat.MULTI_LINE, nodeStatus);
       
       // If concurrent maintenance is disabled, let the CEC widget require the service rep to
       //-- power off the CEC to service the FRU
       if (nodeStatus.isConcurrentMaintenanceDisabled()) { 
      		PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
      				           TraceUtilFormat.SINGLE_LINE, "CM disabled.");
       		bIsCmOpTypeAllowed = false;
       		bCanProceedWithCmOp = false;
       		bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
       		bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

       		String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
       		ltCanNotProceedWithCmOpMsg = new LocalizableText(
				PICmText.CM_REPAIR_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString());
       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
         
       } else if (nodeStatus.isFruPresent() == false) {

    	   // FRU is not present; the service action may proceed non-concurrently or be delayed.
           PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
   		               	      TraceUtilFormat.SINGLE_LINE, "FRU is NOT present.");
    	   // An absent FRU cannot be repaired concurrently, but the action may still run
    	   // non-concurrently or be delayed.
    	   bCanProceedWithCmOp = false;
    	   bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
    	   bCanDelayCmOp = true; // The service action can be delayed until a later time.

    	   String[] astrArguments = getStatusMessageArguments(
			ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	   	   ltCanNotProceedWithCmOpMsg 
			= new LocalizableText(PICmText.CM_FRU_REPAIR_AVAIL_STATUS_FRU_NOT_PRESENT_ERR_MSG.toString());
   	   	   ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
          
       } else if (nodeStatus.isFruFunctional() == true) {

          // FRU seems to be functional. Require the service rep to service the FRU non-concurrently.
          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
  		               	     TraceUtilFormat.SINGLE_LINE, "FRU is functional.");
          bCanProceedWithCmOp = false;
          bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
          bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

       	  String[] astrArguments = getStatusMessageArguments(
			ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
       	  ltCanNotProceedWithCmOpMsg = new LocalizableText(
			PICmText.CM_REPAIR_AVAIL_MODIFIER_REPAIR_DISALLOWED_ON_FUNCTIONAL_FRU_ERR_MSG.toString());
       	  ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

       } else { // The FRU is physically present and potentially faulty.
         
          // Get the concurrent repair availability modifier
          shAvailModifier = super.getAvailabilityModifierProperty(
			"CONC_REPAIR_AVAIL_MOD");
          short shConcRepairAvailMod = shAvailModifier.shortValue();
          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod",
          		TraceUtilFormat.SINGLE_LINE, shAvailModifier);
         
          if (nodeStatus.isAvailableForConcurrentRepair()) { // The FRU is available for concurrent repair.
   	         PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
   	        		 							TraceUtilFormat.SINGLE_LINE, "FRU is available for concurrent repair.");
       
	         // Only "proceed" and "pending" are expected while the status bits report the FRU as
	         // available. Any other value stops the action entirely.
	         if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_PROCEED.shortValue()) {
	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
									  "Can proceed with repair.");

	            // The service rep. can proceed to replace a part 
		        bCanProceedWithCmOp = true;
	   		    bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
  		        bCanDelayCmOp = true; // The service action can be delayed until a later time.
	                
	         } else if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_PENDING_REPAIR_OP.shortValue()) {

	    	    PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
					    			"sConcRepairAvailMod = repair is pending.");
	    	    // A pending repair stays allowed non-concurrently and can be delayed. Callers can
	    	    // tell it apart from other refusals through isCmOperationPending.
	    	    bIsCmOperationPending = true; // Concurrent repair operation is pending
	      	    bCanProceedWithCmOp = false;
	   		    bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
  		        bCanDelayCmOp = true; // The service action can be delayed until a later time.

      		    // Set up the appropriate, repair already running error message.
	    	    String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	      	    ltCanNotProceedWithCmOpMsg = new LocalizableText(
				PICmText.CM_REPAIR_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString());
	         	ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
	                
	         } else {	

	        	PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
    					"Unexpected Concurrent repair avail modifier value.");

   	            // The service rep. can not replace the part concurrently.
	      	    bCanProceedWithCmOp = false;
	   		    bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
  		        bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       	    String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       	    ltCanNotProceedWithCmOpMsg 
  				= new LocalizableText(PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
	       	    ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
	         }
      
          } else { // The FRU is not available for concurrent repair.
         
   	         PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
   	        		 							TraceUtilFormat.SINGLE_LINE, "FRU is not available for concurrent repair.");
	         // When the modifier says another resource must be repaired first, the action is
	         // blocked entirely. The message is built from the other nodes in the repeated data.
	         if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_REPAIR_OTHER_RESOURCE_FIRST.shortValue()) { // Another of this resource needs to be repaired immediately
	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
										"Another node must be repaired first.");

	            // Another node must be repaired before this one.
	            bCanProceedWithCmOp = false;
	      		bCanProceedWithNonCmOp = false; // Do not allow service action to proceed in a non-concurrent maintenance mode.
	      		bCanDelayCmOp = false; // Service rep must act immediately.

				// The following internal method sets the proper message
	            getMaintainOtherNodeMsg(ServiceActionType.REPAIR_PROBLEM.toString(),
										ServiceActionType.REPAIR_PROBLEM.toString(),
										strFruLocCode);

	         } else if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_OP_NOT_SUPPORTED.shortValue()) {
		    	    	 
	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
		    				    "Concurrent repair not supported for FRU.");
	            // The service rep. can not replace the part concurrently.
	      		bCanProceedWithCmOp = false;
	      		bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
	      		// Unlike the other refusals, this one also clears the "type allowed" flag, so
	      		// callers see that concurrent repair is unsupported for this FRU.
	      		bIsCmOpTypeAllowed = false; // concurrent repair not supported
	      		bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	            // Set up the appropriate, unsupported error message.
	       		String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       		ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
	       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    	    	 
	        } else if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_HARDWARE_LIMITATION.shortValue()) {

	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
    				    "Hardware limitation prevents concurrent repair.");
	            // The service rep. can not replace the part concurrently.
	      		bCanProceedWithCmOp = false;
	      		bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
	      		bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       		String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       		ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_HARDWARE_LIMITATION_ERR_MSG.toString());
	       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    	    	 
	         } else if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_INVALID_FRU_STATE.shortValue()) {
		    	    	
	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
		    				    "Invalid FRU state detected.");
	            // The service rep. can not replace the part concurrently.
	      		bCanProceedWithCmOp = false;
	      		// Invalid FRU state, FSP cable and failed non-node CM modifiers all block the
	      		// action in every mode.
	      		bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
	      		bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       		String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       		ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_INVALID_FRU_STATE_ERR_MSG.toString());
	       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    	    	 
	         } else if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_INVALID_FSP_CABLES.shortValue()) {
		    	    	
	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
		    				    "Missing, downlevel or invalid FSP cables.");
	            // The service rep. can not replace the part concurrently.
	      		bCanProceedWithCmOp = false;
	      		bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
	      		bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       		String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       		ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_INVALID_FSP_CABLES_ERR_MSG.toString());
	       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    	    	 
	         } else if (shConcRepairAvailMod == CONC_REPAIR_MODIFIER_NON_NODE_CM_OP_FAILED.shortValue()) {
		    	    	
	            PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
		    				    "Missing, downlevel or invalid FSP cables.");
	            // The service rep. can not replace the part concurrently.
	      		bCanProceedWithCmOp = false;
	      		bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
	      		bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	      		String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       		ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_REPAIR_AVAIL_MODIFIER_NON_NODE_CM_OP_FAILED_ERR_MSG.toString());
	       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    	    	 
	         } else {

	        	PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
    					"Unexpected repair avail modifier values.");

   	            // The service rep. can not replace the part concurrently.
	      	    bCanProceedWithCmOp = false;
	      	    bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
	      	    bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       	    String[] astrArguments = getStatusMessageArguments(
				  ServiceActionType.REPAIR_PROBLEM.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	       	    ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_REPAIR_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
	       		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
	         }
        
          }
       }
              
       PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE,
       	"PINodeCmOperationStatus", "parseRepairAvailabilityModifier", TraceUtilVoid.INSTANCE);
    }

    
    /**
     * This method retrieves the various concurrent add status information from the Query Status PEL command 
     * result.  It decides whether the FRU data is available for use and whether the FRU can be added concurrently. 
     * 
     * @param strFruLocCode - The location code of the FRU to be added.
     */
    private void parseAddAvailabilityModifier(String strFruLocCode) {
        PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
									"parseAddAvailabilityModifier", "parseAddAvailabilityModifier",
									new String[] { "strFruLocCode" }, new Object[] { strFruLocCode },
									TraceUtilVoid.INSTANCE);
        
        // Parse concurrent add data out of property bean. //
        BitSet bsNodeStatusBitmask = super.getStatusBitsProperty("NODE_STATUS_BITMASK");
        nodeStatus = new NodeStatus(strFruLocCode, bsNodeStatusBitmask);
        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "this.nodeStatus", 
        		 						TraceUtilFormat.MULTI_LINE, nodeStatus);
      
        // The add checks run in order: CM disabled, then FRU already present, then the
        // add-availability bit. The add modifier is read only after these checks.
        if (nodeStatus.isConcurrentMaintenanceDisabled()) {
           
          // The desired node can not be installed right now.  Let the CEC widget require the service rep to
          //-- power off the CEC to service the FRU.
           PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", null,
				              TraceUtilFormat.SINGLE_LINE, "nodeStatus = CM disabled.");
           bCanProceedWithCmOp = false;
	       bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
  	       bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       String[] astrArguments = getStatusMessageArguments(
			ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
           ltCanNotProceedWithCmOpMsg = new LocalizableText(PICmText.CM_ADD_DISABLEMENT_STATUS_DISABLED_ERR_MSG.toString());
           ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

        } else if (nodeStatus.isFruPresent() == true) {

           // The FRU is already present.  Stop the service action.
           PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", null,
				              TraceUtilFormat.SINGLE_LINE, "nodeStatus = CM disabled.");
           bCanProceedWithCmOp = false;
	       // Installing into a slot that already holds a FRU is stopped outright, with no
	       // non-concurrent fallback.
	       bCanProceedWithNonCmOp = false; // Stop the service action, because a non-concurrent action is not expected
  	       bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

	       String[] astrArguments = getStatusMessageArguments(
			ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
           ltCanNotProceedWithCmOpMsg = new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_FRU_PRESENT_MSG.toString());
           ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

        } else if (nodeStatus.isAvailableForConcurrentAdd() == true) {

           PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
			                  TraceUtilFormat.SINGLE_LINE, "FRU is present and available for concurrent add.");

		   // Get the concurrent add availability modifier
           shAvailModifier = super.getAvailabilityModifierProperty(
				"CONC_ADD_AVAIL_MOD");
  	       short shConcAddAvailMod = shAvailModifier.shortValue();
           PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", 
        		   				TraceUtilFormat.SINGLE_LINE, shAvailModifier);
	       if (shConcAddAvailMod == CONC_ADD_MODIFIER_PROCEED.shortValue()) { // Can proceed to add the desired node
		          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
									 "Can proceed with add.");
	              // The service rep. can proceed to add the part 
		          bCanProceedWithCmOp = true;
	              bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
			      bCanDelayCmOp = true; // The service action can be delayed until a later time
					
		   } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_PENDING_ADD_OP.shortValue()) {

	          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					    		 "sConcAddAvailMod = Concurrent Add is pending.");
	          bIsCmOperationPending = true; // Concurrent add operation is pending
	          bCanProceedWithCmOp = false;
	          bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
  		      bCanDelayCmOp = true; // The service action can be delayed until a later time.

		      // Set up the appropriate, add already pending error message.
		      String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	          ltCanNotProceedWithCmOpMsg = new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_OP_PENDING_ERR_MSG.toString());
		      ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

		   } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_SKIP_INSTALL_OP.shortValue()) {
	    	// Skip the install operation but continue with the service action
	    	  PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					 "Proceed with concurrent add but skip install steps.");
	          bCanProceedWithCmOp = true;
	          bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
			  bCanDelayCmOp = true; // The service action can be delayed until a later time
			
		   } else {

	          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", null, TraceUtilFormat.SINGLE_LINE,
	                             "sConcAddAvailMod = unexpected value, error condition.");	 

	          // The service rep. can not add the part concurrently.
	          bCanProceedWithCmOp = false;
	          bCanProceedWithNonCmOp = false;
		      bCanDelayCmOp = false; // The service action cannot be delayed until a later time.
		 
		      String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	          ltCanNotProceedWithCmOpMsg 
				= new LocalizableText(PICmText.CM_ADD_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
	          ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		   }

		} else { // The desired FRU to be added not immediately available.
			
	       PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "nodeStatus",
			                  TraceUtilFormat.SINGLE_LINE, "fru is NOT available for concurrent add.");

		   // Get the concurrent add availability modifier
	       shAvailModifier = super.getAvailabilityModifierProperty(
				"CONC_ADD_AVAIL_MOD");
  	       short shConcAddAvailMod = shAvailModifier.shortValue();
           PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", 
        		   				TraceUtilFormat.SINGLE_LINE, shAvailModifier);
	       // When another FRU must first be repaired or added, the whole action is blocked, and
	       // the message names the other nodes. The second argument selects which lookup is used.
	       if (shConcAddAvailMod == CONC_ADD_MODIFIER_REPAIR_OTHER_FRU_FIRST.shortValue()) { // Another of this resource needs to be repaired immediately
	          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					    	     "Another FRU of this type must be repaired first.");

	          // The service rep. can not add the part concurrently.
			  bCanProceedWithCmOp = false;
			  bCanProceedWithNonCmOp = false;
			  bCanDelayCmOp = false;
			
			  // The following internal method sets the proper message
			  getMaintainOtherNodeMsg(ServiceActionType.MES_INSTALL_FRU.toString(),
									  ServiceActionType.REPAIR_PROBLEM.toString(),
									  strFruLocCode);
			 
	       } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_ADD_OTHER_FRU_FIRST.shortValue()) { // Another of this resource needs to be added immediately
	          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					    		"Another FRU of this type must be concurrently installed first.");

	          // The service rep. can not add the part concurrently.
			  bCanProceedWithCmOp = false;
			  bCanProceedWithNonCmOp = false;
			  bCanDelayCmOp = false;
			
			  // The following internal method sets the proper message
			  getMaintainOtherNodeMsg(ServiceActionType.MES_INSTALL_FRU.toString(),
									  ServiceActionType.MES_INSTALL_FRU.toString(),
									  strFruLocCode);
			 
	       } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_SMP_CABLE_CFG_IMPROPERLY.shortValue()) {

	          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					  "SMP cables are configured improperly.");
	          // The service rep. can not add the part concurrently.
	          bCanProceedWithCmOp = false;
	          bCanProceedWithNonCmOp = false; // Halt the service action, this does not allow a non-concurrent replacement action
	          bCanDelayCmOp = false; // The service action cannot be delayed until a later time
					  
			  String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	          ltCanNotProceedWithCmOpMsg 
				= new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_SMP_CABLE_CFG_IMPROPERLY_ERR_MSG.toString());
			  ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		      


	       } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_NODE_A_REPAIRED_IPL_SYSTEM.shortValue()) {

	          PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					  "Node A (0) was concurrently repaired without subsequent system IPL.");
	          // The service rep. can not add the part concurrently. Requires service rep to IPL the system.
	          bCanProceedWithCmOp = false;
	          bCanProceedWithNonCmOp = false; // Halt the service action, if this modifier is set then service rep must IPL only
	          bCanDelayCmOp = false; // The service action cannot be delayed until a later time
		      
		   	  // Required IPL message
		      String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	      	  ltCanNotProceedWithCmOpMsg 
				= new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_NODE_A_REPAIRED_IPL_ERR_MSG.toString());
	      	  ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);


	    	    	 
	       } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_OP_NOT_SUPPORTED.shortValue()) {
              PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
							  "CM add not supported.");
		      // Can not add the part concurrently.
			  bCanProceedWithCmOp = false;
			  bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
  			  // Not-supported and hardware-limitation both allow a non-concurrent install and
  			  // clear the "type allowed" flag.
  			  bIsCmOpTypeAllowed = false; // concurrent add not supported
			  bCanDelayCmOp = false; // The service action cannot be delayed until a later time
					  
			  String[] astrArguments = getStatusMessageArguments(
				ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
	          ltCanNotProceedWithCmOpMsg =
				new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_NOT_SUPPORTED_ERR_MSG.toString());
	          ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

		   } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_HARDWARE_LIMITATION.shortValue()) {
              PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
    				    "Hardware limitation prevents CM op");
              // The service rep. can not add the part concurrently.
      		  bCanProceedWithCmOp = false;
      		  bCanProceedWithNonCmOp = true; // Allow the service action to proceed in a non-concurrent mode
	    	  bIsCmOpTypeAllowed = false; // Hardware limitation prevents CM op
      		  bCanDelayCmOp = false; // The service action cannot be delayed until a later time

       		  String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
       		  ltCanNotProceedWithCmOpMsg 
				= new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_HARDWARE_LIMITATION_ERR_MSG.toString());
       		  ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

		   } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_INVALID_FRU_STATE.shortValue()) {
                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
				    	   	"Invalid FRU state detected.");
                // The service rep. can not add the part concurrently.
          		bCanProceedWithCmOp = false;
          		bCanProceedWithNonCmOp = false; // Do not allow the service action
          		bCanDelayCmOp = false; // The service action cannot be delayed until a later time

           		String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
           		ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_INVALID_FRU_STATE_ERR_MSG.toString());
           		ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

		   } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_INVALID_FSP_CABLES.shortValue()) {
                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
    				    "Missing, downlevel or invalid FSP cables.");
                // The service rep. can not add the part concurrently.
            	bCanProceedWithCmOp = false;
            	bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
            	bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

            	String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
            	ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_INVALID_FSP_CABLES_ERR_MSG.toString());
            	ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    	    	 
	       } else if (shConcAddAvailMod == CONC_ADD_MODIFIER_NON_NODE_CM_OP_FAILED.shortValue()) {
	    	    	
                PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailMod", TraceUtilFormat.SINGLE_LINE,
    				    "Missing, downlevel or invalid FSP cables.");
                // The service rep. can not add the part concurrently.
            	bCanProceedWithCmOp = false;
            	bCanProceedWithNonCmOp = false; // This scenario does not allow for concurrent maintenance operations
            	bCanDelayCmOp = false; // The service action cannot be delayed until a later time.

            	String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
            	ltCanNotProceedWithCmOpMsg 
					= new LocalizableText(PICmText.CM_ADD_AVAIL_MODIFIER_NON_NODE_CM_OP_FAILED_ERR_MSG.toString());
            	ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

		    }	else {

		    	// This is an error condition, since the PEL returned an unrecognized value
		    	PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					"sConcAddAvailMod", TraceUtilFormat.SINGLE_LINE,
					"Unexpected add avail modifier values.");

	   	        // The service rep. can not add the part concurrently. 
       		    bCanProceedWithCmOp = false;
      		    bCanProceedWithNonCmOp = false; // Do not allow concurrent maintenance nor service action
      		    bCanDelayCmOp = false; // The service action cannot be delayed until a later time

       		    String[] astrArguments = getStatusMessageArguments(
					ServiceActionType.MES_INSTALL_FRU.toString(), strFruLocCode, nodeStatus, shAvailModifier);
       		    ltCanNotProceedWithCmOpMsg 
				  = new LocalizableText(PICmText.CM_ADD_UNEXPECTED_STATUS_MODIFIER_MSG.toString());
       		    ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
		    }
        }             

        PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.SINGLE_LINE,
								 "parseAddAvailabilityModifier", "parseAddAvailabilityModifier", TraceUtilVoid.INSTANCE);
    }

    /**
     * This private method goes through the invocation property bean to collect the other nodes that
     * are present, not functional and have concurrent maintenance enabled. 
     * 
     * @param strRepairFruLocCode - Physical FRU location code to be repaired.
     *        
     * @return Vector - Contains an object array for each such node, as follows:
     * 				0 = nodeStatus
     * 				1 = shConcAvailMod
     */
    private Vector getOtherNodesToRepair(String strRepairFruLocCode) {
     
       PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
								"PINodeCmOperationStatus", "getOtherNodesToRepair",
								new String[] { "strRepairFruLocCode" },
								new Object[] { strRepairFruLocCode },
								TraceUtilVoid.INSTANCE);

        Vector v = new Vector();
    	PropertyBean propTemp = super.getRepeatedDataBean();
    	if (propTemp != null) { 
    		// The repeated-data bean holds one row per node, and rows are read by index. The FRU
    		// being maintained is skipped by comparing its location code. A null LOC_CODE in any
    		// row would throw here.
    		for (int i = 0; i < propTemp.size(); i++) {
    			String strFruLocCodeNext = (String) propTemp.getProperty(
					"LOC_CODE", i);
    			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "strFruLocCodeNext",
                        TraceUtilFormat.SINGLE_LINE, strFruLocCodeNext);
    			if (!strFruLocCodeNext.equals(strRepairFruLocCode)) { // Other nodes to check...

    				// Get the status information for the node
    				BitSet bsNodeStatusBitmaskNext = (BitSet)propTemp.getProperty(
						"NODE_STATUS_BITMASK", i);
    		        NodeStatus nodeStatusNext = new NodeStatus(strFruLocCodeNext, bsNodeStatusBitmaskNext);

    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isConcurrentMaintenanceDisabled()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isConcurrentMaintenanceDisabled()));
    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isFruPresent()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isFruPresent()));
      		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isFruFunctional()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isFruFunctional()));
      		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isAvailableForConcurrentRepair()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isAvailableForConcurrentRepair()));

    		        // A node becomes a repair candidate only if CM is enabled and the FRU is
    		        // present but not functional. The modifier is collected whatever its value.
    		        if (!nodeStatusNext.isConcurrentMaintenanceDisabled() && nodeStatusNext.isFruPresent() && !nodeStatusNext.isFruFunctional()) {

	    				// Get the type of concurrent service action that can be performed on the node
	    				Short shConcRepairAvailModNext = (Short)propTemp.getProperty(
							"CONC_REPAIR_AVAIL_MOD", i);
	    				short sConcRepairAvailModNext = shConcRepairAvailModNext.shortValue();
	              		PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailModNext",
            	        	 TraceUtilFormat.SINGLE_LINE, shConcRepairAvailModNext);
	               			
	    				// Put them into my results vector
	    				v.add(new Object[] {nodeStatusNext, shConcRepairAvailModNext});
    		         
    		        }

    			}

    		}
    		
    	}
    	PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
								 "PINodeCmOperationStatus", "getOtherNodesToRepair", v);
    	return v;
	}

    /**
     * Looks in the property bean returned by the proxy for query status data about other node resources
     * to see if any is immediately available for repair. If so, a String containing its physical location
     * code is returned.
     * 
     * @param strRepairFruLocCode - physical location code of the node FRU you are trying to repair.
     * 
     * @return String - physical location code of a node FRU ready for repair.
     */
    private String getOtherNodeReadyForConcurrentRepair(String strRepairFruLocCode) {
    
       PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
			      				"PINodeCmOperationStatus", "getOtherNodeReadyForConcurrentRepair",
			      				new String[] { "strRepairFruLocCode" },
			      				new Object[] { strRepairFruLocCode },
			      				TraceUtilVoid.INSTANCE);

       	String strFruLocCodeNext = null;
       	PropertyBean propTemp = super.getRepeatedDataBean();
       	if (propTemp != null) { 
       		// The loop stops as soon as a location is kept in strFruLocCodeNext. Every branch that
       		// rejects a node must reset it to null, or the loop would end early and return a node
       		// that is not ready.
       		for (int i = 0; i < propTemp.size() && strFruLocCodeNext == null; i++) {
       			strFruLocCodeNext = (String)propTemp.getProperty(
					"LOC_CODE", i);
    			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "strFruLocCodeNext",
                       TraceUtilFormat.SINGLE_LINE, strFruLocCodeNext);
       			if (!strFruLocCodeNext.equals(strRepairFruLocCode)) { // Other nodes to check...

    				// Get the status information for the node
    				BitSet bsNodeStatusBitmaskNext = (BitSet)propTemp.getProperty(
						"NODE_STATUS_BITMASK", i);
    		        NodeStatus nodeStatusNext = new NodeStatus(strFruLocCodeNext, bsNodeStatusBitmaskNext);

    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isConcurrentMaintenanceDisabled()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isConcurrentMaintenanceDisabled()));
    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isFruPresent()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isFruPresent()));
      		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isFruFunctional()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isFruFunctional()));
      		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isAvailableForConcurrentRepair()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isAvailableForConcurrentRepair()));

    		        if (!nodeStatusNext.isConcurrentMaintenanceDisabled() && nodeStatusNext.isFruPresent() && !nodeStatusNext.isFruFunctional()) {

	    				// Get the type of concurrent service action that can be performed on the node
	    				Short shConcRepairAvailModNext = (Short)propTemp.getProperty(
							"CONC_REPAIR_AVAIL_MOD", i);
	    				short sConcRepairAvailModNext = shConcRepairAvailModNext.shortValue();
	              		PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcRepairAvailModNext",
            	        	 TraceUtilFormat.SINGLE_LINE, shConcRepairAvailModNext);
	               			
	    				// Determine if the remote node is available and may proceed
	    				if (nodeStatusNext.isAvailableForConcurrentRepair() && sConcRepairAvailModNext == CONC_REPAIR_MODIFIER_PROCEED.shortValue()) {
	    					strFruLocCodeNext = nodeStatusNext.getFruLocationCode(); // Found one!
	    			    } else {
	    			    	strFruLocCodeNext = null; // Reset to null, node not ready
	    			    }
    		        } else {
    		        	strFruLocCodeNext = null; // Reset to null node not usable
    		        }

       			} else {
       				strFruLocCodeNext = null; // Reset to null, this is the FRU being maintained
       			}

   		    }

       	}
    	PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
								 "PINodeCmOperationStatus", "getOtherNodeReadyForConcurrentRepair", strFruLocCodeNext);
    	return strFruLocCodeNext;
    }

    
    /**
     * This private method goes through the invocation property bean to collect the other nodes that
     * are not present and have concurrent maintenance enabled.
     *
     * @param strAddFruLocCode - location code of the FRU that is about to be concurrently added.
     * 
     * @return Vector - Contains an object array for each such node, as follows:
     * 				0 = nodeStatus
     * 				1 = shConcAvailMod
     */
    private Vector getOtherNodesToAdd(String strAddFruLocCode) {
     
	    PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
		      				"PINodeCmOperationStatus", "getOtherNodesToAdd",
		      				new String[] { "strAddFruLocCode" },
		      				new Object[] { strAddFruLocCode },
		      				TraceUtilVoid.INSTANCE);

        Vector v = new Vector();
    	PropertyBean propTemp = super.getRepeatedDataBean();
    	if (propTemp != null) { 
    		for (int i = 0; i < propTemp.size(); i++) {
    			String strFruLocCodeNext = (String) propTemp.getProperty("LOC_CODE", i);
    			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "strFruLocCodeNext",
                        TraceUtilFormat.SINGLE_LINE, strFruLocCodeNext);
    			if (!strFruLocCodeNext.equals(strAddFruLocCode)) { // Other nodes to check...

    				// Get the status information for the node
    				BitSet bsNodeStatusBitmaskNext = (BitSet)propTemp.getProperty(
						"NODE_STATUS_BITMASK", i);
    		        NodeStatus nodeStatusNext = new NodeStatus(strFruLocCodeNext, bsNodeStatusBitmaskNext);

    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isConcurrentMaintenanceDisabled()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isConcurrentMaintenanceDisabled()));
    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isFruPresent()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isFruPresent()));
      		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isAvailableForConcurrentAdd()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isAvailableForConcurrentAdd()));

    		        // A node becomes an add candidate if CM is enabled and no FRU is present in
    		        // it. Its add modifier is collected whatever its value.
    		        if (!nodeStatusNext.isConcurrentMaintenanceDisabled() && !nodeStatusNext.isFruPresent()) {

	    				// Get the type of concurrent service action that can be performed on the node
	    				Short shConcAddAvailModNext = (Short)propTemp.getProperty(
							"CONC_ADD_AVAIL_MOD", i);
	    				short sConcAddAvailModNext = shConcAddAvailModNext.shortValue();
	               		PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailModNext",
	            		 TraceUtilFormat.SINGLE_LINE, shConcAddAvailModNext);

	    				// Put them into my results vector
	    				v.add(new Object[] {nodeStatusNext, shConcAddAvailModNext});

    	            }

    			}

    		}
    		
    	}
    	PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
								 "PINodeCmOperationStatus", "getOtherNodesToAdd", v);
    	return v;
	}

	/**
     * Looks in the property bean returned by the proxy for query status data about the other node Resource
     * to see if any is immediately available for concurrent addition. If so, a String containing its physical location
     * code is returned.
     * 
     * @param strAddFruLocCode - physical location code of the node FRU you are trying to add.
     * 
     * @return String - physical location code of a node FRU ready for concurrent add.
     */
    private String getOtherNodeReadyForConcurrentAdd(String strAddFruLocCode) {
    
       PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
			      					 "PINodeCmOperationStatus", "getOtherNodesReadyForConcurrentAdd",
			      					 new String[] { "strAddFruLocCode" },
			      					 new Object[] { strAddFruLocCode },
			      					 TraceUtilVoid.INSTANCE);

       	String strFruLocCodeNext = null;
       	PropertyBean propTemp = super.getRepeatedDataBean();
       	if (propTemp != null) { 
       		// Same early-exit rule as the repair lookup: the variable doubles as the loop's stop
       		// flag, so non-matching nodes must leave it null.
       		for (int i = 0; i < propTemp.size() && strFruLocCodeNext == null; i++) {
       			strFruLocCodeNext = (String)propTemp.getProperty(
					"LOC_CODE", i);
    			PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "strFruLocCodeNext",
                       TraceUtilFormat.SINGLE_LINE, strFruLocCodeNext);
       			if (!strFruLocCodeNext.equals(strAddFruLocCode)) { // Other nodes to check...

    				// Get the status information for the node
    				BitSet bsNodeStatusBitmaskNext = (BitSet)propTemp.getProperty(
						"NODE_STATUS_BITMASK", i);
    		        NodeStatus nodeStatusNext = new NodeStatus(strFruLocCodeNext, bsNodeStatusBitmaskNext);

    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isConcurrentMaintenanceDisabled()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isConcurrentMaintenanceDisabled()));
    		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isFruPresent()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isFruPresent()));
      		        PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ",
					  "nodeStatusNext.isAvailableForConcurrentAdd()",
					  TraceUtilFormat.SINGLE_LINE,
					  new Boolean(nodeStatusNext.isAvailableForConcurrentAdd()));

    		        if (!nodeStatusNext.isConcurrentMaintenanceDisabled() && nodeStatusNext.isAvailableForConcurrentAdd()) {

	    				// Get the type of concurrent service action that can be performed on the node
	    				Short shConcRepairAvailModNext = (Short)propTemp.getProperty(
							"CONC_ADD_AVAIL_MOD", i);
	    				short sConcRepairAvailModNext = shConcRepairAvailModNext.shortValue();
	               		PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "sConcAddAvailModNext",
	            		 TraceUtilFormat.SINGLE_LINE, shConcRepairAvailModNext);
	               			
	    				// Determine if the remote node may proceed with the add
	    				if (sConcRepairAvailModNext == CONC_ADD_MODIFIER_PROCEED.shortValue() || sConcRepairAvailModNext == CONC_ADD_MODIFIER_SKIP_INSTALL_OP.shortValue()) {
	    	       			strFruLocCodeNext = strFruLocCodeNext; // Found one!
	    			    } else {
	    			    	strFruLocCodeNext = null; // Reset to null, node not ready
	    			    }
    		        } else {
    		        	strFruLocCodeNext = null; // Reset to null node not usable
    		        }

       			} else {
       				strFruLocCodeNext = null; // Reset to null, this is the FRU being maintained
       			}

   		    }

       	}
    	PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
								 "PINodeCmOperationStatus", "getOtherNodesReadyForConcurrentAdd", strFruLocCodeNext);
    	return strFruLocCodeNext;
    }

    
    /**
     * This method populates ltCanNotProceedWithCmOpMsg with the appropriate message based on the service
     * action the customer desires to perform and which requires that another particular resource be
     * worked on first.  
     * 
     * @param strRvTypeBeingPerformed - service action type the customer is trying to do.
     * @param strRvTypeToPerformFirst - service action type that must be performed on another node first.
     * @param strMaintainFruLocCode - physical location code of the node FRU being maintained.
     */
    private void getMaintainOtherNodeMsg(String strRvTypeBeingPerformed, String strRvTypeToPerformFirst, String strMaintainFruLocCode) {

	  PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
				"PINodeCmOperationStatus", "getMaintainOtherNodeMsg",
				new String[] { "strRvTypeBeingPerformed", "strRvTypeToPerformFirst", "strMaintainFruLocCode" },
				new Object[] { strRvTypeBeingPerformed, strRvTypeToPerformFirst, strMaintainFruLocCode },
				TraceUtilVoid.INSTANCE);

	  String strMaintainFruLocCodeReady = null;
	  // The size is fixed at eight because the "do this other node first" messages take exactly
	  // eight substitution arguments.
	  String[] astrArguments = new String[8];
		
	  if (strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
		// The FRU in question must be added next
		strMaintainFruLocCodeReady = getOtherNodeReadyForConcurrentAdd(strMaintainFruLocCode);
	  } else {
		// The FRU in question must be repaired next
		strMaintainFruLocCodeReady = getOtherNodeReadyForConcurrentRepair(strMaintainFruLocCodeReady);
	  }

	  // Reaching this branch means one other node was found ready. The message gets eight
	  // arguments in a fixed order: the ready node's location, this node's location twice, this
	  // node's present, functional, availability and CM-disabled flags, then the modifier. The
	  // message texts depend on this order.
	  if (strMaintainFruLocCodeReady != null) {  // Just need to maintain this particular one

		 astrArguments[0] = strMaintainFruLocCodeReady;
		 astrArguments[1] = strMaintainFruLocCode;
		 astrArguments[2] = strMaintainFruLocCode;
		 astrArguments[3] = String.valueOf(nodeStatus.isFruPresent());
		 astrArguments[4] = String.valueOf(nodeStatus.isFruFunctional());
		 if (strRvTypeBeingPerformed.equals(ServiceActionType.REPAIR_PROBLEM.toString())
			|| strRvTypeBeingPerformed.equals(ServiceActionType.REPLACE_FRU.toString())) {
			astrArguments[5] = String.valueOf(nodeStatus.isAvailableForConcurrentRepair());
		 } else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
			astrArguments[5] = String.valueOf(nodeStatus.isAvailableForConcurrentAdd());
		 } else {
		    astrArguments[5] = String.valueOf(nodeStatus.isAvailableForConcurrentRemove());
		 }
		 astrArguments[6] = String.valueOf(nodeStatus.isConcurrentMaintenanceDisabled());
		 // The modifier is only set once the status checks reach the modifier stage, so it can
		 // still be null here. "n/a" keeps the argument count at eight.
		 if (shAvailModifier != null) {
		    astrArguments[7] = shAvailModifier.toString();
   		 } else {
		    astrArguments[7] = "n/a";
		 }

		 if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
		   && strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

		    // Inform the customer to add a resource first
		    ltCanNotProceedWithCmOpMsg =
			  new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_FRU_FIRST_ERR_MSG.toString());

		 } else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
			&& strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

		    // Inform the customer to repair another node first
		    ltCanNotProceedWithCmOpMsg = 
			  new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_REPAIR_FRU_FIRST_ERR_MSG.toString());

		} else {
				
		    // Inform the customer to repair another node first
		    ltCanNotProceedWithCmOpMsg = 
			  new LocalizableText(PICmText.CM_REPAIR_NODE_AVAIL_MODIFIER_REPAIR_FRU_FIRST_ERR_MSG.toString());
		}
		 
		 ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

	  } else { // Remote node can not cm now
		
		 // When no single other node is ready, this falls back to the message that lists every
		 // candidate node. That method overwrites the message set so far.
		 getMaintainOtherNodesMsg(strRvTypeBeingPerformed, strRvTypeToPerformFirst, strMaintainFruLocCode);
	  }
	  PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "this.ltCanNotProceedWithCmOpMsg",
			  TraceUtilFormat.SINGLE_LINE, ltCanNotProceedWithCmOpMsg);
	  PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
								"PINodeCmOperationStatus", "getMaintainOtherNodeMsg", TraceUtilVoid.INSTANCE);
	}
	
	
    /**
     * This method populates ltCanNotProceedWithCmOpMsg with the appropriate message based on the service
     * action the customer desires to perform and the other nodes that must be worked on first.  
     * 
     * @param strRvTypeBeingPerformed - service action type the customer is trying to do.
     * @param strRvTypeToPerformFirst - service action type that must be performed on other nodes first.
     * @param strMaintainFruLocCode - physical location code of the node FRU being maintained.
     */
    private void getMaintainOtherNodesMsg(String strRvTypeBeingPerformed,
    									  String strRvTypeToPerformFirst,
    									  String strMaintainFruLocCode) {

      PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "-> ", TraceUtilFormat.SINGLE_LINE,
				"PINodeCmOperationStatus", "getMaintainOtherNodesMsg",
				new String[] { "strRvTypeBeingPerformed", "strRvTypeToPerformFirst", "strMaintainFruLocCode" },
				new Object[] { strRvTypeBeingPerformed, strRvTypeToPerformFirst, strMaintainFruLocCode },
				TraceUtilVoid.INSTANCE);
		
      Vector v = new Vector();
      Vector vCMNodes = null;
		
      if (strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
    	  
    	// The FRU in question must be added
		vCMNodes = getOtherNodesToAdd(strMaintainFruLocCode);
		 
	  } else {
		 
		// The FRU in question must be repaired
		vCMNodes = getOtherNodesToRepair(strMaintainFruLocCode);
	  }

      // The argument list is built as seven entries for this node, then six entries for each other
      // node: location, present, functional, availability, CM-disabled and modifier. For example,
      // two other nodes give 7 + 2 × 6 = 19 arguments. The message chosen below must expect that
      // count.
      if (vCMNodes.size() > 0) {  // Other nodes need to be maintained first

    	 // Put this resource in
         v.add(strMaintainFruLocCode);
         // The location is added twice on purpose, so that the first seven entries line up with
         // the single-node message layout.
         v.add(strMaintainFruLocCode);
         v.add(String.valueOf(nodeStatus.isFruPresent()));
         v.add(String.valueOf(nodeStatus.isFruFunctional()));
         // The availability column for this node always uses the concurrent-add flag here,
         // whatever the service action type.
         v.add(String.valueOf(nodeStatus.isAvailableForConcurrentAdd()));
         v.add(String.valueOf(nodeStatus.isConcurrentMaintenanceDisabled()));
         if (shAvailModifier != null) {
 		    v.add(shAvailModifier.toString());
  		 } else {
 		    v.add("n/a");
 		 }
         
         // Put other resources in
         Iterator itTemp = vCMNodes.iterator();
         while (itTemp.hasNext()) {
         	Object[] aobTemp = (Object[])itTemp.next();
         	NodeStatus nsTemp = (NodeStatus)aobTemp[0];
         	String strModifierTemp = aobTemp[1].toString();
         	
         	v.add(nsTemp.getFruLocationCode());
            v.add(String.valueOf(nsTemp.isFruPresent()));
            v.add(String.valueOf(nsTemp.isFruFunctional()));
		    // A node's availability column matches the action that must be done first. Install
		    // uses the add flag, remove uses the remove flag, and anything else uses the repair
		    // flag.
		    if (strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {
			   v.add(String.valueOf(nsTemp.isAvailableForConcurrentAdd()));
		    } else if (strRvTypeToPerformFirst.equals(ServiceActionType.MES_REMOVE_FRU.toString())) {
			   v.add(String.valueOf(nsTemp.isAvailableForConcurrentRemove()));
		    } else {
		       v.add(String.valueOf(nsTemp.isAvailableForConcurrentRepair()));
		    }
		    v.add(String.valueOf(nsTemp.isConcurrentMaintenanceDisabled()));
            v.add(strModifierTemp);
         }
         String[] astrArguments = (String[]) v.toArray(new String[v.size()]);
         int iNumMaintainNodes = vCMNodes.size();
         
         // Pick the appropriate message to define required number of changes
	     if (iNumMaintainNodes == 1) {
            if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
               && strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

			   // Inform the customer to add 1 resources first
			   ltCanNotProceedWithCmOpMsg =
				 new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_1_FRU_FIRST_NON_CM_ERR_MSG.toString());

			} else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
					   && strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

			   // Inform the customer to repair 1 resource first
			   ltCanNotProceedWithCmOpMsg =
				  new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MOD_REPAIR_1_FRU_FIRST_NON_CM_ERR_MSG.toString());

			} else { // Repairing a node
		 
               // Inform the customer to repair another node first
			   ltCanNotProceedWithCmOpMsg = new LocalizableText(
				     PICmText.CM_NODE_REPAIR_AVAIL_MODIFIER_REPAIR_1_FRU_FIRST_NON_CM_ERR_MSG.toString());
			}

		} else if (iNumMaintainNodes == 2) {

			if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
			   && strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

			   // Inform the customer to add 2 resources first
			   ltCanNotProceedWithCmOpMsg =
				 new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_2_FRUS_FIRST_NON_CM_ERR_MSG.toString());

			} else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
					   && strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

			   // Inform the customer to repair 2 resource first
			   ltCanNotProceedWithCmOpMsg =
				  new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MOD_REPAIR_2_FRUS_FIRST_NON_CM_ERR_MSG.toString());

			} else {
			    // Inform the customer to repair other nodes first
			    ltCanNotProceedWithCmOpMsg = new LocalizableText(
				     PICmText.CM_NODE_REPAIR_AVAIL_MODIFIER_REPAIR_2_FRUS_FIRST_NON_CM_ERR_MSG.toString());
			}

		} else if (iNumMaintainNodes == 3) {

			if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
			   && strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

			   // Inform the customer to add 3 FRUS first
			   ltCanNotProceedWithCmOpMsg =
				 new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_3_FRUS_FIRST_NON_CM_ERR_MSG.toString());

			} else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
					   && strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

		       // Inform the customer to repair 3 Nodes first
			   ltCanNotProceedWithCmOpMsg =
				  new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_REPAIR_3_FRUS_FIRST_NON_CM_ERR_MSG.toString());

		    } else {

		       // Inform the customer to repair other nodes first
		       ltCanNotProceedWithCmOpMsg = new LocalizableText(
			         PICmText.CM_NODE_REPAIR_AVAIL_MODIFIER_REPAIR_3_FRUS_FIRST_NON_CM_ERR_MSG.toString());

		    }
		 
		} else if (iNumMaintainNodes == 4) {

	       if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
		      && strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

	          // Inform the customer to add 4 FRUs first
	          ltCanNotProceedWithCmOpMsg =
		        new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_4_FRUS_FIRST_NON_CM_ERR_MSG.toString());

	       } else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
		              && strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

		      // Inform the customer to repair 4 Nodes first
		      ltCanNotProceedWithCmOpMsg =
			     new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_REPAIR_4_FRUS_FIRST_NON_CM_ERR_MSG.toString());

		   } else {

		      // Inform the customer to repair other nodes first
		      ltCanNotProceedWithCmOpMsg = new LocalizableText(
			     PICmText.CM_NODE_REPAIR_AVAIL_MODIFIER_REPAIR_4_FRUS_FIRST_NON_CM_ERR_MSG.toString());

		   }
		 
	    } else { // Some other number of nodes

	       if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
		      && strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

	          // Inform the customer to add 5 or more FRUs first
	          ltCanNotProceedWithCmOpMsg =
		        new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_5_FRUS_FIRST_NON_CM_ERR_MSG.toString());

	       } else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
		              && strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

		      // Inform the customer to repair 5 or more Nodes first
		      ltCanNotProceedWithCmOpMsg =
			     new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_REPAIR_5_FRUS_FIRST_NON_CM_ERR_MSG.toString());

		   } else {

		      // Inform the customer to repair other nodes first
		      ltCanNotProceedWithCmOpMsg = new LocalizableText(
				 PICmText.CM_NODE_REPAIR_AVAIL_MODIFIER_REPAIR_5_FRUS_FIRST_NON_CM_ERR_MSG.toString());

		   }
	    }
	 
	    ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);

      } else { // Nobody is ready for maintenance
		
	     // Put this resource in
         v.add(strMaintainFruLocCode);
         v.add(strMaintainFruLocCode);
         v.add(String.valueOf(nodeStatus.isFruPresent()));
         v.add(String.valueOf(nodeStatus.isFruFunctional()));
         v.add(String.valueOf(nodeStatus.isAvailableForConcurrentAdd()));
         v.add(String.valueOf(nodeStatus.isConcurrentMaintenanceDisabled()));
         if (shAvailModifier != null) {
        	 v.add(shAvailModifier.toString());
 		 } else {
 		    v.add("n/a");
 		 }
         String[] astrArguments = (String[]) v.toArray(new String[v.size()]);
		 if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
			&& strRvTypeToPerformFirst.equals(ServiceActionType.MES_INSTALL_FRU.toString())) {

		    // Inform the customer to add a resource first
		    ltCanNotProceedWithCmOpMsg =
			  new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_ADD_FRU_FIRST_NO_FRU_ERR_MSG.toString());

		 } else if (strRvTypeBeingPerformed.equals(ServiceActionType.MES_INSTALL_FRU.toString())
				    && strRvTypeToPerformFirst.equals(ServiceActionType.REPAIR_PROBLEM.toString())) {

		   // Inform the customer to repair another node first
		   ltCanNotProceedWithCmOpMsg = 
			 new LocalizableText(PICmText.CM_ADD_NODE_AVAIL_MODIFIER_REPAIR_FRU_FIRST_NO_FRU_ERR_MSG.toString());

		 } else {
				
		   // Inform the customer to repair another node first
		   ltCanNotProceedWithCmOpMsg = 
			 new LocalizableText(PICmText.CM_REPAIR_NODE_AVAIL_MODIFIER_REPAIR_FRU_FIRST_NO_FRU_ERR_MSG.toString());
		}
	    ltCanNotProceedWithCmOpMsg.setSubst(astrArguments);
	  } 
 
	  PETRACE_UTIL.trace(mapOfUserData, 2, TRACE_MASKF, "-- ", "this.ltCanNotProceedWithCmOpMsg",
			  TraceUtilFormat.SINGLE_LINE, ltCanNotProceedWithCmOpMsg);
	  PETRACE_UTIL.traceMethod(mapOfUserData, 1, TRACE_MASKT, "<- ", TraceUtilFormat.MULTI_LINE,
								"PINodeCmOperationStatus", "getMaintainOtherNodesMsg", TraceUtilVoid.INSTANCE);
	}

    public Map traceObjectAttributes() {
        Map map = super.traceObjectAttributes();
        // Only the decision, message, status and modifier are traced. The other flags are left out
        // of the trace map.
        map.put("bCanProceedWithCmOp", new Boolean(bCanProceedWithCmOp));
        map.put("ltCanNotProceedWithCmOpMsg", ltCanNotProceedWithCmOpMsg);
        map.put("nodeStatus", nodeStatus);
        map.put("shAvailModifier", shAvailModifier);
        return map;
    }

}

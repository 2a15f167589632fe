package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVioSlotStates;
import com.ibm.hsc.fsp.cmdhelpers.VioSlotState;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 *	Hosts various DLPAR operations as method calls
 *	<ul>
 *	   <li>RMC DLPAR PHB vary on or vary off operation</li>
 *	   <li>Platform DLAPR vary on or vary off Input/Output Slot </li>
 *	</ul>
 */
public abstract class PIDlparFunctions {

  /**
   *  Accumulated RMC error message <code>m_rmcMsg</code> 
   */
  private static  String          m_rmcMsg  = "";

  
  /**
   *   Calls PIHSCRMCClient to issue vary on or vary off the PHB pass in
   * 
   * @param phbPath The object path of the partition instance whose name identifies the lpar and CEC
   * @param cecMgr OmCecMgr Object Manager for CEC
   * @param methodInParms Vector of inParms defined for the method call
   * @param methodOutParms Vector of outParms to be set for method call
   * @throws com.ibm.hsc.common.exceptions.PIHscServerException Throws exception if the CEC name or 
   *   lpar name of the lpar where the operation is performed can not be retrieved, or if the
   *   RMC client can not be created.
   * @param handle a {@link org.snia.wbem.client.ProviderCIMOMHandle} object.
   * @throws org.snia.wbem.cim.CIMException if any.
   * @return a {@link org.snia.wbem.cim.CIMValue} object.
   */
  public static CIMValue varyOnOffPHB(CIMObjectPath phbPath,
                                     OmCecMgr  cecMgr,
                                     Vector    methodInParms,
                                     Vector    methodOutParms,
                                     ProviderCIMOMHandle handle
     ) throws PIHscServerException, CIMException {

    HMCLogger.log("in<- PIDlparFunctions : varyOnOffPHB");

    PIHSCRMCClient mRMCClient = null;
    String newMsg = "RMC PHB:  ";
    boolean isErrorState = false;
    String phbIdString = null;
    CIMObjectPath currentConfig = null;

    String phbName    =      (String)((CIMProperty)methodInParms.elementAt(0)).getValue().getValue();
   	int    partID     = ((UnsignedInt16)( (CIMProperty)methodInParms.elementAt( 1 ) ).getValue().getValue()).intValue();
	short  operation  = ((UnsignedInt16)((CIMProperty)methodInParms.elementAt(2)).getValue().getValue()).shortValue();
   	String phbIdPath   =      (String)((CIMProperty)methodInParms.elementAt(3)).getValue().getValue();
   	int    destlpar  = ((UnsignedInt16)((CIMProperty)methodInParms.elementAt(4)).getValue().getValue()).intValue();
    boolean isLastPHB = (Boolean)((CIMProperty)methodInParms.elementAt( 5 )).getValue().getValue();
    int lparID = 0;
    String lparName;
    String cecName;

    try {  
      lparName = (String)CimomWrapper.getInstance( handle, phbPath,
                             ((CIMOMHandle)handle).getClass( phbPath, false ), false )
                             .getProperty( "Name" ).getValue().getValue();
      // Names have the form "<lparId>*<cecName>"; the CEC part is everything after the first '*'.
      // A name without '*' makes the parse below fail with a runtime exception.
      cecName = lparName.substring( lparName.indexOf( '*' ) + 1 );
      // For "3*SysA", lparID is 3 and cecName is "SysA". Any failure here, including a missing
      // partition instance, is reported as "2950".
      lparID = Integer.parseInt( lparName.substring( 0, lparName.indexOf("*") ) );
    } catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      HMCLogger.log("ERROR: cannot find partition instance.");
      t.printStackTrace();
      throw new PIHscServerException("2950", null);
    }
    
    HMCLogger.log("lparName = " + lparName);
    HMCLogger.log("cecName = " + cecName);
    HMCLogger.log("lparID = " + lparID);
    HMCLogger.log("destLparID = " + destlpar);
    
    // When the destination partition differs from the one named by phbPath, the RMC client is
    // opened on "<destlpar>*<cecName>" instead, so a PHB move talks to the target partition on the
    // same CEC.
    if (lparID != destlpar) {
      HMCLogger.log("in varyOnOffPHB -- lparID = " + lparID);
      HMCLogger.log("in varyOnOffPHB -- destLparID = " + destlpar);
      lparName = String.valueOf(destlpar) + "*" + cecName;
      HMCLogger.log("in varyOnOffPHB - Move - dest lpar = " + lparName);
    }
    
    String phbId1 = null;
    String phbId2 = null;
    
    try {
      // A PIHscServerException from client creation is rethrown as is; any other Throwable becomes
      // "2950".
      mRMCClient = PIHSCRMCClientFactory.getInstance( cecName ).createRMCClient( lparName );
      HMCLogger.log("mRMCClient = " + mRMCClient);
    } catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      HMCLogger.log("varyOnOffPHB: Exception while trying to create RMC Client");
      t.printStackTrace();
      if( t instanceof PIHscServerException ) {
        throw (PIHscServerException)t;
      } else {
        throw new PIHscServerException("2950", null);
      }
    }   
    
    // When isLastPHB is true, no RMC call is made, and the out parameters report no error with the
    // bare "RMC PHB:  " prefix as the message.
    if( !isLastPHB ) {
      // only do the PHB operation if this is NOT the last PHB operation
            
      try {
          HMCLogger.log("Starting RMC PHB " + phbIdPath + " operation");
          
          mRMCClient.rmcDLPARPHBOp( phbName, partID, operation, phbIdPath );
          
          HMCLogger.log("Finished RMC PHB " + phbIdPath + " operation");

      } catch (HSCRMCException rmce) {        
        // PHB operation error
        HSCLogUtils.serverLog(rmce, HSCLogUtils._PartActClassLogInfo);
        HMCLogger.log("RMC PHB operation failed ");
        // The RMC message is appended to the "RMC PHB:  " prefix, so the caller receives the
        // failure text in InfoMsg rather than as an exception.
        newMsg += rmce.getMessage();
       
        isErrorState = true;
      }
    }

    // Both out parameters are always added, so callers can read IsError and InfoMsg by position 0
    // and 1 on every return path that reaches here.
    methodOutParms.addElement(new CIMProperty("IsError", new CIMValue(Boolean.valueOf(isErrorState))));
    methodOutParms.addElement(new CIMProperty("InfoMsg", new CIMValue(newMsg)));
    
    HMCLogger.log("in<- PIDlparFunctions : varyOnOffPHB");
    
    // always return good response
    return goodResponse();
  }
  
  /**
   * <p>varyOnOffIo</p>
   *   Invokes the method to vary on or vary off the IO passed in
   * 
   * @param cecMgr The CEC object manager of this CEC instance 
   * @param inParms inParms the InVector of input values required by
   *               method varyOnOffIo
   * @param outParms The outVector of output values from method varyOnOffIo
   * @throws com.ibm.hsc.common.exceptions.PIHscServerException if any.
   * @return a {@link org.snia.wbem.cim.CIMValue} object.
   */
  public static CIMValue varyOnOffIo(OmCecMgr cecMgr, Vector inParms, 
		                  Vector outParms ) throws PIHscServerException {
    debug("in<- PIDlparFunctions : varyOnOffIo");
    FspLockHelper lockHelper = null;
    // The lock mode value 64 is passed to FspLockHelper unchanged.
    int currentFspLockMode = 64;
    try
    {
      lockHelper = new FspLockHelper( cecMgr.getFspLockMgr(), currentFspLockMode);
      // All slots of the CEC are locked for the whole request, before any slot is touched, and are
      // released in the finally block on every path.
      lockHelper.addAllSlotLock( cecMgr.getObjectId() );
      lockHelper.lock();
      
      Object ioResults= null;
	   // The input vector must hold five properties in this order: partition id, operation type,
	   // slot-number vector, force flag, timeout. A wrong type or count raises an exception that
	   // is reported as "2930".
	   UnsignedInt16    partId = (UnsignedInt16)((CIMProperty)inParms.elementAt(0)).getValue().getValue();
	   UnsignedInt16    operationType = (UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
	   Vector           slotNumbers  = (Vector)((CIMProperty)inParms.elementAt(2)).getValue().getValue();
	   UnsignedInt8     forceFlag = (UnsignedInt8)((CIMProperty)inParms.elementAt(3)).getValue().getValue();
	   UnsignedInt8     timeout = (UnsignedInt8)((CIMProperty)inParms.elementAt(4)).getValue().getValue();
	   
	   // call fsp for each slot requested
	   int n = slotNumbers.size();
	   // One result per requested slot, in the same order as the input slot numbers; an empty slot
	   // vector yields an empty result array.
	   UnsignedInt8[] arrOfResultValues = new UnsignedInt8[n]; 
	   HMCLogger.log("in varyOnOffIo: number of slots passed in = "+n);
	   
	   for(int i=0;i<n;i++)
	   {
		   UnsignedInt32    slotNumber = (UnsignedInt32)slotNumbers.elementAt(i); 
		   try
		   {
			   // A failure on one slot does not stop the loop; the remaining slots are still
			   // processed.
			   cecMgr.getCmdHelper().varyOnOffIo(partId, operationType, slotNumber, forceFlag, timeout );
		   		arrOfResultValues[i] = new UnsignedInt8( (short) 0);
		   }
		   catch( PIHscServerException dlpe )
		   {
			   // 0 marks success and 7 marks a PIHscServerException for that slot. Other
			   // exceptions leave the loop and fail the whole call.
			   arrOfResultValues[i] = new UnsignedInt8( (short) 7);
		   }
	   }
	   //set the ioResults and send to client
	   outParms.addElement(new CIMProperty("ioResults", new CIMValue(arrOfResultValues, new CIMDataType(21))));
       debug( "out-> PIDlparFunctions : varyOnOffIo" );
       return goodResponse();
    } catch (Throwable t) {
      HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
      HMCLogger.log("varyOnOffIo: unexpected exception");
      t.printStackTrace();
      // A PIHscServerException keeps its own code; any other Throwable becomes "2930".
      if (t instanceof PIHscServerException) {
        throw (PIHscServerException)t;
      } else {
        throw new PIHscServerException("2930", null);
      }
    } finally {
    	//release the lock
        try {
            if (lockHelper != null) {
            	HMCLogger.log("leaving moveIo: Releasing the FSP LOCK");
            	// Errors from unlocking are printed and swallowed so they never replace the
            	// method's result or exception.
            	lockHelper.unlock();
            }
            Trace.trace("aplphscT", "<- PIDLPARUtils.moveIo method");
          } catch (Throwable t) {
            t.printStackTrace();
          }
     }      

  }
  
  /**
   * <p>getVirtualIoSlotInfo</p>
   *  Calls FSP to get virtual I/O slot state and slot count  
   * 
   * @param cecMgr is the CEC Object Manager for managing this CEC
   * @param inParms The Invector containing the input parameters to FspCmdHelper getFspLparVioSlotStates()
   * @param outParms   The Outvector to set the response values from the 
   *                   method call getVirtualIoSlotInfo
   * @throws com.ibm.hsc.common.exceptions.PIHscServerException if any.
   * @return a {@link org.snia.wbem.cim.CIMValue} object.
   */
  public static CIMValue getVirtualIoSlotInfo(OmCecMgr cecMgr, 
                                  Vector inParms,
                                  Vector outParms
       ) throws PIHscServerException{
    debug("in<-PIDlparFunctions : getVirtualIoSlotInfo");
    final String currentMaxValueProp = "currentMaxSlots";
    final String pendingMaxValueProp = "pendingMaxSlots";
    final String slotCountProp = "slotCount";
    final String slotNbrValProp = "virtualSlotNumber";
    final String configStateProp = "configState";
    final String runtimeStateProp = "runtimeState";
    
    Object cecID = null;

    // The input vector must hold three UnsignedInt16 properties: CEC id, partition id and slot
    // number.
    UnsignedInt16 cecIdValue    = ((UnsignedInt16)((CIMProperty)inParms.elementAt(0)).getValue().getValue());
    UnsignedInt16 lparIdValue   = ((UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue());
    UnsignedInt16 slotNumberValue  = ((UnsignedInt16)((CIMProperty)inParms.elementAt(2)).getValue().getValue());
    
    FspLparVioSlotStates fspLparVioSlotStates = cecMgr.getCmdHelper().getFspLparVioSlotStates( cecIdValue, lparIdValue, slotNumberValue );
    // vioSlotStates must be non-null here; its length becomes the reported slot count.
    VioSlotState vioSlotStates[] = fspLparVioSlotStates.getVioSlotStates();
    
    // populate the outParms Vector with value set into FspLparVioSlotStates object
    outParms.setSize(6);
    
      outParms.setElementAt( new CIMProperty( currentMaxValueProp, 
                          new CIMValue( fspLparVioSlotStates.getCurMaxVirtualIOSlots() )) , 0 );
      outParms.setElementAt( new CIMProperty( pendingMaxValueProp, 
                          new CIMValue( fspLparVioSlotStates.getPendMaxVirtualIOSlots() )) , 1 );
    int slotCount = vioSlotStates.length ;
    outParms.setElementAt( new CIMProperty( slotCountProp, 
                          new CIMValue( new UnsignedInt16( slotCount )) ) , 2 );
    
    Vector propArray_1 = new Vector();
    Vector propArray_2 = new Vector();
    Vector propArray_3 = new Vector();

    Hashtable vioSlotState;
    for ( int i=0; i<slotCount; i++  ) {
    
    	// Each slot state is read as a Hashtable keyed by property name; a missing key adds null
    	// at that position, so all three arrays stay aligned by slot index.
    	vioSlotState = (Hashtable) (Object) vioSlotStates[i];
    	propArray_1.add(i, vioSlotState.get(slotNbrValProp));    
    	propArray_2.add(i, vioSlotState.get(configStateProp));    
    	propArray_3.add(i, vioSlotState.get(runtimeStateProp));
    	
    }//end for loop

    outParms.setElementAt(new CIMProperty( slotNbrValProp, 
            new CIMValue( propArray_1, new CIMDataType( 23 ) ))  , 3);
    outParms.setElementAt(new CIMProperty( configStateProp, 
    						new CIMValue( propArray_2, new CIMDataType( 21 ) ))  , 4);
    outParms.setElementAt( new CIMProperty( runtimeStateProp, 
												new CIMValue( propArray_3, new CIMDataType( 21 ))) , 5 );	
    debug("->PIDlparFunctions : getVirtualIoSlotInfo");
    return goodResponse();
  }

 /**
  *
  * @return A CIMvalue Object
  */
 private static CIMValue goodResponse() {
    // Success is always signalled by an UnsignedInt8 0; errors come back through out parameters or
    // exceptions.
    return new CIMValue( new UnsignedInt8( (short) 0 ) );
 }


 /**
  * Set the error message
  * 
  * @param error error message string to be set
  */
 private static void setRMCError( String error ){
   // Each message ends in a newline, so accumulated messages read one per line. The text is held
   // in a static field, so it is shared by all callers until it is initialized again.
   m_rmcMsg = m_rmcMsg + error + "\n";
 }
 
 /**
  * Returns the error string saved
  * 
  * @return String error message string 
  */
 private static String getRMCError(){
  debug("Final RMC error is =" + m_rmcMsg);
   return m_rmcMsg;
 }
 
 /**
  * Initializes the error message to empty String
  *  
  */
 private static void initializeRMCError(){
   m_rmcMsg = "";
 }
  
}

/*
 * Drives partition requests through the command helper as LPAR_HYP_PIPE packets and returns each
 * parsed reply as a Hashtable. getVRMOptimalConfig and varyOnOffEntitledMemory each call
 * exchangeCapabilities first and build their own packet only if it succeeds. All three requests
 * follow the same path: generate a request ID, build one packet with PIBuildCommandPacket, and run
 * it through FspCmdHelper.doGroupCommand with a PIIOConHandler that collects the asynchronous
 * reply. processLparTable then turns the reply into a Hashtable, and any non-zero RETURN_CODE is
 * rejected. The get* accessors read single fields from such a table by key.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIBuildCommandPacket;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PhypPipeUtils 
{
	private static final int RESERVED_LENGTH = 10;
    /**
     * Data length fields, each written as the second packet field: 34 for the capability exchange,
     * 26 for vary on/off and 19 for the optimal-config request.
     */
    private static final int RESERVED2_LENGTH = 34;
    private static final int VARY_ONOFF_LENGTH = 26;
    private static final int VRM_CONFIG_INFO_LENGTH = 19;
    private static final int RESET_VRM_WATERMARK_LENGTH = 4;
    /**
     * Added to the partition ID before it goes into a packet's first field; for partition 5 the
     * field carries 5 + 0x1000000 = 16777221.
     */
    private static final int PARTITION_OFFSET = 0x1000000;

    private static final String LPAR_HYP_PIPE_RESP_ASYNC = "LPAR_HYP_PIPE_RESP_ASYNC";
    private static final String LPAR_HYP_PIPE_REQ_EXCH_CAPS = "LPAR_HYP_PIPE_REQ_EXCH_CAPS";
    private static final String LPAR_HYP_PIPE_RESP_ASYNC_EXCH_CAPS = "LPAR_HYP_PIPE_RESP_ASYNC_EXCH_CAPS";
    private static final String LPAR_HYP_PIPE_REQUEST = "LPAR_HYP_PIPE_REQUEST";
    private static final String LPAR_HYPER_PIPE_RESP_ASYNC = "LPAR_HYPER_PIPE_RESP_ASYNC";
    private static final String LPAR_HYP_PIPE_VARYON_OFF = "LPAR_HYP_PIPE_VARYON_OFF";
    private static final String LPAR_HYP_PIPE_GETVRM_OPTIMAL = "LPAR_HYP_PIPE_GETVRM_OPTIMAL";
    private static final String LPAR_HYP_PIPE_VARYON_OFF_ASYNC = "LPAR_HYP_PIPE_VARYON_OFF_ASYNC";
    private static final String LPAR_HYP_PIPE_GETVRM_OPTIMAL_ASYNC = "LPAR_HYP_PIPE_GETVRM_OPTIMAL_ASYNC";

    private static final int CLASS_SESSION_MANAGEMENT = 0;
    private static final int CODE_EXCHANGE_CAPABILITY = 1;

    private static final int CLASS_VRM = 1;
    private static final int CODE_VARYON_OFF = 1;
    private static final int CODE_GETVRM_OPTIMAL = 2;

    /**
     * Written into each packet's response-required field; all three requests here send
     * RESPONSE_REQUIRED and then wait for the reply through doGroupCommand.
     */
    private static final int RESPONSE_REQUIRED = 0x80;
    private static final int RESPONSE_NOT_REQUIRED = 0;
    /**
     * Placed in the optimal-config packet's last field when resetMinWaterMark is true; otherwise
     * that field is 0.
     */
    private static final int RESET_WATERMARK =0x80; 
    /**
     * Only a RETURN_CODE of 0 in the parsed reply counts as success; any other value raises
     * PIHscServerException with code A46F.
     */
    private static final int RC_SUCCESS = 0;

    // HMC capabilities we will return
    private static final UnsignedInt8 HMCCAPS[] = {
        new UnsignedInt8((short)0x80), new UnsignedInt8((short)0), 
        new UnsignedInt8((short)0), new UnsignedInt8((short)0),
        new UnsignedInt8((short)0), new UnsignedInt8((short)0),
        new UnsignedInt8((short)0), new UnsignedInt8((short)0)  };

    private static final UnsignedInt16 EXCHANGE_CAPS_EVENT_ID = new UnsignedInt16(0x401);
    private static final UnsignedInt16 CAN_VARY_OFF_EVENT_ID = new UnsignedInt16(0x411);
    private static final UnsignedInt16 VARY_OFF_EVENT_ID = new UnsignedInt16(0x412);
    private static final UnsignedInt16 VARY_ON_EVENT_ID = new UnsignedInt16(0x413);

    /**
     * Supplies the CEC name for each PIIOConHandler; it is assigned only by the constructor, so a
     * null manager fails with NullPointerException at the first getCecName call.
     */
    private OmCecMgr mCecMgr = null;
	
	public PhypPipeUtils(OmCecMgr cecMgr)
    {
        mCecMgr = cecMgr;
    }
	
    

    
    /**
     * Sends a get-optimal-config request (class CLASS_VRM, code CODE_GETVRM_OPTIMAL, version 1)
     * for one partition after a successful capability exchange, and returns the reply table, whose
     * fields the get* accessors read by key. resetMinWaterMark changes only the packet's last
     * field, and the wait for the reply is fixed at 180 seconds.
     */
    public Hashtable getVRMOptimalConfig(
			int partitionId,
			boolean resetMinWaterMark,
			ProviderCIMOMHandle cimom,
			FspCmdHelper mCmdHelper) throws PIHscServerException
	{
   	 		byte[] pa = null;
   	   		int ii = -1;
   	   		Vector packetArray = new Vector();
   	 		Vector mReqIdVec = new Vector();
   	 		Vector mPartIdVec = new Vector();
   	 		UnsignedInt16 eventId = new UnsignedInt16(0x401);
   	        String cecName = null;
   	 		String press1 = null;
   	        int timeoutTime = 0;
   	        PIIOConHandler pi = null;
   	        int[] reqIdArray = null;
   	        Hashtable data= null;
   	 		
   			
		        try{
		        	// The capability exchange must succeed first; its table is only logged below
		        	// and is then replaced by this request's reply.
		        	data = this.exchangeCapabilities(partitionId, cimom, mCmdHelper);
		             
		            
		        } catch (Throwable e) {
		        	HMCLogger.log("getVRM exception!");
		             
		            e.printStackTrace();
		             
		            //if we already have a pisrvexception then re-throw it
		            if (e instanceof PIHscServerException) {
		                // A PIHscServerException from the exchange, including one for a non-zero
		                // return code, passes through unchanged; anything else is wrapped with
		                // getErrorMsg's code.
		                throw (PIHscServerException) e;
		            }
		             
		            String error_msg = getErrorMsg();
		            throw new PIHscServerException(error_msg, e);
		        }

		        
		        	
			        HMCLogger.log("data: "+ data);
			        
			         
			         
			        HMCLogger.log("Calling the command Manager sending the group command down");
			        
			 
			 
			        UnsignedInt64 ioConCap = PIHscProviderConstants.IO_CONC_CAP_VALUE;
			        int config = 0;

			        
			        // config stays 0 unless a reset is asked for; then it becomes 0x80 (128),
			        // which is sent as the packet's last field.
			        if (resetMinWaterMark)
			        {
			        	config = RESET_WATERMARK;
			        } 
			         
			         
			        int otherConfig = 0x0;
			         
			        
			        cecName = mCecMgr.getCecName();
			        
			         
			        
			        
			        // One fresh ID ties this packet to its reply; it goes both into the packet and
			        // into the request-ID list given to doGroupCommand and PIIOConHandler.
			        int request_id = mCmdHelper.generateCommandId();
			        
			     
			        try{
			            // All fields are sent as decimal strings; for partition 3, request ID 42
			            // and a reset, they are 16777219, 19, 1, 2, 128, 42, 1, 128.
			            pa = PIBuildCommandPacket.buildCommand(
			                    LPAR_HYP_PIPE_GETVRM_OPTIMAL,
			                    new String[]{
			                    	   
			                           Integer.toString(partitionId + PARTITION_OFFSET), /*Partitian ID including device model. */
			                           Integer.toString(VRM_CONFIG_INFO_LENGTH), /* All the data that must be sent on LPAR_HYP_PIPE_REQUEST PIB command, in bytes. */
			                           Integer.toString(CLASS_VRM), /* Service class*/
			                           Integer.toString(CODE_GETVRM_OPTIMAL), /* Service code*/
			                           Integer.toString(RESPONSE_REQUIRED), /* Response required. */
			                           new Integer(request_id).toString(), /* Unique request ID */
			                           
			                           (new Integer(1)).toString(),  /* Version*/
			                           new Integer(config).toString()   /* reset watermark yes or no*/
			                    });
			             
			        }catch(Throwable pfb){
			            // Any build failure, checked or not, leaves this method as
			            // PIHscServerException, so callers see one exception type.
			            if(pfb instanceof PIHscServerException){
			                throw (PIHscServerException)pfb;
			            }else{
			                String error_msg = getErrorMsg();
			                throw new PIHscServerException(error_msg, pfb);
			            }
			        }
			            
			        
			        // The group command takes lists, and here each holds exactly one entry: this
			        // packet, this partition and this request ID.
			        packetArray.addElement(pa);
			        HMCLogger.log("The partition ID is :"+partitionId);
			        mPartIdVec.addElement(new Integer(partitionId));
			        
			         
			        
			        
			        HMCLogger.log("The request id is:"+request_id);
			        mReqIdVec.addElement(new Integer(request_id));
			        
			            
			            
			        // doGroupCommand takes the IDs as int[], so the one-element vector is copied
			        // into an array of the same size.
			        reqIdArray = new int[mReqIdVec.size()];
			        HMCLogger.log("The request id Vector size is : "+mReqIdVec.size());
			        for (ii = 0; ii < mReqIdVec.size(); ii++)
			        {
			        	reqIdArray[ii] =((Integer) mReqIdVec.elementAt(ii)).intValue();
			        	HMCLogger.log("The request ID added to the array is :"+reqIdArray[ii]);
			        } 
			            
			         
			        HMCLogger.log("Creating an instance of the PIIOConHandler class");
			    
			        
			        // The handler receives the same ID and partition lists plus eventId 0x401, and
			        // later turns the collected replies into the returned table.
			        pi = new PIIOConHandler(mReqIdVec, mPartIdVec, cecName, eventId, cimom);

			        // 180 * 1000 = 180000, the wait in milliseconds.
			        timeoutTime = 180 * 1000;
			        
			        
			        int[] tabArray = null;
			        
			        try
			        {
			        	// Sent as LPAR_HYP_PIPE_REQUEST, with LPAR_HYP_PIPE_GETVRM_OPTIMAL_ASYNC
			        	// as the expected reply; the returned array is what processLparTable
			        	// parses.
			        	tabArray = mCmdHelper.doGroupCommand(packetArray, LPAR_HYP_PIPE_REQUEST, LPAR_HYP_PIPE_GETVRM_OPTIMAL_ASYNC, reqIdArray, pi, timeoutTime);

			            HMCLogger.log("The group command finished");
			        }catch(PIHscCmdMgrException e)
			        {
			            
			            // A command-manager failure is logged but not thrown; tabArray then stays
			            // null, and the outcome is left to processLparTable and the return-code
			            // check.
			            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			            
			            e.printStackTrace();
			        }
			    
			        HMCLogger.log("processing the tables...");
			        try{
			        	 // From here on, data holds only this request's reply; the
			        	 // capability-exchange table is discarded.
			        	 data = pi.processLparTable(tabArray);
			            
			        	
			            HMCLogger.log("The data Hashtable after processTable is :"+data);
			            
			            // If data is null or has no RETURN_CODE, getReturnCode gives null and
			            // intValue throws NullPointerException, which the catch below wraps with
			            // getErrorMsg's code; a present non-zero code throws A46F, which is
			            // rethrown unchanged.
			            if (getReturnCode(data).intValue() != RC_SUCCESS)
			    	    {
			    	    	throw new PIHscServerException("A46F", null);
			    	    }
			             
			         
			        } catch (Throwable e) {
			            e.printStackTrace();
			            
			            //if we already have a pisrvexception then re-throw it
			            if (e instanceof PIHscServerException) {
			                throw (PIHscServerException) e;
			            }
			             
			            String error_msg = getErrorMsg();
			            throw new PIHscServerException(error_msg, e);
			        }
				      
			        return data;

	 }

    
    /**
     * This method is called for Vary On or Off
     * @param partitionId
     * @param timeoutInSeconds
     * @param entitlement
     * @param varyOnFlags
     * @param cimom
     * @param mCmdHelper
     * @return
     * @throws PIHscServerException 
     */
    public Hashtable varyOnOffEntitledMemory(
		int partitionId,
		int timeoutInSeconds,
		int entitlement,
		int varyOnFlags,
		ProviderCIMOMHandle cimom,
		FspCmdHelper mCmdHelper) throws PIHscServerException
	{
    	 // Follows the same sequence as getVRMOptimalConfig, but with service code
    	 // CODE_VARYON_OFF, version 8 and three more fields: timeoutInSeconds as UnsignedInt16,
    	 // entitlement as UnsignedInt32 and varyOnFlags as UnsignedInt16. timeoutInSeconds is used
    	 // twice, once inside the packet and once, times 1000, as the wait for the reply.
    	 byte[] pa = null;
	   		int ii = -1;
	   		Vector packetArray = new Vector();
	 		Vector mReqIdVec = new Vector();
	 		Vector mPartIdVec = new Vector();
	 		UnsignedInt16 eventId = new UnsignedInt16(0x401);
	        String cecName = null;
	 		String press1 = null;
	        int timeoutTime = 0;
	        PIIOConHandler pi = null;
	        int[] reqIdArray = null;
	        Hashtable data= null;
		        try{
		        	// The capability exchange comes first here too; if it fails, the method ends
		        	// before any vary packet is built.
		        	data = this.exchangeCapabilities(partitionId, cimom, mCmdHelper);
		             
		            
		        } catch (Throwable e) {
		        	HMCLogger.log("varyOnOff exception!");
		         	
		            e.printStackTrace();
		             
		            //if we already have a pisrvexception then re-throw it
		            if (e instanceof PIHscServerException) {
		                throw (PIHscServerException) e;
		            }
		             
		            String error_msg = getErrorMsg();
		            throw new PIHscServerException(error_msg, e);
		        }

		        
		        	
		        
			        
			        HMCLogger.log("data: "+ data);
			        
			         
			         
			        HMCLogger.log("Calling the command Manager sending the group command down");
			        
			 
			 
			        UnsignedInt64 ioConCap = PIHscProviderConstants.IO_CONC_CAP_VALUE;

			        
			         
			        int otherConfig = 0x0;
			         
			        
			        cecName = mCecMgr.getCecName();
			        
			         
			        
			      
			        
			        int request_id = mCmdHelper.generateCommandId();
			        
			     
			        try{
			            // For partition 2, request ID 7, a 30-second timeout, entitlement 1024 and
			            // flags 0, the fields are 16777218, 26, 1, 1, 128, 7, 8, 30, 1024, 0.
			            pa = PIBuildCommandPacket.buildCommand(
			                   LPAR_HYP_PIPE_VARYON_OFF,
			                   new String[]{
			                      
			                           Integer.toString(partitionId + PARTITION_OFFSET), /* 1 Partitian ID including device model. */
			                           Integer.toString(VARY_ONOFF_LENGTH), /* 2 All the data that must be sent on LPAR_HYP_PIPE_REQUEST PIB command, in bytes. */
			                           Integer.toString(CLASS_VRM), /* 3 Service class*/
			                           Integer.toString(CODE_VARYON_OFF), /* 4 Service code*/
			                           Integer.toString(RESPONSE_REQUIRED), /* 5 Response required. */
			                           new Integer(request_id).toString(), /* 6 Unique request ID */
			                           (new Integer(8)).toString(),  /* 7 Version*/
			                           new UnsignedInt16(timeoutInSeconds).toString(),   /* 8 timeout in seconds*/
			                           new UnsignedInt32(entitlement).toString(),   /* 9 memory to vary on or off*/
			                           new UnsignedInt16(varyOnFlags).toString()   /* 10 Vary on flags*/
			                    });
			             
			        }catch(Throwable pfb){
			            // Any failure while building, including one from the unsigned wrappers
			            // created inside the array, is turned into PIHscServerException.
			            if(pfb instanceof PIHscServerException){
			                throw (PIHscServerException)pfb;
			            }else{
			                String error_msg = getErrorMsg();
			                throw new PIHscServerException(error_msg, pfb);
			            }
			        }
			           
			        packetArray.addElement(pa);
			        HMCLogger.log("The partition ID is :"+partitionId);
			        mPartIdVec.addElement(new Integer(partitionId));
			        
			         
			        
			        
			        HMCLogger.log("The request id is:"+request_id);
			        mReqIdVec.addElement(new Integer(request_id));
			        
			            
			            
			        reqIdArray = new int[mReqIdVec.size()];
			        HMCLogger.log("The request id Vector size is : "+mReqIdVec.size());
			        for (ii = 0; ii < mReqIdVec.size(); ii++)
			        {
			        	reqIdArray[ii] =((Integer) mReqIdVec.elementAt(ii)).intValue();
			        	HMCLogger.log("The request ID added to the array is :"+reqIdArray[ii]);
			        } 
			            
			         
			        HMCLogger.log("Creating an instance of the PIIOConHandler class");
			    
			        
			        pi = new PIIOConHandler(mReqIdVec, mPartIdVec, cecName, eventId, cimom);

			        // The wait in milliseconds; 30 seconds gives 30000, and the int product
			        // overflows for timeoutInSeconds above 2147483.
			        timeoutTime = timeoutInSeconds * 1000;
			        
			        
			        int[] tabArray = null;
			        
			        try
			        {
			        	// Uses the same request type as the optimal-config call, but the reply is
			        	// matched as LPAR_HYP_PIPE_VARYON_OFF_ASYNC.
			        	tabArray = mCmdHelper.doGroupCommand(packetArray, LPAR_HYP_PIPE_REQUEST, LPAR_HYP_PIPE_VARYON_OFF_ASYNC, reqIdArray, pi, timeoutTime);

			            HMCLogger.log("The group command finished");
			        }catch(PIHscCmdMgrException e)
			        {
			            
			            // As in getVRMOptimalConfig, the failure is only logged and a null
			            // tabArray is passed on to processLparTable.
			            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			            
			            e.printStackTrace();
			        }
			    
			        HMCLogger.log("processing the tables...");
			        try{
			        	 data = pi.processLparTable(tabArray);
			            
			        	
			            HMCLogger.log("The data Hashtable after processTable is :"+data);
			            
			            // A non-zero RETURN_CODE fails with A46F; a missing one surfaces as
			            // getErrorMsg's code through the catch below.
			            if (getReturnCode(data).intValue() != RC_SUCCESS)
			    	    {
			    	    	throw new PIHscServerException("A46F", null);
			    	    }
			             
			         
			        } catch (Throwable e) {
			            e.printStackTrace();
			            
			            //if we already have a pisrvexception then re-throw it
			            if (e instanceof PIHscServerException) {
			                throw (PIHscServerException) e;
			            }
			             
			            String error_msg = getErrorMsg();
			            throw new PIHscServerException(error_msg, e);
			        }
				      
			        return data;

	 }
    
    // Exchange capabilities with the PHYP. We always send the static HMCCAPS.
    
    public Hashtable exchangeCapabilities(
		int partitionId,
		ProviderCIMOMHandle cimom,
		FspCmdHelper mCmdHelper) throws PIHscServerException
	{
    	// Runs one capability exchange for the partition and returns its reply table. It differs
    	// from the other two requests in its packet and reply names, its service class
    	// CLASS_SESSION_MANAGEMENT, eventId 0x1 and a 900-second wait.
    	byte[] pa = null;
   		int ii = -1;
   		Vector packetArray = new Vector();
 		Vector mReqIdVec = new Vector();
 		Vector mPartIdVec = new Vector();
 		UnsignedInt16 eventId = new UnsignedInt16(0x1);
        String cecName = null;
        int timeoutTime = 0;
        PIIOConHandler pi = null;
        int[] reqIdArray = null;
        Hashtable data= null;
        // Fixed values for the request-type, op-code and third capability fields, sent as 1, 1 and
        // 8.
        UnsignedInt16 exchange = new UnsignedInt16(0x1);
        UnsignedInt16 exchange2 = new UnsignedInt16(0X1);
		UnsignedInt16 exchange3 = new UnsignedInt16(0X8);
		
        
       
		HMCLogger.log("Call PHYP Exchange Cap first");
		// HMCCAPS (eight bytes, the first 0x80 and the rest 0) goes to the command helper before
		// the packet is sent. This call sits outside any try, so anything it throws leaves the
		// method directly; the two callers here wrap it.
		mCmdHelper.getPhypPipeExchangeCapabilities(HMCCAPS);
		 
        
        HMCLogger.log("Calling the command Manager sending the group command down");
        
 
 
        // This constant is sent as the packet's last field.
        UnsignedInt64 ioConCap = PIHscProviderConstants.IO_CONC_CAP_VALUE;
        
        cecName = mCecMgr.getCecName();
        
         
        
        int request_id = mCmdHelper.generateCommandId();
        
     
        try{
            // For partition 0 and request ID 9, the fields are 16777216, 34, 0, 1, 128, 9, 1, 1,
            // 8, then the IO_CONC_CAP_VALUE constant.
            pa = PIBuildCommandPacket.buildCommand(
            		LPAR_HYP_PIPE_REQ_EXCH_CAPS,
                   new String[]{
                      
                           Integer.toString(partitionId + PARTITION_OFFSET), /* 1 Partitian ID including device model. */
                           Integer.toString(RESERVED2_LENGTH), /* 2 All the data that must be sent on LPAR_HYP_PIPE_REQUEST PIB command, in bytes. */
                           Integer.toString(CLASS_SESSION_MANAGEMENT), /* 3 Service class*/
                           Integer.toString(CODE_EXCHANGE_CAPABILITY), /* 4 Service code*/
                           Integer.toString(RESPONSE_REQUIRED), /* 5 Response required. */
                           new Integer(request_id).toString(), /* 6 Unique request ID */
                           exchange.toString(),  // request type
                           exchange2.toString(), // Op Code
                           exchange3.toString(),
                           ioConCap.toString()
                    });
             
        }catch(Throwable pfb){
            if(pfb instanceof PIHscServerException){
                throw (PIHscServerException)pfb;
            }else{
                String error_msg = getErrorMsg();
                throw new PIHscServerException(error_msg, pfb);
            }
        }
           
        packetArray.addElement(pa);
        HMCLogger.log("The partition ID is :"+partitionId);
        mPartIdVec.addElement(new Integer(partitionId));
        
         
        
        
        HMCLogger.log("The request id is:"+request_id);
        mReqIdVec.addElement(new Integer(request_id));
        
            
            
        reqIdArray = new int[mReqIdVec.size()];
        HMCLogger.log("The request id Vector size is : "+mReqIdVec.size());
        for (ii = 0; ii < mReqIdVec.size(); ii++)
        {
        	reqIdArray[ii] =((Integer) mReqIdVec.elementAt(ii)).intValue();
        	HMCLogger.log("The request ID added to the array is :"+reqIdArray[ii]);
        } 
            
         
        HMCLogger.log("Creating an instance of the PIIOConHandler class");
    
        
        // eventId is 0x1 here, while the two callers use 0x401.
        pi = new PIIOConHandler(mReqIdVec, mPartIdVec, cecName, eventId, cimom);

        // 900 * 1000 = 900000 ms, five times the optimal-config wait.
        timeoutTime = 900 * 1000;
        
        
        int[] tabArray = null;
        
        try
        {
        	// Both the packet name and the reply name are the exchange-specific ones, unlike the
        	// other two requests, which send LPAR_HYP_PIPE_REQUEST.
        	tabArray = mCmdHelper.doGroupCommand(packetArray, LPAR_HYP_PIPE_REQ_EXCH_CAPS, LPAR_HYP_PIPE_RESP_ASYNC_EXCH_CAPS, reqIdArray, pi, timeoutTime);

            HMCLogger.log("The group command finished");
        }catch(PIHscCmdMgrException e)
        {
            
            // The failure is only logged; a null tabArray then goes on to processLparTable, as in
            // the other two requests.
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            
            e.printStackTrace();
        }
    
        HMCLogger.log("processing the tables...");
        try{
        	 data = pi.processLparTable(tabArray);
            
        	
            HMCLogger.log("The data Hashtable after processTable is :"+data);
            
            // A failing return code here also fails both callers, because they rethrow
            // PIHscServerException as it is.
            if (getReturnCode(data).intValue() != RC_SUCCESS)
    	    {
    	    	throw new PIHscServerException("A46F", null);
    	    }
             
         
        } catch (Throwable e) {
            e.printStackTrace();
            
            //if we already have a pisrvexception then re-throw it
            if (e instanceof PIHscServerException) {
                throw (PIHscServerException) e;
            }
             
            String error_msg = getErrorMsg();
            throw new PIHscServerException(error_msg, e);
        }
	      
        return data;

    }
    
	
    /**
     * The fixed message code used whenever a failure that is not a PIHscServerException gets
     * wrapped.
     */
    private static String getErrorMsg(){
        return "3415";
    }
    
    
    

    
    
    /**
     * Returns null for a null table or a missing key; a RETURN_CODE stored as another type throws
     * ClassCastException.
     */
    public UnsignedInt16 getReturnCode(Hashtable h)
    {
       if (h != null)
        return (UnsignedInt16)h.get("RETURN_CODE");
       else
           return null;
       
    }
   
    /**
     * This and each accessor below follow the same pattern: a null table or an absent key gives
     * null, and a value of another type makes the cast throw ClassCastException.
     */
    public UnsignedInt64 getHighWaterMark(Hashtable h)
    {
    if (h != null)
     return (UnsignedInt64)h.get("HIGHWATER_MARK");
    else
        return null;
    }
    
    public UnsignedInt64 getMinEntitlement(Hashtable h)
    {
    if (h != null)
     return (UnsignedInt64)h.get("MIN_ENTITLED_CAP");
    else
        return null;
    }
    
    public UnsignedInt64 getOptimalEntitlement(Hashtable h)
    {
    if (h != null)
     return (UnsignedInt64)h.get("OPTIMAL_ENTITLED_CAP");
    else
        return null;
    }
    
    public UnsignedInt64 getFreeEntitlement(Hashtable h)
    {
    if (h != null)
     return (UnsignedInt64)h.get("FREE_ENTITLED_CAP");
    else
        return null;
    }
    
    public UnsignedInt64 getReturnMemoryAmount(Hashtable h)
    {
    if (h != null)
     return (UnsignedInt64)h.get("MEMORY_AMOUNT");
    else
        return null;
    }
    
    public UnsignedInt16 getReturnMemoryWeight(Hashtable h)
    {
    if (h != null)
     return (UnsignedInt16)h.get("MEMORY_WEIGHT");
    else
        return null;
    }
}

package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.FSPCMRespHdlr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Class handles and processes the responses from the I/O concurrent commands
 */

public class PIIOConHandler implements FSPCMRespHdlr
{
    /**
     * Keyed by request ID (Integer), each value a PIIOConDataTable for one partition; filled once
     * in the constructor and never added to afterwards.
     */
    private Hashtable dataTable;                    //contains the information for each lpar
    private String m_cecName;                       //the cec that the commands are running on
    /**
     * Starts at the number of request IDs and drops by one for each accepted response; a response
     * for an unknown ID does not change it.
     */
    private int counter;                            //number of responses still outstanding
    private UnsignedInt16 m_eventID;                //the id of the event
    

    /**
     * Constructor
     * @param requestIDs a Vector contain the servcmdID for each lpar
     * @param partitionIDs a Vector of the partition IDs affected
     * @param cecName the cec the commands are running on
     * @param eventid the event id of the call
     */
    public PIIOConHandler( Vector requestIDs, Vector partitionIDs, String cecName, UnsignedInt16 eventid, ProviderCIMOMHandle pch )
    {
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "PIIOConHandler constructor ->");

        HMCLogger.log( "In the constructor of PIIOConHandler" );
        m_cecName = cecName;
        HMCLogger.log( "The cec name in PIIOConHandler :" + m_cecName );
        m_eventID = eventid;
        HMCLogger.log( "Event ID: " + m_eventID );
        if (Trace.LEVEL >= 2)
        {
            Trace.trace("apcmhscF", "CEC name in PIIOConHandler :" + cecName);
            Trace.trace("apcmhscF", "Event ID: " + m_eventID);
        }
        // The counter is set before updateTable runs because that loop uses it as its bound. With
        // an empty requestIDs vector it is zero, so no entries are added.
        counter = requestIDs.size();
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF","Counter is set to :" + counter);
        HMCLogger.log( "The counter is set to :" + counter );
        dataTable = new Hashtable(counter);
        updateTable(requestIDs, partitionIDs, cecName, eventid, pch);
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "<- PIIOConHandler constructor");
    }

    /**
     * Builds the table mapping each request ID to a data table for its partition
     * @param requestIDs a Vector contain the servcmdID for each lpar
     * @param partitionIDs a Vector of the partition IDs affected
     * @param cecName the cec the commands are running on
     * @param eventid the event id of the call
     */
    private void updateTable( Vector requestIDs, Vector partitionIDs, String cecName, UnsignedInt16 eventid, ProviderCIMOMHandle pch)
    {
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "PIIOConHandler.updateTable ->");
        HMCLogger.log( "Building the Hashtable table" );
	HMCLogger.log( "The cecName is:" + cecName);
        // Pairs the two vectors by index, so partitionIDs must hold at least as many elements as
        // requestIDs. A shorter vector throws ArrayIndexOutOfBoundsException. A repeated request
        // ID replaces the earlier entry, leaving fewer table entries than the counter expects.
        for(int i = 0; i < counter; i++)
        {
            PIIOConDataTable curDataTable = new PIIOConDataTable((Integer)partitionIDs.elementAt(i),cecName, eventid, pch);
            if (Trace.LEVEL >= 3)
                Trace.trace("apcmhscD", "Request ID in the hashtable is :" + requestIDs.elementAt(i));
            HMCLogger.log( "The request ID in the Hash table is :" + requestIDs.elementAt(i) );
            // Keys are the boxed Integer request IDs. Lookups build new Integer values, which
            // match because Hashtable compares keys with equals.
            dataTable.put((Integer)requestIDs.elementAt(i), curDataTable);
        }
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "<- PIIOConHandler.updateTable");
    }

    @Override
    public int processLparResp( Hashtable respTable, int requestID)
    {
       HMCLogger.log( " Processing the Async response ======== In processLparResp" );
       HMCLogger.log( "The request ID is : " + requestID );
        // Return codes used by these handlers: 2 means the request ID is not in this handler, 1
        // means all expected responses have arrived, and 0 means more are still outstanding.
        if(!dataTable.containsKey(new Integer(requestID)))
        {
            HMCLogger.log( "Request ID not in the handler table" );
            return 2;
        }
        PIIOConDataTable curDataTable = (PIIOConDataTable)dataTable.get(new Integer(requestID));
        // The count drops on every accepted response, including a second one for the same ID. A
        // duplicate can therefore reach 0 early, and later responses push it below 0, so 1 is
        // returned only once.
        counter -= 1;
        HMCLogger.log( "Processing data & adding to the table ==== processResp");
        curDataTable.updateLparRow(respTable);
        if(counter == 0)
        {
            HMCLogger.log( "++++COUNTER IS AT 0!!!++++");
            return 1;
        }
	return 0;
    }
    
    /**
     * processes the responses and adds them to the appropriate lpar
     * @param respTable the response hashtable
     * @param requestID the requestID related to the response
     * @return an int which tells the WBEMM command framework whether or not it is finished processing the related class
     */
    @Override
    public int processResp( Hashtable respTable, int requestID )
    {
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "PIIOConHandler.processResp ->");
        HMCLogger.log( " Processing the Async response ======== In processResp" );
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "The request ID is : " + requestID);
        HMCLogger.log( "The request ID is : " + requestID );
        if(!dataTable.containsKey(new Integer(requestID)))
        {
            if (Trace.LEVEL >= 2)
                Trace.trace("apcmhscF", "Request ID not in the handler table!!");
            HMCLogger.log( "Request ID not in the handler table" );
            if (Trace.LEVEL >= 2)
                Trace.trace("apcmhscF", "<- PIIOConHandler.processResp");
            return 2;
        }
        PIIOConDataTable curDataTable = (PIIOConDataTable)dataTable.get(new Integer(requestID));
        // Same counting rule as processLparResp. Both paths share the counter, so a mix of lpar
        // and plain responses is counted together.
        counter -= 1;
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "Processing data & adding to the table");
        HMCLogger.log( "Processing data & adding to the table ==== processResp");
        curDataTable.updateRow(respTable);
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF", "<- PIIOConHandler.processResp");
        if(counter == 0)
        {
            HMCLogger.log( "++++COUNTER IS AT 0!!!++++");
            return 1;
        }
        return 0;
    }

    /**
     * checks that the currently executing commands have executed properly
     * @param respTable the hashtable of the response values
     * @param requestID the requestID related to the response
     */
    @Override
    public int processAck( Hashtable respTable, int requestID)
    {
	if (Trace.LEVEL >= 2)
	    Trace.trace("apcmhscF", "PIIOConHandler.processAck ->");
	int rc = 0;
        HMCLogger.log( "In processAck in PIIOConHandler class" );
        if (Trace.LEVEL >= 2)
        {
            Trace.trace("apcmhscF", "The request ID is : " + requestID);
            Trace.trace("apcmhscF", "The hashtable is :" + dataTable );
        }
	HMCLogger.log( "The request ID is : " + requestID );
	HMCLogger.log( "The hashtable is :" + dataTable );
        if(!dataTable.containsKey(new Integer(requestID)))
        {
	    if (Trace.LEVEL >= 2)
	        Trace.trace("apcmhscF", "Request ID not in the handler table" + requestID);
            HMCLogger.log( "Request ID not in the handler table" + requestID );
	    if (Trace.LEVEL >= 2)
	        Trace.trace("apcmhscF", "<- PIIOConHandler.processAck");
            return 2;
        }
        PIIOConDataTable curDataTable = (PIIOConDataTable)dataTable.get(new Integer(requestID));
	if (Trace.LEVEL >= 2)
	    Trace.trace("apcmhscF", "<- PIIOConHandler.processAck");
        // Unlike the response paths, an acknowledgement leaves the counter unchanged. The return
        // code comes straight from the partition's data table.
        rc = curDataTable.ackProcessing(respTable);
	return rc;
    }
    
    /**
     * processes the table to return the corresponding hashtable to be returned by the provider call
     * @param partIDs an int array of the lpars that we are waiting for responses from
     * @return the hashtable containing the lpars and what they should return to the user
     */
    public Hashtable processLparTable(int[] partIDs)
    {
        Hashtable rHash = new Hashtable();
        // The CEC manager is looked up before the null check on partIDs, so this happens even when
        // there is nothing to cancel.
        FspCmdHelper fspCMDHelper = (OmCecMgr.getCecMgr(m_cecName)).getCmdHelper();

        HMCLogger.log( "In Process Table Method");
        HMCLogger.log( "m_eventID: " + m_eventID);
        if((partIDs != null)&&(partIDs.length != 0))
        {
            HMCLogger.log( "There are some partitions we did not get asynch responses for!");

            for(int i = 0; i < partIDs.length; i++)
            {
	        HMCLogger.log( "The not processed id in processTable is :" +partIDs[i]);
                // Each partIDs value is looked up as a key in the table, which is keyed by request
                // ID, so it only matches when the value equals a request ID.
                if(dataTable.containsKey(new Integer(partIDs[i])))
                {
                    HMCLogger.log( "The Hashtable contains the keys" );
                    PIIOConDataTable curDataTable = (PIIOConDataTable)dataTable.get(new Integer(partIDs[i]));
	            HMCLogger.log( "The ConDataTable is :" + curDataTable );

                    try
                    {
                        HMCLogger.log( "Canceling hyp pipe request..." );
                        fspCMDHelper.cancelHypPipeRequest(partIDs[i]);
                    }
                    catch(java.lang.Throwable ie)
                    {
                        HSCLogUtils.serverLog(ie, HSCLogUtils._CECClassLogInfo);
                        ie.printStackTrace();
                    }

                    HMCLogger.log( "Updating the conDataTable with timed out value" );
                   /*  The time out responses are being stored in the dataTable 
                     *  to know which time out errors happened and for what partition
                    */
                    curDataTable.updateCancelRequest();   
                }
            }
        }
        // Each pass replaces rHash, so the result is only the hash of whichever entry Hashtable
        // enumerates last. If the table is empty, the empty hashtable created above is returned.
        for(Enumeration e = dataTable.elements(); e.hasMoreElements();)
	{
            HMCLogger.log( "The FOR loop i processLparTable" );
            PIIOConDataTable curDataTable = (PIIOConDataTable)e.nextElement();
            rHash = curDataTable.getLparResphash();  
        }
         return rHash;
    }     


    /**
     * processes the table to return the corresponding hashtable to be returned by the provider call
     * @param partIDs an int array of the lpars that we are waiting for responses from
     * @return the hashtable containing the lpars and what they should return to the user
     */
    public Hashtable processTable(int[] partIDs)
    {
        Vector curPID = new Vector();
        Vector retCode = new Vector();      //2nd element in the hashtable
        Vector retLen = new Vector();       //3rd element in the hashtable
        //4th element in hash table
        Vector retCodeData = new Vector(); //the actual data returned from IOconCmd
        //5th element in the hashtable
        Vector retLparCapVec = new Vector();
        
        Hashtable rHash = new Hashtable();
        // Same order of steps as processLparTable: cancel the requests still outstanding, then
        // flatten every partition's results into parallel vectors.
        FspCmdHelper fspCMDHelper = (OmCecMgr.getCecMgr(m_cecName)).getCmdHelper();

	if (Trace.LEVEL >= 2)
	    Trace.trace("apcmhscF", "PIIOConHandler.processTable ->");

        HMCLogger.log( "In Process Table Method");
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF","m_eventID: " + m_eventID);
        HMCLogger.log( "m_eventID: " + m_eventID);
        if((partIDs != null)&&(partIDs.length != 0))
        {
	    if (Trace.LEVEL >= 2)
	        Trace.trace("apcmhscF","There are some partitions we did not get asynch responses for!");
            HMCLogger.log( "There are some partitions we did not get asynch responses for!");
            for(int i = 0; i < partIDs.length; i++)
            {
	        HMCLogger.log( "The not processed id in processTable is :" +partIDs[i]);
                if(dataTable.containsKey(new Integer(partIDs[i])))
                {
                    HMCLogger.log( "The Hashtable contains the keys" );
                    PIIOConDataTable curDataTable = (PIIOConDataTable)dataTable.get(new Integer(partIDs[i]));
	            HMCLogger.log( "The ConDataTable is :" + curDataTable );
                    try
                    {
		        if (Trace.LEVEL >= 2)
		            Trace.trace("apcmhscF","Canceling hyp pipe request...");
                        HMCLogger.log( "Canceling hyp pipe request..." );
                        fspCMDHelper.cancelHypPipeRequest(partIDs[i]);
                    }
                    catch(java.lang.Throwable ie)
                    {
                        HSCLogUtils.serverLog(ie, HSCLogUtils._CECClassLogInfo);
                        ie.printStackTrace();
                    }
                    HMCLogger.log( "Updating the conDataTable with timed out value" );

                   /*  The time out responses are being stored in the dataTable 
                     *  to know which time out errors happened and for what partition
                    */
                    curDataTable.updateCancelRequest();   
                }
            }
        }
        // Initialize the capability to 0
        UnsignedInt64 lparCapability = new UnsignedInt64("0");
        

        for(Enumeration e = dataTable.elements(); e.hasMoreElements();)
	{
            HMCLogger.log( "The FOR loop i processTable" );
            PIIOConDataTable curDataTable = (PIIOConDataTable)e.nextElement();
	    // The vectors below are flattened in the table's enumeration order. Across partitions the
	    // order is unspecified, but within the result every vector keeps the same order, so index
	    // k in each one refers to the same response.
	    int partitionId = curDataTable.getPartId();
            Vector retCodeVec = curDataTable.getreturnCodeVec();
            Vector retLenVec = curDataTable.getreturnLenVec();
            Vector retCodeDataVec = curDataTable.getreturnCodeDataVec();
            // if this is the exchange caps event, lpar capability returned
            if(m_eventID.equals(IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID))
            {
                HMCLogger.log( "Exchange caps event - get Lpar capability");
                lparCapability = curDataTable.getLparCap();
                if (Trace.LEVEL >= 2)
                    Trace.trace("apcmhscF","Exchange caps event - LPAR capability: " + lparCapability);
            }
        
            HMCLogger.log( "The return code Vector size is :" + retCodeVec.size() );
            HMCLogger.log( "The return Length Vector size is :" + retLenVec.size() );
            HMCLogger.log( "The return code data Vector size is :" + retCodeDataVec.size() );
            HMCLogger.log( "lpar capability: " + lparCapability);

            // PARTITION_ID gets one entry per return code, so it lines up with RETURN_CODE. For
            // example, partition 5 with 3 codes adds 5 three times.
            for(int j = 0; j < retCodeVec.size(); j++)
            {
                curPID.addElement(new Integer(partitionId));
            }
            // Putting the return code vector into the hashtable
            if(retCodeVec.size() > 0)
            {
                // RETURN_CODE_LEN and RETURN_CODE_DATA line up with RETURN_CODE only when the
                // partition's length and data vectors have the same size as its code vector.
                retCode.addAll(retCodeVec);      
            }
            // Putting the return length vector into the hashtable
            if(retLenVec.size() > 0)
            {
                retLen.addAll(retLenVec);        
            }
            // Putting the return code data vector into the hashtable
            if(retCodeDataVec.size() > 0)
            {
                retCodeData.addAll(retCodeDataVec);  
            }
            // Putting the lpar capabilites vector into the hashtable - only for exchange capabilites call
            if(m_eventID.equals(IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID))
            {
                HMCLogger.log( "retCode.size(): " + retCodeVec.size());
                HMCLogger.log( "Adding element to returnLparCapVec");
                // Repeats the capability once per return code so PART_CAPABILITY stays parallel to
                // PARTITION_ID. For example, 2 codes give 2 copies of the same value.
                for(int m = 0; m < retCodeVec.size(); m++)
                {
                    retLparCapVec.addElement(lparCapability);
                    HMCLogger.log( "returnLparCapVec size: " + retLparCapVec.size());
                }
            }
        }
        
        // Now puting all the vectors in the hashtable
        rHash.put("PARTITION_ID",curPID);
        rHash.put("RETURN_CODE",retCode);
        rHash.put("RETURN_CODE_LEN",retLen);
        rHash.put("RETURN_CODE_DATA",retCodeData);
        if(m_eventID.equals(IOConcurrentUtils.EXCHANGE_CAPS_EVENT_ID))
        {
            if (Trace.LEVEL >= 3)
                Trace.trace("apcmhscD","Exchange caps - putting capability vector into hashtable");
            HMCLogger.log( "putting capability vector into hashtable");
            // This key is present only for the exchange caps event. For other events the key is
            // absent rather than holding an empty vector.
            rHash.put("PART_CAPABILITY",retLparCapVec);
        }
        if (Trace.LEVEL >= 2)
            Trace.trace("apcmhscF","<- PIIOConHandler.processTable");
        
        return rHash;
    }     
}

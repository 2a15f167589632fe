package com.ibm.hsc.ccfw.pa.system;

import com.ibm.hmc.idp.client.FspSupplementalLocks;
import com.ibm.hmc.idp.client.HmcClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hmc.idp.client.PlatformEventLogObject;
import com.ibm.hmc.propertybean.sys.PlatformEventLogBean;
import com.ibm.hsc.ccfw.pa.event.PIDumpEvent;
import com.ibm.hsc.ccfw.pa.event.PelRetrievalThread;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * HMC client interface to the elements managed by an FSP.
 */
public abstract class PIFsp extends PIMachineSystem implements com.ibm.hwmca.fw.pa.system.PASystemLockProvider
{
    private static final String TRACE_MASKT    = "PPAFSP T";
    private static final String TRACE_MASKF    = "PPAFSP F";
    private static final String TRACE_MASKD    = "PPAFSP D";

    private static final String PIFSP_CFGMAP_KEY ="com.ibm.hsc.ccfw.pa.system.PIFsp";
    private static final String KEY_LIST_CONTENT_FLAGS="ListContentsFlags";
    private static final String KEY_MAX_LEID_RETRIEVAL_COUNT="MaxNumberOfEventEntries";
    private static final int DEFAULT_LIST_CONTENT_FLAGS=0xF000;
    private static final int DEFAULT_MAX_LEID_RETRIEVAL_COUNT=10;
    
    private static final long serialVersionUID = -574804645088255148L;
    public final static com.ibm.hwmca.fw.pa.system.PASystemLock DUMP_LOCK = new com.ibm.hwmca.fw.pa.system.PASystemLock("Dump");

    /**
     * Default constructor.
     */
    public PIFsp()
    {
        super();
        Trace.trace(TRACE_MASKT, "<> PIFsp.PIFsp()");
    }

    /**
     * Constructor.
     * 
     * @param mtype Machine type.
     * @param mmodel Machine model.
     * @param sno Machine serial number.
     */
    public PIFsp(String mtype, String mmodel, String sno) {
        super(mtype, mmodel, sno);
        Trace.trace(TRACE_MASKT, "<> PIFsp.PIFsp(machineType=" + mtype + ", "
                + "machineModel=" + mmodel + ", " + "machineSerial=" + sno + ")"); 
    }

    /**
     * Constructor.
     * 
     * @param mtms Machine type, model and serial number.
     */
    public PIFsp(String mtms) {
        super(mtms);
        Trace.trace(TRACE_MASKT, "<> PIFsp.PIFsp(" + mtms + ")");
    }

    /**
     * Constructor.
     * 
     * @param data Persistent data.
     * @throws PersistenceException
     */
    public PIFsp(com.ibm.hwmca.fw.persist.PersistentData data) throws com.ibm.hwmca.fw.persist.PersistenceException {
        super(data);
        Trace.trace(TRACE_MASKT, "<> PIFsp.PIFsp(PersistentData)");
    }
    
    public abstract String getLocationCode();

    public abstract void setLastLogEntryID(long lastLogEntryID);

    public abstract long getLastLogEntryID();


    /**
     * Synchronize the state of the FSP.  This includes PELs, dumps, etc.
     * 
     * @param cfgMap HSC configuration map.
     * @param loggingService logging service for event logging
     */
    public synchronized void  synchronizeSystem(Map cfgMap, com.ibm.hwmca.xfw.pa.event.DistributedDataEventLogger loggingService)
    {    
    	
    	Trace.trace(TRACE_MASKT, "-> PIFsp.synchronizeSystem(Map, DistributedDataEventLogger)"); 
    	Trace.trace(TRACE_MASKF, getSystemTrace("--> synchronizeSystem"));
        
    	// only attempt PEL retrieval when the location code is set
    	if ((getLocationCode()!=null) && !((getLocationCode()!=null) && getLocationCode().equals("")))
    	{
    		try {
    		// queue retrieval of the leids from the start of the PEL list
    			PelRetrievalThread.getPelRetrievalThread().queueFspLeid(this, loggingService, new Long(0));
    		} catch (HException e) {
    			// A failure to queue is only traced, and the dump check below still runs.
    			Trace.trace(TRACE_MASKF, e);
			}
    		
    		// pel queuing completed
    		 Trace.trace(TRACE_MASKF, getSystemTrace("synchronize PELs: incoming dumps"));
   
    	     // A dump notification is logged only when a location code is present, because
    	     // queryDump reports false without one.
    	     if(queryDump())
    	     {
    	    	 PIDumpEvent dumpEvent = new PIDumpEvent(this);
    	    	 dumpEvent.setSystem(this);
    	    	 Trace.trace(TRACE_MASKF, "logging dump notification");
    	    	 loggingService.log(dumpEvent);
    	     } 
    	}
    	else
        {
    		Trace.trace(TRACE_MASKF, getSystemTrace("<-- synchronizeSystem getLocationCode or getFSPObjectPath empty no need to attempt retrievals"));
    		Trace.trace(TRACE_MASKT, "<- PIFsp.synchronizeSystem()");
            return;
        }
    	Trace.trace(TRACE_MASKF, getSystemTrace("<-- synchronizeSystem"));
    	Trace.trace(TRACE_MASKT, "<- PIFsp.synchronizeSystem()"); 
	}
    
    /**
     * Get the identifiers for the set of PELs logged since the most recent empty set.
     * 
     * @param cfgMap HSC configuration map.
     * @return Collection of PEL identifiers.
     */
    public Vector getPELLogEntryIDs(Map cfgMap)
    {
        Trace.trace(TRACE_MASKT, "<> PIFsp.getPELLogEntryIDs(cfgMap)");

        return getPELLogEntryIDs(cfgMap,false,0,false,0);
    }
    
    /**
     * Get the identifiers for the set of PELs logged before the specified stopping log entry ID.
     * 
     * @param cfgMap HSC configuration map.
     * @param stoppingLogEntryID stopping point.
     * @return Collection of PEL identifiers.
     */
    public Vector getPELLogEntryIDs(Map cfgMap, long stoppingLogEntryID)
    {
        Trace.trace(TRACE_MASKT, "<> PIFsp.getPELLogEntryIDs(cfgMap, stoppingLogEntryID)");
        
        return getPELLogEntryIDs(cfgMap,false,0,true,stoppingLogEntryID);
    }
    
    /**
     * Get the identifiers for the set of PELs logged before the specified stopping log entry ID and after the specified starting log entry ID.
     * 
     * @param cfgMap HSC configuration map.
     * @param startingPointSpecified indicates if a starting point was specified.
     * @param startingLogEntryID starting point.
     * @param stoppingPointSpecified indicates if a stopping point was specified.
     * @param stoppingLogEntryID stopping point.
     * @return Collection of PEL log entry identifiers.
     */
    public Vector getPELLogEntryIDs(Map cfgMap, boolean startingPointSpecified, long startingLogEntryID, boolean stoppingPointSpecified, long stoppingLogEntryID)
    {
        Trace.trace(TRACE_MASKT, "-> PIFsp.getPELLogEntryIDs(cfgMap, startingPointSpecified=" + startingPointSpecified + ", "
                    + "startingLogEntryID=" + startingLogEntryID + ", "+ "stoppingPointSpecified=" 
                    + stoppingPointSpecified + ", " + "startingLogEntryID=" + stoppingLogEntryID + ")");
        
        Trace.trace(TRACE_MASKF, "--> getPELLogEntryIDs");
        
        Trace.trace(TRACE_MASKF, "stoppingLogEntryID="+Long.toString(stoppingLogEntryID,16));
        
        // Type 2 follows a given starting point forward, and type 1 lists the newest entries
        // backward. Only startingPointSpecified chooses between them; startingLogEntryID is not
        // checked here.
        int listGenerationType=1;
        if (startingPointSpecified)
           listGenerationType=2;
        
        // decode config file from literal strings to storable ints
        int listContentsFlags=DEFAULT_LIST_CONTENT_FLAGS;
        int maxLeidRetrievalCount=DEFAULT_MAX_LEID_RETRIEVAL_COUNT;
        if (cfgMap!=null)
        {
            Map sysCfgMap = (Map)cfgMap.get(PIFSP_CFGMAP_KEY);
            if (sysCfgMap==null)
            {
                Trace.trace(TRACE_MASKF,"No system configuration map for "+PIFSP_CFGMAP_KEY+" - using defaults");
            }
            else
            {
                String listContentsFlagsString=(String)sysCfgMap.get(KEY_LIST_CONTENT_FLAGS);
                if (listContentsFlagsString != null)
                {
                    try{
                        // A "0x" or "0X" prefix is parsed as hex, so "0xF000" gives 61440. Any
                        // other text is parsed as decimal. On any parse failure the default 0xF000
                        // is used.
                        if (listContentsFlagsString.startsWith("0x")|| listContentsFlagsString.startsWith("0X"))
                            listContentsFlags=Integer.parseInt(listContentsFlagsString.substring(2),16);
                        else
                            listContentsFlags=new Integer(listContentsFlagsString).intValue();
                    }catch (Exception expt)
                    {
                        Trace.trace(TRACE_MASKF,"Exception parsing ListContentsFlags - using default");
                        Trace.trace(TRACE_MASKF, expt);
                        listContentsFlags=DEFAULT_LIST_CONTENT_FLAGS;
                    }
                }
                else
                        Trace.trace(TRACE_MASKF,"No ListContentsFlags - using default");
                
                String maxNumberOfEventEntriesString=(String)sysCfgMap.get(KEY_MAX_LEID_RETRIEVAL_COUNT);
                if (maxNumberOfEventEntriesString != null )
                {
                    try{
                        // The text is parsed as decimal only. A value of 0 or less is accepted as
                        // is and then passed on as the page size.
                        maxLeidRetrievalCount=Integer.parseInt(maxNumberOfEventEntriesString);
                    }catch (Exception expt)
                    {
                        Trace.trace(TRACE_MASKF,"Exception parsing MaxNumberOfEventEntries - using default");
                        Trace.trace(TRACE_MASKF, expt);
                        maxLeidRetrievalCount=DEFAULT_MAX_LEID_RETRIEVAL_COUNT;
                    }
                }
                else
                    Trace.trace(TRACE_MASKF,"No MaxNumberOfEventEntries - using default");
            }
        }
        
        Vector pelIdVector = null;
        
        if (listGenerationType==2)
        {
            pelIdVector = getPelsFromThisPointOn(startingPointSpecified,startingLogEntryID,stoppingPointSpecified,stoppingLogEntryID,maxLeidRetrievalCount);
        }
        else
        {
            pelIdVector = getPelsFromNowAndBefore(startingPointSpecified,startingLogEntryID,stoppingPointSpecified,stoppingLogEntryID,maxLeidRetrievalCount);
        }
        
        Trace.trace(TRACE_MASKT, "<- PIFsp.getPELLogEntryIDs()");

        return pelIdVector;
    }
    
	private Vector getPelsFromNowAndBefore(boolean startingPointSpecified,
			long startingLogEntryID, boolean stoppingPointSpecified,
			long stoppingLogEntryID, int maxNumberOfEventEntries) 
	{
		Trace.trace(TRACE_MASKF, "-> PIFsp.getPelsFromNowAndBefore(startingPointSpecified=" + startingPointSpecified + ", "
                + "startingLogEntryID=" + startingLogEntryID + ", "+ "stoppingPointSpecified=" 
                + stoppingPointSpecified + ", " + "stoppingLogEntryID=" + stoppingLogEntryID
                + ", "+ "maxNumberOfEventEntries=" + maxNumberOfEventEntries + ")");
		
		// When there is no starting point, currentLogEntryID begins at 0. A nonzero start switches
		// the query below to generation type 2 even when startingPointSpecified is false.
		long currentLogEntryID = startingLogEntryID;
		int listGenerationType=1;
		int nextIDinRange = 0x0; 
		// list contents flags used without a stopping point
		int inStartStopRange = 0xD000;
		
		if (stoppingPointSpecified)
		{
			inStartStopRange=0xF000;
		}
		int numLogEntryIDsInIteration = 0;

		// get the LEIDs for all active and retained PELs, preferably either all the
		// PELs within a certain range or the most recent ones if no range given
		Vector tempPELLogEntryVector = null; 
		Vector PELLogEntryIDVector = new Vector();

        if (startingLogEntryID!=0)
           listGenerationType=2;
		
        // Retrieve list of PEL log IDs and also check if the call returned any log IDs.
        tempPELLogEntryVector = getListOfPels((short)listGenerationType, nextIDinRange|inStartStopRange, currentLogEntryID, maxNumberOfEventEntries);			
        
        // Continue only if vector is returned.    
    	if (tempPELLogEntryVector != null)
    	{	
    		long logEntryID = 0;
    		numLogEntryIDsInIteration = tempPELLogEntryVector.size();
    		boolean jobCompleted = false;

    		for (int i = 0; !jobCompleted && (i < numLogEntryIDsInIteration); i++) 
    		{	
    			logEntryID =((UnsignedInt32)tempPELLogEntryVector.get(i)).longValue();
    			
    			if (stoppingPointSpecified && (stoppingLogEntryID == logEntryID))
    				jobCompleted = true;
    		
    			Trace.trace(TRACE_MASKF, "Received id=" + Long.toString(logEntryID,16) + " stop point reached =" +jobCompleted);
    			// The last slot of a full page, unless it is the stop id, is dropped here because the
    			// next page starts from that same id (currentLogEntryID), so keeping it would list it
    			// twice. When fewer than maxNumberOfEventEntries ids come back, no slot equals that
    			// index and every id is kept.
    			if (jobCompleted || (i != maxNumberOfEventEntries-1))
    			{	// if number of IDs returned is reached then discard last value
    				PELLogEntryIDVector.addElement(new Long(logEntryID));
    			}
    			currentLogEntryID = logEntryID;
    		}
    	
    	    // Reverse Vector, because the older log IDs will be retrieved first
        	Vector reversedPELLogEntryIDVector = new Vector();
        	// The FSP returns this list newest first. Walking it backwards yields oldest first,
        	// which is the order in which the PELs are later fetched.
        	for (int i= PELLogEntryIDVector.size();i>0;i--)
        	{
        		reversedPELLogEntryIDVector.add(PELLogEntryIDVector.get(i-1));
        	}
        	PELLogEntryIDVector = reversedPELLogEntryIDVector;
			
        	// Another page is fetched only when the FSP filled the whole page and the stop id was
        	// not seen. With the default of 10, a reply of exactly 10 ids triggers a further call
        	// from the tenth id; a reply of 9 ends the walk.
        	if ((numLogEntryIDsInIteration == maxNumberOfEventEntries) && (!jobCompleted))
        	{
        		Trace.trace(TRACE_MASKF, "recursive call to get the next set of events");
        		
        		// The older page is prepended to this one so the final vector runs from the oldest
        		// id to the newest. Each page adds one stack frame, so a very long log with a
        		// small page size deepens the recursion.
        		Vector moreIDsVector = getPelsFromNowAndBefore(true,currentLogEntryID,stoppingPointSpecified,stoppingLogEntryID,maxNumberOfEventEntries);
        		if (moreIDsVector != null)
        		{	// if more id vectors returned - add them to the current collection
        			// addAll appends this page after the older ids, which keeps the oldest-first
        			// order built by the reversal above.
        			moreIDsVector.addAll(PELLogEntryIDVector);
        			PELLogEntryIDVector = moreIDsVector;
        		}
        	}
    	}
    	else
    	{
    		Trace.trace(TRACE_MASKF, "no vector returned ");
    		Trace.trace(TRACE_MASKF, "<- PIFsp.getPelsFromNowAndBefore()");
    		return PELLogEntryIDVector;
    	}
    	
    	Trace.trace(TRACE_MASKF, "getPelsFromNowAndBefore(" + PELLogEntryIDVector.size() + " returned)"); 	
    	Trace.trace(TRACE_MASKF, "<- PIFsp.getPelsFromNowAndBefore()");
		return PELLogEntryIDVector;
	}
	
	private Vector getPelsFromThisPointOn(boolean startingPointSpecified, long startingLogEntryID, boolean stoppingPointSpecified, long stoppingLogEntryID, int maxNumberOfEventEntries)
	{
		Trace.trace(TRACE_MASKF, "-> PIFsp.getPelsFromNowAndBefore(startingPointSpecified=" + startingPointSpecified + ", "
                + "startingLogEntryID=" + startingLogEntryID + ", "+ "stoppingPointSpecified=" 
                + stoppingPointSpecified + ", " + "stoppingLogEntryID=" + stoppingLogEntryID
                + ", "+ ")");
		
		long currentLogEntryID = startingLogEntryID;
		int listGenerationType=2;
		// list contents flags used for retrieval from a starting point
		int inStartStopRange=0xF800;
		
		int nextIDinRange = 0x0;
		int numLogEntryIDsInIteration = 0;

		// get the LEIDs for all active and retained PELs, preferably either all the
		// PELs within a certain range or the most recent ones if no range given
		Vector tempPELLogEntryVector = null; 
		Vector PELLogEntryIDVector = new Vector();
        
        // Retrieve list of PEL log IDs and also check if the call returned any log IDs.
        tempPELLogEntryVector = getListOfPels((short)listGenerationType, nextIDinRange|inStartStopRange, currentLogEntryID, maxNumberOfEventEntries);			
        
        // Continue only if vector is returned.
    	if (tempPELLogEntryVector != null)
    	{	
    		long logEntryID = 0;
    		numLogEntryIDsInIteration = tempPELLogEntryVector.size();
    		boolean jobCompleted = false;

    		// skip the first entry, it is the starting point itself
    		for (int i = 1; !jobCompleted && (i < numLogEntryIDsInIteration); i++) 
    		{	
    			logEntryID =((UnsignedInt32)tempPELLogEntryVector.get(i)).longValue();
    			PELLogEntryIDVector.addElement(new Long(logEntryID));

    			if (stoppingPointSpecified && (stoppingLogEntryID == logEntryID))
    				jobCompleted = true;
    		
    			Trace.trace(TRACE_MASKF, "Received id=" + Long.toString(logEntryID,16) + " stop point reached =" +jobCompleted);
    			
    			currentLogEntryID = logEntryID;
    		}
    		
    		// A full page means more ids may follow. The next page starts from the last id seen,
    		// and because that id is skipped at index 0 of the next reply it is not listed twice.
    		if ((numLogEntryIDsInIteration == maxNumberOfEventEntries) && (!jobCompleted))
        	{
        		Trace.trace(TRACE_MASKF, "recursive call to get the next set ");
        		PELLogEntryIDVector.addAll(getPelsFromThisPointOn(true,currentLogEntryID,stoppingPointSpecified, stoppingLogEntryID,maxNumberOfEventEntries));
        	}
    		// An empty reply from the starting point means the starting id is no longer held by
    		// the FSP. The code then falls back to a newest-first query with no start or stop, and
    		// that result replaces anything gathered so far.
    		if (numLogEntryIDsInIteration==0)
    		{
    			// nothing returned from the starting point, requery for everything available
    			Trace.trace(TRACE_MASKF, "attempt another query for all available (non-HMC-acked)");
    			PELLogEntryIDVector = getPelsFromNowAndBefore(false, 0, false,0,maxNumberOfEventEntries);
    			// also add in the originally notified PEL if it is no longer there
    			if (PELLogEntryIDVector.size()==0)
    			{
    				// This single-id lookup runs only when a stop id was given, because that id is
    				// the PEL the caller was notified of. Index 0 is taken here, since the lookup
    				// starts at the stop id itself.
    				if (stoppingPointSpecified)
    				{
    					Trace.trace(TRACE_MASKF, "nothing from all-available query -- attempt to retrieve at least the one we were notified of");
    					tempPELLogEntryVector = getListOfPels((short)listGenerationType, nextIDinRange|inStartStopRange, stoppingLogEntryID, maxNumberOfEventEntries);			
    					// getListOfPels always returns a non-null vector, possibly empty, so
    					// size() can be called here without a null check.
    					if (tempPELLogEntryVector.size() > 0)
    					{
    						logEntryID =((UnsignedInt32)tempPELLogEntryVector.get(0)).longValue();
    						PELLogEntryIDVector.addElement(new Long(logEntryID));
    						Trace.trace(TRACE_MASKF, "Received the single id=" + Long.toString(logEntryID,16));
    					}
    				}
        		}
    		}
    	}
    	else
    	{
    		Trace.trace(TRACE_MASKF, "no vector returned ");
    		Trace.trace(TRACE_MASKF, "<- PIFsp.getPelsFromNowAndBefore()");
    		return PELLogEntryIDVector;
    	}
    	
    	Trace.trace(TRACE_MASKF, "getPelsFromThisPointOn(" + PELLogEntryIDVector.size() + " returned)"); 	
    	Trace.trace(TRACE_MASKF, "<- PIFsp.getPelsFromNowAndBefore()");
		return PELLogEntryIDVector;
	}

    
        
    /**
     * Get the PEL identified by the passed identifier.
     * 
     * @param logEntryID PEL log entry identifier.
     * @return A serialized PelLog, or null if it could not be retrieved.
     */
    public byte[] getPEL(Long logEntryID)
    {
        Trace.trace(TRACE_MASKT, "-> PIFsp.getPEL(" + logEntryID + ")");
        
        Trace.trace(TRACE_MASKF, "getPEL (" + Long.toString(logEntryID.longValue(),16) + ")");
        
        byte[] hmcPelLog = null;
        
        try {
            // Only CEC and frame clients supply a PEL object. For any other client this is null
            // and the method returns null.
            PlatformEventLogObject peo = getPlatformEventLogObject();
            if(peo != null) {
                // The id passed here is turned into an unsigned 32-bit value through its decimal
                // text, so a negative id or one above 32 bits cannot be represented and fails in
                // the UnsignedInt32 constructor.
                hmcPelLog = peo.getPlatformEventLog(new UnsignedInt32(logEntryID.toString()), getLocationCode());
                Trace.trace(TRACE_MASKF, "PEL >> ");
                if ((hmcPelLog == null) || (hmcPelLog.length == 0))
                    Trace.trace(TRACE_MASKF, "no data retrieved");
                else
                    Trace.trace(TRACE_MASKF, hmcPelLog);
                Trace.trace(TRACE_MASKF, "<< PEL");
            }
            else {
              Trace.trace(TRACE_MASKF, "getPEL: retrieval failed (no PlatformEventLogObject). Returning null"); 
            }
        }
        catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKF, "Exception during IDP call"); 
            Trace.trace(TRACE_MASKF, e); 
            Trace.trace(TRACE_MASKF, "getPEL: retrieval failed (PIHSCClientException). Returning null");
        }
        
        Trace.trace(TRACE_MASKT, "<- PIFsp.getPEL()");
        return hmcPelLog;
    }
    
    /**
     * Acknowledge the PEL identified by the passed identifier.
     * 
     * @param logEntryID PEL log entry identifier.
     */
    public void acknowledgePEL(Long logEntryID)
    {
        Trace.trace(TRACE_MASKT, "-> PIFsp.acknowledgePEL(" + logEntryID + ")");
        
        Trace.trace(TRACE_MASKF, "acknowledgePEL (" + Long.toString(logEntryID.longValue(),16) + ")");

        try {
            PlatformEventLogObject peo = getPlatformEventLogObject();
            if(peo != null) {
                // Acknowledge failures are only traced. The caller gets no signal that the PEL
                // remains unacknowledged.
                peo.acknowledgePlatformEventLog(new UnsignedInt32(logEntryID.toString()), getLocationCode());
            }
            else {
              Trace.trace(TRACE_MASKF, "acknowledgePEL: acknowledge failed (no PlatformEventLogObject).");  
            }
        }
        catch (PIHscClientException e) {
            Trace.trace(TRACE_MASKF, "Exception during IDP call"); 
            Trace.trace(TRACE_MASKF, e); 
            Trace.trace(TRACE_MASKF, "acknowledgePEL: acknowledge failed (PIHSCClientException)");  
        }
        
        Trace.trace(TRACE_MASKT, "<- PIFsp.acknowledgePEL()");
    }
    
    /**
     * Get the PELs logged since the most recent empty set.
     * 
     * @param cfgMap HSC configuration map.
     * @param startingPointSpecified indicates if a starting point was specified.
     * @param startingLogEntryID starting point.
     * @param stoppingPointSpecified indicates if a stopping point was specified.
     * @param stoppingLogEntryID stopping point.
     * @return Collection of serialized PelLogs.
     */
    public Vector getPELs(Map cfgMap, boolean startingPointSpecified, long startingLogEntryID, boolean stoppingPointSpecified, long stoppingLogEntryID)
    {
        Trace.trace(TRACE_MASKT, "-> PIFsp.getPELs(cfgMap, startingPointSpecified=" + startingPointSpecified + ", "
                + "startingLogEntryID=" + startingLogEntryID + ", " + "stoppingPointSpecified=" 
                + stoppingPointSpecified + ", " + "stoppingLogEntryID=" + stoppingLogEntryID 
                + ")");
        
        // ids whose PEL comes back null or empty are left out, so the result can be shorter than
        // the id list. The order of the ids is kept.
        Vector pelLogEntryIDs = getPELLogEntryIDs(cfgMap, startingPointSpecified, 
                                                  startingLogEntryID, stoppingPointSpecified, 
                                                  stoppingLogEntryID); 
        Vector pelLogEntries = new Vector();
        Long logEntryID = null;
        byte[] hmcPel = null;
        
        for (int index = 0; index < pelLogEntryIDs.size(); index++) { 
            logEntryID = (Long)pelLogEntryIDs.get(index);
            hmcPel = getPEL(logEntryID);
            if ((hmcPel == null) || (hmcPel.length == 0)) {
                Trace.trace(TRACE_MASKF, "No data retrieved for (" + Long.toString(logEntryID.longValue(),16) + ")");
            }
            else
              pelLogEntries.addElement(hmcPel);  
        }
        
        Trace.trace(TRACE_MASKF, "getPELs (" + pelLogEntries.size() + " returned)");
        Trace.trace(TRACE_MASKT, "<- PIFsp.getPELs()");
        
        return pelLogEntries;
    }
    
    /**
     * Check the system for an outstanding dump.
     * 
     * @return true if there is an outstanding dump.
     */
    public boolean queryDump()
    {
        Trace.trace(TRACE_MASKT, "-> PIFsp.queryDump()"); 
                
        boolean dumpOutstanding = false; 
        // Without a location code the answer is false without asking the FSP, so a caller cannot
        // tell "no dump" apart from "not asked".
        if ((getLocationCode()!=null) && !((getLocationCode()!=null) && getLocationCode().equals("")))
        {
        	try {
	            PIHSCSysClient client = getSysClient();
	            if(client != null) {
	            	// Clients with eFW31 dump capability are asked about dump ownership for any
	            	// owner. Older clients are asked through queryDump. Either way, any returned
	            	// entry counts as an outstanding dump.
	            	if( !client.getCapabilities().isDumpeFW31Capable())
	            	{
	            		Trace.trace(TRACE_MASKF, getSystemTrace("queryDump: non eFw31 capable queryDumps"));
	            		if (client.queryDump(getLocationCode()).length > 0) dumpOutstanding = true;
	            	}
	            	else
	            	{
	            		Trace.trace(TRACE_MASKF, getSystemTrace("queryDump: eFw31 capable queryDumpOwnership"));
	            		if (client.queryDumpOwnership("any", getLocationCode()).size() > 0) dumpOutstanding = true;
	            	}
	            }
	            //otherwise fail 'silently' - no dump or don't know if we are connected
        	} catch (Exception ex)
        	{
        		Trace.trace(TRACE_MASKF, "queryDump:: Exception occured "+ex); 
                Trace.trace(TRACE_MASKF, ex);
        	}
        	
            Trace.trace(TRACE_MASKT, "<- PIFsp.queryDump(): returns " + dumpOutstanding);
            return dumpOutstanding;
        } else
        {
        	Trace.trace(TRACE_MASKF, getSystemTrace("queryDump: getLocationCode or getFSPObjectPath empty no need to attempt retrievals"));
        	Trace.trace(TRACE_MASKT, "<- PIFsp.queryDump()");
            return dumpOutstanding;
        }
    }
    
    /**
     * Acquire a resource lock for a given lock.
     * 
     * @param lock Lock instance for which to request ownership
     * @exception LockAcquisitionException thrown on communication error between HMC and this system.
     * @exception LockHeldException thrown if the the lock is already held.
     */
    public void acquireLock(com.ibm.hwmca.fw.pa.system.PASystemLock lock) throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException, com.ibm.hwmca.fw.pa.util.LockHeldException 
    {
    	Trace.trace(TRACE_MASKT, "-> PIFsp.acquireLock(" + lock + ")");
    	
    	if(!canCommunicate()) {
    		Trace.trace(TRACE_MASKF, "acquireLock: (Can't communicate with FSP), throwing new LockAcquisitionException"); 
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}
    	
        Trace.trace(TRACE_MASKF, "acquireLock: we can communicate with the FSP! ");
    	
        Trace.trace(TRACE_MASKF, "acquireLock: moving on to try to acquire the supplemental lock");
    	
    	// Only PICecFsp instances reach the supplemental lock. Every other subclass gets
    	// LockAcquisitionException, even when the FSP can be reached.
    	if(!(this instanceof com.ibm.hsc.ccfw.pa.system.PICecFsp)) {
    		Trace.trace(TRACE_MASKF, "acquireLock: (currently only supported for PICecFsp), throwing new LockAcquisitionException"); 
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}	
    	
    	// An unknown lock throws here, before any client call is made.
    	int lockId = getCIMLockType(lock);
    	Trace.trace(TRACE_MASKF, "lockId="+lockId);
    	
    	try	{

            PIHSCCECClient client = (PIHSCCECClient)getClient();
            if(client == null)  {
        		Trace.trace(TRACE_MASKF, "acquireLock: (null obtaining client), throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
        	
            FspSupplementalLocks fspSupplementalLockObject = client.getFspSupplementalLockObject();
            if(fspSupplementalLockObject == null ) {
        		Trace.trace(TRACE_MASKF, "acquireLock: (null obtaining lockObject), throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
            
            // A false return means another HMC holds the lock. The exception is built by asking
            // the FSP who holds it.
            boolean locked = fspSupplementalLockObject.setLock(lockId, false); 
    	  
            if ( !locked )
            {
                Trace.trace(TRACE_MASKF, "setLock returned false");
                com.ibm.hwmca.fw.pa.util.LockHeldException lockHeldException = createLockHeldException(lock);
        	// createLockHeldException never returns an exception with a null holder, since it
        	// throws instead, so getLockHolder() is non-null here.
        	Trace.trace(TRACE_MASKF, "acquireLock: (lock held failure; holder MTMS="+lockHeldException.getLockHolder().getMTMS()+")");
            	throw lockHeldException;
            }	
        	Trace.trace(TRACE_MASKF, "acquireLock: (GOT THE SUPPLEMENTAL LOCK!!!)");
    	} catch (PIHscClientException e)
    	{
    		Trace.trace(TRACE_MASKF, "acquireLock: (PIHscClientException during setLock IDP call)");
    		Trace.trace(TRACE_MASKF, e);
        	// A client error during setLock is reported as the lock being held, not as a
        	// communication failure. If the holder cannot then be found, LockAcquisitionException
        	// escapes instead.
        	com.ibm.hwmca.fw.pa.util.LockHeldException lockHeldException = createLockHeldException(lock);
    		Trace.trace(TRACE_MASKF, "acquireLock: (lock held failure; holder MTMS="+lockHeldException.getLockHolder().getMTMS()+")");
    		throw lockHeldException;
    	}
    	Trace.trace(TRACE_MASKT, "<- PIFsp.acquireLock()");
    }
    
    /**
     * Return a new lock held exception for a given lock.
     * 
     * @param lock lock for which to throw LockHeldException
     * @exception LockAcquisitionException thrown by getLockHolder.
     */
    private LockHeldException createLockHeldException(com.ibm.hwmca.fw.pa.system.PASystemLock lock) throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException
    {
    	Trace.trace(TRACE_MASKF, "-> PIFsp.createLockHeldException(" + lock + ")");
        com.ibm.hwmca.fw.pa.util.LockHeldException lockHeldException;
        
    	com.ibm.hwmca.fw.pa.system.PASystem fspHolderSystem = getLockHolder(lock);
    	// A lock reported as held but with no owner is turned into LockAcquisitionException, so
    	// LockHeldException always names a holder.
    	if(fspHolderSystem == null) {
    		Trace.trace(TRACE_MASKF, "createLockHeldException: (lock holder is null?), throwing new LockAcquisitionException)"); 
            throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}
    	lockHeldException    = new com.ibm.hwmca.fw.pa.util.LockHeldException();
    	lockHeldException.setLockHolder(fspHolderSystem);
    	Trace.trace(TRACE_MASKF, "createLockHeldException: (holder MTMS="+fspHolderSystem.getMTMS()+")");
    	Trace.trace(TRACE_MASKF, "<- PIFsp.createLockHeldException()");
    	return lockHeldException;
    }
    
    /**
     * Release the lock for a given lock.
     * 
     * @param lock Lock instance for which to release ownership
     * @exception LockAcquisitionException thrown on communication error between HMC and this system.
     */
    public void releaseLock(com.ibm.hwmca.fw.pa.system.PASystemLock lock) throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException 
    {
    	Trace.trace(TRACE_MASKT, "-> PIFsp.releaseLock(" + lock + ")");
    	
    	if(!canCommunicate()) {
    		Trace.trace(TRACE_MASKF, "releaseLock: (Can't communicate with FSP), throwing new LockAcquisitionException"); 
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}
    	
        Trace.trace(TRACE_MASKF, "releaseLock: we can communicate with the FSP!");
    	
        Trace.trace(TRACE_MASKF, "releaseLock: moving on to try to release the supplemental lock");
    	
    	if(!(this instanceof com.ibm.hsc.ccfw.pa.system.PICecFsp)) {
    		Trace.trace(TRACE_MASKF, "releaseLock: (currently only supported for PICecFsp), throwing new LockAcquisitionException"); 
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}	
    	
    	int lockId = getCIMLockType(lock);
    	Trace.trace(TRACE_MASKF, "lockId="+lockId);
    	
    	try	{
            PIHSCCECClient client = (PIHSCCECClient)getClient();
            if(client == null)  {
        		Trace.trace(TRACE_MASKF, "releaseLock: (null obtaining client), throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
        	
            FspSupplementalLocks fspSupplementalLockObject = client.getFspSupplementalLockObject();
            if(fspSupplementalLockObject == null ) {
        		Trace.trace(TRACE_MASKF, "releaseLock: (null obtaining lockObject), throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
          
            // A refused release is reported as LockAcquisitionException, the same exception used
            // for communication errors.
            if ( !fspSupplementalLockObject.releaseLock(lockId, true) )
            {
            	Trace.trace(TRACE_MASKF, "releaseLock: (IDP releaseLock returned false),  throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
    	  
        	Trace.trace(TRACE_MASKF, "releaseLock: (RELEASED THE SUPPLEMENTAL LOCK!!!)");
    	} catch (PIHscClientException e)
    	{
    		Trace.trace(TRACE_MASKF, "releaseLock: (exception during IDP release lock call), throwing new LockAcquisitionException");
    		Trace.trace(TRACE_MASKF, e);
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}
    	Trace.trace(TRACE_MASKT, "<- PIFsp.releaseLock()");
	
    }

    
    /**
     * Identify a system which currently holds a lock of a specific type on this system.
     * 
     * @param lock  Lock for the system to identify.
     * @exception LockAcquisitionException thrown on communication error between HMC and this system.
     * @return The system that currently holds the lock or <code>null</code>.
     */
    public com.ibm.hwmca.fw.pa.system.PASystem getLockHolder(com.ibm.hwmca.fw.pa.system.PASystemLock lock) throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException
    {
    	Trace.trace(TRACE_MASKT, "-> PIFsp.getLockHolder(" + lock + ")");

    	if(!canCommunicate()) {
    		Trace.trace(TRACE_MASKF, "getLockHolder: (Can't communicate with FSP), throwing new LockAcquisitionException");
		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}
    	
    	Trace.trace(TRACE_MASKF, "getLockHolder: we can communicate with the FSP! ");
    	
    	Trace.trace(TRACE_MASKF, "getLockHolder: moving on to try to find the supplemental lock holder");
    	
    	if(!(this instanceof com.ibm.hsc.ccfw.pa.system.PICecFsp)) {
    		Trace.trace(TRACE_MASKF, "getLockHolder: (currently only supported for PICecFsp), throwing new LockAcquisitionException"); 
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}	
    	
    	int lockId = getCIMLockType(lock);
    	Trace.trace(TRACE_MASKF, "lockId="+lockId);
    	
    	com.ibm.hwmca.fw.pa.system.PASystem holderSystem = null;
    	try	{

            PIHSCCECClient client = (PIHSCCECClient)getClient();
            if(client == null)  {
        		Trace.trace(TRACE_MASKF, "getLockHolder: (null obtaining client), throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
        	
            FspSupplementalLocks fspSupplementalLockObject = client.getFspSupplementalLockObject();
            if(fspSupplementalLockObject == null ) {
        		Trace.trace(TRACE_MASKF, "getLockHolder: (null obtaining lockObject), throwing new LockAcquisitionException"); 
            	throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
            }
          
            String rawMtmsString = fspSupplementalLockObject.getHMCLockOwner(lockId);
            
            // A null owner or the FSP's "No Hmc Owner" text means the lock is free, and null is
            // returned.
            if( (rawMtmsString == null)||(rawMtmsString.trim().equals("No Hmc Owner")) )
        	{
        		Trace.trace(TRACE_MASKF, "rawMtmsString == null OR rawMtmsString.trim().equals(FspLocks.FSP_LOCK_NO_OWNER)");
        		if( rawMtmsString == null )
        			Trace.trace(TRACE_MASKF, "rawMtmsString == null");
        		else
        			Trace.trace(TRACE_MASKF, "rawMtmsString.trim().equals(FspLocks.FSP_LOCK_NO_OWNER)");
        		holderSystem = null;
        		Trace.trace(TRACE_MASKF, "getLockHolder: Suppplemental lock is not held, so we set holdSystem = null");
        	}
        	else
        	{
        		String mtmsString = parseLockHolder(rawMtmsString.trim());
        		Trace.trace(TRACE_MASKF, "mtmsString of current lock holder is = '"+mtmsString+"'");
        		
        		// The parsed string is split by position: four characters of type, three of model,
        		// and everything after "*" as serial. A "TTTTMMM*SSSSSSS" value gives type "TTTT",
        		// model "MMM" and serial "SSSSSSS". A string shorter than seven characters throws
        		// StringIndexOutOfBoundsException, which is not caught here.
        		String mtmsFrame = mtmsString.substring(0,4);
        		String mtmsModel = mtmsString.substring(4,7);
        		String serialNumber = mtmsString.substring(mtmsString.indexOf("*")+1);
        		
        		holderSystem = new com.ibm.hwmca.fw.pa.system.PASystem();
        		holderSystem.setMachineType(mtmsFrame);
        		holderSystem.setMachineModel(mtmsModel);
        		holderSystem.setMachineSerial(serialNumber);
        		
        		// the system name is set to the mtms
        		holderSystem.setSystemName(holderSystem.getMTMS());
        		
        		Trace.trace(TRACE_MASKF, "getLockHolder: ("+holderSystem.getMTMS()+")");
        	}
    	} catch (PIHscClientException e)
    	{
    		Trace.trace(TRACE_MASKF, "getLockHolder: (PIHscClientException during getHMCLockOwner IDP call), throwin new LockAcquisitionException");
    		Trace.trace(TRACE_MASKF, e);
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}

    	Trace.trace(TRACE_MASKT, "<- PIFsp.getLockHolder(): returns " + holderSystem);
      	return holderSystem;
    }
    
    /**
     * Obtain CIM lockType (LockId) for a specific lock in this system.
     * 
     * @param lock - Lock object from the specified system.
     * @exception LockAcquisitionException thrown when a lock with the specified lock id is not known.
     * @return The lockType (LockId).
     */
    protected int getCIMLockType(com.ibm.hwmca.fw.pa.system.PASystemLock lock) throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException
    {
    	Trace.trace(TRACE_MASKF, "-> PIFsp.getCIMLockType(" + lock + ")");
    	
    	// DUMP_LOCK is the only lock with a CIM lock type, and it maps to 2.
    	if(lock.equals(DUMP_LOCK)) {
    		Trace.trace(TRACE_MASKF, "lock.equals(DUMP_LOCK)"); 
    		Trace.trace(TRACE_MASKF, "<- PIFsp.getCIMLockType(): returns 2");
    		return 2;
    	} else {
    		Trace.trace(TRACE_MASKF, "getCIMLockType: (Unknown lock id ["+lock.getLockId()+"]),  "+
    				"throwing new LockAcquisitionException"); 
    		throw new com.ibm.hwmca.fw.pa.util.LockAcquisitionException();
    	}  
    }
    
    /**
     * Parses the lock holder into its MTMS string
     * 
     * @param rawString  This is the string that holds the lock holder's info from the lock owner.
     * @return The properly formatted MTMS string.
     */
    public String parseLockHolder(String rawString)
    {
    	Trace.trace(TRACE_MASKT, "-> PIFsp.parseLockHolder(" + rawString + ")");
    	
    	String hmcModelType = HSCVPD.getHMCModelType(rawString);
    	String hmcSerialNumber = HSCVPD.getHMCSerialNumber(rawString);
    	
    	Trace.trace(TRACE_MASKF, "hmcModelType ="+hmcModelType);
    	Trace.trace(TRACE_MASKF, "hmcSerialNumber ="+hmcSerialNumber);
    	
    	String mtmsString = "";
    	
    	// A bracketed owner string builds its result from the text up to "]" plus the text after
    	// the first "-" after "[". Otherwise the HSCVPD model type and serial are joined with "*".
    	// The bracketed form throws if "]" is missing.
    	if(rawString.indexOf("[") != -1) {
    		mtmsString = rawString.substring(rawString.indexOf("[") + 1);
    		String mtmsType = mtmsString.substring(0, mtmsString.indexOf("]"));
    		String mtmsSerialNumTail = mtmsString.substring(mtmsString.indexOf("-") + 1);
    		mtmsString = mtmsType + mtmsSerialNumTail;
    	}
    	else
		{
    		mtmsString = hmcModelType + "*" + hmcSerialNumber;
		}
    	
    	Trace.trace(TRACE_MASKF, "Normalized MTMS ="+mtmsString);
    	Trace.trace(TRACE_MASKT, "<- PIFsp.parseLockHolder(): returns " + mtmsString);
      	return mtmsString;

    }
    
    /**
     * Get the list of log IDs from the FSP.
     * 
     * @param listGenerationType type of list requested
     * @param listContentsFlags flags to identify requested content
     * @param lastLeidRetrieved highest leid retrieved so far
     * @param maxNumberOfEventEntries number of leids to retrieve
     * @return Collection of PEL log entry identifiers.
     */
    private Vector getListOfPels(short listGenerationType, int listContentsFlags, long lastLeidRetrieved, long maxNumberOfEventEntries)
    {
        Trace.trace(TRACE_MASKF, "-> PIFsp.getListOfPels(listGenerationType=" + listGenerationType + ", "
                + "listContentsFlags=" + listContentsFlags + ", "+ "lastLeidRetrieved=" 
                + lastLeidRetrieved + ", "+ "maxNumberOfEventEntries=" 
                + maxNumberOfEventEntries + ")");     
    	
    	Vector result = new Vector();
    	
    	Trace.trace(TRACE_MASKF, getSystemTrace("-> getListOfPels()"));
    	Trace.trace(TRACE_MASKF, "Polling for ids starting at "+Long.toString(lastLeidRetrieved,16));
    	Trace.trace(TRACE_MASKF, "ListGenerationType="+listGenerationType);
    	Trace.trace(TRACE_MASKF, "ListContentsFlags="+Integer.toString(listContentsFlags,16));
    	Trace.trace(TRACE_MASKF, "MaxNumberOfEventEntries="+maxNumberOfEventEntries);
    	// only attempt retrieval when the location code is set
    	if ((getLocationCode()!=null) && !((getLocationCode()!=null) && getLocationCode().equals("")))
    	{
    		try {
    			PlatformEventLogObject peo = getPlatformEventLogObject();
    			if(peo != null) {
    				// The page size is narrowed to int for the call, and the unsigned conversion
    				// of the starting id requires it to fit in 32 bits.
    				PlatformEventLogBean pelBean = peo.getPlatformEventLogList(listGenerationType, new UnsignedInt32(lastLeidRetrieved), getLocationCode(), listContentsFlags, (int)maxNumberOfEventEntries);
    				if (pelBean != null)
    				{
    					int eventSize=pelBean.getEventSize();
    					
    					for(int i=0; i<eventSize; i++) {
    							result.add(pelBean.getEntryLogId(i));
    					}
    				}
    				else
    					Trace.trace(TRACE_MASKF, "getListOfPels(): getPlatformEventLogList() returned null");
    			}
    			else {
    				Trace.trace(TRACE_MASKF, "getListOfPels(): getPlatformEventLogObject() returned null");  
    			}
    		}
    		catch (PIHscClientException ex) {
    			Trace.trace(TRACE_MASKF, "Exception during IDP call"); 
    			Trace.trace(TRACE_MASKF, ex); 
    		}
    		Trace.trace(TRACE_MASKF, getSystemTrace("getListOfPels(): log entry id vector size=" + result.size()));
    		Trace.trace(TRACE_MASKF, "<- PIFsp.getListOfPels()");
    		return result;
    	} else
    	{
    		Trace.trace(TRACE_MASKT, getSystemTrace("getListOfPels(): getLocationCode empty, no need to attempt retrievals"));
    		Trace.trace(TRACE_MASKF, "<- PIFsp.getListOfPels()");
    		return result;
    	}
    }
     
    /**
     * Get the appropriate PELObject 
     */
    private PlatformEventLogObject getPlatformEventLogObject() throws PIHscClientException
    {
        Trace.trace(TRACE_MASKF, "-> PIFsp.getPlatformEventLogObject()");
        
        HmcClient client = getClient();
        
        if(client instanceof PIHSCCECClient) {
            Trace.trace(TRACE_MASKF, "client instanceof PIHSCCECClient"); 
            Trace.trace(TRACE_MASKF, "<- PIFsp.getPlatformEventLogObject()");
            return ((PIHSCCECClient)client).getPelObject();
        }
        else if(client instanceof PIHSCFrameClient) {
            Trace.trace(TRACE_MASKF, "client instanceof PIHSCFrameClient"); 
            Trace.trace(TRACE_MASKF, "<- PIFsp.getPlatformEventLogObject()");
            return ((PIHSCFrameClient)client).getPelObject();
        }
        
        Trace.trace(TRACE_MASKF, "<- PIFsp.getPlatformEventLogObject(): returns null");
        return null;
    }    
}

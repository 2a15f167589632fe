package com.ibm.hsc.sfp.surveillance;

import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.CIMUtils;
import com.ibm.hsc.common.util.PartitionInfo;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.hsc.indication.client.HSCSubscriptionMgrFactory;

import java.net.InetAddress;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.CIMInstance;

/**
 * A table of how all the partitions on this HMC stand. This includes whether or not
 * each partition is connected or alive, whether or not we've processed the NotYetConnected
 * event for that partition, and the last event we've put on the SurveillanceEventList for that
 * partition. Note that although all the methods on the table are synchronized, anyone using
 * this class must synchronize on a SurveillanceEventList object before they can assume that
 * the partition list won't change while they're making multiple calls on the list. 
 */
public class SurveillancePartitionStateList {

	private static final String TRACE_MASKD = "JSURVPSD";//$NON-NLS-1$
	private static final String TRACE_MASKF = "JSURVPSF";//$NON-NLS-1$
	private static final String TRACE_MASKT = "JSURVPST";//$NON-NLS-1$

	
	/**
	 * Special CEC source constant for NotYetConnected events we put onto the queue for
	 * partitions we have never connected to.
	 */
	private static final String NO_CONNECT_SRC = "B302000100000070";
	
	/**
	 * The id we use to connect to CIM when we subscribe for events
	 */
	private static final String CIM_ACCESS_ID = "root";
	
	
	/**
	 * From partition name to the state kept for this partition:
	 */
    private Hashtable partitionStates = null;

    /**
	 * The Surveillance object that created us:
	 */
    private Surveillance surveillance = null;

    
    /**
     * The listener that we hook to the CIMOM to listen for CIM events. 
     */
    private SurveillanceCimomListener cimomListener = null;
    
    
    /**
     * Object through which we'll subscribe to CIM events
     */
    private HSCSubscriptionMgr subscription = null;
    
    
    /**
     * Ids of the subscriptions for partition insert, delete, modify and restore events
     */
    private int lparAddSubscriptionId = 0;
    private int lparDeleteSubscriptionId = 0;
    private int lparModifySubscriptionId = 0;
    private int lparRestoreSubscriptionId = 0;
    
    
    /**
     * @param surveillance -- the Surveillance object that creates this list
     */
    SurveillancePartitionStateList(Surveillance surveillance) {
    	
        partitionStates = new Hashtable();
        
		if (3 <= Trace.LEVEL) {
			doDebug("partition states are now " + //$NON-NLS-1$
					"(due to constructor) : ");//$NON-NLS-1$
		}	
		
        this.surveillance = surveillance;
    }
    
    
    
    /**
     * Test program
     * 
     * @param args
     */
    public static void main(String[] args) {
    	
    	SurveillancePartitionStateList theInstance = null;
    	
    	System.out.println("Creating partition state list");//$NON-NLS-1$
    	// With a null Surveillance object, any partition that is running and never connected would
    	// make maybeQueueNYC throw when it reads the connect timer.
    	theInstance = new SurveillancePartitionStateList(null);
    	
    	System.out.println("Subscribing for CIM updates");//$NON-NLS-1$
    	// This call creates a listener with a null event list.
    	theInstance.subscribeForCIMEvents(null);
    	
    	System.out.println("Updating CIM information");//$NON-NLS-1$
    	// The null event list throws at the synchronized statement if CIM returns any partition
    	// information.
    	theInstance.updateCIMInfo(null);
    	
    	System.out.println(theInstance);
    }
    
    
    
    /**
     * Refreshes the partition states from the partition information currently known to CIM
     */
    void updateCIMInfo(SurveillanceEventList surveillanceEventList)  {
    	
    	Hashtable partitionInfo = null;
    	PartitionInfo partitionInfoObj = null;
    	String partitionName = null;
    	String currentCECMTM = null;
    	String currentCECMS = null;
    	
    	if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> updateCIMInfo(...)");//$NON-NLS-1$				
    	}			
    	
    	/* Get the information for the partitions that exist according to CIM */
    	try {
			// On failure partitionInfo stays null and the whole refresh is skipped. The table is
			// then left as it was instead of being emptied.
			partitionInfo = CIMUtils.getPartitionInfo();
		} catch (PIHscClientException e1) {
	    	if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,
							("Error getting partition information : " +//$NON-NLS-1$
							 e1.toString()));
	    	}	
		}
    	
    	/* If we were able to get the partition information, then use that to update the information
    	 * in this object
    	 */
    	if (partitionInfo != null) {
    		
    		/* It's very important to synchronize on the this object so that no one else can mess-around
    		 * with the partition state list while we're processing this information.  But it's also
    		 * very important to synchronize on the input surveillanceEventList, so that anyone who is
    		 * not currently holding a monitor on the list can see how all the partitions look _before_
    		 * we've held any of them to be processed 
    		 */ 
    		synchronized (surveillanceEventList) {
    			
		    	synchronized (this) {
		    		
		    		/* Look for any partition that is not currently in the table of partition states 
		    		 * and add it. 
		    		 */
			    	Iterator infoIt = partitionInfo.entrySet().iterator();
		    		while (infoIt.hasNext()) {
		    			
		    			Map.Entry currentEntry = (Map.Entry) infoIt.next();
		    			partitionInfoObj = (PartitionInfo) currentEntry.getValue();
		    			partitionName = partitionInfoObj.getName();
		    			SurveillancePartitionState partitionState = (SurveillancePartitionState) 
		       									partitionStates.get(partitionName);
		
		    			if (partitionState != null) {
		    			
			    			/* Mark the partition as not running if necessary */
			    			if (partitionState.isRunning() && !partitionInfoObj.getIsRunning()) {
			    				
			    				if (3 <= Trace.LEVEL) {
			    					Trace.trace(TRACE_MASKD,
			    								"Partition now not running: " +//$NON-NLS-1$
			    								partitionInfoObj);
			    				}
			    			
			    				currentCECMTM = CIMUtils.getCECMTM(partitionName);
			    				currentCECMS = CIMUtils.getCECMS(partitionName);
			    				
			    				surveillanceEventList.updateNotRunning(currentCECMTM,
			    																currentCECMS,
			    																CIMUtils.getSlotId(partitionName));
			    			}
		    		    		
			    			// The new CIM information is stored only after the running check,
			    			// because that check compares the old running flag against the new
			    			// one.
			    			partitionState.setCIMInfo(partitionInfoObj);
		    				
		    			}
		    			else {
		    				
		    				partitionState =
		    					new SurveillancePartitionState(partitionInfoObj.getIsRunning(),
		    												   null,
		    												   null,
		    												   partitionInfoObj.getUserName()
		    												   );	
		    				
		    				// A partition new to the table starts with no stable connection state
		    				// and no last event type. Only the running flag and the user name come
		    				// from CIM.
		    				partitionStates.put(partitionInfoObj.getName(),
											partitionState);
	    				
		    				if (3 <= Trace.LEVEL) {
		    					doDebug("partition states are now : ");//$NON-NLS-1$
		    				}	
		    			}
		    		
		    			/* Add the NotYetConnected event if necessary */
		    			maybeQueueNYC(partitionState,
		    						partitionName,
		    						surveillanceEventList,
		    						partitionInfoObj);
			    	}
			    	
		    		/* Look for any partition that is in the table of partition states but not
		    		 * in the information from CIM and remove it
		    		 */
			    	Iterator stateIt = this.partitionStates.entrySet().iterator();
			    	String nextKey = null;
			    	
			    	while (stateIt.hasNext()) {
			    		Map.Entry currentEntry = (Map.Entry) stateIt.next();
			    		nextKey = (String) currentEntry.getKey();
			    		// Compare by key: a partition that CIM no longer reports is dropped here,
			    		// along with its queued NotYetConnected event. Removing through the
			    		// iterator is what keeps this loop from throwing
			    		// ConcurrentModificationException.
			    		if ((PartitionInfo) partitionInfo.get(nextKey) == null) {
			    			stateIt.remove();
			    			
	    				    /*
	    				     * Also update our event list to reflect the removed partition state so
	    				     * we don't get out-of-date events for the partition for the GUI
	    				     */
	    				    surveillanceEventList.delete(CIMUtils.getCECMTM(nextKey),
							                        CIMUtils.getCECMS(nextKey),
							                        CIMUtils.getSlotId(nextKey),
							                        SurveillanceEventType.NOT_YET_CONNECTED,
							                        null);
			    		}
			    	}
		    	}
    		}
    	}
    	
		if (3 <= Trace.LEVEL) {
			doDebug("partition states are now " + //$NON-NLS-1$
					"(after update) : ");//$NON-NLS-1$
		}	    	
	
    	if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- updateCIMInfo(...)");//$NON-NLS-1$				
    	}   
    }
    
    
    
    /**
     * Updates the information we have for a partition from a single CIM event  
     */    
    void updateCIMInfo(SurveillanceEventList surveillanceEventList,
    				   int cimOperation,
    				   CIMInstance newInstance,
    				   CIMInstance oldInstance)  {
    	
    	String name = null;
    	String currentCEC = null;
    	String cecMTM = null;
    	String cecSerial = null;
    	PartitionInfo partitionInfoObj = null;
    	SurveillancePartitionState partitionState = null;
    	
    	if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> updateCIMInfo(..., ..., ...)");//$NON-NLS-1$				
    	}			
    	
    	if (newInstance != null) {
    		
    		/* It's very important to synchronize on the this object so that no one else can mess-around
    		 * with the partition state list while we're processing this information.  But it's also
    		 * very important to synchronize on the input surveillanceEventList, so that anyone who is
    		 * not currently holding a monitor on the list can see how all the partitions look _before_
    		 * we've held any of them to be processed 
    		 */ 
    		synchronized (surveillanceEventList) {
    		
		    	synchronized (this) {
		    		
		    		// The case values match the operation codes passed to subscribe() below: 1
		    		// insert, 2 delete, 4 modify, 16 restore. Any other code is ignored.
		    		switch (cimOperation) {
		    			
		    			/* Insert, modify and restore */
		    			case 1:
		    			case 4:		    			
		    			case 16:				
		
		    				/* Get the partition information from the modified instance */
		    				partitionInfoObj = CIMUtils.getPartitionInfo(newInstance);
		    				
		    				/* If we successfully got the partition information, then determine whether this is
		    				 * a new partition or a modified one.
		    				 */
		    				if (partitionInfoObj != null) {
		    					
		    					name = partitionInfoObj.getName();
								partitionState = (SurveillancePartitionState) partitionStates.get(name);

								/* If we already knew about this partition, then find out if it has become
								 * not running and update our records accordingly 
								 */
								if (partitionState != null) {
					    			
					    			/* Mark the partition as not running if necessary */
					    			if (partitionState.isRunning() && !partitionInfoObj.getIsRunning()) {
					    				
					    				if (3 <= Trace.LEVEL) {
					    					Trace.trace(TRACE_MASKD,
					    								"Partition now not running: " +//$NON-NLS-1$
					    								partitionInfoObj);
					    				}
					    			
					    				currentCEC = name;			    				
					    				cecMTM = CIMUtils.getCECMTM(currentCEC);
					    				cecSerial = CIMUtils.getCECMS(currentCEC);
					    				
					    				surveillanceEventList.updateNotRunning(cecMTM,
											    								cecSerial,
											    								CIMUtils.getSlotId(currentCEC));
					    			}
					    			
									/* Now that we've done all the other checking, update the state with its
									 * new information
									 */
									partitionState.setCIMInfo(partitionInfoObj);    								
								}
								
								/* Otherwise, remember the new partition in our table */
								else {
			
		    						partitionState =
		    								new SurveillancePartitionState(partitionInfoObj.getIsRunning(),
		    															   null,
		    															   null,
		    															   partitionInfoObj.getUserName()
		    															   );	
		    				
		    						partitionStates.put(partitionInfoObj.getName(),
		    											partitionState);
		    			
		    						if (3 <= Trace.LEVEL) {
		    							doDebug("partition states are now : ");//$NON-NLS-1$
		    						}	
								}
		    						
								/* Add the NotYetConnected event if necessary */
								if (surveillanceEventList != null) {
									maybeQueueNYC(partitionState,
				    				  			  name,
				    				  			  surveillanceEventList,
				    				  			  partitionInfoObj);
								}
		    				}
		    				
							break;
		    			
		    			/* Delete */
		    			case 2:		    			
		    				
		    				/* Make sure that the old instance is set */
		    				if (name == null && oldInstance != null) {
		    				
				    			/* Remove the partition from the partition state table */
				    			name = (String) CIMUtils.getPropertyValue(oldInstance, "Name");//$NON-NLS-1$
				    			partitionStates.remove(name);
		
				    			
				    			if (surveillanceEventList != null) {
				    				
				    			/*
				    			 * Also update our event list to reflect the removed partition state so
				    			 * we don't get out-of-date events for the partition for the GUI
				    			 */
				    			surveillanceEventList.delete(CIMUtils.getCECMTM(name),
							    							 CIMUtils.getCECMS(name),
							    							 CIMUtils.getSlotId(name),
							    							 SurveillanceEventType.NOT_YET_CONNECTED,
							    							 null);
				    			}
		    				}		    			
		    				
		    				break;
		    				
		    			default:	
		    				
			    			if (2 <= Trace.LEVEL) {
			    				Trace.trace(TRACE_MASKF, "ignoring event");//$NON-NLS-1$
			    			}	
			    			
		    				break;		
		    		}
		    	}
    		}  		
    	}
	
		if (3 <= Trace.LEVEL) {
			doDebug("partition states are now " + //$NON-NLS-1$
					"(after update) : ");//$NON-NLS-1$
		}	    	
	
    	if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- updateCIMInfo(...)");//$NON-NLS-1$				
    	}   	
    }

    
    
    /**
     *  Returns a representation of this object as a String
     * @return String representation of this object
     */
    @Override
    public String toString()  {
    	
        StringBuffer returnVal = new StringBuffer();
        String partitionName = null;
        SurveillancePartitionState currentState = null;
        
        Iterator iter = null;
        Map.Entry currentMapping = null;
        
        synchronized (this) {
	        returnVal.append("partitionStates = (");//$NON-NLS-1$
	        iter = partitionStates.entrySet().iterator();
	        while (iter.hasNext()) {
	            currentMapping = (Map.Entry) iter.next();
	            partitionName = (String) currentMapping.getKey();
	        	currentState = (SurveillancePartitionState) currentMapping.getValue();
	            returnVal.append("(" + partitionName + ", " +//$NON-NLS-1$ //$NON-NLS-2$
	            				currentState.toString() 		  +
	            				"),");//$NON-NLS-1$
	        }
	        returnVal.append(")");//$NON-NLS-1$
	
	        return returnVal.toString();
        }
    }

    
    

    /**
     *  The connection state of the partition that we last noted in reference
     * to the given source
     */
    synchronized SurveillancePartitionConnectionState getStableConnectionState(String cecmtm,
    																		   String cecms,
    																		   String partitionName,
    																		   String hmcSrc) {

    	SurveillancePartitionState theState = null;

    	// The key is the composite name built by makePartitionName from the machine type, serial
    	// and partition name. This is the same form CIM uses as a partition name, since
    	// updateCIMInfo passes such names to getCECMTM and getSlotId.
    	theState = get(cecmtm, cecms, partitionName);
    	if (theState != null) {
    		return theState.getStableConnectionState(hmcSrc);
    	}
    	else {
    		return null;
    	}
    }


    
	/**
	 * Sets the connection state that we want to remember for the given partition.
	 * @param cecmtm -- the machine type/model of the CEC
	 * @param cecms -- the serial number of the CEC
	 * @param partitionName -- the name of the relevant partition
	 * @param newStableConnectionState -- the state to note 
	 * @param hmcSrc -- the source to which this state pertains.
	 */
	synchronized void setStableConnectionState(
											String cecmtm,
											String cecms,
											String partitionName,
											SurveillancePartitionConnectionState newStableConnectionState,
											String hmcSrc)  {
		
		String cec = null;
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(	TRACE_MASKT,
							"-> setStableConnectionState(" +//$NON-NLS-1$
							cecmtm + 					  ", " +//$NON-NLS-1$
							cecms + 					  ", " +//$NON-NLS-1$
							partitionName + 			  ", " +//$NON-NLS-1$
							newStableConnectionState +    ", " +//$NON-NLS-1$
							hmcSrc +				  	  ")");//$NON-NLS-1$	
		}
		
		SurveillancePartitionState theState = get(cecmtm, cecms, partitionName);
		
		/* If we don't have a state saved for the PartionName/CEC combination, then create one
		 * and add it to the table
		 */
		if (theState == null) {
	
			SurveillancePartitionState newState = new SurveillancePartitionState(newStableConnectionState,
									   				   					 null,
									   				   					 hmcSrc);
			
			cec = CIMUtils.makePartitionName(cecmtm, cecms, partitionName);
			partitionStates.put(cec, newState);
			
			if (3 <= Trace.LEVEL) {
				doDebug("partition states are now : ");//$NON-NLS-1$
			}
		}
		else {
			theState.setStableConnectionState(newStableConnectionState, hmcSrc);		
		}
			
		if (1 <= Trace.LEVEL) {
			Trace.trace(	TRACE_MASKT,
							"<- setStableConnectionState(...)");//$NON-NLS-1$
		}
	}
    

	
	/**
	 * Sets whether or not we've processed the NotYetConnected event for the given
	 * partition and source
	 * @param hasProcessedNYC -- whether we've processed or not 
	 * @param hmcSrc -- the source to which this event pertains.
	 */
	synchronized void setHasProcessedNYC(String cecmts,
			                             String cecms,
			                             String partitionName, 
										 boolean hasProcessedNYC,
										 String hmcSrc) {
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(	TRACE_MASKT,
							"-> setHasProcessedNYC(" + //$NON-NLS-1$
							cecmts + ", " + //$NON-NLS-1$
							cecms + ", " + //$NON-NLS-1$
							partitionName + ", " + //$NON-NLS-1$
							hasProcessedNYC + ", " + //$NON-NLS-1$
							hmcSrc + ")");//$NON-NLS-1$	
		}
		
		SurveillancePartitionState theState = get(cecmts, cecms, partitionName);
		
		if (theState != null) {
			theState.setHasProcessedNYC(hasProcessedNYC, hmcSrc);	
		}

		if (1 <= Trace.LEVEL) {
			Trace.trace(	TRACE_MASKT,
							"<- setHasProcessedNYC(...)");//$NON-NLS-1$
		}
	}
	
	
	
	/**
	 *  Whether the given partition is known to be running
	 */
	synchronized boolean getIsRunning(String cecmts, String cecms, String partitionName) {

		SurveillancePartitionState theState = get(cecmts, cecms, partitionName);

		if (theState != null) {
			return theState.isRunning(); 
		}
		else {
			// An unknown partition is reported as not running.
			return false;
		}
	}
	    


	/**
	 * Get the state information for the partition
	 */
	synchronized SurveillancePartitionState get(String cecmts, String cecms, String partitionName) {
		
		SurveillancePartitionState returnVal = null;
		
		if (partitionStates != null) {
				returnVal = (SurveillancePartitionState) partitionStates.get(
						CIMUtils.makePartitionName(cecmts, cecms, partitionName));
		}
		
		return returnVal;
	}
    

	
    /**
     * The last event type noted for the given partition and source, or null if none
     */
    synchronized SurveillanceEventType getLastEventType(String cecmts,
                                                        String cecms,
                                                        String partitionName,
                                        				String hmcSrc) {

        SurveillancePartitionState currentState = get(cecmts, cecms, partitionName);

        if (currentState != null) {
            return currentState.getLastEventType(hmcSrc);
        }
        else {
            return null;
        }
    }
    
    
	
	/**
	 * Sets the event type that we want to remember for the given partition
	 * @param partitionName -- the name of the relevant partition
	 * @param newLastEventType -- the NEW event to note 
	 * @param hmcSrc -- the source to which this event pertains.
	 */
	synchronized void setLastEventType(String cecmts,
			                           String cecms,
			                           String partitionName,
									   SurveillanceEventType newLastEventType,
									   String hmcSrc)  {
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(	TRACE_MASKT,
							"-> setLastEventType(" +//$NON-NLS-1$
							cecmts + ", " +//$NON-NLS-1$
							cecms + ", " +//$NON-NLS-1$
							partitionName + ", " +//$NON-NLS-1$
							newLastEventType + ", " +//$NON-NLS-1$
							hmcSrc + ")");//$NON-NLS-1$	
		}
		
		SurveillancePartitionState theState = get(cecmts, cecms, partitionName);
		
		/* If we don't have a state saved for the partition, then create one
		 * and add it to the table
		 */
		if (theState == null) {
	
			// The new state starts with no stable connection state. Only the event type for hmcSrc
			// is recorded.
			SurveillancePartitionState newState = new SurveillancePartitionState(null,
									   				   					 newLastEventType,
									   				   					 hmcSrc);
			
			String currentCEC = CIMUtils.makePartitionName(cecmts, cecms, partitionName);
			partitionStates.put(currentCEC, newState);
			
			if (3 <= Trace.LEVEL) {
				doDebug("partition states are now : ");//$NON-NLS-1$
			}
		}
		else {
			theState.setLastEventType(newLastEventType, hmcSrc);		
		}
			
		if (1 <= Trace.LEVEL) {
			Trace.trace(	TRACE_MASKT,
							"<- setLastEventType(...)");//$NON-NLS-1$
		}
	}
    
    
    
    /**
     * Print out the partition list, one line at a time
     * @param preface -- some text so we know which one we're printing
     */
    void doDebug(String preface) {
    	
    	int stringLength = 0;
    	int cursor = 0;
    	int displayWidth = 80;
    	
    	Trace.trace(TRACE_MASKD, preface);
    	
    	String currentString = toString();
    	stringLength = currentString.length();
    	
    	// The trace output is split into chunks of 80 characters. For example, a 170-character
    	// string is written as 80 + 80 + 10 characters.
    	while (cursor < currentString.length()) {
    		    		
    		if (cursor + displayWidth >= stringLength) {
    			Trace.trace(TRACE_MASKD, currentString.substring(cursor, stringLength));
    			return;
    		}
    		else {
    			Trace.trace(TRACE_MASKD, currentString.substring(cursor, cursor + displayWidth));    			
    		}
    		
    		cursor = cursor + displayWidth;
    	}
    }
    
    
    
    /**
     * Get a Java API so that CIMOM will fire events for us when partitions are created,
     * destroyed, or modified states
     */
    synchronized void subscribeForCIMEvents(SurveillanceEventList surveillanceEventList) {
    	 
		String userId = null;
		String accessCode = null;
		Throwable subscribeFailure = null;

		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> subscribeForCIMEvents()");//$NON-NLS-1$				
    	}		    		    	
    	
    	/* The subscription manager is created for the local host */
    	String hostName = _getHostName();

		try {

	        /* Create the object we will use to subscribe for events */	    	
			accessCode = AcaUtils.getPwdkeyByName(CIM_ACCESS_ID);
			userId = CIM_ACCESS_ID;

			cimomListener = new SurveillanceCimomListener(surveillanceEventList, this);

			subscription =
				HSCSubscriptionMgrFactory.createSubscriptionMgr(hostName,
																null,
																-1,
																true,
																-1,
																null,
																null);	

			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "created subscription");//$NON-NLS-1$
			}
			
			/* Subscribe for insert, delete, modify and restore operations */
			lparAddSubscriptionId = subscription.subscribe(1,
					   			   "IBMHSC_Partition",//$NON-NLS-1$
					   			   userId,
					   			   accessCode,
					   			   cimomListener);
	
			lparDeleteSubscriptionId = subscription.subscribe(2,
					   			   "IBMHSC_Partition",//$NON-NLS-1$
					   			   userId,
					   			   accessCode,
					   			   cimomListener);		
			
			lparModifySubscriptionId = subscription.subscribe(4, 
								   "IBMHSC_Partition",//$NON-NLS-1$
								   userId,
								   accessCode,
								   cimomListener);		
			
			lparRestoreSubscriptionId = subscription.subscribe(16,
								   "IBMHSC_Partition",//$NON-NLS-1$
								   userId,
								   accessCode,
								   cimomListener);		
		}
		/* We got an error creating the subscription object or setting up our subscription: */
		catch (HSCException  hscException) {
			subscribeFailure = hscException;
		}
    	/* We got some other kind of error creating or setting up our subscription */
    	catch (Throwable t) {
    		subscribeFailure = t;
    	}
    	finally {
    		// On any failure both fields are cleared, so unsubscribeForCIMEvents does nothing with
    		// a half-built subscription. Any subscriptions that were already made are not undone
    		// here.
    		if (subscribeFailure != null) {
    			if (subscription != null) {
    				subscription = null;
    			}
    			if (cimomListener != null) {
    				cimomListener = null;
    			}    		
        		
        		(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
            			             (short) 6,
                                     subscribeFailure)).writeEntry(null);
    		}
    	}

    	if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- subscribeForCIMEvents()");//$NON-NLS-1$	    		
    	}	    		    	
    }
    
    
    
    /**
     * Stop receiving events from CIMOM
     */
    synchronized void unsubscribeForCIMEvents() {
    	
		String userId = null;
		String accessCode = null;
		
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "-> unsubscribeForCIMEvents()");//$NON-NLS-1$			    		
    	}
    		    					    		
		if (subscription != null) {
			
    		try {				
    			
    			/* Stop notifications for the subscription */
    			accessCode = AcaUtils.getPwdkeyByName(CIM_ACCESS_ID);
    			userId = CIM_ACCESS_ID;
    			// Without an access code the unsubscribe calls are skipped, but close() is still
    			// attempted.
    			if (accessCode != null) {

    				// Each unsubscribe has its own try block, so one failure does not stop the
    				// others from being attempted.
    				try {
    					subscription.unsubscribe(lparAddSubscriptionId,
    											 userId,
    											 accessCode);					
    				}
    				catch (HSCException e3) {
    		    		(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
    		                    			 (short) 7,
    		                    			 e3)).writeEntry(null);    					
    				}
    				try {
    					subscription.unsubscribe(lparDeleteSubscriptionId,
    											 userId,
    											 accessCode);					
    				}
    				catch (HSCException e3) {
    		    		(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
    		                    			 (short) 7,
    		                    			 e3)).writeEntry(null);    					
    				}
    				try {
    					subscription.unsubscribe(lparModifySubscriptionId,
    											 userId,
    											 accessCode);					
    				}
    				catch (HSCException e3) {
    		    		(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
    		                    			 (short) 7,
    		                    			 e3)).writeEntry(null);    					
    				}
    				try {
    					subscription.unsubscribe(lparRestoreSubscriptionId,
    											 userId,
    											 accessCode);					
    				}
    				catch (HSCException e3) {
    		    		(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
    		                    			 (short) 7,
    		                    			 e3)).writeEntry(null);    					
    				}
											
    			}
    			try {
    				subscription.close();
    				if (2 <= Trace.LEVEL) {
    					Trace.trace(TRACE_MASKF, "Successfully closed the CIM subscription manager.");//$NON-NLS-1$				
    				}
    			}
    			catch (HSCException hscException_) {
    				if (2 <= Trace.LEVEL) {
    					Trace.trace(TRACE_MASKF, "Error closing the CIM subscription manager : ");//$NON-NLS-1$			
    					Trace.trace(TRACE_MASKF, hscException_);
    				}
    			}
    			}
    		catch (Throwable t4) {
	    		(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
	    							 (short) 7,
	    							 t4)).writeEntry(null);    						
    		}
    		finally {
    			// The subscription is cleared even if closing fails, so a later subscribe call
    			// starts fresh.
    			subscription = null;					
    		}
    	}
		
		if (cimomListener != null) {
			cimomListener = null;
		}
		
    	if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- unsubscribeForCIMEvents()");//$NON-NLS-1$	    		
    	}		
    }
    
    
    
    /**
     * Method to get the local host name, or "localhost" if it can't be determined.
     */
    private static String _getHostName() {   
        String theHostName;
        try {
        	theHostName = InetAddress.getLocalHost().getHostName();
            if (theHostName == null || theHostName.length() <= 0) {
                theHostName = "localhost";  //$NON-NLS-1$
            }
        }
        catch (Exception exc) {
        	theHostName = "localhost";//$NON-NLS-1$
        }
        
        return theHostName;
    } 
   
    
    
    /**
     * This method will queue a notYetConnected event if the partition is running, we have
     * never connected to it, and we haven't already processed one for it.
     */
    private void maybeQueueNYC(SurveillancePartitionState partitionState,
    						   String partitionName,
    						   SurveillanceEventList toBeProcessed,
    						   PartitionInfo partitionInfo) {
    	
        SurveillanceEvent notYetConnectedEvent = null;               
		String cecMTM = null;
		String cecSerial = null;
		
    	/* If we haven't been connected to this partition, then queue a notYetConnectedEvent */
    	if (!partitionState.hasBeenConnected(null) &&
    		!partitionState.hasProcessedNYC(null) &&
    		partitionState.isRunning()) {
    		
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "Processing partition named : " + partitionName);//$NON-NLS-1$
			}	

    		cecMTM = CIMUtils.getCECMTM(partitionName);
    		cecSerial = CIMUtils.getCECMS(partitionName);
    		
			// If the HMC type or serial cannot be read, the failure is logged and the event still
			// goes out with an empty string for that value.
			String hmcmtm = "";//$NON-NLS-1$
			String hmcms = "";//$NON-NLS-1$

			try {
				hmcmtm = CIMUtils.getHMCMTM();
			} catch (PIHscClientException e) {
				(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
						(short) 4,
						e)).writeEntry(null);
			}
			try {
				hmcms = CIMUtils.getHMCMS();
			} catch (PIHscClientException e) {
				(new AusMicrocodeLog(Surveillance.SURVEILLANCE_PARTITION_STATE_LIST_LOG_INFO, 
						(short) 5,
						e)).writeEntry(null);
			}
			
            notYetConnectedEvent =
            	new SurveillanceEvent(
							  	CIMUtils.getSlotId(partitionName),
								partitionInfo.getUserName(),
								"", //$NON-NLS-1$
								new Date(),
								SurveillanceEventType.NOT_YET_CONNECTED,							
								cecMTM,
								cecSerial,
								NO_CONNECT_SRC,
								hmcmtm,
								hmcms,
								null);
			

			/* Wait 30 minutes beyond the connect timer before the event is processed */
			long connectTimerInMS = 0;
			// The delay is 30 minutes (1,800,000 ms) plus the connect timer. For example, with a
			// 600,000 ms timer the event waits 2,400,000 ms. The surveillance object must not be
			// null here.
			connectTimerInMS = 30 * 60 * 1000L + surveillance.getConnectTimerInMS();
			
			
			/*
			 * The event is only added if there isn't already one like it on the list.
			 */
			toBeProcessed.addIfNotAlready(notYetConnectedEvent, connectTimerInMS);

        }	
    }
}

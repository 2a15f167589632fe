package com.ibm.hsc.command;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;
import java.util.Hashtable;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHardwareConfigurationChange extends CommandImpl {

private String m_forceFlag;
private String m_resourceType;
private String m_operation;
private String m_resourceSubType;
private String m_sourcePartitionName;
private String m_sourcePartitionID;
private String m_targetPartitionName;
private String m_targetPartitionID;
private String m_slotLocCode;
private String m_attrs;
private String m_entitledMem;

private int m_memQuantity = 0;

private int m_timeout = 5;
private short m_detailLevel = 1;
private boolean m_noRMCConnection = false;

private Boolean[] m_taggedIOInfo;

private String m_delimiter;

private PIHSCCECClient m_CECClient = null;
private PIHSCDlparClient m_DlparClient = null;
private PIHSCDlparClient m_target = null;
private PIHSCLPARClient m_lparClient = null;
private PICECDataBean m_cecBean = null;
private PILPARDataBean m_lparBean = null;

/**
 * Perform an I/O adapter operation.
 */
private void doIOOperation() throws PIHscClientException
{
    System.out.println("in doIOOperation: m_attrs = " + m_attrs);

    String attrName = null;
    String attrValue = null;
    int index = 0;
    Iterator iter = null;

    // tokenize the list of config data attr/value pairs

    if (m_attrs != null)
    {
        CSVRecord csvRec = new CSVRecord(m_attrs, true, m_delimiter);
        iter = csvRec.iterator();
    }

    // perform the I/O operation(s)

    if ("s".equals(m_operation))
    {
        if ("slot".equals(m_resourceSubType))
        {
            doSetReservedSlot();
        }
        else
        {
            // Read the partition's resource configuration and tagged I/O settings

            String[] resourceArray;
            resourceArray = new String[] {"resource_config", "tagged_io_info"};

            PILPARDataBean lparBean = m_lparClient.getLPARDataBean(resourceArray);

            // Setting tagged I/O is accepted only for OS/400 partitions or the iopool subtype.
            if (lparBean.isOS400() || "iopool".equals(m_resourceSubType))
            {
                m_taggedIOInfo = lparBean.getTaggedIOInfo ();

                if (m_taggedIOInfo == null)
                {
                    // If the partition reports no tagged I/O info, an empty six-entry array of
                    // nulls is used, so doSetOperation always receives an array.
                    m_taggedIOInfo = new Boolean[6];
                }

                doSetOperation();
            }
            else
            {
                throw new PIHscClientException("8000","PIHscCmdLineBundle", "OPERATION_ONLY_VALID_FOR_OS400", null, null);
            }
        }
    }
    else
    {
        // 0xFFFF is the pool ID sent when no slot_io_pool_id attribute is given.
        int slotIOPoolID = 0xFFFF;

        // process optional --attr(s)

        Integer[] ioPoolIDs = new Integer[1];
        ioPoolIDs[0] = new Integer (slotIOPoolID);

        String[] slotLocCodes = new String[1];
        slotLocCodes[0] = m_slotLocCode;

        if (iter != null)
        {
            while (iter.hasNext())
            {
                String attr = (String)iter.next();
                index = attr.indexOf("=");

                if (index == -1)
                {
                    throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                attrName = attr.substring(0, index);
                attrValue = attr.substring(index + 1);

                System.out.println ("attributeName = " + attrName);
                System.out.println ("attributeValue = " + attrValue);

                // Pairs such as "=5" or "name=" are rejected, as well as pairs that have no '=' at
                // all.
                if ((attrName.length() == 0) || (attrValue.length() == 0))
                {
                    throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
                }

                if ("slot_io_pool_id".equals(attrName))
                {
                    // A non-numeric value makes new Integer throw NumberFormatException, which is
                    // not converted to a PIHscClientException.
                    ioPoolIDs[0] = new Integer (attrValue);
                }
                else
                {
                    String[] details = new String[1];
                    details[0] = attrName;

                    // slot_io_pool_id is the only attribute accepted for add, move, remove and
                    // clear.
                    throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ATTRIBUTE", details, null);
                }
            }
        }

        // Only the first character of the operation is switched on. Any other character does
        // nothing.
        switch (m_operation.charAt(0))
        {
            case 'a': // add I/O (hotplug)
                m_DlparClient.addIo(slotLocCodes, ioPoolIDs, m_timeout, m_detailLevel, m_noRMCConnection);
                break;

            case 'm': // move I/O
            {
                if (m_targetPartitionName != null)
                {
                    m_DlparClient.moveIo(slotLocCodes, ioPoolIDs, m_targetPartitionName, false, m_timeout, m_detailLevel, m_noRMCConnection);
                }
                else
                {
                    m_DlparClient.moveIo(slotLocCodes, ioPoolIDs, m_targetPartitionID, true, m_timeout, m_detailLevel, m_noRMCConnection);
                }

                break;
            }

            case 'r': // remove I/O (unplug)
                m_DlparClient.removeIo(slotLocCodes, ioPoolIDs, m_timeout, m_detailLevel, m_noRMCConnection);
                break;

            case 'c':
            { // clear stale IO
                // The clear is attempted only when the managed system reports that it supports
                // clearing stale I/O.
                int delay = 99;
                if (m_cecBean.isClearStaleIOSupported())
                    m_CECClient.clearStaleIOSlot(m_slotLocCode, delay);
                else
                {
                    String msgKey = "3429";
                    String bundle = "HSCCIMExceptionBundle";
                    throw new PIHscClientException("8000", bundle, msgKey);
                }
                break;
            }
        }
    }
}

/**
 * Perform a memory operation.
 */
private void doMemOperation() throws PIHscClientException
{
	if ("so".equals(m_operation))
	{
		m_lparClient.forceVRMFailOver();
		return;
	}
	
	// Entitled memory is meaningful only for a partition in shared memory mode.
	if ( (m_entitledMem != null) && !m_lparBean.isMemModeShared() )
	{
		throw new PIHscClientException("8000","PIHscCmdLineBundle", "ENTITLED_MEMORY_NOT_ALLOWED");
	}

	// If memory value specified, make sure it is supported.
	if ( (m_memQuantity > 0)
	     && ! m_cecBean.isMemoryMultipleofRegion(new UnsignedInt32(m_memQuantity)) )
	{
		String[] details = new String[1];
		details[0] = "-q";

		throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_MEM_PARM_VALUE_NOT_MULTIPLE", details, null);
	}

	//Memory remove in powered-off state
	if ( "r".equals(m_operation) )
	{
		// If entitled memory to be set to auto, partition must be powered on
		if ((m_entitledMem != null) && (m_entitledMem.equals("auto")) && !(LparState.isLparPowerOn( m_lparBean.getState().intValue() )))
		{
			throw new PIHscClientException("8000","PIHscClientBundle","7006");
		}
		
		//A powered-off partition releases its memory through the managed system
		if (LparState.isLparPowerOff( m_lparBean.getState().intValue() ))
		{
			removeMemFromShutdownPartition();
			return;
		}

		// Otherwise the partition must be running
		if (!(LparState.isLparPowerOn( m_lparBean.getState().intValue() )))
		{
			throw new PIHscClientException("8000","PIHscClientBundle","7008");
		}
	}
	if (m_entitledMem != null)
	{
		// An exception is raised when setting auto returns a ReleasePartitionBean. Its memory
		// requirement and the comma-separated partition names go into the message details.
		if(m_entitledMem.equals("auto"))
		{
			ReleasePartitionBean rpb = m_DlparClient.setEntitledUsageToAuto(m_timeout, m_detailLevel, m_noRMCConnection);
			if (rpb != null)
			{
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < rpb.size(); i++)
				{
					if (i != 0)
						sb.append(", ");
					sb.append(rpb.getLparDataBean(i).getUserDefinedName());
				}
				String[] details = {rpb.getMemoryRequired().toString(), sb.toString()};
				throw new PIHscClientException("8000","HSCExceptionBundle","801F",details,null);
			}
		} else
		{
			if ("a".equals(m_operation))
			{
				if (m_entitledMem != null)
				{
					// A non-null result means memory must first be released from the listed
					// partitions. The required amount and the partition names are reported through
					// the exception.
					ReleasePartitionBean rpb = m_DlparClient.addEntMem( new UnsignedInt32(m_entitledMem), m_timeout, m_detailLevel, m_noRMCConnection);
					if (rpb != null)
					{
						StringBuffer sb = new StringBuffer();
						for (int i=0; i<rpb.size(); i++)
						{
							if (i != 0)
							{
								sb.append(", ");
							}
							sb.append(rpb.getLparDataBean(i).getUserDefinedName());
						}
						String[] details = new String[2];
						details[0] = rpb.getMemoryRequired().toString();
						details[1] = sb.toString();
						throw new PIHscClientException("8000","HSCExceptionBundle","801E", details, null);
					}
				}
			}
			else if ("r".equals(m_operation))
			{
				m_DlparClient.removeEntMem( new UnsignedInt32(m_entitledMem), m_timeout, m_detailLevel, m_noRMCConnection);
			}
		}
	}

	// Quantity changes run after any entitled-memory change, so a single request can do both.
	if (m_memQuantity > 0)
	{
	    Hashtable memValues = getMemValues(m_DlparClient);

		if ("a".equals(m_operation))
		{
            int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
            toString("doMemOperation","currAllocMem = "+currMem);
            toString("doMemOperation","calling addMem()");
            m_DlparClient.addMem(m_memQuantity, currMem, m_timeout, m_detailLevel, m_noRMCConnection);
		}
		else if ("m".equals(m_operation))
		{
            int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
            // A move needs the current allocation of both the source and the target. m_target must
            // be set whenever the operation is "m".
            int destCurrMem = ((Integer)getMemValues(m_target).get("currAllocMem")).intValue();
            
			toString("doMemOperation","sourceCurrMem = "+currMem);
			toString("doMemOperation","destCurrMem = "+destCurrMem);
			toString("doMemOperation","m_memQuantity = "+ m_memQuantity);
			toString("doMemOperation","m_targetPartitionName = "+  m_targetPartitionName);
            
            // A name is preferred over an ID. The boolean tells moveMem whether the string is an
            // ID.
            if (m_targetPartitionName != null)
			{
	            m_DlparClient.moveMem(m_memQuantity, currMem, destCurrMem, m_targetPartitionName, false, m_timeout, m_detailLevel, m_noRMCConnection);
			}
			else
			{
	            m_DlparClient.moveMem(m_memQuantity, currMem, destCurrMem, m_targetPartitionID, true, m_timeout, m_detailLevel, m_noRMCConnection);
			}
		}
		else if ("r".equals(m_operation))
		{
            int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
            
            m_DlparClient.removeMem(m_memQuantity, currMem, m_timeout, m_detailLevel, m_noRMCConnection);
		}
	}
}

private void removeMemFromShutdownPartition() throws PIHscClientException
{
	ReleasePartitionBean rpb = new ReleasePartitionBean();
	if (m_lparBean.isMemModeShared()) {
		if (m_entitledMem == null)
		{
			String[] details = new String[1];
			details[0] = "--entitled";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", details, null);
		}
		// In shared mode the amount released is the entitled value, which is required. In
		// dedicated mode it is the -q quantity.
		m_lparBean.setMemoryToBeReleased( new UnsignedInt32(m_entitledMem));
	}
	else
	{
		m_lparBean.setMemoryToBeReleased( new UnsignedInt32(m_memQuantity));
	}	
	
	// Only index 0 is filled, so exactly one partition is released.
	rpb.setLparDataBean( m_lparBean, 0);
	m_CECClient.ReleaseMemoryResource(rpb, true);
	
}

/**
 * Perform a reserved memory operation.
 */
private void doResMemOperation(String operation) throws PIHscClientException
{
    toString("doResMemOperation","starting");
    int reservedCurrAllocMem = 0;
    int reservedIndex = 0;
    
    /*-----------------------------------------------------------------------*/
    /* Always retrieve current allocation values first.                      */
    /*-----------------------------------------------------------------------*/
    Hashtable memValues = getMemValues(m_DlparClient);
    
    // Unlike doMemOperation, this check runs even when the quantity is 0.
    if (!m_cecBean.isMemoryMultipleofRegion(new UnsignedInt32(m_memQuantity)))
    {
       String[] details = new String[1];
       details[0] = "-q";

       throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_MEM_PARM_VALUE_NOT_MULTIPLE", details, null);
    }

    if ("a".equals(m_operation))
    {
       toString("doResMemOperation","getting mem values");
       int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
       
       // Only r1mem and r2mem select a reserved pool. Any other resource type leaves the index and
       // the current reserved allocation at 0.
       if (m_resourceType.equals("r1mem"))
       {
           reservedIndex = 1;
           reservedCurrAllocMem = ((Integer)memValues.get("reserved1CurAllocMem")).intValue();
       } else if (m_resourceType.equals("r2mem"))
       {
           reservedIndex = 2;
           reservedCurrAllocMem = ((Integer)memValues.get("reserved2CurAllocMem")).intValue();            
       }
       toString("doResMemOperation","reservedCurrAllocMem of " + m_resourceType + "=" + reservedCurrAllocMem);

       toString("doResMemOperation","calling addReservedMem()");
       m_DlparClient.addReservedMem(m_memQuantity, currMem, reservedCurrAllocMem, 
                                    (short)reservedIndex, m_timeout, m_detailLevel, m_noRMCConnection);
    }
    else if ("r".equals(m_operation))
    {
        int currMem = ((Integer)memValues.get("currAllocMem")).intValue();
        if (m_resourceType.equals("r1mem"))
        {
            reservedIndex = 1;
            reservedCurrAllocMem = ((Integer)memValues.get("reserved1CurAllocMem")).intValue();
        } else if (m_resourceType.equals("r2mem"))
        {
            reservedIndex = 2;
            reservedCurrAllocMem = ((Integer)memValues.get("reserved2CurAllocMem")).intValue();            
        }
        
        m_DlparClient.removeReservedMem(m_memQuantity, currMem, reservedCurrAllocMem, 
                                        (short)reservedIndex, m_timeout, m_detailLevel, m_noRMCConnection);
    }
}

private void doMemSetOperation() throws PIHscClientException
{
	UnsignedInt16 requestedNumSysHugePages = null;
	UnsignedInt16 requestedNumSysHugePagesAdd = null;
	UnsignedInt16 requestedNumSysHugePagesSub = null;
	UnsignedInt8 memoryWeight = null;
	String attrValue = null;
	String attrName = null;
	String invalidAttr = "";

	// Unlike doIOOperation, m_attrs is used here without a null check.
	CSVRecord csvRec = new CSVRecord(m_attrs, true, m_delimiter);

    for (Iterator iter = csvRec.iterator(); iter.hasNext();)
    {
        String configDataAttr = (String)iter.next();
        int index = configDataAttr.indexOf("=");
        if (index == -1)
        {
            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
        }
    
        attrName = configDataAttr.substring(0, index);
        attrValue = configDataAttr.substring(index + 1);
    
        if ((attrName.length() == 0) || (attrValue.length() == 0))
        {
            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
        }
    
        if ("requested_num_sys_huge_pages".equals(attrName))
        {
            try{
            	requestedNumSysHugePages = new UnsignedInt16(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
            
        }
        else if ("requested_num_sys_huge_pages+".equals(attrName))
        {
        	try{
        		requestedNumSysHugePagesAdd = new UnsignedInt16(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
        }
        else if ("requested_num_sys_huge_pages-".equals(attrName))
        {
        	try{
        		requestedNumSysHugePagesSub = new UnsignedInt16(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
        }
        else if ("mem_weight".equals(attrName))
        {
        	try{
            	memoryWeight = new UnsignedInt8(attrValue);
            	
            }catch (NumberFormatException e){
            	invalidAttr =attrName+"="+attrValue;
            }
        }
        else
        {
            String[] details = new String[1];
            details[0] = attrName;

            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ATTRIBUTE", details, null);
        }
        // A value that fails to parse is recorded in invalidAttr rather than thrown from the
        // catch. This check rejects it before the next pair is read, so at most one bad value is
        // ever reported.
        if(invalidAttr.trim().length()>0){
        	String[] details = new String[1];
            details[0] = invalidAttr;

            throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", details, null);
        }
    }
    
    // mem_weight changes the partition while the huge-page attributes change the managed system,
    // so they cannot be combined in one request.
    if ((memoryWeight != null) && ((requestedNumSysHugePages != null) ||
    							    (requestedNumSysHugePagesAdd != null) ||
    							    (requestedNumSysHugePagesSub != null)))
 	{
 		String[] details = new String[1];
 		details[0] = "[requested_num_sys_huge_pages | mem_weight]";
 		
 		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_ATTRIBUTES", details, null);
 	}

    // With no mem_weight, the CEC path runs even when no attributes were given at all.
    if((memoryWeight != null)){
	    doMemSetPartitionOperation(memoryWeight);
    }else {
    	doMemSetCECOperation(requestedNumSysHugePages, requestedNumSysHugePagesAdd, 
    						requestedNumSysHugePagesSub);
    }
}

private void doMemSetPartitionOperation(UnsignedInt8 memoryWeight) throws PIHscClientException
{
    // The weight is set on a single partition, so either a name or an ID must be given and be
    // non-empty.
    if ((m_sourcePartitionName == null || m_sourcePartitionName.length() == 0)&&
        (m_sourcePartitionID == null || m_sourcePartitionID.length() == 0))
    {
         String[] details = new String[1];

         details[0] = "-p | --id";

         throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", details, null);
    }

    if (! m_cecBean.isMemPoolCapable())
    {
        throw new PIHscClientException("8000","PIHscCmdLineBundle","OPERATION_ONLY_ALLOWED_IF_SHARED_MEM");
    }

    if (!m_lparBean.isMemModeShared())
    {
        throw new PIHscClientException("8000","PIHscCmdLineBundle","OPERATION_ONLY_ALLOWED_IF_SHARED_MEM");
    }

    m_DlparClient.setVarMemCapWeight(memoryWeight, m_timeout, m_detailLevel, m_noRMCConnection);

}
private void doMemSetCECOperation(UnsignedInt16 requestedNumSysHugePages, 
								  UnsignedInt16 requestedNumSysHugePagesAdd,
								  UnsignedInt16 requestedNumSysHugePagesSub)
								  throws PIHscClientException
{
    String invalidParm = "";
    PICECDataBean newCECDataBean = new PICECDataBean();

    /*-----------------------------------------------------------------------*/ 
    /* Verify that the user didn't specify any invalid flag for this op       */
    /*-----------------------------------------------------------------------*/
   
    if (m_sourcePartitionName != null)
    {
        invalidParm += ", " + "-p";
    }
    if (m_sourcePartitionID != null)
    {
    	invalidParm +=", "+ "--id";
    }
    if (m_forceFlag != null)
    {
    	invalidParm +=", "+ "--force";
    }

    if (invalidParm.length() > 0)
    {
        if(invalidParm.startsWith(", ")){
        	invalidParm = invalidParm.substring(2,invalidParm.length());
        }
        String[] details = new String[1];

        details[0] = invalidParm;

        throw new PIHscClientException("8000","PIHscCmdLineBundle","INVALID_PARM", details, null);
    }

    if (!m_cecBean.isHugePageCapable())
    {
        throw new PIHscClientException("8000","HSCCIMExceptionBundle","0405");
    }
    
    // A huge-page capability value of 1 is rejected with its own message, separate from the
    // not-capable case.
    if (m_cecBean.getHugePageCapability().intValue()==1)
    {
    	throw new PIHscClientException("8000","HSCCIMExceptionBundle","023B");
    }
    
    // Rejects an absolute count given together with a + or - delta, and a + given together with a
    // -, so exactly one form of requested_num_sys_huge_pages is applied.
    if((requestedNumSysHugePages !=null && (requestedNumSysHugePagesAdd!=null||requestedNumSysHugePagesSub!=null))||
        (requestedNumSysHugePages==null && requestedNumSysHugePagesAdd!=null&&requestedNumSysHugePagesSub!=null)
      ){
    	String[] details = new String[1];
    	details[0] = "requested_num_sys_huge_pages";
    	
    	throw new PIHscClientException("8000","PIHscCmdLineBundle", "TOO_MANY_ATTRIBUTE_OPERATORS", details, null);
    }
    if (requestedNumSysHugePagesAdd != null ||
    		requestedNumSysHugePagesSub != null)
    {
	    UnsignedInt16 curNumReq = m_cecBean.getNumberHugePageRequested();
	    if (curNumReq == null)
	        curNumReq = new UnsignedInt16(0);
	    // Deltas are applied to the current requested count, treated as 0 when the bean has none.
	    // For example, current 100 with requested_num_sys_huge_pages+=20 gives 120, and then -=150
	    // would go below zero and be rejected.
	    int newNumReq = curNumReq.intValue();
	
	    /* process add */
	    if (requestedNumSysHugePagesAdd != null)
	    {
		    // The sum is taken in int so that going past the 16-bit limit can be caught before it
		    // is wrapped into an UnsignedInt16. For example, 65530 + 10 = 65540 exceeds 0xFFFF and
		    // is rejected.
		    newNumReq += requestedNumSysHugePagesAdd.intValue();
		    if (newNumReq > 0xFFFF)
		    {
		    	String[] details = new String[3];
		    	details[0] = "requested_num_sys_huge_pages";
		    	details[1] = curNumReq.toString();
		    	details[2] = "+ " + requestedNumSysHugePagesAdd;

		    	throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ADD_OR_SUB_ATTR_VALUE", details, null);
		    }
	    }
	
	    /* process subtract */
	    if (requestedNumSysHugePagesSub != null)
	    {
	    	newNumReq -= requestedNumSysHugePagesSub.intValue();
		    if (newNumReq < 0)
		    {
		    	String[] details = new String[3];
		    	details[0] = "requested_num_sys_huge_pages";
		    	details[1] = curNumReq.toString();
		    	details[2] = "- " + requestedNumSysHugePagesSub;

		    	throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_ADD_OR_SUB_ATTR_VALUE", details, null);
		    }
	    }
	    // The computed total replaces the absolute value, so only one value reaches
	    // setNextHugePageMemory below.
	    requestedNumSysHugePages = new UnsignedInt16(newNumReq);
    }
    
    // If no huge-page attribute was given, requestedNumSysHugePages is still null at this point
    // and is passed on as null.
    newCECDataBean.setNextHugePageMemory(requestedNumSysHugePages);
    m_CECClient.setCECDataBean(newCECDataBean);
}

private void doMemResetStatOperation() throws PIHscClientException
{
	 if (! m_cecBean.isMemPoolCapable())
    {
        throw new PIHscClientException("8000","HSCCIMExceptionBundle","A413");
    }
		
	// Unlike the other DLPAR calls, this one is not given the no-RMC-connection flag.
	m_DlparClient.resetHighWaterMarkEntMem(m_timeout, m_detailLevel);	
}
}

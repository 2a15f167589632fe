/*
 * Queries the hypervisor for I/O bus data through FSPCmdMgr.doPhypCommand. The static
 * getAllIoBusIds gathers the bus ids page by page, repeating GET_ALL_IO_BUS_INFO while the reply
 * still reports ids remaining. getIoBusInfoCmd fills one instance with the slot count, location
 * code, DRC index and DRC name of a single bus id.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * This class represents the information held for an I/O bus in the server
 * Cmd = GET_IO_BUS_INFO
 * Cmd = GET_ALL_IO_BUS_INFO
 *
 */
public class FspIoBus
{

    //keys/constants
    private static final String GET_IO_BUS_INFO = "GET_IO_BUS_INFO";
    /**
     * Reply-table keys for the per-bus command and for the paged bus-list command.
     */
    private static final String NUM_SLOTS = "NUM_SLOTS";
    private static final String LOCATION_CODE = "LOCATION_CODE";
    private static final String DRC_NDX = "DRC_NDX";
    private static final String DRC_NAME = "DRC_NAME";
    private static final String GET_ALL_IO_BUS_INFO = "GET_ALL_IO_BUS_INFO";
    private static final String CUR_BUS_NUM = "CUR_BUS_NUM";
    private static final String REMAIN_BUS_NUM = "REMAIN_BUS_NUM";
    private static final String BUS_ID_LIST = "BUS_ID_LIST";
    private static final String IO_BUS_ID = "IO_BUS_ID";

    // data objects used by the PHYP GET_IO_BUS_INFO cmd.
    private UnsignedInt16 mBusId;

    private UnsignedInt16 mNumberOfSlots;

    private String mLocationCode;

    private UnsignedInt32 mDrcIndex;

    private String mDrcName;

    static UnsignedInt16[] getAllIoBusIds(FSPCmdMgr cmdMgr) throws PIHscServerException, PIHscCmdMgrException
	{
		UnsignedInt16[] copyTo = null;

		int numOthers = 0;
		// Sent unchanged as the first argument of every page request.
		int limit = 65535;
		Vector other = new Vector();
		Hashtable reply;
		boolean existingRecord = false;
		do
		{
			existingRecord = false;

			// The second argument is how many ids have already been read, so each call asks for
			// the next page.
			reply = cmdMgr.doPhypCommand(GET_ALL_IO_BUS_INFO, new String[] { limit+"", numOthers+"" });
			UnsignedInt16 tempVal = (UnsignedInt16) reply.get(CUR_BUS_NUM);

			int curBusNum = tempVal.intValue(); // number of items in this record

			Object[] busIdList = (Object[]) reply.get(BUS_ID_LIST);

			// Only the first curBusNum entries of the list are read, and each entry is a table
			// holding one IO_BUS_ID.
			for (int i = 0; i < curBusNum; i++)
			{
				other.addElement(  ((Hashtable) busIdList[i]).get(IO_BUS_ID) );
			}

			tempVal = (UnsignedInt16) reply.get(REMAIN_BUS_NUM);   // remaining to be read

			int remaining = tempVal.intValue();

			// Example: a first reply with 3 ids and 2 remaining repeats the call with an offset of
			// 3, while a reply with 0 remaining ends the loop once its ids are kept.
			if (remaining != 0)    // if not EOF
			{
				existingRecord = true;
				numOthers += curBusNum; // total records read.
			}
		}
		while (existingRecord);

		// Ids keep reply order, and with no buses the result is an empty array, not null.
		copyTo = (UnsignedInt16[]) other.toArray(new UnsignedInt16[other.size()]);

		return copyTo;
	}

    /**
	 * CTOR.
	 */
    FspIoBus()
    {
    }

    /**
     * This Method Performs the Command by using a normal command mode.
     * @param cmdMgr 
     */
    FspIoBus getIoBusInfoCmd(FSPCmdMgr cmdMgr, UnsignedInt16 ioBusId) throws PIHscServerException, PIHscCmdMgrException
    {
        // issue the command to the server
        try
        {
            Hashtable reply = cmdMgr.doPhypCommand(GET_IO_BUS_INFO,
                                                   new String[] { ioBusId.toString() });
            // The id is stored only after the command has returned.
            mBusId = ioBusId;

            mNumberOfSlots = (UnsignedInt16)reply.get(NUM_SLOTS);

            // trim drops surrounding whitespace; a missing key throws NullPointerException here,
            // which the catch turns into a null result.
            mLocationCode =  ((String)reply.get(LOCATION_CODE)).trim();
            mDrcIndex = (UnsignedInt32)reply.get(DRC_NDX);
            mDrcName =  ((String)reply.get(DRC_NAME)).trim();

        }
        catch (Throwable e)
        {
        	// Any failure, including the declared command exceptions, is printed and returned as
        	// null, so callers must check for null; fields set before the failure keep their new
        	// values.
        	e.printStackTrace();
        	return null;
        }

        return this;
    }
    
    public UnsignedInt16 getBusId()
    {
    	return mBusId;
    }
    
    public UnsignedInt16 getNumberOfSlots()
    {
    	return mNumberOfSlots;
    }
    
    public String getLocationCode()
    {
    	return mLocationCode;
    }
    
    public UnsignedInt32 getDrcIndex()
    {
    	return mDrcIndex;
    }
    
    public String getDrcName()
    {
    	return mDrcName;
    }
}

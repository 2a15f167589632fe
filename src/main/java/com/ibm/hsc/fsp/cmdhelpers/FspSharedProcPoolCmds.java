/*
 * Wraps the two shared processor pool commands sent through FSPCmdMgr. One is a paged query whose
 * Hashtable replies are turned into FspSharedProcPool objects. The other is an update that sends a
 * pool's id, pending reserved capacity and maximum capacity as strings. Callers get the single
 * instance from getInstance and pass the command manager on each call, and the object keeps no
 * per-call state.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.ArrayList;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class FspSharedProcPoolCmds
{
    /**
     * Offset token sent with the first query; a zero token coming back in a reply also ends the
     * paging loop.
     */
    private static final int SHARED_PROC_POOL_INFO_OFFSET_TOKEN = 0;

    private static String GET_SHARED_PROC_POOL_INFO = "GET_SHARED_PROC_POOL_INFO";
    private static String SET_SHARED_PROC_POOL_INFO = "SET_SHARED_PROC_POOL_INFO";
    private static String SHARED_PROC_POOL_LIST = "SHARED_PROC_POOL_LIST";
    private static String NEXT_OFFSET_TOKEN = "NEXT_OFFSET_TOKEN";

    private static FspSharedProcPoolCmds mInstance = null;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static FspSharedProcPoolCmds getInstance()
    {
        if (mInstance == null)
            mInstance = new FspSharedProcPoolCmds();

        return mInstance;
    }

    private FspSharedProcPoolCmds(){}

    /**
     * Queries the shared processor pool information. A null pool number queries pool 255 (server wide).
     * @param aFSPCmdMgr
     * @param aProcPoolNumber
     * @return ArrayList containing FspSharedProcPool objects, or null if a single pool query
     *         reports a further offset token.
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    public ArrayList getSharedProcPoolInfo(FSPCmdMgr aFSPCmdMgr, UnsignedInt8 aProcPoolNumber) throws PIHscServerException, PIHscCmdMgrException
    {
        UnsignedInt16 offsetToken;
        ArrayList procPoolInfoList;

        if (aProcPoolNumber == null)
            aProcPoolNumber = new UnsignedInt8((short) 255);

        offsetToken = new UnsignedInt16(SHARED_PROC_POOL_INFO_OFFSET_TOKEN);
        procPoolInfoList = new ArrayList();

        do {

            // Both arguments go in their toString forms. After the first pass, the token is the
            // one returned by the previous reply.
            Object outRetVal = aFSPCmdMgr.doPhypCommand(GET_SHARED_PROC_POOL_INFO, new String[]{aProcPoolNumber.toString(), offsetToken.toString()});

            // retrieve NEXT_OFFSET_TOKEN.
            offsetToken = (UnsignedInt16)((Hashtable)outRetVal).get(NEXT_OFFSET_TOKEN);
            
            // A server-wide query (255) accepts every page. A single pool query accepts a reply
            // only when no further token comes back: for example, pool 3 returning token 0 gets
            // added, while token 7 makes the method return null.
            if ((aProcPoolNumber.intValue() == 255) || (null == offsetToken) || (offsetToken.intValue() == 0))
            {
                Object[] sharedProcPool = (Object[])((Hashtable)outRetVal).get(SHARED_PROC_POOL_LIST);
                // An empty or missing list stops paging and returns whatever earlier pages added,
                // which may be an empty list.
                if (sharedProcPool == null || sharedProcPool.length == 0) {
                    break;
                }
           
                for (int i = 0; i < sharedProcPool.length; i++) {       	
                    Hashtable ht = (Hashtable) sharedProcPool[i];
                    FspSharedProcPool sp = new FspSharedProcPool(ht);
                    procPoolInfoList.add(sp);
                }
            }
            else
            {
                return null;
            }
            
        } while (offsetToken != null && offsetToken.intValue() != 0);

        // Example for pool 255: the first reply has token 5 and 3 pools, and the second has token
        // 0 and 2 pools, giving 5 entries.
        return procPoolInfoList;
    }

    public void setSharedProcPoolInfo(FSPCmdMgr aFSPCmdMgr, FspSharedProcPool aProcessorPool) throws PIHscServerException, PIHscCmdMgrException
    {
        // The command's return value is ignored.
        aFSPCmdMgr.doPhypCommand(SET_SHARED_PROC_POOL_INFO, new String[]{aProcessorPool.getSharedProcPoolId().toString(), 
                                                                          aProcessorPool.getPendReservedCapacity().toString(), 
                                                                          aProcessorPool.getMaxCapacity().toString()});
    }
}

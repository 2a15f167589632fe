/*
 * Pushes a host IP table to a CEC's service processor by writing it as file 20 through the CEC's
 * FspCmdHelper. The table comes from OmHostsInfo.buildFilePackage as a timestamp plus bytes, and
 * nothing is pushed unless OmHostsInfo.isEnabled() is true. mLastPushTime remembers the timestamp
 * of the last table written, so tables that are not newer are skipped. disconnect resets it so the
 * next table is not skipped for its timestamp. The static variant builds one packet and hands it
 * to every OmCecMgr in a map.
 */
package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspFileOpenResponse;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;
import com.ibm.hsc.objmgr.console.OmHostsInfo;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OmCecBpcIpPush 
{
// constants
    private static final int FRAME_FILE_ID = 20;
    /**
     * FRAME_FILE_ID above, this sub id and FOR_WRITE equal the literals 20, 0L and 2 passed to
     * openFile and writeFile below.
     */
    private static final long FRAME_FILE_SUBID = 0L;
    private static final short FOR_WRITE = 2;
    /**
     * These are the push methods' return codes. A return of 0 means no check failed and no
     * exception was thrown.
     */
    public static final int BPA_IP_EMPTY_PACKET = 1;
    public static final int BPA_IP_NOT_DHCP_SERVER = 2;
    public static final int BPA_IP_TIMESATMP_UP_TO_DATE = 3;
    public static final int BPA_IP_CEC_NOT_READY = 4;
    public static final int BPA_IP_FSP_COMMAND_ERROR = 5;
    public static final int BPA_IP_INVALID_FSP_VERSION = 7;


// data members
    private long mLastPushTime;
    private OmCecMgr mCecMgr;

    
// constructors
    OmCecBpcIpPush(OmCecMgr cecMgr)
    {
        // -1 is below any non-negative timestamp, so the first push is never skipped as up to
        // date.
        mLastPushTime = -1L;
        mCecMgr = null;
        mCecMgr = cecMgr;
    }

    void initialize()
    {
    	// The return code of this one-time push is discarded, and any throwable is printed rather
    	// than propagated.
    	if(!OmHostsInfo.isEnabled()){
    		HMCLogger.log("not dhcp server no push");
    		return;
    	}
    	try{
    		pushDownBpcIpInfo();
    	}catch(Throwable t){
    	    t.printStackTrace();
    	}
    }
    
    void disconnect()
    {
        mLastPushTime = -1L;
    }
    
// methods
    
    static int pushDownBpcIpInfo2AllCecs(Hashtable map){
    	HMCLogger.log("pushing down bpc ip info to all cecs");
    	int retCode = 0;
    	if(!OmHostsInfo.isEnabled()){
    		HMCLogger.log("not dhcp server no push");
    		retCode = BPA_IP_NOT_DHCP_SERVER;
    		return retCode;
    	}
    	
    	Vector packet = OmHostsInfo.buildFilePackage();
    	// A valid packet holds a Long timestamp at index 0 and the byte[] table at index 1.
    	// Anything shorter returns BPA_IP_EMPTY_PACKET before any CEC is contacted.
    	if(packet == null || packet.size() < 2){
    		HMCLogger.log("invalid ip file packet:"+packet);
    		retCode = BPA_IP_EMPTY_PACKET;
    		return retCode;
    	}
    	
    	long timestamp =  ((Long)packet.elementAt(0)).longValue();
    	byte [] data = (byte []) packet.elementAt(1);
    	
    	
    	// Managers that are not CECs are skipped. Per-CEC return codes are discarded, so 0 is
    	// returned once a packet was built.
    	Enumeration enu = map.elements();
    	while(enu.hasMoreElements()){
    		OmSysMgr object = (OmSysMgr) enu.nextElement();
    		if(object instanceof OmCecMgr){
    			OmCecMgr cecMgr = (OmCecMgr)object;
    			try{
    				cecMgr.pushDownBpcIpInfo(data, timestamp);
    			}catch(Throwable t){
    				t.printStackTrace();
    			}
    		}
    	}
    	
    	return retCode;
        
    }
    
    int pushDownBpcIpInfo()
    {
    	HMCLogger.log("pushing down bpc ip info for "+mCecMgr.getCecName());
    	int retCode = 0;
    	if(!OmHostsInfo.isEnabled()){
    		HMCLogger.log("not dhcp server no push");
    		retCode = BPA_IP_NOT_DHCP_SERVER;
    		return retCode;
    	}
    	
    	Vector packet = OmHostsInfo.buildFilePackage();
    	if(packet == null || packet.size() < 2){
    		HMCLogger.log("invalid ip file packet:"+packet);
    		retCode = BPA_IP_EMPTY_PACKET;
    		return retCode;
    	}
    	
    	long timestamp =  ((Long)packet.elementAt(0)).longValue();
    	byte [] data = (byte []) packet.elementAt(1);
    	return pushDownBpcIpInfo(data,timestamp);
    	
    }
    
    /**
     * Synchronized so the timestamp check, the file write and the update of mLastPushTime act as
     * one step per instance when pushes overlap.
     */
    synchronized int pushDownBpcIpInfo(byte [] data, long timestamp) 
    {
        HMCLogger.log("enter pushDownBpcIpInfo");
        int retCode = 0;
        
        // With mLastPushTime at 1000, a table stamped 1000 returns BPA_IP_TIMESATMP_UP_TO_DATE,
        // while one stamped 1001 goes on.
        if(mLastPushTime >= timestamp){
            HMCLogger.log("lastPushTime "+mLastPushTime);
            HMCLogger.log("timestamp "+timestamp);
            HMCLogger.log("do not push bpa ip table for "+mCecMgr.getCecName());
            retCode = BPA_IP_TIMESATMP_UP_TO_DATE;
            return retCode;
        }
        
        int state = mCecMgr.getCmdMgr().getCmdState();
        // push only in command states 5 and 0
        if(state != 5 && 
        		state != 0){
        	// Any other state returns BPA_IP_CEC_NOT_READY and leaves mLastPushTime unchanged, so
        	// a later call can retry.
        	HMCLogger.log("invalid cec cmd state for bpc ip push "+state);
            retCode = BPA_IP_CEC_NOT_READY;
            return retCode;
        }
        
       
        FspQueryData queryData = mCecMgr.getCmdMgr().getQueryData();
        boolean go = false;
        if(mCecMgr.isSquadronsCec()){
        	if(queryData.getMajorVersion().intValue() == 4){
        		go = true;
        	}else{
        		HMCLogger.log("for squdrans fsp major/minor "+queryData.getMajorVersion()+"/"+queryData.getMinorVersion());
        	}
        	
        }else {
        	go = true;
        }
        
        
        
       
        try
        {
        	HMCLogger.log("pushing down bpa ip table");
            FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
            // The file is opened for the table's byte length. A null response skips the write,
            // keeps mLastPushTime and still returns 0.
            FspFileOpenResponse result = cmdHelper.openFile(20, 0L, (short)2, (short)0, 0L, data.length);
            if(result != null)
            {
                long actDataSize = cmdHelper.writeFile(20, 0L, 0L, data.length, data);
                // A complete write closes the file with 1 and a short write closes it with 255.
                // Either way mLastPushTime takes the new timestamp, so the same table is not
                // written again.
                if(actDataSize == (long)data.length)
                {
                    cmdHelper.closeFile(20, 0L, 1L);
                } else
                {
                    cmdHelper.closeFile(20, 0L, 255L);
                }
                mLastPushTime = timestamp;
            }
        }
        catch(Throwable t)
        {
            // An exception from open, write or close returns BPA_IP_FSP_COMMAND_ERROR before
            // mLastPushTime is set, so a later call retries the same table.
            t.printStackTrace();
            retCode = BPA_IP_FSP_COMMAND_ERROR;
        }
        return retCode;
    }

}

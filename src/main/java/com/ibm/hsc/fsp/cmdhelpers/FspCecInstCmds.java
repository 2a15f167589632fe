/*
 * Removes systems from a command manager's connections by sending a DELETE_CEC hardware-server
 * command on each virtual port whose connection matches a target address. removeSysCmd normalizes
 * the target, walks the connection table and hands each matching port to removeSysByVport. That
 * method may upgrade the remove type based on the connection state and can drop the matched
 * addresses from the discovery manager. It then sends a one-byte payload holding the remove type
 * and turns the reply or exception into a boolean.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cecdiscover.server.HSCCECDiscoveryMgr;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.fsp.FSPCMCustomHWSMessage;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

public class FspCecInstCmds {

    /**
     * These byte values travel as the only payload byte of DELETE_CEC. RESET_REMOVE also limits
     * matching to primary addresses.
     */
    public static final byte RESET_REMOVE = 1;

	
	public static final byte REMOVE_REMOVE = 2;

	
	public static final byte FORCE_REMOVE = 3;
	
	private boolean cecStateReqsForce(int connState){
		// connection states 0 and 16 allow a normal remove
		return (connState != 0 && connState != 16);
	}
	
    boolean removeSysCmd(FSPCmdMgr cmdMgr, final byte removeType, final String ipAddrP, boolean removeEntry) {
    	// A name is resolved to its numeric address so it compares with the stored addresses; if
    	// resolution fails, the given text is used as is. A null target matches every connection.
    	String ipAddr = ipAddrP;
    	if(ipAddr != null){
        	try{
        		InetAddress addr = InetAddress.getByName(ipAddr);
        		ipAddr = addr.getHostAddress();
        	}catch(UnknownHostException e){
        		ipAddr = ipAddrP;
        	}
    	}
    	HMCLogger.log("in removeSysCmd ipAddr "+ipAddr);
    	
		boolean success = true;
		boolean success2 = false;
    	// This value is the second argument to FSPCMCustomHWSMessage. It is 105 by default and 124
    	// when the manager reports it is not FSP.
    	int msgType = 105;
		
    	if(!cmdMgr.isFsp()){
    		msgType = 124;// BPA
    	}
		
		Hashtable connInfo = cmdMgr.getAllConnInfo();
		
		if(connInfo == null){
			HMCLogger.log("connInfo is null");
			return false;
		}
		HMCLogger.log("connInfo.size() "+connInfo.size());
		Enumeration en = connInfo.keys();
		
		while(en.hasMoreElements()){
			
			Integer vport = (Integer)en.nextElement();
			FspQueryData data = (FspQueryData)connInfo.get(vport);
			
			String ip = data.getIpAddress();
			String atlip = null;
			
			HMCLogger.log("ip "+ip);
			
			// A connection matches when the target equals its primary address, either as stored or
			// after resolution. When the match happens here, atlip stays null, so only the primary
			// address is later removed from discovery.
			if(ipAddr != null && !ipAddr.equals(ip) && !ipAddr.equals(getRealIp(ip))){
				// primary IP does not match, try the alternative IP
				if(removeType == RESET_REMOVE){
					continue;
				}
				atlip = data.getAlternativeIp();
				HMCLogger.log("atl ip "+atlip);
				if(atlip == null){
					HMCLogger.log("atl ip null");
					continue;
				}
				if(atlip != null && ipAddr != null && !ipAddr.equals(atlip) && !ipAddr.equals(getRealIp(atlip))){
					//not to remove this atlIP
					continue;
				}
			}

			if(!removeSysByVport(cmdMgr, data.getCmdServerConnState().intValue(), removeType, vport, ip, msgType, atlip, removeEntry)){
				success = false;
			}
			else{
				success2 = true;
			}
		}
		// Returns true only when at least one port was attempted and every attempt succeeded. An
		// empty table, or a table with no match, returns false.
		return success && success2;
	}

    private String getRealIp(String ipAddr){
    	try{
    		InetAddress addr = InetAddress.getByName(ipAddr);
    		return addr.getHostAddress();
    	}catch(Throwable e){
    		return ipAddr;
    	}
    }
    
    /**
     * Example: rmType REMOVE_REMOVE with connState 16 stays 2, but with connState 5 it becomes
     * FORCE_REMOVE (3). RESET_REMOVE is never changed.
     */
    public boolean removeSysByVport(FSPCmdMgr cmdMgr, int connState, byte rmType, Integer vport, String ip, int msgType, String atlip, boolean removeEntry){
    	boolean ret;
    	ret = false;
    	String evtMsg = "removing vport "+vport+ " connState "+connState;

    	HMCLogger.log(evtMsg);
    	
    	if(rmType == REMOVE_REMOVE && cecStateReqsForce(connState)){
    		// force remove
    		rmType = FORCE_REMOVE;
    	}
    	
    	HMCLogger.log("rmType "+rmType);

    	// Discovery entries are dropped before the command is sent, so they are gone even when
    	// DELETE_CEC fails. RESET_REMOVE never drops them.
    	if(removeEntry && (rmType == REMOVE_REMOVE || rmType == FORCE_REMOVE)){
    		HSCCECDiscoveryMgr.getInstance().removeIp(ip);
    		if(atlip != null){
    			HSCCECDiscoveryMgr.getInstance().removeIp(atlip);
    		}
    	}

		byte[] smsg = new byte[1];
		smsg[0] = rmType;

		try {

			HardwareServerMessage hsMsg = cmdMgr
					.doHardwareServerCmd("DELETE_CEC",
							new FSPCMCustomHWSMessage(
									80, msgType),
							smsg, 0, vport);
			
			if(hsMsg != null){
				int sts = hsMsg.getMinorOpCode();
				// 107 and 126 are failure statuses
				if(sts != 107 
						&& sts != 126){
					ret = true;
				}
			}
		} catch (Throwable e) {
			
			e.printStackTrace();
			// Error 0254 counts as success only when the manager is closed or no longer connected
			// to ip. Any other exception returns false.
			if(e instanceof PIHscCmdMgrException
					&& ((PIHscCmdMgrException)e).getHscExId().equals("0254")
					&& (cmdMgr.isClosed() || !cmdMgr.isConnIp(ip))){
				// connection already gone, treat as removed
				return true;
			}
			ret = false;
		}
		
		return ret;
    }
    
}

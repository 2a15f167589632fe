package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Thin wrappers over FSPCmdMgr.doPhypCommand for the RIO topology commands; each returns the
 * response hashtable as the command manager produced it.
 */
public class FspMMRioTopologyCmds {
	//	FSP Command names
	public static final String MM_GET_IO_HUBS = "MM_GET_IO_HUBS";
	public static final String MM_GET_RIO_BUSES = "MM_GET_RIO_BUSES";
	public static final String MM_GET_RIO_TOPOLOGY = "MM_GET_RIO_TOPOLOGY";
	private static final String MM_GET_REMAINING_DATA = "MM_GET_REMAINING_DATA";
	
	//	Input/output parameter names
	public static final String RETURN_CODE = "RETURN_CODE";
	public static final UnsignedInt16 SUCCESS = new UnsignedInt16(0);
	public static final String MM_RIO_NODE_LIST = "MM_RIO_NODE_LIST";
	private static final String REMAINING_LENGTH = "REMAINING_LENGTH";

	/**
	 * This function returns a hashtable containing information of the
	 * io hubs from the current FSP.
	 * 
	 * @param fspCmdMgr FSP command manager
	 * @return Hashtable containing information of the full io hub bus table from the current FSP.
	 */
	public Hashtable getIOHubs(FSPCmdMgr fspCmdMgr) throws PIHscCmdMgrException {
		// MM_GET_IO_HUBS takes no parameters, so null is passed as the parameter list.
		return(fspCmdMgr.doPhypCommand(MM_GET_IO_HUBS, null));
	}
	
	/**
	 * This function return the bus number for each io hub found under the specified
	 * DCM node index
	 * 
	 * @param fspCmdMgr FSP command manager
	 * @param dcmNode DCM node index
	 * @return Hashtable with the rio buses
	 * @throws PIHscCmdMgrException
	 */
	public Hashtable getRioBuses(FSPCmdMgr fspCmdMgr, UnsignedInt32 dcmNode) 
			throws PIHscCmdMgrException {
		// The DCM node index is sent as its decimal string form, the only parameter of
		// MM_GET_RIO_BUSES.
		return fspCmdMgr.doPhypCommand(MM_GET_RIO_BUSES, new String[] {dcmNode.toString()});		
	}

	/**
	 * This function return the entire rio bus topology for the specified
	 * DCM node index
	 * 
	 * @param fspCmdMgr FSP command manager
	 * @param dcmNode DCM node index
	 * @return entire rio bus topology
	 * @throws PIHscCmdMgrException
	 * @throws PIHscServerException if the response hashtable is null
	 */
	public Hashtable getRioTopology(FSPCmdMgr fspCmdMgr, UnsignedInt32 dcmNode) 
		throws PIHscCmdMgrException, PIHscServerException {
		Hashtable ht = fspCmdMgr.doPhypCommand(MM_GET_RIO_TOPOLOGY, new String[] {dcmNode.toString()});
		if (ht == null) {
			throw new PIHscServerException("1585", new Exception("FspMMRioTopologyCmds: getRioTopology()->response hashtable is null!"));
		}
		
		// The first response carries the first part of the node list and, in REMAINING_LENGTH, how
		// much is still pending; both keys must be present or the loop fails on a null.
		Object[] nodeList = (Object [])ht.get(MM_RIO_NODE_LIST);
		UnsignedInt32 remainingLen = (UnsignedInt32)ht.get(REMAINING_LENGTH);
		Hashtable firstResponse = ht;
		boolean success = true;
		
		// Each pass fetches the next part with the RESPONSE_DATA_KEY of the latest response and
		// appends its nodes in arrival order; a non-zero return code stops the loop and keeps what
		// was gathered.
		while (remainingLen.intValue() != 0 && success) {
			UnsignedInt32 dataKey = (UnsignedInt32)ht.get("RESPONSE_DATA_KEY");
			ht = fspCmdMgr.doPhypCommand(MM_GET_REMAINING_DATA, new String[] {dataKey.toString()});
			UnsignedInt16 rc = (UnsignedInt16)ht.get(FspMMRioTopologyCmds.RETURN_CODE);
			if (rc.equals(SUCCESS)) {
				remainingLen = (UnsignedInt32)ht.get(FspMMRioTopologyCmds.REMAINING_LENGTH);
				Object[] nodes = (Object [])ht.get(MM_RIO_NODE_LIST);
				// Example: 3 nodes so far plus 2 new ones gives a 5-element array, old nodes first
				// at 0..2 and new ones at 3..4.
				Object[] combinedNodes = new Object[nodeList.length + nodes.length];
				System.arraycopy(nodeList, 0, combinedNodes, 0, nodeList.length);
				System.arraycopy(nodes, 0, combinedNodes, nodeList.length, nodes.length);
				nodeList = combinedNodes;
			} else {
				//	did not get all the remaining data; exit with data gotten so far
				success = false;
				HMCLogger.log("FspMMRioTopologyCmds.getRioTopology()-> get remaining data failed!");
			}
		}
	
		//	replace MM_RIO_NODE_LIST in the first response with a combined list of all the nodes
		firstResponse.put(MM_RIO_NODE_LIST, nodeList);
		
		// Returns the first response with MM_RIO_NODE_LIST replaced by the combined list; its
		// other fields, including REMAINING_LENGTH, still hold the first response's values.
		return firstResponse;
	}
}

package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.NodeConfigStructure;

import java.util.Map;

/** 
 * This class contains the specific response data for a <code>GetNodeConfig</code> command.
 * The node configuration information returned for each node is provided as part of this response.
 */
public class PIGetNodeConfigResponseData implements GetNodeConfigResponseData {

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetNodeConfigResponseData#getNodeConfigStructures()
	 */
	@Override
	public NodeConfigStructure[] getNodeConfigStructures() {
		// No NodeConfigStructure array is ever returned, not even an empty one; the call always
		// throws.
		throw new UnsupportedOperationException("The 'getNodeConfigStructures' method is not yet supported.");
	}

	public FspCommandName getCommandName() {
		throw new UnsupportedOperationException("The 'getCommandName' method is not yet supported.");
	}

	/**
	 * Throws like every other method here, so this object cannot be traced.
	 */
	public Map traceObjectAttributes() {
		throw new UnsupportedOperationException("The 'traceObjectAttributes' method is not yet supported.");
	}

}

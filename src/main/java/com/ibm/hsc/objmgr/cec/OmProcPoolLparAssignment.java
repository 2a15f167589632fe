package com.ibm.hsc.objmgr.cec;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

/**
 * Class for updating the Processor pool association to the LPARs
 */
public class OmProcPoolLparAssignment {

	private OmCecMgr mCecMgr;

	public OmProcPoolLparAssignment(OmCecMgr CecMgr) {
		mCecMgr = CecMgr;
	}

	/**
	 * This Api checks all the LPARs against their current pool and updateing the pool association
	 * @return True:some associations were updated, False,otherwise
	 */
	public boolean update() throws RException, PIHscServerException,
		PIHscCmdMgrException {
		boolean result = false;
		RObject partition = null;
		// Same partition association as the memory-pool update; each partition is passed to
		// updateAssociation.
		Vector partitionsVec = mCecMgr.getObject().associators(99);
		OmSharedProcPoolUtils sharedPoolUtils = mCecMgr.getSharedProcPoolUtils();
		if (partitionsVec != null && !partitionsVec.isEmpty() == true) {
			for (int i = 0; i < partitionsVec.size(); i++) {
				partition = (RObject) partitionsVec.elementAt(i);
				// Every partition is processed; the result is true if at least one association
				// changed.
				if (sharedPoolUtils.updateAssociation(partition)) {
					result = true;
				}
			}
		}
		return result;
	}
}

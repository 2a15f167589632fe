/*
 * Reads identify-indicator states for a set of frame location codes. All locations go to the
 * adapter in one call, and the returned state list is matched back to them by index, producing one
 * LED data bean per location.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.idp.common.IdpLedActions;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class IdpFrameLed extends IdpLedActions {
	private IdpFrameClient m_client;
	private ObjectId clientId;
	private CvMethodRouter cv;

	public IdpFrameLed(IdpFrameClient frameClient) {
		super(frameClient);
		m_client = frameClient;
		clientId = m_client.getObjectId();
		cv = CvMethodRouter.getMethodRouter();
	}

	/**
	 * @param _frameLocs
	 *            location codes
	 * @return Vector of LED data beans, one per location code
	 * @throws PIHscClientException
	 */
	@Override
	public Vector getIdentifyLEDStates(String[] _frameLocs) throws PIHscClientException {
		HashMap action = null;
		HashMap output = null;
		Vector bvObjectToReturn = new Vector();
		Vector retData = null;
		action = new HashMap();
		output = new HashMap();

		// Fill in the keyName-value pair for out input parameters
		action.put("LocCodeList", _frameLocs);
		
		cv.callAdapterMethod(clientId, "GetIdentifyIndicatorStates", action, output);

		retData = (Vector) output.get("IndicatorStateList");

		// Beans follow the order of _frameLocs, so entry i of IndicatorStateList must belong to
		// location i. The list needs at least as many entries as there are locations.
		for (int i = 0; i < _frameLocs.length; i++) {
			PILEDDataBean ledBean = new PILEDDataBean();
			ledBean.setLocationCodes(new String[] { _frameLocs[i] });
			UnsignedInt8 data = (UnsignedInt8) retData.get(i);
			// A null state leaves the bean holding only its location code. For example, states [1,
			// null] for locations X and Y give X with state 1 and Y with no state set.
			if (data != null) {
				ledBean.setLEDStates(new Integer[] { new Integer(data.intValue()) });
			}
			bvObjectToReturn.add(ledBean);
		}
		return bvObjectToReturn;
	}
}

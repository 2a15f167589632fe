/*
 * Fetches virtual serial adapter data beans for the stored client's object. Each method packs its
 * arguments into an input HashMap and has the CvMethodRouter singleton run a named adapter method
 * for the client's object id. It then reads a Vector of encoded strings from the output map and
 * decodes each one into a PIVirtualSerialDataBean. The second method also forwards an LPAR list
 * and a flag saying whether that list holds IDs.
 */
package com.ibm.hmc.idp.vio;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

public class IdpVioSerial {
	private IdpClient m_idpClient;
	public IdpVioSerial(IdpClient client) {
		m_idpClient = client;
	}

	public Vector getVirtualSerialDataBeans(String[] slotFilter) throws PIHscClientException {
		HashMap inputParms = new HashMap();
		HashMap outputParms = new HashMap();
		Vector vSerialBeans = new Vector();

		// A null filter becomes an empty array, so the adapter always finds an array under this
		// key.
		if(slotFilter == null) {
			slotFilter = new String[0];
		}
		inputParms.put("slotFilter", slotFilter);

		CvMethodRouter.getMethodRouter().callAdapterMethod(m_idpClient.getObjectId(), "GetVirtualSerialDataBeans",
				inputParms, outputParms);

		// Beans are decoded and added in the order the adapter returned them.
		Vector encodedVSerialBeans = (Vector) outputParms.get("encodedDataBeans");
		for(int i=0; i < encodedVSerialBeans.size(); i++) {
			PIVirtualSerialDataBean sdb = (PIVirtualSerialDataBean)
			PIVirtualSerialDataBean.decode((String)encodedVSerialBeans.get(i));

			vSerialBeans.add(sdb);
		}

		return vSerialBeans;
	}

	public Vector getVirtualSerialDataBean(String[] slotFilter, String[] lparList, boolean isLparIDs)
			throws PIHscClientException {

		HashMap inputParms = new HashMap();
		HashMap outputParms = new HashMap();
		Vector vSerialBeans = new Vector();

		if (slotFilter == null) {
			slotFilter = new String[0];
		}
		inputParms.put("slotFilter", slotFilter);
		// The LPAR list is passed on as given, null included, and the boolean is autoboxed into
		// the map.
		inputParms.put("lparList", lparList);
		inputParms.put("m_isLparIDs", isLparIDs);

		CvMethodRouter.getMethodRouter().callAdapterMethod(m_idpClient.getObjectId(),
				"getVirtualSerialDataBean", inputParms, outputParms);

		Vector encodedVSerialBeans = (Vector) outputParms.get("encodedDataBeans");
		for (int i = 0; i < encodedVSerialBeans.size(); i++) {
			PIVirtualSerialDataBean sdb = (PIVirtualSerialDataBean) PIVirtualSerialDataBean
					.decode((String) encodedVSerialBeans.get(i));

			vSerialBeans.add(sdb);
		}

		return vSerialBeans;
	}
}

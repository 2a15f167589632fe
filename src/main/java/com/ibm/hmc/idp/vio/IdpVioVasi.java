package com.ibm.hmc.idp.vio;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Only one of the two clients is set, depending on the constructor used, so each getter works only
 * with its matching constructor.
 */
public class IdpVioVasi {
	private IdpLparClient m_client;
	private IdpCecClient m_CECClient;
	
	/**
	 * the constructor for IdpVioVasi with a IdpLparClient
	 * @param client the LPAR client
	 */	
	public IdpVioVasi(IdpLparClient client) {
		m_client = client;
	}
	
	/**
	 * the constructor for IdpVioVasi with a IdpCecClient
	 * @param client the CEC client
	 */
	public IdpVioVasi(IdpCecClient client) {
		m_CECClient = client;
	}
	
	/**
	 * Gets a list of PIVirtualVASIDataBean for the LPAR client
	 * 
	 * @param slotFilter list of I/O slots, may be null
	 * @return list of PIVirtualVASIDataBean objects
	 */
	public ArrayList getVirtualVASIDataBeans(String[] slotFilter) throws PIHscClientException {
		HashMap inputParams = new HashMap();
		HashMap outputParms = new HashMap();
		
		// The filter is copied into a Vector, and a null filter becomes an empty Vector rather
		// than null.
		Vector aSlotFilter = new Vector();
		if (null != slotFilter) {
			for (int i = 0; i < slotFilter.length; i++) {
				aSlotFilter.add(slotFilter[i]);
			}
		}
		// The key is "SlotFilter" with a capital S, unlike the key used in IdpVioSerial.
		inputParams.put("SlotFilter", aSlotFilter);

		// Uses m_client, so this throws a NullPointerException on an instance built with an
		// IdpCecClient.
		CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "GetVirtualVasiDataBeans", inputParams, outputParms);
	
		// If the adapter leaves "VasiBeans" unset, the size() calls below throw a
		// NullPointerException.
		Vector encodedVasiBeans = (Vector)outputParms.get("VasiBeans");
		HMCLogger.log("vasi bean size: " + encodedVasiBeans.size());
		ArrayList PIVasiBeans = new ArrayList();
		for(int i=0; i < encodedVasiBeans.size(); i++) {
			PIVasiBeans.add((PIVirtualVASIDataBean) PIVirtualVASIDataBean.decode((String)encodedVasiBeans.get(i)));
		}

		return PIVasiBeans;
	}
	
	/**
	 * Gets a list of PIVirtualVASIDataBean for a list of lparIDs/lparNames
	 * 
	 * @param slotFilter list of I/O slots, may be null
	 * @param lparList list of lpar IDs or names
	 * @param isLparIDs whether lparList holds lpar IDs
	 * @return list of PIVirtualVASIDataBean objects
	 * @throws PIHscClientException
	 */
	public ArrayList getVirtualVASIDataBean(String[] slotFilter, String[] lparList,
			boolean isLparIDs) throws PIHscClientException {

		HashMap inputParams = new HashMap();
		HashMap outputParms = new HashMap();

		Vector aSlotFilter = new Vector();
		if (null != slotFilter) {
			for (int i = 0; i < slotFilter.length; i++) {
				aSlotFilter.add(slotFilter[i]);
			}
		}
		inputParams.put("SlotFilter", aSlotFilter);
		inputParams.put("lparList", lparList);
		// isLparIDs is autoboxed to a Boolean to be stored in the map.
		inputParams.put("m_isLparIDs", isLparIDs);

		// Uses m_CECClient, so this fails on an instance built with an IdpLparClient.
		CvMethodRouter.getMethodRouter().callAdapterMethod(m_CECClient.getObjectId(),
				"getVirtualVasiDataBean", inputParams, outputParms);

		Vector encodedVasiBeans = (Vector) outputParms.get("VasiBeans");
		HMCLogger.log("vasi bean size: " + encodedVasiBeans.size());
		ArrayList PIVasiBeans = new ArrayList();
		for (int i = 0; i < encodedVasiBeans.size(); i++) {
			PIVasiBeans.add((PIVirtualVASIDataBean) PIVirtualVASIDataBean.decode((String) encodedVasiBeans
					.get(i)));

		}

		return PIVasiBeans;
	}
}

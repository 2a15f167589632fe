/*
 * Adds, removes and moves logical ports by packing their data into an input map and passing it to
 * the adapter through CvMethodRouter. Each method encodes the port beans, and for add and move the
 * LHEA beans too, into Vectors, then puts timeout and detail as UnsignedInt16, a clear flag of 0
 * as UnsignedInt8, and the RMC flag as a Boolean. The call goes out with the client's object id
 * and a literal method name. No result is read back from the outputs map.
 */
package com.ibm.hmc.idp.dlpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpDlparClient;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpDlparHea extends IdpDlparCommon{

	public IdpDlparHea(IdpDlparClient client) {
		super(client);
	}

	public void addLogicalPorts(PIHEALogPortBean[] logicalPorts,
			PILHEABean[] lheaInfo, boolean noRMCConnection, int timeout,
			short detail) throws PIHscClientException {

		HashMap inputs = new HashMap();
		HashMap outputs = new HashMap();
		// Entities to be passed to method as inputs.
		Vector logicalPortInfos = new Vector();
		// Holds one encoded entry at a time before it is added to lheaInfos.
		String lheaDummy = null;
		Vector lheaInfos = new Vector();

		// A null array or null element throws NullPointerException here, before any adapter call.
		for (int i = 0; i < logicalPorts.length; i++) {
			logicalPortInfos.add(logicalPorts[i].encode());
		}
		System.out.println("lheabean size: " + lheaInfo.length);
		// A null slot becomes the text "lheaexists", so lheaInfos keeps one entry per array
		// position: [bean, null] gives [bean.encode(), "lheaexists"].
		for (int i = 0; i < lheaInfo.length; i++) {
			if(lheaInfo[i] != null) {
				lheaDummy = lheaInfo[i].encode();
			} else{
				lheaDummy = "lheaexists";
			}
			lheaInfos.add(lheaDummy);
		}

		inputs.put("logicalPortInfo", logicalPortInfos);
		inputs.put("lheaInfo", lheaInfos);
		// timeout and detail are widened into UnsignedInt16 values.
		inputs.put(IdpDlparConstants.MOF_DLPAR_TIMEOUT, new UnsignedInt16(
				timeout));
		inputs.put(IdpDlparConstants.MOF_DETAIL_LEVEL, new UnsignedInt16(
				detail));

		// The clear flag is always 0 in all three methods.
		inputs.put(IdpDlparConstants.MOF_CLEAR_FLAG, new UnsignedInt8(
				(short) 0));
		inputs.put(IdpDlparConstants.MOF_NO_RMC_CONNECTION, new Boolean(
				noRMCConnection));

		// outputs is not read afterwards, so the method returns nothing.
		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "addLogicalPorts", inputs, outputs);
		}
	
	public void removeLogicalPorts(PIHEALogPortBean[] logicalPorts,
			boolean noRMCConnection, int timeout, short detail)
			throws PIHscClientException {

		HashMap inputs = new HashMap();
		HashMap outputs = new HashMap();
		// Unlike add and move, remove sends no lheaInfo entry.
		Vector logicalPortInfos = new Vector();

		for (int i = 0; i < logicalPorts.length; i++) {
			logicalPortInfos.add(logicalPorts[i].encode());
		}
		

		inputs.put("logicalPortInfo", logicalPortInfos);
		inputs.put(IdpDlparConstants.MOF_DLPAR_TIMEOUT, new UnsignedInt16(
				timeout));
		inputs.put(IdpDlparConstants.MOF_DETAIL_LEVEL, new UnsignedInt16(
				detail));

		inputs.put(IdpDlparConstants.MOF_CLEAR_FLAG, new UnsignedInt8(
				(short) 0));
		inputs.put(IdpDlparConstants.MOF_NO_RMC_CONNECTION, new Boolean(
				noRMCConnection));

		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "removeLogicalPorts", inputs, outputs);
		}
	
	public void moveLogicalPorts(PIHEALogPortBean[] logicalPorts,
			PILHEABean lheaInfo, boolean noRMCConnection, int timeout,
			short detail) throws PIHscClientException {

		HashMap inputs = new HashMap();
		HashMap outputs = new HashMap();
		// Entities to be passed to method as inputs.
		Vector logicalPortInfos = new Vector();
		Vector lheaInfos = new Vector();

		for (int i = 0; i < logicalPorts.length; i++) {
			logicalPortInfos.add(logicalPorts[i].encode());
		}
		
		// Move takes a single LHEA bean, sent as a one-element Vector; a null bean throws
		// NullPointerException.
		lheaInfos.add(lheaInfo.encode());

		inputs.put("logicalPortInfo", logicalPortInfos);
		inputs.put("lheaInfo", lheaInfos);
		inputs.put(IdpDlparConstants.MOF_DLPAR_TIMEOUT, new UnsignedInt16(
				timeout));
		inputs.put(IdpDlparConstants.MOF_DETAIL_LEVEL, new UnsignedInt16(
				detail));


		inputs.put(IdpDlparConstants.MOF_CLEAR_FLAG, new UnsignedInt8(
				(short) 0));
		inputs.put(IdpDlparConstants.MOF_NO_RMC_CONNECTION, new Boolean(
				noRMCConnection));

		CvMethodRouter.getMethodRouter().callAdapterMethod(
				m_client.getObjectId(), "moveLogicalPorts", inputs, outputs);
		}
	
}

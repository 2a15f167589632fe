package com.ibm.hsc.cim.provider.pi.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CIM Provider class for calling the method to send pass thru ipmi commands.
 * 
 */
public class PassThruIPMIMethProv extends PIHscMProviderBase {
	public static final String PASSTHRU_IPMI_METHOD_NAME = "SendPassThruIPMICmd";

	public static final String PASSTHRU_IPMI_INPARAM_NAME = "command";

	public static final String PASSTHRU_IPMI_OUTPARAM_NAME = "response";

	/**
	 * These return codes are the method's CIM return value; failures are reported through them
	 * instead of exceptions.
	 */
	private static final short RC_INVALID_METHOD = 1;

	private static final short RC_FSP_NOT_AVAILABLE = 2;

	private static final short RC_INVALID_PARAMETER = 3;

	private static final short RC_INVALID_RESPONSE = 4;

	private static final short RC_METHOD_FAILED = 5;

	public PassThruIPMIMethProv() {
	}

	public String getLockingID(CIMObjectPath cop, String methodName,
			Vector parms) {
		return _getObjectName(cop);
	}

	/**
	 * Returns the value of the "Name" key, or null when the path has no such key; it serves as the
	 * locking ID so calls on the same system are serialized.
	 */
	private String _getObjectName(CIMObjectPath cop) {
		CIMProperty prop = null;
		String objName = null;
		Vector keyValues = cop.getKeys();
		int numKeys = keyValues.size();
		for (int i = 0; i < numKeys; i++) {
			prop = (CIMProperty) (keyValues.elementAt(i));
			if (prop.getName().equals("Name")) {
				objName = (String) prop.getValue().getValue();
				break;
			}
		}
		return objName;
	}

	/**
	 * Implementation for the abstract method "PIHscMProviderBase.invokeMethodImpl".
	 */
	public CIMValue invokeMethodImpl(CIMObjectPath objRef, String methodName,
			Vector inparmvec, Vector outparmvec) {
		System.out.println("PassThruIPMIMethProv " + inparmvec);

		int response = 0;

		try {
			// Other methods on a computer system are refused with RC_INVALID_METHOD; other object
			// classes pass through this check.
			if (objRef.getObjectName().equalsIgnoreCase("ibmhsc_computersystem") && !methodName
					.equalsIgnoreCase(PASSTHRU_IPMI_METHOD_NAME)) {
				// Only the pass thru IPMI method is served for computer systems
				HMCLogger.log("Wrong method being called");
				Trace.trace("apcshscT",
						"<- PassThruIPMIMethProv-invokemethod");
				return new CIMValue(new UnsignedInt8(RC_INVALID_METHOD));
			}

			byte[] responseByteArray = null;

			if ((inparmvec == null) || (inparmvec.size() < 1)) {
				return new CIMValue(new UnsignedInt8(RC_INVALID_PARAMETER));
			}

			// Get the command from the input parameter
			CIMProperty inparm = (CIMProperty) inparmvec.firstElement();
			byte[] cmd;
			try {
				Vector cmdData = (Vector) inparm.getValue().getValue();
				UnsignedInt8[] numberData = (UnsignedInt8[]) cmdData
						.toArray(new UnsignedInt8[cmdData.size()]);
				// Any failure converting the parameter, including a wrong type or null elements,
				// is mapped to RC_INVALID_PARAMETER by the catch below.
				System.out.println("cmdData = " + numberData);
				cmd = ByteUtilities.numberArrayToByteArray(numberData);
				System.out.println("cmd.length = " + cmd.length);
				if (cmd == null) {
					return new CIMValue(new UnsignedInt8(RC_INVALID_PARAMETER));
				}
			} catch (java.lang.Throwable t) {
				t.printStackTrace();
				return new CIMValue(new UnsignedInt8(RC_INVALID_PARAMETER));
			}

			OmCecMgr cecMgr = OmCecMgr.getCecMgr(objRef);
			if (cecMgr == null) {
				// the system is not managed; report it without raising an exception
				return new CIMValue(new UnsignedInt8(RC_FSP_NOT_AVAILABLE));
			}

			// Call the PI layer to send the command on to the FSP
			try {
				responseByteArray = cecMgr.getCmdHelper()
						.sendPassThruIPMICmd(cmd);
				// An empty response is treated as invalid, so a successful call always returns at
				// least one byte.
				if ((responseByteArray == null) || (responseByteArray.length <= 0)) {
					response = RC_INVALID_RESPONSE;
					return new CIMValue(new UnsignedInt8((short) response));
				}
				UnsignedInt8[] responseCIM = new UnsignedInt8[responseByteArray.length];
				for (int i = 0; i < responseByteArray.length; i++) {
					// The mask turns Java's signed byte into its unsigned value, so bytes of 0x80
					// and above stay in range before being wrapped.
					responseCIM[i] = new UnsignedInt8((short) (responseByteArray[i] & 0xFF));
				}
				// A fresh vector created here is not visible to the caller.
				if(outparmvec==null)
					outparmvec = new Vector();
				// Return the response bytes in the OUT parameter
				outparmvec.addElement(new CIMProperty(
						PASSTHRU_IPMI_OUTPARAM_NAME, new CIMValue(responseCIM,
								new CIMDataType(CIMDataType.STRING))));
			} catch (PIHscCmdMgrException e) {
				// A command manager failure returns its own status as the method result instead of
				// one of the RC_ codes.
				response = e.getStatus();
				return new CIMValue(new UnsignedInt8((short) response));
			}
		} catch (java.lang.Throwable t) {
			t.printStackTrace();
			response = RC_METHOD_FAILED;
		}
		return new CIMValue(new UnsignedInt8((short) response));
	}
}

/*
 * Wraps the reply of a CIM I/O call as a property bean with a return code, response bytes and
 * power state. The Hashtable constructor stores one reply's values as they are. The Object[]
 * constructor stores a Vector per key, with one element per reply in array order. getData copies
 * the three properties into a new Hashtable under capitalised keys.
 */
package com.ibm.hmc.propertybean.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class CmIOResponseBean extends PropertyBean
{
	private static final String KEY_RETURN_CODE = "returnCode";

	private static final String KEY_RESP_DATA = "responseData";

	private static final String KEY_POWER_STATE = "powerState";

	private static final int POWER_STATE_OFF = 0;

	private static final int POWER_SATTE_ON = 1;

	private static final int POWER_STATE_UNKNOWN = 2;

	private static final String[] BEAN_KEYS = new String[] { KEY_RETURN_CODE,
			KEY_RESP_DATA, KEY_POWER_STATE };

	public CmIOResponseBean()
	{
		super(BEAN_KEYS);
	}

	public CmIOResponseBean(Object[] dataArray)
	{
		this();

		Vector retCode = new Vector();
		Vector data = new Vector();
		Vector powerState = new Vector();

		// Each element must be a Hashtable with a RETURN_CODE entry, or intValue fails. Missing
		// data or power state adds null, which keeps the three vectors index-aligned.
		for (int index = 0; index < dataArray.length; ++index)
		{
			Hashtable hashData = (Hashtable) dataArray[index];
			HMCLogger.log("hash: " + hashData);
			UnsignedInt16 rc = (UnsignedInt16) hashData
					.get("RETURN_CODE");

			// Stores an Integer here, whereas the single-reply constructor stores the
			// UnsignedInt16 itself.
			retCode.add(new Integer(rc.intValue()));
			data.add((byte[]) hashData.get("RETURN_CODE_DATA"));
			powerState.add((UnsignedInt16) hashData.get("POWER_STATE"));
		}

		setProperty(KEY_RETURN_CODE, retCode);
		setProperty(KEY_RESP_DATA, data);
		setProperty(KEY_POWER_STATE, powerState);
	}

	public CmIOResponseBean(Hashtable rawData)
	{
		this();
		HMCLogger.log("rawdata: " + rawData);
		setProperty(KEY_RETURN_CODE, (UnsignedInt16) rawData
				.get("RETURN_CODE"));
		setProperty(KEY_RESP_DATA, (byte[]) rawData.get("RETURN_CODE_DATA"));
		setProperty(KEY_POWER_STATE, (UnsignedInt8) rawData.get("POWER_STATE"));
	}

	public Hashtable getData()
	{
		Hashtable data = new Hashtable();

		data.put("ReturnCode", getProperty(KEY_RETURN_CODE));
		data.put("ResponseData", getProperty(KEY_RESP_DATA));
		data.put("PowerState", getProperty(KEY_POWER_STATE));
		return data;
	}
}

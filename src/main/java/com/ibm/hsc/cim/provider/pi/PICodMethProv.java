/*
 * Method provider that finds the CEC manager named by the target path's Name key and passes the
 * method name and parameter vectors to a new PICodMethProcessor, whose result it returns.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.provider.MethodProvider;

public class PICodMethProv extends PIHscMProviderBase implements MethodProvider
{
	@Override
	public CIMValue invokeMethodImpl(CIMObjectPath op, String methodName, Vector inParams, Vector outParams) throws PIHscServerException, CIMException
	{
		String mName = getObjName(op);
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(mName);
		// When no manager matches the name, the path is logged and the call fails with 01FC.
		if (cecMgr != null)
		{
			PICodMethProcessor mProc = new PICodMethProcessor(cecMgr);
			return(mProc.doCodAction(methodName,inParams, outParams));	
		}
		else
		{
			HMCLogger.log("Invalid object path: " + op);
			throw new PIHscServerException("01FC");
		}
	}
	
	/**
	 * Returns the value of the first key called Name, or null when there is none.
	 */
	private String getObjName(CIMObjectPath op)
	{
	    String mtmsName = null;
	    String key = null;

		Vector keys = op.getKeys();
		
		int cnt = keys.size();
		
		for (int i = 0 ; i < cnt;i++)
		{
			CIMProperty ke = (CIMProperty) keys.elementAt(i);
			
			key = ke.getName();
			
			if (key.equals("Name"))
			{
			  mtmsName = (String)ke.getValue().getValue();
			  break;
			}
		}
		return mtmsName;
	}	
}

package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * The system credential: the user ID and (already encrypted) password the login saves for a
 * managed system when its "save credential" box is checked. They are kept in the managed
 * system's save area under CredID and CredPwd, read and written under the save area's lock.
 * GetSystemCredential answers userID and password; SaveSystemCredential takes them.
 */
public class SysCredentialInfo
{
	static final String CRED_ID = "CredID";
	static final String CRED_PWD = "CredPwd";

	public static void getSysCredential(CIMObjectPath path, OmCecMgr cecMgr, ProviderCIMOMHandle handle,
			String namespace, Vector inParams, Vector outParams) throws PIHscServerException
	{
		Vector info = null;
		FspLockHelper lockHelper = lockedSaveArea(cecMgr);
		try
		{
			info = cecMgr.getSaveArea().getSystemCredentialInfo();
		}
		finally
		{
			lockHelper.unlock();
		}
		String user = (info != null && info.size() > 0) ? (String) info.elementAt(0) : "";
		String password = (info != null && info.size() > 1) ? (String) info.elementAt(1) : "";
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.add(new CIMValue(user, new CIMDataType(CIMDataType.STRING)));
			outParams.add(new CIMValue(password, new CIMDataType(CIMDataType.STRING)));
		}
		else
		{
			outParams.add(new CIMProperty("userID", new CIMValue(user, new CIMDataType(CIMDataType.STRING))));
			outParams.add(new CIMProperty("password", new CIMValue(password, new CIMDataType(CIMDataType.STRING))));
		}
	}

	public static void saveSysCredential(CIMObjectPath path, OmCecMgr cecMgr, ProviderCIMOMHandle handle,
			String namespace, Vector inParams, Vector outParams) throws PIHscServerException
	{
		String user = param(inParams, 0, "userID");
		String password = param(inParams, 1, "password");
		Hashtable info = new Hashtable();
		info.put(CRED_ID, user == null ? "" : user);
		info.put(CRED_PWD, password == null ? "" : password);
		FspLockHelper lockHelper = lockedSaveArea(cecMgr);
		try
		{
			cecMgr.getSaveArea().setSystemInfoProfile(info);
		}
		finally
		{
			lockHelper.unlock();
		}
		HMCLogger.log("SysCredentialInfo: credential of " + cecMgr.getCecName() + " saved for " + user);
	}

	/** Takes the save area's (NVRAM) lock of the managed system; 0228 when there is none. */
	private static FspLockHelper lockedSaveArea(OmCecMgr cecMgr) throws PIHscServerException
	{
		PIHMCSaveArea saveArea = cecMgr == null ? null : cecMgr.getSaveArea();
		if (saveArea == null)
			throw new PIHscServerException("0228", null);
		FspLockHelper lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
		try
		{
			lockHelper.addNvramLock(cecMgr.getObjectId());
		}
		catch (Throwable t)
		{
			throw new PIHscServerException("0228", t);
		}
		lockHelper.lock(1, 1);
		return lockHelper;
	}

	/** The named input (a named property, or the bare value at index). */
	private static String param(Vector in, int index, String name)
	{
		if (in == null) return null;
		for (int i = 0; i < in.size(); i++)
		{
			Object o = in.elementAt(i);
			if (o instanceof CIMProperty && name.equalsIgnoreCase(((CIMProperty) o).getName()))
				return ((CIMProperty) o).getValue() == null ? null : (String) ((CIMProperty) o).getValue().getValue();
		}
		if (index < in.size() && in.elementAt(index) instanceof CIMValue)
			return (String) ((CIMValue) in.elementAt(index)).getValue();
		return null;
	}
}
